package oracle.sysman.emo.net.config.profile;

import java.util.ArrayList;
import java.util.StringTokenizer;

import oracle.net.config.Config;
import oracle.net.config.Profile;
import oracle.net.config.ProfileException;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.net.common.ConfigContext;
import oracle.sysman.emo.net.common.Host;
import oracle.sysman.emo.net.common.NetProperties;
import oracle.sysman.emo.net.config.NetworkObjectAttributes;

import org.apache.log4j.Category;

/**
 * Bean for the Secure Socket Layer (SSL) settings of a network profile: the SSL parameters
 * (version, client authentication, server name match, certificate revocation, cipher suites) and
 * the wallet location (WALLET_LOCATION and ENCRYPTION_WALLET_LOCATION, kept in Wallet objects).
 */
public class Ssl extends NetworkObjectAttributes implements Cloneable
{
    private static final Category s_log = Category.getInstance("emo.net");

    private static final String SSL_VERSION                = "SSL_VERSION";
    private static final String SSL_CLIENT_AUTHENTICATION  = "SSL_CLIENT_AUTHENTICATION";
    private static final String SSL_SERVER_DN_MATCH        = "SSL_SERVER_DN_MATCH";
    private static final String SSL_CERT_REVOCATION        = "SSL_CERT_REVOCATION";
    private static final String SSL_CRL_PATH               = "SSL_CRL_PATH";
    private static final String SSL_CRL_FILE               = "SSL_CRL_FILE";
    private static final String SSL_CIPHER_SUITES          = "SSL_CIPHER_SUITES";
    private static final String WALLET_LOCATION            = "WALLET_LOCATION";
    private static final String ENCRYPTION_WALLET_LOCATION = "ENCRYPTION_WALLET_LOCATION";

    private static final String SERVER = "SERVER";
    private static final String CLIENT = "CLIENT";

    private static final String FILE_SYSTEM = "FILE";
    private static final String HSM         = "HSM";

    /**
     * Each row pairs the version shown to users (SslAdminObject.getSslVersionList) with the value
     * stored in the profile. "ANY" is the default and is written by leaving the parameter out.
     */
    private static final String[][] m_sslVersions =
    {
        { "ANY", "undetermined" },
        { "SSL 3.0", "3.0" },
        { "TLS 1.0", "1.0" }
    };

    /** Cipher suites that can be chosen, in the order they are offered. */
    private static final String[] m_allChiperSuites =
    {
        "SSL_RSA_WITH_AES_256_CBC_SHA",
        "SSL_RSA_WITH_AES_128_CBC_SHA",
        "SSL_RSA_WITH_3DES_EDE_CBC_SHA",
        "SSL_RSA_WITH_RC4_128_SHA",
        "SSL_RSA_WITH_RC4_128_MD5",
        "SSL_RSA_WITH_DES_CBC_SHA",
        "SSL_DH_anon_WITH_3DES_EDE_CBC_SHA",
        "SSL_DH_anon_WITH_RC4_128_MD5",
        "SSL_DH_anon_WITH_DES_CBC_SHA",
        "SSL_RSA_EXPORT_WITH_RC4_40_MD5",
        "SSL_RSA_EXPORT_WITH_DES40_CBC_SHA"
    };

    private Profile       m_profile    = null;
    private ConfigContext m_context    = null;

    private String   m_configuration        = SERVER;
    private String   m_sslVersion           = "ANY";
    private String   m_matchServerName      = "";
    private boolean  m_clientAuthentication = true;
    private String   m_revocationCheck      = "NONE";
    private String   m_revocationDir        = "";
    private String   m_revocationFile       = "";
    private String[] m_chiperSuites         = new String[0];
    private String   m_osName               = "";
    private String   m_oracleHome           = "";
    private String   m_fileSeparator        = "/";

    /** WALLET_LOCATION: method, wallet directory, registry key, Entrust profile and inifile. */
    private Wallet   m_wallet               = new Wallet(m_fileSeparator);
    /** ENCRYPTION_WALLET_LOCATION: the encryption wallet directory. */
    private Wallet   m_encryptWallet        = new Wallet(m_fileSeparator);

    public void initialize(ConfigContext ctx)
    {
        m_context = ctx;
        loadSslInfo();
    }

    /**
     * The wallets are copied too, so the current bean can be edited without changing the original.
     */
    public Object clone()
    {
        Ssl copy = (Ssl) super.clone();
        copy.m_wallet = (Wallet) m_wallet.clone();
        copy.m_encryptWallet = (Wallet) m_encryptWallet.clone();
        copy.m_chiperSuites = (String[]) m_chiperSuites.clone();
        return copy;
    }

    public String getConfiguration()
    {
        return m_configuration;
    }

    public void setConfiguration(String configuration)
    {
        m_configuration = configuration;
    }

    public String getSslMethod()
    {
        return m_wallet.getMethod();
    }

    public void setSslMethod(String sslMethod)
    {
        m_wallet.setMethod(sslMethod);
    }

    public String getSslVersion()
    {
        return m_sslVersion;
    }

    public void setSslVersion(String sslVersion)
    {
        m_sslVersion = sslVersion;
    }

    public String getMatchSeverName()
    {
        return m_matchServerName;
    }

    public void setMatchSeverName(String matchServerName)
    {
        m_matchServerName = matchServerName;
    }

    public boolean getClientAuthentication()
    {
        return m_clientAuthentication;
    }

    public void setClientAuthentication(boolean clientAuthentication)
    {
        m_clientAuthentication = clientAuthentication;
    }

    public String getRevocationCheck()
    {
        return m_revocationCheck;
    }

    public void setRevocationCheck(String revocationCheck)
    {
        m_revocationCheck = revocationCheck;
    }

    public String getRevocationDir()
    {
        return m_revocationDir;
    }

    public void setRevocationDir(String revocationDir)
    {
        m_revocationDir = revocationDir;
    }

    public String getRevocationFile()
    {
        return m_revocationFile;
    }

    public void setRevocationFile(String revocationFile)
    {
        m_revocationFile = revocationFile;
    }

    public String getDefaultWalletLocation()
    {
        return m_wallet.getDefaultWalletLocation(m_oracleHome, getOsKind());
    }

    public String getDefaultEncryptWalletLocation()
    {
        return m_encryptWallet.getDefaultEncryptWalletLocation(m_oracleHome, getOsKind());
    }

    public String getDefaultProfileLocation()
    {
        return m_wallet.getDefaultProfileLocation(getOsKind());
    }

    public String getDefaultInifileLocation()
    {
        return m_wallet.getDefaultInifileLocation(getOsKind());
    }

    public String getWalletDir()
    {
        return m_wallet.getWalletDirectory();
    }

    public void setWalletDir(String walletDir)
    {
        m_wallet.setWalletDirectory(walletDir);
    }

    public String getEncryptWalletDir()
    {
        return m_encryptWallet.getEncryptWalletDirectory();
    }

    public void setEncryptWalletDir(String walletDir)
    {
        m_encryptWallet.setEncryptWalletDirectory(walletDir);
    }

    public String getEncryptWalletDirHSM()
    {
        return m_encryptWallet.getEncryptWalletDirectoryHSM();
    }

    public void setEncryptWalletDirHSM(String walletDir)
    {
        m_encryptWallet.setEncryptWalletDirectoryHSM(walletDir);
    }

    public String getRegistryKey()
    {
        return m_wallet.getKey();
    }

    public void setRegistryKey(String registryKey)
    {
        m_wallet.setKey(registryKey);
    }

    public String getProfileLocation()
    {
        return m_wallet.getProfile();
    }

    public void setProfileLocation(String profileLocation)
    {
        m_wallet.setProfile(profileLocation);
    }

    public String getInifileLocation()
    {
        return m_wallet.getInifile();
    }

    public void setInifileLocation(String inifileLocation)
    {
        m_wallet.setInifile(inifileLocation);
    }

    public String[] getChiperSuites()
    {
        return m_chiperSuites;
    }

    public void setChiperSuites(String[] chiperSuites)
    {
        m_chiperSuites = (chiperSuites == null) ? new String[0] : chiperSuites;
    }

    /**
     * Lists the known cipher suites that are not in the selected list, in the table order.
     */
    public String[] getAvailableChiperSuites()
    {
        ArrayList resultList = new ArrayList();
        for (int i = 0; i < m_allChiperSuites.length; i++) {
            resultList.add(m_allChiperSuites[i]);
        }
        for (int j = 0; j < m_chiperSuites.length; j++) {
            if (m_chiperSuites[j] != null) {
                resultList.remove(m_chiperSuites[j].trim());
            }
        }
        return (String[]) resultList.toArray(new String[resultList.size()]);
    }

    /** The OS name of the host, "" when unknown. */
    public String getOsName()
    {
        return m_osName;
    }

    public void save(Config config) throws AdminObjectException
    {
        if (s_log.isDebugEnabled()) {
            s_log.debug("Ssl : save : IN");
        }
        if (m_profile == null) {
            return;
        }

        // SSL parameters; each is removed first so a blank value deletes the entry
        m_profile.remParameter(SSL_VERSION);
        String version = getVersionValue(m_sslVersion);
        if (version != null && !version.equals(m_sslVersions[0][1])) {
            m_profile.setParameter(SSL_VERSION, version);
        }

        if (SERVER.equals(trim(m_configuration))) {
            m_profile.setParameter(SSL_CLIENT_AUTHENTICATION,
                                   m_clientAuthentication ? "TRUE" : "FALSE");
        }
        else if (CLIENT.equals(trim(m_configuration))) {
            m_profile.remParameter(SSL_SERVER_DN_MATCH);
            if (!isBlank(m_matchServerName)) {
                m_profile.setParameter(SSL_SERVER_DN_MATCH, m_matchServerName.trim());
            }
        }

        m_profile.remParameter(SSL_CERT_REVOCATION);
        if (!isBlank(m_revocationCheck)) {
            m_profile.setParameter(SSL_CERT_REVOCATION, m_revocationCheck.trim());
        }
        m_profile.remParameter(SSL_CRL_PATH);
        if (!isBlank(m_revocationDir)) {
            m_profile.setParameter(SSL_CRL_PATH, m_revocationDir.trim());
        }
        m_profile.remParameter(SSL_CRL_FILE);
        if (!isBlank(m_revocationFile)) {
            m_profile.setParameter(SSL_CRL_FILE, m_revocationFile.trim());
        }

        m_profile.remParameter(SSL_CIPHER_SUITES);
        if (m_chiperSuites.length > 0) {
            StringBuffer buffer = new StringBuffer("(");
            for (int i = 0; i < m_chiperSuites.length; i++) {
                if (i > 0) {
                    buffer.append(", ");
                }
                buffer.append(m_chiperSuites[i].trim());
            }
            buffer.append(")");
            m_profile.setParameter(SSL_CIPHER_SUITES, buffer.toString());
        }

        // Wallet location; a file system or HSM wallet without a directory uses the default
        m_profile.remParameter(WALLET_LOCATION);
        String method = trim(m_wallet.getMethod());
        String walletDir = trim(m_wallet.getWalletDirectory());
        if (!((FILE_SYSTEM.equals(method) || HSM.equals(method)) && walletDir.length() == 0)) {
            m_profile.setParameter(WALLET_LOCATION, m_wallet.toString(walletDir));
        }

        // Encryption wallet location, held in an HSM when that is the configuration method
        m_profile.remParameter(ENCRYPTION_WALLET_LOCATION);
        String encryptDir = trim(m_encryptWallet.getEncryptWalletDirectory());
        if (encryptDir.length() > 0) {
            m_encryptWallet.setMethod(HSM.equals(method) ? HSM : FILE_SYSTEM);
            m_profile.setParameter(ENCRYPTION_WALLET_LOCATION, m_encryptWallet.toString(encryptDir));
        }

        try {
            m_profile.save(config, true);
        }
        catch (ProfileException pe) {
            // Strip the FileNotFoundException class name from the error message, as the other
            // profile beans do
            String excpMesg = pe.getMessage();
            int idx = -1;
            if (excpMesg != null && ((idx = excpMesg.indexOf("java.io.FileNotFoundException")) >= 0)) {
                if (idx > 0)
                    idx--;
                excpMesg = excpMesg.substring(0, idx) + excpMesg.substring(Math.min(idx + 31, excpMesg.length()));
            }
            throw new AdminObjectException(excpMesg);
        }
        if (s_log.isDebugEnabled()) {
            s_log.debug("Ssl : save : OUT");
        }
    }

    private void loadSslInfo()
    {
        if (s_log.isDebugEnabled()) {
            s_log.debug("Ssl : loadSslInfo : IN");
        }
        Config config = m_context.getConfig();
        Host host = m_context.getHost();
        if (host != null) {
            if (host.getOsName() != null) {
                m_osName = host.getOsName();
            }
            if (host.getFileSeparator() != null) {
                m_fileSeparator = host.getFileSeparator();
            }
        }
        if (m_context.getOracleHome() != null) {
            m_oracleHome = m_context.getOracleHome();
        }

        // the server side is configured where the server is installed, else the client side
        NetProperties netProperties = m_context.getNetProperties();
        if (netProperties != null && !netProperties.isComponentInstalled(SERVER)
            && netProperties.isComponentInstalled(CLIENT)) {
            m_configuration = CLIENT;
        }
        else {
            m_configuration = SERVER;
        }

        m_wallet = new Wallet(m_fileSeparator);
        m_encryptWallet = new Wallet(m_fileSeparator);

        try {
            m_profile = new Profile(config);
        }
        catch (ProfileException e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("ProfileException error num = " + e.errno);
            }
            e.printStackTrace();
        }
        if (m_profile == null) {
            return;
        }

        String version = m_profile.getParameter(SSL_VERSION);
        m_sslVersion = getVersionName(version);

        String clientAuth = m_profile.getParameter(SSL_CLIENT_AUTHENTICATION);
        if (!isBlank(clientAuth)) {
            m_clientAuthentication = isTrue(clientAuth);
        }

        m_matchServerName = nvl(m_profile.getParameter(SSL_SERVER_DN_MATCH));

        String revocation = m_profile.getParameter(SSL_CERT_REVOCATION);
        if (!isBlank(revocation)) {
            m_revocationCheck = revocation.trim().toUpperCase();
        }
        m_revocationDir = nvl(m_profile.getParameter(SSL_CRL_PATH));
        m_revocationFile = nvl(m_profile.getParameter(SSL_CRL_FILE));

        String suites = m_profile.getParameter(SSL_CIPHER_SUITES);
        if (!isBlank(suites)) {
            StringTokenizer tokenizer = new StringTokenizer(suites.trim(), "(), ");
            ArrayList list = new ArrayList();
            while (tokenizer.hasMoreTokens()) {
                list.add(tokenizer.nextToken());
            }
            m_chiperSuites = (String[]) list.toArray(new String[list.size()]);
        }

        String walletLocation = m_profile.getParameter(WALLET_LOCATION);
        if (!isBlank(walletLocation)) {
            m_wallet = new Wallet(walletLocation, m_fileSeparator, false);
            if (isBlank(m_wallet.getMethod())) {
                m_wallet.setMethod(FILE_SYSTEM);
            }
        }
        String encryptLocation = m_profile.getParameter(ENCRYPTION_WALLET_LOCATION);
        if (!isBlank(encryptLocation)) {
            m_encryptWallet = new Wallet(encryptLocation, m_fileSeparator, true);
        }

        if (s_log.isDebugEnabled()) {
            s_log.debug("Ssl : loadSslInfo : OUT");
        }
    }

    /** "WINDOWS" or "LINUX", the names the Wallet defaults are given for. */
    private String getOsKind()
    {
        return (m_osName.toUpperCase().indexOf("WIN") != -1) ? "WINDOWS" : "LINUX";
    }

    /** Profile value to display name; an unset or unknown version reads as "ANY". */
    private static String getVersionName(String value)
    {
        if (value != null) {
            String v = value.trim();
            for (int i = 0; i < m_sslVersions.length; i++) {
                if (m_sslVersions[i][1].equalsIgnoreCase(v)) {
                    return m_sslVersions[i][0];
                }
            }
        }
        return m_sslVersions[0][0];
    }

    /** Display name to profile value, null when unknown. */
    private static String getVersionValue(String name)
    {
        if (name != null) {
            String n = name.trim();
            for (int i = 0; i < m_sslVersions.length; i++) {
                if (m_sslVersions[i][0].equals(n)) {
                    return m_sslVersions[i][1];
                }
            }
        }
        return null;
    }

    private static boolean isTrue(String value)
    {
        String v = value.trim();
        return v.equalsIgnoreCase("TRUE") || v.equalsIgnoreCase("YES") || v.equalsIgnoreCase("ON");
    }

    private static boolean isBlank(String value)
    {
        return value == null || value.trim().length() == 0;
    }

    private static String nvl(String value)
    {
        return (value == null) ? "" : value.trim();
    }

    private static String trim(String value)
    {
        return (value == null) ? "" : value.trim();
    }
}
