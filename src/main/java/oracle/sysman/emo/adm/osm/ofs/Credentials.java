package oracle.sysman.emo.adm.osm.ofs;

/**
 * Credentials class for storing a username & password combination.
 */
public class Credentials
{
    /**
     * Constructor
     */
    public Credentials()
    {
    }

    /**
     * Accessor method
     * 
     * @return String The username
     */
    public String getUsername()
    {
        return m_sUsername;
    }

    /**
     * Accessor setter method
     * 
     * @param sUsername
     *            The username
     */
    public void setUsername(String sUsername)
    {
        m_sUsername = sUsername;
    }

    /**
     * Accessor method
     * 
     * @return String The password
     */
    public String getPassword()
    {
        return m_sPassword;
    }

    /**
     * Accessor setter method
     * 
     * @param sPassword
     *            The password
     */
    public void setPassword(String sPassword)
    {
        m_sPassword = sPassword;
    }

    /** The username */
    private String m_sUsername = "";
    /** The password */
    private String m_sPassword = "";
}
