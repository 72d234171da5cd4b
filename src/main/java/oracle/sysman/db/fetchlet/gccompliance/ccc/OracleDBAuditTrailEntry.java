/*
 * Holds one audit trail entry as a mutable value object of 27 fields, each with a getter and a
 * setter. An entry is built either empty, through the no-argument constructor and then filled by
 * setters, or in one step through the full constructor, whose parameter order clone also depends
 * on. No value is validated or converted on the way in or out. clone yields a second entry that
 * shares the same String and Timestamp references as the first.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc;

import java.sql.Timestamp;

public class OracleDBAuditTrailEntry {
	/**
	 * Every reference field starts as null, so on an entry built with the no-argument constructor
	 * each getter returns null until its matching setter runs.
	 */
	private String OS_USERNAME = null;
	private String USERNAME = null;
	private String USERHOST = null;
	private String TERMINAL = null;
	private Timestamp GMT_TIMESTAMP = null;
	private String OWNER = null;
	private String OBJ_NAME = null;
	private String ACTION_NAME = null;
	private String NEW_OWNER = null;
	private String NEW_NAME = null;
	private String SESSIONID = null;
	private String RETURNCODE = null;
	private String OBJ_PRIVILEGE = null;
	private String SYS_PRIVILEGE = null;
	private String ADMIN_OPTION = null;
	private String GRANTEE = null;
	private String AUDIT_OPTION = null;
	private Timestamp GMT_LOGOFF_TIME = null;
	private String COMMENT_TEXT = null;
	
	private String ENTRYID = null;
	private String PRIV_USED = null;
	private Timestamp TIMESTAMP = null;
	private Timestamp LOGOFF_TIME = null;
	/**
	 * Primitive long with no initializer, so it defaults to 0 rather than null; a caller cannot
	 * tell an unset value from a real 0.
	 */
	private long OBSOBSERVATIONTIMEFINEGRAIN;
	private String OBSETYPENAME = null;
	private String OBSACTION = null;
	private String OBSENTITYNAME = null;
	
	/**
	 * Leaves every field at its default (null, or 0 for the long) so that setters can fill the
	 * entry field by field.
	 */
	public OracleDBAuditTrailEntry() {
		
	}
	
	/**
	 * Parameters map one-to-one and in order onto the fields; many neighbouring parameters share
	 * the String or Timestamp type, so swapping two arguments still compiles and silently stores
	 * values in the wrong fields.
	 */
	public OracleDBAuditTrailEntry(String osUsername, String username, String userhost, String terminal, Timestamp gmtTimestamp,
			String owner, String objName, String actionName, String newOwner, String newName, String sessionId, String returnCode,
			String objPrivilege, String sysPrivilege, String adminOption, String grantee, String auditOption, 
			Timestamp gmtLogoffTime, String commentText, String entryId, String privUsed, Timestamp timestamp, Timestamp logoffTime,
			long obsObservationTimeFinegrain, String obsTypeName, String obsAction, String obsEntityName) {
		this.OS_USERNAME = osUsername;
		this.USERNAME = username;
		this.USERHOST = userhost;
		this.TERMINAL = terminal;
		this.GMT_TIMESTAMP = gmtTimestamp;
		this.OWNER = owner;
		this.OBJ_NAME = objName;
		this.ACTION_NAME = actionName;
		this.NEW_OWNER = newOwner;
		this.NEW_NAME = newName;
		this.SESSIONID = sessionId;
		this.RETURNCODE = returnCode;
		this.OBJ_PRIVILEGE = objPrivilege;
		this.SYS_PRIVILEGE = sysPrivilege;
		this.ADMIN_OPTION = adminOption;
		this.GRANTEE = grantee;
		this.AUDIT_OPTION = auditOption;
		this.GMT_LOGOFF_TIME = gmtLogoffTime;
		this.COMMENT_TEXT = commentText;
		
		this.ENTRYID = entryId;
		this.PRIV_USED = privUsed;
		this.TIMESTAMP = timestamp;
		this.LOGOFF_TIME = logoffTime;
		this.OBSOBSERVATIONTIMEFINEGRAIN = obsObservationTimeFinegrain;
		this.OBSETYPENAME = obsTypeName;
		this.OBSACTION = obsAction;
		this.OBSENTITYNAME = obsEntityName;
	}
	
	/**
	 * Copies through the full constructor instead of super.clone, so the class need not implement
	 * Cloneable and no CloneNotSupportedException can arise; the covariant return type spares
	 * callers a cast.
	 */
	@Override
	public OracleDBAuditTrailEntry clone() {
		// The copy is shallow: Timestamp is mutable, so calling setTime on a timestamp taken from
		// the copy also changes the original. A new field must be added both to the constructor
		// and to this argument list, or copies silently drop it.
		return new OracleDBAuditTrailEntry(this.OS_USERNAME, this.USERNAME, this.USERHOST, this.TERMINAL, this.GMT_TIMESTAMP,
        		  this.OWNER, this.OBJ_NAME, this.ACTION_NAME, this.NEW_OWNER, this.NEW_NAME, this.SESSIONID, this.RETURNCODE,
        		  this.OBJ_PRIVILEGE, this.SYS_PRIVILEGE, this.ADMIN_OPTION, this.GRANTEE, this.AUDIT_OPTION, this.GMT_LOGOFF_TIME,
        		  this.COMMENT_TEXT, this.ENTRYID, this.PRIV_USED, this.TIMESTAMP, this.LOGOFF_TIME, 
        		  this.OBSOBSERVATIONTIMEFINEGRAIN, this.OBSETYPENAME, this.OBSACTION, this.OBSENTITYNAME);
	}

	public String getOS_USERNAME() {
		return OS_USERNAME;
	}

	public void setOS_USERNAME(String osUsername) {
		OS_USERNAME = osUsername;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public void setUSERNAME(String username) {
		USERNAME = username;
	}

	public String getUSERHOST() {
		return USERHOST;
	}

	public void setUSERHOST(String userhost) {
		USERHOST = userhost;
	}

	public String getTERMINAL() {
		return TERMINAL;
	}

	public void setTERMINAL(String terminal) {
		TERMINAL = terminal;
	}

	/**
	 * Returns the stored Timestamp object itself, not a copy, so a caller who modifies it changes
	 * this entry.
	 */
	public Timestamp getGMT_TIMESTAMP() {
		return GMT_TIMESTAMP;
	}

	/**
	 * Keeps the caller's Timestamp reference, so later changes the caller makes to that object
	 * show through this entry.
	 */
	public void setGMT_TIMESTAMP(Timestamp gmtTimestamp) {
		GMT_TIMESTAMP = gmtTimestamp;
	}

	public String getOWNER() {
		return OWNER;
	}

	public void setOWNER(String owner) {
		OWNER = owner;
	}

	public String getOBJ_NAME() {
		return OBJ_NAME;
	}

	public void setOBJ_NAME(String objName) {
		OBJ_NAME = objName;
	}

	public String getACTION_NAME() {
		return ACTION_NAME;
	}

	public void setACTION_NAME(String actionName) {
		ACTION_NAME = actionName;
	}

	public String getNEW_OWNER() {
		return NEW_OWNER;
	}

	public void setNEW_OWNER(String newOwner) {
		NEW_OWNER = newOwner;
	}

	public String getNEW_NAME() {
		return NEW_NAME;
	}

	public void setNEW_NAME(String newName) {
		NEW_NAME = newName;
	}

	public String getSESSIONID() {
		return SESSIONID;
	}

	public void setSESSIONID(String sessionId) {
		SESSIONID = sessionId;
	}

	public String getRETURNCODE() {
		return RETURNCODE;
	}

	public void setRETURNCODE(String returnCode) {
		RETURNCODE = returnCode;
	}

	public String getOBJ_PRIVILEGE() {
		return OBJ_PRIVILEGE;
	}

	public void setOBJ_PRIVILEGE(String objPrivilege) {
		OBJ_PRIVILEGE = objPrivilege;
	}

	public String getSYS_PRIVILEGE() {
		return SYS_PRIVILEGE;
	}

	public void setSYS_PRIVILEGE(String sysPrivilege) {
		SYS_PRIVILEGE = sysPrivilege;
	}

	public String getADMIN_OPTION() {
		return ADMIN_OPTION;
	}

	public void setADMIN_OPTION(String adminOption) {
		ADMIN_OPTION = adminOption;
	}

	public String getGRANTEE() {
		return GRANTEE;
	}

	public void setGRANTEE(String grantee) {
		GRANTEE = grantee;
	}

	public String getAUDIT_OPTION() {
		return AUDIT_OPTION;
	}

	public void setAUDIT_OPTION(String auditOption) {
		AUDIT_OPTION = auditOption;
	}

	public Timestamp getGMT_LOGOFF_TIME() {
		return GMT_LOGOFF_TIME;
	}

	public void setGMT_LOGOFF_TIME(Timestamp gmtLogoffTime) {
		GMT_LOGOFF_TIME = gmtLogoffTime;
	}

	public String getCOMMENT_TEXT() {
		return COMMENT_TEXT;
	}

	public void setCOMMENT_TEXT(String commentText) {
		COMMENT_TEXT = commentText;
	}
	
	public String getENTRYID() {
		return ENTRYID;
	}

	public void setENTRYID(String entryId) {
		ENTRYID = entryId;
	}

	public String getPRIV_USED() {
		return PRIV_USED;
	}

	public void setPRIV_USED(String privUsed) {
		PRIV_USED = privUsed;
	}

	/**
	 * Same rule as the other Timestamp getters: the returned object is the one stored in the
	 * entry.
	 */
	public Timestamp getTIMESTAMP() {
		return TIMESTAMP;
	}

	public void setTIMESTAMP(Timestamp timestamp) {
		TIMESTAMP = timestamp;
	}

	public Timestamp getLOGOFF_TIME() {
		return LOGOFF_TIME;
	}

	public void setLOGOFF_TIME(Timestamp logoffTime) {
		LOGOFF_TIME = logoffTime;
	}

	public long getOBSOBSERVATIONTIMEFINEGRAIN() {
		return OBSOBSERVATIONTIMEFINEGRAIN;
	}

	/**
	 * Accepts any long, including negative values or 0, with no range check.
	 */
	public void setOBSOBSERVATIONTIMEFINEGRAIN(long obsObservationTimeFinegrain) {
		OBSOBSERVATIONTIMEFINEGRAIN = obsObservationTimeFinegrain;
	}

	public String getOBSETYPENAME() {
		return OBSETYPENAME;
	}

	public void setOBSETYPENAME(String obsTypeName) {
		OBSETYPENAME = obsTypeName;
	}

	public String getOBSACTION() {
		return OBSACTION;
	}

	public void setOBSACTION(String obsAction) {
		OBSACTION = obsAction;
	}

	public String getOBSENTITYNAME() {
		return OBSENTITYNAME;
	}

	/**
	 * Like every setter here, accepts null and overwrites the previous value without checks.
	 */
	public void setOBSENTITYNAME(String obsEntityName) {
		OBSENTITYNAME = obsEntityName;
	}
}
