package oracle.sysman.emo.net.util;

import java.io.Reader;
import java.io.Writer;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpSession;

import oracle.net.common.dataStore.DataStore;
import oracle.net.common.dataStore.FileDataStore;
import oracle.net.common.dataStore.LDAPDataStore;
import oracle.net.common.dataStore.NetServiceHandler;
import oracle.net.config.Config;
import oracle.sysman.db.rsc.net.srvc.ServiceMsg;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emo.net.LDAPLogin;
import oracle.sysman.emo.net.LoginBean;

import org.apache.log4j.Category;

/**
 * Functionality to offer Service Name related functions
 */

public class ServiceNameFeature implements ServiceNameFeatureInterface
{
    // For Log
    private final static Category s_log = Category
            .getInstance("emo.net.util");

    private DataStore m_dataStore;

    /**
     * set the listener information
     * 
     * @param netConfig
     *            Config
     * @param lsnrStream
     *            File listener stream
     * 
     */

    public void initListener(Config netConfig, Reader lsnrStream)
            throws Exception
    {
        // Stream slot 3 holds listener data; initListener and writeListenerToStream must use the
        // same slot.
        netConfig.setStream(3, lsnrStream);
    }

    /**
     * write the listener information to the stream
     */
    public void writeListenerToStream(Config netConfig, Writer outputstream)
            throws Exception
    {
        netConfig.writeToStream(3, outputstream);
    }

    /**
     * set the profile info
     */
    public void initProfile(Config netConfig, Reader profileStream)
            throws Exception
    {
        // Stream slot 2 holds profile data, paired with writeProfileToStream.
        netConfig.setStream(2, profileStream);
    }

    /**
     * write the profile to the stream
     */
    public void writeProfileToStream(Config netConfig, Writer outputstream)
            throws Exception
    {

        netConfig.writeToStream(2, outputstream);
    }

    /**
     * initialize the datastore with file stream
     * 
     * @param tnsnamesStream
     *            Reader sream
     * 
     */
    public void initFileDataSource(Reader tnsnamesStream) throws Exception
    {
        // This replaces any existing store, including an LDAP one, so later LDAP calls see a file
        // store.
        m_dataStore = new FileDataStore(tnsnamesStream);
    }

    /**
     * write the tnsnames info to the stream
     */

    public void writerTnsnamesToStream(Writer outputStream) throws Exception
    {
        // Does nothing unless the current store is a file store, so output is silently skipped
        // after initLDAPDataSource or before any init.
        if (m_dataStore instanceof FileDataStore)
        {
            FileDataStore ds = (FileDataStore) m_dataStore;
            ds.setStreamOutput(outputStream);
            NetServiceHandler nethandle = ds.getNetServiceHandler();
            nethandle.save();
        }

    }

    /**
     * initialize LDAP files and create the data store
     * 
     * @param netConfig
     *            Config
     * @param ldapStream
     *            File stream
     * 
     */

    public void initLDAPDataSource(Config netConfig, Reader ldapStream)
            throws Exception
    {
        // Slot 4 holds directory settings, which must be set before getDirectoryServers and the
        // other getters below are read.
        netConfig.setStream(4, ldapStream);

        if (s_log.isDebugEnabled())
        {
            s_log.debug(" tracer " + ":initLDAPDataSource m_dataStore="
                    + m_dataStore);
        }
        // An existing LDAP store is kept, with any auth already set on it, so calling this again
        // does not reset authentication.
        if (!(m_dataStore instanceof LDAPDataStore) || (m_dataStore == null))
        {
            if (s_log.isDebugEnabled())
            {
                s_log
                        .debug(" tracer "
                                + ": initLDAPDataSource creating ldap object without setAuth Info");
            }
            m_dataStore = new LDAPDataStore(netConfig.getDirectoryServers(),
                    netConfig.getDirectoryType(), "cn=OracleContext",
                    netConfig.getConnectionTimeout());
        }
    }

    public DataStore getDataStore()
    {
        return m_dataStore;
    }

    /**
     * validate the LDAP connection
     * 
     */
    public boolean isAuthenticated()
    {
        // Stores that are not LDAP, including a null store, count as authenticated.
        if (m_dataStore instanceof LDAPDataStore)
        {
            return ((LDAPDataStore) m_dataStore).isAuthenticated();
        }
        else
        {
            return true;
        }
    }

    /**
     * return the directory server
     */
    public String getDirectoryServer()
    {
        if (m_dataStore instanceof LDAPDataStore)
        {
            // Returns only the first configured server and assumes the array is not empty.
            return ((LDAPDataStore) m_dataStore).getDirectoryServers()[0];
        }
        return null;
    }

    /**
     * Returns the login bean for LDAP datastore
     * 
     * @return LoginBean
     */
    public LoginBean getLDAPLoginBean(Locale locale)
    {
        LoginBean loginBean = new LDAPLogin();
        loginBean.setLocale(locale);

        // Throws MissingResourceException if the bundle or the "OID" key is absent.
        ResourceBundle msgBundle = ResourceBundle.getBundle(ServiceMsg.class
                .getName(), locale);

        loginBean.setContextType(msgBundle.getString("OID"));

        return loginBean;
    }

    /**
     * validate the credential of LDAPLogin
     * 
     * @param s_Credentials
     *            String []
     * @param session
     *            HttpSession
     * @param orclHome
     *            the base directory of the working environment
     * @return boolean
     * @exception Exception
     *  
     */
    public boolean checkLDAPLogin(String s_Credentials[], HttpSession session,
            CacheManager cacheManager, Config netConfig, String orclHome)
            throws Exception
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug(" tracer " + "checkLDAPLogin  called session="
                    + session);
        }
        boolean retVal = false;
        DataStore dataStore = getDataStore();
        DataStore tempdataStore = null;
        // Returns false without trying credentials when the current store is not LDAP.
        if (dataStore instanceof LDAPDataStore)
        {
            // check with the cached object also of data
            // store

            if (session != null && cacheManager != null)
            {
                CachedLDAPDataStore cachedDS = null;
                if ((cachedDS = (CachedLDAPDataStore) cacheManager
                        .getCachedObject(session, "LDAP_CONN")) != null)
                {
                    tempdataStore = cachedDS
                            .getCachedLDAPDataStore();
                }
            }
            if (s_log.isDebugEnabled())
            {
                s_log.debug(" checkLDAPLogin" + " tempdataStore ="
                        + tempdataStore);
            }
            // Binding is attempted only when the session has no cached store. A cached hit skips
            // the credential check entirely.
            if (tempdataStore == null)
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug(" checkLDAPLogin" + " setAuth called");
                }
                // try authentication type 7 first, fall back to type 5
                int authType = 7;
                try
                {
                    // These assignments rebind only the local netConfig parameter; the
                    // credentials that bound are then set on the store in use.
                    netConfig = new Config(orclHome, 7,
                            s_Credentials);
                    netConfig.getDS().setAuthInfo(7,
                            s_Credentials);
                    netConfig.bind(7, s_Credentials);
                    netConfig.getDS().setAuthInfo(7,
                            s_Credentials);
                }
                catch (Exception ex)
                {
                    s_log.error(ex, ex);
                    // If the mode 7 attempt fails, mode 5 is tried; only the mode 5 exception is
                    // rethrown to the caller.
                    authType = 5;
                    try
                    {
                        netConfig = new Config(orclHome, 5,
                                s_Credentials);
                        netConfig.getDS().setAuthInfo(5,
                                s_Credentials);
                        netConfig.bind(5, s_Credentials);
                        netConfig.getDS().setAuthInfo(5,
                                s_Credentials);
                    }
                    catch (Exception exc)
                    {
                        s_log.error(exc, exc);
                        throw exc;
                    }
                }
                ((LDAPDataStore) dataStore).setAuthInfo(authType, s_Credentials);
            }
            if (s_log.isDebugEnabled())
            {
                s_log.debug(" tracer "
                        + "setting ldapstore object in session" + session);
            }

            // The cache entry always wraps m_dataStore, which after a bind holds the
            // credentials, and is refreshed on every successful call.
            if (session != null && cacheManager != null)
            {
                cacheManager.setCachedObject(session,
                        "LDAP_CONN",
                        new CachedLDAPDataStore((LDAPDataStore) dataStore),
                        ServiceNameFeatureInterface.CACHE_EXPIRATION_TIME);
            }

            retVal = true;
        }

        return retVal;
    }
}
