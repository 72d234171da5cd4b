/*
 * Represents one service-and-module pair as a row source for the action-level top-consumer grid.
 * The matchKeyValues overloads pick the statistic rows and ASH samples that belong to that pair.
 * The HGrid methods supply the action column and the root label, and getSingleInstDest builds a
 * details link for one instance.
 */
package oracle.sysman.emo.rac.perform.cnsmr;

import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshSMAClassData;
import oracle.sysman.emo.util.ValueResolver;

import org.apache.log4j.Priority;

public class RacActions extends RacTopSMA {

	public RacActions(String service, String module) {
		m_service = service;
		m_module = module;
	}

	public void setParent(RacSMDetails parent) { m_parent = parent; }

	protected boolean matchKeyValues(ValueRow curStatRow) {
		return m_service.trim().equals(curStatRow.getValue("serv").trim()) &&
			m_module.trim().equals(curStatRow.getValue("mod").trim());
	}

	/**
	 * The sample's service is first resolved to a name through ValueResolver using m_conn, while
	 * its module is compared directly; both sides are trimmed.
	 */
	protected boolean matchKeyValues(AshData curAshRow) {
		RacAshSMAClassData ashData = (RacAshSMAClassData)curAshRow;
		return m_service.trim().equals(ValueResolver.getServiceName(ashData.getService(), m_conn).trim()) &&
			m_module.trim().equals(ashData.getModule().trim());
	}

	public String getFirstHGridColumn() {
		return getBundle().getString("ACTION");
	}

	public String getFirstHGridColKey() {
		return "action";
	}

	protected String getHGridRootName() {
		ResourceBundle rb = ResourceBundle.getBundle(
			TopConsumersMsg.class.getName(), getLocale());

		// A view choice of 1 selects the active-actions label; any other value falls back to the
		// enabled-actions label.
		if (m_viewChoice == 1)
			return rb.getString("ACTIVE_ACTION");
		else
			return rb.getString("ENABLED_ACTION");
	}

	public String[] getHGridRootData() {
		// Thirteen cells, with the root label in the third cell (index 2) and all others empty.
		String[] root_data = {"", "", getHGridRootName(), "",
							  "", "", "", "", "", "", "", "", ""};
		return root_data;
	}

	public boolean getIsModuleSecondary() { return false; }
	public boolean getIsServiceSecondary() { return false; }

	protected String getSingleInstDest(String instNameVal)
	{
		try
		{
			if (getPageInfo() == null && m_log.isDebugEnabled())
				m_log.debug("RacActions.getSingleInstDest: pageInfo is null.");

			Hashtable instMap = RacTargetUtil.getInstNamesMap(getPageInfo(), getTargetName(), getTargetType());
			// An instance name with no target in the map yields an empty string, the same value
			// returned after any exception.
			if (instMap.get(instNameVal) == null)
				return "";

			String curInstTarget = (String)instMap.get(instNameVal);
			return LinkingUtil.getSMDetailsURL(getContextPath(), "doLoad", curInstTarget,
								   "oracle_database", m_service, m_module,
								   "1", "RT_15");
		}
		catch (Exception e)
		{
			if (m_log.isEnabledFor(Priority.ERROR))
				m_log.error("RacActions.getSingleInstDest: got exception: " + e);
		}
		return "";
	}

	RacSMDetails m_parent;
	String m_service, m_module;
}
