package oracle.sysman.emo.util.workload;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Utility class to facilitate using Reflection
 */
public class ReflectUtil
{
  //Logger for this class
  private static final Logger s_logger =
    Logger.getLogger("db.util.workload");

  /**
   * Get class object specified by name
   * @param name Name of class
   */
  public static Class getClass(String name)
  {
    // Null or empty names return null without logging; load failures are logged and also return
    // null.
    if (name == null || name.length() < 1) {
      return null;
    }

    //Try to load class and return it
    Class classObject = null;
    try {
      classObject = Class.forName(name);
    }
    catch (Exception e) {
      s_logger.warning("Failed to load class: "+ name, e);
    }
    return classObject;
  }

  /**
   * Get field value for public static field
   * @param classObject Class object instance
   * @param fieldName Name of field to retrieve
   */
  public static Object getFieldValue(Class classObject,
                                     String fieldName)
  {
    return getFieldValue(classObject, fieldName, null);
  }

  /**
   * Get field value for public non-static field
   * @param classObject Class object instance
   * @param fieldName Name of field to retrieve
   * @param object Object containing the field (null if static)
   */
  public static Object getFieldValue(Class classObject,
                                     String fieldName,
                                     Object object)
  {
    if (classObject == null ||
        fieldName == null ||
        fieldName.length() < 1) {
      return null;
    }

    try {
      //Get field and value
      Field field = classObject.getField(fieldName);
      if (field == null) {
        return null;
      }
      return field.get(object);
    }
    catch (Exception e) {
      // Every failure, including a missing field or denied access, is logged and returns null, so
      // null cannot be told apart from a field whose value is null.
      s_logger.warning("Failed to find field: " +
                       classObject.getName() + "." +
                       fieldName, e);
      return null;
    }
  }

  /**
   * Get public method
   * @param classObject object instance of Class
   * @param name Name of method
   * @param params Parameters types for method
   * @return Method object
   */
  public static Method getMethod(Class classObject,
                                 String name,
                                 Class[] params)
  {
    if (classObject == null) {
      return null;
    }

    try {
      //Get method and return it
      return classObject.getMethod(name, params);
    }
    catch (Exception e) {
      s_logger.warning("Failed to find method: " +
                       classObject.getName() + "." +
                       name, e);
    }
    return null;
  }

  /**
   * Get method
   * @param classObject object instance of Class
   * @param name Name of method
   * @param params Parameters types for method
   * @return Method object
   */
  public static Method getDeclaredMethod(Class classObject,
                                         String name,
                                         Class[] params)
  {
    if (classObject == null) {
      return null;
    }
    try {
      //Get method and return it
      return classObject.getDeclaredMethod(name, params);
    }
    catch (Exception e) {
      s_logger.warning("Failed to find declared method: " +
                       classObject.getName() + "." +
                       name, e);
    }
    return null;
  }

  /**
   * Invoke method
   * @param method Method object to invoke
   * @param object object to invoke method on (null for static)
   * @param parms Parameters for method
   * @return results of method
   */
  public static Object invokeMethod(Method method,
                                    Object object,
                                    Object[] parms)
  {
    if (method == null) {
      return null;
    }

    Object results = null;
    try {
      // Exceptions thrown by the invoked method are caught and logged here as well. The result is
      // then null, the same as a void method or a null return.
      results = method.invoke(object, parms);
    }
    catch (Exception e) {
      s_logger.warning("Failed to invoke method: " +
                       method.getDeclaringClass().getName() + "." +
                       method.getName(), e);
    }
    return results;
  }
}
