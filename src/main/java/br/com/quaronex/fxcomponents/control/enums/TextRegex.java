package br.com.quaronex.fxcomponents.control.enums;

/**
 * Character classes accepted by the fields. Each constant holds the regex of one allowed
 * character and the regex of a complete value as the field shows it, divisors included.
 */
public enum TextRegex {
	TEXT("[\\s\\S]"),
	ALPHANUMERIC("[a-zA-Z0-9]"),
	NUMERIC("[0-9]"),
	CELULAR("[0-9]", "[0-9]{2}-[0-9]{5}-[0-9]{4}"),
	TELEFONE("[0-9]", "[0-9]{2}-[0-9]{4}-[0-9]{4}"),
	CEP("[0-9]", "[0-9]{5}-[0-9]{3}"),
	HORA("[0-9]", "[0-9]{2}:[0-9]{2}"),
	FULL_DATE("[0-9]", "[0-9]{2}/[0-9]{2}/[0-9]{4}"),
	FULL_MONTH_FULL_YEAR_DATE("[0-9]", "[0-9]{2}/[0-9]{4}"),
	PLACA_VEICULO("[a-zA-Z0-9]", "[a-zA-Z]{3}-[0-9]{4}"),
	EMAIL("[a-zA-Z0-9._%+@-]", "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+");

	private String regexSingleChar;

	private String fullRegex;

	private TextRegex(final String regexSingleChar) {
		this(regexSingleChar, regexSingleChar + "+");
	}

	private TextRegex(final String regexSingleChar, final String fullRegex) {
		this.regexSingleChar = regexSingleChar;
		this.fullRegex = fullRegex;
	}

	public String getRegexSingleChar() {
		return regexSingleChar;
	}

	public String getRegex() {
		return regexSingleChar + "+";
	}

	public String getRegexEmptyIsValid() {
		return regexSingleChar + "*";
	}

	public String getFullRegex() {
		return fullRegex;
	}

	/**
	 * Keeps only the characters allowed by the single-char regex, so mask placeholders and
	 * divisors are dropped: "123.4__.___-__" gives "1234" for NUMERIC.
	 */
	public String filter(final String text) {
		return text.replaceAll("(?!" + regexSingleChar + ")[\\s\\S]", "");
	}
}
