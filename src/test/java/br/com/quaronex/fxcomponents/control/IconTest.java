/*
 * Loads every built-in icon from the classpath, checks how CustomIcon resolves its path, and
 * checks how ImageViewPane sizes and centres its view. The standard path, prefix and suffix of
 * CustomIcon are static settings. The second test resets them in finally, so later tests never see
 * the values it set.
 */
package br.com.quaronex.fxcomponents.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.quaronex.fxcomponents.Fx;
import br.com.quaronex.fxcomponents.validation.enums.Extension;
import br.com.quaronex.fxcomponents.validation.enums.Icon;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.StackPane;

import org.junit.jupiter.api.Test;

class IconTest {

	@Test
	void everyIconLoadsItsImage() {
		for (Icon icon : Icon.values()) {
			Image image = icon.getImage();
			// The icon name labels the failing constant in the assertion message.
			assertFalse(image.isError(), icon.name());
			assertTrue(image.getWidth() > 0, icon.name());
		}
		assertTrue(Icon.SAVE.getImageView().getStyleClass().contains("fxcomponents-icon-imageview"));
		assertEquals("/images/icons/button/", Icon.SAVE.getCustomIcon().getPath());
		assertFalse(Icon.SEARCH_2.getCustomIcon().getImage().isError());
	}

	@Test
	void customIconResolvesStandardPathPrefixSuffixAndExtension() {
		// The icon is built before the standard path changes. getPath still reports the new path,
		// so the path is read after construction.
		CustomIcon icon = new CustomIcon("save");
		CustomIcon.setStandardPath("/images/icons/button/");
		CustomIcon.setStandardPrefix("icon_");
		try {
			assertFalse(icon.getImage().isError());
			assertEquals("/images/icons/button/", icon.getPath());
			assertEquals(Extension.PNG, icon.getExtension());
			// With the suffix set, an icon given an explicit folder and extension must still
			// resolve to an existing image.
			CustomIcon.setStandardSuffix("ing");
			assertFalse(new CustomIcon("/images/icons/message_state/", "warn", Extension.PNG).getImage().isError());
		} finally {
			CustomIcon.setStandardPath("/images/icons/");
			CustomIcon.setStandardPrefix(null);
			CustomIcon.setStandardSuffix(null);
		}
	}

	@Test
	void imageViewPaneFitsItsImageKeepingTheRatioAndCentred() {
		// The SAVE image is fitted with its ratio kept. Its 50 by 50 result inside a 100 by 50
		// pane shows it is square and limited by the height, and centring leaves (100 - 50) / 2 =
		// 25 on the left.
		ImageViewPane pane = Fx.call(() -> Icon.SAVE.getCustomIcon().getImageViewPane());
		ImageViewPane small = Fx.call(() -> new ImageViewPane(Icon.SAVE.getImageView()));
		// The SAVE image is 16 wide, below this minimum of 20, so small's view stays at 16 instead
		// of growing to the pane.
		Fx.run(() -> small.setImageMinWidth(20));
		Fx.show(new StackPane(pane, small));
		// Sizes come from resize and layout called directly, so the bounds read below are already
		// final.
		Fx.run(() -> {
			pane.resize(100, 50);
			pane.layout();
			small.resize(100, 50);
			small.layout();
		});
		ImageView view = pane.getImageView();
		assertTrue(view.isPreserveRatio());
		assertEquals(50, view.getBoundsInParent().getHeight(), 0.5);
		assertEquals(50, view.getBoundsInParent().getWidth(), 0.5);
		assertEquals(25, view.getBoundsInParent().getMinX(), 0.5);
		// An image no larger than the minimum width keeps its own size.
		assertEquals(16, small.getImageView().getBoundsInParent().getWidth(), 0.5);
	}
}
