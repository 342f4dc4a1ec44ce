/*
 * Keeps a JavaFX TextField holding a formatted BigDecimal as the user types, deletes and pastes,
 * with '.' grouping integer digits and ',' before the fraction. Each edit parses the display into
 * a plain decimal string, maps the display position onto it by skipping grouping dots, and splices
 * a digit in or out. It then reformats the text and moves the caret by the length change. Digits
 * typed into the fraction push earlier digits left, calculator style. The insertion and removal
 * flags coordinate with the caret listener, which hops over divisors. setIntegerDigits must be
 * given a positive limit before any character can be added.
 */
package br.com.quaronex.fxcomponents.control.auxiliary;

import br.com.quaronex.fxcomponents.control.AbstractMaskSupport;
import br.com.quaronex.fxcomponents.control.enums.TextRegex;
import br.com.quaronex.fxcomponents.control.util.BigDecimalUtil;
import br.com.quaronex.fxcomponents.control.util.TextFieldUtil;
import br.com.quaronex.fxcomponents.validation.interfaces.MaskarableTextField;

import java.math.BigDecimal;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TextField;

/**
 * Esta classe auxiliar implementa o suporte a máscara de números do tipo
 * <code>java.math.BigDecimal</code> em um JavaFX TextField, a partir de um padrão (pattern).
 * O texto exibido usa "." como divisor da parte inteira e "," como divisor da parte fracionária.
 * 
 * @see javafx.scene.control.TextField
 * @see BigDecimalMaskBuilder
*/
public class BigDecimalMaskSupport extends AbstractMaskSupport {
	
	public static final char INTEGER_DIVISOR = '.';
	public static final char FRACTION_DIVISOR = ',';
	
	private BigDecimalUtil util = new BigDecimalUtil();
	/**
	 * Formatted text of the pattern's starting value from BigDecimalMaskBuilder. clear restores
	 * it.
	 */
	private String initialValue;
	
	/**
	 * Upper bound on integer-part digits, checked by isExceedMaxIntegerChars. At the default of 0,
	 * every addChar is refused.
	 */
	private int integerDigits;
	
	/**
	 * How much the text length changed in the last edit. It is added to the caret position so the
	 * caret stays beside the edited digit.
	 */
	private int increasedTextLength;
	/**
	 * Set at the start of addChar and cleared by a runnable queued there. While it is set, the
	 * caret listener does not push the caret past a leading zero.
	 */
	private boolean insertion;
	/**
	 * Set by removeChar and cleared by a runnable queued after its caret request. While it is set,
	 * the caret listener does not hop over divisors.
	 */
	private boolean removal;
	
	public BigDecimalMaskSupport(final MaskarableTextField field, final String pattern) {
		super(field, new BigDecimalMaskBuilder(pattern));
		
		this.initialValue = new BigDecimalMaskBuilder(pattern).build();
		
		this.setTextType(TextRegex.NUMERIC);
		this.util.applyPattern(pattern);
	}
	
	@Override
	protected void registerListeners() {
		super.registerListeners();
		
		final TextField field = (TextField) this.getField();
		
		// When the field gains focus with nothing selected, selecting the whole text is requested
		// from a Platform.runLater, so it runs after the focus change has been handled.
		field.focusedProperty().addListener(new ChangeListener<Boolean>() {
		    public void changed(final ObservableValue<? extends Boolean> observable, final Boolean oldValue, final Boolean newValue) {
		        if (newValue && field.getSelection().getLength() == 0) { // is focused && nothing is selected
		        	
		        	Platform.runLater(new Runnable() {
						
						@Override
						public void run() {
							TextFieldUtil.selectAllRunLater(field);
						}
					});
		        	return;
		        }
		    }
		});
		
		field.caretPositionProperty().addListener(new ChangeListener<Number>() {

			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				
				if (field.isFocused()) {
					final String previousChar = TextFieldUtil.getPreviousChar(field);
					final String currentChar = TextFieldUtil.getCurrentChar(field);
					
					// A caret landing at position 0 in front of a '0' is pushed one place right,
					// unless an insertion caused the move.
					if ((newValue.intValue() == 0) && (currentChar.charAt(0) == '0') && !insertion) {
						TextFieldUtil.nextCaretPositionRunLater(field, 1);
					}
					
					// When the caret crosses a divisor, e.g. moving from 1 to 2 across '.' in
					// "1.234,56", it moves one more step in the same direction. If text is
					// selected or shift is held, the selection grows instead, so the caret does
					// not stop just behind the divisor.
					if (oldValue.intValue() < newValue.intValue()) { // right
						
						if (getMaskDivisors().contains(previousChar) && !removal) {
							if (field.getSelection().getLength() >= 1 || isShiftKeyPressed()) { 
								field.selectPositionCaret(field.getCaretPosition() + 1);
							} else {
								TextFieldUtil.nextCaretPositionRunLater(field, 1);
							}
						}
					} else { // left
						if (getMaskDivisors().contains(previousChar) && !removal) {
							if (field.getSelection().getLength() >= 1 || isShiftKeyPressed()) { 
								field.selectPositionCaret(field.getCaretPosition() - 1);
							} else {
								TextFieldUtil.previousCaretPositionRunLater(field, 1);
							}
						}
					}
				}
			}
		});
	}
	
	@Override
	protected void registerEventFilters() {
		super.registerEventFilters();
	}

	/**
	 * Desloca o valor do campo uma casa decimal para a esquerda (multiplica por 10).
	 */
	protected void pullChars() {
		
		final TextField field = (TextField) this.getField();

		final String initialText = field.getText();

		// Moving the point right multiplies the value by ten. increasedTextLength records how many
		// characters the reformatted text gained.
		BigDecimal textBigDecimal = util.toBigDecimal(initialText);
		textBigDecimal = textBigDecimal.movePointRight(1);
		
		final String finalText = util.format(textBigDecimal);
		this.increasedTextLength = (finalText.length() - initialText.length());
		field.setText(finalText);
	}

	/**
	 * Types one character at a display position and returns whether it was accepted. A character
	 * that fails the text type's single-character regex is refused without changing the text. Any
	 * character is refused while the integer part is full.
	 */
	public boolean addChar(final int charToAddPos, final char charToAdd) {
		
		this.insertion = true;
		Platform.runLater(new Runnable() {
			
			@Override
			public void run() {
				insertion = false;
			}
		});
		
		final TextField field = (TextField) this.getField();
		
		if (!(charToAdd + "").matches(this.getTextType().getRegexSingleChar())) {
			return false;
		}
		
		final String text = field.getText();
		
		// Plain digits with '.' as the point, e.g. "1234.56" for the displayed "1.234,56". This is
		// the string that gets spliced.
		String textBigDecimal = this.util.toBigDecimal(text).toString();
		// Counts the grouping dots in the display. In the fraction branch they all lie before the
		// caret, and the ',' maps onto the '.', so subtracting this count turns a display position
		// into a plain-string index.
		final int integerSeparatorCount = text.split("\\.").length - 1;

		String startText = "";
		String endText = "";
		
		final int fractionDivisorPos = text.indexOf(FRACTION_DIVISOR); // get fraction DIVISOR
		// A position equal to fractionDivisorPos sits just before the ',' and counts as the
		// integer part.
		final boolean caretIsAfterFractionDivisor = (charToAddPos > fractionDivisorPos);
		
		// Checked against the text before the edit. A full integer part therefore also blocks
		// fraction digits, which would push a digit into it.
		if (isExceedMaxIntegerChars()) {
			return false;
		}
		
		/* GET CHARS SPLIT */
		if (caretIsAfterFractionDivisor) { // X,XX
			
			// Typing '7' at position 8 of "1.234,56": startText "1234.56" times ten is "12345.6"
			// and endText is empty, giving "12345.67", shown as "12.345,67".
			startText = textBigDecimal.substring(0, charToAddPos - integerSeparatorCount);
			startText = new BigDecimal(startText).movePointRight(1).toString();
			
			endText = textBigDecimal.substring(charToAddPos - integerSeparatorCount);
			
			// At position 6, startText "1234.5" becomes "12345" with no point, so the point is
			// added back before the new digit: "12345" + "." + "7" + "6" gives "12345.76".
			if (!startText.contains(".")) {
				textBigDecimal = startText + "." + charToAdd + endText;
			} else {
				textBigDecimal = startText + charToAdd + endText;
			}
			
		} else { // XXX,00

			int integerDivisors = 0;
			
			// Counts only the dots before the caret, since dots after it do not shift the
			// plain-string index. For example, '9' at position 2 of "1.234,56" maps to index 1 and
			// gives "19234.56".
			for (int i = 0; i < charToAddPos; i++) {
				
				final String currentChar = text.charAt(i) + "";
				
				if (currentChar.contains(".")) {
					integerDivisors++;
				}
			}
			
			startText = textBigDecimal.substring(0, charToAddPos - integerDivisors);
			endText = textBigDecimal.substring(charToAddPos - integerDivisors);
			
			textBigDecimal = startText + charToAdd + endText;
			
		}
		
		final String formattedText = util.format(new BigDecimal(textBigDecimal));
		
		this.increasedTextLength = (formattedText.length() - text.length());
		field.setText(formattedText);
		
		// When this edit fills the integer part, the caret goes one place further than the length
		// change alone would put it.
		if (this.isExceedMaxIntegerChars()) {
			this.increasedTextLength++;
		}

		// In the position 8 example the text grows by one, so the caret goes to 9, the end of
		// "12.345,67".
		TextFieldUtil.setCaretPositionRunLater(field, charToAddPos + this.increasedTextLength);
		
		TextFieldUtil.forceFieldTextVisible(field);
		return true;
	}

	/**
	 * Deletes the character at index charToRemovePos of the display text. Deleting a fraction
	 * digit shifts the last integer digit into the fraction. An index on the ',' instead deletes
	 * the first fraction digit, through the recursive call below.
	 */
	public void removeChar(int charToRemovePos) {
		
		this.removal = true;
		
		final TextField field = (TextField) this.getField();
		
		final String text = field.getText();
		
		String textBigDecimal = this.util.toBigDecimal(text).toString();
		final int integerSeparatorCount = text.split("\\.").length - 1;

		String startText = "";
		String endText = "";
		
		final int fractionDivisorPos = text.indexOf(FRACTION_DIVISOR); // get fraction DIVISOR
		final boolean caretIsBeforeFractionDivisor = (charToRemovePos < fractionDivisorPos);
		final boolean caretIsAfterFractionDivisor = (charToRemovePos > fractionDivisorPos);
		
		/* GET CHARS SPLIT */
		if (caretIsAfterFractionDivisor) { // X,XX
			
			// Removing '5' at index 6 of "1.234,56": startText "1234." divided by ten is "123.4"
			// and endText is "6", giving "123.46", shown as "123,46". The caret then goes to 6 − 2
			// + 1 = 5, just before the '6'.
			startText = textBigDecimal.substring(0, charToRemovePos - integerSeparatorCount);
			startText = new BigDecimal(startText).movePointLeft(1).toString();
			
			endText = textBigDecimal.substring(charToRemovePos - integerSeparatorCount + 1);
			
			if (!startText.contains(".")) {
				textBigDecimal = startText + "." + endText;
			} else {
				textBigDecimal = startText + endText;
			}
			
		} else if (caretIsBeforeFractionDivisor) { // XXX,00

			int integerDivisors = 0;
			
			for (int i = 0; i < charToRemovePos; i++) {
				final String currentChar = text.charAt(i) + "";
				
				if (currentChar.contains(".")) {
					integerDivisors++;
				}
			}
			
			// Removing '2' at index 2 of "1.234,56" maps to plain index 1 and gives "134.56". The
			// text shrinks by a digit and a dot, so the caret goes to 2 − 2 + 1 = 1, right after
			// the '1'.
			startText = textBigDecimal.substring(0, charToRemovePos - integerDivisors);
			endText = textBigDecimal.substring(charToRemovePos - integerDivisors + 1);
			
			textBigDecimal = startText + endText;
			
		} else { // caret is in fraction divisor
			
			charToRemovePos += 1;
			this.removeChar(charToRemovePos);
			
			return;

		}
		
		final String formattedText = util.format(new BigDecimal(textBigDecimal));
		
		this.increasedTextLength = (formattedText.length() - text.length());
		field.setText(formattedText);
		
		TextFieldUtil.setCaretPositionRunLater(field, charToRemovePos + this.increasedTextLength + 1);
		
		TextFieldUtil.forceFieldTextVisible(field);
		
		// Queued after the caret request above, so the caret listener leaves that move alone.
		Platform.runLater(new Runnable() {
			
			@Override
			public void run() {
				removal = false;
			}
		});
		
	}
	
	/**
	 * Deletes the selected digits one at a time with removeChar. Each time it removes the
	 * character just before a position measured from the text end, because every reformat changes
	 * the text length. The selection must not be empty, since charAt is called on its middle
	 * character.
	 */
	public void removeSelectedText() {
		
		final TextField field = (TextField) this.getField();
		
		final String selectedText = field.getSelectedText();
		
		final int endSelectionPos = field.getSelection().getEnd();
		
		String text = field.getText();
		final int difference = text.substring(endSelectionPos).length();
		
		final int initialCaretPosition = field.getCaretPosition();
		int caretPosition = field.getCaretPosition();
		
		// Runs once per selected character that is not a divisor, e.g. four times for "1.234".
		for (int i = 0; i < this.getDigitsAmount(selectedText); i++) {
			text = field.getText();
			
			caretPosition = text.length() - difference - 1;
			this.removeChar(caretPosition);
		}
		
		final int rest = (selectedText.length() % 2);
		final char midChar = selectedText.charAt(selectedText.length() / 2);
		
		// For an odd-length selection of five or more characters centred on a divisor, such as
		// "34,56", the caret goes one past the last removal index. Even-length selections, or
		// those not centred on a divisor, keep that index. Shorter odd selections centred on a
		// divisor keep the caret removeChar set.
		if ((selectedText.length() >= 5) && rest > 0 && this.getMaskDivisors().contains(midChar + "")) {
			TextFieldUtil.setCaretPositionRunLater(field, caretPosition + 1);
			
		} else if (rest == 0 || !this.getMaskDivisors().contains(midChar + "")) {
			TextFieldUtil.setCaretPositionRunLater(field,caretPosition);
		}
		
		// If the computed caret position lies before the starting one, the caret is put back where
		// it started.
		if (caretPosition < initialCaretPosition) {	
			TextFieldUtil.setCaretPositionRunLater(field, initialCaretPosition);
		}
	}
	
	/**
	 * Empties the field by deleting the whole text as a selection, then types textToReplace at the
	 * end through paste, so it gets the same per-character checks as typing.
	 */
	public void replaceAll(final String textToReplace) {
		final TextField field = (TextField) this.getField();
		
		field.selectAll(); // select all text
		this.removeSelectedText();
		
		// CARET AT LAST POSITON
		this.paste(field.getText().length(), textToReplace);
		
	}
	
	/**
	 * Types textToPaste one character at a time through addChar, each time just before the part of
	 * the text that followed textToPastePos. If the pasted text contains ',', the field text must
	 * contain one too, because the fraction length is measured from that index.
	 */
	public void paste(final int textToPastePos, final String textToPaste) {
		
		final TextField field = (TextField) this.getField();
		
		String text = field.getText();
		
		String fittedTextToPaste = textToPaste;
		// Pads or trims the pasted fraction to the field's length. With field "0,00", "12,5"
		// becomes "12,50" and "1,234" becomes "1,23".
		if (fittedTextToPaste.contains(",")) {
			
			StringBuilder builder = new StringBuilder(fittedTextToPaste);
			
			int textFractionChars = text.substring(text.indexOf(FRACTION_DIVISOR)).length();
			int textToPasteFractionChars = fittedTextToPaste.substring(fittedTextToPaste.indexOf(FRACTION_DIVISOR)).length();
			
			for (; textToPasteFractionChars < textFractionChars; textToPasteFractionChars++) {
				builder.append("0");
			}
			
			for (; textToPasteFractionChars > textFractionChars; textToPasteFractionChars--) {
				builder.deleteCharAt(builder.length() - 1);
			}
			
			fittedTextToPaste = builder.toString();
			
		}
		
		// distance from the paste position to the end of the text
		final int difference = text.substring(textToPastePos).length();
		int caretPosition;
		
		for (final char currentChar : fittedTextToPaste.toCharArray()) {
			
			text = field.getText();
			// Recomputed on each pass because addChar reformats the text and changes its length.
			caretPosition = text.length() - difference;
			
			this.addChar(caretPosition, currentChar);
		}
	}
	
	/**
	 * The caret position is read only when the queued runnable runs, after the caret requests that
	 * removeSelectedText queued.
	 */
	public void pasteInToSelectedText(final String textToPaste) {

		this.removeSelectedText();
		
		Platform.runLater(new Runnable() {

			@Override
			public void run() {
				paste(((TextField) getField()).getCaretPosition(), textToPaste);
			}
		});
	}

	public int getSize() {
		return 0;
	}
	
	public void clear() {
		final TextField field = (TextField) this.getField();
		
		// Sets the initial mask text directly, without going through removeChar.
		field.setText(this.initialValue);
	}
	
	/**
	 * @return <code>true</code> se a parte inteira do texto atingiu <code>integerDigits</code> dígitos ou <code>false</code> caso contrário
	 */
	public boolean isExceedMaxIntegerChars() {
		
		final TextField field = (TextField) this.getField();
		
		final String text = field.getText();
		
		// Index of the ',' divisor. When it is absent, the integer part counts as empty, so only a
		// limit of 0 or less reports full. For "1.234,56" the integer digits are "1234", which is
		// full when integerDigits ≤ 4.
		final int integerSeparatorPos = text.indexOf(FRACTION_DIVISOR);
		
		String integerText = "";
		if (integerSeparatorPos >= 0) {
			integerText = text.substring(0, integerSeparatorPos);
		}
		
		integerText = integerText.replace(".", "");
		
		if (integerText.length() >= this.integerDigits) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * @param amount
	 * @return The last digit position without count digits divisors. 
	 * If passes amount 2 and calls this.getAmountLastCharPos("12,352", 2), will return 2 (position after "12" in "12,352" string)
	 */
	public int getAmountLastCharPos(final String text, final int amount) {
		
		int digitsWithoutDivisors = 0;
		
		int i = 0;
		// The loop stops only after counting amount non-divisor characters. amount must not exceed
		// the digits in text, or substring runs past the end and throws. An amount of 0 returns 0.
		for (i = 0; digitsWithoutDivisors < amount; i++) {
			
			final String nextFieldTextChar = text.substring(i, i + 1); // XXX,XX
			
			if (!this.getMaskDivisors().contains(nextFieldTextChar)) {
				digitsWithoutDivisors++;
			}
		}
		
		return i;
	}

	/**
	 * Counts the digits of the text, ignoring digits divisors
	 * 
	 * @param text
	 * @return Text digits amount without count digits divisors
	 */
	public int getDigitsAmount(final String text) {
		int digitsWithoutDivisors = 0;
		
		// For "1.234,56" this returns 6.
		for(int i = 0; i < text.length(); i++) {
			final String nextFieldTextChar = text.substring(i, i + 1);

			if (!this.getMaskDivisors().contains(nextFieldTextChar)) {
				digitsWithoutDivisors++;
			}
		}

		return digitsWithoutDivisors;
	}
	
	@Override
	protected int getInitialPastePosition() {
		final TextField field = (TextField) this.getField();
		
		// The end of the text.
		return field.getText().length();
	}
	
	public int getIntegerDigits() {
		return integerDigits;
	}

	public void setIntegerDigits(int integerDigits) {
		this.integerDigits = integerDigits;
	}
}
