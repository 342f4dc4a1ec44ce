/*
 * Defines editing of masked text: load sets up the mask, and the other methods add or remove
 * characters at positions, paste, replace, or clear it. All implementers share the '#' pattern
 * placeholder and the '_' mask placeholder. addChar returns a boolean to its caller.
 */
package br.com.quaronex.fxcomponents.validation.interfaces;

import br.com.quaronex.fxcomponents.control.enums.TextRegex;

import java.util.List;

public interface MaskSupport {
    
    String PATTERN_PLACE_HOLDER = "#";
    char MASK_PLACE_HOLDER = '_';
    
    void load();
    
    boolean addChar(int selectedPosition, char chr);
    
    void removeChar(int selectedPosition);
    
    void removeSelectedText();
    void paste(int caretPosition, String text);
    void pasteInToSelectedText(String text);
    void replaceAll(String text);
    
    int getSize();
    
    void clear();
    
    TextRegex getTextType();
    void setTextType(TextRegex targetTextType);
    
    List<String> getMaskDivisors();
    
    String getPattern();
    void setPattern(String pattern);
    
    boolean isBuildingMask();
}
