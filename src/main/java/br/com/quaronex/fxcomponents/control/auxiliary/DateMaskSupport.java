/*
 * Masks a text field with the pattern and text type of the object returned by a DateTimeType's
 * get(). Typed characters that would make the text invalid for that object are undone.
 */
package br.com.quaronex.fxcomponents.control.auxiliary;

import br.com.quaronex.fxcomponents.control.TextMaskSupport;
import br.com.quaronex.fxcomponents.control.enums.DateTimeType;
import br.com.quaronex.fxcomponents.validation.interfaces.MaskarableTextField;

import javafx.scene.control.TextField;

/**
 * A classe DateMaskSupport permite mascarar componentes JavaFX <code>TextField</code> e <code>PasswordField</code> com o 
 * enum DateTimeType.
 * 
 * @see DateTimeType
 * @see javafx.scene.control.TextField
 * @see javafx.scene.control.PasswordField
 * @see TextMaskSupport
*/
public class DateMaskSupport extends TextMaskSupport {
	
	private DateTimeType dateTimeType;
	
	public DateMaskSupport(final MaskarableTextField field, final DateTimeType dateTimeType) {
		super(field, dateTimeType.get().getPattern());
		
		this.setTextType(dateTimeType.get().getTextType());
		
		this.dateTimeType = dateTimeType;
	}

	/**
	 * Lets the superclass insert the character, returning false at once if it refuses. Otherwise
	 * the whole new text is validated by the DateTimeType's object. On failure the text is set
	 * back to oldValue and false is returned, so partial entries must also pass validate.
	 */
	@Override
	public boolean addChar(final int charToAddPos, final char charToAdd) {
		
		final TextField field = (TextField) this.getField();
		
		final String oldValue = field.getText();
		if (!super.addChar(charToAddPos, charToAdd)) {
			return false;
		}
		
		String newValue = field.getText();
		
		if (!this.dateTimeType.get().validate(newValue)) {
			field.setText(oldValue);
			return false;
		}
		
		return true;
	}
}
