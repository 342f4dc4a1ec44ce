/*
 * Exposes a typed value both as a JavaFX Property and through plain get and set methods.
 */
package br.com.quaronex.fxcomponents.validation.interfaces;

import javafx.beans.property.Property;

public interface ValuableField<ValueType> {
    
    Property<ValueType> valueProperty();
    
    ValueType getValue();

    void setValue(ValueType value);
}
