/*
 * Holds the settings of an ASM instance configuration wizard and stores most of them in the
 * attributes of a single ASMBean, so the getters and setters here are mostly pass-throughs to that
 * bean. The constructor only records the locale, and initialize must run before any accessor that
 * reaches the bean, because asmBean stays null until then. Password fields are shown to pages as a
 * fixed mask, and setters ignore that mask coming back. Remote steps (home verification, listener
 * lookup, submit) use the repository connection and the host credentials reference, and they
 * report failures through a read-once error table rather than by returning them.
 */
package oracle.sysman.db.util.config;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.config.ASMConfigMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.config.dbconfig.ASMBean;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.config.netconfig.ListenersBean;
import oracle.sysman.emo.config.netconfig.ListenersList;
import oracle.sysman.emo.config.netconfig.LsnrBean;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rconfig.Response;

import org.apache.log4j.Category;

public class ASMConfigObject
{

  /**
   * Host target type values; only the CLUSTER one is compared against, in isClusterTarget, and the
   * match is exact and case-sensitive.
   */
  public static final String HOST_TARGET_TYPE_HOST = "HOST";
  public static final String HOST_TARGET_TYPE_CLUSTER = "CLUSTER";
  private static final Category s_log = Category.getInstance(ASMConfigObject.class);


  /**
   * Instance name handed to the credential factory when the host credentials segment bean is first
   * created.
   */
  public static final String CREDS_INSTANCE_NAME_HOST_CREDS = "hostCreds";
  public static final String CREDS_TYPE_HOST_CREDS = "HostCreds";

  /**
   * Name of the credential set that initHostCreds preselects as the preferred host credentials.
   */
  public static final String CREDS_SET_NORMAL_HOST_CREDS = "HostCredsNormal";



  /**
   * Holds nearly all configuration values; null until initialize, so accessors that delegate to it
   * fail if called before that.
   */
  private ASMBean asmBean = null ;
 
  /**
   * Built lazily by getListenersBean on first use unless injected through setListenersBean.
   */
  private ListenersBean listenersBean = null ;

  private String rconfigInvoker = null;
  private String rconfigVersion = null;
  private boolean rconfigStepSuccess = false;
  private String rconfigError = null; 
  /**
   * Starts as an empty list, so callers can read warnings before any remote step has filled them.
   */
  private ArrayList rconfigWarnings = new ArrayList();
  private String defaultListenerPort = null;
  /**
   * Defaults to true, which makes isCrsHome false for 11.2 and later homes until set otherwise;
   * below 11.2 this value is ignored.
   */
  private boolean sihaHome = true ;

  /**
   * Raw node names; null means no node list, which getNodeListForUI turns into an empty choice
   * list.
   */
  private ArrayList nodeList = null;

  private String hostTargetType = null;

  /**
   * Wraps a value in a one-entry map keyed nodeName and appends it, so each choice row carries its
   * value under that key.
   */
  public static void addChoice(ArrayList list,String val){
	HashMap hmap = new HashMap(1);
	hmap.put("nodeName",val);
	list.add(hmap);
  }

  private Locale locale = null ;
  private String omsPerlPath = null;
  /**
   * Starts as an empty table rather than null, so getDisksList returns a usable table before any
   * disks are set.
   */
  private Hashtable disksList = new Hashtable();
  /**
   * The confirm passwords live here, not in the ASM bean, and use the same masking rules as the
   * main passwords.
   */
  private String sysConfirmPassword = null;
  private String asmsnmpConfirmPassword = null;
  private EMConnection m_reposConnection = null;
  /**
   * Errors from the latest remote operation, kept until consumeRemoteOpErrors takes them; null
   * means none are pending.
   */
  private Hashtable remoteOpErrors=null;

  private EMCredsSegmentBean hostCreds;
  private EMCredentialReference hostCredsRef;

  /**
  * Construct the config object
  */
  public ASMConfigObject(Locale locale)
  {
	setLocale(locale);
  }

  public void initialize(String omsPerlPath)
  {
	// Each call replaces the bean, discarding every value set so far, so it must run before the
	// setters, not after them.
	asmBean = new ASMBean();
	//initialize oms perl dir
        setOmsPerlPath(omsPerlPath);
  }

  //the listeners bean is initialized here and its listeners list is fetched from the host
  public void initializeListenersBean(EMConnection reposConnection) throws SQLException {
    // Assignment happens first, so even if the remote lookup below throws, listenersBean is
    // already non-null and later calls reuse it without reinitializing.
    listenersBean = new ListenersBean(s_log,getLocale());

    //Default proposed listener port - will be used only in 10g and 11.1 installs
    listenersBean.setSourceDBPort("1521");
    // Host, home, credentials, perl path and TNS admin are copied at creation time only; later
    // changes to them here do not reach an existing listeners bean.
    listenersBean.setHost(getHost());
    listenersBean.setOracleHome(getAsmHome());
    listenersBean.setHostCredsRef(getHostCredsRef());
    listenersBean.setOmsPerlPath(getOmsPerlPath());
    listenersBean.setTnsAdmin(getTnsAdmin());
    // The returned list is not kept here; the call runs for its effect on the bean, and a
    // SQLException from it propagates to the caller.
    listenersBean.getListenersList(DBVerifyRemoteOp.createRemoteEMDClient(reposConnection,getHost(),"host"));

  }


  public String getAsmHome()
  {
	return asmBean.getAsmAttributes().getAsmHome();
  }

  public void setAsmHome(String asmHome)
  {
    // A null home is stored as null; any other value is trimmed first, so " /u01/asm " is stored
    // as "/u01/asm".
    if(asmHome == null)
       asmBean.getAsmAttributes().setAsmHome(asmHome);
    else
    asmBean.getAsmAttributes().setAsmHome(asmHome.trim());
  }

  public String getAsmHomeVersion()
  {
      return asmBean.getAsmAttributes().getAsmHomeVersion();
  }

  public void setAsmHomeVersion(String asmHomeVersion)
  {
    asmBean.getAsmAttributes().setAsmHomeVersion(asmHomeVersion);
  }

  public String getTnsAdmin()
  {
    return asmBean.getAsmAttributes().getTnsAdmin();
  }

  public void setTnsAdmin(String tnsAdmin)
  {
	asmBean.getAsmAttributes().setTnsAdmin(tnsAdmin);
  }

  public String getOracleBase()
  {
    return asmBean.getAsmAttributes().getOracleBase();
  }

  public void setOracleBase(String oracleBase)
  {
    asmBean.getAsmAttributes().setOracleBase(oracleBase);
  }

  public String getHost()
  {
    return asmBean.getAsmAttributes().getHost();
  }

  public void setHost(String host)
  {
    asmBean.getAsmAttributes().setHost(host);
  }

  public ArrayList getDgAttributes()
  {
	return asmBean.getAsmAttributes().getDgAttributes();
  }

  public void setDgAttributes(ArrayList dgAttributes)
  {
	asmBean.getAsmAttributes().setDgAttributes(dgAttributes);
  }

  public String getSysPassword()
  {
  	//hide the sys and asmsnmp passwords behind a mask
	if(asmBean.getAsmAttributes().getSysPassword() !=null && !asmBean.getAsmAttributes().getSysPassword().trim().equals(""))
		return "******";
	else return "";
  }

  /**
   * Returns the real stored password, unmasked, for the validator.
   */
  public String getSysPasswordForValidation(){
	return asmBean.getAsmAttributes().getSysPassword();
  }

  public void setSysPassword(String sysPassword)
  {
	//if the mask comes back, the user has not typed anything - do not update the password
	if(sysPassword !=null && !sysPassword.equals("******"))
        	asmBean.getAsmAttributes().setSysPassword(sysPassword);
  }

  public String getAsmsnmpPassword()
  {
	// Same masking rule as the sys password: non-blank shows as the mask, otherwise empty.
	if(asmBean.getAsmAttributes().getAsmsnmpPassword()!=null && !asmBean.getAsmAttributes().getAsmsnmpPassword().trim().equals(""))
        	return "******";
	else return "";
  }

  public String getAsmsnmpPasswordForValidation(){
	return asmBean.getAsmAttributes().getAsmsnmpPassword();
  }

  public void setAsmsnmpPassword(String asmsnmpPassword)
  {
	// Same update rule as setSysPassword: null or the mask leaves the stored value as it was.
	if(asmsnmpPassword !=null && !asmsnmpPassword.equals("******"))
        	asmBean.getAsmAttributes().setAsmsnmpPassword(asmsnmpPassword);
  }

  public String getDiskDiscoveryPath()
  {
	return asmBean.getAsmAttributes().getDiskDiscoveryPath();
  }

  public void setDiskDiscoveryPath(String diskDiscoveryPath)
  {
	asmBean.getAsmAttributes().setDiskDiscoveryPath(diskDiscoveryPath);
  }

  public String getDiskDiscoveryPathForReview()
  {
	// A null or blank path is shown as the localized DEFAULT text; the stored value itself stays
	// unchanged.
	String discPath = asmBean.getAsmAttributes().getDiskDiscoveryPath();
	if(discPath == null || discPath.trim().equals(""))
	{
		ResourceBundle asmRb = ResourceBundle.getBundle( ASMConfigMsg.class.getName(), getLocale() );
		discPath = asmRb.getString("DEFAULT");
	}
	return discPath;
  }

  public String getDiagnosticDest()
  {
	// A null or blank diagnostic destination falls back to the Oracle base, so for example an
	// empty value with base /u01/app returns /u01/app.
	if(asmBean.getAsmAttributes().getDiagnosticDest() != null && !asmBean.getAsmAttributes().getDiagnosticDest().trim().equals(""))
		return asmBean.getAsmAttributes().getDiagnosticDest();
	else return getOracleBase();
  }

  public void setDiagnosticDest(String diagnosticDest)
  {
	asmBean.getAsmAttributes().setDiagnosticDest(diagnosticDest);
  }

  public String getMemoryTarget()
  {
	return asmBean.getAsmAttributes().getMemoryTarget();
  }

  public String getMemoryTargetForReview()
  {
	// Blank or null memory target is replaced only in the returned text, by the localized DEFAULT
	// string.
	String memoryTgt = asmBean.getAsmAttributes().getMemoryTarget();
	if(memoryTgt == null || memoryTgt.trim().equals(""))
	{
		ResourceBundle asmRb = ResourceBundle.getBundle( ASMConfigMsg.class.getName(), getLocale() );
		memoryTgt = asmRb.getString("DEFAULT");
	}
	return memoryTgt;
  }

  public void setMemoryTarget(String memoryTarget)
  {
	asmBean.getAsmAttributes().setMemoryTarget(memoryTarget);
  }

  public String getLargePoolSize()
  {
	return asmBean.getAsmAttributes().getLargePoolSize();
  }

  public String getLargePoolSizeForReview()
  {
	// Same review fallback as the memory target: blank becomes the localized DEFAULT text.
	String largePoolSize = asmBean.getAsmAttributes().getLargePoolSize();
	if(largePoolSize == null || largePoolSize.trim().equals(""))
	{
		ResourceBundle asmRb = ResourceBundle.getBundle(ASMConfigMsg.class.getName(), getLocale() );
		largePoolSize = asmRb.getString("DEFAULT");
	}
	return largePoolSize;
  }

  public void setLargePoolSize(String largePoolSize)
  {
	asmBean.getAsmAttributes().setLargePoolSize(largePoolSize);
  }

  public String getSharedPoolSize()
  {
	return asmBean.getAsmAttributes().getSharedPoolSize();
  }

  public String getSharedPoolSizeForReview()
  {
	// Same review fallback: blank or null shared pool size reads as the localized DEFAULT text.
	String sharedPoolSize = asmBean.getAsmAttributes().getSharedPoolSize();
	if(sharedPoolSize == null || sharedPoolSize.trim().equals(""))
	{
		ResourceBundle asmRb = ResourceBundle.getBundle(ASMConfigMsg.class.getName(), getLocale() );
		sharedPoolSize = asmRb.getString("DEFAULT");
	}
	return sharedPoolSize;
  }

  public void setSharedPoolSize(String sharedPoolSize)
  {
	asmBean.getAsmAttributes().setSharedPoolSize(sharedPoolSize);
  }

  public void setLocale(Locale locale){
	this.locale=locale;
  }
 
  public Locale getLocale(){
	return this.locale;
  }

  public void setSysConfirmPassword(String sysConfirmPassword)
  { //if the mask comes back, the user has not typed anything - do not update the password
	// Null or the mask leaves the confirm password unchanged, matching setSysPassword so both
	// fields survive a form round trip.
	if(sysConfirmPassword !=null && !sysConfirmPassword.equals("******"))
	this.sysConfirmPassword = sysConfirmPassword;
  }

  public String getSysConfirmPassword()
  {
	// Masked like the other passwords: non-blank gives the asterisks, otherwise empty.
	if(this.sysConfirmPassword !=null && !this.sysConfirmPassword.trim().equals(""))
		return "******";
	else return "";
  }

  public String getSysConfirmPasswordForValidation(){
	return this.sysConfirmPassword;
  }

  public void setAsmsnmpConfirmPassword(String asmsnmpConfirmPassword)
  { //if the mask comes back, the user has not typed anything - do not update the password
	// Null or the mask leaves the value unchanged.
	if(asmsnmpConfirmPassword !=null && !asmsnmpConfirmPassword.equals("******"))
        {
	this.asmsnmpConfirmPassword = asmsnmpConfirmPassword;
	}
  }

  public String getAsmsnmpConfirmPassword()
  {
	// Non-blank reads back as the mask, otherwise as an empty string.
	if(this.asmsnmpConfirmPassword !=null && !this.asmsnmpConfirmPassword.trim().equals(""))
		return "******";
	else return "";
  }

  public String getAsmsnmpConfirmPasswordForValidation(){
	return this.asmsnmpConfirmPassword;
  }

  public void setOmsPerlPath(String omsPerlPath){
	this.omsPerlPath=omsPerlPath;
  }
 
  public String getOmsPerlPath(){
	return this.omsPerlPath;
  }

  public void setListenersBean(ListenersBean listenersBean)
  {
	this.listenersBean = listenersBean;
  }
   
  /**
   * Builds the listener bean on first request. If the listener lookup fails with SQLException,
   * the error is logged and the bean is kept without its list, which a later list request
   * fetches again.
   */
  public ListenersBean getListenersBean(EMConnection reposConnection)
  {
    
	if(listenersBean == null)
    	{
       		try{
           	initializeListenersBean(reposConnection);
        	}catch(SQLException sqle){
           	s_log.error("Failed to initialize listeners bean.", sqle);
        	}
    	}
	return listenersBean;
  }

  public ListenersList getListenersList(EMConnection reposConnection)
  {
    	// Starts with an empty list so that a SQLException from the remote client leaves the
    	// caller with an empty list instead of null.
    	ListenersList list=new ListenersList(s_log,  getLocale());

	try{
     		// Fetches afresh on every call through the lazily built bean; the result is not cached
     		// here.
     		list = getListenersBean(reposConnection).getListenersList(DBVerifyRemoteOp.createRemoteEMDClient(reposConnection,getHost(),"host"));
         }catch(SQLException sqle){}
	 return list;
  }

  public boolean isClusterTarget()
  {
	// True only when the type is exactly CLUSTER; a null or different type counts as non-cluster.
	if(getHostTargetType() != null && getHostTargetType().equals(HOST_TARGET_TYPE_CLUSTER)) return true;
	else return false;
  }

  public boolean isNonClusterTarget()
  {
	return(!isClusterTarget());
  }

  public boolean isVersion11AndAbove()
  {
	if((getAsmHomeVersion()).compareTo("11.0") >= 0) return true;
	else return false;
  }

  public boolean isVersion112AndAbove()
  {
	if((getAsmHomeVersion()).compareTo("11.2") >= 0) return true;
	else return false;
  }
  public boolean isVersionBelow11()
  {
	// Exact complement of isVersion11AndAbove for the same version string.
	if((getAsmHomeVersion()).compareTo("11.0") < 0) return true;
	else return false;
  }

  public boolean isVersionBelow112()
  {
	if((getAsmHomeVersion()).compareTo("11.2") < 0) return true;
	else return false;
  }

  public boolean isVersionBelow102()
  {
	if((getAsmHomeVersion()).compareTo("10.2") < 0) return true;
	else return false;
  }

    
  public ASMBean getAsmBean()
  {
    return asmBean;
  }

  public String getHostTargetType()
  {
    return hostTargetType;
  }

  public void setHostTargetType(String hostTargetType)
  {
    this.hostTargetType = hostTargetType;
  }

  public boolean isListenerCreate(EMConnection reposConnection){

	// Defaults to creating a listener; only a name match below turns this off.
	boolean isCreate = true;
        Vector destLsnrs = new Vector();

        // Get the listeners information
        ListenersBean lsnrsBean = getListenersBean(reposConnection);


    	try{
            // Lists the listeners on the host and looks for one whose name equals the listener
            // name held by the listeners bean.
            destLsnrs = lsnrsBean.getListeners(DBVerifyRemoteOp.createRemoteEMDClient(reposConnection,getHost(),"host"));
		
            for( int i = 0; i < destLsnrs.size(); i++ )
            {
                LsnrBean bean = (LsnrBean)destLsnrs.get(i);
        		
		// Name match is exact and case-sensitive; the first match stops the scan.
		if(lsnrsBean.getListenerName().equals(bean.getName()))
        		{
        			// the listener already exists
        			isCreate = false;
        			break;
        		}
            }
	}catch(Exception e){ if(s_log.isDebugEnabled()) s_log.debug("Error in isListenerCreate(): " + e.toString());}
	return isCreate;
  }

  public EMConnection getReposConn()
  {
        return m_reposConnection;
  }
        
  public void setReposConn(EMConnection reposConn)
  {
        m_reposConnection = reposConn;
  }

  public ArrayList getNodeListForUI(){
	ArrayList returnList = new ArrayList();
	// Each node name becomes a nodeName map through addChoice, keeping the list order.
	if(nodeList != null){
		for(int i=0;i<nodeList.size();i++)
		{
			addChoice(returnList,(String)nodeList.get(i));
		}
	}
	return returnList;
  }

  public ArrayList getNodeList()
  {
    	return nodeList;
  }

  public void setNodeList(ArrayList nodeList)
  {
      this.nodeList = nodeList;
  }

  public void validate(Hashtable errors, String pageName, EMConnection repConn)
  {
    // delegate to the ASMConfigValidator singleton
    ASMConfigValidator validator =  ASMConfigValidator.getInstance();
    validator.validate(this, errors, pageName, repConn, getLocale());
  }

  public void validateDG(DiskGroupAttributes attrs, Hashtable errors)
  {
    // delegate to the ASMConfigValidator singleton
    ASMConfigValidator validator =  ASMConfigValidator.getInstance();
    validator.validateDG(this, attrs, errors, getLocale());
  }
    
   public String[] submit(EMConnection reposConnection) throws Exception
  {
   	// The listener name and port are taken from the listener bean.
   	getAsmBean().setListenerCreate(isListenerCreate(reposConnection));
  	// Runs after isListenerCreate, which has already built the listeners bean if needed; name and
  	// port come from that bean via the stored connection rather than the argument.
  	getAsmBean().getAsmAttributes().setListenerName(getListenersBean(getReposConn()).getListenerName());
  	getAsmBean().getAsmAttributes().setListenerPort(getListenersBean(getReposConn()).getListenerPort());
	//For 11.2 and above, the default listener port overrides the one from the listener bean
	if(isVersion112AndAbove()){
		getAsmBean().getAsmAttributes().setListenerPort(getDefaultListenerPort());
		getAsmBean().getAsmAttributes().setIsCluster(isCrsHome());
	}
  	getAsmBean().getAsmAttributes().setHostCredsRef(getHostCredsRef());
	getAsmBean().setRconfigInvoker(getRconfigInvoker());

         // Every value copied above must be in place before this call, since the ASM bean submits
         // what its attributes hold at this moment.
         return getAsmBean().submit(reposConnection,getLocale(), getOmsPerlPath());
  }

  public void doVerifyAsmHome() throws Exception
  {
    try
    {
       Response response =  ASMConfigUtil.getInstance().verifyAsmHome(getReposConn(),this);
	if(s_log.isDebugEnabled())
		s_log.debug("Verified asm home");

	// Only one error is recorded, checked in order: server exception, then client exception, then
	// a failed step reported in the parsed document; a response with none of these records
	// nothing.
	if(response.getException() != null){
		     Hashtable errors = new Hashtable();
		     errors.put("Error",response.getException());
		     setRemoteOpErrors(errors);
        }
		else if(response.getClientException() !=null)
			{
	        Hashtable errors = new Hashtable();
		errors.put("Error",response.getClientException());
        	setRemoteOpErrors(errors);
        	}else if(response.getDocument() != null){
	        	// The step-success flag is read only after the parse, which receives this object;
	        	// the flag keeps its earlier value if the parse does not set it.
	        	ASMConfigUtil.getInstance().parseVerifyAsmHomeResponse(response.getDocument(),this);
                	if(!isRconfigStepSuccess())
                	{ //pass the rconfig error on as a remote op error
                  		  Hashtable errors = new Hashtable();
                  		  errors.put("Error",getRconfigError());
                  		  setRemoteOpErrors(errors);
                	}
               }
	}
        catch(Exception e)
	{
		if(s_log.isDebugEnabled())
			s_log.debug("Error while verifying asm home : " + e.toString());

                // An unexpected exception is recorded as its string form and also rethrown, so
                // callers see it both ways.
                Hashtable errors = new Hashtable();
                errors.put("Error",e.toString());
                setRemoteOpErrors(errors);
		throw e;
        }finally{
		// The repository connection is handed to JDBCUtil.close whether the call succeeds or
		// throws, so the next remote step needs a connection set again with setReposConn.
		JDBCUtil.close(getReposConn());
        }
  }

  public void doVerifyAsmHomeOptions() throws Exception
  {
    try
    {
       // Same flow as doVerifyAsmHome, but for home options, with its own parse step.
       Response response =  ASMConfigUtil.getInstance().verifyAsmHomeOptions(getReposConn(),this);
	if(s_log.isDebugEnabled())
		s_log.debug("Verified asm home options");

	// Checked in the same order: server exception, client exception, then the parsed step result.
	if(response.getException() != null){
		     Hashtable errors = new Hashtable();
		     errors.put("Error",response.getException());
		     setRemoteOpErrors(errors);
        }
		else if(response.getClientException() !=null)
			{
	        Hashtable errors = new Hashtable();
		errors.put("Error",response.getClientException());
        	setRemoteOpErrors(errors);
        	}else if(response.getDocument() != null){
	        	ASMConfigUtil.getInstance().parseVerifyAsmHomeOptionsResponse(response.getDocument(),this);
                	if(!isRconfigStepSuccess())
                	{ //pass the rconfig error on as a remote op error
                  		  Hashtable errors = new Hashtable();
                  		  errors.put("Error",getRconfigError());
                  		  setRemoteOpErrors(errors);
                	}
               }
	}
        catch(Exception e)
	{
		if(s_log.isDebugEnabled())
			s_log.debug("Error while verifying asm home : " + e.toString());

                // Recorded as its string form and rethrown, as in doVerifyAsmHome.
                Hashtable errors = new Hashtable();
                errors.put("Error",e.toString());
                setRemoteOpErrors(errors);
		throw e;
        }finally{
		// Closed in every outcome, like doVerifyAsmHome.
		JDBCUtil.close(getReposConn());
        }
  }

  /**
   * Replaces any pending errors; earlier unconsumed errors are lost.
   */
  public void setRemoteOpErrors(Hashtable errors){
	remoteOpErrors = errors;
  }

  public Hashtable consumeRemoteOpErrors(){
  	// Read-once: returns the pending errors and clears them, so a second call returns null until
  	// another remote step records errors.
  	Hashtable errors = remoteOpErrors;
  	remoteOpErrors = null;
  	return errors;
  }

  public Hashtable getDisksList()
  {
	return disksList;
  }

  public void setDisksList(Hashtable disksList)
  {
	this.disksList=disksList;
  }

  /**
  * @return the rconfigInvoker
  */
  public String getRconfigInvoker()
  {
    return rconfigInvoker;
  }

  /**
  * @param rconfigInvoker the rconfigInvoker to set
  */
  public void setRconfigInvoker(String rconfigInvoker)
  {
    this.rconfigInvoker = rconfigInvoker;
  }

  /**
  * @return the rconfigVersion
  */
  public String getRconfigVersion()
  {
    return rconfigVersion;
  }

  /**
  * @param rconfigVersion the rconfigVersion to set
  */
  public void setRconfigVersion(String rconfigVersion)
  {
    this.rconfigVersion = rconfigVersion;
  }

  /**
  * @return the rconfigStepSuccess
  */
  public boolean isRconfigStepSuccess()
  {
    return rconfigStepSuccess;
  }

  /**
  * @param rconfigStepSuccess the rconfigStepSuccess to set
  */
  public void setRconfigStepSuccess(boolean rconfigStepSuccess)
  {
    this.rconfigStepSuccess = rconfigStepSuccess;
  }

  /**
  * @return the rconfigError
  */
  public String getRconfigError()
  {
    return rconfigError;
  }

  /**
  * @param rconfigError the rconfigError to set
  */
  public void setRconfigError(String rconfigError)
  {
    this.rconfigError = rconfigError;
  }

  /**
  * @return the rconfigWarnings
  */
  public ArrayList getRconfigWarnings()
  {
    return rconfigWarnings;
  }

  /**
  * @param rconfigWarnings the rconfigWarnings to set
  */
  public void setRconfigWarnings(ArrayList rconfigWarnings)
  {
    this.rconfigWarnings = rconfigWarnings;
  }

  /**
  * @return the defaultListenerPort
  */
  public String getDefaultListenerPort()
  {
    return defaultListenerPort;
  }

  /**
  * @param defaultListenerPort the defaultListenerPort to set
  */
  public void setDefaultListenerPort(String defaultListenerPort)
  {
    this.defaultListenerPort = defaultListenerPort;
  }

  /**
  * @return the sihaHome
  */
  public boolean isSihaHome()
  {
    //Only meaningful for 11.2 and above, since the value defaults to true
    if(isVersion112AndAbove())
      return sihaHome;
    else return false;
  }

  /**
  * @param sihaHome the sihaHome to set
  */
  public void setSihaHome(boolean sihaHome)
  {
    this.sihaHome = sihaHome;
  }

  /**
  * @return whether the home is a CRS home
  */
  public boolean isCrsHome()
  {
    //Only meaningful for 11.2 and above, since the value defaults to true
    if(isVersion112AndAbove())
      return (!sihaHome);
    else return false;
  }

  public String getDgForSpfile()
  {
  	return getAsmBean().getAsmAttributes(). getDgForSpfile();
  }

  public void setDgForSpfile(String dgForSpfile)
  {
   getAsmBean().getAsmAttributes().setDgForSpfile(dgForSpfile);
  }

  public String getDgForSpfileForDisplay()
  {
	// Side effect: if no spfile disk group is set, the first configured disk group's name is
	// stored as the choice, so displaying it also fixes the value used on submit.
	if(getAsmBean().getAsmAttributes(). getDgForSpfile() == null){
		ArrayList dgs = getDgAttributes();

		if(dgs !=null && !dgs.isEmpty()){
			DiskGroupAttributes dg = (DiskGroupAttributes)dgs.get(0);	
			getAsmBean().getAsmAttributes().setDgForSpfile(dg.getDgName());
		}	
	}
		
	// Still null only when there are no disk groups, or the first one has no name; the page then
	// shows the localized NOT_SPECIFIED text.
	if(getAsmBean().getAsmAttributes(). getDgForSpfile() == null){
            ResourceBundle rb = ResourceBundle.getBundle( ASMConfigMsg.class.getName(), getLocale());
	    return rb.getString("NOT_SPECIFIED");
	}
	else
  	return getAsmBean().getAsmAttributes(). getDgForSpfile();
  }
    

    /**
	* Initialize the data displayed in the host creds segment.
	*/
    public void initHostCreds()
    {
    	// The segment bean is created only once; the configuration below runs on every call and
    	// resets title, mode and target each time.
    	if (hostCreds == null)
	{
	    if (s_log.isDebugEnabled())
		s_log.debug("Creating new host creds bean.");
	    hostCreds = EMCredentialObjectFactory.createCredsSegmentBean(
	            CREDS_INSTANCE_NAME_HOST_CREDS);
        }
	if (s_log.isDebugEnabled())
	    s_log.debug("Initializing host creds bean.");
        ResourceBundle asmRb = ResourceBundle.getBundle( ASMConfigMsg.class.getName(), getLocale());
	hostCreds.setTitle(asmRb.getString("HOST_CREDS"));
        hostCreds.setInstruction(asmRb.getString("HOST_CREDS_INSTR"));
        hostCreds.setMode(EMCredsSegmentBean.CredSegmentMode.
			CREDS_SEGMENT_MODE_EDIT_MODE);

	hostCreds.setStripeName("TARGETS");
	hostCreds.setNewCredAllowed(true);
        hostCreds.setSearchByCredName(true);
        hostCreds.setSearchByCredSet(true);
        hostCreds.setAlwaysSaveNewCred(true);
	if (s_log.isDebugEnabled())
	{
	    s_log.debug("Target Name = " + getHost());
	    s_log.debug("Target Type = host");
	}
	// The target is the current host, so the host must be set before this runs.
	hostCreds.setTarget(getHost(), "host");
	try {
	    EMActivity hostCredsActivity =
		    EMCredentialObjectFactory.createDefaultActivity();
	    hostCreds.setActivity(hostCredsActivity);
	    hostCreds.setAuthenticatingTargetType("host");
	    if (s_log.isDebugEnabled())
	        s_log.debug("Applying new settings.");
	    // Settings applied here cover only those set above; the preferred credential reference is
	    // set afterwards.
	    hostCreds.applyInputSettings();
	    if (s_log.isDebugEnabled())
                s_log.debug("Selecting " +
		        CREDS_SET_NORMAL_HOST_CREDS +
		        " in Preferred Credentials drop down.");
	   EMCredsExtraInfo hostCredsExtraInfo = 
		   EMCredentialObjectFactory.createEMCredsExtraInfo(
		   new HashMap());

	    // Points the segment at the normal host credential set for the host target type, using the
	    // same activity given to the bean.
	    EMCredentialReferenceForCredSet hostCredsRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
	    "host",
	    CREDS_SET_NORMAL_HOST_CREDS, hostCredsExtraInfo,
	    hostCredsActivity);
	    hostCreds.setCredentialReference(hostCredsRefForCredSet,
				EMCredsSegmentBean.CredSegmentMode.
				    CREDS_SEGMENT_MODE_EDIT_MODE);
        }
        catch (EMCredentialException e)
	{
	    // Failure is logged and not rethrown, leaving the bean with its display settings but
	    // possibly without its activity or credential reference.
	    s_log.error("Failed to fully initialize host creds bean.", e);
	}
    }

    public void setHostCreds(EMCredsSegmentBean hostCreds)
    {
	this.hostCreds = hostCreds;
    }

    /**
     * Get the host creds segment bean.
     */
    public  EMCredsSegmentBean getHostCreds()
    {
	return hostCreds;
    }

    public void setHostCredsRef(EMCredentialReference hostCredsRef)
    {
	// Used by initializeListenersBean and submit; listeners beans built earlier keep the reference
	// they were given.
	this.hostCredsRef = hostCredsRef;
    }

    /**
     * Return credential reference if one was used.
     * returns <code>EMCredentialReference</code>
     */
    public EMCredentialReference getHostCredsRef()
    {
	return hostCredsRef;
    }

 
}
