/*
 * Exposes a set of allocations through one list accessor and no setter.
 */
package oracle.wlm.schemas.wlmcommon;

import java.util.List;

public interface AllocationSetType {

    public List getAllocation();

}
