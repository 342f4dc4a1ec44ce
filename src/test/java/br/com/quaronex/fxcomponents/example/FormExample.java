/*
 * Builds a demo form that places each masked field in a labelled GridPane row, with some fields
 * required or configured. A FormValidatorSupport takes the value field and reports through the
 * static message list, shown in a DynamicListView. A failed required check adds a warning and a
 * failed invalid check adds a fatal message. The value field's action adds an information message.
 * After each handled event the modal message window opens.
 */
package br.com.quaronex.fxcomponents.example;

import br.com.quaronex.fxcomponents.control.DynamicListView;
import br.com.quaronex.fxcomponents.control.FormValidatorSupport;
import br.com.quaronex.fxcomponents.control.ValidationMessage;
import br.com.quaronex.fxcomponents.control.ValidationMessage.State;
import br.com.quaronex.fxcomponents.control.enums.DateTimeType;
import br.com.quaronex.fxcomponents.control.enums.StyleConstants;
import br.com.quaronex.fxcomponents.control.mask.BigDecimalField;
import br.com.quaronex.fxcomponents.control.mask.CelularField;
import br.com.quaronex.fxcomponents.control.mask.CepField;
import br.com.quaronex.fxcomponents.control.mask.CnpjField;
import br.com.quaronex.fxcomponents.control.mask.CpfField;
import br.com.quaronex.fxcomponents.control.mask.DateTimeField;
import br.com.quaronex.fxcomponents.control.mask.EmailField;
import br.com.quaronex.fxcomponents.control.mask.HoraField;
import br.com.quaronex.fxcomponents.control.mask.PlacaVeiculoField;
import br.com.quaronex.fxcomponents.control.mask.TelefoneField;

import java.util.Locale;

import javafx.application.Application;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.stage.Modality;
import javafx.stage.Stage;

/**
 * One window with a form of the library's fields. Enter in the last field saves it when every
 * field is valid; the form's messages show in a modal window.
 */
public class FormExample extends Application {

	public static void main(String[] args) {
		// BigDecimalField reads '.' as grouping and ',' as the decimal sign.
		Locale.setDefault(new Locale("pt", "BR"));
		launch(args);
	}

	@Override
	public void start(Stage stage) {
		CpfField cpf = new CpfField();
		cpf.setRequired(true);
		EmailField email = new EmailField();
		email.setRequired(true);
		DateTimeField mesAno = new DateTimeField();
		// mesAno takes month and year only, unlike the plain Data field below.
		mesAno.setDateTimeType(DateTimeType.MM_YYYY);
		BigDecimalField valor = new BigDecimalField();
		valor.setValidate(true);

		GridPane form = new GridPane();
		form.setHgap(10);
		form.setVgap(4);
		form.setPadding(new Insets(10));
		addRow(form, "CPF *", cpf);
		addRow(form, "CNPJ", new CnpjField());
		addRow(form, "Celular", new CelularField());
		addRow(form, "Telefone", new TelefoneField());
		addRow(form, "CEP", new CepField());
		addRow(form, "Placa", new PlacaVeiculoField());
		addRow(form, "E-mail *", email);
		addRow(form, "Data", new DateTimeField());
		addRow(form, "Mês/ano", mesAno);
		addRow(form, "Hora", new HoraField());
		addRow(form, "Valor (Enter salva)", valor);

		DynamicListView<ValidationMessage> messages = new DynamicListView<>(4);
		// Each ValidationMessage is rendered as a row through its own getGrid.
		messages.setRowFactory(ValidationMessage::getGrid);
		Stage messagesStage = new Stage();
		// Owned by the main window and application-modal, so showAndWait blocks the form until the
		// messages are dismissed.
		messagesStage.initOwner(stage);
		messagesStage.initModality(Modality.APPLICATION_MODAL);
		messagesStage.setTitle("Mensagens");
		messagesStage.setScene(new Scene(messages, 360, 120));
		// The messages window has its own scene, so the library stylesheet must be added to it
		// separately.
		messagesStage.getScene().getStylesheets().add(StyleConstants.FXCOMPONENTS_STYLESHEET.get());

		// Messages are added through the static FormValidatorSupport.getMessages rather than
		// through the list view directly.
		valor.setOnAction(event -> FormValidatorSupport.getMessages()
				.add(new ValidationMessage(State.INFORMATION, "Cadastro salvo")));
		FormValidatorSupport formValidator = new FormValidatorSupport(messages);
		formValidator.addPostUnsuccessfulValidateRequiredEventHandler(() -> FormValidatorSupport.getMessages()
				.add(new ValidationMessage(State.WARNING, "Preencha os campos obrigatórios")));
		formValidator.addPostUnsuccessfulValidateInvalidEventHandler(() -> FormValidatorSupport.getMessages()
				.add(new ValidationMessage(State.FATAL, "Corrija os campos inválidos")));
		// The messages are cleared right after the event, so they are shown before that.
		formValidator.addPostHandleEventHandler(messagesStage::showAndWait);
		// valor is the one node handed to the validator; the other fields are not added to it
		// here.
		formValidator.add(valor);

		stage.setTitle("fxcomponents");
		stage.setScene(new Scene(form, 460, 560));
		stage.show();
	}

	private static void addRow(GridPane form, String label, Node field) {
		// getRowCount grows with every call, so rows follow call order, with the label in column 0
		// and the field in column 1.
		form.addRow(form.getRowCount(), new Label(label), field);
	}
}
