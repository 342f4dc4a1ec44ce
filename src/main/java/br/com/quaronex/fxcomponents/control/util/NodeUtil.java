/*
 * Static helpers over the JavaFX scene graph. The private walkers collect nodes of a requested
 * class depth-first, adding each Parent after its descendants; an optional
 * NodeIteratorEventHandler decides per child whether it and its subtree are visited. Other helpers
 * look up ancestors, search by id into tab, titled-pane, split-pane and accordion content, run a
 * handler once an observable value turns non-null, and gather event-handler properties through
 * ReflectionUtil.checkParameters.
 */
package br.com.quaronex.fxcomponents.control.util;

import br.com.quaronex.fxcomponents.validation.interfaces.NodeIteratorEventHandler;
import br.com.quaronex.fxcomponents.validation.interfaces.PostConstructInitializable;
import br.com.quaronex.fxcomponents.validation.interfaces.SimpleEventHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.Property;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Accordion;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.Pane;

import org.apache.commons.lang3.JavaVersion;
import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NodeUtil {

  private static final Logger LOGGER = LoggerFactory.getLogger(NodeUtil.class);

  private NodeUtil() {}

  /**
   * Post-order walk: children are handled before the node itself is tested, so for a VBox holding
   * a Label and a Button, a Node.class query lists the descendants first and the VBox last.
   */
  private static <C> void populateListWithNodeChilds(final List<C> list, final Parent node,
      final Class<?> clazz, final NodeIteratorEventHandler nodeIterator) {
    if (node == null) {
      return;
    }
    if (node.getChildrenUnmodifiable() != null) {
      for (Node child : node.getChildrenUnmodifiable()) {
        // A false answer from the iterator skips this child and its whole subtree.
        if (nodeIterator == null || nodeIterator.iterateNode(child)) {
          // On Java 8 and later, a TabPane child is walked in reverse order only, so that it is
          // listed once. On Java 7 a Hyperlink's graphic replaces the normal walk of the Hyperlink.
          if (SystemUtils.isJavaVersionAtLeast(JavaVersion.JAVA_1_8)) {
            if (child instanceof TabPane) {
              // The TabPane is added at the end of that inverted walk, and continue stops it being
              // walked a second time below.
              populateListWithInvertedNodeChilds(list, (Parent) child, clazz, nodeIterator);
              continue;
            } else if (child instanceof Hyperlink) {
              Node graphic = ((Hyperlink) child).getGraphic();
              if (graphic instanceof Parent) {
                populateListWithNodeChilds(list, (Parent) graphic, clazz, nodeIterator);
              }
            }
            // Unlike the Java 7 branch, a Hyperlink falls through here and is walked as a Parent
            // after its graphic.
            if (child instanceof Parent) {
              populateListWithNodeChilds(list, (Parent) child, clazz, nodeIterator);
            } else {
              // Non-Parent leaves are tested directly, since they have no children to recurse
              // into.
              if (clazz.isAssignableFrom(child.getClass())) {
                list.add((C) child);
              }
            }
          } else if (SystemUtils.isJavaVersionAtLeast(JavaVersion.JAVA_1_7)) {
            if (child instanceof Hyperlink) {
              Node graphic = ((Hyperlink) child).getGraphic();
              if (graphic instanceof Parent) {
                populateListWithNodeChilds(list, (Parent) graphic, clazz, nodeIterator);
              }
            } else if (child instanceof Parent) {
              populateListWithNodeChilds(list, (Parent) child, clazz, nodeIterator);
            } else {
              if (clazz.isAssignableFrom(child.getClass())) {
                list.add((C) child);
              }
            }
          }
        }
      }
    }
    if (clazz.isAssignableFrom(node.getClass())) {
      list.add((C) node);
    }
  }

  /**
   * Visits children from last to first: with 3 children the indexes run 2, 1, 0. Only Parent
   * children are recursed into, so plain leaf children are never added; the node itself is tested
   * last.
   */
  private static <C> void populateListWithInvertedNodeChilds(final List<C> list, final Parent node,
      final Class<?> clazz, final NodeIteratorEventHandler nodeIterator) {
    if (node == null) {
      return;
    }
    if (node.getChildrenUnmodifiable() != null) {
      int size = node.getChildrenUnmodifiable().size();
      for (int i = size; i > 0; i--) {
        Node child = node.getChildrenUnmodifiable().get(i - 1);
        if (nodeIterator == null || nodeIterator.iterateNode(child)) {
          if (child instanceof Parent) {
            populateListWithNodeChilds(list, (Parent) child, clazz, nodeIterator);
          }
        }
      }
    }
    if (clazz.isAssignableFrom(node.getClass())) {
      list.add((C) node);
    }
  }

  /**
   * The result is threaded through every recursive call: once set to true it comes back unchanged,
   * because child nodes are never null. The whole subtree is walked even after a match.
   */
  private static boolean containsChild(final Node node, final Node child, boolean firstComparison,
      boolean containsChildReturn) {
    if (node == null || child == null) {
      return false;
    }
    // The top-level call passes true, so the starting node is never compared with itself;
    // containsChild(a, a) is false.
    if (firstComparison == false) {
      if (node == child) {
        containsChildReturn = true;
      }
    }
    firstComparison = false;
    if (node instanceof Parent) {
      Parent nodeP = (Parent) node;
      if (nodeP.getChildrenUnmodifiable() != null) {
        for (Node childIteration : nodeP.getChildrenUnmodifiable()) {
          containsChildReturn = containsChild(childIteration, child, firstComparison,
              containsChildReturn);
        }
      }
    }
    return containsChildReturn;
  }

  /**
   * The argument must be a Node, or the cast fails. initialize runs now if the node is already in
   * a scene, otherwise on the first change of its scene property.
   */
  public static void registerPostConstructInitializable(
      final PostConstructInitializable postConstructNode) {
    final Node node = (Node) postConstructNode;
    NodeUtil.waitPopulateAndExecute(new SimpleEventHandler() {

      @Override
      public void handle() {
        postConstructNode.initialize();
      }
    }, node.sceneProperty());
  }

  public static boolean containsChild(final Node node, final Node child) {
    return containsChild(node, child, true, false);
  }

  public static <T> List<T> getFilteredChildNodeList(final Parent node, final Class<T> clazz) {
    List<T> children = new ArrayList<T>();
    populateListWithNodeChilds(children, node, clazz, null);
    return children;
  }

  public static <T, C> List<T> getFilteredChildNodeList(final Parent node, final Class<T> clazz,
      final NodeIteratorEventHandler nodeIterator) {
    List<T> children = new ArrayList<T>();
    populateListWithNodeChilds(children, node, clazz, nodeIterator);
    return children;
  }

  /**
   * Walks upward from the parent and stops before the scene root, which is never tested; nearest
   * matching ancestors come first. With no parent or no scene the list is empty.
   */
  public static <T extends Parent> List<T> getFilteredParentNodeList(final Parent node,
      final Class<T> clazz) {
    List<T> parents = new ArrayList<T>();
    if (node == null || node.getParent() == null || node.getScene() == null) {
      return parents;
    }
    Parent ancestor = node.getParent();
    while (ancestor != ancestor.getScene().getRoot()) {
      if (clazz.isAssignableFrom(ancestor.getClass())) {
        parents.add((T) ancestor);
      }
      ancestor = ancestor.getParent();
    }
    return parents;
  }

  /**
   * For each matching ancestor, adds the last non-matching ancestor met below it on the way up:
   * for node -> A -> B(match) -> root, A is added. If no non-matching ancestor has been met yet,
   * null is added. The node needs a parent that is in a scene.
   */
  public static <T extends Parent> List<Parent> getFilteredChildOfParentNodeList(
      final Parent node, final Class<T> clazz) {
    List<Parent> parents = new ArrayList<Parent>();
    Parent childOfParent = null;
    Parent ancestor = node.getParent();
    while (ancestor != ancestor.getScene().getRoot()) {
      if (clazz.isAssignableFrom(ancestor.getClass())) {
        parents.add(childOfParent);
      } else {
        childOfParent = ancestor;
      }
      ancestor = ancestor.getParent();
    }
    return parents;
  }

  public static void requestFocusLater(final Node node) {
    // Defers the focus request to a later run on the FX application thread.
    Platform.runLater(new Runnable() {

      @Override
      public void run() {
        node.requestFocus();

      }
    });
  }

  public static void reverseChildNodes(final Node node) {
    if (node instanceof Pane) {
      Pane nodePane = (Pane) node;
      // Copies the children first, then replaces them in one setAll; nodes that are not a Pane are
      // left unchanged.
      ArrayList<Node> nodes = new ArrayList<Node>(nodePane.getChildren());
      Collections.reverse(nodes);
      nodePane.getChildren().setAll(nodes);
    }
  }

  public static List<Property<EventHandler<? extends Event>>> getEventPropertys(final Node node) {
    // getMethods includes inherited public methods, so properties such as onMouseClickedProperty
    // from Node are found.
    Method[] methods = node.getClass().getMethods();
    List<Property<EventHandler<? extends Event>>> list = new ArrayList<Property<EventHandler<? extends Event>>>();
    for (Method method : methods) {
      Type returnType = method.getGenericReturnType();
      // ObjectProperty<EventHandler<? super MouseEvent>> passes, because the wildcard's lower
      // bound MouseEvent is assignable to Event.
      boolean checkParameters = ReflectionUtil.checkParameters(returnType, Property.class,
          EventHandler.class, Event.class);
      if (checkParameters) {
        try {
          // Invoked with no arguments; any failure is logged and that method is skipped.
          list.add((Property<EventHandler<? extends Event>>) method.invoke(node));
        } catch (IllegalAccessException e) {
          LOGGER.error(e.getMessage());
        } catch (IllegalArgumentException e) {
          LOGGER.error(e.getMessage());
        } catch (InvocationTargetException e) {
          LOGGER.error(e.getMessage());
        }
      }
    }
    return list;
  }

  public static <E> ChangeListener<E> waitPopulateAndExecute(final SimpleEventHandler execute,
      final ObservableValue<E> property) {
    // Runs at once when a value is present and returns null; otherwise it returns the listener so
    // the caller can detach it before it fires.
    if (property.getValue() != null) {
      execute.handle();
      return null;
    } else {
      ChangeListener<E> changeListener = new ChangeListener<E>() {

        @Override
        public void changed(final ObservableValue<? extends E> observable, final E oldValue,
            final E newValue) {
          execute.handle();
          // One-shot: the listener removes itself after its first change notification.
          property.removeListener(this);
        }
      };
      property.addListener(changeListener);
      return changeListener;
    }
  }

  public static void removeNode(final Node node) {
    ((Pane) node.getParent()).getChildren().remove(node);
  }

  public static void setScale(final Node node, final double scale) {
    node.setScaleX(scale);
    node.setScaleY(scale);
  }

  /**
   * Depth-first search returning the first node whose id equals the given id. TabPane tab contents
   * and TitledPane content are checked before ordinary children, because they are reached through
   * getContent rather than only through the child list. The cast to T is unchecked, so a type
   * mismatch shows up at the caller.
   */
  public static <T> T getChildByID(final Parent parent, final String id) {
    String nodeId = null;
    if (parent instanceof TabPane) {
      TabPane tabPane = (TabPane) parent;
      for (final Tab tab : tabPane.getTabs()) {
        Node content = tab.getContent();
        nodeId = content.idProperty().get();
        if (nodeId != null && nodeId.equals(id)) {
          return (T) content;
        } else if (content instanceof Parent) {
          T child = getChildByID((Parent) content, id);
          if (child != null) {
            return child;
          }
        }
      }
    }
    if (parent instanceof TitledPane) {
      TitledPane titledPane = (TitledPane) parent;
      Node content = titledPane.getContent();
      nodeId = content.idProperty().get();
      if (nodeId != null && nodeId.equals(id)) {
        return (T) content;
      } else if (content instanceof Parent) {
        T child = getChildByID((Parent) content, id);
        if (child != null) {
          return child;
        }
      }
    }
    for (Node node : parent.getChildrenUnmodifiable()) {
      nodeId = node.idProperty().get();
      if (nodeId != null && nodeId.equals(id)) {
        return (T) node;
      } else if (node instanceof SplitPane) {
        SplitPane splitPane = (SplitPane) node;
        for (Node itemNode : splitPane.getItems()) {
          nodeId = itemNode.idProperty().get();
          if (nodeId != null && nodeId.equals(id)) {
            return (T) itemNode;
          } else if (itemNode instanceof Parent) {
            T child = getChildByID((Parent) itemNode, id);
            if (child != null) {
              return child;
            }
          }
        }
      } else if (node instanceof Accordion) {
        Accordion accordion = (Accordion) node;
        for (TitledPane titledPane : accordion.getPanes()) {
          nodeId = titledPane.idProperty().get();
          if (nodeId != null && nodeId.equals(id)) {
            return (T) titledPane;
          }
          // Recursing into the TitledPane itself reaches its content through the TitledPane branch
          // above.
          T child = getChildByID(titledPane, id);
          if (child != null) {
            return child;
          }
        }
      } else if (node instanceof Parent) {
        T child = getChildByID((Parent) node, id);
        if (child != null) {
          return child;
        }
      }
    }
    return null;
  }

  /**
   * Adds the window's position to the node's translation within the scene; width and height come
   * from the local bounds.
   */
  public static Rectangle2D getBounds(final Node node) {
    return new Rectangle2D(
        node.getScene().getWindow().getX() + node.getLocalToSceneTransform().getTx(),
        node.getScene().getWindow().getY() + node.getLocalToSceneTransform().getTy(),
        node.getBoundsInLocal().getWidth(), node.getBoundsInLocal().getHeight());
  }

}
