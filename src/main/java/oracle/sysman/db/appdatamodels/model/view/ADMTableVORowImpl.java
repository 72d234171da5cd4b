package oracle.sysman.db.appdatamodels.model.view;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.db.appdatamodels.model.entity.ADMDefinitionEOImpl;
import oracle.sysman.db.appdatamodels.model.entity.ADMTgtAssocEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for the ADMTableVO view object. Its attribute indexes are derived from the ordinal
 * order of AttributesEnum, so the enum order must match the attribute order of the view
 * definition.
 */
public class ADMTableVORowImpl extends EMViewRowImpl
{
    /**
     * Entity usage positions passed to getEntity; they must match the order of the entity usages
     * in the view definition.
     */
    public static final int ENTITY_ADMTABLEEO = 0;
    public static final int ENTITY_ADMTGTASSOCEO = 1;
    public static final int ENTITY_ADMDEFINITIONEO = 2;
    public static final int ENTITY_ADMVIEWEO = 3;


    /**
     * This is the default constructor.
     */
    public ADMTableVORowImpl()
    {
    }

    /**
     * Gets ADMTableEO entity object.
     * @return the ADMTableEO
     */
    public EMEntityImpl getADMTableEO()
    {
        // Returns the entity usage at position 0, typed only as the generic EMEntityImpl.
        return (EMEntityImpl)getEntity(ENTITY_ADMTABLEEO);
    }

    /**
     * Gets ADMTgtAssocEO entity object.
     * @return the ADMTgtAssocEO
     */
    public ADMTgtAssocEOImpl getADMTgtAssocEO()
    {
        return (ADMTgtAssocEOImpl)getEntity(ENTITY_ADMTGTASSOCEO);
    }

    /**
     * Gets ADMDefinitionEO entity object.
     * @return the ADMDefinitionEO
     */
    public ADMDefinitionEOImpl getADMDefinitionEO()
    {
        return (ADMDefinitionEOImpl)getEntity(ENTITY_ADMDEFINITIONEO);
    }

    /**
     * Gets ADMViewEO entity object.
     * @return the ADMViewEO
     */
    public EMEntityImpl getADMViewEO()
    {
        // Returns the entity usage at position 3, typed only as the generic EMEntityImpl.
        return (EMEntityImpl)getEntity(ENTITY_ADMVIEWEO);
    }

    /**
     * Gets the attribute value for ddrmId using the alias name DdrmId.
     * @return the ddrmId
     */
    public Integer getDdrmId()
    {
        // DdrmId has no public setter; a write through setAttribute goes to
        // AttributesEnum.DdrmId.put, which calls setAttributeInternal directly.
        return (Integer)getAttributeInternal(DDRMID);
    }

    /**
     * Gets the attribute value for asName using the alias name AsName.
     * @return the asName
     */
    public String getAsName()
    {
        return (String)getAttributeInternal(ASNAME);
    }

    /**
     * Gets the attribute value for tableName using the alias name TableName.
     * @return the tableName
     */
    public String getTableName()
    {
        return (String)getAttributeInternal(TABLENAME);
    }

    /**
     * Gets the attribute value for tableType using the alias name TableType.
     * @return the tableType
     */
    public String getTableType()
    {
        return (String)getAttributeInternal(TABLETYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for tableType.
     * @param value value to set the tableType
     */
    public void setTableType(String value)
    {
        setAttributeInternal(TABLETYPE, value);
    }

    /**
     * Gets the attribute value for opsName using the alias name OpsName.
     * @return the opsName
     */
    public String getOpsName()
    {
        return (String)getAttributeInternal(OPSNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for opsName.
     * @param value value to set the opsName
     */
    public void setOpsName(String value)
    {
        setAttributeInternal(OPSNAME, value);
    }

    /**
     * Gets the attribute value for sourceMsgId using the alias name SourceMsgId.
     * @return the sourceMsgId
     */
    public String getSourceMsgId()
    {
        return (String)getAttributeInternal(SOURCEMSGID);
    }

    /**
     * Sets <code>value</code> as the attribute value for sourceMsgId.
     * @param value value to set the sourceMsgId
     */
    public void setSourceMsgId(String value)
    {
        setAttributeInternal(SOURCEMSGID, value);
    }

    /**
     * Gets the attribute value for userComment using the alias name UserComment.
     * @return the userComment
     */
    public String getUserComment()
    {
        return (String)getAttributeInternal(USERCOMMENT);
    }

    /**
     * Sets <code>value</code> as the attribute value for userComment.
     * @param value value to set the userComment
     */
    public void setUserComment(String value)
    {
        setAttributeInternal(USERCOMMENT, value);
    }

    /**
     * Gets the attribute value for schemaName using the alias name SchemaName.
     * @return the schemaName
     */
    public String getSchemaName()
    {
        return (String)getAttributeInternal(SCHEMANAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for schemaName.
     * @param value value to set the schemaName
     */
    public void setSchemaName(String value)
    {
        setAttributeInternal(SCHEMANAME, value);
    }

    /**
     * Gets the attribute value for ddrmId using the alias name DdrmId1.
     * @return the ddrmId
     */
    public Integer getDdrmId1()
    {
        // DdrmId1 is a second attribute over ddrmId under another alias and has its own index,
        // DDRMID1.
        return (Integer)getAttributeInternal(DDRMID1);
    }

    /**
     * Sets <code>value</code> as the attribute value for ddrmId.
     * @param value value to set the ddrmId
     */
    public void setDdrmId1(Integer value)
    {
        setAttributeInternal(DDRMID1, value);
    }

    /**
     * Gets the attribute value for ddrmRefTgtId using the alias name DdrmRefTgtId.
     * @return the ddrmRefTgtId
     */
    public Raw getDdrmRefTgtId()
    {
        return (Raw)getAttributeInternal(DDRMREFTGTID);
    }

    /**
     * Sets <code>value</code> as the attribute value for ddrmRefTgtId.
     * @param value value to set the ddrmRefTgtId
     */
    public void setDdrmRefTgtId(Raw value)
    {
        setAttributeInternal(DDRMREFTGTID, value);
    }

    /**
     * Gets the attribute value for applShortName using the alias name ApplShortName.
     * @return the applShortName
     */
    public String getApplShortName()
    {
        return (String)getAttributeInternal(APPLSHORTNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for applShortName.
     * @param value value to set the applShortName
     */
    public void setApplShortName(String value)
    {
        setAttributeInternal(APPLSHORTNAME, value);
    }

    /**
     * Gets the attribute value for editionView using the alias name EditionView.
     * @return the editionView
     */
    public String getEditionView()
    {
        // EditionView and AoType have no public setters; a write through the framework reaches
        // setAttributeInternal only by way of their enum put methods.
        return (String)getAttributeInternal(EDITIONVIEW);
    }

    /**
     * Gets the attribute value for aoType using the alias name AoType.
     * @return the aoType
     */
    public String getAoType()
    {
        return (String)getAttributeInternal(AOTYPE);
    }

    /**
     * Gets the accessor RowSet ADMTableTypeVO1.
     * @return the ADMTableTypeVO1
     */
    public RowSet getADMTableTypeVO1()
    {
        // Accessor attributes return a RowSet of related rows, not a stored column value.
        return (RowSet)getAttributeInternal(ADMTABLETYPEVO1);
    }

    /**
     * Gets the accessor RowSet ADMTableTypeLOVVO1.
     * @return the ADMTableTypeLOVVO1
     */
    public RowSet getADMTableTypeLOVVO1()
    {
        return (RowSet)getAttributeInternal(ADMTABLETYPELOVVO1);
    }

    /**
     * Gets the accessor RowSet ADMObjectTypeVO1.
     * @return the ADMObjectTypeVO1
     */
    public RowSet getADMObjectTypeVO1()
    {
        return (RowSet)getAttributeInternal(ADMOBJECTTYPEVO1);
    }

    /**
     * getAttrInvokeAccessor: dispatches attribute reads to the AttributesEnum accessors.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
      // Only indexes in [firstIndex, count) are owned by AttributesEnum. With firstIndex 0 and 16
      // constants that is 0 to 15; any other index falls through to the superclass.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
        // The offset from firstIndex maps the attribute index to the enum constant. For example,
        // index 3 maps to TableType.
        return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
      }
      return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches attribute writes to the AttributesEnum accessors.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
      // This uses the same range check as getAttrInvokeAccessor, so reads and writes cover the
      // same indexes.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
         // Attributes with typed setters cast the value, so a value of the wrong type throws
         // ClassCastException here.
         AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
         return;
      }
      super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Enums for attribute indexes, used to facilitate enumeration loops.
     */
    public static enum AttributesEnum
    {
        DdrmId {
            public Object get(ADMTableVORowImpl obj) { return obj.getDdrmId(); }
            public void put(ADMTableVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        AsName {
            public Object get(ADMTableVORowImpl obj) { return obj.getAsName(); }
            public void put(ADMTableVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        TableName {
            public Object get(ADMTableVORowImpl obj) { return obj.getTableName(); }
            public void put(ADMTableVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        TableType {
            public Object get(ADMTableVORowImpl obj) { return obj.getTableType(); }
            public void put(ADMTableVORowImpl obj, Object value) { obj.setTableType((String)value); }
        },
        OpsName {
            public Object get(ADMTableVORowImpl obj) { return obj.getOpsName(); }
            public void put(ADMTableVORowImpl obj, Object value) { obj.setOpsName((String)value); }
        },
        SourceMsgId {
            public Object get(ADMTableVORowImpl obj) { return obj.getSourceMsgId(); }
            public void put(ADMTableVORowImpl obj, Object value) { obj.setSourceMsgId((String)value); }
        },
        UserComment {
            public Object get(ADMTableVORowImpl obj) { return obj.getUserComment(); }
            public void put(ADMTableVORowImpl obj, Object value) { obj.setUserComment((String)value); }
        },
        SchemaName {
            public Object get(ADMTableVORowImpl obj) { return obj.getSchemaName(); }
            public void put(ADMTableVORowImpl obj, Object value) { obj.setSchemaName((String)value); }
        },
        DdrmId1 {
            public Object get(ADMTableVORowImpl obj) { return obj.getDdrmId1(); }
            public void put(ADMTableVORowImpl obj, Object value) { obj.setDdrmId1((Integer)value); }
        },
        DdrmRefTgtId {
            public Object get(ADMTableVORowImpl obj) { return obj.getDdrmRefTgtId(); }
            public void put(ADMTableVORowImpl obj, Object value) { obj.setDdrmRefTgtId((Raw)value); }
        },
        ApplShortName {
            public Object get(ADMTableVORowImpl obj) { return obj.getApplShortName(); }
            public void put(ADMTableVORowImpl obj, Object value) { obj.setApplShortName((String)value); }
        },
        /**
         * AoType comes before EditionView here, although their getters appear in the opposite
         * order. Only the enum order sets the indexes.
         */
        AoType {
            public Object get(ADMTableVORowImpl obj) { return obj.getAoType(); }
            public void put(ADMTableVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        EditionView {
            public Object get(ADMTableVORowImpl obj) { return obj.getEditionView(); }
            public void put(ADMTableVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        /**
         * The accessor constants come last, so their indexes (13 to 15) follow all the column
         * attributes.
         */
        ADMTableTypeVO1 {
            public Object get(ADMTableVORowImpl obj) { return obj.getADMTableTypeVO1(); }
            public void put(ADMTableVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        ADMTableTypeLOVVO1 {
            public Object get(ADMTableVORowImpl obj) { return obj.getADMTableTypeLOVVO1(); }
            public void put(ADMTableVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        ADMObjectTypeVO1 {
            public Object get(ADMTableVORowImpl obj) { return obj.getADMObjectTypeVO1(); }
            public void put(ADMTableVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        };

        public abstract Object get(ADMTableVORowImpl object);
        public abstract void put(ADMTableVORowImpl object, Object value);

        public int index()
        {
            // The index is firstIndex plus the ordinal. With firstIndex 0, TableType (ordinal 3)
            // has index 3.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        public static int count()
        {
            // This is one past the last index, not the number of attributes: 0 + 16 = 16.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues()
        {
            // The values() array is created lazily and cached, so later calls skip the copy that
            // values() makes on each call.
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        static AttributesEnum[] vals = null;
        /**
         * Zero means this row owns the attribute indexes from the start, with no inherited
         * attributes before them.
         */
        private static int firstIndex = 0;
    };

    /**
     * These constants are computed from the enum ordinals during class initialization, so they
     * follow the enum order automatically.
     */
    public static final int DDRMID = AttributesEnum.DdrmId.index();
    public static final int ASNAME = AttributesEnum.AsName.index();
    public static final int TABLENAME = AttributesEnum.TableName.index();
    public static final int TABLETYPE = AttributesEnum.TableType.index();
    public static final int OPSNAME = AttributesEnum.OpsName.index();
    public static final int SOURCEMSGID = AttributesEnum.SourceMsgId.index();
    public static final int USERCOMMENT = AttributesEnum.UserComment.index();
    public static final int SCHEMANAME = AttributesEnum.SchemaName.index();
    public static final int DDRMID1 = AttributesEnum.DdrmId1.index();
    public static final int DDRMREFTGTID = AttributesEnum.DdrmRefTgtId.index();
    public static final int APPLSHORTNAME = AttributesEnum.ApplShortName.index();
    public static final int AOTYPE = AttributesEnum.AoType.index();
    public static final int EDITIONVIEW = AttributesEnum.EditionView.index();
    public static final int ADMTABLETYPEVO1 = AttributesEnum.ADMTableTypeVO1.index();
    public static final int ADMTABLETYPELOVVO1 = AttributesEnum.ADMTableTypeLOVVO1.index();
    public static final int ADMOBJECTTYPEVO1 = AttributesEnum.ADMObjectTypeVO1.index();

}
