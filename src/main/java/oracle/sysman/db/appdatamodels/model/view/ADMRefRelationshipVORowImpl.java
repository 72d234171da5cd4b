package oracle.sysman.db.appdatamodels.model.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row holding a pair of parent and dependent column names, read and written through the slots in
 * AttributesEnum.
 */
public class ADMRefRelationshipVORowImpl extends EMViewRowImpl {
    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum {
        /**
         * ParColName takes slot 0 and DepColName slot 1, so changing the constant order swaps the
         * two index constants.
         */
        ParColName {
            public Object get(ADMRefRelationshipVORowImpl obj) {
                return obj.getParColName();
            }

            public void put(ADMRefRelationshipVORowImpl obj, Object value) {
                obj.setParColName((String)value);
            }
        }
        ,
        DepColName {
            public Object get(ADMRefRelationshipVORowImpl obj) {
                return obj.getDepColName();
            }

            public void put(ADMRefRelationshipVORowImpl obj, Object value) {
                obj.setDepColName((String)value);
            }
        }
        ;
        /**
         * Filled lazily by staticValues so that values() is not copied on every dispatch.
         */
        private static AttributesEnum[] vals = null;;
        private static int firstIndex = 0;

        public abstract Object get(ADMRefRelationshipVORowImpl object);

        public abstract void put(ADMRefRelationshipVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * With two constants and firstIndex 0 this is 2, so only indexes 0 and 1 are handled in
         * this class.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * The first call caches values(), and every later call returns that same array.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    public static final int PARCOLNAME = AttributesEnum.ParColName.index();
    public static final int DEPCOLNAME = AttributesEnum.DepColName.index();

    /**This is the default constructor (do not remove)
     */
    public ADMRefRelationshipVORowImpl() {
    }

    /**Gets the attribute value for PAR_COL_NAME using the alias name ParColName
     * @return the PAR_COL_NAME
     */
    public String getParColName() {
        return (String)getAttributeInternal(PARCOLNAME);
    }

    /**Sets <code>value</code> as the attribute value for PAR_COL_NAME
     * @param value value to set the  PAR_COL_NAME
     */
    public void setParColName(String value) {
        setAttributeInternal(PARCOLNAME, value);
    }

    /**Gets the attribute value for DEP_COL_NAME using the alias name DepColName
     * @return the DEP_COL_NAME
     */
    public String getDepColName() {
        return (String)getAttributeInternal(DEPCOLNAME);
    }

    /**Sets <code>value</code> as the attribute value for DEP_COL_NAME
     * @param value value to set the  DEP_COL_NAME
     */
    public void setDepColName(String value) {
        setAttributeInternal(DEPCOLNAME, value);
    }

    /**getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes outside [0, 2) go to the superclass accessor.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // The put goes through the typed setter, so a value that is not a String makes the cast in
        // put throw ClassCastException.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
