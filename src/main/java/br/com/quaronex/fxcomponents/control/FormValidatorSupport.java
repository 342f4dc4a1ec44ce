/*
 * Wraps the existing event handlers of registered form controls so that each event first validates
 * the relevant fields, then runs the original handler and a series of optional callbacks. Fields
 * come from explicit targets, from the enclosing tab's content, or from the scene root. Each
 * enabled field is checked, and the tab of the first failing field is selected so that field can
 * be focused after the event. Messages live in one static list bound to the given DynamicListView,
 * and each wrapped event clears that list at its end.
 */
package br.com.quaronex.fxcomponents.control;

import br.com.quaronex.fxcomponents.control.mask.Pane;
import br.com.quaronex.fxcomponents.control.util.NodeUtil;
import br.com.quaronex.fxcomponents.control.util.TabPaneUtil;
import br.com.quaronex.fxcomponents.validation.control.FieldValidatorSupport;
import br.com.quaronex.fxcomponents.validation.enums.ValidationFieldState;
import br.com.quaronex.fxcomponents.validation.interfaces.NodeIteratorEventHandler;
import br.com.quaronex.fxcomponents.validation.interfaces.SimpleEventHandler;
import br.com.quaronex.fxcomponents.validation.interfaces.ValidatableEventNode;
import br.com.quaronex.fxcomponents.validation.interfaces.ValidatableField;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.Property;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;

public class FormValidatorSupport {
	/**
	 * Static, so every constructed instance binds its list view to this same message list.
	 */
	private static ObservableList<ValidationMessage> messages = FXCollections.observableArrayList();

	private ObjectProperty<Scene> lastScene = new SimpleObjectProperty<>();
	private List<ValidatableField> validationFields;
	private DynamicListView<ValidationMessage> messagesList;
	private ObservableList<ValidatableEventNode> eventNodes = FXCollections.observableArrayList();
	private SimpleEventHandler postUnsuccessfulValidateRequiredEventHandler;
	private SimpleEventHandler postUnsuccessfulValidateInvalidEventHandler;
	private SimpleEventHandler postUnsuccessfulValidateEventHandler;
	private SimpleEventHandler postSuccessfulValidateEventHandler;
	private List<SimpleEventHandler> postHandleEventHandlers = FXCollections.observableArrayList();
	private List<SimpleEventHandler> postClearMessagesEventHandlers = FXCollections.observableArrayList();
	/**
	 * Set by validate to the first failing field. It is consumed after the wrapped handler runs,
	 * where it receives a deferred focus request and is reset to null.
	 */
	private ValidatableField<?> firstField = null;

	public FormValidatorSupport(DynamicListView<ValidationMessage> messagesList) {
		this.messagesList = messagesList;
		this.messagesList.setItems(messages);
	}

	public void addAll(List<ValidatableEventNode> eventNodes) {
		for (ValidatableEventNode eventNode : eventNodes) {
			add(eventNode);
		}
	}

	/**
	 * Only handlers already set on the node's event properties when add is called get wrapped.
	 * Handlers assigned later run without validation.
	 */
	public void add(ValidatableEventNode eventNode) {
		if (!(eventNode instanceof Node)) {
			throw ValidatableEventNode.INVALID_INSTANCE_TYPE_EXCEPTION;
		}

		// Nodes that neither validate nor show messages are left untouched and not tracked.
		if (eventNode.isShowMessages() || eventNode.isValidate()) {
			for (Property<EventHandler<? extends Event>> eventProperty : NodeUtil.getEventPropertys((Node) eventNode)) {
				if (eventProperty.getValue() != null) {
					EventHandler<? extends Event> encapsulatedEventHandler = encapsulateWithValidation(eventNode,
							eventProperty.getValue());
					eventProperty.setValue(encapsulatedEventHandler);
				}
			}

			eventNodes.add(eventNode);
		}
	}

	/**
	 * Also records the node's current scene as lastScene, at wrapping time rather than when the
	 * event fires.
	 */
	private <E extends Event> EventHandler<E> encapsulateWithValidation(final ValidatableEventNode eventNode,
			final EventHandler<E> eventHandler) {
		// Guarda a cena do node
		lastScene.set(((Node) eventNode).getScene());

		return new EventHandler<E>() {
			public void handle(E event) {
				// Validar o evento
				if (eventNode.isValidate()) {
					if (validate(eventNode)) {
						eventHandler.handle(event);

						// The success callback fires only when the handler left messages in the
						// shared list.
						if (postSuccessfulValidateEventHandler != null && !messages.isEmpty()) {
							postSuccessfulValidateEventHandler.handle();
						}
					}
					else if (postUnsuccessfulValidateEventHandler != null) {
						postUnsuccessfulValidateEventHandler.handle();
					}
				}
				else {
					eventHandler.handle(event);
				}

				// These run before the messages are cleared below, so they still see this event's
				// messages. Each one is skipped when the list is empty.
				for (SimpleEventHandler eventHandler : postHandleEventHandlers) {
					if (eventHandler != null && !messages.isEmpty()) {
						eventHandler.handle();
					}
				}

				if (firstField != null) {
					NodeUtil.requestFocusLater((Node) firstField);
					firstField = null;
				}

				// Because the list is cleared here, messages last only for the span of one wrapped
				// event.
				messages.clear();

				for (SimpleEventHandler eventHandler : postClearMessagesEventHandlers) {
					if (eventHandler != null) {
						eventHandler.handle();
					}
				}
			}
		};
	}

	/**
	 * Returns false when any checked field fails its required or validity check or is in the
	 * INVALID state, or when the shared message list is non-empty while at least one field is
	 * checked. Example: with targets A (enabled, failing its required check) and B (enabled,
	 * invalid), firstField becomes A, requiredField is set, the result is false, and only the
	 * required callback runs.
	 */
	public boolean validate(ValidatableEventNode eventNode) {
		NodeIteratorEventHandler nodeIteratorEvent = new NodeIteratorEventHandler() {
			public boolean iterateNode(Node node) {
				// For a mask Pane flagged to ignore validation, the iterator returns false.
				if ((node instanceof Pane) && ((Pane) node).isIgnoreValidation()) {
					return false;
				}
				return true;
			}
		};

		List<Node> validationTargetsList = eventNode.getValidationTargetsList();
		Parent eventParent = (Parent) eventNode;

		// Valida todos os campos de um node
		if (validationTargetsList != null && !validationTargetsList.isEmpty()) {
			validationFields = new ArrayList<>();

			// Iterar pelos nodes
			for (Node validatableField : validationTargetsList) {
				// Se for um pane, validar todos os filhos, caso contrário
				// adicionar à lista
				if (validatableField instanceof javafx.scene.layout.Pane) {
					validationFields.addAll(NodeUtil.getFilteredChildNodeList((javafx.scene.layout.Pane) validatableField,
							ValidatableField.class, nodeIteratorEvent));
				}
				else {
					// A target that is not a layout Pane must itself implement ValidatableField,
					// since it is cast directly.
					validationFields.add((ValidatableField) validatableField);
				}

			}
		}
		// Valida todos os campos da tela ou da tab
		else {
			// Without explicit targets, the first TabPane found among the node's parents limits
			// validation to the content of the tab holding the node. With no TabPane, the whole
			// scene root is scanned.
			List<TabPane> tabPanes = NodeUtil.getFilteredParentNodeList(eventParent, TabPane.class);
			Parent content;
			if (tabPanes != null && !tabPanes.isEmpty()) {
				content = (Parent) TabPaneUtil.getNodeTab(tabPanes.get(0), eventParent).getContent();
			}
			else {
				content = eventParent.getScene().getRoot();
			}
			validationFields = NodeUtil.getFilteredChildNodeList(content, ValidatableField.class,
					nodeIteratorEvent);
		}

		boolean result = true;
		firstField = null;

		ValidatableField<?> requiredField = null;
		ValidatableField<?> invalidField = null;

		for (ValidatableField<?> field : validationFields) {
			FieldValidatorSupport<?> fieldValidator = field.getValidator();
			List<TabPane> tabPanes = NodeUtil.getFilteredParentNodeList((Parent) field, TabPane.class);
			Tab fieldTab = null;

			// A aba só é buscada enquanto não há primeiro campo com erro
			if (!tabPanes.isEmpty() && firstField == null) {
				fieldTab = TabPaneUtil.getNodeTab(tabPanes.get(0), (Node) field);
			}

			// Requeridos
			if (!((Node) field).isDisable() && (!fieldValidator.validateRequired() || !fieldValidator.validate())) {
				// requiredField keeps the latest field whose required check failed. invalidField
				// keeps the latest field whose state is INVALID or whose validate call fails.
				requiredField = !fieldValidator.validateRequired() ? field : requiredField;
				invalidField = (fieldValidator.getState().get() != ValidationFieldState.INVALID)
						&& fieldValidator.validate() ? invalidField : field;

				// Verifica se é o primeiro campo requerido
				firstField = (firstField == null) ? field : firstField;

				// Seleciona a aba caso exista, pois o foco só funciona com a
				// aba selecionada
				if (!tabPanes.isEmpty() && fieldTab != null) {
					tabPanes.get(0).getSelectionModel().select(fieldTab);
				}

				result = false;
			}

			// This check also applies to disabled fields.
			if (fieldValidator.getState().get() == ValidationFieldState.INVALID || !messages.isEmpty()) {
				result = false;
			}
		}

		// The required callback takes precedence, so when both kinds of failure occur only it
		// fires.
		if (postUnsuccessfulValidateRequiredEventHandler != null && requiredField != null) {
			postUnsuccessfulValidateRequiredEventHandler.handle();
		}
		else if (postUnsuccessfulValidateInvalidEventHandler != null && invalidField != null) {
			postUnsuccessfulValidateInvalidEventHandler.handle();
		}

		return result;
	}

	/**
	 * Each single-callback setter replaces the previous callback, while the post-handle and
	 * post-clear variants append to lists.
	 */
	public void addPostUnsuccessfulValidateRequiredEventHandler(SimpleEventHandler eventHandler) {
		postUnsuccessfulValidateRequiredEventHandler = eventHandler;
	}

	public void addPostUnsuccessfulValidateInvalidEventHandler(SimpleEventHandler eventHandler) {
		postUnsuccessfulValidateInvalidEventHandler = eventHandler;
	}

	public void addPostUnsuccessfulValidateEventHandler(SimpleEventHandler eventHandler) {
		postUnsuccessfulValidateEventHandler = eventHandler;
	}

	public void addPostSuccessfulValidateEventHandler(SimpleEventHandler eventHandler) {
		postSuccessfulValidateEventHandler = eventHandler;
	}

	public void addPostHandleEventHandler(SimpleEventHandler eventHandler) {
		postHandleEventHandlers.add(eventHandler);
	}

	public void addPostClearMessagesEventHandlers(SimpleEventHandler eventHandler) {
		postClearMessagesEventHandlers.add(eventHandler);
	}

	public ObjectProperty<Scene> lastSceneProperty() {
		return lastScene;
	}

	public static ObservableList<ValidationMessage> getMessages() {
		return messages;
	}

	public Scene getLastScene() {
		return lastScene.get();
	}
}
