/*
 * A predicate over a protocol-identifier object, plus a storage that maps a class to its matcher
 * and returns it with the matching type.
 */
package oracle.sysman.si.pdu.pojo.fwk;

import java.util.HashMap;
import java.util.Map;

public interface ProtocolIdMatcher<T> {

   boolean isMatching(T object);

   public static class Storage {

      private final Map<Class<?>, ProtocolIdMatcher<?>> objects =
         new HashMap<Class<?>, ProtocolIdMatcher<?>>();

      public ProtocolIdMatcher<?> put(Class<?> clazz,
         ProtocolIdMatcher<?> object) {
         // Returns the matcher that was stored before for this class, or null if there was none.
         return objects.put(clazz, object);
      }

      @SuppressWarnings("unchecked")
      public <Q> ProtocolIdMatcher<Q> get(Class<Q> clazz) {
         return (ProtocolIdMatcher<Q>) objects.get(clazz);
      }
   }
}
