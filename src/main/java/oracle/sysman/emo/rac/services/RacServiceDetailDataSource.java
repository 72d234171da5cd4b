package oracle.sysman.emo.rac.services;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.SrvctlDatabaseInfo;
import oracle.sysman.db.rac.util.SrvctlServiceInfo;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.targetData.TargetUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emo.util.DBStateResult;

/**
 * Data Source for use with RAC Services.
 * Lists the instances of a service name and, if pqs are enabled,
 * the instances of the pq service after them.
 */
public class RacServiceDetailDataSource extends SimpleTableUIDataSource
{
 
  public static final int NODENAMECOL = 0;
  public static final int INSTNAMECOL = 1;
  public static final int INSTTYPE = 2;
  public static final int SERVICESTATUSCOL = 3;
  public static final int INSTSTATUSCOL = 4;
  public static final int CONFIGURATIONCOL = 5;
  public static final int RESPONSE_TIME_COL = 6;
  public static final int CPU_TIME_COL = 7;
  public static final int ADVICECOL = 8;
  
  private String m_servName;
  private SrvctlServiceInfo m_serviceInfo;
  private SrvctlDatabaseInfo m_dbInfo;
  private DBStateResult m_dbRes = null;

  private ResourceBundle m_racMsgBundle, m_racCommonMsgBundle;
  private Hashtable m_instMap;
  
  private String m_targetName;
  private String m_targetType;
  private String m_contextPath;
  
  private PageInfo m_pageInfo;
  private boolean m_isPolicyManagedDb = false;

  private boolean m_isPqEnabled = false;
  private String m_pqServName;

  private Hashtable m_sidToEMNameMapping;
  
  private HashMap<String, String> m_instanceToNodeMapping;
  private HashMap<String, ArrayList> m_nodeToInstanceMapping;
  
  public RacServiceDetailDataSource(ResourceBundle racBund, ResourceBundle resourcesBundle)
  {
    super();
    m_racMsgBundle = racBund;
    m_racCommonMsgBundle = resourcesBundle;
    
    setIndexOfFirstVisibleRow(0); 
  }
  
  private final String COLUMN_NAMES[] = {"NODENAME", "INSTANCENAME", "SERVICE_INST_TYPE", "SERVICE_STATUS_FORINST", "INSTANCE_STATUS",
                                         "CONFIGURATION", "RESPONSE_TIME_FORINST", "CPU_TIME_FORINST", "ADVICE", ""};
  
  private static final int[] columnTypes =
  {
    0, 
    0, 
    0, 
    103, 
    101, 
    100, 
    103,
    103,
    103,
    105
  };
  
  private static final int[] columnAlignments =
  {
    200, 
    200, 
    200, 
    203, 
    200, 
    200, 
    200,
    200,
    201,
    200
  };

  public void setIsPolicyManagedDb(boolean isPolicyManagedDb)
  {
    m_isPolicyManagedDb = isPolicyManagedDb;
  }
  
  public boolean getIsPolicyManagedDb()
  {
    return m_isPolicyManagedDb;
  }
  
  public void setIsPqEnabled(boolean isPqEnabled)
  {
    m_isPqEnabled = isPqEnabled;
  }
  
  public boolean getIsPqEnabled()
  {
    return m_isPqEnabled;
  }
  
  public boolean isColumnHidden(int columnIndex)
  {
    boolean isHidden = false;
    // The configuration column, preferred or available, is hidden for policy-managed databases.
    if (columnIndex == CONFIGURATIONCOL)
    {
      if (m_isPolicyManagedDb)
      {
        isHidden = true;
      }
    }
    if (columnIndex == INSTTYPE)
    {
      // Hide the instance type column if pqs are disabled
      if (m_isPqEnabled == false)
      {
        isHidden = true;
      }
    }
    
    return isHidden;
  }

  public int getItemType(int columnIndex, int itemIndex) 
  {
    // Item 0 of every column is typed 101 and, for the metric columns, the later items are typed
    // 100. The getImageAt and getDataAt overloads pair with this by answering images for item 0
    // and values and links for item 1.
    if (itemIndex == 0) 
    {
      return 101;
    }
    else if (columnIndex == RESPONSE_TIME_COL || columnIndex == CPU_TIME_COL)
    {
      return 100; 
    }
    
    return 0;
  }


  public String[] getColumnNames()
  {
    String[] newcol = new String[COLUMN_NAMES.length];

    for (int i = 0; i < COLUMN_NAMES.length; ++i)
    {
      // The trailing empty column name is the hidden instance id column. It is kept as an empty
      // header instead of being looked up in the bundle.
      if(COLUMN_NAMES[i].equals(""))
      {
        newcol[i] = "";
      }
      else
      {
        // Index 3 is SERVICESTATUSCOL.
        if(i == 3)
        {
          // The status column header switches to the per-node label whenever the service has a
          // non-empty server group name. This needs m_serviceInfo and m_servName set before the
          // column names are requested.
          String ServiceSrvgrpname = m_serviceInfo.getServerGroupName(m_servName);    // If service is assigned to some srvgroup, then change colname.
          if(ServiceSrvgrpname != null && !"".equals(ServiceSrvgrpname))
          {
            newcol[i] = m_racMsgBundle.getString("SERVICE_STATUS_FORNODE");
            continue;
          }
        }
        newcol[i] = m_racMsgBundle.getString(COLUMN_NAMES[i]);
      }
    }

    return newcol;
  }

  public String getFormValueName(int columnIndex)
  {
    return "instid";
  }

  /**
   * If pqs are enabled, the rows after the instances of the service
   * name belong to the pq service.  Subtract the number of instances
   * of the service name from the index for those rows.
   * 
   * @param rowIndex the row index
   * @return the offset rowIndex
   */
  private int offsetIndex(int rowIndex)
  {
    // Rows are laid out as all instances of the main service first, then all instances of the pq
    // service. With 3 main instances, row 4 maps to pq index 1 when pqs are enabled; with pqs
    // disabled the row index is returned unchanged.
    int sizeServ = m_serviceInfo.getAllInstances(m_servName).size();
    if (rowIndex >= sizeServ && m_isPqEnabled)
    {
      return rowIndex - sizeServ;
    }
    return rowIndex;
  }
  
  /**
   * If pqs are enabled and the passed row index is not below the
   * number of instances for this service name, get the pq service.
   * 
   * @param rowIndex the row index
   * @return the offset service name
   */
  private String offsetService(int rowIndex)
  {
    // Uses the same boundary as offsetIndex, so the service and the index for a row must always be
    // computed together. Mixing one helper's result with a raw row index would read the wrong
    // instance.
    int sizeServ = m_serviceInfo.getAllInstances(m_servName).size();
    if (rowIndex >= sizeServ && m_isPqEnabled)
    {
      return m_pqServName;
    }
    return m_servName;
  }
  
  public String getInstName(int rowIndex)
  {
    String service = offsetService(rowIndex);
    int index = offsetIndex(rowIndex);
    return m_serviceInfo.getInstName(service, index);
  }
  
  public int getInstIndex(String instName)
  {
    if (m_serviceInfo.getAllInstances(m_servName).contains(instName))
    {
      return m_serviceInfo.getInstIndex(m_servName, instName);
    }
    if (m_isPqEnabled && m_serviceInfo.getAllInstances(m_pqServName).contains(instName))
    {
      // This is the inverse of offsetIndex. A pq instance at pq index 2, with 3 main instances,
      // gives row 5. An instance found in both lists resolves to the main service row because that
      // check runs first.
      return m_serviceInfo.getAllInstances(m_servName).size() + 
      m_serviceInfo.getInstIndex(m_pqServName, instName);
    }
    // Returns -1 when the name is in neither list, or when it is only in the pq list while pqs are
    // disabled.
    return -1;
  }
  
  public boolean isPqInstance(int rowIndex)
  {
    String service = offsetService(rowIndex);
    // A null pq service name never counts as pq. The comparison ignores case here, while the
    // INSTTYPE column in getDataAt compares with case.
    return m_pqServName != null && m_pqServName.equalsIgnoreCase(service);
  }
  
  public Object getDataAt(int rowIndex, int columnIndex) 
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("RacServiceDetailsDataSource.getDataAt: service name=" + m_servName);
    }
    String serv = offsetService(rowIndex);
    int instIndex = offsetIndex(rowIndex);
    
    if (columnIndex == INSTNAMECOL) 
    {
      return m_serviceInfo.getInstName(serv, instIndex);
    }
    else if (columnIndex == INSTTYPE) // column not visible unless pqs enabled
    {
      if (serv.equals(m_servName))
      {
        return m_racMsgBundle.getString("TYPE_CORE");
      }
      else if (serv.equals(m_pqServName))
      {
        return m_racMsgBundle.getString("TYPE_PQ");
      }
      return "";
    }
    else if (columnIndex == CONFIGURATIONCOL) 
    {
      return getConfigForInst(rowIndex);
    }
    else if (columnIndex == (columnTypes.length - 1)) 
    {
      String instID = m_serviceInfo.getInstName(serv, instIndex);

      return instID;
    }
    else if (columnIndex == NODENAMECOL)
    {
      // Look up the node name of the instance in the instance to node mapping
      return m_instanceToNodeMapping.get(m_serviceInfo.getInstName(serv, instIndex));
    }
    else
    {
      return " ";
    }
  }

  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex) 
  {
    String serv = offsetService(rowIndex);
    int instIndex = offsetIndex(rowIndex);
    if(itemIndex == 1 ) 
    {
      if(columnIndex == SERVICESTATUSCOL)
      {
        return getServiceStatusForInst(rowIndex);
      }
      else if (columnIndex == ADVICECOL)
      {
        return getAdviceTextForInst(rowIndex);
      }
      else if (columnIndex == CPU_TIME_COL)
      {
        // Metric values are only shown for instances where the service is started; otherwise the
        // "not available" text is returned.
        if (m_serviceInfo.isInstStarted(serv, instIndex))
        {
          String instName = m_serviceInfo.getInstName(serv, instIndex);
          return m_serviceInfo.getInstanceCPUTimeForServiceValue(serv, instName);
        }
        else
        {
          return m_racCommonMsgBundle.getString("NOT_AVALIABLE");
        }
      }
      else if (columnIndex == RESPONSE_TIME_COL)
      {
        if (m_serviceInfo.isInstStarted(serv, instIndex))
        {
          String instName = m_serviceInfo.getInstName(serv, instIndex);
          return m_serviceInfo.getInstanceResponseTimeForServiceValue(serv, instName);
        }
        else
        {
          return m_racCommonMsgBundle.getString("NOT_AVALIABLE");
        }
      }
    }
    
    return null;
  }
  
  public String getImageAt(int rowIndex, int columnIndex) 
  {
    if (columnIndex == INSTSTATUSCOL)
    {
      return getInstStatusForInst(rowIndex);
    }
    else
      return null;
  }

  public String getImageAt(int rowIndex, int columnIndex, int itemIndex) 
  {
    if(itemIndex == 0) 
    {
      String serv = offsetService(rowIndex);
      int instIndex = offsetIndex(rowIndex);
      // Any exception while building a status image is swallowed, so the cell shows no image
      // instead of failing the page.
      try
      {
        if(columnIndex == SERVICESTATUSCOL)
        {
          return getServiceStatusImageForInst(rowIndex);
        }
        else if (columnIndex == ADVICECOL)
        {
          return getAdviceImageForInst(rowIndex);
        } 
        else if (columnIndex == RESPONSE_TIME_COL )
        {
          if (m_serviceInfo.isInstStarted(serv, instIndex))
          {
            return getMetricStatusImageAt(rowIndex, columnIndex);
          }
          else
          {
            return null;
          }
        }
        else if (columnIndex == CPU_TIME_COL)
        {
          if (m_serviceInfo.isInstStarted(serv, instIndex))
          {
            return getMetricStatusImageAt(rowIndex, columnIndex);
          }
          else
          {
            return null;
          }
        }
        else
        {
          return null;
        }

      }
      catch(Exception e)
      {
        return null;
      }
    }  
    return null;
  }

  /**
   * Get the destination for an image icon.
   * Always returns null.
   * 
   * @param rowIndex the row index
   * @param columnIndex the column index
   * @return the destination URL
   */
  public String getUrlAt(int rowIndex, int columnIndex) 
  {
    return null;
  }

  /**
   * Get the metric detail page destination for link icon.
   * A destination link is available for the cpu_cs and elapsed_cs
   * metrics.  Before getting the URL, it is required to get the
   * Enterprise Manager name of the instance using the ID in order
   * to build the page.
   * 
   * @param rowIndex the row index
   * @param columnIndex the column index
   * @param itemIndex the item index
   * @return the destination URL
   */
  public String getUrlAt(int rowIndex, int columnIndex, int itemIndex) 
  {
    String serv = offsetService(rowIndex);
    int instIndex = offsetIndex(rowIndex);
    if(itemIndex == 1 )
    {
      if (columnIndex == CPU_TIME_COL)
      {
        if (m_serviceInfo.isInstStarted(serv, instIndex))
        {
          // Get the Enterprise Manager name for the instance name
          // so that it can be passed in the URL
          String instanceName = (String) getDataAt(rowIndex, INSTNAMECOL);
          String emName = (String) m_sidToEMNameMapping.get(instanceName);
          
          // Get cpu_cs metric detail URL
          HttpServletRequest request = m_pageInfo.getServletRequest();
          return TargetUtil.getMetricDetailDest(request, 
                                                      null, 
                                                      emName, 
                                                      "oracle_database",
                                                      null, 
                                                      "service", 
                                                      "cpu_cs", 
                                                      "byDay", 
                                                      serv, 
                                                      false,
                                                      false);
        }
        else
        {
          return null;
        }
      }
      else if (columnIndex == RESPONSE_TIME_COL)
      {
        if (m_serviceInfo.isInstStarted(serv, instIndex))
        {
          // Get the Enterprise Manager name for the instance ID
          // so that it can be passed in the URL
          String instanceName = (String) getDataAt(rowIndex, INSTNAMECOL);
          String emName = (String) m_sidToEMNameMapping.get(instanceName);
          
          // Get elapsed_cs metric detail URL
          HttpServletRequest request = m_pageInfo.getServletRequest();
          return TargetUtil.getMetricDetailDest(request, 
                                                      null, 
                                                      emName, 
                                                      "oracle_database",
                                                      null, 
                                                      "service", 
                                                      "elapsed_cs", 
                                                      "byDay", 
                                                      serv, 
                                                      false,
                                                      false);
        }
        else
        {
          return null;
        }
      }
    }    
    return null;
  }
  
  public String getAdviceTextForInst(int rowIndex)
  {
    String serv = offsetService(rowIndex);
    int instIndex = offsetIndex(rowIndex);
    String instName = m_serviceInfo.getInstName(serv, instIndex);
    
    // This checks the policy-managed flag held by the service info, not this object's own
    // m_isPolicyManagedDb, which only controls column hiding.
    if (m_serviceInfo.getIsPolicyManagedDb())
    {
      // Checks run in priority order: a stopped instance wins over a disabled service, which wins
      // over a stopped service. Only the first matching message is shown.
      if (m_dbInfo.isInstStopped(instName))
      {
        return m_racMsgBundle.getString("ADVICE_DETAIL_WARNING_INST_DOWN");
      }
      if (m_serviceInfo.isInstDisabled(serv, instIndex))
      {
        return m_racMsgBundle.getString("ADVICE_DETAIL_WARNING_INST_DISABLED");
      }
      if (m_serviceInfo.isInstStopped(serv, instIndex))
      {
        return m_racMsgBundle.getString("ADVICE_DETAIL_WARNING_INST_STOPPED");
      }
      else
      {
        return "";
      }
      
    }
    else  // isAdmin-managed
    {
      if (m_serviceInfo.isInstPref(serv, instIndex))
      {
        if (m_dbInfo.isInstStopped(instName))
        {
          return m_racMsgBundle.getString("ADVICE_DETAIL_WARNING_PREFINST_DOWN");
        }
        if (m_serviceInfo.isInstDisabled(serv, instIndex))
        {
          return m_racMsgBundle.getString("ADVICE_DETAIL_WARNING_PREFINST_DISABLED");
        }
        if (m_serviceInfo.isInstStopped(serv, instIndex))
        {
          return m_racMsgBundle.getString("ADVICE_DETAIL_WARNING_PREFINST_STOPPED");
        }
       
      }
      else if (m_serviceInfo.isInstAvail(serv, instIndex))
      {
        if (m_dbInfo.isInstStopped(instName))
        {
          return m_racMsgBundle.getString("ADVICE_DETAIL_WARNING_AVAILINST_DOWN");
        }
        if (m_serviceInfo.isInstDisabled(serv, instIndex))
        {
          return m_racMsgBundle.getString("ADVICE_DETAIL_WARNING_AVAILINST_DISABLED");
        }
      }

    }
    
    return "";
  }
  
  /**
   * The rules for display advice severity are as follows:
   *   If the service is assigned to a server group or the instance is preferred:
   *     If the instance is down, disabled or the service is stopped on it, warning
   *   Else if the instance is available:
   *     If the instance is down or disabled, warning
   *   Otherwise, all good
   * @param rowIndex the row index
   * @return the image for warning or all good
   */
  public String getAdviceImageForInst(int rowIndex)
  {
    String serv = offsetService(rowIndex);
    int instIndex = offsetIndex(rowIndex);
    
    String warnImage = ("/em" + MetricUtil.getSeverityIconSource(20));
    String errImage = ("/em" + MetricUtil.getSeverityIconSource(25));
    String allGoodImage = ("/em" + MetricUtil.getSeverityIconSource(15));
    // If service is assigned to some SrvGroup, then only its admin managed, Not standard tool.
    String sgName = m_serviceInfo.getServerGroupName(serv);  
    String instName = m_serviceInfo.getInstName(serv, instIndex);
    
    // A non-empty server group name takes precedence over the preferred and available
    // configuration, and its warnings match the preferred case.
    if(sgName != null && !"".equals(sgName) ){
      
      if (m_dbInfo.isInstStopped(instName))
      {
        return warnImage;
      }
      if (m_serviceInfo.isInstDisabled(serv, instIndex))
      {
        return warnImage;
      }
      if (m_serviceInfo.isInstStopped(serv, instIndex))
      {
        return warnImage;
      }
      else
      {
        return allGoodImage;
      }
    }
    
    else if (m_serviceInfo.isInstPref(serv, instIndex))
    {
      if (m_dbInfo.isInstStopped(instName))
      {
        return warnImage;
      }
      if (m_serviceInfo.isInstDisabled(serv, instIndex))
      {
        return warnImage;
      }
      if (m_serviceInfo.isInstStopped(serv, instIndex))
      {
        return warnImage;
      }
    }
    else if (m_serviceInfo.isInstAvail(serv, instIndex))
    {
      if (m_dbInfo.isInstStopped(instName))
      {
        return warnImage;
      }
      if (m_serviceInfo.isInstDisabled(serv, instIndex))
      {
        return warnImage;
      }
    }
    
    // Instances that are neither preferred nor available, and those with no problem found, get the
    // all-good image. The error image is never returned here.
    return allGoodImage;
  }

  /**
   * Gets the instance status icon for an instance in a service name.  
   * The status comes from the SrvctlDatabaseInfo object.
   * 
   * @param rowIndex the row index
   */
  public String getInstStatusForInst(int rowIndex)
  {
    String serv = offsetService(rowIndex);
    int instIndex = offsetIndex(rowIndex);
    
    String instName = m_serviceInfo.getInstName(serv, instIndex);
    // Started is checked before stopped. An instance in neither state gets the unknown icon 6.
    if (m_dbInfo.isInstStarted(instName))
    {
      return "/em" + MetricUtil.getAvailShortIconSource(1);
    }
    
    if (m_dbInfo.isInstStopped(instName))
    {
      return "/em" + MetricUtil.getAvailShortIconSource(0);
    }
    
    return "/em" + MetricUtil.getAvailShortIconSource(6);
  }
  
  /**
   * Get the instance status string for an individual instance
   * @param rowIndex the row index
   * @return the string status
   */
  public String getServiceStatusForInst(int rowIndex)
  {
    String serv = offsetService(rowIndex);
    int instIndex = offsetIndex(rowIndex);
    
    // Disabled together with started is reported as both before the plain disabled check, which
    // would otherwise hide the started state.
    if (m_serviceInfo.isInstDisabled(serv, instIndex) &&
        m_serviceInfo.isInstStarted(serv, instIndex))
    {
      return m_racMsgBundle.getString("STARTED_TEXT") + " (" + m_racMsgBundle.getString("DISABLED_TEXT") + ")"; 
    }
    if (m_serviceInfo.isInstDisabled(serv, instIndex))
    {
      return m_racMsgBundle.getString("DISABLED_TEXT");
    }
    else if (m_serviceInfo.isInstStopped(serv, instIndex))
    {
      return m_racMsgBundle.getString("STOPPED_TEXT");
    }
    else if (m_serviceInfo.isInstStarted(serv, instIndex))
    {
      return m_racMsgBundle.getString("STARTED_TEXT");
    }
    else if (m_serviceInfo.isInstUnknown(serv, instIndex))
    {
      return m_racMsgBundle.getString("UNKNOWN_TEXT");
    }
    else
      return "";
  }
  
  public String getServiceStatusForServers(int nodeIndex)
  {
    return m_racMsgBundle.getString("STARTED_TEXT");
  }
  
  public String getServiceStatusImageForInst(int rowIndex)
  {
    String serv = offsetService(rowIndex);
    int instIndex = offsetIndex(rowIndex);
    
    // A started service shows as up even when it is disabled on that instance, since started is
    // tested first here.
    if (m_serviceInfo.isInstStarted(serv, instIndex))
    {
      return "/em" + MetricUtil.getAvailShortIconSource(1);
    }
    else if (m_serviceInfo.isInstStopped(serv, instIndex) || m_serviceInfo.isInstDisabled(serv, instIndex))
    {
      return "/em" + MetricUtil.getAvailShortIconSource(0);
    }
    else if (m_serviceInfo.isInstUnknown(serv, instIndex))
    {
      return "/em" + MetricUtil.getAvailShortIconSource(6);
    }
    else
    {
      return "/em" + MetricUtil.getAvailShortIconSource(6);
    }
  }

  public String getServiceStatusImageForNode(int nodeIndex)
  {
    return "/em" + MetricUtil.getAvailShortIconSource(1);  
  }

  public String getConfigForInst(int rowIndex)
  {
    String serv = offsetService(rowIndex);
    int instIndex = offsetIndex(rowIndex);
    
    // Preferred wins if both flags are set. Neither gives an empty cell.
    if (m_serviceInfo.isInstPref(serv, instIndex))
    {
      return m_racMsgBundle.getString("PREFERRED_TEXT");
    }
    else if (m_serviceInfo.isInstAvail(serv, instIndex))
    {
      return m_racMsgBundle.getString("AVAILABLE_TEXT");
    }
    else 
      return "";
  }
  
  public int getColumnCount()
  {
    return COLUMN_NAMES.length;
  }

  public int getRowCount()
  {
    int size = m_serviceInfo.getAllInstances(m_servName).size();
    if (getIsPqEnabled())
    {
      // Add the rows for the instances of the pq service name
      if (m_serviceInfo.getServiceNames().size() > 1)
      {
        size += m_serviceInfo.getAllInstances(m_pqServName).size();
      }
    }
    
    return size;
  }

  // Overwrites this function to specify the type of UI column to display
  // See the UIDataSource class for different UI column types
  public int getColumnType(int columnIndex)
  {
    return columnTypes[columnIndex];
  }

  public int getColumnAlignment(int columnIndex)
  {
    return columnAlignments[columnIndex];
  }

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }

  public String getServiceName()
  {
    return m_servName;    
  }
  
  public void setServiceName(String servName)
  {
    m_servName = servName; 
  }
  
  public String getPqServiceName()
  {
    return m_pqServName;
  }
  
  public void setPqServiceName(String pqServName)
  {
    m_pqServName = pqServName;
  }
  
  public SrvctlServiceInfo getServiceInfo () 
  {
    return m_serviceInfo;    
  }

  public void setServiceInfo(SrvctlServiceInfo servInfo) 
  {
    m_serviceInfo = servInfo;    
  }
  
  public SrvctlDatabaseInfo getDBInfo ()
  {
    return m_dbInfo;
  }
  
  public void setDBInfo(SrvctlDatabaseInfo dbInfo)
  {
    m_dbInfo = dbInfo;
  }
  
  public DBStateResult getDBResult ()
  {
    return m_dbRes;
  }
  
  public void setDBResult(DBStateResult dbRes)
  {
    m_dbRes = dbRes;
    // A null result is logged and leaves the previous m_dbInfo in place, while m_dbRes is still
    // cleared to null.
    if (dbRes != null)
    {
      m_dbInfo = dbRes.getDBInfo();
    } 
    else
    {
      s_log.error("RacServiceDetailDataSource.setDBResult: DBStateResult object is null, could not set database info.");
    }
  }

  public String getTargetName ()
  {
    return m_targetName;
  }
  
  public void setTargetName(String name)
  {
    m_targetName = name;
    
  }

  public String getTargetType ()
  {
    return m_targetType;
  }

  public void setTargetType(String type)
  {
    m_targetType = type;
    
  }

  public String getContextPath ()
  {
    return m_contextPath;
  }

  public void setContextPath(String path)
  {
    m_contextPath = path;
    
  }
  
  public PageInfo getPageInfo()
  {
    return m_pageInfo;
  }
  
  public void setPageInfo (PageInfo p)
  {
    m_pageInfo = p;
  }
  
  public void setSidToEMNameMapping(Hashtable ht)
  {
    m_sidToEMNameMapping = ht;
  }
  
  public void setInstanceToNodenameMapping(HashMap instanceToNodeMapping)
  {
    m_instanceToNodeMapping = instanceToNodeMapping;
  }
  
  public void setNodeToInstancenamemapping(HashMap nodeToInstanceMapping)
  {
    m_nodeToInstanceMapping = nodeToInstanceMapping;
  }
  
  /**
   * Calculate the icon severity for the response time
   * and cpu time metrics from the metric status of the service
   * on the instance.
   * 
   * @param rowIndex the row index
   * @param colIndex the column index
   * @return the icon image, or null for an unknown status
   */
  public String getMetricStatusImageAt(int rowIndex, int colIndex)
  {
    String serv = offsetService(rowIndex);
    int instIndex = offsetIndex(rowIndex);
    
    String warnImage = ("/em" + MetricUtil.getSeverityIconSource(20));
    String errImage = ("/em" + MetricUtil.getSeverityIconSource(25));
    String allGoodImage = ("/em" + MetricUtil.getSeverityIconSource(15));
    
    String instName = m_serviceInfo.getInstName(serv, instIndex);
    
    // A status that is null or not normal, warning or critical (compared ignoring case) yields no
    // icon. A column other than the two metric columns keeps "normal" and gets the all-good icon.
    String status = "normal";
    if (colIndex == CPU_TIME_COL)
    {
      status = m_serviceInfo.getInstanceCPUTimeForServiceStatus(serv, instName);
    }
    else if (colIndex == RESPONSE_TIME_COL)
    {
      status = m_serviceInfo.getInstanceResponseTimeForServiceStatus(serv, instName);
    }
    
    if ("normal".equalsIgnoreCase(status))
    {
      return allGoodImage;
    }
    if ("warning".equalsIgnoreCase(status))
    {
      return warnImage;
    }
    if ("critical".equalsIgnoreCase(status))
    {
      return errImage;
    }
    
    return null;
  }
  
  
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.rac.services");
}
