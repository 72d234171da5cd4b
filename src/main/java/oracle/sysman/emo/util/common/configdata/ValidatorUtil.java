/*
 * Creates a Validator from a fully qualified class name through reflection: it loads the class,
 * calls its public no-argument constructor and casts the new object. Each reflection failure is
 * logged and then rethrown unchanged.
 */
package oracle.sysman.emo.util.common.configdata;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.api.Validator;

public final class ValidatorUtil
{
  private static final Logger s_log = Logger.getLogger(ValidatorUtil.class);

  /**
   * Private constructor, so the class is used only through its static method.
   */
  private ValidatorUtil()
  {
  }

  public static Validator getValidator(String validatorClassName) throws Exception
  {

    Validator loader = null;
    try
    {
      Class<?> clazz = Class.forName(validatorClassName);
      // getConstructor finds only a public no-argument constructor; without one,
      // NoSuchMethodException is thrown.
      Constructor<?> c = clazz.getConstructor();

      // An exception thrown inside the constructor arrives wrapped in InvocationTargetException.
      Object obj = c.newInstance();
      // A class that does not implement Validator throws ClassCastException here, which no catch
      // below handles, so it propagates without logging.
      loader = (Validator) obj;

      return loader;
    }
    catch (ClassNotFoundException e)
    {
      s_log.severe("Error while loading config data loader class (" + validatorClassName + "): " + e.getMessage(), e);
      throw e;
    }
    catch (InstantiationException e)
    {
      s_log.severe("Error while loading config data loader class (" + validatorClassName + "): " + e.getMessage(), e);
      throw e;
    }
    catch (IllegalAccessException e)
    {
      s_log.severe("Error while loading config data loader class (" + validatorClassName + "): " + e.getMessage(), e);
      throw e;
    }
    catch (NoSuchMethodException e)
    {
      s_log.severe("Error while loading config data loader class (" + validatorClassName + "): " + e.getMessage(), e);
      throw e;
    }
    catch (InvocationTargetException e)
    {
      s_log.severe("Error while loading config data loader class (" + validatorClassName + "): " + e.getMessage(), e);
      throw e;
    }
  }

}
