/*
 * Keeps one list object each for net services, database services and aliases, creating each on
 * first access, and remembers which of the three sub-tabs is selected. reinitialize takes the
 * DataStore from the context's service name feature when that feature is a ServiceNameFeature and
 * passes null otherwise. It then reinitializes all three objects and gives each UI the same
 * default controller URL. The selected index decides which object getSelectedServicesObject
 * returns and which localized label getSelectedServiceType looks up.
 */
package oracle.sysman.emo.net.config.srvc;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.net.common.dataStore.DataStore;
import oracle.net.common.dataStore.DataStoreException;
import oracle.sysman.db.rsc.net.srvc.ServiceMsg;
import oracle.sysman.emo.net.common.WebConfigContext;
import oracle.sysman.emo.net.util.ServiceNameFeature;
import oracle.sysman.emo.net.util.ServiceNameFeatureInterface;

public class DirectoryServices
{

    private AliasServices  m_aliasServices;
    private DBServices     m_dbServices;
    private NetServices    m_netServices;
    /**
     * Starts at 0, so the net service tab is selected until setSelectedServiceIndex changes it.
     */
    private int            m_subTabBarSelectedIndex= 0;

    public static final int NET_SERVICE_TAB_INDEX=  0;
    public static final int DB_SERVICE_TAB_INDEX=   1;
    public static final int ALIAS_TAB_INDEX =       2;

    public void reinitialize(WebConfigContext context,Locale locale, String defaultControllerURL) throws
        DataStoreException
    {
        ServiceNameFeatureInterface  serviceNameFeatureInterfaceObj = context.getServiceNameFeatureInterface();
        DataStore dataStore = null;
        
        // instanceof is false for a null feature as well, so in that case dataStore stays null and
        // null is what all three reinitialize calls receive.
        if ( serviceNameFeatureInterfaceObj instanceof ServiceNameFeature)
        {
            ServiceNameFeature serviceNameFeatureObj = (ServiceNameFeature)serviceNameFeatureInterfaceObj;
            dataStore = serviceNameFeatureObj.getDataStore();
        }   
        // Each getter creates its object if needed, so reinitialize works on a fresh instance too.
        this.getNetServices().reinitialize(context,dataStore,locale, false);
        this.getNetServices().getServicesUI().setDefaultControllerURL(defaultControllerURL);

        this.getDBServices().reinitialize(context,dataStore,locale, false);
        this.getDBServices().getServicesUI().setDefaultControllerURL(defaultControllerURL);


        this.getAliasServices().reinitialize(context,dataStore,locale,false);
        this.getAliasServices().getServicesUI().setDefaultControllerURL(defaultControllerURL);

    }
    public Services getSelectedServicesObject()
    {
        switch(m_subTabBarSelectedIndex)
        {
        case NET_SERVICE_TAB_INDEX:
            return getNetServices();
        case DB_SERVICE_TAB_INDEX:
            return getDBServices();
        // Covers ALIAS_TAB_INDEX and any other index, so an index of 5 also returns the alias
        // object.
        default:
            return getAliasServices();
        }
    }
    public Services getNetServices()
    {
        if ( m_netServices== null )
        {
            m_netServices= new NetServices();
        }
        return m_netServices;
    }
    public Services getAliasServices()
    {
        if ( m_aliasServices== null )
        {
            m_aliasServices= new AliasServices();
        }
        return m_aliasServices;
    }
    public Services getDBServices()
    {
        if ( m_dbServices== null )
        {
            m_dbServices= new DBServices();
        }
        return m_dbServices;
    }
    public int getSelectedServiceIndex()
    {
        return m_subTabBarSelectedIndex;
    }
    /**
     * The value is stored without a range check, and both switch statements in this class read it.
     */
    public void setSelectedServiceIndex(int selectedIndex)
    {
        m_subTabBarSelectedIndex= selectedIndex;
    }
    public String getSelectedServiceType(Locale locale)
    {
        // Index 0 and any index other than 1 or 2 keep this key, so an index of 7 gives the net
        // service label here.
        String typeID = "NET_SERVICE";
        switch(m_subTabBarSelectedIndex)
        {
        case DB_SERVICE_TAB_INDEX:
            typeID= "DB_SERVICE";
            break;
        case ALIAS_TAB_INDEX:
            typeID= "ALIAS";
            break;
        }

        // getString throws MissingResourceException if the bundle has no entry for the chosen key.
        ResourceBundle rb= ResourceBundle.getBundle(ServiceMsg.class.getName(), locale);
        return rb.getString(typeID);
    }
    
}
