/*
 * Builds BeanRegistryItem entries for AWR-based metrics and maps bean time periods to AWR period
 * names. Each build method fills a three-slot int array of time-bucket masks, setting slots 1 and
 * 2 and leaving slot 0 at zero. It then stores the item in the caller's map under item.getKey(),
 * replacing any entry with the same key.
 */
package oracle.sysman.dbTarget.db.console.databeans;

import java.util.HashMap;

import oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx.BeanRegistryItem;

import org.apache.log4j.Category;

public class DatabeanUtil
{
  private static final Category m_log = 
      Category.getInstance(DatabeanUtil.class);

  /**
   * Slot 1 holds 127 and slot 2 holds 2; the Hour variant uses 2 in both slots, and the Sum
   * variant uses 125 and 0.
   */
  public static void buildRegistryItemAwrAll(String category,
                                             String name,
                                             boolean bMSesMetric,
                                             HashMap mapping)
  {
    // Bit masks of the supported time buckets
    int [] supportedPeriods = new int[3];
    supportedPeriods[2] = 2;
    supportedPeriods[1] = 127;

    BeanRegistryItem item = new BeanRegistryItem(category, name, supportedPeriods);
    mapping.put(item.getKey(),item);
  }
  
    public static void buildRegistryItemAwrHour(String category,
                                             String name,
                                             boolean bMSesMetric,
                                             HashMap mapping)
  {
  int [] supportedPeriods = new int[3];
  supportedPeriods[2] = 2;
  supportedPeriods[1] = 2;

  BeanRegistryItem item = new BeanRegistryItem(category, name, supportedPeriods);
  mapping.put(item.getKey(),item);

  }

    public static void buildRegistryItemAwrSum(String category,
                                             String name,
                                             boolean bMSesMetric,
                                             HashMap mapping)
  {
  int [] supportedPeriods = new int[3];
  supportedPeriods[2] = 0;

  supportedPeriods[1] = 125;
  BeanRegistryItem item = new BeanRegistryItem(category, name, supportedPeriods);
  mapping.put(item.getKey(),item);
  }

  /**
   * Maps a databean time period to the matching AWR period name, or null
   * when there is none.
   */
  static String BeanPeriodToAwrPeriod(int timePeriod)
  {
    String result = null;

    // Each if is checked on its own, but the values are distinct, so at most one matches; 2 and 4
    // both give AWR_HOUR, and 8 gives AWR_DAY.
    if (timePeriod == 2)
      result = "AWR_HOUR";
    if (timePeriod == 4)
      result = "AWR_HOUR";
    if (timePeriod == 8)
      result = "AWR_DAY";
    if (timePeriod == 16)
      result = "AWR_WEEK";
    if (timePeriod == 32)
      result = "AWR_MONTH";
    if (timePeriod == 64)
      result = "AWR_CUSTOM";

    // Any other value, such as 0 or 3, leaves result null, logs an error and returns null.
    if (result == null)
      m_log.error("invalid conversion between databean timeperiod and AWRAgentQuery time period");

    return result;
  }
  
}
