/*
 * Checks DocumentUtil.isValidCnpj: the valid fourteen-digit number passes, while altering either
 * check digit (the 13th or 14th), dropping a digit, or adding the usual punctuation makes it fail.
 */
package br.com.quaronex.fxcomponents.control.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DocumentUtilTest {

	@Test
	void cnpjNeedsFourteenDigitsAndBothCheckDigits() {
		assertTrue(DocumentUtil.isValidCnpj("11222333000181"));
		assertFalse(DocumentUtil.isValidCnpj("11222333000171"));
		assertFalse(DocumentUtil.isValidCnpj("11222333000182"));
		assertFalse(DocumentUtil.isValidCnpj("1122233300018"));
		assertFalse(DocumentUtil.isValidCnpj("11.222.333/0001-81"));
	}
}
