/*
 * Builds the connection-test inputs for a pluggable database chosen in the single-instance guided
 * discovery popup, using the same page model key, pagemodel_popupConfigureSiDb, as the
 * single-instance tester. init runs once from the constructor. It reads the monitoring user,
 * password and role from the monitoring credential list, then the preferred connect string from
 * the static properties. It pairs them with the PDB connect string, PDB builder and agent URL in a
 * MonitorCredential. Name and type come from the selected PDB on each call.
 */
package oracle.sysman.db.discovery.ui.testconn.guidedDiscovery;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery.SIDbConfigurePopupPageModel;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

public class SiDbPdbDiscoveryConfigureTestConn implements DbTestable {

	private SIDbConfigurePopupPageModel pageModelBean;
	private MonitorCredential monCred;

	public SiDbPdbDiscoveryConfigureTestConn() {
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

		List<TargetEntityProperty> props = pageModelBean.getMntrCredsMap();
		// Null entries are skipped. With no break, a repeated name keeps the last match, and an
		// absent one stays null in the credential.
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

		// The PDB builder and connect string are used here rather than the container database
		// ones, so the test targets the selected PDB.
		dbConnectStrBuilder = pageModelBean.getPdbConnStrBuilder();
		connectString = pageModelBean.getPdbConnectString();
		String agentUrl = pageModelBean.getAgentUrl();

		monCred = new MonitorCredential(monitorUsername, monitorPassword,
				monitorRole, connectString, preferredConnectString, agentUrl ,dbConnectStrBuilder );
	}

	@Override
	public String getTargetName() {
		String name = null;
		PDBTargetEntity selectedPdb = pageModelBean.getSelectedPdb();
		// With no PDB selected, both name and type come back null.
		if (selectedPdb != null) {
			name = selectedPdb.getTargetName();
		}

		return name;
	}

	@Override
	public String getTargetType() {
		String type = null;
		PDBTargetEntity selectedPdb = pageModelBean.getSelectedPdb();
		if (selectedPdb != null) {
			type = selectedPdb.getTargetType();
		}
		return type;
	}

	@Override
	public MonitorCredential getMonitorCredential() {
		return this.monCred;
	}

}
