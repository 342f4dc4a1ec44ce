/*
 * Holds the mask state shared by a text field that is both a MaskarableTextField and a TextField.
 * load turns the pattern into a MaskBuilder, writes the blank mask into the field with
 * buildingMask raised so the field's text listener ignores it, and later pastes the previous text
 * back through the MaskSupport paste operation. Event filters keep shift and primary-mouse flags
 * current for the editing operations. setPattern only stores the pattern, so load must run
 * afterwards for it to take effect.
 */
package br.com.quaronex.fxcomponents.control;

import br.com.quaronex.fxcomponents.control.enums.TextRegex;
import br.com.quaronex.fxcomponents.validation.interfaces.MaskBuilder;
import br.com.quaronex.fxcomponents.validation.interfaces.MaskSupport;
import br.com.quaronex.fxcomponents.validation.interfaces.MaskarableTextField;

import java.util.List;

import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public abstract class AbstractMaskSupport implements MaskSupport {

	private MaskarableTextField maskarableField;
	private TextField field;
	private MaskBuilder maskBuilder;
	private List<String> maskDivisors;
	private String pattern;
	/**
	 * Default type for masked input; the field's setTextType overwrites it.
	 */
	private TextRegex textType = TextRegex.ALPHANUMERIC;

	/**
	 * Set by registerListeners; an override that skips super leaves it false, and every later load
	 * registers the filters again.
	 */
	private boolean listenersRegistered;
	private boolean buildingMask;
	private boolean shiftKeyPressed;
	private boolean mousePrimaryButtonPressed;

	/**
	 * The argument must also be a TextField, or the cast throws ClassCastException.
	 */
	public AbstractMaskSupport(MaskarableTextField field) {
		this.maskarableField = field;
		this.field = (TextField) field;
	}

	public AbstractMaskSupport(MaskarableTextField field, MaskBuilder maskBuilder) {
		this.maskarableField = field;
		this.field = (TextField) field;
		this.maskBuilder = maskBuilder;
	}

	public void load() {
		// Listeners and filters are added only on the first load; later calls just rebuild the
		// mask.
		load(!listenersRegistered);
	}

	protected void load(boolean registerListeners) {
		// With no pattern, load does nothing at all, not even listener registration.
		if (this.pattern != null) {
			if (this.maskBuilder == null) {
				this.maskBuilder = new TextMaskBuilder(this.pattern);
			} else if (this.maskBuilder instanceof TextMaskBuilder) {
				((TextMaskBuilder) this.maskBuilder).setPattern(this.pattern);
			}
			// The current text is kept so it can be re-applied over the fresh blank mask.
			String text = this.field.getText();
			// The flag brackets setText so AbstractTextField's text listener skips this
			// programmatic rewrite.
			this.buildingMask = true;
			this.field.setText(this.maskBuilder.build());
			this.buildingMask = false;

			// The re-paste is deferred until after current event processing. It is skipped when
			// the saved text equals the blank mask, as on a first load of an empty field.
			Platform.runLater(new Runnable() {

						@Override
						public void run() {
							if (!text.equals(maskBuilder.build())) {
								paste(getInitialPastePosition(), text);
							}
						}
					});

			// Read only after the builder is configured, so the divisors match the current
			// pattern.
			this.maskDivisors = this.maskBuilder.getMaskDivisors();

			if (registerListeners) {
				registerListeners();
				registerEventFilters();
			}
		}
	}

	protected void registerListeners() {
		this.listenersRegistered = true;
	}

	protected void registerEventFilters() {

		// Filters run before the field's own handlers, so the shift and mouse flags are already
		// current when the key or click is processed.
		// Pressed event filter
		field.addEventFilter(MouseEvent.MOUSE_PRESSED, new EventHandler<MouseEvent>() {
					@Override
					public void handle(MouseEvent event) {
						MouseButton button = event.getButton();

						// Only the primary button toggles the flag; other buttons leave it as it
						// was.
						if (button == MouseButton.PRIMARY) {
							setMousePrimaryButtonPressed(true);
						}
					}
				});

		// Released event filter
		field.addEventFilter(MouseEvent.MOUSE_RELEASED, new EventHandler<MouseEvent>() {
					@Override
					public void handle(MouseEvent event) {
						MouseButton button = event.getButton();

						if (button == MouseButton.PRIMARY) {
							setMousePrimaryButtonPressed(false);
						}

					}
				});

		// Pressed event filter
		field.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
					@Override
					public void handle(KeyEvent event) {
						KeyCode code = event.getCode();
						if (code == KeyCode.SHIFT) {
							setShiftKeyPressed(true);
						}
					}
				});

		// Released event filter
		field.addEventFilter(KeyEvent.KEY_RELEASED, new EventHandler<KeyEvent>() {
					@Override
					public void handle(KeyEvent event) {
						KeyCode code = event.getCode();
						if (code == KeyCode.SHIFT) {
							setShiftKeyPressed(false);
						}
					}
				});
	}

	/**
	 * Subclasses override this to start the deferred re-paste somewhere other than index 0.
	 */
	protected int getInitialPastePosition() {
		return 0;
	}

	public List<String> getMaskDivisors() {
		return maskDivisors;
	}

	public void setMaskDivisors(List<String> maskDivisors) {
		this.maskDivisors = maskDivisors;
	}

	public String getPattern() {
		return this.pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public MaskarableTextField getField() {
		return maskarableField;
	}

	/**
	 * Keeps both references to the same object; the same cast rule as the constructor applies.
	 */
	public void setField(MaskarableTextField maskarableField) {
		this.maskarableField = maskarableField;
		this.field = (TextField) maskarableField;
	}

	public MaskBuilder getMaskBuilder() {
		return maskBuilder;
	}

	public void setMaskBuilder(MaskBuilder maskBuilder) {
		this.maskBuilder = maskBuilder;
	}

	public TextRegex getTextType() {
		return textType;
	}

	public void setTextType(TextRegex textType) {
		this.textType = textType;
	}

	public boolean isShiftKeyPressed() {
		return shiftKeyPressed;
	}

	public void setShiftKeyPressed(boolean shiftKeyPressed) {
		this.shiftKeyPressed = shiftKeyPressed;
	}

	public boolean isMousePrimaryButtonPressed() {
		return mousePrimaryButtonPressed;
	}

	public void setMousePrimaryButtonPressed(boolean mousePrimaryButtonPressed) {
		this.mousePrimaryButtonPressed = mousePrimaryButtonPressed;
	}

	public boolean isListenersRegistered() {
		return this.listenersRegistered;
	}

	public void setListenersRegistered(boolean listenersRegistered) {
		this.listenersRegistered = listenersRegistered;
	}

	public boolean isBuildingMask() {
		return buildingMask;
	}

	/**
	 * Protected so subclasses can bracket their own programmatic text writes.
	 */
	protected void setBuildingMask(boolean buildingMask) {
		this.buildingMask = buildingMask;
	}
}
