/*
 * Holds an empty main method that does nothing when run.
 */
package br.com.quaronex.fxcomponents.control.mask;

public class Snippet
{

	public static void main(String[] args)
	{
	}

}
