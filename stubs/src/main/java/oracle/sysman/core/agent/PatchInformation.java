// Stand-in for the management agent interface oracle.sysman.core.agent.PatchInformation (the agent is not available here).
package oracle.sysman.core.agent;

import java.util.List;

import oracle.sysman.core.agent.exceptions.PatchDataException;

public interface PatchInformation {
    String getPatchId() throws PatchDataException;

    String getPrimaryBugId() throws PatchDataException;

    List<String> getBugIds();

    String getDescription();

    ProductInformation getProductInfo();
}
