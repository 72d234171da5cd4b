/*
 * Specializes the global-zone virtual server target for Solaris 10. The CPU, memory and
 * capped-memory usage metrics return null and are flagged @NotSupported. Correlation identifiers
 * come from a Solaris10CorrelationHelper instead of the Solaris 11 helper the parent builds.
 */
package oracle.sysman.si.virt.pojo.zones.virtualserver;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.NotSupported;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.CPUUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.MemoryUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerCappedMemoryUsage;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.os.common.Solaris10CorrelationHelper;
import oracle.sysman.si.core.os.common.SolarisCorrelationHelper;

public class Solaris10VirtualServerGlobalZoneTargetImpl extends VirtualServerGlobalZoneTargetImpl
{

	public Solaris10VirtualServerGlobalZoneTargetImpl(String collectionName, String collectionTs)
	{
		super(collectionName, collectionTs);
	}
	
	/**
	 * Each of the three usage metrics hands the caller null, not an empty metric object.
	 */
	@Override
	@NotSupported
	public CPUUsage getCPUUsage(Properties requestEnv) throws FetchletException
	{
		return null;
	}

	@Override
	@NotSupported
	public MemoryUsage getMemoryUsage(Properties requestEnv) throws FetchletException
	{
		return null;
	}

	@Override
	@NotSupported
	public VirtOSContainerCappedMemoryUsage getVirtOSContainerCappedMemoryUsage(Properties requestEnv) throws FetchletException
	{
		return null;
	}
	
	/**
	 * The inherited getCorrelationIdentifier calls this hook, so overriding it is enough to switch
	 * the global zone's correlation list to Solaris 10 rules. A new helper is built from the
	 * request environment on every call.
	 */
	@Override
	protected SolarisCorrelationHelper getCorrelationHelper(Properties requestEnv)
	{
		return new Solaris10CorrelationHelper(requestEnv);
	}
	
}
