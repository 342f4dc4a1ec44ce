/*
 * Drives a CPF field and two e-mail fields through the Fx helper as a user would, checking masked
 * and unmasked entry on the shared text-field base. Each field is built, shown and edited on the
 * FX thread. show() must come before any typing, because the first focus selects the field's text.
 */
package br.com.quaronex.fxcomponents.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.quaronex.fxcomponents.Fx;
import br.com.quaronex.fxcomponents.control.enums.TextRegex;
import br.com.quaronex.fxcomponents.control.mask.CpfField;
import br.com.quaronex.fxcomponents.control.mask.EmailField;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.input.KeyCode;
import javafx.scene.layout.VBox;

import org.junit.jupiter.api.Test;

class AbstractTextFieldTest {

	@Test
	void maskedEntryStepsOverDivisorsPullsBackAndReplacesASelection() {
		CpfField field = Fx.call(CpfField::new);
		Fx.show(new VBox(field));
		// The letter is refused and the caret steps over the dot, so the five digits 12345 fill
		// 123.45 and the remaining slots stay placeholders.
		Fx.type(field, "12a345");
		assertEquals("123.45_.___-__", field.getText());

		Fx.run(() -> field.positionCaret(2));
		// Backspace at caret 2 deletes the 2 and pulls 345 back one slot, leaving the caret at 1.
		// The typed 9 is inserted there and pushes the later digits forward again.
		Fx.press(field, KeyCode.BACK_SPACE);
		Fx.type(field, "9");
		assertEquals("193.45_.___-__", field.getText());
		Fx.run(() -> field.positionCaret(1));
		// Delete at caret 1 removes the 9 ahead of the caret, and the 7 then takes its slot.
		Fx.press(field, KeyCode.DELETE);
		Fx.type(field, "7");
		assertEquals("173.45_.___-__", field.getText());
		// The value keeps the digits only, with no divisors or placeholders.
		assertEquals("17345", field.getValue());

		Fx.run(() -> field.selectRange(0, 2));
		// Two selected digits, 1 and 7, are replaced by three, so 345 shift one slot to the right
		// past the dot.
		Fx.run(() -> field.replaceSelection("987"));
		assertEquals("987.345.___-__", field.getText());
		Fx.run(() -> field.positionCaret(2));
		// With no selection, 1 is inserted at caret 2. The caret then sits on the dot, so the
		// typed 2 lands after it and 7345 move right: 981.273.45_.
		Fx.run(() -> field.replaceSelection("1"));
		Fx.type(field, "2");
		assertEquals("981.273.45_-__", field.getText());

		// clear brings back the empty mask, and the value becomes null rather than an empty
		// string.
		Fx.run(field::clear);
		assertEquals("___.___.___-__", field.getText());
		assertNull(field.getValue());
		Fx.run(() -> field.setValue("12345678901"));
		assertEquals("123.456.789-01", field.getText());

		// The new pattern takes effect only after load(), and the eleven digits are cut down to
		// the four slots of ##/##.
		Fx.run(() -> {
			field.setPattern("##/##");
			field.getMaskSupport().load();
		});
		assertEquals("12/34", field.getText());
	}

	/**
	 * The event handlers are set before show(), so they also see the focus that showing gives to
	 * the first field.
	 */
	@Test
	void unmaskedFieldLimitsSizeAndTextTypeAndFiresFocusEvents() {
		EmailField field = Fx.call(EmailField::new);
		EmailField other = Fx.call(EmailField::new);
		List<String> events = new ArrayList<>();
		Fx.run(() -> {
			field.setSize(5);
			field.setOnFocus(event -> events.add("focus"));
			field.setOnUnfocus(event -> events.add("unfocus"));
			field.setOnChanged(event -> events.add("changed"));
		});
		Fx.show(new VBox(field, other));
		assertEquals(List.of("focus"), events);
		// The sixth character is refused by the size limit of 5.
		Fx.type(field, "abcdef");
		assertEquals("abcde", field.getText());
		assertEquals("abcde", field.getValue());
		// Leaving the field fires unfocus and then changed. On the next round nothing was edited,
		// and only focus and unfocus appear, so changed needs an edit between gaining and losing
		// focus.
		Fx.run(other::requestFocus);
		assertEquals(List.of("focus", "unfocus", "changed"), events);
		Fx.run(field::requestFocus);
		Fx.run(other::requestFocus);
		assertEquals(List.of("focus", "unfocus", "changed", "focus", "unfocus"), events);

		// NUMERIC accepts only digit characters, so the letters of a1b2 are dropped as they are
		// typed.
		Fx.run(() -> other.setTextType(TextRegex.NUMERIC));
		Fx.type(other, "a1b2");
		assertEquals("12", other.getText());

		Fx.run(() -> {
			// password adds the password-field style class, and setting it back to false removes
			// the class. disableAndSelectable turns editing off.
			field.setPassword(true);
			field.setDisableAndSelectable(true);
		});
		assertTrue(field.getStyleClass().contains("password-field"));
		assertTrue(field.isDisableAndSelectable());
		assertFalse(field.isEditable());
		Fx.run(() -> field.setPassword(false));
		assertFalse(field.getStyleClass().contains("password-field"));
	}
}
