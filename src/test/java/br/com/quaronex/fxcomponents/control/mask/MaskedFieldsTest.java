/*
 * Types into each kind of masked field through the Fx helper and checks the shown text, the value
 * and the validator state after each step. shown() builds the field on the FX thread and shows it
 * before returning, so typing starts once the first focus has settled. state() reads the
 * validator's current state. date() builds the expected Date objects.
 */
package br.com.quaronex.fxcomponents.control.mask;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import br.com.quaronex.fxcomponents.Fx;
import br.com.quaronex.fxcomponents.control.AbstractValidationTextField;
import br.com.quaronex.fxcomponents.control.enums.DateTimeType;
import br.com.quaronex.fxcomponents.validation.enums.ValidationFieldState;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.function.Supplier;

import javafx.event.Event;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.VBox;

import org.junit.jupiter.api.Test;

class MaskedFieldsTest {

	private static <F extends AbstractValidationTextField<?>> F shown(Supplier<F> constructor) {
		F field = Fx.call(constructor::get);
		Fx.show(new VBox(field));
		return field;
	}

	private static ValidationFieldState state(AbstractValidationTextField<?> field) {
		return field.getValidator().getState().get();
	}

	@Test
	void typedDigitsFillTheMaskAndAnIncompleteCpfWarnsAndWrongCheckDigitsAreInvalid() {
		CpfField field = shown(CpfField::new);
		assertEquals("___.___.___-__", field.getText());

		// Four of eleven digits: an incomplete CPF is a WARNING with a message, not INVALID.
		Fx.type(field, "1234");
		assertEquals("123.4__.___-__", field.getText());
		assertEquals(ValidationFieldState.WARNING, state(field));
		assertEquals("CPF deve conter 11 dígitos", field.getValidator().getLabelValidation().getText());

		// For 123456789, the first check digit is 0: the sum is 210, and 210 mod 11 = 1 is below
		// 2. The second check digit has a sum of 255, and 255 mod 11 = 2 gives 11 - 2 = 9. So 01
		// is INVALID, and 12345678909 below is valid.
		Fx.type(field, "5678901");
		assertEquals("123.456.789-01", field.getText());
		assertEquals(ValidationFieldState.INVALID, state(field));

		Fx.run(field::clear);
		Fx.type(field, "12345678909");
		assertEquals("12345678909", field.getValue());
		// NONE is the state of a complete, correct CPF.
		assertEquals(ValidationFieldState.NONE, state(field));
	}

	@Test
	void cnpjWithAWrongCheckDigitIsInvalid() {
		CnpjField field = shown(CnpjField::new);
		assertEquals("__.___.___/____-__", field.getText());
		// Thirteen of fourteen digits: still incomplete, so WARNING.
		Fx.type(field, "1122233300018");
		assertEquals(ValidationFieldState.WARNING, state(field));
		// For 112223330001, the first check digit has a sum of 102, and 102 mod 11 = 3 gives 8.
		// With that 8 added, the sum is 120, and 120 mod 11 = 10 gives 1. So the final digit 2 is
		// INVALID, and 11222333000181 is valid.
		Fx.type(field, "2");
		assertEquals("11.222.333/0001-82", field.getText());
		assertEquals(ValidationFieldState.INVALID, state(field));

		Fx.run(field::clear);
		Fx.type(field, "11222333000181");
		assertEquals("11222333000181", field.getValue());
		assertEquals(ValidationFieldState.NONE, state(field));
	}

	@Test
	void celular() {
		CelularField field = shown(CelularField::new);
		assertEquals("__-_____-____", field.getText());
		// Ten of the eleven digits give WARNING. The eleventh completes the mask and clears it.
		Fx.type(field, "1198765432");
		assertEquals(ValidationFieldState.WARNING, state(field));
		Fx.type(field, "1");
		assertEquals("11-98765-4321", field.getText());
		assertEquals("11987654321", field.getValue());
		assertEquals(ValidationFieldState.NONE, state(field));
	}

	@Test
	void telefone() {
		TelefoneField field = shown(TelefoneField::new);
		assertEquals("__-____-____", field.getText());
		// Six of ten digits: WARNING until the mask is full.
		Fx.type(field, "114321");
		assertEquals(ValidationFieldState.WARNING, state(field));
		Fx.type(field, "8765");
		assertEquals("11-4321-8765", field.getText());
		assertEquals(ValidationFieldState.NONE, state(field));
	}

	@Test
	void cep() {
		CepField field = shown(CepField::new);
		assertEquals("_____-___", field.getText());
		Fx.type(field, "0131");
		assertEquals(ValidationFieldState.WARNING, state(field));
		Fx.type(field, "0100");
		assertEquals("01310-100", field.getText());
		// The value drops the dash and keeps the eight digits.
		assertEquals("01310100", field.getValue());
		assertEquals(ValidationFieldState.NONE, state(field));
	}

	@Test
	void placaTakesLettersAndDigits() {
		PlacaVeiculoField field = shown(PlacaVeiculoField::new);
		assertEquals("___-____", field.getText());
		// SHIFT is pressed before the letters and released before the digits, as a keyboard would
		// send them.
		Fx.press(field, KeyCode.SHIFT);
		Fx.type(field, "ABC");
		Fx.run(() -> Event.fireEvent(field, new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.SHIFT,
				false, false, false, false)));
		Fx.type(field, "1234");
		assertEquals("ABC-1234", field.getText());
		assertEquals("ABC1234", field.getValue());
		assertEquals(ValidationFieldState.NONE, state(field));
	}

	@Test
	void emailRefusesOtherCharactersAndIsInvalidUntilComplete() {
		EmailField field = shown(EmailField::new);
		assertEquals("", field.getText());
		// The space is not an allowed e-mail character and is dropped. ana@exemplo has no dot
		// after the @, so it fails the full regex and is INVALID.
		Fx.type(field, "ana @exemplo");
		assertEquals("ana@exemplo", field.getText());
		assertEquals(ValidationFieldState.INVALID, state(field));
		Fx.type(field, ".com.br");
		assertEquals("ana@exemplo.com.br", field.getValue());
		assertEquals(ValidationFieldState.NONE, state(field));
	}

	@Test
	void dateRefusesImpossibleDigitsAndGivesADate() {
		DateTimeField field = shown(DateTimeField::new);
		assertEquals("__/__/____", field.getText());
		// No day starts with 4, so the digit is refused and the mask stays empty.
		Fx.type(field, "4");
		assertEquals("__/__/____", field.getText());
		Fx.type(field, "1712202");
		// 17/12/202_ is incomplete, and for a date that shows as INVALID, not WARNING.
		assertEquals(ValidationFieldState.INVALID, state(field));
		Fx.type(field, "6");
		assertEquals("17/12/2026", field.getText());
		assertEquals(date(2026, 12, 17), field.getValue());
		assertEquals(ValidationFieldState.NONE, state(field));

		Fx.run(() -> field.setValue(date(2021, 3, 5)));
		assertEquals("05/03/2021", field.getText());
	}

	@Test
	void hourRefusesHoursOver23AndMinutesOver59() {
		HoraField field = shown(HoraField::new);
		assertEquals("__:__", field.getText());
		Fx.type(field, "2");
		// A 4 after a 2 would make hour 24, so it is refused.
		Fx.type(field, "4");
		assertEquals("2_:__", field.getText());
		// The 3 completes hour 23, and the caret steps over the colon to the minutes.
		Fx.type(field, "36");
		assertEquals("23:6_", field.getText());
		// A 0 after the 6 would make minute 60, so it is refused.
		Fx.type(field, "0");
		assertEquals("23:6_", field.getText());
	}

	@Test
	void hourValueFromTypedDigitsAndFromSetValue() {
		HoraField field = shown(HoraField::new);
		Fx.type(field, "143");
		// The value stays null until all four digits are in.
		assertNull(field.getValue());
		Fx.type(field, "0");
		assertEquals("14:30", field.getText());
		assertEquals(LocalTime.of(14, 30), field.getValue());

		Fx.run(() -> field.setValue(LocalTime.of(9, 15)));
		assertEquals("09:15", field.getText());
		assertEquals(LocalTime.of(9, 15), field.getValue());
	}

	@Test
	void dateTypeChangedAfterConstructionStillTypes() {
		DateTimeField field = shown(DateTimeField::new);
		// Changing the type after construction swaps the mask to month and year at once.
		Fx.run(() -> field.setDateTimeType(DateTimeType.MM_YYYY));
		assertEquals("__/____", field.getText());
		Fx.type(field, "122021");
		assertEquals("12/2021", field.getText());
		// A month-year entry gives the first day of that month.
		assertEquals(date(2021, 12, 1), field.getValue());
		Fx.run(() -> field.setValue(date(2021, 11, 1)));
		assertEquals("11/2021", field.getText());

		Fx.run(() -> field.setDateTimeType(DateTimeType.DD_MM_YYYY));
		// clear after switching back gives the day-month-year mask before typing.
		Fx.run(field::clear);
		Fx.type(field, "05032021");
		assertEquals("05/03/2021", field.getText());
		assertEquals(date(2021, 3, 5), field.getValue());
	}

	@Test
	void moneyDigitsEnterFromTheRightUpToSixIntegerDigits() {
		BigDecimalField field = shown(BigDecimalField::new);
		assertEquals("0,00", field.getText());
		Fx.type(field, "123456");
		// Digits enter from the right: 123456 becomes 1234.56.
		assertEquals("1.234,56", field.getText());
		assertEquals(new BigDecimal("1234.56"), field.getValue());
		Fx.press(field, KeyCode.BACK_SPACE);
		// Backspace drops the last digit and shifts the rest right: 123,45.
		assertEquals("123,45", field.getText());
		Fx.type(field, "789012");
		// 7, 8 and 9 make 123457,89, which has six integer digits. The 0, 1 and 2 after that are
		// refused.
		assertEquals("123.457,89", field.getText());

		Fx.run(field::selectAll);
		// Text with a decimal comma replaces the whole value and is shown with two fraction
		// digits.
		Fx.run(() -> field.replaceSelection("9,5"));
		assertEquals("9,50", field.getText());
		assertEquals(new BigDecimal("9.50"), field.getValue());
		Fx.run(field::clear);
		assertEquals("0,00", field.getText());
		// compareTo is used because equals on BigDecimal also compares the scale.
		assertEquals(0, BigDecimal.ZERO.compareTo(field.getValue()));
	}

	/**
	 * Midnight in the system zone, so the comparison with the field's Date holds in whichever zone
	 * the tests run.
	 */
	static Date date(int year, int month, int day) {
		return Date.from(LocalDate.of(year, month, day).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}
}
