/*
 * Checks that an action event from a field registered with FormValidatorSupport runs its handler
 * only when the fields it validates pass, and the order in which the validator's hooks fire.
 * formValidator() builds a validator whose hooks log their names into calls. trigger() makes a CEP
 * field with validation on and registers it. fire() clears the log and sends an action event on
 * the FX thread. Messages live in one static list shared by all validators, so hooks that read its
 * size show when it is filled and when it is emptied.
 */
package br.com.quaronex.fxcomponents.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.quaronex.fxcomponents.Fx;
import br.com.quaronex.fxcomponents.control.ValidationMessage.State;
import br.com.quaronex.fxcomponents.control.exception.InvalidInstanceTypeException;
import br.com.quaronex.fxcomponents.control.mask.CelularField;
import br.com.quaronex.fxcomponents.control.mask.CepField;
import br.com.quaronex.fxcomponents.control.mask.CpfField;
import br.com.quaronex.fxcomponents.control.mask.DateTimeField;
import br.com.quaronex.fxcomponents.control.mask.EmailField;
import br.com.quaronex.fxcomponents.control.mask.HoraField;
import br.com.quaronex.fxcomponents.control.mask.Pane;
import br.com.quaronex.fxcomponents.validation.interfaces.ValidatableEventNode;

import java.util.ArrayList;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.VBox;

import org.junit.jupiter.api.Test;

class FormValidatorSupportTest {

	/**
	 * Hook and handler names in firing order. fire() empties it before each event.
	 */
	private final List<String> calls = new ArrayList<>();

	/**
	 * The handler logs itself and adds an information message. It runs only when the validation
	 * started by the action event passes.
	 */
	private CepField trigger(FormValidatorSupport formValidator) {
		CepField trigger = new CepField();
		trigger.setValidate(true);
		trigger.setOnAction(event -> {
			calls.add("handler");
			FormValidatorSupport.getMessages().add(new ValidationMessage(State.INFORMATION, "Cadastro salvo"));
		});
		formValidator.add(trigger);
		return trigger;
	}

	private FormValidatorSupport formValidator() {
		FormValidatorSupport formValidator = new FormValidatorSupport(new DynamicListView<>());
		// This hook adds a warning, which is why post-handle counts one message after a required
		// failure.
		formValidator.addPostUnsuccessfulValidateRequiredEventHandler(() -> {
			calls.add("required");
			FormValidatorSupport.getMessages().add(new ValidationMessage(State.WARNING, "Campo obrigatório"));
		});
		formValidator.addPostUnsuccessfulValidateInvalidEventHandler(() -> calls.add("invalid"));
		formValidator.addPostUnsuccessfulValidateEventHandler(() -> calls.add("unsuccessful"));
		formValidator.addPostSuccessfulValidateEventHandler(() -> calls.add("successful"));
		// post-handle and post-clear also log the message count at that moment. The counts show
		// that messages are cleared after post-handle runs.
		formValidator.addPostHandleEventHandler(() -> calls.add("post-handle " + FormValidatorSupport.getMessages().size()));
		formValidator.addPostClearMessagesEventHandlers(() -> calls.add("post-clear " + FormValidatorSupport.getMessages().size()));
		return formValidator;
	}

	private void fire(Node node) {
		calls.clear();
		Fx.run(() -> node.fireEvent(new ActionEvent()));
	}

	@Test
	void theHandlerRunsOnlyWhenTheSceneFieldsAreValid() {
		CpfField cpf = Fx.call(CpfField::new);
		CelularField celular = Fx.call(CelularField::new);
		EmailField email = Fx.call(EmailField::new);
		EmailField ignored = Fx.call(EmailField::new);
		Pane ignoredPane = Fx.call(Pane::new);
		CepField trigger = Fx.call(() -> trigger(formValidator()));
		Fx.run(() -> {
			cpf.setRequired(true);
			// Eleven digits are needed, so the ten typed below leave this field invalid.
			celular.setMinSize(11);
			// Fields under a pane with ignoreValidation set are skipped, so the invalid field
			// inside it never blocks the handler.
			ignoredPane.setIgnoreValidation(true);
			ignoredPane.getChildren().add(ignored);
		});
		Fx.show(new VBox(trigger, cpf, celular, email, ignoredPane));
		Fx.type(celular, "1198765432");
		Fx.type(email, "ana@");
		Fx.type(ignored, "x@");

		// The required field is reported before the invalid one, and the messages are cleared.
		fire(trigger);
		// The invalid hook does not run even though other fields are invalid. post-handle runs
		// without the handler, and focus goes to the empty required CPF.
		assertEquals(List.of("required", "unsuccessful", "post-handle 1", "post-clear 0"), calls);
		assertSame(cpf, cpf.getScene().getFocusOwner());

		// 12345678909 has correct check digits, so the short celular becomes the first failing
		// field. This time post-handle does not appear in the log.
		Fx.type(cpf, "12345678909");
		fire(trigger);
		assertEquals(List.of("invalid", "unsuccessful", "post-clear 0"), calls);
		assertSame(celular, cpf.getScene().getFocusOwner());

		// With celular complete, only the e-mail ana@ still fails, and the log shows unsuccessful
		// with no invalid entry before it.
		Fx.run(() -> celular.setValue("11987654321"));
		fire(trigger);
		assertEquals(List.of("unsuccessful", "post-clear 0"), calls);

		// The invalid field under the ignored pane is left out.
		Fx.run(() -> email.setValue("ana@exemplo.com"));
		fire(trigger);
		// post-handle counts the handler's information message, post-clear finds the list empty,
		// and it stays empty afterwards.
		assertEquals(List.of("handler", "successful", "post-handle 1", "post-clear 0"), calls);
		assertTrue(FormValidatorSupport.getMessages().isEmpty());
	}

	/**
	 * Fields left untouched still hold their placeholder masks, and they do not block the handler.
	 */
	@Test
	void untouchedDateAndHourFieldsLetTheHandlerRun() {
		CepField trigger = Fx.call(() -> trigger(formValidator()));
		Fx.show(new VBox(trigger, Fx.call(DateTimeField::new), Fx.call(HoraField::new)));
		fire(trigger);
		assertEquals("handler", calls.get(0));
	}

	@Test
	void targetsAreValidatedAndTheTabOfTheFirstFailingFieldIsSelected() {
		CpfField cpf = Fx.call(CpfField::new);
		EmailField email = Fx.call(EmailField::new);
		FormValidatorSupport formValidator = Fx.call(this::formValidator);
		CepField targeted = Fx.call(() -> trigger(formValidator));
		// Both triggers share one validator, but they differ in their validation targets.
		CepField untargeted = Fx.call(() -> trigger(formValidator));
		TabPane tabs = Fx.call(() -> {
			cpf.setId("cpf");
			cpf.setRequired(true);
			// The required CPF sits on tab b, away from both triggers and the invalid e-mail on
			// tab a.
			return new TabPane(new Tab("a", new VBox(targeted, untargeted, email)), new Tab("b", new VBox(cpf)));
		});
		Fx.show(new VBox(tabs));
		// Targets are given as comma-separated node ids, and the getter returns the same text.
		Fx.run(() -> targeted.setValidationTargets("cpf"));
		assertEquals("cpf", targeted.getValidationTargets());
		Fx.type(email, "ana@");

		fire(targeted);
		assertEquals("required", calls.get(0));
		// The failing target is on tab b, so that tab is selected and the CPF takes focus.
		assertEquals("b", tabs.getSelectionModel().getSelectedItem().getText());
		assertSame(cpf, cpf.getScene().getFocusOwner());

		// The invalid e-mail is not a target; without targets, the tab of the handler's field is
		// validated.
		Fx.type(cpf, "12345678909");
		fire(targeted);
		// The targeted trigger checks only the CPF, so the handler now runs first.
		assertEquals("handler", calls.get(0));
		fire(untargeted);
		// The untargeted trigger fails on ana@ and logs unsuccessful first, with no invalid entry,
		// as with the e-mail in the first test.
		assertEquals("unsuccessful", calls.get(0));
	}

	@Test
	void aNodeThatIsNoNodeIsRefused() {
		// This implements the interface but is not a Node, and add() refuses it with
		// InvalidInstanceTypeException.
		ValidatableEventNode notANode = new ValidatableEventNode() {
			public boolean isValidate() {
				return true;
			}

			public List<Node> getValidationTargetsList() {
				return null;
			}

			public boolean isShowMessages() {
				return false;
			}
		};
		FormValidatorSupport formValidator = Fx.call(this::formValidator);
		assertThrows(InvalidInstanceTypeException.class, () -> formValidator.add(notANode));
	}
}
