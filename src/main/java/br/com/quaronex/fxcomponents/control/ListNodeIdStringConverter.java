/*
 * Reuses NodeIdStringConverter for the given scene, so nodes convert to and from their ids.
 */
package br.com.quaronex.fxcomponents.control;

import javafx.scene.Node;
import javafx.scene.Scene;

public class ListNodeIdStringConverter extends AbstractListStringConverter<Node> {

	public ListNodeIdStringConverter(Scene scene) {
		super(new NodeIdStringConverter(scene));
	}

}
