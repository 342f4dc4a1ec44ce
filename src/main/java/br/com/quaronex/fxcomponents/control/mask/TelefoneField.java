/*
 * Phone-number text field built on the validating text field: initialize sets the mask pattern and
 * the phone text type before loading mask support, then sets the validator messages. onValidate
 * grades input, and the converters store the filtered text, with empty mapped to null.
 */
package br.com.quaronex.fxcomponents.control.mask;

import br.com.quaronex.fxcomponents.control.AbstractValidationTextField;
import br.com.quaronex.fxcomponents.control.enums.TextRegex;
import br.com.quaronex.fxcomponents.validation.enums.ValidationFieldState;

import org.apache.commons.lang3.StringUtils;

public class TelefoneField extends AbstractValidationTextField<String> {

  @Override
  public void initialize() {
    super.initialize();
    setPattern("##-####-####");
    setTextType(TextRegex.TELEFONE);
    getMaskSupport().load();
    getValidator().setValidMessage("Telefone válido");
    getValidator().setWarningMessage("Telefone deve conter 10 dígitos");
    getValidator().setInvalidMessage("Telefone inválido");
  }

  public ValidationFieldState onValidate(final Object oldValue, final Object newValue) {
    String newValueString = (String) newValue;
    String telefone = getTextType().filter(newValueString);
    // Graded on the filtered text: length 0 gives NONE, 1 to 9 (say 7) gives WARNING, and 10 or
    // more goes on to the regex check.
    if (telefone.length() == 0) {
      return ValidationFieldState.NONE;
    } else if (telefone.length() < 10) {
      return ValidationFieldState.WARNING;
    }
    // The full regex is matched against the unfiltered text, not the filtered digits.
    if (newValueString.matches(getTextType().getFullRegex())) {
      return ValidationFieldState.NONE;
    } else {
      return ValidationFieldState.INVALID;
    }
  }

  public boolean isValueEmpty() {
    String value = getValue();
    if (value == null) {
      return true;
    }
    // With a pattern set, only what survives the text type filter counts toward emptiness.
    if (getPattern() != null) {
      value = getTextType().filter(value);
    }
    return value.isEmpty();
  }

  // **********
  // ** Conversores String para
  // ** representação na View e vice versa
  // **********

  @Override
  public String convertFromStringToValue(final String text) {
    String convertedString = getTextType().filter(text);
    // Text that filters to nothing is stored as null rather than as an empty string.
    return StringUtils.isEmpty(convertedString) ? null : convertedString;
  }

  @Override
  public String convertFromValueToString(final String text) {
    return text;
  }

}
