// Stand-in for the vendor library class oracle.portal.wcs.transport.http.HttpUrlParameter: a named URL parameter with a default value and a display name.
package oracle.portal.wcs.transport.http;

public class HttpUrlParameter implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    protected String m_szName;
    protected String m_szDefValue;
    protected String m_szUserFriendlyName;
    protected boolean m_bBoolean;

    public HttpUrlParameter(String a0, String a1) {
        m_szName = a0;
        m_szDefValue = a1;
    }

    public String getName() { return m_szName; }

    public String getDefValue() { return m_szDefValue; }

    public void setDefValue(String szDefValue) { m_szDefValue = szDefValue; }

    /** The display name; the parameter name when none was set. */
    public String getUserFriendlyName() { return m_szUserFriendlyName != null ? m_szUserFriendlyName : m_szName; }

    public void setUserFriendlyName(String szName) { m_szUserFriendlyName = szName; }

    /** Whether the parameter takes a true/false value (a check box rather than a text field). */
    public boolean isBoolean() { return m_bBoolean; }

    public void setBoolean(boolean bBoolean) { m_bBoolean = bBoolean; }
}
