/*
 * Holds one text index's health and configuration values as a plain bean that callers fill through
 * setters and read back through getters; nothing here queries a database or computes a value.
 * Scalar values are stored as given, except the partition flag, which is parsed from a string. The
 * per-partition detail maps and the attribute map are created empty with the object and handed out
 * directly, so callers read and fill them in place.
 */
package oracle.sysman.emo.txt;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class TextIndexHealthDetails
{
  String indexName;
  String indexType;
  String tableOwner;
  String indexOwner;
  String domIdxOpStatus;
  String indexStatus;
  Long totalDocCount;
  boolean partitioned;
  String tableName;
  String indexTextName;
  String degree;
  /**
   * Unlike the three counters below, this value and totalDocCount start as null and stay null
   * until set, so readers must allow for a missing value.
   */
  Long syncParallelDegree;
  String syncMemorySize;

  public TextIndexHealthDetails()
  {
    super();
  }

  /**
   * These three start at zero rather than null, so an unset count reads as 0, not as absent.
   */
  Long failedDocCount = new Long(0);
  Long unSyncDocCount = new Long(0);
  Long fragmentPercent = new Long(0);

  /**
   * Both maps keep entries in insertion order as LinkedHashMap instances; their getters return
   * these same objects, so entries added through a getter's result are stored here and seen by
   * every later reader.
   */
  LinkedHashMap partitionDetailByPartitionIndexName = new LinkedHashMap();
  LinkedHashMap partitionDetailByPartitionName = new LinkedHashMap();

  /**
   * Plain counters that start at zero and change only through their setters; nothing here checks
   * them against the partition maps.
   */
  int noOfInProgressPartitions = 0;
  int noOfInvalidPartitions = 0;
  /**
   * Only stored; this class never reads it or loads attributes on its own.
   */
  boolean lazyAttributesInitialized = false;

  HashMap indexAttributes = new HashMap();

  public void setIndexName(String indexName)
  {
    this.indexName = indexName;
  }

  public String getIndexName()
  {
    return indexName;
  }

  public void setIndexType(String indexType)
  {
    this.indexType = indexType;
  }

  public String getIndexType()
  {
    return indexType;  
  }

  public void setTableOwner(String tableOwner)
  {
    this.tableOwner = tableOwner;
  }

  public String getTableOwner()
  {
    return tableOwner;  
  }

  public void setDomIdxOpStatus(String domIdxOpStatus)
  {
    this.domIdxOpStatus = domIdxOpStatus;
  }

  public String getDomIdxOpStatus()
  {
    return domIdxOpStatus;  
  }

  public void setIndexStatus(String indexStatus)
  {
    this.indexStatus = indexStatus;
  }

  public String getIndexStatus()
  {
    return indexStatus;  
  }

  public void setTotalDocCount(Long totalDocCount)
  {
    this.totalDocCount = totalDocCount;
  }

  public Long getTotalDocCount()
  {
    return totalDocCount;
  }
  
  public void setTableName(String tableName)
    {
      this.tableName = tableName;
    }
    public String getTableName()
    {
      return tableName;
    } 

  public void setFailedDocCount(Long failedDocCount)
  {
    this.failedDocCount = failedDocCount;
  }

  public Long getFailedDocCount()
  {
    return failedDocCount;
  }  

  public void setUnSyncDocCount(Long unSyncDocCount)
  {
    this.unSyncDocCount = unSyncDocCount;
  }

  public Long getUnSyncDocCount()
  {
    return unSyncDocCount;
  }   

  public void setFragmentPercent(Long fragmentPercent)
  {
    this.fragmentPercent = fragmentPercent;
  }

  public Long getFragmentPercent()
  {
    return fragmentPercent;
  }     

  /**
   * Only the exact string "1" gives true; for example "0", "true" or "" all give false, and null
   * throws NullPointerException from equals.
   */
  public void setPartitioned(String partitioned)
  {
    if(partitioned.equals("1"))
      this.partitioned = true;
    else
      this.partitioned = false; 
  }

  public boolean isPartitioned()
  {
    return partitioned;  
  }

  /**
   * Returns the same field as isPartitioned.
   */
  public boolean getPartitionedFlag()
  {
    return partitioned;  
  }

  /**
   * The live map is returned, not a copy.
   */
  public LinkedHashMap getPartitionDetails()
  {
    return this.partitionDetailByPartitionIndexName;    
  }

  public LinkedHashMap getPartitionDetailsByPartitionName()
  {
    return this.partitionDetailByPartitionName;    
  } 

  public void setNoOfInProgressPartitions(int noOfInProgressPartitions)
  {
    this.noOfInProgressPartitions = noOfInProgressPartitions;
  }

  public int getNoOfInProgressPartitions()
  {
    return noOfInProgressPartitions;
  }    

  public void setNoOfInvalidPartitions(int noOfInvalidPartitions)
  {
    this.noOfInvalidPartitions = noOfInvalidPartitions;
  }

  public int getNoOfInvalidPartitions()
  {
    return noOfInvalidPartitions;
  }
  
  public void setLazyAttributesInitialized(boolean lazyAttributesInitialized)
  {
    this.lazyAttributesInitialized = lazyAttributesInitialized;
  }

  public boolean isLazyAttributesInitialized()
  {
    return lazyAttributesInitialized;
  }
  
  public void setIndexTextName(String indexTextName)
  {
    this.indexTextName = indexTextName;
  }

  public String getIndexTextName()
  {
    return indexTextName;
  }  
  
  /**
   * Replaces the map object itself, so a reference obtained earlier from getIndexAttributes no
   * longer reflects this holder.
   */
  public void setIndexAttributes(HashMap indexAttributes)
  {
    this.indexAttributes = indexAttributes;
  }

  public HashMap getIndexAttributes()
  {
    return this.indexAttributes;
  } 
  
  public void setDegree(String degree)
  {
    this.degree = degree;
  }

  public String getDegree()
  {
    return this.degree;
  } 
  
  public String getSyncMemorySize()
  {
    return syncMemorySize;
  }
  
  public void setSyncMemorySize(String size)
  {
    this.syncMemorySize = size;
  }
  
  public Long getSyncParallelDegree()
  {
    return syncParallelDegree;
  }
  
  public void setSyncParallelDegree(Long degree)
  {
    this.syncParallelDegree = degree;
  }  

  public void setIndexOwner(String ownr)
  {
    this.indexOwner = ownr;
  }

  public String getIndexOwner()
  {
    return this.indexOwner;
  }

}
