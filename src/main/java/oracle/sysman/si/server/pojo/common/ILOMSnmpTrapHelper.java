/*
 * Builds the single telemetry alert entry for an ILOM target, made of its host name, an IP address
 * and an ON/OFF status. Status becomes ON only after two steps in order: SNMP is enabled on the
 * service processor, then a trap alert rule pointing at the trap listener is set. Setting the
 * SkipSnmpSubscription property to true skips both steps and keeps the given or default status.
 */
package oracle.sysman.si.server.pojo.common;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.TelemetryAlertConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.snmpmgmt.AbstractSnmpManagement;
import oracle.sysman.si.agent.utils.pojo.snmpmgmt.IlomSnmpManagement;
import oracle.sysman.si.core.os.common.SnmpTrapHelper;

public class ILOMSnmpTrapHelper extends SnmpTrapHelper {
	static Logger logger = LoggerFactory.getLogger(ILOMSnmpTrapHelper.class);

	//telemetry source for ilom target
	private static final String ILOM_TELEMETRY_SOURCE = "ILOM";
	/**
	 * Request property name. Only the value "true", in any case, skips the SNMP steps.
	 */
	public static final String SKIP_SNMP_SUBSCRIPTION = "SkipSnmpSubscription";

	/**
	 * Builds the ILOM telemetry alert configuration, enabling SNMP and the trap
	 * alert rule unless SNMP subscription is skipped.
	 * @param requestEnv
	 * @param status initial status; "OFF" when empty, "ON" once the trap is set
	 */
	public static List<TelemetryAlertConfig> getTelemetryAlertConfig(Properties requestEnv, String status) throws FetchletException {
		List<TelemetryAlertConfig> telemetryList = new ArrayList<TelemetryAlertConfig>();
		String hostName = ILOMSpHelper.getSPHostName(requestEnv);
		String ipAddress =  getIPAddressForTelemetry(requestEnv, hostName);

		// A status passed in as non-empty is kept as given unless both SNMP steps succeed.
		if (status==null || status.isEmpty()){
			status = "OFF";
		}

		IlomSnmpManagement snmpMgmt = new IlomSnmpManagement(requestEnv);
		Boolean skipSNMP = Boolean.valueOf( requestEnv.getProperty(SKIP_SNMP_SUBSCRIPTION, "false") );
		// Short-circuits, so no alert rule is set if SNMP enabling does not succeed.
		if (!skipSNMP && checkAndEnableSNMP(snmpMgmt) && checkAndSetAlert(requestEnv, snmpMgmt)) {
		   status = "ON";
		}

		telemetryList.add(new TelemetryAlertConfig(hostName, ipAddress, ILOM_TELEMETRY_SOURCE, status));
		return telemetryList;
	}
	
	public static String getIPAddressForTelemetry(Properties requestEnv, String hostName)  throws FetchletException {
		String ipAddress = null;
		// On an M-series PDOM the host name is resolved first, and the system ILOM address is used
		// when that gives nothing.
		if (IlomHelper.isMSeriesPDOM(requestEnv) ) {
			if (hostName!=null) {
				ipAddress = SnmpTrapHelper.getIpForHostname(requestEnv, hostName);
			}		
			if (ipAddress==null) {
				ipAddress = IlomHelper.getSystemILOMAddress(requestEnv);
			}
		} else {
			ipAddress = SnmpTrapHelper.getIPAddressForTelemetry(requestEnv, hostName);
		}

		return ipAddress;
	}

	
    /**
     * Either returns true or throws an alertable FetchletException, so a failure to enable SNMP
     * ends the whole config call.
     */
    private static boolean 	checkAndEnableSNMP(IlomSnmpManagement snmpMgmt) throws FetchletException {
    	boolean status = false;
    	try { 
    		snmpMgmt.enableSnmp(false);
    		status = true;
    	} catch (Exception e) {
 		   throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
 				   "Failed to enable Snmp", e.getMessage(), e);    		
    	} 
    	return status;
    }
    
    private static boolean checkAndSetAlert(Properties requestEnv,IlomSnmpManagement snmpMgmt) throws FetchletException { 
		boolean enabled = false;
    	URI trapListenerURI = snmpMgmt.getTrapListenerURI();
    	  		
		// Without a trap listener URI no rule is attempted and false is returned.
		if(null!=trapListenerURI){
			String trapVersion ="2c";
			String trapLevel = ILOMSpHelper.AlertMgmtRulesLevel.CRITICAL.level;
			String snmpVersion = AbstractSnmpManagement.getSnmpVersion(requestEnv);
			// SNMP v3 uses a v3 trap with level "minor". Any other version uses a 2c trap at the
			// critical level.
			if ("v3".equals(snmpVersion)) {
				trapVersion = "v3";
				trapLevel = "minor";
			}			
		   try {
			   int timeout = IlomSnmpManagement.getDefaultTimeoutMillis( requestEnv);
		       enabled = IlomSnmpManagement.enableSnmpTrap( requestEnv, trapListenerURI, trapVersion, trapLevel, timeout );
		   } catch (FetchletException fe){
			 logger.error("Unable to set alertrule",fe);
		   } 
		}
		
		if(!enabled){
			logger.error("Unable to set alertrule as there are no empty rules left");
		}
		return enabled;
    }


}
