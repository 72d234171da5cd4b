package oracle.sysman.emo.trb.eng;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilClientInputException;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBObjectException;
import oracle.sysman.emo.trb.adap.TRDBStatement;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Class for generating object-level reorg work items and reorg script.
 */
public class TREngObjectReorg extends TREngTurboReorg
{
   /**
    * Constructor.
    * @param env - the TREngEnvironment. R/W.
   */
   public TREngObjectReorg( TREngEnvironment env)
   {
      super( env);
   } // TREngObjectReorg()

   /**
    * Constructor.
   */
   public TREngObjectReorg(TRDBAccess dba, Locale loc,
                           String targetName,
                           String userName)
   {
      super(dba,loc,targetName,userName);
   } // TREngObjectReorg()

   /**
    * Constructor.
    *
    * @param dba        TR database access adapter
    * @param loc        locale
    * @param targetName target name
    * @param userName   user name
    * @param passWord   password
    * @param role       role
   */
   public TREngObjectReorg(TRDBAccess dba, Locale loc,
                           String targetName,
                           String userName,
                           String passWord,
                           String role)
   {
      super(dba,loc,targetName,userName,passWord,
            role);
   } // TREngObjectReorg()

   /**
    * Constructor.
    *
    * @param dba        TR database access adapter
    * @param loc        Locale
    * @param targetName target name
    * @param userName   user name
    * @param passWord   password
    * @param role       role
    * @param rep        repository connection
   */
   public TREngObjectReorg(TRDBAccess dba, Locale loc,
                           String targetName,
                           String userName,
                           String passWord,
                           String role,
                           Connection rep)
   {
      super(dba,loc,targetName,userName,passWord,
            role,rep);
   } // TREngObjectReorg()


   /**
    * Method to set Reorg Objects
    * @param objects Vector of reorg objects
   */
   public void setReorgObjects(Vector objects)
   {
      // Stores the caller's vector itself, so later changes to it by the caller are seen here.
      m_reorgObjects = objects;
   } // setReorgObjects()

   /**
    * Method to get Reorg Objects
    * @return Vector of reorg objects
   */
   public Vector getReorgObjects()
   {
      return m_reorgObjects;
   } // getReorgObjects()

   /**
    * Sets the table storage object.
    *
    * @param - storage: storage object RW.
   */
   public void setTableStorage( TREngStorage storage)
   {
      m_tableStorage = storage;
   } // setTableStorage()

   /**
    * Gets the table storage object.
    *
    * @return: storage object RW.
   */
   public TREngStorage getTableStorage()
   {
      return m_tableStorage;
   } // getTableStorage()

   /**
    * Sets the index storage object.
    *
    * @param - storage: storage object RW.
   */
   public void setIndexStorage( TREngStorage storage)
   {
      m_indexStorage = storage;
   } // setIndexStorage()

   /**
    * Gets the index storage object.
    *
    * @return: storage object RW.
   */
   public TREngStorage getIndexStorage()
   {
      return m_indexStorage;
   } // getIndexStorage()

   /**
    * Indicate whether this is a tablespace-level reorg.  Always false for 
    * object-level.
    * @return false
    */
   @Override
   boolean isTablespaceReorg()
   {
      // Object-level reorg is never tablespace-level.
      return false;
   } // isTablespaceReorg()

   /**
    * Generate the script for the object-level reorg.
    * @throws CMUtilAssertionException
    * @throws CMUtilClientInputException
    * @throws TRDBAccessException
    */
   @Override
   public void generateScript()
      throws CMUtilAssertionException,
             CMUtilClientInputException,
             TRDBAccessException
   {
      // Initialization comes first; a cancel during it stops before any script work starts.
      init();
      if (isCancelled()) {
         return;
      }
      // The superclass part runs before the object reorg, which reads the scratch tablespace that
      // is set up by then.
      super.generateScript();
      // Errors from the object reorg are caught and logged inside generateObjectReorg, so only
      // errors from the earlier steps escape here.
      generateObjectReorg(getScratchTablespace());
   } // generateScript()

   /**
    *  Generate object reorg script.
   */
   void generateObjectReorg(String scratchTS)
      throws TRDBAccessException
   {
      long genStart = System.currentTimeMillis();
      long stepStart = genStart;

      // Determine object reorg type
      if (scratchTS == null || scratchTS.equals(""))
         setReorgInPlace(true);

      // Set default step failed error key
      String failedWhen = "1005";

      // Do object reorg
      try
      {
         if (s_log.isEnabledFor(Priority.DEBUG))
            s_log.debug("*** Starting TurboReorg");

         // clear dependent objects table
         clearDepObjectsTable();
         if (isCancelled())
            return;

         // Get the object list
         getObjectsForReorg();
         if (isCancelled())
            return;

         long stepEnd = System.currentTimeMillis();
         showElapsedTime(stepStart,stepEnd,
                         "Getting objects to reorganize");
         stepStart = stepEnd;

         // set error step
         failedWhen = "1002";
         
         // Do drop-create analysis
         doDropCreateAnalysis();
         if (isCancelled())
            return;
         stepEnd = System.currentTimeMillis();
         showElapsedTime(stepStart,stepEnd,
                         "Doing drop-create analysis");
         stepStart = stepEnd;

         // Get dependent indexes
         doDependentIndexes_Mark2();
         if (isCancelled())
            return;
         stepEnd = System.currentTimeMillis();
         showElapsedTime(stepStart,stepEnd,
                         "Getting dependent indexes");
         stepStart = stepEnd;

         // set error step
         failedWhen = "1003";

         // Generate the script
         generateScript(scratchTS);
         if (isCancelled())
            return;
         stepEnd = System.currentTimeMillis();
         showElapsedTime(stepStart,stepEnd,
                         "Generating the script");
         showElapsedTime(genStart,stepEnd,
                         "Total");

      } // try
      catch (TRDBAccessException ex)
      {
         // Type 1 access errors are logged with key 1006 and the failing SQL; all other access
         // errors use key 1007.
         if (ex.getExceptionType() == 1)
         {
            getImpactLog().logImpact("0008", // caller start
                                     "0002", // caller end
                                     new CMUtilComment("1006", ex.getReason()),
                                     new CMUtilComment(failedWhen), // Step caught
                                     -1,
                                     null);
            if (s_log.isEnabledFor(Priority.INFO))
            {
               s_log.info("generateObjectReorg: " +ex.getReason()+ " : " +ex.getSQLStatement());
               ex.printStackTrace();
            }
         }
         else
         {
            getImpactLog().logImpact("0008", // caller start
                                     "0002", // caller end
                                     new CMUtilComment("1007", ex.getReason()),
                                     new CMUtilComment(failedWhen), // Step caught
                                     -1,
                                     null);
            if (s_log.isEnabledFor(Priority.INFO))
               s_log.info("generateObjectReorg: " +ex.getMessage());
         }
         // Each handler logs the failure to the impact log and returns, so no exception from these
         // steps reaches the caller of this method.
         return;
      }
      catch (CMUtilAssertionException ex)
      {
         getImpactLog().logImpact("0008", // caller start
                                  "0002", // caller end
                                  new CMUtilComment("4001", ex.getMessage()),
                                  new CMUtilComment(failedWhen),
                                  -1,        // no specific object reorg
                                  null);
         if (s_log.isEnabledFor(Priority.INFO))
            s_log.info("generateObjectReorg: " +ex.getMessage());
         return;
      }
      catch (TRDBObjectException ex)
      {
         getImpactLog().logImpact("0008", // caller start
                                  "0002", // caller end
                                  new CMUtilComment("4002", ex.getMessage()),
                                  new CMUtilComment(failedWhen),
                                  -1,        // no specific object reorg
                                  null);
         if (s_log.isEnabledFor(Priority.INFO))
         {
            s_log.info("generateObjectReorg: " +ex.getMessage());
            ex.printStackTrace();
         }
         return;
      }
   } // generateObjectReorg()

   /**
    *  Retrieve the users' object selections and insert them into the reorg
    *  tables
   */
   private void getObjectsForReorg()
      throws TRDBAccessException,
             CMUtilAssertionException
   {
      // Get the set of objects to reorg
      Vector objsVec = getReorgObjects();
      // A null list means the client sent nothing; this returns before any rows are inserted, so
      // later steps run against an empty reorg list.
      if (objsVec == null)
      {
         // client didn't pass us any objects
         if (s_log.isEnabledFor(Priority.DEBUG))
            s_log.debug("No objects to reorganize!");
         return;
      }

      long insertStart = System.currentTimeMillis();
      long stepStart = insertStart;
      Enumeration objsEnum = objsVec.elements();
      TRDBStatement insertTableStmt = null;
      TRDBStatement insertIndexStmt = null;
      TRDBStatement insertClusterStmt = null;
      TRDBStatement insertTablePartitionStmt = null;
      TRDBStatement insertTableSubpartitionStmt = null;
      TRDBStatement insertTableLOBPartitionStmt = null;
      TRDBStatement insertTablePartitionOverflowStmt = null;
      TRDBStatement insertIndexPartitionStmt = null;
      TRDBStatement insertIndexSubpartitionStmt = null;
      TRDBStatement insertIOTOverStmt = null;
      TRDBStatement insertLobStmt = null;
      int objOrder = 0;
      try
      {
         // Mask-in-place uses its own table insert SQL; all other insert statements are the same
         // in both modes.
         if (isMaskInPlace()) 
        {
            // All statements are prepared once before the loop and reused for every object,
            // clearing parameters before each use.
            insertTableStmt = getTargetDBAccess().createStatement(
            TREngSQLList.getInsertTableSQLDM(userDlr()));
        }
        else
        {
            insertTableStmt = getTargetDBAccess().createStatement(
            TREngSQLList.getInsertTableSQL(userDlr()));
        }
         insertIndexStmt = getTargetDBAccess().createStatement(
            TREngSQLList.getInsertIndexSQL(userDlr()));
         insertClusterStmt = getTargetDBAccess().createStatement(
            TREngSQLList.getInsertClusterSQL(userDlr()));
         insertTablePartitionStmt = getTargetDBAccess().createStatement(
            TREngSQLList.getInsertTablePartitionSQL(userDlr()));
         insertTableSubpartitionStmt = getTargetDBAccess().createStatement(
            TREngSQLList.getInsertTableSubpartitionSQL(userDlr()));
         insertTableLOBPartitionStmt = getTargetDBAccess().createStatement(
            TREngSQLList.getInsertTableLOBPartitionSQL(userDlr()));
         insertTablePartitionOverflowStmt = getTargetDBAccess().createStatement(
            TREngSQLList.getInsertTablePartitionOverflowSQL(userDlr()));
         insertIndexPartitionStmt = getTargetDBAccess().createStatement(
            TREngSQLList.getInsertIndexPartitionSQL(userDlr()));
         insertIndexSubpartitionStmt = getTargetDBAccess().createStatement(
            TREngSQLList.getInsertIndexSubpartitionSQL(userDlr()));
         insertIOTOverStmt = getTargetDBAccess().createStatement(
            TREngSQLList.getInsertIOTOverSQL(userDlr()));
         insertLobStmt = getTargetDBAccess().createStatement(
            TREngSQLList.getInsertLobSQL(userDlr()));
         
         while (objsEnum.hasMoreElements())
         {
            if (isCancelled())
               return;

            TREngObject tro = (TREngObject)objsEnum.nextElement();
            int type = tro.getObjectType();
            String schema = tro.getObjectSchema();
            String name = tro.getObjectName();
            // In mask-in-place mode each selected object gets a rising order number (1, 2, 3 for
            // three objects) that is bound into the table rows; otherwise every row gets order 0.
            if(isMaskInPlace())
                objOrder++;
            else
                objOrder = 0;
            // Log SYS objects
            if(schema.equals("SYS"))
               getImpactLog().logImpact("0008", // caller start
                                        "0003", // caller end
                                        new CMUtilComment("4019"),        // impact msg key
                                        new CMUtilComment("4029"),        // cause key
                                        type,                             // Object type
                                        schema + "." + name);             // Qualified object name
            // clusters are logged and skipped
            if (type == 0)
            {
               getImpactLog().logImpact("0008", // caller start
                                        "0002", // caller end
                                        new CMUtilComment("4009",
                                                          TREngTurboReorg.typeIndextoDisplayName(type),
                                                          schema, name),
                                        new CMUtilComment("4027"),
                                        0,                   // Object type
                                        schema + "." + name);
               continue;
            }
            int rows = 0;
            // Stays true for partitioned objects, because only the non-partitioned branch checks
            // the top-level insert result.
            boolean topObjectFound = true;
            if (!tro.hasPartitions())
            {
               switch(type)
               {
                  case 13:
                  {
                     // Online reorganization marks rows with state 2, offline with state 0; the
                     // same rule is repeated for partitions and subpartitions so every row
                     // inserted for one object carries the same state.
                     int objState = getOnlineReorganization() ? 2 : 0;
                     insertTableStmt.clearParameters();

                     // The table insert binds the same four values (state, order, name, schema)
                     // four times in a row, so the SQL has four placeholder groups; changing the
                     // SQL's placeholder count means changing this bind sequence to match.
                     insertTableStmt.bindParameter(objState);
                     insertTableStmt.bindParameter(objOrder);
                     insertTableStmt.bindParameter(name);
                     insertTableStmt.bindParameter(schema);
                     insertTableStmt.bindParameter(objState);
                     insertTableStmt.bindParameter(objOrder);
                     insertTableStmt.bindParameter(name);
                     insertTableStmt.bindParameter(schema);
                     insertTableStmt.bindParameter(objState);
                     insertTableStmt.bindParameter(objOrder);
                     insertTableStmt.bindParameter(name);
                     insertTableStmt.bindParameter(schema);
                     insertTableStmt.bindParameter(objState);
                     insertTableStmt.bindParameter(objOrder);
                     insertTableStmt.bindParameter(name);
                     insertTableStmt.bindParameter(schema);
                     rows = getTargetDBAccess().executeDML(insertTableStmt);
                     break;
                  }
                  case 4:
                  {
                     // The index insert binds name and schema three times, matching three
                     // placeholder pairs in its SQL.
                     insertIndexStmt.clearParameters();
                     insertIndexStmt.bindParameter(name);
                     insertIndexStmt.bindParameter(schema);
                     insertIndexStmt.bindParameter(name);
                     insertIndexStmt.bindParameter(schema);
                     insertIndexStmt.bindParameter(name);
                     insertIndexStmt.bindParameter(schema);
                     rows = getTargetDBAccess().executeDML(insertIndexStmt);
                     break;
                  }
                  case 0:
                  {
                     insertClusterStmt.clearParameters();
                     insertClusterStmt.bindParameter(name);
                     insertClusterStmt.bindParameter(schema);
                     rows = getTargetDBAccess().executeDML(insertClusterStmt);
                     break;
                  }
                  // Only tables, indexes and clusters are expected; any other type stops the whole
                  // insert pass with an assertion.
                  default:
                  {
                     // unexpected object type
                     throw new CMUtilAssertionException(
                        "Found unexpected object " + schema + "." + name);
                  }
               }

               // Zero rows means the selected top-level object did not qualify; the object is then
               // logged, and its LOB and overflow rows below are skipped.
               if (rows == 0)
               {
                  // log that no top level was reorged
                  getImpactLog().logImpact(
                     "0008", // caller start
                     "0002", // caller end
                     new CMUtilComment("4020",
                                       TREngTurboReorg.typeIndextoDisplayName(type),
                                       schema, name),
                     new CMUtilComment("4027"),
                     type,               // Object type
                     schema + "." + name);
                  topObjectFound = false;
               }
            }
            else
            {
               Enumeration pEnum = tro.getPartitions().elements();
               while (pEnum.hasMoreElements())
               {
                  TREngPartition trp = (TREngPartition)pEnum.nextElement();
                  if (!trp.hasSubpartitions())
                  {
                     int pRows = 0;
                     // Any partitioned object that is not a table (type 13) is treated as an index
                     // here; clusters never reach this point because they are skipped above.
                     if (type == 13)
                     {
                        int objState = getOnlineReorganization() ? 2 : 0;
                        insertTablePartitionStmt.clearParameters();
                        insertTablePartitionStmt.bindParameter(objState);
                        insertTablePartitionStmt.bindParameter(objOrder);
                        insertTablePartitionStmt.bindParameter(name);
                        insertTablePartitionStmt.bindParameter(schema);
                        insertTablePartitionStmt.bindParameter(
                           trp.getPartitionName());
                        insertTablePartitionStmt.bindParameter(objState);
                        insertTablePartitionStmt.bindParameter(objOrder);
                        insertTablePartitionStmt.bindParameter(name);
                        insertTablePartitionStmt.bindParameter(schema);
                        insertTablePartitionStmt.bindParameter(
                           trp.getPartitionName());
                        pRows = getTargetDBAccess().executeDML(
                           insertTablePartitionStmt);
                        // Partition-level LOB rows are inserted only when the partition row itself
                        // was inserted, so a skipped partition never leaves orphan LOB rows.
                        if (pRows > 0 && trp.hasLOBColumns())
                        {
                           Vector lobCols = trp.getLOBColumns();
                           Enumeration lcEnum = lobCols.elements();
                           while (lcEnum.hasMoreElements())
                           {
                              TREngLOBColumn lc =
                                 (TREngLOBColumn)lcEnum.nextElement();
                              String colName = lc.getColumnName();
                              insertTableLOBPartitionStmt.clearParameters();
                              insertTableLOBPartitionStmt.bindParameter(objState);
                              insertTableLOBPartitionStmt.bindParameter(name);
                              insertTableLOBPartitionStmt.bindParameter(schema);
                              insertTableLOBPartitionStmt.bindParameter(
                                 trp.getPartitionName());
                              insertTableLOBPartitionStmt.bindParameter(colName);
                              int lRows = getTargetDBAccess().executeDML(
                                 insertTableLOBPartitionStmt);
                              if (lRows == 0)
                              {
                                 // log that this LOB wasn't reorganized
                                 getImpactLog().logImpact(
                                    "0008", // caller start
                                    "0002", // caller end
                                    new CMUtilComment("4021",
                                       trp.getPartitionName(),
                                       colName,
                                       TREngTurboReorg.typeIndextoDisplayName(type),
                                       schema, name),
                                    new CMUtilComment("4027"),
                                    type,               // Object type
                                    schema + "." + name);
                              }
                           } // while (more LOBs for this partition)
                        } // if (partition has LOBs)
                        // The partition overflow insert runs even when the partition row was not
                        // inserted; its own zero-row result is logged separately.
                        if (trp.getReorganizeOverflow())
                        {
                           insertTablePartitionOverflowStmt.clearParameters();
                           insertTablePartitionOverflowStmt.bindParameter(objState);
                           insertTablePartitionOverflowStmt.bindParameter(name);
                           insertTablePartitionOverflowStmt.bindParameter(schema);
                           insertTablePartitionOverflowStmt.bindParameter(
                              trp.getPartitionName());
                           int oRows = getTargetDBAccess().executeDML(
                              insertTablePartitionOverflowStmt);
                           if (oRows == 0)
                           {
                              // log that the overflow segment wasn't reorged
                              getImpactLog().logImpact(
                                 "0008", // caller start
                                 "0002", // caller end
                                 new CMUtilComment("4022",
                                    trp.getPartitionName(),
                                    TREngTurboReorg.typeIndextoDisplayName(type),
                                    schema, name),
                                 new CMUtilComment("4027"),
                                 type,               // Object type
                                 schema + "." + name);
                           }
                        } // if (overflow segment selected)
                     }
                     else // index
                     {
                        insertIndexPartitionStmt.clearParameters();
                        insertIndexPartitionStmt.bindParameter(name);
                        insertIndexPartitionStmt.bindParameter(schema);
                        insertIndexPartitionStmt.bindParameter(
                           trp.getPartitionName());
                        pRows = getTargetDBAccess().executeDML(insertIndexPartitionStmt);
                     }
                     if (pRows == 0)
                     {
                        // log that partition wasn't reorged
                        getImpactLog().logImpact(
                           "0008", // caller start
                           "0002", // caller end
                           new CMUtilComment("4023",
                              trp.getPartitionName(),
                              TREngTurboReorg.typeIndextoDisplayName(type),
                              schema, name),
                           new CMUtilComment("4027"),
                           type,               // Object type
                           schema + "." + name);
                     }
                  }
                  else
                  {
                     // get subpartition info
                     Enumeration spEnum = trp.getSubpartitions().elements();
                     while (spEnum.hasMoreElements())
                     {
                        TREngSubpartition sp =
                           (TREngSubpartition)spEnum.nextElement();
                        int spRows = 0;
                        // Same table-or-index split as for plain partitions; subpartition rows
                        // carry the state but not the order number.
                        if (type == 13)
                        {
                           int objState = getOnlineReorganization() ? 2 : 0;
                           insertTableSubpartitionStmt.clearParameters();
                           insertTableSubpartitionStmt.bindParameter(objState);
                           insertTableSubpartitionStmt.bindParameter(name);
                           insertTableSubpartitionStmt.bindParameter(schema);
                           insertTableSubpartitionStmt.bindParameter(
                              sp.getSubpartitionName());
                           spRows = getTargetDBAccess().executeDML(insertTableSubpartitionStmt);
                           if (s_log.isEnabledFor(Priority.DEBUG))
                              s_log.debug("Inserted " + spRows + " subpartition row(s) for " + name);
                        }
                        else
                        {
                           insertIndexSubpartitionStmt.clearParameters();
                           insertIndexSubpartitionStmt.bindParameter(name);
                           insertIndexSubpartitionStmt.bindParameter(schema);
                           insertIndexSubpartitionStmt.bindParameter(
                              sp.getSubpartitionName());
                           spRows = getTargetDBAccess().executeDML(insertIndexSubpartitionStmt);
                           if (s_log.isEnabledFor(Priority.DEBUG))
                              s_log.debug("Inserted " + spRows + " subpartition row(s) for " +
                                          name);
                        }
                        if (spRows == 0)
                        {
                           // log that the subpartition wasn't reorged
                           getImpactLog().logImpact(
                              "0008", // caller start
                              "0002", // caller end
                              new CMUtilComment("4024",
                                 sp.getSubpartitionName(),
                                 TREngTurboReorg.typeIndextoDisplayName(type),
                                 schema, name),
                              new CMUtilComment("4027"),
                              type,               // Object type
                              schema + "." + name);
                        }
                     } // while (more subpartitions)
                  } // if/else (partitioned; subpartitioned)
               } // while (more partitions)
            } // if/else (has partitions)

            // for table-level stuff, only do it for top-level found
            if (topObjectFound)
            {
               // handle LOBs
               if (tro.hasLOBColumns())
               {
                  Enumeration cEnum = tro.getLOBColumns().elements();
                  while (cEnum.hasMoreElements())
                  {
                     TREngLOBColumn trc = (TREngLOBColumn)cEnum.nextElement();
                     insertLobStmt.clearParameters();
                     insertLobStmt.bindParameter(name);
                     insertLobStmt.bindParameter(schema);
                     insertLobStmt.bindParameter(trc.getColumnName());
                     insertLobStmt.bindParameter(name);
                     insertLobStmt.bindParameter(schema);
                     insertLobStmt.bindParameter(trc.getColumnName());
                     int lRows = getTargetDBAccess().executeDML(insertLobStmt);
                     if (lRows == 0)
                     {
                        // log that the LOB wasn't reorged
                        getImpactLog().logImpact(
                           "0008", // caller start
                           "0002", // caller end
                           new CMUtilComment("4025",
                              trc.getColumnName(),
                              TREngTurboReorg.typeIndextoDisplayName(type),
                              schema, name),
                           new CMUtilComment("4027"),
                           type,               // Object type
                           schema + "." + name);
                     }
                  }
               }
               // handle overflow segment
               if (tro.getReorganizeOverflow())
               {
                  insertIOTOverStmt.clearParameters();
                  insertIOTOverStmt.bindParameter(name);
                  insertIOTOverStmt.bindParameter(schema);
                  int oRows = getTargetDBAccess().executeDML(insertIOTOverStmt);
                  if (oRows == 0)
                  {
                     // log that the overflow segment wasn't reorged
                     getImpactLog().logImpact(
                        "0008", // caller start
                        "0002", // caller end
                        new CMUtilComment("4026",
                           TREngTurboReorg.typeIndextoDisplayName(type),
                           schema, name),
                        new CMUtilComment("4027"),
                        type,               // Object type
                        schema + "." + name);
                  }
               }
            }
         } // while (more selected objects)
      }
      catch (TRDBAccessException ex)
      {
         // Type 1 access errors carry a reason and SQL text worth logging; the exception is
         // rethrown either way so the caller can record the failing step.
         if (ex.getExceptionType() == 1 &&
             s_log.isEnabledFor(Priority.INFO))
         {
            s_log.info("getObjectsForReorg: " +ex.getReason()+ " : "
              +ex.getSQLStatement());
         }
         throw ex;
      }
      finally
      {
         if (insertTableStmt != null)
         {
            insertTableStmt.close();
            insertTableStmt = null;
         }
         if (insertIndexStmt != null)
         {
            insertIndexStmt.close();
            insertIndexStmt = null;
         }
         if (insertClusterStmt != null)
         {
            insertClusterStmt.close();
            insertClusterStmt = null;
         }
         if (insertTablePartitionStmt != null)
         {
            insertTablePartitionStmt.close();
            insertTablePartitionStmt = null;
         }
         if (insertTableSubpartitionStmt != null)
         {
            insertTableSubpartitionStmt.close();
            insertTableSubpartitionStmt = null;
         }
         if (insertTableLOBPartitionStmt != null)
         {
            insertTableLOBPartitionStmt.close();
            insertTableLOBPartitionStmt = null;
         }
         if (insertTablePartitionOverflowStmt != null)
         {
            insertTablePartitionOverflowStmt.close();
            insertTablePartitionOverflowStmt = null;
         }
         if (insertIndexPartitionStmt != null)
         {
            insertIndexPartitionStmt.close();
            insertIndexPartitionStmt = null;
         }
         if (insertIndexSubpartitionStmt != null)
         {
            insertIndexSubpartitionStmt.close();
            insertIndexSubpartitionStmt = null;
         }
         if (insertIOTOverStmt != null)
         {
            insertIOTOverStmt.close();
            insertIOTOverStmt = null;
         }
         if (insertLobStmt != null)
         {
            insertLobStmt.close();
            insertLobStmt = null;
         }
      }
      long stepEnd = System.currentTimeMillis();
      showElapsedTime(stepStart,stepEnd,
                      "   Inserting to mgmt$reorg_objects");
      stepStart = stepEnd;

      // For partitioned objects (tables and indexes) - propagate the
      // rebuild-by flag down to partitions
      propagateRebuildToPartitions();
      if (isCancelled())
         return;
      stepEnd = System.currentTimeMillis();
      showElapsedTime(stepStart,stepEnd,
                      "   Prop rebuild to ptns for ptnd objects");
      stepStart = stepEnd;

      // check parallel reorg legality
      if (getParallelExecution())
      {
         doParallelReorgAnalysis();
         stepEnd = System.currentTimeMillis();
         showElapsedTime(stepStart,stepEnd,
                         "   Checking for parallel reorg legality");
         stepStart = stepEnd;
      }

      // create the work items
      createWorkItems();
      if (isCancelled())
         return;

      stepEnd = System.currentTimeMillis();
      showElapsedTime(stepStart,stepEnd,
                      "   Creating work items");
      stepStart = stepEnd;

      // loop through objects again and set change info
      objsEnum = objsVec.elements();
      boolean loggedError = false;
      while (objsEnum.hasMoreElements())
      {
         if (isCancelled())
            return;

         TREngObject tro = (TREngObject)objsEnum.nextElement();
         int type = tro.getObjectType();
         String schema = tro.getObjectSchema();
         String name = tro.getObjectName();
         TREngWorkItem trwi = findWorkItem(type,schema,name);
         // In mask-in-place mode the work item is cast to a table work item, so every selected
         // object is expected to be a table in that mode.
         if(isMaskInPlace())
         {
            Hashtable colTable = tro.getColumns();
            ((TREngTableWorkItem)trwi).setMaskColList(colTable);
            
            Enumeration cEnum = colTable.keys();
            // register each column to be masked
            while(cEnum.hasMoreElements())
            {
               // Mask columns are registered as schema.table.column, for example HR.EMP.SSN.
               String maskColumnName = schema + "." + name + "." + (String)cEnum.nextElement();
               addReorgMaskColumns(maskColumnName);
            }
         }
         // Every selected object must have a work item; a missing one raises an assertion that
         // leaves this method.
         CMUtilAssertionException.assertException(trwi != null,
            "Could not find work item for " +
            TREngTurboReorg.typeIndextoDisplayName(type)
            + " " + schema + "." + name);

         // Nested Tables -- can't do this below compatible version 10.0
         if (type == 13 &&
             ((TREngTableWorkItem)trwi).getIsNestedTable() &&
             !getTargetDBAccess().isCompatibleVersionEqualOrHigher("10.0"))
         {
            String scratchTS = getScratchTablespace();
            if ((scratchTS != null && !scratchTS.equals("")) ||
                 (tro.hasStorage() &&
                  tro.getStorage().getTablespaceSet()))
            {
               getImpactLog().logImpact(
                  "0008", // caller start
                  "0002", // caller end
                  new CMUtilComment("4038"),
                  new CMUtilComment("4027"),   // cause key
                  type,
                  schema + "." + name);
               // Errors are collected rather than thrown so that every offending nested table is
               // logged before generation stops.
               loggedError = true;
            }
         }

         // do the change sets
         trwi.setObjectChanges(tro);
      } // while (more work items)
      // Script generation stops once, after the loop, if any nested table error was logged.
      if (loggedError)
         stopScriptGeneration();
    }

   /**
    *  For partitioned objects (tables and indexes) propagate the "rebuild-by"
    *  flag down to partition level and delete the top level entry when the
    *  propagated objects exist.
   */
   private void propagateRebuildToPartitions()
      throws TRDBAccessException
   {
      TRDBStatement stmt = null;
      try
      {              
         // Mask-in-place mode uses its own propagation SQL; the removal of top-level entries is
         // the same in both modes.
         if(isMaskInPlace())
            stmt = getTargetDBAccess().createStatement(TREngSQLList.m_propRebuildToPartitionsDM);
         else
            stmt = getTargetDBAccess().createStatement(TREngSQLList.m_propRebuildToPartitions);

         int pRows = getTargetDBAccess().executeDML(stmt);
         // Top-level rows are removed only when some rows were propagated; with no partitioned
         // objects the top-level entries remain.
         if (pRows > 0)
         {
            // there were partitioned objects so remove the top-level
            // objects from the reorg list
            stmt.close();
            stmt = getTargetDBAccess().createStatement(TREngSQLList.m_removeTopEntriesForPObjects);
            pRows = getTargetDBAccess().executeDML(stmt);
            if (s_log.isEnabledFor(Priority.DEBUG))
               s_log.debug("Propagated " +pRows+ " top-level entries for partitioned objects.");
         }
      }
      catch (TRDBAccessException ex)
      {
         // The exception is rethrown after logging so the caller's step key is recorded.
         if (ex.getExceptionType() == 1 &&
             s_log.isEnabledFor(Priority.INFO))
         {
            s_log.info("propagateRebuildToPartitions: " +ex.getReason()+ " : "
              +ex.getSQLStatement());
         }
         throw ex;
      }
      finally
      {
         // Closes whichever statement is current, including after a failure in either DML.
         if (stmt != null)
         {
            stmt.close();
            stmt = null;
         }
      }
   } // propagateRebuildToPartitions()

   /**
    * Subclass-level variation of writing the body of the reorg script.
    * @param osWriter OutputStreamWriter used to generate the reorg line
    * @throws IOException
    */
   @Override
   protected void writeReorgBody(OutputStreamWriter osWriter)
      throws IOException
   {
      // head line
      writeLine(osWriter, "TYPE OBJECT");
      // options
      writeOptionsBlock(osWriter,0);
      // object blocks
      writeObjectBlocks(osWriter,0);
   } // writeReorgBody()

   /**
    * Write out the model-specific options such as table and index storage.
    * @param osWriter OutputStreamWriter used to generate the reorg line
    * @param indentLevel indentation level
    * @throws IOException
    */
   @Override
   protected void writeOptions(OutputStreamWriter osWriter, int indentLevel)
      throws IOException
   {
      // storage specifications
      writeStorageBlock(osWriter, "TABLE_STORAGE", m_tableStorage,
                        indentLevel);
      // An unset or null storage object writes nothing, so these blocks appear only when some
      // attribute was set.
      writeStorageBlock(osWriter, "INDEX_STORAGE", m_indexStorage,
                        indentLevel);

      // write out the common options
      writeCommonOptions(osWriter,indentLevel);
   } // writeOptions()

   /**
    * Write out the objects blocks (including storage and partition info)
    * for the objects under reorg.
    * @param osWriter OutputStreamWriter used to generate the reorg line
    * @param indentLevel indentation level
    */
   protected void writeObjectBlocks(OutputStreamWriter osWriter, int indentLevel)
      throws IOException
   {
      // do we have any objects to reorg?  (If not, that's OK, we just don't
      // generate object blocks.)
      if (m_reorgObjects == null || m_reorgObjects.isEmpty())
         return;

      // for each object selected, format an object block
      Enumeration objEnum = m_reorgObjects.elements();
      while (objEnum.hasMoreElements())
      {
         TREngObject obj = (TREngObject)objEnum.nextElement();

         // write out object, based on its type
         switch (obj.getObjectType())
         {
            case 0:
            {
               writeClusterBlock(osWriter,obj,indentLevel);
               break;
            }
            case 4:
            {
               writeIndexBlock(osWriter,obj,indentLevel);
               break;
            }
            case 13:
            {
               writeTableBlock(osWriter,obj,indentLevel);
               break;
            }
            // Unknown types produce a marker line in the script instead of throwing, so writing
            // continues.
            default:
               // unknown object type
               writeLine(osWriter," ** UNHANDLED OBJECT TYPE: " +obj.getObjectType());
         }
      }
   } // writeObjectBlocks()

   /**
    * Write out a cluster object block to the reorg script.
    * @param osWriter OutputStreamWriter used to generate the reorg line
    * @param obj cluster to be reorged
    * @param indentLevel indentation level
    * @throws IOException
    */
   private void writeClusterBlock(OutputStreamWriter osWriter, TREngObject obj,
                                  int indentLevel)
      throws IOException
   {
      writeLine(osWriter, "BEGIN CLUSTER"
                + " " + quotate(obj.getObjectSchema()) + " " +
                quotate(obj.getObjectName()), indentLevel);
      // Children are indented one level deeper, and the level is restored before the closing line
      // so BEGIN and END line up.
      indentLevel++;
      writeStorageBlock(osWriter, "STORAGE", obj.getStorage(),
                        indentLevel);
      indentLevel--;
      writeLine(osWriter, "END CLUSTER"
                + " " + quotate(obj.getObjectSchema()) + " " +
                quotate(obj.getObjectName()), indentLevel);
   } // writeClusterBlock()

   /**
    * Write out an index block to the reorg script.
    * @param osWriter OutputStreamWriter used to generate the reorg line
    * @param obj index to be reorged
    * @param indentLevel indentation level
    * @throws IOException
    */
   private void writeIndexBlock(OutputStreamWriter osWriter, TREngObject obj,
                                  int indentLevel)
      throws IOException
   {
      writeLine(osWriter, "BEGIN INDEX"
                + " " + quotate(obj.getObjectSchema()) + " " +
                quotate(obj.getObjectName()), indentLevel);
      indentLevel++;
      writeStorageBlock(osWriter, "STORAGE", obj.getStorage(),
                        indentLevel);
      // Indexes get partition blocks but no overflow block; only tables write an overflow segment.
      writePartitionBlocks(osWriter,obj,indentLevel);
      indentLevel--;
      writeLine(osWriter, "END INDEX"
                + " " + quotate(obj.getObjectSchema()) + " " +
                quotate(obj.getObjectName()), indentLevel);
   } // writeIndexBlock()

   /**
    * Write out a table block to the reorg script.
    * @param osWriter OutputStreamWriter used to generate the reorg line
    * @param obj table to be reorged
    * @param indentLevel indentation level
    * @throws IOException
    */
   private void writeTableBlock(OutputStreamWriter osWriter, TREngObject obj,
                                  int indentLevel)
      throws IOException
   {
      writeLine(osWriter, "BEGIN TABLE"
               + " " + quotate(obj.getObjectSchema()) + " " +
               quotate(obj.getObjectName()), indentLevel);
      indentLevel++;
      // Storage
      writeStorageBlock(osWriter, "STORAGE", obj.getStorage(),
                        indentLevel);
      // partitions
      writePartitionBlocks(osWriter,obj,indentLevel);
      // overflow segment
      writeOverflowBlock(osWriter,obj,indentLevel);
      indentLevel--;
      writeLine(osWriter, "END TABLE"
                + " " + quotate(obj.getObjectSchema()) + " " +
                quotate(obj.getObjectName()), indentLevel);
   } // writeTableBlock()

   /**
    * Utility method to write out a storage block to the reorg script
    * @param osWriter OutputStreamWriter used to generate the reorg line
    * @param blockLabel name of the block (STORAGE, TABLE_STORAGE, etc.)
    * @param storage storage object to write
    * @param indentLevel indentation level
    * @throws IOException
    */
   static void writeStorageBlock(OutputStreamWriter osWriter,
                                 String blockLabel,
                                 TREngStorage storage,
                                 int indentLevel)
      throws IOException
   {
      // Null or unset storage is skipped entirely, with no empty BEGIN/END pair.
      if (storage == null || !storage.anySet())
         return;

      writeLine(osWriter, "BEGIN " + blockLabel, indentLevel);
      indentLevel++;
      storage.writeAttributes(osWriter,indentLevel);
      indentLevel--;
      writeLine(osWriter, "END " + blockLabel, indentLevel);
   } // writeStorageBlock()


   /**
    * Utility method to write out all the partition blocks for an object
    * @param osWriter OutputStreamWriter used to generate the reorg line
    * @param obj the object
    * @param indentLevel indentation level
    * @throws IOException
    */
   private void writePartitionBlocks(OutputStreamWriter osWriter,
                                     TREngObject obj,
                                     int indentLevel)
      throws IOException
   {
      // partitions
      Vector ptns = obj.getPartitions();
      // Null or empty partition lists write no partition blocks.
      if (ptns != null && !ptns.isEmpty())
      {
         Enumeration pEnum = ptns.elements();
         while (pEnum.hasMoreElements())
         {
            TREngPartition ptn = (TREngPartition)pEnum.nextElement();
            writeLine(osWriter, "BEGIN PARTITION " +
                      quotate(ptn.getPartitionName()),
                      indentLevel);
            indentLevel++;
            ptn.writeAttributes(osWriter,indentLevel);
            indentLevel--;
            writeLine(osWriter, "END PARTITION " +
                      quotate(ptn.getPartitionName()),
                      indentLevel);
         } // while (more partitions)
      } // if (has partitions)
   } // writePartitionBlocks()

   /**
    * Utility method to write out an IOT overflow segment block.  This method
    * does nothing if the overflow segment is not reorganized.
    * @param osWriter OutputStreamWriter used to generate the reorg line
    * @param obj the object
    * @param indentLevel indentation level
    * @throws IOException
    */
   private void writeOverflowBlock(OutputStreamWriter osWriter,
                                   TREngObject obj,
                                   int indentLevel)
      throws IOException
   {
      if (obj.getReorganizeOverflow())
      {
         writeLine(osWriter, "BEGIN OVERFLOW_SEGMENT", indentLevel);
         // storage overrides
         TREngStorage storage = obj.getOverflowStorage();
         // Without storage overrides the overflow block is written as an empty BEGIN/END pair.
         if (storage != null && storage.anySet())
         {
            indentLevel++;
            storage.writeAttributes(osWriter,indentLevel);
            indentLevel--;
         }
         writeLine(osWriter, "END OVERFLOW_SEGMENT", indentLevel);
      }
   } // writeOverflowBlock()


   private static final Category s_log =
      Category.getInstance("emo.trb.eng");
   /**
    * Starts as an empty list, but setReorgObjects can replace it with null, which the readers
    * check for.
    */
   private Vector m_reorgObjects = new Vector();
   /**
    * Both storage objects start empty, so nothing is written for them unless attributes are set or
    * they are replaced.
    */
   private TREngStorage m_tableStorage = new TREngStorage();
   private TREngStorage m_indexStorage = new TREngStorage();
} // class
