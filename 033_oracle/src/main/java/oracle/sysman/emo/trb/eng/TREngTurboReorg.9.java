package oracle.sysman.emo.trb.eng;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import oracle.sysman.db.rsc.reorg.TRBMsg;
import oracle.sysman.emo.cmu.CMFPClient;
import oracle.sysman.emo.cmu.CMImpactReporter;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilBtree;
import oracle.sysman.emo.cmu.CMUtilBtreeElement;
import oracle.sysman.emo.cmu.CMUtilBtreeEnum;
import oracle.sysman.emo.cmu.CMUtilUniquenessException;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBResultSet;
import oracle.sysman.emo.trb.adap.TRDBStatement;
import oracle.sysman.emo.trb.adap.TRImpactLog;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public abstract class TREngTurboReorg implements Runnable, CMImpactReporter, CMFPClient
{
  /** logging category to use for this class - emo.trb.eng */
  private static final Category s_log = Category.getInstance("emo.trb.eng");

  ////////////////////////////////////////////////////////////////////////////
  //                                                                        //
  //  M E M B E R   V A R I A B L E S                                       //
  //                                                                        //
  ////////////////////////////////////////////////////////////////////////////

  private TRImpactLog m_impactLog;

  // Btrees of data structures used for storing the objects to
  //  generate scripts for.
  protected CMUtilBtree m_reorgIndexItems;
  protected CMUtilBtree m_reorgTableItems;
  protected CMUtilBtree m_reorgClusterItems;
  
  private CMUtilBtree m_sourceObjects;

  // Keys of the tables added while masking in place.
  private Vector m_maskingObjects;

  // Access to the target database
  private TRDBAccess m_targetDBAccess = null;

  // Supplies the locale for localized message strings
  private TREngEnvironment m_environment;

  ///////////////// Timestamps /////////////////////////////////////////////////////////

  // The target name and the range over which a given translation was generated,
  // listed at the beginning of the TRANSLATION IMPACT REPORT.
  protected String m_targetName = null;
  protected String m_scriptStart = null;
  protected String m_scriptEnd = null;
  
  ////////////////////////////////////////////////////////////////////////////////////////////
  // Error Handling Members
  ////////////////////////////////////////////////////////////////////////////////////////////

  // The most severe error level reached during the generation process
  protected int m_mostSevereErrorLevel = 0;

  // The lowest error level to record
  protected int m_lowestErrorToRecord = 0;
  
  ////////////////////////////////////////////////////////////////////////////////////////////
  // Miscellaneous Data for Generating Scripts
  ////////////////////////////////////////////////////////////////////////////////////////////

  // Number of source objects created.
  private int m_numSourceObjs = 0;

  ////////////////////////////////////////////////////////////////////////////////////////////
  // Impact Report
  ////////////////////////////////////////////////////////////////////////////////////////////
  // This is the entire formatted impact report
  private String m_formattedImpactReport = null;

  // Informal constraints of the tables involved in the reorg
  protected Vector m_informalConstraints = null;

  // Scripts to run after and before masking.
  protected StringBuffer m_postMaskingScript = null;
  protected StringBuffer m_preMaskingScript = null;

  ////////////////////////////////////////////////////////////////////////////////////////////
  // Reorganization Options
  ////////////////////////////////////////////////////////////////////////////////////////////

  // Scratch Tablespace
  private String  m_scratchTablespace = null;

  // Online Reorg
  private boolean m_isOnlineReorg = false;

  // Online Rowid Method
  private boolean m_onlineRowidMethod = false;

  // Parallel Execution
  private boolean m_parallelExec = false;
  private int m_parallelDegree = -1;

  // Executing Without Logging
  private boolean m_execWithNologging = false;

  // Failure Prediction
  private boolean m_failurePrediction = true;

  // Regenerate Statistics
  private boolean m_regenStats = false;
  private int m_statsSampleSize = -1;

  // Commit Interval
  private int m_commitInterval = 100;
  
  // Session Params (Vector of TREngSessionParameter objects)
  private Vector m_sessParams;
  
  ////////////////////////////////////////////////////////////////////////////////////////////
  //                                                                                        //
  //  M E M B E R    M E T H O D S   F O R   P O P U L A T I N G   L I S T S               //
  //                                                                                        //
  ////////////////////////////////////////////////////////////////////////////////////////////

  // Returns the number of indexes added.
  private int processIndexes(TRDBResultSet rs, boolean doGlblIndxAnalysis, boolean bitmapJoinIndexes )
       throws CMUtilAssertionException, TRDBAccessException
  {
    // Save the previous row information to mark where the groups break:
    String prevTableSchema = "";
    String prevTableName = "";
    String prevIndexSchema = "";
    String prevIndexName = "";

    // Declare these so they can be used for nesting rows.
    TREngTableWorkItem twi = null;
    TREngTableWorkItem twit = null;  
    TREngIndexWorkItem iwi = null;

    // Count indexes as we add new ones
    int addedIndexes = 0;
    
    // We simply "OR" together all of the individual indexes analysis for a single
    //  table, then set the table's update-global-indexes flag based on that.
    boolean useUpdGlblIndexes = false;

    // Hard coded value for ini_trans.
    int iniTrans = 0;

    // Rows must arrive grouped by table and then by index; a table or index is looked up again
    // only when its key differs from the previous row, so ungrouped input would attach partitions
    // to the wrong work item.
    while (rs.next())
    {
      if (isCancelled())
      {
        // A cancelled run returns 0 whatever was already added, and the pending
        // update-global-indexes flag for the current table is never set.
        return 0;
      }
      String   tableSchema        = rs.getString(1);
      String   tableName          = rs.getString(2);
      String   indexSchema        = rs.getString(3);
      String   indexName          = rs.getString(4);
      String   partitionName      = rs.getString(5);
      int      partitionType      = rs.getInt(6);
      int      storageType        = rs.getInt(7);
      String   tbspName           = rs.getString(8);
      int      tbspBlockSize      = rs.getInt(9);
      int      tbspMinExtLen      = rs.getInt(10);
      int      pctFree            = rs.getInt(11);
      int      initialExtent      = rs.getInt(12);
      int      nextExtent         = rs.getInt(13);
      int      pctIncrease        = rs.getInt(14);
      int      minExtents         = rs.getInt(15);
      int      maxExtents         = rs.getInt(16);
      boolean  isAnalyzed         = rs.getBoolean(17);
      int      stat1              = rs.getInt(18);
      long     stat2              = rs.getLong(19);
      int      onlineReorgType    = rs.getInt(20);
      int      logging            = rs.getInt(21);
      int      degree             = rs.getInt(22);

      // When masking in place, skip the reference partition index of the table.
      if (isMaskInPlace() && indexName != null)
      {
        // The table must already be in m_reorgTableItems; processIndexes only creates index work
        // items, never table ones, and asserts otherwise.
        twit = (TREngTableWorkItem)(findWorkItem(13,tableSchema, tableName));
        CMUtilAssertionException.assertException(twit != null,"ERROR: processIndexes: couldn't find TREngTableWorkItem for "+tableSchema+"."+tableName);
        if (twit.getHasReferencePartition() && indexName.equals(twit.getRefPartitionIndexName()))
        {
          continue;
        }
      }      
      // Look up the table work item when the table changes
      if (!prevTableSchema.equals(tableSchema) || !prevTableName.equals(tableName))
      {
        // Flush the ORed flag to the table just finished before moving on, then reset it so it
        // does not carry over to the next table.
        if (doGlblIndxAnalysis && twi != null)
        {
          twi.setUseUpdGlblIndexes(useUpdGlblIndexes);
          useUpdGlblIndexes = false;
        }
        twi = (TREngTableWorkItem)(findWorkItem(13, tableSchema, tableName));
        CMUtilAssertionException.assertException(twi != null,"ERROR: processIndexes: couldn't find TREngTableWorkItem for "+tableSchema+"."+tableName);
        prevTableSchema = tableSchema;
        prevTableName = tableName;
      }

      // Get the index and create if necessary.
      if (!prevIndexSchema.equals(indexSchema) ||
          !prevIndexName.equals(indexName))
      {
        // Create (or find) an index work item.
        iwi = (TREngIndexWorkItem)(findWorkItem(4, indexSchema, indexName));
        // An index already known from an earlier call is reused and not counted, so the return
        // value counts only indexes created by this call.
        if (iwi == null)
        {
          iwi = (TREngIndexWorkItem)(findWorkItem(4, indexSchema, indexName,true));
          addedIndexes++;

          iwi.setOnlineReorgType(onlineReorgType);
          iwi.setParallelDegree(degree);
          iwi.setPartitioningType(partitionType);

          // Any newly created index whose partitioning type is not 3 makes the whole table use
          // update-global-indexes.
          if (partitionType != 3)
          {
            useUpdGlblIndexes = true;
          }
        }

        // Bitmap join indexes link the table as an outer join table instead of as the parent, so
        // the same index can hang off several tables.
        twi.addDependentIndex(iwi);
        if (bitmapJoinIndexes)
        {
          iwi.setOuterJoinTable(twi);
          twi.setIsOuterJoinTable(true);
        }
        else
        {
          iwi.setParentTable(twi);
        }
        prevIndexSchema = indexSchema;
        prevIndexName = indexName;
      }
      // Set on every row, not only on the first row of an index, so the last row seen for an index
      // wins.
      iwi.setAllPartitions(twi.allPartitions());
      iwi.setPartitioningType(partitionType);

      // Table indexes are treated as standard indexes.
      if (storageType == 5)
      {
        storageType = 1;
      }
      
      // Always add a dependent row; addUniqueDependRow skips rows that duplicate
      //  an existing one.
      TREngDependRow dr = new TREngDependRow(4, indexSchema, indexName,
                                              storageType, partitionName, null, false,
                                              tbspName, tbspBlockSize, tbspMinExtLen, pctFree,
                                              iniTrans,
                                              initialExtent, nextExtent, pctIncrease,
                                              minExtents, maxExtents,
                                              isAnalyzed, stat1, stat2,
                                              logging, onlineReorgType==4 );
      // Only a newly added partition row of storage type 2 on an index whose partitioning type is
      // not 3 sets the flag; a duplicate row leaves it unchanged.
      if (iwi.addUniqueDependRow(dr) && storageType == 2 && 
          partitionType != 3)
      {
        useUpdGlblIndexes = true;
      }
    }
    // The last table in the result set has no following table change, so its flag is written here.
    if (doGlblIndxAnalysis && twi != null)
    {
      twi.setUseUpdGlblIndexes(useUpdGlblIndexes);
    }
    return addedIndexes;
  }

  // Shared lookup key for the work item and source object btrees.
  private static TREngWorkItemKey m_key = new TREngWorkItemKey();
  
  protected TREngWorkItem findWorkItem(int type, String schema, String name)
    throws CMUtilAssertionException
  {
    return(findWorkItem(type,schema,name,false));
  }

  /** Finds the work item for a table (13), index (4) or cluster (0), creating
   *  it when it is missing and create is set. */
  private TREngWorkItem findWorkItem(int type, String schema, String name, boolean create)
    throws CMUtilAssertionException
  {
    // The key is overwritten in place; it is only used for get, never stored, since put uses the
    // work item itself as the key.
    m_key.setType(type);
    m_key.setSchema(schema);
    m_key.setName(name);
    TREngWorkItem wi = null;

    try
    {
      if (type == 13)
      {
        wi = (TREngWorkItem)(m_reorgTableItems.get(m_key));
        if (wi == null && create)
        {
          wi = (TREngTableWorkItem) (new TREngTableWorkItem(this,schema, name));
          m_reorgTableItems.put(wi,wi);
          
          // When masking in place, each newly created table is also recorded in m_maskingObjects
          // with its own key, as the shared key cannot be kept.
          if (isMaskInPlace())
          {
            if (m_maskingObjects == null)
              m_maskingObjects = new Vector();
            m_maskingObjects.add(new TREngWorkItemKey(13,schema,name));
            return wi;
          }
        }
        return wi;
      }
      else if (type == 4)
      {
        wi = (TREngWorkItem)(m_reorgIndexItems.get(m_key));
        if (wi == null && create)
        {
          wi = (TREngIndexWorkItem)(new TREngIndexWorkItem(this,schema,name));
          m_reorgIndexItems.put(wi,wi);
        }
        return wi;
      }
      else if (type == 0)
      {
        wi = (TREngWorkItem)(m_reorgClusterItems.get(m_key));
        if (wi == null && create)
        {
          wi = (TREngClusterWorkItem)(new TREngClusterWorkItem(this,schema, name));
          m_reorgClusterItems.put(wi,wi);
        }
        return wi;
      }
    }
    catch (CMUtilUniquenessException e)
    {
      // this should never happen.  We are looking by key first.
      throw new CMUtilAssertionException("ERROR: findWorkItem: Caught CMUtilUniquenessException when trying to put a new work item");
    }

    // Reached only for a type other than 13, 4 or 0.
    throw new CMUtilAssertionException("ERROR: findWorkItem: Tried to find work item unhandled type: "+
                                         type + " for " + schema + "." + name);
  }

  /** Return the cached source object if found or else create and cache a new one */
  TREngSourceObject findOrCreateSourceObject(int type, String schema, String object)
    throws CMUtilAssertionException, TRDBAccessException
  {
    // Check the cache if the item already exists.  If not, create it and cache it.
    m_key.setType(type);
    m_key.setSchema(schema);
    m_key.setName(object);

    // Type 13, 4 and 0 share the shared key, but source objects live in their own btree, so a
    // table work item and a table source object never collide.
    TREngSourceObject so = (TREngSourceObject)(m_sourceObjects.get(m_key));

    if (so == null)
    {
      so = new TREngSourceObject(this,type,schema,object);
      // Counted before put, so an object whose put fails on a duplicate key is still counted and
      // still returned, just not cached.
      m_numSourceObjs++;
      try
      {
        m_sourceObjects.put(so,so);
      }
      catch (CMUtilUniquenessException e)
      {
        // A duplicate key here points to a circular dependency; log it and go on.
        if (s_log.isEnabledFor(Priority.WARN))
        {
          s_log.warn("findOrCreateSourceObject detected circular dependency involving "
                                +typeIndextoName(type)+" "+schema+"."+object);
        }
      }
      
    }
    return so;
  }

  ////////////////////////////////////////////////////////////////////////////
  //                                                                        //
  //  M E M B E R   M E T H O D S                                           //
  //                                                                        //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Get the current SYSDATE from the target database.
   *
   * @return The current SYSDATE of the target database.
   * @throws TRDBAccessException if the query fails.
   */
  private String getSYSDATE() throws TRDBAccessException
  {
    String currentSYSDATE = null;
    TRDBStatement stmt = null;
    TRDBResultSet rs = null;

    try
    {
      stmt = m_targetDBAccess.createStatement(TREngSQLList.m_getSYSDATE);
      rs = m_targetDBAccess.executeQuery(stmt);
      if (rs.next())
      {
        currentSYSDATE = rs.getString(1);
      }
    }
    catch (TRDBAccessException e)
    {
      // Only type 1 failures are logged here; every failure is rethrown, and the finally block
      // closes the result set before the statement.
      if (e.getExceptionType() == 1)
      {
        if (s_log.isEnabledFor(Priority.INFO))
        {
          s_log.info("getSYSDATE: "+e.getReason()+" : "+
                              e.getSQLStatement());
        }
      }
      throw e;
    }
    finally
    {
      if (rs  != null)
        rs.close();

      if (stmt  != null)
        stmt.close();
    }
    // Null when the query returns no row.
    return currentSYSDATE;
  }

  ////////////////////////////////////////////////////////////////////////////
  //                                                                        //
  //  M E S S A G E   B U N D L E   S U P P O R T                           //
  //                                                                        //
  ////////////////////////////////////////////////////////////////////////////

  // A single copy of the TRBMsg bundle is cached in this class
  //  for the accessor methods to use.
  private ResourceBundle m_msgs = null;

  /** Return the message ResourceBundle to use for all error messages reported back to client 
   *   for generated scripts, using the environment's locale. */
  public ResourceBundle getMsgs()
  {
    return getMsgs(m_environment.getLocale());
  }

  /** Return the message ResourceBundle to use for all error messages reported back to client
   *  to generate scripts in a particular locale */
  public ResourceBundle getMsgs(Locale loc)
  {
    // The bundle is cached on first use, so the locale of the first call wins and later calls with
    // a different locale get the same bundle.
    if (m_msgs == null)
       m_msgs = ResourceBundle.getBundle(TRBMsg.class.getName(),loc);
    return m_msgs;
  }

  protected String errorMsgIDFromErrorInt(int errorLevel)
  {
    // Maps an error level to a message id; level 0 gives "0005", and levels 4, 5 and any unlisted
    // level give "0002", the same as level 6.
    switch (errorLevel)
    {
    case 0:
      return "0005";
    case 1:
      return "0004";
    case 2:
      return "0003";
    case 3:
      return "0010";
    case 6:
      return "0002";
    case 7:
      return "0001";
    default:
      return "0002";
    }
  }

  /** Get the overall error or success message*/
  public int getMostSevereError()
  {
    return m_mostSevereErrorLevel;
  }

  @Override
  public int getLowestErrorToRecord()
  {
    return m_lowestErrorToRecord;
  }

  @Override
  public void updateMostSevereError(int errorLevel)
  {
    // Levels only ever rise; a lower level never overwrites a higher one, so the field keeps the
    // maximum reported.
    if( errorLevel > m_mostSevereErrorLevel )
    {
      m_mostSevereErrorLevel = errorLevel;
    }
  }

 //////////////////////////////////////////////////////////////////////
 //                                                                  //
 // I M P A C T   R E P O R T   M E T H O D S                        //
 //                                                                  //
 //////////////////////////////////////////////////////////////////////

  private void formatImpactReport() throws TRDBAccessException
  {
    // Built only once per instance; later calls keep the first report even if more impact entries
    // or a higher error level arrive.
    if (m_formattedImpactReport == null)
    {
      // Translation Impact Header
      TREngImpactReport ir = (TREngImpactReport) m_impactLog;
      // m_impactLog must be a TREngImpactReport, otherwise this cast throws ClassCastException.
      ir.init(m_targetDBAccess, getMsgs());
      ir.startReport();
      writeTranslationImpactHeader(ir);

      // Write the impact log entries in their sorted order.
      writeImpactLog(ir);
      ir.finishReport();
      m_formattedImpactReport = ir.toString();
    }
   }

  /** Write the header for the translation impact report.*/

  protected void writeTranslationImpactHeader(TREngImpactReport ir) throws TRDBAccessException
  {
    String tmp = null;
    ir.writeHeader2(getMsgs().getString("5002"));

    // Item Group 1: Plan Generation Summary
    ir.writeHeader3(getMsgs().getString("5007"),"plan_gen_summary");
    ir.writeHorizontalLine();
    ir.startTable(2,100);

    // Item: TARGET database name
    ir.startTableRow();
    ir.writeColumn(getMsgs().getString("5004"));
    ir.writeColumn(m_targetName);
    ir.endTableRow();

    // Item: Plan Generation Completion Status
    ir.startTableRow();
    ir.writeColumn(getMsgs().getString("5005"));
    // The completion status comes from the most severe level reached at the time the header is
    // written.
    ir.writeColumn(getMsgs().getString(errorMsgIDFromErrorInt(m_mostSevereErrorLevel)));
    ir.endTableRow();

    // TIMESTAMPS Section
    ir.startTableRow();
    ir.writeColumn(getMsgs().getString("5013"));
    ir.writeColumn(m_scriptStart);
    ir.endTableRow();

    ir.startTableRow();
    ir.writeColumn(getMsgs().getString("5014"));
    ir.writeColumn(m_scriptEnd);
    ir.endTableRow();

    // Close the first table.
    ir.endTable();

    // Add some space before the next header.
    ir.writeParagraphBreak();
  }

  /** Write the standard section header for "problems", followed by the impact log entries. */
  public void writeImpactLog(TREngImpactReport ir) throws TRDBAccessException
  {
    // **************** IMPACT LOG ****************************
    ir.writeHeader3(getMsgs().getString("5006"),"script_gen");
    ir.writeHorizontalLine();
    CMUtilBtree impactEntries = ir.getImpactLogEntries();
    // A run whose most severe level is still 0 reports no problems even if impact entries exist.
    if ((impactEntries.count() == 0) || (m_mostSevereErrorLevel == 0))
    {
      // Uses m_msgs directly, so getMsgs must already have run; formatImpactReport and
      // writeTranslationImpactHeader make sure of that.
      ir.writeText(m_msgs.getString("5009"));
    }
    else
    {
      ir.writeText(m_msgs.getString("5008"));
      ir.writeParagraphBreak();

      ir.startTable(3,100,m_msgs.getString("5008"));
      ir.startTableRow();
      ir.writeHeaderColumn(m_msgs.getString("5010"),0);
      ir.writeHeaderColumn(m_msgs.getString("5011"),0);
      ir.writeHeaderColumn(m_msgs.getString("5012"),0);
      ir.endTableRow();

      ir.startTableRow();
      ir.startColumn(false,0,null,3);
      ir.writeHorizontalLine();
      ir.endColumn();
      ir.endTableRow();

      // Entries are sorted and grouped by vxxObjectType and the object name.
      // We display these only when a new (vxxObjectType,name) combination is found.
      CMUtilBtreeEnum benum = impactEntries.elements();
      CMUtilBtreeElement be = null;
      int lastType = -1;
      String lastName = "";

      while ((be = benum.nextElement()) != null)
      {
        TREngImpactEntry ie = (TREngImpactEntry) (be.getValue());

        // Normalise to "" so the equals comparison with lastName below cannot throw.
        if (ie.m_name == null) { ie.m_name = ""; } // Just in case, we don't want a NPE here.

        String col1;
        String col2;
        // Entries come sorted by type and name, so blanking repeated type and name cells groups
        // each object's messages under one heading.
        if (ie.m_vxxObjectType == lastType && ie.m_name.equals(lastName))
        {
          col1 = " ";
          col2 = " ";
        }
        else
        {
          col1 = typeIndextoName(ie.m_vxxObjectType);
          col2 = ie.m_name;
          lastType = ie.m_vxxObjectType;
          lastName = ie.m_name;
        }
        String col3  = getMsgs().getString(ie.m_severity)+": "+getMsgs().getString(ie.m_messageType);

        // Get the color based on the severity.
        String color = null;
        // Severity ids "0002" and "0010" match the ids given for error levels 6 and 3, and "0003"
        // the id for level 2.
        if (ie.m_severity.equals("0002") ||
            ie.m_severity.equals("0010"))
        {
          color = "#FF6666";
        }
        else if (ie.m_severity.equals("0003"))
        {
          color = "#3366FF";
        }

        // Write the first row with the object details.
        ir.startTableRow();
        ir.writeColumn(col1,false,0,color,1);
        ir.writeColumn(col2,false,0,color,1);
        ir.writeColumn(col3,false,0,color,1);
        ir.endTableRow();

        // Write the second row with the first text information.
        col1 = " ";
        col2 = ie.m_firstText;
        ir.startTableRow();
        ir.writeColumn(col1,false,0,null,1);
        // The text column spans two columns so the row still fills the three-column table.
        ir.writeColumn(col2,false,0,null,2);
        ir.endTableRow();

        // Write the second text information.
        col2 = ie.m_secondText;
        ir.startTableRow();
        ir.writeColumn(col1,false,0,null,1);
        ir.writeColumn(col2,false,0,null,2);
        ir.endTableRow();

        // An empty row separates one entry from the next.
        ir.startTableRow();
        ir.endTableRow();
      }

      ir.startTableRow();
      // Spans four columns although the table has three.
      ir.startColumn(false,0,null,4);
      ir.writeHorizontalLine();
      ir.endColumn();
      ir.endTableRow();

      ir.endTable();
    }
  }

 //////////////////////////////////////////////////////////////////////////
 //                                                                      //
 // T I M E   A N D   S T R I N G   M E T H O D S                        //
 //                                                                      //
 //////////////////////////////////////////////////////////////////////////

   protected void showElapsedTime(long start, long end, String tag)
   {
     if (! s_log.isEnabledFor(Priority.DEBUG)) { return; }
     // Cast to int before dividing; for example start 0 and end 125000 gives 125 seconds, shown as
     // 2m 5s.
     int elapsed = (int)(end - start);
     int totalSecs = elapsed / 1000;
     int mins = totalSecs / 60;
     int secs = totalSecs % 60;
     s_log.debug("*** "+tag+" elapsed time: "+totalSecs+" seconds "+
                           "("+mins+"m "+secs+"s)");
   }

  // Wraps the string in double quotes.
  static String quotate(String s) { return "\""+s+"\""; }

//////////////////////////////////////////////////////////////////////////////////////////////////////////
//                                                                                                      //
//  O U T P U T   S T R E A M   M E T H O D S   -- These are Here For Convenience, Used by Subclasses  //
//                                                                                                      //
//////////////////////////////////////////////////////////////////////////////////////////////////////////

  public void writeReorgSpec(String specName, OutputStreamWriter osWriter) throws IOException
  {
    // The same quoted name opens and closes the spec, so the DEFINE and END lines always match.
    writeLine(osWriter,"DEFINE REORG "+quotate(specName));
    writeReorgBody(osWriter);
    writeLine(osWriter,"END REORG "+quotate(specName));
  }

  /** Callback from writeReorgSpec which writes the body only, without
   * the DEFINE headers.  Subclasses MUST override this. */
  protected abstract void writeReorgBody(OutputStreamWriter osWriter) throws IOException;

  /** Write the Options Block.  Subclasses use
   *  writeOptions to write the details. */
  protected void writeOptionsBlock(OutputStreamWriter osWriter, int indentLevel) throws IOException
  {
    writeLine(osWriter,"BEGIN OPTIONS",indentLevel);
    // The options inside the block are indented one level deeper than BEGIN and END OPTIONS.
    indentLevel++;
    writeOptions(osWriter,indentLevel);
    indentLevel--;
    writeLine(osWriter,"END OPTIONS",indentLevel);
  }

  /** Callback from writeOptionsBlock.  Head and tail are written by writeOptionsBlock, and
   * the options in between are written by the subclass that implements this method */
  protected abstract void writeOptions(OutputStreamWriter osWriter, int indentLevel) throws IOException;

  /** Write the common options that are shared by all subclass implementations. */
  protected final void writeCommonOptions(OutputStreamWriter osWriter, int indentLevel) throws IOException
  {
    // Scratch Tablespace
    if (m_scratchTablespace != null && ! m_scratchTablespace.equals(""))
    {
      writeLine(osWriter,"SCRATCH_TS "+quotate(m_scratchTablespace),indentLevel);
    }

    // Online Reorg
    if (m_isOnlineReorg)
    {
      String online = "ONLINE";
      // ROWID_ALLOWED is only written along with ONLINE; the rowid flag alone writes nothing.
      if (m_onlineRowidMethod) { online+= " ROWID_ALLOWED"; }
      writeLine(osWriter,online,indentLevel);
    }

    // Parallel Execution
    if (m_parallelExec)
    {
      String parallel = "PARALLEL";
      // A degree of -1 writes plain PARALLEL with no DEGREE clause.
      if (m_parallelDegree != -1)
      {
        parallel += " DEGREE "+m_parallelDegree;
      }
      writeLine(osWriter,parallel,indentLevel);
    }

    // Executing Without Logging
    if (m_execWithNologging)
    {
      writeLine(osWriter,"NOLOGGING",indentLevel);
    }
    
    // Failure Prediction
    if (! m_failurePrediction)
    {
      writeLine(osWriter,"NO_FAILURE_PREDICTION",indentLevel);
    }

    // Commit Interval
    if (m_commitInterval == 0)
    {
      writeLine(osWriter,"NO_COMMIT_INTERVAL",indentLevel);
    }
    else if (m_commitInterval != 100)
    {
      writeLine(osWriter,"COMMIT_INTERVAL "+m_commitInterval,indentLevel);
    }

    // Regenerate Statistics
    if (m_regenStats)
    {
      String rs = "REGEN_STATS ";
      // A sample size of -2 writes COMPUTE, -1 writes SAMPLE_SIZE DEFAULT, and any other value is
      // written as a number, for example SAMPLE_SIZE 20.
      if (m_statsSampleSize == -2)
      {
        rs += "COMPUTE";
      }
      else
      {
        rs += "SAMPLE_SIZE ";
        if (m_statsSampleSize == -1) { rs += "DEFAULT"; }
        else { rs += m_statsSampleSize; }
      }
      writeLine(osWriter,rs,indentLevel);
    }
    
    // Written last, so session parameters always follow the other common options.
    writeSessionParameterBlock(osWriter,indentLevel);
  }
  
  private void writeSessionParameterBlock(OutputStreamWriter osWriter, int indentLevel) throws IOException
  {
    // A null or empty list writes no BEGIN/END block at all.
    if (m_sessParams != null && !m_sessParams.isEmpty())
    {
      writeLine(osWriter,"BEGIN SESSION_PARAMETERS",indentLevel);
      indentLevel++;
      
      // Get each parameter in turn and write it out with its value type.
      Enumeration spEnum = m_sessParams.elements();
      while (spEnum.hasMoreElements())
      {
        TREngSessionParameter sp = (TREngSessionParameter) spEnum.nextElement();
        String param = sp.getName();
        String value = sp.getValueString();
        switch (sp.getValueType())
        {
          // Each parameter is written as name, type word and value; only STRING values are quoted,
          // for example sort_size INTEGER 1024.
          case 1: param += " INTEGER "; break;
          case 2: param += " STRING ";
                  value = quotate(value); break;
          case 3: param += " BOOLEAN "; break;
          // An unknown type still writes the line, with the unquoted value after the marker.
          default: param += " **UNKNOWN TYPE** ";
        }
        param += value;
        writeLine(osWriter,param,indentLevel);
      }
      indentLevel--;
      writeLine(osWriter,"END SESSION_PARAMETERS",indentLevel);
    }
  }

  static final void writeLine(OutputStreamWriter osWriter, String line) throws IOException
  {
    writeLine(osWriter,line,0);
  }

  /**
   * Sixteen spaces at two per level allow indent levels 0 through 8; level 9 would ask for 18
   * characters and the write would throw.
   */
  static final char[] SPACES = "                ".toCharArray();
  static final int INDENT_SIZE = 2;

  static final void writeLine(OutputStreamWriter osWriter, String line, int indentLevel) throws IOException
  {
    osWriter.write(SPACES,0,indentLevel * INDENT_SIZE);
    // Lines always end with a bare '\n', whatever the platform line separator is.
    osWriter.write(line+'\n');
  }

///////////////////////////////////////////////////////////////////////
//                        GENERIC INTERFACE                          //
///////////////////////////////////////////////////////////////////////
  
  public String getGenerationStarted()
  {
    return m_scriptStart;
  }

  public String getGenerationCompleted()
  {
    return m_scriptEnd;
  }

  /** Get a Vector of the entries in the Impact Report.
   */
  public Vector getImpactReportEntries()
  {
    Vector tempVec = (new Vector());
  
    // iterate over the items in the BTree and add them to the Vector
    TREngImpactReport ir = (TREngImpactReport) m_impactLog;
    CMUtilBtree impactEntries = ir.getImpactLogEntries();
    // Follows the same rule as writeImpactLog: when the most severe level is 0 the caller gets an
    // empty Vector even if entries exist.
    if ((impactEntries.count() == 0) || (m_mostSevereErrorLevel == 0))
    {
      return tempVec;  // return an empty Vector
    }
    else
    {
      CMUtilBtreeEnum  benum2 = impactEntries.elements();
      CMUtilBtreeElement be = null;
    
      while ((be = benum2.nextElement()) != null)
      {
          TREngImpactEntry ie = (TREngImpactEntry) (be.getValue());
          tempVec.addElement(ie);
      }
      return tempVec;
    }
  }

  @Override
  public String getTargetTablespace()
  {

    // This implementation always returns null.
    return null;
  }

  /**
   *  This is the name of the interim tablespace.
   *  This implementation always returns null. */
  @Override
  public String getInterimTSName() throws TRDBAccessException
  {
    return null;
  }

  /** Store the informal constraints for tables involved in the reorg. */
  public void setInformalConstraints(Vector objects)
  {
    m_informalConstraints = objects;
  }

  protected Vector getInformalConstraints()
  {
    return m_informalConstraints;
  }

  /** This method will allow others to set the masking scripts in a masking object if they need to.*/
  public void setPostMaskingScript(StringBuffer scr)
  {
    m_postMaskingScript = scr;
  }

  public StringBuffer getPostMaskingScript()
  {
    return m_postMaskingScript;
  }

  /** This method will allow others to set the masking scripts in a masking object if they need to.*/
  public void setPreMaskingScript(StringBuffer scr)
  {
    m_preMaskingScript = scr;
  }

  public StringBuffer getPreMaskingScript()
  {
    return m_preMaskingScript;
  }
} // end class
