/*
 * Carries one shardspace's wizard inputs and state: its name, chunk count, protection mode,
 * shardgroups, and the chunk-move and split fields. The constructor loads a client-locale message
 * bundle and then fills in defaults, so a new bean starts with name "", 120 chunks and
 * MAXPERFORMANCE protection. getPrimaryShardgroup derives its answer from the shardgroup list held
 * here, and getProtectionModeNls derives its answer from the protection mode.
 */
package oracle.sysman.ha.gds.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * This class stores ShardSpace Deployment Wizard info.
 */
public class ShardspaceDataBean
{
  private String  name;

  private String targetName;

  /**
   * Chunk counts are held as text, and chunksCreated is kept separately from this requested count.
   */
  private String chunks;

  private String chunksCreated;

  private String protectionMode;

  private String shardedDBName;

  private String status;

  private String shardspaceId;

  private String splitFromShardspace;

  private String splitToShardspace;
  
  // field added to track chunks associated with each shardspace for chunk move
  private String selChunkIds = "";
  /**
   * The selected chunk ids are held as one string, while the full set of ids is a list; each
   * setter replaces its own field and leaves the other unchanged.
   */
  private ArrayList<String> chunkIds = new ArrayList<String>();

  // field added to track shardspace discovered during deploy
  private boolean discovered;

  // Control flag to indicate if corresponding MS needs to be deployed
  private boolean deploy      = true;

  /**
   * The list passed to the setter is stored as given and returned unchanged by the getter, so
   * callers share it with the bean.
   */
  private List<ShardgroupDataBean> shardgroupList = new ArrayList<ShardgroupDataBean>();
  // Message bundle for GDS 
  private ResourceBundle m_gdsRB;

  public ShardspaceDataBean()
  {
    // L18N: Since this is a data bean using client locale; as there are no I/O with the UI
    m_gdsRB = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());
    // This runs after the field initializers, while name, chunks and protection mode are still
    // null, so each of them receives its default value.
    initDefaultValues();
  }

  private void initDefaultValues()
  {
    if (chunks == null)
    {
      this.chunks = "120";
    }
    if (protectionMode == null)
    {
      this.protectionMode = "MAXPERFORMANCE";
    }

    if (name == null)
    {
      this.name     = "";
    }
  }

  public void setName(String name)
  {
     this.name = name;
  }

  public String getName()
  {
     return this.name;
  }

  public void setChunks(String chunks)
  {
     this.chunks = chunks;
  }

  public String getChunks()
  {
     return this.chunks;
  }

  public void setProtectionMode(String protectionMode)
  {
     this.protectionMode = protectionMode;
  }

  public String getProtectionMode()
  {
    return this.protectionMode;
  }
  
  /**
   * 
   * @return String protectionMode with NON english locales
   */
  public String getProtectionModeNls ()
  {
    // Matching is exact and case-sensitive; any value other than MAXPROTECTION or MAXAVAILABILITY
    // gets the max-performance label, whereas ShardGdsDataBean falls back to max protection.
    // protectionMode must be non-null.
    if (this.protectionMode.equals("MAXPROTECTION"))
    {
      return m_gdsRB.getString("PROTECTION_MODE_MAX_PROTECTION");
    }
    else
    if (this.protectionMode.equals("MAXAVAILABILITY"))
    {
      return m_gdsRB.getString("PROTECTION_MODE_MAX_AVAILABILITY");
    }
    else   // Default (MAXPERFORMANCE)
    {
      return m_gdsRB.getString("PROTECTION_MODE_MAX_PERFORMANCE");
    }

  }

  public void setDeploy(boolean deploy)
  {
    this.deploy = deploy;
  }

  public boolean isDeploy()
  {
    return this.deploy;
  }

  public void setShardedDBName(String shardedDBName)
  {
    this.shardedDBName = shardedDBName;
  }

  public String getShardedDBName()
  {
    return this.shardedDBName;
  }

  public void setDiscovered(boolean discovered)
  {
    this.discovered = discovered;
  }

  public boolean isDiscovered()
  {
    return this.discovered;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return this.targetName;
  }

  public void setShardgroupList(List<ShardgroupDataBean> shardgroupList)
  {
    this.shardgroupList = shardgroupList;
  }

  public List<ShardgroupDataBean> getShardgroupList()
  {
    return shardgroupList;
  }

  public ShardgroupDataBean getPrimaryShardgroup()
  {
    // Returns the first shardgroup whose deployAs is exactly "PRIMARY"; this test is
    // case-sensitive, unlike getDeployAsNls, and returns null when nothing matches or the list is
    // empty.
    for (ShardgroupDataBean shardgroup : shardgroupList)
    {
      if ("PRIMARY".equals(shardgroup.getDeployAs()))
      {
        return shardgroup;
      }
    }
    return null;
  }

  public void setChunksCreated(String chunksCreated)
  {
    this.chunksCreated = chunksCreated;
  }

  public String getChunksCreated()
  {
    return this.chunksCreated;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return this.status;
  }

  public void setShardspaceId(String shardspaceId)
  {
    this.shardspaceId = shardspaceId;
  }

  public String getShardspaceId()
  {
    return this.shardspaceId;
  }

  public void setSplitFromShardspace(String splitFromShardspace)
  {
    this.splitFromShardspace = splitFromShardspace;
  }

  public String getSplitFromShardspace()
  {
    return this.splitFromShardspace;
  }

  public void setSplitToShardspace(String splitToShardspace)
  {
    this.splitToShardspace = splitToShardspace;
  }

  public String getSplitToShardspace()
  {
    return this.splitToShardspace;
  }

  public void setChunkIds(ArrayList<String> chunkIds)
  {
    this.chunkIds = chunkIds;
  }

  public ArrayList<String> getChunkIds()
  {
    return this.chunkIds;
  }

  public void setSelChunkIds(String selChunkIds)
  {
    this.selChunkIds = selChunkIds;
  }

  public  String getSelChunkIds()
  {
    return this.selChunkIds;
  }
}
