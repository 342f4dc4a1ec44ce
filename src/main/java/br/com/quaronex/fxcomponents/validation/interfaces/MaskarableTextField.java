/*
 * Lets a caller replace the text from start to end through a separately named super-level method.
 */
package br.com.quaronex.fxcomponents.validation.interfaces;

public interface MaskarableTextField {    
    void replaceTextFromSuper(int start, int end, String text);
}
