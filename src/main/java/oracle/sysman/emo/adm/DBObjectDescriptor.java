package oracle.sysman.emo.adm;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * Describes one kind of database object for the object search pages: its ids, its result columns
 * and how a result cell becomes a display label or a drill-down URL.
 */
public class DBObjectDescriptor
{

  private String               m_id;
  private String               m_internalName;
  private int                  m_internalId;
  private String               m_className;
  private String[]             m_operationIds;
  private DBObjectCommandHandler m_commandHandler;
  private String               m_url;
  private DBObjectsMCWInfo     m_mcw;

  /**
   * Either index may be -1, meaning the result table has no such column; getUrlAt then leaves out
   * "oname" or "sname".
   */
  private int   m_nameColumnIndex;  // column index of object name column
  private int   m_schemaColumnIndex;  // column index of schema name column

  public static final String SEARCH_PG_REDISPLAY = "/console/database/databaseObjectsSearch?event=redisplay";
  public static final String SEARCH_PG_CDB_REDISPLAY = "/console/database/instance/databaseObjectsSearchCDB?event=redisplay";
  public static final String EM2GO_SEARCH_PG_REDISPLAY = "/console/database/em2go/databaseObjectsSearch?event=redisplay";
  public static final String SEARCH_PG_PARAMS   = "target,type,objectType,otype";
  /**
   * Fixed column positions in the result table: 0 holds the PDB name when present, and the
   * tablespace type is at 9, or at 10 when a leading PDB_NAME column shifts the columns by one.
   */
  private static final int S_PDB_INDEX = 0;
  private static final int S_TYPE_INDEX = 9;
  private static final int S_CDB_TYPE_INDEX = 10;

  // Hash Map used to hold information about PDBs
  // for a target to avoid re-fetching every time the
  // presentation layer is called
  private static HashMap<String, String>m_pdbHash        = null;

  private static Logger               s_log             = Logger.getLogger(DBObjectDescriptor.class, null);

  public DBObjectDescriptor(String id,
                            String internalName,
                            int internalId,
                            String className,
                            String  url,
                            String[] operationIds,
                            DBObjectCommandHandler commandHandler,
                            DBObjectsMCWInfo mcw,
                            int nameColumnIndex,
                            int schemaColumnIndex
                            )
  {
    m_id = id;
    m_internalName = internalName;
    m_internalId = internalId;
    m_className = className;
    m_commandHandler = commandHandler;
    m_mcw = mcw;
    m_url = url;
    m_operationIds = operationIds;
    m_nameColumnIndex = nameColumnIndex;
    m_schemaColumnIndex = schemaColumnIndex;
  }

  public String getId()
  {
    return m_id;
  }

  public String getEMOClassName()
  {
    return m_className;
  }

  public String getDisplayName()
  {
    return m_id;
  }

  public String getDBDictionaryName()
  {
    return m_internalName;
  }

  public int getDBDictionaryId()
  {
    return m_internalId;
  }

  public String[] getOperationIds()
  {
    return m_operationIds;
  }

  public DBObjectCommandHandler getCommandHandler()
  {
    return m_commandHandler;
  }


  public String[] getOperations()
  {
    return m_operationIds;
  }


  /**
   * Returns the localized label for a cell, looked up by column name. For tablespace STATUS and
   * AVAILABLE_SPACE_USED_ALERTS it looks up the cell value instead, for example "5" gives the
   * WARNING text; any other value keeps the column label.
   */
  public String getShortDescAt(int rowIndex,
                               int colIndex,
                               int itemIndex,
                               DBObjectsTwoDUIDataSource uiDataSource)
  {

    ResourceBundle rb;
    rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getMCWInfo().getLocale());

    String[] names = getMCWInfo().getColumnNames();
    String nonNlsShortDesc = names[colIndex];
    String shortDesc = rb.getString(names[colIndex]);

    DBObjectsDataSource dataSource = (DBObjectsDataSource)uiDataSource.getTwoDDataSource();
    HttpServletRequest request = dataSource.getPageInfo().getServletRequest();
    String otype = request.getParameter("otype");

    if ("TABLESPACE".equalsIgnoreCase(otype) && "STATUS".equalsIgnoreCase(nonNlsShortDesc))
    {
        nonNlsShortDesc = null;
        nonNlsShortDesc = (String)uiDataSource.getDataAt(rowIndex, colIndex);
        if ("READ ONLY".equalsIgnoreCase(nonNlsShortDesc))
            shortDesc = rb.getString("READ_ONLY");
        else if ("OFFLINE".equalsIgnoreCase(nonNlsShortDesc))
            shortDesc = rb.getString("OFFLINE");
        else if ("ONLINE".equalsIgnoreCase(nonNlsShortDesc))
            shortDesc = rb.getString("ONLINE");
    }
    // This check runs after the STATUS block, which may have replaced nonNlsShortDesc with the
    // cell value, so only a value that is not the literal column name can reach it.
    if ("TABLESPACE".equalsIgnoreCase(otype) && "AVAILABLE_SPACE_USED_ALERTS".equalsIgnoreCase(nonNlsShortDesc))
    {
        nonNlsShortDesc = null;
        nonNlsShortDesc = (String)uiDataSource.getDataAt(rowIndex, colIndex);
        if ("1".equalsIgnoreCase(nonNlsShortDesc))
            shortDesc = rb.getString("CRITICAL");
        else if ("5".equalsIgnoreCase(nonNlsShortDesc))
            shortDesc = rb.getString("WARNING");
        else if ("0".equalsIgnoreCase(nonNlsShortDesc))
            shortDesc = rb.getString("NO_ALERTS");
       
    }
    
    return shortDesc;

  }

  public String getUrl() { return m_url; }

  /**
   * Builds the drill-down link for a cell. The cancel URL brings the user back to the search page
   * with target, type, objectType and otype kept, and the CDB resource plan search has its own
   * page.
   */
  public String getUrlAt(int rowIndex,
                         int colIndex,
                         DBObjectsTwoDUIDataSource uiDataSource)
  {
    int onameColumnIndex = getNameColumnIndex();
    String objectName = "";
    DBObjectsDataSource dataSource = (DBObjectsDataSource)uiDataSource.getTwoDDataSource();
    HttpServletRequest request = dataSource.getPageInfo().getServletRequest();
    String otype = request.getParameter("otype");
    String cancelUrl = null;
    if ("RESOURCE_CDB_PLAN".equals(otype))
    {
      cancelUrl = ParamUtil.appendParams(request.getContextPath() + SEARCH_PG_CDB_REDISPLAY, SEARCH_PG_PARAMS, request);
    }
    else
    {
      cancelUrl = ParamUtil.appendParams(request.getContextPath() + SEARCH_PG_REDISPLAY, SEARCH_PG_PARAMS, request);
    }
    if (onameColumnIndex != -1)
    {
      objectName = (String)uiDataSource.getDataAt(rowIndex, onameColumnIndex);
    }

    // For USER rows, column 7 tells whether the temporary tablespace is a tablespace group.
    // Columns 3 and 4 then link to the tablespace page or the group page instead of to the user.
    if (getId().equals("USER"))
    {
        // Boolean.valueOf yields false for null or any text other than "true", so the plain
        // tablespace branch is taken.
        boolean tmptbsgrpfound = Boolean.valueOf((String)uiDataSource.getDataAt(rowIndex, 7));
        if (tmptbsgrpfound)
        {
          if ((colIndex == 3)) // table space
          {
            HashMap props = new HashMap();
            props.put("oname", uiDataSource.getDataAt(rowIndex, colIndex));
            props.put("event", "view");
            props.put("otype", "TABLESPACE");
            props.put("cancelURL", cancelUrl);
            String url = DBObjectDescriptors.getDescriptor("TABLESPACE").getUrl();
            return URLUtil.getURL(url, props);
          }
          else if ((colIndex == 4)) // temporary tablespace
          {
           HashMap props = new HashMap();
            props.put("oname", uiDataSource.getDataAt(rowIndex, colIndex));
            props.put("event", "view");
            props.put("otype", "TMPTBSGRP");
            props.put("cancelURL", cancelUrl);
            String url = DBObjectDescriptors.getDescriptor("TMPTBSGRP").getUrl();
            return URLUtil.getURL(url, props); 
          }
        }
        else
        {
          if ((colIndex == 3) ||
              (colIndex == 4)) // table space or temporary tablespace
          {
            HashMap props = new HashMap();
            props.put("oname", uiDataSource.getDataAt(rowIndex, colIndex));
            props.put("event", "view");
            props.put("otype", "TABLESPACE");
            props.put("cancelURL", cancelUrl);
            String url = DBObjectDescriptors.getDescriptor("TABLESPACE").getUrl();
            return URLUtil.getURL(url, props);
          }
        }
    }

    // For tablespace % full row metric, return link to tbsp. summary status metric details.
    if (requiresTablespaceFullMetricUrl(getId(), colIndex))
    {
      // Get the % used value of this row
      String spaceUsed = (String)uiDataSource.getDataAt(rowIndex, colIndex);
      // An empty name or a null percentage gives an empty string, which means no link for the
      // cell.
      if (((objectName.length() > 0) && (spaceUsed != null)))
      {
        return getTablespaceFullMetricUrl(((DBObjectsDataSource)uiDataSource.getTwoDDataSource()).getPageInfo(),
                                          objectName,
                                          rowIndex,
                                          dataSource);
      }
      return "";
      
    }
    else
    {
      HashMap props = new HashMap();

      int columnIndex = getSchemaColumnIndex();
      if (columnIndex != -1)
      {
        props.put("sname", (String)uiDataSource.getDataAt(rowIndex, columnIndex));
      }

      if (objectName.length() > 0)
      {
        props.put("oname", objectName);
      }

      props.put("event", "view");
      props.put("otype", getId());
      props.put("cancelURL", cancelUrl);

      // Adds cmeTarget and cmeType only when the first column is PDB_NAME, so the object page
      // opens on the pluggable database target.
      addPDBTargetAttributes(request, dataSource, rowIndex, props);

      String url = getUrl();

      return URLUtil.getURL(url, props);
    }
  }

  public DBObjectsMCWInfo getMCWInfo()
  {
    return m_mcw;
  }

  public int getNameColumnIndex()
  {
    return m_nameColumnIndex;
  }

  public void setNameColumnIndex(int m_nameColumnIndex)
  {
    this.m_nameColumnIndex = m_nameColumnIndex;
  }

  public int getSchemaColumnIndex()
  {
    return m_schemaColumnIndex;
  }

  public void setSchemaColumnIndex(int m_schemaColumnIndex)
  {
    this.m_schemaColumnIndex = m_schemaColumnIndex;
  }

  /**
   * Builds an unencoded destination string from the page name,
   * the page properties and the event parameters
   */
  public static String getUnencodedDestination(String pageName, Dictionary pageProperties, Dictionary eventParams)
  {
    // The '$' properties come right after the page name and the '?' event parameters go last, for
    // example "pg$a=1?ev=x&k=y". Order within each group follows the Dictionary enumeration, and
    // null values are written as "null".
    StringBuffer dest = new StringBuffer(100);

    if (pageName != null)
    {
      dest.append(pageName);
    }

    if (pageProperties != null && !pageProperties.isEmpty())
    {
      for (Enumeration keys = pageProperties.keys(); keys.hasMoreElements();)
      {
        String key= (String) keys.nextElement();

        // write a '$' and then the prop name
        dest.append('$');
        dest.append(key);

        // Write the prop value
        dest.append('=');
        String val= (String)pageProperties.get(key);
        dest.append(val);

      }  // for ( pageProperties )
    } // if ( pageProperties != null && !pageProperties.isEmpty() )

    if( eventParams != null && !eventParams.isEmpty())
    {
      dest.append('?');
      int keycnt = eventParams.size();
      int count = 0;

      for ( Enumeration keys = eventParams.keys(); keys.hasMoreElements(); )
      {
        String key = (String) keys.nextElement();

        // Write the key
        dest.append(key);
        dest.append('=');

        // Write the value
        String val = (String) eventParams.get(key);
        dest.append(val);

        // Puts an '&' between parameters but not after the last one.
        if ( count < keycnt - 1 )
          dest.append('&');

        count++;

      }  // for ( eventParams )

    } // if( eventParams != null && !eventParams.isEmpty())
    return dest.toString();
  }


  /**
   * Calculate a URL to point to the metric detail page for tablespace %full summary
   *
   * @param pageInfo
   * @param tablespaceName - tablespace name column
   * @param rowIndex       - row index
   * @param dataSource     - data source of the table
   * @return url String to point to the appropriate metric details page
   */
  protected String getTablespaceFullMetricUrl(PageInfo pageInfo,
                                              String tablespaceName,
                                              int    rowIndex,
                                              DBObjectsDataSource dataSource)
  {
    // Chooses the metric from the tablespace type, so temporary and undo tablespaces open their
    // own % used metric. The cmeTarget and cmeType request parameters win when both are present.
    HttpServletRequest request = pageInfo.getServletRequest();
    DBObjectDescriptor desc = dataSource.getDescriptor();
    String[] columnNames = desc.getMCWInfo().getColumnNames();
    String tsType = null;
    if (columnNames[S_TYPE_INDEX].equals("TYPE"))
    {
      tsType = (String)dataSource.getDataAt(rowIndex, S_TYPE_INDEX);
    }
    else if (columnNames[S_CDB_TYPE_INDEX].equals("TYPE"))
    {
      tsType = (String)dataSource.getDataAt(rowIndex, S_CDB_TYPE_INDEX);
    }

    String metricName = "problemTbsp";
    if ("TEMPORARY".equals(tsType))
    {
      metricName = "problemTbspTemp";
    }
    else if ("UNDO".equals(tsType))
    {
      metricName = "problemTbspUndo";
    }
    String target = request.getParameter("cmeTarget");
    String type = request.getParameter("cmeType");
    if (target == null || type == null)
    {
      // Without the cmeTarget and cmeType parameters fall back to
      // the target and type parameters or request attributes
      target = request.getParameter("target");
      type = request.getParameter("type");
      if (target == null)
      {
        target = (String)request.getAttribute("target");
      }
      if (type == null)
      {
        type = (String)request.getAttribute("type");
      }
      // If the first column is a PDB name, use the cme target name
      // and type of that PDB instead
      if (columnNames[S_PDB_INDEX].equals("PDB_NAME"))
      {
        String pdbName = (String)dataSource.getDataAt(rowIndex, S_PDB_INDEX);
        HashMap pdbProps = new HashMap();
        addPDBTargetAttributes(target, type, pdbName, pdbProps);
        if (pdbProps.size() > 0)
        {
          target = (String)pdbProps.get("cmeTarget");
          type = (String)pdbProps.get("cmeType");
        }
      }
    }

    Hashtable pageProps = new Hashtable();
    pageProps.put("target", target);
    pageProps.put("type", type);
    pageProps.put("metric", metricName);
    pageProps.put("metricColumn", "pctUsed");
    pageProps.put("pageType", "byDay");
    pageProps.put("keyValue", tablespaceName);

    ServletContext context = pageInfo.getServletContext();
    IntegrationManager im = IntegrationManager.getInstance(context);

    URLGenerator mdURLG = im.getPageURLGenerator(context, request, "METRIC_DETAILS", pageProps);
    return mdURLG.getURL(context, request, pageProps);
  }

  /**
   * Find out whether the column is the tablespace % used column, which links
   * to the metric details page.
   */
  protected boolean requiresTablespaceFullMetricUrl(String otype, int colIndex)
  {
    String[] names = getMCWInfo().getColumnNames();
    // Guards against a column index past the end of the column names, which would otherwise throw.
    if ((names != null) && (names.length > colIndex))
    {
      return "TABLESPACE".equals(otype) && "AVAILABLE_SPACE_USED_PCT".equals(names[colIndex]);
    }
    else
    {
      return false;
    }
  }


  /**
   * Create the cme attributes in order to navigate to a pdb target
   * @param request
   * @param dataSource
   * @param index
   * @param props
   */
  protected void  addPDBTargetAttributes(HttpServletRequest request,
                                         DBObjectsDataSource dataSource,
                                         int index,
                                         HashMap props)
  {
    DBObjectDescriptor desc = dataSource.getDescriptor();
    String[] columnNames = desc.getMCWInfo().getColumnNames();

    // We are only interested in the PDB scenario. If the first column is not a PDB name, return
    if (!columnNames[S_PDB_INDEX].equals("PDB_NAME"))
    {
      return;
    }

    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    String pdbName = (String)dataSource.getDataAt(index, S_PDB_INDEX);

    addPDBTargetAttributes(targetName, targetType, pdbName, props);
  }

  /**
   * Given a PDB name and the CDB target name and type return the cloud management engine target name for the PDB
   * @param targetName    - the referenced or parent aggregate container database target name
   * @param targetType    - the container database target type
   * @param pdbName       - the name of the pluggable database
   * @param props         - the hashmap to which the properties for the pdb target are to be added
   */
  protected void addPDBTargetAttributes(String targetName,
                                        String targetType,
                                        String pdbName,
                                        HashMap props)
  {
    // The seed PDB is skipped
    if ("PDB$SEED".equals(pdbName))
    {
      return;
    }

    // Cache the list of pluggable databases on this parent container once;
    // the entry for the parent target marks the list as fetched

    String targetHashKey;
    synchronized (DBObjectDescriptor.class)
    {
      if (m_pdbHash == null)
      {
        m_pdbHash =  new HashMap<String,String>();
      }
      // Keys are plain string joins, for example PDB "P1" under target "db1" of type
      // "oracle_database" gives "P1db1oracle_database". The "OK" entry under target plus type marks
      // the container's PDB list as loaded.
      targetHashKey = m_pdbHash.get(targetName+targetType);
    }
    if (targetHashKey == null)
    {
      try
      {
        List<PluggableDB> pdbList = TargetUtils.getPluggableDBs(targetName, targetType);
        if ( pdbList != null )
        {
          synchronized (DBObjectDescriptor.class)
          {
            for (PluggableDB pdb : pdbList )
            {
              m_pdbHash.put (pdb.getName()+targetName+targetType, pdb.getTargetName());
            }
            // This is set only after a non-null list, so a null list or a failure means the next
            // call tries again.
            m_pdbHash.put(targetName+targetType, "OK");
          }
        }
      }
      catch (RuntimeException re)
      {
        throw re;
      }
      catch (Exception e)
      {
        s_log.warning("addPDBTargetAttributes: Exception retrieving PDB list", e);
      }
    }

    // See if we have retrieved this PDB information in the past

    String hashKey = pdbName+targetName+targetType;
    String pdbTargetName;
    synchronized (DBObjectDescriptor.class)
    {
      pdbTargetName = m_pdbHash.get(hashKey);
    }
    if (pdbTargetName == null)
    {
      try
      {
        // Runs when the PDB was not in the cached list, and caches the answer only when a PDB is
        // found.
        PluggableDB pdb = TargetUtils.getPluggableDB(targetName, targetType, pdbName);
        if (pdb != null)
        {
          pdbTargetName = pdb.getTargetName();
          props.put("cmeTarget", pdbTargetName);
          props.put("cmeType", "oracle_pdb");
          synchronized (DBObjectDescriptor.class)
          {
            m_pdbHash.put(hashKey, pdbTargetName);
          }
        }
      }
      catch (RuntimeException re)
      {
        throw re;
      }
      catch (Exception e)
      {
        s_log.warning("addPDBTargetAttributes: Exception retrieving single PDB info", e);
      }
    }
    else
    {
      props.put("cmeTarget", pdbTargetName);
      props.put("cmeType", "oracle_pdb");
    }
  }
}
