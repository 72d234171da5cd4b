package oracle.sysman.emo.adm.security.common;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.sec.common.EntDBSecConstants;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.Validation;

/**
 * Abstract class encapsulating methods used to implement enterprise database security admin object.
 * 
 */
public abstract class EntDBSecObject extends AdminObject implements Validation, EntDBSecConstants {

    protected Locale m_locale;
    /**
     * Constructor for EntDBSecObject.
     */
    public EntDBSecObject() {
        super();
        m_locale = Locale.getDefault();
    }

    /**
     * Returns the locale.
     * @return Locale
     */
    public Locale getLocale() {
        return m_locale;
    }

    /**
     * Sets the locale.
     * @param l The locale to set
     */
    public void setLocale(Locale l) {
        m_locale = l;
    }

    /**
     * Method getBundle.
     * @param className
     * @return ResourceBundle
     */
    private ResourceBundle getBundle(String className) {
        return ResourceBundle.getBundle(className, getLocale());
    }

    /**
     * Method initialize.
     * @throws AdminObjectException
     */
    public void initialize() throws AdminObjectException {
        getInitializer().initialize(this.getCurrentAttributes(), getOIDConnection(), getInitializationFlag());
        super.initialize();
    }

    /**
     * Method initCreating.
     */
    protected void initCreating() {
    }

    /**
     * Method getInitializer.
     * @return Initializer
     */
    public abstract EntDBSecInitializer getInitializer();

    /**
     * Method validate.
     * @param errors
     */
    public void validate(java.util.Hashtable errors) {
        return;
    }

    /**
     * Method commit.
     * @throws AdminObjectException
     */
    public void commit(OIDConnection conn) throws AdminObjectException {
        if (conn == null) {
            throw new AdminObjectException("There is no existing database connection");
        }
        try {
            if (this.isEditing()) {
                onEdit(conn);
            } else if (this.isCreating()) {
                onCreate(conn);
            }
            super.commit();
        } catch (AdminObjectException aoe) {
            throw aoe;
        } catch (Exception e) {
            MessageFormat fmt = new MessageFormat(getBundle(DBObjectMsg.class.getName()).getString("FAILED_TO_COMMIT"));
            Object[] args = { e.getMessage()};
            throw new AdminObjectException(fmt.format(args));
        }
    }

    /**
     * Method remove.
     * @throws AdminObjectException
     */
    public void remove(OIDConnection conn) throws AdminObjectException {
        super.remove();
    }

    /**
     * Method revert.
     */
    public void revert(OIDConnection conn) {
        super.revert();
    }

    /**
     * Method onCreate.
     * @param conn
     * @throws AdminObjectException
     */
    protected void onCreate(OIDConnection conn) throws AdminObjectException {
    }

    /**
     * Method onEdit.
     * @param conn
     * @throws AdminObjectException
     */
    protected void onEdit(OIDConnection conn) throws AdminObjectException {
    }

    /**
     * Method getOIDConnection.
     * @return OIDConnection
     * @throws AdminObjectException
     */
    protected OIDConnection getOIDConnection() throws AdminObjectException {
        AdminObjectContext admObjCtx = getContext();
        return (OIDConnection) admObjCtx.getContextAttribute("oidConnection");
    }
    
    /**
     * Method getInitializationFlag
     * @return int, or -1 when no flag is set
     * @throws AdminObjectException
     */
    protected int getInitializationFlag() throws AdminObjectException {
        AdminObjectContext admObjCtx = getContext();
        Integer initFlag = (Integer)admObjCtx.getContextAttribute("initializationParameter");
        if (initFlag != null) {
            return initFlag.intValue();
        } else {
            return -1;
        }
    }

}
