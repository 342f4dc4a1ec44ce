/*
 * Reports whether a node validates, which Nodes it validates, and whether it shows messages.
 */
package br.com.quaronex.fxcomponents.validation.interfaces;

import br.com.quaronex.fxcomponents.control.exception.InvalidInstanceTypeException;

import java.util.List;

import javafx.scene.Node;

public interface ValidatableEventNode {

    /**
     * One exception instance, created once and shared by every use.
     */
    final InvalidInstanceTypeException INVALID_INSTANCE_TYPE_EXCEPTION = new InvalidInstanceTypeException("A instância deve ser do tipo Node para implementar a interface ValidatableEventNode");

    boolean isValidate();

    List<Node> getValidationTargetsList();
    
    boolean isShowMessages();
}
