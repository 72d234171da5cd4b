package oracle.sysman.emo.adm.storage.tablespace;

import java.util.Locale;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.IMCSQLGenerator;
import oracle.sysman.emo.adm.schema.PolicySQLGenerator;

public class TablespaceSQLGenerator extends EMObjectSQLGenerator
{


  // **********************************************************************
  //  PUBLIC STATIC ROUTINES
  // **********************************************************************

  public static TablespaceSQLGenerator getInstance( )
  {
    // The instance is created lazily without synchronization, so concurrent first calls may each
    // construct one.
    if (s_instance == null)
      s_instance = new TablespaceSQLGenerator();
    return s_instance;
  }


  // **********************************************************************
  //  PUBLIC INTERFACE ROUTINES
  // **********************************************************************

  public String getCreateSQL(BaseAdminObject object)
  {
    Tablespace tablespace = (Tablespace) object;
    TablespaceAttributes current = (TablespaceAttributes)
                                   tablespace.getCurrentAttributes();

    // Ordering is significant.  This is the order the pieces need to appear, otherwise
    // you may generate incorrect or unparseable SQL.

    String sql = "CREATE ";

    // On 10i or later, BIGFILE or SMALLFILE is always written, based on bft; earlier versions get
    // neither keyword.
    if (tablespace.isVersion10iOrHigher() && current.bft == true)
    {
        sql+= " BIGFILE ";
    }
    else
        if (tablespace.isVersion10iOrHigher() && current.bft == false)
    {
        sql+= " SMALLFILE ";
    }

    // The UNDO or TEMPORARY type keyword goes before TABLESPACE, and only from 8.1 on. Dictionary
    // managed temporary tablespaces instead get a trailing TEMPORARY from
    // getTemporaryPermanentObjectTablespace.
    if (tablespace.getEMConnection().isVersionEqualOrHigher("8.1"))
    {
        sql += getTablespaceTypeClause(current);
    }

    sql+= " TABLESPACE \"" + tablespace.getName() + "\"";

    String stmt = tablespace.getTSDatafiles().getCreateSQL();
    if (stmt != null && stmt.length() > 0)
    {
      sql += stmt;
    }

    stmt = tablespace.getTSStorage().getCreateSQL();
    if (stmt != null && stmt.length() > 0)
    {
        sql += stmt;
    }

    // No policy clause is added for undo or temporary tablespaces. If the statement
    // already contains a DEFAULT clause, the policy clause is inserted right after it.
    if (!current.m_bUndo && !current.m_bTemp && tablespace != null && tablespace.getPolicy() != null  && tablespace.getPolicy().isPolicyNew())
    {
      int iIndexDefault = -1;
      String sDefault = " DEFAULT";
      // The index must be greater than zero, not just non-negative; a match at position 0 is
      // treated as no DEFAULT clause. The search is upper-cased with Locale.US so that
      // locale-specific case rules cannot change the match.
      boolean bHideDefaultClause = (sql != null && sql.length() > 0) && (iIndexDefault = sql.toUpperCase(Locale.US).indexOf(sDefault)) > 0;

      // The policy clause is built without its own DEFAULT keyword when the statement already has
      // one, so the keyword never appears twice.
      String sPolicy = PolicySQLGenerator.getPolicy(tablespace.getPolicy(), 1, bHideDefaultClause);

      if (bHideDefaultClause && iIndexDefault > 0)
      {
        iIndexDefault += sDefault.length();
        if (sql.length() > iIndexDefault)
        {
          String sSqlHead = sql.substring(0, iIndexDefault);
          // The character right after " DEFAULT" is skipped, so the policy clause, which must
          // begin with its own separator, replaces it. Example: for "... DEFAULT STORAGE(...)",
          // the head ends at "DEFAULT", the space at that index is dropped and the tail starts at
          // "STORAGE".
          String sSqlTail = sql.substring(iIndexDefault + 1);
          sql = sSqlHead + sPolicy + sSqlTail;
        }
        else
        {
          sql += sPolicy;
        }
      }
      else
      {
        sql += sPolicy;
      }
    }

    sql += getOfflineCreateClause(current, tablespace);
    sql += getTemporaryPermanentObjectTablespace(current, tablespace);

    String s = getRetentionGuaranteeSql(tablespace);
    if (s != null)
    {
      sql += s;
    }

    return sql;
  }




  public Vector getCreateSQLs(BaseAdminObject object)
  {
    Tablespace tablespace = (Tablespace) object;
    TablespaceAttributes current = (TablespaceAttributes)
                                    tablespace.getCurrentAttributes();

    // ////////////////////////////////////////////////////////////////
    // We write out the following SQL.
    //
    // 1.  We use getCreateSQL to obtain the SQL to create
    //     the tablespace.
    // 2.  If the read-only mode was set, we generate a subsequent
    //     edit-style call to set that mode.
    // 3.  If second to the last we generate a subsequent edit-style
    //     call.
    // 4.  If last we generate a subsequent edit-style call.
    // 5.  Undo tablespace assignment statements, if any.
    //

    String sql = "";
    Vector stmts = new Vector();

    String stmt = getCreateSQL(object);
    if (stmt != null && !stmt.equals(""))
    {
      stmts.addElement(stmt);
    }

    // Undo tablespaces are never set read only after creation.
    if (!current.m_bUndo)
    {
      // Read only cannot be part of CREATE, so it follows as a separate ALTER once the tablespace
      // exists.
      stmt = getReadOnlyModeCreateSQL(current);
      if (stmt != null && !stmt.equals(""))
      {
        stmts.addElement(stmt);
      }
    }

    stmt = getSecondToLastSQL(current, null, true);
    if (stmt != null && !stmt.equals(""))
    {
      stmts.addElement(stmt);
    }

    stmt = getLastSQL(current, null, true);
    if (stmt != null && !stmt.equals(""))
    {
      stmts.addElement(stmt);
    }

    Vector undoAssignmentSqls = getUndoTBSAssignmentSQL(tablespace);
    if (undoAssignmentSqls != null)
    {
      stmts.addAll(undoAssignmentSqls);
    }

    // The retention guarantee clause is already part of getCreateSQL.

    return stmts;
  }




  public Vector getEditSQLs(BaseAdminObject object)
  {
    Tablespace tablespace = (Tablespace) object;
    TablespaceAttributes current = (TablespaceAttributes)
                                    tablespace.getCurrentAttributes();
    TablespaceAttributes original = (TablespaceAttributes)
                                     tablespace.getOriginalAttributes();

    // Ordering is significant.  This is the order the SQL needs
    // to appear, otherwise you may generate incorrect or unparseable SQL.

    Vector stmts = new Vector();

    String stmt = getFirstSQL(current, original);
    if (stmt != null && stmt.length() > 0)
      stmts.addElement(stmt);

    stmt = getSecondSQL(current, original);
    if (stmt != null && stmt.length() > 0)
      stmts.addElement(stmt);

    // The ordering for the online/rename pair depends on the oracle version
    if ( tablespace.isVersion10iOrHigher() )
    {
      stmt = getOnlineModeEditSQL(current, original);
      if (stmt != null && stmt.length() > 0)
        stmts.addElement(stmt);

      stmt = getRenameSQL(current, original);
      if (stmt != null && stmt.length() > 0)
        stmts.addElement(stmt);
    }

    if ( tablespace.isVersion10iOrHigher() == false )
    {
      stmt = getOnlineModeEditSQL(current, original);
      if (stmt != null && stmt.length() > 0)
        stmts.addElement(stmt);
    }

    stmt = getReadWriteModeEditSQL(current, original);
    if (stmt != null && stmt.length() > 0)
      stmts.addElement(stmt);

    stmt = getTemporaryModeEditSQL(current, original);
    if (stmt != null && stmt.length() > 0)
      stmts.addElement(stmt);

    Vector stmtVector = null;

    if (tablespace.m_storage != null)
    {
      stmtVector = tablespace.m_storage.getEditSQLs();
      if (stmtVector != null && stmtVector.size() > 0)
      {
        for (int i = 0; i < stmtVector.size(); i++)
        {
          stmts.addElement(stmtVector.elementAt(i));
        }
      }
    }

    if (tablespace.m_datafiles != null)
    {
      stmtVector = tablespace.m_datafiles.getEditSQLs();
      if (stmtVector != null && stmtVector.size() > 0)
      {
        for (int i = 0; i < stmtVector.size(); i++)
        {
          stmts.addElement(stmtVector.elementAt(i));
        }
      }
    }

    if (tablespace.isShowThresholds() && tablespace.isLocallyManaged())
    {
      stmtVector = tablespace.getTSThresholds().getEditSQLs();
      if (stmtVector != null && stmtVector.size() > 0)
      {
        for (int i = 0; i < stmtVector.size(); i++)
        {
          stmts.addElement(stmtVector.elementAt(i));
        }
      }
    }

    stmt = getReadOnlyModeEditSQL(current, original);
    if (stmt != null && stmt.length() > 0)
      stmts.addElement(stmt);

    // Taking the tablespace offline comes after all other ALTER TABLESPACE changes that require it
    // to be online.
    stmt = getOfflineEditSQL(current, original);
    if (stmt != null && stmt.length() > 0)
      stmts.addElement(stmt);

    // The default permanent and default temporary assignments come after the mode changes, so the
    // tablespace already has its final type when it is made the default.
    stmt = getSecondToLastSQL(current, original, tablespace.isCreating());
    if (stmt != null && stmt.length() > 0)
      stmts.addElement(stmt);

    stmt = getLastSQL(current, original, tablespace.isCreating());
    if (stmt != null && stmt.length() > 0)
      stmts.addElement(stmt);

    // Undo SID assignment statements are appended only if the version and option checks produce
    // any.
    Vector undoAssignmentSqls = getUndoTBSAssignmentSQL(tablespace);
    if (undoAssignmentSqls != null)
    {
      stmts.addAll(undoAssignmentSqls);
    }

    String s = getRetentionGuaranteeSql(tablespace);
    if (s != null)
    {
      stmts.addElement(s);
    }

    // Add information about Policies
    if ( tablespace != null  && tablespace.getPolicyData() != null )
    {
      Vector vPolicy = PolicySQLGenerator.getPolicyEditClauses(tablespace.getPolicyData(), 1);

      if (vPolicy != null && vPolicy.isEmpty()==false)
      {
        // Each non-blank policy clause becomes its own ALTER TABLESPACE statement, using the
        // current name, so it runs after any rename.
        String sHeaderClause = "ALTER TABLESPACE \"" + current.name + "\" ";

        for (int i = 0; i < vPolicy.size(); i++)
        {
          if ( (String)vPolicy.elementAt(i) != null  && ((String)vPolicy.elementAt(i)).trim().length() > 0 )
          {
            stmts.addElement(sHeaderClause + (String)vPolicy.elementAt(i));
          }
        }
      }
    }

    // Add information about In Memory Compression
    if(tablespace.isSupportingIMC())
    {
      String imcOptions =  new IMCSQLGenerator().getIMCChangedOptionsClause(tablespace.getImcBean(),
                                                                       tablespace.getOrigImcBean());
      if ( imcOptions != null  &&  imcOptions.trim().length() > 0 )
      {
        // In-memory options are emitted only when they differ from the original bean, and they
        // come after all other edit statements.
        String sHeaderClause = "ALTER TABLESPACE \"" + current.name + "\"  DEFAULT ";
        stmts.addElement(sHeaderClause + imcOptions);
      }
    }

    return stmts;
  }




  // **********************************************************************
  //  PROTECTED INSTANCE ROUTINES
  // **********************************************************************

  /**
   * Generate the TYPE clause for a tablespace to be created.
   * @param current the current object attributes from which to construct the TYPE clause
   * @return String tablespace TYPE segment for clause
   */
  protected String getTablespaceTypeClause(TablespaceAttributes current)
  {
    //
    // Possible values: UNDO, TEMPORARY
    //
    String clause = "";
    if (current.m_bUndo)
    {
      clause += " UNDO ";
    }
    else
    {
      // A temporary tablespace gets the leading TEMPORARY keyword only when it is locally managed.
      if (current.m_tsStorageAttr.m_extentMgmtAttr.m_bLocal
         && current.m_bTemp)
      {
        clause += " TEMPORARY ";
      }
    }
    return clause;
  }


  /**
   * Generate the OFFLINE clause for a tablespace to be created.  If the tablespace
   * is not being created in OFFLINE mode, we always return an empty string.
   * @param current the current object attributes from which to construct the
   *                OFFLINE clause
   * @return String tablespace OFFLINE segment for clause
   */
  protected String getOfflineCreateClause(TablespaceAttributes current, Tablespace tablespace)
  {
    //
    // Possible values: OFFLINE
    //

    String clause = "";
    // mode 7: offline
    if (current.m_mode == 7)
    {
      clause += " OFFLINE";
    }
    return clause;
  }

  /**
   * Generate the TEMPORARY clause for a dictionary managed tablespace to be created.  If the tablespace
   * is not being created in TEMPORARY mode for 7.3 or higher, we always return an empty string.
   * @param current the current object attributes from which to construct the
   *                TEMPORARY clause
   * @return String tablespace TEMPORARY segment for clause
   */
  protected String getTemporaryPermanentObjectTablespace(TablespaceAttributes current, Tablespace tablespace)
  {
    //
    // Possible values: TEMPORARY
    //

    String clause = "";
    // This is the dictionary-managed counterpart of the leading TEMPORARY keyword, so at most one
    // of the two is emitted.
    if (current.m_tsStorageAttr.m_extentMgmtAttr.m_bLocal == false
       && tablespace.getEMConnection().isVersionEqualOrHigher("7.3")
       && current.m_bTemp)
    {
      clause += " TEMPORARY";
    }
    return clause;
  }


  /**
   * Generate the initial SQL to set a tablespace to read-only mode.
   */
  protected String getReadOnlyModeCreateSQL(TablespaceAttributes current)
  {
    String stmt = null;

    // mode 6: read only
    if (current.m_mode == 6 )
    {
        stmt = "ALTER TABLESPACE \"" + current.name + "\" " + "READ ONLY ";
    }

    return stmt;
  }


  /**
   * Generate SQL for the editor/modify scenario to rename the tablespace.
   */
  protected String getRenameSQL(TablespaceAttributes current, TablespaceAttributes original)
  {
    String[] binds = new String[2];
    String sql = "";
    String stmt = "";

    if (!current.name.equals(original.name))
    {
      sql = "ALTER TABLESPACE \"%s\" RENAME TO \"%s\" ";
      binds[0] = original.name;
      binds[1] = current.name;
      stmt = doSubs(sql, binds);
    }

    return stmt;
  }


  /**
   * Generate SQL for the editor/modify scenario to first set the tablespace
   * online if it was originally offline.
   */
  protected String getOnlineModeEditSQL(TablespaceAttributes current, TablespaceAttributes original)
  {
    /**
     *
     * To change the value of tablespace is online mode or not.
     * <BR> We only generate SQL for bringing tablespace online from offline.
     */
    String stmt;
    if (original.m_mode == 7 && current.m_mode != original.m_mode )
    {
      if (!current.name.equals(original.name))
      {
        // When a rename is pending, the ONLINE statement still uses the original name, because it
        // is issued before the rename.
        stmt = "ALTER TABLESPACE " + "\"" + original.name + "\"" + " ONLINE";
      }
      else
      {
        stmt = "ALTER TABLESPACE " + "\"" + current.name + "\"" + " ONLINE";
      }
    }
    else
    {
      stmt = "";
    }
    return stmt;
  }


  /**
   * Generate SQL for the editor/modify scenario to absolutely last change
   * the tablespace offline if it was originally not offline.
   */
  protected String getOfflineEditSQL(TablespaceAttributes current, TablespaceAttributes original)
  {
    /**
     *
     * To change the value of tablespace is offline mode.
     * <BR> We only generate SQL for bringing tablespace offline if it was originally not offline.
     * The offline mode selects NORMAL, TEMPORARY, IMMEDIATE or FOR RECOVER.
    */



    String offlineModeStr = null;
    // Offline is issued only when the mode changes into 7. An m_offlineMode outside 1 to 4 yields
    // no statement.
    if (current.m_mode == 7 &&
        current.m_mode != original.m_mode)
    {
      switch (current.m_offlineMode)
      {
        case 1:
          offlineModeStr = " OFFLINE NORMAL";
          break;
        case 2:
          offlineModeStr = " OFFLINE TEMPORARY";
          break;
        case 3:
          offlineModeStr = " OFFLINE IMMEDIATE";
          break;
        case 4:
          offlineModeStr = " OFFLINE FOR RECOVER";
          break;
        default: break;
      }
    }

    String stmt;
    if (offlineModeStr != null)
    {
      stmt = "ALTER TABLESPACE " + "\"" + current.name + "\" " + offlineModeStr;
    }
    else
    {
      stmt = "";
    }
    return stmt;
  }


  /**
   * Generate SQL for the editor/modify scenario to first set the tablespace
   * to readwrite mode if it was originally read-only, or offline and read-only.
   */
  protected String getReadWriteModeEditSQL(TablespaceAttributes current, TablespaceAttributes original)
  {
    String stmt;
    // Read write is issued when the tablespace leaves mode 6, or leaves mode 7 while it was also
    // read only.
    if (current.m_mode == 5 &&
        (original.m_mode == 6 ||
         (original.m_mode == 7 && original.m_bReadOnly)))
    {
      stmt = "ALTER TABLESPACE " + "\"" + current.name + "\" " + "READ WRITE";
    }
    else
    {
      stmt = "";
    }

    return stmt;
  }


  /**
   * Generate SQL for the editor/modify scenario to absolutely last change
   * the tablespace to readonly mode if it was originally not read-only.
   */
  protected String getReadOnlyModeEditSQL(TablespaceAttributes current, TablespaceAttributes original)
  {
    String stmt;

    // Read only is issued near the end of the edit list, after storage, datafile and threshold
    // changes, since those changes need a writable tablespace.
    if (!original.m_bReadOnly &&
        current.m_mode == 6 &&
        current.m_mode != original.m_mode)
    {
      stmt = "ALTER TABLESPACE " + "\"" + current.name + "\" " + "READ ONLY";
    }
    else
    {
      stmt = "";
    }
    return stmt;
  }


  /**
   * Generate SQL for the editor/modify scenario to switch the tablespace
   * between TEMPORARY and PERMANENT.
   */
  protected String getTemporaryModeEditSQL(TablespaceAttributes current,TablespaceAttributes original)
  {
    String stmt;
    if (current.m_bTemp != original.m_bTemp)
    {
      String modeStr;
      if (current.m_bTemp)
      {
        modeStr = " TEMPORARY";
      }
      else
      {
        modeStr = " PERMANENT";
      }
      stmt = "ALTER TABLESPACE " + "\"" + current.name + "\"" + modeStr;
    }
    else
    {
      stmt = "";
    }

    return stmt;
  }


  /**
   * Generate SQL for the editor/modify scenario to first perform top-level
   * operations, e.g. default_temporary_tablespace(s).
   */
  protected String getFirstSQL(TablespaceAttributes current, TablespaceAttributes original)
  {
    //  DEFAULT TEMP TABLESPACE
    //  required order: #1
    String stmt;
    // The database default temporary tablespace is moved to m_newDefaultTemp before this
    // tablespace stops being temporary or stops being the default. This runs first, ahead of any
    // mode change.
    if (original.m_bTemp &&
        original.m_bDefaultTemp &&
        (!current.m_bTemp || !current.m_bDefaultTemp))
    {
      stmt = "ALTER DATABASE DEFAULT TEMPORARY TABLESPACE " +
             current.m_newDefaultTemp;
    }
    else
    {
      stmt = "";
    }
    return stmt;
  }


  /*
   **********************************************
   * This method will generate the SQL statement for
   * assigning or unassigning undo tablespace
   *
   **********************************************
   */
  protected Vector getUndoTBSAssignmentSQL(Tablespace tablespace)
  {
    // If the tablespace can accept undo tablespace assignment statement, then
    // it means the related ALTER SYSTEM statement is required
    // For Oracle 9.0 and higher only
    Vector rst = null;
    TablespaceAttributes current = (TablespaceAttributes)
                                    tablespace.getCurrentAttributes();
    TablespaceAttributes original = (TablespaceAttributes)
                                     tablespace.getOriginalAttributes();
    EMConnection conn = tablespace.getEMConnection();
    // Assignment statements are produced only for undo tablespaces on 9.0 or later and when option
    // code 2 is supported. Otherwise the result stays null, and callers skip it.
    if (current.m_bUndo && conn.isVersionEqualOrHigher("9.0") &&
        conn.isOptionSupported((short) 2))
    {
      String sid = null;
      String undoTBS = current.name;
      String unassignSid = null;

      if (current.m_assignedInstance != null &&
          original.m_assignedInstance == null)
      {
        // assigning
        sid = current.m_assignedInstance;
      }
      else if (current.m_assignedInstance == null &&
               original.m_assignedInstance != null)
      {
        // unassignment
        sid = original.m_assignedInstance;
        // An empty undo_tablespace value in ALTER SYSTEM unassigns the tablespace from the
        // original instance's SID.
        undoTBS = ""; //Unassign
      }
      // switching undo tablespace assignment
      else if (current.m_assignedInstance != null &&
               original.m_assignedInstance != null &&
               !(current.m_assignedInstance.equals(original.m_assignedInstance)))
      {
        // When the assignment moves to another instance, the old SID is cleared first, then the
        // new one is set; the two statements stay in that order.
        unassignSid = original.m_assignedInstance;
        sid = current.m_assignedInstance;
      }

      if (sid != null)
      {
        rst = new Vector();
        if (unassignSid != null)
        {
          //Unassign original undo tablespace
          rst.addElement("ALTER SYSTEM SET undo_tablespace = '' SID='" +
                         unassignSid + "'");
        }
        rst.addElement("ALTER SYSTEM SET undo_tablespace = '" + undoTBS + "' SID='" +
                       sid + "'");
      }

    }

    return rst;
  }



  /**
   * Generate SQL for the editor/modify scenario to last do an alter database default temporary tablespace.
   */
  protected String getLastSQL(TablespaceAttributes current, TablespaceAttributes original, boolean bCreateMode)
  {
    //  DEFAULT TEMP TABLESPACE
    String stmt;
    if (current.m_bTemp &&
        current.m_bDefaultTemp &&
        (bCreateMode || !original.m_bTemp || !original.m_bDefaultTemp))
    {
      stmt = "ALTER DATABASE DEFAULT TEMPORARY TABLESPACE \"" + current.name + "\"";
    }
    else
    {
      stmt = "";
    }
    return stmt;
  }


  /**
   * Generate SQL for the editor/modify scenario to first do an alter database default tablespace system.
   */
  protected String getSecondSQL(TablespaceAttributes current, TablespaceAttributes original)
  {
    //  DEFAULT USER PERMANENT TABLESPACE
    //  required order: #2
    boolean currentPerm = !current.m_bTemp && !current.m_bUndo;
    boolean originalPerm = !original.m_bTemp && !original.m_bUndo;

    String stmt;
    // A permanent tablespace that loses its default status hands the default back to SYSTEM before
    // other edits are issued.
    if (originalPerm &&
        original.m_bDefaultPermanent &&
        (!currentPerm || !current.m_bDefaultPermanent))
    {
      stmt = "ALTER DATABASE DEFAULT TABLESPACE \"SYSTEM\"";
    }
    else
    {
      stmt = "";
    }
    return stmt;
  }


  /**
   * Generate SQL for the editor/modify scenario to do an alter database default tablespace(current)
   * second to last.
   */
  protected String getSecondToLastSQL(TablespaceAttributes current, TablespaceAttributes original, boolean bCreateMode)
  {
    boolean currentPerm = !current.m_bTemp && !current.m_bUndo;
    // In create mode there is no original state, so the original is treated as permanent, and the
    // bCreateMode term alone forces the statement.
    boolean originalPerm = true;
    if (! bCreateMode)
    {
      originalPerm = !original.m_bTemp && !original.m_bUndo;
    }
    String stmt;
    if (currentPerm &&
        current.m_bDefaultPermanent &&
        (bCreateMode ||!originalPerm || !original.m_bDefaultPermanent))
    {
      stmt = "ALTER DATABASE DEFAULT TABLESPACE \"" + current.name + "\"";
    }
    else
    {
      stmt = "";
    }
    return stmt;
  }


  protected String getDatafilesEditSQL(Tablespace tablespace)
  {
    if (tablespace.m_datafiles != null)
    {
      return tablespace.m_datafiles.getEditSQL();
    }
    return null;
  }


  /**
   * An offline mode outside 1 to 4 leaves the template empty before substitution.
   */
  protected String getOfflineSQL(Tablespace tbs)
  {
    String[] binds = new String[1];
    binds[0] = tbs.getName();
    int offlineMode = tbs.getOfflineMode();

    String sql = "";
    if (offlineMode == 1)
    {
      sql = "ALTER TABLESPACE \"%s\" OFFLINE NORMAL";
    }
    else
    if (offlineMode == 2)
    {
      sql = "ALTER TABLESPACE \"%s\" OFFLINE TEMPORARY";
    }
    else
    if (offlineMode == 3)
    {
      sql = "ALTER TABLESPACE \"%s\" OFFLINE IMMEDIATE";
    }
    else
    if (offlineMode == 4)
    {
      sql = "ALTER TABLESPACE \"%s\" OFFLINE FOR RECOVER";
    }
    return doSubs(sql, binds);
  }



/**
 * This method returns ALTER TABLESPACE applicable SQL for Retention Guarantee clause.
 * The method is called from getCreateSQL and getEditSQLs methods of the TablespaceSQLGenerator class.
 *
 * @param tablespace - The Tablespace object for which ALTER TABLESPACE generated SQL is created.
 * @return String containing SQL for explicitly managing Retention Guarantee on a per-tablespace basis.
 */
private String getRetentionGuaranteeSql(Tablespace tablespace)
{
    String sResult = null;

    // The SQL is generated if:
    // 1/ the editor is showing RetentionGuarantee for an UNDO tablespace, and
    // 2/ this is the creation time of the new tablespace, or
    // 3/ there is a change on the value of RetentionGuarantee

    if (tablespace != null && tablespace.isShowUndoRetentionGuarantee() && tablespace.isUndo() &&
        // In case we are creating the object we do not compare the Original and Current RetentionGuarantee
        // values since the Original one is not set (in create mode).
        (tablespace.isCreating() || tablespace.getUndoRetentionGuarantee() != tablespace.getUndoRetentionGuaranteeOriginal()))
    {
        // In create mode only the bare clause is returned so it can be appended to CREATE. In edit
        // mode it is a complete ALTER statement.
        sResult = tablespace.isCreating() ? "" : "ALTER TABLESPACE \"" +  tablespace.getName() + "\"";
        sResult += " RETENTION " + (tablespace.getUndoRetentionGuarantee() ? "GUARANTEE" : "NOGUARANTEE");
    }
    return sResult;
}


  // **********************************************************************
  //  PRIVATE STATIC DATA
  // **********************************************************************

  private static TablespaceSQLGenerator s_instance = null;

}
