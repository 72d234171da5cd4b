package oracle.sysman.emo.trb.eng;

import java.util.Enumeration;
import java.util.Vector;
import oracle.sysman.emo.cmu.CMFPClient;
import oracle.sysman.emo.cmu.CMImpactReporter;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBResultSet;
import oracle.sysman.emo.trb.adap.TRDBStatement;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public abstract class TREngTurboReorg
  implements Runnable, CMImpactReporter, CMFPClient
{

  /*===========================================================================
    CONSTANTS
    ===========================================================================*/

  private static final Category s_log =
    Category.getInstance("emo.trb.eng");

  /*===========================================================================
    MEMBER VARIABLES
    ===========================================================================*/

  private TRDBStatement m_getDepsForSrcObjsStmt = null;
  private TRDBAccess    m_targetDBAccess        = null;

  private int    m_numSourceObjs = 0;

  private String m_objTable      = "SYS.OBJ$";


  public static class TREngInformalConstraint
  {
      String m_pkOwner;
      String m_pkTable;
      String m_pkColumn;
      String m_fkOwner;
      String m_fkTable;
      String m_fkColumn;

      public TREngInformalConstraint(String pown,
                                     String ptab,
                                     String pcol,
                                     String fown,
                                     String ftab,
                                     String fcol)
      {
          m_pkOwner = pown;
          m_pkTable = ptab;
          m_pkColumn = pcol;
          m_fkOwner = fown;
          m_fkTable = ftab;
          m_fkColumn = fcol;
      }
  }

  protected Vector m_informalConstraints = null;

  /**
   * Collects foreign key relationship information from the database.
   * Store the information in the table work item objects.
   * @return the number of foreign key constraints found, or -1 if script
   *         generation had to be stopped
   */
  private int collectForeignKeyInfo()
    throws
      CMUtilAssertionException,
      TRDBAccessException
  {
    TRDBStatement stmt = null;
    TRDBResultSet rs   = null;

    int numFKs = 0;

    if (s_log.isEnabledFor(Priority.DEBUG))
      s_log.info("collectFKInfo");

    try
    {
      if(isMaskInPlace()) {
          // On 11.1 or later, leave out the constraints used for
          // reference partitioning
          String refPtnQry = "";

          if(is111orLater()) {
              refPtnQry = "AND refr.constraint_name not in \n" +
              "(select r_constraint_name from dba_constraints \n" +
              "where  constraint_name in \n" +
              "(select ref_ptn_constraint_name from dba_part_tables \n" +
              "where partitioning_type='REFERENCE') \n" +
              "union \n" +
              "select ref_ptn_constraint_name from dba_part_tables \n " +
              "where partitioning_type='REFERENCE') \n ";
          }
          
          stmt = m_targetDBAccess.createStatement(
                     TREngSQLList.m_getRefConstraintsSQLDM(refPtnQry));
      }
      else {
          stmt = m_targetDBAccess.createStatement(
                     TREngSQLList.m_getRefConstraintsSQL);
      }
      rs   = m_targetDBAccess.executeQuery(stmt);

      // keep track of current referenced table name, reference table name and
      // constraint name, so we only create new accessor when we need to.
      String prevRefdOwner         = "";
      String prevRefdName          = "";
      String prevRefrOwner         = "";
      String prevRefrName          = "";
      String prevRefrConsName      = "";

      TREngTableWorkItem parentTwi       = null;
      TREngTableWorkItem childTwi        = null;
      TREngFgnConsNode   currConsNode    = null;
      TREngFgnConstraint currConstraint  = null;

      while (rs.next())
      {
        // On cancel, the count of foreign keys built so far is returned and setRootMapTblName is
        // not called, so the mask map is left partly filled.
        if (isCancelled()) return numFKs;

        String refdOwner         = rs.getString(1);
        String refdName          = rs.getString(2);
        String refrOwner         = rs.getString(3);
        String refrName          = rs.getString(4);
        String refrConsName      = rs.getString(5);

        if (s_log.isEnabledFor(Priority.DEBUG))
        {
          s_log.info("FK parent: " + refdOwner + "." + refdName);
          s_log.info("FK child: " + refrOwner + "." + refrName);
        }

        // is this a new referenced table?
        if (!prevRefdOwner.equals(refdOwner) ||
            !prevRefdName.equals(refdName))
        {
          // retrieve work item for the referenced table
          parentTwi = (TREngTableWorkItem)findWorkItem(13,
                                                       refdOwner,
                                                       refdName);

          CMUtilAssertionException.assertException(parentTwi != null,
            "ERROR: collectForeignKeyInfo: Couldn't find work item for " +
            "table " + refdOwner + "." + refdName);

          // save current referenced table name
          prevRefdOwner      = refdOwner;
          prevRefdName       = refdName;
          // A new referenced table clears the previous referencing table, so the next row always
          // looks up its child work item again. Without this, a child that references two parent
          // tables in a row would be tied to the wrong parent.
          prevRefrOwner      = "";
          prevRefrName       = "";
        }

        // is this a new referencing table?
        if (!prevRefrOwner.equals(refrOwner) ||
            !prevRefrName.equals(refrName))
        {
          // retrieve work item for the referencing table
          childTwi = (TREngTableWorkItem)findWorkItem(13,
                                                      refrOwner,
                                                      refrName);

          // not all referencing tables from the above query will exist in the
          // current reorg work list.  If we can't find the TWI, just create
          // and use a fake referencing table FKC node to store the info in.
          if (childTwi != null)
          {
            currConsNode = childTwi.getFgnConsNode();
          }
          else
            currConsNode = new TREngFgnConsNode(refrOwner, refrName);

          currConsNode.addParentTable( parentTwi );

          // save current referencing table name
          prevRefrOwner      = refrOwner;
          prevRefrName       = refrName;
          // Clearing the constraint name forces a new constraint object for the first row of each
          // referencing table, even when two tables have constraints with the same name.
          prevRefrConsName   = "";
        }

        // is this a new referencing constraint?
        if (!prevRefrConsName.equals(refrConsName))
        {
          currConstraint = currConsNode.addConstraint(parentTwi, refrConsName);

          // save current referencing constraint name
          prevRefrConsName   = refrConsName;
          numFKs++;

          // for the constraint properties, we should always just get the value
          // from the first element for this constraint
          String parentConstraint = rs.getString(8);
          String deleteRule       = rs.getString(9);
          String status           = rs.getString(10);
          String deferrable       = rs.getString(11);
          String deferred         = rs.getString(12);
          String validated        = rs.getString(13);
          String rely             = rs.getString(14);
          String generated        = rs.getString(16);

          currConstraint.setParentConstraintName(parentConstraint);
          // Delete rule codes: CASCADE is 1, SET NULL is 2, and anything else, null included, is
          // 0.
          if ("CASCADE".equals(deleteRule))
            currConstraint.setDeleteRule((short) 1);
          else if ("SET NULL".equals(deleteRule))
            currConstraint.setDeleteRule((short) 2);
          else
            currConstraint.setDeleteRule((short) 0);

          currConstraint.setDisable("DISABLED".equals(status));
          currConstraint.setDeferrable("DEFERRABLE".equals(deferrable));
          currConstraint.setDeferred("DEFERRED".equals(deferred));
          currConstraint.setNovalidate("NOT VALIDATED".equals(validated));
          currConstraint.setRely("RELY".equals(rely));
          currConstraint.setGenerated("GENERATED NAME".equals(generated));
          if(isMaskInPlace()) {
              currConstraint.setNovv();
          }
        }

        // populate this constraint's columns
        String colName       = rs.getString(7);
        String parentColName = rs.getString(15);

        if (s_log.isEnabledFor(Priority.DEBUG))
        {
          s_log.info("FK child col: " + colName);
          s_log.info("FK parent col: " + parentColName);
        }

        currConstraint.addColumn(colName);
        currConstraint.addParentColumn(parentColName);
        if (isMaskInPlace()) {
            // a masked parent column needs a masked child column in the
            // work list
            if (parentTwi.getMaskColList().containsKey(parentColName)) {
                // if the child table is in the work list then make the ref
                // maps
                if (childTwi != null &&
                    childTwi.getMaskColList().containsKey(colName)){
                    String parentCol = parentTwi.getSchema() + "." +
                        parentTwi.getName() + "." + parentColName;
                    String childCol = childTwi.getSchema() + "." +
                        childTwi.getName() + "." + colName;
                    if(s_log.isEnabledFor(Priority.DEBUG)){
                        s_log.info("parentCol: " + parentCol);
                        s_log.info("childCol: " + childCol);
                    }
                    setMapTblName(childCol, parentCol);
                    if(s_log.isEnabledFor(Priority.DEBUG)){
                        s_log.info("ColName: " + colName);
                    }
                    childTwi.removeMaskColFromList(colName);
                    if(s_log.isEnabledFor(Priority.DEBUG)){
                        s_log.info("parent: " + parentTwi.getSchema() +
                                   "." +
                                   parentTwi.getName());
                        s_log.info("child: " + childTwi.getSchema() + "."
                                   + childTwi.getName());
                    }
                }
                else {
                    // A masked parent column whose child is outside the work list, or not masked,
                    // logs an impact, stops script generation and returns -1. Rows already handled
                    // keep their mappings.
                    getImpactLog().logImpact(
                        "0009",
                        "0002",
                        new CMUtilComment(
                            "OBSOLETE_ADM_REF_RELATIONS"),
                        new CMUtilComment("REFRESH_ADM"),
                        20, "");
                    stopScriptGeneration();
                    return -1;
                }
            }
        }
      }
      // Deal with the informal constraints
      TREngInformalConstraint con = null;
      // Informal constraints carry one column each and always get a fresh node, so a pair listed
      // twice is counted twice. Unlike keys from the query, both tables must be in the work list,
      // or the assertion fails.
      if (m_informalConstraints != null)
      {
          Enumeration cons = m_informalConstraints.elements();
          while (cons != null && cons.hasMoreElements())
          {
              con = (TREngInformalConstraint)cons.nextElement();
              // fail if the work item of either table can't be found
              parentTwi = (TREngTableWorkItem)findWorkItem(13,
                                                           con.m_pkOwner,
                                                           con.m_pkTable);
              CMUtilAssertionException.assertException(parentTwi != null,
                                                       "ERROR: collectForeignKeyInfo: "+
                                                       "informal constraint Couldn't find pk work item for " +
                                                       "table " + con.m_pkOwner + "." + con.m_pkTable);
              childTwi = (TREngTableWorkItem)findWorkItem(13,
                                                           con.m_fkOwner,
                                                           con.m_fkTable);
              CMUtilAssertionException.assertException(childTwi != null,
                                                       "ERROR: collectForeignKeyInfo: "+
                                                       "informal constraint Couldn't find fk work item for " +
                                                       "table " + con.m_fkOwner + "." + con.m_fkTable);

              currConsNode = new TREngFgnConsNode(con.m_fkOwner, con.m_fkTable);

              // The foreign key column name is used as the constraint name.
              currConstraint = currConsNode.addConstraint(parentTwi, con.m_fkColumn);
              numFKs++;

              // slam properties
              currConstraint.setIsInformal(true);
              // The parent constraint name is made from table and column, for example EMP.ID.
              // Informal constraints are always enabled, not deferrable, validated and marked
              // RELY.
              currConstraint.setParentConstraintName(con.m_pkTable+"."+con.m_pkColumn);
              currConstraint.setDeleteRule((short) 0);
              currConstraint.setDisable(false);
              currConstraint.setDeferrable(false);
              currConstraint.setDeferred(false);
              currConstraint.setNovalidate(false);
              currConstraint.setRely(true);

              String parentCol =
                      parentTwi.getSchema() + "." + parentTwi.getName() + "." + con.m_pkColumn;
              String childCol =
                      childTwi.getSchema() + "." + childTwi.getName() + "." + con.m_fkColumn;

              if(s_log.isEnabledFor(Priority.DEBUG)){
                  s_log.info("parentCol: " + parentCol);
                  s_log.info("childCol: " + childCol);
              }
              setMapTblName(childCol, parentCol);
              if(s_log.isEnabledFor(Priority.DEBUG)){
                  s_log.info("ColName: " + con.m_fkColumn);
              }
              // Informal constraints are mapped to the parent even when masking is not in place,
              // and even if the child column was never on the mask list.
              childTwi.removeMaskColFromList(con.m_fkColumn);
              if(s_log.isEnabledFor(Priority.DEBUG)){
                  s_log.info("parent: " + parentTwi.getSchema() +
                             "." +
                             parentTwi.getName());
                  s_log.info("child: " + childTwi.getSchema() + "."
                             + childTwi.getName());
              }

          }
      }

      // Called only after both real and informal constraints have added their column mappings.
      setRootMapTblName();

      return numFKs;
    }
    catch (TRDBAccessException e)
    {
      // Only type 1 exceptions are logged here; every exception is thrown on either way.
      if (e.getExceptionType() == 1 &&
          s_log.isEnabledFor(Priority.INFO))
        s_log.info("collectForeignKeyInfo: " +
          e.getReason() +
          " : " +
          e.getSQLStatement());
      throw e;
    }
    finally
    {
      if (rs != null) rs.close();
      if (stmt != null) stmt.close();
    }
  } // End collectForeignKeyInfo()


  /**
   * Collects source object dependency information from the database.
   * Populates the table work item objects with the source objects;
   * creates and populates SourceObject objects as needed.
   */
  private int collectSourceObjDepInfo()
    throws
      CMUtilAssertionException,
      TRDBAccessException
  {
    TRDBStatement stmt = null;
    TRDBResultSet rs   = null;

    try
    {
      if(isMaskInPlace()) {
          stmt = m_targetDBAccess.createStatement(
                       TREngSQLList.getTableDepSourceObjectsSQL2(m_objTable,
                       userDlr()));

      }
      else {
          stmt = m_targetDBAccess.createStatement(
                       TREngSQLList.getTableDepSourceObjectsSQL(m_objTable,
                       userDlr()));
      }

      rs   = m_targetDBAccess.executeQuery(stmt);

      // keep track of previous table name so we can be efficient about
      // refetching the work item.
      String prevTabOwner           = "";
      String prevTabName            = "";
      TREngTableWorkItem twi        = null;

      while (rs.next())
      {
        if (isCancelled()) return 0;

        String tabOwner       = rs.getString(1);
        String tabName        = rs.getString(2);
        int depVxxType        = rs.getInt(3);
        String depName        = rs.getString(4);
        String depOwner       = rs.getString(5);
        int depStatus         = rs.getInt(6);

        // Only rows whose dependent type is 15 go further; the checks for -1, 11 and 12 can never
        // be true once the type is 15. Rows with a status other than 0 or 1, and rows for tables
        // owned by SYS (any case), are skipped as well.
        if (depVxxType != 15 ||
            depVxxType == -1 ||
            depVxxType == 11 ||
            depVxxType == 12 ||
            (depStatus != 1 && depStatus != 0) ||
            tabOwner.compareToIgnoreCase("SYS") == 0)
          continue;

        // is this a new table?
        if (!prevTabOwner.equals(tabOwner) ||
            !prevTabName.equals(tabName))
        {
          twi = (TREngTableWorkItem)findWorkItem(13,
                                                 tabOwner,
                                                 tabName);
          CMUtilAssertionException.assertException(twi != null,
            "ERROR: collectSourceObjDepInfo: Couldn't find work item for " +
            "table " + tabOwner + "." + tabName);

          // save current table name
          prevTabOwner      = tabOwner;
          prevTabName       = tabName;
        }

        TREngSourceObject so = findOrCreateSourceObject(depVxxType,
                                                        depOwner,
                                                        depName);
        twi.addDependentSourceObject(so);
      }
    }
    catch (TRDBAccessException e)
    {
      if (e.getExceptionType() == 1 &&
          s_log.isEnabledFor(Priority.ERROR))
        s_log.error("collectSourceObjDepInfo: " +
          e.getReason() +
          " : " +
          e.getSQLStatement(), e);
      throw e;
    }
    finally
    {
      if (rs != null) rs.close();
      if (stmt != null) stmt.close();
      // The statement shared by getDependentsForSourceObject is closed here but the field is not
      // set to null, so a later call to that helper would reuse a closed statement.
      if (m_getDepsForSrcObjsStmt != null) m_getDepsForSrcObjsStmt.close();
    }

    // The value returned is the m_numSourceObjs field, not a count of rows read; 0 is returned on
    // cancel.
    return m_numSourceObjs;
  } // collectSourceObjDepInfo()

  /**
   * Helper way to get individual source object information
   */
  TRDBResultSet getDependentsForSourceObject(int type,
                                             String schema,
                                             String name)
    throws
      TRDBAccessException
  {
    // The statement is made on first use and reused for each call. Result sets from earlier calls
    // should be done with before the next call rebinds it.
    if (m_getDepsForSrcObjsStmt == null)
    {
      m_getDepsForSrcObjsStmt =
        getTargetDBAccess().createStatement(
          TREngSQLList.s_getDepsForOneSourceObjectSQL);
    }

    String typeName = typeIndextoName(type);
    m_getDepsForSrcObjsStmt.clearParameters();
    // The query takes type, schema and name twice, in this order; six parameters are bound.
    m_getDepsForSrcObjsStmt.bindParameter(typeName);
    m_getDepsForSrcObjsStmt.bindParameter(schema);
    m_getDepsForSrcObjsStmt.bindParameter(name);
    m_getDepsForSrcObjsStmt.bindParameter(typeName);
    m_getDepsForSrcObjsStmt.bindParameter(schema);
    m_getDepsForSrcObjsStmt.bindParameter(name);

    TRDBResultSet rs = getTargetDBAccess().executeQuery(m_getDepsForSrcObjsStmt);

    return rs;
  }

  /*
   * Collect grant info for the tables in the work list.
   */
  private int collectGrantInfo()
    throws
      CMUtilAssertionException,
      TRDBAccessException
  {
    TRDBStatement stmt = null;
    TRDBResultSet rs   = null;

    int numGrants = 0;
    try
    {
      stmt = m_targetDBAccess.createStatement(
        TREngSQLList.m_getGrantsOnTableSQL);
      rs   = m_targetDBAccess.executeQuery(stmt);

      String prevTabOwner = "";
      String prevTabName  = "";
      String prevGrantor  = "";
      String prevGrantee  = "";
      String prevPriv     = "";

      TREngTableWorkItem twi = null;
      TREngObjectGrant grant = null;
      while (rs.next())
      {
        if (isCancelled()) return numGrants;

        String tabOwner = rs.getString(1);
        String tabName  = rs.getString(2);

        if (!prevTabOwner.equals(tabOwner) ||
            !prevTabName.equals(tabName))
        {
          // A table's grants are distributed only once all of its rows are read, so the rows must
          // be grouped by table. The last table is handled after the loop.
          if (twi != null)
            twi.distributeRegrants();

          twi = (TREngTableWorkItem)findWorkItem(13,
                                                 tabOwner,
                                                 tabName);

          CMUtilAssertionException.assertException(twi != null,
            "ERROR: collectGrantInfo: Couldn't find work item for " +
            "table " + tabOwner + "." + tabName);

          // note the previous table info
          prevTabOwner = tabOwner;
          prevTabName  = tabName;

          // Clearing these makes the first grant of each table a new grant, even if grantor,
          // grantee and privilege match the last one of the previous table.
          prevGrantor = "";
          prevGrantee = "";
          prevPriv    = "";
        }

        String grantor = rs.getString(3);
        String grantee = rs.getString(4);
        String priv    = rs.getString(5);
        String wgo     = rs.getString(7);

        // Rows with the same grantor, grantee and privilege in a row form one grant. Each row may
        // add a column, so the query must put them next to each other. The grant option is read
        // only from the first row.
        if (!prevGrantor.equals(grantor) ||
            !prevGrantee.equals(grantee) ||
            !prevPriv.equals(priv))
        {
          grant = new TREngObjectGrant(
                    twi, grantor, grantee, priv, "YES".equals(wgo));
          twi.addGrant(grant);

          prevGrantor = grantor;
          prevGrantee = grantee;
          prevPriv    = priv;
          numGrants++;
        }

        String col = rs.getString(6);
        // A null or empty column means a grant on the whole table, not on a column.
        if (col != null && !col.equals(""))
          grant.addColumn(col);
      }

      if (twi != null)
        twi.distributeRegrants();

      return numGrants;
    }
    catch (TRDBAccessException e)
    {
      if (e.getExceptionType() == 1 &&
          s_log.isEnabledFor(Priority.INFO))
        s_log.info("collectGrantInfo: " +
          e.getReason() +
          " : " +
          e.getSQLStatement());
      throw e;
    }
    finally
    {
      if (rs != null) rs.close();
      if (stmt != null) stmt.close();
    }
  } // collectGrantInfo()

  /*
   * Collect materialized view log info.
   */
  private int collectMViewLogInfo()
    throws
      CMUtilAssertionException,
      TRDBAccessException
  {
    TRDBStatement stmt = null;
    TRDBResultSet rs   = null;

    int numMVLogs = 0;
    try
    {
      stmt = m_targetDBAccess.createStatement(TREngSQLList.m_getMViewLogSQL);
      rs   = m_targetDBAccess.executeQuery(stmt);

      TREngTableWorkItem twi = null;
      TREngMViewLogWorkItem mwi = null;
      while (rs.next())
      {
        if (isCancelled()) return numMVLogs;

        String owner    = rs.getString(1);
        String master   = rs.getString(2);
        String logTable = rs.getString(3);

        // Every row is looked up again here because each log belongs to its own master table. If
        // two rows share a master, the later setMViewLog call gets the later log.
        twi = (TREngTableWorkItem)findWorkItem(13,
                                               owner,
                                               master);

        CMUtilAssertionException.assertException(twi != null,
          "ERROR: collectMViewLogInfo: Couldn't find work item for " +
          "table " + owner + "." + master);



        mwi = new TREngMViewLogWorkItem(this, owner, logTable);
        mwi.setMaster(master);

        twi.setMViewLog(mwi);

        numMVLogs++;
      }

      return numMVLogs;
    }
    catch (TRDBAccessException e)
    {
      s_log.error(e, e);
      if (e.getExceptionType() == 1 &&
          s_log.isEnabledFor(Priority.INFO))
        s_log.info("collectMViewLogInfo: " +
          e.getReason() +
          " : " +
          e.getSQLStatement());
      throw e;
    }
    finally
    {
      if (rs != null) rs.close();
      if (stmt != null) stmt.close();
    }
  } // collectMViewLogInfo()

  /*
   * Collect comment info.
   */
  private int collectCommentInfo()
    throws
      CMUtilAssertionException,
      TRDBAccessException
  {
    TRDBStatement stmt = null;
    TRDBResultSet rs   = null;

    int numComments = 0;
    try
    {
      stmt = m_targetDBAccess.createStatement(TREngSQLList.m_getCommentsSQL);
      rs   = m_targetDBAccess.executeQuery(stmt);

      String prevTabOwner         = "";
      String prevTabName          = "";

      TREngTableWorkItem twi = null;
      TREngObjectComment comment = null;
      while (rs.next())
      {
        if (isCancelled()) return numComments;

        String tabOwner   = rs.getString(1);
        String tabName    = rs.getString(2);
        String colName    = rs.getString(3);
        String colComment = rs.getString(4);

        if (!prevTabOwner.equals(tabOwner) ||
            !prevTabName.equals(tabName))
        {
          twi = (TREngTableWorkItem)findWorkItem(13,
                                                 tabOwner,
                                                 tabName);

          CMUtilAssertionException.assertException(twi != null,
            "ERROR: collectCommentInfo: Couldn't find work item for " +
            "table " + tabOwner + "." + tabName);

          prevTabOwner = tabOwner;
          prevTabName  = tabName;
        }

        // Rows with a null or empty comment make no comment object and are not counted. The -1
        // value is never passed on.
        short commentType =  -1;

        if (colComment != null && !colComment.equals(""))
        {
          // no column name means a table comment
          if (colName == null)
            commentType =  2;
          else
            commentType =  1;

          comment = new TREngObjectComment(twi, commentType, colName, colComment);
          twi.addComment(comment);

          numComments++;
        }

      }

      return numComments;
    }
    catch (TRDBAccessException e)
    {
      s_log.error(e, e);
      if (e.getExceptionType() == 1 &&
          s_log.isEnabledFor(Priority.INFO))
        s_log.info("collectCommentInfo: " +
          e.getReason() +
          " : " +
          e.getSQLStatement());
      throw e;
    }
    finally
    {
      if (rs != null) rs.close();
      if (stmt != null) stmt.close();
    }
  } // collectCommentInfo()

}
