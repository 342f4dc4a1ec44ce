/*
 * Reflection helpers for generic types. getClass reduces a Type to a Class, and
 * getFirstGenericParameter steps one level into its type arguments. checkParameters chains both to
 * test nested generics such as Property<EventHandler<Event>> against a list of classes. Two
 * resolvers find a declared method and use TypeResolver to turn its type variables into the
 * concrete class of a given subtype. Reflective failures are logged and answered with null.
 */
package br.com.quaronex.fxcomponents.control.util;

import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

import net.jodah.typetools.TypeResolver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ReflectionUtil {

  private static final Logger LOGGER = LoggerFactory.getLogger(ReflectionUtil.class);

  private ReflectionUtil() {}

  public static Type getFirstGenericParameter(final Type type) {
    Type typeArgument = null;
    if (type instanceof ParameterizedType) {
      Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
      if (typeArguments.length > 0) {
        typeArgument = typeArguments[0];
      }
    }
    return typeArgument;
  }

  /**
   * A ParameterizedType gives its raw class. A wildcard gives its first lower bound, so "? super
   * X" yields X while "? extends X" yields null. A plain Class gives itself, and anything else,
   * such as a type variable, gives null.
   */
  public static Class<?> getClass(final Type firstGenericParameter) {
    if (firstGenericParameter == null) {
      return null;
    }
    if (firstGenericParameter instanceof ParameterizedType) {
      return (Class<?>) ((ParameterizedType) firstGenericParameter).getRawType();
    } else if (firstGenericParameter instanceof WildcardType) {
      Type[] lowerBounds = ((WildcardType) firstGenericParameter).getLowerBounds();
      return (Class<?>) (lowerBounds.length > 0 ? lowerBounds[0] : null);
    } else if (firstGenericParameter instanceof Class<?>) {
      return (Class<?>) firstGenericParameter;
    } else {
      return null;
    }
  }

  /**
   * Each class is checked against the current type, which then descends to its first type
   * argument, but only when that argument reduces to a class. For ObjectProperty<EventHandler<?
   * super MouseEvent>> with (Property, EventHandler, Event), each step passes. For plain String
   * with (Object, Object), both checks hit String and pass. An empty class list returns true.
   */
  public static boolean checkParameters(Type type, final Class<?>... classes) {
    for (Class<?> clazz : classes) {
      Class<?> typeClass = getClass(type);
      if (typeClass == null) {
        return false;
      }
      boolean parameterInstanceOfClazz = clazz.isAssignableFrom(typeClass);
      Type nextType = getFirstGenericParameter(type);
      Class<?> nextTypeClass = getClass(nextType);
      if (nextTypeClass != null) {
        type = nextType;
      }
      if (!parameterInstanceOfClazz) {
        return false;
      }
    }
    return true;
  }

  public static Class<?> getGenericParameterTypeFromMethod(final Class<?> fieldType,
      final Class<?> methodOwnerType, final String methodName) {
    return getGenericParameterTypeFromMethod(fieldType, methodOwnerType, methodName, 0);
  }

  public static Class<?> getGenericParameterTypeFromMethod(final Class<?> fieldType,
      final Class<?> methodOwnerType, final String methodName, final int parameterIndex) {
    try {
      // Only a declared, not inherited, method taking a single Object parameter is found. For
      // setValue(T) in Base<T>, the parameter erases to Object, and with fieldType Sub extends
      // Base<String> the resolved class is String.
      Type type = methodOwnerType.getDeclaredMethod(methodName, new Class<?>[] {Object.class})
          .getGenericParameterTypes()[parameterIndex];
      return TypeResolver.resolveRawClass(type, fieldType);
    } catch (NoSuchMethodException e) {
      LOGGER.error(e.getMessage());
      return null;
    } catch (SecurityException e) {
      LOGGER.error(e.getMessage());
      return null;
    }
  }

  public static Class<?> getGenericReturnTypeFromMethod(final Class<?> inheritedMethodOwnerType,
      final Class<?> declaredMethodOwnerType, final String methodName) {
    try {
      // Looks up a no-argument declared method: T getValue() in Base<T>, resolved against Sub
      // extends Base<Integer>, gives Integer.
      Type type = declaredMethodOwnerType.getDeclaredMethod(methodName).getGenericReturnType();
      return TypeResolver.resolveRawClass(type, inheritedMethodOwnerType);
    } catch (NoSuchMethodException e) {
      LOGGER.error(e.getMessage());
      return null;
    } catch (SecurityException e) {
      LOGGER.error(e.getMessage());
      return null;
    }
  }

  public static <T> T getInstance(final Class<T> clazz) {
    try {
      // Needs an accessible no-argument constructor; otherwise the failure is logged and null is
      // returned.
      return clazz.newInstance();
    } catch (InstantiationException e) {
      LOGGER.error(e.getMessage());
    } catch (IllegalAccessException e) {
      LOGGER.error(e.getMessage());
    }
    return null;
  }

  public static <T> Class<T[]> getArrayClass(final Class<T> clazz) {
    // A zero-length array is created only to obtain its class: String.class gives String[].class.
    return (Class<T[]>) Array.newInstance(clazz, 0).getClass();
  }

}
