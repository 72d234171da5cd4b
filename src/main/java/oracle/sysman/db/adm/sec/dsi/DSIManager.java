package oracle.sysman.db.adm.sec.dsi;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Class used to Connect to A/D to return Group or User Object Information
 */
public class DSIManager
{
  static DirContext ldapContext;

  /**
   * Main method - Used for Testing
   * @param args
   * @throws NamingException
   */
  public static void main(String[] args) throws NamingException
  {
    try
    {
      System.out.println("Starting the Active Directory Test");
      String URL = args[0];
      Integer.parseInt(args[1].toString());
      String PRINCIPAL = args[2];
      String PASSWORD = args[3];
      String searchBase = args[4];
      String RETVAL = args[5]; //group or user

      List<String> list = connectAndSearch(URL,searchBase,PRINCIPAL,PASSWORD,RETVAL);
      for(String item : list)
      {
        System.out.println(item);
      }
    }
    catch (Exception e) {
       System.out.println( " Error: " + e );
       e.printStackTrace();
       System.exit( -1 );
       return;
    }
    finally
    {
          ldapContext.close();
    }
  }

  /**
   * Wrapper method used for searching Directory for a named user or group
   * @param url
   * @param baseDN
   * @param userDN
   * @param password
   * @param searchUser
   * @param retResult
   * @return A list containing DNs returned from the AD Search
   * @throws NamingException
   */
  public static synchronized List<String> connectAndSearch(String url, String baseDN,String userDN, String password, String searchUser, String retResult) throws NamingException
  {
    List<String> retList = null;
    //Connect and search
    if (connectDirectory(url, userDN, password))
    {
      try
      {
        NamingEnumeration<SearchResult> result = searchDirectory( baseDN, searchUser,
            retResult);
        retList = getDNList(result);
      }
      finally
      {
        ldapContext.close();
      }
    }
    return retList;
  }

  /**
   * Wrapper method used for searching Directory for all users and/or groups
   * @param url
   * @param baseDN
   * @param userDN
   * @param password
   * @param retResult
   * @return A list containing DNs returned from the AD Search
   * @throws NamingException
   */
  public static synchronized List<String> connectAndSearch(String url, String baseDN,String userDN, String password, String retResult) throws NamingException
  {
    List<String> retList = null;
    //Connect and search
    if (connectDirectory(url, userDN, password))
    {
      try
      {
        NamingEnumeration<SearchResult> result = searchDirectory( baseDN, retResult);
        retList = getDNList(result);
      }
      finally
      {
        ldapContext.close();
      }
    }
    return retList;
  }

  /**
   * Method used to return a group of attributes to parse
   * @param result NamingEnumeration<SearchResult> Collection
   * @return A list of DNs
   * @throws NamingException
   */
  public static List<String> getDNList(NamingEnumeration<SearchResult> result) throws NamingException
  {
    List<String> retList = null;
    String dnString = "distinguishedName";
      //initalize the list
    retList = new ArrayList<String>();
    while (result.hasMoreElements()) {
       SearchResult sr = (SearchResult)result.next();
       Attributes attrs = sr.getAttributes();
       // Strip the "distinguishedName:" prefix from the attribute text
       retList.add(attrs.get(dnString).toString().substring(dnString.length()+2));
     }

    return retList;
  }

  /**
   * Method used to allow the user the option of creating a SSL or No SSL connection
   * @param hostName
   * @param port
   * @param userDN
   * @param password
   * @param secure - If true, perform a SSL connection
   * @return true once connected
   * @throws NamingException
   */
  public static boolean connectDirectory(String hostName, String port,String userDN, String password, boolean secure) throws NamingException
  {
    String secureProtocol="ldaps://";
    String nonSecureProtocol="ldap://";
    StringBuilder urlBuilder=new StringBuilder();

    //connect to active directory
    if (secure)
      urlBuilder.append(secureProtocol);
    else
      urlBuilder.append(nonSecureProtocol);
    urlBuilder.append(hostName).append(":");
    urlBuilder.append(port);
    return connectDirectory(urlBuilder.toString(),userDN,password);
  }



  /**
   * Method used to Connect to AD and keep a connection handle so the Search can be issued
   * @param url - e.g. ldap://host:port or ldaps://host:port
   * @param userDN - username or DN
   * @param password
   * @return true once connected
   * @throws NamingException
   */
  public static synchronized boolean connectDirectory(String url, String userDN, String password) throws NamingException
  {
    final String CONTEXT_FACTORY = "com.sun.jndi.ldap.LdapCtxFactory";
    boolean bReturn = false;
    Hashtable<String,String> ldapEnv = new Hashtable<String,String>(11);
          ldapEnv.put(Context.INITIAL_CONTEXT_FACTORY, CONTEXT_FACTORY);
    //An SSL connection is requested when the URL uses ldaps
          if (url.startsWith("ldaps://"))
            ldapEnv.put(Context.SECURITY_PROTOCOL, "ssl");
          ldapEnv.put(Context.PROVIDER_URL, url);
          ldapEnv.put(Context.SECURITY_AUTHENTICATION, "simple");
          ldapEnv.put(Context.SECURITY_PRINCIPAL, userDN);
          ldapEnv.put(Context.SECURITY_CREDENTIALS, password);

          DirContext newContext = new InitialDirContext(ldapEnv);
          if (ldapContext != null)
            ldapContext.close();
          ldapContext = newContext;
          {
            bReturn = true;
          }
     return bReturn;
  }

  /**
   * Method used to Search active directory using default searchControls
   * @param searchBase Context String
   * @param retVal  "user", "group", or anything else for both
   * @return NamingEnumeration<SearchResult>
   * @throws NamingException
   */
  public static NamingEnumeration<SearchResult> searchDirectory(String searchBase, String retVal) throws NamingException
  {
          SearchControls searchCtls = new SearchControls();

          int scope = SearchControls.SUBTREE_SCOPE;
          String[] returnedAtts = {"cn", "samAccountName","distinguishedName", "objectClass"};

          searchCtls.setSearchScope(scope);
          searchCtls.setReturningAttributes(returnedAtts);
          return searchDirectory(searchBase, searchCtls, retVal);

  }
  /**
   * Method used to Search active directory using default searchControls
   * @param searchBase
   * @param user - sAMAccountName of a user or group
   * @param retVal  "user", "group", or anything else for both
   * @return NamingEnumeration<SearchResult>
   * @throws NamingException
   */
  public static NamingEnumeration<SearchResult> searchDirectory(String searchBase, String user, String retVal) throws NamingException
  {
      SearchControls searchCtls = new SearchControls();

      int scope = SearchControls.SUBTREE_SCOPE;
      String searchFilter = null;
      String[] returnedAtts = {"cn", "samAccountName","distinguishedName", "objectClass"};

      searchCtls.setSearchScope(scope);
      searchCtls.setReturningAttributes(returnedAtts);

      String safeUser = escapeFilterValue(user);
      if (retVal.equalsIgnoreCase("user"))
        searchFilter = "(&(objectClass=user)(sAMAccountName=" + safeUser + "))";
      else if (retVal.equalsIgnoreCase("group"))
        searchFilter = "(&(objectClass=group)(sAMAccountName=" + safeUser + "))";
      else
        searchFilter = "(&(|(objectClass=user)(objectClass=group))(sAMAccountName=" + safeUser + "))";
        
      return searchDirectory(searchBase, searchFilter, searchCtls);
    }

  /**
   * Escapes the LDAP filter special characters of a value (RFC 4515)
   * @param value
   * @return the escaped value, or null for null
   */
  private static String escapeFilterValue(String value)
  {
      if (value == null)
        return null;
      StringBuilder sb = new StringBuilder(value.length());
      for (int i = 0; i < value.length(); i++)
      {
        char c = value.charAt(i);
        switch (c)
        {
          case '\\': sb.append("\\5c"); break;
          case '*': sb.append("\\2a"); break;
          case '(': sb.append("\\28"); break;
          case ')': sb.append("\\29"); break;
          case '\u0000': sb.append("\\00"); break;
          default: sb.append(c);
        }
      }
      return sb.toString();
  }

  /**
   * Method used to Search active directory using the given searchControls
   * @param searchBase Context String
   * @param searchCtls
   * @param retVal  "user", "group", or anything else for both
   * @return NamingEnumeration<SearchResult>
   * @throws NamingException
   */
  public static NamingEnumeration<SearchResult> searchDirectory(String searchBase, SearchControls searchCtls, String retVal) throws NamingException
    {
            String searchFilter = null;
            if (retVal.equalsIgnoreCase("user"))
              searchFilter = "(objectClass=user)";
            else if (retVal.equalsIgnoreCase("group"))
              searchFilter = "(objectClass=group)";
            else
              searchFilter = "(|(objectClass=user)(objectClass=group))";

            return
              searchDirectory(searchBase, searchFilter, searchCtls);
  }

  /**
   * Method used to Search active directory using the parameters passed in
   * @param searchBase
   * @param searchFilter
   * @param searchCtls
   * @return NamingEnumeration<SearchResult>
   * @throws NamingException
   */
  public static NamingEnumeration<SearchResult> searchDirectory(String searchBase, String searchFilter, SearchControls searchCtls) throws NamingException
    {
      return ldapContext.search(searchBase, searchFilter, searchCtls);
    }
}
