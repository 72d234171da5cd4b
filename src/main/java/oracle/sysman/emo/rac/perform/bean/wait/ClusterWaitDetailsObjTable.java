/*
 * Renders the RAC object wait table on top of the base object table, sending cell values and
 * activity links through the inherited RAC variants. Its extra job is linking each object to the
 * database instance its samples came from. Two maps, from instance id to instance name and to
 * instance target name, are either handed in by the caller or filled by querying the instance
 * list. getUrlForKey reads a row's instance id, looks up its target name and builds an object view
 * link whose cancel URL returns to the page that opened it.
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
import oracle.sysman.emo.perf.bean.wait.WaitDetailsObjPie;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsObjTable;
import oracle.sysman.emo.perf.metric.ash.AshObjClassData;
import oracle.sysman.emo.perf.metric.ash.AshObjEventData;
import oracle.sysman.emo.rac.perform.ClusterWaitDetails;
import oracle.sysman.emo.rac.perform.RacHistCCCBean;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerActivity;
import oracle.sysman.emo.rac.perform.metric.rt.RacSQLList;
import oracle.sysman.emo.util.DbObjAttr;

import org.apache.log4j.Category;

public class ClusterWaitDetailsObjTable extends WaitDetailsObjTable
{

  public ClusterWaitDetailsObjTable(DBMonitoringObject parentBean, WaitDetailsObjPie objPie)
  {
    super(parentBean, objPie);
  }

  public ClusterWaitDetailsObjTable(DBMonitoringObject parentBean, WaitDetailsObjPie objPie, Hashtable instsNameTable, Hashtable instsTgtNametable)
  {
    // getUrlForKey reads m_instsTgtNametable directly and never loads it, so links depend on maps
    // passed here or on an earlier getInstsNameTable call.
    this(parentBean, objPie);
    this.m_instsNameTable = instsNameTable;
    this.m_instsTgtNametable = instsTgtNametable;
  }

  @Override
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    return getRacActivityValue(rowIndex, columnIndex, itemIndex);
  }

  @Override
  protected String getUrlForKey(int rowIndex)
  {
    try
    {
      String instId = "";
      try
      {
        // Overview rows hold class-level entries and other pages hold event-level entries; both
        // carry the sampling instance's id as a string.
        if (_isOverview())
          instId = ((AshObjClassData) this.m_ashDataList.getAshData(rowIndex)).getInstId();
        else
          instId = ((AshObjEventData) this.m_ashDataList.getAshData(rowIndex)).getInstId();
      }
      catch (Exception e)
      {
        e.getMessage();
      }
      String instTgtName = "";
      // The id string is parsed as an Integer key. An empty id or an unset map throws here, and
      // the outer catch turns any failure into null, so that row gets no link.
      if (instId != null)
        instTgtName = (String) this.m_instsTgtNametable.get(new Integer(instId));
      String cancelURL = getCancelURL();
      DbObjAttr objAttr = getAttrAt(rowIndex);
      // The object opens in view mode against its own instance target, with the database target
      // type.
      String url = LinkingUtil.getObjectURL("view", objAttr.schema, objAttr.name, objAttr.type, this.m_parentBean.getContextPath(), cancelURL, instTgtName, "oracle_database");
      if (url == null)
        return null;
      // The row's getPDBLink text is appended as is.
      url += getPDBLink(rowIndex);
      return url;
    }
    catch (Exception e)
    {
    }
    return null;
  }

  /**
   * Builds the link back to the page hosting this table. Parameters start from target, type and
   * event, and the page path and refreshChoice then depend on the parent bean's type. A later put
   * for the same key replaces the earlier value.
   */
  private String getCancelURL()
  {
    Hashtable params = new Hashtable();
    params.put("target", this.m_parentBean.getTargetName());
    params.put("type", this.m_parentBean.getTargetType());
    if ((this.m_parentBean instanceof RacConsumerActivity))
    {
      params.put("aggregationChoice", ((RacConsumerActivity) this.m_parentBean).getAggregationChoice());
    }
    params.put("event", "doLoad");
    if ((this.m_parentBean instanceof RacConsumerActivity))
    {
      params.put("waitClass", "Overview");
    }
    else if ((this.m_parentBean instanceof ClusterWaitDetails))
    {
      params.put("waitClass", "Cluster");
      params.put("viewChoice", "CHART");
      // RacHistCCCBean parents get refreshChoice HIST_CUST, other cluster wait parents get RT_15.
      if ((this.m_parentBean instanceof RacHistCCCBean))
        params.put("refreshChoice", "HIST_CUST");
      else
        params.put("refreshChoice", "RT_15");
    }
    String url = this.m_parentBean.getContextPath();

    // Consumer parents with a service name return to consumer details with empty module, action
    // and client, pageNum 2 and pageKey 4, overriding refreshChoice. Without one they return to
    // the historical or top activity page.
    if ((this.m_parentBean instanceof RacConsumerActivity))
    {
      String service = ((RacConsumerActivity) this.m_parentBean).getServiceName();
      if ((service != null) && (service.length() > 0))
      {
        url = url + "/console/rac/racConsumerDetails";
        params.put("service", service);
        params.put("module", "");
        params.put("action", "");
        params.put("client", "");
        params.put("pageNum", "2");
        params.put("pageKey", "4");
        if ((this.m_parentBean instanceof RacHistWaitDetails))
          params.put("refreshChoice", "HIST_CUST");
        else
          params.put("refreshChoice", "15");
      }
      else
      {
        if ((this.m_parentBean instanceof RacHistWaitDetails))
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
    }
    else if ((this.m_parentBean instanceof ClusterWaitDetails))
    {
      // Any parent that is neither kind keeps the bare context path with only target, type and
      // event.
      url = url + "/console/rac/racClusterWait";
    }

    HttpServletRequest request = this.m_parentBean.getServletRequest();

    String startTime = request.getParameter("startLong");
    String endTime = request.getParameter("endLong");

    // The time window is copied only when both bounds are present.
    if ((startTime != null) && (endTime != null))
    {
      params.put("startLong", startTime);
      params.put("endLong", endTime);
    }
    return URLUtil.getURL(url, params);
  }

  @Override
  protected String getActivityEventLevelURL(String displayName)
  {
    return getRacActivityEventLevelURL(displayName);
  }

  @Override
  protected String getActivityClassLevelURL(String displayName)
  {
    return getRacActivityClassLevelURL(displayName);
  }

  /**
   * Fills both instance maps, using the 12.1 query when the connection's version check against
   * "12.1" passes. Column 1 is the instance id and column 2 its name. Each target name is resolved
   * from the cluster target name joined with _[INST] and the instance name. Errors reach the
   * caller, and the statement and result set are closed either way.
   */
  protected void populateInstTable()
    throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    EMConnection connection = null;
    try
    {
      connection = this.m_parentBean.getConnection();
      String sql = RacSQLList.instQuery;
      if (this.m_parentBean.getConnection().isVersionEqualOrHigher("12.1"))
        sql = RacSQLList.instQuery_121;
      stmt = connection.prepareStatement(sql);
      rs = stmt.executeQuery();
      // Fresh maps replace any earlier ones before rows are read.
      this.m_instsNameTable = new Hashtable();
      this.m_instsTgtNametable = new Hashtable();
      ServletContext ctx = this.m_parentBean.getServletContext();
      HttpServletRequest request = this.m_parentBean.getServletRequest();
      while (rs.next())
      {
        Integer instId = new Integer(rs.getInt(1));
        String instName = rs.getString(2);
        String racInstTgtName = RacTargetUtil.getRacInstTargetName(ctx, request, this.m_parentBean.getTargetName() + "_[INST]" + instName, "oracle_database");
        this.m_instsNameTable.put(instId, instName);
        this.m_instsTgtNametable.put(instId, racInstTgtName);
      }
    }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  public Hashtable getInstsNameTable()
  {
    // Loaded lazily on first use; on failure the error is logged and null is returned, and the
    // next call tries again.
    if (this.m_instsNameTable == null)
      try
      {
        populateInstTable();
      }
      catch (Exception e)
      {
        s_log.error(e.getMessage(), e);
      }
    return this.m_instsNameTable;
  }

  /**
   * Instance id (Integer) to instance name.
   */
  Hashtable m_instsNameTable = null;
  /**
   * Instance id (Integer) to instance target name, read by getUrlForKey.
   */
  Hashtable m_instsTgtNametable = null;
  private static Category s_log = Category.getInstance("emo.rac.perform.bean.wait");
}
