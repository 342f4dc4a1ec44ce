/*
 * Date field type for the dd/MM/yyyy mask, checked against TextRegex.FULL_DATE.
 */
package br.com.quaronex.fxcomponents.validation.control;

import br.com.quaronex.fxcomponents.control.enums.TextRegex;

public class FullDateTimeFieldType extends AbstractDateTimeFieldType {

	public FullDateTimeFieldType() {
		super("dd/MM/yyyy", TextRegex.FULL_DATE);
	}

	@Override
	public String applyPatternFormat(String dateString) {
		// Eight raw digits get slashes, "25122020" becoming "25/12/2020"; insert(5) counts the
		// first slash. Other lengths return unchanged.
		if (dateString.length()==8) {
			dateString = new StringBuffer(dateString).insert(2, "/").insert(5, "/").toString();
		}
		
		return dateString;
	}
}
