package oracle.sysman.db.dblinks;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rec.BkpMgmtMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.dblinks.DB;
import oracle.sysman.emo.dblinks.DBLink;
import oracle.sysman.emo.dblinks.DBLinkUtil;
import oracle.sysman.emo.dblinks.DBLinkViewerBean;
import oracle.sysman.emo.dblinks.DBLinksList;
import oracle.sysman.emo.dblinks.DBList;
import oracle.sysman.emo.dblinks.OverrideDBList;
import oracle.sysman.emo.dblinks.ScnViewerCommandHandler;
import oracle.sysman.emo.dblinks.UnknownDBLinksList;
import oracle.sysman.emo.util.UIXDataSource;

public class ScnViewerController extends DBController {
  private static final Log4jLogger s_log = Log4jLogger.getInstance("ScnViewerController");
  private static String DBLINK_PAGE = "/database/dblinks/dblinkViewer";
  private static String GROUP_VIEWER_PAGE = "/database/dblinks/groupViewer";
  private static String PROCESSING_PAGE = "/database/dblinks/dblinkProcessing";
  private static String OVERIDE_PAGE = "/database/dblinks/override";
  private static String RESOLVE_DBLINK_PAGE = "/database/dblinks/resolveDBLink";
  private static String ADD_DB_NAMED_CRED = "addDBCreds";
  private static String ADD_COMMON_DB_NAMED_CRED = "addCommonDBCreds";
  ResourceBundle m_rb;

  public Link[] getGroupsNavigatorPath(PageInfo pageInfo) {
    Vector<Link> vect = new Vector<Link>();
    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    LinkFactoryManager lfm = (LinkFactoryManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.nav.LinkFactoryManager");
    Link tmpLink = null;
    tmpLink = new Link();
    tmpLink.setName("/");
    vect.addElement(tmpLink);
    tmpLink = new Link();
    tmpLink.setName("targets");
    vect.addElement(tmpLink);
    tmpLink = new Link();
    tmpLink.setName("db");
    vect.addElement(tmpLink);
    String targetType = request.getParameter("type");
    String targetName = request.getParameter("target");
    if (targetType != null && targetType.length() > 0) {
      String url;
      ResourceBundle msgBundle = ResourceBundle.getBundle(BkpMgmtMsg.class.getName(), request.getLocale());
      tmpLink = new Link();
      tmpLink.setName(pageInfo.getPath());
      // The context type is left empty here and set to "Groups" below, before the destination is
      // set.
      url = request.getContextPath() + "/console/target/groups/view/admin?type=" + targetType + "&target=" + targetName + "&event=Refresh&ctxType=";
      tmpLink.setText(MessageFormat.format(msgBundle.getString("GROUP_LINK"), (Object[])new String[]{targetName}));
      url = url + "Groups";
      tmpLink.setDestination(url);
      vect.addElement(tmpLink);
      // A trailing entry with the same destination closes the breadcrumb, so the group link above
      // is not the last entry.
      tmpLink = new Link();
      tmpLink.setName("dummy");
      tmpLink.setDestination(url);
      vect.addElement(tmpLink);
    }
    Link[] path = new Link[vect.size()];
    vect.copyInto(path);
    return path;
  }

  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo) {
    Vector<Link> linkVec = new Vector<Link>();
    String pageName = pageInfo.getFileName();
    // Group pages, and views of a composite target, use the group breadcrumb instead of the
    // database one.
    if (GROUP_VIEWER_PAGE.equals(pageName)) {
      return this.getGroupsNavigatorPath(pageInfo);
    }
    DBLinkViewerBean bean = (DBLinkViewerBean)this.getBean(pageInfo);
    if (bean != null) {
      String type = bean.getTargetType();
      if (type != null && type.equals("composite")) {
        return this.getGroupsNavigatorPath(pageInfo);
      }
    }
    DBObjectLinkFactory.addTargetLinks(pageInfo, linkVec, 1);
    Link lmLink = new Link();
    lmLink.setName("DBLinks");
    lmLink.setDestination("");
    lmLink.setText("DBLinks");
    linkVec.addElement(lmLink);
    Link[] links = new Link[linkVec.size()];
    linkVec.copyInto(links);
    return links;
  }

  /**
   * Binds the request onto the bean and starts background processing. The user then waits on the
   * processing page.
   */
  protected String onStartQuery(PageInfo pageInfo) throws IOException, ServletException {
    DBLinkViewerBean bean = (DBLinkViewerBean)this.getBean(pageInfo);
    if (bean == null) {
      return this.getDefaultPage(pageInfo);
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable<String, String> errors = new Hashtable<String, String>();
    BeanUtils.setPropertiesFromRequest(bean, request, errors);
    String showActive = request.getParameter("showActiveLinks");
    // With "on", the audit window defaults to 1 day when no value is given. A non-numeric value is
    // only logged and leaves the bean's previous day count in place.
    if (showActive != null && showActive.equalsIgnoreCase("on")) {
      bean.setShowActiveLinks(true);
      String queryNumDays = request.getParameter("queryNumDays");
      if (queryNumDays == null) {
        queryNumDays = "1";
      }
      try {
        int numdays = Integer.parseInt(queryNumDays.trim());
        bean.setAuditNumDays(numdays);
      }
      catch (NumberFormatException ne) {
        if (s_log.isDebugEnabled()) {
          s_log.debug("##### scnViewerController:: Invalid number " + queryNumDays + " " + ne.getMessage());
        }
      }
    }
    // Only "on", "off" or a missing parameter change the flag; any other value keeps the current
    // setting.
    if (showActive != null && showActive.equalsIgnoreCase("off")) {
      bean.setShowActiveLinks(false);
    }
    if (showActive == null) {
      bean.setShowActiveLinks(false);
    }
    bean.startProcessing();
    return PROCESSING_PAGE;
  }

  private String onCancelProcessing(PageInfo pageInfo) throws IOException, ServletException {
    if (s_log.isDebugEnabled()) {
      s_log.debug("Starting cancel");
    }
    DBLinkViewerBean bean = (DBLinkViewerBean)this.getBean(pageInfo);
    if (bean != null) {
      bean.setIsCancel(true);
      // On cancel, the refresh choice reverts to the one that was in effect before this run.
      String prev = bean.getPrevRefreshChoice();
      bean.setRefreshChoice(prev);
    }
    return this.getDefaultPage(pageInfo);
  }

  /**
   * Stops the run and still shows results. The lists are refreshed from whatever was gathered
   * before the stop, with an info message saying so.
   */
  private String onStopProcessing(PageInfo pageInfo) throws IOException, ServletException {
    DBLinkViewerBean bean = (DBLinkViewerBean)this.getBean(pageInfo);
    if (bean != null) {
      bean.setIsCancel(true);
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable<String, String> info = new Hashtable<String, String>();
    info.put(this.m_rb.getString("PROC_CANCELLED"), this.m_rb.getString("PROC_CANCELLED_INFO"));
    request.setAttribute("info", info);
    if (bean != null) {
      bean.updateDBList();
      bean.updateDBLinksList();
      bean.updateUnknownDBLinksList();
    }
    return this.getResultsPage(pageInfo);
  }

  private String onRefresh(PageInfo pageInfo) throws IOException, ServletException {
    String dest;
    HttpServletRequest request = pageInfo.getServletRequest();
    DBLinkViewerBean bean = (DBLinkViewerBean)this.getBean(pageInfo);
    if (bean != null) {
      // Once processing is done, the results URL is left in the session for the link page to use.
      // Until then, the processing page keeps being shown.
      if (bean.isProcessingDone()) {
        dest = this.getTargetURL(pageInfo, "processingDone");
        request.getSession().setAttribute("processingDoneDestination", dest);
        return DBLINK_PAGE;
      }
      return PROCESSING_PAGE;
    }
    return this.getDefaultPage(pageInfo);
  }

  protected String onProcessingDone(PageInfo pageInfo) throws IOException, ServletException {
    return this.getResultsPage(pageInfo);
  }

  @Override
  protected Hashtable<String, String> onSubmitForm(PageInfo pageInfo) {
    DBLinkViewerBean bean = (DBLinkViewerBean)this.getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable<String, String> errors = new Hashtable<String, String>();
    String pageName = pageInfo.getFileName();
    // The resolve page keeps its own form handling, so request values are not bound onto the bean
    // here.
    if (!RESOLVE_DBLINK_PAGE.equals(pageName)) {
      BeanUtils.setPropertiesFromRequest(bean, request, errors);
    }
    this.checkForErrors(errors, pageInfo);
    return errors;
  }

  /**
   * Returns true only when there are errors, and then adds the title and main texts the error
   * display expects.
   */
  protected boolean checkForErrors(Hashtable<String, String> errors, PageInfo pageInfo) {
    if (errors == null || errors.isEmpty()) {
      return false;
    }
    if (errors != null && !errors.isEmpty()) {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rb = oracle.sysman.emo.util.NLSUtil.getBundle(DBMsg.class.getName(), request);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
      return true;
    }
    return false;
  }

  /**
   * This always tries to save. Title and main texts are added, and errors are placed on the
   * request, only when saving reported errors.
   */
  protected Hashtable onSubmitResolveForm(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable<String, String> errors = new Hashtable<String, String>();
    this.saveResolveDBLinksDetails(pageInfo, errors, true);
    String pageName = pageInfo.getFileName();
    if (s_log.isDebugEnabled()) {
      s_log.debug("onSubmitResolveForm :: pageName => " + pageName);
    }
    if (!(errors == null || errors.isEmpty())) {
      ResourceBundle rb = oracle.sysman.emo.util.NLSUtil.getBundle(DBMsg.class.getName(), request);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
      request.setAttribute("errors", errors);
    }
    return errors;
  }

  /**
   * Logs every parameter name and value at info level, including values a user typed in.
   */
  public void printPropertiesFromRequest(HttpServletRequest request) {
    if (s_log.isInfoEnabled()) {
      Enumeration theEnum = request.getParameterNames();
      while (theEnum.hasMoreElements()) {
        String paramName = (String)theEnum.nextElement();
        s_log.info("paramName=" + paramName);
        String[] paramValue = request.getParameterValues(paramName);
        for (int i = 0; i < paramValue.length; ++i) {
          s_log.info("paramValue=" + paramValue[i]);
        }
      }
    }
  }

  /**
   * Returns an absolute row index in the links list, or -1 when nothing is selected.
   */
  protected int getSelectedIndex(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    int index = -1;
    DBLinkViewerBean bean = (DBLinkViewerBean)this.getBean(pageInfo);
    DBLinksList dblList = bean.getDbLinksUIList();
    String selectedIndex = request.getParameter("dbLinksListTable:selected");
    if (selectedIndex != null) {
      int relativeIndex = Integer.parseInt(selectedIndex);
      // The table parameter is relative to the current page. For example, relative 3 on a page
      // whose start index is 11 gives 3 + 11 - 1 = 13.
      index = relativeIndex + dblList.getStartIndex() - 1;
    }
    return index;
  }

  protected int[] getSelectedIndices(ServletRequestDataSet dset, UIXDataSource table) {
    if (table == null || dset == null) {
      return new int[0];
    }
    Vector<Integer> tables = new Vector<Integer>();
    int rows = table.getRowCount();
    int[] current = MultipleSelectionBean.getSelectedIndices(dset);
    if (current != null) {
      table.setSelected(current);
      Vector<String> data = new Vector<String>();
      for (int i = 0; i < current.length; ++i) {
        // The selection indices are relative to the displayed page, while getDataAt takes a row
        // counted from the page's 1-based start index. For example, with a page starting at 21,
        // selection 0 reads row 20.
        data.addElement((String)table.getDataAt(table.getStartIndex() - 1 + current[i], 0));
      }
      if (current != null && current.length > 0) {
        table.setSelectedItems(data);
      }
    }
    // This scan covers all rows, not just the visible page, so selections kept in the table from
    // earlier pages are included too.
    for (int i = 0; i < rows; ++i) {
      Boolean isSelected = table.getSelected(i);
      if (!isSelected.booleanValue()) continue;
      tables.add(Integer.valueOf(i));
    }
    if (tables.size() > 0) {
      int size = tables.size();
      // Maps the visible-page selections back to rows and returns every selected row index, in
      // ascending order. A null table or data set gives an empty array, never null.
      int i = 0;
      int[] result = new int[size];
      for (i = 0; i < tables.size(); ++i) {
        result[i] = tables.get(i).intValue();
      }
      return result;
    }
    return new int[0];
  }

  protected String onIgnoreDBLink(PageInfo pageInfo) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("##### scnViewerController:: onIgnoreDBLink :: IN ");
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable<String, String> errors = new Hashtable<String, String>();
    Hashtable<String, String> success = new Hashtable<String, String>();
    DBLinkViewerBean bean = (DBLinkViewerBean)this.getBean(pageInfo);
    UnknownDBLinksList udbl = bean.getUnknownDbLinksUIList();
    ServletRequestDataSet dset = new ServletRequestDataSet(request, "unknownDbLinkTable");
    int[] selectedIndices = this.getSelectedIndices(dset, udbl);
    if (selectedIndices.length <= 0) {
      errors.put(this.m_rb.getString("NO_SELECTION"), this.m_rb.getString("NO_SELECTION_DB_LINK_INFO"));
      request.setAttribute("errors", errors);
      return DBLINK_PAGE;
    }
    // The selected indices refer to what the table shows. When a filter is active that is the
    // filtered collection, so the list is taken from there; an empty or null filter falls back to
    // the full collection.
    ArrayList unknownLnkList = null;
    if (udbl.getFilteredUnknownDBLinksCollection() == null || udbl.getFilteredUnknownDBLinksCollection().size() <= 0) {
      unknownLnkList = udbl.getUnknownDBLinksCollection();
    } else {
      unknownLnkList = udbl.getFilteredUnknownDBLinksCollection();
    }
    int igCnt = 0;
    // Each link is ignored on its own. A failure is recorded in errors and does not stop the rest;
    // only successes are counted.
    for (int i = 0; i < selectedIndices.length; ++i) {
      DBLink lnk = (DBLink)unknownLnkList.get(selectedIndices[i]);
      if (!bean.ignoreDBLink(pageInfo, lnk, errors, success)) continue;
      ++igCnt;
    }
    if (errors.size() > 0) {
      request.setAttribute("errors", errors);
    }
    success.put(this.m_rb.getString("LINKS_IGNORED"), String.valueOf(igCnt));
    request.setAttribute("info", success);
    // The list is rebuilt and the filter cleared after ignoring, so the page no longer shows the
    // ignored links.
    bean.updateUnknownDBLinksList();
    this.clearUnknownLinkFilter(bean);
    return DBLINK_PAGE;
  }

  /**
   * Builds the override page for the selected databases in two passes. The first pass fills the
   * override list, and populate() then lays out its rows. The second pass writes the credential
   * lookup URL into column 7 of row i. Row i is the i-th selected database.
   */
  protected String onOverride(PageInfo pageInfo) {
    DB db;
    String credOption;
    if (s_log.isDebugEnabled()) {
      s_log.debug("##### scnViewerController:: onOverride :: IN ");
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    ServletRequestDataSet dset = new ServletRequestDataSet(request, "dbListTable");
    DBLinkViewerBean bean = (DBLinkViewerBean)this.getBean(pageInfo);
    DBList dbl = bean.getDbUIList();
    HashMap dbMap = bean.getDbMap();
    // An empty string is returned here rather than a page, when the bean has no database list or
    // map.
    if (dbl == null || dbMap == null) return "";
    int[] selectedIndices = this.getSelectedIndices(dset, dbl);
    if (selectedIndices.length <= 0) {
      Hashtable<String, String> errors = new Hashtable<String, String>();
      errors.put(this.m_rb.getString("NO_SELECTION"), this.m_rb.getString("NO_SELECTION_INFO"));
      request.setAttribute("errors", errors);
      return this.getResultsPage(pageInfo);
    }
    EMConnection repConn = null;
    try {
      ServletContext svltCtx = request.getSession().getServletContext();
      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(svltCtx, ConnectionService.class.getName());
      repConn = (EMConnection)connSrv.getConnection(request);
    }
    catch (Exception ex) {
      String msg = ex.getMessage();
      Hashtable<String, String> errors = new Hashtable<String, String>();
      errors.put(this.m_rb.getString("EXCEPTION"), msg);
      request.setAttribute("errors", errors);
      return this.getResultsPage(pageInfo);
    }
    OverrideDBList ob = bean.getOverrideDBUIList();
    ArrayList<String> commonDBNamedCreds = null;
    // The override list is reset on each request, so only the current selection appears. The
    // common credential list is fetched once and then reused from the list.
    ob.reset();
    if (ob.getCommonDBCredList() == null) {
      commonDBNamedCreds = DBLinkUtil.getCredsList(null, "oracle_database", "oracle_database", null);
      ob.setCommonDBCredList(commonDBNamedCreds);
    } else {
      commonDBNamedCreds = ob.getCommonDBCredList();
    }
    new ArrayList<String>();
    int i = 0;
    while (i < selectedIndices.length) {
      String selDB = (String)dbl.getDataAt(selectedIndices[i], 0);
      String selDBType = (String)dbl.getDataAt(selectedIndices[i], 2);
      String key = ScnViewerCommandHandler.getDBMapKey(selDB, selDBType);
      if (dbMap.containsKey(key)) {
        db = (DB)dbMap.get(key);
        String pConn = db.getNewMappedConnStr();
        // Credentials and properties are loaded only when no connect string has been mapped yet,
        // so an existing mapping is kept.
        if (pConn == null || pConn.equals("")) {
          ScnViewerCommandHandler.setTargetCredsAndProps(repConn, db);
        }
        // A separate DB is filled in for the page, so edits on the override page do not change the
        // entries in the map.
        DB dbBean = new DB();
        dbBean.setTargetName(db.getTargetName());
        ArrayList<String> dbNamedCreds = null;
        dbNamedCreds = !db.getIsEMTarget() ? DBLinkUtil.getCredsList(null, db.getTargetType(), "oracle_database", null) : DBLinkUtil.getCredsList(db.getTargetName(), db.getTargetType(), "oracle_database", null);
        // The placeholder "no selection" entry is removed from the choices offered for this
        // database.
        dbNamedCreds.remove(this.m_rb.getString("NO_SELECTION_ITEM"));
        dbBean.setDbNamedCreds(dbNamedCreds);
        dbBean.setDbCredName(db.getDbCredName());
        dbBean.setNewMappedConnStr(db.getNewMappedConnStr());
        dbBean.setScnMetricData(db.getScnMetricData());
        dbBean.setUseOverrideRate(db.getUseOverrideRate());
        dbBean.setHealthRateParam(db.getHealthRateParam());
        dbBean.setTnsAdminLoc(db.getTnsAdminLoc());
        dbBean.setTargetType(db.getTargetType());
        dbBean.setVersion(db.getVersion());
        dbBean.setIsEMTarget(db.getIsEMTarget());
        ob.getdbList().add(dbBean);
      }
      ++i;
    }
    ob.populate();
    i = 0;
    while (i < selectedIndices.length) {
      credOption = null;
      String selDB = (String)dbl.getDataAt(selectedIndices[i], 0);
      String selDBType = (String)dbl.getDataAt(selectedIndices[i], 2);
      String key = ScnViewerCommandHandler.getDBMapKey(selDB, selDBType);
      if (dbMap.containsKey(key)) {
        db = (DB)dbMap.get(key);
        // Databases that are not EM targets get the common credential page with no target name; EM
        // targets get credentials for their own target.
        if (!db.getIsEMTarget()) {
          credOption = this.getCredLovURL(pageInfo, ADD_COMMON_DB_NAMED_CRED, i, targetName, targetType, null, db.getTargetType(), "override");
          ob.putDataAt(i, 7, credOption);
        } else {
          credOption = this.getCredLovURL(pageInfo, ADD_DB_NAMED_CRED, i, targetName, targetType, db.getTargetName(), db.getTargetType(), "override");
          ob.putDataAt(i, 7, credOption);
        }
      }
      ++i;
    }
    this.setMyCachedObject(pageInfo, "overrideDBUI", ob);
    return OVERIDE_PAGE;
  }

  /**
   * Defaults the third argument to true.
   */
  protected void saveOverrideDetails(PageInfo pageInfo, Hashtable<String, String> errors) {
    this.saveOverrideDetails(pageInfo, errors, true);
  }
}
