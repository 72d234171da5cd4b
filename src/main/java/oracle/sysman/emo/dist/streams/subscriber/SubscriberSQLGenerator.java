/*
 * Turns a Subscriber's current attributes into the SQL and PL/SQL text that adds or alters an
 * Advanced Queuing subscriber, using templates from SubscriberSQLList. Callers take the shared
 * instance from getInstance and then ask for create or edit text. Each path picks a template by
 * server version or by the 8.0-compatibility and secure-queue flags, then builds a bindings array
 * whose order matches that template's %s slots and hands both to doSubs. Names and address parts
 * pass through prepForSQL and addQuotes before binding, while rule and transformation pass through
 * toLiteral.
 */
package oracle.sysman.emo.dist.streams.subscriber;

import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class SubscriberSQLGenerator extends DBObjectSQLGenerator
{
  // Logger
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  /**
   * Lazily created shared instance, guarded by the synchronized getInstance so concurrent first
   * calls build only one generator.
   */
  private static SubscriberSQLGenerator thisInstance = null;
  
  /**
   * Singleton
   **/
  
  public static synchronized SubscriberSQLGenerator getInstance ()
  {
    if ( thisInstance == null )
     thisInstance = new SubscriberSQLGenerator ();
     
    return thisInstance; 
  } 
  
  /**
   * Overrides getDropSQLs
   *
   * No drop SQL is generated for the Subscriber; always returns null.
   *
   * @param       obj
   *           the Subscriber object
   */
  @Override
  public Vector getDropSQLs( DBObject obj )
  { 
	return null;
  }

  /**
   * Overrides getEditSQL
   *
   * Generates the sql to edit the Subscriber
   *
   * @param       obj
   *           the Subscriber object
   */
   @Override
   public String getEditSQL( BaseAdminObject obj )
   {
     if ( s_log.isDebugEnabled() )
       s_log.debug ("SubscriberSQLGenerator.getEditSQL: IN");
     
     // obj must be a Subscriber; any other type fails this cast with a ClassCastException.
     Subscriber    subscr = (Subscriber)obj;
     EMConnection conn = subscr.getEMConnection();
     
     //Generate the edit SQLs required. Individual methods handle 8.1.7 and 9i Subscribers
     SubscriberAttributes currAttributes = (SubscriberAttributes)subscr.getCurrentAttributes();
     SubscriberAttributes origAttributes = (SubscriberAttributes)subscr.getOriginalAttributes();
    
     // When current and original attributes are equal, an empty string is returned instead of a
     // statement, so the caller gets nothing to run.
     if(currAttributes.equals(origAttributes))
     {
       if(s_log.isDebugEnabled()) s_log.debug("SubscriberSQLGenerator.getEditSQL: OUT . Current and Original Attributes are same.Returning Null");
       return "";
     }

     // A null connection skips this check and falls through to the 9i-style template with a
     // transformation slot; only a known pre-9.0 server gets the 8.1.7 form.
     if(conn != null && !conn.isVersionEqualOrHigher("9.0"))
       return getEditSQLFor817Subscribers(currAttributes); 

     // Five slots in EDIT_SUBSCR order: agent name, address, queue name, rule, transformation.
     String[] bindings = new String[5];

     //Retrieving Name, Address and DBLink
     String name = currAttributes.getName();
     name = BeanUtils.addQuotes(BeanUtils.prepForSQL(name));
     bindings[0] = name;

     String address = currAttributes.getAddress();
     String dbLink  = currAttributes.getDbLink();
     if(address != null)
       address = BeanUtils.prepForSQL(address);
     if(dbLink != null)
       dbLink = BeanUtils.prepForSQL(dbLink);
     // Unlike the create paths, the address is not split into quoted parts here; it is only passed
     // through prepForSQL and, when a link is given, joined as address@link, so STRM.Q2 with link
     // REMOTE becomes STRM.Q2@REMOTE. A blank address binds an empty string and drops the link as
     // well.
     if(address != null && !address.trim().equals(""))
     {
     
       if(dbLink != null && !dbLink.trim().equals(""))
         address = address + "@" + dbLink;  
       bindings[1] = address;
     }
     else
     {
        bindings[1] = "";
     }
 
     // The queue is rebuilt as schema.name and split on dots so each part is quoted on its own:
     // schema STRMADMIN and queue Q1 give addQuotes(STRMADMIN) + "." + addQuotes(Q1). Only the
     // first two tokens are used.
     String queue_name = currAttributes.getQSchema() + "." + currAttributes.getQName();
     StringBuffer tempSView = new StringBuffer();
     StringTokenizer strTokenizer = new StringTokenizer (queue_name, ".");
     if(strTokenizer.hasMoreElements())
     {
       tempSView.append (BeanUtils.addQuotes(strTokenizer.nextToken()));
       tempSView.append (".");
     }
     if(strTokenizer.hasMoreElements())
       tempSView.append (BeanUtils.addQuotes(strTokenizer.nextToken()));

     bindings[2] = tempSView.toString();
     // toLiteral turns a missing rule or transformation into an empty string, so the template
     // never receives null.
     bindings[3] = toLiteral(currAttributes.getRule());
     bindings[4] = toLiteral(currAttributes.getTransformation());
     String returnStr = doSubs(SubscriberSQLList.EDIT_SUBSCR,bindings);
     if(s_log.isDebugEnabled()) s_log.debug("SubscriberSQLGenerator.getEditSQL: OUT.The return str is " + returnStr);
     return returnStr;

   }

   /**
   * Overrides getCreateSQLs
   *
   * Generates the sql to create the Subscriber
   *
   * @param       obj
   *           the Subscriber object
   *
   */
  @Override
  public Vector getCreateSQLs( BaseAdminObject obj )
  {
    if(s_log.isDebugEnabled()) s_log.debug("SubscriberSQLGenerator.getCreateSQL: IN");
    Subscriber subscr = (Subscriber)obj;
    SubscriberAttributes currAttributes = (SubscriberAttributes) subscr.getCurrentAttributes();
    if(s_log.isDebugEnabled()) s_log.debug("SubscriberSQLGenerator.getCreateSQL: currAttributes.isCompatibleWith80(): "+ currAttributes.isCompatibleWith80());
    EMConnection conn = subscr.getEMConnection();
    // The 8.0-compatibility flag wins over the server version. Otherwise a known pre-9.0
    // connection selects the 8.1.7 form, and everything else, including a null connection, goes to
    // the full path.
    if(currAttributes.isCompatibleWith80())
      return getCreateSQLFor80Subscribers(currAttributes);
    else if(conn != null && !conn.isVersionEqualOrHigher("9.0"))
      return getCreateSQLFor817Subscribers(currAttributes);
    else
      return getCreateSQLForSubscribers(currAttributes, subscr);
  } 

  /**
   * Builds the add_subscriber block with rule and transformation, or hands off to the secure path.
   * On the non-secure path the returned Vector holds a single statement.
   */
  private Vector getCreateSQLForSubscribers(SubscriberAttributes currAttributes, Subscriber subscr)
  { 
    Vector stmts = new Vector();

    boolean isSecure = currAttributes.isSecureQueueTable();
    int selectedDBLocation = currAttributes.getDbLocation();

    // Secure queue table on the local database
    if(isSecure && selectedDBLocation == 0)
    {
      return getCreateSQLForSecureSubscribers(currAttributes, subscr);
    }

    String[] bindings = new String[5];

    //Retrieving Name
    String name = currAttributes.getName();
    name = BeanUtils.addQuotes(BeanUtils.prepForSQL(name));
    bindings[0] = name;

    //Retrieving Address and DBLink
    String address = currAttributes.getAddress();
    StringBuffer tempSView = new StringBuffer();
    // The address must be non-null, since the tokenizer constructor throws on null. Each of the
    // first two dot-separated parts is passed through prepForSQL and quoted, so SCH.AGENTQ becomes
    // addQuotes(SCH) + "." + addQuotes(AGENTQ).
    StringTokenizer strTokenizer = new StringTokenizer (address, ".");

    if(strTokenizer.hasMoreElements())
    {
      tempSView.append (BeanUtils.addQuotes(BeanUtils.prepForSQL(strTokenizer.nextToken())));
      tempSView.append (".");
    }
    if(strTokenizer.hasMoreElements())
      tempSView.append (BeanUtils.addQuotes(BeanUtils.prepForSQL(strTokenizer.nextToken())));
    address = tempSView.toString();

    String dbLink = null;
    int dbLocation = currAttributes.getDbLocation();
    // Location 0 takes the local link and any other value takes the remote link, giving an agent
    // address of the form parts@link.
    if(dbLocation == 0)
      dbLink  = currAttributes.getLocalDBLink();
    else 
      dbLink  = currAttributes.getDbLink();

    // After tokenizing, this test fails only when no token was found, as with an empty or all-dot
    // address, which then binds an empty string.
    if(address != null && !address.trim().equals(""))
    {
      if(dbLink != null && !dbLink.trim().equals(""))
        address = address + "@" + BeanUtils.prepForSQL(dbLink);
      bindings[1] = address;
    }
    else
    {
     bindings[1] = "";
    }

    String queue_name = currAttributes.getQSchema() + "." + currAttributes.getQName();
     tempSView = new StringBuffer();
     strTokenizer = new StringTokenizer (queue_name, ".");
     if(strTokenizer.hasMoreElements())
     {
       tempSView.append (BeanUtils.addQuotes(strTokenizer.nextToken()));
       tempSView.append (".");
     }
     if(strTokenizer.hasMoreElements())
       tempSView.append (BeanUtils.addQuotes(strTokenizer.nextToken()));

    bindings[2] = tempSView.toString();
    
    // Same slot order as CREATE_SUBSCR: name, address, queue, rule, transformation.
    bindings[3] = toLiteral(currAttributes.getRule());
    bindings[4] = toLiteral(currAttributes.getTransformation());
    String returnStr =  doSubs(SubscriberSQLList.CREATE_SUBSCR,bindings);
    if(s_log.isDebugEnabled()) s_log.debug("SubscriberSQLGenerator.getCreateSQLForSubscribers: OUT.The return str is " + returnStr);
    stmts.add(returnStr); 
    return stmts;

  }
 
  /**
   * Name, address and queue are handled as in the full path, but the 8.0 template has only three
   * slots, so bindings 3 and 4 stay null and no rule or transformation is sent.
   */
  private Vector getCreateSQLFor80Subscribers(SubscriberAttributes currAttributes)
  {
    Vector stmts = new Vector();
    String[] bindings = new String[5];

    //Retrieving Name
    String name = currAttributes.getName();
    name = BeanUtils.addQuotes(BeanUtils.prepForSQL(name));
    bindings[0] = name;

    //Retrieving Address and DBLink
    String address = currAttributes.getAddress();
    StringBuffer tempSView = new StringBuffer();
    StringTokenizer strTokenizer = new StringTokenizer (address, ".");

    if(strTokenizer.hasMoreElements())
    {
      tempSView.append (BeanUtils.addQuotes(BeanUtils.prepForSQL(strTokenizer.nextToken())));
      tempSView.append (".");
    }
    if(strTokenizer.hasMoreElements())
      tempSView.append (BeanUtils.addQuotes(BeanUtils.prepForSQL(strTokenizer.nextToken())));
    address = tempSView.toString();

    String dbLink = null;
    int dbLocation = currAttributes.getDbLocation();
    if(dbLocation == 0)
      dbLink  = currAttributes.getLocalDBLink();
    else 
      dbLink  = currAttributes.getDbLink();

    if(address != null && !address.trim().equals(""))
    {
      if(dbLink != null && !dbLink.trim().equals(""))
        address = address + "@" + BeanUtils.prepForSQL(dbLink);
      bindings[1] = address;
    }
    else
    {
     bindings[1] = "";
    }

    String queue_name = currAttributes.getQSchema() + "." + currAttributes.getQName();
    tempSView = new StringBuffer();
    strTokenizer = new StringTokenizer (queue_name, ".");
    if(strTokenizer.hasMoreElements())
    {
      tempSView.append (BeanUtils.addQuotes(strTokenizer.nextToken()));
      tempSView.append (".");
    }
    if(strTokenizer.hasMoreElements())
      tempSView.append (BeanUtils.addQuotes(strTokenizer.nextToken()));

    bindings[2] = tempSView.toString();
    String returnStr = doSubs(SubscriberSQLList.CREATE_80_SUBSCRIBER, bindings);
    if(s_log.isDebugEnabled()) s_log.debug("SubscriberSQLGenerator.getCreateSQLFor80Subscribers: OUT.The return str is " + returnStr);
    stmts.add(returnStr);
    return stmts;
  }


 /**
  * Returns two or three statements in run order. On 10.1 and later there is first a grant on
  * DBMS_STREAMS_MESSAGING, then in every case a grant on DBMS_AQ, and last the block that creates
  * the agent, adds the subscriber and enables database access.
  */
 private Vector getCreateSQLForSecureSubscribers(SubscriberAttributes currAttributes, Subscriber subscr) 
  {
    Vector stmts = new Vector();

    //Retrieving Owner
    EMConnection conn = subscr.getEMConnection();
    String userName = currAttributes.getUserName();

    String returnStr = null;
    //Granting Permissions on EXECUTE to Database Owner
    String[] bindings = new String[1];
    bindings[0] = userName;
    // A null user name binds as empty text in the grant statements.
    if(bindings[0] == null)
      bindings[0] = "";
    // In the 10.1 branch userName is reassigned to its quoted form, so the later db_username slot
    // receives it quoted. In the other branch it keeps the prepForSQL form without quotes, and
    // stays null if it was null.
    if(conn != null && conn.isVersionEqualOrHigher("10.1"))
    {
      bindings[0] = BeanUtils.addQuotes(BeanUtils.prepForSQL(userName));
      returnStr = doSubs(SubscriberSQLList.GRANT_SECUREQUEUE_PERM1, bindings);
      stmts.add(returnStr);
      userName = bindings[0];
    }
    else if(userName != null)
      bindings[0] = BeanUtils.addQuotes(userName = BeanUtils.prepForSQL(userName));
    returnStr = doSubs(SubscriberSQLList.GRANT_SECUREQUEUE_PERM2, bindings);
    stmts.add(returnStr);

    //Creating the AQ_AGENT and add_subscriber to the given location with the given transformation type
    bindings = new String[9];
    String name = currAttributes.getName();
    name = BeanUtils.addQuotes(BeanUtils.prepForSQL(name));
    bindings[0] = name;
    bindings[1] = name;
    //Adding Address
    String address = currAttributes.getAddress();
    StringBuffer tempSView = new StringBuffer();
    StringTokenizer strTokenizer = new StringTokenizer (address, ".");
  
    if(strTokenizer.hasMoreElements())
    {
      tempSView.append (BeanUtils.addQuotes(BeanUtils.prepForSQL(strTokenizer.nextToken())));
      tempSView.append (".");
    }
    if(strTokenizer.hasMoreElements())
      tempSView.append (BeanUtils.addQuotes(BeanUtils.prepForSQL(strTokenizer.nextToken())));
    address = tempSView.toString();

    // This path always uses the local link, because it is only reached for location 0.
    String dbLink = currAttributes.getLocalDBLink();
    if(address != null && !address.trim().equals(""))
    {
      if(dbLink != null && !dbLink.trim().equals(""))
        address = address + "@" + BeanUtils.prepForSQL(dbLink);
        bindings[2] = address;
    }
    else
    {
      bindings[2] = "";
    }
  
    String queue_name = currAttributes.getQSchema() + "." + currAttributes.getQName();
    tempSView = new StringBuffer();
    strTokenizer = new StringTokenizer (queue_name, ".");
    if(strTokenizer.hasMoreElements())
    {
      tempSView.append (BeanUtils.addQuotes(strTokenizer.nextToken()));
      tempSView.append (".");
    }
    if(strTokenizer.hasMoreElements())
     tempSView.append (BeanUtils.addQuotes(strTokenizer.nextToken()));

    bindings[3] = tempSView.toString();
    bindings[4] = toLiteral(currAttributes.getRule());
    bindings[5] = toLiteral(currAttributes.getTransformation());
    bindings[6] = name;
    bindings[7] = userName;
    if(bindings[7] == null)
      bindings[7] = "";
    bindings[8] = name;
    String createSecureSubscr =  doSubs(SubscriberSQLList.CREATE_SECURE_SUBSCRIBER,bindings);

    stmts.add(createSecureSubscr);
    
    if(s_log.isDebugEnabled()) s_log.debug("SubscriberSQLGenerator.getCreateSQLForSecureSubscribers: OUT.The return str is " + stmts.toString());	
    return stmts;
  }
 
  /**
   * 8.1.7 servers take four slots with no transformation. The queue's schema and name are quoted
   * directly, without splitting on dots.
   */
  private Vector getCreateSQLFor817Subscribers(SubscriberAttributes currAttributes)
  {
    Vector stmts = new Vector();
    String[] bindings = new String[4];
  
    //Retrieving Name
    String name = currAttributes.getName();
    name = BeanUtils.addQuotes(BeanUtils.prepForSQL(name));
    bindings[0] = name;

    //Retrieving Address and DBLink
    String address = currAttributes.getAddress();
    StringBuffer tempSView = new StringBuffer();
    StringTokenizer strTokenizer = new StringTokenizer (address, ".");

    if(strTokenizer.hasMoreElements())
    {
      tempSView.append (BeanUtils.addQuotes(BeanUtils.prepForSQL(strTokenizer.nextToken())));
      tempSView.append (".");
    }
    if(strTokenizer.hasMoreElements())
      tempSView.append (BeanUtils.addQuotes(BeanUtils.prepForSQL(strTokenizer.nextToken())));
    address = tempSView.toString();

    String dbLink = null;
    int dbLocation = currAttributes.getDbLocation();
    if(dbLocation == 0)
      dbLink  = currAttributes.getLocalDBLink();
    else 
      dbLink  = currAttributes.getDbLink();

    if(address != null && !address.trim().equals(""))
    {
      if(dbLink != null && !dbLink.trim().equals(""))
        address = address + "@" + BeanUtils.prepForSQL(dbLink);
        bindings[1] = address;
    }
    else
    {
     bindings[1] = "";
    }
    String queue_name = BeanUtils.addQuotes(currAttributes.getQSchema()) + "." + BeanUtils.addQuotes(currAttributes.getQName());
    bindings[2] = queue_name;
    bindings[3] = toLiteral(currAttributes.getRule());
    String returnStr = doSubs(SubscriberSQLList.CREATE_817_SUBSCR,bindings);
    if(s_log.isDebugEnabled()) s_log.debug("SubscriberSQLGenerator.getCreateSQLFor817Subscribers: OUT.The return str is " + returnStr); 
    stmts.add(returnStr);
    return stmts;
  }
  
  /**
   * Pre-9.0 edit: address and link handling match getEditSQL, but the template has no
   * transformation slot.
   */
  private String getEditSQLFor817Subscribers(SubscriberAttributes currAttributes)
  {
    String[] bindings = new String[4];

    //Retrieving Name
    String name = currAttributes.getName();
    name = BeanUtils.addQuotes(BeanUtils.prepForSQL(name));
    bindings[0] = name;

    //Retrieving Address and DBLink
    String address = currAttributes.getAddress();
    String dbLink  = currAttributes.getDbLink();
    if(address != null)
      address = BeanUtils.prepForSQL(address);
    if(dbLink != null)
      dbLink = BeanUtils.prepForSQL(dbLink);
    if(address != null && !address.trim().equals(""))
    {
      if(dbLink != null && !dbLink.trim().equals(""))
        address = address + "@" + dbLink;  
        bindings[1] = address;
    }
    else
    {
       bindings[1] = "";
    }

    String queue_name = BeanUtils.addQuotes(currAttributes.getQSchema()) + "." + BeanUtils.addQuotes(currAttributes.getQName());
    bindings[2] = queue_name;
    bindings[3] = toLiteral(currAttributes.getRule());
    String returnStr = doSubs(SubscriberSQLList.EDIT_817_SUBSCR,bindings);
    if(s_log.isDebugEnabled()) s_log.debug("SubscriberSQLGenerator.getEditSQLFor817Subscribers: OUT.The return str is " + returnStr);
    return returnStr;
 }

  /**
   * Maps null to an empty string and passes any other value through prepForSQL.
   */
  private static String toLiteral(String value)
  {
    return value == null ? "" : BeanUtils.prepForSQL(value);
  }
}
