/*
 * Builds a number pattern with six integer places and a configurable fraction. build writes six
 * integer characters, grouped by a ',' after the third, using trailing '0's for the required
 * integer digits and '#' for the rest. It then adds '.' and the fraction places. The one-argument
 * constructor asks for one integer digit and a fixed fraction length, so 2 gives "###,##0.00".
 */
package br.com.quaronex.fxcomponents.control.auxiliary;

import br.com.quaronex.fxcomponents.control.auxiliary.interfaces.PatternBuilder;

public class BigDecimalPatternBuilder implements PatternBuilder {

	private char integerSeparator = ',';
	private char fractionSeparator = '.';
	
	int minIntegerDigits;
	int maxIntegerDigits;
	int minFractionDigits;
	int maxFractionDigits;
	
	public BigDecimalPatternBuilder(final int fractionDigits) {
		this(1, 0, fractionDigits, fractionDigits);
	}
	
	public BigDecimalPatternBuilder(final int minIntegerDigits, final int maxIntegerDigits, final int minFractionDigits, final int maxFractionDigits) {
		this.minIntegerDigits = minIntegerDigits;
		this.maxIntegerDigits = maxIntegerDigits;
		this.minFractionDigits = minFractionDigits;
		this.maxFractionDigits = maxFractionDigits;
	}
	
	public String build() {
		
		final StringBuilder builder = new StringBuilder();
		
		int integerSeparatorCounter = 0;
		// A minIntegerDigits of 6 or more makes every place '0'. A value of 0 or less leaves every
		// place '#'.
		for (int i = 0; i < 6; i++) {
			
			final int difference = (6 - minIntegerDigits);
			
			if (i >= difference) {
				builder.append(0);
			} else {
				builder.append('#');
			}
			
			integerSeparatorCounter++;
			// The counter is never reset, so only one separator is written, after the third place.
			if (integerSeparatorCounter == 3) {
				builder.append(this.integerSeparator);
			}
		}
		
		if ( (minFractionDigits > 0) || (maxFractionDigits > 0) ) {
			
			builder.append(this.fractionSeparator);
			
			// Writes maxFractionDigits places, the first minFractionDigits of them as '0'. With
			// min 2 and max 3 the fraction is ".00#". If only minFractionDigits is positive, the
			// '.' stands alone.
			for (int i = 0; i < maxFractionDigits; i++) {
				
				if (i < minFractionDigits) {
					builder.append(0);
				} else {
					builder.append('#');
				}
			}
		}
		
		return builder.toString();
	}
	
	/**
	 * Both builders describe the same pattern, so both lines print "###,##0.00".
	 */
	public static void main(String[] args) {
		
		BigDecimalPatternBuilder builder;
		
		builder = new BigDecimalPatternBuilder(2);
		System.out.println("saída1: " + builder.build());
		
		builder  =  new  BigDecimalPatternBuilder(1,0,2,2);
		System.out.println("saída2: " + builder.build());
	}

	public char getIntegerSeparator() {
		return integerSeparator;
	}

	public void setIntegerSeparator(char integerSeparator) {
		this.integerSeparator = integerSeparator;
	}

	public char getFractionSeparator() {
		return fractionSeparator;
	}

	public void setFractionSeparator(char fractionSeparator) {
		this.fractionSeparator = fractionSeparator;
	}
}
