package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.Attributes;

/**
 * Attributes of the show-dependencies bean. The bean keeps its state (the object whose
 * dependencies are shown and the dependency rows) in its own fields, so these attributes hold only
 * the name inherited from Attributes.
 */
public class ShowdepAttributes extends Attributes
{
  public ShowdepAttributes()
  {
    super();
  }
}
