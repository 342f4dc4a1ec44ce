/*
 * Text field for e-mail entries that sets only the EMAIL text type, with no pattern. An entry is
 * checked as a whole against the full regex, and onValidate never returns WARNING, which is why no
 * warning message is set. The value kept by the field is the filtered text, shown back as is.
 */
package br.com.quaronex.fxcomponents.control.mask;

import br.com.quaronex.fxcomponents.control.AbstractValidationTextField;
import br.com.quaronex.fxcomponents.control.enums.TextRegex;
import br.com.quaronex.fxcomponents.validation.enums.ValidationFieldState;

import org.apache.commons.lang3.StringUtils;

public class EmailField extends AbstractValidationTextField<String>
{
	@Override
	public void initialize() {
		super.initialize();
		// No setPattern call here, so isValueEmpty tests the raw value unless a pattern is set
		// elsewhere.
		setTextType(TextRegex.EMAIL);
		this.getMaskSupport().load();
		this.getValidator().setValidMessage("E-mail válido");
		this.getValidator().setInvalidMessage("E-mail inválido");
	}
	
	/**
	 * Empty text gives NONE. Any other text gives NONE only if the whole unfiltered string matches
	 * the full regex, and INVALID otherwise.
	 */
	public ValidationFieldState onValidate(Object oldValue, Object newValue) 
	{
		String newValueString = (String) newValue;
		
		if(newValueString.isEmpty())
			return ValidationFieldState.NONE;

		// Validando o Email	
		if (newValueString.matches(getTextType().getFullRegex()))
			return ValidationFieldState.NONE;
					
		return ValidationFieldState.INVALID;
	}
	
	/**
	 * Null counts as empty; the value is filtered first only when a pattern exists.
	 */
	public boolean isValueEmpty() {
		String value = this.getValue();
		if(value == null) 
			return true;
		
		if(this.getPattern() != null) {
			value = getTextType().filter(value);
		}
		return value.isEmpty();
	}
	
	/**
	 * A filtered result that is null or empty becomes null, so no value is kept for a blank entry.
	 */
	@Override
	public String convertFromStringToValue(String text) {
		String convertedString = getTextType().filter(text);
		return StringUtils.isEmpty(convertedString) ? null : convertedString;
	}

	@Override
	public String convertFromValueToString(String text) {
		return text;
	}
}
