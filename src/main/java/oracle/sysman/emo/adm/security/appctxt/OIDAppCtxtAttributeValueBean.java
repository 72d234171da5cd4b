package oracle.sysman.emo.adm.security.appctxt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.naming.NoPermissionException;
import javax.naming.directory.DirContext;

import oracle.security.eus.esm.EUSAppCtxManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.util.logging.Log4jLogger;

/*
 * Holds the details of one attribute value of an application context
 * together with the users assigned to that value.
 */
public class OIDAppCtxtAttributeValueBean 
{
	public String _sAttributeValueName	         =	""; 
	public String _sStatus          		     =  "";
	
	
	String _sAttributeName             	         =	"";
	String _sAppCtxtName           	 	         =	"";
	String _sAppCtxtDomainName     		         =	"";
	String _sRealmName             		         =	"";
	DirContext _dirCtxt            	         	 =	null;
	OIDConnection  _oidConnection     	  		 =  null;
	
	
	
	/* List of users to be inserted */
	public List _insertedAttributeValueUsers     = new ArrayList();
	
	/* User to be deleted */
	public List _deletedAttributeValueUsers     = new ArrayList();
	
	/* Holds existing users */
	public List _existingAttributeValueUsers  	= new ArrayList();
	
	/* Log variable */
    private static final Log4jLogger s_log = Log4jLogger.getInstance("appctxt.OIDAppCtxtAttributeValueBean");
   
    public int _iAttributeValueIndex              = 0;
    
    public int _iLastAttributeValueUserIndex      = 0;
    
    public OIDAppCtxtAttributeBean _attributeBean = null;
    
    
    public Locale _locale 						  = null;
    
    /* Constructor. Constructs an attribute value from its name
     * and the owning attribute, and loads its existing users
     * @param sAttributeValueName attribute value name
     * @param iAttributeValueIndex value of attribute value index
     * @param attributeBean owning attribute object
     * @param locale locale
     * @exception OIDAppCtxtException if constructing attribute value fails
     * */
    public OIDAppCtxtAttributeValueBean(String sAttributeValueName, int iAttributeValueIndex, 
    		                            OIDAppCtxtAttributeBean attributeBean, Locale locale) throws OIDAppCtxtException
    
    {
    	_sAttributeValueName = sAttributeValueName;
    	_iAttributeValueIndex = iAttributeValueIndex;
    	_attributeBean = attributeBean;
    	/* Also construct context application name, context domain name, realm name and ditcontext */
    	_sAttributeName   = _attributeBean.getAttributeName();
        
        _sAppCtxtName				  = _attributeBean.getAppCtxt().getAppCtxtName();       
        
        _sAppCtxtDomainName           = _attributeBean.getAppCtxt().getAppCtxtDomainName();
        
        _sRealmName                   = _attributeBean.getAppCtxt().getOIDConnection().getRealm();
        _dirCtxt                      = _attributeBean.getAppCtxt().getOIDConnection().getDirContext();
        _oidConnection                = _attributeBean.getAppCtxt().getOIDConnection();
        
        _locale 					  = locale;
        
        // The locale is assigned first so every user bean built here receives it.
        this.setExistingAttributeValueUsers();
    	
    	
    }
    
    /** Sets the attribute value name
	 * 
	 * @param sAttributeValueName value name is set for new value
	 */
	public void setAttributeValueName(String sAttributeValueName)
	{
		_sAttributeValueName = sAttributeValueName;
	}
	
	/** Sets the status of attribute value
	 * @param sStatus status is an string
	 */
	public void setStatus(String sStatus)
	{
		_sStatus = sStatus;
	}
	
	/** Gets the status of attribute value
	 * @return status value
	 */
	public String getStatus()
	{
		return _sStatus;
	}
	
	public OIDAppCtxtAttributeBean getAttributeBean()
	{
		return _attributeBean;
	}
    
    /** Returns the Attribute Value name
	 * 
	 * @return attribute value name
	 */
	public String getAttributeValueName()
	{
		return _sAttributeValueName;
	}
	
	public int getAttributeValueIndex()
	{
		return _iAttributeValueIndex;
	}
	
	public void setAttributeValueIndex(int iAttributeValueIndex)
	{
		_iAttributeValueIndex = iAttributeValueIndex;
	}
	
	
	/** Returns existing attribute value users list
	 * 
	 * @return _existingAttributeValueUsers
	 */
	public List getExistingAttributeValueUsers()
	{
		return _existingAttributeValueUsers;
	}
	
	/** Returns the owning Attribute object
	 * 
	 * @return attribute object
	 */
	public OIDAppCtxtAttributeBean getOIDAppCtxtAttributeBean()
	{
		return _attributeBean;
	}
	
	
	
	
	
	
	/* Loads the list of existing users */
    public void setExistingAttributeValueUsers() throws OIDAppCtxtException
    {
        try
        {
        	
        	_sAttributeName               = _attributeBean.getAttributeName();   
            _sAppCtxtName                 = _attributeBean.getAppCtxt().getAppCtxtName();      
            _sAppCtxtDomainName           = _attributeBean.getAppCtxt().getAppCtxtDomainName();   
            _sRealmName                   = _attributeBean.getAppCtxt().getOIDConnection().getRealm();
            _dirCtxt                      = _attributeBean.getAppCtxt().getOIDConnection().getDirContext();
            _oidConnection                = _attributeBean.getAppCtxt().getOIDConnection();
            
            EUSAppCtxManager appCtxtManager = new EUSAppCtxManager();
            // The directory is queried only when value, attribute, context and domain names are
            // all non-empty; otherwise the existing list stays as it was.
            if (_sAttributeValueName != null && !(_sAttributeValueName.equals("")) &&
                    _sAttributeName != null && !(_sAttributeName.equals("")) && 
                    _sAppCtxtName != null && !(_sAppCtxtName.equals("")) &&
                    _sAppCtxtDomainName != null && !(_sAppCtxtDomainName.equals("")))
            {   	
                /*  Get all users with specified attribute value from context */                
                String[] attributeValueUsers = appCtxtManager.getUsers(_dirCtxt,_sAttributeValueName, 
                		                                               _sAttributeName,_sAppCtxtName, 
                												       _sAppCtxtDomainName, _sRealmName);
		        if (attributeValueUsers != null && attributeValueUsers.length > 0)
		        {
			       for(int i = 0; i < attributeValueUsers.length; i++)
			       {
			    	  _iLastAttributeValueUserIndex++;
			    	  String sUserDN = attributeValueUsers[i];
			    	  // The display name is the text between the first "=" and the first ",", so
			    	  // "cn=jdoe,cn=users" gives "jdoe"; a DN with no comma makes indexOf return
			    	  // -1 and substring throws, which the catch below swallows, leaving the list
			    	  // only partly loaded.
			    	  String sUserDisplayName = attributeValueUsers[i].substring(sUserDN.indexOf("=") +1, sUserDN.indexOf(","));
			    	  OIDAppCtxtAttributeValueUsersBean attributeValueUser = new OIDAppCtxtAttributeValueUsersBean(sUserDisplayName,sUserDN,this, _locale);
			    	  attributeValueUser.setStatus("EXISTING");
			    	  
			    	  _existingAttributeValueUsers.add(attributeValueUser);
			       }			       
		       }
            }
        }        
        catch(NoPermissionException noPermException)
        {       
        	s_log.error(noPermException);
        }
        catch(Exception e)
        {
        	// Any other failure is logged at debug level and printed; the constructor still
        	// completes normally.
        	s_log.debug(" _sAttributeValueName " + _sAttributeValueName + e);
        	e.printStackTrace();
        }
       
    }
    
    
    /** Returns the inserted users list
	 * 
	 * @return _insertedAttributeValueUsers
	 */
	public List getInsertedAttributeValueUsers()
	{
		return _insertedAttributeValueUsers;
	}
	
	
	/** Creates the user
	 * 
	 * @param sAttributeValueUserDisplayName user display name is of string type
	 * @param sAttributeValuesUserDN user DN is of string type
	 * @return created user object, or null if the user already exists
	 * @exception OIDAppCtxtException if creating user fails
	 */
	public OIDAppCtxtAttributeValueUsersBean createAttributeValueUser(String sAttributeValueUserDisplayName,String sAttributeValuesUserDN) throws OIDAppCtxtException
	{
		
		_sAttributeName               = _attributeBean.getAttributeName();   
        _sAppCtxtName                 = _attributeBean.getAppCtxt().getAppCtxtName();      
        _sAppCtxtDomainName           = _attributeBean.getAppCtxt().getAppCtxtDomainName();
        _sRealmName                   = _attributeBean.getAppCtxt().getOIDConnection().getRealm();
        _dirCtxt                      = _attributeBean.getAppCtxt().getOIDConnection().getDirContext();
        _oidConnection                = _attributeBean.getAppCtxt().getOIDConnection();
		
		
		List attributeValueUsers = this.getAttributeValueUsers();		
		// The counter advances even when the user turns out to be a duplicate and null is
		// returned.
		_iLastAttributeValueUserIndex++;	
		
		OIDAppCtxtAttributeValueUsersBean attributeValueUser = null;	
					
		/* Check if new user already exists */
		int iDuplicateCount = 0;		
		// Duplicates are judged by the user bean's equals, which compares DNs ignoring spaces and
		// case, against existing plus inserted users minus deleted ones.
		OIDAppCtxtAttributeValueUsersBean dummyAttributeValueUser = new OIDAppCtxtAttributeValueUsersBean(sAttributeValueUserDisplayName,sAttributeValuesUserDN,this, _locale);
		for(int i=0;i < attributeValueUsers.size();i++)
		{
			attributeValueUser = (OIDAppCtxtAttributeValueUsersBean)attributeValueUsers.get(i);
			if (dummyAttributeValueUser.equals(attributeValueUser))
				iDuplicateCount++;
		}
	
		// A new user goes only to the inserted list; nothing is written to the directory until
		// commitAttributeValueUsers runs.
		if (iDuplicateCount == 0)
		{
			/** Add to inserted users */
			_insertedAttributeValueUsers.add(dummyAttributeValueUser);
			attributeValueUser = dummyAttributeValueUser;
		}
		else
		{
			attributeValueUser = null;	
		}		
	
		return attributeValueUser;
	}
	
	
	
	/** Get deleted attribute value users
	 * 
	 * @return _deletedAttributeValueUsers
	 */
	public List getDeletedAttributeValueUsers()
	{
		return _deletedAttributeValueUsers;
	}
	
	
	
	/** Deletes of attribute value users
	 * 
	 * @param sAttributeValueUserDisplayName attribute value user display name is of string type
	 * @param sAttributeValueUserDN attribute value user DN is of string type
	 */
	public void deleteAttributeValueUsers(String sAttributeValueUserDisplayName,String sAttributeValueUserDN) throws OIDAppCtxtException
	{
		
		_sAttributeName               = _attributeBean.getAttributeName();   
        _sAppCtxtName                 = _attributeBean.getAppCtxt().getAppCtxtName();      
        _sAppCtxtDomainName           = _attributeBean.getAppCtxt().getAppCtxtDomainName();   
        _sRealmName                   = _attributeBean.getAppCtxt().getOIDConnection().getRealm();
        _dirCtxt                      = _attributeBean.getAppCtxt().getOIDConnection().getDirContext();
        _oidConnection                = _attributeBean.getAppCtxt().getOIDConnection();
		 		
				
		/* Check if user to be deleted was inserted in same run. If inserted, remove from 
		 * inserted list
		 */
		for(int i=0; i < _insertedAttributeValueUsers.size(); i++)
		{
			/* User to be deleted match with newly inserted users */
			OIDAppCtxtAttributeValueUsersBean attributeValueUser = (OIDAppCtxtAttributeValueUsersBean)_insertedAttributeValueUsers.get(i);
			OIDAppCtxtAttributeValueUsersBean dummyAttributeValueUser = new OIDAppCtxtAttributeValueUsersBean(sAttributeValueUserDisplayName,sAttributeValueUserDN,this, _locale);
			if (attributeValueUser.equals(dummyAttributeValueUser))
			{
			   _insertedAttributeValueUsers.remove(attributeValueUser);
			   break; // there will be only one 
			}
		}
				
				
		/* Move user from existing to deleted list */
		for(int i=0; i < _existingAttributeValueUsers.size(); i++)
        {
        	OIDAppCtxtAttributeValueUsersBean attributeValueUser = (OIDAppCtxtAttributeValueUsersBean)_existingAttributeValueUsers.get(i);
        	OIDAppCtxtAttributeValueUsersBean dummyAttributeValueUser = new OIDAppCtxtAttributeValueUsersBean(sAttributeValueUserDisplayName,sAttributeValueUserDN,this, _locale);
        	if (attributeValueUser.equals(dummyAttributeValueUser))
        	{
        		_existingAttributeValueUsers.remove(attributeValueUser);
        		_deletedAttributeValueUsers.add(attributeValueUser);
        		break; // there will be only one
        	}
        }
	}
	
	
	
	/** Returns attribute value users list without the deleted users
	 * 
	 * @return attribute value users list
	 */
	public List getAttributeValueUsers()
	{
		List allAttributeValueUsers = new ArrayList();
		allAttributeValueUsers.addAll(this.getExistingAttributeValueUsers());
		allAttributeValueUsers.addAll(this.getInsertedAttributeValueUsers());
		
		// Every position matching any deleted user is collected first, then the objects at those
		// positions are removed, so the index list is built from a copy that does not shift.
		List removedAttributeValueUsers = new ArrayList(this.getDeletedAttributeValueUsers()); 
		if (removedAttributeValueUsers != null &&
		    removedAttributeValueUsers.size() > 0 &&
		    allAttributeValueUsers != null  &&
		    allAttributeValueUsers.size() > 0)
		{			
			List indexesToBeRemoved = new ArrayList();
			for(int i=0;i <allAttributeValueUsers.size();i++)
			{
				OIDAppCtxtAttributeValueUsersBean attributeValueUser = (OIDAppCtxtAttributeValueUsersBean)allAttributeValueUsers.get(i);				
				for(int k=0; k < removedAttributeValueUsers.size();k++)
				{
					OIDAppCtxtAttributeValueUsersBean removedAttributeValueUser = (OIDAppCtxtAttributeValueUsersBean)removedAttributeValueUsers.get(k);	
					if (attributeValueUser.equals(removedAttributeValueUser))
					{
						indexesToBeRemoved.add(new Integer(i));
					}
				}
			
			}		
			
			List clonedAllAttributes = new ArrayList(allAttributeValueUsers);
			for(int i = 0; i < indexesToBeRemoved.size();i++)
			{
				Object obj = null;
				int iIndex = ((Integer)indexesToBeRemoved.get(i)).intValue();
				obj = clonedAllAttributes.get(iIndex);
			    // remove(Object) deletes the first equal element, which by DN comparison may be a
			    // different but equal instance than the one at iIndex; the net count removed still
			    // equals the matches found.
			    allAttributeValueUsers.remove(obj);
			}
		}
		
		return allAttributeValueUsers;
	}
	
	
	
	public String insert()
   	{   		
   		boolean isInserSuccesful = true;
   		String		sErrorMessage  = null;
   		
   		try
   		{   
   			_sAttributeName               = _attributeBean.getAttributeName();   
            _sAppCtxtName                 = _attributeBean.getAppCtxt().getAppCtxtName();      
            _sAppCtxtDomainName           = _attributeBean.getAppCtxt().getAppCtxtDomainName();   
            _sRealmName                   = _attributeBean.getAppCtxt().getOIDConnection().getRealm();
            _dirCtxt                      = _attributeBean.getAppCtxt().getOIDConnection().getDirContext();
            _oidConnection                = _attributeBean.getAppCtxt().getOIDConnection();
   			
   			if( _sAttributeValueName != null && !(_sAttributeValueName.equals("")) &&
   				_sAttributeName != null && !(_sAttributeName.equals("")) &&
   				_sAppCtxtName != null && !(_sAppCtxtName.equals("")) &&
   				_sAppCtxtDomainName != null && !(_sAppCtxtDomainName.equals(""))
   			  )
   			{   			
   				/*  Create EUSAppCtxManager object and 
   				 *  add the attribute value to the context          */                
   				EUSAppCtxManager appCtxtMgr = new EUSAppCtxManager();	   				
   				// The value is created in the directory first; users are committed only if this
   				// succeeded, so a failed creation leaves pending users untouched.
   				appCtxtMgr.addAttributeValue(_dirCtxt,null,
   							                 _sAttributeValueName,
   							                 _sAttributeName,
   							                 _sAppCtxtName,
   							                 _sAppCtxtDomainName,_sRealmName);
   			}
   			else
   			{
   				// Missing names count as failure, but sErrorMessage stays null, so the caller sees
   				// no error text for this case.
   				isInserSuccesful = false;
   			}
   		}
   		catch (Exception e)
   		{
   			isInserSuccesful = false;
   			sErrorMessage  =  e.toString();
   			s_log.error(e);
   		}   		
   		
   		if (isInserSuccesful)
   		{
   			// A commit error replaces any earlier message; at this point there can be none, since
   			// this branch runs only on success.
   			String sCommitAtrributeValueUsersErrorMsg = commitAttributeValueUsers();
   			if (sCommitAtrributeValueUsersErrorMsg != null)
   				sErrorMessage = sCommitAtrributeValueUsersErrorMsg;
   		}
   		
   		return sErrorMessage;
   	}
   	
   	
   	public String delete()
   	{   		
   		String		sErrorMessage  = null;
   		
   		try
   		{   
   			_sAttributeName               = _attributeBean.getAttributeName();   
            _sAppCtxtName                 = _attributeBean.getAppCtxt().getAppCtxtName();      
            _sAppCtxtDomainName           = _attributeBean.getAppCtxt().getAppCtxtDomainName();   
            _sRealmName                   = _attributeBean.getAppCtxt().getOIDConnection().getRealm();
            _dirCtxt                      = _attributeBean.getAppCtxt().getOIDConnection().getDirContext();
            _oidConnection                = _attributeBean.getAppCtxt().getOIDConnection();
   			
   			if( _sAttributeValueName != null && !(_sAttributeValueName.equals("")) &&
   				_sAttributeName != null && !(_sAttributeName.equals("")) &&
   				_sAppCtxtName != null && !(_sAppCtxtName.equals("")) &&
   				_sAppCtxtDomainName != null && !(_sAppCtxtDomainName.equals(""))
   			  )
   			{   			   					
   				// All stored users are dropped before the value itself; if any user drop reports
   				// an error the value is kept.
   				sErrorMessage  = deleteAttributeValueUsers();
   				if (sErrorMessage == null)
   				{
   					EUSAppCtxManager appCtxtMgr = new EUSAppCtxManager();	   				
	   				appCtxtMgr.dropAttributeValue(_dirCtxt,_sAttributeValueName,
					 	                          _sAttributeName,
					                              _sAppCtxtName,
					                              _sAppCtxtDomainName,_sRealmName);
   				}
   				
   			}
   			
   		}
   		catch (Exception e)
   		{   			
   			// Unlike insert, exceptions here are returned as text but not logged.
   			sErrorMessage  =  e.toString();   			
   		}   		
   		
   		return sErrorMessage;
   	}
   	
   	public String modify()
   	{   				
   		return commitAttributeValueUsers();   		
   	}
	
   	
   	/**
	 * Delete all the users of specified attribute value.
	 * Reloads the existing users before deleting them.
	 */
	public String deleteAttributeValueUsers() throws OIDAppCtxtException
	{
		String sErrorMessage = null;		
		
		// Get users of specified attribute.		
		_existingAttributeValueUsers = new ArrayList();
		setExistingAttributeValueUsers();
		
		if (_existingAttributeValueUsers != null && _existingAttributeValueUsers.size() > 0)
		{
			/* Iterate though all users from context */
			for(int i = 0; i < _existingAttributeValueUsers.size(); i++)
			{
				OIDAppCtxtAttributeValueUsersBean attributeValueUser = (OIDAppCtxtAttributeValueUsersBean)_existingAttributeValueUsers.get(i);                    
				String sError = attributeValueUser.delete();
				// Errors are concatenated with no separator between entries; successes add nothing.
				if (sErrorMessage != null && sError != null)
				{
					sErrorMessage =  sErrorMessage + attributeValueUser.toString() + " : " + sError;
				}
				else
				{
					if (sError != null)
						sErrorMessage = attributeValueUser.toString() + " : "  + sError;
				}
			}
		}
		
		return sErrorMessage;
	}
   	
   	
   	
   	public String commitAttributeValueUsers()
   	{   		
   		String sErrorMessage = null;
   		
   		// delete 
   		if (_deletedAttributeValueUsers != null && _deletedAttributeValueUsers.size() > 0)
		{
			/* Iterate though all users from context */
			for(int i = 0; i < _deletedAttributeValueUsers.size(); i++)
			{
				OIDAppCtxtAttributeValueUsersBean attributeValueUser = (OIDAppCtxtAttributeValueUsersBean)_deletedAttributeValueUsers.get(i);                    
				String sError = attributeValueUser.delete();
				if (sErrorMessage != null && sError != null)
				{
					sErrorMessage =  sErrorMessage + attributeValueUser.toString() + " : " + sError;
				}
				else
				{
					if (sError != null)
						sErrorMessage = attributeValueUser.toString() + " : "  + sError;
				}			  
			}
		}
   		   		
   		// Insert
   		if (_insertedAttributeValueUsers != null && _insertedAttributeValueUsers.size() > 0)
		{
			/* Iterate though all users from context */
			for(int i = 0; i < _insertedAttributeValueUsers.size(); i++)
			{
				OIDAppCtxtAttributeValueUsersBean attributeValueUser = (OIDAppCtxtAttributeValueUsersBean)_insertedAttributeValueUsers.get(i);                    
				String sError = attributeValueUser.insert();
				if (sErrorMessage != null && sError != null)
				{
					sErrorMessage =  sErrorMessage + attributeValueUser.toString() + " : " + sError;
				}
				else
				{
					if (sError != null)
						sErrorMessage = attributeValueUser.toString() + " : "  + sError;
				}					  
			}
		}
		
		return sErrorMessage;
   	}
   	
   	 
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() 
	{
		
		_sAttributeName               = _attributeBean.getAttributeName();   
        _sAppCtxtName                 = _attributeBean.getAppCtxt().getAppCtxtName();      
        _sAppCtxtDomainName           = _attributeBean.getAppCtxt().getAppCtxtDomainName();   
        _sRealmName                   = _attributeBean.getAppCtxt().getOIDConnection().getRealm();
        _dirCtxt                      = _attributeBean.getAppCtxt().getOIDConnection().getDirContext();
        _oidConnection                = _attributeBean.getAppCtxt().getOIDConnection();
		
	    return _sAttributeValueName;
	}
	
	
	public OIDAppCtxtAttributeValueBean cloneAttributeValueBean() throws OIDAppCtxtException
	{
		// The copy is built with this locale and reloads existing users from the directory in
		// its constructor, then discards them.
		OIDAppCtxtAttributeValueBean clonedAttributeValueBean = new OIDAppCtxtAttributeValueBean(
				                      this.getAttributeValueName(),
				                      this.getAttributeValueIndex(),
									  this.getOIDAppCtxtAttributeBean(), this._locale);			
		
		clonedAttributeValueBean._insertedAttributeValueUsers = new ArrayList(this._insertedAttributeValueUsers);		
		clonedAttributeValueBean._existingAttributeValueUsers  = new ArrayList();		
		// Existing users are moved into the copy's inserted list, so committing the copy adds them
		// again; their status stays "EXISTING", which makes their insert a no-op.
		clonedAttributeValueBean._insertedAttributeValueUsers.addAll(this._existingAttributeValueUsers);	
		
		return clonedAttributeValueBean;		
	}
	
	/* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
	*/
   @Override
   public boolean equals(Object attributeValue)
   {
	   boolean isEquals = false;
	   if (attributeValue instanceof OIDAppCtxtAttributeValueBean)
	   {
		   OIDAppCtxtAttributeValueBean oidAttributeValue = (OIDAppCtxtAttributeValueBean)attributeValue;
		   // Identity is the index alone; the value name is not compared, and hashCode is not
		   // overridden, so hash-based collections do not follow this equality.
		   if (oidAttributeValue.getAttributeValueIndex() == this.getAttributeValueIndex())
		   {
			   return true;
		   }
	   }
	   
	   return isEquals;	   
   }

}
