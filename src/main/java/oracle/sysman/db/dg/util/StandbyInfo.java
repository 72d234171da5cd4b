/*
 * Holds the broker-reported condition of one object: name, display name, ID, state, enabled flag,
 * status, error text and error number. An optional parent reference links instances into a tree.
 * The constants list the state and status strings. The static predicates classify a state by exact
 * string comparison. The instance methods turn state, status and enabled values into localized
 * text through `m_DGBundle`, so `setBundle` must be called before `getStateString`,
 * `getEnabledString`, `getStatusString` or `getErrorString`. Every string field starts as "", so
 * these comparisons work until a field is set to null.
 */
package oracle.sysman.db.dg.util;

import java.io.Serializable;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.ConfigBean;

public class StandbyInfo implements Serializable {

    /**
     * State checks compare against these constants with case-sensitive `equals`. Status and
     * enabled checks ignore case.
     */
    public static final String TIMEOUT      =  "TIMEOUT"; 
    public static final String PRIMARY      =  "PRIMARY";
    public static final String STANDBY      =  "STANDBY";
    public static final String SUCCESS      =  "SUCCESS";
    public static final String FAILURE      =  "FAILURE";
    public static final String WARNING      =  "WARNING";
    public static final String UNKNOWN      =  "Unknown";
    public static final String OFFLINE      =  "OFFLINE";    
    public static final String ONLINE       =  "ONLINE";    
    public static final String YES          =  "Yes";    
    public static final String NO           =  "No";    
    public static final String PHYSICAL_ONLINE_STATE        =  "PHYSICAL-APPLY-ON";
    public static final String PHYSICAL_READONLY_STATE      =  "READ-ONLY";
    public static final String PHYSICAL_APPLY_OFF_STATE     =  "PHYSICAL-APPLY-READY";
    public static final String LOGICAL_ONLINE_STATE         =  "LOGICAL-APPLY-ON";
    public static final String LOGICAL_APPLY_OFF_STATE      =  "LOGICAL-APPLY-READY";
    public static final String PRIMARY_ONLINE_STATE         =  "READ-WRITE-XPTON";
    public static final String PRIMARY_TRANSPORT_OFF_STATE  =  "READ-WRITE";
    public static final String SNAPSHOT_ONLINE_STATE        =  "APPLY-OFF";
    public static final String FAR_SYNC_ONLINE_STATE        =  "REDO-TRANSPORT-ON";
    public static final String FAR_SYNC_OFFLINE_STATE       =  "REDO-TRANSPORT-OFF";
    public static final String DBLRA_ONLINE_STATE           =  "DBLRA-ONLINE";
    public static final String ORS_ONLINE_STATE             =  "ORS-ONLINE";

    /**
     * Keeps only the reference. Nothing is copied from the parent.
     */
    public StandbyInfo(StandbyInfo _parent)
    {
	parent  = _parent;
    }

    public StandbyInfo()
    {
	parent  = null;
    }

    public void setConfigBean(ConfigBean bean)
    {
        configBean = bean;
    }

    public void setBundle(ResourceBundle bundle)
    {
        m_DGBundle = bundle;
    }

    public ConfigBean getConfigBean()
    {
        return configBean;
    }

    public void setParent(StandbyInfo _parent)
    {
	parent = _parent;
    }

    public StandbyInfo getParent()
    {
	return parent;
    }

    /**
     * Delegates to the configuration implementation reached through `configBean`, which must have
     * been set with `setConfigBean`. Errors from that call pass through as `VxxStandbyException`.
     */
    public TableInfo getTable(String property, DBInfo dbInfo) throws VxxStandbyException
    {
        return configBean.getConfigImpl().getTable(property, dbInfo);
    }

    public void setErrorNum(String errNum)
    {
        errorNum = errNum;
    }

    public String getErrorNum()
    {
        return errorNum;
    }

    public void setDisplayName(String name)
    {
	 displayName = name;
    }

    /**
     * Returns the stored display name as it is, including any "%CREATING%" marker, unlike
     * `getName`.
     */
    public String getUnfilteredDisplayName()
    {
        return displayName;
    }

    public void setName(String _name)
    {
	name = _name;
    }

    /**
     * A null or empty display name falls back to the broker name. The marker case drops as many
     * leading characters as the marker has; for example, "%CREATING%db1" becomes "db1".
     */
    public String getName()
    {
        if((displayName == null) || (displayName.equals("")))
            return name;
        // strip the "%CREATING%" marker from the display name
        if (displayName.indexOf("%CREATING%") != -1)
            return displayName.substring("%CREATING%".length());
        else
	        return displayName;
    }

    /**
     * Always returns the broker name field, whatever the display name holds.
     */
    public String getBrokerName()
    {
        return name;
    }

    public void setObjectID(String _ID)
    {
	objectID = _ID;
    }

    public String getObjectID()
    {
	return objectID;
    }

    /**
     * For example, name "db1" and ID "12" give "db1:12".
     */
    public String toString()
    {
	return (name + ":" + objectID);
    }

    /**
     * Exact, case-sensitive match. A null state throws `NullPointerException`.
     */
    public static boolean isOffline(String state)
    {
        if(state.equals(OFFLINE)) {
            return true;
        }
        return false;
    }

    /**
     * Unlike `isOffline`, a null status is tolerated: it is logged at info level and treated as
     * not a timeout.
     */
    public static boolean isTimeoutStatus(String status)
    {
        if (status == null) {
            if ( StandbyUtil.logger.isInfoEnabled() ) 
		StandbyUtil.logger.info("StandbyInfo:isTimeoutStatus : null status" );
            return false;
        }
        if(status.equals(TIMEOUT)) {
            return true;
        }
        return false;
    }

    /**
     * Maps each known state to a bundle key. Several online states share the "ONLINE" key. Any
     * other state, including "", OFFLINE, DBLRA-ONLINE and ORS-ONLINE, falls to the last test: if
     * enabled it gets the "OFFLINE" text, otherwise "DISABLED_STATE". A null state throws.
     */
    public String getStateString()
    {
        if(state.equals(PRIMARY_ONLINE_STATE))
            return m_DGBundle.getString("ONLINE");
        else if(state.equals(PHYSICAL_ONLINE_STATE))
            return m_DGBundle.getString("ONLINE");
        else if(state.equals(PHYSICAL_APPLY_OFF_STATE))
            return m_DGBundle.getString("APPLY_OFF");
        else if(state.equals(PHYSICAL_READONLY_STATE)) 
            return m_DGBundle.getString("READ_ONLY");
        else if(state.equals(PRIMARY_TRANSPORT_OFF_STATE))
            return m_DGBundle.getString("TRANSPORT_OFF");
        else if(state.equals(LOGICAL_ONLINE_STATE))
            return m_DGBundle.getString("ONLINE");
        else if(state.equals(LOGICAL_APPLY_OFF_STATE))
            return m_DGBundle.getString("APPLY_OFF");
        else if(state.equals(SNAPSHOT_ONLINE_STATE))
            return m_DGBundle.getString("ONLINE_SNAPSHOT");
        else if(state.equals(FAR_SYNC_ONLINE_STATE))
            return m_DGBundle.getString("ONLINE_FAR_SYNC");
        else if(state.equals(FAR_SYNC_OFFLINE_STATE))
            return m_DGBundle.getString("TRANSPORT_OFF");
        else if(isEnabled())
            return m_DGBundle.getString("OFFLINE");
        else
            return m_DGBundle.getString("DISABLED_STATE");
    }

    /**
     * "Yes", "YES" and "yes" all count. Null and any other value count as not enabled.
     */
    public static boolean isEnabled (String s){
        if ((s != null) && (s.equalsIgnoreCase( YES )))
	    return true;
	else
	    return false;
    }

    /**
     * Gives the fixed non-localized constant, so a stored "YES" is returned as "Yes".
     */
    public String getEnabledNONLS(){
        if ( isEnabled ( enabled ))
            return YES;
        else
            return NO;
    }

    public String getEnabledString(){
        if ( isEnabled ( enabled ))	
             return m_DGBundle.getString("YES");
        else
             return m_DGBundle.getString("NO");
    }

    public String getEnabled(){
	return enabled;
    }

    // The state is enabled or disabled
    public boolean isEnabled (){
	return isEnabled(enabled);
    }

    public void setEnabled (String enabled){
	this.enabled = enabled;
    }

    public String getDefaultState(){
        return default_state;
    }

    public void setDefaultState(String state){
        default_state = state;
    }

    public void setState(String state){
	this.state = state;
    }

    public String getState(){
	return state;
    }

    public String getStatus(){
	return status;
    }

    /**
     * Checks SUCCESS, FAILURE and WARNING ignoring case and maps them to localized labels. Any
     * other status goes through `StandbyUtil.FormatString`. A null status throws.
     */
    public String getStatusString()
    {
        if (status.equalsIgnoreCase(SUCCESS))
            return m_DGBundle.getString("NORMAL");
        else if (status.equalsIgnoreCase(FAILURE))
            return m_DGBundle.getString("ERROR");
        else if (status.equalsIgnoreCase(WARNING))
            return m_DGBundle.getString("WARNING");
        else
            return StandbyUtil.FormatString(status);
    }

    /**
     * An OFFLINE state wins and gives the "SHUTDOWN" text. On success, a state outside
     * `isOnlineState` adds its label; for example, state READ-ONLY gives the NORMAL text + ", " +
     * the READ_ONLY text. All other cases return `error_text`.
     */
    public String getErrorString(){
        if(state.equals(OFFLINE)) {
            return m_DGBundle.getString("SHUTDOWN");
        }
        else if (status.equalsIgnoreCase(SUCCESS)) {
            String statusStr = m_DGBundle.getString("NORMAL");
            if(!isOnlineState(state)) {
                statusStr += ", " + getStateString();
            }
            return statusStr;
        }
        return error_text;
    }

    /*
     * True when the status is SUCCESS.
     */
    public boolean isStatusHealthy()
    {
        // Compares ignoring case, so "success" is healthy too. A null status throws.
        if ((getStatus()).equalsIgnoreCase(SUCCESS)) return true;
        else {
            return false;
        }
    }

    public void setStatus(String status)
    {
	this.status = status;
    }

    public String getErrorText(){
	return error_text;
    }

    public void setErrorText(String error){
	error_text = error;
    }

    /*
     * Check the passed state's physical standby readonly state 
     */
    public static boolean isPhysStandbyReadonly(String state)
    {
        if(state.equals(PHYSICAL_READONLY_STATE)) {
            return true;
        }
        return false;
    }

    /*
     * Check the passed state's transport/apply state 
     */
    public static boolean isXPTApplyOffState(String state)
    {
        // Only these three "off" states match. FAR_SYNC_OFFLINE_STATE is not among them.
        if(state.equals(StandbyInfo.PHYSICAL_APPLY_OFF_STATE)) {
            return true;
        }
        else if(state.equals(StandbyInfo.PRIMARY_TRANSPORT_OFF_STATE)) {
            return true;
        }
        else if(state.equals(StandbyInfo.LOGICAL_APPLY_OFF_STATE)) {
            return true;
        }
        return false;
    }

    /*
     * Check the passed state's online state
     */
    public static boolean isOnlineState(String state)
    {
        // True when the state equals one of the seven online constants. DBLRA and ORS online
        // states count here even though `getStateString` has no case for them.
        if(!state.equals(StandbyInfo.PRIMARY_ONLINE_STATE) &&
            !state.equals(StandbyInfo.PHYSICAL_ONLINE_STATE) &&
            !state.equals(StandbyInfo.LOGICAL_ONLINE_STATE) &&
            !state.equals(StandbyInfo.SNAPSHOT_ONLINE_STATE) &&
            !state.equals(StandbyInfo.FAR_SYNC_ONLINE_STATE) &&
            !state.equals(StandbyInfo.DBLRA_ONLINE_STATE) &&
            !state.equals(StandbyInfo.ORS_ONLINE_STATE)) {
            return false;
        }
        return true;
    }


    /**
     * The "" defaults keep the `equals` calls in the methods above from throwing before the
     * setters run.
     */
    protected String objectID   = "";
    protected String state  = "";
    protected String default_state  = "";
    protected String name   = "";
    protected String displayName   = "";
    protected String enabled   = "";
    protected String status   = "";
    protected String error_text   = "";
    protected String errorNum   = "";

    protected StandbyInfo parent;
    protected ConfigBean configBean;
    protected ResourceBundle m_DGBundle;
}
