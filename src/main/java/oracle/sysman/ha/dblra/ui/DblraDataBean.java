package oracle.sysman.ha.dblra.ui;

import java.util.LinkedList;
import java.util.List;

import oracle.sysman.emo.util.rec.am.AMDatabaseData;
import oracle.sysman.ha.dblra.model.DBInfo;

/**
 * Data bean which holds all the data required to create a deployment procedure
 *
 */
public class DblraDataBean {
	private DBInfo primary;
	/**
	 * Starts as an empty list, so callers can add to getStandbys() directly. setStandbys(null)
	 * would make getAllDatabases() throw.
	 */
	private List<DBInfo> standbys = new LinkedList<DBInfo>();
	private AMDatabaseData dblraDb;
	private String dblraTargetName;
	private String walletDir;
	private String setWalletDir;
	private String walletAlias;
	private String walletPassword;
	private String vpcUser;
	
	public DblraDataBean() {
	}
	
	/**
	 * @return the primary the DBInfo object representing the primary database 
	 */
	public DBInfo getPrimary() {
		return primary;
	}

	/**
	 * @param primary set the primary.
	 */
	public void setPrimary(DBInfo primary) {
		this.primary = primary;
	}

	
	/**
	 * @param vpcUser the vpcUser to set
	 */
	public void setVpcUser(String vpcUser) {
		this.vpcUser = vpcUser;
	}

	/**
	 * @return the vpcUser
	 */
	public String getVpcUser() {
		return vpcUser;
	}
	
	/**
	 * @param walletDir the walletDir to set
	 */
	public void setWalletDir(String walletDir) {
		this.walletDir = walletDir;
	}

	/**
	 * @return the walletDir
	 */
	public String getWalletDir() {
		return this.walletDir;
	}
	/**
	 * @return the setWalletDir
	 */
	public String getSetWalletDir() {
		return this.setWalletDir;
	}
	
	/**
	 * @param walletAlias the walletAlias to set
	 */
	public void setWalletAlias(String walletAlias) {
		this.walletAlias = walletAlias;
	}

	/**
	 * @return the walletAlias
	 */
	public String getWalletAlias() {
		return this.walletAlias;
	}
	
	/**
	 * @param walletPassword the walletPassword to set
	 */
	public void setWalletPassword(String walletPassword) {
		this.walletPassword = walletPassword;
	}

	/**
	 * @return the walletPassword
	 */
	public String getWalletPassword() {
		return this.walletPassword;
	}

	/**
	 * @param dblraDb the dblraDb to set
	 */
	public void setDblraDb(AMDatabaseData dblraDb) {
		this.dblraDb = dblraDb;
	}
	
	/**
	 * @return the dblraDb
	 */
	public AMDatabaseData getDblraDb() {
		return dblraDb;
	}
	/**
	 * @param dblraTargetName the dblra target name to set
	 */
	public void setDblraTargetName(String dblraTargetName) {
		this.dblraTargetName = dblraTargetName;
	}

	/**
	 * @return the dblra target name
	 */
	public String getDblraTargetName() {
		return dblraTargetName;
	}

	/**
	 * @param standbys set standbys.
	 */
	public void setStandbys(List<DBInfo> standbys) {
		this.standbys = standbys;
	}

	/**
	 * @return the list of standbys 
	 */
	public List<DBInfo> getStandbys() {
		// Returns the live list, not a copy; callers that add to it change this bean.
		return standbys;
	}

	/**
	 * @return all the database in the data guard configuration.
	 */
	public List<DBInfo> getAllDatabases() {
		// Builds a new list on each call with the primary first and then the standbys in their
		// stored order. The primary is skipped when it is unset. For example, one primary and two
		// standbys give three entries.
		return new LinkedList<DBInfo>(){{
			if(primary != null){
				add(primary);
			}
			addAll(standbys);
		}};
	}
	
}
