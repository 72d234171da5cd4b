package oracle.sysman.emo.util.dbupgrade;

import java.util.ArrayList;

import oracle.sysman.emo.config.info.IInformationHandler;

import org.xml.sax.Attributes;

/**
 * *
 *  This object processes the XML received from
 *  the user script to find out which initialization
 *  parameters to be migrated, deleted or set.
 **
 */
public class InitParamsInfoHandler implements IInformationHandler
{
    /**
     * Each list stays null until its closing section element is seen, so a getter returns null for
     * a section absent from the XML.
     */
    private ArrayList<InitParamInfo> m_updateParamList;

    private ArrayList<InitParamInfo> m_migrateParamList;

    private ArrayList<InitParamInfo> m_renameParamList;

    private ArrayList<InitParamInfo> m_removeParamList;

    private ArrayList<InitParamInfo> m_nonhandledParamList;

    /**
     * List being filled for the section currently open; it is published to its named field only in
     * endChild.
     */
    private ArrayList<InitParamInfo> m_currentList;

    /**
     * Local name of the open section element; Parameter elements take their action and value
     * attributes from it.
     */
    private String                   m_currentParamType;

    private boolean                  m_parsingComplete;

    public InitParamsInfoHandler()
    {
        m_updateParamList = null;
        m_migrateParamList = null;
        m_renameParamList = null;
        m_removeParamList = null;
        m_nonhandledParamList = null;
        m_currentList = null;
        m_currentParamType = null;
        m_parsingComplete = false;
    }

    // IInformationHandler methods
    public void startChild(String uri, String localName, String qName,
            Attributes attributes, String chData)
    {
        // Opening a section always starts a new list, so a repeated section of the same name
        // replaces the earlier one rather than adding to it.
        if (   localName.equals("Update")
            || localName.equals("Migration")
            || localName.equals("NonHandled")
            || localName.equals("Rename")
            || localName.equals("Remove")
           )
        {
            m_currentList = new ArrayList<InitParamInfo>();
            m_currentParamType = localName;
        }
        else if (localName.equals("Parameter"))
        {
            // A Parameter outside any section throws NullPointerException, since the current type
            // and list are still null.
            InitParamInfo info = new InitParamInfo();
            info.setName(attributes.getValue("name"));
            info.setAction(m_currentParamType);

            if (m_currentParamType.equals("Update"))
            {
                // A minimum value is kept with an "atleast " prefix, e.g. atleast="300" gives
                // "atleast 300"; otherwise the exact setThis value is used, which may be null.
                String value = attributes.getValue("atleast");
                if (value != null)
                {
                    value = "atleast " + value;
                }
                else
                {
                    value = attributes.getValue("setThis");
                }
                info.setValue(value);
            }
            else if (m_currentParamType.equals("Migration"))
            {
                info.setValue(attributes.getValue("value"));
            }
            else if (m_currentParamType.equals("Rename"))
            {
                // For a rename the name is the old one and the value joins new name and new value
                // with a space, e.g. "new_param 10"; a missing attribute appears as "null".
                info.setName(attributes.getValue("oldName"));
                String value = attributes.getValue("newName") + " " +
                        attributes.getValue("newValue");
                info.setValue(value);
            }
            // NonHandled and Remove parameters carry only a name and action, with no value.
            m_currentList.add(info);
        }
    }

    public void endChild(String uri, String localName, String name,
            String chData)
    {
        // The section list is published only when its element closes; Parameter end tags and
        // unknown elements are ignored.
        if (localName.equals("Update"))
        {
            m_updateParamList = m_currentList;
        }
        else if (localName.equals("Migration"))
        {
            m_migrateParamList = m_currentList;
        }
        else if (localName.equals("NonHandled"))
        {
            m_nonhandledParamList = m_currentList;
        }
        else if (localName.equals("Rename"))
        {
            m_renameParamList = m_currentList;
        }
        else if (localName.equals("Remove"))
        {
            m_removeParamList = m_currentList;
        }
    }
    // End IInformationHandler methods

    /**
     * Get update parameters
     **
     * @return ArrayList of InitParamInfo objects for update parameters
     */
    public ArrayList<InitParamInfo> getUpdateParamList()
    {
        return m_updateParamList;
    }
    
    /**
     * Get migrate parameters
     **
     * @return ArrayList of InitParamInfo objects for migrate parameters
     */
    public ArrayList<InitParamInfo> getMigrateParamList()
    {
        return m_migrateParamList;
    }

     /**
     * Get rename parameters
     **
     * @return ArrayList of InitParamInfo objects for rename parameters
     */
    public ArrayList<InitParamInfo> getRenameParamList()
    {
        return m_renameParamList;
    }

    /**
     * Get remove parameters
     **
     * @return ArrayList of InitParamInfo objects for remove parameters
     */
    public ArrayList<InitParamInfo> getRemoveParamList()
    {
        return m_removeParamList;
    }

    /**
     * Get non-handled parameters
     **
     * @return ArrayList of InitParamInfo objects for non-handled parameters
     */
    public ArrayList<InitParamInfo> getNonhandledParamList()
    {
        return m_nonhandledParamList;
    }

    /**
     * Get init parameters that need to be written to init file
     **
     * @return ArrayList of InitParamInfo objects for all parameters
     *          that need to be handled
     */
    public ArrayList<InitParamInfo> getInitParams()
    {
        // Always a fresh list, never null; non-handled parameters are left out because they are
        // not written to the init file.
        ArrayList<InitParamInfo> retVal = new ArrayList<InitParamInfo>();
        if (m_updateParamList != null)
        {
            // Order is update, migrate, rename, remove, each in document order.
            retVal.addAll(m_updateParamList);
        }
        if (m_migrateParamList != null)
        {
            retVal.addAll(m_migrateParamList);
        }
        if (m_renameParamList != null)
        {
            retVal.addAll(m_renameParamList);
        }
        if (m_removeParamList != null)
        {
            retVal.addAll(m_removeParamList);
        }
        return retVal;
    }

    public void setParsingComplete(boolean parsingComplete)
    {
        m_parsingComplete = parsingComplete;
    }

    public boolean isParsingComplete()
    {
        return m_parsingComplete;
    }
}
