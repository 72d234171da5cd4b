package oracle.sysman.emaas.cos.lease.client;

import java.util.Collection;

import oracle.sysman.emaas.cos.lease.vo.Resource;
import oracle.sysman.emaas.cos.lease.vo.ResourceGroup;

/**
 * Listener to observe the lease/release of resources from the participant pool.
 *
 */
public interface ResourceAcquisitionListener {
	
	/**
	 * Notifies the resources acquired and released for a resource group.
	 *
	 * @param group the resource group
	 * @param acquired the acquired
	 * @param released the released
	 */
	public abstract void lease(ResourceGroup group, Collection<Resource> acquired,
			Collection<Resource> released);
	
	/**
	 * Release all the acquired resources, if any.
	 */
	public void ownerRelease();
	
	/**
	 * Explicit registration of owner.
	 */
	public void ownerRegistered();

}
