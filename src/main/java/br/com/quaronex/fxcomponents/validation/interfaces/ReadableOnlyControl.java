/*
 * Lets a control be set read-only and report that flag.
 */
package br.com.quaronex.fxcomponents.validation.interfaces;

public interface ReadableOnlyControl {
    
    void setReadOnly(boolean readOnly);
    
    boolean isReadOnly();
}
