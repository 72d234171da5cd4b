/*
 * Holds the per-page state of a cluster management bean and runs Perl commands on a remote host.
 * The state covers the locale, message bundles, status and error text, table row selection, target
 * identity and host credentials. For a remote operation, a script is assembled for stdin from
 * helper Perl files in the web application's WEB-INF, an optional CRS_HOME assignment and the
 * caller's command, then sent through RemoteCtrl with the host credential reference. Output goes
 * either to m_xmlDocumentContents or to m_errMsg and m_remoteOpResults, and failures put
 * "messageType"="error" into that map. commandSucceeded and hasPreviousCommandSuceeded read the
 * map afterwards. The remote methods write into m_remoteOpResults without creating it, so a
 * Hashtable must be assigned before they run.
 */
package oracle.sysman.has;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.has.rsc.HASMsg;
import oracle.sysman.has.util.HASUtil;

/**
 * Subclasses must supply getTableDataSource, which getSelectedIndexes reads to find the visible
 * window of rows.
 */
public abstract class HASBaseObject {

    // Instance variables

    // Logger
    protected static Log4jLogger m_logger = Log4jLogger.getInstance("em.has");
    // User Locale
    protected Locale    m_locale = Locale.getDefault();
    // Message bundles for localization
    protected ResourceBundle m_hasBundle, m_sdkBundle;
    // Pageinfo
    protected PageInfo m_pageInfo;
    // Error Message if any
    protected String    m_errMsg = "";
    // Error message title
    protected String    m_msgTitle = "";
    /**
     * Stays null until setRefreshTime is called; it then holds already formatted text, not a Date.
     */
    protected String    m_refreshTime = null;
    // Data Structure needed to maintain table selection across page event calls
    boolean[] m_tableSelection = null;
    // return URL if present
    protected String m_returnURL=null;
    // target name
    protected String m_targetName;
    // target type
    protected String m_targetType;
    // CRS Version
    protected String m_crsVersion;
    // Show GE12C features
    private boolean m_showGte12CRSFeature;
    // Used for storing information to be passed on to client side via AJAX Packager
    protected Hashtable<String, String> m_remoteOpResults = null;
    //Toggle remote operation, if any to display dynamic remote operation initiation
    private String m_remoteOperation = null;

    // CRS home
    protected String m_crsHome = null;
    //Used for storing the XML document contents when the actions are released to client to
    // get the data directly in docuemnt
    protected String m_xmlDocumentContents= null;

    //Toggles if page has to be initialized after a remote operation has been run on cluster
    protected boolean m_initAfterRemoteOp = false;

    /**
     * Written by setRepDown and setRepStatus; nothing in this class reads it except isRepDown.
     */
    protected boolean m_repDown = false;

    // set true if it is Big Cluster, use default if get error
    protected boolean m_isBigCluster = false;

    // Private repository connection, closed after remote operations
    protected EMConnection m_privateRepConn = null;

    /**
     * One-shot flags: appendForceAndIOptions emits each one and then clears it.
     */
    private boolean m_useForceOption = false;
    private boolean m_useIOption = false;

    /**
     * The credential reference is passed to every remote call and to getHostUser and
     * getHostPassword.
     */
    protected EMCredsSegmentBean m_hostCredsBean;
    protected EMCredentialReference m_hostCredsRef;

    /**
     * pageInfo must be non-null, because its request is read at once to resolve both bundles and
     * the client locale.
     */
    public HASBaseObject(PageInfo pageInfo) {

        HttpServletRequest request = pageInfo.getServletRequest();
        m_hasBundle = NLSUtil.getBundle(
                          HASMsg.class.getName(),
                          request);
        m_sdkBundle = NLSUtil.getBundle(
                          SDKUIMsg.class.getName(),
                          request);
        setLocale(NLSUtil.getClientLocale(request));
        setPageInfo(pageInfo);
    }

    public EMConnection getPrivateRepConn() {
        return m_privateRepConn;
    }
    
    /**
     * The previous connection is handed to closePrivateRepConnection before the field is replaced,
     * so an earlier connection is not dropped while still open.
     */
    public void setPrivateRepConn(EMConnection privateRepConn) {
        if (m_privateRepConn != null) {
            closePrivateRepConnection();
        }
    	m_privateRepConn = privateRepConn;
    }

    /**
     * This method is used for setting a URL to which the flow should be
     * sent back to after processing for this bean is complete.
     *
     * @param returnURL - URL we need to return to.
     */
    public void setReturnURL(String returnURL)  {
        m_returnURL = returnURL;
    }


    /**
     * This method is used for getting the return URL set on this bean.
     *
     * @return - URL we need to return to.
     */
    public String getReturnURL()  {
        return m_returnURL;
    }

    //Methods used for controlling page reinitialization after a remote operation is done
    public boolean isInitAfterRemoteOp() {
        return m_initAfterRemoteOp;
    }

    public void setInitAfterRemoteOp(boolean initAfterRemoteOp) {
        m_initAfterRemoteOp = initAfterRemoteOp;
    }
    
    public boolean isRepDown() {
        return m_repDown;
    }

    public void setRepDown(boolean repStatus) {
        m_repDown = repStatus;
    }

    /**
     * A null argument leaves m_repDown unchanged; Boolean.valueOf yields true only for "true" in
     * any case, so "yes" or "1" sets false.
     */
    public void setRepStatus(String repStatus) {
        if (repStatus != null) {
            setRepDown(Boolean.valueOf(repStatus));
        }
    }

    public void setRemoteOperation(String remoteOperation){
        m_remoteOperation = remoteOperation;
    }

    public String getRemoteOperation(){
        return m_remoteOperation;
    }

    //Methods used for restoring the table selection state across page events
    public void initializeSelectedIndexesArray(int length) {
        // Allocates an all-false array that replaces any earlier selection; length should be the
        // full row count so that absolute indexes fit.
        m_tableSelection = new boolean[length];
    }

    public void resetSelectedIndexesArray() {
        m_tableSelection = null;
    }

    public void setSelectedIndex(int i) {
        // Calls made before initializeSelectedIndexesArray, or with an index at or past the array
        // length, are ignored silently.
        if (m_tableSelection != null && m_tableSelection.length > i) {
            m_tableSelection[i] = true;
        }
    }

    //The table definition we are using only allows 50 rows to be displayed per page. Returns a list
    // denoting rows which have been previously selected
    public ArrayList getSelectedIndexes() {
        // Produces one map per visible row, each holding "isSelected", in row order starting at
        // the first visible row.
        ArrayList al = new ArrayList();
        int firstVisibleRow =  getTableDataSource().getIndexOfFirstVisibleRow();

        // Calculate last visible row
        int tableEnd = firstVisibleRow+50;
        int rowCount = getTableDataSource().getRowCount();
        if (tableEnd > rowCount) {
            tableEnd = rowCount;
        }
        for (int i = firstVisibleRow; i < tableEnd ; i++) {
            HashMap curSel = new HashMap();
            // Rows beyond the selection array, or any row when no array exists, are reported as
            // unselected.
            if ((m_tableSelection != null) && (i < m_tableSelection.length) && (m_tableSelection[i])) {
                curSel.put(new String("isSelected"), new Boolean(true));
            } else {
                curSel.put(new String("isSelected"), new Boolean(false));
            }
            al.add(curSel);
        }
        return al;

    }
    public abstract SimpleTableUIDataSource getTableDataSource();

    /**
     * Takes the current time and formats it with a medium date style and a full time style, both
     * in the bean's locale.
     */
    public void setRefreshTime() {
        // Use the user's locale for displaying the data and time.
        Calendar cal  = Calendar.getInstance(getLocale());
        Date curTime = cal.getTime();
        m_refreshTime = DateFormat.getDateTimeInstance(
                            DateFormat.MEDIUM,
                            DateFormat.FULL,
                            getLocale()).format(curTime);
    }

    public String getRefreshTime() {
        return m_refreshTime;
    }

    public void setCRSHome(String crsHome) {
        m_crsHome = crsHome;
    }

    public String getCRSHome() {
    	try {
    		// The repository is queried only while m_crsHome is not a valid string, and a
    		// successful lookup is cached for later calls. On any exception the error is logged
    		// and the current m_crsHome is returned, which may be null.
    		if (!Utils.isValidStringValue(m_crsHome)) {
    			m_crsHome = ClusterUtil.getPropValue(getPageInfo(), getTargetName(), getTargetType(), "OracleHome");
    			if (m_logger.isDebugEnabled()) {
	    			m_logger.debug("HASBaseObject.getCRSHome(): CRS home from repository for " + getTargetType() + ":" + getTargetName() + "="+m_crsHome);
    			}
    		}
    	} catch (Exception e) {
    		m_logger.error("HASBaseObject.getCRSHome(): Failed to fetch prop OracleHome for " + getTargetType() + ":" + getTargetName(), e);
    	}
        return m_crsHome;
    }

    public String getOutputMessage() {
        return m_errMsg;
    }

    public String getMsgTitle() {
        return m_msgTitle;
    }
    
    /**
     * Set target_name.
     */
    public void setTargetName( String targetName){
        m_targetName = targetName;
    }

    /**
     * Return target_name.
     */
    public String getTargetName(){
    	return m_targetName;
    }

    /**
     * Set target_type.
     */
    public void setTargetType( String targetType){
        m_targetType = targetType;
    }

    /**
     * Return target_type.
     */
    public String getTargetType(){
        return m_targetType;
    }

    public ResourceBundle getHASBundle(){
        // Fallback used when the constructor's lookup left the bundle null; it loads the bundle
        // with the stored locale.
        if (m_hasBundle == null){
            m_hasBundle =  ResourceBundle.getBundle(HASMsg.class.getName(), getLocale());
        }
        return m_hasBundle;
    }
    
    public void setPageInfo(PageInfo pageInfo) {
    	m_pageInfo = pageInfo;
    }

    public PageInfo getPageInfo() {
    	return m_pageInfo;
    }
    
    /**
     * All three steps share one try block, so a failure in the big-cluster check also skips the
     * version lookup. m_crsVersion and m_showGte12CRSFeature then keep their previous values, null
     * and false by default. The request comes from the pageInfo argument, not from m_pageInfo.
     */
    public void initialize(EMConnection repConn, PageInfo pageInfo) { 
    	try {
    		m_isBigCluster = ClusterUtil.isBigCluster(repConn, getTargetName(), getTargetType());
    		m_crsVersion = HASUtil.getCRSVersion(getTargetName(), pageInfo.getServletRequest());       
    		m_showGte12CRSFeature = HASUtil.isCRSVersionGtorEq121(m_crsVersion);
    	} catch (Exception e) {
    		m_logger.error("HASBaseObject.initialize()", e);
    	}
    }

    /**
     * Get locale.
     */
    public Locale getLocale() {
        return m_locale;
    }

    /**
     * Set locale.
     */
    public void setLocale(Locale l) {
        m_locale = l;
    }
    
    /**
     * Dropping the results map means a new Hashtable must be assigned before the next remote
     * operation writes to it.
     */
    public void resetErrorMessage() {
    	m_msgTitle = "";
    	m_errMsg = "";
    	m_remoteOpResults = null;
    }

    public Hashtable getRemoteOpResults() {
        return m_remoteOpResults;
    }

    /**
     * Defaults to text mode, so output is appended to m_errMsg and the results map.
     */
    protected void remoteOperation(String crsCommand) {
        remoteOperation(crsCommand, false);
    }
    
    /**
     * Runs the command against another target by swapping the name and type for the call. If
     * either argument is not a proper string, the current target is kept. The original values are
     * restored after remoteOperation returns.
     */
    protected void remoteOperationOnTarget(String crsCommand, boolean bUseXMLDocument, String targetName, String targetType) {
        String origClusterTname = getTargetName();
        String origClusterTtype = getTargetType();
        
        if (HASUtil.isProperString(targetName) && HASUtil.isProperString(targetType)) {
        	setTargetName(targetName);
        	setTargetType(targetType);
        }
        
        remoteOperation(crsCommand, bUseXMLDocument);
        
        setTargetName(origClusterTname);
        setTargetType(origClusterTtype);
    }
    
    /**
     * This function actually executes an operation on the remote host
     * and returns the results to be placed in a dynamic popup.
     */
    public void remoteOperation(String crsCommand, boolean bUseXMLDocument) {

        if (m_logger.isDebugEnabled()) {
            m_logger.debug("HASBaseObject.remoteOperation modified: crsCommand  = " + crsCommand);
        }

        // These values choose where RemoteCtrl routes the call; a type that is not a proper string
        // falls back to "cluster".
        String target_name = getTargetName();
        String target_type = getTargetType();
        if ( ! HASUtil.isProperString(target_type) )
            target_type = "cluster";
        String[] args = null; 
        StringBuffer buf = new StringBuffer();
        StringBuffer crsCommandWithStdIn = new StringBuffer();
        try {
        	// The TNS helper script is prepended only for the two action-script commands, and the
        	// OMS helper is always prepended. The script order is TNS helper, OMS helper, optional
        	// CRS_HOME line, command, exit.
        	if (crsCommand.indexOf("hasadm_create_action_script") != -1 || crsCommand.indexOf("hasadm_save_action_script_to_all_nodes") != -1) {
				buf.append(prependTNSPerlScript(null));
        	}
        	
			buf.append(prependOMSPerlScript(null));
        } catch(java.io.IOException io) {
        	// A helper script that cannot be read ends the operation before any remote call: the
        	// error is recorded, the private connection is closed, and the method returns.
        	if (m_logger.isDebugEnabled()) {
        		m_logger.debug("HASBaseObject.remoteOperation(): Exception occurred while reading perl script required for remote operation:\n" + io.getMessage());
        	}
        	io.printStackTrace();
        	m_remoteOpResults.put("messageType", "error");
            m_remoteOpResults.put(m_hasBundle.getString("REMOTE_OPERATION_EXCEPTION"), io.getMessage());
            closePrivateRepConnection();
            return;
        }
        String crsHome = getCRSHome();
        // This check uses the unmodified target type, so a missing type never triggers the
        // CRS_HOME line, even though routing defaulted to "cluster".
        String targetType = getTargetType();
        
        if (m_logger.isDebugEnabled()) {
        	m_logger.debug("HASBaseObject.remoteOperation(): targetType = " + targetType);
        	m_logger.debug("HASBaseObject.remoteOperation(): crsHome = " + crsHome);
        }
        
        // CRS_HOME is set only for "cluster" or "has" targets with a valid home. The home is
        // passed as an argument rather than written into the script: with "-" as the first
        // argument Perl reads its program from stdin, and crsHome becomes $ARGV[0]. Otherwise args
        // stays null.
        if (Utils.isValidStringValue(targetType) && (("cluster".equalsIgnoreCase(targetType)) || "has".equalsIgnoreCase(targetType)) && Utils.isValidStringValue(crsHome)) {
        	if (m_logger.isDebugEnabled()) { 
        		m_logger.debug("HASBaseObject.remoteOperation(): Adding $ENV{CRS_HOME} = " + crsHome);
        	}
        	buf.append("$ENV{CRS_HOME} = $ARGV[0];\n");
        	args = new String[]{"-", crsHome};
        }

        buf.append(crsCommand);
        // Ends the Perl script explicitly after the caller's command.
        buf.append("exit; \n");
        String stdin = buf.toString();
        String command = null;
        int exitVal = 0;
        RemoteCtrl remoteCtrl = new RemoteCtrl(target_name, target_type);
        command = "%perlbin%/perl";
        
        String outputStr = "";
        try
        {
            long t1 = System.currentTimeMillis();
            RemoteOperationResult result = remoteCtrl.remoteOperation(getHostCredsRef(),
                    "oracle.sysman.db", command, args, stdin, true);
            long t2 = System.currentTimeMillis();
            outputStr = result.getOutput();
            m_msgTitle = "information";
            long t3 = System.currentTimeMillis();
            if(m_logger.isDebugEnabled())
                m_logger.debug("HASBaseObject: Time to perform remote op: "+((t2-t1)/1000)+" secs");
            if(m_logger.isDebugEnabled())
                m_logger.debug("HASBaseObject: Time to read remote op results: "+((t3-t2)/1000)+" secs");
            // XML mode overwrites m_xmlDocumentContents. Text mode appends to m_errMsg, so
            // successive operations build up until resetErrorMessage, and the results entry always
            // holds the whole accumulated text.
            if(bUseXMLDocument){
            	m_xmlDocumentContents = outputStr+"\n";
            	if(m_logger.isDebugEnabled())
            		m_logger.debug("HASBaseObject.remoteOperation:RemoteOperationResults XML Output: "+m_xmlDocumentContents);
            }else{
            	m_errMsg =  m_errMsg + outputStr + "\n";
            	m_remoteOpResults.put(m_hasBundle.getString("REMOTE_OPERATION_RESULTS"), m_errMsg);
            	if(m_logger.isDebugEnabled())
            		m_logger.debug("HASBaseObject.remoteOperation:RemoteOperationResults Non XML Output: "+m_errMsg);
            }
        }
        catch (RemoteOperationException e)
        {
            if(m_logger.isDebugEnabled())
                    m_logger.debug("Remote Operation Exception: " + e.getMessage());
            // Each failure path records "messageType"="error" plus a bundle-keyed message, and
            // leaves m_errMsg and m_msgTitle as they were.
            m_remoteOpResults.put("messageType", "error");
            m_remoteOpResults.put(m_hasBundle.getString("REMOTE_OPERATION_EXCEPTION"), e.getMessage());
            ClusterUtil.logStackTrace(m_logger, e.getMessage(), e);
            return ;

        }
        catch (CommException e)
        {
            if(m_logger.isDebugEnabled())
                    m_logger.debug("Comm Exception: " + e.getMessage());
            m_remoteOpResults.put("messageType", "error");
            m_remoteOpResults.put(m_hasBundle.getString("COMMUNICATION_EXCEPTION"), e.getMessage());
            ClusterUtil.logStackTrace(m_logger, e.getMessage(), e);
            return ;

        }
        catch (EMCredentialException e)
        {
            if(m_logger.isDebugEnabled())
                    m_logger.debug("EMCredentialException : " + e.getMessage());
            m_remoteOpResults.put("messageType", "error");
            m_remoteOpResults.put(m_hasBundle.getString("EMCREDENTIAL_EXCEPTION"), e.getMessage());
            ClusterUtil.logStackTrace(m_logger, e.getMessage(), e);
            return ;

        } catch (Throwable e) {
            // String.valueOf(e) includes the exception class name, so the entry is still
            // informative when getMessage returns null.
            ClusterUtil.logStackTrace(m_logger, e.getMessage(), e);
            m_remoteOpResults.put("messageType", "error");
            m_remoteOpResults.put(m_hasBundle.getString("REMOTE_OPERATION_EXCEPTION"), String.valueOf(e));
            return;
        } finally {
        	// Runs on every exit from the remote call, including the returns inside the catch
        	// blocks, so the private connection is released after each attempt.
        	closePrivateRepConnection();
        }
    }

    /**
     * Variant that routes by agent URL instead of target. It differs from the target-based
     * version: no "cluster" default for the type, no catch for other Throwables, and no closing of
     * m_privateRepConn.
     */
    protected void remoteOperation(String crsCommand, boolean bUseXMLDocument, String emdUrl) {
    	
        if (m_logger.isDebugEnabled()) {
            m_logger.debug("HASBaseObject.remoteOperation: crsCommand = " + crsCommand);
        }
        
        String[] args = null; 
        StringBuffer buf = new StringBuffer();
        StringBuffer crsCommandWithStdIn = new StringBuffer();
        try {
        	if (crsCommand.indexOf("hasadm_create_action_script") != -1 || crsCommand.indexOf("hasadm_save_action_script_to_all_nodes") != -1) {
				buf.append(prependTNSPerlScript(null));
        	}
			buf.append(prependOMSPerlScript(null));
        } catch(java.io.IOException io) {
        	if (m_logger.isDebugEnabled()) {
        		m_logger.debug("HASBaseObject.remoteOperation(): Exception occurred while reading perl script required for remote operation:\n" + io.getMessage());
        	}
        	io.printStackTrace();
        	m_remoteOpResults.put("messageType", "error");
            m_remoteOpResults.put(m_hasBundle.getString("REMOTE_OPERATION_EXCEPTION"), io.getMessage());
            return;
        }
        String crsHome = getCRSHome();
        String targetType = getTargetType();
        
        if (m_logger.isDebugEnabled()) {
        	m_logger.debug("HASBaseObject.remoteOperation(): targetType = " + targetType);
        	m_logger.debug("HASBaseObject.remoteOperation(): crsHome = " + crsHome);
        }
        
        if (Utils.isValidStringValue(targetType) && (("cluster".equalsIgnoreCase(targetType)) || "has".equalsIgnoreCase(targetType)) && Utils.isValidStringValue(crsHome)) {
        	if (m_logger.isDebugEnabled()) { 
        		m_logger.debug("HASBaseObject.remoteOperation(): Adding $ENV{CRS_HOME} = " + crsHome);
        	}
        	buf.append("$ENV{CRS_HOME} = $ARGV[0];\n");
        	args = new String[]{"-", crsHome};
        }

        buf.append(crsCommand);
        buf.append("exit; \n");
        String stdin = buf.toString();
        String command = null;
        int exitVal = 0;
        
        // The null-URL check runs only after script assembly and the CRS home lookup, so
        // getCRSHome may still query the repository for a call that is then refused.
        if (emdUrl == null) {
        	m_logger.warn("HASBaseObject.remoteOperation(): Remote EmdUrl is null");
        	m_remoteOpResults.put("messageType", "error");
            m_remoteOpResults.put(m_hasBundle.getString("REMOTE_CLIENT_NULL_HDR"), m_hasBundle.getString("REMOTE_CLIENT_NULL_MSG"));
            return;
        }
        
        RemoteCtrl remoteCtrl = new RemoteCtrl(emdUrl);
        command = "%perlbin%/perl";
        
        String outputStr = "";
        try
        {
            long t1 = System.currentTimeMillis();
            RemoteOperationResult result = remoteCtrl.remoteOperation(getHostCredsRef(),
                    "oracle.sysman.db", command, args, stdin, true);
            long t2 = System.currentTimeMillis();
            outputStr = result.getOutput();
            m_msgTitle = "information";
            long t3 = System.currentTimeMillis();
            if(m_logger.isDebugEnabled())
                m_logger.debug("HASBaseObject: Time to perform remote op: "+((t2-t1)/1000)+" secs");
            if(m_logger.isDebugEnabled())
                m_logger.debug("HASBaseObject: Time to read remote op results: "+((t3-t2)/1000)+" secs");
            if(bUseXMLDocument){
            	m_xmlDocumentContents = outputStr+"\n";
            	if(m_logger.isDebugEnabled())
            		m_logger.debug("HASBaseObject.remoteOperation:RemoteOperationResults XML Output: "+m_xmlDocumentContents);
            }else{
            	m_errMsg =  m_errMsg + outputStr + "\n";
            	m_remoteOpResults.put(m_hasBundle.getString("REMOTE_OPERATION_RESULTS"), m_errMsg);
            	if(m_logger.isDebugEnabled())
            		m_logger.debug("HASBaseObject.remoteOperation:RemoteOperationResults Non XML Output: "+m_errMsg);
            }
        }
        catch (RemoteOperationException e)
        {
            if(m_logger.isDebugEnabled())
                    m_logger.debug("Remote Operation Exception: " + e.getMessage());
            m_remoteOpResults.put("messageType", "error");
            m_remoteOpResults.put(m_hasBundle.getString("REMOTE_OPERATION_EXCEPTION"), e.getMessage());
            ClusterUtil.logStackTrace(m_logger, e.getMessage(), e);
            return ;

        }
        catch (CommException e)
        {
            if(m_logger.isDebugEnabled())
                    m_logger.debug("Comm Exception: " + e.getMessage());
            m_remoteOpResults.put("messageType", "error");
            m_remoteOpResults.put(m_hasBundle.getString("COMMUNICATION_EXCEPTION"), e.getMessage());
            ClusterUtil.logStackTrace(m_logger, e.getMessage(), e);
            return ;

        }
        catch (EMCredentialException e)
        {
            if(m_logger.isDebugEnabled())
                    m_logger.debug("EMCredentialException : " + e.getMessage());
            m_remoteOpResults.put("messageType", "error");
            m_remoteOpResults.put(m_hasBundle.getString("EMCREDENTIAL_EXCEPTION"), e.getMessage());
            ClusterUtil.logStackTrace(m_logger, e.getMessage(), e);
            return ;

        }
    }

    /**
     * Returns the TNS helper script followed by input. A missing resource yields only the input,
     * or an empty string when input is null; read failures propagate as IOException.
     */
    protected String prependTNSPerlScript(String input) throws java.io.IOException {
        StringBuffer inputBuffer = new StringBuffer("");
        URI omsPerlPath = getTNSPerlPath(getPageInfo().getServletContext());
        if (omsPerlPath != null) {
			String has_pl = getFileContent(omsPerlPath);
			if (has_pl != null) {
				inputBuffer.append(has_pl);
			}
        }
        if (input != null) {
        	inputBuffer.append(input);
        }
        return inputBuffer.toString();
    }

    /**
     * Same pattern as prependTNSPerlScript, but uses the OMS helper script resolved by
     * getOMSPerlPath.
     */
    protected String prependOMSPerlScript(String input) throws java.io.IOException {
        
        StringBuffer inputBuffer = new StringBuffer("");
        URI omsPerlPath = getOMSPerlPath(getPageInfo().getServletContext());
        if (omsPerlPath != null) {
            String has_pl = getFileContent(omsPerlPath);
            if (has_pl != null) {
                inputBuffer.append(has_pl);
            }
        }
      
        if (input != null) {
        
            inputBuffer.append(input);
        }
       
        return inputBuffer.toString();
    
    }
   
    /**
     * Resolves the resource through the servlet context and returns null when it is absent or its
     * URL cannot be converted to a URI.
     */
    private URI getOMSPerlPath(ServletContext context) {
    	String sep = "/";
        String path = sep+"WEB-INF"+sep+"perl"+sep+"has"+sep+"hasadm_o.pl";
        URI uri = null;
        try {
        	URL url =  context.getResource(path);
        	if (url != null) uri = url.toURI();
        } catch(java.net.MalformedURLException mue) {
			HASUtil.error("HASBaseObject::getTNSPerlPath::MalformedURLException caught"+mue.getMessage());
			ClusterUtil.logStackTrace(m_logger, mue.getMessage(), mue);
		} catch (java.net.URISyntaxException e) {
			HASUtil.error("HASBaseObject::getTNSPerlPath::URISyntaxException caught"+e.getMessage());
			ClusterUtil.logStackTrace(m_logger, e.getMessage(), e);
		}
        return uri;
    }

    private URI getTNSPerlPath(ServletContext context) {
    	String sep = "/";
        String path = sep+"WEB-INF"+sep+"perl"+sep+"db"+sep+"rac"+sep+"rac_services_TNS_o.pl";
        URI uri = null;
        try {
        	URL url =  context.getResource(path);
        	if (url != null) uri = url.toURI();
        } catch(java.net.MalformedURLException mue) {
			HASUtil.error("HASBaseObject::getTNSPerlPath::MalformedURLException caught"+mue.getMessage());
			ClusterUtil.logStackTrace(m_logger, mue.getMessage(), mue);
		} catch (java.net.URISyntaxException e) {
			HASUtil.error("HASBaseObject::getTNSPerlPath::URISyntaxException caught"+e.getMessage());
			ClusterUtil.logStackTrace(m_logger, e.getMessage(), e);
		}
        return uri;
    }

    /**
     * new File(URI) accepts only a hierarchical file: URI, so the resource must exist as a file on
     * disk. The contents are read in 32768-character chunks with FileReader's default charset, and
     * a trailing newline is added so the next appended fragment starts on its own line.
     */
    private String getFileContent(URI fileName) throws IOException {
        int READ_FILE_BUFFERSIZE = 32768;
        StringBuffer buffer = new StringBuffer();
        java.io.FileReader fileReader = new java.io.FileReader(new java.io.File(fileName));
        char[] array = new char[READ_FILE_BUFFERSIZE];
        int len = 0;
        int total = 0;
        try {
            // read returns -1 at end of file, which ends the loop; the finally block closes the
            // reader even if a read fails.
            while ((len = fileReader.read(array, 0, READ_FILE_BUFFERSIZE)) >= 0) {
                buffer.append(array, 0, len);
                total += len;
            }
        } finally {
            fileReader.close();
        }
        buffer.setLength(total);
        return buffer.toString() + "\n";
    }

    public void dummyMethod() { }
    
    /**
     * Only the value under the first key yielded by the enumeration is inspected, and Hashtable
     * gives no defined key order. If that value is blank the whole map is dropped, which makes
     * hasPreviousCommandSuceeded report success. Example: "CRS-4000: Command Start failed"
     * contains a marker, so "messageType"="error" is added.
     */
    public void commandSucceeded() { 
    	if ( (m_remoteOpResults == null) || m_remoteOpResults.isEmpty())
    		return;
    	
    	Enumeration e = m_remoteOpResults.keys();
    	String returnResult = m_remoteOpResults.get(e.nextElement());
    	if ((! HASUtil.isProperString(returnResult)))
    	{
    		m_remoteOpResults = null;
    		return;        	
    	} else if ( (returnResult.indexOf("CRS-4000") != -1)||
    			     (returnResult.indexOf("CRS-0245") != -1)  ||
    			     (returnResult.indexOf("Parse error") != -1) ||
    			     
    			     (returnResult.indexOf("ERROR") != -1) ||
    			     (returnResult.indexOf("Error executing command") != -1))
    	{
    		m_remoteOpResults.put("messageType", "error");
    	}
    	return;
    }
    
    /**
     * A null or empty map counts as success; only an exact "error" under "messageType" yields
     * false.
     */
    public boolean hasPreviousCommandSuceeded() {
    	if ( (m_remoteOpResults == null) || m_remoteOpResults.isEmpty())
    		return true;
    	
    	String success = m_remoteOpResults.get("messageType");
    	if ("error".equals(success))
    		return false;
    	
    	return true;
    }
    
    /**
     * Example: with both flags set, " -f -i" is appended and both flags are cleared, so the next
     * command carries neither unless they are set again.
     */
    public void appendForceAndIOptions( StringBuffer buff ) {
    	if (useForceOption()) {
			buff.append(" -f");
			resetForceOption();
		}
		
		if (useIOption()) {
			buff.append(" -i");
			resetIOption();		
		}
    }
    	
    public boolean useIOption() {return m_useIOption;}
    public void setUseIOption(boolean iOption) {m_useIOption = iOption;}
    public void resetIOption() {m_useIOption = false;}
    
    public boolean useForceOption() {return m_useForceOption;}
    public void setUseForceOption(boolean forceOption) {m_useForceOption = forceOption;}
    public void resetForceOption() {setUseForceOption(false);}

    /**
     * Closes whatever connection the getter returns; the field keeps its reference afterwards.
     */
    public void closePrivateRepConnection() {
    	JDBCUtil.close(getPrivateRepConn());
    }
    
    public void setHostCredsBean(EMCredsSegmentBean hostCredsBean) {
        m_hostCredsBean = hostCredsBean;
    }
     
    public EMCredsSegmentBean getHostCredsBean() {
        return m_hostCredsBean;
    }
    
    public void setHostCredsRef(EMCredentialReference hostCredsRef) {
        m_hostCredsRef = hostCredsRef;
    }
     
    public EMCredentialReference getHostCredsRef() {
        return m_hostCredsRef;
    }
    
	public boolean getIsBigCluster() {
		return m_isBigCluster;
	}
	
	public void setIsBigCluster(boolean isBigCluster) {
		m_isBigCluster = isBigCluster;
	}
	
    /**
     * Gets the host user name from the host credentials reference.
     * 
     * @return The host user name, or an empty string on failure
     */
    public String getHostUser() {
        String username = "";

        try {
            // Any exception is logged and the empty-string default is returned, so callers cannot
            // tell a failure apart from an empty user name.
            username = Utils.getHostUsername(getHostCredsRef());
        } catch (Exception e) {
            m_logger.error("Failed to get host username.", e);
        }

        return username;
    }

    /**
     * Gets the host password from the host credentials reference.
     * 
     * @return The host password, or an empty string on failure
     */
    public String getHostPassword() {
        String password = "";

        try {
            // Same fallback as getHostUser: an exception is logged and the empty string is
            // returned.
            password = Utils.getHostPassword(getHostCredsRef());
        } catch (Exception e) {
            m_logger.error("Failed to get host password.", e);
        }

        return password;
    }

    public void setCrsVersion(String m_crsVersion) {
        this.m_crsVersion = m_crsVersion;
    }

    public String getCrsVersion() {
        return m_crsVersion;
    }
    
    /**
     * Meaningful only after initialize has succeeded; until then it stays false.
     */
    public boolean getShowGte12CRSFeature() {
		return m_showGte12CRSFeature;
	}
    
	/**
	 * Set only by XML-mode remote operations; otherwise it is null or the output of an earlier XML
	 * call.
	 */
	public String getXmlDocumentContents() {
		return m_xmlDocumentContents;
	}
	
}
