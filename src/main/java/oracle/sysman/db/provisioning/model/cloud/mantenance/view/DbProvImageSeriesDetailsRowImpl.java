package oracle.sysman.db.provisioning.model.cloud.mantenance.view;

import java.math.BigDecimal;

import oracle.jbo.Row;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * 
 * <b>Purpose</b> : <br>
 * For a given Image SerieGroup details about a image series like name , subscribed, version, type, platform,<br>
 * owner, id<br>
 */
public class DbProvImageSeriesDetailsRowImpl extends EMViewRowImpl
{
  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum
  {
    Name
    {
      public Object get(DbProvImageSeriesDetailsRowImpl obj)
      {
        return obj.getName();
      }

      public void put(DbProvImageSeriesDetailsRowImpl obj, Object value)
      {
        obj.setName((String)value);
      }
    }
    ,
    Subscribed
    {
      public Object get(DbProvImageSeriesDetailsRowImpl obj)
      {
        return obj.getSubscribed();
      }

      public void put(DbProvImageSeriesDetailsRowImpl obj, Object value)
      {
        obj.setSubscribed((BigDecimal)value);
      }
    }
    ,
    Version
    {
      public Object get(DbProvImageSeriesDetailsRowImpl obj)
      {
        return obj.getVersion();
      }

      public void put(DbProvImageSeriesDetailsRowImpl obj, Object value)
      {
        obj.setVersion((String)value);
      }
    }
    ,
    Type
    {
      public Object get(DbProvImageSeriesDetailsRowImpl obj)
      {
        return obj.getType();
      }

      public void put(DbProvImageSeriesDetailsRowImpl obj, Object value)
      {
        obj.setType((String)value);
      }
    }
    ,
    Platform
    {
      public Object get(DbProvImageSeriesDetailsRowImpl obj)
      {
        return obj.getPlatform();
      }

      public void put(DbProvImageSeriesDetailsRowImpl obj, Object value)
      {
        obj.setPlatform((String)value);
      }
    }
    ,
    Owner
    {
      public Object get(DbProvImageSeriesDetailsRowImpl obj)
      {
        return obj.getOwner();
      }

      public void put(DbProvImageSeriesDetailsRowImpl obj, Object value)
      {
        obj.setOwner((String)value);
      }
    }
    ,
    ID
    {
      public Object get(DbProvImageSeriesDetailsRowImpl obj)
      {
        return obj.getID();
      }

      public void put(DbProvImageSeriesDetailsRowImpl obj, Object value)
      {
        obj.setID((String)value);
      }
    }
    ,
    Deployed
    {
      public Object get(DbProvImageSeriesDetailsRowImpl obj)
      {
        return obj.getDeployed();
      }

      public void put(DbProvImageSeriesDetailsRowImpl obj, Object value)
      {
        obj.setDeployed((BigDecimal)value);
      }
    }
    ,
    Active
    {
      public Object get(DbProvImageSeriesDetailsRowImpl obj)
      {
        return obj.getActive();
      }

      public void put(DbProvImageSeriesDetailsRowImpl obj, Object value)
      {
        obj.setActive((BigDecimal)value);
      }
    }
    ,
    Compliance
    {
      public Object get(DbProvImageSeriesDetailsRowImpl obj)
      {
        return obj.getCompliance();
      }

      public void put(DbProvImageSeriesDetailsRowImpl obj, Object value)
      {
        obj.setCompliance((BigDecimal)value);
      }
    }
    ,
    DbProvImageSeriesGroups
    {
      public Object get(DbProvImageSeriesDetailsRowImpl obj)
      {
        return obj.getDbProvImageSeriesGroups();
      }

      public void put(DbProvImageSeriesDetailsRowImpl obj, Object value)
      {
        // There is no public setter for the link, so the value is written straight into the
        // attribute slot by its index.
        obj.setAttributeInternal(index(), value);
      }
    }
    /**
     * Each constant's ordinal is its attribute index, so the declaration order must match the
     * attribute order of the view definition; inserting or reordering shifts every index below.
     */
    ;

    /**
     * Filled lazily on first call to staticValues; a race only builds two equal copies of
     * values(), so either copy works.
     */
    private static AttributesEnum[] vals = null;
    ;

    private static final int firstIndex = 0;

    public abstract Object get(DbProvImageSeriesDetailsRowImpl object);

    public abstract void put(DbProvImageSeriesDetailsRowImpl object, Object value);

    public int index()
    {
      // With firstIndex 0 the index equals the ordinal, e.g. Name is 0, Subscribed 1, Compliance 9
      // and DbProvImageSeriesGroups 10.
      return firstIndex() + ordinal();
    }

    public static final int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // Returns one past the last index, 11 here, so the accessors below accept the range 0 to 10.
      return firstIndex() + staticValues().length;
    }

    public static final AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * These constants are read once at class load from the enum, so they follow any reordering of
   * the constants above.
   */
  public static final int NAME = AttributesEnum.Name.index();
  public static final int SUBSCRIBED = AttributesEnum.Subscribed.index();
  public static final int VERSION = AttributesEnum.Version.index();
  public static final int TYPE = AttributesEnum.Type.index();
  public static final int PLATFORM = AttributesEnum.Platform.index();
  public static final int OWNER = AttributesEnum.Owner.index();
  /**
   * ID backs both getID/setID and getId/setId, so both pairs read and write the same slot.
   */
  public static final int ID = AttributesEnum.ID.index();
  public static final int DEPLOYED = AttributesEnum.Deployed.index();
  public static final int ACTIVE = AttributesEnum.Active.index();
  public static final int COMPLIANCE = AttributesEnum.Compliance.index();
  public static final int DBPROVIMAGESERIESGROUPS = AttributesEnum.DbProvImageSeriesGroups.index();

  /**
   * This is the default constructor (do not remove).
   */
  public DbProvImageSeriesDetailsRowImpl()
  {
  }

  /**
   * Gets the attribute value for the calculated attribute Name.
   * 
   * @return the Name
   */
  public String getName()
  {
    // The cast throws ClassCastException if the slot holds a non-String; a null slot returns null.
    return (String)getAttributeInternal(NAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Name.
   * 
   * @param value
   *          value to set the Name
   */
  public void setName(String value)
  {
    setAttributeInternal(NAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Type.
   * 
   * @return the Type
   */
  public String getType()
  {
    return (String)getAttributeInternal(TYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Type.
   * 
   * @param value
   *          value to set the Type
   */
  public void setType(String value)
  {
    setAttributeInternal(TYPE, value);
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
   * Gets the attribute value for the calculated attribute Owner.
   * 
   * @return the Owner
   */
  public String getOwner()
  {
    return (String)getAttributeInternal(OWNER);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Owner.
   * 
   * @param value
   *          value to set the Owner
   */
  public void setOwner(String value)
  {
    setAttributeInternal(OWNER, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ID.
   * 
   * @return the ID
   */
  public String getID()
  {
    return (String)getAttributeInternal(ID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ID.
   * 
   * @param value
   *          value to set the ID
   */
  public void setID(String value)
  {
    setAttributeInternal(ID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Deployed.
   * 
   * @return the Deployed
   */
  public BigDecimal getDeployed()
  {
    return (BigDecimal)getAttributeInternal(DEPLOYED);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Deployed.
   * 
   * @param value
   *          value to set the Deployed
   */
  public void setDeployed(BigDecimal value)
  {
    setAttributeInternal(DEPLOYED, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Active.
   * 
   * @return the Active
   */
  public BigDecimal getActive()
  {
    return (BigDecimal)getAttributeInternal(ACTIVE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Active.
   * 
   * @param value
   *          value to set the Active
   */
  public void setActive(BigDecimal value)
  {
    setAttributeInternal(ACTIVE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Compliance.
   * 
   * @return the Compliance
   */
  public BigDecimal getCompliance()
  {
    return (BigDecimal)getAttributeInternal(COMPLIANCE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Compliance.
   * 
   * @param value
   *          value to set the Compliance
   */
  public void setCompliance(BigDecimal value)
  {
    setAttributeInternal(COMPLIANCE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Id.
   * 
   * @return the Id
   */
  public String getId()
  {
    return (String)getAttributeInternal(ID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Id.
   * 
   * @param value
   *          value to set the Id
   */
  public void setId(String value)
  {
    setAttributeInternal(ID, value);
  }

  /**
   * Gets the associated <code>Row</code> using master-detail link DbProvImageSeriesGroups.
   * 
   * @return Row
   */
  public Row getDbProvImageSeriesGroups()
  {
    // The link attribute holds a single master Row, unlike the RowIterator the master row exposes
    // for its details.
    return (Row)getAttributeInternal(DBPROVIMAGESERIESGROUPS);
  }

  /**
   * Sets the master-detail link DbProvImageSeriesGroups between this object and <code>value</code>.
   * 
   * @param value
   *          the new associated Row
   */
  public void setDbProvImageSeriesGroups(Row value)
  {
    setAttributeInternal(DBPROVIMAGESERIESGROUPS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Version.
   * 
   * @return the Version
   */
  public String getVersion()
  {
    return (String)getAttributeInternal(VERSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Version.
   * 
   * @param value
   *          value to set the Version
   */
  public void setVersion(String value)
  {
    setAttributeInternal(VERSION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Subscribed.
   * 
   * @return the Subscribed
   */
  public BigDecimal getSubscribed()
  {
    return (BigDecimal)getAttributeInternal(SUBSCRIBED);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Subscribed.
   * 
   * @param value
   *          value to set the Subscribed
   */
  public void setSubscribed(BigDecimal value)
  {
    setAttributeInternal(SUBSCRIBED, value);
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
    // Indices from 0 up to but excluding count() go through the enum; any other index falls back
    // to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Subtracting firstIndex turns the attribute index into an array position, the same number
      // while firstIndex is 0.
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
      // The put casts the Object to the attribute's type, so a value of the wrong type fails with
      // ClassCastException here.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returns so the superclass does not also handle an index already set through the enum.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
