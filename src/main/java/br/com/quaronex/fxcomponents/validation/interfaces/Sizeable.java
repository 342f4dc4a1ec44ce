/*
 * Lets an implementer's integer size be read and set.
 */
package br.com.quaronex.fxcomponents.validation.interfaces;

public interface Sizeable {
    
    int getSize();
    
    void setSize(int size);
}
