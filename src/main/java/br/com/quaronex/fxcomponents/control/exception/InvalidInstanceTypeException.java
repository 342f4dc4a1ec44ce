/*
 * Unchecked exception that carries only the message passed to its single constructor.
 */
package br.com.quaronex.fxcomponents.control.exception;

public class InvalidInstanceTypeException extends RuntimeException
{

	private static final long serialVersionUID = 1L;
	
	public InvalidInstanceTypeException(String string)
	{
		super(string);
	}

}
