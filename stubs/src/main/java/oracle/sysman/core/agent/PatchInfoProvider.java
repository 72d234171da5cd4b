// Stand-in for the management agent interface oracle.sysman.core.agent.PatchInfoProvider (the agent is not available here).
package oracle.sysman.core.agent;

import java.util.List;
import java.util.Map;

import oracle.sysman.core.agent.exceptions.PatchSystemException;

/** Lists the patches applied to an installation, by product. */
public interface PatchInfoProvider {
    Map<ProductInformation, List<PatchInformation>> getAppliedPatchListByProduct() throws PatchSystemException;
}
