/*
 * Text field for CPF entries, using the mask "###.###.###-##" and the NUMERIC text type, with the
 * final check delegated to DocumentUtil.isValidCpf. The value kept by the field is the filtered
 * text, so a full entry is stored without the mask characters. convertFromValueToString returns
 * the value unchanged for display.
 */
package br.com.quaronex.fxcomponents.control.mask;

import br.com.quaronex.fxcomponents.control.AbstractValidationTextField;
import br.com.quaronex.fxcomponents.control.enums.TextRegex;
import br.com.quaronex.fxcomponents.control.util.DocumentUtil;
import br.com.quaronex.fxcomponents.validation.enums.ValidationFieldState;

import org.apache.commons.lang3.StringUtils;

/**
 * Formatações: 
 * - 999.999.999-99
 */
public class CpfField extends AbstractValidationTextField<String>
{
	@Override
	public void initialize() {
		super.initialize();
		// Counting the '#' characters gives 3+3+3+2 = 11, the length onValidate requires before
		// calling DocumentUtil.
		setPattern("###.###.###-##");
		setTextType(TextRegex.NUMERIC);
		// load() runs only after the pattern and text type are set, so both are available to it.
		this.getMaskSupport().load();
		this.getValidator().setValidMessage("CPF válido");
		this.getValidator().setWarningMessage("CPF deve conter 11 dígitos");
		this.getValidator().setInvalidMessage("CPF inválido");
	}
	
	/**
	 * No digits gives NONE and fewer than 11 gives WARNING. Otherwise DocumentUtil decides on the
	 * bare digits.
	 */
	public ValidationFieldState onValidate(Object oldValue, Object newValue) 
	{
		String newValueString = (String) newValue;
		String cpf = getTextType().filter(newValueString);
				
		// Quando nenhum caractere foi digitado
		if(cpf.length() == 0) 
			return ValidationFieldState.NONE;
			
		// Quando o tamanho do CPF é incompleto
		if(cpf.length() < 11) 
			return ValidationFieldState.WARNING;

		// Validando o CPF
		if(DocumentUtil.isValidCpf(cpf))
			return ValidationFieldState.NONE;

		return ValidationFieldState.INVALID;
	}
	
	/**
	 * Null counts as empty. When a pattern is set, the value is filtered before the isEmpty test;
	 * otherwise the raw value is tested.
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
	 * A filtered result that is null or empty maps to null, so the field holds no value instead of
	 * an empty string.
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
