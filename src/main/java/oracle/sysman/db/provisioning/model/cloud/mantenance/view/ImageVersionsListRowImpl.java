package oracle.sysman.db.provisioning.model.cloud.mantenance.view;

import java.math.BigDecimal;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.db.provisioning.model.cloud.mantenance.view.common.ImageVersionsListRow;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * <b>Purpose</b> : <br>
 * for a given Image Version, about its deployments<br>
 */
public class ImageVersionsListRowImpl extends EMViewRowImpl implements ImageVersionsListRow
{
  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum
  {
    VersionName
    {
      public Object get(ImageVersionsListRowImpl obj)
      {
        return obj.getVersionName();
      }

      public void put(ImageVersionsListRowImpl obj, Object value)
      {
        obj.setVersionName((String)value);
      }
    }
    ,
    Deployments
    {
      public Object get(ImageVersionsListRowImpl obj)
      {
        return obj.getDeployments();
      }

      public void put(ImageVersionsListRowImpl obj, Object value)
      {
        // The value must be a BigDecimal or the cast throws ClassCastException.
        obj.setDeployments((BigDecimal)value);
      }
    }
    /**
     * Only two attributes, so VersionName is index 0 and Deployments index 1; their order must
     * match the view definition.
     */
    ;

    private static AttributesEnum[] vals = null;
    ;

    private static final int firstIndex = 0;

    public abstract Object get(ImageVersionsListRowImpl object);

    public abstract void put(ImageVersionsListRowImpl object, Object value);

    public int index()
    {
      return firstIndex() + ordinal();
    }

    public static final int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // Gives 2 here, so only indices 0 and 1 go through the enum.
      return firstIndex() + staticValues().length;
    }

    public static final AttributesEnum[] staticValues()
    {
      // Lazy cache of values(); duplicate creation under a race is harmless.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  public static final int VERSIONNAME = AttributesEnum.VersionName.index();
  public static final int DEPLOYMENTS = AttributesEnum.Deployments.index();

  /**
   * This is the default constructor (do not remove).
   */
  public ImageVersionsListRowImpl()
  {
  }

  /**
   * Gets the attribute value for the calculated attribute VersionName.
   * 
   * @return the VersionName
   */
  public String getVersionName()
  {
    return (String)getAttributeInternal(VERSIONNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute VersionName.
   * 
   * @param value
   *          value to set the VersionName
   */
  public void setVersionName(String value)
  {
    setAttributeInternal(VERSIONNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Deployments.
   * 
   * @return the Deployments
   */
  public BigDecimal getDeployments()
  {
    return (BigDecimal)getAttributeInternal(DEPLOYMENTS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Deployments.
   * 
   * @param value
   *          value to set the Deployments
   */
  public void setDeployments(BigDecimal value)
  {
    setAttributeInternal(DEPLOYMENTS, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   * 
   * @param index
   *          index to get the data
   * @param attrDef
   *          attribute definition
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indices 0 and 1 dispatch through the enum; others go to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   * 
   * @param index
   *          index to be set
   * @param value
   *          value to be set
   * @param attrDef
   *          attribute definition
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Returns after this write so the superclass does not also set the index.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
