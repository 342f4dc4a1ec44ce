/*
 * Checks the date and time field types on partly filled masks, where '_' marks an empty slot.
 * validate rejects typed digits that no complete value could start with. onValidate gives a state
 * for the text, and applyPatternFormat inserts separators into bare digits.
 */
package br.com.quaronex.fxcomponents.validation.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.quaronex.fxcomponents.validation.enums.ValidationFieldState;

import org.junit.jupiter.api.Test;

class DateTimeFieldTypeTest {

	@Test
	void digitsThatCannotMakeADateAreRefused() {
		FullDateTimeFieldType date = new FullDateTimeFieldType();
		assertTrue(date.validate("3_/__/____"));
		// A day cannot start with 4, and 00 and 32 are out of range.
		assertFalse(date.validate("4_/__/____"));
		assertFalse(date.validate("00/__/____"));
		assertFalse(date.validate("32/__/____"));
		assertTrue(date.validate("31/1_/____"));
		// A month can start with 1 but not with 2, since 2_ would exceed 12.
		assertFalse(date.validate("31/2_/____"));
		assertFalse(date.validate("31/13/____"));
		assertTrue(date.validate("31/12/20__"));
		// Years starting with 20 pass up to 2099, while 21__, 0___ and 2100 are refused.
		assertFalse(date.validate("31/12/21__"));
		assertFalse(date.validate("31/12/0___"));
		assertTrue(date.validate("31/12/2099"));
		assertFalse(date.validate("31/12/2100"));
		assertFalse(new FullMonthFullYearDateTimeFieldType().validate("13/2021"));

		// A blank mask and a complete date give NONE; the short, malformed year gives INVALID.
		assertEquals(ValidationFieldState.NONE, date.onValidate(null, "__/__/____"));
		assertEquals(ValidationFieldState.INVALID, date.onValidate(null, "31/12/2__"));
		assertEquals(ValidationFieldState.NONE, date.onValidate(null, "31/12/2021"));
		assertEquals("25/12/2020", date.applyPatternFormat("25122020"));
		assertEquals("12/2020", new FullMonthFullYearDateTimeFieldType().applyPatternFormat("122020"));

		LocalTimeFieldType hour = new LocalTimeFieldType();
		assertTrue(hour.validate("23:59"));
		assertFalse(hour.validate("24:__"));
		assertFalse(hour.validate("23:60"));
	}
}
