package oracle.sysman.db.dblinks;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.dblinks.DBLinksMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.provcommon.ui.beans.DictionaryData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.util.NLSUtil;
import oracle.sysman.emo.dblinks.DB;
import oracle.sysman.emo.dblinks.DBLinkViewerBean;
import oracle.sysman.emo.dblinks.DBList;
import oracle.sysman.emo.dblinks.ScnCredentialsBean;
import oracle.sysman.emo.dblinks.ScnCredentialsUtil;
import oracle.sysman.emo.dblinks.ScnMetric;
import oracle.sysman.emo.dblinks.ScnViewerCommandHandler;

/**
 * SCN Viewer Controller class
 * 
 * 
 */

public class ScnViewerController extends DBController
{
  private static final Log4jLogger s_log        = Log4jLogger
                                                    .getInstance("ScnViewerController");

  private static String SCN_VIEWER_PAGE = "/database/dblinks/scnViewer";

  private static String DBLINK_PAGE   = "/database/dblinks/dblinkViewer";

  private static String OPTIONS_PAGE  = "/database/dblinks/dblinkOpt";

  private static String GROUP_VIEWER_PAGE    = "/database/dblinks/groupViewer";

  private static String GROUP_VIEWER_PAGE_NOSL = "database/dblinks/groupViewer";

  private static String PROCESSING_PAGE    = "/database/dblinks/dblinkProcessing";

  private static String OVERIDE_PAGE        = "/database/dblinks/override";

  private static String ADD_CREDS_PAGE        = "/database/dblinks/addCreds";

  private static String SCN_COMPAT_BULK_REVIEW_PAGE = "/database/dblinks/scnCompatBulkReview";

  private static String SCN_COMPAT_BULK_STATUS_PAGE = "/database/dblinks/scnCompatBulkStatus";

  private static String RESOLVE_DBLINK_PAGE         = "/database/dblinks/resolveDBLink";
  
  private static String ADD_HOST_NAMED_CRED   = "addHostCreds";
  
  private static String ADD_DB_NAMED_CRED   = "addDBCreds";

  private static String ADD_COMMON_HOST_NAMED_CRED   = "addCommonHostCreds";
  
  private static String ADD_COMMON_DB_NAMED_CRED   = "addCommonDBCreds";
  
  private static String SET_SCN_COMPAT_CRED   = "setScnCompatCreds";
  
  public static String SCN_CREDS_POPUP_BEAN   = "scnCredsPopupBean";
  
  ResourceBundle m_rb;
  

  //	 for SCNViewer
  /**
   * populatePageSegmentBeans callback method
   */
  @Override
  protected void populatePageSegmentBeans(HttpServletRequest request,
      boolean allowPrivateCache)
  {

    //	clean up old beans
    String event = request.getParameter("event");
    try
    {
      // Each credential-dialog event starts from scratch: clearing the cached beans first is what
      // lets initScnCredsSegBean build a new segment bean below, since it only builds one when
      // none is cached.
      if ( event != null && (event.equals(ADD_HOST_NAMED_CRED) || event.equals(ADD_COMMON_HOST_NAMED_CRED) || event.equals(ADD_DB_NAMED_CRED) || event.equals(ADD_COMMON_DB_NAMED_CRED) || event.equals(SET_SCN_COMPAT_CRED)) )
        removeScnCredsBeans(request);

      PageSegmentContext[] pscs = getPageSegmentContexts(request);
      if (pscs == null)
        return;

      DBLinkViewerBean bean = (DBLinkViewerBean) getCacheObject(request,
          "DBLinkBean");
      // The pscs != null check repeats the early return above; only the segment instance named
      // "scnCreds" gets a bean.
      for (int i = 0; pscs != null && i < pscs.length; i++)
      {
        if ("scnCreds".equals(pscs[i].getPageSegmentInstanceName()))
        {
          initScnCredsSegBean(request);
          // This reads the bean back from the DBLinkBean after init, so it is null when no event
          // parameter was sent.
          pscs[i].setPageSegmentBean(bean.getScnCredSegBean());
        }
      }

    }
    catch (Exception e)
    {
      // Any exception, including a missing DBLinkBean in the session, is swallowed here and only
      // logged at debug level, so the page renders without the credentials bean.
      if (s_log.isDebugEnabled())
        s_log.debug(
            "ScnViewController::populatePageSegmentBeans: Exception", e);
    }
  }


  /**
   * Builds the credentials segment bean and its popup bean once per dialog and stores both in the
   * DBLinkBean and the session cache. Nothing is rebuilt while either the DBLinkBean or the
   * session cache still holds a segment bean.
   */
  public void initScnCredsSegBean(HttpServletRequest request)
      throws EMCredentialException
  {

    // Creates the session if none exists yet, before the cache lookups below rely on it.
    request.getSession();

    DBLinkViewerBean bean = (DBLinkViewerBean) getCacheObject(request,
        "DBLinkBean");
    
    DB db = null;
    String credsType = null;
    // Parameter values pass through getReqParameter, so they come back checked by
    // SQLCheckUtil.QualifiedSQLName, or raw if that check throws.
    String targetName = getReqParameter(request, "rowTarget");
    String targetType = getReqParameter(request, "rowType");
    String credRowIndex = getReqParameter(request, "credRowIndex");
    String sourceType = getReqParameter(request, "sourceType");
    String headerText = null;
    String titleText = null;
    String instText = null;
    
    String event = getReqParameter(request, "event");

    // A bean still held by the DBLinkBean means the dialog is already set up, and the whole build
    // is skipped.
    if (bean.getScnCredSegBean() == null)
    {
      EMCredsSegmentBean scnCredSegBean = (EMCredsSegmentBean) getCacheObject(
          request, "scnCredSegBean");

      // only build a new credential segment bean if none is cached
      if (scnCredSegBean == null)
      {
        DBList dblist = bean.getDbUIList();
        if (dblist != null)
        {
          ServletRequestDataSet dset = new ServletRequestDataSet(request,
              "dbListTable");
          int[] selectedIndices = getSelectedIndices(dset, dblist);
          // The database list decides the target only when exactly one row is selected. With none
          // or several, the raw rowTarget and rowType parameters are used unchecked instead.
          if (selectedIndices.length == 1)
          {
            String selDB = (String) dblist.getDataAt(selectedIndices[0], 0);
            String selDBType = (String) dblist.getDataAt(selectedIndices[0],
                2);
            String key = ScnViewerCommandHandler.getDBMapKey(selDB,
                selDBType);
            // The map key comes from the name in column 0 and the type in column 2 of the selected
            // row.
            db = (DB) bean.getDbMap().get(key);
            bean.setScnCompatDB(db);
            if (db.getIsEMTarget())
            {
              targetName = db.getTargetName();
              targetType = db.getTargetType();
            }
            else if (!db.getIsEMTarget())
            {
              // A database that is not an EM target keeps its type but has no target name. The
              // host and DB tips below then format the text "null" in quotes.
              targetName = null;
              targetType = db.getTargetType();
            }
          }
          else
          {
            targetName = request.getParameter("rowTarget");
            targetType = request.getParameter("rowType");
          }

          // The event is dereferenced here before the null check further down, so a request
          // without an event parameter fails at this point.
          if (event.equals(ADD_HOST_NAMED_CRED))
          {
            titleText = m_rb.getString("ADD_HOST_CREDS");
            instText = m_rb.getString("HOST_TIP");
            MessageFormat msgFmt = new MessageFormat(instText);
            Object[] args =
            { "\""+targetName+"\""};
            instText = msgFmt.format(args);
            headerText = m_rb.getString("HOST_CREDS");
            credsType = "host";
          } 
          else if (event.equals(ADD_DB_NAMED_CRED))
          {
            titleText = m_rb.getString("ADD_DB_CREDS");
            instText = m_rb.getString("DB_TIP");
            MessageFormat msgFmt = new MessageFormat(instText);
            Object[] args =
            { "\""+targetName +"\""};
            instText = msgFmt.format(args);
            headerText = m_rb.getString("DB_CREDS");
            credsType = "oracle_database";
          }
          else if (event.equals(ADD_COMMON_DB_NAMED_CRED))
          {
            titleText = m_rb.getString("ADD_COMMON_DB_CREDS");
            // The tip depends on the caller: "resolve" gets the resolve wording, and any other
            // source gets the override wording. A missing sourceType fails here.
            if (sourceType.equals("resolve"))
              instText = m_rb.getString("COMMON_DB_TIP");
            else
              instText = m_rb.getString("COMMON_OVERRIDEDB_TIP");
            headerText = m_rb.getString("DB_CREDS");
            credsType = "oracle_database";
          }
          else if (event.equals(ADD_COMMON_HOST_NAMED_CRED))
          {
            titleText = m_rb.getString("ADD_COMMON_HOST_CREDS");
            instText = m_rb.getString("COMMON_HOST_TIP");
            headerText = m_rb.getString("HOST_CREDS");
            credsType = "host";
          }
          else if (event.equals(SET_SCN_COMPAT_CRED))
          {
            titleText = m_rb.getString("SCN_COMPAT_CREDS_PAGE_HEADER");
            instText = m_rb.getString("SPECIFY_COMPAT_DATABASE_CREDENTIAL");
            headerText = m_rb.getString("SET_SCN_COMPAT");
            credsType = "oracle_database";
          }
          
          if (event != null)
          {
            // An event that matches none of the branches above still gets a segment bean, but with
            // null credential type and texts.
            scnCredSegBean = ScnCredentialsUtil.initializeCredentialBean(
                "scnCreds", credsType, targetName, targetType,titleText,instText,event,sourceType);
            // The popup bean and segment bean are stored only when no popup bean exists yet, so
            // both are cached together or not at all.
            if (bean.getScnCredBean() == null)
            {
              ScnCredentialsBean scnCredBean = new ScnCredentialsBean();
              scnCredBean.setTitleText(titleText);
              scnCredBean.setInstrText(instText);
              scnCredBean.setHeaderText(headerText);
              scnCredBean.setTargetName(targetName);
              scnCredBean.setTargetType(targetType);
              scnCredBean.setCredType(event);
              scnCredBean.setCredRowIndex(credRowIndex);
              scnCredBean.setSourceType(sourceType);
              if (event.equals("setScnCompatCreds"))
              {
                // The SCN compatibility dialog is a full page with its own submit and cancel
                // events. The other credential dialogs are popups whose cancel closes the window
                // through script.
                scnCredBean.setOkEvent("setScnCompatSubmit");
                scnCredBean.setCancelEvent("cancelDBLinkTopoView");
              }
              else
              { 
                scnCredBean.setOkEvent("createCred");
                scnCredBean.setCancelEvent("top.close();");              
              }
              // The same beans go into both the DBLinkBean and the session cache, so
              // removeScnCredsBeans has to clear both places.
              bean.setScnCredSegBean(scnCredSegBean);

              bean.setScnCredBean(scnCredBean);
              setCacheObject(request, SCN_CREDS_POPUP_BEAN, scnCredBean);
              setCacheObject(request, "scnCredSegBean", scnCredSegBean);
            }
          }
        }
      }
    }
  }


  protected ResourceBundle getDBLinkMsgBundle(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return NLSUtil.getBundle(DBLinksMsg.class.getName(),
        request);
  }

  protected ResourceBundle getDBObjectMsgBundle(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return NLSUtil.getBundle(DBObjectMsg.class.getName(),
        request);
  }


  @Override
  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle dbLinkBundle = getDBLinkMsgBundle(pageInfo);
    ResourceBundle dbObjBundle = getDBObjectMsgBundle(pageInfo);
    ScnCredentialsBean scnCredsBean = (ScnCredentialsBean) getCacheObject(
        request, SCN_CREDS_POPUP_BEAN);
    String fileName = pageInfo.getFileName();
    String header = "";

    // Group viewer paths are matched with and without the leading slash. Any unknown page gets an
    // empty header.
    if (fileName.equals(GROUP_VIEWER_PAGE) || fileName.equals(GROUP_VIEWER_PAGE_NOSL) )
      header = dbLinkBundle.getString("SCN_SUMMARY_REPORT");
    else if (fileName.equals(SCN_VIEWER_PAGE))
      header = dbObjBundle.getString("NETWORKED_DB_VIEWER");
    else if (fileName.equals(DBLINK_PAGE))
      header = dbLinkBundle.getString("NETWORKED_DBS");
    else if (fileName.equals(OPTIONS_PAGE))
      header = dbLinkBundle.getString("NETWORK_VIEWER_OPTIONS");
    else if (fileName.equals(ADD_CREDS_PAGE))
      header = scnCredsBean.getHeaderText();
    else if (fileName.equals(PROCESSING_PAGE))
      header = dbObjBundle.getString("NETWORKED_DB_VIEWER");
    else if (fileName.equals(OVERIDE_PAGE))
      header = dbLinkBundle.getString("OVERRIDE");
    else if (fileName.equals(RESOLVE_DBLINK_PAGE))
      header = dbLinkBundle.getString("RESOLVE_DBLINK");
    else if (fileName.equals(SCN_COMPAT_BULK_REVIEW_PAGE))
      header = dbLinkBundle.getString("SET_SCN_COMPAT_BULK_OPERATION");
    else if (fileName.equals(SCN_COMPAT_BULK_STATUS_PAGE))
      header = dbLinkBundle.getString("INFORMATION");

    return header;
  }

  /*
   * To Populate SCNCompatparams for DropDown list in SCNCompatReviewPage
   */
  private void populateSCNCompatParams(HttpServletRequest request, int maxCompat)
  {

    GenDataObjectList list = new GenDataObjectList(false);

    // populate the dropDownList with 1 to maxCompat
    for (int i = 1; i <= maxCompat; i++ )
    {
      DictionaryData data = new DictionaryData();
      data.put("text", Integer.toString(i));
      data.put("value", Integer.toString(i));
      list.addItem(data);
    }
    request.setAttribute("scnCompatParams", list);
  }

  /**
   * Builds a name/value list of the database's current SCN, compatibility and headroom, plus the
   * headroom the selected compatibility would give. The list is for the compatibility review page.
   */
  private void populateSetSCNCompatSummary(HttpServletRequest request, DB db, int selectedCompat)
      throws SQLException, EMCredentialException
  {
    EMConnection reposConn = (EMConnection) getReposConnection(request);
    ScnMetric scnmetric = db.getScnMetricData();
    String currentScn = Long.toString(scnmetric.getCurrentSCN());
    String currentScnCompat = Integer.toString(scnmetric.getCurrentScnCompat());
    String currentHeadroom = Long.toString(scnmetric.getHeadroom());

    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData data = new DictionaryData();
    data.put("name", m_rb.getString("CURRENT_SCN"));
    data.put("value", currentScn);
    list.addItem(data);

    data = new DictionaryData();
    data.put("name", m_rb.getString("CURRENT_SCN_COMPAT"));
    data.put("value", currentScnCompat);
    list.addItem(data);

    data = new DictionaryData();
    data.put("name", m_rb.getString("CURRENT_SCN_HEALTH"));
    data.put("value", currentHeadroom);
    list.addItem(data);

    ScnViewerCommandHandler cmdHandler = ScnViewerCommandHandler.getInstance();
    long scnHeadroomByCompat = cmdHandler.getScnHeadroomByCompat(db, reposConn, selectedCompat);

    data = new DictionaryData();
    data.put("name", m_rb.getString("SCN_HEALTH_AFTER_SET_COMPAT"));
    data.put("value", String.valueOf(scnHeadroomByCompat));
    list.addItem(data);

    request.setAttribute("scnCompatSummary", list);
  }

  /**
   * get request parameters
   * @param request
   * @param param
   *          request parameter name
   * @return String
   */
  private String getReqParameter(HttpServletRequest request, String param)
  {
    return getReqParameter(request, param, true);
  }

  /**
   * The ignoreError argument has no effect. On an exception, the unchecked raw parameter value is
   * returned.
   */
  private String getReqParameter(HttpServletRequest request, String param,
      boolean ignoreError)
  {
    String value = null;
    try
    {
      if (request == null || param == null)
        return value;

      value = request.getParameter(param);
      // Null and empty values skip the SQL name check and are returned unchanged.
      if (value == null || value.equals(""))
        return value;

      return SQLCheckUtil.QualifiedSQLName(value);

    }
    catch (Exception e)
    {
      return value;
    }
  }

  private void setReqAttribute(HttpServletRequest request, String param,
      Object value)
  {
    if (request != null && param != null && value != null)
      request.setAttribute(param, value);
  }

  private void removeReqAttribute(HttpServletRequest request, String param)
  {
    if (request != null && param != null)
      request.removeAttribute(param);
  }

  /**
   * Every key reads the same session cache. The typed branches only change the cast, and any other
   * key is cast to String, so a non-String value stored under another key throws
   * ClassCastException.
   */
  private Object getCacheObject(HttpServletRequest request, String key)
  {

    HttpSession session = request.getSession();
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(
        session.getServletContext(),
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    EMCredsSegmentBean credsBean = null;
    ScnCredentialsBean scnCredsBean = null;
    DBLinkViewerBean dbLinkBean = null;
    String createdCredName = null;

    if (key.equals(SCN_CREDS_POPUP_BEAN))
    {
      scnCredsBean = (ScnCredentialsBean) cacheMgr.getCachedObject(session,
          key);
      return scnCredsBean;
    }
    else
    {
      if (key.equals("scnCredSegBean"))
      {
        credsBean = (EMCredsSegmentBean) cacheMgr.getCachedObject(session,
            key);
        return credsBean;
      }
      else
      {
        if (key.equals("DBLinkBean"))
        {
          dbLinkBean = (DBLinkViewerBean) cacheMgr.getCachedObject(session,
              key);
          return dbLinkBean;
        }

      }
    }
    createdCredName = (String) cacheMgr.getCachedObject(session, key);

    return createdCredName;
  }

  private void setCacheObject(HttpServletRequest request, String key,
      Object obj)
  {
    HttpSession session = request.getSession();
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(
        session.getServletContext(),
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    // Long.MAX_VALUE is passed as the lifetime argument. Entries stay until removeCacheObject
    // clears them or the session ends.
    cacheMgr.setCachedObject(session, key, obj, Long.MAX_VALUE);

  }


  private void removeCacheObject(HttpServletRequest request, String key)
  {

    HttpSession session = request.getSession();
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(
        session.getServletContext(),
        "oracle.sysman.emSDK.svc.cache.CacheManager");

    cacheMgr.removeCachedObject(session, key);

  }

  /*
   * Removes the cached credential beans from the session cache, the request
   * and the DBLink bean.
   */
  protected void removeScnCredsBeans(HttpServletRequest request)
  {
    removeCacheObject(request, "createdCred");
    removeReqAttribute(request, "createdCred");
    removeCacheObject(request, "scnCredSegBean");
    removeReqAttribute(request, "scnCredSegBean");
    removeCacheObject(request, SCN_CREDS_POPUP_BEAN);
    removeReqAttribute(request, SCN_CREDS_POPUP_BEAN);

    // The DBLinkBean keeps its own references, so they are cleared as well; otherwise
    // initScnCredsSegBean would still find the old segment bean.
    DBLinkViewerBean obj = ((DBLinkViewerBean) getCacheObject(request,
        "DBLinkBean"));

    if (obj != null)
      obj.nullifyScnCredsBeans();
  }

}
