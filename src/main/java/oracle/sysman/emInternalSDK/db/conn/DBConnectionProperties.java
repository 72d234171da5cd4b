/*
 * Builds the java.util.Properties handed to a JDBC connection to an Oracle database. It covers
 * user, password and logon role, and optional RADIUS authentication. It then adds either key and
 * trust store settings for secure or password-less connections, or network encryption and checksum
 * settings, all read from ConfigManager. The static getInstance factories pick one of the private
 * constructors, which fill the instance fields and then call initializeProps; that method reads
 * those fields and the configuration and adds entries to m_prop. setRadiusAuthProp runs before
 * initializeProps, so a key store entry written later under the same key replaces the RADIUS
 * value. getProperties returns m_prop itself, so a caller's changes are seen by this object.
 */
package oracle.sysman.emInternalSDK.db.conn;

import java.util.Properties;

import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;

import org.apache.log4j.Category;

/**
 * This class encapsulate database connection properties.
 */
public class DBConnectionProperties{
    /**
     * Configuration flag read in initializeProps together with a second flag; either one being
     * true turns on network encryption, but only for connections that are neither secure nor
     * password-less.
     */
    static final String REPOS_ENCRYPTION_ENABLE = "oracle.sysman.core.conn.enableEncryption";
    static final String ORACLE_JDBC_USER_PROP = "user";
    static final String ORACLE_JDBC_PASSWORD_PROP = "password";
    /**
     * JDBC key for the logon role; it is written only when a role other than normal is given.
     */
    static final String ORACLE_JDBC_ROLE_PROP = "internal_logon";
    public final static String RADIUS_AUTH = "RADIUS";
    /**
     * Key shared by the RADIUS and TCPS settings, so whichever value is put last is the one that
     * stays.
     */
    public static final String ORA_NET_AUTH_SVC = "oracle.net.authentication_services";
    public static final String EXTRA_INFO = "extraInfo";


    private static Category s_log = Category.getInstance(DBConnectionProperties.class);

    /**
     * Starts empty for the user/password and password-less paths; the credential constructor
     * replaces it with the set built by ConnectionFactory before anything else is added.
     */
    Properties m_prop = new Properties();
    String m_userName;
    String m_password;
    String m_role;
    boolean m_secureConnection;
    /**
     * Set only by the password-less constructor; it makes initializeProps load the key and trust
     * stores even when the secure flag is false.
     */
    boolean m_passwordLessConnection;

    public static DBConnectionProperties getInstance(String userName, 
                                                     String password, 
                                                     String role,
                                                     boolean secureConnection)
    {
        return getInstance(userName, password, role, secureConnection, false);
    }
        
    public static DBConnectionProperties getInstance(String userName, 
                                                     String password, 
                                                     String role,
                                                     boolean secureConnection,
                                                     boolean useRadius)
    {
        
        return new DBConnectionProperties(userName, password, role, secureConnection, useRadius);
    }
    
    public static DBConnectionProperties getInstance(EMCredential creds, boolean secureConnection)
    {
        return getInstance(creds, secureConnection, false);
    }
    
    public static DBConnectionProperties getInstance(EMCredential creds, boolean secureConnection, boolean useRadius)
    {        
        return new DBConnectionProperties(creds, secureConnection, useRadius);
    }
    
    /**
     * No user, password or role is given, so initializeProps adds only the store settings from
     * configuration.
     */
    public static DBConnectionProperties getPasswordLessConnectionProperties()
    {
        return  new DBConnectionProperties(true);
    }
            
    private DBConnectionProperties(String userName, 
                                  String password, 
                                  String role,
                                  boolean secureConnection)
    {
        this(userName, password, role, secureConnection, false);
    }
    
    private DBConnectionProperties(String userName, 
                                  String password, 
                                  String role,
                                  boolean secureConnection,
                                  boolean useRadius)
    {
        m_userName = userName;
        m_password = password;
        m_role = role;
        m_secureConnection = secureConnection;
        if(useRadius)
            setRadiusAuthProp();

        initializeProps();
    }
    
    private DBConnectionProperties(EMCredential creds, boolean secureConnection){
        this(creds, secureConnection, false);
    }
    
    private DBConnectionProperties(EMCredential creds, boolean secureConnection, boolean useRadius){
        m_secureConnection = secureConnection;
        // The credential's own connection properties become the base set; m_userName and
        // m_password stay null on this path, so a later initializeProps call skips the user block
        // and adds only store settings.
        m_prop = ConnectionFactory.createConnectionProperties(creds, secureConnection);
        // The RADIUS entry is put into the factory-built set, so it has to follow the assignment
        // above or it would be lost.
        if(useRadius)
            setRadiusAuthProp();
        
        // we don't need to populate with database PKI credential
        if(!creds.getCredTypeName().equals("DBPkiCreds") && secureConnection)
           initializeProps();
    }
    /**
     * Constructor for callers that set all authentication details besides basic password authentication
     * by themselves.
     * @param passwordLessConnection
     */
    private DBConnectionProperties(boolean passwordLessConnection){
        m_passwordLessConnection = passwordLessConnection;
        
        initializeProps();
    }

    private void initializeProps(){        
        // May be null; every read from it is guarded, and without it the secure branch adds no
        // store entries and the encryption branch is skipped.
        ConfigManager confMgr = ConfigManager.getInstance();
        
        // User and password are added together only when both pass the check; the role is then
        // compared to normal ignoring case, so NORMAL adds nothing while sysdba is stored under
        // internal_logon.
        if(Utils.isValidStringValue(new String[]{m_userName,m_password})){
            m_prop.put(ORACLE_JDBC_USER_PROP, m_userName);
            m_prop.put(ORACLE_JDBC_PASSWORD_PROP, m_password);
            if(m_role != null && !m_role.equalsIgnoreCase("normal"))
                m_prop.put(ORACLE_JDBC_ROLE_PROP, m_role);
        }
        
        
        // Secure and password-less connections take this store branch and never reach the
        // encryption branch below.
        if(m_passwordLessConnection || m_secureConnection){
            /*
             * Secure or password-less connection, load the trust store and key store properties
             * from configuration
             */
            String trustStore = null;
            String trustStoreType = null;
            String trustStrorePassword = null;
            
            String keyStore = null;
            String keyStoreType = null;
            String keyStrorePassword = null;
            
            if (confMgr != null){
                trustStore = confMgr.getProperty("em.targetauth.db.pki.TrustStore");
                trustStoreType = confMgr.getProperty("em.targetauth.db.pki.TrustStoreType");
                trustStrorePassword = confMgr.getProperty("em.targetauth.db.pki.TrustStorePassword");
                keyStore = confMgr.getProperty("em.targetauth.db.pki.KeyStore");
                keyStoreType = confMgr.getProperty("em.targetauth.db.pki.KeyStoreType");
                keyStrorePassword = confMgr.getProperty("em.targetauth.db.pki.KeyStorePassword");
            }
            
            // The trust store is set only when both its path and type are valid; the password is
            // copied as is when present.
            if(Utils.isValidStringValue(new String[]{trustStore,trustStoreType})){               
                // set trust store properties
                m_prop.put("javax.net.ssl.trustStore", trustStore);
                m_prop.put("javax.net.ssl.trustStoreType", trustStoreType);
                if(trustStrorePassword != null)
                    m_prop.put("javax.net.ssl.trustStorePassword", trustStrorePassword);
            }
            
            if(Utils.isValidStringValue(new String[]{keyStore,keyStoreType})){               
                // set key store properties
                m_prop.put("javax.net.ssl.keyStore", keyStore);
                m_prop.put("javax.net.ssl.keyStoreType", keyStoreType);
                if(keyStrorePassword != null)
                    m_prop.put("javax.net.ssl.keyStorePassword", keyStrorePassword);
                // A configured key store also switches authentication to TCPS, overwriting the
                // RADIUS value if setRadiusAuthProp ran in the constructor.
                m_prop.setProperty(ORA_NET_AUTH_SVC, "(TCPS)");
            }
        }else if(confMgr != null 
                 && (confMgr.getBooleanProperty(REPOS_ENCRYPTION_ENABLE, Boolean.FALSE)
                 ||confMgr.getBooleanProperty("oracle.sysman.emRep.dbConn.enableEncryption", Boolean.FALSE))){

            // Levels come from ConfigManager; each level is added together with its type list only
            // when the level passes the check, and a type list falls back to the literal default
            // when it is not configured.
            String encryptionLevel = confMgr.getProperty("oracle.net.encryption_client");
            String checksumLevel = confMgr.getProperty("oracle.net.crypto_checksum_client");

            if(Utils.isValidStringValue(new String[]{encryptionLevel})){
                m_prop.setProperty("oracle.net.encryption_client", encryptionLevel);
                m_prop.setProperty("oracle.net.encryption_types_client",confMgr.getProperty("oracle.net.encryption_types_client", "( AES256, AES192, AES128, 3DES168, 3DES112, DES56C, DES40C, RC4_256, RC4_128, RC4_40, RC4_56 )"));
            }
            
            if(Utils.isValidStringValue(new String[]{checksumLevel})){
                m_prop.setProperty("oracle.net.crypto_checksum_client", checksumLevel);
                m_prop.setProperty("oracle.net.crypto_checksum_types_client", confMgr.getProperty("oracle.net.crypto_checksum_types_client", "( MD5, SHA1 )"));
            }
        }
    }
    
    public Properties getProperties()
    {
        // Returns the live set rather than a copy.
        return m_prop;
    }
    
    private void setRadiusAuthProp(){
        if(s_log.isDebugEnabled())
            s_log.debug("Setting connection properties with Radius option");
        
        if(m_prop != null){
            m_prop.put(ORA_NET_AUTH_SVC, RADIUS_AUTH);                 
        }
    }
}
