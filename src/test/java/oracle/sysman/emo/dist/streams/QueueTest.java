/*
 * Checks the queue bean's PL/SQL for creating, starting and altering an advanced queue, and its
 * validation. Mode 0 means a new queue, built from the current attributes; for an existing queue
 * initialize reads the attributes from the sample dictionary, and getSqlList then builds the ALTER
 * from them. The queue type number decides both the create procedure and the start options, as the
 * expected text shows.
 */
package oracle.sysman.emo.dist.streams;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * An advanced queue of the replication pages: the PL/SQL that creates it from the user's
 * definition, and the edit of a queue read from the target's dictionary (sample:
 * example/db-change-queues.sql).
 */
class QueueTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    // The property names the sample data and must be set before the host is built.
    System.setProperty("console.repos.data", "example/db-change-queues.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void hostBuildsTheCreateAndStartOfANewQueue() throws Exception
  {
    // Attribute settings use dotted names to reach the bean's current attributes; the retention
    // time is given with spaces around it.
    Object sqls = host.run("bean", Queue.class.getName(), "getSqlList", "mode=0", "schemaName=STRMADMIN", "name=ORDERS_Q",
                           "currentAttributes.queueTypeForCreate=4", "currentAttributes.queueTableName=ORDERS_QT",
                           "currentAttributes.maxRetries=5", "currentAttributes.retryDelay=60",
                           "currentAttributes.retentionTime= 3600 ", "currentAttributes.description=Order's events");
    // Type 4 is written as a normal queue; the retention value is trimmed and the quote in the
    // description is doubled. CREATE_QUEUE takes the bare queue name with a qualified table, while
    // START_QUEUE takes the qualified queue name.
    assertEquals(List.of("begin DBMS_AQADM.CREATE_QUEUE (queue_name => '\"ORDERS_Q\"', queue_table => '\"STRMADMIN\".\"ORDERS_QT\"', "
                         + "queue_type => DBMS_AQADM.NORMAL_QUEUE, max_retries => 5, retry_delay => 60, retention_time => 3600, "
                         + "comment       => 'Order''s events'); end;",
                         "begin DBMS_AQADM.START_QUEUE (queue_name => '\"STRMADMIN\".\"ORDERS_Q\"', enqueue => true, dequeue => true); end;"),
                 sqls);
  }

  /**
   * Builds a new queue of the given type with a schema, name, queue table and description, but no
   * retry or retention values.
   */
  private static Queue creating(int type)
  {
    Queue q = new Queue();
    q.setMode(0);
    QueueAttributes a = (QueueAttributes) q.getCurrentAttributes();
    a.setSchemaName("STRMADMIN");
    a.setName("ERR_Q");
    a.setQueueTypeForCreate(type);
    a.setQueueTableName("ORDERS_QT");
    a.setDescription("failed orders");
    return q;
  }

  @Test
  void anExceptionQueueStartsForDequeueOnlyAndANonPersistentOneNeedsNoTable()
  {
    // Type 2 gives an exception queue, and the unset retry and retention options are left out.
    List<?> exception = creating(2).getSqlList();
    assertEquals("begin DBMS_AQADM.CREATE_QUEUE (queue_name => '\"ERR_Q\"', queue_table => '\"STRMADMIN\".\"ORDERS_QT\"', "
                 + "queue_type => DBMS_AQADM.EXCEPTION_QUEUE, comment       => 'failed orders'); end;", exception.get(0));
    // An exception queue is started for dequeue only.
    assertEquals("begin DBMS_AQADM.START_QUEUE (queue_name => '\"STRMADMIN\".\"ERR_Q\"', enqueue => false, dequeue => true); end;",
                 exception.get(1));

    Queue np = creating(1);
    ((QueueAttributes) np.getCurrentAttributes()).setMultiSubsAllowed(true);
    // Type 1 uses CREATE_NP_QUEUE with the qualified queue name and no queue table;
    // multiple_consumers reflects the flag set above.
    assertEquals("begin DBMS_AQADM.CREATE_NP_QUEUE (queue_name => '\"STRMADMIN\".\"ERR_Q\"', multiple_consumers => true, comment => 'failed orders'); end;",
                 np.getSqlList().get(0));
  }

  @Test
  void aQueueNeedsANameAndAQualifiedQueueTable()
  {
    Queue q = new Queue();
    // The locale selects the language of the validation messages.
    q.setLocale(Locale.ENGLISH);
    QueueAttributes a = (QueueAttributes) q.getCurrentAttributes();
    a.setQueueTypeForCreate(4);
    // A queue table name without a schema part fails the format check.
    a.setFullQueueTableName("ORDERS_QT");
    Hashtable<String, String> errors = new Hashtable<>();
    q.validate(errors);
    assertEquals("Specify a valid queue name.", errors.get("queueName"));
    assertEquals("Specify a valid queue table name format.", errors.get("fullQueueTableName"));

    a.setQueueName("ORDERS_Q");
    // Switching to type 1 removes the queue table check; the schema, never set, is now reported
    // instead.
    a.setQueueTypeForCreate(1);
    errors.clear();
    q.validate(errors);
    assertEquals("Schema name cannot be empty", errors.get("schemaName"));
    assertFalse(errors.containsKey("queueName"));
  }

  @Test
  void anEditAltersTheQueueReadFromTheDictionary() throws Exception
  {
    Queue q = new Queue();
    q.setEMConnection((EMConnection) host.repository());
    q.setSchemaName("STRMADMIN");
    q.setName("ORDERS_Q");
    // initialize reads the table, retry values and enqueue and dequeue state from the dictionary.
    q.initialize();
    QueueAttributes a = (QueueAttributes) q.getCurrentAttributes();
    assertEquals("ORDERS_QT", a.getQueueTableName());
    assertEquals(5, a.getMaxRetries());
    assertTrue(a.isEnqueueEnabled());
    assertFalse(a.isDequeueEnabled());

    a.setRetentionTime("7200");
    // The ALTER carries the retry values read from the dictionary along with the changed retention
    // time and the comment.
    assertEquals("begin DBMS_AQADM.ALTER_QUEUE(queue_name => '\"STRMADMIN\".\"ORDERS_Q\"', max_retries => 5, retry_delay => 60, "
                 + "retention_time => 7200, comment => 'Order events');  end; ", q.getSqlList().get(0));

    Queue exception = new Queue();
    exception.setEMConnection((EMConnection) host.repository());
    exception.setSchemaName("STRMADMIN");
    exception.setName("AQ$_ORDERS_QT_E");
    exception.initialize();
    ((QueueAttributes) exception.getCurrentAttributes()).setDescription("errors of ORDERS_Q");
    // For this queue the ALTER carries only the comment, with no retry or retention options.
    assertEquals("begin DBMS_AQADM.ALTER_QUEUE(queue_name => '\"STRMADMIN\".\"AQ$_ORDERS_QT_E\"', comment => 'errors of ORDERS_Q');  end; ",
                 exception.getSqlList().get(0));
  }
}
