/*
 * Solaris 10 variant of the per-zone virtual server target. It keeps all zone configuration and
 * state collection from VirtualServerZoneTargetImpl and only disables the CPU, memory and
 * capped-memory usage metrics, which return null under @NotSupported.
 */
package oracle.sysman.si.virt.pojo.zones.virtualserver;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.NotSupported;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.CPUUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.MemoryUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerCappedMemoryUsage;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public class Solaris10VirtualServerZoneTargetImpl extends VirtualServerZoneTargetImpl {

	/**
	 * Both collection values go up unchanged and are held as the inherited collectionName and
	 * collectionTs fields.
	 */
	public Solaris10VirtualServerZoneTargetImpl(String collectionName, String collectionTs) {
		super(collectionName, collectionTs);
	}
	
	/**
	 * Callers receive null here, not an empty usage object.
	 */
	@Override
	@NotSupported
	public CPUUsage getCPUUsage(Properties requestEnv) throws FetchletException {
		return null;
	}

	@Override
	@NotSupported
	public MemoryUsage getMemoryUsage(Properties requestEnv) throws FetchletException {
		return null;
	}

	@Override
	@NotSupported
	public VirtOSContainerCappedMemoryUsage getVirtOSContainerCappedMemoryUsage(Properties requestEnv) throws FetchletException {
		return null;
	}
	
	
}
