/*
 * Collects Solaris 10 server metrics by handing each request to a static helper or to the port,
 * InfiniBand port, data-link and interface delegates passed up to AbstractServerOsImpl at
 * construction. The public constructors wire in the Solaris 10 delegates, while the protected
 * constructor lets a subclass supply its own set. Correlation identifiers come from a helper
 * returned by the overridable getCorrelationHelper, and the resulting list is then handed to
 * addMgmtPortsCorrelationIdentifier. Methods marked NotSupported return fixed placeholder values
 * without collecting anything.
 */
package oracle.sysman.si.server.pojo.impl;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.NotSupported;
import oracle.sysman.emInternalSDK.si.target.metrics.ConnectTest;
import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.SnmpConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TelemetryAlertConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.CpuExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.PCIDeviceConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.os.common.FmaSnmpTrapHelper;
import oracle.sysman.si.core.os.common.Solaris10CorrelationHelper;
import oracle.sysman.si.core.os.common.SolarisCorrelationHelper;
import oracle.sysman.si.core.os.networking.DataLinkDelegate;
import oracle.sysman.si.core.os.networking.InterfaceDelegate;
import oracle.sysman.si.core.os.networking.impl.Solaris10DataLinkDelegate;
import oracle.sysman.si.core.os.networking.impl.Solaris10InterfaceDelegate;
import oracle.sysman.si.networking.InfiniBandPortDelegate;
import oracle.sysman.si.networking.PortDelegate;
import oracle.sysman.si.networking.impl.Solaris10InfiniBandPortDelegate;
import oracle.sysman.si.networking.impl.Solaris10PortDelegate;
import oracle.sysman.si.server.pojo.common.Solaris10CpuHelper;
import oracle.sysman.si.server.pojo.common.Solaris10PciDeviceHelper;

public class Solaris10ServerOsImpl extends AbstractServerOsImpl {

	static Logger logger = LoggerFactory.getLogger(Solaris10ServerOsImpl.class);

	public Solaris10ServerOsImpl() {
		// Passes null for both collection name and timestamp; the Solaris 10 delegates are still
		// created by the two-argument constructor.
		this(null, null);
	}

	public Solaris10ServerOsImpl(String collectionName, String collectionTs) {
		super(collectionName, collectionTs, new Solaris10PortDelegate(),
				new Solaris10InfiniBandPortDelegate(),
				new Solaris10DataLinkDelegate(), new Solaris10InterfaceDelegate());
	}

	/**
	 * Subclasses use this constructor to install their own delegate set while keeping this class's
	 * metric methods.
	 */
	protected Solaris10ServerOsImpl(String collectionName, String collectionTs,
			PortDelegate portDelegate, InfiniBandPortDelegate ibPortDelegate,
			DataLinkDelegate dlDelegate, InterfaceDelegate ifcDelegate) {
		super(collectionName, collectionTs, portDelegate, ibPortDelegate,
				dlDelegate, ifcDelegate);
	}

	public List<CpuExtendedConfig> getCpuExtendedConfig(Properties requestEnv)
			throws FetchletException {
		return Solaris10CpuHelper.getCpuExtendedConfig(requestEnv);
	}


	/**
	 * Generate correlation identifiers for a server target
	 * @param requestEnv the request environement
	 * @return the list of correlation identifiers
	 * @throws FetchletException
	 */
	public List<CorrelationIdentifier> getCorrelationIdentifier(
			Properties requestEnv) throws FetchletException {
		// The first flag is true only when getOsVirtualPlatformLdom returns exactly "true", and
		// the second only when getOsVirtualServer returns exactly "LDOM". Because equals is called
		// on the literal, a null or differently cased value gives false instead of throwing. For
		// example, the values "TRUE" and "LDOM" give (false, true).
		List<CorrelationIdentifier> corrList = getCorrelationHelper(requestEnv)
				.getSolarisServerCorrelationList("true".equals(getOsVirtualPlatformLdom(requestEnv)), "LDOM".equals(getOsVirtualServer(requestEnv)));

		// The same list instance is passed in and then returned, so whatever this call adds to
		// corrList ends up in the result.
		addMgmtPortsCorrelationIdentifier(requestEnv, corrList);

		return corrList;
	}
	
	/**
	 * A new helper bound to this request's environment is built on every call;
	 * Solaris11ServerOsImpl overrides this method to change which helper is used.
	 */
	protected SolarisCorrelationHelper getCorrelationHelper (Properties requestEnv) {
		return new Solaris10CorrelationHelper(requestEnv);
	}
	
	@Override
	public List<PCIDeviceConfig> getPCIDeviceConfig(
			Properties reqEnv) throws FetchletException {
		return Solaris10PciDeviceHelper.getPCIDeviceConfig(reqEnv);
	}

	@Override
	public List<TelemetryAlertConfig> getTelemetryAlertConfig (Properties requestEnv)
			throws FetchletException {
		// The second argument is passed as null.
		return FmaSnmpTrapHelper.getTelemetryAlertConfig(requestEnv, null);
	}
	
	@NotSupported
	public SnmpConfig getSnmpConfig (Properties requestEnv) {
		// Returns a config holding four empty strings rather than null.
		return new SnmpConfig("", "", "", "");
	}

	@NotSupported
	public ConnectTest getConnectTest (Properties requestEnv)
		throws FetchletException {
		// Callers receive null and must handle it.
		return null;
	}
}
