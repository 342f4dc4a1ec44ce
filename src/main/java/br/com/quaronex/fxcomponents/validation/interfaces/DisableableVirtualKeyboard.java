/*
 * Lets a control turn its virtual keyboard off and report that setting.
 */
package br.com.quaronex.fxcomponents.validation.interfaces;

public interface DisableableVirtualKeyboard {
    
    void setDisableVirtualKeyboard(boolean disableVirtualKeyboard);
    
    boolean isDisableVirtualKeyboard();
}
