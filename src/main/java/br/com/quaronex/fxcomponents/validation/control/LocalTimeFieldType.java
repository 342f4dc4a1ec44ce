/*
 * Time field type for the HH:mm mask with TextRegex.HORA.
 */
package br.com.quaronex.fxcomponents.validation.control;

import br.com.quaronex.fxcomponents.control.enums.TextRegex;

public class LocalTimeFieldType extends AbstractLocalTimeFieldType {

	public LocalTimeFieldType() {
		super("HH:mm", TextRegex.HORA);
	}

	@Override
	public String applyPatternFormat(String timeString) {
		// Four raw digits get a colon, "0930" becoming "09:30"; other lengths return unchanged.
		if (timeString.length()==4) {
			timeString = new StringBuffer(timeString).insert(2, ":").toString();
		}
		
		return timeString;
	}
}
