/*
 * Pairs each field validation state with an Icon and a CSS style-class name. NONE has no icon, so
 * getIcon returns null for it and callers must handle that.
 */
package br.com.quaronex.fxcomponents.validation.enums;

public enum ValidationFieldState {
    NONE(null, "state-none"),
    VALID(Icon.MESSAGE_STATE_WARNING, "state-valid"),
    WARNING(Icon.MESSAGE_STATE_WARNING, "state-warning"),
    INVALID(Icon.MESSAGE_STATE_ERROR, "state-invalid"),
    REQUIRED(Icon.MESSAGE_STATE_WARNING, "state-required");
    
    private final Icon icon;
    private final String style;
    
    ValidationFieldState(Icon icon, String style) {
        this.icon = icon;
        this.style = style;
    }
    
    public Icon getIcon() {
        return icon;
    }
    
    public String getStyle() {
        return style;
    }
}
