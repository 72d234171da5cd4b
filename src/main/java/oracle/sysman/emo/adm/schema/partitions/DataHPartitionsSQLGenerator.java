package oracle.sysman.emo.adm.schema.partitions;

import java.util.ArrayList;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.index.Index;

/**
 * DataHPartitionsSQLGenerator is the class which generates
 * sql for hash partitions on tables or indexes.
 */
public class DataHPartitionsSQLGenerator extends DataPartitionsSQLGenerator
{
  private static final String PARTITION_BY_HASH_CLAUSE = " PARTITION BY HASH ";
  private static final String GLOBAL_PARTITION_BY_HASH_CLAUSE =" GLOBAL PARTITION BY HASH ";
  private static final String PARTITION_CLAUSE = "PARTITION ";

  //singleton instance
  private static DataHPartitionsSQLGenerator s_instance = null;

  private DataHPartitionsSQLGenerator()
  {
  }

  public static DataPartitionsSQLGenerator getInstance()
  {
    // Lazy creation is not synchronized, so two threads calling this at the same moment can each
    // build an instance.
    if (s_instance == null)
      s_instance = new DataHPartitionsSQLGenerator();
    return s_instance;
  }

  /**
   * Gets the SQL string for creating the hash partitions on a
   * table or index.
   */
  public String getCreateSQL(BaseAdminObject obj)
  {
    // The cast assumes obj is a DataPartitions whose current attributes are
    // DataPartitionsAttributes; anything else throws ClassCastException.
    DataPartitionsAttributes attrs = (DataPartitionsAttributes) 
      ((DataPartitions)obj).getCurrentAttributes();

    if(attrs.isValid())
    {
      //create the clause for the partition columns.
      StringBuffer sqlClause = new StringBuffer();
      
      //object type 1 is a table
      if(((DataPartitions)obj).getObjectType() == 1) {
	sqlClause.append(PARTITION_BY_HASH_CLAUSE);
      } else {		
	/*
	 * For global indexes on partitioned table, "global partition by hash(c1)" and
	 * for local indexes on partioned table, "local".
	 */
	int partitionType = attrs.getPartitionType();
	//partition type 7 is global hash
	if(partitionType == 7) {
	  sqlClause.append(GLOBAL_PARTITION_BY_HASH_CLAUSE);
	} else {
	  // A local view of "0" writes the partition list after LOCAL; any other view returns a bare
	  // LOCAL with no columns or partitions.
	  if(((DataPartitions)obj).getLocalView().equals("0")) {
	    sqlClause.append(" LOCAL ");
	    sqlClause.append(getPartitionValuesClause(attrs.getPartitions(), ((DataPartitions)obj).isParentIOT()));
	    return sqlClause.toString();
	  }
	  return " LOCAL ";	  
	}
      }
     
      // Tables and global hash indexes both fall through to here, so the column list always
      // follows the PARTITION BY clause.
      sqlClause.append(getColumnList(attrs.getPartitionColumns()));
      sqlClause.append(getPartitionValuesClause(attrs.getPartitions(), ((DataPartitions)obj).isParentIOT()));

      return sqlClause.toString();
    }
    // Invalid attributes yield an empty string, so the caller's statement carries no partitioning
    // clause at all.
    return "";
  }


  /**
   * Gets the sql for a partition-values clause.
   * @param partitionList array list of OneDataPartitionAttributes objects
   * the partitions for which to get values.
   */
  private String getPartitionValuesClause(ArrayList partitionList, 
                                          boolean isIOT)
  {
    // With no partitions the clause is empty, which lets the caller's statement omit the
    // parenthesised list.
    if (partitionList == null || partitionList.size() == 0)
      return "";

    StringBuffer valuesClause = new StringBuffer(" (");

    //build the values clause for each partition
    OneDataPartitionAttributes partitionAttr = null;
    int i;

    // The loop stops one short of the end, so i ends at size minus one and points at the last
    // partition.
    for (i = 0; i < partitionList.size() - 1; i++)
    {
      partitionAttr = (OneDataPartitionAttributes) partitionList.get(i);
      valuesClause.append(onePartitionValuesClause(partitionAttr,
						   isIOT));
      valuesClause.append(", ");
    }
    //the last partition is handled without a comma
    valuesClause.append(
      onePartitionValuesClause((OneDataPartitionAttributes) partitionList.get(i), isIOT));

    // For two partitions p1 and p2 this gives " (PARTITION p1..., PARTITION p2...)".
    valuesClause.append(")");

    return valuesClause.toString();
  }

  /**
   * Gets the values clause for the partition given by partitionAttr.
   */
  protected String onePartitionValuesClause(OneDataPartitionAttributes partitionAttr, boolean isIOT)
  {
    boolean bHashCompression = false;
    Index index = null;
    
    StringBuffer valuesClause = new StringBuffer(PARTITION_CLAUSE);
    valuesClause.append(BeanUtils.addQuotes(partitionAttr.getPartitionName()));
    
    //is there a segment on this partition? if so, get the attributes for it.
    PartitionSegment partSeg = partitionAttr.getSegment(false);

    //check to see if we support adv index compression
    boolean bAdvancedIndexCompression = false;

    // Advanced compression is only considered when the segment belongs to an index that supports
    // it.
    if(partSeg != null && (partSeg.getParentAdminObject() instanceof Index)) {
	     index = (Index)partSeg.getParentAdminObject();
	     if(index.isSupportAdvancedCompression())
	       bAdvancedIndexCompression = true;
    }

    if (partSeg != null)
    {
      bHashCompression = partSeg.isEnhancedHybridColumnarCompressionEnabled();
      SchemaObjectSegmentAttributes partData =
	(SchemaObjectSegmentAttributes) partSeg.getCurrentAttributes();

      if (partData != null)
	partData.setDefaultInitUsed(true); //use default
    }

    // The compression-aware storage clause is tried first; an empty or blank result falls back to
    // the plain storage clause.
    String sSql_Storage = getStorageClause(partitionAttr, bHashCompression || bAdvancedIndexCompression, false);
    
    if (sSql_Storage == null || (sSql_Storage.trim()).isEmpty()) {
      sSql_Storage = getStorageClause(partitionAttr, false, false);
    }

    valuesClause.append(sSql_Storage);
    
    valuesClause.append(getLOBStorageClause(partitionAttr));
    
    if(isIOT)
    {
      //get the IOT specific attributes
      valuesClause.append(getIOTClause(partitionAttr));
    }

    // The in-memory clause is appended last, after the storage, LOB and IOT clauses.
    valuesClause.append(super.getCreatePartitionsImcSQLClause(partitionAttr));
    
    return valuesClause.toString();
  }

  /**
   * Gets the part of the MODIFY sql that rebuilds a partition.
   */
  protected String getRebuildPartitionSQL(OnePMOP pmop)
  {  
    /*
    * REBUILD PARTITION p_name TABLESPACE ts_name   (index partitions)
    * REBUILD PARTITION p_name storage_clause       (otherwise)
    * followed by the ONLINE, COMPUTE STATISTICS and PARALLEL clauses
    */
    StringBuffer oneClause = new StringBuffer("REBUILD PARTITION ");//$NON-NLS-1$
    oneClause.append(BeanUtils.addQuotes(pmop.getPartitionName()));

    //For index partition, we only support TABLESPACE.
    OneDataPartitionAttributes partitionAttr = pmop.getPart1();
    // A missing first partition skips the index check and takes the storage branch below.
    PartitionSegment partSeg = partitionAttr != null ? partitionAttr.getSegment(false) : null;

    if(partSeg != null && (partSeg.getParentAdminObject() instanceof Index))
    {
      // An invalid tablespace name drops the TABLESPACE clause and leaves a bare REBUILD PARTITION
      // name.
      if(BeanUtils.validObjectName(pmop.getTablespace()))
      {
	oneClause.append(" TABLESPACE "); //$NON-NLS-1$
	oneClause.append(BeanUtils.addQuotes(pmop.getTablespace()));
      }
    }
  else {
	oneClause.append(getStorageClause(pmop.getPart1(),false, false));
    }

    //now add ONLINE, COMPUTE STATISTICS, and PARALLEL clauses
    oneClause.append(getOnlineClause(pmop));
    oneClause.append(getComputeStatsClause(pmop));
    oneClause.append(getParallelClause(pmop));
    return oneClause.toString();
  }

  /**
   * Gets the part of the MODIFY sql that adds a partition.
   */
  protected String getAddSQL(BaseAdminObject obj, OnePMOP pmop)
  {
    StringBuffer oneClause = new StringBuffer("ADD ");
    // The IOT flag comes from the parent object, so added partitions get the IOT clause whenever
    // the parent is an IOT.
    oneClause.append(onePartitionValuesClause(pmop.getPart1(), ((DataPartitions)obj).isParentIOT()));
    oneClause.append(getUpdateIndexesClause(obj, pmop));
    oneClause.append(getParallelClause(pmop));
    return oneClause.toString();
  }

  protected String getIOTOverflowClause(OneDataPartitionAttributes partitionAttr, PartitionSegment seg)
  {
    StringBuffer iotClause = new StringBuffer(" OVERFLOW ");

    // Without an overflow tablespace nothing is written, not even the OVERFLOW keyword.
    if(partitionAttr.getOverflowTablespace() != null)
    {
      iotClause.append(" TABLESPACE ");
      iotClause.append(BeanUtils.addQuotes(partitionAttr.getOverflowTablespace()));
      return iotClause.toString();
    }

    return "";

  }

  protected String getMoveSQL(BaseAdminObject obj, OnePMOP pmop)
  {
    StringBuffer oneClause = new StringBuffer("MOVE PARTITION ");
    oneClause.append(BeanUtils.addQuotes(pmop.getPartitionName()));

    //get the storage clause for this partition
    oneClause.append(getStorageClause(pmop.getPart1(), false, true));
    oneClause.append(getUpdateIndexesClause(obj, pmop));
    oneClause.append(getParallelClause(pmop));
    oneClause.append(getMappingTableClause(pmop));

    return oneClause.toString();
  }
  
}
