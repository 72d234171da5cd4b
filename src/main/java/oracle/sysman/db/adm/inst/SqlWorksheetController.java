/*
 * Runs a browser SQL worksheet page. Each request finds a per-session worksheet bean stored under
 * the bean name plus the target name and type, connects it to the page's database connection and
 * to a separate worksheet connection, and sends the "event" parameter to a handler. Handlers
 * execute, format or cancel SQL, edit binding variables, switch result tabs, or load SQL text from
 * a host file, a browser upload, a SQL detail page or a tuning set. handleEvent runs first: it
 * handles multipart uploads, cluster instance switches and first entries without planHashValue,
 * each of which it redirects or handles directly, and handleRequest streams CSV exports before any
 * of that. Many handlers end by setting a PageForward to a doLoad URL that carries sql_id,
 * planHashValue and childNumber, so the page redraws from the cached bean.
 */
package oracle.sysman.db.adm.inst;

import java.beans.IntrospectionException;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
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
import javax.xml.bind.DatatypeConverter;

import oracle.cabo.share.util.MultipartFormHandler;
import oracle.cabo.share.util.MultipartFormItem;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.provcommon.api.HostAdminUtils;
import oracle.sysman.emSDK.core.eml.rsc.target.MultiTargetMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.rfs.RfsMsgBean;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.sqlset.SqlSet;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.TargetAuthUtils;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.sql.BindingVariablesDS;
import oracle.sysman.emo.perf.bean.sql.SQLDetail;
import oracle.sysman.emo.perf.bean.sql.SQLDetailUI;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;
import oracle.sysman.emo.perf.bean.sql.SqlWorksheet;
import oracle.sysman.emo.perf.bean.sql.SqlWorksheetResultDS;
import oracle.sysman.emo.perf.bean.sql.SqlWorksheetUI;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

/**
 * Request controller for SQL Worksheet page
 */
public class SqlWorksheetController extends SqlDetailController
{
	
	/**
	 * Builds the navigator path for this page. Returns null.
     */
    public Link []getNavigatorPath(PageInfo pageInfo) 
    {
        // No navigator path is built for this page, so callers get null rather than an empty
        // array.
        return null;
    }
    /**
     * Gets the default page name of this page. 
     */
    public String getDefaultPage(PageInfo pageInfo) 
    {
        return "/database/instance/sql/worksheet";
    }

    /**
     * Returns the default bean key for this page.
     */ 
    protected String getDefaultBeanName(PageInfo pageInfo) 
    {
        // Delegates to the static form so that static helpers such as closeStatementAndResultSet
        // can build the same session key without a PageInfo.
        return getDefaultBeanName();
    }

    protected static String getDefaultBeanName()
    {
        // This name is the first part of every session key built by setCachedObject and
        // getCachedObject.
        return SQLWORKSHEET_BEAN;
    }

    /**
     * Return the bean class associated with this controller.
     */
    public Class getBeanClass(PageInfo pageInfo) 
    {
        // getBean instantiates this class reflectively and casts the result to SQLDetailUI, so the
        // returned class must extend it.
        return getBeanClass();
    }

    public Class getBeanClass() 
    {
        return SqlWorksheetUI.class;
    }

    /**
     * Resets the bean associated with this page. Does nothing here.
     */
    protected void resetBean(PageInfo pageInfo) {}

    /**
     * getPopupLink places the built URL between these two pieces, which makes it the first,
     * single-quoted argument of a JavaScript window.open call that opens a resizable 400x150
     * dialog and passes myCallBack.
     */
    private static String popupLoadFromFileLinkPre = "window.open('";
    private static String popupLoadFromFileLinkPost = 
 			"','LoadFromFileWindow','resizable=yes,height=150,width=400,location=no',true,'dialog',myCallBack);";

    /**
     * Builds the launch link for the load-from-file dialog: it points at LOAD_FROM_FILE_PATH with
     * event=launch and navigation turned off, copies the target and container parameters from the
     * current request, and wraps the result in the window.open script.
     */
    public String getPopupLink(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        HashMap props = new HashMap();
    	props.put("event", "launch");
    	props.put("noframe", "true");
    	props.put("_em.noNav", "true");
        props.put("executeApp", "executeSQL");
        props.put("ctxType", "Database");        
    	
        String url = popupLoadFromFileLinkPre +
        URLUtil.getURL(request.getContextPath() + request.getServletPath() + 
                   LOAD_FROM_FILE_PATH, props, null, true);
		// copy target and type parameters from the request
		url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
        url = ParamUtil.appendParams(url, "cmeTarget,cmeType", request);       
		url += popupLoadFromFileLinkPost;

    	return url;
    }
    
    /**
     * Returns the session's worksheet bean for the request's target and type, creating it if
     * needed. On a miss it builds the bean, copies request properties into it, sets the version
     * and database connection, stores a form token, opens the worksheet connection and, for a
     * consolidated database, records the current container name. On a hit it reopens a missing
     * worksheet connection and reattaches the database connection when it differs. Setup failures
     * are only logged, so callers can receive a partly set-up bean.
     */
    protected Object getBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        request.getSession(true);

        SQLDetailUI object =
            (SQLDetailUI) getCachedObject(pageInfo, getDefaultBeanName());
        SqlWorksheet bean =  null;
        EMConnection sqlWorksheetConn = null;
        if (object == null) 
        {

            try 
            {
                // newInstance runs before anything that can fail later in the block, so object is
                // non-null from this point even if a later step throws.
                object = (SQLDetailUI) getBeanClass().newInstance();
                setBeanProperties(pageInfo, object);
                EMConnection conn = getDBConnection(pageInfo);
                // The version is set only when a connection exists, but setupConnection below is
                // called with the connection even when it is null.
                if (conn != null)
                    object.initVersion(conn);
                bean = (SqlWorksheet) object.getSQLDetail();
                bean.setupConnection(conn);
                                                
                // Without a security context the token stays a single space. With one, it is the
                // context's internal ID, which is the value onExecuteSelectedSQL later validates
                // against the submitted form.
                String xsrfToken = " ";
                EMSecurityContext securityContext = EMServletUtil.getEMSecurityContext(request.getSession()); 
                if (securityContext != null)
                {
                	xsrfToken = securityContext.getInternalID();    		
                }	
                bean.setXsrfToken(xsrfToken);	
                // The worksheet connection is kept apart from getDBConnection's connection.
                // Executed SQL and the session-detail link both use this one.
                sqlWorksheetConn = getSQLWorksheetEMConnection(request);
                bean.setSQLWorksheetConnection(sqlWorksheetConn);
                
                // Check if this is a consolidated database, then set containerName				
                bean.setContainerName(null);
                // The attribute is set by setRequestAttributeTarget, which handleEvent calls
                // before delegating to the parent. The container name is read from the worksheet
                // connection, not from the request.
                if ((Boolean) request.getAttribute("isConsolidatedDB"))
                {
    				bean.setContainerName(SqlUtil.getCurrentPDBName(sqlWorksheetConn));
                }    				                
            } 
            catch (Exception e) 
            {
                if (s_log.isEnabledFor(Log4jLevel.ERROR))
                     s_log.error(e, e);
            }
            // A bean whose setup failed partway is still cached; the else branch below then
            // repairs its connections on later requests.
            if (object != null)
                setCachedObject(pageInfo, getDefaultBeanName(), object);
        }
        else
        {
        	bean = (SqlWorksheet) object.getSQLDetail();
        	sqlWorksheetConn = bean.getSQLWorksheetConnection();
        	try
        	{
        		// A null worksheet connection, for example after handleEvent cleared it on an
        		// entry without planHashValue, is replaced here, and the container name is
        		// recomputed from the new connection.
        		if (sqlWorksheetConn == null)
        		{
        			sqlWorksheetConn = getSQLWorksheetEMConnection(request);
        			bean.setSQLWorksheetConnection(sqlWorksheetConn);
        			// Check if this is a consolidated database, then set containerName				
                    bean.setContainerName(null);
                    if ((Boolean) request.getAttribute("isConsolidatedDB"))
                    {
        				bean.setContainerName(SqlUtil.getCurrentPDBName(sqlWorksheetConn));
                    }    				                        			
        		}
        		// The comparison is by reference. Any request whose getDBConnection result is a
        		// different object reinitializes the version and reattaches the connection, even
        		// if both point at the same database.
        		if ((object.getConnection() == null) || (object.getConnection() != getDBConnection(pageInfo)))
        		{
                    EMConnection conn = getDBConnection(pageInfo);
                    if (conn != null)
                        object.initVersion(conn);
                    bean.setupConnection(conn);
        		}
        	}
        	catch(Exception e)
        	{
        		if (s_log.isEnabledFor(Log4jLevel.ERROR))
                    s_log.error(e, e);        	
        	}
        }
        
        return object;
    }
    /**
     * Copies form fields into the worksheet bean and its binding-variable table before the parent
     * processes the form. Any conversion error stops processing, and the error table is returned
     * without calling the parent.
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable errors = new Hashtable();
        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);
        setBeanProperties(pageInfo, bean);

        String event = request.getParameter("event");
        request.getParameter("scrollPos");

        // The doLoad URLs this class builds carry only navigation parameters, so the
        // checkbox-aware pass is skipped for them and the three checkbox settings keep their
        // cached values.
        if (!"doLoad".equals(event))
        {
            Vector checkboxNames = new Vector();
            checkboxNames.add(USE_BINDING_VARIABLE);
            checkboxNames.add(AUTOCOMMIT);
            checkboxNames.add(SELECT_ONLY_MODE);
            BeanUtils.setPropertiesFromRequest
                (bean, request, errors, checkboxNames);
        }

        BindingVariablesDS ds = bean.getBindingVariablesDS();
        // Binding-variable rows are always copied, doLoad or not, and their errors go into the
        // same table as the bean's.
        BeanUtils.setPropertiesFromRequest(ds, request, errors);

        if (errors != null && !errors.isEmpty())
        {
            return errors;
        }
        return super.onSubmitForm(pageInfo);
    }

    /**
     * Overridden as a no-op so that the parent's check on SQL text is never run for worksheet
     * requests.
     */
    protected void checkSQLTextAvailability(PageInfo pageInfo) 
    {
        /* do nothing here */
    }

    /**
     * Handles table paging. The "source" parameter names a data source, which getSourceObject
     * resolves. For the result table, value "all" shows every row from index 0. Any other value is
     * a 1-based row number: value "21" sets the first visible row to 20 and asks the worksheet to
     * go to row 20. The result table returns without calling the parent; the binding table resets
     * its selection and then falls through to the parent.
     */
    protected void onGoto(PageInfo pageInfo) throws ServletException,
                                                          IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        try 
        {
            String source = request.getParameter("source");
            // in em2go, the source is read through Em2goUtil
            if(EMServletUtil.isEm2goApp(request))
            {
            
                 source =  Em2goUtil.getParameterFromRequest(request, "source");
             }
         
            // Without a source there is nothing to page, so the request ends with no forward.
            if (source == null || source.equals(""))
            return;

            Object sourceObject = getSourceObject(pageInfo, source);
            if (sourceObject != null) 
            {
                if (sourceObject instanceof SqlWorksheetResultDS) 
                {
                    SqlWorksheetResultDS tableUIDataSource =
                        (SqlWorksheetResultDS) sourceObject;
                    String value = request.getParameter("value");
                    // in em2go, the value is read through Em2goUtil
                    if(EMServletUtil.isEm2goApp(request))    
                    {
                        value =  Em2goUtil.getParameterFromRequest(request, "value");
                    }
                    if (value == null || value.equals(""))
                        return;
                    if (value.equals("all")) 
                    {
                        tableUIDataSource.setIndexOfFirstVisibleRow(0);
                        tableUIDataSource.setShowAll("yes");
                    }
                    else
                    {
                        // A non-numeric value makes parseInt throw; the catch below logs that and
                        // rethrows it as a ServletException.
                        int rowIndex = Integer.parseInt(value) - 1 ;
                        tableUIDataSource.setIndexOfFirstVisibleRow
                            (rowIndex);
                        tableUIDataSource.setShowAll("no");
                        SqlWorksheetUI uibean =
                            (SqlWorksheetUI) getBean(pageInfo);
                        SqlWorksheet bean = (SqlWorksheet) uibean.getSQLDetail();
                        bean.gotoRow(rowIndex);
                    }
                    return;
                }
                else if (sourceObject instanceof BindingVariablesDS) 
                {
                    BindingVariablesDS ds = (BindingVariablesDS) sourceObject;
                    // The binding table's selection goes back to its first row before the parent
                    // handles the paging.
                    ds.setSelectedIndex(0);
                }
                super.onGoto(pageInfo);
            }
        } 
        catch (Exception e) 
        {
            logException(e);
            throw new ServletException(e.toString());
        }
    }

    /**
     * Stops the running statement, then redirects to a doLoad of the worksheet that carries the
     * statement's identifiers. It returns null because the page forward is already set.
     */
    protected String onCancelExecution(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);
        SqlWorksheet sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();

        sqlWorksheet.cancelExecution();
        HashMap props = new HashMap();
        props.put("sql_id", sqlWorksheet.getSqlId());
        props.put("planHashValue", sqlWorksheet.getPlanHashValue());
        props.put("childNumber", sqlWorksheet.getChildNumber());
        props.put("event", "doLoad");

        String url =
            URLUtil.getURL(request.getContextPath() +
                           request.getServletPath() + getURLPath(), props, null,
                           true);
		// copy target and type parameters from the request
		url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
        url = ParamUtil.appendParams(url, "cmeTarget,cmeType", request);        
		setPageForward(pageInfo, new PageForward(url, true));
        return null;
    }

    /**
     * Runs the selected SQL. The form's token parameter must match the session security context's
     * internal ID. If it does not, an error goes on the request and the page is shown again
     * without executing. When no security context exists, the check is skipped. On success the
     * request redirects to a doLoad URL, so a browser refresh reloads the results instead of
     * running the SQL again.
     */
    protected String onExecuteSelectedSQL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        EMSecurityContext securityContext = EMServletUtil.getEMSecurityContext(request.getSession()); 
        if (securityContext != null) 
        {
            String timecoffID = request.getParameter(securityContext.getXSRFFormParamName());
            boolean validatetimecoff = securityContext.validateInternalID(timecoffID);
            if (!validatetimecoff)
            {
                ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                Hashtable errors = new Hashtable();
                errors.put("titleText", rb.getString("SQL_ERROR"));
                errors.put("mainText", rb.getString("UNAUTHORIZED_OP_ERR"));
                request.setAttribute("errors", errors);
                return getDefaultPage(pageInfo);            
            }
        }
        
        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);
        SqlWorksheet sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();

        // UI state is cleared before execution so nothing from the previous run is shown next to
        // the new results.
        bean.resetAllStates();

        try 
        {
        	// The login client ID is handed to the worksheet before each execution.
        	sqlWorksheet.setClientId(LoginUtil.getClientId(request));
            sqlWorksheet.executeSelectedSQL();
            // For a consolidated database, refresh the container name
            // from the worksheet connection
            
            if((Boolean) request.getAttribute("isConsolidatedDB"))
            {
                // The container name is read again after the statement runs, so the shown name
                // follows whatever container the worksheet connection is in afterwards.
                sqlWorksheet.setContainerName(SqlUtil.getCurrentPDBName(sqlWorksheet.getSQLWorksheetConnection()));
            }    		
        } 
        catch (SQLException e) 
        {
            // A SQL failure is shown as a database error on the same page, with no redirect, so
            // the entered text stays visible.
            setDBError(e.getMessage(), pageInfo);
            return getDefaultPage(pageInfo);
        }       
        
        HashMap props = new HashMap();
        props.put("sql_id", sqlWorksheet.getSqlId());
        props.put("planHashValue", sqlWorksheet.getPlanHashValue());
        props.put("childNumber", sqlWorksheet.getChildNumber());
        props.put("event", "doLoad");
        String url =
            URLUtil.getURL(request.getContextPath() +
                           request.getServletPath() + getURLPath(), props, null,
                           true);
        // copy target and type parameters from the request
		url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
        url = ParamUtil.appendParams(url, "cmeTarget,cmeType", request);        
		setPageForward(pageInfo, new PageForward(url, true));
        return null;
    }

    /**
     * Formats the selected SQL text and redirects to doLoad. A null sql_id is sent as "-1", which
     * setRequestAttributes treats as "no statement" and for which it builds no tuning or detail
     * links.
     */
    protected String onFormatSelectedSQL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);
        SqlWorksheet sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();

        sqlWorksheet.formatSelectedSQL();

        HashMap props = new HashMap();
        props.put("sql_id", sqlWorksheet.getSqlId() == null ? "-1" : sqlWorksheet.getSqlId());
        props.put("planHashValue", sqlWorksheet.getPlanHashValue());
        props.put("childNumber", sqlWorksheet.getChildNumber());
        props.put("event", "doLoad");
        String url =
            URLUtil.getURL(request.getContextPath() +
                           request.getServletPath() + getURLPath(), props, null,
                           true);
        // copy target and type parameters from the request
        url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
        url = ParamUtil.appendParams(url, "cmeTarget,cmeType", request);
		setPageForward(pageInfo, new PageForward(url, true));
        return null;
    }

    protected String onAddBindingVariable(PageInfo pageInfo)
    {
        pageInfo.getServletRequest();

        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);
        SqlWorksheet sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();

        BindingVariablesDS bds = bean.getBindingVariablesDS();
        // Each click appends five empty binding-variable rows. The page is returned directly
        // instead of through a redirect.
        bds.addRows(5);

        return getDefaultPage(pageInfo);
    }

    protected String onRemoveBindingVariable(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);
        SqlWorksheet sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();
        BindingVariablesDS bds = bean.getBindingVariablesDS();

        // The row index comes from the binding table's selection parameter. If it is missing,
        // parseInt throws NumberFormatException, which passes up to the caller.
        int rowIndex =
            Integer.parseInt
            (request.getParameter("bindingVariablesDS:selected"));

        // The table removes the row at the 0-based index that the selection parameter submitted.
        bds.removeRowAt(rowIndex);

        return getDefaultPage(pageInfo);
    }

    protected String onMoveUpBindingVariable(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);
        SqlWorksheet sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();
        BindingVariablesDS bds = bean.getBindingVariablesDS();

        int rowIndex =
            Integer.parseInt
            (request.getParameter("bindingVariablesDS:selected"));

        // The selected row swaps with the one above it. The table itself handles the limits, such
        // as index 0.
        bds.moveUp(rowIndex);

        return getDefaultPage(pageInfo);
    }

    protected String onMoveDownBindingVariable(PageInfo pageInfo) 
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);
        SqlWorksheet sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();
        BindingVariablesDS bds = bean.getBindingVariablesDS();

        int rowIndex =
            Integer.parseInt
            (request.getParameter("bindingVariablesDS:selected"));

        // This is the mirror of the move-up handler and uses the same selection parameter.
        bds.moveDown(rowIndex);

        return getDefaultPage(pageInfo);
    }

    /**
     * Redirects to the file-loading page with event=doLoad, the host last used for a host file (if
     * any), and the target to read from. For a pluggable database, the container comes from
     * cmeTarget/cmeType or, failing that, from the session's PDB container cache. The original
     * target is then sent as pmeTarget/pmeType and the container becomes target/type. If no
     * container name is found, neither target nor type is sent.
     */
    protected String onLoadFromFile(PageInfo pageInfo) 
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);
        SqlWorksheet sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();

        HashMap props = new HashMap();
        props.put("event", "doLoad");
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        
        // onLoadFromHostOK stores this host name, so a second load from the host file defaults to
        // the same host.
        String hostName = sqlWorksheet.getSelectedHostName();
        if (hostName != null)
        {
            props.put("hostName", hostName);
        }
        
        
        if (isPDB()){
            
            String pdbName = request.getParameter("cmeTarget");
            String pdbType = request.getParameter("cmeType");
                       
            // fall back to the current container from the PDB cache
            if (pdbName == null || pdbType == null){            
                HttpSession session = request.getSession();
                PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
                PluggableDB curPDB = pdbCache.getCurrentContainer(targetName, targetType);
                
                if (curPDB != null){
                    pdbName = curPDB.getTargetName();
                    pdbType = curPDB.getTargetType();
                }
            }
            
            // A blank container name counts as none, so the redirect then carries no target or
            // type at all.
            if (pdbName != null && pdbName.trim().length() > 0){
               
                props.put("pmeTarget", targetName);
                props.put("pmeType", targetType);
               
                props.put("target", pdbName);
                props.put("type", pdbType);    
            }   
        }else {
            
            props.put("target", targetName);
            props.put("type", targetType);             
        }        
        
        
        // This URL is an absolute path, not one built from the request's context path like the
        // other redirects.
        String url = URLUtil.getURL("/em/faces/db-sqlworksheet-file", props);
        setPageForward(pageInfo, new PageForward(url, true));
        return null;        
    }

    protected String onRemoveAllBindingVariables(PageInfo pageInfo)
    {
        pageInfo.getServletRequest();

        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);
        SqlWorksheet sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();
        BindingVariablesDS bds = bean.getBindingVariablesDS();

        // All binding-variable rows are cleared at once, and the page is redisplayed without a
        // redirect.
        bds.removeAllRows();

        return getDefaultPage(pageInfo);
    }


    /**
     * Adds the worksheet's links after the parent's attributes. For a real statement (sql_id
     * present and not "-1") it builds tuning, SQL detail and SQL repair links. It then adds a
     * session link: top sessions for a rac_database target, or otherwise the details of the
     * worksheet connection's own database session, reopening that connection if it is null or
     * closed. Each link is wrapped as javascript:openURLInOpener('...').
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        super.setRequestAttributes(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        
        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);
        SqlWorksheet sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();

        String targetName = sqlWorksheet.getTargetName();
        String targetType = sqlWorksheet.getTargetType();

        String sqlId = sqlWorksheet.getSqlId();

        if (sqlId != null && !sqlId.equals("-1"))
        {
            HashMap props = new HashMap();
            props.put("sql_id", sqlWorksheet.getSqlId());
            props.put("planHashValue", sqlWorksheet.getPlanHashValue());
            props.put("childNumber", sqlWorksheet.getChildNumber());
            // The tuning link goes back to this worksheet path with the tuning event. The detail
            // link below uses doLoad on the SQL detail page, and the repair link uses
            // event=wrongresult on the sqldiag page.
            props.put("event", SQL_TUNING_EVENT);

            String url = null;
            if (!sqlWorksheet.getSqlId().equals("-1"))
            {
                url = URLUtil.getURL(request.getContextPath() +
                           request.getServletPath() + getURLPath(), props, null,
                           true); 
                url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);   
            }
            request.setAttribute(SQL_TUNING_URL, 
                                 "javascript:openURLInOpener('" + url + "')");
            props = new HashMap();
            props.put("sql_id", sqlWorksheet.getSqlId());
            props.put("planHashValue", sqlWorksheet.getPlanHashValue());
            props.put("childNumber", sqlWorksheet.getChildNumber());
            props.put("event", "doLoad");

            HashMap props2 = new HashMap();
            props2.put("sql_id", sqlWorksheet.getSqlId());
            props2.put("planHashValue", sqlWorksheet.getPlanHashValue());
            props2.put("childNumber", sqlWorksheet.getChildNumber());
            props2.put("event", "wrongresult");

            url = null;
            String url2 = null;
            if (!sqlWorksheet.getSqlId().equals("-1"))
            {
                url = URLUtil.getURL(request.getContextPath() +
                           request.getServletPath() + "/database/instance/sqlDetail", props, null, true);
                url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
                url2 = URLUtil.getURL(request.getContextPath() +
                           request.getServletPath() + "/database/instance/sqldiag",
                           props2, null, true); 
                url2 = ParamUtil.appendParams(url2, "target,type,cmeTarget,cmeType", request);      
            }                       
            request.setAttribute(SQL_DETAILS_URL, 
                                 "javascript:openURLInOpener('" + url + "')");
            request.setAttribute(SQL_REPAIR_URL, 
                                 "javascript:openURLInOpener('" + url2 + "')");
        }
        // The type parameter must be present here, because equalsIgnoreCase is called on it
        // directly.
        String type = request.getParameter("type");
        boolean isRac = type.equalsIgnoreCase("rac_database");
        
        String url = null;
        if (isRac)
        {
        	// A cluster database has no single worksheet session to show, so the link opens the
        	// top-sessions page for the whole target instead.
        	url = RacLinkingUtil.getTopSessionsURL(request.getContextPath(), "doLoad", targetName,
           	 targetType);
        }
        else
        {
        	EMConnection sqlwConn = sqlWorksheet.getSQLWorksheetConnection();
        	try
        	{
        		// A closed or missing worksheet connection is replaced before its SID and serial
        		// number are read. Otherwise the session link would point at a session that no
        		// longer exists.
        		if(sqlwConn == null ||  sqlwConn.isClosed())
        		{
        			sqlWorksheet.clearSQLWorksheetConnection();
        			sqlwConn = getSQLWorksheetEMConnection(request);
        			sqlWorksheet.setSQLWorksheetConnection(sqlwConn);
        		}
        	}
        	catch(SQLException e)
        	{
    	        if (s_log.isEnabledFor(Log4jLevel.DEBUG))
                {
    	        	s_log.error("Error while reestablish connection because it was null or closed. " + e, e);
                }
        	}
        	if (sqlwConn != null)
        	{
        		// The SID and serial number of the worksheet connection identify the database
        		// session that runs this user's SQL.
        		url = LinkingUtil.getSessionDetailsURL(request.getContextPath(), Integer.toString(sqlWorksheet.getSQLWorksheetConnection().getSID()),
        				Integer.toString(sqlWorksheet.getSQLWorksheetConnection().getSessionSerialNumber()), targetName, targetType);
        	}
        }               
        if (url!= null)
        {
        	request.setAttribute(SESSION_DETAILS_URL,
            "javascript:openURLInOpener('" + url + "')"); 
        } 
        
        // The help topic is set on every render, whether or not a statement is loaded.
        Help.setHelpTopic(request, "oemdba_consens_sql_worksheet_page");
    }

    /**
     * Copies navigation data one level deep: a single Link, each element of a Link array, and the
     * Link elements of a Vector are cloned. Other Vector elements are shared with the original,
     * and any other type is returned as it is.
     */
    private static Object cloneData(Object data)
    {
        Object newData = null;
        if (data instanceof Link)
            newData = ((Link) data).clone();
        else if (data instanceof Link[])
        {
            Link[] oldData = (Link[]) data;
            newData = new Link[oldData.length];
            for (int i = 0; i < oldData.length; i++)
                ((Link[]) newData)[i] = (Link) oldData[i].clone();
        }
        else if (data instanceof Vector)
        {
            Vector oldData = (Vector) data;
            newData = new Vector(oldData.size());
            for (int i = 0; i < oldData.size(); i++)
            {
                Object item = oldData.elementAt(i);
                if (item instanceof Link)
                    item = ((Link) item).clone();
                ((Vector) newData).addElement(item);
            }
        }
        else
            newData = data;
        return newData;
    }

    /**
     * Appends the SQL text of the statement cached by the SQL detail page, found under that
     * controller's bean key, to the worksheet's text box. It then redirects to doLoad with the
     * worksheet's sql_id and planHashValue, sending an empty string for a null value, and copies
     * pageNum so the same tab stays open.
     */
    protected String onDoLoadFromSQLDetail(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        SqlWorksheetUI uibean = (SqlWorksheetUI) getSQLDetailUIBean(pageInfo);
        SqlWorksheet bean = (SqlWorksheet) uibean.getSQLDetail();
        if (uibean != null)
        {
            SQLDetailUI sqlDetailUI =
                (SQLDetailUI) RootController.getCachedObject(pageInfo,
                                                             SqlDetailController.class.
                                                             getName(),
                                                             SqlDetailController.
                                                             getBeanKey(pageInfo));
            if (sqlDetailUI != null)
            {
                SQLDetail sqlDetail = sqlDetailUI.getSQLDetail();
                String sqlText = sqlDetail.getSqlText();
                bean.appendSQLTextInTextBox(sqlText);
            }
        }

        HashMap props = new HashMap();
        props.put("event", "doLoad");
        props.put("sql_id", bean.getSqlId() == null ? "" : bean.getSqlId());
        props.put("planHashValue", bean.getPlanHashValue() == null ? "" : bean.getPlanHashValue());
        String url =
            URLUtil.getURL(request.getContextPath() +
                           request.getServletPath() + getURLPath(), props, null,
                           true);
        // copy target and type parameters from the request
        url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType,pageNum", request);
        url = ParamUtil.appendParams(url, "cmeTarget,cmeType", request);
		setPageForward(pageInfo, new PageForward(url, true));
        return null;
    }

    /**
     * Appends every SQL text selected in the tuning set identified by the stsId parameter to the
     * text box, in array order. A set that is not cached, or a null selection, adds nothing. The
     * redirect carries no sql_id, so handleEvent's own defaults apply on the next request.
     */
    protected String onDoLoadFromSTS(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        SqlWorksheetUI uibean = (SqlWorksheetUI) getSQLDetailUIBean(pageInfo);
        SqlWorksheet bean = (SqlWorksheet) uibean.getSQLDetail();
        if (uibean != null)
        {
        	String id = request.getParameter("stsId");
            SqlSet sqlSet =
                (SqlSet) RootController.getCachedObject(pageInfo,
                                                        StsDetailsController.
                                                        class.getName(),
                                                        StsDetailsController.
                                                        getDefaultBeanName(id));
            if (sqlSet != null)
            {
            	String[] sqlTexts = sqlSet.getSelectedSqlTexts();
            	// The null test sits in the loop condition, so a null array simply ends the loop.
            	for(int i=0; sqlTexts != null && i < sqlTexts.length; i++)
            		bean.appendSQLTextInTextBox(sqlTexts[i]);
            }
        }

        HashMap props = new HashMap();
        props.put("event", "doLoad");
        String url =
            URLUtil.getURL(request.getContextPath() +
                           request.getServletPath() + getURLPath(), props, null,
                           true);
        // copy target and type parameters from the request
        url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType,pageNum", request);
        url = ParamUtil.appendParams(url, "cmeTarget,cmeType", request);
		setPageForward(pageInfo, new PageForward(url, true));
        return null;
    }

    /**
     * Redirects to the tab given by toPageNum and copies sql_id, planHashValue and childNumber, so
     * the new tab shows the same statement.
     */
    protected String onSwitchTab(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String toPageNum = request.getParameter(TO_PAGE_NUM);

        HashMap props = new HashMap();
        props.put(PAGE_NUM, toPageNum);
        props.put("event", "doLoad");
        String url =
            URLUtil.getURL(request.getContextPath() +
                           request.getServletPath() + getURLPath(), props, null,
                           true);
        // copy target, type and SQL parameters from the request
		url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType,sql_id,planHashValue,childNumber",
				request);
		url = ParamUtil.appendParams(url, "cmeTarget,cmeType", request);		
        setPageForward(pageInfo, new PageForward(url, true));
        return null;
    }

    /**
     * Decides the response before the parent's event dispatch. Multipart posts go to the upload
     * handler. switchRacInstance redirects to the chosen instance together with its cached
     * statement state. For a rac_database target an instance is picked: instId if given, otherwise
     * the first cluster member, replaced by the instance where sql_id ran if that can be found. A
     * request without planHashValue is redirected to itself with any new target and type,
     * sql_id=-1 when absent, and planHashValue=-1. Example: target=db1&type=rac_database with
     * members inst1 and inst2 and no sql_id becomes
     * target=inst1&type=oracle_database&sql_id=-1&planHashValue=-1.
     */
    protected PageForward handleEvent(PageInfo pageInfo) throws ServletException,
                                                                IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        request.getSession(true);
        String event = Em2goUtil.getParameterFromRequest(request, "event");
        String defaultBeanName = getDefaultBeanName();

        String target = null;
        String type = request.getParameter("type");
        HashMap props = new HashMap();
        Boolean switchTargetContainer = false;
		SqlWorksheetUI bean = null;
		SqlWorksheet sqlWorksheet = null; 

        if (MultipartFormHandler.isMultipartRequest(request)) 
        {
            // Multipart bodies are not read through getParameter, so they are dispatched before
            // any parameter-based logic runs.
            return handleMultipartRequest(pageInfo);
        }

        if ((event != null) && (event.equals("switchRacInstance")))
        {
            switchTargetContainer = true;
            target = request.getParameter("instance");
            
            // Clearing the attribute makes setRequestAttributeTarget look up the instance name
            // again, because it only does so when the attribute is null.
            request.setAttribute("instance", null);
            setRequestAttributeTarget(pageInfo, target, type);

            // The bean is looked up under the chosen instance's target, not the request's target
            // parameter, so the redirect carries that instance's last sql_id, plan, child and tab.
            bean = (SqlWorksheetUI) getCachedObject(pageInfo, defaultBeanName, target, type);

            if (bean != null) {
                sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();
                props.put("sql_id", sqlWorksheet.getSqlId());
                props.put("planHashValue", sqlWorksheet.getPlanHashValue());
                props.put("childNumber", sqlWorksheet.getChildNumber());
                props.put("pageNum", sqlWorksheet.getPageNum());
            }    
            props.put("event", "doLoad");
            props.put("target", target);
            props.put("type", type);
            String url =
                URLUtil.getURL(request.getContextPath() +
                               request.getServletPath() + getURLPath(), props, null,
                               true);
            return new PageForward(url, true);
        }   
		
		// pageNum defaults to the results tab when it is not in the request
        String pageNum = Em2goUtil.getParameterFromRequest(request, "pageNum");
        
        target = request.getParameter("target");
        setRequestAttributeTarget(pageInfo, target, type);        
                
        String instId = request.getParameter("instId");      
        String newType = null;
        String newTarget = null;
        String instanceName = null;
        
        if ((type != null) && type.equals("rac_database"))
        {
            String sqlId = request.getParameter("sql_id");
            if (instId != null && instId.length() > 0) 
            {
                // An explicit instance number wins: it is turned into the target name of that
                // instance, and any sql_id-based choice is skipped.
                newTarget = 
                    SqlUtil.getEMInstName(pageInfo, getEMConnection(pageInfo), 
                                           target, type, instId);
                newType = "oracle_database";
            }
            else 
            {
                Vector instances = ClusterUtil.getMembers(pageInfo, target, "rac_database");
                if (instances != null && instances.size() > 0)
                {
                    newTarget = (String) instances.elementAt(0);
                    newType = "oracle_database";
                }    
                // When a sql_id is given, the instance where it ran is looked up in the
                // repository. A match overrides the first-member default; an empty result keeps
                // that default.
                if (sqlId != null)
                {                
                    // find out what instance to go to
                    instanceName = SqlUtil.getCorrectInstance(sqlId, getEMConnection(pageInfo));
                    // then find out the target to go in the repository
                    String correctTarget = SqlUtil.getCorrectTarget(instanceName, ClusterUtil.getRepConnection(pageInfo));
                    if (correctTarget != null && !correctTarget.equals(""))
                    {
                        newTarget = correctTarget;
                        newType = "oracle_database";
                    }
                }
            }              
        }
        if (target != null && !target.equals(""))
        {
            bean = (SqlWorksheetUI) getCachedObject(pageInfo, getDefaultBeanName(), target, type);
            if (bean != null)
            {
                sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();
                // The page number defaults to "1", which is RESULTS_TAB.
                if (pageNum == null) {
                    pageNum = "1"; //default results tab                    
                }
                sqlWorksheet.setPageNum(pageNum);     
                // An entry without planHashValue always ends in the redirect below, so the
                // worksheet connection is dropped here. getBean opens a new one on the following
                // request.
                if (request.getParameter("planHashValue") == null)
                	sqlWorksheet.clearSQLWorksheetConnection();                
            }    
        }
        // without a plan hash value, redirect with default sql_id and planHashValue
        if (request.getParameter("planHashValue") == null)
        {
        	// The redirect reuses the incoming query string and changes only the first target= and
        	// type= matches. The target values are URL-encoded, so the match works on the query
        	// string as it was sent.
        	request.setAttribute("instance", null);
        	StringBuffer url = new StringBuffer(request.getContextPath() +
        			                                    request.getServletPath() + getURLPath());        
	        String queryString = request.getQueryString();
	        if (newTarget != null && queryString != null)
	        {
	            queryString = queryString.replaceFirst(Pattern.quote("target=" + URLUtil.encode(target)),
	                    Matcher.quoteReplacement("target=" + URLUtil.encode(newTarget)));
	        }
	        if (newType != null && queryString != null)
	        {
	            queryString = queryString.replaceFirst("type=" + type, "type=" + newType);
	        }
	         
	        url.append("?");
	        url.append(queryString);
	        // sql_id=-1 is added only when the request had none, but planHashValue=-1 is always
	        // added. That makes the redirected request take the parent's path instead of coming
	        // back here.
	        if (request.getParameter("sql_id") == null) 
	        {
	        	url.append("&");
	        	url.append("sql_id");
	        	url.append("=-1");	            	
	        }	
	        url.append("&");
        	url.append("planHashValue");
        	url.append("=-1");
	        return new PageForward(url.toString(), true);
		} 
        return super.handleEvent(pageInfo);
    }


    /**
     * Sends the text box contents as a downloadable .sql file named by getFileName. Any failure
     * puts an error table on the request. It returns null because the response body has already
     * been written.
     */
    protected String handleSaveToFile(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpServletResponse response = pageInfo.getServletResponse();

        request.getContentType();
        request.getHeader(CONTENT_DISPOSITION);

        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);
        
        try 
        {

            String fileName = getFileName(pageInfo) + ".sql";  
            String buffer = bean.getSqlTextUi();
            
            response.setContentType(CONTENT_TYPE);
            PrintWriter out = response.getWriter();

        	// The attachment header makes the browser save the text as a file rather than display
        	// it.
        	response.setHeader("Content-Disposition", "attachment;filename=" + fileName);            

            out.write(buffer);
            out.flush();
            out.close();
        } 
        catch (Exception e) 
        {
            String errorMessage = e.getMessage();
            // Put the error on the request
            Hashtable errors = new Hashtable();                
            errors.put("titleText", "error");
            errors.put("mainText", errorMessage);
            request.setAttribute("errors", errors);
        } 
        
        return null;
    }
    
	/**
	 * An export event is answered here with a CSV download and a null forward. Every other event
	 * goes through the parent's normal request handling, which in turn reaches handleEvent.
	 */
	public PageForward handleRequest(String path, Map properties, Map queryParams,
			ServletContext context, HttpServletRequest request, HttpServletResponse response) 
					throws IOException, ServletException {
		
	    String event = request.getParameter("event");
	    
	    if ("export".equals(event)) {
	        // Handle the export process directly
	        PageInfo pageInfo = new PageInfo(path, properties, queryParams, context, request, response);
	        saveResultsToFile(pageInfo);
	        return null;
	    }
	    
	    return super.handleRequest(path, properties, queryParams, context, request, response);
	}

    /**
     * This is sent as the content type of both the .sql and the CSV downloads.
     */
    private static String CONTENT_TYPE = "application/text; charset=UTF-8";
    private static String CONTENT_DISPOSITION = "Content-Disposition";

    /**
     * getCredCacheKey appends "_" and the host name to this prefix to form the cache key for host
     * credentials.
     */
    public static final String CRED_CACHE_KEY_PREFIX = "oracle.sysman.db.sqlWorkSheet";

    /**
     * Builds a download base name from the URL-encoded target and type and a timestamp. The
     * pattern uses kk, which counts hours 1 to 24, so a call at 14:05:09 ends in _140509 and one
     * at 00:30:00 ends in _243000.
     */
    private String getFileName(PageInfo pageInfo) {
    	HttpServletRequest request = pageInfo.getServletRequest();
    	
        StringBuffer sb = new StringBuffer();

        String target = request.getParameter("target");
        String type = request.getParameter("type");        

        String t = URLUtil.encode(target);
        
        sb.append(t);
        sb.append("_");
        
        sb.append(URLUtil.encode(type));
        sb.append("_");  

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_kkmmss");
        
        sb.append(df.format(new Date()));
        return sb.toString();
    }

	/**
	 * Streams the cached worksheet's results as a CSV attachment named after getFileName plus
	 * "_Results.csv". The headers are set before getWriter is called. The bean is found from the
	 * raw target and type parameters, so a missing bean gives an empty attachment. The finally
	 * block flushes the response buffer and closes the writer whenever a writer was obtained.
	 */
	private void saveResultsToFile(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpServletResponse response = pageInfo.getServletResponse();
		pageInfo.getServletContext();
		
		PrintWriter output = null;

		response.setContentType(CONTENT_TYPE);
		String fileName = "attachment; filename=\"" + getFileName(pageInfo) + "_Results.csv\"";
		response.setHeader(CONTENT_DISPOSITION, fileName);
		
		try {
			output = response.getWriter();
			
			String target = request.getParameter("target"); 
			String type = request.getParameter("type");     
			SqlWorksheetUI bean = (SqlWorksheetUI) getCachedObject(	pageInfo, getDefaultBeanName(), target, type);
					
			if (bean != null) {
				    
			    SqlWorksheet sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();
	
			    if (sqlWorksheet != null)
			    {    
			            // The second argument is passed as true to the worksheet's CSV writer.
			            sqlWorksheet.createCSVFile(output,true);
			    }
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		
		} finally {
			if (output != null) {
				try {
					response.flushBuffer();
					output.close();
				} catch (IOException ie) {
					ie.printStackTrace();
				}
			}
		}
	}
	
    /**
     * Reads a multipart upload part by part. It records the event field, and reads the uploaded
     * file into memory unless an event other than loadFromBrowserFileOK came earlier in the body.
     * For that event it then checks, in order, for a file that is too large, an upload failure,
     * empty content and a missing file name. Any error goes on the request and switches the page
     * file; otherwise the file text replaces the text box. It then delegates to the parent's
     * handleEvent.
     */
    private PageForward  handleMultipartRequest(PageInfo pageInfo) throws IOException,
                                                                          ServletException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        MultipartFormHandler handler = new MultipartFormHandler(request);
        SqlWorksheetUI uibean = (SqlWorksheetUI) getSQLDetailUIBean(pageInfo);
        SqlWorksheet bean = (SqlWorksheet) uibean.getSQLDetail();

        // Set character encoding
        try
        {
            // UTF-8 decoding applies to the parts read after this call. If the encoding is
            // unsupported, the handler's own default is kept.
            handler.setCharacterEncoding("UTF-8");
        }
        catch (UnsupportedEncodingException uee)
        {
        }

        // Variables to receive uploaded data
        String event = null;
        // Form fields arrive in body order, so this flag tells whether the event field came before
        // the file part.
        boolean eventParameterSeen = false;

        // Values for browser side file
        String browserFileName = null;
        long browserFileLength = 0;
        String browserFileData = null;
        boolean browserFileTooLarge = false;

        // Exception from transfer of browser side file
        Exception browserFileUploadExc = null;

        // Stream for writing data we're reading from file
        ByteArrayOutputStream os = null;

        // Loop over parts of multipart form
        MultipartFormItem item;
        // getNextPart returns null after the last part, which ends the loop.
        while ((item = handler.getNextPart()) != null)
        {
            // Record the event parameter as it is received
            if (isParameter(item))
            {
                String parName = item.getName();
                if (parName == null)
                    parName = "";
                if (parName.equals("event"))
                {
                    event = item.getValue();
                    eventParameterSeen = true;
                }
            }
            // Handle uploaded file or control part
            else if (isFile(item))
            {
                // A file was uploaded to the server
                // Record its filename
                browserFileName = item.getFilename().trim();

                // Read the file unless the "event" parameter was already seen
                // and is not the one that says the form was submitted
                if (!eventParameterSeen ||
                    (eventParameterSeen &&
                     event.equals(LOAD_FROM_BROWSER_FILE_OK)))
                {
                    // The size limit is set on the handler before each file read. writeFile
                    // returns the number of bytes it wrote, and that number is later used in the
                    // empty-file check.
                    try
                    {
                        // Let ourselves upload up to 4 GB
                        handler.setMaximumAllowedBytes(MAX_OS_SCRIPT_SIZE);

                        // Must set output stream before reading
                        os = new ByteArrayOutputStream();

                        // Read file from request. Data length also returned.
                        browserFileLength = item.writeFile(os);

                        // The bytes are decoded with the platform default charset and trimmed, so
                        // whitespace-only content counts as empty below.
                        browserFileData = os.toString().trim();
                    }
                    catch (EOFException eofExc)
                    {
                        // Something wrong happened while reading the client
                        // side file (most likely too large)
                        browserFileTooLarge = true;
                        // Reading goes on after a failed file part so that an event field sent
                        // later in the body is still recorded.
                        continue;
                    }
                    catch (Exception exc)
                    {
                        // An exception happened when trying to transfer the file
                        browserFileUploadExc = exc;
                        continue;
                    }
                    finally
                    {
                        // Close the output stream
                        try
                        {
                            os.close();
                        }
                        catch (IOException ioExc)
                        {
                        }
                    }
                }
            }
        }
        
        // If we saw the form submission event, generate errors if the file
        // data isn't there and copy the data to the worksheet bean if it is.
        if (event.equals(LOAD_FROM_BROWSER_FILE_OK))
        {
            // Hashtable for error messages keyed by parameter name
            Hashtable errors = new Hashtable();
            // Localized messages
            ResourceBundle mtrb =
                NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);

            // Check for write file errors
            if (browserFileTooLarge)
            {
                // A too-large file is reported first, so an upload exception or an empty check is
                // not reported alongside it.
                MessageFormat mf =
                    new MessageFormat(mtrb.getString("FILE_TOO_LARGE"));
                Object[] args =
                {
                    browserFileName
                };

                // Every upload error is stored under the same localized BROWSER_FILE key, so only
                // one message per upload ever reaches the page.
                errors.put(mtrb.getString("BROWSER_FILE"), mf.format(args));
            }
            // Check for exception while reading
            else if (browserFileUploadExc != null)
            {
                MessageFormat mf =
                    new MessageFormat(mtrb.getString("FILE_LOAD_EXCEPTION"));
                Object[] args =
                {
                    browserFileName, browserFileUploadExc
                };

                errors.put(mtrb.getString("BROWSER_FILE"), mf.format(args));
            }
            else if ((browserFileName != null) && (!browserFileName.equals("")))
            {
                // Check for empty file contents
                if ((browserFileLength == 0) || (browserFileData == null) ||
                    (browserFileData.equals("")))
                {
                    MessageFormat mf =
                        new MessageFormat(mtrb.getString("FILE_IS_EMPTY"));
                    Object[] args =
                    {
                        browserFileName
                    };

                    errors.put(mtrb.getString("BROWSER_FILE"), mf.format(args));
                }
            }
            // Missing filename
            else
            {
                // This branch is reached when no part counted as a file, including a file input
                // left blank, which isFile rejects.
                errors.put(mtrb.getString("BROWSER_FILE"),
                           mtrb.getString("FILE_MUST_BE_SPECIFIED"));
            }

            // Check for errors reading from browser
            if (errors != null && !errors.isEmpty())
            {
                putErrorsOnRequest(request, errors);
                // With errors, the request renders this file page instead of the worksheet, and
                // the text box is left unchanged.
                pageInfo.setFileName("target/multiTargetLoadFromFile");
            }
            else
            {
                // No errors, accept contents as new text
                bean.setSQLTextInTextBox(browserFileData);
            }
        }
        
        return super.handleEvent(pageInfo);
    }

    /**
     * Adds a localized title and main text to the error table and marks every key, including those
     * two, as type "error". The same table is then published as both errors and messages for the
     * page.
     */
    private void putErrorsOnRequest(HttpServletRequest request, 
                                    Hashtable errors) 
    {
        ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
        ResourceBundle mtrb = NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);
        
        errors.put
            ("titleText", sdkrb.getString("ERROR"));
        errors.put
            ("mainText", mtrb.getString("EXAMINE_AND_CORRECT"));
            
        Hashtable types = new Hashtable();
        Enumeration theEnum = errors.keys();
        while (theEnum.hasMoreElements()) {
            String key = (String) theEnum.nextElement();
            types.put(key, "error");
        }
        
        request.setAttribute("messageType", "error");
        request.setAttribute("errors", errors);
        request.setAttribute("messages", errors);
        request.setAttribute("messageTypes", types);
    }

    
	/**
	 * A part with an empty file name is neither a file nor a parameter under these two tests, so
	 * the upload loop skips it.
	 */
	private static boolean isFile(MultipartFormItem item)
	    {
	        return (item.getFilename() != null) &&
	               (item.getFilename().length() > 0);
	    }
	    
	/**
	 * Any part that has no filename, null as opposed to empty, counts as a plain form field.
	 */
	private static boolean isParameter(MultipartFormItem item)
	    {
	        return item.getFilename() == null;
	    }

    /**
     * Binds the submitted form into the bean first, whatever the event, and ignores the error
     * table that returns. Each event name is then sent to its handler. Execute and format accept
     * only POST: a non-POST execute gets an error page, and a non-POST format gets a
     * ServletException. Unknown events go to the parent.
     */
    protected String onEvent(String event, PageInfo pageInfo)
                                                              throws ServletException,
                                                                     IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        onSubmitForm(pageInfo);
        if (SWITCH_TAB.equals(event))
        {
            return onSwitchTab(pageInfo);
        }
        else if (SAVE_TO_FILE.equals(event))
        {
            return handleSaveToFile(pageInfo);
        }
        else if (DO_LOAD_FROM_SQL_DETAIL.equals(event))
        {
            return onDoLoadFromSQLDetail(pageInfo);
        }
        else if (DO_LOAD_FROM_STS.equals(event))
        {
            return onDoLoadFromSTS(pageInfo);
        }
        else if (EXECUTE_SELECTED_SQL.equals(event))
        {
        	try
        	{
        		String postReq = "POST";
        		// The method defaults to GET when the container gives none, so a request without a
        		// method is refused like a GET.
        		String methodName = "GET";
        		if(request.getMethod() != null)
        			methodName = request.getMethod().toUpperCase();
        		if(!postReq.equals(methodName))
        		{
                    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                    Hashtable errors = new Hashtable();
                    errors.put("titleText", rb.getString("SQL_ERROR"));
                    errors.put("mainText", rb.getString("UNAUTHORIZED_OP_ERR"));
                    request.setAttribute("errors", errors);
                    return getDefaultPage(pageInfo);                	
        		}
        	}
        	catch(Exception e)
        	{
       
        	}
            return onExecuteSelectedSQL(pageInfo);
        }
        else if (FORMAT_SELECTED_SQL.equals(event))
        {
        	try
        	{
        		String postReq = "POST";
        		String methodName = "GET";
        		if(request.getMethod() != null)
        			methodName = request.getMethod().toUpperCase();
        		if(!postReq.equals(methodName))
        		{
                    throw new ServletException();                	
        		}
        	}
        	catch(ServletException servExe)
        	{
        		throw servExe;
        	}
        	catch(Exception e)
        	{
       
        	}
	        return onFormatSelectedSQL(pageInfo);
        }
        else if (CANCEL_EXECUTION.equals(event))
        {
            return onCancelExecution(pageInfo);
        }
        else if (ADD_BINDING_VARIABLE.equals(event))
        {
            return onAddBindingVariable(pageInfo);
        }
        else if (REMOVE_BINDING_VARIABLE.equals(event))
        {
            return onRemoveBindingVariable(pageInfo);
        }
        else if (MOVE_UP_BINDING_VARIABLE.equals(event))
        {
            return onMoveUpBindingVariable(pageInfo);
        }
        else if (MOVE_DOWN_BINDING_VARIABLE.equals(event))
        {
            return onMoveDownBindingVariable(pageInfo);
        }
        else if (REMOVE_ALL_BINDING_VARIABLES.equals(event))
        {
            return onRemoveAllBindingVariables(pageInfo);
        }
        else if (LOAD_FROM_FILE.equals(event))
        {
            return onLoadFromFile(pageInfo);
        }
        else if (LOAD_FROM_BROWSER_FILE_OK.equals(event))
        {
            // The browser-file OK event here carries a file ID and reads a temporary file. A
            // multipart post with the same event is handled earlier, in handleMultipartRequest.
            return onLoadFromBrowserOK(pageInfo);
        }
		else if (LOAD_FROM_FILE_OK.equals(event))
		{
			return onLoadFromHostOK(pageInfo);
		}
        else if (LOAD_FROM_FILE_CANCEL.equals(event))
        {
            // Cancelling the file dialog just shows the worksheet again, with the bean unchanged.
            return getDefaultPage(pageInfo);
        }
        else
            return super.onEvent(event, pageInfo);
    }

    /**
     * Both getBean and setRequestAttributes use this to open the worksheet's own connection.
     */
    public static EMConnection getSQLWorksheetEMConnection(HttpServletRequest request)
    {
    	return LoginController.getEMConnection(request, 1);
	}
	
    protected String getResultsTabNum()
    {
        return RESULTS_TAB;
    }
    protected String getStatisticsTabNum()
    {
        return EXEC_STATS_TAB;
    }
    protected String getSessActTabNum()
    {
        // There is no session-activity tab on this page; this value matches no tab number.
        return "NOT_AVAILABLE";
    }
    protected String getPlanTabNum()
    {
        return EXEC_PLAN_TAB;
    }
    protected String getPlanControlTabNum()
    {
        return PLAN_CONTROL_TAB;
    }
    protected String  getTuningTabNum()
    {
        return TUNING_TAB;
    }

    /**
     * The back link reloads the current request URI with doLoad and copies every parameter in
     * COPY_PARAMETERS from the current request.
     */
    protected String getBackURL(PageInfo pageInfo) 
    {
        HttpServletRequest request = pageInfo.getServletRequest();
                
        Hashtable props = new Hashtable();
        props.put("event", "doLoad");

        return ParamUtil.appendParams(
            URLUtil.getURL(request.getRequestURI(), props), getCopyParameters(), 
            request);
    }

    /**
     * Each tab link submits the form before switching, so text typed in the worksheet reaches
     * onSubmitForm before the tab changes.
     */
    protected void setLinkRequestAttributesForTabs(PageInfo pageInfo) 
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        request.setAttribute("resultsDest", 
            "javascript:submitFormAndSwitchTab('" +
                                             getResultsTabNum() + "')");
        request.setAttribute("exeDest", 
            "javascript:submitFormAndSwitchTab('" +
                                             getStatisticsTabNum() + "')");
        request.setAttribute("plnDest",
            "javascript:submitFormAndSwitchTab('" +
                                             getPlanTabNum() + "')");
        request.setAttribute("tunDest",
            "javascript:submitFormAndSwitchTab('" +
                                             getTuningTabNum() + "')");
        request.setAttribute("plnControlDest",
			"javascript:submitFormAndSwitchTab('" +
                                             getPlanControlTabNum() + "')");
    }

    protected String getURLPath() 
    {
        return SQL_WORKSHEET_PATH;
    }

    protected String getCopyParameters()
    {
        return COPY_PARAMETERS;
    }


    protected String getDefaultTabNum() 
    {
        return getResultsTabNum();
    }

    /**
     * Session keys join the key, target and type with no separator, and a missing parameter
     * becomes "null". For example, key sqlWorksheetBean, target db1 and type oracle_database give
     * "sqlWorksheetBeandb1oracle_database", so each target has its own bean.
     */
    protected void setCachedObject(PageInfo pageInfo, String key,
                                   Object value) {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);

        String target = request.getParameter("target");
        if (target == null) target = DEFAULT_TARGET;
        String targetType = request.getParameter("type");
        if (targetType == null) targetType = DEFAULT_TYPE;

        session.setAttribute(key + target + targetType, value);
    }

    /**
     * This must build the same key as setCachedObject, or getBean would create a new bean on every
     * request.
     */
    protected Object getCachedObject(PageInfo pageInfo, String key)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);

        String target = request.getParameter("target");
        if (target == null) target = DEFAULT_TARGET;
        String targetType = request.getParameter("type");
        if (targetType == null) targetType = DEFAULT_TYPE;
        
        return session.getAttribute(key + target + targetType);
    }

    /**
     * This overload takes the target and type explicitly, for lookups where the target differs
     * from the request's target parameter, such as instance switching and CSV export.
     */
    protected Object getCachedObject(PageInfo pageInfo, String key, String target, String targetType)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        
        return session.getAttribute(key + target + targetType);
    }
    
    /**
     * Uses the same key rules as the two methods above, so it removes only the bean for the
     * request's target.
     */
    protected void removeCachedObject(PageInfo pageInfo, String key)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);

        String target = request.getParameter("target");
        if (target == null) target = DEFAULT_TARGET;
        String targetType = request.getParameter("type");
        if (targetType == null) targetType = DEFAULT_TYPE;
        
        session.removeAttribute(key + target + targetType);
    }

    /**
     * Maps the resultDS and bindingVariablesDS names to the bean's two tables and sends every
     * other name to the parent. Because it calls getBean, it can create the bean.
     */
    protected Object getSourceObject(PageInfo pageInfo, String source)
                       throws IntrospectionException,
                              InvocationTargetException,
                              IllegalAccessException 
    {
        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);
        if (source.equals(RESULT_DS_NAME))
            return bean.getResultDS();
        else if (source.equals(BINDING_VARIABLES_DS_NAME))
            return bean.getBindingVariablesDS();
        return super.getSourceObject(pageInfo, source);
    }

    /**
     * Uses the same session key format as setCachedObject, so it can reach a target's worksheet
     * from a session alone. The previous execution thread is cleaned up before the statement and
     * result set. Failures are only logged.
     */
    public static void closeStatementAndResultSet(HttpSession session, String target, String targetType)
    {
        try {
            SQLDetailUI object = (SQLDetailUI) session.getAttribute(getDefaultBeanName() + target + targetType);
            if (object != null)
            {
                SqlWorksheet bean = (SqlWorksheet) object.getSQLDetail();
                // Clean up the previous execution thread before closing
                // the statement and result set
                bean.cleanupPreviousThread();
                bean.cleanupStmtAndResult();   
            }
        } 
        catch (Exception e) 
        {
            if (s_log.isEnabledFor(Log4jLevel.ERROR))
                 s_log.error(e, e);
        }
    }
    
    protected boolean willingToShowInstList()
    {
        return true;
    }

    /**
     * Publishes target facts for the page. isConsolidatedDB tells whether the database is
     * consolidated. A user who is not its CDB administrator is treated as a PDB administrator. The
     * instance name is looked up unless the user is a PDB administrator or the attribute is
     * already set. isRacInstance is set for an oracle_database that belongs to a cluster, and
     * showInstances for a cluster instance seen by a non-PDB administrator. targetType must not be
     * null.
     */
    protected void setRequestAttributeTarget(PageInfo pageInfo, String targetName, String targetType) {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        Boolean isPDBA = false;

        try {
            Database db = TargetUtils.getDatabase(targetName, targetType);
            Boolean isCDB = (db instanceof ConsolidatedDB);
            request.setAttribute("isConsolidatedDB", isCDB);

            //
            // a user who is not a CDB administrator of a consolidated
            // database is treated as a PDB administrator
            //
            if (isCDB) {
                isPDBA = TargetAuthUtils.isLoggedInUserCDBA(db, session) ? false : true;
            }

            if (!isPDBA && request.getAttribute("instance") == null) {
                ServletContext context = session.getServletContext();
                String instanceName = RacTargetUtil.getRacInstName(context, request, targetName, targetType, false);
                request.setAttribute("instance", instanceName);
            }
            
        } catch (Exception e) {
            // If the target lookup fails, the database is treated as non-consolidated. getBean and
            // onExecuteSelectedSQL unbox this attribute, so it must always be set.
            request.setAttribute("isConsolidatedDB", new Boolean(false));
            s_log.error(e.getMessage(), e);
        }

        //
        // this if executes, when the target is an oracle_database,
        // and, it is part of an RAC cluster
        //
        request.setAttribute("isRacInstance", new Boolean(false)); //default is not rac
        if (targetType.equals("oracle_database")) {
            
            String clusterTargetName = ClusterUtil.isRacInstanceOrHost(pageInfo, targetName, targetType);
            if (clusterTargetName != null && clusterTargetName.length() > 0) {
                request.setAttribute("isRacInstance", new Boolean(true));
            }
        }
        // A PDB administrator never sees the instance list, even on a cluster instance.
        request.setAttribute("showInstances", !isPDBA && (Boolean)request.getAttribute("isRacInstance"));
    }
    
    /**
     * Stores the chosen host on the bean so the next file dialog can offer it again, then reads
     * the remote file. Errors go on the request and leave the text box as it was; success replaces
     * the whole text. Both paths return to the worksheet page.
     */
    protected String onLoadFromHostOK(PageInfo pageInfo)
	{
		Hashtable errors = new Hashtable();
		HttpServletRequest request = pageInfo.getServletRequest();
		
		// Get the beans.
		SqlWorksheetUI uiBean = (SqlWorksheetUI) getBean(pageInfo);
        SqlWorksheet bean = (SqlWorksheet) uiBean.getSQLDetail();

		// Set bean properties from request parameters.
        String hostName = request.getParameter("hostName");
        if (hostName != null)
        {
        	bean.setSelectedHostName(hostName);
        }
		
		// Read the remote file
		String result = readRemoteFile(pageInfo, errors);

		// Check for errors and put them on the request.
		if (errors != null && !errors.isEmpty())
		{
			putErrorsOnRequest(request, errors);
		}
		else
		{
			uiBean.setSQLTextInTextBox(result);
		}

		// Return target to go to after load button is clicked.
		return getDefaultPage(pageInfo);
	}
    
    /**
     * Reads the uploaded SQL from the temporary file identified by the fileId parameter, the user
     * name and the target, puts it into the text box, then deletes the file. A read error shows a
     * localized message. A missing fileId is only logged, and the page is shown as it was.
     */
    protected String onLoadFromBrowserOK(PageInfo pageInfo)
    {
		HttpServletRequest request = pageInfo.getServletRequest();
		
		// Get the beans.
		SqlWorksheetUI uiBean = (SqlWorksheetUI) getBean(pageInfo);
		String targetName = request.getParameter("target");
		String savedFileId = request.getParameter(FILE_ID);
		
		if (savedFileId != null) {
		    String emUserName = LoginUtil.getUserName(request);
		    String savedBrowserFileName = getTemporaryFileName(emUserName, targetName, savedFileId);
		    
		    String result = null;
	        try {
	            result = readFileAsString(savedBrowserFileName);
	            
	    		// Set SQL Worksheet bean property from file text.
                uiBean.setSQLTextInTextBox(result);

                // Now that we have the SQL in memory, delete temporary file
	            new File(savedBrowserFileName).delete();
	        } catch (IOException e) {
                s_log.error("Error while reading file " + savedBrowserFileName + " " + e.getMessage(), e);
                ResourceBundle mtrb = NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);
                Hashtable errors = new Hashtable();
                MessageFormat mf = new MessageFormat(mtrb.getString("FILE_IO_EXCEPTION"));
                Object[] args = { e.getMessage() };
                errors.put(mtrb.getString("BROWSER_FILE"), mf.format(args));
                putErrorsOnRequest(request, errors);
	        }
		}
		else {
		    s_log.error("Load file from browser is missing expected " + FILE_ID + " parameter");
		}
		
		// Return to the default page after load button is clicked.
		return getDefaultPage(pageInfo);
    }
    
    /**
     * Reads the whole file in 1024-character chunks through FileReader, which uses the platform
     * default charset. The file is closed by try-with-resources even when a read fails.
     */
    private String readFileAsString(String filePath) throws IOException
    {
        StringBuilder fileData = new StringBuilder(2000);
        try (BufferedReader reader = new BufferedReader(new FileReader(filePath)))
        {
            char[] buf = new char[1024];
            int numRead = 0;
            while ((numRead = reader.read(buf)) != -1)
            {
                String readData = String.valueOf(buf, 0, numRead);
                fileData.append(readData);
            }
        }
        
        return fileData.toString();
    }

	/**
	 * Reads a host file through the host's agent client. Credentials come from getIpm or, failing
	 * that, from the credential cache. Lines are joined with "\n", so CRLF line ends become LF and
	 * a final newline is dropped. It returns the text, or null after putting exactly one HOST_FILE
	 * error into the supplied table.
	 */
	private String readRemoteFile(PageInfo pageInfo, Hashtable errors)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		// Get parameter values
		String hostName = request.getParameter("hostName");
        String fileName = request.getParameter("fileName");

        // resource bundle
		ResourceBundle mtrb = NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);
		
		// Get the EMDClient for the host, use HostAdminUtils.getEMDClient()
		EMDClient emdClient = null;
		try 
		{
			// If no agent client can be obtained, the error is reported at once, and no
			// credentials are fetched and no file is read.
			emdClient = HostAdminUtils.getEMDClient(hostName, pageInfo);
		} 
		catch (Exception e) 
		{
			MessageFormat mf = 
				new MessageFormat(mtrb.getString("FILE_AGENT_NOT_ACCESS_WITH_EXC"));
			Object[] args = { e.getMessage() };
		
			errors.put(mtrb.getString("HOST_FILE"), mf.format(args));
			return null;
		} 
		
		// Try and get the RfsMsgBean from either the message header or cache manager
		Object ipmobj = getIpm(request, hostName, "host", pageInfo.getServletContext(), this.getClass().getName());

		// Check that we have an object, and also its of the expected type
		RfsMsgBean rfsmsgBean = null;
		// getIpm is given this class's name as its cache key, which is never empty, so it always
		// looks in the cache manager and never reads the inter-page message.
		if ((ipmobj != null) && (ipmobj instanceof RfsMsgBean)) {
			rfsmsgBean = (RfsMsgBean)ipmobj;
		}
		else { // get the credentials from credentials store
			String[] hostCreds = getHostCredentials(pageInfo);
			// Without both a user name and a password in the cache, nothing is sent to the host; a
			// credentials-not-available error is reported instead.
			if (hostCreds == null) {
				errors.put(
						mtrb.getString("HOST_FILE"), 
						mtrb.getString("FILE_HOST_CREDS_NOT_AVAILABLE"));
				return null;
			}
			rfsmsgBean = new RfsMsgBean();
			rfsmsgBean.setHostUserName(hostCreds[0]);
			rfsmsgBean.setHostPassword(hostCreds[1]);
		}

		// Get an input stream, using RemoteOperationInputStream and EMDClient.remoteGet(). 
		BufferedReader reader = null;

		try 
		{
			// The agent's remote get is called with the credentials and the raw fileName
			// parameter, and its stream is read as text with the platform default charset.
			RemoteOperationInputStream is = emdClient.remoteGet(rfsmsgBean.getHostUserName(), rfsmsgBean.getHostPassword(), fileName);
			reader = new BufferedReader(new InputStreamReader(is));

			// Read the remote file data in to a string buffer
			StringBuffer buf = new StringBuffer();
			String line = null;
			boolean fileTooBig = false;
			boolean firstLine = true;
			// readLine strips line ends, so the newline is added before every line except the
			// first.
			while((line = reader.readLine()) != null )
			{
				// Add the newline between lines
				if (!firstLine)
				{
					buf.append("\n");
				}
				firstLine = false;
				buf.append(line);
			
				// Stop reading when the size limit is exceeded.
				if (buf.length() > MAX_OS_SCRIPT_SIZE) {
					fileTooBig = true;
					break;
				}
			}
			
			if (fileTooBig) {
				errors.put(
						mtrb.getString("HOST_FILE"), 
						mtrb.getString("FILE_TOO_LARGE2"));
				
			}
			else if (buf.toString().trim().length() == 0) {
				// Whitespace-only content counts as an empty file, just like a file with no bytes.
				errors.put(
						mtrb.getString("HOST_FILE"), 
						mtrb.getString("FILE_EMPTY"));
			}
			else {
				return buf.toString();
			}

		} 
		catch (RemoteOperationException remoteOpExc) 
		{
			MessageFormat mf = 
				new MessageFormat(mtrb.getString("FILE_REMOTE_OP_EXCEPTION"));
			Object[] args = { remoteOpExc.getMessage() };
		
			errors.put(mtrb.getString("HOST_FILE"), mf.format(args));
		}
		catch (CommException commExc)
		{
			// A message containing "Connection refused" is reported as an unreachable agent; other
			// communication errors include their message.
			if (commExc.getMessage().indexOf("Connection refused") != -1)
			{
				errors.put(
					mtrb.getString("HOST_FILE"), 
					mtrb.getString("FILE_AGENT_NOT_ACCESSIBLE"));
					
			} 
			else 
			{		
				MessageFormat mf = 
					new MessageFormat(mtrb.getString("FILE_COMMUNICATION_EXCEPTION"));
				Object[] args = { commExc.getMessage() };
		
				errors.put(mtrb.getString("HOST_FILE"), mf.format(args));
			}						
		}
		catch (IOException ioExc)
		{
			// IOException messages are sorted by text: "Cannot get file length" means an empty
			// file, either "does not exist" wording means a missing file, and "Actual data length"
			// means a directory was named. Anything else is reported with its message.
			if (ioExc.getMessage().equals("Cannot get file length"))
			{
				errors.put(
					mtrb.getString("HOST_FILE"), 
					mtrb.getString("FILE_EMPTY"));
			}
			else if (ioExc.getMessage().indexOf("File does not exist or not accessible") != -1 ||
				ioExc.getMessage().indexOf("File does not exist or is inaccessible") != -1) 
			{
				errors.put(mtrb.getString("HOST_FILE"),
						mtrb.getString("FILE_DOES_NOT_EXIST"));
			} 
			else if (ioExc.getMessage().indexOf("Actual data length") != -1) 
			{
				errors.put(mtrb.getString("HOST_FILE"),
						mtrb.getString("DIRECTORY_NO_FILE"));
			}
			else
			{
				MessageFormat mf = 
					new MessageFormat(mtrb.getString("FILE_IO_EXCEPTION"));
				Object[] args = { ioExc.getMessage() };
		
				errors.put(mtrb.getString("HOST_FILE"), mf.format(args));
			}
		} 
		catch (Exception e)
		{
			MessageFormat mf = 
					new MessageFormat(mtrb.getString("FILE_EXCEPTION"));
				Object[] args = { e.getMessage() };
		
				errors.put(mtrb.getString("HOST_FILE"), mf.format(args));
		}
		finally
		{
			// Close the stream
			try
			{
				// The reader is closed whichever path was taken, and errors while closing are
				// ignored.
				if (reader != null)
				{
					reader.close();
				}
			}
			catch (Exception closeExc){}
		}

		return null;
	}
	
	/**
	 * With an empty or null cacheKey, returns the body of the request's pending inter-page
	 * message, reading it with peekMessage. Otherwise it returns the cache manager's object stored
	 * under cacheKey, targetName, targetType, the HostAdminUtils class name and "getSetIpmData",
	 * joined by underscores. For example, key "k", host "h1" and type "host" give "k_h1_host_"
	 * followed by that class name and "_getSetIpmData".
	 */
	public static Object getIpm(HttpServletRequest request, String targetName, String targetType, ServletContext servletContext, String cacheKey)
	{
		if (s_log.isDebugEnabled())
			s_log.debug("HostAdminUtils.getIpmData: IN");

		Object messageBody = null;

		if (cacheKey == null || cacheKey.equals(""))
		{
			InterPageMessage interPageMessage =
				MessageManager.peekMessage(request);

			if (interPageMessage == null)
			{
				return null;
			}

			messageBody = interPageMessage.getBody();
		}
		else
		{
			CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(servletContext, CacheManager.class.getName());
			return
				cacheMgr.getCachedObject(request.getSession(), cacheKey + "_" + targetName + "_" + targetType + "_" + HostAdminUtils.class.getName() + "_getSetIpmData");
		}

		if (s_log.isDebugEnabled())
			s_log.debug("HostAdminUtils.getIpmData: OUT");

		return messageBody;
	}
    
    /** 
     * Constructs a cache key for storing and retrieving host credentials in the 
     * cache manager.
     *   
     * @param hostName
     * @return Host credentials cache key.
     */
    public final static String getCredCacheKey(String hostName)
    {
        return CRED_CACHE_KEY_PREFIX + "_" + hostName; 
    }

	/**
	 * Returns the host user name and password from the credential reference cached under
	 * getCredCacheKey of the hostName parameter. It returns a two-element array, user first, only
	 * when both values are non-empty. Otherwise, including on a credential error, which is logged,
	 * it returns null.
	 */
	public static String[] getHostCredentials(PageInfo pageInfo) {
		String hostUsername = null;
		String hostPassword = null;
		String[] hostCreds = null;
		HttpServletRequest request = pageInfo.getServletRequest();
		String hostName = request.getParameter("hostName");

		HttpSession session = request.getSession();
		ServletContext servletContext = session.getServletContext();
      	CacheManager cacheManager = (CacheManager) 
      			ServiceUtil.getService(servletContext, CacheManager.class.getName());
      	
      	String cacheKey = getCredCacheKey(hostName);
      	
      	
      	EMCredentialReference ecr = 
      		(EMCredentialReference) cacheManager.getCachedObject(session, cacheKey);

      	if (ecr != null)
      	{
      		try
      		{
      			EMCredential emc = ecr.getCredential();
		      	hostUsername = 
		      		new String(emc.getAttributeValue("HostUserName"));
		      	hostPassword = 
		      		new String(emc.getAttributeValue("HostPassword"));
      		}
      		catch (EMCredentialException e)
      		{
	            if (s_log.isEnabledFor(Log4jLevel.ERROR))
    	            s_log.error("Error get credential" + e.getMessage(), e);
      		}
      	}	
		
		if (hostUsername != null && hostUsername.length() > 0 &&
			hostPassword != null && hostPassword.length() > 0) 
		{
			hostCreds = new String[2];
			hostCreds[0] = hostUsername;
			hostCreds[1] = hostPassword;
			return hostCreds;
		}
		return null;
	}

    /**
     * This method generates a temporary filename used to save the contents of a file uploaded from the browser.
     *<p>
     * The filename is a sha256 hash of a value generated from unique combination of the file id passed in as a parameter and the current active user
     * and target.
     *<p> 
     * In the case where the hash cannot be generated, the value itself is used with special characters replaced by underscores.
     * 
     * @param userName - The username requesting the script.
     * @param targetName - The target name that a SQL script is being requested for.
     * @param fileId - The id of the uploaded file.
     * @return - The temporary filename that can be used to store the uploaded SQL script.
     */
    public static String getTemporaryFileName(final String userName, final String targetName, final String fileId) {
        // The name is the fixed prefix, the file key and ".tmp" joined. On the hash path that is
        // the prefix, 64 hex characters and the suffix.
        StringBuilder fileName = new StringBuilder(200);
        fileName.append(SAVED_TEMPORARY_FILENAME_PREFIX).append(generateFileKey(userName, targetName, fileId)).append(SAVED_TEMPORARY_FILENAME_SUFFIX);
        return fileName.toString();
    }
    
    /**
     * This method generates a key value will be used when creating the file used to hold the contents of the file uploaded client side.
     * <p>
     * The file key attempts to generate this key using the sha256 algorithm.
     * <p>
     * In the case where this fails, the fallback replaces special characters of the value with underscores
     * and truncates it to 200 characters.
     * 
     * @param userName - The requesting username.
     * @param targetName - The target name to be uploaded the file.
     * @param fileKeyValue - The id of the uploaded file.
     * @return - The file key.
     */
    private static String generateFileKey(final String userName, final String targetName, final String fileKeyValue) {
        // Joins the file ID, user name and target with underscores and hashes the UTF-8 bytes with
        // SHA-256. printHexBinary turns the 32 bytes into 64 uppercase hex characters. Only if
        // SHA-256 is unavailable is the raw value used, with characters the pattern rejects
        // replaced by "_" and the result cut to 200 characters. For example, ID "7", user "a b"
        // and target "db/1" become "7_a_b_db_1".
        StringBuilder fileKey = new StringBuilder(200);
        fileKey.append(fileKeyValue).append("_").append(userName).append("_").append(targetName);
        
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] hashBytes = md.digest(fileKey.toString().getBytes(StandardCharsets.UTF_8));
            // Use hex representation to keep only alpha numeric characters.
            return DatatypeConverter.printHexBinary(hashBytes);
        } catch (NoSuchAlgorithmException e) {
            s_log.error(MessageFormat.format("Failed to create hash for value {0}: {1} ", fileKey.toString(), e.getMessage()));
            String newValue = PATTERN_TEMPORARY_FILENAME.matcher(fileKey.toString()).replaceAll("_");
            int maxLength = 200;
            if (newValue.length() > maxLength) {
                newValue = newValue.substring(0, maxLength);
            }
            return newValue;
        }
    }

	/**
	 * A single shared logger serves both the static helpers and the instance methods.
	 */
	private static Log4jLogger s_log =
		Log4jLogger.getInstance(SqlWorksheetController.class);

    // Variables needed to create secure temporary file.
    //
    private static final String SAVED_TEMPORARY_FILENAME_PREFIX = "/tmp/sqlworksheet_";
    /**
     * getTemporaryFileName puts this suffix after the hashed key.
     */
    private static final String SAVED_TEMPORARY_FILENAME_SUFFIX = ".tmp";
    /**
     * generateFileKey uses this class of rejected characters only on its fallback path, when no
     * hash can be made.
     */
    private static final Pattern PATTERN_TEMPORARY_FILENAME = Pattern.compile("[^a-zA-Z0-9-_\\.]");

    /**
     * These strings are the pageNum values the tabs use. handleEvent's default of "1" selects the
     * results tab.
     */
    protected static final String RESULTS_TAB = "1";
    protected static final String EXEC_STATS_TAB = "2";
    protected static final String EXEC_PLAN_TAB = "3";
    protected static final String PLAN_CONTROL_TAB = "4";
    protected static final String TUNING_TAB = "5";

    /**
     * Every worksheet redirect is built from this path, through getURLPath.
     */
    private static final String SQL_WORKSHEET_PATH =
        "/database/instance/sqlWorksheet";
    private static final String LOAD_FROM_FILE_PATH =
        "/database/instance/loadFromFile";
    /**
     * With null defaults, a missing target or type turns into the text "null" in session keys.
     * That matches the keys the explicit overload builds when passed null.
     */
    private static final String DEFAULT_TARGET = null;
    private static final String DEFAULT_TYPE = null;
    private static final String RESULT_DS_NAME = "resultDS";
    private static final String BINDING_VARIABLES_DS_NAME =
        "bindingVariablesDS";
    private static final String HIDE_SHOW_BINDING_VARIABLES= 
        "hideShowBindingVariables";
    /**
     * getBackURL copies every parameter in this list from the current request.
     */
    private static final String COPY_PARAMETERS =
        "target,type,cmeTarget,cmeType,sql_id,planHashValue,childNumber,pageNum";
    private static final String TO_PAGE_NUM = "toPageNum";
    private static final String PAGE_NUM = "pageNum";
    private static final String USE_BINDING_VARIABLE = "useBindingVariable";
    private static final String AUTOCOMMIT = "autoCommit";
    private static final String SELECT_ONLY_MODE = "selectOnlyMode";
    /**
     * Names the request parameter that carries the uploaded file's ID, which onLoadFromBrowserOK
     * reads.
     */
    public static final String FILE_ID="fileId";
    private static final String ADD_BINDING_VARIABLE = "addBindingVariable";
    private static final String CANCEL_EXECUTION = "cancelExecution";
    protected static final String DO_LOAD_FROM_SQL_DETAIL = "doLoadFromSQLDetail";
    protected static final String SAVE_TO_FILE = "saveToFile";
    protected static final String DO_LOAD_FROM_STS = "doLoadFromSTS";
    private static final String CHANGE_DATA_TYPE = "changeDataType";
    private static final String EXECUTE_SELECTED_SQL = "executeSelectedSQL";
    private static final String FORMAT_SELECTED_SQL = "formatSelectedSQL";
    private static final String MOVE_DOWN_BINDING_VARIABLE = 
        "moveDownBindingVariable";
    private static final String MOVE_UP_BINDING_VARIABLE = 
        "moveUpBindingVariable";
    private static final String REMOVE_ALL_BINDING_VARIABLES = 
        "removeAllBindingVariables";
    private static final String REMOVE_BINDING_VARIABLE = 
        "removeBindingVariable";
    private static final String SWITCH_TAB = "switchTab";
    private static final String LOAD_FROM_FILE = "loadFromFile";
    public static final String LOAD_FROM_FILE_OK = "loadFromFileOK";
    /**
     * This name is checked both in multipart uploads and in ordinary event dispatch to
     * onLoadFromBrowserOK.
     */
    public static final String LOAD_FROM_BROWSER_FILE_OK = "loadFromBrowserFileOK";
    public static final String LOAD_FROM_FILE_CANCEL = "loadFromFileCancel";
    private static final String SQL_TUNING_EVENT = "sqlTuning";
    private static final String SQL_TUNING_URL = "sqlTuningURL";
    private static final String SQL_DETAILS_URL = "sqlDetailsURL";
    private static final String SQL_REPAIR_URL = "sqlRepairURL";
    private static final String SESSION_DETAILS_URL = "sessionDetailsURL";
    private static final String SQLWORKSHEET_BEAN = "sqlWorksheetBean";
    /**
     * 4294967296 is 2^32. It is the byte limit handed to the multipart handler and the character
     * limit checked while reading host files.
     */
    private static final long MAX_OS_SCRIPT_SIZE = 4294967296L;


}
