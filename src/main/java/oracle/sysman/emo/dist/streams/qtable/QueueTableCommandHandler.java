/*
 * Builds the PL/SQL block that drops a queue table when its schema object is deleted. Callers
 * share one handler obtained from getInstance. getDeleteSQL fills the two %s slots of a
 * DBMS_AQADM.DROP_QUEUE_TABLE template with the schema-qualified table name and a force flag,
 * using the inherited doSubs.
 */
package oracle.sysman.emo.dist.streams.qtable;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.schema.SchemaObjectCommandHandler;

public class QueueTableCommandHandler extends SchemaObjectCommandHandler 
{
    
  // Log4j logger
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
  private static QueueTableCommandHandler thisInstance = null;
  
  
  /**
   * The constructor is private, so the only way to get a handler is getInstance.
   */
  private QueueTableCommandHandler() 
  {
  }
  
  
   /**
   * Return the instance of the singleton command handler.
   */
  public static synchronized QueueTableCommandHandler getInstance() 
  {
                // The method is synchronized, so two threads calling it for the first time cannot
                // both create a handler.
                if (thisInstance == null) 
                {
                                 thisInstance = new QueueTableCommandHandler();
                }
                return thisInstance;
  }

  
  protected String getDeleteSQL(AdminObjectContext context) 
         throws DBObjectCommandException 
  {
        if (s_log.isDebugEnabled())
        {
             s_log.debug("QueueTableCommandHandler.getDeleteSQL:IN");
        }
    
		String[] bindings = null;
		// Get the SQL command to drop a queue table
		String deleteSQL =
			" begin DBMS_AQADM.DROP_QUEUE_TABLE (queue_table   => '%s',"+
            "force         => %s ); end; ";
		
		// Set actual parameters
	    bindings = new String[2];
		// Schema and object name are quoted separately and then joined with a dot, so the dot
		// stays outside the quotes.
		String queueTableName = 
			BeanUtils.addQuotes(getSchemaName(context)) +
			"." +
			BeanUtils.addQuotes(getObjectName(context)) ;
		bindings[0] = queueTableName;
	
        // Always force the drop
		bindings[1] = "TRUE";
	
		// Fill in the parameters
		deleteSQL = doSubs(deleteSQL, bindings);

        if (s_log.isDebugEnabled())
        {
           s_log.debug("QueueTableCommandHandler.getDeleteSQL:OUT. The SQL is " + deleteSQL);
        }

		return deleteSQL;
  }

}
