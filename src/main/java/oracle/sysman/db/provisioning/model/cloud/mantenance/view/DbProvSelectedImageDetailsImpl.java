package oracle.sysman.db.provisioning.model.cloud.mantenance.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * <b>Purpose</b> : <br>
 * For a given ImageId , details of image like Platform, Release etc<br>
 */
public class DbProvSelectedImageDetailsImpl extends EMViewObjectImpl
{

  /**
   * This is the default constructor (do not remove).
   */
  public DbProvSelectedImageDetailsImpl()
  {
  }

  /**
   * Gets the value of bind variable selectedImgId.
   * 
   * @return the value of bind variable selectedImgId
   */
  public String getselectedImgId()
  {
    // Reads the named bind parameter selectedImgId; null until set.
    return (String)getNamedWhereClauseParam("selectedImgId");
  }

  /**
   * Sets <code>value</code> for bind variable selectedImgId.
   * 
   * @param value
   *          value to bind as selectedImgId
   */
  public void setselectedImgId(String value)
  {
    // The new value applies only on the next execution of the query.
    setNamedWhereClauseParam("selectedImgId", value);
  }
}
