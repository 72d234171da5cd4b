/*
 * Builds the connection-test inputs for one RAC instance chosen in the guided discovery configure
 * popup. The constructor runs init once. init takes the popup page model from the Trinidad page
 * flow scope, collects the monitoring user, password and role from its monitoring credential list,
 * and takes the preferred connect string from its static properties. It then fixes these, with the
 * instance connect string, builder and agent URL, into a MonitorCredential. Target name and type
 * are read from the selected instance on each call.
 */
package oracle.sysman.db.discovery.ui.testconn.guidedDiscovery;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery.RacDbConfigurePopupPageModel;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RacInstanceDiscoveryConfigureTestConn implements DbTestable {

	private RacDbConfigurePopupPageModel pageModelBean;
	private MonitorCredential monCred;

	/**
	 * Must be constructed while a Trinidad request is active, since init reads
	 * RequestContext.getCurrentInstance() and the page model stored under
	 * pagemodel_popupConfigureRacDb.
	 */
	public RacInstanceDiscoveryConfigureTestConn() {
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
		pageModelBean = (RacDbConfigurePopupPageModel) (pageFlowScope
				.get("pagemodel_popupConfigureRacDb"));

		List<TargetEntityProperty> props = pageModelBean.getMntrCredsMap();
		// Null entries are skipped. The loop never breaks, so if a name repeats, the last matching
		// entry's value wins, and a name that never appears leaves its variable null.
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
		}

		props = pageModelBean.getStaticProperties();
		for (TargetEntityProperty p : props) {
			if (p == null) {
				continue;
			}
			if ("PreferredConnectString"
					.equals(p.getPropertyName())) {
				preferredConnectString = p.getPropertyValue();
			}
		}

		dbConnectStrBuilder = pageModelBean.getInstanceConnStrBuilder();
		connectString = pageModelBean.getInstanceConnectString();
		// A RAC instance must already be selected here, because its agent URL goes into the
		// credential.
		String agentUrl = pageModelBean.getSelectedRacInstance().getEmdUrl();

		monCred = new MonitorCredential(monitorUsername, monitorPassword,
				monitorRole, connectString, preferredConnectString, agentUrl,dbConnectStrBuilder);
	}

	@Override
	public String getTargetName() {
		String name = null;
		RacInstanceTargetEntity selectedRacInstance = pageModelBean
				.getSelectedRacInstance();
		// Returns null when no instance is selected.
		if (selectedRacInstance != null) {
			name = selectedRacInstance.getTargetName();
		}

		return name;
	}

	@Override
	public String getTargetType() {
		String type = null;
		RacInstanceTargetEntity selectedRacInstance = pageModelBean
				.getSelectedRacInstance();
		if (selectedRacInstance != null) {
			type = selectedRacInstance.getTargetType();
		}
		return type;
	}

	@Override
	public MonitorCredential getMonitorCredential() {
		return this.monCred;
	}
}
