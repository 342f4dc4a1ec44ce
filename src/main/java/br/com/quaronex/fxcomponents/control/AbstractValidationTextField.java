/*
 * Adds validation to the text field through a FieldValidatorSupport bound to this field.
 * initialize sets up the validator and adds a handler that enforces a minimum size. The clearing
 * helpers reset the validator state, and setPattern suppresses validation for the reformat a
 * pattern change causes.
 */
package br.com.quaronex.fxcomponents.control;

import br.com.quaronex.fxcomponents.validation.control.FieldValidatorSupport;
import br.com.quaronex.fxcomponents.validation.enums.ValidationFieldState;
import br.com.quaronex.fxcomponents.validation.interfaces.SimpleBooleanEventHandler;
import br.com.quaronex.fxcomponents.validation.interfaces.ValidatableField;

import javafx.beans.property.Property;

public abstract class AbstractValidationTextField<T> extends AbstractTextField<T>
		implements ValidatableField<T> {

	/**
	 * Field initializers run after the AbstractTextField constructor, so the validator is still
	 * null during that constructor.
	 */
	private FieldValidatorSupport<T> validator = new FieldValidatorSupport<>(this);
	private boolean required;
	private boolean showMessages;
	private int minSize;

	@Override
	public void initialize() {
		// The super call runs first, so the node-id converter exists before the validator is
		// initialized.
		super.initialize();
		this.validator.initValidator();

		this.validator.addValidateEventHandler(new SimpleBooleanEventHandler() {

			@Override
			public boolean handle() {
				// On success the standard message is restored. On failure validateMinSize has
				// already set INVALID and the minimum-size message.
				if (validateMinSize()) {
					validator.setInvalidMessage(FieldValidatorSupport.STANDARD_INVALID_MESSAGE);
					return true;
				}
				return false;
			}
		});
	}

	public boolean validateMinSize() {
		// Uses the size reported by the mask support, and 0 always passes. For example, minSize 5
		// with size 3 gives INVALID and "Digite no mínimo 5 caracteres".
		if (getMaskSupport().getSize() > 0
				&& getMaskSupport().getSize() < this.minSize) {
			this.validator.setInvalidMessage(getMinSizeMessage());
			this.validator.setState(ValidationFieldState.INVALID);
			return false;
		} else {
			return true;
		}
	}

	public void clearValueSkipValidation() {
		// Validation is skipped only when there is text to clear, since clearing empty text causes
		// no change.
		if (!this.getText().isEmpty()) {
			this.validator.skipValidation();
		}
		// Reset after clear(), whose masked form changes the text more than once.
		clear();
		clearValidation();
	}

	public void clearValidation() {
		this.validator.setState(ValidationFieldState.NONE);
	}
	
	@Override
	public void setPattern(String pattern) {
		// Validation is skipped before the pattern change, which can rewrite the text.
		this.validator.skipValidation();
		super.setPattern(pattern);
	}

	public Property<?> validateProperty() {
		// The validator watches the text, not the typed value.
		return textProperty();
	}

	// Getters Setters

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public String getMinSizeMessage() {
		return "Digite no mínimo " + this.minSize + " caracteres";
	}

	public FieldValidatorSupport<T> getValidator() {
		return validator;
	}

	public void setValidator(FieldValidatorSupport<T> validator) {
		this.validator = validator;
	}

	public boolean isDisableValidation() {
		return validator.isDisableValidation();
	}

	public void setDisableValidation(boolean disableValidation) {
		this.validator.setDisableValidation(disableValidation);
	}

	public boolean isDisableMessageStyle() {
		return validator.isDisableMessageStyle();
	}

	public void setDisableMessageStyle(boolean disableMessageStyle) {
		this.validator.setDisableMessageStyle(disableMessageStyle);
	}

	public boolean isDisableFieldStyle() {
		return validator.isDisableFieldStyle();
	}

	public void setDisableFieldStyle(boolean disableFieldStyle) {
		this.validator.setDisableFieldStyle(disableFieldStyle);
	}

	public int getMinSize() {
		return minSize;
	}

	public void setMinSize(int minSize) {
		this.minSize = minSize;
	}

	public boolean isShowMessages() {
		return showMessages;
	}

	public void setShowMessages(boolean showMessages) {
		this.showMessages = showMessages;
	}

}
