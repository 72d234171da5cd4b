package oracle.sdpinternal.messaging.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import weblogic.invocation.ComponentInvocationContextManager;

/**
 * PartitionLocal is similar to java.lang.ThreadLocal, except that it
 * maintains a variable per partition.
 *
 * <p>Note: This implementation is not meant for high-volume frequent access,
 * and as such it does not use a thread-scoped cache.</p>
 */
public class PartitionLocal<T>
{
   /**
    * The map is keyed by the partition ID of the current invocation context, and values are never
    * null, because ConcurrentHashMap rejects null values.
    */
   private final Map<String, T>  valuesByPartition = new ConcurrentHashMap<String, T>(1);
   
   public PartitionLocal()
   {
      // no-op
   }
   
   public void set(T value)
   {
      String partitionID = getPartitionID();
      // A null value removes the entry, so the next get() runs initialValue() again instead of
      // keeping the null.
      if (value == null)
      {
         valuesByPartition.remove(partitionID);
      }
      else
      {
         valuesByPartition.put(partitionID, value);
      }
   }
   
   public T get()
   {
      String partitionID = getPartitionID();

      // This lock-free read covers the common case where the value is already cached for this
      // partition.
      Object value = valuesByPartition.get(partitionID);
      if (value != null)
      {
         return ((T)value);
      }

      // The second check under the lock makes initialValue() run at most once per partition while
      // its result is non-null. Callers racing on an empty entry all wait here.
      synchronized (valuesByPartition)
      {
         value = valuesByPartition.get(partitionID);
         if (value != null)
         {
            return ((T)value);
         }
        
         // else get the initial value and store it for this partition
         value = initialValue();
         // A null initial value is not cached, so initialValue() is called again on every get()
         // until it returns non-null.
         if (value != null)
         {
            valuesByPartition.put(partitionID, ((T)value));
         }
      }
      
      return ((T)value);
   }
   
   public void remove()
   {
      String partitionID = getPartitionID();
      valuesByPartition.remove(partitionID);
   }
   
   protected T initialValue()
   {
      return null;
   }
   
   private String getPartitionID()
   {
      return ComponentInvocationContextManager.getInstance().getCurrentComponentInvocationContext().getPartitionId();
   }
}
