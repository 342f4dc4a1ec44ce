/*
 * Converts between a node and its id, resolving ids through an id selector lookup in the given
 * scene.
 */
package br.com.quaronex.fxcomponents.control;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.util.StringConverter;

public class NodeIdStringConverter extends StringConverter<Node> {
	private Scene scene;
	private final String ID_IDENTIFICATOR = "#";

	public NodeIdStringConverter(Scene scene) {
		this.scene = scene;
	}

	/**
	 * The # prefix makes the lookup match by id.
	 */
	@Override public Node fromString(String id) {
		return scene.lookup(ID_IDENTIFICATOR + id);
	}

	@Override public String toString(Node node) {
		return node.getId();
	}
}
