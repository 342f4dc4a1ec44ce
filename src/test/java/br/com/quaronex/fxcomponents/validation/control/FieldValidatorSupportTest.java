package br.com.quaronex.fxcomponents.validation.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.quaronex.fxcomponents.Fx;
import br.com.quaronex.fxcomponents.control.mask.EmailField;
import br.com.quaronex.fxcomponents.validation.enums.ValidationFieldState;

import javafx.scene.layout.Border;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.Test;

class FieldValidatorSupportTest {

	@Test
	void theStylesheetColoursAFieldByItsState() {
		EmailField invalid = Fx.call(EmailField::new);
		EmailField none = Fx.call(EmailField::new);
		VBox form = new VBox(invalid, none);
		Fx.show(form);
		Fx.type(invalid, "ana@");
		assertEquals(ValidationFieldState.INVALID, invalid.getValidator().getState().get());
		assertTrue(invalid.getStyleClass().contains("text-field-state-invalid"));
		assertTrue(invalid.getParent().getStylesheets().contains("styles/fxcomponents.css"));

		Fx.run(form::applyCss);
		Border border = invalid.getBorder();
		assertNotEquals(none.getBorder(), border);
		assertEquals(Color.web("#d32f2f"), border.getStrokes().get(0).getTopStroke());
		assertEquals(Color.web("#d32f2f"), invalid.getValidator().getLabelValidation().getTextFill());
	}
}
