/*
 * Models a storage volume component entity and exposes its metrics as typed objects.
 * getVolumeTargetComponentConfig uses the inherited getTCconfigMetricByTypeAndInstance with
 * "getIdentifier" as the key getter matched against this entity's name, and keeps the first record
 * or null. getVolumeStatistics builds a VolumeStatistics from each non-empty row that
 * getPerformanceMetricMap produces from entityMetricLatestList and returns only the first.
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
import oracle.sysman.emInternalSDK.si.target.metrics.VolumeStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.VolumeTargetComponentConfig;

/**
 * Model Class for Component Type oracle_si_volume.
 */
@Entity
@NamedQueries({			
		// Returns List<Volume>
		@NamedQuery(name = "Volume.findAll", query = "select o from ManageableEntity o where o.entityType like 'oracle_si_volume_%'")
}
)
@XmlAccessorType(XmlAccessType.PROPERTY)

public class Volume extends ManageableEntity
{
  private static final long serialVersionUID = 0L;

  public static final String COMPONENT_TYPE = "oracle_si_volume";
  // Name of the class-level query. Its LIKE pattern treats each underscore as any single character
  // and requires at least one character after "volume". So an entity type that is exactly
  // COMPONENT_TYPE does not match.
  public static final String NAMED_QUERY_FINDALL = "Volume.findAll";

  /**
   * Instantiates a new volume.
   */

  protected Volume()
  {
    // JPA needs a public or protected no-argument constructor; this one just runs the
    // ManageableEntity constructor.
    super();
  }



  /**
   * Gets the value of TCconfig Metrics.
   *
   * @return the value of TCconfig Metrics 
   */
 
	 public oracle.sysman.emInternalSDK.si.target.metrics.VolumeTargetComponentConfig getVolumeTargetComponentConfig()
	{
	    // Unlike the service and pool classes, the key getter here is "getIdentifier", compared
	    // against getEntityName() to pick this volume's config rows.
	    List<oracle.sysman.emInternalSDK.si.target.metrics.VolumeTargetComponentConfig> l = 
	          (List<oracle.sysman.emInternalSDK.si.target.metrics.VolumeTargetComponentConfig>) 
	          getTCconfigMetricByTypeAndInstance(oracle.sysman.emInternalSDK.si.target.metrics.VolumeTargetComponentConfig.class, 
	                                             "getVolumeTargetComponentConfigList", 
	                                             "getIdentifier", 
	                                             getEntityName());
	    // First config record or null when the lookup returns an empty list.
	    return (l.isEmpty() ? null : l.iterator().next());
	}


	/**
     * Gets the value of Performance Metrics.
     * 
     * @return the first sample of the Performance Metric, or null if there is none
     */
   
	 public oracle.sysman.emInternalSDK.si.target.metrics.VolumeStatistics getVolumeStatistics()
  { 
	 //get all samples for this metric (aka table)
     List< oracle.sysman.emInternalSDK.si.target.metrics.VolumeStatistics > retVal = new ArrayList<oracle.sysman.emInternalSDK.si.target.metrics.VolumeStatistics>();
	 //each map will represent one row of data of all columns for metric
	 for(Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("VolumeStatistics", entityMetricLatestList)) {
	   
	   // A row with no columns is skipped so it cannot become the returned entry.
	   if(colMap.isEmpty()) {
	     continue;
	     //no column in map, skip to the next list item
	   }
	   GcMetricLatest sampleCol = colMap.values().iterator().next();

	 // VolumeState stays as the raw value, and the ten numeric columns each go through
	 // parseNumber, getting null when absent. For example, a row with only SpaceUtilPct present
	 // passes null for VolumeState and parseNumber(null) for the other nine numbers.
	 oracle.sysman.emInternalSDK.si.target.metrics.VolumeStatistics entry = new oracle.sysman.emInternalSDK.si.target.metrics.VolumeStatistics(
			 getEntityName(),
			 (null != colMap.get("VolumeState") ? colMap.get("VolumeState").getValue() : null), 
			 parseNumber(null != colMap.get("ReadOpsPerSec") ? colMap.get("ReadOpsPerSec").getValue() : null), 
			 parseNumber(null != colMap.get("WriteOpsPerSec") ? colMap.get("WriteOpsPerSec").getValue() : null), 
			 parseNumber(null != colMap.get("ReadBytesPerSec") ? colMap.get("ReadBytesPerSec").getValue() : null), 
			 parseNumber(null != colMap.get("WriteBytesPerSec") ? colMap.get("WriteBytesPerSec").getValue() : null), 
			 parseNumber(null != colMap.get("AvailableSpaceInBytes") ? colMap.get("AvailableSpaceInBytes").getValue() : null), 
			 parseNumber(null != colMap.get("UsedSpaceInBytes") ? colMap.get("UsedSpaceInBytes").getValue() : null), 
			 parseNumber(null != colMap.get("SpaceUtilPct") ? colMap.get("SpaceUtilPct").getValue() : null), 
			 parseNumber(null != colMap.get("ReferencedDataInBytes") ? colMap.get("ReferencedDataInBytes").getValue() : null), 
			 parseNumber(null != colMap.get("SnapSpaceUsageInBytes") ? colMap.get("SnapSpaceUsageInBytes").getValue() : null) 
	  );
	 retVal.add(entry);
	 }
	 // Only the entry from the first non-empty row is returned; later rows are built and then
	 // dropped, and no rows at all gives null.
	 return (retVal.isEmpty() ? null : retVal.iterator().next());
	}


}
