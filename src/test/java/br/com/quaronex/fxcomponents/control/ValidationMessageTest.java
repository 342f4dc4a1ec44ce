/*
 * Checks the row a validation message builds, a grid holding a state style class, an icon, the
 * text and a close icon inside a VBox. Also checks that DynamicListView keeps one child per item
 * and rebuilds its children when the items or the row factory change.
 */
package br.com.quaronex.fxcomponents.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.quaronex.fxcomponents.Fx;
import br.com.quaronex.fxcomponents.control.ValidationMessage.State;

import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

import org.junit.jupiter.api.Test;

class ValidationMessageTest {

	@Test
	void aMessageRowShowsItsIconTextAndCloseIconAndTheListRebuildsItsRows() {
		DynamicListView<ValidationMessage> list = Fx.call(DynamicListView::new);
		Fx.show(new VBox(list));
		ValidationMessage warning = Fx.call(() -> new ValidationMessage(State.WARNING, "Campo obrigatório"));
		GridPane grid = warning.getGrid();
		assertTrue(grid.getStyleClass().contains("state-warning"));
		assertTrue(grid.getChildren().get(0) instanceof ImageView);
		assertEquals("Campo obrigatório", ((Text) grid.getChildren().get(1)).getText());
		assertTrue(((VBox) grid.getChildren().get(2)).getChildren().get(0) instanceof ImageView);

		Fx.run(() -> list.getItems().addAll(warning, new ValidationMessage(State.FATAL, "CPF inválido")));
		// Without a row factory, each item is shown as a Label with the message text.
		assertEquals(2, list.getChildren().size());
		assertEquals("CPF inválido", ((Label) list.getChildren().get(1)).getText());

		// Once getGrid is the factory, the first child is the very grid the message built before,
		// not a new copy.
		Fx.run(() -> list.setRowFactory(ValidationMessage::getGrid));
		assertSame(grid, list.getChildren().get(0));
		// Removing an item removes its row.
		Fx.run(() -> list.getItems().remove(warning));
		assertEquals(1, list.getChildren().size());
	}
}
