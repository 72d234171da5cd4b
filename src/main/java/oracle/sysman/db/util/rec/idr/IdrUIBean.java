/*
 * Holds the per-user state behind the failure-repair pages and passes page requests on to an
 * IdrBean backend, which must be attached with setBackendBean before any method that calls
 * getBackendBean(). The main flow is adviseProcess: it checks host credentials, turns the rows
 * selected in the Hgrid failure tree into backend failures, and stores the advise ID, repair
 * options and manual-check lists that setRepairOptions gets back. The table beans, the
 * manual-check lists and the synchronous-repair and host-credential flags are built lazily on
 * first use and then cached. reinit() clears most of these caches, and setRepairOptions clears the
 * manual-check caches, so they are rebuilt for the next advise.
 */
package oracle.sysman.db.util.rec.idr;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.sysman.db.rsc.rec.IdrMsg;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.idr.IdrBean;
import oracle.sysman.emo.util.rec.idr.IdrException;
import oracle.sysman.emo.util.rec.idr.IdrRepair;

public class IdrUIBean
{
    // public constants
    public final static String REFRESH = "images/refresh.gif";

    // private contants    
    private static final org.apache.log4j.Category m_logger =
	org.apache.log4j.Category.getInstance("em.util.rec");  

    /**
     * Read again by getTimestamp and getRefreshIcon on every call, so setPageInfo must keep it
     * pointing at the current request.
     */
    private PageInfo m_pageInfo = null;
    private Locale m_locale = null;  
    private ResourceBundle m_resourceBundle;
    private Hgrid m_hgrid = null;

    /**
     * The servlet request inside pageInfo must be an HttpServletRequest. Its client locale picks
     * the IdrMsg resource bundle used for every label and message here, and the Hgrid is given
     * this bean so it can call back into it.
     */
    public IdrUIBean(PageInfo pageInfo)
    {
        if ( m_logger.isDebugEnabled() )
            m_logger.debug("IdrUIBean: construct new IdrUIBean");

	this.m_pageInfo = pageInfo;
	HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
	m_locale = NLSUtil.getClientLocale(request);  
	m_resourceBundle = 
	    ResourceBundle.getBundle(IdrMsg.class.getName(),
				     m_locale);    
	m_hgrid = new Hgrid(this);
    }

    // update pageInfo
    public void setPageInfo(PageInfo pageInfo)
    {
	this.m_pageInfo = pageInfo;
    }

    // IDR backend bean 
    private IdrBean m_idrBean = null;    

    /**
     * Null until setBackendBean is called; reinit() and adviseProcess's finally block call through
     * it directly.
     */
    public IdrBean getBackendBean()
    {
	return m_idrBean;	
    }

    public void setBackendBean(IdrBean idrBean)
    {
	this.m_idrBean = idrBean;
    }

    // get Hgrid object
    public Hgrid getHgrid()
    {
	return m_hgrid;
    }

    // get locale
    public Locale getLocale()
    {
	return m_locale;
    }

    /**
     * reinitialize to null.
     */
    public void reinit()
    {
        // Drops the cached tables, manual-check lists, status fields and synchronous-repair flag
        // so the getters rebuild them, then resets the Hgrid and backend. The advise ID, repair
        // options, repair type and cached host-credential flag are kept.
        if ( m_logger.isDebugEnabled() )
            m_logger.debug("IdrUIBean: reinit()");
        
	// hgrid object
	if (m_hgrid != null)
	    m_hgrid.reinit();

	// uibean objects
	m_repairOptionsTableUI = null;
        m_checkListTableUI = null; 
	m_mmaCheckListTableUI = null; 
	m_manualChecks = null;
	m_mmaManualChecks = null;	
	m_status = null;
	m_statusErrors = null;
	m_synchronousRepair = null;

	// IdrBean object
	if(m_idrBean != null)
	    m_idrBean.reinit();
    }

    /**
     * Determines whether the manual checks page should be displayed.  
     * @return true if there are manual checks.
     */
    public boolean displayManualChecksPage()
    {
	// Reads only the cached lists, so it returns false until getManualChecks or getMmaManualChecks
	// (or setRepairOptions) has loaded a non-empty list.
	return ( getDisplayManualChecks() ||
		 getDisplayMmaManualChecks());
    }

    /**
     * The manual checks from the advise call.
     */
    private List m_manualChecks = null;
 
    public boolean getDisplayManualChecks()
    {
	return ( m_manualChecks != null && !m_manualChecks.isEmpty() );
    }

    /**
     * Fetches from the backend only while the cache is null, so adviseID matters only on the first
     * call after a reset. A later call with another ID returns the list already cached.
     */
    public List getManualChecks(String adviseID)
	  throws IdrException  
    {
	if (m_manualChecks == null)
	{
	    m_manualChecks = getBackendBean().getManualChecks(adviseID);
	    if ( m_logger.isDebugEnabled() )
		m_logger.debug("IdrUIBean: getManualChecks(): manualChecks: " + m_manualChecks);
	}

	return m_manualChecks;
    }

    // same as above but for mma
    private List m_mmaManualChecks = null;
 
    public boolean getDisplayMmaManualChecks()
    {
	return ( m_mmaManualChecks != null && !m_mmaManualChecks.isEmpty() );
    }

    /**
     * Same lazy caching as getManualChecks, using the backend's separate MMA list.
     */
    public List getMmaManualChecks(String adviseID)
	  throws IdrException  
    {
	if (m_mmaManualChecks == null)
	{
	    m_mmaManualChecks = getBackendBean().getMmaManualChecks(adviseID);
	    if ( m_logger.isDebugEnabled() )
		m_logger.debug("IdrUIBean: getMmaManualChecks(): mmaManualChecks: " + m_mmaManualChecks);
	}

	return m_mmaManualChecks;
    }

    /**
     * Get the RepairOptionsTableUI.  
     */
    private RepairOptionsTableUI m_repairOptionsTableUI = null;

    /**
     * Built from m_adviseID, which setRepairOptions records. Only reinit() clears this cache, so a
     * later advise does not rebuild it by itself.
     */
    public RepairOptionsTableUI getRepairOptionsTableUI()
	  throws IdrException
    {
	if (m_repairOptionsTableUI == null)
	{
	    RepairOptionsTableDS tableDS = 
		new RepairOptionsTableDS(this, m_adviseID);    
	    m_repairOptionsTableUI = new RepairOptionsTableUI(tableDS);    
	}

	return m_repairOptionsTableUI;
    }   
 
    /**
     * Get the RepairOptionsTableDS.  
     */
    public RepairOptionsTableDS getRepairOptionsTableDS()
	  throws IdrException
    {
	// The cast holds because getRepairOptionsTableUI always wraps a RepairOptionsTableDS.
	RepairOptionsTableUI tableUI = getRepairOptionsTableUI();  
	return (RepairOptionsTableDS) tableUI.getTwoDDataSource();    
    }   

    /**
     * Get the CheckListTableUI.  
     */
    private CheckListTableUI m_checkListTableUI = null;

    /**
     * Loads the manual checks for the current advise ID if they are not cached yet, then wraps
     * them in a table data source.
     */
    public CheckListTableUI getCheckListTableUI()
	   throws IdrException
    {
	if (m_checkListTableUI == null)
	{
	    List manualChecks = getManualChecks(m_adviseID);
	    CheckListTableDS tableDS = new CheckListTableDS(this, manualChecks);
	    m_checkListTableUI = new CheckListTableUI(tableDS);    
	}

	return m_checkListTableUI;
    }   
 
    /**
     * Get the CheckListTableDS.  
     */
    public CheckListTableDS getCheckListTableDS()
	  throws IdrException
    {
	CheckListTableUI tableUI = getCheckListTableUI();  
	return (CheckListTableDS) tableUI.getTwoDDataSource();    
    }   

    // Same as above but for MMA
    private CheckListTableUI m_mmaCheckListTableUI = null;

    /**
     * MMA counterpart of getCheckListTableUI. setRepairOptions resets this cache together with the
     * MMA check list.
     */
    public CheckListTableUI getMmaCheckListTableUI()
	   throws IdrException
    {
	if (m_mmaCheckListTableUI == null)
	{
	    List manualChecks = getMmaManualChecks(m_adviseID);
	    CheckListTableDS tableDS = new CheckListTableDS(this, manualChecks);
	    m_mmaCheckListTableUI = new CheckListTableUI(tableDS);    
	}

	return m_mmaCheckListTableUI;
    }   
 
    public CheckListTableDS getMmaCheckListTableDS()
	  throws IdrException
    {
	CheckListTableUI tableUI = getMmaCheckListTableUI();  
	return (CheckListTableDS) tableUI.getTwoDDataSource();    
    }   

    /**
     * Get the RMAN script of the selected repair.
     */
    public String getRmanScript() throws IdrException {
        // Uses the row currently chosen in the repair options table (row 0 unless setSelectedIndex
        // changed it).
        RepairOptionsTableDS repairOptionsTableDS = getRepairOptionsTableDS();
        IdrRepair repair = repairOptionsTableDS.getSelectedRepair();
        // When the repair has no script loaded, the localized read-error text is returned in place
        // of a script, so callers always get a displayable string.
        if (! repair.rman_script_initialized)
            return m_resourceBundle.getString("IDR_RMAN_SCRIPT_READ_ERROR");
        if ( m_logger.isDebugEnabled() )
            m_logger.debug("IdrUIBean: getRmanScript(): repair.rman_script: " + repair.rman_script);
        return repair.rman_script;
    }

    /**
     * Get the RMAN script title.
     */
    public String getRmanScriptTitle()
	throws IdrException
    {
	return m_resourceBundle.getString("IDR_RMAN_SCRIPT_TITLE");
    }
   
    /**
     * The selected repair type, physical or logical.
     */
    private String m_repairType = "IDR_REPAIR_TYPE_PHYSICAL";

    /**
     * Expected values are the two IDR_REPAIR_TYPE_* keys. Any other string makes both isDataRepair
     * and isLogicalRepair false.
     */
    public void setRepairType(String repairType)
    {
	this.m_repairType = repairType;	
    }

    public String getRepairType()
    {
	return m_repairType;
    }

    public boolean isDataRepair()
    {
	return (m_repairType.equals("IDR_REPAIR_TYPE_PHYSICAL"));
    }

    public boolean isLogicalRepair()
    {
	return  (m_repairType.equals("IDR_REPAIR_TYPE_LOGICAL"));   
    }
    
    /**
     * Advises on the selected failures.  We capture any exceptions
     * and pass them back through the uibean.
     */
    public void adviseProcess()
    {
	// Results go into m_adviseProcessErrors and m_adviseProcessErrMsg for the pages to read, not
	// into a return value or a thrown exception.
	try 
	{	  	  
	    // Credentials are validated only when getUseHostCredentials is true. Any error under
	    // "HostPassword" stops the advise before the backend is called, and m_adviseProcessErrMsg
	    // keeps its earlier value.
	    if (getUseHostCredentials())
	    {
		Hashtable errors = new Hashtable();
		validateFailurePage(errors);
		if (!errors.isEmpty())
		{
		    setAdviseProcessErrors(errors);
		    return;
		}
	    }

	    // getSelectedItems is used here, whereas closeFailures and changePriority use
	    // getAllSelectedItems.
	    Hgrid hgrid = getHgrid();		    
	    DataObject treeData = hgrid.getFailureTreeData();  
	    Hgrid.GridList list = hgrid.getSelectedItems(treeData); 
	
	    Hashtable errors = new Hashtable();   
	    // Returns the advise output text and may add an "RMAN" entry to errors. Both are stored
	    // even when errors stays empty.
	    String errMsg = setRepairOptions(list, errors);
	    setAdviseProcessErrMsg(errMsg);	    
	    setAdviseProcessErrors(errors);

	}
	catch(Exception e)
	{
	    // Any exception becomes an errors table with a localized "titleText" and the exception
	    // message under "mainText", replacing whatever partial errors were collected.
	    Hashtable errors = new Hashtable();   
	    String title = m_resourceBundle.getString("IDR_ERROR_TITLE");
	    errors.put("titleText", title);
	    String text = e.getMessage();
	    errors.put("mainText", text);
	    setAdviseProcessErrors(errors);
	}	
	finally 
	{
	    // Runs on every exit, including the early return after a failed credential check, so the
	    // repository connection is closed after each advise attempt.
	    getBackendBean().closeRepConnection();    // close the connection	
	}
    }
 
    /**
     * This is set by adviseProcess().
     * This could either be an exception or just an error message 
     * that we want to bring to the user's attention.  It is up to
     * individual pages to determine what to do with it.  
     */
    private Hashtable m_adviseProcessErrors = null;

    /**
     * Replaced on each adviseProcess call. Keys used in this class are "HostPassword", "RMAN",
     * "titleText" and "mainText".
     */
    public Hashtable getAdviseProcessErrors()
    {
	return m_adviseProcessErrors;
    }   

    public void setAdviseProcessErrors(Hashtable adviseProcessErrors)
    {
	m_adviseProcessErrors = adviseProcessErrors; 
    }

    /**
     * This is set by adviseProcess(). 
     */
    private String m_adviseProcessErrMsg = null;

    public String getAdviseProcessErrMsg()
    {
	return m_adviseProcessErrMsg;
    }   

    public void setAdviseProcessErrMsg(String adviseProcessErrMsg)
    {
	m_adviseProcessErrMsg = adviseProcessErrMsg; 
    }

    // the repair options returned from the advise call
    private IdrBean.RepairList m_repairOptions = null;    
    /**
     * Set by setRepairOptions and reused by the lazy table and manual-check getters to query the
     * backend for that advise.
     */
    private String m_adviseID = null;

    /**
     * Advises on the given failures and populates the hgrid and the
     * repair options with the results.
     * @param failures
     * @param errors an hashtable that may contain generated errors
     * @return RMAN output
     * @throws IdrException
     */

    public String setRepairOptions(Hgrid.GridList failures, Hashtable errors)
	   throws IdrException 
    {
	// Converts the selected grid rows into backend failure objects and delegates to the
	// FailureList overload.
	IdrBean.FailureList idrFailures = m_hgrid.getIdrFailures(failures);
	return setRepairOptions(idrFailures, errors);
    }

    /**
     * Order matters: the advise call must run first because the exit value, output, failure lists,
     * repair options and manual checks are all read from the backend for the advise ID it returns.
     */
    public String setRepairOptions(IdrBean.FailureList idrFailures,
				   Hashtable errors)
    throws IdrException 
    {
	// call advise on this list and get the adviseID back
	m_adviseID = getBackendBean().adviseRepairOptions(idrFailures);
        if ( m_logger.isDebugEnabled() )
            m_logger.debug("IdrUIBean: setRepairOptions(): m_adviseID: " + m_adviseID);

	// if exitVal is non-zero, we will put a message in the "RMAN" problem table
	int exitVal = getBackendBean().getExitVal();
	// A zero exit value means success. For any other value the localized template is filled with
	// the number, e.g. exit 2 puts "2" into placeholder {0}, and the text is stored under "RMAN".
	if (exitVal != 0)
	{
	    MessageFormat msgFmt = new MessageFormat(m_resourceBundle.getString("IDR_RMAN_EXIT_ERROR"));	
	    Object[] args = { String.valueOf(exitVal) };	    
	    String error = msgFmt.format(args);
	    errors.put("RMAN", error);

            if ( m_logger.isDebugEnabled() )
                m_logger.debug("IdrUIBean: setRepairOptions(): exitVal: " + exitVal);
	}

	// get the output from the advise call
	String rmanResults = getBackendBean().getAdviseOutput();
        // This text is the method's return value. It is not copied into m_rmanResults, which only
        // setRmanResults writes.
        if ( m_logger.isDebugEnabled() )
            m_logger.debug("IdrUIBean: setRepairOptions(): rmanResults: " + rmanResults);
    
	// grab the list of failures that can and cannot be repaired
	IdrBean.FailureList idrFailuresBeingRepaired = 
	    getBackendBean().getFailuresBeingRepaired(m_adviseID);
        if ( m_logger.isDebugEnabled() )
            m_logger.debug("IdrUIBean: setRepairOptions(): idrFailuresBeingRepaired: " + idrFailuresBeingRepaired);

	IdrBean.FailureList idrFailuresNotBeingRepaired = 
	    getBackendBean().getFailuresNotBeingRepaired(m_adviseID);
        if ( m_logger.isDebugEnabled() )
            m_logger.debug("IdrUIBean: setRepairOptions(): idrFailuresNotBeingRepaired: " + idrFailuresNotBeingRepaired);

	IdrBean.FailureList idrFailuresMma =
	    getBackendBean().getFailuresMma(m_adviseID);
        if ( m_logger.isDebugEnabled() )
            m_logger.debug("IdrUIBean: setRepairOptions(): idrFailuresMma: " + idrFailuresMma);

	// populate the hgrid with the lists 
	m_hgrid.setFailuresBeingRepaired(idrFailuresBeingRepaired);
	// The Hgrid keeps three separate lists for the tree: failures being repaired, failures not
	// being repaired, and MMA failures.
	m_hgrid.setFailuresNotBeingRepaired(idrFailuresNotBeingRepaired);
	m_hgrid.setFailuresMma(idrFailuresMma);
	
	// grab the repair options
	m_repairOptions = getBackendBean().getRepairOptions(m_adviseID);
        // Stored here for getRepairOptions. isNoRepairOptions asks the backend directly instead.
        if ( m_logger.isDebugEnabled() )
            m_logger.debug("IdrUIBean: setRepairOptions(): m_repairOptions: " + m_repairOptions);

	// generate manual check lists for optional display
	m_manualChecks = null;
	m_mmaManualChecks = null;
	// Dropping the cached check-list tables makes getCheckListTableUI and getMmaCheckListTableUI
	// rebuild from the new lists on next use.
	m_checkListTableUI = null;
	m_mmaCheckListTableUI = null;
	// The two lists were nulled just above because the getters fetch only when their field is
	// null. Without that, the lists from the previous advise would be returned.
	m_manualChecks = getManualChecks(m_adviseID);
	m_mmaManualChecks = getMmaManualChecks(m_adviseID);
	return rmanResults;
    }
   
    /**
     * The results of the advise.
     */
    public IdrBean.RepairList getRepairOptions()
    {
	return m_repairOptions;	
    }

    /**
     * Reads the list that setRepairOptions last handed to the Hgrid.
     */
    public IdrBean.FailureList getFailuresBeingRepaired()
    {
	return m_hgrid.getFailuresBeingRepaired();
    }

    private String m_rmanResults = null;

    public String getRmanResults()
    {
	return m_rmanResults;
    }   

    public void setRmanResults(String rmanResults)
    {
	// Newlines become HTML line breaks for page display, e.g. "a\nb" becomes "a<br>b". The
	// argument must not be null, and a carriage return before a newline is left in place.
	m_rmanResults = rmanResults.replaceAll("\n", "<br>");
    }   

    /**
     * The summary of the selected repair option.
     * @return repair strategy
     */
    public String getRepairStrategy()
    {
	 // Falls back to the empty string when the table cannot be built.
	 String str = "";
	 try 
	 {
	     RepairOptionsTableDS tableDS = getRepairOptionsTableDS();   
	     int index = tableDS.getSelectedIndex();	     
	     // Reads the strategy column of the selected row. The data source returns "" for a row
	     // index past the end.
	     str = (String)tableDS.getDataAt(index, RepairOptionsTableDS.REPAIR_STRATEGY_INDEX);		  
	 }
	 catch(IdrException ie) 
	 {
	     // The exception is logged and swallowed, so the page still renders with an empty
	     // strategy.
	     m_logger.error("IdrUIBean: getRepairStrategy(): IdrException: id: " + ie.getId() + " message: " + ie.getMessage());
	 }	

	 return str;
    }

    /**
     * Closes out the selected failures.
     * @param errors receives the errors under "CloseFailures"
     */
    public void closeFailures(Hashtable errors) 
    	   throws IdrException 
    {
        // Acts on every selected row of the failure tree, not only the rows used for advise.
        Hgrid hgrid = getHgrid();
        DataObject treeData = hgrid.getFailureTreeData();
        Hgrid.GridList list = hgrid.getAllSelectedItems(treeData);
        IdrBean.FailureList idrFailures = hgrid.getIdrFailures(list);
        // The backend returns 0 on success. Any other number is an error ID whose text is looked
        // up and stored under "CloseFailures".
        int errorID = getBackendBean().closeFailures(idrFailures);
        String errorsStr = "";
        if (errorID != 0)
        {
            errorsStr = getBackendBean().getErrors(errorID);
            errors.put("CloseFailures", errorsStr);
        }
    }  

    /**
     * Changes the priority of the selected failures.
     * @param errors receives the errors under "ChangePriority"
     */
    public void changePriority(String changePriority, Hashtable errors) 
    	   throws IdrException 
    {
        // Uses the same selection as closeFailures.
        Hgrid hgrid = getHgrid();
        DataObject treeData = hgrid.getFailureTreeData();
        Hgrid.GridList list = hgrid.getAllSelectedItems(treeData);
        IdrBean.FailureList idrFailures = hgrid.getIdrFailures(list);
	// A null argument falls back to the choice held by the Hgrid.
	if (changePriority == null) {
	    changePriority = hgrid.getChangePriority();
	}
	// No choice at all is a no-op, and the backend is not called.
	if ((changePriority == null) || (changePriority.equals(""))) {
	    return;
	}
	IdrBean.Priority priority = null;
	// Only the two IDR_PRIORITY_CHOICE_* keys map to a priority. Any other non-empty value reaches
	// the backend with a null priority.
	if (changePriority.equals("IDR_PRIORITY_CHOICE_HIGH")) {
	    priority = IdrBean.PRIORITY_HIGH;
	} else if (changePriority.equals("IDR_PRIORITY_CHOICE_LOW")) {
	    priority = IdrBean.PRIORITY_LOW;
	}
        // As in closeFailures, a non-zero result is an error ID whose text is stored, here under
        // "ChangePriority".
        int errorID = getBackendBean().changePriority(idrFailures, priority);
        String errorsStr = "";
        if (errorID != 0)
        {
            errorsStr = getBackendBean().getErrors(errorID);
            errors.put("ChangePriority", errorsStr);
        }
    }

    /**
     * Read by getUseHostCredentials on its first call. Changing it afterwards has no effect,
     * because that result is cached.
     */
    private boolean m_isDeferred = false;

    public boolean getDeferred()
    {
	return m_isDeferred;   
    }
  
    public void setDeferred(boolean isDeferred)
    {
	m_isDeferred = isDeferred;
    }

    private Boolean m_useHostCredentials = null;

    public boolean getUseHostCredentials()
    {
	// The answer is computed once and cached. Nothing in this class resets it, including reinit().
	boolean useHostCredentials = false;

	if (m_useHostCredentials != null)
	    return m_useHostCredentials.booleanValue();

	useHostCredentials = true;
	    
	// A job that is not deferred always needs host credentials. A deferred job needs them only
	// when the backend has no host credential reference, e.g. deferred with a reference set gives
	// false.
	if (m_isDeferred)
	    useHostCredentials = (getBackendBean().getHostCredRef() == null);		
	
	m_useHostCredentials = new Boolean(useHostCredentials);

	return m_useHostCredentials.booleanValue();
    }

    private String m_status = null;

    public String getStatus()
    {
	return m_status;
    }
  
    public void setStatus(String status)
    {
	m_status = status;
    }

    private Hashtable m_statusErrors = null;

    public Hashtable getStatusErrors()
    {
	return m_statusErrors;
    }

    public void setStatusErrors(Hashtable statusErrors)
    {
	m_statusErrors = statusErrors;
    }

    /**
     * Get the current timestamp
     */
    public String getTimestamp()
    {
	// Formats with the request's own locale and a long date and time style, not the client locale
	// chosen in the constructor.
	HttpServletRequest request = 
	    (HttpServletRequest)m_pageInfo.getServletRequest();

	DateFormat df = 
	    DateFormat.getDateTimeInstance(DateFormat.LONG,
					   DateFormat.LONG,
					   request.getLocale());
	
	return df.format(new Date());	
    }

    public String getRefreshIcon()
    {
	ServletContext context = 
	    (ServletContext)m_pageInfo.getServletContext();

	// Joins the web context path, a slash and the relative icon path so the browser gets an
	// absolute URL.
	String contextPath = EMServletUtil.getContextPath(context) + "/";  
	return contextPath + REFRESH;	
    }

    private String m_refreshDestination = null;

    public String getRefreshDestination()
    {
	return m_refreshDestination;
    }
  
    public void setRefreshDestination(String refreshDestination)
    {
	m_refreshDestination = refreshDestination;
    }

    private boolean m_openDatabaseOnRepair = false;

    /**
     * This is set from getShowDBOpenOnRepair.
     */
    public boolean isOpenDatabaseOnRepair()
    {
	return m_openDatabaseOnRepair;
    }

    /**
     * This is set from getShowDBOpenOnRepair.
     */
    public void setOpenDatabaseOnRepair(boolean openDatabaseOnRepair)
    {
	m_openDatabaseOnRepair = openDatabaseOnRepair;
    }

    private boolean m_returnOnReselect = false;

    /**
     * Return form if we go through as reselect path.
     */
    public boolean getReturnOnReselect()
    {
	return m_returnOnReselect;
    } 

    public void setReturnOnReselect(boolean returnOnReselect)
    {
	m_returnOnReselect = returnOnReselect;   
    }

    /**
     * Returns true if database status is not open.
     */
    public boolean isDbNotOpen()
    {
	String status = getBackendBean().getDbStatus();

	// An unknown (null) status counts as open. Every other status but "OPEN", such as "MOUNTED",
	// counts as not open.
	if (status == null) 
	    return false; 
	else
	    return (!status.equals("OPEN"));
    }

    /**
     * If the repair is not synchronous and the database is mounted,
     * display open option.
     * @return true if the open option is displayed
     */
    public boolean getShowDBOpenOnRepair()  
    { 
	// Has a side effect: it records its answer through setOpenDatabaseOnRepair, so
	// isOpenDatabaseOnRepair reflects the last call of this method.
	if (isSynchronousRepair())
	{
	    setOpenDatabaseOnRepair(false);
	    return false;
	}
	else
	{
	    // For a repair that is not synchronous, the open option is offered only when the status is
	    // exactly "MOUNTED". A null status gives false.
	    String status = getBackendBean().getDbStatus();
	    boolean mounted = "MOUNTED".equals(status);
	    setOpenDatabaseOnRepair(mounted);
	    return mounted;
	}
    } 

    private String m_callingSource = "";
  
    public String getCallingSource()
    {
	return m_callingSource;	
    }

    public void setCallingSource(String callingSource)
    {
	m_callingSource = callingSource;
    }  

    private String m_callingSourceDest = "";

    public String getCallingSourceDest()
    {
	return m_callingSourceDest;
    }

    public void setCallingSourceDest(String callingSourceDest)
    {
	m_callingSourceDest = callingSourceDest;
    }

    private String m_checkerCentralDest = "";

    public String getCheckerCentralDest()
    {
	return m_checkerCentralDest;
    }

    public void setCheckerCentralDest(String checkerCentralDest)
    {
	m_checkerCentralDest = checkerCentralDest;   
    }

    /**
     * Is the failure page rendered
     * @return true if failures are shown.
     */
    public boolean getShowFailures()
    {
	return getBackendBean().getShowFailures();
    }

    /**
     * The inverse of getShowFailures() for convenience
     */
    public boolean getNoShowFailures()
    {
	return !getBackendBean().getShowFailures();
    }

    public boolean getDataGuardEnabled()
    {
	return getBackendBean().getDataGuardEnabled();
    }

    public boolean isYesRepairOptions()
    {  
	return !isNoRepairOptions();   
    }

    public boolean isNoRepairOptions()
    {
	// Asks the backend for its current list rather than the m_repairOptions cached by
	// setRepairOptions. A null list counts as no options.
	IdrBean.RepairList options = getBackendBean().getRepairOptions();
	if (options == null)     
	    return true;
	else	
	    return options.isEmpty();
    }

    /**
     * Should I display embedded database console UI specific element?
     * @return true or false
     */
    public boolean getDisplayRecoveryCatalog()
    {
        // True only when there is no repository connection and the backend reports embedded
        // console mode.
        if (getBackendBean().getRepConnection() != null)
            return false;

        if (!getBackendBean().getEmbeddedDBConsoleMode())
            return false;

        return true;
    }


    /**
     * Should I display backup location and dbid?
     * @return true or false
     */
    public boolean getDisplayBackup()
    {
        return getBackendBean().useBackupDbidAndLocation();
    }


    /**
     * @return the input destination
     */
   public String getDestination()
    {
        // The same fixed path is returned for every request.
        return "/console/database/rec/idr/idr";
    }   


    /**
     * Repair options description.
     * @return repair strategy.
     */
    public String getRepairStrategyDescription()
    {
	// Same value as getRepairStrategy, including the empty string when the table cannot be built.
	return getRepairStrategy();
    } 

    /**
     * Whether to display the job.
     */
    private boolean m_showJob = true;

    public boolean getShowJob()
    {
	return m_showJob;
    }  

    public void setShowJob(boolean showJob)
    { 
	m_showJob = showJob;
    }

    private boolean m_showIntro = false;

    public boolean getShowIntro()
    {
	return m_showIntro;
    }  

    public void setShowIntro(boolean showIntro)
    {
	m_showIntro = showIntro;
    }  
   
    public String getSubmitButtonLabel() 
    {
	String label = null;
	// The label follows the same synchronous or job decision as getShowDBOpenOnRepair.
	if(isSynchronousRepair())
	    label = m_resourceBundle.getString("IDR_SUBMIT_REPAIR_BUTTON2");
	else
	    label = m_resourceBundle.getString("IDR_SUBMIT_REPAIR_BUTTON");

	return label;
    }

    private String m_cancelURL = null;

    public String getCancelURL()
    {
	return m_cancelURL;
    }

    public void setCancelURL(String cancelURL)
    {
	this.m_cancelURL = cancelURL;
    }

    /**
     * Cached result of isSynchronousRepair() until reset.
     */
    private Boolean m_synchronousRepair = null;
   
    public boolean isSynchronousRepair()
    {   	
	// Cached until reinit(), resetSynchronousRepair() or setSynchronousRepair changes it.
	if (m_synchronousRepair != null)
	    return m_synchronousRepair.booleanValue();

	boolean synchronousRepair = false;
	String status = getBackendBean().getDbStatus();

	// With no repository connection the repair is always synchronous. Otherwise it is synchronous
	// only when the status is exactly "STARTED".
	if (getBackendBean().getRepConnection() == null)
	    synchronousRepair = true;
	else if ("STARTED".equals(status)) 
	    synchronousRepair = true;

	m_synchronousRepair = new Boolean(synchronousRepair);
	return m_synchronousRepair.booleanValue();
    }

    public void setSynchronousRepair(boolean synchronousRepair)
    {
	// Overrides the computed value until the next reset.
	m_synchronousRepair = new Boolean(synchronousRepair);
    }

    public void resetSynchronousRepair()
    {
	m_synchronousRepair = null;
    }

    /**
     * Verifies the host credentials; an error message is put
     * under "HostPassword".
     */
    private void validateFailurePage(Hashtable errors)
    {	
	boolean validCreds = true;
	// The result list is read by position: index 0 holds an exit value, 1 a severity and 2 a
	// message, so it must have at least three String entries.
	ArrayList params = DBVerifyRemoteOp.verifyCredentials(
		       getBackendBean().getRepositoryConnection(),	    	
		       getBackendBean().getHostCredRef(),
		       getBackendBean().getTargetName(),
		       getBackendBean().getTargetType(),
		       getBackendBean().getLocale());
	
	String exitVal = (String)params.get(0);
	String severity = (String)params.get(1);
	String errMsg = (String)params.get(2);

	// Only a non-empty message counts as a failure. The exit value and severity do not change the
	// outcome.
	if (errMsg.length() != 0)    
	{
	    errors.put("HostPassword", errMsg);
	}	
    }
}
