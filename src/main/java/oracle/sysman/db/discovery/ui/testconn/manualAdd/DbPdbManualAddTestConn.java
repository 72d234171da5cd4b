/*
 * Builds the connection-test inputs for a pluggable database picked in the manual add flow,
 * reading the same bean_addDb bean as the single-instance tester. init, run once from the
 * constructor, gathers the user name, password and role from the bean's monitoring credential
 * properties and the preferred connect string from its database properties. It stores them with
 * the PDB connect string, PDB builder and agent URL in a MonitorCredential. Name and type are
 * looked up from the selected PDB on every call.
 */
package oracle.sysman.db.discovery.ui.testconn.manualAdd;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.manualadd.DbAddBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Used for testing the connection to a database before the target is added.
 */
public class DbPdbManualAddTestConn implements DbTestable {

	private DbAddBean backingBean;
	private MonitorCredential monCred;

	public DbPdbManualAddTestConn() {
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
		backingBean = (DbAddBean) (pageFlowScope
				.get("bean_addDb"));

		// iterate over the monitoring credential properties to find
		// the monitoring info (username, pwd, role)
		List<TargetEntityProperty> props = backingBean.getMntrCredsProperties();

		// Null entries are skipped. With no break, the last entry of a name wins, and absent names
		// stay null.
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

		props = backingBean.getDbProperties();
		for (TargetEntityProperty p : props) {
			if (p == null) {
				continue;
			}
			if ("PreferredConnectString"
					.equals(p.getPropertyName())) {
				preferredConnectString = p.getPropertyValue();
			}
		}

		// The PDB builder and connect string are chosen here, so the test reaches the PDB rather
		// than its container.
		dbConnectStrBuilder = backingBean.getPdbConnStrBuilder();
		connectString = backingBean.getPdbConnectString();
		String agentUrl = backingBean.getEmdUrl();

		this.monCred = new MonitorCredential(monitorUsername, monitorPassword,
				monitorRole, connectString, preferredConnectString, agentUrl,dbConnectStrBuilder);
	}

	@Override
	public String getTargetName() {
		String name = null;
		PDBTargetEntity selectedPdb = backingBean.getSelectedPdb();
		// Null when no PDB is selected; getTargetType below follows the same rule.
		if (selectedPdb != null) {
			name = selectedPdb.getTargetName();
		}

		return name;
	}

	@Override
	public String getTargetType() {
		String type = null;
		PDBTargetEntity selectedPdb = backingBean.getSelectedPdb();
		if (selectedPdb != null) {
			type = selectedPdb.getTargetType();
		}
		return type;
	}

	/**
	 * Returns the PDB connect string as the bean holds it at the time of the call.
	 */
	public String getConnectString() {
		return backingBean.getPdbConnectString();
	}

	@Override
	public MonitorCredential getMonitorCredential() {
		return this.monCred;
	}

}
