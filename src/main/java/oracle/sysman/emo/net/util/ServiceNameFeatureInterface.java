package oracle.sysman.emo.net.util;

import java.io.Reader;
import java.io.Writer;
import java.util.Locale;

import javax.servlet.http.HttpSession;

import oracle.net.common.dataStore.DataStore;
import oracle.net.config.Config;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emo.net.LoginBean;

/**
 * Interface for Service Name Feature Operations
 * 
 */

public interface ServiceNameFeatureInterface
{
    // Cache expiration time, overridable via system property
    public static final int CACHE_EXPIRATION_TIME = Integer.valueOf(
            System.getProperty("rtctrlcacheexptime", "9000000")).intValue();

    /**
     * Returns the login bean for LDAP datastore
     * 
     * @return LoginBean
     */
    public LoginBean getLDAPLoginBean(Locale locale);

    /**
     * initialize listener stream
     * 
     * @param inputStream
     *            Reader
     * @exception Exception
     */
    public void initListener(Config netConfig, Reader inputStream)
            throws Exception;

    /**
     * write the stream of listener
     * 
     * @param outputstream
     *            Writer
     * @exception Exception
     */
    public void writeListenerToStream(Config netConfig, Writer outputstream)
            throws Exception;

    /**
     * initialize LDAP stream
     * 
     * @exception Exception
     */
    public void initLDAPDataSource(Config netConfig, Reader inputStream)
            throws Exception;

    /**
     * validate the LDAP connection
     * 
     * @return boolean
     */
    public boolean isAuthenticated();

    /**
     * Returns LDAP server
     * 
     * @return the LDAP server
     */
    public String getDirectoryServer();

    /**
     * validate the credential of LDAPLogin
     * 
     * @param s_Credentials
     *            String []
     * @param session
     *            HttpSession
     * @return boolean
     * @exception Exception
     *  
     */
    public boolean checkLDAPLogin(String s_Credentials[], HttpSession session,
            CacheManager cacheManager, Config netConfig, String orclHome)
            throws Exception;

    /**
     * initialize the file datasource
     * 
     * @exception Exception
     */
    public void initFileDataSource(Reader tnsinputStream) throws Exception;

    /**
     * write the stream of tnsnames
     * 
     * @param outputStream
     *            Writer
     * @exception Exception
     */
    public void writerTnsnamesToStream(Writer outputStream) throws Exception;

    /**
     * initialize profile stream
     * 
     * @param inputStream
     *            Reader
     * @exception Exception
     */
    public void initProfile(Config netConfig, Reader inputStream)
            throws Exception;

    /**
     * write the stream of profile
     * 
     * @param outputstream
     *            Writer
     * @exception Exception
     */
    public void writeProfileToStream(Config netConfig, Writer outputstream)
            throws Exception;

    /**
     * Returns the data store
     */

    public DataStore getDataStore();
}
