package oracle.sysman.emo.adm.osm.clusterasm;

import java.util.Hashtable;

/**
 * A ValidationException is throw when a validation error occurs. It contains a
 * hashtable of errors (message strings) with label names as keys.
 */
public class ValidationException extends Exception
{
    // Constructor
    public ValidationException(Hashtable<String, String> errors)
    {
        m_errors = errors;
    }

    // Get method
    public Hashtable<String, String> getErrors()
    {
        return m_errors;
    }

    /** serialVersionUID. */
    static final private long serialVersionUID = 8109395628947548866L;

    private Hashtable<String, String> m_errors = null;
}
