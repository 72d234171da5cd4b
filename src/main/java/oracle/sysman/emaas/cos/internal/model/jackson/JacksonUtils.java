/*
 * Wraps a single custom Jackson serializer or deserializer in a SimpleModule, so a mapper can
 * register it in one call.
 */
package oracle.sysman.emaas.cos.internal.model.jackson;

import org.codehaus.jackson.Version;
import org.codehaus.jackson.map.JsonDeserializer;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.Module;
import org.codehaus.jackson.map.module.SimpleModule;

public class JacksonUtils
{
  /**
   * The two-argument forms stamp the module with Jackson's unknown version.
   */
  public static <T> Module serializer(Class<? extends T> type, JsonSerializer<T> serializer)
  {
    return serializer(type, serializer, Version.unknownVersion());
  }

  public static <T> Module deserializer(Class<T> type, JsonDeserializer<T> deserializer) {
    return deserializer(type, deserializer, Version.unknownVersion());
  }

  public static <T> Module serializer(Class<? extends T> type, JsonSerializer<T> serializer, Version version) {
    // The module name is the class's simple name plus a suffix; for example, a class Foo gives
    // "Foo Serializer".
    SimpleModule module = new SimpleModule(type.getSimpleName() + " Serializer", version);
    module.addSerializer(type, serializer);
    return module;
  }

  public static <T> Module deserializer(Class<T> type, JsonDeserializer<T> deserializer, Version version) {
    SimpleModule module = new SimpleModule(type.getSimpleName() + " Deserializer", version);
    module.addDeserializer(type, deserializer);
    return module;
  }
}
