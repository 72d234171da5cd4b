package oracle.sysman.emo.adm.security.eus;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.ldap.util.Subscriber;
import oracle.ldap.util.User;
import oracle.ldap.util.Util;
import oracle.security.eus.esm.EUSDomainManager;
import oracle.security.eus.esm.EUSMapping;
import oracle.security.eus.esm.EUSRealmManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * This class represents the domain mapping subcomponent
 * 
 */
public class EUSDomainMappingSubComponent extends EUSSubComponent
{
    private static final Log4jLogger s_log = Log4jLogger
            .getInstance("eus.EUSDomainMappingSubComponent");

    EUSSubComponentType[] eusDistinctSubComponents = null;

    EUSSubComponentsDataSource eusSubCompDS = null;

    public EUSDomainMappingSubComponent(OIDConnection oidConnection, String sComponentName,
            EUSComponentType componentType, Map sSubComponentProperties,
            EUSSubComponentType subCompType, EUSComponent euscomponent)
    {
        super(oidConnection, sComponentName, componentType, sSubComponentProperties, subCompType,
                euscomponent);
    }

    /*
     * This method returns entry For Mapping
     * 
     * @return
     */
    public String getMapDN()
    {
        return _sDomainMappingDN;
    }

    /*
     * This gets The displayable translated value for the Type attribute
     * 
     * @return
     */
    public String getMappingTypeDisplayValue()
    {
        // The bundle key is built from the raw type, e.g. type "ENTRY" looks up
        // "EUS_MAPPING_TYPE_ENTRY"; a type with no matching key fails in the bundle lookup.
        return _eusBundle
                .getString("EUS_MAPPING_TYPE_" + _sDomainMappingType);
    }

    /*
     * This method returns Type attribute
     * 
     * @return
     */
    public String getMappingType()
    {
        return _sDomainMappingType;
    }

    /*
     * This method returns the Schema attribute value
     * 
     * @return
     */
    public String getToSchema()
    {
        return _sDomainMappingToSchema;
    }

    /*
     * This method sets the corresponding properties depending on the componenttype
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#setProperties(java.util.Map)
     */
    public void setProperties(Map subComponentProperties)
    {
        // Keys by the type of this subcomponent's own component. Types 3 and 4 share one layout,
        // and any other type leaves the fields untouched.
        int icomponentType = this._componentType.getType();
        switch (icomponentType)
        {
        case 1: // User
            setPropertiesWithRespectToUser(subComponentProperties);
            break;
        case 3:
            setPropertiesWithRespectToDomain(subComponentProperties);
            break;
        case 4:
            setPropertiesWithRespectToDomain(subComponentProperties);
            break;
        default:
            break;
        }
    }

    /*
     * This method is used to set member variables from the set of properties passed as input for component types other than
     * User
     */
    public void setPropertiesWithRespectToDomain(Map subComponentProperties)
    {
        // The passed map wins and becomes the stored map. If it is empty, the stored map is
        // reread. If both are empty, defaults are written into the stored map.
        if (null != subComponentProperties && subComponentProperties.size() > 0)
        {
            this._sDomainMappingName = (String) subComponentProperties.get(new Integer(0));
            this._sDomainMappingDN = (String) subComponentProperties.get(new Integer(1));
            this._sDomainMappingTypeDisplayValue = (String) subComponentProperties
                    .get(new Integer(2));
            this._sDomainMappingToSchema = (String) subComponentProperties.get(new Integer(3));
            // Layout for component types 3 and 4: 0 name, 1 DN, 2 type display text, 3 schema, 4
            // type code.
            this._sDomainMappingType = (String) subComponentProperties.get(new Integer(4));

            this._SubComponentProperties = subComponentProperties;
        }
        else if (null != this._SubComponentProperties && this._SubComponentProperties.size() > 0)
        {
            this._sDomainMappingName = (String) this._SubComponentProperties.get(new Integer(0));
            this._sDomainMappingDN = (String) this._SubComponentProperties.get(new Integer(1));
            this._sDomainMappingTypeDisplayValue = (String) this._SubComponentProperties
                    .get(new Integer(2));
            this._sDomainMappingToSchema = (String) this._SubComponentProperties.get(new Integer(3));
            this._sDomainMappingType = (String) this._SubComponentProperties.get(new Integer(4));
        }
        else
        {
            // The name defaults to two spaces here, but to "" in the User layout.
            this._sDomainMappingName = "  "; // empty String with spaces
            this._sDomainMappingDN = "";
            this._sDomainMappingTypeDisplayValue = _eusBundle.getString("EUS_MAPPING_TYPE_ENTRY");
            this._sDomainMappingToSchema = "";
            this._sDomainMappingType = "ENTRY";

            // Putting into the stored map assumes it is not null; a null stored map makes this
            // branch throw NullPointerException.
            this._SubComponentProperties.put(new Integer(0), _sDomainMappingName);
            this._SubComponentProperties.put(new Integer(1), _sDomainMappingDN);
            this._SubComponentProperties.put(new Integer(2), _sDomainMappingTypeDisplayValue);
            this._SubComponentProperties.put(new Integer(3), _sDomainMappingToSchema);
            this._SubComponentProperties.put(new Integer(4), _sDomainMappingType);
        }
    }

    /*
     * This method sets the member variables from the set of properties passed as input and this is called only for User componenttype
     */
    public void setPropertiesWithRespectToUser(Map subComponentProperties)
    {
        // Same precedence as the domain layout, but with eight keys. 4 is the domain or database
        // name and 5 its display text; the type moves to 6, and 7 holds "DOMAIN" or "DATABASE".
        if (null != subComponentProperties && subComponentProperties.size() > 0)
        {
            this._sDomainMappingName = (String) subComponentProperties.get(new Integer(0));
            this._sDomainMappingDN = (String) subComponentProperties.get(new Integer(1));
            this._sDomainMappingTypeDisplayValue = (String) subComponentProperties
                    .get(new Integer(2));
            this._sDomainMappingToSchema = (String) subComponentProperties.get(new Integer(3));
            this._sDomainMappingDomainDBName = (String) subComponentProperties.get(new Integer(4));
            this._sDomainMappingDomainOrDBDisplayValue = (String) subComponentProperties
                    .get(new Integer(5));
            this._sDomainMappingType = (String) subComponentProperties.get(new Integer(6));
            this._sDomainMappingDomainOrDB = (String) subComponentProperties.get(new Integer(7));

            this._SubComponentProperties = subComponentProperties;
        }
        else if (null != this._SubComponentProperties && this._SubComponentProperties.size() > 0)
        {
            this._sDomainMappingName = (String) this._SubComponentProperties.get(new Integer(0));
            this._sDomainMappingDN = (String) this._SubComponentProperties.get(new Integer(1));
            this._sDomainMappingTypeDisplayValue = (String) this._SubComponentProperties
                    .get(new Integer(2));
            this._sDomainMappingToSchema = (String) this._SubComponentProperties.get(new Integer(3));
            this._sDomainMappingDomainDBName = (String) this._SubComponentProperties
                    .get(new Integer(4));
            this._sDomainMappingDomainOrDBDisplayValue = (String) this._SubComponentProperties
                    .get(new Integer(5));
            this._sDomainMappingType = (String) this._SubComponentProperties.get(new Integer(6));
            this._sDomainMappingDomainOrDB = (String) this._SubComponentProperties.get(new Integer(
                    7));
        }
        else
        {
            this._sDomainMappingName = "";
            this._sDomainMappingDN = "";
            this._sDomainMappingTypeDisplayValue = _eusBundle.getString("EUS_MAPPING_TYPE_ENTRY");
            this._sDomainMappingToSchema = "";
            this._sDomainMappingDomainDBName = "";
            this._sDomainMappingDomainOrDBDisplayValue = _eusBundle
                    .getString("EUS_MAPPING_TYPE_DATABASE");
            this._sDomainMappingType = "ENTRY";
            // By default a new User mapping targets a database, by exact entry.
            this._sDomainMappingDomainOrDB = "DATABASE";

            this._SubComponentProperties.put(new Integer(0), _sDomainMappingName);
            this._SubComponentProperties.put(new Integer(1), _sDomainMappingDN);
            this._SubComponentProperties.put(new Integer(2), _sDomainMappingTypeDisplayValue);
            this._SubComponentProperties.put(new Integer(3), _sDomainMappingToSchema);

            this._SubComponentProperties.put(new Integer(4), _sDomainMappingDomainDBName);
            this._SubComponentProperties
                    .put(new Integer(5), _sDomainMappingDomainOrDBDisplayValue);
            this._SubComponentProperties.put(new Integer(6), _sDomainMappingType);
            this._SubComponentProperties.put(new Integer(7), _sDomainMappingDomainOrDB);
        }
    }

    /*
     * This method is used to get the member variables _sDomainMappingDomainDBName. This is applicable only for User componenttypes
     * 
     * @return Domain name
     */
    public String getDomainORDBName()
    {
        return this._sDomainMappingDomainDBName;
    }

    /*
     * This method returns the translated display value of _sDomainMappingDomainOrDB. This is applicable only for User
     * componenttypes
     * 
     * @return Good Display values of the ENUM Types _sDomainMappingDomainOrDB.
     */
    public String getDomainORDBDisplayValue()
    {
        // Builds "EUS_MAPPING_TYPE_" plus "DOMAIN" or "DATABASE". For non-User types the field is
        // unset, so the key ends in "null".
        return _eusBundle
                .getString("EUS_MAPPING_TYPE_"
                        + this._sDomainMappingDomainOrDB);
    }

    /*
     * This method is used to get the member variables _sDomainMappingDomainOrDB. This is applicable only for User componenttypes
     * 
     * @return either Domain or Database
     */
    public String getDomainORDB()
    {
        return this._sDomainMappingDomainOrDB;
    }

    /*
     * This method is overrdden to return the integer value to indicate which type of tab to be shown by default
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#getSelectedTab(oracle.sysman.emo.adm.security.eus.EUSSubComponentType)
     */
    public int getSelectedTab(EUSSubComponentType type) throws EntDBSecEUSException
    {
        return 0;
    }

    /*
     * No additional search properties; always returns null.
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#getAdditionalComponentsSearchProperties(oracle.sysman.emo.adm.security.eus.EUSSubComponentType)
     */
    public Map getAdditionalComponentsSearchProperties(EUSSubComponentType eusSubCompType)
            throws EntDBSecEUSException
    {
        return null;
    }

    /*
     * This method is not implemented for this class.
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#getDistinctSubComponentTypes()
     */
    public EUSSubComponentType[] getDistinctSubComponentTypes()
    {
        return null;
    }

    /*
     * This method is overridden to remove this mapping from the domain or database in the directory
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#remove(oracle.sysman.emo.adm.security.eus.EUSComponent,
     *      oracle.sysman.emo.adm.security.eus.EUSSubComponent)
     */
    public String remove(EUSComponent eusComponent, EUSSubComponent subComponent)
            throws EntDBSecEUSException
    {
        // Null means success, and errors come back as text. Unlike the database subcomponent,
        // exceptions are logged only at debug level.
        String sErrorMessage = null;
        try
        {
            String[] mappings = new String[1];
            mappings[0] = this.getName();

            OIDConnection oidConn = this.getOIDConnection();

            EUSDomainManager domainManager = new EUSDomainManager();

            // The target is chosen from the type of the passed component, not from _componentType.
            // Type 1 reads the target from this mapping's own fields, 3 uses the component name as
            // the domain, and 4 uses it as the database.
            int iComponentType = eusComponent.getType().getType();

            switch (iComponentType)
            {
            case 1: // User
            {
                // Compared without case against the values stored at key 7. A value that is
                // neither "Database" nor "Domain" silently deletes nothing. A null value throws,
                // and the exception is turned into the message.
                if (this.getDomainORDB().equalsIgnoreCase("Database"))
                {
                    domainManager.deleteMappings(oidConn.getDirContext(), null,
                            this.getDomainORDBName(), oidConn.getRealm(), mappings);

                }
                else if (this.getDomainORDB().equalsIgnoreCase("Domain"))
                {
                    domainManager.deleteMappings(oidConn.getDirContext(), this.getDomainORDBName(),
                            null, oidConn.getRealm(), mappings);
                }
                break;
            }
            case 3:
                domainManager.deleteMappings(oidConn.getDirContext(), eusComponent
                        .getComponentName(), null, oidConn.getRealm(), mappings);
                break;
            case 4:
                domainManager.deleteMappings(oidConn.getDirContext(), null, eusComponent
                        .getComponentName(), oidConn.getRealm(), mappings);
                break;
            }
        }
        catch (Exception e)
        {
            s_log.debug(e);
            sErrorMessage = e.toString();
        }
        return sErrorMessage;
    }

    /*
     * This method is not used for this subcomponent.
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#add(oracle.sysman.emo.adm.security.eus.EUSComponent,
     *      oracle.sysman.emo.adm.security.eus.EUSSubComponent)
     */
    public String add(EUSComponent eusComponent, EUSSubComponent subComponent)
            throws EntDBSecEUSException
    {
        return null;
    }

    /*
     * This method is overridden to create this mapping in the domain or database in the directory
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#create(oracle.sysman.emo.adm.security.eus.EUSComponent,
     *      oracle.sysman.emo.adm.security.eus.EUSSubComponent)
     */
    public String create(EUSComponent eusComponent, EUSSubComponent subComponent)
            throws EntDBSecEUSException
    {
        String sErrorMessage = null;
        try
        {
            // The mapping is built from this object's name, type, DN and schema; subComponent is
            // ignored.
            int iComponentType = eusComponent.getType().getType();
            EUSMapping mapping = new EUSMapping(this.getName(), this.getMappingType(), this
                    .getMapDN(), this.getToSchema());

            EUSMapping[] mappings = new EUSMapping[1];
            mappings[0] = mapping;

            EUSDomainManager domainManager = new EUSDomainManager();
            OIDConnection oidConn = this.getOIDConnection();
            // Sends the mapping to the same domain or database target that remove would use for
            // the same component.
            switch (iComponentType)
            {
            case 1: // User
            {
                if (this.getDomainORDB().equalsIgnoreCase("Database"))
                {
                    domainManager.createMappings(oidConn.getDirContext(), null, this
                            .getDomainORDBName(), oidConn.getRealm(), mappings);
                }
                else if (this.getDomainORDB().equalsIgnoreCase("Domain"))
                {
                    domainManager.createMappings(oidConn.getDirContext(), this.getDomainORDBName(),
                            null, oidConn.getRealm(), mappings);
                }
                break;
            }
            case 3:
                domainManager.createMappings(oidConn.getDirContext(), eusComponent
                        .getComponentName(), null, oidConn.getRealm(), mappings);
                break;
            case 4:
                domainManager.createMappings(oidConn.getDirContext(), null, eusComponent
                        .getComponentName(), oidConn.getRealm(), mappings);
                break;
            }
        }
        catch (Exception e)
        {
            s_log.debug(e);
            sErrorMessage = e.toString();
        }
        return sErrorMessage;
    }

    /*
     * This method is overridden to modify the mapping. This implemented using create and remove methods
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#modify(oracle.sysman.emo.adm.security.eus.EUSComponent,
     *      oracle.sysman.emo.adm.security.eus.EUSSubComponent)
     */
    public String modify(EUSComponent eusComponent, EUSSubComponent subComponent)
            throws EntDBSecEUSException
    {
        // remove
        String sDeleteErrorMsg = this.remove(eusComponent, subComponent);
        // create
        String sCreateErrorMsg = this.create(eusComponent, subComponent);

        if (null == sDeleteErrorMsg && null == sCreateErrorMsg)
        {
            return null;
        }

        // The messages are joined with no separator, removal message first. Null is returned only
        // when both steps succeeded.
        return (null != sDeleteErrorMsg ? sDeleteErrorMsg : "")
                + (null != sCreateErrorMsg ? sCreateErrorMsg : "");
    }

    /*
     * This method is overridden to return the combined error messages of create and remove while undoing a modification.
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#undoModify(oracle.sysman.emo.adm.security.eus.EUSComponent,
     *      oracle.sysman.emo.adm.security.eus.EUSSubComponent)
     */
    public String undoModify(EUSComponent eusComponent, EUSSubComponent subComponent)
            throws EntDBSecEUSException
    {
        // remove
        String sDeleteErrorMsg = this.remove(eusComponent, subComponent);
        // create
        String sCreateErrorMsg = this.create(eusComponent, subComponent);

        if (null == sDeleteErrorMsg && null == sCreateErrorMsg)
        {
            return null;
        }

        return (null != sDeleteErrorMsg ? sDeleteErrorMsg : "")
                + (null != sCreateErrorMsg ? sCreateErrorMsg : "");
    }

    /*
     * This method is not used for this subcomponent.
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#getSubComponentsDataSource(oracle.sysman.emo.adm.security.eus.EUSSubComponentType,
     *      java.util.Locale)
     */
    public EUSSubComponentsDataSource getSubComponentsDataSource(
            EUSSubComponentType subComponentType, Locale locale) throws EntDBSecEUSException
    {
        return null;
    }

    /*
     * This method is not used for this subcomponent.
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#getAdditionalSubComponentsDataSource(oracle.sysman.emo.adm.security.eus.EUSSubComponentType,
     *      java.util.Locale, java.util.Map)
     */
    public EUSSubComponentsDataSource getAdditionalSubComponentsDataSource(
            EUSSubComponentType subComponentType, Locale locale, Map searchProperties)
            throws EntDBSecEUSException
    {
        return null;
    }

    /*
     * This method is not used for this subcomponent.
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#getSubComponentObject(oracle.sysman.emo.adm.security.eus.EUSSubComponentType,
     *      java.util.Map)
     */
    public EUSSubComponent getSubComponentObject(EUSSubComponentType eusSubCompType,
            Map subComponentProperties) throws EntDBSecEUSException
    {
        return null;
    }

    /*
     * This method is overrdidden to return appropriate boolean value for the duplicate check of subcomponent in created and
     * modified objects and in the existing mappings.
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#isDuplicate()
     */
    public boolean isDuplicate()
    {
        // A count above one means a duplicate, because this object is itself in the lists it
        // searches. The count is carried from the created list into the modified list, so one
        // match in each also counts as a duplicate.
        boolean isModifiedSubComp = false;
        List createdMappings = this._eusComponent.getCreatedSubComponents(this.getType());

        // this check is for the subcomponents created on the component
        int iCountOfMappings = 0;
        if (null != createdMappings && createdMappings.size() > 0)
        {
            for (int i = 0; i < createdMappings.size(); i++)
            {
                EUSSubComponent subComponent = (EUSSubComponent) createdMappings.get(i);

                if (this.equals(subComponent))
                {
                    iCountOfMappings++;
                }
            }
            if (iCountOfMappings > 1)
            {
                return true;
            }
        }

        // this check is for the subcomponents modified on the component
        List modifiedMappings = this._eusComponent.getModifiedSubComponents(this.getType());

        if (null != modifiedMappings && modifiedMappings.size() > 0)
        {
            for (int i = 0; i < modifiedMappings.size(); i++)
            {
                EUSSubComponent subComponent = (EUSSubComponent) modifiedMappings.get(i);

                if (this.equals(subComponent))
                {
                    // A mapping found in the modified list skips the directory check below; its
                    // own stored entry would otherwise match it.
                    isModifiedSubComp = true;
                    iCountOfMappings++;
                }
            }
            if (iCountOfMappings > 1)
            {
                return true;
            }
        }

        // this check is for the mappings already stored in the directory
        try
        {
            String[] mappings = new String[1];
            mappings[0] = this.getName();

            OIDConnection oidConn = this.getOIDConnection();

            EUSDomainManager domainManager = new EUSDomainManager();

            // Uses the type of the owning _eusComponent, not of the component passed to create or
            // remove.
            int iComponentType = this._eusComponent.getType().getType();

            EUSMapping[] existingMappings = null;

            switch (iComponentType)
            {
            case 1: // User
            {
                if (this.getDomainORDB().equalsIgnoreCase("Database"))
                {
                    existingMappings = domainManager.getDBSchemaMappings(oidConn
                            .getDirContext(), null, this.getDomainORDBName(), oidConn.getRealm());
                }
                else if (this.getDomainORDB().equalsIgnoreCase("Domain"))
                {
                    existingMappings = domainManager.getDBSchemaMappings(oidConn
                            .getDirContext(), this.getDomainORDBName(), null, oidConn.getRealm());
                }
                break;
            }
            case 3:
                existingMappings = domainManager.getDBSchemaMappings(oidConn.getDirContext(),
                        this._eusComponent.getComponentName(), null, oidConn.getRealm());
                break;
            case 4:
                existingMappings = domainManager.getDBSchemaMappings(oidConn.getDirContext(),
                        null, this._eusComponent.getComponentName(), oidConn.getRealm());
                break;
            }
            // Directory DNs are compared with all spaces removed and without case, so "cn=a, o=b"
            // matches "CN=A,O=B". If none were found, or this mapping is being modified, the
            // answer is false.
            if (null != existingMappings && existingMappings.length > 0 && !isModifiedSubComp)
            {
                for (int i = 0; i < existingMappings.length; i++)
                {
                    if (existingMappings[i].getMapDn().replaceAll(" ", "").equalsIgnoreCase(
                            this.getMapDN().replaceAll(" ", "")))
                    {
                        return true;
                    }
                }
            }
            else
            {
                return false;
            }
        }
        catch (Exception e)
        {
            // A directory lookup failure is reported as "not a duplicate".
            s_log.debug(e);
            return false;
        }
        return false;
    }

    /*
     * This method is overridden to return appropriate boolean value for the validity of MapDN value
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#isValid()
     */
    public boolean isValid()
    {
        boolean isValidValue = false;
        int icomponentType = this._componentType.getType();

        // For User components the DN is not checked at all.
        if (icomponentType == 1)
        {
            isValidValue = true; // In this case DN is not checked.
        }
        else
        {
            // "ENTRY" after removing spaces means the DN must be a user. Any other type means it
            // must be one of the realm's user search bases.
            String sMappingType = this.getMappingType().replaceAll(" ", "");
            String sUserDN = this.getMapDN();

            if (sMappingType.equalsIgnoreCase("ENTRY")) // Here DN is directly a User
            {
                isValidValue = isValidUser(sUserDN);
            }
            else
            // Here DN is User search base
            {
                isValidValue = isValidSubtree(sUserDN);
            }
        }

        return isValidValue;
    }

    /*
     * This method returns boolean value if the passed sUserDN is a valid user in the realm.
     * 
     * @param sUserDN
     * @return
     */
    public boolean isValidUser(String sUserDN)
    {
        User user = null;
        boolean isValidUser = false;
        try
        {
            OIDConnection oidConn = this.getOIDConnection();
            Subscriber subscriber = new Subscriber(oidConn.getDirContext(), Util.IDTYPE_DN,
                    oidConn.getRealm(), false);
            // Validity depends only on whether the lookup throws. The returned user is not
            // examined, so any lookup that completes counts as valid.
            user = subscriber.getUser(oidConn.getDirContext(), Util.IDTYPE_DN, sUserDN, null);
            isValidUser = true;
        }
        catch (Exception e)
        {
            isValidUser = false;
        }
        return isValidUser;
    }

    /*
     * This method returns boolean value if the passed sSubtreeDN is a user search base of the realm.
     * 
     * @param sSubtreeDN
     * @return
     */
    public boolean isValidSubtree(String sSubtreeDN)
    {
        boolean isValidSubtree = false;
        try
        {
            OIDConnection oidConn = this.getOIDConnection();
            EUSRealmManager realmManager = new EUSRealmManager();
            Hashtable realmInfo = realmManager.getCommonAttributes(oidConn.getDirContext(), oidConn
                    .getRealm());
            // Reads the realm's user search bases under the "USBS" key. A missing key gives null,
            // and the result is false.
            String[] userSearchBases = (String[]) realmInfo
                    .get("USBS");

            if (null != userSearchBases && userSearchBases.length > 0)
            {
                for (int i = 0; i < userSearchBases.length; i++)
                {
                    // Spaces are stripped from both the stored search base and the argument
                    // before they are compared.
                    if (sSubtreeDN.replaceAll(" ", "").equalsIgnoreCase(userSearchBases[i].replaceAll(" ", "")))
                    {
                        isValidSubtree = true;
                        return isValidSubtree;
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, including a null argument, is reported as not valid.
            isValidSubtree = false;
        }
        return isValidSubtree;
    }

    /*
     * Two mappings are equal when their DNs match ignoring spaces and case and, for User components, their domain or database
     * type and name match as well.
     * 
     * @see oracle.sysman.emo.adm.security.eus.EUSSubComponent#equals(java.lang.Object)
     */
    public boolean equals(Object obj)
    {
        boolean isEquals = false;
        if (obj instanceof EUSSubComponent)
        {
            EUSSubComponent subComponent = (EUSSubComponent) obj;
            Map thisProperties = this.getProperties();
            Map passedProperties = subComponent.getProperties();

            // The DN at key 1 is required on both sides; a null there throws NullPointerException.
            String thisDN = (String) thisProperties.get(new Integer(1)); // DN of user
            String passedDN = (String) passedProperties.get(new Integer(1));

            // For User components the target kind (key 7) and name (key 4) must also match.
            // String.valueOf turns missing values into "null", so two missing values compare
            // equal.
            String thisDomainOrDBMapping = (this._componentType.getType() == 1) ? String
                    .valueOf(thisProperties.get(new Integer(7))) : "";
            String passedDomainOrDBMapping = (this._componentType.getType() == 1) ? String
                    .valueOf(passedProperties.get(new Integer(7))) : "";
            String thisDomainOrDBName = (this._componentType.getType() == 1) ? String
                    .valueOf(thisProperties.get(new Integer(4))) : "";
            String passedDomainOrDBName = (this._componentType.getType() == 1) ? String
                    .valueOf(passedProperties.get(new Integer(4))) : "";

            // Spaces are removed and case is ignored, matching the DN comparison used in
            // isDuplicate.
            if (thisDN.replaceAll(" ", "").equalsIgnoreCase(passedDN.replaceAll(" ", ""))
                    && thisDomainOrDBMapping.equalsIgnoreCase(passedDomainOrDBMapping)
                    && thisDomainOrDBName.equalsIgnoreCase(passedDomainOrDBName))
            {
                return true;
            }
        }
        return isEquals;
    }

    /*
     * Returns a new subcomponent with a copy of this subcomponent's properties
     * 
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException
    {
        // The property map is copied into a new HashMap, so changing the clone's map does not
        // change this one. The connection and owning component are shared.
        EUSSubComponent clonedSubComponent = new EUSDomainMappingSubComponent(
                this.getOIDConnection(), this._sComponentName, this._componentType, new HashMap(
                        getProperties()), this.getType(), this._eusComponent);
        return clonedSubComponent;
    }

    /*
     * returns the mapping DN
     */
    public String toString()
    {
        // String.valueOf prints "null" instead of throwing when no DN is set.
        return String.valueOf(this.getMapDN());
    }

}
