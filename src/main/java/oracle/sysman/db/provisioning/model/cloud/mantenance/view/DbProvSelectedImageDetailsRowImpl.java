package oracle.sysman.db.provisioning.model.cloud.mantenance.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * <b>Purpose</b> : <br>
 * For a given ImageId , details of image like Platform, Release etc<br>
 */
public class DbProvSelectedImageDetailsRowImpl extends EMViewRowImpl
{
  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum
  {
    ImageName
    {
      public Object get(DbProvSelectedImageDetailsRowImpl obj)
      {
        return obj.getImageName();
      }

      public void put(DbProvSelectedImageDetailsRowImpl obj, Object value)
      {
        obj.setImageName((String)value);
      }
    }
    ,
    Platform
    {
      public Object get(DbProvSelectedImageDetailsRowImpl obj)
      {
        return obj.getPlatform();
      }

      public void put(DbProvSelectedImageDetailsRowImpl obj, Object value)
      {
        obj.setPlatform((String)value);
      }
    }
    ,
    Release
    {
      public Object get(DbProvSelectedImageDetailsRowImpl obj)
      {
        return obj.getRelease();
      }

      public void put(DbProvSelectedImageDetailsRowImpl obj, Object value)
      {
        obj.setRelease((String)value);
      }
    }
    ,
    Targettype
    {
      public Object get(DbProvSelectedImageDetailsRowImpl obj)
      {
        return obj.getTargettype();
      }

      public void put(DbProvSelectedImageDetailsRowImpl obj, Object value)
      {
        obj.setTargettype((String)value);
      }
    }
    ,
    SubscribedTargets
    {
      public Object get(DbProvSelectedImageDetailsRowImpl obj)
      {
        return obj.getSubscribedTargets();
      }

      public void put(DbProvSelectedImageDetailsRowImpl obj, Object value)
      {
        // SubscribedTargets and ActiveTargets are cast to String, unlike the BigDecimal counts in
        // the other rows, so a numeric value here throws ClassCastException.
        obj.setSubscribedTargets((String)value);
      }
    }
    ,
    ActiveTargets
    {
      public Object get(DbProvSelectedImageDetailsRowImpl obj)
      {
        return obj.getActiveTargets();
      }

      public void put(DbProvSelectedImageDetailsRowImpl obj, Object value)
      {
        obj.setActiveTargets((String)value);
      }
    }
    /**
     * Declaration order fixes the attribute indices 0 to 5 and must match the view definition.
     */
    ;

    private static AttributesEnum[] vals = null;
    ;

    private static final int firstIndex = 0;

    public abstract Object get(DbProvSelectedImageDetailsRowImpl object);

    public abstract void put(DbProvSelectedImageDetailsRowImpl object, Object value);

    public int index()
    {
      // With firstIndex 0, ImageName is 0 and ActiveTargets 5.
      return firstIndex() + ordinal();
    }

    public static final int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // Gives 6 here, one past the last valid index.
      return firstIndex() + staticValues().length;
    }

    public static final AttributesEnum[] staticValues()
    {
      // Lazy cache of values(); a race only builds duplicate equal arrays.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  public static final int IMAGENAME = AttributesEnum.ImageName.index();
  public static final int PLATFORM = AttributesEnum.Platform.index();
  public static final int RELEASE = AttributesEnum.Release.index();
  public static final int TARGETTYPE = AttributesEnum.Targettype.index();
  public static final int SUBSCRIBEDTARGETS = AttributesEnum.SubscribedTargets.index();
  public static final int ACTIVETARGETS = AttributesEnum.ActiveTargets.index();

  /**
   * This is the default constructor (do not remove).
   */
  public DbProvSelectedImageDetailsRowImpl()
  {
  }

  /**
   * Gets the attribute value for ImageName, using the alias name ImageName.
   * 
   * @return the ImageName
   */
  public String getImageName()
  {
    return (String)getAttributeInternal(IMAGENAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for ImageName.
   * 
   * @param value
   *          value to set the ImageName
   */
  public void setImageName(String value)
  {
    setAttributeInternal(IMAGENAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Platform.
   * 
   * @return the Platform
   */
  public String getPlatform()
  {
    return (String)getAttributeInternal(PLATFORM);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Platform.
   * 
   * @param value
   *          value to set the Platform
   */
  public void setPlatform(String value)
  {
    setAttributeInternal(PLATFORM, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Release.
   * 
   * @return the Release
   */
  public String getRelease()
  {
    return (String)getAttributeInternal(RELEASE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Release.
   * 
   * @param value
   *          value to set the Release
   */
  public void setRelease(String value)
  {
    setAttributeInternal(RELEASE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Targettype.
   * 
   * @return the Targettype
   */
  public String getTargettype()
  {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Targettype.
   * 
   * @param value
   *          value to set the Targettype
   */
  public void setTargettype(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SubscribedTargets.
   * 
   * @return the SubscribedTargets
   */
  public String getSubscribedTargets()
  {
    return (String)getAttributeInternal(SUBSCRIBEDTARGETS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute SubscribedTargets.
   * 
   * @param value
   *          value to set the SubscribedTargets
   */
  public void setSubscribedTargets(String value)
  {
    setAttributeInternal(SUBSCRIBEDTARGETS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ActiveTargets.
   * 
   * @return the ActiveTargets
   */
  public String getActiveTargets()
  {
    return (String)getAttributeInternal(ACTIVETARGETS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ActiveTargets.
   * 
   * @param value
   *          value to set the ActiveTargets
   */
  public void setActiveTargets(String value)
  {
    setAttributeInternal(ACTIVETARGETS, value);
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
    // Indices 0 to 5 dispatch through the enum; others go to the superclass.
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
      // The enum's put casts every value here to String.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returns so the superclass does not also set this index.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
