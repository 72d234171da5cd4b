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

public class DatabaseObjectsSearchController
  extends
    DBController
{

  //-----------------------------------------------------------------------
  // Constants  
  //-----------------------------------------------------------------------

  protected static final int OBJECT_TYPE_OFFSET_FROM_NAME = 1;
  protected static final String SELECT_SCHEMA_PAGE = "/database/selectSchema";
  protected static final String DBOBJECT_LIST_PAGE = "/database/dbObjectsList";

  public static final String SEARCH_BEAN = "objectSearchBean";
  public static final String SEARCH_BEAN_OTYPE = "objectSearchBeanOtype";
  public static final String SEARCH_LIST_BEAN = "DBObjectsList";
  public static final String SELECT_SCHEMA_BEAN = "selectSchemaBean";
  public static final String SEARCH_CRITERIA = "searchCriteria";
  private static final String TABLE_SPACE_SUMMARY_BEAN = "tableSpaceSummaryBean";

  private static final String TBLSPACE_MONTHLY_SPACE_USAGE_LINK = "tbspMonthlySpaceUsageLink";
  private static final String TBLSPACE_DAILY_SPACE_USAGE_LINK = "tbspDailySpaceUsageLink";
  private static final String TBLSPACE_DAILY_SPACE_USAGE_REPORT_NAME = "Database Space Usage Report";
  private static final String TBLSPACE_MONTHLY_SPACE_USAGE_REPORT_NAME = "Database Tablespace Monthly Space Usage Report";
  
  private static final String IS_TABLE_SPACE_SUMMARY = "isTableSpaceSummary";  
  private static final String IS_NOT_RACINST = "isNotRacinst";  
  private static final String IS_CONTAINER_SCOPE = "isContainerScope";


  public final static String SEARCH_PG_REDISPLAY =
  			"/console/database/databaseObjectsSearch?event=redisplay";
  public final static String SEARCH_PG_DISPLAY =
    		"/console/database/databaseObjectsSearch?event=search";

  public final static String DB_PARAMS =
		  "target,type,cmeTarget,cmeType";
  
  public final static String SEARCH_PG_PARAMS =
		  "target,type,cmeTarget,cmeType,objectType,otype";
  
  

  private static String sNonOlapMessageType = "info";

  //-----------------------------------------------------------------------
  // Variables
  //-----------------------------------------------------------------------

  private static final String DO_DELETE_CACHE_KEY= "doDelete_REDIRECT";
  private static final String SWITCH_CACHE_KEY= "switchObjectType_REDIRECT";
  private static final String[] attribNames = { "info", "errors"};
  private static final List <String> attribsList = Arrays.asList(attribNames);
  /**
   * The object types in this set are handled by redirecting, rather than being shown through this
   * search page.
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

  boolean                       m_bShowResults  = true;

  private static Logger         s_log         = Logger.getLogger(DatabaseObjectsSearchController.class,
                                                                        null);

  private static HashMap<String, String> m_pdbHash = null;
  private static final Category m_logger = Category.getInstance("em.jobs");
  
  //common object types
  protected static final String USER_OTYPE = "user";
  protected static final String ARCHIVELOG_OTYPE = "archivelog";
  protected static final String REDOLOG_OTYPE = "redolog";
  protected static final String DATAFILE_OTYPE = "datafile";
  protected static final String RBSEGMENT_OTYPE = "RB_SEGMENT";
  protected static final String TABLESPACE_OTYPE = "tablespace";
  protected static final int S_PDB_INDEX = 0;

  /** Returns default help topic */
  protected String getDefaultHelpTopic(PageInfo pageInfo) {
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
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String source = request.getParameter("source");
    String otype = request.getParameter("otype");

    Object bean = null;

    // A missing, blank, "objectsTwoDUIDataSource" or "tableSpaceSummaryList" source all resolve to
    // the object search bean. "schemaDataSource" resolves to the schema selection bean, and any
    // other source leaves the result null.
    if(source == null || source.trim().equals("")
            || source.equals("objectsTwoDUIDataSource")
            || source.equals("tableSpaceSummaryList")) {
         DBObjectsDataSource searchBean = (DBObjectsDataSource)getCachedObject(
                pageInfo, SEARCH_BEAN);
        if (searchBean == null) {
            searchBean = new DBObjectsDataSource();
            EMConnection conn = null;
            PreparedStatement stmt = null;
            ResultSet result = null;
            String sessionTimeZone = null;
            // The session time zone is taken from the database time zone, so time values read
            // through this connection match the database. If the query fails, the exception is
            // swallowed, and the connection is still stored on the bean.
            try {
                conn = getEMConnection(pageInfo);
                stmt = conn.prepareStatement("select dbtimezone from dual");
                result  = stmt.executeQuery();
                if(result.next())
                {
                sessionTimeZone = result.getString(1);
                }
                // When the query returns no row, sessionTimeZone stays null and null is passed to
                // setSessionTimeZone.
                conn.setSessionTimeZone(sessionTimeZone);
            } catch (SQLException sql) {
            } finally { JDBCUtil.close(stmt, result); }
            searchBean.setEMConnection(conn);
            // The token defaults to a single space when the session has no security context, so
            // the bean never receives a null token.
            String xsrfToken = " ";
            EMSecurityContext securityContext = EMServletUtil.getEMSecurityContext(request.getSession());
            if(securityContext != null)
                xsrfToken = securityContext.getInternalID();
            searchBean.setXsrfToken(xsrfToken);
            // The new bean is cached only after its connection and token are set. Later requests
            // reuse it and refresh only the request, locale and page info below.
            setCachedObject(pageInfo, SEARCH_BEAN, searchBean);
        }
        searchBean.setRequest(request);
        searchBean.setLocale(NLSUtil.getClientLocale(request));
        searchBean.setPageInfo(pageInfo);
        
        //retrieve the bean if it is a tablespace
        if(searchBean != null && "TABLESPACE".equals(otype))
        {
        	// The Faststart bean is built once per cached search bean. On later tablespace
        	// requests only the selected tablespace name is updated from the search bean's current
        	// object name.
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
        // On a redisplay event, a non-empty Faststart message becomes an info or error box, chosen
        // by the outcome of the last operation, and the bean is then refreshed. The error text
        // appends the exception message, so a failed operation is expected to carry an exception.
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
					errors.put("mainText", fsBean.getLocalizedMessage() + ": " + fsBean.getException().getMessage());
					request.setAttribute("errors", errors);
		        }
			}			
			fsBean.refresh();
        } else if (fsBean != null && !fsBean.isValid())
        {	
        	Hashtable errors = new Hashtable();
			errors.put("titleText", NLSUtil.getBundle(DBObjectMsg.class.getName(), request).getString("ERROR"));
			errors.put("mainText", fsBean.getLocalizedMessage());
			request.setAttribute("errors", errors);        	
        }
                
        bean = searchBean;
    } else if (source.equals("schemaDataSource")){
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
        HttpServletRequest request = pageInfo.getServletRequest();
        String source = request.getParameter("source");
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        String loggedInUser = getLoggedInUserName(pageInfo);
        DBObjectsOperationsChoiceInfo choiceBean = null;

        if (source == null || source.trim().equals("") || source.equals("objectsTwoDUIDataSource")
            || source.equals("tableSpaceSummaryList"))
        {
            // getBean returns null when source is "schemaDataSource" or any other unmatched value,
            // but this branch only runs for the same source values that make getBean return the
            // cached DBObjectsDataSource, so the cast and dereference see a non-null bean.
            DBObjectsDataSource searchBean = (DBObjectsDataSource) getBean(pageInfo);
            String real_otype = searchBean.getObjectType();

            // The cache key joins target, target type, logged-in user and object type with "@@",
            // so each user gets one choice bean per object type on each target. For example,
            // target "orcl", type "oracle_database", user "SYSTEM" and object type "TABLE" give
            // "orcl@@oracle_database@@SYSTEM@@TABLE@@operationsChoiceBean".
            String key = target + "@@" + type + "@@" + loggedInUser + "@@"
                + real_otype + "@@" + "operationsChoiceBean";

            choiceBean = (DBObjectsOperationsChoiceInfo) getCachedObject(
                pageInfo, this.getClass().getName(), key);
            if (choiceBean != null)
            {
                // A cached choice bean is re-pointed at the current search bean and the current
                // client locale before reuse, so a bean built on an earlier request does not keep
                // stale state.
                choiceBean.setMainObjectBean((DBObjectsDataSource) getBean(pageInfo));
                /* update the locale whenever the page gets refreshed */
                choiceBean.setLocale(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
                return choiceBean;
            }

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
      super.setRequestAttributes(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();

      String pageName = pageInfo.getFileName();
      if (pageName != null)
      {
          if (pageName.equals("/database/confirmationWithOptions") 
          		|| pageName.equals("/database/xdb/schema/deletePage"))
          {
              // The object bean for the delete pages is read from the cache under an empty group.
              // Only Table and XMLSchemaObject instances are exposed, and each is tagged with its
              // object type.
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
                  DBObjectsDataSource bean = (DBObjectsDataSource) getBean(pageInfo);
                  // if(maxRow exceed then append the message on info attribute)
                  if(bean != null && bean.isExceedMaxRowCount())
                  {   
                      String event = Em2goUtil.getParameterFromRequest(request, "event");
                      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                      MessageFormat msgFmt = new MessageFormat(rb
                          .getString((event != null && event.equalsIgnoreCase("sort")) ? "LRS_SORTING_REFINE"
                              : "LRS_REFINE"), NLSUtil.getClientLocale(request));
                      Object[] args = {""+bean.getMaxRowCount()};
                      String search_info = msgFmt.format(args);
                      Object obj =  request.getAttribute("info");
                      // If an info box already exists, the hint is added to it under the tip label
                      // rather than replacing it. Otherwise a new info box is created with the
                      // information title.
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

      request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
      request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(
          DBObjectMsg.class.getName(), request)));

      Object msg;
      // A cached message is moved into the request and then cleared from the cache, so it is shown
      // on one page render only.
      if ((msg = getCachedObject(pageInfo, sNonOlapMessageType)) != null)
      {
          request.setAttribute(sNonOlapMessageType, msg);
          request.setAttribute("messageType", sNonOlapMessageType);
          // this is used to set the message just once.
          setCachedObject(pageInfo, sNonOlapMessageType, null);
      }

      // Set the attributes for the UIX page.
      request.setAttribute("destination", "/console/database/" +this.getControllerString());
      // The schema list of values returns to the object list page through the "selectSchema"
      // event, which fills the "schemaName" field.
      setModalLOVDest(pageInfo, "schemalovdest", "schemaName", getControllerString(), "selectSchema", "/database/dbObjectsList", null,
              "callBackLov");
  }
  /*
   * Returns the controller string of the database search subtask
   */
  public String getControllerString(){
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
      HttpServletRequest request = pageInfo.getServletRequest();
      String url = super.getLOVDestUrl(pageInfo, baseUrl, event, destPageName, uniqueParams);

      // The objectType request parameter is carried into the list-of-values return URL, so the
      // search keeps its object type after a selection.
      String objectType = request.getParameter("objectType");
      if (objectType != null)
          url = appendURLParam(url, "objectType", objectType);

      return url;
  }
}
