package oracle.sysman.emo.trb.eng;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;
import oracle.sysman.emo.cmu.CMFPClient;
import oracle.sysman.emo.cmu.CMFPObject;
import oracle.sysman.emo.cmu.CMImpactReporter;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilBtree;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBObjectException;
import oracle.sysman.emo.trb.adap.TRDBResultSet;
import oracle.sysman.emo.trb.adap.TRDBStatement;
import oracle.sysman.emo.trb.adap.TRScript;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

abstract public class TREngTurboReorg implements Runnable, CMImpactReporter, CMFPClient
{

  // static variables

  /**
   * Logging category.
   */
  private static final Category s_log = Category.getInstance ("emo.trb.eng");

  // member variables

  /**
   * The script object
   */
  private TRScript m_script;

  /*
   * BTree of TREngWorkItem objects for index reorg
   */
  protected CMUtilBtree m_reorgIndexItems;

  /*
   * BTree of TREngWorkItem objects for table reorg
   */
  protected CMUtilBtree m_reorgTableItems;

  /*
   * BTree of TREngWorkItem objects for cluster reorg
   */
  protected CMUtilBtree m_reorgClusterItems;

  /*
   * TREngWorkItem for the last cluster in the script
   */
  private TREngWorkItem m_lastClusterWI = null;

  /*
   * TREngWorkItem for the last index in the script
   */
  private TREngWorkItem m_lastIndexWI = null;

  /*
   * TREngWorkItem for the last table in the script
   */
  private TREngWorkItem m_lastTableWI = null;

  /*
   * DB access object for the target database - Needed for working objects
   */
  private TRDBAccess m_targetDBAccess = null;

 // The FP object to calculate HW
  private CMFPObject m_fpObject ;
  
  private String m_ratPkgName;
  
  public String m_tbsName = "";

  /**
   * Size estimate (average row length times number of rows) of the biggest
   * masked table above which the space needed in the temporary tablespace
   * is estimated.
   */
  private static long s_tableLimitPGA = 10000L;

  /**
   * TREngDependRow object for the biggest dependent object for the reorg.
   * Needed for Failure Prediction.
   */
  private TREngDependRow m_biggestTableMasked = null;

  /**
   * TREngStorage for the biggest possible object for the reorg.
   * Needed for Failure Prediction.
   */
  private TREngStorage m_biggestTableSO = null;

  // session parameters set at the start of the script
  private Vector m_sessParams;
  
  private TREngDependRow m_drDefaultTS;
  
  String getValuesForFixedFormats (TREngSSColumn ssCol) 
	throws CMUtilAssertionException
  {
    // The last matching FS, FN or DM entry across all rules wins, and earlier ones are
    // overwritten. The method returns null when the column has no such entry. For DM, the value is
    // a select from dual with a :1 placeholder, and the cast assumes this object is a
    // TREngMaskScriptGenerator.
    String maskValue = null;
    
    TREngColumnRule rules[] = ssCol.getRules ();
    for (int i = 0; i < rules.length; i++)
    {
      // Go through all the rules of this column
      TREngRuleEntry[] entries = rules[i].getEntries ();
      for (int j = 0; j < entries.length; j++)
      {
        // Go through all the entries of this rule

        String ruleType = entries[j].m_ruleType;

        // If rule is FS, set the value that gets used while populating
        // the mapping table
        if (ruleType.equals ("FS"))
        {
          maskValue = entries[j].m_fixedString;
        }
		else if (ruleType.equals ("FN"))
		{
		  maskValue = String.valueOf(entries[j].m_fixedNumber);
		}
		else if (ruleType.equals ("DM")) {
			maskValue = "select "+ ((TREngMaskScriptGenerator)this).getDMSQLString (":1", entries[j], true, true)+" from dual";
		}
      }
    }

    return maskValue; 
  }

 /**
  * This returns true as soon as any entry of any rule has a rule type equal to format. A column
  * with no rules gives false.
  */
 boolean hasFormat( TREngSSColumn ssCol, String format)
  {
    TREngColumnRule rules[] = ssCol.getRules ();
    for (int i = 0; i < rules.length; i++)
    {
      // Go through all the rules of this column
      TREngRuleEntry[] entries = rules[i].getEntries ();
      for (int j = 0; j < entries.length; j++)
      {
        // Go through all the entries of this rule

        String ruleType = entries[j].m_ruleType;

        // Stop at the first entry of the requested format
        if (ruleType.equals (format))
        {
          return true;
        }
      }
    }

    return false;
  }

  /*
   * Generate SQL to drop staging tables with Postlude of the Script.
   * @param script contains a reference to the Turbo Reorg script
   * @return nothing
   * @exception TRDBAccessException
   */
  void genStagingTableDropScript (TRScript script) throws TRDBAccessException
  {
    // get the mapping table columns list. Note that the staging table name and
    // map table name generated is same because they share the same naming convention
    HashSet maskColList = m_script.getMapTableColumns ();

	// if no masking is involved we do not know which staging tables should
	// be dropped so assume that none should be
	if (m_script.getTableWithMask () && maskColList!= null) {
		// Each mapping table column has one staging table, named MGMT_DM_ST_ plus the column name.
		// The name is quoted, so its case is kept as given.
		Iterator colEnum = maskColList.iterator ();
		while (colEnum.hasNext ())
		{
		  StringBuffer buffer = new StringBuffer (100);
		  String col = (String) colEnum.next ();

		  // Drop relevant staging table
		  buffer.append ("DROP TABLE \"");
		  buffer.append ("MGMT_DM_ST_" + col);
		  buffer.append ("\"");
		  if (is100orLater())
		  {
			  // The PURGE clause is added only for 10.0 and later databases, so the dropped table
			  // skips the recycle bin.
			  buffer.append (" PURGE"); // 100 and up
		  }

		  // Write out the step
		  script.startStep ();
		  script.stepBody ("SQL", buffer.toString (), 16, null);
		  script.finishStep ();
		}
	}
  }

  /*
   * Generate RAT Init related calls
   * @param script contains a reference to the Turbo Reorg script
   * @return nothing
   * @exception TRDBAccessException
   */
  void genRATInitCalls (TRScript script) throws TRDBAccessException
  {


  // Create init_rat  
  script.startStep ();
  // The steps must run in this order: init_rat first, then extraction of the captured workload,
  // then extraction of the SQL tuning set. The first argument of stepBody selects the condition
  // under which each step runs.
  script.stepBody ("RAT_OR_STS_TRUE","BEGIN \n " + m_ratPkgName + ".init_rat();\n END;\n",0,null );
  script.finishStep ();
  
  // Extract the captured workload data
  script.startStep ();
  script.stepBody ("RAT_TRUE","BEGIN \n DBMS_RAT_MASK.dbr_extract_data(mgmt$mask_util.get_dir_obj, "+getScriptId()+"); \n  END;\n",0,null );
  script.finishStep ();

  // Extract the SQL tuning set data
  script.startStep ();
  script.stepBody ("STS_TRUE","BEGIN \n DBMS_RAT_MASK.spa_extract_data("+getScriptId()+"); \n  END;\n",0,null );
  script.finishStep ();

}


  /**
   * Figures out the current users default temporary tablespace and user name.
   * 
   */

protected String[] getUsersTempTbspInfo() throws TRDBAccessException
{
TRDBResultSet rs = null;
TRDBStatement stmt = null;
    String[] userTbsInfo = new String[2];
    
    try
    {
         stmt = m_targetDBAccess.createStatement("select u.TEMPORARY_TABLESPACE , u.username from user_users u  ");
        
         rs = m_targetDBAccess.executeQuery(stmt);

        // Only the first row is read. If there is no row, both entries stay null.
        if (rs.next())
        {
            userTbsInfo[0] = rs.getString(1);
            userTbsInfo[1] = rs.getString(2);
        }
    }
    catch (TRDBAccessException se)
    {
        s_log.error((Throwable) se, se);

        // Exception type 1 also logs the reason and the failing SQL at INFO level. In every case
        // the exception is rethrown after logging.
        if (se.getExceptionType() == 1)
        {
            // log this error to the log file
            if (s_log.isEnabledFor (Priority.INFO))
            {
                s_log.info ("collectCommentInfo: " + se.getReason() + " : " + se.getSQLStatement());
            }
        }

        throw (se);
    }
   finally
  {
	if (stmt != null)
	  stmt.close ();

	if (rs != null)
	  rs.close ();
  }

  return userTbsInfo;

}

/**
 * Figures out the storage defaults of the current user's default tablespace,
 * or of m_tbsName when it is set.
 * 
 */

protected void populateDependRowInDefaultTS(String userName)
  throws TRDBAccessException
{

	TRDBStatement stmt = null;
    TRDBResultSet rs = null;
    
    try
    {
		// When m_tbsName is empty, the tablespace comes from the user's default. Otherwise the
		// named tablespace is looked up directly.
		if (! m_tbsName.equals(""))
        {
    		  stmt =
    			m_targetDBAccess
    			  .createStatement(
                      "select  ts.NAME tablespace_name , "
                      + "ts.blocksize/1024 tbsp_block_size ,"
                      + "ts.DFLMINLEN tbsp_min_ext_len,"
                      + "10 default_pctfree , "
                      + "1 default_initrans ,"
                      + "ts.DFLINIT initial_extent,"
                      + "ts.DFLINCR next_extent,"
                      + "ts.DFLEXTPCT pct_increase ,"
                      + "ts.DFLMINEXT min_extent, "
                      + "ts.DFLMAXEXT max_extent,"
                      + "2 logging "
                     + "from sys.ts$ ts "
                     + " where ts.NAME = ? ");
	    	
			stmt.bindParameter (m_tbsName);
        }
         else
         {
        stmt = m_targetDBAccess.createStatement("select  ts.NAME tablespace_name , "
           + "ts.blocksize/1024 tbsp_block_size ,"
           + "ts.DFLMINLEN tbsp_min_ext_len,"
           + "10 default_pctfree , "
           + "1 default_initrans ,"
           + "ts.DFLINIT initial_extent,"
           + "ts.DFLINCR next_extent,"
           + "ts.DFLEXTPCT pct_increase ,"
           + "ts.DFLMINEXT min_extent, "
           + "ts.DFLMAXEXT max_extent,"
           + "2 logging , "
                + "u.TEMPORARY_TABLESPACE , u.username "
           + "from sys.ts$ ts , user_users u "
           + "  where  u.default_tablespace = ts.NAME  ");
         }

         rs = m_targetDBAccess.executeQuery(stmt);    

        if (rs.next())
        {
                // Only the first row is used; when no row matches, m_drDefaultTS keeps its
                // previous value, which may be null.
                m_drDefaultTS = new TREngDependRow(13, userName, "MGMT_DM_TT_",
                  1, null, null, false, rs.getString(1),
                  rs.getInt(2), rs.getInt(3),
                  rs.getInt(4), rs.getInt(5),
                  rs.getInt(6), rs.getInt(7),
                  rs.getInt(8), rs.getInt(9),
                  rs.getInt(10), true,
                  0, 0L, 2, false);        
        }
    }
    catch (TRDBAccessException se)
    {
        s_log.error((Throwable) se, se);

        if (se.getExceptionType() == 1)
        {
            // log this error to the log file
            if (s_log.isEnabledFor (Priority.INFO))
            {
                s_log.info ("collectCommentInfo: " + se.getReason() + " : " + se.getSQLStatement());
            }
        }

        throw (se);
    }
    finally
    {
    	if (stmt != null)
    	  stmt.close ();

    	if (rs != null)
    	  rs.close ();
    }

}


  /**
   * Calls the FP module to figure out the estimated space required in the temporary tablespace with 
   * the current biggest table under reorg. This is to make sure the temp tablespace has enough space
   * for reorg operation.
   * 
   */
protected void estimateSpaceReqInTemp( String tempTS) throws TRDBAccessException {
	// The copy doubles the row count of the biggest masked table (2L * numRows), so the temporary
	// space estimate is for twice its size. Every other storage value is copied unchanged.
	TREngDependRow twiceDr = new TREngDependRow(13, m_biggestTableMasked.getDepSchema(),
				m_biggestTableMasked.getDepName(), m_biggestTableMasked.getStorageType(),
				m_biggestTableMasked.getPartitionName(), m_biggestTableMasked.getLOBColName(),
				m_biggestTableMasked.getIsUserSpecified(), m_biggestTableMasked.getTablespace(),
				m_biggestTableMasked.getTbspBlockSize(), m_biggestTableMasked.getTbspMinExtLen(),
				m_biggestTableMasked.getPctFree(), m_biggestTableMasked.getIniTrans(),
				m_biggestTableMasked.getInitialExtent(), m_biggestTableMasked.getNextExtent(),
				m_biggestTableMasked.getPctIncrease(), m_biggestTableMasked.getMinExtents(),
				m_biggestTableMasked.getMaxExtents(), m_biggestTableMasked.isAnalyzed(),
				m_biggestTableMasked.getAvgRowLen(), 2L*m_biggestTableMasked.getNumRows(),
				m_biggestTableMasked.getLogging(), m_biggestTableMasked.isIOT());
		
	s_log.info("Failure Prediction fitObjectInTS: " + m_biggestTableMasked.getDepSchema() 
				+ "." + m_biggestTableMasked.getDepName() 
		+ " numRows=" + (2L*m_biggestTableMasked.getNumRows()) + " RowLen=" + m_biggestTableMasked.getAvgRowLen() );


	// we will always get a temporary tablespace but in 100 and above database it may be a tablespace group, which
	// in that case we need to figure out which tablespace actually gets the work
	if ( is100orLater())
	  {
	
	    PreparedStatement stmt = null;
	    ResultSet rs = null;
	 
	    // This flag records whether tempTS named a tablespace group. When the query returns no
	    // rows, tempTS is treated as a plain tablespace and fitted directly.
	    boolean group = false;
    
	    try
	    {
		stmt =
		    m_targetDBAccess.getSession()
			.prepareStatement(" select tablespace_name from dba_tablespace_groups where group_name = "
			+ "? ");

		stmt.setString (1, tempTS);

		// execute the selectstmt 
		rs = stmt.executeQuery();

		// fit the object in each tablespace of the group
		while (rs.next()) {
		    group =true;
			getFPObject()
				    .fitObjectInTS(rs.getString(1),  m_biggestTableMasked.getDepSchema(), twiceDr,
					    m_biggestTableSO);
		    }
		// This fallback applies only when the group query returned no rows.
		if (!group ) {
			getFPObject()
				    .fitObjectInTS(tempTS,  m_biggestTableMasked.getDepSchema(), twiceDr,
					    m_biggestTableSO);
		}
	    } catch(SQLException se)
	    {
		TRDBAccess.throwAccessException(se);
	    } 
		finally
	    {
		// An error while closing is printed and then ignored, so it never replaces an exception
		// from the try block.
		try
		{
		    if (rs != null)
		    {
			rs.close();
		    }
		// Its important to close the statement to create the next
		// statement.
		// Otherwise we will end up with too many open cursors.
		   if (stmt != null)
		    {
			stmt.close();
		    }
		}
		catch(SQLException e)
		{
		    e.printStackTrace();
		}
	    }		
	}
	else
	{
		// Databases older than 10.0 have no tablespace groups, so tempTS is fitted as it stands.
		getFPObject().fitObjectInTS(tempTS, m_biggestTableMasked.getDepSchema(), twiceDr,
                m_biggestTableSO);
	}

	
}

  /**
   * Generate the script for this turbo reorg operation.
   * This method assumes that the work items have already been defined correctly.
   * Steps need to be allocated a unique step identifier, error policy, and precursors.
   *
   */
  protected void generateScript(String scratchTS) throws TRDBAccessException,
      oracle.sysman.emo.trb.adap.TRDBObjectException, CMUtilAssertionException
  {
    // An inline mask produces its own shorter script and skips every reorg step.
    if (isInlineMask ())
    {
        generateInlineMaskScript(scratchTS);
        return;
    }
    // start saving the statements for the script
    m_script.startSaveScript ();

    long stepStart = System.currentTimeMillis();
    
    // generate the prologue for this script.
    generateScriptPrelude ();
    // Cancellation is checked between phases. When it stops the method, finishSaveScript is never
    // called.
    if (isCancelled())
      return;
    
    long stepEnd = System.currentTimeMillis();
    showElapsedTime (stepStart, stepEnd, "  generateScriptPrelude()");

    stepStart = stepEnd;

    // generate table mapping scripts if we are masking in place
    if (isMaskInPlace ())
    {
      genDMSubstrBeginPos (m_reorgTableItems);

      if (isSPASupported())
      genSPATrialPreMask (m_script);
      
      if (isWorkloadMasking() )
      {
	  	// Create staging tables
        genStagingTablesForObjects (m_reorgTableItems);
        genRATInitCalls(m_script);
      }

      String tempTS = null;
      if(getFailurePrediction())
      {
    	  String userTbsInfo [] = null;
    	  // The temporary tablespace is element 0 and the user name is element 1. The user name
    	  // labels the default tablespace row that the failure prediction uses.
    	  userTbsInfo = getUsersTempTbspInfo();
    	  tempTS = userTbsInfo[0];
    	  populateDependRowInDefaultTS(userTbsInfo[1]);
      }	
      // Create map tables for mapping values
      genMappingTablesForParentObjects (m_reorgTableItems);

      // The estimate runs only when the size estimate (avgRowLen * numRows) exceeds
      // s_tableLimitPGA. For example, 100-byte rows times 200 rows gives 20000, which is over the
      // 10000 limit. This check must come after genMappingTablesForParentObjects, because the
      // biggest masked table is only known once that call has run.
      if(getFailurePrediction() && m_biggestTableMasked!= null 
      	  && (m_biggestTableMasked.getAvgRowLen()*m_biggestTableMasked.getNumRows()) > s_tableLimitPGA 
      	  && tempTS != null )
      	  {
      		estimateSpaceReqInTemp(tempTS);
      	  }
      stepEnd = System.currentTimeMillis();
      showElapsedTime (stepStart, stepEnd, "  genMappingTablesForObjects()");

      stepStart = stepEnd;

    }

    if (isCancelled())
      return;
    
    // generate the normal reorg steps
    genLeftScriptForStoredObjects (scratchTS);
    stepEnd = System.currentTimeMillis();
    showElapsedTime (stepStart, stepEnd, "  genLeftScriptForStoredObjects()");

    stepStart = stepEnd;

    if (isCancelled())
      return;
    
    // generate any steps which should be inserted into the script
    // after reorg steps which exchange the segments
    generateScriptInterlude (m_script);

    if (isCancelled())
      return;
    
    // generate the reorganize and compile scratch table steps
    genRightScriptForStoredObjects (scratchTS);

    stepEnd = System.currentTimeMillis();
    showElapsedTime (stepStart, stepEnd, "  genRightScriptForStoredObjects()");

    stepStart = stepEnd;

    if (isCancelled())
      return;

    // This is a second cancellation check with the same test.
    if (isCancelled())
      return;

    // generate the workload and SPA masking calls
 if (isMaskInPlace ())
  {
	if (isWorkloadMasking() ) {
   		genRATInvokeCalls(m_script);
	}
	if (isSPASupported()) {
	    genSPATrialPostMask (m_script); 
	}
  }

    if (isCancelled())
      return;
    
    // generate the postlude for this script.
    generateScriptPostlude (m_script);

    stepEnd = System.currentTimeMillis();
    showElapsedTime (stepStart, stepEnd, "  generateScriptPostlude()");

    stepStart = stepEnd;
    
    if (isCancelled())
      return;
    
    // write FP objects summary to the script
    m_fpObject.logFailurePredictionSummary (isMaskInPlace ());

    stepEnd = System.currentTimeMillis();
    showElapsedTime (stepStart, stepEnd, "  m_fpObject.logFailurePredictionSummary()");

    stepStart = stepEnd;

    if (isCancelled())
      return;

    // check config for external procedures on the entire source list
    if (!isMaskInPlace ())
    {
      checkExtProcConfig ();

      stepEnd = System.currentTimeMillis();
      showElapsedTime (stepStart, stepEnd, "  checkExtProcConfig()");

      stepStart = stepEnd;
    }

    // generate the header for this script.
    generateScriptHeader ();

    stepEnd = System.currentTimeMillis();
    showElapsedTime (stepStart, stepEnd, "  generateScriptHeader()");

    stepStart = stepEnd;

    if (isCancelled())
      return;
    
    // save the script text
   m_script.finishSaveScript ();

    stepEnd = System.currentTimeMillis();
    showElapsedTime (stepStart, stepEnd, "  m_script.finishSaveScript()");

    stepStart = stepEnd;
  }
  
  
  /**
   * Generate an inline mask for this turbo reorg operation.
   * No preparation steps other than any needed to mask.
   * No reorg steps.
   *
   * @return none
   */
  protected void generateInlineMaskScript(String scratchTS) throws TRDBAccessException,
      oracle.sysman.emo.trb.adap.TRDBObjectException, CMUtilAssertionException
  {
    // start saving the statements for the script
    m_script.startSaveScript ();

    // generate the prologue for this script.
    generateScriptPrelude ();

 
      // generate table mapping scripts if we are masking in place

      genDMSubstrBeginPos (m_reorgTableItems);

	String tempTS = null;
      if(getFailurePrediction())
      {
    	  String userTbsInfo [] = null;
    	  userTbsInfo = getUsersTempTbspInfo();
    	  tempTS = userTbsInfo[0];
    	  populateDependRowInDefaultTS(userTbsInfo[1]);
      }
 	// Create map tables for mapping values
      genMappingTablesForParentObjects (m_reorgTableItems);
      if(getFailurePrediction() && m_biggestTableMasked!= null 
      	  && (m_biggestTableMasked.getAvgRowLen()*m_biggestTableMasked.getNumRows()) > s_tableLimitPGA 
      	  && tempTS != null )
      	  {
      		estimateSpaceReqInTemp(tempTS);
      	  }


    // generate the postlude and write FP objects summary to the script
    generateScriptPostlude (m_script);
    // isInlineMask() is passed here, where generateScript passes isMaskInPlace().
    m_fpObject.logFailurePredictionSummary (isInlineMask ());

    // write the script header.
    generateScriptHeader ();
    
        // save the script text
    m_script.finishSaveScript ();


  }

  /**
   * Generate the Script Prelude
   * @return nothing
   */
  protected void generateScriptPrelude () throws TRDBAccessException, TRDBObjectException,
      CMUtilAssertionException
  {

    // set the session parameters in one ALTER SESSION step
    if (m_sessParams !=null && m_sessParams.size() >0 ){
    	// All session parameters are joined into one ALTER SESSION statement, separated by spaces.
    	// Nothing is emitted when the vector is null or empty.
    	String asSQL = "ALTER SESSION SET ";
    	Enumeration pEnum  = m_sessParams.elements();
    	while (pEnum.hasMoreElements() ) {
    		TREngSessionParameter sp = (TREngSessionParameter)pEnum.nextElement();
    		asSQL +=sp.toString()+" ";
    	}
    m_script.putStep (asSQL);
    }

    // The impact with codes 0008/0003 is logged only when masking in place (not inline) with both
    // flashback and nologging turned on.
    if ( isMaskInPlace() && !isInlineMask()) {
        if (getFlashbackOn() && getNologging()) {
          getImpactLog ().logImpact ("0008", "0003" ,new CMUtilComment("5022"), new CMUtilComment("5023"),
                                     20, "");
        }
	}

  }


  /**
   * Create the left or first half of the script.  This phase of the script runs
   * on the source DB and actually creates and populates secondary objects
   * in their final form as they will appear in the live system.
   *
   * @param scratchTS scratch tablespace for the reorg
   *
   * @return none
   */
  private void genLeftScriptForStoredObjects (String scratchTS) throws TRDBAccessException,
      oracle.sysman.emo.trb.adap.TRDBObjectException, CMUtilAssertionException
  {

	// generate the clusters
    m_lastClusterWI = genLeftScriptForObjects (m_reorgClusterItems, scratchTS);
    if (isCancelled())
      return;

    // generate indexes
    m_lastIndexWI = genLeftScriptForObjects (m_reorgIndexItems, scratchTS);
    if (isCancelled())
      return;


    // generate reorg steps for regular tables.  If we are masking in place
    // then we need to capture the order of the tables - since the
    // right side or second half of the script must be in the exact reverse
    // order
    if (isMaskInPlace ()) {
    	// When masking in place, the table order is captured here, because the right half of the
    	// script must walk the tables in exactly the reverse order.
    	m_lastTableWI = genLeftScriptForObjectsInOrder (m_reorgTableItems, scratchTS);
    }
    else {	
    	m_lastTableWI = genLeftScriptForObjects (m_reorgTableItems, scratchTS);
    }


 
   }


  /**
   * Generate and steps for this turbo reorg operation which need to appear
   * in the script after secondary objects have had their segments exchanged
   * but before additional left script steps are generated and left script
   * execution is started.
   *
   * @return none
   */
  protected void generateScriptInterlude (TRScript script) throws
      oracle.sysman.emo.trb.adap.TRDBObjectException, TRDBAccessException,
      CMUtilAssertionException
  {

  }

  /**
   * Create the right or second half of the script for the tables and
   * indexes, starting from the last work item of the left half.
   *
   * @param scratchTS scratch tablespace for the reorg
   *
   * @return none
   *
   */

  private void genRightScriptForStoredObjects (String scratchTS) throws TRDBAccessException,
      oracle.sysman.emo.trb.adap.TRDBObjectException, CMUtilAssertionException
  {

    // generate reorg steps for regular tables, either the original already
    // ordered or the captured order
    genRightScriptForObjects (m_lastTableWI, scratchTS);
    if (isCancelled())
      return;

    // generate indexes
    genRightScriptForObjects (m_lastIndexWI, scratchTS);
    if (isCancelled())
      return;

  }

  /**
   * Generate script steps that create the SQL analysis task and run it
   * before masking.
   */
  protected void genSPATrialPreMask (TRScript script) throws TRDBAccessException
  {
    // Create analysis task
	script.startStep ();
	String sql =
	  "BEGIN mgmt$mask_util.set_task_name (DBMS_SQLPA.create_analysis_task(sqlset_name=>mgmt$mask_util.get_sts_name "
        + ",task_name=>mgmt$mask_util.get_task_name "
        + ", sqlset_owner=>mgmt$mask_util.get_sts_owner)); END; \n";
	script.stepBody ("SPATRIAL_TRUE", sql, 0, null);
	script.finishStep ();

    // Execute pretask
	script.startStep ();
	sql =
	  "BEGIN DBMS_SQLPA.execute_analysis_task(task_name => mgmt$mask_util.get_task_name"
        + ", execution_type  => 'explain plan'"
        + ", execution_name  => 'pre-mask_" + m_ratPkgName + "'); END; \n";
	script.stepBody ("SPATRIAL_TRUE", sql, 0, null);
	script.finishStep ();
  }

  /**
   * Generate script list for post-population and report generation of sql tuning task.
   * Also cleanup orphaned bind stats from original schema.
   */
  protected void genSPATrialPostMask (TRScript script) throws TRDBAccessException
  {
    // Execute post-mask task
    script.startStep ();
	String sql =
	  "BEGIN DBMS_SQLPA.execute_analysis_task(task_name => mgmt$mask_util.get_task_name"
        + ", execution_type  => 'explain plan'"
        + ", execution_name  => 'post-mask_" + m_ratPkgName + "'); END; \n";
		script.stepBody ("SPATRIAL_TRUE", sql, 0, null);
	script.finishStep ();

    // Compare pre-mask and post-mask executions
	script.startStep ();
	sql =
	  "BEGIN DBMS_SQLPA.execute_analysis_task(task_name => mgmt$mask_util.get_task_name"
        + ", execution_type  => 'compare'"
        + ", execution_name  => 'compare-mask_" + m_ratPkgName + "'); END; \n";
	script.stepBody ("SPATRIAL_TRUE", sql, 0, null);
	script.finishStep ();

    // generate report
    script.startStep ();
	sql =
	  "begin mgmt$mask_util.create_xml_report(DBMS_SQLPA.report_analysis_task(task_name => mgmt$mask_util.get_task_name,type => 'html') );  END; \n";
	script.stepBody ("SPATRIAL_TRUE", sql, 0, null);
	script.finishStep ();

    // remove orphaned bind stats
    script.startStep ();

	// This looks up the current user's analysis task by name, so that its peeked binds can be
	// removed.
	sql = "declare \n "
        + "l_task_id number ;\n "
        + "begin \n  "
        + "select task_id  into l_task_id from dba_advisor_tasks "
        + "where task_name = mgmt$mask_util.get_task_name "
        + "and owner = user;\n  "
        + " dbms_rat_mask.remove_spa_peeked_binds(l_task_id);\n end; \n";
	script.stepBody ("SPATRIAL_TRUE", sql, 0, null);
	script.finishStep ();
  }

/**
   * Generate RAT  related calls
   * @param script contains a reference to the Turbo Reorg script
   * @return nothing
   * @exception TRDBAccessException
   */
  protected void  genRATInvokeCalls (TRScript script)
        throws TRDBAccessException
  {

	// Mask the SQL tuning set data, persisting the seed first when needed
	script.startStep ();
	// When a seed is needed, it is persisted before the SQL tuning set is masked, and this step
	// uses error policy 64 instead of 0.
	if (needsMaskSeed()) {
    
    script.stepBody ("STS_TRUE",
		"BEGIN \n" +
		"MGMT$MASK_UTIL.persist_seed('||arg_hsd||') ;\n" +                      
        "DBMS_RAT_MASK.spa_mask_data ("+getScriptId()+");\n END;\n",
        64, null);
	}
	else {
		script.stepBody ("STS_TRUE",
		"BEGIN \n" +
	    "DBMS_RAT_MASK.spa_mask_data ("+getScriptId()+");\n END;\n",0,null);

	}
    script.finishStep ();

	script.startStep ();
    script.stepBody ("RAT_TRUE","BEGIN \n" +
                     "DBMS_RAT_MASK.dbr_mask_data(mgmt$mask_util.get_dir_obj , "+ getScriptId()+");\n END;\n",0,null);
    script.finishStep ();
    
	// purge binds
	script.startStep ();
    // Purging the AWR binds is a plain SQL step with no RAT or STS condition.
    script.stepBody ("SQL","BEGIN \n" +
                     "DBMS_RAT_MASK.awr_purge_binds();\n" +
                     "END;\n",0,null);
    script.finishStep ();
    
	script.startStep ();
  // Cleanup is the last RAT step and runs when either RAT or STS applies.
  script.stepBody ("RAT_OR_STS_TRUE","BEGIN \n" +
    				"DBMS_RAT_MASK.cleanup_masking("+getScriptId()+"); \n END;\n",0,null);
    script.finishStep ();
	
  }




}
