/*
 * Carries one shardgroup's wizard inputs and monitored state: its name, region, owning shardspace,
 * deployment role, replication factor, status codes and chunk-move fields. Each instance loads its
 * own message bundle for the client locale at construction, and getDeployAsNls reads that bundle
 * to localize the role. Shardspace and region are held both as plain names and as linked data
 * beans, each set separately, so nothing in this class keeps a name and its bean in step.
 */
package oracle.sysman.ha.gds.ui;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * This class stores shard group input information entered in GDS wizard.
 */
public class ShardgroupDataBean 
{
  private String name;

  private String targetName;

  private String region;

  private String shardspace;

  /**
   * Defaults to STANDBY; the role codes that getDeployAsNls recognizes are PRIMARY, STANDBY and
   * ACTIVE_STANDBY.
   */
  private String deployAs = "STANDBY";

  /**
   * Kept as text here, unlike the int replication factor on ShardGdsDataBean.
   */
  private String replicationFactor;

  /**
   * Status and substatus are numeric codes, both 0 until set, which getStatusAsNls turns into
   * localized text; the separate status string plays no part in that method.
   */
  private int currentStatus;

  private int currentSubStatus;

  private String status;

  private ShardspaceDataBean shardspaceDataBean;

  private RegionDataBean regionDataBean;

  // field added to track chunkIds in case of chunk move
  private String chunkIds;

  private String srcShard;

  private String destShard;

  // field added to track shardGroup discovered during shardspace deploy
  private boolean discovered;
  // Message bundle for GDS 
  private ResourceBundle m_gdsRB;
  
  /**
   * Because the bundle is loaded here, getDeployAsNls returns labels in the client locale that was
   * current when the bean was built.
   */
  public ShardgroupDataBean()
  {
    // L18N: Since this is a data bean using client locale; as there are no I/O with the UI
    m_gdsRB = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());
  }
  public void setReplicationFactor(String replicationFactor)
  {
    this.replicationFactor = replicationFactor;
  }

  public String getReplicationFactor()
  {
    return replicationFactor;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return this.name;
  }

  public void setRegion(String region)
  {
    this.region = region;
  }

  public String getRegion()
  {
    return this.region;
  }

  public void setShardspace(String shardspace)
  {
    this.shardspace = shardspace;
  }

  public String getShardspace()
  {
    return this.shardspace;
  }

  public void setDeployAs(String deployAs)
  {
    this.deployAs = deployAs;
  }

  public String getDeployAs()
  {
    return this.deployAs;
  }
  
  /**
   * 
   * @return String deployAs with NON english locales
   */
  public String getDeployAsNls ()
  {
      // Matching ignores case, so "primary" or "Active_Standby" both match; null and any unmatched
      // value fall to the STANDBY label.
      if(this.deployAs != null)
    {
      if (this.deployAs.equalsIgnoreCase("PRIMARY"))
    {
      return m_gdsRB.getString("PRIMARY");
    }
    else if (this.deployAs.equalsIgnoreCase("ACTIVE_STANDBY"))
    {
      return m_gdsRB.getString("ACTIVE_STANDBY");
    }
    }
    return m_gdsRB.getString("STANDBY");
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return this.targetName;
  }

  public void setCurrentStatus(int currentStatus)
  {
    this.currentStatus = currentStatus;
  }

  public int getCurrentStatus()
  {
    return this.currentStatus;
  }

  public void setCurrentSubStatus(int currentSubStatus)
  {
    this.currentSubStatus = currentSubStatus;
  }

  public int getCurrentSubStatus()
  {
    return this.currentSubStatus;
  }

  public String getStatusAsNls()
  {
    // The numeric pair is mapped to an AvailState, whose name string is then looked up again to
    // get its localized status text.
    String availState = AvailState.getAvailState(currentStatus, currentSubStatus).toString();
    return AvailState.findByName(availState).getLocalizedStatus();
  }

  public void setDiscovered(boolean discovered)
  {
    this.discovered = discovered;
  }

  public boolean isDiscovered()
  {
    return this.discovered;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return this.status;
  }

  public void setShardspaceDataBean(ShardspaceDataBean shardspaceDataBean)
  {
    this.shardspaceDataBean = shardspaceDataBean;
  }

  public ShardspaceDataBean getShardspaceDataBean()
  {
    return this.shardspaceDataBean;
  }

  public void setRegionDataBean(RegionDataBean regionDataBean)
  {
    this.regionDataBean = regionDataBean;
  }

  public RegionDataBean getRegionDataBean()
  {
    return this.regionDataBean;
  }

  public void setChunkIds(String chunkIds)
  {
    this.chunkIds = chunkIds;
  }

  public String getChunkIds()
  {
    return this.chunkIds;
  }

  public void setSrcShard(String srcShard)
  {
    this.srcShard = srcShard;
  }

  public String getSrcShard()
  {
    return this.srcShard;
  }

  public void setDestShard(String destShard)
  {
    this.destShard = destShard;
  }

  public String getDestShard()
  {
    return this.destShard;
  }
}
