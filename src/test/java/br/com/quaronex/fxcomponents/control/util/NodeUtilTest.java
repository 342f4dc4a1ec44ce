/*
 * Exercises NodeUtil on JavaFX scene graphs. It covers searches down by type, predicate and id,
 * through plain panes and through content-holding controls, and searches up by type. It also
 * covers containment, reordering and removal of children, scaling, focus, bounds, and the
 * reflective list of event-handler properties. The last part is a one-shot action that waits for a
 * property to get a value. A pane registered as PostConstructInitializable is checked to have
 * initialize run once, not at construction.
 */
package br.com.quaronex.fxcomponents.control.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.quaronex.fxcomponents.Fx;
import br.com.quaronex.fxcomponents.validation.interfaces.PostConstructInitializable;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.SimpleStringProperty;
import javafx.geometry.Rectangle2D;
import javafx.scene.control.Accordion;
import javafx.scene.control.Label;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class NodeUtilTest {

	/**
	 * Id and text are the same string, so a lookup by id can be checked by reading the found
	 * label's text.
	 */
	private static Label label(String id) {
		Label label = new Label(id);
		label.setId(id);
		return label;
	}

	@Test
	void childAndParentListsAndLookupsById() {
		TextField deep = new TextField();
		HBox row = new HBox(deep, new TextField());
		// Each target label sits in a Tab, TitledPane, SplitPane or Accordion, which hold nodes as
		// content or items rather than in a plain children list, so getChildByID must descend
		// through each kind.
		VBox root = Fx.call(() -> new VBox(new VBox(row), new TabPane(new Tab("a", label("inTab"))),
				new TitledPane("t", label("inTitled")), new SplitPane(label("inSplit")),
				new Accordion(new TitledPane("p", label("inAccordion")))));
		Fx.show(root);

		List<TextField> fields = NodeUtil.getFilteredChildNodeList(row, TextField.class);
		assertEquals(2, fields.size());
		assertSame(deep, fields.get(0));
		assertEquals(List.of(fields.get(1)), NodeUtil.getFilteredChildNodeList(row, TextField.class,
				node -> node != deep));
		// Ancestors come nearest first: row, then the VBox wrapping it; the expected list leaves
		// out root even though it is a Pane.
		assertEquals(List.of(row, root.getChildren().get(0)), NodeUtil.getFilteredParentNodeList(deep, Pane.class));
		assertTrue(NodeUtil.containsChild(root, deep));
		// A node does not count as its own child, and containment only looks downward from the
		// first argument.
		assertFalse(NodeUtil.containsChild(deep, deep));
		assertFalse(NodeUtil.containsChild(row, root));

		for (String id : List.of("inTab", "inTitled", "inSplit", "inAccordion")) {
			Label found = NodeUtil.getChildByID(root, id);
			assertNotNull(found, id);
			assertEquals(id, found.getText());
		}
		assertNull(NodeUtil.getChildByID(root, "none"));
	}

	static class Initializable extends Pane implements PostConstructInitializable {
		int initialized;

		Initializable() {
			NodeUtil.registerPostConstructInitializable(this);
		}

		public void initialize() {
			initialized++;
		}
	}

	@Test
	void nodeChangesFocusAndWaitsForAValue() {
		Label a = new Label("a");
		Label b = new Label("b");
		TextField field = new TextField();
		Initializable initializable = Fx.call(Initializable::new);
		HBox box = new HBox(a, b, field, initializable);
		// initialize has not run at construction; by the time Fx.show returns it has run exactly
		// once.
		assertEquals(0, initializable.initialized);
		Stage stage = Fx.show(box);
		assertEquals(1, initializable.initialized);

		Fx.run(() -> NodeUtil.reverseChildNodes(box));
		assertEquals(List.of(initializable, field, b, a), box.getChildren());
		Fx.run(() -> NodeUtil.removeNode(b));
		assertEquals(List.of(initializable, field, a), box.getChildren());
		NodeUtil.setScale(a, 2);
		assertEquals(2, a.getScaleY());
		Fx.run(() -> NodeUtil.requestFocusLater(field));
		assertTrue(field.isFocused());
		// The removal moved the field; lay it out now, so no later pulse moves it between the reads.
		Fx.run(box::layout);
		Rectangle2D bounds = Fx.call(() -> NodeUtil.getBounds(field));
		// The expected x is the stage's x plus the field's position in the scene, and the width is
		// the field's local width.
		assertEquals(stage.getX() + field.localToScene(0, 0).getX(), bounds.getMinX(), 0.01);
		assertEquals(field.getBoundsInLocal().getWidth(), bounds.getWidth(), 0.01);
		// The list holds properties declared on TextField itself, such as onAction, and ones
		// inherited from Node, such as onMouseClicked.
		assertTrue(NodeUtil.getEventPropertys(field).contains(field.onActionProperty()));
		assertTrue(NodeUtil.getEventPropertys(field).contains(field.onMouseClickedProperty()));

		List<String> runs = new ArrayList<>();
		SimpleStringProperty property = new SimpleStringProperty();
		// With the property still null, the call returns a non-null result and defers the action;
		// only the first set runs it, so setting y adds nothing.
		assertNotNull(NodeUtil.waitPopulateAndExecute(() -> runs.add(property.get()), property));
		property.set("x");
		property.set("y");
		assertEquals(List.of("x"), runs);
		// When the property already holds a value, the call returns null and runs the action at
		// once, reading y.
		assertNull(NodeUtil.waitPopulateAndExecute(() -> runs.add(property.get()), property));
		assertEquals(List.of("x", "y"), runs);
	}
}
