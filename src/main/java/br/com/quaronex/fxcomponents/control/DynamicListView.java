/*
 * Vertical box that shows one child node per item of an observable list, each built by a
 * replaceable row factory. Any change to the list throws away all rows and builds them again in
 * item order.
 */
package br.com.quaronex.fxcomponents.control;

import br.com.quaronex.fxcomponents.validation.interfaces.RowFactory;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.layout.VBox;

public class DynamicListView<ItemType> extends VBox {
	private ObservableList<ItemType> items;
	private RowFactory<ItemType> rowFactory = new DefaultRowFactory<>();
	private ListChangeListener<ItemType> itemsListener;

	public DynamicListView() {
		this(0d);
		setCache(true);
	}

	public DynamicListView(double cellSpacing) {
		super(cellSpacing);
		setFillWidth(true);
		items = FXCollections.observableArrayList();
		addItemsListener();
		setCache(true);
	}

	private void addItemsListener() {
		itemsListener = new ListChangeListener<ItemType>() {
			public void onChanged(ListChangeListener.Change<? extends ItemType> change) {
				rebuildRows();
			}
		};
		items.addListener(itemsListener);
	}

	/**
	 * Rows are replaced wholesale with setAll, so any state held by the old row nodes is lost
	 * after each change.
	 */
	private void rebuildRows() {
		List<Node> rows = new ArrayList<>();

		for (ItemType item : items) {
			Node row = rowFactory.createRow(item);
			row.setCache(true);
			rows.add(row);
		}

		getChildren().setAll(rows);
	}

	public void setRowFactory(RowFactory<ItemType> rowFactory) {
		this.rowFactory = rowFactory;
		rebuildRows();
	}

	public ObservableList<ItemType> getItems() {
		return items;
	}

	/**
	 * The listener moves to the new list, but no rebuild happens here. The rows follow the new
	 * list only from its next change or the next setRowFactory call.
	 */
	public void setItems(ObservableList<ItemType> items) {
		this.items.removeListener(itemsListener);
		this.items = items;
		addItemsListener();
	}

}
