/*
 * Holds six string properties for one RAC database instance: Oracle home, RAC database SID, RAC
 * database target name, instance target name, host name and SID. Each property has a plain getter
 * and setter with no validation, so every value stays null until it is set.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

public class RACInstanceInfo 
{
	private String oracleHome;
	private String racDBSID;
	private String racDBTargetName;
	private String instanceTargetName;
	private String hostName;
	private String sid;
	
	public void setOracleHome(String oracleHome) {
		this.oracleHome = oracleHome;
	}
	public String getOracleHome() {
		return oracleHome;
	}
	public void setRacDBSID(String racDBSID) {
		this.racDBSID = racDBSID;
	}
	public String getRacDBSID() {
		return racDBSID;
	}
	public void setRacDBTargetName(String racDBTargetName) {
		this.racDBTargetName = racDBTargetName;
	}
	public String getRacDBTargetName() {
		return racDBTargetName;
	}
	public void setInstanceTargetName(String instanceTargetName) {
		this.instanceTargetName = instanceTargetName;
	}
	public String getInstanceTargetName() {
		return instanceTargetName;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public String getHostName() {
		return hostName;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getSid() {
		return sid;
	}
	
	
}
