/*
 * Loads and saves the encryption settings of a network profile: the crypto seed and, for the
 * server side and the client side, an encryption type and an ordered list of algorithms.
 * initialize stores the context and reads the profile. It picks which sides to handle from the
 * installed components, and handles both when neither is detected. Callers then edit the values
 * held in the fields through the getters and setters, and save writes them back. Fields hold
 * algorithm display names, which are converted to and from the short profile values through one
 * two-column table. save returns without writing while no profile has been read, so initialize
 * must run first.
 */
package oracle.sysman.emo.net.config.profile;

import java.util.ArrayList;
import java.util.StringTokenizer;

import oracle.net.config.Config;
import oracle.net.config.Profile;
import oracle.net.config.ProfileException;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.net.common.ConfigContext;
import oracle.sysman.emo.net.common.NetProperties;
import oracle.sysman.emo.net.config.NetworkObjectAttributes;

import org.apache.log4j.Category;

public class Encryption extends NetworkObjectAttributes implements Cloneable
{
    private static final Category  s_log                    = Category.getInstance("emo.net");
    /**
     * Column 0 is the display name kept in the fields and shown to callers, and column 1 is the
     * value stored in the profile. Row order sets the order of the available-algorithm lists.
     */
    private static final String[][] m_availableAlgorithms   =
                                                            {
            { "AES 256-bit key", "AES256" },
            { "AES 192-bit key", "AES192" },
            { "AES 128-bit key", "AES128" },
            { "3-key 3DES", "3DES168" },
            { "2-key 3DES", "3DES112" },
            { "DES 56-bit key", "DES" },
            { "DES 40-bit key", "DES40" },
            { "RC4 256-bit key", "RC4_256" },
            { "RC4 128-bit key", "RC4_128" },
            { "RC4 56-bit key", "RC4_56" },
            { "RC4 40-bit key", "RC4_40" } };

    /**
     * Encryption type values offered to callers; the type setters store whatever string they
     * receive without checking it against this list.
     */
    public static final String[]   m_encTypeValues          = { "ACCEPTED", "REJECTED",
            "REQUESTED", "REQUIRED" };

    /**
     * Stays null until loadEcryptionInfo builds it, and also stays null when the Profile
     * constructor throws; save returns early in both cases.
     */
    private Profile                m_profile                = null;
    private ConfigContext          m_context                = null;
    private String                 m_encSeed                = null;
    private String                 m_serverEncType          = null;
    /**
     * Holds display names such as "AES 256-bit key", not profile values such as "AES256".
     */
    private String[]               m_serverEncAlgorithms    = null;
    private String                 m_clientEncType          = null;
    private String[]               m_clientEncAlgorithms    = null;
    /**
     * Either "SERVER" or null, set during loading; getServerConfig reads it, and save and load use
     * that result to decide whether the server side is handled.
     */
    private String                                      m_server                =                                                                null;
    private String                                      m_client                =                                                                null;

    /**
     * ctx must not be null, because loading calls it straight away; this call also has to come
     * before save.
     */
    public void initialize(ConfigContext ctx)
    {
        m_context = ctx;
        loadEcryptionInfo();
    }

    public String getServerConfig()
    {
        // Returns the text "true" or "false" rather than a boolean, and save and load compare
        // against that text.
        if (m_server != null && m_server.trim().equals("SERVER")) {
            return "true";
        }
        return "false";
    }

    public String getClientConfig()
    {
        if (m_client != null && m_client.trim().equals("CLIENT")) {
            return "true";
        }
        return "false";
    }
    public String getEncSeed()
    {
        return m_encSeed;
    }

    public void setEncSeed(String encSeed)
    {
        m_encSeed = encSeed;
    }

    /**
     * Returns an empty array instead of null; otherwise the field array itself is returned, so a
     * caller that edits it changes this object's state.
     */
    public String[] getServerEncAlgorithms()
    {
        if (m_serverEncAlgorithms == null) {
            return new String[0];
        }
        return m_serverEncAlgorithms;
    }

    public String getServerEncType()
    {
        return m_serverEncType;
    }

    /**
     * The array is stored as given. save maps each entry through getAlgorithmValue, so entries
     * should be display names from the table.
     */
    public void setServerEncAlgorithms(String[] algorithms)
    {
        m_serverEncAlgorithms = algorithms;
    }

    public void setServerEncType(String encType)
    {
        m_serverEncType = encType;
    }

    public String[] getClientEncAlgorithms()
    {
        if (m_clientEncAlgorithms == null) {
            return new String[0];
        }
        return m_clientEncAlgorithms;
    }

    public String getClientEncType()
    {
        return m_clientEncType;
    }

    public void setClientEncAlgorithms(String[] algorithms)
    {
        m_clientEncAlgorithms = algorithms;
    }

    public void setClientEncType(String encType)
    {
        m_clientEncType = encType;
    }
    /*
     * Lists out all available algorithm which are not present in the currently
     * selectd server algorithm list.
     */
    public String[] getAvailableServerAlgorithms()
    {
        // Starts from every display name in table order and then removes each selected one. For
        // example, selecting "AES 256-bit key" and "DES 56-bit key" leaves the other 9 of the 11
        // names.
        ArrayList resultList = new ArrayList();
        for (int i = 0; i < m_availableAlgorithms.length; i++) {
            resultList.add(m_availableAlgorithms[i][0]);
        }
        if (m_serverEncAlgorithms != null) {
            for (int j = 0; j < m_serverEncAlgorithms.length; j++) {
                // Selected names are trimmed and must match exactly. A name not in the list, or a
                // repeat of one already removed, gives -1 and is skipped.
                int index = resultList.indexOf(m_serverEncAlgorithms[j].trim());
                if (index != -1) {
                    resultList.remove(index);
                }
            }
        }

        return (String[]) resultList.toArray(new String[resultList.size()]);
    }

    /*
     * Lists out all available algorithm which are not present in the currently
     * selectd client algorithm list.
     */
    public String[] getAvailableClientAlgorithms()
    {
        ArrayList resultList = new ArrayList();
        for (int i = 0; i < m_availableAlgorithms.length; i++) {
            resultList.add(m_availableAlgorithms[i][0]);
        }
        if (m_clientEncAlgorithms != null) {
            for (int j = 0; j < m_clientEncAlgorithms.length; j++) {
                // Same removal as the server list, applied to the client selection.
                int index = resultList.indexOf(m_clientEncAlgorithms[j].trim());
                if (index != -1) {
                    resultList.remove(index);
                }
            }
        }
        return (String[]) resultList.toArray(new String[resultList.size()]);
    }

    public void save(Config config) throws AdminObjectException
    {
        if (s_log.isDebugEnabled()) {
            s_log.debug("Integrity : save : IN");
        }
        if (m_profile == null) {
            return;
        }

        // The seed is removed before the conditional set, so a null or blank seed clears it from
        // the profile.
        m_profile.remParameter("SQLNET.CRYPTO_SEED");
        // encryption seed
        if (m_encSeed != null && m_encSeed.trim().length() > 0) {
            m_profile.setParameter("SQLNET.CRYPTO_SEED", m_encSeed);
        }

        // Update server encryption attributes
        if (getServerConfig().equals("true")) {
            m_profile.remParameter("SQLNET.ENCRYPTION_SERVER");
            m_profile.remParameter("SQLNET.ENCRYPTION_TYPES_SERVER");
            // server encryption
            if (m_serverEncType != null && m_serverEncType.trim().length() > 0) {
                m_profile.setParameter("SQLNET.ENCRYPTION_SERVER", m_serverEncType);
            }
            // server ecryption algorithms
            if (m_serverEncAlgorithms != null && m_serverEncAlgorithms.length > 0) {
                // Builds the form that loading parses back. For example, {"AES 256-bit key", "DES
                // 56-bit key"} becomes "(AES256,DES)".
                StringBuffer buffer = new StringBuffer();
                buffer.append("(");
                for (int i = 0; i < m_serverEncAlgorithms.length; i++) {
                    buffer = buffer.append(getAlgorithmValue(m_serverEncAlgorithms[i])).append(",");
                }
                // The array has at least one entry here, so there is always a trailing comma to
                // drop.
                buffer.deleteCharAt(buffer.length() - 1);
                buffer.append(")");
                m_profile.setParameter("SQLNET.ENCRYPTION_TYPES_SERVER", buffer.toString());
            }
        }
        // Update client encryption attributes
        if (getClientConfig().equals("true")) {
            m_profile.remParameter("SQLNET.ENCRYPTION_CLIENT");
            m_profile.remParameter("SQLNET.ENCRYPTION_TYPES_CLIENT");
            // client encryption
            if (m_clientEncType != null && m_clientEncType.trim().length() > 0) {
                m_profile.setParameter("SQLNET.ENCRYPTION_CLIENT", m_clientEncType);
            }
            // client ecryption algorithms
            if (m_clientEncAlgorithms != null && m_clientEncAlgorithms.length > 0) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("(");
                for (int i = 0; i < m_clientEncAlgorithms.length; i++) {
                    buffer = buffer.append(getAlgorithmValue(m_clientEncAlgorithms[i])).append(",");
                }
                buffer.deleteCharAt(buffer.length() - 1);
                buffer.append(")");
                m_profile.setParameter("SQLNET.ENCRYPTION_TYPES_CLIENT", buffer.toString());
            }
        }
        try {
            m_profile.save(config, true);
        }
        catch (ProfileException pe) {
            // strip the java.io.FileNotFoundException class name and its
            // surrounding characters from the message
            String excpMesg = pe.getMessage();
            int idx = -1;
            // When the message is null or does not mention the class name, it is rethrown
            // unchanged; the assignment inside the condition records where the name starts.
            if (excpMesg == null || (idx = excpMesg.indexOf("java.io.FileNotFoundException")) < 0) {
                throw new AdminObjectException(excpMesg);
            }

            // Steps back one character so the separator before the class name is removed too.
            if (idx > 0)
                --idx;
            // The class name is 29 characters, so 31 also takes the character before it and the
            // one after it. For "x: java.io.FileNotFoundException: /a", idx 3 becomes 2 and
            // characters 2 to 32 are cut, leaving "x: /a". Math.min keeps short messages in range.
            excpMesg = excpMesg.substring(0, idx) + excpMesg.substring(Math.min(idx + 31, excpMesg.length()));

            throw new AdminObjectException(excpMesg);
        }
        if (s_log.isDebugEnabled()) {
            s_log.debug("Encryption : save : OUT");
        }

    }

    private void loadEcryptionInfo()
    {
        if (s_log.isDebugEnabled()) {
            s_log.debug("Integrity : loadEncryptionInfo(): IN");
        }
        Config config = m_context.getConfig();
        m_context.getHost();
        NetProperties netProperties = m_context.getNetProperties();
        // With no properties, detection is skipped and the fallback below turns on both sides.
        if (netProperties != null) {
                if (netProperties.isComponentInstalled("SERVER"))
                        {
                                m_server = "SERVER";
                        }
                if (netProperties.isComponentInstalled("CLIENT"))
                        {
                                m_client = "CLIENT";
                        }
                if (s_log.isDebugEnabled()) {
                                        s_log.debug("Encryption : loadEncryptionInfo() : Installedcomponent : "
                                                        + m_server);
                                        s_log.debug("Encryption : loadEncryptionInfo() : Installedcomponent : "
                                                        + m_client);
                        }
        }
        // with no known installed component, handle both server and client
        if (m_server == null && m_client == null) {
            m_server = "SERVER";
            m_client = "CLIENT";
        }
        try {
            // If construction fails, m_profile stays null and loading stops below. The fields keep
            // their defaults, so type getters return null and algorithm getters return empty
            // arrays.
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

        // The seed is read whichever sides are handled.
        m_encSeed = m_profile.getParameter("SQLNET.CRYPTO_SEED");

        //getServerConfig() method uses the varuable m_server

        // retrieve server encryption attributes
        if (getServerConfig().equals("true")) {
            // The type is copied as stored in the profile, without checking it against
            // m_encTypeValues.
            m_serverEncType = m_profile.getParameter("SQLNET.ENCRYPTION_SERVER");
            String serverAlgorithms = m_profile.getParameter("SQLNET.ENCRYPTION_TYPES_SERVER");
            if (serverAlgorithms != null) {
                StringBuffer strBuff = new StringBuffer(serverAlgorithms.trim());
                // Strips the surrounding parentheses written by save, when present; "(AES256,DES)"
                // becomes "AES256,DES".
                serverAlgorithms = strBuff.toString();
                if (strBuff.length() >= 2 && strBuff.charAt(0) == '(' && strBuff.charAt(strBuff.length() - 1) == ')') {
                    serverAlgorithms = strBuff.substring(1, strBuff.length() - 1);
                }
                // StringTokenizer skips empty tokens, so "AES256,,DES" gives two tokens, and a
                // value without parentheses is split the same way.
                StringTokenizer tokenizer = new StringTokenizer(serverAlgorithms, ",");
                // Sized for every token. Unknown values are dropped in the loop, and the array is
                // shrunk afterwards.
                m_serverEncAlgorithms = new String[tokenizer.countTokens()];
                int i = 0;
                while (tokenizer.hasMoreTokens()) {
                    // Values missing from the table are skipped.
                    String name = getAlgorithmName(tokenizer.nextToken());
                    if (name != null) {
                        m_serverEncAlgorithms[i] = name;
                        i++;
                    }
                }
                // Shrinks the array so it holds no null slots. For "(AES256,FOO,DES)" there are 3
                // tokens but only 2 known names, so a 2-element array is kept.
                if (i < m_serverEncAlgorithms.length) {
                    String[] known = new String[i];
                    System.arraycopy(m_serverEncAlgorithms, 0, known, 0, i);
                    m_serverEncAlgorithms = known;
                }
            }
        }
        //getClientConfig() method uses the varuable m_client
        // retrieve client encryption attributes
        if (getClientConfig().equals("true")) {
            // Mirrors the server branch for the client parameters, with the same parenthesis
            // stripping, skipping of unknown values and shrinking.
            m_clientEncType = m_profile.getParameter("SQLNET.ENCRYPTION_CLIENT");
            String clientAlgorithms = m_profile.getParameter("SQLNET.ENCRYPTION_TYPES_CLIENT");
            if (clientAlgorithms != null) {
                StringBuffer strBuff = new StringBuffer(clientAlgorithms.trim());
                clientAlgorithms = strBuff.toString();
                if (strBuff.length() >= 2 && strBuff.charAt(0) == '(' && strBuff.charAt(strBuff.length() - 1) == ')') {
                    clientAlgorithms = strBuff.substring(1, strBuff.length() - 1);
                }
                StringTokenizer tokenizer = new StringTokenizer(clientAlgorithms, ",");
                m_clientEncAlgorithms = new String[tokenizer.countTokens()];
                int i = 0;
                while (tokenizer.hasMoreTokens()) {
                    String name = getAlgorithmName(tokenizer.nextToken());
                    if (name != null) {
                        m_clientEncAlgorithms[i] = name;
                        i++;
                    }
                }
                if (i < m_clientEncAlgorithms.length) {
                    String[] known = new String[i];
                    System.arraycopy(m_clientEncAlgorithms, 0, known, 0, i);
                    m_clientEncAlgorithms = known;
                }
            }
        }
        if (s_log.isDebugEnabled()) {
            s_log.debug("Encryption : loadEncryptionInfo () : OUT");
        }

    }

    /**
     * Maps a profile value to its display name after trimming, ignoring case; returns null when
     * unknown.
     */
    private String getAlgorithmName(String algorithm)
    {
        String result = null;
        // The argument must not be null; tokens from StringTokenizer never are.
        algorithm = algorithm.trim();
        for (int i = 0; i < m_availableAlgorithms.length; i++) {
            if (m_availableAlgorithms[i][1].equalsIgnoreCase(algorithm)) {
                result = m_availableAlgorithms[i][0];
                break;
            }
        }
        return result;
    }

    /**
     * Maps a display name back to its profile value. It trims the name and compares it exactly,
     * case included, against column 0, and returns null when no row matches. The name must not be
     * null, since it is trimmed first.
     */
    private String getAlgorithmValue(String name)
    {
        String result = null;
        name = name.trim();
        for (int i = 0; i < m_availableAlgorithms.length; i++) {
            if (m_availableAlgorithms[i][0].equals(name)) {
                result = m_availableAlgorithms[i][1];
                break;
            }
        }
        return result;
    }
}
