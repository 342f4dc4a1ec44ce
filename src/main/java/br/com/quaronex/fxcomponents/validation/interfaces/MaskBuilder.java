/*
 * Builds a mask string with build and lists the mask divisors it uses.
 */
package br.com.quaronex.fxcomponents.validation.interfaces;

import java.util.List;

public interface MaskBuilder {
    
    public String build();
    
    public List<String> getMaskDivisors();
}
