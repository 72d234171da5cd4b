package oracle.sysman.db.adm.osm;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.LoginBean;
import oracle.sysman.emo.adm.osm.DiskGroup;
import oracle.sysman.emo.adm.osm.DiskHistPerfBean;
import oracle.sysman.emo.adm.osm.InstHistPerfBean;
import oracle.sysman.emo.adm.osm.OsmConst;

import org.apache.log4j.Category;

public class DiskGroupController 
       extends oracle.sysman.db.adm.osm.OsmController
       implements OsmConst, JspConstants
{

  private static Category s_log = Category.getInstance("oracle.sysman.db.adm.osm.DiskGroupController");

  private static String VOLUMES_PAGE        = "/database/osm/diskGroupVolume";

  protected String handleDiskPerformanceByInstance(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {

    Hashtable errors = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    DiskGroup diskGrp = (DiskGroup)getBean(pageInfo);
    // This check is always false here because errors was just created empty; nothing is added to
    // it in this method.
    if (errors!=null && !errors.isEmpty())
      request.setAttribute("errors",errors);

    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

    if (diskGrp.isHistChartOption())
    {
      // The cached instance bean is dropped first because its metric column is fixed when it is
      // built from the current event. A cached one would keep showing the previous metric.
      removeCachedObject(pageInfo,"instHistPerfBean");
      request.setAttribute("healthBean", getInstHistPerfBean(pageInfo));
    }
    else
    {
      // The live chart path needs the metric type set before initializePerfChart reads it.
      diskGrp.setMetricType("DiskByInstance");
      diskGrp.initializePerfChart(diskGrp, getOSMConnection(pageInfo));
    }

    //set attributes per each event
    if (event.equals("ioResponseByInstance"))
    {
      request.setAttribute("byInstanceTitle", osmrb.getString("IO_RESPONSE_TIME"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MS_PER_OPERATION"));
      // sourceIndex is passed as a string to the page and picks the data column for the chart.
      // Each event maps to one fixed index from 2 to 13; an event not listed here leaves
      // sourceIndex, title and axis unset.
      request.setAttribute("sourceIndex", "4");
    }
    else if (event.equals("readResponseByInstance"))
    {
      request.setAttribute("byInstanceTitle", osmrb.getString("READ_RESPONSE_TIME"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MS_PER_READ"));
      request.setAttribute("sourceIndex", "2");
    }
    else if (event.equals("writeResponseByInstance"))
    {
      request.setAttribute("byInstanceTitle", osmrb.getString("WRITE_RESPONSE_TIME"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MS_PER_WRITE"));
      request.setAttribute("sourceIndex", "3");
    }
    else if (event.equals("ioOperationsByInstance"))
    {
      request.setAttribute("byInstanceTitle", osmrb.getString("IO_PS"));
      request.setAttribute("byInstanceAxis", osmrb.getString("IO_PS"));
      request.setAttribute("sourceIndex", "10");
    }
    else if (event.equals("readOperationsByInstance"))
    {
      request.setAttribute("byInstanceTitle", osmrb.getString("READS_PS"));
      request.setAttribute("byInstanceAxis", osmrb.getString("READS_PS"));
      request.setAttribute("sourceIndex", "8");
    }
    else if (event.equals("writeOperationsByInstance"))
    {
      request.setAttribute("byInstanceTitle", osmrb.getString("WRITES_PS"));
      request.setAttribute("byInstanceAxis", osmrb.getString("WRITES_PS"));
      request.setAttribute("sourceIndex", "9");
    }
    else if (event.equals("ioThroughputByInstance"))
    {
      request.setAttribute("byInstanceTitle", osmrb.getString("IO_THROUGHPUT"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MB_PS_UOM"));
      request.setAttribute("sourceIndex", "7");

    }
    else if (event.equals("readThroughputByInstance"))
    {
      request.setAttribute("byInstanceTitle", osmrb.getString("READ_THROUGHPUT"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MB_PS_UOM"));
      request.setAttribute("sourceIndex", "5");
    }
    else if (event.equals("writeThroughputByInstance"))
    {
      request.setAttribute("byInstanceTitle", osmrb.getString("WRITE_THROUGHPUT"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MB_PS_UOM"));
      request.setAttribute("sourceIndex", "6");
    }
    else if (event.equals("ioSizeByInstance"))
    {
      request.setAttribute("byInstanceTitle", osmrb.getString("IO_SIZE"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MB_PER_IO"));
      request.setAttribute("sourceIndex", "13");
    }
    else if (event.equals("readSizeByInstance"))
    {
      request.setAttribute("byInstanceTitle", osmrb.getString("READ_SIZE"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MB_PER_READ"));
      request.setAttribute("sourceIndex", "11");
    }
    else if (event.equals("writeSizeByInstance"))
    {
      request.setAttribute("byInstanceTitle", osmrb.getString("WRITE_SIZE"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MB_PER_WRITE"));
      request.setAttribute("sourceIndex", "12");
    }


    // Populate chart image map data source
    ArrayList inst_ids = diskGrp.getInstanceIDs();
    EmChartImageMapDataSource timeSeries1DataSourceImageMapDSresp = new EmChartImageMapDataSource();
    // With no instances this is a zero-length array, and the legend is empty.
    EmChartImageMapItem[] timeSeries1LegendItemsresp = new EmChartImageMapItem[inst_ids.size()];

    for (int i=0; i<inst_ids.size(); i++)
    {
      ArrayList inst = new ArrayList();
      inst = (ArrayList)inst_ids.get(i);
      timeSeries1LegendItemsresp[i] = new EmChartImageMapItem((String)inst.get(1), null);
    }
    timeSeries1DataSourceImageMapDSresp.setLegendItems(timeSeries1LegendItemsresp);
    request.setAttribute("instanceImageDataSource", timeSeries1DataSourceImageMapDSresp);


    request.setAttribute("pageRefreshRate", diskGrp.getPageRefreshRate());
    request.setAttribute("event", event);
    return "/database/osm/diskPerformanceByInstance";
  }

  @Override
  protected String getHelpTopic(PageInfo pageInfo)
  {
    // Null is returned when the page has no mapped help topic.
    String helpTopic = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getFileName();
    String event = request.getParameter("event");
    String optionChoice = (String)request.getAttribute("optionChoice");
    String otype = (String)request.getAttribute("otype");

    // The forwarded file name takes precedence; the pageName request parameter is used only when
    // there is none.
    if (pageName == null)
      pageName = request.getParameter("pageName");
    if (pageName == null)
      return null;

    if (pageName.equals("/database/osm/addDisks"))
      helpTopic = "oemdba_consens_automated_storage_management_add_disks_page";

    else if (pageName.equals("/database/osm/diskGroups"))
      helpTopic = "oemdba_consens_automated_storage_management_disk_groups_page";

    else if (pageName.equals("/database/osm/aliasProp"))
      helpTopic = "oemdba_consens_automated_storage_management_create_alias_page";

    else if (pageName.equals("/database/osm/createDG"))
      helpTopic = "oemdba_consens_automated_storage_management_create_diskgroup_page";

    else if (pageName.equals("/database/osm/files"))
      helpTopic = "oemdba_consens_automated_storage_management_datafiles_page";

    else if (pageName.equals("/database/osm/folderProp"))
      helpTopic = "oemdba_consens_automated_storage_management_directory_properties_page";

    else if (pageName.equals("/database/osm/fileProp"))
      helpTopic = "oemdba_consens_automated_storage_management_directory_properties_page";

    else if (pageName.equals("/database/osm/diskProp"))
      helpTopic = "oemdba_consens_automated_storage_management_member_disk_performance_page";

    else if (pageName.equals("/database/osm/memberDisks"))
      helpTopic = "oemdba_consens_automated_storage_management_diskgroup_details_general_page";

    else if (pageName.equals("/database/osm/diskGeneralPage"))
      helpTopic = "oemdba_consens_automated_storage_management_member_disk_general_page";

    else if (pageName.equals("/database/osm/templates"))
      helpTopic = "oemdba_consens_automated_storage_management_diskgroup_details_templates_page";

    else if (pageName.equals("/database/osm/createTemplate"))
      helpTopic = "oemdba_consens_automated_storage_management_create_template_page";

    else if (pageName.equals("/database/osm/editTemplate"))
      helpTopic = "oemdba_consens_automated_storage_management_edit_template_page";

    else if (pageName.equals("/database/osm/aliasPage"))
    {
      // Events are tested before optionChoice, so a create request wins over a rename choice. If
      // nothing matches, the help topic stays null.
      if (event != null && event.equals("createAlias"))
        helpTopic = "oemdba_consens_automated_storage_management_create_alias_page";

      else if (event != null && event.equals("createFolder"))
        helpTopic = "oemdba_consens_automated_storage_management_create_directory_page";

      else if ("RENAME_DIRECTORY".equals(optionChoice))
        helpTopic = "oemdba_consens_automated_storage_management_rename_directory_page";

      else if ("RENAME_ALIAS".equals(optionChoice))
        helpTopic = "oemdba_consens_automated_storage_management_rename_alias_page";
    }
    else if (pageName.equals("/database/osm/diskGroupPerformance"))
      helpTopic = "oemdba_consens_automated_storage_management_performance_page";

    else if (pageName.equals("/database/osm/diskGroupPerformanceByInstance"))
      helpTopic = "oemdba_consens_automated_storage_management_performance_page";

    else if (pageName.equals("/database/osm/diskPerformanceByInstance"))
      helpTopic = "oemdba_consens_automated_storage_management_performance_page";

    else if (pageName.equals("/database/osm/osmResizeOptions"))
      helpTopic = "oemdba_consens_automated_storage_management_diskgroup_details_resize_disk_options_page";

    else if (pageName.equals("/database/osm/osmForceOptions") && "DIRECTORY".equals(otype))
      helpTopic = "oemdba_consens_automated_storage_management_delete_directory_confirmation_page";

    else if (pageName.equals("/database/osm/osmForceOptions"))
      helpTopic = "oemdba_consens_automated_storage_management_drop_disk_options_page";

    else if (pageName.equals("/database/osm/diskgroupConfirmation") && "CHECK".equals(optionChoice))
      helpTopic = "oemdba_consens_automated_storage_management_check_confirmation_page";

    else if (pageName.equals("/database/osm/diskgroupConfirmation") && "RESIZE".equals(optionChoice))
      helpTopic = "oemdba_consens_automated_storage_management_resize_confirmation_page";

    else if (pageName.equals("/database/osm/editAdvanceAttributes"))
      helpTopic = "oemdba_consens_automated_storage_management_edit_advanced_attr_disk_group_page";

    else if (pageName.equals("/database/osm/diskgroupConfirmation") && "DELETE".equals(optionChoice))
    {
      if ("DIRECTORY".equals(otype))
        helpTopic = "oemdba_consens_automated_storage_management_delete_directory_confirmation_page";

      else if ("ALIAS".equals(otype))
        helpTopic = "oemdba_consens_automated_storage_management_delete_alias_confirmation_page";

      else if ("TEMPLATE".equals(otype))
        helpTopic = "oemdba_consens_automated_storage_management_delete_template_confirmation_page";

      else if ("FILE".equals(otype))
        helpTopic = "oemdba_consens_automated_storage_management_delete_file_confirmation_page";

      else
        helpTopic = "oemdba_consens_automated_storage_management_remove_disk_confirmation_page";
    }
    else if (pageName.equals(VOLUMES_PAGE))
      helpTopic = "oemdba_consens_automated_storage_management_diskgroup_volumes_page";

    return helpTopic;
  }

public DiskHistPerfBean getDiskHistPerfBean(PageInfo pageInfo)
{
  HttpServletRequest request = pageInfo.getServletRequest();
  // Makes sure a session exists, because the cached bean is stored on it.
  request.getSession(true);

  DiskHistPerfBean perfBean =
    (DiskHistPerfBean)getCachedObject(pageInfo,"diskHistPerfBean");

  // Builds the historical disk bean only on a cache miss and caches it for later requests.
  try
  {
    if (perfBean == null)
    {
      try
      {
        perfBean = new DiskHistPerfBean((DiskGroup)getBean(pageInfo));
        perfBean.setEMConnection(getRepositoryEMConnection(pageInfo));

        // figure out if this is cluster or single bean
        String lTargetType = request.getParameter("type");
        // Cluster mode is chosen only for the exact target type "osm_cluster". Any other value, or
        // no value, gives single-target mode.
        perfBean.setCluster("osm_cluster".equals(lTargetType));
        perfBean.initialize();
      }
      catch (SQLException ex1)
      {
        return null;
      }
    }

    // perfBean is always non-null at this point, since the null path returned above.
    if (perfBean != null)
      setCachedObject(pageInfo,"diskHistPerfBean",perfBean);

    return perfBean;
  }
  catch (AdminObjectException ex2)
  {
    // Give up
    Hashtable errors = new Hashtable(); 
    errors.put("titleText","SQL_ERROR");
    String errorString = "FAILED_TO_INITIALIZE"+ ex2.getMessage();
    errors.put("mainText",errorString);
    request.setAttribute("errors",errors);
    return perfBean;
  }

}

protected EMConnection getRepositoryEMConnection(PageInfo pageInfo)
  throws SQLException
{
  HttpServletRequest request = pageInfo.getServletRequest();
  // Get Connection service
  ConnectionService connSrv = 
    (ConnectionService)ServiceUtil.getService(
    pageInfo.getServletContext(),
    ConnectionService.class.getName());
  // Connection choice is left to the connection service, based on the request.
  return (EMConnection)connSrv.getConnection(request);
}


  /**
   * Reports the error and sends the user back to the page named in the request. The result is null
   * if that parameter is absent.
   */
  private String noSelection(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String error = getString(request, "NO_SELECTION");

    addErrorsToRequest(error, null, pageInfo, request);
    String currentPage = request.getParameter("pageName");

    return currentPage;
  }


  private String noMultiSelection(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String error = getString(request, "SINGLE_SELECTION_ONLY");

    addErrorsToRequest(error, null, pageInfo, request);
    return request.getParameter("pageName");
  }


  /**
   * This uses the "confirmation" attribute, not "errors", so it is shown as an informational
   * message rather than an error.
   */
  private String selectMemberDisk(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable info = new Hashtable();
    info.put("titleText", getString(request, "OPERATION_NOT_ALLOWED"));
    info.put("mainText", getString(request, "SELECT_DISKS"));
    request.setAttribute("confirmation", info);
    return request.getParameter("pageName");
  }

  /**
   * File operations are disabled only when all of these hold: access goes through the database, a
   * login bean with a role exists, and that role is not sysdba (compared case-insensitively). A
   * missing bean or a null role leaves them enabled.
   */
  public boolean getDisableFileOps(PageInfo pageInfo)
  {
    // disabled only when accessed through the database without the sysdba role
    boolean viaDB = isAccessingThroughDB(pageInfo);
    LoginBean bean = (LoginBean)LoginController.getLoginBean(pageInfo); 

    String role = (bean == null) ? null : bean.getRole();
    return viaDB && (role != null) && (!role.equalsIgnoreCase("sysdba"));
  }

  /**
   * Template operations follow exactly the same rule as file operations.
   */
  public boolean getDisableTemplateOps(PageInfo pageInfo)
  {
    return getDisableFileOps(pageInfo);
  }

/**
 * Works the same way as getDiskHistPerfBean, but the metric name and column are fixed when the
 * bean is built. That is why callers must remove the cached copy when the metric changes.
 */
public InstHistPerfBean getInstHistPerfBean(PageInfo pageInfo)
{
  HttpServletRequest request = pageInfo.getServletRequest();
  request.getSession(true);

  InstHistPerfBean perfBean =
    (InstHistPerfBean)getCachedObject(pageInfo,"instHistPerfBean");

  try
  {
    if (perfBean == null)
    {
      try
      {
        // The column name comes from the current or last by-instance event and is "" on first
        // display.
        perfBean = new InstHistPerfBean((DiskGroup)getBean(pageInfo), getInstanceMetricName(pageInfo), getInstanceMetricColumnName(pageInfo));
        perfBean.setEMConnection(getRepositoryEMConnection(pageInfo));

        // figure out if this is cluster or single bean
        String lTargetType = request.getParameter("type");
        perfBean.setCluster("osm_cluster".equals(lTargetType));
        perfBean.initialize();
      }
      catch (SQLException ex1)
      {
        return null;
      }
    }

    if (perfBean != null)
      setCachedObject(pageInfo,"instHistPerfBean",perfBean);

    return perfBean;
  }
  catch (AdminObjectException ex2)
  {
    // Give up
    Hashtable errors = new Hashtable(); 
    errors.put("titleText","SQL_ERROR");
    String errorString = "FAILED_TO_INITIALIZE"+ ex2.getMessage();
    errors.put("mainText",errorString);
    request.setAttribute("errors",errors);
    return perfBean;
  }

}

/**
*  Derived controllers can choose a different metric name.
*/
protected String getInstanceMetricName(PageInfo pageInfo)
{
  // Subclasses may override this to use a different metric.
  return "Disk_Performance";
}

/**
* Derived controllers can choose a different metric column name.
*/
protected String getInstanceMetricColumnName(PageInfo pageInfo)
{
  HttpServletRequest request = pageInfo.getServletRequest();
  String event = request.getParameter("event");
  String lastEvent = request.getParameter("lastByInstanceEvent");

  String metric = "";

  // On refresh, fall back to the last by-instance event
  if (event == null || event.equals("refresh") || event.equals("refreshChoice"))
    event = lastEvent;

  // An empty result means no by-instance metric is chosen. Unrecognized events also end here with
  // "", because no branch below matches.
  if (event == null || event.trim().length() == 0) {
    // first time: line chart does not show by instance data points
    return metric;
  }
  else if (event.equals("ioResponseByInstance")){
    metric = "io_response_time";
  } 
  else if (event.equals("readResponseByInstance")){
    metric = "read_response_time";
  }
  else if (event.equals("writeResponseByInstance")){
    metric = "write_response_time";
  }
  else if (event.equals("ioOperationsByInstance")){
    metric = "io_ps";
  }
  else if (event.equals("readOperationsByInstance")){
    metric = "reads_ps";
  }
  else if (event.equals("writeOperationsByInstance")){
    metric = "writes_ps";
  }
  else if (event.equals("ioThroughputByInstance")){
    metric = "io_throughput";
  }
  else if (event.equals("readThroughputByInstance")){
    metric = "read_throughput";
  }
  else if (event.equals("writeThroughputByInstance")){
    metric = "write_throughput";
  }
  else if (event.equals("ioSizeByInstance")){
    metric = "io_size";
  }
  else if (event.equals("readSizeByInstance")){
    metric = "read_size";
  }
  else if (event.equals("writeSizeByInstance")){
    metric = "write_size";
  }
  return metric;

}

  public String getCachedKey(PageInfo pageInfo, String key)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String oname = request.getParameter("oname");

    // The request attribute is the fallback when oname was not sent as a parameter, such as after
    // a forward that set it server-side.
    if (oname == null)
      oname = (String)request.getAttribute("oname");

    // The cache key is scoped per object so that beans for different disk groups do not overwrite
    // each other. For example, key "diskHistPerfBean" with oname "DATA" becomes
    // "diskHistPerfBean@@DATA"; with no oname the bare key is used and is shared.
    StringBuffer newkey =  new StringBuffer(key);
    String param = oname;

    if (param != null && !param.equals("")) {
      newkey = newkey.append("@@").append(param);
    }

    return newkey.toString();

  } 

  /**
   * Uses the cluster name to find the name of the master instance.
   */
  private String getMasterInstance(String targetName)
  {
    ResultSet rs = null;
    PreparedStatement stmt = null;

    // Empty string, not null, is the "not found" value returned to callers.
    String masterInstance = "";
 
    // Finds, for the named osm_cluster target, the member entity that runs on the same host as the
    // agent monitoring the cluster. Only the first row is used; when several qualify, which one
    // comes back depends on the database's row order.
    String query = "select e2.entity_name from " +
        "gc_manageable_entities e1, gc_manageable_entities e2, " + 
        "gc_manageable_entities e3, gc_assoc_instances a1, gc_assoc_instances a2 " +
        "where e1.entity_name=? and e1.entity_type='osm_cluster' and " +
        "e1.entity_guid=a1.source_me_guid and a1.assoc_type='cluster_contains' and " +
        "a1.dest_me_guid=e2.entity_guid and e1.entity_guid=a2.source_me_guid and " + 
        "a2.assoc_type='monitored_by' and a2.dest_me_guid=e3.entity_guid and " + 
        "e3.host_name=e2.host_name";

    try
    {
        Connection conn = Utils.getReposConnection();
        stmt = conn.prepareStatement(query.toString());
        stmt.setString(1, targetName);
        rs = stmt.executeQuery();
        if (rs.next())
        {
          masterInstance = rs.getString(1);
        }
    }
    catch (Throwable e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("DiskGroupController.getMasterInstance(): " + e.getMessage());
    }
    finally
    {
      // Closes the statement and result set but not the repository connection obtained above.
      JDBCUtil.close(stmt, rs);
    }
 
    return masterInstance;
  }

}
