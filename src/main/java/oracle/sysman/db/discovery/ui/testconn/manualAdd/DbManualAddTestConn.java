/*
 * Builds the connection-test inputs for a single-instance database before it is added manually.
 * The constructor runs init once, which takes the add bean stored under bean_addDb in the Trinidad
 * page flow scope. init reads the user name, password, role and preferred connect string from the
 * bean's database properties. It keeps them, with the bean's connect string, builder and agent
 * URL, in a MonitorCredential. The name comes from the bean, and the type is fixed to
 * oracle_database.
 */
package oracle.sysman.db.discovery.ui.testconn.manualAdd;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.manualadd.DbAddBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Used for testing the connection to a database before the target is added.
 */
public class DbManualAddTestConn implements DbTestable {

	private DbAddBean backingBean;
	private MonitorCredential monCred;

	public DbManualAddTestConn() {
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

		// iterate over properties to find the monitoring info
		// (username, pwd, role) and the preferred connect string
		List<TargetEntityProperty> props = backingBean.getDbProperties();

		// Null entries are skipped, a repeated name keeps its last value, and a missing one
		// reaches MonitorCredential as null.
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

		dbConnectStrBuilder = backingBean.getDbConnStrBuilder();
		String agentUrl = backingBean.getEmdUrl();
		connectString = backingBean.getDbConnectString();

		this.monCred = new MonitorCredential(monitorUsername, monitorPassword,
				monitorRole, connectString, preferredConnectString, agentUrl,dbConnectStrBuilder);
	}

	@Override
	public String getTargetName() {
		return backingBean.getTargetName();
	}

	@Override
	public String getTargetType() {
		return "oracle_database";
	}

	/**
	 * Read from the bean on each call rather than from monCred, which holds the value seen at
	 * construction.
	 */
	public String getConnectString() {
		return backingBean.getDbConnectString();
	}

	@Override
	public MonitorCredential getMonitorCredential() {
		return this.monCred;
	}

}
