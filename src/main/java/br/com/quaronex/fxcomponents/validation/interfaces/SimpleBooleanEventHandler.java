/*
 * A callback with no arguments that returns a boolean to its caller.
 */
package br.com.quaronex.fxcomponents.validation.interfaces;

public interface SimpleBooleanEventHandler {
    boolean handle();
}
