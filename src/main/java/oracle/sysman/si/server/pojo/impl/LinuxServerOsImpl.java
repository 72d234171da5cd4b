/*
 * Serves server metric requests for Linux hosts. Each request goes to a Linux helper, to one of
 * the four Linux delegates handed to the superclass, or to superclass logic. A static block
 * prepares SessionManagement once when the class loads, before any instance exists. InfiniBand
 * fabric metrics go through LinuxInfiniBandSshHelper. Telemetry alerts are built from the host
 * name and a resolved IP address. Methods marked NotSupported return fixed placeholders: empty
 * strings, null or an empty list.
 */
package oracle.sysman.si.server.pojo.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.CapabilityDelta;
import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.NotSupported;
import oracle.sysman.emInternalSDK.si.target.metrics.AccessPointResponse;
import oracle.sysman.emInternalSDK.si.target.metrics.ConnectTest;
import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricExtElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricLinkConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricMgmtGatewayConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricPortConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.SnmpConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TelemetryAlertConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.CpuExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.PCIDeviceConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.sessionmgmt.SessionManagement;
import oracle.sysman.si.core.os.common.FmaSnmpTrapHelper;
import oracle.sysman.si.core.os.common.LinuxCorrelationHelper;
import oracle.sysman.si.core.os.networking.impl.LinuxDataLinkDelegate;
import oracle.sysman.si.core.os.networking.impl.LinuxInterfaceDelegate;
import oracle.sysman.si.core.utils.agent.pojo.osutils.LinuxOperatingSystemUtils;
import oracle.sysman.si.networking.impl.LinuxInfiniBandPortDelegate;
import oracle.sysman.si.networking.impl.LinuxPortDelegate;
import oracle.sysman.si.server.pojo.common.LinuxCpuHelper;
import oracle.sysman.si.server.pojo.common.LinuxPciDeviceHelper;

public class LinuxServerOsImpl extends AbstractServerOsImpl {

    static Logger logger = LoggerFactory.getLogger(LinuxServerOsImpl.class);

    static {
        // Configure SessionManagement util.
        SessionManagement.init();
    }

    public LinuxServerOsImpl() {
        // With no collection name or timestamp given, both are passed on as null.
        this(null, null);
    }

    public LinuxServerOsImpl(String collectionName, String collectionTs) {
        // The four delegates are the port, InfiniBand port, data link and interface delegates, in
        // that order; the network methods below rely on the port and InfiniBand port ones.
        super(collectionName, collectionTs, new LinuxPortDelegate(), new LinuxInfiniBandPortDelegate(), new LinuxDataLinkDelegate(), new LinuxInterfaceDelegate());
    }

    public String getDynamicProperty(Properties request) {
        // Returns a fixed literal whatever the request holds.
        return "my_dynamic_property";
    }

    public List<CpuExtendedConfig> getCpuExtendedConfig(Properties requestEnv) throws FetchletException {
        // CPU details come from the Linux helper, with the request passed through unchanged.
        return LinuxCpuHelper.getCpuExtendedConfig(requestEnv);
    }

    @Override
    public List<PCIDeviceConfig> getPCIDeviceConfig(Properties requestEnv) throws FetchletException {
        // PCI data comes from the Linux PCI helper, not the Solaris parser.
        return LinuxPciDeviceHelper.getPCIDeviceConfig(requestEnv);
    }

    @Override
    public List<FabricInfoConfig> getFabricInfoConfig(Properties requestEnv) throws FetchletException {
        // All fabric metrics below reach the host over SSH through LinuxInfiniBandSshHelper. A
        // missing dispatch URL surfaces as a FetchletException from there.
        return LinuxInfiniBandSshHelper.getFabricBasicInfo(requestEnv);
    }

    @Override
    public List<FabricElementConfig> getFabricElementConfig(Properties requestEnv) throws FetchletException {
        return LinuxInfiniBandSshHelper.getFabricElement(requestEnv);
    }

    @Override
    public List<FabricExtElementConfig> getFabricExtElementConfig(Properties requestEnv) throws FetchletException {
        return LinuxInfiniBandSshHelper.getFabricExtElement(requestEnv);
    }

    @Override
    public List<FabricMgmtGatewayConfig> getFabricMgmtGatewayConfig(Properties requestEnv) throws FetchletException {
        return LinuxInfiniBandSshHelper.getFabricMgmtGateway(requestEnv);
    }

    @Override
    public List<FabricLinkConfig> getFabricLinkConfig(Properties requestEnv) throws FetchletException {
        return LinuxInfiniBandSshHelper.getFabricLink(requestEnv);
    }

    @Override
    public List<FabricPortConfig> getFabricPortConfig(Properties requestEnv) throws FetchletException {
        // Port data is parsed from a fresh ibnetdiscover run, separate from the one used for
        // elements or links.
        return LinuxInfiniBandSshHelper.getFabricPort(requestEnv);
    }
 
    /** {@inheritDoc}
     */
    @Override
    @CapabilityDelta(delta=45)
    public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties requestEnv) throws FetchletException {
        // Returns the superclass result unchanged; the override exists only to carry the
        // capability delta annotation.
        return super.getNetworkPortsTargetComponent(requestEnv);
    }
    
    /** {@inheritDoc}
     */
    @Override
    @CapabilityDelta(delta=45)
    public List<NetworkPortPerformance> getNetworkPortPerformance(Properties requestEnv) throws FetchletException {
        // Performance numbers come from the general port delegate.
        return getPortDelegate().getNetworkPortPerformance(requestEnv);
    }

    @Override
    @CapabilityDelta(delta = 45)
    public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(Properties requestEnv) throws FetchletException {
        // Extended port configuration comes from the InfiniBand port delegate, not from the
        // general port delegate used for performance.
        return getInfiniBandPortDelegate().getNetworkPortExtendedConfig(requestEnv);
    }
    
    /**
     * Returns the correlation identifiers for this host, including those
     * of the management ports.
     * 
     */
    public List<CorrelationIdentifier> getCorrelationIdentifier(Properties requestEnv) throws FetchletException {
        // The host's own identifiers are gathered first; the list is then passed on and the
        // extended list is returned.
        List<CorrelationIdentifier> corrList = new LinuxCorrelationHelper(requestEnv).getCorrelationList();
        return addMgmtPortsCorrelationIdentifier(requestEnv,corrList);
    }
    

    /** {@inheritDoc}
     */
    @Override
    public List<TelemetryAlertConfig> getTelemetryAlertConfig(Properties requestEnv) throws FetchletException {
        List<TelemetryAlertConfig> alertList = new ArrayList<TelemetryAlertConfig>();

        // The host name is read first because the IP lookup below takes it as input.
        String hostName = LinuxOperatingSystemUtils.getHostName(requestEnv);

        // For OS other than Windows, linuxHost can be in any of the following formats:
        // hostname.example/ipaddress/otherStuff
        // ipaddr/otherStuff
        // hostname.example
        // with the above in mind, always get the IP Address to place it in the TelemetryAlertConfig.
        String ipAddress = FmaSnmpTrapHelper.getIPAddressForTelemetry(requestEnv, hostName);

        // NOTE:  In this case the connectionUrl is not a key property, so pass null
        TelemetryAlertConfig alert = new TelemetryAlertConfig(hostName, ipAddress, "Linux", null);
        // The result always holds exactly one entry, describing this host with the OS label
        // "Linux".
        alertList.add(alert);
        return alertList;
    }

    @NotSupported
    public SnmpConfig getSnmpConfig(Properties requestEnv) {
        // Four empty strings stand in for SNMP settings, so callers get an object rather than
        // null.
        return new SnmpConfig("", "", "", "");
    }

    @NotSupported
    public ConnectTest getConnectTest(Properties requestEnv) throws FetchletException {
        // Callers must expect null here, because no connection test is made on Linux.
        return null;
    }

    @NotSupported
    @Override
    public List<AccessPointResponse> getAccessPointResponse(Properties requestEnv) throws FetchletException {
        // Returns an empty immutable list; adding to it throws UnsupportedOperationException.
        return Collections.emptyList();
    }


}
