/*
 * Supplies static dynamic-property values for a zone target: OS release, OS version, whether the
 * zone is the virtual platform manager, OS access, and the zone name. The release, version and
 * platform-manager lookups first check a bean.dynamic.property.* entry in the request environment.
 * They run a command only when that entry is missing, under an execution context whose validity is
 * extended. getZoneName is the shared resolver: it maps the zone.identifier property, whether a
 * global zone identifier, zone UUID or plain name, to a zone name.
 */
package oracle.sysman.si.virt.pojo.zones.virtualserver;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.sessionmgmt.SessionManagement;
import oracle.sysman.si.core.utils.agent.pojo.executor.ExecUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.SolarisOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneParser;
import oracle.sysman.si.virt.pojo.zones.common.ZoneUtils;

public class VirtualServerZoneProperties
{
	private static final Logger logger = LoggerFactory.getLogger(VirtualServerZoneProperties.class);
	/**
	 * 30 * 60 = 1800, passed to getExtendedValidityExecContext as the validity duration for
	 * command results.
	 */
	private static final Integer DYNAMIC_PROP_COMMANDS_VALIDITY_DURATION = 30 * 60;
	
	/**
	 * Request property read by getZoneName to pick the zone.
	 */
	public static final String KEY_ZONE_ID = "zone.identifier";
	
	/**
	 * Runs SessionManagement.init() once at class load, before any static method here can be
	 * called.
	 */
	static
	{
		SessionManagement.init(); 
	}

	String collectionName = null;
	String collectionTs = null;
	
	public VirtualServerZoneProperties(String collectionName, String collectionTs)
	{
		this.collectionName = collectionName;
		this.collectionTs = collectionTs;
	}


	public static String getOsRelease(Properties requestEnv) throws FetchletException {
        Properties reqEnvLongValidity = null;

        // Only a missing property triggers the OS command; any value already in the request
        // environment is returned unchanged.
        String release = requestEnv.getProperty("bean.dynamic.property.os.release");

        if (release == null) {
            reqEnvLongValidity = ExecUtils.getExtendedValidityExecContext(requestEnv, DYNAMIC_PROP_COMMANDS_VALIDITY_DURATION);
            release=SolarisOperatingSystemUtils.getOsRelease(reqEnvLongValidity);
        }

        return release;
	}
	 
	    
    public static String getOsVersion(Properties requestEnv) throws FetchletException {

        Properties reqEnvLongValidity = null;

        // Same pattern as getOsRelease: a preset property wins, otherwise the version is fetched
        // with the extended-validity context.
        String version = requestEnv.getProperty("bean.dynamic.property.os.version");

        if (version == null) {
            reqEnvLongValidity = ExecUtils.getExtendedValidityExecContext(requestEnv, DYNAMIC_PROP_COMMANDS_VALIDITY_DURATION);
            version=SolarisOperatingSystemUtils.getOsVersion(reqEnvLongValidity);
        }

        return version;
    }
    
	
    public static String getIsVirtualPlatformManager(Properties requestEnv) {

        Properties reqEnvLongValidity = null;

        // A preset property is returned as given. A computed result is the text "true" or "false"
        // from Boolean.toString.
        String result = requestEnv.getProperty("bean.dynamic.property.is.virtual.platform.manager");

        if (result == null) {
            reqEnvLongValidity = ExecUtils.getExtendedValidityExecContext(requestEnv, DYNAMIC_PROP_COMMANDS_VALIDITY_DURATION);
            // Resolves the zone name with the extended context, then asks ZoneParser whether it is
            // the global zone. With no zone.identifier set, the name checked is
            // ZoneParser.getGlobalZoneName().
            result = Boolean.toString(ZoneParser.isGlobalZone(getZoneName(reqEnvLongValidity)));

        }

        return result;
    }
    
    
    public static  String getHasOsAccess(Properties requestEnv) {

        // Always "false", whatever requestEnv holds.
        return Boolean.FALSE.toString();
    }	
	
    public static String getZoneName(Properties requestEnv) {
        String zoneName = requestEnv.getProperty(KEY_ZONE_ID);

        // A missing identifier means the global zone.
        if (zoneName == null) {
            zoneName = ZoneParser.getGlobalZoneName();
        } else {
        	
        	// Map the global zone identifier or a zone UUID to the zone name.
        	try {
	        	Properties reqEnvLongValidity = ExecUtils.getExtendedValidityExecContext(requestEnv, DYNAMIC_PROP_COMMANDS_VALIDITY_DURATION);
	        	if (zoneName.equals(ZoneUtils.getGlobalZoneIdentifier(reqEnvLongValidity))) {
	        		zoneName = ZoneParser.getGlobalZoneName();
	        	} else {
	
	            	// Serves only as a format check: a non-UUID string throws
	            	// IllegalArgumentException, caught below, so a plain zone name comes back
	            	// unchanged.
	            	UUID.fromString(zoneName);
	            	String zoneUUID = zoneName;
	
	            	// Built from the original requestEnv, not the extended context. If no zone's
	            	// UUID matches, the UUID string itself is returned.
	            	ZoneParser zoneParser = new ZoneParser(requestEnv);
		            List<ZoneInfo> zonesList = zoneParser.getZones();
		            if (zonesList != null) {
		                for (ZoneInfo zoneInfo : zonesList) {
		
		                    if (zoneUUID.equals(zoneInfo.getUuid())) {
		                        zoneName = zoneInfo.getName();
		                        break;
		                    }
		                }
		            }
	        	}
        	} catch (IllegalArgumentException e) {
        		// The identifier is not a UUID: return it as is.
        	} catch (FetchletException e) {
        		// Global zone identifier lookup failed: return the identifier as is.
        	}
        	
        }

        return zoneName;
    }
	
}
