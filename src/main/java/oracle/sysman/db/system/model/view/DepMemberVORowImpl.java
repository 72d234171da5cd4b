package oracle.sysman.db.system.model.view;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.db.system.model.utils.DbSystemUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * 
 * The implementation class used for DepMemberVO.
 * 
 *
 */
public class DepMemberVORowImpl extends EMViewRowImpl
{


    /**
     * Each constant's position in this enum is its attribute index (firstIndex plus ordinal), so
     * the order of constants must match the attribute order the accessors below are dispatched by;
     * inserting or reordering one shifts every later index.
     */
    public enum AttributesEnum
    {
        TargetGuid
        {
            @Override
            public Object get(DepMemberVORowImpl obj)
            {
                return obj.getTargetGuid();
            }

            @Override
            public void put(DepMemberVORowImpl obj, Object value)
            {
                obj.setTargetGuid((Raw) value);
            }
        }

        ,
        TargetName
        {
            @Override
            public Object get(DepMemberVORowImpl obj)
            {
                return obj.getTargetName();
            }

            @Override
            public void put(DepMemberVORowImpl obj, Object value)
            {
                obj.setTargetName((String) value);
            }
        }

        ,
        TargetType
        {
            @Override
            public Object get(DepMemberVORowImpl obj)
            {
                return obj.getTargetType();
            }

            @Override
            public void put(DepMemberVORowImpl obj, Object value)
            {
                obj.setTargetType((String) value);
            }
        }

        ,
        AssocType
        {
            @Override
            public Object get(DepMemberVORowImpl obj)
            {
                return obj.getAssocType();
            }

            @Override
            public void put(DepMemberVORowImpl obj, Object value)
            {
                obj.setAssocType((String) value);
            }
        }

        ,
        AssocTypeNLSID
        {
            @Override
            public Object get(DepMemberVORowImpl obj)
            {
                return obj.getAssocTypeNLSID();
            }

            @Override
            public void put(DepMemberVORowImpl obj, Object value)
            {
                obj.setAssocTypeNLSID((String) value);
            }
        }

        ,
        ResourceBundle
        {
            @Override
            public Object get(DepMemberVORowImpl obj)
            {
                return obj.getResourceBundle();
            }

            @Override
            public void put(DepMemberVORowImpl obj, Object value)
            {
                obj.setResourceBundle((String) value);
            }
        }

        ,
        CurrentStatus
        {
            @Override
            public Object get(DepMemberVORowImpl obj)
            {
                return obj.getCurrentStatus();
            }

            @Override
            public void put(DepMemberVORowImpl obj, Object value)
            {
                obj.setCurrentStatus((String) value);
            }
        }

        ,
        EntityDest
        {
            @Override
            public Object get(DepMemberVORowImpl obj)
            {
                return obj.getEntityDest();
            }

            @Override
            public void put(DepMemberVORowImpl obj, Object value)
            {
                obj.setEntityDest((String) value);
            }
        }

        ,
        DisplayAssocType
        {
            @Override
            public Object get(DepMemberVORowImpl obj)
            {
                return obj.getDisplayAssocType();
            }

            @Override
            public void put(DepMemberVORowImpl obj, Object value)
            {
                obj.setDisplayAssocType((String) value);
            }
        }

        /**
         * Every constant above overrides get and put, so each attribute is reached through its
         * typed getter and setter rather than the raw attribute slot.
         */
        ;
        /**
         * Filled lazily by staticValues so that values() is copied once instead of on every
         * accessor dispatch.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Always 0 here, so index() equals ordinal(): TargetGuid is 0 and DisplayAssocType is 8.
         */
        private static int firstIndex = 0;

        public abstract Object get(DepMemberVORowImpl object);

        public abstract void put(DepMemberVORowImpl object, Object value);

        public int index()
        {
            // With firstIndex 0, AssocType at ordinal 3 gives index 3, which ASSOCTYPE below
            // reuses.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        public static int count()
        {
            // One past the last index handled here: 0 + 9 = 9, so valid indexes are 0 through 8.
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
     * These constants are computed from the enum at class load, so they always agree with the enum
     * order.
     */
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int ASSOCTYPE = AttributesEnum.AssocType.index();
    public static final int ASSOCTYPENLSID = AttributesEnum.AssocTypeNLSID.index();
    public static final int RESOURCEBUNDLE = AttributesEnum.ResourceBundle.index();
    public static final int CURRENTSTATUS = AttributesEnum.CurrentStatus.index();
    public static final int ENTITYDEST = AttributesEnum.EntityDest.index();
    public static final int DISPLAYASSOCTYPE = AttributesEnum.DisplayAssocType.index();

    /**
     * Gets the attribute value for TargetGuid.
     * 
     * @return the TargetGuid
     */
    public Raw getTargetGuid()
    {
        return (Raw) getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetGuid.
     * 
     * @param value
     *            value to set the TargetGuid
     */
    public void setTargetGuid(Raw value)
    {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for TargetName.
     * 
     * @return the TargetName
     */
    public String getTargetName()
    {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetName.
     * 
     * @param value
     *            value to set the TargetName
     */
    public void setTargetName(String value)
    {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for TargetType.
     * 
     * @return the TargetType
     */
    public String getTargetType()
    {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetType.
     * 
     * @param value
     *            value to set the TargetType
     */
    public void setTargetType(String value)
    {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for AssocTypeNLSID.
     * 
     * @return the AssocTypeNLSID
     */
    public String getAssocTypeNLSID()
    {
        return (String) getAttributeInternal(ASSOCTYPENLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for AssocTypeNLSID.
     * 
     * @param value
     *            value to set the AssocTypeNLSID
     */
    public void setAssocTypeNLSID(String value)
    {
        setAttributeInternal(ASSOCTYPENLSID, value);
    }

    /**
     * Gets the attribute value for ResourceBundle.
     * 
     * @return the ResourceBundle
     */
    public String getResourceBundle()
    {
        return (String) getAttributeInternal(RESOURCEBUNDLE);
    }

    /**
     * Sets <code>value</code> as attribute value for ResourceBundle.
     * 
     * @param value
     *            value to set the ResourceBundle
     */
    public void setResourceBundle(String value)
    {
        setAttributeInternal(RESOURCEBUNDLE, value);
    }

    /**
     * Gets the attribute value for AssocType.
     * 
     * @return the AssocType
     */
    public String getAssocType()
    {
        return (String) getAttributeInternal(ASSOCTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for AssocType.
     * 
     * @param value
     *            value to set the AssocType
     */
    public void setAssocType(String value)
    {
        setAttributeInternal(ASSOCTYPE, value);
    }

    /**
     * Gets the attribute value for CurrentStatus.
     * 
     * @return the CurrentStatus
     */
    public String getCurrentStatus()
    {
        return (String) getAttributeInternal(CURRENTSTATUS);
    }

    /**
     * Sets <code>value</code> as attribute value for CurrentStatus.
     * 
     * @param value
     *            value to set the CurrentStatus
     */
    public void setCurrentStatus(String value)
    {
        setAttributeInternal(CURRENTSTATUS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute EntityDest.
     * 
     * @return the EntityDest
     */
    public String getEntityDest()
    {
        // EntityDest is derived on every read from the target name and type, so a value stored
        // through setEntityDest is never returned by this getter.
        return DbSystemUtil.consEntityUrl(getTargetName(), getTargetType());
    }

    /**
     * Sets <code>value</code> as attribute value for EntityDest.
     * 
     * @param value
     *            value to set the EntityDest
     */
    public void setEntityDest(String value)
    {
        setAttributeInternal(ENTITYDEST, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DisplayAssocType.
     * 
     * @return the DisplayAssocType
     */
    public String getDisplayAssocType()
    {
        // The raw association type is the fallback whenever no translation can be looked up.
        String displayAssocType = getAssocType();
        String rbName = this.getResourceBundle();

        // Without a bundle name there is nothing to translate against.
        if (rbName == null)
            return displayAssocType;

        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle rb = null;
        // When the client locale is null, a default-locale bundle is loaded, but that result is
        // overwritten by the next line in every case.
        if (locale == null)
        {
            rb = ResourceBundle.getBundle(rbName);
        }
        rb = NLSUtil.getBundle(locale,rbName);
        // A missing bundle falls back to the raw association type instead of failing.
        if (rb == null)
        {
            return displayAssocType;
        }

        String nlsid = this.getAssocTypeNLSID();
        // Without a message key the raw association type is returned.
        if(nlsid == null)
        {
            return displayAssocType;
        }
        // ResourceBundle.getString throws MissingResourceException when the key is absent from the
        // bundle; no fallback applies at that point.
        displayAssocType = rb.getString(nlsid);
        return displayAssocType;
    }

    /**
     * Sets <code>value</code> as attribute value for DisplayAssocType.
     * 
     * @param value
     *            value to set the DisplayAssocType
     */
    public void setDisplayAssocType(String value)
    {
        setAttributeInternal(DISPLAYASSOCTYPE, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * 
     * @param index
     * @param attrDef
     * @return the attribute value
     * @throws Exception
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indexes in [firstIndex, count) belong to this row's enum; any other index goes to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // Subtracting firstIndex turns the attribute index back into an array position, which
            // is the ordinal while firstIndex is 0.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * 
     * @param index
     * @param value
     * @param attrDef
     * @throws Exception
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        // Same range check as the getter, so reads and writes dispatch over identical indexes.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // The put implementation casts to the setter's type, so a value of the wrong type
            // raises ClassCastException here.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
