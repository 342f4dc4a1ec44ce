/*
 * Checks BigDecimalUtil's conversions between BigDecimal and text. The expected strings assume a
 * default locale that groups thousands with '.' and uses ',' as the decimal sign. Null formats to
 * null, and the pattern constructor plus the rounding and digit setters reshape later output.
 */
package br.com.quaronex.fxcomponents.control.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.junit.jupiter.api.Test;

class BigDecimalUtilTest {

	@Test
	void formatsAndParsesInTheDefaultLocale() {
		BigDecimalUtil util = new BigDecimalUtil();
		assertEquals("1.234,50", util.format(new BigDecimal("1234.5")));
		assertEquals("1,2346", util.format(new BigDecimal("1.23455")));
		assertNull(util.format(null));
		assertEquals(new BigDecimal("1234.56"), util.toBigDecimal("1.234,56"));
		assertEquals(BigDecimal.ZERO, util.toBigDecimal(""));
		assertNull(util.toBigDecimal("abc"));

		BigDecimalUtil oneDigit = new BigDecimalUtil("#,##0.0");
		assertEquals("1.234,6", oneDigit.format(new BigDecimal("1234.55")));
		oneDigit.setRoundingMode(RoundingMode.DOWN);
		oneDigit.setMinIntegerDigits(3);
		// DOWN truncates 1.59 to 1.5 rather than rounding it to 1.6, and three minimum integer
		// digits pad 1 to 001.
		assertEquals("001,5", oneDigit.format(new BigDecimal("1.59")));
		oneDigit.setMaxFractionDigits(0);
		assertEquals(0, oneDigit.getMaxFractionDigits());
		assertEquals("001", oneDigit.format(new BigDecimal("1.59")));
	}
}
