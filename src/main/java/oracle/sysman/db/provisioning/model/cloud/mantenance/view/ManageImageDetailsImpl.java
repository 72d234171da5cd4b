/*
 * Gives typed access to two view object variables: selectedImageId is a named where-clause bind
 * parameter, so setting it changes the query's bind value, while statusValue is kept in the
 * variable manager.
 */
package oracle.sysman.db.provisioning.model.cloud.mantenance.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

// ---------------------------------------------------------------------
// ---    Custom view object implementation.
// ---------------------------------------------------------------------
public class ManageImageDetailsImpl extends EMViewObjectImpl
{
  public String getselectedImageId() {
    return (String) getNamedWhereClauseParam("selectedImageId");
  }
  
  public void setselectedImageId(String value) {
    setNamedWhereClauseParam("selectedImageId", value);
  }

  /**
   * Both getters cast to String, so a non-String value stored under either name throws
   * ClassCastException.
   */
  public String getstatusValue() {
    return (String)ensureVariableManager().getVariableValue("statusValue");
  }

  public void setstatusValue(String value) {
    ensureVariableManager().setVariableValue("statusValue", value);
  }

  
}
