package oracle.sysman.assistants.dbma.dbux;

import java.util.ResourceBundle;

/**
 * This is a singleton resource bundle for the DBUpgrade component messages.
 *
 */
public class DbuxResource 
{
    private ResourceBundle m_msgRbundle;
    private ResourceBundle m_strRbundle;
    private static DbuxResource s_DbuxResource;
    
    private DbuxResource()
    {
        // Both bundles are loaded for the default locale; if either is missing, getBundle throws
        // MissingResourceException and no instance is created.
        m_msgRbundle = ResourceBundle.getBundle("oracle.sysman.assistants.dbma.dbux.resource.DbuxMessageList");
         m_strRbundle = ResourceBundle.getBundle("oracle.sysman.assistants.dbma.backend.StringList");
    }
    
    public static DbuxResource getDbuxResource()
    {
        // Created lazily on first use
        if (s_DbuxResource == null)
        {
            s_DbuxResource = new DbuxResource();
        }
        return s_DbuxResource;
    }
    
    /**
     * Get the Messagelist bundle resource.
     */
    public ResourceBundle getMessageResource()
    {
        return m_msgRbundle;
    }
    
    
    /**
     * Get the StringList bundle resource
     */
    public ResourceBundle getStringResource()
    {
        return m_strRbundle;
    }
}
