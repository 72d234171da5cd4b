package oracle.sysman.si.core.os.impl;

import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.common.AgentTargetUtils;
import oracle.sysman.si.core.os.common.SnmpTrapHelper;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.osutils.LinuxOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.SolarisOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.VirtInfoParser;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneParser;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResultException;

/**
 * All property getters are static and take everything from requestEnv, so they keep no
 * per-instance state.
 */
public class OsDynamicProperties {

    /**
     * Shared by every static method and by the constructor.
     */
    static Logger logger = LoggerFactory.getLogger(OsDynamicProperties.class);
    /**
     * getOsName returns this on any failure, so callers that switch on "SunOS" or "Linux" take
     * their default or else branch for it.
     */
    public static final String UNSUPPORTED  = "UNSUPPORTED";
    public static final String KEY_DISPATCH_URL = "dispatch.url";
    /**
     * Placeholder returned for temporary targets and when a name, hostname or UUID cannot be
     * resolved.
     */
    public static final String EMPTY_DYNAMIC_PROPERTY = "<unknown>";
    /**
     * These four values are the only results of getOsVirtualServer unless a precomputed property
     * overrides them.
     */
    public static final String VIRTUAL_SERVER_ZONE = "ZONE";
    public static final String VIRTUAL_SERVER_LDOM = "LDOM";
    public static final String VIRTUAL_SERVER_DOMU = "DOMU";
    public static final String NOT_A_VIRTUAL_SERVER = "NO";

    // Minimum version requirements for virtual platform modelization
    private static final int LDOMS_SOLARIS_MAJOR_VERSION = 11;
    /**
     * Passed with the major version 11 to isEqualOrAboveSolarisVersion in
     * checkLDomsControlDomainRequirements, giving a minimum of 11.1.
     */
    private static final int LDOMS_SOLARIS_MINOR_VERSION = 1;
    private static final int GLOBAL_ZONE_SOLARIS_MAJOR_VERSION = 10;
    /**
     * The pair (10, 11) is the minimum that getOsVirtualPlatformZone requires before it reports a
     * global zone as a virtual platform.
     */
    private static final int GLOBAL_ZONE_SOLARIS_MINOR_VERSION = 11;
    /**
     * Together with the minor version this gives the LDoms manager minimum of 3.1.
     */
    private static final int LDOMS_MANAGER_MAJOR_VERSION = 3;
    private static final int LDOMS_MANAGER_MINOR_VERSION = 1;

    String collectionName = null;
    String collectionTs = null;

    /**
     * Stores the collection details, then reflectively loads SessionManagement through the thread
     * context class loader and calls its static no-argument init. Any exception, such as a missing
     * class, a missing method or a failed invocation, is only logged at debug level, so
     * construction never fails for that reason.
     */
    public OsDynamicProperties(String collectionName,
                               String collectionTs) {
        this.collectionName = collectionName;
        this.collectionTs = collectionTs;
        try {
            Class<?> c =
                Class.forName("oracle.sysman.si.agent.utils.pojo.sessionmgmt.SessionManagement", true,
                              Thread.currentThread().getContextClassLoader());
            // A null parameter-type array selects the no-argument overload, and the null target in
            // invoke works because init is called as a static method.
            Method initMethod = c.getDeclaredMethod("init", (Class<?>[])null);
            initMethod.invoke(null, (Object[])null);
        } catch (Exception e) {
            logger.debug("Remote Session Management Initialization skipped");
        }
    }

    private static void validateDispatchUrl(String osName, Properties requestEnv) throws FetchletException {
    
        if (osName == null) {
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                        "Null os name specified");
        } else if (requestEnv == null) {
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                        "Null request env specified");
        } else {
            String dispatchUrl = requestEnv.getProperty(KEY_DISPATCH_URL);

            if (dispatchUrl == null) {
                throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                            "No dispatch url found in request env");
            } else {
                String scheme = null;
                try {
                    URI uri = new URI(dispatchUrl);
                    scheme = uri.getScheme();
                } catch (URISyntaxException use) {
                    throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                                "Invalid dispatch url: " + dispatchUrl, use);
                }
                // The first branch rejects unknown schemes. The second branch restricts the ssh
                // variants by OS. A local scheme falls through both and returns normally.
                if (!scheme.equals("ssh") && !scheme.equals("sudo-ssh") && !scheme.equals("local")) {
                    throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                                "Unsupported dispatch url scheme: " +
                                                scheme);
                } else if (scheme.equals("ssh") || scheme.equals("sudo-ssh")) {
                    if (osName.equals("SunOS") || osName.equals("Linux")) {
                        return;
                    } else {
                        throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                                    "Unsupported dispatch url scheme " +
                                                    scheme + " for os " + osName);
                    }
                }
            }
        }
    
    }

    /**
     * Takes the precomputed name or asks UnixOperatingSystemUtils, and always runs
     * validateDispatchUrl, even when the name was precomputed. Every Exception, including a failed
     * validation or a null requestEnv, is logged and turned into UNSUPPORTED. So it never returns
     * null, and callers can switch on the result directly.
     */
    public static String getOsName(Properties requestEnv) throws FetchletException {
        try {
            String name = requestEnv.getProperty("bean.dynamic.property.os.name");
            if (name == null)
                name = UnixOperatingSystemUtils.getOsName(requestEnv);
            validateDispatchUrl(name,
                                requestEnv);
            return name;
        } catch (Exception e) {
            logger.error("Failed to get OS name",
                         e);
            return UNSUPPORTED;
        }
    }

    /**
     * Dispatches to the Solaris or Linux release lookup. For any other OS name, including
     * UNSUPPORTED, it returns UNSUPPORTED rather than null. Reading the property first means a
     * null requestEnv fails here with a NullPointerException.
     */
    public static String getOsRelease(Properties requestEnv) throws FetchletException {
        String release = requestEnv.getProperty("bean.dynamic.property.os.release");

        if (release == null) {
            String osName = getOsName(requestEnv);
            if (osName.equals("SunOS")) {
                release = SolarisOperatingSystemUtils.getOsRelease(requestEnv);
            } else if (osName.equals("Linux")) {
                release = LinuxOperatingSystemUtils.getOsRelease(requestEnv);

            } else {
                return UNSUPPORTED;
            }
        }
        return release;
    }

    /**
     * Same lookup pattern as getOsRelease, but for the OS version.
     */
    public static String getOsVersion(Properties requestEnv) throws FetchletException {
        String version = requestEnv.getProperty("bean.dynamic.property.os.version");

        if (version == null) {
            String osName = getOsName(requestEnv);
            if (osName.equals("SunOS")) {
                version = SolarisOperatingSystemUtils.getOsVersion(requestEnv);
            } else if (osName.equals("Linux")) {
                version = LinuxOperatingSystemUtils.getOsVersion(requestEnv);

            } else {
                return UNSUPPORTED;
            }
        }
        return version;
    }

    /**
     * Returns "true" only for a SunOS host that is not release 5.10, whose virtinfo reports the
     * LDoms domain type together with the control-domain role, and which passes
     * checkLDomsControlDomainRequirements. Every other case gives "false".
     */
    public static String getOsVirtualPlatformLdom(Properties requestEnv) throws FetchletException {

        String virtLdom = requestEnv.getProperty("bean.dynamic.property.os.virtual.platform.ldom");
        if (virtLdom == null) {
            boolean isLdomControlDomain = false;
            if("SunOS".equals(getOsName(requestEnv))) {
                if("5.10".equals(getOsRelease(requestEnv))) {
                    logger.info("No modelization of ldoms virtual platform on Solaris 10");
                } else {
                    // Let's find if current OS is a LDoms Control Domain
                    try {
                        final VirtInfoParser.VirtInfo virtInfo = new VirtInfoParser(requestEnv).parseLDomVirtInfo();
                        isLdomControlDomain = (virtInfo.isLDomsVirtualizationDomainType() && virtInfo.isControlDomain());
                    } catch(FetchletException e) {
                        // A failed virtinfo command just leaves the flag false. Any other
                        // FetchletException aborts the whole property.
                        if( !(e.getCause() instanceof CommandResultException )) {
                            throw e;
                        }
                        logger.info("Could not get virtualization info");
                    }
                    // At this stage, let's see if this Control Domain server verify all required conditions
                    if (isLdomControlDomain) {
                        // The requirement checks run only for a confirmed control domain, which
                        // avoids running ldm-related commands on other hosts.
                        isLdomControlDomain = checkLDomsControlDomainRequirements(requestEnv);            
                    }
                }
            }
            // Boolean.toString gives exactly "true" or "false". Non-SunOS hosts and Solaris 10
            // reach this line with false.
            virtLdom = Boolean.toString(isLdomControlDomain);
        }
        return virtLdom;
    }

    /**
     * Reports "true" for a Solaris global zone that meets the 10/11 version minimum. A failed zone
     * command counts as not global, and any OS other than SunOS gives "false".
     */
    public static String getOsVirtualPlatformZone(Properties requestEnv) throws FetchletException {

        String globalZone = requestEnv.getProperty("bean.dynamic.property.os.virtual.platform.zone");
        if (globalZone == null) {
            String osName = getOsName(requestEnv);
            switch (osName) {
            case "SunOS":
                boolean isGlobalDomain = false;
                try {
                    // check if this server is global domain
                    ZoneParser zoneParser = new ZoneParser(requestEnv);
                    isGlobalDomain = zoneParser.isGlobalZone();
                } catch (FetchletException e) {
                    if (!(e.getCause() instanceof CommandResultException)) {
                        throw e;
                    }
                    logger.info("Could not check if current system is a global zone");
                }
                // The version check runs only for global zones. For example, a global zone below
                // the (10, 11) minimum ends up "false", with an info log.
                if (isGlobalDomain) {
                    isGlobalDomain = SolarisOperatingSystemUtils.isEqualOrAboveSolarisVersion(requestEnv,
                                                                                              GLOBAL_ZONE_SOLARIS_MAJOR_VERSION,
                                                                                              GLOBAL_ZONE_SOLARIS_MINOR_VERSION);

                    if (!isGlobalDomain) {
                        logger.info("No modelization of zones virtual platform on this Solaris release");
                    }
                }
                globalZone = Boolean.toString(isGlobalDomain);
                break;
            default:
                globalZone = Boolean.FALSE.toString();
            }

        }
        return globalZone;
    }

    /**
     * Classifies the host in this order on SunOS: a non-global zone gives ZONE, a kernel zone
     * gives ZONE, an LDoms guest (not the control domain) gives LDOM, and anything else gives NO.
     * Exceptions from isGlobalZone are not caught here. Every other OS name goes to the Xen probe.
     */
    public static String getOsVirtualServer(Properties requestEnv) throws FetchletException {

        String virtualServerType = null;

        virtualServerType = requestEnv.getProperty("bean.dynamic.property.os.virtual.server");
        if (virtualServerType == null) {
            virtualServerType = NOT_A_VIRTUAL_SERVER;

            if("SunOS".equals(getOsName(requestEnv))) {
                 ZoneParser zoneParser  = new ZoneParser(requestEnv);

                 if (!zoneParser.isGlobalZone()) {
                     logger.debug("This OS runs in a non-global zone");
                     virtualServerType = VIRTUAL_SERVER_ZONE;
                 } else {
                     // check if zone is a kernel zone
                     VirtInfoParser virtInfoParser = new VirtInfoParser(requestEnv);
                     try {
                         // The kernel-zone test comes before the LDoms parse, so a kernel zone
                         // never reaches the LDOM classification.
                         if (virtInfoParser.isKernelZone()) {
                             logger.debug("This OS runs in a kernel zone");
                             virtualServerType = VIRTUAL_SERVER_ZONE;
                         } else {
                             final VirtInfoParser.VirtInfo virtInfo = virtInfoParser.parseLDomVirtInfo();
                             // A control domain stays NO, because only guest domains count as
                             // virtual servers here.
                             if (virtInfo.isLDomsVirtualizationDomainType() && !virtInfo.isControlDomain()) {
                                 logger.debug("This OS runs in a logical domain");
                                 virtualServerType = VIRTUAL_SERVER_LDOM;
                             } 
                         } 
                     } catch (FetchletException e) {
                         if (!(e.getCause() instanceof CommandResultException)) {
                            throw e;
                        }
                        logger.info(" Could not get virtinfo details : " + e.getMessage());
                     }
                 }
             } else {
                 // This branch also runs when getOsName returned UNSUPPORTED. A Xen UUID that is
                 // not the dom0 UUID marks the host as a Xen guest.
                 try {
                     String uuid = LinuxOperatingSystemUtils.getXenVMUUID(requestEnv);
                     if(uuid != null && !LinuxOperatingSystemUtils.isDom0XenUUID(uuid)){
                         virtualServerType = VIRTUAL_SERVER_DOMU;
                     }
                 } catch(FetchletException e){
                     logger.debug("Not a Xen Virtual Machine");
                 }
             }
        }
        return virtualServerType;
    }

    /**
     * On SunOS the name comes from one of four sources: the zone name for a non-global zone, the
     * kernel zone name, the hostname for an LDoms control domain, or the domain name for an LDoms
     * guest. Otherwise the hostname is used. Linux uses its own hostname lookup, and any other OS
     * gives the placeholder.
     */
    public static String getOsVirtualServerName(Properties requestEnv) throws FetchletException {
        if(AgentTargetUtils.isTemporaryTarget(requestEnv)) {
            return EMPTY_DYNAMIC_PROPERTY;
        }
        String virtualServerName  = requestEnv.getProperty("bean.dynamic.property.os.virtual.server.name");
        if (virtualServerName != null) {
            return virtualServerName;
        }
        String osName = getOsName(requestEnv);
        // invoke getOsName to verify the dispatch url scheme
        switch (osName) {
        case "SunOS":
            // Try to determine if we are running in global or non-global
            // zone
            ZoneParser zoneParser  = new ZoneParser(requestEnv);

            if (!zoneParser.isGlobalZone()) {
                logger.debug("This OS runs in a non-global zone");
                virtualServerName = zoneParser.getZoneName();
            } else {
                // Check if zone is a Kernel zone
                VirtInfoParser virtInfoParser = new VirtInfoParser(requestEnv);
                try {
                    if (virtInfoParser.isKernelZone()) {
                        logger.debug("This OS runs in a kernel zone");
                        virtualServerName = virtInfoParser.getKernelZoneName();
                        // This break leaves the switch, so the hostname fallback below does not
                        // overwrite the kernel zone name; the break after the LDoms branch does
                        // the same.
                        break;
                    } else {
                        final VirtInfoParser.VirtInfo virtInfo = virtInfoParser.parseLDomVirtInfo();
                        if (virtInfo.isLDomsVirtualizationDomainType()) {
                            logger.debug("This OS runs in a logical domain");
                            // control domain or guest logical domain?
                            if (virtInfo.isControlDomain()) {
                                virtualServerName = UnixOperatingSystemUtils.getHostName(requestEnv);
                            } else {
                                virtualServerName = virtInfo.getDomainName();
                            }
                            break;
                        }
                    }
                } catch (FetchletException e) {
                    if (!(e.getCause() instanceof CommandResultException)) {
                        throw e;
                    }
                    logger.info(" Could not get virtinfo details : " + e.getMessage());
                }
                 // Otherwise use hostname command to get the hostname
                 virtualServerName = UnixOperatingSystemUtils.getHostName(requestEnv);
            }
            break;
        case "Linux":
            virtualServerName = LinuxOperatingSystemUtils.getHostName(requestEnv);
            break;
        // Covers UNSUPPORTED and any other OS. virtualServerName stays null here and becomes the
        // placeholder below.
        default:
            break;
        }

        if (virtualServerName == null) {
            virtualServerName = EMPTY_DYNAMIC_PROPERTY;
        }
        return virtualServerName;
    }

    /**
     * SunOS hosts use the generic Unix hostname lookup and Linux hosts use the Linux one. Any
     * other OS, or a null lookup result, yields "<unknown>".
     */
    public static String getOsHostname(Properties requestEnv) throws FetchletException {
        if(AgentTargetUtils.isTemporaryTarget(requestEnv)) {
            return EMPTY_DYNAMIC_PROPERTY;
        }
        String osHostname  = requestEnv.getProperty("bean.dynamic.property.os.hostname");
        if (osHostname != null) {
           return osHostname;
       }
        String osName = getOsName(requestEnv);
        switch (osName) {
        case "SunOS":
            osHostname = UnixOperatingSystemUtils.getHostName(requestEnv);
            break;
        case "Linux":
            osHostname = LinuxOperatingSystemUtils.getHostName(requestEnv);
            break;
        default:
            break;
        }

        if (osHostname == null) {
            osHostname = EMPTY_DYNAMIC_PROPERTY;
        }
        return osHostname;
    }

    /**
     * On SunOS, a non-global zone whose ZoneInfo is found gives that zone's UUID, a kernel zone
     * gives the host id, and an LDoms domain gives the domain UUID. Everything else uses the host
     * id, including a non-global zone with no ZoneInfo, which falls through to the virtinfo
     * checks. Linux uses its own host id.
     */
    public static String getOsServerUuid(Properties requestEnv) throws FetchletException {
        if(AgentTargetUtils.isTemporaryTarget(requestEnv)) {
            return EMPTY_DYNAMIC_PROPERTY;
        }
        String serverUuid  = requestEnv.getProperty("bean.dynamic.property.os.server.uuid");
        if (serverUuid != null) {
            return serverUuid;
        }
        String osName = getOsName(requestEnv);
        // invoke getOsName to verify the dispatch url scheme
        switch (osName) {
        case "SunOS":
            // Try to determine if we are running in global or non-global
            // zone
            ZoneParser zoneParser  = new ZoneParser(requestEnv);

            if (!zoneParser.isGlobalZone()) {
                logger.info("This OS runs in a non-global zone");
                // Looks up the current zone by its own name; a null result is possible and is
                // handled by falling through.
                ZoneInfo ngZone = zoneParser.getZone(zoneParser.getZoneName());
                if(ngZone != null ) {
                    serverUuid = ngZone.getUuid();
                    break;
                }
            }

            VirtInfoParser virtInfoParser = new VirtInfoParser(requestEnv);
            try {
                if (virtInfoParser.isKernelZone()) {
                    logger.info("This OS runs in a kernel zone");
                    serverUuid = UnixOperatingSystemUtils.getHostId(requestEnv);
                    // This break skips the generic host-id fallback below, although for a kernel
                    // zone both give the same getHostId call.
                    break;
                } else {
                    final VirtInfoParser.VirtInfo virtInfo = virtInfoParser.parseLDomVirtInfo();
                    if (virtInfo.isLDomsVirtualizationDomainType()) {
                        logger.info("This OS runs in a logical domain");
                        serverUuid = virtInfo.getDomainUuid();
                        break;
                    }
                }
            } catch (FetchletException e) {
                if (!(e.getCause() instanceof CommandResultException)) {
                    throw e;
                }
                logger.info(" Could not get virtinfo details : " + e.getMessage());
            }
            // Reached for plain global zones and after a logged virtinfo command failure.
            serverUuid = UnixOperatingSystemUtils.getHostId(requestEnv);
            break;
        case "Linux":
            serverUuid = LinuxOperatingSystemUtils.getHostId(requestEnv);
            break;
        default:
            break;
        }

        // An empty UUID is treated the same as a missing one, so the result is never null or
        // empty.
        if (serverUuid == null || serverUuid.isEmpty()) {
            logger.info("No serverUuid found - defaulting to non null DP.");
            serverUuid = EMPTY_DYNAMIC_PROPERTY;
        }
        return serverUuid;
    }

    public static String getTelemetryDestIp(Properties requestEnv) throws FetchletException {
        if(AgentTargetUtils.isTemporaryTarget(requestEnv)) {
            String ret = "0.0.0.0";
            // Without a dispatch URL there is no host to resolve, so the default address is
            // returned at once.
            String dispatchUrl = requestEnv.getProperty(KEY_DISPATCH_URL);
            if(dispatchUrl == null)
                return ret;
            try {
                URI uri = new URI(dispatchUrl);
                String host = uri.getHost();
                ret = SnmpTrapHelper.getIPAddressForTelemetry(requestEnv, host);
            } catch (URISyntaxException use) {
                // ignore exception
            } catch (FetchletException fe) {
                // ignore exception 
            }
            return ret;
        }
        String telemetryDestIp = requestEnv.getProperty("bean.dynamic.property.telemetry.dest.ip");
        if (null == telemetryDestIp) {
            String hostName = null;
            String osName = null;
            try {
                // parseBoolean is true only for "true" in any case, so a missing or different flag
                // means local monitoring.
                boolean remotelyMonitored = Boolean.parseBoolean(requestEnv.getProperty("session.remote.host.IS_REMOTELY_MONITORED"));
                if (remotelyMonitored) {
                    hostName = requestEnv.getProperty("session.remote.host.sshdHost");
                } else {
                    osName = getOsName(requestEnv);
                    switch (osName) {
                    case "SunOS":
                        hostName = SolarisOperatingSystemUtils.getHostName(requestEnv);
                        break;
                    case "Linux":
                        hostName = LinuxOperatingSystemUtils.getHostName(requestEnv);
                        break;
                    // Includes UNSUPPORTED, which still gets a generic Unix hostname lookup rather
                    // than giving up.
                    default:
                        hostName = UnixOperatingSystemUtils.getHostName(requestEnv);
                    }
                }
                telemetryDestIp = SnmpTrapHelper.getIPAddressForTelemetry(requestEnv, hostName);
            } catch (FetchletException fe) {
                // Lookup errors are logged instead of thrown, leaving telemetryDestIp null so the
                // default applies below.
                logger.error("getTelemetryDestIp() FetchletException: ",fe);
            }
        }
        if (null == telemetryDestIp) {
            telemetryDestIp = "0.0.0.0";
        }
        return telemetryDestIp;
    }

    /**
     * Only Linux queries the Xen VM UUID, and errors from that query propagate here, unlike in
     * getOsVirtualServer. A null, empty or whitespace-only UUID becomes UNSUPPORTED.
     */
    public static String getOsXenDom0(Properties requestEnv) throws FetchletException {

        if(AgentTargetUtils.isTemporaryTarget(requestEnv)) {
            return EMPTY_DYNAMIC_PROPERTY;
        }
        String xenDom0UUID  = requestEnv.getProperty("bean.dynamic.property.os.xen.dom0");
        if (null == xenDom0UUID) {
            String osName = getOsName(requestEnv);
                if (osName.equals("Linux")) {
                    xenDom0UUID = LinuxOperatingSystemUtils.getXenVMUUID(requestEnv);
                }
        }

        if (xenDom0UUID == null || xenDom0UUID.trim().isEmpty()) {
            xenDom0UUID = UNSUPPORTED;
        }
        return xenDom0UUID;
    }

    /**
     * Picks the ipmitool finder by platform: Solaris 5.10 and 5.11 each have their own, and Linux
     * has one. Any other SunOS release falls past the Linux check and returns null. For example,
     * SunOS "5.12" gives null. Every exception is logged and also gives null.
     */
    public static String getHmpIpmitoolLocation(Properties requestEnv) throws FetchletException {
        try {
            String osName = getOsName(requestEnv);
            // The release is fetched before the OS checks. For non-Solaris, non-Linux hosts
            // getOsRelease returns UNSUPPORTED, and that value is not used.
            String osRelease = getOsRelease(requestEnv);
            if (osName ==  null)
                return null;
            if (osName.equals("SunOS")) {
                if (osRelease == null)
                    return null;
                if (osRelease.equals("5.10"))
                    return SolarisOperatingSystemUtils.findHmpIpmitoolS10(requestEnv);
                if (osRelease.equals("5.11"))
                    return SolarisOperatingSystemUtils.findHmpIpmitoolS11(requestEnv);
            }
            
            if(!osName.equals("Linux"))
                return null;
            return LinuxOperatingSystemUtils.findHmpIpmitool(requestEnv);
        } catch (Exception e) {
            logger.error("getHmpIpmitoolLocation() Exception: ",e);
        }
        return null;

    }

    /**
     * Lists the RAD modules on Solaris 11.2 or later only when svc:/system/rad:local is online.
     * The result is the last path segment of each matching IPS package name, joined by spaces. Any
     * other case gives "none".
     */
    public static String getOsRadModulesAvailable(Properties requestEnv) throws FetchletException {
        
        if(AgentTargetUtils.isTemporaryTarget(requestEnv)) {
            return EMPTY_DYNAMIC_PROPERTY;
        }
        String modulesAvailable = requestEnv.getProperty("bean.dynamic.property.os.rad.modules.available");

        if(modulesAvailable != null)
            return modulesAvailable;
            
        // Default value        
        modulesAvailable = "none";
    
        // RAD modules package are available only in s11u2 and above     
        String osName = getOsName(requestEnv);
        if ("SunOS".equals(osName) && SolarisOperatingSystemUtils.isEqualOrAboveSolarisVersion(requestEnv, 11, 2)) {

            if (!SolarisOperatingSystemUtils.isSMFServiceOnline(requestEnv, "svc:/system/rad:local")) {
                logger.info("No RAD module available as this SMF service is not online : svc:/system/rad:local");
            } else {
                Set<String> packageNames = SolarisOperatingSystemUtils.getIPSPackageNames(requestEnv, "system/management/rad/*");
                StringBuilder packageListSb = new StringBuilder();
                for (String packageName : packageNames) {
                    // index > 0 skips names with no slash, or with only a leading one. For
                    // example, "system/management/rad/zonemgr" contributes "zonemgr".
                    int index = packageName.lastIndexOf("/");
                    if (index > 0) {
                       String moduleName = packageName.substring(index+1);
                       packageListSb.append(moduleName).append(" ");
                    }
                }
                // trim drops the trailing separator. The module order follows the iteration order
                // of the returned set, and an empty list keeps "none".
                String radModules = packageListSb.toString().trim();
                if (!radModules.isEmpty()) {
                    modulesAvailable = radModules;
                }
            }
        }
        return modulesAvailable;
    }
    
    
    /**
     * Runs four checks in order and stops at the first failure: Solaris 11.1 or later, the ldmd
     * SMF service online, an LDoms manager of 3.1 or later, and a successful ldm listing. Returns
     * true only when all four pass.
     */
    private static boolean checkLDomsControlDomainRequirements (Properties requestEnv) throws FetchletException {

        // Now on Minimum requirements for LDoms Control domain support
        boolean supported = true;
        // Check if current system is running Solaris 11.1 or above
        supported = SolarisOperatingSystemUtils.isEqualOrAboveSolarisVersion(requestEnv, LDOMS_SOLARIS_MAJOR_VERSION, LDOMS_SOLARIS_MINOR_VERSION);
        if(!supported) {
            logger.info("No modelization of LDoms virtual platform on this Solaris release");
            return supported;
        }
        // Check if SMF LDoms service is online
        supported = SolarisOperatingSystemUtils.isSMFServiceOnline(requestEnv, "svc:/ldoms/ldmd:default");
        if(!supported) {
            logger.info("No modelization of LDoms virtual platform as SMF service not online : svc:/ldoms/ldmd:default");
            return supported;
        }
        // Check if we are running an expected version of ldoms manager (above or equal version 3.1)
        supported = SolarisOperatingSystemUtils.isEqualOrAboveLDomsManagerVersion(requestEnv, LDOMS_MANAGER_MAJOR_VERSION, LDOMS_MANAGER_MINOR_VERSION);
        if(!supported) {
            logger.info("No modelization of LDoms virtual platform on this LDoms Manager version release");
            return supported;
        }
      
        // Try if the current user can invoke ldm
        try {
           // The output is ignored; the command only shows whether the current user can run ldm
           // through pfexec. A command failure gives false, and other FetchletExceptions
           // propagate.
           Exec.exec(requestEnv, "/usr/bin/pfexec /usr/sbin/ldm ls");
        } catch (FetchletException e) {
            if(! (e.getCause() instanceof CommandResultException )) {
                throw e;
            }
            logger.info("Failed to run ldm command on control domain  : no modelization of ldoms virtual platform");
            supported = false;
        }
        return supported;
    }
}
