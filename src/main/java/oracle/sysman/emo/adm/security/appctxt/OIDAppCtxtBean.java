package oracle.sysman.emo.adm.security.appctxt;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.naming.NoPermissionException;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

import oracle.ldap.util.LDIFReader;
import oracle.ldap.util.LDIFRecord;
import oracle.security.eus.esm.EUSAppCtxManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.rsc.sec.OIDAppCtxtMsg;
import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * The OIDAppCtxtBean stores the application context in Oracle Identity Directory 
 * and its attributes name and values. All the methods related to the Oracle 
 * Identity Directory Application Context perspective is available with this class.
 */
public class OIDAppCtxtBean {

	/**
	 * The application context name
	 */
	public String _sAppCtxtName="";
	
	/**
	 * The application context domain name
	 */
	public String _sAppCtxtDomainName="";
	
	/**
	 * The Oracle Identity Directory connection bean 
	 */
	public OIDConnection _oidConnection = null;
	
	/**
	 * The status of the application context. The status can be INSERT, DELETE 
	 * or EDIT.
	 */
	public String _sStatus = "";
	
	/**
	 *  LDAP Connection that we are connecting to JNDI
	 */	
	public DirContext _dirCtxt = null;
	
	/**
	 * The realm name
	 */
	public String _sRealmName = "";
	
	/**
	 * The list of Inserted Attributes - List of OIDAppCtxtAttributeBean
	 */
	public List _insertedAttributes = new ArrayList();
	
	/**
	 * The list of deleted Attributes - List of OIDAppCtxtAttributeBean
	 */
	public List _deletedAttributes = new ArrayList();
	
	/**
	 * The list of modified Attributes - List of OIDAppCtxtAttributeBean
	 */
	public List _modifiedAttributes = new ArrayList();
	
	/**
	 * The list of existing Attributes - List of OIDAppCtxtAttributeBean
	 */
	public List _existingAttributes = new ArrayList();
	
	/**	 
	 * The Log4jLogger instance
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance(
			"appctxt.OIDAppCtxtBean");	
	
	/**
	 * The last attribute index value
	 */
	public int _iLastAttributeIndex = 0;
	
	/**
	 * The temporary attribute bean
	 */
	public OIDAppCtxtAttributeBean _clonedAttribute = null;
	
	/** 
	 * The Re source bundle
	 */
	public ResourceBundle _oidAppCtxtBundle  = null;
	
	/** 
	 * The Locale object
	 */
	public Locale _locale  = null;
	
	/**
	 * The error from the last directory read of the attributes, or null
	 */
	private String _sReadError = null;
	
	/**
	 * Constructs a OIDAppCtxtBean.
	 * @param sAppCtxtName application context name
	 * @param sAppCtxtDomainName application context domain name
	 * @param oidConnection Oracle Identity Directory connection
	 * @param locale Locale 
	 * @throws OIDAppCtxtException LDAP Exception
	 */
	public OIDAppCtxtBean(String sAppCtxtName, String sAppCtxtDomainName, 			
			OIDConnection oidConnection, Locale locale) throws OIDAppCtxtException {
				
		_sAppCtxtName = sAppCtxtName;				
		_sAppCtxtDomainName = sAppCtxtDomainName;
		_oidConnection = oidConnection;
		_dirCtxt = (_oidConnection).getDirContext();
		_sRealmName = _oidConnection.getRealm();
		// The bundle is loaded before setExistingAttributes, since attribute beans built there get
		// this bean and its locale.
		_oidAppCtxtBundle = ResourceBundle.getBundle(OIDAppCtxtMsg.class.getName(), locale);
		_locale = locale;
		setExistingAttributes();
	}

	/** 
	 * Sets the application context name.
	 * @param sAppCtxtName application context name
	 */
	public void setAppCtxtName(String sAppCtxtName) {
		_sAppCtxtName = sAppCtxtName;
	}
	
	/** 
	 * Returns the application context name.
	 * @return the application context name.
	 */
	public String getAppCtxtName() {
		return _sAppCtxtName;
	}
	
	/** 
	 * Returns the Oracle Identity Directory connection bean.
	 * @return the oidConnection Oracle Identity Directory connection bean.
	 */
	public OIDConnection getOIDConnection() {
		return _oidConnection;
	}	

	/** 
	 * Sets the application context domain name.
	 * @param sAppCtxtDomainName application context domain name
	 */
	public void setAppCtxtDomainName(String sAppCtxtDomainName) {
		_sAppCtxtDomainName = sAppCtxtDomainName;
	}
	
	/** 
	 * Returns the application domain name.
	 * @return the application context domain name
	 */
	public String getAppCtxtDomainName() {
		return _sAppCtxtDomainName;
	}
	
	/** 
	 * Sets the status . Status can be INSERT,DELETE,EDIT.
	 * @param sStatus Application context status
	 */
	public void setStatus(String sStatus) {
		_sStatus = sStatus;
	}
	
	/** 
	 * Returns the status of the application context.
	 * @return sStatus Application context status
	 */
	public String getStatus() {
		return _sStatus;
	} 
	
	/**
	 * Returns the list of OIDAppCtxtAttributeBean that already exists in the 
	 * application context.
	 * @return the list of OIDAppCtxtAttributeBean that already exists in the application context. 
	 */
	public List getExistingAttributes() {
		return _existingAttributes;		
	}	
	
	/**
	 * Sets the list of OIDAppCtxtAttributeBeans into existing attributes array list
	 * @throws OIDAppCtxtException Generic Application Context exception
	 */
	public void setExistingAttributes() throws OIDAppCtxtException {
		
		_sReadError = null;
		try	{					
								
			EUSAppCtxManager appCtxtManager = new EUSAppCtxManager();
			
			// When either name is null or empty, nothing is read from the directory and the
			// existing list stays unchanged.
			if(_sAppCtxtName!= null && !_sAppCtxtName.equals("") &&_sAppCtxtDomainName != null && !_sAppCtxtDomainName.equals("")) {
				
				String[] attributes = appCtxtManager.getAttributes(_dirCtxt, _sAppCtxtName, _sAppCtxtDomainName, _sRealmName);				
				
				if(attributes != null && attributes.length > 0) {
					
					for(int i=0;i<attributes.length;i++) {
						
						// The index is bumped before use, so indexes start at 1 and stay unique
						// across existing and created attributes of this bean.
						_iLastAttributeIndex++;
						OIDAppCtxtAttributeBean attribute = new OIDAppCtxtAttributeBean(attributes[i], _iLastAttributeIndex, OIDAppCtxtBean.this, _locale);					
						_existingAttributes.add(attribute);
					}
				}
			}
		} catch (NoPermissionException noPermException)	{
			// A missing permission is only logged, so the bean is still built with an empty
			// existing list.
			s_log.error(noPermException);
			_sReadError = noPermException.toString();
		} catch (Exception e) {
			s_log.error(e);
			e.printStackTrace();
			_sReadError = e.toString();
		}
	}
	
	/** 
	 * Returns the list of attributes inserted on this application context.
	 * @return insertedAttributes the list of attributes inserted on this application context.
	 */
	public List getInsertedAttributes() {
		return _insertedAttributes;
	}	
	
	/**
	 * Creates an attribute with the attribute name and adds to inserted attribute list
	 * @param sAttributeName the attribute name
	 * @return the OIDAppCtxtAttributeBean
	 */
	public OIDAppCtxtAttributeBean createAttribute(String sAttributeName) throws OIDAppCtxtException {		
		
		// Shares the counter with setExistingAttributes, so a new attribute never reuses the index
		// of a loaded one.
		_iLastAttributeIndex++;
		OIDAppCtxtAttributeBean attribute = new OIDAppCtxtAttributeBean(sAttributeName, _iLastAttributeIndex, OIDAppCtxtBean.this, _locale);
		_insertedAttributes.add(attribute);
		return attribute;
	}
	
	/** 
	 * Returns the list of deleted attributes 
	 * @return List of OIDAppCtxtAttributeBean
	 */
	public List getDeletedAttributes() {
		return _deletedAttributes;
	}
	
	/**
	 * Cancels the modified attribute . Removes the attribute from modified list of
	 * attributes and adds the cloned attribute		
	 * @param sAttributeName the name of the attribute
	 * @param iAttributeIndex the attribute index
	 * @throws OIDAppCtxtException
	 */
	public void cancelModifyAttribute(String sAttributeName, int iAttributeIndex) throws OIDAppCtxtException {
		
		for(int i=0;i<_insertedAttributes.size();i++) {
			OIDAppCtxtAttributeBean attribute = (OIDAppCtxtAttributeBean) _insertedAttributes.get(i);
			if(attribute.getAttributeIndex() == iAttributeIndex) {
				_insertedAttributes.remove(attribute);
				// Only an edit (modifyAttribute) took a snapshot of this index; a cancelled add has none.
				if(_clonedAttribute != null && _clonedAttribute.getAttributeIndex() == iAttributeIndex) {
					_insertedAttributes.add(i, _clonedAttribute);
				}
				break;
			}
		}
		for(int i=0;i<_modifiedAttributes.size();i++) {
			OIDAppCtxtAttributeBean attribute = (OIDAppCtxtAttributeBean) _modifiedAttributes.get(i);
			if(attribute.getAttributeIndex() == iAttributeIndex) {
				_modifiedAttributes.remove(attribute);
				// The snapshot taken by the last modifyAttribute call replaces the edited
				// attribute, so a cancel only restores the right values when it follows
				// modifyAttribute for the same index.
				_modifiedAttributes.add(_clonedAttribute); 
				break;
			}
		}
	}
	
	/** 
	 * Removes the attribute from the exisitng list and marks the attribute as to be
	 * deleted.
	 * @param sAttributeName Attribute name
	 * @param iAttributeIndex Attribute index
	 * @throws OIDAppCtxtException Generic Application Context exception
	 */
	public void deleteAttribute(String sAttributeName, int iAttributeIndex) throws OIDAppCtxtException {
		
		// A newly inserted attribute is just dropped, since it has not been written to the
		// directory yet.
		for(int i=0;i<_insertedAttributes.size();i++) {
			OIDAppCtxtAttributeBean attribute = (OIDAppCtxtAttributeBean) _insertedAttributes.get(i);
			if(attribute.getAttributeIndex() == iAttributeIndex) {
				_insertedAttributes.remove(attribute);
				break;
			}
		}
		// The index is advanced only at the loop end, and the break after a match ends the loop,
		// so removing the matched element never skips a later one.
		for(int i=0;i<_modifiedAttributes.size();) {
			OIDAppCtxtAttributeBean attribute = (OIDAppCtxtAttributeBean) _modifiedAttributes.get(i);
			if(attribute.getAttributeIndex() == iAttributeIndex) {				
				// An attribute found in the modified list is moved to the deleted list, and all
				// its values are marked for deletion as well.
				_modifiedAttributes.remove(attribute);
				_deletedAttributes.add(attribute);
				
				List attributeValues = attribute.getAttributeValues();				
				if(attributeValues!=null && attributeValues.size() > 0) {
					
					for(int j=0;j<attributeValues.size();j++) {
						
						OIDAppCtxtAttributeValueBean attributeValue = (OIDAppCtxtAttributeValueBean) attributeValues.get(j);
						attribute.deleteAttributeValue(attributeValue.getAttributeValueName(), attributeValue.getAttributeValueIndex());						
					}			
				}
				break;
			}
			i++;
		}
		for(int i=0;i<_existingAttributes.size();) {
			OIDAppCtxtAttributeBean attribute = (OIDAppCtxtAttributeBean) _existingAttributes.get(i);
			if(attribute.getAttributeIndex() == iAttributeIndex) {
				_existingAttributes.remove(attribute);
				_deletedAttributes.add(attribute);				
				
				List attributeValues = attribute.getAttributeValues();				
				if(attributeValues!=null && attributeValues.size() > 0) {
					
					for(int j=0;j<attributeValues.size();j++) {
						
						OIDAppCtxtAttributeValueBean attributeValue = (OIDAppCtxtAttributeValueBean) attributeValues.get(j);
						attribute.deleteAttributeValue(attributeValue.getAttributeValueName(), attributeValue.getAttributeValueIndex());
					}			
				}
				break;
			}
			i++;
		}		
	}
	
	/**
	 * Returns the list of modified attributes array list
	 * @return List of OIDAppCtxtAttributeBean
	 */
	public List getModifiedAttributes() {
		return _modifiedAttributes;
	}
	
	/**
	 * Modifies the attribute with the attribute index. Attribute is cloned.
	 * If the attribute is new one then it is returned as it as
	 * @param sAttributeName the attribute name
	 * @param iAttributeIndex the attribute index
	 * @return the OIDAppCtxtAttributeBean
	 */
	public OIDAppCtxtAttributeBean modifyAttribute(String sAttributeName, int iAttributeIndex) throws OIDAppCtxtException {		
		
		OIDAppCtxtAttributeBean attribute = null;
		for(int i=0;i<_existingAttributes.size();i++) {
			attribute = (OIDAppCtxtAttributeBean) _existingAttributes.get(i);
			if(attribute.getAttributeIndex() == iAttributeIndex) {
				// The clone is kept only for cancelModifyAttribute, and only one is held at a
				// time, so a later modify of any attribute overwrites it.
				_clonedAttribute = attribute.cloneAttributeBean();				
				// An existing attribute is moved to the modified list on its first edit, so it is
				// looked up there, not here, on later edits.
				_existingAttributes.remove(attribute);
				_modifiedAttributes.add(attribute);
				return attribute;					
			}
		}
		for(int i=0;i<_insertedAttributes.size();i++) {
			attribute = (OIDAppCtxtAttributeBean) _insertedAttributes.get(i);
			if(attribute.getAttributeIndex() == iAttributeIndex) {			
				_clonedAttribute = attribute.cloneAttributeBean();
				return attribute;					
			}
		}
		for(int i=0;i<_modifiedAttributes.size();i++) {
			attribute = (OIDAppCtxtAttributeBean) _modifiedAttributes.get(i);
			if(attribute.getAttributeIndex() == iAttributeIndex) {			
				_clonedAttribute = attribute.cloneAttributeBean();
				return attribute;					
			}
		}
		// When no index matches, this returns the last attribute checked rather than null, or null
		// only when all three lists are empty.
		return attribute;
	}
	
	/**
	 * Returns the array list into one single array list
	 * @return List of OIDAppCtxtAttributeBean
	 */
	public List getAttributes() {

		List allAttributes = new ArrayList();
		allAttributes.addAll(getExistingAttributes());
		allAttributes.addAll(getInsertedAttributes());

		List removedAttributes = new ArrayList(getDeletedAttributes());
		if(removedAttributes != null && removedAttributes.size() > 0 && allAttributes != null && allAttributes.size() > 0) {

			List indexesToBeRemoved = new ArrayList();
			for(int i=0;i<allAttributes.size();i++) {

				// Indexes are collected first and removed afterwards through a copy of the list,
				// because removing while looping would shift the positions still being compared.
				OIDAppCtxtAttributeBean attribute = (OIDAppCtxtAttributeBean) allAttributes.get(i);
				for(int k=0;k<removedAttributes.size();k++) {
					OIDAppCtxtAttributeBean removedattribute = (OIDAppCtxtAttributeBean) removedAttributes.get(k);
					if(attribute.equals(removedattribute)) {
						indexesToBeRemoved.add(new Integer(i));
					}
				}
			}

			// The copy keeps the original positions fixed, so each stored index still points at
			// the element that matched even after earlier removals from allAttributes.
			List clonedAllAttributes = new ArrayList(allAttributes);
			for(int i=0;i<indexesToBeRemoved.size();i++) {
				int iIndex = (Integer)indexesToBeRemoved.get(i);
				Object obj = clonedAllAttributes.get(iIndex);
				allAttributes.remove(obj);
			}
		}

		// The list is copied, so this method never changes the bean's own lists and only builds a
		// merged view of them.
		List modifiedAttributes = new ArrayList(getModifiedAttributes());
		if(modifiedAttributes != null && modifiedAttributes.size() > 0 && allAttributes != null && allAttributes.size() > 0) {

			List indexesToBeRemoved = new ArrayList();
			for(int i=0;i<allAttributes.size();i++) {

				OIDAppCtxtAttributeBean attribute = (OIDAppCtxtAttributeBean) allAttributes.get(i);
				for(int k=0;k<modifiedAttributes.size();k++) {
					OIDAppCtxtAttributeBean modifiedAttribute = (OIDAppCtxtAttributeBean) modifiedAttributes.get(k);
					// Modified attributes are taken out here and then added back at the end, so
					// each one appears once and after the existing and inserted entries.
					if(attribute.equals(modifiedAttribute)) {
						indexesToBeRemoved.add(new Integer(i));
					}
				}
			}

			List clonedAllAttributes = new ArrayList(allAttributes);
			for(int i=0;i<indexesToBeRemoved.size();i++) {
				int iIndex = (Integer)indexesToBeRemoved.get(i);
				Object obj = clonedAllAttributes.get(iIndex);
				allAttributes.remove(obj);
			}

			for(int i=0;i<modifiedAttributes.size();i++) {
				allAttributes.add(modifiedAttributes.get(i));
			}
		}
		// This branch only covers the case where the existing and inserted lists were empty, since
		// the block above skips when allAttributes is empty and would otherwise drop the modified
		// attributes.
		if(modifiedAttributes != null && modifiedAttributes.size() > 0 && allAttributes != null && allAttributes.size() == 0) {

			for(int i=0;i<modifiedAttributes.size();i++) {
				allAttributes.add(modifiedAttributes.get(i));
			}
		}
		return allAttributes;
	}

	/**
	 * Commits the application context . Based on the status, the 
	 * application context is either created, edited or deleted. As a part
	 * of it, attributes are also committed.
	 * @return Map error if any
	 */
	public Map commit() {
		
		Map errors = new Hashtable();		
		boolean isCreateSuccesful = true;

		if(_sStatus.equalsIgnoreCase("INSERT")) {
			
			try	{							
				
				EUSAppCtxManager appCtxtManager = new EUSAppCtxManager();
				appCtxtManager.addNamespace(_dirCtxt, _sAppCtxtName, _sAppCtxtDomainName, _sRealmName);			
			} catch(Exception e) {
				
				isCreateSuccesful = false;
				errors.put(_sAppCtxtName, e.toString());
				s_log.error(e);
				e.printStackTrace();
			}

			// Attributes are written only when the namespace was created, since they cannot be
			// added without it.
			if(isCreateSuccesful)		{
				commitAttributes(errors);
			}
			
		} else if(_sStatus.equalsIgnoreCase("DELETE")) {
			
			try	{

				// The namespace is dropped only when every attribute was deleted, so a failed
				// attribute delete leaves the namespace in place and reports the error.
				String sErrorMessage = deleteAttributes();				

				if(sErrorMessage == null) {
															
					EUSAppCtxManager appCtxtManager = new EUSAppCtxManager();
					appCtxtManager.dropNamespace(_dirCtxt, _sAppCtxtName, _sAppCtxtDomainName, _sRealmName);				
				} else {
					
					errors.put(_sAppCtxtName, sErrorMessage);
				}
			} catch(Exception e) {
				
				s_log.error(e);
				e.printStackTrace();
				errors.put(_sAppCtxtName, e.toString());
			}
			
		} else if(_sStatus.equalsIgnoreCase("EDIT")) {			
			
			commitAttributes(errors);			
		}
		return errors;
	}

	/**
	 * Commits the attributes of the application context
	 * @param errors a hashtable to hold any errors
	 */
	public void commitAttributes(Map errors) {
		
		// Deletes run before inserts, so an attribute deleted and then re-created under the same
		// name is removed before the new one is added.
		if(_deletedAttributes != null && _deletedAttributes.size() > 0) {

			for(int i=0;i<_deletedAttributes.size();i++) {

				OIDAppCtxtAttributeBean attribute = (OIDAppCtxtAttributeBean) _deletedAttributes.get(i);
				String sError = attribute.delete();			
				if(sError != null) {
					// Errors are keyed by the attribute's string form, so two failing attributes
					// that print the same overwrite each other's message.
					errors.put(attribute.toString(), sError);
				}
			}
		}
		if(_insertedAttributes != null && _insertedAttributes.size() > 0) {

			for(int i=0;i<_insertedAttributes.size();i++) {

				OIDAppCtxtAttributeBean attribute = (OIDAppCtxtAttributeBean) _insertedAttributes.get(i);
				String sError = attribute.insert();
				if(sError != null) {
					errors.put(attribute.toString(), sError);
				}
			}
		}
		if(_modifiedAttributes != null && _modifiedAttributes.size() > 0) {

			for(int i=0;i<_modifiedAttributes.size();i++) {

				OIDAppCtxtAttributeBean attribute = (OIDAppCtxtAttributeBean) _modifiedAttributes.get(i);
				String sError = attribute.modify();
				if(sError != null) {
					errors.put(attribute.toString(), sError);
				}
			}
		}
	}

	/**
	 * Validates the attribute name. Attribute names should be unique.
	 * @param sAttributeName the attribute name to be validated
	 * @return true or false depending on the validation success.
	 */	
	public boolean validateAttributeName(String sAttributeName) {

		List attributes = getAttributes();
		int iCountWithSimilarNames = 0;
		boolean bValidationSuccess = true;

		if(attributes!=null && attributes.size() > 0) {
			
			for(int i=0;i<attributes.size();i++) {				
				
				OIDAppCtxtAttributeBean attributeBean = (OIDAppCtxtAttributeBean) attributes.get(i);
				if(attributeBean.getAttributeName().equalsIgnoreCase(sAttributeName)) {
					iCountWithSimilarNames++;					
				}
			}
		}
		
		// The count includes the name being checked once it is already in the list, so only a
		// second match makes validation fail; the comparison ignores case.
		if(iCountWithSimilarNames > 1) {
			bValidationSuccess = false;
		}		
		return bValidationSuccess;
	}
	
	/**
	 * Deletes the attributes
	 * @return the error message
	 */
	public String deleteAttributes() throws OIDAppCtxtException {
		
		String sErrorMessage = null;
		// The list is reloaded from the directory, so deletion covers what is stored there and not
		// pending edits held in this bean.
		_existingAttributes = new ArrayList();
		setExistingAttributes();
		if(_sReadError != null) {
			return _sReadError;
		}
		
		if(_existingAttributes!=null && _existingAttributes.size() > 0) {					
			
			for(int i=0;i<_existingAttributes.size();i++) {
				
				OIDAppCtxtAttributeBean attribute = (OIDAppCtxtAttributeBean) _existingAttributes.get(i);
				String sError = attribute.delete();				
				if(sError != null) {
					if(sErrorMessage != null)	{
						// Messages are joined with no separator between entries, so several
						// failures run together in one string.
						sErrorMessage = sErrorMessage + attribute.toString() + " : " + sError;					
					} else {
						sErrorMessage = attribute.toString() + " : " + sError;
					}
				}
			}
		}
		return sErrorMessage;
	}
	
	/** 
	 * Returns a String representation of OIDAppCtxtBean.
	 * @return a String representation of OIDAppCtxtBean.
	 */
	public String toString() {
		return _sAppCtxtName  + " - " + _sAppCtxtDomainName;		
	}
	
	/** 
	 * Commits the changes from LDIF
	 * @param ldifReader the LDIF reader
	 * @return Hashtable the errors hashtable if any
	 */
	public Hashtable commitChangesFromLDIF(LDIFReader ldifReader) {

		Hashtable errors = new Hashtable();   
		
		try {
			
			int iChangeType;
			ModificationItem[] modificationItems;
			LDIFRecord ldifRecord = new LDIFRecord();
			
			// The record starts non-null only to enter the loop; it ends when nextRecord returns
			// null.
			while(ldifRecord != null) {

				ldifRecord = ldifReader.nextRecord();

				if(ldifRecord != null) {
					iChangeType = ldifRecord.getChangeType();
					// The items are reset for each record so a delete or add never reuses the
					// previous record's modifications.
					modificationItems = null;
					
					// change types: 1 = add, 3 = modify, 2 = delete
					switch(iChangeType) {

					case 1:
						_dirCtxt.createSubcontext(ldifRecord.getDN(), ldifRecord.getJNDIAttributes());
						break;

					case 3:

						modificationItems = ldifRecord.getJNDIModificationItems();
						_dirCtxt.modifyAttributes(ldifRecord.getDN(), modificationItems);
						break;

					case 2:
						_dirCtxt.destroySubcontext(ldifRecord.getDN());
						break;
					}
				}
			}
		}
		catch(Exception e) {
			s_log.error(e);
			// Only one error entry is ever stored, under a fixed localized key.
			errors.put(_oidAppCtxtBundle.getString("OID_APP_CTXT_LDIF_UPDATE_TXT"), e.toString());
		}

		return errors;
	}
}
