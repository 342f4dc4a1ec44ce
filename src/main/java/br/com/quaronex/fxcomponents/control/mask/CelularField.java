/*
 * Text field for Celular entries, shown through the mask "##-#####-####" with the CELULAR text
 * type. The value kept by the field is the filtered text, not the masked text, and
 * convertFromValueToString gives it back unchanged.
 */
package br.com.quaronex.fxcomponents.control.mask;

import br.com.quaronex.fxcomponents.control.AbstractValidationTextField;
import br.com.quaronex.fxcomponents.control.enums.TextRegex;
import br.com.quaronex.fxcomponents.validation.enums.ValidationFieldState;

import org.apache.commons.lang3.StringUtils;

/**
 * Formatações: - DD-99999-9999
 */
public class CelularField extends AbstractValidationTextField<String>
{
	@Override
	public void initialize() {
		super.initialize();
		// The pattern has 11 '#' positions, the same count onValidate requires before it checks
		// the regex.
		setPattern("##-#####-####");
		setTextType(TextRegex.CELULAR);
		// load() comes after setPattern and setTextType, so both are already in place when it
		// runs.
		this.getMaskSupport().load();
		this.getValidator().setValidMessage("Celular válido");
		this.getValidator().setWarningMessage("Celular deve conter 11 dígitos");
		this.getValidator().setInvalidMessage("Celular inválido");
	}
	
	/**
	 * Results by filtered length: 0 gives NONE, and 1 to 10 gives WARNING. At 11 or more, the
	 * unfiltered text must match the full regex to give NONE, otherwise INVALID.
	 */
	public ValidationFieldState onValidate(Object oldValue, Object newValue) 
	{
		String newValueString = (String) newValue;
		String celular = getTextType().filter(newValueString);
				
		// Quando nenhum caractere foi digitado
		if(celular.length() == 0) 
			return ValidationFieldState.NONE;
			
		// Quando o tamanho do Celular é incompleto
		if(celular.length() < 11) 
		{
			return ValidationFieldState.WARNING;
		}

		// Validando o Celular		
		if (newValueString.matches(getTextType().getFullRegex()))
			return ValidationFieldState.NONE;
					
		return ValidationFieldState.INVALID;
	}
	
	/**
	 * True for a null value or an empty filtered value. When no pattern is set, the raw value is
	 * tested instead.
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
	 * A filtered result that is null or empty becomes null, so blank input stores no value.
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
