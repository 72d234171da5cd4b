/*
 * Defines a CRS discovery page model that promotes one existing target. It builds a CrsPromoteBean
 * from the GUID held in m_targetGuid. It also adds name-clash checks against the repository to the
 * parent's cluster-target validation. The GUID is passed to the bean when initializeBean runs, so
 * a later setTargetGuid call does not reach a bean that was already created.
 */
package oracle.sysman.db.discovery.ui.pagemodel.crsdiscovery;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.discovery.beans.crsdiscovery.CrsDiscoveryBean;
import oracle.sysman.db.discovery.beans.crsdiscovery.CrsDiscoveryUtil;
import oracle.sysman.db.discovery.beans.crsdiscovery.CrsPromoteBean;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbCrsPromoteTargetPageModel extends DbCrsDiscoveryPageModel
{
	private final Logger m_log = Logger
			.getLogger(DbCrsPromoteTargetPageModel.class);
	/**
	 * GUID of the target being promoted. It stays null until setTargetGuid is called.
	 */
	private String m_targetGuid = null;

	@Override
	protected CrsDiscoveryBean initializeBean()
	{
		enteringMethod("initializeBean");
		CrsDiscoveryBean bean = new CrsPromoteBean(m_targetGuid);
		exitingMethod("initializeBean");
		return bean;
	}

	@Override
	public List<String> validateClusterTarget(Connection reposConn)
	{
		// The parent's error list is extended rather than replaced, so messages from both
		// validations come back in one list.
		List<String> errorMsgs = super.validateClusterTarget(reposConn);
		List<String> targetList = new ArrayList<>();
		targetList.add(getTargetName());
		// Asks the repository which of the given names already exist as managed targets of this
		// type. Any result at all means the name is taken.
		List<String> existingMgmtTargets = CrsDiscoveryUtil
				.getExistingManagedTargetList(targetList, getTargetType(),
						reposConn);
		// A "cluster" target uses ERR_DUP_NAME for a clash and is also rejected when it has no
		// child targets. Every other type is only checked for a clash, using ERR_DUP_NAME_HAS.
		if ("cluster".equals(getTargetType()))
		{
			if (Utils.isValidCollectionObject(existingMgmtTargets))
			{
				String m = getResourceBundle().getString("ERR_DUP_NAME");
				// The target name is passed as argument {0} to MessageFormat, which fills it into
				// the localized message pattern.
				errorMsgs.add(MessageFormat.format(m, getTargetName()));
			}
			if (!Utils.isValidCollectionObject(getChildTargets()))
			{
				errorMsgs.add(getResourceBundle().getString("ERR_EMP_HOST"));
			}
		}
		else
		{
			if (Utils.isValidCollectionObject(existingMgmtTargets))
			{
				String m = getResourceBundle()
						.getString("ERR_DUP_NAME_HAS");
				errorMsgs.add(MessageFormat.format(m, getTargetName()));
			}
		}
		return errorMsgs;
	}

	@Override
	protected Logger getLogger()
	{
		return m_log;
	}

	public void setTargetGuid(String targetGuid)
	{
		m_targetGuid = targetGuid;
	}

	public String getTargetGuid()
	{
		return m_targetGuid;
	}
}
