/*
 * Answers the monitoring agent's PDU metric requests, turning each request's Properties into a
 * list or single metric row. Nearly every collector picks a PduDriver through
 * PduDriverSelector.getDriver, reads device values with driver.getParam, and builds rows from
 * them. Each collector brackets its work between logStartCollection and logEndCollection, and the
 * end call sits in a finally block so it runs even when the driver throws. Module-based metrics
 * walk the same range from the driver's first module number, and phases within each module count
 * from 1. Reachability and SNMP setup use PduSnmpExec and the dispatch URL instead of device
 * values; several metrics return empty lists, null or fixed values.
 */
package oracle.sysman.si.pdu.pojo.impl;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;
import static oracle.sysman.si.common.AgentTargetUtils.isTemporaryTarget;
import static oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpVersion.V3;
import static oracle.sysman.si.pdu.pojo.impl.PduParamIds.BOOTLOADER_VERSION;
import static oracle.sysman.si.pdu.pojo.impl.PduParamIds.CURRENT_LEVEL_THRESHOLDS;
import static oracle.sysman.si.pdu.pojo.impl.PduParamIds.DEVICE_NAME;
import static oracle.sysman.si.pdu.pojo.impl.PduParamIds.FIRMWARE_VERSION;
import static oracle.sysman.si.pdu.pojo.impl.PduParamIds.IP_ADDRESS;
import static oracle.sysman.si.pdu.pojo.impl.PduParamIds.IP_MASK;
import static oracle.sysman.si.pdu.pojo.impl.PduParamIds.IP_V6_ADDRESSES;
import static oracle.sysman.si.pdu.pojo.impl.PduParamIds.MAC_ADDRESS;
import static oracle.sysman.si.pdu.pojo.impl.PduParamIds.MODULE_CURRENT_STATUS;
import static oracle.sysman.si.pdu.pojo.impl.PduParamIds.MODULE_PHASE_CURRENT_STATUS;
import static oracle.sysman.si.pdu.pojo.impl.PduParamIds.NUMBER_OF_MODULES;
import static oracle.sysman.si.pdu.pojo.impl.PduParamIds.NUMBER_OF_PHASES;
import static oracle.sysman.si.pdu.pojo.impl.PduParamIds.OOB_CURRENT_THRESHOLD;
import static oracle.sysman.si.pdu.pojo.impl.PduParamIds.PART_NUMBER;
import static oracle.sysman.si.pdu.pojo.impl.PduParamIds.SERIAL_NUMBER;
import static oracle.sysman.si.pdu.pojo.impl.PduParamIds.SNMP_ENABLED;
import static oracle.sysman.si.pdu.pojo.impl.PduTargetUtils.composeModuleIdentifier;
import static oracle.sysman.si.pdu.pojo.impl.PduTargetUtils.composePhaseIdentifier;
import static oracle.sysman.si.pdu.pojo.impl.PduTargetUtils.extractPduIpFromDispatchUrl;
import static oracle.sysman.si.pdu.pojo.impl.PduTargetUtils.extractSnmpCredentialsFromRequestEnv;
import static oracle.sysman.si.pdu.pojo.impl.PduTargetUtils.getAgentHostIp;
import static oracle.sysman.si.pdu.pojo.impl.PduTargetUtils.log;
import static oracle.sysman.si.pdu.pojo.impl.PduTargetUtils.logEndCollection;
import static oracle.sysman.si.pdu.pojo.impl.PduTargetUtils.logStartCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentState;
import oracle.sysman.emInternalSDK.si.target.metrics.ConnectTest;
import oracle.sysman.emInternalSDK.si.target.metrics.FirmwareInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBandwidthConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBondingConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeMembersConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGMembersConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceBandwidth;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceIPv6AddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceMPDataAddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfacePerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.metrics.SnmpConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TemplateInfoConfig;
import oracle.sysman.emInternalSDK.si.target.pdu.PduTarget;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.PduHttpResponse;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.PduModuleConfig;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.PduModulePhaseConfig;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.PduModulePhaseStatus;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.PduModuleStatus;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.PduSnmpResponse;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.PduSnmpTrapTest;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.PduSummaryStatus;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.SummaryConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.pdu.pojo.fwk.PduDriver;
import oracle.sysman.si.pdu.pojo.fwk.params.ModulePhaseNumber;
import oracle.sysman.si.pdu.pojo.fwk.snmp.PduSnmpExec;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpCredentials;

/**
 * Keeps no device state between calls: every metric method builds a fresh driver from requestEnv,
 * so calls can come in any order. The two instance fields are only stored and handed back.
 */
public class PduTargetImpl implements PduTarget {
    private static final Logger LOGGER = LoggerFactory.getLogger(PduTargetImpl.class);

    //network
    static final String PDU_NETWORK_PORT_ID = "pdu0";
    /**
     * Fixed link speed sent with the data-link row, paired with PDU_NETWORK_PORT_SPEED_UNIT, so
     * the row reads as 100 Mb.
     */
    static final Number PDU_NETWORK_PORT_SPEED = 100;
    static final String PDU_NETWORK_PORT_SPEED_UNIT = "Mb";
    static final String PDU_ETHERNET_MEDIA_TYPE = "Ethernet";
    static final String PDU_NIC_PORT_TYPE = "NIC";
    /**
     * Numeric flags such as this one and those below are written as 1 or 0 into the network rows.
     */
    static final Number PDU_IS_NETWORK_PORT_MANAGEMENT = 1;
    static final String PDU_NETWORK_PORT_ROLE = "PHYSICAL";
    static final String PDU_LINK_STATUS_UP = "Up";
    static final String PDU_DATALINK_CLASS = "phys";
    static final Number PDU_CONFIGURATION_PERSISTS_ACROSS_REBOOT = 1;
    static final Number PDU_IS_AGGREGATION_MASTER = 0;
    static final String PDU_DATALINK_DUPLEX_MODE = "Full-Duplex";
    static final Number PDU_IS_IPMP = 0;
    static final Number PDU_INTERFACE_IS_FAILOVER = 0;
    static final Number PDU_INTERFACE_IS_STANDBY = 0;
    static final Number PDU_INTERFACE_IS_DEPRECATED = 0;

    //component
    static final String PDU_MODULE_PHYSICAL_CLASS = "pdu_module";
    static final String PDU_MODULE_PHASE_PHYSICAL_CLASS = "pdu_module_phase";

    /**
     * Set once in the constructor and only returned by its getter; no metric method reads it.
     */
    private final String collectionName;
    private final String collectionTimestamp;

    public PduTargetImpl(String collectionName, String collectionTimestamp) {
        this.collectionName = collectionName;
        this.collectionTimestamp = collectionTimestamp;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public String getCollectionTimestamp() {
        return collectionTimestamp;
    }

    /**
     * Reads the MAC parameter from the driver and normalizes it through NetworkUtils. The
     * firmware, port, data-link and summary metrics all key their rows by this value, so they
     * share one format.
     */
    private static String getMacAddress(final PduDriver driver) throws FetchletException {
        final String macAddress = driver.getParam(MAC_ADDRESS);
        return NetworkUtils.normalizeEthernetAddress(macAddress);
    }

    @Override
    public List<FirmwareInfoConfig> getFirmwareInfoConfig(final Properties requestEnv) throws FetchletException {
        // The start value is kept so the finally block can hand it back to logEndCollection.
        final long startTime = logStartCollection(LOGGER, requestEnv, "FirmwareInfoConfig");
        try {
            final PduDriver driver = PduDriverSelector.getDriver(requestEnv);
            final String normalizedMacAddress = getMacAddress(driver);
            final String firmwareVersion = driver.getParam(FIRMWARE_VERSION);
            final String bootloaderVersion = driver.getParam(BOOTLOADER_VERSION);
            final String model = driver.getParam(PART_NUMBER);

            final List<FirmwareInfoConfig> pduFirmwareList = new ArrayList<FirmwareInfoConfig>();
            // Emits two rows with the same normalized MAC and part number as model. They differ
            // only in the "Firmware" or "Bootloader" label and the version read for each.
            final FirmwareInfoConfig fwInfo = new FirmwareInfoConfig(normalizedMacAddress, null, "Firmware", null,
                    firmwareVersion, null, null, model, null);
            final FirmwareInfoConfig btInfo = new FirmwareInfoConfig(normalizedMacAddress, null, "Bootloader", null,
                    bootloaderVersion, null, null, model, null);
            pduFirmwareList.add(fwInfo);
            pduFirmwareList.add(btInfo);
            return pduFirmwareList;
        } finally {
            logEndCollection(LOGGER, requestEnv, startTime, "FirmwareInfoConfig");
        }
    }

    @Override
    public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(final Properties requestEnv)
            throws FetchletException {
        // Returns a flat list with one row per module followed by that module's phase rows. Module
        // rows have a null parent, and phase rows name their module's identifier as parent.
        final long startTime = logStartCollection(LOGGER, requestEnv, "ComponentInfoConfigTargetComponent");
        try {
            final PduDriver driver = PduDriverSelector.getDriver(requestEnv);
            final String serialNumber = driver.getParam(SERIAL_NUMBER);
            final int numberOfModules = driver.getParam(NUMBER_OF_MODULES);
            final List<ComponentInfoConfigTargetComponent> result = new ArrayList<ComponentInfoConfigTargetComponent>();
            final int firstModuleNumber = driver.getFirstModuleNumber();
            // Covers numberOfModules values starting at firstModuleNumber. For example, first 1
            // with 3 modules visits 1, 2 and 3, while first 0 visits 0, 1 and 2. A count of zero
            // runs no pass and returns an empty list.
            for (int moduleNumber = firstModuleNumber; moduleNumber < numberOfModules + firstModuleNumber; moduleNumber++) {
                final String moduleId = composeModuleIdentifier(moduleNumber);
                result.add(new ComponentInfoConfigTargetComponent(moduleId, null, serialNumber, null, null, null, null, null,
                        0, PDU_MODULE_PHYSICAL_CLASS, null, moduleNumber, null));
                // Phases are counted per module and always numbered from 1, whatever the first
                // module number is. A module with 3 phases adds phase rows 1, 2 and 3 after its
                // module row.
                final int numberOfPhases = driver.getParam(NUMBER_OF_PHASES, new ModulePhaseNumber(moduleNumber));
                for (int phaseNumber = 1; phaseNumber <= numberOfPhases; phaseNumber++) {
                    result.add(new ComponentInfoConfigTargetComponent(
                            composePhaseIdentifier(moduleNumber, phaseNumber), moduleId, serialNumber,
                            null, null, null, null, null, 0, PDU_MODULE_PHASE_PHYSICAL_CLASS, null, phaseNumber, null));
                }
            }
            return result;
        } finally {
            logEndCollection(LOGGER, requestEnv, startTime, "ComponentInfoConfigTargetComponent");
        }
    }

    @Override
    public TemplateInfoConfig getTemplateInfoConfig(final Properties requestEnv) throws FetchletException {
        // Builds the template name from the module count and first module number.
        final long startTime = logStartCollection(LOGGER, requestEnv, "TemplateInfoConfig");
        try {
            final PduDriver driver = PduDriverSelector.getDriver(requestEnv);
            final int numberOfModules = driver.getParam(NUMBER_OF_MODULES);
            // With no modules there is no name, so the config carries null.
            if (numberOfModules == 0)
                return new TemplateInfoConfig(null);

            // For example, 2 modules starting at 1 give "pdu_2_modules_1_first".
            final String templateName = "pdu_" + numberOfModules + "_modules_" + driver.getFirstModuleNumber() + "_first";
            return new TemplateInfoConfig(templateName);
        } finally {
            logEndCollection(LOGGER, requestEnv, startTime, "TemplateInfoConfig");
        }
    }

    @Override
    public Response getResponse(final Properties requestEnv) {
        // Reports 1 when either protocol answers, otherwise 0.
        final long startTime = logStartCollection(LOGGER, requestEnv, "Response");
        try {
            // The || short-circuits: HTTP is probed only when the SNMP probe fails. Both probes
            // catch their own exceptions, so this method declares no FetchletException.
            return new Response((getSnmpResponse(requestEnv) || getHttpResponse(requestEnv)) ? 1 : 0);
        } finally {
            logEndCollection(LOGGER, requestEnv, startTime, "Response");
        }
    }

    /**
     * Treats the device as reachable over SNMP when findUsedMibVersion returns without throwing.
     * Any exception is logged and becomes false, so callers get a boolean instead of an error.
     */
    public boolean getSnmpResponse(final Properties requestEnv){
        try {
            PduDriverSelector.findUsedMibVersion(requestEnv);
            return true;
        } catch (Exception e) {
            log(LOGGER, requestEnv, "PDU SNMP: getResponse failed, PDU not available, exception {0}", e);
            return false;
        }
    }

    /**
     * Takes the PDU address from the dispatch URL and asks PduDriverSelector for the HTTP protocol
     * in use. Success means true. Any exception, including one from parsing the URL, is logged and
     * becomes false.
     */
    public boolean getHttpResponse(final Properties requestEnv){
        try {
            final String pduIp = extractPduIpFromDispatchUrl(requestEnv);
            PduDriverSelector.findUsedHttpProtocol(pduIp, requestEnv);
            return true;
        } catch (Exception e) {
            log(LOGGER, requestEnv, "PDU HTTP: getResponse failed, PDU not available, exception {0}", e);
            return false;
        }
    }

    public PduSnmpResponse getPduSnmpResponse(Properties requestEnv) {
        final long startTime = logStartCollection(LOGGER, requestEnv, "PduSnmpResponse");
        try {
            // Probes SNMP only, unlike getResponse, which also falls back to HTTP.
            return new PduSnmpResponse(getSnmpResponse(requestEnv) ? 1 : 0);
        } finally {
            logEndCollection(LOGGER, requestEnv, startTime, "PduSnmpResponse");
        }
    }

    /**
     * 1 when the PDU answers over HTTP, 0 otherwise.
     */
    @Override
    public PduHttpResponse getPduHttpResponse(Properties requestEnv) {
        final long startTime = logStartCollection(LOGGER, requestEnv, "PduHttpResponse");
        try {
            // Probes HTTP only.
            return new PduHttpResponse(getHttpResponse(requestEnv) ? 1 : 0);
        } finally {
            logEndCollection(LOGGER, requestEnv, startTime, "PduHttpResponse");
        }
    }

    @Override
    public SnmpConfig getSnmpConfig(final Properties requestEnv) throws FetchletException {
        // Sets up SNMP on the PDU so it reports back to this agent host.
        final long startTime = logStartCollection(LOGGER, requestEnv, "SnmpConfig");
        try {
            final PduSnmpExec snmpExec = new PduSnmpExec(requestEnv);
            final String pduIpAddr = extractPduIpFromDispatchUrl(requestEnv);
            final PduDriver driver = PduDriverSelector.getDriver(requestEnv);
            // Finds the agent's own address as seen toward the PDU address and SNMP port. It is
            // passed to the driver as the host that configureAndEnableSnmp sets up.
            final String agentHostIpAddress = getAgentHostIp(pduIpAddr, snmpExec.getSnmpPort(), requestEnv);
            // Checks the credentials before any configuration. If this check throws,
            // configureAndEnableSnmp never runs and the exception leaves the method.
            driver.checkSnmpCredentialsValidForSetup(snmpExec.getSnmpCredentials());
            final boolean done = driver.configureAndEnableSnmp(snmpExec, agentHostIpAddress);
            // The third field is always "true". The fourth is "true" only when
            // configureAndEnableSnmp returned true, and otherwise "unknown" rather than "false".
            return new SnmpConfig(snmpExec.getSnmpDispatchUrl(), pduIpAddr, TRUE.toString(), done ? TRUE.toString() : "unknown");
        } finally {
            logEndCollection(LOGGER, requestEnv, startTime, "SnmpConfig");
        }
    }

    @Override
    public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(final Properties requestEnv) throws FetchletException {
        // Describes the PDU's single management port, using the MAC both as hardware address and
        // as identifier, with the serial number attached.
        final long startTime = logStartCollection(LOGGER, requestEnv, "NetworkPortsTargetComponent");
        try {
            final PduDriver driver = PduDriverSelector.getDriver(requestEnv);
            final String normalizedMacAddress = getMacAddress(driver);
            final String serialNumber = driver.getParam(SERIAL_NUMBER);
            // PDU_NETWORK_PORT_ID names the port here and is reused as the data-link and interface
            // identifier in the two metrics below, which keeps the three rows tied to the same
            // "pdu0" name.
            final NetworkPortsTargetComponent nptc = new NetworkPortsTargetComponent(PDU_NETWORK_PORT_ID, normalizedMacAddress,
                    normalizedMacAddress, 0, null, null, null, null, PDU_NETWORK_PORT_ID,
                    null, normalizedMacAddress, null, PDU_ETHERNET_MEDIA_TYPE, PDU_NIC_PORT_TYPE, PDU_IS_NETWORK_PORT_MANAGEMENT,
                    null, PDU_NETWORK_PORT_ROLE, serialNumber);
            return Collections.singletonList(nptc);
        } finally {
            logEndCollection(LOGGER, requestEnv, startTime, "NetworkPortsTargetComponent");
        }
    }

    @Override
    public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(final Properties requestEnv) throws FetchletException {
        // Builds one data-link row from the MAC and device name read from the driver; every other
        // field comes from the fixed constants.
        final long startTime = logStartCollection(LOGGER, requestEnv, "NetworkDataLinkTgtComp");
        try {
            final PduDriver driver = PduDriverSelector.getDriver(requestEnv);
            final String normalizedMacAddress = getMacAddress(driver);
            final String deviceName = driver.getParam(DEVICE_NAME);
            final NetworkDataLinkTgtComp ndltc = new NetworkDataLinkTgtComp(PDU_NETWORK_PORT_ID, PDU_NETWORK_PORT_ID,
                    normalizedMacAddress, deviceName, null, PDU_NETWORK_PORT_ID, PDU_LINK_STATUS_UP, null, PDU_DATALINK_CLASS,
                    PDU_ETHERNET_MEDIA_TYPE, null, null, PDU_CONFIGURATION_PERSISTS_ACROSS_REBOOT, null,
                    PDU_IS_AGGREGATION_MASTER, null, null, PDU_DATALINK_DUPLEX_MODE, PDU_NETWORK_PORT_SPEED,
                    PDU_NETWORK_PORT_SPEED_UNIT);
            return Collections.singletonList(ndltc);
        } finally {
            logEndCollection(LOGGER, requestEnv, startTime, "NetworkDataLinkTgtComp");
        }
    }

    @Override
    public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(final Properties requestEnv) throws FetchletException {
        // Builds one IPv4 interface row from the address and mask read from the device.
        final long startTime = logStartCollection(LOGGER, requestEnv, "NetworkInterfaceTgtComp");
        try {
            final PduDriver driver = PduDriverSelector.getDriver(requestEnv);
            final String ipAddress = driver.getParam(IP_ADDRESS);
            final String mask = driver.getParam(IP_MASK);
            final NetworkInterfaceTgtComp nitc = new NetworkInterfaceTgtComp(PDU_NETWORK_PORT_ID, null, ipAddress, mask,
                    null, PDU_IS_IPMP, null, PDU_LINK_STATUS_UP, PDU_INTERFACE_IS_FAILOVER, PDU_INTERFACE_IS_STANDBY,
                    PDU_INTERFACE_IS_DEPRECATED, null, null, null, PDU_CONFIGURATION_PERSISTS_ACROSS_REBOOT);
            return Collections.singletonList(nitc);
        } finally {
            logEndCollection(LOGGER, requestEnv, startTime, "NetworkInterfaceTgtComp");
        }
    }

    @Override
    public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties requestEnv) throws FetchletException {
        // Makes one row per IPv6 address the driver reports for the single port.
        final long startTime = logStartCollection(LOGGER, requestEnv, "NetworkInterfaceIPv6AddrsConfig");
        try {
            final PduDriver driver = PduDriverSelector.getDriver(requestEnv);
            final Map<String, String> ipv6Addresses = driver.getParam(IP_V6_ADDRESSES);
            // A null map and an empty map are handled the same way: the method returns an
            // immutable empty list and skips the loop.
            final boolean hasIpv6 = ipv6Addresses != null && !ipv6Addresses.isEmpty();
            final List<NetworkInterfaceIPv6AddrsConfig> result = hasIpv6 ? new ArrayList<NetworkInterfaceIPv6AddrsConfig>(ipv6Addresses.size()) : Collections.<NetworkInterfaceIPv6AddrsConfig>emptyList();
            if (hasIpv6) {
                for (Map.Entry<String, String> entry : ipv6Addresses.entrySet()) {
                    // The map value gets a fixed "/64" suffix, so "fe80::1" becomes "fe80::1/64".
                    // The map key is passed as the last field, and the second field is always
                    // "N/A".
                    result.add(new NetworkInterfaceIPv6AddrsConfig(PDU_NETWORK_PORT_ID, "N/A",
                            entry.getValue() + "/64", entry.getKey()));
                }
            }
            return result;
        } finally {
            logEndCollection(LOGGER, requestEnv, startTime, "NetworkInterfaceIPv6AddrsConfig");
        }
    }

    @Override
    public ConnectTest getConnectTest(final Properties requestEnv) throws FetchletException {
        // Checks in turn that the agent can reach the PDU, that the SNMP credentials can be used
        // for setup, and that the PDU has free access and trap-host entries for this agent host.
        final long startTime = logStartCollection(LOGGER, requestEnv, "ConnectTest");
        try {
            final String pduIp = extractPduIpFromDispatchUrl(requestEnv);
            final PduSnmpExec snmpExec = new PduSnmpExec(requestEnv);
            final String agentHostIpAddress = getAgentHostIp(pduIp, snmpExec.getSnmpPort(), requestEnv);
            final PduDriver driver = PduDriverSelector.getDriver(requestEnv);
            // The checks run in this order, and the first one that throws ends the test with that
            // exception. A failure is never reported as ConnectTest(0).
            driver.checkCredentialsAndParams();
            final SnmpCredentials snmpCredentials = snmpExec.getSnmpCredentials();
            driver.checkSnmpCredentialsValidForSetup(snmpCredentials);
            driver.checkSnmpAccessTableNotFull(snmpCredentials, agentHostIpAddress);
            driver.checkTrapHostsSetupTableNotFull(snmpCredentials, agentHostIpAddress);
            // Reached only when every check above returned without throwing.
            return new ConnectTest(1);
        } finally {
            logEndCollection(LOGGER, requestEnv, startTime, "ConnectTest");
        }
    }

    @Override
    public SummaryConfig getSummaryConfig(final Properties requestEnv) throws FetchletException {
        // Combines values read from the device with manufacturer and model details that
        // PduModelInfoLoader derives from the part number.
        final long startTime = logStartCollection(LOGGER, requestEnv, "SummaryConfig");
        try {
            final PduDriver driver = PduDriverSelector.getDriver(requestEnv);
            final String normalizedMacAddress = getMacAddress(driver);
            final String partNumber = driver.getParam(PART_NUMBER);
            final String serialNumber = driver.getParam(SERIAL_NUMBER);
            Number snmpEnabled = null;
            // When the driver cannot load the SNMP flag, 1 is reported in its place rather than a
            // missing value.
            if (driver.isPossibleToLoad(SNMP_ENABLED)) {
                snmpEnabled = (Number) driver.getParam(SNMP_ENABLED);
            } else {
                snmpEnabled = 1; // assume SNMP is enabled when it cannot be read
            }
            final PduModelInfoLoader mdm = new PduModelInfoLoader(partNumber, requestEnv);
            Number numberOfModules;
            try {
                // A FetchletException here does not fail the whole summary; it becomes a count of
                // 0 so the other fields are still returned.
                numberOfModules = driver.<Integer>getParam(NUMBER_OF_MODULES);
            } catch (FetchletException fe) {
                // number of modules not available from this PDU, report zero
                numberOfModules = 0;
            }
            return new SummaryConfig(normalizedMacAddress, mdm.getManufacturer(), mdm.getModel(),
                    mdm.getModelDescription(), partNumber, serialNumber, snmpEnabled, numberOfModules);
        } finally {
            logEndCollection(LOGGER, requestEnv, startTime, "SummaryConfig");
        }
    }

    @Override
    public List<PduModuleConfig> getPduModuleConfig(Properties requestEnv) throws FetchletException {
        // Makes one config row per module: its out-of-balance threshold, the SNMP flag and its
        // phase count.
        final long startTime = logStartCollection(LOGGER, requestEnv, "PduModuleConfig");
        try {
            final PduDriver driver = PduDriverSelector.getDriver(requestEnv);
            final List<PduModuleConfig> modules = new ArrayList<PduModuleConfig>();
            final int numberOfModules = driver.getParam(NUMBER_OF_MODULES);
            final int firstModuleNumber = driver.getFirstModuleNumber();
            for (int moduleNumber = firstModuleNumber; moduleNumber < numberOfModules + firstModuleNumber; moduleNumber++) {
                final ModulePhaseNumber context = new ModulePhaseNumber(moduleNumber);
                final Double outOfBalanceThreshold = driver.getParam(OOB_CURRENT_THRESHOLD, context);
                // Read without a module context, so each module row carries the same device-level
                // flag.
                final Integer snmpEnabled = driver.getParam(SNMP_ENABLED);
                final int numberOfPhases = driver.getParam(NUMBER_OF_PHASES, context);
                modules.add(new PduModuleConfig(composeModuleIdentifier(moduleNumber),
                        outOfBalanceThreshold, snmpEnabled, numberOfPhases));
            }
            return modules;
        } finally {
            logEndCollection(LOGGER, requestEnv, startTime, "PduModuleConfig");
        }
    }

    @Override
    public List<PduModuleStatus> getPduModuleStatus(Properties requestEnv) throws FetchletException {
        // Makes one status row per module with the out-of-balance level and a 0/1 flag showing
        // whether it is over the threshold.
        final long startTime = logStartCollection(LOGGER, requestEnv, "PduModuleStatus");
        try {
            final PduDriver driver = PduDriverSelector.getDriver(requestEnv);
            final List<PduModuleStatus> statuses = new ArrayList<PduModuleStatus>();
            final int numberOfModules = driver.getParam(NUMBER_OF_MODULES);
            final int firstModuleNumber = driver.getFirstModuleNumber();
            for (int moduleNumber = firstModuleNumber; moduleNumber < numberOfModules + firstModuleNumber; moduleNumber++) {
                final int phasesInModule = driver.getParam(NUMBER_OF_PHASES, new ModulePhaseNumber(moduleNumber));
                // The context holds the module number and its phase count, not a single phase
                // number.
                final Map<String, Double> thresholds = driver.getParam(MODULE_CURRENT_STATUS, new ModulePhaseNumber(moduleNumber, phasesInModule));
                // Keys missing from the map come back as null.
                final Double outOfBalanceThreshold = thresholds.get("OOB_CURRENT_THRESHOLD");
                final Double outOfBalanceAmpLevel = thresholds.get("OOB_CURRENT_STATUS");
                Integer outOfBalanceThresholdValue = null;
                // If either value is missing, the flag stays null instead of 0.
                if (outOfBalanceAmpLevel != null && outOfBalanceThreshold != null) {
                    // Gives 1 only when the level is above a nonzero threshold. A threshold of 0
                    // counts as unset and gives 0. For example, level 12.5 against threshold 10
                    // gives 1, against threshold 0 gives 0, and level 8 against 10 gives 0.
                    outOfBalanceThresholdValue =
                            outOfBalanceAmpLevel > outOfBalanceThreshold ?
                                    outOfBalanceThreshold == 0 ? 0 : 1 : 0;
                }
                statuses.add(new PduModuleStatus(composeModuleIdentifier(moduleNumber), moduleNumber,
                        outOfBalanceAmpLevel, outOfBalanceThresholdValue));
            }
            return statuses;
        } finally {
            logEndCollection(LOGGER, requestEnv, startTime, "PduModuleStatus");
        }
    }

    @Override
    public List<PduModulePhaseConfig> getPduModulePhaseConfig(final Properties requestEnv) throws FetchletException {
        // Makes one row per module phase with the info, warning and alarm current thresholds. The
        // log label here is "ModulePhaseConfig", not the metric's full name.
        final long startTime = logStartCollection(LOGGER, requestEnv, "ModulePhaseConfig");
        try {
            final PduDriver driver = PduDriverSelector.getDriver(requestEnv);
            final List<PduModulePhaseConfig> phases = new ArrayList<PduModulePhaseConfig>();
            final int numberOfModules = driver.getParam(NUMBER_OF_MODULES);
            final int firstModuleNumber = driver.getFirstModuleNumber();
            for (int moduleNumber = firstModuleNumber; moduleNumber < numberOfModules + firstModuleNumber; moduleNumber++) {
                final int numberOfPhases = driver.getParam(NUMBER_OF_PHASES, new ModulePhaseNumber(moduleNumber));
                for (int phaseNumber = 1; phaseNumber <= numberOfPhases; phaseNumber++) {
                    // Each phase is read with its own module and phase context. A key missing from
                    // the map leaves that threshold null.
                    final Map<String, Double> thresholds = driver.getParam(CURRENT_LEVEL_THRESHOLDS, new ModulePhaseNumber(moduleNumber, phaseNumber));
                    final Double thresholdInfo = thresholds.get("INFO_LEVEL_THRESHOLD");
                    final Double thresholdPrewarn = thresholds.get("WARN_LEVEL_THRESHOLD");
                    final Double thresholdAlarm = thresholds.get("ALARM_LEVEL_THRESHOLD");
                    phases.add(new PduModulePhaseConfig(composePhaseIdentifier(moduleNumber, phaseNumber),
                            thresholdInfo, thresholdPrewarn, thresholdAlarm));
                }
            }
            return phases;
        } finally {
            logEndCollection(LOGGER, requestEnv, startTime, "ModulePhaseConfig");
        }
    }

    @Override
    public List<PduModulePhaseStatus> getPduModulePhaseStatus(final Properties requestEnv) throws FetchletException {
        // Makes one row per module phase with its current level and a 0, 1 or 2 severity from
        // comparing that level to the warning and alarm thresholds.
        final long startTime = logStartCollection(LOGGER, requestEnv, "PduModulePhaseStatus");
        try {
            final PduDriver driver = PduDriverSelector.getDriver(requestEnv);
            final List<PduModulePhaseStatus> statuses = new ArrayList<PduModulePhaseStatus>();
            final int numberOfModules = driver.getParam(NUMBER_OF_MODULES);
            final int firstModuleNumber = driver.getFirstModuleNumber();
            for (int moduleNumber = firstModuleNumber; moduleNumber < numberOfModules + firstModuleNumber; moduleNumber++) {
                final int numberOfPhases = driver.getParam(NUMBER_OF_PHASES, new ModulePhaseNumber(moduleNumber));
                for (int phaseNumber = 1; phaseNumber <= numberOfPhases; phaseNumber++) {
                    final Map<String, Double> phaseStatus = driver.getParam(MODULE_PHASE_CURRENT_STATUS, new ModulePhaseNumber(moduleNumber, phaseNumber));
                    final Double currentLevel = phaseStatus.get("MODULE_PHASE_CURRENT_STATUS");
                    final Double thresholdPrewarn = phaseStatus.get("WARN_LEVEL_THRESHOLD");
                    final Double thresholdAlarm = phaseStatus.get("ALARM_LEVEL_THRESHOLD");
                    Integer modulePhaseThresholdValue = null;
                    // The severity is computed only when all three values are present, and is null
                    // otherwise.
                    if (currentLevel != null && thresholdPrewarn != null && thresholdAlarm != null) {
                        // Above a nonzero alarm threshold gives 2. A zero alarm threshold counts
                        // as unset and falls back to the warning check. Above a nonzero warning
                        // threshold gives 1; anything else gives 0. With alarm 16 and warning 12:
                        // 17 gives 2, 13 gives 1, 10 gives 0. With alarm 0 and warning 12, 17
                        // gives 1.
                        modulePhaseThresholdValue = currentLevel > thresholdAlarm ? // 0: Normal, 1: PREWARNING Alarm, 2: CRITICAL Alarm
                                thresholdAlarm == 0 ? currentLevel > thresholdPrewarn ? thresholdPrewarn == 0 ? 0 : 1 : 0 :
                                        2 : currentLevel > thresholdPrewarn ? thresholdPrewarn == 0 ? 0 : 1 :
                                        0;
                    }
                    statuses.add(new PduModulePhaseStatus(composePhaseIdentifier(moduleNumber, phaseNumber),
                            moduleNumber, phaseNumber, currentLevel, modulePhaseThresholdValue));
                }
            }
            return statuses;
        } finally {
            logEndCollection(LOGGER, requestEnv, startTime, "PduModulePhaseStatus");
        }
    }

    /*
    * Overrides begin
    */

    @Override
    public List<ComponentState> getComponentState(final Properties requestEnv) throws FetchletException {
        // no component state is reported for PDU
        return Collections.emptyList();
    }

    @Override
    public String getPduIpAddress(Properties requestEnv) throws FetchletException {
        // The address is read from the dispatch URL, not from the device.
        return extractPduIpFromDispatchUrl(requestEnv);
    }

    @Override
    public String getSNMPPortRecvlt(Properties requestEnv) throws FetchletException {
        // A temporary target always gets the well-known SNMP port 161, with no lookup. Otherwise
        // the port is resolved from requestEnv by PduSnmpExec.
        if (isTemporaryTarget(requestEnv)) {
            return String.valueOf(161);
        } else {
            return String.valueOf(PduSnmpExec.findSnmpPortNumber(requestEnv));
        }
    }

    @Override
    public String getUseCredentialRecvlt(Properties requestEnv) throws FetchletException {
        // A temporary target always gets "false", with no credential lookup.
        if (isTemporaryTarget(requestEnv)) {
            return FALSE.toString();
        }
        final SnmpCredentials creds = extractSnmpCredentialsFromRequestEnv(requestEnv);
        // Gives "true" exactly when the stored credentials are for SNMP V3, and "false" for any
        // other version.
        return TRUE.toString().equals(String.valueOf(V3.equals(creds.getForVersion()))) ? TRUE.toString() : FALSE.toString();
    }

    /*
    * Overrides end
    */

    /*
    * Currently unsupported implementations begin
    */

    @Override
    public PduSummaryStatus getPduSummaryStatus(final Properties requestEnv) throws FetchletException {
        // Returns null, not a row object.
        return null;
    }

    @Override
    public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(final Properties requestEnv) throws FetchletException {
        // This method and the collectors below it return an immutable empty list, so callers
        // always get zero rows.
        return Collections.emptyList();
    }

    @Override
    public List<NetworkPortPerformance> getNetworkPortPerformance(final Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @Override
    public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(final Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @Override
    public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(final Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @Override
    public List<NetworkInterfacePerformance> getNetworkInterfacePerformance(final Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @Override
    public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig(final Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @Override
    public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig(final Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @Override
    public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig(final Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @Override
    public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig(final Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @Override
    public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(final Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @Override
    public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance(final Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @Override
    public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig(final Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @Override
    public PduSnmpTrapTest getPduSnmpTrapTest(final Properties requestEnv) throws FetchletException {
        // Always returns an object whose only value is null.
        return new PduSnmpTrapTest(null);
    }
    /*
    * Currently unsupported implementations end
    */
}
