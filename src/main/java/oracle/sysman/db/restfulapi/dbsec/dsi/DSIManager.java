/*
 * Binds to an LDAP directory through JNDI with simple authentication and searches it for user or
 * group entries, returning their distinguished names. connectDirectory builds a context and stores
 * it in the static field, and every searchDirectory overload ends up searching through that field,
 * so a connect must come before any search. The searchDirectory overloads narrow step by step,
 * from a requested kind to search controls, then to a filter, and finally to the context search.
 * connectAndSearch chains connect, search and close, and main runs it once from the command line.
 */
package oracle.sysman.db.restfulapi.dbsec.dsi;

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
 * Holds one static directory context shared by all callers; each connect closes the one it
 * replaces, and connectAndSearch holds the class lock from connect to close, so concurrent
 * searches do not use each other's context.
 */
public class DSIManager
{
  /**
   * Null until the first successful connect; each later connect replaces it.
   */
  static DirContext ldapContext;

  /**
   * Prints each returned distinguished name, and on any exception prints it with its stack trace
   * and exits with status -1.
   */
  public static void main(String[] args) throws NamingException
  {
    try
    {
      System.out.println("Starting the Active Directory Test");
      
      String URL =  "ldap://ldap.example:389";
      int PORT = 389;
      String PRINCIPAL = "cn=admin,cn=users,dc=corp,dc=example";
      String PASSWORD = "<PASSWORD>";
      String searchBase = "dc=corp,dc=example";
      String RETVAL = "user";
      
      List<String> list = connectAndSearch(URL, searchBase, PRINCIPAL, PASSWORD, RETVAL);
      for (String item : list) {
          System.out.println(item);
      }
    }
    catch (Exception e)
    {
      System.out.println(" Error: " + e);
      e.printStackTrace();
      System.exit(-1);
    }
    finally
    {
      ldapContext.close();
    }
  }

  /**
   * connectDirectory either returns true or throws, so a failed bind surfaces as a NamingException
   * from this method rather than as a null list.
   */
  public static synchronized List<String> connectAndSearch(String url, String baseDN, String userDN, 
      String password, String retResult) throws NamingException {
      List<String>retList = null;
      if (connectDirectory(url, userDN, password)) {
          String dnString = "distinguishedName";
          retList = new ArrayList<String>();
          try {
              NamingEnumeration<SearchResult> result = searchDirectory(baseDN, retResult);
              // The enumeration is consumed fully before the finally block closes the context,
              // because results may be fetched lazily through it.
              while (result.hasMoreElements()) {
                  SearchResult sr = result.next();
                  Attributes attrs = sr.getAttributes();
                  // Attribute.toString gives "distinguishedName: value", so the prefix length plus
                  // two drops the name, the colon and the space after it.
                  retList.add(attrs.get(dnString).toString().substring(dnString.length() + 2));   
              }
          } finally {
              ldapContext.close();
          }
      }
      return retList;
  }
  
  public static boolean connectDirectory(String hostName, 
                                         String port, 
                                         String userDN, 
                                         String password, 
                                         boolean secure) throws NamingException
  {
    String secureProtocol = "ldaps://";
    String nonSecureProtocol = "ldap://";
    StringBuilder urlBuilder = new StringBuilder();
    if (secure)
    {
      urlBuilder.append(secureProtocol);
    }
    else
    {
      urlBuilder.append(nonSecureProtocol);
    }
    urlBuilder.append(hostName).append(":");
    urlBuilder.append(port);
    return connectDirectory(urlBuilder.toString(), userDN, password);
  }

  /**
   * The new context is created before the old one is closed, so if InitialDirContext throws, the
   * previous context stays in the field. An ldaps URL also sets the security protocol to ssl.
   */
  public static synchronized boolean connectDirectory(String url, String userDN, String password) throws NamingException
  {
    String CONTEXT_FACTORY = "com.sun.jndi.ldap.LdapCtxFactory";
    Hashtable<String, String> ldapEnv = new Hashtable<String, String>(11);
    ldapEnv.put(Context.INITIAL_CONTEXT_FACTORY, CONTEXT_FACTORY);
    if (url.startsWith("ldaps://"))
    {
      ldapEnv.put(Context.SECURITY_PROTOCOL, "ssl");
    }
    ldapEnv.put(Context.PROVIDER_URL, url);
    ldapEnv.put(Context.SECURITY_AUTHENTICATION, "simple");
    ldapEnv.put(Context.SECURITY_PRINCIPAL, userDN);
    ldapEnv.put(Context.SECURITY_CREDENTIALS, password);
    DirContext newContext = new InitialDirContext(ldapEnv);
    if (ldapContext != null)
    {
      ldapContext.close();
    }
    ldapContext = newContext;
    return true;
  }

  /**
   * Searches the whole subtree and asks for four attributes, including distinguishedName, which
   * connectAndSearch reads from every result.
   */
  public static NamingEnumeration<SearchResult> searchDirectory(String searchBase, String  retVal) 
    throws NamingException
  {
    SearchControls searchCtls = new SearchControls();
    int scope = SearchControls.SUBTREE_SCOPE;
    String[] returnedAtts =
    {
      "cn", "samAccountName", "distinguishedName", "objectClass"
    };
    searchCtls.setSearchScope(scope);
    searchCtls.setReturningAttributes(returnedAtts);

    return searchDirectory(searchBase, searchCtls, retVal);
  }

  public static NamingEnumeration<SearchResult> searchDirectory(String searchBase, 
                                                                SearchControls searchCtls, 
                                                                String  retVal) 
    throws NamingException
  {
    // retVal is compared ignoring case: user or group selects that object class, and any other
    // value matches both.
    String searchFilter = "";
    if(retVal.equalsIgnoreCase("user")){
      searchFilter = "(objectClass=user)";
    } else if(retVal.equalsIgnoreCase("group")){
      searchFilter = "(objectClass=group)";
    } else {
      searchFilter = "(|(objectClass=user)(objectClass=group))";
    }

    return searchDirectory(searchBase, searchFilter, searchCtls);
  }

  public static NamingEnumeration<SearchResult> searchDirectory(String searchBase, 
                                                                String searchFilter, 
                                                                SearchControls searchCtls)
    throws NamingException
  {

    // Searches through the shared static context, so it depends on a prior connect.
    return ldapContext.search(searchBase, searchFilter, searchCtls);
  }


}
