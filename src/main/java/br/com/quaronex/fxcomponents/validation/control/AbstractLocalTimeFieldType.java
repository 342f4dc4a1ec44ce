/*
 * Base for masked time fields, holding a java.time DateTimeFormatter, the mask pattern and the
 * TextRegex. validate pairs pattern and text by index, collects the digits under H and m while
 * skipping '_' placeholders, and rejects an hour above 23 or a minute above 59. onValidate gives
 * NONE for empty or fully matching text and INVALID otherwise, and subclasses provide
 * applyPatternFormat.
 */
package br.com.quaronex.fxcomponents.validation.control;

import br.com.quaronex.fxcomponents.control.enums.TextRegex;
import br.com.quaronex.fxcomponents.validation.enums.ValidationFieldState;

import java.time.format.DateTimeFormatter;

public abstract class AbstractLocalTimeFieldType {

	private DateTimeFormatter formatter;

	private TextRegex textType;

	private String pattern;

	public AbstractLocalTimeFieldType(String pattern, TextRegex textType) {
		setFormatter(DateTimeFormatter.ofPattern(pattern));
		setPattern(pattern);
		setTextType(textType);
	}

	/**
	 * Lets the mask pattern differ from the formatter's pattern.
	 */
	public AbstractLocalTimeFieldType(String pattern, String formatter, TextRegex textType) {
		setFormatter(DateTimeFormatter.ofPattern(formatter));
		setPattern(pattern);
		setTextType(textType);
	}

	public boolean validate(String newValue) {

		String hourString = "";

		String minuteString = "";

		String hourPatternString = "";

		String minutePatternString = "";

		// newValue must be at least as long as the pattern, since characters are paired by index.
		for (int i = 0; i < getPattern().length(); i++) {
			char charPattern = getPattern().charAt(i);

			char charText = newValue.charAt(i);

			if (charPattern == 'H') {

				hourPatternString = hourPatternString + charPattern;

				if (charText != '_') {
					hourString = hourString + charText;
				}
			}

			if (charPattern == 'm') {

				minutePatternString = minutePatternString + charPattern;

				if (charText != '_') {
					minuteString = minuteString + charText;
				}
			}
		}

		// Unfilled parts count as 0 and pass the checks below.
		int hour = !hourString.isEmpty() ? Integer.parseInt(hourString) : 0;

		int minute = !minuteString.isEmpty() ? Integer.parseInt(minuteString) : 0;

		// Applies only when the pattern has exactly two H; a partial value is checked as typed, so
		// "2_" reads as hour 2 and passes while "25" fails.
		if (hourPatternString.length() == 2 && hour > 23) {
			return false;
		}

		// Likewise "6_" reads as minute 6 and passes, while "61" fails.
		if (minutePatternString.length() == 2 && minute > 59) {
			return false;
		}

		return true;
	}

	/**
	 * Empty after filtering or a full regex match gives NONE, anything else INVALID; newValue must
	 * be a String and oldValue is not read.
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

	public abstract String applyPatternFormat(String timeString);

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
