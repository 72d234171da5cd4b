package oracle.sysman.db.appdatamodels.model.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

public class ADMColumnGroupEOImpl extends EMEntityImpl {
  /**
   * The ordinal of each constant gives the attribute index. The order must match the entity
   * definition's attribute order, from TableName at 0 through GrpType at 8.
   */
  public static enum AttributesEnum {
    TableName {
      public Object get(ADMColumnGroupEOImpl obj) {
        return obj.getTableName();
      }

      public void put(ADMColumnGroupEOImpl obj, Object value) {
        obj.setTableName((String)value);
      }
    }

    ,
    GrpId {
      public Object get(ADMColumnGroupEOImpl obj) {
        return obj.getGrpId();
      }

      public void put(ADMColumnGroupEOImpl obj, Object value) {
        obj.setGrpId((Integer)value);
      }
    }

    ,
    ColPosition {
      public Object get(ADMColumnGroupEOImpl obj) {
        return obj.getColPosition();
      }

      public void put(ADMColumnGroupEOImpl obj, Object value) {
        obj.setColPosition((Number)value);
      }
    }

    ,
    DdrmId {
      public Object get(ADMColumnGroupEOImpl obj) {
        return obj.getDdrmId();
      }

      public void put(ADMColumnGroupEOImpl obj, Object value) {
        obj.setDdrmId((Integer)value);
      }
    }

    ,
    HashValue {
      public Object get(ADMColumnGroupEOImpl obj) {
        return obj.getHashValue();
      }

      public void put(ADMColumnGroupEOImpl obj, Object value) {
        obj.setHashValue((String)value);
      }
    }

    ,
    AsName {
      public Object get(ADMColumnGroupEOImpl obj) {
        return obj.getAsName();
      }

      public void put(ADMColumnGroupEOImpl obj, Object value) {
        obj.setAsName((String)value);
      }
    }

    ,
    ColName {
      public Object get(ADMColumnGroupEOImpl obj) {
        return obj.getColName();
      }

      public void put(ADMColumnGroupEOImpl obj, Object value) {
        obj.setColName((String)value);
      }
    }

    ,
    OpsName {
      public Object get(ADMColumnGroupEOImpl obj) {
        return obj.getOpsName();
      }

      public void put(ADMColumnGroupEOImpl obj, Object value) {
        obj.setOpsName((String)value);
      }
    }

    ,
    GrpType {
      public Object get(ADMColumnGroupEOImpl obj) {
        return obj.getGrpType();
      }

      public void put(ADMColumnGroupEOImpl obj, Object value) {
        obj.setGrpType((Number)value);
      }
    }

    ;
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(ADMColumnGroupEOImpl object);

    public abstract void put(ADMColumnGroupEOImpl object, Object value);

    public int index() {
      // For example, with firstIndex 0, DdrmId sits at index 3.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // 0 + 9 = 9, the exclusive upper bound used by the accessor range checks.
      return AttributesEnum.firstIndex() +
             AttributesEnum.staticValues().length;
    }

    /**
     * Lazy cache of values(). A race between threads only assigns an equal array, so the result is
     * the same.
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  public static final int TABLENAME = AttributesEnum.TableName.index();
  public static final int GRPID = AttributesEnum.GrpId.index();
  public static final int COLPOSITION =
    AttributesEnum.ColPosition.index();
  public static final int DDRMID = AttributesEnum.DdrmId.index();
  public static final int HASHVALUE =
    AttributesEnum.HashValue.index();
  public static final int ASNAME = AttributesEnum.AsName.index();
  public static final int COLNAME = AttributesEnum.ColName.index();
  public static final int OPSNAME = AttributesEnum.OpsName.index();
  public static final int GRPTYPE = AttributesEnum.GrpType.index();
  /**
   * Holds the definition after the first lookup. Access goes through the synchronized getter
   * below.
   */
  private static EMEntityDefImpl mDefinitionObject;

  /**
   * This is the default constructor (do not remove).
   */
  public ADMColumnGroupEOImpl() {
    super();
  }

  /**Gets the definition object for this entity.
   */
  public static synchronized EntityDefImpl getDefinitionObject() {
    // The lookup by name happens once; later calls return the cached definition.
    if (mDefinitionObject == null) {
      mDefinitionObject =
          (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.db.appdatamodels.model.entity.ADMColumnGroupEO");
    }
    return mDefinitionObject;
  }

  /**Gets the attribute value for TABLE_NAME using the alias name TableName.
   * @return the value of the attribute
   */
  public String getTableName() {
    return (String)getAttributeInternal(TABLENAME);
  }

  /**Sets <code>value</code> as attribute value for TABLE_NAME using the alias name TableName.
   * @param value value to set the TABLE_NAME
   */
  public void setTableName(String value) {
    setAttributeInternal(TABLENAME, value);
  }

  /**Gets the attribute value for GRP_ID using the alias name GrpId.
   * @return the value of the attribute
   */
  public Integer getGrpId() {
    return (Integer)getAttributeInternal(GRPID);
  }

  /**Sets <code>value</code> as attribute value for GRP_ID using the alias name GrpId.
   * @param value value to set the GRP_ID
   */
  public void setGrpId(Integer value) {
    setAttributeInternal(GRPID, value);
  }

  /**Gets the attribute value for COL_POSITION using the alias name ColPosition.
   * @return the value of the attribute
   */
  public Number getColPosition() {
    return (Number)getAttributeInternal(COLPOSITION);
  }

  /**Sets <code>value</code> as attribute value for COL_POSITION using the alias name ColPosition.
   * @param value value to set the COL_POSITION
   */
  public void setColPosition(Number value) {
    setAttributeInternal(COLPOSITION, value);
  }

  /**Gets the attribute value for DDRM_ID using the alias name DdrmId.
   * @return the value of the attribute
   */
  public Integer getDdrmId() {
    return (Integer)getAttributeInternal(DDRMID);
  }

  /**Sets <code>value</code> as attribute value for DDRM_ID using the alias name DdrmId.
   * @param value value to set the DDRM_ID
   */
  public void setDdrmId(Integer value) {
    setAttributeInternal(DDRMID, value);
  }

  /**Gets the attribute value for HASH_VALUE using the alias name HashValue.
   * @return the value of the attribute
   */
  public String getHashValue() {
    return (String)getAttributeInternal(HASHVALUE);
  }

  /**Sets <code>value</code> as attribute value for HASH_VALUE using the alias name HashValue.
   * @param value value to set the HASH_VALUE
   */
  public void setHashValue(String value) {
    setAttributeInternal(HASHVALUE, value);
  }

  /**Gets the attribute value for ASNAME using the alias name AsName.
   * @return the value of the attribute
   */
  public String getAsName() {
    return (String)getAttributeInternal(ASNAME);
  }

  /**Sets <code>value</code> as attribute value for ASNAME using the alias name AsName.
   * @param value value to set the ASNAME
   */
  public void setAsName(String value) {
    setAttributeInternal(ASNAME, value);
  }

  /**Gets the attribute value for COLNAME using the alias name ColName.
   * @return the value of the attribute
   */
  public String getColName() {
    return (String)getAttributeInternal(COLNAME);
  }

  /**Sets <code>value</code> as attribute value for COLNAME using the alias name ColName.
   * @param value value to set the COLNAME
   */
  public void setColName(String value) {
    setAttributeInternal(COLNAME, value);
  }

  /**Gets the attribute value for OPS_NAME using the alias name OpsName.
   * @return the value of the attribute
   */
  public String getOpsName() {
    return (String)getAttributeInternal(OPSNAME);
  }

  /**Sets <code>value</code> as attribute value for OPS_NAME using the alias name OpsName.
   * @param value value to set the OPS_NAME
   */
  public void setOpsName(String value) {
    setAttributeInternal(OPSNAME, value);
  }

  /**Gets the attribute value for GRP_TYPE using the alias name GrpType.
   * @return the value of the attribute
   */
  public Number getGrpType() {
    return (Number)getAttributeInternal(GRPTYPE);
  }

  /**Sets <code>value</code> as attribute value for GRP_TYPE using the alias name GrpType.
   * @param value value to set the GRP_TYPE
   */
  public void setGrpType(Number value) {
    setAttributeInternal(GRPTYPE, value);
  }

  /**getAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Only indexes owned by this enum are dispatched here; the rest go to the superclass.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      // The offset from firstIndex selects the enum constant, whose get calls the typed getter.
      return AttributesEnum.staticValues()[index -
                              AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // Writes in range go through the typed setter and return early, so the superclass never sees
    // them.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      // The typed setter casts the value, so a value of the wrong type fails with a
      // ClassCastException.
      AttributesEnum.staticValues()[index -
                              AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**Gets the key using the <code>tableName</code>, the <code>grpId</code>, the <code>ddrmId</code>, the <code>asName</code> and the <code>colName</code> attributes.
   */
  public static Key createPrimaryKey(String tableName, Integer grpId,
                                     Integer ddrmId, String asName,
                                     String colName) {
    // The five key parts must keep this order, which is the primary key attribute order:
    // tableName, grpId, ddrmId, asName, colName.
    return new Key(new Object[] {
                   tableName, grpId, ddrmId, asName, colName });
  }

}
