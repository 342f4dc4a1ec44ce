/*
 * Declares a no-argument initialize method that implementers use for their setup.
 */
package br.com.quaronex.fxcomponents.validation.interfaces;

public interface PostConstructInitializable {
    
    public void initialize();
}
