/*
 * Reads the ILOM targets under a system root once, keeps those whose class mentions Sensor, and
 * turns them into three views: sensor info configs, threshold configs and current status records.
 * All three public methods go through a lazily filled map, keyed by target path and guarded by a
 * lock object, so the first call pays for walking the target tree and later calls reuse it without
 * refreshing. The nested helper and getSensorComponentId apply the same path-trimming rules to
 * each sensor's ipmi_name, class, type and value properties to derive its type, unit, normalized
 * value and component id.
 */
package oracle.sysman.si.server.pojo.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.SensorInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorThresholdInfoConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.common.SensorInfo;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomParser;

public class ILOMSensorHelper {
	static Logger logger = LoggerFactory.getLogger(ILOMSensorHelper.class);
	/**
	 * Holds a copy of the caller's properties, so later changes to the caller's object do not
	 * reach the parser.
	 */
	protected final Properties requestEnv = new Properties();
	protected final String ilomSysRoot;

	/**
	 * Sensor configuration is cached after the first retrieval.
	 */
	private final Object sensorLock;
	/**
	 * Stays null until the first successful load, then holds the filtered sensor targets in the
	 * order the parser returned them.
	 */
	private Map<String, Properties> sensorMap;

	public ILOMSensorHelper(Properties requestEnv) {
		this(requestEnv, "/SYS");
	}

	public ILOMSensorHelper(Properties requestEnv, String ilomSysRoot){
		this.requestEnv.putAll(requestEnv);
		sensorMap =null;
		sensorLock =  new Object();
		// A null or empty root falls back to "/SYS", the same root the one-argument constructor
		// passes.
		this.ilomSysRoot = (null==ilomSysRoot || ilomSysRoot.isEmpty()) ? "/SYS" : ilomSysRoot;
	}

	/**
	 * Get configurable Sensor List
	 */
	public List<SensorInfoConfig> getSensorInfoConfig(Integer timeoutInMs) throws FetchletException {
		Map<String, Properties> sensorMap = getILOMSensorsConfiguration(timeoutInMs);
		List<SensorInfoConfig> retList =  new ArrayList<SensorInfoConfig>();
		for (Map.Entry<String, Properties> ent : sensorMap.entrySet()){
			String sensorId = ent.getKey();
			Properties p = ent.getValue();
			String ipmiName= p.getProperty("ipmi_name");
			// The component id here is the raw ipmi_name, not the path-derived id used for
			// thresholds and status.
			String compId = ipmiName;
			SensorDetailedInfo cuv = SensorDetailedInfo.computeComponentUnitAndValue(sensorId, ipmiName, p.getProperty("class"), p.getProperty("type") , p.getProperty("value") );
			// The type comes from the nested helper, so a FAN sensor with a value is reported as
			// FAN_SPEED.
			SensorInfoConfig sic = new SensorInfoConfig(sensorId, compId, cuv.type.getValue(),
					(null==cuv.unit ? null : cuv.unit.name() ));
			retList.add(sic);
		}
		return retList;
	}

	public List<SensorInfoConfig> getSensorInfoConfig() throws FetchletException {
		return getSensorInfoConfig(null);
	}

	public List<SensorThresholdInfoConfig> getSensorThresholdInfoConfig() throws FetchletException {
		// Uses the default load, so if this is the first call the cache is filled with the 120000
		// ms timeout.
		Map<String, Properties> sensorMap = getILOMSensorsConfiguration();
		List<SensorThresholdInfoConfig> retList =  new ArrayList<SensorThresholdInfoConfig>();
		for (Map.Entry<String, Properties> ent : sensorMap.entrySet()){
			String sensorId = ent.getKey();
			Properties p = ent.getValue();

			// Each threshold is reduced to its first token, so "12.5 Volts" becomes "12.5", while
			// a missing or "N/A" threshold becomes null.
			String lnrThr = getIlomSensorValue(p.getProperty("lower_nonrecov_threshold"));
			String lcrThr = getIlomSensorValue(p.getProperty("lower_critical_threshold"));
			String lncThr = getIlomSensorValue(p.getProperty("lower_noncritical_threshold"));
			String uncThr = getIlomSensorValue(p.getProperty("upper_noncritical_threshold"));
			String ucrThr = getIlomSensorValue(p.getProperty("upper_critical_threshold"));
			String unrThr = getIlomSensorValue(p.getProperty("upper_nonrecov_threshold"));

			// A blank threshold trims to an empty string rather than null, which is why both null
			// and empty are checked.
			if ( (null==lnrThr || lnrThr.isEmpty()) ||
					(null==lcrThr || lcrThr.isEmpty()) ||
					(null==lncThr || lncThr.isEmpty()) ||
					(null==uncThr || uncThr.isEmpty()) ||
					(null==ucrThr || ucrThr.isEmpty()) ||
					(null==unrThr || unrThr.isEmpty()) ){
				continue; // Only sensors with all thresholds set are reported
			}
			
			String compId = getSensorComponentId(sensorId, sensorMap);  
			
			SensorThresholdInfoConfig stic = new SensorThresholdInfoConfig(sensorId, compId , lnrThr, lcrThr, lncThr, uncThr, ucrThr, unrThr);
			retList.add(stic);
		}
		return retList;
	}
	public List<SensorStatus> getSensorStatus() throws FetchletException {
		
		Map<String, Properties> sensorMap = getILOMSensorsConfiguration();
		List<SensorStatus> retList =  new ArrayList<SensorStatus>();

		for (Map.Entry<String, Properties> ent : sensorMap.entrySet()){
			String sensorId = ent.getKey();
			Properties p = ent.getValue();
			// Uses the shared path rules, but unlike the nested helper it applies them even when
			// the sensor has no value.
			String componentId = getSensorComponentId(sensorId, sensorMap);

			String ipmiName= p.getProperty("ipmi_name");
			SensorDetailedInfo cuv = SensorDetailedInfo.computeComponentUnitAndValue(sensorId, ipmiName, p.getProperty("class"), p.getProperty("type") , p.getProperty("value") );
			// As in getSensorInfoConfig, the unit may be null, so its value is only taken when it is set.
			SensorStatus stat = new SensorStatus(sensorId, componentId, p.getProperty("alarm_status") ,(null==cuv.unit ? null : cuv.unit.getValue()) ,cuv.getNumericValue(),cuv.value );
			retList.add(stat);
		}
		return retList;
	}

	/**
	 * Derives the component id of a sensor from its IPMI name, type and path.
	 */
	private String getSensorComponentId(String sensorId, Map<String, Properties> sensorMap) {
		// Starts from ipmi_name and is overridden by the type-based rules below, so a null
		// ipmi_name gives a null id only when no rule matches.
		String compId;
		Properties props = sensorMap.get(sensorId);
		String ipmiName = props.getProperty("ipmi_name");
		compId = ipmiName;
		if (null!=ipmiName){
			if ("MB/T_B0".equals(ipmiName)){
				compId = "BridgePort[Bridge-0]";
			} else if ("MB/T_B1".equals(ipmiName)){
				compId = "BridgePort[Bridge-1]";
			}
		}

		SensorInfo.Type sensorType = SensorInfo.Type.UNKNOWN;
		String _sensorType = props.getProperty("type");
		if (null!=_sensorType){
			sensorType = SensorInfo.Type.getType(_sensorType);
	    }
		// For example, a VOLTAGE sensor "/SYS/MB/V_+3V3" yields "/SYS/MB", the path of its parent
		// target.
		if (SensorInfo.Type.VOLTAGE.equals(sensorType) 
				|| SensorInfo.Type.POWER_UNIT.equals(sensorType) 
				|| SensorInfo.Type.CURRENT.equals(sensorType) ){
			int lastSlash = sensorId.lastIndexOf('/');
			if (-1!=lastSlash){
				compId = sensorId.substring(0, lastSlash);
			}
		} else if (SensorInfo.Type.FAN.equals(sensorType) ) {
			int lastSlash = sensorId.lastIndexOf('/');
			if (-1!=lastSlash){
				compId = sensorId.substring(0, lastSlash);
			}
		} else if ( SensorInfo.Type.ENTITY_PRESENCE.equals(sensorType) 
				  || SensorInfo.Type.OEM.equals(sensorType) 
				  || SensorInfo.Type.SLOT_CONNECTOR.equals(sensorType) 
				  || SensorInfo.Type.POWER_SUPPLY.equals(sensorType) 
				  || SensorInfo.Type.POWER_CONSUMPTION.equals(sensorType) 
				  || SensorInfo.Type.PHYSICAL_SECURITY.equals(sensorType)
				  || SensorInfo.Type.INDICATOR.equals(sensorType) 
				) {
					// Suffixes are tested in this order, so "/SYS/PS_REDUN" loses six characters
					// and gives "/SYS/PS". If no suffix matches, the id falls back to the parent
					// path.
					if (sensorId.endsWith("OK")) {
						compId=sensorId.substring(0,sensorId.length()-2);
					} else if (sensorId.endsWith("_ATTN") || sensorId.endsWith("_STAT")) {
						compId=sensorId.substring(0,sensorId.length()-5);						
					} else if (sensorId.endsWith("_REDUN")) {
						compId=sensorId.substring(0,sensorId.length()-6);
					} else if (sensorId.endsWith("_STATUS")) {
						compId=sensorId.substring(0,sensorId.length()-7);						
					} else {
						int lastSlash = sensorId.lastIndexOf('/');
						if (-1!=lastSlash){
							compId = sensorId.substring(0, lastSlash);
						}
					}
		}
		return compId;
	}

	private Map<String, Properties> getILOMSensorsConfiguration(Integer timeoutInMs) throws FetchletException {
		synchronized(sensorLock){
			// The null check is made under the lock, so concurrent first callers trigger only one
			// walk of the target tree.
			if (null==sensorMap){
				// A null, zero or negative timeout selects the 120000 ms default. A timeout passed
				// once the cache is filled has no effect.
				if (null==timeoutInMs || timeoutInMs.intValue()<=0){
					sensorMap = _getILOMSensorsConfiguration();
				} else {
					sensorMap = _getILOMSensorsConfiguration(timeoutInMs.intValue());
				}
			}
		}
		return sensorMap;
	}

	private Map<String, Properties> getILOMSensorsConfiguration() throws FetchletException {
		synchronized(sensorLock){
			if (null==sensorMap){
				sensorMap = _getILOMSensorsConfiguration();
			}
		}
		return sensorMap;
	}

	private Map<String, Properties> _getILOMSensorsConfiguration() throws FetchletException {
		return _getILOMSensorsConfiguration(120000);
	}
	
	private Map<String, Properties> _getILOMSensorsConfiguration(int timeoutInMs) throws FetchletException {
		// Each load creates a fresh parser over the copied request properties.
		IlomParser parser = new IlomParser(requestEnv, true);
		Map<String,IlomParser.Target> sensorTargets = parser.getAllTargets(ilomSysRoot, timeoutInMs);
		Map<String, Properties> retMap = new LinkedHashMap<String, Properties>();
		for(Map.Entry<String, IlomParser.Target> se : sensorTargets.entrySet()) {
			IlomParser.Target t = se.getValue();
			String cls = t.props.get("class");
			// Targets with no class property are dropped along with non-sensor targets.
			if (null!=cls && cls.contains("Sensor")){
				Properties p = new Properties();
				// Copies the target's properties, so callers do not touch the parser's own map.
				for (Map.Entry<String, String> ent : t.props.entrySet()){
					p.put(ent.getKey(), ent.getValue() );
				}
				retMap.put(se.getKey(), p);
			}
		}
		return retMap;
	}
	private static String getIlomSensorValue(String value){
		// Returns null for a missing, empty or "N/A" input. A blank input passes this check and
		// comes back as an empty string after the trim.
		if (null==value || value.isEmpty() || "N/A".equalsIgnoreCase(value)){ return null;}
	  	 value = value.trim();
	  	 int space = value.indexOf(" ");
	  	 if (-1 != space){
	  		 value = value.substring(0, space); // Take only first token for ILOM properties
	  	 }
	  	 return value;
	}

	/**
	 * Bundles the type, unit and value derived from one sensor's raw properties for the config and
	 * status builders.
	 */
	private static class SensorDetailedInfo {
		private final String componentId;
		private final SensorInfo.Type type;
		private final SensorInfo.Units unit;
		private final String value;

		private SensorDetailedInfo(String compId, SensorInfo.Type type, SensorInfo.Units unit, String value){
			this.componentId = compId;
			this.type = type;
			this.unit = unit;
			this.value = value;
		}

		/**
		 * Units and the component id are set only when the value is non-empty. Otherwise the
		 * result keeps UNKNOWN_UNITS, the ipmi_name-based id and the parsed type unchanged.
		 */
		private static SensorDetailedInfo computeComponentUnitAndValue(String sensorId, String ipmiName, String sensorClass, String _sensorType, String value ) {
			String compId = ipmiName;
			if (null!=ipmiName){
				if ("MB/T_B0".equals(ipmiName)){
					compId = "BridgePort[Bridge-0]";
				} else if ("MB/T_B1".equals(ipmiName)){
					compId = "BridgePort[Bridge-1]";
				}
			}
			SensorInfo.Type sensorType = SensorInfo.Type.UNKNOWN;
			if (null!=_sensorType){
				sensorType = SensorInfo.Type.getType(_sensorType);
		    }
			SensorInfo.Units units = SensorInfo.Units.UNKNOWN_UNITS;
			if (null!=value && !value.isEmpty()){
			  	if (SensorInfo.Type.TEMPERATURE.equals(sensorType)){
					// Any temperature value that does not contain "degree C" is taken as
					// Fahrenheit.
					if (value.contains("degree C")){
			      	   units = SensorInfo.Units.DEGREES_C;
					} else {
					   units = SensorInfo.Units.DEGREES_F;	
					}
				} else if (SensorInfo.Type.VOLTAGE.equals(sensorType)){
						units = SensorInfo.Units.VOLTS;
						int lastSlash = sensorId.lastIndexOf('/');
						if (-1!=lastSlash){
							compId = sensorId.substring(0, lastSlash);
						}
				} else if (SensorInfo.Type.POWER_UNIT.equals(sensorType)){
					units = SensorInfo.Units.WATTS;
					int lastSlash = sensorId.lastIndexOf('/');
					if (-1!=lastSlash){
						compId = sensorId.substring(0, lastSlash);
					}
				} else if (SensorInfo.Type.CURRENT.equals(sensorType)){
					units = SensorInfo.Units.AMPS;
					int lastSlash = sensorId.lastIndexOf('/');
					if (-1!=lastSlash){
						compId = sensorId.substring(0, lastSlash);
					}
				} else if (SensorInfo.Type.FAN.equals(sensorType)) {
					// FAN is reported as FAN_SPEED with RPM units, so the returned type can differ
					// from the target's own type.
					sensorType = SensorInfo.Type.FAN_SPEED;
					units = SensorInfo.Units.RPM;
					int lastSlash = sensorId.lastIndexOf('/');
					if (-1!=lastSlash){
						compId = sensorId.substring(0, lastSlash);
					}
				} else if ( SensorInfo.Type.ENTITY_PRESENCE.equals(sensorType) 
						  || SensorInfo.Type.OEM.equals(sensorType) 
						  || SensorInfo.Type.SLOT_CONNECTOR.equals(sensorType) 
						  || SensorInfo.Type.POWER_SUPPLY.equals(sensorType) 
						  || SensorInfo.Type.POWER_CONSUMPTION.equals(sensorType) 
						  || SensorInfo.Type.PHYSICAL_SECURITY.equals(sensorType)
						  || SensorInfo.Type.INDICATOR.equals(sensorType) 
						) {
							// Discrete types start with no unit and keep it only for entity
							// presence, OEM or the "Discrete Sensor" class. Callers therefore have
							// to handle a null unit.
							units = null;							
							if (SensorInfo.Type.ENTITY_PRESENCE.equals(sensorType)){							
									units = SensorInfo.Units.ENTITY_PRESENCE;
							} else if (SensorInfo.Type.OEM.equals(sensorType)) { 
									units = SensorInfo.Units.CONDITION_ASSERTED;								
							} else if ("Discrete Sensor".equals(sensorClass)) {
								    units = SensorInfo.Units.CONDITION_ASSERTED;
							}
							if (sensorId.endsWith("OK")) {
								compId=sensorId.substring(0,sensorId.length()-2);
							} else if (sensorId.endsWith("_ATTN") || sensorId.endsWith("_STAT")) {
								compId=sensorId.substring(0,sensorId.length()-5);						
							} else if (sensorId.endsWith("_REDUN")) {
								compId=sensorId.substring(0,sensorId.length()-6);
							} else if (sensorId.endsWith("_STATUS")) {
								compId=sensorId.substring(0,sensorId.length()-7);						
							} else {
								int lastSlash = sensorId.lastIndexOf('/');
								if (-1!=lastSlash){
									compId = sensorId.substring(0, lastSlash);
								}
							}
			 }
				 
			  // Only unit-bearing, non-discrete readings are cut to their first token, so "45.000
			  // degree C" becomes "45.000". Discrete text such as a state name is kept whole.
			  if (null!=units && !SensorInfo.Type.ENTITY_PRESENCE.equals(sensorType)
					  		  && !SensorInfo.Type.OEM.equals(sensorType) 
					          && !SensorInfo.Type.SLOT_CONNECTOR.equals(sensorType) 
					          && !SensorInfo.Type.POWER_SUPPLY.equals(sensorType) 
							  && !SensorInfo.Type.POWER_CONSUMPTION.equals(sensorType) 
							  && !SensorInfo.Type.PHYSICAL_SECURITY.equals(sensorType)
							  && !SensorInfo.Type.INDICATOR.equals(sensorType) 
					  ){
				  value = getIlomSensorValue(value);
			  }
			}
			return new SensorDetailedInfo(compId,  sensorType, units, value );
		}

		/**
		 * Parses the value as a double. A null or non-numeric value falls to the catch, where an
		 * exact "Asserted" or "Present", in any case, gives 1 and anything else, such as
		 * "Deasserted", gives 0.
		 */
		public Number getNumericValue(){
		 try {
			 Double valnum =  Double.parseDouble(value);
			return valnum;
		 } catch (Exception e){
			 if ("Asserted".equalsIgnoreCase(value) || "Present".equalsIgnoreCase(value)){
			    return 1;
			 } else {
				 return 0;
			 }
		 }
		}
	}

}
