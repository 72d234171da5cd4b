/*
 * Carries one instance status for listeners: the status, what caused an out-of-service state, and
 * which soft dependencies are missing. All three are plain mutable fields with no check that they
 * agree.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.dependency;

import java.util.List;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo.InstanceStatus;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo.OutOfServiceCausedBy;

/**
 * Class that captures the status for sending it across to possible listeners.
 */
public class StatusReport
{
  private InstanceStatus status;
  private OutOfServiceCausedBy outOfServiceCausedBy;
  /**
   * Set only through its setter; null until then, and the getter hands back the stored list
   * itself.
   */
  private List<InstanceInfo> missingSoftDependencies;

  public StatusReport(InstanceStatus status, OutOfServiceCausedBy outOfServiceCausedBy)
  {
    this.status = status;
    this.outOfServiceCausedBy = outOfServiceCausedBy;
  }

  /**
   * Leaves the cause null.
   */
  public StatusReport(InstanceStatus status)
  {
    this.status = status;
  }

  /**
   * A cause given alone implies OUT_OF_SERVICE.
   */
  public StatusReport(OutOfServiceCausedBy outOfServiceCausedBy)
  {
    this.outOfServiceCausedBy = outOfServiceCausedBy;
    this.status = InstanceStatus.OUT_OF_SERVICE;
  }

  public OutOfServiceCausedBy getOutOfServiceCausedBy()
  {
    return outOfServiceCausedBy;
  }

  public void setOutOfServiceCausedBy(OutOfServiceCausedBy outOfServiceCausedBy)
  {
    this.outOfServiceCausedBy = outOfServiceCausedBy;
  }

  public InstanceStatus getStatus()
  {
    return status;
  }

  public void setStatus(InstanceStatus status)
  {
    this.status = status;
  }

  public List<InstanceInfo> getMissingSoftDependencies()
  {
    return missingSoftDependencies;
  }

  public void setMissingSoftDependencies(List<InstanceInfo> missingSoftDependencies)
  {
    this.missingSoftDependencies = missingSoftDependencies;
  }

}
