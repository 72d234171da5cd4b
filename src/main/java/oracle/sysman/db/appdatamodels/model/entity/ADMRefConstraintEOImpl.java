package oracle.sysman.db.appdatamodels.model.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Entity row for a referential constraint, keyed by the seven values passed to createPrimaryKey.
 * Attribute positions come from AttributesEnum ordinals, so the enum order must match the
 * attribute order of the ADMRefConstraintEO definition.
 */
public class ADMRefConstraintEOImpl extends EMEntityImpl
{
  /**
   * A class-level(static) reference of a log object for the ADMRefConstraintEOImpl Class.
   */
  private static Logger m_log = Logger.getLogger(ADMRefConstraintEOImpl.class);

  /**
   * Entity defIntition object for the ADMRefConstraintEOImpl
   */
  private static EMEntityDefImpl mDefinitionObject;

  
  /**
   * Each constant binds one attribute index to its typed getter and setter. Reordering, inserting
   * or removing a constant shifts every later index and misroutes reads and writes by position.
   */
  public enum AttributesEnum {
    DdrmId {
      public Object get(ADMRefConstraintEOImpl obj) { return obj.getDdrmId(); }
      // The cast in each put is unchecked until it runs. A value of the wrong type, for example a
      // Number where Integer is expected, fails with ClassCastException before the setter is
      // called. A null value passes through.
      public void put(ADMRefConstraintEOImpl obj, Object value) { obj.setDdrmId((Integer)value); }
    }
    ,
    RriId {
      public Object get(ADMRefConstraintEOImpl obj) { return obj.getRriId(); }
      public void put(ADMRefConstraintEOImpl obj, Object value) { obj.setRriId((Integer)value); }
    }
    ,
    RefAsName {
      public Object get(ADMRefConstraintEOImpl obj) { return obj.getRefAsName(); }
      public void put(ADMRefConstraintEOImpl obj, Object value) { obj.setRefAsName((String)value); }
    }
    ,
    RefTableName {
      public Object get(ADMRefConstraintEOImpl obj) { return obj.getRefTableName(); }
      public void put(ADMRefConstraintEOImpl obj, Object value) { obj.setRefTableName((String)value); }
    }
    ,
    RefCgId {
      public Object get(ADMRefConstraintEOImpl obj) { return obj.getRefCgId(); }
      public void put(ADMRefConstraintEOImpl obj, Object value) { obj.setRefCgId((Number)value); }
    }
    ,
    RefCgHash {
      public Object get(ADMRefConstraintEOImpl obj) { return obj.getRefCgHash(); }
      public void put(ADMRefConstraintEOImpl obj, Object value) { obj.setRefCgHash((String)value); }
    }
    ,
    PriAsName {
      public Object get(ADMRefConstraintEOImpl obj) { return obj.getPriAsName(); }
      public void put(ADMRefConstraintEOImpl obj, Object value) { obj.setPriAsName((String)value); }
    }
    ,
    PriTableName {
      public Object get(ADMRefConstraintEOImpl obj) { return obj.getPriTableName(); }
      public void put(ADMRefConstraintEOImpl obj, Object value) { obj.setPriTableName((String)value); }
    }
    ,
    PriCgId {
      public Object get(ADMRefConstraintEOImpl obj) { return obj.getPriCgId(); }
      public void put(ADMRefConstraintEOImpl obj, Object value) { obj.setPriCgId((Number)value); }
    }
    ,
    PriCgHash {
      public Object get(ADMRefConstraintEOImpl obj) { return obj.getPriCgHash(); }
      public void put(ADMRefConstraintEOImpl obj, Object value) { obj.setPriCgHash((String)value); }
    }
    ,
    RefRelType {
      public Object get(ADMRefConstraintEOImpl obj) { return obj.getRefRelType(); }
      public void put(ADMRefConstraintEOImpl obj, Object value) { obj.setRefRelType((Number)value); }
    }
    ,
    Flags {
      public Object get(ADMRefConstraintEOImpl obj) { return obj.getFlags(); }
      public void put(ADMRefConstraintEOImpl obj, Object value) { obj.setFlags((Number)value); }
    }
    ,
    OpsName {
      public Object get(ADMRefConstraintEOImpl obj) { return obj.getOpsName(); }
      public void put(ADMRefConstraintEOImpl obj, Object value) { obj.setOpsName((String)value); }
    }
    ,
    SourceMsgId {
      public Object get(ADMRefConstraintEOImpl obj) { return obj.getSourceMsgId(); }
      public void put(ADMRefConstraintEOImpl obj, Object value) { obj.setSourceMsgId((String)value); }
    }
    ,
    UserComment {
      public Object get(ADMRefConstraintEOImpl obj) { return obj.getUserComment(); }
      public void put(ADMRefConstraintEOImpl obj, Object value) { obj.setUserComment((String)value); }
    }
    ,
    IsDenorm {
      public Object get(ADMRefConstraintEOImpl obj) { return obj.getIsDenorm(); }
      public void put(ADMRefConstraintEOImpl obj, Object value) { obj.setIsDenorm((String)value); }
    }
    ,
    IsDisabled {
      public Object get(ADMRefConstraintEOImpl obj) { return obj.getIsDisabled(); }
      public void put(ADMRefConstraintEOImpl obj, Object value) { obj.setIsDisabled((String)value); }
    }
    ,
    ValidationStatus {
      public Object get(ADMRefConstraintEOImpl obj) { return obj.getValidationStatus(); }
      public void put(ADMRefConstraintEOImpl obj, Object value) { obj.setValidationStatus((Number)value); }
    }
    ;

    /**
     * Cached copy of values(), filled on first use so dispatch does not clone the array on every
     * call. The fill is not synchronized, but a racing thread only builds an equal array.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Offset of the first attribute this enum owns. At zero, the index of a constant is its
     * ordinal. DdrmId is 0 and ValidationStatus is 17.
     */
    private static int firstIndex = 0;

    public abstract Object get(ADMRefConstraintEOImpl object);
    public abstract void put(ADMRefConstraintEOImpl object, Object value);

    public int index() 
    {
      // The index the framework uses for this attribute. ValidationStatus gives 0 + 17 = 17.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() 
    {
      return firstIndex;
    }

    public static int count() 
    {
      // One past the last owned index. With 18 constants this is 18, so the valid range is 0 to
      // 17.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() 
    {
      if (vals == null) 
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * These constants are fixed when the class initializes, from enum ordinals. They must stay in
   * step with the entity definition's attribute order.
   */
  public static final int DDRMID = AttributesEnum.DdrmId.index();
  public static final int RRIID = AttributesEnum.RriId.index();
  public static final int REFASNAME = AttributesEnum.RefAsName.index();
  public static final int REFTABLENAME = AttributesEnum.RefTableName.index();
  public static final int REFCGID = AttributesEnum.RefCgId.index();
  public static final int REFCGHASH = AttributesEnum.RefCgHash.index();
  public static final int PRIASNAME = AttributesEnum.PriAsName.index();
  public static final int PRITABLENAME = AttributesEnum.PriTableName.index();
  public static final int PRICGID = AttributesEnum.PriCgId.index();
  public static final int PRICGHASH = AttributesEnum.PriCgHash.index();
  public static final int REFRELTYPE = AttributesEnum.RefRelType.index();
  public static final int FLAGS = AttributesEnum.Flags.index();
  public static final int OPSNAME = AttributesEnum.OpsName.index();
  public static final int SOURCEMSGID = AttributesEnum.SourceMsgId.index();
  public static final int USERCOMMENT = AttributesEnum.UserComment.index();
  public static final int ISDENORM = AttributesEnum.IsDenorm.index();
  public static final int ISDISABLED = AttributesEnum.IsDisabled.index();
  public static final int VALIDATIONSTATUS = AttributesEnum.ValidationStatus.index();

  /**
   * This is the default constructor (do not remove).
   */
  public ADMRefConstraintEOImpl()
  {
  }

  /**
   * Retrieves the entity definition object for this entity class.
   */
  public static synchronized EntityDefImpl getDefinitionObject()
  {
    // Lazy lookup of the definition by its full name. The method is synchronized, so at most one
    // lookup is stored. If the name is not registered, the result depends on findDefObject.
    if (mDefinitionObject == null)
    {
      mDefinitionObject = (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.db.appdatamodels.model.entity.ADMRefConstraintEO");
    }
    return mDefinitionObject;
  }

  /**
   * Gets the attribute value for DDRM ID using the alias name DdrmId.
   * @return the DDRM ID
   */
  public Integer getDdrmId()
  {
    // The typed getters cast without checking. If the stored value has a different runtime type,
    // for example a Number here, the call throws ClassCastException. A null value is returned as
    // null.
    return (Integer)getAttributeInternal(DDRMID);
  }

  /**
   * Sets <code>value</code> as the attribute value for DDRM ID using the alias name DdrmId.
   * @param value value to set the DDRM ID
   */
  public void setDdrmId(Integer value)
  {
    setAttributeInternal(DDRMID, value);
  }

  /**
   * Gets the attribute value for Constraint ID using the alias name RriId.
   * @return the Constraint ID
   */
  public Integer getRriId()
  {
    return (Integer)getAttributeInternal(RRIID);
  }

  /**
   * Sets <code>value</code> as the attribute value for Constraint ID using the alias name RriId.
   * @param value value to set the Constraint ID
   */
  public void setRriId(Integer value)
  {
    setAttributeInternal(RRIID, value);
  }

  /**
   * Gets the attribute value for Reference As Name using the alias name RefAsName.
   * @return the Reference As Name
   */
  public String getRefAsName()
  {
    return (String)getAttributeInternal(REFASNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for Reference As Name using the alias name RefAsName.
   * @param value value to set the Reference As Name
   */
  public void setRefAsName(String value)
  {
    setAttributeInternal(REFASNAME, value);
  }

  /**
   * Gets the attribute value for Reference Table Name using the alias name RefTableName.
   * @return the Reference Table Name
   */
  public String getRefTableName()
  {
    return (String)getAttributeInternal(REFTABLENAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for Reference Table Name using the alias name RefTableName.
   * @param value value to set the Reference Table Name
   */
  public void setRefTableName(String value)
  {
    setAttributeInternal(REFTABLENAME, value);
  }

  /**
   * Gets the attribute value for Reference Column group ID using the alias name RefCgId.
   * @return the Reference Column group ID
   */
  public Number getRefCgId()
  {
    return (Number)getAttributeInternal(REFCGID);
  }

  /**
   * Sets <code>value</code> as the attribute value for Reference Column group ID using the alias name RefCgId.
   * @param value value to set the Reference Column group ID
   */
  public void setRefCgId(Number value)
  {
    setAttributeInternal(REFCGID, value);
  }

  /**
   * Gets the attribute value for Reference Column group Hash using the alias name RefCgHash.
   * @return the Reference Column group Hash
   */
  public String getRefCgHash()
  {
    return (String)getAttributeInternal(REFCGHASH);
  }

  /**
   * Sets <code>value</code> as the attribute value for Reference Column group Hash using the alias name RefCgHash.
   * @param value value to set the Reference Column group Hash
   */
  public void setRefCgHash(String value)
  {
    setAttributeInternal(REFCGHASH, value);
  }

  /**
   * Gets the attribute value for Primary Key As Name using the alias name PriAsName.
   * @return the Primary Key As Name
   */
  public String getPriAsName()
  {
    return (String)getAttributeInternal(PRIASNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for Primary Key As Name using the alias name PriAsName.
   * @param value value to set the Primary Key As Name
   */
  public void setPriAsName(String value)
  {
    setAttributeInternal(PRIASNAME, value);
  }

  /**
   * Gets the attribute value for Primary Key Table Name using the alias name PriTableName.
   * @return the Primary Key Table Name
   */
  public String getPriTableName()
  {
    return (String)getAttributeInternal(PRITABLENAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for Primary Key Table Name using the alias name PriTableName.
   * @param value value to set the Primary Key Table Name
   */
  public void setPriTableName(String value)
  {
    setAttributeInternal(PRITABLENAME, value);
  }

  /**
   * Gets the attribute value for Primary Key Column Group ID using the alias name PriCgId.
   * @return the Primary Key Column Group ID
   */
  public Number getPriCgId()
  {
    return (Number)getAttributeInternal(PRICGID);
  }

  /**
   * Sets <code>value</code> as the attribute value for Primary Key Column Group ID using the alias name PriCgId.
   * @param value value to set the Primary Key Column Group ID
   */
  public void setPriCgId(Number value)
  {
    setAttributeInternal(PRICGID, value);
  }

  /**
   * Gets the attribute value for Primary Key Column Group Hash using the alias name PriCgHash.
   * @return the Primary Key Column Group Hash
   */
  public String getPriCgHash()
  {
    return (String)getAttributeInternal(PRICGHASH);
  }

  /**
   * Sets <code>value</code> as the attribute value for Primary Key Column Group Hash using the alias name PriCgHash.
   * @param value value to set the Primary Key Column Group Hash
   */
  public void setPriCgHash(String value)
  {
    setAttributeInternal(PRICGHASH, value);
  }

  /**
   * Gets the attribute value for Reference Type using the alias name RefRelType.
   * @return the Reference Type
   */
  public Number getRefRelType()
  {
    return (Number)getAttributeInternal(REFRELTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for Reference Type using the alias name RefRelType.
   * @param value value to set the Reference Type
   */
  public void setRefRelType(Number value)
  {
    setAttributeInternal(REFRELTYPE, value);
  }

  /**
   * Gets the attribute value for Flags using the alias name Flags.
   * @return the Flags
   */
  public Number getFlags()
  {
    return (Number)getAttributeInternal(FLAGS);
  }

  /**
   * Sets <code>value</code> as the attribute value for Flags using the alias name Flags.
   * @param value value to set the Flags
   */
  public void setFlags(Number value)
  {
    setAttributeInternal(FLAGS, value);
  }

  /**
   * Gets the attribute value for Operation Name using the alias name OpsName.
   * @return the Operation Name
   */
  public String getOpsName()
  {
    return (String)getAttributeInternal(OPSNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for Operation Name using the alias name OpsName.
   * @param value value to set the Operation Name
   */
  public void setOpsName(String value)
  {
    setAttributeInternal(OPSNAME, value);
  }

  /**
   * Gets the attribute value for Source Message ID using the alias name SourceMsgId.
   * @return the Source Message ID
   */
  public String getSourceMsgId()
  {
    return (String)getAttributeInternal(SOURCEMSGID);
  }

  /**
   * Sets <code>value</code> as the attribute value for Source Message ID using the alias name SourceMsgId.
   * @param value value to set the Source Message ID
   */
  public void setSourceMsgId(String value)
  {
    setAttributeInternal(SOURCEMSGID, value);
  }

  /**
   * Gets the attribute value for User Comments using the alias name UserComment.
   * @return the User Comments
   */
  public String getUserComment()
  {
    return (String)getAttributeInternal(USERCOMMENT);
  }

  /**
   * Sets <code>value</code> as the attribute value for User Comments using the alias name UserComment.
   * @param value value to set the User Comments
   */
  public void setUserComment(String value)
  {
    setAttributeInternal(USERCOMMENT, value);
  }

  /**
   * Gets the attribute value for Denormalization using the alias name IsDenorm.
   * @return the Denormalization
   */
  public String getIsDenorm()
  {
    return (String)getAttributeInternal(ISDENORM);
  }

  /**
   * Sets <code>value</code> as the attribute value for Denormalization using the alias name IsDenorm.
   * @param value value to set the Denormalization
   */
  public void setIsDenorm(String value)
  {
    setAttributeInternal(ISDENORM, value);
  }

  /**
   * Gets the attribute value for Is Disabled using the alias name IsDisabled.
   * @return the Is Disabled
   */
  public String getIsDisabled()
  {
    return (String)getAttributeInternal(ISDISABLED);
  }

  /**
   * Sets <code>value</code> as the attribute value for Is Disabled using the alias name IsDisabled.
   * @param value value to set the Is Disabled
   */
  public void setIsDisabled(String value)
  {
    setAttributeInternal(ISDISABLED, value);
  }

  /**
   * Gets the attribute value for Validation Status using the alias name ValidationStatus.
   * @return the Validation Status
   */
  public Number getValidationStatus()
  {
    return (Number)getAttributeInternal(VALIDATIONSTATUS);
  }

  /**
   * Sets <code>value</code> as the attribute value for Validation Status using the alias name ValidationStatus.
   * @param value value to set the Validation Status
   */
  public void setValidationStatus(Number value)
  {
    setAttributeInternal(VALIDATIONSTATUS, value);
  }

  /**
   * getAttrInvokeAccessor: dispatches attribute reads to the typed getters.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes in the range 0 to 17 go to this class's own getters. Anything else falls through to
    // the superclass, so attributes outside the enum still resolve there.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index into an array position. With an offset of
      // 0, index 5 maps to RefCgHash.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches attribute writes to the typed setters.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Writes go through the typed setter, and with it the cast in put. The early return keeps
      // the superclass from also handling an index that this class owns.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * The key values must come in the order of the entity's key attributes: ddrm, ref alias, ref
   * table, ref column group, then the three primary-side values. RriId and the hash values are not
   * part of the key. A different order builds a key that matches no row.
   */
  public static Key createPrimaryKey(Integer ddrmId, String refAsName, String refTableName, Number refCgId, String priAsName, String priTableName, Number priCgId)
  {
    return new Key(new Object[] {ddrmId, refAsName, refTableName, refCgId, priAsName, priTableName, priCgId});
  }

  /**
   * validateEntity: defaults missing hash values, then calls validateEntity on super.
   */
  protected void validateEntity() {
    //setting hash values to 0 if null
    if(getPriCgHash()==null) {
      // The defaults are set before super.validateEntity runs, so validation and the later save
      // see the string "0" rather than null. Only null is replaced. An empty string stays as it
      // is.
      setPriCgHash("0");
    }
    if(getRefCgHash()==null) {
      setRefCgHash("0");
    }
    // Superclass validation runs in every case, after the defaults are applied.
    super.validateEntity();
  }
}
