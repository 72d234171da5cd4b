/*
 * Manages one database administrator entry of a directory-registered database: its name, type and
 * group-owner flag live in an Integer-keyed property map, and the methods act on that database in
 * the directory. add and remove pass the entry's name to EUSDatabaseManager to add it to or remove
 * it from the database's admin list. modify and undoModify edit the "owner" attribute of the
 * database's OracleDBAdmins group, chosen by the owner flag. remove calls undoModify before
 * removing the name, so that a group owner is also taken off the group's owner list. Failures are
 * logged and returned as message strings, with null meaning success.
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
import oracle.security.eus.esm.EUSDatabaseManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.util.logging.Log4jLogger;

public class
EUSDBAdminsSubComponent
extends EUSSubComponent
{
  private static final Log4jLogger s_log
    = Log4jLogger.getInstance("eus.EUSDBAdminsSubComponent");


  public
  EUSDBAdminsSubComponent(
    OIDConnection  oidConnection,
    String         sComponentName,
    EUSComponentType componentType,
    Map            sSubComponentProperties,
    EUSSubComponentType   eusSubCompType,
    EUSComponent     eusComponent
  )
  {
    super(
      oidConnection,sComponentName,componentType,
      sSubComponentProperties,
      eusSubCompType,
      eusComponent
    );
  }


  /**
   * Fills the three cached fields from key 0 (name), key 1 (type) and key 2 (owner flag). A
   * non-empty argument wins and replaces the stored map; otherwise a non-empty stored map is
   * reread; otherwise defaults are used.
   */
  public void
  setProperties(
    Map sSubComponentProperties
  )
  {
    if (
      (sSubComponentProperties!=null) &&
      (sSubComponentProperties.size() >0 )
    )
    {
      _sDBAdminName
        =(String)sSubComponentProperties.get(new Integer(0));

      _sDBAdminType
        =(String)sSubComponentProperties.get(new Integer(1));

      _sIsDBAdminGroupAdmin
        =(String)sSubComponentProperties.get(new Integer(2));

      // Keeping the map lets a later call with a null or empty argument reread the same values
      // through the second branch.
      _SubComponentProperties = sSubComponentProperties;
    }
    else if (
      (_SubComponentProperties != null) &&
      (_SubComponentProperties.size() > 0)
    )
    {  // Going to be an update ?
      _sDBAdminName
        =(String)_SubComponentProperties.get(new Integer(0));

      _sDBAdminType
        =(String)_SubComponentProperties.get(new Integer(1));

      _sIsDBAdminGroupAdmin
        =(String)_SubComponentProperties.get(new Integer(2));

    }
    else
    {
      // Init
      _sDBAdminName = "";
      _sDBAdminType = "";
      _sIsDBAdminGroupAdmin = "false";
      // Writes the defaults back so that the stored map holds keys 0 to 2, which equals reads from
      // getProperties.
      _SubComponentProperties.put(new Integer(0),_sDBAdminName);
      _SubComponentProperties.put(new Integer(1),_sDBAdminType);
      _SubComponentProperties.put(new Integer(2),_sIsDBAdminGroupAdmin);
    }

  }



  public boolean
  isComponentByItself()
  {
    return true;
  }

  public EUSComponentType
  getCorrespondingComponent()
  {
   return EUSConstants.EUS_USER_COMPONENT_TYPE;
  }

  public String
  getAdminType()
  {
    return _sDBAdminType;
  }

  public String
  getIsAdminGroupOwner()
  {
    return _sIsDBAdminGroupAdmin;
  }


  /**
   * String.valueOf yields "true" or "false", the exact strings that modify, remove and undoModify
   * compare against, ignoring case.
   */
  public void
  setIsAdminGroupOwner(
    boolean isAdminGroupOwner
  )
  {
    _sIsDBAdminGroupAdmin
      = String.valueOf(isAdminGroupOwner);
  }


  public  int
  getSelectedTab(
    EUSSubComponentType eusSubCompType
  )
  throws EntDBSecEUSException
  {
    return 0;
  }



  public EUSSubComponentType[]
  getDistinctSubComponentTypes()
  {
    return null;
  }


  /**
   * Returns null on success or the exception text; the EntDBSecEUSException in the signature is
   * never thrown from the body, since every exception is caught.
   */
  public String
  remove(
    EUSComponent eusComponent,
    EUSSubComponent subComponent
  )
  throws EntDBSecEUSException
  {
    String sErrorMessage = null;

    try
    {
      // Remove this DB admin from the database
      OIDConnection oidCon = getOIDConnection();

      String sRealmName = oidCon.getRealm();

      EUSDatabaseManager dbManager
        = new EUSDatabaseManager();

      String[] dbAdminsToBeRemoved
        = new String[1];

      // The name is sent as a one-element array, so each call removes exactly one admin.
      dbAdminsToBeRemoved[0] = getName();

      // The owner entry is cleared before the admin is removed. Removal still runs if undoModify
      // returns an error, and that error is what this method returns unless removeDBAdmins then
      // throws.
      if (getIsAdminGroupOwner().equalsIgnoreCase("true"))
        sErrorMessage = undoModify(eusComponent,subComponent);

      dbManager.removeDBAdmins(
        oidCon.getDirContext(),
        eusComponent.getComponentName(),
        sRealmName,
        dbAdminsToBeRemoved
      );

    }
    catch(Exception e)
    {
      s_log.error(e);
      // Callers see failure only through this returned text, not through an exception.
      sErrorMessage = e.toString();
    }

    return sErrorMessage;
  }


  /**
   * Unlike remove, this only adds the name to the admin list and leaves the group's owner
   * attribute alone; ownership is set separately by modify.
   */
  public String
  add(
    EUSComponent eusComponent,
    EUSSubComponent subComponent
  )
  throws EntDBSecEUSException
  {
    String sErrorMessage = null;

    try
    {
      // Add this DB admin to the database
      OIDConnection oidCon = getOIDConnection();

      String sRealmName = oidCon.getRealm();

      EUSDatabaseManager dbManager
        = new EUSDatabaseManager();

      String[] dbAdminsToBeAdded
        = new String[1];

      dbAdminsToBeAdded[0] = getName();


      dbManager.addDBAdmins(
        oidCon.getDirContext(),
        eusComponent.getComponentName(),
        sRealmName,
        dbAdminsToBeAdded
      );


    }
    catch(Exception e)
    {
      s_log.error(e);
      sErrorMessage = e.toString();
    }

    return sErrorMessage;

  }



  public String
  create(
    EUSComponent eusComponent,
    EUSSubComponent subComponent
  )
  throws EntDBSecEUSException
  {
    return null;
  }


  public EUSSubComponentsDataSource
  getSubComponentsDataSource(
    EUSSubComponentType       subComponentType,
    Locale              locale
  )
  throws EntDBSecEUSException
  {
    return null;
  }


  public EUSSubComponentsDataSource
  getAdditionalSubComponentsDataSource(
    EUSSubComponentType subComponentType,
    Locale        locale,
    Map      searchProperties
  )
  {
    return null;
  }


  public EUSSubComponent
  getSubComponentObject(
    EUSSubComponentType eusSubCompType,
    Map  subComponentProperties
  )
  throws EntDBSecEUSException
  {
    return null;
  }


  public Map
  getAdditionalComponentsSearchProperties(
    EUSSubComponentType eusSubCompType
  )
  throws EntDBSecEUSException
  {
    return null;
  }


  /**
   * Two entries are equal when their key-0 names match after all spaces are removed, ignoring
   * case. For example, "cn=Admin, o=X" equals "CN=admin,o=x". Any object that is not an
   * EUSSubComponent gives false.
   */
  public boolean
  equals(
    Object obj
  )
  {
    boolean isEquals = false;

    if (obj instanceof EUSSubComponent)
    {
      EUSSubComponent subComponent
        = (EUSSubComponent)obj;

      Map thisProperties
        = (Map)this.getProperties();

      Map passedProperties
        = subComponent.getProperties();

      String thisName =
        (String)thisProperties.get(new Integer(0));

      String passedName =
        (String)passedProperties.get(new Integer(0));

      return(
        thisName.replaceAll(" ","").
        equalsIgnoreCase(passedName.replaceAll(" ",""))
      );
    }

    return isEquals;
  }

  /**
   * Reads the OracleDBAdmins group and changes its owner attribute by the flag, using
   * subComponent's name as the value; an exception is logged and returned as text.
   */
  public String
  modify(
    EUSComponent eusComponent,
    EUSSubComponent subComponent
  )
  throws EntDBSecEUSException
  {
    String sErrorMessage = null;

    try
    {
      // Only the owner attribute is requested from the directory, because no other group attribute
      // is used.
      String[] requiredAttributeList = {"owner"};

      Subscriber subscriber
        = new Subscriber(
            _oidConnection.getDirContext(),
            Util.IDTYPE_DN,
            _oidConnection.getRealm(),
            false
          );

      Group ldapGroup
        = subscriber.getGroup(
            _oidConnection.getDirContext(),
            Util.IDTYPE_DN,
            getDBAdminGroupDN(eusComponent),
            _oidConnection.getRealm(),
            requiredAttributeList
          );

      // When the group is missing or has no DN, nothing is changed and null is returned as
      // success.
      if ( ldapGroup != null &&
           ldapGroup.getDN(
            _oidConnection.getDirContext()
           ) != null
          )
      {
        // A flag of "true" sends property operation code 5 for the owner value.
        if (
          getIsAdminGroupOwner().equalsIgnoreCase("true")
          )
        {
          ModPropertySet modPropSet
            = new ModPropertySet(5);

          modPropSet.addProperty(
              5,
              "owner",
              subComponent.getName()
            );

          ldapGroup.setProperties(
              _oidConnection.getDirContext(),
              modPropSet
            );
        }
        // A flag of "false" sends code 6, the same code undoModify uses. A flag that is neither
        // string leaves the group untouched.
        if (
          getIsAdminGroupOwner().equalsIgnoreCase("false")
          )
        {
          ModPropertySet modPropSet
            = new ModPropertySet(6);

          modPropSet.addProperty(
              6,
              "owner",
              subComponent.getName()
            );

          ldapGroup.setProperties(
              _oidConnection.getDirContext(),
              modPropSet
            );
        }

      }
    }
    catch(Exception e)
    {
      s_log.error(e);
      sErrorMessage = e.toString();
    }

    return sErrorMessage;
  }



  /**
   * Sends code 6 for the owner value only if the flag is "true" and isAdminGroupOwner finds the
   * name already listed as an owner, so a name that is not listed causes no directory write.
   */
  public String
  undoModify(
    EUSComponent eusComponent,
    EUSSubComponent subComponent
  )
  throws EntDBSecEUSException
  {
    String sErrorMessage = null;

    try
    {
      String[] requiredAttributeList = {"owner"};

      Subscriber subscriber
        = new Subscriber(
            _oidConnection.getDirContext(),
            Util.IDTYPE_DN,
            _oidConnection.getRealm(),
            false
          );

      Group ldapGroup
        = subscriber.getGroup(
            _oidConnection.getDirContext(),
            Util.IDTYPE_DN,
            getDBAdminGroupDN(eusComponent),
            _oidConnection.getRealm(),
            requiredAttributeList
          );

      if ( ldapGroup != null &&
           ldapGroup.getDN(
            _oidConnection.getDirContext()
           ) != null
          )
      {
        if (
          getIsAdminGroupOwner().equalsIgnoreCase("true")
          &&
          isAdminGroupOwner(subComponent.getName())
          )
          {
             ModPropertySet modPropSet
               = new ModPropertySet(6);

             modPropSet.addProperty(
                 6,
                 "owner",
                 subComponent.getName()
               );
             ldapGroup.setProperties(
                 _oidConnection.getDirContext(),
                 modPropSet
               );
          }
       }
    }
    catch(Exception e)
    {

      s_log.error(e);
      sErrorMessage = e.toString();
    }

    return sErrorMessage;
  }


  public Object
  clone()
  throws CloneNotSupportedException
  {
    return null;
  }


  /**
   * Builds the group DN from the component name and realm. For component "orcl" and realm
   * "dc=example,dc=com" it gives "cn=OracleDBAdmins,cn=orcl,cn=OracleContext,dc=example,dc=com".
   */
  public String
  getDBAdminGroupDN(
    EUSComponent eusComponent
  )
  {
    String sRealmName
      = _oidConnection.getRealm();

    return "cn=OracleDBAdmins,cn="+
        eusComponent.getComponentName()+
        ",cn=OracleContext,"+
        sRealmName;

  }


  /**
   * Scans every owner value of the database's OracleDBAdmins group for sUserDN and stops at the
   * first match.
   */
  protected boolean
  isAdminGroupOwner(
    String sUserDN
  )
  throws EntDBSecEUSException
  {
    boolean isOwner
      = false;

    try
    {
      String[] requiredAttributeList = {"owner"};

      Subscriber subscriber
        = new Subscriber(
            _oidConnection.getDirContext(),
            Util.IDTYPE_DN,
            _oidConnection.getRealm(),
            false
          );

      // The group is found through the _eusComponent field, not a parameter, so it reflects the
      // component this entry was built with.
      Group ldapGroup
        = subscriber.getGroup(
            _oidConnection.getDirContext(),
            Util.IDTYPE_DN,
            getDBAdminGroupDN(_eusComponent),
            _oidConnection.getRealm(),
            requiredAttributeList
          );

      if ( ldapGroup != null &&
           ldapGroup.getDN(
            _oidConnection.getDirContext()
           ) != null
          )
      {
        PropertySetCollection propSetCollection
          = ldapGroup.getProperties(
              _oidConnection.getDirContext(),
              requiredAttributeList,
              true
            );

        // A null or empty collection means no owners could be read, and the result stays false.
        if ( propSetCollection != null &&
             propSetCollection.size() > 0
           )
        {

          String[] attributeNames;
          PropertySet propSet;

          String sCurrentOwnerUserDN;

          for (int i = 0; i < propSetCollection.size();i++)
          {
            propSet = propSetCollection.getPropertySet(i);

            attributeNames
              = propSet.getAttributeNames();

            if (
              (attributeNames != null) &&
              (attributeNames.length > 0)
            )
            {
              for (int j = 0; j < attributeNames.length; j++)
              {
                Property prop
                  = propSet.getProperty(attributeNames[j]);

                // Only the "owner" attribute is checked; any other attribute names returned are
                // skipped.
                if ( attributeNames[j].equals("owner") )
                {
                  for (int k = 0;k < prop.size();k++)
                  {

                    sCurrentOwnerUserDN
                      = String.valueOf((Object)prop.getValue(k));

                    // Spaces are removed and case is ignored, as in equals, so "cn=A, o=B" matches
                    // "CN=a,o=b".
                    if (
                      sUserDN.replaceAll(" ","").
                      equalsIgnoreCase(sCurrentOwnerUserDN.replaceAll(" ",""))
                      )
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
    catch(Exception e)
    {
      // Lookup errors are logged and treated as "not an owner" instead of being passed on, so
      // undoModify then skips its write.
      s_log.error(e);
    }

    return isOwner;
  }

}
