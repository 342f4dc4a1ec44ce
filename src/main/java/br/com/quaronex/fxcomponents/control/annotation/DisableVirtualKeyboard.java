package br.com.quaronex.fxcomponents.control.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A anotação DisableVirtualKeyboard marca um campo de texto para o qual o suporte a teclado virtual deve ser desativado.
 * 
 * A anotação DisableVirtualKeyboard deve ser utilizada em campos de texto do tipo <code>javafx.scene.control.TextField</code>
 * e <code>javafx.scene.control.PasswordField</code>.
 * 
 * @see javafx.scene.control.TextField
 * @see javafx.scene.control.PasswordField
*/

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DisableVirtualKeyboard {

}
