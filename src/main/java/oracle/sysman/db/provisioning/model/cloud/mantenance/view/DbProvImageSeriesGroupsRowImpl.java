package oracle.sysman.db.provisioning.model.cloud.mantenance.view;

import java.math.BigDecimal;

import oracle.jbo.RowIterator;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * <b>Purpose</b> : <br>
 * For a given Image SerieGroup (name, version, subscribed) about the subscribed images<br>
 */
public class DbProvImageSeriesGroupsRowImpl extends EMViewRowImpl
{
  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum
  {
    Name
    {
      public Object get(DbProvImageSeriesGroupsRowImpl obj)
      {
        return obj.getName();
      }

      public void put(DbProvImageSeriesGroupsRowImpl obj, Object value)
      {
        obj.setName((String)value);
      }
    }
    ,
    Subscribed
    {
      public Object get(DbProvImageSeriesGroupsRowImpl obj)
      {
        return obj.getSubscribed();
      }

      public void put(DbProvImageSeriesGroupsRowImpl obj, Object value)
      {
        obj.setSubscribed((BigDecimal)value);
      }
    }
    ,
    Version
    {
      public Object get(DbProvImageSeriesGroupsRowImpl obj)
      {
        return obj.getVersion();
      }

      public void put(DbProvImageSeriesGroupsRowImpl obj, Object value)
      {
        obj.setVersion((String)value);
      }
    }
    ,
    Type
    {
      public Object get(DbProvImageSeriesGroupsRowImpl obj)
      {
        return obj.getType();
      }

      public void put(DbProvImageSeriesGroupsRowImpl obj, Object value)
      {
        obj.setType((String)value);
      }
    }
    ,
    Platform
    {
      public Object get(DbProvImageSeriesGroupsRowImpl obj)
      {
        return obj.getPlatform();
      }

      public void put(DbProvImageSeriesGroupsRowImpl obj, Object value)
      {
        obj.setPlatform((String)value);
      }
    }
    ,
    Owner
    {
      public Object get(DbProvImageSeriesGroupsRowImpl obj)
      {
        return obj.getOwner();
      }

      public void put(DbProvImageSeriesGroupsRowImpl obj, Object value)
      {
        obj.setOwner((String)value);
      }
    }
    ,
    DbProvImageSeriesDetails
    {
      public Object get(DbProvImageSeriesGroupsRowImpl obj)
      {
        return obj.getDbProvImageSeriesDetails();
      }

      public void put(DbProvImageSeriesGroupsRowImpl obj, Object value)
      {
        // The detail link has no public setter, so put writes the raw value into the attribute
        // slot.
        obj.setAttributeInternal(index(), value);
      }
    }
    /**
     * The order of these constants fixes the attribute indices 0 to 6; DbProvImageSeriesDetails
     * must stay at index 6 to match the view definition.
     */
    ;

    private static AttributesEnum[] vals = null;
    ;

    private static final int firstIndex = 0;

    public abstract Object get(DbProvImageSeriesGroupsRowImpl object);

    public abstract void put(DbProvImageSeriesGroupsRowImpl object, Object value);

    public int index()
    {
      // With firstIndex 0 the index equals the ordinal, e.g. Name is 0 and
      // DbProvImageSeriesDetails 6.
      return firstIndex() + ordinal();
    }

    public static final int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // Gives 7 here, one past the last valid index.
      return firstIndex() + staticValues().length;
    }

    public static final AttributesEnum[] staticValues()
    {
      // Lazy cache of values(); a concurrent first call may build two equal arrays, and either
      // works.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  public static final int NAME = AttributesEnum.Name.index();
  public static final int SUBSCRIBED = AttributesEnum.Subscribed.index();
  public static final int VERSION = AttributesEnum.Version.index();
  public static final int TYPE = AttributesEnum.Type.index();
  public static final int PLATFORM = AttributesEnum.Platform.index();
  public static final int OWNER = AttributesEnum.Owner.index();
  /**
   * Index of the master-detail accessor, set once at class load from the enum order.
   */
  public static final int DBPROVIMAGESERIESDETAILS = AttributesEnum.DbProvImageSeriesDetails.index();

  /**
   * This is the default constructor (do not remove).
   */
  public DbProvImageSeriesGroupsRowImpl()
  {
  }

  /**
   * Gets the attribute value for the calculated attribute Name.
   * 
   * @return the Name
   */
  public String getName()
  {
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
   * Gets the associated <code>RowIterator</code> using master-detail link DbProvImageSeriesDetails.
   * 
   * @return RowIterator
   */
  public RowIterator getDbProvImageSeriesDetails()
  {
    // The cast needs the attribute to hold a RowIterator; the rows it yields are the details of
    // this group row.
    return (RowIterator)getAttributeInternal(DBPROVIMAGESERIESDETAILS);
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
   * getAttrInvokeAccessor: generated method. Do not modify.
   * 
   * @param index
   *          index to get the data
   * @param attrDef
   *          attribute definition
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indices 0 to 6 dispatch through the enum; others go to the superclass.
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
    // Writes to an in-range index go through the enum's put, which casts to the attribute type
    // first.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returns so the superclass does not also handle this index.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
