/*
 * Loads the stored settings of one queue into a QueueAttributes object. initialize queries
 * sys.dba_queues by queue name and owner and copies the first matching row's queue table, type,
 * retry values, enable flags, retention and comment into the attributes. The caller must pass a
 * QueueAttributes with its name and schema already set, because the bind values come from them.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class QueueInitializer
  extends EMObjectInitializer
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  public QueueInitializer(Locale locale)
  {
    super();
    this.setLocale(locale);
  }

  public void initialize(Attributes attributes, EMConnection emConnection)
    throws AdminObjectException
  {
    if(s_log.isDebugEnabled() )
      {
        s_log.debug("QueueInitializer.initialize IN");
      }
    // The cast throws ClassCastException for any other Attributes type.
    QueueAttributes queueAttributes = (QueueAttributes) attributes;
    PreparedStatement stmt = null;
    ResultSet result = null;
    String sql = null;

    try {
      // DECODE maps queue type to 0 for normal, 1 for non-persistent and 2 for anything else, the
      // numbering QueueDataSource also uses; the enable columns become 1 for YES and 0 otherwise,
      // including NO or null.
      sql = "select queue_table, " +
                "DECODE(TRIM(queue_type), 'NORMAL_QUEUE', 0, 'NON_PERSISTENT_QUEUE', 1, 2), " +
                "max_retries, " +
                "retry_delay, " +
                "DECODE(TRIM(enqueue_enabled), 'YES', 1, 0), " +
                "DECODE(TRIM(dequeue_enabled), 'YES', 1, 0), " +
                "retention, " +
                "user_comment " +
                "from sys.dba_queues where name = ? AND owner = ?";
      stmt = emConnection.prepareStatement(sql);
      stmt.setString(1, BeanUtils.prepForSQL(queueAttributes.getName()));
      stmt.setString(2, BeanUtils.prepForSQL(queueAttributes.getSchemaName()));

      result = stmt.executeQuery();

      // Only the first row is read; if no queue matches, the attributes keep their previous values
      // and no error is raised.
      if (result.next())
      {
        queueAttributes.setQueueTableName(BeanUtils.prepForDisplay(result.getString(1)));
        queueAttributes.setQueueType(result.getInt(2));
        queueAttributes.setMaxRetries(result.getInt(3));
        queueAttributes.setRetryDelay(result.getInt(4));

        int enqueueEnabled = result.getInt(5);
        // The enable flags are only cleared here, never set to true, so a YES keeps whatever value
        // the attributes already held.
        if (enqueueEnabled == 0)
        {
          queueAttributes.setEnqueueEnabled(false);
        }

        int dequeueEnabled = result.getInt(6);
        if (dequeueEnabled == 0)
        {
          queueAttributes.setDequeueEnabled(false);
        }

        queueAttributes.setRetentionTime(result.getString(7));
        queueAttributes.setDescription(result.getString(8));
      }
    }
    catch(SQLException e)
    {
      // Any SQL failure, whether in prepare, bind or fetch, becomes an AdminObjectException
      // carrying the driver message, and the finally block still closes the statement and result
      // set.
      throw new AdminObjectException("Failed initialize Queue " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt,result);
    }

    if(s_log.isDebugEnabled() )
      {
        s_log.debug("QueueInitializer.initialize  OUT");
      }
  }
}
