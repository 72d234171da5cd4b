package oracle.sysman.db.provisioning.ui.view.profilebuilder;

import oracle.sysman.emSDK.model.EMObject;

/**
 * Base abstract viewBean needs to be extend for every subsequent wizard page.
 * ProfileBuilderBaseViewBean has two abstract methods
 * 1. saveData method.
 * 2. handleDoNext
 */
public abstract class ProfileBuilderBaseViewBean extends EMObject
{


  /**
   * This method needs to be overridden by each wizard page
   * in case user has any data to be saved. It is invoked when next or finish is clicked 
   * for wizard. 
   */
  public abstract void saveData();

  /** 
   * This abstract method is used for validating page data.
   * @return boolean, true if the page data is valid.
   */
  public abstract boolean handleDoNext();
}
