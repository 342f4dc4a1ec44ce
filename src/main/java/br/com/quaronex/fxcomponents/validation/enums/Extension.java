package br.com.quaronex.fxcomponents.validation.enums;

/**
 * File extensions of the icon images, without the dot.
 */
public enum Extension {
    PNG("png");
    
    private final String extension;
    
    Extension(String extension) {
        this.extension = extension;
    }
    
    public String get() {
        return extension;
    }
}
