package oracle.sysman.emo.adm.security.eus;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.security.eus.esm.EUSDatabaseManager;
import oracle.security.eus.esm.EUSDomainManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.util.logging.Log4jLogger;

public class
EUSDatabaseComponent
extends EUSComponent
{

  /**
   * The order of this array sets the tab order in the UI and the order in which commit writes each
   * subcomponent type.
   */
  EUSSubComponentType[]
  eusDistinctSubComponents
    = {
        EUSConstants.EUS_DATABASE_GENERAL_SUB_COMPONENT_TYPE,
        EUSConstants.EUS_MAPPING_SUB_COMPONENT_TYPE,
        EUSConstants.EUS_DATABASE_ADMIN_SUB_COMPONENT_TYPE
      };

  EUSSubComponentsDataSource eusSubCompDS=null;

  private static final Log4jLogger s_log
    = Log4jLogger.getInstance("eus.EUSDatabaseComponent");

  /**
    @param componentType, Type of EUS Component - Like, Database, User, etc.
    @param oidConnection, Connection to OID.
    @param sDatabaseName, Name of the Database that has to be displayed.
  */
  public
  EUSDatabaseComponent(
    EUSComponentType componentType,
    OIDConnection  oidConnection,
    String         sDatabaseName
  )
  {
    super(componentType,oidConnection,sDatabaseName);
    // Reads the database details from the directory right away, so creating this object performs
    // directory lookups.
    setProperties(null);
  }


  /**
    This method returns an array of EUSSubComponentType objects. This array list represents the number of tabs to be created
    when create/configure window is launched
    @return EUSSubComponentType[], An array of EUSSubComponentType objects. Each element of this array represent one tab in the UI.
  */
  public EUSSubComponentType[]
  getDistinctSubComponentTypes()
  {
    return eusDistinctSubComponents;
  }

  /**
    This method helps to select a specified tab when a create/configure window is launched.This method returns the
    tab number based on the EUSSubComponentType object passed.
    @param EUSSubComponentType type, Type of the Sub Component.
  */
  public int
  getSelectedTab(
    EUSSubComponentType type
  )
  {
    int iSelectedTab = 0;
    // The loop does not stop early, so a type listed twice resolves to its last index; an unknown
    // type gives tab 0.
    for (int i=0; i < eusDistinctSubComponents.length; i++)
    {
      EUSSubComponentType type1 = eusDistinctSubComponents[i];
      if (type.getType() == type1.getType())
      iSelectedTab = i;
    }

    return iSelectedTab;
  }


  public EUSSubComponent
  getSubComponentObject(
    EUSSubComponentType eusSubCompType,
    Map sSubComponentProperties
  )
    throws EntDBSecEUSException
  {


    EUSDatabaseComponentUtility domainUtility = new
    EUSDatabaseComponentUtility(
       eusSubCompType,
       getOIDConnection(),
       _sComponentName,
       getType(),
       this
    );

    return domainUtility.getSubComponentObject(sSubComponentProperties);
  }

  /**
    This method is used to get the meta data of SubComponetTypeData
    each subcomponent, based on subcomponent type,
    return SubComponentsDataSource object populated with values specified in the Summary Table.
    @param subComponentType, Subcomponent Type
    @return SubComponetsDataSource object having metadata of SubComponents in component to be displayed
  */
  public EUSSubComponentsDataSource
  getSubComponentsDataSource(
    EUSSubComponentType subComponentType,
    Locale locale
  )
  throws EntDBSecEUSException
  {
    EUSDatabaseComponentUtility domainUtility = new
    EUSDatabaseComponentUtility(
       subComponentType,
       getOIDConnection(),
       _sComponentName,
       getType(),
       this
    );

    List domainsData = new ArrayList();

    // Get the existing configured data.
    if (!getStatus().equals("NEW"))
    domainsData = domainUtility.getData();

    // Get the added Subcomponents Data.
    List newlyAddedData = getAddedSubComponents(subComponentType);
    // Get the created subcomponents data.
    List newlyCreatedData = getCreatedSubComponents(subComponentType);
    // Get the removed subcomponent object list.
    List newlyRemovedData = getRemovedSubComponents(subComponentType);
    // Get the modified Subcomponent object list.
    List newlyModifiedData = getModifiedSubComponents(subComponentType);


    // Update the domainsData with the pending data.
    domainUtility.updateCachedDataToDataSource(
      domainsData,
      newlyAddedData, // Added data list.
      newlyCreatedData, // Newly Created data.
      newlyRemovedData,
      newlyModifiedData
    );

    // Create the EUSSubComponentsDataSource object with the domainsData.
    eusSubCompDS = new EUSSubComponentsDataSource(
      _componentType,
      subComponentType,
      domainsData,
      locale);

    // The new data source is also kept as the current one on the component, and in eusSubCompDS.
    setCurrentSumbCompsDS(eusSubCompDS);
    return eusSubCompDS;

  }

  public EUSSubComponentsDataSource
  getAdditionalSubComponentsDataSource(
    EUSSubComponentType subComponentType,
    Map    searchProperties,
    Locale        locale
  )
  throws EntDBSecEUSException
  {
    EUSDatabaseComponentUtility domainUtility = new
    EUSDatabaseComponentUtility(
       subComponentType,
       getOIDConnection(),
       _sComponentName,
       getType(),
       this
    );

    List domainsData = domainUtility.getAdditionalSubComponentsData(searchProperties);

    // Create the EUSSubComponentsDataSource object with the domainsData.
    return new EUSSubComponentsDataSource(
      _componentType,
      subComponentType,
      domainsData,
      locale);

  }


  public Map
  getAdditionalSubComponentsSearchProperties(
    EUSSubComponentType eusSubCompType
  )
  throws EntDBSecEUSException
  {
    EUSDatabaseComponentUtility domainUtility = new
    EUSDatabaseComponentUtility(
       eusSubCompType,
       getOIDConnection(),
       _sComponentName,
       getType(),
       this
    );

    return domainUtility.getAdditionalSubComponentsSearchProperties();
  }


  /**
    This method commits the pending removed, added, created and modified
    subcomponents of each distinct subcomponent type to LDAP.
    @return Hashtable of errors that occurred while configuring.
  */
  public Hashtable
  commit()
  throws EntDBSecEUSException
  {
    Hashtable errorsWhileConfiguring = new Hashtable();
    // Commit component details to LDAP.
    // This should take all subcomponents from each of the
    // distinct subcomponents and commit to LDAP.

    for (int i=0;i < eusDistinctSubComponents.length;i++){

      EUSSubComponentType subComponentType = eusDistinctSubComponents[i];
      List removedSubcomponents = getRemovedSubComponents(subComponentType);
      List addedSubComponents = getAddedSubComponents(subComponentType);
      List createdSubComponents = getCreatedSubComponents(subComponentType);
      List modifiedSubComponents = getModifiedSubComponents(subComponentType);

      EUSDatabaseComponentUtility domainUtility = new
      EUSDatabaseComponentUtility(
         subComponentType,
         getOIDConnection(),
         _sComponentName,
         getType(),
         this
      );

      domainUtility.commit(removedSubcomponents,addedSubComponents,createdSubComponents,modifiedSubComponents,errorsWhileConfiguring);
    }

    return errorsWhileConfiguring;
  }


  /**
    This method is used to get the PKN keys list.
    @return Map PKkeys list of Subcomponents of EUSSubComponentType.
  */
  public Map
  getSubComponentsPKProperties(
    EUSSubComponentType eusSubCompType
  )
  {
    EUSDatabaseComponentUtility domainUtility = new
    EUSDatabaseComponentUtility(
       eusSubCompType,
       getOIDConnection(),
       _sComponentName,
       getType(),
       this
    );
    return domainUtility.getSubComponentsPKProperties();
  }


  /**
    This method initialises the properties of ComponentProperties member of the component
  */
  public void
  setProperties(
    Map componentProperties
  )
  {

      try
      {

        EUSDatabaseManager domainManager = new EUSDatabaseManager();
        Hashtable dbInfo = domainManager.getDBInfo(_oidConnection.getDirContext(),
                                          _sComponentName, _oidConnection.getRealm());
        // When the database is not found, the fields and property map keep their earlier values.
        if(dbInfo != null)
        {
         _sDBDN   = (String)dbInfo.get("DBDN");
         // The domain is found by checking every domain's database list, which costs one directory
         // call per domain.
         _sDBEnterpriseDomain = getDomainForDatabase(_sComponentName );
         _sDBGlobalName  = (String)dbInfo.get("DBGLOBALNAME");
         _sDBSID         = (String)dbInfo.get("DBSID");
         _sDBNetServiceName = (String)dbInfo.get("DBSERVICE");

        // Property keys 0 to 5 hold name, domain, global name, DN, SID and net service name, in
        // that order.
        _componentProperties.put(new Integer(0), _sComponentName);
        _componentProperties.put(new Integer(1), _sDBEnterpriseDomain);
        _componentProperties.put(new Integer(2), _sDBGlobalName);
        _componentProperties.put(new Integer(3), _sDBDN);
        _componentProperties.put(new Integer(4), _sDBSID);
        _componentProperties.put(new Integer(5), _sDBNetServiceName);
        }
      }
      catch(Exception e){
        // Failures are logged and then passed on to the caller.
        s_log.error("Error While setting properties "+ e);
        throw new IllegalStateException("Error While setting properties", e);
      }

  }

  /**
    This method is used to get the Domain for given Global Database and it is used internally in this class only.
    @param sDatabaseName, Name of the Database.
    @return String, Domain in which the Database is present.
  */
  protected String
  getDomainForDatabase(
  String sDatabaseName
  )
  throws EntDBSecEUSException
  {

    // A single space, not an empty string, is returned when the database is in no domain.
    String sDatabaseInDomain = " ";

    try
    {
      // Get the list of all the domains
      EUSDomainManager domainManager = new EUSDomainManager();
      OIDConnection oidConnection = getOIDConnection();
      String[][] domainNames=domainManager.getAllDomains(oidConnection.getDirContext(), oidConnection.getRealm());



      if(domainNames != null && domainNames.length >0)
      {
        String sDomainNameDisplayName;
        Hashtable domainInfo ;
        for( int i=0 ; i < domainNames.length ; i++)
        {
          // Get Domain Name Display Name
          sDomainNameDisplayName = domainNames[i][0];
          domainInfo = domainManager.getDomainInfo(oidConnection.getDirContext(),
                                      sDomainNameDisplayName, oidConnection.getRealm());
          if(domainInfo != null)
          {
            // get the list of databases present in domain.
            String[][] dbNames = (String[][])domainInfo.get("DBLIST");
            if(dbNames != null && dbNames.length >0 )
            {
              for (int t=0;t<dbNames.length ;t++ )
              {
                if(sDatabaseName.equalsIgnoreCase(dbNames[t][0]))
                {
                  sDatabaseInDomain = sDomainNameDisplayName;
                  // This break leaves only the inner loop, so the scan goes on through the
                  // remaining domains and a later match replaces an earlier one.
                  break;
                }
              }
            }
          }
        }
      }
    }
    catch(Exception e)
    {
      s_log.error(e);
      throw new EntDBSecEUSException(e);
    }

    return sDatabaseInDomain;
  }

  public Map
  getMiscDisplayAttributes(
    EUSSubComponentType eusSubCompType
  ) throws EntDBSecEUSException
  {
    return null;
  }



}
