/*
 * Carries one service's configuration and runtime status between UI pages as mutable properties.
 * The no-argument constructor fills the configuration fields with defaults. The copy constructor
 * clones configuration values from another bean but leaves runtime fields such as status, pool and
 * the details list at their field initializers. Two setters do more than store: setName trims its
 * input, and setFailoverType also rewrites failoverMethod, so the order of the two failover
 * setters matters. Status display text comes from a message bundle loaded once per instance for
 * the client locale.
 */
package oracle.sysman.ha.gds.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServiceDataBean {
	private boolean sharded = true;
	/**
	 * One logger shared by every instance and handed out through the static getLog.
	 */
	private static final Logger	s_log	= Logger.getLogger(ServiceDataBean.class);
	private String name;
	private String networkName;
	/**
	 * Starts as an empty string rather than null, so getStatusNLS on a fresh bean takes the
	 * non-null branch; it still ends at the UNKNOWN text.
	 */
	private String status = "";
	private String catRepStatus;
	private String pool;
	private String statusDetails = "";
	private String instResponseTime;
	private String dbResponseTime;
	private String regResponseTime;
	private String runInst;
	private String alerts;
	private String statusNLS;
	private boolean start;
	private String preferred = "";
	private String available = "";
	private String locality;
	private String role;
	private String lag;
	private String rlbGoal;
	private String sqlTranslationProfile;
	private String clbGoal;
	private String tafPolicy;
	private String policy;
	private String failoverType;
	private String failoverMethod;
	private String edition;
	private String sessionState;
	private String pdbName;
	private String prefDb;
	private String failoverRetry;
	private String failoverDelay;
	private String retention;
	private String replayInitTime;
	private boolean preferredAll;
	private boolean selectedDB;
	private boolean notification;
	private boolean dtp;
	private boolean commitOutcome;
	private boolean regionFailover;
	private boolean failoverPrimary;
	private boolean anyLag;
	private boolean useForce;
	private String serverPoolName;
	private String cardinality;
	private String database;
	String relocateDB;
	/**
	 * Starts as a new empty list, but setServiceDetails replaces the reference, so the bean holds
	 * whatever list the caller passes, null included.
	 */
	private List<ServiceDetailsDataBean> serviceDetails = new ArrayList<ServiceDetailsDataBean>();
	
	/**
	 * Resolved once, at construction, for the locale NLSUtil reports then; a later locale change
	 * does not reach a bean that already exists.
	 */
	private ResourceBundle m_gdsBundle = ResourceBundle.getBundle(
			"oracle.sysman.ha.gds.ui.HaGdsUiMsg",NLSUtil.getClientLocale()); 
	
	/**
	 * Defaults to true, and neither constructor changes it.
	 */
	private boolean brokerConfigured = true;

	/**
	 * Option strings default to empty rather than null, so string methods on them do not throw on
	 * a fresh bean. The name, failoverRetry, failoverDelay, retention, replayInitTime,
	 * serverPoolName, cardinality and relocateDB are not set here and stay null.
	 */
	public ServiceDataBean() {
		start = true;
		preferredAll = true;
		preferred = "";
		available = "";
		locality = "ANYWHERE";
		regionFailover = false;
		role = "";
		failoverPrimary = false;
		anyLag = true;
		lag = "";
		notification = false;
		rlbGoal = "SERVICE_TIME";
		dtp = true;
		sqlTranslationProfile = "";
		clbGoal = "NONE";
		tafPolicy = "NONE";
		policy = "AUTOMATIC";
		// Both fields are assigned directly, so the derivation in setFailoverType does not run
		// here; NONE for both is also what that setter would derive from NONE.
		failoverType = "NONE";
		failoverMethod = "NONE";
		edition = "";
		commitOutcome = true;
		sessionState = "";
		pdbName = "";
		instResponseTime = "";
		dbResponseTime = "";
		regResponseTime = "";
		prefDb = "";
		database = "";
	}
	
	/**
	 * Assigns each value from the source bean's getters, so both beans share the same String
	 * references; newBean must be non-null. The status, pool, networkName, statusDetails,
	 * catRepStatus, runInst, alerts, serverPoolName, cardinality, sharded, brokerConfigured and
	 * serviceDetails fields are not copied. Those with initializers take them, for example an
	 * empty status and a new empty details list; the rest stay null.
	 */
	public ServiceDataBean(ServiceDataBean newBean) {
		name = newBean.getName();
		start = newBean.isStart();
		preferredAll = newBean.isPreferredAll();
		// Reads selectedDB through its accessor, isSelectAvailable.
		selectedDB =newBean.isSelectAvailable();
		preferred = newBean.getPreferred();
		available = newBean.getAvailable();
		locality = newBean.getLocality();
		regionFailover = newBean.isRegionFailover();
		role = newBean.getRole();
		failoverPrimary = newBean.isFailoverPrimary();
		anyLag = newBean.isAnyLag();
		lag = newBean.getLag();
		notification = newBean.isNotification();
		rlbGoal = newBean.getRlbGoal();
		dtp = newBean.isDtp();
		sqlTranslationProfile = newBean.getSqlTranslationProfile();
		clbGoal = newBean.getClbGoal();
		tafPolicy = newBean.getTafPolicy();
		policy = newBean.getPolicy();
		failoverType = newBean.getFailoverType();
		// Copies failoverMethod directly after failoverType instead of deriving it again, so a
		// method set explicitly on the source survives the copy.
		failoverMethod = newBean.getFailoverMethod();
		failoverRetry = newBean.getFailoverRetry();
		failoverDelay = newBean.getFailoverDelay();
		edition = newBean.getEdition();
		commitOutcome = newBean.isCommitOutcome();
		retention = newBean.getRetention();
		sessionState = newBean.getSessionState();
		replayInitTime = newBean.getReplayInitTime();
		pdbName = newBean.getPdbName();
		instResponseTime = newBean.getInstResponseTime();
		dbResponseTime = newBean.getDbResponseTime();
		regResponseTime = newBean.getRegResponseTime();
		prefDb = newBean.getPrefDb();
		database = newBean.getDatabase();
		useForce = newBean.isUseForce();
		relocateDB = newBean.getRelocateDB();
	}
	
	/**
	 * Strips surrounding whitespace before storing, so "  sales " is kept as "sales". A null
	 * argument throws NullPointerException from trim.
	 */
	public void setName(String name) {
		this.name = name.trim();
	}

	public String getName() {
		return name;
	}

	public void setStatus(String status) {	
		this.status = status;
	}

	public String getStatus() {
		return status;
	}
	
	/**
	 * Matches status ignoring case: "UP" or "up" gives the UP entry, "Up With Warning" gives
	 * UP_WITH_WARNING, and null or any other value gives UNKNOWN. The raw status field is left
	 * unchanged.
	 */
	public String getStatusNLS() {
		if (status != null) {
			if (status.equalsIgnoreCase("up"))
				return m_gdsBundle.getString("UP");
			else if (status.equalsIgnoreCase("down"))
				return m_gdsBundle.getString("DOWN");
			else if (status.equalsIgnoreCase("up with warning"))
				return m_gdsBundle.getString("UP_WITH_WARNING");
			else
				return m_gdsBundle.getString("UNKNOWN");
		} else
			return m_gdsBundle.getString("UNKNOWN");
	}
	
	public void setPool(String pool) {
		this.pool = pool;
	}

	public String getPool() {
		return pool;
	}

	public void setStatusDetails(String statusDetails) {
		this.statusDetails = statusDetails;
	}

	public String getStatusDetails() {
		return statusDetails;
	}
	
	public void setRunInst(String runInst) {
		this.runInst = runInst;
	}
	
	public String getRunInst() {
		return runInst;
	}

	public void setAlerts(String alerts) {
		this.alerts = alerts;
	}
	
	public String getAlerts() {
		return alerts;
	}
	
	public static Logger getLog()
	{
		return s_log;
	}

	public void setStart  (boolean start) {
		this.start = start;
	}

	public boolean isStart() {
		return start;
	}
	
	public void setPreferred(String preferred) {
		this.preferred=preferred;
	}

	public String getPreferred() {
		return preferred;
	}
	
	public void setAvailable(String available) {
		this.available=available;
	}

	public String getAvailable() {
		return available;
	}
	
	public void setLocality(String locality) {
		this.locality=locality;
	}

	public String getLocality() {
		return locality;
	}
	
	public void setRole(String role) {
		this.role=role;
	}

	public String getRole() {
		return role;
	}
	
	public void setLag(String lag) {
		this.lag=lag;
	}

	public String getLag() {
		return lag;
	}
	
	public void setRlbGoal(String rlbGoal) {
		this.rlbGoal=rlbGoal;
	}

	public String getRlbGoal() {
		return rlbGoal;
	}
	
	public void setSqlTranslationProfile(String sqlTranslationProfile) {
		this.sqlTranslationProfile=sqlTranslationProfile;
	}

	public String getSqlTranslationProfile() {
		return sqlTranslationProfile;
	}
	
	public void setClbGoal(String clbGoal) {
		this.clbGoal=clbGoal;
	}

	public String getClbGoal() {
		return clbGoal;
	}
	
	public void setTafPolicy(String tafPolicy) {
		this.tafPolicy=tafPolicy;
	}

	public String getTafPolicy() {
		return tafPolicy;
	}

	public void setPolicy(String policy) {
		this.policy=policy;
	}

	public String getPolicy() {
		return policy;
	}
	
	/**
	 * Also derives failoverMethod. Exactly "NONE" (case-sensitive) gives NONE, and any other
	 * value, such as "SELECT" or "none", gives BASIC. To keep a different method, call
	 * setFailoverMethod after this, because a later setFailoverType overwrites it. A null type
	 * throws NullPointerException after the type field is already stored.
	 */
	public void setFailoverType(String failoverType) {
		this.failoverType=failoverType;
		if (failoverType.equals("NONE"))
			failoverMethod = "NONE";
		else
			failoverMethod = "BASIC";
	}

	public String getFailoverType() {
		return failoverType;
	}

	/**
	 * Stores the value as given, but it lasts only until the next setFailoverType call replaces
	 * it.
	 */
	public void setFailoverMethod(String failoverMethod) {
		this.failoverMethod=failoverMethod;
	}

	public String getFailoverMethod() {
		return failoverMethod;
	}
	
	public void setFailoverRetry(String failoverRetry) 
	{
		this.failoverRetry = failoverRetry;
	}

	public String getFailoverRetry() 
	{
		return failoverRetry;
	}

	public void setFailoverDelay(String failoverDelay) 
	{
		this.failoverDelay = failoverDelay;
	}

	public String getFailoverDelay() 
	{
		return failoverDelay;
	}
	
	public void setEdition(String edition) {
		this.edition=edition;
	}

	public String getEdition() {
		return edition;
	}

	public void setRetention(String retention) 
	{
		this.retention = retention;
	}

	public String getRetention() 
	{
		return retention;
	}
	
	public void setSessionState(String sessionState) {
		this.sessionState=sessionState;
	}

	public String getSessionState() {
		return sessionState;
	}

	public void setReplayInitTime(String replayInitTime) 
	{
		this.replayInitTime = replayInitTime;
	}

	public String getReplayInitTime() 
	{
		return replayInitTime;
	}

	
	public void setPdbName(String pdbName) {
		this.pdbName=pdbName;
	}

	public String getPdbName() {
		return pdbName;
	}

	
	public void setPreferredAll(boolean preferredAll) {
		this.preferredAll=preferredAll;
	}

	public boolean isPreferredAll() {
		return preferredAll;
	}
	
	/**
	 * Writes selectedDB, which the copy constructor reads back through isSelectAvailable.
	 */
	public void setSelectAvailable(boolean avail) 
	{
		this.selectedDB = avail;
	}
	
	public boolean isSelectAvailable() 
	{
		return selectedDB;
	}
	
	public void setNotification(boolean notification) {
		this.notification=notification;
	}

	public boolean isNotification() {
		return notification;
	}
	
	public void setDtp(boolean dtp) {
		this.dtp=dtp;
	}

	public boolean isDtp() {
		return dtp;
	}

	public void setCommitOutcome(boolean commitOutcome) {
		this.commitOutcome=commitOutcome;
	}

	public boolean isCommitOutcome() {
		return commitOutcome;
	}

	public void setRegionFailover(boolean regionFailover) {
		this.regionFailover=regionFailover;
	}

	public boolean isRegionFailover() {
		return regionFailover;
	}

	public void setFailoverPrimary(boolean failoverPrimary) {
		this.failoverPrimary=failoverPrimary;
	}

	public boolean isFailoverPrimary() {
		return failoverPrimary;
	}
	
	/**
	 * Writes only anyLag; the lag string is stored separately, and this setter leaves it
	 * unchanged.
	 */
	public void setAnyLag(boolean lagValue) 
	{
		this.anyLag = lagValue;
	}
	
	public boolean isAnyLag()
	{
		return anyLag;
	}

	public void setNetworkName(String networkName) {
		this.networkName=networkName;
	}

	public String getNetworkName() {
		return networkName;
	}
	
	public void setCatRepStatus(String catRepStatus) {
		this.catRepStatus=catRepStatus;
	}

	public String getCatRepStatus() {
		return catRepStatus;
	}
	
	public void setUseForce(boolean useForce) {
		this.useForce=useForce;
	}

	public boolean isUseForce() {
		return useForce;
	}

	public void setInstResponseTime(String instResponseTime)
	{
		this.instResponseTime = instResponseTime;
	}
	
	public String getInstResponseTime()
	{
		return instResponseTime;
	}

	public void setDbResponseTime(String dbResponseTime)
	{
		this.dbResponseTime = dbResponseTime;
	}
	
	public String getDbResponseTime()
	{
		return dbResponseTime;
	}
	
	public void setRegResponseTime(String regResponseTime) 
	{
		this.regResponseTime = regResponseTime;
	}

	public String getRegResponseTime() {
		return regResponseTime;
	}

	public void setPrefDb(String prefDb) 
	{
		this.prefDb = prefDb;
	}

	public String getPrefDb() 
	{
		return prefDb;
	}
	
	public void setDatabase(String database) 
	{
		this.database = database;
	}

	public String getDatabase() 
	{
		return database;
	}

	public void setServerPoolName(String serverPoolName) 
	{
		this.serverPoolName = serverPoolName;
	}

	public String getServerPoolName() 
	{
		return serverPoolName;
	}

	public void setCardinality(String cardinality) 
	{
		this.cardinality = cardinality;
	}

	public String getCardinality() 
	{
		return cardinality;
	}
	
	public void setRelocateDB(String relocateDB) 
	{
		this.relocateDB = relocateDB;
	}

	public String getRelocateDB() 
	{
		return relocateDB;
	}

	public void setSharded(boolean sharded) {
		this.sharded = sharded;
	}

	/**
	 * Stores the caller's list reference without copying it, so later changes to that list show
	 * through getServiceDetails.
	 */
	public void setServiceDetails(List<ServiceDetailsDataBean> serviceDetails) {
		this.serviceDetails = serviceDetails;
	}

	public List<ServiceDetailsDataBean> getServiceDetails() {
		return serviceDetails;
	}

	public void setBrokerConfigured(boolean brokerConfigured)
	{
		this.brokerConfigured=brokerConfigured;
	}
	public boolean isBrokerConfigured()
	{
		return brokerConfigured;
	}
}
