/*
 * Base for masked date fields: holds a Joda-Time formatter, the mask pattern and the TextRegex
 * that describes accepted text. validate walks pattern and text together, collects the digits
 * under d, M and y positions while ignoring '_' placeholders, and rejects input that can no longer
 * grow into a valid day, month or year. onValidate maps the whole text to a ValidationFieldState
 * through the TextRegex filter and full regex. Subclasses supply applyPatternFormat to insert
 * separators into raw digits.
 */
package br.com.quaronex.fxcomponents.validation.control;

import br.com.quaronex.fxcomponents.control.enums.TextRegex;
import br.com.quaronex.fxcomponents.validation.enums.ValidationFieldState;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public abstract class AbstractDateTimeFieldType {

	private DateTimeFormatter formatter;

	private TextRegex textType;

	private String pattern;

	public AbstractDateTimeFieldType(String pattern, TextRegex textType) {
		setFormatter(DateTimeFormat.forPattern(pattern));
		setPattern(pattern);
		setTextType(textType);
	}

	/**
	 * Lets the mask pattern differ from the pattern the formatter parses and prints with.
	 */
	public AbstractDateTimeFieldType(String pattern, String formatter, TextRegex textType) {
		setFormatter(DateTimeFormat.forPattern(formatter));
		setPattern(pattern);
		setTextType(textType);
	}

	public boolean validate(String newValue) {

		String dayString = "";

		String monthString = "";

		String yearString = "";

		String dayPatternString = "";

		String monthPatternString = "";

		// newValue must be at least as long as the pattern, because each pattern index is also
		// read from the text.
		for (int i = 0; i < getPattern().length(); i++) {
			char charPattern = getPattern().charAt(i);

			char charText = newValue.charAt(i);

			if (charPattern == 'd') {

				dayPatternString = dayPatternString + charPattern;

				if (charText != '_') {
					dayString = dayString + charText;
				}
			}

			if (charPattern == 'M') {

				monthPatternString = monthPatternString + charPattern;

				if (charText != '_') {
					monthString = monthString + charText;
				}
			}

			if (charPattern == 'y') {

				if (charText != '_') {
					yearString = yearString + charText;
				}
			}
		}

		// Unfilled parts count as 0, which every range check below lets through.
		int day = !dayString.isEmpty() ? Integer.parseInt(dayString) : 0;

		int month = !monthString.isEmpty() ? Integer.parseInt(monthString) : 0;

		int year = !yearString.isEmpty() ? Integer.parseInt(yearString) : 0;

		// With a two-letter day mask, "00" fails, and a single typed digit from 4 to 9 fails since
		// no day starts with it: "4_" gives day 4 and returns false, "3_" passes, "35" fails on
		// day > 31.
		if (dayPatternString.length() == 2
				&& (dayString.equals("00") || (!dayString.startsWith("0") && day > 3 && day < 10))) {
			return false;
		} else if (day > 31) {
			return false;
		}

		// Same idea for a two-letter month: "00" fails, "2_" fails because no month starts with 2,
		// "1_" passes, "13" fails on month > 12.
		if (monthPatternString.length() == 2
				&& (monthString.equals("00") || (!monthString.startsWith("0") && month > 1 && month < 10))) {
			return false;
		} else if (month > 12) {
			return false;
		}

		// A leading zero fails; then each length keeps only prefixes of 1000 to 2099: one digit 1
		// or 2, two digits 10 to 20, three digits 100 to 209, four digits up to 2099. So "19" and
		// "205" pass, "21" and "2100" fail.
		if (yearString.startsWith("0")) {
			return false;
		} else if (year < 10 && year > 2 || year < 100 && year > 20 || year < 1000 && year > 209 || year > 2099) {
			return false;
		}

		return true;
	}

	/**
	 * Text that filters down to nothing (only mask characters) and text matching the full regex
	 * both give NONE; anything else is INVALID. newValue must be a String and oldValue is not
	 * read.
	 */
	public ValidationFieldState onValidate(Object oldValue, Object newValue) {
		String newValueString = (String) newValue;

		if (getTextType().filter(newValueString).isEmpty()) {
			return ValidationFieldState.NONE;
		}

		if (newValueString.matches(getTextType().getFullRegex())) {
			return ValidationFieldState.NONE;
		}

		return ValidationFieldState.INVALID;
	}

	/**
	 * Turns raw digits into the masked form for this field's pattern.
	 */
	public abstract String applyPatternFormat(String dateString);

	public DateTimeFormatter getFormatter() {
		return formatter;
	}

	public void setFormatter(DateTimeFormatter formatter) {
		this.formatter = formatter;
	}

	public TextRegex getTextType() {
		return textType;
	}

	public void setTextType(TextRegex textType) {
		this.textType = textType;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

}
