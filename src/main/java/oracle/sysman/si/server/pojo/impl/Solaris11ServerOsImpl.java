/*
 * Specialises the Solaris 10 implementation for Solaris 11. Its constructors pass the Solaris 11
 * port, InfiniBand port, data-link and interface delegates through the protected superclass
 * constructor. The getCorrelationHelper override makes the inherited getCorrelationIdentifier use
 * the Solaris 11 helper. Fabric metrics are routed to static methods of SolarisInfiniBandSshHelper
 * in the same package, and the network port methods tagged CapabilityDelta read from the delegates
 * installed at construction. Loading the class runs SessionManagement.init once in a static
 * initializer, before any instance is created.
 */
package oracle.sysman.si.server.pojo.impl;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.CapabilityDelta;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricExtElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricLinkConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricMgmtGatewayConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricPortConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.TelemetryAlertConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.CpuExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.PCIDeviceConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.sessionmgmt.SessionManagement;
import oracle.sysman.si.core.os.common.FmaSnmpTrapHelper;
import oracle.sysman.si.core.os.common.Solaris11CorrelationHelper;
import oracle.sysman.si.core.os.common.SolarisCorrelationHelper;
import oracle.sysman.si.core.os.networking.impl.Solaris11DataLinkDelegate;
import oracle.sysman.si.core.os.networking.impl.Solaris11InterfaceDelegate;
import oracle.sysman.si.networking.impl.Solaris11InfiniBandPortDelegate;
import oracle.sysman.si.networking.impl.Solaris11PortDelegate;
import oracle.sysman.si.server.pojo.common.Solaris10CpuHelper;
import oracle.sysman.si.server.pojo.common.Solaris10PciDeviceHelper;

public class Solaris11ServerOsImpl extends Solaris10ServerOsImpl {

    /**
     * Hides the parent's static logger field of the same name for code in this class.
     */
    static Logger logger = LoggerFactory.getLogger(Solaris11ServerOsImpl.class);

    static {
        // initialize
        SessionManagement.init();
    }

    public Solaris11ServerOsImpl() {
        // Both values are null, so the Solaris 11 delegates are created by the two-argument
        // constructor.
        this(null, null);
    }

    public Solaris11ServerOsImpl(String collectionName, String collectionTs) {
        // Calls the protected Solaris10ServerOsImpl constructor, so the Solaris 10 delegates are
        // never created for instances of this class.
        super(collectionName, collectionTs, new Solaris11PortDelegate(),
                new Solaris11InfiniBandPortDelegate(),
                new Solaris11DataLinkDelegate(), new Solaris11InterfaceDelegate());
    }

    @Override
    public List<CpuExtendedConfig> getCpuExtendedConfig(Properties requestEnv)
            throws FetchletException {
        // Makes the same Solaris 10 helper call as the superclass.
        return Solaris10CpuHelper.getCpuExtendedConfig(requestEnv);
    }

    @Override
    protected SolarisCorrelationHelper getCorrelationHelper(
            Properties requestEnv) {
        // Through this override, the inherited getCorrelationIdentifier builds its list with the
        // Solaris 11 helper. It keeps the LDOM flag logic and the management-port step from
        // Solaris10ServerOsImpl.
        return new Solaris11CorrelationHelper(requestEnv);
    }

    @Override
    public List<PCIDeviceConfig> getPCIDeviceConfig(Properties reqEnv)
            throws FetchletException {
        // Uses the same Solaris 10 PCI helper as the superclass.
        return Solaris10PciDeviceHelper.getPCIDeviceConfig(reqEnv);
    }

    @Override
    public List<FabricInfoConfig> getFabricInfoConfig(Properties reqEnv)
        throws FetchletException {
        // Each fabric method below calls its own helper entry point independently. Collecting
        // several fabric metrics therefore repeats the underlying command once per metric, with
        // nothing shared between them.
        return SolarisInfiniBandSshHelper.getFabricBasicInfo(reqEnv);
    }

    @Override
    public List<FabricElementConfig> getFabricElementConfig (Properties reqEnv)
        throws FetchletException {
        return SolarisInfiniBandSshHelper.getFabricElement(reqEnv);
    }

    @Override
    public List<FabricExtElementConfig> getFabricExtElementConfig (Properties reqEnv)
        throws FetchletException {       
        return SolarisInfiniBandSshHelper.getFabricExtElement(reqEnv);
    }

    @Override
    public List<FabricMgmtGatewayConfig> getFabricMgmtGatewayConfig (Properties reqEnv)
        throws FetchletException {
        return SolarisInfiniBandSshHelper.getFabricMgmtGateway(reqEnv);
    }

    @Override
    public List<FabricLinkConfig> getFabricLinkConfig (Properties reqEnv)
        throws FetchletException {
        return SolarisInfiniBandSshHelper.getFabricLink(reqEnv);
    }

    @Override
    public List<FabricPortConfig> getFabricPortConfig (Properties reqEnv)
        throws FetchletException {
        return SolarisInfiniBandSshHelper.getFabricPort(reqEnv);
    }

    /**
     * Its only effect beyond the superclass call is the CapabilityDelta annotation it carries.
     */
    @Override 
    @CapabilityDelta(delta=0x2D)
    public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent (Properties requestEnv)
        throws FetchletException {
        // call the parent version
        return super.getNetworkPortsTargetComponent(requestEnv);
    }
    
    @Override
    @CapabilityDelta(delta=0x2D)
    public List<NetworkPortPerformance> getNetworkPortPerformance (Properties requestEnv)
        throws FetchletException {
        // Reads from the port delegate held by the base class; with the public constructors, this
        // is the Solaris11PortDelegate.
        return getPortDelegate().getNetworkPortPerformance(requestEnv);
    }

    @Override
    @CapabilityDelta(delta=0x2D)
    public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig (Properties requestEnv)
        throws FetchletException {
        // Extended port config comes from the InfiniBand port delegate rather than the general
        // port delegate.
        return getInfiniBandPortDelegate().getNetworkPortExtendedConfig(requestEnv);
    }

    @Override
    public List<TelemetryAlertConfig> getTelemetryAlertConfig (Properties requestEnv)
        throws FetchletException {
        // Makes the same call as the superclass, with a null second argument.
        return FmaSnmpTrapHelper.getTelemetryAlertConfig(requestEnv, null);
    }
}
