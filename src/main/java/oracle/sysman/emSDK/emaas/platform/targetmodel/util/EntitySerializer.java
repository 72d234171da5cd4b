package oracle.sysman.emSDK.emaas.platform.targetmodel.util;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * Jackson serializer for the persistent entities of the target model: writes the bean
 * properties of the entity's public getters (get/is), leaving out null values, properties whose
 * getter is marked {@link JsonIgnore}, and the fields that the persistence provider weaves into
 * the entity class (named "_persistence...").
 */
public class EntitySerializer extends AbstractJacksonSerializer<Object> {

  private static final String PERSISTENCE_PREFIX = "_persistence";

  @Override
  public void serialize(Object value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
    jgen.writeStartObject();
    for (Map.Entry<String, Method> property : getters(value.getClass()).entrySet()) {
      Object propertyValue = getValue(value, property.getValue());
      if (propertyValue != null) {
        provider.defaultSerializeField(property.getKey(), propertyValue, jgen);
      }
    }
    jgen.writeEndObject();
  }

  private static Map<String, Method> getters(Class<?> cls) {
    Map<String, Method> getters = new TreeMap<String, Method>();
    for (Method method : cls.getMethods()) {
      if (method.getParameterTypes().length != 0 || Modifier.isStatic(method.getModifiers())
          || method.getDeclaringClass() == Object.class || method.isAnnotationPresent(JsonIgnore.class)) {
        continue;
      }
      String name = method.getName();
      String property;
      if (name.startsWith(GETTER_METHOD_TEMPLATE) && name.length() > 3) {
        property = name.substring(3);
      } else if (name.startsWith("is") && name.length() > 2
          && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
        property = name.substring(2);
      } else {
        continue;
      }
      property = Character.toLowerCase(property.charAt(0)) + property.substring(1);
      if (property.startsWith(PERSISTENCE_PREFIX)) {
        continue;
      }
      getters.put(property, method);
    }
    return getters;
  }
}
