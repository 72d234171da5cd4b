/*
 * Models one administrator entry of an enterprise user security domain and applies its changes to
 * the directory. setProperties fills the admin's name, type and group-owner flag from an
 * Integer-keyed map, and that flag then steers the other methods. add and remove call
 * EUSDomainManager to put the admin into the domain or take it out. modify and undoModify edit the
 * "owner" attribute of the domain's admin group, whose DN getDomainAdminGroupDN builds from the
 * component name and the realm. remove calls undoModify first for an owner, undoModify asks
 * isAdminGroupOwner before revoking, and every directory operation reports failure as the
 * exception text instead of throwing.
 */
package oracle.sysman.emo.adm.security.eus;

import java.util.Locale;
import java.util.Map;

import oracle.ldap.util.Group;
import oracle.ldap.util.ModPropertySet;
import oracle.ldap.util.Property;
import oracle.ldap.util.PropertySet;
import oracle.ldap.util.PropertySetCollection;
import oracle.ldap.util.Subscriber;
import oracle.ldap.util.Util;
import oracle.security.eus.esm.EUSDomainManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * EUSDomainAdminsSubComponent class extends the EUSSubComponent class defines
 * operations for a EUSDomainAdmins sub-component (like create, modify etc)
 *
 * @see EUSComponentPanel
 * @see EUSSubComponentPanel
 */
public class EUSDomainAdminsSubComponent extends EUSSubComponent
{

    /**
     * Shared by all instances; each exception caught below is logged here before its text is
     * returned as the error message.
     */
    private static final Log4jLogger s_log =
        Log4jLogger.getInstance("eus.EUSDomainDBSubComponent");

    /**
     * Constructor of EUSDomainAdminsSubComponent
     *
     * EUSComponentType specifies which component type(irrelevant for
     * subcomponents) the sub-component belongs to available properties - Name
     *
     * @param oidConnection
     * @param sComponentName
     * @param componentType
     * @param sSubComponentProperties
     * @param subCompType
     * @param eusComponent
     */

    public EUSDomainAdminsSubComponent(OIDConnection oidConnection,
                                       String sComponentName,
                                       EUSComponentType componentType,
                                       Map sSubComponentProperties,
                                       EUSSubComponentType subCompType,
                                       EUSComponent eusComponent
                                       )
    {
        // Hands every argument to EUSSubComponent; this constructor sets nothing of its own.
        super(oidConnection, sComponentName, componentType,sSubComponentProperties
              ,subCompType,eusComponent);

    }

    /**
     * Keeps the three fields in step with a map keyed by Integer 0 (admin name), 1 (admin type)
     * and 2 (group-owner flag as the text "true" or "false"). A non-empty argument wins. Failing
     * that, a non-empty cached map is read again. Failing both, the fields get defaults, which are
     * written back into the cached map.
     */
    @Override
    public void setProperties(Map sSubComponentProperties)
    {
        if (sSubComponentProperties != null &&
            sSubComponentProperties.size() > 0)
        {

            // Each value is cast to String, so the entries at keys 0, 1 and 2 must be strings or
            // null, or the cast throws ClassCastException.
            _sDomainAdminName =
                    (String)sSubComponentProperties.get(new Integer(0));
            _sDomainAdminType =
                    (String)sSubComponentProperties.get(new Integer(1));

            _sIsDomainAdminGroupAdmin =
                    (String)sSubComponentProperties.get(new Integer(2));

            // The argument becomes the cached map, so a later call with null or an empty map reads
            // these same entries again.
            _SubComponentProperties = sSubComponentProperties;

        }
        else if (_SubComponentProperties != null &&
                 _SubComponentProperties.size() > 0)
        {
            _sDomainAdminName =
                    (String)_SubComponentProperties.get(new Integer(0));
            _sDomainAdminType =
                    (String)_SubComponentProperties.get(new Integer(1));

            _sIsDomainAdminGroupAdmin =
                    (String)_SubComponentProperties.get(new Integer(2));

            // A non-null argument, which is empty on this branch, replaces the cached map; a null
            // argument leaves the cached map in place.
            if (sSubComponentProperties != null)
            {
                _SubComponentProperties = sSubComponentProperties;
            }
        }
        else
        {
            // With these defaults the admin has no name and does not own the group. Because the
            // flag is "false" and not empty, a later modify takes its revoke branch and remove
            // skips undoModify.
            _sDomainAdminName = "";
            _sDomainAdminType = "";
            _sIsDomainAdminGroupAdmin = "false";
            _SubComponentProperties.put(new Integer(0), _sDomainAdminName);
            _SubComponentProperties.put(new Integer(1), _sDomainAdminType);
            _SubComponentProperties.put(new Integer(2), _sIsDomainAdminGroupAdmin);

        }
    }

    @Override
    public boolean isComponentByItself()
    {
        return true;
    }

    @Override
    public EUSComponentType getCorrespondingComponent()
    {
        return EUSConstants.EUS_USER_COMPONENT_TYPE;
    }

    public String getAdminType()
    {

        return _sDomainAdminType;
    }

    public String getIsAdminGroupOwner()
    {


        return _sIsDomainAdminGroupAdmin;
    }

    /**
     * Stores the boolean as the text "true" or "false", the form that modify, undoModify and
     * remove compare against, ignoring case.
     */
    public void setIsAdminGroupOwner(boolean isAdminGroupOwner)
    {
        _sIsDomainAdminGroupAdmin = String.valueOf(isAdminGroupOwner);

    }

    /**
     * Always 0, since getDistinctSubComponentTypes offers this sub-component no types to choose
     * from.
     */
    @Override
    public int getSelectedTab(EUSSubComponentType type) throws EntDBSecEUSException
    {
        return 0;
    }

    @Override
    public EUSSubComponentType[] getDistinctSubComponentTypes()
    {

        return null;
    }

    @Override
    public String remove(EUSComponent eusComponent,
                         EUSSubComponent subComponent) throws EntDBSecEUSException
    {
        String sErrorMessage = null;
        try
        {
            OIDConnection oidCon = getOIDConnection();
            String sRealmName = oidCon.getRealm();
            EUSDomainManager domainManager = new EUSDomainManager();
            // The manager takes an array of admin names; this one holds only this admin's name
            // from getName().
            String dbAdminsToBeRemoved[] = new String[1];
            dbAdminsToBeRemoved[0] = this.getName();
            // An admin who owns the domain admin group first loses that ownership through
            // undoModify; the admin is removed from the domain only if undoModify succeeds.
            if (this.getIsAdminGroupOwner().equalsIgnoreCase("true"))
            {
              sErrorMessage = this.undoModify(eusComponent, subComponent);
              if (sErrorMessage != null)
              {
                  // Returning here leaves the admin in the domain and reports the revoke error in
                  // place of a removal.
                  return sErrorMessage;
              }
            }
            // Reached directly for a non-owner, and for an owner only after the revoke. Any
            // exception from either call is logged and its text returned; null means success.
            domainManager.removeDomainAdmins(oidCon.getDirContext(),
                             eusComponent.getComponentName(),
                             sRealmName,
                             dbAdminsToBeRemoved);

        }
        catch (Exception e)
        {
            s_log.error(e);
            sErrorMessage= e.toString();
        }
        return sErrorMessage;

    }

    @Override
    public String add(EUSComponent eusComponent,
                      EUSSubComponent subComponent) throws EntDBSecEUSException
    {
        String sErrorMessage = null;
        try
        {
            OIDConnection oidCon = getOIDConnection();
            String sRealmName = oidCon.getRealm();
            EUSDomainManager domainManager = new EUSDomainManager();
            String dbAdminsToBeAdded[] = new String[1];
            // A one-element array, as in remove. The method returns null on success or the
            // exception text on failure.
            dbAdminsToBeAdded[0] = this.getName();

            domainManager.addDomainAdmins(oidCon.getDirContext(),
                          eusComponent.getComponentName(),
                          sRealmName, dbAdminsToBeAdded);

        }
        catch (Exception e)
        {
            s_log.error(e);

            sErrorMessage= e.toString();
        }

        return sErrorMessage;
    }

    @Override
    public String create(EUSComponent eusComponent,
                         EUSSubComponent subComponent) throws EntDBSecEUSException
    {
        return null;
    }

    @Override
    public EUSSubComponentsDataSource getSubComponentsDataSource(EUSSubComponentType subComponentType,
                                                                 Locale locale) throws EntDBSecEUSException
    {
        return null;

    }

    @Override
    public EUSSubComponentsDataSource getAdditionalSubComponentsDataSource(EUSSubComponentType subComponentType,
                                                                           Locale locale,
                                                                           Map searchProperties)
    {
        return null;
    }

    @Override
    public EUSSubComponent getSubComponentObject(EUSSubComponentType eusSubCompType,
                                                 Map subComponentProperties) throws EntDBSecEUSException
    {
        return null;
    }

    @Override
    public Map getAdditionalComponentsSearchProperties(EUSSubComponentType eusSubCompType) throws EntDBSecEUSException
    {
        return null;
    }


    /**
     * Matches any EUSSubComponent, not only admins, by comparing the entry at key 0 of both
     * property maps with spaces removed and case ignored. For example, "cn=Admin A,dc=x" equals
     * "CN=ADMINA,DC=X". Any other kind of object gives false.
     */
    @Override
    public boolean equals(Object obj)
    {
        boolean isEquals = false;
        if (obj instanceof EUSSubComponent)
        {
            EUSSubComponent subComponent = (EUSSubComponent)obj;
            Map thisProperties = this.getProperties();
            Map passedProperties = subComponent.getProperties();
            String thisName = (String)thisProperties.get(new Integer(0));
            String passedName =
                (String)passedProperties.get(new Integer(0));
            return thisName.replaceAll(" ", "").equalsIgnoreCase(passedName.replaceAll(" ", ""));
        }
        return isEquals;
    }

    @Override
    public String modify(EUSComponent eusComponent,
                         EUSSubComponent subComponent) throws EntDBSecEUSException
    {
        String sErrorMessage = null;
        try
        {
            // Only the owner attribute is requested, because it is the one this method changes.
            String[] requiredAttributeList = { "owner" };

            // A new Subscriber for the realm is built on each call, and the admin group is then
            // looked up by the DN from getDomainAdminGroupDN.
            Subscriber subscriber =
                new Subscriber(_oidConnection.getDirContext(),
                               Util.IDTYPE_DN, _oidConnection.getRealm(),
                               false);
            Group ldapGroup =
                subscriber.getGroup(_oidConnection.getDirContext(),
                                    Util.IDTYPE_DN,
                                   getDomainAdminGroupDN(eusComponent),
                                    _oidConnection.getRealm(),
                                    requiredAttributeList);


            // If the group or its DN is not found, nothing is written and null is returned, the
            // same as a success.
            if (ldapGroup != null && ldapGroup.getDN(_oidConnection.getDirContext()) != null)
            {


                // This object's flag decides between grant and revoke, while the owner value
                // written is subComponent's name. A flag other than "true" or "false" changes
                // nothing.
                if (getIsAdminGroupOwner().equalsIgnoreCase("true")) {
                     // Grant ownership of the domain admin group
                     ModPropertySet modPropSet = new ModPropertySet(5);
                     // The same operation code goes to the ModPropertySet constructor and to
                     // addProperty.
                     modPropSet.addProperty(5, "owner", subComponent.getName());
                     ldapGroup.setProperties(_oidConnection.getDirContext(), modPropSet);

                }



                if (getIsAdminGroupOwner().equalsIgnoreCase("false")) {
                     // Revoke ownership of the domain admin group
                    ModPropertySet modPropSet = new ModPropertySet(6);
                    modPropSet.addProperty(6, "owner",subComponent.getName());
                    ldapGroup.setProperties(_oidConnection.getDirContext(), modPropSet);

                }



            }
        }
        catch (Exception e)
        {

            s_log.error(e);

            sErrorMessage= e.toString();
        }
        return sErrorMessage;


    }

    @Override
    public String undoModify(EUSComponent eusComponent,
                             EUSSubComponent subComponent) throws EntDBSecEUSException
    {

        String sErrorMessage = null;
        try
        {

            String[] requiredAttributeList = { "owner" };

            Subscriber subscriber =
                new Subscriber(_oidConnection.getDirContext(),
                               Util.IDTYPE_DN, _oidConnection.getRealm(),
                               false);


            Group ldapGroup =
                subscriber.getGroup(_oidConnection.getDirContext(),
                                    Util.IDTYPE_DN,
                                    getDomainAdminGroupDN(eusComponent),
                                    _oidConnection.getRealm(),
                                    requiredAttributeList);


            if (ldapGroup != null && ldapGroup.getDN(_oidConnection.getDirContext()) != null)
            {


                // Revokes only when the flag is "true" and the directory already lists this name
                // as an owner, so an admin who was never granted ownership causes no write. With a
                // "false" flag there is nothing to undo.
                if (getIsAdminGroupOwner().equalsIgnoreCase("true") &&
                    isAdminGroupOwner(subComponent.getName()))
                {
                    ModPropertySet modPropSet =
                        new ModPropertySet(6);
                    // Revoke ownership of the domain admin group
                    modPropSet.addProperty(6, "owner",
                                           subComponent.getName());
                    ldapGroup.setProperties(_oidConnection.getDirContext(),
                                            modPropSet);
                }

            }
        }
        catch (Exception e)
        {
            s_log.error(e);
            sErrorMessage= e.toString();
        }
        return sErrorMessage;


    }

    /**
     * Builds the group DN from fixed RDNs. For example, component "dom1" in realm "dc=realm1"
     * gives
     * "cn=OracleDomainAdmins,cn=dom1,cn=OracleDBSecurity,cn=Products,cn=OracleContext,dc=realm1".
     */
    public String getDomainAdminGroupDN(EUSComponent eusComponent)
    {
        String sRealmName = _oidConnection.getRealm();
     return "cn=OracleDomainAdmins,cn="+eusComponent.getComponentName()+
                                        ",cn=OracleDBSecurity,cn=Products,cn=OracleContext,"+sRealmName;
    }


    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return null;
    }

    /**
     * Reads the owner values of the admin group of _eusComponent, the component held by this
     * object and not one passed in. It returns true at the first value matching sUserDN. A missing
     * group, no owner values or any exception give false; exceptions are only logged.
     */
    protected boolean isAdminGroupOwner(String sUserDN) throws EntDBSecEUSException
    {
        boolean isOwner = false;

            try
            {
                String[] requiredAttributeList = { "owner" };
                Subscriber subscriber =
                    new Subscriber(_oidConnection.getDirContext(), Util.IDTYPE_DN,
                                   _oidConnection.getRealm(), false);
                Group ldapGroup =
                    subscriber.getGroup(_oidConnection.getDirContext(),
                                        Util.IDTYPE_DN,
                                     getDomainAdminGroupDN(_eusComponent),
                                        _oidConnection.getRealm(),
                                        requiredAttributeList);

                if (ldapGroup != null && ldapGroup.getDN(_oidConnection.getDirContext()) != null)
                {

                    PropertySetCollection propSetCollection =
                        ldapGroup.getProperties(_oidConnection.getDirContext(), requiredAttributeList, true);

                    if (propSetCollection != null &&propSetCollection.size()>0)
                    {

                    for (int i = 0; i < propSetCollection.size(); i++)
                    {
                        PropertySet propSet = propSetCollection.getPropertySet(i);
                        String[] attributeNames = propSet.getAttributeNames();
                        //Listing attribute and their values
                        if (attributeNames != null &&
                            attributeNames.length > 0)
                        {
                            for (int j = 0; j < attributeNames.length; j++)
                            {
                                Property prop = propSet.getProperty(attributeNames[j]);

                                // Other attributes returned are skipped, and only owner values are
                                // compared.
                                if (attributeNames[j].equals("owner"))
                                {
                                    for (int k = 0; k < prop.size(); k++)
                                    {
                                        String sCurrentOwnerUserDN =
                                            String.valueOf(prop.getValue(k));

                                        // Spaces are dropped on both sides before the
                                        // case-insensitive compare, so "cn=a, dc=x" matches
                                        // "CN=A,DC=X".
                                        if (sUserDN.replaceAll(" ", "").equalsIgnoreCase(sCurrentOwnerUserDN.replaceAll(" ", "")))
                                        {
                                            return true;
                                        }

                                    }
                                }
                            }
                        }
                    }
                    }
                }
            }
            catch (Exception e)
            {
                s_log.error(e);
            }


        return isOwner;
    }


}
