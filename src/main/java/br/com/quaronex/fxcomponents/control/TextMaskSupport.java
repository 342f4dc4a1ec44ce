package br.com.quaronex.fxcomponents.control;

import br.com.quaronex.fxcomponents.control.util.TextFieldUtil;
import br.com.quaronex.fxcomponents.validation.interfaces.MaskarableTextField;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;

/**
 * Mask support for a TextField whose unfilled positions hold '_' and whose divisors keep fixed
 * positions. Typed characters stay packed at the start, so the first '_' marks the next free slot.
 */
public class TextMaskSupport extends AbstractMaskSupport {

    public TextMaskSupport(MaskarableTextField field) {
        super(field);
    }

    /**
     * Cria o suporte de máskara para {@link MaskarableTextField}, construindo a
     * máskara a partir do padrão de texto informado.
     */
    public TextMaskSupport(MaskarableTextField field, String pattern) {
        super(field, new TextMaskBuilder(pattern));
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();

        //Adiciona o listener para setar a posição do cursor
        TextField field = (TextField) getField();
        // Keeps the caret inside the typed part and off divisors whenever it moves. Adjustments
        // are skipped while Shift or the primary mouse button is held, so a selection can be
        // extended freely.
        field.caretPositionProperty().addListener(new ChangeListener<Number>() {

            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                String previousChar = TextFieldUtil.getPreviousChar(field);
                String currentChar = TextFieldUtil.getCurrentChar(field);
                String nextChar = TextFieldUtil.getNextChar(field);

                if(!isShiftKeyPressed() && !isMousePrimaryButtonPressed()) {
                    if(oldValue.intValue() < newValue.intValue()) {
                        // Moving forward into the empty area, with '_' on both sides, steps back
                        // one so the caret stays next to the last typed character.
                        if(previousChar != null && (previousChar.equals("_") && currentChar != null && currentChar.equals("_"))) {
                            TextFieldUtil.previousCaretPositionRunLater(field, 1);
                        } else if("_".equals(previousChar) && getMaskDivisors().contains(currentChar) && "_".equals(nextChar)) {
                            // Se o caractere anterior é um caractere não digitador (ainda não preenchido) e
                            // o caractere atual é um divisor, posiciona o cursor anterior ao divisor (anterior anterior)
                            TextFieldUtil.previousCaretPositionRunLater(field, 1);

                        } else if(field.getCaretPosition() >= getLastTypedCharPos()) {
                            // Posiciona o cursor no último caractere digitado
                            TextFieldUtil.setCaretPositionRunLater(field, getLastTypedCharPos());
                        } else if(getMaskDivisors().contains(currentChar)) {
                            /*Se o cursor está avançando e o caractere atual é um divisor, incrementa a posição do cursor*/
                            TextFieldUtil.nextCaretPositionRunLater(field, 1);
                        }
                    } else if(getMaskDivisors().contains(currentChar)) {
                        /*Se o cursor está recuando e o caractere atual é um divisor, recua a posição do cursor*/
                        TextFieldUtil.previousCaretPositionRunLater(field, 1);
                    }
                }
            }
        });
    }

    @Override
    protected void registerEventFilters() {
        super.registerEventFilters();
        TextField field = (TextField) getField();

        //Event filter que posiciona corretamente o cursor após a seleção de uma posição para editar
        field.addEventFilter(MouseEvent.MOUSE_CLICKED, new EventHandler<MouseEvent>(){

            @Override
            public void handle(MouseEvent event) {
                String currentChar = TextFieldUtil.getCurrentChar(field);
                int currentCharPos = field.getCaretPosition();

                // A click past the first '_' snaps the caret back to the next free slot.
                if(currentCharPos > getLastTypedCharPos()) {
                    TextFieldUtil.setCaretPositionRunLater(field, getLastTypedCharPos());
                } else if(getMaskDivisors().contains(currentChar)) {
                    /*Se o caractere atual é um divisor, incrementa a posição do cursor*/
                    TextFieldUtil.nextCaretPositionRunLater(field, 1);
                }
            }

        });

        // Event filter responsável por ajustar a posição de edição do campo quando é acionada a tecla END ou DOWN
        field.addEventFilter(KeyEvent.KEY_RELEASED, new EventHandler<KeyEvent>() {

            @Override
            public void handle(KeyEvent event) {
                KeyCode code = event.getCode();

                // KEY_RELEASED comes after the default END/DOWN handling has moved the caret to
                // the text end. This then moves it to the next free slot instead.
                if(code == KeyCode.END || code == KeyCode.DOWN) {
                    TextFieldUtil.setCaretPositionRunLater(field, getLastTypedCharPos());
                }
            }
        });
    }

    /**
     * Substitui o caractere da posição informada pelo caractere de troca e puxa os demais caracteres
     * @param charToRemovePos
     * Posição do caractere que deve ser removido
     * @param charToReplace
     * Caractere colocado no lugar do removido
     */
    protected void removeChar(int charToRemovePos, char charToReplace) {
        // Precondition: charToRemovePos lies inside the text. The length is kept, because one
        // character is dropped and charToReplace is inserted.
        TextField field = (TextField) getField();

        String startText = field.getText().substring(0, charToRemovePos);
        String endText = field.getText().substring(charToRemovePos);

        //Verifica se o caractere atual será removido ou mantido
        String currentChar = field.getText().substring(charToRemovePos, charToRemovePos + 1);

        // On a divisor the character before it is dropped and the divisor is kept, which needs
        // charToRemovePos > 0. Example: "12/34" at position 2 gives "1_/34", which pullChars turns
        // into "13/4_".
        if(getMaskDivisors().contains(currentChar)) {
            startText = field.getText().substring(0, charToRemovePos-1);
        } else {
            //Remove o caractere
            endText = endText.substring(1);
        }

        //Adiciona o caractere de troca
        field.setText(startText + charToReplace + endText);

        //Puxa todos os caracteres para o início para evitar quebra da máskara
        pullChars();

        //Reposiciona o cursor na posição do caractere removido
        TextFieldUtil.setCaretPositionRunLater(field, startText.length());
    }

    /**
     * Leva os caracteres vazios para o final do campo, puxando os demais para o início
     */
    protected void pullChars() {
        // Each '_' swaps with the following character and is met again at its new position, so it
        // travels to the end in one pass. Divisors never move and the length is unchanged.
        TextField field = (TextField) getField();
        String text = field.getText();

        for (int currentCharPos = 0; currentCharPos < text.length(); currentCharPos++) {
            char currentChar = text.charAt(currentCharPos);
            if(currentChar == '_') {
                int nextCharPos = currentCharPos + 1;
                // At the last position nextChar is empty, so a trailing '_' is rewritten
                // unchanged.
                String nextChar = nextCharPos < text.length() ? text.charAt(nextCharPos) + "" : "";

                String startText = text.substring(0, currentCharPos);
                String endText = "";

                //Se o próximo caractere for um divisor, troca o vazio com o caractere após o divisor
                if(getMaskDivisors().contains(nextChar)) {

                    int next2CharPos = nextCharPos + 1;

                    String next2Char = next2CharPos < text.length() ? text.charAt(next2CharPos) + "" : "";
                    endText = text.substring(nextCharPos < text.length() ? next2CharPos + 1 : text.length(), text.length());
                    text = startText + next2Char + nextChar + currentChar + endText;

                    /**
                     * Como o atual é vazio e o próximo ocupa o seu lugar com seu divisor indo para o início, deve ser pulado uma a mais
                     */
                    currentCharPos++;

                } else {
                    //Finaliza o endText para concatenar com o novo texto
                    endText = text.substring(nextCharPos < text.length() ? nextCharPos + 1 : text.length(), text.length());

                    //Joga o texto para o início
                    text = startText + nextChar + currentChar + endText;
                }
            }

        }

        field.setText(text);
    }

    /**
     * Preeenche o campo da posição especificada com vazio
     * @param firstCharToPushPos
     * Posição do caractere inicial após o qual deve ser colocado um vazio
     */
    protected void pushChars(int firstCharToPushPos) {
        // Moves the last character back to firstCharToPushPos and shifts the characters in between
        // one step right, stepping over divisors, which stay in place. addChar calls this only
        // when the last character is '_'. Example: "12/3_" with 1 gives "1_/23".
        TextField field = (TextField) getField();
        String text = field.getText();

        /**
         * Percorre os caracteres do final do campo até a posição informada
         */
        for (int currentCharPos = text.length() - 1; currentCharPos > firstCharToPushPos; currentCharPos--) {
            String currentChar = text.charAt(currentCharPos) + "";
            int previousCharPos = currentCharPos - 1;
            String previousChar = previousCharPos >= 0 ? text.charAt(previousCharPos) + "" : "";
            String endText = text.substring(currentCharPos + 1, text.length());
            String startText = "";

            //Se o caractere anterior for um divisor, joga o seu divisor e o vazio para o início
            if(getMaskDivisors().contains(previousChar)) {
                int previous2CharPos = currentCharPos - 2;
                String previous2Char = previous2CharPos >= 0 ? text.charAt(previous2CharPos) + "" : "";
                startText = text.substring(0, previous2CharPos >= 0 ? previous2CharPos : 0);
                // If a divisor sits at firstCharToPushPos, the '_' ends one place before it, and
                // addChar then writes before the divisor.
                text = startText + currentChar + previousChar + previous2Char + endText;

                /**
                 * Como o próximo é vazio e o anterior ocupa o seu lugar com seu divisor indo para o início, deve ser pulado uma a mais
                 */
                currentCharPos--;
            } else {
                startText = text.substring(0, previousCharPos >= 0 ? previousCharPos : 0);

                //Joga o caractere atual (em branco) e da posição inicial até o próximo campo pra frente
                text = startText + currentChar + previousChar + endText;
            }
        }

        field.setText(text);
    }

    /**
     * Inserts charToAdd at charToAddPos and shifts the typed characters right. Returns false and
     * leaves the text unchanged when the character fails the text type's single-char regex, when
     * the position is at or past the end, or when the field is full (no trailing '_').
     */
    public boolean addChar(int charToAddPos, char charToAdd) {
        TextField field = (TextField) getField();

        if(!(charToAdd + "").matches(getTextType().getRegexSingleChar())) {
            return false;
        }

        String text = field.getText();

        if(charToAddPos < text.length() && text.charAt(text.length() - 1) == '_') {

            // Read before pushChars and setText, which can move the caret. The new caret goes one
            // past this value, and past a divisor that stands there.
            int caretPosition = field.getCaretPosition();

            pushChars(charToAddPos);

        /*O campo atual tem o vazio acrescentado no lugar do caractere encontrado
        ou o caractere encontrado se for divisor. Porém, ainda deve ser adicionado o
        charToAdd neste mesmo lugar, sendo assim, o texto gerado será dado por:
        text.substring(0, charToAddPos) + charToAdd + text.substring(charToAddPos + 1)*/

            text = field.getText();
            String startText = text.substring(0, charToAddPos);
            String endText = text.substring(charToAddPos);

            //Verifica se o caractere atual será removido ou mantido
            String currentChar = text.substring(charToAddPos, charToAddPos < text.length() ? charToAddPos + 1 : charToAddPos);

            // As in removeChar, on a divisor the '_' sits just before it, so that slot is written
            // and the divisor kept. Example: "1_/23" at position 2 with '9' gives "19/23".
            if(getMaskDivisors().contains(currentChar)) {
                startText = text.substring(0, charToAddPos > 0 ? charToAddPos - 1 : 0);
            } else {
                //Remove o caractere
                endText = endText.substring(1);
            }

            //Adiciona o caractere de troca
            field.setText(startText + charToAdd + endText);

            int newCaretPosition = caretPosition + 1;
            if(newCaretPosition < field.getLength() && getMaskDivisors().contains(field.getText().charAt(newCaretPosition) + "")) {
                newCaretPosition++;
            }

            TextFieldUtil.setCaretPositionRunLater(field, newCaretPosition);

            return true;
        }

        return false;
    }

    public void removeChar(int charToRemovePos) {
        removeChar(charToRemovePos, '_');
    }

    /**
     * Removes once per non-divisor position of the selection, always at the selection start.
     * pullChars shifts the following characters into that slot and keeps divisors in place, so
     * checking each position against the current text still skips the divisors.
     */
    public void removeSelectedText() {
        TextField field = (TextField) getField();

        int selectionLength = field.getSelection().getLength();
        int currentSelectionCharPos = field.getSelection().getStart();
        int initialSelectionCharPos = currentSelectionCharPos;

        if(selectionLength > 0) {
            int selectionCharLastPos = field.getSelection().getEnd();

            while(currentSelectionCharPos < selectionCharLastPos) {
                String nextFieldTextChar = field.getText().
                        substring(currentSelectionCharPos, currentSelectionCharPos + 1);

                if(!getMaskDivisors().contains(nextFieldTextChar)) {
                    removeChar(initialSelectionCharPos);
                }

                currentSelectionCharPos++;
            }
        }

        //Reposiciona o cursor do campo no início da seleção
        TextFieldUtil.setCaretPositionRunLater(field, initialSelectionCharPos);
    }

    public void replaceAll(String textToReplace) {
        TextField field = (TextField) getField();
        field.selectAll();
        removeSelectedText();
        paste(0, textToReplace);
    }

    /**
     * Writes the characters one by one from textToPastePos. A character rejected by addChar does
     * not use up a position.
     */
    public void paste(int textToPastePos, String textToPaste) {
        TextField field = (TextField) getField();

        for (char currentChar : textToPaste.toCharArray()) {
            if(textToPastePos + 2 <= field.getText().length()) {
                String nextFieldTextChar = field.getText().
                        substring(textToPastePos + 1, textToPastePos + 2);

                // Targeting the divisor makes addChar write into the slot just before it, and the
                // following increment then lands past the divisor.
                if(getMaskDivisors().contains(nextFieldTextChar)) {
                    textToPastePos++;
                }
            }

            if(!addChar(textToPastePos++, currentChar)) {
                //Como o caractere não foi adicionado, a posição não avança
                textToPastePos--;
            }
        }

        TextFieldUtil.setCaretPositionRunLater(field, textToPastePos);
    }

    public void pasteInToSelectedText(String textToPaste) {
        TextField field = (TextField) getField();

        int selectionStartPos = field.getSelection().getStart();
        int selectionLength = field.getSelection().getLength();

        removeSelectedText();

        paste(selectionStartPos, textToPaste);

        /**
         * Verifica se o texto é menor que a seleção
         */
        int remainEmptyChars = selectionLength - textToPaste.length();

        // When the pasted text is longer than the selection the count is negative and the loop
        // does not run.
        for (int i = 0; i < remainEmptyChars; i++) {
            pullChars();
        }
    }

    /**
     * Counts typed characters, excluding divisors, up to the first '_'. With no pattern it is the
     * whole text length.
     */
    public int getSize() {
        TextField field = (TextField) getField();
        int count = 0;

        if(getPattern() != null) {
            for (int i = 0; i < field.getText().length(); i++) {
                char currentChar = field.getText().charAt(i);

                if(currentChar == '_') {
                    return count;
                } else if(!getMaskDivisors().contains(currentChar + "")) {
                    count++;
                }
            }

            return count;
        } else {
            return field.getLength();
        }
    }

    /**
     * Index of the first '_', which is the next free slot, or the text length when the field is
     * full. Example: "12/__" gives 3.
     */
    public int getLastTypedCharPos() {
        TextField field = (TextField) getField();

        for (int i = 0; i < field.getText().length(); i++) {
            char currentChar = field.getText().charAt(i);

            if(currentChar == '_') {
                return i;
            }
        }

        return field.getText().length();
    }

    public void clear() {
        TextField field = (TextField) getField();
        field.selectAll();
        removeSelectedText();
    }
}
