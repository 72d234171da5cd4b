/*
 * Supplies the interconnect table of a cluster's databases, with one row per interface showing
 * database, instance, interface, host, address, type, source and transfer rate. Row positions 8
 * and 9, past the eight named columns, hold the database and instance target names used for links.
 * getFilteredObjects narrows the rows to one database when a name is set through the constructor
 * or setFilterDB. Each cell is read as two items split at DELIMITER, display text and a severity;
 * getImageAt turns the severity into an icon. Empty text and some placeholder values are shown as
 * localized labels.
 */
package oracle.sysman.emo.rac.cluster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.core.targetData.TargetUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emo.rac.RacBaseDataSource;

public class RacClusterDBInterconnDataSource extends RacBaseDataSource
{
  public RacClusterDBInterconnDataSource(ArrayList objs)
  {
    super(objs);
  }

  public RacClusterDBInterconnDataSource(ArrayList objs, String filterDB)
  {
    super(objs);
    m_filterRacDB = filterDB;
  }

  /**
   * Database name used by getFilteredObjects; null or empty means no filtering.
   */
  private String m_filterRacDB = null;
  /**
   * Loaded on first use by getBundle for the current locale and reused afterwards.
   */
  private ResourceBundle m_bundle;

  // table columns
  private static final String columnNames[] = new String[] { "IC_DB_NAME", "IC_INST_NAME",
    "IC_NAME", "IC_NODE", "IC_IP", "IC_TYPE", "IC_SRC", "IC_TRANS_RATE" };

  /**
   * These are positions within each row array: position 6 has no constant, and 8 and 9 lie past
   * the named columns.
   */
  private static int DB_IND = 0;
  private static int INST_IND = 1;
  private static int IF_IND = 2;
  private static int HOST_NAME_IND = 3;
  private static int IP_IND = 4;
  private static int PUBLIC_IND = 5;
  private static int INTERCONNECT_RATE = 7;
  private static int DB_TGT_IND = 8;
  private static int INST_TGT_IND = 9;

  private static final int columnTypes[] = new int[] { 100, 100, 100,
    100, 0, 103, 0, 103 };
  private int sortingStatus[] = new int[]
    { 1, 1, 1,
      1, 1, 1,
      1, 1 };

  public String[] myGetColumnNames()
  {
    return columnNames;
  }

  @Override
  public int[] myGetColumnTypes()
  {
    return columnTypes;
  }

  @Override
  public int[] myGetSortingStatus()
  {
    return sortingStatus;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Two-argument reads return the raw string, with empty values, and "n/a" in the interface and
    // address columns, replaced by the not-available label.
    String rst = (String) super.getDataAt(rowIndex, columnIndex);
    if ((rst == null) || (rst.equals("")))
    {
      rst = getNAString();
    }
    else
    {
      if (((columnIndex == this.IF_IND) || (columnIndex == this.IP_IND)))
      {
        if ("n/a".equals(rst))
        {
          rst = getNAString();
        }
      }
    }
    return rst;
  }

  @Override
  protected Object getColDataForSort(Object[] row, int colInd)
  {
    // Sorting uses the raw row value, not the label-substituted text from getDataAt.
    return row[colInd];
  }

  public static boolean isFilterApplicable(String filter)
  {
    return (filter != null) && (!filter.equals(""));
  }

  @SuppressWarnings("unchecked")
  public ArrayList getFilteredObjects()
  {
    ArrayList objects = getObjects();
    ArrayList objs = new ArrayList();
    if (isFilterApplicable(this.m_filterRacDB))
    {
      for (int i = 0; i < objects.size(); i++)
      {
        Object[] row = (Object[]) objects.get(i);
        // While a filter is set, each row must hold a non-null database name, since equals is
        // called on the row value.
        if (row[DB_IND].equals(m_filterRacDB))
          objs.add(row);
      }

      return objs;
    }
    else
    {
      // Without a filter, the list from getObjects is returned directly.
      return objects;
    }   
  }

  public void setFilterDB(String d)
  {
    m_filterRacDB = d;
  }

  /**
   * get bundle file
   */
  public ResourceBundle getBundle()
  {
    if (m_bundle == null)
      m_bundle = ResourceBundle.getBundle(RacCommonMsg.class.getName(), getLocale());
    return m_bundle;
  }

  public String getUnknownString()
  {
    return getBundle().getString("IC_PUBLIC_UNKDOWN");
  }

  public String getNAString()
  {
    return getBundle().getString("NOT_AVALIABLE");
  }

  /**
   * get type of interconnect
   */
  public String getTypeStr(String s)
  {
    // Maps the raw type code to a localized label; null or any other code gives the unknown label.
    if ("NO".equals(s))
      return getBundle().getString("IC_PRIVATE");
    else if ("YES".equals(s))
      return getBundle().getString("IC_PUBLIC");
    else if ("ASM".equals(s))
      return getBundle().getString("IC_ASM");
    else if ("NOASM".equals(s))
      return getBundle().getString("IC_PRIVATE_AND_ASM");
    else
      return getUnknownString();

  }

  @Override
  public int getItemCount(int columnIndex)
  {
    // Every column is treated as two items, text and severity.
    return 2;
  }

  public int getItemLayout(int columnIndex)
  {
    return 500;
  }

  @Override
  public int getItemType(int columnIndex, int itemIndex)
  {
    if (itemIndex == 0)
      return 100;
    else
      return 101;
  }

  /**
   * Cell values are "text|severity"; item 0 is the text, item 1 the severity.
   */
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    // For "eth1|2", ind is 4, so item 0 is "eth1" and item 1 is "2". With no delimiter, item 0 is
    // the whole string and item 1 is null.
    String s = (String) super.getDataAt(rowIndex, columnIndex);
    String rst = null;
    int ind = -1;

    if (s != null)
      ind = s.indexOf(DELIMITER);

    if (itemIndex == 0)
    {
      if (ind != -1)
        rst = s.substring(0, ind);
      else
        rst = s;

      // The type column always goes through getTypeStr, so an empty or missing value shows the
      // unknown label rather than the not-available one.
      if (columnIndex == this.PUBLIC_IND)
      {
        rst = getTypeStr(rst);
      }
      else
      {
        if ((rst == null) || (rst.equals("")))
        {
          rst = getNAString();
        }
        else
        {
          // A zero rate is shown as not available, just like an empty one.
          if ((columnIndex == this.INTERCONNECT_RATE) && ("0".equals(rst)))
          {
            rst = getNAString();
          }
        }
      }

      return rst;
    }
    else
    {
      if (ind != -1)
        return s.substring(ind + 1, s.length());
      else
        return null;
    }
  }

  public String getImageAt(int rowIndex, int columnIndex, int itemIndex)
  {
    if (itemIndex == 1)
    {
      String s = (String) getDataAt(rowIndex, columnIndex, 1);
      if (s != null)
      {
        try
        {
          // A non-numeric severity, or any failure while resolving the icon, leaves the cell
          // without an icon.
          int sev = Integer.parseInt(s);
          return getContextPath() + MetricUtil.getSeverityIconSource(sev);
        }
        catch (Exception e)
        {
          return null;
        }
      }
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  public String getUrlAt(int rowIndex, int columnIndex, int itemIndex)
  {
    //sub-item navigations
    if (itemIndex == 0)
    {
      String target = null;
      if (columnIndex == this.PUBLIC_IND)
      {

        // The type item opens the interconnect-type metric for the instance target, keyed by the
        // interface name and shown by day.
        target = (String) getDataAt(rowIndex, INST_TGT_IND);
        String ic = (String) getDataAt(rowIndex, IF_IND);
        String metricCol = "if_type";

        return TargetUtil.getMetricDetailDest(this.getServletRequest(), null, target,
          "oracle_database", null, "ha_rac_intrconn_type", metricCol, "byDay", ic, false, false);
      }
      else if (columnIndex == this.INTERCONNECT_RATE)
      {
        String d = (String) getDataAt(rowIndex, columnIndex, itemIndex);

        // Rates shown as not available, zero ones included, get no link; the check compares
        // against the localized label itself.
        if (d.equals(this.getNAString()))
          return null;

        target = (String) getDataAt(rowIndex, INST_TGT_IND);
        String inst = (String) getDataAt(rowIndex, INST_IND);
        String metricCol = "interconnect_rate";
        return TargetUtil.getMetricDetailDest(this.getServletRequest(), null, target,
          "oracle_database", null, "ha_rac_intrconn_traffic", metricCol, "byDay", inst, false,
          false);
      }
    }
    // Other columns and items defer to the parent's URL.
    return super.getUrlAt(rowIndex, columnIndex, itemIndex);
  }

  @SuppressWarnings("unchecked")
  @Override
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    // navigate to host page
    if (columnIndex == HOST_NAME_IND)
    {
      String target = (String) getDataAt(rowIndex, HOST_NAME_IND);

      HashMap<String, String> props = new HashMap<String, String>();

      props.put("target", target);
      props.put("type", "host"); // disregard type
      return IntegrationManager.getTargetHomepageURL(this.getServletContext(),
        this.getServletRequest(), "host", props);
    }
    else if (columnIndex == DB_IND)
    {
      // The database link uses the target name at position 8, not the display name in column 0.
      String target = (String) getDataAt(rowIndex, DB_TGT_IND);
      String type = "rac_database";
      return RacLinkingUtil.getHomepageURL(this.getServletRequest(), target, type);

    }
    else if (columnIndex == INST_IND)
    {
      Hashtable params = new Hashtable();
      // The instance link opens the instance sitemap for the instance target held at position 9.
      params.put("target", getDataAt(rowIndex, INST_TGT_IND));
      params.put("type", "oracle_database");
      params.put("event", "doLoad");

      return URLUtil.getURL(getContextPath() + "/console/database/instance/sitemap", params);

    }
    else if (columnIndex == this.IF_IND)
    {
      // Interface cells open the page registered under that id for the host in the same row.
      String target = (String) getDataAt(rowIndex, HOST_NAME_IND);
      HashMap props = new HashMap();
      props.put("type", "host");
      props.put("target", target);

      return IntegrationManager.getPageURL(this.getServletContext(), this.getServletRequest(),
        "sdk-core-ecm-browser-instancebrowser", props);
    }

    // Other columns have no link.
    return null;
  }

  public String getObjectType(int rowIndex, int columnIndex)
  {
    if (columnIndex == DB_IND)
      return this.getBundle().getString("RAC_DATABASE");
    else if (columnIndex == INST_IND)
      return this.getBundle().getString("RAC_INSTANCE");
    else
      return super.getObjectType(rowIndex, columnIndex);
  }

  public int getColumnAlignment(int columnIndex)
  {
    if (columnIndex == INTERCONNECT_RATE)
      return 202;
    else
      return super.getColumnAlignment(columnIndex);
  }

  /**
   * Separator between a cell's text and its severity, used by the three-argument getDataAt.
   */
  public static String DELIMITER = "|";

}
