package br.com.quaronex.fxcomponents.control;

import br.com.quaronex.fxcomponents.control.enums.TextRegex;
import br.com.quaronex.fxcomponents.control.exception.InvalidMaskException;
import br.com.quaronex.fxcomponents.validation.interfaces.MaskBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Realiza a validação do padrão da máscara e constrói uma máscara de acordo com
 * esse padrão. Exemplo: (###) ##-##-##-##-## => (___) __-__-__-__-__
 * 
 */
public class TextMaskBuilder implements MaskBuilder {
	private char patternPlaceHolder = '#';
	private char maskPlaceHolder = '_';
	private String pattern;
	private List<String> patternDivisors = new ArrayList<>();

	public TextMaskBuilder(String pattern) {
		this.pattern = pattern;
	}

	public TextMaskBuilder(String pattern, char patternPlaceHolder, char maskPlaceHolder) {
		this.pattern = pattern;
		this.patternPlaceHolder = patternPlaceHolder;
		this.maskPlaceHolder = maskPlaceHolder;
	}

	/**
	 * Checks against the divisors already in the list. build fills that list only after calling
	 * this method.
	 */
	public void validatePattern() {
		String previousCharPattern = "";

		for (int i = 0; i < pattern.length(); i++) {
			String currentCharPattern = pattern.charAt(i) + "";

			if (patternDivisors.contains(currentCharPattern) && patternDivisors.contains(previousCharPattern)) {
				throw new InvalidMaskException();
			}
		}
	}

	public String build() {
		// Valida o padrão da máscara
		validatePattern();
		patternDivisors.clear();

		StringBuilder result = new StringBuilder();

		for (int i = 0; i < pattern.length(); i++) {
			String currentCharPattern = pattern.charAt(i) + "";

			// O placeholder do padrão e caracteres alfanuméricos viram o
			// placeholder da máscara
			if (currentCharPattern.contains(patternPlaceHolder + "")
					|| currentCharPattern.matches(TextRegex.ALPHANUMERIC.getRegex())) {
				result.append(maskPlaceHolder + "");
			}
			// Adiciona o divisor na máscara
			else {
				result.append(currentCharPattern);
				// Divisors are recorded in order, duplicates included. Each build call records
				// them anew.
				patternDivisors.add(currentCharPattern);
			}
		}

		return result.toString();
	}

	public List<String> getMaskDivisors() {
		return patternDivisors;
	}

	public void setPatternDivisors(List<String> patternDivisors) {
		this.patternDivisors = patternDivisors;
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
