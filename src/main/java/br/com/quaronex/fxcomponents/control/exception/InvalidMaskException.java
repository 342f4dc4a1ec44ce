/*
 * Unchecked exception with only the default constructor, so it carries no message.
 */
package br.com.quaronex.fxcomponents.control.exception;

public class InvalidMaskException extends RuntimeException
{

	private static final long serialVersionUID = 1L;

}
