/*
 * Checks ReflectionUtil's generic type helpers against real JavaFX and library types, plus
 * reflective instantiation and array class lookup.
 */
package br.com.quaronex.fxcomponents.control.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.quaronex.fxcomponents.control.AbstractTextField;
import br.com.quaronex.fxcomponents.control.mask.CpfField;
import br.com.quaronex.fxcomponents.control.mask.DateTimeField;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javafx.beans.property.Property;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

class ReflectionUtilTest {

	@Test
	void genericTypesAreResolvedAndInstancesMade() throws Exception {
		Type onAction = TextField.class.getMethod("onActionProperty").getGenericReturnType();
		// onActionProperty returns ObjectProperty<EventHandler<ActionEvent>>; each level is
		// accepted when it is the given class or a subtype, so ObjectProperty matches Property and
		// ActionEvent matches Event.
		assertTrue(ReflectionUtil.checkParameters(onAction, Property.class, EventHandler.class, Event.class));
		assertFalse(ReflectionUtil.checkParameters(onAction, Property.class, String.class));
		// String is not a Property, so this check fails.
		assertFalse(ReflectionUtil.checkParameters(TextField.class.getMethod("getText").getGenericReturnType(),
				Property.class));

		// AbstractTextField's type variable is resolved as each subclass binds it: String for
		// CpfField's setValue parameter, Date for DateTimeField's getValue return; an unknown
		// method name gives null.
		assertEquals(String.class,
				ReflectionUtil.getGenericParameterTypeFromMethod(CpfField.class, AbstractTextField.class, "setValue"));
		assertEquals(Date.class,
				ReflectionUtil.getGenericReturnTypeFromMethod(DateTimeField.class, AbstractTextField.class, "getValue"));
		assertNull(ReflectionUtil.getGenericReturnTypeFromMethod(CpfField.class, AbstractTextField.class, "none"));

		// getInstance builds an instance of a concrete class and returns null for an interface it
		// cannot construct.
		assertTrue(ReflectionUtil.getInstance(ArrayList.class).isEmpty());
		assertNull(ReflectionUtil.getInstance(List.class));
		assertEquals(String[].class, ReflectionUtil.getArrayClass(String.class));
	}
}
