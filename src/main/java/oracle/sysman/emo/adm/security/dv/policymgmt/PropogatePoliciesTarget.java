/*
 * Holds one database target for policy propagation. The database name and target type are set at
 * construction, while the host name and Database Vault owner user and password stay empty strings
 * until their setters run.
 */
package oracle.sysman.emo.adm.security.dv.policymgmt;

public class PropogatePoliciesTarget {

	/**
	 * Every field starts as an empty string rather than null, so a getter returns "" for anything
	 * never set.
	 */
	String targetDatabaseName        ="";
	String targetType                ="";
	String targetHostName            ="";
	String targetDatabaseDVOwnerUser ="";
	String targetDatabaseDVOwnerPwd  ="";

	 /**
	  * Only name and type are needed here, because PropogatePoliciesTargetList builds its lookup
	  * key from these two.
	  */
	 public PropogatePoliciesTarget(String targetDBName, String targetType) {
		 setTargetDatabaseName(targetDBName);
		 setTargetType(targetType);
	 }

	public void setTargetDatabaseName (String targetDatabaseName) {
		this.targetDatabaseName = targetDatabaseName;
	}

	public String getTargetDatabaseName () {
		return targetDatabaseName;
	}

	public void setTargetType (String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType () {
		return targetType;
	}


	public void setTargetHostName (String targetHostName) {
		this.targetHostName = targetHostName;
	}

	public String getTargetHostName () {
		return targetHostName;
	}

	public void setTargetDatabaseDVOwnerUser (String targetDatabaseDVOwnerUser) {
		this.targetDatabaseDVOwnerUser = targetDatabaseDVOwnerUser;
	}

	public String getTargetDatabaseDVOwnerUser () {
		return targetDatabaseDVOwnerUser;
	}

	public void setTargetDatabaseDVOwnerPwd (String targetDatabaseDVOwnerPwd) {
		this.targetDatabaseDVOwnerPwd = targetDatabaseDVOwnerPwd;
	}

	public String getTargetDatabaseDVOwnerPwd () {
		return targetDatabaseDVOwnerPwd;
	}



}
