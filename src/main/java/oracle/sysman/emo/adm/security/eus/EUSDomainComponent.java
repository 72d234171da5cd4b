/*
 * Represents one enterprise user security domain in the realm and commits the changes queued
 * against it. Reading, searching, committing and rolling back for each sub-component type go to a
 * fresh EUSDomainComponentUtility built from that type, the connection, the domain name and this
 * object. The pending removed, added, created and modified lists come from the base class, one set
 * per type. commit first creates the domain when the status is "NEW", then aligns its
 * authentication types and database-link setting with the directory, then commits each
 * sub-component type in the order of eusDistinctSubComponents. On any error other than a duplicate
 * name, rollback undoes the work, and the errors of both steps come back in one Hashtable.
 */
package oracle.sysman.emo.adm.security.eus;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.naming.NoPermissionException;

import oracle.security.eus.esm.EUSDomainManager;
import oracle.security.eus.esm.EUSRealmManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.rsc.sec.EUSMsg;
import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * EUSDomainComponent class extends the EUSComponent class and define
 * operations for EUSDomain component (like create, modify,commit etc)
 *
 * @see EUSComponentPanel
 * @see EUSSubComponentPanel
 * @see EUSWizard
 */

public class EUSDomainComponent extends EUSComponent
{

    /**
     * The order matters. A type's position here is the tab index returned by getSelectedTab, and
     * commit and rollback visit the types in this order, so domain databases are handled before
     * domain admins.
     */
    EUSSubComponentType eusDistinctSubComponents[] =
        { EUSConstants.EUS_DOMAIN_DATABASE_SUB_COMPONENT_TYPE,
          EUSConstants.EUS_MAPPING_SUB_COMPONENT_TYPE,
          EUSConstants.EUS_ROLE_SUB_COMPONENT_TYPE,
          EUSConstants.EUS_PROXY_SUB_COMPONENT_TYPE,
          EUSConstants.EUS_DOMAIN_CONFIG_SUB_COMPONENT_TYPE,
          EUSConstants.EUS_DOMAIN_ADMIN_SUB_COMPONENT_TYPE };
    /**
     * The last data source built by getSubComponentsDataSource; each call replaces it.
     */
    EUSSubComponentsDataSource eusSubCompDS = null;

    private static final Log4jLogger s_log =
        Log4jLogger.getInstance("eus.EUSDomainComponent");

    /**
     * Constructor for EUSDomainComponent
     *
     * Sets the component type
     *
     * @param componentType
     * @param oidConnection
     * @param sDomainName
     * @see EUSComponentType
     */

    public EUSDomainComponent(EUSComponentType componentType,
                              OIDConnection oidConnection,String sDomainName)
    {
        super(componentType, oidConnection,sDomainName);
        // Passing null makes setProperties load the named domain's authentication types and
        // database-link setting from the directory, so a new object starts from the stored
        // configuration.
        setProperties(null);

    }

    @Override
    public EUSSubComponentType[] getDistinctSubComponentTypes()
    {
        return eusDistinctSubComponents;

    }

    @Override
    public int getSelectedTab(EUSSubComponentType type)
    {
        // Returns the index of the last entry whose getType() equals that of type. Each type
        // appears once, so, for example, the domain admin type gives 5. An unknown type gives 0,
        // the same index as the domain database tab.
        int iSelectedTab = 0;
        for (int i = 0; i < eusDistinctSubComponents.length; i++)
        {
            EUSSubComponentType type1 = eusDistinctSubComponents[i];
            if (type.getType() == type1.getType())
            {
                iSelectedTab = i;
            }
        }
        return iSelectedTab;
    }


    @Override
    public EUSSubComponentsDataSource getSubComponentsDataSource(EUSSubComponentType subComponentType,
                                                                 Locale locale) throws EntDBSecEUSException
    {

        EUSDomainComponentUtility domainUtility =
            new EUSDomainComponentUtility(subComponentType, getOIDConnection(),
                                          _sComponentName, getType(), this);

        List domainsData = new ArrayList();

        // For a "NEW" domain the directory is not read, so the data shown comes only from the
        // pending lists merged below.
        if (!getStatus().equals("NEW"))
        {
            domainsData = domainUtility.getData();


        }
        List newlyAddedData =
            getAddedSubComponents(subComponentType);

        List newlyCreatedData =
            getCreatedSubComponents(subComponentType);

        List newlyRemovedData =
            getRemovedSubComponents(subComponentType);

        List newlyModifiedData =
            getModifiedSubComponents(subComponentType);

        // domainsData is wrapped unchanged afterwards, so pending changes reach the data source
        // only through what this call does to that list.
        domainUtility.updateCachedDataToDataSource(domainsData,
                                                   newlyAddedData,
                                                   newlyCreatedData,
                                                   newlyRemovedData,
                                                   newlyModifiedData);

        eusSubCompDS =
                new EUSSubComponentsDataSource(_componentType, subComponentType,
                                               domainsData, locale);
        
        // The new data source is recorded on the base class as the current one, as well as in
        // eusSubCompDS.
        this.setCurrentSumbCompsDS(eusSubCompDS);
        
        return eusSubCompDS;
    }

    @Override
    public Map getAdditionalSubComponentsSearchProperties(EUSSubComponentType eusSubCompType) throws EntDBSecEUSException
    {

        EUSDomainComponentUtility domainUtility =
            new EUSDomainComponentUtility(eusSubCompType, getOIDConnection(),
                                          _sComponentName, getType(), this);

        return domainUtility.getAdditionalSubComponentsSearchProperties();
    }

    @Override
    public EUSSubComponentsDataSource getAdditionalSubComponentsDataSource(EUSSubComponentType subComponentType,
                                                                           Map searchProperties,
                                                                           Locale locale) throws EntDBSecEUSException
    {

        EUSDomainComponentUtility domainUtility =
            new EUSDomainComponentUtility(subComponentType, getOIDConnection(),
                                          _sComponentName, getType(), this);

        // Unlike getSubComponentsDataSource, search results are not merged with pending changes,
        // and the data source built here is not kept.
        List domainsData =
            domainUtility.getAdditionalSubComponentsData(searchProperties);

        return new EUSSubComponentsDataSource(_componentType, subComponentType,
                                           domainsData, locale);


    }

    @Override
    public EUSSubComponent getSubComponentObject(EUSSubComponentType eusSubCompType,
                                                 Map sSubComponentProperties) throws EntDBSecEUSException
    {

        EUSDomainComponentUtility domainUtility =
            new EUSDomainComponentUtility(eusSubCompType, getOIDConnection(),
                                          _sComponentName, getType(), this);
        return domainUtility.getSubComponentObject(sSubComponentProperties);
    }

    @Override
    public Hashtable removeComponent() throws EntDBSecEUSException
    {

        Hashtable errorsWhileConfiguring = new Hashtable();

        // Removing the whole domain needs no sub-component type, so null is passed, and errors are
        // collected in the table instead of being thrown.
        EUSDomainComponentUtility domainUtility = new EUSDomainComponentUtility(null, getOIDConnection(),
                                          _sComponentName, getType(), this);

        domainUtility.removeComponent(errorsWhileConfiguring);

        return errorsWhileConfiguring;
    }

    @Override
    public Hashtable commit() throws EntDBSecEUSException
    {
        // Stays false unless a duplicate is found or the lookup fails. The last check uses it so
        // that an existing domain with the same name is never removed by rollback.
        boolean isDuplicateDomain = false;

        // Maps a name to an error message; errors about the domain itself are stored under
        // getComponentName().
        Hashtable errorsWhileConfiguring = new Hashtable();


        // If the status is new and the domain is not created successfully
        // then errorsWhileConfiguring should be returned
        if (getStatus().equals("NEW"))
        {
            try
            {
                OIDConnection oidConnection = getOIDConnection();
                EUSDomainManager domainManager = new EUSDomainManager();
                EUSRealmManager realmManager = new EUSRealmManager();
                //If duplicate domain name is not there then proceed to create
                isDuplicateDomain = isDomainWithSameNameAvailable();
                if (!isDuplicateDomain)
                {
                    // Creating the domain, adding it to the realm's password-accessible domains
                    // and applying the configuration run in this order inside one try. A failure
                    // at any step skips the steps after it and marks creation as failed.
                    domainManager.createDomain(oidConnection.getDirContext(),
                                               getComponentName(),
                                               oidConnection.getRealm());
                    // Add the domain to Password accessible domain
                    String[] sDomainToBeRemovedFromPwdAccDomains =
                    { getComponentName() };

                    realmManager.addToPwdAccessibleDomains(oidConnection.getDirContext(),
                                                           oidConnection.getRealm(),
                                                           sDomainToBeRemovedFromPwdAccDomains);
                    // Set the domain configuration values
                    domainManager.setAuthTypes(oidConnection.getDirContext(),
                                               getComponentName(),
                                               oidConnection.getRealm(),
                                               _sDomainConfigurationAuthTypes);

                    domainManager.setCulinkStatus(oidConnection.getDirContext(),
                                                  getComponentName(),
                                                  oidConnection.getRealm(),
                                                  _sDomainConfigurationDBLink);
                    //Success status is true
                    _isDomainCreateSuccesful = true;
                }
                else
                {
                    //Failure as status is false
                    _isDomainCreateSuccesful = false;
                    ResourceBundle eusRB =
                        ResourceBundle.getBundle(EUSMsg.class.getName());
                    errorsWhileConfiguring.put(getComponentName(),
                                               eusRB.getString("EUS_DUPLICATE_RECORD_TXT") );

                }
            }
            catch (NoPermissionException noPermException)
            {
                // This catch must come before the general one, since NoPermissionException is
                // itself an Exception. It turns a directory permission refusal into the localized
                // insufficient-rights message.
                _isDomainCreateSuccesful = false;
                ResourceBundle eusRB =
                    ResourceBundle.getBundle(EUSMsg.class.getName());

                    errorsWhileConfiguring.put(getComponentName(),
                                               eusRB.getString("EUS_INSUFFICIENT_ACCESS_RIGHTS"));
            }
            catch (Exception e)
            {
                _isDomainCreateSuccesful = false;
                // Any other failure is reported by its exception text under the domain name.
                errorsWhileConfiguring.put(getComponentName(), e.toString());
            }

        }

        //errorsWhileConfiguring will contain the errors of the sub-components
        //together with the error occurred while creating the domain
        if ((getStatus().equals("NEW") &&
             _isDomainCreateSuccesful) || (!getStatus().equalsIgnoreCase("NEW") && !_isDomainCreateSuccesful))
        {
            // If status is modify then configuration properties should be modified
            try
            {
                // This block runs for a domain just created, or for an existing domain while
                // _isDomainCreateSuccesful is false; a "NEW" domain whose creation failed skips
                // it. The stored configuration is read again and written only if it differs from
                // the fields.
                EUSDomainManager domainManager = new EUSDomainManager();
                OIDConnection oidConnection = getOIDConnection();
                Hashtable domainInfo =
                    domainManager.getDomainInfo(_oidConnection.getDirContext(),
                                                _sComponentName,
                                                _oidConnection.getRealm());

                if (domainInfo != null)
                {
                    String sDomainConfigAuthTypes =
                        (String)domainInfo.get("DBAUTH");

                    // setProperties stores "ALL" as "KRB5,PWD,SSL", so the directory value is
                    // expanded the same way before comparing. Without this, an unchanged "ALL"
                    // domain would always look modified.
                    if (sDomainConfigAuthTypes.equalsIgnoreCase("ALL"))
                    {
                        sDomainConfigAuthTypes = "KRB5,PWD,SSL";
                    }

                    String sDomainConfigurationDBLink =
                        (String)domainInfo.get("CULINK");
                    // A difference in either value rewrites both settings. Whole strings are
                    // compared, ignoring case, so "PWD,SSL" against a stored "SSL,PWD" counts as a
                    // change.
                    if (!_sDomainConfigurationAuthTypes.equalsIgnoreCase(sDomainConfigAuthTypes) ||
                        !_sDomainConfigurationDBLink.equalsIgnoreCase(sDomainConfigurationDBLink))
                    {

                        domainManager.setAuthTypes(oidConnection.getDirContext(),
                                                   getComponentName(),
                                                   oidConnection.getRealm(),
                                                   _sDomainConfigurationAuthTypes);

                        domainManager.setCulinkStatus(oidConnection.getDirContext(),
                                                      getComponentName(),
                                                      oidConnection.getRealm(),
                                                      _sDomainConfigurationDBLink);
                        // Set only when the settings were actually written here.
                        _isDomainAuthTypesModified = true;


                    }
                }


            }
            catch (Exception e)
            {
                //Hashtable should be returned with error

                errorsWhileConfiguring.put(getComponentName(), e.toString());

            }


            // Runs even if the configuration step failed. Each type gets its own utility and its
            // four pending lists, and the utility adds its errors to the same table.
            for (int i = 0; i < eusDistinctSubComponents.length; i++)
            {
                EUSSubComponentType subComponentType =
                    eusDistinctSubComponents[i];
                List removedSubcomponents =
                    getRemovedSubComponents(subComponentType);

                List addedSubComponents =
                    getAddedSubComponents(subComponentType);

                List createdSubComponents =
                    getCreatedSubComponents(subComponentType);

                List modifiedSubComponents =
                    getModifiedSubComponents(subComponentType);

                EUSDomainComponentUtility domainUtility =
                    new EUSDomainComponentUtility(subComponentType, getOIDConnection(),
                                                  _sComponentName, getType(), this);

                domainUtility.commit(removedSubcomponents, addedSubComponents,
                                               createdSubComponents,
                                               modifiedSubComponents,
                                               errorsWhileConfiguring);

            }
         }

        // Any error from creation, configuration or a sub-component triggers rollback, unless the
        // name was taken or its check failed. In that case only the duplicate message is returned.
        if (errorsWhileConfiguring!=null && errorsWhileConfiguring.size()>0 && !isDuplicateDomain)
        {
          // Rollback errors are returned too, except for names that already have a commit error.
          Hashtable errorsWhileRollingback = new Hashtable();
          rollback(errorsWhileRollingback);
          errorsWhileRollingback.putAll(errorsWhileConfiguring);
          errorsWhileConfiguring = errorsWhileRollingback;
        }
        return errorsWhileConfiguring;

    }

    /**
     * Rollback errors go into a new table that is not returned, so callers of this form do not see
     * them.
     */
    public void rollback() throws EntDBSecEUSException
    {
        rollback(new Hashtable());
    }

    /**
     * Rolls back pending changes, recording rollback errors in the given table.
     */
    private void rollback(Hashtable errorsWhileRollingback) throws EntDBSecEUSException
    {
        // A "NEW" domain is rolled back by removing it entirely through removeComponent. For an
        // existing domain, each sub-component type's pending changes are undone instead, in the
        // same type order as commit.
        if(getStatus().equals("NEW"))
        {
            errorsWhileRollingback.putAll(removeComponent());
        }
        else
        {
         for (int i = 0; i < eusDistinctSubComponents.length; i++)
          {
              EUSSubComponentType subComponentType =  eusDistinctSubComponents[i];
              List removedSubcomponents =
                  getRemovedSubComponents(subComponentType);

              List addedSubComponents =
                 getAddedSubComponents(subComponentType);

              List createdSubComponents =
                 getCreatedSubComponents(subComponentType);

              List modifiedSubComponents =
                  getModifiedSubComponents(subComponentType);

              EUSDomainComponentUtility domainUtility =
                 new EUSDomainComponentUtility(subComponentType,getOIDConnection(),
                                                 _sComponentName, getType(), this);

              domainUtility.rollback(removedSubcomponents, addedSubComponents,
                                               createdSubComponents,
                                               modifiedSubComponents,
                                                errorsWhileRollingback);

           }
        }

    }

    @Override
    public Map getSubComponentsPKProperties(EUSSubComponentType eusSubCompType)
    {
        EUSDomainComponentUtility domainUtility =
            new EUSDomainComponentUtility(eusSubCompType, getOIDConnection(),
                                          _sComponentName, getType(), this);
        return domainUtility.getSubComponentsPKProperties();
    }

    @Override
    public void setProperties(Map componentProperties)
    {
        // A non-empty map supplies the authentication types at key 1 and the database-link setting
        // at key 2. Key 0 is not read, so the domain name stays as it is.
        if (componentProperties != null && componentProperties.size() > 0)
        {
            _sDomainConfigurationAuthTypes =
                    (String)componentProperties.get(new Integer(1));
            _sDomainConfigurationDBLink =
                    (String)componentProperties.get(new Integer(2));
            _componentProperties = componentProperties;
        }
        else
        {

            // A null or empty map loads both values from the directory and writes the name,
            // authentication types and link setting back under keys 0, 1 and 2.
            try
            {
                EUSDomainManager domainManager = new EUSDomainManager();
                Hashtable domainInfo =
                    domainManager.getDomainInfo(_oidConnection.getDirContext(),
                                                _sComponentName,
                                                _oidConnection.getRealm());

                // If no domain info comes back, the fields and the map are left as they were.
                if (domainInfo != null)
                {

                    _sDomainConfigurationAuthTypes =
                            (String)domainInfo.get("DBAUTH");
                    // "ALL" is expanded here so that the comparison in commit sees the same form
                    // for stored and current values.
                    if (_sDomainConfigurationAuthTypes.equalsIgnoreCase("ALL"))
                    {
                        _sDomainConfigurationAuthTypes = "KRB5,PWD,SSL";
                    }
                    _sDomainConfigurationDBLink =
                            (String)domainInfo.get("CULINK");
                    _componentProperties.put(new Integer(0), _sComponentName);
                    _componentProperties.put(new Integer(1),
                                             _sDomainConfigurationAuthTypes);
                    _componentProperties.put(new Integer(2),
                                             _sDomainConfigurationDBLink);

                }
            }
            catch (Exception e)
            {

                // When the lookup fails, the map still gets the name and whatever values the
                // fields already hold.
                _componentProperties.put(new Integer(0), _sComponentName);
                _componentProperties.put(new Integer(1),
                                         _sDomainConfigurationAuthTypes);
                _componentProperties.put(new Integer(2),
                                         _sDomainConfigurationDBLink);

            }
        }


    }

    @Override
    public Map getMiscDisplayAttributes(EUSSubComponentType eusSubCompType) throws EntDBSecEUSException
    {
        return null;
    }

/**
 * Compares names ignoring case against the first column of each realm domain. A lookup error is
 * read as a duplicate, so no domain is created or rolled back on an uncertain lookup.
 */
public boolean isDomainWithSameNameAvailable()
{

    boolean isDuplicate = false;

    try
    {
        EUSDomainManager domainManager = new EUSDomainManager();
        // Each row describes one domain of the realm, with its name in column 0.
        String[][] sDomains =
            domainManager.getAllDomains(_oidConnection.getDirContext(),
                                        _oidConnection.getRealm());

        if (sDomains != null && sDomains.length > 0)
        {
            for (int i = 0; i < sDomains.length; i++)
            {
               String sDomainName = sDomains[i][0];
               // Compares ignoring case, so an existing "Sales" blocks a new "sales". The first
               // match ends the scan.
               if (sDomainName.equalsIgnoreCase(_sComponentName))
               {
                   isDuplicate = true;
                   return isDuplicate;
               }

            }

        }

    }
    catch (Exception e)
    {
        isDuplicate = true;
    }

   return isDuplicate;

}

}
