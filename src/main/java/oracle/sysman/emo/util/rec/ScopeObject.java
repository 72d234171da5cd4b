/*
 * Loads the tablespaces, datafiles and pluggable databases of a database by SQL, or dropped
 * tablespaces from a recovery catalog, so a caller can choose a backup or recovery scope from
 * them. Each initialize method replaces one item array. The split methods then rebuild a selected
 * list and an available list from that array, using flags stored on the items, so an initialize
 * call must come before the matching split, which loops over the array without a null check.
 * Selection and exclusion setters write the flags back by tablespace number (plus container id in
 * a CDB), file number or PDB number. One search filter is shared by all available-list getters,
 * and rollback-segment lookups are cached in fields once built.
 */
package oracle.sysman.emo.util.rec;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.DBParamsObject;

public class ScopeObject
  implements RmanConstants
{
  /**
   * SQL failures in the query methods are logged through this logger rather than thrown to the
   * caller.
   */
  private HALogger m_logger    = null;

  /**
   * Replaced wholesale by initializeDatafiles or setDatafilesToBackup; each item carries its own
   * selected flag, which the two lists below only mirror.
   */
  private DatafileItem[]    m_datafiles;       // all datafiles
  /**
   * Both lists are created on the first getSelectedDatafiles call and cleared in place afterwards;
   * getAvailableDatafiles must not be called before that.
   */
  private ArrayList         m_availDatafiles;  // available datafiles
  private ArrayList         m_selDatafiles;    // selected datafiles
  /**
   * Read by all three available-list getters; getSelectedTablespaces, getSelectedDatafiles and
   * getSelectedPdbs(String, String) reset it to empty.
   */
  private String            m_searchFilter = "";

  /**
   * Filled by either initializeTablespaces overload or by setTablespacesToBackup, whichever ran
   * last; items hold a selected flag for recovery and an excluded flag for backup configuration.
   */
  private TablespaceItem[]  m_tablespaces;       // all tablespaces
  /**
   * Rebuilt by getSelectedTablespaces or getExcludedTablespaces(String); in the latter the list
   * below holds the excluded tablespaces, not the selected ones.
   */
  private ArrayList         m_availTablespaces;  // available tablespaces
  private ArrayList         m_selTablespaces;    // selected tablespaces

  /**
   * Filled by initializePdbs or setPdbsToBackup; getSelectedPdbs(String, String) splits it into
   * the two lists below.
   */
  private PdbItem[]         m_pdbs;            // all pdbs
  private ArrayList         m_availPdbs;       // available pdbs
  private ArrayList         m_selPdbs;         // selected pdbs
  private Vector            m_openPdbs;

  /**
   * Cache of TablespaceId entries built on the first call of getTablespacesWithRollbackSegs;
   * nothing in this class clears it, so later calls see the rollback segments as they were then.
   */
  private ArrayList         m_rollbackTablespaces;
  private String[]          rollbackPdbs;
  /**
   * Cache of file numbers from getDatafilesWithRollbackSegs; it stays null when the query throws
   * first, so the next call queries again.
   */
  private int[]             rollbackDatafiles;

  // Helper class to check for rollback segments
  private class TablespaceId
  {
    public String tablespaceName = "";
    /**
     * Stays -1 outside a CDB, where only the tablespace name is compared.
     */
    public int con_id = -1;
  }

  /**
   * Constructor, maintain a reference to the HALogger
   */
  public ScopeObject(HALogger logger) 
  { 
    // Most methods log through this reference, so it must not be null.
    m_logger  = logger;
  }


  /**
   * Used as the PDB name of any item whose container id equals CDB_ROOT_CON_ID, instead of the
   * name column joined from v$pdbs.
   */
  public static String CDB_ROOT_NAME = "CDB$ROOT";
  public static int CDB_ROOT_CON_ID = 1;
  /**
   *  Initializes lists of tablespaces
   */
  public void initializeTablespaces(DBParamsObject dbParamsObject)
  {
    // Only "OPEN" selects the queries over dba_ and cdb_ dictionary views; any other status reads
    // v$ views only, and status and contents are then stored blank.
    String dbStatus = dbParamsObject.getDbStatus();
    boolean isDB901orHigher = dbParamsObject.isDB901orHigher();

    m_logger.debug("ScopeObject.initializeTablespaces");

    PreparedStatement stmt = null;
    Vector tsVector = new Vector();
    TablespaceItem item = null;
    ResultSet rs = null;

    try
    {	
      // Statements are prepared through this helper built from the same parameters; closing goes
      // through JDBCUtil in the finally block.
      ConnectionUtil connUtil = new ConnectionUtil(dbParamsObject);

      if (dbStatus.equals("OPEN"))
      {
        if (isDB901orHigher)
        {
          stmt = null;
          boolean isCDB = dbParamsObject.getIsCDB();
          if (isCDB)
          {
            // The first union branch lists tablespaces of readable containers, leaving out locally
            // managed temporary ones; the second adds v$tablespace rows of PDBs whose open mode is
            // MOUNTED, with empty status and contents. Both branches outer-join v$pdbs by
            // container id, UNION drops duplicate rows, and the result is sorted on the quoted
            // alias "Name".
            stmt = connUtil.prepareStatement(
                      "SELECT v.ts#, d.tablespace_name, v.included_in_database_backup, d.status, d.contents, v.con_id, p.name \"Name\" " +
                      " FROM cdb_tablespaces d, v$tablespace v, v$pdbs p" +
                      " WHERE d.tablespace_name = v.name and d.con_id = v.con_id " +
                      " and not (d.contents = 'TEMPORARY' and d.extent_management = 'LOCAL') and v.con_id = p.con_id(+) " +
                      " union " +
                      " SELECT a.ts#, a.name, a.included_in_database_backup, '', '', a.con_id, b.name \"Name\" " +
                      " FROM v$tablespace a, v$pdbs b" +
                      " WHERE a.ts# NOT IN (select ts# from v$tempfile) " +
                      " and a.con_id = b.con_id(+) and b.open_mode = 'MOUNTED' " +
                      " order by \"Name\"");
          }
          else
            stmt = connUtil.prepareStatement(
                      "SELECT v.ts#, d.tablespace_name, v.included_in_database_backup, d.status, d.contents"
                      + " FROM dba_tablespaces d, v$tablespace v WHERE d.tablespace_name = v.name and " +
                          "not (d.contents = 'TEMPORARY' and d.extent_management = 'LOCAL')" );

          rs = stmt.executeQuery();
          while (rs.next())
          {
            item = new TablespaceItem();
            item.setTSNum(rs.getInt(1));
            item.setName(rs.getString(2));
            // A value of "NO" in included_in_database_backup marks the item excluded; any other
            // value leaves it not excluded.
            item.setExcluded(rs.getString(3).equals("NO"));
            // Null status or contents, as from the second union branch, become "" so later calls
            // such as getContents().equals("UNDO") never get null.
            String str = rs.getString(4);
            item.setStatus(str != null ? str : "");
            str = rs.getString(5);
            item.setContents(str != null ? str : "");
            if (isCDB)
            {
              int conId = rs.getInt(6);
              item.setConId(conId);
              // Container 1 gets CDB_ROOT_NAME; other containers take the joined PDB name, which
              // is null if the outer join found no row.
              if (conId == CDB_ROOT_CON_ID )
                item.setPDBName(CDB_ROOT_NAME);
              else
                item.setPDBName(rs.getString(7));
            }
            item.setIsCDB(isCDB);
            tsVector.add(item);
          }
        }
        else
        {
          // Releases before 9.0.1 get no included_in_database_backup column, so the excluded flag
          // is not set here, and status and contents are stored as returned.
          stmt = connUtil.prepareStatement("SELECT v.ts#, d.tablespace_name, d.status, d.contents"
                       + " FROM dba_tablespaces d, v$tablespace v WHERE d.tablespace_name = v.name and " +
                           "not (d.contents = 'TEMPORARY' and d.extent_management = 'LOCAL')" );

          rs = stmt.executeQuery();

          while (rs.next())
          {
            item = new TablespaceItem();
            item.setTSNum(rs.getInt(1));
            item.setName(rs.getString(2));
            item.setStatus(rs.getString(3));
            item.setContents(rs.getString(4));
            tsVector.add(item);
          }
        }
      }
      // not open DB
      else
      {
        // Not open: only v$ views are read, and temporary tablespaces are removed by dropping any
        // ts# that has a v$tempfile row.
        if (isDB901orHigher)
        {
          boolean isCDB = dbParamsObject.getIsCDB();
          // In a CDB the rows are outer-joined to v$pdbs by container id and ordered by PDB name,
          // giving the same column order as the open CDB query up to the container id.
          if (isCDB)
            stmt = connUtil.prepareStatement(
                      "SELECT v.ts#, v.name, v.included_in_database_backup, v.con_id, p.name FROM v$tablespace v, v$pdbs p WHERE ts# NOT IN (select ts# from v$tempfile) and v.con_id = p.con_id(+) order by p.name" );
          else
            stmt = connUtil.prepareStatement(
                      "SELECT ts#, name, included_in_database_backup FROM v$tablespace WHERE ts# NOT IN (select ts# from v$tempfile)" );

          rs = stmt.executeQuery();

          while (rs.next())
          {
            item = new TablespaceItem();
            item.setTSNum(rs.getInt(1));
            item.setName(rs.getString(2));
            item.setExcluded(rs.getString(3).equals("NO"));
            if (isCDB)
            {
              int conId = rs.getInt(4);
              item.setConId(conId);
	      // Same root naming as in the open branch.
	      if (conId == CDB_ROOT_CON_ID )
                item.setPDBName(CDB_ROOT_NAME);
              else
                item.setPDBName(rs.getString(5));
            }
            item.setIsCDB(isCDB);

            // Blank rather than null so the string comparisons in the split methods also work for
            // a database that is not open.
            item.setStatus(""); // empty status
            item.setContents("");
            tsVector.add(item);
          }
        }
        else
        {
          stmt = connUtil.prepareStatement(
                    "SELECT ts#, name FROM v$tablespace WHERE ts# NOT IN (select ts# from v$tempfile)" );

          rs = stmt.executeQuery();

          while (rs.next())
          {
            item = new TablespaceItem();
            item.setTSNum(rs.getInt(1));
            item.setName(rs.getString(2));
            item.setStatus(""); // empty status
            item.setContents("");
            tsVector.add(item);
          }
        }
      }

      // The array replaces any earlier list only after every row was read; if a SQLException is
      // thrown first, m_tablespaces keeps its previous value, which may be null.
      m_tablespaces = new TablespaceItem [tsVector.size()];
      tsVector.copyInto(m_tablespaces);
      tsVector.removeAllElements();
    }
    catch(SQLException e)
    {
      m_logger.error("ScopeObject.initializeTablespaces() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }


  /**
  *  Overloaded method to initialize lists of tablespaces for dropped ones.
  */
  public void initializeTablespaces(DBParamsObject dbParamsObject, EMConnection repConn, long dbid, ResourceBundle recoveryBundle)
  {
    // Reads from the recovery catalog over repConn rather than from the target database;
    // dbParamsObject only supplies the CDB flag.
    m_logger.debug("ScopeObject.initializeTablespaces");

    PreparedStatement stmt = null;
    Vector tsVector = new Vector();
    TablespaceItem item = null;
    ResultSet rs = null;

    try
    {	

      stmt = null;
      boolean isCDB = dbParamsObject.getIsCDB();
      if (isCDB)
      {
        // Rows of RC_TABLESPACE for the database whose dbid is bound below, limited to tablespaces
        // with DROP_CHANGE# above zero; UNIQUE collapses duplicate rows, and the order is by PDB
        // name, then tablespace name.
        stmt = repConn.prepareStatement(
            "select unique t.ts#, t.name, t.con_id, t.pdb_name from RC_TABLESPACE t, rc_database d where d.dbid = ? " +
            "and t.db_key=d.db_key and t.DROP_CHANGE# > 0 order by t.pdb_name, t.name" );
        stmt.setLong(1, dbid);
      }
      else
      {
        stmt = repConn.prepareStatement(
            "select unique t.ts#, t.name from RC_TABLESPACE t, rc_database d where d.dbid = ? " +
            "and t.db_key=d.db_key and t.DROP_CHANGE# > 0 order by t.name" );
        stmt.setLong(1, dbid);
      }
      rs = stmt.executeQuery();

      while (rs.next())
      {
        item = new TablespaceItem();
        item.setTSNum(rs.getInt(1));
        item.setName(rs.getString(2));
        // Dropped tablespaces are never marked excluded. Status and contents are display text from
        // the bundle keys "DROPPED" and "NA"; a key not in the bundle makes
        // ResourceBundle.getString throw MissingResourceException, which this method does not
        // catch.
        item.setExcluded(false);  // not excluded
        String msg = recoveryBundle.getString("DROPPED");
        item.setStatus(msg);
        msg = recoveryBundle.getString("NA");
        item.setContents(msg);
        if (isCDB)
        {
          int conId = rs.getInt(3);
          item.setConId(conId);
          if (conId == CDB_ROOT_CON_ID )
            item.setPDBName(CDB_ROOT_NAME);
          else
            item.setPDBName(rs.getString(4));
        }
        item.setIsCDB(isCDB);

        tsVector.add(item);
      }

      // This replaces m_tablespaces, so the two overloads are alternatives: whichever ran last
      // decides what the split methods see.
      m_tablespaces = new TablespaceItem [tsVector.size()];
      tsVector.copyInto(m_tablespaces);
      tsVector.removeAllElements();
    }
    catch(SQLException e)
    {
      m_logger.error("ScopeObject.initializeTablespaces() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }


  /**
   *  Initializes lists of pdbs
   */
  public void initializePdbs(DBParamsObject dbParamsObject)
  {
    // For a status other than "OPEN" or "MOUNTED", or a release before 12.1, no query runs and
    // m_pdbs becomes an empty array.
    String dbStatus = dbParamsObject.getDbStatus();
    boolean isDB121orHigher = dbParamsObject.isDB121orHigher();

    m_logger.debug("ScopeObject.initializePdbs");

    PreparedStatement stmt = null;
    Vector pdbVector = new Vector();
    PdbItem item = null;
    ResultSet rs = null;

    try
    {	
      ConnectionUtil connUtil = new ConnectionUtil(dbParamsObject);

      if( isDB121orHigher )
      {
        if (dbStatus.equals("OPEN"))
        {
          // DBA_PDBS supplies the PDB id and status and is matched to v$pdbs by GUID for open mode
          // and container id; rows with status UNDEFINED are dropped.
          stmt = connUtil.prepareStatement("select a.PDB_NAME, a.PDB_ID, a.STATUS, a.CREATION_SCN, b.OPEN_MODE, b.CON_ID "
                                           + "from DBA_PDBS a, v$pdbs b where a.STATUS != 'UNDEFINED' and a.GUID = b.GUID order by a.PDB_NAME");

          rs = stmt.executeQuery();

          while (rs.next())
          {
            item = new PdbItem();
            item.setName(rs.getString(1));
            item.setPDBNum(rs.getInt(2));
            item.setStatus(rs.getString(3));
            item.setCreationScn(rs.getLong(4));
            item.setOpenMode(rs.getString(5));
            item.setConId(rs.getInt(6));

            pdbVector.add(item);
          }
        }
        else if (dbStatus.equals("MOUNTED") )
        {
          stmt = connUtil.prepareStatement("select NAME, CREATE_SCN, OPEN_MODE, CON_ID from V$PDBS order by NAME");

          rs = stmt.executeQuery();

          while (rs.next())
          {
            item = new PdbItem();
            item.setName(rs.getString(1));
            item.setCreationScn(rs.getLong(2));
            item.setOpenMode(rs.getString(3));
            item.setConId(rs.getInt(4));
            // DBA_PDBS is not queried while mounted, so the container id serves as PDB number;
            // setPdbItemSelection matches on that number in both states.
            item.setPDBNum(item.getConId());
            item.setStatus("");  // empty status

            pdbVector.add(item);
          }
        }
      }

      // As for tablespaces, an exception before this point keeps the previous array.
      m_pdbs = new PdbItem [pdbVector.size()];
      pdbVector.copyInto(m_pdbs);
      pdbVector.removeAllElements();
    }
    catch(SQLException e)
    {
      m_logger.error("ScopeObject.initializePdbs() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Queries v$pdbs live for the names whose open mode is READ WRITE. On a SQLException the names
   * read so far are returned, so the result is never null but may be empty or partial.
   */
  public ArrayList getOpenPdbs(DBParamsObject dbParamsObject)
  {
    m_logger.debug("ScopeObject.getOpenPdbs");

    PreparedStatement stmt = null;
    ArrayList pdbs = new ArrayList();
    ResultSet rs = null;

    try
    {
      ConnectionUtil connUtil = new ConnectionUtil(dbParamsObject);
      stmt = connUtil.prepareStatement("select NAME from V$PDBS where OPEN_MODE = 'READ WRITE'");
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String pdb = rs.getString(1);
        pdbs.add(pdb);
      }
    }
    catch(SQLException e)
    {
      m_logger.error("ScopeObject.getOpenPdbs() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return pdbs;
  }

  /**
   *  Initializes list of pdbs which are open
   */
  public ArrayList getOpenPdbs(ArrayList selectedPdbs)
  {
    // Unlike the overload above, no query runs: the open mode stored on each PdbItem decides, and
    // every element of selectedPdbs must be a PdbItem or the cast throws ClassCastException.
    m_logger.debug("ScopeObject.getOpenPdbs");

    ArrayList pdbs = new ArrayList();
    for (int i=0; i < selectedPdbs.size(); i++)
    {
      PdbItem pdbItem = (PdbItem) selectedPdbs.get(i);
      String openMode = pdbItem.getOpenMode();
      // The constant comes first so an item with a null open mode is skipped without an exception.
      if ("READ WRITE".equals(openMode))
        pdbs.add(pdbItem.getName());
    }

    return pdbs;
  }


  /**
   *  Initializes lists of datafiles
   */
  public void initializeDatafiles(DBParamsObject dbParamsObject)
  {
    PreparedStatement stmt = null;
    Vector dfVector = new Vector();
    DatafileItem item = null;
    ResultSet rs = null;
    String tmpStr = "";

    try
    {
      ConnectionUtil connUtil = new ConnectionUtil(dbParamsObject);

      boolean isCDB = dbParamsObject.getIsCDB();
      boolean isPDB = dbParamsObject.getIsPDB();
      // The PDB test comes first: when connected to a PDB, only that container's files are read,
      // with its container id bound to the parameter.
      if (isPDB)
      {
        stmt = connUtil.prepareStatement(
                "SELECT d.name, d.file#, d.ts#, h.status, h.recover, h.error" +
                " FROM v$datafile d, v$datafile_header h WHERE d.file# = h.file# AND d.con_id = ?");
        int pdbConId =  dbParamsObject.getPdbConId();
        stmt.setInt(1, pdbConId);
      } 
      else if (isCDB)
      {
        // A CDB connection reads files of all containers and outer-joins v$pdbs for the name,
        // returning container id and name as columns 7 and 8.
        stmt = connUtil.prepareStatement(
                "SELECT d.name, d.file#, d.ts#, h.status, h.recover, h.error, d.con_id, p.name" +
                " FROM v$datafile d, v$datafile_header h, v$pdbs p WHERE d.file# = h.file# AND d.con_id = p.con_id(+)");
      } 
      else
      {
        stmt = connUtil.prepareStatement(
                "SELECT d.name, d.file#, d.ts#, h.status, h.recover, h.error" +
                " FROM v$datafile d, v$datafile_header h WHERE d.file# = h.file#");
      }

      rs = stmt.executeQuery();

      while (rs.next())
      {
        item = new DatafileItem();
        item.setName(rs.getString(1));
        item.setFileNum(rs.getInt(2));
        item.setTSNum(rs.getInt(3));
        item.setStatus(rs.getString(4));
        // RECOVER is kept as text; "YES" later marks the file, and its tablespace, as needing
        // recovery.
        item.setNeedRecovery(rs.getString(5));
        tmpStr = rs.getString(6);
        // A null ERROR column is not passed on, so the item keeps its initial error value; the
        // split methods treat any value other than "" as a file error.
        if (tmpStr != null)
          item.setError(tmpStr);
        if (isCDB)
        {
          int conId = rs.getInt(7);
          item.setConId(conId);
          if (conId == CDB_ROOT_CON_ID )
            item.setPDBName(CDB_ROOT_NAME);
          else
            item.setPDBName(rs.getString(8));
        }
        item.setIsCDB(isCDB);
        // Block numbers start empty so isBlockIdSpecified returns false until a caller fills them
        // in.
        item.setBlockNums(""); // initialize block nums
        dfVector.add(item);
      }

      // The array is replaced only after the whole result set is read.
      m_datafiles = new DatafileItem [dfVector.size()];
      dfVector.copyInto(m_datafiles);
      dfVector.removeAllElements();
    }
    catch(SQLException e)
    {
      // Here a failure is logged as a warning rather than an error; m_datafiles keeps its previous
      // value.
      m_logger.warn("ScopeObject.initializeDatafiles() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

  }

  /**
   * The filter is shared: getAvailableTablespaces, getAvailableDatafiles and getAvailablePdbs all
   * read it.
   */
  public String getSearchFilter()
  {
      return m_searchFilter;
  }

  public void setSearchFilter(String filter)
  {
      m_searchFilter = filter;
  }

  /**
   * Called at the start of each of the three split methods so a new listing begins unfiltered.
   */
  public void clearSearchFilter()
  {
      setSearchFilter("");
  }

  /**
   * Get the list of tablespaces
   */
  public TablespaceItem[] getTablespaces()
  {
    return m_tablespaces;
  }

  /**
   * reset tablespace list with null
   */
  public void resetTablespaces()
  {
    // After this, methods that loop over m_tablespaces without a null check, such as
    // getSelectedTablespaces or setTablespaceItemSelection, need a new initialize or
    // setTablespacesToBackup call first; getExcludedTablespaces() and findTablespace handle null.
    m_tablespaces = null;
  }

  // returns list of tablespaces that has rollback segment on it
  private ArrayList getTablespacesWithRollbackSegs(DBParamsObject dbParamsObject)
  {
    // Returns the cached list after the first call, even when that call failed part way.
    if( m_rollbackTablespaces != null )
      return m_rollbackTablespaces;

    // The list is assigned before the query runs, so a failed query leaves an empty or partial
    // list cached and the query is not retried.
    m_rollbackTablespaces = new ArrayList();

    PreparedStatement stmt = null;
    ResultSet rs = null;
    ConnectionUtil connUtil = new ConnectionUtil(dbParamsObject);

    try
    {
      boolean isCDB = dbParamsObject.getIsCDB();
      // In a CDB the container id is fetched as well, so entries can be told apart by container.
      if( isCDB )
        stmt = connUtil.prepareStatement("SELECT unique tablespace_name, con_id FROM cdb_rollback_segs WHERE status = 'ONLINE'");
      else 
        stmt = connUtil.prepareStatement("SELECT unique(tablespace_name) FROM dba_rollback_segs WHERE status = 'ONLINE'");
      rs = stmt.executeQuery();
      while (rs.next())
      {
        TablespaceId tablespaceId = new TablespaceId();
        tablespaceId.tablespaceName = rs.getString(1);
        if( isCDB )
          tablespaceId.con_id = rs.getInt(2);
        m_rollbackTablespaces.add(tablespaceId);
      }
    }
    catch (SQLException e)
    {
      m_logger.error("ScopeObject.getTablespacesWithRollbackSegs() SQLException: " + e); 
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return m_rollbackTablespaces;
  }

  /**
   * Initialize selected tablespaces and corresponding available tablespaces
   */
  public ArrayList getSelectedTablespaces(String type, DBParamsObject dbParamsObject, boolean skipSYSAUX, String dbStatus)
  {
    try
    {
      // The lists are created once and then cleared in place, so references returned by earlier
      // calls see the new contents.
      if (m_selTablespaces == null)
      {
        m_availTablespaces = new ArrayList();
        m_selTablespaces = new ArrayList();
      }
      else
      {
        m_availTablespaces.clear();
        m_selTablespaces.clear();
      }

      clearSearchFilter();

      // initialize selection flags
      if (m_datafiles != null)
      {
        for (int i = 0; i < m_datafiles.length; i++)
        {
          // A file needs recovery when RECOVER is "YES" or its error is not ""; the first
          // tablespace matching its tablespace number, and its container id in a CDB, gets the
          // flag. Flags already true are never cleared here.
          if (("YES".equals(m_datafiles[i].getNeedRecovery()) ||
                !"".equals(m_datafiles[i].getError()))
                && m_tablespaces != null)
          {
            for (int j=0; j < m_tablespaces.length; j++)
            {
              if (match(m_tablespaces[j], m_datafiles[i], dbParamsObject.getIsCDB()))
              {
                m_tablespaces[j].setNeedRecovery(true);
                // Setting j to the length ends the inner loop after the first match.
                j = m_tablespaces.length;
              }
            }
          }
        }
      }

      // Skip undo tablespaces if it is online recovery.
      boolean isUndo = false;
      // Online recovery means type "Recovery" or "tspitr" while the database is OPEN; only then
      // are SYSAUX and undo tablespaces filtered out.
      boolean isOnlineRecovery = (type.equals("Recovery") 
                                  || type.equals("tspitr"))
                                  && dbStatus.equals("OPEN");

      for (int i = 0; i < m_tablespaces.length; i++)
      {
        if( isOnlineRecovery )
        {
          if( skipSYSAUX && "SYSAUX".equals(m_tablespaces[i].getName()) )
            continue; // skip SYSAUX

          // Skip undo tablespaces if it is online recovery.
          isUndo = false;
          boolean isCDB = dbParamsObject.getIsCDB();
          // The first call runs the rollback-segment query; later iterations and later calls reuse
          // the cached list.
          ArrayList rollbackTablespaces =   getTablespacesWithRollbackSegs(dbParamsObject);
          for( int j = 0; j<rollbackTablespaces.size(); j++ )
          {
            TablespaceId tablespaceId = (TablespaceId) rollbackTablespaces.get(j);
            // The else belongs to the inner if: outside a CDB a name match is enough, while in a
            // CDB the container id must match too. With (UNDOTBS1, 3) in the rollback list,
            // UNDOTBS1 in container 3 is skipped but UNDOTBS1 in container 1 is not.
            if( m_tablespaces[i].getName().equals(tablespaceId.tablespaceName) )
             if( !isCDB )
             {
               isUndo = true;
               break;
             } 
             else
             {
               // same ts name may exist in each pdb
               if( m_tablespaces[i].getConId() == tablespaceId.con_id )
               {
                 isUndo = true;
                 break;
               }
             }
          }
          // A skipped tablespace goes into neither list.
          if( isUndo == true )
             continue;
        }
        // end of online recovery undo tablespace check

        if (type.equals("Recovery") && m_tablespaces[i].getNeedRecovery())
          m_tablespaces[i].setSelected(true);

        // Just above, only type "Recovery" turns the need-recovery flag into a selection;
        // selections made earlier through setTablespaceItemSelection or setTablespacesToRestore
        // remain, because nothing here sets a flag to false.
        if (m_tablespaces[i].getSelected())
          m_selTablespaces.add(m_tablespaces[i]);
        else
          m_availTablespaces.add(m_tablespaces[i]);
      }
    }
    catch (Exception e)
    {
      // Any exception is logged and the lists as built so far are returned.
      m_logger.warn("Exception: ScopeObject.getSelectedTablespaces(): " + e);
    }

    return m_selTablespaces;
  }


  /**
   * Must follow getSelectedTablespaces or getExcludedTablespaces(String), which create the
   * available list.
   */
  public ArrayList getAvailableTablespaces()
  {
      // The cleaned filter and each name are upper-cased, so matching is a case-insensitive
      // substring test: a cleaned filter "ers" keeps USERS.
      String cleanedFilter = RecUtils.getCleanedSearchFilter(getSearchFilter()).toUpperCase();
      boolean needFilter = cleanedFilter.length() > 0;

      if(needFilter)
      {
          ArrayList filteredTablespaces = new ArrayList();
          for(int i=0; i<m_availTablespaces.size(); i++)
          {
              // Filtering returns a new list, while no filter returns the field itself, which the
              // next split clears and refills.
              if (((TablespaceItem)m_availTablespaces.get(i)).getName().toUpperCase().indexOf(cleanedFilter) 
                    != -1 )
                  filteredTablespaces.add(m_availTablespaces.get(i));
          }
          return filteredTablespaces;
      }
      
      return m_availTablespaces;
  }


  /**
   * Synch selection flags of m_tablespaces
   */
  public void setTablespaceItemSelection(TablespaceItem item, boolean selected, boolean isCDB)
  {
    // Only the first entry matching by tablespace number, and by container id when isCDB, is
    // updated; the lists are not rebuilt until the next split.
    for (int i = 0; i < m_tablespaces.length; i++)
    {
      if (match(m_tablespaces[i], item, isCDB))
      {
        m_tablespaces[i].setSelected(selected);
        break;
      }
    }
  }

  /**
   * Split tablespaces into excluded (selected) and available lists
   */
  public ArrayList getExcludedTablespaces(String dbStatus)
  {
    try
    {
      // Here the excluded flag, not the selected one, decides the split, and the search filter is
      // left as it is.
      if (m_selTablespaces == null)
      {
        m_availTablespaces = new ArrayList();
        m_selTablespaces = new ArrayList();
      }
      else
      {
        m_availTablespaces.clear();
        m_selTablespaces.clear();
      }

      // When the database is OPEN, tablespace number 0 and any tablespace whose contents are UNDO
      // stay out of both lists, so they can be neither excluded nor offered; getContents must not
      // return null at this point.
      for (int i = 0; i < m_tablespaces.length; i++)
      {
        // skip SYSTEM and undo tablespaces for open DB
        if (dbStatus.equals("OPEN") && (m_tablespaces[i].getTSNum() == 0 || 
                  (m_tablespaces[i].getContents().equals("UNDO"))))
               continue;

        if (m_tablespaces[i].getExcluded())
              m_selTablespaces.add(m_tablespaces[i]);
            else
              m_availTablespaces.add(m_tablespaces[i]);
      }

      m_logger.debug("ScopeObject.reset m_selTablespaces and m_availTablespaces from m_tablespaces:");
    }
    catch(Exception e)
    {
      m_logger.error( "Exception: ScopeObject.getExcludedTablespaces(): " + e);
    }

    return m_selTablespaces;
  }


  /**
   * Joins the fully qualified names of excluded tablespaces, built with a double quote passed to
   * getFullyQualifiedName; with none excluded, or no array loaded, the result is "".
   */
  public String getExcludedTablespaces()
  {
    String excludedTS = "";
    if (m_tablespaces == null)
        return excludedTS;

    for (int i = 0; i < m_tablespaces.length; i++)
    {
      if (m_tablespaces[i].getExcluded())
      {
        // The separator goes only between names: excluded tablespaces A and B give A, B in their
        // qualified form.
        if (excludedTS.length() > 0)
          excludedTS +=  ", "+
                                        m_tablespaces[i].getFullyQualifiedName("\"");
        else
          excludedTS = m_tablespaces[i].getFullyQualifiedName("\""); 
      }
    }

    return excludedTS;
  }


  /**
   * Synch m_tablespaces
   */
  public void setTablespaceItemExclusion(TablespaceItem item, boolean excluded, boolean isCDB)
  {
    // Unlike setTablespaceItemSelection this does not stop at the first hit: every matching entry
    // gets the new excluded flag.
    for (int i = 0; i < m_tablespaces.length; i++)
    {
      if (match(m_tablespaces[i], item, isCDB))
        m_tablespaces[i].setExcluded(excluded);
    }
  }


  /**
   * Only the tablespace number is compared, so in a CDB the first entry with that number decides;
   * a number with no entry counts as not SYSAUX. m_tablespaces must be loaded.
   */
  private boolean isSYSAUX(int tsNum)
  {
      // The returned array is not used; the loop reads m_tablespaces directly.
      getTablespaces();

      for (int i=0; i<m_tablespaces.length; i++)
      {
          if (m_tablespaces[i].getTSNum() == tsNum)
          {
              return "SYSAUX".equals(m_tablespaces[i].getName());
          }
      }

      return false;
  }


  /**
   * find Tablespace from m_tablespaces
   */
  protected TablespaceItem findTablespace(TablespaceItem item, boolean isCDB)
  {
    // A null result means either that no list is loaded, which is also logged, or that no entry
    // matched.
    if (m_tablespaces == null)
    {
      m_logger.error("ScopeObject.m_tablespaces null");
      return null;
    }
	
    String name = item.getName();
    int conId = item.getConId();

    for (int i = 0; i < m_tablespaces.length; i++)
    {
      // The name must match exactly, and in a CDB the container id too; the first entry meeting
      // both wins.
      if( m_tablespaces[i].getName().equals(name) )
      {
        if( !isCDB )
          return m_tablespaces[i];
        else if(  m_tablespaces[i].getConId() == conId )
          return m_tablespaces[i];
      } 
    }

    return null;
  }

  //for debug
  public void printTablespacesForDebug(int id)
  {
    StringBuffer buf = new StringBuffer("ScopeObject: id=");
    buf.append(id);
    buf.append(" - ");

    if (m_tablespaces == null)
    {
      m_logger.debug("ScopeObject.m_tablespaces is null");
      return;
    }

    for (int i = 0; i < m_tablespaces.length; i++)
    {
      buf.append(m_tablespaces[i].getFullyQualifiedName(null));
      buf.append("(");
      buf.append(m_tablespaces[i].getExcluded());
      buf.append("), ");
    }

    m_logger.debug("ScopeObject" + buf.toString());
  }

  /**
   * True as soon as any tablespace has a non-empty DBA string; null and "" both count as not
   * specified. m_tablespaces must be loaded.
   */
  public boolean isDbaSpecified()
  {
    String dbas;
    for (int i = 0; i < m_tablespaces.length; i++)
    {
      dbas = m_tablespaces[i].getDBAs();
      if( dbas!=null && dbas.length()>0 )
        return true;
    }
    
    return false;
  }

  /**
   * Synch m_excludedTSList with m_tablespaces where Excluded true
   */
  public void resetExcludedTSList(BackupConfig currentConfig, boolean isDB901orHigher)
  {
    m_logger.debug("ScopeObject updating m_currentConfig m_excludedTSList with m_tablespaces");

    // For releases before 9.0.1 the configuration is left untouched.
    if( isDB901orHigher )
    {
      // The list is rebuilt from scratch, so tablespaces no longer excluded drop out of it.
      currentConfig.setExcludedTSList("");

      if (m_tablespaces != null)
      {
        for (int i = 0; i < m_tablespaces.length; i++)
        {
          if (m_tablespaces[i].getExcluded())
          {
          // Names are joined with ", " and qualified through getFullyQualifiedName("\""), the same
          // format getExcludedTablespaces() returns.
          if (currentConfig.getExcludedTSList().length() > 0)
            currentConfig.setExcludedTSList(
              currentConfig.getExcludedTSList() + ", "+
                                        m_tablespaces[i].getFullyQualifiedName("\""));
          else
            currentConfig.setExcludedTSList(
              currentConfig.getExcludedTSList() +
                                        m_tablespaces[i].getFullyQualifiedName("\""));
          }
        }
      }
    }
  }

  /**
   * Synch m_tablespaces with input BackupConfig
   */
  public void resetExcludedInTablespaces(BackupConfig backupConfig, boolean isDB901orHigher)
  {
    m_logger.debug( "ScopeObject updating m_tablespaces.excluded with input config.excludedTSList:"
    			+ backupConfig.getExcludedTSList());

    // Before 9.0.1 the flags are left untouched.
    if( isDB901orHigher )
    {
      // Every flag is cleared first, so a null or empty list in the configuration leaves nothing
      // excluded.
      for (int i = 0; i < m_tablespaces.length; i++)
        m_tablespaces[i].setExcluded(false);

      String excludedTSName;
      if (backupConfig.getExcludedTSList() == null || backupConfig.getExcludedTSList().length() == 0)
        return;

      // Comma and space are both delimiters, so "A, B" yields tokens A and B; each is compared
      // with getFullyQualifiedName(null), and every tablespace with that name is marked.
      StringTokenizer st = new StringTokenizer(backupConfig.getExcludedTSList(),", ");
      while (st.hasMoreTokens())
      {
        excludedTSName = st.nextToken();
        for (int i = 0; i < m_tablespaces.length; i++)
        {
          if (m_tablespaces[i].getFullyQualifiedName(null).equals(excludedTSName))
            m_tablespaces[i].setExcluded(true);
        }
      }
    }
  }

  /**
   * Set tablespaces to backup 
   */
  public void setTablespacesToBackup(ArrayList listOfTablespaces)
  {
    Vector tsVector = new Vector();

    // A null or empty list leaves the current array untouched; otherwise it is replaced by new
    // items that get only a name and a true selected flag here.
    if(listOfTablespaces == null || listOfTablespaces.isEmpty() )
      return;

    for(int i=0; i<listOfTablespaces.size(); i++)
    {
      TablespaceItem tablespaceItem = new TablespaceItem();
      String tablespaceName = (String)listOfTablespaces.get(i);
      tablespaceItem.setName(tablespaceName);
      tablespaceItem.setSelected(true);
      tsVector.add(tablespaceItem);
    }

    m_tablespaces = new TablespaceItem [tsVector.size()];
    tsVector.copyInto(m_tablespaces);
    tsVector.removeAllElements();
  }

  /**
   * Set datafiles to backup 
   */
  public void setDatafilesToBackup(ArrayList listOfDatafiles)
  {
    Vector tsVector = new Vector();

    // Same contract as setTablespacesToBackup: null or empty input keeps m_datafiles, anything
    // else replaces it with selected name-only items.
    if(listOfDatafiles == null || listOfDatafiles.isEmpty() )
      return;

    for(int i=0; i<listOfDatafiles.size(); i++)
    {
      DatafileItem datafileItem = new DatafileItem();
      String datafileName = (String)listOfDatafiles.get(i);
      datafileItem.setName(datafileName);
      datafileItem.setSelected(true);
      tsVector.add(datafileItem);
    }

    m_datafiles = new DatafileItem [tsVector.size()];
    tsVector.copyInto(m_datafiles);
    tsVector.removeAllElements();
  }

  /**
   * Set tablespaces to restore 
   */
  public String setTablespacesToRestore(ArrayList listOfTablespaces)
  {
    Vector tsVector = new Vector();
    boolean isFound;

    // For each name, the first tablespace of that name is marked selected; the first name with no
    // match is returned, and null means all matched, the list was null or empty, or no tablespaces
    // are loaded. Names before the unmatched one stay selected: with USERS loaded, ["USERS",
    // "FOO"] selects USERS and returns "FOO".
    if(listOfTablespaces == null || listOfTablespaces.isEmpty() )
      return null;

    for(int i=0; i<listOfTablespaces.size(); i++)
    {
      isFound = false;
      String tablespaceName = (String)listOfTablespaces.get(i);
      // match name with list of tablespaces with same name
      if (m_tablespaces != null)
      {
        for (int j = 0; j < m_tablespaces.length; j++)
        {
          if (m_tablespaces[j].getName().equals(tablespaceName))
          {
            m_tablespaces[j].setSelected(true);
            isFound = true;
            break;
          }
        }
        if( !isFound )
          return tablespaceName;
      }
    }

    return null;
  }

  public DatafileItem[] getDatafiles()
  {
    return m_datafiles;
  }

  // returns list of datafiles that has rollback segment on it
  private int[] getDatafilesWithRollbackSegs(DBParamsObject dbParamsObject)
  {
    // A cached array is reused; a null cache, including after a failed query, triggers a new
    // query.
    if( rollbackDatafiles != null )
      return rollbackDatafiles;

    PreparedStatement stmt = null;
    Vector dfVector = new Vector();
    ResultSet rs = null;
    ConnectionUtil connUtil = new ConnectionUtil(dbParamsObject);

    try
    {
      // Only dba_rollback_segs is read, with no container variant, and files are identified by
      // file number alone.
      stmt = connUtil.prepareStatement("SELECT unique(file_id) FROM dba_rollback_segs WHERE status = 'ONLINE'");
      rs = stmt.executeQuery();
    while (rs.next())
    {
        dfVector.add(new Integer(rs.getInt(1)));
    }

    // The cache is assigned only after every row was read, so a failure during reading leaves it
    // null.
    rollbackDatafiles = new int [dfVector.size()];
    for (int i=0; i<dfVector.size(); i++)
    {
      rollbackDatafiles[i] = ((Integer)dfVector.elementAt(i)).intValue();
    }
      dfVector.removeAllElements();
    }
    catch (SQLException e)
    {
      m_logger.error("ScopeObject.getDatafilesWithRollbackSegs() SQLException: " + e); 
    }
    finally
    {
        JDBCUtil.close(stmt, rs);
    }

    return rollbackDatafiles;
  }

  /**
   * Initialize selected datafiles and corresponding available datafiles
   */
  public ArrayList getSelectedDatafiles(DBParamsObject dbParamsObject, String type, boolean init, boolean skipSYSAUX, String dbStatus)
  {
    new ConnectionUtil(dbParamsObject);

    try
    {

      // The lists are created once and then cleared in place, as for tablespaces.
      if (m_selDatafiles == null)
      {
        m_availDatafiles = new ArrayList();
        m_selDatafiles = new ArrayList();
      }
      else
      {
        m_availDatafiles.clear();
        m_selDatafiles.clear();
      }

      clearSearchFilter();

      // Skip rollback datafiles if it is online recovery.
      boolean isUndo = false;
      // Online recovery means type "restore_recover" or "recover_only" with the database OPEN.
      // Then SYSAUX files are skipped when skipSYSAUX is set, found through isSYSAUX by tablespace
      // number, so m_tablespaces must be loaded too.
      boolean isOnlineRecovery = (type.equals("restore_recover")
        || type.equals("recover_only"))
        && dbStatus.equals("OPEN");

      // initialize selection flags
      for (int i = 0; i < m_datafiles.length; i++)
      {
        // skip rollback datafiles if it is online recovery
        if( isOnlineRecovery == true )
        {
          // skip SYSAUX datafiles if it is online recovery
          if( skipSYSAUX && isSYSAUX( m_datafiles[i].getTSNum()) )
            continue;

          // skip undo datafiles
          isUndo = false;
          // The field is reassigned with the cached result on each iteration; the query runs only
          // while the cache is null.
          rollbackDatafiles = getDatafilesWithRollbackSegs(dbParamsObject);
          for( int j = 0; j<rollbackDatafiles.length; j++ )
          {
            // A file counts as undo when its file number is among the online rollback segments'
            // files; such files go into neither list.
            if ( rollbackDatafiles[j] == m_datafiles[i].getFileNum() ) 
            {
              isUndo = true;
              break;
            }
          }

          if( isUndo == true )
              continue;	  // skip rollback datafiles !
        } 

        // initialize selection flag now
        if( init )
        {
          // Flags are preset only when init is true: recover_only selects files whose RECOVER is
          // "YES", and restore_recover selects files whose error is not "". Otherwise, and for
          // files that qualify for neither, existing flags stand.
          if( type.equals("recover_only") && "YES".equals(m_datafiles[i].getNeedRecovery()) )
            m_datafiles[i].setSelected(true);
          else if( type.equals("restore_recover") && !"".equals(m_datafiles[i].getError()) )
            m_datafiles[i].setSelected(true);
        }

        if (m_datafiles[i].getSelected())
          m_selDatafiles.add(m_datafiles[i]);
        else
          m_availDatafiles.add(m_datafiles[i]);
      }
    }
    catch (Exception e)
    {
      // Any exception is logged and the lists as built so far are returned.
      m_logger.error( "Exception: ScopeObject.getSelectedDatafiles(): "+ e);
    }

    return m_selDatafiles;
  }


  /**
   * Must follow getSelectedDatafiles. Neither side is upper-cased here, so the match is
   * case-sensitive: a cleaned filter "users" does not match a file named USERS01.DBF.
   */
  public ArrayList getAvailableDatafiles()
  {
      String cleanedFilter = RecUtils.getCleanedSearchFilter(getSearchFilter());
      boolean needFilter = cleanedFilter.length() > 0;

      if(needFilter)
      {
          ArrayList filteredDatafiles = new ArrayList();
          for(int i=0; i<m_availDatafiles.size(); i++)
          {
              if (((DatafileItem)m_availDatafiles.get(i)).getName().indexOf(cleanedFilter) 
                    != -1 )
                  filteredDatafiles.add(m_availDatafiles.get(i));
          }
          return filteredDatafiles;
      }
      
      return m_availDatafiles;
  }


  /**
   * Synch selection flag of m_datafiles
   */
  public void setDatafileItemSelection(DatafileItem item, boolean selected)
  {
    for (int i = 0; i < m_datafiles.length; i++)
    {
      // Files are matched by file number only, and only the first match is updated.
      if (m_datafiles[i].getFileNum() == item.getFileNum())
      {
          m_datafiles[i].setSelected(selected);
          break;
      }
    }
  }

  /**
   * Find out if user specified block id for some datafiles
   */
  public boolean isBlockIdSpecified()
  {
    // m_datafiles must be loaded; items from initializeDatafiles start with "", so this stays
    // false until block numbers are set.
    for (int i = 0; i < m_datafiles.length; i++)
    {
      if (m_datafiles[i].getBlockNums().length()>0)
          return true;
    }
    return false;
  }


  /**
   * Get the list of pdbs
   */
  public PdbItem[] getPdbs()
  {
    return m_pdbs;
  }

  /**
   * Initialize selected pdbs and corresponding available pdbs
   */
  public ArrayList getSelectedPdbs(String type, String dbStatus)
  {
    // The lists are created once and then cleared in place.
    if (m_selPdbs == null)
    {
      m_availPdbs = new ArrayList();
      m_selPdbs = new ArrayList();
    }
    else
    {
      m_availPdbs.clear();
      m_selPdbs.clear();
    }

    // PDB$SEED is kept for type "Backup" or a mounted database and left out of both lists
    // otherwise.
    boolean showPdbSeed = type.equals("Backup") || dbStatus.equals("MOUNTED");

    clearSearchFilter();

    // initialize selection flags
    for (int i = 0; i < m_pdbs.length; i++)
    {
      if( !showPdbSeed )
      {
        String pdbName = m_pdbs[i].getName();
        if( "PDB$SEED".equals(pdbName) )
          continue;   // dont need to include pdb$seed for recover
      }

      if (m_pdbs[i].getSelected())
          m_selPdbs.add(m_pdbs[i]);
      else
          m_availPdbs.add(m_pdbs[i]);
    }

    return m_selPdbs;
  }

  /**
   * Returns the list from the last split without rebuilding it; null before the first split.
   */
  public ArrayList getSelectedPdbs()
  {
    return m_selPdbs;
  }

  /**
   * Case-insensitive substring filter as for tablespaces; must follow getSelectedPdbs(String,
   * String).
   */
  public ArrayList getAvailablePdbs()
  {
      String cleanedFilter = RecUtils.getCleanedSearchFilter(getSearchFilter()).toUpperCase();
      boolean needFilter = cleanedFilter.length() > 0;

      if(needFilter)
      {
          ArrayList filteredPdbs = new ArrayList();
          for(int i=0; i<m_availPdbs.size(); i++)
          {
              if (((PdbItem)m_availPdbs.get(i)).getName().toUpperCase().indexOf(cleanedFilter) 
                    != -1 )
                  filteredPdbs.add(m_availPdbs.get(i));
          }
          return filteredPdbs;
      }
      
      return m_availPdbs;
  }


  /**
   * Synch selection flags of m_pdbs
   */
  public void setPdbItemSelection(PdbItem item, boolean selected)
  {
    for (int i = 0; i < m_pdbs.length; i++)
    {
      // Matched by PDB number, which is PDB_ID when loaded open and the container id when loaded
      // mounted; only the first match is updated.
      if (m_pdbs[i].getPDBNum() == item.getPDBNum())
      {
        m_pdbs[i].setSelected(selected);
        break;
      }
    }
  }

  /**
   * find Pdb from m_pdbs
   */
  public PdbItem findPdb(String name)
  {
    // Exact, case-sensitive name match; the first PDB with that name is returned, or null.
    if (m_pdbs == null)
    {
      m_logger.error("ScopeObject.m_pdbs null");
      return null;
    }
	
    for (int i = 0; i < m_pdbs.length; i++)
      if( m_pdbs[i].getName().equals(name) )
        return m_pdbs[i];

    return null;
  }

  //for debug
  public void printPdbsForDebug(int id)
  {
    StringBuffer buf = new StringBuffer("ScopeObject: id=");
    buf.append(id);
    buf.append(" - ");

    if (m_pdbs == null)
    {
      m_logger.debug("ScopeObject.m_pdbs is null");
      return;
    }

    for (int i = 0; i < m_pdbs.length; i++)
    {
      buf.append(m_pdbs[i].getName());
      buf.append(", ");
    }

    m_logger.debug("ScopeObject" + buf.toString());
  }

  /**
   * Set pdbs to backup 
   */
  public void setPdbsToBackup(ArrayList listOfPdbs)
  {
    Vector tsVector = new Vector();

    // Null or empty input leaves m_pdbs as it is; otherwise it is replaced by new items that get
    // only a name and a true selected flag here.
    if(listOfPdbs == null || listOfPdbs.isEmpty() )
      return;

    for(int i=0; i<listOfPdbs.size(); i++)
    {
      PdbItem pdbItem = new PdbItem();
      String pdbName = (String)listOfPdbs.get(i);
      pdbItem.setName(pdbName);
      pdbItem.setSelected(true);
      tsVector.add(pdbItem);
    }

    m_pdbs = new PdbItem [tsVector.size()];
    tsVector.copyInto(m_pdbs);
    tsVector.removeAllElements();
  }

  /**
   * Set pdbs to restore 
   */
  public String setPdbsToRestore(ArrayList listOfPdbs)
  {
    Vector tsVector = new Vector();
    boolean isFound;

    // Same contract as setTablespacesToRestore: each found name selects the first PDB of that
    // name, the first unmatched name is returned, and null means all matched, empty input, or no
    // PDBs loaded.
    if(listOfPdbs == null || listOfPdbs.isEmpty() )
      return null;

    for(int i=0; i<listOfPdbs.size(); i++)
    {
      isFound = false;
      String pdbName = (String)listOfPdbs.get(i);

      // match name with list of pdbs with same name
      if (m_pdbs != null)
      {
        for (int j = 0; j < m_pdbs.length; j++)
        {
          if (m_pdbs[j].getName().equals(pdbName))
          {
            m_pdbs[j].setSelected(true);
            isFound = true;
            break;
          }
        }
        if( !isFound )
          return pdbName;
      }
    }

    return null;
  }

  /**
   * Tablespaces are the same when their numbers match, and in a CDB their container ids too:
   * number 4 in container 1 and number 4 in container 3 match outside a CDB but not inside one.
   */
  private boolean match(TablespaceItem item1, TablespaceItem item2, boolean isCDB)
  {
    if( isCDB )
      return ( (item1.getTSNum() == item2.getTSNum()) && (item1.getConId() == item2.getConId()) );
    else
      return( item1.getTSNum() == item2.getTSNum() );
  }

  /**
   * Same rule between a tablespace and a datafile, through the file's tablespace number and
   * container id; getSelectedTablespaces uses it to flag tablespaces whose files need recovery.
   */
  private boolean match(TablespaceItem item1, DatafileItem item2, boolean isCDB)
  {
    if( isCDB )
      return ( (item1.getTSNum() == item2.getTSNum()) && (item1.getConId() == item2.getConId()) );
    else
      return( item1.getTSNum() == item2.getTSNum() );
  }



}
