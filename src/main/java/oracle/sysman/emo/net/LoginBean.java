package oracle.sysman.emo.net;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.sysman.db.net.NetLinkFactory;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.net.common.WebConfigContext;
import oracle.sysman.emo.net.common.WebIOHandler;

import org.apache.log4j.Category;

/**
 * <P>Parent bean used for the different Net Configuration Admin login processes.  It is responsible for
 * providing common functionality for all of the extensions. It also provides
 * several helper functions that form the page flow.</P>
 *
 */
public abstract class LoginBean
{
    private static final Category s_log = Category.getInstance ("eml.net");
    /** the username for the login */
    private String m_userName = null;
    private String m_userNameLabel = null;

    /** the password for the login */
    private String m_password = null;

    /** the URL prefix for PreSRC */
    private String m_urlPrefix = null;

      /** the session object from the bean */
    protected HttpSession m_session;


    protected CacheManager m_cacheManager;
    /** the default controller for the object */
    private String m_defaultControllerURL = null;

    /** the locale for the login */
    protected Locale m_locale = Locale.getDefault();

    /** the type of object being managed */
    private String m_contextType = null;

    /** the current object being managed */
    private String m_contextValue = null;

    public LoginBean() {
    }

    /**
     * Attempt to login using the credentials provided on the page.
     *
     * @param  context     (IN) The context for the login.
     * @param  errors      (IN) The hashtable of errors that may have occured.
     * @param  ioHandler   (IN) The source of output for the login.
     */
    public abstract boolean login(WebConfigContext context, Hashtable errors, WebIOHandler ioHandler);

    /**
     * Get the header for the login page.
     *
     * @return  The header for the login page.
     */
     public abstract String getHeader();

    /**
     * Get the current object being managed
     *
     * @return  The current object being managed.
     */
    public String getContextValue(){
        return(m_contextValue);
    }


    /**
     * Set the session
     *
     * @param  session  (IN) The session.
     */
    public void setSession(HttpSession session){
        m_session = session;

    }

    public HttpSession getSession(){
        return m_session;
    }

    public void setCacheManager(CacheManager cacheManager){
        m_cacheManager = cacheManager;
    }

    public CacheManager getCacheManager(){
        return m_cacheManager;
    }

    public void setContextValue(String value){
        m_contextValue=value;

    }
    /**
     * Get the type of object being managed
     *
     * @return  The type of object being managed.
     */
    public String getContextType(){
        return(m_contextType);
    }

    /**
     * Set the type of object being managed.
     *
     * @param  value  (IN) The type of object being managed.
     */
    public void setContextType(String value){
        m_contextType = value;
    }

    /**
     * Get the username
     *
     * @return  The username.
     */
    public String getUserName(){
        return(m_userName);
    }


    public String getUserNameLabel(){
     // The label is cached on first use, so it keeps the locale set at that time.
     if(m_userNameLabel==null){
      ResourceBundle    rb         = ResourceBundle.getBundle(NetMsg.class.getName(), m_locale);
      m_userNameLabel = rb.getString(getUserNameLabelID());
     }
     return(m_userNameLabel);
    }

    /**
     * Subclasses override this to change both the username label and the error key used in
     * validate.
     */
    protected String getUserNameLabelID(){
     return "NET_LOGIN_USERNAME";
    }

    /**
     * Set the username
     *
     * @param  userName  (IN) The username.
     */
    public void setUserName(String userName){
        m_userName = userName;
    }
 /**
  * The real password is never returned to the page; a non-empty password shows as six asterisks
  * and an empty or null one as an empty string.
  */
 public String getSecretPassword(){
     if(m_password==null || m_password.equals("")) return "";
     else
     return("******");
 }
public void setSecretPassword(String password){
     // A posted value equal to the mask means the field was left unchanged, so the stored password
     // is kept; null is ignored too.
     if(password==null || password.equals("******")) return;
     setPassword(password);
 }

    /**
     * Get the password
     *
     * @return  The password.
     */
    public String getPassword(){
        return(m_password);
    }

    /**
     * Set the password
     *
     * @param  password  (IN) The password.
     */
    public void setPassword(String password){
        m_password = password;
    }

    /**
     * Ensures that the provided credentials have data entered.
     *
     * @param  errors (IN) The hashtable of errors that have occured.
     */
    public void validate(Hashtable errors)
    {

        ResourceBundle    rb         = ResourceBundle.getBundle(NetMsg.class.getName(), m_locale);

        // Empty and null are both treated as missing; a value of only spaces passes.
        if ((m_userName == null) || (m_userName.equals("")))
        {
            errors.put(getUserNameLabelID(), rb.getString("NO_NET_LOGIN_USERNAME"));
        }

        // Both checks always run, so a form missing both fields yields two errors in one pass.
        if ((m_password == null) || (m_password.equals("")))
        {
            errors.put("NET_LOGIN_PSWD", rb.getString("NO_NET_LOGIN_PSWD"));
        }

    }

    /**
     * Set the URL prefix for PreSRC.
     *
     * @param  urlPrefix  (IN) The URL prefix for PreSRC.
     */
    public void setURLPrefix(String urlPrefix){
        m_urlPrefix = urlPrefix;
    }

    /**
     * Get the URL prefix for PreSRC.
     *
     * @return  The URL prefix for PreSRC.
     */
    public String getURLPrefix(){
        return(m_urlPrefix);
    }

    /**
     * Resolve the URL prefix for PreSRC.
     *
     * @param   url  (IN) The original url.
     * @return  The resolved URL.
     */
    public String resolveURLPrefix(String url){
        // if the prefix has not been set, return the existing url
        if (m_urlPrefix != null) return(m_urlPrefix + url);

        return(url);
    }

    /**
     * Set the default controller for the object.
     *
     * @param  defaultControllerURL  (IN) The url of the default controller.
     */
    public void setDefaultControllerURL(String defaultControllerURL){
        m_defaultControllerURL = defaultControllerURL;
    }

    /**
     * Get the default controller for the object.
     *
     * @return  The default controller for the object.
     */
    public String getDefaultControllerURL(){
        return(m_defaultControllerURL);
    }

    /**
     * Sets the locale for the login
     *
     * @param  l  (IN) the locale for the login
     */
     public void setLocale(Locale l)
     {
        m_locale = l;
     }

    /**
     * Gets the locale for the login
     *
     * @return  the locale for the login
     */
     protected Locale getLocale()
     {
        return(m_locale);
     }

    /**
     * Get the title
     *
     * @return  The title.
     */
    public String getTitle(){
        String[] args = {getHeader()};
        // The TITLE pattern is filled with the header as argument {0}, using the login locale.
        return(MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName(), m_locale).getString("TITLE"), args));
    }


    /**
     * Get the navigation path.
     *
     * @param   pageInfo       (IN) The page information used to build the navigator path.
     * @return  The navigation path used to traverse from the root screen to the input screen.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo){
        pageInfo.getServletRequest().getSession();
        pageInfo.getServletRequest();
        Vector vect = new Vector ();

        // Links are added in this order, which sets their order in the navigation path.
        NetLinkFactory.addTargetLinks (pageInfo, vect);
        NetLinkFactory.addHostLink    (pageInfo, vect);
        NetLinkFactory.addNetAdminLink    (pageInfo, vect);

        Link[] myLinks = new Link[vect.size ()];
        vect.copyInto (myLinks);

        return (myLinks);
    }

}
