/*
 * A TextField base that keeps a typed value property and the visible text in step through two
 * mirrored change listeners. Each listener writes the other side through a prevent flag, so the
 * echo is ignored. When a pattern is set, the editing overrides (replaceText, replaceSelection,
 * the deletes, clear) go to the MaskSupport instead of normal editing. Without a pattern, input
 * must match the text-type regex and fit within size. A focus listener raises onFocus, onUnfocus
 * and onChanged. Subclasses supply the string/value conversion, and initialize builds the node-id
 * converter from the scene.
 */
package br.com.quaronex.fxcomponents.control;

import br.com.quaronex.fxcomponents.control.enums.StyleConstants;
import br.com.quaronex.fxcomponents.control.enums.TextRegex;
import br.com.quaronex.fxcomponents.control.util.NodeUtil;
import br.com.quaronex.fxcomponents.validation.interfaces.DisableableVirtualKeyboard;
import br.com.quaronex.fxcomponents.validation.interfaces.MaskSupport;
import br.com.quaronex.fxcomponents.validation.interfaces.MaskarableTextField;
import br.com.quaronex.fxcomponents.validation.interfaces.PostConstructInitializable;
import br.com.quaronex.fxcomponents.validation.interfaces.Sizeable;
import br.com.quaronex.fxcomponents.validation.interfaces.ValidatableEventNode;
import br.com.quaronex.fxcomponents.validation.interfaces.ValuableField;

import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.Property;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.TextField;
import javafx.util.StringConverter;

public abstract class AbstractTextField<ValueType> extends TextField implements ValuableField<ValueType>,
		MaskarableTextField, PostConstructInitializable, ValidatableEventNode, Sizeable, DisableableVirtualKeyboard {

	private ObjectProperty<ValueType> value = new SimpleObjectProperty<ValueType>();

	private MaskSupport maskSupport;
	private List<Node> validationTargets;
	/**
	 * Null until initialize runs, so setValidationTargets and getValidationTargets throw
	 * NullPointerException before then.
	 */
	private StringConverter<List<Node>> nodeListConverter;
	
	private boolean disableVirtualKeyboard;
	private boolean password;
	private int size;
	/**
	 * TEXT is the default; setMaskSupport changes it to ALPHANUMERIC.
	 */
	private TextRegex textType = TextRegex.TEXT;
	private boolean validate;

	private ObjectProperty<EventHandler<ActionEvent>> onFocus = new SimpleObjectProperty<EventHandler<ActionEvent>>();
	private ObjectProperty<EventHandler<ActionEvent>> onUnfocus = new SimpleObjectProperty<EventHandler<ActionEvent>>();
	private ObjectProperty<EventHandler<ActionEvent>> onChanged = new SimpleObjectProperty<EventHandler<ActionEvent>>();

	/**
	 * Text captured at focus-in and compared on focus-out to decide whether onChanged fires.
	 */
	private String initialTextOnChangedEvent;
	private boolean preventTextListener;
	private boolean preventValueListener;
	/**
	 * True only during the super delete calls, so replaceTextMask can tell a deletion from an
	 * insertion.
	 */
	private boolean deleteTyped = false;
	private boolean backspaceTyped = false;

	public AbstractTextField() {
		NodeUtil.registerPostConstructInitializable(this);

		// No initializer sets maskSupport, so at this point it is always null and a
		// TextMaskSupport is always created.
		if (this.maskSupport == null) {
			this.maskSupport = new TextMaskSupport(this);
		}

		// load is attempted only if the new support already reports a pattern.
		if (this.maskSupport.getPattern() != null) {
			this.maskSupport.load();
		}

		registerValueListeners();
		registerEventListeners();

		setCache(true);
	}

	public void initialize() {
		this.nodeListConverter = new ListNodeIdStringConverter(getScene());
	}

	private void registerValueListeners() {
		textProperty().addListener(new ChangeListener<String>() {
					@Override
					public void changed(ObservableValue<? extends String> observable, String oldText, String newText) {
						// Skips changes written by setTextPreventingListener and the blank-mask
						// write made inside the mask support's load.
						if (preventTextListener || maskSupport.isBuildingMask()) {
							;
						} else {
							// If it is mask
							if (getPattern() != null) {
								// If the pattern was fully filled
								if (validatePattern(newText)) {
									setValuePreventingListener(convertFromStringToValue(newText));
								}
								// If does not
								else {
									// The revert uses the prevent flag, so the nested change event
									// it causes is ignored.
									setTextPreventingListener(oldText);
								}
							}
							// If it is not mask
							else {
								// For example, with size 5 the text "abcdef" (6 chars) is rejected
								// and the old text restored; size 0 means no limit.
								if (validateSize(newText)) {
									setValuePreventingListener(convertFromStringToValue(newText));
								} else {
									setTextPreventingListener(oldText);
								}
							}
						}
					}
				});

		valueProperty().addListener(new ChangeListener<ValueType>() {
					@Override
					public void changed(ObservableValue<? extends ValueType> observable, ValueType oldValue,
							ValueType newValue) {
						// If is preventing listener, don't listen to suppress newValue
						if (preventValueListener) {
							return;
						}
						// If it is mask
						if (getPattern() != null) {
							// If the pattern was fully filled
							if (validatePattern(convertFromValueToString(newValue))) {
								// Masked text is rebuilt through the mask support rather than with
								// setText, so divisors are laid out by the mask.
								maskSupport.replaceAll(convertFromValueToString(newValue));
							}
							// If does not
							else {
								// A value that fails the pattern check is rolled back with the
								// value listener suppressed.
								setValuePreventingListener(oldValue);
							}
						}
						// If it is not mask
						else {
							if (validateSize(convertFromValueToString(newValue))) {
								// The text is written with its listener suppressed, so the value
								// is not converted back and set again.
								setTextPreventingListener(convertFromValueToString(newValue));
							} else {
								setValuePreventingListener(oldValue);
							}
						}

					}
				});
	}

	private void registerEventListeners() {
		focusedProperty().addListener(new ChangeListener<Boolean>() {
					@Override
					public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean focusIn) {
						// While FormValidatorSupport holds any message, no handler fires and the
						// focus-in text is not re-captured.
						if (FormValidatorSupport.getMessages().isEmpty()) {
							if (focusIn) {
								if (onFocus.get() != null) {
									onFocus.get().handle(new ActionEvent());
								}
								initialTextOnChangedEvent = getText();
							} else {
								if (onUnfocus.get() != null) {
									onUnfocus.get().handle(new ActionEvent());
								}
								// Before the first focus-in the captured text is null, so no
								// change event can fire.
								if (initialTextOnChangedEvent != null && !initialTextOnChangedEvent.equals(getText())) {
									if (onChanged.get() != null) {
										onChanged.get().handle(new ActionEvent());
									}
								}
							}
						}
					}
				});
	}

	/**
	 * TextInputControl deletes by calling replaceText with empty text, so the flag around the
	 * super call routes that call to removeChar.
	 */
	private boolean deletePreviousCharMask() {
		boolean result = false;
		this.backspaceTyped = true;
		result = super.deletePreviousChar();
		this.backspaceTyped = false;

		return result;
	}

	private boolean deleteNextCharMask() {
		boolean result = false;
		this.deleteTyped = true;
		result = super.deleteNextChar();
		this.deleteTyped = false;

		return result;
	}

	/**
	 * For a deletion, beginIndex is the removed position. Otherwise a selection is pasted over, or
	 * only the first character of text is added at beginIndex.
	 */
	private void replaceTextMask(int beginIndex, String text) {
		if (this.deleteTyped || this.backspaceTyped) {
			maskSupport.removeChar(beginIndex);
		} else {
			if (getSelectedText().length() > 0) {
				this.maskSupport.pasteInToSelectedText(text);
			} else {
				maskSupport.addChar(beginIndex, text.charAt(0));
			}

		}
	}

	/**
	 * Masked replaceSelection removes or pastes over a selection; with no selection it pastes at
	 * the caret.
	 */
	private void replaceSelectionMask(String text) {

		if (getSelectedText().length() > 0) {
			if (this.deleteTyped || this.backspaceTyped) {
				maskSupport.removeSelectedText();
			} else {
				maskSupport.pasteInToSelectedText(text);
			}
		} else {
			maskSupport.paste(getCaretPosition(), text);
		}
	}

	public abstract ValueType convertFromStringToValue(String text);

	public abstract String convertFromValueToString(ValueType value);

	/**
	 * Gives the mask support a direct path past the masked replaceText override.
	 */
	public void replaceTextFromSuper(int beginIndex, int endIndex, String text) {
		super.replaceText(beginIndex, endIndex, text);
	}

	public boolean isValidate() {
		return this.validate;
	}

	public List<Node> getValidationTargetsList() {
		return this.validationTargets;
	}

	@Override
	public boolean deletePreviousChar() {
		if (getPattern() != null) {
			return deletePreviousCharMask();
		}
		return super.deletePreviousChar();
	}

	@Override
	public boolean deleteNextChar() {
		if (getPattern() != null) {
			return deleteNextCharMask();
		}
		return super.deleteNextChar();
	}

	@Override
	public void replaceText(int beginIndex, int endIndex, String text) {
		if (getPattern() != null) {
			replaceTextMask(beginIndex, text);
		} else if (text.matches(this.textType.getRegexEmptyIsValid())) {
			super.replaceText(beginIndex, endIndex, text);
		}
	}

	@Override
	public void replaceSelection(String text) {
		if (getPattern() != null) {
			replaceSelectionMask(text);
		} else if (text.matches(this.textType.getRegexEmptyIsValid())) {
			super.replaceSelection(text);
		}
	}

	@Override
	public void clear() {
		if (getPattern() != null) {
			maskSupport.clear();
		} else {
			super.clear();
		}
	}

	public boolean validateSize(String text) {
		// Null text and size 0 always pass; for example, size 3 rejects "abcd".
		if (text != null && this.size != 0 && this.size < text.length()) {
			return false;
		}

		return true;
	}

	/**
	 * The base accepts any text; subclasses narrow it.
	 */
	public boolean validatePattern(String text) {
		return true;
	}

	// Properties

	public Property<ValueType> valueProperty() {
		return value;
	}

	public Property<EventHandler<ActionEvent>> onChangedProperty() {
		return onChanged;
	}

	public Property<EventHandler<ActionEvent>> onFocusProperty() {
		return onFocus;
	}

	public Property<EventHandler<ActionEvent>> onUnfocusProperty() {
		return onUnfocus;
	}

	// Events

	public EventHandler<ActionEvent> getOnChanged() {
		return onChanged.get();
	}

	public void setOnChanged(EventHandler<ActionEvent> event) {
		onChanged.set(event);

	}

	public EventHandler<ActionEvent> getOnFocus() {
		return onFocus.get();
	}

	public void setOnFocus(EventHandler<ActionEvent> event) {
		onFocus.set(event);
	}

	public EventHandler<ActionEvent> getOnUnfocus() {
		return onUnfocus.get();
	}

	public void setOnUnfocus(EventHandler<ActionEvent> event) {
		onUnfocus.set(event);
	}

	// Getters&Setters

	public ValueType getValue() {
		return value.get();
	}

	public void setValue(ValueType value) {
		this.value.set(value);
	}

	/**
	 * The flag is set only around setValue, so the value listener ignores just this one change.
	 */
	public void setValuePreventingListener(ValueType value) {
		preventValueListener = true;
		setValue(value);
		preventValueListener = false;
	}

	public void setTextPreventingListener(String value) {
		preventTextListener = true;
		setText(value);
		preventTextListener = false;
	}

	public boolean isPassword() {
		return password;
	}

	public void setPassword(boolean password) {
		if (password) {
			getStyleClass().add(StyleConstants.PASSWORD_STYLE_CLASS.getValue());
		} else {
			getStyleClass().remove(StyleConstants.PASSWORD_STYLE_CLASS.getValue());
		}
		this.password = password;
	}
	
	public boolean isDisableAndSelectable() {
		// Recognized only by the exact combination setDisableAndSelectable writes, including
		// opacity 0.5.
		return !this.isFocusTraversable() && !this.isEditable() && this.getOpacity() == 0.5; 
	}
	
	public void setDisableAndSelectable(boolean disableAndSelectable) {
		// Unlike setDisable, this leaves the node enabled and only removes it from focus traversal
		// and editing, at half opacity.
		setFocusTraversable(!disableAndSelectable);
		setEditable(!disableAndSelectable);
		setOpacity(disableAndSelectable ? 0.5 : 1);
	}

	public void setValidate(boolean validate) {
		this.validate = validate;
	}

	public int getSize() {
		return this.size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public TextRegex getTextType() {
		// Reads from the mask support whenever one exists, but replaceText uses the local field,
		// so setTextType writes both.
		if (maskSupport != null) {
			return maskSupport.getTextType();
		}
		return textType;
	}

	public void setTextType(TextRegex textType) {
		if (maskSupport != null) {
			maskSupport.setTextType(textType);
		}
			this.textType = textType;
	}

	public String getPattern() {
		if (this.maskSupport == null) {
			return null;
		}
		return this.maskSupport.getPattern();
	}

	public void setPattern(String pattern) {
		// Throws NullPointerException if setMaskSupport was given null.
		this.maskSupport.setPattern(pattern);
	}

	public MaskSupport getMaskSupport() {
		return maskSupport;
	}

	public void setMaskSupport(MaskSupport maskSupport) {
		this.maskSupport = maskSupport;
		// Only the default TEXT is upgraded; any other explicit type is kept.
		if (this.textType == TextRegex.TEXT) {
			this.textType = TextRegex.ALPHANUMERIC;
		}
	}
	
	public void setValidationTargets(String validationTargets) {
		// Parses a comma-separated list of node ids through the converter built in initialize.
		this.validationTargets = this.nodeListConverter.fromString(validationTargets);
	}
	
	public String getValidationTargets() {
		return this.nodeListConverter.toString(validationTargets);
	}
	
	public boolean isDisableVirtualKeyboard() {
		return disableVirtualKeyboard;
	}

	public void setDisableVirtualKeyboard(boolean disableVirtualKeyboard) {
		this.disableVirtualKeyboard = disableVirtualKeyboard;
	}

}
