package oracle.sysman.db.provcommon.ui.beans;

import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;

/**
 * A software library entity the user picked in the entity selector: its summary (name,
 * description, URN) and, on demand, the component itself.
 */
public class DbProvCommonEntitySelBean
{
  private final ComponentSummary summary;

  public DbProvCommonEntitySelBean(ComponentSummary summary)
  {
    this.summary = summary;
  }

  public ComponentSummary getSummary()
  {
    return summary;
  }

  public String getDisplayName()
  {
    return (summary == null) ? null : summary.getDisplayName();
  }

  public URN getUrn()
  {
    return (summary == null) ? null : summary.getUrn();
  }

  /**
   * Loads the picked component from the software library; the provisioning context must be set.
   *
   * @return the component, or null when nothing was picked
   */
  public Component getComponent() throws ComponentException
  {
    if (summary == null || summary.getUrn() == null)
    {
      return null;
    }
    return ComponentManagerFactory.getInstance().getComponentManager().getComponent(summary.getUrn());
  }
}
