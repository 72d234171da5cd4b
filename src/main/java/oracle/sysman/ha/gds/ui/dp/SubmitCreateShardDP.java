/*
 * Builds the job-procedure configuration that creates a sharded database from the wizard's data
 * bean and schedule bean. `init` must run before the other hooks, since it stores the beans that
 * they read. `addVariables` works in a fixed order. It first commits the three GDS credentials to
 * the repository, then sets the global variables. It then adds the GDS target, the GSM host
 * target, whose `GSM_SCRIPT` holds the generated `create shardcatalog` command, and the catalog
 * database target. Each credential transaction turns off auto-commit on the repository connection
 * and restores the caller's setting afterwards.
 */
package oracle.sysman.ha.gds.ui.dp;

import java.sql.SQLException;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.ha.gds.ui.GdsDataBean;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGDSDataBean;
import oracle.sysman.ha.gds.ui.lcm.createGDS.basic.CreateGdsScheduleBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

/**
 * Job Submission procedure for Creating the shard database
 * 
 */
public class SubmitCreateShardDP extends AbstractSubmitDP
{
	protected GdsDataBean m_selCloudInfo = null;
	/**
	 * Source of every value written below; it is null until `init` runs, so any hook called
	 * earlier fails with a NullPointerException.
	 */
	protected CreateGDSDataBean m_dataBean;
	protected CreateGdsScheduleBean m_scheduleBean = null;
	

	/**
	 * Optional override of the procedure name; null means the default name built in
	 * `getProcedureName`.
	 */
	private String m_procName = null;

	public SubmitCreateShardDP()
	{
		super();
	}

	public void init(String targetName, String targetType, CreateGDSDataBean dataBean, CreateGdsScheduleBean scheduleBean)
	{
		super.init(targetName,targetType);
		m_dataBean = dataBean;
		m_scheduleBean = scheduleBean;
	}

	@Override
	protected Schedule getSchedule()
	{
		return m_scheduleBean.getSchedule();
	}

	public void setProcedureName(String name)
	{
		m_procName = name;
	}

	@Override
	protected String getProcedureName()
	{
		// Falls back to the default built from the fixed label and an empty suffix when
		// `setProcedureName` was never called or was given null.
		return m_procName != null ? m_procName : HaGdsUtil.getDefaultProcedureName("Create Sharded Database", "");
	}

	@Override
	protected void addVariables() throws Exception
	{
		// Credentials are committed before any variable or target is filled, so a credential
		// failure stops submission with the configuration untouched.
		saveGdsCredentials();
		addGlobalVariables();
		addGdsTarget();
		addGsmHostTarget();
		addCatalogDbTarget();
	}

	@Override
	protected String getDPName()
	{
		return "CreateShardGds";
	}

	@Override
	protected String getDescription()
	{
		return m_gdsBundle.getString("CREATE_SDB_PROC_SUBMIT_DESC");
	}

	private void addGlobalVariables() throws LockedVariableException, EMCredentialException, CredentialException
	{
		// `CLOUD_NAME` comes from the catalog bean, while `CLOUD_TARGET_NAME` below comes from the
		// top-level bean's target name.
		String cloudName = m_dataBean.getCatalogDataBean().getCloudName();
		Variable dpVar = m_configData.getVar("CLOUD_NAME");
		setVariableValue(dpVar, cloudName);
		dpVar = m_configData.getVar("CLOUD_TARGET_NAME");
		setVariableValue(dpVar, m_dataBean.getTargetName());

		dpVar = m_configData.getVar("GSMCATUSER_PWD");
		setVariableValue(dpVar, m_dataBean.getGsmcatuserPassword());
		dpVar = m_configData.getVar("USE_SHARD_COLLECTION");
		// The collection is always the sharded one here, unlike `SubmitDP`, which picks it by
		// operation type.
		setVariableValue(dpVar, "ha_shard_gds_summary");
	}

	// Save user credentials
	private void saveGdsCredentials() throws CredentialException, EMCredentialException, SQLException
	{
		// Starts as false so that, if `getAutoCommit` itself throws, the `finally` block still has
		// a value to restore; otherwise the caller's original mode is restored after either commit
		// or rollback.
		boolean autoCommit = false;
		try
		{
			autoCommit = m_repConn.getAutoCommit();
			if (autoCommit)
				m_repConn.setAutoCommit(false);

			HaGdsUtil.saveCredentials(m_repConn, m_dataBean.getGdsMonCredRef());
			HaGdsUtil.saveCredentials(m_repConn, m_dataBean.getGdsAdminCredRef());
			HaGdsUtil.saveCredentials(m_repConn, m_dataBean.getGdsDBACredRef());

			// One commit covers all three saves, so if the DBA credential save fails, the
			// monitoring and admin saves are rolled back with it.
			m_repConn.commit();
		}
		catch (Exception ce)
		{
			// Any error, including a credential warning, is rolled back and propagated, so
			// submission stops.
			m_repConn.rollback();
			throw ce;
		}
		finally
		{
			m_repConn.setAutoCommit(autoCommit);
		}
	}

	private void addGdsTarget() throws EMCredentialException, CredentialException, LockedVariableException
	{
		TargetList gds = m_configData.getTargetList("gdsCloud");

		Target target = gds.createTarget();
		String emCloudName = m_dataBean.getCatalogDataBean().getEmCloudName();
		if (emCloudName == null)
		{
			// This is the case where catalog database does not exist so
			// construct the name using db_unique_name and cloud name
			emCloudName = HaGdsUtil.prependGdsName(m_dataBean.getCatalogDataBean().getDbUniqueName(), m_dataBean.getCatalogDataBean().getCloudName());
			// Stored back on the catalog bean so later `getEmCloudName` calls return the
			// constructed name instead of null.
			m_dataBean.getCatalogDataBean().setEmCloudName(emCloudName);
		}

		target.setName(emCloudName);
		target.setType("gds_sharded_database");

		// Only the monitoring and admin credentials go on the GDS target; the DBA credential is
		// attached to the catalog target instead.
		target.addCredential("gdsMonCreds", m_dataBean.getGdsMonCredRef());
		target.addCredential("gdsAdminCreds", m_dataBean.getGdsAdminCredRef());

		gds.add(target);

	}

	private void addGsmHostTarget() throws LockedVariableException, EMCredentialException, SQLException, CredentialException
	{
		GsmDataBean selGsm = m_dataBean.getSelectedGsm();
		TargetList host = m_configData.getTargetList("gsmHostList");

		Target target = host.createTarget();
		// A GSM must already be selected on the bean; a null selection fails here with a
		// NullPointerException.
		target.setName(selGsm.getHost());
		target.setType("host");

		// The property must be a `ScalarValue`; any other kind fails this cast with a
		// ClassCastException.
		ScalarValue value = (ScalarValue) target.getProperty("GSM_SCRIPT");
		value.setActualValue(getCreateGdsScript());

		value = (ScalarValue) target.getProperty("ORACLE_HOME");
		value.setActualValue(selGsm.getOracleHome());

		String agentDBPluginHome = getAgentDBPluginHome(selGsm);
		value = (ScalarValue) target.getProperty("AGENT_DB_PLUGIN_HOME");
		value.setActualValue(agentDBPluginHome);

		boolean autoCommit = false;
		try
		{
			autoCommit = m_repConn.getAutoCommit();
			if (autoCommit)
				m_repConn.setAutoCommit(false);

			HaGdsUtil.saveCredentials(m_repConn, selGsm.getGsmAdminCredRef());

			m_repConn.commit();

			// The credential is attached and the host target added only after the commit succeeds.
			// On an error the method throws without adding the host target.
			target.addCredential("gsmHostCreds", selGsm.getGsmAdminCredRef());
			host.add(target);
		}
		catch (Exception ce)
		{
			m_repConn.rollback();
			throw ce;
		}
		finally
		{
			m_repConn.setAutoCommit(autoCommit);
		}
	}

	private String getCreateGdsScript() throws EMCredentialException
	{
		// Example: with connect descriptor `cat`, cloud `c1`, VNCR enabled, SDB `sdb1`,
		// replication `DATA_GUARD`, sharding `SYSTEM`, default chunks, protection mode `pm` and
		// admin user `adm`, the result is "create shardcatalog  -database 'cat' -configname c1
		// -autovncr ON -sdb sdb1 -repl DG -sharding SYSTEM -protectmode pm -user adm::NL::".
		StringBuilder script = new StringBuilder();
		script.append("create shardcatalog  -database '").append(m_dataBean.getCatalogDataBean().getConnDesc()).append("'");
		// `-configname` reads the top-level bean's cloud name, not the catalog bean's cloud name
		// used for `CLOUD_NAME`.
		script.append(" -configname ").append(m_dataBean.getCloudName());
		script.append(" -autovncr ").append(m_dataBean.isEnableVNCR() ? "ON" : "OFF");
		script.append(" -sdb ").append(m_dataBean.getSdbDataBean().getName());
		// Any replication type other than `DATA_GUARD`, including null, is sent as `OGG` and gets
		// `-repfactor` instead of `-protectmode` below.
		script.append(" -repl ").append("DATA_GUARD".equals(m_dataBean.getReplicationType()) ? "DG" : "OGG");
		script.append(" -sharding ").append(m_dataBean.getShardingType());
		// Sharding type must be non-null. `-chunks` is written only for non-USER sharding where
		// the user chose a non-default chunk count.
		if (!m_dataBean.getShardingType().equals("USER"))
		{
			if (!m_dataBean.isUseDefaultChunks())
				script.append(" -chunks ").append(m_dataBean.getChunks());
		}

		if ("DATA_GUARD".equals(m_dataBean.getReplicationType()))
			script.append(" -protectmode ").append(m_dataBean.getProtectionMode());
		else
			script.append(" -repfactor ").append(m_dataBean.getReplicationFactor());

		// Just pass the GDS admin user
		script.append(" -user ").append(m_dataBean.getGdsAdminCredRef().getCredential().getTargetUsername());
		script.append("::NL::");
		return script.toString();
	}

	private void addCatalogDbTarget() throws LockedVariableException, EMCredentialException, CredentialException
	{
		TargetList catDB = m_configData.getTargetList("catalogDB");

		Target target = catDB.createTarget();
		// The catalog database target is the target name and type that were passed to `init`.
		target.setName(m_targetName);
		target.setType(m_targetType);

		ScalarValue value = (ScalarValue) target.getProperty("CATALOG_SYSTEM_TARGET");
		value.setActualValue(m_dataBean.getCatalogDataBean().getEmSystemName());
		value = (ScalarValue) target.getProperty("CATALOG_CONNECT_STRING");
		value.setActualValue(m_dataBean.getCatalogDataBean().getConnDesc());
		target.addCredential("catDBDBACreds", m_dataBean.getGdsDBACredRef());
		catDB.add(target);
	}

}
