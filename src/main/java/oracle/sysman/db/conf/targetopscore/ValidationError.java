package oracle.sysman.db.conf.targetopscore;

import java.util.List;

/**
 * Holds one validation failure: a numeric code, a message string and the parameters the message is
 * built from.
 */
public class ValidationError {

    private int m_errorCode;
    private String m_errorString;
    private List<String> m_errorParams;

    /**
     * To construct the error string
     * @return m_errorString the generated string from m_errorParams
    */
    public String constructErrorString() {
        // Joins params with ", ", e.g. ["a","b","c"] gives "a, b, c"; an empty list gives "".
        // Throws NullPointerException if params were never set.
        StringBuffer buf = new StringBuffer();
        for (String s : m_errorParams) {
            if ( buf.length() > 0 ) {
                buf.append(", ");
                buf.append(s);
            } else {
                buf.append(s);
            }
        }
        // Overwrites any string set earlier through setErrorString.
        m_errorString = buf.toString();
        return m_errorString;
    }

    /**
     * Set m_errorCode parameter
     * @param m_errorCode the m_errorCode int to set to
    */
    public void setErrorCode(int m_errorCode) {
        this.m_errorCode = m_errorCode;
    }

    /**
      * Return m_errorCode parameter
      * @return m_errorCode
     */
    public int getErrorCode() {
        return m_errorCode;
    }

    /**
     * Set m_errorString parameter
     * @param m_errorString the m_errorString String to set to
     */
    public void setErrorString(String m_errorString) {
        this.m_errorString = m_errorString;
    }

    /**
     * Return m_errorString
     * @return m_errorString
    */
    public String getErrorString() {
        return m_errorString;
    }

    /**
     * Set m_errorParams
     * @param m_errorParams
    */
    public void setErrorParams(List<String> m_errorParams) {
        this.m_errorParams = m_errorParams;
    }

    /**
     * Return m_errorParams
     * @return m_errorParams
    */
    public List<String> getErrorParams() {
        return m_errorParams;
    }

}
