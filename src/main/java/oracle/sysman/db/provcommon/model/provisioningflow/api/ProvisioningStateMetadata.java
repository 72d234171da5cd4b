/*
 * Describes one state: its ID, implementing class name and skip flag.
 */
package oracle.sysman.db.provcommon.model.provisioningflow.api;

public interface ProvisioningStateMetadata
{

  String getStateId();
  String getClassName();
  boolean skipStep();
}
