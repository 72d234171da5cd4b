package oracle.sysman.emo.adm.security.common;

import java.util.Locale;

import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;

/**
 * Encapsulates a set of methods to initialize the admin object instance
 *
 * 
 */
public abstract class EntDBSecInitializer {

    protected Locale m_locale;
    /**
     * Constructor for EntDBSecInitializer.
     */
    public EntDBSecInitializer() {
        m_locale = Locale.getDefault();
    }

    /**
     * Constructor for EntDBSecInitializer.
     * @param locale
     */
    public EntDBSecInitializer(Locale locale) {
        m_locale = locale;
    }

    /**
     * Initialize the instance of admin object
     * 
     * @param attrs The attribute container which will hold all the initialized values
     * @param conn OID connection
     * 
     * @throws AdminObjectException if any error occurs
     */
    public abstract void initialize(Attributes attrs, OIDConnection conn) throws AdminObjectException;

    /**
     * Initialize the instance of admin object
     * 
     * @param attrs The attribute container which will hold all the initialized values
     * @param conn OID connection
     * @param initializationParameter parameter needed to be paassed for specific initializer methods
     * @throws AdminObjectException if any error occurs
     */
    public void initialize(Attributes attrs, OIDConnection conn, int initializationParameter) throws AdminObjectException {
        initialize(attrs, conn);
    }

    /**
     * Sets the locale.
     * @param l The locale to set
     */
    public void setLocale(Locale l) {
        m_locale = l;
    }

    /**
     * Returns the locale.
     * @return Locale
     */
    public Locale getLocale() {
        return m_locale;
    }

}
