package oracle.sysman.db.provisioning.model.dn;

import java.util.List;

/**
 * Cluster target bean that adds SCAN name and port getters and package-visible lists of associated
 * database and ASM beans; both constructors defer entirely to the base class.
 */
public class ClusterTargetBean extends BaseTargetBean {
	private String m_scanPort = null;
	private String m_scanName = null;
	List<DatabaseTargetBean> associatedDatabaseTargets = null;
	List<ASMTargetBean> associatedAsmTargetBean = null;

	public ClusterTargetBean(String targetName, String targetType,String hostName) {
		super(targetName, targetType, hostName);

	}
	public ClusterTargetBean(BaseTargetBean targetBean) 
	{
		super(targetBean);
	}
	public String getScanPort() {
		return m_scanPort;
	}

	public String getScanName() {
		return m_scanName;
	}

}
