package oracle.sysman.db.appdatamodels.model.view;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.jbo.AttributeList;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.AttributeListImpl;
import oracle.sysman.db.appdatamodels.model.applicationModule.AppDataModelsAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row for a sensitive type, with defaults for SearchType and SampleSize and a "create like" path
 * that copies the patterns of the current type.
 */
public class ADMSensitiveTypeVORowImpl extends EMViewRowImpl {
    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum {
        Name {
            public Object get(ADMSensitiveTypeVORowImpl obj) {
                return obj.getName();
            }

            public void put(ADMSensitiveTypeVORowImpl obj, Object value) {
                obj.setName((String)value);
            }
        }
        ,
        TypeId {
            public Object get(ADMSensitiveTypeVORowImpl obj) {
                return obj.getTypeId();
            }

            public void put(ADMSensitiveTypeVORowImpl obj, Object value) {
                obj.setTypeId((Integer)value);
            }
        }
        ,
        TypeOwner {
            public Object get(ADMSensitiveTypeVORowImpl obj) {
                return obj.getTypeOwner();
            }

            public void put(ADMSensitiveTypeVORowImpl obj, Object value) {
                obj.setTypeOwner((String)value);
            }
        }
        ,
        IsSysDefined {
            public Object get(ADMSensitiveTypeVORowImpl obj) {
                return obj.getIsSysDefined();
            }

            public void put(ADMSensitiveTypeVORowImpl obj, Object value) {
                obj.setIsSysDefined((String)value);
            }
        }
        ,
        Flags {
            public Object get(ADMSensitiveTypeVORowImpl obj) {
                return obj.getFlags();
            }

            public void put(ADMSensitiveTypeVORowImpl obj, Object value) {
                obj.setFlags((Integer)value);
            }
        }
        ,
        ColPattern {
            public Object get(ADMSensitiveTypeVORowImpl obj) {
                return obj.getColPattern();
            }

            public void put(ADMSensitiveTypeVORowImpl obj, Object value) {
                obj.setColPattern((String)value);
            }
        }
        ,
        ComPattern {
            public Object get(ADMSensitiveTypeVORowImpl obj) {
                return obj.getComPattern();
            }

            public void put(ADMSensitiveTypeVORowImpl obj, Object value) {
                obj.setComPattern((String)value);
            }
        }
        ,
        DataRegex {
            public Object get(ADMSensitiveTypeVORowImpl obj) {
                return obj.getDataRegex();
            }

            public void put(ADMSensitiveTypeVORowImpl obj, Object value) {
                obj.setDataRegex((String)value);
            }
        }
        ,
        UserComment {
            public Object get(ADMSensitiveTypeVORowImpl obj) {
                return obj.getUserComment();
            }

            public void put(ADMSensitiveTypeVORowImpl obj, Object value) {
                obj.setUserComment((String)value);
            }
        }
        ,
        /**
         * Selected holds a Boolean, so put casts to Boolean, and a value of another type throws
         * ClassCastException.
         */
        Selected {
            public Object get(ADMSensitiveTypeVORowImpl obj) {
                return obj.getSelected();
            }

            public void put(ADMSensitiveTypeVORowImpl obj, Object value) {
                obj.setSelected((Boolean)value);
            }
        }
        ,
        SearchType {
            public Object get(ADMSensitiveTypeVORowImpl obj) {
                return obj.getSearchType();
            }

            public void put(ADMSensitiveTypeVORowImpl obj, Object value) {
                obj.setSearchType((String)value);
            }
        }
        ,
        SampleSize {
            public Object get(ADMSensitiveTypeVORowImpl obj) {
                return obj.getSampleSize();
            }

            public void put(ADMSensitiveTypeVORowImpl obj, Object value) {
                obj.setSampleSize((Integer)value);
            }
        }
        ,
        /**
         * ADMSensitiveTypeVO1 is a view accessor and has no typed setter, so put writes straight
         * to its slot by index.
         */
        ADMSensitiveTypeVO1 {
            public Object get(ADMSensitiveTypeVORowImpl obj) {
                return obj.getADMSensitiveTypeVO1();
            }

            public void put(ADMSensitiveTypeVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ;
        /**
         * Filled lazily by staticValues so that values() is not copied on every dispatch.
         */
        private static AttributesEnum[] vals = null;;
        private static int firstIndex = 0;

        public abstract Object get(ADMSensitiveTypeVORowImpl object);

        public abstract void put(ADMSensitiveTypeVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * With thirteen constants and firstIndex 0 this is 13, so the accessor slots are 0 to 12.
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

    /**
     * These constants are computed once at class load from enum order, so reordering the constants
     * changes every index below it.
     */
    public static final int NAME = AttributesEnum.Name.index();
    public static final int TYPEID = AttributesEnum.TypeId.index();
    public static final int TYPEOWNER = AttributesEnum.TypeOwner.index();
    public static final int ISSYSDEFINED = AttributesEnum.IsSysDefined.index();
    public static final int FLAGS = AttributesEnum.Flags.index();
    public static final int COLPATTERN = AttributesEnum.ColPattern.index();
    public static final int COMPATTERN = AttributesEnum.ComPattern.index();
    public static final int DATAREGEX = AttributesEnum.DataRegex.index();
    public static final int USERCOMMENT = AttributesEnum.UserComment.index();
    public static final int SELECTED = AttributesEnum.Selected.index();
    public static final int SEARCHTYPE = AttributesEnum.SearchType.index();
    public static final int SAMPLESIZE = AttributesEnum.SampleSize.index();
    public static final int ADMSENSITIVETYPEVO1 = AttributesEnum.ADMSensitiveTypeVO1.index();

    /**This is the default constructor (do not remove)
     */
    public ADMSensitiveTypeVORowImpl() {
    }

    @Override
    protected void initDefaults() {
        super.initDefaults();
       
        
    }
    @Override
    protected void create(AttributeList nvp) {
        // This cast assumes a binding container is current and has a name, since the getName()
        // call below is not guarded against null.
        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

        // "Create like": copy the patterns and flags of the current type into the new row
        if (bindings.getName().contains("createlike")) {
            AppDataModelsAMImpl am =
                (AppDataModelsAMImpl)this.getApplicationModule();
            Row src = am.getADMSensitiveTypeVI().getCurrentRow();
            ((AttributeListImpl)nvp).setAttribute("ColPattern",
                                                  src.getAttribute("ColPattern"));
            ((AttributeListImpl)nvp).setAttribute("ComPattern",
                                                  src.getAttribute("ComPattern"));
            ((AttributeListImpl)nvp).setAttribute("DataRegex",
                                                  src.getAttribute("DataRegex"));
            // A null Flags on the source becomes 0, so the new row always receives a non-null
            // Flags value.
            Object f = src.getAttribute("Flags");
            if (f == null) {
                f = new Integer(0);
            }
            ((AttributeListImpl)nvp).setAttribute("Flags", f);
            // This moves ADMSensitiveTypeVI back to its first row after the copy, so its current
            // row changes as a side effect of create.
            am.getADMSensitiveTypeVI().first();

        }
        // Runs after the copied values are put into nvp, so the framework creates the row with
        // them already set.
        super.create(nvp);
    }


    /**getEntity: generated method. Do not modify.
     */
    public EMEntityImpl getADMSensitiveTypeEO() {
        // Entity usage 0 is the only entity this method returns.
        return (EMEntityImpl)getEntity(0);
    }

    /**Gets the attribute value for NAME using the alias name Name
     * @return the NAME
     */
    public String getName() {
        return (String)getAttributeInternal(NAME);
    }

    /**Sets <code>value</code> as the attribute value for NAME
     * @param value value to set the  NAME
     */
    public void setName(String value) {
        setAttributeInternal(NAME, value);
    }

    /**Gets the attribute value for TYPE_ID using the alias name TypeId
     * @return the TYPE_ID
     */
    public Integer getTypeId() {
        return (Integer)getAttributeInternal(TYPEID);
    }

    /**Sets <code>value</code> as the attribute value for TYPE_ID
     * @param value value to set the  TYPE_ID
     */
    public void setTypeId(Integer value) {
        setAttributeInternal(TYPEID, value);
    }

    /**Gets the attribute value for TYPE_OWNER using the alias name TypeOwner
     * @return the TYPE_OWNER
     */
    public String getTypeOwner() {
        return (String)getAttributeInternal(TYPEOWNER);
    }

    /**Sets <code>value</code> as the attribute value for TYPE_OWNER
     * @param value value to set the  TYPE_OWNER
     */
    public void setTypeOwner(String value) {
        setAttributeInternal(TYPEOWNER, value);
    }

    /**Gets the attribute value for IS_SYS_DEFINED using the alias name IsSysDefined
     * @return the IS_SYS_DEFINED
     */
    public String getIsSysDefined() {
        return (String)getAttributeInternal(ISSYSDEFINED);
    }

    /**Sets <code>value</code> as the attribute value for IS_SYS_DEFINED
     * @param value value to set the  IS_SYS_DEFINED
     */
    public void setIsSysDefined(String value) {
        setAttributeInternal(ISSYSDEFINED, value);
    }

    /**Gets the attribute value for FLAGS using the alias name Flags
     * @return the FLAGS
     */
    public Integer getFlags() {
        return (Integer)getAttributeInternal(FLAGS);
    }

    /**Sets <code>value</code> as the attribute value for FLAGS
     * @param value value to set the  FLAGS
     */
    public void setFlags(Integer value) {
        setAttributeInternal(FLAGS, value);
    }

    /**Gets the attribute value for COL_PATTERN using the alias name ColPattern
     * @return the COL_PATTERN
     */
    public String getColPattern() {
        return (String)getAttributeInternal(COLPATTERN);
    }

    /**Sets <code>value</code> as the attribute value for COL_PATTERN
     * @param value value to set the  COL_PATTERN
     */
    public void setColPattern(String value) {
        setAttributeInternal(COLPATTERN, value);
    }

    /**Gets the attribute value for COM_PATTERN using the alias name ComPattern
     * @return the COM_PATTERN
     */
    public String getComPattern() {
        return (String)getAttributeInternal(COMPATTERN);
    }

    /**Sets <code>value</code> as the attribute value for COM_PATTERN
     * @param value value to set the  COM_PATTERN
     */
    public void setComPattern(String value) {
        setAttributeInternal(COMPATTERN, value);
    }

    /**Gets the attribute value for DATA_REGEX using the alias name DataRegex
     * @return the DATA_REGEX
     */
    public String getDataRegex() {
        return (String)getAttributeInternal(DATAREGEX);
    }

    /**Sets <code>value</code> as the attribute value for DATA_REGEX
     * @param value value to set the  DATA_REGEX
     */
    public void setDataRegex(String value) {
        setAttributeInternal(DATAREGEX, value);
    }

    /**Gets the attribute value for USER_COMMENT using the alias name UserComment
     * @return the USER_COMMENT
     */
    public String getUserComment() {
        return (String)getAttributeInternal(USERCOMMENT);
    }

    /**Sets <code>value</code> as the attribute value for USER_COMMENT
     * @param value value to set the  USER_COMMENT
     */
    public void setUserComment(String value) {
        setAttributeInternal(USERCOMMENT, value);
    }

    /**Gets the attribute value for SELECTED using the alias name Selected
     * @return the SELECTED
     */
    public Boolean getSelected() {
        return (Boolean)getAttributeInternal(SELECTED);
    }

    /**Sets <code>value</code> as the attribute value for SELECTED
     * @param value value to set the  SELECTED
     */
    public void setSelected(Boolean value) {
        setAttributeInternal(SELECTED, value);
    }

    /**Gets the attribute value for SEARCH_TYPE using the alias name SearchType
     * @return the SEARCH_TYPE, "N" when unset
     */
    public String getSearchType() {
        // The stored value stays null, and only the returned value falls back to "N".
        String s =
            (String)getAttributeInternal(SEARCHTYPE);
        if (s == null ) {
            s = new String("N");
        }
        return s;
    }

    /**Sets <code>value</code> as the attribute value for SEARCH_TYPE
     * @param value value to set the  SEARCH_TYPE
     */
    public void setSearchType(String value) {
        setAttributeInternal(SEARCHTYPE, value);
    }

    /**Gets the attribute value for SAMPLE_SIZE using the alias name SampleSize
     * @return the SAMPLE_SIZE, 10 when unset
     */
    public Integer getSampleSize() {
        // The stored value stays null, and only the returned value falls back to 10.
        Integer i =
            (Integer)getAttributeInternal(SAMPLESIZE);
        if (i == null ) {
            i = new Integer(10);
        }
        return i;
    }

    /**Sets <code>value</code> as the attribute value for SAMPLE_SIZE
     * @param value value to set the  SAMPLE_SIZE
     */
    public void setSampleSize(Integer value) {
        setAttributeInternal(SAMPLESIZE, value);
    }

    /**Gets the view accessor <code>RowSet</code> ADMSensitiveTypeVO1.
     */
    public RowSet getADMSensitiveTypeVO1() {
        return (RowSet)getAttributeInternal(ADMSENSITIVETYPEVO1);
    }

    /**getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes outside [0, 13) go to the superclass accessor.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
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
