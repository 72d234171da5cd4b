/*
 * Collects inventory, status and counter data from an InfiniBand switch and turns it into metric
 * row objects. It runs the switch's platform command-line tools and ILOM commands over the
 * request's connection and parses their text output. Nearly every static getter takes the request
 * properties, runs its commands through platformCliExec or an IlomParser, and parses the output
 * with the shared parsers. It then joins the results by port number, connector name or node GUID,
 * usually keeping only the element whose node GUID matches the switch's own GUID from ibstat.
 * Command paths and some executor settings depend on isFwPost224, which reads the firmware version
 * from the request. Each getter issues its own commands rather than sharing results held in this
 * class, and port names such as IBPort[n], BridgePort[...] and GWPort[...] are built independently
 * in several getters, so a change to a name format must be made in each.
 */
package oracle.sysman.si.netswitch.ib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.metrics.ArpCheck;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricExtElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricLinkConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricMgmtGatewayConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricPortConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FirmwareInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkArpCache;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceIPv6AddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBErrorStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBTrafficStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortInfiniBandPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorThresholdInfoConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.EthernetSwitchPVIDBindingConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.EthernetSwitchPortFabricTagBindingConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.ExtendedIBSwitchConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.IBSwitchFabricTagConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.IBSwitchFabricTagMembershipConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchConsoleConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchETHPortMapConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchIBPortMapConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchPortConfigMonitor;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchSystemStatus;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.netswitch.IBSwitch;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomParser;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomSDMParser;
import oracle.sysman.si.agent.utils.pojo.parsers.ShowVlanParser;
import oracle.sysman.si.agent.utils.pojo.snmp.DcsMibSupport;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support;
import oracle.sysman.si.common.infiniband.InfiniBandSshHelper;
import oracle.sysman.si.core.os.networking.DataLinkDelegate;
import oracle.sysman.si.core.os.networking.impl.AbstractInterfaceDelegate;
import oracle.sysman.si.core.os.networking.impl.LinuxDataLinkDelegate;
import oracle.sysman.si.core.os.networking.impl.LinuxInterfaceDelegate;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.network.ArpInfo;
import oracle.sysman.si.core.utils.agent.pojo.network.ArpUtils;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IfconfigParser;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IpLinkParser;
import oracle.sysman.si.core.utils.agent.pojo.parsers.OFEDUtilsParser;
import oracle.sysman.si.core.utils.agent.pojo.parsers.SmpartitionParser;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;
import oracle.sysman.si.netswitch.common.AbstractSwitchTarget;
import oracle.sysman.si.networking.impl.IBSwitchDataLinkDelegate;
import oracle.sysman.si.server.pojo.common.ILOMNetworkHelper;
import oracle.sysman.si.server.pojo.common.ILOMSensorHelper;

public class OracleInfiniBandSwitchSshHelper extends InfiniBandSshHelper {

    static Logger logger = LoggerFactory.getLogger(OracleInfiniBandSwitchSshHelper.class);
    private static final String DCSPORTS_PATH = "dcsport";
    /**
     * Lists every connector with its switch port, bridge port and Ethernet connector.
     * getSwitchConnectorsMap parses this output and puts the command text into its error message
     * when parsing fails.
     */
    private static final String DCSPORTS_PRTCONNS_CMD = DCSPORTS_PATH + " -printconnectors";
    private static final String LISTLINKUP_CMD = "listlinkup";
    /**
     * Keys read from the output of "show /SP/network" in getSwitchConfig. The MAC address becomes
     * the switch id field and the IP address becomes the reported address. They are public so
     * other classes can read the same keys.
     */
    public static final String MAC_INDICATOR = "macaddress";
    public static final String IP_INDICATOR = "ipaddress";
    /**
     * Default per-command timeout in seconds. It is used for ILOM commands and as the fallback
     * when exec.timeout.secs is missing or not an integer.
     */
    public static final int DEF_SIMPLE_COMMAND_TIMEOUT_SECS = 120;

    /**
     * Returns the ILOM root target path. A non-empty dynamic property in the request wins;
     * otherwise the switch is probed. The first probe may reuse earlier command output. If it
     * throws anything, the probe is repeated with a forced refresh, and an exception from that
     * second try propagates to the caller. The local default /SYS is therefore never returned
     * directly; the result always comes from a probe.
     */
    static String getIlomRootTarget(Properties requestEnv) throws FetchletException {
        String retVal = requestEnv.getProperty("bean.dynamic.property.ilom.root.target");
        if (retVal != null && !retVal.isEmpty()) {
            return retVal;
        }
        if (logger.isTraceEnabled()) {
            logger.trace("DynamicProperty ilom.root.target not found in request. Fetching from Target.");
        }
        String rootTarget = "/SYS";
        try {
            rootTarget = getRootTargetCached(requestEnv, false);
        } catch (Exception e) {
            rootTarget = getRootTargetCached(requestEnv, true);
        }
        return rootTarget;

    }

    /**
     * Probes /SYS, /NEM and /CMM in that order and returns the first whose show output lacks the
     * matching "Invalid target" message. The others are tried only when /SYS is reported invalid,
     * and if all three are invalid the result falls back to /SYS. The forceRefresh flag is passed
     * through to every show call.
     */
    private static String getRootTargetCached(Properties requestEnv, boolean forceRefresh) throws FetchletException {
        String rootDir = "/SYS";
        IlomParser parser = new IlomParser(requestEnv);
        String res = parser.getCommandOutput("show /SYS", DEF_SIMPLE_COMMAND_TIMEOUT_SECS, forceRefresh);
        if (res.contains("Invalid target /SYS")) {
            // SYS doesnt exist
            res = parser.getCommandOutput("show /NEM", DEF_SIMPLE_COMMAND_TIMEOUT_SECS, forceRefresh);
            if (!res.contains("Invalid target /NEM")) {
                rootDir = "/NEM";
            } else {
                res = parser.getCommandOutput("show /CMM", DEF_SIMPLE_COMMAND_TIMEOUT_SECS, forceRefresh);
                if (!res.contains("Invalid target /CMM")) {
                    rootDir = "/CMM";
                }
            }
        }
        return rootDir;
    }

    /**
     * Builds "Fabric@<manufacturer>-<part>-<serial>". generateIBFabricName adds the prefix "IB ",
     * so the two names differ only by that prefix.
     */
    static String generateFabricName(Properties requestEnv) throws FetchletException {
        return "Fabric@" + generateSwitchUniqueValue(requestEnv);
    }

    static String generateIBFabricName(Properties requestEnv) throws FetchletException {
        return "IB " + generateFabricName(requestEnv);
    }

    /**
     * Generate the unique string part in global value <manufacturer>-<partNumber>-<serial number>
     *
     * @param requestEnv The connection properties.
     * @return the unique string part in global value.
     * @throws FetchletException if something bad happens
     */
    static String generateSwitchUniqueValue(Properties requestEnv) throws FetchletException {
        // Reads product_manufacturer, product_part_number and product_serial_number from the root
        // target's show output. A missing attribute is concatenated as the text "null", so the id
        // still forms but contains that word. Example: manufacturer M, part P1 and serial S9 give
        // "M-P1-S9".
        IlomParser parser = new IlomParser(requestEnv);
        String rootTarget = getIlomRootTarget(requestEnv);
        String output = parser.getCommandOutput("show " + rootTarget, DEF_SIMPLE_COMMAND_TIMEOUT_SECS);
        Map<String, String> attrSYS = IlomParser.getProperties(output);
        String serial = attrSYS.get("product_serial_number");
        String partNumber = attrSYS.get("product_part_number");
        String manufacturer = attrSYS.get("product_manufacturer");
        // One specific long manufacturer string is shortened by dropping its trailing ", Inc." so
        // the id and the fabric names built from it carry the short form.
        if ("Sun Microsystems, Inc.".equals(manufacturer)) {
            manufacturer = "Sun Microsystems";
        }
        return manufacturer + "-" + partNumber + "-" + serial;
    }

    static SwitchConfig getSwitchConfig(Properties requestEnv) throws FetchletException {
        IlomParser parser = new IlomParser(requestEnv);
        String rootTarget = getIlomRootTarget(requestEnv);
        // Model, serial, part number and manufacturer come from the root target. The MAC and IP
        // come from /SP/network. The firmware version is the text after "SP firmware" in the
        // version command's output.
        String output = parser.getCommandOutput("show " + rootTarget, DEF_SIMPLE_COMMAND_TIMEOUT_SECS);
        Map<String, String> attrSYS = IlomParser.getProperties(output);
        String model = attrSYS.get("product_name");
        String serial = attrSYS.get("product_serial_number");
        String partNumber = attrSYS.get("product_part_number");
        String manufacturer = attrSYS.get("product_manufacturer");
        output = parser.getCommandOutput("show /SP/network", DEF_SIMPLE_COMMAND_TIMEOUT_SECS);
        Map<String, String> attrSP = IlomParser.getProperties(output);
        String switchId = attrSP.get(MAC_INDICATOR);
        String ipaddr = attrSP.get(IP_INDICATOR);
        String version = parser.parseCommand("version", "(?m)SP firmware (.*)$", DEF_SIMPLE_COMMAND_TIMEOUT_SECS);
        // Gateway detection uses substrings of the model name. The gateway flag needs "InfiniBand"
        // plus either "GW" or "Gateway", while the hardware class only needs "GW" or "Gateway". A
        // model containing "GW" but not "InfiniBand" is therefore classed as a gateway while its
        // flag is 0.
        boolean isSwitch = model.indexOf("InfiniBand") != -1;
        boolean isGW = model.indexOf("GW") != -1;
        boolean isGateway = model.indexOf("Gateway") != -1;
        Number isGatewaySwitch = (isSwitch && (isGW || isGateway)) ? 1 : 0;
        String hwClass = (isGW || isGateway) ? AbstractSwitchTarget.HardwareClass.INFINIBAND_ETH_GATEWAY.getValue() : AbstractSwitchTarget.HardwareClass.INFINIBAND.getValue();
        // The port count comes from ibstat. A count of 0 is taken as an ibstat failure and
        // replaced with 36. Max real ports is stored as the count plus one, and slots as the count
        // divided by 4 with integer division: 36 ports give 37 and 9. getPortStatusEntries
        // subtracts the extra one again.
        OFEDUtilsParser.IBStat ibStat = getIBStat(requestEnv);
        int numPorts = ibStat.getNumPorts();
        if (0 == numPorts) {
            // ibstat failed to work
            numPorts = 36;
        }
        Number maxNumRealPorts = numPorts + 1;
        Number maxNumNetworkDeviceSlots = numPorts / 4;
        // The switch id comes from a second show of the root target through
        // generateSwitchUniqueValue. It therefore carries the manufacturer shortening used in
        // fabric names, while the manufacturer field above keeps the raw string.
        String swId = generateSwitchUniqueValue(requestEnv);
        return new SwitchConfig(swId,
                manufacturer,
                model,
                serial,
                ipaddr,
                switchId,
                partNumber,
                version,
                AbstractSwitchTarget.Architecture.INFINIBAND.getValue(),
                isGatewaySwitch,
                AbstractSwitchTarget.ZERO,
                hwClass,
                model,
                "",
                AbstractSwitchTarget.ZERO,
                1,
                maxNumNetworkDeviceSlots,
                maxNumRealPorts,
                AbstractSwitchTarget.ZERO,
                "",
                "");
    }

    static List<NetworkPortPerformance> getNetworkPortPerformance(Properties requestEnv) throws FetchletException {
        List<NetworkPortPerformance> retList = new ArrayList<>();
        // Gathers four inputs keyed by port: extended counters from perfquery --extended, error
        // counters from perfquery -G, link lines for the switch's own GUID, and getportstatus
        // entries. gwMap is filled by getPortStatusEntriesMap as a side effect but is not read
        // here.
        Map<Integer, IBSwitch.PortPerformance> extPerfMap = getExtendedPerformance(requestEnv);
        List<IBSwitch.PortErrors> peeList = getPerformance(requestEnv);
        Map<Integer, IBSwitch.PortErrors> peeMap = new LinkedHashMap<>();
        Map<Integer, IBSwitch.LinkInfo> sli = getLinkLinesMap(requestEnv);
        Map<Integer, List<IBSwitch.GwEthernetPort>> gwMap = new LinkedHashMap<>();
        Map<String, IBSwitch.PortStatus> psMap = getPortStatusEntriesMap(requestEnv, gwMap);
        // Builds one row per perfquery error entry. A port with no extended counters or no link
        // line is logged and skipped. Each entry is also recorded in peeMap so the bridge loop
        // below can borrow counters from the IB port a bridge attaches to.
        for (IBSwitch.PortErrors portErrorEntry : peeList) {
            Integer portId = portErrorEntry.port;
            peeMap.put(portId, portErrorEntry);
            IBSwitch.PortPerformance ppe = extPerfMap.get(portId);
            if (ppe == null) {
                logger.error("cant find matching perf entry for port " + portId);
                continue;
            }
            IBSwitch.LinkInfo liMatch = sli.get(portId);
            if (liMatch == null) {
                logger.error("cant find matching link line for port " + portId);
                continue;
            }
            Long speed = null;
            String speedUnits = null;
            String state = null;
            String adminState = null;
            // Status entries are keyed by the port name as text, so the integer id is converted
            // before lookup. Without a status entry, speed, units and both states stay null.
            IBSwitch.PortStatus portStatus = psMap.get(portId.toString());
            if (null != portStatus) {
                int speedInt = getLinkSpeedValue(portStatus.linkSpeedActive);
                speed = (-1 == speedInt) ? null : Long.valueOf(speedInt);
                speedUnits = getLinkSpeedUnits(portStatus.linkSpeedActive);
                // Speeds reported in Gbps are converted to Kb/s by multiplying by one million. For
                // example, "10.0 Gbps" parses to 10 and gives 10000000 Kb/s. Other units pass
                // through unchanged.
                if (null != speed && "Gbps".equals(speedUnits)) {
                    Long lSpeedKbps = (speed * 1000 * 1000);
                    speed = lSpeedKbps;
                    speedUnits = "Kb/s";
                }
                state = portStatus.linkState;
                adminState = portStatus.adminstate;
            }
            // Several fields that these commands do not supply are passed as null, and the duplex
            // text is fixed to "full".
            NetworkPortPerformance npp = new NetworkPortPerformance(
                    "IBPort[" + portErrorEntry.port + "]",
                    (long) portErrorEntry.linkDowned,
                    portErrorEntry.rcvErrors,
                    ppe.rcvData,
                    ppe.multicastRcvPkts,
                    ppe.unicastRcvPkts,
                    null,
                    portErrorEntry.xmtDiscards,
                    portErrorEntry.xmtConstraintErrors,
                    ppe.xmitData,
                    ppe.multicastXmitPkts,
                    ppe.unicastXmitPkts,
                    state,
                    adminState,
                    speed,
                    speedUnits,
                    null,
                    "full",

                    null,
                    null);
            retList.add(npp);
        }
        // The second pass covers status entries whose key is not an integer. Integer.parseInt acts
        // only as a filter, and its failure path does the work. Only keys starting with "Bridge-"
        // produce rows. Other non-numeric keys, such as connector groups like 0A-ETH queued by
        // getPortStatusEntries, are ignored.
        for (Map.Entry<String, IBSwitch.PortStatus> ent : psMap.entrySet()) {
            String portId = ent.getKey();
            try {
                Integer.parseInt(portId);
            } catch (Exception e) {
                if (portId.startsWith("Bridge-")) {
                    // bridge port
                    IBSwitch.PortStatus ps = ent.getValue();
                    // Counters for a bridge come from the IB port it attaches to: 1-1 maps to port
                    // 1, 1-2 to 2, 0-1 to 3 and 0-2 to 4. An unknown ending gives -1, both lookups
                    // then miss, and every counter stays null. State and speed still come from the
                    // bridge's own status entry.
                    Integer portConnected = calculateBridgeConnectedPort(portId);
                    IBSwitch.PortErrors portErrorEntry = peeMap.get(portConnected);
                    IBSwitch.PortPerformance ppe = extPerfMap.get(portConnected);
                    Long linkDowned = null,
                            rcvErrors = null,
                            rcvData = null,
                            xmitData = null,
                            xmitDiscards = null,
                            xmitConsErr = null,
                            mcastRcv = null,
                            ucastRcv = null,
                            mcastXmit = null,
                            ucastXmit = null;
                    if (null != portErrorEntry) {
                        linkDowned = (long) portErrorEntry.linkDowned;
                        rcvErrors = portErrorEntry.rcvErrors;
                        xmitDiscards = portErrorEntry.xmtDiscards;
                        xmitConsErr = portErrorEntry.xmtConstraintErrors;
                    }
                    if (null != ppe) {
                        rcvData = ppe.rcvData;
                        mcastRcv = ppe.multicastRcvPkts;
                        ucastRcv = ppe.unicastRcvPkts;
                        xmitData = ppe.xmitData;
                        mcastXmit = ppe.multicastXmitPkts;
                        ucastXmit = ppe.unicastXmitPkts;
                    }
                    int speedInt = getLinkSpeedValue(ps.linkSpeedActive);
                    Long speed = (-1 == speedInt) ? null : Long.valueOf(speedInt);
                    String speedUnits = getLinkSpeedUnits(ps.linkSpeedActive);
                    if (null != speed && "Gbps".equals(speedUnits)) {
                        Long lSpeedKbps = (speed * 1000 * 1000);
                        speed = lSpeedKbps;
                        speedUnits = "Kb/s";
                    }

                    NetworkPortPerformance npp = new NetworkPortPerformance(
                            "BridgePort[" + portId + "]",
                            linkDowned,
                            rcvErrors,
                            rcvData,
                            mcastRcv,
                            ucastRcv,
                            null,
                            xmitDiscards,
                            xmitConsErr,
                            xmitData,
                            mcastXmit,
                            ucastXmit,
                            ps.linkState,
                            ps.adminstate,
                            speed,
                            speedUnits,
                            null,
                            "full",

                            null,
                            null);
                    retList.add(npp);
                }
            }
        }
        return retList;
    }

    /**
     * Runs a command without the help-all support probe, using the timeout taken from the request.
     */
    static String platformCliExec(Properties requestEnv, String cmd) throws FetchletException {
        return platformCliExec(requestEnv, null, cmd, false);
    }

    static String platformCliExec(Properties requestEnv, String cmdTest, String cmd) throws FetchletException {
        return platformCliExec(requestEnv, cmdTest, cmd, false);
    }

    /**
     * Reads exec.timeout.secs from the request and defaults to 120 seconds. A value that is not an
     * integer is logged at debug level and the default is kept.
     */
    static String platformCliExec(Properties requestEnv, String cmdTest, String cmd, boolean testCmdExists) throws FetchletException {

        String timeoutStr = requestEnv.getProperty("exec.timeout.secs", Integer.toString(DEF_SIMPLE_COMMAND_TIMEOUT_SECS));
        long timeoutSecs = DEF_SIMPLE_COMMAND_TIMEOUT_SECS;
        try {
            timeoutSecs = Integer.parseInt(timeoutStr);
        } catch (NumberFormatException e) {
            logger.debug("Failed to parse property value for exec.timeout.secs " + timeoutSecs + ", defaulting to " + timeoutStr);
        }
        return platformCliExec(requestEnv, cmdTest, cmd, timeoutSecs, testCmdExists);
    }

    static String platformCliExec(Properties requestEnv, String cmdTest, String cmd, long timeoutSecs, boolean testCmd) throws FetchletException {
        Properties execProps = new Properties();
        execProps.putAll(requestEnv);
        String dispatchUrl = requestEnv.getProperty("dispatch.url");
        if (dispatchUrl == null) {
            throw new FetchletException(FetchletException.FetchletExceptionType.USEAGE_EXCEPTION, "No connection URL found.");
        }
        if (!dispatchUrl.trim().startsWith("ibplat-cli-ssh")) {
            URI uri;
            try {
                uri = new URI(dispatchUrl);
            } catch (URISyntaxException e) {
                throw new FetchletException(FetchletException.FetchletExceptionType.USEAGE_EXCEPTION, "Malformed connection URL: " + e.getMessage());
            }
            execProps.put("dispatch.url", "ibplat-cli-ssh://" + uri.getHost());
        }
        if ("version".equals(cmd) || isFwPost224(requestEnv)) {
            execProps.put("debug.sequence", "plat_cli");
        }
        // With probing on, the probed name is cmdTest or, failing that, the first word of cmd:
        // "showvlan -a" probes "showvlan". An unsupported command returns an empty string instead
        // of failing, so callers must accept empty output. An IOException while reading the help
        // listing becomes an internal error.
        if (testCmd && null != cmd) {
            boolean cmdSupported = false;
            String[] cmds = cmd.split("\\s+");
            if (cmds.length > 0) {
                if (null == cmdTest) {
                    cmdTest = cmds[0];
                }
                try {
                    cmdSupported = isCommandSupported(cmdTest, execProps, timeoutSecs);
                } catch (IOException e) {
                    throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Failed to parse help all output: " + e.getMessage());
                }
            }
            if (cmdSupported) {
                // Exit code 0 returns stdout. A nonzero exit still returns stdout when it is
                // non-empty, and exit 1 with empty output returns that empty output, treated as a
                // grep-style no-match. Any other nonzero exit with empty output throws, with
                // stderr in the message.
                CommandResult res = Exec.execCommandResult(execProps, new String[]{cmd}, timeoutSecs, false, false);
                int exitStatus = res.getExitCode();
                String out = res.getStdout();
                if (exitStatus == 0) {
                    return out;
                } else {
                    if (null != out && !out.isEmpty()) {
                        return out;
                    } else if (exitStatus == 1) {
                        // grep type of command - match wasnt found
                        return out;
                    }
                    throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Command exception " + res.getStderr());
                }
            } else {
                return "";
            }
        } else {
            // Without probing, Exec.exec runs the command and decides success or failure by its
            // own rules.
            return Exec.exec(execProps, new String[]{cmd}, timeoutSecs);
        }
    }

    /**
     * Assembles the port inventory. IB ports come from ibnetdiscover joined with connector names,
     * then come bridge and gateway ports, then Linux interfaces from ip link. The interface list
     * is fetched before the bridge list but appended after it, so the order is IB, bridge and
     * gateway, interfaces.
     */
    static List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties requestEnv) throws FetchletException {
        List<NetworkPortsTargetComponent> portList = new ArrayList<>();
        List<OFEDUtilsParser.IBElement> elements = getIBElements(requestEnv);
        Map<String, IBSwitch.SwitchConnector> conns = getSwitchConnectorsMap(requestEnv);
        String switchGUID = getIBSwitchGuid(requestEnv);
        portList = getIBPorts(elements, conns, switchGUID);
        List<NetworkPortsTargetComponent> ifcPorts = getSwitchInterfacePorts(requestEnv, generateSwitchUniqueValue(requestEnv), switchGUID);
        List<NetworkPortsTargetComponent> bridgePorts = getSwitchBridgePorts(requestEnv, switchGUID);
        portList.addAll(bridgePorts);
        portList.addAll(ifcPorts);
        return portList;
    }


    static List<SwitchETHPortMapConfig> getSwitchETHPortMapConfig(Properties requestEnv) throws FetchletException {

        // Newer firmware takes the bare command name, and older firmware gets the absolute path.
        // The same choice between bare and absolute names recurs in most command builders in this
        // class.
        String cmd = isFwPost224(requestEnv) ? "ip link show" : "/sbin/ip link show";
        String cmdOut = platformCliExec(requestEnv, cmd);
        List<IpLinkParser.IpLinkShow> iplss = IpLinkParser.parse(cmdOut);
        List<SwitchETHPortMapConfig> ethMapCfg = new ArrayList<>();

        for (IpLinkParser.IpLinkShow ipls : iplss) {

            String linkName = ipls.getName();
            int idx = ipls.getSerial();
            String _mediaType = ipls.getSubType();
            // Maps only Ethernet links and loopback-like links. The substring "oopback" matches
            // both "loopback" and "Loopback". Each row pairs the link name with its ip link index.
            if ("ether".equalsIgnoreCase(_mediaType) || (null != _mediaType && _mediaType.contains("oopback"))) {
                SwitchETHPortMapConfig cfg = new SwitchETHPortMapConfig(linkName, idx);
                ethMapCfg.add(cfg);
            }

        }
        return ethMapCfg;
    }

    /**
     * Emits IBPort[1] to IBPort[n] for the ibnetdiscover element whose node GUID equals the
     * switch's ibstat GUID, where n is that element's port count. Ports appear whether or not they
     * are cabled.
     */
    static List<SwitchIBPortMapConfig> getSwitchIBPortMapConfig(Properties requestEnv) throws FetchletException {
        List<OFEDUtilsParser.IBElement> elements = getIBElements(requestEnv);
        String switchGUID = getIBSwitchGuid(requestEnv);
        List<SwitchIBPortMapConfig> ethMapCfg = new ArrayList<>();
        for (OFEDUtilsParser.IBElement element : elements) {
            if (switchGUID.equals(element.getNodeGuid())) {
                for (int i = 1; i <= element.getNumPorts(); i++) {
                    String portId = Integer.toString(i);
                    Integer iPortId = i;
                    String portName = "IBPort[" + portId + "]";
                    ethMapCfg.add(new SwitchIBPortMapConfig(portName, iPortId));
                }
            }
        }
        return ethMapCfg;
    }

    /**
     * Returns the node GUID from the first ibstat entry. Most methods use it to pick the local
     * switch out of fabric-wide ibnetdiscover output.
     */
    static String getIBSwitchGuid(Properties requestEnv) throws FetchletException {
        OFEDUtilsParser.IBStat ibStat = getIBStat(requestEnv);
        return ibStat.getNodeGuid();
    }

    private static List<NetworkPortsTargetComponent> getIBPorts(List<OFEDUtilsParser.IBElement> elements, Map<String, IBSwitch.SwitchConnector> conns, String switchGUID) {
        List<NetworkPortsTargetComponent> portList = new ArrayList<>();
        for (OFEDUtilsParser.IBElement element : elements) {
            if (switchGUID.equals(element.getNodeGuid())) {
                // Links are indexed by local port id so each numbered port can find its peer. A
                // port without a link keeps null peer fields and a null device id.
                Map<Integer, OFEDUtilsParser.Link> linkMap = new HashMap<>();
                for (OFEDUtilsParser.Link link : element.getLinks()) {
                    OFEDUtilsParser.Port port = link.getLocal();
                    int portId = port.getPortId();
                    Integer iPortId = portId;
                    linkMap.put(iPortId, link);
                }
                int lid = element.getLid();
                for (int i = 1; i <= element.getNumPorts(); i++) {
                    String portId = Integer.toString(i);
                    Integer iPortId = i;
                    String suffix = "[" + portId + "]";
                    String portName = "IBPort" + suffix;
                    String portAddr = switchGUID + suffix;
                    String location = null;
                    String connName;
                    String portType = NetworkConstants.PortContainerType.SWITCH.getValue();
                    String peerNodeAddr = null;
                    String peerPortAddr = null;
                    String peerPortType = null;
                    Number peerPortNo = null;
                    // A port with a connector entry, keyed by its number as text, is an external
                    // port located by a connector name such as 12A. A port without one is treated
                    // as internal to a gateway bridge, named by calculateBridgePort(i - 1). Ports
                    // 1 to 4 therefore become bridges 1-1, 1-2, 0-1 and 0-2, and higher ports get
                    // an empty bridge name.
                    IBSwitch.SwitchConnector conn = conns.get(portId);
                    if (null != conn) {
                        location = constructLocationFromConnector(conn.name);
                        connName = conn.name;
                    } else {
                        String bridgePort = calculateBridgePort(i - 1);
                        location = AbstractSwitchTarget.Location.constructPortLocationString(null, "internal port to Bridge-" + bridgePort, -1, -1, -1, "INT BRIDGE");
                        portType = NetworkConstants.PortContainerType.GATEWAY.getValue();
                        connName = bridgePort;
                    }
                    String deviceID = null;
                    OFEDUtilsParser.Link link = linkMap.get(iPortId);
                    if (null != link) {
                        deviceID = "lid: " + lid;
                        OFEDUtilsParser.RemotePort rmtPort = link.getRemote();
                        if (null != rmtPort) {
                            int _portId = rmtPort.getPortId();
                            peerNodeAddr = rmtPort.getNodeGuid();
                            // The peer port address is derived from the remote node type, node
                            // GUID and port number. When ibnetdiscover gives no port type, the
                            // remote node id prefix decides: "S-" means switch and "H-" means
                            // channel adapter. Any other prefix leaves the type null.
                            peerPortAddr = NetworkUtils.InfiniBand.getPortGuid(rmtPort.getNodeType(), peerNodeAddr, _portId);
                            peerPortType = rmtPort.getType();
                            if (null == peerPortType) {
                                String nodeId = rmtPort.getNodeId();
                                if (nodeId.startsWith("S-")) {
                                    peerPortType = NetworkUtils.InfiniBand.NodeType.SWITCH.getValue();
                                } else if (nodeId.startsWith("H-")) {
                                    peerPortType = NetworkUtils.InfiniBand.NodeType.CHANNEL_ADAPTER.getValue();
                                }
                            }
                            peerPortNo = (long) _portId;
                        }
                    }
                    NetworkPortsTargetComponent npt = new NetworkPortsTargetComponent(portName, portAddr, switchGUID, iPortId,
                            peerNodeAddr,
                            peerPortAddr,
                            peerPortNo,
                            peerPortType,
                            "IB port " + portName,
                            portName,
                            deviceID,
                            location,
                            AbstractSwitchTarget.MediaType.INFINIBAND.getValue(),
                            portType,
                            AbstractSwitchTarget.ZERO,
                            switchGUID,
                            NetworkConstants.PortType.PHYSICAL.name(),
                            portAddr);
                    // Inserting at index i - 1 keeps the list ordered by port number. With one
                    // matching element the list grows one entry at a time, so this behaves like
                    // appending.
                    portList.add(i - 1, npt);
                }
            }
        }
        return portList;
    }

    static List<NetworkPortsTargetComponent> getSwitchInterfacePorts(Properties requestEnv, String controllerId, String ibGuid) throws FetchletException {

        String cmd = isFwPost224(requestEnv) ? "ip link show" : "/sbin/ip link show";
        String cmdOut = platformCliExec(requestEnv, cmd);
        // The connection host is read from dispatch.url. A missing or malformed URL leaves it null
        // without failing.
        String ipv4Addr = null;
        try {
            String dispatchUrl = requestEnv.getProperty("dispatch.url");
            URI uri = new URI(dispatchUrl);
            ipv4Addr = uri.getHost();
        } catch (Exception e) {
            // IGNORE
        }
        List<IpLinkParser.IpLinkShow> iplss = IpLinkParser.parse(cmdOut);
        List<NetworkPortsTargetComponent> ifcPorts = new ArrayList<>();

        for (IpLinkParser.IpLinkShow ipls : iplss) {

            String ifcName = ipls.getName();
            String physAddr = ipls.getPhysAddr();

            String portType = NetworkConstants.PortType.PHYSICAL.name();
            String flags = ipls.getFlags();
            String status = null;
            String location = null;
            Number isManagement = AbstractSwitchTarget.ZERO;
            // Status is UP when the flags text contains UP, DOWN otherwise, and null when ip link
            // gave no flags. LOOPBACK in the flags makes the port logical with loopback media
            // before the subtype is examined.
            if (null != flags) {
                status = flags.contains("UP") ? "UP" : "DOWN";
            }
            AbstractSwitchTarget.MediaType mediaType = null;

            boolean isLoopback = null != flags && flags.contains("LOOPBACK");
            if (isLoopback) {
                portType = NetworkConstants.PortType.LOGICAL.name();
                mediaType = AbstractSwitchTarget.MediaType.LOOPBACK;
            }

            String _mediaType = ipls.getSubType();
            // Within Ethernet links, eth0 alone is marked as management, with a fixed location of
            // 0,0,1 in the MGMT ETH area. An infiniband link reports the switch IB GUID as its
            // physical address and is always reported UP, whatever its flags say.
            if ("ether".equals(_mediaType)) {
                mediaType = AbstractSwitchTarget.MediaType.ETHERNET;
                if ("eth0".equals(ifcName)) {
                    location = AbstractSwitchTarget.Location.constructPortLocationString("eth0", null, 0, 0, 1, "MGMT ETH");
                    isManagement = AbstractSwitchTarget.ONE;
                    String desc;
                    desc = "Eth Mgmt " + ipv4Addr + '@' + physAddr;
                }
            } else if ("infiniband".equalsIgnoreCase(_mediaType)) {
                mediaType = AbstractSwitchTarget.MediaType.INFINIBAND;
                physAddr = ibGuid;
                status = "UP";
            } else if (null != _mediaType && _mediaType.contains("oopback")) {
                mediaType = AbstractSwitchTarget.MediaType.LOOPBACK;
                _mediaType = "Loopback";
                portType = NetworkConstants.PortType.LOGICAL.name();
            }
            // The description is the subtype plus the name, such as "ether port eth0"; a link
            // without a subtype gives "null port ...". The port number is parsed from the
            // interface name. The physical address is passed in three places, including the final
            // key field.
            String desc = _mediaType + " port " + ifcName;
            Number portNo = NetworkUtils.parsePortNumber(ifcName);

            NetworkPortsTargetComponent npt = new NetworkPortsTargetComponent(ifcName,
                    physAddr,
                    physAddr,
                    portNo,
                    null,
                    null,
                    null,
                    null,
                    desc,
                    ifcName,
                    null,
                    location,
                    null != mediaType ? mediaType.getValue() : "",
                    NetworkConstants.PortContainerType.SWITCH.getValue(),
                    isManagement,
                    controllerId,
                    portType,
                    physAddr);
            ifcPorts.add(npt);
        }
        return ifcPorts;
    }

    /**
     * Matches connector names with three hyphen-separated parts whose first and last parts are
     * hexadecimal digits. For example, 0A-ETH-3 gives the groups 0A, ETH and 3. It is used to
     * recognise gateway Ethernet connectors and to derive their location.
     */
    private static Pattern GATEWAY_PORT_PATTERN = Pattern.compile("([\\p{XDigit}]+)-(\\S+)-([\\p{XDigit}]+)");

    static List<NetworkPortsTargetComponent> getSwitchBridgePorts(Properties requestEnv, String switchGUID) throws FetchletException {
        // Returns nothing for non-gateway switches, because getGatewayPorts is empty then. Several
        // gateway Ethernet entries can share one bridge, so the first pass makes one BridgePort
        // per distinct bridge name. The second pass makes one GWPort per entry, without
        // deduplication.
        List<IBSwitch.GwEthernetPort> ethPorts = getGatewayPorts(requestEnv);
        Set<String> seenPort = new HashSet<>();
        List<NetworkPortsTargetComponent> portList = new ArrayList<>();
        for (IBSwitch.GwEthernetPort port : ethPorts) {
            if (!seenPort.contains(port.portName)) {
                String portName = "BridgePort[" + port.portName + "]";
                String location = constructLocationFromBridgePort(port.portName);
                String peerPhysAddr = null;
                String peerPortAddr = null;
                String peerPortType = null;
                // Only names starting with "Bridge-" get a peer: the switch itself, type GW, and a
                // port address from getGatewayPeerPortAddr, such as GUID[1] for a name ending in
                // 0-2. getComponentInfoConfigTargetComponent later uses the GW peer type to leave
                // these ports out.
                if (port.portName.startsWith("Bridge-")) {
                    peerPhysAddr = switchGUID;
                    peerPortType = "GW";
                    peerPortAddr = getGatewayPeerPortAddr(port.portName, switchGUID);
                }

                NetworkPortsTargetComponent npt = new NetworkPortsTargetComponent(portName,
                        port.portGuid,
                        port.portGuid,
                        null,
                        peerPhysAddr,
                        peerPortAddr,
                        null,
                        peerPortType,
                        "Bridge port " + port.portName,
                        null,
                        null,
                        location,
                        AbstractSwitchTarget.MediaType.INFINIBAND.getValue(),
                        "Internal",
                        AbstractSwitchTarget.ZERO,
                        switchGUID,
                        "PHYSICAL",
                        port.port + "_" + port.portGuid);
                portList.add(npt);
                seenPort.add(port.portName);
            }
        }
        for (IBSwitch.GwEthernetPort port : ethPorts) {
            String portName = "GWPort[" + port.port + "]";
            String location = constructGwEthernetPortLocation(port.port);
            NetworkPortsTargetComponent npt = new NetworkPortsTargetComponent(portName,
                    port.portGuid,
                    port.portGuid,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "Gateway port " + port.port,
                    null,
                    null,
                    location,
                    AbstractSwitchTarget.MediaType.INFINIBAND.getValue(),
                    "GW",
                    AbstractSwitchTarget.ZERO,
                    switchGUID,
                    "PHYSICAL",
                    port.port + "_" + port.portGuid);
            portList.add(npt);
        }
        return portList;
    }


    static List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(Properties requestEnv) throws FetchletException {
        // Linux-side data links come from a delegate chosen by firmware version. The delegate runs
        // on a copy of the request whose URL scheme ilom-ssh is replaced by ibplat-cli-ssh. Any
        // failure there is logged at info level, and the method continues with partition links
        // only.
        List<NetworkDataLinkTgtComp> linuxDls = null;
        try {
            DataLinkDelegate delegate;
            if (isFwPost224(requestEnv)) {
                delegate = new IBSwitchDataLinkDelegate();
            } else {
                delegate = new LinuxDataLinkDelegate();
            }
            Properties _reqEnv = new Properties();
            _reqEnv.putAll(requestEnv);
            String url = requestEnv.getProperty("dispatch.url");
            url = url.replace("ilom-ssh", "ibplat-cli-ssh");
            _reqEnv.setProperty("dispatch.url", url);
            linuxDls = delegate.getNetworkDataLinkTgtComp(_reqEnv);
        } catch (Exception e) {
            logger.info("failed to obtain Linux Datalinks from IB switch, skipping", e);
        }
        List<OFEDUtilsParser.IBElement> elements = getIBElements(requestEnv);
        Map<String, Collection<String>> portPKeyMap = new LinkedHashMap<>();
        List<SmpartitionParser.IBPartition> partitions = getIBPartitions(requestEnv);
        // calculate datalinks from partition member ports
        Map<String, SmpartitionParser.IBPartition> partMap = new LinkedHashMap<>();
        Map<String, Collection<String>> guidPKeyMap = new LinkedHashMap<>();
        // Builds two maps: pKey to partition, and member port GUID to its list of pKeys. A GUID in
        // several partitions collects several keys.
        for (SmpartitionParser.IBPartition part : partitions) {
            String pKey = part.getpKey();
            int iAbsPKey = 0x7FFF & Integer.parseInt(pKey, 16);
            partMap.put(pKey, part);
            List<SmpartitionParser.MemberGuid> mems = part.getMembers();
            for (SmpartitionParser.MemberGuid mem : mems) {
                Collection<String> pkeys = guidPKeyMap.get(mem.portGuid);
                if (null == pkeys) {
                    pkeys = new ArrayList<>();
                    guidPKeyMap.put(mem.portGuid, pkeys);
                }
                pkeys.add(pKey);
            }
        }
        OFEDUtilsParser.IBStat ibStat = getIBStat(requestEnv);
        String switchGUID = ibStat.getNodeGuid();
        // The local switch's links are sorted by local port number, so partitions are discovered
        // in port order. Each IBPort[n] collects the pKeys of the partitions its remote port GUID
        // belongs to. Links whose remote port GUID is null add nothing.
        Comparator<OFEDUtilsParser.Link> localPortComparator = new PortComparator();
        List<NetworkDataLinkTgtComp> dlList = new ArrayList<>();
        for (OFEDUtilsParser.IBElement element : elements) {
            if (switchGUID.equals(element.getNodeGuid())) {
                List<OFEDUtilsParser.Link> sLink = new ArrayList<>(element.getLinks());
                Collections.sort(sLink, localPortComparator);
                for (OFEDUtilsParser.Link link : sLink) {
                    OFEDUtilsParser.Port port = link.getLocal();
                    int portId = port.getPortId();
                    String suffix = "[" + portId + "]";
                    String portName = "IBPort" + suffix;
                    OFEDUtilsParser.RemotePort rmtPort = link.getRemote();
                    String rmtGuid = rmtPort.getPortGuid();
                    if (null != rmtGuid) {
                        Collection<String> pkeyCol = portPKeyMap.get(portName);
                        if (null == pkeyCol) {
                            pkeyCol = new ArrayList<>();
                            portPKeyMap.put(portName, pkeyCol);
                        }
                        Collection<String> pkeys = guidPKeyMap.get(rmtGuid);
                        if (null != pkeys && !pkeys.isEmpty()) {
                            pkeyCol.addAll(pkeys);
                        }
                    }
                }
            }
        }

        if (null != linuxDls && !linuxDls.isEmpty()) {
            dlList.addAll(linuxDls);
        }
        Set<String> pKeys = new HashSet<>();

        // Produces one IBPart.<pKey> data link per distinct key, in the order of the first port
        // that reaches it, so a partition shared by many ports is emitted once. Partitions whose
        // member GUIDs are not remote ports of this switch never appear. These entries follow the
        // Linux data links in the result.
        for (Map.Entry<String, Collection<String>> portEntry : portPKeyMap.entrySet()) {
            Collection<String> pkeys = portEntry.getValue();
            for (String pkey : pkeys) {
                if (!pKeys.contains(pkey)) {
                    String dlName = "IBPart." + pkey;
                    SmpartitionParser.IBPartition part = partMap.get(pkey);
                    if (null == part) {
                        // partition has no members
                        continue;
                    }
                    String desc = "IB Partition " + dlName;
                    NetworkDataLinkTgtComp dl = new NetworkDataLinkTgtComp(
                            dlName,
                            desc,
                            switchGUID,
                            dlName,
                            dlName,
                            null,
                            null,
                            part.getMtu(),
                            NetworkConstants.DataLinkClass.PART.getValue(),
                            AbstractSwitchTarget.MediaType.INFINIBAND.getValue(),
                            null,
                            pkey,
                            AbstractSwitchTarget.ZERO, // not vlan
                            AbstractSwitchTarget.ZERO,
                            AbstractSwitchTarget.ZERO,
                            null, // LinkFailureAction
                            null,
                            "duplex",
                            AbstractSwitchTarget.ZERO,
                            ""
                    );
                    dlList.add(dl);
                    pKeys.add(pkey);
                }
            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug("found " + dlList.size() + " DataLink targets");
        }
        return dlList;
    }

    static List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(Properties requestEnv) throws FetchletException {
        List<OFEDUtilsParser.IBElement> elements = getIBElements(requestEnv);
        OFEDUtilsParser.IBStat ibStat = getIBStat(requestEnv);
        String switchGUID = ibStat.getNodeGuid();
        Map<String, OFEDUtilsParser.Link> linkMap = new LinkedHashMap<>();
        OFEDUtilsParser.IBElement currElem = null;
        // Only the first element with the switch's GUID is used. Its links are indexed by local
        // port number as text, and it supplies the local IP and DNS name for every row.
        for (OFEDUtilsParser.IBElement element : elements) {
            if (!switchGUID.equals(element.getNodeGuid())) {
                continue;
            }
            currElem = element;
            List<OFEDUtilsParser.Link> sLink = new ArrayList<>(element.getLinks());
            for (OFEDUtilsParser.Link link : sLink) {
                String portId = Integer.toString(link.getLocal().getPortId());
                linkMap.put(portId, link);
            }
            break;
        }
        // Sorts connector keys numerically when both are integers, so "2" comes before "10", and
        // falls back to string order otherwise. Switch-port rows therefore follow port order.
        Map<String, IBSwitch.SwitchConnector> conns = new TreeMap<>(new Comparator<String>() {

            @Override
            public int compare(String o1, String o2) {
                try {
                    int a1 = Integer.parseInt(o1);
                    int a2 = Integer.parseInt(o2);
                    return a1 > a2 ? 1 : (a1 < a2 ? -1 : 0);
                } catch (NumberFormatException e) {
                    return o1.compareTo(o2);
                }
            }
        });
        conns.putAll(getSwitchConnectorsMap(requestEnv));
        List<NetworkPortExtendedConfig> retList = new ArrayList<>();
        Map<String, NetworkPortExtendedConfig> seenPorts = new LinkedHashMap<>();
        List<NetworkPortExtendedConfig> ethPorts = new ArrayList<>();
        // The connector map stores bridge connectors under both their bridge port and their
        // Ethernet connector key, so each bridge connector is visited twice. The seenPorts check
        // keeps each BridgePort and GWPort row single.
        for (Map.Entry<String, IBSwitch.SwitchConnector> connEntry : conns.entrySet()) {
            IBSwitch.SwitchConnector conn = connEntry.getValue();
            String portId = connEntry.getKey();
            if (IBSwitch.SwitchConnector.Type.SWITCH_PORT.equals(conn.getType())) {
                OFEDUtilsParser.Link link = linkMap.get(portId);
                OFEDUtilsParser.RemotePort rmtPort = (link == null) ? null : link.getRemote();
                String connType = null;
                Integer connId = null;
                Integer connPos = null;
                String connDesc = null;
                connDesc = "SW Connector " + conn.name;
                connType = conn.getType().getValue();
                // A switch connector name is a number plus a letter: "12A" gives connector id 12
                // and position 0, and "12B" gives position 1. Any other letter leaves the position
                // null.
                connId = Integer.parseInt(conn.name.substring(0, conn.name.length() - 1));

                if (conn.name.endsWith("A")) {
                    connPos = 0;
                } else if (conn.name.endsWith("B")) {
                    connPos = 1;
                }
                NetworkPortExtendedConfig ec = new NetworkPortExtendedConfig(
                        "IBPort[" + portId + "]",
                        Integer.valueOf(portId),
                        null == link ? null : link.getExtra(),
                        currElem.getIpAddress(),
                        null,
                        null == rmtPort ? null : rmtPort.getIpAddress(),
                        null == rmtPort ? null : Integer.valueOf(rmtPort.getPortId()),
                        currElem.getDnsName(),
                        null == rmtPort ? null : rmtPort.getDnsName(),
                        connType,
                        connId,
                        connPos,
                        connDesc);
                retList.add(ec);
            } else if (IBSwitch.SwitchConnector.Type.BRIDGE_PORT.equals(conn.getType()) && !conn.ethConn.contains("-FC-")) {
                String portName = "BridgePort[" + conn.bridgePort + "]";
                Integer connPos = null;
                Integer connId = null;
                String connDesc = conn.ethConn;
                // The position comes first from the last character of the connector name, when
                // that character is numeric. Otherwise it is taken from the bridge port name: for
                // "Bridge-0-2", the last part gives position 2 - 1 = 1, the part before it gives
                // connector id 0, and the description becomes "internal Bx-0-1".
                if (null != conn.name) {
                    try {
                        connPos = Integer.parseInt(conn.name.substring(conn.name.length() - 1));
                    } catch (Exception e) {
                        // name may be PSU0 stuff
                        logger.debug("conn.name not numeric " + conn.name, e);
                    }
                }
                if (null == connPos) {
                    // look at bridge port itself
                    int dashIdx = conn.bridgePort.lastIndexOf('-');
                    if (dashIdx > 0) {
                        connPos = Integer.parseInt(conn.bridgePort.substring(dashIdx + 1)) - 1;
                        int nextDash = conn.bridgePort.lastIndexOf('-', dashIdx - 1);
                        if (nextDash > 0) {
                            connId = Integer.parseInt(conn.bridgePort.substring(nextDash + 1, dashIdx));
                            connDesc = "internal Bx-" +connId + "-" + connPos;
                        }
                    }
                }
                if (!seenPorts.containsKey(portName)) {
                    NetworkPortExtendedConfig ec = new NetworkPortExtendedConfig(
                            portName,
                            null,
                            null,
                            currElem.getIpAddress(),
                            null,
                            null,
                            null,
                            currElem.getDnsName(),
                            null,
                            IBSwitch.SwitchConnector.Type.BRIDGE_PORT.getValue(),
                            connId,
                            connPos,
                            connDesc);
                    retList.add(ec);
                    seenPorts.put(portName, ec);
                }
                // The gateway row's connector id is the last character of the Ethernet name, so
                // "0A-ETH-3" gives 3. Its position is whatever the bridge step above produced.
                // Gateway rows are held back and appended after all switch and bridge rows.
                String gwPortName = "GWPort[" + conn.ethConn + "]";
                if (!seenPorts.containsKey(gwPortName)) {
                    int ethConnLen = conn.ethConn.length();
                    connId = Integer.parseInt(conn.ethConn.substring(ethConnLen - 1));

                    NetworkPortExtendedConfig ec = new NetworkPortExtendedConfig(
                            gwPortName,
                            null,
                            null,
                            currElem.getIpAddress(),
                            null,
                            null,
                            null,
                            currElem.getDnsName(),
                            null,
                            IBSwitch.SwitchConnector.Type.BRIDGE_PORT.getValue(),
                            connId,
                            connPos,
                            "ETH Gateway Port " + conn.ethConn);
                    ethPorts.add(ec);
                    seenPorts.put(gwPortName, ec);
                }
            }

        }
        if (!ethPorts.isEmpty()) {
            retList.addAll(ethPorts);
        }
        return retList;
    }

    /**
     * Matches one number with an optional decimal part. The two helpers below keep the last match
     * found in a string.
     */
    private static final Pattern NUM_PATTERN = Pattern.compile("(\\d+\\.?\\d*)");

    /**
     * Returns the last number in a speed text as a double, or -1 for null or when there are no
     * digits. For example, "2.5 Gbps or 10.0 Gbps" gives 10.0.
     */
    static double getMaxSpeedValue(String v) {
        if (null != v) {
            Matcher m = NUM_PATTERN.matcher(v);
            String match = null;
            while (m.find()) {
                match = m.group();
            }
            if (null != match) {
                return Double.parseDouble(match);
            }
        }
        return -1;
    }

    /**
     * Works like getMaxSpeedValue but returns an int for widths. For example, "1X or 4X" gives 4,
     * and null or text without digits gives -1.
     */
    static int getMaxWidthValue(String v) {
        if (null != v) {
            Matcher m = NUM_PATTERN.matcher(v);
            String match = null;
            while (m.find()) {
                match = m.group();
            }
            if (null != match) {
                return Integer.parseInt(match);
            }
        }
        return -1;
    }

    static List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(Properties requestEnv) throws FetchletException {
        // getPortStatusEntriesMap fills gwMap with gateway Ethernet entries grouped by the IB
        // switch port they attach to. The connector map and the listlinkup map supply the cable
        // state.
        Map<Integer, List<IBSwitch.GwEthernetPort>> gwMap = new LinkedHashMap<>();
        Map<String, IBSwitch.PortStatus> ps = getPortStatusEntriesMap(requestEnv, gwMap);
        Map<Integer, IBSwitch.LinkInfo> sli = getLinkLinesMap(requestEnv);
        Map<String, IBSwitch.SwitchConnector> conns = getSwitchConnectorsMap(requestEnv);
        Map<String, IBSwitch.SwitchConnectorStatus> connStats = getSwitchConnectorStatusMap(requestEnv);
        List<NetworkPortInfiniBandPerformance> retList = new ArrayList<>();
        Map<String, IBSwitch.GwEthernetPort> gwPorts = new LinkedHashMap<>();
        Map<String, Integer> gwToPortMap = new LinkedHashMap<>();
        Map<Integer, IBSwitch.PortStatus> internPortMap = new LinkedHashMap<>();
        // Status entries with non-integer port names, such as bridge names and connector groups,
        // are skipped here. Gateway ports get their own rows in the second loop.
        for (IBSwitch.PortStatus p : ps.values()) {
            Integer portName;
            try {
                portName = Integer.valueOf(p.port);
            } catch (Exception e) {
                continue;
            }
            List<IBSwitch.GwEthernetPort> gwList = gwMap.get(portName);
            String gwLinkMode = null;
            String portState = null;
            String portId = null;
            if (IBSwitch.PortStatus.PortType.SWITCH.equals(p.portType) || IBSwitch.PortStatus.PortType.INTERNAL.equals(p.portType)) {
                portId = "IBPort[" + p.port + "]";
            } else if (IBSwitch.PortStatus.PortType.BRIDGE.equals(p.portType)) {
                portId = "BridgePort[" + p.port + "]";
            }
            // When gateway entries attach to this IB port, the port is remembered for the second
            // loop and each gateway port is linked to it. The link mode and state on the IB row
            // come from the last gateway entry in the list.
            if (null != gwList) {
                internPortMap.put(portName, p);
                for (IBSwitch.GwEthernetPort gwp : gwList) {
                    gwPorts.put(gwp.port, gwp);
                    gwToPortMap.put(gwp.port, portName);
                    gwLinkMode = gwp.linkMode;
                    portState = gwp.state;
                }
            }
            IBSwitch.LinkInfo liMatch = sli.get(portName);
            String localLid = null;
            String remoteLid = null;
            if (null != liMatch) {
                localLid = Integer.toString(liMatch.lid);
                remoteLid = Integer.toString(liMatch.remoteLid);
            }
            // A port that is polling with its link down counts as disconnected. Degraded stays
            // null for disabled or disconnected ports. Otherwise it is 1 when the active width or
            // speed is below the highest enabled value: enabled widths "1X or 4X" with active "1X"
            // give 1 < 4, so degraded is 1.
            boolean disconnected = DcsMibSupport.IbPortPhysState.POLLING.getValue().equalsIgnoreCase(p.physLinkState) && DcsMibSupport.IbPortLinkState.DOWN.getValue().equalsIgnoreCase(p.linkState);
            Integer degraded = null;
            if (!DcsMibSupport.IbPortPhysState.DISABLED.getValue().equalsIgnoreCase(p.physLinkState) && !disconnected) {
                int widthEnabled = getMaxWidthValue(p.linkWidthEnabled);
                int widthActive = getMaxWidthValue(p.linkWidthActive);
                double speedEnabled = getMaxSpeedValue(p.linkSpeedEnabled);
                double speedActive = getMaxSpeedValue(p.linkSpeedActive);
                boolean linkDegraded = ((widthActive < widthEnabled) || (speedActive < speedEnabled));
                if (linkDegraded) {
                    degraded = AbstractSwitchTarget.ONE;
                } else {
                    degraded = AbstractSwitchTarget.ZERO;
                }
            }
            String cableState = null;
            IBSwitch.SwitchConnector conn = conns.get(p.port);
            // Port numbers below 10 are padded to two digits before the listlinkup lookup, so "7"
            // is looked up as "07" while "12" is used as is. Cable state is set only when that
            // status has a switch port. It is "connected" for link up and active, "disconnected"
            // for polling, and null otherwise.
            if (null != conn) {
                String pPort = p.port;
                try {
                    int portNo = Integer.parseInt(pPort);
                    if (portNo < 10) {
                        pPort = "0" + portNo;
                    }
                } catch (Exception e) {
                    // not numeric, keep the name as is
                }
                IBSwitch.SwitchConnectorStatus connStat = connStats.get(pPort);
                if (null != connStat && null != connStat.swPort) {
                    if ("link up".equals(p.physLinkState) && "active".equals(p.linkState)) {
                        cableState = "connected";
                    } else if ("polling".equals(p.physLinkState)) {
                        cableState = "disconnected";
                    }
                }
            }
            NetworkPortInfiniBandPerformance perf = new NetworkPortInfiniBandPerformance(
                    portId,
                    localLid,
                    remoteLid,
                    p.linkSpeedSupported,
                    p.linkWidthSupported,
                    p.linkSpeedEnabled,
                    p.linkWidthEnabled,
                    p.linkSpeedActive,
                    p.linkWidthActive,
                    degraded,
                    p.linkState,
                    p.physLinkState,
                    gwLinkMode,
                    portState,
                    cableState);
            retList.add(perf);
        }
        if (null != gwPorts) {
            // Builds one GWPort row per gateway port, reusing the status and LIDs of the IB port
            // it attaches to. Here degraded is 1 whenever the physical state lacks "up" or "Up",
            // rather than the width and speed test used above. Cable state is "connected" when
            // listlinkup reports an Ethernet connector for the gateway name, and "disconnected"
            // when the entry exists without one.
            for (Map.Entry<String, IBSwitch.GwEthernetPort> ent : gwPorts.entrySet()) {
                IBSwitch.GwEthernetPort gw = ent.getValue();
                String portName = "GWPort[" + ent.getKey() + "]";
                Integer ibPort = gwToPortMap.get(ent.getKey());
                IBSwitch.PortStatus p = internPortMap.get(ibPort);
                IBSwitch.LinkInfo liMatch = sli.get(ibPort);
                String localLid = null;
                String remoteLid = null;
                if (null != liMatch) {
                    localLid = Integer.toString(liMatch.lid);
                    remoteLid = Integer.toString(liMatch.remoteLid);
                }
                Integer linkDegraded = null;
                if (null != p.physLinkState) {
                    if (p.physLinkState.indexOf("up") == -1 && p.physLinkState.indexOf("Up") == -1) {
                        linkDegraded = 1;
                    } else {
                        linkDegraded = 0;
                    }
                }
                String cableState = null;
                IBSwitch.SwitchConnectorStatus connStat = connStats.get(ent.getKey());
                if (null != connStat) {
                    cableState = (null == connStat.ethConn) ? "disconnected" : "connected";
                }
                NetworkPortInfiniBandPerformance perf = new NetworkPortInfiniBandPerformance(
                        portName,
                        localLid,
                        remoteLid,
                        p.linkSpeedSupported,
                        p.linkWidthSupported,
                        p.linkSpeedEnabled,
                        p.linkWidthEnabled,
                        p.linkSpeedActive,
                        p.linkWidthActive,
                        linkDegraded,
                        p.linkState,
                        p.physLinkState,
                        gw.linkMode,
                        gw.state,
                        cableState);
                retList.add(perf);
            }
        }
        return retList;
    }

    /**
     * Builds one error row per perfquery -G port entry, named IBPort[n]; no other source is
     * joined.
     */
    static List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(Properties requestEnv) throws FetchletException {
        String cmd = isFwPost224(requestEnv) ? "perfquery -Gla" : ("/usr/sbin/" + "perfquery -Gla");
        String pqOutput = platformCliExec(requestEnv, cmd);
        List<IBSwitch.PortErrors> peeList = IBSwitch.PortErrors.Parser.parse(pqOutput);
        List<NetworkPortIBErrorStats> retList = new ArrayList<>();
        for (IBSwitch.PortErrors pee : peeList) {
            String portId = "IBPort[" + pee.port + "]";
            NetworkPortIBErrorStats ibErr = new NetworkPortIBErrorStats(portId,
                    pee.symbolErrors,
                    pee.linkRecovers,
                    pee.linkDowned,
                    pee.rcvErrors,
                    pee.rcvRemotePhysErrors,
                    pee.rcvSwRelayErrors,
                    pee.xmtDiscards,
                    pee.xmtConstraintErrors,
                    pee.rcvConstraintErrors,
                    pee.linkIntegrityErrors,
                    pee.excBufOverrunErrors,
                    pee.vl15Dropped);
            retList.add(ibErr);
        }
        return retList;
    }

    static List<SwitchConsoleConfig> getSwitchConsoleConfig(Properties requestEnv) throws FetchletException {
        if (requestEnv == null) {
            return Collections.emptyList();
        } else {
            List<SwitchConsoleConfig> list = new ArrayList<>();
            String dispatchUrl = requestEnv.getProperty("dispatch.url");
            String ipAddress = null;
            String sshPort = "";
            // The host is resolved to a numeric address, and a port suffix is added only when the
            // URL names a port. If parsing or resolution fails, the error is logged and the
            // address stays null, so the URIs contain the text "null".
            try {
                URI uri = new URI(dispatchUrl);
                ipAddress = InetAddress.getByName(uri.getHost()).getHostAddress();
                int _port = uri.getPort();
                if (-1 != _port) {
                    sshPort = ":" + Integer.toString(uri.getPort());
                }
            } catch (Exception e) {
                logger.error("failed to compute the ip Address", e);
            }
            // Adds one console URI for each http or https service that ILOM reports, using that
            // service's port. A final ssh URI is built from the connection host and port.
            Map<String, Properties> svcProps = IlomSDMParser.getServicesInformation(requestEnv, new String[]{"http", "https"});
            for (Map.Entry<String, Properties> svcEntry : svcProps.entrySet()) {
                Properties p = svcEntry.getValue();
                String port = p.getProperty("port");
                String uri = svcEntry.getKey() + "://" + ipAddress + ":" + port;
                list.add(new SwitchConsoleConfig(uri));
            }
            list.add(new SwitchConsoleConfig("ssh://" + ipAddress + sshPort));
            return list;
        }
    }


    static ExtendedIBSwitchConfig getExtendedIBSwitch(Properties requestEnv) throws FetchletException {
        String cmd = isFwPost224(requestEnv) ? "getmaster" : "/usr/local/bin/getmaster";
        String gmOut = platformCliExec(requestEnv, cmd);
        Integer localSmEnabled = null;
        Integer localSmRunning = null;
        boolean noSmFound = false;
        // Any getmaster output first sets both local subnet-manager flags to 0. They become 1 only
        // when the parsed info says "enabled" or "running". Output saying there is no local or
        // master subnet manager skips sminfo. Newer firmware never runs sminfo here, so the parser
        // then works from getmaster output alone.
        if (null != gmOut) {
            noSmFound = gmOut.contains("Local SM not enabled") || gmOut.contains("No Master SubnetManager seen in system");
            localSmEnabled = AbstractSwitchTarget.ZERO;
            localSmRunning = AbstractSwitchTarget.ZERO;
        }
        String smOut = null;
        if (!isFwPost224(requestEnv) && !noSmFound) {
            smOut = platformCliExec(requestEnv, "/usr/sbin/sminfo");
        }
        OFEDUtilsParser.SubnetManagerInfo smInfo = OFEDUtilsParser.SubnetManagerInfo.Parser.parse(smOut, gmOut);
        String swGuid = getIBSwitchGuid(requestEnv);
        String smIpAddr = null;
        String smGuid = null;
        Integer smLid = null;
        Integer priority = null;
        String state = null;
        Long actvCnt = null;
        if (null != smInfo) {
            if (null != smInfo.localEnabled) {
                localSmEnabled = "enabled".equals(smInfo.localEnabled) ? AbstractSwitchTarget.ONE : AbstractSwitchTarget.ZERO;
            }
            if (null != smInfo.localRunning) {
                localSmRunning = "running".equals(smInfo.localRunning) ? AbstractSwitchTarget.ONE : AbstractSwitchTarget.ZERO;
            }
            smIpAddr = smInfo.ipAddress;
            smGuid = NetworkUtils.normalizeIBGuid(smInfo.guid);
            smLid = smInfo.lid;
            // The parser uses -1 for absent numbers, and these become null here. The state prefers
            // the numeric code as text and falls back to the state string.
            priority = (smInfo.priority == -1) ? null : Integer.valueOf(smInfo.priority);
            state = (smInfo.state == -1) ? null : Integer.toString(smInfo.state);
            if (null == state && null != smInfo.stateStr) {
                state = smInfo.stateStr;
            }
            actvCnt = (smInfo.activityCount == -1) ? null : Long.valueOf(smInfo.activityCount);
        }
        return new ExtendedIBSwitchConfig(
                smIpAddr,
                smGuid,
                swGuid,
                smLid,
                localSmEnabled,
                localSmRunning,
                priority,
                state,
                actvCnt);
    }

    /**
     * This overload takes the unique value directly, so fabric names can be built without running
     * the ILOM query again.
     */
    protected static String generateFabricName(String assetUniqueValue) {
        return "Fabric@" + assetUniqueValue;
    }

    protected static String generateEthFabricName(String assetUniqueValue) {
        return "ETH " + generateFabricName(assetUniqueValue);
    }

    static List<FabricInfoConfig> getFabricBasicInfo(Properties requestEnv) throws FetchletException {
        List<FabricInfoConfig> retList = new ArrayList<>();
        String assetUniqueValue = generateSwitchUniqueValue(requestEnv);
        retList.addAll(InfiniBandSshHelper.getFabricBasicInfo(assetUniqueValue));
        // Adds an Ethernet fabric to the inherited IB fabrics. Its name is "ETH Fabric@<id>",
        // while its second field is "EthFabric@<id>". Building that second field runs the ILOM
        // query again through generateFabricName(requestEnv).
        FabricInfoConfig fInfo = new FabricInfoConfig(
                generateEthFabricName(assetUniqueValue),
                "Eth" + generateFabricName(requestEnv),
                NetworkConstants.MediaType.ETHERNET.getValue(),
                "unknown");
        retList.add(fInfo);
        return retList;
    }

    /**
     * Uses bare command names for every firmware version, unlike getExtendedIBSwitch, which uses
     * absolute paths on older firmware. sminfo runs only on older firmware and only when getmaster
     * reports a subnet manager.
     */
    static List<FabricElementConfig> getFabricElement(Properties requestEnv) throws FetchletException {
        String ibOut = platformCliExec(requestEnv, "ibnetdiscover");
        String swName = generateSwitchUniqueValue(requestEnv);
        String gmOut = platformCliExec(requestEnv, "getmaster");
        boolean noSmFound = false;
        if (null != gmOut) {
            noSmFound = gmOut.contains("Local SM not enabled") || gmOut.contains("No Master SubnetManager seen in system");
        }
        String smOut = null;
        if (!isFwPost224(requestEnv) && !noSmFound) {
            smOut = platformCliExec(requestEnv, "sminfo");
        }
        return getFabricElement(swName, ibOut, smOut, gmOut);
    }

    static List<FabricExtElementConfig> getFabricExtElement(Properties requestEnv) throws FetchletException {
        String ibOut = platformCliExec(requestEnv, "ibnetdiscover");
        String swName = generateSwitchUniqueValue(requestEnv);
        return InfiniBandSshHelper.getFabricExtElement(swName, ibOut);
    }

    static List<FabricLinkConfig> getFabricLink(Properties requestEnv) throws FetchletException {
        String ibOut = platformCliExec(requestEnv, "ibnetdiscover");
        String swName = generateSwitchUniqueValue(requestEnv);
        return InfiniBandSshHelper.getFabricLink(swName, ibOut);
    }

    static List<FabricMgmtGatewayConfig> getFabricMgmtGateway(Properties requestEnv) throws FetchletException {
        String ibOut = platformCliExec(requestEnv, "ibnetdiscover");
        String swName = generateSwitchUniqueValue(requestEnv);
        return InfiniBandSshHelper.getFabricMgmtGateway(swName, ibOut);
    }

    static List<FabricPortConfig> getFabricPort(Properties requestEnv) throws FetchletException {
        String ibOut = platformCliExec(requestEnv, "ibnetdiscover");
        String swName = generateSwitchUniqueValue(requestEnv);
        List<FabricPortConfig> retList = new ArrayList<>();
        retList.addAll(InfiniBandSshHelper.getFabricPort(swName, ibOut));
        String fabName = null;
        // The Ethernet fabric is found by media type among the basic fabrics. Its ARP entries then
        // become that fabric's ports.
        List<FabricInfoConfig> fabInfos = getFabricBasicInfo(requestEnv);
        for (FabricInfoConfig fic : fabInfos) {
            String fabType = fic.getFabricType();
            if (NetworkConstants.MediaType.ETHERNET.getValue().equals(fabType)) {
                fabName = fic.getFabricName();
                break;
            }
        }
        if (null != fabName) {
            ArpUtils arpUtils = new IBSwArpUtils(requestEnv);
            Map<String, Collection<ArpInfo>> arpMap = arpUtils.getArpInfoMap(true);
            String fabId = fabName;
            // ARP entries are deduplicated by the key interface/MAC. The index counts kept entries
            // starting from 0, so three entries containing one repeat get indexes 0 and 1. The
            // port id is the MAC address converted to a number.
            Set<String> seenAddress = new HashSet<>();
            // count non-dupes
            int i = -1;
            for (Map.Entry<String, Collection<ArpInfo>> ent : arpMap.entrySet()) {
                for (ArpInfo ai : ent.getValue()) {
                    String portName = ai.ifcName + '/' + ai.physAddr;
                    if (!seenAddress.contains(portName)) {
                        seenAddress.add(portName);
                        i++;
                        Number portId = NetworkUtils.getLongPhysicalAddressVal(ai.physAddr);
                        FabricPortConfig fl = new FabricPortConfig(fabId, portName, portId, i, null, ai.physAddr, null, ai.ifcName, null);
                        retList.add(fl);
                    }
                }
            }
        }
        return retList;
    }

    static List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties requestEnv) throws FetchletException {
        String cmd = isFwPost224(requestEnv) ? "version" : "/usr/local/bin/version";
        // Runs version with the 120-second default and no probe, ignoring exec.timeout.secs. A
        // BIOS row is always added, with "unknown" version and date when parsing found nothing.
        // FPGA, firmware and gateway rows appear only when their versions were parsed.
        String cmdOut = platformCliExec(requestEnv, null, cmd, DEF_SIMPLE_COMMAND_TIMEOUT_SECS, false);
        IBSwitch.SwitchVersion ver = IBSwitch.SwitchVersion.Parser.parse(cmdOut);
        List<FirmwareInfoConfig> retList = new ArrayList<>();
        String biosVersion = "unknown";
        String biosDate = "unknown";
        String fpgaVersion = null;
        String fwRevision = null;
        String gwVersion = null;
        if (null != ver) {
            biosVersion = ver.biosVersion;
            biosDate = ver.biosDate;
            fpgaVersion = ver.fpgaVersion;
            fwRevision = ver.fwRevision;
            gwVersion = ver.gwVersion;
        }
        FirmwareInfoConfig fic = new FirmwareInfoConfig("BIOS",
                null,
                "bios",
                "IB Switch BIOS",
                biosVersion,
                null,
                "Oracle",
                null,
                biosDate);
        retList.add(fic);
        if (null != fpgaVersion) {
            fic = new FirmwareInfoConfig("FPGA",
                    null,
                    "fpga",
                    "IB Switch FPGA",
                    ver.fpgaVersion,
                    null,
                    "Oracle",
                    null,
                    null);
            retList.add(fic);
        }
        if (null != fwRevision) {
            fic = new FirmwareInfoConfig("FIRMWARE",
                    null,
                    "firmware",
                    "IB Switch Firmware",
                    ver.fwRevision,
                    null,
                    "Oracle",
                    null,
                    null);
            retList.add(fic);
        }
        if (null != gwVersion) {
            fic = new FirmwareInfoConfig("GATEWAY",
                    null,
                    "gateway",
                    "IB Switch Gateway Firmware",
                    gwVersion,
                    null,
                    "Oracle",
                    null,
                    null);
            retList.add(fic);

        }

        // ILOM is queried with a copy of the request. One row comes from the /SYS ILOM version
        // through getFwInfoFromIlom.
        Properties _requestEnv = new Properties();
        _requestEnv.putAll(requestEnv);
        IlomParser parser = new IlomParser(_requestEnv);
        Map<String, IlomParser.Target> res = parser.getAllTargets("/SYS", 150000);
        FirmwareInfoConfig fwCfg = getFwInfoFromIlom(parser, res);
        retList.add(fwCfg);

        // Adds one more row for each ILOM target with a non-empty fru_version, described by its
        // fru_description followed by its ipmi_name.
        for (Map.Entry<String, IlomParser.Target> ent : res.entrySet()) {
            IlomParser.Target cTgt = ent.getValue();
            Map<String, String> tgtProps = cTgt.props;
            if (null != tgtProps) {
                String fruVersion = tgtProps.get("fru_version");
                if (null != fruVersion && !fruVersion.isEmpty()) {
                    String fruDesc = tgtProps.get("fru_description");
                    String fruName = tgtProps.get("ipmi_name");
                    String desc = fruDesc + " " + fruName;
                    String fruManuf = tgtProps.get("fru_manufacturer");
                    String fruPartNo = tgtProps.get("fru_part_number");
                    retList.add(new FirmwareInfoConfig(cTgt.name, null, cTgt.name, desc, fruVersion,
                            "unknown install date", fruManuf, fruPartNo,
                            "unknown release Date"));
                }
            }
        }

        return retList;
    }

    /**
     * Returns null when the version command fails or reports no version. Any exception, including
     * a missing /SYS entry in the target map, is swallowed, because this row is informational.
     */
    private static FirmwareInfoConfig getFwInfoFromIlom(IlomParser parser, Map<String, IlomParser.Target> res) throws FetchletException {
        FirmwareInfoConfig fwInfo = null;
        try {
            IlomVersionInfo verInfo = getIlomVersionInfo(parser);
            if (null != verInfo.version) {
                IlomParser.Target sysTgt = res.get("/SYS");
                Map<String, String> props = sysTgt.props;
                String desc = props.get("product_name");
                String manuf = props.get("product_manufacturer");
                String partNo = props.get("product_part_number");
                fwInfo = new FirmwareInfoConfig("/SYS", null, "/SYS", desc, verInfo.version,
                        "unknown install date", manuf, partNo,
                        verInfo.date);
            }
        } catch (Exception e) {
            // do nothing as its information only.
        }
        return fwInfo;
    }

    /**
     * Obtains the ILOM/SP firmware version of the IB switch system.
     *
     * @param requestEnv connection parameters.
     * @return the version.
     * @throws FetchletException if something unforseen happens.
     */
    static String getIlomVersion(Properties requestEnv) throws FetchletException {
        // The result is the version field of the parsed output, and it is null when no plain "SP
        // firmware <version>" line was found.
        IlomParser parser = new IlomParser(requestEnv);
        IlomVersionInfo vInfo = getIlomVersionInfo(parser);
        return vInfo.version;
    }


    /**
     * Errors while running or parsing version are printed to standard error and give a null
     * result, which callers must handle.
     */
    private static IlomVersionInfo getIlomVersionInfo(IlomParser parser) throws FetchletException {
        IlomVersionInfo versInfo = null;
        try {
            String outStr = parser.getCommandOutput("version", DEF_SIMPLE_COMMAND_TIMEOUT_SECS);
            versInfo = parseVersionOutput(outStr);
        } catch (Exception e) {
            //do nothing, as version wasnt retrieved
            System.err.println(e);
        }
        return versInfo;
    }

    /**
     * Matches a help line of the form "name - description" and captures the name; lines are
     * trimmed before matching.
     */
    private static Pattern HELP_ALL_COMMAND_PATTERN = Pattern.compile("^(\\S+)\\s+-\\s+\\S+");

    /**
     * Runs "help all" for each probe and reports whether any line's captured name equals cmd
     * exactly, so "show" does not match "showvlan". The reader is closed in finally on every path.
     */
    private static boolean isCommandSupported(String cmd, Properties execProps, long timeoutSecs) throws IOException, FetchletException {
        CommandResult res = Exec.execCommandResult(execProps, new String[]{"help all"}, timeoutSecs, false, false);
        String outStr = res.getStdout();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new StringReader(outStr));
            String line;
            while ((line = br.readLine()) != null) {
                String l = line.trim();
                if (!l.isEmpty()) {
                    Matcher m = HELP_ALL_COMMAND_PATTERN.matcher(l);
                    if (m.find()) {
                        String _cmd = m.group(1);
                        if (_cmd.equals(cmd)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } finally {
            if (null != br) {
                br.close();
            }
        }
    }


    /**
     * Scans every line containing "SP firmware ". Without ": ", the rest of the line is the
     * version, as in "SP firmware 2.1.8". With it, the text between is a property name, and only
     * "build number" and "date" are kept. Later lines overwrite earlier ones, and the date
     * defaults to "unknown release Date".
     */
    private static IlomVersionInfo parseVersionOutput(String outStr) throws IOException {
        BufferedReader br = new BufferedReader(new StringReader(outStr));
        String line;
        String fwVer = null, bldNo = null;
        String date = "unknown release Date";
        while ((line = br.readLine()) != null) {
            int idx = line.indexOf("SP firmware ");
            if (-1 != idx) {
                idx += "SP firmware ".length();
                int colon = line.indexOf(": ");
                if (-1 == colon) {
                    // simple version string SP firmware 0.0.9
                    fwVer = line.substring(idx);
                } else {
                    String prop = line.substring(idx, colon);
                    String val = line.substring(colon + 2);
                    if ("build number".equals(prop)) {
                        bldNo = val;
                    } else if ("date".equals(prop)) {
                        date = val;
                    }
                }
            }
        }
        return new IlomVersionInfo(fwVer, bldNo, date);
    }


    /**
     * Pairs each perfquery -G entry with its extended counters. Data and packet totals come from
     * the first source, and unicast and multicast counts from the second. Ports without extended
     * counters are logged and left out.
     */
    static List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(Properties requestEnv) throws FetchletException {
        Map<Integer, IBSwitch.PortPerformance> extPerfMap = getExtendedPerformance(requestEnv);
        List<IBSwitch.PortErrors> peeList = getPerformance(requestEnv);
        List<NetworkPortIBTrafficStats> retList = new ArrayList<>();
        for (IBSwitch.PortErrors portErrorEntry : peeList) {
            Integer portId = portErrorEntry.port;
            IBSwitch.PortPerformance ppe = extPerfMap.get(portId);
            if (ppe == null) {
                logger.error("cant find matching perf entry for port " + portId);
                continue;
            }
            NetworkPortIBTrafficStats stats = new NetworkPortIBTrafficStats("IBPort[" + portErrorEntry.port + "]",
                    portErrorEntry.xmtData,
                    portErrorEntry.rcvData,
                    portErrorEntry.xmtPkts,
                    portErrorEntry.rcvPkts,
                    ppe.unicastXmitPkts,
                    ppe.unicastRcvPkts,
                    ppe.multicastXmitPkts,
                    ppe.multicastRcvPkts);
            retList.add(stats);
        }
        return retList;
    }

    static List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties requestEnv) throws FetchletException {
        boolean after224 = isFwPost224(requestEnv);
        String cmdOut = platformCliExec(requestEnv, after224 ? "ifconfig -a" : "/sbin/ifconfig -a");
        List<IfconfigParser.Ifconfig> ifcs = new IfconfigParser.Linux().parse(cmdOut);
        // Interfaces from ifconfig are stored under both their name and their IP address in one
        // map.
        List<NetworkInterfaceTgtComp> fromSw = AbstractInterfaceDelegate.getNetworkInterfaceTgtComp(ifcs);
        // mgmt interfaces lose out to sw interfaces if matched by ip address
        Map<String, NetworkInterfaceTgtComp> ifcMap = new LinkedHashMap<>();
        for (NetworkInterfaceTgtComp ifc : fromSw) {
            ifcMap.put(ifc.getInterfaceName(), ifc);
            ifcMap.put(ifc.getIPAddress(), ifc);
        }
        // An ILOM interface is added only when its IP is not already present, or, when it has no
        // IP, when its name is not. If it shares a name but not an IP with a switch interface, it
        // replaces the name key. The switch interface stays under its IP key, so both are
        // returned.
        List<NetworkInterfaceTgtComp> fromIlom = ILOMNetworkHelper.getNetworkInterfaceTgtComp(requestEnv);
        if (null != fromIlom && !fromIlom.isEmpty()) {
            for (NetworkInterfaceTgtComp ifc : fromIlom) {
                String ifcName = ifc.getInterfaceName();
                String ipAddr = ifc.getIPAddress();
                if (null == ipAddr) {
                    if (!ifcMap.containsKey(ifcName)) {
                        ifcMap.put(ifcName, ifc);
                    }
                } else if (!ifcMap.containsKey(ipAddr)) {
                    ifcMap.put(ifcName, ifc);
                    ifcMap.put(ipAddr, ifc);
                }
            }
        }
        // Each interface sits under two keys, so the values pass through a LinkedHashSet to drop
        // the repeats while keeping first-insertion order.
        return new ArrayList<>(new LinkedHashSet(ifcMap.values()));
    }

    static List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties requestEnv) throws FetchletException {
        // IPv6 addresses come from a Linux delegate whose ifconfig runs through the platform CLI.
        IBSwitchInterfaceDelegate delegate = new IBSwitchInterfaceDelegate();
        return delegate.getNetworkInterfaceIPv6AddrsConfig(requestEnv);
    }

    static List<EthernetSwitchPortFabricTagBindingConfig> getEthernetSwitchPortFabricTagBinding(Properties requestEnv) throws FetchletException {
        // showvlan is probed through help all, and when it is absent the empty output is parsed.
        // Each VLAN entry becomes one binding named EthPort[<connector>], with its four trailing
        // fields left null.
        String cmdOut = platformCliExec(requestEnv, null, "showvlan", true);
        List<ShowVlanParser.VlanEntry> vlans = ShowVlanParser.parse(cmdOut);
        List<EthernetSwitchPortFabricTagBindingConfig> retList = new ArrayList<>();
        for (ShowVlanParser.VlanEntry vInfo : vlans) {
            retList.add(new EthernetSwitchPortFabricTagBindingConfig("EthPort[" + vInfo.getConnector() + "]", vInfo.getVlan(), null, null, null, null));
        }
        return retList;
    }

    static List<EthernetSwitchPVIDBindingConfig> getEthernetSwitchPVIDBinding(Properties requestEnv) throws FetchletException {
        // Uses the same showvlan source as the binding above, pairing each connector with its VLAN
        // as the port VLAN id.
        String cmdOut = platformCliExec(requestEnv, null, "showvlan", true);
        List<ShowVlanParser.VlanEntry> vlans = ShowVlanParser.parse(cmdOut);
        List<EthernetSwitchPVIDBindingConfig> retList = new ArrayList<>();
        for (ShowVlanParser.VlanEntry vInfo : vlans) {
            retList.add(new EthernetSwitchPVIDBindingConfig("EthPort[" + vInfo.getConnector() + "]", vInfo.getVlan()));
        }
        return retList;
    }

    static List<IBSwitchFabricTagConfig> getIBSwitchFabricTagConfig(Properties requestEnv) throws FetchletException {
        // Produces one fabric tag per distinct pKey, and the first occurrence wins. Non-positive
        // MTU, rate and service-lane values are reported as null.
        List<SmpartitionParser.IBPartition> partitions = getIBPartitions(requestEnv);
        List<IBSwitchFabricTagConfig> retList = new ArrayList<>();
        Set<String> foundPKeys = new HashSet<>();
        for (SmpartitionParser.IBPartition part : partitions) {
            String pKey = part.getpKey();
            if (!foundPKeys.contains(pKey)) {
                IBSwitchFabricTagConfig ftc = new IBSwitchFabricTagConfig(pKey,
                        part.getType(),
                        (0 >= part.getMtu()) ? null : Integer.valueOf(part.getMtu()),
                        (0 >= part.getRate()) ? null : Integer.valueOf(part.getRate()),
                        (0 >= part.getSvcLane()) ? null : Integer.valueOf(part.getSvcLane()),
                        part.getScope(),
                        part.getDefMembership());
                retList.add(ftc);
                foundPKeys.add(pKey);
            }
        }
        return retList;
    }

    static List<IBSwitchFabricTagMembershipConfig> getIBSwitchFabricTagMembership(Properties requestEnv) throws FetchletException {
        List<SmpartitionParser.IBPartition> partitions = getIBPartitions(requestEnv);
        return getIBSwitchFabricTagMembership(partitions);
    }

    public static List<IBSwitchFabricTagMembershipConfig> getIBSwitchFabricTagMembership(String smpartOutput) throws FetchletException {
        // Public entry point that parses smpartition output supplied by the caller instead of
        // running the command.
        List<SmpartitionParser.IBPartition> partitions = getIBPartitions(smpartOutput);
        return getIBSwitchFabricTagMembership(partitions);
    }

    private static List<IBSwitchFabricTagMembershipConfig> getIBSwitchFabricTagMembership(List<SmpartitionParser.IBPartition> partitions) throws FetchletException {

        // Null partitions give an empty list. Member GUIDs are deduplicated within each partition
        // only, so one GUID in two partitions gives two rows, one per pKey, each with its
        // membership.
        if (null == partitions) {
            return Collections.emptyList();
        }
        List<IBSwitchFabricTagMembershipConfig> retList = new ArrayList<>();
        for (SmpartitionParser.IBPartition part : partitions) {
            String pKey = part.getpKey();
            if (null != part.getMembers()) {
                Set<String> seenGuids = new HashSet<>();
                for (SmpartitionParser.MemberGuid mem : part.getMembers()) {
                    if (!seenGuids.contains(mem.portGuid)) {
                        IBSwitchFabricTagMembershipConfig ftc = new IBSwitchFabricTagMembershipConfig(pKey,
                                mem.portGuid,
                                mem.membership);
                        retList.add(ftc);
                        seenGuids.add(mem.portGuid);
                    }
                }
            }
        }
        return retList;
    }

    /**
     * Returns the sensor information of the IB switch system.
     *
     * @param requestEnv connection parameters.
     * @return the sensor Information of the IB switch system.
     * @throws FetchletException if something unforseen happens.
     */
    static List<SensorInfoConfig> getSensorInfoConfig(Properties requestEnv) throws FetchletException {
        // Sensor data is delegated to ILOMSensorHelper, with the same 150000 value that this class
        // passes to getAllTargets.
        return new ILOMSensorHelper(requestEnv).getSensorInfoConfig(Integer.valueOf(150000));
    }

    static List<SensorThresholdInfoConfig> getSensorThresholdInfoConfig(Properties requestEnv) throws FetchletException {
        return new ILOMSensorHelper(requestEnv).getSensorThresholdInfoConfig();
    }

    static List<SensorStatus> getSensorStatus(Properties requestEnv) throws FetchletException {
        return new ILOMSensorHelper(requestEnv).getSensorStatus();
    }

    /**
     * Obtains the status of the switch.
     *
     * @param requestEnv connection parameters.
     * @return the system status.
     * @throws FetchletException if something unforeseen happens.
     */
    static SwitchSystemStatus getSystemStatus(Properties requestEnv) throws FetchletException {
        // Reads /SYS targets with the extra argument 2 and maps each target's value. "State
        // Deasserted" becomes OK, "State Asserted" becomes FAULTED, "(none)" becomes DEGRADED, and
        // anything else becomes UNKNOWN.
        Map<String, IlomParser.Target> tgtMap = new IlomParser(requestEnv).getAllTargets("/SYS", 2, 150000);
        String switchStatus = null;
        String locatorLight = null;
        String cableAttn = null;
        String cableStat = null;
        String coolingAttn = null;
        String coolingRedun = null;
        String powerAttn = null;
        String powerRedun = null;
        String tempAttn = null;
        String ibAttn = null;
        for (Map.Entry<String, IlomParser.Target> e : tgtMap.entrySet()) {
            IlomParser.Target t = e.getValue();
            String value = t.props.get("value");
            String alarmVal;
            if ("State Deasserted".equalsIgnoreCase(value)) {
                alarmVal = "OK";
            } else if ("State Asserted".equalsIgnoreCase(value)) {
                alarmVal = "FAULTED";
            } else if ("(none)".equals(value)) {
                alarmVal = "DEGRADED";
            } else {
                alarmVal = "UNKNOWN";
            }

            // Targets are matched by ipmi_name. The locator light keeps the raw value rather than
            // the mapped alarm. If a name occurs twice, the later target wins. Unmatched targets
            // are ignored, and one status field is passed as null.
            String tgt = t.props.get("ipmi_name");
            if ("CHASSIS_STATUS".equals(tgt)) {
                switchStatus = alarmVal;
            } else if ("I_LOCATOR".equals(tgt)) {
                locatorLight = t.props.get("value");
            } else if ("CABLE_ATTN".equals(tgt)) {
                cableAttn = alarmVal;
            } else if ("CABLE_CONN_STAT".equals(tgt)) {
                cableStat = alarmVal;
            } else if ("TEMP_ATTN".equals(tgt)) {
                tempAttn = alarmVal;
            } else if ("COOLING_ATTN".equals(tgt)) {
                coolingAttn = alarmVal;
            } else if ("COOLING_REDUN".equals(tgt)) {
                coolingRedun = alarmVal;
            } else if ("POWER_ATTN".equals(tgt)) {
                powerAttn = alarmVal;
            } else if ("POWER_REDUN".equals(tgt)) {
                powerRedun = alarmVal;
            } else if ("IBDEV_ATTN".equals(tgt)) {
                ibAttn = alarmVal;
            }
        }
        return new SwitchSystemStatus(locatorLight,
                switchStatus,
                cableAttn,
                cableStat,
                ibAttn,
                powerAttn,
                powerRedun,
                null,
                coolingAttn,
                coolingRedun,
                tempAttn);
    }

    public static List<NetworkArpCache> getNetworkArpCache(Properties requestEnv) throws FetchletException {
        // ARP entries are read through the platform CLI with a 180-second timeout and converted by
        // the shared interface delegate.
        ArpUtils arpUtils = new IBSwArpUtils(requestEnv);
        Map<String, Collection<ArpInfo>> arpMap = arpUtils.getArpInfoMap(true);
        return AbstractInterfaceDelegate.getNetworkArpCache(arpMap);
    }

    public static List<ArpCheck> getArpCheck(Properties requestEnv) throws FetchletException {
        // Checks the single address given by IP_ADDR, and returns an empty list without it. A
        // found MAC gives one row. A failed lookup raises an alertable error on older firmware but
        // becomes an empty list on newer firmware. A lookup that returns null also gives an empty
        // list.
        String ipAddress = requestEnv.getProperty("IP_ADDR");
        if (null == ipAddress) {
            return Collections.emptyList();
        }
        ArpUtils arpUtils = new IBSwArpUtils(requestEnv);
        try {
            String macAddr = arpUtils.arpCheck(ipAddress);
            List<ArpCheck> retList = new ArrayList<>();
            if (null != macAddr) {
                ArpCheck ac = new ArpCheck(ipAddress, macAddr, null, null, null);
                retList.add(ac);
                return retList;
            }
        } catch (Exception e) {
            if (!isFwPost224(requestEnv)) {
                throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "could not perform arpCheck", e);
            }
        }
        return Collections.emptyList();
    }

    /**
     * Build the component info for this switch.
     *
     * @param swId the switch id used as parent of the ports.
     * @param requestEnv connection parameters.
     * @return the componentinfoconfigtargetcomponent of this switch as a list.
     */
    public static List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(String swId, Properties requestEnv) throws FetchletException {

        // Creates one component per ILOM target under /SYS. It then adds one per network port
        // whose peer type is not GW, which leaves out bridge ports named Bridge-*. Every port
        // component is parented to swId.
        List<ComponentInfoConfigTargetComponent> retList = new ArrayList<>();
        Map<String, IlomParser.Target> tgtMap = new IlomParser(requestEnv).getAllTargets("/SYS", 150000);
        for (Map.Entry<String, IlomParser.Target> ent : tgtMap.entrySet()) {
            IlomParser.Target tgt = ent.getValue();
            ComponentInfoConfigTargetComponent c = buildComponentInfoConfigTargetComponent(tgt, tgtMap);
            retList.add(c);
        }
        List<NetworkPortsTargetComponent> ports = getNetworkPortsTargetComponent(requestEnv);
        for (NetworkPortsTargetComponent p : ports) {
            if (!"GW".equals(p.getPeerPortType())) {
                ComponentInfoConfigTargetComponent c = buildComponentInfoConfigTargetComponent(p, swId);
                retList.add(c);
            }
        }
        return retList;
    }

    private static ComponentInfoConfigTargetComponent buildComponentInfoConfigTargetComponent(NetworkPortsTargetComponent p, String swId) {
        // The location index is the number inside the brackets of the physical address, so
        // GUID[12] gives 12. A bracket at position 0 is ignored, and non-numeric content is logged
        // and leaves the index null. Ports with plain MAC or GUID addresses get no index.
        Integer intLocId = null;
        String physAdd = p.getPhysicalAddress();
        int fB = physAdd.indexOf("[");
        if (fB > 0) {
            int lB = physAdd.lastIndexOf("]");
            try {
                intLocId = Integer.parseInt(physAdd.substring(fB + 1, lB));
            } catch (Exception e) {
                logger.info("Failed to parse port brackets", e);
            }
        }
        return new ComponentInfoConfigTargetComponent(
                p.getPortId(),
                swId,
                null,
                null,
                "Oracle",
                p.getPortId(),
                null,
                null,
                ZERO,
                SnmpMib2Support.EntityClass.PORT.getValue(),
                p.getLocation(),
                intLocId,
                null);

    }

    private static ComponentInfoConfigTargetComponent buildComponentInfoConfigTargetComponent(IlomParser.Target tgt, Map<String, IlomParser.Target> tgtMap) {
        IlomParser.Target pc = null;
        String pcType = null;
        // The default description is "<type> Sensor", and discrete sensors use Fault as the type.
        // The parent is the path before the last slash when that path is itself a target. /SYS has
        // an empty parent path.
        String sensorType = tgt.props.get("type");
        String sensorClass = tgt.props.get("class");
        if ("Discrete Sensor".equals(sensorClass)) {
            sensorType = "Fault";
        }
        String intLocId = null;
        String compName = tgt.name;
        String pName = null;
        int lastSlash = tgt.name.lastIndexOf("/");
        if (lastSlash != -1) {
            compName = tgt.name.substring(lastSlash + 1);
            pName = tgt.name.substring(0, lastSlash);
            pc = tgtMap.get(pName);
            if (null != pc) {
                pcType = pc.props.get("type");
            }
        }
        String compDesc = sensorType + " Sensor";
        String serialNo = null;
        String model = null;
        String manuf = null;
        String version = null;
        Integer isFRU = ZERO;
        SnmpMib2Support.EntityClass entClass = SnmpMib2Support.EntityClass.SENSOR;
        Integer parentRelPos = -1;
        // Names containing an underscore are split at the last one. "POWER_REDUN" gives "Power
        // Redundancy Sensor", and "COOLING_ATTN" gives "Cooling Attention Sensor". For
        // CABLE_CONN_STAT the suffix is STAT, so only the full-name check applies.
        int underSc = compName.lastIndexOf('_');
        if (-1 != underSc) {
            String _cmpName = capitalize(compName.substring(0, underSc));
            String _type = compName.substring(underSc + 1);
            if ("STATUS".equals(_type)) {
                compDesc = _cmpName + " Status";
            } else if ("ATTN".equals(_type)) {
                compDesc = _cmpName + " Attention Sensor";
            } else if ("REDUN".equals(_type)) {
                compDesc = _cmpName + " Redundancy Sensor";
            } else if ("CABLE_CONN_STAT".equals(compName)) {
                compDesc = "Cable connection status";
            }
        }
        // Specific paths override the defaults. /SYS is the chassis and /SYS/MB is a container,
        // both FRUs carrying product identity. Voltage, temperature, fan, power-supply and
        // indicator paths get their own classes and descriptions.
        if ("/SYS".equals(tgt.name)) {
            entClass = SnmpMib2Support.EntityClass.CHASSIS;
            serialNo = tgt.props.get("product_serial_number");
            model = tgt.props.get("product_part_number");
            manuf = tgt.props.get("product_manufacturer");
            compDesc = tgt.props.get("product_name");
            isFRU = ONE;
        } else if ("/SYS/MB".equals(tgt.name)) {
            entClass = SnmpMib2Support.EntityClass.CONTAINER;
            serialNo = tgt.props.get("product_serial_number");
            model = tgt.props.get("product_part_number");
            manuf = tgt.props.get("product_manufacturer");
            compDesc = "Motherboard of " + tgt.props.get("product_name");
            isFRU = ONE;
        } else if (tgt.name.startsWith("/SYS/MB/V_")) {
            entClass = SnmpMib2Support.EntityClass.SENSOR;
            serialNo = tgt.props.get("product_serial_number");
            model = tgt.props.get("product_part_number");
            manuf = tgt.props.get("product_manufacturer");
            compDesc = tgt.props.get("product_name");
            if (null == compDesc) {
                compDesc = "Voltage Sensor " + tgt.name.substring(9);
            }
            String voltage = null;
            // The I4 branch reads the voltage between a fixed offset and the last "V", and names
            // ending in OK become fault sensors. In the other branch, "/SYS/MB/V_3.3V" gives the
            // voltage "3.3" and "Voltage Sensor for 3.3V". When the last V is the one in the
            // prefix, as in "/SYS/MB/V_XYZ", the result is "Voltage Sensor XYZ in Motherboard".
            if (tgt.name.startsWith("/SYS/MB/V_I4")) {
                int lastV = tgt.name.lastIndexOf("V");
                voltage = tgt.name.substring(11, lastV);
                if (tgt.name.endsWith("OK")) {
                    compDesc = "Voltage Fault Sensor for " + voltage + "V in InfiniBand Module";
                } else if (tgt.name.endsWith("V")) {
                    compDesc = "Voltage Sensor for " + voltage + "V in InfiniBand Module";
                }
            } else {
                int lastV = tgt.name.lastIndexOf("V");
                if (lastV > 10) {
                    voltage = tgt.name.substring(10, lastV);
                    if (tgt.name.endsWith("Main") || tgt.name.endsWith("V")) {
                        compDesc = "Voltage Sensor for " + voltage + "V";
                    } else if (tgt.name.endsWith("OK")) {
                        compDesc = "Voltage Fault Sensor for " + voltage + "V";
                    } else if (tgt.name.endsWith("Stby")) {
                        compDesc = "Voltage Standby Sensor for " + voltage + "V";
                    }
                } else {
                    String sensName = tgt.name.substring(10);
                    compDesc = "Voltage Sensor " + sensName + " in Motherboard";
                }
            }
        } else if (tgt.name.startsWith("/SYS/MB/T_")) {
            entClass = SnmpMib2Support.EntityClass.SENSOR;
            serialNo = tgt.props.get("product_serial_number");
            model = tgt.props.get("product_part_number");
            manuf = tgt.props.get("product_manufacturer");

            String sensorName = "";
            // Known temperature suffixes set both the description and the location to Front, Back,
            // Service Processor or InfiniBand Module. Other names keep the earlier description as
            // their location and append their name after "Temperature Sensor".
            if (tgt.name.endsWith("FRONT")) {
                compDesc = "Front";
            } else if (tgt.name.endsWith("BACK")) {
                compDesc = "Back";
            } else if (tgt.name.endsWith("SP")) {
                compDesc = "Service Processor";
            } else if (tgt.name.endsWith("I4A")) {
                compDesc = "InfiniBand Module";
            } else {
                sensorName = tgt.name.substring(10);
            }
            intLocId = compDesc;
            compDesc += " Temperature Sensor";
            if (!sensorName.isEmpty()) {
                compDesc += " " + sensorName;
            }
        } else if (tgt.name.startsWith("/SYS/FAN")) {
            // A fan target without a class attribute is treated as the module itself and marked as
            // a FRU. Sensors below it are classed as fans with Presence, Speed or Fault
            // descriptions, and all of them get the location Rear.
            if (null == sensorClass) {
                isFRU = ONE;
                compDesc = sensorType + " Module";
            }
            intLocId = "Rear";
            entClass = SnmpMib2Support.EntityClass.FAN;
            if (tgt.name.endsWith("/PRSNT")) {
                compDesc = "Presence Sensor";
            } else if (tgt.name.endsWith("/TACH")) {
                compDesc = "Speed Sensor";
            } else if (tgt.name.endsWith("/FAULT")) {
                compDesc = "Fault Sensor";
            }
        } else if (tgt.name.startsWith("/SYS/PSU")) {
            // A power-supply target without a class is the module itself, a FRU carrying fru
            // serial, part, manufacturer and version. Presence prefixes are added by name ending,
            // and everything under /SYS/PSU is classed as a power supply.
            if (null == sensorClass) {
                isFRU = ONE;
                compDesc = sensorType + " " + tgt.props.get("ipmi_name");
                serialNo = tgt.props.get("fru_serial_number");
                model = tgt.props.get("fru_part_number");
                manuf = tgt.props.get("fru_manufacturer");
                version = tgt.props.get("fru_version");
            }
            if (tgt.name.endsWith("PRSNT")) {
                compDesc = "Presence " + compDesc;
            } else if (tgt.name.endsWith("AC_PRESENT")) {
                compDesc = "AC Presence " + compDesc;
            }
            entClass = SnmpMib2Support.EntityClass.POWER_SUPPLY;
        } else if (tgt.name.startsWith("/SYS/I_")) {
            //(/SYS/I) all indicator targets
            if (tgt.name.endsWith("_POWER")) {
                compDesc = "Power Indicator";
            } else if (tgt.name.endsWith("_ATTENTION")) {
                compDesc = "Attention Indicator";
            } else if (tgt.name.endsWith("_LOCATOR")) {
                compDesc = "Locator Light";
            }
        }
        // The final description appends " of <parent type> <parent path>" when the parent target
        // exists, or the target's own path otherwise; /SYS therefore becomes "<product name>
        // /SYS".
        StringBuilder descSb = new StringBuilder();
        if (null != compDesc) {
            descSb.append(compDesc);
        }
        if (null != pc) {
            descSb.append(" of ").append(pcType).append(' ').append(pc.name);
        } else {
            descSb.append(' ').append(tgt.name);
        }
        return new ComponentInfoConfigTargetComponent(
                tgt.name,
                pName,
                serialNo,
                model,
                manuf,
                descSb.toString(),
                version,
                model,
                isFRU,
                entClass.getValue(),
                intLocId,
                parentRelPos,
                null);
    }

    /**
     * Upper-cases the first character, lower-cases the rest and drops later underscores. "COOLING"
     * gives "Cooling", "FAN_MOD" gives "Fanmod", and empty input gives empty output.
     */
    private static String capitalize(String s) {
        StringBuffer retStr = new StringBuffer(0);
        int idx = 0;
        if (idx != s.length()) {
            retStr.append(Character.toUpperCase(s.charAt(idx++)));
            for (; idx < s.length(); idx++) {
                char c = s.charAt(idx);
                if ('_' == c) {
                    continue;
                }
                retStr.append(Character.toLowerCase(c));
            }
        }
        return retStr.toString();
    }

    /**
     * Takes the first space-separated token as a number truncated to an int, so "14.0625 Gbps"
     * gives 14. Null, empty or non-numeric text gives -1.
     */
    private static int getLinkSpeedValue(String speed) {
        if (null == speed || speed.isEmpty()) {
            return -1;
        }
        String[] sa = speed.split(" ");
        if (sa.length > 0) {
            try {
                return (int) Float.parseFloat(sa[0]);
            } catch (Exception e) {
                return -1;
            }
        } else {
            return -1;
        }

    }

    /**
     * Returns the second space-separated token, such as "Gbps", or null when the text has no
     * space.
     */
    private static String getLinkSpeedUnits(String speed) {
        if (null == speed || speed.isEmpty()) {
            return null;
        }
        String[] sa = speed.split(" ");
        if (sa.length > 1) {
            return sa[1];
        } else {
            return null;
        }
    }

    static OFEDUtilsParser.IBStat getIBStat(Properties requestEnv) throws FetchletException {
        // Only the first ibstat entry is used, as the switch's own chip.
        String statOutput = platformCliExec(requestEnv, "ibstat");
        return (OFEDUtilsParser.IBStat) OFEDUtilsParser.parseIBStat(statOutput).get(0);
    }

    static List<OFEDUtilsParser.IBElement> getIBElements(Properties requestEnv) throws FetchletException {
        // Parses fabric-wide ibnetdiscover output; callers filter it down to the switch's GUID.
        String discoverOutput = platformCliExec(requestEnv, "ibnetdiscover");
        return OFEDUtilsParser.parseIBNetDiscover(discoverOutput, null);
    }

    static Map<String, IBSwitch.PortStatus> getPortStatusEntriesMap(Properties requestEnv, Map<Integer, List<IBSwitch.GwEthernetPort>> gwMap) throws FetchletException {
        // Keys the entries by port name; a repeated name keeps the last entry.
        List<IBSwitch.PortStatus> pseList = getPortStatusEntries(requestEnv, gwMap);
        Map<String, IBSwitch.PortStatus> retMap = new LinkedHashMap<>();
        for (IBSwitch.PortStatus pse : pseList) {
            retMap.put(pse.port, pse);
        }
        return retMap;
    }

    static List<IBSwitch.PortStatus> getPortStatusEntries(Properties requestEnv, Map<Integer, List<IBSwitch.GwEthernetPort>> gwMap) throws FetchletException {
        SwitchConfig cfg = getSwitchConfig(requestEnv);
        List<IBSwitch.GwEthernetPort> ethPorts = null;
        // maxNumRealPorts holds the port count plus one, so subtracting one recovers the count: 37
        // gives 36. Gateway switches also subtract their number of gateway Ethernet entries, so 36
        // ports with 8 entries query ports 1 to 28.
        int numSwPorts = cfg.getMaxNumRealPorts().intValue() - 1; // off by 1 error on maxNumPorts
        if (AbstractSwitchTarget.ONE.equals(cfg.getIsGatewaySwitch())) {
            ethPorts = getGatewayPorts(requestEnv);
            numSwPorts -= ethPorts.size();
        }
        // All queries go into one semicolon-separated command, such as "getportstatus
        // 1;getportstatus 2;", so a single CLI call returns every status for one parse.
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= numSwPorts; i++) {
            sb.append("getportstatus ").append(i).append(';');
        }
        if (null != ethPorts) {
            Set<String> seenPort = new HashSet<>();
            // For an entry like 0A-ETH-1, the group 0A-ETH is queried once for all its members,
            // and each bridge name is also queried once. Every entry is added to gwMap under its
            // peer switch port, which is how callers tie gateway ports to IB ports.
            for (IBSwitch.GwEthernetPort ep : ethPorts) {
                // for e.g: 0A-ETH-1 to 0A-ETH-4 are covered by 0A
                if (!seenPort.contains(ep.port) && null != ep.port && ep.port.contains("-ETH-")) {
                    int lastDash = ep.port.lastIndexOf("-");
                    String connectorGrp = ep.port.substring(0, lastDash);
                    if (!seenPort.contains(connectorGrp)) {
                        sb.append("getportstatus ").append(connectorGrp).append(';');
                        seenPort.add(connectorGrp);
                    }
                    seenPort.add(ep.port);
                }
                if (!seenPort.contains(ep.portName)) {
                    sb.append("getportstatus ").append(ep.portName).append(';');
                    seenPort.add(ep.portName);
                }
                Integer swPort = ep.peerPort;
                List<IBSwitch.GwEthernetPort> connList = gwMap.get(swPort);
                if (null == connList) {
                    connList = new ArrayList<>();
                    gwMap.put(swPort, connList);
                }
                connList.add(ep);
            }
        }
        String portStatusOutput = platformCliExec(requestEnv, sb.toString());
        return IBSwitch.PortStatus.Parser.parse(portStatusOutput);
    }

    static List<SmpartitionParser.IBPartition> getIBPartitions(Properties requestEnv) throws FetchletException {
        // Older firmware pipes yes into smpartition, and newer firmware uses the no-page option.
        // This executor overload passes no probe flag, so the "smpartition" test name is not
        // checked. A "Could not find partition definition" error means there are no partitions and
        // gives an empty list; other errors propagate.
        String cmd = isFwPost224(requestEnv) ? "smpartition list active no-page" :
                "/usr/bin/yes | /usr/local/sbin/smpartition list active";
        try {
            String output = platformCliExec(requestEnv, "smpartition", cmd);
            return getIBPartitions(output);
        } catch (FetchletException e) {
            String msg = e.getMessage();
            if (null != msg && msg.contains("Could not find partition definition")) {
                return Collections.emptyList();
            } else {
                throw e;
            }
        }
    }

    static List<SmpartitionParser.IBPartition> getIBPartitions(String cmdOut) {
        return SmpartitionParser.parseSmpartition(cmdOut);
    }

    // as presented by dcsport -printconnectors
    private static Map<String, IBSwitch.SwitchConnector> getSwitchConnectorsMap(Properties requestEnv) throws FetchletException {
        // Switch-port connectors are keyed by switch port number. Other connectors are stored
        // under both their bridge port and their Ethernet connector name, so one object may appear
        // twice. Parse failures become an alertable error that includes the raw output.
        String swConn = platformCliExec(requestEnv, DCSPORTS_PRTCONNS_CMD);
        try {
            List<IBSwitch.SwitchConnector> conns = IBSwitch.SwitchConnector.Parser.parse(swConn);
            Map<String, IBSwitch.SwitchConnector> retMap = new LinkedHashMap<>();
            for (IBSwitch.SwitchConnector conn : conns) {
                if (IBSwitch.SwitchConnector.Type.SWITCH_PORT.equals(conn.getType())) {
                    if (null != conn.swPort) {
                        retMap.put(conn.swPort, conn);
                    }
                } else {
                    if (null != conn.bridgePort) {
                        retMap.put(conn.bridgePort, conn);
                    }
                    if (null != conn.ethConn) {
                        retMap.put(conn.ethConn, conn);
                    }
                }
            }
            return retMap;
        } catch (IOException e) {
            throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                    "failed to parse the output of " + DCSPORTS_PRTCONNS_CMD + ", output: " + swConn, e);
        }
    }

    private static Map<String, IBSwitch.SwitchConnectorStatus> getSwitchConnectorStatusMap(Properties requestEnv) throws FetchletException {
        // Applies the same keying as getSwitchConnectorsMap to listlinkup output, which
        // getNetworkPortInfiniBandPerformance uses for cable state.
        String swConn = platformCliExec(requestEnv, LISTLINKUP_CMD);
        try {
            List<IBSwitch.SwitchConnectorStatus> conns = IBSwitch.SwitchConnectorStatus.Parser.parse(swConn);
            Map<String, IBSwitch.SwitchConnectorStatus> retMap = new LinkedHashMap<>();
            for (IBSwitch.SwitchConnectorStatus conn : conns) {
                if (IBSwitch.SwitchConnector.Type.SWITCH_PORT.equals(conn.type)) {
                    if (null != conn.swPort) {
                        retMap.put(conn.swPort, conn);
                    }
                } else {
                    if (null != conn.bridgePort) {
                        retMap.put(conn.bridgePort, conn);
                    }
                    if (null != conn.ethConn) {
                        retMap.put(conn.ethConn, conn);
                    }
                }
            }
            return retMap;
        } catch (IOException e) {
            throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                    "failed to parse the output of " + LISTLINKUP_CMD + ", output: " + swConn, e);
        }
    }


    /**
     * Orders links by ascending local port number, and is used raw-typed in
     * getNetworkDataLinkTgtComp.
     */
    static class PortComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            if (null == o1 && null == o2) {
                return 0;
            }
            if (null == o1 || null == o2) {
                return 1;
            }
            if (o1 == o2) {
                return 0;
            }
            if (!(o1 instanceof OFEDUtilsParser.Link) && !(o2 instanceof OFEDUtilsParser.Link)) {
                return 1;
            }
            OFEDUtilsParser.Link l1 = (OFEDUtilsParser.Link) o1;
            OFEDUtilsParser.Link l2 = (OFEDUtilsParser.Link) o2;
            if (l1.getLocal().getPortId() < l2.getLocal().getPortId()) {
                return -1;
            }
            if (l1.getLocal().getPortId() == l2.getLocal().getPortId()) {
                return 0;
            }
            return 1;
        }
    }

    /**
     * Runs ARP commands through platformCliExec on a copy of the request whose exec.timeout.secs
     * is 180, replacing any timeout the caller set.
     */
    static class IBSwArpUtils extends ArpUtils.Linux {

        public IBSwArpUtils(Properties requestEnv) {
            super(requestEnv);
        }

        @Override
        protected String execCommand(Properties request, String command) throws Exception {
            Properties newRequest = new Properties();
            newRequest.putAll(request);
            newRequest.setProperty("exec.timeout.secs", "180");
            return OracleInfiniBandSwitchSshHelper.platformCliExec(newRequest, command);
        }
    }

    private static Map<Integer, IBSwitch.PortPerformance> getExtendedPerformance(Properties requestEnv) throws FetchletException {
        // Extended counters are keyed by port id, and a repeated id keeps the last entry.
        String cmd = isFwPost224(requestEnv) ? "perfquery --extended -la" : ("/usr/sbin/" + "perfquery --extended -la");
        String cmdOut = platformCliExec(requestEnv, cmd);
        List<IBSwitch.PortPerformance> ppeList = IBSwitch.PortPerformance.Parser.parse(cmdOut);
        if (logger.isDebugEnabled()) {
            logger.debug("ppelist: " + ppeList.size());
        }
        Map<Integer, IBSwitch.PortPerformance> retMap = new LinkedHashMap<>();
        for (IBSwitch.PortPerformance pe : ppeList) {
            retMap.put(pe.id, pe);
        }
        return retMap;
    }

    private static List<IBSwitch.PortErrors> getPerformance(Properties requestEnv) throws FetchletException {
        // getNetworkPortIBErrorStats parses the same perfquery -G output, but it runs the command
        // itself.
        String cmd = isFwPost224(requestEnv) ? "perfquery -Gla" : ("/usr/sbin/" + "perfquery -Gla");
        String cmdOut = platformCliExec(requestEnv, cmd);
        List<IBSwitch.PortErrors> peeList = IBSwitch.PortErrors.Parser.parse(cmdOut);
        if (logger.isDebugEnabled()) {
            logger.debug("peelist: " + peeList.size());
        }
        return peeList;
    }

    private static Map<Integer, IBSwitch.LinkInfo> getLinkLinesMap(Properties requestEnv) throws FetchletException {
        // Newer firmware reads links from ibnetdiscover -l -p, and older firmware from
        // iblinkinfo.pl, each with its own parser. Only lines whose local GUID equals the switch's
        // node GUID are kept, keyed by local port.
        OFEDUtilsParser.IBStat ibStat = getIBStat(requestEnv);
        String nodeGuid = ibStat.getNodeGuid();
        List<IBSwitch.LinkInfo> sli;
        if (isFwPost224(requestEnv)) {
            String cmdOut = platformCliExec(requestEnv, "ibnetdiscover -l -p");
            sli = IBSwitch.LinkInfo.LinkParser.parse(cmdOut);
        } else {
            String cmdOut = platformCliExec(requestEnv, "/usr/sbin/iblinkinfo.pl -l");
            sli = IBSwitch.LinkInfo.Parser.parse(cmdOut);
        }
        if (logger.isDebugEnabled()) {
            logger.debug("sli: " + sli.size());
        }
        Map<Integer, IBSwitch.LinkInfo> retMap = new LinkedHashMap<>();
        for (IBSwitch.LinkInfo l : sli) {
            if (l.localGuid.equals(nodeGuid)) {
                retMap.put(l.port, l);
            }
        }
        return retMap;
    }

    private static List<IBSwitch.GwEthernetPort> getGatewayPorts(Properties requestEnv) throws FetchletException {
        // showgwports runs only on gateway switches and is probed through help all first. If it is
        // unsupported, empty output is parsed.
        boolean isGatewaySwitch = isGatewaySwitch(requestEnv);
        if (isGatewaySwitch) {
            String output = platformCliExec(requestEnv, null, "showgwports", true);
            return IBSwitch.GwEthernetPort.Parser.parse(output);
        }
        return Collections.emptyList();
    }

    /**
     * Prefers the Model dynamic property and applies the same substring test as getSwitchConfig.
     * Without that property the full switch config is fetched. If fetching fails, the switch is
     * assumed to be a gateway, so showgwports is attempted.
     */
    private static boolean isGatewaySwitch(Properties requestEnv) {
        boolean isGatewaySwitch = true;
        String model = requestEnv.getProperty("bean.dynamic.property.Model");
        if (null != model) {
            boolean isSwitch = model.indexOf("InfiniBand") != -1;
            boolean isGW = model.indexOf("GW") != -1;
            boolean isGateway = model.indexOf("Gateway") != -1;
            isGatewaySwitch = (isSwitch && (isGW || isGateway));
        } else {
            try {
                SwitchConfig cfg = getSwitchConfig(requestEnv);
                isGatewaySwitch = AbstractSwitchTarget.ONE.equals(cfg.getIsGatewaySwitch());
            } catch (FetchletException e) {
                // ignore
            }
        }
        return isGatewaySwitch;
    }

    static String constructLocationFromConnector(String connName) {
        // Names containing "Bx-" are bridge locations. Otherwise a number plus a letter is
        // expected: "12A" gives x 12 and y 0, and "12B" gives y 1. A non-numeric name matching the
        // gateway pattern, such as 0A-ETH-3, goes to constructGwEthernetPortLocation. Anything
        // else is logged and built with x -1.
        if (null == connName) {
            return null;
        }
        int bxPortIndex = connName.indexOf("Bx-");
        if (-1 != bxPortIndex) {
            return constructLocationFromBridgePort(connName);
        }
        // just serial number
        int xCoord = -1;
        int yCoord = 0;
        if (connName.endsWith("B")) {
            yCoord = 1;
        }
        try {
            xCoord = Integer.parseInt(connName.substring(0, connName.length() - 1));
        } catch (Exception e) {
            Matcher m = GATEWAY_PORT_PATTERN.matcher(connName);
            if (m.find()) {
                return constructGwEthernetPortLocation(connName);
            } else {
                logger.error("Invalid connector passed: " + connName, e);
            }
        }
        return AbstractSwitchTarget.Location.constructPortLocationString(connName, null, xCoord, yCoord, 1, "IBPort");
    }

    // i=0,1,2,3
    static String calculateBridgePort(int i) {
        // Maps positions 0 to 3 to the bridge names 1-1, 1-2, 0-1 and 0-2. getIBPorts passes the
        // port number minus one, so IB ports 1 to 4 are the bridge-facing ones. Other values give
        // an empty string.
        String bridgePort = "";
        if (0 == i) {
            bridgePort = "1-1";
        } else if (1 == i) {
            bridgePort = "1-2";
        } else if (2 == i) {
            bridgePort = "0-1";
        } else if (3 == i) {
            bridgePort = "0-2";
        }
        return bridgePort;
    }

    static String getGatewayPeerPortAddr(String connPos, String guid) {
        // Maps a bridge name's ending to a switch port address: 0-2 gives GUID[1], 0-1 gives
        // GUID[2], 1-2 gives GUID[3] and 1-1 gives GUID[4]. Any other ending gives null.
        if (connPos.endsWith("0-2")) {
            return guid + "[1]";
        }
        if (connPos.endsWith("0-1")) {
            return guid + "[2]";
        }
        if (connPos.endsWith("1-2")) {
            return guid + "[3]";
        }
        if (connPos.endsWith("1-1")) {
            return guid + "[4]";
        }
        return null;
    }

    static int calculateBridgeConnectedPort(String bridgePortName) {
        // Maps bridge endings back to IB ports, the reverse of calculateBridgePort: 1-1 to 1, 1-2
        // to 2, 0-1 to 3 and 0-2 to 4. Other endings give -1.
        int retVal = -1;
        if (bridgePortName.endsWith("1-1")) {
            retVal = 1;
        } else if (bridgePortName.endsWith("1-2")) {
            retVal = 2;
        } else if (bridgePortName.endsWith("0-1")) {
            retVal = 3;
        } else if (bridgePortName.endsWith("0-2")) {
            retVal = 4;
        }
        return retVal;
    }

    private static final String[] EMPTY_ARR = new String[0];

    static String[] getGatewayEthernetPortNames(String connPos) {
        // Returns the two Ethernet connectors behind a bridge. The checks run in order, so
        // "Bx-0-1" hits the first case (0A-ETH-1 and 0A-ETH-2) while "Bridge-0-1" falls to the
        // second (0A-ETH-3 and 0A-ETH-4). Unknown endings give an empty array.
        if (connPos.endsWith("Bx-0-1") || connPos.endsWith("0-2")) {
            return new String[]{"0A-ETH-1", "0A-ETH-2"};
        }
        if (connPos.endsWith("Bx-0-0") || connPos.endsWith("0-1")) {
            return new String[]{"0A-ETH-3", "0A-ETH-4"};
        }
        if (connPos.endsWith("Bx-1-1") || connPos.endsWith("1-2")) {
            return new String[]{"1A-ETH-1", "1A-ETH-2"};
        }
        if (connPos.endsWith("Bx-1-0") || connPos.endsWith("1-1")) {
            return new String[]{"1A-ETH-3", "1A-ETH-4"};
        }
        return EMPTY_ARR;
    }

    static String constructLocationFromBridgePort(String bxPort) {
        if (null == bxPort || bxPort.isEmpty()) {
            return null;
        }
        String connector;
        // Names ending in Bx-0-0, 0-1 or 0-2 sit on connector 0A-ETH, and those ending in Bx-1-0,
        // 1-2 or 1-1 sit on 1A-ETH. Anything else is "unknown". The coordinates are -1 and the
        // area is BRIDGE INT.
        if (bxPort.endsWith("Bx-0-0") || bxPort.endsWith("0-1") || bxPort.endsWith("0-2")) {
            connector = "0A-ETH";
        } else if (bxPort.endsWith("Bx-1-0") || bxPort.endsWith("1-2") || bxPort.endsWith("1-1")) {
            connector = "1A-ETH";
        } else {
            connector = "unknown";
        }

        return AbstractSwitchTarget.Location.constructPortLocationString(connector, "Bridge Port " + bxPort, -1, -1, -1, "BRIDGE INT");
    }

    static String constructGwEthernetPortLocation(String ethPort) {
        int xCoord = -1;
        int yCoord = -1;
        int zCoord = -1;
        String area = null;
        // For 0A-ETH-3 this gives x 3, y 0 because the connector id ends in A (any other ending
        // gives 1), z 1 and the area GW-ETH. Names that do not match keep -1 coordinates and a
        // null area.
        Matcher m = GATEWAY_PORT_PATTERN.matcher(ethPort);
        if (m.find()) {
            String connId = m.group(1);
            String connType = m.group(2);
            String connSerial = m.group(3);
            int upDown = connId.endsWith("A") ? 0 : 1;
            xCoord = Integer.parseInt(connSerial);
            yCoord = upDown;
            zCoord = 1;
            area = "GW-" + connType;
        }
        return AbstractSwitchTarget.Location.constructPortLocationString(ethPort, null, xCoord, yCoord, zCoord, area);
    }

    public static String constructMgmtEthernetPortLocation(String ethPort) {
        int xCoord = -1;
        int yCoord = -1;
        // eth0 gives x 0 and y 0, and eth1 gives y 1. Names not starting with eth, or with a
        // non-numeric suffix, keep -1 coordinates.
        if (ethPort.startsWith("eth")) {
            String ifcIdx = ethPort.substring(3);
            try {
                yCoord = Integer.parseInt(ifcIdx);
                xCoord = 0;
            } catch (Exception e) {
                // not an indexed interface, keep default coordinates
            }
        }
        return AbstractSwitchTarget.Location.constructPortLocationString(ethPort, null, xCoord, yCoord, -1, "MGMT");
    }

    static List<SwitchPortConfigMonitor> getSwitchPortConfigMonitor(Properties requestEnv) throws FetchletException {
        List<SwitchPortConfigMonitor> retList = new ArrayList<>();
        // Uses the port-level ibnetdiscover output and only the first element with the switch's
        // GUID, producing one row per link. The remote node GUID, port GUID, number, type, IP and
        // DNS name fill the peer fields when a remote end exists.
        String discoverOutput = platformCliExec(requestEnv, "ibnetdiscover -l -p");
        String switchGUID = getIBSwitchGuid(requestEnv);

        List<OFEDUtilsParser.IBElement> ibElems = OFEDUtilsParser.parseIBNetDiscoverPorts(discoverOutput, null);
        for (OFEDUtilsParser.IBElement element : ibElems) {
            if (!switchGUID.equals(element.getNodeGuid())) {
                continue;
            }
            List<OFEDUtilsParser.Link> sLink = new ArrayList<>(element.getLinks());
            for (OFEDUtilsParser.Link link : sLink) {
                String portId = Integer.toString(link.getLocal().getPortId());
                String portName = "IBPort[" + portId + "]";
                String peerPhysAddr = null;
                String peerPortAddr = null;
                Number peerPortNumber = null;
                String peerPortType = null;
                String peerIpAddr = null;
                String peerDnsName = null;
                OFEDUtilsParser.RemotePort rmt = link.getRemote();
                if (null != rmt) {
                    peerPhysAddr = rmt.getNodeGuid();
                    peerPortAddr = rmt.getPortGuid();
                    peerPortNumber = rmt.getPortId();
                    peerPortType = rmt.getNodeType();
                    peerIpAddr = rmt.getIpAddress();
                    peerDnsName = rmt.getDnsName();
                }
                SwitchPortConfigMonitor spcm = new SwitchPortConfigMonitor(portName,
                        peerPhysAddr,
                        peerPortAddr,
                        peerPortNumber,
                        peerPortType,
                        peerIpAddr,
                        peerDnsName);
                retList.add(spcm);
            }
            break;
        }
        return retList;
    }

    static String getHostName(Properties requestEnv) {

        String hostname = null;
        Exception caughtEx = null;
        // On older firmware this tries hostname -f and then plain hostname. On newer firmware, or
        // when both fail, it asks ILOM with "show /SP hostname". If that throws, it falls back to
        // the dispatch URL host, then to the raw URL text.
        if (!isFwPost224(requestEnv)) {
            // try linux route
            try {
                hostname = platformCliExec(requestEnv, "/bin/hostname -f");
            } catch (Exception e) {
                caughtEx = e;
                try {
                    // just hostname
                    hostname = platformCliExec(requestEnv, "/bin/hostname");
                } catch (Exception e1) {
                    caughtEx = e1;
                }
            }
        }
        if (null == hostname) {
            // has to be ilom or something else.
            try {
                IlomParser parser = new IlomParser(requestEnv);
                String output = parser.getCommandOutput("show /SP hostname", DEF_SIMPLE_COMMAND_TIMEOUT_SECS);
                Map<String, String> attrSYS = IlomParser.getProperties(output);
                hostname = attrSYS.get("hostname");
            } catch (Exception e) {
                // try extracting
                String dispUrl = requestEnv.getProperty("dispatch.url");
                try {
                    URI uri = new URI(dispUrl);
                    hostname = uri.getHost();
                } catch (Exception he) {
                    hostname = dispUrl;
                }
            }
        }
        return hostname;
    }

    private static boolean isFwPost224(Properties requestEnv) {
        // Returns true only when the FwVersion dynamic property compares above 2.2.4-0. A missing
        // property counts as older firmware, which selects absolute command paths throughout.
        String fwVersion = requestEnv.getProperty("bean.dynamic.property.FwVersion");
        if (null != fwVersion) {
            return IBSwitch.compareFwVersions(fwVersion, "2.2.4-0") > 0;
        }
        return false;
    }

    /**
     * Holds the version, build number and date parsed from the ILOM version command; only
     * parseVersionOutput creates it.
     */
    public static class IlomVersionInfo {
        public final String version;
        public final String buildNo;
        public final String date;

        private IlomVersionInfo(String version, String buildNo, String date) {
            this.version = version;
            this.buildNo = buildNo;
            this.date = date;
        }

    }

    /**
     * A Linux interface delegate whose ifconfig parser runs through the platform CLI.
     */
    public static class IBSwitchInterfaceDelegate extends LinuxInterfaceDelegate {

        IBSwitchInterfaceDelegate() {
            super();
        }

        @Override
        protected IfconfigParser getIfconfigParser(Properties requestEnv) {
            return new IBSwitchIfconfigParser(requestEnv);
        }
    }

    public static class IBSwitchIfconfigParser extends IfconfigParser.Linux {

        String ifcfgPath;

        IBSwitchIfconfigParser(Properties requestEnv) {
            super(requestEnv);
            // Chooses bare ifconfig on newer firmware and the /sbin path on older firmware, once
            // at construction; executeIfconfigCommand then runs it through platformCliExec.
            ifcfgPath = isFwPost224(requestEnv) ? "ifconfig -a" : "/sbin/ifconfig -a";
        }

        @Override
        public String executeIfconfigCommand() throws FetchletException {
            return OracleInfiniBandSwitchSshHelper.platformCliExec(requestEnv, ifcfgPath);
        }
    }

}
