package oracle.sysman.emo.adm.security.appctxt;

import java.util.Locale;

import javax.naming.directory.DirContext;

import oracle.security.eus.esm.EUSAppCtxManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.util.logging.Log4jLogger;

public class OIDAppCtxtAttributeValueUsersBean 
{
	
	public String _sAttributeValueUserDisplayName  	= "";
	public String _sAttributeValueUserDN           	= "";
	public String _sAttributeValueName              = "";
    
	public String _sAttributeName             		= "";
	public String _sAppCtxtName           	  		= "";
	public String _sAppCtxtDomainName     	  		= "";
	public OIDConnection  _oidConnection          	= null;
	/**
	 * A user bean counts as new until marked "EXISTING"; insert and delete use this status to
	 * decide whether any directory call is made.
	 */
	public String _sStatus              	  		= "INSERT";
	public DirContext _dirCtxt            	  		= null;
	public String _sRealmName             	  		= "";
	

	
	
	public int _iAttributeValueUserIndex          = 0;
    
    
    
    public OIDAppCtxtAttributeValueBean _attributeValue = null;
    
    public Locale _locale 							 	   =  null;
    
    /* Log variable */
    private static final Log4jLogger s_log = Log4jLogger.getInstance("appctxt.OIDAppCtxtAttributeValueUsersBean");
   
    
    public OIDAppCtxtAttributeValueUsersBean(String sAttributeValueUserDisplayName, 
    										 String sAttributeValueUserDN,
    										 OIDAppCtxtAttributeValueBean attributeValue,
    										 Locale locale
    		                                ) throws OIDAppCtxtException
    
    {
    	_sAttributeValueUserDisplayName = sAttributeValueUserDisplayName;
    	_sAttributeValueUserDN          = sAttributeValueUserDN;
    	_attributeValue      			= attributeValue;
    	
    	// Names and connection are copied from the owning value at construction and refreshed
    	// again in insert and delete, so later renames of the value are picked up.
    	_sAttributeValueName       = _attributeValue.getAttributeValueName();
    	_sAttributeName            = _attributeValue.getAttributeBean().getAttributeName();
    	_sAppCtxtName              = _attributeValue.getAttributeBean().getAppCtxt().getAppCtxtName();
    	_sAppCtxtDomainName        = _attributeValue.getAttributeBean().getAppCtxt().getAppCtxtDomainName();
    	_oidConnection             = _attributeValue.getAttributeBean().getAppCtxt().getOIDConnection();
    	_dirCtxt                   = _oidConnection.getDirContext();
    	_sRealmName                = _oidConnection.getRealm();
    	
    	_locale                    = locale; 
    	
    }
    
    /** Sets the attribute value user display name
	 * 
	 * @param sAttributeValueUserDisplayName user display name is set for new user
	 */
	public void setAttributeValueUserDisplayName(String sAttributeValueUserDisplayName)
	{
		_sAttributeValueUserDisplayName = sAttributeValueUserDisplayName;
	}
	
	/** Gets the Attribute Value user display name
	 * 
	 * @return attribute value user display name
	 */
	public String getAttributeValueUserDisplayName()
	{
		return _sAttributeValueUserDisplayName;
	}
	
	
	
	/** Sets the attribute value user dn
	 * 
	 * @param sAttributeValueUserDN attribute value user dn is set
	 */
	public void setAttributeValueUserDN(String sAttributeValueUserDN)
	{
		_sAttributeValueUserDN = sAttributeValueUserDN;
	}
	
	/** Gets the Attribute Value user DN
	 * 
	 * @return sAttributeValueUserDN attribute value user dn
	 */
	public String getAttributeValueUserDN()
	{
		return _sAttributeValueUserDN;
	}
	
	
	/** Gets the Attribute Value user Index
	 * 
	 * @return _iAttributeValueUserIndex attribute value user index
	 */
	public int getAttributeValueUserIndex()
	{
		return _iAttributeValueUserIndex;
	}
	
	/** Gets the status of attribute user, e.g. INSERT or EXISTING
	 * @return status value
	 */
	public String getStatus()
	{
		return _sStatus;
	}
	
	/** Sets the status of attribute user, e.g. INSERT or EXISTING
	 * @param sStatus status of atttribute value is sets
	 */
	public void setStatus(String sStatus)
	{
		_sStatus = sStatus;
	}
	
	
	public String insert()
   	{   		
   		boolean isInserSuccesful = true;
   		String		sErrorMessage  = null;
   		
   		try
   		{   
   			
   			// Re-reading here makes the directory call use the value's current name rather than
   			// the one captured at construction.
   			_sAttributeValueName       = _attributeValue.getAttributeValueName();
   	    	_sAttributeName            = _attributeValue.getAttributeBean().getAttributeName();
   	    	_sAppCtxtName              = _attributeValue.getAttributeBean().getAppCtxt().getAppCtxtName();
   	    	_sAppCtxtDomainName        = _attributeValue.getAttributeBean().getAppCtxt().getAppCtxtDomainName();
   	    	_oidConnection             = _attributeValue.getAttributeBean().getAppCtxt().getOIDConnection();
   	    	_dirCtxt                   = _oidConnection.getDirContext();
   	    	_sRealmName                = _oidConnection.getRealm();
   	    	
   			
   			
   			// Users loaded from the directory are skipped, so committing an unchanged list adds
   			// nothing and a status other than "EXISTING" always triggers an add.
   			if (!(this.getStatus().equals("EXISTING")))  // Fresh Record. So add
   			{   		
    				/*  Create EUSAppCtxManager object and 
    				 *  add the user to the attribute value             */                
    				EUSAppCtxManager appCtxtMgr = new EUSAppCtxManager();
    				String[] users = new String[1];
    				users[0] = _sAttributeValueUserDN;
    				appCtxtMgr.addUsers(_dirCtxt, users,
    				                    _sAttributeValueName,
    				                    _sAttributeName,
						                _sAppCtxtName,
						                _sAppCtxtDomainName,_sRealmName);   				
   			}
   			
   		}
   		catch (Exception e)
   		{
   			// This flag is set but never read; the returned message alone signals failure.
   			isInserSuccesful = false;
   			sErrorMessage  =  e.toString();   			
   		}   		
   		
   		return sErrorMessage;
   	}
   	
   	
   	public String delete()
   	{   		
   		String		sErrorMessage  = null;
   		
   		try
   		{   
   			_sAttributeValueName       = _attributeValue.getAttributeValueName();
   	    	_sAttributeName            = _attributeValue.getAttributeBean().getAttributeName();
   	    	_sAppCtxtName              = _attributeValue.getAttributeBean().getAppCtxt().getAppCtxtName();
   	    	_sAppCtxtDomainName        = _attributeValue.getAttributeBean().getAppCtxt().getAppCtxtDomainName();
   	    	_oidConnection             = _attributeValue.getAttributeBean().getAppCtxt().getOIDConnection();
   	    	_dirCtxt                   = _oidConnection.getDirContext();
   	    	_sRealmName                = _oidConnection.getRealm();
   			
   			
   			// Only stored users are dropped; a user never committed needs no directory call.
   			if (this.getStatus().equals("EXISTING"))  // Stored record. So drop
   			{   		
   				/*  Create EUSAppCtxManager object and 
   				 *  drop the user from the attribute value          */                
   				EUSAppCtxManager appCtxtMgr = new EUSAppCtxManager();
   				String[] users = new String[1];
   				users[0] = _sAttributeValueUserDN;
   				appCtxtMgr.dropUsers(_dirCtxt, users,
   			                         _sAttributeValueName,
   			                         _sAttributeName,
					                 _sAppCtxtName,
					                 _sAppCtxtDomainName,_sRealmName);   				
   			}
			
   			
   		}
   		catch (Exception e)
   		{   			
   			sErrorMessage  =  e.toString();   			
   		}   		
   		
   		return sErrorMessage;
   	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() 
	{
	    return _sAttributeValueUserDisplayName;
	}
	
	/* (non-Javadoc)
     * @see java.lang.Object#hashCode()
	 */
    @Override
    public int hashCode()
    {
 	   int iHash = 0;
 	   String sDN = this.getAttributeValueUserDN();
 	   if (sDN != null)
 	   {
 		   String sNoSpaces = sDN.replaceAll(" ","");
 		   for (int i = 0; i < sNoSpaces.length(); i++)
 		   {
 			   iHash = 31 * iHash + Character.toLowerCase(Character.toUpperCase(sNoSpaces.charAt(i)));
 		   }
 	   }
 	   return iHash;
    }
	
	/* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
	 */
    @Override
    public boolean equals(Object attributeValueUser)
    {
 	   boolean isEquals = false;
 	   if (attributeValueUser instanceof OIDAppCtxtAttributeValueUsersBean)
 	   {
 		   OIDAppCtxtAttributeValueUsersBean oidAttributeValue = (OIDAppCtxtAttributeValueUsersBean)attributeValueUser;
 		   // DNs match after removing all spaces and ignoring case, so "cn=A, o=B" equals
 		   // "CN=a,o=b"; a null DN on either side throws NullPointerException. hashCode follows
 		   // the same rule.
 		   if ((oidAttributeValue.getAttributeValueUserDN().replaceAll(" ","")).equalsIgnoreCase(this.getAttributeValueUserDN().replaceAll(" ","")))
 		   {
 			   return true;
 		   }
 	   }
 	   
 	   return isEquals;	   
    }

}
