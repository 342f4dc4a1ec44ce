/*
 * Converts between a list of items and one comma-separated string. Each element is handed to the
 * per-item StringConverter given at construction: fromString splits and trims, and toString joins
 * with the same separator.
 */
package br.com.quaronex.fxcomponents.control;

import java.util.ArrayList;
import java.util.List;

import javafx.util.StringConverter;

public abstract class AbstractListStringConverter<Item> extends StringConverter<List<Item>> {
	
	private final String ITEM_LIST_SEPARATOR = ",";
	
	private StringConverter<Item> converter;
	
	public AbstractListStringConverter(StringConverter<Item> itemConverter) {
		this.converter = itemConverter;
	}
	
	@Override
	public List<Item> fromString(String itemIdentificators) {
		List<Item> list = new ArrayList<Item>();
		// A string with no comma gives one element, so empty input yields a one-item list built
		// from "", and null input throws NullPointerException.
		for (String item : itemIdentificators.split(ITEM_LIST_SEPARATOR)) {
			list.add(this.converter.fromString(item.trim()));
		}
		return list;
	}

	@Override
	public String toString(List<Item> itemsList) {
		StringBuilder string = new StringBuilder();
		for (Item item : itemsList) {
			// Testing the builder length puts the separator only between entries, never before the
			// first.
			if (string.length() > 0) {
				string.append(ITEM_LIST_SEPARATOR);
			}
			string.append(converter.toString(item));
		}
	
		return string.toString();
	}
	
}
