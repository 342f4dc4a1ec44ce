/*
 * Marks a TabPane as having reversed tabs by toggling the "reversedTabs" style class, and reorders
 * children through NodeUtil.reverseChildNodes. The style class is the only record of the reversed
 * state, read by isTabsReversed and by the scene-wide reversal. getNodeTab maps a node to the tab
 * whose content holds it, using NodeUtil.containsChild.
 */
package br.com.quaronex.fxcomponents.control.util;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.Pane;

public final class TabPaneUtil {

  public static final String REVERSED_TABS_STYLE_CLASS = "reversedTabs";

  private TabPaneUtil() {}

  public static boolean isTabsReversed(final TabPane tabPane) {
    if (tabPane.getStyleClass().contains(REVERSED_TABS_STYLE_CLASS)) {
      return true;
    }
    return false;
  }

  public static void reverseTabs(final TabPane tabPane) {
    if (tabPane == null) {
      return;
    }
    // Toggles, so calling this twice restores both the style class and the child order.
    if (tabPane.getStyleClass().contains(REVERSED_TABS_STYLE_CLASS)) {
      tabPane.getStyleClass().remove(REVERSED_TABS_STYLE_CLASS);
    } else {
      tabPane.getStyleClass().add(REVERSED_TABS_STYLE_CLASS);
    }
    // Needs the TabPane to have at least one child already; the first child is reversed only when
    // it is a Pane.
    Node tabPaneSkin = tabPane.getChildrenUnmodifiable().get(0);
    if (tabPaneSkin instanceof Pane) {
      NodeUtil.reverseChildNodes(tabPaneSkin);
    }
  }

  public static void reverseTabPanesTabsOfParent(final Node node,
      final boolean onlyNotReversedTabPanes) {
    if (node == null) {
      return;
    }
    // Collects every TabPane under the scene root of the given node, not only those under the
    // node, so the node must be in a scene.
    List<TabPane> tabPanes = NodeUtil.getFilteredChildNodeList(node.getScene().getRoot(), TabPane.class);
    if (!tabPanes.isEmpty()) {
      for (TabPane tabPane : tabPanes) {
        if (tabPane.getStyleClass().contains(REVERSED_TABS_STYLE_CLASS)) {
          // With onlyNotReversedTabPanes true, already-reversed panes are skipped and the call
          // only reverses the rest.
          if (onlyNotReversedTabPanes) {
            continue;
          }
          tabPane.getStyleClass().remove(REVERSED_TABS_STYLE_CLASS);
        } else {
          tabPane.getStyleClass().add(REVERSED_TABS_STYLE_CLASS);
        }
        NodeUtil.reverseChildNodes(tabPane);
      }
    }
  }

  public static Tab getNodeTab(final TabPane tabPane, final Node node) {
    Tab nodeTab = null;
    for (Tab tab : tabPane.getTabs()) {
      Node content = tab.getContent();
      // The last matching tab wins. Because containsChild never matches the starting node, a node
      // that is itself a tab's content matches nothing.
      if (NodeUtil.containsChild(content, node)) {
        nodeTab = tab;
      }
    }
    return nodeTab;
  }

}
