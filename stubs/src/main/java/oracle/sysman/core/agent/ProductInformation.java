// Stand-in for the management agent interface oracle.sysman.core.agent.ProductInformation (the agent is not available here).
package oracle.sysman.core.agent;

import oracle.sysman.core.agent.exceptions.PatchDataException;

public interface ProductInformation {
    String getProductName();

    String getProductVersion();

    String getARUProductName() throws PatchDataException;

    String getARUProductVersion() throws PatchDataException;
}
