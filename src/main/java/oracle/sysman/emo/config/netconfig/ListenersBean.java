package oracle.sysman.emo.config.netconfig;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.net.config.AddressConfig;
import oracle.net.config.AddressListConfig;
import oracle.net.config.Config;
import oracle.net.config.DescriptionConfig;
import oracle.net.config.DescriptionListConfig;
import oracle.net.config.Listener;
import oracle.net.config.SchemaObjectConfig;
import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.apache.log4j.Category;

/**
 * Holds the listener name, port, protocol and host chosen for a clone, and checks them against the
 * listeners read from listener.ora on the target host.
 */
public class ListenersBean
{
   
    private ResourceBundle m_listenerMsgs ;  
    private Category         m_log;
    private Locale           m_locale;
    private boolean  m_showListenerAttr;

    public ListenersBean(Category log, Locale locale) {
	this(log, locale, false);
    }

    public ListenersBean(Category log, Locale locale, boolean showListenerAttr) {
	
	// Messages come from the TestDBMsg bundle for the given locale; the same locale is passed on to
	// ListenersList.
	m_listenerMsgs = ResourceBundle.getBundle(TestDBMsg.class.getName(), locale);
	m_locale = locale;
        m_log = log;
	m_showListenerAttr = showListenerAttr;
    }

    /**
     * Method to get the listeners configured with the host using remote opeartion
     */
    public void initializeListenerNames( Vector listeners, RemoteCtrl client) throws Exception {
        // getOracleHome() must be set before this call; a null home throws NullPointerException on
        // the indexOf check below.
        String oracleHome = getOracleHome();

	String fileSeparator = null;
	// The separator is taken from the home path itself, not from this JVM, because the file lives
	// on the remote host.
	if (oracleHome.indexOf("/") != -1){
	    fileSeparator = "/";	
	} else {
	    fileSeparator = "\\";
	}
        String remoteListenerPath = null;
        remoteListenerPath = getTnsAdmin() + fileSeparator+NetConfigConstants.LSNR_FILE_NAME;
        InputStream lsnrStream = null;
	Config netConfig=null;
	if(m_log.isDebugEnabled()) { 
	    m_log.debug("Getting File = " + remoteListenerPath );
	}
        // When listener.ora does not exist, the vector is left untouched and the method returns
        // normally.
        if (!DBVerifyRemoteOp.isFileExists(client, getHostCredsRef(), remoteListenerPath)) {
              return;
        } else {
	    lsnrStream = ConfigUtil.getRemoteFile(client, getHostCredsRef(), remoteListenerPath);

	    netConfig = new Config(oracleHome, 1, null);
	    // Stream slot 3 is the listener file slot, the same index NetConfigUtil uses with
	    // setFilename for listener.ora.
	    netConfig.setStream(3, new InputStreamReader(lsnrStream, "UTF-8"));
	    String[] listenerNames = Listener.enumListeners(netConfig);
	    if (listenerNames != null )
	    {
		// For each listener get the host,port,protocol
		for ( int i = 0 ; i < listenerNames.length ; i ++)
		{
		    Listener listener = new Listener( netConfig, listenerNames[i]);		    
		    Vector addresses = new Vector();
		    addTCPAddresses( listener.enumEndpoints(), addresses);
		    for ( int j = 0 ; j < addresses.size() ; j++)
		    {
			// get the port from the address
			String port     = ((AddressConfig)addresses.get(j)).getProtocolParam("PORT");
			String protocol = ((AddressConfig)addresses.get(j)).getProtocolParam("PROTOCOL");
			String hostName = ((AddressConfig)addresses.get(j)).getProtocolParam("HOST");
			
			LsnrBean bean = new LsnrBean();
			bean.setName(listenerNames[i]);
			bean.setPort(port);
			bean.setProtocol(protocol);
			bean.setHost(hostName);
			boolean isLsnrEntryPresent = false;
			// Add the bean only if this combination is not already present
			for ( int k = 0 ; k < listeners.size() ; k ++ )
			{
			    LsnrBean tempBean = (LsnrBean) listeners.get(k);
			    // Names compare without case but port and host compare exactly, so "1521" and
			    // "01521" count as different entries.
			    if ( (tempBean.getName().equalsIgnoreCase(listenerNames[i])) &&  
				 (tempBean.getPort().equals(port)) && (tempBean.getHost().equals(hostName)))
			    {
				isLsnrEntryPresent = true;
				break;
			    }
			}
			if ( !isLsnrEntryPresent )
			{
			    listeners.add(bean);
			    // The first new entry whose port equals the source database port becomes the
			    // preselected listener; a later match on the same port overwrites it.
			    if ( port.equals(getSourceDBPort()))
			    {
				// Set the name and port of the destination listener
				setListenerName(listenerNames[i]);
				setListenerPort(port);
				setListenerProtocol(protocol);
				setListenerHost(hostName);
			    }
			}
		    }
		}
	    }
	}
    }
    /**
     * Method to query the remote net config to get the listeners configured with the host
     */
    public Vector getListeners( Vector listeners, RemoteCtrl client) 
    {
	// Only a null vector triggers a remote read; a non-null vector, even an empty one, is returned
	// as given.
	if ( listeners == null) 
	{
	    listeners = new Vector();
	    try
	    {
		initializeListenerNames(listeners, client);
	    }
	    catch(Exception e)
	    {
		if (m_log.isDebugEnabled()) {
        		m_log.debug("Exception thrown when populating listeners "+e.toString());
        	}	
	    }
	}
	return listeners;
    }

    private ListenersList m_listenersList = null;

    // Constants
    public static final String LISTENERS_EVENT = "showListenersLov";
    public static final String LISTENERS_DEST ="lovDestForListeners";
    public static final String LISTENERS_LIST = "listenersList";
    public static final String LISTENERS_LIST_PAGE = "/database/rec/recovery/listenersList";
    public static final String LISTENERS_BEAN_NAME = "ListenersBean";
    // Bundle name where all the strings for this app will be loaded.
    public static final String LISTENERS_BUNDLE_NAME  = "listenersBundle";
    private static final String CLONE_UTIL_PL  = "clone_util_10_2.pl";
    

    public ListenersList getListenersList() {
	return m_listenersList;
    }

    public ListenersList getListenersList(RemoteCtrl client) {

	// The list is built once and cached; later calls ignore the client and never see new
	// listeners.
	if (m_listenersList != null)
	    return m_listenersList;

	ListenersList list = new ListenersList(m_log, m_locale);
	if (m_showListenerAttr)
            list.showColumns();

	Vector listeners = getListeners(client);

	// Populate the listener list
	list.populate(listeners);

	// sort by listener name
	list.sort(ListenersList.NAME_INDEX, true);

	m_listenersList = list;
	return list;
    }

    public String getLOVDestUrl(String targetName, String targetType, String contextPath, String baseUrl, String event, String destPageName, String uniqueParams) {
	String lovDest = new String();

	Hashtable props = new Hashtable();
	
	// Add all properties to a hash table
	props.put("event", event);
	if ((targetName != null) && (targetType != null)) {
	    props.put("target", targetName);
	    props.put("type", targetType);
	}
	props.put("pageName", destPageName);
	props.put("_em.noNav", "true");
	if (uniqueParams != null) {
	    // uniqueParams must contain "="; without one, indexOf gives -1 and substring throws.
	    // "sid=orcl" adds key "sid" with value "orcl".
	    props.put(uniqueParams.substring(0,uniqueParams.indexOf("=")), uniqueParams.substring(uniqueParams.indexOf("=")+1));
	}
	lovDest = URLUtil.getURL(contextPath + "/console" + baseUrl, props);

	return lovDest;
    }

    /**
     * Walks the endpoint tree depth first and appends only TCP and TCPS addresses, keeping their
     * order; a null argument adds nothing.
     */
    public void addTCPAddresses(Enumeration endpoints, Vector addresses) throws Exception {
	if (endpoints == null|| addresses == null) {
	    return ;
	}

	SchemaObjectConfig obj = null;

	while (endpoints.hasMoreElements()) {
	    obj = (SchemaObjectConfig) endpoints.nextElement();
	    
	    // isA() codes used here: 0 address, 1 address list, 2 description, 3 description list; any
	    // other code is skipped.
	    if (obj.isA() == 0) {
		// a single address
		AddressConfig address = (AddressConfig) obj;
		if (address.getProtocol().equalsIgnoreCase("TCP") || address.getProtocol().equalsIgnoreCase("TCPS")) {
		    addresses.addElement((Object) address);
		}
	    } else if (obj.isA() == 3) {
		// addresses from the list
		addTCPAddresses(((DescriptionListConfig) obj).children.elements(), addresses);
	    } else if (obj.isA() == 2) {
		// addresses inside the description
		addTCPAddresses(((DescriptionConfig) obj).children.elements(), addresses);
	    } else if (obj.isA() == 1) {
                // addresses inside the address_list
		addTCPAddresses(((AddressListConfig) obj).children.elements(), addresses); 
	    }
	}
    }

    /**
     * Method to validate the listener name and port when user enters them during
     * cloning
     */
    public void  validate(Hashtable errors, RemoteCtrl client) {
        String listenerName = getListenerName();
        String listenerPort = getListenerPort();
	String listenerHost = getListenerHost();

        if (    (listenerName == null) || (listenerName.trim().equals("")))
        {
            errors.put(m_listenerMsgs.getString("LISTENER_NAME"),m_listenerMsgs.getString("SPECIFY_LISTENER_NAME"));
            return;
        }

        if (    (listenerPort == null) || (listenerPort.trim().equals("")))
        {
            errors.put(m_listenerMsgs.getString("PORT"),m_listenerMsgs.getString("SPECIFY_LISTENER_PORT"));
            return;
        }

	// check if port is within range
	try
	{
	    int val = Integer.parseInt(listenerPort);
	    // Ports below 1024 or above 65535 are rejected, as is any non-numeric value.
	    if ( val < 1024 || val > 65535 ) {
		errors.put(m_listenerMsgs.getString("PORT"),m_listenerMsgs.getString("LISTENER_PORT_INCORRECT_RANGE"));
		return;
	    }
	} catch (NumberFormatException e)
	{
            errors.put(m_listenerMsgs.getString("PORT"),m_listenerMsgs.getString("LISTENER_PORT_INCORRECT_RANGE"));
            return;	       
	}

        boolean nameExists = false;
	boolean portExists = false;
        boolean matchExists = false;

	Vector listeners = getListeners(client);
        boolean hostExists = false;

	for ( int i = 0; i < listeners.size() ; i++ )
	{
	    LsnrBean bean = (LsnrBean)listeners.get(i);
	    // An exact name and host hit stops the scan at once; a port-only hit keeps scanning, so a
	    // later name hit can still count as a match.
	    if (listenerName.equals(bean.getName()) && listenerHost.equals(bean.getHost()))
	    {
		hostExists = true;
		nameExists = true; 
		// if names and port match both exists 
		if ( listenerPort.equals(bean.getPort()))
		{
		    portExists = true;
		    matchExists = true;
		} else
		{
		    matchExists = false;
		}
		break;
	    } else if ( (listenerPort.equals(bean.getPort())) && listenerHost.equals(bean.getHost()))
	    {
		portExists = true;
		hostExists = true;
                matchExists = false;   
	    }	    
	}
        // A name or port already in use on this host is accepted only when both belong to the same
        // existing entry.
        if ( ( nameExists || portExists ) && !matchExists )
        {
          // Display error
          errors.put(m_listenerMsgs.getString("LISTENER_NAME"),m_listenerMsgs.getString("LSNR_NAME_PORT_COMBO_INCORRECT"));
          return;
        }

	// Need to check if port number is used by another process on the same host
	if ( !matchExists) 
	{
	    // Listener doesnt exist with this name and port, so if this is the 
	    // first entry in listener.ora, then make sure listener port is not used
	    
	    if (!isPortFree(client))
	    {
		// Port already being used
		errors.put(m_listenerMsgs.getString("LISTENER_NAME"),m_listenerMsgs.getString("PORT_OCCUPIED"));
		return;
	    }  
	}
    }

    /*
      Function: isPortFree
      Description:  Method to explicitly check if the port on which listener has been 
      configured is not already used by some other process on this machine
      Parameters: client - used to run the check on the remote host

      Returns: boolean , true if port is free , false if it is being used by some process
    */
    public boolean isPortFree(RemoteCtrl client) {
        // Pipes the OMS copy of clone_util_10_2.pl plus a short driver to remote perl on stdin
        // ("-"), with the port as $ARGV[0].
        try {
	    String perlScript = null;
	    StringBuffer inputBuffer = new StringBuffer("");
	    String omsPerlPath = getOmsPerlPath();

	    if (omsPerlPath != null) {
		// This path uses the local file separator because the script is read on the OMS machine,
		// not on the target host.
		String omsClonePerlPath = omsPerlPath + System.getProperty("file.separator") + CLONE_UTIL_PL;

		if (omsClonePerlPath != null) {
		    String clone_pl = DBVerifyRemoteOp.getFileContent(omsClonePerlPath);
		    
		    if (clone_pl != null) {
			inputBuffer.append(clone_pl);
		    }
		}
	    }

	    inputBuffer.append("my $port = $ARGV[0]; \n" +
			       "my $retVal = isPortFree($port);\n" +
			       "print \"$retVal\";\n" +
			       " exit 0;\n");

	    String outputDelimeter = null;

	    String command = "%perlbin%/perl";
	    
	    String[] args = new String[] {"-",
					  getListenerPort() };
            RemoteOperationResult result= client.remoteOperation(getHostCredsRef(), "oracle.sysman.db",    command,args,inputBuffer.toString(),false);
	    int exitVal =  result.getExitVal();
	    
	    if (exitVal != 0) {
		if (m_log.isDebugEnabled()) {
		    m_log.debug("ListenersBean:isPortFree Exception : " + result.getOutput());
		}
		// Treat the port as free when the check itself fails
		return true;
	    } else {
		String res = result.getOutput();
		// Only the exact output "false", after trimming, marks the port as taken; any other output
		// counts as free.
		if (res.trim().equals("false"))
		{
		    return false;
		} else {
		    return true;
		}
	    }
        } catch ( Exception e )
	{
	    if (m_log.isDebugEnabled()) {
		m_log.debug("ListenersBean:isPortFree Exception : " + e.toString());
	    }
	    // Treat the port as free when the check itself fails
	    return true;
	}
    } // end isPortFree method 

    // accessor methods for th listeners dropdown 
    private String listenerName; 
    public void setListenerHost(String listenerHost) { this.listenerHost=listenerHost;}
    public String getListenerHost() { return listenerHost; }
    private String listenerHost;
    private String listenerPort;
    private String listenerProtocol="TCP";
    private String sourceDBPort; 
    private Vector listeners = null;
    private String host = null;
    private String oracleHome=null;
    private String oracleBaseHome = null;
    private String omsPerlPath=null;
    private String tnsAdmin=null;    
    private EMCredentialReference     m_hostCredsRef;

    public String getListenerName () { return listenerName; }
    public void setListenerName (String listenerName) { this.listenerName = listenerName; }
    public String getListenerPort () { return listenerPort; }
    public void setListenerPort (String listenerPort) { 
	this.listenerPort = listenerPort; 
	// Changing the port also copies the protocol of a matching cached entry, matched by name
	// without case. Set the name first, or no entry will match.
	if ((listeners != null) && ( listeners.size() > 0 ) )
	{
	    for ( int k = 0 ; k < listeners.size() ; k ++ )
	    {
		LsnrBean tempBean = (LsnrBean) listeners.get(k);
		if ( (tempBean.getName().equalsIgnoreCase(getListenerName())) &&  
		     (tempBean.getPort().equals(listenerPort)))
		{
		    setListenerProtocol(tempBean.getProtocol());
		    break;

		}
	    }
	}
    }      
    public String getListenerProtocol () { return listenerProtocol; }
    public void setListenerProtocol (String listenerProtocol) { 
	this.listenerProtocol = listenerProtocol; 
    } 
    public String getSourceDBPort() { return sourceDBPort; }
    public void setSourceDBPort( String sourceDBPort) { 
	this.sourceDBPort = sourceDBPort; 
    }

    public Vector getListeners(RemoteCtrl client) {
	// Fills the field only once; setListeners(null) forces a fresh remote read on the next call.
	if ( listeners == null ) {
	    listeners =  this.getListeners(listeners, client);
	}
	return listeners;
    }
    public void setListeners( Vector listeners ) { 
	this.listeners=listeners; 
    }      
    public String getHost() { return host; }
    public void setHost(String host) { this.host=host; }        
    public String getOracleHome() { return oracleHome; }
    public void setOracleHome(String oracleHome) { this.oracleHome=oracleHome; } 
    public String getOmsPerlPath() { return omsPerlPath; }
    public void setOmsPerlPath(String omsPerlPath) { this.omsPerlPath=omsPerlPath; } 

    public String getTnsAdmin() { 
	// When blank, this is derived and cached: "/u01/app/db" gives "/u01/app/db/network/admin". The
	// Oracle base home takes priority over the Oracle home.
	if (tnsAdmin == null || tnsAdmin.trim().equals("")) {
	    String oracleHome = getOracleBaseHome();
	    if (oracleHome == null || "".equals(oracleHome)) {
		oracleHome = getOracleHome();
	    }
	    if (oracleHome != null) {
		String fileSeparator = null;
		if (oracleHome.indexOf("/") != -1){
		    fileSeparator = "/";	
		} else {
		    fileSeparator = "\\";
		}
		tnsAdmin = oracleHome + fileSeparator + "network" + fileSeparator + "admin";
	    }
	}
	return tnsAdmin; 
    }
    public void setTnsAdmin(String tnsAdmin) { this.tnsAdmin=tnsAdmin; } 

    public EMCredentialReference getHostCredsRef() { return m_hostCredsRef; }
    
    public void setHostCredsRef( EMCredentialReference  hostCredsRef ) {
	m_hostCredsRef = hostCredsRef;
    }	

    public void setOracleBaseHome(String oracleBaseHome) {
	this.oracleBaseHome = oracleBaseHome;
    }

    public String getOracleBaseHome() {
	return oracleBaseHome;
    }
}
