/*
 * Derives the starting numeric value of a BigDecimal mask from a number pattern such as the
 * "###,##0.00" that BigDecimalPatternBuilder produces. buildValue first validates the pattern,
 * then keeps only its mask placeholders and separators and parses them as a BigDecimal. build
 * formats that value back into text with a BigDecimalUtil made from the same pattern. Each
 * buildValue call also refills the maskDivisors list, which getMaskDivisors returns.
 */
package br.com.quaronex.fxcomponents.control.auxiliary;

import br.com.quaronex.fxcomponents.control.exception.InvalidMaskException;
import br.com.quaronex.fxcomponents.control.util.BigDecimalUtil;
import br.com.quaronex.fxcomponents.validation.interfaces.MaskBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Esta classe auxiliar gera o valor inicial da máscara de números do tipo
 * <code>java.math.BigDecimal</code> a partir de um padrão (pattern), como o
 * gerado pela classe <code>BigDecimalPatternBuilder</code>.
 * 
 * O padrão não pode conter mais de um separador decimal ".".
 * 
 * @see BigDecimalPatternBuilder
 * @see InvalidMaskException
*/
public class BigDecimalMaskBuilder implements MaskBuilder {

	private char patternPlaceHolder = '#';
	/**
	 * Pattern characters equal to this are copied into the mask. With the default '0', these are
	 * the digits that are always shown.
	 */
	private char maskPlaceHolder = '0';
	
	/**
	 * In the pattern, ',' groups integer digits and '.' starts the fraction. This is the reverse
	 * of the text BigDecimalMaskSupport displays.
	 */
	private final char INTEGER_DIGITS_SEPARATOR = ',';
	private final char FRACTION_DIGITS_SEPARATOR = '.';
	
	private String pattern;
	
	private List<String> maskDivisors = new ArrayList<String>();
	
	/**
	 * Instancia um objeto BigDecimalMaskBuilder
	 *
	 * @param pattern Padrão utilzado para mascarar um TextField ou um PasswordField
	 * 
	 * @see javafx.scene.control.TextField
	 * @see javafx.scene.control.PasswordField
	 */
	public BigDecimalMaskBuilder(final String pattern) {
		this.pattern = pattern;
	}
	
	public BigDecimalMaskBuilder(final String pattern, final char patternPlaceHolder, final char maskPlaceHolder) {
		this.pattern = pattern;
		this.patternPlaceHolder = patternPlaceHolder;
		this.maskPlaceHolder = maskPlaceHolder;
	}
	
	/**
	 * Throws InvalidMaskException when splitting on '.' yields more than two pieces, e.g. "#.#.#".
	 * A pattern with no '.' passes.
	 */
	public void validatePattern() {
		
		if (this.pattern.split("\\.").length > 2) {
			throw new InvalidMaskException();
		}
	}
	
	public String build() {
		return new BigDecimalUtil(this.pattern).format(this.buildValue());
	}
	
	public BigDecimal buildValue() {
		
		this.validatePattern();
		
		// Both divisors are recorded anew on every call.
		this.maskDivisors.clear();
		this.maskDivisors.add(",");
		this.maskDivisors.add(".");
		
		StringBuilder result = new StringBuilder();
		
		char currentCharPattern;
		
		boolean isLastResultPlaceHolder;
		// Tracing "###,##0.00": each '#' is skipped and the ',' is dropped because nothing has
		// been kept yet. Then '0', '.', '0' and '0' are kept, giving "0.00".
		for (int i = 0; i < this.pattern.length(); i++) {
			
			currentCharPattern = this.pattern.charAt(i);
			
			// Computed before the current character is appended, so it tells whether the mask
			// built so far ends in a placeholder.
			isLastResultPlaceHolder = (result.length() > 0) ? (result.charAt(result.length() - 1) == maskPlaceHolder) : false;
			
			if (currentCharPattern == maskPlaceHolder) {
				
				result.append(this.maskPlaceHolder);
				
			} else if ((currentCharPattern == INTEGER_DIGITS_SEPARATOR) && isLastResultPlaceHolder) {
				
				// A grouping ',' is kept only right after a kept placeholder. One that follows
				// only '#' characters is dropped.
				result.append(INTEGER_DIGITS_SEPARATOR);
				
			} else if (currentCharPattern == FRACTION_DIGITS_SEPARATOR) {
				
				result.append(FRACTION_DIGITS_SEPARATOR);
			}
		}
		
		// The kept characters are parsed exactly as they stand, so the pattern must reduce to a
		// valid BigDecimal literal.
		return new BigDecimal(result.toString());
	}
	
	/**
	 * Prints the pattern for two fraction digits, "###,##0.00", and then the mask text formatted
	 * from its value 0.00.
	 */
	public static void main(String[] args) {
		
		String build = new BigDecimalPatternBuilder(2).build();
		System.out.println("build: " + build);
		
		final BigDecimalMaskBuilder bigDecimalMaskBuilder = new BigDecimalMaskBuilder(build);
		System.out.println("bigDecimalMaskBuilder.build(): " + bigDecimalMaskBuilder.build());
	}

	/**
	 * Returns the list itself, not a copy, so changes made by the caller show up here.
	 */
	public List<String> getMaskDivisors() {
		return this.maskDivisors;
	}

	public void setMaskDivisors(List<String> maskDivisors) {
		this.maskDivisors = maskDivisors;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public char getPatternPlaceHolder() {
		return patternPlaceHolder;
	}

	public void setPatternPlaceHolder(char patternPlaceHolder) {
		this.patternPlaceHolder = patternPlaceHolder;
	}

	public char getMaskPlaceHolder() {
		return maskPlaceHolder;
	}

	public void setMaskPlaceHolder(char maskPlaceHolder) {
		this.maskPlaceHolder = maskPlaceHolder;
	}
}
