/*
 * Collects the health figures of one partition of a partitioned Text index as a mutable bean:
 * names, sync settings, status strings and document counts. A caller fills it through the setters
 * and reads it back through the getters; no method derives one field from another. The initialized
 * flag is only stored here, so the code filling the record decides when it counts as complete.
 */
package oracle.sysman.emo.txt;

/**
 * holder for the health details of a partitioned Text index partition
 */

public class PartitionIndexHealthDetails
{
  String indexName;

  String indexOwner;
 
  String partitionName;

  String syncMode;

  String status;

  /**
   * The four counts start at zero in the constructor, so a getter returns 0 rather than null until
   * a setter replaces them; passing null to a setter puts null back.
   */
  Long totalDocCount;
  Long unSyncDocCount;
  Long failedDocCount;
  Long fragmentPercent;
  
  String domIdxOpStatus;
  
  String partitionIndexName; 
  
  /**
   * Unlike the counts, syncParallelDegree gets no constructor default and stays null until
   * setSyncParallelDegree is called.
   */
  Long syncParallelDegree;
  
  String syncMemory;

  /**
   * Starts false and changes only through setInitialized; no other setter touches it.
   */
  boolean initialized;

  public PartitionIndexHealthDetails()
  {

    totalDocCount = new Long(0);
    unSyncDocCount = new Long(0);
    failedDocCount = new Long(0);
    fragmentPercent = new Long(0);
    initialized = false;

  }

  public void setIndexName(String indexName)
  {
    this.indexName = indexName;
  }

  public String getIndexName()
  {
    return indexName;
  }

  public void setPartitionName(String partitionName)
  {
    this.partitionName = partitionName;
  }

  public String getPartitionName()
  {
    return partitionName;
  }

  public void setSyncMode(String syncMode)
  {
    this.syncMode = syncMode;
  }

  public String getSyncMode()
  {
    return syncMode;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setTotalDocCount(Long totalDocCount)
  {
    this.totalDocCount = totalDocCount;
  }

  public Long getTotalDocCount()
  {
    return totalDocCount;
  }

  public void setUnSyncDocCount(Long unSyncDocCount)
  {
    this.unSyncDocCount = unSyncDocCount;
  }

  public Long getUnSyncDocCount()
  {
    return unSyncDocCount;
  }

  public void setFailedDocCount(Long failedDocCount)
  {
    this.failedDocCount = failedDocCount;
  }

  public Long getFailedDocCount()
  {
    return failedDocCount;
  }

  public void setFragmentPercent(Long fragmentPercent)
  {
    this.fragmentPercent = fragmentPercent;
  }

  public Long getFragmentPercent()
  {
    return fragmentPercent;
  }

  public void setDomIdxOpStatus(String domIdxOpStatus)
  {
    this.domIdxOpStatus = domIdxOpStatus;
  }

  public String getDomIdxOpStatus()
  {
    return domIdxOpStatus;
  }

  public void setInitialized(boolean initialized)
  {
    this.initialized = initialized;
  }

  public boolean isInitialized()
  {
    return initialized;
  }
  
  public void setPartitionIndexName(String partitionIndexName)
  {
    this.partitionIndexName = partitionIndexName;
  }

  public String getPartitionIndexName()
  {
    return partitionIndexName;
  }
  
  public void setSyncParallelDegree(Long syncParallelDegree)
  {
    this.syncParallelDegree = syncParallelDegree;
  }

  public Long getSyncParallelDegree()
  {
    return syncParallelDegree;
  }
  
  public void setSyncMemory(String syncMemory)
  {
    this.syncMemory = syncMemory;
  }

  public String getSyncMemory()
  {
    return syncMemory;
  }

  /**
   * indexOwner has no constructor default, so it is null until setIndexOwner runs.
   */
  public String getIndexOwner() {
	return indexOwner;
}

public void setIndexOwner(String ownr) {
	 indexOwner = ownr;
}


}
