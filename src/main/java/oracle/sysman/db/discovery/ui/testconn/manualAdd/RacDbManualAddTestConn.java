/*
 * Builds the connection-test inputs for a RAC database before it is added manually. The
 * constructor runs init once, which takes the add bean stored under bean_addRACDb in the Trinidad
 * page flow scope. init reads the user name, password, role and preferred connect string from the
 * bean's RAC database properties. It keeps them, with the RAC connect string, builder and agent
 * URL, in a MonitorCredential. The target type is fixed to rac_database.
 */
package oracle.sysman.db.discovery.ui.testconn.manualAdd;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.manualadd.RacDbAddBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Used for testing the connection to a database before the target is added.
 */
public class RacDbManualAddTestConn implements DbTestable {

	private RacDbAddBean backingBean;
	private MonitorCredential monCred;

	public RacDbManualAddTestConn() {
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
		backingBean = (RacDbAddBean) (pageFlowScope
				.get("bean_addRACDb"));

		// iterate over properties to find the monitoring info
		// (username, pwd, role) and the preferred connect string
		List<TargetEntityProperty> props = backingBean.getRacDbProperties();

		// Null entries are skipped. A repeated name keeps its last value, and a name never seen
		// stays null.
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

		dbConnectStrBuilder = backingBean.getRacDbConnStrBuilder();
		connectString = backingBean.getRacDbConnectString();
		String agentUrl = backingBean.getEmdUrl();

		this.monCred = new MonitorCredential(monitorUsername, monitorPassword,
				monitorRole, connectString, preferredConnectString, agentUrl, dbConnectStrBuilder);
	}

	@Override
	public String getTargetName() {
		return backingBean.getTargetName();
	}

	@Override
	public String getTargetType() {
		return "rac_database";
	}

	/**
	 * Reads the bean's current RAC connect string, which may differ from the one fixed into
	 * monCred at construction.
	 */
	public String getConnectString() {
		return backingBean.getRacDbConnectString();
	}

	@Override
	public MonitorCredential getMonitorCredential() {
		return this.monCred;
	}

}
