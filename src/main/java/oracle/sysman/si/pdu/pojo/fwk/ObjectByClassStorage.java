/*
 * A collection that holds at most one object per runtime class, each retrievable by that class;
 * iteration and size cover the stored values.
 */
package oracle.sysman.si.pdu.pojo.fwk;

import java.util.AbstractCollection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ObjectByClassStorage<R> extends AbstractCollection<R> {

   private final Map<Class<?>, R> objects = new HashMap<Class<?>, R>();

   public void put(R object) {
      if (object != null) {
         // A second object of the same class replaces the first, and a null object is ignored.
         objects.put(object.getClass(), object);
      }
   }

   @SuppressWarnings("unchecked")
   public <T> T get(Class<T> clazz) {
      return (T) objects.get(clazz);
   }

   @Override
   public Iterator<R> iterator() {
      return objects.values().iterator();
   }

   @Override
   public int size() {
      return objects.size();
   }
}
