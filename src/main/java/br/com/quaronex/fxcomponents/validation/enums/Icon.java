/*
 * Maps each constant to an image file on the classpath and turns that location into a CustomIcon,
 * a JavaFX Image or a styled ImageView. The location is built from a folder under STANDARD_PATH,
 * the PREFIX, the constant's name and an Extension. Every constant here uses the (path, name,
 * true) constructor, so its folder is joined to STANDARD_PATH and ends in '/'. getImage and
 * getImageView load the file again on each call. getCustomIcon gets the path, the prefixed name
 * and the extension, but not SUFFIX.
 */
package br.com.quaronex.fxcomponents.validation.enums;

import br.com.quaronex.fxcomponents.control.CustomIcon;
import br.com.quaronex.fxcomponents.control.enums.StyleConstants;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

public enum Icon {

    /**
     * Constants are grouped by subfolder. One file name can appear in two folders, as with
     * BOX_MEDIUM (menu/box) and BOX (menu_venda/box), and the folder keeps them apart.
     */
    ADD("button", "add", true),CANCEL("button", "cancel", true), CHECK("button", "check", true),
    CIRCLE_BACK_ARROW("button", "circle_back_arrow", true),CIRCLE_NEXT_ARROW("button", "circle_next_arrow", true),
    CLEAN("button", "clean", true),CLOSE("button", "close", true),DELETE("button", "delete", true),
    DOWNLOAD("button", "download", true),EDIT("button", "edit", true),FOLDER("button", "folder", true),
    FORWARD("button", "forward", true),HELP("button", "help", true),INFORMATION("button", "information", true),
    REGISTER("button", "key", true),LOG_OUT("button", "log_out", true),LOGIN("button", "login", true),
    MAIL("button", "mail", true),NEXT("button", "next", true),PREVIOUS("button", "previous", true),
    REDO("button", "redo", true),REMOVE("button", "remove", true),SAVE("button", "save", true),
    SEARCH("button", "search", true),SETTINGS("button", "settings", true),STOCK_INDEX_DOWN("button", "stock_index_down", true),
    STOCK_INDEX_UP("button", "stock_index_up", true),SYNCHRONIZE("button", "synchronize", true),
    STOP("button", "stop", true),TRASH("button", "trash", true),
    BACK_WIZARD("wizard", "back", true),NEXT_WIZARD("wizard", "next", true),
    BOX_MEDIUM("menu", "box", true),
    CARD("menu", "card", true),CASH_REGISTER("menu", "cash_register", true),CLOCK("menu", "clock", true),
    COMPANY("menu", "company", true),CONFIGURATION("menu", "configuration", true),DOCUMENT("menu", "document", true),
    GRID("menu", "grid", true),HAND_MONEY("menu", "hand_money", true),LIST("menu", "list", true),
    MEASURE("menu", "measure", true),MEDAL("menu", "medal", true),MESSAGE("menu", "message", true),
    MONEY("menu", "money", true),SUPERMARKET_CART("menu", "supermarket_cart", true),USER_MEDIUM("menu", "user", true),
    USERS("menu", "users", true),
    ADDITION("menu_venda", "addition", true),BOX("menu_venda", "box", true),BUSINESSMAN("menu_venda", "businessman", true),
    CANCEL_CASH_REGISTER("menu_venda", "cancel_cash_register", true),CANCEL_DOCUMENT("menu_venda", "cancel_document", true),
    CASH_REGISTER_SMALL("menu_venda", "cash_register", true),CONFIGURATION_SMALL("menu_venda", "configuration", true),
    GARBAGE("menu_venda", "garbage", true),MENU("menu_venda", "menu", true),NEXT_SMALL("menu_venda", "next", true),
    PREVIOUS_SMALL("menu_venda", "previous", true),PRICE_TAG("menu_venda", "price_tag", true), PRINT("menu_venda", "print", true),
    SEARCH_USER("menu_venda", "search_user", true),SEARCH_2("menu_venda", "search", true),SHOPPING_CART("menu_venda", "shopping_cart", true),
    USER("menu_venda", "user", true),EMPTY("menu_venda", "empty", true),
    MESSAGE_CLOSE("message", "close", true),MESSAGE_QUESTION("message", "question", true),
    MESSAGE_STATE_ERROR("message_state", "error", true),MESSAGE_STATE_INFORMATION("message_state", "information", true),
    MESSAGE_STATE_WARNING("message_state", "warning", true);
    
    private final String name;
    /**
     * This is the folder, ending in '/' when built from STANDARD_PATH, for example
     * "/images/icons/button/" for ADD, so PREFIX + name can be appended directly.
     */
    private final String path;
    private final Extension extension;
    
    /**
     * This is a compile-time constant, which is why the enum constructors may read it; Java
     * rejects reads of other static fields inside enum constructors.
     */
    private static final String STANDARD_PATH = "/images/icons/";
    /**
     * Instance field initializers run before the constructor bodies, so STANDARD_EXTENSION already
     * holds a value when the first constructor reads it.
     */
    private final String PREFIX = "icon_";
    /**
     * Goes between the name and the '.' before the extension, and only in getImage.
     */
    private final String SUFFIX = "";
    private final Extension STANDARD_EXTENSION = Extension.PNG;
    
    Icon(String name) {
        this.name = name;
        this.path = STANDARD_PATH;
        this.extension = STANDARD_EXTENSION;
    }
    
    /**
     * When standardPath is true, the argument is a subfolder of STANDARD_PATH, so "button" becomes
     * "/images/icons/button/". When it is false, the path is stored as given and no trailing slash
     * is added.
     */
    Icon(String path, String name, boolean standardPath) {
        this.name = name;
        this.extension = Extension.PNG;
        
        if (standardPath) {
            this.path = this.filterForwardSlashes(STANDARD_PATH + path);
        } else {
            this.path = path;
        }
    }
    
    Icon(String name, Extension extension) {
        this.name = name;
        this.path = STANDARD_PATH;
        this.extension = extension;
    }
    
    Icon(String path, String name, Extension extension) {
        this.name = name;
        this.path = path;
        this.extension = extension;
    }
    
    /**
     * Appends '/' only when the text does not already end with one: "a/b" becomes "a/b/" and
     * "a/b/" stays as it is.
     */
    private String filterForwardSlashes(String text) {
        String forwardSlash = "/";
        
        return text.endsWith(forwardSlash) ? text : text + forwardSlash;
    }
    
    public CustomIcon getCustomIcon() {
        // The name is passed with its prefix, for example "icon_add" for ADD; unlike getImage,
        // SUFFIX is not added here.
        return new CustomIcon(path, PREFIX + name, extension);
    }
    
    public String getPath() { return path; }
    public String getName() { return name; }
    public String getPrefix() { return PREFIX; }
    public String getSuffix() { return SUFFIX; }
    public Extension getExtension() { return extension; }
    
    /**
     * Each call loads a new Image. The leading '/' in the path makes the lookup absolute on the
     * classpath. A missing file makes getResource return null.
     */
    public Image getImage() {
        // For ADD this looks up "/images/icons/button/icon_add" + SUFFIX + "." + extension.get().
        // If the lookup returns null, the call to toExternalForm throws a NullPointerException.
        return new Image(getClass().getResource(path + PREFIX + name + SUFFIX + "." + extension.get()).toExternalForm());
    }
    
    public ImageView getImageView() {
        ImageView imageView = new ImageView(getImage());
        // This style class lets stylesheets target icon image views; each call builds a new view
        // over a newly loaded Image.
        imageView.getStyleClass().add(StyleConstants.FXCOMPONENTS_ICON_IMAGEVIEW.get());
        return imageView;
    }

}
