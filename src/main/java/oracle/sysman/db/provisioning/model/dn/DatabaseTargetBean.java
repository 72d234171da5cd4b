/*
 * Database target bean adding backup details, associated listeners, single/RAC One Node flags and
 * Oracle home group data. The copy constructor derives the single and RAC One Node flags and the
 * home group from the base type and additional properties. The three-argument constructor keeps
 * the defaults and does not check the type.
 */
package oracle.sysman.db.provisioning.model.dn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;

public class DatabaseTargetBean extends BaseTargetBean {
	public static enum LAST_BACKUP {
		NEW_BACKUP_AVLBL, BACK_UP_OLD, NO_BACKUP_AVLBL
	}

	private String m_latestBackUp = null;
	private LAST_BACKUP m_lastBackUpDetails = LAST_BACKUP.NO_BACKUP_AVLBL;
	private List<ListenerTargetBean> m_associatedListeners = new ArrayList<ListenerTargetBean>();
	private boolean m_singleDb = true; // non rac database is by default single
	private boolean m_racOneNode = false;
	private List<String> m_racOneDbSwHosts = null;

	private List<String> ohGrps = new ArrayList<String>();
	private String ohGrp = "";

	public DatabaseTargetBean(String targetName, String targetType, String hostName) {
		super(targetName, targetType, hostName);
	}

	/**
	 * Accepts only oracle_database or rac_database in any case and throws IllegalArgumentException
	 * otherwise. RAC One Node is set only for rac_database when the IS_RAC_ONE_NODE property
	 * equals true ignoring case; a missing property map gives false.
	 */
	public DatabaseTargetBean(BaseTargetBean targetBean) {
		super(targetBean);
		String targetType = this.getTargetType();
		Map<String, String> props = this.getAdditionalProperties();
		if ("oracle_database".equalsIgnoreCase(this.getTargetType())) {
			m_singleDb = true;
			m_racOneNode = false;
		} else if ("rac_database".equalsIgnoreCase(this.getTargetType())) {
			m_singleDb = false;
			m_racOneNode = (props != null ? "true".equalsIgnoreCase(props.get("IS_RAC_ONE_NODE")) : false);
		} else
			throw new IllegalArgumentException("Target type:" + targetType
					+ " is not an acceptable database target type.");
		if (props != null)
		{
			String grps = props.get("DB_OH_GRPS");
			if(!DbProvCommonUtil.isNullOrEmpty(grps))
			{
			}

			// A null or empty DB_OH_GRP leaves ohGrp as the empty string.
			String grp = props.get("DB_OH_GRP");
			if(!DbProvCommonUtil.isNullOrEmpty(grp))
			{
				ohGrp = grp;
			}
		}
	}

	/**
	 * Appends (Rac One Node) only for a non-single database flagged RAC One Node; e.g. a display
	 * type X becomes X(Rac One Node).
	 */
	@Override
	public String getDisplayTargetType() {
		return (!m_singleDb && this.m_racOneNode ? super.getDisplayTargetType() + "(Rac One Node)" : super
				.getDisplayTargetType());
	}

	public void setLatestBackUp(String _latestBackUp) {
		this.m_latestBackUp = _latestBackUp;
	}

	public String getLatestBackUp() {
		return this.m_latestBackUp;
	}

	public void setLastBackUpDetails(LAST_BACKUP _lastBackUpDetails) {
		this.m_lastBackUpDetails = _lastBackUpDetails;
	}

	public LAST_BACKUP getLastBackUpDetails() {
		return this.m_lastBackUpDetails;
	}

	public List<ListenerTargetBean> getAssociatedListeners() {
		return this.m_associatedListeners;
	}

	public void setAssociatedListeners(List<ListenerTargetBean> _associatedListeners) {
		this.m_associatedListeners = _associatedListeners;
	}

	public boolean isSingleDb() {
		return this.m_singleDb;
	}

	public void setSingleDb(boolean _singleDb) {
		this.m_singleDb = _singleDb;
	}

	public boolean isRacOneNode() {
		return this.m_racOneNode;
	}

	public void setRacOneNode(boolean _racOneNode) {
		this.m_racOneNode = _racOneNode;
	}

	public List<String> getRacOneDbSwHosts() {
		return this.m_racOneDbSwHosts;
	}

	public void setRacOneDbSwHosts(List<String> _racOneDbSWHosts) {
		this.m_racOneDbSwHosts = _racOneDbSWHosts;
	}

	public List<String> getOhGrps() {
		return this.ohGrps;
	}
	public String getOhGrp() {
		return this.ohGrp;
	}

}
