/*
 * Converts comma-separated node ids into the nodes of a scene and back, finding nodes nested at
 * any depth of the layout.
 */
package br.com.quaronex.fxcomponents.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import br.com.quaronex.fxcomponents.Fx;

import java.util.Arrays;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

import org.junit.jupiter.api.Test;

class NodeIdStringConverterTest {

	@Test
	void idsTurnIntoTheNodesOfTheSceneAndBack() {
		Label a = new Label();
		Label b = new Label();
		a.setId("a");
		b.setId("b");
		// b sits inside an inner VBox, so the lookup must search below the first level.
		Scene scene = Fx.call(() -> new Scene(new VBox(a, new VBox(b))));

		ListNodeIdStringConverter converter = new ListNodeIdStringConverter(scene);
		// Spaces around each id are trimmed before the lookup.
		List<Node> nodes = converter.fromString(" a ,b");
		assertEquals(List.of(a, b), nodes);
		assertEquals("a,b", converter.toString(nodes));
		// An id with no node gives null in its slot, so the list stays aligned with the ids. The
		// single-node converter also returns null.
		assertEquals(Arrays.asList(b, null), converter.fromString("b, c"));
		assertNull(new NodeIdStringConverter(scene).fromString("c"));
	}
}
