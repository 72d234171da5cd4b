/*
 * Loads the object-level audit settings of a database into a paged, sortable table model and
 * answers a page's data bindings from it. Callers first set the owner, name and type search
 * patterns, then call init, which picks one SQL text by connection kind and version, binds the
 * three patterns and turns each result row into one table row per set audit option. A list of 17
 * option slots is built once by the constructor and reused for every result row. It tells init
 * which result columns hold each option's name, success mode and failure mode, and which options
 * the current row has set. After loading, selectValue serves cell values, sort states, paging
 * figures, the page header, the return destination and the current search patterns by string key.
 * The audit options table and the sorting states are shared between init and selectValue, so
 * bindings read meaningful rows only after init has finished.
 */
package oracle.sysman.emo.adm.security.audit;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.conn.DBConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * Backs a table of audited schema objects. Each database row that has several audit options set
 * becomes several table rows, one per set option, so the table length can exceed the number of
 * objects found.
 */
public class AuditObjectsDataSource extends UIXDataSource implements
                                                         AuditConstants
{
  /**
   * Table column positions. These are the columns of this data source, not of the SQL result. The
   * object type sits last at 5, while the query returns it third.
   */
  private static final int S_SCHEMA_COL_IDX          = 0;
  /**
   * Table column 1 holds the object name; selectValue returns it under the "oname" key and its
   * sorting status under "sortONameCol".
   */
  private static final int S_ONAME_COL_IDX           = 1;
  /**
   * Table column 2 holds the decoded option name such as ALTER or SELECT, taken from result column
   * m_sqlIndex of the matching slot; its sorting status is served under "sortStatementCol".
   */
  private static final int S_AUD_OPT_COL_IDX         = 2;
  /**
   * Table column 3 holds the success mode text, one of BY SESSION, BY ACCESS or NOT SET, read from
   * the result column right after the option name.
   */
  private static final int S_AUD_SUCC_COL_IDX        = 3;
  /**
   * Table column 4 holds the failure mode text, read two result columns after the option name and
   * built from character 3 of the raw pair.
   */
  private static final int S_AUD_FAIL_COL_IDX        = 4;
  /**
   * Table column 5 holds the object type; init copies result column 3 into it for every table row
   * it writes, so all rows of one object share the same type.
   */
  private static final int S_OTYPE_COL_IDX           = 5;
  /**
   * Must equal the number of table column indexes above. The constructor and init() loop over
   * exactly this many columns.
   */
  private static final int S_NUM_COLS                = 6;

  /**
   * Raw search patterns as set by the caller. init() converts them with SearchKeyUtils before
   * binding. The getters return them passed through BeanUtils.prepForSQL instead.
   */
  private String m_searchObjectOwner = "";
  /**
   * Object name pattern. setObjectName replaces it, and init binds its converted form to the
   * second LIKE placeholder of whichever query runs.
   */
  private String m_searchObjectName  = "";
  /**
   * Object type pattern. setObjectType replaces it, and init binds its converted form to the third
   * LIKE placeholder, which every query compares against its object_type column.
   */
  private String m_searchObjectType  = "";
  /**
   * Becomes true only after init() has run its query and loaded every row. If the query throws, it
   * stays false.
   */
  private boolean m_bInitialized     = false;
  // Keeps track of column data types needed for sorting.
  private static int[] m_colTypes    =
  {
    0,
    0,
    0,
    0,
    0,
    0
  };
  // Keeps track of where the audit options are.
  private class AuditOptionInfo
  {
    /**
     * Overwritten for every result row in init(), so it only describes the row being processed.
     */
    public boolean m_bHasOption = false;
    /**
     * 1-based JDBC column index of the option's name column. The success column is at m_sqlIndex +
     * 1 and the failure column at m_sqlIndex + 2.
     */
    public int     m_sqlIndex   = -1;
    
    /**
     * Both fields are set here. initUIAuditOptions passes false and the running column index, so a
     * slot's column index is fixed after construction while its flag is rewritten for every result
     * row.
     */
    public AuditOptionInfo (boolean hasOption, int index)
    {
      m_bHasOption = hasOption;
      m_sqlIndex = index;
    }
  }
  
  private String m_urlPrefix = null;
  /**
   * Nothing in this class assigns this field after its declaration, so getHeader and the
   * "pageHeader" binding both return this initial text.
   */
  private String m_header = "BLAH";
  /**
   * Stays null until init runs, and until then the "pageDestination" binding returns null. init
   * assigns it before the query, so it is updated even when the query later throws.
   */
  private String m_destination = null;
  /**
   * Vector of AuditOptionInfo in the same order as the option decodes in the SELECT lists. Element
   * k belongs to result columns 4 + 3k through 6 + 3k.
   */
  private Vector m_uiAuditOptionsInfo = new Vector();

  /**
   * Every column starts with sorting status 1 and a string comparator. Rows are shown 25 at a
   * time.
   */
  public AuditObjectsDataSource ()
  {
    // Hands the table column count to the superclass; every setDataAt and getDataAt call in this
    // class uses a column index from 0 to 5, inside that count.
    super(S_NUM_COLS);
    // Visits all six table columns, so adding a seventh column means raising S_NUM_COLS as well as
    // declaring its index, or the new column gets no status or comparator.
    for (int i = 0; i < S_NUM_COLS; i++)
    {
      // Status 1 is the same value init gives every column after a load, so before the first load
      // and right after it all columns but the schema column report the same status.
      setColumnSortingStatus(i, 1);
      // Each comparator is built with its own column index, so sorting any column, including the
      // option and mode columns, compares that column's values as strings.
      setComparator(i, new UIXDataSourceComparatorString(i));
    }
    // The "blockSize" binding returns this value through getBlockSizeInteger, and the "startIndex"
    // binding reports the first row of the block being shown.
    setBlockSize (25); 
    // The option table must exist before init() runs, because init() indexes it by position 0
    // through 16.
    initUIAuditOptions();
  } /* End default Constructor() */
  
  /**
   * Builds 17 option slots, ALTER through FLASHBACK in SELECT order. Slot k starts at result
   * column 4 + 3k: ALTER starts at 4, AUDIT at 7, FLASHBACK at 52. Adding or reordering an option
   * in the queries means changing this count and the order to match.
   */
  private void initUIAuditOptions ()
  {
    // First 3 columns hold the object information
    int firstAuditOptSqlIdx = 4;
    // UI Objects can have 17 options
    for (int i = 0; i < 17; i++)
    {
      // Every slot starts as not set. init() assigns the real flag before it reads any slot.
      m_uiAuditOptionsInfo.add (new AuditOptionInfo (false, firstAuditOptSqlIdx));
      // UI Objects have 3 columns of info per option
      firstAuditOptSqlIdx += 3;
    }
  }
   
  /**
   * Returns the same text as the "pageHeader" binding of selectValue.
   */
  public String getHeader() { return m_header; }

  /**
   * Runs the search query with the current owner, name and type patterns and appends one table row
   * per set audit option of each matching object. The statement and result set are always closed.
   * On SQLException nothing after the query is updated and the initialized flag is left unchanged.
   */
  public void init (EMConnection conn, Hashtable errors, 
                    Locale locale, String urlPrefix
                   )
    throws SQLException
  {
    // Declared before the try so the finally block can pass both to JDBCUtil.close; each stays
    // null when an exception comes before its assignment.
    ResultSet rset = null;
    PreparedStatement stmt = null;
    // A null urlPrefix gives the bare path. Otherwise the prefix is put in front of the same path
    // with no separator added, so the prefix must not end in '/'.
    m_destination = (urlPrefix == null ? 
                     "/console/database/security/auditHome" : 
                       (urlPrefix + "/console/database/security/auditHome"));
    
    // Everything from the connection test to the sorting reset runs inside this try, so an
    // SQLException from preparing, binding, executing or reading skips the flag update after the
    // finally block and reaches the caller.
    try
    {
      // Starts at -1 and is incremented before each row is written, so the first row written is
      // row 0.
      int numRowsRetrieved = -1;
      // Assumes conn is a DBConnectionWrapper. Any other EMConnection fails here with
      // ClassCastException.
      boolean isAutonomous = 
      (((DBConnectionWrapper)conn).isATP() || (((DBConnectionWrapper)conn).isADW()));
      // Each branch below assigns a complete query text before prepareStatement, so this initial
      // empty value is never sent to the database.
      String sql = "";
      // Set once from the "10.0" version test and then read for every result row to decide whether
      // result column 52 may be read.
      boolean is10g = false;
      // The autonomous query reads the dictionary view instead of the base tables. Its outer
      // SELECT has the same first 51 columns as the other branches and no decoded FLASHBACK
      // triple.
      if (isAutonomous) {
        // Each option becomes three columns. The first is the option name, or NULL when the raw
        // value is '-/-' or '/'. The second decodes character 1 and the third character 3 of a
        // value like 'S/A' to BY SESSION, BY ACCESS or NOT SET. For 'S/A' they are BY SESSION and
        // BY ACCESS.
        sql = "select owner, object_name, object_type, "
        + "decode(alt, '-/-', NULL, '/', NULL, 'ALTER'), "
        + "decode(substr(ALT, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(substr(ALT, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(AUD, '-/-', NULL, '/', NULL, 'AUDIT'), "
        + "decode(substr(AUD, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(substr(AUD, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(com, '-/-', NULL, '/', NULL, 'COMMENT'), "
        + "decode(substr(COM, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(substr(COM, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(del, '-/-', NULL, '/', NULL, 'DELETE'), "
        + "decode(substr(DEL, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(substr(DEL, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(gra, '-/-', NULL, '/', NULL, 'GRANT'), "
        + "decode(substr(GRA, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(substr(GRA, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(ind, '-/-', NULL, '/', NULL, 'INDEX'), "
        + "decode(substr(IND, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(substr(IND, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(ins, '-/-', NULL, '/', NULL, 'INSERT'), "
        + "decode(substr(INS, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(substr(INS, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(loc, '-/-', NULL, '/', NULL, 'LOCK'), "
        + "decode(substr(LOC, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(substr(LOC, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(ren, '-/-', NULL, '/', NULL, 'RENAME') , "
        + "decode(substr(REN, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(substr(REN, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(sel, '-/-', NULL, '/', NULL, 'SELECT'), "
        + "decode(substr(SEL, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(substr(SEL, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(upd, '-/-', NULL, '/', NULL, 'UPDATE'), "
        + "decode(substr(UPD, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(substr(UPD, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(ref, '-/-', NULL, '/', NULL, 'REFRERENCE') , "
        + "decode(substr(REF, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(substr(REF, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(exe, '-/-', NULL, '/', NULL, 'EXECUTE'), "
        + "decode(substr(EXE, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(substr(EXE, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(cre, '-/-', NULL, '/', NULL, 'CREATE'), "
        + "decode(substr(CRE, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(substr(CRE, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(rea, '-/-', NULL, '/', NULL, 'READ'), "
        + "decode(substr(REA, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(substr(REA, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(wri, '-/-', NULL, '/', NULL, 'WRITE'), "
        + "decode(substr(WRI, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"
        + "decode(substr(WRI, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')"
        + " FROM "
        + " ( SELECT owner, object_name, object_type, ALT,"
        + " AUD, COM, DEL, GRA, IND, INS, LOC, REN, SEL, UPD,"
        + " '-/-' ref,                                            /* dummy REF column */";
        // The three placeholders are owner, object name and object type, in that order. A NULL
        // column is compared as the literal '%'.
        sql += " EXE, CRE, REA, WRI,"
        + " FBK from sys.dba_obj_audit_opts WHERE nvl(owner, '%') like ?"
        + " and nvl(object_name, '%') like ?"
        + " and nvl(object_type, '%') like ?"
        + " )";
      } else {
        // is10g stays false on the autonomous path, so the FLASHBACK read further down is skipped
        // there.
        is10g = conn.isVersionEqualOrHigher ("10.0");
        // Each union branch cuts the object's audit$ string into two-character pairs and joins
        // each pair with '/'. Pair k comes from positions 2k+1 and 2k+2: ALT from 1 and 2 gives
        // 'x/y', AUD from 3 and 4. REF is always '-/-'. Pair 23 and 24 feeds FBK and pairs 25
        // through 32 feed EXE, CRE, REA and WRI. That is a different order from the SELECT list,
        // so the substr positions and the option order must be edited separately.
        sql = is10g ? 
            "select owner, object_name, object_type, " +
            "decode(alt, '-/-', NULL, '/', NULL, 'ALTER'), " +
            "decode(substr(ALT, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(ALT, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(AUD, '-/-', NULL, '/', NULL, 'AUDIT'), " +
            "decode(substr(aud, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(aud, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(com, '-/-', NULL, '/', NULL, 'COMMENT'), " +
            "decode(substr(COM, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(COM, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(del, '-/-', NULL, '/', NULL, 'DELETE'), " +
            "decode(substr(DEL, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(DEL, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(gra, '-/-', NULL, '/', NULL, 'GRANT'), " +
            "decode(substr(GRA, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(GRA, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(ind, '-/-', NULL, '/', NULL, 'INDEX'), " +
            "decode(substr(IND, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(IND, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(ins, '-/-', NULL, '/', NULL, 'INSERT'), " +
            "decode(substr(INS, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(INS, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(loc, '-/-', NULL, '/', NULL, 'LOCK'), " +
            "decode(substr(LOC, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(LOC, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(ren, '-/-', NULL, '/', NULL, 'RENAME'), " +
            "decode(substr(REN, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(REN, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(sel, '-/-', NULL, '/', NULL, 'SELECT'), " +
            "decode(substr(SEL, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(SEL, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(upd, '-/-', NULL, '/', NULL, 'UPDATE'), " +
            "decode(substr(UPD, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(UPD, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(ref, '-/-', NULL, '/', NULL, 'REFRERENCE'), " +
            "decode(substr(REF, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(REF, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(exe, '-/-', NULL, '/', NULL, 'EXECUTE'), " +
            "decode(substr(EXE, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(EXE, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(cre, '-/-', NULL, '/', NULL, 'CREATE'), " +
            "decode(substr(CRE, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(CRE, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(rea, '-/-', NULL, '/', NULL, 'READ'), " +
            "decode(substr(REA, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(REA, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(wri, '-/-', NULL, '/', NULL, 'WRITE'), " +
            "decode(substr(WRI, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(WRI, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(fbk, '-/-', NULL, '/', NULL, 'FLASHBACK'), " +
            "decode(substr(FBK, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(FBK, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')" +
            "FROM ( " +
            "select u.name owner, o.name object_name, " +
            "'TABLE' object_type, " +
            "substr(t.audit$, 1, 1) || '/' || substr(t.audit$, 2, 1) alt, " +
            "substr(t.audit$, 3, 1) || '/' || substr(t.audit$, 4, 1) aud, " +
            "substr(t.audit$, 5, 1) || '/' || substr(t.audit$, 6, 1) com, " +
            "substr(t.audit$, 7, 1) || '/' || substr(t.audit$, 8, 1) del, " +
            "substr(t.audit$, 9, 1) || '/' || substr(t.audit$, 10, 1) gra, " +
            "substr(t.audit$, 11, 1) || '/' || substr(t.audit$, 12, 1) ind, " +
            "substr(t.audit$, 13, 1) || '/' || substr(t.audit$, 14, 1) ins, " +
            "substr(t.audit$, 15, 1) || '/' || substr(t.audit$, 16, 1) loc, " +
            "substr(t.audit$, 17, 1) || '/' || substr(t.audit$, 18, 1) ren, " +
            "substr(t.audit$, 19, 1) || '/' || substr(t.audit$, 20, 1) sel, " +
            "substr(t.audit$, 21, 1) || '/' || substr(t.audit$, 22, 1) upd, " +
            "'-/-' ref,                                            /* dummy REF column */ " +
            "substr(t.audit$, 25, 1) || '/' || substr(t.audit$, 26, 1) exe, " +
            "substr(t.audit$, 27, 1) || '/' || substr(t.audit$, 28, 1) cre, " +
            "substr(t.audit$, 29, 1) || '/' || substr(t.audit$, 30, 1) rea, " +
            "substr(t.audit$, 31, 1) || '/' || substr(t.audit$, 32, 1) wri, " +
            "substr(t.audit$, 23, 1) || '/' || substr(t.audit$, 24, 1) fbk " +
            "from sys.obj$ o, sys.user$ u, sys.tab$ t " +
            "where o.type# = 2 and not (o.owner# = 0 and o.name = '_default_auditing_options_') " +
            "and (instrb(t.audit$,'S') != 0  or " +
            "instrb(t.audit$,'A') != 0) " +
            "and o.owner# = u.user# and o.obj# = t.obj# " +
            "union all " +
            " select u.name owner, o.name object_name, " +
            "'VIEW' object_type, " +
            "substr(v.audit$, 1, 1) || '/' || substr(v.audit$, 2, 1) alt, " +
            "substr(v.audit$, 3, 1) || '/' || substr(v.audit$, 4, 1) aud, " +
            "substr(v.audit$, 5, 1) || '/' || substr(v.audit$, 6, 1) com, " +
            "substr(v.audit$, 7, 1) || '/' || substr(v.audit$, 8, 1) del, " +
            "substr(v.audit$, 9, 1) || '/' || substr(v.audit$, 10, 1) gra, " +
            "substr(v.audit$, 11, 1) || '/' || substr(v.audit$, 12, 1) ind, " +
            "substr(v.audit$, 13, 1) || '/' || substr(v.audit$, 14, 1) ins, " +
            "substr(v.audit$, 15, 1) || '/' || substr(v.audit$, 16, 1) loc, " +
            "substr(v.audit$, 17, 1) || '/' || substr(v.audit$, 18, 1) ren, " +
            "substr(v.audit$, 19, 1) || '/' || substr(v.audit$, 20, 1) sel, " +
            "substr(v.audit$, 21, 1) || '/' || substr(v.audit$, 22, 1) upd, " +
            "'-/-' ref,                                            /* dummy REF column */ " +
            "substr(v.audit$, 25, 1) || '/' || substr(v.audit$, 26, 1) exe, " +
            "substr(v.audit$, 27, 1) || '/' || substr(v.audit$, 28, 1) cre, " +
            "substr(v.audit$, 29, 1) || '/' || substr(v.audit$, 30, 1) rea, " +
            "substr(v.audit$, 31, 1) || '/' || substr(v.audit$, 32, 1) wri, " +
            "substr(v.audit$, 23, 1) || '/' || substr(v.audit$, 24, 1) fbk " +
            "from sys.obj$ o, sys.user$ u, sys.view$ v " +
            "where o.type# = 4 and " +
            "o.owner# = u.user# and " +
            "(instrb(v.audit$,'S') != 0  or " +
            "instrb(v.audit$,'A') != 0) " +
            "and o.obj# = v.obj# " +
            "union all " +
            "select u.name owner, o.name object_name, " +
            "'SEQUENCE' object_type, " +
            "substr(s.audit$, 1, 1) || '/' || substr(s.audit$, 2, 1) alt, " +
            "substr(s.audit$, 3, 1) || '/' || substr(s.audit$, 4, 1) aud, " +
            "substr(s.audit$, 5, 1) || '/' || substr(s.audit$, 6, 1) com, " +
            "substr(s.audit$, 7, 1) || '/' || substr(s.audit$, 8, 1) del, " +
            "substr(s.audit$, 9, 1) || '/' || substr(s.audit$, 10, 1) gra, " +
            "substr(s.audit$, 11, 1) || '/' || substr(s.audit$, 12, 1) ind, " +
            "substr(s.audit$, 13, 1) || '/' || substr(s.audit$, 14, 1) ins, " +
            "substr(s.audit$, 15, 1) || '/' || substr(s.audit$, 16, 1) loc, " +
            "substr(s.audit$, 17, 1) || '/' || substr(s.audit$, 18, 1) ren, " +
            "substr(s.audit$, 19, 1) || '/' || substr(s.audit$, 20, 1) sel, " +
            "substr(s.audit$, 21, 1) || '/' || substr(s.audit$, 22, 1) upd, " +
            "'-/-' ref,                                            /* dummy REF column */ " +
            "substr(s.audit$, 25, 1) || '/' || substr(s.audit$, 26, 1) exe, " +
            "substr(s.audit$, 27, 1) || '/' || substr(s.audit$, 28, 1) cre, " +
            "substr(s.audit$, 29, 1) || '/' || substr(s.audit$, 30, 1) rea, " +
            "substr(s.audit$, 31, 1) || '/' || substr(s.audit$, 32, 1) wri, " +
            "substr(s.audit$, 23, 1) || '/' || substr(s.audit$, 24, 1) fbk " +
            "from sys.obj$ o, sys.user$ u, sys.seq$ s " +
            "where o.type# = 6 and " +
            "o.owner# = u.user# and " +
            "(instrb(s.audit$,'S') != 0  or " +
            "instrb(s.audit$,'A') != 0) " +
            "and o.obj# = s.obj# " +
            "union all " +
            "select u.name owner, o.name object_name, " +
            "'PROCEDURE' object_type, " +
            "substr(p.audit$, 1, 1) || '/' || substr(p.audit$, 2, 1) alt, " +
            "substr(p.audit$, 3, 1) || '/' || substr(p.audit$, 4, 1) aud, " +
            "substr(p.audit$, 5, 1) || '/' || substr(p.audit$, 6, 1) com, " +
            "substr(p.audit$, 7, 1) || '/' || substr(p.audit$, 8, 1) del, " +
            "substr(p.audit$, 9, 1) || '/' || substr(p.audit$, 10, 1) gra, " +
            "substr(p.audit$, 11, 1) || '/' || substr(p.audit$, 12, 1) ind, " +
            "substr(p.audit$, 13, 1) || '/' || substr(p.audit$, 14, 1) ins, " +
            "substr(p.audit$, 15, 1) || '/' || substr(p.audit$, 16, 1) loc, " +
            "substr(p.audit$, 17, 1) || '/' || substr(p.audit$, 18, 1) ren, " +
            "substr(p.audit$, 19, 1) || '/' || substr(p.audit$, 20, 1) sel, " +
            "substr(p.audit$, 21, 1) || '/' || substr(p.audit$, 22, 1) upd, " +
            "'-/-' ref,                                            /* dummy REF column */ " +
            "substr(p.audit$, 25, 1) || '/' || substr(p.audit$, 26, 1) exe, " +
            "substr(p.audit$, 27, 1) || '/' || substr(p.audit$, 28, 1) cre, " +
            "substr(p.audit$, 29, 1) || '/' || substr(p.audit$, 30, 1) rea, " +
            "substr(p.audit$, 31, 1) || '/' || substr(p.audit$, 32, 1) wri, " +
            "substr(p.audit$, 23, 1) || '/' || substr(p.audit$, 24, 1) fbk " +
            "from sys.obj$ o, sys.user$ u, sys.library$ p " +
            "where o.type# = 22 and " +
            "o.owner# = u.user# and " +
            "(instrb(p.audit$,'S') != 0  or " +
            "instrb(p.audit$,'A') != 0) " +
            "and o.obj# = p.obj# " +
            "union all " +
            "select u.name owner, o.name object_name, " +
            "'PROCEDURE' object_type, " +
            " substr(p.audit$, 1, 1) || '/' || substr(p.audit$, 2, 1) alt, " +
            "substr(p.audit$, 3, 1) || '/' || substr(p.audit$, 4, 1) aud, " +
            "substr(p.audit$, 5, 1) || '/' || substr(p.audit$, 6, 1) com, " +
            "substr(p.audit$, 7, 1) || '/' || substr(p.audit$, 8, 1) del, " +
            "substr(p.audit$, 9, 1) || '/' || substr(p.audit$, 10, 1) gra, " +
            "substr(p.audit$, 11, 1) || '/' || substr(p.audit$, 12, 1) ind, " +
            "substr(p.audit$, 13, 1) || '/' || substr(p.audit$, 14, 1) ins, " +
            "substr(p.audit$, 15, 1) || '/' || substr(p.audit$, 16, 1) loc, " +
            "substr(p.audit$, 17, 1) || '/' || substr(p.audit$, 18, 1) ren, " +
            "substr(p.audit$, 19, 1) || '/' || substr(p.audit$, 20, 1) sel, " +
            "substr(p.audit$, 21, 1) || '/' || substr(p.audit$, 22, 1) upd, " +
            "'-/-' ref,                                            /* dummy REF column */ " +
            "substr(p.audit$, 25, 1) || '/' || substr(p.audit$, 26, 1) exe, " +
            "substr(p.audit$, 27, 1) || '/' || substr(p.audit$, 28, 1) cre, " +
            "substr(p.audit$, 29, 1) || '/' || substr(p.audit$, 30, 1) rea, " +
            "substr(p.audit$, 31, 1) || '/' || substr(p.audit$, 32, 1) wri, " +
            "substr(p.audit$, 23, 1) || '/' || substr(p.audit$, 24, 1) fbk " +
            "from sys.obj$ o, sys.user$ u, sys.procedure$ p " +
            "where o.type# >= 7 and o.type# <= 9 and " +
            "o.owner# = u.user# and " +
            "(instrb(p.audit$,'S') != 0  or " +
            "instrb(p.audit$,'A') != 0) " +
            "and o.obj# = p.obj# " +
            "union all " +
            "select u.name owner, o.name object_name, " +
            "'TYPE' object_type, " +
            "substr(t.audit$, 1, 1) || '/' || substr(t.audit$, 2, 1) alt, " +
            "substr(t.audit$, 3, 1) || '/' || substr(t.audit$, 4, 1) aud, " +
            "substr(t.audit$, 5, 1) || '/' || substr(t.audit$, 6, 1) com, " +
            "substr(t.audit$, 7, 1) || '/' || substr(t.audit$, 8, 1) del, " +
            "substr(t.audit$, 9, 1) || '/' || substr(t.audit$, 10, 1) gra, " +
            "substr(t.audit$, 11, 1) || '/' || substr(t.audit$, 12, 1) ind, " +
            "substr(t.audit$, 13, 1) || '/' || substr(t.audit$, 14, 1) ins, " +
            "substr(t.audit$, 15, 1) || '/' || substr(t.audit$, 16, 1) loc, " +
            "substr(t.audit$, 17, 1) || '/' || substr(t.audit$, 18, 1) ren, " +
            "substr(t.audit$, 19, 1) || '/' || substr(t.audit$, 20, 1) sel, " +
            "substr(t.audit$, 21, 1) || '/' || substr(t.audit$, 22, 1) upd, " +
            "'-/-' ref,                                            /* dummy REF column */ " +
            "substr(t.audit$, 25, 1) || '/' || substr(t.audit$, 26, 1) exe, " +
            "substr(t.audit$, 27, 1) || '/' || substr(t.audit$, 28, 1) cre, " +
            "substr(t.audit$, 29, 1) || '/' || substr(t.audit$, 30, 1) rea, " +
            "substr(t.audit$, 31, 1) || '/' || substr(t.audit$, 32, 1) wri, " +
            "substr(t.audit$, 23, 1) || '/' || substr(t.audit$, 24, 1) fbk " +
            "from sys.obj$ o, sys.user$ u, sys.type_misc$ t " +
            "where o.type# = 13 and " +
            "o.owner# = u.user# and " +
            "(instrb(t.audit$,'S') != 0  or " +
            "instrb(t.audit$,'A') != 0) " +
            "and o.obj# = t.obj# " +
            "union all " +
            "select u.name owner, o.name object_name, " +
            "'DIRECTORY' object_type, " +
            "substr(t.audit$, 1, 1) || '/' || substr(t.audit$, 2, 1) alt, " +
            "substr(t.audit$, 3, 1) || '/' || substr(t.audit$, 4, 1) aud, " +
            "substr(t.audit$, 5, 1) || '/' || substr(t.audit$, 6, 1) com, " +
            "substr(t.audit$, 7, 1) || '/' || substr(t.audit$, 8, 1) del, " +
            "substr(t.audit$, 9, 1) || '/' || substr(t.audit$, 10, 1) gra, " +
            "substr(t.audit$, 11, 1) || '/' || substr(t.audit$, 12, 1) ind, " +
            "substr(t.audit$, 13, 1) || '/' || substr(t.audit$, 14, 1) ins, " +
            "substr(t.audit$, 15, 1) || '/' || substr(t.audit$, 16, 1) loc, " +
            "substr(t.audit$, 17, 1) || '/' || substr(t.audit$, 18, 1) ren, " +
            "substr(t.audit$, 19, 1) || '/' || substr(t.audit$, 20, 1) sel, " +
            "substr(t.audit$, 21, 1) || '/' || substr(t.audit$, 22, 1) upd, " +
            "'-/-' ref,                                            /* dummy REF column */ " +
            "substr(t.audit$, 25, 1) || '/' || substr(t.audit$, 26, 1) exe, " +
            "substr(t.audit$, 27, 1) || '/' || substr(t.audit$, 28, 1) cre, " +
            "substr(t.audit$, 29, 1) || '/' || substr(t.audit$, 30, 1) rea, " +
            "substr(t.audit$, 31, 1) || '/' || substr(t.audit$, 32, 1) wri, " +
            "substr(t.audit$, 23, 1) || '/' || substr(t.audit$, 24, 1) fbk " +
            "from sys.obj$ o, sys.user$ u, sys.dir$ t " +
            "where o.type# = 23 and " +
            "o.owner# = u.user# and " +
            "(instrb(t.audit$,'S') != 0  or " +
            "instrb(t.audit$,'A') != 0) " +
            "and o.obj# = t.obj#) " +
            "where nvl(owner,'%') like ? and nvl(object_name,'%') like ?" +
            "and nvl(object_type, '%') like ? " +
            "order by owner, object_name"
            :
            // 9i
            "select owner, object_name, object_type, " +
            "decode(alt, '-/-', NULL, '/', NULL, 'ALTER'), " +
            "decode(substr(ALT, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(ALT, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(AUD, '-/-', NULL, '/', NULL, 'AUDIT'), " +
            "decode(substr(AUD, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(AUD, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(com, '-/-', NULL, '/', NULL, 'COMMENT'), " +
            "decode(substr(COM, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(COM, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(del, '-/-', NULL, '/', NULL, 'DELETE'), " +
            "decode(substr(DEL, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(DEL, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(gra, '-/-', NULL, '/', NULL, 'GRANT'), " +
            "decode(substr(GRA, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(GRA, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(ind, '-/-', NULL, '/', NULL, 'INDEX'), " +
            "decode(substr(IND, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(IND, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(ins, '-/-', NULL, '/', NULL, 'INSERT'), " +
            "decode(substr(INS, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(INS, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(loc, '-/-', NULL, '/', NULL, 'LOCK'), " +
            "decode(substr(LOC, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(LOC, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(ren, '-/-', NULL, '/', NULL, 'RENAME') , " +
            "decode(substr(REN, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(REN, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(sel, '-/-', NULL, '/', NULL, 'SELECT'), " +
            "decode(substr(SEL, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(SEL, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(upd, '-/-', NULL, '/', NULL, 'UPDATE'), " +
            "decode(substr(UPD, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(UPD, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(ref, '-/-', NULL, '/', NULL, 'REFRERENCE') , " +
            "decode(substr(REF, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(REF, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(exe, '-/-', NULL, '/', NULL, 'EXECUTE'), " +
            "decode(substr(EXE, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(EXE, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(cre, '-/-', NULL, '/', NULL, 'CREATE'), " +
            "decode(substr(CRE, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(CRE, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(rea, '-/-', NULL, '/', NULL, 'READ'), " +
            "decode(substr(REA, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(REA, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(wri, '-/-', NULL, '/', NULL, 'WRITE'), " +
            "decode(substr(WRI, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(WRI, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')" +
            " FROM ( " +
            "select u.name owner, o.name object_name, " +
            "'TABLE' object_type, " +
            "substr(t.audit$, 1, 1) || '/' || substr(t.audit$, 2, 1) alt, " +
            "substr(t.audit$, 3, 1) || '/' || substr(t.audit$, 4, 1) aud, " +
            "substr(t.audit$, 5, 1) || '/' || substr(t.audit$, 6, 1) com, " +
            "substr(t.audit$, 7, 1) || '/' || substr(t.audit$, 8, 1) del, " +
            "substr(t.audit$, 9, 1) || '/' || substr(t.audit$, 10, 1) gra, " +
            "substr(t.audit$, 11, 1) || '/' || substr(t.audit$, 12, 1) ind, " +
            "substr(t.audit$, 13, 1) || '/' || substr(t.audit$, 14, 1) ins, " +
            "substr(t.audit$, 15, 1) || '/' || substr(t.audit$, 16, 1) loc, " +
            "substr(t.audit$, 17, 1) || '/' || substr(t.audit$, 18, 1) ren, " +
            "substr(t.audit$, 19, 1) || '/' || substr(t.audit$, 20, 1) sel, " +
            "substr(t.audit$, 21, 1) || '/' || substr(t.audit$, 22, 1) upd, " +
            "'-/-' ref,                                            /* dummy REF column */ " +
            "substr(t.audit$, 25, 1) || '/' || substr(t.audit$, 26, 1) exe, " +
            "substr(t.audit$, 27, 1) || '/' || substr(t.audit$, 28, 1) cre, " +
            "substr(t.audit$, 29, 1) || '/' || substr(t.audit$, 30, 1) rea, " +
            "substr(t.audit$, 31, 1) || '/' || substr(t.audit$, 32, 1) wri " +
            "from sys.obj$ o, sys.user$ u, sys.tab$ t " +
            "where o.type# = 2 and not (o.owner# = 0 and o.name = '_default_auditing_options_') " +
            "and (instrb(t.audit$,'S') != 0  or " +
            "instrb(t.audit$,'A') != 0) " +
            "and o.owner# = u.user# and o.obj# = t.obj# " +
            "union all " +
            " select u.name owner, o.name object_name, " +
            "'VIEW' object_type, " +
            "substr(v.audit$, 1, 1) || '/' || substr(v.audit$, 2, 1) alt, " +
            "substr(v.audit$, 3, 1) || '/' || substr(v.audit$, 4, 1) aud, " +
            "substr(v.audit$, 5, 1) || '/' || substr(v.audit$, 6, 1) com, " +
            "substr(v.audit$, 7, 1) || '/' || substr(v.audit$, 8, 1) del, " +
            "substr(v.audit$, 9, 1) || '/' || substr(v.audit$, 10, 1) gra, " +
            "substr(v.audit$, 11, 1) || '/' || substr(v.audit$, 12, 1) ind, " +
            "substr(v.audit$, 13, 1) || '/' || substr(v.audit$, 14, 1) ins, " +
            "substr(v.audit$, 15, 1) || '/' || substr(v.audit$, 16, 1) loc, " +
            "substr(v.audit$, 17, 1) || '/' || substr(v.audit$, 18, 1) ren, " +
            "substr(v.audit$, 19, 1) || '/' || substr(v.audit$, 20, 1) sel, " +
            "substr(v.audit$, 21, 1) || '/' || substr(v.audit$, 22, 1) upd, " +
            "'-/-' ref,                                            /* dummy REF column */ " +
            "substr(v.audit$, 25, 1) || '/' || substr(v.audit$, 26, 1) exe, " +
            "substr(v.audit$, 27, 1) || '/' || substr(v.audit$, 28, 1) cre, " +
            "substr(v.audit$, 29, 1) || '/' || substr(v.audit$, 30, 1) rea, " +
            "substr(v.audit$, 31, 1) || '/' || substr(v.audit$, 32, 1) wri " +
            "from sys.obj$ o, sys.user$ u, sys.view$ v " +
            "where o.type# = 4 and " +
            "o.owner# = u.user# and " +
            "(instrb(v.audit$,'S') != 0  or " +
            "instrb(v.audit$,'A') != 0) " +
            "and o.obj# = v.obj# " +
            "union all " +
            "select u.name owner, o.name object_name, " +
            "'SEQUENCE' object_type, " +
            "substr(s.audit$, 1, 1) || '/' || substr(s.audit$, 2, 1) alt, " +
            "substr(s.audit$, 3, 1) || '/' || substr(s.audit$, 4, 1) aud, " +
            "substr(s.audit$, 5, 1) || '/' || substr(s.audit$, 6, 1) com, " +
            "substr(s.audit$, 7, 1) || '/' || substr(s.audit$, 8, 1) del, " +
            "substr(s.audit$, 9, 1) || '/' || substr(s.audit$, 10, 1) gra, " +
            "substr(s.audit$, 11, 1) || '/' || substr(s.audit$, 12, 1) ind, " +
            "substr(s.audit$, 13, 1) || '/' || substr(s.audit$, 14, 1) ins, " +
            "substr(s.audit$, 15, 1) || '/' || substr(s.audit$, 16, 1) loc, " +
            "substr(s.audit$, 17, 1) || '/' || substr(s.audit$, 18, 1) ren, " +
            "substr(s.audit$, 19, 1) || '/' || substr(s.audit$, 20, 1) sel, " +
            "substr(s.audit$, 21, 1) || '/' || substr(s.audit$, 22, 1) upd, " +
            "'-/-' ref,                                            /* dummy REF column */ " +
            "substr(s.audit$, 25, 1) || '/' || substr(s.audit$, 26, 1) exe, " +
            "substr(s.audit$, 27, 1) || '/' || substr(s.audit$, 28, 1) cre, " +
            "substr(s.audit$, 29, 1) || '/' || substr(s.audit$, 30, 1) rea, " +
            "substr(s.audit$, 31, 1) || '/' || substr(s.audit$, 32, 1) wri " +
            "from sys.obj$ o, sys.user$ u, sys.seq$ s " +
            "where o.type# = 6 and " +
            "o.owner# = u.user# and " +
            "(instrb(s.audit$,'S') != 0  or " +
            "instrb(s.audit$,'A') != 0) " +
            "and o.obj# = s.obj# " +
            "union all " +
            "select u.name owner, o.name object_name, " +
            "'PROCEDURE' object_type, " +
            "substr(p.audit$, 1, 1) || '/' || substr(p.audit$, 2, 1) alt, " +
            "substr(p.audit$, 3, 1) || '/' || substr(p.audit$, 4, 1) aud, " +
            "substr(p.audit$, 5, 1) || '/' || substr(p.audit$, 6, 1) com, " +
            "substr(p.audit$, 7, 1) || '/' || substr(p.audit$, 8, 1) del, " +
            "substr(p.audit$, 9, 1) || '/' || substr(p.audit$, 10, 1) gra, " +
            "substr(p.audit$, 11, 1) || '/' || substr(p.audit$, 12, 1) ind, " +
            "substr(p.audit$, 13, 1) || '/' || substr(p.audit$, 14, 1) ins, " +
            "substr(p.audit$, 15, 1) || '/' || substr(p.audit$, 16, 1) loc, " +
            "substr(p.audit$, 17, 1) || '/' || substr(p.audit$, 18, 1) ren, " +
            "substr(p.audit$, 19, 1) || '/' || substr(p.audit$, 20, 1) sel, " +
            "substr(p.audit$, 21, 1) || '/' || substr(p.audit$, 22, 1) upd, " +
            "'-/-' ref,                                            /* dummy REF column */ " +
            "substr(p.audit$, 25, 1) || '/' || substr(p.audit$, 26, 1) exe, " +
            "substr(p.audit$, 27, 1) || '/' || substr(p.audit$, 28, 1) cre, " +
            "substr(p.audit$, 29, 1) || '/' || substr(p.audit$, 30, 1) rea, " +
            "substr(p.audit$, 31, 1) || '/' || substr(p.audit$, 32, 1) wri " +
            "from sys.obj$ o, sys.user$ u, sys.library$ p " +
            "where o.type# = 22 and " +
            "o.owner# = u.user# and " +
            "(instrb(p.audit$,'S') != 0  or " +
            "instrb(p.audit$,'A') != 0) " +
            "and o.obj# = p.obj# " +
            "union all " +
            "select u.name owner, o.name object_name, " +
            "'PROCEDURE' object_type, " +
            " substr(p.audit$, 1, 1) || '/' || substr(p.audit$, 2, 1) alt, " +
            "substr(p.audit$, 3, 1) || '/' || substr(p.audit$, 4, 1) aud, " +
            "substr(p.audit$, 5, 1) || '/' || substr(p.audit$, 6, 1) com, " +
            "substr(p.audit$, 7, 1) || '/' || substr(p.audit$, 8, 1) del, " +
            "substr(p.audit$, 9, 1) || '/' || substr(p.audit$, 10, 1) gra, " +
            "substr(p.audit$, 11, 1) || '/' || substr(p.audit$, 12, 1) ind, " +
            "substr(p.audit$, 13, 1) || '/' || substr(p.audit$, 14, 1) ins, " +
            "substr(p.audit$, 15, 1) || '/' || substr(p.audit$, 16, 1) loc, " +
            "substr(p.audit$, 17, 1) || '/' || substr(p.audit$, 18, 1) ren, " +
            "substr(p.audit$, 19, 1) || '/' || substr(p.audit$, 20, 1) sel, " +
            "substr(p.audit$, 21, 1) || '/' || substr(p.audit$, 22, 1) upd, " +
            "'-/-' ref,                                            /* dummy REF column */ " +
            "substr(p.audit$, 25, 1) || '/' || substr(p.audit$, 26, 1) exe, " +
            "substr(p.audit$, 27, 1) || '/' || substr(p.audit$, 28, 1) cre, " +
            "substr(p.audit$, 29, 1) || '/' || substr(p.audit$, 30, 1) rea, " +
            "substr(p.audit$, 31, 1) || '/' || substr(p.audit$, 32, 1) wri " +
            "from sys.obj$ o, sys.user$ u, sys.procedure$ p " +
            "where o.type# >= 7 and o.type# <= 9 and " +
            "o.owner# = u.user# and " +
            "(instrb(p.audit$,'S') != 0  or " +
            "instrb(p.audit$,'A') != 0) " +
            "and o.obj# = p.obj# " +
            "union all " +
            "select u.name owner, o.name object_name, " +
            "'TYPE' object_type, " +
            "substr(t.audit$, 1, 1) || '/' || substr(t.audit$, 2, 1) alt, " +
            "substr(t.audit$, 3, 1) || '/' || substr(t.audit$, 4, 1) aud, " +
            "substr(t.audit$, 5, 1) || '/' || substr(t.audit$, 6, 1) com, " +
            "substr(t.audit$, 7, 1) || '/' || substr(t.audit$, 8, 1) del, " +
            "substr(t.audit$, 9, 1) || '/' || substr(t.audit$, 10, 1) gra, " +
            "substr(t.audit$, 11, 1) || '/' || substr(t.audit$, 12, 1) ind, " +
            "substr(t.audit$, 13, 1) || '/' || substr(t.audit$, 14, 1) ins, " +
            "substr(t.audit$, 15, 1) || '/' || substr(t.audit$, 16, 1) loc, " +
            "substr(t.audit$, 17, 1) || '/' || substr(t.audit$, 18, 1) ren, " +
            "substr(t.audit$, 19, 1) || '/' || substr(t.audit$, 20, 1) sel, " +
            "substr(t.audit$, 21, 1) || '/' || substr(t.audit$, 22, 1) upd, " +
            "'-/-' ref,                                            /* dummy REF column */ " +
            "substr(t.audit$, 25, 1) || '/' || substr(t.audit$, 26, 1) exe, " +
            "substr(t.audit$, 27, 1) || '/' || substr(t.audit$, 28, 1) cre, " +
            "substr(t.audit$, 29, 1) || '/' || substr(t.audit$, 30, 1) rea, " +
            "substr(t.audit$, 31, 1) || '/' || substr(t.audit$, 32, 1) wri " +
            "from sys.obj$ o, sys.user$ u, sys.type_misc$ t " +
            "where o.type# = 13 and " +
            "o.owner# = u.user# and " +
            "(instrb(t.audit$,'S') != 0  or " +
            "instrb(t.audit$,'A') != 0) " +
            "and o.obj# = t.obj# " +
            "union all " +
            "select u.name owner, o.name object_name, " +
            "'DIRECTORY' object_type, " +
            "substr(t.audit$, 1, 1) || '/' || substr(t.audit$, 2, 1) alt, " +
            "substr(t.audit$, 3, 1) || '/' || substr(t.audit$, 4, 1) aud, " +
            "substr(t.audit$, 5, 1) || '/' || substr(t.audit$, 6, 1) com, " +
            "substr(t.audit$, 7, 1) || '/' || substr(t.audit$, 8, 1) del, " +
            "substr(t.audit$, 9, 1) || '/' || substr(t.audit$, 10, 1) gra, " +
            "substr(t.audit$, 11, 1) || '/' || substr(t.audit$, 12, 1) ind, " +
            "substr(t.audit$, 13, 1) || '/' || substr(t.audit$, 14, 1) ins, " +
            "substr(t.audit$, 15, 1) || '/' || substr(t.audit$, 16, 1) loc, " +
            "substr(t.audit$, 17, 1) || '/' || substr(t.audit$, 18, 1) ren, " +
            "substr(t.audit$, 19, 1) || '/' || substr(t.audit$, 20, 1) sel, " +
            "substr(t.audit$, 21, 1) || '/' || substr(t.audit$, 22, 1) upd, " +
            "'-/-' ref,                                            /* dummy REF column */ " +
            "substr(t.audit$, 25, 1) || '/' || substr(t.audit$, 26, 1) exe, " +
            "substr(t.audit$, 27, 1) || '/' || substr(t.audit$, 28, 1) cre, " +
            "substr(t.audit$, 29, 1) || '/' || substr(t.audit$, 30, 1) rea, " +
            "substr(t.audit$, 31, 1) || '/' || substr(t.audit$, 32, 1) wri " +
            "from sys.obj$ o, sys.user$ u, sys.dir$ t " +
            "where o.type# = 23 and " +
            "o.owner# = u.user# and " +
            "(instrb(t.audit$,'S') != 0  or " +
            "instrb(t.audit$,'A') != 0) " +
            "and o.obj# = t.obj#) " +
            "where nvl(owner,'%') like ? and nvl(object_name,'%') like ?" +
            "and nvl(object_type, '%') like ? " +
            "order by owner, object_name";
        // This replaces the query chosen above, so is10g keeps its value. The replacement has no
        // FLASHBACK triple and joins owners through sys."_BASE_USER" instead of sys.user$. Its
        // column count is 51, which is why the FLASHBACK read below is gated on the same version
        // test.
        if (conn.isVersionEqualOrHigher ("12.1")) {
          // 12.1 and later: no FLASHBACK column, users read from _BASE_USER
          sql = "select owner, object_name, object_type, " +
            "decode(alt, '-/-', NULL, '/', NULL, 'ALTER'), " +
            "decode(substr(ALT, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(ALT, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(AUD, '-/-', NULL, '/', NULL, 'AUDIT'), " +
            "decode(substr(AUD, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(AUD, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(com, '-/-', NULL, '/', NULL, 'COMMENT'), " +
            "decode(substr(COM, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(COM, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(del, '-/-', NULL, '/', NULL, 'DELETE'), " +
            "decode(substr(DEL, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(DEL, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(gra, '-/-', NULL, '/', NULL, 'GRANT'), " +
            "decode(substr(GRA, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(GRA, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(ind, '-/-', NULL, '/', NULL, 'INDEX'), " +
            "decode(substr(IND, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(IND, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(ins, '-/-', NULL, '/', NULL, 'INSERT'), " +
            "decode(substr(INS, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(INS, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(loc, '-/-', NULL, '/', NULL, 'LOCK'), " +
            "decode(substr(LOC, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(LOC, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(ren, '-/-', NULL, '/', NULL, 'RENAME') , " +
            "decode(substr(REN, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(REN, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(sel, '-/-', NULL, '/', NULL, 'SELECT'), " +
            "decode(substr(SEL, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(SEL, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(upd, '-/-', NULL, '/', NULL, 'UPDATE'), " +
            "decode(substr(UPD, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(UPD, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(ref, '-/-', NULL, '/', NULL, 'REFRERENCE') , " +
            "decode(substr(REF, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(REF, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(exe, '-/-', NULL, '/', NULL, 'EXECUTE'), " +
            "decode(substr(EXE, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(EXE, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(cre, '-/-', NULL, '/', NULL, 'CREATE'), " +
            "decode(substr(CRE, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(CRE, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(rea, '-/-', NULL, '/', NULL, 'READ'), " +
            "decode(substr(REA, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(REA, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(wri, '-/-', NULL, '/', NULL, 'WRITE'), " +
            "decode(substr(WRI, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')," +
            "decode(substr(WRI, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')" +
            " FROM ( " +
            "select u.name owner, o.name object_name, " +
            "'TABLE' object_type, " +
            "substr(t.audit$, 1, 1) || '/' || substr(t.audit$, 2, 1) alt, " +
            "substr(t.audit$, 3, 1) || '/' || substr(t.audit$, 4, 1) aud, " +
            "substr(t.audit$, 5, 1) || '/' || substr(t.audit$, 6, 1) com, " +
            "substr(t.audit$, 7, 1) || '/' || substr(t.audit$, 8, 1) del, " +
            "substr(t.audit$, 9, 1) || '/' || substr(t.audit$, 10, 1) gra, " +
            "substr(t.audit$, 11, 1) || '/' || substr(t.audit$, 12, 1) ind, " +
            "substr(t.audit$, 13, 1) || '/' || substr(t.audit$, 14, 1) ins, " +
            "substr(t.audit$, 15, 1) || '/' || substr(t.audit$, 16, 1) loc, " +
            "substr(t.audit$, 17, 1) || '/' || substr(t.audit$, 18, 1) ren, " +
            "substr(t.audit$, 19, 1) || '/' || substr(t.audit$, 20, 1) sel, " +
            "substr(t.audit$, 21, 1) || '/' || substr(t.audit$, 22, 1) upd, " +
            "'-/-' ref,                                            /* dummy REF column */ " +
            "substr(t.audit$, 25, 1) || '/' || substr(t.audit$, 26, 1) exe, " +
            "substr(t.audit$, 27, 1) || '/' || substr(t.audit$, 28, 1) cre, " +
            "substr(t.audit$, 29, 1) || '/' || substr(t.audit$, 30, 1) rea, " +
            "substr(t.audit$, 31, 1) || '/' || substr(t.audit$, 32, 1) wri " +
            "from sys.obj$ o, sys.\"_BASE_USER\" u, sys.tab$ t " +
            "where o.type# = 2 and not (o.owner# = 0 and o.name = '_default_auditing_options_') " +
            "and (instrb(t.audit$,'S') != 0  or " +
            "instrb(t.audit$,'A') != 0) " +
            "and o.owner# = u.user# and o.obj# = t.obj# " +
            "union all " +
            " select u.name owner, o.name object_name, " +
            "'VIEW' object_type, " +
            "substr(v.audit$, 1, 1) || '/' || substr(v.audit$, 2, 1) alt, " +
            "substr(v.audit$, 3, 1) || '/' || substr(v.audit$, 4, 1) aud, " +
            "substr(v.audit$, 5, 1) || '/' || substr(v.audit$, 6, 1) com, " +
            "substr(v.audit$, 7, 1) || '/' || substr(v.audit$, 8, 1) del, " +
            "substr(v.audit$, 9, 1) || '/' || substr(v.audit$, 10, 1) gra, " +
            "substr(v.audit$, 11, 1) || '/' || substr(v.audit$, 12, 1) ind, " +
            "substr(v.audit$, 13, 1) || '/' || substr(v.audit$, 14, 1) ins, " +
            "substr(v.audit$, 15, 1) || '/' || substr(v.audit$, 16, 1) loc, " +
            "substr(v.audit$, 17, 1) || '/' || substr(v.audit$, 18, 1) ren, " +
            "substr(v.audit$, 19, 1) || '/' || substr(v.audit$, 20, 1) sel, " +
            "substr(v.audit$, 21, 1) || '/' || substr(v.audit$, 22, 1) upd, " +
            "'-/-' ref,                                            /* dummy REF column */ " +
            "substr(v.audit$, 25, 1) || '/' || substr(v.audit$, 26, 1) exe, " +
            "substr(v.audit$, 27, 1) || '/' || substr(v.audit$, 28, 1) cre, " +
            "substr(v.audit$, 29, 1) || '/' || substr(v.audit$, 30, 1) rea, " +
            "substr(v.audit$, 31, 1) || '/' || substr(v.audit$, 32, 1) wri " +
            "from sys.obj$ o, sys.\"_BASE_USER\" u, sys.view$ v " +
            "where o.type# = 4 and " +
            "o.owner# = u.user# and " +
            "(instrb(v.audit$,'S') != 0  or " +
            "instrb(v.audit$,'A') != 0) " +
            "and o.obj# = v.obj# " +
            "union all " +
            "select u.name owner, o.name object_name, " +
            "'SEQUENCE' object_type, " +
            "substr(s.audit$, 1, 1) || '/' || substr(s.audit$, 2, 1) alt, " +
            "substr(s.audit$, 3, 1) || '/' || substr(s.audit$, 4, 1) aud, " +
            "substr(s.audit$, 5, 1) || '/' || substr(s.audit$, 6, 1) com, " +
            "substr(s.audit$, 7, 1) || '/' || substr(s.audit$, 8, 1) del, " +
            "substr(s.audit$, 9, 1) || '/' || substr(s.audit$, 10, 1) gra, " +
            "substr(s.audit$, 11, 1) || '/' || substr(s.audit$, 12, 1) ind, " +
            "substr(s.audit$, 13, 1) || '/' || substr(s.audit$, 14, 1) ins, " +
            "substr(s.audit$, 15, 1) || '/' || substr(s.audit$, 16, 1) loc, " +
            "substr(s.audit$, 17, 1) || '/' || substr(s.audit$, 18, 1) ren, " +
            "substr(s.audit$, 19, 1) || '/' || substr(s.audit$, 20, 1) sel, " +
            "substr(s.audit$, 21, 1) || '/' || substr(s.audit$, 22, 1) upd, " +
            "'-/-' ref,                                            /* dummy REF column */ " +
            "substr(s.audit$, 25, 1) || '/' || substr(s.audit$, 26, 1) exe, " +
            "substr(s.audit$, 27, 1) || '/' || substr(s.audit$, 28, 1) cre, " +
            "substr(s.audit$, 29, 1) || '/' || substr(s.audit$, 30, 1) rea, " +
            "substr(s.audit$, 31, 1) || '/' || substr(s.audit$, 32, 1) wri " +
            "from sys.obj$ o, sys.\"_BASE_USER\" u, sys.seq$ s " +
            "where o.type# = 6 and " +
            "o.owner# = u.user# and " +
            "(instrb(s.audit$,'S') != 0  or " +
            "instrb(s.audit$,'A') != 0) " +
            "and o.obj# = s.obj# " +
            "union all " +
            "select u.name owner, o.name object_name, " +
            "'PROCEDURE' object_type, " +
            "substr(p.audit$, 1, 1) || '/' || substr(p.audit$, 2, 1) alt, " +
            "substr(p.audit$, 3, 1) || '/' || substr(p.audit$, 4, 1) aud, " +
            "substr(p.audit$, 5, 1) || '/' || substr(p.audit$, 6, 1) com, " +
            "substr(p.audit$, 7, 1) || '/' || substr(p.audit$, 8, 1) del, " +
            "substr(p.audit$, 9, 1) || '/' || substr(p.audit$, 10, 1) gra, " +
            "substr(p.audit$, 11, 1) || '/' || substr(p.audit$, 12, 1) ind, " +
            "substr(p.audit$, 13, 1) || '/' || substr(p.audit$, 14, 1) ins, " +
            "substr(p.audit$, 15, 1) || '/' || substr(p.audit$, 16, 1) loc, " +
            "substr(p.audit$, 17, 1) || '/' || substr(p.audit$, 18, 1) ren, " +
            "substr(p.audit$, 19, 1) || '/' || substr(p.audit$, 20, 1) sel, " +
            "substr(p.audit$, 21, 1) || '/' || substr(p.audit$, 22, 1) upd, " +
            "'-/-' ref,                                            /* dummy REF column */ " +
            "substr(p.audit$, 25, 1) || '/' || substr(p.audit$, 26, 1) exe, " +
            "substr(p.audit$, 27, 1) || '/' || substr(p.audit$, 28, 1) cre, " +
            "substr(p.audit$, 29, 1) || '/' || substr(p.audit$, 30, 1) rea, " +
            "substr(p.audit$, 31, 1) || '/' || substr(p.audit$, 32, 1) wri " +
            "from sys.obj$ o, sys.\"_BASE_USER\" u, sys.library$ p " +
            "where o.type# = 22 and " +
            "o.owner# = u.user# and " +
            "(instrb(p.audit$,'S') != 0  or " +
            "instrb(p.audit$,'A') != 0) " +
            "and o.obj# = p.obj# " +
            "union all " +
            "select u.name owner, o.name object_name, " +
            "'PROCEDURE' object_type, " +
            " substr(p.audit$, 1, 1) || '/' || substr(p.audit$, 2, 1) alt, " +
            "substr(p.audit$, 3, 1) || '/' || substr(p.audit$, 4, 1) aud, " +
            "substr(p.audit$, 5, 1) || '/' || substr(p.audit$, 6, 1) com, " +
            "substr(p.audit$, 7, 1) || '/' || substr(p.audit$, 8, 1) del, " +
            "substr(p.audit$, 9, 1) || '/' || substr(p.audit$, 10, 1) gra, " +
            "substr(p.audit$, 11, 1) || '/' || substr(p.audit$, 12, 1) ind, " +
            "substr(p.audit$, 13, 1) || '/' || substr(p.audit$, 14, 1) ins, " +
            "substr(p.audit$, 15, 1) || '/' || substr(p.audit$, 16, 1) loc, " +
            "substr(p.audit$, 17, 1) || '/' || substr(p.audit$, 18, 1) ren, " +
            "substr(p.audit$, 19, 1) || '/' || substr(p.audit$, 20, 1) sel, " +
            "substr(p.audit$, 21, 1) || '/' || substr(p.audit$, 22, 1) upd, " +
            "'-/-' ref,                                            /* dummy REF column */ " +
            "substr(p.audit$, 25, 1) || '/' || substr(p.audit$, 26, 1) exe, " +
            "substr(p.audit$, 27, 1) || '/' || substr(p.audit$, 28, 1) cre, " +
            "substr(p.audit$, 29, 1) || '/' || substr(p.audit$, 30, 1) rea, " +
            "substr(p.audit$, 31, 1) || '/' || substr(p.audit$, 32, 1) wri " +
            "from sys.obj$ o, sys.\"_BASE_USER\" u, sys.procedure$ p " +
            "where o.type# >= 7 and o.type# <= 9 and " +
            "o.owner# = u.user# and " +
            "(instrb(p.audit$,'S') != 0  or " +
            "instrb(p.audit$,'A') != 0) " +
            "and o.obj# = p.obj# " +
            "union all " +
            "select u.name owner, o.name object_name, " +
            "'TYPE' object_type, " +
            "substr(t.audit$, 1, 1) || '/' || substr(t.audit$, 2, 1) alt, " +
            "substr(t.audit$, 3, 1) || '/' || substr(t.audit$, 4, 1) aud, " +
            "substr(t.audit$, 5, 1) || '/' || substr(t.audit$, 6, 1) com, " +
            "substr(t.audit$, 7, 1) || '/' || substr(t.audit$, 8, 1) del, " +
            "substr(t.audit$, 9, 1) || '/' || substr(t.audit$, 10, 1) gra, " +
            "substr(t.audit$, 11, 1) || '/' || substr(t.audit$, 12, 1) ind, " +
            "substr(t.audit$, 13, 1) || '/' || substr(t.audit$, 14, 1) ins, " +
            "substr(t.audit$, 15, 1) || '/' || substr(t.audit$, 16, 1) loc, " +
            "substr(t.audit$, 17, 1) || '/' || substr(t.audit$, 18, 1) ren, " +
            "substr(t.audit$, 19, 1) || '/' || substr(t.audit$, 20, 1) sel, " +
            "substr(t.audit$, 21, 1) || '/' || substr(t.audit$, 22, 1) upd, " +
            "'-/-' ref,                                            /* dummy REF column */ " +
            "substr(t.audit$, 25, 1) || '/' || substr(t.audit$, 26, 1) exe, " +
            "substr(t.audit$, 27, 1) || '/' || substr(t.audit$, 28, 1) cre, " +
            "substr(t.audit$, 29, 1) || '/' || substr(t.audit$, 30, 1) rea, " +
            "substr(t.audit$, 31, 1) || '/' || substr(t.audit$, 32, 1) wri " +
            "from sys.obj$ o, sys.\"_BASE_USER\" u, sys.type_misc$ t " +
            "where o.type# = 13 and " +
            "o.owner# = u.user# and " +
            "(instrb(t.audit$,'S') != 0  or " +
            "instrb(t.audit$,'A') != 0) " +
            "and o.obj# = t.obj# " +
            "union all " +
            "select u.name owner, o.name object_name, " +
            "'DIRECTORY' object_type, " +
            "substr(t.audit$, 1, 1) || '/' || substr(t.audit$, 2, 1) alt, " +
            "substr(t.audit$, 3, 1) || '/' || substr(t.audit$, 4, 1) aud, " +
            "substr(t.audit$, 5, 1) || '/' || substr(t.audit$, 6, 1) com, " +
            "substr(t.audit$, 7, 1) || '/' || substr(t.audit$, 8, 1) del, " +
            "substr(t.audit$, 9, 1) || '/' || substr(t.audit$, 10, 1) gra, " +
            "substr(t.audit$, 11, 1) || '/' || substr(t.audit$, 12, 1) ind, " +
            "substr(t.audit$, 13, 1) || '/' || substr(t.audit$, 14, 1) ins, " +
            "substr(t.audit$, 15, 1) || '/' || substr(t.audit$, 16, 1) loc, " +
            "substr(t.audit$, 17, 1) || '/' || substr(t.audit$, 18, 1) ren, " +
            "substr(t.audit$, 19, 1) || '/' || substr(t.audit$, 20, 1) sel, " +
            "substr(t.audit$, 21, 1) || '/' || substr(t.audit$, 22, 1) upd, " +
            "'-/-' ref,                                            /* dummy REF column */ " +
            "substr(t.audit$, 25, 1) || '/' || substr(t.audit$, 26, 1) exe, " +
            "substr(t.audit$, 27, 1) || '/' || substr(t.audit$, 28, 1) cre, " +
            "substr(t.audit$, 29, 1) || '/' || substr(t.audit$, 30, 1) rea, " +
            "substr(t.audit$, 31, 1) || '/' || substr(t.audit$, 32, 1) wri " +
            "from sys.obj$ o, sys.\"_BASE_USER\" u, sys.dir$ t " +
            "where o.type# = 23 and " +
            "o.owner# = u.user# and " +
            "(instrb(t.audit$,'S') != 0  or " +
            "instrb(t.audit$,'A') != 0) " +
            "and o.obj# = t.obj#) " +
            "where nvl(owner,'%') like ? and nvl(object_name,'%') like ?" +
            "and nvl(object_type, '%') like ? " +
            "order by owner, object_name";
        }
      } // else...
      // The three binds must stay in the order of the three LIKE placeholders, which is the same
      // in every query branch.
      stmt = conn.prepareStatement (sql);
      // The raw owner field is converted here, not the prepForSQL form that getObjectOwner
      // returns, so the bound pattern and the "objectOwner" binding can differ for the same stored
      // value.
      stmt.setString(1, SearchKeyUtils.convertSearchKey(m_searchObjectOwner));
      // The object name pattern fills the second placeholder, which each query compares against
      // object_name after nvl turns a NULL name into '%'.
      stmt.setString(2, SearchKeyUtils.convertSearchKey(m_searchObjectName));
      // The type pattern fills the third placeholder. In the base-table queries it is compared
      // with the literal type text each union branch produces, such as TABLE, VIEW or DIRECTORY.
      stmt.setString(3, SearchKeyUtils.convertSearchKey(m_searchObjectType));

      // With order by owner, object_name, the table rows come out grouped per object, and each
      // object's options follow slot order.
      rset = stmt.executeQuery();
      // Each result row describes one audited object. The loop body adds as many table rows as
      // that row has non-null option names, so a row whose seventeen name columns are all NULL
      // adds no table row at all.
      while (rset.next())
      {
        // Option names sit at 4 + 3k. A non-null name means the raw value was neither '-/-' nor
        // '/', so the option is set in some mode.
        boolean bAlt = rset.getString(4) != null;
        // ALTER occupies result columns 4 to 6 and is slot 0. Each following option sits three
        // columns further on, in the same order as the slot table.
        boolean bAud = rset.getString(7) != null;
        // AUDIT is slot 1, with its name at 7 and its modes at 8 and 9.
        boolean bCom = rset.getString(10) != null;
        boolean bDel = rset.getString(13) != null;
        // GRANT is slot 4; its name is at 4 + 3 × 4 = 16, matching the index read here.
        boolean bGra = rset.getString(16) != null;
        boolean bInd = rset.getString(19) != null;
        boolean bIns = rset.getString(22) != null;
        boolean bLoc = rset.getString(25) != null;
        boolean bRen = rset.getString(28) != null;
        // SELECT is slot 9; its name is at 4 + 3 × 9 = 31.
        boolean bSel = rset.getString(31) != null;
        boolean bUpd = rset.getString(34) != null;
        // REF is the constant '-/-' in the inner select of every query branch, so its decoded name
        // is NULL and bRef is false for every row.
        boolean bRef = rset.getString(37) != null;
        // In the base-table queries EXE comes from audit$ positions 25 and 26, because positions
        // 23 and 24 feed FBK or are left unread.
        boolean bExe = rset.getString(40) != null;
        // CREATE is slot 13, so its name is at 4 + 3 × 13 = 43.
        boolean bCre = rset.getString(43) != null;
        boolean bRea = rset.getString(46) != null;
        // WRITE is the last triple of the 51-column queries, at columns 49 to 51. Column 51 is the
        // final column of the isAutonomous, "12.1" and plain base-table queries.
        boolean bWri = rset.getString(49) != null;
        // Column 52 exists only in the pre-12.1 base-table query. In every other branch FLASHBACK
        // is reported as not set.
        boolean bFbk = false;
        // Worked cases: an isAutonomous connection leaves is10g false and skips this block. A
        // connection passing "10.0" but not "12.1" reads column 52. One passing both tests ran the
        // 51-column query and keeps bFbk false.
        if (is10g) {
          // This repeats the "12.1" test once per result row. It must agree with the test that
          // chose the query, or getString would ask for column 52 of a 51-column result.
          if (!conn.isVersionEqualOrHigher("12.1")) {
            // FLASHBACK is slot 16, so its name is at 4 + 3 × 16 = 52, with its modes at 53 and
            // 54.
            bFbk = rset.getString(52) != null;
          }
        }
        ((AuditOptionInfo) m_uiAuditOptionsInfo.get(0)).m_bHasOption = bAlt;
        ((AuditOptionInfo) m_uiAuditOptionsInfo.get(1)).m_bHasOption = bAud;
        ((AuditOptionInfo) m_uiAuditOptionsInfo.get(2)).m_bHasOption = bCom;
        ((AuditOptionInfo) m_uiAuditOptionsInfo.get(3)).m_bHasOption = bDel;
        ((AuditOptionInfo) m_uiAuditOptionsInfo.get(4)).m_bHasOption = bGra;
        ((AuditOptionInfo) m_uiAuditOptionsInfo.get(5)).m_bHasOption = bInd;
        ((AuditOptionInfo) m_uiAuditOptionsInfo.get(6)).m_bHasOption = bIns;
        ((AuditOptionInfo) m_uiAuditOptionsInfo.get(7)).m_bHasOption = bLoc;
        ((AuditOptionInfo) m_uiAuditOptionsInfo.get(8)).m_bHasOption = bRen;
        ((AuditOptionInfo) m_uiAuditOptionsInfo.get(9)).m_bHasOption = bSel;
        ((AuditOptionInfo) m_uiAuditOptionsInfo.get(10)).m_bHasOption = bUpd;
        ((AuditOptionInfo) m_uiAuditOptionsInfo.get(11)).m_bHasOption = bRef;
        ((AuditOptionInfo) m_uiAuditOptionsInfo.get(12)).m_bHasOption = bExe;
        ((AuditOptionInfo) m_uiAuditOptionsInfo.get(13)).m_bHasOption = bCre;
        ((AuditOptionInfo) m_uiAuditOptionsInfo.get(14)).m_bHasOption = bRea;
        ((AuditOptionInfo) m_uiAuditOptionsInfo.get(15)).m_bHasOption = bWri;
        ((AuditOptionInfo) m_uiAuditOptionsInfo.get(16)).m_bHasOption = bFbk;

        // One table row is added for each set option. An object with ALTER and SELECT set yields
        // two rows sharing schema, name and type.
        for (int i = 0; i < m_uiAuditOptionsInfo.size(); i++)
        {
          // Slots are visited in index order, so an object's table rows appear ALTER first and
          // FLASHBACK last until a column sort reorders them.
          AuditOptionInfo audInfo = (AuditOptionInfo)m_uiAuditOptionsInfo.elementAt (i);
          // A false flag skips the slot, so an unset option leaves no row and its two mode columns
          // are never read.
          if (audInfo.m_bHasOption)
          {
            // Columns 1 to 3 of every query are owner, object name and object type.
            String schema = rset.getString (1);
            // Name and type are read again for each set option. With three set options, the same
            // three object values land in three consecutive rows.
            String oname  = rset.getString (2);
            String otype  = rset.getString (3);
            // The counter and addRows(1) advance together, once per written row. For two objects
            // with two and three set options, rows 0 and 1 belong to the first object and rows 2
            // to 4 to the second.
            numRowsRetrieved++;
            // The row is added before any setDataAt call targets it, so every write below goes to
            // a row that already exists.
            addRows(1);

            // Schema, name and type are written into every option row of the object, so each row
            // still shows its object after the table is sorted by another column.
            setDataAt(numRowsRetrieved, S_SCHEMA_COL_IDX,  schema);
            setDataAt(numRowsRetrieved, S_ONAME_COL_IDX,   oname);
            // The type lands in table column 5 even though it came from result column 3; the table
            // order and the query order are independent.
            setDataAt(numRowsRetrieved, S_OTYPE_COL_IDX,   otype);
            // Option name, success and failure columns follow each other.
            int sqlIdx = audInfo.m_sqlIndex;
            // For the SELECT slot, index 9, m_sqlIndex is 31. The name then comes from 31, success
            // from 32 and failure from 33.
            setDataAt(numRowsRetrieved, S_AUD_OPT_COL_IDX, rset.getString (sqlIdx));
            sqlIdx++;
            // This column decodes character 1 of the raw pair, so a raw 'A/S' stores BY ACCESS
            // here.
            setDataAt(numRowsRetrieved, S_AUD_SUCC_COL_IDX,     rset.getString (sqlIdx));
            sqlIdx++;
            // This column decodes character 3 of the raw pair. The same 'A/S' stores BY SESSION
            // here, and any character other than S or A gives NOT SET.
            setDataAt(numRowsRetrieved, S_AUD_FAIL_COL_IDX,      rset.getString (sqlIdx));
          }
        }
      }
      
      // After the load, every column is reset to status 1 and then the schema column alone is
      // given status 2 when the query orders by owner. The autonomous query has no ordering.
      for (int i = 0; i < S_NUM_COLS; i++)
        setColumnSortingStatus(i, 1);
      if (!isAutonomous)
        setColumnSortingStatus(S_SCHEMA_COL_IDX, 2);
    }
    
    finally
    {
      // Runs on both success and failure, so the statement and result set never outlive this call.
      JDBCUtil.close(stmt, rset);
    }
    
    // Reached only after the try completes and the finally block has closed the statement. Nothing
    // in this class sets the flag back to false, so it stays true after one successful load even
    // if a later call throws.
    m_bInitialized = true;
  }

  /**
   * Reports whether any init call has finished without an exception, which tells callers that rows
   * and sorting states have been loaded.
   */
  public boolean isInitialized() { return m_bInitialized; }

  /**
   * Joins the display names of every option whose raw value is not '-/-', separated by ", ". It
   * reads one column per entry of the chosen option table, starting at startIndex. For example,
   * ALTER and AUDIT set gives "ALTER, AUDIT". When nothing is set, it returns an empty string.
   */
  private String getAuditOptions (boolean is10g,
                                  ResultSet rset,
                                  int startIndex
                                 )
     throws SQLException
  {
    // Accumulates each chosen display name followed by ", ", and the trailing separator is removed
    // at the end.
    String options = "";
    // Holds the raw pair text of the column currently being checked.
    String value   = null;
    
    // The flag picks which attribute table drives the loop. That table's length decides how many
    // consecutive result columns are read.
    if (is10g)
    {
      // Reads columns startIndex through startIndex + length − 1, so the result set must hold one
      // raw pair column per table row, in the table's order.
      for (int i = 0; i < AuditObjItemAttributes.DB_AVAIL_OBJ_AUDIT_OPTIONS_10G.length; i++)
      {
        // Column i of the attribute table maps to result column startIndex + i; with startIndex 4,
        // entry 0 reads column 4.
        value = rset.getString (i + startIndex);
        // The comparison uses the raw pair text '-/-', so the columns read must hold raw pairs
        // rather than the decoded names the outer SELECT lists produce.
        if (!value.equals ("-/-"))
        {
          // Element 1 of each attribute row supplies the text that is appended.
          options += AuditObjItemAttributes.DB_AVAIL_OBJ_AUDIT_OPTIONS_10G[i][1];
          // The separator follows every name, including the last one, which the final trim step
          // removes.
          options += ", ";
        }
      }
    }
    else
    {
      // 9i
      for (int i = 0; i < AuditObjItemAttributes.DB_AVAIL_OBJ_AUDIT_OPTIONS_9I.length; i++)
      {
        // Same column mapping as the other branch, driven by the 9I table's length instead.
        value = rset.getString (i + startIndex);
        // Same '-/-' test as in the other branch; any other pair counts as set.
        if (!value.equals ("-/-"))
        {
          // Element 1 of each 9I attribute row supplies the appended text.
          options += AuditObjItemAttributes.DB_AVAIL_OBJ_AUDIT_OPTIONS_9I[i][1];
          options += ", ";
        }
      }
    }

    // Drops the trailing ", " left by the last append. "ALTER, AUDIT, " becomes "ALTER, AUDIT".
    if (options.trim().length() > 0) return options.substring (0, options.length()-2);
    else return options;
  }
  
  /**
   * Maps binding keys from the page to values. Row-level keys read the row at m_rowIndex. An
   * unrecognised key returns null. The comparisons call equals on select, so a null key throws
   * NullPointerException.
   */
  @Override
  public Object selectValue (RenderingContext context, Object select)
  {
    // Stays null for any key not matched below, and null is what the page receives for an unknown
    // key.
    Object retVal = null;
    
    // Keys are tested from top to bottom and the first equal one decides the value. Row-level keys
    // read the row at the current m_rowIndex, while numRows, blockSize and startIndex describe the
    // whole table.
    if (select.equals ("rowData"))             retVal = getRowData();
    else if (select.equals ("select"))         retVal = getSelected (m_rowIndex);
    else if (select.equals ("numRows"))        retVal = new Integer(getLength());
    else if (select.equals ("blockSize"))      retVal = getBlockSizeInteger();
    else if (select.equals ("startIndex"))     retVal = new Integer (getStartIndex());
    else if (select.equals ("schema"))         retVal = getDataAt (m_rowIndex, S_SCHEMA_COL_IDX);
    else if (select.equals ("oname"))          retVal = getDataAt (m_rowIndex, S_ONAME_COL_IDX);
    else if (select.equals ("otype"))          retVal = getDataAt (m_rowIndex, S_OTYPE_COL_IDX);
    else if (select.equals ("auditOptions"))   retVal = getDataAt (m_rowIndex, S_AUD_OPT_COL_IDX);
    else if (select.equals ("success"))        retVal = getDataAt (m_rowIndex, S_AUD_SUCC_COL_IDX);
    else if (select.equals ("failure"))        retVal = getDataAt (m_rowIndex, S_AUD_FAIL_COL_IDX);
    else if (select.equals ("sortSchemaCol"))  retVal = getColumnSortingStatusString (S_SCHEMA_COL_IDX);
    else if (select.equals ("sortONameCol"))   retVal = getColumnSortingStatusString (S_ONAME_COL_IDX);
    else if (select.equals ("sortOTypeCol"))   retVal = getColumnSortingStatusString (S_OTYPE_COL_IDX);
    else if (select.equals ("sortStatementCol"))  retVal = getColumnSortingStatusString (S_AUD_OPT_COL_IDX);
    else if (select.equals ("sortSuccessCol"))    retVal = getColumnSortingStatusString (S_AUD_SUCC_COL_IDX);
    else if (select.equals ("sortFailureCol"))    retVal = getColumnSortingStatusString (S_AUD_FAIL_COL_IDX);
    else if (select.equals ("select"))            retVal = getSelectStatus(m_rowIndex);
    
    else if (select.equals ("pageHeader"))       retVal = m_header;
    else if (select.equals ("pageDestination"))  retVal = m_destination;
  
    else if (select.equals ("objectOwner"))       retVal = getObjectOwner();
    else if (select.equals ("objectName"))        retVal = getObjectName();
    else if (select.equals ("objectType"))        retVal = getObjectType();
    
    // Returns either the matched value or the null set at the start.
    return retVal;
  }

  /**
   * Stores the raw pattern only. It takes effect at the next init call, so the setters must run
   * before init for the query to use them.
   */
  public void setObjectOwner (String owner) 
  { 
    // The raw value is kept here; convertSearchKey and prepForSQL are applied only when the
    // pattern is read.
    m_searchObjectOwner = owner; 
  }
  
  /**
   * Returns the stored owner pattern passed through BeanUtils.prepForSQL, not the raw value given
   * to setObjectOwner.
   */
  public String getObjectOwner() 
  { 
    // prepForSQL is applied on every read, so reading never changes the stored pattern. The
    // "objectOwner" binding returns this result.
    return BeanUtils.prepForSQL(m_searchObjectOwner);
  }
   
  /**
   * Like the owner setter, it stores the raw pattern, which init converts with convertSearchKey at
   * its next run.
   */
  public void setObjectName (String name)
  {
    // A later call replaces the pattern; no earlier value is kept.
    m_searchObjectName = name;
  }

  /**
   * Read only by the "objectName" binding of selectValue.
   */
  private String getObjectName()
  {
    // Passes the stored name pattern through prepForSQL on each read, as the owner getter does.
    return BeanUtils.prepForSQL(m_searchObjectName);
  }

  /**
   * Stores the raw type pattern, which is bound to the third placeholder at the next init call.
   */
  public void setObjectType (String type)
  {
    // A later call replaces the pattern.
    m_searchObjectType = type;
  }

  /**
   * Read only by the "objectType" binding of selectValue.
   */
  private String getObjectType()
  {
    // Passes the stored type pattern through prepForSQL on each read.
    return BeanUtils.prepForSQL(m_searchObjectType);
  }

}
