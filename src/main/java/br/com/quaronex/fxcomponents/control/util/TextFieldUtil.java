/*
 * Static helpers that read the character around a TextInputControl's caret and move its caret,
 * selection or focus, either at once or queued with Platform.runLater so the change happens after
 * the current event handling on the JavaFX application thread. The three character readers index
 * the text from getCaretPosition and return null instead of throwing when the index falls outside
 * the text. The queued caret-offset variants read the caret only when their Runnable runs, so the
 * offset applies to the position at that later moment.
 */
package br.com.quaronex.fxcomponents.control.util;

import javafx.application.Platform;
import javafx.scene.control.TextInputControl;

/**
 * Classe utilitária para os campos texto.
 */
public final class TextFieldUtil {

	/**
	 * Private so the class is never instantiated; every member is static.
	 */
	private TextFieldUtil() {
		
	}
	
	/**
	 * Returns the one-character string just before the caret; with the caret at 0 the start index
	 * is -1, substring throws and null comes back.
	 */
	public static String getPreviousChar(TextInputControl field) {
		try {
			return field.getText().substring(getCaretPosition(field) - 1, getCaretPosition(field));
		}  catch (StringIndexOutOfBoundsException e) {
			return null;
		}
	}
	
	/**
	 * Returns the character at the caret, or null when the caret sits at the end of the text: for
	 * text "ab" with caret 2, substring(2, 3) is out of range.
	 */
	public static String getCurrentChar(TextInputControl field) {
		try {
			return field.getText().substring(getCaretPosition(field), getCaretPosition(field) + 1);
		}  catch (StringIndexOutOfBoundsException e) {
			return null;
		}
	}
	
	/**
	 * Returns the character after the one at the caret, or null when fewer than two characters
	 * follow the caret.
	 */
	public static String getNextChar(TextInputControl field) {
		try {
			return field.getText().substring(getCaretPosition(field) + 1, getCaretPosition(field) + 2);
		}  catch (StringIndexOutOfBoundsException e) {
			return null;
		}
	}
	
	/**
	 * Moves the caret back by amount at once; a negative amount moves it forward.
	 */
	public static void previousCaretPosition(TextInputControl field, int amount) {
		field.positionCaret(field.getCaretPosition() - amount);
	}
	
	public static void previousCaretPositionRunLater(TextInputControl field, final int amount) {
		Platform.runLater(new Runnable() {
			
			@Override
			public void run() {
				// The caret is read when the Runnable runs, not when it is queued, so edits made
				// in between shift the base position.
				field.positionCaret(field.getCaretPosition() - amount);
				
			}
		});
	}
	
	public static void nextCaretPosition(TextInputControl field, int amount) {
		field.positionCaret(field.getCaretPosition() + amount);
	}
	
	public static void nextCaretPositionRunLater(TextInputControl field, final int amount) {
		Platform.runLater(new Runnable() {
			
			@Override
			public void run() {
				// Same late read of the caret as the backward variant.
				field.positionCaret(field.getCaretPosition() + amount);
				
			}
		});
	}
	
	public static int getCaretPosition(TextInputControl field) {
		return field.getCaretPosition();
	}
	
	public static void setCaretPosition(TextInputControl field, int position) {
		field.positionCaret(position);
	}
	
	public static void setCaretPositionRunLater(TextInputControl field, final int position) {
		Platform.runLater(new Runnable() {
			
			@Override
			public void run() {
				field.positionCaret(position);
			}
		});
	}
	
	public static void selectRangeRunLater(TextInputControl field, final int start, final int end) {
		Platform.runLater(new Runnable() {
			
			@Override
			public void run() {
				field.selectRange(start, end);
				
			}
		});
	}
	
	public static void selectAllRunLater(TextInputControl field) {
		Platform.runLater(new Runnable() {
			
			@Override
			public void run() {
				field.selectAll();
				
			}
		});
	}
	
	/**
	 * Easy way to force possible hidden text to be visible on focus to
	 * {@link TextInputControl}.
	 *
	 * @param field
	 *            {@link TextInputControl}
	 */
	public static void forceFieldTextVisible(TextInputControl field) {
		int caretPosition = getCaretPosition(field);
		// Moving the caret to the end of the text and then back to the saved position makes the
		// control bring the text into view while leaving the caret where it was.
		field.positionCaret(field.getText().length());
		field.positionCaret(caretPosition);
	}

	public static void forceFieldTextVisibleRunLater(TextInputControl field) {
		// The caret is captured now but both moves are queued; runLater runs them in submission
		// order, so the return to the saved position comes after the jump to the end.
		int caretPosition = getCaretPosition(field);
		setCaretPositionRunLater(field, field.getText().length());
		setCaretPositionRunLater(field, caretPosition);
	}

	public static void requestFocusRunLater(final TextInputControl field) {
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				field.requestFocus();
			}
		});
	}
}
