/*
 * Checks the style class constants, both their bare value and their value with a trailing dash.
 * Also checks that addStylesheets appends to one static list and keeps duplicates.
 */
package br.com.quaronex.fxcomponents.control.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class StyleConstantsTest {

	@Test
	void classNamesWithAndWithoutSeparatorAndTheStylesheetRegistry() {
		assertEquals("label", StyleConstants.LABEL_STYLE_CLASS.getValue());
		assertEquals("label-", StyleConstants.LABEL_STYLE_CLASS.get());
		assertEquals("text-field-", StyleConstants.TEXT_FIELD_STYLE_CLASS.toString());
		assertEquals("styles/fxcomponents.css", StyleConstants.FXCOMPONENTS_STYLESHEET.get());

		StyleConstants.addStylesheets("a.css", "b.css");
		StyleConstants.addStylesheets("a.css");
		// a.css appears twice. The exact comparison holds only while no other code in the run has
		// added stylesheets.
		assertEquals(List.of("a.css", "b.css", "a.css"), StyleConstants.getStylesheets());
	}
}
