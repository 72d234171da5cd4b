/*
 * Holds the SQL and PL/SQL text templates for Advanced Queuing subscriber work. These are queries
 * that list subscribers or read one subscriber with its rule, dbms_aqadm blocks that add, alter or
 * remove subscribers, grants for secure queues, and a scratch-table flow for reading 8.0-style
 * subscriber lists. The generator's bindings arrays follow the %s order of each template and carry
 * values already cleaned and quoted for the quotes written here. SUBS_LIST and
 * GET_80_SUBSCRIBERS_PLSQL use ? markers instead.
 */
package oracle.sysman.emo.dist.streams.subscriber;

public class SubscriberSQLList
{

  /**
   * The three ? markers are the S source, the R source, then the queue. The outer joins (+) on
   * queue, name, address and protocol keep subscribers that have no matching rule row, and for
   * those RULE comes back null; ORDER BY 1 sorts by name.
   */
  public static final String SUBS_LIST   = "SELECT S.NAME, S.ADDRESS, R.RULE, S.TRANSFORMATION " +
																					 "from ? S, ? R WHERE S.QUEUE = ? " + 
																					 "AND S.QUEUE = R.QUEUE(+) " +
																					 "AND S.NAME = R.NAME(+) " +
																					 "AND S.ADDRESS = R.ADDRESS(+) " +
																					 "AND S.PROTOCOL = R.PROTOCOL(+) " +
																					 "ORDER BY 1";
  /**
   * Four %s slots: subscriber source, rule source, subscriber name and queue. Name and queue sit
   * inside quotes; the two sources do not.
   */
  public static final String GET_SUBSCR_INFO   = "SELECT S.ADDRESS, R.RULE, S.TRANSFORMATION " +
                                           "from %s S, %s R WHERE S.NAME ='%s' AND S.QUEUE = '%s' " +
                                           "AND S.QUEUE = R.QUEUE(+) " +
                                           "AND S.NAME = R.NAME(+) " +
                                           "AND S.ADDRESS = R.ADDRESS(+) " +
                                           "AND S.PROTOCOL = R.PROTOCOL(+)";

    

  //dbms_aqadm subscriber statements:
  public static final String EDIT_SUBSCR = "declare subscriber sys.aq$_agent; begin subscriber := sys.aq$_agent('%s', '%s', 0); " +
                                            "dbms_aqadm.alter_subscriber(queue_name => '%s', subscriber=> subscriber, rule => '%s', transformation => '%s'); end;";    
  /**
   * Five slots: agent name, address, queue, rule, transformation. The agent protocol is fixed at
   * 0.
   */
  public static final String CREATE_SUBSCR = "declare subscriber sys.aq$_agent; begin subscriber := sys.aq$_agent('%s', '%s', 0); " +
                                             "dbms_aqadm.add_subscriber(queue_name => '%s', subscriber=> subscriber, rule=> '%s' , transformation=> '%s'); end; ";
  /**
   * Four-slot form with no transformation argument, for 8.1.7 servers.
   */
  public static final String CREATE_817_SUBSCR = "declare subscriber sys.aq$_agent; begin subscriber := sys.aq$_agent('%s', '%s', 0); " +
                                                 "dbms_aqadm.add_subscriber(queue_name => '%s', subscriber=> subscriber, rule=> '%s'); end; ";


   public static final String EDIT_817_SUBSCR = "declare subscriber sys.aq$_agent; begin subscriber := sys.aq$_agent('%s', '%s', 0); " +
                                                "dbms_aqadm.alter_subscriber(queue_name => '%s', subscriber=> subscriber, rule => '%s'); end;";

  /**
   * Nine slots. If any step fails, the handler saves SQLERRM, drops the agent named in the last
   * slot so a half-made agent does not remain, and re-raises the message as error -20000.
   */
  public static final String CREATE_SECURE_SUBSCRIBER = "DECLARE \n" +
    "v_error_message varchar2(255);" +
    "subscriber sys.aq$_agent; \n" +
    "BEGIN \n" +
    "DBMS_AQADM.CREATE_AQ_AGENT(agent_name => '%s'); \n" +
    "subscriber := sys.aq$_agent('%s', '%s', 0); \n" +
    "dbms_aqadm.add_subscriber(queue_name => '%s', subscriber=> subscriber, rule=> '%s' , transformation=> '%s'); \n" +
    "DBMS_AQADM.ENABLE_DB_ACCESS(agent_name  => '%s', db_username => '%s'); \n " +
    "EXCEPTION\n" +
    "  WHEN OTHERS THEN \n" +
    "    v_error_message := SQLERRM;     --Drop the already created agent\n" +
    "    DBMS_AQADM.DROP_AQ_AGENT (agent_name => '%s');"+
    "   raise_application_error(-20000, v_error_message);" +
    "END;\n ";
    /**
     * The %s here is outside quotes, so the caller must supply an already quoted grantee.
     */
    public static final String GRANT_SECUREQUEUE_PERM1= "GRANT EXECUTE ON SYS.DBMS_STREAMS_MESSAGING TO %s \n";
    public static final String GRANT_SECUREQUEUE_PERM2 = "GRANT EXECUTE ON SYS.DBMS_AQ TO %s \n";
    /**
     * Three slots, with no rule or transformation argument.
     */
    public static final String CREATE_80_SUBSCRIBER = "declare subscriber sys.aq$_agent; begin subscriber := sys.aq$_agent('%s', '%s', 0); " + 
                                                   "dbms_aqadm.add_subscriber(queue_name => '%s', subscriber=> subscriber); end; "; 

  public static final String DELETE_SUBSCR   = "declare subscriber sys.aq$_agent; begin subscriber := sys.aq$_agent('%s', '%s', 0); " +
                                                "dbms_aqadm.remove_subscriber(queue_name => '%s', subscriber=> subscriber); end; ";

  /**
   * Eight slots: agent and user for DISABLE_DB_ACCESS, agent to drop, agent name and address,
   * queue to remove from, then queue and grantee for revoking all queue privileges.
   */
  public static final String DELETE_SECURE_SUBSCRIBER = "declare subscriber sys.aq$_agent; begin  " +
                                                        "DBMS_AQADM.DISABLE_DB_ACCESS(agent_name => '%s', db_username => '%s');  " +
                                                        "DBMS_AQADM.DROP_AQ_AGENT(agent_name => '%s'); " +
                                                        "subscriber := sys.aq$_agent('%s', '%s', 0); " +
                                                        "dbms_aqadm.remove_subscriber(queue_name => '%s', subscriber=> subscriber); " +
                                                        "DBMS_AQADM.REVOKE_QUEUE_PRIVILEGE(privilege   => 'ALL', queue_name => '%s', grantee => '%s'); end; ";

  /**
   * GET_80_SUBSCRIBERS_PLSQL inserts into the table made by CREATE_TEMP_TABLE, so that table must
   * exist before the block runs; GET_80_SUBSCRIBERS then reads the rows back.
   */
  public static final String DROP_TEMP_TABLE = "drop table SMP_OEM_DBAPP_$$_tmpTable";
  public static final String CREATE_TEMP_TABLE = "Create table SMP_OEM_DBAPP_$$_tmpTable" +
                                                 "(name VARCHAR2(30), address VARCHAR2(1024),protocol NUMBER NULL)";
  /**
   * The ? is the queue name. Each entry of the returned subscriber list becomes one row of name,
   * address and protocol in the scratch table.
   */
  public static final String GET_80_SUBSCRIBERS_PLSQL = "DECLARE \n" +
                                                   "subs dbms_aqadm.aq$_subscriber_list_t; \n" + 
                                                   "nsubs BINARY_INTEGER; \n" + 
                                                   "i BINARY_INTEGER; \n" + 
                                                   "BEGIN \n" + 
                                                   "subs := dbms_aqadm.queue_subscribers(?); \n" + 
                                                   "nsubs := subs.COUNT; \n" + 
                                                   "FOR i IN 0..nsubs-1 LOOP \n" + 
                                                   "INSERT into SMP_OEM_DBAPP_$$_tmpTable values(subs(i).name,subs(i).address,subs(i).protocol); \n" +
                                                   "END LOOP; \n" + 
                                                   "END; \n"; 
  
  public static final String GET_80_SUBSCRIBERS = "SELECT name,address,protocol from SMP_OEM_DBAPP_$$_tmpTable";
}
