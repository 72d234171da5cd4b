// The short host example: the events a message consumer hands an event handler, read from the user's file.
package console.host;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ARG {@code @events:FILE} for a list of events ({@code processEventList}): each line
 * {@code TOPIC KEY MESSAGE} of the file (the message is the rest of the line; blank lines and lines
 * starting with # are skipped) is an event as the consumer hands it on: its metadata (topic, key,
 * partition 0, its offset in the file, the time it was read) and the message as its raw data.
 */
final class Events
{
  static final String PREFIX = "@events:";

  private Events()
  {
  }

  static List<Object> read(Class<?> eventType, String arg) throws Exception
  {
    List<Object> events = new ArrayList<>();
    long offset = 0;
    for (String line : Files.readAllLines(Path.of(arg.substring(PREFIX.length())), StandardCharsets.UTF_8))
    {
      if (line.isBlank() || line.startsWith("#"))
        continue;
      String[] parts = line.trim().split("\\s+", 3);
      if (parts.length < 3)
        throw new IllegalArgumentException("an event is TOPIC KEY MESSAGE, not: " + line);
      Map<String, String> metadata = new HashMap<>();
      metadata.put("topic", parts[0]);
      metadata.put("key", parts[1]);
      metadata.put("partition", "0");
      metadata.put("offset", String.valueOf(offset++));
      metadata.put("timestamp", String.valueOf(System.currentTimeMillis()));
      events.add(event(eventType, metadata, parts[2].getBytes(StandardCharsets.UTF_8)));
    }
    return events;
  }

  private static Object event(Class<?> type, Map<String, String> metadata, byte[] data) throws Exception
  {
    if (!type.isInterface())  // an event class made from its metadata and data
      return type.getConstructor(Map.class, byte[].class).newInstance(metadata, data);
    return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) ->
    {
      switch (m.getName())
      {
        case "getMetadata": return metadata;
        case "getRawData": return data;
        case "equals": return p == a[0];
        case "hashCode": return System.identityHashCode(p);
        case "toString": return "event " + metadata;
        default: throw new UnsupportedOperationException(m.getName() + " of an event read from a file");
      }
    });
  }
}
