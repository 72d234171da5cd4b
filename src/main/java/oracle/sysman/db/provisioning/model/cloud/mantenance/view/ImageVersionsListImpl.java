package oracle.sysman.db.provisioning.model.cloud.mantenance.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * <b>Purpose</b> : <br>
 * for a given Image Version, about its deployments
 */
public class ImageVersionsListImpl extends EMViewObjectImpl
{

  /**
   * This is the default constructor (do not remove).
   */
  public ImageVersionsListImpl()
  {
  }

  /**
   * Gets the value of bind variable selectedImageId.
   * 
   * @return the value of bind variable selectedImageId
   */
  public String getselectedImageId()
  {
    // Reads the named bind parameter selectedImageId; null until set.
    return (String)getNamedWhereClauseParam("selectedImageId");
  }

  /**
   * Sets <code>value</code> for bind variable selectedImageId.
   * 
   * @param value
   *          value to bind as selectedImageId
   */
  public void setselectedImageId(String value)
  {
    // The new value takes effect only when the query runs again.
    setNamedWhereClauseParam("selectedImageId", value);
  }
}
