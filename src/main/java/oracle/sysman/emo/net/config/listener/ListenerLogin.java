/*
 * Backs a listener password page by holding the entered password, masking it for redisplay,
 * checking that it is non-empty, and verifying it against the listener through ListenerManager.
 * Text comes from the ListenerMsg, NetMsg and SDKUIMsg bundles in m_locale. The header and page
 * description are cached on first use, so a later setLocale does not change them. login returns
 * null on success, or a table with a "mainText" message on failure.
 */
package oracle.sysman.emo.net.config.listener;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.lsnr.ListenerMsg;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.net.common.WebConfigContext;
import oracle.sysman.emo.net.common.WebIOHandler;
import oracle.sysman.emo.net.manager.ListenerManager;

import org.apache.log4j.Category;

public class ListenerLogin implements Validation
{
	
	private static final Category s_log = Category.getInstance(
		"emo.net");

	private String m_header = null;
	private String m_listenerName;
	private String m_pageDesc = null;
	private String m_password = null;
	private String m_urlPrefix = null;
	private String m_defaultControllerURL = null;
	/**
	 * Stays the JVM default until setLocale is called.
	 */
	private Locale m_locale = Locale.getDefault();
	
  	public ListenerLogin(String listenerName)
	{
		m_listenerName = listenerName;
  	}

	public String getListenerName()
	{
		return m_listenerName;
	}
	
	/**
	 * Returns six asterisks whenever a non-empty password is stored, so the real value is never
	 * sent back to the page.
	 */
	public String getSecretPassword()
	{
		return ((m_password != null) && !(m_password.equals("")) ) ? "******" : "";
	}
	
	public void setSecretPassword(String password)
	{
		// Posting the mask back leaves the stored password alone: setSecretPassword("******")
		// keeps the old one, while setSecretPassword("") stores an empty password that validate
		// then reports.
		if(password != null && !password.equals("******"))
			setPassword(password);
	}
	
	public String getPassword()
	{
		return m_password;
	}
	
	public void setPassword(String password)
	{
		m_password = password;
	}

	/**
	 * Adds at most one entry, keyed "NET_LOGIN_PSWD", and leaves existing entries in the table
	 * untouched.
	 */
	public void validate(Hashtable errors)
	{
		ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(), m_locale);

		if(m_password == null || m_password.equals(""))
		{
			errors.put("NET_LOGIN_PSWD", rb.getString("NO_NET_LOGIN_PSWD"));
		}
	}
   
  public String getPageDescription()
  {
	// Built once with the locale in effect at the first call; the listener name fills the {0} slot
	// of LSNR_PSWD_HDR.
	if(m_pageDesc == null)
	{
		ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(), getLocale());
		String[]  args = new String[] { m_listenerName } ;
		m_pageDesc = MessageFormat.format(rb.getString("LSNR_PSWD_HDR"),args);
	}
	return m_pageDesc;
  }

	public void setURLPrefix(String urlPrefix)
	{
		m_urlPrefix = urlPrefix;
	}
	
	public String getURLPrefix()
	{
		return m_urlPrefix;
	}
	
	/**
	 * The prefix is joined with no separator: a prefix of "/em" and the url "page" give "/empage".
	 */
	public String resolveURLPrefix(String url)
	{
		if(null != m_urlPrefix)
			return m_urlPrefix + url;
		
		return url;
	}
	

	/**
     * This method sets the URL of the default controller.
     *
     * @param defaultControllerURL
     */
    public void setDefaultControllerURL(String defaultControllerURL)
    {
        m_defaultControllerURL = defaultControllerURL;
    }

    /**
     * This method gets the URL of the default controller.
     *
     * @return controller URL
     */
	public String getDefaultControllerURL()
	{
		return m_defaultControllerURL;
	}

	public void setLocale(Locale l)
	{
		m_locale = l;
	}

	protected Locale getLocale()
	{
		return m_locale;
	}

	public String getTitle() 
	{ 
		// Calling getHeader here also fills its cache; the header becomes argument {0} of the
		// TITLE pattern.
		String[]  args = new String[] { getHeader() } ;
		// This bundle is loaded with m_locale.
		return MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName(), m_locale).getString("TITLE"),args);
	}
	
		
	public Hashtable login(WebConfigContext context, WebIOHandler ioHandler, Listeners listeners) 
	{
		boolean retVal = false;
		Hashtable errors = null; 
		
		try 
		{
			ListenerManager lsnManager = new ListenerManager( context, ioHandler );
			
			lsnManager.setListeners( listeners );
			lsnManager.setPlainPassword(getPassword());
			
			// Only the false branch creates the error table, so a valid password leaves errors
			// null.
			if(lsnManager.isPasswordValid(m_listenerName))
			{
				// So login succeeded
			}
			else
			{
				ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(),getLocale());
				errors = new Hashtable();
				errors.put("mainText", rb.getString("INCORRECT_PASSWORD") );
			}
		}
		catch(Exception e) 
		{
			errors = new Hashtable();
			// Falls back to toString() so the entry still has text when the exception carries no
			// message.
			errors.put("mainText", (e.getMessage() != null) ? e.getMessage() : e.toString());
		} 
		
		return errors;
	}

	public String getHeader()
	{
		if(m_header == null)
		{
			ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(), getLocale());
			m_header = rb.getString("LISTENER_CREDENTIAL_TITLE");
		}
		
		return m_header;
	}
}
