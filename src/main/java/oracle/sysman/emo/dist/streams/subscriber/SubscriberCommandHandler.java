package oracle.sysman.emo.dist.streams.subscriber;

import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectCommandMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

/**
 * SubscriberCommandHandler is the command handler for Subscriber
 * objects.
 */

public class SubscriberCommandHandler extends DBObjectCommandHandler
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  private static SubscriberCommandHandler thisInstance = null;

  /**
   * Constructor for the SubscriberCommandHandler object.
   */
  private SubscriberCommandHandler()
  {
  }

  /**
   * gets the unique instance of this singleton 
   * class known as SubscriberCommandHandler.
   * 
   * @return the SubscriberCommandHandler instance.
   */
  public synchronized static SubscriberCommandHandler getInstance()
  {
    if (thisInstance == null)
    {
      thisInstance = new SubscriberCommandHandler();
    }
    return thisInstance;
  }

  /**
   * getDeleteSQL - this method is invoked from the onDelete()  
   * method to get the SQL statement to delete the object. It
   * retrieves the queue name and the subscriber name from
   * the admin object context, forms a SQL statement
   * to be used for deleting the object. 
   * 
   * @param admCtx - admin object context that contains the context attributes:
   * ADDRESS - subscriber address
   * DBLINK - DB Link associated with the Address
   * oname - name of the subscriber
   * QNAME - name of the queue
   * QSCHEMA - schema that owns the queue
   * SECURE_USER - name of the secure user
   *               or null
   * @exception DBObjectCommandException - if 
   *              QNAME or QSCHEMA is not set
   * @return deleteSQL - SQL to delete the object
   */
  protected String getDeleteSQL(AdminObjectContext admCtx)
    throws DBObjectCommandException
  {
        String secureUser = (String)admCtx.getContextAttribute("SECURE_USER");
        if ( s_log.isDebugEnabled( ) )
          s_log.debug("$$$$ getDeleteSQL: secureUser 1: " + secureUser);
        // A non-null SECURE_USER switches to the secure-subscriber script, which also drops the AQ
        // agent and revokes queue privileges; the plain removal below runs only when it is absent.
        if ( secureUser != null )
        {
            return getDeleteSQLForSecureSubscribers(
                admCtx, secureUser);
        }

        String[] str = null;

        // The template has three %s slots filled in order by str[0..2]: subscriber name, agent
        // address, queue name; str must hold exactly three entries.
        String deleteSQL = "declare subscriber sys.aq$_agent; begin subscriber := sys.aq$_agent('%s', '%s', 0); dbms_aqadm.remove_subscriber(queue_name => '%s', subscriber=> subscriber); end; ";
        str = new String[3];

        String subscrName = (String)admCtx.getContextAttribute("oname"); 
        String address = (String)admCtx.getContextAttribute("ADDRESS");
        String dbLink = (String)admCtx.getContextAttribute("DBLINK"); 

        String qName = (String)admCtx.getContextAttribute("QNAME");
        String qSchema = (String)admCtx.getContextAttribute("QSCHEMA");

        // Both parts of the queue name are required because they form the queue_name argument; a
        // missing subscriber name or address is tolerated and becomes an empty literal instead.
        if ( qSchema == null || qName == null )
        {
          throw new DBObjectCommandException(
            ResourceBundle.getBundle(DBObjectCommandMsg.class.getName( ), 
            getLocale( )).getString("PARAMETER_NOT_AVAILABLE"));

        }

        //str[0] is the subscriber name
        str[0] = ((subscrName == null)?"":BeanUtils.prepForSQL(subscrName));
        
        //str[1] is the plsql agent address
        if( address == null || address.trim().equals("")  )
        {
          str[1] = "";
        }
        else
        {
          // The database link is appended only when non-blank, so ADDRESS "q1" with DBLINK
          // "remote" becomes "q1@remote", and a blank DBLINK leaves "q1" unchanged.
          address = (((dbLink == null) || (dbLink.trim().equals(""))) ? address : (address + "@" + dbLink));
          str[1] = BeanUtils.prepForSQL(address);
        }
       
        //str[2] is the plsql queue name
        String queue_name = qSchema + "."+ qName;
        // quote the schema and the queue name separately
        StringBuffer tempSView = new StringBuffer();
        // Splitting on "." quotes schema and queue separately, e.g. SCOTT and Q1 become
        // "SCOTT"."Q1"; a schema or name that itself contains a dot yields more tokens, and only
        // the first two are used.
        StringTokenizer strTokenizer = new StringTokenizer(queue_name, ".");
        // Each part passes through prepForSQL before quoting because the result is placed inside a
        // single-quoted PL/SQL literal.
        if(strTokenizer.hasMoreElements())
        {
        tempSView.append(BeanUtils.addQuotes(BeanUtils.prepForSQL(strTokenizer.nextToken())));
        tempSView.append(".");
        }
        if(strTokenizer.hasMoreElements())
        {
        tempSView.append(BeanUtils.addQuotes(BeanUtils.prepForSQL(strTokenizer.nextToken())));
        }
        str[2] = tempSView.toString();

        //3 str comprised of a subscriber name, address, and a queue name
        deleteSQL = doSubs(deleteSQL, str);


        if(s_log.isDebugEnabled())
        {
          s_log.debug("SubscriberCommandHandler.getDeleteSQLs:OUT. The SQL is " + deleteSQL);
        }

        return deleteSQL;

  }

    /**
    * onDelete - method invoked when an instance of this class needs to be removed from the
    * administration repository. USED DISTRIBUTION TOOL INTERNALLY
    * @exception SQLException - in the case of any SQL related error
    * @exception DBObjectCommandException - if the parameters are invalid or missing
    * @param con - connection to the repository against which modifications are being made
    * @param admCtx - admin object context containing attributes that are used to form the command
    * @return Object - always null
    */
   public Object onDelete(EMConnection con, AdminObjectContext admCtx)
      throws SQLException, DBObjectCommandException
   {
    // Parameters are validated before the SQL is built, so the executed statement always comes
    // from a validated context; the method returns null in every case.
    validateParameters(con, admCtx);
    String stmt = getDeleteSQL(admCtx);
    executeDDL(con, stmt);

    return null;
  }

  /**
   * gets the sql used to create a subscriber of the 
   * non-persistent queue. This method is invoked by 
   * QueueNPInterface class. 
   * 
   * @param qSchema    Queue schema 
   * @param qName      Queue name 
   * @param subsName   the name of the subscriber
   * @return sql: SQL to create the non-persistent subscriber
   */
  public String getCreateSubsForNPSQL(String qSchema, String qName, String subsName)
  {
    if(s_log.isDebugEnabled())
    {
      s_log.debug("QueueCommandHandler.getCreateSubsForNPSQL:IN");
    }

    String[] str = null;

    // Five slots in order: subscriber, address, queue, rule, transformation; rule and
    // transformation are left as empty literals.
    String  createSQL = "declare subscriber sys.aq$_agent; begin subscriber := sys.aq$_agent('%s', '%s', 0); dbms_aqadm.add_subscriber(queue_name => '%s', subscriber=> subscriber, rule=> '%s' , transformation=> '%s'); end; ";
    str = new String[5];
        //the quoting of the name is done in the QualifiedSQLName method
    //str[0] is the subscriber name
    str[0] = SQLCheckUtil.QualifiedSQLName(subsName);

    //str[1] is the plsql agent address - empty
    str[1] = "";


    String queue_name = qSchema + "."+ qName;
    // quote the schema and the queue name separately
    StringBuffer tempSView = new StringBuffer();
    StringTokenizer strTokenizer = new StringTokenizer(queue_name, ".");
    // Here the parts are quoted without prepForSQL; the quoted pair is then passed through
    // QualifiedSQLName as a whole.
    if(strTokenizer.hasMoreElements())
    {
    tempSView.append(BeanUtils.addQuotes(strTokenizer.nextToken()));
    tempSView.append(".");
    }
    if(strTokenizer.hasMoreElements())
    {
    tempSView.append(BeanUtils.addQuotes((strTokenizer.nextToken())));
    }
    //str[2] is the plsql queue name
    str[2] = SQLCheckUtil.QualifiedSQLName(tempSView.toString());


    //str[3] is the value representing the CLOB rule
    //- empty
    str[3] = "";
    //str[4] is the value representing the name of the
    //transformation function: empty
    str[4] = "";

    createSQL = doSubs(createSQL, str);
    if(s_log.isDebugEnabled())
    {
      s_log.debug("QueueCommandHandler.getCreateSubsForNPSQL:OUT. The SQL is " + createSQL);
    }

    return createSQL;

  }

    /**
   * gets the sql used to create a subscriber of the 
   * non-persistent queue. This method is invoked by 
   * QueueNPInterface class. 
   * 
   * @param qSchema    Queue schema 
   * @param qName      Queue name 
   * @param subsName   the name of the subscriber
   * @return sql: SQL to create the non-persistent subscriber
   */
  public String getCreateSQLFor817NPSubs(String qSchema, String qName, String subsName)
  {
    if(s_log.isDebugEnabled())
    {
      s_log.debug("QueueCommandHandler.getCreateSubsForNPSQL:IN");
    }

    String[] str = null;

    // This variant has no transformation argument, so it takes four bindings instead of five.
    String  createSQL = "declare subscriber sys.aq$_agent; begin subscriber := sys.aq$_agent('%s', '%s', 0); dbms_aqadm.add_subscriber(queue_name => '%s', subscriber=> subscriber, rule=> '%s'); end; ";
    str = new String[4];
        //the quoting of the name is done in the QualifiedSQLName method
    //str[0] is the subscriber name
    str[0] = SQLCheckUtil.QualifiedSQLName(subsName);

    //str[1] is the plsql agent address - empty
    str[1] = "";


    // Schema and name are quoted directly rather than tokenized, so a dot inside either part stays
    // within its quotes.
    String queue_name = BeanUtils.addQuotes(qSchema) + "."+ BeanUtils.addQuotes(qName);
    str[2] = SQLCheckUtil.QualifiedSQLName(queue_name);


    //str[3] is the value representing the CLOB rule
    //- empty
    str[3] = "";

    createSQL = doSubs(createSQL, str);
    if(s_log.isDebugEnabled())
    {
      s_log.debug("QueueCommandHandler.getCreateSQLFor817NPSubs:OUT. The SQL is " + createSQL);
    }

    return createSQL;

  }



    /**
   * gets the sql used to delete a subscriber of the 
   * non-persistent queue. This method is invoked by 
   * QueueNPInterface class. 
   * 
   * @param qSchema    Queue schema 
   * @param qName      Queue name 
   * @param subsName   the name of the subscriber
   * @return sql: SQL to delete the non-persistent subscriber
   */
  public String getDeleteSubsForNPSQL(String qSchema, String qName, String subsName)
  {
    if(s_log.isDebugEnabled())
    {
      s_log.debug("QueueCommandHandler.getDeleteSubsForNPSQL:IN");
    }

    String[] str = null;

    String deleteSQL = "declare subscriber sys.aq$_agent; begin subscriber := sys.aq$_agent('%s', '%s', 0); dbms_aqadm.remove_subscriber(queue_name => '%s', subscriber=> subscriber); end; ";
    str = new String[3];
        //the quoting of the name is done in the QualifiedSQLName method
    //str[0] is the subscriber name
    str[0] = SQLCheckUtil.QualifiedSQLName(subsName);
    //str[1] is the plsql agent address - empty
    str[1] = "";

    // Same tokenize-and-quote scheme as the create path, so delete and create form the queue name
    // identically.
    String queue_name = qSchema + "."+ qName;
    // quote the schema and the queue name separately
        StringBuffer tempSView = new StringBuffer();
        StringTokenizer strTokenizer = new StringTokenizer(queue_name, ".");
        if(strTokenizer.hasMoreElements())
        {
           tempSView.append(BeanUtils.addQuotes(strTokenizer.nextToken()));
           tempSView.append(".");
        }
        if(strTokenizer.hasMoreElements())
        {
           tempSView.append(BeanUtils.addQuotes((strTokenizer.nextToken())));
        }
        //str[2] is the plsql queue name
        str[2] = SQLCheckUtil.QualifiedSQLName(tempSView.toString());

    deleteSQL = doSubs(deleteSQL, str);

    if(s_log.isDebugEnabled())
    {
      s_log.debug("QueueCommandHandler.getDeleteSubsForNPSQL:OUT. The SQL is " + deleteSQL);
    }

    return deleteSQL;

  }

  /**
   * Gets the delete SQL for secure subscribers.
   * 
   * @param context the admin object context
   *        containing the properties.
   * @param secureUser the internal name of the secure
   *        user
   * @exception DBObjectCommandException
   * @return the delete SQL
   */
  private String getDeleteSQLForSecureSubscribers(
    AdminObjectContext context,
    String secureUser)
    throws DBObjectCommandException
  {
    // Eight bindings map to the template's slots in order: [0] agent for DISABLE_DB_ACCESS, [1] db
    // user, [2] agent to drop, [3] subscriber name, [4] address, [5] queue to remove from, [6]
    // queue to revoke on, [7] grantee.
    String[] deleteSecSubsSQLBindings = new String[8];

    // The script runs its steps in order: disable database access, drop the agent, remove the
    // subscriber, then revoke all queue privileges from the secure user.
    String deleteSQL = "declare subscriber sys.aq$_agent; begin "
    +" DBMS_AQADM.DISABLE_DB_ACCESS(agent_name => '%s', db_username => '%s'); "
    +" DBMS_AQADM.DROP_AQ_AGENT(agent_name => '%s'); "
    + "subscriber := sys.aq$_agent('%s', '%s', 0); "
    + "dbms_aqadm.remove_subscriber(queue_name => '%s', subscriber=> subscriber); "
    + "DBMS_AQADM.REVOKE_QUEUE_PRIVILEGE( "
    + "privilege   => 'ALL', "
    + "queue_name => '%s', "
    + "grantee => '%s'); end; ";

        String subscrName = (String)context.getContextAttribute("oname"); 
        String address = (String)context.getContextAttribute("ADDRESS");
        String dbLink = (String)context.getContextAttribute("DBLINK"); 

        String qName = (String)context.getContextAttribute("QNAME");
        String qSchema = (String)context.getContextAttribute("QSCHEMA");

        if ( qSchema == null || qName == null )
        {
          throw new DBObjectCommandException(
            ResourceBundle.getBundle(DBObjectCommandMsg.class.getName( ), 
            getLocale( )).getString("PARAMETER_NOT_AVAILABLE"));
        }

  // The secure user is quoted as well as escaped, unlike the subscriber name, which is only
  // escaped.
  deleteSecSubsSQLBindings[1] =
    BeanUtils.addQuotes(BeanUtils.prepForSQL(secureUser));

        //[0], [2] and [3] are the subscriber name
        deleteSecSubsSQLBindings[0] = ((subscrName == null)?"":BeanUtils.prepForSQL(subscrName));
        // The subscriber name serves as the agent name and the subscriber name in three slots, so
        // all three always match.
        deleteSecSubsSQLBindings[2] = deleteSecSubsSQLBindings[0];
        deleteSecSubsSQLBindings[3] = deleteSecSubsSQLBindings[0];

        //[4] is the plsql agent address
        if( address == null || address.trim().equals("")  )
        {
          deleteSecSubsSQLBindings[4] = "";
        }
        else
        {
          address = (((dbLink == null) || (dbLink.trim().equals(""))) ? address : (address + "@" + dbLink));
          deleteSecSubsSQLBindings[4] = BeanUtils.prepForSQL(address);
        }
       
        //[5] and [6] are the plsql queue name
        String queue_name = qSchema + "."+ qName;
          // quote the schema and the queue name separately
          StringBuffer tempSView = new StringBuffer();
          StringTokenizer strTokenizer = new StringTokenizer(queue_name, ".");
          if(strTokenizer.hasMoreElements())
          {
            tempSView.append(BeanUtils.addQuotes(BeanUtils.prepForSQL(strTokenizer.nextToken())));
            tempSView.append(".");
          }
          if(strTokenizer.hasMoreElements())
          {
            tempSView.append(BeanUtils.addQuotes(BeanUtils.prepForSQL(strTokenizer.nextToken())));
          }
          deleteSecSubsSQLBindings[5] = tempSView.toString();
          // The same quoted queue name is used both for removing the subscriber and for revoking
          // privileges.
          deleteSecSubsSQLBindings[6] = deleteSecSubsSQLBindings[5];
          deleteSecSubsSQLBindings[7] = 
            BeanUtils.addQuotes(BeanUtils.prepForSQL(secureUser));
        deleteSQL = doSubs(deleteSQL, deleteSecSubsSQLBindings);


        if(s_log.isDebugEnabled())
        {
          s_log.debug("SubscriberCommandHandler.getDeleteSQLForSecureSubscribers:OUT. The SQL is " + deleteSQL);
        }

    return deleteSQL;
  }
}
