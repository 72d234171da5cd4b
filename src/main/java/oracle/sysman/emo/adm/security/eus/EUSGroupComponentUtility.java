/*
 * Reads and updates the role assignments that a directory holds for one group, within the realm of
 * the given OIDConnection. The constructor caches the connection's directory context and realm.
 * Each public method branches on the sub-component type code, works only for the codes its switch
 * lists, and otherwise returns an empty list or null. Role data travels as rows of three strings:
 * role name, domain name and grant mechanism. getSubComponentPropertiesFromRow turns such a row
 * into the index-keyed map that sub-component objects are built from, and commit pushes removals
 * and then additions through each sub-component's own remove and add methods.
 */
package oracle.sysman.emo.adm.security.eus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.naming.NoPermissionException;
import javax.naming.directory.DirContext;

import oracle.security.eus.esm.EUSDomainManager;
import oracle.security.eus.esm.EUSRoleManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.util.logging.Log4jLogger;

public class EUSGroupComponentUtility {
	
	/**
	 * Set once from the connection in the constructor and shared by every directory lookup below.
	 */
	DirContext _dirContext = null;
	OIDConnection _oidConnection = null;
	EUSSubComponentType _subCompType = null;
	String _sRealmName = null;
	String _sGroupName = null;
	EUSComponentType _componentType = null;
	EUSComponent _eusComponent = null;
	
	private static final Log4jLogger s_log = Log4jLogger.getInstance(
      "eus.EUSGroupComponentUtility");
	 
	 /**
	  * oidConnection must not be null, because its context and realm are read here once and are
	  * not refreshed later.
	  */
	 public EUSGroupComponentUtility(EUSSubComponentType subCompType,
	                                 OIDConnection oidConnection,
	                                 String sGroupName,
	                                 EUSComponentType componentType,
	                                 EUSComponent eusComponent){
	  _oidConnection = oidConnection;
	  _subCompType = subCompType;
	  _dirContext = _oidConnection.getDirContext();
	  _sRealmName = _oidConnection.getRealm();
	  _sGroupName = sGroupName;
	  _componentType = componentType;
	  _eusComponent = eusComponent;
	 }
	 
	
	 public Map getAdditionalSubComponentsSearchProperties()
			                  throws EntDBSecEUSException{
		 return null;
	 }
	 
	 public List getAdditionalSubComponentsData(Map searchProperties)
	                        throws EntDBSecEUSException{
		int iSubComponentType = _subCompType.getType();
		List groupData = new ArrayList(); 
		
	  	switch (iSubComponentType){
	   		case 102:
	    		getAdditionalRoles(groupData);
	    		break;
		}
		
		return groupData;
		
	 }
	 
	 
	 public List getData() throws EntDBSecEUSException{
	  int iSubComponentType = _subCompType.getType();
	  List groupData = new ArrayList(); 
	  // Code 101 goes to getGroups and code 102 to getRoles; any other code returns an empty list.
	  switch (iSubComponentType){
	   case 101:
	    getGroups(groupData);
	    break;
	   case 102:
	    getRoles(groupData);
	    break;
	  } 
	  return groupData;
	 }
	 
	 public void updateCachedDataToDataSource(List availableData, List newlyAddedData, List newlyCreatedData, List newlyRemovedData, List newlyModifiedData) throws EntDBSecEUSException{
	  int iSubComponentType = _subCompType.getType();
	  switch (iSubComponentType){
	   case 102:
	    updateRolesCachedDataToDS(availableData, newlyAddedData, newlyCreatedData, newlyRemovedData);
	    break;
	  } 
	 }
	 /**
	  * Builds a role sub-component from an index-keyed property map only when the type code is
	  * 102; for any other code the result is null.
	  */
	 public EUSSubComponent getSubComponentObject(Map sSubComponentProperties) throws EntDBSecEUSException
	 {
	  int iSubComponentType = _subCompType.getType();
	  EUSSubComponent subComponent = null;
	  switch (iSubComponentType){
	   case 102:
	    subComponent = new EUSEnterpriseRoleSubComponent(_oidConnection, _sGroupName, _componentType, sSubComponentProperties, _subCompType, _eusComponent);
	    break;
	  } 
	  return subComponent;
	 }
	 
	 
	 protected void getGroups(List userData) throws EntDBSecEUSException{
	 }
	 
	 /**
	  * Edits availableData in place: each added sub-component becomes a new three-column row, and
	  * each row equal to a removed sub-component is deleted.
	  */
	 protected void updateRolesCachedDataToDS(List availableData, List newlyAddedData, List newlyCreatedData, List newlyRemovedData) throws EntDBSecEUSException{
	  try{
	    if (newlyAddedData != null && newlyAddedData.size() > 0){
	    	for (int t = 0; t < newlyAddedData.size(); t++){
	    		List oneRow = new ArrayList();
	    		EUSEnterpriseRoleSubComponent roleSubComp = (EUSEnterpriseRoleSubComponent)newlyAddedData.get(t);
	    		oneRow.add(roleSubComp.getName());
	    		oneRow.add(roleSubComp.getEnterpriseDomainName());
	    		oneRow.add(roleSubComp.getGrantMechanism());
	    		availableData.add(oneRow);
	    	}
	    }
	   // Removal runs after addition, so a row appended just above can also be matched and deleted
	   // here.
	   if (newlyRemovedData != null && newlyRemovedData.size() > 0 && availableData != null && availableData.size() > 0){
	    List indexesToBeRemoved = new ArrayList();
	    for (int i = 0; i < availableData.size(); i++){
	     List oneRow = (List)availableData.get(i);
	     for (int k = 0; k < newlyRemovedData.size(); k++){
	      EUSSubComponent subComp = (EUSSubComponent)newlyRemovedData.get(k);
	      // Each row is wrapped in a temporary role sub-component so that it can be compared with
	      // the removed item through that item's equals.
	      EUSEnterpriseRoleSubComponent dummySubComp = new EUSEnterpriseRoleSubComponent(_oidConnection, _sGroupName, _componentType, getSubComponentPropertiesFromRow(oneRow), subComp.getType(), _eusComponent); 
	      if (subComp.equals(dummySubComp)){
	       indexesToBeRemoved.add(new Integer(i));
	      }
	     }

	    }
	    // Indexes are resolved against this unchanged copy because each remove shifts later rows
	    // in availableData. With matches at 0 and 2, deleting row 0 first moves old row 2 to index
	    // 1, yet the copy still returns old row 2.
	    List clonedAvailableData = new ArrayList(availableData);
	    for (int i = 0; i < indexesToBeRemoved.size(); i++){
	     int iIndex = ((Integer)indexesToBeRemoved.get(i)).intValue();
	     Object obj = clonedAvailableData.get(iIndex);
	     availableData.remove(obj);
	    }
	   }
	  }
	  catch(Exception e){
	   s_log.error(e);
	   // Any failure is logged and wrapped, including a ClassCastException from an element that is
	   // not a role sub-component or a List row.
	   throw new EntDBSecEUSException(e);
	  }
	 }
	 
	 /**
	  * Returns null for a null or empty row. Otherwise keys 0, 1, 2 map to the row's columns, so
	  * ["r1","d1","direct"] gives {0:"r1",1:"d1",2:"direct"}.
	  */
	 protected Map getSubComponentPropertiesFromRow(List oneRow){
	  Map subCompProps = null;
	  if (oneRow != null && oneRow.size() > 0){
	   subCompProps = new HashMap();
	   for (int i = 0; i < oneRow.size(); i++){
	    subCompProps.put(new Integer(i), oneRow.get(i));
	   }
	  }
	  return subCompProps;
	 }
	 
	 /**
	  * This method gets the additional Roles the user doesnot have
	  */
	 protected void getAdditionalRoles(List userData)
	                     throws EntDBSecEUSException{
	 	// Collects every role of every domain in the realm. The domain name is column 0 of each
	 	// domain entry, and the grant mechanism column is left empty.
	 	try{
	 		EUSDomainManager domainManager = new EUSDomainManager();
	 		EUSRoleManager roleManager = new EUSRoleManager();
	 		String[][] domainsInRealm = domainManager.getAllDomains(_dirContext, _sRealmName);
	 		if (domainsInRealm != null && domainsInRealm.length > 0){
	 			for (int i = 0; i < domainsInRealm.length; i++){
	 				String sDomainName = domainsInRealm[i][0];
	 				String roles[] = roleManager.getRolesInDomain(_dirContext, sDomainName, _sRealmName);
	 				if (roles != null && roles.length > 0){
	 					for (int j = 0; j < roles.length; j++){
	 						 List oneRow = new ArrayList();
	 						 oneRow.add(roles[j]);
	 						 oneRow.add(sDomainName);
	 						 oneRow.add("");
	 						 userData.add(oneRow);
	 					}
	 				}
	 			}
	 		}
	 		 			 	  	 		
	 	} 
	 	catch(NoPermissionException noPermException){
	 		// A missing permission is only logged, so the caller keeps whatever rows were added
	 		// before the failure; other errors are wrapped and thrown.
	 		s_log.error(noPermException);
	 	} 
	 	catch(Exception e){
	 		s_log.error(e);
	 		throw new EntDBSecEUSException(e);
	 	}
	 }
	 
	 
	 
	 /**
	   * This method gets the Roles the user has
	   */
	  protected void getRoles(List userData)
	                      throws EntDBSecEUSException{
	   try{
	   	EUSRoleManager roleManager = new EUSRoleManager();
	   	// Each entry holds the domain at index 0 and the role at index 1, as the swap into row
	   	// order and the arguments to getRoleGrantMechanism show.
	   	String[][] roles = roleManager.getRolesforUser(_dirContext, _sRealmName, _sGroupName);
	   	List oneRow = null;
	   	if (roles != null && roles.length > 0){
	   	 for (int i = 0; i < roles.length; i++){
	   	  oneRow = new ArrayList();
	   	  oneRow.add(roles[i][1]);
	   	  oneRow.add(roles[i][0]);
	      oneRow.add(getRoleGrantMechanism(roles[i][1],roles[i][0]));
	   	  userData.add(oneRow);
	   	 }
	   	}
	   }catch(NoPermissionException noPermException) {
	    s_log.error(noPermException);
	   }catch(Exception e){
	    s_log.error(e);
	    throw new EntDBSecEUSException(e);
	 }

	  
	  }
	  
	  /**
	   * Returns "" when the role has no info, "direct" when _sGroupName appears in the role's
	   * USERS list, and "group" otherwise.
	   */
	  protected String getRoleGrantMechanism(String sRoleName, String sDomainName) throws EntDBSecEUSException{
		  String sGrantMechanism = "";
		  try{
		   EUSRoleManager roleManager = new EUSRoleManager();
		   Hashtable roleInfo = roleManager.getEnterpriseRoleInfo(_dirContext, sRoleName, sDomainName, _sRealmName);
		   if(roleInfo != null && roleInfo.size() > 0){
		    boolean isDirect = false;
		    String[] users = ((String[])roleInfo.get("USERS"));
		    if (users != null && users.length > 0){
		     for (int j = 0; j < users.length; j++){
		      String user = users[j];
		      // Spaces are stripped and case is ignored, so "cn=Group A, o=x" matches
		      // "cn=groupa,o=x".
		      if(user.replaceAll(" ", "").equalsIgnoreCase(_sGroupName.replaceAll(" ", ""))){
		       sGrantMechanism = "direct";
		       isDirect = true;
		       break;
		      }
		     }
		    }
		    if (!isDirect){
		     sGrantMechanism = "group";
		    }
		   }
		   return sGrantMechanism;
		  }catch(Exception e){
		   s_log.error(e);
		   throw new EntDBSecEUSException(e);
		  } 
		 }
	  
	  /**
	   * Removals run before additions. A sub-component that returns a message has it stored under
	   * its name in errorsWhileConfiguring, so a later message for the same name replaces an
	   * earlier one. errorsWhileConfiguring must be non-null whenever a message comes back. A
	   * thrown exception stops both loops and is rethrown wrapped.
	   */
	  public void commit(List removedSubComponents, List addedSubComponents, List createdSubComponents, 
	               List modifiedSubComponents, Hashtable errorsWhileConfiguring) throws EntDBSecEUSException
	  {
		  try{
		   if (removedSubComponents != null && removedSubComponents.size() > 0){
		    for (int i = 0; i < removedSubComponents.size(); i++){
		     EUSSubComponent subComponent = (EUSSubComponent)removedSubComponents.get(i);
		     String sErrorMessage = subComponent.remove(_eusComponent, subComponent);
		     if (sErrorMessage != null){
		      errorsWhileConfiguring.put(subComponent.getName(), sErrorMessage);
		     }
		    }
		   }
		   if (addedSubComponents != null && addedSubComponents.size() > 0){
		    for (int i = 0; i < addedSubComponents.size(); i++){
		     EUSSubComponent subComponent = (EUSSubComponent)addedSubComponents.get(i);
		     String sErrorMessage = subComponent.add(_eusComponent, subComponent);
		     if (sErrorMessage != null){
		      errorsWhileConfiguring.put(subComponent.getName(), sErrorMessage);
		     }
		    }
		   }
		  }catch (Exception e){
		   s_log.error(e);
		   e.printStackTrace();
		   throw new EntDBSecEUSException(e);
		  }
		 }
}
