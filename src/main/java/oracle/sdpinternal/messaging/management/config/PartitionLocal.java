/*
 * Keeps one value per WebLogic partition, keyed by the partition ID of the current component
 * invocation context, in the way a ThreadLocal keeps one value per thread. get fills a missing
 * entry lazily from initialValue, which subclasses override.
 */
package oracle.sdpinternal.messaging.management.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import weblogic.invocation.ComponentInvocationContextManager;

public class PartitionLocal<T>
{
  private final Map<String, T> valuesByPartition = new ConcurrentHashMap<String, T>(
      1);

  public void set(T obj)
  {
    String partitionId = getPartitionID();
    // A null argument clears the entry, because ConcurrentHashMap cannot store null values.
    if (obj == null)
    {
      valuesByPartition.remove(partitionId);
    }
    else
    {
      valuesByPartition.put(partitionId, obj);
    }
  }

  @SuppressWarnings("unchecked")
  public T get()
  {
    String partitionId = getPartitionID();
    T value = valuesByPartition.get(partitionId);
    if (value != null)
    {
      return value;
    }
    else
    {
      // synchronize on valuesByPartition to prevent multiple entries for the
      // same partition in case this method is invoked in a multithreaded
      // execution context within the same partition
      synchronized (valuesByPartition)
      {
        // The map is read again under the lock, so two threads that both missed cannot each create
        // and store a value for the same partition.
        value = (T)valuesByPartition.get(partitionId);
        if (value != null)
        {
          return value;
        }
        value = initialValue();
        // A null initial value is not stored, so initialValue runs again on each later get for
        // that partition.
        if (value != null)
        {
          valuesByPartition.put(partitionId, value);
        }
        return value;
      }
    }
  }

  public void remove()
  {
    String partitionId = getPartitionID();
    valuesByPartition.remove(partitionId);
  }

  protected T initialValue()
  {
    return null;
  }

  private String getPartitionID()
  {
    return ComponentInvocationContextManager
        .getInstance().getCurrentComponentInvocationContext().getPartitionId();
  }
}
