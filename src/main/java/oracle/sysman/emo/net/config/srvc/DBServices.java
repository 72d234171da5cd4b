/*
 * Keeps the database services held in a directory store and provides search and a UI data source
 * for them. A NetObjectSearch is built on first request, and only when the data store is an
 * LDAPDataStore; its Oracle contexts come from that store. The DBServicesUI is created once and
 * reused.
 */
package oracle.sysman.emo.net.config.srvc;

import oracle.net.common.dataStore.DataStoreException;
import oracle.net.common.dataStore.LDAPDataStore;

import org.apache.log4j.Category;

/**
 * Contains the list of DB Services in LDAP Configuration. Provides searching
 * functionality also.
 */

public class DBServices extends Services
{
  private  static final Category s_log = Category.getInstance("emo.net.config.srvc");

    private DBServicesUI m_dbServicesUI = null;
    
    private NetObjectSearch m_netObjectSearch;

    /**
     * Gets the searching object of Net Object.
     * @return NetObjectSearch
     */
    public NetObjectSearch getNetObjectSearch() throws DataStoreException
    {
        // With any other store type the method returns null, and each later call checks again.
        if(m_netObjectSearch == null)
        {
            if(m_dataStore instanceof LDAPDataStore)
            {
                LDAPDataStore ldapDS = (LDAPDataStore)m_dataStore;
                String[] oracleContexts = 
                    NetObjectSearch.getOrclContextsForDataStore(ldapDS);
                m_netObjectSearch = new NetObjectSearch( 
                    4,
                    "",
                    8,
                    oracleContexts,
                    ldapDS.getOracleContext(), "",
                    m_locale );
            }
        }
        return m_netObjectSearch;
    }
    /**
     * The DBServicesUI object.
     */
    public ServicesUI getServicesUI()
    {
        // Created on first use and then returned each time, typed as ServicesUI.
        if(m_dbServicesUI == null)
            m_dbServicesUI = new  DBServicesUI(this);
        return m_dbServicesUI;
    }
}
