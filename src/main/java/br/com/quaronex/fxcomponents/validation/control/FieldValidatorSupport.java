/*
 * Keeps validation state and its on-screen feedback for a control that implements
 * ValidatableField. initValidator wraps the control and a message label in a VBox, registers them
 * as style targets and listens to the field's validateProperty; each change runs validateRequired,
 * then validate, then the field's onValidate, and stores the result through setState. setState
 * swaps the state's style class on every target, and a listener on state writes the matching
 * message into the label. skipValidation arms a one-shot flag that the next check consumes.
 */
package br.com.quaronex.fxcomponents.validation.control;

import br.com.quaronex.fxcomponents.control.enums.StyleConstants;
import br.com.quaronex.fxcomponents.validation.enums.ValidationFieldState;
import br.com.quaronex.fxcomponents.validation.interfaces.SimpleBooleanEventHandler;
import br.com.quaronex.fxcomponents.validation.interfaces.ValidatableField;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

public class FieldValidatorSupport<T> {
	
	/**
	 * Defaults are copied into each instance's message fields when it is built, so changing these
	 * statics affects only instances created afterwards.
	 */
	public static String STANDARD_VALID_MESSAGE = "Campo válido";
	
	public static String STANDARD_WARNING_MESSAGE = "";
	
	public static String STANDARD_INVALID_MESSAGE = "Campo inválido";
	
	public static String STANDARD_REQUIRED_MESSAGE = "Campo obrigatório";
	
	private ValidatableField<T> validatableField;
	
	//UI
	private Label labelValidation;
	
	private String validMessage = STANDARD_VALID_MESSAGE;
	
	private String warningMessage = STANDARD_WARNING_MESSAGE;
	
	private String invalidMessage = STANDARD_INVALID_MESSAGE;
	
	private String requiredMessage = STANDARD_REQUIRED_MESSAGE;
	
	/**
	 * Starts at NONE; setState may store null, in which case style classes are left alone.
	 */
	private ObjectProperty<ValidationFieldState> state = new SimpleObjectProperty<ValidationFieldState>(ValidationFieldState.NONE);
	
	/**
	 * Nodes whose style class follows the state: the message label, the field itself, or both.
	 */
	private final List<Node> styleTargets = new ArrayList<Node>();
	
	private boolean disableValidation = false;
	
	private boolean disableMessageStyle = false;

	private boolean disableFieldStyle = false;

	private SimpleBooleanEventHandler validateEventHandler;
	
	/**
	 * One-shot: whichever of validateRequired or validate sees it first clears it and returns
	 * false.
	 */
	private boolean skipValidation;
	
	public enum Position {
		RIGHT, BOTTOM
	}

	public FieldValidatorSupport(ValidatableField<T> field) {
		this.validatableField = field;
	}

	/**
	 * Adds the library stylesheet to the field's scene once; does nothing while the field has no
	 * scene.
	 */
	public void initStylesheet() {
		Scene scene = ((Node) validatableField).getScene();
		String stylesheet = StyleConstants.FXCOMPONENTS_STYLESHEET.get();
		if (scene != null && !scene.getStylesheets().contains(stylesheet)) {
			scene.getStylesheets().add(stylesheet);
		}
	}
	
	/**
	 * The disable flags are read only here, so they must be set before this call. The validation
	 * listener is registered even when validation is disabled; disableValidation only suppresses
	 * the label and styling.
	 */
	public void initValidator() {
		Node node = (Node) this.validatableField;
		if (!disableValidation) {
			if (!disableMessageStyle) {
				labelValidation = createMessageLabelGridPane();
				registerMessageProcessorListener();
				addStyleTargets(labelValidation);
			}

			if (!disableFieldStyle) {
				addStyleTargets(node);
			}
		}
		// A skip asked for before the listener exists, as a constructor's setPattern does, has no
		// change to skip, and would fail the first form validation instead.
		skipValidation = false;
		registerValidationProcessorListener();
	}

	protected void registerValidationProcessorListener() {
		validatableField.validateProperty().addListener(new ChangeListener<Object>() {
			@Override
			public void changed(final ObservableValue<? extends Object> observable, Object oldValue, Object newValue) {
				// validateRequired runs first; when it sets REQUIRED or consumes a skip, validate
				// is short-circuited, so the skip flag is cleared once and onValidate is not
				// reached.
				if (validateRequired() && validate()) {
					setState(validatableField.onValidate(oldValue, newValue));
				}
			}
		});
	}

	/**
	 * Returns false after setting REQUIRED when a required field is empty, otherwise true; a
	 * pending skip is consumed and yields false without touching state.
	 */
	public boolean validateRequired() {
		if (skipValidation) {
			skipValidation = false;
			return false;
		}
		if (validatableField.isRequired() && validatableField.isValueEmpty()) {
			setState(ValidationFieldState.REQUIRED);
			return false;
		}
		return true;
	}
	
	/**
	 * Without a handler every value goes on to onValidate; with one, its boolean result decides.
	 */
	public boolean validate() {
		if (skipValidation) {
			skipValidation = false;
			return false;
		}
		
		if (validateEventHandler != null) {
			return validateEventHandler.handle();
		} 
		
		return true;
	}
	
	/**
	 * The label is returned at once but placed later on the FX thread. The queued step moves the
	 * field out of its parent into a new VBox above the label, then adds that VBox to the parent.
	 */
	protected Label createMessageLabelGridPane() {
		final Control field = (Control) this.validatableField;
		final Label labelMessage = new Label();
		labelMessage.setCache(true);
		
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				Pane parent = (Pane) field.getParent();
				VBox vbox = new VBox();
				vbox.setAlignment(Pos.TOP_LEFT);
				vbox.getStylesheets().add(StyleConstants.FXCOMPONENTS_STYLESHEET.get());
				vbox.getChildren().add(field);
				vbox.getChildren().add(labelMessage);
				vbox.setCache(true);
				
				// Without a parent there is nowhere to insert the VBox.
				if (parent == null) { 
					return;
				}
				
				parent.getChildren().add(vbox);
				
				if (parent instanceof GridPane) {
					// The VBox takes over the field's grid cell, because moving the field into the
					// VBox removed it from the grid.
					GridPane.setRowIndex(vbox, GridPane.getRowIndex(field));
					GridPane.setColumnIndex(vbox, GridPane.getColumnIndex(field));
				}
				
				// The label wraps within the field's width, so long messages grow downward rather
				// than widening the layout.
				field.setMinHeight(field.getPrefHeight());
				labelMessage.maxWidthProperty().bind(field.widthProperty());
				labelMessage.setWrapText(true);
			}
			
		});
		
		return labelMessage;
	}
	
	public void addStyleTargets(Node ... nodes) {
		for (Node node : nodes) {
			if (node != null) {
				styleTargets.add(node);
				// A new target immediately gets the class for the current state.
				addStyleClass(node, state.get());
			}
		}
	}
	
	/**
	 * Removes the class for the current state and adds the one for newState, so it must run before
	 * state is updated. The label, a TextField or a ComboBox that is the field get prefixed
	 * classes; any other node gets the bare state style. Example: a TextField moving from NONE to
	 * INVALID drops the prefixed NONE class and gains the prefixed INVALID class.
	 */
	public void addStyleClass(Node node, ValidationFieldState newState) {
		if (node == labelValidation) {
			node.getStyleClass().remove(StyleConstants.LABEL_STYLE_CLASS.get() + state.get().getStyle());
			node.getStyleClass().add(StyleConstants.LABEL_STYLE_CLASS.get() + newState.getStyle());
		} else if (node == validatableField && node instanceof TextField) { 
			node.getStyleClass().remove(StyleConstants.TEXT_FIELD_STYLE_CLASS.get() + state.get().getStyle());
			node.getStyleClass().add(StyleConstants.TEXT_FIELD_STYLE_CLASS.get() + newState.getStyle());
		} else if (node == validatableField && node instanceof ComboBox<?>) {
			node.getStyleClass().remove(StyleConstants.COMBO_BOX_STYLE_CLASS.get() + state.get().getStyle());
			node.getStyleClass().add(StyleConstants.COMBO_BOX_STYLE_CLASS.get() + newState.getStyle());
		} else {
			node.getStyleClass().remove(state.get().getStyle());
			node.getStyleClass().add(newState.getStyle());
		}
	}

	public void clearValidationState(boolean clearText) {
		// State is reset first; with clearText the value is then cleared through the field's
		// skip-validation path.
		setState(ValidationFieldState.NONE);
		
		if (clearText) {
			validatableField.clearValueSkipValidation();
		}
	}
	
	private void registerMessageProcessorListener() {
		state.addListener(new ChangeListener<ValidationFieldState>() {
			@Override
			public void changed(final ObservableValue<? extends ValidationFieldState> observable, ValidationFieldState oldValue, ValidationFieldState newValue) {
				processMessageState(oldValue, newValue);
			}
		});
	}

	/**
	 * null and NONE both empty the label. It writes to labelValidation directly, so it needs the
	 * label that initValidator builds.
	 */
	public void processMessageState(ValidationFieldState oldState, ValidationFieldState newState) {
		if (newState == null) {
			this.labelValidation.setText("");
			return;
		}
		
		switch (newState) {
		case NONE:
			this.labelValidation.setText("");
			break;
		case VALID: 
			this.labelValidation.setText(validMessage);
			break;
		case WARNING: 
			this.labelValidation.setText(warningMessage);
			break;
		case INVALID: 
			this.labelValidation.setText(invalidMessage);
			break;
		case REQUIRED:
			this.labelValidation.setText(requiredMessage);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Replaces any earlier handler; only one is kept.
	 */
	public void addValidateEventHandler(SimpleBooleanEventHandler eventHandler) {
		validateEventHandler = eventHandler;
	}

	public ReadOnlyObjectProperty<ValidationFieldState> stateProperty() {
		return state;
	}

	/**
	 * Returns the writable property; setting it directly bypasses setState and so leaves style
	 * classes unchanged.
	 */
	public ObjectProperty<ValidationFieldState> getState() {
		return state;
	}

	/**
	 * Restyles every target before storing the new state, because addStyleClass reads the old
	 * state to remove its class. A change to or from null stores the value without restyling.
	 */
	public void setState(ValidationFieldState newState) {
		if (state.get() == newState) {
			return;			
		}

		if (newState != null && state.get() != null) {
			for (Node node : styleTargets) {
				addStyleClass(node, newState);
			}
		}
		state.set(newState);
	}

	public boolean isDisableValidation() {
		return disableValidation;
	}

	public void setDisableValidation(boolean disableValidation) {
		this.disableValidation = disableValidation;
	}

	public String getValidMessage() {
		return validMessage;
	}

	/**
	 * The label text changes at once only while VALID is shown; otherwise the message is used the
	 * next time that state is entered. The other message setters follow the same rule for their
	 * own state.
	 */
	public void setValidMessage(String validMessage) {
		if (labelValidation != null && state.get() == ValidationFieldState.VALID) {
			labelValidation.setText(validMessage);
		}
		this.validMessage = validMessage;
	}

	public String getWarningMessage() {
		return warningMessage;
	}

	public void setWarningMessage(String warningMessage) {
		if (labelValidation != null && state.get() == ValidationFieldState.WARNING) {
			labelValidation.setText(warningMessage);
		}
		this.warningMessage = warningMessage;
	}

	public String getInvalidMessage() {
		return invalidMessage;
	}

	public void setInvalidMessage(String invalidMessage) {
		if (labelValidation != null && state.get() == ValidationFieldState.INVALID) {
			labelValidation.setText(invalidMessage);
		}
		this.invalidMessage = invalidMessage;
	}

	public Label getLabelValidation() {
		return labelValidation;
	}
	
	public ValidatableField<T> getValidatableField() {
		return validatableField;
	}

	public void setValidatableField(ValidatableField<T> validatableField) {
		this.validatableField = validatableField;
	}
	
	public boolean isDisableMessageStyle() {
		return disableMessageStyle;
	}

	public void setDisableMessageStyle(boolean disableMessageStyle) {
		this.disableMessageStyle = disableMessageStyle;
	}

	public boolean isDisableFieldStyle() {
		return disableFieldStyle;
	}

	public void setDisableFieldStyle(boolean disableFieldStyle) {
		this.disableFieldStyle = disableFieldStyle;
	}

	public void setLabelValidation(Label labelValidation) {
		this.labelValidation = labelValidation;
	}

	public String getRequiredMessage() {
		return requiredMessage;
	}

	public void setRequiredMessage(String requiredMessage) {
		if (labelValidation != null && state.get() == ValidationFieldState.REQUIRED) {
			labelValidation.setText(requiredMessage);
		}
		this.requiredMessage = requiredMessage;
	}
	
	public boolean isSkipValidation() {
		return skipValidation;
	}
	
	/**
	 * Arms the skip for the next validateRequired or validate call, whatever triggers it.
	 */
	public void skipValidation() {
		this.skipValidation = true;
	}

}
