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
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentFaults;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentPowerSupplyConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentState;
import oracle.sysman.emInternalSDK.si.target.metrics.CpuInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.DiskComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.MemoryInfoConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.MSHardDiskFaults;

/**
 * Hardware Component
 */
@Entity
@NamedQueries (
   { 
     // The trailing underscore in the pattern means only subtypes of "oracle_si_hw_component"
     // match, not the bare component type.
     @NamedQuery(name=HwComponent.NAMED_QUERY_FINDALL, query="select o from ManageableEntity o where o.entityType like 'oracle_si_hw_component_%'")
   }
)
@XmlAccessorType(XmlAccessType.PROPERTY)
public class HwComponent extends ManageableEntity
{
   private static final long   serialVersionUID  = 0L;

   /** Component Type for HwComponent */
   public static final String  COMPONENT_TYPE    = "oracle_si_hw_component";
   // The @NamedQuery annotation uses this constant as its name, so both change together.
   public static final String  NAMED_QUERY_FINDALL = "HwComponent.findAll";

   // Default constructor
   protected HwComponent()
   {
      // Do Nothing
   }

   /**
    * Retrieves config metric for ComponentInfoConfigTargetComponent of this target component
    * @return <b>ComponentInfoConfigTargetComponent</b> ComponentInfoConfigTargetComponent config metrics on this target component
    */
   public ComponentInfoConfigTargetComponent getComponentInfoConfigTargetComponent()
   {
      // Config rows are matched on getComponentId against this entity's name; the same key is used
      // by every config getter in this class.
      List<ComponentInfoConfigTargetComponent> l = getTCconfigMetricByTypeAndInstance( ComponentInfoConfigTargetComponent.class, "getComponentInfoConfigTargetComponentList", "getComponentId", this.getEntityName());
      // Returns the first matching row, or null when none match.
      return  l.isEmpty() ?  null : l.iterator().next();
   }

   /**
    * Retrieves performance metric for ComponentState of this target component
    * @return <b>ComponentState</b> ComponentState performance metrics on this target component
    */ 
   public ComponentState getComponentState()
   {
      ComponentState entry;
      List<ComponentState> retVal = new ArrayList<ComponentState>();
      List<Map<String, GcMetricLatest>> entityMetricLatestList = this.getPerformanceMetricMap("ComponentState", this.entityMetricLatestList); 
      for (Map<String, GcMetricLatest> colMap: entityMetricLatestList)
      {
        // Empty rows are skipped so the sample lookup below cannot fail on an empty map.
        if (colMap.isEmpty()) continue;
        GcMetricLatest sampleCol = colMap.values().iterator().next(); 
        entry = new ComponentState(this.getEntityName(), 
        (null!=colMap.get("ComponentState")?colMap.get("ComponentState").getValue():null),
        (null!=colMap.get("ErrorDetail")?colMap.get("ErrorDetail").getValue():null)
        );
        retVal.add(entry);
      }
      // Only the first non-empty row becomes the result; later rows are built and discarded.
      return  retVal.isEmpty() ?  null : retVal.iterator().next();
   }

   /**
    * Retrieves performance metric for ComponentFaults of this target component
    * @return <b>ComponentFaults</b> ComponentFaults performance metrics on this target component
    */ 
   public ComponentFaults getComponentFaults()
   {
      ComponentFaults entry;
      List<ComponentFaults> retVal = new ArrayList<ComponentFaults>();
      List<Map<String, GcMetricLatest>> entityMetricLatestList = this.getPerformanceMetricMap("ComponentFaults", this.entityMetricLatestList); 
      for (Map<String, GcMetricLatest> colMap: entityMetricLatestList)
      {
        if (colMap.isEmpty()) continue;
        GcMetricLatest sampleCol = colMap.values().iterator().next(); 
        // Unlike the other metric rows, the entity name is the second constructor argument here,
        // after the problem UUID; the argument order must follow the ComponentFaults constructor.
        entry = new ComponentFaults(
        (null!=colMap.get("OpenProblemUUID")?colMap.get("OpenProblemUUID").getValue():null),
        this.getEntityName(), 
        (null!=colMap.get("ComponentName")?colMap.get("ComponentName").getValue():null),
        (null!=colMap.get("ProblemOccurrenceTime")?colMap.get("ProblemOccurrenceTime").getValue():null),
        (null!=colMap.get("ComponentSubsystem")?colMap.get("ComponentSubsystem").getValue():null),
        (null!=colMap.get("OpenProblemDescription")?colMap.get("OpenProblemDescription").getValue():null),
        parseNumber(null!=colMap.get("OpenProblemProbability")?colMap.get("OpenProblemProbability").getValue():null),
        (null!=colMap.get("ComponentPartNumber")?colMap.get("ComponentPartNumber").getValue():null),
        (null!=colMap.get("ComponentSerialNumber")?colMap.get("ComponentSerialNumber").getValue():null),
        (null!=colMap.get("OpenProblemRefDoc")?colMap.get("OpenProblemRefDoc").getValue():null),
        parseNumber(null!=colMap.get("OpenProblemStatus")?colMap.get("OpenProblemStatus").getValue():null)
        );
        retVal.add(entry);
      }
      // Where a component has several open faults, only the first row is returned; null means no
      // fault row was collected.
      return  retVal.isEmpty() ?  null : retVal.iterator().next();
   }

   /**
    * Retrieves config metric for ComponentPowerSupplyConfig of this target component
    * @return <b>ComponentPowerSupplyConfig</b> ComponentPowerSupplyConfig config metrics on this target component
    */
   public ComponentPowerSupplyConfig getComponentPowerSupplyConfig()
   {
      List<ComponentPowerSupplyConfig> l = getTCconfigMetricByTypeAndInstance( ComponentPowerSupplyConfig.class, "getComponentPowerSupplyConfigList", "getComponentId", this.getEntityName());
      return  l.isEmpty() ?  null : l.iterator().next();
   }

   /**
    * Retrieves config metric for DiskComponentConfig of this target component
    * @return <b>DiskComponentConfig</b> DiskComponentConfig config metrics on this target component
    */
   public DiskComponentConfig getDiskComponentConfig()
   {
      // Disk, CPU and memory configs are all matched on getComponentId, so one entity name selects
      // one row per config type.
      List<DiskComponentConfig> l = getTCconfigMetricByTypeAndInstance( DiskComponentConfig.class, "getDiskComponentConfigList", "getComponentId", this.getEntityName());
      return  l.isEmpty() ?  null : l.iterator().next();
   }

   /**
    * Retrieves config metric for CpuInfoConfig of this target component
    * @return <b>CpuInfoConfig</b> CpuInfoConfig config metrics on this target component
    */
   public CpuInfoConfig getCpuInfoConfig()
   {
      List<CpuInfoConfig> l = getTCconfigMetricByTypeAndInstance( CpuInfoConfig.class, "getCpuInfoConfigList", "getComponentId", this.getEntityName());
      return  l.isEmpty() ?  null : l.iterator().next();
   }

   /**
    * Retrieves config metric for MemoryInfoConfig of this target component
    * @return <b>MemoryInfoConfig</b> MemoryInfoConfig config metrics on this target component
    */
   public MemoryInfoConfig getMemoryInfoConfig()
   {
      List<MemoryInfoConfig> l = getTCconfigMetricByTypeAndInstance( MemoryInfoConfig.class, "getMemoryInfoConfigList", "getComponentId", this.getEntityName());
      return  l.isEmpty() ?  null : l.iterator().next();
   }

   /**
    * Retrieves performance metric for MSHardDiskFaults of this target component
    * @return <b>MSHardDiskFaults</b> MSHardDiskFaults performance metrics on this target component
    */ 
   public MSHardDiskFaults getMSHardDiskFaults()
   {
      MSHardDiskFaults entry;
      List<MSHardDiskFaults> retVal = new ArrayList<MSHardDiskFaults>();
      List<Map<String, GcMetricLatest>> entityMetricLatestList = this.getPerformanceMetricMap("MSHardDiskFaults", this.entityMetricLatestList); 
      for (Map<String, GcMetricLatest> colMap: entityMetricLatestList)
      {
        if (colMap.isEmpty()) continue;
        GcMetricLatest sampleCol = colMap.values().iterator().next(); 
        // HDStatus is parsed as a number, while HDFailureStatus is kept as text.
        entry = new MSHardDiskFaults(this.getEntityName(), 
        (null!=colMap.get("HDComponentName")?colMap.get("HDComponentName").getValue():null),
        (null!=colMap.get("HDMakeModel")?colMap.get("HDMakeModel").getValue():null),
        parseNumber(null!=colMap.get("HDStatus")?colMap.get("HDStatus").getValue():null),
        (null!=colMap.get("HDFailureStatus")?colMap.get("HDFailureStatus").getValue():null)
        );
        retVal.add(entry);
      }
      // Returns the first non-empty row, or null when none exists.
      return  retVal.isEmpty() ?  null : retVal.iterator().next();
   }

}
