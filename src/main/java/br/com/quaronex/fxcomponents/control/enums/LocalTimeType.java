/*
 * Ties the single HH:mm time format to one field-type object, built when the enum loads and
 * returned as the same instance by every get() call.
 */
package br.com.quaronex.fxcomponents.control.enums;

import br.com.quaronex.fxcomponents.validation.control.AbstractLocalTimeFieldType;
import br.com.quaronex.fxcomponents.validation.control.LocalTimeFieldType;

/**
 * Time formats of HoraField: HH:mm.
 */
public enum LocalTimeType {
	HH_MM(new LocalTimeFieldType());

	private AbstractLocalTimeFieldType fieldType;

	private LocalTimeType(final AbstractLocalTimeFieldType fieldType) {
		this.fieldType = fieldType;
	}

	public AbstractLocalTimeFieldType get() {
		return fieldType;
	}
}
