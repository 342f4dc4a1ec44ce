/*
 * A field whose value is held in a Property and checked by a FieldValidatorSupport. onValidate
 * turns an old and a new value into a ValidationFieldState. The field also has a required flag, an
 * emptiness test, and separate ways to clear its value and its validation.
 */
package br.com.quaronex.fxcomponents.validation.interfaces;

import br.com.quaronex.fxcomponents.validation.control.FieldValidatorSupport;
import br.com.quaronex.fxcomponents.validation.enums.ValidationFieldState;

import javafx.beans.property.Property;

public interface ValidatableField<Value> {
    
    ValidationFieldState onValidate(Object oldValue, Object newValue);
    
    void clearValueSkipValidation();
    
    void clearValidation();

    Property<Value> valueProperty();

    Property<? extends Object> validateProperty();
    
    FieldValidatorSupport<Value> getValidator();
    
    boolean isRequired();
    
    void setRequired(boolean required);
    
    boolean isValueEmpty();
}
