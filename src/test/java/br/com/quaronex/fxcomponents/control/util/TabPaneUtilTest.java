/*
 * Checks TabPaneUtil's reversal of tab order and its lookup of the Tab whose content holds a given
 * node.
 */
package br.com.quaronex.fxcomponents.control.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.quaronex.fxcomponents.Fx;

import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.VBox;

import org.junit.jupiter.api.Test;

class TabPaneUtilTest {

	@Test
	void tabsAreReversedOnceAndANodeFindsItsTab() {
		Label deep = new Label("deep");
		Tab second = new Tab("b", new VBox(deep));
		TabPane outer = Fx.call(() -> new TabPane(new Tab("a", new Label("a")), second));
		TabPane inner = Fx.call(() -> new TabPane(new Tab("c", new Label("c"))));
		Fx.show(new VBox(outer, inner));

		Fx.run(() -> TabPaneUtil.reverseTabs(outer));
		assertTrue(TabPaneUtil.isTabsReversed(outer));
		// reverseTabPanesTabsOfParent also reaches inner, which is not an ancestor of deep. It
		// sets a direction rather than toggling: outer, already reversed, stays reversed, and
		// false restores both.
		Fx.run(() -> TabPaneUtil.reverseTabPanesTabsOfParent(deep, true));
		assertTrue(TabPaneUtil.isTabsReversed(outer));
		assertTrue(TabPaneUtil.isTabsReversed(inner));
		Fx.run(() -> TabPaneUtil.reverseTabPanesTabsOfParent(deep, false));
		assertFalse(TabPaneUtil.isTabsReversed(outer));
		assertFalse(TabPaneUtil.isTabsReversed(inner));

		assertSame(second, TabPaneUtil.getNodeTab(outer, deep));
		// The Tab's content node itself does not match; only nodes inside it do.
		assertNull(TabPaneUtil.getNodeTab(outer, second.getContent()));
	}
}
