/*
 * Contract for objects that produce a pattern string through build().
 */
package br.com.quaronex.fxcomponents.control.auxiliary.interfaces;

public interface PatternBuilder
{
	public String build();
}
