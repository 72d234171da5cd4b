/*
 * Holds one default controller URL string, which the constructor and setter store as given (null
 * included) and the getter returns unchanged.
 */
package oracle.sysman.emo.net.config;

public class ControllerIdentifier
{
    private String m_defaultControllerURL = null;

    public ControllerIdentifier(String defaultControllerURL)
    {
        m_defaultControllerURL = defaultControllerURL;
    }
    public String getDefaultControllerURL()
    {
        return m_defaultControllerURL;
    }

    public void setDefaultControllerURL(String defaultControllerURL)
    {
        m_defaultControllerURL = defaultControllerURL;
    }
}
