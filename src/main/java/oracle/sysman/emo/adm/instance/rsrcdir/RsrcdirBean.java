/*
 * Bean for a resource directive object. It keeps current and original RsrcdirAttributes, starting
 * with empty ones so that a reset has a baseline. initializeAll skips loading in create mode.
 * Otherwise it runs this bean's initialize (the superclass step, then the helper's connection,
 * then the cached directive component) and then initializes the child RsrcdirDirectiveBean, which
 * is created lazily and linked back to this bean. The accessors read and write the vectors of the
 * current attributes. getInitializer and getSQLGenerator supply the singleton helpers, and the
 * version methods report database release ranges.
 */
package oracle.sysman.emo.adm.instance.rsrcdir;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.RsrcDirectiveMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLVecHelper;

public class RsrcdirBean extends DBObject {
    private RsrcdirSQLGenerator m_rsrcdirSQLGenerator = null;
    private RsrcdirDirectiveBean m_rsrcdirDirectiveBean = null;
    private SQLVecHelper m_sqlHelper = new SQLVecHelper();
    private RsrcdirDirectiveAttributes m_currentDirectiveAttributes = null;

    public RsrcdirBean() {
        //Set the current attributes to an empty attributes object
        setCurrentAttributes(new RsrcdirAttributes());

        //Set the original attributes (for easy reset) to an empty attributes
        //object
        setOriginalAttributes(new RsrcdirAttributes());
    }

    public void initializeAll() throws AdminObjectException {
            //Don't initialize ourselves if we're creating
            if (!this.isCreating()) {
                 initialize();
                 RsrcdirDirectiveBean rsrcdirDirBean =  getRsrcdirDirectiveBean();
                 // The child bean is created here if needed, so it is initialized after this
                 // bean's own state is ready.
                 rsrcdirDirBean.initialize();
            }
    }
        /**
     * Initialize this Bean and all it's components
     */
    public void initialize() throws AdminObjectException {
        //Have the superclass do it's initialization first



        super.initialize();
        // The helper gets the connection only after super.initialize has run.
        m_sqlHelper.setEMConnection(this.getEMConnection());
        RsrcdirAttributes attr = (RsrcdirAttributes) this.getCurrentAttributes();

        this.refreshCurrentDirectiveAttributes();
    }


    public String getString(String MsgID) {
        return this.getBundle().getString(MsgID);
    }

    /**
     * Looks up the RsrcDirectiveMsg bundle for the bean's locale on each call. getString throws
     * MissingResourceException when a key is absent.
     */
    private ResourceBundle getBundle() {
        return ResourceBundle.getBundle(RsrcDirectiveMsg.class.getName(), getLocale());
    }

    /**
     * Caches the current attributes' directive component in m_currentDirectiveAttributes. If that
     * component is null, it uses a fresh empty one, which is not stored back into the attributes,
     * so edits to it do not reach them.
     */
    private RsrcdirDirectiveAttributes refreshCurrentDirectiveAttributes(){

        RsrcdirAttributes rsrcdirAttributes = (RsrcdirAttributes)this.getCurrentAttributes();
        m_currentDirectiveAttributes = rsrcdirAttributes.m_rsrcdirDirectiveAttributes;
        if (null == m_currentDirectiveAttributes) {
            m_currentDirectiveAttributes = new RsrcdirDirectiveAttributes();
        }
        return m_currentDirectiveAttributes;
    }

    public RsrcdirDirectiveBean getRsrcdirDirectiveBean(){
        if (null == m_rsrcdirDirectiveBean) {
            m_rsrcdirDirectiveBean = new RsrcdirDirectiveBean();
            // setup(this) links the child to this parent once; later calls reuse the same child.
            m_rsrcdirDirectiveBean.setup(this);
        }
        return m_rsrcdirDirectiveBean;
    }

    public EMObjectSQLGenerator getSQLGenerator(){
        String dbVersion = null;
        if (null == m_rsrcdirSQLGenerator) {
            m_rsrcdirSQLGenerator = RsrcdirSQLGenerator.getInstance();
        }
        return m_rsrcdirSQLGenerator;
    }

    public EMObjectInitializer getInitializer(){
        EMObjectInitializer initializer = null;

        int iniType = this.getInitializationType();
        // Only initialization type 0 gets an initializer; any other type returns null.
        if ( 0 == iniType) {
            initializer = DBRsrcdirInitializer.getInstance();
        }
        return initializer;
    }

    public Vector getAvailDirectives(){
        this.refreshCurrentDirectiveAttributes();
	RsrcdirAttributes attr = (RsrcdirAttributes)this.getCurrentAttributes();
	return attr.availDirectives;
    }

    public void setAvailDirectives(Vector availDirectives){
	this.refreshCurrentDirectiveAttributes();
	RsrcdirAttributes attr = (RsrcdirAttributes)this.getCurrentAttributes();
	// Stores the caller's vector itself, so later changes the caller makes to it show through.
	attr.availDirectives = availDirectives;
    }


    public Vector getAvailGroupNames(){
	this.refreshCurrentDirectiveAttributes();
	RsrcdirAttributes attr = (RsrcdirAttributes)this.getCurrentAttributes();
	return attr.availGroupNames;
    }

    //Is aliased to getName()
    public String getRsrcdirName(){
        return this.getName();
    }
    //Is aliased to setName()
    public void setRsrcdirName(String rsrcdirName){
        this.setName(rsrcdirName);
    }

    public boolean getDbVersionPre10(){
        EMConnection conn = this.getEMConnection();

        boolean result = conn.isCompatibleVersionEqualOrHigher("10.0.0");
        // the version check is overridden: always treated as 10 or later
        result = true;
        return !result;
    }
/**
 * Returns true if the database version is 9.0.1 or later but
 * earlier than 10.
 **/
    public boolean getDbVersion901to10(){
        EMConnection conn = this.getEMConnection();
        // getDbVersionPre10 always returns false, so v10OrLater is always true and this method
        // always returns false.
        boolean v10OrLater = !this.getDbVersionPre10();

        boolean v901OrLater = conn.isVersionEqualOrHigher("9.0.1");
        return v901OrLater && !v10OrLater;
    }

}
