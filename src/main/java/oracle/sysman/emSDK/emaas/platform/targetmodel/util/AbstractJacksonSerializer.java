/*
 * Base for Jackson serializers that read bean values through reflection. getGetterMethodFor finds
 * a no-argument getter by field name, getValue invokes it on an object, and the getValueAs helpers
 * convert the result. A null Method gives a null value, and each helper maps null to its own
 * fallback. Reflection failures surface as unchecked RuntimeExceptions that carry the getter and
 * class names.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.map.JsonSerializer;

public abstract class AbstractJacksonSerializer<T> extends JsonSerializer<T> {

  public static final String HIERARCHY_SEPARATOR = "::";
  public static final String EMPTY_STRING = "";
  public static final String GETTER_METHOD_TEMPLATE = "get";
  /**
   * Pattern returned by getDateFormat, which subclasses can override to format dates differently.
   */
  public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

  public AbstractJacksonSerializer() {
    super();
  }

  public String getValueAsString(Object object, Method method) {
    Object returnValue = getValue(object,method);
    // A missing value becomes the empty string, never null.
    return returnValue!=null?returnValue.toString():EMPTY_STRING;
  }

  public Integer getValueAsInt(Object object, Method method) {
    Object returnValue = getValue(object,method);
    // Parsing goes through toString, so a Long 5 gives "5" and parses, but a Double 5.0 gives
    // "5.0" and throws NumberFormatException.
    return returnValue!=null?Integer.valueOf(returnValue.toString()):null;
  }

  public Long getValueAsLong(Object object, Method method) {
    Object returnValue = getValue(object,method);
    return returnValue!=null?Long.valueOf(returnValue.toString()):null;
  }

  public Double getValueAsDouble(Object object, Method method) {
    Object returnValue = getValue(object,method);
    return returnValue!=null?Double.valueOf(returnValue.toString()):null;
  }
  
  public BigDecimal getValueAsBigDecimal(Object object, Method method) {
      Object returnValue = getValue(object,method);
      // The getter must return a BigDecimal; other Number types are not converted, and the cast
      // throws ClassCastException.
      return returnValue!=null?(BigDecimal) returnValue:null;
}  

  public Boolean getValueAsBoolean(Object object, Method method) {
    Object returnValue = getValue(object,method);
    // Unlike the numeric helpers, a missing value maps to FALSE rather than null.
    return returnValue!=null?(Boolean)returnValue: Boolean.FALSE;
  }

  public <E> List<E> getValueAsList(Object object, Method method) {
    Object returnValue = getValue(object,method);
    // Unchecked cast: element types are not verified here, and the empty fallback is the shared
    // immutable list.
    return returnValue!=null?(List)returnValue:Collections.EMPTY_LIST;
  }

  public List<List<Object>> getValueAsListOfList(Object object, Method method) {
    Object returnValue = getValue(object,method);
    return returnValue!=null?(List<List<Object>>)returnValue:Collections.EMPTY_LIST;
  }

  /**
   * Invokes the getter with no arguments, so the Method must take none; checked reflection
   * exceptions are rethrown unchecked.
   */
  public Object getValue(Object object, Method method) {

    try{
      if(null == method) {
        return null;
      }
      return method.invoke(object);
    }catch (IllegalAccessException ae ) {
      throw new RuntimeException(String.format("Access to getter method [%s] in class [%s] is not allowed",method.getName(),object.getClass()));
    }catch (IllegalArgumentException iae) {
      throw new RuntimeException(String.format("Illegal argument specified for getter method [%s] in class [%s]",method.getName(),object.getClass()));
    }catch (InvocationTargetException ite) {
      throw new RuntimeException(String.format("Error invoking getter method [%s] in class [%s]",method.getName(),object.getClass()));
    }
  }

  public Method getGetterMethodFor(Class<?> clazz,String field){
      try{
       // Field "status" looks up getStatus(); getDeclaredMethod sees only methods declared on
       // clazz itself, not inherited ones, and an empty field fails at charAt before any lookup.
       return clazz.getDeclaredMethod(new StringBuilder(GETTER_METHOD_TEMPLATE)
                          .append(Character.toUpperCase(field.charAt(0)))
                          .append(field.substring(1)).toString());
      }catch (NoSuchMethodException nsme) {
        throw new RuntimeException(String.format("No getter method found for field [%s] in class [%s]",field,clazz));
      }catch ( SecurityException se) {
        throw new RuntimeException(String.format("Security Exception while accessing field [%s] in class [%s]",field,clazz));
      }
  }

  public String getDateFormat() {
    return DEFAULT_DATE_FORMAT;
  }
}
