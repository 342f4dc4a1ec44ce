/*
 * Ties each date format to one field-type object, built once per constant when the enum loads, so
 * every call to get() for a constant returns that same instance.
 */
package br.com.quaronex.fxcomponents.control.enums;

import br.com.quaronex.fxcomponents.validation.control.AbstractDateTimeFieldType;
import br.com.quaronex.fxcomponents.validation.control.FullDateTimeFieldType;
import br.com.quaronex.fxcomponents.validation.control.FullMonthFullYearDateTimeFieldType;

/**
 * Date formats of DateTimeField: dd/MM/yyyy and MM/yyyy.
 */
public enum DateTimeType {
	DD_MM_YYYY(new FullDateTimeFieldType()),
	/**
	 * Month and year only, with no day slots in the mask.
	 */
	MM_YYYY(new FullMonthFullYearDateTimeFieldType());

	private AbstractDateTimeFieldType fieldType;

	private DateTimeType(final AbstractDateTimeFieldType fieldType) {
		this.fieldType = fieldType;
	}

	public AbstractDateTimeFieldType get() {
		return fieldType;
	}
}
