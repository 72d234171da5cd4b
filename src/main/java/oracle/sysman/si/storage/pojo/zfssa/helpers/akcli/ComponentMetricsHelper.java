/*
 * Turns hardware component rows for one chassis into inventory, state, disk, summary, CPU and
 * memory records. The rows come from the fetch_chassis_comp_info.js script, run through
 * ZfssaScriptExecutor. Each public query method builds a parameter map holding the chassis id and
 * a component type. It runs executeAKCLICallForComponentType once for each type and reads each
 * returned Row by column name. The chassis id chassis-000 selects ComponentType.ALL_COMPONENTS,
 * and any other id selects DISKSHELF_COMPONENTS. The only state shared across calls is the request
 * environment.
 */
package oracle.sysman.si.storage.pojo.zfssa.helpers.akcli;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentState;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.CpuInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.DiskComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.MemoryInfoConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.StorageConversionUtils;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.agent.utils.pojo.result.Result.Row;
import oracle.sysman.si.storage.pojo.zfssa.common.ComponentType;
import oracle.sysman.si.storage.pojo.zfssa.common.ZfssaScriptExecutor;
import oracle.sysman.si.storage.pojo.zfssa.utils.ZfssaUtils;

public final class ComponentMetricsHelper
{
	private static final String PROP_ID = "id";
  private static final String PROP_TYPE = "type";
  private static final String FALSE = "false";
  private static final String TRUE = "true";
  
  
  private static final String PROP_PRESENT = "present";
  private static final String PROP_SERIAL = "serial";
  private static final String PROP_PART = "part";
  private static final String PROP_MANUFACTURER = "manufacturer";
  private static final String PROP_LABEL = "label";
  private static final String PROP_REVISION = "revision";
  private static final String PROP_MODEL = "model";
  
  private static final String PROP_FAULTED = "faulted";
  private static final String PROP_USE = "use";
  
  private static final String PROP_SIZE = "size";
  private static final String PROP_SPEED = "speed";
  private static final String PROP_CORES = "cores";
  

  private static final String PROP_SERVER_CHASSIS = "chassis-000";
  /**
   * Passed to every script run made by executeAKCLICallForComponentType.
   */
  private final Properties requestEnv;

  public ComponentMetricsHelper(Properties requestEnv) {
    this.requestEnv = requestEnv;
  }

  /**
   * Builds one inventory record for each component row of every type for this chassis. A row is
   * skipped only when present is exactly "false", so a null or other value still yields a record.
   */
  public List<ComponentInfoConfigTargetComponent> getComponentsTgtComps(String chassisId) throws FetchletException {
    Objects.requireNonNull(chassisId, "Chassis ID cannot be null");
    // The same map is reused for each type; the id entry stays and the type entry is overwritten
    // on each loop pass.
    Map<String, Object> map = new HashMap();
    map.put(PROP_ID, chassisId);
    List<ComponentInfoConfigTargetComponent> compInfoCfgList = new ArrayList();
    Set<ComponentType> componentTypes = getComponents(chassisId);
    String componentId, componentSerial, componentPartNumber, componentManufacturer, componentDescription, componentVersion,
    componentModel, physicalClass;
    String componentParentId, physicalParentRelPosExt;
    boolean compIsFRU;
    
    for (ComponentType type : componentTypes) {
      map.put(PROP_TYPE, type.toString());
      Result result = executeAKCLICallForComponentType(map);
      Iterator<Row> iter = result.iterator();
      while (iter.hasNext()) {
    	  Row row = iter.next();
          String present = row.getColumnValue(PROP_PRESENT);
          if (FALSE.equals(present)) {
            continue;
          }
          componentId = row.getColumnValue(PROP_ID);
          // No parent or relative position is known from the script, and every component is
          // reported as a FRU, which is encoded as 1.
          componentParentId = null;
          componentSerial = row.getColumnValue(PROP_SERIAL);
          componentPartNumber = row.getColumnValue(PROP_PART);
          componentManufacturer = row.getColumnValue(PROP_MANUFACTURER);
          componentDescription = row.getColumnValue(PROP_LABEL);
          componentVersion = row.getColumnValue(PROP_REVISION);
          componentModel = row.getColumnValue(PROP_MODEL);
          compIsFRU = Boolean.TRUE;
          // For example, a type whose toString is "disk" gives the physical class "DISK".
          physicalClass = type.toString().toUpperCase();
          physicalParentRelPosExt = null;
          
          ComponentInfoConfigTargetComponent compInfoCfg = new ComponentInfoConfigTargetComponent(
        		  componentId, 
        		  componentParentId, 
        		  componentSerial, 
        		  componentPartNumber, 
        		  componentManufacturer, 
        		  componentDescription, 
        		  componentVersion, 
        		  componentModel, 
        		  Integer.valueOf(compIsFRU? 1 : 0), 
        		  physicalClass, 
        		  null, 
        		  ZfssaUtils.getInternalLocId(componentId), 
        		  physicalParentRelPosExt);
          compInfoCfgList.add(compInfoCfg);
      }
    }
    return compInfoCfgList;
      
  }

  /**
   * Reports a state for every row with a non-empty id, across all component types of the chassis.
   * Unlike getComponentsTgtComps, rows whose present value is "false" are not skipped here.
   */
  public List<ComponentState> getComponentState(String chassisId) throws FetchletException {
	  Objects.requireNonNull(chassisId, "Chassis ID cannot be null");
	  Map<String, Object> map = new HashMap();
	  map.put(PROP_ID, chassisId);
	  List<ComponentState> list = new ArrayList();
	  Set<ComponentType> componentTypes = getComponents(chassisId);
	  String componentId;
	  for (ComponentType type : componentTypes) {
		  String componentState;
		  map.put(PROP_TYPE, type.toString());
		  Result result = executeAKCLICallForComponentType(map);
		  Iterator<Row> iter = result.iterator();
		  while(iter.hasNext()) {
			  Row row = iter.next();
			  componentId = row.getColumnValue(PROP_ID);
			  if ((componentId != null) && !componentId.isEmpty()) {
				  componentState = computeComponentState(row, type);
				  list.add(new ComponentState(componentId, componentState, null));
			  }
		  }
	  }
	  return list;
   }
  
  /**
   * Maps the faulted column to a display state. "true" gives Faulted. "false" gives Healthy or
   * Unavailable, depending on the serial. Any other value, including null, is returned as read.
   * Example: a DISK row with faulted "false" and no serial gives Unavailable, but a non-disk row
   * with the same values gives Healthy.
   */
  private String computeComponentState(Row row, ComponentType type) {
	 String componentState = row.getColumnValue(PROP_FAULTED);
	 if (FALSE.equals(componentState)) {
		 // An empty serial means Unavailable only for disks, while "unavailable" or "unknown"
		 // serials apply to every type; a null serial is treated as empty.
		 String serial = Objects.toString(row.getColumnValue(PROP_SERIAL), "");
		 if ((type.equals(ComponentType.DISK) && serial.isEmpty()) || serial.equalsIgnoreCase("unavailable") || serial.equalsIgnoreCase("unknown")) {
			 componentState = "Unavailable";
		 } else {
			 componentState = "Healthy";
		 }
	 } else if (TRUE.equals(componentState)) {
		 componentState = "Faulted";
	  }
	 return componentState;
   }
  
  /**
   * Queries only the disk type and keeps only rows whose present value is exactly "true". The size
   * is left null when the size column is missing or empty.
   */
  public List<DiskComponentConfig> getDiskComponents(String chassisId) throws FetchletException {
	  Objects.requireNonNull(chassisId, "Chassis ID cannot be null");
	  Map<String,Object> map = new HashMap();
	  map.put(PROP_ID, chassisId);
	  map.put(PROP_TYPE, "disk");
	  List<DiskComponentConfig> diskCompCfgList = new ArrayList();
	  Result result = executeAKCLICallForComponentType(map);
	  Iterator<Row> iter = result.iterator();

	  while (iter.hasNext()) {
		  Row row = iter.next();
		  Number diskCapacityInBytes;
		  String present = row.getColumnValue(PROP_PRESENT);
		  String use = row.getColumnValue(PROP_USE);
		  Number disksize = null;
		  Number diskCapacityInGB = null;
		  if (TRUE.equals(present)) {
			  String diskSize = row.getColumnValue(PROP_SIZE);
			  if ((diskSize != null) && !diskSize.isEmpty()) {
				  // Turns a readable size string into bytes, then into GB. A conversion
				  // ParseException is rethrown as an internal FetchletException, which stops the
				  // whole listing.
				  diskCapacityInBytes = StorageConversionUtils.readableSizeToBytes(diskSize);
				  try {
					  diskCapacityInGB = Double.valueOf(StorageConversionUtils.convertBytesToGB(diskCapacityInBytes.doubleValue()));
				  } catch (ParseException e) {
					  throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Failed to obtain size in Bytes to GB. ", e);
				  }
				  disksize = diskCapacityInGB;
			  }
			  String id = row.getColumnValue(PROP_ID);

			  DiskComponentConfig diskCompCfg = new DiskComponentConfig(id, disksize, use);
			  diskCompCfgList.add(diskCompCfg);
		  }
	}
	  return diskCompCfgList;
  }
  
  
    /**
     * Counts every row of every component type as total and only rows with present "true" as
     * installed. It returns a single summary entry for the chassis, not one entry per type.
     */
    public List<ComponentSummaryConfig> getComponentSummary(String chassisId) throws FetchletException {
	  Objects.requireNonNull(chassisId, "Chassis ID cannot be null");
	  Map<String,Object> map = new HashMap();
	  map.put(PROP_ID, chassisId);
	  List<ComponentSummaryConfig> compSumCfgList = new ArrayList();
	  Result result;
	  int totalComponents = 0;
	  int installedComponents = 0;
	  Set<ComponentType> componentTypes = getComponents(chassisId);
 	  for (ComponentType type : componentTypes) {
 		  map.put(PROP_TYPE, type.toString());
 		  result = executeAKCLICallForComponentType(map);

   		Iterator<Row> iter = result.iterator();
   		while (iter.hasNext()) {
   			Row row = iter.next();
     		totalComponents++;
     		String present = row.getColumnValue(PROP_PRESENT);
     		if (TRUE.equals(present)) {
       		installedComponents++;
      	}
    	}
 	  }
	  
 	  // Uses the same chassis-000 test as getComponents, so the label matches the set of types
 	  // that were counted.
 	  String physicalClass = isServerTarget(chassisId) ? "Controller-Chassis" : "Disk-Shelf";
  
     compSumCfgList.add(new ComponentSummaryConfig(physicalClass, Integer.valueOf(totalComponents), Integer.valueOf(installedComponents)));
     return compSumCfgList;
   }

    /**
     * Builds one CPU record per cpu row. The architecture is always "x64", and the core count
     * fills both count arguments.
     */
    public List<CpuInfoConfig> getCpuInfo(String chassisId) throws FetchletException {
	     Objects.requireNonNull(chassisId, "Chassis ID cannot be null");
	     Map<String,Object> map = new HashMap();
	     map.put(PROP_ID, chassisId);
	     map.put(PROP_TYPE, "cpu");
	     List<CpuInfoConfig> cpuInfoCfgList = new ArrayList();
	     Result result;
    	 Row row;
	     Object componentId;
	     
	     result = executeAKCLICallForComponentType(map);
	     Iterator<Row> iter = result.iterator();
	     while (iter.hasNext()) {
	    	 row = iter.next();
	    	 componentId = row.getColumnValue(PROP_ID);
	    	 String brand = row.getColumnValue(PROP_MODEL);
	    	 String speedInStr = row.getColumnValue(PROP_SPEED);
	    	 double speed = 0.0D;
	    	 if ((speedInStr != null) && !speedInStr.isEmpty()) {
	    		 // Drops the last three characters before parsing. For example, "3.14159abc"
	    		 // becomes 3.14159 and is rounded to 3.142 below. A value with fewer than three
	    		 // characters, or one whose remaining text is not numeric, throws an unchecked
	    		 // exception that is not caught here.
	    		 speed = Double.parseDouble(speedInStr.substring(0, speedInStr.length() - 3));
	    		 // An English locale keeps '.' as the decimal separator, so Double.valueOf can
	    		 // parse the formatted text back. Under a locale that uses ',' the parse would
	    		 // fail.
	    		 NumberFormat df = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.ENGLISH));
	    		 speed = Double.valueOf(df.format(speed)).doubleValue();
	    	 }
	    	 // Defaults to 0 when the cores column is missing or blank. A non-integer value throws
	    	 // NumberFormatException, which is not caught here.
	    	 Number cores = 0;
	    	 String coreStr = row.getColumnValue(PROP_CORES);	    	 
	    	 if ((coreStr != null) && !coreStr.trim().isEmpty()) {
	    		 cores = Integer.parseInt(row.getColumnValue(PROP_CORES));
	    	 }
	    	 CpuInfoConfig cpuInfo = new CpuInfoConfig((String)componentId, "x64", brand, speed, cores, cores);
	    	 cpuInfoCfgList.add(cpuInfo);
 	}
    return cpuInfoCfgList;
  }

    /**
     * Builds one memory record per memory row. Rows are not filtered on present, and a missing or
     * empty size is reported as 0.0 GB instead of null, unlike in getDiskComponents.
     */
    public List<MemoryInfoConfig> getMemoryComponents(String chassisId) throws FetchletException {
	     Objects.requireNonNull(chassisId, "Chassis ID cannot be null");
	     Map<String,Object> map = new HashMap();
	     map.put(PROP_ID, chassisId);
	     map.put(PROP_TYPE, "memory");
	     List<MemoryInfoConfig> memoryInfoCfgList = new ArrayList();
	     Result result = executeAKCLICallForComponentType(map);
	     Iterator<Row> iter = result.iterator();
	     while (iter.hasNext()) {
	    	 Row row = iter.next();
	    	 String componentId = row.getColumnValue(PROP_ID);
	    	 String sizeInStr = row.getColumnValue(PROP_SIZE);
	    	 double size = 0.0D;
	    	 if ((sizeInStr != null) && !sizeInStr.isEmpty()) {
	    		 double sizeInBytes = StorageConversionUtils.readableSizeToBytes(row.getColumnValue(PROP_SIZE));
	    		 try {
	    			 size = StorageConversionUtils.convertBytesToGB(sizeInBytes);
	    		 } catch (ParseException e) {
	    			 throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Failed to obtain size in Bytes to GB. ", e);
	    		 }
	    	 }
	    	 MemoryInfoConfig memoryInfoCfg = new MemoryInfoConfig(componentId, Double.valueOf(size));
	    	 memoryInfoCfgList.add(memoryInfoCfg);
	    }
     return memoryInfoCfgList;
  }
  
    /**
     * Expects params to hold both the id and type entries. It asks the script for the union of
     * columns read by every method in this class, so each caller gets a row shape it can read by
     * name.
     */
    public Result executeAKCLICallForComponentType(Map<String,Object> params) throws FetchletException {
	     ZfssaScriptExecutor chassisCompExec = new ZfssaScriptExecutor();
	     return chassisCompExec.executeScript(requestEnv, "fetch_chassis_comp_info.js", params, Columns.createColumn(PROP_ID), Columns.from(new String[] {
	    		 PROP_PRESENT, 
	    		 PROP_SERIAL, 
	    		 PROP_PART, 
	    		 PROP_LABEL, 
	    		 PROP_REVISION, 
	    		 PROP_MODEL, 
	    		 PROP_MANUFACTURER, 
			      "href", PROP_SIZE, PROP_SPEED, PROP_CORES, PROP_FAULTED, PROP_USE }));
  }

  /**
   * Chooses which component types to query: chassis-000 is treated as the server and gets every
   * type, and any other chassis gets the disk-shelf set.
   */
  private Set<ComponentType> getComponents(String chassisId) {
	     if (isServerTarget(chassisId)) {
	       return ComponentType.ALL_COMPONENTS;
	     }
	     return ComponentType.DISKSHELF_COMPONENTS;
  }

    /**
     * A case-sensitive exact match; an id with different case or extra whitespace counts as a disk
     * shelf.
     */
    private boolean isServerTarget(String chassisId) {
  	  if (chassisId.equals("chassis-000")) {
		     return true;
  	  }
  	  return false;
  }
}
