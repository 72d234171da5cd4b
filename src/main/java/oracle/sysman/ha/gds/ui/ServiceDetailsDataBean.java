/*
 * Holds one database's row in a service's details view and turns its raw single-letter and numeric
 * codes into localized text and status icons. The setters for preferred and available keep those
 * two flags from both being true. The state code drives both getStatusDetailsDesc and
 * getStatusDetailsImage. getStatusDetailsNls combines the enabled code with the policy code unless
 * the row is marked sharded. All text comes from a message bundle loaded per instance for the
 * client locale.
 */
package oracle.sysman.ha.gds.ui;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class ServiceDetailsDataBean 
{
	/**
	 * Looked up once, when the bean is constructed, for the locale NLSUtil reports then.
	 */
	private ResourceBundle m_gdsBundle = ResourceBundle.getBundle(
	"oracle.sysman.ha.gds.ui.HaGdsUiMsg",NLSUtil.getClientLocale()); 
	private String name;
	private boolean preferred;
	private boolean available;
	/**
	 * Empty-string defaults let getPolicyNls, getStatusDetailsNls and isEnabled call string
	 * methods on a fresh bean. Host and deployAs start null, and their display getters check for
	 * that.
	 */
	private String database = "";
	private String enabled = "";
	private String host = null;
	private String dbTargetName = null;
	private String dbTargetType = "";
	private String dbStatus = "";
	private String policy = "";
	private String responseTime = "";
	private boolean force;
	private String state = "";
	private String deployAs = null;
	private boolean isPrimary = false;
	/**
	 * Defaults to true, which makes getStatusDetailsNls ignore policy and report only the enabled
	 * state.
	 */
	private boolean sharded = true;
	
	public void setSharded(boolean sharded) {
		this.sharded = sharded;
	}

	public boolean isSharded() {
		return sharded;
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	/**
	 * Clears both flags at once; this is needed because setting either flag to false leaves the
	 * other one unchanged.
	 */
	public void resetPrefAvail() 
	{
		preferred= false;
		available= false;
	}
	/**
	 * Setting true clears available, while setting false leaves available alone. Both flags can
	 * therefore end up false, but these setters never leave both true.
	 */
	public void setPreferred(boolean preferred) 
	{
		this.preferred = preferred;
		if(this.preferred)
			available = false;
	}
	public boolean isPreferred() {
		return preferred;
	}
	/**
	 * Mirrors setPreferred: setting true clears preferred.
	 */
	public void setAvailable(boolean available) 
	{
		this.available = available;
		if(this.available)
			preferred= false;
	}
	public boolean isAvailable() {
		return available;
	}
	
	public void setHost(String host)
	{
		this.host = host;
	}
	/**
	 * Falls back to the bundle's NA text when no host was set or null was set.
	 */
	public String getHost()
	{
		if(this.host!=null)
		{
			return host;
		} else
		{
			return m_gdsBundle.getString("NA");
		}
	}
	
	public void setDatabase(String database) 
	{
		this.database = database;
	}
	public String getDatabase() {
		return database;
	}
	
	public void setDbStatus(String dbStatus) 
	{
		this.dbStatus = dbStatus;
	}
	public String getDbStatus() {
		return dbStatus;
	}
	
	public void setPolicy(String policy) 
	{
		this.policy = policy;
	}
	public String getPolicy() {
		return policy;
	}
	 
	/**
	 * Compares policy exactly: "1" gives the PREFERRED text, "0" gives AVAILABLE, and anything
	 * else, "" included, gives an empty string. A null policy throws NullPointerException.
	 */
	public String getPolicyNls()
	{
		String policyNls="";
		if(policy.equals("1"))
		{
			policyNls= m_gdsBundle.getString("PREFERRED");
		} else if (policy.equals("0"))
		{
			policyNls = m_gdsBundle.getString("AVAILABLE");
		}
		return policyNls;
	}
	public void setDeployAs(String deployAs)
	{
		this.deployAs = deployAs;
	}
	public String getDeployAs()
	{
		return deployAs;
	}
	
	/**
	 * Matches ignoring case, so "primary" and "PRIMARY" both give the PRIMARY text. A null or
	 * unmatched value falls through to NA.
	 */
	public String getDeployAsNls()
	{
		if (deployAs != null) 
		{
			if (deployAs.equalsIgnoreCase("PRIMARY"))
				return m_gdsBundle.getString("PRIMARY");
			else if (deployAs
					.equalsIgnoreCase("ACTIVE_STANDBY"))
				return m_gdsBundle.getString("ACTIVE_STANDBY");
			else if (deployAs
					.equalsIgnoreCase("STANDBY"))
				return m_gdsBundle.getString("STANDBY");
		}				
		return m_gdsBundle.getString("NA");
	}

	public void setResponseTime(String responseTime)
	{
		this.responseTime = responseTime;
	}
	public String getResponseTime()
	{
		return responseTime;
	}
	
	/**
	 * Matches the code ignoring case: S gives STARTED, D gives DOWN_BY_USER, U gives
	 * UP_AND_RUNNING and N gives NA. A null or any other code gives UNKNOWN.
	 */
	public String getStatusDetailsDesc(){
		if(state != null)
		{
			if(state.equalsIgnoreCase("S"))
			{
				return m_gdsBundle.getString("STARTED");
			} else if(state.equalsIgnoreCase("D"))
			{
				return m_gdsBundle.getString("DOWN_BY_USER");
			} else if(state.equalsIgnoreCase("U"))
			{
				return m_gdsBundle.getString("UP_AND_RUNNING");
			} else if(state.equalsIgnoreCase("N"))
			{
				return m_gdsBundle.getString("NA");
			}
		}
		return m_gdsBundle.getString("UNKNOWN");
	}
	
	/**
	 * Uses the same codes as getStatusDetailsDesc but returns icons: S and U both give the up
	 * icon, D the down icon and N the not-available icon. Any other value, null included, gives
	 * the unknown icon.
	 */
	public String getStatusDetailsImage()
	{
		if(state != null)
		{
			if(state.equalsIgnoreCase("S"))
			{
				return AvailState.getStatusIcon(AvailState.AVAIL_UP);
			} else if(state.equalsIgnoreCase("D"))
			{
				return AvailState.getStatusIcon(AvailState.AVAIL_DOWN);
			}else if(state.equalsIgnoreCase("U"))
			{
				return AvailState.getStatusIcon(AvailState.AVAIL_UP);
			}else if(state.equalsIgnoreCase("N"))
			{
				return AvailState.getStatusIcon(AvailState.AVAIL_STATE_NA);
			}
		}
		return AvailState.getStatusIcon(AvailState.AVAIL_UNKNOWN);
	}
	
	/**
	 * A sharded row reports only enabled or disabled. Otherwise enabled and policy combine: "e"
	 * with policy "0" gives SERVICE_ENABLED_ON_AVAILABLE, "D" with "" gives SERVICE_DISABLED, and
	 * "" with "" or any unmatched pair gives SERVICE_UNKNOWN. A null enabled value throws
	 * NullPointerException.
	 */
	public String getStatusDetailsNls(){
		if(sharded)
		{
			if (enabled.equalsIgnoreCase("E")) {
				return m_gdsBundle.getString("ENABLED");
			} else if (enabled.equalsIgnoreCase("D")) {
				return m_gdsBundle.getString("DISABLED");
			}
			return m_gdsBundle.getString("UNKNOWN");
			
		}else
		{
			if (enabled.equalsIgnoreCase("E") && policy.equals("1")) {
				return m_gdsBundle.getString("SERVICE_ENABLED_ON_PREFERRED");
			} else if (enabled.equalsIgnoreCase("E") && policy.equals("0")) {
				return m_gdsBundle.getString("SERVICE_ENABLED_ON_AVAILABLE");
			} else if (enabled.equalsIgnoreCase("E") && policy.equals("")) {
				return m_gdsBundle.getString("SERVICE_ENABLED");
			} else if (enabled.equalsIgnoreCase("D") && policy.equals("1")) {
				return m_gdsBundle
						.getString("SERVICE_DISABLED_ON_PREFERRED");
			} else if (enabled.equalsIgnoreCase("D") && policy.equals("0")) {
				return m_gdsBundle
						.getString("SERVICE_DISABLED_ON_AVAILABLE");
			} else if (enabled.equalsIgnoreCase("D") && policy.equals("")) {
				return m_gdsBundle.getString("SERVICE_DISABLED");
			} else if (enabled.equalsIgnoreCase("") && policy.equals("1")) {
				return m_gdsBundle
						.getString("SERVICE_UNKOWN_ON_PREFERRED");
			} else if (enabled.equalsIgnoreCase("") && policy.equals("0")) {
				return m_gdsBundle
						.getString("SERVICE_UNKNOWN_ON_AVAILABLE");
			} else {
				return m_gdsBundle.getString("SERVICE_UNKNOWN");
			}
		}
	}
	
	public void setEnabled(String status)
	{
		enabled = status;
	}
	public String getEnabled() {
		return enabled;
	}
	/**
	 * Returns true only for "E" in either case; "D", "" or any other value gives false.
	 */
	public boolean isEnabled(){
		if(enabled.equalsIgnoreCase("E"))
		{
			return true;
		}else
		{
			return false;
		}
	}
	
	/**
	 * Maps "E" to the YES text and "D" to the NO text; any other value gives an empty string
	 * rather than bundle text.
	 */
	public String getEnabledNls(){
		return enabled.equalsIgnoreCase("E") ? m_gdsBundle.getString("YES") : enabled.equalsIgnoreCase("D") ? m_gdsBundle.getString("NO") : "";
				
	}
	
	public void setDbTargetName(String dbTargetName)
	{
		this.dbTargetName = dbTargetName;
	}
	
	public String getDbTargetName()
	{
		return dbTargetName;
	}

	public void setDbTargetType(String dbTargetType) {
		this.dbTargetType = dbTargetType;
	}
	
	public String getDbTargetType() {
		return dbTargetType;
	}
	
	public void setForce(boolean force)
	{
		this.force = force;
	}
	
	public boolean isForce()
	{		
		return force;
	}
	
	public void setState(String state)
	{
		this.state = state;
	}
	
	public String getState()
	{		
		return state;
	}
	
	public void setIsPrimary(boolean isPrimary)
	{
		this.isPrimary = isPrimary;
	}
	
	public boolean isIsPrimary()
	{		
		return isPrimary;
	}
}
