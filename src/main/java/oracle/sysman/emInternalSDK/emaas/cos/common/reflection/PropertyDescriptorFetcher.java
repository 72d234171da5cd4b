/*
 * Builds a map from property name to JavaBean property descriptor that covers a class and all its
 * superclasses below Object. The recursive fetch first collects the parent's map and copies it. It
 * then adds the descriptors introspected for the current class alone, so a subclass descriptor
 * replaces an inherited one with the same name. Each get call repeats the whole walk and turns an
 * introspection failure into an IllegalArgumentException.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.reflection;

import com.google.common.base.Supplier;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Utility class that uses the JavaBean api to fetch the {@link PropertyDescriptor}s for each field in the
 * class hierarchy.
 * 
 */
public class PropertyDescriptorFetcher implements Supplier<Map<String, PropertyDescriptor>>
{

  private final Class<?> clazz;

  public PropertyDescriptorFetcher(Class<?> clazz)
  {
    this.clazz = Objects.requireNonNull(clazz);
  }

  private Map<String, PropertyDescriptor> fetch(Class<?> clazz) throws IntrospectionException
  {
    if (clazz == Object.class) {
      // Base case
      return Collections.emptyMap();
    }
    else {
      Map<String, PropertyDescriptor> parentProps = fetch(clazz.getSuperclass());
      Map<String, PropertyDescriptor> ret = new HashMap<>(parentProps);
      BeanInfo info = getBeanInfo(clazz);
      if (info == null) {
        return Collections.emptyMap();
      }
      for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
        ret.put(pd.getName(), pd);
      }

      return ret;
    }

  }

  protected BeanInfo getBeanInfo(Class<?> clazz) throws IntrospectionException
  {
    // Stopping introspection at the direct superclass returns only this level's own properties;
    // the inherited ones come from the recursion in fetch.
    return Introspector.getBeanInfo(clazz, clazz.getSuperclass());
  }

  @Override
  public Map<String, PropertyDescriptor> get()
  {
    try {
      return fetch(clazz);
    }
    catch (IntrospectionException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
