/*
 * Builds one JavaFX Node from a single item of the given type.
 */
package br.com.quaronex.fxcomponents.validation.interfaces;

import javafx.scene.Node;

public interface RowFactory<ItemType> {

    Node createRow(ItemType item);
}
