/*
 * Holds CSS class names and stylesheet paths as enum constants, plus one static, mutable list of
 * stylesheets. Each constant keeps a base value and a separator: getValue() returns the base
 * alone, while get() and toString() append the separator. The static list starts empty and grows
 * only through addStylesheets.
 */
package br.com.quaronex.fxcomponents.control.enums;

import java.util.Arrays;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

public enum StyleConstants {
	CLASS_SEPARATOR("-"),
	FXCOMPONENTS_STYLESHEET("styles/fxcomponents.css"),
	DIALOG_STYLESHEET("styles/dialog-util.css"),
	
	/**
	 * These constants take their separator from CLASS_SEPARATOR, which is declared earlier and so
	 * already built. get() on PASSWORD_STYLE_CLASS therefore gives "password-field-".
	 */
	PASSWORD_STYLE_CLASS("password-field", CLASS_SEPARATOR.getValue()),
	LABEL_STYLE_CLASS("label", CLASS_SEPARATOR.getValue()),
	TEXT_FIELD_STYLE_CLASS("text-field", CLASS_SEPARATOR.getValue()),
	COMBO_BOX_STYLE_CLASS("combo-box", CLASS_SEPARATOR.getValue()),
	TRANSPARENT_PANE_STYLE_CLASS("transparent-pane"),
	TRANSPARENT_PANE_CONTENT_STYLE_CLASS("transparent-pane-content"),
	DRAGGABLE_PANE_STYLE_CLASS("draggable-pane"),

	BLOCK_MENU("block-menu"),
	BLOCK_MENU_ITEM("block-menu-item"),
	BLOCK_MENU_ITEM_LABEL("block-menu-item-label"),
	HIDDEN_PANE("hidden-pane"),
	SHOW_CONTENT_BUTTON_CONTAINER("show-content-button-container"),
	SHOW_CONTENT_BUTTON("show-content-button"),
	HIDDEN_MENU("hidden-menu"),	
	HIDDEN_MENU_ROW("hidden-menu-row"),
	HIDDEN_MENU_HIDDEN_ROW("hidden-menu-hidden-row"),
	HIDDEN_MENU_ITEM_LINK("hidden-menu-item-link"),
	HIDDEN_MENU_ITEM_SEPARATOR("hidden-menu-item-separator"),

	FXCOMPONENTS_ICON_IMAGEVIEW("fxcomponents-icon-imageview"),
	;

	/**
	 * A single list for the whole enum; getStylesheets hands out this same instance rather than a
	 * copy.
	 */
	private static ObservableList<String> stylesheets = FXCollections.observableArrayList();

	private String value;
	
	private String classSeparator;

	private StyleConstants(final String value) {
		// A constant without a separator uses an empty one, so its get() equals getValue().
		this(value, "");
	}

	private StyleConstants(final String value, final String classSeparator) {
		this.value = value;
		this.classSeparator = classSeparator;
	}

	public String getValue() {
		return value;
	}

	public String get() {
		return value + classSeparator;
	}

	public static List<String> getStylesheets() {
		return stylesheets;
	}
	
	/**
	 * Appends in the order given and keeps duplicates; listeners on the observable list see the
	 * additions.
	 */
	public static void addStylesheets(String ...stylesheets) {
		StyleConstants.stylesheets.addAll(Arrays.asList(stylesheets));
	}

	@Override
	public String toString() {
		return get();
	}
}
