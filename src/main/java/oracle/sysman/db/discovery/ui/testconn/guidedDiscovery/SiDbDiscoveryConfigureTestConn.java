/*
 * Builds the connection-test inputs for a single-instance database configured in the guided
 * discovery popup. init runs once from the constructor and takes the popup page model stored under
 * pagemodel_popupConfigureSiDb in the page flow scope. It scans one combined property list for the
 * user name, password, role and preferred connect string. It wraps these with the database connect
 * string, builder and agent URL in a MonitorCredential. The target type is fixed to
 * oracle_database.
 */
package oracle.sysman.db.discovery.ui.testconn.guidedDiscovery;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery.SIDbConfigurePopupPageModel;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

public class SiDbDiscoveryConfigureTestConn implements DbTestable {

	private SIDbConfigurePopupPageModel pageModelBean;
	private MonitorCredential monCred;

	public SiDbDiscoveryConfigureTestConn() {
		init();
	}

	private void init() {
		String monitorUsername = null;
		String monitorPassword = null;
		String monitorRole = null;
		String connectString = null;

		String preferredConnectString = null;
		DBConnectionStringBuilder dbConnectStrBuilder = null;

		Map pageFlowScope = RequestContext.getCurrentInstance()
				.getPageFlowScope();
		pageModelBean = (SIDbConfigurePopupPageModel) (pageFlowScope
				.get("pagemodel_popupConfigureSiDb"));

		List<TargetEntityProperty> props = pageModelBean.getAllProperties();
		// One pass covers all four names. Null entries are skipped, and a repeated name keeps its
		// last value.
		for (TargetEntityProperty p : props) {

			if (p == null) {
				continue;
			}

			if ("UserName".equals(p.getPropertyName())) {
				monitorUsername = p.getPropertyValue();
			}

			if ("password".equals(p.getPropertyName())) {
				monitorPassword = p.getPropertyValue();
			}

			if ("Role".equals(p.getPropertyName())) {
				monitorRole = p.getPropertyValue();
			}
			if ("PreferredConnectString"
					.equals(p.getPropertyName())) {
				preferredConnectString = p.getPropertyValue();
			}
		}

		dbConnectStrBuilder = pageModelBean.getDbConnectStrBuilder();
		connectString = pageModelBean.getDbConnectString();
		String agentUrl = pageModelBean.getAgentUrl();

		monCred = new MonitorCredential(monitorUsername, monitorPassword,
				monitorRole, connectString, preferredConnectString, agentUrl, dbConnectStrBuilder);
	}

	@Override
	public String getTargetName() {
		return pageModelBean.getTargetName();
	}

	@Override
	public String getTargetType() {
		return "oracle_database";
	}

	/**
	 * Reads the page model at call time, so the result can differ from the connect string captured
	 * in monCred if the model changed after construction.
	 */
	public String getConnectString() {
		return pageModelBean.getDbConnectString();
	}

	@Override
	public MonitorCredential getMonitorCredential() {
		return this.monCred;
	}
}
