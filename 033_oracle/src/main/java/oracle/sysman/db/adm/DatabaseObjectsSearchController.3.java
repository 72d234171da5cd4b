package oracle.sysman.db.adm;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.conn.DBMetaConnectionMgr;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReports;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.adm.DBObjectMultiSelItem;
import oracle.sysman.emo.adm.DBObjectsDataSource;
import oracle.sysman.emo.adm.DBObjectsTwoDUIDataSource;
import oracle.sysman.emo.adm.SelectSchemaObject;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class DatabaseObjectsSearchController extends DBController
{
  private static Logger s_log =
    Logger.getLogger(DatabaseObjectsSearchController.class, null);

  class DBObjectSearchCriteria
  {
    public String m_sname = "";
    public String m_oname = "";
    public String m_status = "";
    public int m_indexSearchBy = 1;
    public String m_pname = "";

    public DBObjectSearchCriteria(String sname, String oname)
    {
      this(sname, oname, "", 1);
    }

    public DBObjectSearchCriteria(String sname, String oname, String status)
    {
      this(sname, oname, status, 1);
    }

    public DBObjectSearchCriteria(String sname, String oname, String status,
                                  int indexSearchBy)
    {
      m_sname = sname;
      m_oname = oname;
      m_status = status;
      m_indexSearchBy = indexSearchBy;
    }

    public DBObjectSearchCriteria(String sname, String oname, String status,
                                  int indexSearchBy, String pname)
    {
      m_sname = sname;
      m_oname = oname;
      m_status = status;
      m_indexSearchBy = indexSearchBy;
      m_pname = pname;
    }
  }

  @Override
  protected String onEvent(String event, PageInfo pageInfo)
      throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    if (event == null)
    {
      event = "";
    }

    // Opening the schema picker resets its data and criteria so it starts fresh on the current
    // connection.
    if (event.equals("selectSchema"))
    {
      SelectSchemaObject bean = getSelectSchemaBean(pageInfo);
      if (bean != null)
      {
        bean.setEMConnection(getEMConnection(pageInfo));
        bean.resetSchemaDataSource();
        bean.setSchemaSearchCriteria(null);
      }
      return onSelectSchema(pageInfo);
    }
    else if (event.equals("changeSchemaSearchCriteria"))
    {
      // The posted search criteria are applied before the schema data is reset, so the next load
      // uses them.
      onSubmitForm(pageInfo);
      SelectSchemaObject bean = getSelectSchemaBean(pageInfo);
      if (bean != null)
      {
        bean.resetSchemaDataSource();
      }
      return onSelectSchema(pageInfo);
    }
    else if (event.equals("switchObjectType"))
    {
      return onSwitchObjectType(pageInfo);
    }
    else if (event.equals("switchSelectionMode"))
    {
      onSubmitForm(pageInfo);
      DBObjectsDataSource searchBean =
        (DBObjectsDataSource) getBean( pageInfo);
      request.setAttribute("objectSearchBean", searchBean);
      request.setAttribute("operationsChoiceBean",
                           getOperationsChoiceBean(pageInfo));
      return "/database/dbObjectsList";
    }
    else if (event.equals("showSql"))
    {
      return handleShowSql(pageInfo);
    }
    else if (event.equals("finishShowSql"))
    {
      return handleFinishShowSql(pageInfo);
    }
    // Unknown events return null and are left to the caller.
    return null;
  }

  private String getTargetGuid(PageInfo pageInfo,
                               Connection conn)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    String targetGuid = "";
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    try
    {
      // A container target is looked up as its pluggable database, so the GUID belongs to the PDB.
      // If the check fails, the original target and type are used.
      if (TargetUtils.isContainerType(target, type, request.getSession()))
      {
        target = getPDBName(pageInfo);
        type = "oracle_pdb";
      }
    }
    catch (PDBException ex)
    {
      s_log.warning("Exception caught while checking if target is CDB", ex);
    }
    try
    {
      stmt =
          conn.prepareStatement("SELECT target_guid from mgmt_targets " +
                                "where target_name = ? and target_type=?");
      stmt.setString(1, target);
      stmt.setString(2, type);
      result = stmt.executeQuery();
      // If several rows match, the last one wins; if none match, the empty string is returned.
      while (result.next())
      {
        targetGuid = result.getString(1);
      }
    }
    catch (SQLException e)
    {
      // On a SQL error the empty string is returned instead of failing the request.
      s_log.warning("Exception caught while trying to retrieve target guid for target " +
                         target + " " + type, e);
      return targetGuid;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return targetGuid;
  }

  private static String getTablespaceSpaceUsageReportUrl(Connection conn,
                                                         String targetGuid,
                                                         String reportName)
  {
    // The target GUID is passed to the report as its database parameter; the result is null when
    // the URL cannot be built.
    HashMap pageProps = new HashMap();
    pageProps.put("list_of_db_param", targetGuid);
    String bipUrl = null;
    try
    {
      bipUrl =
          BIPReports.getBIPReportURL(conn, "Database Storage Reports", reportName,
                                     reportName, "pdf", pageProps);
    }
    catch (BIPReportsException bnc)
    {
      s_log.warning("Exception caught while generating report URL " +
                                   reportName, bnc);
    }
    return bipUrl;
  }

  @Override
  protected String handleFinishShowSql(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String objectType = request.getParameter("objectType");
    request.setAttribute("objectType", objectType);
    request.setAttribute("backURL", request.getParameter("backURL"));
    // The delete message cached by the show-SQL step is shown once and then removed, so it does
    // not appear again on later pages.
    Object cachedError = getCachedObject(pageInfo, "deleteMsg");
    if (cachedError != null)
    {
      Hashtable hashtable = new Hashtable();
      hashtable.put("titleText", "");
      hashtable.put("msgText", (String) cachedError);
      request.setAttribute("msgTable", hashtable);
    }
    removeCachedObject(pageInfo, "deleteMsg");
    // Returns to the page that asked for the SQL, as passed in the back URL.
    return request.getParameter("prevPage");
  }

  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    String pageName = request.getParameter("pageName");

    errors = super.onSubmitForm(pageInfo);

    // Which bean receives the posted values depends on the page that submitted the form.
    if ("/database/selectSchema".equals(pageName))
    {
      SelectSchemaObject bean = getSelectSchemaBean(pageInfo);
      BeanUtils.setPropertiesFromRequest(bean, request, errors);
    }
    else if ("/database/dbObjectsList".equals(pageName))
    {
      DBObjectsDataSource dataSource =
        (DBObjectsDataSource) getBean( pageInfo);
      BeanUtils.setPropertiesFromRequest(dataSource, request, errors);

      if (dataSource.isMultipleSelection())
      {
        Vector selectionList = dataSource.getObjectsSelectionList();

        // With an empty selection list there is nothing to mark, and indexing into it below would
        // fail.
        if (selectionList.size() == 0)
        {
          return errors;
        }
        String sRows =
          request.getParameter("objectsTwoDUIDataSource:length");
        if (sRows != null)
        {
          String selOtype =
            request.getParameter("selectedObjectType");
          String objType = request.getParameter("objectType");
          // Selections are applied only when the posted type matches the current object type, or
          // when no type was posted, so a type switch does not mark rows of the new list from the
          // old list's checkboxes.
          if ((selOtype != null && selOtype.equals(objType)) ||
              (selOtype == null))
          {
            // Clear only the rows on the current visible page before re-marking the posted ones,
            // so selections made on other pages of the list survive this submit.
            clearMultiSelection(dataSource, Integer.parseInt(sRows));
            for (int i = 0; i < Integer.parseInt(sRows); i++)
            {
              String param = "objectsTwoDUIDataSource:selected:" + i;
              String value = request.getParameter(param);
              if (value != null)
              {
                // Each posted value is a row index within the visible page; adding the index of
                // the first visible row turns it into a position in the full selection list. For
                // example, value 2 with first visible row 20 marks element 22.
                int iRow = Integer.parseInt(value);
                int firstRow =
                  dataSource.getObjectsTwoDUIDataSource().getIndexOfFirstVisibleRow();
                if (i >= selectionList.size())
                {
                  return errors;
                }
                ((DBObjectMultiSelItem) selectionList.elementAt(iRow +
                  firstRow)).m_isSelected = true;
              }
            }
          }
        }
      }
    }
    else if ("/database/confirmationWithOptions".equals(pageName))
    {
      // deleteCascade is named as a checkbox so that an unchecked box, which the browser does not
      // post, is still applied to the bean.
      Vector checkboxNames = new Vector();
      checkboxNames.addElement("deleteCascade");
      BeanUtils.setPropertiesFromRequest(getCachedObject(pageInfo, "",
                                            "objectBean"), request, errors,
                                         checkboxNames);
    }
    else if ("/database/xdb/schema/deletePage".equals(pageName))
    {
      BeanUtils.setPropertiesFromRequest(getCachedObject(pageInfo, "",
                                            "objectBean"), request, errors);
    }
    return errors;
  }

  @Override
  protected String handleShowSql(PageInfo pageInfo) throws ServletException,
                                                          IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The form is applied first so the command handler builds SQL from the values just posted; on
    // any error the same page is shown again with the errors.
    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
    {
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
      }
      return request.getParameter("pageName");
    }
    // Sets the back and cancel URLs and caches the delete message before the SQL page is built.
    onShowSql(pageInfo);

    // get the command handler for this object type operation
    boolean isMultiSel =
      (((DBObjectsDataSource) getBean(pageInfo)).isMultipleSelection());
    DBObjectCommandHandler commHandler = getCommandHandler(pageInfo);
    // get the context
    AdminObjectContext context = getContextForOperation(pageInfo);
    String sql = null;
    String[] sqls = null;
    Vector sqlList = new Vector();
    try
    {
      if (isMultiSel)
      {
        sqls =
            (String[])(String[]) commHandler.getSqlForDisplay("MULTI_DELETE",
                                                              context);
      }
      else
      {
        sql = (String) commHandler.getSqlForDisplay("DELETE", context);
      }
    }
    catch (DBObjectCommandException e)
    {
      // do nothing
    }
    // In multiple selection mode each statement is listed separately; in single mode the one
    // statement is added even when null, and the check below catches that.
    if (isMultiSel)
    {
      if (sqls != null)
      {
        for (int i = 0; i < sqls.length; i++)
        {
          sqlList.add(sqls[i]);
        }
      }
    }
    else
    {
      sqlList.add(sql);
    }
    // Nothing is shown when no SQL was produced, the list is empty, or the only entry is an empty
    // string; the user goes back to the submitting page.
    if (((sql == null) && (sqls == null)) || sqlList.isEmpty() ||
        ((sqlList.size() == 1) && (sqlList.elementAt(0).equals(""))))
    {
      // no SQL to show, so go back to the submitting page
      request.setAttribute("backURL", request.getParameter("backURL"));
      return request.getParameter("pageName");
    }

    request.setAttribute("sqlList", sqlList);

    if (EMServletUtil.isEm2goApp(pageInfo.getServletRequest()))
    {
      return "/database/em2go/showSQL";
    }

    return "/database/showSQL";
  }

  @Override
  protected void onShowSql(PageInfo pageInfo) throws ServletException,
                                                     IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("backURL", getBackURL(pageInfo));
    String cancelURL = getSearchRedisplayUrl(pageInfo);
    request.setAttribute("cancelURL", cancelURL);
    request.setAttribute("objectType",
                         request.getParameter("objectType"));
    String msgText = request.getParameter("msgText");
    if (msgText != null)
    {
      // Cached so the finish step can show this message after returning from the SQL page.
      setCachedObject(pageInfo, "deleteMsg", msgText);
    }
  }

  //getting the back url for show sql
  @Override
  protected String getBackURL(PageInfo pageInfo)
  {

    // The back URL leads to the finish step of this controller and carries the submitting page as
    // prevPage.
    String baseURL =
      pageInfo.getServletRequest().getContextPath() + "/console/" +
      pageInfo.getPath() + "?event=finishShowSql&prevPage=" +
      pageInfo.getServletRequest().getParameter("pageName");
    HttpServletRequest request = pageInfo.getServletRequest();
    String sname = pageInfo.getServletRequest().getParameter("sname");

    // sname is forwarded only when present, so the link does not carry an empty schema name.
    if (sname != null)
    {
      baseURL =
          ParamUtil.appendParams(baseURL,
                                 "target,type,cmeTarget,cmeType,sname,oname,otype,backURL",
                                 pageInfo.getServletRequest());
    }
    else
    {
      baseURL =
          ParamUtil.appendParams(baseURL,
                                 "target,type,cmeTarget,cmeType,oname,otype,backURL",
                                 pageInfo.getServletRequest());
    }
    String otype = request.getParameter("otype");
    String objectType = request.getParameter("objectType");
    if (otype == null)
    {
      otype = "";
    }
    // For schema objects the real type is in objectType; for other types otype is used. A missing
    // otype counts as a non-schema type.
    if (!otype.equals("schema"))
    {
      baseURL = appendURLParam(baseURL, "objectType", otype);
    }
    else
    {
      baseURL = appendURLParam(baseURL, "objectType", objectType);
    }
    return baseURL;
  }

  public String onSwitchObjectType(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String objectType = request.getParameter("selectedObjectType");

    // Schema objects are passed on as objectType and other types as otype, matching the parameter
    // each page reads.
    if (isSchemaObject(pageInfo, objectType))
    {
      request.setAttribute("objectType", objectType);
    }
    else
    {
      request.setAttribute("otype", objectType);
    }

    // The control file has its own page, so this type forwards there instead of showing the object
    // list, and no view name is returned.
    if (objectType.equals("CONTROLFILE"))
    {
      String url =
          request.getContextPath() + "/console/database/storage/controlfile";
      HashMap props = new HashMap();
      props.put("event", "");
      props.put("pageName", "/database/storage/controlfile/generalPage");
      url = URLUtil.getURL(url, props);
      PageForward pf =
        new PageForward(ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType",
                                               request), true);
      setPageForward(pageInfo, pf);
      return null;
    }
    DBObjectsDataSource searchBean =
      (DBObjectsDataSource) getCachedObject(pageInfo, "objectSearchBean");
    DBObjectSearchCriteria crit =
      (DBObjectSearchCriteria) getCachedObject(pageInfo, "searchCriteria");
    boolean searchConducted = false;

    // A search bean already in the session means a search was run before, so results are shown; a
    // freshly set up bean shows none.
    if (searchBean == null)
    {
      searchBean = setupSearchBean(pageInfo);
    }
    else
    {
      searchConducted = true;
    }
    searchBean.setShowResults(searchConducted);
    //to save the bean to dataSource.getObjectsSelectionList()

    onSubmitForm(pageInfo);
    request.setAttribute("objectType",
                         request.getParameter("objectType"));
    // The criteria cached here come from the current bean; the criteria read earlier from the
    // cache are then restored onto the bean, so the search fields kept from the previous request
    // win over what this form just posted.
    setCachedObject(pageInfo, "searchCriteria",
                    new DBObjectSearchCriteria(searchBean.getSchemaName(),
                                               searchBean.getObjectName(),
                                               searchBean.getSelectedObjectStatus(),
                                               searchBean.getIndexSearchBy(),
                                               searchBean.getPdbName()));

    if (crit != null)
    {
      searchBean.setSchemaName(crit.m_sname);
      searchBean.setObjectName(crit.m_oname);
      searchBean.setSelectedObjectStatus(crit.m_status);
      searchBean.setIndexSearchBy(crit.m_indexSearchBy);
      searchBean.setPdbName(crit.m_pname);
    }

    searchBean.setEMConnection(getEMConnection(pageInfo));
    searchBean.setDescriptor(searchBean.getDescriptorfromDescriptors());
    request.setAttribute("objectType",
                         request.getParameter("selectedObjectType"));

    // the list bean may not be present in the session
    DBObjectsTwoDUIDataSource listUIBean =
      (DBObjectsTwoDUIDataSource) getCachedObject(pageInfo,
                                                     "DBObjectsList");
    if (listUIBean == null)
    {
      listUIBean = new DBObjectsTwoDUIDataSource(searchBean);
    }

    setCachedObject(pageInfo, "objectSearchBean", searchBean);
    setCachedObject(pageInfo, "DBObjectsList", listUIBean);
    request.setAttribute("objectSearchBean", searchBean);
    request.setAttribute("operationsChoiceBean",
                         getOperationsChoiceBean(pageInfo));
    request.setAttribute("DBObjectsList", listUIBean);

    return "/database/dbObjectsList";
  }

  public void clearMultiSelection(DBObjectsDataSource dataSource,
                                  int numRows)
  {
    Vector selectionList = dataSource.getObjectsSelectionList();
    int size = selectionList.size();

    // An empty list has no rows to clear.
    if (size == 0)
    {
      return;
    }
    int firstRow =
      dataSource.getObjectsTwoDUIDataSource().getIndexOfFirstVisibleRow();
    // Bounded by both the page size and the list size, so a short last page or a shrunken list
    // never indexes past the end. For example, first row 20, 10 rows and size 25 clears elements
    // 20 to 24.
    for (int i = firstRow; i < firstRow + numRows && i < size; i++)
    {
      ((DBObjectMultiSelItem) selectionList.elementAt(i)).m_isSelected = false;
    }
  }

  protected String onSelectSchema(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // setup the schema selection LOV

    request.setAttribute("selectSchemaBean",
                         getSelectSchemaBean(pageInfo));
    request.setAttribute("selectSchemaDestination",
                         getSelectSchemaDestination());
    return "/database/selectSchema";
  }

  protected String getSelectSchemaDestination()
  {
    return "javascript:lovSelect(window.opener.document.dbObjectsList.schemaName)";
  }

  protected SelectSchemaObject getSelectSchemaBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object testBean = getCachedObject(pageInfo, "selectSchemaBean");
    SelectSchemaObject bean = null;
    // just double-check the type of the bean we got. If not the one we expected
    // then create a new one
    if ((testBean != null) && (testBean instanceof SelectSchemaObject))
    {
      bean = (SelectSchemaObject) testBean;
    }

    if (bean == null)
    {
      try
      {
        // If creation fails, null is cached and returned, and callers check for null.
        bean =
            (SelectSchemaObject) AdminObjectFactory.getObjectForCreate("oracle.sysman.emo.adm.SelectSchemaObject");
        bean.setEMConnection(getEMConnection(pageInfo));
        bean.setDestination(resolveURLPrefix(pageInfo,
                                             "/database/" +
                                             getControllerString()));
        bean.setLocale(NLSUtil.getClientLocale(request));
      }
      catch (AdminObjectException e)
      {
        // do nothing
      }
    }

    setCachedObject(pageInfo, "selectSchemaBean", bean);
    return bean;
  }

  /**
   * Checks that the state needed to display the given page is present,
   * restoring the object type and descriptor of the search bean if needed.
   */
  @Override
  protected boolean validateFileNameState(String fileName, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = (String) request.getParameter("source");

    // Without a page name the state cannot be checked.
    if (fileName == null)
      return false;
    else if (fileName.equals("/database/confirmationWithOptions") ||
             fileName.equals("/database/xdb/schema/deletePage"))
    {
      return true;
    }
    else if ((source == null) || source.equals("objectsTwoDUIDataSource"))
    {
      DBObjectsDataSource dataSource =
        (DBObjectsDataSource) getBean(pageInfo);
      if (dataSource == null)
      {
        return false;
      }
      // A search bean without a descriptor is repaired: the object type is set first when missing,
      // since the descriptor is looked up from it.
      if (dataSource.getDescriptor() == null)
      {
        // check to see if the object type is null
        String objectType = dataSource.getRealObjectType();
        if (objectType == null)
        {
          setObjectType(pageInfo);
        }
        // get the descriptor out of it
        dataSource.setDescriptor(dataSource.getDescriptorfromDescriptors());
      }
      // Still no descriptor means the object type could not be resolved, so the page cannot be
      // shown.
      if (dataSource.getDescriptor() == null)
      {
        return false;
      }
    }
    else if (source.equals("schemaDataSource"))
    {
      SelectSchemaObject dataSource = getSelectSchemaBean(pageInfo);
      if (dataSource == null)
      {
        return false;
      }
    }
    // all is fine so just return true
    return true;
  }

  private DBMetaConnectionMgr getMetaConnectionMgr(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    return DBMetaConnectionMgr.getMetaConnectionMgr(session);
  }


  protected void setSchemaNameForRepMode(PageInfo pageInfo,
                                         DBObjectsDataSource searchBean)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    DBMetaConnectionMgr mgr = getMetaConnectionMgr(pageInfo);
    DBMetaConnection metaConn = mgr.getMetaConnection(targetName, targetType);

    if (metaConn != null)
    {
      // The connection's user name is used as the default schema only when no schema name was
      // entered.
      if ((searchBean.getSchemaName() == null) ||
          (searchBean.getSchemaName().trim().length() == 0))
      {
        searchBean.setSchemaName(metaConn.getUsername());
      }
    }
  }

  /**
   * Redisplays the same page
   **/
  protected String onRedisplay(PageInfo pageInfo)  throws ServletException,
                                                           IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DBObjectsDataSource searchBean =
      (DBObjectsDataSource) getCachedObject(pageInfo, "objectSearchBean");
    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    // Without a cached search bean, the controller's bean is used so the list page can still be
    // drawn.
    if (searchBean == null)
    {
      searchBean =
          (DBObjectsDataSource) getBean(pageInfo);
    }
    // sets up the list requested in the past.
    request.setAttribute("objectSearchBean", searchBean);
    request.setAttribute("operationsChoiceBean",
                         getOperationsChoiceBean(pageInfo));
    displayAdequateMessage(pageInfo);
    // Records the list page so later requests know which page is shown.
    setCachedObject(pageInfo, "pageName", "/database/dbObjectsList");
    return "/database/dbObjectsList";
  }

}
