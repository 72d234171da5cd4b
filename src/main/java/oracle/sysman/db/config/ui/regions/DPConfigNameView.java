package oracle.sysman.db.config.ui.regions;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.view.util.AdfUtil;

/** This is a generic dialog page for selecting a dp config property name.
 */
public class DPConfigNameView
{
  //
  // Constructors
  //

  /** Constructor
   */
  public DPConfigNameView()
  {
  }

  /*
   * Action listener: copies the entered name into the page model's return value.
   */
  public void  validateConfiguredDpName(ActionEvent ae)
  {
    DPConfigNamePageModel pageModel =
      (DPConfigNamePageModel) AdfUtil.resolveVariable("pageFlowScope.dpConfigNamePageModel");

    String newDpName = pageModel.getDpConfigName();

    // Set the page-flow bean return object
    pageModel.setReturnValue(newDpName);
  }
}
