/*
 * Serves the database-object search pages. handleEvent reads the event parameter and hands it to
 * handlers that search, redisplay, sort, page, create, view, edit, delete or run a chosen list
 * action. Each handler either returns a PageForward to another controller URL carrying sname,
 * oname, otype and the target parameters, or fills request attributes and names a page such as
 * /database/dbObjectsList. Shared state lives in cached objects: the DBObjectsDataSource search
 * bean under objectSearchBean, the list UI bean under DBObjectsList, the operations choice bean,
 * saved search criteria, the multi-select name vectors, and a static map of PDB target names.
 * getBean or setupSearchBean must give the bean its object set and type before populate runs.
 * onDeleteObject caches the names that the doDelete step and getContextForOperation read later,
 * and switchContainer is paired with switchContainerBackToRoot around commands run for one
 * container.
 */
package oracle.sysman.db.adm;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.DBObjectsDataSource;
import oracle.sysman.emo.adm.DBObjectsOperationsChoiceInfo;
import oracle.sysman.emo.adm.schema.table.Table;
import oracle.sysman.emo.adm.storage.tablespace.FaststartBean;
import oracle.sysman.emo.xdb.schema.XMLSchemaObject;

import org.apache.log4j.Category;
import java.io.IOException;
import java.sql.Connection;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import javax.servlet.ServletException;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.ADFUrlUtil;
import oracle.sysman.emo.adm.storage.tablespace.TablespaceSummary;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.conn.DBMetaConnectionMgr;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReports;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsException;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.adm.DBObjectMultiSelItem;
import oracle.sysman.emo.adm.DBObjectsTwoDUIDataSource;
import oracle.sysman.emo.adm.SelectSchemaObject;
import oracle.sysman.db.rsc.sec.RoleMsg;
import oracle.sysman.db.rsc.sec.UserMsg;
import oracle.sysman.db.util.shrinkAdv.ShrinkAdvController;
import oracle.sysman.emo.util.DBObjUtils;
import oracle.cabo.ui.data.IntegerDataObject;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.stor.DatafileMsg;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.AccessibilityUtil;
import oracle.sysman.emo.adm.ErrorBean;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.db.rsc.stats.StatsMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.util.stats.StatsBean;
import oracle.sysman.targetauth.pdb.PDBContainerCache;
import java.sql.CallableStatement;
import oracle.sysman.db.rsc.rec.RecoveryMsg;
import oracle.sysman.db.rsc.stor.RbsegmentMsg;
import oracle.sysman.db.conn.DBConnectionWrapper;
import oracle.sysman.db.conn.HTTPDBConnection;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.PDBPickerOption;
import oracle.sysman.emo.db.pdb.util.PDBPickerResult;

public class DatabaseObjectsSearchController
  extends
    DBController
{

  //-----------------------------------------------------------------------
  // Constants  
  //-----------------------------------------------------------------------

  protected static final int OBJECT_TYPE_OFFSET_FROM_NAME = 1;
  /**
   * Page file of the schema LOV; handleSort, handleGoto and onSelectSchema return this same
   * literal to show the schema picker.
   */
  protected static final String SELECT_SCHEMA_PAGE = "/database/selectSchema";
  /**
   * Page file most handlers return; setRequestAttributes compares the current file with it before
   * adding the row-limit tip.
   */
  protected static final String DBOBJECT_LIST_PAGE = "/database/dbObjectsList";

  /**
   * Cache key of the DBObjectsDataSource search bean; the literal "objectSearchBean" used
   * throughout the methods below is the same string.
   */
  public static final String SEARCH_BEAN = "objectSearchBean";
  /**
   * Key under which setObjectType caches the raw object type; getCachedKey reads it back in Em2go
   * mode to add a suffix to the search bean key.
   */
  public static final String SEARCH_BEAN_OTYPE = "objectSearchBeanOtype";
  /**
   * Cache key and request attribute name of the DBObjectsTwoDUIDataSource that renders the result
   * table.
   */
  public static final String SEARCH_LIST_BEAN = "DBObjectsList";
  /**
   * Cache key and request attribute name of the SelectSchemaObject used by the schema LOV.
   */
  public static final String SELECT_SCHEMA_BEAN = "selectSchemaBean";
  /**
   * Key of the DBObjectSearchCriteria that onSwitchObjectType saves and restores around an object
   * type switch.
   */
  public static final String SEARCH_CRITERIA = "searchCriteria";
  /**
   * Prefix of the tablespace summary cache key; getTablespaceSummaryBean appends target and type,
   * and the bare name is also the request attribute the page reads.
   */
  private static final String TABLE_SPACE_SUMMARY_BEAN = "tableSpaceSummaryBean";

  /**
   * Names of the monthly and daily tablespace report link properties; the handler fills them
   * through setTbspMonthlySpaceUsageLink and setTbspDailySpaceUsageLink.
   */
  private static final String TBLSPACE_MONTHLY_SPACE_USAGE_LINK = "tbspMonthlySpaceUsageLink";
  private static final String TBLSPACE_DAILY_SPACE_USAGE_LINK = "tbspDailySpaceUsageLink";
  /**
   * Report names passed to getTablespaceSpaceUsageReportUrl; handleEvent writes the same two
   * literals out when the show event first builds the links.
   */
  private static final String TBLSPACE_DAILY_SPACE_USAGE_REPORT_NAME = "Database Space Usage Report";
  private static final String TBLSPACE_MONTHLY_SPACE_USAGE_REPORT_NAME = "Database Tablespace Monthly Space Usage Report";
  
  /**
   * Request attribute telling the list page whether to render the tablespace summary;
   * initTableSpaceSummary sets it to "false" before deciding.
   */
  private static final String IS_TABLE_SPACE_SUMMARY = "isTableSpaceSummary";  
  /**
   * Request attribute set to "false" for a RAC target whose type is not rac_database and to "true"
   * otherwise.
   */
  private static final String IS_NOT_RACINST = "isNotRacinst";  
  private static final String IS_CONTAINER_SCOPE = "isContainerScope";


  /**
   * Relative redisplay URL of this search page; onGo builds an equivalent string from
   * getControllerString instead of using this constant.
   */
  public final static String SEARCH_PG_REDISPLAY =
  			"/console/database/databaseObjectsSearch?event=redisplay";
  /**
   * Relative URL that reruns the search; onGo's page_display is the same string built from
   * getControllerString.
   */
  public final static String SEARCH_PG_DISPLAY =
    		"/console/database/databaseObjectsSearch?event=search";

  /**
   * Parameter names for ParamUtil.appendParams; the same list appears as a literal in most
   * appendParams calls below.
   */
  public final static String DB_PARAMS =
		  "target,type,cmeTarget,cmeType";
  
  /**
   * Target parameters plus objectType and otype, the list used when a URL must come back to the
   * same object list.
   */
  public final static String SEARCH_PG_PARAMS =
		  "target,type,cmeTarget,cmeType,objectType,otype";
  
  

  /**
   * Serves as both cache key and request attribute name: handleNoSearch caches an OLAP-unavailable
   * message under it, and setRequestAttributes publishes that message once, sets messageType, and
   * clears the cache entry.
   */
  private static String sNonOlapMessageType = "info";

  //-----------------------------------------------------------------------
  // Variables
  //-----------------------------------------------------------------------

  private static final String DO_DELETE_CACHE_KEY= "doDelete_REDIRECT";
  /**
   * Cache key for the request attributes carried across the redirect from
   * onSwitchObjectType(target, ...) to the noSearch event; doDelete uses the literal
   * "doDelete_REDIRECT" the same way for its redirect to redisplay.
   */
  private static final String SWITCH_CACHE_KEY= "switchObjectType_REDIRECT";
  /**
   * Names of the two banner attributes; cacheRequestAttributes copies only these for the doDelete
   * redirect, and copies everything except these when no name list is given.
   */
  private static final String[] attribNames = { "info", "errors"};
  private static final List <String> attribsList = Arrays.asList(attribNames);
  /**
   * Object types whose switch on a container target goes through a redirect to noSearch in
   * onSwitchObjectType(target, ...); other types are switched in place.
   */
  private static final Set <String> switchObjsSet = new HashSet();

  static {
    // add objects which require redirecting...
    switchObjsSet.add("RB_SEGMENT");
    switchObjsSet.add("REDOLOG");
    switchObjsSet.add("ARCHIVELOG");
    switchObjsSet.add("TABLESPACE");
    switchObjsSet.add("DATAFILE");
    switchObjsSet.add("TMPTBSGRP");
  }

  /**
   * Turned false by the noSearch event, and true by onSearch and by doDelete once its token check
   * passes; refresh leaves a schema list unpopulated while it is false unless the request carries
   * createOK.
   */
  boolean                       m_bShowResults  = true;

  /**
   * Logger for warnings from report URL, guid, PDB list, cached attribute and container switch
   * failures; none of those failures is rethrown.
   */
  private static Logger         s_log         = Logger.getLogger(DatabaseObjectsSearchController.class,
                                                                        null);

    // Cache of PDB target names, keyed by PDB name + target name + target type
  private static HashMap<String, String> m_pdbHash = null;
  private static final Category m_logger = Category.getInstance("em.jobs");
  
  //common object types
  protected static final String USER_OTYPE = "user";
  /**
   * Object type tokens; otype comparisons below mostly use equalsIgnoreCase, so case differences
   * such as user and USER match.
   */
  protected static final String ARCHIVELOG_OTYPE = "archivelog";
  protected static final String REDOLOG_OTYPE = "redolog";
  protected static final String DATAFILE_OTYPE = "datafile";
  protected static final String RBSEGMENT_OTYPE = "RB_SEGMENT";
  protected static final String TABLESPACE_OTYPE = "tablespace";
  /**
   * Column 0 is where PDB-scoped lists hold the PDB name; addPDBTargetAttributes, switchContainer,
   * onGo and the trigger branch read getDataAt(index, 0) directly rather than through this
   * constant.
   */
  protected static final int S_PDB_INDEX = 0;

  /** Returns default help topic */
  protected String getDefaultHelpTopic(PageInfo pageInfo) {
    // The page file decides the topic: only the table delete-with-options confirmation page has
    // its own, and a null file name falls through to the search page topic.
    String pageName = pageInfo.getFileName();
    if ( pageName != null && pageName.equals("/database/confirmationWithOptions"))
    {
      return "oemdba_consens_table_delete_with_options_page";
    }
    return "oemdba_consens_search_objects_page";
  }

  /**
   * Returns Bean by getting it from the cache or creating a new one if it does
   * not exist.
   */
  protected Object getBean(PageInfo pageInfo) {
    // Chooses the bean from the source parameter: none, blank, objectsTwoDUIDataSource or
    // tableSpaceSummaryList give the DBObjectsDataSource cached under objectSearchBean,
    // schemaDataSource gives the select-schema bean, and any other source gives null. The search
    // bean is rebound to the current request, locale and page on every call, its FaststartBean is
    // created or kept in step for otype TABLESPACE, and Faststart results are turned into banners
    // here.
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String source = request.getParameter("source");
    String otype = request.getParameter("otype");

    Object bean = null;

    if(source == null || source.trim().equals("")
            || source.equals("objectsTwoDUIDataSource")
            || source.equals("tableSpaceSummaryList")) {
         // A cache miss builds the bean once; later calls in this and following requests reuse it
         // until resetBean removes the objectSearchBean entry.
         DBObjectsDataSource searchBean = (DBObjectsDataSource)getCachedObject(
                pageInfo, SEARCH_BEAN);
        if (searchBean == null) {
            searchBean = new DBObjectsDataSource();
            EMConnection conn = null;
            PreparedStatement stmt = null;
            ResultSet result = null;
            String sessionTimeZone = null;
            try {
                conn = getEMConnection(pageInfo);
                // Reads the database time zone and applies it to the session; with no row the
                // setter still runs with null, and a SQLException skips it and is ignored.
                stmt = conn.prepareStatement("select dbtimezone from dual");
                result  = stmt.executeQuery();
                if(result.next())
                {
                sessionTimeZone = result.getString(1);
                }
                conn.setSessionTimeZone(sessionTimeZone);
            } catch (SQLException sql) {
            } finally { JDBCUtil.close(stmt, result); }
            // The connection is attached even when the time zone query failed, so the bean can
            // still run its queries.
            searchBean.setEMConnection(conn);
            // The token is a single space when the session has no security context; otherwise it
            // is the context's internal ID, and the delete events check submitted tokens with
            // validateInternalID.
            String xsrfToken = " ";
            EMSecurityContext securityContext = EMServletUtil.getEMSecurityContext(request.getSession());
            if(securityContext != null)
                xsrfToken = securityContext.getInternalID();
            searchBean.setXsrfToken(xsrfToken);
            setCachedObject(pageInfo, SEARCH_BEAN, searchBean);
        }
        // Rebinding here lets a bean cached by an earlier request work with this request, its
        // client locale and its page info.
        searchBean.setRequest(request);
        searchBean.setLocale(NLSUtil.getClientLocale(request));
        searchBean.setPageInfo(pageInfo);
        
        //retrieve the bean if it is a tablespace
        if(searchBean != null && "TABLESPACE".equals(otype))
        {
        	// The first tablespace call builds and initializes a FaststartBean with its own
        	// connection fetch; later calls copy the search bean's object name into it as the
        	// selected tablespace.
        	if(searchBean.getFaststartBean() == null)
        	{
        		FaststartBean fsBean = new FaststartBean();
        		fsBean.setResourceBundle(TablespaceMsg.class.getName(),NLSUtil.getClientLocale(request));
        		fsBean.setConnection(getEMConnection(pageInfo));
        		fsBean.initialize(); 		
        		searchBean.setFaststartBean(fsBean);
        	} else {
        		searchBean.getFaststartBean().setSelectedTbsName(searchBean.getObjectName());
        	}
        }
        
        // Retrieve and update Faststart bean. 
        
        FaststartBean fsBean = searchBean.getFaststartBean();
        // On redisplay after a Faststart operation, a non-empty localized message becomes an info
        // banner on success or an errors banner on failure, both titled with the operation text;
        // the bean is refreshed whether or not a message was shown.
        if("redisplay".equals(request.getParameter("event")) && fsBean != null)
        {
			if(!fsBean.getLocalizedMessage().isEmpty())
			{
				if(fsBean.isSuccess())
		        {
		        	Hashtable info = new Hashtable();	        	
			        info.put("titleText", fsBean.getOperationText());
					info.put("mainText", fsBean.getLocalizedMessage());
					request.setAttribute("info", info);
		        } else {
		        	Hashtable errors = new Hashtable();
			        errors.put("titleText", fsBean.getOperationText());
					// The failure text is the localized message, a colon and the exception
					// message, e.g. "Operation failed: details"; it relies on getException being
					// set whenever isSuccess is false.
					errors.put("mainText", fsBean.getLocalizedMessage() + ": " + fsBean.getException().getMessage());
					request.setAttribute("errors", errors);
		        }
			}			
			fsBean.refresh();
        } else if (fsBean != null && !fsBean.isValid())
        {	
        	// Outside redisplay an invalid Faststart bean still shows its message, titled with the
        	// localized ERROR string.
        	Hashtable errors = new Hashtable();
			errors.put("titleText", NLSUtil.getBundle(DBObjectMsg.class.getName(), request).getString("ERROR"));
			errors.put("mainText", fsBean.getLocalizedMessage());
			request.setAttribute("errors", errors);        	
        }
                
        bean = searchBean;
    } else if (source.equals("schemaDataSource")){
        // The schema LOV bean comes from getSelectSchemaBean, which caches its result even when
        // creation failed.
        bean = getSelectSchemaBean(pageInfo);
    }
    return bean;
  }

  /**
   * Returns Bean by getting it from the cache or creating a new one if it does
   * not exist.
   * 
   * @param pageInfo current page info
   * @return DBObjectsOperationsChoiceInfo instance for given DBObject type. Null if the source is not the object search list
   */
    protected DBObjectsOperationsChoiceInfo getOperationsChoiceBean(
        PageInfo pageInfo)
    {
        // Caches one choice bean per target, type, logged-in user and real object type under this
        // class's name; a hit is rebound to the current search bean and locale, a miss is built
        // from the descriptor of that type. For the schemaDataSource or any other non-list source
        // the result is null.
        HttpServletRequest request = pageInfo.getServletRequest();
        String source = request.getParameter("source");
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        String loggedInUser = getLoggedInUserName(pageInfo);
        DBObjectsOperationsChoiceInfo choiceBean = null;

        if (source == null || source.trim().equals("") || source.equals("objectsTwoDUIDataSource")
            || source.equals("tableSpaceSummaryList"))
        {
            DBObjectsDataSource searchBean = (DBObjectsDataSource) getBean(pageInfo);
            String real_otype = searchBean.getObjectType();

            // Example key: target db1, type oracle_database, user SYSTEM and type TABLE give
            // "db1@@oracle_database@@SYSTEM@@TABLE@@operationsChoiceBean".
            String key = target + "@@" + type + "@@" + loggedInUser + "@@"
                + real_otype + "@@" + "operationsChoiceBean";

            choiceBean = (DBObjectsOperationsChoiceInfo) getCachedObject(
                pageInfo, this.getClass().getName(), key);
            if (choiceBean != null)
            {
                // Rebinding is needed because resetBean can replace the search bean while this
                // class-named entry stays cached.
                choiceBean.setMainObjectBean((DBObjectsDataSource) getBean(pageInfo));
                /* update the locale whenever the page gets refreshed */
                choiceBean.setLocale(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
                return choiceBean;
            }

            // Descriptor for the real type, e.g. TABLE; the constructor also receives the
            // connection and the current search bean.
            DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(real_otype);

            choiceBean = new DBObjectsOperationsChoiceInfo(pageInfo, real_otype, desc, NLSUtil
                .getClientLocale(pageInfo.getServletRequest()), getEMConnection(pageInfo),
                (DBObjectsDataSource) getBean(pageInfo));
            setCachedObject(pageInfo, this.getClass().getName(), key, choiceBean);
        }
        return choiceBean;
    }

  /**
   * Add request attributes for faster access to pages.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
      // Adds page-specific attributes after the base class: the cached table or XML schema bean
      // for the delete pages, a row-limit tip on the list page, the object message bundle in two
      // forms, a one-time OLAP message, the destination URL and the schema LOV setup.
      super.setRequestAttributes(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();

      String pageName = pageInfo.getFileName();
      if (pageName != null)
      {
          if (pageName.equals("/database/confirmationWithOptions") 
          		|| pageName.equals("/database/xdb/schema/deletePage"))
          {
              // objectBean is read with an empty group, the same way onSubmitForm and
              // getContextForOperation read it; objectType tells the delete page which kind of
              // bean it got.
              Object obj = getCachedObject(pageInfo, "", "objectBean");
              if (obj != null && obj instanceof Table)
              {
                  request.setAttribute("objectBean", (Table)obj);
                  request.setAttribute("objectType","TABLE");
              } else if(obj != null && obj instanceof XMLSchemaObject)
              {
                	request.setAttribute("objectBean", (XMLSchemaObject)obj);
                	request.setAttribute("objectType", "XMLSCHEMA");
              }
          } else
              if (pageName.equals("/database/showSQL"))
              {
                  request.setAttribute("objectType", request.getAttribute("objectType"));
              } else if (pageName.equals(DBOBJECT_LIST_PAGE))
              {
                  // The tip is added only when the populated bean hit its maximum row count.
                  DBObjectsDataSource bean = (DBObjectsDataSource) getBean(pageInfo);
                  // if(maxRow exceed then append the message on info attribute)
                  if(bean != null && bean.isExceedMaxRowCount())
                  {   
                      String event = Em2goUtil.getParameterFromRequest(request, "event");
                      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                      // The message key depends on the event: LRS_SORTING_REFINE after a sort,
                      // LRS_REFINE otherwise; the single argument is the limit as text, e.g. a
                      // limit of 500 gives args {"500"}.
                      MessageFormat msgFmt = new MessageFormat(rb
                          .getString((event != null && event.equalsIgnoreCase("sort")) ? "LRS_SORTING_REFINE"
                              : "LRS_REFINE"), NLSUtil.getClientLocale(request));
                      Object[] args = {""+bean.getMaxRowCount()};
                      String search_info = msgFmt.format(args);
                      // An existing info banner keeps its title and text and gets the tip as an
                      // extra entry under the localized TIP_LABEL key; without one a new
                      // INFORMATION banner is made.
                      Object obj =  request.getAttribute("info");
                      if(obj != null)
                      {
                          ((Hashtable)obj).put(rb.getString("TIP_LABEL"), search_info);
                      }
                      else{
                          Hashtable msgInfo = new Hashtable();
                          msgInfo.put("titleText", rb.getString("INFORMATION"));
                          msgInfo.put("mainText", search_info);
                          request.setAttribute("info", msgInfo);
                      }
                  }
              }
      }

      // The bundle is published both as a class name and as a BundleDataObject for the page
      // templates.
      request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
      request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(
          DBObjectMsg.class.getName(), request)));

      Object msg;
      // Publishing the message and then caching null means it appears on one display only.
      if ((msg = getCachedObject(pageInfo, sNonOlapMessageType)) != null)
      {
          request.setAttribute(sNonOlapMessageType, msg);
          request.setAttribute("messageType", sNonOlapMessageType);
          // this is used to set the message just once.
          setCachedObject(pageInfo, sNonOlapMessageType, null);
      }

      // Set the attributes for the UIX page.
      request.setAttribute("destination", "/console/database/" +this.getControllerString());
      // Registers the modal LOV for the schemaName field, pointing at this controller with
      // selectSchema, which onEvent serves by showing the schema picker.
      setModalLOVDest(pageInfo, "schemalovdest", "schemaName", getControllerString(), "selectSchema", "/database/dbObjectsList", null,
              "callBackLov");
  }
  /*
   * Returns the controller string of the database search subtask
   */
  public String getControllerString(){
	// Path segment of this controller; the delete URL, the create-cancel URL and the redirects
	// built here use it, so an override moves them.
	return "databaseObjectsSearch";  
  }

  /**
   * <br>
   * Return URL string to the Javascript controller for performing an LOV selection on a control.<br>
   * The parameters passed to the returned string are the strings passed in plus <br> 
   * default parameters passed for this controller.<br>
   * <br>
   * @param pageInfo PageInfo object from pageSetup() method
   * @param baseUrl Destination URL string i.e. /console/security/userEdit for full page URL
   *                or just /security/userEdit for dialog page
   * @param event Event for controller servlet
   * @param destPageName Page name for controller servlet
   * @param uniqueParams Comma separated list of parameters unique to the page being transitioned from
   * @return URL string to controller servlet
   */
  protected String getLOVDestUrl(PageInfo pageInfo, String baseUrl, String event,
          String destPageName, String uniqueParams) {
      // Keeps the object type across the LOV round trip by adding the current objectType parameter
      // to the base URL; when the parameter is absent the base URL is returned unchanged.
      HttpServletRequest request = pageInfo.getServletRequest();
      String url = super.getLOVDestUrl(pageInfo, baseUrl, event, destPageName, uniqueParams);

      String objectType = request.getParameter("objectType");
      if (objectType != null)
          url = appendURLParam(url, "objectType", objectType);

      return url;
  }



  /**
   * Dispatches the event of the request to its handler.
   * 
   * @see DBController.handleEvent
   * 
   * @param pageInfo
   * @return forward, or null to show the file set on pageInfo
   * 
   */
  @Override
  protected PageForward handleEvent(PageInfo pageInfo)
      throws ServletException, IOException
  {
    // Dispatches one request. A missing event becomes search for container targets and the empty
    // event otherwise; ADF cut-over types then leave for the ADF pages, and each branch either
    // returns a PageForward at once or sets newPage. Afterwards a null page with the empty event
    // runs a search, then a pending page forward is returned, and a page failing
    // validateFileNameState goes to the session timeout page. Otherwise the page file and request
    // attributes are set, the tablespace summary is added when needed, and null is returned so the
    // page on pageInfo is shown.
    HttpServletRequest request = pageInfo.getServletRequest();
    String newPage = null;

    // Error bag associated to the Error banner on the page
    Hashtable errors = new Hashtable();

    // Target name and type are read once here; they drive the container checks and the two
    // redirect helpers called at the end of the doDelete and default branches.
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String pageName = request.getParameter("pageName");

    Locale locale = NLSUtil.getClientLocale(request);

    // Retrieve the event
    String event = Em2goUtil.getParameterFromRequest(request, "event");

    // With no event, container targets (per TargetUtils.isContainerType) start with a search;
    // other targets get the empty event, which also runs a search further down when no page
    // forward is pending.
    if (event == null)
    {
      try
      {
        // container targets start with a search
        if(target != null && type != null && target.trim().length() > 0
        		&& type.trim().length() > 0
        		&& TargetUtils.isContainerType(target, type, request.getSession()))
          {
        	event = "search";
          }
    	else
    	  event = "";
      }
      catch (PDBException ex)
      {

        // A failed container check still continues with the empty event, but the errors banner is
        // set so the page shows why.
        ResourceBundle dbrb = NLSUtil.getBundle(
            DBObjectMsg.class.getName(), request);

        errors.put("titleText", dbrb.getString("ERROR"));
        errors.put("mainText", ex.getMessage());
        request.setAttribute("errors", errors);

        event = "";
      }

    }

    // The type is normalized by BeanUtils.convertObjType; when it is in the ADF cut-over set and
    // ADF schema pages are on, search, noSearch and redisplay all go straight to the ADF search
    // page with no further handling here.
    String finalObjectType = BeanUtils.convertObjType(getRealOType(pageInfo));
    // event cannot be null at this point because both branches above assign it.
    if (ADFUrlUtil.getAdfCutoverObjectTypeSet().contains(finalObjectType) &&
       ADFUrlUtil.getShowADfSchemaPages() &&
       (event.equals("search") || event.equals("noSearch") || event.equals("redisplay"))){
      Map props = new HashMap();
      String url = ADFUrlUtil.getSearchPageUrl(target, type, finalObjectType, props, request);
      return new PageForward(url, true);
    }

    // Opens the object a synonym points to: getSynonymRefObjectType finds its type, a null or
    // UNDEFINED type shows the SYNONYM list again with an error, and any other type forwards to
    // the matching schema controller.
    if (event.equals("showSynRefObj"))
    {
      // the descriptor itself is not used; the call is made for its side effects
      DBObjectsDataSource dataSource = (DBObjectsDataSource) getBean(pageInfo);
      dataSource.getDescriptor();
      HashMap props = new HashMap();
      // The lookup uses the synonym's sname and oname parameters, while the message and the
      // forward use rsname and roname, the referenced owner and name.
      String otype = getSynonymRefObjectType(pageInfo, errors);

      if ((otype == null) || (otype.equals("UNDEFINED")))
      {

        // failed to obtain the object type.  Forward to search results page and
        // display database error.
        ResourceBundle rb = NLSUtil.getBundle(
            DBObjectMsg.class.getName(), request);
        String sname = request.getParameter("rsname");
        String oname = request.getParameter("roname");

        // CANNOT_GET_REF_OBJECT_INFO takes two arguments, the referenced owner and name, both
        // passed through prepForDisplay first.
        MessageFormat msgFmt = new MessageFormat(rb
            .getString("CANNOT_GET_REF_OBJECT_INFO"), locale);
        Object args[] = { BeanUtils.prepForDisplay(sname),
            BeanUtils.prepForDisplay(oname) };

        errors.put("titleText", rb.getString("DB_ERROR"));
        errors.put("mainText", msgFmt.format(args));
        // The message is published under the info attribute with the DB_ERROR title, and the list
        // page is chosen below.
        request.setAttribute("info", errors);

        // push 'SYNONYM' as object type back to view so search dropdown is
        // reset.
        request.setAttribute("objectType", "SYNONYM");

        // set up select leaf action drop down
        request.setAttribute("operationsChoiceBean",
            getOperationsChoiceBean(pageInfo));

        // The search bean goes back on the request so the list page can render the earlier results
        // under the message.
        restoreObjectSearchBean(pageInfo);

        newPage = "/database/dbObjectsList";
      } else
      {

        // retrieve synonym schema name
        String sname = request.getParameter("sname");
        // The type from the lookup passes through SearchKeyUtils.yankCharFromString with a space
        // before getSchemaObjectDest turns it into the schema controller path.
        otype = SearchKeyUtils.yankCharFromString(otype, ' ');

        // construct new url
        String url = "/console/database/schema/" + getSchemaObjectDest(otype);
        url = request.getContextPath() + url;


        // retrieve reference object schema and object name
        sname = request.getParameter("rsname");
        String oname = request.getParameter("roname");

        props.put("sname", sname);
        props.put("oname", oname);
        props.put("otype", otype);
        // ADF path: a cmeTarget parameter makes the target that PDB with type oracle_pdb,
        // otherwise the request target and type are used; mode "2" and compile "false" go along
        // with the schema and object names.
        if (ADFUrlUtil.getAdfCutoverObjectTypeSet().contains(otype) && ADFUrlUtil.getShowADfSchemaPages()){
          String targetName ="";
          String targetType = "";
          targetName = request.getParameter("cmeTarget");
          targetType = "oracle_pdb";
          if (targetName == null || targetName.isEmpty()){
            targetName = request.getParameter("target");
            targetType = request.getParameter("type");
          }
          props.put("mode", "2");
          props.put("compile", "false");
          props.put("SchemaName", sname);
          props.put("ObjectName", oname);
          // Cancel from the referenced object returns to the redisplayed search with objectType
          // SYNONYM, the list the user came from.
          props.put("cancelURL", appendURLParam(getSearchRedisplayUrl(pageInfo), "objectType", "SYNONYM"));
          String destUrl = ADFUrlUtil.getUrlByObjectType(targetName, targetType, "", otype, props, request);
          return new PageForward(destUrl, true);
        }
        // Non-ADF path: the view event plus sname, oname, otype and the cancel URL, then the four
        // target parameters from the request.
        props.put("event", "view");
        props.put("cancelURL", appendURLParam(getSearchRedisplayUrl(pageInfo),
            "objectType", "SYNONYM"));

        String fullURL = URLUtil.getURL(url, props);

        return new PageForward(ParamUtil.appendParams(fullURL,
            "target,type,cmeTarget,cmeType", request), true);
      }
    } else
    // showSynRefObj
    if (event.equals("noSearch"))
    {

      // Handle object switching here; the object type is read from the URL.
      String otype = request.getParameter("otype");

      // "noSearch" events without an otype parameter are ignored
      if (otype != null)
      {
        // Restores attributes that onSwitchObjectType(target, ...) cached before redirecting here;
        // for non-container targets nothing was cached and nothing is restored.
        retrieveCachedRequestAttributes(pageInfo, "switchObjectType_REDIRECT");
        // Reset bean variable so that getBean(pageInfo) loads the beanClass instance from the cache
        // instead of reusing old one.
        resetBean(pageInfo);
        // resetBean just cleared the cached state, so this getBean builds a fresh search bean for
        // the new type.
        DBObjectsDataSource searchBean = (DBObjectsDataSource) getBean(pageInfo);
        // object type equals to 'SCHEMA' when schemas are shown instead of objects
        if(otype.equalsIgnoreCase("schema") || isSchemaObject(pageInfo, otype))
        {
          // Schema types use object set 1 directly with the current connection; other types let
          // setupSearchBean choose the set from otype.
          searchBean.setEMConnection(getEMConnection(pageInfo));
          searchBean.setObjectSet(1);

          // handleNoSearch prepares the list without querying; the flag set next keeps results
          // hidden.
          newPage = handleNoSearch(pageInfo);
          //to suppress search button in event "noSearch"
          m_bShowResults = false;
        }
        else
        {
          searchBean = setupSearchBean(pageInfo);

          newPage = handleNoSearch(pageInfo);

          //to suppress search button in event "noSearch"
          m_bShowResults = false;
        }
      }
    }
    else if (event.equals("search"))
    {
      // onSearchEvent resets state and sets up a new bean when otype is given, otherwise it
      // searches with the current bean.
      newPage = onSearchEvent(pageInfo);
    }
    else
    // search begins
    if (event.equals("redisplay"))
    {

      /*
       * refresh result table and viewbeans and forward to
       * dbObjectsList.jsp
       */
      refresh(pageInfo);
      // refresh has already repopulated the bean and onRedisplay publishes it with a banner;
      // attributes cached by a container doDelete redirect are put back afterwards, replacing any
      // info or errors banner onRedisplay built.
      newPage = onRedisplay(pageInfo);
      retrieveCachedRequestAttributes(pageInfo, "doDelete_REDIRECT");

    } // redisplay
    else if (event.equals("create"))
    {

      // create, loadjava and dropjava return their forwards directly, skipping the page setup
      // below.
      return onCreate(pageInfo);

    } // create
    else if (event.equals("loadjava"))
    {
      return onLoadJava(pageInfo);
    }
    else if (event.equals("dropjava"))
    {
      return onDropJava(pageInfo);
    }
    else if (event.equals("edit"))
    {
      // edit and view run only when handleCacheMgrTimeout returns false; a true result leaves
      // newPage null so the page forward or timeout handling below decides.
      if (!handleCacheMgrTimeout(pageInfo, request.getParameter("otype")))
      {
        return onEdit(pageInfo);
      }
    } // edit
    else if (event.equals("view"))
    {

      if (!handleCacheMgrTimeout(pageInfo, request.getParameter("otype")))
      {
        // onView and onEdit can return null after setting the list page on pageInfo; that null is
        // returned as is, and the page on pageInfo is shown.
        return onView(pageInfo);
      }
    } // view
    else if (event.equals("delete"))
    {
      // xsrf check
      // get valid-tok param from request
      EMSecurityContext securityContext =  EMServletUtil.getEMSecurityContext(
          request.getSession());
      // The token comes from the form parameter the security context names; a failed check
      // publishes UNAUTHORIZED_OP_ERR and redisplays, and the filled errors table then stops the
      // delete below.
      if (securityContext != null)
      {
        String timecoffID = request.getParameter(securityContext
            .getXSRFFormParamName());
        boolean validatetimecoff = securityContext
            .validateInternalID(timecoffID);
        if (!validatetimecoff)
        {
          ResourceBundle rb = NLSUtil.getBundle(
              DBObjectMsg.class.getName(), request);
          errors.put("titleText", rb.getString("SQL_ERROR"));
          errors.put("mainText", rb.getString("UNAUTHORIZED_OP_ERR"));
          request.setAttribute("info", errors);
          newPage = onRedisplay(pageInfo);
        }
      }

      // errors is empty unless the token check failed, so a valid request reaches the confirmation
      // step.
      if (errors == null || errors.isEmpty())
      {

      	// onDeleteObject forwards to the delete confirmation page, whose deleteURL later fires
      	// doDelete.
      	if (!handleCacheMgrTimeout(pageInfo, request.getParameter("otype")))
      	{
	        // stay on the result page and ask user for deletion confirmation
	        // when user confirm delete object(s)
	        // event: doDelete
	        return onDeleteObject(pageInfo);
	      }
	      else
	      {
	        // A timed-out cache leaves newPage null for the page forward check below.
	        newPage = null;
	      }

      }
    } // delete
    else if (event.equals("doDelete"))
    {
      // xsrf check
      // get valid-tok param from request
      EMSecurityContext securityContext =  EMServletUtil.getEMSecurityContext(
          request.getSession());
      // doDelete repeats the token check because the confirmation page posts to this controller
      // again.
      if (securityContext != null)
      {
        String timecoffID = request.getParameter(securityContext
            .getXSRFFormParamName());
        boolean validatetimecoff = securityContext
            .validateInternalID(timecoffID);
        if(!validatetimecoff)
        {
          ResourceBundle rb = NLSUtil.getBundle(
              DBObjectMsg.class.getName(), request);
          errors.put("titleText", rb.getString("SQL_ERROR"));
          errors.put("mainText", rb.getString("UNAUTHORIZED_OP_ERR"));
          request.setAttribute("info", errors);
          newPage = onRedisplay(pageInfo);
        }
      }

      if (errors == null || errors.isEmpty())
      {

        // The delete itself runs in onDoDelete(PageInfo), which hands the object type to the base
        // class; its returned page is not used here.
        onDoDelete(pageInfo);

        // The selection mode decides between the single-name and the multi-name success message.
        DBObjectsDataSource dataSource = (DBObjectsDataSource) getBean(pageInfo);
        boolean bMultiSel = dataSource.isMultipleSelection();
        // errors is replaced by whatever the delete put on the request; null or empty means it
        // succeeded.
        errors = (Hashtable) request.getAttribute("errors");
        if (errors == null || errors.isEmpty())
        {

          ResourceBundle rb = NLSUtil.getBundle(
              DBObjectMsg.class.getName(), request);
          // Reads the cached search bean to get the real object type, e.g. TABLE, for the message
          // and the name vector keys.
          DBObjectsDataSource searchBean = (DBObjectsDataSource) getCachedObject(
              pageInfo, "objectSearchBean");
          String objectType = searchBean.getRealObjectType();

          String msg = "";
          if (!bMultiSel)
          {
            String sname = request.getParameter("sname");
            String oname = request.getParameter("oname");
            sname = BeanUtils.prepForDisplay(sname);
            oname = BeanUtils.prepForDisplay(oname);
            MessageFormat msgFmt = null;
            // For tables the cached Table bean's delete option picks the wording: "0" uses
            // SUCCESS_DROP_OBJ, "1" SUCCESS_DEL_OBJ_WITH_ARGS and "2" SUCCESS_TRUNCATE_OBJ; other
            // types use SUCCESS_DEL_OBJ_WITH_ARGS.
            if (objectType.equals("TABLE"))
            {
              Object obj = getCachedObject(pageInfo, "", "objectBean");
              if (obj != null && obj instanceof Table)
              {
                String delOpt = ((Table) obj).getDeleteOption();
                if (delOpt.equals("0"))
                {
                  msgFmt = new MessageFormat(rb
                      .getString("SUCCESS_DROP_OBJ"), locale);
                }
                else if (delOpt.equals("1"))
                {
                  msgFmt = new MessageFormat(rb
                      .getString("SUCCESS_DEL_OBJ_WITH_ARGS"), locale);
                }
                else if (delOpt.equals("2"))
                {
                  msgFmt = new MessageFormat(rb
                      .getString("SUCCESS_TRUNCATE_OBJ"), locale);
                }
              }
            }
            else
            {
              msgFmt = new MessageFormat(rb
                  .getString("SUCCESS_DEL_OBJ_WITH_ARGS"), locale);
            }
            // Qualified name: sname HR and oname EMP give "HR.EMP"; a null or empty sname gives
            // just "EMP".
            String qname = null;
            if (sname != null && !sname.equals(""))
            {
              qname = sname + "." + oname;
            }
            else
            {
              qname = oname;
            }

            if (objectType != null)
            {
              // The type is localized by using its US upper-case form as a bundle key, e.g.
              // "table" looks up TABLE.
              objectType = rb.getString(objectType.toUpperCase(Locale.US));
            }
            Object args[] = { objectType, qname };
            msg = msgFmt.format(args);

            request.setAttribute("operation_successful", msg);
          }
          else
          {
            // The names come from the vectors onDeleteObject cached under TYPE@@multiOpSnames and
            // TYPE@@multiOpOnames, e.g. TABLE@@multiOpOnames.
            Vector snames = (Vector) getCachedObject(pageInfo, "",
                objectType + "@@" + "multiOpSnames");
            Vector onames = (Vector) getCachedObject(pageInfo, "",
                objectType + "@@" + "multiOpOnames");
            String deleteObjects = "";
            // Joined list example: snames [HR, SCOTT] and onames [A, B] give "HR.A, SCOTT.B"; when
            // snames is missing or of another length only object names are used, e.g. "A, B".
            int size = onames.size();
            for (int i = 0; i < size; i++)
            {
              String fullName = "";
              String sname = "";
              if (snames != null && snames.size() == size)
              {
                sname = BeanUtils.prepForDisplay((String) snames.elementAt(i));
              }

              String oname = BeanUtils.prepForDisplay((String) onames.elementAt(i));
              if (sname != null && !sname.equals(""))
              {
                fullName = sname + "." + oname;
              }
              else
              {
                fullName = oname;
              }

              deleteObjects += fullName;
              if (i != (size - 1))
              {
                deleteObjects += ", ";
              }
            }
            // The descriptor's display name, e.g. TABLES, both selects the table wording and is
            // localized as the first message argument.
            String id = dataSource.getDescriptor().getMCWInfo()
                .getDisplayName();
            MessageFormat msgFmt = null;
            if (id.equals("TABLES"))
            {
              Object obj = getCachedObject(pageInfo, "", "objectBean");
              if (obj != null && obj instanceof Table)
              {
                String delOpt = ((Table) obj).getDeleteOption();
                if (delOpt.equals("0"))
                {
                  msgFmt = new MessageFormat(rb.getString("SUCCESS_DROP_OBJS"),
                      locale);
                }
                else if (delOpt.equals("1"))
                {
                  msgFmt = new MessageFormat(rb
                      .getString("SUCCESS_DEL_OBJS_WITH_ARGS"), locale);
                }
                else if (delOpt.equals("2"))
                {
                  msgFmt = new MessageFormat(rb
                      .getString("SUCCESS_TRUNCATE_OBJS"), locale);
                }
              }
            }
            else
            {
              msgFmt = new MessageFormat(rb
                  .getString("SUCCESS_DEL_OBJS_WITH_ARGS"), locale);
            }
            // Arguments: the localized plural type name and the joined list, e.g. {"Tables",
            // "HR.A, SCOTT.B"}.
            Object args[] = { rb.getString(id), deleteObjects };
            msg = msgFmt.format(args);
          }
          request.setAttribute("operation_successful", msg);
        }

        // Results are shown again: refresh repopulates the list without the deleted objects and
        // onRedisplay adds the success banner.
        m_bShowResults = true;
        refresh(pageInfo);
        newPage = onRedisplay(pageInfo);
      }
      // Runs for every doDelete, also after a failed token check; for container targets it caches
      // info and errors and redirects to the redisplay event with newPage as pageName.
      PageForward pf = onDoDelete(target, type, pageInfo, errors, newPage);
      if (pf != null)
      {
        return pf;
      }
    } // doDelete
    else if (event.equals("goto"))
    {
      // handleGoto pages through results; with no source parameter it returns null and the checks
      // below decide the page.
      newPage = handleGoto(pageInfo);

    }
    else
    // end of goto
    if (event.equals("sort"))
    {
      // Sorting prefers the cached search bean and falls back to getBean, then handleSort picks
      // the page.
      DBObjectsDataSource searchBean = (DBObjectsDataSource) getCachedObject(
          pageInfo, "objectSearchBean");
      if (searchBean == null)
      {
        searchBean = (DBObjectsDataSource) getBean(pageInfo);
      }
      request.setAttribute("objectSearchBean", searchBean);

      // set up select leaf action drop down
      request.setAttribute("operationsChoiceBean",
          getOperationsChoiceBean(pageInfo));

      newPage = handleSort(pageInfo);

    }
    else
    // end of sort
    if (event.equals("go"))
    {
      PageForward pgFwd = null;

      // A timed-out cache skips the operation and leaves newPage null.
      if (handleCacheMgrTimeout(pageInfo, request.getParameter("otype")))
      {
        newPage = null;
      }
      else
      {
      	// onGo returns a forward for choices handled on another page; a non-null forward leaves
      	// here at once.
      	if ((pgFwd = onGo(pageInfo)) != null)
        {
        	return pgFwd;
        }

        // onGo set errors: the list is shown again with its beans so the error banner appears over
        // the old results.
        if (request.getAttribute("errors") != null)
        {

          newPage = "/database/dbObjectsList";
          DBObjectsDataSource searchBean = (DBObjectsDataSource) getBean(pageInfo);
          request.setAttribute("objectSearchBean", searchBean);

          // set up select leaf action drop down
          request.setAttribute("operationsChoiceBean",
              getOperationsChoiceBean(pageInfo));

        }
        else
        if (request.getAttribute("operation_successful") != null)
        {
          // onGo ran a command in place and set operation_successful: the list is shown with the
          // refreshed bean.
          newPage = "/database/dbObjectsList";
          DBObjectsDataSource searchBean = (DBObjectsDataSource) getBean(pageInfo);
          request.setAttribute("objectSearchBean", searchBean);

          // set up select leaf action drop down
          request.setAttribute("operationsChoiceBean",
              getOperationsChoiceBean(pageInfo));

        }
        else
        {
          // Neither was set, so handleGo runs the remaining in-place choices; its null result
          // falls back to the list page.
          newPage = handleGo(pageInfo);
          if (newPage == null)
          {
            newPage = "/database/dbObjectsList";
          }
        }
      }

    } // options event = "go"
    else if(event.equals("showRecycleBin"))
    {

        // onShowRecycleBin returns a forward to the recycle bin page, or null with an errors
        // banner when the compatible version is below 10.
        PageForward pf = onShowRecycleBin(pageInfo);
        if (pf != null)
        {
          return pf;

        }
    }
    else if(event.equals("handleLaunch"))
    {
    	// onHandleLaunch stores a page forward to the PDB picker and returns null, so the forward
    	// is picked up below.
    	newPage = onHandleLaunch(pageInfo);
    }
    else if(event.equals("pdbPickerReturn"))
    {
      // The picker returns here with its result; onPDBPickerReturn applies the chosen PDB name to
      // the cached bean.
      newPage = onPDBPickerReturn(pageInfo);
    }
    else if ((event.equals("show") || event.equals("hide")) && "/database/dbObjectsList".equals(pageName))
    {
        try
        {
          // show and hide act only on the list page and toggle the tablespace report section of
          // the search bean.
          DBObjectsDataSource searchBean = (DBObjectsDataSource) getCachedObject(
              pageInfo, "objectSearchBean");
          if (searchBean == null)
          {
            searchBean = (DBObjectsDataSource) getBean(pageInfo);
          }
          searchBean.setShowTbspReports("show".equals(event));

          // Report links are built on the first show only; a null or empty daily link means they
          // were never generated, and later shows reuse the stored URLs.
          if ("show".equals(event) && ((searchBean.getTbspDailySpaceUsageLink() == null ||
                  searchBean.getTbspDailySpaceUsageLink().equals(""))))
          {
            // The guid lookup and the report URLs use the EMExecutionContext connection, not the
            // target connection from getEMConnection.
            Connection conn = EMExecutionContext.getExecutionContext()
                .getConnection();
            String targetGuid = getTargetGuid(pageInfo, conn);
            String tbspMonthlyReportURL = DatabaseObjectsSearchController
                .getTablespaceSpaceUsageReportUrl(
                    conn,
                    targetGuid,
                    "Database Tablespace Monthly Space Usage Report");
            searchBean.setTbspMonthlySpaceUsageLink(tbspMonthlyReportURL);
            String tbspDailyReportURL = DatabaseObjectsSearchController
                .getTablespaceSpaceUsageReportUrl(conn, targetGuid,
                    "Database Space Usage Report");
            searchBean.setTbspDailySpaceUsageLink(tbspDailyReportURL);
          }
          // A cached summary is reused here (bRefresh false); a missing one is created and
          // initialized.
          TablespaceSummary tbspSum = getTablespaceSummaryBean(pageInfo,
              target, type, false);
          request.setAttribute("tableSpaceSummaryBean", tbspSum);
          request.setAttribute("isTableSpaceSummary", "true");
          // isNotRacinst is "false" for a RAC target whose type is not rac_database and "true" for
          // everything else, matching initTableSpaceSummary.
          if(RacTargetUtil.isRac(pageInfo) && !"rac_database".equals(type))
          {
            request.setAttribute("isNotRacinst", "false");
          }
          else
            request.setAttribute("isNotRacinst", "true");
          request.setAttribute("objectSearchBean", searchBean);
          request.setAttribute("operationsChoiceBean",
              getOperationsChoiceBean(pageInfo));

        }
        catch (Exception se)
        {

          // Any failure here, including SQL or PDB errors from the summary, is only logged; the
          // page is still shown.
          s_log.warning("Error while trying to generate BIP Report URL", se);
        }
        // Stays on the submitting page named by pageName.
        newPage = request.getParameter("pageName");

    }
    else if ("disableFaststart".equals(event))
    {
    	// Index -1 tells prepareForFaststartOperation to take the tablespace name from the
    	// Faststart bean instead of a selected row.
    	return prepareForFaststartOperation(pageInfo,-1,"disableFaststart");
    }
    else
    {
      // Other events: after the timeout check, onEvent handles the events it knows, then
      // onSwitchObjectType(target, ...) may redirect a switchObjectType on a container target.
      if (handleCacheMgrTimeout(pageInfo, request.getParameter("otype")))
      {
        newPage = null;
      }
      else
      {
        // Support additional event handling in subclass
        newPage = onEvent(event, pageInfo);


        // handle 'Switch To' 
        PageForward pf = onSwitchObjectType(target, type, pageInfo, errors,
            newPage);
        if (pf != null)
        {
          return pf;
        }
      }
    }

    request.getParameter("otype");

    // Only the empty event reaches a search here, e.g. a non-container target opened without an
    // event; named events with no page go on to the page forward check.
    if (null == newPage)
    {
      if (0 == event.length())  // If the event is not specified then run the search
      {
        newPage = onSearchEvent(pageInfo);
      }
    }

    if (newPage == null)
    {

      // A forward stored by setPageForward, e.g. from onGoStorage, onShowSegments or
      // onHandleLaunch, is returned here.
      PageForward pageFwd = getPageForward(pageInfo);

      if (pageFwd != null)
      {
        // A forward without a path is treated as a lost session and replaced by the session
        // timeout page with the target parameters.
        if(pageFwd.getPath() == null)
        {
          return new PageForward(ParamUtil.appendParams(
            request.getContextPath() + "/console/database/sessionTimeout",
            "target,type,cmeTarget,cmeType", request), true);


        }
        return pageFwd;
      }

    } // pageFWD != null

    // A null page or missing bean state fails validation and goes to the session timeout page
    // instead of rendering.
    if (!validateFileNameState(newPage, pageInfo))
    {

      return new PageForward(ParamUtil.appendParams(request.getContextPath()
          + "/console/database/sessionTimeout",
          "target,type,cmeTarget,cmeType", request), true);
    }

    // The page file is set before setRequestAttributes because that method branches on it.
    pageInfo.setFileName(newPage);
    // Save common parameters to the request as attributes
    setRequestAttributes(pageInfo);

    // check TableSpace Type 

    DBObjectsDataSource dataSource = (DBObjectsDataSource) getBean(pageInfo);
    // Tablespace lists outside a CDB get the summary bean unless the show/hide branch already put
    // one; every other list is flagged isTableSpaceSummary false.
    if (dataSource != null && dataSource.isTablespaceType() && !isCDB(request))
    {

      if (request.getAttribute("tableSpaceSummaryBean") == null)
      {
        getTablespaceSummaryBean(pageInfo, true);
      }
    }
    else
    {
      request.setAttribute("isTableSpaceSummary", "false");
    }
    return null;
  }



  /**
   * Handle Sort
   * 
   * @param PageInfo
   *          pageInfo
   * @return newPage file to which this request will be forwarded
   * @exception ServletException
   * @exception IOException
   */
  @Override
  protected String handleSort(PageInfo pageInfo) throws ServletException,
      IOException
  {
    // Sorting is delegated to the base class only when a source parameter exists, and with no
    // source null is returned. For the schema LOV the select-schema bean and its destination are
    // added and the schema page replaces the base result.
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    String newPage = null;

    if (source != null)
    {
      newPage = super.handleSort(pageInfo);
    }
    if ("schemaDataSource".equals(source))
    {
      // set up select schema action drop down
      // set destination
      request.setAttribute("selectSchemaDestination",
          getSelectSchemaDestination());
      request.setAttribute("selectSchemaBean", getSelectSchemaBean(pageInfo));

      newPage = "/database/selectSchema";
    }

    return newPage;

  } // handleSort



  /**
   * Handle Goto
   * 
   * @param PageInfo
   *          pageInfo
   * @return newPage file to which this request will be forwarded
   * @exception ServletException
   * @exception IOException
   */
  @Override
  protected String handleGoto(PageInfo pageInfo) throws ServletException,
      IOException
  {
    // Paging: a request without source returns null at once so handleEvent falls back to its page
    // forward checks. The base class moves the page first; the object table source then shows the
    // list page with its beans, the schema LOV source shows the schema page, and other sources
    // keep the base result.
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    String newPage = null;

    if (source == null)
     return newPage;

    newPage = super.handleGoto(pageInfo);
    if (source.equals("objectsTwoDUIDataSource"))
    {
      // Cached bean first, getBean as fallback, the same order the sort and error paths use.
      DBObjectsDataSource searchBean = (DBObjectsDataSource) getCachedObject(
          pageInfo, "objectSearchBean");
      if (searchBean == null)
      {
        searchBean = (DBObjectsDataSource) getBean(pageInfo);
      }
      request.setAttribute("objectSearchBean", searchBean);

      // set up select leaf action drop down
      request.setAttribute("operationsChoiceBean",
          getOperationsChoiceBean(pageInfo));

      newPage = "/database/dbObjectsList";
    }
    else if (source.equals("schemaDataSource"))
    {
      // set up select schema action drop down

      // set destination
      request.setAttribute("selectSchemaDestination",
          getSelectSchemaDestination());
      request.setAttribute("selectSchemaBean", getSelectSchemaBean(pageInfo));

      newPage = "/database/selectSchema";
    }

    return newPage;

  } // handleGoto


  /**
   * Snapshot of the search form taken by onSwitchObjectType: schema and object name filters,
   * status, the search-by index and the PDB name. It is a non-static inner class, so each instance
   * is tied to a controller instance, and its public fields are read directly.
   */
  class DBObjectSearchCriteria
  {
    public String m_sname = "";
    public String m_oname = "";
    public String m_status = "";
    /**
     * Search-by index; both constructors that do not take it pass 1, and handleSearch also sets 1
     * for searches launched from a table page.
     */
    public int m_indexSearchBy = 1;
    public String m_pname = "";

    /**
     * Two-argument form: empty status, search-by 1 and empty PDB name.
     */
    public DBObjectSearchCriteria(String sname, String oname)
    {
      this(sname, oname, "", 1);
    }

    public DBObjectSearchCriteria(String sname, String oname, String status)
    {
      this(sname, oname, status, 1);
    }

    /**
     * Four-argument form leaves m_pname at its initial empty string.
     */
    public DBObjectSearchCriteria(String sname, String oname, String status,
                                  int indexSearchBy)
    {
      m_sname = sname;
      m_oname = oname;
      m_status = status;
      m_indexSearchBy = indexSearchBy;
    }

    /**
     * Full form used by onSwitchObjectType, which copies each of these values from the search
     * bean.
     */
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
    // Handles events that handleEvent passes on: schema LOV open and filter changes, object type
    // switches, selection mode switches and the show-SQL pair. Unknown events, and a null event
    // turned into "", return null, after which handleEvent tries onSwitchObjectType(target, ...)
    // and its page forward checks.
    HttpServletRequest request = pageInfo.getServletRequest();
    if (event == null)
    {
      event = "";
    }

    if (event.equals("selectSchema"))
    {
      // Opening the LOV gives the bean the current connection and clears its data source and
      // search criteria, so the picker starts unfiltered.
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
      // The form is applied first so the new criteria are on the bean; resetting the data source
      // then makes the picker query again with them.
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
      // onSubmitForm copies the submitted selection mode onto the search bean; the list is shown
      // again in that mode.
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
      // handleShowSql returns the SQL page, or the submitting page when there is nothing to show.
      return handleShowSql(pageInfo);
    }
    else if (event.equals("finishShowSql"))
    {
      return handleFinishShowSql(pageInfo);
    }
    return null;
  }


  private String getTargetGuid(PageInfo pageInfo,
                               Connection conn)
  {
    // Looks up the target guid in mgmt_targets by name and type. For container targets the current
    // PDB name from getPDBName and type oracle_pdb are looked up instead. With several rows the
    // last one wins; with no row or a SQLException the result is the empty string.
    PreparedStatement stmt = null;
    ResultSet result = null;
    String targetGuid = "";
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    try
    {
      if (TargetUtils.isContainerType(target, type, request.getSession()))
      {
        target = getPDBName(pageInfo);
        type = "oracle_pdb";
      }
    }
    catch (PDBException ex)
    {
      // A failed container check is logged and the request target and type are used as they are.
      s_log.warning("Exception caught while checking if target is CDB", ex);
    }
    try
    {
      // Name and type are bound as parameters, not concatenated into the SQL.
      stmt =
          conn.prepareStatement("SELECT target_guid from mgmt_targets " +
                                "where target_name = ? and target_type=?");
      stmt.setString(1, target);
      stmt.setString(2, type);
      result = stmt.executeQuery();
      while (result.next())
      {
        targetGuid = result.getString(1);
      }
    }
    catch (SQLException e)
    {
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
    // Asks BIPReports for a PDF URL of the named report in the "Database Storage Reports" group,
    // passing the target guid as list_of_db_param; a BIPReportsException is logged and null is
    // returned, which the bean then stores as the link.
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
    // Return step of the SQL page: restores objectType and backURL, turns the delete message that
    // onShowSql cached into a msgTable attribute, drops it so it shows once, and returns to the
    // page named by prevPage.
    HttpServletRequest request = pageInfo.getServletRequest();
    String objectType = request.getParameter("objectType");
    request.setAttribute("objectType", objectType);
    request.setAttribute("backURL", request.getParameter("backURL"));
    Object cachedError = getCachedObject(pageInfo, "deleteMsg");
    if (cachedError != null)
    {
      Hashtable hashtable = new Hashtable();
      hashtable.put("titleText", "");
      hashtable.put("msgText", (String) cachedError);
      request.setAttribute("msgTable", hashtable);
    }
    // Removed whether or not it was present, so a later finish shows no stale message.
    removeCachedObject(pageInfo, "deleteMsg");
    return request.getParameter("prevPage");
  }


  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    // Copies form values into the bean that matches pageName after the base class did its part,
    // and returns the errors collected. The list page also rebuilds multi-select flags for the
    // visible rows; the two delete pages copy into the cached objectBean.
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    String pageName = request.getParameter("pageName");

    errors = super.onSubmitForm(pageInfo);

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

      // Multi-select rows arrive as objectsTwoDUIDataSource:selected:i whose value is the row
      // number on the page; each marks item row + first visible row.
      if (dataSource.isMultipleSelection())
      {
        Vector selectionList = dataSource.getObjectsSelectionList();

        // An empty selection list has nothing to mark.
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
          // Flags are applied only when the form's selectedObjectType matches objectType or is
          // absent, so checkboxes from a list of another type are not applied to this one.
          if ((selOtype != null && selOtype.equals(objType)) ||
              (selOtype == null))
          {
            // The visible page is cleared first so boxes the user unchecked become unselected;
            // rows on other pages keep their flags.
            clearMultiSelection(dataSource, Integer.parseInt(sRows));
            for (int i = 0; i < Integer.parseInt(sRows); i++)
            {
              String param = "objectsTwoDUIDataSource:selected:" + i;
              String value = request.getParameter(param);
              if (value != null)
              {
                // Example: first visible row 25, length 10 and selected:0=3 mark item 28; parseInt
                // throws NumberFormatException on a non-numeric value.
                int iRow = Integer.parseInt(value);
                int firstRow =
                  dataSource.getObjectsTwoDUIDataSource().getIndexOfFirstVisibleRow();
                // A row past the end of the list stops the loop and returns, leaving later flags
                // unset.
                if (iRow + firstRow >= selectionList.size())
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
      // deleteCascade is passed in the checkbox list because an unchecked HTML checkbox sends no
      // parameter at all.
      Vector checkboxNames = new Vector();
      checkboxNames.addElement("deleteCascade");
      BeanUtils.setPropertiesFromRequest(getCachedObject(pageInfo, "",
                                            "objectBean"), request, errors,
                                         checkboxNames);
    }
    else if ("/database/xdb/schema/deletePage".equals(pageName))
    {
      // The XML schema delete page copies into the same cached objectBean without a checkbox list.
      BeanUtils.setPropertiesFromRequest(getCachedObject(pageInfo, "",
                                            "objectBean"), request, errors);
    }
    return errors;
  }


  @Override
  protected String handleShowSql(PageInfo pageInfo) throws ServletException,
                                                          IOException
  {
    // Validates the form, then asks the type's command handler for the delete SQL: one string for
    // DELETE, an array for MULTI_DELETE in multi-select. With no SQL, or a single empty string, it
    // returns to the submitting page with backURL; otherwise sqlList is published and the SQL page
    // is shown, the em2go variant when EMServletUtil.isEm2goApp says so.
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
    {
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
      }
      return request.getParameter("pageName");
    }
    // onShowSql sets backURL, cancelURL and objectType and caches msgText before the SQL is
    // generated.
    onShowSql(pageInfo);

    // get the command handler for this object type operation
    boolean isMultiSel =
      (((DBObjectsDataSource) getBean(pageInfo)).isMultipleSelection());
    // getContextForOperation, called next, fills the context with the names and delete options
    // read from the cache.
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
            (String[])commHandler.getSqlForDisplay("MULTI_DELETE",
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
    // A DBObjectCommandException leaves sql or sqls null, which the check below treats as nothing
    // to show.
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
    // Example: a single-select handler returning "" gives sqlList [""], which counts as empty and
    // goes back to pageName.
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
    // Prepares the SQL page: backURL from getBackURL, cancel to the redisplayed search, the
    // objectType parameter, and any msgText cached as deleteMsg for handleFinishShowSql.
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("backURL", getBackURL(pageInfo));
    String cancelURL = getSearchRedisplayUrl(pageInfo);
    request.setAttribute("cancelURL", cancelURL);
    request.setAttribute("objectType",
                         request.getParameter("objectType"));
    String msgText = request.getParameter("msgText");
    if (msgText != null)
    {
      setCachedObject(pageInfo, "deleteMsg", msgText);
    }
  }


  //getting the back url for show sql
  @Override
  protected String getBackURL(PageInfo pageInfo)
  {

    // Builds the finishShowSql URL back to this controller path with prevPage set to the current
    // pageName, the target parameters, sname only when present, oname, otype and backURL.
    // objectType is taken from otype, or from objectType when otype is schema; e.g.
    // otype=TABLESPACE gives objectType=TABLESPACE and otype=schema&objectType=TABLE gives
    // objectType=TABLE.
    String baseURL =
      pageInfo.getServletRequest().getContextPath() + "/console/" +
      pageInfo.getPath() + "?event=finishShowSql&prevPage=" +
      pageInfo.getServletRequest().getParameter("pageName");
    HttpServletRequest request = pageInfo.getServletRequest();
    String sname = pageInfo.getServletRequest().getParameter("sname");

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
    // A missing otype becomes "" and is appended as an empty objectType.
    if (otype == null)
    {
      otype = "";
    }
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
    // Switches the list to selectedObjectType. CONTROLFILE goes to its own controller through a
    // stored page forward and returns null. Other types reuse the cached search bean or set up a
    // new one, save the current criteria, apply the criteria saved by the previous switch, refresh
    // the descriptor and show the list page.
    HttpServletRequest request = pageInfo.getServletRequest();

    String objectType = request.getParameter("selectedObjectType");

    // Schema types are published as objectType, and isSchemaObject also sets otype to schema;
    // other types are published as otype.
    if (isSchemaObject(pageInfo, objectType))
    {
      request.setAttribute("objectType", objectType);
    }
    else
    {
      request.setAttribute("otype", objectType);
    }

    // selectedObjectType is required here; the equals call needs a non-null value.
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
      // The forward is stored rather than returned; handleEvent finds it through getPageForward
      // because this method returns a null page.
      setPageForward(pageInfo, pf);
      return null;
    }
    DBObjectsDataSource searchBean =
      (DBObjectsDataSource) getCachedObject(pageInfo, "objectSearchBean");
    DBObjectSearchCriteria crit =
      (DBObjectSearchCriteria) getCachedObject(pageInfo, "searchCriteria");
    // Results stay visible only when a search bean was already cached, i.e. a search happened
    // before the switch.
    boolean searchConducted = false;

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
    // The criteria saved here are the ones now on the bean after onSubmitForm; crit was read
    // before this save, so the values applied below come from the previous switch.
    setCachedObject(pageInfo, "searchCriteria",
                    new DBObjectSearchCriteria(searchBean.getSchemaName(),
                                               searchBean.getObjectName(),
                                               searchBean.getSelectedObjectStatus(),
                                               searchBean.getIndexSearchBy(),
                                               searchBean.getPdbName()));

    // Only a previous snapshot is applied; on the first switch the bean keeps what the form sent.
    if (crit != null)
    {
      searchBean.setSchemaName(crit.m_sname);
      searchBean.setObjectName(crit.m_oname);
      searchBean.setSelectedObjectStatus(crit.m_status);
      searchBean.setIndexSearchBy(crit.m_indexSearchBy);
      searchBean.setPdbName(crit.m_pname);
    }

    searchBean.setEMConnection(getEMConnection(pageInfo));
    // The descriptor is rebuilt for the new type before the choice bean is looked up.
    searchBean.setDescriptor(searchBean.getDescriptorfromDescriptors());
    request.setAttribute("objectType",
                         request.getParameter("selectedObjectType"));

    // the list bean may not be present in the session
    DBObjectsTwoDUIDataSource listUIBean =
      (DBObjectsTwoDUIDataSource) getCachedObject(pageInfo,
                                                     "DBObjectsList");
    // The cached list UI bean is reused when present; otherwise a new one wraps this search bean.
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
    // Unselects only rows shown on the current page: from the first visible row for numRows rows,
    // capped at the list size. Example: first row 20, numRows 10 and size 25 clear items 20 to 24.
    Vector selectionList = dataSource.getObjectsSelectionList();
    int size = selectionList.size();

    if (size == 0)
    {
      return;
    }
    int firstRow =
      dataSource.getObjectsTwoDUIDataSource().getIndexOfFirstVisibleRow();
    for (int i = firstRow; i < firstRow + numRows && i < size; i++)
    {
      ((DBObjectMultiSelItem) selectionList.elementAt(i)).m_isSelected = false;
    }
  }


  protected String onSelectSchema(PageInfo pageInfo)
  {
    // Publishes the select-schema bean and its JavaScript destination and names the schema picker
    // page.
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
    // The picked value is written into the opener window's dbObjectsList.schemaName field, the
    // field the LOV was opened from.
    return "javascript:lovSelect(window.opener.document.dbObjectsList.schemaName)";
  }


  protected SelectSchemaObject getSelectSchemaBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Returns the cached SelectSchemaObject, or creates one through AdminObjectFactory with
    // connection, destination and client locale. A cached object of another type is replaced. A
    // creation failure is ignored, so null can be returned, and the result, null included, is
    // cached.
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
        bean =
            (SelectSchemaObject) AdminObjectFactory.getObjectForCreate("oracle.sysman.emo.adm.SelectSchemaObject");
        bean.setEMConnection(getEMConnection(pageInfo));
        // The destination is this controller's path resolved by resolveURLPrefix, so picks come
        // back here.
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
    // Returns false for a null page and true at once for the two delete confirmation pages. For
    // the object table or no source the search bean must exist and end with a descriptor, rebuilt
    // from the object type when missing; the schema LOV needs a select-schema bean; other sources
    // pass. handleEvent sends a false result to the session timeout page.
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");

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
      // A bean without descriptor first gets its object type from the request through
      // setObjectType when none is set, then a descriptor for that type.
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
    // getSession(true) creates a session when none exists before the manager is looked up.
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    return DBMetaConnectionMgr.getMetaConnectionMgr(session);
  }



  protected void setSchemaNameForRepMode(PageInfo pageInfo,
                                         DBObjectsDataSource searchBean)
  {
    // Defaults an empty or blank schema filter to the user name of the target's meta connection; a
    // set schema name or a missing meta connection leaves the bean unchanged.
    HttpServletRequest request = pageInfo.getServletRequest();
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    DBMetaConnectionMgr mgr = getMetaConnectionMgr(pageInfo);
    DBMetaConnection metaConn = mgr.getMetaConnection(targetName, targetType);

    if (metaConn != null)
    {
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
    // Shows the list page from the cached search bean, or getBean's bean when none is cached, with
    // the operations choice bean and a banner chosen by displayAdequateMessage; pageName is cached
    // as the list page.
    HttpServletRequest request = pageInfo.getServletRequest();
    DBObjectsDataSource searchBean =
      (DBObjectsDataSource) getCachedObject(pageInfo, "objectSearchBean");
    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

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
    setCachedObject(pageInfo, "pageName", "/database/dbObjectsList");
    return "/database/dbObjectsList";
  }

  protected void displayAdequateMessage( PageInfo pageInfo )
  {
    // Shows at most one banner, chosen in this order: operation_successful, operation_information
    // and operation_failed (each read from the request attribute, else the parameter), then a
    // create message when createOK is present, else an error cached by another page.
    HttpServletRequest request = pageInfo.getServletRequest();
    final ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
 
    String successMsg = (String)request.getAttribute("operation_successful");
    if (successMsg == null)
    {
      successMsg = request.getParameter("operation_successful");
    }
    String infoMsg = (String)request.getAttribute ("operation_information");
    if (infoMsg == null)
    {
      infoMsg = request.getParameter ("operation_information");
    }
    String errorMsg = (String)request.getAttribute("operation_failed");
    if (errorMsg == null)
    {
      errorMsg = request.getParameter("operation_failed");
    }

    Locale locale = NLSUtil.getClientLocale(request);

    if ( successMsg  != null )
    {
      Hashtable info = new Hashtable();
      info.put("titleText",rb.getString("UPDATE_MESSAGE"));
      info.put("mainText",successMsg);
      request.setAttribute("info", info);

    }
    else if ( infoMsg != null )
    {
      Hashtable info = new Hashtable();
      info.put("titleText",rb.getString("INFORMATION"));
      info.put("mainText",infoMsg);
      request.setAttribute("info", info);
    }
    else if ( errorMsg  != null )
    {
      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("ERRORS"));
      errors.put("mainText", errorMsg);
      request.setAttribute("errors", errors);
    }
    else if (request.getParameter("createOK") != null)
    {
      String msg = null;
      // sharedKey selects a keyed cached message; without it the default cached slot is read.
      String key = request.getParameter("sharedKey");
 
      if (key != null)
        msg = (String)getCachedInfo (pageInfo, key);
      else
        msg = (String)getCachedInfo(pageInfo);

      // A default create message is built when nothing was cached, or when the cached text is
      // empty and createOK is "true". Example: sname HR, oname EMP and type TABLE give
      // SUCCESS_CREATE_OBJ_WITH_ARGS with {localized TABLE, "HR.EMP"}; with neither name,
      // SUCCESS_CREATE_OBJ is used.
      if (msg == null ||
          (msg.length() == 0 && request.getParameter("createOK").equals("true")))
      {
        // No cached message: build a default success message
        StringBuffer fullObjName = new StringBuffer("") ;
        // The type comes from getRealOType and is localized through its US upper-case name as a
        // bundle key.
        String otype = this.getRealOType(pageInfo);
        String sname = request.getParameter("sname");
        String oname =  request.getParameter ("oname");
        if (sname != null)
        {
          fullObjName = fullObjName.append(sname).append(".");
        }
        if (oname != null)
        {
          fullObjName = fullObjName.append(oname);
        }
        if (otype != null)
          otype = rb.getString(otype.toUpperCase(Locale.US));

        if (fullObjName.length() > 0 && otype != null)
        {
          MessageFormat msgFmt = new MessageFormat(
                                     rb.getString("SUCCESS_CREATE_OBJ_WITH_ARGS"),
                                     locale);
          Object[] args = {otype, fullObjName};
          msg = msgFmt.format(args);
        }
        else
        {
            msg = rb.getString("SUCCESS_CREATE_OBJ");
        }
      }
      // An empty cached message with createOK other than "true" shows no banner.
      if ( msg != null && msg.length() > 0)
      {
        Hashtable info = new Hashtable();
        info.put("titleText",rb.getString("UPDATE_MESSAGE"));
        info.put("mainText", msg);
        request.setAttribute("info", info);
      }
    }
    else
    {
      String msg = null;
      String key = request.getParameter("sharedKey");

      // Errors cached by another page under sharedKey, or in the default slot, become the banner
      // when nothing else applies.
      if (key != null)
        msg = (String)getCachedError (pageInfo, key);
      else
        msg = (String)getCachedError(pageInfo);
  
      if ( msg != null && msg.length() > 0)
      {
        Hashtable errors = new Hashtable();
        errors.put("titleText",rb.getString("ERRORS"));
        errors.put("mainText", msg);
        request.setAttribute("errors", errors);
      }
    }
  }


  //-----------------------------------------------------------------------
  //
  //                        Event handling logic
  //
  // When we are unsure of what type of database object we are dealing with, this event can be
  // fired and we will figure out what we are dealing with
  //-----------------------------------------------------------------------
  /**
   * makes the final detemination on which descriptor to use and what url to forward to
   * 
   * @param  pageInfo
   *
   * @exception IOException
   * @exception ServletException
   */
  protected PageForward onView(PageInfo pageInfo) throws ServletException, IOException
  {
    // Forwards to the view page of the selected row. Names come from the descriptor's schema and
    // name columns, where -1 means the list has no such column. The URL comes from the descriptor,
    // or for ALL_SCHEMA_TYPE from the descriptor of the type held in the column after the name.
    // LOB indexes stop with an error instead.
    HttpServletRequest request = pageInfo.getServletRequest();
    DBObjectsDataSource dataSource = (DBObjectsDataSource)getBean(pageInfo);
    int index = getSelectedIndex(pageInfo);
    Hashtable errors = new Hashtable();

    DBObjectDescriptor desc = dataSource.getDescriptor();

    HashMap props = new HashMap();

    int schemaColumnIndex = desc.getSchemaColumnIndex();
    int nameColumnIndex = desc.getNameColumnIndex();

    if (schemaColumnIndex != -1)
    {
      String sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
      props.put("sname", sname);
    }

    if (nameColumnIndex != -1)
    {
      String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
      props.put("oname", oname);
    }

    String otype = dataSource.getRealObjectType();
    
    // operationAvailableForIndex sets the error and the list page on pageInfo; returning null lets
    // that page show.
    if (otype.equalsIgnoreCase("INDEX") &&
        !operationAvailableForIndex(pageInfo, errors))
    {
      return null;
    }

    String url = desc.getUrl();
    if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE"))
    {
      // Mixed lists hold the real type next to the name, e.g. a row "EMP", "TABLE" is viewed
      // through the TABLE descriptor.
      otype = (String)dataSource.getDataAt(index, nameColumnIndex+1);
      DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
      url = objectDesc.getUrl();
    }
    url = request.getContextPath() + url;

    // Cancel goes back to the redisplayed search so the results are kept.
    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
    props.put("otype", otype);//pass otype to controller
    props.put("event", "view");

    // Roles get removeTree=true on their view URL.
    if ("ROLE".equalsIgnoreCase (otype))
    {
      props.put ("removeTree", "true");
    }

    // CME
    addPDBTargetAttributes( request, dataSource, index, props );

    // sname, oname, otype, event, cancelURL and any PDB target params are encoded by URLUtil
    // before the target parameters are appended.
    String fullURL = URLUtil.getURL(url, props);

    return new PageForward(ParamUtil.appendParams(fullURL, 
                                   "target,type,cmeTarget,cmeType", request), true);
  }

  /*
   * On Show Storage Layout
   */
  protected PageForward onGoShowStgLayout( PageInfo pageInfo,
                              DBObjectsDataSource dataSource,
                              int index ) 
                       throws ServletException, IOException
  {

    // Forwards to the topology controller's storageLayoutTab event with the row's names, the real
    // type, a cancel URL to the redisplayed search and PDB target params.
    HttpServletRequest request = pageInfo.getServletRequest();
    DBObjectDescriptor desc = dataSource.getDescriptor();
    HashMap props = new HashMap ();
    int schemaColumnIndex = desc.getSchemaColumnIndex();
    int nameColumnIndex = desc.getNameColumnIndex();

    if (schemaColumnIndex != -1)
    {
      String sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
      props.put("sname", sname);
    }

    if (nameColumnIndex != -1)
    {
      String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
      props.put("oname", oname);
    }

    String otype = dataSource.getRealObjectType();

    String url = request.getContextPath() + "/console/database/topology";

    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
    props.put("otype", otype);//pass otype to controller
    props.put("event", "storageLayoutTab");



    //CME
    addPDBTargetAttributes( request, dataSource, index, props );

    String fullURL = URLUtil.getURL(url, props);
    return new PageForward(ParamUtil.appendParams(fullURL, 
                                 "target,type,cmeTarget,cmeType", request), true);
  }


  //-----------------------------------------------------------------------
  //
  //                        Event handling logic
  //
  // Forwards to the delete confirmation page for the selected object(s)
  //-----------------------------------------------------------------------
  /**
   * makes the final detemination on which descriptor to use and what url to forward to
   * 
   * @param  pageInfo
   *
   * @exception IOException
   * @exception ServletException
   */
  protected PageForward onDeleteObject(PageInfo pageInfo) 
                        throws ServletException, IOException
  {
    // Prepares a delete. Single select forwards to the type's confirmation page with a deleteURL
    // that later fires doDelete; multi-select caches the chosen names under TYPE@@multiOpSnames
    // and TYPE@@multiOpOnames and forwards to the descriptor's page. The PUBLIC user, and common
    // users or roles inside a non-root container of a consolidated database, stop with a message
    // on the list page.
    onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    DBObjectsDataSource dataSource = (DBObjectsDataSource)getBean(pageInfo);
    String otype = dataSource.getRealObjectType();

    // Names from an earlier multi-select operation are dropped first so they cannot leak into this
    // one.
    removeCachedObject(pageInfo, "", dataSource.getRealObjectType() 
                             + "@@" + "multiOpSnames");
    removeCachedObject(pageInfo, "", dataSource.getRealObjectType() 
                             + "@@" + "multiOpOnames");

    //Check if is multiple selection, get index for single select
    boolean bMultiSel = dataSource.isMultipleSelection();

    int index = 0;
    Vector indexes = null;

    // Single select reads the one selected row; multi-select collects every flagged row.
    if (!bMultiSel)
    {
      index = getSelectedIndex(pageInfo);
    }
    else
    {
      indexes = getSelectedIndexes(pageInfo);
    }

    DBObjectDescriptor desc = dataSource.getDescriptor();

    HashMap props = new HashMap();

    int schemaColumnIndex = desc.getSchemaColumnIndex();
    int nameColumnIndex = desc.getNameColumnIndex();

    if (!bMultiSel)
    {
      if (schemaColumnIndex != -1)
      {
        String sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
        props.put("sname", sname);
      }

      if (nameColumnIndex != -1)
      {
        String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
        props.put("oname", oname);
      }

      props.put("event", "delete");
      props.put("backURL", getSearchRedisplayUrl(pageInfo));
      // deleteURL carries the row's names and PDB target params so doDelete acts on this row.
      props.put("deleteURL", getDeleteURL(pageInfo, index, dataSource));

      // If it is the special group 'PUBLIC', do not okay this operation.
      if ("USER".equals (dataSource.getRealObjectType()) && "PUBLIC".equals ( (String) dataSource.getDataAt (index, nameColumnIndex)))
      {
        // For PUBLIC the list page is set on pageInfo with its beans and attributes; returning
        // null makes handleEvent show it.
        ResourceBundle urb = ResourceBundle.getBundle (UserMsg.class.getName (), pageInfo.getServletRequest().getLocale());
        Hashtable retmsg = new Hashtable();
        retmsg.put ("titleText", NLSUtil.getBundle (DBObjectMsg.class.getName (), pageInfo.getServletRequest ()).getString ("INFORMATION"));
        retmsg.put ("mainText", urb.getString ("NO_OP_ON_PUBLIC_USER_GRP"));
        request.setAttribute ("errors", retmsg);
        request.setAttribute ("objectSearchBean", dataSource);
        request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
        request.setAttribute ("uixDBObjectBundle",  new BundleDataObject(NLSUtil.getBundle (DBObjectMsg.class.getName (), pageInfo.getServletRequest())));
        request.setAttribute ("operationsChoiceBean", getOperationsChoiceBean (pageInfo));
        pageInfo.setFileName ("/database/dbObjectsList");
        this.setRequestAttributes (pageInfo);
        return null;
      }
    // Column 6 flags a common user
    if ("USER".equals (dataSource.getRealObjectType())) {
          // The check applies only inside a non-root container of a consolidated database; in the
          // root or a non-consolidated database the flag is not consulted.
          EMConnection conn = getEMConnection (pageInfo);
          if (DBObjUtils.isConsolidatedDB (conn) && !(DBObjUtils.isRootContainer (conn)))
              if ((dataSource.getDataAt (index, 6)).equals("YES")) {
                ResourceBundle urb = ResourceBundle.getBundle (UserMsg.class.getName (), pageInfo.getServletRequest().getLocale());
        Hashtable retmsg = new Hashtable();
        retmsg.put ("titleText", NLSUtil.getBundle (DBObjectMsg.class.getName (), pageInfo.getServletRequest ()).getString ("WARNING"));
        retmsg.put ("mainText", urb.getString ("COMMON_USER_DELETE_WARN"));
        request.setAttribute ("errors", retmsg);
        request.setAttribute ("objectSearchBean", dataSource);
        request.setAttribute ("operationsChoiceBean", getOperationsChoiceBean (pageInfo));
        pageInfo.setFileName ("/database/dbObjectsList");
        this.setRequestAttributes (pageInfo);
        return null;
            }
    }
    // Column 2 flags a common role
    if ("ROLE".equals (dataSource.getRealObjectType()))
    {
        // Roles use the same container rule as users, with the flag in column 2.
        EMConnection conn = getEMConnection (pageInfo);
        if (DBObjUtils.isConsolidatedDB (conn) && !(DBObjUtils.isRootContainer (conn)))
            if ((dataSource.getDataAt (index, 2)).equals("YES")) {
              ResourceBundle urb = ResourceBundle.getBundle (RoleMsg.class.getName (), pageInfo.getServletRequest().getLocale());
            Hashtable retmsg = new Hashtable();
        retmsg.put ("titleText", NLSUtil.getBundle (DBObjectMsg.class.getName (), pageInfo.getServletRequest ()).getString ("WARNING"));
        retmsg.put ("mainText", urb.getString ("COMMON_ROLE_DELETE_WARN"));
        request.setAttribute ("errors", retmsg);
        request.setAttribute ("objectSearchBean", dataSource);
        request.setAttribute ("operationsChoiceBean", getOperationsChoiceBean (pageInfo));
        pageInfo.setFileName ("/database/dbObjectsList");
        this.setRequestAttributes (pageInfo);
        return null;
          }
    }

        // Database links can only be dropped by their owner or when PUBLIC, per
        // operationAvailableForDbLink.
        if (otype.equalsIgnoreCase("DATABASE_LINK") &&
      !operationAvailableForDbLink(pageInfo))
        {
          return null;
        }

       // Datafiles of the SYSTEM tablespace or reported as not droppable stop here with a banner.
       if (otype.equalsIgnoreCase("DATAFILE") &&
           !operationAvailableForDatafile(pageInfo))
       {
           return null;
       }

      String url = desc.getUrl();
      // Mixed lists take the URL of the row's real type, as onView does.
      if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE"))
      {
        otype = (String)dataSource.getDataAt(index, nameColumnIndex+1);
        DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
        url = objectDesc.getUrl();
      }
      url = request.getContextPath() + url;

      // CME
      addPDBTargetAttributes( request, dataSource, index, props );

      String fullURL = URLUtil.getURL(url, props);
      // objectType and otype are appended so the confirmation page can come back to the same list.
      fullURL = ParamUtil.appendParams(fullURL, 
               "target,type,cmeTarget,cmeType,objectType,otype", request);
      return new PageForward(fullURL, true);
    }
    else
    {
      // multiselect
      if (!hasSelections(pageInfo))
      {
        return null;
      }

      Vector snames = new Vector();
      Vector onames = new Vector();
      // Schema names are taken for every flagged row when the list has a schema column.
      if (schemaColumnIndex != -1)
      {
        for (int i=0; i< indexes.size(); i++)
        {
          int ind = ((Integer)indexes.elementAt(i)).intValue();
          String sname = (String)dataSource.getDataAt(ind, schemaColumnIndex);
          snames.add(sname);
        }
      }

      if (nameColumnIndex != -1)
      { 
         for (int i=0; i< indexes.size(); i++)
        {
          int ind = ((Integer)indexes.elementAt(i)).intValue();
          String oname = (String)dataSource.getDataAt(ind, nameColumnIndex);

          // Column 6 flags a common user
          EMConnection conn = getEMConnection (pageInfo);
          // Per row, common users and roles inside a non-root container of a consolidated database
          // stop the whole multi-delete with a warning.
          if   ("USER".equals  (dataSource.getRealObjectType()) && 
                (DBObjUtils.isConsolidatedDB (conn) && !(DBObjUtils.isRootContainer (conn))))
               { 
                  if ((dataSource.getDataAt (ind, 6))
                                  .equals("YES")) {
            ResourceBundle urb = ResourceBundle.getBundle (UserMsg.class.getName (), pageInfo.getServletRequest().getLocale());
            Hashtable retmsg = new Hashtable();
            retmsg.put ("titleText", NLSUtil.getBundle (DBObjectMsg.class.getName (), pageInfo.getServletRequest ()).getString ("WARNING"));
            retmsg.put ("mainText", urb.getString ("COMMON_USER_DELETE_WARN"));
            request.setAttribute ("errors", retmsg);
            request.setAttribute ("objectSearchBean", dataSource);
            request.setAttribute ("operationsChoiceBean", getOperationsChoiceBean (pageInfo));
            pageInfo.setFileName ("/database/dbObjectsList");
            this.setRequestAttributes (pageInfo);
                   return null;
                }
      }
          else if ("ROLE".equals (dataSource.getRealObjectType()) && 
                   (DBObjUtils.isConsolidatedDB (conn) && !(DBObjUtils.isRootContainer (conn))))
          {
             // Column 2 flags a common role
             if ((dataSource.getDataAt (ind, 2)).equals("YES")) {
                 ResourceBundle urb = ResourceBundle.getBundle (RoleMsg.class.getName (), pageInfo.getServletRequest().getLocale());
                 Hashtable retmsg = new Hashtable();
                 retmsg.put ("titleText", NLSUtil.getBundle (DBObjectMsg.class.getName (), pageInfo.getServletRequest ()).getString ("WARNING"));
                 retmsg.put ("mainText", urb.getString ("COMMON_ROLE_DELETE_WARN"));
                 request.setAttribute ("errors", retmsg);
                 request.setAttribute ("objectSearchBean", dataSource);
                 request.setAttribute ("operationsChoiceBean", getOperationsChoiceBean (pageInfo));
                 pageInfo.setFileName ("/database/dbObjectsList");
                 this.setRequestAttributes (pageInfo);
                 return null;
             }
          }
          // If it is the special group 'PUBLIC', do not delete the 'PUBLIC' user
          if (!"USER".equals(dataSource.getRealObjectType()) ||
             !"PUBLIC".equals(oname))
                onames.add(oname);
        }
      }

      // Set sname and oname in comma seperated form
      String deleteObjects = "";
      // Example: snames [HR, SCOTT] and onames [A, B] give "HR.A, SCOTT.B".
      int size = snames.size();
      for (int i=0; i < size; i++)
      {
        deleteObjects += ((String)snames.elementAt(i) + "." 
                          + (String)onames.elementAt(i));
        if (i != size - 1)
          deleteObjects += ", ";
      }

      //Store snames and onames in user cache
      setCachedObject (pageInfo, "", dataSource.getRealObjectType()  
                               + "@@" + "multiOpSnames", snames);
      // The cached vectors are what the doDelete message and getContextForOperation read later.
      setCachedObject (pageInfo, "", dataSource.getRealObjectType()  
                               + "@@" + "multiOpOnames", onames);

      props.put("event", "delete");
      props.put("backURL", getSearchRedisplayUrl(pageInfo));
      // index is still 0 in multi-select; the delete reads its names from the cached vectors.
      props.put("deleteURL", getDeleteURL(pageInfo, index, dataSource));

      // In multi-select the link check reads the DATABASE_LINK@@multiOpSnames vector just cached.
      if (otype.equalsIgnoreCase("DATABASE_LINK") &&
        !operationAvailableForDbLink(pageInfo))
        {
          return null;
        }

      String url = desc.getUrl();
      url = request.getContextPath() + url;
      String fullURL = URLUtil.getURL(url, props);
      fullURL = ParamUtil.appendParams(fullURL, 
               "target,type,cmeTarget,cmeType,objectType,otype", request);

      return new PageForward(fullURL, true);
    }
  }


  /**
   * Builds the URL that performs the delete of the selected object
   */

  protected String getDeleteURL(PageInfo pageInfo, int index, DBObjectsDataSource dataSource)
  {
    // Builds this controller's doDelete URL for one row: sname and oname from the descriptor
    // columns, PDB target params, then target, type, cmeTarget, cmeType, objectType and otype from
    // the request.
    HttpServletRequest request = pageInfo.getServletRequest();
    DBObjectDescriptor desc = dataSource.getDescriptor();

    int schemaColumnIndex = desc.getSchemaColumnIndex();
    int nameColumnIndex = desc.getNameColumnIndex();

    HashMap props = new HashMap();

    if (schemaColumnIndex != -1)
    {
      String sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
      props.put("sname", sname);
    }

    if (nameColumnIndex != -1)
    {
      String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
      props.put("oname", oname);
    }

    props.put("event", "doDelete");
    // CME
    addPDBTargetAttributes( request, dataSource, index, props );

    String baseURL = URLUtil.getURL(request.getContextPath() 
                                        + "/console/database/" + getControllerString(), 
                                    props);
    baseURL = ParamUtil.appendParams(baseURL, 
                "target,type,cmeTarget,cmeType,objectType,otype", request);
    return baseURL;
  }


  @Override
  protected String onDoDelete(PageInfo pageInfo) 
                               throws ServletException, IOException
  {
    // Fills in the real object type from the request through setObjectType when the bean has none,
    // then hands the delete to the base class with that type.
    DBObjectsDataSource searchBean = (DBObjectsDataSource)getBean(pageInfo);
    String objectType = searchBean.getRealObjectType();
    if (objectType == null)
    {
      //Set object types on the bean
      setObjectType(pageInfo);
      objectType = searchBean.getRealObjectType();
    }

    return onDoDelete(pageInfo, objectType);
  }


  protected String getCreateCancelURL(PageInfo pageInfo)
  {
    // Cancel target of the create page: this controller's redisplay event with lastEvent=create
    // and the target, objectType and otype parameters.
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put ("event", "redisplay");
    props.put ("lastEvent", "create");
    DBObjectsDataSource searchBean = (DBObjectsDataSource)getBean(pageInfo);
    String baseURL = URLUtil.getURL(request.getContextPath() 
                                        + "/console/database/" + getControllerString(), 
                                    props);
    baseURL = ParamUtil.appendParams(baseURL, 
               "target,type,cmeTarget,cmeType,objectType,otype", request);
    return baseURL;
  }


  //-----------------------------------------------------------------------
  //
  //                        Event handling logic
  //
  // This code will navigate to an edit page for the type of database obeject that was selected
  //-----------------------------------------------------------------------
  /**
   * makes the final detemination on which descriptor to use and what url to forward to
   * 
   * @param  pageInfo
   *
   * @exception IOException
   * @exception ServletException
   */
  protected PageForward onEdit(PageInfo pageInfo) throws ServletException, IOException
  {
     // Forwards to the edit page of the selected row, built like onView: descriptor columns give
     // sname and oname, ALL_SCHEMA_TYPE rows use their own type's URL, and LOB indexes stop with
     // an error; no cancelURL is added here.
     HttpServletRequest request = pageInfo.getServletRequest();
     DBObjectsDataSource dataSource = (DBObjectsDataSource)getBean(pageInfo);
     int index = getSelectedIndex(pageInfo);

     DBObjectDescriptor desc = dataSource.getDescriptor();

     HashMap props = new HashMap();

     int schemaColumnIndex = desc.getSchemaColumnIndex();
     int nameColumnIndex = desc.getNameColumnIndex();

     if (schemaColumnIndex != -1)
     {
       String sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
       props.put("sname", sname);
     }

     if (nameColumnIndex != -1)
     {
        String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
        props.put("oname", oname);
     }

     String otype = dataSource.getRealObjectType();
     Hashtable errors = new Hashtable();

     if (otype.equalsIgnoreCase("INDEX") && 
         !operationAvailableForIndex(pageInfo, errors) )
     {
       return null;
     }

     String url = desc.getUrl();
     if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE"))
     {
        otype = (String)dataSource.getDataAt(index, nameColumnIndex+1);
        DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
        url = objectDesc.getUrl();
     }
     url = request.getContextPath() + url;

     props.put("otype", otype);

     props.put("event", "edit");

     // CME
     addPDBTargetAttributes( request, dataSource, index, props );

     String fullURL = URLUtil.getURL(url, props);

     return new PageForward(ParamUtil.appendParams(fullURL, 
                                   "target,type,cmeTarget,cmeType", request), true);
  }


/**
   * 
   * Verifies if the segment advisor is available based on the user's advisor privs
   * and provides the error messages if any, related to the lack of privs
   */
  public boolean privsAvailableForSegmentAdvisor (PageInfo pageInfo, 
                                                        Hashtable errors)
                          throws ServletException, IOException
  {
      // Delegates the advisor privilege check to a new ShrinkAdvController; when it fails, its
      // errors are published, the list page is set on pageInfo and false is returned so the caller
      // returns null.
      HttpServletRequest request = pageInfo.getServletRequest();

      ShrinkAdvController sac = new ShrinkAdvController();

      if (!sac.hasAdvisorPrivs (pageInfo, errors))
      {
        request.setAttribute ("errors",errors);
        setRequestAttributes (pageInfo);
        pageInfo.setFileName (onRedisplay(pageInfo));
        return false;
      }

     return true;
  }


    /*****************************************************************
     * 
     * Check Operation
     * 
     *****************************************************************/

    public boolean operationAvailableForIndex(PageInfo pageInfo,
                                              Hashtable errors)
            throws ServletException, IOException
    {
        // Reads the index type from the column after the name column of the selected row; a LOB
        // index adds OP_NOT_AVAIL_FOR_LOB_INDEX to errors, sets the list page and returns false.
        HttpServletRequest request = pageInfo.getServletRequest();
        DBObjectsDataSource dataSource = (DBObjectsDataSource) getBean(pageInfo);
        DBObjectDescriptor desc = dataSource.getDescriptor();
        String indexType = (String) dataSource.getDataAt(
                getSelectedIndex(pageInfo),
                desc.getNameColumnIndex() + 1);
        if (indexType.equalsIgnoreCase("LOB"))
        {
            ResourceBundle rb = NLSUtil.getBundle(
                    DBObjectMsg.class.getName(),
                    request);
            errors.put("mainText",
                    rb.getString("OP_NOT_AVAIL_FOR_LOB_INDEX"));
            request.setAttribute("errors", errors);
            setRequestAttributes(pageInfo);
            pageInfo.setFileName(onRedisplay(pageInfo));
            return false;
        }
        return true;
    }



    public boolean operationAvailableForDbLink(PageInfo pageInfo)
            throws ServletException, IOException
    {
        // Lets a link be dropped only when its owner is PUBLIC or equals the logged-in user.
        // Single select checks the selected row's schema; multi-select checks each name in the
        // cached DATABASE_LINK@@multiOpSnames vector, and a missing vector lets the operation
        // through.
        HttpServletRequest request = pageInfo.getServletRequest();

        DBObjectsDataSource dataSource = (DBObjectsDataSource) getBean(pageInfo);
        DBObjectDescriptor desc = dataSource.getDescriptor();

        Hashtable errors = new Hashtable();

        // Check PUBLIC-type dblink
        boolean isMultiSel = dataSource.isMultipleSelection();

        ResourceBundle rb = NLSUtil.getBundle(
                DBObjectMsg.class.getName(),
                request);
        // The login name is upper-cased in the client locale to match listed owners, e.g. scott
        // matches SCOTT.
        String loggedInAs = ((getLoggedInUserName(pageInfo))
                .toUpperCase(NLSUtil.getClientLocale(request)));
        loggedInAs = (loggedInAs == null ? "" : loggedInAs);
        if (!isMultiSel)
        {
            // single selection
            String schema = (String) dataSource.getDataAt(
                    getSelectedIndex(pageInfo),
                    desc.getSchemaColumnIndex());
            // PUBLIC is compared ignoring case, the owner exactly.
            if ((!schema.equalsIgnoreCase("PUBLIC"))
                    && (!schema.equals(loggedInAs)))
            {
                // Can't alter/drop if not owner
                errors.put(
                        "mainText",
                        rb.getString("CANNOT_DELETE_DBLINK"));
                request.setAttribute(
                        "errors",
                        errors);
                // Let onRedisplay handle the rest
                setRequestAttributes(pageInfo);
                pageInfo.setFileName(onRedisplay(pageInfo));
                return false;
            }
            return true;
        }

        // multiple selection
        Vector snames = (Vector) getCachedObject(
                pageInfo,
                "",
                "DATABASE_LINK@@multiOpSnames");
        int size = (snames == null ? 0 : snames.size());

        for (int i = 0; i < size; i++)
        {
            String sname = (String) snames.elementAt(i);
            if ((!sname.equalsIgnoreCase("PUBLIC"))
                    && (!sname.equals(loggedInAs)))
            {
                // Can't alter/drop if not owner
                errors.put(
                        "mainText",
                        rb.getString("CANNOT_DELETE_DBLINK"));
                request.setAttribute(
                        "errors",
                        errors);
                // Let onRedisplay handle the rest
                setRequestAttributes(pageInfo);
                pageInfo.setFileName(onRedisplay(pageInfo));
                return false;
            }
        }
        return true;
    }



    public boolean operationAvailableForDatafile(PageInfo pageInfo)
            throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        DBObjectsDataSource dataSource = (DBObjectsDataSource) getBean(pageInfo);

        DBObjectDescriptor desc = dataSource.getDescriptor();

        Locale locale = NLSUtil.getClientLocale(request);

        String name = (String) dataSource.getDataAt(
                getSelectedIndex(pageInfo),
                desc.getNameColumnIndex());

        // Tablespace of the selected datafile, cached below
        String tablespace = (String) dataSource.getDataAt(
                getSelectedIndex(pageInfo),
                desc.getNameColumnIndex() + 1);

        // Check for tablespace is not system
        String status = (String) dataSource.getDataAt(
                getSelectedIndex(pageInfo),
                desc.getNameColumnIndex() + 2);

        if ("SYSTEM".equals(status))
        {
            ResourceBundle rb = NLSUtil.getBundle(
                    DatafileMsg.class.getName(),
                    request);
            Hashtable info = new Hashtable();
            MessageFormat msgFmt = new MessageFormat(
                    rb.getString("ERR_SYSTEM_TS"),
                    locale);
            Object[] args =
            { name };
            info.put(
                    "titleText",
                    rb.getString("CANT_DROP"));
            info.put(
                    "mainText",
                    msgFmt.format(args));
            request.setAttribute(
                    "info",
                    info);

            setRequestAttributes(pageInfo);
            pageInfo.setFileName(onRedisplay(pageInfo));
            return false;
        }

        if (this.isCDB(request))
        {
            // Cross the container boundary
            switchContainer(
                    getEMConnection(pageInfo),
                    dataSource,
                    getSelectedIndex(pageInfo));
        }
        if (!isDatafileDroppable(pageInfo, name))
        {
            if (this.isCDB(request))
            {
                switchContainerBackToRoot(getEMConnection(pageInfo));
            }
            ResourceBundle rb = NLSUtil.getBundle(
                    DatafileMsg.class.getName(),
                    request);
            Hashtable info = new Hashtable();
            MessageFormat msgFmt = new MessageFormat(
                    rb.getString("ERR_CANT_DROP"),
                    locale);
            Object[] args =
            { name };
            info.put(
                    "titleText",
                    rb.getString("CANT_DROP"));
            info.put(
                    "mainText",
                    msgFmt.format(args));
            request.setAttribute(
                    "info",
                    info);
            setRequestAttributes(pageInfo);
            pageInfo.setFileName(onRedisplay(pageInfo));
            return false;
        }
        if (this.isCDB(request))
        {
            switchContainerBackToRoot(getEMConnection(pageInfo));
        }
        // Cache the tablespace of the datafile
        setCachedObject(
                pageInfo,
                "dfTablespace",
                tablespace);
        return true;
    }


    protected PageForward onCreate(PageInfo pageInfo) throws ServletException,
                                            IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        DBObjectsDataSource dataSource = (DBObjectsDataSource) getBean(pageInfo);

        String otype = dataSource.getRealObjectType();
        if (otype == null)
            return null;

        onSubmitForm(pageInfo);

        /* special case for UNDO segment creation */
        if (otype.equalsIgnoreCase("RB_SEGMENT")
                && isUndoMgmt(pageInfo))
            return null;

        DBObjectDescriptor desc = (DBObjectDescriptors.getDescriptor(
                otype,
                getEMConnection(pageInfo),
                this.isCDB(request)));
        HashMap props = new HashMap();
        props.put(
                "cancelURL",
                getCreateCancelURL(pageInfo));
        props.put(
                "event",
                "create");
        props.put(
                "otype",
                otype);

        String url = desc.getUrl();
        url = request.getContextPath() + url;

        String baseURL = URLUtil.getURL(
                url,
                props);

        // Append core ReqParams
        String createURL = ParamUtil.appendParams(
                baseURL,
                "target,type,cmeTarget,cmeType",
                request);

        return new PageForward(
                createURL,
                true);
    }


    /**
     * Forward to load java source
     */
    public PageForward onLoadJava(PageInfo pageInfo)
            throws ServletException, IOException
    {
        DBObjectsDataSource dataSource = (DBObjectsDataSource) getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        String otype = "JAVASOURCE";

        HashMap props = new HashMap();
        props.put(
                "trueOtype",
                dataSource.getRealObjectType());
        props.put(
                "cancelURL",
                getSearchRedisplayUrl(pageInfo));

        props.put(
                "event",
                "loadjava");
        props.put(
                "otype",
                otype);

        // set parameters in cache
        setCachedObject(
                pageInfo,
                "prevPage",
                request.getParameter("pageName"));
        setCachedObject(
                pageInfo,
                "cancelURL",
                getSearchRedisplayUrl(pageInfo));

        DBObjectDescriptor desc = (DBObjectDescriptors.getDescriptor(otype,
                                                   getEMConnection(pageInfo),
                                                   this.isCDB(request)));
        String url = desc.getUrl();
        url = request.getContextPath() + url;

        String loadJavaURL = URLUtil.getURL(
                url,
                props);

        return new PageForward(
                ParamUtil.appendParams(
                        loadJavaURL,
                        "target,type,cmeTarget,cmeType",
                        request),
                true);
    }


    /**
     * Forward to drop java
     */
    public PageForward onDropJava(PageInfo pageInfo)
            throws ServletException, IOException
    {
        DBObjectsDataSource dataSource = (DBObjectsDataSource) getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        String otype = "JAVASOURCE";

        HashMap props = new HashMap();
        props.put(
                "trueOtype",
                dataSource.getRealObjectType());
        props.put(
                "cancelURL",
                getSearchRedisplayUrl(pageInfo));
        props.put(
                "event",
                "dropjava");
        props.put(
                "otype",
                otype);
        // set parameters in cache
        setCachedObject(
                pageInfo,
                "prevPage",
                request.getParameter("pageName"));
        setCachedObject(
                pageInfo,
                "cancelURL",
                getSearchRedisplayUrl(pageInfo));

        DBObjectDescriptor desc = (DBObjectDescriptors.getDescriptor(otype,
                                                   getEMConnection(pageInfo),
                                                   this.isCDB(request)));
        String url = desc.getUrl();
        url = request.getContextPath() + url;

        String dropJavaURL = URLUtil.getURL(
                url,
                props);

        return new PageForward(
                ParamUtil.appendParams(
                        dropJavaURL,
                        "target,type,cmeTarget,cmeType",
                        request),
                true);
    }


    /*****************************************************************
     * 
     * Handle search for the Database Objects
     * 
     *****************************************************************/

    /**
     * Get the selected index of the database objects table
     */
    protected int getSelectedIndex(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        DBObjectsDataSource bean = (DBObjectsDataSource) getBean(pageInfo);

        int relativeIndex = Integer.parseInt(request.getParameter("objectsTwoDUIDataSource:selected"));

        return relativeIndex
                + bean.getObjectsTwoDUIDataSource().getIndexOfFirstVisibleRow();
    }


    protected Vector getSelectedIndexes(PageInfo pageInfo)
    {
        Vector indexes = new Vector();
        DBObjectsDataSource dataSource = (DBObjectsDataSource) getBean(pageInfo);
        Vector selectionList = dataSource.getObjectsSelectionList();
        for (int i = 0; i < selectionList.size(); i++)
        {
            DBObjectMultiSelItem item = (DBObjectMultiSelItem) selectionList.elementAt(i);
            if (item.m_isSelected)
                indexes.add(new Integer(i));
        }

        return indexes;
    }


    /**
     * Handle Search
     */
    protected String handleSearch(PageInfo pageInfo) throws ServletException,
                                             IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String pageNumStr = request.getParameter("pageNum");
        if (pageNumStr != null && pageNumStr.trim().length() != 0)
            setCachedObject(
                    pageInfo,
                    "pageNum",
                    pageNumStr);

        /*
         * The search form has been submitted. Call onSubmitForm to set all the
         * form values that did not have client side validation.
         */

        Hashtable errors = onSubmitForm(pageInfo);
        DBObjectsDataSource searchBean = (DBObjectsDataSource) getBean(pageInfo);

        if (request.getParameter("fromTable") != null)
        { // launched from a table page
            searchBean.setObjectName("\""
                    + request.getParameter("oname")
                    + "\"");
            searchBean.setSchemaName("\""
                    + request.getParameter("sname")
                    + "\"");
            searchBean.setIndexSearchBy(1);
        }

        //do population ONLY for successful Validation
        if (errors == null || errors.isEmpty())
        {
            errors = onSearch(pageInfo);

            if (errors != null && !errors.isEmpty())
            {
                String msg = (String) errors.get("mainText");
                boolean isOra942 = msg.indexOf("ORA-942") != -1;
                if (isOra942)
                    errors = null;
            }
        }

        if (errors != null && !errors.isEmpty())
        {
            request.setAttribute(
                    "objectSearchBean",
                    searchBean);
            request.setAttribute(
                    "operationsChoiceBean",
                    getOperationsChoiceBean(pageInfo));
            return "/database/dbObjectsList";
        }
        return "/database/dbObjectsList";
    }


    /**
     * Handle No search for Database Object search
     */
    @SuppressWarnings("unchecked")
    protected String handleNoSearch(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        removeCachedObject(
                pageInfo,
                "DBObjectsList");

        String pageNumStr = request.getParameter("pageNum");
        if (pageNumStr != null && pageNumStr.trim().length() != 0)
            setCachedObject(
                    pageInfo,
                    "pageNum",
                    pageNumStr);

        onSubmitForm(pageInfo);

        DBObjectsDataSource searchBean = (DBObjectsDataSource) getBean(pageInfo);
        searchBean.setEMConnection(getEMConnection(pageInfo));

        // Set the schema name when in rep mode
        setSchemaNameForRepMode(
                pageInfo,
                searchBean);

        String finalOType = BeanUtils.convertObjType(getRealOType(pageInfo));

        if ((finalOType.equals("JAVACLASS") || finalOType.equals("JAVASOURCE"))
                && !DBObjectsDataSource.isEnabledJAVA(getEMConnection(pageInfo)))
        {
            String[] types = searchBean.getObjectTypesId();
            if (types != null)
            {
                ResourceBundle rb = NLSUtil.getBundle(
                        DBObjectMsg.class.getName(),
                        request);
                MessageFormat msgFmt = new MessageFormat(
                        rb.getString("JAVA_NOT_AVAIL_MSG"),
                        NLSUtil.getClientLocale(request));
                Object[] args =
                { rb.getString(finalOType) };
                Hashtable info = new Hashtable();
                info.put(
                        "titleText",
                        rb.getString("UPDATE_MESSAGE"));
                info.put(
                        "mainText",
                        msgFmt.format(args));
                request.setAttribute(
                        "info",
                        info);
                // Fall back to the first available object type
                finalOType = types[0];
            }
        }

        searchBean.setRealObjectType(finalOType);
        searchBean.setShowResults(false);

        searchBean.onNoSearch();

        if ("CUBE".equalsIgnoreCase(finalOType)
                || "MEASFLDR".equalsIgnoreCase(finalOType))
        { //cube or Measure Folder
            if (!DBObjectsDataSource.isEnabledOLAP(getEMConnection(pageInfo)))
            { // OLAP option is not installed
                Hashtable errors = new Hashtable();
                ResourceBundle rb = NLSUtil.getBundle(
                        DBObjectMsg.class.getName(),
                        request);

                errors.put(
                        "titleText",
                        rb.getString("INFORMATION"));
                errors.put(
                        "mainText",
                        rb.getString("OLAP_UNAVAILABLE"));
                setCachedObject(
                        pageInfo,
                        sNonOlapMessageType,
                        errors);
            }
        }

        DBObjectsTwoDUIDataSource listUIBean = new DBObjectsTwoDUIDataSource(
                searchBean);

        request.setAttribute(
                "DBObjectsList",
                listUIBean);
        request.setAttribute(
                "objectSearchBean",
                searchBean);

        request.setAttribute(
                "operationsChoiceBean",
                getOperationsChoiceBean(pageInfo));

        // Cache the list UI bean
        setCachedObject(
                pageInfo,
                "DBObjectsList",
                listUIBean);
        setCachedObject(
                pageInfo,
                "objectSearchBean",
                searchBean);

        searchBean.setRequest(request);
        searchBean.setPageInfo(pageInfo);
        return "/database/dbObjectsList";
    }


    protected Hashtable onSearch(PageInfo pageInfo) throws ServletException,
                                           IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        removeCachedObject(
                pageInfo,
                "DBObjectsList");

        DBObjectsDataSource searchBean = (DBObjectsDataSource) getBean(pageInfo);
        searchBean.setOptionChoice("");
        Hashtable errors = searchBean.validate();

        ResourceBundle rb = NLSUtil.getBundle(
                DBObjectMsg.class.getName(),
                request);
        if (errors == null)
        {
            searchBean.setEMConnection(getEMConnection(pageInfo));

            getOperationsChoiceBean(pageInfo).setDescriptor(searchBean.getDescriptorfromDescriptors());

            try
            {
                if (searchBean.isTablespaceType())
                {
                    searchBean.clearTablespaceSizeInfo();
                    searchBean.populate();

                    //populating/repopulating tableSpaceSummaryBean element again for Tablespace Summary display 
                    initTableSpaceSummary(
                            pageInfo,
                            searchBean.isTablespaceType(),
                            true);
                }
                else
                {
                    searchBean.populate();
                }

            }
            catch (java.sql.SQLException e)
            {
                errors = new Hashtable();

                errors.put(
                        "titleText",
                        rb.getString("DB_ERROR"));
                errors.put(
                        "mainText",
                        e.getMessage());

                setErrorBean(
                        request,
                        new ErrorBean(
                                request.getLocale(),
                                e));
            }
            catch (PDBException e)
            {
                errors = new Hashtable();

                errors.put(
                        "titleText",
                        rb.getString("DB_ERROR"));
                errors.put(
                        "mainText",
                        e.getMessage());

                setErrorBean(
                        request,
                        new ErrorBean(
                                request.getLocale(),
                                e));
            }
        }

        if (errors == null)
        {
            DBObjectsTwoDUIDataSource listUIBean = new DBObjectsTwoDUIDataSource(
                    searchBean);

            displayAdequateMessage(pageInfo);

            request.setAttribute(
                    "DBObjectsList",
                    listUIBean);
            request.setAttribute(
                    "objectSearchBean",
                    searchBean);
            request.setAttribute(
                    "operationsChoiceBean",
                    getOperationsChoiceBean(pageInfo));

            // Cache the list UI bean
            setCachedObject(
                    pageInfo,
                    "DBObjectsList",
                    listUIBean);
            setCachedObject(
                    pageInfo,
                    "objectSearchBean",
                    searchBean);

            searchBean.setRequest(request);
            searchBean.setPageInfo(pageInfo);
        }

        this.m_bShowResults = true;
        return errors;
    }


    /**
     * <p>
     * populate and return tablespacesummarybean.
     * 
     * @return TablespaceSummary bean
     */
    private TablespaceSummary getTablespaceSummaryBean(PageInfo pageInfo,
            String target, String type, boolean bRefresh) throws PDBException,
                                                         SQLException
    {
        pageInfo.getServletRequest();
        String key = "tableSpaceSummaryBean" + target + type;

        // Try to get cached bean
        TablespaceSummary tblspaceSummary = (TablespaceSummary) getCachedObject(
                pageInfo,
                key);
        if (tblspaceSummary == null)
        {
            tblspaceSummary = new TablespaceSummary();
            bRefresh = true;

        }

        if (bRefresh)
        {
            DBObjectsDataSource searchBean = (DBObjectsDataSource) getBean(pageInfo);
            String objectName = searchBean.getObjectName();
            if ((objectName == null) || ("".equals(objectName.trim()))
                    || ("%%".equals(objectName)))
            {
                tblspaceSummary.initialize(
                        searchBean.getRowCount(),
                        searchBean.getTbspTotalSizeDB(),
                        searchBean.getTbspTotalUsedDB(),
                        searchBean.getTbspTotalFreeDB());
            }
            else
            {
                tblspaceSummary.initialize(getEMConnection(pageInfo));
            }
        }

        // Put the new bean in the cache
        setCachedObject(
                pageInfo,
                key,
                tblspaceSummary);
        return tblspaceSummary;
    }


    /**
     * <p>
     * Init TableSpaceSummaryBean.
     * 
     * @param bRefresh
     *            true to refresh the Tablespace Summary
     * @return TablespaceSummary bean
     */
    private TablespaceSummary initTableSpaceSummary(PageInfo pageInfo,
            boolean isTablespaceType, boolean bRefresh) throws PDBException,
                                                       SQLException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        TablespaceSummary tblspaceSummary = null;
        request.setAttribute(
                "isTableSpaceSummary",
                "false");
        request.setAttribute(
                "isNotRacinst",
                "true");
        if ((pageInfo != null) && (isTablespaceType))
        {
            String target = request.getParameter("target");
            String type = request.getParameter("type");

            tblspaceSummary = getTablespaceSummaryBean(
                    pageInfo,
                    target,
                    type,
                    bRefresh);
            if (tblspaceSummary != null)
            {
                tblspaceSummary.setLocale(NLSUtil.getClientLocale(request));
                tblspaceSummary.setPageInfo(pageInfo);

                boolean accessibleModeEnabled = AccessibilityUtil.isInAccessibleMode(request);

                // Calculate the row header indices to be used for Sum table
                int sumRowHeaderIndex = 3;

                // Set the row header indices to be used for Sum table
                IntegerDataObject iobsum = new IntegerDataObject(
                        sumRowHeaderIndex + 1);
                ListDataObjectList ilistsum = new ListDataObjectList(
                        1);
                ilistsum.addItem(iobsum);
                request.setAttribute(
                        "rowHeaderIndicesSum",
                        ilistsum);

                // Determine the data format type to be used for Sum table
                String dataFormat = accessibleModeEnabled ? "numberFormat"
                        : "textFormat";
                request.setAttribute(
                        "dataFormatSum",
                        dataFormat);

                request.setAttribute(
                        "accessibleModeDisabled",
                        !accessibleModeEnabled);

                // Cache the exported Tablespace Summary bean in the request
                request.setAttribute(
                        "tableSpaceSummaryBean",
                        tblspaceSummary);
                request.setAttribute(
                        "isTableSpaceSummary",
                        "true");
                // RAC instance targets are flagged as not being a non-RAC instance
                if (RacTargetUtil.isRac(pageInfo)
                        && !"rac_database".equals(type))
                    request.setAttribute(
                            "isNotRacinst",
                            "false");
                else
                    request.setAttribute(
                            "isNotRacinst",
                            "true");
            }
            return tblspaceSummary;
        }
        return tblspaceSummary;
    }


    /**
     * <p>
     * Get TablespaceSummaryBean ONLY.
     */
    private TablespaceSummary getTablespaceSummaryBean(PageInfo pageInfo,
            boolean isTablespaceType)
    {
        if (pageInfo == null)
            return null;

        HttpServletRequest request = pageInfo.getServletRequest();
        TablespaceSummary tblspaceSummary = null;
        try
        {
            try
            {
                tblspaceSummary = initTableSpaceSummary(
                        pageInfo,
                        isTablespaceType,
                        false);
            }

            catch (java.sql.SQLException e)
            {
                ResourceBundle rb = NLSUtil.getBundle(
                        DBObjectMsg.class.getName(),
                        request);

                Hashtable errors = new Hashtable();
                errors.put(
                        "titleText",
                        rb.getString("DB_ERROR"));
                errors.put(
                        "mainText",
                        e.getMessage());
                request.setAttribute(
                        "errors",
                        errors);

            }
            catch (PDBException e)
            {
                ResourceBundle rb = NLSUtil.getBundle(
                        DBObjectMsg.class.getName(),
                        request);

                Hashtable errors = new Hashtable();
                errors.put(
                        "titleText",
                        rb.getString("DB_ERROR"));
                errors.put(
                        "mainText",
                        e.getMessage());
                request.setAttribute(
                        "errors",
                        errors);

            }
        }
        catch (Throwable e)
        {}
        return tblspaceSummary;
    }


    /**
     * Gets the new page URL; null when an event is pending for an existing
     * search bean.
     */
    @Override
    protected String getNewPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Object bean = request.getParameter("objectSearchBean");

        if (bean != null)
        {
            String event = request.getParameter("event");
            if (event != null && !event.equals(""))
                return null;
            else
                return getDefaultURL();
        }
        // otherwise no bean 
        // Create a new bean and set it to the request for re-direct.
        DBObjectsDataSource searchBean = (DBObjectsDataSource) getBean(pageInfo);
        request.setAttribute(
                "objectSearchBean",
                searchBean);
        return getDefaultURL();
    }


    /**
     * Gets the default URL.
     * 
     * @return default URL
     */
    protected String getDefaultURL()
    {
        return "/database/dbObjectsList";
    }


    protected DBObjectDescriptor getObjectDescriptor(PageInfo pageInfo)
            throws ServletException, IOException
    {
        DBObjectsDataSource bean = (DBObjectsDataSource) getCachedObject(
                pageInfo,
                "objectSearchBean");

        return bean.getDescriptor();
    }


	/**
	   This method defines page specific state data to be provided to a template
	   for operation data handling.
	 */
	@Override
	protected AdminObjectContext getContextForOperation(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		AdminObjectContext context = new AdminObjectContext();

		String sname = request.getParameter("sname");
		String oname = request.getParameter("oname");
		DBObjectsDataSource searchBean = (DBObjectsDataSource)getCachedObject(pageInfo, "objectSearchBean");
		String otype = searchBean.getRealObjectType();

		context.setContextAttribute("otype", otype);

		boolean isMultiSel = searchBean.isMultipleSelection();

		Object objectBean = getCachedObject(pageInfo, "", "objectBean");
		if(otype != null && otype.equals("TABLE"))
		{
			Table table = (Table)objectBean;
			context.setContextAttribute("deleteOption", table.getDeleteOption());
			context.setContextAttribute("deleteCascade", table.getDeleteCascade());
		}
		else if(otype != null && otype.equals("XMLSCHEMA"))
		{
			XMLSchemaObject schObj = (XMLSchemaObject)objectBean;
			context.setContextAttribute("deleteOption", schObj.getDeleteOption());
		}
		// Below would take care of drop datafile/tempfile command.
		else if(otype != null && otype.equals("DATAFILE"))
		{
			String tablespace = (String)getCachedObject(pageInfo, "dfTablespace");
			if (tablespace == null)
				tablespace = "";
				
			context.setContextAttribute("dfTablespace", tablespace);
			if (isTempDatafile(pageInfo, tablespace) )
			{
				context.setContextAttribute("dfType", "TEMPFILE");
			}
			else
			{
				// if the tablespace of a datafile is not a temp tablespace or the corresponding info cannot be
				// determined, then assume a data file
				context.setContextAttribute("dfType", "DATAFILE");
			}
		}


		if (isMultiSel)
		{
			Vector snames = (Vector)getCachedObject(pageInfo, "", otype + "@@" + "multiOpSnames");
			Vector onames = (Vector)getCachedObject(pageInfo, "", otype + "@@" + "multiOpOnames");
			if (snames!=null)
				context.setContextAttribute("snames", snames) ;
			if (onames!=null)
				context.setContextAttribute("onames", onames) ;
		}
		else
		{
			removeCachedObject(pageInfo,  otype + "@@" + "multiOpOnames" );
			//reset multi objectnames
			if (sname!=null && !sname.equals(""))
				context.setContextAttribute("sname", sname) ;
			if (oname!=null && !oname.equals(""))
				context.setContextAttribute("oname", oname) ;

		}

		return context;
	}


	/**
	   This method allows page operation data to be refreshed on each access to the page.
	 */
	protected void refresh(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		boolean newSearchBean = false;

		DBObjectsDataSource searchBean = (DBObjectsDataSource)getBean(pageInfo);
		searchBean.setEMConnection(getEMConnection(pageInfo));

		String otype = request.getParameter("otype");

		if (otype != null && otype.equalsIgnoreCase("schema"))
		{
			boolean createOK = request.getParameter("createOK") != null;

			if (!m_bShowResults && !createOK)
				return;

			String sname = request.getParameter("sname");
			searchBean.setObjectSet(1);
			setObjectType(pageInfo);

			// set the schema name to created schema name (for "Create Objects" operation)
			if (createOK)
			{
				if (sname != null)
					searchBean.setSchemaName(sname);
			}
			if (searchBean.getDescriptor() == null)
			{
				// Set the scope to a specific schema in rep mode
				setSchemaNameForRepMode(pageInfo, searchBean);
				newSearchBean = true;
			}
		}
		else if (searchBean.getObjectTypesId() == null || searchBean.getDescriptor() == null)
		{
			// obtain a new search data bean.
			searchBean = setupSearchBean(pageInfo);
			newSearchBean = true;
		}
		try
		{
			// tablespace types drop their size info and refresh the tablespace summary
			if (searchBean.isTablespaceType())
			{
				searchBean.clearTablespaceSizeInfo();
				
				searchBean.populate();

				initTableSpaceSummary(pageInfo, searchBean.isTablespaceType(), true);
			}
			else
			{
				searchBean.populate();

			}
			// Publish and cache the object list for a newly set up search bean
			if (newSearchBean == true)
			{
				DBObjectsTwoDUIDataSource listUIBean;

				listUIBean = new DBObjectsTwoDUIDataSource(searchBean);
				request.setAttribute("DBObjectsList", listUIBean);
				request.setAttribute("objectSearchBean", searchBean);
				request.setAttribute("operationsChoiceBean", getOperationsChoiceBean(pageInfo));

				setCachedObject(pageInfo, "DBObjectsList", listUIBean);
				setCachedObject(pageInfo, "objectSearchBean", searchBean);
				searchBean.setRequest(request);
				searchBean.setPageInfo(pageInfo);
			}
		}
		catch (SQLException e)
		{
			request.setAttribute("operation_failed", e.toString());
		} catch (PDBException e) {
			request.setAttribute("operation_failed", e.toString());
		}
	}


    /**
     * Reads the operation chosen on the search results and routes it to the
     * matching page or action.
     */
    protected PageForward onGo(PageInfo pageInfo)
            throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        String sChoice = request.getParameter("optionChoice");
        java.util.Hashtable errors = onSubmitForm(pageInfo);
        DBObjectsDataSource bean = (DBObjectsDataSource) getBean(pageInfo);
        boolean bMultiSel = bean.isMultipleSelection();
        String page_redisplay, page_display;
        page_redisplay = "/console/database/" + getControllerString() + "?event=redisplay";
        page_display = "/console/database/" + getControllerString() + "?event=search";

        int index = 0;
        Vector indexes = null;
        if (!bMultiSel) {
            index = getSelectedIndex(pageInfo);
        } else {
            indexes = getSelectedIndexes(pageInfo);
        }
        try {
            if (sChoice == null) {
                return null;
            }
            DBObjectsDataSource dataSource = (DBObjectsDataSource) getBean(pageInfo);
            DBObjectDescriptor desc = dataSource.getDescriptor();


            DBObjectCommandHandler commHandler = desc.getCommandHandler();

            commHandler.setLocale(NLSUtil.getClientLocale(request));

            if (sChoice.equals("DISPLAY_CONTENTS") || sChoice.equals("VIEW_DATA")) {
                return onDisplayContents(pageInfo, bean, index);
            } else if (sChoice.equals("View Data")) {
                return ViewData(pageInfo, bean, index);
            } else if (sChoice.equals("SHOW_DEPENDENCIES")) {
                return showDependencies(pageInfo, bean, index);
            } else if (sChoice.equals("ANALYZE")) {
                return analyze(pageInfo, bean, index);
            } else if (sChoice.equals("SEGMENT_SHRINK")) {
                return shrinkSegments(pageInfo, bean, index);
            } else if (sChoice.equals("PLACE_ONLINE") || sChoice.equals("TAKE_OFFLINE")) {

                onSubmitForm(pageInfo);
                if (!dataSource.getRealObjectType().equals("DATAFILE") &&
                        !dataSource.getRealObjectType().equals("TABLESPACE")) {
                    if (dataSource.getRealObjectType().equals("RB_SEGMENT")) {
                        return onGoRbsegment(pageInfo, bean);
                    } else {
                        return null;
                    }

                } else {
                    return onGoStorage(pageInfo, bean);
                }

            } else if (sChoice.equals("ADD_DATAFILE")) {

                if (dataSource.getRealObjectType().equals("TABLESPACE")) {

                    EMConnection conn = getEMConnection(pageInfo);
                    if (conn != null && conn.isVersionEqualOrHigher("10.1.0")) {
                        PreparedStatement stmt = null;
                        ResultSet result = null;
                        int nameColumnIndex = desc.getNameColumnIndex();
                        String oname = "";
                        if (nameColumnIndex != -1) {
                            oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                        }
                        try {
                            if (DBController.isCDB(request)) {
                                stmt = conn.prepareStatement("SELECT bigfile FROM cdb_tablespaces t, " +
                                        "(select distinct con_id, pdb from v$services) p " +
                                        "WHERE tablespace_name = ? AND p.pdb = ? and t.con_id = p.con_id");
                                stmt.setString(1, oname);
                                String pdbName = (String) dataSource.getDataAt(index, 0);
                                stmt.setString(2, pdbName);
                            } else {
                                stmt = conn.prepareStatement("SELECT bigfile FROM dba_tablespaces WHERE tablespace_name = ?");
                                stmt.setString(1, oname);
                            }
                            result = stmt.executeQuery();
                            // A bigfile tablespace cannot get another datafile
                            while (result.next()) {
                                String result_string = result.getString(1);
                                if (result_string.equalsIgnoreCase("YES")) {
                                    Hashtable bfterrors = new Hashtable();
                                    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                                    ResourceBundle stgrb = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);
                                    bfterrors.put("titleText", rb.getString("VALIDATION_ERROR"));
                                    bfterrors.put("mainText", stgrb.getString("BFT_DATAFILE_ERROR"));
                                    request.setAttribute("errors", bfterrors);
                                    return null;
                                }
                            }

                        } catch (SQLException e) {
                            Hashtable sqlerror = new Hashtable();
                            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                            sqlerror.put("titleText", rb.getString("SQL_ERROR"));
                            sqlerror.put("mainText", e.getMessage());
                            request.setAttribute("errors", sqlerror);
                            return null;
                        } finally {
                            JDBCUtil.close(stmt, result);
                        }
                    }

                    return onGoStorage(pageInfo, bean);

                } else {
                    return onEdit(pageInfo);
                }
            } else if (sChoice.equals("SHRINK")) {

                return onGoRbsegment(pageInfo, bean);
            } else if (sChoice.equals("GENERATE_DDL")) {

                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                String oname = "";
                HashMap props = new HashMap();

                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }

                if (nameColumnIndex != -1) {
                    oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }
                setCachedObject(pageInfo, "prevPage",
                        request.getParameter("pageName"));
                props.put("backURL", getSearchRedisplayUrl(pageInfo));
                props.put("event", "showDDL");
                String otype = dataSource.getRealObjectType();

                if (otype.equalsIgnoreCase("INDEX") &&
                        !operationAvailableForIndex(pageInfo, errors)) {
                    return null;
                }

                String url = desc.getUrl();

                if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
                    otype = (String) dataSource.getDataAt(index, (nameColumnIndex + 1));
                    DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
                    url = objectDesc.getUrl();
                }
                url = request.getContextPath() + url;
                props.put("otype", otype);

                if (otype.equals("USER")) {
                    if ("PUBLIC".equals(oname)) {
                        ResourceBundle urb = ResourceBundle.getBundle(UserMsg.class.getName(),
                                request.getLocale());
                        String returl = appendURLParam(getSearchRedisplayUrl(pageInfo),
                                "operation_information", urb.getString("NO_OP_ON_PUBLIC_USER_GRP"));

                        return new PageForward(returl, true);
                    }
                }
                addPDBTargetAttributes(request, dataSource, index, props);
                String fullURL = URLUtil.getURL(url, props);

                //Now we construct target ,type, cmeTarget,cmeType
                return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);

            } else if (sChoice.equals("CREATE_SYNONYM")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                HashMap props = new HashMap();
                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);

                }
                if (nameColumnIndex != -1) {
                    String oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }

                setCachedObject(pageInfo, "prevPage",
                        request.getParameter("pageName"));

                String cancelUrl = "";
                if (dataSource.getRealObjectType() != null &&
                        dataSource.getRealObjectType().equals("SYNONYM")) {
                    cancelUrl = request.getContextPath() + page_redisplay + "&otype=schema&objectType=SYNONYM";
                } else {
                    cancelUrl = request.getContextPath() + page_display + "&otype=schema&objectType=SYNONYM";
                }

                //Now append the target params
                cancelUrl = ParamUtil.appendParams(cancelUrl, "target,type,cmeTarget,cmeType", request);
                props.put("cancelURL", cancelUrl);
                setCachedObject(pageInfo, "cancelURL", cancelUrl);
                props.put("event", "createSynonym");
                DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor("SYNONYM");
                String url = objectDesc.getUrl();

                url = request.getContextPath() + url;

                dataSource.getRealObjectType();
                props.put("otype", "SYNONYM");
                addPDBTargetAttributes(request, dataSource, index, props);
                String fullURL = URLUtil.getURL(url, props);
                //Now we must construct target,type,cmeTarget,cmeType params also.
                fullURL = ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request);
                return new PageForward(fullURL, true);
            } else if (sChoice.equals("CREATE_INDEX")) {

                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                HashMap props = new HashMap();
                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }
                if (nameColumnIndex != -1) {
                    String oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }
                String finalOType = BeanUtils.convertObjType(getRealOType(pageInfo));
                String cancelUrl = "";

                DBObjectDescriptor objectDesc;
                String url;

                setCachedObject(pageInfo, "prevPage",
                        request.getParameter("pageName"));

                if (finalOType.equals("XMLTABLE")) {
                    if (dataSource.getRealObjectType() != null &&
                            dataSource.getRealObjectType().equals("XML_INDEX")) {
                        cancelUrl = request.getContextPath() + page_redisplay;
                    } else {
                        cancelUrl = request.getContextPath() + page_display;
                    }
                    objectDesc = DBObjectDescriptors.getDescriptor("XML_INDEX");
                    props.put("otype", "XML_INDEX");
                    cancelUrl += "&otype=schema&objectType=XML_INDEX";
                } else {
                    if (dataSource.getRealObjectType() != null &&
                            dataSource.getRealObjectType().equals("INDEX")) {
                        cancelUrl = request.getContextPath() + page_redisplay;
                    } else {
                        cancelUrl = request.getContextPath() + page_display;
                    }
                    objectDesc = DBObjectDescriptors.getDescriptor("INDEX");
                    props.put("otype", "INDEX");
                    cancelUrl += "&otype=schema&objectType=INDEX";

                }

                //Now append the target params
                cancelUrl = ParamUtil.appendParams(cancelUrl, "target,type,cmeTarget,cmeType", request);
                props.put("cancelURL", cancelUrl);
                setCachedObject(pageInfo, "cancelURL", cancelUrl);

                props.put("event", "createIndex");
                addPDBTargetAttributes(request, dataSource, index, props);
                url = objectDesc.getUrl();

                url = request.getContextPath() + url;

                String fullURL = URLUtil.getURL(url, props);
                //Now we must construct target,type,cmeTarget,cmeType params also.
                return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
            } else if (sChoice.equals("CREATE_TRIGGER")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                HashMap props = new HashMap();
                String sname = "";
                String oname = "";
                if (schemaColumnIndex != -1) {
                    sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }
                if (nameColumnIndex != -1) {
                    oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }

                setCachedObject(pageInfo, "prevPage",
                        request.getParameter("pageName"));

                String cancelUrl = "";
                if (dataSource.getRealObjectType() != null && dataSource.getRealObjectType().equals("TRIGGER")) {
                    cancelUrl = request.getContextPath() + page_redisplay + "&otype=schema&objectType=TRIGGER";
                } else {
                    cancelUrl = request.getContextPath() + page_display + "&otype=schema&objectType=TRIGGER";
                }
                //Append the target params too
                cancelUrl = ParamUtil.appendParams(cancelUrl, "target,type,cmeTarget,cmeType", request);
                props.put("cancelURL", cancelUrl);
                setCachedObject(pageInfo, "cancelURL", cancelUrl);
                props.put("event", "createTrigger");
                DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor("TRIGGER");
                String url = objectDesc.getUrl();

                url = request.getContextPath() + url;

                props.put("otype", "TRIGGER");
                props.put("objectType", dataSource.getRealObjectType()); // UI parameter: Object Type
                addPDBTargetAttributes(request, dataSource, index, props);
                String fullURL = URLUtil.getURL(url, props);
                //Now we must construct target,type,cmeTarget,cmeType params also.
                PageForward pageFwd = new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);

                // If ADFUrlUtil.getShowADfSchemaPages flag is enabled redirect to the ADF Trigger Creation Page.
                // cmeTarget & cmeType is not added
                if (ADFUrlUtil.getShowADfSchemaPages()) {
                    String pdbName = "";
                    String[] columnNames = dataSource.getDescriptor().getMCWInfo().getColumnNames();
                    if (columnNames[0].equals("PDB_NAME")) {
                        pdbName = (String) dataSource.getDataAt(index, 0);
                    }
                    String targetName = request.getParameter("target");
                    String targetType = request.getParameter("type");

                    props.put("mode", "0");
                    props.put("compile", "false");
                    props.put("onObjectType", dataSource.getRealObjectType());
                    props.put("onObjectName", BeanUtils.addQuotes(sname) + "." + BeanUtils.addQuotes(oname));

                    url = ADFUrlUtil.getUrlByObjectType(targetName, targetType, pdbName, "TRIGGER", props, request);
                    return new PageForward(url, true);
                }

                return pageFwd;

            } else if (sChoice.equals("OBJECT_PRIVS")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                HashMap props = new HashMap();
                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }
                if (nameColumnIndex != -1) {
                    String oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }
                setCachedObject(pageInfo, "prevPage",
                        request.getParameter("pageName"));
                props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
                setCachedObject(pageInfo, "cancelURL", getSearchRedisplayUrl(pageInfo));

                props.put("event", "objectPrivilege");
                String otype = dataSource.getRealObjectType();
                String url = "/console/database/schema/objectPrivs";

                if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
                    otype = (String) dataSource.getDataAt(index, (nameColumnIndex + 1));
                    DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
                    url = objectDesc.getUrl();
                }
                url = request.getContextPath() + url;
                props.put("otype", otype);
                addPDBTargetAttributes(request, dataSource, index, props);

                String fullURL = URLUtil.getURL(url, props);
                //Now we must construct target,type,cmeTarget,cmeType params also.
                return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
            } else if (sChoice.equals("CREATE_LIKE")) {
                String otype = dataSource.getRealObjectType();
                if (otype.equalsIgnoreCase("RB_SEGMENT")) {
                    if (isUndoMgmt(pageInfo)) {
                        return null;
                    }
                }
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                HashMap props = new HashMap();
                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }
                if (nameColumnIndex != -1) {
                    String oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }
                setCachedObject(pageInfo, "prevPage",
                        request.getParameter("pageName"));

                props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
                setCachedObject(pageInfo, "cancelURL", getSearchRedisplayUrl(pageInfo));
                props.put("event", "createLike");
                String url = desc.getUrl();

                if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
                    otype = (String) dataSource.getDataAt(index, (nameColumnIndex + 1));
                    DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
                    url = objectDesc.getUrl();
                }
                url = request.getContextPath() + url;
                props.put("otype", otype);
                addPDBTargetAttributes(request, dataSource, index, props);
                String fullURL = URLUtil.getURL(url, props);
                //Now we must construct target,type,cmeTarget,cmeType params also.
                // for a datafile the tablespace is passed on as a request attribute too
                if ("DATAFILE".equals(otype)) {
                    request.setAttribute("tablespace", (String) dataSource.getDataAt(index, nameColumnIndex + 1));
                    return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType,tablespace", request), true);
                } else {
                    return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
                }
            } else if (sChoice.equals("COMPILE")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                HashMap props = new HashMap();
                if (!bMultiSel) {
                    if (schemaColumnIndex != -1) {
                        String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                        props.put("sname", sname);
                    }
                    if (nameColumnIndex != -1) {
                        String oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                        props.put("oname", oname);
                    }
                    setCachedObject(pageInfo, "prevPage",
                            request.getParameter("pageName"));
                    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
                    setCachedObject(pageInfo, "cancelURL", getSearchRedisplayUrl(pageInfo));

                    props.put("event", "compile");
                    String otype = dataSource.getRealObjectType();
                    String url = desc.getUrl();

                    url = request.getContextPath() + url;
                    props.put("otype", otype);
                    addPDBTargetAttributes(request, dataSource, index, props);
                    String fullURL = URLUtil.getURL(url, props);
                    //Now we must construct target,type,cmeTarget,cmeType params also.
                    return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
                } else {
                    if (!hasSelections(pageInfo)) {
                        return null;
                    }
                    Vector snames = new Vector();
                    Vector onames = new Vector();
                    if (schemaColumnIndex != -1) {
                        for (int i = 0; i < indexes.size(); i++) {
                            int ind = ((Integer) (indexes.elementAt(i))).intValue();

                            String sname = (String) dataSource.getDataAt(ind, schemaColumnIndex);
                            snames.add(sname);
                        }
                    }
                    if (nameColumnIndex != -1) {
                        for (int i = 0; i < indexes.size(); i++) {
                            int ind = ((Integer) (indexes.elementAt(i))).intValue();

                            String oname = (String) dataSource.getDataAt(ind, nameColumnIndex);
                            onames.add(oname);
                        }
                    }
                    AdminObjectContext context = new AdminObjectContext();
                    context.setContextAttribute("snames", snames);
                    context.setContextAttribute("onames", onames);
                    context.setContextAttribute("otype", dataSource.getRealObjectType());
                    commHandler.commandIssued(sChoice, getEMConnection(pageInfo), context);

                    request.setAttribute("operation_successful",
                            getObjectCompileStatusMsg(pageInfo, context));
                    onSearch(pageInfo);
                    onRedisplay(pageInfo);
                    return null;
                }

            } else if (sChoice.equals("ENABLE") || sChoice.equals("DISABLE")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                AdminObjectContext context = new AdminObjectContext();
                context.setContextAttribute("otype", dataSource.getRealObjectType());
                if (!bMultiSel) {
                    if (schemaColumnIndex != -1) {
                        String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                        context.setContextAttribute("sname", sname);
                    }
                    if (nameColumnIndex != -1) {
                        String oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                        context.setContextAttribute("oname", oname);
                    }
                    if (DBController.isCDB(request)) {
                        switchContainer(getEMConnection(pageInfo), dataSource, index);
                        try {
                            commHandler.commandIssued(sChoice, getEMConnection(pageInfo), context);
                        } finally {
                            switchContainerBackToRoot(getEMConnection(pageInfo));
                        }
                    } else {
                        commHandler.commandIssued(sChoice, getEMConnection(pageInfo), context);
                    }
                } else {
                    if (!hasSelections(pageInfo)) {
                        return null;
                    }
                    Vector snames = new Vector();
                    Vector onames = new Vector();
                    if (schemaColumnIndex != -1) {
                        for (int i = 0; i < indexes.size(); i++) {
                            int ind = ((Integer) (indexes.elementAt(i))).intValue();
                            String sname = (String) dataSource.getDataAt(ind, schemaColumnIndex);
                            snames.add(sname);
                        }
                    }
                    if (nameColumnIndex != -1) {
                        for (int i = 0; i < indexes.size(); i++) {
                            int ind = ((Integer) (indexes.elementAt(i))).intValue();

                            String oname = (String) dataSource.getDataAt(ind, nameColumnIndex);
                            onames.add(oname);
                        }
                    }
                    context.setContextAttribute("snames", snames);
                    context.setContextAttribute("onames", onames);
                    DBObject object = (DBObject) commHandler.commandIssued(sChoice,
                            getEMConnection(pageInfo), context);
                }
                request.setAttribute("operation_successful", getObjectEnableDisableSucMsg(pageInfo, context));
                onSearch(pageInfo);
                onRedisplay(pageInfo);
                return null;


            } else if (sChoice.equals("LOCK_USER")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                String oname = "";
                HashMap props = new HashMap();
                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }
                if (nameColumnIndex != -1) {
                    oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }

                EMConnection conn = getEMConnection(pageInfo);
                // A common user is not locked from inside a pluggable database
                if (!DBObjUtils.isConsolidatedDB(conn) || DBObjUtils.isRootContainer(conn) || !dataSource.getDataAt(index, 6).equals("YES")) {
                    if ("PUBLIC".equals(oname)) {
                        ResourceBundle urb = ResourceBundle.getBundle(UserMsg.class.getName(),
                                request.getLocale());
                        String url = appendURLParam(getSearchRedisplayUrl(pageInfo),
                                "operation_information", urb.getString("NO_OP_ON_PUBLIC_USER_GRP"));

                        return new PageForward(url, true);
                    }
                    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
                    props.put("event", "lockUser");
                    props.put("backURL", getSearchRedisplayUrl(pageInfo));

                    String otype = dataSource.getRealObjectType();
                    String url = desc.getUrl();

                    if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
                        otype = (String) dataSource.getDataAt(index, (nameColumnIndex + 1));
                        DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
                        url = objectDesc.getUrl();
                    }
                    url = request.getContextPath() + url;
                    props.put("otype", otype);
                    String fullURL = URLUtil.getURL(url, props);
                    //Now we must construct target,type,cmeTarget,cmeType params also.
                    return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
                } else {
                    // show error
                    ResourceBundle urb = ResourceBundle.getBundle(UserMsg.class.getName(), pageInfo.getServletRequest().getLocale());

                    Hashtable retmsg = new Hashtable();
                    retmsg.put("titleText",
                            NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest()).
                                    getString("WARNING"));
                    retmsg.put("mainText", urb.getString("COMMON_USER_LOCK_WARN"));
                    request.setAttribute("errors", retmsg);
                    request.setAttribute("objectSearchBean", dataSource);
                    request.setAttribute("operationsChoiceBean", getOperationsChoiceBean(pageInfo));
                    pageInfo.setFileName("/database/dbObjectsList");
                    setRequestAttributes(pageInfo);
                    return null;
                }
            } else if (sChoice.equals("GRANT_CONNECT")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                String oname = "";
                HashMap props = new HashMap();
                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }
                if (nameColumnIndex != -1) {
                    oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }
                if ("PUBLIC".equals(oname)) {
                    ResourceBundle urb = ResourceBundle.getBundle(UserMsg.class.getName(),
                            request.getLocale());
                    String url = appendURLParam(getSearchRedisplayUrl(pageInfo),
                            "operation_information", urb.getString("NO_OP_ON_PUBLIC_USER_GRP"));

                    return new PageForward(url, true);
                }
                props.put("cancelURL", getSearchRedisplayUrl(pageInfo));

                props.put("event", "grantConnect");
                props.put("backURL", getSearchRedisplayUrl(pageInfo));

                String otype = dataSource.getRealObjectType();
                String url = desc.getUrl();

                if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
                    otype = (String) dataSource.getDataAt(index, (nameColumnIndex + 1));
                    DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
                    url = objectDesc.getUrl();
                }
                url = request.getContextPath() + url;
                props.put("otype", otype);
                String fullURL = URLUtil.getURL(url, props);
                //Now we must construct target,type,cmeTarget,cmeType params also.
                return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
            } else if (sChoice.equals("REVOKE_CONNECT")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                String oname = "";
                HashMap props = new HashMap();
                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }
                if (nameColumnIndex != -1) {
                    oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }
                if ("PUBLIC".equals(oname)) {
                    ResourceBundle urb = ResourceBundle.getBundle(UserMsg.class.getName(),
                            request.getLocale());
                    String url = appendURLParam(getSearchRedisplayUrl(pageInfo),
                            "operation_information", urb.getString("NO_OP_ON_PUBLIC_USER_GRP"));

                    return new PageForward(url, true);
                }
                props.put("cancelURL", getSearchRedisplayUrl(pageInfo));

                props.put("event", "revokeConnect");
                props.put("backURL", getSearchRedisplayUrl(pageInfo));

                String otype = dataSource.getRealObjectType();
                String url = desc.getUrl();

                if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
                    otype = (String) dataSource.getDataAt(index, (nameColumnIndex + 1));
                    DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
                    url = objectDesc.getUrl();
                }

                url = request.getContextPath() + url;
                props.put("otype", otype);
                String fullURL = URLUtil.getURL(url, props);
                //Now we must construct target,type,cmeTarget,cmeType params also.
                return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
            } else if (sChoice.equals("GRANT_DVACCTMGR")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                String oname = "";
                HashMap props = new HashMap();
                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }
                if (nameColumnIndex != -1) {
                    oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }
                if ("PUBLIC".equals(oname)) {
                    ResourceBundle urb = ResourceBundle.getBundle(UserMsg.class.getName(),
                            request.getLocale());
                    String url = appendURLParam(getSearchRedisplayUrl(pageInfo),
                            "operation_information", urb.getString("NO_OP_ON_PUBLIC_USER_GRP"));

                    return new PageForward(url, true);
                }
                props.put("cancelURL", getSearchRedisplayUrl(pageInfo));

                props.put("event", "grantdvAcctmgr");
                props.put("backURL", getSearchRedisplayUrl(pageInfo));

                String otype = dataSource.getRealObjectType();
                String url = desc.getUrl();

                if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
                    otype = (String) dataSource.getDataAt(index, (nameColumnIndex + 1));
                    DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
                    url = objectDesc.getUrl();
                }

                url = request.getContextPath() + url;
                props.put("otype", otype);
                String fullURL = URLUtil.getURL(url, props);

                //Now we must construct target,type,cmeTarget,cmeType params also.
                return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
            } else if (sChoice.equals("REVOKE_DVACCTMGR")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                String oname = "";
                HashMap props = new HashMap();
                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }
                if (nameColumnIndex != -1) {
                    oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }
                if ("PUBLIC".equals(oname)) {
                    ResourceBundle urb = ResourceBundle.getBundle(UserMsg.class.getName(),
                            request.getLocale());
                    String url = appendURLParam(getSearchRedisplayUrl(pageInfo),
                            "operation_information", urb.getString("NO_OP_ON_PUBLIC_USER_GRP"));

                    return new PageForward(url, true);
                }
                props.put("cancelURL", getSearchRedisplayUrl(pageInfo));

                props.put("event", "revokedvAcctmgr");
                props.put("backURL", getSearchRedisplayUrl(pageInfo));

                String otype = dataSource.getRealObjectType();
                String url = desc.getUrl();

                if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
                    otype = (String) dataSource.getDataAt(index, (nameColumnIndex + 1));
                    DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
                    url = objectDesc.getUrl();
                }
                url = request.getContextPath() + url;
                props.put("otype", otype);
                String fullURL = URLUtil.getURL(url, props);
                //Now we must construct target,type,cmeTarget,cmeType params also.
                return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
            } else if (sChoice.equals("UNLOCK_USER")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                String oname = "";
                HashMap props = new HashMap();
                EMConnection conn = getEMConnection(pageInfo);
                if (!DBObjUtils.isConsolidatedDB(conn) || DBObjUtils.isRootContainer(conn) || !dataSource.getDataAt(index, 6).equals("YES")) {
                    // go to the unlock user page
                    if (schemaColumnIndex != -1) {
                        String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                        props.put("sname", sname);
                    }
                    if (nameColumnIndex != -1) {
                        oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                        props.put("oname", oname);
                    }
                    if ("PUBLIC".equals(oname)) {
                        ResourceBundle urb = ResourceBundle.getBundle(UserMsg.class.getName(),
                                request.getLocale());
                        String url = appendURLParam(getSearchRedisplayUrl(pageInfo),
                                "operation_information", urb.getString("NO_OP_ON_PUBLIC_USER_GRP"));
                        return new PageForward(url, true);
                    }
                    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));

                    props.put("event", "unlockUser");
                    props.put("backURL", getSearchRedisplayUrl(pageInfo));

                    String otype = dataSource.getRealObjectType();
                    String url = desc.getUrl();

                    if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
                        otype = (String) dataSource.getDataAt(index, (nameColumnIndex + 1));
                        DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
                        url = objectDesc.getUrl();
                    }
                    url = request.getContextPath() + url;
                    props.put("otype", otype);
                    String fullURL = URLUtil.getURL(url, props);
                    //Now we must construct target,type,cmeTarget,cmeType params also.
                    return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
                } else {
                    // show error
                    ResourceBundle urb = ResourceBundle.getBundle(UserMsg.class.getName(), pageInfo.getServletRequest().getLocale());
                    Hashtable retmsg = new Hashtable();
                    retmsg.put("titleText",
                            NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest()).
                                    getString("WARNING"));
                    retmsg.put("mainText", urb.getString("COMMON_USER_UNLOCK_WARN"));
                    request.setAttribute("errors", retmsg);
                    request.setAttribute("objectSearchBean", dataSource);
                    request.setAttribute("operationsChoiceBean", getOperationsChoiceBean(pageInfo));
                    pageInfo.setFileName("/database/dbObjectsList");
                    setRequestAttributes(pageInfo);
                    return null;
                }
            } else if (sChoice.equals("ACTIVATE") || sChoice.equals("DEACTIVATE")) {
                int nameColumnIndex = desc.getNameColumnIndex();
                HashMap props = new HashMap();

                if (nameColumnIndex != -1) {
                    String oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }
                String otype = dataSource.getRealObjectType();
                String cancelURL = ParamUtil.appendParams(getSearchRedisplayUrl(pageInfo), ",pageName", request);
                String event = "activate";
                if (sChoice.equals("DEACTIVATE")) {
                    event = "deactivate";
                }
                props.put("cancelURL", cancelURL);
                props.put("otype", otype);
                props.put("backURL", cancelURL);

                props.put("event", event);
                String url = desc.getUrl();
                url = request.getContextPath() + url;
                url = URLUtil.getURL(url, props);
                //Now we must construct target,type,cmeTarget,cmeType params also.
                url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType,pageName", request);
                PageForward pageFwd = new PageForward(url, true);
                bean.setOptionChoice("");
                return pageFwd;
            } else if (sChoice.equals("EXPIREPASSWD")) {
                EMConnection conn = getEMConnection(pageInfo);
                if (DBObjUtils.isConsolidatedDB(conn) && !DBObjUtils.isRootContainer(conn) && dataSource.getDataAt(index, 6).equals("YES")) {
                    // show error
                    ResourceBundle urb = ResourceBundle.getBundle(UserMsg.class.getName(), pageInfo.getServletRequest().getLocale());

                    Hashtable retmsg = new Hashtable();
                    retmsg.put("titleText",
                            NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest()).
                                    getString("WARNING"));

                    retmsg.put("mainText", urb.getString("COMMON_USER_EXPIREPWD_WARN"));
                    request.setAttribute("errors", retmsg);
                    request.setAttribute("objectSearchBean", dataSource);
                    request.setAttribute("operationsChoiceBean", getOperationsChoiceBean(pageInfo));
                    pageInfo.setFileName("/database/dbObjectsList");
                    setRequestAttributes(pageInfo);
                    return null;
                }
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                String oname = "";
                HashMap props = new HashMap();
                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }
                if (nameColumnIndex != -1) {
                    oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }
                if ("PUBLIC".equals(oname)) {
                    ResourceBundle urb = ResourceBundle.getBundle(UserMsg.class.getName(),
                            request.getLocale());
                    String url = appendURLParam(getSearchRedisplayUrl(pageInfo),
                            "operation_information", urb.getString("NO_OP_ON_PUBLIC_USER_GRP"));

                    return new PageForward(url, true);
                }
                props.put("cancelURL", getSearchRedisplayUrl(pageInfo));

                props.put("event", "expirepasswd");
                props.put("backURL", getSearchRedisplayUrl(pageInfo));

                String otype = dataSource.getRealObjectType();
                String url = desc.getUrl();

                if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
                    otype = (String) dataSource.getDataAt(index, (nameColumnIndex + 1));
                    DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
                    url = objectDesc.getUrl();
                }
                url = request.getContextPath() + url;
                props.put("otype", otype);
                String fullURL = URLUtil.getURL(url, props);
                //Now we must construct target,type,cmeTarget,cmeType params also.
                return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
            } else if (sChoice.equals("ACTIVATE_DEACTIVE")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                HashMap props = new HashMap();
                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }
                if (nameColumnIndex != -1) {
                    String oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }

                String otype = dataSource.getRealObjectType();
                String url = desc.getUrl();

                if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
                    otype = (String) dataSource.getDataAt(index, (nameColumnIndex + 1));
                    DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
                    url = objectDesc.getUrl();
                }
                url = request.getContextPath() + url;
                props.put("otype", otype);

                props.put("event", "editActiveInstance");
                props.put("from", getControllerString());
                props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
                String fullURL = URLUtil.getURL(url, props);
                //Now we must construct target,type,cmeTarget,cmeType params also.
                return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
            } else if (sChoice.equals("SHOW_GRANTEES")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                Hashtable props = new Hashtable();
                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }
                if (nameColumnIndex != -1) {
                    String oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }
                props.put("cancelURL", getSearchRedisplayUrl(pageInfo));

                props.put("event", "showgrantees");
                String otype = dataSource.getRealObjectType();
                String url = desc.getUrl();

                if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
                    otype = (String) dataSource.getDataAt(index, (nameColumnIndex + 1));
                    DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
                    url = objectDesc.getUrl();
                }
                url = request.getContextPath() + url;
                props.put("otype", otype);
                String fullURL = URLUtil.getURL(url, props);
                //Now we must construct target,type,cmeTarget,cmeType params also.
                return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
            } else if (sChoice.equals("SHOW_STGLAYOUT")) {
                return onGoShowStgLayout(pageInfo, bean, index);
            } else if (sChoice.equals("FLASHBACK_TABLE")) {
                return onGoFlashbackTable(pageInfo, bean, index);
            } else if (sChoice.equals("FLASHBACK_BY_ROW_VERSIONS")) {
                return onGoFlashbackRowHistory(pageInfo, bean, index);
            } else if (sChoice.equals("FLASHBACK_TRANSACTION")) {
                return onGoFlashbackTransaction(pageInfo, bean, index);
            } else if (sChoice.equals("REORGANIZE")) {
                return onGoReorganizeSchemaObject(pageInfo, bean, index);
            } else if (sChoice.equals("REORGANIZE_TBSPC")) {
                return onGoReorganizeTablespace(pageInfo, bean, index);
            } else if (sChoice.equals("MAKE_LOCAL")) {
                return onGoMakeLocal(pageInfo, bean, index);
            } else if (sChoice.equals("SHRINK_ADVICE_TS")) {
                return onGoShrinkAdviceTs(pageInfo, bean, index);
            } else if (sChoice.equals("SHRINK_ADVICE_SCHEMA")) {
                return onGoShrinkAdviceSchema(pageInfo, bean, index);
            } else if (sChoice.equals("MVIEW_REFRESH")) {
                return onMViewRefresh(pageInfo, bean, index);
            } else if (sChoice.equals("MVIEW_ANALYZE")) {
                return onMViewAnalyze(pageInfo, bean, index);
            } else if (sChoice.equals("MVIEW_EXPLAIN")) {
                return onMViewExplain(pageInfo, bean, index);
            } else if (sChoice.equals("EXPLAIN_REWRITE")) {
                return onMViewExplainRewrite(pageInfo, bean, index);
            } else if (sChoice.equals("SHOW_SEGMENTS")) {
                return onShowSegments(pageInfo, bean, index);
            } else if (sChoice.equals("AUDIT")) {
                return onAudit(pageInfo, bean, index);
            } else if (sChoice.equals("ENABLE_FASTSTART")) {
                return prepareForFaststartOperation(pageInfo, index, "enableFaststart");
            }
        } catch (Exception e) {
            request.setAttribute("operation_failed", e.toString());
            errors = new Hashtable();
            errors.put("titleText", sChoice);
            errors.put("mainText", e.toString());
            request.setAttribute("errors", errors);
            DBObjectsDataSource searchBean = (DBObjectsDataSource) getCachedObject(pageInfo, "objectSearchBean");
            if (searchBean == null) {
                searchBean = (DBObjectsDataSource) getBean(pageInfo);
            }
            request.setAttribute("objectSearchBean", searchBean);
            request.setAttribute("operationsChoiceBean", getOperationsChoiceBean(pageInfo));
        }
        return null;
    }

  protected boolean   hasSelections(PageInfo pageInfo) throws javax.servlet.ServletException, java.io.IOException 
  {
    Vector indexes = getSelectedIndexes(pageInfo);
    if(indexes.size()==0)
    {        
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.rsc.DBObjectMsg",request.getLocale()); 
        
        this.setRequestAttributes(pageInfo);
        pageInfo.setFileName(this.onRedisplay(pageInfo));
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("ERRORS"));
        errors.put("mainText", rb.getString("ERROR_SELECT_VALUES"));
        request.setAttribute("errors", errors);
        return false;   
    }
    return true;
  }


  /**
   * Handle the materialized view 'REFRESH' operation.
   * @param   pageInfo    The associated PageInfo.       
   */
  protected PageForward onMViewRefresh(PageInfo pageInfo, DBObjectsDataSource dataSource, int index)
  {
      super.resetBean(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      DBObjectDescriptor desc = dataSource.getDescriptor();     
      int schemaColumnIndex = desc.getSchemaColumnIndex();
      int nameColumnIndex = desc.getNameColumnIndex();
      HashMap props = new HashMap();
      String sname = "";
      String oname = "";

      // Set the schema name
      if(schemaColumnIndex != -1)
      {
          sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
          props.put("sname",sname);
      }
      
      // Set the object name
      if(nameColumnIndex != -1)
      {
          oname = (String)dataSource.getDataAt(index, nameColumnIndex);
          props.put("oname",oname);
      }
      
      // Cancel to here
      setCachedObject(pageInfo,"prevPage",request.getParameter("pageName"));
      props.put("cancelURL",getSearchRedisplayUrl(pageInfo));
      setCachedObject(pageInfo,"cancelURL",getSearchRedisplayUrl(pageInfo));

      // Set form action
      props.put("event", "refresh");
      props.put("fromSearch", "true");

      // Set type of object
      String otype = dataSource.getRealObjectType();
      String url = desc.getUrl();
      url = request.getContextPath() + url;
      props.put("otype", otype);      

      addPDBTargetAttributes(request, dataSource, index, props);

      // Get the full URL
      String fullURL = URLUtil.getURL(url, props);
      
      // Do the page forward
      return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
  }


  /**
   * Handle the 'EXPLAIN' operation.
   * @param   pageInfo    The associated PageInfo.       
   */
  protected PageForward onMViewExplain(PageInfo pageInfo, DBObjectsDataSource dataSource, int index)
  {
      super.resetBean(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      DBObjectDescriptor desc = dataSource.getDescriptor();     
      int schemaColumnIndex = desc.getSchemaColumnIndex();
      int nameColumnIndex = desc.getNameColumnIndex();
      HashMap props = new HashMap();
      String sname = "";
      String oname = "";

      // Set the schema name
      if(schemaColumnIndex != -1)
      {
          sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
          props.put("sname",sname);
      }
      
      // Set the object name
      if(nameColumnIndex != -1)
      {
          oname = (String)dataSource.getDataAt(index, nameColumnIndex);
          props.put("oname",oname);
      }
      
      // Cancel to here
      setCachedObject(pageInfo,"prevPage",request.getParameter("pageName"));
      props.put("cancelURL",getSearchRedisplayUrl(pageInfo));
      setCachedObject(pageInfo,"cancelURL",getSearchRedisplayUrl(pageInfo));

      // Set form action
      props.put("event", "explain");
      props.put("fromSearch", "true");

      // Set type of object
      String otype = dataSource.getRealObjectType();
      String url = desc.getUrl();
      url = request.getContextPath() + url;
      props.put("otype", otype);      

      addPDBTargetAttributes(request, dataSource, index, props);

      // Get the full URL
      String fullURL = URLUtil.getURL(url, props);
      
      // Do the page forward
      return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
      
  }


  /**
   * Handle the 'EXPLAIN REWRITE' operation.
   * @param   pageInfo    The associated PageInfo.       
   */
  protected PageForward onMViewExplainRewrite(PageInfo pageInfo, DBObjectsDataSource dataSource, int index)
  {
      super.resetBean(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      DBObjectDescriptor desc = dataSource.getDescriptor();     
      int schemaColumnIndex = desc.getSchemaColumnIndex();
      int nameColumnIndex = desc.getNameColumnIndex();
      HashMap props = new HashMap();
      String sname = "";
      String oname = "";

      // Set the schema name
      if(schemaColumnIndex != -1)
      {
          sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
          props.put("sname",sname);
      }
      
      // Set the object name
      if(nameColumnIndex != -1)
      {
          oname = (String)dataSource.getDataAt(index, nameColumnIndex);
          props.put("oname",oname);
      }
      
      // Cancel to here
      setCachedObject(pageInfo,"prevPage",request.getParameter("pageName"));
      props.put("cancelURL",getSearchRedisplayUrl(pageInfo));
      setCachedObject(pageInfo,"cancelURL",getSearchRedisplayUrl(pageInfo));

      // Set form action
      props.put("event", "explainRewrite");
      props.put("fromSearch", "true");

      // Set type of object
      String otype = dataSource.getRealObjectType();
      String url = desc.getUrl();
      url = request.getContextPath() + url;
      props.put("otype", otype);      

      addPDBTargetAttributes(request, dataSource, index, props);

      // Get the full URL
      String fullURL = URLUtil.getURL(url, props);
      
      // Do the page forward
      return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
      
  }


  /**
   * Handle the 'Analyze' operation.
   * @param   pageInfo    The associated PageInfo.       
   */
  protected PageForward onMViewAnalyze(PageInfo pageInfo, DBObjectsDataSource dataSource, int index)
  {
      super.resetBean(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      DBObjectDescriptor desc = dataSource.getDescriptor();     
      int schemaColumnIndex = desc.getSchemaColumnIndex();
      int nameColumnIndex = desc.getNameColumnIndex();
      HashMap props = new HashMap();
      String sname = "";
      String oname = "";

      // Set the schema name
      if(schemaColumnIndex != -1)
      {
          sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
          props.put("sname",sname);
      }
      
      // Set the object name
      if(nameColumnIndex != -1)
      {
          oname = (String)dataSource.getDataAt(index, nameColumnIndex);
          props.put("oname",oname);
      }
      
      // Cancel to here
      setCachedObject(pageInfo,"prevPage",request.getParameter("pageName"));
      props.put("cancelURL",getSearchRedisplayUrl(pageInfo));
      setCachedObject(pageInfo,"cancelURL",getSearchRedisplayUrl(pageInfo));

      // Set form action
      props.put("event", "analyze");
      props.put("fromSearch", "true");

      // Set type of object
      String otype = dataSource.getRealObjectType();
      String url = desc.getUrl();
      url = request.getContextPath() + url;
      props.put("otype", otype);      

      addPDBTargetAttributes(request, dataSource, index, props);

      // Get the full URL
      String fullURL = URLUtil.getURL(url, props);
      
      // Do the page forward
      return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
  }

  
  /**
   * Handle the 'TUNE' operation.
   * @param   pageInfo    The associated PageInfo.       
   */
  protected PageForward onMViewTune(PageInfo pageInfo, DBObjectsDataSource dataSource, int index)
  {
      super.resetBean(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      DBObjectDescriptor desc = dataSource.getDescriptor();     
      int schemaColumnIndex = desc.getSchemaColumnIndex();
      int nameColumnIndex = desc.getNameColumnIndex();
      HashMap props = new HashMap();
      String sname = "";
      String oname = "";

      // Set the schema name
      if(schemaColumnIndex != -1)
      {
          sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
          props.put("sname",sname);
      }
      
      // Set the object name
      if(nameColumnIndex != -1)
      {
          oname = (String)dataSource.getDataAt(index, nameColumnIndex);
          props.put("oname",oname);
      }
      
      // Cancel to here
      setCachedObject(pageInfo,"prevPage",request.getParameter("pageName"));
      props.put("cancelURL",getSearchRedisplayUrl(pageInfo));
      setCachedObject(pageInfo,"cancelURL",getSearchRedisplayUrl(pageInfo));

      // Set form action
      props.put("event", "tuneMView");
      // provide the pageName attrib, which we can use to jump back to the search page.
      props.put("pageName", request.getParameter("pageName"));
      props.put("backURL", getSearchRedisplayUrl(pageInfo));
      props.put("fromSearch", "true");

      // Set type of object
      String otype = dataSource.getRealObjectType();
      String url = desc.getUrl();
      url = request.getContextPath() + url;
      props.put("otype", otype);      

      addPDBTargetAttributes(request, dataSource, index, props);

      // Get the full URL
      String fullURL = URLUtil.getURL(url, props);
      
      // Do the page forward
      return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
      
  }

  
  
  /**
   * Handle the 'flashback tables' operation.
   */
  protected PageForward onGoFlashbackTable(PageInfo pageInfo, DBObjectsDataSource dataSource, int index)
  throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    DBObjectDescriptor desc = dataSource.getDescriptor();
    HashMap            props = new HashMap();

    int schemaColumnIndex = desc.getSchemaColumnIndex();
    int nameColumnIndex = desc.getNameColumnIndex();

    if(schemaColumnIndex != -1)
    {
      String sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
      props.put("sname",sname);
    }
    
    if(nameColumnIndex != -1)
    {
      String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
      props.put("oname",oname);
    }
    
    dataSource.getRealObjectType();
    String url = request.getContextPath() + "/console/database/rec/flashback";
    
    props.put("cancelURL",getSearchRedisplayUrl(pageInfo));
    props.put("event", "flashbackTable");


    String fullURL = URLUtil.getURL(url, props);
    return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
  }

  
    protected PageForward onGoFlashbackRowHistory(PageInfo pageInfo, DBObjectsDataSource dataSource, int index)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DBObjectDescriptor desc = dataSource.getDescriptor();
    HashMap            props = new HashMap();

    int schemaColumnIndex = desc.getSchemaColumnIndex();
    int nameColumnIndex = desc.getNameColumnIndex();

    if(schemaColumnIndex != -1)
    {
      String sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
      props.put("sname",sname);
    }
    
    if(nameColumnIndex != -1)
    {
      String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
      props.put("oname",oname);
    }
    
    dataSource.getRealObjectType();
    String url = request.getContextPath() + "/console/database/rec/flashback";
    
    props.put("cancelURL",getSearchRedisplayUrl(pageInfo));
    props.put("event", "flashbackTxn");
    String fullURL = URLUtil.getURL(url, props);
    return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
  }

  
    protected PageForward onGoFlashbackTxnHistory(PageInfo pageInfo, DBObjectsDataSource dataSource, int index)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DBObjectDescriptor desc = dataSource.getDescriptor();
    HashMap            props = new HashMap();

    int schemaColumnIndex = desc.getSchemaColumnIndex();
    int nameColumnIndex = desc.getNameColumnIndex();

    if(schemaColumnIndex != -1)
    {
      String sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
      props.put("sname",sname);
    }
    
    if(nameColumnIndex != -1)
    {
      String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
      props.put("oname",oname);
    }
    
    dataSource.getRealObjectType();
    String url = request.getContextPath() + "/console/database/rec/flashback";
    
    props.put("cancelURL",getSearchRedisplayUrl(pageInfo));
    props.put("event", "flashbackTxn");
    String fullURL = URLUtil.getURL(url, props);
    return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
  }

    
  protected PageForward onGoFlashbackTransaction(PageInfo pageInfo, DBObjectsDataSource dataSource, int index)
  throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DBObjectDescriptor desc = dataSource.getDescriptor();
    HashMap            props = new HashMap();

    int schemaColumnIndex = desc.getSchemaColumnIndex();
    int nameColumnIndex = desc.getNameColumnIndex();

    if(schemaColumnIndex != -1)
    {
      String sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
      props.put("sname",sname);
    }
    
    if(nameColumnIndex != -1)
    {
      String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
      props.put("oname",oname);
    }
    
    dataSource.getRealObjectType();
    String url = request.getContextPath() + "/console/database/rec/ftx";
    
    props.put("cancelURL",getSearchRedisplayUrl(pageInfo));
    props.put("event", "flashbackTxGo");
    String fullURL = URLUtil.getURL(url, props);
    return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
  }

  

  protected String/*forward*/ handleGo(PageInfo pageInfo)
    throws ServletException,IOException
  {
    String sForward = null;   
    HttpServletRequest request = pageInfo.getServletRequest();
    String sChoice = request.getParameter("optionChoice");

    DBObjectsDataSource dataSource = (DBObjectsDataSource) this.getBean(pageInfo);
    
    Locale locale = NLSUtil.getClientLocale(request);

    boolean         bMultiSel = dataSource.isMultipleSelection(); 
    int             index = 0;
    Vector          indexes = null;

    if(!bMultiSel)
        index = getSelectedIndex(pageInfo);
    else
        indexes = getSelectedIndexes(pageInfo); 

    DBObjectDescriptor desc = dataSource.getDescriptor();
    DBObjectCommandHandler commHandler = desc.getCommandHandler();
    commHandler.setLocale(locale);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.rsc.DBObjectMsg",locale); 
    
    try 
    { 
       if(sChoice==null)
       {
            return null;
       }
       else if(sChoice.equals( "DISPLAY_CONTENTS" ) 
               || sChoice.equals("VIEW_DATA") 
              )
       {
            sForward = "/database/dbObjectsList";
       }
       else if(sChoice.equals("MAKE_READONLY") ||
               sChoice.equals("MAKE_WRITABLE"))
       {
            AdminObjectContext context = new AdminObjectContext();
            int nameColumnIndex = desc.getNameColumnIndex();
            if(nameColumnIndex != -1)
            {
             String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
             context.setContextAttribute("oname", oname);
            }           
            DBObject       emo = null;
            if( isCDB( request )  )
            {                  
              switchContainer( getEMConnection(pageInfo), dataSource, index );
              try
              {
                emo = (DBObject)commHandler.commandIssued(sChoice,getEMConnection(pageInfo),context);
              }
              finally
              {
                switchContainerBackToRoot( getEMConnection(pageInfo) );
              }
            }
            else
              emo = (DBObject)commHandler.commandIssued(sChoice,getEMConnection(pageInfo),context);

            request.setAttribute("operation_successful", rb.getString("SUCCESS_OPERATION_TBS"));
            
            request.setAttribute("objectSearchBean",null);
            onSearch(pageInfo);
            onRedisplay(pageInfo);
       }
       else if (sChoice.equals( "SWITCH_LOGFILE"   ) ||
                sChoice.equals( "FORCE_CHECKPOINT" ) ||
        sChoice.equals( "CLEAR_LOGFILE")  ||
        sChoice.equals( "SIZING_ADVICE"    ) )
       {
           if(dataSource.getRealObjectType().equals("REDOLOG"))
           {
             EMConnection conn = getEMConnection(pageInfo);
             if(conn != null && conn.isOptionSupported((short) 2))
             {
                if(sChoice.equals( "SWITCH_LOGFILE") 
                   || sChoice.equals( "FORCE_CHECKPOINT")
                 )
                {
                  // the log belongs to another thread: run the command on that thread's instance
                  int thread = Integer.parseInt((String)dataSource.getDataAt(index, 3));
                  if(thread!=conn.getThreadNumber())
                  {
                    String targetName = request.getParameter("target");
                    String targetType = request.getParameter("type");
                    DBMetaConnectionMgr mgr = getMetaConnectionMgr(pageInfo);
                    DBMetaConnection metaConn = mgr.getMetaConnection(targetName, targetType);
                    
                    String inst = conn.getInstanceName(thread);
                    if(inst != null && metaConn != null)
                    {
                      try
                      {
                        conn = (EMConnection)metaConn.getDBConnection(inst);
                      }
                      catch(SQLException ex)
                      {
                        conn = null;
                      }
                    }
                    else
                      conn = null;
                  }           
                }
             }
             AdminObjectContext context = new AdminObjectContext();
             int nameColumnIndex = desc.getNameColumnIndex();
             if(nameColumnIndex != -1)
             {
              String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
              context.setContextAttribute("oname", oname);
             }
             Object obj = null;
             if( isCDB( request )  )
             {                  
               switchContainer( getEMConnection(pageInfo), dataSource, index );
               obj = commHandler.commandIssued(sChoice,conn,context);
               switchContainerBackToRoot( getEMConnection(pageInfo) );
             }
             else
               obj = commHandler.commandIssued(sChoice,conn,context);
             
             String confirmation = null;
             int    currInterval = 0;
             
             if(obj != null && obj instanceof Integer && sChoice.equals( "SIZING_ADVICE"))
             {
               currInterval = ((Integer)obj).intValue();
               
             }

             if(sChoice.equals( "SWITCH_LOGFILE" ))
               confirmation = rb.getString("MSG_SUCCESS_SWITCHED");
             else if(sChoice.equals( "FORCE_CHECKPOINT"))
               confirmation = rb.getString("MSG_SUCCESS_CHECKPOINT");
             else if(sChoice.equals( "CLEAR_LOGFILE"))
               confirmation = rb.getString("MSG_SUCCESS_CLEARED");
             else if(sChoice.equals( "SIZING_ADVICE"))
             {
               if(currInterval==0)
               {
                 if(getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0.0"))
                   confirmation = rb.getString("MSG_SIZING_ADVICE_10I_NO_DATA");
                 else
                   confirmation = rb.getString("MSG_SIZING_ADVICE_NO_DATA");
               }
               else
               {
                 if(getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0.0"))
                 {
                   Object[] args = new Object[1];
                   args[0] = String.valueOf(currInterval);
                   MessageFormat msgFmt = new MessageFormat(rb.getString("MSG_SIZING_ADVICE_10I_WITH_DATA"),locale);
                   confirmation = msgFmt.format(args);                
                 }
                 else
                 {
                   Object[] args = new Object[1];
                   args[0] = String.valueOf(currInterval);
                   MessageFormat msgFmt = new MessageFormat(rb.getString("MSG_SIZING_ADVICE_WITH_DATA"),locale);
                   confirmation = msgFmt.format(args);
                 }
               }
             }
             request.setAttribute("operation_successful", confirmation);            
             request.setAttribute("objectSearchBean",null); 
             onSearch(pageInfo);
             onRedisplay(pageInfo);
           }
       }
       else if (sChoice.equals( "ANALYZE"       )) {
           DBObjectsDataSource searchBean = (DBObjectsDataSource) getCachedObject(  pageInfo, "objectSearchBean" );
           if (searchBean==null) {
               searchBean = (DBObjectsDataSource) this.getBean(pageInfo); 
           }
           request.setAttribute("objectSearchBean", searchBean); 
       }
       else if (sChoice.equals( "DM_TASK_EXECUTE" )||
                sChoice.equals( "DM_TASK_TERMINATE"))
       {
         AdminObjectContext context = new AdminObjectContext();
         
         String oname = null;
         
         int schemaColumnIndex = desc.getSchemaColumnIndex();
         int nameColumnIndex   = desc.getNameColumnIndex();

         if(schemaColumnIndex != -1)
         {
           String sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
           context.setContextAttribute("sname", sname);
         }
                  
         if(nameColumnIndex != -1)
         {
           oname = (String)dataSource.getDataAt(index, nameColumnIndex);
           context.setContextAttribute("oname", oname);
         }
         
         DBObject       emo = (DBObject)commHandler.commandIssued(sChoice,getEMConnection(pageInfo),context);

         MessageFormat msgFmt = null;

         if(sChoice.equals( "DM_TASK_EXECUTE" )) {
           msgFmt = new MessageFormat(rb.getString("SUCCESS_EXECUTE_DM_TASK_WITH_ARGS"), locale);
         } else {
           msgFmt = new MessageFormat(rb.getString("SUCCESS_TERMINATE_DM_TASK_WITH_ARGS"), locale);
         }      

         // Do substitution
         Object []args = {oname};
         msgFmt.format(args);
         request.setAttribute("operation_successful", msgFmt.format(args));
         
         request.setAttribute("objectSearchBean",null); 
         onSearch(pageInfo);
         onRedisplay(pageInfo);
       }else {
           showNotImplMsg(request, pageInfo);
       }
    } /*try*/
    catch (Exception e) {
       request.setAttribute("operation_failed",e.toString());
       Hashtable errors = new Hashtable();
       errors.put("titleText", sChoice);
       errors.put("mainText", e.toString());
       request.setAttribute("errors", errors);
       
       //restore the search result page
       DBObjectsDataSource searchBean = (DBObjectsDataSource)getCachedObject(pageInfo, "objectSearchBean");
       if(searchBean==null)
       {
         searchBean = (DBObjectsDataSource)getBean(pageInfo); 
       }
       request.setAttribute("objectSearchBean",searchBean);       
       request.setAttribute("operationsChoiceBean",getOperationsChoiceBean(pageInfo));
    }  
    
    return sForward;
  }




    protected PageForward analyze(PageInfo pageInfo, DBObjectsDataSource dataSource, int index) {
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap props = new HashMap();
        DBObjectDescriptor desc = dataSource.getDescriptor();
        int schemaColumnIndex = desc.getSchemaColumnIndex();
        int nameColumnIndex = desc.getNameColumnIndex();
        ResourceBundle rb = NLSUtil.getBundle(StatsMsg.class.getName(), request);
        String sname = null;
        String oname = null;
        if (schemaColumnIndex != -1) {
            sname = (String) (dataSource.getDataAt(index, schemaColumnIndex));
            //If object is in SYS schema, check if user has Sys priviliges scanning dictionary objects
            if (sname.equalsIgnoreCase("SYS")) {
                EMConnection conn = getEMConnection(pageInfo);
                boolean hasPrivs = false;
                if (conn.isVersionEqualOrHigher("10.0"))
                    hasPrivs = StatsBean.getHasAnalyzeAnyDictPrivs(conn);
                else
                    hasPrivs = StatsBean.getHasSysPrivs(conn);
                //check the role and if logged-in as "sysdba" go ahead
                String role = DBLoginUtil.getRole(pageInfo);
                if (role != null && role.equalsIgnoreCase("SYSDBA"))
                    hasPrivs = true;
                if (!hasPrivs) {
                    Hashtable errors = new Hashtable();
                    errors.put("mainText", rb.getString("USER_PRIVS_CONTEXT"));
                    ResourceBundle rb1 = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                    errors.put("titleText", rb1.getString("WARNING"));
                    request.setAttribute("errors", errors);
                    return null;
                }
            }
            props.put("sname", sname);
        }
        if (nameColumnIndex != -1) {
            oname = (String) (dataSource.getDataAt(index, nameColumnIndex));
            props.put("oname", oname);
        }
        String otype = dataSource.getRealObjectType();
        props.put("otype", otype);
        props.put("pageNum", getCachedObject(pageInfo, "pageNum"));
        
        addPDBTargetAttributes(request, dataSource, index, props);
    
        String target = "";
        if (request.getParameter("target") != null) 
            target = request.getParameter("target");
            String type = "";
        if (request.getParameter("type") != null) 
            type = request.getParameter("type");
        if (((String) props.get("cmeTarget") != null) && ((String) props.get("cmeType") != null)) {
            target = (String) props.get("cmeTarget");
            type = (String) props.get("cmeType");
            props.remove("cmeTarget");
            props.remove("cmeType");
        }
        else 
        {
            //If no CME attributes then still need to pass PDB attributes if present.
            String pdbName = getPDBName(pageInfo);
            if (pdbName != null) {
                target = pdbName;
                type = "oracle_pdb";
            }
        
        }
        props.put("target", target);
        props.put("type", type);

        String controllerURL = "/em/faces/db-optstats-console";
        String analyzeURL = URLUtil.getURL(controllerURL, props);

        return new PageForward(analyzeURL, true);

    }



    public String getPDBName(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        String pdbName = request.getParameter("cmeTarget");

        if (pdbName == null) {
            HttpSession session = request.getSession();
            PDBContainerCache pdbCache =
                PDBContainerCache.getPDBContainerCache(session);
            PluggableDB curPDB = 
                pdbCache.getCurrentContainer(targetName, targetType);
            if (curPDB != null)
                pdbName = curPDB.getTargetName();
        }
        return pdbName;
    }



    protected PageForward ViewData(PageInfo pageInfo, DBObjectsDataSource dataSource, int index) {


        HttpServletRequest request = pageInfo.getServletRequest();
        String url = request.getContextPath() + "/console/database/dataBrowser";
        HashMap props = new HashMap();
        DBObjectDescriptor desc = dataSource.getDescriptor();
        int schemaColumnIndex = desc.getSchemaColumnIndex();
        int nameColumnIndex = desc.getNameColumnIndex();

        if (schemaColumnIndex != -1) {
            String sname = (String) (dataSource.getDataAt(index, schemaColumnIndex));
            props.put("sname", sname);
        }

        if (nameColumnIndex != -1) {
            String oname = (String) (dataSource.getDataAt(index, nameColumnIndex));
            props.put("oname", oname);
        }

        props.put("event", "go");
        props.put("pageName", "/database/dataBrowser");
        props.put("cancelURL", getSearchRedisplayUrl(pageInfo));

        addPDBTargetAttributes(request, dataSource, index, props);
        String viewDataUrl = URLUtil.getURL(url, props);

        return new PageForward(ParamUtil.appendParams(viewDataUrl,
                                                      "target,type,cmeTarget,cmeType", 
                                                      request), true);
        
    }




    protected PageForward showDependencies(PageInfo pageInfo,
                                           DBObjectsDataSource dataSource,
                                           int index) {
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap props = new HashMap();
        DBObjectDescriptor desc = dataSource.getDescriptor();
        int schemaColumnIndex = desc.getSchemaColumnIndex();
        int nameColumnIndex = desc.getNameColumnIndex();
        if (schemaColumnIndex != -1) {
            String sname = (String) (dataSource.getDataAt(index,
                                                          schemaColumnIndex));
            props.put("sname", sname);
        }
        if (nameColumnIndex != -1) {
            String oname = (String) (dataSource.getDataAt(index,
                                                          nameColumnIndex));
            props.put("oname", oname);
        }
        String otype = dataSource.getRealObjectType();
        if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
            otype = (String) (dataSource.getDataAt(index, nameColumnIndex + 1));
        }
        props.put("otype", otype);

        props.put("pageName", "/database/showdep/showDependencies");
        props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
        props.put("pageNum", getCachedObject(pageInfo, "pageNum"));
        props.put("event", "go");

        String target = "";
        if (request.getParameter("target") != null) 
            target = request.getParameter("target");
            String type = "";
        if (request.getParameter("type") != null) 
            type = request.getParameter("type");
        props.put("target", target);
        props.put("type", type);

        addPDBTargetAttributes(request, dataSource, index, props);

        String controllerURL =
            request.getContextPath() + "/console/database/showdep/showdep";
        String showdepURL = URLUtil.getURL(controllerURL, props);

        return new PageForward(showdepURL, true);
    }



    protected PageForward onDisplayContents(PageInfo pageInfo,
                                DBObjectsDataSource dataSource, int index) {
    
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    Hashtable errors = new Hashtable();

    

    DBObjectDescriptor desc = dataSource.getDescriptor();
    String otype = dataSource.getRealObjectType();
    
    boolean bCanDisplay = canDisplayContents(pageInfo, errors, otype);

    if (!bCanDisplay) {

      restoreObjectSearchBean(pageInfo);

      return null;
    }

    int schemaColumnIndex = desc.getSchemaColumnIndex();
    int nameColumnIndex = desc.getNameColumnIndex();

    if(schemaColumnIndex != -1) {
        String sname = (String)(dataSource.getDataAt(index, schemaColumnIndex));
        props.put("sname", sname);
    }
    if(nameColumnIndex != -1) {
        String oname = (String)(dataSource.getDataAt(index, nameColumnIndex));
        props.put("oname", oname);
    }

    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
    props.put("otype", otype);

    props.put("pageName", "/database/schema/displayContentsPage");
    props.put("event", "displayContents");
    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));

    addPDBTargetAttributes(request, dataSource, index, props);

    String url = request.getContextPath() + "/console/database/schema/displayContents";
    String theURL = URLUtil.getURL(url,props);
    return new PageForward(ParamUtil.appendParams(theURL, "target,type,cmeTarget,cmeType",
                                             request), true);
  }

 
   protected boolean canDisplayContents(PageInfo pageInfo, Hashtable errors,
                                        String otype)
   {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb =
      NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    Locale locale = NLSUtil.getClientLocale(request);

    String sChoice = request.getParameter("optionChoice");

    if (otype.equalsIgnoreCase("TABLE"))
    { 
       
        return true;
    }
    else if (otype.equalsIgnoreCase("VIEW"))
    {
       
        return true;
    }
    else if (otype.equalsIgnoreCase("SYNONYM"))
    {
        DBObjectsDataSource dataSource = (DBObjectsDataSource)getBean(pageInfo);
        
        DBObjectDescriptor desc = dataSource.getDescriptor();
        String sname = "";
        String oname = "";
        
        int schemaColumnIndex = desc.getSchemaColumnIndex();
        int nameColumnIndex = desc.getNameColumnIndex();
        int index = getSelectedIndex(pageInfo);
        
        if (schemaColumnIndex != -1) {
            sname = (String)(dataSource.getDataAt(index, schemaColumnIndex));
        }
        
        if (nameColumnIndex != -1) {
            oname = (String)(dataSource.getDataAt(index, nameColumnIndex));
        }
        
        String objectName = "";
        
        if ((sname != null) && (!(sname.equals(""))))
        {
            objectName = sname + "." + oname;
        }
        else
        {
            objectName = oname;
        }
        
        errors.put("titleText", rb.getString(sChoice));
        
        desc.getMCWInfo().getColumnNames();
        
        String refOtype = getSynRefObjectType(pageInfo);
        if ((refOtype.equalsIgnoreCase("TABLE")) ||
            (refOtype.equalsIgnoreCase("VIEW")))
        {
            if (synonymOnRemoteObject(pageInfo))
            {
                MessageFormat msgFmt = new MessageFormat(rb.getString("CANNOT_DISPLAY_CONTENTS_FOR_REMOTE_DB"), locale);
                Object[] args = {objectName};
                String msg = msgFmt.format(args);
                errors.put("mainText", msg);
                request.setAttribute("errors", errors);
                return false;
            }
            else
            {            
                return true;
            }
        }
        else
        {    
            MessageFormat msgFmt = new MessageFormat(rb.getString("CANNOT_DISPLAY_CONTENTS"), locale);
            Object[] args = {objectName};
            String msg = msgFmt.format(args);
            errors.put("mainText", msg);
            request.setAttribute("errors", errors);
        }
    }
    
    return false;
  }

   
  protected String getSynRefObjectType(PageInfo pageInfo)
  {
      String sReturn = "";
      
      DBObjectsDataSource dataSource = (DBObjectsDataSource)getBean(pageInfo);
      
      DBObjectDescriptor desc = dataSource.getDescriptor();
      String[] columnNames = desc.getMCWInfo().getColumnNames();
      int rowIndex = getSelectedIndex(pageInfo);
      int columnIndex = -1;
      for (int i=0; i<columnNames.length; i++)
      {
          if (columnNames[i].equals("REF_OBJECT_TYPE"))
          {
            columnIndex = i;
            break;
          }
      }
      
      if (columnIndex != -1)
      {
        sReturn = (String) (dataSource.getDataAt(rowIndex, columnIndex));
      }
      
      return sReturn;
  }

  
  protected boolean synonymOnRemoteObject(PageInfo pageInfo)
  {
      boolean bReturn = false;
      
      DBObjectsDataSource dataSource = (DBObjectsDataSource)getBean(pageInfo);
      
      DBObjectDescriptor desc = dataSource.getDescriptor();
      String[] columnNames = desc.getMCWInfo().getColumnNames();
      int rowIndex = getSelectedIndex(pageInfo);
      int columnIndex = -1;
      for (int i=0; i<columnNames.length; i++)
      {
          if (columnNames[i].equals("LINK"))
          {
            columnIndex = i;
            break;
          }
      }
      
      if (columnIndex != -1)
      {
          bReturn = ((String)(dataSource.getDataAt(rowIndex, columnIndex))) != null;
      }
      
      return bReturn;
    }

  
      protected void restoreObjectSearchBean(PageInfo pageInfo) {
          HttpServletRequest request = pageInfo.getServletRequest();
          DBObjectsDataSource searchBean = 
             (DBObjectsDataSource) getCachedObject(pageInfo, "objectSearchBean");
          if (searchBean == null) {
             searchBean = (DBObjectsDataSource) getBean(pageInfo);
          }
          request.setAttribute("objectSearchBean", searchBean);
      }


  protected PageForward shrinkSegments(PageInfo pageInfo,
                                       DBObjectsDataSource dataSource,
                                       int index) {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    DBObjectDescriptor desc = dataSource.getDescriptor();
    int schemaColumnIndex = desc.getSchemaColumnIndex();
    int nameColumnIndex = desc.getNameColumnIndex();
    if (schemaColumnIndex != -1) {
      String sname = (String)(dataSource.getDataAt(index, schemaColumnIndex));
      props.put("sname", sname);
    }
    if (nameColumnIndex != -1) {
      String oname = (String)(dataSource.getDataAt(index, nameColumnIndex));
      props.put("oname", oname);
    }
    String otype = dataSource.getRealObjectType();
    if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE"))
      otype = (String)(dataSource.getDataAt(index, nameColumnIndex+1));
    props.put("otype", otype);
    props.put("pageName", "/database/schema/utilities/shrink/segmentShrink");
    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
    props.put("event", "go");

    addPDBTargetAttributes(request, dataSource, index, props);

    String controllerURL = request.getContextPath() + "/console/database/schema/utilities/shrink";
    String showdepURL = URLUtil.getURL(controllerURL,props);
      
    return new PageForward(ParamUtil.appendParams(showdepURL, "target,type,cmeTarget,cmeType",
                                             request), true);
  }


    
    protected PageForward onShowSegments(PageInfo pageInfo, DBObjectsDataSource dataSource, int index) 
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap props = new HashMap();
        DBObjectDescriptor desc = dataSource.getDescriptor();
        
        // check if TYPE is set to TEMPORARY
        String type = (String) dataSource.getDataAt(index, 8);
        if ("TEMPORARY".equals(type)) 
        {
            ResourceBundle tsrb = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);
            String url = appendURLParam(getSearchRedisplayUrl(pageInfo), "operation_information", tsrb.getString("TS_NO_MAP_FOR_TEMP")) ;
            return new PageForward(url, true);
        }

        String value = (String)(dataSource.getDataAt(index, desc.getNameColumnIndex()));
        props.put("oname", value);
        props.put("otype", dataSource.getRealObjectType());
        props.put("pageName", "/database/storage/tablespace/showSegments");
        String controllerURL = request.getContextPath() + "/console/database/storage/tablespace";
        props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
        props.put("event", "go");
        props.put("optionChoice", request.getParameter("optionChoice"));

        addPDBTargetAttributes(request, dataSource, index, props);

        String showSegmentsURL = URLUtil.getURL(controllerURL,props);
        PageForward pf = new PageForward(ParamUtil.appendParams(showSegmentsURL, "target,type,cmeTarget,cmeType",
                                             request), true);
        setPageForward(pageInfo, pf);
        return pf;
    }



    protected PageForward onAudit(PageInfo pageInfo,
                                  DBObjectsDataSource     dataSource,
                                  int                     index)
                  throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap            props = new HashMap();
        DBObjectDescriptor desc = dataSource.getDescriptor();
        String sname = (String) (dataSource.getDataAt(
                                                      index,
                                                      desc.getSchemaColumnIndex()));
        String oname = (String) (dataSource.getDataAt(
                                                      index,
                                                      desc.getNameColumnIndex()));
        String otype = dataSource.getRealObjectType();
        props.put("auditOwner", sname);
        props.put("auditName", oname);
        props.put("auditType", otype);
        props.put("event", "createAuditObj");
        props.put("cancelURL", getSearchRedisplayUrl(pageInfo));


        String controllerURL = request.getContextPath() + "/console/database/security/objectAudit";  
        String auditURL = URLUtil.getURL(controllerURL, props);
        auditURL = ParamUtil.appendParams (auditURL, "target,type,cmeTarget,cmeType", request);        
        return new PageForward(auditURL, true);
    }


    protected PageForward onGoRbsegment(PageInfo pageInfo,
                                           DBObjectsDataSource dataSource)
                                   throws ServletException, IOException {
        boolean isMultiSel = dataSource.isMultipleSelection();
        int index = 0;Vector indexes=null;
        if (!isMultiSel)
          index = getSelectedIndex(pageInfo);
        else
          indexes = getSelectedIndexes(pageInfo);
          
        HttpServletRequest request = pageInfo.getServletRequest();
        DBObjectDescriptor desc = dataSource.getDescriptor();
        int nameColumnIndex = desc.getNameColumnIndex();
        String otype = dataSource.getRealObjectType();
        String key = (otype + "@@" + "multiOpOnames");
        removeCachedObject(pageInfo, "", key);
            
        String controllerURL =
            request.getContextPath() + "/console/database/storage/rbsegment";
        HashMap props = new HashMap();
        props.put("otype", otype);
        props.put("pageName", "/database/confirmation");
        props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
        props.put("event", "go");
        props.put("optionChoice", request.getParameter("optionChoice"));
          
        if (!isMultiSel) {
            int schemaColumnIndex = desc.getSchemaColumnIndex();
            
            if (schemaColumnIndex != -1) {
                String sname =
                    (String) (dataSource.getDataAt(index, schemaColumnIndex));
                props.put("sname", sname);
            }
            if (nameColumnIndex != -1) {
                String oname =
                    (String) (dataSource.getDataAt(index, nameColumnIndex));
                props.put("oname", oname);
            }
            if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE"))
                otype =
                        (String) (dataSource.getDataAt(index, nameColumnIndex + 1));

            addPDBTargetAttributes(request, dataSource, index, props);

            String showdepURL = URLUtil.getURL(controllerURL, props);
            PageForward pf =
                new PageForward(ParamUtil.appendParams(showdepURL, "target,type,cmeTarget,cmeType",
                                                       request), true);
            setPageForward(pageInfo, pf);
            return pf;
        } else {
            //multiselection is allowed
            if (!hasSelections(pageInfo))
               return null;
            Vector onames = new Vector(); 
            if(nameColumnIndex != -1) {
                for(int i = 0; i < indexes.size(); i++) {
                    int ind = ((Integer)indexes.elementAt(i)).intValue();
                    String oname = (String)(dataSource.getDataAt(ind, nameColumnIndex));
                    onames.add(oname);
                }
            }
            setCachedObject(pageInfo, "", key, onames);
            String showdepURL = URLUtil.getURL(controllerURL,props);
            PageForward pf =
                new PageForward(ParamUtil.appendParams(showdepURL, "target,type,cmeTarget,cmeType",
                                                       request), true);
            setPageForward(pageInfo, pf);
            return pf;
        }
    }

  
    
    protected void showNotImplMsg(HttpServletRequest request, PageInfo pageInfo)
    {
        Hashtable errors = null;
        String sChoice = request.getParameter("optionChoice");
        errors = new Hashtable();
        ResourceBundle rb =
        NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        errors.put("titleText", rb.getString(sChoice));
        errors.put("mainText",rb.getString("NOT_IMPL_YET"));
        request.setAttribute("errors", errors);
        request.setAttribute("operationsChoiceBean", 
                                         getOperationsChoiceBean(pageInfo));
        restoreObjectSearchBean(pageInfo);
    }

    

    @Override
    public Link[] getNavigatorPath(PageInfo pageInfo) {
        if (pageInfo.getFileName().equals("/database/dbObjectsList")
            || pageInfo.getFileName().equals("/database/dbObjectsSearch")) {
            Vector links = new Vector();

            // Retrieve the page number from the cache.
            String pageNumStr = (String) getCachedObject(pageInfo, "pageNum");
            int pageNum = 5;
            if (pageNumStr != null && pageNumStr.trim().length() != 0) {
                pageNum = (new Integer(pageNumStr)).intValue();
            }

            DBObjectLinkFactory.addTargetLinks(pageInfo, links, pageNum);

            DBObjectsDataSource ds =
                (DBObjectsDataSource) getBean(pageInfo);
            DBObjectDescriptor desc = ds.getDescriptor();
            if (desc != null) {
                // Link (2): last search results.
                String id = desc.getMCWInfo().getDisplayName();

                HttpServletRequest request = pageInfo.getServletRequest();
                ResourceBundle rb =
                    ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                             request.getLocale());

                if (id != null) {
                    String pluralName = rb.getString(id);

                    DBObjectLinkFactory.addSearchResultLink(pageInfo, links,
                                                             pluralName);
                }
            }

            Link[] path = new Link[links.size()];
            links.copyInto(path);
            return path;
        }

        return null;
    }


    @Override
    protected void resetBean(PageInfo pageInfo) {
        removeCachedObject(pageInfo, "objectSearchBean");
        removeCachedObject(pageInfo, "", "operationsChoiceBean");
        removeCachedObject(pageInfo, "", "objectBean");
        removeCachedObject(pageInfo, "msgTable");
        removeCachedObject(pageInfo, "DBObjectsList");
        removeCachedObject(pageInfo, "searchCriteria");
        removeCachedObject(pageInfo, "dfTablespace");

    }

  
  //~ Methods --------------------------------------------------------------------------------------------------------------

  protected PageForward onGoStorage(PageInfo pageInfo,
                                  DBObjectsDataSource dataSource) throws ServletException, IOException, SQLException,
                                                                                DBObjectCommandException, AdminObjectException {
    boolean isMultiSel = dataSource.isMultipleSelection();
    int index = 0;
    Vector indexes = null;
    if (!isMultiSel) {
      index = getSelectedIndex(pageInfo);
    } else {
      indexes = getSelectedIndexes(pageInfo);
    }
    String key = dataSource.getRealObjectType() + "@@" + "multiOpOnames";
    // clear the cached names of a previous multi-object operation
    removeCachedObject(pageInfo, "", key);
    HttpServletRequest request = pageInfo.getServletRequest();
    DBObjectDescriptor desc = dataSource.getDescriptor();
    int nameColumnIndex = desc.getNameColumnIndex();
    if (!isMultiSel) {
      HashMap props = new HashMap();
      String controllerURL = "";
      if (nameColumnIndex != -1) {
        String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
        props.put("oname", oname);
      }
      String otype = dataSource.getRealObjectType();
      props.put("otype", otype);
      if (otype.equalsIgnoreCase("DATAFILE")) {
          props.put("pageName", "/database/storage/datafile/dbfGenPage");
          controllerURL = request.getContextPath() + "/console/database/storage/datafile";
      } else if (otype.equalsIgnoreCase("TABLESPACE")) {
          props.put("pageName", "/database/storage/tablespace/generalPage");
          controllerURL = request.getContextPath() + "/console/database/storage/tablespace";
      }
      props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
      props.put("event", "go");
      props.put("optionChoice", request.getParameter("optionChoice"));
      
      addPDBTargetAttributes(request, dataSource, index, props);  
      String showdepURL = URLUtil.getURL(controllerURL, props);
      PageForward pf = new PageForward(ParamUtil.appendParams(showdepURL, 
                                                              "target,type,cmeTarget,cmeType", request), true);
      setPageForward(pageInfo, pf);
      return pf;
    } else {
      if (!hasSelections(pageInfo))
        return null;
      Vector onames = new Vector();
      if (nameColumnIndex != -1) {
        for (int i = 0; i < indexes.size(); i++) {
          int ind = ((Integer)indexes.elementAt(i)).intValue();
          String oname = (String)dataSource.getDataAt(ind, nameColumnIndex);
          onames.add(oname);
        }
      }
      setCachedObject(pageInfo, "", key, onames);
      String otype = dataSource.getRealObjectType();
      String controllerURL = "";
      HashMap props = new HashMap();
      props.put("otype", otype);
      if (otype.equalsIgnoreCase("DATAFILE")) {
          props.put("pageName", "/database/storage/datafile/dbfGenPage");
          controllerURL = request.getContextPath() + "/console/database/storage/datafile";
      } else if (otype.equalsIgnoreCase("TABLESPACE")) {
          props.put("pageName", "/database/storage/tablespace/generalPage");
          controllerURL = request.getContextPath() + "/console/database/storage/tablespace";
      }
      props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
      props.put("event", "go");
      props.put("optionChoice", request.getParameter("optionChoice"));
      String showdepURL = URLUtil.getURL(controllerURL, props);
      PageForward pf = new PageForward(ParamUtil.appendParams(showdepURL, 
                                                              "target,type,cmeTarget,cmeType", request), true);
      setPageForward(pageInfo, pf);
      return pf;
    }
  }


  private PageForward onGoReorganizeSchemaObject(PageInfo pageInfo, DBObjectsDataSource dataSource, int index) {
    HttpServletRequest request = pageInfo.getServletRequest();
    setCachedObject(pageInfo, "cancelURL", getSearchRedisplayUrl(pageInfo));
    HashMap props = new HashMap();
    props.put("event", "launch");
    props.put("ltype", "reorgObjects");
    props.put("lctx", "schemaObject");
    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
    DBObjectDescriptor desc = dataSource.getDescriptor();
    int nameColumnIndex = desc.getNameColumnIndex();
    int schemaColumnIndex = desc.getSchemaColumnIndex();
    if (nameColumnIndex != -1) {
      String sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
      String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
      props.put("otype", dataSource.getRealObjectType());
      props.put("sname", sname);
      props.put("oname", oname);
    }
    addPDBTargetAttributes(request, dataSource, index, props);   
    String controllerURL = request.getContextPath() + "/console/database/reorg/reorg";
    String forwardURL = URLUtil.getURL(controllerURL, props);
    return new PageForward(ParamUtil.appendParams(forwardURL, 
                                                            "target,type,cmeTarget,cmeType", request), true);
  }

  
  private PageForward onGoReorganizeTablespace(PageInfo pageInfo, DBObjectsDataSource dataSource, int index) {
    HttpServletRequest request = pageInfo.getServletRequest();
    setCachedObject(pageInfo, "cancelURL", getSearchRedisplayUrl(pageInfo));
    HashMap props = new HashMap();
    props.put("event", "launch");
    props.put("ltype", "reorgObjects");
    props.put("lctx", "tablespace");
    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
    DBObjectDescriptor desc = dataSource.getDescriptor();
    int nameColumnIndex = desc.getNameColumnIndex();
    if (nameColumnIndex != -1) {
      String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
      props.put("oname", oname);
    }
    addPDBTargetAttributes(request, dataSource, index, props);   
    String controllerURL = request.getContextPath() + "/console/database/reorg/reorg";
    String forwardURL = URLUtil.getURL(controllerURL, props);
    return new PageForward(ParamUtil.appendParams(forwardURL, "target,type,cmeTarget,cmeType", request), 
                                     true);
  }

  
  private PageForward onGoMakeLocal(PageInfo pageInfo, DBObjectsDataSource dataSource, int index) {
    HttpServletRequest request = pageInfo.getServletRequest();
    setCachedObject(pageInfo, "cancelURL", getSearchRedisplayUrl(pageInfo));
    HashMap props = new HashMap();
    props.put("event", "launch");
    props.put("ltype", "makeLocal");
    props.put("lctx", "tablespace");
    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
    DBObjectDescriptor desc = dataSource.getDescriptor();
    int nameColumnIndex = desc.getNameColumnIndex();
    if (nameColumnIndex != -1) {
      String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
      props.put("oname", oname);
    }
    addPDBTargetAttributes(request, dataSource, index, props);   
    String controllerURL = request.getContextPath() + "/console/database/reorg/reorg";
    String forwardURL = URLUtil.getURL(controllerURL, props);
    return new PageForward(ParamUtil.appendParams(forwardURL, "target,type,cmeTarget,cmeType", request), 
                                     true);
  }

  

  private PageForward onGoShrinkAdviceTs(PageInfo pageInfo, DBObjectsDataSource dataSource,
                                         int index) throws ServletException, IOException {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    Hashtable errors = new Hashtable();

    if (!privsAvailableForSegmentAdvisor(pageInfo, errors)) {
      return null;
    }

    DBObjectDescriptor desc = dataSource.getDescriptor();
    int nameColumnIndex = desc.getNameColumnIndex();

    if (nameColumnIndex != -1) {
      String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
      props.put("oname", oname);
    }

    dataSource.getRealObjectType();
    props.put("otype", "TABLESPACE");
    props.put("pageName", "/database/shrinkAdv/scopeLaunchDirect");
    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
    props.put("event", "go");
    addPDBTargetAttributes(request, dataSource, index, props);   
    String controllerURL =  request.getContextPath() + "/console/database/shrinkAdv/shrinkAdv";
    String showdepURL = URLUtil.getURL(controllerURL, props);
    return new PageForward(ParamUtil.appendParams(showdepURL, 
                                                            "target,type,cmeTarget,cmeType", request), true);
  }


  private PageForward onGoShrinkAdviceSchema(PageInfo pageInfo, DBObjectsDataSource dataSource, int index)
                                     throws ServletException, IOException {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    Hashtable errors = new Hashtable();

    if (!privsAvailableForSegmentAdvisor(pageInfo, errors)) {
      return null;
    }

    DBObjectDescriptor desc = dataSource.getDescriptor();
    int nameColumnIndex = desc.getNameColumnIndex();
    int schemaColumnIndex = desc.getSchemaColumnIndex();

    if (nameColumnIndex != -1) {
      String sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
      String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
      props.put("oname", oname);
      props.put("sname", sname);
    }

    String otype = dataSource.getRealObjectType();
    props.put("otype", otype);
    props.put("pageName", "/database/shrinkAdv/scopeLaunchDirect");
    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
    props.put("event", "go");
    addPDBTargetAttributes(request, dataSource, index, props);  
    String controllerURL = request.getContextPath() + "/console/database/shrinkAdv/shrinkAdv";
    String showdepURL = URLUtil.getURL(controllerURL, props);
    return new PageForward(ParamUtil.appendParams(showdepURL, 
                                                            "target,type,cmeTarget,cmeType", request), true);
  }

  
  protected PageForward onShowRecycleBin(PageInfo pageInfo)
                                 throws ServletException, IOException {
    HttpServletRequest request = pageInfo.getServletRequest();
    EMConnection emConn = getEMConnection(pageInfo);
    // check minimum compatible version
    if (!emConn.isCompatibleVersionEqualOrHigher("10")) {
      ResourceBundle recoveryBundle = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("UPDATE_MESSAGE"));
      errors.put("mainText", recoveryBundle.getString("INVALID_COMPATIBLE_ERROR"));
      request.setAttribute("errors", errors);
      return null;
    }
    HashMap props = new HashMap();
    String url = "/console/database/rec/flashback";
    url = request.getContextPath() + url;
    
    props.put("event", "showRecycleBin");
    String page_redisplay = "/console/database/" + getControllerString() + "?event=" + "redisplay";
    String cancelURL = ParamUtil.appendParams(request.getContextPath() + page_redisplay, 
                                 "target,type,cmeTarget,cmeType,objectType,otype", request);
    props.put("cancelURL", cancelURL);
    DBObjectsDataSource searchBean = (DBObjectsDataSource)getCachedObject(pageInfo, "objectSearchBean");
    DBObjectDescriptor desc = searchBean.getDescriptor();
    String id = desc.getMCWInfo().getDisplayName();
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());
    String pluralName = rb.getString(id);
    props.put("plural_name", pluralName);
    String fullURL = URLUtil.getURL(url, props);
    PageForward pf = new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", 
                                                            request), true);
    setPageForward(pageInfo, pf);
    return pf;
  }

  
  private String getSynRefObjSQL(EMConnection conn) {

        String sql = "SELECT o.object_type FROM sys.dba_synonyms s, sys.dba_objects o"
                   + " WHERE s.owner = ? AND o.owner = s.table_owner"
                   + " AND s.synonym_name = ?"
                   + " AND o.object_name = s.table_name AND not(o.object_name = s.synonym_name AND "
                   + "o.owner = s.owner AND o.object_type = 'SYNONYM') AND o.object_type not like '% PARTITION'"
                   + " AND o.object_type not like '% SUBPARTITION'";
      
      if(conn.hasAdditionalDbappsPrivs() ||conn.hasOEMMonitorRole()){
        if(conn.isOptionSupported((short) 25)) {
         sql = "SELECT DECODE(po.type#, " +
                  "0, 'NEXT OBJECT', " +
                  "1, 'INDEX', " +
                  "2, 'TABLE', " +
                  "3, 'CLUSTER', " +
                  "4, 'VIEW', " +
                  "5, 'SYNONYM', " +
                  "6, 'SEQUENCE', " +
                  "7, 'PROCEDURE', " +
                  "8, 'FUNCTION', " +
                  "9, 'PACKAGE', " +
                  "11, 'PACKAGE BODY', " +
                  "12, 'TRIGGER', " +
                  "13, 'TYPE', " +
                  "14, 'TYPE BODY', " +
                  "19, 'TABLE PARTITION', " +
                  "20, 'INDEX PARTITION', " +
                  "21, 'LOB', " +
                  "22, 'LIBRARY', " +
                  "23, 'DIRECTORY', " +
                  "24, 'QUEUE', " +
                  "28, 'JAVA SOURCE', " +
                  "29, 'JAVA CLASS', " +
                  "30, 'JAVA RESOURCE', " +
                  "32, 'INDEXTYPE', " +
                  "33, 'OPERATOR', " +
                  "34, 'TABLE SUBPARTITION', " +
                  "35, 'INDEX SUBPARTITION', " +
                  "39, 'LOB PARTITION', " +
                  "40, 'LOB SUBPARTITION', " +
                  "42, 'MATERIALIZED VIEW', " +
                  "43, 'DIMENSION', " +
                  "44, 'CONTEXT', " +
                  "47, 'RESOURCE PLAN', " +
                  "48, 'CONSUMER GROUP', " +
                  "51, 'SUBSCRIPTION', " +
                  "52, 'LOCATION', " +
                  "56, 'JAVA DATA', " +
                  "57, 'SECURITY PROFILE', " +
                  "'UNDEFINED') type " + 
                  "FROM sys.\"_CURRENT_EDITION_OBJ\" po, sys.\"_BASE_USER\" pu, " +
                  "(SELECT u.name owner, o.name syno, s.owner table_owner, s.name table_name , s.node dblink, o.obj# obj " +
                  "FROM sys.\"_BASE_USER\" u, sys.syn$ s, sys.\"_CURRENT_EDITION_OBJ\" o " +
                  "WHERE u.name = ? " +
                  "AND o.name = ? " +
                  "AND o.obj# = s.obj# AND o.type# = 5 AND u.type# != 2 AND o.owner# = u.user#" +
                  ") t WHERE po.name = t.table_name AND pu.name = t.table_owner AND po.owner# = pu.user# AND pu.type# != 2 AND po.type# not in (19, 20, 34,35,39,40)";
        }
        else if(conn.isVersionEqualOrHigher("12.0")) {
         sql = "SELECT DECODE(po.type#, " +
               "0, 'NEXT OBJECT', " +
               "1, 'INDEX', " +
               "2, 'TABLE', " +
               "3, 'CLUSTER', " +
               "4, 'VIEW', " +
               "5, 'SYNONYM', " +
               "6, 'SEQUENCE', " +
               "7, 'PROCEDURE', " +
               "8, 'FUNCTION', " +
               "9, 'PACKAGE', " +
               "11, 'PACKAGE BODY', " +
               "12, 'TRIGGER', " +
               "13, 'TYPE', " +
               "14, 'TYPE BODY', " +
               "19, 'TABLE PARTITION', " +
               "20, 'INDEX PARTITION', " +
               "21, 'LOB', " +
               "22, 'LIBRARY', " +
               "23, 'DIRECTORY', " +
               "24, 'QUEUE', " +
               "28, 'JAVA SOURCE', " +
               "29, 'JAVA CLASS', " +
               "30, 'JAVA RESOURCE', " +
               "32, 'INDEXTYPE', " +
               "33, 'OPERATOR', " +
               "34, 'TABLE SUBPARTITION', " +
               "35, 'INDEX SUBPARTITION', " +
               "39, 'LOB PARTITION', " +
               "40, 'LOB SUBPARTITION', " +
               "42, 'MATERIALIZED VIEW', " +
               "43, 'DIMENSION', " +
               "44, 'CONTEXT', " +
               "47, 'RESOURCE PLAN', " +
               "48, 'CONSUMER GROUP', " +
               "51, 'SUBSCRIPTION', " +
               "52, 'LOCATION', " +
               "56, 'JAVA DATA', " +
               "57, 'SECURITY PROFILE', " +
               "'UNDEFINED') type " + 
               "FROM sys.obj$ po, sys.\"_BASE_USER\" pu, " +
               "(SELECT u.name owner, o.name syno, s.owner table_owner, s.name table_name , s.node dblink, o.obj# obj " +
               "FROM sys.\"_BASE_USER\" u, sys.syn$ s, sys.obj$ o " +
               "WHERE u.name = ? " +
               "AND o.name = ? " +
               "AND o.obj# = s.obj# AND o.type# = 5 AND o.owner# = u.user#" +
               ") t WHERE po.name = t.table_name AND pu.name = t.table_owner AND po.owner# = pu.user# AND po.type# not in (19, 20, 34,35,39,40)";
        }
        else {
         sql = "SELECT DECODE(po.type#, " +
                  "0, 'NEXT OBJECT', " +
                  "1, 'INDEX', " +
                  "2, 'TABLE', " +
                  "3, 'CLUSTER', " +
                  "4, 'VIEW', " +
                  "5, 'SYNONYM', " +
                  "6, 'SEQUENCE', " +
                  "7, 'PROCEDURE', " +
                  "8, 'FUNCTION', " +
                  "9, 'PACKAGE', " +
                  "11, 'PACKAGE BODY', " +
                  "12, 'TRIGGER', " +
                  "13, 'TYPE', " +
                  "14, 'TYPE BODY', " +
                  "19, 'TABLE PARTITION', " +
                  "20, 'INDEX PARTITION', " +
                  "21, 'LOB', " +
                  "22, 'LIBRARY', " +
                  "23, 'DIRECTORY', " +
                  "24, 'QUEUE', " +
                  "28, 'JAVA SOURCE', " +
                  "29, 'JAVA CLASS', " +
                  "30, 'JAVA RESOURCE', " +
                  "32, 'INDEXTYPE', " +
                  "33, 'OPERATOR', " +
                  "34, 'TABLE SUBPARTITION', " +
                  "35, 'INDEX SUBPARTITION', " +
                  "39, 'LOB PARTITION', " +
                  "40, 'LOB SUBPARTITION', " +
                  "42, 'MATERIALIZED VIEW', " +
                  "43, 'DIMENSION', " +
                  "44, 'CONTEXT', " +
                  "47, 'RESOURCE PLAN', " +
                  "48, 'CONSUMER GROUP', " +
                  "51, 'SUBSCRIPTION', " +
                  "52, 'LOCATION', " +
                  "56, 'JAVA DATA', " +
                  "57, 'SECURITY PROFILE', " +
                  "'UNDEFINED') type " + 
                  "FROM sys.obj$ po, sys.user$ pu, " +
                  "(SELECT u.name owner, o.name syno, s.owner table_owner, s.name table_name , s.node dblink, o.obj# obj " +
                  "FROM sys.user$ u, sys.syn$ s, sys.obj$ o " +
                  "WHERE u.name = ? " +
                  "AND o.name = ? " +
                  "AND o.obj# = s.obj# AND o.type# = 5 AND o.owner# = u.user#" +
                  ") t WHERE po.name = t.table_name AND pu.name = t.table_owner AND po.owner# = pu.user# AND po.type# not in (19, 20, 34,35,39,40)";
        }
      }
    return sql;
  }

  
  protected boolean isUndoMgmt(PageInfo pageInfo) throws ServletException, IOException {
    HttpServletRequest request = pageInfo.getServletRequest();
    PreparedStatement stmt = null;
    ResultSet result = null;
    EMConnection conn = getEMConnection(pageInfo);
    String mode = "";
    try {
      stmt = conn.prepareStatement("select value from v$parameter where name = 'undo_management'");
      result = stmt.executeQuery();
      if (result.next()) {
        mode = result.getString(1);
      }      
    } catch (SQLException e) {
      // ignore
    } finally {
      JDBCUtil.close(stmt, result);
    }
    if (mode.equalsIgnoreCase("AUTO")) {
      Hashtable errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(RbsegmentMsg.class.getName(), request);
      errors.put("mainText", rb.getString("AUTO_UNDO_MGMT_DB"));
      request.setAttribute("errors", errors);
      setRequestAttributes(pageInfo);
      pageInfo.setFileName(onRedisplay(pageInfo));           
      return true;
    }
    return false;
  }


  private boolean isTempDatafile(PageInfo pageInfo, String tablespace) {
    HttpServletRequest request = pageInfo.getServletRequest();
    PreparedStatement stmt = null;
    ResultSet result = null;
    EMConnection conn = getEMConnection(pageInfo);
    boolean bTemp = false;
    if (isCDB(request))
      throw new IllegalStateException("isTempDatafile: called from CDB scope");
    try {
      stmt = conn.prepareStatement("SELECT DECODE(contents, 'TEMPORARY', 1, 0) * DECODE(extent_management, 'LOCAL', 1, 0) FROM sys.dba_tablespaces WHERE tablespace_name = ?");
      stmt.setString(1, tablespace);
      result = stmt.executeQuery();
      if (result.next()) {
        bTemp = result.getBoolean(1);
      }      
    } catch (SQLException e) {
      // ignore
    } catch (Exception e) {
      // ignore
    } finally {
      JDBCUtil.close(stmt, result);
    }
    return bTemp;
  }


  private boolean isDatafileDroppable(PageInfo pageInfo, String name) {
    CallableStatement cstmt = null;
    EMConnection conn = getEMConnection(pageInfo);
    boolean bCanDrop = true;
    try {
      cstmt= conn.prepareCall("BEGIN DBMS_SPACE.ISDATAFILEDROPPABLE_NAME(:1,:2); END;");
      cstmt.setString(1, name);
      cstmt.registerOutParameter(2, java.sql.Types.INTEGER);
      cstmt.execute();
      int res = cstmt.getInt(2);
      bCanDrop = (res != 0);
    } catch (SQLException e) {
      // ignore
    } catch (Exception e) {
      // ignore
    } finally {
      JDBCUtil.close(cstmt);
    }
    return bCanDrop;
  }


    private String getSynonymRefObjectType(PageInfo pageInfo, Hashtable errors)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        EMConnection conn = getEMConnection(pageInfo);
        PreparedStatement stmt = null;
        ResultSet result = null;
        String otype = null;

        String oname = request.getParameter("oname");
        String sname = request.getParameter("sname");

        try 
        {
            if (conn == null) 
            {
                throw new SQLException();
            }

            stmt = conn.prepareStatement(getSynRefObjSQL(conn));
            stmt.setString(1, sname);
            stmt.setString(2, oname);
            result = stmt.executeQuery();

            if (result.next()) 
            {
                otype = result.getString(1);
            }

            if (otype != null && otype.equalsIgnoreCase("TYPE"))
            {
                // Since this synonym is referring to a type, we would like to further look into this type.
                JDBCUtil.close(stmt, result);
                sname = request.getParameter("rsname");
                oname = request.getParameter("roname");

                stmt = conn.prepareStatement("SELECT coll_type from sys.dba_coll_types WHERE owner=? and type_name=?");
                stmt.setString(1, sname);
                stmt.setString(2, oname);

                result = stmt.executeQuery();

                if (result.next())
                {
                    String value = result.getString(1);
                    if (value.equalsIgnoreCase("VARYING ARRAY"))
                    {
                        otype = "ARRAYTYPE";
                    }
                    else if (value.equalsIgnoreCase("TABLE"))
                    {
                        otype = "TABLETYPE";
                    }
                }
                else
                {
                    otype = "OBJECTTYPE";
                }
            }
        }
        catch (SQLException e) 
        {
            return otype; // go with what has been found so far
        }
        finally 
        {
            JDBCUtil.close(stmt, result);
        }

        return otype;
    }


    
    /*
     * Depending on whether it is non-schema or schema object, need to distinguish them.
     */
    @Override
    public String getCachedKey(PageInfo pageInfo, String key)
    {
        StringBuffer newkey = new StringBuffer(key);

        HttpServletRequest request = pageInfo.getServletRequest();
        String otype = request.getParameter("otype");
        if (otype != null)
        {
            if (otype.equalsIgnoreCase("schema"))
            {
                String objectType = (String)request.getAttribute("objectType");
                if (objectType == null)
                {
                    objectType = request.getParameter("objectType");
                }
                if (objectType != null)
                {
                    newkey = newkey.append("@@").append(objectType.toUpperCase(Locale.US));
                }
            }
            // In EM2Go the key of the cached object type itself is left unchanged
            else if (!EMServletUtil.isEm2goApp(request) ||
                     !"objectSearchBeanOtype".equals(key))
            {
                String objectType = request.getParameter("selectedObjectType");
                if (objectType != null)
                {
                    newkey = newkey.append("@@").append(objectType.toUpperCase(Locale.US));
                }
                else
                {
                    newkey = newkey.append("@@").append(otype.toUpperCase(Locale.US));
                }
            }
        }
        else
        {
            // In EM2Go the object type is not passed in the URL,
            // so get it from the cached session object
            if (EMServletUtil.isEm2goApp(request) &&
                    "objectSearchBean".equals(key))
            {

                   String obj_type = (String )getCachedObject(pageInfo, 
                                                      "objectSearchBeanOtype");
                   if (obj_type != null)
                        newkey = newkey.append("@@").append(obj_type);
            }
                
        }

        return newkey.toString();
    }

    
    private boolean isSchemaObject(PageInfo pageInfo, String otype)
    {
        boolean isSchemaObj = isSchemaObject(otype);
    	
        if(isSchemaObj)
        {
	    pageInfo.getServletRequest().setAttribute("objectType", otype);
	    pageInfo.getServletRequest().setAttribute("otype", "schema");	    
	}
	
        return isSchemaObj;
    }

    
    private boolean isStorageObject(String otype)
    {
        boolean isStorageObj = false;
    	if(otype != null && otype.trim().length() > 0)
    	{
	    if("CONTROLFILE".equalsIgnoreCase(otype) || 
	       "TABLESPACE".equalsIgnoreCase(otype)  || 
	       "DATAFILE".equalsIgnoreCase(otype)    ||
	       "RB_SEGMENT".equalsIgnoreCase(otype)  ||
	       "REDOLOG".equalsIgnoreCase(otype)     ||
	       "ARCHIVELOG".equalsIgnoreCase(otype)  ||
	       "TMPTBSGRP".equalsIgnoreCase(otype))
	       isStorageObj = true;  		
	}
	
        return isStorageObj;
    }


    private boolean isSecurityObject(String otype)
    {
        boolean isSecurityObj = false;
    	if(otype != null && otype.trim().length() > 0)
    	{
	    if("USER".equalsIgnoreCase(otype) || 
	       "ROLE".equalsIgnoreCase(otype) || 	    
	       "PROFILE".equalsIgnoreCase(otype))
	       isSecurityObj = true;  		
	}
	
        return isSecurityObj;
    }


    public void setObjectSpecificSearchOption(PageInfo pageInfo)
    {
	DBObjectsDataSource searchBean = (DBObjectsDataSource)getBean(pageInfo);
	if (searchBean != null)
	{
	    String otype = searchBean.getObjectType();
	    int objectSet = searchBean.getObjectSet();
	    if (objectSet == 34) // Storage
	    {
		if(otype.equals("DATAFILE"))
		{
		    // Datafile deletion needs Oracle 10.2.0 or higher
                    if (! getEMConnection(pageInfo).isVersionEqualOrHigher("10.2.0")) 
                    {
		        searchBean.setCanDelete(false);
	            }
                    
                    // Datafiles cannot be created on autonomous (ATPD/ADW) databases
                    EMConnection emConnection=getEMConnection(pageInfo);
                    boolean isAutonomous =  false;
                    if(emConnection instanceof HTTPDBConnection)
                    {
                        isAutonomous = ((HTTPDBConnection)emConnection).isATPD() || ((HTTPDBConnection)emConnection).isADW();
                    }
                    else
                    {
                        isAutonomous = ((DBConnectionWrapper)emConnection).isATPD() || ((DBConnectionWrapper)emConnection).isADW();  
                    }

                    if(isAutonomous)                        
                    {
                        searchBean.setCanCreate(false);
                    }
	        }
		else if(otype.equals("ARCHIVELOG"))
		{
		    // Archivelogs support none of the select, create, edit, view, delete or option operations
		    searchBean.setCanSelect(false);
		    searchBean.setCanCreate(false);
		    searchBean.setCanEdit(false);
		    searchBean.setCanView(false);
		    searchBean.setCanDelete(false);
		    searchBean.setHasOptions(false);
		}
	    }
	    else if (1 == objectSet)
	    {
	        if (otype.equals("XMLSCHEMA"))
	        {
		    searchBean.setCanEdit(false);
		}
	    }
        }
    }


    /**
     * Information to customize page header
     */
    @Override
    protected String getPageHeader(PageInfo pageInfo)
    {
        Object object = getBean(pageInfo);
        String header = "";

        if (object != null && object instanceof DBObjectsDataSource)
        {
        	DBObjectsDataSource searchBean = (DBObjectsDataSource)object;
        	if (searchBean.getObjectTypesId() != null && searchBean.getDescriptor() != null)
        	header = ((DBObjectsDataSource)object).getPluralDisplayName();
        }

        return header;
    }

    
    private String getObjectCompileStatusMsg(PageInfo pageInfo, AdminObjectContext context) throws DBObjectCommandException, SQLException
    {
    	/*
   	 * Builds the message telling whether the compiled objects are valid,
   	 * listing the objects that are still invalid.
   	 */
        String msg = "";

    	Vector snames = (Vector)context.getContextAttribute("snames");
    	Vector onames = (Vector)context.getContextAttribute("onames");
    	
    	if(snames != null && onames != null)
    	{
    	    PreparedStatement stmt = null;
    	    ResultSet result = null;    
    	    EMConnection conn = getEMConnection(pageInfo);
    	    
    	    String otype = (String)context.getContextAttribute("otype");
            String invalidObjects = "";
            int size = snames.size();
            
            try
    	    {
            	for(int i=0; i < size; i++) 
            	{
		    String sname = (String)snames.elementAt(i);
		    String oname = (String)onames.elementAt(i);
		    String status = "";
		
		    if (conn == null) 
		    {
		        throw new SQLException();
		    }
		
		    stmt = conn.prepareStatement("SELECT status FROM sys.dba_objects WHERE owner = ? AND object_name = ? AND object_type = ?");
		    stmt.setString(1, sname);
		    stmt.setString(2, oname);
		    stmt.setString(3, otype);
		        
		    result = stmt.executeQuery();
		
		    if (result.next()) 
		    {
		        if(result.getString(1).equalsIgnoreCase("INVALID"))
		        {
		            invalidObjects = invalidObjects + BeanUtils.prepForDisplay(sname) + "." + BeanUtils.prepForDisplay(oname);
		            invalidObjects = invalidObjects + ", ";
		        }
		    }
		    JDBCUtil.close(stmt, result);
            	}
    	    }
    	    finally 
    	    {
    	        JDBCUtil.close(stmt, result);
    	    }

            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), 
                                                  pageInfo.getServletRequest());
            java.util.Locale locale = NLSUtil.getClientLocale(pageInfo.getServletRequest());
            MessageFormat msgFmt=null;
            
            // get object type name
            DBObjectsDataSource ds = (DBObjectsDataSource)getBean(pageInfo);
            String id = ds.getDescriptor().getMCWInfo().getDisplayName();
            
            if(invalidObjects.trim().length() == 0)
            {
            	Object[] args = {rb.getString(id)};
            	msgFmt = new MessageFormat(rb.getString("OBJECTS_SUC_COMPILED"), locale);
            	msg = msgFmt.format(args);
            }
            else
            {
            	// remove last comma and space separator
            	invalidObjects = invalidObjects.substring(0,invalidObjects.length() - 2);
            	Object[] args = {rb.getString(id), invalidObjects};
            	msgFmt = new MessageFormat(rb.getString("OBJECTS_COMPILED_WITH_ERROR"), locale);
            	msg = msgFmt.format(args);
            }
    	}
    	
    	return msg;
    }

    
    private String getObjectEnableDisableSucMsg(PageInfo pageInfo, AdminObjectContext context) throws DBObjectCommandException
    {
    	/*
   	 * Builds the success message for enabling or disabling one or more objects.
   	 */
   	HttpServletRequest request = pageInfo.getServletRequest();
    	java.util.Locale locale = NLSUtil.getClientLocale(request);
        String opId = request.getParameter("optionChoice");  
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        String sname = (String)context.getContextAttribute("sname");
        String oname = (String)context.getContextAttribute("oname");
        String otype = (String)context.getContextAttribute("otype");

        if (opId == null)
    		opId = "";
        
    	// get object type name
        DBObjectsDataSource ds = (DBObjectsDataSource)getBean(pageInfo);
        String id = ds.getDescriptor().getMCWInfo().getDisplayName();
        
        boolean bEnable = opId.equals("ENABLE")?true:false;
        MessageFormat msgFmt=null;

        if(oname != null && sname != null)
	{
	    Object[] args = {rb.getString(id),BeanUtils.prepForDisplay(sname) + "." + BeanUtils.prepForDisplay(oname)};
	    msgFmt = bEnable?new MessageFormat(rb.getString("OBJECT_SUC_ENABLED"), locale):
	    			new MessageFormat(rb.getString("OBJECT_SUC_DISABLED"), locale);
	    return msgFmt.format(args);
	}
	else
	{
	    Vector snames = (Vector)context.getContextAttribute("snames");
	    Vector onames = (Vector)context.getContextAttribute("onames");
	    
	    if(snames != null && onames != null)
	    {
		String objects = "";
		
		int size = snames.size();
		for(int i = 0; i < size; i++) 
		{
		    sname = (String)snames.elementAt(i);
		    oname = (String)onames.elementAt(i);
		    // store the schema and object name pair
		    objects = objects + BeanUtils.prepForDisplay(sname) + "." + BeanUtils.prepForDisplay(oname);
		    
		    if(i != size - 1)
		    {
			objects = objects + ", ";
		    }
		}
	
		Object[] args = {rb.getString(id), objects};
		msgFmt = bEnable?new MessageFormat(rb.getString("OBJECTS_SUC_ENABLED"), locale):
	    			new MessageFormat(rb.getString("OBJECTS_SUC_DISABLED"), locale);
		return msgFmt.format(args);
	    }
	}
    	
    	return "";
    }

    
    /**
     * Set the correct descriptor and object type to bean.
     */
    private DBObjectsDataSource setupSearchBean(PageInfo pageInfo)
    {	
	DBObjectsDataSource searchBean = null;
	
	HttpServletRequest request = pageInfo.getServletRequest();
	
	String otype = request.getParameter("otype");
	String selectedOType = request.getParameter("selectedObjectType");

	if(otype == null)
	{
	     return null;
	}

        if(selectedOType != null)
	{
	    request.setAttribute("objectType", selectedOType);
	}
	
	searchBean = (DBObjectsDataSource)getBean(pageInfo);

	if (otype.equalsIgnoreCase("schema") || isSchemaObject(pageInfo, otype))
	{
	    searchBean.setEMConnection(getEMConnection(pageInfo));
	    searchBean.setObjectSet(1);
	    setObjectType(pageInfo);
	    setSchemaNameForRepMode(pageInfo, searchBean);
	}
	else if(isStorageObject(otype))
	{
	    searchBean.setObjectSet(34);
	    setObjectType(pageInfo); 
	    searchBean.setObjectName("%");
	}
	else if(isSecurityObject(otype))
	{
	    EMConnection conn = this.getEMConnection(pageInfo);
	    String [] dvAcctMgrRole = { "DV_ACCTMGR" };
	    try
	    {
	    	// check acctmgr
	        if (conn != null && conn.hasRole(dvAcctMgrRole, 0) &&
	            conn.hasDVRoleGrantedAccess())
	        {
		    searchBean.setObjectSet(38);
		}
		else
		{
		    searchBean.setObjectSet(35);
		}    
	    }
	    catch(SQLException e)
	    {
	    }	    
	    
	    setObjectType(pageInfo);
	    searchBean.setObjectName("%");
	}
	else if (otype.equalsIgnoreCase("rsrcdir"))
	{
	    searchBean.setObjectSet(3);
	    searchBean.setObjectName("%");
	}
	else if (otype.equalsIgnoreCase("RESOURCE_GROUP"))
	{
	    searchBean.setObjectSet(4);
	    searchBean.setObjectName("%");
	}
	else if (otype.equalsIgnoreCase("RESOURCE_CDB_PLAN"))
	{
	    searchBean.setObjectSet(40);
	    searchBean.setObjectName("%");
	}
	else if (otype.equalsIgnoreCase("RESOURCE_PLAN"))
	{
	    searchBean.setObjectSet(5);
	    searchBean.setObjectName("%");
	}
	else if (otype.equalsIgnoreCase("RAC_RESOURCE_PLAN"))
	{
	    searchBean.setObjectSet(23);
	    searchBean.setObjectName("%");
	}	
	else if (otype.equalsIgnoreCase("RB_SEGMENT"))
	{
	    searchBean.setObjectSet(6);
	    searchBean.setObjectName("%");
	}
	else if (otype.equalsIgnoreCase("user"))
	{
	    searchBean.setObjectSet(11);
	    searchBean.setObjectName("%");
	}
	else if (otype.equalsIgnoreCase("DIRECTORY_OBJECT"))
	{
	    searchBean.setObjectSet(25);
	    searchBean.setObjectName("%");
	    handleDirObjectSysdbaCheck(searchBean, pageInfo);
	}
	else if (otype.equalsIgnoreCase("tmptbsgrp"))
	{
	    searchBean.setObjectSet(24);
	    searchBean.setObjectName("%");
	}
	// analytic workspace
	else if (otype.equalsIgnoreCase("analytic"))
	{
	    searchBean.setObjectSet(14);
	}
	// data mining objects
	else if (otype.equalsIgnoreCase("dmMFS"))
	{
    	searchBean.setObjectSet(15);
    	searchBean.setObjectName("%");
	}
    else if (otype.equalsIgnoreCase("dmPDS"))
    {
    	searchBean.setObjectSet(16);
    	searchBean.setObjectName("%");
    }
    else if (otype.equalsIgnoreCase("dmMAO"))
    {
    	searchBean.setObjectSet(17);
    	searchBean.setObjectName("%");
    }
    else if (otype.equalsIgnoreCase("dmTask"))
    {
    	searchBean.setObjectSet(18);
    	searchBean.setObjectName("%");
    }
    else if (otype.equalsIgnoreCase("dmModel"))
    {
    	searchBean.setObjectSet(19);
    	searchBean.setObjectName("%");
    }
    else if (otype.equalsIgnoreCase("dmResult"))
    {
    	searchBean.setObjectSet(20);
    	searchBean.setObjectName("%");
    }
    else if (otype.equalsIgnoreCase("XMLTABLE"))
    {
    	searchBean.setObjectSet(30);
	searchBean.setObjectName("%");
    }
    else if (otype.equalsIgnoreCase("XML_INDEX"))
    {
    	searchBean.setObjectSet(37);
	searchBean.setObjectName("%");
    }
    else if (otype.equalsIgnoreCase("XMLVIEW"))
    {
    	searchBean.setObjectSet(31);
	searchBean.setObjectName("%");
    }
    else if (otype.equalsIgnoreCase("XMLCOLUMN"))
    {
    	searchBean.setObjectSet(32);
	searchBean.setObjectName("%");
    }
    else if (otype.equalsIgnoreCase("XDBACL"))
    {
    	searchBean.setObjectSet(33);
	searchBean.setObjectName("%");
    }

    setObjectSpecificSearchOption(pageInfo);
	
	return searchBean;
    }

    
    private void handleDirObjectSysdbaCheck(DBObjectsDataSource searchBean, PageInfo pageInfo)
    {
        String role = getEMConnection(pageInfo).getConnectingRole();

        if (role == null || (!role.equals("sysdba")))
        {
            searchBean.setCanDelete(false);
            searchBean.setCanView(false);
            searchBean.setHasOptions(false);
        }

        return ;
    }

    
    private void setObjectType(PageInfo pageInfo)
    {
	DBObjectsDataSource searchBean = (DBObjectsDataSource) getBean(pageInfo);
	DBObjectsOperationsChoiceInfo choiceBean = getOperationsChoiceBean(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        String realOType = request.getParameter("selectedObjectType");

        if(realOType == null)
        {
            realOType = getRealOType(pageInfo);
        }

        if(realOType != null)
        {
            // cache object search bean type
            setCachedObject(pageInfo, "objectSearchBeanOtype", realOType);
        }

	searchBean.setRealObjectType(BeanUtils.convertObjType(realOType));
	choiceBean.setRealObjectType(BeanUtils.convertObjType(realOType));
    }

    
    /**
     * Search event handler
     */
    private String onSearchEvent(PageInfo pageInfo) throws ServletException, IOException 
    {
        String newPage = null;

	HttpServletRequest request = pageInfo.getServletRequest();
	String otype = request.getParameter("otype");
	String pdbName = request.getParameter("pdbName");
	DBObjectsDataSource searchBean = (DBObjectsDataSource)getBean(pageInfo);

        if (otype != null)
        {
	    resetBean(pageInfo); // clean up the state of old bean

            searchBean = setupSearchBean(pageInfo);
            if (pdbName != null && pdbName.trim().length() > 0)
            {
                searchBean.setPdbName(pdbName);
            }
            setCachedObject(pageInfo, "objectSearchBean", searchBean);

            boolean skipSearch = searchBean.getSkipSearch();
            if (skipSearch)
            {
		request.setAttribute("objectSearchBean", searchBean);
		request.setAttribute("operationsChoiceBean", getOperationsChoiceBean(pageInfo));
		
                newPage = handleSearch(pageInfo);
            }
        }
        else
        {
            newPage = handleSearch(pageInfo);
        }


        return newPage;
    }


    /*
     * If there is an associated PDB with the target, add the PDB target info to the properties.
     * PDB target property will be used to link to the associated target when the user has
     * selected a PDB specific object.
     */
    private void addPDBTargetAttributes(HttpServletRequest request,
                                        DBObjectsDataSource dataSource, 
                                        int index,
                                        HashMap props)
    {
        DBObjectDescriptor desc = dataSource.getDescriptor();
        String[] columnNames = desc.getMCWInfo().getColumnNames();

        // If this is not a PDB specific object list, then no target info required
        if (!columnNames[0].equals("PDB_NAME"))
            return;

        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        String pdbName = (String)dataSource.getDataAt(index, 0);

        // Skip check for PDB$SEED
        if ("PDB$SEED".equals(pdbName))
            return;

        // Cache PDB target names; the PDB list of a target is fetched only once
        String targetHashKey;
        synchronized (DatabaseObjectsSearchController.class)
        {
        if (m_pdbHash == null)
        {
            m_pdbHash = new HashMap<String, String>();
        }

        targetHashKey = m_pdbHash.get(targetName+targetType);
        }
        if (targetHashKey == null)
        {
            // Have to go to server and get the list of PDBs
            try
            {
                List<PluggableDB> pdbList = TargetUtils.getPluggableDBs(targetName, targetType);
                if (pdbList != null)
                {
                    synchronized (DatabaseObjectsSearchController.class)
                    {
                    for (PluggableDB pdb:pdbList)
                    {
                        m_pdbHash.put(pdb.getName()+targetName+targetType, pdb.getTargetName());
                    }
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

        // Now look in the cached list for the target name
        String hashKey = pdbName + targetName + targetType;
        String pdbTargetName;
        synchronized (DatabaseObjectsSearchController.class)
        {
            pdbTargetName = (String)m_pdbHash.get(hashKey);
        }

        if (pdbTargetName == null)
        {
            // Could not find a name in the hash, so now we need to do this one the slow way
            try
            {
                PluggableDB pdb = TargetUtils.getPluggableDB(targetName, targetType, pdbName);
                if (pdb != null)
                {
                    pdbTargetName = pdb.getTargetName();
                    props.put("cmeTarget", pdbTargetName);
                    props.put("cmeType", "oracle_pdb");

                    // Capture this one also for future ones
                    synchronized (DatabaseObjectsSearchController.class)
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
            // Use the name from the cached list
            props.put("cmeTarget", pdbTargetName);
            props.put("cmeType", "oracle_pdb");
        }
    }


    /*
     * Switch to the container on the row specified by the
     * given index using the given connection
     */
    private void switchContainer(EMConnection conn, 
                                 DBObjectsDataSource dataSource, 
                                 int index)
    {
        PreparedStatement stmt = null;
        
        // Only lists with a PDB name column need a container switch
        if ((dataSource.getDescriptor() != null) &&
            (dataSource.getDescriptor().getMCWInfo() != null))
        {
            String[] colNames = dataSource.getDescriptor().getMCWInfo().getColumnNames();
            if ((colNames != null) && !"PDB_NAME".equals(colNames[0]))
                return;
        }

        String pdbName = (String)dataSource.getDataAt(index, 0);
                
        // Switch to PDB container
        try
        {
            String sql = "ALTER SESSION SET CONTAINER = " + 
                         SQLCheckUtil.SimpleSQLName(pdbName);
            stmt = conn.prepareStatement(sql);
            stmt.execute();
        }
        catch (SQLException e)
        {
            s_log.warning("switchContainer: Exception switching containers", e);
            return;
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }


    /*
     * Switch back to the root container using 
     * the given connection
     */
    private void switchContainerBackToRoot(EMConnection conn)
    {
        PreparedStatement stmt = null;
        
        // Set container to CDB$ROOT
        try
        {
            String sql = "ALTER SESSION SET CONTAINER = CDB$ROOT";
            stmt = conn.prepareStatement(sql);
            stmt.execute();
        }
        catch (SQLException e)
        {
            s_log.warning("switchContainerBackToRoot: Exception switching containers", e);
            return;
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }


  private PageForward onDoDelete(String target, String type,
    PageInfo pageInfo, Hashtable errors, String newPage)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    if (target == null || type == null || request == null)
      return null;

    try
    {
      // If the db target is not a PDB, don't render the PDB logic
      if (TargetUtils.isContainerType(target, type, request.getSession()))
      {
        // Pass on any request attributes via the session BEFORE redirecting
        // since the request object is no longer valid once the redirect is complete
        cacheRequestAttributes(pageInfo, attribsList, "doDelete_REDIRECT");

        // Redirect and supply the following URL parameters for doDelete
        {
          Map props = new HashMap();
          props.put("event", "redisplay");
          props.put("pageName", newPage);
          String url = URLUtil.getURL("/console/database/" + getControllerString(), props);
          return new PageForward(ParamUtil.appendParams(url,
            "target,type,cmeTarget,cmeType,objectType,otype",
            request), true);
        }
      }
    }
    catch (PDBException ex)
    {
      ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      if (errors==null)
        errors = new Hashtable();
      errors.put("titleText", dbrb.getString("ERROR"));
      errors.put("mainText", ex.getMessage());
      request.setAttribute("errors", errors);
    }
    return null;
  }


  private PageForward onSwitchObjectType(String target,
    String type, PageInfo pageInfo, Hashtable errors, String newPage)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    if (target == null || type == null || request == null)
      return null;

    String event = Em2goUtil.getParameterFromRequest(request, "event");
    if (!"switchObjectType".equals(event) )
      return null;

    String objectType = request.getParameter("selectedObjectType");
    if (ADFUrlUtil.getAdfCutoverObjectTypeSet().contains(objectType) &&
        ADFUrlUtil.getShowADfSchemaPages())
    {
      Map props = new HashMap();
      String url = ADFUrlUtil.getSearchPageUrl(target, type, objectType, props, request);
      return new PageForward(url, true);
    }
    else if (!switchObjsSet.contains(objectType))
      return null;

    try
    {
      // If the db target is not a PDB, don't render the PDB logic
      if (TargetUtils.isContainerType(target, type, request.getSession()))
      {
        // Pass on any request attributes via the session BEFORE redirecting
        // since the request object is no longer valid once the redirect is complete
          cacheRequestAttributes(pageInfo, null, "switchObjectType_REDIRECT");

        // Redirect and supply the following URL parameters for switchObjectType
        {
          Map props = new HashMap();
          props.put("event", "noSearch");
          props.put("pageName", newPage);
          String url = URLUtil.getURL("/console/database/" + getControllerString(), props);
          return new PageForward(ParamUtil.appendParams(url,
            "target,type,cmeTarget,cmeType,objectType,otype",
            request), true);
        }
      }
    }
    catch (PDBException ex)
    {
      ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      if (errors==null)
        errors = new Hashtable();
      errors.put("titleText", dbrb.getString("ERROR"));
      errors.put("mainText", ex.getMessage());
      request.setAttribute("errors", errors);
    }
    return null;
  }


  /**
   * Pass on any request attributes via the session BEFORE redirecting
   * since the request object is no longer valid once the redirect is complete
   * If attribNames is null, store every attribute except for "info" and "errors"
   * @param pageInfo
   */
  private void cacheRequestAttributes(PageInfo pageInfo, List<String> attribNames, String key)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Enumeration attrNames = request.getAttributeNames();
    if (attrNames != null && attribNames != null)
    {
      Map<String, Object> attributes = new LinkedHashMap<String, Object>();
      while (attrNames.hasMoreElements())
      {
        String attrbName = (String) attrNames.nextElement();
        if (attribNames.contains(attrbName))
        {
          attributes.put(attrbName, request.getAttribute(attrbName));
        }
      }
      setCachedObject(pageInfo, key, attributes);
    }
    else if(attrNames != null)
    {
      Map<String, Object> attributes = new LinkedHashMap<String, Object>();
      while (attrNames.hasMoreElements())
      {
        String attrbName = (String) attrNames.nextElement();
        if (!attribsList.contains(attrbName))
        {
          attributes.put(attrbName, request.getAttribute(attrbName));
        }
      }
      setCachedObject(pageInfo, key, attributes);
    }
  }


  private void retrieveCachedRequestAttributes(PageInfo pageInfo, String key)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    if (target == null || type == null || key == null)
      return;

    try{
      if (TargetUtils.isContainerType(target, type, request.getSession()))
      {
        // If cached request attributes exist, restore them onto the request and drop them from the cache
        Map<String, Object> attributes = (Map) getCachedObject(pageInfo, key);
        if (attributes != null)
        {
          for (Map.Entry<String, Object> entry : attributes.entrySet())
          {
            request.setAttribute(entry.getKey(), entry.getValue());
          }
          removeCachedObject(pageInfo, key);
        }
      }
    }
    catch (PDBException ex)
    {
      s_log.warning("retrieveCachedRequestAttributes: Exception retrieving cached request attributes", ex);
    }
  }


  private String onHandleLaunch(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      return request.getParameter("pageName");
    }

    HashMap eventsMap = new HashMap();
    ResourceBundle rb = NLSUtil.getBundle(UserMsg.class.getName(), request);
    eventsMap.put("event", "pdbPickerLaunch");
    String pdbPageURL = URLUtil.getURL(ServletUtil.getServletContextPath(request, "database/pdb/pdbLov"), eventsMap);
    pdbPageURL = ParamUtil.appendParams(pdbPageURL, "target,type,cmeTarget,cmeType", request);

    // Options for the container picker page
    PDBPickerOption pdbData = new PDBPickerOption();
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    pdbData.setTargetName(targetName);
    pdbData.setTargetType(targetType);
    pdbData.setHeaderText(rb.getString("SELECT_CONTAINER"));
    pdbData.setShowRoot(true);
    pdbData.setRetEvent("pdbPickerReturn");

    // URL the picker returns to
    HashMap props = new HashMap();
    String url = URLUtil.getURL(request.getContextPath() + "/console/database/databaseObjectsSearch", props);
    url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType,cancelURL,objectType,otype", request);
    pdbData.setRetUrl(url);
    pdbData.setStatusFilter(PDBConstants.PDBStatusFilter.OPEN);

    MessageManager mm = MessageManager.getInstance(request.getSession());
    InterPageMessage ipm = new InterPageMessage();
    ipm.setBody(pdbData);
    pdbPageURL = mm.appendToURL(pdbPageURL, ipm);
    setPageForward(pageInfo, new PageForward(pdbPageURL, true));
    return null;
  }


  private String onPDBPickerReturn(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("target");
    request.getParameter("type");

    Object messageBody = null;
    PDBPickerResult result = null;
    InterPageMessage interPageMessage = MessageManager.peekMessage(request);
    if (interPageMessage == null)
      return null;

    messageBody = interPageMessage.getBody();
    if (!(messageBody instanceof PDBPickerResult))
      return null;

    result = (PDBPickerResult) messageBody;
    if (result != null)
    {
      List<PluggableDB> list = result.getSelectedPDBs();
      if (list != null && list.size() > 0)
      {
        // Put the selected container name on the cached search bean
        DBObjectsDataSource searchBean = (DBObjectsDataSource) getCachedObject(pageInfo, "objectSearchBean");
        searchBean.setPdbName(list.get(0).getName());
        request.setAttribute("objectSearchBean", searchBean);
      }
    }
    return "/database/dbObjectsList";
  }


  public PageForward prepareForFaststartOperation(PageInfo pageInfo, int index, String operation)
  {
    DBObjectsDataSource dataSource = (DBObjectsDataSource)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    DBObjectDescriptor desc = dataSource.getDescriptor();
    String sname = null;
    String oname = null;

    if (index != -1)
    {
      sname = (String)dataSource.getDataAt(index, desc.getSchemaColumnIndex());
      oname = (String)dataSource.getDataAt(index, desc.getNameColumnIndex());
    }
    else
    {
      oname = dataSource.getFaststartBean().getFsTbsName();
    }

    // Set selected tbs name
    FaststartBean bean = dataSource.getFaststartBean();
    bean.setSelectedTbsName(oname);
    bean.setOperation(operation);
    bean.validate();
    if (!bean.isValid())
    {
      request.setAttribute("errors", true);
      return null;
    }

    String otype =dataSource.getRealObjectType();

    // Evict the tablespace controller's cached search bean
    removeCachedObject(pageInfo,
                       "oracle.sysman.db.adm.stg.TablespaceController",
                       "objectSearchBean");

    // Build the tablespace controller request
    HashMap props = new HashMap();
    props.put("sname", sname);
    props.put("oname", oname);
    props.put("otype", otype);
    props.put("event", operation);
    props.put("cancelURL", this.getSearchRedisplayUrl(pageInfo));

    dataSource.getFaststartBean().refresh();
    String controllerURL = request.getContextPath() +"/console/database/storage/tablespace";
    String fsUrl = URLUtil.getURL(controllerURL, props);
    fsUrl = ParamUtil.appendParams(fsUrl, "target,type,cmeTarget,cmeType", request);

    setCachedObject(pageInfo,
                     "oracle.sysman.db.adm.stg.TablespaceController",
                     "objectSearchBean",
                     dataSource);

    return new PageForward(fsUrl, true);
  }
}
