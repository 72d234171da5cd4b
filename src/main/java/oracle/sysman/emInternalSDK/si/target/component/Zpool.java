/*
 * Models a storage pool component entity and exposes its pool-level and device-level metrics as
 * typed objects. Configuration getters call the inherited getTCconfigMetricByTypeAndInstance with
 * "getName" as the key getter matched against this entity's name. The summary and extended summary
 * configs are reduced to their first record, while snapshot, virtual device and device configs
 * come back as whole lists. The three statistics getters share one loop: fetch the rows for their
 * metric from entityMetricLatestList, skip empty rows, map named columns into a constructor, and
 * return the first entry. The virtual device statistics differ by taking their first argument from
 * a row column's key part rather than from the entity name.
 */
package oracle.sysman.emInternalSDK.si.target.component;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest;
import oracle.sysman.emInternalSDK.core.model.target.ManageableEntity;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolDeviceConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolExtendedSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolExtendedSummaryStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSnapshotConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSummaryStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolVDevConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolVDevStatistics;

/**
 * Model Class for Component Type oracle_si_zpool.
 */
@Entity
@NamedQueries({			
		// Returns List<Zpool>
		@NamedQuery(name = "Zpool.findAll", query = "select o from ManageableEntity o where o.entityType like 'oracle_si_zpool_%'")
}
)
@XmlAccessorType(XmlAccessType.PROPERTY)

public class Zpool extends ManageableEntity
{
  private static final long serialVersionUID = 0L;

  public static final String COMPONENT_TYPE = "oracle_si_zpool";
  // Name of the class-level query. In LIKE, each underscore matches any single character, and the
  // pattern needs at least one character after "zpool". So an entity type equal to COMPONENT_TYPE
  // alone is not matched.
  public static final String NAMED_QUERY_FINDALL = "Zpool.findAll";

  /**
   * Instantiates a new zpool.
   */

  protected Zpool()
  {
    // JPA needs a public or protected no-argument constructor; this one only delegates to
    // ManageableEntity.
    super();
  }



  /**
   * Gets the value of TCconfig Metrics.
   *
   * @return the value of TCconfig Metrics 
   */
 
	 public oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSummaryConfig getZPoolSummaryConfig()
	{
	    // Pool configs are matched through the "getName" key getter against getEntityName(), and
	    // every lookup in this class uses that key.
	    List<oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSummaryConfig> l = 
	          (List<oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSummaryConfig>) 
	          getTCconfigMetricByTypeAndInstance(oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSummaryConfig.class, 
	                                             "getZPoolSummaryConfigList", 
	                                             "getName", 
	                                             getEntityName());
	    // A pool has one summary record, so the first element is kept and an empty list gives
	    // null.
	    return (l.isEmpty() ? null : l.iterator().next());
	}


	/**
     * Gets the value of Performance Metrics.
     * 
     * @return the first sample of the Performance Metric, or null if there is none
     */
   
	 public oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSummaryStatistics getZPoolSummaryStatistics()
  { 
	 //get all samples for this metric (aka table)
     List< oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSummaryStatistics > retVal = new ArrayList<oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSummaryStatistics>();
	 //each map will represent one row of data of all columns for metric
	 for(Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ZPoolSummaryStatistics", entityMetricLatestList)) {
	   
	   // Empty rows are skipped so they cannot supply the returned entry.
	   if(colMap.isEmpty()) {
	     continue;
	     //no column in map, skip to the next list item
	   }
	   GcMetricLatest sampleCol = colMap.values().iterator().next();

	 // Status and Description pass through as raw values and only FreeSizeInBytes is parsed as a
	 // number. Any column absent from the row contributes null.
	 oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSummaryStatistics entry = new oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSummaryStatistics(
			 getEntityName(),
			 (null != colMap.get("Status") ? colMap.get("Status").getValue() : null), 
			 parseNumber(null != colMap.get("FreeSizeInBytes") ? colMap.get("FreeSizeInBytes").getValue() : null), 
			 (null != colMap.get("Description") ? colMap.get("Description").getValue() : null) 
	  );
	 retVal.add(entry);
	 }
	 return (retVal.isEmpty() ? null : retVal.iterator().next());
	}


	 public oracle.sysman.emInternalSDK.si.target.metrics.ZPoolExtendedSummaryConfig getZPoolExtendedSummaryConfig()
	{
	    List<oracle.sysman.emInternalSDK.si.target.metrics.ZPoolExtendedSummaryConfig> l = 
	          (List<oracle.sysman.emInternalSDK.si.target.metrics.ZPoolExtendedSummaryConfig>) 
	          getTCconfigMetricByTypeAndInstance(oracle.sysman.emInternalSDK.si.target.metrics.ZPoolExtendedSummaryConfig.class, 
	                                             "getZPoolExtendedSummaryConfigList", 
	                                             "getName", 
	                                             getEntityName());
	    // First extended summary config record, or null if the lookup returns an empty list.
	    return (l.isEmpty() ? null : l.iterator().next());
	}


	 public oracle.sysman.emInternalSDK.si.target.metrics.ZPoolExtendedSummaryStatistics getZPoolExtendedSummaryStatistics()
  { 
	 //get all samples for this metric (aka table)
     List< oracle.sysman.emInternalSDK.si.target.metrics.ZPoolExtendedSummaryStatistics > retVal = new ArrayList<oracle.sysman.emInternalSDK.si.target.metrics.ZPoolExtendedSummaryStatistics>();
	 //each map will represent one row of data of all columns for metric
	 for(Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ZPoolExtendedSummaryStatistics", entityMetricLatestList)) {
	   
	   // Same empty-row skip as the other statistics loops.
	   if(colMap.isEmpty()) {
	     continue;
	     //no column in map, skip to the next list item
	   }
	   GcMetricLatest sampleCol = colMap.values().iterator().next();

	 // ScrubStatus is the one raw value; the other ten columns, from space and utilization figures
	 // through DedupRatio and PoolOverAllocated, are each passed through parseNumber, with null
	 // for a missing column.
	 oracle.sysman.emInternalSDK.si.target.metrics.ZPoolExtendedSummaryStatistics entry = new oracle.sysman.emInternalSDK.si.target.metrics.ZPoolExtendedSummaryStatistics(
			 getEntityName(),
			 (null != colMap.get("ScrubStatus") ? colMap.get("ScrubStatus").getValue() : null), 
			 parseNumber(null != colMap.get("AllocSpaceInBytes") ? colMap.get("AllocSpaceInBytes").getValue() : null), 
			 parseNumber(null != colMap.get("UsedSpaceInBytes") ? colMap.get("UsedSpaceInBytes").getValue() : null), 
			 parseNumber(null != colMap.get("StrgUtilization") ? colMap.get("StrgUtilization").getValue() : null), 
			 parseNumber(null != colMap.get("ReadReqsPerSec") ? colMap.get("ReadReqsPerSec").getValue() : null), 
			 parseNumber(null != colMap.get("WriteReqsPerSec") ? colMap.get("WriteReqsPerSec").getValue() : null), 
			 parseNumber(null != colMap.get("ReadBytesPerSec") ? colMap.get("ReadBytesPerSec").getValue() : null), 
			 parseNumber(null != colMap.get("WriteBytesPerSec") ? colMap.get("WriteBytesPerSec").getValue() : null), 
			 parseNumber(null != colMap.get("DedupRatio") ? colMap.get("DedupRatio").getValue() : null), 
			 parseNumber(null != colMap.get("PoolOverAllocated") ? colMap.get("PoolOverAllocated").getValue() : null) 
	  );
	 retVal.add(entry);
	 }
	 // Only the first built entry is returned, or null when every row was empty or none existed.
	 return (retVal.isEmpty() ? null : retVal.iterator().next());
	}


	 public java.util.List<oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSnapshotConfig> getZPoolSnapshotConfigList()
	{
	    // Snapshots can be many per pool, so the full list is returned without picking one.
	    List<oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSnapshotConfig> l = 
	          (List<oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSnapshotConfig>) 
	          getTCconfigMetricByTypeAndInstance(oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSnapshotConfig.class, 
	                                             "getZPoolSnapshotConfigList", 
	                                             "getName", 
	                                             getEntityName());
	    return (l);
	}


	 public java.util.List<oracle.sysman.emInternalSDK.si.target.metrics.ZPoolVDevConfig> getZPoolVDevConfigList()
	{
	    // Virtual device configs are returned as the full list from the "getName" lookup.
	    List<oracle.sysman.emInternalSDK.si.target.metrics.ZPoolVDevConfig> l = 
	          (List<oracle.sysman.emInternalSDK.si.target.metrics.ZPoolVDevConfig>) 
	          getTCconfigMetricByTypeAndInstance(oracle.sysman.emInternalSDK.si.target.metrics.ZPoolVDevConfig.class, 
	                                             "getZPoolVDevConfigList", 
	                                             "getName", 
	                                             getEntityName());
	    return (l);
	}


	 public oracle.sysman.emInternalSDK.si.target.metrics.ZPoolVDevStatistics getZPoolVDevStatistics()
  { 
	 //get all samples for this metric (aka table)
     List< oracle.sysman.emInternalSDK.si.target.metrics.ZPoolVDevStatistics > retVal = new ArrayList<oracle.sysman.emInternalSDK.si.target.metrics.ZPoolVDevStatistics>();
	 //each map will represent one row of data of all columns for metric
	 for(Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ZPoolVDevStatistics", entityMetricLatestList)) {
	   
	   if(colMap.isEmpty()) {
	     continue;
	     //no column in map, skip to the next list item
	   }
	   // The row's columns all belong to one metric row, so any one of them carries that row's
	   // key. The first value from the map's iterator is taken as the source of the key.
	   GcMetricLatest sampleCol = colMap.values().iterator().next();//for entity key

	 // The first argument is the column's first key part rather than getEntityName(), so each
	 // virtual device entry carries its row key. The pool is passed separately via the
	 // ZPoolIdentifier column, and the four rate columns are parsed as numbers.
	 oracle.sysman.emInternalSDK.si.target.metrics.ZPoolVDevStatistics entry = new oracle.sysman.emInternalSDK.si.target.metrics.ZPoolVDevStatistics(
			 sampleCol.getKeyPart1(),  
			 (null != colMap.get("ZPoolIdentifier") ? colMap.get("ZPoolIdentifier").getValue() : null), 
			 (null != colMap.get("State") ? colMap.get("State").getValue() : null), 
			 parseNumber(null != colMap.get("ReadReqPerSecs") ? colMap.get("ReadReqPerSecs").getValue() : null), 
			 parseNumber(null != colMap.get("WriteReqPerSecs") ? colMap.get("WriteReqPerSecs").getValue() : null), 
			 parseNumber(null != colMap.get("ReadBytesPerSecs") ? colMap.get("ReadBytesPerSecs").getValue() : null), 
			 parseNumber(null != colMap.get("WriteBytesPerSecs") ? colMap.get("WriteBytesPerSecs").getValue() : null) 
	  );
	 retVal.add(entry);
	 }
	 // Although each row describes its own device, only the first non-empty row's entry is
	 // returned, and an empty result gives null.
	 return (retVal.isEmpty() ? null : retVal.iterator().next());
	}


	 public java.util.List<oracle.sysman.emInternalSDK.si.target.metrics.ZPoolDeviceConfig> getZPoolDeviceConfigList()
	{
	    // Device configs are returned as the full list from the "getName" lookup.
	    List<oracle.sysman.emInternalSDK.si.target.metrics.ZPoolDeviceConfig> l = 
	          (List<oracle.sysman.emInternalSDK.si.target.metrics.ZPoolDeviceConfig>) 
	          getTCconfigMetricByTypeAndInstance(oracle.sysman.emInternalSDK.si.target.metrics.ZPoolDeviceConfig.class, 
	                                             "getZPoolDeviceConfigList", 
	                                             "getName", 
	                                             getEntityName());
	    return (l);
	}


}
