/*
 * Adds to the base target bean a scan name and port that are only read here, plus package-visible
 * lists of associated database and ASM target beans.
 */
package oracle.sysman.db.provupgrade.model.beans;

import java.util.List;

public class ClusterTargetBean extends BaseTargetBean {
	private String m_scanPort = null;
	private String m_scanName = null;
    List<DatabaseTargetBean> associatedDatabaseTargets = null;
    List<AsmTargetBean> associatedAsmTargetBean = null;
	
	public ClusterTargetBean(String targetName, String targetType, String hostName){
		super(targetName, targetType, hostName);
	}
	
	public String getScanPort() {
		return m_scanPort;
	}
	
	public String getScanName() {
		return m_scanName;
	}

	
}
