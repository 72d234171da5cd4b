/*
 * Loads the stored settings of an existing queue table from the data dictionary into a
 * QueueTableAttributes. initialize expects the schema name and queue table name to be set on the
 * attributes already, because both are bound into one query. That query joins DBA_QUEUE_TABLES
 * with DBA_TABLES. The first row's columns are copied into the attributes, with codes and the
 * sort-order text mapped to the int constants of QueueTableAttributes. If no row matches, the
 * attributes keep their previous values.
 */
package oracle.sysman.emo.dist.streams.qtable;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.StringTokenizer;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class QueueTableInitializer extends EMObjectInitializer
{  
    // Log4j logger
    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
    /**
    * Constructor taking a Locale param. 
    * Sets the locale of the class with the input parameter. 
    * @param locale Locale for which error messages should be displayed
    **/
    public QueueTableInitializer(Locale locale)
    {
                         setLocale( locale );
    }

  
    /**
    *  Initializes the attributes  of the Queue Table
    *  with the values of the attributes of Queue table that 
    *  are present in the database.
    * 
    * @param attributes Instance of the Attributes passed	to update
    * @param emConnection EMConnection object to the DB where this Queue
    * table resides.
    * @exception AdminObjectException; Admin Object exception is thrown if there are DB errors
    * at the time of  initialization.
    **/ 
    public void initialize(Attributes attributes, EMConnection emConnection)
                     throws AdminObjectException
    {
                if(s_log.isDebugEnabled())
                {
                       s_log.debug("QueueTableInitializer.initialize IN"); 
                }
                
                 // The caller must pass a QueueTableAttributes, or this cast throws
                 // ClassCastException.
                 QueueTableAttributes qTableAttributes = (QueueTableAttributes) attributes;
                 // Both start as null so the finally block can close whatever was actually opened,
                 // even if prepareStatement fails.
                 PreparedStatement stmt = null;
                 ResultSet result = null;
                 
                  try 
                 {
                      /**
                      The following columns in the DBA_QUEUE TABLES have not been 
                      taken into consideration.
            
                      ->  QUEUE_TABLE_NUMBER :  Not required. Indicates the number assigned to this
                                                Queue table at Queue table creation time
                      ->  GLOBAL_STATS :        Not used at this point
                      ->  SECURE :              Not used at this point
                    **/
                    // DECODE normalizes the compatible version to 8.0, 8.1 or 10.0.
                    stmt = emConnection.prepareStatement
                                                ("SELECT T.TABLESPACE_NAME, " +
                                                "DECODE(SUBSTR(Q.COMPATIBLE,1,3), " +
                                                "'8.0', '8.0', " +
                                                "'8.1', '8.1', " + 
                                                "'10.0'), " +// 10.0
                                                "DECODE(Q.TYPE, 'RAW', 0, 'OBJECT', 1, 2), " +
                                                "Q.OBJECT_TYPE, " + 
                                                "DECODE(Q.RECIPIENTS, 'MULTIPLE',1,0), " + 
                                                "DECODE(Q.MESSAGE_GROUPING ,'TRANSACTIONAL',1,0)," + 
                                                "TRIM(Q.SORT_ORDER)," +
                                                "Q.USER_COMMENT, " +
                                                "Q.PRIMARY_INSTANCE, " +
                                                "Q.SECONDARY_INSTANCE " +
                                                "FROM SYS.DBA_QUEUE_TABLES Q, " +
                                                      "SYS.DBA_TABLES T " +
                                                "WHERE Q.OWNER = ? " +
                                                  "AND Q.QUEUE_TABLE = ?  " +
                                                  "AND Q.OWNER = T.OWNER(+) " +
                                                  "AND Q.QUEUE_TABLE = T.TABLE_NAME(+)");
                    
                    // The bind order matches the two ? placeholders: the owner first, then the
                    // queue table name.
                    stmt.setString(1,  qTableAttributes.getSchemaName());
                    stmt.setString(2,  qTableAttributes.getQTableName());
            
                    result = stmt.executeQuery();
            
                    // DBA_QUEUE_TABLES has  unique rows.
                    if(result.next())
                    {
                      // Because of the outer join, the tablespace is null when DBA_TABLES has no
                      // matching row.
                      qTableAttributes.setTablespace(result.getString(1));
                      // The compatible value has already been narrowed by DECODE. The first three
                      // characters select 8.0 or 8.1, and any other prefix becomes 10.0; for
                      // example, "10.2.0" has the prefix "10." and yields "10.0".
                      qTableAttributes.setCompatible(result.getString(2));  
                      // DECODE maps RAW to 0, OBJECT to 1 and every other type to 2, matching the
                      // RAW, OBJECT and VARIANT constants.
                      qTableAttributes.setPayloadType(result.getInt(3));
                      qTableAttributes.setPayloadObjectType(result.getString(4));  
                      // RECIPIENTS of MULTIPLE decodes to 1 and allows subscribers. Any other
                      // value decodes to 0 and disallows them.
                      int recepients = result.getInt(5);
                      if(recepients ==1)
                                    qTableAttributes.setAllowSubs(true);
                      else 
                                    qTableAttributes.setAllowSubs(false);
                      // Only TRANSACTIONAL grouping decodes to 1 and turns message grouping on;
                      // everything else turns it off.
                      int grouping = result.getInt(6);
                      if(grouping == 1)
                                    qTableAttributes.setMessageGroup(true); 
                      else 
                                    qTableAttributes.setMessageGroup(false);                 
                      // SQL has already trimmed the sort order text. A null or blank value skips
                      // the parsing below, so sortOption keeps its existing value.
                      String sortOrder = result.getString(7);
                      if(sortOrder != null && !sortOrder.trim().equals(""))
                      {
                            String firstToken = null;
                            String secondToken = null;
                           
                            // The text is split on commas and each part is trimmed. For example,
                            // "PRIORITY, ENQUEUE_TIME" gives the tokens PRIORITY and ENQUEUE_TIME,
                            // which map to PRIO_ENQ_TIME (3).
                            StringTokenizer tokenizer = new StringTokenizer(sortOrder, ",");
                            if(tokenizer.hasMoreTokens())
                                            firstToken = tokenizer.nextToken().trim();
                            // Only the first two tokens are read; any third token is ignored.
                            if(tokenizer.hasMoreTokens())
                                           secondToken = tokenizer.nextToken().trim();
                            if(firstToken != null)
                            {
                                // ENQUEUE_TIME on its own maps to ENQ_TIME (0). Followed by
                                // PRIORITY, it maps to ENQ_PRIO_TIME (5).
                                if(firstToken.equalsIgnoreCase("ENQUEUE_TIME"))
                                {
                                     if(secondToken != null)
                                     {
                                          if(secondToken.equalsIgnoreCase("PRIORITY"))
                                          {
                                              qTableAttributes.setSortOption(QueueTableAttributes.ENQ_PRIO_TIME);
                                          }
                                          else
                                          {
                                              // -1 marks a combination that has no sort constant.
                                              qTableAttributes.setSortOption(-1);
                                          }
                                     }
                                     else
                                     {
                                         qTableAttributes.setSortOption(QueueTableAttributes.ENQ_TIME);
                                     }
                                 }
                                else if(firstToken.equalsIgnoreCase("PRIORITY"))
                                {
                                     if(secondToken != null)
                                     {
                                          // After PRIORITY, the second key chooses PRIO_ENQ_TIME
                                          // (3) or PRIO_COMMIT_TIME (4). Any other second key
                                          // gives -1.
                                          if(secondToken.equalsIgnoreCase("ENQUEUE_TIME"))
                                          {
                                              qTableAttributes.setSortOption(QueueTableAttributes.PRIO_ENQ_TIME);
                                          }
                                          else if(secondToken.equalsIgnoreCase("COMMIT_TIME"))
                                          {
                                              qTableAttributes.setSortOption(QueueTableAttributes.PRIO_COMMIT_TIME);
                                          }
                                          else
                                          {
                                             qTableAttributes.setSortOption(-1);
                                          }
                                     }
                                     else
                                     {
                                              // PRIORITY with no second key maps to PRIORITY (1).
                                              qTableAttributes.setSortOption(QueueTableAttributes.PRIORITY);
                                     }
                                }
                                else if(firstToken.equalsIgnoreCase("COMMIT_TIME"))
                                {
                                    // COMMIT_TIME is valid only on its own, as COMMIT_TIME (2).
                                    // Any second key after it gives -1.
                                    if(secondToken != null)
                                    {
                                       qTableAttributes.setSortOption(-1);
                                    }
                                    else
                                    {
                                           qTableAttributes.setSortOption(QueueTableAttributes.COMMIT_TIME);
                                    }
                                }
                                else
                                {
                                        // An unrecognised first key also gives -1.
                                        qTableAttributes.setSortOption(-1);
                                }
                            }
                      }   
                      // Column 8 is USER_COMMENT, which becomes the description.
                      qTableAttributes.setDescription(result.getString(8));                 
                   }
                }  
                catch (SQLException e)
                {  
                  // A SQL failure is rethrown as AdminObjectException carrying the driver's
                  // message, and the finally block still closes the statement and result set.
                  throw new AdminObjectException("Failed to initialize Queue Table"+e.getMessage());
                }
                finally 
                {
                   // Close database resources.
                   JDBCUtil.close(stmt, result);
                }
            
                if(s_log.isDebugEnabled())
                {
                                s_log.debug("QueueTableInitializer.initialize"+"  OUT");
                }
   } 
}
