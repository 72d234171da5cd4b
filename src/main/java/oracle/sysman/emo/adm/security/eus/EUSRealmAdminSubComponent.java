package oracle.sysman.emo.adm.security.eus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.ldap.util.Group;
import oracle.ldap.util.ModPropertySet;
import oracle.ldap.util.Property;
import oracle.ldap.util.PropertySet;
import oracle.ldap.util.PropertySetCollection;
import oracle.ldap.util.Subscriber;
import oracle.ldap.util.Util;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * The EUSRealmAdminSubComponent class, that is currently handling the existing
 * realm admins for the given realm.
 */
public class EUSRealmAdminSubComponent extends EUSSubComponent
{

    /**
     * Logger for this class; every LDAP failure below is logged here before being returned as text
     * or swallowed.
     */
    private static final Log4jLogger s_log =
        Log4jLogger.getInstance("eus.EUSRealmAdminSubComponent");


    /**
     * All arguments go straight to the base constructor.
     */
    public EUSRealmAdminSubComponent(OIDConnection oidConnection,
                    String sComponentName, EUSComponentType componentType,
                    Map sSubComponentProperties, EUSSubComponentType subCompType,
                    EUSComponent eusComponent) {
            super(oidConnection, sComponentName, componentType,
                            sSubComponentProperties, subCompType, eusComponent);
    }

    /**
     * Sets the sub component properties.
     */
    public void setProperties(Map sSubComponentProperties)
    {
        // Keys 0, 1 and 2 hold the admin name, the admin type and the group owner flag as a String
        // "true" or "false".
        if (sSubComponentProperties != null && 
            sSubComponentProperties.size() > 0) {
            _sRealmAdminName = (String)sSubComponentProperties.get(new Integer(0));
            _sRealmAdminType = (String)sSubComponentProperties.get(new Integer(1));
            _sIsRealmAdminGroupAdmin = (String)sSubComponentProperties.get(new Integer(2));
            _SubComponentProperties = sSubComponentProperties;
        } else if (_SubComponentProperties != null && 
            _SubComponentProperties.size() > 0) {
            _sRealmAdminName = (String)_SubComponentProperties.get(new Integer(0));
            _sRealmAdminType = (String)_SubComponentProperties.get(new Integer(1));
            _sIsRealmAdminGroupAdmin = (String)_SubComponentProperties.get(new Integer(2));
        } else {        
            _sRealmAdminName = "";
            _sRealmAdminType = "";
            _sIsRealmAdminGroupAdmin = "false";
            _SubComponentProperties.put(new Integer(0), _sRealmAdminName);
            _SubComponentProperties.put(new Integer(1), _sRealmAdminType);
            _SubComponentProperties.put(new Integer(2), _sIsRealmAdminGroupAdmin);
        }
    }

    /** 
     * Returns the selected tab index, which is always 0.
     * @param type EUSSubComponentType object
     * @return selected tab index
     */
    public int getSelectedTab(EUSSubComponentType type) throws EntDBSecEUSException 
    {
        return 0;
    }
   
    /**
     * Return the AdminType.
     * @return adminType
     */
    public String getAdminType() {
        return _sRealmAdminType;
    }
    
    /**
     * Return the isAdminGroupOwner.
     * @return isAdminGroupOwner
     */
    public String getIsAdminGroupOwner() {
        return _sIsRealmAdminGroupAdmin;
    }
    
    /**
     * Set the isAdminGroupOwner.
     * @param isAdminGroupOwner true/false
     */
    public void setIsAdminGroupOwner(boolean isAdminGroupOwner) {
        // Stored as "true" or "false", the same form the equalsIgnoreCase tests in modify, remove
        // and undoModify expect.
        _sIsRealmAdminGroupAdmin = String.valueOf(isAdminGroupOwner);
    }        

    /**
     * This method is used to get the distinct sub component types.
     * @return null, there are no distinct sub component types
     */
    public EUSSubComponentType[] getDistinctSubComponentTypes()
    {
        return null;
    }

    /**
     * This method is used to remove the sub component.
     * @param eusComponent
     * @param subComponent
     * @return error message
     */
    public String remove(EUSComponent eusComponent, EUSSubComponent subComponent)
                    throws EntDBSecEUSException {
        String sErrorMessage = null;         
        try {
            // An admin flagged as owner first has its owner value removed, so it does not stay an
            // owner after its membership goes. Any error message undoModify returns ends the
            // removal and is returned.
            if(getIsAdminGroupOwner().equalsIgnoreCase("true")) {
                sErrorMessage = undoModify(eusComponent, subComponent);
                if(sErrorMessage != null) {
                    return sErrorMessage;
                }
            }
            String []requiredAttributeList = new String[1];
            requiredAttributeList[0] = "uniquemember";
            
            // The Subscriber is built for the current realm; the group is then looked up by DN
            // within it.
            Subscriber subscriber =
                new Subscriber(_oidConnection.getDirContext(),
                               Util.IDTYPE_DN,
                               _oidConnection.getRealm(),
                               false);
            Group ldapGroup =
                subscriber.getGroup(_oidConnection.getDirContext(), Util.IDTYPE_DN,
                                    getRealmAdminGroupDN(eusComponent),
                                    _oidConnection.getRealm(), requiredAttributeList);            
            // No change is made if the group lookup found nothing, and the result is still null
            // (success).
            if(ldapGroup != null && ldapGroup.getDN(_oidConnection.getDirContext()) != null) {
                // 6: delete the member value
                ModPropertySet modPropSet = new ModPropertySet(6);
                modPropSet.addProperty(6, 
                                       "uniquemember", 
                                       subComponent.getName());                
                ldapGroup.setProperties(_oidConnection.getDirContext(), modPropSet);
            }
        } catch (Exception e) {
            s_log.error(e);
            sErrorMessage = e.toString();                      
        }     
        return sErrorMessage;
    }

    /**
     * This method is used to modify the sub component.
     * @param eusComponent
     * @param subComponent
     * @return error message
     */
    public String modify(EUSComponent eusComponent, EUSSubComponent subComponent)
                    throws EntDBSecEUSException {
        // Owner changes follow the flag: "true" adds this DN as owner, "false" deletes it, and any
        // other value does nothing.
        String sErrorMessage = null;       
        try {
            String []requiredAttributeList = new String[1];
            requiredAttributeList[0] = "owner";

            Subscriber subscriber =
                new Subscriber(_oidConnection.getDirContext(),
                               Util.IDTYPE_DN,
                               _oidConnection.getRealm(),
                               false);
            Group ldapGroup =
                subscriber.getGroup(_oidConnection.getDirContext(), Util.IDTYPE_DN,
                                    getRealmAdminGroupDN(eusComponent),
                                    _oidConnection.getRealm(), requiredAttributeList);
            
            if(ldapGroup != null && ldapGroup.getDN(_oidConnection.getDirContext()) != null) {
                if(getIsAdminGroupOwner().equalsIgnoreCase("true")) {
                    // 5: add the owner value
                    ModPropertySet modPropSet = new ModPropertySet(5);
                    modPropSet.addProperty(5, 
                                           "owner", 
                                           subComponent.getName()); 
                    ldapGroup.setProperties(_oidConnection.getDirContext(), modPropSet);
                }
                if(getIsAdminGroupOwner().equalsIgnoreCase("false")) {
                    // 6: delete the owner value
                    ModPropertySet modPropSet = new ModPropertySet(6);
                    modPropSet.addProperty(6, 
                                           "owner", 
                                           subComponent.getName());                
                    ldapGroup.setProperties(_oidConnection.getDirContext(), modPropSet);
                }
            }

        } catch (Exception e) {
            s_log.error(e);
            sErrorMessage = e.toString();
        }     
        return sErrorMessage;
    }

    /**
     * This method is used undo modify of a sub component.
     * @param eusComponent
     * @param subComponent
     * @return error message
     */
    public String undoModify(EUSComponent eusComponent, EUSSubComponent subComponent)
            throws EntDBSecEUSException {       
        // Reverses an owner grant. It only deletes when the flag is "true" and the DN is really
        // listed as owner, so deleting a value that is not there is never tried.
        String sErrorMessage = null;       
        try {            
            String []requiredAttributeList = new String[1];
            requiredAttributeList[0] = "owner";

            Subscriber subscriber =
                new Subscriber(_oidConnection.getDirContext(),
                               Util.IDTYPE_DN,
                               _oidConnection.getRealm(),
                               false);
            Group ldapGroup =
                subscriber.getGroup(_oidConnection.getDirContext(), Util.IDTYPE_DN,
                                    getRealmAdminGroupDN(eusComponent),
                                    _oidConnection.getRealm(), requiredAttributeList);
            
            if(ldapGroup != null && ldapGroup.getDN(_oidConnection.getDirContext()) != null) {
                
                if(getIsAdminGroupOwner().equalsIgnoreCase("true")) {
                    
                    // This check reads the group again through _eusComponent, not the eusComponent
                    // argument.
                    if(isAdminGroupOwner(subComponent.getName())) {
                        // 6: delete the owner value
                        ModPropertySet modPropSet = new ModPropertySet(6);
                        modPropSet.addProperty(6, 
                                               "owner",
                                               subComponent.getName());                
                        ldapGroup.setProperties(_oidConnection.getDirContext(), modPropSet);
                    }
                }                
            }
            
        } catch (Exception e) {
            s_log.error(e);
            sErrorMessage = e.toString();
        }       
        return sErrorMessage;
    }

   
    /**
     * This method is used to create the sub component.
     * @param eusComponent
     * @param subComponent
     * @return error message
     */
    public String create(EUSComponent eusComponent, EUSSubComponent subComponent)
            throws EntDBSecEUSException
    {
        // Not Yet supported
        return null;
    }
    
    /**
     * This method is used to add this subcomponent.
     * @param eusComponent
     * @param subComponent
     * @return error message
     */
    public String add(EUSComponent eusComponent, EUSSubComponent subComponent)
                    throws EntDBSecEUSException {
        // Adds the DN as a uniquemember of the matched realm admin group; it is the reverse of
        // remove.
        String sErrorMessage = null;         
        try {
            String []requiredAttributeList = new String[1];
            requiredAttributeList[0] = "uniquemember";
            
            Subscriber subscriber =
                new Subscriber(_oidConnection.getDirContext(),
                               Util.IDTYPE_DN,
                               _oidConnection.getRealm(),
                               false);
            Group ldapGroup =
                subscriber.getGroup(_oidConnection.getDirContext(), Util.IDTYPE_DN,
                                    getRealmAdminGroupDN(eusComponent),
                                    _oidConnection.getRealm(), requiredAttributeList);            
            if(ldapGroup != null && ldapGroup.getDN(_oidConnection.getDirContext()) != null) {
                // 5: add the member value
                ModPropertySet modPropSet = new ModPropertySet(5);
                modPropSet.addProperty(5, 
                                       "uniquemember", 
                                       subComponent.getName());                
                ldapGroup.setProperties(_oidConnection.getDirContext(), modPropSet);
            }
        } catch (Exception e) {
            s_log.error(e);
            sErrorMessage = e.toString();                      
        }     
        return sErrorMessage;
    }    
    
    /**
     * This method is used to get the sub component data source object.
     * @param eusSubcomponentType
     * @param loc
     * @return EUSSubComponentsDataSource
     */
    public EUSSubComponentsDataSource getSubComponentsDataSource(
            EUSSubComponentType eusSubcomponentType, Locale loc) throws EntDBSecEUSException {
        return null;
    }

    /**
     * This method is used to get the additional sub component data source object.
     * @param eusSubcomponentType
     * @param loc
     * @param properties
     * @return EUSSubComponentsDataSource
     */
    public EUSSubComponentsDataSource getAdditionalSubComponentsDataSource(
           EUSSubComponentType eusSubcomponentType, Locale loc, Map properties) {
        return null;
    }
    
    /**
     * Overrided method from abstract base class, gets EUSSubComponent objects.
     * @param eusSubCompType EUSSubComponentType object
     * @param subComponentProperties Map object
     * @return EUSSubComponent object
     */    
    public EUSSubComponent getSubComponentObject(EUSSubComponentType eusSubCompType, 
            Map subComponentProperties) throws EntDBSecEUSException {
        return null;
    }        
    
    /**
     * Gets addtional components search properties
     * @param eusSubCompType EUSSubComponentType object
     * @return Map object
     */
    public Map getAdditionalComponentsSearchProperties(EUSSubComponentType eusSubCompType)
            throws EntDBSecEUSException {
        return null;
    }    
    
    /**
     * Overrided method from base class, equaling two objects.
     * @param obj Object class
     * @return boolean indication if equals
     */
    public boolean equals(Object obj) {
        boolean isEquals = false;


        if (obj instanceof EUSSubComponent) {
            EUSSubComponent subComponent = (EUSSubComponent)obj;
            Map thisProperties = getProperties();
            Map passedProperties = subComponent.getProperties();
            String thisName = (String)thisProperties.get(new Integer(0));
            String passedName = (String)passedProperties.get(new Integer(0));

            // Same rule as in the other subcomponents: key 0 is compared with spaces removed and
            // case ignored, and a missing key throws NullPointerException.
            return (thisName.replaceAll(" ", "").equalsIgnoreCase(passedName.replaceAll(" ", "")));
        }
        return isEquals;
    }

    /**
     * Overrided method from base class, cloning this object.
     * @return Object class
     */    
    public Object clone() 
            throws CloneNotSupportedException {
        return null;
    }    
    
    /**
     * Looks through the realm admin groups of EUSConstants.REALM_ADMIN_GROUP_AND_DN
     * in the current realm and returns the DN of the group whose display name
     * (or, when there is no display name, whose DN) matches the component name.
     * Otherwise the DN of the last group found is returned, or an empty string.
     * @param eusComponent EUSComponent object
     * @return realm admin group DN
     */
    public String getRealmAdminGroupDN(EUSComponent eusComponent) {
        // Holds the DN of the last group found. A non-matching component therefore gets that group
        // back, not an empty string, unless no group exists at all.
        String sDisplayName = "";
        try {      
            Map realmAdmins = EUSConstants.REALM_ADMIN_GROUP_AND_DN;
            Set realmAdminsKeys = realmAdmins.keySet();
            Iterator iterator = realmAdminsKeys.iterator();
            // These two locals are never used.
            String sMembers = "0";
            // This flag is reset for each group, so the DN fallback below applies to every group
            // without a displayname.
            boolean hasDisplayNameAttribute = false;
            
            while(iterator.hasNext()){
                hasDisplayNameAttribute = false;
                List realmAdminSubUserListForCurrentLoop = new ArrayList();
                String sKey = (String)iterator.next();
                // The realm DN is appended straight to the map value, so the map values must end
                // in a way that makes a full DN; for example "cn=X," plus "dc=realm".
                String sGroupDN = (String)realmAdmins.get(sKey) + _oidConnection.getRealm();
                String [] requiredAttributeList = new String[2];
                requiredAttributeList[0] = "displayname";
                requiredAttributeList[1] = "uniquemember";
                
                Subscriber subscriber =
                    new Subscriber(_oidConnection.getDirContext(),
                                   Util.IDTYPE_DN,
                                   _oidConnection.getRealm(),
                                   false);
                Group ldapGroup =
                    subscriber.getGroup(_oidConnection.getDirContext(), Util.IDTYPE_DN,
                                        sGroupDN,
                                        _oidConnection.getRealm(), requiredAttributeList);  

                if(ldapGroup != null && ldapGroup.getDN(_oidConnection.getDirContext()) != null) {

                    sDisplayName = ldapGroup.getDN(_oidConnection.getDirContext());
                    PropertySetCollection propSetCollection = ldapGroup.getProperties(_oidConnection.getDirContext(), requiredAttributeList, true);
                    if(propSetCollection != null && propSetCollection.size() > 0) {
                        for(int i=0; i<propSetCollection.size(); i++) {
                            PropertySet propSet = propSetCollection.getPropertySet(i);
                            String [] attributeNames = propSet.getAttributeNames();
                            if(attributeNames != null && attributeNames.length > 0) {
                                for(int j=0; j<attributeNames.length; j++){
                                    Property prop = propSet.getProperty(attributeNames[j]);

                                    if(attributeNames[j].equals("displayname")){      
                                        hasDisplayNameAttribute = true;
                                        // Only the first displayname value is compared, with case
                                        // ignored. A match returns at once, so map iteration order
                                        // decides which group wins when several match.
                                        if(String.valueOf((Object)prop.getValue(0)).equalsIgnoreCase(eusComponent.getComponentName())){     
                                            return ldapGroup.getDN(_oidConnection.getDirContext());                                                
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A group without a displayname matches when its own DN equals the component
                    // name.
                    if(!hasDisplayNameAttribute && sDisplayName.equalsIgnoreCase(eusComponent.getComponentName())) {
                        return ldapGroup.getDN(_oidConnection.getDirContext());
                    }                      
                }
            }            
        } catch(Exception e){
            // Errors are logged, and an empty string is returned.
            s_log.error(e);
            sDisplayName = "";
        }                 
        return sDisplayName;
    }
    
    /**
     * Gets whether the passed user is a admin group owner
     * by querying the properties collection.
     * 
     * @return boolean
     */
    protected boolean isAdminGroupOwner(String sUserDN) throws EntDBSecEUSException {
        // Lookup errors are logged and reported as false, the same as "not an owner".
        boolean isOwner = false;
                        
        try { 
            String []requiredAttributesList = new String[1];
            requiredAttributesList[0] = "owner";

            Subscriber subscriber =
                new Subscriber(_oidConnection.getDirContext(),
                               Util.IDTYPE_DN,
                               _oidConnection.getRealm(),
                               false);
            Group ldapGroup =
                subscriber.getGroup(_oidConnection.getDirContext(), Util.IDTYPE_DN,getRealmAdminGroupDN(_eusComponent),
                                    _oidConnection.getRealm(), requiredAttributesList);
            if(ldapGroup != null && ldapGroup.getDN(_oidConnection.getDirContext()) != null) { 
                PropertySetCollection propSetCollection = ldapGroup.getProperties(_oidConnection.getDirContext(), requiredAttributesList, true);
                if(propSetCollection != null && propSetCollection.size() > 0) {
                    for(int i=0; i<propSetCollection.size(); i++) {
                        PropertySet propSet = propSetCollection.getPropertySet(i);
                        String [] attributeNames = propSet.getAttributeNames();
                        if(attributeNames != null && attributeNames.length > 0) {
                            for(int j=0; j<attributeNames.length; j++){
                                Property prop = propSet.getProperty(attributeNames[j]);

                                if(attributeNames[j].equals("owner")){
                                    for(int k=0;k<prop.size();k++){
                                        String sCurrentOwnerUserDN = String.valueOf((Object)prop.getValue(k));
                                        // Owner DNs are compared with spaces removed and case
                                        // ignored, the same rule as equals.
                                        if(sUserDN.replaceAll(" ", "").equalsIgnoreCase(sCurrentOwnerUserDN.replaceAll(" ", ""))) {
                                            return true; // passed user DN matches an owner DN, ignoring spaces
                                        }                                        
                                    }
                                }
                            }
                        }
                    }
                } 
            }           
        }catch(Exception e){
            s_log.error(e);
        }
        return isOwner;
    }    
}
