package oracle.sysman.db.datasubsetdefs.model.view;

import oracle.sysman.db.appdatamodels.model.view.SelfUpdateTemplateVOImpl;

/**
 * Read-only view object of the data subset definition templates applied to the repository
 * through self update (self-update entities of type "SUBSET"); its rows are built in code as
 * for the application data model templates.
 */
public class DSDSelfUpdateTemplateVOImpl extends SelfUpdateTemplateVOImpl
{
  /**
   * This is the default constructor.
   */
  public DSDSelfUpdateTemplateVOImpl()
  {
  }

  @Override
  protected String getSelfUpdateEntityType()
  {
    return "SUBSET";
  }
}
