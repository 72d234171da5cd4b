/*
 * Extends the SDK locator state metric with a constructor keyed by a component name and instance
 * number, and a setter for the inherited state field.
 */
package oracle.sysman.si.storage.pojo.sesdiskshelf.metrics;

import oracle.sysman.emInternalSDK.si.target.metrics.ComponentLocatorState;
import oracle.sysman.si.storage.pojo.sesdiskshelf.SesDiskshelfUtils;

/**
 * 
 * @see ComponentLocatorState
 *
 */
public class ComponentLocatorStateExt extends ComponentLocatorState
{
  private static final long serialVersionUID = 1L;

  public ComponentLocatorStateExt(String componentId, int instanceId)
  {
    // Passes OFF to the parent together with the derived id, and callers can change the state
    // later through the setter.
    super(SesDiskshelfUtils.formatComponentId(componentId, instanceId), "OFF");
  }

  public void setComponentLocatorState(String componentLocatorState)
  {
    this.componentLocatorState = componentLocatorState;
  }
}
