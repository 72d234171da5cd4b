/*
 * Registers the SNMP parameter loaders for a PDU reached through enhanced MIB OIDs, and creates
 * the PduSnmpCommunicator that those loaders query. Single values use SimpleOidParamLoader with a
 * string or integer converter. Combined or derived values use anonymous
 * AbstractEnhancedMibParamLoader subclasses, which batch several OIDs into one sendRequestForInts
 * or sendRequestForStrings call and read the answers by position, so list order and index must
 * stay in step. Per-module and per-phase OIDs come from PduEnhancedOids, built from the numbers in
 * the ModulePhaseNumber context. Raw integer readings become Double values through safeDivideInt
 * with a divisor of 100.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv2.snmp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IfconfigParser;
import oracle.sysman.si.pdu.pojo.fwk.PduCommunicatorFactory;
import oracle.sysman.si.pdu.pojo.fwk.PduDriver;
import oracle.sysman.si.pdu.pojo.fwk.params.ModulePhaseNumber;
import oracle.sysman.si.pdu.pojo.fwk.params.ParamLoadersRegistry;
import oracle.sysman.si.pdu.pojo.fwk.snmp.PduSnmpCommunicator;
import oracle.sysman.si.pdu.pojo.fwk.snmp.PduSnmpExec;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SimpleOidParamLoader;
import oracle.sysman.si.pdu.pojo.impl.PduParamIds;

public class EnhancedMibSnmpCommunicatorFactory implements
    PduCommunicatorFactory<PduSnmpCommunicator> {


	/**
	 * Each register call binds one PduParamIds key to a loader. A SimpleOidParamLoader receives
	 * its OID, this factory class and the converter applied to the SNMP reply.
	 */
	@Override
	public void registerParamLoaders(final ParamLoadersRegistry registry) {
		
		// Properties
		
	    registry.register(PduParamIds.SERIAL_NUMBER,
	        new SimpleOidParamLoader<>("1.3.6.1.4.1.2769.1.4.1.11.0", 
	        		EnhancedMibSnmpCommunicatorFactory.class,
	        		PduSnmpExec.CollectionValueToString.INSTANCE)
	    );
	    registry.register(PduParamIds.MAC_ADDRESS,
	        new SimpleOidParamLoader<>("1.3.6.1.4.1.2769.1.4.1.23.0", 
	        		EnhancedMibSnmpCommunicatorFactory.class,
	        		PduSnmpExec.CollectionValueToString.INSTANCE)
	    );
	    registry.register(PduParamIds.IP_ADDRESS,
	        new SimpleOidParamLoader<>("1.3.6.1.4.1.2769.1.4.3.1.2.0", 
	        		EnhancedMibSnmpCommunicatorFactory.class,
	        		PduSnmpExec.CollectionValueToString.INSTANCE)
	    );
	    registry.register(PduParamIds.IP_MASK,
	        new SimpleOidParamLoader<>("1.3.6.1.4.1.2769.1.4.3.1.3.0", 
	        		EnhancedMibSnmpCommunicatorFactory.class,
	        		PduSnmpExec.CollectionValueToString.INSTANCE)
	    );
	    // The IPv6 loader needs two round trips, because the global address OID depends on the
	    // mode returned by the first request.
	    registry.register(PduParamIds.IP_V6_ADDRESSES,
	        new AbstractEnhancedMibParamLoader<Map<String, String>>() {

						@Override
						public Map<String, String> getParamValue(
								PduSnmpCommunicator communicator,
								ModulePhaseNumber context)
								throws FetchletException {
							// In the first reply, index 0 is the enable flag and index 1 is the
							// mode.
							List<String> oids = new ArrayList<>();
							oids.add("1.3.6.1.4.1.2769.1.4.3.2.1.0");
							oids.add("1.3.6.1.4.1.2769.1.4.3.2.2.0");
							List<Integer> intResult = communicator.getSnmpExec().sendRequestForInts(oids);
							// Collections.emptyMap is immutable, so callers must not add to the
							// result when IPv6 is off.
							if (intResult.get(0).equals(0)) {
								// IPv6 addresses not used
								return Collections.emptyMap();
							}
							// Fill result map with IPv6 addresses
							Map<String, String> result = new TreeMap<>();
							// The global address OID depends on the mode, so it is requested first,
							// followed by the link-local address, and then the result is parsed.
							oids = new ArrayList<>();
							// Only a mode value of 1 selects the manual OID; any other value,
							// including 0, selects the auto OID.
							if (intResult.get(1).equals(1)) {
								// manual mode
								oids.add("1.3.6.1.4.1.2769.1.4.3.2.3.0");
							} else {
								// auto mode
								oids.add("1.3.6.1.4.1.2769.1.4.3.2.6.1.2.2");
							}
							// Added second, so the link-local address is read at index 1 below,
							// and the global address at index 0.
							oids.add("1.3.6.1.4.1.2769.1.4.3.2.6.1.2.1");
							List<String> addresses = communicator.getSnmpExec().sendRequestForStrings(oids);
							extractAddressToResult(addresses, 0, result, IfconfigParser.IPV6Address.Scope.GLOBAL);
							extractAddressToResult(addresses, 1, result, IfconfigParser.IPV6Address.Scope.LINK_LOCAL);
							return result;
						}
	        	
	        	// An address is stored only if it is longer than two characters and does not start
	        	// with "-". Otherwise the scope key is left out, so for example a reply of "-" or
	        	// "::" yields no entry.
	        	private void extractAddressToResult(List<String> addresses, int index, Map<String, String> result, 
	        			IfconfigParser.IPV6Address.Scope scope) {
	        		String addr = addresses.get(index);
	        		if (!addr.isEmpty() && addr.length() > 2 && !addr.startsWith("-")) {
	        			result.put(scope.getValue(), addr);
	        		}
	        	}
	        }
	    );
	    registry.register(PduParamIds.DEVICE_NAME,
	        new SimpleOidParamLoader<>("1.3.6.1.4.1.2769.1.4.1.1.0", 
	        		EnhancedMibSnmpCommunicatorFactory.class,
	        		PduSnmpExec.CollectionValueToString.INSTANCE)
	    );           
	    registry.register(PduParamIds.PART_NUMBER,
	        new SimpleOidParamLoader<>("1.3.6.1.4.1.2769.1.4.1.10.0", 
	        		EnhancedMibSnmpCommunicatorFactory.class,
	        		PduSnmpExec.CollectionValueToString.INSTANCE)
	    );
	    registry.register(PduParamIds.FIRMWARE_VERSION,
	        new SimpleOidParamLoader<>("1.3.6.1.4.1.2769.1.4.1.21.0", 
	        		EnhancedMibSnmpCommunicatorFactory.class,
	        		PduSnmpExec.CollectionValueToString.INSTANCE)
	    );
	    registry.register(PduParamIds.BOOTLOADER_VERSION,
	        new SimpleOidParamLoader<>("1.3.6.1.4.1.2769.1.4.1.22.0", 
	        		EnhancedMibSnmpCommunicatorFactory.class,
	        		PduSnmpExec.CollectionValueToString.INSTANCE)
	    );
	    
	    // Reuses the OID that the NUMBER_OF_PHASES loader sends first as its divisor.
	    registry.register(PduParamIds.NUMBER_OF_MODULES,
	        new SimpleOidParamLoader<>("1.3.6.1.4.1.2769.1.4.5.2.1.0", 
	        		EnhancedMibSnmpCommunicatorFactory.class,
	        		PduSnmpExec.CollectionValueToInteger.INSTANCE)
	    );
	    registry.register(PduParamIds.NUMBER_OF_PHASES,
	        new AbstractEnhancedMibParamLoader<Integer>() {
						@Override
						public Integer getParamValue(PduSnmpCommunicator communicator,
								ModulePhaseNumber context)
								throws FetchletException {
							// Index 0 is the module count and index 1 is the total read from the
							// second OID.
							List<String> oids = Arrays.asList("1.3.6.1.4.1.2769.1.4.5.2.1.0", "1.3.6.1.4.1.2769.1.4.5.3.1.0");
							List<Integer> result = communicator.getSnmpExec().sendRequestForInts(oids);
							// Phases per module are found by integer division, which truncates: 6
							// / 2 gives 3, and 7 / 2 also gives 3. A module count of zero throws
							// ArithmeticException once the values are unboxed.
							return result.get(1) / result.get(0);
						}
	        	
	        }
	    );
	    registry.register(PduParamIds.SNMP_ENABLED,
	        new AbstractEnhancedMibParamLoader<Integer>() {

						@Override
						public Integer getParamValue(PduSnmpCommunicator communicator, ModulePhaseNumber context)
								throws FetchletException {
							Integer result = communicator.getSnmpExec().sendRequestForInt("1.3.6.1.4.1.2769.1.4.2.2.0");
							// Any positive reply maps to 1, and zero or a negative reply maps to
							// 0.
							return result > 0 ? 1 : 0;
						}
	        	
	        });
	    registry.register(PduParamIds.OOB_CURRENT_THRESHOLD,
	        new AbstractEnhancedMibParamLoader<Double>() {

						@Override
						public Double getParamValue(
								PduSnmpCommunicator communicator, ModulePhaseNumber context)
								throws FetchletException {
							// Only the module number is used; the phase number in the context is
							// ignored.
							String oid = PduEnhancedOids.getModuleThresholdOutOfBalanceOid(context.getModuleNumber());
							Integer result = communicator.getSnmpExec().sendRequestForInt(oid);
							return PduSnmpCommunicator.safeDivideInt(result, 100);
						}
	        	
	        });	        
	    
	    // Non-numerical monitoring info
	    
	    registry.register(PduParamIds.MODULE_CURRENT_STATUS,
	        new AbstractEnhancedMibParamLoader<Map<String, Double>>() {

						@Override
						public Map<String, Double> getParamValue(
								PduSnmpCommunicator communicator, ModulePhaseNumber context)
								throws FetchletException {
							// Returns the out-of-balance threshold, which is the same OID as
							// OOB_CURRENT_THRESHOLD, together with the current out-of-balance
							// level, both scaled by 100.
							Map<String, Double> result = new HashMap<>();
							List<String> oids = new ArrayList<>();
							oids.add(PduEnhancedOids.getModuleThresholdOutOfBalanceOid(context.getModuleNumber()));
							oids.add(PduEnhancedOids.getModuleOutOfBalanceOid(context.getModuleNumber()));
							List<Integer> intResult = communicator.getSnmpExec().sendRequestForInts(oids);
							Double outOfBalanceThreshold = PduSnmpCommunicator.safeDivideInt(intResult.get(0), 100);
							Double outOfBalanceAmpLevel = PduSnmpCommunicator.safeDivideInt(intResult.get(1), 100);
							result.put("OOB_CURRENT_THRESHOLD", outOfBalanceThreshold);
							result.put("OOB_CURRENT_STATUS", outOfBalanceAmpLevel);
							return result;
						}
	        	
	        });	  
	    
	    registry.register(PduParamIds.CURRENT_LEVEL_THRESHOLDS,
	        new AbstractEnhancedMibParamLoader<Map<String, Double>>() {

						@Override
						public Map<String, Double> getParamValue(
								PduSnmpCommunicator communicator, ModulePhaseNumber context)
								throws FetchletException {
							Map<String, Double> result = new HashMap<>();
							List<String> oids = new ArrayList<>();
							// All three OIDs use the same module and phase. The positions 0, 1 and
							// 2 map to the info, prewarn and alarm values read below.
							oids.add(PduEnhancedOids.getLineThresholdInfoOid(context.getModuleNumber(), context.getPhaseNumber()));
							oids.add(PduEnhancedOids.getLineThresholdPrewarnOid(context.getModuleNumber(), context.getPhaseNumber()));
							oids.add(PduEnhancedOids.getLineThresholdAlarmOid(context.getModuleNumber(), context.getPhaseNumber()));
							List<Integer> intResult = communicator.getSnmpExec().sendRequestForInts(oids);
							Double thresholdInfo = PduSnmpCommunicator.safeDivideInt(intResult.get(0), 100);
							Double thresholdPrewarn = PduSnmpCommunicator.safeDivideInt(intResult.get(1), 100);
							Double thresholdAlarm = PduSnmpCommunicator.safeDivideInt(intResult.get(2), 100);
							result.put("INFO_LEVEL_THRESHOLD", thresholdInfo);
							result.put("WARN_LEVEL_THRESHOLD", thresholdPrewarn);
							result.put("ALARM_LEVEL_THRESHOLD", thresholdAlarm);
							return result;
						}
	        	
	        });
	    
	    
	    registry.register(PduParamIds.MODULE_PHASE_CURRENT_STATUS,
	        new AbstractEnhancedMibParamLoader<Map<String, Double>>() {

						@Override
						public Map<String, Double> getParamValue(
								PduSnmpCommunicator communicator, ModulePhaseNumber context)
								throws FetchletException {
							Map<String, Double> result = new HashMap<>();
							List<String> oids = new ArrayList<>();
							// Same as CURRENT_LEVEL_THRESHOLDS, except that index 0 is the line
							// current instead of the info threshold. The WARN and ALARM keys match
							// that map.
							oids.add(PduEnhancedOids.getLineCurrentOid(context.getModuleNumber(), context.getPhaseNumber()));
							oids.add(PduEnhancedOids.getLineThresholdPrewarnOid(context.getModuleNumber(), context.getPhaseNumber()));
							oids.add(PduEnhancedOids.getLineThresholdAlarmOid(context.getModuleNumber(), context.getPhaseNumber()));
							List<Integer> intResult = communicator.getSnmpExec().sendRequestForInts(oids);
							Double currentLevel = PduSnmpCommunicator.safeDivideInt(intResult.get(0), 100);
							Double thresholdPrewarn = PduSnmpCommunicator.safeDivideInt(intResult.get(1), 100);
							Double thresholdAlarm = PduSnmpCommunicator.safeDivideInt(intResult.get(2), 100);
							result.put("MODULE_PHASE_CURRENT_STATUS", currentLevel);
							result.put("WARN_LEVEL_THRESHOLD", thresholdPrewarn);
							result.put("ALARM_LEVEL_THRESHOLD", thresholdAlarm);
							return result;
						}
	        	
	        });
	    
	}
	

	/**
	 * A new communicator is built on every call from the given driver; the factory keeps no state.
	 */
	@Override
	public PduSnmpCommunicator createCommunicator(final PduDriver driver) throws FetchletException {
		return new PduSnmpCommunicator(driver);
	}

	@Override
	public Class<PduSnmpCommunicator> getCommunicatorClass() {
		return PduSnmpCommunicator.class;
	}


}
