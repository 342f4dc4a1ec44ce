/*
 * Text field for CNPJ entries, using the mask "##.###.###/####-##" and the NUMERIC text type. A
 * full-length entry is checked by DocumentUtil.isValidCnpj instead of a regex. The value kept by
 * the field is the filtered text, and convertFromValueToString returns it untouched.
 */
package br.com.quaronex.fxcomponents.control.mask;

import br.com.quaronex.fxcomponents.control.AbstractValidationTextField;
import br.com.quaronex.fxcomponents.control.enums.TextRegex;
import br.com.quaronex.fxcomponents.control.util.DocumentUtil;
import br.com.quaronex.fxcomponents.validation.enums.ValidationFieldState;

import org.apache.commons.lang3.StringUtils;

public class CnpjField extends AbstractValidationTextField<String>
{
	@Override
	public void initialize() {
		super.initialize();
		// The pattern has 14 '#' positions, the count onValidate waits for before calling
		// DocumentUtil.
		setPattern("##.###.###/####-##");
		setTextType(TextRegex.NUMERIC);
		this.getMaskSupport().load();
		this.getValidator().setValidMessage("CNPJ válido");
		this.getValidator().setWarningMessage("CNPJ deve conter 14 dígitos");
		this.getValidator().setInvalidMessage("CNPJ inválido");
	}
	
	/**
	 * Filtered length 0 gives NONE, and 1 to 13 gives WARNING. From 14 on, the filtered characters
	 * go to DocumentUtil.isValidCnpj: true gives NONE, false gives INVALID.
	 */
	public ValidationFieldState onValidate(Object oldValue, Object newValue) 
	{
		String newValueString = (String) newValue;
		String cnpj = getTextType().filter(newValueString);
				
		// Quando nenhum caractere foi digitado
		if(cnpj.length() == 0) 
			return ValidationFieldState.NONE;
			
		// Quando o tamanho do CNPJ é incompleto
		if(cnpj.length() < 14) 
		{
			return ValidationFieldState.WARNING;
		}

		// Validando o CNPJ
		if(DocumentUtil.isValidCnpj(cnpj))
			return ValidationFieldState.NONE;

		return ValidationFieldState.INVALID;
	}
	
	/**
	 * True when the value is null, or when it is empty after filtering; without a pattern, the raw
	 * value is tested.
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
	 * A filtered result that is null or empty is turned into null, so clearing the field leaves no
	 * value.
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
