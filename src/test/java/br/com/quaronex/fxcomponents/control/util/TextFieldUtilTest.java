/*
 * Checks TextFieldUtil's caret helpers on "abcd": reading the characters before, at and after the
 * caret, relative and absolute caret moves, their RunLater variants, selection and focus requests.
 */
package br.com.quaronex.fxcomponents.control.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.quaronex.fxcomponents.Fx;

import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

import org.junit.jupiter.api.Test;

class TextFieldUtilTest {

	@Test
	void charsAroundTheCaretAndCaretMoves() {
		TextField field = Fx.call(() -> new TextField("abcd"));
		TextField other = Fx.call(TextField::new);
		Fx.show(new VBox(other, field));
		Fx.run(() -> TextFieldUtil.setCaretPosition(field, 2));
		// Caret 2 sits between b and c: previous reads index 1, current reads index 2, next reads
		// index 3.
		assertEquals("b", TextFieldUtil.getPreviousChar(field));
		assertEquals("c", TextFieldUtil.getCurrentChar(field));
		assertEquals("d", TextFieldUtil.getNextChar(field));
		Fx.run(() -> TextFieldUtil.nextCaretPosition(field, 1));
		// The caret is now 3, so next would be index 4, past the end, and null comes back instead
		// of an exception.
		assertNull(TextFieldUtil.getNextChar(field));
		Fx.run(() -> TextFieldUtil.previousCaretPosition(field, 3));
		// Moving back 3 from 3 leaves the caret at 0, with nothing before it.
		assertNull(TextFieldUtil.getPreviousChar(field));

		// The two deferred moves run in queue order from caret 0: 0 + 2 - 1 = 1.
		Fx.run(() -> {
			TextFieldUtil.nextCaretPositionRunLater(field, 2);
			TextFieldUtil.previousCaretPositionRunLater(field, 1);
		});
		assertEquals(1, TextFieldUtil.getCaretPosition(field));
		Fx.run(() -> TextFieldUtil.setCaretPositionRunLater(field, 4));
		// Caret 4 equals the text length, so there is no current character.
		assertNull(TextFieldUtil.getCurrentChar(field));
		Fx.run(() -> TextFieldUtil.forceFieldTextVisible(field));
		assertEquals(4, field.getCaretPosition());
		Fx.run(() -> {
			field.positionCaret(2);
			TextFieldUtil.forceFieldTextVisibleRunLater(field);
		});
		assertEquals(2, field.getCaretPosition());

		Fx.run(() -> TextFieldUtil.selectRangeRunLater(field, 1, 3));
		assertEquals("bc", field.getSelectedText());
		Fx.run(() -> TextFieldUtil.selectAllRunLater(field));
		assertEquals("abcd", field.getSelectedText());
		Fx.run(() -> TextFieldUtil.requestFocusRunLater(field));
		assertTrue(field.isFocused());
	}
}
