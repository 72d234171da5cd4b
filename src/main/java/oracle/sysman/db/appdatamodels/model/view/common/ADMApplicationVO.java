package oracle.sysman.db.appdatamodels.model.view.common;

import oracle.jbo.ViewObject;

/**
 * Client interface of the ADMApplicationVOImpl view object: its view link accessor rows can be narrowed to
 * the given object types.
 */
public interface ADMApplicationVO extends ViewObject
{
  /**
   * Sets the object types the view link accessor rows are filtered by; with exactly one type the
   * rows are of that type, otherwise they are not filtered.
   */
  void setObjectTypes(String[] objectTypes);
}
