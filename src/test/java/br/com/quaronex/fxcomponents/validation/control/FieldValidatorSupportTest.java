/*
 * Checks how a validating text field shows its state once it is in a scene: it is wrapped with a
 * message label, carries a state style class, and is coloured by the library stylesheet. It also
 * covers min size counting only typed characters, clearing without validation, and the flags that
 * turn off the label, the field style or all validation.
 */
package br.com.quaronex.fxcomponents.validation.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.quaronex.fxcomponents.Fx;
import br.com.quaronex.fxcomponents.control.AbstractValidationTextField;
import br.com.quaronex.fxcomponents.control.mask.CelularField;
import br.com.quaronex.fxcomponents.control.mask.CpfField;
import br.com.quaronex.fxcomponents.control.mask.EmailField;
import br.com.quaronex.fxcomponents.validation.enums.ValidationFieldState;

import javafx.scene.layout.Border;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.Test;

class FieldValidatorSupportTest {

	/**
	 * Reads the validator's current state value; the next helper reads the text of its message
	 * label.
	 */
	private static ValidationFieldState state(AbstractValidationTextField<?> field) {
		return field.getValidator().getState().get();
	}

	private static String message(AbstractValidationTextField<?> field) {
		return field.getValidator().getLabelValidation().getText();
	}

	@Test
	void aFieldInASceneGetsAMessageLabelUnderItThatShowsItsState() {
		CpfField field = Fx.call(CpfField::new);
		GridPane grid = new GridPane();
		Fx.run(() -> {
			field.setRequired(true);
			grid.add(field, 1, 2);
		});
		Fx.show(grid);
		// The field is wrapped in a VBox that takes over its grid cell, column 1 and row 2, with
		// the message label as the VBox's second child.
		VBox box = (VBox) field.getParent();
		assertSame(grid, box.getParent());
		assertEquals(2, GridPane.getRowIndex(box));
		assertEquals(1, GridPane.getColumnIndex(box));
		assertSame(field.getValidator().getLabelValidation(), box.getChildren().get(1));

		Fx.type(field, "1");
		// A single digit of a CPF gives WARNING rather than INVALID, and the label takes the
		// matching style class.
		assertEquals(ValidationFieldState.WARNING, state(field));
		assertTrue(field.getValidator().getLabelValidation().getStyleClass().contains("label-state-warning"));
		Fx.run(field::clear);
		// Clearing a required field switches it to REQUIRED, and the field's state class replaces
		// the earlier warning class rather than adding to it.
		assertEquals(ValidationFieldState.REQUIRED, state(field));
		assertEquals("Campo obrigatório", message(field));
		assertTrue(field.getStyleClass().contains("text-field-state-required"));
		assertFalse(field.getStyleClass().contains("text-field-state-warning"));
	}

	@Test
	void minSizeCountsTypedCharactersWithoutDivisors() {
		CelularField field = Fx.call(CelularField::new);
		Fx.run(() -> field.setMinSize(11));
		Fx.show(new VBox(field));
		Fx.type(field, "1198765432");
		// The mask's divisors do not count toward the minimum of 11, so ten digits leave the state
		// INVALID until the eleventh digit.
		assertEquals(ValidationFieldState.INVALID, state(field));
		assertEquals("Digite no mínimo 11 caracteres", message(field));
		Fx.type(field, "1");
		assertEquals(ValidationFieldState.NONE, state(field));
	}

	@Test
	void clearValueSkipValidationLeavesARequiredMaskedFieldWithoutError() {
		CpfField field = Fx.call(CpfField::new);
		Fx.run(() -> field.setRequired(true));
		Fx.show(new VBox(field));
		Fx.type(field, "12345678901");
		Fx.run(field::clearValueSkipValidation);
		// The text returns to the empty mask and the state to NONE with no message, though the
		// field is required; the next typed digit validates again.
		assertEquals("___.___.___-__", field.getText());
		assertEquals(ValidationFieldState.NONE, state(field));
		assertEquals("", message(field));
		Fx.type(field, "1");
		assertEquals(ValidationFieldState.WARNING, state(field));
	}

	@Test
	void disableFlagsLeaveOutTheLabelOrTheFieldStyle() {
		EmailField noMessage = Fx.call(EmailField::new);
		EmailField noFieldStyle = Fx.call(EmailField::new);
		EmailField noValidation = Fx.call(EmailField::new);
		Fx.run(() -> {
			noMessage.setDisableMessageStyle(true);
			noFieldStyle.setDisableFieldStyle(true);
			noValidation.setDisableValidation(true);
		});
		VBox form = new VBox(noMessage, noFieldStyle, noValidation);
		Fx.show(form);
		// disableMessageStyle drops the label but keeps the field's style class; disableFieldStyle
		// does the reverse.
		assertNull(noMessage.getValidator().getLabelValidation());
		assertTrue(noMessage.getStyleClass().contains("text-field-state-none"));
		assertFalse(noFieldStyle.getStyleClass().contains("text-field-state-none"));
		assertNotNull(noFieldStyle.getValidator().getLabelValidation());
		// disableValidation drops both and leaves the field directly in the form with no VBox, yet
		// typing still computes INVALID.
		assertNull(noValidation.getValidator().getLabelValidation());
		assertFalse(noValidation.getStyleClass().contains("text-field-state-none"));
		assertSame(form, noValidation.getParent());
		Fx.type(noValidation, "a");
		assertEquals(ValidationFieldState.INVALID, state(noValidation));
	}

	@Test
	void theStylesheetColoursAFieldByItsState() {
		EmailField invalid = Fx.call(EmailField::new);
		EmailField none = Fx.call(EmailField::new);
		VBox form = new VBox(invalid, none);
		Fx.show(form);
		Fx.type(invalid, "ana@");
		assertEquals(ValidationFieldState.INVALID, state(invalid));
		assertTrue(invalid.getStyleClass().contains("text-field-state-invalid"));
		assertTrue(invalid.getParent().getStylesheets().contains("styles/fxcomponents.css"));

		// CSS is normally applied on the next pulse; applying it here makes getBorder reflect the
		// invalid class before it is read.
		Fx.run(form::applyCss);
		Border border = invalid.getBorder();
		assertNotEquals(none.getBorder(), border);
		assertEquals(Color.web("#d32f2f"), border.getStrokes().get(0).getTopStroke());
		assertEquals(Color.web("#d32f2f"), invalid.getValidator().getLabelValidation().getTextFill());
	}
}
