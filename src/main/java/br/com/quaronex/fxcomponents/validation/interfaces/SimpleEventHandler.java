/*
 * A callback with no arguments and no result; it has one abstract method, so a lambda can
 * implement it.
 */
package br.com.quaronex.fxcomponents.validation.interfaces;

public interface SimpleEventHandler {
    
    void handle();
}
