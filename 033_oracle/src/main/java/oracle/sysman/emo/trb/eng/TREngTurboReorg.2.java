package oracle.sysman.emo.trb.eng;

import java.io.IOException;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import oracle.sql.CLOB;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMConnection;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.cmu.CMFPClient;
import oracle.sysman.emo.cmu.CMFPObject;
import oracle.sysman.emo.cmu.CMImpactReporter;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilBtree;
import oracle.sysman.emo.cmu.CMUtilBtreeElement;
import oracle.sysman.emo.cmu.CMUtilBtreeEnum;
import oracle.sysman.emo.cmu.CMUtilClientInputException;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBStatement;
import oracle.sysman.emo.trb.adap.TRImpactLog;
import oracle.sysman.emo.trb.adap.TRScript;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public
abstract
class        TREngTurboReorg
implements   CMFPClient, Runnable, CMImpactReporter 
{

  private static final Category s_log = Category.getInstance("emo.trb.eng");

  private TRScript    m_script;
  private TRImpactLog m_impactLog;

  protected CMUtilBtree m_reorgTableItems;

  private TRDBAccess        m_targetDBAccess = null ;
  private CMConnection      m_targetCMConnection = null;
  private Connection        m_reposDBAccess;    // Repository database

  private TREngEnvironment  m_environment;

  private CMFPObject        m_fpObject;

  private Hashtable          m_reorgMaskColumns = null;
  private Hashtable          m_reorgMaskEdges = null;
  private Hashtable          m_colToSSCol = null;
  private boolean            m_maskInPlace = false;
  private boolean            m_hasCompoundMasking = false;
  private boolean            m_needsMaskSeed = false;
  private boolean            m_isInlineMask = false;
  private ArrayList<String>  m_inlineMaskSubsetProps = null;
  private boolean            m_preserveMapTable = false;
  private boolean            m_isFlashbackOn = false;

  protected String           m_scriptStart = null;  //captured at the script generation time

  private boolean      m_reorgInPlace = false;
  private boolean      m_is90orLater = false;
  private boolean      m_is92orLater = false;
  private boolean      m_is100orLater = false;
  private boolean      m_is102orLater = false;
  private boolean      m_is111orLater = false;
  private boolean      m_is121orLater = false;
  
  private String     m_userDlr = "sys.user$";

  private String     m_formattedImpactReport = null;

  private int        m_commitInterval = 100;

  private int        m_scriptId = 0;

  private String     m_user = null;

  private String     m_passwd = null;

  private String     m_role = "NORMAL";

  private String     m_desc = null;

  private String     m_oracleHome = "";
  
  private Hashtable  m_genNamesHash = null;

  // --------------------------------------------------------------------------
  // Public Methods

  /**
   * Generate the reorganization, validation, and undo scripts.
   */
  
  public
  void                   generateScript()
         throws CMUtilAssertionException,CMUtilClientInputException,TRDBAccessException
  {
    // ---------------------------------------------------------------------
    // Validate the CBO statistics sample size: 8011 when the default (-1)
    // is used before 9.0, 8010 when the sample size is out of range
    if ( getRegenerateCBOStats() == true) {
      int samplesize = getCBOStatsSampleSize();
      if ((samplesize == -1) || (samplesize == -2))
      {
        if ((samplesize == -1) && (is90orLater() == false))
        {
          throw new CMUtilClientInputException( getMsgs().getString("8011") ) ;
        }
        else
        {
          // -1 is default and it is valid if >= 9.0 and
          // -2 (full) is always valid
        }
      }
      else if ( (samplesize <= 0) || (samplesize >= 100 ) )
      {
        throw new CMUtilClientInputException( getMsgs().getString("8010") ) ;
      }
    }

    // Capture SYSDATE to be used to find out which objects were
    // redefined resulted from the script generation

    m_scriptStart = getSYSDATE();

    // The script settings are copied over only after the sample size has passed validation, so an
    // invalid input leaves the script settings as they were.
    m_script.setCommitInterval(  m_commitInterval );
    m_script.setScriptId( m_scriptId);
    m_script.setUser(m_user);
    m_script.setPasswd(m_passwd);
    m_script.setRole(m_role);
    m_script.setConnectionDescriptor(m_desc);
    m_script.setOracleHome(m_oracleHome);

  }

  /**
   * Used to save the turbo reorg script into a file. 
   *
   * @param scriptFilename The full path and filename of the reorg script
   * @param spoolFilename  The full path and filename of the spool file
   */

  public
  void                   saveScript(
    String scriptFilename,
    String spoolFilename) 
         throws TRDBAccessException,
                IOException,
                CMUtilAssertionException
  {
    m_script.saveScript(scriptFilename,spoolFilename);
  }

  /**
   * Used to save the turbo reorg script into a repository CLOB.
   *
   * @param spoolFilename  The full path and filename of the spool file
   * @param reposConn Database connection to repository
   * @param scopeSpecGuid  GUID of the scope spec row to update.
   */

  public
  void                   saveScript(
    String        spoolFilename,
    EMConnection  reposConn,
    String        scopeSpecGuid) 
         throws TRDBAccessException,
                IOException,
                CMUtilAssertionException
  {
    CallableStatement   stmt = null;
    CLOB                scrCLOB = null;
    Writer              writer = null;

    try
    {
      // In inline-mask mode the script is appended to script2 of the dynamic-scripts row keyed by
      // the first two subset properties, and scopeSpecGuid is ignored. Otherwise full_script of
      // the scope spec row is replaced. m_inlineMaskSubsetProps must hold at least two entries
      // when inline masking is on.
      if (m_isInlineMask) {
        stmt = reposConn.prepareCall(
            "update db_dsg_dynamic_scripts set script2 = script2 || ? " +
            "where dsm_id = ? and tgt_id = ?");
      } else {
        stmt = reposConn.prepareCall(
            "update mgmt_dm_scopespecs set full_script = ?, script_date = sysdate " +
            "where ss_guid = HEXTORAW(?)");
      }

      // The temporary CLOB is filled from the script writer before it is bound. The writer is
      // closed and set to null on success so the finally block does not close it a second time.
      scrCLOB = CLOB.createTemporary(reposConn, false, 10);
      writer = scrCLOB.setCharacterStream(0);
      m_script.saveScript(spoolFilename,writer);
      writer.flush();
      writer.close();
      writer = null;

      // bind the data values
      stmt.setClob(1, scrCLOB);

      if (m_isInlineMask) {
        stmt.setString(2, m_inlineMaskSubsetProps.get(0));
        stmt.setString(3, m_inlineMaskSubsetProps.get(1));
      } else {
        stmt.setString(2, scopeSpecGuid);
      }

      // run the update
      stmt.executeUpdate();
    }
    catch (SQLException se)
    {
      TRDBAccess.throwAccessException(se);
    }
    finally
    {
      if (writer != null)
      {
        writer.flush();
        writer.close();
        writer = null;
      }
      if (scrCLOB != null)
      {
        try
        {
           // The temporary CLOB is freed on every path so repository session storage is released
           // whether or not the update succeeded.
           CLOB.freeTemporary(scrCLOB);
           scrCLOB = null;
        }
        catch(SQLException se)
        {
          TRDBAccess.throwAccessException(se);
          scrCLOB = null;
        }
        catch (Throwable e)
        {   
	  scrCLOB = null;
	  throw e;
        }
      }
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Report the script summary information.
   */

  public
  Vector                 getScriptSummary()
         throws TRDBAccessException
  {
    return m_script.getScriptSummary(); 
  }

  /**
   * Report the RTS SpoolThread script information.
   */

  public
  TRDBStatement          getRTSScriptStatement()
         throws TRDBAccessException,
                CMUtilAssertionException
  {
    return m_script.getRTSScriptStatement(); 
  }

  /**
   * Report the impact as a String.
   */

  public
  String                 getImpactReport()
         throws TRDBAccessException
  {
    formatImpactReport();
    return m_formattedImpactReport;
  }

  // --------------------------------------------------------------------------
  // Package Getter Methods

  TREngEnvironment       getEnvironment()       { return m_environment; }

  // --------------------------------------------------------------------------
  // Accessors

  public
  TRDBAccess             getTargetDBAccess()    { return m_targetDBAccess; }

  public
  CMConnection           getTargetCMConnection() 
  { 
      // The CMConnection is created lazily and cached. If creating it fails, the error is only
      // logged and null is returned, and creation is tried again on the next call.
      if (m_targetCMConnection == null)
      {
          try {

              m_targetCMConnection = new CMConnection(m_targetDBAccess.getSession().getUnWrappedConnection());

          }
          catch (Exception e) {
              s_log.error("The exception while getting unwrapped connection is " + e);
          }
      }
      return m_targetCMConnection;   
  }


  public
  Connection         getReposDBAccess()  { return m_reposDBAccess; }

  public
  TRImpactLog            getImpactLog()  { return m_impactLog;     }
  
  // --------------------------------------------------------------------------
  // CMImpactReporter interface implementation
  
  public
    void                   logImpact(String messageTypeKey
					       , String severityKey
					       , CMUtilComment firstTextKey
					       , CMUtilComment secondTextKey
					       , int vxxObjectType
					       , String caller) {
      
      getImpactLog().logImpact(messageTypeKey, severityKey, firstTextKey
				    , secondTextKey, vxxObjectType, caller);
    }
  
  public
    void                   logImpact(String messageTypeKey
					       , String severityKey
					       , CMUtilComment firstTextKey
					       , CMUtilComment secondTextKey
					       , int vxxObjectType
					       , String parentName
					       , String objectName)
  {
    getImpactLog().logImpact(messageTypeKey, severityKey, firstTextKey
             , secondTextKey, vxxObjectType, parentName, objectName);
    }

  public
    CMUtilBtree           getImpactEntries() throws CMUtilAssertionException {                                    
      // Returns null when no impact log is set. Entries are available only when the impact log is
      // a TREngImpactReport.
      if( m_impactLog != null ) {
        TREngImpactReport ir = null ;
        try {
          ir = ( TREngImpactReport ) m_impactLog ;
          return ir.getImpactLogEntries() ;
        }
        catch( ClassCastException cce ) {
          throw new CMUtilAssertionException(
            "ERROR: getImpactEntries: ClassCastException trying to cast to TREngImpactReport: " + cce.getMessage() ) ;
        }    
      }
      return null ;
    }
    
  CMFPObject             getFPObject()   { return m_fpObject;      }
 
  abstract boolean       isTablespaceReorg();

  boolean                isReorgInPlace()           { return m_reorgInPlace; } 
  protected void               setReorgInPlace( boolean rip ) { m_reorgInPlace = rip; }

  public boolean                isMaskInPlace()                 { return m_maskInPlace; } 
  public void                   setMaskInPlace( boolean mip )   { m_maskInPlace = mip;  }

  public boolean                hasCompoundMasking()            { return m_hasCompoundMasking; } 
  public void                   setHasCompoundMasking( boolean cm )   { m_hasCompoundMasking = cm;  }

  public boolean                needsMaskSeed()                 { return m_needsMaskSeed; } 
  public void                   setNeedsMaskSeed( boolean ms )   { m_needsMaskSeed = ms;  }

  public boolean                getPreserveMappingTable()      { return m_preserveMapTable; }
  public void                   setPreserveMappingTable(boolean pmt) { m_preserveMapTable = pmt; }

  public boolean                getFlashbackOn()      { return m_isFlashbackOn; }
  public void                   setFlashbackOn(boolean t) { m_isFlashbackOn = t; }

  // --------------------------------------------------------------------------
  // Package-scope Utility Methods

  // reorg mapping tab

  void addReorgMaskColumns( String maskColumnName) {
    String idx = null;
    if( m_reorgMaskColumns == null ) {
      m_reorgMaskColumns = new Hashtable();
    }
    // Each new mask column gets its own index from the repository sequence. A second call for the
    // same column replaces its index. When the sequence query fails, getNextMapTblSequence returns
    // null and put throws NullPointerException.
    idx = getNextMapTblSequence(getReposDBAccess());
    if( s_log.isEnabledFor(Priority.DEBUG) ){
      s_log.info("map idx: " + idx);
    }
    m_reorgMaskColumns.put( maskColumnName, idx );
  }

  public Hashtable getReorgMaskColumns() { return m_reorgMaskColumns; }

  Hashtable getColToSSCol() { return m_colToSSCol; }

  /**
   * Returns the distinct mapping-table indexes in use. After setRootMapTblName has run, columns
   * that share a root or a group count only once.
   */
  HashSet getMapTblNameList() {
    s_log.info("[MapTblNameList: ");
    HashSet mapTblList = new HashSet();
    if( m_reorgMaskColumns != null ) {
      if( s_log.isEnabledFor(Priority.DEBUG) ){
        s_log.info("m_reorgMaskColumns: " + m_reorgMaskColumns);
      }
      Iterator maskCols = m_reorgMaskColumns.values().iterator();
      while (maskCols.hasNext()) {
        String col = (String) maskCols.next();
        if (!mapTblList.contains(col)) {
          mapTblList.add( col);

          if( s_log.isEnabledFor(Priority.DEBUG) ){//Should have reduced log4j msgs
            s_log.info(", " + col);
          }
        }
      }
    }
    s_log.info("]\n");

    if( s_log.isEnabledFor(Priority.DEBUG) ){//Should have reduced log4j msgs
      s_log.info("mapTblList" + mapTblList); 
    }
    return mapTblList;
  }

  String getMapTblName( String colName) {
    String idx = null;
    if( m_reorgMaskColumns != null ) {
      idx = (String) m_reorgMaskColumns.get(colName);
    }
    return idx;
  }

  void setMapTblName( String childColName, String parentColName) {
    if( m_reorgMaskEdges == null ) {
      m_reorgMaskEdges = new Hashtable();
    }
    m_reorgMaskEdges.put( childColName, parentColName );
  }

  /**
   * Follows child-to-parent edges until a column with no parent is reached, and returns that
   * column. When key has no edge, key itself is returned. There is no cycle guard here, so callers
   * must first run the cycle check in setRootMapTblName.
   */
  private String getRoot(String key) {
    String child = key;
    String parent = (String) m_reorgMaskEdges.get(key);
    if( s_log.isEnabledFor(Priority.DEBUG) ){
      s_log.info("[MapTblRoot: " + key + " -> ");
    }
    while (parent != null) {
      child = parent;
      parent = (String) m_reorgMaskEdges.get(child);
    }
    parent = child;
    if( s_log.isEnabledFor(Priority.DEBUG) ){
      s_log.info( parent + "]\n");
    }
    return parent;
  }

  /**
   * Collapses every foreign-key chain in m_reorgMaskEdges so each child column shares its root
   * column's mapping-table index, then numbers masked columns within their column groups. Returns
   * at once when no mask columns were added. Fails with CMUtilAssertionException when a chain
   * walks more steps than there are mask columns, which is taken as a cycle.
   */
  void setRootMapTblName()
	 throws CMUtilAssertionException
  {
    if( m_reorgMaskColumns == null ) return;
    long stepStart = System.currentTimeMillis();
    int numKeys = m_reorgMaskColumns.size();
    Enumeration maskEdges = null;
    if( m_reorgMaskEdges != null ) {
      maskEdges = m_reorgMaskEdges.keys();
    }
    while( maskEdges != null && maskEdges.hasMoreElements() ) {
      int count = 0;
      String key = (String) maskEdges.nextElement();
      String child = key;
      String parent = (String) m_reorgMaskEdges.get(key);
      if( s_log.isEnabledFor(Priority.DEBUG) ){
        s_log.info("[MapTblRoot: " + key + " -> ");
      }
      while (parent != null) {
        child = parent;
        parent = (String) m_reorgMaskEdges.get(child);
        // A chain without a cycle can visit at most numKeys columns, so a count above numKeys
        // means the walk is looping. For example, with edges A->B and B->A and two mask columns,
        // the walk passes A, B, A and fails once count exceeds 2.
        if( count++ > numKeys ) {
	  throw new CMUtilAssertionException("Detected Circular Foreign Key relationship: " + count + " > " + numKeys);
        }
      }
      parent = child;
      if( s_log.isEnabledFor(Priority.DEBUG) ){
        s_log.info( parent + "]\n");
      }
      // parentIdx is null when the root column was never passed to addReorgMaskColumns, and that
      // null goes straight into put. A Hashtable rejects null values, so this line would throw
      // NullPointerException.
      String parentIdx = (String) m_reorgMaskColumns.get( parent);
      m_reorgMaskColumns.put( key, parentIdx);
      if( s_log.isEnabledFor(Priority.DEBUG) ){
        s_log.info("[Mapping table: key -> " + parentIdx + "]\n");
      }
    }

    CMUtilBtreeEnum wiEnum = m_reorgTableItems.elements();
    CMUtilBtreeElement bte = null;

    Vector columnGroups = new Vector();
    Hashtable colGroupToMapTblId = null;
    if( colGroupToMapTblId == null ) {
      colGroupToMapTblId = new Hashtable();
    }
    if( m_colToSSCol == null ) {
      m_colToSSCol = new Hashtable();
    }
    // Create and save columns to ss hash
    while( ( bte = wiEnum.nextElement() ) != null ) {

      TREngTableWorkItem wi = (TREngTableWorkItem) bte.getValue();

      Hashtable maskColList = wi.getMaskColList();

      if( wi.isTopLevelObject() && maskColList != null ) {

	Iterator maskCols = maskColList.values().iterator();

        int colNum = 0;

	Hashtable colNumHash = new Hashtable();

	while (maskCols.hasNext()) {

	  TREngSSColumn sscolumn = (TREngSSColumn) maskCols.next();

          String col = wi.getSchema() + "." + wi.getName() + "." + sscolumn.getColumn();

	  m_colToSSCol.put(col, sscolumn);

          String colGroup = sscolumn.getColumnGroup();

          // If this column is not part of a group, skip it

          if (colGroup.equals("")) {
            continue;
          }

	  if( s_log.isEnabledFor(Priority.DEBUG) ){
	    s_log.info("setRootMapTbl()" + col + " grp=" + colGroup);
          }

          // If this group has been seen before, add the column to the group

          if (columnGroups.contains(colGroup)) {
            // The first column seen in a group set the group's mapping-table index. Every later
            // column in the same group reuses that index, so the whole group shares one mapping
            // table.
            m_reorgMaskColumns.put(col, (String) colGroupToMapTblId.get(colGroup));

            if( s_log.isEnabledFor(Priority.DEBUG) ){
              s_log.info("Modified colGroupToMapTblId col " + col +
                                   " parentIdx=" + (String) colGroupToMapTblId.get(colGroup));
            }
          }
          else {
	    String parentIdx = (String) m_reorgMaskColumns.get(col);
            colGroupToMapTblId.put(colGroup, parentIdx);

            if( s_log.isEnabledFor(Priority.DEBUG) ){
              s_log.info("Adding mm_reorgMaskColumns for colGroup " + colGroup + " parentIdx=" + parentIdx);
            }
            columnGroups.add(colGroup);
          }
          // ------------------------------------
          // Start of code to populate the column
          // number for use in placing the column 
          // into a "group" in the bind file.
          if (!colNumHash.containsKey(colGroup)) {
            colNum = 0;
          }
          else {
            colNum = (Integer) colNumHash.get(colGroup);
          }
          colNum++;
          sscolumn.setColNum(colNum);
          colNumHash.put(colGroup, new Integer(colNum));
          // -------------------------------------
        }
      }    
    }

    if( m_reorgMaskEdges != null ) {
      maskEdges = m_reorgMaskEdges.keys();
    }

    // This pass runs after the group numbering above, so a child column can copy the parent's
    // final column number and group. The second walk over the edges must stay after the work-item
    // loop for that reason.
    while( maskEdges != null && maskEdges.hasMoreElements() ) {
      String child = (String) maskEdges.nextElement();
      String parent = getRoot( child);
      TREngSSColumn parentSSCol = (TREngSSColumn) m_colToSSCol.get(parent);
      TREngSSColumn childSSCol = (TREngSSColumn) m_colToSSCol.get(child);
      // Both ends of every edge must be masked columns of a top-level work item. Otherwise
      // m_colToSSCol has no entry for them and this assertion fails.
      CMUtilAssertionException.assertException(
        (parentSSCol != null && childSSCol != null), 
	"ERROR: Parent or Chile TREngSSColumn was not found in m_colToSSCol "
      );
      String parentIdx = (String)  m_reorgMaskColumns.get( parent);
      // The index is written again here because a child's column group may have replaced the root
      // index given to it in the first edge pass. This keeps the root index as the final value.
      m_reorgMaskColumns.put( child, parentIdx);

      childSSCol.setChild(true);
      parentSSCol.setParent(true);
      parentSSCol.addChild(child);

      if( s_log.isEnabledFor(Priority.DEBUG) ){
        s_log.info("[Mapping table: " + child + " -> " + parentIdx + "]\n");
      }

      // Populate the column group and column number for the child SSCol 
      // based on what was already computed for the parent SSCol
      String colGroup = parentSSCol.getColumnGroup();
      if (!colGroup.equals("")) {
        int parentColNum = parentSSCol.getColNum();
        childSSCol.setColNum(parentColNum);
        childSSCol.setColumnGroup(colGroup);
        if( s_log.isEnabledFor(Priority.DEBUG) ){
          s_log.debug("Parent: " + parent + ", Group: " + parentSSCol.getColumnGroup() +
                               ", Child: " + child + ", Group: " + childSSCol.getColumnGroup());
        }
      }
    }
    long stepEnd = System.currentTimeMillis();
    showElapsedTime( stepStart, stepEnd, "  setRootMapTblName");
  }

  /**
   * Returns the next value of dm_maptbl_seq as a string, or null when the query fails or returns
   * no row. SQL errors are printed rather than thrown.
   */
  public String getNextMapTblSequence( Connection reposConn) {
      if( s_log.isEnabledFor(Priority.DEBUG) )
      {
          s_log.info("getNextMapTblSequence ()");
      }

      PreparedStatement stmt = null;
      ResultSet rset = null;
      String nextSeq = null;
      try {
	  stmt = (PreparedStatement) reposConn.prepareStatement(  "select SYSMAN.dm_maptbl_seq.nextval from dual");
	  rset = (ResultSet) stmt.executeQuery();

	  if( rset.next() ) {
	      if( s_log.isEnabledFor(Priority.DEBUG))
	      {
		  s_log.info(" seq: "+rset.getString(1));
	      }
	      nextSeq = rset.getString(1);
	  }
	  
	  // Closing here releases the cursor as soon as it is done. The finally block only closes what
	  // is still non-null, so nothing is closed twice.
	  if( rset != null ) {
	      rset.close();
	      rset = null;
	  }

	  if( stmt != null ) {
	      stmt.close();
	      stmt = null;
	  }

      } catch ( SQLException sqlEx ) {
	  sqlEx.printStackTrace();
      } finally {
	  try {
	      if( rset != null ) {
		  rset.close();
		  rset = null;
	      }

	      if( stmt != null ) {
		  stmt.close();
		  stmt = null;
	      }

	  } catch( Exception ex ) { ex.printStackTrace(); }

      }

      return nextSeq;

  }

  // -----------------------------------------------------------------------
  // END: Package-scope Utility Methods
  // -----------------------------------------------------------------------

  // -----------------------------------------------------------------------
  // BEGIN: Database Version Dependent Methods
  // -----------------------------------------------------------------------
  
  boolean                getUpdGlblIndexesOK()
  { 
    // Global indexes are updated only for reorganizations that are not tablespace reorganizations
    // and only on 9.0 or later.
    return  (m_is90orLater && !isTablespaceReorg());
  }
  boolean                getRenameConstraintsOK()     {return  m_is92orLater;    }
  
  boolean                getRegisterDepObjectsOK()    {return  m_is100orLater;    }
  boolean                getRenameTablespaceOK()      {return  m_is100orLater;    } 
  
  boolean                getSupplementalLoggingOK()   {return m_is92orLater;     }
  public
  boolean                is90orLater()              { return m_is90orLater;    }
  
  public
  boolean                is92orLater()              { return m_is92orLater;    }
  
  public
  boolean                is100orLater()             { return m_is100orLater;   }
  
  public
  boolean                is102orLater()             { return m_is102orLater;   }
  
  public
  boolean                is111orLater()             { return m_is111orLater;   }

  public
  boolean                is121orLater()             { return m_is121orLater;   }
    
  String                userDlr()                { return m_userDlr; }
  /**
   * A generated name counts as in use whatever its owner is, because the owner argument is not
   * part of the check.
   */
  boolean               genNameInUse( String genName, String owner)
  {
    boolean inUse = false;
    if( m_genNamesHash != null ) {
      String foundOwner = (String) m_genNamesHash.get( genName);
      if( foundOwner != null ) {
	inUse = true;
      }
    }
    return inUse;
  }
  void               addGenName( String genName, String owner)
  {
    if( m_genNamesHash == null ){
      m_genNamesHash = new Hashtable();
    }
    m_genNamesHash.put( genName, owner);
  }
  // -----------------------------------------------------------------------
  // END: Database Version Dependent Methods
  // -----------------------------------------------------------------------
  
}
