package oracle.sysman.db.appdatamodels.model.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row for the view object that joins a reference id to a target, with typed getters and setters
 * over the attribute slots numbered by AttributesEnum.
 */
public class ADMAssocDbVORowImpl extends EMViewRowImpl {
    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum {
        /**
         * Enum constants are declared in attribute order, and each one's ordinal plus firstIndex
         * is its slot, so reordering, inserting or removing a constant moves every index below it.
         */
        DdrmId {
            public Object get(ADMAssocDbVORowImpl obj) {
                return obj.getDdrmId();
            }

            public void put(ADMAssocDbVORowImpl obj, Object value) {
                obj.setDdrmId((Integer)value);
            }
        }
        ,
        DdrmRefTgtId {
            public Object get(ADMAssocDbVORowImpl obj) {
                return obj.getDdrmRefTgtId();
            }

            public void put(ADMAssocDbVORowImpl obj, Object value) {
                obj.setDdrmRefTgtId((Raw)value);
            }
        }
        ,
        TargetGuid {
            public Object get(ADMAssocDbVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(ADMAssocDbVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw)value);
            }
        }
        ,
        TargetName {
            public Object get(ADMAssocDbVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(ADMAssocDbVORowImpl obj, Object value) {
                obj.setTargetName((String)value);
            }
        }
        ,
        TargetType {
            public Object get(ADMAssocDbVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(ADMAssocDbVORowImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        }
        ,
        Default1 {
            public Object get(ADMAssocDbVORowImpl obj) {
                return obj.getDefault1();
            }

            public void put(ADMAssocDbVORowImpl obj, Object value) {
                obj.setDefault1((String)value);
            }
        }
        ,
        /**
         * ADMSchemaMap is a view link accessor and has no typed setter, so put writes straight to
         * its slot by index.
         */
        ADMSchemaMap {
            public Object get(ADMAssocDbVORowImpl obj) {
                return obj.getADMSchemaMap();
            }

            public void put(ADMAssocDbVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ;
        /**
         * Filled lazily by staticValues so that values() is not copied into a new array on every
         * dispatch.
         */
        private static AttributesEnum[] vals = null;;
        /**
         * Always 0 here, so index() equals ordinal(); DdrmId is 0 and ADMSchemaMap is 6.
         */
        private static int firstIndex = 0;

        public abstract Object get(ADMAssocDbVORowImpl object);

        public abstract void put(ADMAssocDbVORowImpl object, Object value);

        /**
         * Slot number this constant maps to, used by the index constants below and by the accessor
         * dispatch.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last slot this enum owns; with seven constants and firstIndex 0 it is 7.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * The first call caches values(), and later calls return the same array, which callers
         * must not modify.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are computed once at class load from enum order, so they stay in step with
     * AttributesEnum.
     */
    public static final int DDRMID = AttributesEnum.DdrmId.index();
    public static final int DDRMREFTGTID = AttributesEnum.DdrmRefTgtId.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int DEFAULT1 = AttributesEnum.Default1.index();
    public static final int ADMSCHEMAMAP = AttributesEnum.ADMSchemaMap.index();

    /**This is the default constructor (do not remove)
     */
    public ADMAssocDbVORowImpl() {
    }

    /**Gets the attribute value for DDRM_ID using the alias name DdrmId
     * @return the DDRM_ID
     */
    public Integer getDdrmId() {
        return (Integer)getAttributeInternal(DDRMID);
    }

    /**Sets <code>value</code> as the attribute value for DDRM_ID
     * @param value value to set the  DDRM_ID
     */
    public void setDdrmId(Integer value) {
        setAttributeInternal(DDRMID, value);
    }

    /**Gets the attribute value for DDRM_REF_TGT_ID using the alias name DdrmRefTgtId
     * @return the DDRM_REF_TGT_ID
     */
    public Raw getDdrmRefTgtId() {
        return (Raw)getAttributeInternal(DDRMREFTGTID);
    }

    /**Sets <code>value</code> as the attribute value for DDRM_REF_TGT_ID
     * @param value value to set the  DDRM_REF_TGT_ID
     */
    public void setDdrmRefTgtId(Raw value) {
        setAttributeInternal(DDRMREFTGTID, value);
    }

    /**Gets the attribute value for TARGET_GUID using the alias name TargetGuid
     * @return the TARGET_GUID
     */
    public Raw getTargetGuid() {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    /**Sets <code>value</code> as the attribute value for TARGET_GUID
     * @param value value to set the  TARGET_GUID
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**Gets the attribute value for TARGET_NAME using the alias name TargetName
     * @return the TARGET_NAME
     */
    public String getTargetName() {
        return (String)getAttributeInternal(TARGETNAME);
    }

    /**Sets <code>value</code> as the attribute value for TARGET_NAME
     * @param value value to set the  TARGET_NAME
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**Gets the attribute value for TARGET_TYPE using the alias name TargetType
     * @return the TARGET_TYPE
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**Sets <code>value</code> as the attribute value for TARGET_TYPE
     * @param value value to set the  TARGET_TYPE
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**Gets the attribute value for DEFAULT1 using the alias name Default1
     * @return the DEFAULT1
     */
    public String getDefault1() {
        return (String)getAttributeInternal(DEFAULT1);
    }

    /**Sets <code>value</code> as the attribute value for DEFAULT1
     * @param value value to set the  DEFAULT1
     */
    public void setDefault1(String value) {
        setAttributeInternal(DEFAULT1, value);
    }

    /**Gets the view accessor <code>RowIterator</code> ADMSchemaMap.
     */
    public RowIterator getADMSchemaMap() {
        // Returns the rows reached through the ADMSchemaMap accessor, not a stored column value.
        return (RowIterator)getAttributeInternal(ADMSCHEMAMAP);
    }

    /**getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Only indexes in [firstIndex, count) are handled here, 0 to 6 for this row, and any other
        // index goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the slot number into an array position; with firstIndex
            // 0, index 3 selects TargetName.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // The same range check as the getter, so a put for an index outside this enum goes to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
