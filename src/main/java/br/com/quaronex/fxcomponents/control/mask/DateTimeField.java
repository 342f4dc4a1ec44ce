/*
 * Text field holding a Date whose text type, pattern, parsing and validation all come from the
 * chosen DateTimeType, DD_MM_YYYY unless changed. The constructor and setDateTimeType both go
 * through initDateTimeType, which installs a new DateMaskSupport and loads it. Text becomes a Date
 * through the type's formatter, and a Date becomes text through SimpleDateFormat with the same
 * pattern string given to the mask.
 */
package br.com.quaronex.fxcomponents.control.mask;

import br.com.quaronex.fxcomponents.control.AbstractMaskSupport;
import br.com.quaronex.fxcomponents.control.AbstractValidationTextField;
import br.com.quaronex.fxcomponents.control.auxiliary.DateMaskSupport;
import br.com.quaronex.fxcomponents.control.enums.DateTimeType;
import br.com.quaronex.fxcomponents.validation.enums.ValidationFieldState;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class DateTimeField extends AbstractValidationTextField<Date>
{
	private DateTimeType dateTimeType;
	
	private boolean maxDateToday;

	public DateTimeField()
	{
		// Runs in the constructor, so a DateMaskSupport is in place as soon as the object exists.
		initDateTimeType(DateTimeType.DD_MM_YYYY);
	}
	
	@Override
	public void initialize() {
		// Only valid and invalid messages are set here; the states themselves come from
		// DateTimeType.onValidate.
		super.initialize();
		this.getValidator().setValidMessage("Data válida");
		this.getValidator().setInvalidMessage("Data inválida");
	}
	
	/**
	 * Each call replaces the previous mask support, whose listeners stay on the field, so the new
	 * one does not register them again. Text type and pattern are set before load() is called.
	 */
	private void initDateTimeType(DateTimeType dateTimeType) {
		this.dateTimeType = dateTimeType;
		DateMaskSupport maskSupport = new DateMaskSupport(this, dateTimeType);
		// Requires the current mask support to extend AbstractMaskSupport; its registered flag is
		// copied over.
		maskSupport.setListenersRegistered(((AbstractMaskSupport) this.getMaskSupport()).isListenersRegistered());
		this.setMaskSupport(maskSupport);
		
		this.setTextType(dateTimeType.get().getTextType());	
		this.setPattern(dateTimeType.get().getPattern());
		this.getMaskSupport().load();				
	}

	@Override
	public Date convertFromStringToValue(String text) {
		// Emptiness is judged on the filtered text, but the raw text is what goes on to formatting
		// and parsing.
		String convertedString = getTextType().filter(text);
		if(StringUtils.isEmpty(convertedString)) {
			return null;
		}
		text = dateTimeType.get().applyPatternFormat(text);
		// A parse failure raised as IllegalArgumentException is printed to standard output and
		// yields null instead of propagating.
		try {
			return dateTimeType.get().getFormatter().parseDateTime(text).toDate();
		} catch (IllegalArgumentException e) {
			System.out.println("Info: Data convertida para null: " + text);
			return null;
		}
	}

	@Override
	public String convertFromValueToString(Date date) {
		if(date == null) 
			return null;
		
		// The mask pattern doubles as the SimpleDateFormat pattern, and a new formatter is built
		// on each call.
		return new SimpleDateFormat(dateTimeType.get().getPattern()).format(date);
	}

	public ValidationFieldState onValidate(Object oldValue, Object newValue) {
		return dateTimeType.get().onValidate(oldValue, newValue);
	}

	public boolean isValueEmpty() {
		// True only when there is no Date and the filtered text is also empty. Typed text that did
		// not convert to a Date therefore counts as not empty.
		if(this.getValue() == null && getTextType().filter(getText()).isEmpty())
			return true;
			
		return false;
	}

	public DateTimeType getDateTimeType() {
		return dateTimeType;
	}

	public void setDateTimeType(DateTimeType dateTimeType) {
		// The field is assigned again inside initDateTimeType, which also replaces and reloads the
		// mask support.
		this.dateTimeType = dateTimeType;
		this.initDateTimeType(dateTimeType);
	}

	public boolean isMaxDateToday() {
		return maxDateToday;
	}

	public void setMaxDateToday(boolean maxDateToday) {
		this.maxDateToday = maxDateToday;
	}
}
