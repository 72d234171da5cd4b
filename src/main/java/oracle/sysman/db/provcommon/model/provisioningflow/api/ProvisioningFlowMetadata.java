/*
 * Describes one flow to build: its ID and its list of state descriptions.
 */
package oracle.sysman.db.provcommon.model.provisioningflow.api;

import java.util.List;

public interface ProvisioningFlowMetadata
{

  String getFlowId();
  List<ProvisioningStateMetadata> getStateList();

}
