package oracle.sysman.emo.adm.security.eus;

import java.util.Locale;
import java.util.Map;

import oracle.security.eus.esm.EUSProxyManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * The EUSProxyPermissionsGranteesSubComponent class,
 * extended the base abstract class EUSSubComponent, providing
 * implementation of the abstract methods.
 *
 */
public class EUSProxyPermissionsGranteesSubComponent extends EUSSubComponent
{

    /**
     * Logger for this class; remove and add send caught exceptions here before turning them into
     * an error message.
     */
    private static final Log4jLogger s_log =
            Log4jLogger.getInstance("eus.EUSProxyPermissionsGranteesSubComponent");

    /**
     * All arguments go straight to the base constructor; nothing extra is set up here.
     */
    public EUSProxyPermissionsGranteesSubComponent(OIDConnection oidConnection, 
            String sComponentName, EUSComponentType componentType, 
            Map sSubComponentProperties, EUSSubComponentType subCompType, 
            EUSComponent eusComponent)
    {
        super(oidConnection, sComponentName, componentType, 
                sSubComponentProperties, subCompType, eusComponent);
    }

    public void setProperties(Map sSubComponentProperties) {
        // Get user or group DN and grantees type.
        _sUserGroupDN = (String)sSubComponentProperties.get(new Integer(0));
        _sGranteesType = (String)sSubComponentProperties.get(new Integer(1));
    }

    /**
     * Get granteestype.
     * @return grantees type.
     */
    public String getGranteesType() {
        return _sGranteesType;
    }

    /**
     * Get selected tab index.
     * @param type EUSSubComponentType object
     * @return selected tab index
     */
    public int getSelectedTab(EUSSubComponentType type) 
            throws EntDBSecEUSException {
        return 0;
    }

    /**
     * Gets the DataSource object.
     * @param subComponentType EUSSubComponentType object
     * @param loc Locale class
     * @return DataSource object.
     */
    public EUSSubComponentsDataSource getSubComponentsDataSource(
            EUSSubComponentType subComponentType, Locale loc) 
                    throws EntDBSecEUSException {
        return null;
    }

    /**
     * Gets the additional DataSource object.
     * @param subComponentType EUSSubComponentType object
     * @param loc Locale class
     * @param searchProperties Map object
     * @return DataSource object.
     */
    public EUSSubComponentsDataSource getAdditionalSubComponentsDataSource(
            EUSSubComponentType subComponentType, Locale loc, 
            Map searchProperties) {
        // Additional Data Source Ignore
        return null;
    }

    /**
     * Get distinct sub component types.
     * @return EUSSubComponentType object
     */
    public EUSSubComponentType[] getDistinctSubComponentTypes()
    {
        // No distinct sub components

        return null;
    }

    /**
     * Removes the sub component for EUSProxyPermissionsGranteesSubComponent
     * @param eusComponent EUSComponent object
     * @param subComponent EUSSubComponent object
     * @return error message
     */
    public String remove(EUSComponent eusComponent, EUSSubComponent subComponent) 
            throws EntDBSecEUSException {
        // Stays null when the revoke succeeds, so a null return means success to the caller.
        String sErrorMessage = null;
        try{
            OIDConnection oidCon = getOIDConnection();
            // The realm is read once here and thrown away; the calls below fetch it again for the
            // revoke.
            oidCon.getRealm();

            EUSProxyManager proxyManager = new EUSProxyManager();
            // The revoke API takes arrays of users and groups; this object's own name is the
            // single grantee.
            String [] entUsersToBeAdded = new String[1];
            entUsersToBeAdded[0] = getName();

            // A grantees type other than USER or GROUP, in any case, matches neither branch and
            // nothing is revoked, still with a null result. A null type throws
            // NullPointerException, which the catch turns into an error message.
            if(getGranteesType().equalsIgnoreCase("USER")) {
                proxyManager.revokeProxyPermission(oidCon.getDirContext(), subComponent.getName(),
                        eusComponent.getComponentName(), oidCon.getRealm(), entUsersToBeAdded, null);
            }
            // For a group the grantee goes in the group slot and the user slot is null, the
            // reverse of the USER branch.
            if(getGranteesType().equalsIgnoreCase("GROUP")) {
                proxyManager.revokeProxyPermission(oidCon.getDirContext(), subComponent.getName(),
                        eusComponent.getComponentName(), oidCon.getRealm(), null, entUsersToBeAdded);
            }
        } catch(Exception e){
            s_log.error(e);
            // Any failure becomes "name : exception" plus two trailing spaces, most likely so that
            // several messages can be joined.
            sErrorMessage = getName() + " : " + e.toString() + "  ";
        }
        return sErrorMessage;
    }

    /**
     * Modify the sub component for EUSProxyPermissionsGranteesSubComponent
     * 
     * Not supported!
     * @param eusComponent EUSComponent object
     * @param subComponent EUSSubComponent object
     * @return error message
     */
    public String modify(EUSComponent eusComponent, EUSSubComponent subComponent) 
        throws EntDBSecEUSException {
        // No supported
        return null;
    }

    /**
     * Add this subcomponent for EUSProxyPermissionsGranteesSubComponent
     * @param eusComponent EUSComponent object
     * @param subComponent EUSSubComponent object
     * @return error message
     */    
    public String add(EUSComponent eusComponent, EUSSubComponent subComponent) 
            throws EntDBSecEUSException {
        // Stays null when the grant succeeds; a non-null value is the error text.
        String sErrorMessage = null;
        try{
            OIDConnection oidCon = getOIDConnection();
            // REALM:
            oidCon.getRealm();
            EUSProxyManager proxyManager = new EUSProxyManager();
            String [] entUsersToBeAdded = new String[1];
            entUsersToBeAdded[0] = getName();

            // Same USER/GROUP dispatch as remove, with grant in place of revoke; an unknown type
            // grants nothing and still returns null.
            if(getGranteesType().equalsIgnoreCase("USER")) {
                proxyManager.grantProxyPermission(oidCon.getDirContext(), subComponent.getName(),
                        eusComponent.getComponentName(), oidCon.getRealm(), entUsersToBeAdded, null);
            }
            if(getGranteesType().equalsIgnoreCase("GROUP")) {
                proxyManager.grantProxyPermission(oidCon.getDirContext(), subComponent.getName(),
                        eusComponent.getComponentName(), oidCon.getRealm(), null, entUsersToBeAdded);
            }
        } catch(Exception e){
            s_log.error(e);
            sErrorMessage = getName() + " : " + e.toString() + "  ";
        }
        return sErrorMessage;
    }

    /**
     * Overided method from abstract base class, creating the sub component.
     * @param eusComponent EUSComponent object
     * @param subComponent EUSSubComponent object
     * @return error message
     */    
    public String create(EUSComponent eusComponent, EUSSubComponent subComponent)
            throws EntDBSecEUSException {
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
        
        if(obj instanceof EUSSubComponent) {        
            EUSSubComponent subComponent = (EUSSubComponent)obj;
            Map thisProperties = getProperties();
            Map passedProperties = subComponent.getProperties();
            // Equality uses only property key 0. All spaces are removed and case is ignored, so
            // "cn=a, o=x" equals "CN=A,O=X". A missing key 0 on either side throws
            // NullPointerException.
            String thisName = (String)thisProperties.get(new Integer(0));
            String passedName = (String)passedProperties.get(new Integer(0)); 
       
            // hashCode is not overridden with the same rule, so equal objects may still hash
            // differently.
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
}
