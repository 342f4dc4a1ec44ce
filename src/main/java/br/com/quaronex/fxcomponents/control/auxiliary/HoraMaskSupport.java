/*
 * Masks a text field with the pattern and text type of the object returned by a LocalTimeType's
 * get(). Typed characters that would make the text invalid for that object are undone.
 */
package br.com.quaronex.fxcomponents.control.auxiliary;

import br.com.quaronex.fxcomponents.control.TextMaskSupport;
import br.com.quaronex.fxcomponents.control.enums.LocalTimeType;
import br.com.quaronex.fxcomponents.validation.interfaces.MaskarableTextField;

import javafx.scene.control.TextField;

/**
 * A classe HoraMaskSupport permite mascarar componentes JavaFX <code>TextField</code> e <code>PasswordField</code> com o 
 * enum LocalTimeType.
 * 
 * @see LocalTimeType
 * @see javafx.scene.control.TextField
 * @see javafx.scene.control.PasswordField
 * @see TextMaskSupport
*/
public class HoraMaskSupport extends TextMaskSupport {
	
	private LocalTimeType localTimeType;
	
	public HoraMaskSupport(final MaskarableTextField field, final LocalTimeType localTimeType) {
		super(field, localTimeType.get().getPattern());
		
		this.setTextType(localTimeType.get().getTextType());
		
		this.localTimeType = localTimeType;
	}

	/**
	 * Lets the superclass insert the character, returning false at once if it refuses. Otherwise
	 * the whole new text is validated by the LocalTimeType's object. On failure the text is set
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
		
		if (!this.localTimeType.get().validate(newValue)) {
			field.setText(oldValue);
			return false;
		}
		
		return true;
	}
}
