/*
 * Extends the SDK component state metric with a constructor keyed by a component name and instance
 * number, and a setter that overwrites the inherited state string.
 */
package oracle.sysman.si.storage.pojo.sesdiskshelf.metrics;

import oracle.sysman.emInternalSDK.si.target.metrics.ComponentState;
import oracle.sysman.si.storage.pojo.sesdiskshelf.SesDiskshelfUtils;

/**
 * 
 * @see ComponentState
 *
 */
public class ComponentStateExt extends ComponentState
{
  private static final long serialVersionUID = 1L;

  public static final String COMPONENT_STATE_UNAVAILABLE = "Unavailable";

  /**
   * This constant is used only in the constructor below, and neither public constant is referenced
   * in this class.
   */
  private static final String COMPONENT_STATE_HEALTHY = "Healthy";

  public static final String COMPONENT_STATE_FAULTED = "Faulted";

  public ComponentStateExt(String componentId, int instanceId)
  {
    super(SesDiskshelfUtils.formatComponentId(componentId, instanceId), COMPONENT_STATE_HEALTHY, null);
  }

  public void setComponentState(String componentState)
  {
    this.componentState = componentState;
  }
}
