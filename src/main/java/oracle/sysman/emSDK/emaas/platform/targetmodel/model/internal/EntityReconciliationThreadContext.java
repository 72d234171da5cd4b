/*
 * Keeps the timestamp in a static ThreadLocal, so each thread reads only the value it set itself.
 * That value is null until the thread sets it, and it stays on the thread, including a pooled one,
 * until it is overwritten.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.sql.Timestamp;

/**
 * Holds the original timestamp for the current thread.
 */
public class EntityReconciliationThreadContext
{
  private static final ThreadLocal<Timestamp> orgTimeStamp = new ThreadLocal<Timestamp>();

  public EntityReconciliationThreadContext()
  {
  }

  public static void setOriginalTimestamp(Timestamp oTime)
  {
    orgTimeStamp.set(oTime);
  }

  public static Timestamp getOriginalTimestamp()
  {
    return orgTimeStamp.get();
  }
}
