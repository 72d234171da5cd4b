package oracle.sysman.emo.net;

import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.net.config.Config;
import oracle.sysman.db.rsc.net.srvc.ServiceMsg;
import oracle.sysman.emo.net.common.WebConfigContext;
import oracle.sysman.emo.net.common.WebIOHandler;
import oracle.sysman.emo.net.util.CachedLDAPDataStore;
import oracle.sysman.emo.net.util.ServiceNameFeatureInterface;

import org.apache.log4j.Category;

/**
 * Bean used to handle the LDAP login process.
 *
 */
public class LDAPLogin extends LoginBean
{
    private static final Category s_log = Category.getInstance ("eml.net");
    /** the header text */
    private String    m_header = null;
    private String m_userNameLabel=null;
    /**
     * Attempt to login to the LDAP directory using the credentials provided on the page.
     *
     * @param  context     (IN) The context for the login.
     * @param  errors      (IN) The hashtable of errors that may have occured.
     * @param  ioHandler   (IN) The source of output for the login.
     */
    @Override
    public boolean login(WebConfigContext context, Hashtable errors, WebIOHandler ioHandler)
    {

        // initialize the return value
        boolean retVal = false;

        // validate the input
        validate(errors);

        // make sure we have good data
        if (!errors.isEmpty())
        {
            // Validation errors stop the login before any directory call, so the caller sees only
            // the missing-field messages and the method returns false.
            return(retVal);
        }

        String[] creds      = {getUserName(), getPassword()};
        
        Config           netConfig  = context.getConfig();
        String orclHome= context.getOracleHome();


        // check the LDAP credentials
        try
        {
           // When the context has no service name feature, no check is made and the login is
           // treated as successful.
           ServiceNameFeatureInterface serviceNameFeatureInterfaceObj = context.getServiceNameFeatureInterface();
           if(serviceNameFeatureInterfaceObj !=null)
               serviceNameFeatureInterfaceObj.checkLDAPLogin(creds, m_session,m_cacheManager,  netConfig,orclHome);
            retVal = true;
        }
        catch (Exception e)
        {
            
            // A failed check drops the cached LDAP connection for this session, so a later attempt
            // does not reuse a store opened with the rejected credentials.
            CachedLDAPDataStore cachedDS = (CachedLDAPDataStore)m_cacheManager.getCachedObject(m_session,"LDAP_CONN");
            if(cachedDS != null  && cachedDS.getCachedLDAPDataStore() != null)
            {
                cachedDS.cacheRemoved(null);
                cachedDS.setCachedLDAPDataStore(null);
            }
            ResourceBundle    rb         = ResourceBundle.getBundle(ServiceMsg.class.getName(), getLocale());
            // Any exception is reported as incorrect credentials under the page-level "mainText"
            // key; the exception itself is not logged.
            errors.put("mainText", rb.getString("INCORRECT_LDAP_CREDS"));

        }

        // return the result
        return (retVal);

    }
    /**
     * Get the header for the login page.
     *
     * @return  The header for the login page.
     */
    @Override
    public String getHeader(){
        // The header is resolved once with the locale current at first call; a later setLocale
        // does not change it.
        if (m_header == null){
            ResourceBundle    rb         = ResourceBundle.getBundle(ServiceMsg.class.getName(), getLocale());
            m_header = rb.getString("LDAP_LOGIN_TITLE");
        }
        return(m_header);
    }

    @Override
    protected String getUserNameLabelID(){
        // Both the label lookup and the key of the missing-username error use this ID, so the
        // error attaches to the field labelled for directory users.
        return "OID_USER";

    }

}
