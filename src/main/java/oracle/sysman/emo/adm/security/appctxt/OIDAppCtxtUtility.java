package oracle.sysman.emo.adm.security.appctxt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.naming.NoPermissionException;

import oracle.ldap.util.DistinguishedName;
import oracle.ldap.util.Property;
import oracle.ldap.util.PropertySet;
import oracle.ldap.util.PropertySetCollection;
import oracle.ldap.util.Subscriber;
import oracle.ldap.util.User;
import oracle.ldap.util.Util;
import oracle.ldap.util.UtilException;
import oracle.security.eus.esm.EUSAppCtxManager;
import oracle.security.eus.esm.EUSDomainManager;
import oracle.security.eus.esm.EUSRealmManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * Stateless helper over the EUS managers that reads domains, contexts and users for the realm of
 * the given connection.
 */
public class OIDAppCtxtUtility {

  private static      OIDAppCtxtUtility instance         = null ;
    private static final Log4jLogger s_log = Log4jLogger.getInstance("appctxt.OIDAppCtxtUtility");

  private OIDAppCtxtUtility(){
  }

  /*
   * Get Singleton object of this Utility class
   */
  public static OIDAppCtxtUtility getInstance() {
    if (instance == null) {
      instance = new OIDAppCtxtUtility();
    }
    return(instance);
  }

/**
 * This routine, find out any domains for a Realm
 * @param oidConnection  represents Database security specific connection handle
 * @return  List      representing all domainNames for a Realm.
 * @throws OIDAppCtxtException   Signals that an exception has occurred.
 */
  public List getDomainsForRealm(OIDConnection oidConnection) throws OIDAppCtxtException {
    EUSDomainManager domainMgr = null;
    List allDomains = new ArrayList();
    try {
      domainMgr = new EUSDomainManager();
      String[][] domains = domainMgr.getAllDomains(oidConnection.getDirContext(), oidConnection.getRealm());

      if( (domains != null) && (domains.length > 0)) {
        for (int i = 0; i < domains.length; i++) {
          List oneRow = new ArrayList();
          String sDomainDisplayName = domains[i][0];
          oneRow.add(sDomainDisplayName);
          allDomains.add(oneRow);
        }
      }
    } catch (NoPermissionException noPermException) {
      // No permission exception either means domain((s)) configured in Realm is does not exist in OID
      // or user using current connection does not any priviledges on the domain.
      s_log.error(noPermException);
    } catch (Exception e) {
      s_log.error(e);
      e.printStackTrace();
      throw(new OIDAppCtxtException(e));
    }
    return(allDomains);
  }

/**
 * This routine returns all Application Contexts for the Realm.
 * It either get all the Application Context for a domain name passed in or,
 * from all domains configured for the Realm.
 * @param oidConnection  represents Database security specific connection handle
 * @param sDomainName    represents domainName
 * @param sCtxtNameSearchString  represents search criteria i.e. to only fetch Application Contexts satisfying this particular search string.
 * @return      List of Lists of Application Contexts for a particular domain OR List of All Application Contexts for all domains
 * @throws OIDAppCtxtException  Signals that an exception has occurred.
 */
  public List getAllAppCtxts(OIDConnection oidConnection,
                             String sDomainName,
                             String sCtxtNameSearchString) throws OIDAppCtxtException {
    // Rows are lists of context name then domain name.
    List allAppCtxts = new ArrayList();

    try {

      if( (sDomainName != null) &&
          !(sDomainName.equalsIgnoreCase(""))) {
        getAppCtxtsForDomain(oidConnection, sDomainName, sCtxtNameSearchString, allAppCtxts);
      } else {
        getAppCtxtsForAllDomains(oidConnection, sCtxtNameSearchString, allAppCtxts);
      }
    } catch (Exception e) {
      s_log.error(e);
      e.printStackTrace();
      throw(new OIDAppCtxtException(e));
    }
    return(allAppCtxts);
  }

/**
 * This routine returns all Application Contexts for the all domains configured for the Realm.
 * @param oidConnection
 * @param sCtxtNameSearchString
 * @param allAppCtxts
 * @throws OIDAppCtxtException
 */

  public void getAppCtxtsForAllDomains(OIDConnection oidConnection,
                                       String sCtxtNameSearchString,
                                       List allAppCtxts) throws OIDAppCtxtException {
    EUSDomainManager domainMgr = null;
    EUSAppCtxManager appCtxtMgr = null;
    try {
      domainMgr = new EUSDomainManager();
      appCtxtMgr = new EUSAppCtxManager();
      String[][] domains = domainMgr.getAllDomains(oidConnection.getDirContext(), oidConnection.getRealm());

      if( (domains != null) && (domains.length > 0)) {
        for (int i = 0; i < domains.length; i++) {
          String sDomainDisplayName = domains[i][0];
          String[] appCtxts = appCtxtMgr.getNamespaces(oidConnection.getDirContext(),
                                                       sDomainDisplayName, oidConnection.getRealm());
          if( (appCtxts != null) && (appCtxts.length > 0)) {
            for (int j = 0; j < appCtxts.length; j++) {
              List oneRow = new ArrayList();
              String sAppCtxtName = appCtxts[j];
              if (isSearchCriteriaSatisfied(sAppCtxtName, sCtxtNameSearchString)) {
                oneRow.add(0, sAppCtxtName);
                oneRow.add(1, sDomainDisplayName);
                allAppCtxts.add(oneRow);
              }
            }
          }
        }
      }
    } catch (NoPermissionException noPermException) {
      // No permission exception either means domain((s)) configured in Realm is does not exist in OID
      // or user using current connection does not any priviledges on the domain.
      s_log.error(noPermException);
    } catch (Exception e) {
      s_log.error(e);
      e.printStackTrace();
      throw(new OIDAppCtxtException(e));
    }
  }

/**
 * This routine returns all Application Contexts for the a perticular domain
 * @param oidConnection
 * @param sDomainName
 * @param sCtxtNameSearchString
 * @param allAppCtxts
 * @throws OIDAppCtxtException
 */
  public void getAppCtxtsForDomain(OIDConnection oidConnection,
                                   String sDomainName,
                                   String sCtxtNameSearchString,
                                   List allAppCtxts) throws OIDAppCtxtException {
    EUSAppCtxManager appCtxtMgr = null;
    try {

      if (isValidDomain(oidConnection, sDomainName)) {
        appCtxtMgr = new EUSAppCtxManager();
        String[] appCtxts = appCtxtMgr.getNamespaces(oidConnection.getDirContext(), sDomainName,
                                                     oidConnection.getRealm());
        if( (appCtxts != null) && (appCtxts.length > 0)) {
          for (int j = 0; j < appCtxts.length; j++) {
            List oneRow = new ArrayList();
            String sAppCtxtName = appCtxts[j];
            if (isSearchCriteriaSatisfied(sAppCtxtName, sCtxtNameSearchString)) {
              oneRow.add(0, sAppCtxtName);
              oneRow.add(1, sDomainName);
              allAppCtxts.add(oneRow);
            }
          }
        }
      }
    } catch (NoPermissionException noPermException) {
      // No permission exception either means domain((s)) configured in Realm is does not exist in OID
      // or user using current connection does not any priviledges on the domain.
      s_log.error(noPermException);
    } catch (Exception e) {
      s_log.error(e);
      e.printStackTrace();
      throw(new OIDAppCtxtException(e));
    }
  }

/**
 * Filter out Application Context Names from search criteria
 * @param sAppCtxtName
 * @param sCtxtNameSearchString
 * @return  boolean true/false
 */
  protected boolean isSearchCriteriaSatisfied(String sAppCtxtName,
                                              String sCtxtNameSearchString) {
    if( (sCtxtNameSearchString != null) &&
        !(sCtxtNameSearchString.equals(""))) {
      return(sAppCtxtName.toLowerCase().startsWith(sCtxtNameSearchString.toLowerCase()));
    }
    return(true);
  }

  /**
   * validate passed in domainName vs. what is configured in Realm.
   * @param oidConnection
   * @param sDomainName  domain needs to validated
   * @return  boolean   i.e. true/false
   */
 protected boolean isValidDomain(OIDConnection oidConnection,
                                 String sDomainName) {

   boolean                   isValid                        = false;

   try {
     EUSDomainManager          domainMgr        = new EUSDomainManager();
     String                    domainNames[][]  = domainMgr.getAllDomains(oidConnection.getDirContext(),
                                                                          oidConnection.getRealm());

     for (int i = 0; i < domainNames.length; i++) {
       String sAvailableDomainName = domainNames[i][0];

       if (sAvailableDomainName.trim().equalsIgnoreCase(sDomainName.trim())) {
         isValid = true;
         break;
       }
     }
     return(isValid);
   } catch (Exception e) {
     s_log.error(e);
   }
     return(isValid);
 }

 /**
  * This is an utility to provide search bases information which jsp can use to show user combo with quick search
  * @param oidConnection
  * @return Map contain both search bases list and selected search base as String
  */
   public Map getEnterpriseUsersSearchCriteria(OIDConnection oidConnection)
   {

     Map sSearchBases = new HashMap();
     List sSearchBasesString = new ArrayList();
     sSearchBases.put("OID_APP_CTXT_ENT_USERS_SEARCHBASE", sSearchBasesString);
     sSearchBases.put("OID_APP_CTXT_ENT_USERS_NAME",null);

     try {
       EUSRealmManager realmMgr = new EUSRealmManager();
       Hashtable commonInfo = realmMgr.getCommonAttributes(oidConnection.getDirContext(),
                                                           oidConnection.getRealm());

       if ((commonInfo != null) && (commonInfo.size() > 0)) {

         //Get all user search bases
         String[] userSearchBase = (String[])commonInfo.get("USBS");
         if ((userSearchBase != null) && (userSearchBase.length > 0)) {
           for (int i = 0; i < userSearchBase.length; i++)
           {
             sSearchBasesString.add(String.valueOf(userSearchBase[i]));
           }
         }
       }
     } catch (NoPermissionException noPermException) {
       // No permission exception either means domain((s)) configured in Realm is does not exist in OID
       // or user using current connection does not any priviledges on the domain.
       s_log.error(noPermException);
     } catch (Exception e) {
       s_log.error(e);
     }
      return sSearchBases;
   }

    /**
     * This method gets the Enterprise Users from OID.  User display name used by OEM is 'uid' from OID.
     * @param oidConnection
     * @param sSearchBase
     * @param sSearchCriteria
     * @return List of All Enterprise Users
     * @throws OIDAppCtxtException
     */
   public List getAllEnterpriseUsers(OIDConnection oidConnection,
                                     String sSearchBase,
                                     String sSearchCriteria) throws OIDAppCtxtException {
    List     allUsers       = new ArrayList();

    // An empty search base falls back to cn=users under the realm; for realm dc=x this gives
    // "cn=users,dc=x".
    sSearchBase     = ((sSearchBase != null) && !(sSearchBase.equals(""))) ? sSearchBase : ("cn=users" + "," +oidConnection.getRealm());
    sSearchCriteria = ((sSearchCriteria != null) && !(sSearchCriteria.equals("")))?sSearchCriteria:"*";
    // A pattern with no wildcard becomes a prefix match; "smi" is sent as "smi*".
    if (sSearchCriteria.indexOf("*") == -1) {
      sSearchCriteria = sSearchCriteria + "*";
    }

    List                      oneRow         = null;
    User                      user           = null;

    try {
      Subscriber subs = new Subscriber(oidConnection.getDirContext(),
                                       Util.IDTYPE_DN,
                                       oidConnection.getRealm(),
                                       false);
      User [] users = subs.getUsers(oidConnection.getDirContext(),
                                    Util.IDTYPE_SIMPLE,
                                    sSearchCriteria,
                                    sSearchBase,
                                    null);
      if ((users != null) && (users.length > 0))
      {
      for (int i = 0; i < users.length; i++)
      {
          oneRow = new ArrayList();
          User ldapUser = users[i];
          String sUserDN = ldapUser.getDN(oidConnection.getDirContext());
          if(sUserDN != null) {
          DistinguishedName ldapDN = new DistinguishedName(sUserDN);
          if(ldapDN != null) {
                String sUserDisplayName = getLDAPUserDisplayName(oidConnection, ldapUser);
                oneRow.add(sUserDisplayName.equals("")?sUserDN:sUserDisplayName);
                oneRow.add(sUserDN);
                allUsers.add(oneRow);
            }
          }
        }
      }
    }
    catch (UtilException noPermException) {
      // No permission exception either means domain((s)) configured in Realm is does not exist in OID
      // or user using current connection does not any priviledges on the domain.
      if(noPermException.getLDAPErrorCode() != 50)
      {
        throw (new OIDAppCtxtException(noPermException));
      }
      else
      {
        s_log.error(noPermException);
      }
    } catch (Exception e) {
      s_log.error(e);
      throw (new OIDAppCtxtException(e));
    }
   return allUsers;
   }

  /**
   * Returns the LDAP User Display Name used by OEM.  User Display Name used by OEM is 'uid' attribute from OID.
   * @param oidConnection
   * @param ldapUser  User object representing the user in LDAP whose uid attribute's value should be returned
   * @return  String  User display name
   */
  public String getLDAPUserDisplayName(OIDConnection oidConnection, User ldapUser)
  {
    String sUserDisplayName = "";
    try {
      String[] requiredAttributeList = { "uid" };
      PropertySetCollection propSetCollection = ldapUser.getProperties(oidConnection.getDirContext(),
                                                                       requiredAttributeList, true);
      if ((propSetCollection != null) && (propSetCollection.size() > 0)) {
        for (int i = 0; i < propSetCollection.size(); i++) {
          PropertySet propSet = propSetCollection.getPropertySet(i);
          String[] attributeNames = propSet.getAttributeNames();
          if ((attributeNames != null) &&  (attributeNames.length > 0)) {
            for (int j = 0; j < attributeNames.length; j++) {
              Property prop = propSet.getProperty(attributeNames[j]);
              if (attributeNames[j].equals("uid")) {
                sUserDisplayName = String.valueOf((Object) prop.getValue(0));
              }
            }
          }
        }
      }
    } catch (Exception e) {
      s_log.error(e);
      e.printStackTrace();
    }
    return (sUserDisplayName);
  }

/**
 * This method returns all the users for a give Attribute and Value
 * @param oidConnection
 * @param sAppCtxtName
 * @param sAppCtxtDomainName
 * @param sAttributeName
 * @param sAttributeValue
 * @return a List of String arrays containing the user displayname and userDN
 */
  public List getUsersForAttributeValue(OIDConnection oidConnection, String sAppCtxtName, String sAppCtxtDomainName,
                                        String sAttributeName, String sAttributeValue) {
    List                      attributeValueUsersList        = new ArrayList();

    try {
      EUSAppCtxManager          eusAppCtxMgr   = new EUSAppCtxManager();
      String[]                  attributeValueUsers   = eusAppCtxMgr.getUsers(oidConnection.getDirContext(), sAttributeValue,
                                                                         sAttributeName, sAppCtxtName, sAppCtxtDomainName ,
                                                                         oidConnection.getRealm());
      if ((attributeValueUsers != null) && (attributeValueUsers.length > 0)) {
        for (int i = 0; i < attributeValueUsers.length; i++) {
          String sUserDN = attributeValueUsers[i];
          // The display name is the text between the first "=" and the first ",";
          // "cn=jdoe,cn=users" gives "jdoe". A DN with no comma makes substring throw, which ends
          // the loop and returns only the users read so far.
          String sUserDisplayName = attributeValueUsers[i].substring(sUserDN.indexOf("=") +
              1, sUserDN.indexOf(","));
          String[] sUser = new String[2];
          sUser[0] = sUserDisplayName;
          sUser[1] = sUserDN;
          attributeValueUsersList.add(sUser);
        }
      }
    } catch (NoPermissionException noPermException) {
      // No permission exception either means domain((s)) configured in Realm is does not exist in OID
      // or user using current connection does not any priviledges on the domain.
      s_log.error(noPermException);
    } catch (Exception e) {
      s_log.error(e);
      e.printStackTrace();
    }
    return (attributeValueUsersList);
  }



}
