/*
 * Drives a multi-page flow over a per-flow bean (DBJobObject) kept in a session cache compartment.
 * handleRequest first runs a role check, then handleEvent reads the request's "event" parameter
 * and sends it to the cancel, goto, sort, finish, start or apply handler, or else to the onEvent
 * hook. The current page-name index is cached as a string and the page sequence number lives on
 * the bean. handleNext pushes (sequence, index) pairs onto the bean's prevPageIndices stack and
 * handlePrev pops them. Cache keys are scoped by the "sname" and "oname" request parameters, so
 * the set, get and remove paths must build keys the same way.
 */
package oracle.sysman.db.util;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.Compartment;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.adm.security.dv.util.DVRolesCheckUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

import org.apache.log4j.Category;

/**
 * Subclasses plug in through the hooks that return null, 0 or nothing here, such as onNext,
 * onEvent, getDefaultPage and getDataSourceBean.
 */
public abstract class DBJobController extends RootController
{
  /**
   * Debug output goes to the "em.jobs" category, and most calls are guarded by isDebugEnabled so
   * message strings are only built when needed.
   */
  private static final Category m_logger = Category.getInstance("em.jobs");
  /**
   * Request attribute name for a pending forward; getPageForward and setPageForward use the same
   * literal "fwdRqd".
   */
  static final String PAGE_FORWARD_ATTR = "fwdRqd";

  protected void setCachedObject(PageInfo pageInfo, String key, Object value)
  {
    String newkey = "";
    if (pageInfo.getServletRequest().getParameter("sname") != null) {
      newkey = key + "@@" + pageInfo.getServletRequest().getParameter("sname");
    }

    if (pageInfo.getServletRequest().getParameter("oname") != null) {
      if (newkey.equals(""))
        newkey = key + "@@" + pageInfo.getServletRequest().getParameter("oname");
      else {
        newkey = newkey + "@@" + pageInfo.getServletRequest().getParameter("oname");
      }
      // With oname present the entry goes under the composite key, which getCachedObject(PageInfo,
      // String) rebuilds the same way.
      super.setCachedObject(pageInfo, newkey, value);
    }
    else {
      // Without oname any sname suffix is dropped and the plain key is used.
      super.setCachedObject(pageInfo, key, value);
    }
  }

  /**
   * Same key scoping as setCachedObject, but it writes into the compartment of the given class
   * name instead of this controller's.
   */
  protected void setCachedObjectWithClassName(PageInfo pageInfo, String className, String key, Object value) {
    String newkey = "";
    if (pageInfo.getServletRequest().getParameter("sname") != null) {
      newkey = key + "@@" + pageInfo.getServletRequest().getParameter("sname");
    }

    if (pageInfo.getServletRequest().getParameter("oname") != null) {
      if (newkey.equals(""))
        newkey = key + "@@" + pageInfo.getServletRequest().getParameter("oname");
      else {
        newkey = newkey + "@@" + pageInfo.getServletRequest().getParameter("oname");
      }
      RootController.setCachedObject(pageInfo, className, newkey, value);
    }
    else {
      RootController.setCachedObject(pageInfo, className, key, value);
    }
  }

  /**
   * Uses the inherited CACHE_EXPIRATION_TIME as the expiry argument.
   */
  protected void removeCachedObject(PageInfo pageInfo, String key)
  {
    removeCachedObject(pageInfo, key, CACHE_EXPIRATION_TIME);
  }

  /**
   * Repeats the set path's key rule so the removal hits the same entry that was stored.
   */
  protected void removeCachedObject(PageInfo pageInfo, String key, int cacheExpirationTime)
  {
    String newkey = "";
    if (pageInfo.getServletRequest().getParameter("sname") != null) {
      newkey = key + "@@" + pageInfo.getServletRequest().getParameter("sname");
    }

    if (pageInfo.getServletRequest().getParameter("oname") != null) {
      if (newkey.equals(""))
        newkey = key + "@@" + pageInfo.getServletRequest().getParameter("oname");
      else {
        newkey = newkey + "@@" + pageInfo.getServletRequest().getParameter("oname");
      }
      super.removeCachedObject(pageInfo, newkey, cacheExpirationTime);
    }
    else {
      super.removeCachedObject(pageInfo, key, cacheExpirationTime);
    }
  }

  /**
   * Rebuilds the scoped key exactly as setCachedObject does; if the two rules drift apart, lookups
   * silently return null.
   */
  protected Object getCachedObject(PageInfo pageInfo, String key)
  {
    String newkey = "";
    if (pageInfo.getServletRequest().getParameter("sname") != null) {
      newkey = key + "@@" + pageInfo.getServletRequest().getParameter("sname");
    }

    if (pageInfo.getServletRequest().getParameter("oname") != null) {
      if (newkey.equals(""))
        newkey = key + "@@" + pageInfo.getServletRequest().getParameter("oname");
      else {
        newkey = newkey + "@@" + pageInfo.getServletRequest().getParameter("oname");
      }
    }

    Object retval = null;
    // Only oname decides which key is read, matching the store path, where an sname without oname
    // also falls back to the plain key.
    if (pageInfo.getServletRequest().getParameter("oname") == null)
      retval = super.getCachedObject(pageInfo, key);
    else {
      retval = super.getCachedObject(pageInfo, newkey);
    }

    return retval;
  }

  /**
   * Reads from the compartment named by the runtime class and skips the sname/oname scoping, so it
   * only finds entries stored under the plain key.
   */
  protected Object getCachedObject(HttpServletRequest request, String key)
  {
    return getCachedObject(request, getClass().getName(), key);
  }

  /**
   * request.getSession() creates a session if none exists, so this lookup never runs without one.
   */
  public static Object getCachedObject(HttpServletRequest request, String className, String key)
  {
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    return getCachedObject(context, request, className, key);
  }
  /**
   * The compartment key comes from the request and class name through getCompartmentKey; the value
   * is then read from that compartment.
   */
  public static Object getCachedObject(ServletContext context, HttpServletRequest request, String className, String key) {
    String compartmentKey = getCompartmentKey(request, className);
    Compartment compartment = getCompartment(context, request, compartmentKey);
    return compartment.get(key);
  }

  protected static Compartment getCompartment(PageInfo pageInfo, String compartmentKey) {
    return getCompartment(pageInfo.getServletContext(), pageInfo.getServletRequest(), compartmentKey);
  }

  public static Compartment getCompartment(ServletContext context, HttpServletRequest request, String compartmentKey) {
    return getCompartment(context, request, compartmentKey, CACHE_EXPIRATION_TIME);
  }
  /**
   * Creates the compartment on first access and stores it in the CacheManager with the given
   * expiry. Only on that first creation is the key also registered with the metadata connection
   * for the request's target and type, and only when a connection is found.
   */
  public static Compartment getCompartment(ServletContext context, HttpServletRequest request, String compartmentKey, int cacheExpirationTime) {
    HttpSession session = request.getSession();
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
    Compartment compartment = (Compartment)cacheManager.getCachedObject(session, compartmentKey);
    if (compartment == null) {
      compartment = new Compartment(compartmentKey);
      cacheManager.setCachedObject(session, compartmentKey, compartment, cacheExpirationTime);

      String target = request.getParameter("target");
      String targetType = request.getParameter("type");
      DBMetaConnection cxn = getMetaConnection(context, request, target, targetType);
      if (cxn != null)
        cxn.addCacheKey(compartmentKey);
    }
    return compartment;
  }

  /**
   * Default returns null, which makes handleEvent fall back to getNewPage.
   */
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    return null;
  }

  /**
   * Asks onNext for the next page index. When it differs from the current one, the current
   * (sequence, index) pair is pushed and the sequence is bumped; for example, seq 2, index 5 and
   * onNext returning 7 push (2,5), set seq 3 and index 7, and return pageNames[7]. When it is the
   * same, nothing is pushed and the current page name is returned.
   */
  protected String handleNext(PageInfo pageInfo)
    throws ServletException, IOException
  {
    DBJobObject bean = (DBJobObject)getBean(pageInfo);
    ArrayList prevPageIndices = bean.prevPageIndices;

    int currPageNameIdx = getPageNameIndex(pageInfo);
    int currPageSeq = getPageSequence(pageInfo);
    int nextPageNameIdx = onNext(pageInfo, currPageNameIdx);
    if (nextPageNameIdx != currPageNameIdx) {
      prevPageIndices.add(new DBJobPageInfo(currPageSeq, currPageNameIdx));
      // Re-reading after onNext keeps any sequence change onNext made, such as a jumpToNextNStep
      // call, and then adds one more.
      int nextPageSeq = getPageSequence(pageInfo);
      nextPageSeq++;
      setPageSequence(pageInfo, nextPageSeq);
      setPageNameIndex(pageInfo, nextPageNameIdx);
    }

    return DBJobParams.pageNames[nextPageNameIdx];
  }

  /**
   * Pops the most recent entry pushed by handleNext and restores both its sequence and page index.
   * It needs a non-empty stack, because remove(size() - 1) on an empty list throws
   * IndexOutOfBoundsException.
   */
  protected String handlePrev(PageInfo pageInfo)
    throws ServletException, IOException
  {
    DBJobObject bean = (DBJobObject)getBean(pageInfo);
    ArrayList prevPageIndices = bean.prevPageIndices;
    prevPageIndices.size();
    DBJobPageInfo jobPageInfo = (DBJobPageInfo)prevPageIndices.remove(prevPageIndices.size() - 1);
    int prevSeq = jobPageInfo.getPageSeq();
    int prevPageNameIdx = jobPageInfo.getPageIndex();
    setPageSequence(pageInfo, prevSeq);
    setPageNameIndex(pageInfo, prevPageNameIdx);
    return DBJobParams.pageNames[prevPageNameIdx];
  }

  /**
   * Default sends every Next to page index 0, so subclasses with more than one page override this.
   */
  protected int onNext(PageInfo pageInfo, int nextPageNameIdx)
    throws ServletException, IOException
  {
    return 0;
  }
  /**
   * The flow bean lives under "defaultBean", scoped by sname and oname through getCachedObject.
   */
  protected Object getBean(PageInfo pageInfo) {
    return getCachedObject(pageInfo, "defaultBean");
  }

  protected Object getBean(HttpServletRequest request) {
    return getCachedObject(request, "defaultBean");
  }

  protected Object getScheduleBean(PageInfo pageInfo) {
    return getCachedObject(pageInfo, getScheduleBeanName());
  }
  /**
   * Overridable name of the cache entry that getScheduleBean reads; onSubmitForm binds request
   * values into it.
   */
  protected String getScheduleBeanName() {
    return "scheduleBean";
  }

  /**
   * Defaults to no container-to-PDB switch.
   */
  protected void initializeBean(DBJobObject bean, PageInfo pageInfo)
  {
    initializeBean(bean, pageInfo, false);
  }

  /**
   * With the switch on and a container target, it substitutes a PDB taken from cmeTarget/cmeType,
   * or, when cmeTarget is absent, from the session's PDBContainerCache current container. A null
   * or empty PDB name keeps the original target, and a PDBException is printed while the original
   * target is still used.
   */
  protected void initializeBean(DBJobObject bean, PageInfo pageInfo, boolean pdbTargetSwitch)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // getSession(true) makes sure a session exists for the container checks and the PDB cache.
    HttpSession session = request.getSession(true);
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    if (m_logger.isDebugEnabled()) {
      m_logger.debug("DBJobController.initializeBean: targetName=" + targetName + ", targetType=" + targetType);
    }

    try {
      if ((pdbTargetSwitch) && (TargetUtils.isContainerType(targetName, targetType, session))) {
        String pdbName = request.getParameter("cmeTarget");

        String pdbType = request.getParameter("cmeType");
        if (m_logger.isDebugEnabled()) {
          m_logger.debug("DBJobController.initializeBean: pdbName=" + pdbName + ", pdbType=" + pdbType);
        }

        if (pdbName == null)
        {
          PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
          PluggableDB curPDB = pdbCache.getCurrentContainer(targetName, targetType);
          if (curPDB != null)
          {
            pdbName = curPDB.getTargetName();
            pdbType = curPDB.getTargetType();
            if (m_logger.isDebugEnabled()) {
              m_logger.debug("DBJobController.initializeBean: curPDB.pdbName=" + pdbName + ", curPDB.pdbType=" + pdbType);
            }
          }
        }

        if ((pdbName != null) && (!pdbName.isEmpty()))
        {
          // The bean gets the container's own name and type before they are overwritten with the
          // PDB's.
          bean.cdbTargetSwitch(targetName, targetType);

          targetName = pdbName;
          targetType = pdbType;
        }
      }
    } catch (PDBException e) {
      e.printStackTrace();
    }

    initializeBean(bean, pageInfo, targetName, targetType, request);
  }

  /**
   * Fills the bean with the target connection, the repository connection, the target credentials
   * and the EM user. When no role is stored, the role defaults to "sysdba".
   */
  private void initializeBean(DBJobObject bean, PageInfo pageInfo, String targetName, String targetType, HttpServletRequest request)
  {
    EMConnection con = getEMConnection(pageInfo);
    // This can be null because getRepositoryConnection swallows SQLException; the bean receives it
    // as is.
    EMConnection repConn = getRepositoryConnection(pageInfo);

    m_logger.debug("private DBJobController.initializeBean: targetName=" + targetName + ", targetType=" + targetType);

    String dbUserName = DBLoginUtil.getUsername(pageInfo);
    String dbPassword = DBLoginUtil.getPassword(pageInfo);

    String role = DBLoginUtil.getRole(pageInfo);
    if (role == null)
    {
      role = "sysdba";
    }
    bean.initialize(con, repConn, targetName, targetType);
    bean.setTargetUserName(dbUserName);
    bean.setTargetPassword(dbPassword);
    bean.setTargetRole(role);
    bean.setEMUserName(LoginUtil.getUserName(request));
    bean.setOMSPerlPath(pageInfo);
  }

  /**
   * A null here makes getSourceObject return null, so goto and sort requests naming a table source
   * do nothing beyond form binding.
   */
  protected Object getDataSourceBean(PageInfo pageInfo) {
    return null;
  }

  /**
   * The request attribute serves the page rendered in this request, while the cache entry carries
   * the bean to later requests.
   */
  protected void setBean(PageInfo pageInfo, Object bean) {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("defaultBean", bean);
    setCachedObject(pageInfo, "defaultBean", bean);
  }

  /**
   * Clears both copies that setBean writes, using the same scoped key.
   */
  protected void resetBean(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.removeAttribute("defaultBean");
    removeCachedObject(pageInfo, "defaultBean");
  }

  /**
   * The sequence is kept on the bean, so these accessors need a cached bean; getBean returning
   * null causes a NullPointerException.
   */
  protected int getPageSequence(PageInfo pageInfo) {
    DBJobObject bean = (DBJobObject)getBean(pageInfo);
    return bean.getPageSequence();
  }

  protected void setPageSequence(PageInfo pageInfo, int pageSeq) {
    DBJobObject bean = (DBJobObject)getBean(pageInfo);
    bean.setPageSequence(pageSeq);
  }

  /**
   * The index is cached as a decimal string and -1 means none is stored. Callers that index
   * DBJobParams.pageNames with it therefore need an index set first.
   */
  protected int getPageNameIndex(PageInfo pageInfo) {
    String pageNameIdx = (String)getCachedObject(pageInfo, "pageNameIndex");

    if (pageNameIdx == null) {
      return -1;
    }
    return Integer.parseInt(pageNameIdx);
  }

  protected void setPageNameIndex(PageInfo pageInfo, int pageNameIdx)
  {
    setCachedObject(pageInfo, "pageNameIndex", Integer.toString(pageNameIdx));
  }

  /**
   * Sequences start at 1.
   */
  protected void resetPageSequence(PageInfo pageInfo) {
    setPageSequence(pageInfo, 1);
  }

  protected String getDefaultPage() {
    return null;
  }

  /**
   * Reads the property named by the request's "source" parameter off the data source bean through
   * BeanUtils; the result is a table data source for goto and sort.
   */
  protected Object getSourceObject(PageInfo pageInfo, String source) throws IntrospectionException, InvocationTargetException, IllegalAccessException
  {
    Object bean = getDataSourceBean(pageInfo);
    if (bean == null) {
      return null;
    }
    return BeanUtils.readBeanProperty(bean, source);
  }

  protected void onGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
  }

  /**
   * Forwards to the request's cancelURL only when isLocalRedirect accepts it; otherwise the
   * forward path is the empty string. The forward is left in the request attribute and picked up
   * by handleEvent, and the null return has no effect there.
   */
  protected String onCancel(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String cancelurl = "";

    String requestedUrl = request.getParameter("cancelURL");
    if ((requestedUrl != null) && (isLocalRedirect(requestedUrl, request))) {
      cancelurl = requestedUrl;
    }

    setPageForward(pageInfo, new PageForward(cancelurl, true));

    return null;
  }

  private static boolean isLocalRedirect(String url, HttpServletRequest request)
  {
    URI uri;
    try {
      uri = new URI(url.trim());
    }
    catch (URISyntaxException e) {
      return false;
    }
    String scheme = uri.getScheme();
    if ((scheme == null) && (uri.getRawAuthority() == null)) {
      // Also rejects any trimmed string starting with "//" that still parsed without an authority.
      return !url.trim().startsWith("//");
    }
    if ((scheme == null) || ((!scheme.equalsIgnoreCase("http")) && (!scheme.equalsIgnoreCase("https")))) {
      return false;
    }
    String host = uri.getHost();
    return (host != null) && (host.equalsIgnoreCase(request.getServerName()));
  }

  /**
   * Shared repository connection from the ConnectionService. SQLException is printed and null is
   * returned, so callers must tolerate null.
   */
  protected EMConnection getRepositoryConnection(PageInfo pageInfo)
  {
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
    EMConnection conn = null;
    try {
      conn = (EMConnection)connSrv.getConnection(pageInfo.getServletRequest());
    }
    catch (SQLException e) {
      e.printStackTrace();
    }
    return conn;
  }

  /**
   * Same as getRepositoryConnection but asks the service for a private connection, with the same
   * null on SQLException.
   */
  protected EMConnection getPrivateRepConnection(PageInfo pageInfo) {
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
    EMConnection conn = null;
    try {
      conn = (EMConnection)connSrv.getPrivateConnection(pageInfo.getServletRequest());
    }
    catch (SQLException e) {
      e.printStackTrace();
    }
    return conn;
  }

  protected EMConnection getEMConnection(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    return LoginController.getEMConnection(request);
  }

  /**
   * Copies request parameters onto the bean and, if the bean reports a schedule bean in use, onto
   * that too, collecting binding errors in one table. Binding errors are returned before
   * validation; Validation beans are validated only when binding succeeded. It returns null only
   * when no bean exists, and an empty table means success.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo) {
    Object bean = getBean(pageInfo);
    if (bean == null) {
      return null;
    }

    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errors = new Hashtable();
    BeanUtils.setPropertiesFromRequest(bean, request, errors);

    if ((bean instanceof DBJobObject) && (((DBJobObject)bean).isScheduleBeanInUse()))
    {
      ScheduleBean schBean = (ScheduleBean)getScheduleBean(pageInfo);
      if (schBean != null)
      {
        BeanUtils.setPropertiesFromRequest(schBean, request, errors);
      }

    }

    if (getCachedObject(pageInfo, "pageNameIndex") != null) {
    }
    // Runs before the error check, so subclasses adjust checkbox state even when binding failed.
    setCheckBoxes(pageInfo, getPageNameIndex(pageInfo));

    if ((errors != null) && (!errors.isEmpty())) {
      return errors;
    }

    if ((bean instanceof Validation)) {
      ((Validation)bean).validate(errors);

      if ((errors != null) && (!errors.isEmpty())) {
        // Header and body texts are added only when validation found errors, so an empty table
        // still means success.
        errors.put("titleText", "Validation Error");
        errors.put("mainText", "Examine and correct the following error(s), then retry the operation:");
      }

    }

    return errors;
  }

  /**
   * Hook, called with the current page index after each form binding.
   */
  protected void setCheckBoxes(PageInfo pageInfo, int pageNameIdx)
  {
  }

  /**
   * Exposes the connection and the cancel URL to the page being rendered.
   */
  protected void setRequestAttributes(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();

    request.setAttribute("emConnection", getEMConnection(pageInfo));
    request.setAttribute("cancelURL", getCancelURL(pageInfo));
  }

  /**
   * Returns the forward set during this request, such as the one onCancel sets; handleEvent gives
   * it priority over any page name.
   */
  protected PageForward getPageForward(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    return (PageForward)request.getAttribute("fwdRqd");
  }

  protected void setPageForward(PageInfo pageInfo, PageForward pageFwd) {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("fwdRqd", pageFwd);
  }

  /**
   * Used by handleEvent whenever a handler returns null.
   */
  protected String getNewPage(PageInfo pageInfo) {
    return getDefaultPage();
  }

  /**
   * Removes the cached bean and then calls resetPageSequence and setDBCredRef on getBean's result.
   * getBean must therefore yield a fresh bean at that point, or these calls fail with a
   * NullPointerException.
   */
  protected String handleStart(PageInfo pageInfo)
    throws ServletException, IOException
  {
    resetBean(pageInfo);
    resetPageSequence(pageInfo);

    DBJobObject obj = (DBJobObject)getBean(pageInfo);

    obj.setDBCredRef();

    return getDefaultPage();
  }

  /**
   * Binds the form and, if not already on the last sequence, advances once and then forces the
   * sequence to the maximum. For example, max 4 and current 2 run handleNext (seq 3) and then set
   * 4. It returns null so handleEvent uses getNewPage.
   */
  protected String handleFinish(PageInfo pageInfo)
    throws ServletException, IOException
  {
    onSubmitForm(pageInfo);
    DBJobObject obj = (DBJobObject)getBean(pageInfo);

    int maxPageSeq = obj.getMaxPageSequence();

    if (maxPageSeq != getPageSequence(pageInfo)) {
      handleNext(pageInfo);
      setPageSequence(pageInfo, maxPageSeq);
    }

    return null;
  }

  /**
   * With source "tableNav", "value" is a target sequence number and the move is a single Next or
   * Prev step whatever the distance. For example, with bean seq 3, value 6 runs one handleNext and
   * value 1 runs one handlePrev. Any other source names a table whose first visible row is set.
   */
  protected String handleGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    onSubmitForm(pageInfo);
    onGoto(pageInfo);

    if (m_logger.isDebugEnabled()) {
      m_logger.debug("DBJobController.handleGoto");
    }
    try
    {
      String source = request.getParameter("source");
      if ((source == null) || (source.equals(""))) {
        return null;
      }

      if (source.equals("tableNav")) {
        int currSeqFromBean = getPageSequence(pageInfo);
        String seq = request.getParameter("pageSeq");
        int currSeqFromRequest;
        // Without pageSeq in the request, the bean's sequence stands in for it.
        if (seq != null)
          currSeqFromRequest = Integer.valueOf(request.getParameter("pageSeq")).intValue();
        else {
          currSeqFromRequest = currSeqFromBean;
        }
        String newValue = request.getParameter("value");
        int newIntValue = Integer.parseInt(newValue);
        // Matching either the bean's or the request's sequence keeps the current page, which
        // absorbs a stale request pageSeq. For example, request 2, bean 3 and value 3 stay put.
        if ((currSeqFromBean == newIntValue) || (currSeqFromRequest == newIntValue))
        {
          return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        }
        // A forward move needs value to exceed both sequences. For example, request 1, bean 3 and
        // value 2 stay on the current page instead of advancing.
        if (newIntValue > currSeqFromRequest) {
          if (newIntValue > currSeqFromBean)
          {
            return handleNext(pageInfo);
          }
          return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        }
        // Backward moves compare only with the bean's sequence.
        if (newIntValue < currSeqFromBean)
          return handlePrev(pageInfo);
        return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
      }

      Object sourceObject = getSourceObject(pageInfo, source);

      if (sourceObject == null) {
        return null;
      }

      TableUIDataSource tableUIDataSource = (TableUIDataSource)sourceObject;

      String value = request.getParameter("value");
      if ((value != null) && (!value.equals(""))) {
        // "value" is 1-based and the table row index is 0-based, so value 1 shows from row 0.
        int rowIndex = Integer.parseInt(value) - 1;
        tableUIDataSource.setIndexOfFirstVisibleRow(rowIndex);
      }

      return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
    } catch (Exception e) {
      e.printStackTrace();

      throw new ServletException(e.toString());
    }
  }

  /**
   * Binds the form, then sorts the named two-dimensional source by the column in "value". The page
   * name is computed before the try block, so a missing page index fails here rather than being
   * wrapped.
   */
  protected String handleSort(PageInfo pageInfo)
    throws ServletException, IOException
  {
    onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String defaultPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];

    try
    {
      String source = request.getParameter("source");
      if ((source == null) || (source.equals(""))) {
        return defaultPage;
      }

      Object sourceObject = getSourceObject(pageInfo, source);

      if (sourceObject == null) {
        return defaultPage;
      }
      if ((sourceObject instanceof TwoDDataSource)) {
        TwoDDataSource twoDDataSource = (TwoDDataSource)sourceObject;

        String value = request.getParameter("value");
        if ((value != null) && (!value.equals(""))) {
          int columnIndex = Integer.parseInt(value);
          String state = request.getParameter("state");
          // The flag passed is true unless "state" is exactly "ascending".
          twoDDataSource.sort(columnIndex, (state == null) || (!state.equals("ascending")));

          if ((twoDDataSource instanceof TableUIDataSource))
            ((TableUIDataSource)twoDDataSource).setIndexOfFirstVisibleRow(0);
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new ServletException(e.toString());
    }

    return defaultPage;
  }

  protected String onApply(PageInfo pageInfo)
    throws ServletException, IOException
  {
    return null;
  }

  /**
   * A non-null result here makes handleEvent return at once, before any event dispatch or form
   * handling.
   */
  protected PageForward getPageForwardForProgressPage(PageInfo pageInfo, String event) {
    return null;
  }

  /**
   * The role check runs before any page handling, and a non-null forward from it replaces the
   * normal request processing.
   */
  public PageForward handleRequest(String path, Map properties, Map queryParams, ServletContext context, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
  {
    PageInfo pageInfo = new PageInfo(path, properties, queryParams, context, request, response);
    PageForward pgFwd = null;

    pgFwd = DVRolesCheckUtil.checkDVRoles(pageInfo, getEMConnection(pageInfo));

    if (pgFwd != null) {
      return pgFwd;
    }
    return super.handleRequest(path, properties, queryParams, context, request, response);
  }

  /**
   * Dispatches the event, then decides the outcome in order: a pending forward wins, with a null
   * path replaced by the sessionTimeout redirect. Next, a null page falls back to getNewPage, and
   * a failed validateFileNameState redirects to sessionTimeout. Otherwise it sets the file name
   * and request attributes and returns null.
   */
  protected PageForward handleEvent(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (m_logger.isDebugEnabled()) {
      m_logger.debug("## ENTERING HANDLEVENT...");
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");

    PageForward pageForward = getPageForwardForProgressPage(pageInfo, event);
    if (pageForward != null) {
      return pageForward;
    }

    if (event == null)
    {
      // A missing event becomes "" and so reaches the cache-timeout check and then onEvent.
      event = "";
    }

    if (m_logger.isDebugEnabled()) {
      m_logger.debug("## " + getClass().getName() + ": event=\"" + event + "\"");
    }

    String newPage = null;
    if (event.equals("cancel"))
      newPage = onCancel(pageInfo);
    else if (event.equals("goto"))
      newPage = handleGoto(pageInfo);
    else if (event.equals("sort"))
      newPage = handleSort(pageInfo);
    else if (event.equals("finish"))
      newPage = handleFinish(pageInfo);
    else if (event.equals("start"))
      newPage = handleStart(pageInfo);
    else if (event.equals("apply"))
      newPage = onApply(pageInfo);
    else if (handleCacheMgrTimeout(pageInfo, request.getParameter("otype")))
      newPage = null;
    else {
      newPage = onEvent(event, pageInfo);
    }
    if (m_logger.isDebugEnabled()) {
      m_logger.debug("## 1. newPage = " + newPage);
    }
    PageForward pageFwd = getPageForward(pageInfo);
    if (pageFwd != null) {
      if (pageFwd.getPath() == null) {
        return new PageForward(request.getContextPath() + "/console/database/sessionTimeout", true);
      }

      return pageFwd;
    }
    if (newPage == null) {
      newPage = getNewPage(pageInfo);
    }

    if (!validateFileNameState(newPage, pageInfo)) {
      // Before redirecting, the main error text is cached under "sessionctrller_mainerrorkey", and
      // the target and type parameters are appended to the URL.
      if (request.getAttribute("errors") != null) {
        Hashtable errors = (Hashtable)request.getAttribute("errors");
        setCachedError(pageInfo, "sessionctrller_mainerrorkey", errors.get("mainText"));
      }

      return new PageForward(ParamUtil.appendParams(request.getContextPath() + "/console/database/sessionTimeout", "target,type", request), true);
    }

    if (m_logger.isDebugEnabled()) {
      m_logger.debug("## 2. newPage = " + newPage);
    }
    pageInfo.setFileName(newPage);
    setRequestAttributes(pageInfo);

    return null;
  }

  /**
   * Both a page name and a cached bean are required; losing the bean sends the user to the
   * sessionTimeout page.
   */
  protected boolean validateFileNameState(String fileName, PageInfo pageInfo) {
    return (fileName != null) && (getBean(pageInfo) != null);
  }

  protected String getSitemapPageNum() {
    return "4";
  }

  /**
   * Uses cmeTarget/cmeType only when both are non-empty; otherwise it uses the plain target and
   * type.
   */
  protected String getCancelURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = request.getParameter("cmeTarget");
    String type = request.getParameter("cmeType");
    if ((target == null) || (target.length() <= 0) || (type == null) || (type.length() <= 0))
    {
      target = request.getParameter("target");
      type = request.getParameter("type");
    }
    return getCancelURL(pageInfo, target, type);
  }

  /**
   * Builds a target home page URL only for "oracle_database", "rac_database" and "oracle_pdb"; any
   * other type yields the empty string.
   */
  protected String getCancelURL(PageInfo pageInfo, String target, String type)
  {
    String cancelURL = "";
    if ((type != null) && ((type.equals("oracle_database")) || (type.equals("rac_database")) || (type.equals("oracle_pdb"))))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      HashMap props = new HashMap();
      props.put("target", target);
      props.put("type", type);
      cancelURL = IntegrationManager.getTargetHomepageURL(pageInfo.getServletContext(), request, type, props);
    }

    return cancelURL;
  }

  /**
   * Empties the back stack, so a later handlePrev throws until something is pushed again.
   */
  protected void clearPrevPageIndices(PageInfo pageInfo) {
    DBJobObject bean = (DBJobObject)getBean(pageInfo);
    bean.prevPageIndices.clear();
  }

  protected void addPageIntoPrevPageIndices(PageInfo pageInfo, int pageSeq, int pageIndex) {
    addPageIntoPrevPageIndices(pageInfo, new DBJobPageInfo(pageSeq, pageIndex));
  }

  /**
   * Pushes an entry that a later handlePrev pops first.
   */
  protected void addPageIntoPrevPageIndices(PageInfo pageInfo, DBJobPageInfo p) {
    DBJobObject bean = (DBJobObject)getBean(pageInfo);
    bean.prevPageIndices.add(p);
  }

  /**
   * Shifts only the sequence number, leaving the page index and back stack alone. For example, seq
   * 2 with n 3 gives 5.
   */
  protected void jumpToNextNStep(PageInfo pageInfo, int n) {
    int pageSeq = getPageSequence(pageInfo);
    pageSeq += n;
    setPageSequence(pageInfo, pageSeq);
  }
}
