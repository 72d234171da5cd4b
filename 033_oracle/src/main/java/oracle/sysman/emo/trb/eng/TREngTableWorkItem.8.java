package oracle.sysman.emo.trb.eng;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLLOBColumnAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableColumnsAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableConstraintsAccessor;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBObjectException;
import oracle.sysman.emo.trb.adap.TRDBResultSet;
import oracle.sysman.emo.trb.adap.TRDBStatement;
import oracle.sysman.emo.trb.adap.TRScript;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class TREngTableWorkItem
  extends TREngWorkItem
{
  private static final Category   s_log =
    Category.getInstance("emo.trb.eng");

  private boolean m_onlineReorgRowid     = false;
  private boolean m_hasLongCol           = false;
  private boolean m_hasReferencePartition= false;
  private boolean m_hasLOBCols           = false;
  private boolean m_hasMappingTable      = false;
  private boolean m_reorganizingOverflow = false;
  private boolean m_useUpdGlblIndexes    = false;
  private Vector  m_createSQL            = null;
  
  private boolean m_hasMaskCol = false;
  private String m_origLogging = "Y";
  private boolean m_origIsParallel = false;
  private boolean m_origIsDefaultDegree = false;
  private boolean m_origRowMovement = false;
  private boolean m_useParallel = false;
  private int m_origDegree = 1;

  private ArrayList<String[]> m_tableVCList = null;  //contains VC name, VC expression in a table 

  private void renameAndCopy(TRScript script, TREngDependRow dr, TREngStorage so, boolean leftSide)
    throws TRDBAccessException, CMUtilAssertionException, TRDBObjectException
  {
    String tbspOriginal = dr.getTablespace();
    XMLTableAccessor ta = (XMLTableAccessor)getDBObjectAccessor();
    // interim name the original table is renamed to
    String recoveryName = getInterimObjectName();
    Vector createTextVec = null;
    if (leftSide)
    {
      applyChangesToDBObject();

      renameLOBColSegments(ta);

      // The original logging, parallel, degree and row movement settings must be saved before ta
      // is changed. The right-side pass uses these saved values to restore the table after the
      // copy.
      if(m_hasMaskCol)
      {
    	m_useParallel = this.getTurboReorg().getParallelExecution(); 
    	m_origLogging = ta.getLogging();
    	m_origIsParallel = ta.getParallel();
    	m_origIsDefaultDegree = ta.getDegreeDefault();
    	m_origDegree = ta.getDegree();
    	m_origRowMovement = ta.getIsRowMovement();
        ta.setLogging(getTurboReorg().getNologging() ? "N" : "Y");
        if (!m_hasLongCol && !m_hasReferencePartition )
        {
          if(m_useParallel)
          {
        	int degree = this.getTurboReorg().getParallelDegree(); 
        	s_log.info("===> parallel-degree:" + degree);
        	ta.setParallel(true);
        	// A requested degree of 0 or -1 means the default degree. Stored as -1, it means the
        	// original degree is not put back later.
        	if(degree == 0 || degree == -1)
        	{
        	  ta.setDegreeDefault(true);
        	  ta.setDegree(-1);
        	}
        	else
        	{
        	  ta.setDegreeDefault(false);
          	  ta.setDegree(degree);
        	}
          }
          if( isPartitioned() )
            ta.setIsRowMovement(true);
          if( !isIOT() )
            ta.setDefinedUsing(true); //set createdUsing=definedUsing if need mask since ctas for heap table.
        }
      }
      
      // The columns are cached before getCreateSQL so that column-level constraints appear in the
      // generated DDL.
      getColumns(true);   // We need to cache the columns early to get any column level constraints as well...
      getCreateSQL(script, ta);

      /* Correct tablespace in failure prediction */
      if (m_doFailurePrediction)
        m_fp.fitObjectInTS(tbspOriginal, getSchema(), dr);
      
      if (ta.getPartitioned())
        this.findPartitioningColumns(ta);
    }
    else
    {
      // The right side relies on the create SQL cached by the left-side pass. Calling it first
      // fails this assertion.
      CMUtilAssertionException.assertException(m_createSQL != null,
        "Table create SQL not found in cache in renameAndCopy() right-side code");
      createTextVec = m_createSQL;

      String tbspTarget = null;

      /* Correct tablespace in failure prediction */
      if (m_doFailurePrediction)
      {
        tbspTarget = tbspOriginal;
        if (!getClustered())
        {
          if (isTablespaceReorg())
          {
            tbspTarget = tbspOriginal;
            m_fp.fitObjectInTS(tbspTarget, getSchema(), dr);
          }
          else {
            if (so != null) {
              tbspTarget = so.getTablespaceSet() ? so.getTablespace() :
                tbspOriginal;
            }
            m_fp.fitObjectInTS(tbspTarget, getSchema(), dr, so);
          }
        }
      }

      TREngTurboReorg torg = getTurboReorg();
      TRDBAccess      sess = torg.getTargetDBAccess();
      String    targetTbs = torg.getTbsName();

      torg.getObjectsToMove();

      Vector maskColList = null;

      maskColList = getMapMaskColList();

      if (maskColList != null)
      {
        genMappingTables(script, maskColList, torg.isWorkloadMasking(), false);
      }

      // With LONG columns or reference partitioning, the table keeps its name and is masked by
      // updates. Otherwise it is renamed to the interim name and copied back.
      if (!m_hasLongCol && !m_hasReferencePartition )
      {
        String forward = getRenameSQL(getName(), recoveryName);

        // Any leftover interim table is dropped in its own step before the rename, so the rename
        // cannot clash with it.
        String  dropInterim = getDropText(recoveryName, true);
          script.startStep();
            script.stepBody("SQL", dropInterim,
                            16, null);
          script.finishStep();

        script.putStep(forward);
      }

      String sql = TREngSQLList.m_checkLOBsSCRIPTGENSQL;
      boolean hasLOBs = false;
      TRDBStatement stmtScriptGen = null;
      TRDBResultSet rsScriptGen = null;
      try
      {
        stmtScriptGen = sess.createStatement(sql);
        stmtScriptGen.bindParameter(this.getName());
        stmtScriptGen.bindParameter(this.getSchema());
        rsScriptGen = sess.executeQuery(stmtScriptGen);
        // A single row with a nonzero count is enough to mark the table as having LOBs. A table
        // with LOBs is not moved to the target tablespace.
        while (rsScriptGen.next())
        {
          int numLOBs = rsScriptGen.getInt(1);
          if (numLOBs > 0)
          {
            hasLOBs = true;
          }
        }
      }
      catch (Throwable ex)
      {
        ex.printStackTrace(System.out);
        CMUtilAssertionException.assertException(true, ex.toString());
      }
      finally
      {
        if (rsScriptGen != null)
          rsScriptGen.close();
        rsScriptGen = null;
        if (stmtScriptGen != null)
          stmtScriptGen.close();
        stmtScriptGen = null;
      }

      if (!m_hasLongCol && !m_hasReferencePartition && !isIOT() &&
          ! (isPartitioned()) && !hasLOBs)
      {
        String forward = moveToTargetTS(recoveryName, targetTbs);
          script.startStep();
            script.stepBody("SQL", forward,
                            128, null);
          script.finishStep();
      }
      String createName = getName();
      String ctasSQL ="";
      String ctasSQLIOT="";
      if (m_hasMaskCol && !m_hasLongCol && !m_hasReferencePartition)
      {
        if (isIOT() && m_useParallel)
        {
        	String pdmlSQL = "ALTER SESSION ENABLE PARALLEL DML" ;
            script.putStep(pdmlSQL);        	
        }
        // For a heap table the masking query becomes the tail of the CTAS. For an IOT it runs as a
        // separate insert after the create and its follow-up statements.
        if( !isIOT() ) // move CTAS up to create/move
        {
          ctasSQL = getMaskInsertText(recoveryName, createName);
        }
        else
        {
          ctasSQLIOT = getMaskInsertText(recoveryName, createName);
        }
      }
      // Element 0 is the CREATE statement; elements from 1 up are follow-up DDL run after the data
      // is loaded.
      String createSql = (String)createTextVec.elementAt(0);
      createSql = createSql.replaceAll("COMPRESS FOR OLTP","COMPRESS FOR ALL OPERATIONS");
      // Replace create with CTAS.
       if (!isIOT() && !m_hasLongCol && !m_hasReferencePartition)
       {
         createSql = getCTAS(createSql);
       }
      if (!m_hasLongCol && !m_hasReferencePartition) {
        // The CTAS runs in a separate flagged step when the masking query contains arg_hsd, and as
        // a plain step otherwise.
        if (ctasSQL.contains("arg_hsd"))  //quick check if there is hybrid columnar compression
        {
          script.startStep();
          script.stepBody("SQL", createSql+ctasSQL,
                          64, null);
          script.finishStep();
        } else{
          script.putStep(createSql+ctasSQL);
        }
      }

      if (m_tableVCList!=null && m_tableVCList.size() > 0)
        addVirtualColumns(script);                    // if vc exists, add virtual columns

      if (!isIOT() && !m_hasLongCol && !m_hasReferencePartition)
      {
        String defaultsSQL = getColumnDefaultsSQL();
        if (defaultsSQL != null)
          script.putStep(defaultsSQL);
      }

      for (int i = 1; (!m_hasLongCol && !m_hasReferencePartition &&
                  i < createTextVec.size()); i++)
      {
        script.putStep((String)createTextVec.elementAt(i));
      }
      if (m_hasMaskCol && !m_hasLongCol && !m_hasReferencePartition && isIOT())
      {
        script.putStep(ctasSQLIOT);
      }
      if (m_hasLongCol || m_hasReferencePartition)
      {
        putLongUpdateText(script);
        this.getTurboReorg().getImpactLog().logImpact("0008", "0003",
          new CMUtilComment("WARN_MASK_USING_UPDATE1", getName()),new CMUtilComment("WARN_MASK_USING_UPDATE2"), 13, getName());
        if(this.getTurboReorg().getFlashbackOn() && !this.getTurboReorg().getNologging())
        {
          this.getTurboReorg().getImpactLog().logImpact("0008", "0003",
            new CMUtilComment("WARN_MASK_USING_UPDATE3"),new CMUtilComment("WARN_MASK_USING_UPDATE4"), 13, getName());        	
        }
        
      }
      
      // The original settings saved on the left side are restored after the load. An ALTER is
      // issued only when at least one clause was added.
      if( m_hasMaskCol)
      {
        if( isIOT() && !m_hasLongCol && !m_hasReferencePartition && m_useParallel)
        {
        	String pdmlSQL = "ALTER SESSION DISABLE PARALLEL DML" ;
            script.putStep(pdmlSQL);        	
        }
        if( !m_origRowMovement && this.isPartitioned() && !m_hasLongCol && !m_hasReferencePartition )
        	script.putStep("ALTER TABLE \"" + getSchema() + "\".\"" + createName + "\" DISABLE ROW MOVEMENT");
        boolean needStep = false;
        String sqlStep = "ALTER TABLE \"" + getSchema() + "\".\"" + createName + "\"" ;
        if(m_origLogging.equals("Y"))
        { 
          sqlStep += " LOGGING ";
          needStep = true;
        }
        
        if(m_useParallel && !m_hasLongCol && !m_hasReferencePartition)
        {
        	if(!m_origIsParallel)
        	{
        		sqlStep += " NOPARALLEL ";
        		needStep = true; 
        	}
        	else if(m_origIsParallel && !m_origIsDefaultDegree)
        	{
        		sqlStep += " PARALLEL ";
        		sqlStep += m_origDegree;
        		needStep = true;
        	}
        }
        if( needStep)
        	script.putStep(sqlStep);
      }
      // The interim copy exists, and is dropped, only on the rename-and-copy path.
      if (!m_hasLongCol && !m_hasReferencePartition)
      {
        if (m_doFailurePrediction)
          m_fp.removeObjectFromTS(tbspOriginal, getSchema(), dr);
        script.putStep(getDropText(recoveryName));
      }
      // Remove mapping tables if any

      if (!torg.getPreserveMappingTable())
      {
        dropMappingTables(script, torg, maskColList);
      }
    }
  }

  /**
   * Gives the LOB segments used by this table interim names.
   */
  private void renameLOBColSegments(XMLTableAccessor ta)
    throws TRDBObjectException
  {
    Vector lobs = null;

    try
    {
      lobs = ta.getLOBColumns();
    }
    catch (XMLAccessorException xae)
    {
      throw new TRDBObjectException(xae.getMessage());
    }

    if (lobs != null)
    {
      Enumeration e = lobs.elements();

      while (e.hasMoreElements())
      {
        // LOB columns without a segment name are left alone; the others get interim names so the
        // new segments do not clash.
        XMLLOBColumnAccessor lob = (XMLLOBColumnAccessor)e.nextElement();
        String               lobTName = lob.getLobTableName();

        if (lobTName != null)
        {
          String interimLobName = getInterimLobTableName(lobTName);

          lob.setLobTableName(interimLobName);
        }
      }
    }
  }

  /**
   * Turns a CREATE statement into the head of a CTAS: the first
   * parenthesized block is removed and " AS " is appended.
   */
  private String getCTAS(String in){
    // Precondition: the input must contain a '(' and its parentheses must balance. The first '('
    // and its matching ')' are found by depth counting, so nested parentheses such as VARCHAR2(10)
    // stay inside the removed block. For example, CREATE TABLE "S"."T" (A NUMBER, B VARCHAR2(10))
    // TABLESPACE X becomes CREATE TABLE "S"."T"  TABLESPACE X AS .
    char[] array = in.toCharArray();
    int count = 0;
    int endIndex = 0;
    int startIndex = in.indexOf("(");
    for(int i = startIndex; i < array.length; i++){
      if(array[i] == '(') count++;
      if(array[i] == ')') count--;
      // Depth reaches zero only at the ')' that closes the first '(', so endIndex points just past
      // it.
      if(count == 0) {
        endIndex = i+1;  //include delimiter
        break;
      }
    }
    StringBuffer sb = new StringBuffer();
    sb.append(in.substring(0,startIndex));
    sb.append(in.substring(endIndex,in.length()));
    sb.append(" AS ");
    return sb.toString();
  }
  
  private void removeConstraints(TRScript script, XMLTableAccessor ta)
      throws TRDBObjectException, CMUtilAssertionException, TRDBAccessException
    {
      Vector cv = getConstraints();
      String cType;

      // loop in reverse so removals do not shift the remaining indexes
      for (int i = cv.size() - 1; i >= 0; i--)
      {
        XMLTableConstraintsAccessor tca = (XMLTableConstraintsAccessor)cv.
          elementAt(i);

        cType = tca.getType();

        // Every constraint except an IOT primary key is removed.
        if (cType.equals("PRIMARY") && this.isIOT())
        {
          // IOT keeps its primary key; it gets an interim name
          // unless masking is done in place
          if(!getTurboReorg().isMaskInPlace())
            tca.setName(getInterimConstraintName(tca.getName()));

        }
        else
          ta.removeConstraint(i);
      }
    }



  protected String getTypeName() { return "TABLE"; }

  protected String getRebuildVerb() { return "MOVE"; }

  protected String getGatherStatsRoutine()
  { return ("BEGIN DBMS_STATS.GATHER_TABLE_STATS"); }

  protected boolean canAlterReorgParallel(TREngDependRow dr)
  {
    // A parallel degree of -2 turns off parallel for the reorg.
    if (getParallelDegree() == -2)
      return false;
    else
    {
      // For an IOT the parallel setting is marked for reset after the reorg.
      if (isIOT())
        setResetParallel();
      return true;
    }
  }

  protected String getOnline(TREngDependRow dr)
    throws CMUtilAssertionException
  {
    String online = "";
    // ONLINE is added for type 4 when there are no LOBs, no overflow being reorganized and no
    // parallel execution, or on 9.0 or later. It is added for type 5 only on 9.0 or later.
    if (getTurboReorg().getOnlineReorganization() &&
       (getOnlineReorgType() == 4 &&
        ((!m_hasLOBCols && !m_reorganizingOverflow && !getTurboReorg().
                           getParallelExecution()) ||
        getTurboReorg().is90orLater()) ||
        (getOnlineReorgType() == 5 &&
         getTurboReorg().is90orLater())))

      online = " ONLINE";
    return online;
  }

  protected String getMappingTable(TREngDependRow dr)
    throws CMUtilAssertionException
  {
    String mt = "";
    if (m_hasMappingTable)
      mt = " MAPPING TABLE";
    return mt;
  }

  protected String getUpdateGlobalIndexes(TREngDependRow dr)
  {
    String ugi = "";
    // UPDATE GLOBAL INDEXES is added only when the option is set and the storage type is 2 or 6.
    if (m_useUpdGlblIndexes && (dr.getStorageType() == 2 || dr.getStorageType() == 6))
      ugi = " UPDATE GLOBAL INDEXES";
    return ugi;
  }

  /**
   * Named column-level constraints get interim names so they do not clash with the constraints of
   * the table being reorganized.
   */
  private void renameColLevelConstrsOffline()
    throws TRDBObjectException, CMUtilAssertionException
  {
    // give named column level constraints new unique
    // names so they do not clash after the table is
    // reorganized
    Vector columns = getColumns(true);

    for (int j = 0; j < columns.size(); j++)
    {
      XMLTableColumnsAccessor tc = (XMLTableColumnsAccessor)columns.
        elementAt(j);
      if (tc.hasNamedColLevelConstraint())
      {
        String cName = tc.getConstraintName();
        String toName = getInterimConstraintName(cName);

        tc.setConstraintName(toName);
      }
    }
  }

  boolean canReorgOnline()
    throws TRDBAccessException, CMUtilAssertionException
  {
    TREngTurboReorg tr = getTurboReorg();
    int             onlineReorgType = getOnlineReorgType();
    boolean         onlineReorg = true;

    // The table-specific checks apply to reorg type 4, or to type 5 only for an IOT.
    if (onlineReorgType == 4 ||
        ((onlineReorgType == 5) && this.isIOT()))
    {
      // table specific check
      //
      // this is a quick check to see if we can do the table
      // online.
      if (m_reorganizingOverflow)
        m_reorganizingOverflow = !tr.is90orLater();
      // When the table has none of partitioning, LOB columns, a blocking overflow, a mapping table
      // or parallel execution, online reorg is turned off here.
      if (!isPartitioned() && !m_hasLOBCols && !m_reorganizingOverflow &&
          !m_hasMappingTable &&
          !tr.getParallelExecution() &&
          ((onlineReorgType != 5) || tr.is90orLater())
        )
        onlineReorg = false;

      // Log warning messages for online reorg check

      if (onlineReorg && !tr.is90orLater())
      {
        onlineReorg = false;

        if (isPartitioned())
          tr.getImpactLog().logImpact("0009",
                                      "0004",
                                      new CMUtilComment("2001"),
                                      new CMUtilComment("2018"),
                                      13,
                                      getUnquotedObjName());
        if (m_hasLOBCols)
          tr.getImpactLog().logImpact("0009",
                                      "0004",
                                      new CMUtilComment("2001"),
                                      new CMUtilComment("2016"),
                                      13,
                                      getUnquotedObjName());

        if (m_reorganizingOverflow)
          tr.getImpactLog().logImpact("0009",
                                      "0004",
                                      new CMUtilComment("2001"),
                                      new CMUtilComment("2019"),
                                      13,
                                      getUnquotedObjName());

        if (tr.getParallelExecution())
          tr.getImpactLog().logImpact("0009",
                                      "0004",
                                      new CMUtilComment("2001"),
                                      new CMUtilComment("2017"),
                                      13,
                                      getUnquotedObjName());
        if (onlineReorgType == 5)
          tr.getImpactLog().logImpact("0009",
                                      "0004",
                                      new CMUtilComment("2001"),
                                      new CMUtilComment("2015"),
                                      13,
                                      getUnquotedObjName());
      }
    }

    // check for MV logs
    if (tr.is92orLater() && !tr.is100orLater() && getName().startsWith("MLOG$"))
    {
      tr.getImpactLog().logImpact("0009",
                                  "0004",
                                  new CMUtilComment("2001"),
                                  new CMUtilComment("2008"),
                                  13,
                                  getUnquotedObjName());
      onlineReorg = false;
    }

    if (onlineReorg) // only try to redef if we haven't discarded it by now
    {
      int redefHow;

      redefHow = checkCanDoRedefForTable();
      switch (redefHow)
      {
        case 0:            // primary key
          // The flag is set on every successful return, so it always matches the method found by
          // the latest check.
          m_onlineReorgRowid = false;   // Reset this as we may have allowed rowid...
          return onlineReorg;
        case 1:            // rowid
          m_onlineReorgRowid = true;
          return onlineReorg;
        case 2:
          tr.getImpactLog().logImpact("0009",
                                      "0004",
                                      new CMUtilComment("3003"),
                                      new CMUtilComment("3001"),
                                      13,
                                      getUnquotedObjName());
          break;
        case 3:            // none
          break;
        default:
          throw new CMUtilAssertionException("Unrecognized ONLINE_REDEF type: " +
            redefHow);
      }
      // Results 2 and 3 fall through to here and turn online reorg off.
      onlineReorg = false;
    }
    return onlineReorg;
  }

  /**
   * Return type:
   * 0: Can do redef on primary key
   * 1: Can do redef on ROWID
   * 2: Cannot do redef -- method chosen not allowed
   * 3: Cannot do redef on this table
   */
  private int checkCanDoRedefForTable()
  {
    // Starts as 3, meaning the table cannot be redefined. Every early return and every caught
    // failure leaves this value unless a check succeeds.
    int             redefHow = 3;
    TREngTurboReorg tr       = getTurboReorg();
    TRDBAccess      sess     = tr.getTargetDBAccess();
    String          tableOwner = getSchema();
    String          tableName = getName();
    int             callerType = 13;
    String          callerName = getUnquotedObjName();

    if (!tr.is90orLater())
    {
      tr.getImpactLog().logImpact("0009",
                                  "0004",
                                  new CMUtilComment("2001"),
                                  new CMUtilComment("2014"),
                                  callerType,
                                  callerName);
      return redefHow;
    }

    if (getHasLongColumn())
    {
      tr.getImpactLog().logImpact("0009",
                                  "0004",
                                  new CMUtilComment("2001"),
                                  new CMUtilComment("2006"),
                                  callerType,
                                  callerName);
      return redefHow;
    }

    try
    {
      TRDBStatement stmt = null;

      try
      {
        // The primary key check is tried first. If it runs without error, the primary key method
        // is usable and 0 is returned at once.
        stmt = sess.createStatement(TREngSQLList.m_canRedef);
        stmt.bindParameter(quotate(tableOwner));
        stmt.bindParameter(quotate(tableName));
        sess.executeDML(stmt);
        redefHow = 0;
        return redefHow;
      }
      catch (TRDBAccessException se)	// no primary key: try the rowid method
      {

        // Only this error, on 9.2 or later, leads to the rowid check; the debug message treats it
        // as a missing primary key. Any other access error is rethrown to the outer handler, which
        // turns it into an impact log entry.
        if (se.getExceptionType() == 1 &&
            se.getOracleError() == 12089 &&
            tr.is92orLater())
        {

          if (s_log.isEnabledFor(Priority.DEBUG))
            s_log.debug("Table " + tableOwner + "." +
                        tableName + " does not have a primary key, trying " +
                        "rowid method...");

          // The statement is closed and replaced because the rowid check uses different SQL. The
          // finally block then closes whichever statement is current.
          stmt.close();
          stmt = sess.createStatement(TREngSQLList.m_canRedefRowid);

          stmt.clearParameters();
          stmt.bindParameter(quotate(tableOwner));
          stmt.bindParameter(quotate(tableName));
          sess.executeDML(stmt);

          // A successful rowid check returns 1 only when the rowid method was chosen. Otherwise it
          // returns 2, and canReorgOnline logs that the method is not allowed.
          if (getTurboReorg().getOnlineRowidMethod()) // we've selected this
            redefHow = 1;
          else // if not...
            redefHow = 2;
        }
        else
        {
          throw se;
        }
      }
      catch (Exception e)
      {
        // bad option: return "cannot redef" .
      }
      finally
      {
        if (stmt != null)
        {
          stmt.close();
          stmt = null;
        }
      }
    }
    catch (TRDBAccessException dbe)
    {
      // Type 1 errors are mapped by their Oracle error number to a specific reason. All other
      // access errors are logged with their reason text and leave redefHow at 3.
      if (dbe.getExceptionType() == 1)
      {
        switch (dbe.getOracleError())
        {
          case 12087:
            tr.getImpactLog().logImpact("0009",
                                        "0004",
                                        new CMUtilComment("2001"),
                                        new CMUtilComment("2007", tableOwner),
                                        callerType,
                                        callerName);
            break;
          case 12088:
            tr.getImpactLog().logImpact("0009",
                                        "0004",
                                        new CMUtilComment("2001"),
                                        new CMUtilComment("2006"),
                                        callerType,
                                        callerName);
            break;
          case 12089:
            tr.getImpactLog().logImpact("0009",
                                        "0004",
                                        new CMUtilComment("2001"),
                                        new CMUtilComment("2005"),
                                        callerType,
                                        callerName);
            break;
          case 12091:
            tr.getImpactLog().logImpact("0009",
                                        "0004",
                                        new CMUtilComment("2001"),
                                        new CMUtilComment("2008"),
                                        callerType,
                                        callerName);
            break;
          case 12092:
            tr.getImpactLog().logImpact("0009",
                                        "0004",
                                        new CMUtilComment("2001"),
                                        new CMUtilComment("2009"),
                                        callerType,
                                        callerName);
            break;
          default:
            tr.getImpactLog().logImpact("0008",
                                        "0002",
                                        new CMUtilComment("1006", dbe.getReason()),
                                        new CMUtilComment("1001"),
                                        callerType,
                                        callerName);
            break;
        }
      }
      else
      {
        tr.getImpactLog().logImpact("0008",
                                    "0002",
                                    new CMUtilComment("1007", dbe.getReason()),
                                    new CMUtilComment("1001"),
                                    callerType,
                                    callerName);
      }
    }
    catch (Exception e)
    {
      tr.getImpactLog().logImpact("0008",
                                  "0002",
                                  new CMUtilComment("0007", e.toString()),
                                  new CMUtilComment("1001"),
                                  callerType,
                                  callerName);
    }
    return redefHow;
  }

  private String quotate(String s)
  {
    // Wraps the identifier in double quotes before it is bound to the redefinition checks.
    StringBuffer sb = new StringBuffer("\"").append(s).append("\"");

    return sb.toString();
  }
}
