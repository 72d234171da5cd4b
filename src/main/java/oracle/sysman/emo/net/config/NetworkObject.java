package oracle.sysman.emo.net.config;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.net.common.WebConfigContext;
import oracle.sysman.emo.net.common.WebIOHandler;

import org.apache.log4j.Category;

/**
 * Base class for Network Objects
 *
 */
public abstract class NetworkObject extends AdminObject 
  implements Validation
{
  private static final Category s_log = Category.getInstance("emo.net");

  private Locale m_locale = null;
  private Vector m_children = new Vector();
  private String m_defaultControllerURL = null;
  private String m_urlPrefix = null;
private boolean m_useDefaultLocation;
  
  private List	m_emptyFields = null;

  /**
   * Intialize the Network Object
   */
  public void initialize()  throws AdminObjectException 
  {
    if( s_log.isDebugEnabled())
      s_log.debug("NetworkObject.initialize IN");
    
    // Editing loads values from the initializer before the superclass initialize runs; creating
    // uses initCreating instead.
    if( isEditing() && !isInitialized())
    {
      if( s_log.isDebugEnabled())
        s_log.debug("NetworkObject.initialize initilize EDITING" );

      getInitializer().initialize(getCurrentAttributes());
      super.initialize();
    }
    else if( isCreating() && !isInitialized())
    {
      if( s_log.isDebugEnabled())
        s_log.debug( "NetworkObject.initialize initilize CREATING" );

      initCreating();
      setInitialized(true);
    }
    
    if( s_log.isDebugEnabled())
      s_log.debug( "NetworkObject.initialize IN");
  }

  protected void initCreating() { /* no op */ }
  
  /**
   * Get the initializer used to initialize the attributes of this object.
   */
  public abstract NetObjectInitializer getInitializer();

  protected WebConfigContext getWebContext()
  {
    return (WebConfigContext) getContext().getContextAttribute("WEB_CONTEXT");
  }

  /**
   * get the locale to use for this object.  In most cases this will be 
   * the default locale
   */
  public Locale getLocale()
  {
    // The locale is resolved once and cached; the context value wins over the JVM default.
    if (m_locale == null)
    {
      // use the locale stored in the context, if any
      m_locale = (Locale) getContext().getContextAttribute("java.util.Locale");
      
      if (m_locale == null)
      {
        // nothing was returned so get the same default
        // that is set in the presentation layer.
        m_locale = Locale.getDefault();
      }
    }
    return m_locale;
  }
  
  /**
   * set the locale for this object.
   */
  public void setLocale(Locale l)
  {
    m_locale = l;
  }
  
  
  /**
   * Commit the state to persistent storage
   */
  public void commit(WebIOHandler ioHandler) throws AdminObjectException
  {
    // Children are marked committed only after the superclass commit returns without throwing.
    super.commit();
    
    Vector objects = getContainees();
    int num = objects.size();
    for (int i = 0; i < num; i++)
    {
      ((ComponentNetworkObject) objects.elementAt(i)).pseudoCommit();
    }

    Attributes attrib = getCurrentAttributes();   
    // Only NetworkObjectAttributes know how to save themselves to the web context config.
    if (attrib instanceof NetworkObjectAttributes)
    {
        ((NetworkObjectAttributes) getCurrentAttributes()).save(getWebContext().getConfig());
    }
  }
  
  /**
   * return the object name 
   */
  public String getObjectName()
  {
    return getName();
  }
  
  public void setObjectName(String name)
  {
    setName(name);
  }
  
  public void validate(Hashtable errors)
  {
  }
  
  /**
   * Set the URL prefix for this network object
   */
  public void setURLPrefix(String urlPrefix)
  {
    m_urlPrefix = urlPrefix;
  }
  
  /**
   * Get the URL prefix for this network object
   */
  public String getURLPrefix()
  {
    return m_urlPrefix;
  }
  
  /**
   * Resolve the given URL against the URL prefix
   * @param The URL to resolve
   * @returns The resolved URL
   */
  public String resolveURLPrefix(String url)
  {
    String str;
    // A null prefix leaves the URL unchanged, e.g. prefix "/em" with "x" gives "/emx", with no
    // separator added.
    if (m_urlPrefix != null)
      str = m_urlPrefix + url;
    else
      str = url;

    return str;
  }
  
  /**
   * Set the default controller URL for this network object
   */
  public void setDefaultControllerURL(String defaultControllerURL)
  {
    m_defaultControllerURL = defaultControllerURL;
  }

  /**
   * Get the default controller URL for this network object
   */
  public String getDefaultControllerURL()
  {
    return m_defaultControllerURL;
  }

  // Methods for managing the object's children

  protected void register(ComponentNetworkObject obj)
  {
    // A Vector allows duplicates, so registering the same child twice would make it appear twice.
    m_children.addElement(obj);
  }
  
  protected void deregister(ComponentNetworkObject obj)
  {
    m_children.removeElement(obj);
  }
  
  protected Vector getContainees()
  {
    return m_children;
  }
  
  
  /**
   * Tells if the string passed in is a valid filename in the system 
   */
  public static boolean isValidFileName(String fileName)
  {
    boolean result = false;
    
    // Null or blank names are rejected; a leading or trailing dot is also rejected, e.g. ".a" or
    // "a.".
    if((fileName != null ) && (fileName.trim().length() > 0))
    {
        if(fileName.startsWith(".") ||fileName.endsWith("."))
        {
            result = false;
         }
        else if(isValidName(fileName))
        {
            result = true;
        }
     }  
    return result;
  }
  
 /**
  * Tells if the string passed in is valid name in the system 
  */
 public static boolean isValidName(String name)
 {
    // An empty string gives false because the loop never runs.
    boolean result = false;
    StringBuffer buffer = new StringBuffer(name);

    for(int i=0; i<buffer.length(); i++)
    {
        int value = (int)buffer.charAt(i);

        result = false;
        // Allowed characters are ASCII digits, upper and lower letters, and '.', '_', '-', ':' and
        // '%'; the first other character stops the scan.
        if((value > 47) && (value < 58))
            result = true;
        if((value > 64) && (value < 91))
            result = true;
        if((value > 96) && (value < 123))
            result = true;
        if(value ==46)
            result = true;
        if(value ==95)
            result = true;
         if(value ==45)
            result = true;
         if(value ==58)
            result = true;
         if(value ==37)
            result = true;

	 if( !result )
	     break;

     }
    return result;
  }
  
 /**
  * Tells if the string passed is a valid number 
  */
 public static boolean isValidNumber(String name)
 {
    // Accepts only ASCII digits 0 to 9, so signs and decimal points fail; an empty string also
    // gives false.
    boolean result = false;
    StringBuffer buffer = new StringBuffer(name);

    for(int i=0; i<buffer.length(); i++)
    {
        int value = (int)buffer.charAt(i);

        result = false;
        if((value > 47) && (value < 58))
            result = true;

         if( !result )
             break;

     }
    return result;   
 }

 /**
  * This method returns a boolean indicating if the service name string passed contains an invalid character.
  * @param value
  * @return boolean
  */
 protected boolean invalidSpecialCharsFound( String value )
 {
	// Null or blank input counts as having no invalid characters.
	if( value==null || value.trim().length()==0 )
		return false;

	boolean found = false;
        char l_chars[] = value.toCharArray();
        // Check for special characters. If anyone occured flag and break
     	for(int i=0;i<l_chars.length;i++) 
     	{	
    		if( l_chars[i] == '@' || l_chars[i] == '&' || l_chars[i] == '.' || l_chars[i] == '(' ||
    			 l_chars[i] == ')' || l_chars[i] == '+' || l_chars[i] == '#' || l_chars[i] == '=' )
    		{
    			found = true;
    			break;
    		}
    	} 
	return found;
 }

 /**
  * This method adds the given field name to the list of empty fields detected on this object's page
  * @param fieldName - Name of the empty field 
  * @throws Nothing.
  */
 public void setEmptyField( String fieldName )
 {
  // The list is created on first use and set back to null by clearEmptyFields.
  if( m_emptyFields == null )
    m_emptyFields = new ArrayList();
    
  m_emptyFields.add(fieldName);
 }


 /**
  * This method checks if the child page had any empty fields or not
  * @param None.
	* @return boolean - Empty fields present on the child page or not.
  * @throws Nothing.
  */
 public boolean hasEmptyFields()
 {
 	if( m_emptyFields!=null && m_emptyFields.size() > 0 )
		return true;
  
	return false;
 }


 /**
  * This method returns the names of empty fields detected on this object's page
  * @param None.
	* @return String[] - names of empty fields on the child page.
  * @throws Nothing.
  */
 public String[] getEmptyFields()
 {
	// Returns null, not an empty array, when no empty fields are recorded.
	String[] strArrObj = null;

 	if( m_emptyFields!=null && m_emptyFields.size() > 0 )
	{ 
		strArrObj = new String[0];

		return (String[])m_emptyFields.toArray( strArrObj );
	}

	// 	return the null
	return strArrObj;
 }

 /**
  * This method clears all the empty fields added for this object's page
  * @param None.
	* @return None.
  * @throws Nothing.
  */
 public void clearEmptyFields()
 {
 	m_emptyFields = null;
 }

 public void updateModifiedState(String pageName)
 {
 	boolean state = checkForModification(pageName);
	
	setModified( state );
 }

 /**
  * The base version always reports unmodified, so updateModifiedState clears the modified flag
  * unless a subclass overrides this.
  */
 protected boolean checkForModification(String pageName)
 {
	return false;
 }
}
