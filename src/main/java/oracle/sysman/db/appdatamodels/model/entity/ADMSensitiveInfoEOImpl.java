package oracle.sysman.db.appdatamodels.model.entity;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity row for one sensitive-column entry, keyed by ddrm, alias, table and column name.
 * Attribute positions come from AttributesEnum ordinals and must match the order of the
 * ADMSensitiveInfoEO definition.
 */
public class ADMSensitiveInfoEOImpl extends EMEntityImpl
{

  /**
   * Entity defIntition object for the ADMSensitiveInfoEOImpl
   */
  private static EMEntityDefImpl mDefinitionObject;

  
  /**
   * The ordinal of each constant is its attribute index, from DdrmId at 0 to UserComment at 12.
   * Changing the order shifts every constant that follows.
   */
  public enum AttributesEnum {
    DdrmId {
      public Object get(ADMSensitiveInfoEOImpl obj) { return obj.getDdrmId(); }
      // DdrmId is a Number here, while the reference-constraint entity uses an Integer. Values
      // must match the type of this entity, or the cast throws.
      public void put(ADMSensitiveInfoEOImpl obj, Object value) { obj.setDdrmId((Number)value); }
    }
    ,
    TypeId {
      public Object get(ADMSensitiveInfoEOImpl obj) { return obj.getTypeId(); }
      public void put(ADMSensitiveInfoEOImpl obj, Object value) { obj.setTypeId((Number)value); }
    }
    ,
    ColumnId {
      public Object get(ADMSensitiveInfoEOImpl obj) { return obj.getColumnId(); }
      public void put(ADMSensitiveInfoEOImpl obj, Object value) { obj.setColumnId((Number)value); }
    }
    ,
    AsName {
      public Object get(ADMSensitiveInfoEOImpl obj) { return obj.getAsName(); }
      public void put(ADMSensitiveInfoEOImpl obj, Object value) { obj.setAsName((String)value); }
    }
    ,
    TableName {
      public Object get(ADMSensitiveInfoEOImpl obj) { return obj.getTableName(); }
      public void put(ADMSensitiveInfoEOImpl obj, Object value) { obj.setTableName((String)value); }
    }
    ,
    ColumnName {
      public Object get(ADMSensitiveInfoEOImpl obj) { return obj.getColumnName(); }
      public void put(ADMSensitiveInfoEOImpl obj, Object value) { obj.setColumnName((String)value); }
    }
    ,
    Status {
      public Object get(ADMSensitiveInfoEOImpl obj) { return obj.getStatus(); }
      public void put(ADMSensitiveInfoEOImpl obj, Object value) { obj.setStatus((Number)value); }
    }
    ,
    IsDisabled {
      public Object get(ADMSensitiveInfoEOImpl obj) { return obj.getIsDisabled(); }
      public void put(ADMSensitiveInfoEOImpl obj, Object value) { obj.setIsDisabled((String)value); }
    }
    ,
    ValidationStatus {
      public Object get(ADMSensitiveInfoEOImpl obj) { return obj.getValidationStatus(); }
      public void put(ADMSensitiveInfoEOImpl obj, Object value) { obj.setValidationStatus((Number)value); }
    }
    ,
    Flags {
      public Object get(ADMSensitiveInfoEOImpl obj) { return obj.getFlags(); }
      public void put(ADMSensitiveInfoEOImpl obj, Object value) { obj.setFlags((Number)value); }
    }
    ,
    OpsName {
      public Object get(ADMSensitiveInfoEOImpl obj) { return obj.getOpsName(); }
      public void put(ADMSensitiveInfoEOImpl obj, Object value) { obj.setOpsName((String)value); }
    }
    ,
    SourceMsgId {
      public Object get(ADMSensitiveInfoEOImpl obj) { return obj.getSourceMsgId(); }
      public void put(ADMSensitiveInfoEOImpl obj, Object value) { obj.setSourceMsgId((String)value); }
    }
    ,
    UserComment {
      public Object get(ADMSensitiveInfoEOImpl obj) { return obj.getUserComment(); }
      public void put(ADMSensitiveInfoEOImpl obj, Object value) { obj.setUserComment((String)value); }
    }
    ;

    /**
     * Lazily cached values() array, so dispatch does not allocate on every call. A race only
     * builds an equal copy.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(ADMSensitiveInfoEOImpl object);
    public abstract void put(ADMSensitiveInfoEOImpl object, Object value);

    public int index() 
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() 
    {
      return firstIndex;
    }

    public static int count() 
    {
      // One past the last owned index: 0 + 13 = 13.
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
   * Index constants, fixed when the class initializes. They must track the definition's attribute
   * order.
   */
  public static final int DDRMID = AttributesEnum.DdrmId.index();
  public static final int TYPEID = AttributesEnum.TypeId.index();
  public static final int COLUMNID = AttributesEnum.ColumnId.index();
  public static final int ASNAME = AttributesEnum.AsName.index();
  public static final int TABLENAME = AttributesEnum.TableName.index();
  public static final int COLUMNNAME = AttributesEnum.ColumnName.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int ISDISABLED = AttributesEnum.IsDisabled.index();
  public static final int VALIDATIONSTATUS = AttributesEnum.ValidationStatus.index();
  public static final int FLAGS = AttributesEnum.Flags.index();
  public static final int OPSNAME = AttributesEnum.OpsName.index();
  public static final int SOURCEMSGID = AttributesEnum.SourceMsgId.index();
  public static final int USERCOMMENT = AttributesEnum.UserComment.index();

  /**
   * This is the default constructor (do not remove).
   */
  public ADMSensitiveInfoEOImpl()
  {
  }

  /**
   * Gets the attribute value for DDRM ID using the alias name DdrmId.
   * @return the DDRM ID
   */
  public Number getDdrmId()
  {
      // Unchecked cast: a stored value of another runtime type throws ClassCastException, and null
      // is returned as null.
      return (Number)getAttributeInternal(DDRMID);
  }

  /**
   * Sets <code>value</code> as the attribute value for DDRM ID using the alias name DdrmId.
   * @param value value to set the DDRM ID
   */
  public void setDdrmId(Number value)
  {
      setAttributeInternal(DDRMID, value);
  }

  /**
   * Gets the attribute value for Type ID using the alias name TypeId.
   * @return the Type ID
   */
  public Number getTypeId()
  {
      return (Number)getAttributeInternal(TYPEID);
  }

  /**
   * Sets <code>value</code> as the attribute value for Type ID using the alias name TypeId.
   * @param value value to set the Type ID
   */
  public void setTypeId(Number value)
  {
      setAttributeInternal(TYPEID, value);
  }

  /**
   * Gets the attribute value for Column ID using the alias name ColumnId.
   * @return the Column ID
   */
  public Number getColumnId()
  {
      return (Number)getAttributeInternal(COLUMNID);
  }

  /**
   * Sets <code>value</code> as the attribute value for Column ID using the alias name ColumnId.
   * @param value value to set the Column ID
   */
  public void setColumnId(Number value)
  {
      setAttributeInternal(COLUMNID, value);
  }

  /**
   * Gets the attribute value for As Name using the alias name AsName.
   * @return the As Name
   */
  public String getAsName()
  {
      return (String)getAttributeInternal(ASNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for As Name using the alias name AsName.
   * @param value value to set the As Name
   */
  public void setAsName(String value)
  {
      setAttributeInternal(ASNAME, value);
  }

  /**
   * Gets the attribute value for Table Name using the alias name TableName.
   * @return the Table Name
   */
  public String getTableName()
  {
      return (String)getAttributeInternal(TABLENAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for Table Name using the alias name TableName.
   * @param value value to set the Table Name
   */
  public void setTableName(String value)
  {
      setAttributeInternal(TABLENAME, value);
  }

  /**
   * Gets the attribute value for Column Name using the alias name ColumnName.
   * @return the Column Name
   */
  public String getColumnName()
  {
      return (String)getAttributeInternal(COLUMNNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for Column Name using the alias name ColumnName.
   * @param value value to set the Column Name
   */
  public void setColumnName(String value)
  {
      setAttributeInternal(COLUMNNAME, value);
  }

  /**
   * Gets the attribute value for Status using the alias name Status.
   * @return the Status
   */
  public Number getStatus()
  {
      return (Number)getAttributeInternal(STATUS);
  }

  /**
   * Sets <code>value</code> as the attribute value for Status using the alias name Status.
   * @param value value to set the Status
   */
  public void setStatus(Number value)
  {
      setAttributeInternal(STATUS, value);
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
   * getAttrInvokeAccessor: dispatches attribute reads to the typed getters.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes from 0 to 12 go to the typed getters. All others go to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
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
      // Writes through the typed setter. The return keeps the superclass from handling an index
      // that this class owns.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  public static Key createPrimaryKey(Number ddrmId, String asName, String tableName, String columnName)
  {
    // Key values follow the key attribute order. TypeId and ColumnId are not part of the key.
    return new Key(new Object[] {ddrmId, asName, tableName, columnName});
  }

  /**
   * Retrieves the entity definition object for this entity class.
   */
  public static synchronized EntityDefImpl getDefinitionObject()
  {
    if (mDefinitionObject == null)
    {
      // Lazy lookup under the class lock, so the definition is stored at most once.
      mDefinitionObject = (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.db.appdatamodels.model.entity.ADMSensitiveInfoEO");
    }
    return mDefinitionObject;
  }

  /**
   * create: delegates to super.
   */
  protected void create(AttributeList attributeList) {
    super.create(attributeList);
  }

  /**
   * remove: delegates to super.
   */
  public void remove() {
    
    super.remove();
  }

  /**
   * validateEntity: calls validateEntity on super only when a column name is set,
   * then defaults a missing type id to 0.
   */
  protected void validateEntity() {
    // Full entity validation runs only when ColumnName is set. A row with a null column name skips
    // superclass validation entirely.
    if(getColumnName()!=null) {
      super.validateEntity();
    }
    // This runs after validation, whether or not validation ran. A null TypeId is saved as 0 but
    // is not checked by validateEntity in this pass.
    if(getTypeId()==null){
      setTypeId(new Number(0));
    }

  }
}
