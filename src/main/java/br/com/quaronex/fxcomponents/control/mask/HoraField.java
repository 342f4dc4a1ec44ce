package br.com.quaronex.fxcomponents.control.mask;

import br.com.quaronex.fxcomponents.control.AbstractMaskSupport;
import br.com.quaronex.fxcomponents.control.AbstractValidationTextField;
import br.com.quaronex.fxcomponents.control.auxiliary.HoraMaskSupport;
import br.com.quaronex.fxcomponents.control.enums.LocalTimeType;
import br.com.quaronex.fxcomponents.validation.enums.ValidationFieldState;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import org.apache.commons.lang3.StringUtils;

public class HoraField extends AbstractValidationTextField<LocalTime>
{
	private LocalTimeType localTimeType;
	
	private boolean maxDateToday;

	/**
	 * The constructor installs the HH_MM mask, so mask support, text type and pattern exist before
	 * initialize runs.
	 */
	public HoraField()
	{
		initLocalTimeType(LocalTimeType.HH_MM);
	}
	
	@Override
	public void initialize() {
		super.initialize();
		this.getValidator().setValidMessage("Data válida");
		this.getValidator().setInvalidMessage("Data inválida");
	}
	
	/**
	 * Each call replaces the previous mask support, whose listeners stay on the field, so the new
	 * one does not register them again. Text type and pattern are set before load() is called.
	 */
	private void initLocalTimeType(LocalTimeType localTimeType) {
		this.localTimeType = localTimeType;
		HoraMaskSupport maskSupport = new HoraMaskSupport(this, localTimeType);
		maskSupport.setListenersRegistered(((AbstractMaskSupport) this.getMaskSupport()).isListenersRegistered());
		this.setMaskSupport(maskSupport);
		
		this.setTextType(localTimeType.get().getTextType());	
		this.setPattern(localTimeType.get().getPattern());
		this.getMaskSupport().load();				
	}

	@Override
	public LocalTime convertFromStringToValue(String text) {
		// Parsing always uses HH:mm, whatever localTimeType is set.
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");
		String convertedString = getTextType().filter(text);
		if(StringUtils.isEmpty(convertedString)) {
			return null;
		}
		try {
			// Filtered text of any length other than 4 digits returns null without parsing. The
			// parse itself uses the unfiltered text.
			if(convertedString.length() != 4) {
				return null;
			}
			
			return LocalTime.parse(text, formatter);
		} catch (IllegalArgumentException | DateTimeParseException e) {
			System.out.println("Info: Hora convertida para null: " + text);
			return null;
		}
	}

	@Override
	public String convertFromValueToString(LocalTime time) {
		// Null maps to null, and output is always HH:mm.
		if(time == null) 
			return null;
		//TODO Verificar se o pattern pode ser configurado.
		return time.format(DateTimeFormatter.ofPattern("HH:mm"));
	}

	public ValidationFieldState onValidate(Object oldValue, Object newValue) {
		return localTimeType.get().onValidate(oldValue, newValue);
	}

	/**
	 * The field is empty only if the value is null and no characters survive filtering. Incomplete
	 * input is not empty.
	 */
	public boolean isValueEmpty() {
		if(this.getValue() == null && getTextType().filter(getText()).isEmpty())
			return true;
			
		return false;
	}

	public LocalTimeType getLocalTimeType() {
		return localTimeType;
	}

	/**
	 * Runs the full initialization again, so mask, text type and pattern follow the new type.
	 */
	public void setLocalTimeType(LocalTimeType localTimeType) {
		this.localTimeType = localTimeType;
		this.initLocalTimeType(localTimeType);
	}

	public boolean isMaxDateToday() {
		return maxDateToday;
	}

	public void setMaxDateToday(boolean maxDateToday) {
		this.maxDateToday = maxDateToday;
	}
}
