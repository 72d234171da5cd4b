/*
 * Builds and submits a deployment procedure that creates sharded-database components: shardspaces,
 * shardgroups and shard directors (GSMs), with an extra GSM handled separately as the "selected"
 * one. addVariables fills the procedure configuration in a fixed order: credentials first, then
 * the selected GSM's host target, then global script variables, then the GDS, GSM, shardspace and
 * shardgroup target lists. The component commands are built as text joined by the "::NL::" token.
 * The selected GSM's start script also carries region additions and a revert script built from the
 * data bean's delete lists. m_savedRegionName is shared state: addSelGsmTarget sets it and
 * getRemoveGdsCompScript reads it.
 */
package oracle.sysman.ha.gds.ui.dp;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.ha.gds.ui.GdsCloudDataBean;
import oracle.sysman.ha.gds.ui.GdsDataBean;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.RegionDataBean;
import oracle.sysman.ha.gds.ui.ShardgroupDataBean;
import oracle.sysman.ha.gds.ui.ShardspaceDataBean;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGDSDataBean;
import oracle.sysman.ha.gds.ui.lcm.createGDS.GdsScheduleBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

/**
 * Specialises AbstractSubmitDP for sharding component creation; the parent drives submission and
 * calls the overridden hooks below.
 */
public class SubmitAddGdsCompDP extends AbstractSubmitDP
{
  // GDS data Bean
  protected GdsDataBean                       m_selCloudInfo             = null;
  public static final String                  CREATE_SHARD_GDS           = "Create Sharding Components";

  /**
   * Source of every name, list and credential used when filling variables and targets; it is read
   * throughout addVariables.
   */
  protected CreateGDSDataBean                 m_dataBean;
  protected GdsScheduleBean                   m_scheduleBean             = null;

  /**
   * Null means getProcedureName falls back to the default name.
   */
  private String                              m_procName                 = null;

  /**
   * Holds the selected GSM's region from before it was moved to "regionora", so the revert script
   * can move it back. It stays null when the region was already "regionora", and then no modify
   * command is emitted.
   */
  private String                              m_savedRegionName          = null;

  /**
   * Must run before submission, because getSchedule and addVariables dereference the two beans and
   * would throw a NullPointerException if they were still unset.
   */
  public void init(String targetName, String targetType, CreateGDSDataBean dataBean, GdsScheduleBean scheduleBean)
  {
    super.init(targetName, targetType);
    this.m_dataBean = dataBean;
    this.m_scheduleBean = scheduleBean;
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
    // An explicitly set name wins; otherwise the name is derived from the fixed label with an
    // empty suffix.
    return m_procName != null ? m_procName : HaGdsUtil.getDefaultProcedureName("Create Sharded Database Components", ""); 
  }

  @Override
  protected void addVariables() throws Exception
  {
    // save GDS admin credentials
    saveGdsCredentials();
    // add fields for the first specified GSM
    addSelGsmTarget();
    
    addGlobalVariables();
    //add GDS Target
    addGdsTarget();

    //add gsm targets
    addGsms(m_dataBean);
    //add Shardspace tartget metadata
    addShardspaceTargets();
    //add shardgroup target metadata
    if(!m_dataBean.isUserSharding())
    {
      // With user-defined sharding, no shardgroup targets are added; addGlobalVariables and the
      // script builders skip shardgroups under the same condition.
      addShardgroupTargets();
    }
  }

  @Override
  protected String getDPName()
  {
    return "CreateShardGdsComp";
  }

  @Override
  protected String getDescription()
  {
    return m_gdsBundle.getString("CREATE_SHARD_GDS_COMP_PROC_SUBMIT_DESC");
  }

  private void saveGdsCredentials() throws EMCredentialException, SQLException, CredentialException
  {
    // save credentials to dpp
    try
    {
      // The catch below rethrows everything except a warning-level EMCredentialException. Java's
      // precise rethrow lets the checked exceptions in the throws clause cover the rethrow.
      HaGdsUtil.saveCredentials(m_repConn, m_dataBean.getGdsAdminCredRef());
    }
    catch(Exception ce)
    {
      // Only EMCredentialException warnings are swallowed so submission continues; every other
      // exception is rethrown.
      if(!(ce instanceof EMCredentialException) || !((EMCredentialException) ce).isWarning())
      {
        throw ce;
      }
    }
  }

  private void addGlobalVariables() throws LockedVariableException, EMCredentialException, CredentialException
  {
    // Copies the catalog names, the sharding type and the SDB name into named procedure variables.
    // The variable names must match those defined by the procedure configuration.
    String cloudName = m_dataBean.getCatalogDataBean().getCloudName();
    Variable dpVar = m_configData.getVar("CLOUD_NAME");
    setVariableValue(dpVar, cloudName);
    dpVar = m_configData.getVar("CLOUD_TARGET_NAME");
    setVariableValue(dpVar, m_dataBean.getCatalogDataBean().getEmCloudName());
    dpVar = m_configData.getVar("SHARDING_TYPE");
    setVariableValue(dpVar, m_dataBean.getShardingType());
    dpVar = m_configData.getVar("SDB_NAME");
    setVariableValue(dpVar, m_dataBean.getSdbDataBean().getName());
    dpVar = m_configData.getVar("SHARDSPACE_SCRIPT");
    // For example, with selected GSM gsm1 and one shardspace ss1, the result is "set gsm -gsm
    // gsm1::NL::add shardspace -shardspace 'ss1' -protectmode <mode> -chunks <n>::NL::".
    setVariableValue(dpVar, getAddShardspaceScript(m_dataBean.getShardspaceList()));
    if(!m_dataBean.isUserSharding())
    {
      dpVar = m_configData.getVar("SHARDGROUP_SCRIPT");
      setVariableValue(dpVar, getAddShardgroupScript(m_dataBean.getShardgroupList()));
    }
    
    dpVar = m_configData.getVar("USE_SHARD_COLLECTION");
    // A fixed collection name, passed as-is.
    setVariableValue(dpVar, "ha_shard_gds_summary");
    
    //add the list of target which will be removed from EM in failure scenario
    addRemoveTargetList();
  }

  /**
   * Adds the GDS target metadata
   * 
   * @throws EMCredentialException
   * @throws CredentialException
   * @throws LockedVariableException
   */
  private void addGdsTarget() throws EMCredentialException, CredentialException, LockedVariableException
  {
    // The GDS itself is registered under its EM cloud target name and carries the GDS admin
    // credential reference, so later steps can authenticate against it.
    TargetList gds = m_configData.getTargetList("gdsCloud");
    Target target = gds.createTarget();
    target.setName(m_dataBean.getCatalogDataBean().getEmCloudName());
    target.setType("gds_sharded_database");
    target.addCredential("gdsAdminCreds", m_dataBean.getGdsAdminCredRef());
    gds.add(target);
  }

  protected String getAddRegionScript()
  {
    // Returns null, not an empty string, when there are no regions; getGsmStartScript checks for
    // null before appending. For example, region east with buddy west gives "add region -region
    // east -buddy west::NL::", and a region without a buddy omits the -buddy clause.
    List<RegionDataBean> regionList = m_dataBean.getRegionList();
    if(regionList != null && regionList.size() > 0)
    {
      StringBuilder script = new StringBuilder();
      for(RegionDataBean region : m_dataBean.getRegionList())
      {
        script.append("add region -region ").append(region.getName());
        if(!HaGdsUtil.isNullOrEmpty(region.getBuddyRegion()))
        {
          script.append(" -buddy ").append(region.getBuddyRegion());
        }
        script.append("::NL::");
      }
      return script.toString();
    }
    return null;
  }

  /*
   * (non-Javadoc)
   * @see oracle.sysman.ha.gds.ui.dp.AbstractSubmitDP#getGSMList(oracle.sysman.ha.gds.ui.GdsCloudDataBean)
   */
  @Override
  protected List<GsmDataBean> getGSMList(GdsCloudDataBean dataBean)
  {
    // delete first GSM from list of GSMs
    GsmDataBean selGsm = dataBean.getSelectedGsm();
    // Removes the first GSM whose name matches the selected one, from the list getGsmList returns,
    // so the selected GSM is not processed again with the others. The break right after remove
    // ends the for-each loop, so the iterator is never advanced over the modified list. If there
    // is no match, the list is returned unchanged.
    List<GsmDataBean> gsmList = dataBean.getGsmList();
    for(GsmDataBean gsm : gsmList)
    {
      if(gsm.getName().equals(selGsm.getName()))
      {
        gsmList.remove(gsm);
        break;
      }
    }
    if(!gsmList.isEmpty())
    {
      return gsmList;
    }

    return gsmList;
  }

  @Override
  protected String getGsmTargetType()
  {
    return "gds_shard_director";
  }

  private void addShardspaceTargets() throws LockedVariableException, EMCredentialException, CredentialException
  {

    // Adds one gds_shardspace target per shardspace. The target name is the cloud name combined by
    // prependGdsName, while the SHARDSPACE_NAME property keeps the bare name.
    TargetList shardspaceTargetList = m_configData.getTargetList("shardspaceList");
    List<ShardspaceDataBean> shardspaceList = m_dataBean.getShardspaceList();
    Target target;
    ScalarValue value;

    for(ShardspaceDataBean shardspace : shardspaceList)
    {
      target = shardspaceTargetList.createTarget();
      target.setName(HaGdsUtil.prependGdsName(m_dataBean.getCatalogDataBean().getEmCloudName(), shardspace.getName()));
      target.setType("gds_shardspace");
      value = (ScalarValue) target.getProperty("SHARDSPACE_NAME");
      value.setActualValue(shardspace.getName());
      shardspaceTargetList.add(target);
    }
  }

  private void addShardgroupTargets() throws LockedVariableException, EMCredentialException, CredentialException
  {

    // Adds one gds_shardgroup target per shardgroup, recording both its own name and the
    // shardspace it belongs to.
    TargetList shardgroupTargetList = m_configData.getTargetList("shardgroupList");
    List<ShardgroupDataBean> shardgroupList = m_dataBean.getShardgroupList();
    Target target;
    ScalarValue value;

    for(ShardgroupDataBean shardgroup : shardgroupList)
    {
      target = shardgroupTargetList.createTarget();
      target.setName(HaGdsUtil.prependGdsName(m_dataBean.getCatalogDataBean().getEmCloudName(), shardgroup.getName()));
      target.setType("gds_shardgroup");
      value = (ScalarValue) target.getProperty("SHARDGROUP_NAME");
      value.setActualValue(shardgroup.getName());
      value = (ScalarValue) target.getProperty("SHARDSPACE_NAME");
      value.setActualValue(shardgroup.getShardspace());
      shardgroupTargetList.add(target);
    }
  }

  /**
   * Adds first GSM details for which create gsm job will not be submitted
   * 
   * @throws EMCredentialException
   * @throws CredentialException
   * @throws LockedVariableException
   * @throws SQLException 
   */
  private void addSelGsmTarget() throws EMCredentialException, CredentialException, LockedVariableException, SQLException
  {
    // This GSM is described by a host target with GSM details in its properties, not by a GSM
    // target.
    TargetList selGsmTargetList = m_configData.getTargetList("selGsmList");
    // remember the original region and place the GSM in "regionora" for now
    GsmDataBean selGsm = m_dataBean.getSelectedGsm();
    // The region is switched before getGsmStartScript is called below, so the revert script
    // produced there already includes the "modify gsm ... -region" command using the saved value.
    String regionName = selGsm.getRegion();
    if(!regionName.equals("regionora"))
    {
      m_savedRegionName = regionName;
      selGsm.setRegion("regionora");
    }
    
    Target target = selGsmTargetList.createTarget();
    ScalarValue value;

    // save shard host credentials to dpp
    try
    {
      // On a swallowed warning, the host credential is not attached, because addCredential comes
      // after saveCredentials inside the try.
      HaGdsUtil.saveCredentials(m_repConn, selGsm.getGsmMonCredRef());
      target.addCredential("selGsmHostCreds", selGsm.getGsmMonCredRef());
    }
    catch(Exception e)
    {
      // On a swallowed warning the host credential is not attached to the target, since
      // addCredential follows saveCredentials inside the try.
      if(!(e instanceof EMCredentialException) || !((EMCredentialException) e).isWarning())
      {
        throw e;
      }
    }

    StringBuilder gsmTargetName = new StringBuilder();
    gsmTargetName.append(HaGdsUtil
        .prependGdsName(m_dataBean.getCatalogDataBean().getEmCloudName(), selGsm.getName()));

    target.setName(selGsm.getHost());
    target.setType("host");
    value = (ScalarValue) target.getProperty("GSM_TARGET_NAME");
    value.setActualValue(gsmTargetName.toString());
    
    value = (ScalarValue) target.getProperty("GSM_TARGET_TYPE");
    value.setActualValue("gds_shard_director");
    
    value = (ScalarValue) target.getProperty("ORACLE_HOME");
    value.setActualValue(selGsm.getOracleHome());
    
    value = (ScalarValue) target.getProperty("GSM_NAME");
    value.setActualValue(selGsm.getName());
    
    String agentDBPluginHome = getAgentDBPluginHome(selGsm);
    // The admin username goes into the create and start scripts, and the DBPassword attribute goes
    // into GDSADMIN_PWD.
    EMCredential gdsAdminCred = m_dataBean.getGdsAdminCredRef().getCredential();
    
    value = (ScalarValue) target.getProperty("GSM_SCRIPT");
    value.setActualValue(getCreateGsmScript(selGsm, m_dataBean, gdsAdminCred.getTargetUsername()));

    value = (ScalarValue) target.getProperty("AGENT_DB_PLUGIN_HOME");
    value.setActualValue(agentDBPluginHome);

    value = (ScalarValue) target.getProperty("GSMCATUSER_PWD");
    value.setActualValue(selGsm.getGsmCatUsrPwd());

    value = (ScalarValue) target.getProperty("GDSADMIN_PWD");
    value.setActualValue(new String(gdsAdminCred.getAttributeValue("DBPassword")));
    
    // append start script also
    StringBuilder gsmScript = new StringBuilder(getGsmStartScript(selGsm, m_dataBean, gdsAdminCred.getTargetUsername(), true));
    value = (ScalarValue) target.getProperty("GSM_START_SCRIPT");
    value.setActualValue(gsmScript.toString());
    selGsmTargetList.add(target);
  }
  
  
  @Override
  protected String getGsmStartScript(GsmDataBean gsmDataBean, GdsCloudDataBean dataBean, String gdsAdminUser)
  {
    // The parent-facing overload always passes false, so only the call in addSelGsmTarget gets the
    // extra commands.
    return getGsmStartScript(gsmDataBean, dataBean, gdsAdminUser, false);
  }

  protected String getGsmStartScript(GsmDataBean gsmDataBean, GdsCloudDataBean dataBean, String gdsAdminUser,
      boolean isSelectedGsm)
  {
    // The parent's start script comes first; any additional commands are appended after it.
    StringBuilder gsmScript = new StringBuilder(super.getGsmStartScript(gsmDataBean, dataBean, gdsAdminUser));

    // append script to revert for the first GSM for which job won't run
    if(isSelectedGsm)
    {
      String addRegionScript = getAddRegionScript();
      if(addRegionScript != null)
      {
        gsmScript.append(addRegionScript);
      }
      StringBuilder removeScript = new StringBuilder(getRemoveGdsCompScript());
      if((removeScript.toString()) != null)
      {
        gsmScript.append(removeScript);
      }
    }
    
    return gsmScript.toString();
  }
  
  private String getAddShardspaceScript(List<ShardspaceDataBean> shardspaceList)
  {
    StringBuilder script = new StringBuilder();
    for(ShardspaceDataBean shardspace : shardspaceList)
    {
      // The set gsm line is repeated before every add command, so each pair of commands runs
      // against the selected GSM.
      script.append("set gsm -gsm  ").append(m_dataBean.getSelectedGsm().getName());
      script.append("::NL::");
      script.append("add shardspace -shardspace '").append(shardspace.getName()).append("'");
      script.append(" -protectmode ").append(shardspace.getProtectionMode());
      // Chunk counts are only given for system-managed sharding; with user-defined sharding, the
      // -chunks clause is dropped.
      if(!m_dataBean.isUserSharding())
      {
        script.append(" -chunks ").append(shardspace.getChunks());
      }
      script.append("::NL::");
    }
    return script.toString();
  }

  /**
   * get shradgroup creation script
   * 
   * @param shardgroupList
   * @return
   */
  private String getAddShardgroupScript(List<ShardgroupDataBean> shardgroupList)
  {
    StringBuilder script = new StringBuilder();

    for(ShardgroupDataBean shardgroup : shardgroupList)
    {
      // Example: shardgroup sg1 in ss1, region east, DATA_GUARD with deploy_as PRIMARY gives "set
      // gsm -gsm  gsm1::NL::add shardgroup -shardgroup 'sg1' -shardspace ss1 -region east
      // -deploy_as PRIMARY::NL::".
      script.append("set gsm -gsm  ").append(m_dataBean.getSelectedGsm().getName());
      script.append("::NL::");
      script.append("add shardgroup -shardgroup '").append(shardgroup.getName()).append("'");
      script.append(" -shardspace ").append(shardgroup.getShardspace());
      if(!HaGdsUtil.isNullOrEmpty(shardgroup.getRegion()))
      {
        script.append(" -region ").append(shardgroup.getRegion());
      }
      // -deploy_as is only emitted for DATA_GUARD replication and -repfactor only for OGG, so
      // other replication types get neither clause.
      if("DATA_GUARD".equals(m_dataBean.getReplicationType())
          && !HaGdsUtil.isNullOrEmpty(shardgroup.getDeployAs()))
      {
        script.append(" -deploy_as ").append(shardgroup.getDeployAs());
      }
      if("OGG".equals(m_dataBean.getReplicationType()) && !m_dataBean.isUserSharding())
      {
        script.append(" -repfactor ").append(shardgroup.getReplicationFactor());
      }
      script.append("::NL::");
    }
    return script.toString();
  }

  private String getRemoveGdsCompScript()
  {
    // Builds an undo sequence from the delete lists: move the selected GSM back to its region,
    // then remove shardgroups, shardspaces and regions, then stop and remove GSMs. Shardgroups
    // come before the shardspaces they name. An empty string is returned when nothing applies.
    StringBuilder script = new StringBuilder();
    if(m_savedRegionName != null)
    {
      script.append("modify gsm -gsm ").append(m_dataBean.getSelectedGsm().getName())
            .append(" -region ").append(m_savedRegionName);
      script.append("::NL::");
    }

    // add remove shardgroup resources
    if(!m_dataBean.isUserSharding())
    {
      for(ShardgroupDataBean sgDataBean : m_dataBean.getDelShardgroupList())
      {
        script.append("remove shardgroup -shardgroup '").append(sgDataBean.getName()).append("'");
        script.append("::NL::");
      }
    }

    for(ShardspaceDataBean ssDataBean : m_dataBean.getDelShardspaceList())
    {
      script.append("remove shardspace -shardspace '").append(ssDataBean.getName()).append("'");
      script.append("::NL::");
    }

    for(RegionDataBean regionDataBean : m_dataBean.getDelRegionList())
    {
      script.append("remove region -region '").append(regionDataBean.getName()).append("'");
      script.append("::NL::");
    }

    for(GsmDataBean gsmDataBean : m_dataBean.getDelGsmList())
    {
      // Each GSM is stopped before it is removed, giving two commands per entry.
      script.append("stop gsm -gsm '").append(gsmDataBean.getName()).append("'");
      script.append("::NL::");
      script.append("remove gsm -gsm '").append(gsmDataBean.getName()).append("'");
      script.append("::NL::");
    }

    return script.toString();
  }

  private void addRemoveTargetList()
  {
    // Lists, for cleanup in EM on failure, only the components that were discovered. Entries not
    // marked as discovered are skipped. Regions have delete entries in the revert script but none
    // here.
    TargetList removeTargetList = m_configData.getTargetList("removeGdsTargetList");
    Target target;
    
    if(!m_dataBean.isUserSharding())
    {
      for(ShardgroupDataBean sgDataBean : m_dataBean.getDelShardgroupList())
      {
        if(sgDataBean.isDiscovered())
        {
          target = removeTargetList.createTarget();
          target.setName(sgDataBean.getTargetName());
          target.setType("gds_shardgroup");
          removeTargetList.add(target);
        }
      }
    }
    for(ShardspaceDataBean ssDataBean : m_dataBean.getDelShardspaceList())
    {
      if(ssDataBean.isDiscovered())
      {
        target = removeTargetList.createTarget();
        target.setName(ssDataBean.getTargetName());
        target.setType("gds_shardspace");
        removeTargetList.add(target);
      }
    }
    
    
    for(GsmDataBean gsmDataBean : m_dataBean.getDelGsmList())
    {
      if(gsmDataBean.isDiscovered())
      {
        target = removeTargetList.createTarget();
        target.setName(gsmDataBean.getTargetName());
        // Uses the overridable GSM type, here "gds_shard_director", to match how GSM targets are
        // typed elsewhere.
        target.setType(getGsmTargetType());
        removeTargetList.add(target);
      }
    }
  }

}
