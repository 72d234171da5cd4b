/*
 * Reads a property value from an object by looking up the descriptor for a field's name in a
 * supplied map and calling its getter, in the same way the copier finds setters.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.reflection;

import com.google.common.base.Supplier;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Objects;

public class ReflectiveFieldValueReader
{

  private final Supplier<Map<String, PropertyDescriptor>> supplier;

  public ReflectiveFieldValueReader(Supplier<Map<String, PropertyDescriptor>> supplier)
  {
    super();
    this.supplier = Objects.requireNonNull(supplier);
  }

  public Object readValue(Field sourceField, Object sourceInstance) throws IllegalAccessException
  {
    Objects.requireNonNull(sourceField);
    Objects.requireNonNull(sourceInstance);
    try {
      Map<String, PropertyDescriptor> nameToPropDesc = supplier.get();
      PropertyDescriptor propDesc = nameToPropDesc.get(sourceField.getName());
      // Returns null when no property matches, so callers cannot tell this case from a getter that
      // returned null.
      if (propDesc == null) {
        return null;
      }
      Method readMethod = propDesc.getReadMethod();
      if (readMethod == null) {
        throw new IllegalArgumentException("Source field [" + sourceField.getName() +
            "] should have a getter method");
      }
      // An exception thrown by the getter arrives wrapped in InvocationTargetException and is
      // rethrown as IllegalArgumentException.
      return readMethod.invoke(sourceInstance);
    }
    catch (InvocationTargetException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

}
