/*
 * Holds the settings a sharded-database wizard collects, such as sharding and replication types,
 * protection mode, chunk count and character sets, along with the shardspace, shardgroup and
 * catalog lists. It extends the cloud data bean and uses its inherited m_gdsRB bundle and s_log
 * logger. The type fields keep raw codes such as "SYSTEM" or "DATA_GUARD", and the display-string
 * methods turn those codes into localized labels. The name lookups search whichever list was last
 * set or changed through the getters.
 */
package oracle.sysman.ha.gds.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

/**
 * Store shardGDS wizard (creation/build) input data.
 */
public class ShardGdsDataBean extends GdsCloudDataBean
{
  /**
   * The setters for this list and the other lists store the caller's list itself, and the getters
   * return that same object, so edits made through either side change the bean's contents.
   */
  private List<ShardspaceDataBean> shardspaceList = new ArrayList<ShardspaceDataBean>();

  private List<ShardgroupDataBean> shardgroupList = new ArrayList<ShardgroupDataBean>();

  private List<ContainerDataBean>  catalogList    = new ArrayList<ContainerDataBean>();
  
  private SDBDataBean sdbDataBean = new SDBDataBean();

  /**
   * The display method and the is-sharding predicates compare this code by exact match; the values
   * they recognize are SYSTEM, USER, COMPOSITE and NONE.
   */
  private String shardingType     = "SYSTEM";

  private String replicationType  = "DATA_GUARD";
  
  // Replication.
  private String protectionMode   = "MAXPERFORMANCE";

  /**
   * Stored as an int here, while ShardgroupDataBean stores its own replication factor as a String.
   */
  private int replicationFactor = 2;
  
  /**
   * The chunk count is kept as text, and useDefaultChunks is a separate flag, so setting one never
   * changes the other.
   */
  private String chunks = "120";
  
  private boolean useDefaultChunks = true;
  
  /**
   * Both character-set codes stay null until set, and a null code makes the matching display
   * method return an empty string.
   */
  private String dbCharacterSet = null;
  
  private String nationalCharacterSet = null;

  public void setReplicationFactor(int replicationFactor)
  {
    this.replicationFactor = replicationFactor;
  }

  public int getReplicationFactor()
  {
    return this.replicationFactor;
  }

  public void setShardingType(String shardingType)
  {
    this.shardingType = shardingType;
  }

  public String getShardingType()
  {
    return shardingType;
  }

  public void setReplicationType(String replicationType)
  {
    this.replicationType = replicationType;
  }

  public String getReplicationType()
  {
    return this.replicationType;
  }

  /**
   * Matching is exact and case-sensitive, so any value other than NONE, USER or COMPOSITE, SYSTEM
   * included, gets the system label; shardingType must be non-null.
   */
  public String getShardingTypeDisplayString()
  {
    if (shardingType.equals("NONE"))
    {
      return m_gdsRB.getString("SHARDING_TYPE_NONE");
    }
    else if (shardingType.equals("USER"))
    {
      return m_gdsRB.getString("SHARDING_TYPE_USER");
    }
    else if (shardingType.equals("COMPOSITE"))
    {
      return m_gdsRB.getString("SHARDING_TYPE_COMPOSITE");
    }
    return m_gdsRB.getString("SHARDING_TYPE_SYSTEM");
  }

  public String getReplicationTypeDisplayString()
  {
    // Only "OGG" selects the REPLICATION_TYPE_OGG label; every other value, including the default
    // DATA_GUARD, falls to REPLICATION_TYPE_DG.
    if (replicationType.equals("OGG"))
    {
      return m_gdsRB.getString("REPLICATION_TYPE_OGG");
    }
    return m_gdsRB.getString("REPLICATION_TYPE_DG");
  }

  public String getProtectionModeDisplayString()
  {
    if (protectionMode.equals("MAXPERFORMANCE"))
    {
      return m_gdsRB.getString("PROTECTION_MODE_MAX_PERFORMANCE");
    }
    else if (protectionMode.equals("MAXAVAILABILITY"))
    {
      return m_gdsRB.getString("PROTECTION_MODE_MAX_AVAILABILITY");
    }

    // Default (MAXPROTECTION)
    return m_gdsRB.getString("PROTECTION_MODE_MAX_PROTECTION");
  }

  public void setProtectionMode(String protectionMode)
  {
    this.protectionMode = protectionMode;
  }

  public String getProtectionMode()
  {
    return protectionMode;
  }

  public void setShardspaceList(List<ShardspaceDataBean> shardspaceList)
  {
    this.shardspaceList = shardspaceList;
  }

  public List<ShardspaceDataBean> getShardspaceList()
  {
    return shardspaceList;
  }

  public void setShardgroupList(List<ShardgroupDataBean> shardgroupList)
  {
    this.shardgroupList = shardgroupList;
  }

  public List<ShardgroupDataBean> getShardgroupList()
  {
    return shardgroupList;
  }
  
  public void setSdbDataBean(SDBDataBean sdbDataBean)
  {
    this.sdbDataBean = sdbDataBean;
  }
  
  public SDBDataBean getSdbDataBean()
  {
    return sdbDataBean;
  }

  public void setChunks(String chunks)
  {
    this.chunks = chunks;
  }

  public String getChunks()
  {
    return this.chunks;
  }

  public boolean isShardGroupApplies()
  {    
    // Only user sharding returns false; system, composite, NONE, null or any other value all
    // report that shardgroups apply.
    if ("USER".equals(this.shardingType))
    {
      return false;
    }
    else
    {
      return true; 
    }
  }

  public ShardgroupDataBean getShardgroup(String shardgroup)
  {
    // A null or empty name returns null without scanning; otherwise the first shardgroup whose
    // name matches exactly is returned, so with duplicate names the later entries are never
    // reached.
    if (shardgroup == null || "".equals(shardgroup))
    {
      return null;
    }

    for (ShardgroupDataBean  shardGroup : this.shardgroupList)
    {
      if (shardgroup.equals(shardGroup.getName()))
      {
        return shardGroup;
      }
    }
    return null;
  }

  public ShardspaceDataBean getShardspace(String shardspace)
  {
    // Uses the same null/empty and first-match rules as getShardgroup, applied to the shardspace
    // list.
    if (shardspace == null || "".equals(shardspace))
    {
      return null;
    }

    for (ShardspaceDataBean shardSpace : this.shardspaceList)
    {
      if (shardspace.equals(shardSpace.getName()))
      {
        return shardSpace;
      }
    }
    return null;
  }

  public boolean isSystemSharding()
  {
    return "SYSTEM".equals(shardingType);
  }

  public boolean isUserSharding()
  {
    return "USER".equals(shardingType);
  }

  public boolean isCompositeSharding()
  {
    return "COMPOSITE".equals(shardingType);
  }
  
  public void setUseDefaultChunks(boolean useDefaultChunks)
  {
    this.useDefaultChunks = useDefaultChunks;
  }
  
  public boolean isUseDefaultChunks()
  {
    return useDefaultChunks;
  }
  
  public void setDbCharacterSet(String dbCharacterSet)
  {
    this.dbCharacterSet = dbCharacterSet;
  }

  public String getDbCharacterSet()
  {
    return this.dbCharacterSet;
  }

  public String getDbCharacterSetDisplayString()
  {
    String charSetDisplayName = "";
    if (this.dbCharacterSet != null)
    {
      // The charset code itself is the bundle key; a missing key is logged and leaves the label
      // empty.
      try
      {
        charSetDisplayName = m_gdsRB.getString(this.dbCharacterSet);
      }
      catch(MissingResourceException e)
      {
        // L18N: Information Message.
        s_log.info("Could not find string for charset:" + this.dbCharacterSet);
      }
      // An empty label, whether from a missing key or an empty bundle value, falls back to the
      // bare code; otherwise the code is joined to its label, so code X with label Y gives "X -
      // Y".
      if ("".equals(charSetDisplayName))
      {
        charSetDisplayName = this.dbCharacterSet;
      }
      else
      {
        // Display as AL32UTF8 - Unicode UTF-8 Universal character set.
        charSetDisplayName = this.dbCharacterSet + " - " + charSetDisplayName;
      }
    }
    return charSetDisplayName;
  }
  
  public void setNationalCharacterSet(String nationalCharacterSet)
  {
    this.nationalCharacterSet = nationalCharacterSet;
  }

  public String getNationalCharacterSet()
  {
    return this.nationalCharacterSet;
  }

  public String getNationalCharacterSetDisplayString()
  {
    String ncharSetDisplayName = "";
    // Uses the same lookup and fallback as the database charset display, keyed by the national
    // charset code.
    if (this.nationalCharacterSet != null)
    {
      try
      {
        ncharSetDisplayName = m_gdsRB.getString(this.nationalCharacterSet);
      }
      catch(MissingResourceException e)
      {
        // L18N: Information Message.
        s_log.info("Could not find string for charset:" + this.nationalCharacterSet);
      }
      if ("".equals(ncharSetDisplayName))
      {
        ncharSetDisplayName = this.nationalCharacterSet;
      }
      else
      {
        ncharSetDisplayName = this.nationalCharacterSet + " - " + ncharSetDisplayName;
      }
    }
    return ncharSetDisplayName;
  }

  public void setCatalogList(List<ContainerDataBean> catalogList)
  {
    this.catalogList = catalogList;
  }

  public List<ContainerDataBean> getCatalogList()
  {
    return catalogList;

  }
}
