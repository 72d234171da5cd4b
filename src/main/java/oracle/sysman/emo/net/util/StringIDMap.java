package oracle.sysman.emo.net.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Encapsulation of Strings with IDs
 */
public class StringIDMap
{

    // String values
    private String[] m_strIDs;

    // String values to be displayed
    private String[] m_strs;

    // String to be display on Web Page as selected
    private String m_selectedStr;

    // Named IDs for the strings
    private HashMap m_StrMap;

    // Locale
    private Locale m_locale;

    // Resource class file
    private String m_resourceClassName;

    /**
     * Constructor
     * 
     * @param strIDs
     *            IDs used to refer strings
     * @param strMap
     *            hashMap which is used to store string IDs and their values
     * @param locale
     *            user Locale
     * @param resourceClsName
     *            class name of resource
     */
    public StringIDMap(String[] strIDs, HashMap strMap, Locale locale,
            String resourceClsName)
    {
        // When the resource class name is null, every array and the map stay null, and getType,
        // getID and getStrs then return -1, null and null.
        m_locale = locale;
        m_resourceClassName = resourceClsName;
        if (m_resourceClassName == null)
            return;
        ResourceBundle rb = ResourceBundle.getBundle(resourceClsName, m_locale);

        // With null IDs, m_StrMap is also left null, even when a map was passed in.
        if ((strIDs != null))
        {
            m_strIDs = strIDs;
            m_strs = new String[m_strIDs.length];
            for (int i = 0; i < m_strs.length; i++)
                m_strs[i] = rb.getString(m_strIDs[i]);
            m_StrMap = strMap;
        }
    }

    /**
     * Return the selected type
     */
    public int getType()
    {
        // The selected text is matched back to an ID by comparing localized strings. Duplicate
        // translations resolve to the first ID, and unknown text gives -1.
        String id = getIDFrom(m_selectedStr, m_strIDs);

        try
        {
            // A missing key or a value that is not an Integer ends in the catch and returns -1.
            return ((Integer) m_StrMap.get(id)).intValue();

        }
        catch (Exception e)
        {
            return -1;
        }
    }

    /**
     * Get all the strings
     * 
     * @return correspongding strings
     */
    public String[] getStrs()
    {
        return m_strs;
    }

    /**
     * Get the selected string
     * 
     * @return the string which is selected
     */
    public String getSelectedStr()
    {
        return m_selectedStr;
    }

    /**
     * Set the selected string
     * 
     * @param str
     *            the selected string
     */
    public void setSelectedStr(String str)
    {
        m_selectedStr = str;
    }

    /**
     * Set the type
     * 
     * @param type
     *            type
     */
    public void setType(int type)
    {
        String strId = getID(type);

        // An unknown type leaves the current selection unchanged.
        if (strId != null)
        {
            ResourceBundle rb = ResourceBundle.getBundle(m_resourceClassName,
                    m_locale);
            m_selectedStr = rb.getString(strId);
        }
    }

    /**
     * Get the type id
     * 
     * @param type
     *            type id
     * @return the String
     */
    public String getID(int type)
    {
        String strId = null;
        try
        {
            // HashMap order is not fixed, so when several IDs share one type, which ID is returned
            // is undefined.
            Iterator iterator = m_StrMap.keySet().iterator();

            while (iterator.hasNext())
            {
                Object id = iterator.next();
                if (((Integer) m_StrMap.get(id)).intValue() == type)
                {
                    strId = (String) id;
                    break;
                }
            }
        }
        catch (Exception e)
        {
        }

        return strId;
    }

    /**
     * Get the id from the type and map
     * 
     * @param type
     *            type
     * @param map
     *            hashMap which maps ids to types
     * @return the id
     */
    private String getIDFromType(int type, HashMap map)
    {
        try
        {
            Iterator iterator = map.keySet().iterator();

            while (iterator.hasNext())
            {
                Object id = iterator.next();
                if (((Integer) map.get(id)).intValue() == type)
                    return (String) id;
            }
        }
        catch (Exception e)
        {
        }

        return null;
    }

    private String getIDFrom(String str, String[] ids)
    {
        ResourceBundle rb = ResourceBundle.getBundle(m_resourceClassName,
                m_locale);
        for (int i = 0; i < ids.length; i++)
        {
            if (rb.getString(ids[i]).equals(str))
                return ids[i];
        }

        return null;
    }
}
