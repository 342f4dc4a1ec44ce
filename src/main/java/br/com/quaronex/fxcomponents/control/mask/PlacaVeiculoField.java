/*
 * Text field for Placa entries, using the mask "###-####" and the PLACA_VEICULO text type.
 * Validation uses the filtered length for NONE or WARNING and the unfiltered text for the
 * full-regex check. The value kept by the field is the filtered string, and
 * convertFromValueToString returns it unchanged.
 */
package br.com.quaronex.fxcomponents.control.mask;

import br.com.quaronex.fxcomponents.control.AbstractValidationTextField;
import br.com.quaronex.fxcomponents.control.enums.TextRegex;
import br.com.quaronex.fxcomponents.validation.enums.ValidationFieldState;

import org.apache.commons.lang3.StringUtils;

public class PlacaVeiculoField extends AbstractValidationTextField<String>
{
	@Override
	public void initialize() {
		super.initialize();
		// The pattern has 3+4 = 7 '#' positions, the length onValidate requires before it tries
		// the regex.
		setPattern("###-####");
		setTextType(TextRegex.PLACA_VEICULO);
		this.getMaskSupport().load();
		this.getValidator().setValidMessage("Placa válido");
		this.getValidator().setWarningMessage("Placa deve conter 7 dígitos");
		this.getValidator().setInvalidMessage("Placa inválida");
	}
	
	/**
	 * Filtered length 0 gives NONE, and 1 to 6 gives WARNING. At 7 or more, NONE requires the
	 * unfiltered text to match the full regex; otherwise the result is INVALID.
	 */
	public ValidationFieldState onValidate(Object oldValue, Object newValue) 
	{
		String newValueString = (String) newValue;
		String placa = getTextType().filter(newValueString);
				
		// Quando nenhum caractere foi digitado
		if(placa.length() == 0) 
			return ValidationFieldState.NONE;
			
		// Quando o tamanho da placa é incompleto
		if(placa.length() < 7) 
		{
			return ValidationFieldState.WARNING;
		}

		// Validando a placa
		if (newValueString.matches(getTextType().getFullRegex()))
			return ValidationFieldState.NONE;
					
		return ValidationFieldState.INVALID;
	}
	
	/**
	 * A null value is empty. With a pattern set, the filtered value is tested; without one, the
	 * raw value is tested.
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
	 * A filtered result that is null or empty becomes null, so clearing the field stores no value.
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
