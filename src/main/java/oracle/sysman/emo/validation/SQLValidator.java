/*
 * Prepares database connections for validations on one target. Construction, and each validate
 * call that takes a context, reads the target name and type, the database credential reference and
 * the CREATE_NEW_CONN flag from the ValidationContext. It then opens or looks up a target
 * connection and fetches the repository connection, which subclasses reach through the getters. A
 * private connection is built from the credentials only when the flag is YES and credentials
 * exist; otherwise the connection already held for the target is reused.
 */
package oracle.sysman.emo.validation;

import java.sql.SQLException;
import java.util.Locale;

import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * A base class that encapsulates the behavior of Database Connection related Validations of Job.
 *
 */

public class SQLValidator extends RemoteValidator{

    private static final Log4jLogger s_log = Log4jLogger.getInstance(SQLValidator.class);

    private EMCredentialReference m_dbCreds;
    private EMConnection m_targetConn;
    private EMConnection m_resposConn;
    private boolean m_createNewConn;
    /**
     * True only while m_targetConn was created here from credentials; only such a connection is
     * closed when it is replaced.
     */
    private boolean m_ownsTargetConn;

    /**
     * Denotes whether the target connection is to be created internally.Default is <code>false</code>, which means
     * that an existing target connection is obtained based on the Target Name/Target Type & Credentials <code>EMCredentialReference</code>.
     *
     */
    protected boolean m_privateConn;

    /**
     * Constructs SQLValidator with given <code>ValidationContext</code>.
     *
     * @param context ValidationContext to be passed to this class
     */

    public SQLValidator(ValidationContext context){
        super(context);
        initialize();
    }

    private void initialize(){
        ValidationContext context = getContext();
        m_dbCreds = (EMCredentialReference)context.get(IConstants.DB_CRED_REF);
        // An absent key gives false, since equalsIgnoreCase(null) is false; "yes" and "Yes" both
        // give true.
        m_createNewConn = "YES".equalsIgnoreCase((String)context.get(ValidationConstants.CREATE_NEW_CONN));
        // Both are needed, so YES without credentials falls back to the looked-up connection, and
        // validate() then rejects that pairing.
        m_privateConn = m_dbCreds != null && m_createNewConn;
        setCredsAndConnections(context);

    }

    protected void initialize(ValidationContext context){
      setContext(context);
      // The superclass refreshes target name and type first, because the private initialize
      // reconnects with them.
      super.initialize(context);
      initialize();

    }

    private void setCredsAndConnections(ValidationContext context){
        try{

            // An exception here skips setReposConnection, leaving the old repository connection in
            // place; it is only logged at debug level.
            setTargetConnection(getTargetName(),getTargetType(),m_dbCreds);
            setReposConnection();
        }catch (Exception ve){
          s_log.debug("Error gtting the target connection : ", ve);
        }
    }
    @Override
    public ValidationResult validate() throws ValidationException {

        // The only check made here; with credentials present or the flag not YES, null is
        // returned.
        if(m_createNewConn && m_dbCreds == null){
            throw new ValidationException("Cannot Create new Target Conn Creds missing.");
            }
        
        
        return null;

    }

    @Override
    public ValidationResult validate(ValidationContext context)
        throws ValidationException{
        // Rereads all settings from the new context and reconnects before checking.
        initialize(context);
        return validate();
    }

    @Override
    public ValidationResult validate(ValidationContext context, Locale l)
      throws ValidationException{

      setLocale(l);
      initialize(context);
      return validate();
    }

    @Override
    public ValidationResult validate(Locale locale)
      throws ValidationException{
      // Keeps the current context and connections; only the locale changes.
      setLocale(locale);
      return validate();
    }


    public EMCredentialReference getDbCreds(){
        return m_dbCreds;
    }
    private void setTargetConnection(String targetName,String targetType, EMCredentialReference dbCredRef) throws Exception {
    EMConnection dbConn = null;
    // Create a New Connection
    if(m_privateConn){
        // dbCredRef is non-null here because m_privateConn requires it.
        EMCredential dbCred = dbCredRef.getCredential();
        DBConnectionFactory conFact =
            (DBConnectionFactory)DBConnectionFactory.getSharedFactory();
        dbConn =
                (EMConnection)conFact.createConnection(targetName, targetType, dbCred);
    }else {
      // Looks up the connection the current security context holds for this target; a null lookup
      // leaves dbConn null.
      EMSecurityContext secContext =
          EMSecurityContext.getSecurityContext();
      
      DBMetaConnection metaconn =
              (DBMetaConnection)secContext.getTargetConnection(targetName,
                                                               targetType);
      if (metaconn != null) {
          dbConn = (EMConnection)metaconn.getDBConnection();
      }
    }

    // Closes the old connection only if this object created it and it is not reused; for example,
    // a private call followed by a shared one closes the private connection, while shared ones are
    // never closed here.
    if(m_ownsTargetConn && m_targetConn != null && m_targetConn != dbConn){
        try{
            m_targetConn.close();
        }catch (SQLException ex){
            s_log.debug("Error closing the target connection : ", ex);
        }
    }
    m_targetConn = dbConn;
    // Ownership follows the mode that produced the new connection.
    m_ownsTargetConn = m_privateConn;
    }
    public EMConnection getTargetConnection(){
        return m_targetConn;
    }
  private void setReposConnection(){
    try{
        // A SQLException leaves the previous value, null on the first call.
        m_resposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
    }catch (SQLException ex){
      s_log.debug("Exception getting Repository Connection : ", ex);
    }
  }
    public String getDbVersion(){

        TargetProperty[] props = null;

        EMConnection conn = null;
        String version = null;

        try{
            conn     = m_resposConn;
            ManageableEntity target = new ManageableEntity(getTargetType(), getTargetName());
            EntityManager  manager = EntityManager.instance();
            props    = manager.getProperties(conn, target);

            // Returns the first property named DBVersion ignoring case, so a property dbversion=X
            // yields X; any exception, including a null array or connection, is logged and null
            // returned.
            for (int j = 0; j < props.length; j++){

                if (props[j].getName().equalsIgnoreCase("DBVersion")){
                    version = props[j].getValue();
                    return version;
                }

            }
        }catch(Exception emce) {
            s_log.debug("Leaving method: getDbVersion", emce);
        }

        return version;

    }
    public EMConnection getReposConnection(){
        return m_resposConn;
    }

}
