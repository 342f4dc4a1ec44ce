/*
 * Turns each list item into a cached Label that shows the item's toString text and wraps long text
 * across lines.
 */
package br.com.quaronex.fxcomponents.control;

import br.com.quaronex.fxcomponents.validation.interfaces.RowFactory;

import javafx.scene.Node;
import javafx.scene.control.Label;

public class DefaultRowFactory<ItemType> implements RowFactory<ItemType> {
	public Node createRow(ItemType item) {
		Label label = new Label(item.toString());
		label.setCache(true);
		label.setWrapText(true);
		
		return label;
	}
}
