package oracle.sysman.db.appdatamodels.model.entity;

import java.util.ArrayList;

import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

public class ADMApplicationEOImpl extends EMEntityImpl {
  /**
   * Attribute order here fixes each attribute's index, which is firstIndex plus the ordinal.
   * Reordering or inserting a constant shifts every index constant below.
   */
  public static enum AttributesEnum {
    DdrmId {
      public Object get(ADMApplicationEOImpl obj) {
        return obj.getDdrmId();
      }

      public void put(ADMApplicationEOImpl obj, Object value) {
        obj.setDdrmId((Integer)value);
      }
    }

    ,
    ApplName {
      public Object get(ADMApplicationEOImpl obj) {
        return obj.getApplName();
      }

      public void put(ADMApplicationEOImpl obj, Object value) {
        obj.setApplName((String)value);
      }
    }

    ,
    ApplShortName {
      public Object get(ADMApplicationEOImpl obj) {
        return obj.getApplShortName();
      }

      public void put(ADMApplicationEOImpl obj, Object value) {
        obj.setApplShortName((String)value);
      }
    }

    ,
    Ctime {
      public Object get(ADMApplicationEOImpl obj) {
        return obj.getCtime();
      }

      public void put(ADMApplicationEOImpl obj, Object value) {
        obj.setCtime((Date)value);
      }
    }

    ,
    Flags {
      public Object get(ADMApplicationEOImpl obj) {
        return obj.getFlags();
      }

      public void put(ADMApplicationEOImpl obj, Object value) {
        obj.setFlags((Number)value);
      }
    }

    ,
    OpsName {
      public Object get(ADMApplicationEOImpl obj) {
        return obj.getOpsName();
      }

      public void put(ADMApplicationEOImpl obj, Object value) {
        obj.setOpsName((String)value);
      }
    }

    ,
    UserComment {
      public Object get(ADMApplicationEOImpl obj) {
        return obj.getUserComment();
      }

      public void put(ADMApplicationEOImpl obj, Object value) {
        obj.setUserComment((String)value);
      }
    }

    ,
    SourceMsgId {
      public Object get(ADMApplicationEOImpl obj) {
        return obj.getSourceMsgId();
      }

      public void put(ADMApplicationEOImpl obj, Object value) {
        obj.setSourceMsgId((String)value);
      }
    }

    ,
    ADMTgtAssoc {
      public Object get(ADMApplicationEOImpl obj) {
        return obj.getADMTgtAssoc();
      }

      public void put(ADMApplicationEOImpl obj, Object value) {
        obj.setADMTgtAssoc((ADMTgtAssocEOImpl)value);
      }
    }

    ;
    /**
     * Filled lazily with values() so the accessor dispatch does not clone a new array on every
     * call.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(ADMApplicationEOImpl object);

    public abstract void put(ADMApplicationEOImpl object, Object value);

    public int index() {
      // With firstIndex 0, DdrmId is 0 and ADMTgtAssoc is 8.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // Gives one past the last index owned by this enum: 0 + 9 = 9 here.
      return AttributesEnum.firstIndex() +
             AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * These constants are computed once, at class initialisation, from the enum order above.
   */
  public static final int DDRMID = AttributesEnum.DdrmId.index();
  public static final int APPLNAME = AttributesEnum.ApplName.index();
  public static final int APPLSHORTNAME =
    AttributesEnum.ApplShortName.index();
  public static final int CTIME = AttributesEnum.Ctime.index();
  public static final int FLAGS = AttributesEnum.Flags.index();
  public static final int OPSNAME = AttributesEnum.OpsName.index();
  public static final int USERCOMMENT =
    AttributesEnum.UserComment.index();
  public static final int SOURCEMSGID =
    AttributesEnum.SourceMsgId.index();
  public static final int ADMTGTASSOC =
    AttributesEnum.ADMTgtAssoc.index();

  /**
   * This is the default constructor (do not remove).
   */
  public ADMApplicationEOImpl() {
  }

  /**Gets the definition object for this entity.
   */
  public static synchronized EntityDefImpl getDefinitionObject() {
    return EntityDefImpl.findDefObject("oracle.sysman.db.appdatamodels.model.entity.ADMApplicationEO");
  }


  /**Gets the attribute value for DDRMID using the alias name DdrmId.
   * @return the value of the attribute
   */
  public Integer getDdrmId() {
    return (Integer)getAttributeInternal(DDRMID);
  }

  /**Sets <code>value</code> as attribute value for DDRMID using the alias name DdrmId.
   * @param value value to set the DDRMID
   */
  public void setDdrmId(Integer value) {
    setAttributeInternal(DDRMID, value);
  }

  /**Gets the attribute value for APPLNAME using the alias name ApplName.
   * @return the value of the attribute
   */
  public String getApplName() {
    return (String)getAttributeInternal(APPLNAME);
  }

  /**Sets <code>value</code> as attribute value for APPLNAME using the alias name ApplName.
   * @param value value to set the APPLNAME
   */
  public void setApplName(String value) {
    setAttributeInternal(APPLNAME, value);
  }

  /**Gets the attribute value for APPL_SHORT_NAME using the alias name ApplShortName.
   * @return the value of the attribute
   */
  public String getApplShortName() {
    return (String)getAttributeInternal(APPLSHORTNAME);
  }

  /**Sets <code>value</code> as attribute value for APPL_SHORT_NAME using the alias name ApplShortName.
   * @param value value to set the APPL_SHORT_NAME
   */
  public void setApplShortName(String value) {
    setAttributeInternal(APPLSHORTNAME, value);
  }

  /**Gets the attribute value for CTIME using the alias name Ctime.
   * @return the value of the attribute
   */
  public Date getCtime() {
    return (Date)getAttributeInternal(CTIME);
  }

  /**Sets <code>value</code> as attribute value for CTIME using the alias name Ctime.
   * @param value value to set the CTIME
   */
  public void setCtime(Date value) {
    setAttributeInternal(CTIME, value);
  }

  /**Gets the attribute value for FLAGS using the alias name Flags.
   * @return the value of the attribute
   */
  public Number getFlags() {
    return (Number)getAttributeInternal(FLAGS);
  }

  /**Sets <code>value</code> as attribute value for FLAGS using the alias name Flags.
   * @param value value to set the FLAGS
   */
  public void setFlags(Number value) {
    setAttributeInternal(FLAGS, value);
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

  /**Gets the attribute value for USER_COMMENT using the alias name UserComment.
   * @return the value of the attribute
   */
  public String getUserComment() {
    return (String)getAttributeInternal(USERCOMMENT);
  }

  /**Sets <code>value</code> as attribute value for USER_COMMENT using the alias name UserComment.
   * @param value value to set the USER_COMMENT
   */
  public void setUserComment(String value) {
    setAttributeInternal(USERCOMMENT, value);
  }

  /**Gets the attribute value for SOURCE_MSG_ID using the alias name SourceMsgId.
   * @return the value of the attribute
   */
  public String getSourceMsgId() {
    return (String)getAttributeInternal(SOURCEMSGID);
  }

  /**Sets <code>value</code> as attribute value for SOURCE_MSG_ID using the alias name SourceMsgId.
   * @param value value to set the SOURCE_MSG_ID
   */
  public void setSourceMsgId(String value) {
    setAttributeInternal(SOURCEMSGID, value);
  }

  /**getAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Indexes in [firstIndex, count) belong to this enum. Any other index falls through to the
    // superclass handler.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      // The index is turned back into an ordinal to pick the constant whose get forwards to the
      // typed getter.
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
    // Same range check as the getter, so writes outside this entity's attributes reach the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index -
                              AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }


  /**Gets the associated <code>ADMTgtAssocEO</code> object.
   */
  public ADMTgtAssocEOImpl getADMTgtAssoc() {
    return (ADMTgtAssocEOImpl)getAttributeInternal(ADMTGTASSOC);
  }

  /**Sets <code>value</code> as the associated <code>ADMTgtAssocEO</code>.
   */
  public void setADMTgtAssoc(ADMTgtAssocEOImpl value) {
    setAttributeInternal(ADMTGTASSOC, value);
  }

  /**Gets the key using the <code>ddrmId</code> and the <code>applName</code> attributes.
   */
  public static Key createPrimaryKey(Integer ddrmId,
                                     String applName) {
    // Key values must follow the primary key attribute order: ddrmId, then applName.
    return new Key(new Object[] { ddrmId, applName });
  }


  /**
   * Creates a target association for each target returned for this
   * application, then runs the standard entity validation.
   */
  protected void validateEntity() {
    try {
      String asname = getApplShortName();
      // Fails with a NullPointerException, wrapped below, when no associated target row is set.
      String schema = getADMTgtAssoc().getSchemaName();

      EntityDefImpl eoDef =
        ADMTgtAssocEOImpl.getDefinitionObject();

      ArrayList list =
        ADMSQLBean.getTgtAssocsForAddAppl(getDdrmId().toString(),
                                          getApplShortName());

      // An empty list creates no associations, and validation still continues.
      for (int i = 0; i < list.size(); i++) {
        String[] row = (String[])list.get(i);

        // Each row yields a new entity in this entity's transaction. It is saved together with
        // this entity when the transaction commits.
        ADMTgtAssocEOImpl eoInst =
          (ADMTgtAssocEOImpl)eoDef.createInstance2(getDBTransaction(),
                                                   null);

        // Each field is filled only when still null, so values set while the instance was being
        // created are kept.
        if (eoInst.getDdrmId() == null) {
          eoInst.setDdrmId(getDdrmId());
        }

        if (eoInst.getDdrmRefTgtId() == null) {
          // The first column of each row is read as the referenced target id.
          eoInst.setDdrmRefTgtId(new Raw(row[0]));
        }

        if (eoInst.getApplShortName() == null) {
          eoInst.setApplShortName(asname);
        }

        if (eoInst.getSchemaName() == null) {
          eoInst.setSchemaName(schema);
        }

      }
    } catch (Exception e) {
      // Any failure, including a null association or id, is rethrown as a JboException, and the
      // standard validation is then skipped.
      throw new JboException(e);
    }

    super.validateEntity();
  }

}
