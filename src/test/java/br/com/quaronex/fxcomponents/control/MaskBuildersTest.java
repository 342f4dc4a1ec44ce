/*
 * Checks the strings built by the pattern and mask builders, and the sample lines their main
 * methods print. System.out is swapped for a buffer while the mains run and restored in finally,
 * so later output goes to the console again.
 */
package br.com.quaronex.fxcomponents.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.quaronex.fxcomponents.control.auxiliary.BigDecimalMaskBuilder;
import br.com.quaronex.fxcomponents.control.auxiliary.BigDecimalPatternBuilder;
import br.com.quaronex.fxcomponents.control.exception.InvalidMaskException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

class MaskBuildersTest {

	@Test
	void patternsAndMasksAreBuilt() {
		// Only the resulting pattern strings are checked here. Two fraction digits give the money
		// pattern ###,##0.00.
		assertEquals("###,##0.00", new BigDecimalPatternBuilder(2).build());
		assertEquals("##0,000.0#", new BigDecimalPatternBuilder(4, 0, 1, 2).build());

		// From ###,##0.00 the builder derives the zero value 0.00, the divisors comma and dot, and
		// the shown mask 0,00 with a decimal comma.
		BigDecimalMaskBuilder money = new BigDecimalMaskBuilder("###,##0.00");
		assertEquals(new BigDecimal("0.00"), money.buildValue());
		assertEquals(List.of(",", "."), money.getMaskDivisors());
		assertEquals("0,00", money.build());
		// A pattern with two dots can't be turned into a value, so building one throws
		// InvalidMaskException.
		assertThrows(InvalidMaskException.class, () -> new BigDecimalMaskBuilder("0.0.0").buildValue());

		// Each # becomes an underscore, and every other character is kept as a divisor, in order:
		// parenthesis, parenthesis, space, dash.
		TextMaskBuilder text = new TextMaskBuilder("(###) ##-##");
		assertEquals("(___) __-__", text.build());
		assertEquals(List.of("(", ")", " ", "-"), text.getMaskDivisors());
		// The slot and placeholder characters can be chosen: here @ marks a slot and * is shown in
		// it.
		assertEquals("**/**", new TextMaskBuilder("@@/@@", '@', '*').build());
	}

	@Test
	void theBuildersMainPrintsTheirSample() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			BigDecimalPatternBuilder.main(new String[0]);
			BigDecimalMaskBuilder.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// The first line comes from BigDecimalPatternBuilder.main and the second from
		// BigDecimalMaskBuilder.main.
		assertTrue(printed.toString().contains("saída1: ###,##0.00"));
		assertTrue(printed.toString().contains("bigDecimalMaskBuilder.build(): 0,00"));
	}
}
