package oracle.sysman.db.provcommon.ui.view;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.ui.beans.DbProvCommonEntitySelBean;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;

/**
 * The view bean (db_provcommon_swlibsel_view) listening to the software library entity selector:
 * the selector's parameters name it as their listener, and it keeps the entities the user picked
 * so the page can read them when the selector's dialog is closed.
 */
public class DbProvCommonSwlibEntitySelectorView
{
  private List<ComponentSummary> selectedComponents = new ArrayList<ComponentSummary>();

  public DbProvCommonSwlibEntitySelectorView()
  {
  }

  /**
   * Takes the entities picked in the selector opened with these parameters.
   */
  public void processSelection(EntitySelParam param)
  {
    setSelectedComponents(param == null ? null : param.getSelectedComponents());
  }

  public void setSelectedComponents(List<ComponentSummary> components)
  {
    selectedComponents = (components == null) ? new ArrayList<ComponentSummary>()
                                              : new ArrayList<ComponentSummary>(components);
  }

  public List<ComponentSummary> getSelectedComponents()
  {
    return selectedComponents;
  }

  /**
   * @return the first picked entity, or null when none was picked
   */
  public DbProvCommonEntitySelBean getSelectedRow()
  {
    if (selectedComponents == null || selectedComponents.isEmpty() || selectedComponents.get(0) == null)
    {
      return null;
    }
    return new DbProvCommonEntitySelBean(selectedComponents.get(0));
  }
}
