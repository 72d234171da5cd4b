package oracle.sysman.db.dbreplay.pojo.utility;

import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.domain.ClobDomain;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.DbreplayTrialProperty;
import oracle.sysman.db.dbreplay.pojo.DbreplayWorkloadProperty;

/**
 * Saves the properties of database replay workloads and replays (trials). A property is an
 * attribute of the workload or trial row (see {@link DbreplayWorkloadProperty} and
 * {@link DbreplayTrialProperty}); it is persisted with the row's transaction.
 * <p>
 * Properties can be saved one at a time ({@code saveProperty}) or gathered per row
 * ({@code addCached...Property}) and saved together ({@code saveCached...Properties}), which also
 * empties the row's cache. Values are stored as given, but large texts (a char[] or a String for a
 * CLOB property) become CLOB domains and enum values their names.
 */
public class DbreplayPropertyUtil
{
  /** Gathered properties per row, by attribute name, in the order they were added. */
  private static final Map<Row, Map<String, Object>> s_cache =
    Collections.synchronizedMap(new WeakHashMap<Row, Map<String, Object>>());

  private DbreplayPropertyUtil()
  {
  }

  /** Gathers a workload property, to be saved by {@link #saveCachedWorkloadProperties}. */
  public static void addCachedWorkloadProperty(DbReplayWorkloadVORow workload, DbreplayWorkloadProperty property,
                                               Object value)
  {
    cache(workload).put(property.getAttributeName(), toAttributeValue(value, property.isClob()));
  }

  /** Gathers a replay property, to be saved by {@link #saveCachedReplayProperties}. */
  public static void addCachedReplayProperty(DbReplayTrialVORow trial, DbreplayTrialProperty property, Object value)
  {
    cache(trial).put(property.getAttributeName(), toAttributeValue(value, property.isClob()));
  }

  /** Saves the workload properties gathered for the row and empties its cache. */
  public static void saveCachedWorkloadProperties(DbReplayWorkloadVORow workload) throws SQLException
  {
    saveCached(workload);
  }

  /** Saves the replay properties gathered for the row and empties its cache. */
  public static void saveCachedReplayProperties(DbReplayTrialVORow trial) throws SQLException
  {
    saveCached(trial);
  }

  /** Saves one workload property now. */
  public static void saveProperty(DbReplayWorkloadVORow workload, DbreplayWorkloadProperty property, Object value)
  {
    workload.setAttribute(property.getAttributeName(), toAttributeValue(value, property.isClob()));
  }

  /** Saves one replay property now. */
  public static void saveProperty(DbReplayTrialVORow trial, DbreplayTrialProperty property, Object value)
  {
    trial.setAttribute(property.getAttributeName(), toAttributeValue(value, property.isClob()));
  }

  /** A saved workload property, or null. */
  public static Object getProperty(DbReplayWorkloadVORow workload, DbreplayWorkloadProperty property)
  {
    return workload.getAttribute(property.getAttributeName());
  }

  /** A saved replay property, or null. */
  public static Object getProperty(DbReplayTrialVORow trial, DbreplayTrialProperty property)
  {
    return trial.getAttribute(property.getAttributeName());
  }

  private static Map<String, Object> cache(Row row)
  {
    synchronized (s_cache)
    {
      Map<String, Object> values = s_cache.get(row);
      if (values == null)
      {
        values = new LinkedHashMap<String, Object>();
        s_cache.put(row, values);
      }
      return values;
    }
  }

  private static void saveCached(Row row) throws SQLException
  {
    Map<String, Object> values = s_cache.remove(row);
    if (values == null)
    {
      return;
    }
    try
    {
      for (Map.Entry<String, Object> e : values.entrySet())
      {
        row.setAttribute(e.getKey(), e.getValue());
      }
    }
    catch (JboException e)
    {
      throw new SQLException(e.getMessage(), e);
    }
  }

  private static Object toAttributeValue(Object value, boolean clob)
  {
    if (value instanceof char[])
    {
      return new ClobDomain((char[]) value);
    }
    if (clob && value instanceof String)
    {
      return new ClobDomain((String) value);
    }
    if (value instanceof Enum)
    {
      return ((Enum<?>) value).name();
    }
    return value;
  }
}
