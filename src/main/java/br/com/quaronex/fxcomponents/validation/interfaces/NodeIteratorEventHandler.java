/*
 * A callback called with one Node at a time, which returns a boolean to the iterating caller.
 */
package br.com.quaronex.fxcomponents.validation.interfaces;

import javafx.scene.Node;

public interface NodeIteratorEventHandler {
    
    boolean iterateNode(Node node);
}
