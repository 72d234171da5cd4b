package oracle.sysman.db.provisioning.model.cloud.mantenance.view;

import java.math.BigDecimal;
import java.sql.Timestamp;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.db.provisioning.model.cloud.mantenance.view.common.ManageImageDetailsRow;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Each attribute is reached by its index in AttributesEnum, so the enum order has to match the
 * attribute order of the view definition.
 */
public class ManageImageDetailsRowImpl extends EMViewRowImpl implements ManageImageDetailsRow
{

  /**
   * Each constant's ordinal plus firstIndex is its attribute index; reordering or inserting
   * constants shifts every index after it.
   */
  public enum AttributesEnum
  {
    VersionId
    {
      @Override
      public Object get(ManageImageDetailsRowImpl obj)
      {
        return obj.getVersionId();
      }

      @Override
      public void put(ManageImageDetailsRowImpl obj, Object value)
      {
        obj.setVersionId((String) value);
      }
    },
    VersionName
    {
      @Override
      public Object get(ManageImageDetailsRowImpl obj)
      {
        return obj.getVersionName();
      }

      @Override
      public void put(ManageImageDetailsRowImpl obj, Object value)
      {
        obj.setVersionName((String) value);
      }
    },
    Version
    {
      @Override
      public Object get(ManageImageDetailsRowImpl obj)
      {
        return obj.getVersion();
      }

      @Override
      public void put(ManageImageDetailsRowImpl obj, Object value)
      {
        obj.setVersion((String) value);
      }
    },
    Status
    {
      @Override
      public Object get(ManageImageDetailsRowImpl obj)
      {
        return obj.getStatus();
      }

      @Override
      public void put(ManageImageDetailsRowImpl obj, Object value)
      {
        obj.setStatus((String) value);
      }
    },
    Deployments
    {
      @Override
      public Object get(ManageImageDetailsRowImpl obj)
      {
        return obj.getDeployments();
      }

      @Override
      public void put(ManageImageDetailsRowImpl obj, Object value)
      {
        obj.setDeployments((BigDecimal) value);
      }
    },
    DateCreated
    {
      @Override
      public Object get(ManageImageDetailsRowImpl obj)
      {
        return obj.getDateCreated();
      }

      @Override
      public void put(ManageImageDetailsRowImpl obj, Object value)
      {
        obj.setDateCreated((Timestamp) value);
      }
    },
    Owner
    {
      @Override
      public Object get(ManageImageDetailsRowImpl obj)
      {
        return obj.getOwner();
      }

      @Override
      public void put(ManageImageDetailsRowImpl obj, Object value)
      {
        obj.setOwner((String) value);
      }
    },
    Externalid
    {
      @Override
      public Object get(ManageImageDetailsRowImpl obj)
      {
        return obj.getExternalid();
      }

      @Override
      public void put(ManageImageDetailsRowImpl obj, Object value)
      {
        obj.setExternalid((String) value);
      }
    };
    /**
     * Cached copy of values(), so repeated index lookups do not clone the array each time.
     */
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;

    public abstract Object get(ManageImageDetailsRowImpl object);
    public abstract void put(ManageImageDetailsRowImpl object, Object value);

    public int index()
    {
      // Example: with firstIndex 0, Deployments has ordinal 4 and so attribute index 4.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // One past the last index handled here; with 8 constants and firstIndex 0 this is 8.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static final AttributesEnum[] staticValues()
    {
      // The lazy fill has no lock; a race only builds two equal arrays, and either one is fine.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * These constants are computed once at class load, from the enum order.
   */
  public static final int VERSIONID = AttributesEnum.VersionId.index();
  public static final int VERSIONNAME = AttributesEnum.VersionName.index();
  public static final int VERSION = AttributesEnum.Version.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int DEPLOYMENTS = AttributesEnum.Deployments.index();
  public static final int DATECREATED = AttributesEnum.DateCreated.index();
  public static final int OWNER = AttributesEnum.Owner.index();
  public static final int EXTERNALID = AttributesEnum.Externalid.index();

  /**
   * This is the default constructor (do not remove).
   */
  public ManageImageDetailsRowImpl()
  {
  }

  /**
   * Gets the attribute value for VersionId, using the alias name VersionId.
   * @return the VersionId
   */
  @Override
  public String getVersionId()
  {
    // The cast fails if the stored value is not a String, for example after a put with the wrong
    // type.
    return (String) getAttributeInternal(VERSIONID);
  }

  /**
   * Sets <code>value</code> as attribute value for VersionId, using the alias name VersionId.
   * @param value value to set the VersionId
   */
  @Override
  public void setVersionId(String value)
  {
    setAttributeInternal(VERSIONID, value);
  }

  /**
   * Gets the attribute value for VersionName, using the alias name VersionName.
   * @return the VersionName
   */
  @Override
  public String getVersionName()
  {
    return (String) getAttributeInternal(VERSIONNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for VersionName, using the alias name VersionName.
   * @param value value to set the VersionName
   */
  @Override
  public void setVersionName(String value)
  {
    setAttributeInternal(VERSIONNAME, value);
  }

  /**
   * Gets the attribute value for Version, using the alias name Version.
   * @return the Version
   */
  @Override
  public String getVersion()
  {
    return (String) getAttributeInternal(VERSION);
  }

  /**
   * Sets <code>value</code> as attribute value for Version, using the alias name Version.
   * @param value value to set the Version
   */
  @Override
  public void setVersion(String value)
  {
    setAttributeInternal(VERSION, value);
  }

  /**
   * Gets the attribute value for Status, using the alias name Status.
   * @return the Status
   */
  @Override
  public String getStatus()
  {
    return (String) getAttributeInternal(STATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for Status, using the alias name Status.
   * @param value value to set the Status
   */
  @Override
  public void setStatus(String value)
  {
    setAttributeInternal(STATUS, value);
  }

  /**
   * Gets the attribute value for Deployments, using the alias name Deployments.
   * @return the Deployments
   */
  @Override
  public BigDecimal getDeployments()
  {
    // Numeric column values come back as BigDecimal, so callers must not cast this to Integer or
    // Long.
    return (BigDecimal) getAttributeInternal(DEPLOYMENTS);
  }

  /**
   * Sets <code>value</code> as attribute value for Deployments, using the alias name Deployments.
   * @param value value to set the Deployments
   */
  @Override
  public void setDeployments(BigDecimal value)
  {
    setAttributeInternal(DEPLOYMENTS, value);
  }

  /**
   * Gets the attribute value for DateCreated, using the alias name DateCreated.
   * @return the DateCreated
   */
  @Override
  public Timestamp getDateCreated()
  {
    return (Timestamp) getAttributeInternal(DATECREATED);
  }

  /**
   * Sets <code>value</code> as attribute value for DateCreated, using the alias name DateCreated.
   * @param value value to set the DateCreated
   */
  @Override
  public void setDateCreated(Timestamp value)
  {
    setAttributeInternal(DATECREATED, value);
  }

  /**
   * Gets the attribute value for Owner, using the alias name Owner.
   * @return the Owner
   */
  @Override
  public String getOwner()
  {
    return (String) getAttributeInternal(OWNER);
  }

  /**
   * Sets <code>value</code> as attribute value for Owner, using the alias name Owner.
   * @param value value to set the Owner
   */
  @Override
  public void setOwner(String value)
  {
    setAttributeInternal(OWNER, value);
  }

  /**
   * Gets the attribute value for Externalid, using the alias name Externalid.
   * @return the Externalid
   */
  public String getExternalid()
  {
    // Externalid is not in ManageImageDetailsRow, so the row interface does not expose it.
    return (String) getAttributeInternal(EXTERNALID);
  }

  /**
   * Sets <code>value</code> as attribute value for Externalid, using the alias name Externalid.
   * @param value value to set the Externalid
   */
  public void setExternalid(String value)
  {
    setAttributeInternal(EXTERNALID, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  @Override
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes outside [firstIndex, count) belong to the superclass, so attributes that have no
    // enum constant still resolve there.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The put casts its value, so a wrong type raises ClassCastException here rather than in the
      // caller.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
