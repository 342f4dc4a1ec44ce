/*
 * Region that holds an ImageView through an object property and stretches that image to the
 * region's size while keeping its aspect ratio. Minimum width and height thresholds decide whether
 * the image is resized and centered during layout.
 */
package br.com.quaronex.fxcomponents.control;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.HPos;
import javafx.geometry.VPos;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Region;

public class ImageViewPane extends Region {
	private ObjectProperty<ImageView> imageViewProperty = new SimpleObjectProperty<>();
	private DoubleProperty imageMinHeight = new SimpleDoubleProperty(0);
	private DoubleProperty imageMinWidth = new SimpleDoubleProperty(0);

	public ImageViewPane() {
		this(new ImageView());
	}

	public ImageViewPane(ImageView imageView) {
		// Replace the child ImageView whenever the property changes
		imageViewProperty.addListener(new ChangeListener<ImageView>() {
			public void changed(ObservableValue<? extends ImageView> observable, ImageView oldImageView,
					ImageView newImageView) {
				if (oldImageView != null) {
					getChildren().remove(oldImageView);
				}
				if (newImageView != null) {
					newImageView.setPreserveRatio(true);
					getChildren().add(newImageView);
				}
			}
		});
		imageViewProperty.set(imageView);
		imageView.setCache(true);
		setCache(true);
	}

	/**
	 * Centraliza a imagem caso a imagem seja maior que o tamanho mínimo.
	 * 
	 */
	@Override protected void layoutChildren() {
		ImageView imageView = imageViewProperty.get();

		// Both image bounds must exceed their minimums, otherwise the view keeps its current fit
		// size and position. Example: a 100x50 image in a 200x200 pane with zero minimums gets fit
		// sizes of 200x200. Because the ratio is kept, it shows as 200x100 and is centered
		// vertically.
		if (imageView != null && imageView.getBoundsInLocal().getHeight() > imageMinHeight.get()
				&& imageView.getBoundsInLocal().getWidth() > imageMinWidth.get()) {
			imageView.setFitWidth(getWidth());
			imageView.setFitHeight(getHeight());
			layoutInArea(imageView, 0, 0, getWidth(), getHeight(), 0, HPos.CENTER, VPos.CENTER);
		}
		super.layoutChildren();
	}

	public void setImageViewFitWidth(double fitWidth) {
		ImageView imageView = imageViewProperty.get();
		// Requires that an image view has been set.
		imageView.setFitWidth(fitWidth);
	}

	public ObjectProperty<ImageView> imageViewProperty() {
		return imageViewProperty;
	}

	public ImageView getImageView() {
		return imageViewProperty.get();
	}

	public void setImageView(ImageView imageView) {
		imageViewProperty.set(imageView);
	}

	public double getImageMinHeight() {
		return this.imageMinHeight.get();
	}

	public void setImageMinHeight(double minHeight) {
		this.imageMinHeight.set(minHeight);
	}

	public double getImageMinWidth() {
		return this.imageMinWidth.get();
	}

	public void setImageMinWidth(double minWidth) {
		this.imageMinWidth.set(minWidth);
	}
}
