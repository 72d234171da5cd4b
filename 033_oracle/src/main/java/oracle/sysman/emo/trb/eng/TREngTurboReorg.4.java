package oracle.sysman.emo.trb.eng;

import oracle.sysman.emo.cmu.CMFPClient;
import oracle.sysman.emo.cmu.CMImpactReporter;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilBtree;
import oracle.sysman.emo.cmu.CMUtilBtreeElement;
import oracle.sysman.emo.cmu.CMUtilBtreeEnum;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBResultSet;
import oracle.sysman.emo.trb.adap.TRDBStatement;
import oracle.sysman.emo.trb.adap.TRScript;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public abstract class TREngTurboReorg
   implements Runnable, CMImpactReporter, CMFPClient
{
   private static final Category s_log = Category.getInstance("emo.trb.eng");

   private TRScript m_script;

   protected CMUtilBtree m_reorgTableItems;

   private TRDBAccess m_targetDBAccess = null;

   protected int m_tableCount; /* = 0 */

   protected int m_clusterCount; /* = 0 */


   /**
    * Runs the analysis steps in a fixed order: clusters, tables, the online check, and then, only
    * when some drop/create is needed, foreign keys, dependents, grants and, under masking, mview
    * logs and comments. Each step reads flags that earlier steps set on the work items. The method
    * returns at the first cancel check that sees cancellation; the comments step is the only one
    * with no check after it.
    */
   protected void doDropCreateAnalysis()
      throws CMUtilAssertionException, TRDBAccessException
   {
      long genStart = System.currentTimeMillis();
      long stepStart = genStart;

      /* Process objects belonging to clusters */
      processClusters();
      if (isCancelled())
      {
         return;
      }

      long stepEnd = System.currentTimeMillis();
      showElapsedTime(stepStart, stepEnd, "  ProcessClusters");
      stepStart = stepEnd;

      /* Process tables that need to be reorganized */
      boolean tableWithLong = processTables();
      if (isCancelled())
      {
         return;
      }

      // The LONG result is passed to the script before any later step can return on cancellation.
      m_script.setTableWithLong(tableWithLong);
      if (s_log.isEnabledFor(Priority.DEBUG))
      {
          s_log.info("after processTables()");
      }
      if (isMaskInPlace())
      {
         m_script.setTableWithMask(true);
      }
      stepEnd = System.currentTimeMillis();
      showElapsedTime(stepStart, stepEnd, "  ProcessTables");
      stepStart = stepEnd;

      /* Check for tables that can be reorged online */
      boolean someOnlineReorgs = false;
      if (getOnlineReorganization())
      {
         someOnlineReorgs = checkTablesForOnlineRedef();
         if (isCancelled())
         {
            return;
         }
         stepEnd = System.currentTimeMillis();
         showElapsedTime(stepStart, stepEnd, "  checkTablesForOnlineRedef");
         stepStart = stepEnd;
      }

      /*
       * Analyze objects that need to be dropped.
       */
      boolean dropCreate = (tableWithLong || isMaskInPlace() || someOnlineReorgs || m_clusterCount > 0);

      if (dropCreate)
      {
         /* Get all info for foreign keys */
         int count = collectForeignKeyInfo();
         if (isCancelled())
         {
            return;
         }
         stepEnd = System.currentTimeMillis();
         showElapsedTime(stepStart, stepEnd,
            "  Getting info for " + count + " foreign keys");

         if (s_log.isEnabledFor(Priority.DEBUG))
         {
            s_log.info("before setMapTableColumns");
         }
         // The map table column list is passed to the script only under masking, and after the
         // foreign key info has been collected.
         if (isMaskInPlace())
         {
            m_script.setMapTableColumns(getMapTblNameList());
         }
         if (s_log.isEnabledFor(Priority.DEBUG))
         {
            s_log.info("setMapTableColumns");
         }
         // stepStart is reset only after the log calls, so that debug logging is not counted in
         // the next step's time.
         stepStart = stepEnd;

         /* Find all dependent objects that reference changed objects */
         count = collectSourceObjDepInfo();
         if (isCancelled())
         {
            return;
         }
         stepEnd = System.currentTimeMillis();
         showElapsedTime(stepStart, stepEnd,
            "  Getting info for " + count + " dependent source objects");
         stepStart = stepEnd;

         /* Get all of the grants that need to be restored. */
         count = collectGrantInfo();
         if (isCancelled())
         {
            return;
         }
         stepEnd = System.currentTimeMillis();
         showElapsedTime(stepStart, stepEnd,
            "  Getting info for " + count + " grants");

         /* Now get info for any mview logs */
         if (isMaskInPlace())
         {
            stepStart = stepEnd;
            count = collectMViewLogInfo();
            if (isCancelled())
            {
               return;
            }
            stepEnd = System.currentTimeMillis();
            showElapsedTime(stepStart, stepEnd,
               "  Getting info for " + count + " MViewLogs");
         }

         /* Get info for comments */
         if (isMaskInPlace())
         {
            stepStart = stepEnd;
            count = collectCommentInfo();
            stepEnd = System.currentTimeMillis();
            showElapsedTime(stepStart, stepEnd,
               "  Getting info for " + count + " comments");
         }
      }
   }


   /**
    * This hook does nothing here. Subclasses may override it.
    */
   protected void checkNestedTableParent(String sti_schemaName, String sti_objName)
      throws TRDBAccessException
   {
   }


   private boolean processClusters()
      throws CMUtilAssertionException, TRDBAccessException
   {
      // With no clusters there is nothing to query, and false is returned without opening any
      // statements.
      if (m_clusterCount == 0)
      {
         return false;
      }
      TRDBStatement selectDepStmt = null;
      TRDBStatement insertStmt = null;
      TRDBStatement updateStmt = null;
      TRDBResultSet rs = null;
      boolean tablesClustered = false;
      try
      {
         selectDepStmt =
            m_targetDBAccess.createStatement(TREngSQLList.getClusterDependents(userDlr()));
         insertStmt =
            m_targetDBAccess.createStatement(TREngSQLList.m_addClusterTableSQL);
         updateStmt =
            m_targetDBAccess.createStatement(TREngSQLList.m_updateClusterTableSQL);
         rs = m_targetDBAccess.executeQuery(selectDepStmt);
         String prevCluOwner = "";
         String prevCluName = "";
         TREngClusterWorkItem cwi = null;
         while (rs.next())
         {
            if (isCancelled())
            {
               // On cancel this returns whatever has been marked so far. The finally block still
               // releases the statements.
               return tablesClustered;
            }
            String cluOwner = rs.getString(1);
            String cluName = rs.getString(2);
            int objNbr = rs.getInt(3);
            int type = rs.getInt(4);
            String owner = rs.getString(5);
            String name = rs.getString(6);
            int baseObjNbr = rs.getInt(7);
            String tbspName = rs.getString(8);
            int tbspBlockSize = rs.getInt(9);
            int tbspMinExtLen = rs.getInt(10);
            int pctFree = rs.getInt(11);
            int iniTrans = rs.getInt(12);
            int initialExtent = rs.getInt(13);
            int nextExtent = rs.getInt(14);
            int pctIncrease = rs.getInt(15);
            int minExtents = rs.getInt(16);
            int maxExtents = rs.getInt(17);
            boolean isAnalyzed = rs.getBoolean(18);
            int stat1 = rs.getInt(19);
            long stat2 = rs.getLong(20);

            // Rows come grouped by cluster owner and name. The work item is looked up only when
            // the pair changes, so the lookup runs once per cluster, not once per row. The
            // empty-string starting values make the first row always trigger a lookup, as long as
            // its names are not empty.
            if (!prevCluOwner.equals(cluOwner) || !prevCluName.equals(cluName))
            {
               cwi = (TREngClusterWorkItem)findWorkItem(0,
                                       cluOwner, cluName);
               // Every cluster returned by the dependents query must already have a work item
               // under key 0. If one is missing, the method stops with an assertion rather than
               // attaching tables to a null cluster.
               CMUtilAssertionException.assertException(cwi != null,
                  "ERROR: processClusters: Couldn't find work item for cluster " +
                  cluOwner + "." + cluName);
               prevCluOwner = cluOwner;
               prevCluName = cluName;
            }

            switch (type)
            {
               case 4:
                  TREngIndexWorkItem iwi =
                     (TREngIndexWorkItem)findWorkItem(
                        type, owner, name, true);
                  cwi.setClusterIndex(iwi);
                  iwi.setDropCreate(true);
                  iwi.setIndexForCluster(true);
                  break;

               case 13:
                  TREngTableWorkItem twi =
                     (TREngTableWorkItem)findWorkItem(type, owner, name);

                  // Null means this clustered table was not already queued for reorganization. A
                  // new work item is built and its row is inserted into the work table. A table
                  // that was already queued only has its existing row updated, keyed by owner and
                  // name.
                  if (twi == null) /* table not one already to be reorged */
                  {
                     twi = new TREngTableWorkItem(this, owner, name);

                     /* Add depend row to table table */
                     insertStmt.clearParameters();
                     insertStmt.bindParameter(objNbr);
                     insertStmt.bindParameter(type);
                     insertStmt.bindParameter(owner);
                     insertStmt.bindParameter(name);
                     insertStmt.bindParameter(baseObjNbr);
                     insertStmt.bindParameter(tbspName);
                     insertStmt.bindParameter(tbspBlockSize);
                     insertStmt.bindParameter(tbspMinExtLen);
                     insertStmt.bindParameter(pctFree);
                     insertStmt.bindParameter(iniTrans);
                     insertStmt.bindParameter(initialExtent);
                     insertStmt.bindParameter(nextExtent);
                     insertStmt.bindParameter(pctIncrease);
                     insertStmt.bindParameter(minExtents);
                     insertStmt.bindParameter(maxExtents);
                     insertStmt.bindParameter(isAnalyzed);
                     insertStmt.bindParameter(stat1);
                     // The long statistic is bound as its decimal text, for example 123456789012
                     // becomes "123456789012". The TREngDependRow below still receives the raw
                     // long.
                     insertStmt.bindParameter("" +stat2);
                     m_targetDBAccess.executeDML(insertStmt);
                  }
                  else
                  {
                     updateStmt.clearParameters();
                     updateStmt.bindParameter(owner);
                     updateStmt.bindParameter(name);
                     m_targetDBAccess.executeDML(updateStmt);
                  }
                  // A table in a cluster is always dropped and recreated and is never treated as
                  // index-organized, whether it was newly created or found.
                  twi.setDropCreate(true);
                  twi.setClustered(true);
                  twi.setIsIOT(false);
                  cwi.addClusterTable(twi);
                  tablesClustered = true;

                  // The dependent row is added through addUniqueDependRow, so a repeated row for
                  // the same table should not be recorded twice.
                  TREngDependRow dr =
                     new TREngDependRow(
                        13,
                        owner,
                        name,
                        1,
                        null,
                        null,
                        false, /* isIOT */
                        tbspName,
                        tbspBlockSize,
                        tbspMinExtLen,
                        pctFree,
                        iniTrans,
                        initialExtent,
                        nextExtent,
                        pctIncrease,
                        minExtents,
                        maxExtents,
                        isAnalyzed,
                        stat1,
                        stat2,
                        1,
                        false);
                  twi.addUniqueDependRow(dr);
                  break;

               // Only codes 4 and 13 are expected as cluster members. Any other code aborts the
               // whole analysis instead of being skipped.
               default:
                  throw new CMUtilAssertionException ("Found unexpected object " +
                     owner + "." + name + " belonging to cluster. (type: " + type + ")");
            }
         } // while (rs.next())

      } // try
      catch (TRDBAccessException dbae)
      {
         // Type-1 access failures are logged with their SQL. Every access failure is rethrown, so
         // the caller sees it either way; the finally block still closes all three statements and
         // the result set.
         if (dbae.getExceptionType() == 1)
         {
            if (s_log.isEnabledFor(Priority.INFO))
            {
                s_log.info(
                   "processClusters: " +
                   dbae.getReason() + " : " +
                   dbae.getSQLStatement());
            }
         }
         throw dbae;
      }
    finally
      {
         if (rs != null)
         {
            rs.close();
         }
         if (selectDepStmt != null)
         {
            selectDepStmt.close();
         }
         if (insertStmt != null)
         {
            insertStmt.close();
         }
         if (updateStmt != null)
         {
            updateStmt.close();
         }
      }
      return tablesClustered;
   }

   private boolean processTables()
      throws CMUtilAssertionException, TRDBAccessException
   {
      // With no tables queued, no masking, LONG or LOB checks run, and the result is false.
      if (m_tableCount == 0)
      {
         return false;
      }

      TRDBStatement stmt = null;
      TRDBResultSet rs = null;
      int rowsUpdated = 0;
      boolean someLongs = false;

      if (s_log.isEnabledFor(Priority.DEBUG))
      {
         s_log.info("ProcessTables");
      }
      try
      {
         if (isMaskInPlace())
         {
            /* First check for column masking */
            stmt = m_targetDBAccess.createStatement(TREngSQLList.m_checkMaskingSQL);
            // The DML count says whether any masking rows were loaded. The follow-up query runs
            // only when at least one row was written.
            rowsUpdated = m_targetDBAccess.executeDML(stmt);
            // Each statement is closed and set to null right after use. That way the finally block
            // only closes whatever is still open if an exception or a cancel interrupts the
            // sequence.
            stmt.close();
            stmt = null;
            if (rowsUpdated > 0)
            {
               /* Masking rows loaded, now get info */
               stmt = m_targetDBAccess.createStatement(TREngSQLList.m_getMaskingSQL);
               rs = m_targetDBAccess.executeQuery(stmt);
               while (rs.next())
               {
                  if (isCancelled())
                  {
                     return false;
                  }
                  String owner = rs.getString(1);
                  String name = rs.getString(2);
                  // The third column is read but not used here.
                  rs.getInt(3);
    
                  TREngTableWorkItem wi = (TREngTableWorkItem)findWorkItem(
                     13, owner, name);
                  CMUtilAssertionException.assertException(wi != null,
                     "ERROR: processTables: couldn't find table work item for " + owner + "." + name);
    
                  wi.setDropCreate(true);
                  wi.setHasMaskColumn(true);
               }
               rs.close();
               rs = null;
               stmt.close();
               stmt = null;
            }

            /*
             * Determine which tables use reference partitioning.
             */
            if (is111orLater())
            {
               stmt = m_targetDBAccess.createStatement(TREngSQLList.m_getRefPartitionSQL);
               rs = m_targetDBAccess.executeQuery(stmt);
               while (rs.next())
               {
                  if (isCancelled())
                  {
                     return false;
                  }
    
                  String owner = rs.getString(1);
                  String name = rs.getString(2);
                  String refPartConsName = rs.getString(3);
                  String refPartIndexName = rs.getString(4);
    
                  TREngTableWorkItem wi =
                     (TREngTableWorkItem)findWorkItem(
                     13, owner, name);
    
                  CMUtilAssertionException.assertException(wi != null,
                     "ERROR: processTables: couldn't find table work item for " + owner + "." + name);
    
                  wi.setDropCreate(true);
                  wi.setHasReferencePartition(true);
                  wi.setRefPartitionConstName(refPartConsName);
                  wi.setRefPartitionIndexName(refPartIndexName);
               }
               rs.close();
               rs = null;
               stmt.close();
               stmt = null;
            }
         }

         /* Check for tables with LONG columns */
         stmt = m_targetDBAccess.createStatement(TREngSQLList.m_checkLongsSQL);
         rowsUpdated = m_targetDBAccess.executeDML(stmt);
         stmt.close();
         stmt = null;
         if (rowsUpdated > 0)
         {
            // Without masking, a second DML pass over the LONG rows runs before they are read.
            // With masking this pass is skipped.
            if (!isMaskInPlace())
            {
               stmt = m_targetDBAccess.createStatement(TREngSQLList.m_checkIlegalLongsSQL);
               rowsUpdated = m_targetDBAccess.executeDML(stmt);
               stmt.close();
               stmt = null;
            }

            /* Found some LONG columns, now get info */
            someLongs = true;
            stmt = m_targetDBAccess.createStatement(TREngSQLList.m_getLongsSQL);
            rs = m_targetDBAccess.executeQuery(stmt);
            while (rs.next())
            {
               if (isCancelled())
               {
                  return false;
               }
               String owner = rs.getString(1);
               String name = rs.getString(2);
               int objState = rs.getInt(3);

               TREngTableWorkItem wi =
                  (TREngTableWorkItem)findWorkItem(
                  13, owner, name);

               CMUtilAssertionException.assertException(wi != null,
                  "ERROR: processTables: couldn't find table work item for " + owner + "." + name);

               wi.setDropCreate(true);
               wi.setHasLongColumn(true);
               // When bit 0x08 is set in the object state, an impact is logged and script
               // generation is stopped. The loop still goes on and marks the remaining LONG
               // tables.
               if ((objState & 0x08) != 0)
               {
                  getImpactLog().logImpact(
                     "0009",
                     "0002",
                     new CMUtilComment("4030"),
                     new CMUtilComment("4027"),
                     13,
                     owner + "." + name);
                  if (s_log.isEnabledFor(Priority.DEBUG))
                  {
                     s_log.info("Cannot continue: stopScriptGeneration");
                  }
                  stopScriptGeneration();
               }
            }
            rs.close();
            rs = null;
            stmt.close();
            stmt = null;
         }

         if (getOnlineReorganization())
         {
            /* Find tables with certain dependencies that can be moved online */
            stmt = m_targetDBAccess.createStatement(TREngSQLList.m_checkLOBsSQL);
            rowsUpdated = m_targetDBAccess.executeDML(stmt);
            stmt.close();
            stmt = null;
            if (rowsUpdated > 0)
            {
               /* Found some LOBs columns, now get info */
               stmt = m_targetDBAccess.createStatement(TREngSQLList.m_getLOBsSQL);
               rs = m_targetDBAccess.executeQuery(stmt);
               // This loop does not check for cancellation, unlike the other loops.
               while (rs.next())
               {
                  String owner = rs.getString(1);
                  String name = rs.getString(2);
                  int flags = rs.getInt(3);
    
                  TREngTableWorkItem wi =
                     (TREngTableWorkItem)findWorkItem(
                     13, owner, name);
    
                  CMUtilAssertionException.assertException(wi != null,
                     "ERROR processTables: LOB cols: : couldn't find table work item for " +
                     owner + "." + name);
    
                  // Only bit 4 of the flags marks LOB columns. Other bits leave the item
                  // unchanged.
                  if ((flags & 4) == 4)
                  {
                     wi.setHasLOBColumns(true);
                  }
               }
               rs.close();
               rs = null;
               stmt.close();
               stmt = null;
            }
         } // if (getOnlineReorganization())
      } // try
      catch (TRDBAccessException dbae)
      {
         // Type-1 failures are logged here. The exception is not rethrown, so the method goes on
         // to return someLongs as it stands.
         if (dbae.getExceptionType() == 1)
         {
            if (s_log.isEnabledFor(Priority.INFO))
            {
                s_log.info(
                   "processTables: " +
                   dbae.getReason() + " : " +
                   dbae.getSQLStatement());
            }
         }
      }
      finally
      {
         if (rs != null)
         {
            rs.close();
         }
         if (stmt != null)
         {
            stmt.close();
         }
      }
      if (s_log.isEnabledFor(Priority.DEBUG))
      {
         s_log.info("someLongs: " + someLongs);
      }
      return someLongs;
   }

   /**
    * Tables that can be redefined online are marked for both online reorg and drop/create. For any
    * other table without LONG columns, a flag in the work table is set by schema and name. A
    * single impact entry is logged if even one table cannot be moved online, whatever the number
    * of such tables.
    */
   private boolean checkTablesForOnlineRedef()
      throws TRDBAccessException, CMUtilAssertionException
   {
      boolean someOnlineReorgs = false;
      boolean someNotOnlineReorgs = false;
      CMUtilBtreeEnum twiEnum = m_reorgTableItems.elements();
      CMUtilBtreeElement bte = null;
      TREngTableWorkItem twi = null;
      while ((bte = twiEnum.nextElement()) != null)
      {
         if (isCancelled())
         {
            return someOnlineReorgs;
         }
         // Every value in m_reorgTableItems is cast to the table work item type, so only table
         // items may be stored there.
         twi = (TREngTableWorkItem)bte.getValue();
         if (twi.canReorgOnline())
         {
            someOnlineReorgs = true;
            twi.setDoOnlineReorg(true);
            twi.setDropCreate(true);
         }
         else
         {
            /* set table not to move during alter command */
            if (!twi.getHasLongColumn())
            {
               // A fresh statement is created and closed for each table, even if the DML fails.
               TRDBStatement stmt = null;
               try
               {
                  stmt = m_targetDBAccess.createStatement(
                     TREngSQLList.m_setTableALTERMOVE);
                  stmt.bindParameter(twi.getSchema());
                  stmt.bindParameter(twi.getName());
                  m_targetDBAccess.executeDML(stmt);
               }
               finally
               {
                  if (stmt != null)
                  {
                     stmt.close();
                  }
               }
            }
            someNotOnlineReorgs = true;
         }
      }
      if (someNotOnlineReorgs)
      {
         getImpactLog().logImpact(
            "0009",
            "0003",
            new CMUtilComment("4033"),
            new CMUtilComment("4034"),
            20,
            "");
      }
      return someOnlineReorgs;
   }
}
