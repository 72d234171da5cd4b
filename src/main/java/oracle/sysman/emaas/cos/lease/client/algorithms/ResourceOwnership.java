package oracle.sysman.emaas.cos.lease.client.algorithms;

import java.util.List;

import oracle.sysman.emaas.cos.lease.client.algorithms.vo.OwnerContext;
import oracle.sysman.emaas.cos.lease.server.exceptions.OwnerNotFoundException;

/**
 * Based on the supplied parameters, the ownership is
 * distributed to the registered CoS agents
 */
public interface ResourceOwnership {
    /**
     * Returns true only when this owner's eligible resources changed; an unknown owner raises
     * OwnerNotFoundException.
     */
    boolean compute(List<String> hosts, OwnerContext context) throws OwnerNotFoundException;
}
