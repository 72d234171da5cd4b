/*
 * Holds one named property as a mutable bean with six strings and seven boolean flags. The strings
 * are name, type, value, display name, display NLS id and default. A caller can fill it through
 * the thirteen-argument constructor, or build an empty one and use the setters. The getters return
 * the stored values unchanged. clone gives a field-by-field copy, so a property can be duplicated
 * and then changed without touching the original.
 */
package oracle.sysman.emo.adm.osm.clusterasm;

import org.apache.log4j.Category;

public class Property implements Cloneable
{
    // Constructor
    public Property()
    {
    }

    /**
     * Parameters are assigned in order, and the seven booleans sit next to each other, so swapping
     * two of them still compiles but sets the wrong flags; for example, readonly must land in
     * m_readOnly and property_system in m_system.
     */
    public Property(String propName,
                    String propType,
                    String propValue,
                    String displayName,
                    String displayNlsId,
                    String defaultVal,
                    boolean required,
                    boolean credential,
                    boolean computed,
                    boolean readonly,
                    boolean hidden,
                    boolean property_system,
                    boolean all_ver)
    {
        m_propName = propName;
        m_propType = propType;
        m_propValue = propValue;
        m_displayName = displayName;
        m_displayNlsId = displayNlsId;
        m_defaultVal = defaultVal;
        m_required = required;
        m_credential = credential;
        m_computed = computed;
        m_readOnly = readonly;
        m_hidden = hidden;
        m_system = property_system;
        m_allVer = all_ver;
    }

    @Override
    public Object clone()
    {
        try 
        {
            // Object.clone copies every field, and the fields are only Strings and booleans, so
            // calling setters on the copy leaves the original as it was.
            return super.clone();
        }
        catch (CloneNotSupportedException ex) 
        {
            // The class implements Cloneable, so Object.clone does not throw here; if this catch
            // were ever reached, callers would get null rather than an exception.
            m_log.error("Caught unexpected CloneNotSupportedException!", ex);
            return null;
        }
    }
    
    // Set methods
    public void setPropName(String name)
    {
        m_propName = name;
    }

    public void setPropType(String type)
    {
        m_propType = type;
    }

    public void setPropValue(String value)
    {
        m_propValue = value;
    }

    public void setDisplayName(String name)
    {
        m_displayName = name;
    }

    public void setDisplayNlsId(String id)
    {
        m_displayNlsId = id;
    }

    public void setDefaultVal(String val)
    {
        m_defaultVal = val;
    }

    public void setRequired(boolean required)
    {
        m_required = required;
    }

    public void setCredential(boolean credential)
    {
        m_credential = credential;
    }
    
    public void setComputed(boolean computed)
    {
        m_computed = computed;
    }
    
    public void setReadOnly(boolean readonly)
    {
        m_readOnly = readonly;
    }

    public void setHidden(boolean hidden)
    {
        m_hidden = hidden;
    }

    public void setSystem(boolean system)
    {
        m_system = system;
    }
    
    public void setAllVer(boolean all_ver)
    {
        m_allVer = all_ver;
    }

    // Get methods
    public String getPropName()
    {
        return m_propName;
    }

    public String getPropType()
    {
        return m_propType;
    }

    public String getPropValue()
    {
        return m_propValue;
    }

    public String getDisplayName()
    {
        return m_displayName;
    }

    public String getDisplayNlsId()
    {
        return m_displayNlsId;
    }

    public String getDefaultVal()
    {
        return m_defaultVal;
    }

    public boolean isRequired()
    {
        return m_required;
    }

    public boolean isCredential()
    {
        return m_credential;
    }
    
    public boolean isComputed()
    {
        return m_computed;
    }

    public boolean isReadOnly()
    {
        return m_readOnly;
    }

    public boolean isHidden()
    {
        return m_hidden;
    }

    public boolean isSystem()
    {
        return m_system;
    }

    public boolean isAllVer()
    {
        return m_allVer;
    }

    /** The Log4j Category for this class. */
    private static final Category m_log = Category.getInstance(Property.class);

    // Data members
    private String  m_propName;
    private String  m_propType;
    /**
     * Value and default are kept apart, and nothing in this class falls back to the default when
     * the value is null.
     */
    private String  m_propValue;
    private String  m_displayName;
    private String  m_displayNlsId;
    private String  m_defaultVal;
    /**
     * With the no-arg constructor, all flags start false and all strings start null.
     */
    private boolean m_required;
    private boolean m_credential;
    private boolean m_computed;
    private boolean m_readOnly;
    private boolean m_hidden;
    private boolean m_system;
    private boolean m_allVer;
}
