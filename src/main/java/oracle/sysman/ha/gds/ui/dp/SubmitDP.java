/*
 * Fills the job-procedure configuration for one of four GDS operations chosen by `DP_TYPE`: adding
 * a GDS configuration, adding a sharded database, creating a GSM, or creating a pool. `init`
 * records the operation, the cloud data bean and the selected cloud. The operation type then
 * selects the procedure definition name, the description, the summary collection, the target
 * types, and which target lists `addVariables` fills. A `CREATE_GSM` on a cloud whose type is
 * `gds_cloud` is treated as non-sharded via `shardedConfig`. Procedure names are the operation's
 * enum name plus a timestamp.
 */
package oracle.sysman.ha.gds.ui.dp;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.ha.gds.ui.GdsCloudDataBean;
import oracle.sysman.ha.gds.ui.GdsDataBean;
import oracle.sysman.ha.gds.ui.PoolDataBean;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.ShardgroupDataBean;
import oracle.sysman.ha.gds.ui.ShardspaceDataBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

public class SubmitDP extends AbstractSubmitDP
{

	/**
	 * The constant's name becomes the prefix of the generated procedure name.
	 */
	public static enum DP_TYPE
	{
		ADD_GDS,
		ADD_SDB,
		CREATE_GSM,
		CREATE_POOL;
	}

	/**
	 * Defaults to `ADD_SDB` until `init` replaces it.
	 */
	protected DP_TYPE m_dpType = DP_TYPE.ADD_SDB;
	protected GdsCloudDataBean m_dataBean;

	protected GdsDataBean m_selCloudInfo = null;
	/**
	 * True except for `CREATE_GSM` on a `gds_cloud` target. It steers the collection name, the GDS
	 * target type and the GSM target type.
	 */
	private boolean shardedConfig = true;

	public SubmitDP()
	{
		super();
	}

	public void init(String targetName, String targetType, GdsCloudDataBean dataBean, DP_TYPE type)
	{
		// Passes a null selected cloud, so `CREATE_GSM` must use the five-argument overload,
		// because `init` reads the selected cloud's target type for that type.
		init(targetName, targetType, dataBean, type, null);
	}

	private String getCollectionName()
	{
		// `ADD_GDS` and `CREATE_POOL` use `ha_gds_summary` and `ADD_SDB` uses
		// `ha_shard_gds_summary`. Only `CREATE_GSM` reaches the last line, where the choice
		// depends on `shardedConfig`.
		if (m_dpType == DP_TYPE.ADD_GDS || m_dpType == DP_TYPE.CREATE_POOL)
			return "ha_gds_summary";
		else if (m_dpType != DP_TYPE.CREATE_GSM)
			return "ha_shard_gds_summary";

		// For a non-sharded cloud, dont get sdb related info
		return shardedConfig ? "ha_shard_gds_summary" : "ha_gds_summary";
	}

	public void init(String targetName, String targetType, GdsCloudDataBean dataBean, DP_TYPE type, GdsDataBean selCloudInfo)
	{
		super.init(targetName, targetType);
		m_dpType = type;
		m_selCloudInfo = selCloudInfo;
		m_dataBean = dataBean;
		// Calling `equals` on the constant means a null target type leaves `shardedConfig` true.
		if (m_dpType == DP_TYPE.CREATE_GSM && "gds_cloud".equals(selCloudInfo.getTargetType()))
		{
			shardedConfig = false;
		}

	}

	@Override
	protected String getProcedureName()
	{
		// The pattern gives two-digit month, day and year followed by 24-hour hours, minutes and
		// seconds, with `Locale.US` fixing the digits. Two submissions of the same type within one
		// second get the same name.
		SimpleDateFormat formatter = new SimpleDateFormat("MMddyyHHmmss", Locale.US);
		String dateString = formatter.format(new Date());

		StringBuffer buf = new StringBuffer(m_dpType.toString());
		buf.append("_").append(dateString);
		return buf.toString();
	}

	@Override
	protected void addVariables() throws Exception
	{
		saveGdsCredentials();
		addGlobalVariables();

		// The GDS cloud target is always added and comes before `addPools`, which relies on the
		// `em` cloud name that `addGdsCloud` may construct. Per type, `ADD_GDS` adds catalog, GSMs
		// and pools; `ADD_SDB` adds catalog, GSMs, shardspaces and shardgroups; `CREATE_GSM` adds
		// GSMs; `CREATE_POOL` adds pools.
		addGdsCloud();

		if (m_dpType == DP_TYPE.ADD_GDS || m_dpType == DP_TYPE.ADD_SDB)
			addCatalogDb();

		if (m_dpType == DP_TYPE.CREATE_GSM || m_dpType == DP_TYPE.ADD_GDS || m_dpType == DP_TYPE.ADD_SDB)
			addGsms(m_dataBean);

		if (m_dpType == DP_TYPE.CREATE_POOL || m_dpType == DP_TYPE.ADD_GDS)
			addPools();

		if (m_dpType == DP_TYPE.ADD_SDB)
		{
			addShardspaces();
			addShardgroups();
		}
	}

	@Override
	protected String getDPName()
	{
		String name = "DiscoverShardGds";
		if (m_dpType == DP_TYPE.ADD_GDS)
		{
			return "CreateGds";
		}
		else if (m_dpType == DP_TYPE.CREATE_GSM)
		{
			return "CreateGsm";
		}
		else if (m_dpType == DP_TYPE.CREATE_POOL)
		{
			return "CreatePool";
		}

		// `ADD_SDB` falls through to the discovery procedure name.
		return name;
	}

	@Override
	protected String getDescription()
	{
		String desc = m_gdsBundle.getString("ADD_SDB_PROC_SUBMIT_DESC");

		if (m_dpType == DP_TYPE.ADD_GDS)
			return m_gdsBundle.getString("ADD_GDS_PROC_SUBMIT_DESC");
		else if (m_dpType == DP_TYPE.CREATE_GSM)
			return m_gdsBundle.getString("GSM_PROC_SUBMIT_DESC");
		else if (m_dpType == DP_TYPE.CREATE_POOL)
			return m_gdsBundle.getString("GDS_POOL_PROC_SUBMIT_DESC");

		return desc;
	}

	private void addGlobalVariables() throws LockedVariableException, EMCredentialException, CredentialException
	{
		// `cloudName` stays null for `CREATE_POOL`, so `CLOUD_NAME` receives null for that
		// operation.
		String cloudName = null;
		if (m_dpType == DP_TYPE.ADD_GDS || m_dpType == DP_TYPE.CREATE_GSM || m_dpType == DP_TYPE.ADD_SDB)
			cloudName = m_dataBean.getCatalogDataBean().getCloudName();

		Variable dpVar = null;
		// `CREATE_TARGET` is `Y` only for `CREATE_GSM` and `N` only for `ADD_GDS`; other types
		// leave it unset.
		if (m_dpType == DP_TYPE.CREATE_GSM)
		{
			dpVar = m_configData.getVar("CREATE_TARGET");
			setVariableValue(dpVar, "Y");
		}

		if (m_dpType == DP_TYPE.ADD_GDS)
		{
			dpVar = m_configData.getVar("CREATE_TARGET");
			setVariableValue(dpVar, "N");
		}
		dpVar = m_configData.getVar("CLOUD_NAME");
		setVariableValue(dpVar, cloudName);
		dpVar = m_configData.getVar("USE_SHARD_COLLECTION");
		setVariableValue(dpVar, getCollectionName());

	}

	// Save user credentials
	private void saveGdsCredentials() throws SQLException, EMCredentialException, CredentialException
	{
		// Read outside the `try`, so if this call throws, nothing has changed and nothing needs
		// restoring.
		boolean autoCommit = m_repConn.getAutoCommit();

		if (autoCommit)
			m_repConn.setAutoCommit(false);

		try
		{
			// Only `ADD_GDS` and `ADD_SDB` save anything. The DBA credential is saved only when
			// monitoring privileges are granted, matching the `gdsDBACreds` attachment in
			// `addGdsCloud`.
			if (m_dpType == DP_TYPE.ADD_GDS || m_dpType == DP_TYPE.ADD_SDB)
			{
				HaGdsUtil.saveCredentials(m_repConn, m_dataBean.getGdsMonCredRef());
				if (m_dataBean.isGrantMonPriv())
					HaGdsUtil.saveCredentials(m_repConn, m_dataBean.getGdsDBACredRef());

				m_repConn.commit();
			}
		}
		catch (Exception e)
		{
			m_repConn.rollback();
			throw e;
		}
		finally
		{
			m_repConn.setAutoCommit(autoCommit);
		}
	}

	private void addGdsCloud() throws EMCredentialException, CredentialException, LockedVariableException
	{
		TargetList gdsCloud = m_configData.getTargetList("gdsCloud");

		Target target = gdsCloud.createTarget();

		String emCloudName = m_dataBean.getCatalogDataBean().getEmCloudName();
		if (emCloudName == null)
		{
			// This is the case where catalog database does not exist so
			// construct the name using db_unique_name and cloud name
			emCloudName = HaGdsUtil.prependGdsName(m_dataBean.getCatalogDataBean().getDbUniqueName(), m_dataBean.getCatalogDataBean().getCloudName());
			m_dataBean.getCatalogDataBean().setEmCloudName(emCloudName);
		}
		target.setName(emCloudName);
		// Determine target type for the em Gds target
		String gdsTargetType = "gds_sharded_database";
		// `ADD_GDS` and a non-sharded `CREATE_GSM` register a plain `gds_cloud`; `ADD_SDB`,
		// `CREATE_POOL` and a sharded `CREATE_GSM` register `gds_sharded_database`.
		if (m_dpType == DP_TYPE.ADD_GDS || (m_dpType == DP_TYPE.CREATE_GSM && !shardedConfig))
		{
			gdsTargetType = "gds_cloud";
		}
		target.setType(gdsTargetType);

		if (m_dpType == DP_TYPE.ADD_GDS || m_dpType == DP_TYPE.ADD_SDB)
		{
			target.addCredential("gdsMonCreds", m_dataBean.getGdsMonCredRef());
			if (m_dataBean.isGrantMonPriv())
			{
				target.addCredential("gdsDBACreds", m_dataBean.getGdsDBACredRef());
			}
		}

		if (m_dpType == DP_TYPE.CREATE_GSM && m_selCloudInfo.getAdminCredGuid() != null)
		{
			// The cloud exists. This admin cred must be the previously stored admin creds;
			// associate them with the Gds Cloud target
			EMCredentialService credSvc = EMSecurityContext.getCredentialService();

			// `UPDATE_CATUSER_PWD` is set only in this branch, that is, when a `CREATE_GSM`
			// targets a cloud that already has a stored admin credential.
			Variable dpVar = m_configData.getVar("UPDATE_CATUSER_PWD");
			setVariableValue(dpVar, "TRUE");

			target.addCredential("gdsAdminCreds", credSvc.getCredentialReference(m_selCloudInfo.getAdminCredGuid()));
		}

		gdsCloud.add(target);
	}

	private void addCatalogDb() throws LockedVariableException
	{
		TargetList catDB = m_configData.getTargetList("catalogDB");

		Target target = catDB.createTarget();
		target.setName(m_targetName);
		target.setType(m_targetType);

		ScalarValue value = (ScalarValue) target.getProperty("CATALOG_SYSTEM_TARGET");
		String catalog_system_name = m_dataBean.getCatalogDataBean().getEmSystemName();
		// Falls back to the catalog database name when no `em` system name is known.
		value.setActualValue(catalog_system_name == null ? m_dataBean.getCatalogDataBean().getCatalogDBName() : catalog_system_name);
		value = (ScalarValue) target.getProperty("CATALOG_CONNECT_STRING");
		value.setActualValue(m_dataBean.getCatalogDataBean().getConnDesc());
		catDB.add(target);
	}

	@Override
	protected boolean isCreateNewGsm()
	{
		// `CREATE_GSM` is the only operation that creates a new GSM, and `isStartGsm` below
		// matches it.
		return m_dpType == DP_TYPE.CREATE_GSM;
	}

	@Override
	protected boolean isStartGsm()
	{
		return m_dpType == DP_TYPE.CREATE_GSM;
	}

	@Override
	protected String getGsmTargetType()
	{
		// Matches the non-sharded cases in `addGdsCloud`: those get `gds_gsm`, all others the base
		// class's type.
		if ((m_dpType == DP_TYPE.ADD_GDS) || ((m_dpType == DP_TYPE.CREATE_GSM) && !shardedConfig))
			return "gds_gsm";
		return super.getGsmTargetType();
	}

	private void addPools() throws LockedVariableException
	{
		TargetList poolTargetList = m_configData.getTargetList("poolList");

		List<PoolDataBean> poolList = m_dataBean.getPoolList();
		for (PoolDataBean pool : poolList)
		{
			Target target = poolTargetList.createTarget();
			// Target name is the `em` cloud name combined with the pool name; that cloud name was
			// filled in by `addGdsCloud` if it was missing.
			target.setName(HaGdsUtil.prependGdsName(m_dataBean.getCatalogDataBean().getEmCloudName(), pool.getName()));
			target.setType("gds_pool");
			poolTargetList.add(target);
			ScalarValue value = (ScalarValue) target.getProperty("POOL_NAME");
			value.setActualValue(pool.getName());
		}
	}

	private void addShardspaces() throws LockedVariableException
	{
		TargetList ssTargetList = m_configData.getTargetList("shardspaceList");

		// `ADD_SDB` requires the bean to be a `ShardGdsDataBean`; any other bean fails this cast
		// with a ClassCastException.
		List<ShardspaceDataBean> ssList = ((ShardGdsDataBean) m_dataBean).getShardspaceList();
		for (ShardspaceDataBean ss : ssList)
		{
			Target target = ssTargetList.createTarget();
			target.setName(ss.getTargetName());
			target.setType("gds_shardspace");
			ssTargetList.add(target);
			ScalarValue value = (ScalarValue) target.getProperty("SHARDSPACE_NAME");
			value.setActualValue(ss.getName());
		}
	}

	private void addShardgroups() throws LockedVariableException
	{
		// With user-defined sharding, no shardgroup targets are added at all.
		if (((ShardGdsDataBean) m_dataBean).isUserSharding())
			return;

		TargetList sgTargetList = m_configData.getTargetList("shardgroupList");

		List<ShardgroupDataBean> sgList = ((ShardGdsDataBean) m_dataBean).getShardgroupList();
		for (ShardgroupDataBean sg : sgList)
		{
			Target target = sgTargetList.createTarget();
			target.setName(sg.getTargetName());
			target.setType("gds_shardgroup");
			sgTargetList.add(target);
			ScalarValue value = (ScalarValue) target.getProperty("SHARDGROUP_NAME");
			value.setActualValue(sg.getName());
			// `SHARDSPACE_NAME` records which shardspace each shardgroup belongs to.
			value = (ScalarValue) target.getProperty("SHARDSPACE_NAME");
			value.setActualValue(sg.getShardspace());
		}
	}
}
