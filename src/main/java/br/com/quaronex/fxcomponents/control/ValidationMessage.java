/*
 * Builds one validation message as a three-column JavaFX GridPane row: the state's icon, the
 * message text, and a close icon. The State passed in picks both the icon and the CSS style class
 * added to the grid, while optional MessageStyle values are joined into an inline CSS string kept
 * in the style field. The grid is built once, in the base constructor, and the other constructors
 * chain to it before setting the stage or style.
 */
package br.com.quaronex.fxcomponents.control;

import br.com.quaronex.fxcomponents.validation.enums.Icon;

import javafx.collections.ObservableList;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.image.ImageView;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.RowConstraints;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.stage.Stage;

public class ValidationMessage {

    private Stage stage;
    private State state;
    private String text;
    private String style;
    private GridPane grid;

    /**
     * Chains through the stage constructor first, so the grid already exists when the styles are
     * joined.
     */
    public ValidationMessage(State state, String text, Stage stage, MessageStyle... styles) {
        this(state, text, stage);
        setStyle(styles);
    }

    public ValidationMessage(State state, String text, Stage stage) {
        this(state, text);
        this.stage = stage;
    }

    public ValidationMessage(State state, String text, MessageStyle... styles) {
        this(state, text);
        setStyle(styles);
    }

    /**
     * The state must be non-null, since its style class and icon are read right away.
     */
    public ValidationMessage(State state, String text) {
        this.state = state;
        this.text = text;

        grid = new GridPane();
        grid.getStyleClass().add(state.getStyle());
        // Children go into row 0 by column: icon at 0, text at 1, close-icon box at 2, matching
        // the order of the column constraints added in configure.
        grid.add(new ImageView(state.getIcon().getImage()), 0, 0);
        grid.add(new Text(text), 1, 0);
        grid.setCache(true);

        // The close icon sits in a VBox aligned top-right with 5 px right padding, so it stays in
        // the cell's upper corner as the row grows.
        ImageView closeIcon = new ImageView(Icon.MESSAGE_CLOSE.getImage());
        closeIcon.setCache(true);
        VBox vbox = new VBox();
        vbox.setPadding(new Insets(0, 5, 0, 0));
        vbox.getChildren().add(closeIcon);
        vbox.setAlignment(Pos.TOP_RIGHT);
        vbox.setCache(true);
        grid.add(vbox, 2, 0);

        configure();
    }

    private void configure() {
        grid.setPadding(new Insets(5, 0, 5, 0));

        //Configura as colunas
        ObservableList<ColumnConstraints> columnConstraints = grid.getColumnConstraints();

        // The widths 10, 80 and 10 add up to 100 percent, so the text column gets most of the row
        // width.
        ColumnConstraints iconConstraint = new ColumnConstraints();
        ColumnConstraints textConstraint = new ColumnConstraints();
        ColumnConstraints closeIconConstraint = new ColumnConstraints();

        iconConstraint.setPercentWidth(10);
        iconConstraint.setFillWidth(true);
        iconConstraint.setHalignment(HPos.CENTER);

        textConstraint.setPercentWidth(80);
        textConstraint.setFillWidth(true);
        textConstraint.setHalignment(HPos.LEFT);

        closeIconConstraint.setPercentWidth(10);
        closeIconConstraint.setFillWidth(true);
        closeIconConstraint.setHalignment(HPos.CENTER);

        columnConstraints.add(iconConstraint);
        columnConstraints.add(textConstraint);
        columnConstraints.add(closeIconConstraint);

        //Configura as linhas
        ObservableList<RowConstraints> rowConstraints = grid.getRowConstraints();

        RowConstraints rowConstraint = new RowConstraints();

        rowConstraint.setFillHeight(true);
        rowConstraint.setValignment(VPos.CENTER);

        rowConstraints.add(rowConstraint);
    }

    /**
     * Each fragment is appended to any existing value, treating null as empty; for example,
     * TEXT_BLACK then BOLD gives "-fx-text-fill: black;-fx-font-weight: bold;". With no styles,
     * style stays null.
     */
    private void setStyle(MessageStyle... messageStyles) {
        for (MessageStyle messageStyle : messageStyles) {
            style = (style == null ? "" : style) + messageStyle.getStyle();
        }
    }

    public static enum State {
        INFORMATION(Icon.MESSAGE_STATE_INFORMATION, "state-information"),
        WARNING(Icon.MESSAGE_STATE_WARNING, "state-warning"),
        FATAL(Icon.MESSAGE_STATE_ERROR, "state-fatal");

        private final Icon icon;
        private final String style;

        private State(Icon icon, String style) {
            this.icon = icon;
            this.style = style;
        }

        public Icon getIcon() {
            return icon;
        }

        public String getStyle() {
            return style;
        }
    }

    /**
     * Each fragment ends in a semicolon, so fragments can be joined directly into one CSS
     * declaration list.
     */
    public static enum MessageStyle {
        TEXT_BLACK("-fx-text-fill: black;"),
        TEXT_CENTER("-fx-text-alignment: center;"),
        BOLD("-fx-font-weight: bold;");

        private String style;

        private MessageStyle(String style) {
            this.style = style;
        }

        public String getStyle() {
            return style;
        }
    }

    @Override
    public String toString() {
        return text;
    }

    public State getState() {
        return state;
    }

    /**
     * Changes only the field; the grid keeps the icon and style class from construction, and
     * setText likewise leaves the displayed Text unchanged.
     */
    public void setState(State state) {
        this.state = state;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Stage getStage() {
        return stage;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    public String getStyle() {
        return style;
    }

    /**
     * Replaces the whole string, discarding any fragments joined by the constructor.
     */
    public void setStyle(String style) {
        this.style = style;
    }

    public GridPane getGrid() {
        return grid;
    }
}
