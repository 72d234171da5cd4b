/*
 * Writes a value into a target object by looking up the descriptor for the field's name in a
 * supplied map and calling its setter. The map is requested from the supplier on every copy call.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.reflection;

import com.google.common.base.Supplier;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Objects;

/**
 * Sets a value on a field of a target instance by finding the field's setter method by name and invoking it.
 */
public class ReflectiveFieldCopier
{

  private final Supplier<Map<String, PropertyDescriptor>> propDescSupplier;


  public ReflectiveFieldCopier(Supplier<Map<String, PropertyDescriptor>> propDescSupplier)
  {
    this.propDescSupplier = Objects.requireNonNull(propDescSupplier);
  }

  public void copy(Field targetField, Object targetInstance, Object value) throws IllegalAccessException
  {
    Objects.requireNonNull(targetField);
    Objects.requireNonNull(targetInstance);
    try {
      Map<String, PropertyDescriptor> nameToDescriptor = propDescSupplier.get();
      PropertyDescriptor tpd = nameToDescriptor.get(targetField.getName());
      // A field with no matching property is skipped silently, leaving the target unchanged.
      if (tpd == null) {
        return;
      }
      Method writeMethod = tpd.getWriteMethod();

      if (writeMethod == null) {
        throw new IllegalArgumentException("Setter method for the field " + targetField.getName() +
            "is not found in class:" + targetInstance.getClass().getName());
      }
      // Access failures propagate as IllegalAccessException, while an exception thrown by the
      // setter itself is rewrapped below.
      writeMethod.invoke(targetInstance, value);
    }
    catch (InvocationTargetException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

}
