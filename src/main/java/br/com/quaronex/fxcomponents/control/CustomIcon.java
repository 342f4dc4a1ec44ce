/*
 * Resolves an icon image from the classpath by joining a folder, a shared prefix, the icon name, a
 * shared suffix, a dot and the extension text, then wraps it as an Image, an ImageView or an
 * ImageViewPane. The per-instance path and extension fall back to class-wide defaults that all
 * instances share. Changing a static default therefore affects every icon whose own value is still
 * unset.
 */
package br.com.quaronex.fxcomponents.control;

import br.com.quaronex.fxcomponents.validation.enums.Extension;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

import org.apache.commons.lang3.StringUtils;

public class CustomIcon {
	private String name;
	private String path;
	private Extension extension;

	private static String standardPath = "/images/icons/";
	private static String standardPrefix;
	private static String standardSuffix;
	private static Extension standardExtension = Extension.PNG;

	public CustomIcon(String name) {
		this.name = name;
	}

	public CustomIcon(String path, String name) {
		this.path = path;
		this.name = name;
	}

	public CustomIcon(String name, Extension extension) {
		this.name = name;
		this.extension = extension;
	}

	public CustomIcon(String path, String name, Extension extension) {
		this.name = name;
		this.path = path;
		this.extension = extension;
	}

	public Image getImage() {
		// Defaults are written back into the fields. After the first call, getPath and
		// getExtension return the resolved values, and a later change to the static defaults no
		// longer reaches this icon.
		path = StringUtils.isEmpty(path) ? standardPath : path;
		extension = (extension == null) ? standardExtension : extension;
		standardPrefix = StringUtils.isEmpty(standardPrefix) ? "" : standardPrefix;
		standardSuffix = StringUtils.isEmpty(standardSuffix) ? "" : standardSuffix;

		// For name save, prefix ic_ and suffix _16 under the default folder, the resource looked
		// up is /images/icons/ic_save_16. followed by the extension's get() text.
		return new Image(getClass().getResource(path + standardPrefix + name + standardSuffix + "." + extension.get()).toExternalForm());
	}

	public ImageView getImageView() {
		return new ImageView(getImage());
	}

	public ImageViewPane getImageViewPane() {
		return new ImageViewPane(getImageView());
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Extension getExtension() {
		return extension;
	}

	public void setExtension(Extension extension) {
		this.extension = extension;
	}

	public static String getStandardPath() {
		return standardPath;
	}

	public static void setStandardPath(String standardPath) {
		CustomIcon.standardPath = standardPath;
	}

	public static String getStandardPrefix() {
		return standardPrefix;
	}

	public static void setStandardPrefix(String standardPrefix) {
		CustomIcon.standardPrefix = standardPrefix;
	}

	public static String getStandardSuffix() {
		return standardSuffix;
	}

	public static void setStandardSuffix(String standardSuffix) {
		CustomIcon.standardSuffix = standardSuffix;
	}

	public static Extension getStandardExtension() {
		return standardExtension;
	}

	public static void setStandardExtension(Extension standardExtension) {
		CustomIcon.standardExtension = standardExtension;
	}
}
