/*
 * Supplies the rows of a cluster's member-target table: each row is an Object array kept by the
 * base class, and each column index maps to display text, a link, an icon or a tooltip. The
 * incidents column holds pipe-delimited counts that are split into four items, each with its own
 * link, style and description. An optional filter on one column keeps only matching rows: the
 * constructor may set it to the hub node role, setFilter recomputes whether filtering is active
 * and rebuilds the filtered list, and getFilteredObjects returns either that list or all rows.
 * Resource bundles and the status image bean are created on first use and reused afterwards.
 */
package oracle.sysman.emo.rac.cluster;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.cabo.ui.beans.ImageBean;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.core.targetData.TargetUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emo.rac.RacBaseDataSource;
import oracle.sysman.has.util.HASConstants;

public class RacClusterTargetsDataSource extends RacBaseDataSource
{
  /**
   * Index of each value within a row array; the two hidden columns carry the raw target type and
   * Oracle home target name used for links and labels but have no header.
   */
  public static final int NAME_COL                    = 0;
  public static final int HOST_COL                    = 1;
  public static final int LOCATION_COL                = 2;
  public static final int STATUS_COL                  = 3;
  public static final int INCIDENTS_COL               = 4;
  public static final int POLICY_COMPLIANCE_COL       = 5;
  public static final int TYPE_COL                    = 6;
  public static final int NODE_TYPE_COL               = 7;
  public static final int LAST_LOAD_TIME_COL          = 8;
  public static final int HIDDEN_TYPE_COL             = 9;
  public static final int HIDDEN_OH_TARGET_NAME_COL   = 10;
    
  /**
   * Message keys for the nine visible headers, in the order of the column constants 0 to 8;
   * columnTypes and sortingStatus hold one entry per header in the same order.
   */
  private static final String[] columnNames =
  {
    "NAME",
    "TARGETS_HOST",
    "TARGETS_LOCATION",
    "AVAILABILITY",
    "INCIDENTS_HEADER",
    "POLICY_COMPLIANCE",
    "TYPE",
    "ACTIVE_NODE_ROLE",
    "TARGETS_LAST_LOAD_TIME"
  };

  private static final int[] columnTypes =
  {
    100,
    100,
    100,
    108,
    103,
    0,
    0,
    0,
    0
  };
  
  private static final int[] sortingStatus =
  {
    1,
    1,
    1,
    1,
    1,
    1,
    1,
    1,
    1
  };
  
  private static final String DEFAULT_NODE_TYPE_FILTER = HASConstants.NodeRole.HUB.toString(); 

  private ResourceBundle racMsg;
  private ResourceBundle mntrMsg;
  /**
   * One bean is shared by every row, and each status lookup overwrites its link, image and
   * description, so a returned bean reflects only the latest row asked for.
   */
  private ImageBean      statusBean;
  private boolean        m_isBigCluster;
  private boolean        m_useFiletring;
  /**
   * Built by filterObjects and null until filtering is first applied; it is kept when filtering is
   * switched off, but getFilteredObjects ignores it then.
   */
  private ArrayList<Object[]> m_filteredObjects;

  public RacClusterTargetsDataSource(ArrayList<Object[]> objs)
  {
    super(objs);
  }

  /**
   * For a big cluster with rim nodes hidden, rows are limited to those whose node-type value
   * equals the hub role string; otherwise no filter is set here.
   */
  public RacClusterTargetsDataSource(ArrayList<Object[]> objs, boolean isBigCluster, boolean isShowRimNodes)
  {
    super(objs);
    
    m_isBigCluster = isBigCluster;

    if (m_isBigCluster && !isShowRimNodes)
    {
      setFilter(NODE_TYPE_COL, DEFAULT_NODE_TYPE_FILTER);
    }
  }

  public String[] myGetColumnNames()
  {
    return columnNames;
  }

  public int[] myGetColumnTypes()
  {
    return columnTypes;
  }

  public int[] myGetSortingStatus()
  {
    return sortingStatus;
  }

  /**
   * Starts from the raw row value and swaps in display values per column. For example, a
   * rac_database row whose host is "node1" shows "node1 *", and a null location shows the
   * localized "not applicable" text.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    Object s = super.getDataAt(rowIndex, columnIndex);

    switch (columnIndex)
    {
      case LOCATION_COL:
      {
        if (s == null)
        {
          return getMntrMsg().getString("NOT_APPLICABLE");
        }
        break;
      }
      case HOST_COL:
      {
        String targetType = getTargetType(rowIndex);
        if ("rac_database".equals(targetType) 
         || "osm_cluster".equals(targetType))
        {
          return s + " *";
        }
        break;
      }
      case STATUS_COL:
      {
        if (statusBean == null)
        {
          statusBean = new ImageBean();
        }

        statusBean.setDestination(getUrlAt(rowIndex, columnIndex));
        statusBean.setSource(getImageAt(rowIndex, columnIndex));
        statusBean.setShortDesc(getShortDescAt(rowIndex, columnIndex));
        return statusBean;
      }
      case TYPE_COL:
      {
        String ls = getLocalizedDisplayTargetType(rowIndex);
        if (ls != null)
        {
          return ls;
        }
        break;
      }
      case LAST_LOAD_TIME_COL:
      {
        if (s == null)
        {
          //returns "not available" by default
          return getUnavailableString();
        }
        break;
      }
    }

    return s;
  }

  /**
   * Incidents text has the form "fatal|critical|warning|escalated". For "2|5|1|0" the pipes sit at
   * 1, 3 and 5, giving items "2", "5", "1" and "0". For "2|5" there is no second pipe, so item 1
   * runs to the end ("5") and items 2 and 3 are null. Null or empty text is replaced by the "not
   * available" string, which has no pipe, so item 0 returns it whole and the others return null.
   */
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    if (columnIndex == INCIDENTS_COL)
    {
      String incidents = (String)((Object[])getObjects().get(rowIndex))[columnIndex];

      if (incidents == null || incidents.equals(""))
      {
        incidents = getUnavailableString();
      }

      int ind0 = incidents.indexOf("|");
      int ind1 = incidents.indexOf("|", ind0 + 1);
      int ind2 = incidents.indexOf("|", ind1 + 1);
      
      switch (itemIndex)
      {
        case 0:
          return (ind0 != -1) ? incidents.substring(0, ind0) : incidents;

        case 1:
          return (ind0 != -1) ? incidents.substring(ind0 + 1, (ind1 != -1) ? ind1 : incidents.length()) : null;
          
        case 2:
          return (ind1 != -1 && ind2 != -1) ? incidents.substring(ind1 + 1, ind2) : null;     

        case 3:
          return (ind1 != -1 && ind2 != -1) ? incidents.substring(ind2 + 1) : null;     
      }
    }

    // Reached for columns other than incidents and for incidents item indexes outside 0 to 3; item
    // 0 gets the text before the first pipe, any other item gets the whole string.
    String values = (String)((Object[])getObjects().get(rowIndex))[columnIndex];

    int ind = values.indexOf("|");

    return (itemIndex == 0 && ind != -1) ? values.substring(0, ind) : values;
  }

  /**
   * Name and status link from the target name and type; host and location link only when their
   * target names are valid strings, and other columns get no link.
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    String url = null;

    switch (columnIndex)
    {
      case NAME_COL:
      {
        return getHomePgURL(getTargetName(rowIndex), getTargetType(rowIndex));
      }
      case HOST_COL:
      {
        return getHostPgURL(rowIndex);
      }
      case LOCATION_COL:
      {
        // A location is linked only when the raw value is present, matching the "not applicable"
        // text shown otherwise.
        return super.getDataAt(rowIndex, columnIndex) != null ? getOracleHomePgURL(rowIndex) : null;
      }
      case STATUS_COL:
      {
        return getStatusPgURL(getTargetName(rowIndex), getTargetType(rowIndex));
      }
    }

    return url;
  }

  /**
   * Each of the four incident items links to the incident manager for its severity level, for the
   * target named in the row.
   */
  public String getUrlAt(int rowIndex, int columnIndex, int itemIndex)
  {
    if (columnIndex == INCIDENTS_COL)
    {
      switch (itemIndex)
      {
        case 0:
        {
          return Utils.getFatalIncidentsManagerUrl(getServletContext(), getServletRequest(), getTargetName(rowIndex), getTargetType(rowIndex), "1");
        }

        case 1:
        {
          return Utils.getCriticalIncidentsManagerUrl(getServletContext(), getServletRequest(), getTargetName(rowIndex), getTargetType(rowIndex), "1");
        }

        case 2:
        {
          return Utils.getWarningIncidentsManagerUrl(getServletContext(), getServletRequest(), getTargetName(rowIndex), getTargetType(rowIndex), "1");
        }

        case 3:
        {
          return Utils.getEscalatedIncidentsManagerUrl(getServletContext(), getServletRequest(), getTargetName(rowIndex), getTargetType(rowIndex), "1");
        }
      }
    }

    return null;
  }

  /**
   * The raw status value is the Integer availability code, which is turned into a clickable icon
   * path.
   */
  public String getImageAt(int rowIndex, int columnIndex)
  {
    if ((STATUS_COL == columnIndex))
    {
      Integer targetStatus = (Integer) super.getDataAt(rowIndex, columnIndex);

      return (MetricUtil.getAvailClickableShortIconDest(getServletRequest(), targetStatus));
    }

    return null;
  }
  
  public String getShortDescAt(int rowIndex, int columnIndex)
  {
    if ((STATUS_COL == columnIndex))
    {
      Integer targetStatus = (Integer) super.getDataAt(rowIndex, columnIndex);

      return (MetricUtil.getAvailabilityLabel(getServletRequest(), targetStatus.intValue()));
    }
           
    return super.getShortDescAt(rowIndex, columnIndex);
  }

  /**
   * Incident item descriptions come from the RAC message bundle, with the item's count filled into
   * the message pattern; for example an item value "3" is formatted into the "critical incidents"
   * text.
   */
  public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex)
  {
    if (columnIndex == INCIDENTS_COL)
    {
      String resString = null;

      switch (itemIndex)
      {
        case 0:
        {
          resString = getRacMsg().getString("FATAL_INCIDENTS_NUM");
          break;
        }

        case 1:
        {
          resString = getRacMsg().getString("CRITICAL_INCIDENTS_NUM");
          break;
        }

        case 2:
        {
          resString = getRacMsg().getString("WARNING_INCIDENTS_NUM");
          break;
        }

        case 3:
        {
          resString = getRacMsg().getString("ESCALATED_INCIDENTS_NUM");
          break;
        }
      }

      if (resString != null)
      {
        // The count text is parsed as an int; an item that is null or not numeric, including
        // the "not available" fallback, falls back to the default description.
        try
        {
          int incidentsCount = java.lang.Integer.parseInt((String)getDataAt(rowIndex, columnIndex, itemIndex));
          return MessageFormat.format(resString, new Object[] {incidentsCount + ""});
        }
        catch (NumberFormatException e)
        {
          // use the default description below
        }
      }
    }

    return super.getShortDescAt(rowIndex, columnIndex, itemIndex);
  }

  /**
   * Only the incidents column is split into items, one per severity.
   */
  public int getItemCount(int columnIndex)
  {
    return (columnIndex == INCIDENTS_COL) ? 4 : 0;
  }

  public int getItemLayout(int columnIndex)
  {
    return 500;
  }

  public int getItemSpacing(int columnIndex)
  {
    return 10;
  }

  public int getItemType(int columnIndex, int itemIndex)
  {
    // Incident items share one item type; other columns keep the base class setting.
    return (columnIndex == INCIDENTS_COL) ? 100 : super.getItemType(columnIndex, itemIndex);
  }

  /**
   * Each incident item gets the style for its severity, in the same order as the counts in the
   * text.
   */
  public Object getInlineStyleAt(int rowIndex, int columnIndex, int itemIndex)
  {
    if (columnIndex == INCIDENTS_COL)
    {
      switch (itemIndex)
      {
        case 0:
        {
          return getFatalStyle();
        }

        case 1:
        {
          return getCriticalStyle();
        }

        case 2:
        {
          return getWarningStyle();
        }

        case 3:
        {
          return getEscalatedStyle();
        }
      }
    }

    return null;
  }

  public int getColumnAlignment(int columnIndex)
  {
    switch (columnIndex)
    {
      case STATUS_COL:
        return 203;

      case INCIDENTS_COL:
      {
        return 202;
      }
      
      case POLICY_COMPLIANCE_COL:
      {
        return 202;
      }

      case NODE_TYPE_COL:
      {
        return 203;
      }

      default:
        return super.getColumnAlignment(columnIndex);
    }
  }
  
  public boolean isColumnHidden(int columnIndex)
  {
	// The node-type column shows only for big clusters and only while no filter is active; a big
	// cluster filtered to hub nodes hides it, since every shown row then has the same role.
	return columnIndex == NODE_TYPE_COL ? !isBigCluster() || useFiltering() && (getFilterIndex() != NODE_TYPE_COL || !"ALL".equals(getFilter())) : false;
  }
  
  /**
   * Null cell values sort as the empty string.
   */
  protected Object getColDataForSort(Object[] row, int colInd) 
  {
      Object s = super.getColDataForSort(row, colInd);
      if ( s == null )
      {
          return "";
      }
      return s;
  }
  
  /**
   * Filtering counts as active only when the filter text is a valid string, a filter column is set
   * and the text is not "ALL"; the filtered list is then rebuilt at once.
   */
  public void setFilter(int colIndx, String filter)
  {
    super.setFilter(colIndx, filter);
    
    m_useFiletring = Utils.isValidStringValue(getFilter())
                     && getFilterIndex() != -1
                     && !"ALL".equals(getFilter());
    filterObjects();
  }

  
  /**
   * Builds the filtered list on demand if filtering is active but no list exists yet.
   */
  public ArrayList<Object[]> getFilteredObjects()
  {
    return useFiltering() ? 
                          (m_filteredObjects == null ? filterObjects() : m_filteredObjects)
                          : getObjects(); 
  }
  

  public boolean useFiltering()
  {
    return m_useFiletring;
  }
  
  
  /**
   * Keeps a row only when the filter text equals the row's value in the filter column, so matching
   * is exact and case-sensitive; with filtering inactive the full row list is returned and the
   * cached list is left as it was.
   */
  public ArrayList<Object[]> filterObjects()
  {       
    ArrayList<Object[]> objs = getObjects();
    
    if (!useFiltering())
    {
      return objs;
    }
    
    m_filteredObjects = new ArrayList<Object[]>();
    
    for (Object row[] : objs)
    {
      if (getFilter().equals (row[getFilterIndex()]))
      {
        m_filteredObjects.add (row);
      }
    }

    return m_filteredObjects;
  }


  public boolean isBigCluster()
  {
    return m_isBigCluster;
  }
  

  /**
   * Each bundle is loaded for the current locale on first call and reused afterwards, so a later
   * locale change is not seen by this instance.
   */
  public ResourceBundle getRacMsg()
  {
    if (racMsg == null)
    {
      racMsg = ResourceBundle.getBundle(RacCommonMsg.class.getName(), getLocale());
      return racMsg;
    }
    else
    {
      return racMsg;
    }
  }

  public ResourceBundle getMntrMsg()
  {
    if (mntrMsg == null)
    {
      mntrMsg = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
      return mntrMsg;
    }
    else
    {
      return mntrMsg;
    }
  }

  /**
   * Shared fallback for missing load times and empty incident counts.
   */
  protected String getUnavailableString()
  {
    return (getMntrMsg().getString("NOT_AVAILABLE"));
  }

  /**
   * Names may end in " **"; the marker is cut off before the name is used in links, so "db1 **"
   * becomes "db1".
   */
  private String getTargetName(int rowIndex)
  {
    String target = (String)super.getDataAt(rowIndex, NAME_COL);
    return target.endsWith(" **") ?
                                  target.substring(0, target.indexOf(" **"))
                                  : target;
  }

  /**
   * Reads the internal target type from the hidden column, not the localized label shown in the
   * type column.
   */
  private String getTargetType(int rowIndex)
  {
    return (String)super.getDataAt(rowIndex, HIDDEN_TYPE_COL);
  }

  public String getLocalizedDisplayTargetType(int rowIndex)
  {
    return TargetMetricUtil.getLocalizedTargetTypeLabel(getServletRequest(), getTargetType(rowIndex));
  }

  public String getHostTargetName(int rowIndex)
  {
    return (String)super.getDataAt(rowIndex, HOST_COL);
  }

  public String getOracleHomeTargetName(int rowIndex)
  {
    return (String)super.getDataAt(rowIndex, HIDDEN_OH_TARGET_NAME_COL);
  }

  protected String getHomePgURL(String target, String type)
  {
    return RacLinkingUtil.getHomepageURL(getServletRequest(), target, type);
  }

  /**
   * Links to the availability overview page for the target, showing availability by day.
   */
  protected String getStatusPgURL(String target, String type)
  {
    return TargetUtil.getDestination(
                                     null, null,
                                     target,
                                     type, null,
                                     "monitoring/availOverview", "byDay", null, 
                                     true,
                                     getContextPath() + "/console/" + "monitoring/availOverview");
  }
  
  /**
   * A host link is built only when the host value is a valid string, using the "host" target type.
   */
  protected String getHostPgURL(int rowIndex)
  {
    String hostTarget = getHostTargetName(rowIndex);

    return Utils.isValidStringValue(hostTarget) ? getHomePgURL(hostTarget, "host")
                                                : null;
  }

  /**
   * The Oracle home name comes from its hidden column rather than the displayed location text.
   */
  protected String getOracleHomePgURL(int rowIndex)
  {
    String ohTarget = getOracleHomeTargetName(rowIndex);
    return Utils.isValidStringValue(ohTarget) ? getHomePgURL(ohTarget, "oracle_home") :
                                                null;
  }
}
