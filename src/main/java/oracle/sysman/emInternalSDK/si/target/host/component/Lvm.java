package oracle.sysman.emInternalSDK.si.target.host.component;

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
import oracle.sysman.emInternalSDK.si.target.metrics.LVMExtendedSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMExtendedSummaryStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMPhysicalVolumeConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMPhysicalVolumeExtentMappingConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMSnapshotConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMSummaryStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMVolumeExtendedConfig;

/**
 * Model Class for Component Type oracle_si_lvm: one LVM volume group of a host. The configuration
 * rows of the volume group are those of the host whose identifier is the name of this component.
 */
@Entity
@NamedQueries({
		// Returns List<Lvm>
		@NamedQuery(name = "Lvm.findAll", query = "select o from ManageableEntity o where o.entityType like 'oracle_si_lvm_%'")
}
)
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Lvm extends ManageableEntity
{
  private static final long serialVersionUID = 0L;

  // The find-all query matches entity types that begin with this value plus an underscore.
  public static final String COMPONENT_TYPE = "oracle_si_lvm";
  // Must match the name in the NamedQuery annotation above.
  public static final String NAMED_QUERY_FINDALL = "Lvm.findAll";

  /**
   * Instantiates a new volume group.
   */
  protected Lvm()
  {
    super();
  }

  /**
   * @return the summary configuration of this volume group, or null if there is none
   */
  public LVMSummaryConfig getLVMSummaryConfig()
  {
    List<LVMSummaryConfig> l = getTCconfigMetricByTypeAndInstance(LVMSummaryConfig.class,
                                                                  "getLVMSummaryConfigList", "getIdentifier", getEntityName());
    return (l.isEmpty() ? null : l.iterator().next());
  }

  /**
   * @return the extended configuration of this volume group, or null if there is none
   */
  public LVMExtendedSummaryConfig getLVMExtendedSummaryConfig()
  {
    List<LVMExtendedSummaryConfig> l = getTCconfigMetricByTypeAndInstance(LVMExtendedSummaryConfig.class,
                                                                          "getLVMExtendedSummaryConfigList", "getIdentifier", getEntityName());
    return (l.isEmpty() ? null : l.iterator().next());
  }

  /**
   * @return the logical volumes of this volume group, possibly an empty list
   */
  public List<LVMVolumeExtendedConfig> getLVMVolumeExtendedConfigList()
  {
    return getTCconfigMetricByTypeAndInstance(LVMVolumeExtendedConfig.class,
                                              "getLVMVolumeExtendedConfigList", "getIdentifier", getEntityName());
  }

  /**
   * @return the physical volumes of this volume group, possibly an empty list
   */
  public List<LVMPhysicalVolumeConfig> getLVMPhysicalVolumeConfigList()
  {
    return getTCconfigMetricByTypeAndInstance(LVMPhysicalVolumeConfig.class,
                                              "getLVMPhysicalVolumeConfigList", "getIdentifier", getEntityName());
  }

  /**
   * @return the extent mapping of the physical volumes of this volume group, possibly an empty list
   */
  public List<LVMPhysicalVolumeExtentMappingConfig> getLVMPhysicalVolumeExtentMappingConfigList()
  {
    return getTCconfigMetricByTypeAndInstance(LVMPhysicalVolumeExtentMappingConfig.class,
                                              "getLVMPhysicalVolumeExtentMappingConfigList", "getIdentifier", getEntityName());
  }

  /**
   * @return the snapshots of this volume group, possibly an empty list
   */
  public List<LVMSnapshotConfig> getLVMSnapshotConfigList()
  {
    return getTCconfigMetricByTypeAndInstance(LVMSnapshotConfig.class,
                                              "getLVMSnapshotConfigList", "getIdentifier", getEntityName());
  }

  /**
   * @return the first sample of the status of this volume group, or null if there is none
   */
  public LVMSummaryStatistics getLVMSummaryStatistics()
  {
    List<LVMSummaryStatistics> retVal = new ArrayList<LVMSummaryStatistics>();
    for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("LVMSummaryStatistics", entityMetricLatestList))
    {
      // Rows without any columns are skipped so that no entry made only of nulls is built.
      if (colMap.isEmpty())
      {
        continue;
      }
      retVal.add(new LVMSummaryStatistics(getEntityName(),
                                          (null != colMap.get("Status") ? colMap.get("Status").getValue() : null),
                                          parseNumber(null != colMap.get("FreeSizeInBytes") ? colMap.get("FreeSizeInBytes").getValue() : null),
                                          (null != colMap.get("Description") ? colMap.get("Description").getValue() : null)));
    }
    return (retVal.isEmpty() ? null : retVal.iterator().next());
  }

  /**
   * @return the first sample of the allocation statistics of this volume group, or null if there is none
   */
  public LVMExtendedSummaryStatistics getLVMExtendedSummaryStatistics()
  {
    List<LVMExtendedSummaryStatistics> retVal = new ArrayList<LVMExtendedSummaryStatistics>();
    for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("LVMExtendedSummaryStatistics", entityMetricLatestList))
    {
      if (colMap.isEmpty())
      {
        continue;
      }
      retVal.add(new LVMExtendedSummaryStatistics(getEntityName(),
                                                  parseNumber(null != colMap.get("NumAllocatedPhysicalExtents") ? colMap.get("NumAllocatedPhysicalExtents").getValue() : null),
                                                  parseNumber(null != colMap.get("StrgUtilization") ? colMap.get("StrgUtilization").getValue() : null)));
    }
    return (retVal.isEmpty() ? null : retVal.iterator().next());
  }
}
