/*
 * Builds a cluster-wide table of the database files waited on during cluster wait events, and adds
 * per-instance links to the inherited file table. getUrlAt reads a row's instance id from its ASH
 * data and maps it through m_instsTgtNametable to an instance target name. It then builds a
 * datafile or tablespace link whose return address comes from getCancelURL. The two instance maps
 * are filled either by the four-argument constructor or by populateInstTable, which
 * getInstsNameTable calls. getUrlAt never fills the maps itself, so they must be set before links
 * are requested.
 */
package oracle.sysman.emo.rac.perform.bean.wait;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetails;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsFileBar;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsFileTable;
import oracle.sysman.emo.perf.metric.ash.AshFileClassData;
import oracle.sysman.emo.rac.perform.ClusterWaitDetails;
import oracle.sysman.emo.rac.perform.RacHistCCCBean;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerActivity;
import oracle.sysman.emo.rac.perform.metric.rt.RacSQLList;

import org.apache.log4j.Category;

/**
 * This table displays the Database files waited for top cluster wait events
 */


public class ClusterWaitDetailsFileTable extends WaitDetailsFileTable
{
  // -------------------------------------------------------------------------
  // CONSTRUCTORS
  // -------------------------------------------------------------------------

  public ClusterWaitDetailsFileTable(DBMonitoringObject parentBean, WaitDetailsFileBar fileBar)
  {
    super(parentBean, fileBar);
  }

  /**
   * Takes instance maps the caller has already built, so no instance query is run; the maps are
   * stored as given, not copied.
   */
  public ClusterWaitDetailsFileTable(DBMonitoringObject parentBean, WaitDetailsFileBar fileBar,
      Hashtable instsNameTable, Hashtable instsTgtNametable)
  {
    this(parentBean, fileBar);
    m_instsNameTable = instsNameTable;
    m_instsTgtNametable = instsTgtNametable;
  }

  // -------------------------------------------------------------------------
  // PUBLIC METHODS
  // -------------------------------------------------------------------------

  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    // Row values come from getRacActivityValue with the same row, column and item indices.
    return getRacActivityValue(rowIndex, columnIndex, itemIndex);
  } //getDataAt

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    // Rows of a mounted database get no links.
    if (((WaitDetails) m_parentBean).isMounted())
    {
      return null;
    } //if

    try
    {
      String instId = "";
      try
      {
        // If this lookup throws, instId stays empty; the Integer parse below then fails and the
        // outer catch returns null.
        instId = ((AshFileClassData) (m_ashDataList.getAshData(rowIndex))).getInstId();
      } //try
      catch (Exception e)
      {
        e.getMessage();
      } //catch

      String instTgtName = "";
      if (instId != null)
      {
        // Keys were stored as Integer in populateInstTable, so the string id is boxed the same
        // way, for example "2" becomes Integer 2. A null map or a non-numeric id ends in the outer
        // catch.
        instTgtName = (String) m_instsTgtNametable.get(new Integer(instId));
      } //if

      // Column 2 holds the datafile name and column 3 the tablespace name. Both link to the object
      // page of the instance target found above.
      if (columnIndex == 2)
      {
        String filename = getDisplayValueForKey(rowIndex);

        if (filename != null)
        {
          String waitClass = ((WaitDetails) m_parentBean).getWaitClass();

          String context = m_parentBean.getContextPath();
          String targetName = m_parentBean.getTargetName();
          String targetType = m_parentBean.getTargetType();
          String cancelURL = getCancelURL();
          String dfLink = LinkingUtil.getObjectURL("view", null, filename, "DATAFILE", context, cancelURL, instTgtName, "oracle_database");
          // The PDB part for the same row is appended to the datafile link.
          return dfLink + getPDBLink(rowIndex);
        } //if

        return null;
      }
      else if (columnIndex == 3)
      {
        String tsName = (String) getDataAt(rowIndex, columnIndex);
        String tsLink = LinkingUtil.getObjectURL("view", null, tsName, "TABLESPACE", m_parentBean.getContextPath(), getCancelURL(), instTgtName, "oracle_database");
        return tsLink + getPDBLink(rowIndex);
      } //if

      // no link available on other columns
      return null;
    }

    catch (Exception e)
    {
      return null;
    }
  }

  /**
   * Builds the URL the object page returns to, choosing the RAC page and its parameters by the
   * parent bean's type. Hashtable rejects null values, so a null target name, type or aggregation
   * choice throws here.
   */
  protected String getCancelURL()
  {
    Hashtable params = new Hashtable();

    params.put("target", m_parentBean.getTargetName());
    params.put("type", m_parentBean.getTargetType());

    if (m_parentBean instanceof RacConsumerActivity)
    {
      params.put("aggregationChoice", ((RacConsumerActivity) m_parentBean).getAggregationChoice());
    }

    params.put("event", "doLoad");

    if (m_parentBean instanceof RacConsumerActivity)
    {
      // Consumer pages return to the overview class; cluster wait pages return to the cluster
      // class shown as a chart.
      params.put("waitClass", "Overview");
    } //if
    else if (m_parentBean instanceof ClusterWaitDetails)
    {
      params.put("waitClass", "Cluster");
      params.put("viewChoice", "CHART");

      if (m_parentBean instanceof RacHistCCCBean)
      {
        params.put("refreshChoice", "HIST_CUST");
      }
      else
      {
        params.put("refreshChoice", "RT_15");
      }
    } //if

    String url = m_parentBean.getContextPath();
    if (m_parentBean instanceof RacConsumerActivity)
    {
      String service = ((RacConsumerActivity) m_parentBean).getServiceName();
      // A named service goes back to the consumer details page, with module, action and client
      // cleared. Otherwise the top or historical activity page is used, chosen by the bean type.
      if (service != null && service.length() > 0)
      {
        url = url + "/console/rac/racConsumerDetails";
        params.put("service", service);
        params.put("module", "");
        params.put("action", "");
        params.put("client", "");
        params.put("pageNum", "2");
        params.put("pageKey", "4");
        if (m_parentBean instanceof RacHistWaitDetails)
          params.put("refreshChoice", "HIST_CUST");
        else
          params.put("refreshChoice", "15");
      }
      else
      {
        if (m_parentBean instanceof RacHistWaitDetails)
        {
          url = url + "/console/rac/racHistActivity";
          params.put("refreshChoice", "HIST_CUST");
        }
        else
        {
          url = url + "/console/rac/racTopActivity";
          params.put("refreshChoice", "RT_15");
        }
      }
    } //if
    else if (m_parentBean instanceof ClusterWaitDetails)
    {
      url = url + "/console/rac/racClusterWait";
    }

    // need to get startLong/endLong for historical screens
    HttpServletRequest request = m_parentBean.getServletRequest();
    // The time window is carried over only when both bounds are present, so historical pages
    // reopen on the same range.
    String startTime = request.getParameter("startLong");
    String endTime = request.getParameter("endLong");
    if (startTime != null && endTime != null)
    {
      params.put("startLong", startTime);
      params.put("endLong", endTime);
    }

    return URLUtil.getURL(url, params);

  } //getCancelURL

  protected String getActivityEventLevelURL(String displayName)
  {
    return getRacActivityEventLevelURL(displayName);
  }

  protected String getActivityClassLevelURL(String displayName)
  {
    return getRacActivityClassLevelURL(displayName);
  }

  /**
   * Replaces both instance maps with fresh ones, then fills them one row at a time; if reading
   * fails partway, the maps keep the rows read so far. The statement and result set are closed in
   * every case.
   */
  protected void populateInstTable() throws Exception
  {
    // Create statement and result set objects
    //
    PreparedStatement stmt = null;
    ResultSet rs = null;
    EMConnection connection = null;
    try
    {

      // Get the connection
      //
      connection = m_parentBean.getConnection();

      // Prepare the statement
      //
      String sql = RacSQLList.instQuery;
      // Databases at 12.1 or later use their own variant of the instance query.
      if (m_parentBean.getConnection().isVersionEqualOrHigher("12.1"))
      {
        sql = RacSQLList.instQuery_121;
      }
      stmt = connection.prepareStatement(sql);

      // Execute the statement

      rs = stmt.executeQuery();

      m_instsNameTable = new Hashtable();
      m_instsTgtNametable = new Hashtable();

      // Process the results of the query

      ServletContext ctx = m_parentBean.getServletContext();
      HttpServletRequest request = m_parentBean.getServletRequest();
      while (rs.next())
      {
        Integer instId = new Integer(rs.getInt(1));
        String instName = rs.getString(2);
        // The instance target is resolved from the cluster target name joined to the instance
        // name, for example "racdb" and "racdb1" give "racdb_[INST]racdb1".
        String racInstTgtName = RacTargetUtil.getRacInstTargetName(ctx, request, m_parentBean.getTargetName() + "_[INST]" + instName, "oracle_database");
        m_instsNameTable.put(instId, instName);
        m_instsTgtNametable.put(instId, racInstTgtName);
      }
    }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    } //finally

  } //populateInstTable

  /**
   * Filling the name map also fills the target-name map that getUrlAt reads.
   */
  public Hashtable getInstsNameTable()
  {
    // The lookup is lazy and runs only while the map is null; if the query fails the exception is
    // logged and null is returned, so callers must allow for it.
    if (m_instsNameTable == null)
    {
      try
      {
        populateInstTable();
      }
      catch (Exception e)
      {
        s_log.error(e.getMessage(), e);
      }
    }

    return m_instsNameTable;
  }

  // -------------------------------------------------------------------------
  // INSTANCE VARIABLES
  // -------------------------------------------------------------------------

  Hashtable m_instsNameTable = null;
  /**
   * Maps Integer instance id to the instance's target name; m_instsNameTable maps the same ids to
   * instance names.
   */
  Hashtable m_instsTgtNametable = null;
  /**
   * Used only to log failures from the lazy instance lookup.
   */
  private static Category s_log = Category.getInstance("emo.rac.perform.bean.wait");
}
