/*
 * Builds GDSCTL command scripts as plain strings for shardspaces, shardgroups, invited nodes and
 * subnets, regions, services, GSMs, shards and deploy, without running them. Every public builder
 * starts from getGdsCtlCommonScript, which writes a SET GSM line and a CONNECT line from the pool
 * bean's selected GSM, admin credential GUID and catalog descriptor. The builder then appends the
 * commands picked by its DialogMode. Commands are joined by the literal marker "::NL::", and the
 * caller decides how to run the result. The class keeps no mutable state, so calls may come in any
 * order.
 */
package oracle.sysman.ha.gds.ui.util;

import java.util.ArrayList;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ha.gds.ui.DatabaseDataBean;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.RegionDataBean;
import oracle.sysman.ha.gds.ui.ServiceDataBean;
import oracle.sysman.ha.gds.ui.ServiceDetailsDataBean;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.ShardgroupDataBean;
import oracle.sysman.ha.gds.ui.ShardspaceDataBean;
import oracle.sysman.ha.gds.ui.VNCRDataBean;

public class GenerateGDSCTLScripts
{
  private static final Logger s_log = Logger.getLogger(GenerateGDSCTLScripts.class);

  /**
   * Picks the branch each builder takes. Each builder handles only some of these values. An
   * unhandled mode returns just the common prefix, except in getGsmScripts, where any mode other
   * than DELETE, EDIT and START builds a STOP command.
   */
  public enum DialogMode
  {
    CREATE,
    EDIT,
    VIEW,
    CREATE_LIKE,
    START, //For Service and Gsm
    START_DB,
    STOP, //For Service and Gsm
    STOP_DB,
    ENABLE,
    DISABLE,
    ENABLE_DB,
    DISABLE_DB,
    MANAGE,
    ADD,
    REMOVE,
    REMOVE_GROUP,
    SYNC,
    RELOCATE,
    REFRESH,
    SET_DG_PROPERTIES,
    VALIDATE,
    DEPLOY,
    MOVE_CHUNK,
    SPLIT_CHUNK,
    DELETE
  };

  /**
   * The admin credential reference is looked up by the pool bean's GUID, and EMCredentialException
   * from that lookup reaches every caller. The selected GSM and catalog beans must be non-null.
   * Both lines end in "::NL::", so callers append their first command directly, e.g. "SET GSM -GSM
   * g1::NL::CONNECT admin@'desc'::NL::".
   */
  public static String getGdsCtlCommonScript(ShardGdsDataBean dataBean)
    throws EMCredentialException
  {
    GsmDataBean gsmBean = dataBean.getSelectedGsm();
    // The GSM name comes from HaGdsUtil.getGsmName applied to the target name, not from the bean's
    // own name field.
    String setGsm = "SET GSM -GSM " + HaGdsUtil.getGsmName(gsmBean.getTargetName());
    StringBuilder script = new StringBuilder(setGsm);
    // This marker separates the SET GSM and CONNECT commands; later commands use the same marker.
    script.append("::NL::");
    //Retrieve and append CONNECT command
    EMSecurityContext.getSecurityContext();
    EMCredentialReference gdsAdminCredRef = EMSecurityContext.getCredentialService().getCredentialReference(dataBean.getAdminCredGuid());
    EMCredential gdsAdminCred = gdsAdminCredRef.getCredential();

    //Only the username is written; the catalog is addressed by its connect descriptor
    script.append("CONNECT " + gdsAdminCred.getTargetUsername() + "@'" + dataBean.getCatalogDataBean().getConnDesc() + "'");
    script.append("::NL::");
    return script.toString();
  }

  /**
   * CREATE and EDIT emit the same options and differ only in ADD versus MODIFY. DELETE needs only
   * the name. SPLIT_CHUNK writes the selected chunk ids unquoted and then the quoted shardspace.
   * Any other mode returns the prefix alone.
   */
  public static String getShardspaceScripts(ShardGdsDataBean dataBean, ShardspaceDataBean shardspace, DialogMode mode)
    throws EMCredentialException
  {
    String commonScript = GenerateGDSCTLScripts.getGdsCtlCommonScript(dataBean);
    StringBuilder script = new StringBuilder(commonScript);
    //Create shardspace
    if (mode == DialogMode.CREATE)
    {
      script.append("ADD SHARDSPACE -SHARDSPACE '").
             append(shardspace.getName()).append("'");
      // The chunk count is sent only for system-managed sharding and only when a value was
      // entered. With user sharding it is dropped even if filled in.
      if(!dataBean.isUserSharding() && !HaGdsUtil.isNullOrEmpty(shardspace.getChunks())) 
      {
        script.append(" -CHUNKS ");
        script.append(shardspace.getChunks());
      }
      // The protection mode is written unquoted, unlike the shardspace name.
      if (!HaGdsUtil.isNullOrEmpty(shardspace.getProtectionMode()))
        script.append(" -PROTECTMODE ").append(shardspace.getProtectionMode());
    }
    else if (mode == DialogMode.EDIT)
    {
      script.append("MODIFY SHARDSPACE -SHARDSPACE '").
             append(shardspace.getName()).append("'");
      if(!dataBean.isUserSharding() && !HaGdsUtil.isNullOrEmpty(shardspace.getChunks())) 
      {
        script.append(" -CHUNKS ");
        script.append(shardspace.getChunks());
      }
      if (!HaGdsUtil.isNullOrEmpty(shardspace.getProtectionMode()))
        script.append(" -PROTECTMODE ").append(shardspace.getProtectionMode());
    }
    else if (mode == DialogMode.DELETE)
    {
      //Delete Shardspace
      script.append("REMOVE SHARDSPACE -SHARDSPACE '").
             append(shardspace.getName()).append("'");
    }
    else if (mode == DialogMode.SPLIT_CHUNK)
    {
      //Split Chunk
      script.append("SPLIT CHUNK -CHUNK ").
             append(shardspace.getSelChunkIds());

      // The shardspace name follows the chunk list, e.g. "SPLIT CHUNK -CHUNK 3 -SHARDSPACE 'ss1'".
      script.append(" -SHARDSPACE '").
             append(shardspace.getName()).
             append("'");
    }
    return script.toString();
  }

  /**
   * The nested shardspace and region beans are dereferenced without null checks, so CREATE and
   * EDIT need them present even when their names are empty. EDIT never sends -SHARDSPACE.
   * MOVE_CHUNK writes chunk ids unquoted and always ends with -VERBOSE.
   */
  public static String getShardgroupScripts(ShardGdsDataBean dataBean, ShardgroupDataBean shardgroup, DialogMode mode)
    throws EMCredentialException
  {
    String commonScript = GenerateGDSCTLScripts.getGdsCtlCommonScript(dataBean);
    StringBuilder script = new StringBuilder(commonScript);
    //Create shardgroup
    if (mode == DialogMode.CREATE)
    {
      script.append("ADD SHARDGROUP -SHARDGROUP '").
             append(shardgroup.getName()).append("'");
      // An empty shardspace or region name drops that option entirely rather than sending an empty
      // quoted value.
      if (!HaGdsUtil.isNullOrEmpty(shardgroup.getShardspaceDataBean().getName()))
        script.append(" -SHARDSPACE '").append(shardgroup.getShardspaceDataBean().getName()).append("'");
      if (!HaGdsUtil.isNullOrEmpty(shardgroup.getRegionDataBean().getName()))
        script.append(" -REGION '").append(shardgroup.getRegionDataBean().getName()).append("'");
      if (!HaGdsUtil.isNullOrEmpty(shardgroup.getDeployAs()))
        script.append(" -DEPLOY_AS '").append(shardgroup.getDeployAs()).append("'");
    }
    else if (mode == DialogMode.EDIT)
    {
      script.append("MODIFY SHARDGROUP -SHARDGROUP '").
             append(shardgroup.getName()).append("'");
      if (!HaGdsUtil.isNullOrEmpty(shardgroup.getRegionDataBean().getName()))
        script.append(" -REGION '").append(shardgroup.getRegionDataBean().getName()).append("'");
      if (!HaGdsUtil.isNullOrEmpty(shardgroup.getDeployAs()))
        script.append(" -DEPLOY_AS '").append(shardgroup.getDeployAs()).append("'");
    }
    else if (mode == DialogMode.DELETE)
    {
      //Delete Shardgroup
      script.append("REMOVE SHARDGROUP -SHARDGROUP '").
             append(shardgroup.getName()).append("'");
    }
    else if (mode == DialogMode.MOVE_CHUNK)
    {
      //Move Chunk

      script.append("MOVE CHUNK -CHUNK ").
             append(shardgroup.getChunkIds());

      // The source shard is always written. The target shard is added only when one was chosen.
      String selectedSrcShardName = shardgroup.getSrcShard();
      String selectedDstShardName = shardgroup.getDestShard();
      
      script.append(" -SOURCE '").
             append(selectedSrcShardName).
             append("'");

      if (!HaGdsUtil.isNullOrEmpty(selectedDstShardName))
        script.append(" -TARGET '").
               append(selectedDstShardName).
               append("'");
      
      script.append(" -VERBOSE");
    }
    return script.toString();
  }

  /**
   * ADD and REMOVE choose between the INVITEDSUBNET and INVITEDNODE keywords from the node's
   * subnet flag. In REMOVE that single flag applies to every id in vncrRemList, which must be
   * non-null in that mode. ENABLE and DISABLE ignore the node and switch the catalog's automatic
   * VNCR setting.
   */
  public static String getVNCRScripts(ShardGdsDataBean dataBean, VNCRDataBean node, DialogMode mode, ArrayList<String> vncrRemList)
    throws EMCredentialException
  {
    String commonScript = GenerateGDSCTLScripts.getGdsCtlCommonScript(dataBean);
    StringBuilder script = new StringBuilder(commonScript);
    //Create vncr
    if (mode == DialogMode.ADD)
    {
      if (node.isUseSubnet())
        script.append("ADD INVITEDSUBNET '");
      else
        script.append("ADD INVITEDNODE '");
      
      script.append(node.getHostId()).append("'");
      // The alias becomes the -GROUP option; REMOVE_GROUP later removes by this same alias.
      if (!HaGdsUtil.isNullOrEmpty(node.getAlias()))
        script.append(" -GROUP '").append(node.getAlias()).append("'");
    }
    else if (mode == DialogMode.REMOVE)
    {
      //Delete vncr
      if (!vncrRemList.isEmpty())
      {
        for (String vncrID:vncrRemList)
        {
          // The prefix makes the builder non-empty, so this check always passes and a marker goes
          // before each remove. For ids a and b the script ends "::NL::::NL::REMOVE INVITEDNODE
          // 'a'::NL::REMOVE INVITEDNODE 'b'".
          if (script.length() > 0)
            script.append("::NL::");

          if (node.isUseSubnet())
            script.append("REMOVE INVITEDSUBNET '");
          else
            script.append("REMOVE INVITEDNODE '");
          
          script.append(vncrID).append("'");
        }
      }
    }
    else if (mode == DialogMode.REMOVE_GROUP)
    {
      //Delete VNCR Group
      script.append("REMOVE INVITEDNODE -GROUP '").
             append(node.getAlias()).append("'");
    }
    else if (mode == DialogMode.ENABLE)
    {
      //Turn automatic VNCR on for the catalog
      script.append("MODIFY CATALOG -AUTOVNCR ON");
    }
    else if (mode == DialogMode.DISABLE)
    {
      //Turn automatic VNCR off for the catalog
      script.append("MODIFY CATALOG -AUTOVNCR OFF");
    }
    return script.toString();
  }

  /**
   * CREATE and EDIT share the same shape: a quoted region name plus an optional -BUDDY. DELETE
   * sends only the name.
   */
  public static String getRegionScripts(ShardGdsDataBean dataBean, RegionDataBean region, DialogMode mode)
    throws EMCredentialException
  {
    String commonScript = GenerateGDSCTLScripts.getGdsCtlCommonScript(dataBean);
    StringBuilder script = new StringBuilder(commonScript);
    //Create region
    if (mode == DialogMode.CREATE)
    {
      script.append("ADD REGION -REGION '").append(region.getName()).append("'");
      if (!HaGdsUtil.isNullOrEmpty(region.getBuddyRegion()))
        script.append(" -BUDDY '").append(region.getBuddyRegion()).append("'");
    }
    else if (mode == DialogMode.EDIT)
    {
      //Edit a region
      script.append("MODIFY REGION -REGION '").append(region.getName()).append("'");
      if (!HaGdsUtil.isNullOrEmpty(region.getBuddyRegion()))
        script.append(" -BUDDY '").append(region.getBuddyRegion()).append("'");
    }
    else if (mode == DialogMode.DELETE)
    {
      //Delete a region
      script.append("REMOVE REGION -REGION '").append(region.getName()).append("'");
    }
    return script.toString();
  }

  /**
   * Returns only options, each with a leading space, so ADD SERVICE and MODIFY SERVICE share them.
   * Boolean settings are always written as explicit TRUE or FALSE. Goals and session state pass
   * only for the listed keywords; for example, an RLB goal of "NONE" is dropped. Locality, TAF
   * policy, failover type and failover method are always appended.
   */
  private static String getCreateAndEditServiceParams(ServiceDataBean service)
  {
    StringBuilder script = new StringBuilder();

    //Locality
    script.append(" -LOCALITY ").append(service.getLocality());
    // getLocality() is called with equals, so locality must be non-null. -REGION_FAILOVER is added
    // only for LOCAL_ONLY.
    if (service.getLocality().equals("LOCAL_ONLY") && service.isRegionFailover())
      script.append(" -REGION_FAILOVER");

    //Role
    if (service.isBrokerConfigured() && !HaGdsUtil.isNullOrEmpty(service.getRole()))
    {
      // The role is sent only when a broker is configured. -FAILOVER_PRIMARY is valid here only
      // alongside PHYSICAL_STANDBY.
      script.append(" -ROLE '").append(service.getRole()).append("'");
      if (service.getRole().equals("PHYSICAL_STANDBY") && service.isFailoverPrimary())
        script.append(" -FAILOVER_PRIMARY");
    }

    //Lag
    if (service.isAnyLag())
      script.append(" -LAG ANY");
    else if(!HaGdsUtil.isNullOrEmpty(service.getLag()))
      script.append(" -LAG ").append(service.getLag());
    
    //Notification
    if (service.isNotification())
      script.append(" -NOTIFICATION TRUE");
    else
      script.append(" -NOTIFICATION FALSE");

    //RLB Goal
    if (!HaGdsUtil.isNullOrEmpty(service.getRlbGoal()) &&
        (service.getRlbGoal().equals("SERVICE_TIME") || service.getRlbGoal().equals("THROUGHPUT")))
      script.append(" -RLBGOAL ").append(service.getRlbGoal());

    //CLB Goal
    if (!HaGdsUtil.isNullOrEmpty(service.getClbGoal()) &&
        (service.getClbGoal().equals("SHORT") || service.getClbGoal().equals("LONG")))
      script.append(" -CLBGOAL ").append(service.getClbGoal());

    //DTP
    if (service.isDtp())
      script.append(" -DTP TRUE");
    else
      script.append(" -DTP FALSE");

    //SQL Translation Profile
    if (!HaGdsUtil.isNullOrEmpty(service.getSqlTranslationProfile()))
      script.append(" -SQL_TRANSLATION_PROFILE '").append(service.getSqlTranslationProfile()).append("'");

    //Policy
    script.append(" -TAFPOLICY ").append(service.getTafPolicy());
    // The TAF policy above is always written, but the general -POLICY option is added only when
    // non-empty.
    if (!HaGdsUtil.isNullOrEmpty(service.getPolicy()))
      script.append(" -POLICY '").append(service.getPolicy()).append("'");
    
    //Failovertype
    script.append(" -FAILOVERTYPE ").append(service.getFailoverType());
    //Failovermethod
    script.append(" -FAILOVERMETHOD ").append(service.getFailoverMethod());
    
    //Failover Retry
    if (!HaGdsUtil.isNullOrEmpty(service.getFailoverRetry()))
      script.append(" -FAILOVERRETRY ").append(service.getFailoverRetry());

    //Failover Delay
    if (!HaGdsUtil.isNullOrEmpty(service.getFailoverDelay()))
      script.append(" -FAILOVERDELAY ").append(service.getFailoverDelay());

    //Edition
    if (!HaGdsUtil.isNullOrEmpty(service.getEdition()))
      script.append(" -EDITION '").append(service.getEdition()).append("'");

    //Commit_Outcome
    if (service.isCommitOutcome())
      script.append(" -COMMIT_OUTCOME TRUE");
    else
      script.append(" -COMMIT_OUTCOME FALSE");

    //Retention
    if (!HaGdsUtil.isNullOrEmpty(service.getRetention()))
      script.append(" -RETENTION ").append(service.getRetention());

    //Session State
    if (!HaGdsUtil.isNullOrEmpty(service.getSessionState()) &&
        (service.getSessionState().equals("STATIC") || service.getSessionState().equals("DYNAMIC")))
      script.append(" -SESSION_STATE ").append(service.getSessionState());

    //Replay Init Time
    if (!HaGdsUtil.isNullOrEmpty(service.getReplayInitTime()))
      script.append(" -REPLAY_INIT_TIME ").append(service.getReplayInitTime());

    //Pluggable Database
    if (!HaGdsUtil.isNullOrEmpty(service.getPdbName()))
      script.append(" -PDB_NAME '").append(service.getPdbName()).append("'");

    return script.toString();
  }

  /**
   * CREATE and CREATE_LIKE build the same ADD SERVICE, preferred on all databases, and may append
   * a START. EDIT writes two MODIFY commands, and only the second carries -FORCE. The per-database
   * modes loop over getServiceDetails(), which must be non-null. Each looped command ends with a
   * marker, so such scripts end with "::NL::".
   */
  public static String getServiceScripts(ShardGdsDataBean dataBean, ServiceDataBean service, DialogMode mode)
    throws EMCredentialException
  {
    String commonScript = GenerateGDSCTLScripts.getGdsCtlCommonScript(dataBean);
    StringBuilder script = new StringBuilder(commonScript);

    //Create dupService or createService
    if (mode == DialogMode.CREATE || mode == DialogMode.CREATE_LIKE)
    {
      script.append("ADD SERVICE");
      script.append(" -GDSPOOL '").append(dataBean.getName()).append("'");
      script.append(" -SERVICE '").append(service.getName()).append("'");
      script.append(" -PREFERRED_ALL");

      //Common create/edit service parameters
      script.append(getCreateAndEditServiceParams(service));

      //Start the new service if requested
      if (service.isStart())
      {
        // Starting is a separate command, so the marker is needed before START SERVICE.
        script.append("::NL::");
        script.append("START SERVICE");
        script.append(" -GDSPOOL '").append(dataBean.getName()).append("'");
        script.append(" -SERVICE '").append(service.getName()).append("'");
      }
    }
    //Edit Service
    else if(mode == DialogMode.EDIT)
    {
      //Modify the Defined Service first
      script.append("MODIFY SERVICE");
      script.append(" -GDSPOOL '")
              .append(dataBean.getName()).append("'");
      script.append(" -SERVICE '")
              .append(service.getName()).append("'");
      
      //Common create/edit service parameters
      script.append(getCreateAndEditServiceParams(service));
      
      //Second command makes the service preferred on all databases of the pool
      script.append("::NL::");      

      //Modify Preferred All
      script.append("MODIFY SERVICE");
      script.append(" -GDSPOOL '")
              .append(dataBean.getName()).append("'");
      script.append(" -SERVICE '")
              .append(service.getName()).append("'");
      script.append(" -PREFERRED_ALL");

      //Force
      if (service.isUseForce())
        script.append(" -FORCE");
    }
    //Delete Service
    else if(mode == DialogMode.DELETE)
    {
      script.append("REMOVE SERVICE");
      script.append(" -GDSPOOL '").append(dataBean.getName()).append("'");
      script.append(" -SERVICE '").append(service.getName()).append("'");

      if (service.isUseForce())
        script.append(" -FORCE");
    }
    //Enable/Disable (Service/Databases under service)
    else if(mode == DialogMode.ENABLE ||
            mode == DialogMode.ENABLE_DB ||
            mode == DialogMode.DISABLE ||
            mode == DialogMode.DISABLE_DB)
    {
      // For ENABLE with db1 enabled and db2 disabled, db1 is skipped and only "ENABLE SERVICE ...
      // -DATABASE 'db2'::NL::" is added. If every database already matches, the script is just the
      // prefix.
      for(ServiceDetailsDataBean database : service.getServiceDetails())
      {
        //For ENABLE/DISABLE skip databases already in the requested state;
        //ENABLE_DB & DISABLE_DB apply to every listed database
        if( ( mode != DialogMode.ENABLE || database.isEnabled() ) &&
            ( mode != DialogMode.DISABLE|| !database.isEnabled() ) &&
            ( mode != DialogMode.ENABLE_DB ) &&
            ( mode != DialogMode.DISABLE_DB) )
          continue;

        // ENABLE_DB shares the ENABLE SERVICE keyword. Every other mode reaching this branch maps
        // to DISABLE SERVICE.
        if (mode == DialogMode.ENABLE || mode == DialogMode.ENABLE_DB)
          script.append("ENABLE SERVICE");
        else
          script.append("DISABLE SERVICE");

        script.append(" -GDSPOOL '").append(dataBean.getName()).append("'");
        script.append(" -SERVICE '").append(service.getName()).append("'");
        script.append(" -DATABASE '").append(database.getName()).append("'");
        script.append("::NL::");
      }
    }
    else if(mode == DialogMode.START)
    {
      //Start a service
      script.append("START SERVICE");
      script.append(" -GDSPOOL '").append(dataBean.getName()).append("'");
      script.append(" -SERVICE '").append(service.getName()).append("'");
    }
    else if(mode == DialogMode.STOP)
    {
      //Stop a service
      script.append("STOP SERVICE");
      script.append(" -GDSPOOL '").append(dataBean.getName()).append("'");
      script.append(" -SERVICE '").append(service.getName()).append("'");
    }
    else if(mode == DialogMode.START_DB || mode == DialogMode.STOP_DB)
    {
      // Unlike enable and disable, start and stop send one command per listed database with no
      // state check.
      for (ServiceDetailsDataBean database : service.getServiceDetails())
      {
        if (mode == DialogMode.START_DB)
          script.append("START SERVICE");
        else
          script.append("STOP SERVICE");
        
        script.append(" -GDSPOOL '").append(dataBean.getName()).append("'");
        script.append(" -SERVICE '").append(service.getName()).append("'");
        script.append(" -DATABASE '").append(database.getName()).append("'");
        script.append("::NL::");
      }
    }
    return script.toString();
  }

  /**
   * DELETE writes the GSM name unquoted, while EDIT, START and STOP quote it. EDIT adds each port
   * or endpoint only when non-empty; ports are unquoted and endpoints quoted. The catalog
   * descriptor is re-sent when present.
   */
  public static String getGsmScripts(ShardGdsDataBean dataBean, GsmDataBean selGsm, DialogMode mode)
    throws EMCredentialException
  {
    String commonScript = GenerateGDSCTLScripts.getGdsCtlCommonScript(dataBean);
    StringBuilder script = new StringBuilder(commonScript);

    if (mode == DialogMode.DELETE)
    {
      script.append("REMOVE GSM -GSM ").append(selGsm.getName());
    }
    else if (mode == DialogMode.EDIT)
    {
      script.append("MODIFY GSM -GSM '").append(selGsm.getName()).append("'");
      
      if(!HaGdsUtil.isNullOrEmpty(selGsm.getRegion()))
        script.append(" -REGION '").append(selGsm.getRegion()).append("'");

      if(!HaGdsUtil.isNullOrEmpty(selGsm.getLocalONSPort()))
        script.append(" -LOCALONS ").append(selGsm.getLocalONSPort());

      if(!HaGdsUtil.isNullOrEmpty(selGsm.getRemoteONSPort()))
        script.append(" -REMOTEONS ").append(selGsm.getRemoteONSPort());

      if(!HaGdsUtil.isNullOrEmpty(selGsm.getListenerPort()))
        script.append(" -LISTENER ").append(selGsm.getListenerPort());

      if(!HaGdsUtil.isNullOrEmpty(selGsm.getLocalEndpoint()))
        script.append(" -ENDPOINT '").append(selGsm.getLocalEndpoint()).append("'");

      if(!HaGdsUtil.isNullOrEmpty(selGsm.getRemoteEndpoint()))
        script.append(" -REMOTE_ENDPOINT '").append(selGsm.getRemoteEndpoint()).append("'");

      if(dataBean.getCatalogDataBean() != null && !HaGdsUtil.isNullOrEmpty(dataBean.getCatalogDataBean().getConnDesc()))
        script.append(" -CATALOG '").append(dataBean.getCatalogDataBean().getConnDesc()).append("'");
    }
    else if (mode == DialogMode.START)
    {
      script.append("START GSM -GSM '").append(selGsm.getName()).append("'");
    }
    else
    {
      // This branch catches STOP and also any other mode not matched above.
      script.append("STOP GSM -GSM '").append(selGsm.getName()).append("'");
    }
    return script.toString();
  }


  /**
   * The two boolean flags matter only in EDIT. CPU and disk thresholds are always sent, region
   * only when updateRegion is set and non-empty. The connect descriptor plus -SAVENAME is sent
   * only when updateConnDesc is set. VALIDATE addresses the shard by name through -DATABASE.
   */
  public static String getShardScripts(ShardGdsDataBean dataBean, DatabaseDataBean selectedShard, DialogMode mode, boolean updateConnDesc, boolean updateRegion)
  throws EMCredentialException
  {
    String commonScript = GenerateGDSCTLScripts.getGdsCtlCommonScript(dataBean);
    StringBuilder script = new StringBuilder(commonScript);

    if (mode == DialogMode.EDIT)
    {
      script.append("MODIFY SHARD -SHARD '").append(selectedShard.getName()).append("'");
      script.append(" -CPU_THRESHOLD ").append(selectedShard.getCpuThreshold());
      script.append(" -DISK_THRESHOLD ").append(selectedShard.getDiskThreshold());

      if(!HaGdsUtil.isNullOrEmpty(selectedShard.getOnsPort()))
        script.append(" -ONS ").append(selectedShard.getOnsPort());

      if(!HaGdsUtil.isNullOrEmpty(selectedShard.getScanAdd()))
        script.append(" -SCAN '").append(selectedShard.getScanAdd()).append("'");

      if(updateRegion && !HaGdsUtil.isNullOrEmpty(selectedShard.getRegion()))
        script.append(" -REGION '").append(selectedShard.getRegion()).append("'");

      if(updateConnDesc)
      {
        // The descriptor is quoted as given, with no empty check, when updateConnDesc is true.
        script.append(" -CONNECT '").append(selectedShard.getConnDesc()).append("'");
        script.append(" -SAVENAME");
      }
    }
    else if (mode == DialogMode.REMOVE)
    {
      script.append("REMOVE SHARD -SHARD '").append(selectedShard.getName()).append("'");
      if(selectedShard.isUseForce())
        script.append(" -FORCE");
    }
    else if(mode == DialogMode.VALIDATE)
    {
      script.append("VALIDATE -DATABASE '").append(selectedShard.getName()).append("'");
    }
    return script.toString();
  }

  /**
   * The command is appended right after the prefix's trailing marker with a leading space. With
   * rebalance false the script ends " DEPLOY -NO_REBALANCE"; with true it ends " DEPLOY".
   */
  public static String getDeployScript(ShardGdsDataBean dataBean, boolean rebalance)
  throws EMCredentialException
  {
    String commonScript = GenerateGDSCTLScripts.getGdsCtlCommonScript(dataBean);
    if (commonScript == null)
        return "";

    StringBuilder script = new StringBuilder(commonScript);
    script.append(" DEPLOY");

    if (!rebalance)
      script.append(" -NO_REBALANCE");

    return script.toString();
  }
}
