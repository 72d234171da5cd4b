/*
 * Serves the database-object admin pages by turning each request's "event" parameter into a page
 * name or a PageForward. handleRequest may first redirect to a PDB selector or return the result
 * of a roles check; otherwise handleEvent dispatches to create, edit, view, delete, show-SQL,
 * apply and job handlers. Every handler works on a "main bean", an AdminObject built from the
 * otype, sname and oname parameters through DBObjectDescriptors and AdminObjectFactory. That bean
 * is kept in the page cache under keys that getCachedKey suffixes with the schema and object name.
 * Handlers report back through request attributes such as "errors", "info" and "mainEmoBean", and
 * handleEvent finishes by validating the page and calling setRequestAttributes. Subclasses plug in
 * through hooks such as onEvent, getDefaultPage, getHelpTopic, getBean and onOperationsGo.
 */
package oracle.sysman.db.adm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.inst.TimePickerSegmentHandler;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.schm.SchemaMsg;
import oracle.sysman.db.rsc.stor.TmptbsgrpMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecListDescriptors;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.XmlInitHandler;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.eml.target.MultiTargetUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.CheckUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.ADFUrlUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.DBObjectsOperationsChoiceInfo;
import oracle.sysman.emo.adm.ErrorBean;
import oracle.sysman.emo.adm.ICDBContextCheck;
import oracle.sysman.emo.adm.JobObject;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.adm.olap.util;
import oracle.sysman.emo.adm.schema.DisplayContentsObject;
import oracle.sysman.emo.adm.schema.GrantObjectPrivs;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.index.Index;
import oracle.sysman.emo.adm.schema.srctype.trigger.Trigger;
import oracle.sysman.emo.adm.schema.table.Table;
import oracle.sysman.emo.adm.schema.table.XmlTypeTableAttributes;
import oracle.sysman.emo.adm.security.ConsumerGroupPriv;
import oracle.sysman.emo.adm.security.ConsumerGroupPrivList;
import oracle.sysman.emo.adm.security.Grantee;
import oracle.sysman.emo.adm.security.GranteeAttributes;
import oracle.sysman.emo.adm.security.ObjPriv;
import oracle.sysman.emo.adm.security.ObjPrivList;
import oracle.sysman.emo.adm.security.dirobject.DirObject;
import oracle.sysman.emo.adm.security.dirobject.DirObjectAttributes;
import oracle.sysman.emo.adm.security.dirobject.remote.HostCredLoginHelper;
import oracle.sysman.emo.adm.security.dv.util.DVRolesCheckUtil;
import oracle.sysman.emo.adm.security.role.Role;
import oracle.sysman.emo.adm.security.role.RoleAttributes;
import oracle.sysman.emo.adm.security.user.User;
import oracle.sysman.emo.adm.security.user.UserAttributes;
import oracle.sysman.emo.adm.storage.controlfile.Controlfile;
import oracle.sysman.emo.adm.storage.datafile.Datafile;
import oracle.sysman.emo.adm.storage.redoLog.RedoLogBean;
import oracle.sysman.emo.adm.storage.tablespace.Tablespace;
import oracle.sysman.emo.adm.storage.tmptbsgrp.TmptbsGroup;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.pagescope.DBPageScope;
import oracle.sysman.emo.db.pdb.pagescope.DBPageScopeManager;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.TargetAuthUtils;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.xdb.schema.XMLSchemaObject;
import oracle.sysman.targetauth.pdb.CDBURLInterceptor;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

import org.apache.log4j.Category;

/**
 * DBController
 *
 * The DBController controls access to properties of database beans and provides
 * routines for bean manipulation in a template.
 *
 */

public abstract class DBController extends RootController implements ICDBContextCheck
{

  // Common Data Members
  static final String EMCONNECTION_ATTR = oracle.sysman.emSDK.core.util.jdbc.EMConnection.class.getName();
  /**
   * The attribute name is the fully qualified class name plus a suffix.
   */
  public static final String LOGIN_REFERER_ATTR  = DBController.class.getName() + ".loginReferer";

  static final String DBCONTROLLER_ID = "DBController";
  /**
   * Evaluates to 900,000 milliseconds, that is 15 minutes.
   */
  static final int CACHE_EXPIRATION_TIME = 15 * 60 * 1000; // number of minutes * 60 seconds * 1000 millisecs

  /* Static members to support request logging and replay */

  static PrintStream requestLogFilePS = null;
  /**
   * Three states: null means openRequestLogFile has not run yet, and true or false is its result.
   * logRequestString and logRequestAction test it for null before they first write.
   */
  static Boolean enableRequestLog = null;
  /**
   * Set by openRequestLogFile from the "Separator" system property, with a comma as the default.
   * logRequestAction uses it to join POST parameter names and values.
   */
  static String separator = null;

  /**
   * Static, so one map is shared by this class and all its subclasses. getHelpMap creates it
   * lazily and subclasses fill it with key-to-topic pairs.
   */
  protected static Map m_sHelpMap = null;


  /* Root Credential Related String Constants */
  public static final String EMCREDENTIAL_HOST = "dbHostCred";
  public static final String EMCREDENTIAL_DATABASE = "databaseCred";

  /*Root Credential Event Related String Constants */
  public static final String EVENT_EMCREDENTIAL_HOST = "credseg_dbHostCred";
  /**
   * Credential segment events begin with these prefixes. handleEvent matches them with startsWith,
   * so suffixed event names still reach the credential branch.
   */
  public static final String EVENT_EMCREDENTIAL_DB = "credseg_databaseCred";

  // Support for context-sensitive help
  static final String SHOW_DDL_PAGE = "/database/showDDL";
  /**
   * The page names below are compared against the cached or session "pageName" in _getHelpTopic to
   * pick fixed help topics. SHOW_DDL_PAGE is also the page returned by handleShowDDL.
   */
  static final String DELETE_CONFIRM = "/database/confirmation";
  static final String DELETE_CONFIRM_WITH_OPTION = "/database/confirmationWithOptions";
  public static final String SHOW_SQL_PAGE = "/database/showSQL";


  static final String SHOW_DEPENDENCIES_PAGE = "/database/showdep/showDependencies";
  static final String SHOW_DEPENDENTS_PAGE = "/database/showdep/showDependents";

  // Common Parameter Lists

  static final String SEARCH_PG_PARAMS = "target,type,cmeTarget,cmeType,objectType,otype";

  /**
   * A comma-separated list of parameter names that ParamUtil.appendParams copies from the current
   * request into forward URLs, for example the session-timeout and search-redisplay redirects in
   * handleEvent.
   */
  public static final String DB_PARAMS = "target,type,cmeTarget,cmeType";



  // Initialization types (to tell which init method to call)
  protected static final int INITIALIZE_NONE = 0;
  /**
   * getBeanForInstantiation reads these values: INITIALIZE_NONE makes no initialize call,
   * INITIALIZE calls initialize(), and INITIALIZE_ALL calls initializeAll() on the DBObject.
   */
  protected static final int INITIALIZE = 1;
  protected static final int INITIALIZE_ALL = 2;


  /**
   * Sets the context-sensitive help topic and prepares the page data.
   */
  @Override
  protected PageForward prepareData(PageInfo pageInfo)
    throws IOException, ServletException
  {
    // set help Id/keyword for context-sensitive help
    setHelpTopic(pageInfo);
    // The help topic is placed on the request before the superclass prepares the page data.
    return super.prepareData(pageInfo);
  } // prepareData


    // Implementation of context-sensitive help


    private String _getHelpTopic(PageInfo pageInfo){

        // Resolves the topic in two tiers: four built-in utility pages map to fixed topics, and
        // every other page defers to the subclass's getHelpTopic.
        String helpTopic = null;
        HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
        HttpSession session = httpServletRequest.getSession(true);
        // The cached page name is checked before the session attribute. The cache key carries the
        // sname and oname suffixes, so the cached value is tied to the current object.
        String pageName = (String) getCachedObject(pageInfo, "pageName");
        if(pageName == null){
            pageName = (String) session.getAttribute("pageName");
        }
        // For example, a pageName of "/database/showSQL" yields "oemdba_consens_show_sql_page".
        // Any page not listed leaves helpTopic null, and the code falls through to getHelpTopic.
        if(pageName != null){
            if(pageName.equals(SHOW_DDL_PAGE)){
                helpTopic = "oemdba_consens_ddl_page";
            }
            else if(pageName.equals(SHOW_SQL_PAGE)){
                helpTopic = "oemdba_consens_show_sql_page";
            }
            else if(pageName.equals(SHOW_DEPENDENCIES_PAGE)){
                helpTopic = "oemdba_consens_show_dependencies_page";
            }
            else if(pageName.equals(SHOW_DEPENDENTS_PAGE)){
                helpTopic = "oemdba_consens_show_dependents_page";
            }
        }
        if(helpTopic == null){
            helpTopic = getHelpTopic(pageInfo);
        }
        return helpTopic;

    }


  /**
   * @return String Help topic relative to the current object type (Tablespace, DBUser, etc)
   */
  protected String getHelpTopic(PageInfo pageInfo)
   {
          // The base version returns null, so setHelpTopic moves on to the help-map lookup in
          // getDefaultHelpTopic.
          return null;
   }



     protected void setHelpTopic(PageInfo pageInfo)
     {
        String topic;
        // The order is: fixed utility pages, then the subclass topic, then the help-map default.
        // The topic can still be null when it is passed to Help.setHelpTopic.
        topic = _getHelpTopic(pageInfo);
        if (null == topic) {
          topic = getDefaultHelpTopic(pageInfo);
        }
        Help.setHelpTopic(pageInfo.getServletRequest(), topic);
     }

  /**
   * @return Map of key,topic pairs for simple cases where help topic is based only on which button is pressed
   */
  protected Map getHelpMap(PageInfo pageInfo) {
    // Created on first use and returned to every later caller. Because the field is static,
    // entries a subclass puts here are visible to every controller that extends this class.
    if (null == m_sHelpMap) {
      m_sHelpMap = new HashMap();
    }

    return m_sHelpMap;
  }

  /**
   * @return the value of the request's event parameter, used as help key
   */
  protected Object getHelpKey(PageInfo pageInfo) {
    // Returns null when pageInfo or its request is absent; otherwise returns the raw "event"
    // parameter, which may also be null.
    String key = null;
    if (null != pageInfo) {
      HttpServletRequest request = pageInfo.getServletRequest();
      if (null != request) {
        key = request.getParameter("event");
      }
    }

    return key;
  }

  protected String getDefaultHelpTopic(PageInfo pageInfo) {
    // A topic is produced only when the help map has entries and getDefaultHelpKey returns a key.
    // With the base getDefaultHelpKey, which returns null, the result is null whatever the map
    // holds.
    String topic = null;
    Map map = getHelpMap(pageInfo);
    if ((null != map) && (0 != map.size())) {
      String key = getDefaultHelpKey(pageInfo);
      if (null != key) {
        topic = (String)map.get(key);
      }
    }

    return topic;
  }

  protected String getDefaultHelpKey(PageInfo pageInfo) {
    // Subclasses return a key of the help map here, such as the event name obtained through
    // getHelpKey.
    return null;
  }

  /**
   * For use by subclass, which should override with customized functionality
   * <p>
   * This should handle the given <code>event</code> and initiate whatever processing
   * is required to handle the event
   *
   * @param  event  the name of the event passed in on the URL
   * @return the name of the next page, or null
   *
   * @see #onOperationsGo
   * @see #onCancel
   * @see #onApply
   * @see #onRevert
   * @see #onSubmitForm
   * @exception ServletException Servlet exception
   * @exception IOException IO exception
   */
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Returning null means no page was chosen. handleEvent then falls back to getNewPage, which by
    // default is getDefaultPage.
    return null;
  } // onEvent



  /*********************************************************
  *  Methods for bean accessibility
  *********************************************************/

  /*
   * getMainBean() returns the main bean for the current page
   * It is the bean cached with the key "mainEmoBean"
   * Subclasses that need more than one bean for a page
   * should override getBean() to return the main Bean
   */

  protected Object getMainBean(PageInfo pageInfo)
  {
    // The lookup goes through this class's getCachedObject, so the "mainEmoBean" key is suffixed
    // with the current sname and oname.
    HttpServletRequest request = pageInfo.getServletRequest();

        Object bean = getCachedObject(pageInfo, "mainEmoBean");

        boolean xmlInit = isXmlInitRequested(request);

        // On a normal request with nothing cached, the subclass's getBean is asked first and
        // _getBean is used only if it returns null. The result is then stored as the main bean for
        // later calls on the same object.
        if ( (!xmlInit) && bean == null) {
            // for the first time a main bean is requested.
            bean = getBean(pageInfo);
            if (bean == null) {  // check if getBean(pageInfo) is not overridden.
                bean = _getBean(pageInfo);
            }
            setCachedObject(pageInfo, "mainEmoBean", bean);
        } else if (bean == null) {
            bean = getXmlInitializedBean(pageInfo);
        }

    return bean;
  }

  /**
   * If your page contains more than one bean,
   * you should override this method so it returns the main bean
   *
   * But you should not cache the returned main bean,
   * this is done by getMainBean
   *
   * You MUST cache non-main beans in your method
   */
  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    // An XML-init request is one whose "initMethod" parameter is exactly "xml"; see
    // isXmlInitRequested.
    if (isXmlInitRequested(pageInfo)) {
      return getXmlInitializedBean(pageInfo);
    }
    else {
      return _getBean(pageInfo);
    }
  }



   /**
    *
    * @return an object to represent the default bean. The result is cached,
    *          so the bean only gets created once until it is removed from
    *          the cache.
    */

  private Object _getBean(PageInfo pageInfo)
  {
    // Looks in the cache under "defaultBean" first and then "objectBean" before building anything.
    // A single-bean page therefore reuses whichever of the two keys was set.
    HttpServletRequest request = pageInfo.getServletRequest();

    Object object = getCachedObject(pageInfo, "defaultBean");

    if (object == null)
    {
      // for pages that have only one bean
      object = getCachedObject(pageInfo, "objectBean");
    }

    if (object == null)
    {
      // A new bean is built for the current event. A successful result is stored under all three
      // keys so that getMainBean, getHeader and getXmlInitializedBean all find the same instance.
      // A null result is not cached, so the next call tries to build it again.
      String event = request.getParameter("event");
      object = getNewBean(pageInfo, event);
      if (object != null) // only cache if not null
      {
        setCachedObject(pageInfo, "defaultBean", object);
        setCachedObject(pageInfo, "objectBean", object);
        setCachedObject(pageInfo, "mainEmoBean", object);
      }
    } // if object == null - not in cache

    return object;
  } // getBean()

  /* getters and setters */

  /**
   * Given a pageInfo representing the current page, extracts the name of the current object
   * from the request parameter or attribute
   * @param pageInfo the page being queried for a name
   * @return the object's name
   */
  protected String getOname(PageInfo pageInfo)
  {
    // Delegates to the request overload, where a request parameter takes priority over a request
    // attribute of the same name.
    HttpServletRequest request = pageInfo.getServletRequest();
    return getOname(request);
  } // getOname


  /**
   * Given a request representing the current page, extracts the name of the current object
   * from the request parameter or attribute
   * @param request the request representing the current page
   * @return the object's name
   */
  protected String getOname(HttpServletRequest request)
  {
    // The parameter is read first; the "oname" request attribute is used only when no parameter is
    // present. Returns null when neither exists.
    String oname = request.getParameter("oname");

    if (oname == null)
    {
      Object o = request.getAttribute("oname");
      if (o != null)
      {
        oname = (String)o;
      }
    }

    return oname;
  } // getOname


  /**
   * Given a pageInfo representing the current page, extracts the name of the Schema associated
   * with the object from the request parameter or attribute
   * @param pageInfo the page being queried for a schema
   * @return the schema's name
   */
  protected String getSname(PageInfo pageInfo)
  {
    // Same lookup order as getOname: the "sname" parameter first, then the request attribute,
    // otherwise null.
    HttpServletRequest request = pageInfo.getServletRequest();
    return getSname(request);
  } // getSname


  /**
   * Given a request representing the current page, extracts the name of the Schema associated
   * with the object from the request parameter or attribute
   * @param request the request representing the current page
   * @return the schema's name
   */
  protected String getSname(HttpServletRequest request)
  {
    // The attribute is cast to String, so any non-String "sname" attribute would fail with a
    // ClassCastException.
    String sname = request.getParameter("sname");

    if (sname == null)
    {
      Object o = request.getAttribute("sname");
      if (o != null)
      {
        sname = (String)o;
      }
    }

    return sname;
  } // getSname


   /**
    * Instantiate the bean for the given event.
    *
    * Includes methods for bean initialization
    *    instantiateBeanForDisplayContents(PageInfo pageInfo)
    *    instantiateBeanForGrantPriv(PageInfo pageInfo)
    *    instantiateBeanForEdit(PageInfo pageInfo)
    *    instantiateBeanForCreate(PageInfo pageInfo)
    *    instantiateBeanForCreateLike(PageInfo pageInfo)
    *    instantiateBeanForCompileCommit(PageInfo pageInfo)
    */

  protected AdminObject instantiateBean(PageInfo pageInfo, String event)
    throws oracle.sysman.emSDK.admObj.AdminObjectException
  {
    // Chooses a builder by exact, case-sensitive event name. Unknown events fall to the last
    // branch, which loads the existing object named by the request without initializing it.
    AdminObject object = null;

    // A null event becomes "" so the equals chain below cannot throw and such a request lands in
    // the default branch.
    if (event == null) event = "";

    if (event.equals("grantPrivilege"))
    {
      object = instantiateBeanForGrantPriv(pageInfo);
    }
    else if (event.equals("displayContents"))
    {
      object = instantiateBeanForDisplayContents(pageInfo);
    }
    else if (event.equals("create"))
    {
      object = instantiateBeanForCreate(pageInfo);
    }
    else if (event.equals("createLike"))
    {
      object = instantiateBeanForCreateLike(pageInfo);
    }
    else if (event.equals("compile") || event.equals("compilecommit"))
    {
      object = instantiateBeanForCompileCommit(pageInfo);
    }
    else if (event.equals("edit"))
    {
      object = instantiateBeanForEdit(pageInfo);
    }
    else if (event.equals("view"))
    {
      object = instantiateBeanForView(pageInfo);
    }
    else if (event.equals("tuneMView"))
    {
      object = instantiateBeanForTuneMView(pageInfo);
    }
    else if ( "storageLayoutTab".equals(event) ) {
    	object = instantiateBeanForShowStorageLayout(pageInfo);
    }
    else
    {
      DBObjectDescriptor desc = null;
      String objectClassName = null;
      // to get the objectType
      HttpServletRequest request = pageInfo.getServletRequest();
      // getRealOType returns the uppercased otype, or objectType when otype is missing or
      // "schema". With neither parameter present it returns null, and _getBean then caches
      // nothing.
      String objectType = getRealOType(pageInfo);

      /* default bean.
       * _getBean() should handle the specific cases if otype is not set
       */
      if (objectType == null) return null;

      // The descriptor for the type supplies the EMO implementation class name. The object is
      // loaded with INITIALIZE_NONE, so no initialize call is made.
      desc = DBObjectDescriptors.getDescriptor(objectType);
      objectClassName = desc.getEMOClassName();
            object = getBeanForInstantiation(pageInfo, objectClassName, false, INITIALIZE_NONE);
    }
     return object;
  }

  /**
   * Central builder used by most instantiateBeanFor* methods. It creates or loads the AdminObject
   * and then, for DBObjects only, wires in the connection, the container flags, the type, the
   * schema, the locale and the requested initialization.
   */
  protected AdminObject getBeanForInstantiation(PageInfo pageInfo, String objectClassName,
                                              boolean isCreating, int initializeType)
  throws oracle.sysman.emSDK.admObj.AdminObjectException {

      AdminObject object = null;
      HttpServletRequest request = pageInfo.getServletRequest();
      // sname, oname and otype are read through the same helpers the rest of the controller uses;
      // the target and type come straight from request parameters.
      String objectSchema = getSname(pageInfo);
      String objectName = getOname(pageInfo);
      String objectType = getRealOType(pageInfo);
      String target = request.getParameter("target");
      String type = request.getParameter("type");

      AdminObjectContext context = new AdminObjectContext();

      // In create mode a blank object comes from the factory; otherwise the existing object named
      // by oname is loaded through a fresh, empty AdminObjectContext.
      if (isCreating) {
          object = AdminObjectFactory.getObjectForCreate(objectClassName);
      } else {
          object = AdminObjectFactory.getExistingObject(objectClassName, objectName, context, false);
      }
      // An AdminObject that is not a DBObject is returned as the factory produced it, with no
      // connection, locale or initialization.
      if ((object instanceof DBObject) ) {
          DBObject dbObject = (DBObject)object;
          dbObject.setEMConnection(getEMConnection(pageInfo));
          // set the value CDB, PDB etc.
          boolean isCDB  = isCDB();
          boolean isPDB = isPDB();
          dbObject.setCDB(isCDB);
          dbObject.setPDB(isPDB);
          // When the target is a container type and cmeTarget names a known pluggable database,
          // the root-context flag follows that database's isRoot. Any exception in this block is
          // ignored, and the flags keep their earlier values.
          try {
             if(TargetUtils.isContainerType(target, type, request.getSession())) {
                dbObject.setCDBTarget(true);
                String cmeTarget = request.getParameter("cmeTarget");
                if(cmeTarget != null) {
                    PluggableDB pdb = TargetUtils.getPluggableDB(cmeTarget);
                    if(pdb != null ) {
                        dbObject.setRootContext(pdb.isRoot());
                    }
                }
            }
          } catch (Exception ex) {
            // We don't need to do any thing;
          }

          dbObject.setDBObjectType(objectType);
          // Schema objects receive the display-prepared schema name. The raw sname and oname are
          // cached, under keys that getCachedKey suffixes again with the same names.
          if (dbObject instanceof SchemaObject)
          {
              ((SchemaObject)dbObject).setSchemaName(BeanUtils.prepForDisplay(objectSchema));
              setCachedObject(pageInfo, "sname", objectSchema);
              setCachedObject(pageInfo, "oname", objectName);

              try {
                  EMConnection conn = this.getEMConnection(pageInfo);
                  if( conn != null ) {
                    // The CDB-enabled flag is set only for connections at version 12.0 or higher
                    // with a non-blank target and type. A PDBException here is rethrown as an
                    // AdminObjectException, whereas the similar check above ignores its
                    // exceptions.
                    if (conn.isVersionEqualOrHigher("12.0"))
                    {
                      if ( target != null && type != null && target.trim().length() > 0 && type.trim().length() > 0) {
                          dbObject.setCDBEnabled(TargetUtils.isContainerType(target, type, request.getSession()));
                        }
                    }
                  }
              } catch (PDBException ex) {

                  throw new AdminObjectException( "Failed while setting the IsCDBEnabled attribute in DBController's getBeanForInstantiation method: "+ex.getMessage(), ex) ;
              }

          }
          // The client locale is set before the initialization that initializeType selects.
          dbObject.setLocale(NLSUtil.getClientLocale(request));
          if( initializeType == INITIALIZE_ALL ) {
            dbObject.initializeAll();
          } else if( initializeType == INITIALIZE) {
            dbObject.initialize();
          }
      }
      return object;
  }

  /**
   * The view builder loads the existing object and calls initializeAll, so the full object is read
   * for display.
   */
  protected AdminObject instantiateBeanForView(PageInfo pageInfo)
      throws oracle.sysman.emSDK.admObj.AdminObjectException
  {
    AdminObject object = null;
    DBObjectDescriptor desc = null;
    String objectClassName = null;
    // to get the objectType
    HttpServletRequest request = pageInfo.getServletRequest();
    String objectType = getRealOType(pageInfo);

    /* default bean.
     * _getBean() should handle the specific cases if otype is not set
     */
    if (objectType == null) return null;

    desc = DBObjectDescriptors.getDescriptor(objectType);
    objectClassName = desc.getEMOClassName();
      return getBeanForInstantiation(pageInfo, objectClassName, false, INITIALIZE_ALL);
  }

  /**
   * Uses the same class lookup as view and also calls initializeAll.
   */
  protected AdminObject instantiateBeanForTuneMView(PageInfo pageInfo) throws oracle.sysman.emSDK.admObj.AdminObjectException {
      AdminObject object = null;
      DBObjectDescriptor desc = null;
      String objectClassName = null;
      // to get the objectType
      HttpServletRequest request = pageInfo.getServletRequest();
      String objectType = getRealOType(pageInfo);

      /* default bean.
       * _getBean() should handle the specific cases if otype is not set
       */
      if (objectType == null) return null;

      desc = DBObjectDescriptors.getDescriptor(objectType);
      objectClassName = desc.getEMOClassName();
      return getBeanForInstantiation(pageInfo, objectClassName, false, INITIALIZE_ALL);
  }

  /**
   * Unlike the other builders, this one picks the class from a fixed list of five storage-related
   * types instead of the descriptor, and then calls initialize().
   */
  protected AdminObject instantiateBeanForShowStorageLayout(PageInfo pageInfo)
  	throws oracle.sysman.emSDK.admObj.AdminObjectException
  {
    AdminObject object = null;
    DBObjectDescriptor desc = null;
    String objectClassName = null;
    // to get the objectType
    HttpServletRequest request = pageInfo.getServletRequest();
    String objectType = getRealOType(pageInfo);

    /* default bean.
     * _getBean() should handle the specific cases if otype is not set
     */
    if (objectType == null) return null;

    // These are separate if statements, so at most one can match. For any other otype
    // objectClassName is still null when it reaches getBeanForInstantiation.
    if (objectType.equals("TABLE")) {
    	objectClassName = Table.class.getName();
    }
    if (objectType.equals("INDEX")) {
    	objectClassName = Index.class.getName();
    }
    if (objectType.equals("CONTROLFILE")) {
       	objectClassName = Controlfile.class.getName();
    }
    if (objectType.equals("DATAFILE")) {
       	objectClassName = Datafile.class.getName();
    }
    if (objectType.equals("REDOLOG")) {
       	objectClassName = RedoLogBean.class.getName();
    }

      return getBeanForInstantiation(pageInfo, objectClassName, false, INITIALIZE);
  }

    /**
     * The edit builder loads the existing object with initialize() rather than initializeAll.
     */
    protected AdminObject instantiateBeanForEdit(PageInfo pageInfo)
      throws oracle.sysman.emSDK.admObj.AdminObjectException
    {
      AdminObject object = null;
      DBObjectDescriptor desc = null;
      String objectClassName = null;
      // to get the objectType
      HttpServletRequest request = pageInfo.getServletRequest();
      String objectType = getRealOType(pageInfo);

      /* default bean.
       * _getBean() should handle the specific cases if otype is not set
       */
      if (objectType == null) return null;

      desc = DBObjectDescriptors.getDescriptor(objectType);
      objectClassName = desc.getEMOClassName();
        return getBeanForInstantiation(pageInfo, objectClassName, false, INITIALIZE);
    }



  /**
   * Always builds a new GrantObjectPrivs object in create mode, whatever the otype; the type is
   * applied to the bean later by getBeanForInstantiation.
   */
  protected AdminObject instantiateBeanForGrantPriv(PageInfo pageInfo)
    throws oracle.sysman.emSDK.admObj.AdminObjectException
  {
    AdminObject object = null;

    String objectClassName = null;
    // to get the objectType
    HttpServletRequest request = pageInfo.getServletRequest();

    String objectType = getRealOType(pageInfo);
    objectClassName = GrantObjectPrivs.class.getName();
    return getBeanForInstantiation(pageInfo, objectClassName, true, INITIALIZE);
  }

  /**
   * Builds the object directly through the factory instead of getBeanForInstantiation. As a result
   * no container flags are set and sname and oname are not cached; the name, type, schema and
   * locale are set by hand before initialize().
   */
  protected AdminObject instantiateBeanForDisplayContents(PageInfo pageInfo)
    throws oracle.sysman.emSDK.admObj.AdminObjectException
  {
    AdminObject object = null;

    String objectClassName = null;

    HttpServletRequest request = pageInfo.getServletRequest();

    String objectType = getRealOType(pageInfo);
    String objectSchema = getSname(pageInfo);
    String objectName = getOname(pageInfo);

    objectClassName = DisplayContentsObject.class.getName();
    object = AdminObjectFactory.getObjectForCreate(objectClassName);
    if (object instanceof DBObject) {
        DBObject dbObject = (DBObject)object;
        dbObject.setEMConnection(getEMConnection(pageInfo));
        dbObject.setName(objectName);
        dbObject.setDBObjectType(objectType);

        if (dbObject instanceof SchemaObject)
        {
            ((SchemaObject)dbObject).setSchemaName(BeanUtils.prepForDisplay(objectSchema));
        }
        dbObject.setLocale(NLSUtil.getClientLocale(request));
        dbObject.initialize();
    }

    return object;
  }


  /**
   * Create mode: the factory supplies a blank object of the descriptor's class, and initialize()
   * runs on it. A null otype returns null.
   */
  protected AdminObject instantiateBeanForCreate(PageInfo pageInfo)
    throws oracle.sysman.emSDK.admObj.AdminObjectException
  {
    AdminObject object = null;
    DBObjectDescriptor desc = null;
    String objectClassName = null;
    // to get the objectType
    HttpServletRequest request = pageInfo.getServletRequest();
    String objectType = getRealOType(pageInfo);

    if (objectType == null) {
        return null;
    }
    desc = DBObjectDescriptors.getDescriptor(objectType);
    objectClassName = desc.getEMOClassName();
    return getBeanForInstantiation(pageInfo, objectClassName, true, INITIALIZE);
  }

  /*
   * Creates a new object initialized from an existing one
   */
  protected AdminObject instantiateBeanForCreateLike(PageInfo pageInfo)
    throws oracle.sysman.emSDK.admObj.AdminObjectException
  {
    AdminObject object = null;
    DBObjectDescriptor desc = null;
    String objectClassName = null;
    // to get the objectType
    HttpServletRequest request = pageInfo.getServletRequest();
    String objectType = getRealOType(pageInfo);
    String objectSchema = getSname(pageInfo);
    String objectName = getOname(pageInfo);
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    if (objectType == null) {
        return null;
    }
    desc = DBObjectDescriptors.getDescriptor(objectType);
    objectClassName = desc.getEMOClassName();

    AdminObjectContext context = new AdminObjectContext();
    // The original is loaded with INITIALIZE_ALL because getObjectForCreateLike builds the copy
    // from its loaded state.
    AdminObject origObject = getBeanForInstantiation(pageInfo, objectClassName, false, INITIALIZE_ALL);

    object = AdminObjectFactory.getObjectForCreateLike(objectClassName, context, origObject);

    if ((object instanceof DBObject) ) {
        DBObject dbObject = (DBObject)object;
        dbObject.setEMConnection(getEMConnection(pageInfo));
        // Unlike getBeanForInstantiation, the container flags here are copied from the original
        // object rather than from the controller. The container check and the root-context flag
        // follow the same rules, and exceptions are ignored in the same way.
        if( origObject instanceof DBObject ) {
            dbObject.setCDB(((DBObject)origObject).isCDB());
            dbObject.setPDB(((DBObject)origObject).isPDB());
            try {
               if(TargetUtils.isContainerType(target, type, request.getSession())) {
                  dbObject.setCDBTarget(true);
                  String cmeTarget = request.getParameter("cmeTarget");
                  if(cmeTarget != null) {
                      PluggableDB pdb = TargetUtils.getPluggableDB(cmeTarget);
                      if(pdb != null ) {
                          dbObject.setRootContext(pdb.isRoot());
                      }
                  }
              }
            } catch (Exception ex) {
              // We don't need to do any thing;
            }
        }
        if (dbObject instanceof SchemaObject)
        {
            ((SchemaObject)dbObject).setSchemaName(BeanUtils.prepForDisplay(objectSchema));
        }
        // The copy's name is set to the empty string, so the user must enter a new one.
        String name = "";
        if( dbObject instanceof Table ) {
            Table orig = (Table)origObject;
            Table newObj = (Table)object;
            // For tables, a clone of the original's XML-type table attributes is set on the new
            // table's columns.
            XmlTypeTableAttributes xmlAttribs = (XmlTypeTableAttributes)orig.getTableColumns().getXmlTypeTableAttrs(orig, true).clone();
            newObj.getTableColumns().setXmlTypeTableAttrs(xmlAttribs);
        }
        dbObject.setName(name);

        // For grantees, every EXECUTE object privilege whose object name matches one of the
        // grantee's consumer groups is removed from the copied list. For example, a consumer group
        // LOW_GROUP removes an EXECUTE privilege on LOW_GROUP. If the groups cannot be read, the
        // list is kept as it was at that point.
        if(dbObject instanceof Grantee)
        {
          ObjPrivList objlist = ((GranteeAttributes)dbObject.getCurrentAttributes()).objPrivList;
          try {
            ConsumerGroupPrivList conslist = ((Grantee)dbObject).getAllConsumerGroups();
            for (int i = 0; i < conslist.size(); i++) {
              String consname = ((ConsumerGroupPriv)conslist.elementAt(i)).groupName;
              // consumer group privileges are not copied as object privileges
              ObjPriv objpriv = objlist.findByPrivName("EXECUTE", consname);
              if(objpriv != null) objlist.remove(objpriv);
            }
          } catch (AdminObjectException e) {
            // ignored, continue with the privileges found so far
          }
          ((GranteeAttributes)dbObject.getCurrentAttributes()).objPrivList = objlist;
        }
        //Default Temporary Tablespace cannot be created like.
        if(dbObject instanceof TmptbsGroup)
        {
          // A default temporary tablespace group only records an "operation_failed" message.
          // handleEvent sees that attribute and, when a cancelURL is present, redirects to the
          // search page.
          if( ((TmptbsGroup)dbObject).getDefaultTemp() ) {
            ResourceBundle rbtmp = NLSUtil.getBundle(TmptbsgrpMsg.class.getName(), request);
            request.setAttribute("operation_failed", rbtmp
              .getString("FAILED_TO_CREATELIKE"));
          }
        }
          //Create Like should not copy the password.
          if (dbObject instanceof User) {
                ((UserAttributes) dbObject
                                .getCurrentAttributes()).confirmePassword = "";
                ((UserAttributes) dbObject.getCurrentAttributes()).password = "";
          }

          // Passwords and their confirmations are blanked for users and for roles. The else-if
          // chain after the Role check applies type-specific create-like setup to directory
          // objects, tablespaces, redo logs and datafiles.
          if (dbObject instanceof Role) {
              ((RoleAttributes) dbObject.getCurrentAttributes()).confirmePassword = "";
              ((RoleAttributes) dbObject.getCurrentAttributes()).password = "";
        } else if (dbObject instanceof DirObject) {
            // Directory objects have their user list prepared through the overridable
            // initalizeDirObjectUserList, and their name is blanked separately from setName.
            initalizeDirObjectUserList(pageInfo, (DirObject)dbObject, true);
            ((DirObjectAttributes) dbObject.getCurrentAttributes()).setDoName("");
        } else if(dbObject instanceof Tablespace) {
            ((Tablespace)dbObject).createLikeInit();
        } else if (dbObject instanceof RedoLogBean) {
            ((RedoLogBean)dbObject).createLikeInit();
        } else if (dbObject instanceof Datafile && origObject instanceof Datafile) {
            ((Datafile)dbObject).createLikeInit((Datafile)origObject);
        }
        // The locale is the last setting. No initialize call is made on the copy; its state comes
        // from the original.
        dbObject.setLocale(NLSUtil.getClientLocale(request));
    }
    return object;
  }

  public void initalizeDirObjectUserList(PageInfo pageInfo, DirObject dirObj, boolean force) {

  }

  /**
   * Compile loads the existing object with initialize(), the same as edit.
   */
  protected AdminObject instantiateBeanForCompileCommit(PageInfo pageInfo)
    throws oracle.sysman.emSDK.admObj.AdminObjectException
  {
    AdminObject object = null;
    DBObjectDescriptor desc = null;
    String objectClassName = null;
    // to get the objectType
    HttpServletRequest request = pageInfo.getServletRequest();
    String objectType = getRealOType(pageInfo);

    /* default bean.
     * _getBean() should handle the specific cases if otype is not set
     */
    if (objectType == null) return null;

    desc = DBObjectDescriptors.getDescriptor(objectType);
    objectClassName = desc.getEMOClassName();
        return getBeanForInstantiation(pageInfo, objectClassName, false, INITIALIZE);
  }


  /**
   * Builds the bean for the current event, then adds the settings that pages rely on: the URL
   * prefix, the controller URL, credential segments for jobs, the type and the XSRF token. Any
   * failure becomes an ErrorBean on the request.
   */
  private Object getNewBean(PageInfo pageInfo, String event)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // The type is normalized by convertObjType (spaces become underscores, letters become
    // uppercase) before the descriptor lookup; null or empty values are left unchanged.
    String objectType = getRealOType(pageInfo);

    if (objectType != null && !objectType.equals(""))
    {
      objectType = convertObjType(objectType);
    }
    // initialize the main bean
    AdminObject object = null;

    try {
        object = instantiateBean(pageInfo, event);

        if (object instanceof oracle.sysman.emo.adm.DBObject)
        {
          DBObject dbObject = (DBObject)object;
          DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(objectType);
          // The default controller URL is the context path plus the descriptor's URL, for example
          // "/em" plus "/console/database/schema/table".
          dbObject.setURLPrefix(request.getContextPath());
          if (objectDesc != null)
          {
            objectDesc.getCommandHandler().setLocale(NLSUtil.getClientLocale(request));
            String controllerURL = objectDesc.getUrl();
            dbObject.setDefaultControllerURL(request.getContextPath() + controllerURL);
          }
          // Job objects receive the session-cached host and database credential segment beans, the
          // same instances that populatePageSegmentBeans attaches to the page.
          if (object instanceof JobObject) {
              ((JobObject)dbObject).setCredsSegmentBeanHost(getCachedSegmentBeanHost(request.getSession(true), request));
              ((JobObject)dbObject).setCredsSegmentBeanDatabase(getCachedSegmentBeanDatabase(request.getSession(true), request));
          }
          // Replaces whatever type the instantiation set with the normalized otype computed above.
          dbObject.setDBObjectType(objectType);
          // When there is no security context, the token stays a single space.
          String xsrfToken = " ";
          EMSecurityContext securityContext = EMServletUtil.getEMSecurityContext(request.getSession());
          if (securityContext != null) {
              xsrfToken = securityContext.getInternalID();
          }
          dbObject.setXsrfToken(xsrfToken);
        }

        // The cancelURL parameter is cached so that onApply, onCancel and onJobSubmit can find it
        // on later requests that do not carry the parameter.
        setCachedObject(pageInfo, "cancelURL", request.getParameter("cancelURL"));
    }
    catch (AdminObjectException e)
    {
            // Both catch blocks log the stack trace and put an ErrorBean on the request. The
            // method then returns whatever object had been built before the exception, which is
            // null if instantiation itself failed.
            Hashtable msgs = new Hashtable();

            logger.debug("** Bean creation failed in " + this.getClass().getName());
            logException(e);

            // log the error and set up the error bean
            setErrorBean(request, new ErrorBean(request.getLocale(), e));
    }
        catch (Exception e )
        {
            Hashtable msgs = new Hashtable();

            logger.debug("** Bean creation failed in " + this.getClass().getName());
            logException(e);

            // log the error and set up the error bean
            setErrorBean(request, new ErrorBean(request.getLocale(), e));
        }

    return object;
  }

  /* replaces spaces with underscores and converts to upper case */
  protected String convertObjType(String objectType)
  {
    // null returns "" and "" returns itself. Each space becomes one underscore and the result is
    // uppercased, for example "materialized view log" becomes "MATERIALIZED_VIEW_LOG" and "A  B"
    // becomes "A__B".
    if (objectType == null) return "";
    int len = objectType.length();
    if (len == 0) return objectType;
    String newStr = "";
    String restStr = objectType;
    int spaceIndex = objectType.indexOf(" ");
    if (spaceIndex == -1)
      return objectType.toUpperCase();
    else
    {
      // Walks the string one space at a time: the text before the space and an underscore are
      // appended, and the search continues in the rest of the string.
      while (spaceIndex != -1)
      {
        newStr += restStr.substring(0, spaceIndex);
        newStr += "_";
        restStr = restStr.substring(spaceIndex + 1);
        spaceIndex = restStr.indexOf(" ");
      }
      newStr += restStr;
      return newStr.toUpperCase();
    }
  }

  /*
   * resetObjectBean
   */
  protected void resetBean(PageInfo pageInfo)
  {
      // remove the beans from the cache to force a new bean to be created
      // This is necessary in case the user had navigated away from the
      // page when on the middle of creating or editing an object.
      removeCachedObject(pageInfo, "defaultBean");
      // All three bean keys are cleared together because _getBean and getXmlInitializedBean fill
      // all three, and any one left behind would be found first on the next lookup.
      removeCachedObject(pageInfo, "objectBean");
      removeCachedObject(pageInfo, "mainEmoBean");
      // Removing the cached pageName makes _getHelpTopic fall back to the session attribute until
      // handleEvent caches a new page name.
      removeCachedObject(pageInfo, "pageName");

      // The schedule bean is cleared too, so the next job page starts from the defaults in
      // getEMScheduleBean.
      removeCachedObject(pageInfo, "scheduleBean");
  } // resetObjectBean


  @Override protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache) {

      // For the Page Segment type CREDENTIALS_SDK_UI_SEGMENT, the Page Segment Instance Name
      // dictates which segment this is.
      // if it a host segment, then set the host segment bean, if it is a database segment,
      // then set the database segment bean.

      try {
          // Only segments of type CREDENTIALS_SDK_UI_SEGMENT are touched. The instance name
          // chooses the host or the database bean, and other instance names are left without a
          // bean.
          PageSegmentContext[] psc = getPageSegmentContexts(request);
          if (psc != null) {
              for (int i = 0;
                   i < psc.length;
                   i++) {
                  String pageSegmentType = psc[i].getPageSegmentType();
                  if (pageSegmentType.equals("CREDENTIALS_SDK_UI_SEGMENT")) {
                      String pageSegmentInstanceName =
                              psc[i].getPageSegmentInstanceName();
                      if (pageSegmentInstanceName.equals(EMCREDENTIAL_HOST)) {
                          psc[i].setPageSegmentBean(getCachedSegmentBeanHost(request.getSession(true), request));
                      } else if (pageSegmentInstanceName.equals(EMCREDENTIAL_DATABASE)) {
                          psc[i].setPageSegmentBean(getCachedSegmentBeanDatabase(request.getSession(true), request));
                      }
                  }
              }
          }
      } catch (Exception e) {
          // ignored
      }
  }


  /**
   * Get a cached host Credential Segment Bean, creating one if it does not exist already
   */
  public EMCredsSegmentBean getCachedSegmentBeanHost(HttpSession session, HttpServletRequest request) {

      // The target and type from the request become part of the cache key, so each target has its
      // own host credential bean within a session.
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");

      String key = "credbean_SegmentBean_Host" + targetName + "_" + targetType;

      // The CacheManager service is looked up by name from the servlet context. A new bean is
      // cached with Long.MAX_VALUE as its expiry time.
      CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(session.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
      EMCredsSegmentBean emCredsSegmentBean = (EMCredsSegmentBean)cacheMgr.getCachedObject(session, key);
      if (emCredsSegmentBean == null) {
          try {
              // The title comes from the SchemaMsg bundle in the execution context's locale, not
              // the request locale.
              Locale locale = EMExecutionContext.getExecutionContext().getLocale();
              ResourceBundle rb =
                      ResourceBundle.getBundle(SchemaMsg.class.getName(),
                                               locale);

              emCredsSegmentBean =
                      EMCredentialObjectFactory.createCredsSegmentBean(EMCREDENTIAL_HOST);
              emCredsSegmentBean.setTitle(rb.getString("HOST_CRED_HDR"));
              // Host credentials authenticate against the "host" target type and accept only
              // HostCreds.
              emCredsSegmentBean.setAuthenticatingTargetType("host");
              emCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
              emCredsSegmentBean.setStripeName("TARGETS");
              String[] scredTypes = {"HostCreds"};
              emCredsSegmentBean.setSupportedCredTypes(scredTypes);
              // always save the host credential entered
              emCredsSegmentBean.setAlwaysSaveNewCred(true);
              emCredsSegmentBean.setTarget(targetName, targetType);
              emCredsSegmentBean.applyInputSettings();
              cacheMgr.setCachedObject(session, key, emCredsSegmentBean,
                                       Long.MAX_VALUE);
          } catch (Exception e) {
              // ignored
          }
      }
      return emCredsSegmentBean;
  }

  /**
   * Get a cached database Credential Segment Bean, creating one if it does not exist already
   */
  public EMCredsSegmentBean getCachedSegmentBeanDatabase(HttpSession session, HttpServletRequest request) {

      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");

      // The key prefix differs from the host bean's, so the host and database beans for the same
      // target are kept apart in the cache.
      String key = "credbean_SegmentBean_Database_" + targetName + "_" + targetType;

      CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(session.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
      EMCredsSegmentBean emCredsSegmentBean = (EMCredsSegmentBean)cacheMgr.getCachedObject(session, key);
      if (emCredsSegmentBean == null) {
          try {
              Locale locale = EMExecutionContext.getExecutionContext().getLocale();
              ResourceBundle rb = ResourceBundle.getBundle(SchemaMsg.class.getName(), locale);

              emCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(EMCREDENTIAL_DATABASE);
              emCredsSegmentBean.setTitle(rb.getString("DATABASE_CRED_HDR"));
              // Unlike the host bean, the authenticating target type is the request's own target
              // type, and only DBCreds are accepted.
              emCredsSegmentBean.setAuthenticatingTargetType(targetType);
              emCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
              emCredsSegmentBean.setStripeName("TARGETS");
              String[] scredTypes = {"DBCreds"};
              emCredsSegmentBean.setSupportedCredTypes(scredTypes);
              // always save the database credential entered
              emCredsSegmentBean.setAlwaysSaveNewCred(true);
              emCredsSegmentBean.setTarget(targetName, targetType);
              emCredsSegmentBean.applyInputSettings();
              cacheMgr.setCachedObject(session, key, emCredsSegmentBean,
                                       Long.MAX_VALUE);
          } catch (Exception e) {
              // ignored
          }
      }
      return emCredsSegmentBean;
  }

  /**
   * The default page to go to when no other page is determined.
   * <p>
   * This needs to be overriden by the subclasses.
   *
   * @return the page name
   */
  protected String getDefaultPage() {
    // The base version returns null. If nothing else chooses a page, validateFileNameState then
    // fails and handleEvent forwards to the session-timeout page.
    return null;
  } //getDefaultPage


  /**
   * The controller template calls this method upon receiving the Show SQL event
   */
    protected void onShowSql(PageInfo pageInfo)
    throws ServletException, IOException
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        Object object = getMainBean(pageInfo);

        // The Show SQL page reads the main bean and a back URL that posts the finishShowSql event;
        // see getBackURL.
        request.setAttribute("mainEmoBean", object);
        request.setAttribute("backURL", getBackURL(pageInfo));
    } // onShowSql


  /**
   * Loads the main bean in full so its DDL can be shown. On failure the error is shown on the
   * current page, which is taken from the pageName parameter.
   */
  protected String handleShowDDL( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
        Object object = getMainBean(pageInfo);
        // A null return leaves newPage null in handleEvent, which then runs its second dispatch
        // stage.
        if (object == null)  return null;
        if (object instanceof DBObject)
    {
            DBObject dbObject = (DBObject)object;
            try {
                // The full load is needed for DDL. On failure the message is put on the request
                // and also cached as "sqlError" so a later request can still show it.
                dbObject.initializeAll();
            } catch (AdminObjectException e) {
                Hashtable errors = new Hashtable();
                ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                errors.put("titleText", rb.getString("SQL_ERROR"));
                String errorString = rb.getString("FAILED_TO_INITIALIZE") + e.getMessage();
                errors.put("mainText",errorString);
                request.setAttribute("errors",errors);
                setCachedObject(pageInfo, "sqlError", errors.get("mainText"));
                return request.getParameter("pageName");
            }
    }

        request.setAttribute("mainEmoBean", object);
        // The back link for the DDL page is taken unchanged from the backURL parameter.
        String backURL = request.getParameter("backURL");
    request.setAttribute("backURL", backURL);
        return DBController.SHOW_DDL_PAGE;
  } // handleShowDDL


  /**
   * Commits the main bean; on create, forwards to the cancel URL.
   */
  protected Hashtable onApply(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Commits the main bean. On create it also sets a forward to the cancel URL; it returns an
    // error table, or null on success.
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession( true );
    Hashtable errors = null;

    try
    {
      Object bean = getMainBean(pageInfo);
      if (bean instanceof AdminObject) {

          AdminObject object = (AdminObject)bean;

          // "mode" is recorded before commit because handleApply reads it after this method
          // returns to decide between the create and edit outcomes.
          if ( object.isCreating() )
          {
            request.setAttribute( "mode", "create" );

          }
          else
          {
            request.setAttribute( "mode", "edit" );

          }

          object.commit( );


          // After a successful create, "&createOK=true" is appended to the cancel URL, for example
          // "/em/console/x?a=1" becomes "/em/console/x?a=1&createOK=true". setUpdateMsgInfo reads
          // that flag on the next page. The cancel URL comes from the parameter, then the page
          // cache, then the session.
          if( request.getAttribute("mode").equals("create") ) {
              String cancelurl = "";
              if( request.getParameter("cancelURL") != null ) {
                  cancelurl = request.getParameter("cancelURL");
              }
              else {
                  cancelurl = (String)getCachedObject( pageInfo, "cancelURL" );
                  if( cancelurl == null ){
                      cancelurl = (String)session.getAttribute( "cancelURL");
                 }
              }

              setPageForward( pageInfo,
                    new PageForward(cancelurl + "&" + "createOK" + "=true",
                       true));
          }
      }
    } catch( AdminObjectInfoException e ) {
        // The info exception is caught before the general AdminObjectException and yields an
        // INFORMATION table, which callers show as a notice rather than an error.
        errors = catchAdminObjectInfoException( e, pageInfo );
    } catch (AdminObjectException e)
    {
      // Database errors get the SQL_ERROR title. getCleanORAError shortens messages that contain
      // PL/SQL stack lines.
      errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText",
        getCleanORAError(e.getMessage(), request.getLocale()));
    }
    return errors;
  } // onApply

    /* Submits the job of the main bean and forwards to the cancel URL on success. */
    protected Hashtable onJobSubmit(PageInfo pageInfo)
    {
        // Submits the main job bean with the cached schedule. On success it forwards to the cancel
        // URL with an encoded success message. If the main bean is not a JobObject, it returns
        // null without a forward.
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession( true );
        Hashtable errors = null;
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        try
        {
            Object bean = getMainBean(pageInfo);
            if (bean instanceof JobObject)
            {
                JobObject object = (JobObject)bean;
                ScheduleBean schedBean = (ScheduleBean)getEMScheduleBean( pageInfo );
                // onSubmitJob returns the error table; a null or empty result counts as success.
                errors = object.onSubmitJob(pageInfo,schedBean);
                // in case the operation failed, we need
                // to display the error stack,
                // so we don't reset the bean in this case.
                if (errors == null || errors.isEmpty())
                {
                    String cancelurl = "";
                    if( request.getParameter("cancelURL") != null ) {
                        cancelurl = request.getParameter("cancelURL");
                    }
                    else {
                        cancelurl = (String)getCachedObject( pageInfo, "cancelURL" );
                        if( cancelurl == null ){
                            cancelurl = (String)session.getAttribute( "cancelURL");
                        }

                    }

                    // The success text comes from SUCCESS_CREATE_JOB_WITH_ARGS with the job name
                    // as its argument. It is URL-encoded into the operation_successful parameter,
                    // which setUpdateMsgInfo then shows.
                    MessageFormat msgFmt = new MessageFormat(
                    rb.getString("SUCCESS_CREATE_JOB_WITH_ARGS"));
                    Object[] args = {object.getJobName()};
                    String msg = msgFmt.format(args);
                    setPageForward( pageInfo,
                                  new PageForward(cancelurl+
                                  "&" +"operation_successful"+"="+
                      oracle.sysman.emSDK.util.jdk.URLUtil.encode(msg),
                                  true) );


                }
            }
        }
      catch (AdminObjectException e)
        {
            // The three catch blocks build the same SQL_ERROR table with the raw exception
            // message.
            errors = new Hashtable();
            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText",
                e.getMessage());
        }
      catch (SQLException ex)
        {
            errors = new Hashtable();
            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText",
                ex.getMessage());
        }
      catch (Exception ex)
        {
            errors = new Hashtable();
            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText",
                ex.getMessage());
        }
      return errors;
    } // onJobSubmit

    /**
     * The INFORMATION title is the marker that handleApply, handleOperationsGo and the job
     * handlers test to move a table from "errors" to "info".
     */
    protected Hashtable catchAdminObjectInfoException(AdminObjectInfoException e, PageInfo pageInfo)
    {
        Hashtable errors = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        errors.put("titleText", rb.getString("INFORMATION"));
        errors.put( "mainText", e.getMessage( ) );

        return errors;
    } // catchAdminObjectInfoException

  /**
   * The controller template calls this method when the Cancel button is pushed
   * by the user.
   */
  protected String onCancel(PageInfo pageInfo)
  {
    // Clears any cached SQL error and sets a forward to the cancel URL. The URL is looked up in
    // the same order as in onApply: parameter, then page cache, then session.
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession( true );
    removeCachedObject(pageInfo, "sqlError");

    String cancelurl = "";
    if( request.getParameter("cancelURL") != null ) {
        cancelurl = request.getParameter("cancelURL");
    }
    else {
        cancelurl = (String)getCachedObject( pageInfo, "cancelURL" );
        if( cancelurl == null ){
            cancelurl = (String)session.getAttribute( "cancelURL");
        }
    }

    setPageForward( pageInfo,
          new PageForward( cancelurl, true) );

    // The null return lets handleEvent use the page forward just set.
    return null;
  } // onCancel


  /**
   * The controller template calls this method when the Revert button is pushed
   * by the user.
   */
  protected void onRevert(PageInfo pageInfo)
    throws ServletException, IOException

  {
    // Only AdminObject beans can be reverted; any other bean is ignored.
    Object bean = getMainBean(pageInfo);
    if (bean instanceof AdminObject) {

        AdminObject object = (AdminObject)bean;
        object.revert( );
    }
  } // onRevert


  /**
   * Copies the submitted form values into the bean and validates it.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    // A null checkbox list makes the two-argument onSubmitForm use the plain property copy.
    return onSubmitForm(pageInfo, null);
  } // onSubmitForm


    public DBObjectCommandHandler getCommandHandler(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        return getCommandHandler(request);
    }


    /**
     * An otype of exactly "schema" (case-sensitive here, unlike getRealOType) switches to the
     * objectType parameter. The descriptor is looked up with the raw value, without uppercasing.
     */
    public DBObjectCommandHandler getCommandHandler(HttpServletRequest request)
    {
        String otype = request.getParameter("otype");
        if (otype!=null && otype.equals("schema"))
            otype = request.getParameter("objectType");
        DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(otype);

            return desc.getCommandHandler();
    }

    public EMConnection getDBConnection(PageInfo pageInfo)
    {
        return getEMConnection(pageInfo);
    }

  /**
   * Copies the submitted form values into the bean, treating the given names
   * as checkboxes, and validates the bean if it implements Validation.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo, Vector checkboxNames)
  {
    // Uses getBean rather than getMainBean, so a subclass override of getBean decides which bean
    // receives the form values. With no bean the method returns null.
    Object bean = getBean(pageInfo);
    if (bean == null) return null;

    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();

    // The checkbox names are passed to the helper so it can treat those properties as checkboxes.
    if (null != checkboxNames)
    {
      BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
    }
    else
    {
      BeanUtils.setPropertiesFromRequest(bean, request, errors);
    }

    // Validation runs only when the property copy produced no errors. Conversion errors are
    // therefore returned without the titleText and mainText keys that errorsSetup adds.
    if ((errors == null) || errors.isEmpty())
    {
      if (bean instanceof Validation)
      {
        ((Validation)bean).validate(errors);
        errorsSetup(errors, request);
      }
    }

    return errors;
  } // onSubmitForm


  private void errorsSetup(Hashtable errors, HttpServletRequest request)
  {
    // The VALIDATION_ERROR title and EXAMINE_AND_CORRECT text are added beside the per-field
    // entries that validate put in the table.
    if ((errors != null) && !errors.isEmpty())
    {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
    }
  }


  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The logged-in user name is set before the bean check, so it reaches the page even when no
    // bean exists.
    setLoggedInUserNameInRequest(pageInfo);

    Object bean = getBean(pageInfo);
    // Without a bean the method returns here, and none of the error, logo, schedule, RAC or IMC
    // attributes below are set.
    if (bean == null) return;

    request.setAttribute("defaultBean", bean);
    request.setAttribute("objectBean", bean);
    request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
    request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)) );

    HttpSession session = request.getSession(true);
    Object errors = null;
    Object cachedError = null;
    // Error lookup order: the error cached under the sharedKey parameter, or else the default
    // cached error; then the cached "errors" object; then the session attribute. Only the
    // page-cache "errors" entry is removed after use, and a cached error is left in place.
    String key = request.getParameter("sharedKey");
    if( key != null ){
        cachedError = getCachedError(pageInfo, key);
    }
    else {
        cachedError = getCachedError(pageInfo);
    }

    if( cachedError != null ) {
        errors = cachedError;
    }
    else {
        errors = getCachedObject( pageInfo, "errors");
    }

    if (errors == null) {
        errors = session.getAttribute( "errors" );
    }

    if (errors != null) {
        request.setAttribute( "errors", errors );
        if( cachedError == null )
           removeCachedObject( pageInfo, "errors" );
    }

    // em2go uses its own Oracle logo
    if (EMServletUtil.isEm2goApp(request)) {
        request.setAttribute("oraclelogo", request.getContextPath() + "/images/em2go/pdaOracle.gif");
    }

    // request attributes for jobSubmit page segment
    // needed only if the job page is displayed.
    String pageName = request.getParameter("pageName");
    // The schedule bean is needed only by the job page, whose segment reads the "scheduleBean"
    // attribute.
    if( pageName != null &&
        pageName.equals( "/database/schema/utilities/jobPage" ) ){

        request.setAttribute("scheduleBean", getEMScheduleBean(pageInfo));
    }


    // The RAC instance list is built only when a subclass opts in and the type is oracle_database.
    // Target and type prefer request attributes over parameters, and the instance list is taken
    // from the cluster parent of the target.
    if (willingToShowInstList()) {
        String target = (String)request.getAttribute("target");
        if (target == null) target = request.getParameter("target");
        String type = (String)request.getAttribute("type");
        if (type == null) type = request.getParameter("type");

        request.setAttribute("isRacInstance", new Boolean(false));
        if (type != null && type.equals("oracle_database")) {
            boolean isRAC = RacDatabaseUtil.isRac(pageInfo, target, type, false);

            if (isRAC) {
                request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
                request.setAttribute("isRacInstance",new Boolean(true));
                String racTarget = ClusterUtil.getParent(pageInfo, target, type);
                Vector instances = ClusterUtil.getMembers(pageInfo, racTarget, "rac_database");
                request.setAttribute("racInstances",instances);
                request.setAttribute("target",target);
            }
        }
    }

    // showImc becomes true only for connections at version 12.1.0.2.0 or higher; with no
    // connection it stays false.
    request.setAttribute("showImc", false);
    EMConnection conn = getEMConnection(pageInfo);
    if (conn!=null && conn.isVersionEqualOrHigher("12.1.0.2.0")) {
        request.setAttribute("showImc", true);
    }
  }

  /**
   * @return the new Page to return when we exit this page, the default is the best new guess
   *
   */
  protected String getNewPage(PageInfo pageInfo)
  {
    // The fallback page used by handleEvent when no handler chose one.
    return getDefaultPage();
  } // newPage


  protected String handleGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // The form is copied into the bean before onGoto, so edits are kept when the user navigates.
    // Any form errors are ignored here.
    HttpServletRequest request = pageInfo.getServletRequest();
    // keep state info in hash table status
    onSubmitForm(pageInfo);
    onGoto(pageInfo);
    return request.getParameter("pageName");
  } // handleGoto


  protected String handleSort(PageInfo pageInfo)
    throws ServletException, IOException
  {
        // keep state info in hash table status
        onSubmitForm(pageInfo);
        // As in handleGoto, the form values are stored first so that sorting does not lose edits.
        onSort(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        return request.getParameter("pageName");
  } // handleSort


  /* Template to handle choices.
   * Called when "Operation Button" is pressed.
   * Subpages may override onOperationsGo().
   */
  protected String handleOperationsGo(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Runs the operation chosen in the operations drop-down after three gates: form errors, the
    // trigger enable and disable shortcut, and the pending-edits warning. Only then is
    // onOperationsGo called.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    DBObject bean = null;

    Object object = getMainBean(pageInfo);
    if (object == null)
    {
      return pageName;
    }
    Hashtable errors = onSubmitForm(pageInfo);

    // Form errors are sorted by title: an INFORMATION table becomes "info" and the cached SQL
    // error is cleared; an SQL_ERROR table's text is cached as "sqlError"; any other title stays
    // in "errors".
    if ((errors != null) && !errors.isEmpty())
    {

      request.setAttribute("errors", errors);
      String title = (String)errors.get("titleText");
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

      if (title != null && title.equals(rb.getString("INFORMATION")))
      {
        removeCachedObject(pageInfo, "sqlError");
        request.setAttribute("errors", null);
        request.setAttribute("info", errors);

      }
      else if (title != null && title.equals(rb.getString("SQL_ERROR")))
      {
         setCachedObject(pageInfo, "sqlError", errors.get("mainText"));
      }
      return pageName;
    }

    // The choice bean is cached under this controller's class name, using the three-argument cache
    // lookup. Form values are copied into it, and the errors from that copy are ignored.
    DBObjectsOperationsChoiceInfo choiceBean = (DBObjectsOperationsChoiceInfo)
                        getCachedObject(pageInfo, getClass().getName(), "operationsChoiceBean");

    if (choiceBean != null) {
        Hashtable errors1 = new Hashtable();
        BeanUtils.setPropertiesFromRequest(choiceBean, request, errors1);
    }

    String sChoice = request.getParameter( "selectedOperationChoice" );

    if (sChoice==null)
        sChoice="";

    // For triggers, ENABLE and DISABLE (any letter case) run at once through executeCommand. The
    // bean's enable flag changes only if the command left no "errors" attribute.
    if( object instanceof Trigger ) {
        if( sChoice.equalsIgnoreCase( "ENABLE" ) )
        {
            executeCommand( pageInfo, "ENABLE" );
            if (request.getAttribute("errors") == null)
                ((Trigger)object).setEnable(true);
            return pageName;
        }
        else if( sChoice.equalsIgnoreCase( "DISABLE" ) )
        {
            executeCommand( pageInfo, "DISABLE" );
            if (request.getAttribute("errors") == null)
                ((Trigger)object).setEnable(false);
            return pageName;
        }
    }

    boolean sthChanged = false;

    if (object instanceof DBObject)
    {
      bean = (DBObject)object;
    }
    if (bean==null)
        return pageName;

    // Any non-empty String among the bean's pending edit statements counts as an unsaved change.
    // Null, empty and non-String entries are skipped.
    if (needToCheckEditSQLs(pageInfo))
    {
      // check for pending edits
      Vector stmts = bean.getEditSQLs();
      if ((stmts != null) && !stmts.isEmpty())
      {
        for (int i = 0; i < stmts.size(); i++)
        {
        Object stmt = stmts.elementAt(i);
        if (null != stmt && stmt instanceof String && 0 != ((String)stmt).length()) {
           sthChanged = true;
           break;
          }
        }
      } // if stmts != null
    }

    if (sthChanged)
    {
      // warn that there are unsaved changes
        Hashtable hashtable = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        //parameter for the message
        MessageFormat msgFmt = new MessageFormat(rb.getString("CHANGES_DETECTED_MSG"));
        // The chosen operation value is itself used as a bundle key, so it must exist in the
        // bundle; ResourceBundle.getString throws MissingResourceException for a missing key.
        Object[] args = { rb.getString(sChoice) };
        hashtable.put("titleText", rb.getString("WARNING"));
        hashtable.put("mainText", msgFmt.format(args) );
        request.setAttribute("errors", hashtable);

        return pageName;
    }

    // Reached only with no form errors, no trigger shortcut and no pending edits.
    return onOperationsGo(pageInfo);

  }// handleOperationsGo


  protected String onOperationsGo(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // The base implementation stays on the current page.
    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter("pageName");
  } //  onOperationsGo

   private void executeCommand( PageInfo pageInfo, String commandIssuedStr )
   throws ServletException, IOException
    {
        // The context comes from the main bean: its otype plus either the multi-select name lists
        // or its single schema and object name.
        AdminObjectContext context = getContextForOperation(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String objectType = getRealOType(pageInfo);
        DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(objectType);
        DBObjectCommandHandler commHandler = null;
        // The command handler is found through the descriptor for the real otype. When no
        // descriptor exists, no command is issued.
        if (desc != null)
        {
          commHandler = desc.getCommandHandler();
        }
        try
        {
            if (commHandler != null) {
              commHandler.commandIssued(commandIssuedStr, getEMConnection(pageInfo),context);
            }
            // The success message is computed after commandIssued returns. An exception from
            // either step ends up in the SQL_ERROR table below.
            request.setAttribute("operation_successful",
                  getObjectEnableDisableSucMsg(pageInfo, commandIssuedStr) );
        }
        catch (Exception e)
        {
            Hashtable errors = new Hashtable();
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText",
                       e.getMessage());
            request.setAttribute("errors", errors);
        }
    }

  /**
   * Builds an "enabled" or "disabled" message. It returns null unless the context holds both sname
   * and oname, which is not the case for a multi-object context.
   */
  private String getObjectEnableDisableSucMsg( PageInfo pageInfo, String commandIssuedStr ) {
      String msg = null;
      HttpServletRequest request = pageInfo.getServletRequest();
      AdminObjectContext context = getContextForOperation(pageInfo);

      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      String sname = (String)context.getContextAttribute("sname");
      String oname = (String)context.getContextAttribute("oname");
      String otype = (String)context.getContextAttribute("otype");
      boolean bEnable = commandIssuedStr.equals( "ENABLE" );

      MessageFormat msgFmt = null;
      if( oname != null && sname != null ) {
          // The first format argument is a single space; the second is the display-prepared
          // "SCHEMA.NAME", for example "HR.EMP_TRG".
          Object[] args = {" ", BeanUtils.prepForDisplay(sname)+ "."+BeanUtils.prepForDisplay(oname)};
          msgFmt = bEnable ? new MessageFormat(rb.getString("OBJECT_SUC_ENABLED")) : new MessageFormat(rb.getString("OBJECT_SUC_DISABLED"));
          msg = msgFmt.format(args);
      }
      return msg;
    }

    protected boolean needToCheckEditSQLs(PageInfo pageInfo) {
        // The base returns true; a subclass returns false to skip the pending-edits warning in
        // handleOperationsGo.
        return true;
    }


/**
 * Process the click of "Show SQL" button on the page
 */

  protected String handleShowSql(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Shows the SQL that applying the form would run. Form errors, SQL generation errors or an
    // empty SQL list keep the user on the current page.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    Hashtable errors = onSubmitForm(pageInfo);

    if ( (errors != null) && !errors.isEmpty())
    {
            if ((errors != null) && !errors.isEmpty())
            request.setAttribute("errors", errors);
            return request.getParameter("pageName");
    }

    // onShowSql places the main bean and the back URL on the request before the SQL list is
    // checked.
    onShowSql(pageInfo);
    Object bean = getMainBean(pageInfo);

    if (bean instanceof DBObject)
    {
        DBObject object = (DBObject)bean;
        Vector sql = null;
        try {
            sql = object.getSqlList();
        } catch (CheckFailedException cfe) {
            if (errors == null) errors = new Hashtable();
            errors.put( "titleText", rb.getString("ERROR") );
            errors.put("mainText", cfe.getMessage() );
            request.setAttribute("errors", errors);
            return request.getParameter("pageName");
        }

            // An empty list, or a list holding only "", means the form matches the stored object,
            // and the RESTORED_ORIGINAL notice is shown as info.
            if ((sql == null) || sql.isEmpty() || (sql.size() == 1 && sql.elementAt(0).equals("")))
        {
                if (errors == null) errors = new Hashtable();
            errors.put( "titleText", rb.getString("INFORMATION") );
            errors.put("mainText",
                         rb.getString("RESTORED_ORIGINAL") );

            request.setAttribute("info",
                                   errors);

            return request.getParameter("pageName");
        }

        /* substitute the SQL of xmlschema objects */
        if (object instanceof XMLSchemaObject) {
          String sqlString = (String)sql.get(0);
          sqlString = ((XMLSchemaObject)object).getSubstitutedSQL(sqlString);
          sql.set(0,sqlString);
          request.setAttribute("mainEmoBean", null);
          request.setAttribute("sqlList", sql);
        }
    }

    // em2go requests get their own Show SQL page.
    if (EMServletUtil.isEm2goApp(pageInfo.getServletRequest())) {
        return "/database/em2go/showSQL";
    }
    return SHOW_SQL_PAGE;
  } // handleShowSql

/*
 *
 * The URL for returning from the show Sql page
 */

  protected String getBackURL(PageInfo pageInfo) {
    // For example, context "/em", path "database/table" and pageName "/database/tbl" give
    // "/em/console/database/table?event=finishShowSql&prevPage=%2Fdatabase%2Ftbl". The parameters
    // below are appended to that.
    String baseURL = pageInfo.getServletRequest().getContextPath()+"/console/"+pageInfo.getPath() +"?" + "event" + "="
    + "finishShowSql" + "&" + "prevPage" + "="
    + oracle.sysman.emSDK.util.jdk.URLUtil.encode(pageInfo.getServletRequest().getParameter("pageName"));

    String sname = pageInfo.getServletRequest().getParameter("sname");
    // sname is carried only when the request has it, so URLs for objects without a schema leave it
    // out.
    if (sname != null)
    {
      return ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType,sname,oname,otype,cancelURL",pageInfo.getServletRequest());
    }
    else
    {
      return ParamUtil.appendParams(baseURL,"target,type,cmeTarget,cmeType,oname,otype,cancelURL",pageInfo.getServletRequest());
    }
  } // getBackURL


  /**
   * Handle the "finishShowSql" event.
   * @return
   */
  protected String handleFinishShowSql(PageInfo pageInfo) {
    // Either launches the execute-SQL page with the bean's SQL, or returns the validated prevPage
    // so the user goes back to the page before Show SQL.
    HttpServletRequest request = pageInfo.getServletRequest();
    String launchExecuteSQL = request.getParameter("launchExecuteSQL");
    if (launchExecuteSQL != null && launchExecuteSQL.equals("clicked"))
    {
        // The cast requires the main bean to be a DBObject whenever launchExecuteSQL is "clicked".
        DBObject bean = (DBObject)getMainBean(pageInfo);
        Vector sqlList = bean.getSqlListForSqlPlus();

        // for a grantee user or role, we need to execute two sets of sql statements
        // one with encrypted passwords, one without
        Vector sqlListUnencrypted = null;
        // Grantees generate SQL twice, once with encrypted and once with plain passwords. The flag
        // is restored to true afterwards, and the plain list is dropped when both lists are equal.
        if(bean instanceof Grantee) {
            // two passes
            ((Grantee) bean).encryptPassword = false;
            sqlListUnencrypted = bean.getSqlListForSqlPlus();
            ((Grantee) bean).encryptPassword = true;
            if(sqlList.equals(sqlListUnencrypted)==true) {
                // we don't need to run it twice
                sqlListUnencrypted =null;
            }
        }

        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        // Check is a Pluggable Database has been selected, and based on this
        // we compute the Page Path
        if (isPDB(request))
        {
            // In single-PDB mode the target becomes "<target>_<container>" with type oracle_pdb,
            // and CDB$ROOT is shortened to CDBROOT. For example target "db1" and container "SALES"
            // give "db1_SALES".
            String containerName = DBObject.getContainerName(getEMConnection(pageInfo));
            if (containerName != null && containerName.equalsIgnoreCase("CDB$ROOT"))
                {
                    containerName = "CDBROOT";
                }
                targetName = targetName + "_" + containerName;
                targetType = "oracle_pdb";
          }

          String url= MultiTargetUtil.getExecuteSQLURL(pageInfo, targetName, targetType, "Databases", sqlList, sqlListUnencrypted, this.getEMConnection(pageInfo));
        // A null URL from MultiTargetUtil skips the forward, and the code continues to the
        // prevPage handling.
        if (url != null )
        {
          setPageForward(pageInfo, new PageForward(url, true));
          return null;
        }
    }
    // check if header injection happened
    String prevPage = pageInfo.getServletRequest().getParameter("prevPage");
    if (prevPage != null){
        try {
            // The validated value is returned. If validation fails, the request is sent to the
            // session-timeout page with the target parameters.
            prevPage = CheckUtil.validateHTTPHeaderValue(prevPage);
        }
        catch (CheckFailedException cfe) {
            // just throw away the session and reinitialize.
            String errorURL =
                ParamUtil.appendParams(request.getContextPath()+"/console/database/sessionTimeout","target,type,cmeTarget,cmeType",request);
            setPageForward(pageInfo,
                           new PageForward(errorURL, true));
            return null;
        }
    }
    return prevPage;
  }



  protected String handleApply(PageInfo pageInfo)
  throws ServletException, IOException
  {
    // The apply step runs only if the form was copied and validated without errors.
    Hashtable errors = onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    if( errors == null || errors.isEmpty() ) {
          errors = onApply(pageInfo);
    }

    // Error tables are sorted by title as in handleOperationsGo. The user returns to prevPage when
    // it is non-empty, otherwise to the current pageName.
    if ((errors != null) && !errors.isEmpty()) {

        request.setAttribute("errors", errors); //handle different the types of messages
        String title = (String)errors.get("titleText");
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        if (title != null && title.equals(rb.getString("INFORMATION"))) {
            removeCachedObject(pageInfo, "sqlError");
            request.setAttribute("errors", null);
            request.setAttribute("info", errors);
        }
        else if (title != null && title.equals(rb.getString("SQL_ERROR"))) {
           setCachedObject(pageInfo, "sqlError", errors.get("mainText"));
        }

        String prevPage =  request.getParameter("prevPage");
        if ((prevPage != null) && !prevPage.equals("")) {
            return prevPage;
        }
        else
        {
            return  request.getParameter("pageName");
        }
    }
    else {
        removeCachedObject(pageInfo, "sqlError");
        String mode = (String)request.getAttribute("mode");
        // After a successful create, onApply has already set a forward to the cancel URL, so
        // returning null lets handleEvent use it.
        if (mode != null && mode.equals("create"))
        {
            return null;
        }

        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Object bean = getMainBean(pageInfo);

        // Builds the edit confirmation from the bean. For example type "TABLE", schema "HR" and
        // name "EMP" give the TABLE label from the bundle and "HR.EMP", formatted with
        // getModifyMessage.
        String objectType = getMainBeanType(bean);
        String oname = getMainBeanName(bean);
        String sname = getMainBeanSchema(bean);

        if (bean instanceof DBObject)
        {
            DBObject dbObject = (DBObject)bean;

            if (dbObject instanceof SchemaObject)
            {
            // Display preparation is applied only to schema objects; other objects show their
            // names as stored.
            sname = BeanUtils.prepForDisplay(sname);
            oname = BeanUtils.prepForDisplay(oname);
            }
        }

        if ((sname != null) && !sname.equals(""))
        {
            oname = sname + "." + oname;
        }
        if ((objectType != null) && !objectType.equals(""))
        {
            // The object type must exist as a key in DBObjectMsg, since its label is read with
            // getString.
            objectType = rb.getString(objectType);
        }
        MessageFormat msgFmt = new MessageFormat(getModifyMessage(pageInfo));

        Object[] args =
        {
            objectType, oname
        };

            String msg = msgFmt.format(args);

        Hashtable info = new Hashtable();
        info.put("titleText", rb.getString("UPDATE_MESSAGE"));
        info.put("mainText", msg);
        request.setAttribute("info", info);

        String prevPage = request.getParameter("prevPage");
        if ((prevPage != null) && !prevPage.equals(""))
        {
            return prevPage;
        }
        else
        {
            return request.getParameter("pageName");
        }
    }
  } // handleApply


  /**
   * Handles the "Submit Job" button on the page:
   * validates the form/bean
   * and forwards to the job page (unless errors exist).
   */
  protected String handleSubmitJob(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // The first step of a job operation: validate the form, then show the job page with schedule
    // and credential options.
    Hashtable errors = onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    if ((errors != null) && !errors.isEmpty())
    {
      if ((errors != null) && !errors.isEmpty())
      {
        request.setAttribute("errors", errors); //handle different the types of messages
        String title = (String)errors.get("titleText");
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        if (title != null && title.equals(rb.getString("INFORMATION")))
        {
          removeCachedObject(pageInfo, "sqlError");
          request.setAttribute("errors", null);
          request.setAttribute("info", errors);

        }
        else if (title != null && title.equals(rb.getString("SQL_ERROR")))
        {
          setCachedObject(pageInfo, "sqlError", errors.get("mainText"));
        }
        return request.getParameter("pageName");
      }
      return request.getParameter("pageName");
    }
    else
    {
      // The database login's user name and password are handed to the job object, and a unique job
      // id is assigned before the job page is shown.
      String dbUserName = DBLoginUtil.getUsername(pageInfo);
      String dbPassword = DBLoginUtil.getPassword(pageInfo);
      Object bean = getMainBean(pageInfo);
      if (bean instanceof JobObject)
      {
        JobObject object1 = (JobObject)bean;
        object1.setTargetUserName(dbUserName);
        object1.setTargetPassword(dbPassword);
        object1.setJobUniqueId(object1.getUniqueJobId(pageInfo));
      }

      // The back URL is cached as well as set on the request, because handleApplyJobSubmit
      // restores it from the cache on its error paths.
      request.setAttribute("scheduleBean", getEMScheduleBean(pageInfo));
      request.setAttribute("backURL", getBackURL(pageInfo));
      setCachedObject(pageInfo, "backURL", getBackURL(pageInfo));
      return "/database/schema/utilities/jobPage";
    }
  } // handleSubmitJob


  /**
   * Handles the "Apply" button on the job page:
   * validates the form, the schedule and the credentials,
   * then submits the job (unless errors exist).
   */
  protected String handleApplyJobSubmit(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Handles the job page's Apply in three ordered steps: form values, then schedule and
    // credential checks, then submission. Each step runs only if the one before left no errors.
    HttpServletRequest request = pageInfo.getServletRequest();

    // process page data of jobPage and call setProperties on beans
    Hashtable errors = onSubmitForm(pageInfo);

    if ((errors != null) && !errors.isEmpty())
    {
      request.setAttribute("errors", errors); //handle different the types of messages
      String title = (String)errors.get("titleText");
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

      if (title != null && title.equals(rb.getString("INFORMATION")))
      {
        removeCachedObject(pageInfo, "sqlError");
        request.setAttribute("errors", null);
        request.setAttribute("info", errors);

      }
      else if (title != null && title.equals(rb.getString("SQL_ERROR")))
      {
        setCachedObject(pageInfo, "sqlError", errors.get("mainText"));
      }

      // The job page's back link comes from the cache, because this request does not rebuild it.
      String backURL = (String)getCachedObject(pageInfo, "backURL");
      request.setAttribute( "backURL", backURL );

      return request.getParameter("pageName");
    }
    else
    {

      // Schedule and credential validation must pass before onJobSubmit runs.
      errors = validateScheduleInformation(pageInfo);
      if ((errors == null) || errors.isEmpty())
      {
        errors = onJobSubmit(pageInfo);
      }

      if ((errors != null) && !errors.isEmpty())
      {
        request.setAttribute("errors", errors); //handle different the types of
                                                         // messages
        String title = (String)errors.get("titleText");
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        if (title != null && title.equals(rb.getString("INFORMATION")))
        {
          removeCachedObject(pageInfo, "sqlError");
          request.setAttribute("errors", null);
          request.setAttribute("info", errors);

        }
        else if (title != null && title.equals(rb.getString("SQL_ERROR")))
        {
          setCachedObject(pageInfo, "sqlError", errors.get("mainText"));
        }

        String backURL = (String)getCachedObject(pageInfo, "backURL");
        request.setAttribute( "backURL", backURL );

        String otype = (String)request.getAttribute( "otype" );
        request.setAttribute( "otype", otype );

        return request.getParameter("pageName");
      }

      // On success, onJobSubmit has set a forward to the cancel URL, which handleEvent prefers
      // over this page name.
      return request.getParameter("pageName");
    }
  } // handleApplyJobSubmit


  /**
   * Returns an empty table when the main bean is not a JobObject. The schedule bean receives the
   * request values only when the schedule options and host credentials passed their checks.
   */
  private Hashtable validateScheduleInformation(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    try
    {
      Object bean = getMainBean(pageInfo);
      if (bean instanceof JobObject)
      {
        JobObject object1 = (JobObject)bean;
        object1.validateScheduleOptions(errors);

        object1.hostEMCredentialVerified(pageInfo, errors);

        if (errors.isEmpty())
        {
          ScheduleBean schedBean = (ScheduleBean)getEMScheduleBean( pageInfo );
          BeanUtils.setPropertiesFromRequest(schedBean, request, errors);
        }

      } // if mainbean instanceof jobObject
    } // try
    catch (AdminObjectException e)
    {
      // A load failure replaces any entries gathered so far with a single SQL_ERROR table and also
      // puts it on the request.
      errors = new Hashtable();
      logException(e);
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", rb.getString("SQL_ERROR"));
      String errorString = rb.getString("FAILED_TO_INITIALIZE") + e.getMessage();
      errors.put("mainText", errorString);
      request.setAttribute("errors", errors);
    }
    return errors;
  }


  /**
   * Returns the cached schedule bean or creates one. The defaults are a one-time run starting
   * "now", locale date format and no seconds; a cached bean has its locale refreshed on each call.
   */
  protected Object getEMScheduleBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Object bean = getCachedObject(pageInfo, "scheduleBean");
    if (bean == null)
    {
      ScheduleBean schedBean = new ScheduleBean();
      schedBean.setLocale(NLSUtil.getClientLocale(request));
      schedBean.setUseLocaleDateFormat(true);
            schedBean.setShowSeconds(false);

      schedBean.init("now", ScheduleBean.ONE_TIME_ONLY,
                     "repeatIndefinitely",
                     null,
                     -1,
                     null,
                     null,
                     0,
                     0,
                     true);
      request.setAttribute("scheduleBean", schedBean);
      // Stored under "scheduleBean", the key resetBean removes.
      setCachedObject(pageInfo, "scheduleBean", schedBean);
      return schedBean;
    }
    else
    {
      ScheduleBean schedBean = (ScheduleBean)bean;
      schedBean.setLocale(NLSUtil.getClientLocale(request));
      return bean;
    }
  }


  /**
   * Override this to change the edit confirmation text. handleApply formats it with two arguments:
   * the type label and the possibly schema-qualified name.
   */
  protected String getModifyMessage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    return rb.getString("SUCCESS_MOD_OBJ_WITH_ARGS");
  }

    /**
     * These three static helpers return null for a null bean or for a bean of the wrong type, so
     * callers only need a null check.
     */
    public static String getMainBeanSchema(Object bean)
    {
        if (bean == null)
        {
            return null;
        }

        if (bean instanceof SchemaObject)
        {
            return ((SchemaObject)bean).getSchemaName();
        }
        return null;

    }
    public static String getMainBeanType(Object bean)
    {
        if (bean == null)
        {
            return null;
        }

        if (bean instanceof DBObject)
        {
            return ((DBObject)bean).getDBObjectType();
        }
        return null;

    }

    public static String getMainBeanName(Object bean)
    {
        if (bean == null)
        {
            return null;
        }

        if (bean instanceof AdminObject)
        {
            return((AdminObject)bean).getName();
        }
        return null;
    }

  /**
   * Restores the bean's original values and clears the cached SQL error so the stale message does
   * not reappear.
   */
  protected String handleRevert(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // reset bean information and call onRevert
    onRevert(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    removeCachedObject(pageInfo, "sqlError");
    return request.getParameter("pageName");
  } // handleRevert


  /**
   * Moves from a view page to the matching edit page by building the controller URL for the bean's
   * type with event=edit. The null return lets handleEvent use the forward.
   */
  private String handleEditFromView(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getMainBean(pageInfo);

    String objectType = getMainBeanType(bean);
    String objectName = getMainBeanName(bean);

    Hashtable props = new Hashtable();
    props.put("oname", objectName);
    props.put("otype", objectType);

    // set the controller
    DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(objectType);
    String controllerURL = request.getContextPath() + objectDesc.getUrl();

    props.put("event", "edit");
    String fullURL = URLUtil.getURL(controllerURL, props);

    // When the request has sname, the schema and object parameters are appended; otherwise only
    // the target, container and cancel parameters are.
    if (request.getParameter("sname")!=null)
      setPageForward(pageInfo, new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType,sname,oname,otype,cancelURL", pageInfo.getServletRequest()),
                                   true ));
    else
      setPageForward(pageInfo, new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType,cancelURL", pageInfo.getServletRequest()),
                                   true ));
    return null;
  } // handleEditFromView

 /**
  * Like the launch branch of handleFinishShowSql, but it validates the form first, and a lone "/"
  * statement also counts as no change.
  */
 private String handleLaunchExecuteSQL(PageInfo pageInfo)
  throws ServletException, IOException
  {
   Hashtable errors = onSubmitForm(pageInfo);
   HttpServletRequest request = pageInfo.getServletRequest();
   if( errors == null || errors.isEmpty() ) {
       onShowSql(pageInfo);
       Object bean = getMainBean( pageInfo);
       if (bean instanceof DBObject) {
          DBObject object = (DBObject)bean;
          Vector sqlList = object.getSqlListForSqlPlus();
          // An empty SQL list means there is nothing to run, so the RESTORED_ORIGINAL notice is
          // shown instead of launching the page.
          if ((sqlList == null) || sqlList.isEmpty() || (sqlList.size() == 1 && (sqlList.elementAt(0).equals("") || sqlList.elementAt(0).equals("/"))))
          {
             ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
             if (errors == null) errors = new Hashtable();
             errors.put( "titleText", rb.getString("INFORMATION") );
             errors.put("mainText",
                         rb.getString("RESTORED_ORIGINAL") );
             request.setAttribute("info", errors);
             return request.getParameter("pageName");
           }

          Vector sqlListUnencrypted = null;
          if(bean instanceof Grantee) {
              // two passes
              ((Grantee) bean).encryptPassword = false;
              sqlListUnencrypted = object.getSqlListForSqlPlus();
              ((Grantee) bean).encryptPassword = true;
              if(sqlList.equals(sqlListUnencrypted)==true) {
                  // we don't need to run it twice
                  sqlListUnencrypted =null;
              }
          }

          String targetName = request.getParameter("target");
          String targetType = request.getParameter("type");
          // Check is a Pluggable Database has been selected, and based on this
          // we compute the Page Path
          if (isPDB(request))
          {
              String containerName = DBObject.getContainerName(getEMConnection(pageInfo));
              if (containerName != null && containerName.equalsIgnoreCase("CDB$ROOT"))
              {
                 containerName = "CDBROOT";
              }
              targetName = targetName + "_" + containerName;
              targetType = "oracle_pdb";
          }
          String url= MultiTargetUtil.getExecuteSQLURL(pageInfo, targetName, targetType, "Databases", sqlList, sqlListUnencrypted, this.getEMConnection(pageInfo));
          if (url != null )
          {
          setPageForward(pageInfo, new PageForward(url, true));
          return null;
          }
       }
   }
   // When the form had errors, they are put on the request and the user stays on the current page.
   if(errors != null && !errors.isEmpty())
       request.setAttribute("errors", errors);
   return request.getParameter("pageName");
  }




  /**
   * Builds the create confirmation, for example the TABLE label and "HR.EMP" formatted with
   * SURE_CREATE. The type is uppercased to form the bundle key.
   */
  private String getCreateMsg( PageInfo pageInfo ) {

        HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    String otype = getRealOType(pageInfo);
    String oname = request.getParameter("oname");
    String sname = request.getParameter("sname");

    if (otype != null)
    {
      otype = rb.getString(otype.toUpperCase());
    }

    if ((sname != null) && !sname.equals(""))
    {
      oname = sname + "." + oname;
    }
    MessageFormat msgFmt = new MessageFormat(
      rb.getString("SURE_CREATE"));
    Object[] args =
    {
      otype, oname
    };
    return msgFmt.format(args);


  } // getCreateMsg


  /**
   * Shows the delete confirmation page, choosing the version with options for tables and the CDB
   * variant for container contexts.
   */
  protected String onDelete(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String deleteMsg = getDeleteMsg(pageInfo);

        if (deleteMsg != null)
        {
            Hashtable hashtable = new Hashtable();
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            hashtable.put("titleText", rb.getString("CONFIRMATION"));
            hashtable.put("msgText", deleteMsg);
            request.setAttribute( "msgTable", hashtable );

            // Angle brackets in the passed URLs are replaced with HTML entities before the URLs
            // are put on the request for the confirmation page.
            String deleteURL = request.getParameter( "deleteURL" );
            if (deleteURL != null)
            {
                deleteURL = util.stringSubstitute( deleteURL, "<", "&lt;" );
                deleteURL = util.stringSubstitute( deleteURL, ">", "&gt;" );
            }
            request.setAttribute( "deleteURL", deleteURL );
            String backURL = request.getParameter( "backURL" );
            if (backURL != null)
            {
                backURL = util.stringSubstitute( backURL, "<", "&lt;" );
                backURL = util.stringSubstitute( backURL, ">", "&gt;" );
            }
            request.setAttribute( "backURL", backURL );



            // The cast requires getBean to return a DBObject or null here.
            DBObject sBean = (DBObject)getBean( pageInfo);
        if (sBean != null) {
            request.setAttribute( "objectBean", sBean );
      }

            // Tables also cache the bean under an empty namespace so the options page can find it.
            if( confirmWithOptions( pageInfo ) )
            {

                setCachedObject( pageInfo, "", "objectBean", getBean(pageInfo) );
                request.setAttribute( "objectBean", getBean(pageInfo) );

                //tables need the confirmation page with options
                return DELETE_CONFIRM_WITH_OPTION;

            }
            else
            {
                String otype = getRealOType(pageInfo);
                // The CDB confirmation is chosen when otype contains "CDB" or the controller's CDB
                // flag is set.
                if(otype!=null && otype.contains("CDB") || isCDB()) {
                    return "/database/confirmationCDBDelete";
                }
                return "/database/confirmationDelete";

            }

        } // deleteSMsg != null
        else {
            return null;
        }

  } // onDelete

    /**
     * Only TABLE gets the confirmation page with options.
     */
    private boolean confirmWithOptions( PageInfo pageInfo )
    {
        String otype = getRealOType(pageInfo);
        if (otype!=null && otype.equals("TABLE"))
        {
            return true;
        }
        return false;
    }


  protected String onDoDelete(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Delegates with the uppercased real otype.
    return onDoDelete( pageInfo, getRealOType(pageInfo) );
  }

    /**
     * Issues the delete command through the descriptor's handler, as a single or multi-object
     * delete, and returns the backURL request attribute.
     */
    protected String onDoDelete(PageInfo pageInfo, String objectType)
    throws ServletException, IOException
    {
        // The form is copied first so that options chosen on the confirmation page reach the bean
        // before the command runs.
        onSubmitForm(pageInfo);

        AdminObjectContext context = getContextForOperation(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(objectType);
        DBObjectCommandHandler commHandler = null;
        // Directory objects need the target GUID. When it is found, the repository connection and
        // the GUID are added to the context; a lookup failure is only logged.
        if (objectType !=null && objectType.equals("DIRECTORY_OBJECT")) {
            //needed when doing multiple delete.
            String targetGuid = null;
            try {
                targetGuid = new HostCredLoginHelper().getTargetGuid(pageInfo, this);
            } catch (oracle.sysman.emSDK.admObj.AdminObjectException exp) {
                cat.error("Exception in retrieving target guid "+exp.getMessage());
            }
            if (targetGuid != null) {
                context.setContextAttribute("RepConn", ClusterUtil.getRepConnection(pageInfo));
                context.setContextAttribute("TargetGuid", targetGuid);
            }
        }
        if (desc != null) {
            commHandler = desc.getCommandHandler();
        }
        // Check if this is a single delete or multi delete
        Vector onames = (Vector)getCachedObject(pageInfo, "", getRealOType(pageInfo) + "@@" + "multiOpOnames");
        boolean isMultiDelete = onames !=null;

        try
        {
            if (commHandler != null) {

                if(isMultiDelete==false) {
                    commHandler.commandIssued("DELETE", getEMConnection(pageInfo),context);
                } else {
                    commHandler.commandIssued("MULTI_DELETE", getEMConnection(pageInfo),context);
                }
            }
        }
        catch (Exception e)
        {
            Hashtable errors2 = new Hashtable();
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            errors2.put("titleText", rb.getString("SQL_ERROR"));
            errors2.put("mainText",
                       e.getMessage());
            request.setAttribute("errors", errors2);
        }
        // Returns the backURL request attribute if one is present. A null value leaves handleEvent
        // to run its second dispatch stage.
        return (String)request.getAttribute("backURL");
    }

  /**
   * An oname parameter means a single delete; without one, the names cached for a multi-object
   * selection are listed.
   */
  private String getDeleteMsg( PageInfo pageInfo ) {
        HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    String deleteObjects = ""; // used for rows selected in the child table
    boolean bMultiDelete = false;

    String otype = getRealOType(pageInfo);

    String oname = null;
    String sname = null;

        oname = request.getParameter("oname");
        sname = request.getParameter("sname");
        if (oname != null) {
            oname = BeanUtils.prepForDisplay(oname);

            if ( (sname != null) && !sname.equals(""))
            {
                // For example sname "HR" and oname "EMP" give "HR.EMP"; without a schema only the
                // display-prepared object name is used.
                deleteObjects = BeanUtils.prepForDisplay(sname) + "." + oname;
        }
        else {

                deleteObjects = oname;

        }
        bMultiDelete = false;

    }
    else {

        //get the multiple object name list from the cache
            Vector snames = (Vector)getCachedObject(pageInfo, "",
                                       otype + "@@" + "multiOpSnames");
            Vector onames = (Vector)getCachedObject(pageInfo, "",
                                       otype + "@@" + "multiOpOnames");

            // Schema names are prefixed only when the schema list has exactly as many entries as
            // the name list. For example names [A, B] with schemas [S, T] give "S.A, T.B"; with
            // one missing schema the text is just "A, B".
            int size = (onames == null ? 0 : onames.size());
            for (int i = 0; i < size; i++) {
            String fullName = "";
            if ((snames!=null) && (snames.size()==size)) {
                fullName = (String)snames.elementAt(i) + "." +
                           (String)onames.elementAt(i);
            }
            else {
                fullName = (String)onames.elementAt(i);
            }
            deleteObjects += fullName;
            if (i != (size - 1)) //not the last one
            {
                deleteObjects += ", ";
            }
        }

        bMultiDelete = true;
    } // onames != null


    String msg = "";
    if (!bMultiDelete)     //delete single object
    {

            if (otype != null)
        {
          // Single deletes use the type label from SURE_DELETE. Multi deletes use the descriptor's
          // display name with SURE_DELETE_OBJECTS.
          otype = rb.getString(otype.toUpperCase());
        }

            MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_DELETE"));
        Object[] args ={
            otype, deleteObjects};
        msg = msgFmt.format(args);

    } // delete single object
    else   // multiple objects to be deleted
    {

            DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(getRealOType(pageInfo));

            MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_DELETE_OBJECTS"));
        String dispName = rb.getString(desc.getMCWInfo().getDisplayName());

        Object[] args ={dispName, deleteObjects};
        msg = msgFmt.format(args);

    } // multiple objects to be deleted

    return msg;

  } // getDeleteMsg


   /**
    * The type comes from the main bean, not the request. Multi-object name lists take priority
    * over the bean's own schema and name; empty values are left out of the context.
    */
   protected AdminObjectContext getContextForOperation(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();

    AdminObjectContext context = new AdminObjectContext();
    Object bean = getMainBean(pageInfo);
    String otype = getMainBeanType(bean);
    Vector snames = (Vector)getCachedObject(pageInfo, "", otype +  "@@" + "multiOpSnames");
    Vector onames = (Vector)getCachedObject(pageInfo, "", otype +  "@@" + "multiOpOnames");

        if ((otype!=null) && !(otype.equals("")))
        {
            context.setContextAttribute("otype", otype);
        }

    if (onames!=null) {
     context.setContextAttribute("snames", snames);
     context.setContextAttribute("onames", onames);
  }
    else {
        String sname = getMainBeanSchema(bean);
        if ((sname != null) && !sname.equals(""))
        {
            context.setContextAttribute("sname", sname);
        }
        String oname = getMainBeanName(bean);
        if ((oname != null) && !oname.equals(""))
        {
            context.setContextAttribute("oname", oname);
        }
    }
    return context;
  }

    /**
     * Synchronized and static, so concurrent first requests open the file one at a time. Logging
     * stays off unless the EnableRequestLog system property is "true".
     */
    private static synchronized void openRequestLogFile(PageInfo pageInfo)
    {
        // request logging is disabled by default
        Boolean enable = Boolean.valueOf(
                           System.getProperty("EnableRequestLog","false"));

        if (enable)
        {
            // the name of the request log file may be given as a property
            String requestLogFile = System.getProperty("RequestLogFile");
            if (requestLogFile == null)
            {
                String rootDir = System.getProperty("ORACLE_HOME");
                // The default path is ORACLE_HOME/sysman/log/request.log, for example
                // /u01/oh/sysman/log/request.log when ORACLE_HOME is /u01/oh.
                requestLogFile = rootDir + File.separator + "sysman" +
                         File.separator + "log" + File.separator +
                         "request.log" ;
            }

            // the separator may be given as a property
            separator = System.getProperty("Separator");
            if (separator == null)   separator = ",";

            try {
                // The file is opened in append mode. If opening fails, logging is turned off and
                // the stream is set to null.
                requestLogFilePS = new PrintStream(
                                       new FileOutputStream(requestLogFile,true));
            } catch (Exception e) {
                enableRequestLog = new Boolean(false);
                requestLogFilePS = null;
                return;
            }
        }
        enableRequestLog = enable;
     }

    /* logRequestString(pageInfo, String msg)
     *
     * print the specified String to request log file.
     */
    public static void logRequestString(PageInfo pageInfo, String msg)
    {
        // The first call opens the log; later calls rely on the flag that openRequestLogFile
        // stored.
        if (enableRequestLog == null)
        {
            openRequestLogFile(pageInfo);
        }
        if (enableRequestLog) {
            // Writers lock on the shared stream so that lines from concurrent requests are not
            // mixed.
            synchronized(requestLogFilePS) {
                requestLogFilePS.println(msg);
                requestLogFilePS.flush();
            }
        }
     }

    /* logRequestAction(pageInfo)
     *
     * print the HTTP request details of the completed user action to request
     * log file.
     */
    public static void logRequestAction(PageInfo pageInfo) throws IOException
    {
        // Writes one log record per request. For GET the record is the URI with its query string;
        // for other methods it is a line of names and a line of values.
        if (enableRequestLog == null)
        {
            openRequestLogFile(pageInfo);
        }
        if (enableRequestLog)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
                synchronized(requestLogFilePS)
                {
                   String meth =  request.getMethod();
                   requestLogFilePS.println("METHOD="+meth);
                   requestLogFilePS.print("REQUESTURL="+request.getRequestURI());
                   if (meth.equals("GET")) {
                       requestLogFilePS.println("?"+request.getQueryString());
                   } else {
                       String names = "" ;
                       String values = "" ;
                       // Names and values are joined with the separator, in the order
                       // getParameterNames gives them. For example a POST with a=1 and an empty b
                       // gives NAMES=a,b and VALUES=1,EMPTY_STRING.
                       Enumeration parameterNames = request.getParameterNames();
                       if (parameterNames.hasMoreElements()) {
                           String name = (String)parameterNames.nextElement();
                           String value = request.getParameter(name);
                           if (value == null || value.equals(""))
                               {value = "EMPTY_STRING";}
                           values = value;
                           names = name;

                           while (parameterNames.hasMoreElements()) {
                               name = (String)parameterNames.nextElement();
                               value = request.getParameter(name);
                               if (value == null || value.equals(""))
                                   {value = "EMPTY_STRING";}
                               values += separator+value;
                               names += separator+name;
                           }
                       }
                       requestLogFilePS.println();
                       requestLogFilePS.println("NAMES="+names);
                       requestLogFilePS.println("VALUES="+values);
                   }

                   requestLogFilePS.println();
                   requestLogFilePS.flush();
               }
           }
     }

    /**
     * Runs two gates before normal handling: a redirect to the PDB selector, then the roles check,
     * whose non-null result is returned as the forward.
     */
    @Override
    public PageForward handleRequest(String path,
                                     Map properties,
                                     Map queryParams,
                                     ServletContext context,
                                     HttpServletRequest request,
                                     HttpServletResponse response) throws IOException, ServletException {
        PageInfo pageInfo = new PageInfo(path, properties, queryParams, context,
                                         request, response);
        PageForward pgFwd = null;
        // check if the user should be forwarded to the PDB selector,
        // based on the page scope of the URL
        if (forwardToPdbSelection(pageInfo)) {
            return getPDBPickerPageForward(pageInfo);
        }
        pgFwd = DVRolesCheckUtil.checkDVRoles(pageInfo, getEMConnection(pageInfo));
        if (pgFwd != null) {
            return pgFwd;
        }
        return super.handleRequest(path, properties, queryParams, context, request, response);
    }


    /**
     * Implementation of <code>RootController.handleEvent</code>.
     * <p>
     * All common events are handled here.
     *
     * @return           a <code>PageForward</code>, or null if the page file name was set
     * @exception ServletException Servlet exception
     * @exception IOException IO exception
     */
    @Override
    protected PageForward handleEvent(PageInfo pageInfo)
      throws ServletException, IOException
    {
        // Dispatches in two stages. Object events, those with a non-empty otype, are handled
        // first; the remaining events run only if no page was chosen by then. An explicit page
        // forward always takes priority over a page name.
        HttpServletRequest request = pageInfo.getServletRequest();

        boolean xmlInit = isXmlInitRequested(pageInfo);

        // A null event becomes "", which matches no named event and so reaches onEvent in the
        // second stage.
        String event = Em2goUtil.getParameterFromRequest(request, "event");

        if (event == null) {
            event = "";
        }

        String src = request.getParameter("source");

        // noDelete skips all processing and goes straight back to backURL.
        if (event.equals("noDelete")) {
            String backURL = request.getParameter("backURL");
            PageForward pf = new PageForward(URLUtil.getURL(backURL, new HashMap()), true);
            setPageForward(pageInfo, pf);
            return pf;
        }

        if (logger.isDebugEnabled()) {
            String target = request.getParameter("target");
            String type = request.getParameter("type");
            logger.debug("## " + this.getClass().getName() + ": event=\"" + event + "\"");
            logger.debug("## " + this.getClass().getName() + ": target=\"" + target + "\"");
            logger.debug("## " + this.getClass().getName() + ": type=\"" + type + "\"");

            if (target == null) logger.debug("****** ERROR ****** target is null");
        }

        String newPage = null;
        boolean objectOperation = false;

        String otype = request.getParameter("otype");
        if (otype != null && !otype.equals("")) {
            objectOperation = true;
        }

        // if this is an operation on an object by a conroller,
        //    check to see if there is prerequisite confirmation to do
        //    depending on the event
        if (objectOperation) {
          //check if the object type has been cutover to ADF
          String finalObjectType = BeanUtils.convertObjType(this.getRealOType(pageInfo));
          if (ADFUrlUtil.getAdfCutoverObjectTypeSet().contains(finalObjectType) &&
              ADFUrlUtil.getShowADfSchemaPages())
          {
              //VALID_EVENT is to check if the event can trigger ADF page
              final String[] VALID_EVENT = {"createTrigger", "create", "view", "edit"};

              boolean isValidEvent = false;
            for (String eachValidEvent : VALID_EVENT) {
              if (event.equals(eachValidEvent)) {
                isValidEvent = true;
                  break;
              }
            }

              if (isValidEvent) {

                String targetName = request.getParameter("target");
                String targetType = request.getParameter("type");
                String sname = request.getParameter("sname");
                String oname = request.getParameter("oname");
                String guid = request.getParameter("guid");
                String version = request.getParameter("version");
                // -1 when otype has no entry in the type map; see getEncodedType.
                final int objectType = getEncodedType(request);
                final String cancelURL = request.getParameter("cancelURL");

                Map props = new HashMap();
                props.put("guid", guid);
                props.put("version", version);
                props.put("encodedObjectType", "" + objectType);
                if (cancelURL != null && !cancelURL.isEmpty()) {
                  props.put("cancelURL", cancelURL);
                }
                String url = "";
                if( event.equals("createTrigger")) {
                  String objType = request.getParameter("objectType");
                  props.put("mode", "0");
                  props.put("compile", "false");
                  props.put("onObjectType", objType);
                  // createTrigger builds a TRIGGER URL whose target object name is the quoted
                  // schema and name, for example the quoted forms of HR and EMP joined by a dot.
                  props.put("onObjectName", BeanUtils.addQuotes(sname) + "." + BeanUtils.addQuotes(oname));
                url = ADFUrlUtil.getUrlByObjectType(targetName, targetType, "TRIGGER",
                    props, request);
              } else if (event.equals("create")) {
                  props.put("mode", "0");
                  props.put("compile", "false");
                url = ADFUrlUtil.getUrlByObjectType(targetName, targetType, finalObjectType,
                    props, request);
              } else if (event.equals("view")) {
                  props.put("mode", "2");
                  props.put("compile", "false");
                  props.put("SchemaName", sname);
                  props.put("ObjectName", oname);
                url = ADFUrlUtil.getUrlByObjectType(targetName, targetType, finalObjectType,
                    props, request);
              } else if (event.equals("edit")) {
                  props.put("mode", "1");
                  props.put("compile", "false");
                  props.put("SchemaName", sname);
                  props.put("ObjectName", oname);
                url = ADFUrlUtil.getUrlByObjectType(targetName, targetType, finalObjectType,
                    props, request);
              }

              // This return skips page validation and request attributes; the ADF page handles its
              // own setup.
              return new PageForward(url, true);
            }
          }

            if (event.equals("doDelete")) {
                newPage = onDoDelete(pageInfo);
            } else if (event.equals("create") ||
                       event.equals("edit") ||
                       event.equals("loadjava") ||
                       event.equals("dropjava") ||
                       event.equals("createLike") ||
                       event.equals("view") ||
                       event.equals("showDDL") ||
                       event.equals("createIndex") ||
                       event.equals("createTrigger") ||
                       event.equals("createSynonym") ||
                       event.equals("objectPrivilege") ||
                       event.equals("grantPrivilege") ||
                       event.equals("displayContents") ||
                       event.equals("compilecommit") ||
            event.equals("compile") ||
            event.equals("delete") ||
            event.equals("lockUser") ||
            event.equals("showgrantees") ||
            event.equals("unlockUser") ||
            event.equals("expirepasswd")
            || event.equals("storageLayoutTab")
             ) {

                // The cache is cleared first so the bean is rebuilt for this event instead of
                // reusing one left over from an earlier operation on the same object.
                resetBean(pageInfo);

                // The bean is built at once so that failures such as a refused create-like are
                // known before a page is chosen.
                if( xmlInit ) {
                    getXmlInitializedBean(pageInfo);    // calling for jobObject initialization..
                }
                else {
                    getMainBean(pageInfo);    // calling for jobObject initialization..
                }

                // redisplay the search page when the object could not be created like
                if( request.getAttribute("operation_failed") != null &&
                    request.getParameter("cancelURL") != null ) {
                   String searchurl = request.getContextPath() + "/console/database/databaseObjectsSearch";
                   if(isCDB() || otype!=null && otype.contains("CDB")) {
                           searchurl = request.getContextPath() + "/console/database/instance/databaseObjectsSearchCDB";
                   }
                   Hashtable props = new Hashtable();
                   props.put("event", "redisplay");
                   props.put("otype", "TMPTBSGRP");
                   ResourceBundle rbtmp = NLSUtil.getBundle(TmptbsgrpMsg.class.getName(), request);
                   props.put("operation_information", rbtmp
                                .getString("FAILED_TO_CREATELIKE"));
                   props.put("target", request.getParameter("target"));
                   props.put("type", request.getParameter("type"));
                    String forwardurl = URLUtil.getURL(searchurl, props);

                    PageForward pageFwd = new PageForward(forwardurl, true);
                    setPageForward(pageInfo, pageFwd);
                }
                // delete shows the confirmation when validateDelete passes; otherwise it returns
                // to the search page with the object's type and names.
                if (event.equals("delete")) {
                   if (validateDelete(pageInfo)) {
                        request.setAttribute("destination","/console/database/databaseObjectsSearch");
                           newPage = onDelete(pageInfo);
                   } else {
                     String searchURL = request.getContextPath() + "/console/database/databaseObjectsSearch";
                     if(isCDB() || otype!=null && otype.contains("CDB")) {
                           searchURL = request.getContextPath() + "/console/database/instance/databaseObjectsSearchCDB";
                     }
                        Hashtable props  = new Hashtable();
                        props.put("event","redisplay");
                        props.put("otype",otype);
                        if (request.getParameter("sname")!=null) {
                            props.put("sname",request.getParameter("sname"));
                        }

                        if (request.getParameter("oname")!=null) {
                            props.put("oname",request.getParameter("oname"));
                        }
                     String url = URLUtil.getURL(searchURL, props);
                     PageForward pf = new PageForward(ParamUtil.appendParams(url, DB_PARAMS,
                         request), true);
                        setPageForward(pageInfo,pf);
                   }
                } else if (event.equals("showDDL")) {
                    newPage = handleShowDDL(pageInfo);
                }
             }
        }

        // The second stage runs only if the first stage left no page, so object events that
        // returned a page name skip it.
        if (newPage == null) {
            if ( event.equals( "cancel" ) ) {
                newPage = onCancel(pageInfo);
            } else if (event.equals("goto")) {
                newPage = handleGoto(pageInfo);
            } else if (event.equals("sort")) {
                    newPage = handleSort(pageInfo);
            } else if (event.equals("showSql")) {
                // a stale cached object (timed out) gives no show sql
                if(handleCacheMgrTimeout(pageInfo, request.getParameter("otype"))) {
                    newPage = null;
                } else {
                    newPage = handleShowSql(pageInfo);
                }
            } else if (event.equals("operationsGo")) {
                newPage = handleOperationsGo(pageInfo);
            } else if (event.equals("finishShowSql")) {
                if(handleCacheMgrTimeout(pageInfo, request.getParameter("otype"))) {
                    newPage = null;
                } else {
                    newPage = handleFinishShowSql(pageInfo);
                }
            } else if (event.equals("apply")) {
                newPage = handleApply(pageInfo);
            } else if (event.equals("submitJob")) {
                newPage = handleSubmitJob( pageInfo );
            } else if (event.equals("applyJobSubmit")) {
                newPage = handleApplyJobSubmit( pageInfo );
            } else if (event.equals("revert")) {
                newPage = handleRevert(pageInfo);
            } else if (event.equals("editFromView")) {
                newPage = handleEditFromView(pageInfo);
            } else if (event.equals("switchRacInstance")) {
                String target=request.getParameter("instance");
                if (target!=null && !target.equals(""))
                {
                        String forwardURL = request.getRequestURI() + "?" + request.getQueryString();
                        HashMap props = new HashMap();
                        props.put("target", target);
                        props.put("event", "doLoad");
                        forwardURL = RacTargetUtil.replaceUrl(forwardURL,props);
                        return new PageForward(forwardURL,true);
                }
            } else if(event.equals("launchExecuteSQL")) {
                newPage = handleLaunchExecuteSQL(pageInfo);
            } else if (TimePickerSegmentHandler.isTimePickerEvent(event, src)) {
                super.handleEvent(pageInfo);
                onSubmitForm(pageInfo);
                newPage = getTimePickerReturnPage(pageInfo);
            } else if (event.startsWith(EVENT_EMCREDENTIAL_HOST) || event.startsWith(EVENT_EMCREDENTIAL_DB))  {
                onSubmitForm(pageInfo);

                // Below is added for supporting root/credential.
                newPage = request.getParameter("pageName");
            }
            else {
                if(handleCacheMgrTimeout(pageInfo, request.getParameter("otype"))) {
                    newPage = null;
                } else {
                    newPage = this.onEvent(event, pageInfo);
                }
            }
        }

        // A page forward with no path sends the user to the session-timeout page.
        PageForward pageFwd = getPageForward( pageInfo );
        if ( pageFwd != null ) {
            if( pageFwd.getPath()  == null )
                return new PageForward( request.getContextPath()+"/console/database/sessionTimeout", true );
        else
            return pageFwd;
        }
        else { // page forward is null means a page should be picked to go to.
         if (newPage == null) {
            newPage = getNewPage(pageInfo);
         }

         // When no page or no bean is available, the main error text is kept under a fixed cache
         // key before forwarding to the session-timeout page, so the message can still be shown
         // there.
         if( !validateFileNameState(newPage, pageInfo)  ) {

                 // keep the error message so it is not lost
                 if( request.getAttribute("errors") != null ) {
                         Hashtable errors =
                                 (Hashtable) request.getAttribute("errors");
                     setCachedError(pageInfo,"sessionctrller_mainerrorkey",errors.get("mainText"));
                 }

           return new PageForward(ParamUtil.appendParams(request.getContextPath()+"/console/database/sessionTimeout", DB_PARAMS, request), true );
         }
         // The chosen page is cached so that _getHelpTopic can find it on later requests.
         setCachedObject(pageInfo, "pageName" , newPage);

        Object bean = getMainBean(pageInfo);
        if (bean!=null && bean instanceof DBObject) {
          DBObject dbObject = (DBObject)bean;
          // The operations drop-down and status messages are set up only for existing beans that
          // have been initialized.
          if (!dbObject.isCreating() && dbObject.isInitialized()) {
            setupChoiceBeanInfo(pageInfo);
            setUpdateMsgInfo(pageInfo);
          }
        }
        }//else

        // Returning null after setting the file name tells the caller to render that page instead
        // of redirecting.
        pageInfo.setFileName(newPage);
        setRequestAttributes(pageInfo);

        return null;
    } // handleEvent


    /**
     * Hook for time-picker events; the base returns null, which leads to the default page.
     */
    protected String getTimePickerReturnPage(PageInfo pageInfo) {
        return null;
    }


    /**
     * Turns status values passed by earlier steps into "info" or "errors" tables, then fixes the
     * cancel URL for the page.
     */
    protected void setUpdateMsgInfo(PageInfo pageInfo) {

        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);


        String successMsg =
                (String)request.getAttribute("operation_successful");
        // Each status value comes from a request attribute first, then from a parameter.
        if (successMsg == null) {
            successMsg =
                    request.getParameter("operation_successful");
        }

        String infoMsg =
                (String)request.getAttribute("operation_information");
        if (infoMsg == null) {
            infoMsg = request.getParameter("operation_information");
        }

        String errorMsg =
                (String)request.getAttribute("operation_failed");
        if (errorMsg == null) {
            errorMsg = request.getParameter("operation_failed");
        }


        // Only one status is shown: success takes priority over information, and information over
        // failure.
        if (successMsg != null) {
            Hashtable info = new Hashtable();
            info.put("titleText", rb.getString("UPDATE_MESSAGE"));
            info.put("mainText", successMsg);
            request.setAttribute("info", info);
        } else if (infoMsg != null) {
            Hashtable info = new Hashtable();
            info.put("titleText", rb.getString("INFORMATION"));
            info.put("mainText", infoMsg);
            request.setAttribute("info", info);
        } else if (errorMsg != null) {
            Hashtable errors = new Hashtable();
            errors.put("titleText",rb.getString("ERRORS"));
            errors.put("mainText", errorMsg);
            request.setAttribute("errors", errors);
        }

        boolean createOK = false;
        if( request.getParameter("createOK") != null ) {
            createOK = request.getParameter("createOK").equals("true");
        }

        // After a redirect with createOK=true, the cached previous event chooses the type in the
        // success message. CREATE_LIKE uses the otype parameter; unknown or missing events give
        // the generic SUCCESS_CREATE_OBJ.
        if (createOK) {
            String msg = null;
            String otype = null;
            MessageFormat msgFmt = null;

            String prevEvent = (String)getCachedObject(pageInfo, "prevEvent");
            if (prevEvent != null) {
                if (prevEvent.equals("CREATE_LIKE"))    {
                    otype = request.getParameter("otype");
                } else if (prevEvent.equals("CREATE_SYNONYM"))
                    otype = "SYNONYM";
                else if(prevEvent.equals("CREATE_INDEX"))
                    otype = "INDEX";
                else if(prevEvent.equals("CREATE_TRIGGER"))
                    otype = "TRIGGER";
                else if(prevEvent.equals("AUDIT"))
                    otype = "AUDIT_ITEM";

            }
            if( otype != null ) {
                msgFmt = new MessageFormat(rb.getString("SUCCESS_CREATE_SCHEMA_OBJ"));
                Object[] args = { rb.getString(otype)};
                msg = msgFmt.format(args);
            } else {
                msg = rb.getString("SUCCESS_CREATE_OBJ");
            }
            // Only a String "errors" attribute is shown, and it is shown as an update notice and
            // then cleared.
            Object errorsAttr = request.getAttribute("errors");
            String errors =
                    (errorsAttr instanceof String) ? (String)errorsAttr : null;
            if (errors != null && errors.length() > 0) {

                Hashtable info = new Hashtable();
                info.put("titleText", rb.getString("UPDATE_MESSAGE"));
                info.put("mainText", errors);
                request.setAttribute("info", info);
                //clear the error message so it does not reappear
                request.setAttribute( "errors", null );
            } else if (msg != null && msg.length() > 0) {
                Hashtable info = new Hashtable();
                info.put("titleText", rb.getString("UPDATE_MESSAGE"));
                info.put("mainText", msg);
                request.setAttribute( "info", info );
            }
        }  else {
        // show a cached error if this is not a creation
            String msg = null;
            // When no creation took place, a cached error for this object is shown, looked up by
            // sharedKey when that parameter is given.
            String key = request.getParameter("sharedKey");
            if( key != null ){
                msg = (String)getCachedError(pageInfo, key);
            }
            else {
                msg = (String)getCachedError(pageInfo);
            }

            if (msg != null && msg.length() > 0) {
                Hashtable errors = new Hashtable();
                errors.put("titleText",rb.getString("ERRORS"));
                errors.put("mainText", msg);
                request.setAttribute("errors", errors);
            }
        }


    /* Fall back to the search page when no cancel URL is known. */
        String cancelUrl = request.getParameter("cancelURL");
        // The cancel URL is taken from the parameter, then the cache, then the search-redisplay
        // URL. It is then stored back so the next request finds it.
        if (cancelUrl == null)
               cancelUrl = (String)getCachedObject(pageInfo, "cancelURL");
        cancelUrl = (cancelUrl == null) ? getSearchRedisplayUrl(pageInfo) : cancelUrl;
        request.setAttribute("cancelURL", cancelUrl);
        setCachedObject(pageInfo, "cancelURL", cancelUrl );

    } // setUpdateMessage()

    /**
     * A page is valid only when it has a name and getBean returns a bean.
     */
    protected boolean validateFileNameState( String fileName, PageInfo pageInfo ) {
        return ( fileName != null && getBean(pageInfo) != null );
    } // validateFileNameState


/*********************************************************
  Utilities - methods for constructing strings and other things
 *********************************************************/

  public String getDBHome(PageInfo pageInfo)
  {
    // DB-admin-only sessions go to a fixed home URL. Otherwise the session's target and type build
    // the homepage URL, and without them the context root plus "/" is returned.
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String url = null;

    if (LoginUtil.isDBAdminOnly(pageInfo.getServletContext(), request))
    {
      url = request.getContextPath() + "/console/database/home?event=doLoad&pageNum=3";
    }
    else
    {
      String target = (String)session.getAttribute("target");
      String type = (String)session.getAttribute("type");
      url = request.getContextPath();
      if (target != null && type != null)
      {
        url = LinkingUtil.getHomepageURL(request, 3, target, type);
      }
      else
      {
        url = url + "/";
      }
    }
    return url;
  } // getDBHome


  /*
   *  Builds the header for edit, create, view pages
   */
  public String getHeader( PageInfo pageInfo, String otype, String oname )
  {
    // Starts from the edit header. A creating bean changes it to the create header, and a "view"
    // event or viewmode "true" overrides both with the view header.
    String msgID = "EDIT_OBJ_HDR"; // default is editing
    HttpServletRequest request = pageInfo.getServletRequest();

    /* Build header with the object type, and object name */
    Object[] args = null;
    args = new Object[2];
    args[0] = otype;
    args[1] = oname;

    /* If object bean is initialized and isCreating then we are creating */
    BaseAdminObject bean = null;
    // The bean is looked up under the same three keys _getBean fills, with "mainEmoBean" first.
    Object object = getCachedObject( pageInfo, "mainEmoBean" );
    if( object == null ) object = getCachedObject( pageInfo, "objectBean" );
    if( object == null ) object = getCachedObject( pageInfo, "defaultBean" );
    if( null != object && object instanceof BaseAdminObject ) {
       bean = (BaseAdminObject)object;
    }
    if( null != bean && bean.isCreating() )
    {
      // then we are creating an object
      msgID = "CREATE_OBJ_HDR";
    }

        String event = request.getParameter( "event" );
        // If event is "view" then we are only viewing the object
        String mode = (String)request.getAttribute( "viewmode" );
        if( null != event && event.equals("view") ) {
            msgID = "VIEW_OBJ_HDR";
        } else if( mode != null && mode.equals("true") ) {
            msgID = "VIEW_OBJ_HDR";
        }

    String header = "";
        MessageFormat msgFmt = null;
        if(null != msgID)
        msgFmt = new MessageFormat( getString( msgID, pageInfo ) );
        if( null != msgFmt )
            header = msgFmt.format( args );
    return header;
  } // getHeader


    /**
     * A missing key makes ResourceBundle.getString throw MissingResourceException.
     */
    protected String getString(String MsgID, PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String name = DBObjectMsg.class.getName();
        ResourceBundle rb = NLSUtil.getBundle(name, request);
        return rb.getString(MsgID);

    }//getString



    /*
     * This call will return the real otype value and should be used by all controllers.
     */
    protected final String getRealOType(PageInfo pageInfo) {
        // For example otype "schema" with objectType "table" gives "TABLE"; "Schema" also switches
        // because the comparison ignores case. It is final so every subclass normalizes types the
        // same way.
        HttpServletRequest request = pageInfo.getServletRequest();
        String otype = request.getParameter("otype");
        if( otype == null || otype.equalsIgnoreCase("schema") ) {
            otype = request.getParameter("objectType");
        }

        if( otype != null ) otype = otype.toUpperCase();
        return otype;
    }

    /*
     * Validate the delete object operation.
     */
    protected boolean validateDelete(PageInfo pageInfo) {
        // The base allows every delete; subclasses override it to refuse, which sends the user
        // back to the search page.
        boolean valid = true;
        HttpServletRequest request = pageInfo.getServletRequest();
        String otype = getRealOType(pageInfo);

        return valid;
    }

    public String resolveURLPrefix(PageInfo pageInfo, String url) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String urlPrefix = request.getContextPath();
        // For example context "/em" and "/database/x" give "/em/console/database/x".
        return urlPrefix + "/console" + url;
    }

    private static Category logger =
        Category.getInstance("em.db.adm.misc");
    private static Category cat =
        Category.getInstance("oracle.sysman.db.adm.sec");

    /**
     * The full stack trace is written as one error entry in the misc category.
     */
    protected static final void logException(Throwable t)
    {
       StringWriter stack = new StringWriter(1000);
       t.printStackTrace(new PrintWriter(stack));
       logger.error(stack.toString());
    } // logException

    public String getCachedKey(PageInfo pageInfo, String key) {
        StringBuffer newkey = new StringBuffer( key );
        String param = getSname(pageInfo);
        if( param != null && !param.equals("") ) {
            newkey = newkey.append("@@").append( param );
        }

        param = getOname(pageInfo);
        if( param != null && !param.equals("")) {
            newkey = newkey.append("@@").append( param );
        }

        return newkey.toString();
    }

    /**
     * The same composition as the PageInfo overload, for callers that hold only the request.
     */
    public String getCachedKey( HttpServletRequest request, String key ) {
        StringBuffer newkey = new StringBuffer( key );
        String param = getSname(request);
        if( param != null && !param.equals("") ) {
            newkey = newkey.append("@@").append( param );
        }

        param = getOname(request);
        if( param != null && !param.equals("")) {
            newkey = newkey.append("@@").append( param );
        }

        return newkey.toString();
    }

    @Override
    public Object getCachedObject( PageInfo pageInfo, String key ) {
        // Every two-argument cache call in this controller goes through getCachedKey, so the set,
        // get and remove calls for one key always match for the same object.
        return super.getCachedObject( pageInfo, getCachedKey( pageInfo, key ) );
    } // getCachedObject

    @Override
    public void setCachedObject(PageInfo pageInfo, String key, Object value) {
      super.setCachedObject(pageInfo, getCachedKey(  pageInfo, key ), value);
    }

    @Override
    public void removeCachedObject(PageInfo pageInfo, String key ){
        super.removeCachedObject( pageInfo, getCachedKey( pageInfo, key ) );
    } // removeCachedObject

    /**
     * Returns the search-redisplay URL with the search parameters appended; for ADF object types
     * it returns the ADF search page URL instead.
     */
    protected String getSearchRedisplayUrl(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String otype = getRealOType(pageInfo);
        String SEARCH_PG_REDISPLAY = "/console/database/databaseObjectsSearch?event=redisplay";
        // Container contexts use the CDB search page, as in handleEvent's redirects.
        if(isCDB() || otype!=null && otype.contains("CDB")) {
            SEARCH_PG_REDISPLAY = "/console/database/instance/databaseObjectsSearchCDB?event=redisplay";
        }

        String url = request.getContextPath() + SEARCH_PG_REDISPLAY ;
        url = ParamUtil.appendParams(url,SEARCH_PG_PARAMS,request);
        if (ADFUrlUtil.getAdfCutoverObjectTypeSet().contains(otype)
          && ADFUrlUtil.getShowADfSchemaPages())
        {
          //get return url
          Map props = new HashMap();
          url = ADFUrlUtil.getSearchPageUrl(request.getParameter("target"),
            request.getParameter("type"), otype, props, request);
        }
        return url;

    }


/* this is available to extender function */
    protected void setupChoiceBeanInfo(PageInfo pageInfo) {

        // Does nothing when the type is blank. Otherwise it reuses the choice bean cached under
        // this class's name, updating its main bean and locale, or creates and caches a new one.
        String real_otype = getRealOType(pageInfo);
        if(real_otype == null || real_otype.trim().length() == 0) return;

            DBObjectsOperationsChoiceInfo choiceBean =
          (DBObjectsOperationsChoiceInfo) getCachedObject( pageInfo,
                                                                          getClass().getName(),
                                                                          "operationsChoiceBean" );
            if (choiceBean!=null) {
                choiceBean.setMainObjectBean(getMainBean(pageInfo));
                choiceBean.setLocale(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
                pageInfo.getServletRequest().setAttribute("operationsChoiceBean",choiceBean);
            }
            else {
                choiceBean = new DBObjectsOperationsChoiceInfo(pageInfo,real_otype,
                   DBObjectDescriptors.getDescriptor(real_otype),
                                                               NLSUtil.getClientLocale(pageInfo.getServletRequest()),
                   getEMConnection(pageInfo), getMainBean(pageInfo));

                setCachedObject(pageInfo, getClass().getName(),"operationsChoiceBean",choiceBean);
                pageInfo.getServletRequest().setAttribute("operationsChoiceBean",choiceBean);


            }
    }
// utility method to set up the parameters for a modal or non-modal LOV attribute

    public void setModalLOVDest(PageInfo pageInfo, String requestAttribute, String baseUrl, String event, String destPageName, String uniqueParams, String callBack) {
        // This overload and the next supply defaults: no destination field, then non-wizard mode.
        setModalLOVDest(pageInfo, requestAttribute, null, baseUrl, event, destPageName, uniqueParams, callBack);
    }

    public void setModalLOVDest(PageInfo pageInfo, String requestAttribute, String fieldName, String baseUrl, String event, String destPageName, String uniqueParams, String callBack) {
        setModalLOVDest(pageInfo, requestAttribute, fieldName, baseUrl, event, destPageName, uniqueParams, callBack, false);
    }

    /**
     * Builds a javascript link that opens the LOV page in a 600 by 500 dialog and runs the
     * callback. When a field name is given, a destField assignment comes first.
     */
    public void setModalLOVDest(PageInfo pageInfo, String requestAttribute, String fieldName, String baseUrl, String event, String destPageName, String uniqueParams, String callBack, boolean wizardMode) {
        HttpServletRequest request = pageInfo.getServletRequest();
        StringBuffer lovDest = new StringBuffer("");

        if(fieldName!= null && fieldName.length() > 0 ){
            lovDest = lovDest.append("destField=").append("'").append(fieldName).append("';");
        }

        lovDest = lovDest.append("javascript:openWindow(window, '")
                        .append(getLOVDestUrl(pageInfo, baseUrl, event, destPageName, uniqueParams,wizardMode))
                        .append("',").append("'lovWindow',")
                        .append("{width:600, height:500},")
                        .append("true,")
                        .append("'dialog',")
                        .append(callBack).append(");")
                        .append("return false;");
        request.setAttribute(requestAttribute, lovDest.toString());
    } // setModalLOVDest

    /**
     * The non-modal variant opens the LOV page through launchLov at 700 by 500.
     */
    public void setNonModalLOVDest(PageInfo pageInfo, String requestAttribute, String baseUrl, String event, String destPageName, String uniqueParams) {
        HttpServletRequest request = pageInfo.getServletRequest();
        StringBuffer lovDest = new StringBuffer("javascript:launchLov('");
        lovDest = lovDest.append(getLOVDestUrl(pageInfo, baseUrl, event, destPageName, uniqueParams))
                          .append("',700,500)");
        request.setAttribute(requestAttribute, lovDest.toString());
    } // setNonModalLOVDest




    protected String getLOVDestUrl(PageInfo pageInfo, String baseUrl, String event, String destPageName, String uniqueParams) {
        return getLOVDestUrl(pageInfo, baseUrl, event, destPageName, uniqueParams, false);
    }

    /**
     * Builds the LOV URL from the event, the target parameters, the destination page and any
     * object parameters present on the current request.
     */
    protected String getLOVDestUrl(PageInfo pageInfo, String baseUrl, String event, String destPageName, String uniqueParams, boolean wizardMode) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String lovDest = new String();

        Hashtable props = new Hashtable();
        props.put("event",event);
        props.put("target", request.getParameter("target"));
        props.put("type", request.getParameter("type"));
        props.put("pageName", destPageName);
        if (request.getParameter("sname")!=null) {
            props.put("sname",request.getParameter("sname"));
        }
        if (request.getParameter("oname")!=null) {
            props.put("oname",request.getParameter("oname"));
        }
        if (request.getParameter("otype")!=null) {
            props.put("otype",request.getParameter("otype"));
        }

        if ( uniqueParams != null ) {
            // uniqueParams is read as a leading character followed by name=value, for example
            // "&role=DBA" adds role=DBA.
            props.put(uniqueParams.substring(1, uniqueParams.indexOf("=")), uniqueParams.substring(uniqueParams.indexOf("=")+1));
        }

        // Wizard mode passes wizardMode=true; otherwise _em.noNav=true is set.
        if ( wizardMode ) {
            props.put("wizardMode", "true");
        } else {
        // set the _em.noNav param so that we do not fetch the footer and FormRefresh css
            props.put("_em.noNav", "true");
        }

        /* Pass the cmeTarget and cmeType too, so the LOV page can detect
         * that we are in a CDB.
         */

        String cmeTargetString = "cmeTarget" ;
        String cmeTargetTypeString = "cmeType";
        // A type parameter is expected: for oracle_pdb targets the target itself becomes the
        // cmeTarget. A non-empty cmeTarget parameter overrides that.
        String type=request.getParameter("type");

        if( type.equals("oracle_pdb")) {
            props.put(cmeTargetString,request.getParameter("target"));
            props.put(cmeTargetTypeString,request.getParameter("type"));
        }
        if( request.getParameter(cmeTargetString) != null && !("").equals(request.getParameter(cmeTargetString)) ){
            props.put(cmeTargetString,request.getParameter(cmeTargetString));
            props.put(cmeTargetTypeString,request.getParameter(cmeTargetTypeString));
        }

        lovDest = URLUtil.getURL(request.getContextPath() + "/console" + baseUrl,
                                         props);
        return lovDest;
    }


    @Override
    protected String getErrorKey(PageInfo pageInfo) {
        // Builds an error key from the non-empty parts. For example TABLE, HR and EMP give
        // "dbError@@TABLE@@HR@@EMP".
        HttpServletRequest request = pageInfo.getServletRequest();
        String objectType = getRealOType(pageInfo);
        String sname = request.getParameter("sname");
        String objectName = request.getParameter("oname");

        StringBuffer key = new StringBuffer("dbError");
        if (objectType!=null && !objectType.equals("")) {
            key.append("@@"+objectType);
        }

        if (sname!=null && !sname.equals("")) {
            key.append("@@"+sname);
        }
        if (objectName!=null && !objectName.equals("")) {
            key.append("@@"+objectName);
        }

        return key.toString();
    }

        public static boolean isXmlInitRequested( PageInfo pageInfo ) {
            return isXmlInitRequested(pageInfo.getServletRequest());
        }

        public static boolean isXmlInitRequested( HttpServletRequest request )
        {
            // Only the exact value "xml" counts; a null request gives false.
            return (request != null) && "xml".equals(request.getParameter("initMethod"));
        }

        /**
         * The same cache-then-create pattern as _getBean, but the bean comes from XML. The cancel
         * URL is cached along with the bean.
         */
        protected Object getXmlInitializedBean( PageInfo pageInfo ) {
            HttpServletRequest request = pageInfo.getServletRequest();

            Object bean = getCachedObject( pageInfo, "objectBean" );
            if (bean == null) {
                bean = getCachedObject( pageInfo, "defaultBean" );
            }

            if (bean == null) {
                bean = getNewXmlInitializedBean(pageInfo);
            }

            if (bean != null) {
                setCachedObject(pageInfo, "defaultBean", bean);
                setCachedObject(pageInfo, "objectBean", bean);
                setCachedObject(pageInfo, "mainEmoBean", bean);
                setCachedObject(pageInfo, "cancelURL", request.getParameter("cancelURL"));
            }

            return bean;

        }

        /**
         * Uses the raw otype parameter, without uppercasing, for the descriptor lookup and the
         * bean's type.
         */
        private Object getNewXmlInitializedBean( PageInfo pageInfo ) {

            HttpServletRequest request = pageInfo.getServletRequest();

            // get ready to get the bean
            String objectType  = request.getParameter("otype");

            AdminObject object = null;
            try {
                object = instantiateBeanWithXml(pageInfo);
                if (object!=null && object instanceof oracle.sysman.emo.adm.DBObject)
                {
                    DBObject dbObject = (DBObject)object;
                    DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(objectType);
                    dbObject.setURLPrefix(request.getContextPath());
                    if (objectDesc != null)
                    {
                        objectDesc.getCommandHandler().setLocale(NLSUtil.getClientLocale(request));
                        String controllerURL = objectDesc.getUrl();
                        dbObject.setDefaultControllerURL(request.getContextPath() + controllerURL);
                    }
                    dbObject.setDBObjectType(objectType);
                } // if object instanceof DBObject
            } // try block

            catch (AdminObjectException e) {
                // Exceptions are printed only at debug level, and the method then returns null.
                if( logger.isDebugEnabled() ) {
                    e.printStackTrace();
                }
            }
            
            catch(Exception e){
                if( logger.isDebugEnabled() ) {
                    e.printStackTrace();
                }
            }

            if(object == null && logger.isDebugEnabled() ) {
                    logger.debug("Null xml instantiated object.");
            }
            return object;
        }

        private AdminObject instantiateBeanWithXml(PageInfo pageInfo)
            throws AdminObjectException {

            HttpServletRequest request  = pageInfo.getServletRequest();
            ServletContext context = pageInfo.getServletContext();

            String schemaName = request.getParameter("sname");
            String objectName = request.getParameter( "oname" );
            String guid = request.getParameter("guid");
            // A missing or non-numeric version throws NumberFormatException, which the caller's
            // general catch turns into a null bean.
            int  version = Integer.parseInt(request.getParameter("version"));
            int objectType = getEncodedType(request);

            XmlInitHandler h = XmlInitHandler.instance();
            // The bean is built and the names cached only when an XmlInitHandler instance exists;
            // otherwise null is returned.
            if( h != null ) {
                setCachedObject(pageInfo, "sname", schemaName);
                setCachedObject(pageInfo, "oname", objectName);
                return XmlInitHandler.getBLObject(request, context, guid, version, schemaName, objectName, objectType);
            }
            return null;
        }

        private static int getEncodedType(HttpServletRequest request) {
            // type code from SpecListDescriptors, -1 if unknown

            String objectType  = request.getParameter("otype");
            int typecode = -1;

            if( objectType != null )
            {
                try
                {
                    // A type missing from the map gives null, whose unboxing fails. The catch then
                    // leaves typecode at -1.
                    typecode = ((Integer) SpecListDescriptors.s_bitPosTypeIDMap.get( objectType )).intValue();
                } catch (Exception e) {
                    if( logger.isDebugEnabled() ) logger.debug("getEncodedType(): " + objectType );
                }
            }

            return typecode;
        }

        /**
         * Case-insensitive mapping to page-name fragments, for example "database_link" gives
         * "dbLink"; unknown types give "".
         */
        public static String getSchemaObjectDest(String otype) {
            if ( otype == null ) return "";
            if("TABLE".equalsIgnoreCase(otype)) return "table";
            if("INDEX".equalsIgnoreCase(otype)) return "index";
            if("VIEW".equalsIgnoreCase(otype)) return "view";
            if("SYNONYM".equalsIgnoreCase(otype)) return "synonym";
            if("SEQUENCE".equalsIgnoreCase(otype)) return "sequence";
            if("DATABASE_LINK".equalsIgnoreCase(otype)) return "dbLink";

            if("MATERIALIZED_VIEW".equalsIgnoreCase(otype)) return "mView";
            if("MATERIALIZED_VIEW_LOG".equalsIgnoreCase(otype)) return "mViewLog";
            if("REFRESH_GROUP".equalsIgnoreCase(otype)) return "refGroup";

            if("PACKAGE".equalsIgnoreCase(otype)) return "package";
            if("PACKAGE_BODY".equalsIgnoreCase(otype)) return "packagebody";
            if("PROCEDURE".equalsIgnoreCase(otype)) return "procedure";
            if("FUNCTION".equalsIgnoreCase(otype)) return "function";
            if("TRIGGER".equalsIgnoreCase(otype)) return "trigger";

            if("JAVASOURCE".equalsIgnoreCase(otype)) return "javaSource";
            if("JAVACLASS".equalsIgnoreCase(otype)) return "javaClass";
            if("ARRAYTYPE".equalsIgnoreCase(otype)) return "arraytype";
            if("OBJECTTYPE".equalsIgnoreCase(otype)) return "objecttype";
            if("TABLETYPE".equalsIgnoreCase(otype)) return "tabletype";

            return "";
        }

        /**
         * Recognizes more types than getSchemaObjectDest, among them CUBE, DIMENSION, MEASFLDR and
         * XMLSCHEMA. Blank or null input gives false.
         */
        public static boolean isSchemaObject(String otype) {
            boolean isSchemaObj = false;
            if ( otype != null && otype.trim().length() > 0 ) {
                if("TABLE".equalsIgnoreCase(otype)
                || "INDEX".equalsIgnoreCase(otype)
                || "VIEW".equalsIgnoreCase(otype)
                || "SYNONYM".equalsIgnoreCase(otype)
                || "SEQUENCE".equalsIgnoreCase(otype)
                || "DATABASE_LINK".equalsIgnoreCase(otype)
                || "CUBE".equalsIgnoreCase(otype)
                || "DIMENSION".equalsIgnoreCase(otype)
                || "MEASFLDR".equalsIgnoreCase(otype)
                || "MATERIALIZED_VIEW".equalsIgnoreCase(otype)
                || "MATERIALIZED_VIEW_LOG".equalsIgnoreCase(otype)
                || "REFRESH_GROUP".equalsIgnoreCase(otype)
                || "PACKAGE".equalsIgnoreCase(otype)
                || "PACKAGE_BODY".equalsIgnoreCase(otype)
                || "PROCEDURE".equalsIgnoreCase(otype)
                || "FUNCTION".equalsIgnoreCase(otype)
                || "TRIGGER".equalsIgnoreCase(otype)
                || "JAVASOURCE".equalsIgnoreCase(otype)
                || "JAVACLASS".equalsIgnoreCase(otype)
                || "ARRAYTYPE".equalsIgnoreCase(otype)
                || "OBJECTTYPE".equalsIgnoreCase(otype)
                || "TABLETYPE".equalsIgnoreCase(otype)
                || "XMLSCHEMA".equalsIgnoreCase(otype) ) {
                        isSchemaObj = true;
            }
        }
        return isSchemaObj;
    }

    public static String getCleanORAError(String errorMsg, Locale locale) {
        Pattern p = Pattern.compile("ORA-06512|ORA-06550");
        Matcher m = p.matcher(errorMsg);
        String displayMsg = " ";

        if (m.find()) {
            int matchIndex = m.start();
            // A match at index 0 leaves displayMsg as a single space inside the wrapper message.
            if (matchIndex > 0) {
                displayMsg = errorMsg.substring(0, matchIndex);
            }
            ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                                         locale);
            Object[] arguments = {
                displayMsg
            };
            displayMsg = MessageFormat.format(rb.getString("CHECK_LOG_FOR_DETAILS"), arguments);
            if (logger.isDebugEnabled()) {
                logger.debug("Detailed Error is : " + errorMsg);
            }
        } else {
            displayMsg = errorMsg;
        }
        return displayMsg;
    }

    /**
     * The base returns false; subclasses return true to get the RAC instance list in
     * setRequestAttributes.
     */
    protected boolean willingToShowInstList() {
        return false;
    }

    /**
     * Funtion to check if user needs to be forwarded to
     * PDB selection page.
     * @param pageInfo
     */

    private boolean forwardToPdbSelection(PageInfo pageInfo) {
        // Applies only to container targets. For a pluggable target it also records that database
        // as the current container in the session cache.
        boolean forward = false;
        try {

            HttpServletRequest request = pageInfo.getServletRequest();
            HttpSession session = request.getSession();
            // get the target name
            String targetName = request.getParameter("target");
            String targetType = request.getParameter("type");

            if ( TargetUtils.isContainerType(targetName, targetType, session) ) {
               ConsolidatedDB conDB = TargetUtils.getParentDatabase(targetName, targetType, session);
               if ( TargetUtils.isPluggableDB(targetName, targetType) ) {
                 PluggableDB curPDB = TargetUtils.getPluggableDB(targetName, session);
                 PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
                 pdbCache.setCurrentContainer(targetName, targetType, curPDB);
               }

               boolean isUserCDBA = false;
               if ( conDB != null ) {
                 isUserCDBA = TargetAuthUtils.isLoggedInUserCDBA(conDB);
               }
               String url = CDBURLInterceptor.getURLString(request);
               DBPageScopeManager manager = DBPageScopeManager.getInstance(request);
               DBPageScope pageScope = manager.getMatchedPageScope(url);
               // A CDB administrator on a BOTH-scoped page that does not allow switching is never
               // forwarded. Otherwise BOTH or PDB scopes forward when the parent database is
               // unknown or selection is required.
               boolean forceSkipPDBSel = pageScope != null && "BOTH".equals(pageScope.getScope()) && isUserCDBA && !pageScope.getAllowSwitch();
               if (pageScope != null) {
                 if(forceSkipPDBSel) {
                  forward = false;
                }else if (("BOTH".equals(pageScope.getScope()) || "PDB".equals(pageScope.getScope()) )
                     && (conDB == null ||
                         CDBURLInterceptor.isPDBSelectionRequired(targetName, targetType, request, pageScope, conDB))) {
                   forward = true;
                 }
               }
            }
        } catch (PDBException ex) {
           // A PDBException means no forward. The assignment sits inside the debug check, but
           // forward is still false at that point.
           if( logger.isDebugEnabled() ) {
             logger.debug("Exception in forardToPdbSelection " + ex.getMessage());
             forward = false;
           }
        }
        return forward;

    }

    /**
     * Return PageForward object which will redirect the user
     * to PDB Selection Page.
     * @param pageInfo
     */

    private PageForward getPDBPickerPageForward(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();

        String target = request.getParameter("target");
        String type = request.getParameter("type");
        HashMap propMap = new HashMap();
        propMap.put("target", target);
        propMap.put("type", type);

        // The selector receives only the target and type parameters.
        return new PageForward(URLUtil.getURL("/em/faces/db-pdb-pdbselector", propMap), true);

    }

    // Flag to say if user is on CDB root or not
    // One instance serves every request for its path, so the flags are kept per request thread.
    private final ThreadLocal<Boolean> m_isCDB = ThreadLocal.withInitial(() -> Boolean.FALSE);
    private final ThreadLocal<Boolean> m_isPDB = ThreadLocal.withInitial(() -> Boolean.FALSE);

    /**
     * isCDB - used to get the value of flag which indicate
     * if user selected CDB or not.
     */
    @Override
    public boolean isCDB() {
        // Both flags start false for each thread until setCDB or setPDB is called.
        return m_isCDB.get();
    }

    /**
     * setCDB sets the flag to say that we are on CDB Root or not
     * @param isCDB
     */
    @Override
    public void setCDB(boolean isCDB) {
        m_isCDB.set(isCDB);
    }


    /**
     * isPDB
     */
    @Override
    public boolean isPDB() {
        return m_isPDB.get();
    }

    @Override
    public void setPDB(boolean isPDB) {
        m_isPDB.set(isPDB);
    }

  /**
   * Determines whether the request's target is a container database that
   * is not rendered in single PDB mode.
   * @param request
   * @return
   */

  public static boolean isCDB(HttpServletRequest request) {

    // A container target counts as CDB unless it is rendered in single-PDB mode. Any PDBException
    // gives false. This static check reads the request and does not use the per-thread flag.
    boolean isCDB = false;
    String target = request.getParameter("target");
    String type = request.getParameter("type");
        try {
            if(TargetUtils.isContainerType(target, type, request.getSession())) {
                isCDB = true ;
            }
            if(isCDB) {
                HttpSession session = request.getSession( true );
                PDBConstants.FeatureRenderMode featureRenderMode = TargetUtils.getRenderMode(target, type, session);
                if(featureRenderMode == PDBConstants.FeatureRenderMode.SINGLE_PDB) {
                    isCDB = false;
                }
            }
        }catch(PDBException Ex){
      //We don't need to do any thing.
        }
    return isCDB;

    }

    /**
     * Checks whether the specified request represents a PDB target.
     * @param request
     * @return boolean
     */
    public static boolean isPDB(HttpServletRequest request) {

        // The counterpart of the static isCDB: true only for a container target rendered in
        // single-PDB mode.
        String target = request.getParameter("target");
        String type = request.getParameter("type");

        try {

            if(!TargetUtils.isContainerType(target, type,
                    request.getSession())) {

                return false;
            }

            HttpSession session = request.getSession(true);
            PDBConstants.FeatureRenderMode featureRenderMode = TargetUtils.getRenderMode(target,
                    type, session);

            if(featureRenderMode != PDBConstants.FeatureRenderMode.SINGLE_PDB) {
                return false;
            }
            return true;
        } catch (PDBException ex){
            // No need to do anything here
            return false;
        }
    }

    /**
     * Sets the current security token in the dbBean.
     */
    protected void setSecurityToken(PageInfo pageInfo, DBObject bean) {
        HttpServletRequest request = pageInfo.getServletRequest();
        //set the token in the bean
        String xsrfToken = " ";
        EMSecurityContext securityContext = EMServletUtil.getSecurityContext(request.getSession());
        if(securityContext != null) {
            xsrfToken = securityContext.getInternalID();
        }
        bean.setXsrfToken(xsrfToken);
    }

    /**
     * Sets the unauthorized operation error on the request
     * @param request
     */
    private void setSecurityErrors(HttpServletRequest request) {
        // Both failure paths of verifyMethodAndSecurityToken put this SQL_ERROR table with
        // UNAUTHORIZED_OP_ERR on the request.
        Hashtable errors = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", rb.getString("UNAUTHORIZED_OP_ERR"));
        request.setAttribute("errors", errors);
    }

    /**
     * Checks if the incoming request is a POST with a valid security token.
     */
    protected boolean verifyMethodAndSecurityToken(PageInfo pageInfo) {
        boolean ret = true;
        HttpServletRequest request = pageInfo.getServletRequest();

        // check the method
        String postReq = "POST";
        //a request may come in without a method, treat it as GET
        String methodName = "GET";
        if( request.getMethod() != null )
            methodName = request.getMethod().toUpperCase();
        // Any method other than POST fails here; a missing method is treated as GET.
        if(!postReq.equals(methodName)){
            setSecurityErrors(request);
            return false;
        }
        EMSecurityContext securityContext = EMServletUtil.getSecurityContext(request.getSession());
        // if session timed out, i.e securityContext is null, then skip the validation
        if(securityContext != null) {
            // The token is read from the form parameter whose name the security context supplies,
            // and is then checked against that context.
            String timecoffID = request.getParameter(securityContext.getXSRFFormParamName());
            boolean validatetimecoff = securityContext.validateInternalID(timecoffID);
            if(!validatetimecoff){
                ret = false;
                setSecurityErrors(request);
            }
        }
        return ret;
    }

}
