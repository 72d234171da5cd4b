/*
 * Compares two sides, each a live database, a fixed baseline version or a relative baseline
 * version, and records per-object results in the repository comparison tables. process() resolves
 * each side's source type and concrete version, writes the version pair, then runs doComparison()
 * and classifyDiffs(), and in its finally block stores an OK or BAD status. doComparison() gathers
 * sorted result sets for schema objects, for non-schema objects and for init parameters and hands
 * them to compareObjSequences with an Integer context, the same values initObjID and
 * compareLoopFinding branch on. The per-row handlers, reportParseResult and the
 * compareLoopFinding* helpers, end in addNewComparisonObject or addNonMtimeObj, which share the
 * prepared statement m_addToCompStmt and the differ state. On a first version the sources are
 * compared directly; later versions compare against the previous version's rows, read through
 * m_compRS or kept as CompareRecord entries.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;
import java.io.Reader;
import java.io.StringReader;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.RAW;
import oracle.sysman.dbTarget.db.changemgr.emo.job.CaptureBaselineJob;
import oracle.sysman.dbTarget.db.changemgr.emo.job.ChangeMgrJob;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.xml.parser.v2.XMLDocument;

import org.apache.log4j.Category;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.XmlInitHandler;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecListDescriptors;
import java.sql.Types;
import oracle.jdbc.OracleTypes;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.xdiffer.CMXSLParameter;
import org.w3c.dom.Node;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.zip.InflaterInputStream;
import oracle.sql.CLOB;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;
import org.w3c.dom.NodeList;
import javax.xml.parsers.ParserConfigurationException;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ROWID;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.DiffClassifier;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.xml.parser.v2.XMLParseException;
import org.xml.sax.SAXException;

/**
 * Runs a comparison between two sides: it prepares the sources,
 * drives the comparison and sorts the resulting differences.
 */
public class CMCompareProcessor extends CMComparison
{
    private static final Category s_log = Category.getInstance(CMCompareProcessor.class);

    @Override
    protected int getApplicationType() {
		return 1;
    }
	
	/**
	 * Incremented by addNewComparisonObject when both sides already carry equal hash keys and
	 * there are no comment or grant differences to record.
	 */
	private int m_sameddl_count = 0;  
	/**
	 * Incremented by addNewComparisonObject when the hash keys or DDL texts turn out equal only
	 * after both definitions have been fetched again.
	 */
	private int m_2nd_sameddl_count = 0;
	/**
	 * Incremented by addNewComparisonObject when a same-source object keeps its state 3 because
	 * both sides report the same timestamp.
	 */
	private int m_sametimestamp_count = 0;
	/**
	 * Incremented by addNewComparisonObject when the DDL texts differ but diffObjects finds no
	 * difference and returns state 3.
	 */
	private int m_difddl_sameobj_count = 0;

	/**
	 * Wall-clock milliseconds taken when doComparison starts gathering schema object sources; blE
	 * is taken once all sources, including temporary baselines, are ready.
	 */
	private long blS = 0;
	private long blE = 0;
	/**
	 * Counts every object diffObjects got through to a result; m_diff counts only those where the
	 * differ found a difference.
	 */
	private int m_total = 0;
	private int m_diff = 0;

	/**
	 * Millisecond totals: fetch time is added in addNewComparisonObject, preprocess and diff times
	 * in diffObjects.
	 */
	long m_totalFetchTime;
	long m_totalPreprocessTime;
	long m_totalDiffTime;
	
	/**
	 * Set by getComparisonInfo when both sides resolve to the same source database ID;
	 * doComparison then queries the live database directly instead of capturing a temporary
	 * baseline, and addNewComparisonObject treats equal timestamps as proof of an unchanged
	 * object.
	 */
	private boolean m_sameSourceDB = false;

	/**
	 * Both statements are prepared in doComparison and closed in its finally block; the remove
	 * statement is prepared only for later versions, the only case in which any remove helper
	 * runs.
	 */
	private OracleCallableStatement m_addToCompStmt = null;
	private OracleCallableStatement m_removeFromCompStmt = null;
  // Statements and result sets
	private OracleCallableStatement m_addInitParamStmt = null;
	/**
	 * Prepared and closed by compareInitParams; removeParamFromComparison uses it only for later
	 * versions, when it has been prepared.
	 */
	private OracleCallableStatement m_removeInitParamStmt = null;

	/**
	 * Statements behind the most recent source result set of each side, recorded by the
	 * get*SourceRS methods so doComparison can close them after the merge.
	 */
	private PreparedStatement m_leftStmt = null;
	private PreparedStatement m_rightStmt = null;
	
	/**
	 * Statement and cursor of the previous comparison version's objects; the loop handlers read
	 * the current row of m_compRS (state in column 4, timestamps 5 and 6, hashes 7 and 8, grants
	 * hash 9, comments hash 10).
	 */
	private OracleCallableStatement m_compStmt = null;
	/**
	 * Cursor of the previous version's init parameters, advanced by initParamsCompCMO; column 1 is
	 * the name, 2 the state, 3 and 4 the left and right values.
	 */
	private ResultSet m_compParams = null;
	/**
	 * Result sets the loop handlers read column 5 from: for a database side it carries a master
	 * table name, for a baseline side the stored hash value.
	 */
	private ResultSet m_leftDBRS   = null;
	private ResultSet m_rightDBRS  = null;

	/**
	 * Full documents of the last object diffObjects found different; addNonMtimeObj prints them
	 * into the left and right BLOBs and sets both back to null.
	 */
	private XMLDocument m_leftFullXmlDoc = null;
	private XMLDocument m_rightFullXmlDoc = null;

	/**
	 * Baseline hash values keyed by the type:schema:name key, used on a first version;
	 * reportParseResult removes each key it matches so processLeftovers sees only objects the
	 * database lacks.
	 */
	private HashMap m_blStrValueHashMap = null;
	
	/**
	 * CompareRecord per type:schema:name key for later versions, filled from the previous
	 * comparison by populateHashMapFromComp and consumed in the same way by reportParseResult and
	 * processLeftovers.
	 */
	private HashMap m_blCRValueHashMap = null;
	
	/**
	 * IDs of temporary baselines captured from a live side; while set, getOneObjDDL and diffGrants
	 * read that side from the repository at version 1 instead of from the database.
	 */
	private RAW m_leftTempBLID  = null;
	private RAW m_rightTempBLID = null;
	
	/**
	 * Which side's data is fixed; process() derives it from the source types and doComparison may
	 * change NEITHER_STATIC to RIGHT_STATIC when it moves the dynamic side's result set into the
	 * right slot.
	 */
	private static final int NEITHER_STATIC = 0;
	private static final int LEFT_STATIC    = 1;
	private static final int RIGHT_STATIC   = 2;
	private static final int BOTH_STATIC    = 3;
	
	private int m_staticSide = NEITHER_STATIC;

	/**
	 * A DYNAMIC_BL side and a DATABASE side both count as dynamic, while STATIC_BL and DYNAMIC_BL
	 * both count as baselines; for example a relative baseline is leftBL() and leftDynamic() at
	 * once.
	 */
	private boolean leftStatic() { return (m_leftSourceType == STATIC_BL);  }
	private boolean rightStatic() { return  (m_rightSourceType == STATIC_BL); }
	
	private boolean leftDynamic() { return !leftStatic(); }
	private boolean rightDynamic() { return !rightStatic(); }

	private boolean leftBL() { return m_leftSourceType != DATABASE; }
	private boolean rightBL() { return m_rightSourceType != DATABASE; }

	private boolean leftDB() { return !leftBL(); }
	private boolean rightDB() { return !rightBL(); }

	/** 
	 *  Created the source type values to tell what kind of information
	 *  we're using.
	 */
	private static final int STATIC_BL  = 1;
	/**
	 * A side starts as 0 and is set by process() before any of these predicates is used.
	 */
	private static final int DYNAMIC_BL = 2;
	private static final int DATABASE   = 3;


	/** 
	 *  Left/RightSourceType values will hold one of the values above, indicating the type of information we're using for each side.
	 */

	private int m_leftSourceType = 0;
	private int m_rightSourceType = 0;

	/**
	 * m_allGrants = {grantee, oracle_role/oracle_sys_priv, oracle_obj_priv}
	 */
	private String [] m_allGrants = new String [3];
	/**
	 * Cleared by diffGrants and ORed in by addGrantRecord whenever a grant or a grant option is
	 * present on one side only; the arrays it sits beside are filled by terminateGrantList with
	 * index 0 for system privileges, 1 for roles and 2 for object privileges.
	 */
	private boolean m_grantsDifferent = false;

    /**
     * The first bind receives the new version number and the second the comparison GUID in hex.
     */
    private static final String s_addComparisonVersion = "begin ? := mgmt_cm.add_comparison_version(hextoraw(?)); end;";

    @Override
    protected String getAddNewVersionCallSQL() {
        return s_addComparisonVersion;
    }

	/**
	 * Binds: left version, right version, comparison GUID in hex, comparison version; process()
	 * runs this before comparing and the status statement below writes the same values again with
	 * the status.
	 */
	private static final String s_writeCompVersions = "update mgmt_cm_comparison_versions "
			+ "set left_version = ?, right_version = ? where comparison_guid = hextoraw(?) and comparison_version = ?";

	/**
	 * Binds: status string ("OK" or "BAD"), left version, right version, comparison GUID in hex,
	 * comparison version.
	 */
	private static final String s_writeCompStatus = "update mgmt_cm_comparison_versions "
			+ "set version_status = ?, left_version = ?, right_version = ? where comparison_guid = hextoraw(?) and comparison_version = ?";
	
	private static final String s_getCompInfoSQL =
		"SELECT left_type, left_id, left_version, " +
		"right_type, right_id, right_version, comparison_owner " +
		"FROM mgmt_cm_comparisons WHERE comparison_guid = hextoraw(?)";
	
	private static final String s_getPrevCompBLVersions = 
		"select left_version, right_version from "
		+ "mgmt_cm_comparison_versions where comparison_guid = hextoraw(?) and comparison_version = ?";

    /**
     * ON COMMIT PRESERVE ROWS keeps the inserted map rows for the session across commits, and the
     * unique constraint makes a second insert of the same pair fail, the case initSchemaMapGTT
     * stops on.
     */
    private static final String s_createSMGTTSql =
        "CREATE GLOBAL TEMPORARY TABLE MGMT$CM_SCHEMAMAP_GTT " +
            "(LEFT_SCHEMA VARCHAR2(30) NOT NULL, " +
             "RIGHT_SCHEMA VARCHAR2(30) NOT NULL, " +
             "CONSTRAINT MGMT$CM_SCHEMAMAP_GTT_UC UNIQUE " +
                 "(LEFT_SCHEMA, RIGHT_SCHEMA)) " +
            "ON COMMIT PRESERVE ROWS";
	
    private static final String s_truncateSchemaMapGTTSql = "TRUNCATE TABLE MGMT$CM_SCHEMAMAP_GTT";
    private static final String s_dropSchemaMapGTTSql = "DROP TABLE MGMT$CM_SCHEMAMAP_GTT";
	
	private static final String s_getSchemaMapEntriesSQL =
		"SELECT left_schema, right_schema FROM mgmt_cm_schema_maps WHERE owner_id = hextoraw(?)";
	
	private static final String s_setCompareDate = 
		"begin mgmt_cm.set_compare_date(hextoraw(?), ?, ?); end;";
		
	private static final String s_insertSMEntryToGTTSQL = 
        "INSERT INTO mgmt$cm_schemamap_gtt (left_schema, right_schema) VALUES (?, ?)";
	
	/**
	 * Bind 1 is the comparison GUID, 2 the version, 3 the returned cursor and 4 the selection
	 * mode; doComparison and populateHashMapFromComp build the same call inline.
	 */
	private static final String s_getCompVersionObjsSQL =
		"BEGIN MGMT_CM.GET_COMPARISON_VERSION_OBJECTS( hextoraw(?), ?, ?, ?); end;";

	/**
	 * Stores the left and right connections, which the database-side paths of this class cast to
	 * EMConnection for version checks and DDL.
	 */
	public CMCompareProcessor(String comparisonID, String execID,
							  Connection reposConn, 
							  Connection leftConn, Connection rightConn,
                              ServletContext servletContext,
                              Locale locale) {
		super(comparisonID, execID, reposConn, servletContext, locale);
		setLeftConnection(leftConn);
		setRightConnection(rightConn);
	}

	/**
	 * Short form with a RAW comparison ID and no execution ID, servlet context or locale; the
	 * connections are stored the same way.
	 */
	public CMCompareProcessor(RAW comparisonID,
							  Connection reposConn, Connection leftConn, Connection rightConn) {
		super(comparisonID, reposConn);
		setLeftConnection(leftConn);
		setRightConnection(rightConn);
	}

	/** Does the heavy lifting for comparison between 
	 *   two sources of data which could be static baseline(s),
	 *   direct DB access or both.  Could include information out of
	 *   some previous comparison run which tells us what
	 *   can be reused in this one.
	 */
	@Override
	public void process() throws java.sql.SQLException, Exception {
		// Never assigned, so the close in the finally block is given null.
		OracleCallableStatement call = null;
		
		// Stays false until a repository commit succeeds; the finally block rolls back and marks
		// the version BAD while it is false.
		boolean committed = false;
        
		Connection repConn = this.getReposConnection(); 
		
		// Set by both catch clauses before rethrowing, so the finally block writes BAD even when
		// earlier work was already committed.
		boolean exceptionThrown = false;
		try {
            // The base processing runs first; if it recorded a failure the method returns and the
            // finally block still writes the status.
            super.process();
            
            // Check if it failed already
            if (hasFailed())
                return;

			// Commit the repository connection before going on.
			repConn.commit();
			// From here on an early return no longer rolls back; only hasFailed() or an exception
			// turns the status into BAD.
			committed = true;

            // Jobs exist only for sides whose relative baseline must be captured first, so the
            // checks below can tell a job failure from a thread that was not started.
            ChangeMgrJob leftRelativeBLJob = null;
            ChangeMgrJob rightRelativeBLJob = null;
            
			// A baseline side ("B") with version 0 and capture-first set gets a new version before
			// comparing; the thread this may start is joined below.
			if (this.getLeftType().equals("B") && this.getLeftVersion() == 0 &&
                    getCaptureLeftFirst()) { 
                leftRelativeBLJob = new CaptureBaselineJob();
                createRelativeBL(this.getLeftID(), false, true, leftRelativeBLJob);
                
                // Check if it failed already again
                if (hasFailed())
                    return;
			}	

			if (this.getRightType().equals("B") && this.getRightVersion() == 0 &&
                    getCaptureRightFirst() ) {

                rightRelativeBLJob = new CaptureBaselineJob();
                createRelativeBL(this.getRightID(), true, true, rightRelativeBLJob);

				// Check if it failed already again
                if (hasFailed())
					return;
                
			}	

            
            // Check on the left side first
            if (getLeftRelativeBLThread() != null) {  
                try
                {
                    // An interrupt is swallowed, so the code goes straight to checking the job's
                    // outcome.
                    getLeftRelativeBLThread().join();
                } catch (InterruptedException ioe) {}
            
                // A failed capture marks the run failed with code 18 and rethrows the job's own
                // exception when there is one; otherwise the plain return still leaves hasFailed()
                // true, so the status becomes BAD.
                if (leftRelativeBLJob != null && leftRelativeBLJob.hasFailed()) {
                    String fm = leftRelativeBLJob.getFailureMessage();
                    fail(18, "Left relative baseline creation failed: " + (fm == null ? "No message" : fm));
                    Exception blEx = leftRelativeBLJob.getFailureException();
                    if (blEx != null) 
                        throw blEx;
                    else
                        return;
                }  
                
                // After a successful capture the thread is forgotten and its two connections are
                // closed here rather than waiting for the finally block.
                setLeftRelativeBLThread(null);
                JDBCUtil.close(getLeftRelativeBLConn());
                JDBCUtil.close(getLeftRelativeSrcConn());
            }

            // now check on the right
            if (getRightRelativeBLThread() != null) {  
                try
                {
                    getRightRelativeBLThread().join();
                } catch (InterruptedException ioe) {}
            
                if (rightRelativeBLJob != null && rightRelativeBLJob.hasFailed()) {
                    String fm = rightRelativeBLJob.getFailureMessage();
                    // Same handling as the left side, except the job's message is placed on a new
                    // indented line.
                    fail(18, "Right relative baseline creation failed: " + (fm == null ? "No message" : "\n  " + fm));
                    Exception blEx = rightRelativeBLJob.getFailureException();
                    if (blEx != null) 
                        throw blEx;
                    else
                        return;
                }  
                
                setRightRelativeBLThread(null);
                JDBCUtil.close(getRightRelativeBLConn());
                JDBCUtil.close(getRightRelativeSrcConn());
            }

			// Both sides are checked before failing, so BLsStatusMsg can hold the messages for
			// both missing baselines at once.
			boolean BLsExist = true;
			String BLsStatusMsg = "";
			
			// A version of 0 or below is relative and is replaced by the concrete version from
			// resolveRelativeVersion, making the side DYNAMIC_BL; a positive version stays
			// STATIC_BL.
			if (this.getLeftType().equals("B")) {
				
				m_leftSourceType = STATIC_BL;
	    		if (this.getLeftVersion() <= 0) {
					m_leftSourceType = DYNAMIC_BL;
					this.setLeftVersion(resolveRelativeVersion(this.getLeftID(),
											this.getLeftVersion()));
				}
				
				int blStatus = getBLVersionStatus(getLeftID(), getLeftVersion());
				
				// 3: baseline version deleted, 2: baseline version not captured
				if (blStatus == 3   || 
					blStatus == 2) {
					
					BLsExist = false;
					String s;
					
					// With a known name the message names the version, for example a baseline
					// called X at version 5 yields "X[5]"; an unknown name means the whole
					// baseline is gone.
					String blName = getBaselineName(this.getLeftID());
					if (blName != null) {
						String blV = blName+"["+this.getLeftVersion()+"]";
						if (blStatus == 3)
						{
                            s = getMsgs().getString("LEFT_BL_V_DELETED");
							s = java.text.MessageFormat.format(s, new String[] {blV });
							BLsStatusMsg += s;
						}
						else {
                            s = getMsgs().getString("LEFT_BL_V_NOT_CAPTURED");
							s = java.text.MessageFormat.format(s, new String[] {blV });
							BLsStatusMsg += s;
						}
					}
					else {
                        s = getMsgs().getString("LEFT_BL_DELETED");
						BLsStatusMsg += s;
					}
				}
				else {
					//Look to see whether the db version changed over time
					if (leftDynamic()) {
						// If the relative baseline resolves to the same version the previous
						// comparison used, for example 7 both times, nothing can have changed on
						// this side and it is treated as static.
						int p_rv = this.getPrevComparisonBLVersion(false);
						if (p_rv == this.getLeftVersion()) {
							m_leftSourceType = STATIC_BL;
						}
					}
					// Only reached when the baseline version exists, so the database version comes
					// from the baseline rather than from a connection.
					m_leftDBVersion = getBaselineDBVersion(this.getLeftID(),
														   this.getLeftVersion());
				}
			}
			else 
			{
				// A database side requires its connection to be an EMConnection, which supplies
				// the database version.
				m_leftSourceType = DATABASE;
				m_leftDBVersion = ((EMConnection)this.getLeftConnection()).getDBVersion();
			}
							
			// The right side follows exactly the same rules as the left, with the right-side
			// message keys and getPrevComparisonBLVersion(true).
			if (this.getRightType().equals("B")) {
				m_rightSourceType = STATIC_BL;
	    		if (this.getRightVersion() <= 0) {
					m_rightSourceType = DYNAMIC_BL;
					this.setRightVersion(resolveRelativeVersion(this.getRightID(),
											this.getRightVersion()));
				}

				int blStatus = getBLVersionStatus(getRightID(), getRightVersion());
				
				// 3: baseline version deleted, 2: baseline version not captured
				if (blStatus == 3   || 
					blStatus == 2) 
				{	
					BLsExist = false;
					String s;
					
					String blName = getBaselineName(this.getRightID());
					if (blName != null) {
						String blV = blName+"["+this.getRightVersion()+"]";
						if (blStatus == 3)
                        {
                            s = getMsgs().getString("RIGHT_BL_V_DELETED");
							s = java.text.MessageFormat.format(s, new String[] {blV });
							BLsStatusMsg += s;
						}
						else {
                            s = getMsgs().getString("RIGHT_BL_V_NOT_CAPTURED");
							s = java.text.MessageFormat.format(s, new String[] {blV });
							BLsStatusMsg += s;
						}
					}
					else {
                        s = getMsgs().getString("RIGHT_BL_DELETED");
						BLsStatusMsg += s;
					}
				}
				else {
					//Look to see whether the db version changed over time
					if (rightDynamic()) {
						int p_rv = this.getPrevComparisonBLVersion(true);
						if (p_rv == this.getRightVersion()) {
							m_rightSourceType = STATIC_BL;
						}
					}
					m_rightDBVersion = getBaselineDBVersion(this.getRightID(),
															this.getRightVersion());
				}
			}
			else 
			{
				m_rightSourceType = DATABASE;
				m_rightDBVersion = ((EMConnection)this.getRightConnection()).getDBVersion();
			}
			
			// A later version between two static baselines has nothing new to read; doComparison
			// returns at once in this same case.
			boolean twoBaselinesRecompare = !isFirstVersion()
										&& leftStatic() && rightStatic();
								
			// A missing baseline version fails the run with code 1, except on a recompare of two
			// static baselines, where only a progress message is added and the return leaves
			// committed true and hasFailed() false, so the status is written as OK.
			if (!BLsExist) {
				if (!twoBaselinesRecompare) { 
					String s = getMsgs().getString("CANNOT_COMPARE");
					
					BLsStatusMsg += s;
					addProgressMessage(BLsStatusMsg);
					fail(1, BLsStatusMsg);
					return;
				}
				else {
					// twoBaselinesRecompare
					String msg = getMsgs().getString("BL_TO_BL_COMP_BV_CORRUPT");
					addProgressMessage(msg);
					return;
				}
			}

			{	// Write and commit the left and right comparison versions
                // The resolved left and right versions are written and committed before comparing;
                // the finally block writes them again together with the status.
                PreparedStatement cvStmt = null;
                try
                {
                    cvStmt = repConn.prepareStatement(s_writeCompVersions);
                    cvStmt.setInt   (1, this.getLeftVersion());
                    cvStmt.setInt   (2, this.getRightVersion());
                    cvStmt.setString(3, this.getCMObjectID());
                    cvStmt.setInt   (4, this.getVersion());
                    cvStmt.execute();
                    repConn.commit();
                } finally
                {
                    JDBCUtil.close(cvStmt);
                }
            }
            
			// Maps the two static flags onto one value: left dynamic and right static gives
			// RIGHT_STATIC, left static and right dynamic gives LEFT_STATIC, both static
			// BOTH_STATIC.
			if (this.leftDynamic()) {
				if (this.rightStatic()) {
					m_staticSide = RIGHT_STATIC;
				} else {
					m_staticSide = NEITHER_STATIC;
				}
			} else {
				if (this.rightDynamic()) {
					m_staticSide = LEFT_STATIC;
				} else {
					m_staticSide = BOTH_STATIC;
				}				
			}
								
			if (twoBaselinesRecompare) {
				String msg = getMsgs().getString("BL_TO_BL_COMP");
				addProgressMessage(msg);
			}

			// These calls prepare schema maps, the XSL processor and the differ's statistics
			// setting before doComparison, whose handlers use all three.
			initSchemaMapHashMap();

 	        setDiffXSLProcessor();

 	       	m_differ.setCountStatDiffs(getCompareStats());

            doComparison();

			// Classification reads the rows this version stored with state 4, so it runs only
			// after a comparison that did not fail.
			if (!hasFailed())
				classifyDiffs();

			// The final commit covers the comparison rows and the classification updates; without
			// it the finally block rolls them back.
			if (!hasFailed()) {
				repConn.commit();
				committed = true;
			}

		} catch (SQLException e) { exceptionThrown = true; throw e; 
		} catch (Exception e) {  exceptionThrown = true; throw e; }
		finally
		{
			// Rolls back whatever the repository connection did since its last commit when the run
			// did not reach a successful commit.
			if (!committed) JDBCUtil.forceTransactionRollback(repConn);
			
			JDBCUtil.close(call);

			// Set our version status value
			// If not commited, or we've failed, or we're returning
			// by way of an exception, we'll mark it 'BAD'.
			String compStatus = "OK";
			// Example: an exception thrown after the early commit leaves committed true but
			// exceptionThrown true, so the status is still BAD.
			if (!committed || hasFailed() || exceptionThrown) { compStatus = "BAD"; }

            {
				// Update the version and status together with the
				// left/right version values.
				
                PreparedStatement csStmt = null;
                try
                {
                    // The status write runs after any rollback on the same connection and is
                    // committed by itself, so it survives a failed run.
                    csStmt = repConn.prepareStatement(s_writeCompStatus);
                    csStmt.setString(1, compStatus);
                    csStmt.setInt   (2, this.getLeftVersion());
                    csStmt.setInt   (3, this.getRightVersion());
                    csStmt.setString(4, this.getCMObjectID());
                    csStmt.setInt   (5, this.getVersion());
                    csStmt.execute();
                    repConn.commit();
                } finally
                {
                    JDBCUtil.close(csStmt);
                }
            }
			
			// The objects GTT is cleaned on each connection that exists, and the schema map GTT
			// only when a schema map is in use, matching the cases where getDBSourceRS created
			// them.
			if (this.getObjectMode()) {
				if (this.getLeftConnection() != null) {
					this.cleanupObjsGTT((EMConnection)this.getLeftConnection());
					if (this.hasSchemaMap()) {
						this.cleanupSchemaMapGTT((EMConnection)this.getLeftConnection());
					}
				}
				if (this.getRightConnection() != null) {
					this.cleanupObjsGTT((EMConnection)this.getRightConnection());
					if (this.hasSchemaMap()) {
						this.cleanupSchemaMapGTT((EMConnection)this.getRightConnection());
					}
				}
			}

			// Free up Baseline relative resources that are still open
			if (this.getLeftRelativeBLConn() != null && !this.getLeftRelativeBLConn().isClosed())
				JDBCUtil.close(this.getLeftRelativeBLConn());
			
			// These last checks close relative-baseline connections left open by a failure or
			// early return; the success path already closed them after joining the threads.
			if (this.getRightRelativeBLConn() != null && !this.getRightRelativeBLConn().isClosed())
				JDBCUtil.close(this.getRightRelativeBLConn());

			if (this.getLeftRelativeSrcConn() != null && !this.getLeftRelativeSrcConn().isClosed())
				JDBCUtil.close(this.getLeftRelativeSrcConn());

			if (this.getRightRelativeSrcConn() != null && !this.getRightRelativeSrcConn().isClosed())
				JDBCUtil.close(this.getRightRelativeSrcConn());
		}
	}

	/**
	 * Handles one object definition read from a live database: rowXML and hashKey describe it, and
	 * it is compared with m_blStrValueHashMap on a first version or with the CompareRecord of the
	 * previous comparison otherwise, the result being stored through addNonMtimeObj and the key
	 * removed so processLeftovers sees only unmatched baseline entries.
	 */
	@Override
	void reportParseResult(int flag, int type, String schema, String name, Timestamp lastDDL, String hashKey,
						   String rowXML, String addnlInfo)
		throws java.sql.SQLException 
	{
		// The PUBLIC user is treated as a role (17: user, 16: role)
		if ((type == 17) && name.equals("PUBLIC"))
		{
			// A user named PUBLIC is handled as a role, so it is keyed and compared with the role
			// type 16.
			type = 16;
		}
		XMLDocument oneSideDoc = null; // if not null, save and store right away. It is used to mapped schema as well.
		
		// Flag 5 is the mode compareDBToHashMap passes when the database is on the right; with a
		// reverse schema map the object's schema is renamed and its DDL regenerated through the
		// mapping, so both the key and the hash match entries stored under the mapped name.
		if ((flag == 5) &&
			(this.getSchemaMapRevHashMap() != null)) {
			String mappedSchema = (String)this.getSchemaMapRevHashMap().get(schema);
			if (mappedSchema != null) {
				String origSchema = schema;
				schema = mappedSchema;
				try {
					java.io.Reader r = new java.io.StringReader(rowXML);
					DocumentHolder dh = new DocumentHolder();
					
					String ddl = this.getDDLFromXMLReader(type, origSchema, r, true, dh);
					hashKey   = CMIOUtils.getEncodedKey(ddl);
					oneSideDoc = dh.theDocument;
				}
				catch (java.lang.Throwable t) {
					// Any failure is printed and the hash key passed in is kept, so the object is
					// still compared, only without the mapped hash.
					System.out.println("Caught Throwable while trying to get hash key: "); t.printStackTrace();
				}
			}
		}
		
		// The key has the form type:schema:name, the form processLeftovers splits again on its
		// first and last colon.
		String objNameKey  = getTypeNameKey(type, schema, name);
		
		String leftHashKey = null;
		String rightHashKey= null;
		String grantsKey   = null;
		int    blOnlyState = 0;
		int    dbOnlyState = 0;
		// Initial value before one of the branches below sets the state.
		int    state       = -1; 
		boolean dbOnLeft = false;
		
		// Object states: 1 added, 2 dropped, 3 unchanged, 4 different, 5 modified
		if (this.leftDB() && this.rightBL()) 
		{	// The values coming in from the parser are coming from the database.
			// If only the database has the object, it's 'added'
			// if the baseline only has the object, its 'dropped'.
			leftHashKey = hashKey;
			// With a database on the left and a baseline on the right, the incoming hash is the
			// left one, a baseline-only object is reported dropped (2) and a database-only one
			// added (1).
			blOnlyState = 2;
			dbOnlyState = 1;
			dbOnLeft    = true;
		} 
		else 
		{
			// In every other combination the incoming values go to the right side and the two
			// one-sided states are reversed.
			rightHashKey= hashKey;
			// The values coming in from the parser are coming from the baseline
			// If only the baseline has the object, it's 'dropped'
			// if the database only has the object, its 'added'.
			blOnlyState = 1;
			dbOnlyState = 2;
			dbOnLeft    = false;
		}	

		// The baseline hash is placed on the baseline side: with the database on the right, the
		// baseline is the left side.
		if (this.isFirstVersion()) {
			String blHashKey = (String)m_blStrValueHashMap.get(objNameKey);
			
			if (this.rightDB())  leftHashKey  = blHashKey;
			else 				   rightHashKey = blHashKey;

			if (blHashKey != null) {
				// Compare hash keys to see if they're the same.  If so, don't do
				// a fine-grained comparison since it can only result in same status.
				if (blHashKey.equals(hashKey)) {
					// Equal hashes mean unchanged, so the fine-grained compare is skipped and only
					// the one-side document is built.
					state = 3;
					if (oneSideDoc == null) {
						oneSideDoc = this.getXmlDocFromXmlReader(new java.io.StringReader(rowXML), type, !dbOnLeft);
					}
				}
				else {
					// Different hashes get a detailed compare, which returns 3, 4, or 5 when the
					// type is not comparable or DDL could not be produced.
					state = doNonMtimeObjCompare(type, schema, name, rowXML, dbOnLeft);
				}
				
				// For users and roles in grant mode both sides' grants are compared; when any
				// grants exist they are hashed in the fixed array order, and a grant present on
				// one side only forces state 4.
				if (this.getGrantMode() && 
					(type == 17 || type == 16)) { // only possible if grant_mode true
					boolean hasGrants = diffGrants(name, 3);
					if (hasGrants) { 
						try {
						// m_allGrants has to have the same ORDER as the sides
						grantsKey = CMIOUtils.getEncodedKey(m_allGrants);
						
						if (m_grantsDifferent) {
							state = 4;
						}
						}
						catch (java.security.NoSuchAlgorithmException noa) {
							if (s_log.isDebugEnabled()) {
								s_log.debug("Caught NoSuchAlgorithmException\n"); 
							}
						}
					}
				}
				if (oneSideDoc == null) { oneSideDoc = this.getXmlDocFromXmlReader(new java.io.StringReader(rowXML), type, !dbOnLeft); }
			}
			else {
				// The baseline has no entry for this key, so the object exists only in the
				// database.
				state = dbOnlyState;
				oneSideDoc = this.getXmlDocFromXmlReader(new java.io.StringReader(rowXML), type, !dbOnLeft);
			}
			// Passes 2 for the remove-previous argument here, while the later-version path passes
			// 1, the value its call below marks as removing the previous entry.
			addNonMtimeObj(type, schema, name, state, leftHashKey, rightHashKey, grantsKey, 2, oneSideDoc);

			// Removing the key marks the baseline object as matched, and resetting the differ
			// keeps this object's documents out of the next compare.
			m_blStrValueHashMap.remove(objNameKey);
			m_differ.init();

		} else {

			// On later versions the previous comparison's record for this key drives the decision.
			CompareRecord compRec = (CompareRecord)m_blCRValueHashMap.get(objNameKey);
			
			// No record means the object was never part of the comparison, so it is stored as
			// database-only with a fresh document.
			if (compRec == null) { // Not a whiff of an object in any previous comparison
				state = dbOnlyState;
				
				// For a new object, db side needs to be the only side.
				oneSideDoc = this.getXmlDocFromXmlReader(new java.io.StringReader(rowXML), type, !dbOnLeft);

				addNonMtimeObj(type, schema, name, state, leftHashKey, rightHashKey, grantsKey, 2, oneSideDoc);
			}  
			else {
				int compState = compRec.getState();
				String blHashKey = null;
				
				// When the previous record had a database side, its stored hash is checked; a
				// missing or different hash, for example stored H1 against current H2, marks the
				// record modified.
				if (compState != blOnlyState) {
					String dbKeyFromComp = dbOnLeft? compRec.getLeftHash() : compRec.getRightHash();
					if (dbKeyFromComp == null || !dbKeyFromComp.equals(hashKey)) // The DB has changed
						compRec.setModified(true);
				}
				
				/* All of the following can only result in either unchanged/different state */
				if (compState != dbOnlyState) {
					
					// When the previous record had a baseline side, that side's stored hash
					// decides between unchanged and different.
					blHashKey = rightBL()? compRec.getRightHash() : compRec.getLeftHash();
					if (blHashKey.equals(hashKey)) {
						state = 3;
					}
					else {
						state = 4;
					}
					
					// A record that was baseline-only and now has a different state also counts as
					// modified.
					if (state != compState && compState == blOnlyState) { compRec.setModified(true); }
				} 
				else {
					state = dbOnlyState;
				}
				
				// Grants are rechecked for users and roles present on both sides;
				// grantsDiffChanged is set when the new grants hash differs from the stored one,
				// or when grants existed before and none exist now.
				boolean grantsDiffChanged = false;
				if (this.getGrantMode() && (state == 3 || 
						state == 4 || state == 5) &&
						(type == 17  || type == 16) ) { 
					// for role and user only, in grants mode only
					boolean hasGrants = diffGrants(name, 3);
					if (hasGrants) {
						try {	
							// m_allGrants has to have the same ORDER as the sides
							grantsKey = CMIOUtils.getEncodedKey(m_allGrants);
							
							if (!grantsKey.equals(compRec.getGrantsHash())) { grantsDiffChanged = true; }	
							if (m_grantsDifferent) {
								state = 4;
							}
						}
						catch (java.security.NoSuchAlgorithmException noa) {
							if (s_log.isDebugEnabled()) {
								s_log.debug("Caught NoSuchAlgorithmException\n"); 
							}
						}
					}
					else if (compRec.getGrantsHash() != null) {
						// if there were previously some grants but there no longer are, then we change object to modified
						grantsDiffChanged = true;
					}
				}

				// A detailed compare runs only when something changed and either the quick result
				// was 4 or the grants changed.
				if ((compRec.getModified() || grantsDiffChanged) && (state == 4 || grantsDiffChanged)) { 
						// Compare the previous and the current DB versions of the object in detail.
						int objState = doNonMtimeObjCompare(type, schema, name, rowXML, dbOnLeft);

						// When grants alone caused the update, the state from the quick check is
						// kept and the detailed result is ignored.
						if (!grantsDiffChanged) {	// not necessary if it has been marked changed due to grants change alone
							state = objState;
							// Example: stored state 3, detailed compare 3 and one side static
							// means nothing really changed, so modified is cleared and no row is
							// written.
							if (compState == objState && objState == 3 && 
								(this.leftStatic() || this.rightStatic()))
							{

								compRec.setModified(false);
							}
						}
				}	
				
				// The stored baseline hash goes back on the baseline side so the new row keeps
				// both hashes.
				if (rightBL()) {
					rightHashKey = blHashKey;
				}
				else           {
					leftHashKey  = blHashKey; 
				}
				
				// Rows are written only for changed records; for states other than 4 a fresh
				// one-side document is fetched from the left side first.
				if (compRec.getModified() || grantsDiffChanged) {
					if (state != 4) {
						DocumentHolder dh = new DocumentHolder();
						CMDBObjID cmo = new CMDBObjID(this, type, schema, name);
						getOneObjDDL(cmo, false, dh);
						oneSideDoc = dh.theDocument;
					}
					
					addNonMtimeObj(type, schema, name, 
								state, leftHashKey, rightHashKey, grantsKey,
								1,    //<- Remove previous entry from the result set 
								oneSideDoc);
				}
				// Removing the key keeps processLeftovers from treating this object as gone from
				// the database.
				m_blCRValueHashMap.remove(objNameKey);
				m_differ.init();
			}
		}
	}


  /**
   * Bind positions, as the add helpers use them: 1 returned document BLOB, 2 comparison GUID in
   * hex, 3 type, 4 schema, 5 name, 6 state, 7 left timestamp, 8 left hash, 9 right timestamp, 10
   * right hash, 11 version, 12 remove-previous flag, 13 grants hash, 14 comments hash, 15 and 16
   * returned BLOBs for the left and right full XML.
   */
  private static String s_addObjToComparisonSQL =
    "begin ? := mgmt_cm.add_obj_to_comparison( hextoraw(?), ?, " +
    "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); end;";


  /**
   * Bind positions: comparison GUID in hex, type, schema, name and the current comparison version.
   */
  private static String s_removeObjFromComparisonSQL =
    "begin mgmt_cm.remove_obj_from_comparison( hextoraw(?), ?, ?, ?, ?); end;";


    /**
     * Do a comparison of a non-mtime object represented in a search-XML document
     *  against the baseline side.
     * 
     * @param type objectType
     * @param schema schemaName
     * @param name objectName
     * @param dbXML A Connection-independent search-XML document
     * @param blOnRight A boolean indicating if the baseline object for the compare is on the right
     * @return int The comparison result, 5 if the type is not comparable
     */
    private int doNonMtimeObjCompare(int type, String schema, String name, String dbXML, boolean blOnRight)
        throws SQLException
    {
        // 5 is returned for types XmlInitHandler does not treat as comparable, without generating
        // any DDL.
        int compValue = 5;
        if (XmlInitHandler.isCMComparable(type))
        {
            String dbDDL = null;
            DocumentHolder dh = new DocumentHolder();
            Reader r = new StringReader(dbXML);
            try
            {
                // The same transform flags getDDLFromXMLReader builds: one bit when all
                // partitioning is ignored, plus 0x100 always.
                int xformParams = (getIgnoreAllPartitioning()) ? 268435456 : 0;
                xformParams |= 0x100;
                // generateDDL fills the holder with the parsed document and the unmapped DDL that
                // the compare below needs.
                dbDDL = generateDDL(0, type, r, xformParams, dh);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
            // The document is read whether or not DDL generation succeeded, because generation
            // failures are only reported above; a failed generation leaves dbDDL null and may leave
            // the holder's document null, and both are passed on as they are.
            XMLDocument dbDoc = dh.theDocument;
            compValue = doNonMtimeObjCompare(type, schema, name, blOnRight, dbDoc, dbDDL, dh.getUnmappedDDL());
        }
        return compValue;
    }


    /**
     * Compares a database-side document and DDL with the same object read from the other side
     * through getOneObjDDL, ordering the two by blOnRight before calling diffObjects.
     */
    private int doNonMtimeObjCompare(int type, String schema, String name,  boolean blOnRight, XMLDocument dbDoc, String dbDDL, String unmappedDbDDL)
        throws SQLException
    {
        int compValue = 5;
        if (XmlInitHandler.isCMComparable(type))
        {
            CMDBObjID cmo = new CMDBObjID(this, type, schema, name);
            DocumentHolder dh = new DocumentHolder();
            // The other side's document comes from the fresh holder, so it cannot pick up DDL
            // cached for the database side.
            String blDDL = getOneObjDDL(cmo, blOnRight, dh);
            XMLDocument blDoc = dh.theDocument;
            XMLDocument leftDoc, rightDoc;
            String leftDDL, rightDDL;
            // With the baseline-side object on the right, the database document is the left input
            // and the right DDL is the other side's unmapped DDL.
            if (blOnRight)
            {
                leftDoc = dbDoc;
                rightDoc = blDoc;
                leftDDL = dbDDL;
                rightDDL = dh.getUnmappedDDL();
            }
            else
            {
                leftDoc = blDoc;
                rightDoc = dbDoc;
                leftDDL = blDDL;
                // When the database side is on the right its unmapped DDL is preferred, falling
                // back to the mapped DDL when there is none.
                rightDDL = (unmappedDbDDL == null) ? dbDDL : unmappedDbDDL;
            }
            // diffObjects returns 3 for no difference, 4 for a difference and 5 when either DDL is
            // missing or the diff fails.
            compValue = diffObjects(cmo, leftDoc, rightDoc, leftDDL, rightDDL);
        }
        return compValue;
    }


    /**
     * Add an object to the comparison in the repository and store its XML document.
     * For an object present on both sides the diff document is stored; otherwise the
     * search-style XML of the one side is stored.
     */
    private void addNonMtimeObj(int type, String schema, String name, int state, String leftHashKey, String rightHashKey, String grantsKey, int removePrev, XMLDocument oneSideDoc)
    throws SQLException 
    {
        CMDBObjID c = new CMDBObjID(this, type, schema, name);
        // The statement is shared by all add paths, so earlier binds are cleared before this
        // object's values are set.
        m_addToCompStmt.clearParameters();
        m_addToCompStmt.registerOutParameter(1, OracleTypes.BLOB);
        m_addToCompStmt.setString(2, getCMObjectID());
        m_addToCompStmt.setInt(3, type);
        if (schema == null) { m_addToCompStmt.setNull(4, java.sql.Types.VARCHAR); }
        else { m_addToCompStmt.setString(4, schema); }
        m_addToCompStmt.setString(5, name);
        m_addToCompStmt.setInt(6, state);
        // Objects stored here never carry timestamps, so positions 7 and 9 are null.
        m_addToCompStmt.setNull(7, java.sql.Types.VARCHAR);
        if (leftHashKey != null)
        {
            m_addToCompStmt.setString(8, leftHashKey);
        }
        else { m_addToCompStmt.setNull(8, java.sql.Types.VARCHAR); } 
        m_addToCompStmt.setNull(9, java.sql.Types.VARCHAR);
        if (rightHashKey != null)
        {
            m_addToCompStmt.setString(10, rightHashKey);
        }
        else { m_addToCompStmt.setNull(10, java.sql.Types.VARCHAR); }
        m_addToCompStmt.setInt(11, getVersion());
        // 1 removes the previous entry for the object, as the callers' later-version paths pass
        // it; first-version paths pass 2.
        m_addToCompStmt.setInt(12, removePrev);
        if (grantsKey != null)
        {
            m_addToCompStmt.setString(13, grantsKey);
        }
        else { m_addToCompStmt.setNull(13, java.sql.Types.VARCHAR); }
        // No comments hash is stored for these objects.
        m_addToCompStmt.setNull(14, java.sql.Types.VARCHAR);
        m_addToCompStmt.registerOutParameter(15 , OracleTypes.BLOB);
        m_addToCompStmt.registerOutParameter(16 , OracleTypes.BLOB);
        // The call runs before any document is written because the BLOB locators written below are
        // its out parameters.
        m_addToCompStmt.execute();
        // A state 4 row stores differences; other states store one side's search-style document
        // when its type supports one.
        if (state == 4) 
        {
            if (XmlInitHandler.isCMComparable(type))
            {
                try 
                {
                    if (!sxmlSupported(type))
                    {
                        // Types without search-XML support store the differ's diff XML,
                        // deflate-compressed like every document written here; readers such as
                        // classifyDiffs inflate it.
                        BufferedOutputStream os = new BufferedOutputStream(new DeflaterOutputStream(((BLOB)m_addToCompStmt.getBlob(1)).setBinaryStream(0L)));
                        m_differ.writeDiffXML(1, os);
                        os.flush();
                        os.close();
                        
                        try 
                        {
                            // The full documents saved by diffObjects are printed into BLOBs 15
                            // and 16 and released; this relies on diffObjects having found a
                            // difference for this object just before.
                            ByteArrayOutputStream leftBaos = new ByteArrayOutputStream();
                            m_leftFullXmlDoc.print(leftBaos);
                            m_leftFullXmlDoc = null;
                            BLOB docBlob = m_addToCompStmt.getBLOB(15);
                            DeflaterOutputStream z = new DeflaterOutputStream(docBlob.setBinaryStream(0L));
                            z.write(leftBaos.toByteArray());
                            z.close();
                            ByteArrayOutputStream rightBaos = new ByteArrayOutputStream();
                            m_rightFullXmlDoc.print(rightBaos);
                            m_rightFullXmlDoc = null;
                            docBlob = m_addToCompStmt.getBLOB(16);
                            z = new DeflaterOutputStream(docBlob.setBinaryStream(0L));
                            z.write(rightBaos.toByteArray());
                            z.close();
                        }
                        catch (IOException ioe)
                        {
                            ioe.printStackTrace();
                        }
                    }
                    else
                    {
                        // For search-XML types the diff tree is applied onto the differ's second
                        // document, which is then stored; when there is none, one is built from
                        // oneSideDoc.
                        if (m_differ.getCMDiffTree(1) != null)
                        {
                            m_differ.getCMDiffTree(1).applyDiffToXml((XMLDocument)m_differ.getDocument1(), (XMLDocument)m_differ.getDocument2());
                        }
                        XMLDocument diffDoc = (XMLDocument)m_differ.getDocument2();
                        if (diffDoc == null)
                        {
                            int flags = getSxmlTransformFlags(type);
                            diffDoc = getSXMLDocFromFullXML(oneSideDoc, type, flags,false);
                        }
                        // appendGrants changes only user and role documents.
                        appendGrants(type, diffDoc, name);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        try
                        {
                            diffDoc.print(baos);
                            BLOB docBlob = m_addToCompStmt.getBLOB(1);
                            DeflaterOutputStream z = new DeflaterOutputStream(docBlob.setBinaryStream(0L));
                            z.write(baos.toByteArray());
                            z.close();
                        }
                        catch (IOException ioe) {ioe.printStackTrace();}
                    }
                }
                catch (Throwable t)
                {
                    // Any failure while writing is printed and dropped, so the row stays in the
                    // repository without its document.
                    t.printStackTrace();
                }
                // Resetting the differ keeps this object's diff out of the next object's output.
                m_differ.init();
            }
        }
        else if (sxmlSupported(type))
        {
            // Create search-style XML document for the object
            try 
            {
                // One-side documents get the mode-3 transform flags with 0x800 added, the same
                // flags addNewComparisonObject uses for its one-side documents.
                int flags = getTransformParamFlags(type, 3);
                // 0x800 is added to the flags for the one-sided transform; the resulting document
                // replaces oneSideDoc and is what gets printed below.
                flags |= 0x800;
                oneSideDoc = getSXMLDocFromFullXML(oneSideDoc, type, flags, false);
                // add in grants if appropriate
                if (state != 3)
                {
                    // For state 3 the grants built by the caller's last diffGrants call are
                    // appended unchanged; state 1 reloads the left side's grants, every other
                    // state the right side's.
                    diffGrants(name, (state == 1) ? 1 : 2);
                }
                appendGrants(type, oneSideDoc, name);
                // pull out the XMLDoc, none when the transform gave no document
                ByteArrayOutputStream baos = (oneSideDoc == null) ? null : new ByteArrayOutputStream();
                if (baos != null) oneSideDoc.print(baos);
                
                // write the XMLDoc to the BLOB
                if (baos != null)
                {
                    BLOB docBlob = m_addToCompStmt.getBLOB(1);
                    DeflaterOutputStream z = new DeflaterOutputStream(docBlob.setBinaryStream(0L));
                    z.write(baos.toByteArray());
                    z.close();
                }
                else
                {
                    // Without a document nothing is written to BLOB 1; only an info message is
                    // logged.
                    if (s_log.isInfoEnabled()) {s_log.info("doNonMtimeObjCompare(): No SXML document for " + c.toString());}
                }
            }
            catch (IOException ioe) {ioe.printStackTrace();}
        }
    }



    /**
     * Runs up to three sections in order: schema objects, then non-schema objects when not in
     * object mode, then init parameters when requested; the finally block removes temporary
     * baselines and closes every statement and cursor opened here.
     */
    private void doComparison()
    throws SQLException, Exception
    {
        ResultSet leftRS = null;
        ResultSet rightRS = null;

        // A later version between two static baselines has nothing to read; process() reports this
        // case as a recompare.
        if ((!isFirstVersion()) && (leftStatic() && rightStatic())) return;

        // A temporary baseline ID stays null unless a live side is captured, and the finally block
        // removes only those that were set.
        RAW leftTempBL = null;
        RAW rightTempBL = null;
        ChangeMgrJob leftTempBLJob = null;
        ChangeMgrJob rightTempBLJob = null;

        // The add statement is prepared before any section runs because every add helper uses it;
        // the remove statement is needed only for later versions, the only ones whose handlers
        // remove rows.
        try
        {
            // Create statement for adding to comparison
            m_addToCompStmt = (OracleCallableStatement)getReposConnection().prepareCall(s_addObjToComparisonSQL);
            /*
             * The exclusion statements should only be created for subsequent compares.
             */
            if (!isFirstVersion())
            {
                m_removeFromCompStmt = (OracleCallableStatement)getReposConnection().prepareCall(s_removeObjFromComparisonSQL);
            }
            // Schema objects are compared when a schema list exists outside object mode, when a
            // schema map exists, or when the object-mode scope contains schema objects.
            if ((!getObjectMode() && getSchemaList() != null) || hasSchemaMap() || (getObjectMode() && scopeSpecHasSchemaObjs()))
            {
                blS = System.currentTimeMillis();
    
                if (leftDB())
                {
                    if (isFirstVersion())
                    {
                        // On a first version a live left side is queried directly only when it is
                        // the same database as a baseline on the right; every other live side is
                        // captured into a temporary baseline, for example two live databases, even
                        // the same one.
                        if (m_sameSourceDB && !rightDB())
                        {
                            // Do a DB query on the left (same connection as the right)
                            leftRS = getDBSourceRS(getLeftConnection(), false);
                            m_leftDBRS = leftRS;
                        }
                        else
                        {
                           // Capture the left into a temp BL (a thread is started)
                           leftTempBLJob = new CaptureBaselineJob();
                           // The capture may run in its own thread; it is joined once the other
                           // side's source is ready.
                           leftTempBL = createTempBL(getLeftID(), getLeftConnection(), 1, false, true, leftTempBLJob);
                           m_leftTempBLID = leftTempBL;
                        }
                    }
                    else
                    {
                        // Later versions always read a live side directly, because their results
                        // are checked against the previous comparison rather than a temporary
                        // baseline.
                        leftRS = getDBSourceRS(getLeftConnection(), false);
                        m_leftDBRS = leftRS;
                    }
                }
                /*
                 * Get left initial source data
                 */
                else
                {
                    /*
                     * We need to use the baseline data if
                     *  - This is a first compare or
                     *  - The left side is dynamic
                     */
                    if (isFirstVersion() || leftDynamic())
                    {
                        leftRS = getBLSourceRS(getLeftID(), getLeftVersion(), false);
                        // On a later version the baseline rows also become m_leftDBRS, from which
                        // the loop handlers read the stored hash in column 5.
                        if (!isFirstVersion()) 
                        {
                            m_leftDBRS = leftRS;
                        }
                        else if (hasCommentableTypes(getTypemask()) || (getObjectMode() && scopeSpecHasSchemaObjs()))
                        {
                            // First versions load the baseline's comments when commentable types
                            // are in the type mask or the object-mode scope has schema objects.
                            getCommentsRSFromBL(getLeftID(), getLeftVersion(), false);
                        }
                    }
                    else {leftRS = null;}
                }
                /*
                 * Get right initial source data
                 */
                if (rightDB())
                {
                    if (isFirstVersion())
                    {
                        // Mirrors the left side: a live right side is queried directly only when
                        // it is the same database as a baseline on the left.
                        if (m_sameSourceDB && !leftDB())
                        {
                            rightRS = getDBSourceRS(getRightConnection(), true);
                            m_rightDBRS = rightRS;
                        }
                        else
                        {
                            rightTempBLJob = new CaptureBaselineJob();
                            rightTempBL = createTempBL(getRightID(), getRightConnection(), 1, true, true, rightTempBLJob);
                            m_rightTempBLID = rightTempBL;
                        }
                    }
                    else
                    {
                        rightRS = getDBSourceRS(getRightConnection(), true);
                        m_rightDBRS = rightRS;
                    }
                }
                else
                {
                    if (isFirstVersion() || rightDynamic())
                    {
                        rightRS = getBLSourceRS(getRightID(), getRightVersion(), true);
                        if (!isFirstVersion()) 
                        {
                            m_rightDBRS = rightRS;
                        }
                        else if (hasCommentableTypes(getTypemask()) || (getObjectMode() && scopeSpecHasSchemaObjs()))
                        {
                            getCommentsRSFromBL(getRightID(), getRightVersion(), true);
                        }
                    }
                    else 
                    {
                        // With a static right side the left side's result set, static or dynamic,
                        // is moved into the right slot and the left slot left empty.
                        rightRS = leftRS;
                        leftRS = null;
                        if (m_staticSide == NEITHER_STATIC)
                        {
                            m_staticSide = RIGHT_STATIC;
                        }
                        else
                        {
                            if (s_log.isDebugEnabled()) {s_log.info("Both sides of non-initial comparison are static baseline versions");}
                        }
                    }
                }
                /*
                 * If this is not a first compare, get ready to go get the comparable objects
                 */
                if (!isFirstVersion())
                {
                    /*
                     * Prepare to get the comparison schema objects 
                     */
                    m_compStmt = (OracleCallableStatement)getReposConnection().prepareCall("BEGIN MGMT_CM.GET_COMPARISON_VERSION_OBJECTS( hextoraw(?), ?, ?, ?); end;");
                    // Bind 4 selects object-mode rows (1) or schema-mode rows (2), and parameter 3
                    // returns the previous version's objects as a cursor read through m_compRS.
                    m_compStmt.setString(1, getCMObjectID());
                    m_compStmt.setInt(2, getPreviousVersion());
                    m_compStmt.setInt(4, (getObjectMode()) ? 1 : 2);
                    m_compStmt.registerOutParameter(3, -10);
                    m_compStmt.execute();
                    m_compRS = (OracleResultSet)m_compStmt.getCursor(3);
                    /*
                     * If both sides are dynamic
                     */
                    if (leftDynamic() && rightDynamic())
                    {
                        // With both sides dynamic, m_compCMO is loaded with the first stored
                        // record, which compareLoopFindingNeitherStatic expects before the first
                        // finding.
                        initCompCMO();
                    }
                }
                /*
                 * If a temp baseline thread is running, wait for it to finish
                 */
                if (getLeftTempBLThread() != null) 
                {
                    // The capture thread is joined only after the other side's source is ready, so
                    // both can be prepared at the same time.
                    try {getLeftTempBLThread().join();} catch (InterruptedException e) {};
                    if ((leftTempBLJob != null) && leftTempBLJob.hasFailed())
                    {
                        String fm = leftTempBLJob.getFailureMessage();
                        // A failed capture fails the run with code 18 and rethrows or returns; the
                        // finally block still removes the temporary baselines.
                        fail(18, "Left temporary baseline creation failed: " + ((fm == null) ? "No message" : fm));
                        Exception blEx = leftTempBLJob.getFailureException();
                        if (blEx != null)
                        {
                            throw blEx;
                        }
                        else
                        { return; }
                    }
                    // Once captured, the live side is read like a baseline from the temporary
                    // baseline at version 1.
                    leftRS = getBLSourceRS(leftTempBL, 1, false);
                    // No longer need this
                    setLeftTempBLThread(null);
                    if (hasCommentableTypes(getTypemask())) {getCommentsRSFromBL(leftTempBL, 1, false);}
                }
                if (getRightTempBLThread() != null) 
                {
                    try {getRightTempBLThread().join();} catch (InterruptedException e) {};
                    if ((rightTempBLJob != null) && rightTempBLJob.hasFailed())
                    {
                        String fm = rightTempBLJob.getFailureMessage();
                        fail(18, "Right temporary baseline creation failed: " + ((fm == null) ? "No message" : "\n  " + fm));
                        Exception blEx = rightTempBLJob.getFailureException();
                        if (blEx != null)
                        {
                            throw blEx;
                        }
                        else
                        { return; }
                    }
                    rightRS = getBLSourceRS(rightTempBL, 1, true);
                    // No longer need this
                    setRightTempBLThread(null);
                    if (hasCommentableTypes(getTypemask())) {getCommentsRSFromBL(rightTempBL, 1, true);}
                }
                blE = System.currentTimeMillis();
                
                // Context 1 marks the schema object pass for initObjID and compareLoopFinding.
                compareObjSequences(leftRS, rightRS, new Integer(1));
    
                // Result sets are closed and nulled here so the non-schema section starts with
                // empty slots and the finally block does not close them twice.
                JDBCUtil.close(leftRS); leftRS = null; m_leftDBRS  = null;
                JDBCUtil.close(m_leftStmt);
                JDBCUtil.close(rightRS); rightRS = null; m_rightDBRS = null;
                JDBCUtil.close(m_rightStmt);
                JDBCUtil.close(m_compRS);
                JDBCUtil.close(m_compStmt);
                
                closeCommentStmtsEtc();
            } // End schema object compare section
            /*
             * Non-schema object compares.  There are two forms.
             *   1) Entire-comparison mode (no scope defined for the comparison that is object-specific)
             *   2) Scoped mode
             */
            if (!getObjectMode() && ((getNonSchemaTypeList() != null) || typemaskHasNonMtimeTypes()))
            {
                // Holder for BL that will be created for any sides that are just "captures"
                RAW leftNSBL = null;
                // These hold the baselines, temporary or not, that the non-schema objects are read
                // from.
                RAW rightNSBL = null;
                int leftVersion = getLeftVersion();
                int rightVersion = getRightVersion();
                // First version, left live: a new temporary baseline is captured only when both
                // sides are live and neither was captured in the schema section; otherwise an
                // existing one is reused or left stays unread.
                if (isFirstVersion())
                {
                    if (leftDB())
                    {
                        if (leftTempBL == null)
                        {
                            if (rightDB())
                            {
                                if (rightTempBL == null)
                                {
                                    leftTempBL = createTempBL(getLeftID(), getLeftConnection(), 4, false, false, null);                        
                                    m_leftTempBLID = leftTempBL;
                                }
                            }
                        }
                        if (leftTempBL != null)
                        {
                            leftNSBL = leftTempBL;
                            leftVersion = 1;
                            leftRS = getBLNonSchemaNonMtimeSourceRS(leftNSBL, leftVersion, false);
                        }
                    }
                    else 
                    { 
                        // A baseline side is read with the scoped non-schema query at its own
                        // version.
                        leftNSBL = getLeftID();
                        leftRS = getScopedBLNSNonMTimeSourceRS(leftNSBL, leftVersion, false);
                    }
                    if (rightBL())
                    {
                        rightNSBL = getRightID();
                        rightRS = getScopedBLNSNonMTimeSourceRS(rightNSBL, rightVersion, true);
                    }
                    else if (rightTempBL != null)
                    {
                        rightNSBL = rightTempBL;
                        rightVersion = 1;
                        rightRS = getBLNonSchemaNonMtimeSourceRS(rightNSBL, rightVersion, true);
                    }
                    // When both sides have rows, the two sorted sequences are merged with context
                    // 2.
                    if ((leftRS != null) && (rightRS != null))
                    {
                        compareObjSequences(leftRS, rightRS, new Integer(2));
                    }
                    else
                    {
                        // Example: left live, right a baseline of the same database, no temporary
                        // baseline: leftRS is null, so the right baseline fills the hash map and
                        // the left database is fetched and checked against it.
                        Connection dbConn = null;
                        m_blStrValueHashMap = new HashMap();
                        // With no right rows the database is the right side and the left rows fill
                        // the map.
                        boolean dbOnRight = (rightRS == null);
                        if (dbOnRight) 
                        { 
                            populateHashMap(leftRS);
                            dbConn = getRightConnection(); 
                        }
                        else
                        {
                            populateHashMap(rightRS);
                            dbConn = getLeftConnection(); 
                        }
                        compareDBToHashMap(dbConn, 4, dbOnRight);
                    }
                }
                else
                {
                    // Later versions have work only when a side is dynamic; two static sides keep
                    // their previous results.
                    if (leftDynamic() || rightDynamic())
                    {
                        Connection dbConn = null;
                        boolean dbOnRight = false;
                        ResultSet baselineRS = null;
                        boolean lockstep = false;
                        // Two live sides: the left is captured, the capture is checked against the
                        // previous comparison by populateHashMapFromComp, and the right database
                        // is then fetched against the resulting records.
                        if (leftDB() && rightDB())
                        {
                            leftTempBL = createTempBL(getLeftID(), getLeftConnection(), 4, false, false, null);                        
                            m_leftTempBLID = leftTempBL;
                            leftNSBL = leftTempBL;
                            leftVersion = 1;
                            leftRS = getBLNonSchemaNonMtimeSourceRS(leftNSBL, leftVersion, false);
                            dbConn = getRightConnection(); 
                            dbOnRight = true;
                            baselineRS = leftRS;
                        }
                        else
                        {
                            if (rightBL() && rightDynamic())
                            {
                                rightNSBL = getRightID();
                                rightVersion = getRightVersion();
                                rightRS = getScopedBLNSNonMTimeSourceRS(rightNSBL, rightVersion, true);
                            }
                            if (leftBL() && leftDynamic())
                            {
                                leftNSBL = getLeftID();
                                leftVersion = getLeftVersion();
                                leftRS = getScopedBLNSNonMTimeSourceRS(leftNSBL, leftVersion, false);
                            }
                            // When one side is live, the other side's rows, null for a static
                            // baseline, are turned into CompareRecords; two baseline sides are
                            // instead merged in lockstep with the stored rows.
                            if (leftDB()) 
                            { 
                                baselineRS = rightRS;
                                dbConn = getLeftConnection(); 
                                dbOnRight = false;
                            }
                            else if (rightDB())
                            {
                                baselineRS = leftRS;
                                dbConn = getRightConnection(); 
                                dbOnRight = true;
                            }
                            else
                            {
                                lockstep = true;
                            }
                        }
                        
                        if (lockstep == false)
                        {
                            // With a null baselineRS the records come from the previous comparison
                            // alone; otherwise the baseline rows are merged into them first.
                            populateHashMapFromComp(baselineRS, dbOnRight);
                            compareDBToHashMap(dbConn, 4, dbOnRight);
                        }
                        else
                        {
                            /*
                             * Prepare to get the comparison objects 
                             */
                            m_compStmt = (OracleCallableStatement)getReposConnection().prepareCall("BEGIN MGMT_CM.GET_COMPARISON_VERSION_OBJECTS( hextoraw(?), ?, ?, ?); end;");
                            // Bind 4 is 4 here, selecting the previous version's non-schema rows
                            // for the lockstep merge.
                            m_compStmt.setString(1, getCMObjectID());
                            m_compStmt.setInt(2, getPreviousVersion());
                            m_compStmt.setInt(4, 4);
                            m_compStmt.registerOutParameter(3, -10);
                            m_compStmt.execute();
                            m_compRS = (OracleResultSet)m_compStmt.getCursor(3);
                            /*
                             * If both sides are dynamic
                             */
                            if (leftDynamic() && rightDynamic())
                            {
                                initCompCMO();
                            }
                            // The loop handlers read the stored baseline hash from column 5 of
                            // these sets.
                            m_leftDBRS = leftRS; m_rightDBRS = rightRS;
                            // When only the left side has rows, they are moved into the right
                            // slot, the same arrangement the schema section uses.
                            if (leftRS != null && rightRS == null)
                            {
                                rightRS = leftRS;
                                leftRS = null;
                            }
                            compareObjSequences(leftRS, rightRS, new Integer(2));
                        }                        
                    }
                }
    
                closeCommentStmtsEtc();
            }
            /*
             * If requested, do init.ora/spfile parameter compare
             */
            if (getIncludeInitParams())
            {
                compareInitParams();
            }
        }
        finally
        {
            // Temporary baselines are removed and their connections closed even when the
            // comparison failed or threw.
            removeTempBL(leftTempBL, getLeftTempBLConn());
            JDBCUtil.close(getLeftTempBLConn());
            removeTempBL(rightTempBL, getRightTempBLConn());
            JDBCUtil.close(getRightTempBLConn());
            JDBCUtil.close(leftRS);
            JDBCUtil.close(rightRS);
            JDBCUtil.close(m_leftStmt);
            JDBCUtil.close(m_rightStmt);
            JDBCUtil.close(m_addToCompStmt);
            JDBCUtil.close(m_compRS);
            JDBCUtil.close(m_compStmt);
            JDBCUtil.close(m_removeFromCompStmt);

            closeCommentStmtsEtc();
        }
    }


    /**
     * Fills a new map from baseline rows: the key is built from type, schema and name in columns 1
     * to 3, the value is the hash in column 5.
     */
    private void populateHashMap(ResultSet rs)
    throws SQLException
    {
        m_blStrValueHashMap = new HashMap();
        while(rs.next())
        {
            String mapKey = getTypeNameKey(rs.getInt(1), rs.getString(2), rs.getString(3));
            String mapValue = rs.getString(5);
            m_blStrValueHashMap.put(mapKey, mapValue);
        }
    }

  
  
  
  /**
  * <p>
  * Loads the objects of the previous comparison version. Without a baseline result set they are
  * stored as compare records in a hash map; otherwise they are compared against the baseline result set.
  */
  private void populateHashMapFromComp(ResultSet blRS, boolean dbOnRight) throws SQLException
  {
    // The map is recreated each time, so records of an earlier call do not survive.
    m_blCRValueHashMap = new HashMap();
    int prevV = getPreviousVersion();
    Connection repConn = getReposConnection();
    
    OracleCallableStatement call = null;
    ResultSet rs = null;
    try
    {
      call = (OracleCallableStatement)repConn.prepareCall(
                                       "BEGIN MGMT_CM.GET_COMPARISON_VERSION_OBJECTS( hextoraw(?), ?, ?, ?); end;");
      call.setString(1, getCMObjectID());
      call.setInt(2, prevV);
      // Mode 4 selects the previous version's non-schema rows, the same set the lockstep merge
      // reads.
      call.setInt(4, 4);
      call.registerOutParameter(3, -10);
      call.execute();
      rs = call.getCursor(3);
      // Without baseline rows each stored row becomes a CompareRecord; the columns are state 4,
      // left and right hash 7 and 8, grants hash 9, comments hash 10.
      if (blRS == null)
      {
        while (rs.next())
        {
          String mapKey = getTypeNameKey(rs.getInt(1), rs.getString(2), rs.getString(3));
          int state = rs.getInt(4);
          String leftHash = rs.getString(7);
          String rightHash = rs.getString(8);
          String grantsHash = rs.getString(9);
          String commentsHash = rs.getString(10);
          
          CompareRecord compRec = new CompareRecord(state, leftHash, rightHash, grantsHash, commentsHash);
          m_blCRValueHashMap.put(mapKey, compRec);
        }
      }
      else
      {
        // m_compRS must point at the cursor because compareLoopFindingNSBLtoComp reads the stored
        // columns from it during the merge.
        m_compRS = (OracleResultSet)rs;
        // Context 11 places the baseline on the left (database on the right) and 12 on the right;
        // compareLoopFindingNSBLtoComp swaps states and hash columns on that value.
        int blSide = (dbOnRight)?11:12;
        compareObjSequences(blRS, rs, new Integer(blSide));
      } 
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(call);
    }
  }

  
  /**
  * <p>
  * Fetches all objects from a database for the types in the typemask, narrowed by the
  * comparison mode. An MDAPI handle per type is set up and executed. Afterwards the
  * leftover objects are processed.
  */
  private void compareDBToHashMap(Connection dbConn, int mode, boolean dbOnRight) throws SQLException
  {
    int typemask = getTypemask(); 
    // Modes 3 and 4 keep only the bits of their fixed masks, so only those types are fetched.
    if (mode == 3)
      typemask &= 0x7c000;
    else if (mode == 4)
    {
      int modNSmask = 1039360;
      typemask &= modNSmask;
    }
    
    try 
    {
    
    // Type t is fetched when bit t of the masked type mask is set; for example a remaining bit 16
    // fetches type 16 and then the public grants via fetchPublic.
    for (int t = 0; t <= 19; t++)
    {
      if (((1 << t) & typemask) != 0)
      {
        // Type 12 is fetched per mapped schema by compareDBMVLogsToHashMap instead of through one
        // handle.
        if (t == 12)
          compareDBMVLogsToHashMap(dbConn, dbOnRight);
        else
        {
		CMMDCommandHandler mdHandler = new CMMDCommandHandler(dbConn);
		String tName = intTypeToMDAPIType(t);
		mdHandler.openNewHandleForType(tName);	
		mdHandler.setCount();
		mdHandler.setNLSDateFormat();
		
		boolean schemaType = false;
		int smode = 3;        
		// Schema types get a schema filter and parse mode 5 for a database on the right or 0 on
		// the left; other types use mode 3.
		if (SpecListDescriptors.isSchemaType(t))
		{
		  schemaType = true;
		  //Add a schema filter  
		  smode = (dbOnRight)?5:0;
		  String schemaExpr = null;
		  // Outside include-all mode the side's own schemas are listed with IN; in include-all
		  // mode an existing schema list is excluded with NOT IN, and without one every schema
		  // matches.
		  if (!getIncludeAllMode())
		  {
		    String schemaList = (dbOnRight)?getRightSchemasList():getLeftSchemasList();
		    schemaExpr = "IN " + schemaList; 
		  }  
		  else if (getSchemaList() != null)
		    schemaExpr = "NOT IN " + getSchemaList();
		  else
		    schemaExpr = "LIKE '%'";
		    
		  mdHandler.setSchemaFilter(schemaExpr); 
		  
		  // Name patterns apply through a custom filter on the column that holds the object name
		  // for types 11 and 10.
		  if (t == 11 && patternsUsed())
		  {
		    String patternFilter = getPatternClause("ku$.mview.vname");
		    mdHandler.setFilter("CUSTOM_FILTER", patternFilter);
		  }
		  else if (t == 10 && patternsUsed())
		  {
		    String patternFilter = getPatternClause("ku$.name");
		    mdHandler.setFilter("CUSTOM_FILTER", patternFilter);
		  }
		}
		
		//Exclude PUBLIC and _NEXT_USER
		if (t == 17)
		  mdHandler.setFilter("NAME_EXPR", "NOT IN ('PUBLIC', '_NEXT_USER')");
		  
		long handle = mdHandler.getHandle();
		// fetchAndParseDefs gets the schema flag and parse mode chosen above.
		fetchAndParseDefs(dbConn, handle, schemaType, tName, smode);
                if (t == 16)
                    fetchPublic(dbConn, 3);
                }
      }
    }
    }
    catch(SQLException e)
    {
        // A failure is printed and rethrown; the CLOB statements are still closed and the
        // leftovers are not processed.
        e.printStackTrace();
        throw e;
    }
    finally
    {
      //Always close the clob statements
      closeClobStmts();
    }
    
    // Runs only after every type was fetched, so the maps hold only objects the database did not
    // return.
    processLeftovers(); 
  }

  
  /**
  * <p>
  * Retrieves materialized view logs according to the schema map. An MDAPI handle is set up
  * and executed for the MV log type per schema in the schema map, filtered by base object schema.
  */
  private void compareDBMVLogsToHashMap(Connection dbConn, boolean dbOnRight) throws SQLException
  {
    // Same parse modes as compareDBToHashMap: 5 for a database on the right, 0 on the left.
    int smode = (dbOnRight)?5:0;
    
    CMMDCommandHandler mdHandler = new CMMDCommandHandler(dbConn);
    mdHandler.setNLSDateFormat();
    
    String tName = intTypeToMDAPIType(12);
    String patternFilter = null;
    if (patternsUsed())
      patternFilter = getPatternClause("ku$.mviewlog.master");
    
    // Nothing is fetched without a schema map; with one, a database on the right is filtered by
    // the mapped right schemas and one on the left by the left ones, for example map A to B and C
    // to D with the database on the right gives handles for B and D.
    if (getSchemaMapHashMap() != null)
    {
      Collection schemas = (dbOnRight)?getSchemaMapHashMap().values():
                                        getSchemaMapHashMap().keySet();
      Iterator schemaIter = schemas.iterator();
      while (schemaIter.hasNext())
      {
        String schema = (String)schemaIter.next();
        // Each schema opens a new handle on the same command handler before its filters are set.
        mdHandler.openNewHandleForType(tName);
        if (schema != null)
          mdHandler.setFilter("BASE_OBJECT_SCHEMA", schema);
      
        if (patternFilter != null)
          mdHandler.setFilter("CUSTOM_FILTER", patternFilter);
        mdHandler.setCount();
        long handle = mdHandler.getHandle();
        fetchAndParseDefs(dbConn, handle, true, tName, smode);
      }
    }
  }

  
  /**
  * <p>
  * Handles the objects left over after the database pass. It is first determined which side
  * is baseline only and which is database only.
  * <p>
  * In the first version every leftover baseline object is added as a one-side object.
  * Otherwise each previous comparison record is examined: a record in the database-only state
  * is removed; a record in another state than the baseline-only state transitions to that state
  * and is added again; a modified baseline-only record is added again; other records are left as they are.
  */
  private void processLeftovers() throws SQLException
  {
    // Default orientation is the baseline on the left (baseline-only state 1, database-only 2); a
    // live left side with a baseline on the right reverses both.
    int dbOnlySide = 2;
    int blOnlySide = 1;
    if (leftDB() && rightBL())
    {      
      dbOnlySide = 1;
      blOnlySide = 2;
    }      
    
    // First versions walk the plain hash map, later versions the CompareRecords.
    Set compEntries = (isFirstVersion()) ? m_blStrValueHashMap.entrySet():
                                           m_blCRValueHashMap.entrySet();
    Iterator compIter = compEntries.iterator();
     
    while (compIter.hasNext())
    {
      Map.Entry entry = (Map.Entry)compIter.next();
      
      if (isFirstVersion())
      {
        String typeNameKey = (String)entry.getKey();
        // The key is split at its first and last colon; for example T:S:N yields schema S and name
        // N, while T::N yields a null schema.
        int colonPos1 = typeNameKey.indexOf(':');
        int colonPos2 = typeNameKey.lastIndexOf(':');
        String typeName = typeNameKey.substring(0, colonPos1);
        int type = MDAPITypeToIntType(typeName);
        String objSchema = null;
        if (colonPos2 > colonPos1 + 1)
          objSchema = typeNameKey.substring(colonPos1 + 1, colonPos2);
        String objName = typeNameKey.substring(colonPos2+1);
        String hashKey = (String)entry.getValue();
        
        // The stored hash goes to the baseline side only.
        String leftHash = (blOnlySide == 1)? hashKey : null;
        String rightHash = (blOnlySide == 2)? hashKey : null;
        DocumentHolder dh = new DocumentHolder();
        CMDBObjID cmo = null;
        // The document is read from the baseline side: the right side when the baseline-only state
        // is 2.
        getOneObjDDL(cmo = new CMDBObjID(this, type, objSchema, objName), (blOnlySide == 2), dh);
        
        // Each leftover is stored with the baseline-only state, since the database no longer has
        // it.
        addNonMtimeObj(type, objSchema, objName, blOnlySide, leftHash, rightHash, null, 2, dh.theDocument);
      }
      else //Perform two-sided db objects check
      {

        CompareRecord compRec = (CompareRecord)entry.getValue();
        boolean remove = false;
        boolean add = false;
        
        // A record that existed only in the database is removed because the database no longer has
        // it; a record in any state but baseline-only becomes baseline-only and loses its database
        // hash; a modified baseline-only record is written again unchanged in state.
        if (compRec.getState() == dbOnlySide)
          remove = true;
        else if (compRec.getState() != blOnlySide)
        {
          compRec.setState(blOnlySide);
          if (blOnlySide == 1)
            compRec.setRightHash(null);
          else
            compRec.setLeftHash(null);
          add = true;
        }
        else if (compRec.getModified())
          add = true; //No state transition but need to patch
        // Records needing neither change are left as stored.
        if (!remove && !add)
          continue;
        
        String typeNameKey = (String)entry.getKey();
        int colonPos1 = typeNameKey.indexOf(':');
        int colonPos2 = typeNameKey.lastIndexOf(':');
        String objSchema = null;
        if (colonPos2 > colonPos1 + 1)
          objSchema = typeNameKey.substring(colonPos1 + 1, colonPos2);
        String typeName = typeNameKey.substring(0, colonPos1);
        int type = MDAPITypeToIntType(typeName);
        String objName = typeNameKey.substring(colonPos2+1);
        if (remove)
          removeObjFromComparison(type, objSchema, objName);
        else
        {
          DocumentHolder dh = new DocumentHolder();
          CMDBObjID cmo = null;
          getOneObjDDL(cmo = new CMDBObjID(this, type, objSchema, objName), (blOnlySide == 2), dh);
          // Writes with remove-previous 1 so the new row replaces the stored one.
          addNonMtimeObj(type, objSchema, objName, compRec.getState(), compRec.getLeftHash(),
                       compRec.getRightHash(), null, 1, dh.theDocument); 
        }
      }
    }  
  }

  
  
  /**
  * <p>
  * Initializes the CMO according to the comparison context, deferring to super's method
  * where the context allows it.
  */
  @Override
  protected void initObjID(int side, ResultSet rs, CMDBObjID cmo, Object context) throws SQLException
  {
    // Context 10 is the combined grants query of diffGrants: column 1 is the element type, 2 the
    // grantee, 3 the privilege, 4 a flag or, for element type 7, a maximum size.
    int cInt = ((Integer)context).intValue();
    if (cInt == 10)
    {
      if (rs.next())
      {
        // Record type 2 is the default; element types 5, 8, 9 and 7 are given record types 3, 5, 6
        // and 4 so they sort and match as separate kinds.
        cmo.setRType(2);
        cmo.setType(rs.getInt(1));//element type
        cmo.setGrantee(rs.getString(2));
        cmo.setPrivilege(rs.getString(3));
        //For comparison purposes, overwrite the record type of some element types.
	
        if (cmo.getType() == 5)
          cmo.setRType(3);
        else if (cmo.getType() == 8)
          cmo.setRType(5);
        else if (cmo.getType() == 9)
          cmo.setRType(6);
				
        if (cmo.getType() == 7)
        {
          cmo.setMaxbytes(rs.getLong(4));
          cmo.setRType(4);
        }
        else
          cmo.setFlag(rs.getInt(4));
        cmo.setValid(true);
      }
      else
        cmo.setValid(false);
    }
    else if (cInt == 3)
    {
      // Context 3, the object grants query, reads through the base class and forces type 3.
      super.initObjID(side, rs, cmo, context);
      cmo.setType(3);
    }
    else if (cInt == 11 || cInt == 12)
    {
      //The left side is read through super; the other side from the comparison
      if (side == 1)
      {  
        Integer leftB = new Integer(2);
        super.initObjID(side, rs, cmo, leftB);
      }
      else
        initCompCMO(cmo);
    }    
    else if (rs != null)
      super.initObjID(side, rs, cmo, context);
    else
      initCompCMO(cmo);
  }

  
  /**
  * <p>
  * Handles one finding of the comparison loop. Init parameters and the first version are handled
  * directly; contexts 11 and 12 compare the baseline to the previous comparison; otherwise the
  * comparison method is chosen by whether both sides are dynamic or one side is static.
  */
  @Override
  protected void compareLoopFinding(int finding, CMDBObjID cmo1, CMDBObjID cmo2, Object context) throws SQLException 
  {
    // Context 13 is the init parameter pass; findings are 1 left only, 2 right only, 3 both sides
    // and 4 carrying no object.
    int cInt = ((Integer)context).intValue();
    if (cInt == 13)
    {
      compareOneInitParam(finding, cmo1, cmo2, context);
    }
    else if (isFirstVersion())
    {
      // A first version simply stores every finding; finding 4 has nothing to store.
      if (finding != 4)
      {
        String leftMasterTable = null;
        String rightMasterTable = null;
        if (leftDB() && m_leftDBRS != null && (finding == 3 || 
                                                     finding == 1))
        {
          // The master table comes from column 5 of a live side's rows, used by getOneObjDDL for
          // types fetched through their base object.
          leftMasterTable = m_leftDBRS.getString(5);//Must be in the same order as the query result set. 
        }
        if (rightDB() && m_rightDBRS != null && (finding == 3 || 
                                                      finding == 2))
        { 
          rightMasterTable = m_rightDBRS.getString(5);
        }
        addNewComparisonObject(finding, cmo1, cmo2, 2,
                               leftMasterTable, rightMasterTable);
      }
    }
    //NSBL to Comparison
    else if (cInt == 11 || cInt == 12)
    {
      // Contexts 11 and 12 only build CompareRecords and write nothing.
      compareLoopFindingNSBLtoComp(finding, cmo1, cmo2, cInt);
    }
    //Both sides dynamic
    else if (leftDynamic() && rightDynamic())
    {
      compareLoopFindingNeitherStatic(finding, cmo1, cmo2, context);
    }
    //One side static
    else if (finding != 4)
    {
      // With one side static, finding 4 needs no handling.
      compareLoopFindingOneSideStatic(finding, cmo1, cmo2, context);
    }

  }

  
  /**
  * <p>
  * Compares the findings of two dynamic sides to the previous comparison records.
  * Comparison records ordered before the finding are removed, a matching record is checked
  * for changes, and a finding without a matching record is added as new.
  */
  private void compareLoopFindingNeitherStatic(int finding, CMDBObjID cmo1,
                                              CMDBObjID cmo2, Object context) throws SQLException
  {
    // Right-only findings are identified by the right object, the others by the left.
    CMDBObjID findingCMO = null;
    if (finding == 2)
      findingCMO = cmo2;
    else
      findingCMO = cmo1;
    
    // Stored records that sort before the finding no longer exist on either side, so they are
    // removed; finding 4 removes every stored record left.
    while (m_compCMO.getValid() && (finding == 4 || m_compCMO.compareTo(findingCMO) < 0 ))
    {
      removeObjFromComparison(m_compCMO);
      initCompCMO();     
    }
    if (finding != 4)
    {
      if (m_compCMO.getValid() && m_compCMO.equals(findingCMO))
      {
        // Changed is assumed and cleared only when the stored data proves nothing changed.
        boolean changed = true; //Assume true
        boolean commentsCompared = false;
        int compState = m_compRS.getInt(4);
        // A one-sided record that is still one-sided on the same side is checked by timestamp for
        // mtime types and by hash for the others.
        if ((compState == 1 && finding == 1)
        || ((compState == 2) && (finding == 2)) ) 
        {
          if(!isNonMTimeNonSchemaType(findingCMO.getType())) 
          {
            //Compare the timestamps; otherwise compare hash keys
            Timestamp compTS = (compState == 1)? m_compRS.getTimestamp(5) : 
                                                                            m_compRS.getTimestamp(6);
            if (findingCMO.sameDelta(compTS))//No change
              changed = false;
          }
          else //Non Schema
          {
            //Get the hash key from the result set or from the DDL
            String masterTable = null;
            String dbHashKey = null;
            if (finding == 1)
            {
              // Column 5 is a master table name for a live side and the stored hash for a baseline
              // side; only a live side's hash is computed here.
              if (leftDB())
                masterTable = m_leftDBRS.getString(5);
              else
                dbHashKey = m_leftDBRS.getString(5);
            }
            else
            {
              if (rightDB())
                masterTable = m_rightDBRS.getString(5);
              else
                dbHashKey = m_rightDBRS.getString(5);
            } 
            XMLDocument dbDoc = null;
            if (dbHashKey == null)
            {
              DocumentHolder dh = new DocumentHolder();
              dbHashKey = getHashKey(findingCMO, (compState == 2), 
                                       dh, masterTable);
              dbDoc = dh.theDocument;
            }
            String compHashKey = (compState == 1)? m_compRS.getString(7):
                                                                            m_compRS.getString(8);
            if (dbHashKey.equals(compHashKey))//No change
              changed = false;
            else
            {
              // A changed hash replaces the stored one and the timestamp is cleared because these
              // types are tracked by hash.
              findingCMO.setHashKey(dbHashKey);
              findingCMO.setTimestamp(null);
              findingCMO.setDocument(dbDoc);
            }
          }
        }
        else if ((compState == 3 || 
                  compState == 4 || compState == 5)
                  && finding == 3)
        {
          // A both-sides record that is still on both sides is unchanged for mtime types when both
          // timestamps match; otherwise the hashes decide.
          if(!isNonMTimeNonSchemaType(cmo1.getType())) 
          {
            //Compare the timestamps and hash values; otherwise, compare hash keys and shred objects as necessary
            Timestamp leftCompTS = m_compRS.getTimestamp(5); //Note: result set col mapping must match query column list. 
            Timestamp rightCompTS = m_compRS.getTimestamp(6);
            if (cmo1.sameDelta(leftCompTS) && cmo2.sameDelta(rightCompTS)) //No change
              changed = false;
          }
          //Regardless of content, compare hash values
          if (changed)
          {
           // Each side's hash is computed for a live side or read from column 5 of a baseline
           // side, and the holder is cleared between the sides so cached DDL is not reused.
           String leftCompHV = m_compRS.getString(7);
            String rightCompHV = m_compRS.getString(8);
            String leftHash = null;
            String leftDDL = null;
            XMLDocument leftDoc = null;
            DocumentHolder dh = new DocumentHolder();
            if (leftDB())
            {
              String leftMT = m_leftDBRS.getString(5);
              leftHash = getHashKey(cmo1, false, dh, leftMT);
              leftDDL = dh.theDDL;
              leftDoc = dh.theDocument;
              dh.clear();
            }
            else
              leftHash = m_leftDBRS.getString(5);
            String rightHash = null;
            String rightDDL = null;
            XMLDocument rightDoc = null;
            if (rightDB())
            {            
              String rightMT = m_rightDBRS.getString(5);
              rightHash = getHashKey(cmo1, true, dh, rightMT);
              rightDDL = dh.theDDL;
              rightDoc = dh.theDocument;
              dh.clear();
            }
            else
              rightHash = m_rightDBRS.getString(5);
              
            cmo1.setHashKey(leftHash);
            cmo1.setDocument(leftDoc);
            cmo2.setHashKey(rightHash);
            cmo2.setDocument(rightDoc);      
            // With both hashes equal only comments can have changed; example: a stored comments
            // hash of null and a current comments diff make the hashes differ, so the row is
            // written again.
            if ((leftCompHV != null && leftCompHV.equals(leftHash)) && (rightCompHV != null && rightCompHV.equals(rightHash)))
            {
              changed = false;//No change
              String commentsDiff = compareCommentsForObject(cmo1);
              String commentsHash = null;
              if (commentsDiff != null)
              {
                try
                {
                  commentsHash = CMIOUtils.getEncodedKey(commentsDiff);
                }
                catch (NoSuchAlgorithmException e)
                {
                  if (s_log.isDebugEnabled())
                    s_log.debug("Caught NoSuchAlgorithmException\n"); 
                }
              }
              commentsCompared = true;
              m_differ.setCommentDiffsXML(commentsDiff);
              String compCommentsHash = m_compRS.getString(10);
              //Compare the hash
              if ((commentsHash != null && !commentsHash.equals(compCommentsHash)) || 
                  (compCommentsHash != null && !compCommentsHash.equals(commentsHash)))
                changed = true;
            } 
            else if (isNonMTimeNonSchemaType(cmo1.getType()))
            {
              // Non-schema types with a hash difference are diffed and written right here with
              // remove-previous 1, and changed is cleared so no second row is added below.
              if (leftDoc == null) //If left was already constructed, it is used for actual comparison
              {
                getHashKey(cmo1, false, dh, null);
                leftDDL = dh.theDDL;
                leftDoc = dh.theDocument;
                dh.clear();
              }
              if (rightDoc == null)
              {
                getHashKey(cmo1, true, dh, null);
                rightDDL = dh.getUnmappedDDL();
                rightDoc = dh.theDocument;
              }
              int state = diffObjects(cmo1, leftDoc, rightDoc, leftDDL, rightDDL);
              addNonMtimeObj(cmo1.getType(), cmo1.getSchema(), cmo1.getName(), 
                                             state, cmo1.getHashKey(), cmo2.getHashKey(), null,
                                             1, leftDoc);
              changed = false;
            }
          }
        }
        //State "transition"
        if (isNonMTimeNonSchemaType(findingCMO.getType()) && (compState == 3 || 
                            compState == 4 || compState == 5)
                            && (finding == 1 || finding == 2) )
        {
          // A non-schema object that was on both sides and is now on one side takes the present
          // side's hash, and its timestamp is cleared because the stored comparison object has
          // been replaced.
          String hashKey = null; 
          //Get the hash key from the db object that has taken place of the comparison component object
          String masterTable = null;
          XMLDocument doc = null;
          if (finding == 1)
          {
            if (leftDB())
              masterTable = m_leftDBRS.getString(5);
            else
              hashKey = m_leftDBRS.getString(5);
          }
          else
          {
            if (rightDB())
              masterTable = m_rightDBRS.getString(5);
            else
              hashKey = m_rightDBRS.getString(5);
          }
          if (hashKey == null)
          {
            DocumentHolder dh = new DocumentHolder();
            hashKey = getHashKey(findingCMO, finding == 2, dh, masterTable);
            doc = dh.theDocument;
          }
          findingCMO.setHashKey(hashKey);
          findingCMO.setTimestamp(null);  //Null the time stamp since the object has transitioned
          findingCMO.setDocument(doc);
        }
        // Changed rows replace the stored one (remove-previous 1), passing on whether comments
        // were already compared.
        if (changed)
          addNewComparisonObject(finding, cmo1, cmo2, 1, commentsCompared);
     
        // The matched stored record is consumed and the next one read.
        initCompCMO();
      }
      else
      {
        //Object is new to previous comparison
        if (!isNonMTimeNonSchemaType(findingCMO.getType()))
          addNewComparisonObject(finding, cmo1, cmo2, 2);
        else //Non Schema
        {
          // New non-schema objects get hashes from column 5 of a one-sided baseline row or by
          // fetching DDL; the state is 1 for left only, 2 for right only, and from diffObjects
          // when on both sides.
          DocumentHolder dh = new DocumentHolder();
          String leftHash = null;
          String leftDDL = null;
          XMLDocument leftDoc = null;
          int state = 3;
          if (finding == 1 || finding == 3)
          {
            if (!leftDB() && finding != 3)
              leftHash = m_leftDBRS.getString(5);
            else
            {  
              String leftMT = (leftDB())?m_leftDBRS.getString(5):null;
              leftHash = getHashKey(cmo1, false, dh, leftMT);
              leftDDL = dh.theDDL;
              leftDoc = dh.theDocument;
              dh.clear();
            }
            cmo1.setHashKey(leftHash);
            state = 1;
          }
          String rightHash = null;
          String rightDDL = null;
          XMLDocument rightDoc = null;
          if (finding == 2 || finding == 3)
          {
            if (!rightDB() && finding != 3)
              rightHash = m_rightDBRS.getString(5);
            else
            {
              String rightMT = (rightDB())?m_rightDBRS.getString(5):null;
              rightHash = getHashKey(cmo2, true, dh, rightMT);
              rightDDL = dh.getUnmappedDDL();
              rightDoc = dh.theDocument;
            }
            cmo2.setHashKey(rightHash);
            state = 2;
          }
          if (finding == 3)
            state = diffObjects(cmo1, leftDoc, rightDoc, leftDDL, rightDDL);
          
          // The stored document comes from the left side for findings 1 and 3 and from the right
          // for finding 2, fetched again when it was not built above.
          XMLDocument oneSideDoc = null;  
          //leftDoc and rightDoc may be null here; the one-side document is then fetched
          if (finding == 1 || finding == 3)
          { 
            if (leftDoc != null)
              oneSideDoc = leftDoc;
            else
            {
              dh.clear();
              getOneObjDDL(findingCMO, false, dh);
              oneSideDoc = dh.theDocument;
            }
          }
          else if (finding == 2)
          {
            if (rightDoc != null)
              oneSideDoc = rightDoc;
            else
            {  
              dh.clear();
              getOneObjDDL(findingCMO, true, dh);
              oneSideDoc = dh.theDocument;
            }
          }
          addNonMtimeObj(findingCMO.getType(), findingCMO.getSchema(), findingCMO.getName(), 
                                     state, leftHash, rightHash, null, 2, oneSideDoc);
        }
      }
    }
    // The differ is cleared for every finding, including when only stored rows were removed.
    m_differ.init(); //Clear any stored differ contents upon object transition
  }


  /**
   * Binds: comparison GUID in hex, parameter name, state, left value, right value, version.
   */
  private static String s_addInitParamToComp      = "begin mgmt_cm.add_init_prm_to_comp( hextoraw(?), ?, ?, ?, ?, ?); end;";


  /**
   * Binds: comparison GUID in hex, parameter name, version.
   */
  private static String s_removeInitParamFromComp =
    "begin mgmt_cm.remove_init_prm_from_comp( hextoraw(?), ?, ?); end;";


  //--------------------------------------------------------------------------------------------------
  //  Helper methods for comparison methods - for building records and grant lists, interpreting RSs
  //--------------------------------------------------------------------------------------------------
   /** This method handles comparison of static objects
    * @param finding     Integer indicating which object(s) is (are) missing for this comparison object.
    * @param cmo1        CMDBObjID object for one side of the comparison. Can be null.
    * @param cmo2        CMDBObjID object for other side of the comparison. Can be null
    * @param context     User-supplied information that may be useful during any callbacks from the comparator API.
    */
  private void compareLoopFindingOneSideStatic(int finding, CMDBObjID cmo1, CMDBObjID cmo2, Object context) throws SQLException
  {
    // Finding 1 here means the stored record has no counterpart on the dynamic side; cmo1 takes
    // its timestamp or hash from the current m_compRS row.
    if( finding == 1)
    {
      int compState = m_compRS.getInt( 4);
      // A record that was on both sides becomes static-only: its stored timestamp or hash is kept
      // and the static side's document is fetched.
      if( compState == 3 || compState == 4 || compState == 5)
      {
        if( !isNonMTimeNonSchemaType(cmo1.getType()))
        {
          // Retrieve all comparison info
          Timestamp blObjTimestamp = leftStatic() ? m_compRS.getTimestamp(5):
                                                    m_compRS.getTimestamp(6);
          cmo1.setTimestamp(blObjTimestamp);
        }
        else
        {
          // retrieve last equivalent BL/Comp mapped hash key in order to build addRecord with one CMO
          String blObjHashKey = leftStatic() ? m_compRS.getString(7):
                                               m_compRS.getString(8);
          cmo1.setHashKey(blObjHashKey);
          cmo1.setTimestamp(null);
        }

        // fresh xml document for this object
        DocumentHolder dh = new DocumentHolder();

        getOneObjDDL( cmo1, !leftStatic(), dh);
        cmo1.setDocument(dh.theDocument);
        // The rewritten row is one-sided on the static side: finding 1 with the left object when
        // the left is static, finding 2 with the right object otherwise.
        int adjustedFinding = 2;
        CMDBObjID leftCMO = null;
        CMDBObjID rightCMO = cmo1;
        if( leftStatic())
        {
          adjustedFinding = 1;
          leftCMO = cmo1;
          rightCMO = null;
        }
        addNewComparisonObject(adjustedFinding, leftCMO, rightCMO, 1);
      }
      else
      {
        // A record that existed only on the dynamic side is removed; a static-only record stays as
        // stored.
        if( (leftStatic() && compState == 2) || (rightStatic() && compState == 1))
          removeObjFromComparison(cmo1);
      }
    }
    else if( finding == 2)
    {
      // Finding 2 is an object new on the dynamic side; non-schema types get a hash, from a live
      // side using its master table, and the row is added one-sided on that side with
      // remove-previous 2.
      DocumentHolder dh = new DocumentHolder();
      if( isNonMTimeNonSchemaType(cmo2.getType()))
      {
        String masterTable = null;
        if( (leftStatic() && rightDB()) || (rightStatic() && leftDB()))
          masterTable = (leftStatic() ? m_rightDBRS.getString(5) :
                                        m_leftDBRS.getString(5));
        String hashV = getHashKey( cmo2, leftStatic(), dh, masterTable);
        cmo2.setHashKey(hashV);
        cmo2.setTimestamp(null);
        cmo2.setDocument(dh.theDocument);
      }
      else
      {
        getOneObjDDL( cmo2, leftStatic(), dh);
        cmo2.setDocument(dh.theDocument);
      }
      int adjustedFinding = 1;
      CMDBObjID leftCMO = cmo2;
      CMDBObjID rightCMO = null;
      if( leftStatic())
      {
         adjustedFinding = 2;
         leftCMO = null;
         rightCMO = cmo2;
      }
      addNewComparisonObject( adjustedFinding, leftCMO, rightCMO, 2);
    }
    else
    {
      // On finding 3 cmo1 takes the static side's stored timestamp and hash from the comparison
      // row.
      int compState = m_compRS.getInt( 4);
      if( !isNonMTimeNonSchemaType(cmo1.getType()))
      {
        // Retrieve all comparison info
        Timestamp blObjTimestamp = leftStatic() ? m_compRS.getTimestamp(5):
                                                  m_compRS.getTimestamp(6);
        cmo1.setTimestamp(blObjTimestamp);
      }
      // retrieve last equivalent BL/Comp mapped hash key in order to know what changed
      String blObjHashKey = leftStatic() ? m_compRS.getString(7):
                                           m_compRS.getString(8);
      cmo1.setHashKey(blObjHashKey);

      // A record that was static-only now has a dynamic counterpart: mtime types are added
      // two-sided directly, non-schema types only when the dynamic hash differs from the stored
      // static one.
      if( (leftStatic() && compState == 1) || (rightStatic() && compState == 2))
      {
        if( !isNonMTimeNonSchemaType(cmo1.getType()))
        {
          CMDBObjID leftCMO = cmo2, rightCMO = cmo1;
          if( leftStatic()) { leftCMO = cmo1; rightCMO = cmo2; }

          addNewComparisonObject(finding, leftCMO, rightCMO, 1);
        }
        else
        {
          DocumentHolder dh = new DocumentHolder();
          String masterTable = null;
          if( (leftStatic() && rightDB()) || (rightStatic() && leftDB()))
            masterTable = (leftStatic() ? m_rightDBRS.getString(5) :
                                          m_leftDBRS.getString(5));
          // grab hashKey of DB object in case we're going to add this object
          String dbHashKey = getHashKey(cmo2, leftStatic(), dh, masterTable);
          cmo2.setHashKey(dbHashKey);
          XMLDocument dbXml = dh.theDocument;
          String dbDDL = dh.theDDL;

          // if necessary add this object to comparison
          if( !cmo1.sameDelta(dbHashKey))
          {
            // The detailed compare places the static side on the right when the left is dynamic.
            int state = doNonMtimeObjCompare( cmo2.getType(), cmo2.getSchema(), cmo2.getName(),
                                              !leftStatic(), dbXml, dbDDL, dh.getUnmappedDDL());
            String leftHash = leftStatic() ? cmo1.getHashKey() : cmo2.getHashKey();
            String rightHash = leftStatic() ? cmo2.getHashKey() : cmo1.getHashKey();

            addNonMtimeObj( cmo2.getType(), cmo2.getSchema(), cmo2.getName(),
                            state, leftHash, rightHash,
                            null, 1, dbXml);
          }
        }
      }
      else if( compState == 3 || compState == 4 || compState == 5)
      {
        // compare the mtimes to see if anything has changed
        if( !isNonMTimeNonSchemaType(cmo2.getType()))
        {
          // For mtime types nothing happens unless the dynamic side's timestamp differs from the
          // stored one.
          Timestamp dbObjTimestamp = leftStatic() ? m_compRS.getTimestamp(6):
                                                    m_compRS.getTimestamp(5);
          if( !cmo2.sameDelta(dbObjTimestamp))
          {
            // compare the database guy with the static guy
            XMLDocument nonStaticDoc = null;
            String prevDbHashKey = leftStatic() ? m_compRS.getString(8) :
                                                   m_compRS.getString(7);

            // grab hashKey of DB object
            String dbHashKey = null;
            // A live dynamic side has its hash computed now, while a baseline dynamic side
            // provides it in column 5.
            if( (leftStatic() && rightDB()) || (rightStatic() && leftDB()))
            {
              DocumentHolder dh = new DocumentHolder();
              dbHashKey = getHashKey(cmo2, leftStatic(), dh, null);
              nonStaticDoc = dh.theDocument;
              cmo2.setDocument(nonStaticDoc);
            }
            else
              dbHashKey = leftStatic() ? m_rightDBRS.getString(5) :
                                         m_leftDBRS.getString(5);

            cmo2.setHashKey(dbHashKey);

            // if the key has changed, then add this to the comparison
            boolean changed = false;
            boolean commentsCompared = false;
            // A changed hash is written at once; with an equal hash only a comments change,
            // compared by hash as in compareLoopFindingNeitherStatic, forces a new row.
            if( !cmo2.sameDelta(prevDbHashKey))
              changed = true;
            else
            {
              // get comments diff string here and encode it if not null
              String commentsDiff = compareCommentsForObject(cmo1);
              String commentsHash = null;
              if( commentsDiff != null)
              {
                try {
                  commentsHash = CMIOUtils.getEncodedKey(commentsDiff);
                } catch (NoSuchAlgorithmException naex) {
                   if( s_log.isDebugEnabled())
                    s_log.debug("Caught NoSuchAlgorithmException\n");
                }
              }
              commentsCompared = true;
              m_differ.setCommentDiffsXML(commentsDiff);
              String compCommentsHash = m_compRS.getString(10);
              if( commentsHash != null && !commentsHash.equals(compCommentsHash) ||
                  compCommentsHash != null && !compCommentsHash.equals(commentsHash))
                changed = true;
            }
            if( changed)
            {
               CMDBObjID leftCMO = cmo2, rightCMO = cmo1;
               if( leftStatic()) { leftCMO = cmo1; rightCMO = cmo2; }
  
              addNewComparisonObject(finding, leftCMO, rightCMO, 1, commentsCompared);
            }
          }
        }
        else
        {
          // hash key or grants may have changed
          int state = 5;
          // Non-schema types start from state 5 and are rewritten when the grants hash or the
          // dynamic hash changed.
          boolean updateNeeded = false;
          String grantsKey = null;
          if( getGrantMode() && (cmo2.getType() == 17 || cmo2.getType() == 16))
          {
            boolean hasGrants = diffGrants(cmo2.getName(), 3);
            // see if grants have actually changed
            String compGrantsKey = m_compRS.getString(9);
            if( hasGrants)
            {
              try {
                grantsKey = CMIOUtils.getEncodedKey(m_allGrants);
                if( !grantsKey.equals(compGrantsKey))
                  updateNeeded = true;
                // Any grants found force state 4, which a later detailed compare does not
                // override.
                state = 4;
              } catch (NoSuchAlgorithmException naex) {
                if( s_log.isDebugEnabled())
                  s_log.debug("Caught NoSuchAlgorithmException\n");
              }
            }
            else if( compGrantsKey != null)
              updateNeeded = true;
          }

          // determine if hash key has actually changed
          String prevDbHashKey = leftStatic() ? m_compRS.getString(8) :
                                                m_compRS.getString(7);
          String dbHashKey = null;
          DocumentHolder dh = null;
          if( (leftStatic() && rightDB()) || (rightStatic() && leftDB()))
          {
            String masterTable = leftStatic() ? m_rightDBRS.getString(5) :
                                                m_leftDBRS.getString(5);
            dh = new DocumentHolder();
            dbHashKey = getHashKey(cmo2, leftStatic(), dh, masterTable);
          }
          else
            dbHashKey = leftStatic() ? m_rightDBRS.getString(5) :
                                       m_leftDBRS.getString(5);

          cmo2.setHashKey(dbHashKey);

          // Once an update is needed the object is always compared in detail; the holder is filled
          // when the hash came from the baseline rows.
          if( !cmo2.sameDelta(prevDbHashKey) || updateNeeded)
          {
            updateNeeded = true;  // we're comparing with the static object - need to update no matter what now
            if( dh == null)
            {
              dh = new DocumentHolder();
              getHashKey(cmo2, leftStatic(), dh, null);
            }
            // a grants-modified state takes precedence over the state found by doNonMtimeObjCompare()
            int objState = doNonMtimeObjCompare( cmo2.getType(), cmo2.getSchema(), cmo2.getName(),
                                              !leftStatic(), dh.theDocument, dh.theDDL, dh.getUnmappedDDL());
            if( state != 4)
              state = objState;
          }

          if( updateNeeded)
          {
            String leftHash = leftStatic() ? cmo1.getHashKey() : cmo2.getHashKey();
            String rightHash = leftStatic() ? cmo2.getHashKey() : cmo1.getHashKey();

            addNonMtimeObj( cmo2.getType(), cmo2.getSchema(), cmo2.getName(), state, leftHash, rightHash,
                            grantsKey, 1, dh.theDocument);
          }
        }
      }
    }
    // Resets the differ after every finding.
    m_differ.init();
  }

  
  /** 
    * @param finding     Integer indicating which object(s) is (are) missing for this comparison object.
    * @param blCmo       CMDBObjID object from the baseline side of the comparison. Can be null.
    * @param compCmo     CMDBObjID object for other side of the comparison. Can be null
    * @param blSide      Side that the baseline is on for this particular comparison.
    * @throws            SQLException
    */
  private void compareLoopFindingNSBLtoComp(int finding, CMDBObjID blCmo, CMDBObjID compCmo, int blSide) throws SQLException
  {
    // Finding 4 has no object and nothing to record.
    String nameKey = null;
    if( finding == 4)
      return;
    else
    {
      CMDBObjID cmo = (finding == 2) ? compCmo : blCmo;
      nameKey = getTypeNameKey( cmo.getType(), cmo.getSchema(), cmo.getName());

      int state = -1;
      String blHash = null, dbHash = null, grantsHash = null, commentsHash = null;
      boolean modified = false;
      
      // swap the state and hash key columns in case blSide is 12
      int blOnly = 1, dbOnly = 2;  // if baseline on the left
      // Context 11 means the baseline is on the left; context 12 swaps the one-sided states and
      // hash columns so the same code serves both orientations.
      int blHashIndex = 7, dbHashIndex = 8;
      if( blSide == 12)
      {
        blOnly = 2; dbOnly = 1;
        blHashIndex = 8; dbHashIndex = 7;
      }
      
      switch( finding)
      {
        // Baseline-only findings are always marked modified so they are rewritten.
        case 1:
          state = blOnly;
          blHash = blCmo.getHashKey();
          modified = true;
          break;
        // An object only in the stored comparison gets the database-only state, modified when it
        // was stored in another state.
        case 2:
          state = dbOnly;
          int oldState = m_compRS.getInt( 4);
          modified = (state != oldState);
          dbHash = m_compRS.getString(dbHashIndex);
          break;
        // For objects in both: a stored baseline-only record stays so and is modified when its
        // hash changed; a stored database-only record becomes both-different; otherwise an equal
        // baseline hash keeps the stored state and a changed one gives state 4.
        case 3:
          // baseline and comparison objects
          oldState = m_compRS.getInt( 4);
          blHash = blCmo.getHashKey();
          if( oldState == blOnly)
          {
            state = blOnly;
            String oldBlHash = m_compRS.getString(blHashIndex);
            modified = !(oldBlHash.equals(blHash));
          }
          else if( oldState == dbOnly)
          {
            state = 4;
            modified = true;
            dbHash = m_compRS.getString(dbHashIndex);
          }
          else
          {
            String oldBlHash = m_compRS.getString(blHashIndex);
            if( oldBlHash.equals(blHash))
              state = oldState;
            else
            {
              state = 4;
              modified = true;
            }
            dbHash = m_compRS.getString(dbHashIndex);
          }
          break;
      }
      // Grants and comments hashes always come from the current comparison row.
      grantsHash = m_compRS.getString(9);
      commentsHash = m_compRS.getString(10);
      String leftHash = blHash, rightHash = dbHash;
      if( blSide == 12)
      {
        leftHash = dbHash;
        rightHash = blHash;
      }
      // The record is keyed like the database fetch, so reportParseResult and processLeftovers can
      // find and consume it.
      CompareRecord compRec = new CompareRecord( state, leftHash, rightHash, grantsHash, commentsHash);
      compRec.setModified(modified);
      m_blCRValueHashMap.put( nameKey, compRec);
    }
  }


  // If we're doing grant comparison, each grant obj priv has all its info in one CMDBObjID, otherwise
  // the right/left grant is in the right/left CMDBObjID - g1 for left-hand grant, g2 for right-hand grant
  private int addGrantRecord( int granteeOnSide, int finding, CMDBObjID g1, CMDBObjID g2,
                              int prevGrantType, int objType, StringBuffer sb)
  {
    // Finding 4 closes the open list and returns -1.
    if( finding == 4)
    {
      terminateGrantList( prevGrantType, sb);
      return -1;
    }
    // Only grant types 3, 4 and 5 produce XML; other types leave the current list open.
    int grantType = (g1 != null) ? g1.getType() : g2.getType();
    if( grantType != 4 && grantType != 5 && grantType != 3)
      return prevGrantType;

    // privilege name of the grant
    String grantName = (g1 != null) ? g1.getPrivilege() : g2.getPrivilege();

    // First, see if this grant type has been seen yet - if not, terminate previous list and open new list
    if( grantType != prevGrantType)
    {
      // Each new grant type closes the previous list into m_allGrants and opens a new one, so the
      // rows of one type must arrive together, or a later list of the same type replaces the
      // earlier one.
      terminateGrantList( prevGrantType, sb);
      sb.append("<");
      switch( grantType)
      {
        case 3:
          sb.append("OBJECT_PRIV_GRANT_LIST");
          break;
        case 4:
          sb.append("SYSTEM_PRIV_GRANT_LIST");
          break;
        case 5:
          sb.append("ROLE_GRANT_LIST");
          break;
        default:
          return prevGrantType;
      }
      sb.append(" xmlns=\"http://xmlns.oracle.com/ku\">");
    }
    String itemTag = null;
    switch( grantType)
    {
      case 3:
        itemTag = "OBJECT_PRIV_GRANT_LIST_ITEM";
        break;
      case 4:
        itemTag = "SYSTEM_PRIV_GRANT_LIST_ITEM";
        break;
      case 5:
        itemTag = "ROLE_GRANT_LIST_ITEM";
        break;
      default:
        return prevGrantType;
    }
    sb.append("<").append(itemTag);
    boolean grantsDifferent = false;
    // When both sides are compared a one-sided grant carries a src attribute: left-only grants get
    // src="2", right-only ones src="1".
    if( granteeOnSide == 3)
    {
      switch( finding)
      {
        case 1:
          sb.append(" ").append("src").append("=\"2\"");
          grantsDifferent = true;
          break;
        case 2:
          sb.append(" ").append("src").append("=\"1\"");
          grantsDifferent = true;
          break;
        default:
          break;
      }
    }
    sb.append(">");
    // <GRANT_list_item src="2">
    sb.append("<").append("NAME").append(">").append(grantName).append("</").append("NAME").append(">");
    switch( grantType)
    {
      case 3:
        CMDBObjID g = (g1 != null) ? g1 : g2;
        // Object grants add the column when there is one and the target: a DIRECTORY element for
        // object type 24, SCHEMA and NAME otherwise.
        if( g.getColName() != null)
          sb.append("<").append("COL_LIST").append("><").append("COL_LIST_ITEM").append("><").append("NAME").append(">").append(g.getColName()).append("</").append("NAME").append("></").append("COL_LIST_ITEM").append("></").append("COL_LIST").append(">");
        sb.append("<").append("ON_OBJECT").append(">");
        // if it's a directory it's different
        if( objType == 24)
          sb.append("<").append("DIRECTORY").append(">").append(g.getName()).append("</").append("DIRECTORY").append(">");
        else
          sb.append("<").append("SCHEMA").append(">").append(g.getSchema()).append("</").append("SCHEMA").append("><").append("NAME").append(">").append(g.getName()).append("</").append("NAME").append(">");
        sb.append("</").append("ON_OBJECT").append(">");
        grantsDifferent |= doGrantOption("HIERARCHY", finding, g1, g2, 2, granteeOnSide, sb);
        break;
      case 5:
        grantsDifferent |= doGrantOption("DEFAULT", finding, g1, g2, 2, granteeOnSide, sb);
        break;
      default:
        break;
    }
    // Object grants use GRANT_OPTION, the other types ADMIN_OPTION, all read from bit 1 of the
    // flag.
    String option = (grantType == 3) ? "GRANT_OPTION" : "ADMIN_OPTION";
    grantsDifferent |= doGrantOption(option, finding, g1, g2, 1, granteeOnSide, sb);
    sb.append("</").append(itemTag).append(">");
    // Any one-sided grant or option makes the whole grantee's grants different.
    m_grantsDifferent |= grantsDifferent;
    // The returned type tells the next call which list is open.
    return grantType;
  }

  // If there are no more grants to process or the type of the last grant case'd switches in the grant
  // list section, terminate this list and decide what to do with it later
  private void terminateGrantList(int grantType, StringBuffer sb)
  {
    // Stores the closed list by type: system privileges at index 0, roles at 1, object privileges
    // at 2; any other value only clears the buffer.
    switch( grantType)
    {
      case 3:
        sb.append("</").append("OBJECT_PRIV_GRANT_LIST").append(">");
        m_allGrants[2] = new String(sb);
        break;
      case 4:
        sb.append("</").append("SYSTEM_PRIV_GRANT_LIST").append(">");
        m_allGrants[0] = new String(sb);
        break;
      case 5:
        sb.append("</").append("ROLE_GRANT_LIST").append(">");
        m_allGrants[1] = new String(sb);
        break;
      default:
        break;
    }
    // The buffer is cleared so the next list starts empty.
    sb.delete(0, sb.length());
  }


  // returns true if grant option was actually different and thus "modifying a grant"
  private boolean doGrantOption( String option, int finding, CMDBObjID g1, CMDBObjID g2, int flagPos,
                             int granteeOnSide, StringBuffer sb)
  {
    // Both-sides findings write the option when either side has it and mark it with src when only
    // one does; one-sided findings copy the option of the present object.
    boolean diffFound = false;
    if( granteeOnSide == 3 && finding == 3)
    {
      // if both have the option OR either have it
      boolean leftSet = ((g1.getFlag() & flagPos) > 0);
      boolean rightSet = ((g2.getFlag() & flagPos) > 0);
      if( leftSet | rightSet )
      {
        sb.append("<").append(option);
        // if only one is set, tell which one it is in the src attribute of the tag
        if( leftSet ^ rightSet)
        {
          // The src values follow addGrantRecord: left only is 2, right only 1.
          sb.append(" ").append("src").append(leftSet ? "=\"2\"" : "=\"1\"");
          diffFound = true;
        }
        sb.append("/>");
      }
    }
    else
    {
      boolean hasOption = (g1 != null) ? ((g1.getFlag() & flagPos) > 0) : ((g2.getFlag() & flagPos) > 0);
      if( hasOption)
        sb.append("<").append(option).append("/>");
    }
    return diffFound;
  }


  /**
   * Object grants are named "PRIV ON SCHEMA.NAME", with the column in parentheses; roles and
   * system privileges use the privilege name alone.
   */
  private static String getGrantName( CMDBObjID g)
  {
    String name = null;
    if( g.getType() == 3)
    {
      StringBuffer sb = new StringBuffer(g.getPrivilege()).append(" ON ").append(g.getSchema()).append(".").append(g.getName());
      if( g.getColName() != null)
        sb.append("(").append(g.getColName()).append(")");
      name = new String(sb);
    }
    else
    {
      // role or system privilege
      name = g.getPrivilege();
    }
    return name;
  }


  // Format a maximum size in bytes as a quota string
  private static String getQuota(long maxSize)
  {
    // -1 means unlimited and 0 stays "0 K"; other sizes are divided by 1024 with integer division,
    // so 2048 becomes "2 K" and 1000 becomes "0 K".
    String quota = null;
    if( maxSize == -1)
      quota = "UNLIMITED";
    else if( maxSize == 0)
      quota = "0 K";
    else
      quota = (maxSize / 1024) + " K";
    return quota;
  }


  // Compare the initialization parameters of both sides, taking each side either from a baseline
  // version in the repository or from the live database
  private void compareInitParams()
    throws SQLException
  {
    OracleCallableStatement leftStmt = null;
    ResultSet leftParams = null;
    OracleCallableStatement rightStmt = null;
    ResultSet rightParams = null;
    OracleCallableStatement compStmt = null;
    try
    {
      // A baseline side reads its stored parameters for its version through a repository cursor; a
      // live side runs getInitParamsSQL with a fetch size of 300.
      if( leftBL())
      {
        leftStmt = (OracleCallableStatement)getReposConnection().prepareCall("begin MGMT_CM.GET_BASELINE_VERSION_INIT_PRMS(?, ?, ?); end;");
        leftStmt.setRAW( 1, getLeftID());
        leftStmt.setInt( 2, getLeftVersion());
        leftStmt.registerOutParameter( 3, -10);  // cursor
        leftStmt.execute();
        leftParams = leftStmt.getCursor(3);
      }
      else
      {
        leftStmt = (OracleCallableStatement)getLeftConnection().prepareCall(getInitParamsSQL());
        leftStmt.setFetchSize(300);
        leftParams = leftStmt.executeQuery();
      }

      if( rightBL())
      {
        rightStmt = (OracleCallableStatement)getReposConnection().prepareCall("begin MGMT_CM.GET_BASELINE_VERSION_INIT_PRMS(?, ?, ?); end;");
        rightStmt.setRAW( 1, getRightID());
        rightStmt.setInt( 2, getRightVersion());
        rightStmt.registerOutParameter( 3, -10);  // cursor
        rightStmt.execute();
        rightParams = rightStmt.getCursor(3);
      }
      else
      {
        rightStmt = (OracleCallableStatement)getRightConnection().prepareCall(getInitParamsSQL());
        rightStmt.setFetchSize(300);
        rightParams = rightStmt.executeQuery();
      }

      // The add statement is prepared before the merge so updateOrAddInitParam can reuse it for
      // every parameter.
      m_addInitParamStmt = (OracleCallableStatement)getReposConnection().prepareCall(s_addInitParamToComp);
      if( !isFirstVersion())
      {
        // previous comparison version is needed to find what changed since then
        m_removeInitParamStmt = (OracleCallableStatement)getReposConnection().prepareCall(s_removeInitParamFromComp);
        // Later versions load the previous version's parameters and position m_compCMO on the
        // first of them before merging.
        compStmt = (OracleCallableStatement)getReposConnection().prepareCall("begin MGMT_CM.GET_COMP_VERSION_INIT_PARAMS(hextoraw(?), ?, ?); end;");
        compStmt.setString( 1, getCMObjectID());
        compStmt.setInt( 2, getPreviousVersion());
        compStmt.registerOutParameter( 3, -10);  // cursor
        compStmt.execute();
        m_compParams = compStmt.getCursor(3);
        initParamsCompCMO();
      }

      // Context 13 sends every finding to compareOneInitParam.
      compareObjSequences(leftParams, rightParams, new Integer(13));
    }
    finally
    {
      // Each statement is closed together with its cursor, and m_compParams with the comparison
      // statement.
      JDBCUtil.close(leftStmt, leftParams);
      JDBCUtil.close(rightStmt, rightParams);
      JDBCUtil.close(compStmt, m_compParams);
      JDBCUtil.close(m_addInitParamStmt);
      JDBCUtil.close(m_removeInitParamStmt);
    }
  }


  private static String s_ssHasSObjs =
    "begin ? := mgmt_cm.scope_spec_has_schema_types( ? ); end;";


  private static String s_ssHasNSObjs =
    "begin ? := mgmt_cm.scope_spec_has_nonschema_types( ? ); end;";


  ///////////////////////////////////////////////////////////////////////////////
  // Initialization Paramaters comparison specific stuff

  /////////////////////////////////////////////////////////////////////////////////
  // one function that performs the per 'match' finding handling and stores the
  //   comparison results

  private void compareOneInitParam(int finding, CMDBObjID cmo1, CMDBObjID cmo2, Object userObj) throws SQLException
  {
    ///////////////////////////////////////////////////////////////////////////
    // Get the parameter value - for both sides

    String lValue = cmo1 == null ? null : cmo1.getParamValue();
    String rValue = cmo2 == null ? null : cmo2.getParamValue();
    // The present side's object identifies the parameter when only one side has it.
    CMDBObjID cmo = cmo1 == null ? cmo2 : cmo1;

    //////////////////////////////////////////////////////////////////////////
    // Special first version stuff since there is no comparison results yet

    if (isFirstVersion() && (finding != 4))
    {
      String pName = cmo.getName();
      // A first version has no stored results, so every parameter is stored as found.
      updateOrAddInitParam(pName, finding, lValue, rValue);
    }
    else
    {
      // Stored parameters sorting before this one no longer exist on either side and are removed;
      // finding 4 removes every one left.
      while (m_compCMO.getValid() && (finding == 4 || (m_compCMO.compareTo(cmo) < 0)))
      {
        ////////////////////////////////////////////////////////////////////
        // A stored comparison record has no current counterpart - remove it
        removeParamFromComparison(m_compCMO.getName());
        initParamsCompCMO();
      }

      if (finding != 4)
      {
        if (m_compCMO.getValid() && m_compCMO.equals(cmo))
        {
          // The same parameter is already in the comparison results; only
          // store it again if the stored state or values changed

          String pName = m_compCMO.getName();
          int state = m_compParams.getInt(2);
          String lCompValue = m_compParams.getString(3);
          String rCompValue = m_compParams.getString(4);
          boolean changed = true;

          // A stored row is kept when the same side still has the same value, or when both sides
          // still have their stored values.
          if (state == 1 && finding == 1)
          {
            if (cmo1.sameDelta(lCompValue))
              changed = false;
          }
          else if (state == 2 && finding == 2)
          {
            if (cmo2.sameDelta(rCompValue))
              changed = false;
          }
          else if ((state == 3 || state == 4) &&
                   (finding == 3) && cmo1.sameDelta(lCompValue) &&
                   cmo2.sameDelta(rCompValue))
          {
            changed = false;
          }

          if (changed)
          {
            // Anything else, such as a one-sided parameter appearing on the other side too, is
            // stored again with its new state and values.
            updateOrAddInitParam(pName, finding, lValue, rValue);
          }

          initParamsCompCMO();
        }
        else
        {
          String pName = (cmo1 == null ? cmo2.getName() : cmo1.getName());
          // A parameter absent from the stored results is simply added.
          updateOrAddInitParam(pName, finding, lValue, rValue);
        }
      }
    }
  }


  private void updateOrAddInitParam(String pName, int finding, String lValue, String rValue) throws SQLException
  {
    // Default state 3; finding 1 and 2 give 1 and 2, and finding 3 gives 4 when the values differ
    // or only one is null, for example "100" against "200" or null against "x", while two nulls
    // stay 3.
    int state = 3;

    switch (finding)
    {
    case 1:
      state = 1;
      break;
    case 2:
      state = 2;
      break;
    case 3:
      if (lValue != null && rValue != null)
      {
        if (0 != lValue.compareTo(rValue))
          state = 4;
      }
      else if (lValue != null || rValue != null)
        state = 4;
      break;
    default:
      break;
    }

    m_addInitParamStmt.clearParameters();
    m_addInitParamStmt.setString(1, getCMObjectID());
    m_addInitParamStmt.setString(2, pName);
    m_addInitParamStmt.setInt(3, state);
    m_addInitParamStmt.setString(4, lValue);
    m_addInitParamStmt.setString(5, rValue);
    m_addInitParamStmt.setInt(6, getVersion());

    // Writes the parameter row for the current comparison version.
    m_addInitParamStmt.execute();
  }


  /**
   * Removes the named parameter from the current comparison version.
   */
  private void removeParamFromComparison(String pName) throws SQLException
  {
    m_removeInitParamStmt.clearParameters();
    m_removeInitParamStmt.setString(1, getCMObjectID());
    m_removeInitParamStmt.setString(2, pName);
    m_removeInitParamStmt.setInt(3, getVersion());

    m_removeInitParamStmt.execute();
  }


  private void initParamsCompCMO() throws SQLException
  {
    initParamsCompCMO(m_compCMO);
  }


  /**
   * Reads the next stored parameter into the object, as record type 7 named from column 1; at the
   * end the object is marked invalid, which ends compareOneInitParam's removal loop.
   */
  private void initParamsCompCMO(CMDBObjID theCMO) throws SQLException
  {
    if (m_compParams.next())
    {
      theCMO.setRType(7);
      theCMO.setName(m_compParams.getString(1));
      theCMO.setValid(true);
    }
    else
      theCMO.setValid(false);
  }


  ////////////////////////////////////////////////////////////////////////////
  // SCOPE_SPEC specific stuff

  private boolean scopeSpecHasSchemaObjs() throws SQLException
  {
    // Asks the repository whether the scope spec holds schema types; any positive result counts as
    // yes, and each call is a separate round trip.
    boolean hso = false;
    Connection repConn = getReposConnection();
    OracleCallableStatement call = null;

    try
    {
      call = (OracleCallableStatement) repConn.prepareCall(s_ssHasSObjs);

      call.registerOutParameter(1, Types.INTEGER);
      call.setRAW(2, getScopeSpecID());
      call.execute();

      int i = call.getInt(1);
      hso = (i > 0);
    }
    finally
    {
      JDBCUtil.close(call);
    }

    return hso;
  }


  /**
   * Same call pattern for non-schema types; any positive result counts as yes.
   */
  private boolean scopeSpecHasNonschemaObjs() throws SQLException
  {
    boolean hnso = false;
    Connection repConn = getReposConnection();
    OracleCallableStatement call = null;

    try
    {
      call = (OracleCallableStatement) repConn.prepareCall(s_ssHasNSObjs);

      call.registerOutParameter(1, Types.INTEGER);
      call.setRAW(2, getScopeSpecID());
      call.execute();

      int i = call.getInt(1);
      hnso = (i > 0);
    }
    finally
    {
      JDBCUtil.close(call);
    }

    return hnso;
  }


  /////////////////////////////////////////////////////////////////////////////////////////
  // <typemask> specific method(s)

  private boolean typemaskHasNonMtimeTypes()
  {
    int typemask = getTypemask();

    // True when any bit of the type mask falls inside this fixed mask.
    return (typemask & 0x81c00) > 0;
  }


  /**
   * Tests bit type of the fixed mask; every type accepted here is also accepted by
   * isNonMTimeNonSchemaType, whose mask contains all of this mask's bits.
   */
  private boolean isNonMTimeType(int type)
  {
    return (0x81c00 & (1 << type)) > 0;
  }


  private boolean isNonMTimeNonSchemaType(int type)
  {
    return (0xfdc00 & (1 << type)) > 0;
  }


  /**
   * Defaults: no master tables and comments not yet compared.
   */
  private void addNewComparisonObject(int finding, CMDBObjID cmo1, CMDBObjID cmo2, int removePrev) throws SQLException
  {
    addNewComparisonObject(finding, cmo1, cmo2, removePrev, null, null, false);
  }


  private void addNewComparisonObject(int finding, CMDBObjID cmo1, CMDBObjID cmo2, int removePrev,
                                      boolean commentsCompared) throws SQLException
  {
    addNewComparisonObject(finding, cmo1, cmo2, removePrev, null, null, commentsCompared);
  }


  private void addNewComparisonObject(int finding, CMDBObjID cmo1, CMDBObjID cmo2, int removePrev,
                                      String leftMasterTable, String rightMasterTable) throws SQLException
  {
    addNewComparisonObject(finding, cmo1, cmo2, removePrev, leftMasterTable, rightMasterTable, false);
  }

  

  /**
   * Binds and executes the add call for one finding, then writes the stored document; all bind
   * values are mirrored in debugParams so the full parameter list can be logged before executing.
   */
  private void addNewComparisonObject(
    int finding, 
    CMDBObjID cmo1, 
    CMDBObjID cmo2, 
    int removePrev, 
    String left_ms, 
    String right_ms,
    boolean left_commentComparisonDone) throws SQLException
  {
    m_addToCompStmt.clearParameters();

    m_addToCompStmt.registerOutParameter(1, OracleTypes.BLOB);
    
    // State 2 is the default, and finding 1 falls through into the finding 2 branch after setting
    // state 1 and using the left object.
    int state = 2;
    // Sixteen entries, one per bind position of the add call.
    Object[] debugParams = new Object[16];
    
    debugParams[0] = ":1";
    m_addToCompStmt.setString(2, getCMObjectID());
    debugParams[1] = getCMObjectID();
    
    DocumentHolder oneSideDh = new DocumentHolder();
    
    int objType = -1;
    CMDBObjID cm = cmo2;
   
    XMLDocument leftDoc = null;
    XMLDocument rightDoc = null;
    boolean commentsHaveDiffs = false;
    XMLDocument leftSxmlDoc = null;
    String commentsDiff = null;
    XMLDocument commentDoc = null;
    String leftDDL = null;
    String rightDDL = null;
    boolean hasDiff = false;
    String grantsKey = null;
    switch (finding)
    {
    	
      case 1:   // object only on the left side
        cm = cmo1;
        state = 1;
      
      // fall thru
      case 2:   // object only on the right side
      {
        objType = cm.getType();
        m_addToCompStmt.setInt(3, objType);
        debugParams[2] = new Integer(objType);

        if (cm.getSchema() == null)
        {
          m_addToCompStmt.setNull(4, Types.VARCHAR);
          debugParams[3] = "";
        }
        else
        {
          m_addToCompStmt.setString(4, cm.getSchema());
          debugParams[3] = cm.getSchema();
        }
  
        m_addToCompStmt.setString(5, cm.getName());
        debugParams[4] = cm.getName();
  
        m_addToCompStmt.setInt(6, state);
        debugParams[5] = new Integer(state);

        boolean leftSide = (finding == 1);

        // The side's master table is used when its DDL must be fetched; a missing hash is computed
        // now and a missing document fetched without recomputing the hash.
        String master_tbl = leftSide ? left_ms : right_ms;
        if (cm.getHashKey() == null)
        {
          String dbHashKey = getHashKey(cm, !leftSide, oneSideDh, master_tbl);
          cm.setHashKey(dbHashKey);
          cm.setDocument(oneSideDh.theDocument);
        }
        else if (cm.getDocument() == null)
        {
          getOneObjDDL(cm, !leftSide, oneSideDh, master_tbl);
          cm.setDocument(oneSideDh.theDocument);
        }
  
        // Only the present side gets a timestamp and hash, the timestamp only for mtime types; the
        // other side's two positions stay null.
        if (finding == 1)
        {
          if (!isNonMTimeType(objType))
          {
            m_addToCompStmt.setTimestamp(7, cm.getTimestamp());
            debugParams[6] = cm.getTimestamp();
          }
          else
          {
            m_addToCompStmt.setNull(7, java.sql.Types.TIMESTAMP);
            debugParams[6] = "";
          }
          m_addToCompStmt.setString(8, cm.getHashKey());
          debugParams[7] = cm.getHashKey();
         
          m_addToCompStmt.setNull(9, java.sql.Types.TIMESTAMP);
          debugParams[8] = "";
          m_addToCompStmt.setNull(10, java.sql.Types.VARCHAR);
          debugParams[9] = "";
          if (isFirstVersion())
          {
            // First versions consume the object's comments from the present side, 1 for left and 2
            // for right.
            consumeCommentsForObject(cm,1);
          }
        }
        else
        {
          if (!isNonMTimeType(objType))
          {
            m_addToCompStmt.setTimestamp(9, cm.getTimestamp());
            debugParams[8] = cm.getTimestamp();
          }
          else
          {
            m_addToCompStmt.setNull(9, java.sql.Types.TIMESTAMP);
            debugParams[8] = "";
          }
         
          m_addToCompStmt.setString(10, cm.getHashKey());
          debugParams[9] = cm.getHashKey();
         
          m_addToCompStmt.setNull(7, java.sql.Types.TIMESTAMP);
          debugParams[6] = "";
          m_addToCompStmt.setNull(8, java.sql.Types.VARCHAR);
          debugParams[7] = "";
          if (isFirstVersion())
          {
            consumeCommentsForObject(cm,2);
          }
        }
  
        m_addToCompStmt.setInt(11, getVersion());
        debugParams[10] = new Integer(getVersion());        
        break;
      }   
      case 3:   // object on both sides
      {
        objType = cmo1.getType();
        m_addToCompStmt.setInt(3, objType);
        debugParams[2] = new Integer(objType);

        if (cmo1.getSchema() == null)
        {
          m_addToCompStmt.setNull(4, Types.VARCHAR);
          debugParams[3] = "";
        }
        else
        {
          m_addToCompStmt.setString(4, cmo1.getSchema());
          debugParams[3] = cmo1.getSchema();
        }
  
        m_addToCompStmt.setString(5, cmo1.getName());
        debugParams[4] = cmo1.getName();

        // A both-sides object starts as different (4) and is lowered to 3 only when one of the
        // checks below finds it unchanged.
        state = 4;
        // When the caller already compared comments, the differ's stored comment diff is reused
        // instead of comparing again.
        if (!left_commentComparisonDone)
        {
          commentsDiff = compareCommentsForObject(cmo1);
        }
        else
        {
          commentsDiff = m_differ.getCommentDiffsXML();
        }
        
        if (commentsDiff != null)
        {
          try
          {
            Reader r = new StringReader(commentsDiff);
            commentDoc = (XMLDocument)CMXMLUtils.parseXMLDocument(r);
            // A comment diff counts only when its parsed document holds differences; a parse
            // failure leaves commentsHaveDiffs false and is only logged.
            commentsHaveDiffs = XMLAccessor.hasDiffs(commentDoc);
          }
          catch (Throwable t)
          {
            if (s_log.isDebugEnabled())
            {
              s_log.debug("Caught Throwable while processing comment for identical object " + cm.toString(), t);
              s_log.debug(" Comment: " + commentsDiff);
            }
            else
            {
              System.err.println("Caught Throwable while processing comment for identical object " + cm.toString());
              System.err.println(" Comment: " + commentsDiff);
              t.printStackTrace(System.err);
            }
          }
        }

        boolean grantsMatch = false;
        if (getGrantMode())
        {
          if (objType == 17 || objType == 16)
          {
            // grantsMatch takes diffGrants' result, true when any grant was found; the grants hash
            // is built and a one-sided grant marks the object as having a diff.
            grantsMatch = diffGrants(cmo1.getName(), 3);
            if (grantsMatch)
            {
              try
              {
                grantsKey = CMIOUtils.getEncodedKey(m_allGrants);
              } catch (NoSuchAlgorithmException nsa) { if (s_log.isDebugEnabled()) s_log.debug("Caught NoSuchAlgorithmException\n");}
              if (m_grantsDifferent)
              {
                hasDiff = true;
              }
            }
          }
        }
        
        // Equal hashes with no comments and no grants give state 3 directly; otherwise the state
        // is 4 only when comments or grants really differ, and the left search-style document with
        // comments is built for storing.
        if (cmo1.getHashKey() != null && cmo1.getHashKey().equals(cmo2.getHashKey()))
        {
          if (commentsDiff == null && !grantsMatch)
          {
            state = 3;
            m_sameddl_count++;
          }
          else
          {
            if (commentsHaveDiffs || m_grantsDifferent)
            {
              state = 4;
            }
            else
            {
              state = 3;
            }
            oneSideDh = new DocumentHolder();
            leftDDL = getOneObjDDL(cmo1,false,oneSideDh,left_ms);
            leftDoc = oneSideDh.theDocument;
            int flags = getSxmlTransformFlags(objType);
            leftSxmlDoc = getSXMLDocFromFullXML(leftDoc, objType, flags,false);
            appendComments(leftSxmlDoc, commentDoc);
          }
        }
        else
        {
          // From the same source database, an mtime object whose timestamps match and whose schema
          // is not mapped to another name is unchanged, and the one known hash is copied to the
          // side missing it.
          if (m_sameSourceDB && !isNonMTimeType(objType) && (cmo1.getTimestamp() != null) && cmo1.sameDelta(cmo2))
          {
            String mappedSchema = (String)getSchemaMapHashMap().get(cmo1.getSchema());
            if (mappedSchema == null || mappedSchema.equals(cmo1.getSchema()))
            {
              state = 3;
              if (isFirstVersion() && commentsDiff != null)
              {
                oneSideDh = new DocumentHolder();
                leftDDL = getOneObjDDL(cmo1,false,oneSideDh,left_ms);
                leftDoc = oneSideDh.theDocument;
                int flags = getSxmlTransformFlags(objType);
                leftSxmlDoc = getSXMLDocFromFullXML(leftDoc, objType, flags,false);
                appendComments(leftSxmlDoc, commentDoc);
              }
              m_sametimestamp_count++;
              // One side has a hash key, the other not
              if (cmo1.getHashKey() != null && cmo2.getHashKey() == null)
              {
                cmo2.setHashKey(cmo1.getHashKey());
              }
              else if (cmo1.getHashKey() == null && cmo2.getHashKey() != null)
              {
                cmo1.setHashKey(cmo2.getHashKey());
              }
            }
          }
          // Still different: both definitions are fetched, the left hash filled in when missing.
          if (state == 4)
          {
            long ts1 = System.currentTimeMillis();
            oneSideDh = new DocumentHolder();
            leftDDL = getOneObjDDL(cmo1,false,oneSideDh,left_ms);
            leftDoc = oneSideDh.theDocument;
 
            cmo1.setDocument(leftDoc);
            if (cmo1.getHashKey() == null)
            {
              try
              {
                String leftHash = CMIOUtils.getEncodedKey(leftDDL);
                cmo1.setHashKey(leftHash);
              } catch (Throwable th) { System.out.println("Caught exception while getting hash key:"); th.printStackTrace(); }
            }
            
            rightDDL = getOneObjDDL(cmo2,true,oneSideDh,right_ms);
            String unmapped_rightDDL = oneSideDh.getUnmappedDDL();

            // On a first version with a live right side the right hash is recomputed when the
            // right schema maps to another name or the hash is missing, since the stored hash may
            // not match the mapped DDL.
            if (isFirstVersion() && rightDB() && (cmo2.getSchema() != null && !cmo2.getSchema().equals(getSchemaMapHashMap().get(cmo2.getSchema())) || cmo2.getHashKey() == null))
            {
              String newRightHash = null;
              try
              {
                newRightHash = CMIOUtils.getEncodedKey(rightDDL);
              } catch (Throwable th) { System.out.println("Caught exception while getting hash key:"); th.printStackTrace(); }
              cmo2.setHashKey(newRightHash);
            }

            // Recomputed equal hashes make the object unchanged; a comment diff still needs the
            // left search-style document.
            if (cmo1.getHashKey() != null && cmo1.getHashKey().equals(cmo2.getHashKey()))
            {
              state = 3;
              m_2nd_sameddl_count++;
              if (commentsDiff != null)
              {
                // State 3 - we still need a baseline copy to work with!
                int flags = getSxmlTransformFlags(objType);
                leftSxmlDoc = getSXMLDocFromFullXML(leftDoc, objType, flags,false);
                appendComments(leftSxmlDoc, commentDoc);
              }
            }
        
            if (state == 4)   // Did not find a match by using hash string only
            {
              rightDoc = oneSideDh.theDocument;

              cmo2.setDocument(rightDoc);
              long ts2 = System.currentTimeMillis();
              m_totalFetchTime += (ts2-ts1);
              boolean comparable = XmlInitHandler.isCMComparable(objType);
  
              // Equal DDL text also counts as unchanged even though the XML may differ; otherwise
              // comparable types are diffed in detail.
              if (leftDDL != null && leftDDL.equals(rightDDL))   // XML can differ while the DDL is the same
              {
                state = 3;
                m_2nd_sameddl_count++;
                if (commentsDiff != null)
                {
                  // State 3 - we still need a baseline copy to work with!
                  int flags = getSxmlTransformFlags(objType);
                  leftSxmlDoc = getSXMLDocFromFullXML(leftDoc, objType, flags,false);
                  appendComments(leftSxmlDoc, commentDoc); 
                }
              }
              else if (comparable)
              {
                state = diffObjects(cmo1, leftDoc, rightDoc, leftDDL, unmapped_rightDDL);

                if (state == 4)
                {
                  hasDiff = true;
                }
                else if (state == 3)
                {
                  m_difddl_sameobj_count++;
                }
              }
            }
           
            // Comment differences make the object different whatever the DDL compare found.
            if (commentsHaveDiffs)
            {
              state = 4;
              hasDiff = true;
            }
          }
        }
        // Timestamps are stored for both sides unless the type is in the non-schema mask.
        if (!isNonMTimeNonSchemaType(objType))
        {
          m_addToCompStmt.setTimestamp(7, cmo1.getTimestamp());
          debugParams[6] = cmo1.getTimestamp();
          m_addToCompStmt.setTimestamp(9, cmo2.getTimestamp());
          debugParams[8] = cmo2.getTimestamp();
        }
        else
        {
          m_addToCompStmt.setNull(7, java.sql.Types.TIMESTAMP);
          debugParams[6] = "";
          m_addToCompStmt.setNull(9, java.sql.Types.TIMESTAMP);
          debugParams[8] = "";
        }
       
        // Timestamps and hashes for both sides
        m_addToCompStmt.setString(8, cmo1.getHashKey());
        debugParams[7] = cmo1.getHashKey();
        m_addToCompStmt.setString(10, cmo2.getHashKey());
        debugParams[9] = cmo2.getHashKey();
        m_addToCompStmt.setInt(11, getVersion());
        debugParams[10] = new Integer(getVersion());
     
        m_addToCompStmt.setInt(6, state);
        debugParams[5] = new Integer(state);
        break;
      }
    }
    m_addToCompStmt.setInt(12, removePrev);
    debugParams[11] = new Integer(removePrev);

    if (grantsKey != null)
    {
      m_addToCompStmt.setString(13, grantsKey);
      debugParams[12] = grantsKey;
    }
    else
    {
      m_addToCompStmt.setNull(13, java.sql.Types.VARCHAR);
      debugParams[12] = "";
    }

    // Set the COMMENT info
    if (commentsDiff != null)
    {
      // Any comment diff is handed to the differ and hashed, and it makes a document get written
      // even for a state 3 object.
      m_differ.setCommentDiffsXML(commentsDiff);
      String commentsHash = null;
      try
      {
        commentsHash = CMIOUtils.getEncodedKey(commentsDiff);
      } catch (NoSuchAlgorithmException nsa) { if (s_log.isDebugEnabled()) s_log.debug("Caught NoSuchAlgorithmException\n");}
      m_addToCompStmt.setString(14, commentsHash);
      debugParams[13] = commentsHash;
      hasDiff = true;
    }
    else
    {
      m_addToCompStmt.setNull(14, java.sql.Types.VARCHAR);
      debugParams[13] = "";
    }
    
    m_addToCompStmt.registerOutParameter(15, OracleTypes.BLOB);
    m_addToCompStmt.registerOutParameter(16, OracleTypes.BLOB);
    debugParams[14] = ":15";
    debugParams[15] = ":16";

    if (s_log.isDebugEnabled())
    {
      StringBuilder sb = new StringBuilder("addNewComponentObject Parameters: \n");
      for (int i = 0 ; i < debugParams.length ; i++)
      {
        sb.append(i+1);
        sb.append(" => ");
        sb.append(debugParams[i]);
        sb.append("\n");
      }
      s_log.debug(sb.toString());
    }
    // The call runs before writing because the BLOB locators written below are its out parameters.
    m_addToCompStmt.execute();
    
    if (hasDiff)
    { 
      try
      {
        // Types without search-XML support store the diff XML plus both full documents, each
        // deflate-compressed into BLOBs 1, 15 and 16.
        if (!sxmlSupported(objType))
        {
          BufferedOutputStream fout = new BufferedOutputStream(new DeflaterOutputStream(((oracle.sql.BLOB)m_addToCompStmt.getBlob(1)).setBinaryStream(0L)));
          m_differ.writeDiffXML(1, fout);
          fout.flush();
          fout.close();
          // Also store the full XML of both sides
          try
          {
            ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
            leftDoc.print(baos1);
            BLOB blob = m_addToCompStmt.getBLOB(15);
            DeflaterOutputStream fout2 = new DeflaterOutputStream(blob.setBinaryStream(0L));
            fout2.write(baos1.toByteArray());
            fout2.close();

            baos1 = new ByteArrayOutputStream();
            rightDoc.print(baos1);
            blob = m_addToCompStmt.getBLOB(16);
            fout2 = new DeflaterOutputStream(blob.setBinaryStream(0L));
            fout2.write(baos1.toByteArray());
            fout2.close();
          } catch (IOException ioe) {
            ioe.printStackTrace();
          }
        }
        else
        {
          // Search-XML types store the second document after the diff tree has been applied;
          // without one the left search-style document is stored, and comments and grants are
          // appended.
          if (m_differ.getCMDiffTree(1) != null) m_differ.getCMDiffTree(1).applyDiffToXml((XMLDocument)m_differ.getDocument1(), (XMLDocument)m_differ.getDocument2());
          XMLDocument final_doc = (XMLDocument)m_differ.getDocument2();
          if (final_doc == null)
          {
            final_doc = leftSxmlDoc;
          }
          else // Add in the comments
          {
            if (commentDoc != null)
            {
              appendComments(final_doc, commentDoc);              
            }
          }
          appendGrants(objType, final_doc, cm.toString());
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          try
          {
            final_doc.print(baos);
            BLOB blob = m_addToCompStmt.getBLOB(1);
            java.util.zip.DeflaterOutputStream fout = new java.util.zip.DeflaterOutputStream(blob.setBinaryStream(0L));
            fout.write(baos.toByteArray());
            fout.close();
          } catch (IOException ioe)
          {
            ioe.printStackTrace();
          }
        }
      }
      catch (Throwable t)
      {
        // Any failure while writing is printed and dropped, so the row stays without its document.
        t.printStackTrace();
      }
      m_differ.init(); // reset the differ for the next set of documents
    }
    else // ddl_no_diff, no_diff
    {
      XMLDocument final_doc = null;
     
      // Without a diff, one-sided rows store the present side's document and state 3 rows the left
      // document, fetched only now when it was never built.
      if (state == 2 || state == 1)
      {
        final_doc = cm.getDocument();
      }
      else if (state == 3)
      {
        final_doc = cmo1.getDocument();
        // Lazy processing - don't do work for CM object until we really need to!
        if (final_doc == null)
        {
          DocumentHolder leftDh = new DocumentHolder();
          getOneObjDDL(cmo1,false,leftDh,left_ms);
          final_doc = leftDh.theDocument;
        }
      }
      // Search-XML types are stored in search-style form; a null output stream only logs and
      // leaves BLOB 1 unwritten.
      if (sxmlSupported(objType))
      {
        try
        { 
          int flags = getTransformParamFlags(objType, 3);
          flags = flags | 0x800;
          ByteArrayOutputStream baos = getSXMLOutputStreamFromFullXML(final_doc, objType, flags);
          
          if (baos != null)
          {
            BLOB blob = m_addToCompStmt.getBLOB(1);
            java.util.zip.DeflaterOutputStream fout = new java.util.zip.DeflaterOutputStream(blob.setBinaryStream(0L));
            fout.write(baos.toByteArray());
            fout.close();
          }
          else
          {
            if (s_log.isInfoEnabled()) s_log.info("addNewComparisonObject(): No SXML document for " + cm.toString());
          }
        }
        catch (IOException ioe)
        {
          ioe.printStackTrace();
        }
      }
      else if (final_doc != null)
      {
        // Other types store the full document as printed, compressed the same way.
        try
        { 
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          final_doc.print(baos);
          BLOB blob = m_addToCompStmt.getBLOB(1);
          java.util.zip.DeflaterOutputStream fout = new java.util.zip.DeflaterOutputStream(blob.setBinaryStream(0L));
          fout.write(baos.toByteArray());
          fout.close();
        }
        catch (IOException ioe)
        {
          ioe.printStackTrace();
        }
      }
    }
  }

  
  /**
   * Compares two full documents of one object, through search-style XML for supported types or the
   * cached XSL stylesheet otherwise.
   */
  private int diffObjects(CMDBObjID cmo, XMLDocument one, XMLDocument two, String leftDDL, String rightDDL)
  {
    if (leftDDL == null || rightDDL == null)
    {
      return 5;   // cannot do this!!!
    }
    // Returns 3 when no difference is found and 4 when one is, the same values
    // addNewComparisonObject stores as the comparison state. Returns 5 when either DDL is null,
    // without touching the differ. Any Throwable during the diff is printed and the result is 5,
    // the same as for an object that could not be compared.
    boolean hasDiff = false;
    try
    {
      long ts1 = 0l;
      long ts2 = 0l;
      // For search-XML types only the right document's schemas are remapped, and only when schema
      // map entries apply to this type; the documents are passed to the differ in right, left
      // order.
      if (sxmlSupported(cmo.getType()))
      {
        int flags = getSxmlTransformFlags(cmo.getType());
        
        XMLDocument left = getSXMLDocFromFullXML(one, cmo.getType(), flags, false);
        // Don't remap schemas on RHS if we don't have any relevant schema mappings
        XMLDocument right = getSXMLDocFromFullXML(two, cmo.getType(), flags, hasSchemaMapEntries() && hasMappableSchemas(cmo.getType()));
        m_differ.setUsingSxml(true);
        m_differ.setDocuments(right, left);
      }
      else
      {
        CMXSLParameter[] cmxslParams = buildDiffXSLTParameters(cmo);
        // The stylesheet is looked up in the cache by its parameters and the object type.
        m_cmsst = m_cmsstCache.getCMXSLStylesheet(m_cmxslProcessor, cmxslParams, cmo.getType()); 
        
        ts1 = System.currentTimeMillis();
        Node cmxml1 = m_cmxslProcessor.processXSL(m_cmsst, one);
        Node cmxml2 = m_cmxslProcessor.processXSL(m_cmsst, two);
        ts2 = System.currentTimeMillis();
        m_totalPreprocessTime += (ts2-ts1); 
        ts1 = System.currentTimeMillis();
        m_differ.setUsingSxml(false);
        m_differ.setDocuments(cmxml1, cmxml2);
      }
      if (leftDDL != null && rightDDL != null)
      {
        m_differ.setDDLs(leftDDL, rightDDL);
      }
      hasDiff = m_differ.diff();  

      ts2 = System.currentTimeMillis();
      if (hasDiff)
      {
        m_diff++;
        // The full documents of a differing object are kept for addNonMtimeObj to store.
        m_leftFullXmlDoc = one;
        m_rightFullXmlDoc = two;
      }        
      m_total++;
      m_totalDiffTime += (ts2-ts1);
    }
    catch(Throwable t)
    {
      t.printStackTrace();
      return 5;
    }
    return hasDiff ? 4 : 3;
  }

  
  /**
   * Mode-3 transform flags plus 0x800; a fixed value is subtracted for types 0 and 1 when
   * statistics are not compared, and 128 for types 16 and 10.
   */
  private int getSxmlTransformFlags(int objType)
  {
    int flags = getTransformParamFlags(objType, 3);
    flags |= 0x800;
    if (!getCompareStats() && (objType == 0 || objType == 1))
    {
      flags -= 33554432;
    }
    if (objType == 16 || objType == 10)
    {
      flags -= 128;
    }
    return flags;
  }


  /**
   * Binds: returned BLOB, baseline ID, baseline version, object type, schema, name.
   */
  private static String s_getBLObjDef =
    "begin ? := mgmt_cm.get_baseline_obj_definition( ?, ?, ?, ?, ? ); end;";


    /**
     * Builds the grant lists of one grantee into m_allGrants and sets m_grantsDifferent; whichSide
     * 1 reads only the left side, 2 only the right, 3 both, and true is returned when either pass
     * found a grant.
     */
    private boolean diffGrants(String grantee, int whichSide)
    throws SQLException
    {
        //
        // Grants where the grantee is PUBLIC are not compared.
        //
        if ( "PUBLIC".equals(grantee) )
            return false;

        PreparedStatement leftStmt = null, rightStmt = null;
        ResultSet leftGrants = null;
        ResultSet rightGrants = null;
        // State from the previous grantee is cleared before any list is built.
        m_grantsDifferent = false;

        m_allGrants[0] = null;
        m_allGrants[1] = null;
        m_allGrants[2] = null;

        int leftV = -1;
        int rightV = -1;

        RAW leftBlID = null;
        RAW rightBlID = null;

        StringBuffer sb = new StringBuffer();

        boolean grantsFound = false;

        try
        {
            //
            // Grab the result sets - if needed.
            // Sides: 1 = left, 2 = right, 3 = both.
            //
            if ( whichSide == 3 ||
                 whichSide == 1 )
            {
                // A baseline side reads its own version, a captured side its temporary baseline at
                // version 1, and anything else the live database.
                if ( getLeftType().equals("B") )
                {
                    leftBlID = getLeftID();
                    leftV = getLeftVersion();
                }
                else if ( m_leftTempBLID != null )
                {
                    leftBlID = m_leftTempBLID;
                    leftV = 1;
                }

                if ( leftBlID != null )
                    leftStmt = getBaselineComboGrantsStmt(grantee, leftBlID, leftV);
                else
                    leftStmt = getDatabaseComboGrantsStmt(grantee, getLeftConnection());

                leftGrants = leftStmt.executeQuery();
            }

            if ( whichSide == 3 ||
                 whichSide == 2 )
            {
                if ( getRightType().equals("B") )
                {
                    rightBlID = getRightID();
                    rightV = getRightVersion();
                }
                else if ( m_rightTempBLID != null )
                {
                    rightBlID = m_rightTempBLID;
                    rightV = 1;
                }

                if ( rightBlID != null )
                    rightStmt = getBaselineComboGrantsStmt(grantee, rightBlID, rightV);
                else
                    rightStmt = getDatabaseComboGrantsStmt(grantee, getRightConnection());

                rightGrants = rightStmt.executeQuery();
            }

            // First pass: role and system privilege grants, merged with context 10.
            grantsFound |= compareGrants( leftGrants,
                                          rightGrants,
                                          10,
                                          whichSide,
                                          sb );

            // The first pass's sets are closed before the object grants are queried into the same
            // variables.
            JDBCUtil.close(leftStmt, leftGrants);
            JDBCUtil.close(rightStmt, rightGrants);

            if ( whichSide == 3 ||
                 whichSide == 1 )
            {
                if ( leftBlID != null )
                    leftStmt = getBaselineObjGrantsStmt(grantee, leftBlID, leftV);
                else
                    leftStmt = getDatabaseObjGrantsStmt(grantee, getLeftConnection());

                leftGrants = leftStmt.executeQuery();
            }

            if ( whichSide == 3 ||
                 whichSide == 2 )
            {
                if ( rightBlID != null )
                    rightStmt = getBaselineObjGrantsStmt(grantee, rightBlID, rightV);
                else
                    rightStmt = getDatabaseObjGrantsStmt(grantee, getRightConnection());

                rightGrants = rightStmt.executeQuery();
            }

            // Second pass: object privilege grants with context 3, appended through the same
            // buffer.
            grantsFound |= compareGrants( leftGrants,
                                          rightGrants,
                                          3,
                                          whichSide,
                                          sb );
        }
        finally
        {
            JDBCUtil.close(leftStmt, leftGrants);
            JDBCUtil.close(rightStmt, rightGrants);
        }

        return grantsFound;
    }



    private boolean compareGrants( ResultSet leftGrants,
                                   ResultSet rightGrants,
                                   int queryType,
                                   int granteeOnSide,
                                   StringBuffer sb )
    throws SQLException
    {
        // Both lists must arrive sorted in the order compareTo uses, since the merge below
        // advances whichever side sorts lower.
        CMDBObjID cmo1 = new CMDBObjID(this);
        CMDBObjID cmo2 = new CMDBObjID(this);
        
        int lastGrantType = -1;
        boolean grantsFound = false;
        // The query type doubles as the context for initObjID: 10 for combined grants, 3 for
        // object grants.
        Integer context = new Integer(queryType);

        //
        // Init them both, if we have any rows.
        //
        if ( leftGrants != null )
            initObjID(1, leftGrants, cmo1, context);

        if ( rightGrants != null )
            initObjID(2, rightGrants, cmo2, context);

        //
        // Merge both sorted lists.
        //
        while( cmo1.getValid() || cmo2.getValid() )
        {
            // Left-only grants are written while the left sorts lower; object grants take their
            // object type from column 8.
            while( cmo1.getValid() && (!cmo2.getValid() ||
                                       cmo1.compareTo(cmo2) < 0) )
            {
                // only on left side
                int objType = ( queryType == 3 ?
                                     leftGrants.getInt(8) : 0 );
                lastGrantType = addGrantRecord( granteeOnSide,
                                                1,
                                                cmo1,
                                                null,
                                                lastGrantType,
                                                objType,
                                                sb);
                initObjID(1, leftGrants, cmo1, context);
            }

            // Grants on both sides are written once with both objects, so their options can be
            // compared.
            while( cmo1.getValid() && cmo2.getValid() && cmo1.equals(cmo2) )
            {
                // present on both sides
                int objType = ( queryType == 3 ?
                                     leftGrants.getInt(8) : 0 );
                lastGrantType =addGrantRecord( granteeOnSide,
                                               3,
                                               cmo1,
                                               cmo2,
                                               lastGrantType,
                                               objType,
                                               sb );
                initObjID(1, leftGrants, cmo1, context);
                initObjID(2, rightGrants, cmo2, context);
            }

            while( cmo2.getValid() && (!cmo1.getValid() ||
                                       cmo2.compareTo(cmo1) < 0) )
            {
                // only on right side
                int objType = ( queryType == 3 ?
                                     rightGrants.getInt(8) : 0 );
                lastGrantType =addGrantRecord( granteeOnSide,
                                               2,
                                               null,
                                               cmo2,
                                               lastGrantType,
                                               objType, sb);
                initObjID(2, rightGrants, cmo2, context);
            }
        }

        // The final call closes the open list into m_allGrants.
        addGrantRecord( granteeOnSide,
                        4,
                        null,
                        null,
                        lastGrantType,
                        0, sb);

        // -1 remains only when no grant of types 3, 4 or 5 was written.
        return ( lastGrantType != -1 );
    }


    private void appendGrants(int objType, XMLDocument sxmlDoc, String grantee)
    {
        // Only user and role documents receive grants; a null document is skipped.
        if ( objType != 16 &&
             objType != 17 )
            return;

        if ( sxmlDoc == null )
            return;

        Node objSXMLNode = sxmlDoc.getDocumentElement();

        // Each built list is parsed, normalized and appended under the document's root, in array
        // order: system, role, then object privileges.
        for ( String grantsSXML : m_allGrants )
        {
            if ( grantsSXML != null )
            {
                try
                {
                    Reader r = new StringReader(grantsSXML);

                    XMLDocument grantsDoc = (XMLDocument) CMXMLUtils.parseXMLDocument(r);
                    normalizeListDoc(grantsDoc);
                    XMLNode gNode = (XMLNode) sxmlDoc.adoptNode(grantsDoc.getDocumentElement());
                    objSXMLNode.appendChild(gNode);
                }
                catch ( Throwable t )
                {
                    // A list that fails to parse or append is printed and skipped, and the others
                    // are still appended.
                    t.printStackTrace();
                }
            }
        }
    }


    /**
     * Removes the list element's xmlns attribute and, when every item carries src of one side,
     * moves that src onto the list element; example: items with src 1 and 1 become a list with
     * src="1" and plain items.
     */
    private void normalizeListDoc(XMLDocument doc)
    throws XSLException
    {
        if ( doc != null )
        {
            XMLElement listNode = (XMLElement) doc.selectSingleNode("*");
            listNode.removeAttribute("xmlns");

            boolean side1Found = false;
            boolean side2Found = false;

            NodeList itemNodes = doc.selectNodes("*/*");

            int numItems;
            if ( itemNodes != null &&
                 (numItems = itemNodes.getLength()) > 0 )
            {
                // see if all entries are from just one side.
                for ( int i = 0; i < numItems; i++ )
                {
                    XMLElement itemNode = (XMLElement) itemNodes.item(i);
                    String srcV = itemNode.getAttribute("src");
                    // Any item without src leaves the item attributes untouched; mixed sides end
                    // the scan without moving anything.
                    if ( "1".equals(srcV) )
                        side1Found = true;
                    else if ( "2".equals(srcV) )
                        side2Found = true;
                    else
                        return;

                    if ( side1Found && side2Found )
                        break;
                }

                if ( side1Found ^ side2Found )
                {
                    //remove any src.
                    for ( int j = 0; j < numItems; j++ )
                    {
                        XMLElement itemNode = (XMLElement) itemNodes.item(j);
                        itemNode.removeAttribute("src");
                    }

                    // add the src up at the list node.
                    listNode.setAttribute("src",
                                          ( side1Found ? "1" : "2" ));
                }
            }
        }
    }


    /**
     * Removes the object by type, schema and name from the current version.
     */
    private void removeObjFromComparison(CMDBObjID theCMO)
    throws SQLException
    {
        removeObjFromComparison( theCMO.getType(),
                                 theCMO.getSchema(),
                                 theCMO.getName() );
    }


    /**
     * A null schema is bound as SQL NULL.
     */
    private void removeObjFromComparison(int type, String schema, String name)
    throws SQLException
    {
        m_removeFromCompStmt.clearParameters();
        m_removeFromCompStmt.setString(1, getCMObjectID() );
        m_removeFromCompStmt.setInt(2, type);

        if (schema == null)
           m_removeFromCompStmt.setNull( 3,  Types.VARCHAR );
        else
           m_removeFromCompStmt.setString(3, schema );

        m_removeFromCompStmt.setString(4, name );
        m_removeFromCompStmt.setInt(5, getVersion() );
        m_removeFromCompStmt.execute();
    }


    /**
     * Queries a live side's objects; with a schema map the map GTT is filled on that connection
     * first, and object mode fills the objects GTT.
     */
    private ResultSet getDBSourceRS( Connection conn,
                                     boolean rightSide )
    throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        // Populate the schema map table when a schema map is used.
        if (hasSchemaMap())
            initSchemaMapGTT((EMConnection)conn);

        if ( getObjectMode() )
        {
            initObjsGTT((EMConnection)conn);
            // The right side with a schema map uses the mapped query, which reports each object
            // under its left schema so keys match the left side.
            if ( rightSide && hasSchemaMap() )
                stmt = conn.prepareStatement(s_mappedObjectModeSQL);
            else
                stmt = conn.prepareStatement(s_mappedLeftObjModeSQL);
        }
        else
        {
            if ( rightSide && hasSchemaMap() )
                stmt = conn.prepareStatement( getMappedObjsSQL(conn) );
            else
                stmt = conn.prepareStatement( getLeftMappedObjsSQL(conn) );
        }

        rs = stmt.executeQuery();

        // The statement is kept so doComparison can close it after the merge.
        if (rightSide)
           m_rightStmt = stmt;
        else
           m_leftStmt = stmt;

        return (rs);
    }


    private ResultSet getBLSourceRS( RAW blID,
                                     int blVersion,
                                     boolean rightSide )
    throws SQLException
    {
        OracleCallableStatement stmt = null;
        ResultSet rs = null;
        String objsSql = null;
        
        // Mode 1 uses the object-mode query, whose eight binds follow its placeholders in order.
        if ( getMode() == 1 )
        {
            objsSql = getBLObjsObjectMode(rightSide);                                                  
            stmt = (OracleCallableStatement) getReposConnection().
                prepareCall(objsSql);
            int i = 1;
            stmt.setString(i++,getCMObjectID());
            stmt.setRAW(i++,getScopeSpecID());                               
            stmt.setString(i++,getCMObjectID());
            stmt.setString(i++,getCMObjectID());
            stmt.setRAW(i++,blID);                                
            stmt.setInt(i++,blVersion);
            stmt.setInt(i++,blVersion);
            stmt.setRAW(i++,getScopeSpecID());                               
        }
        else
        {
            objsSql = getBLObjsSchemaMode(rightSide);                                                  
            stmt = (OracleCallableStatement) getReposConnection().
                prepareCall(objsSql);
            int i = 1;

            int incPubSyns = 0;
            // Public synonyms are added unless PUBLIC is in scope and the 0x10 bit of the type
            // mask is set.
            if ( getIncludePublicSynonyms() )
            {
                // Public synonyms are added unless PUBLIC is in scope and
                // public synonyms are already requested in the type mask.
                if ( !includesPublic() ||
                     (getTypemask() & 0x10) == 0 )
                {
                    incPubSyns = 1;
                }
            }            

            // 2 selects the include-all branch of the schema-mode query and 1 the scope-spec-names
            // branch.
            int incMode = ( getIncludeAllMode() ?
                            2 :
                            1 );
            
            // Only the right-side query has the leading CASE placeholder, so the right side binds
            // one extra value first.
            if ( rightSide )
                stmt.setInt(i++, incPubSyns);

            stmt.setString(i++,getCMObjectID());
            stmt.setInt(i++, incMode);
            stmt.setRAW(i++,blID);
            stmt.setString(i++,getCMObjectID());
            stmt.setString(i++,getCMObjectID());
            stmt.setRAW(i++,getScopeSpecID());
            stmt.setInt(i++, incMode);
            stmt.setRAW(i++,getScopeSpecID());

            stmt.setString(i++,getCMObjectID());
            stmt.setString(i++,getCMObjectID());
            stmt.setRAW(i++,blID);
            stmt.setInt(i++,blVersion);
            stmt.setInt(i++,blVersion);
            stmt.setRAW(i++,getScopeSpecID());
            stmt.setInt(i++, incPubSyns);
            stmt.setRAW(i++,blID);
            stmt.setRAW(i++,getScopeSpecID());
            stmt.setInt(i++,blVersion);
            stmt.setInt(i++,blVersion);
        }

        rs = stmt.executeQuery();

        if (rightSide)
           m_rightStmt = stmt;
        else
           m_leftStmt = stmt;

       return (rs);
    }

    
    /**
     * This processor always stores comments of identical objects.
     */
    @Override
    protected boolean storeIdenticalComments()
    {
        return true;
    }

    
    /**
     * Reads a baseline's non-schema and non-mtime objects; the right-side query also maps schemas
     * and needs seven extra binds before the three shared ones.
     */
    private ResultSet getBLNonSchemaNonMtimeSourceRS( RAW blID,                                                      
                                                      int blVersion,
                                                      boolean rightSide )
    throws SQLException
    {
        String sql = null;        

        if ( !rightSide )
           sql = s_getBLNonSchemaNonMtimeObjectsSQL;
        else 
           sql = s_getBLMappedNSNMTUnscopedObjectSQL;
               
        OracleCallableStatement stmt = (OracleCallableStatement) getReposConnection().
            prepareCall(sql);

        int arg = 1;
        
        if ( rightSide )
        {
            stmt.setRAW(arg++, blID);
            stmt.setInt(arg++, blVersion);
            stmt.setInt(arg++, blVersion);
            stmt.setString(arg++,getCMObjectID());
            stmt.setRAW(arg++,getScopeSpecID());
            stmt.setString(arg++,getCMObjectID());
            stmt.setString(arg++,getCMObjectID());
        }
        stmt.setRAW(arg++, blID);
        stmt.setInt(arg++, blVersion);
        stmt.setInt(arg++, blVersion);

        ResultSet rs = null;

        try
        {
            rs = stmt.executeQuery();          
        }
        catch ( SQLException se )
        {
            // The failing SQL is printed before rethrowing.
            System.out.println(sql);
            throw se;
        }

        if (rightSide)
            m_rightStmt = stmt;
        else
            m_leftStmt = stmt;

       return (rs);
    }


    private ResultSet getScopedBLNSNonMTimeSourceRS( RAW blID, int blVersion,              
                                                     boolean rightSide )
    throws SQLException
    {
        // The MV-log form of the pattern clause is used when patterns are in use and the 0x1000
        // bit of the type mask is set.
        boolean MVLogs = ( patternsUsed() &&
                           ((getTypemask() & 0x1000) != 0) );

        String sql = ( rightSide ?
                getScopedMappedBLNonSchemaNonMtimeObjectsSQL(MVLogs) :
                getScopedBLNonSchemaNonMtimeObjectsSQL(MVLogs) );
                
        OracleCallableStatement stmt = (OracleCallableStatement)
                                           getReposConnection().
                                               prepareCall(sql);

        // Both query variants share one placeholder order, so this bind sequence serves both
        // sides.
        int arg = 1;
        stmt.setRAW(arg++, blID);
        stmt.setRAW(arg++, getScopeSpecID());
        stmt.setInt(arg++, blVersion);
        stmt.setInt(arg++, blVersion);
        stmt.setString(arg++, getCMObjectID());
        stmt.setRAW(arg++, getScopeSpecID());                
        // 6
        stmt.setRAW(arg++, blID);        
        stmt.setString(arg++, getCMObjectID());       
        stmt.setString(arg++, getCMObjectID());
        stmt.setRAW(arg++, getScopeSpecID());
        stmt.setRAW(arg++, getScopeSpecID());
        // 11
        stmt.setString(arg++, getCMObjectID());       
        stmt.setString(arg++, getCMObjectID());
        stmt.setRAW(arg++, blID);
        stmt.setRAW(arg++, getScopeSpecID());

        stmt.setInt(arg++, blVersion);
        stmt.setInt(arg++, blVersion);
        
        ResultSet rs = null;

        try
        {
            rs = stmt.executeQuery();
        }
        catch ( SQLException se )
        {
            System.out.println(sql);
            throw se;
        }

        if (rightSide)
            m_rightStmt = stmt;
        else
            m_leftStmt = stmt;

       return (rs);
    }

        
    private ResultSet getDBNonSchemaSourceRS( Connection conn )
    throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            stmt = conn.prepareStatement(getNonSchemaObjsSQL());
            rs = stmt.executeQuery();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }

        return (rs);
    }


    private String getOneObjDDL( CMDBObjID cmo,
            boolean rightSide,
            DocumentHolder dh )
            throws SQLException
    {
        return getOneObjDDL(cmo, rightSide, dh, null);
    }


    /**
     * Reads an object's definition and turns it into DDL, filling the holder; the right side uses
     * the mapped schema name.
     */
    private String getOneObjDDL( CMDBObjID cmo,
                                 boolean rightSide,
                                 DocumentHolder dh,
                                 String masterTbl )
    throws SQLException
    {
        Reader r = null;
        CLOB xmlClob = null;
        String theDDL = null;        
        String srcType = (rightSide ? getRightType() : getLeftType());
        String schema = rightSide ? getMappedSchema(cmo.getSchema()) : cmo.getSchema();

        // A live side without a temporary baseline is read from the database through
        // DBMS_METADATA; all others are read from the repository.
        if (!(srcType.equals("B") ||
             (rightSide && m_rightTempBLID != null) ||
             (!rightSide && m_leftTempBLID != null)) )
        {
            Connection srcConn = (rightSide ? getRightConnection() : getLeftConnection());

            OracleCallableStatement call = null;

            try
            {
                int objType = cmo.getType();
                int pIdx = 1;

                // On databases whose version starts with "9.0" package specs and bodies are
                // fetched as PACKAGE with the other part filtered out.
                if ( (objType == 5 ||
                     objType == 6) &&
                     (((EMConnection)srcConn).getDBVersion()).startsWith("9.0") )
                {
                    // On 9.0 databases package specs and bodies are fetched as PACKAGE:
                    // the spec with BODY set to FALSE, the body with SPECIFICATION set to FALSE.
                    String adjustedTName = "PACKAGE";

                    if ( objType == 5 )
                    {
                        call = (OracleCallableStatement)
                                srcConn.prepareCall(
                                           "declare l_clob clob:=null; "+
                                               "l_handle NUMBER; begin "+
                                               "dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); "+
                                               "l_handle := dbms_metadata.open(?); "+
                                               "dbms_metadata.set_filter( l_handle, 'NAME', ?); "+
                                               "dbms_metadata.set_filter( l_handle, 'SCHEMA', ?); "+
                                               "dbms_metadata.set_filter( l_handle, 'BODY', FALSE ); "+
                                               "dbms_metadata.fetch_clob(l_handle, l_clob); "+
                                               "? := l_clob; "+
                                               "dbms_metadata.close( l_handle ); end; ");
                    }
                    else
                    {
                        call = (OracleCallableStatement)
                                srcConn.prepareCall(
                                        "declare l_clob clob:=null; "+
                                            "l_handle NUMBER; begin "+
                                            "dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); "+
                                            "l_handle := dbms_metadata.open(?); "+
                                            "dbms_metadata.set_filter( l_handle, 'NAME', ?); "+
                                            "dbms_metadata.set_filter( l_handle, 'SCHEMA', ?); "+
                                            "dbms_metadata.set_filter( l_handle, 'SPECIFICATION', FALSE ); "+
                                            "dbms_metadata.fetch_clob(l_handle, l_clob); "+
                                            "? := l_clob; "+
                                            "dbms_metadata.close( l_handle ); end; ");
                    }

                    call.setString(pIdx++, adjustedTName);
                    call.setString(pIdx++, cmo.getName());
                }
                else
                {
                    // Constraints are fetched through their base object.
                    if ( objType != 12 )
                    {
                        // Without a schema the query omits the schema filter, so the out parameter
                        // moves up one position; for example with a schema binds are type, name,
                        // schema, out at 4, without one out at 3.
                        String query =
                                schema == null ?
                                    "declare l_clob clob:=null; "+
                                        "l_handle NUMBER; begin "+
                                        "dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); "+
                                        "l_handle := dbms_metadata.open(?); "+
                                        "dbms_metadata.set_filter( l_handle, 'NAME', ?); "+
                                        "dbms_metadata.fetch_clob(l_handle, l_clob); "+
                                        "? := l_clob; "+
                                        "dbms_metadata.close( l_handle ); end; ":
                        "declare l_clob clob:=null; "+
                            "l_handle NUMBER; begin "+
                            "dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); "+
                            "l_handle := dbms_metadata.open(?); "+
                            "dbms_metadata.set_filter( l_handle, 'NAME', ?); "+
                            "dbms_metadata.set_filter( l_handle, 'SCHEMA', ?); "+
                            "dbms_metadata.fetch_clob(l_handle, l_clob); "+
                            "? := l_clob; "+
                            "dbms_metadata.close( l_handle ); end; ";

                        call = (OracleCallableStatement)
                               srcConn.prepareCall(query);
                        call.setString(pIdx++,
                                       intTypeToMDAPIType(objType));

                        call.setString(pIdx++, cmo.getName());
                    }
                    else
                    {
                        // Type 12 is fetched through its master table, whose name comes from
                        // column 5 of the live rows.
                        call = (OracleCallableStatement)
                               srcConn.prepareCall(
                                   "declare l_clob clob:=null; "+
                                   "l_handle NUMBER; begin "+
                                   "dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); "+
                                   "l_handle := dbms_metadata.open(?); "+
                                   "dbms_metadata.set_filter( l_handle, 'BASE_OBJECT_NAME', ?); "+
                                   "dbms_metadata.set_filter( l_handle, 'BASE_OBJECT_SCHEMA', ?); "+
                                   "dbms_metadata.fetch_clob(l_handle, l_clob); "+
                                   "? := l_clob; "+
                                   "dbms_metadata.close( l_handle ); end; ");

                        call.setString(pIdx++,
                                       intTypeToMDAPIType(objType));
                        call.setString(pIdx++, masterTbl);
                    }
                }
                if ( schema != null )
                {
                    call.setString(pIdx++, schema);
                }
                // The CLOB comes back in the position after the last bound input.
                call.registerOutParameter(pIdx, Types.CLOB);
                call.execute();

                xmlClob = call.getCLOB(pIdx);
                r = xmlClob.getCharacterStream();
            }
            catch (Throwable t)
            {
                // A failed fetch is only logged and leaves the reader null, so DDL generation
                // below fails and null is returned.
                if (s_log.isDebugEnabled())
                {
                    s_log.debug(" >>> unable to fetchXML" );
                }
            }
            finally
            {
                JDBCUtil.close(call);
            }
        }
        else
        {
            RAW blID = null;
            int blVersion = -1;

            if ( srcType.equals("B") )
            {
                blID = rightSide ? getRightID() : getLeftID();
                blVersion = rightSide ? getRightVersion() : getLeftVersion();
            }
            else
            {
                blID = (rightSide ? m_rightTempBLID : m_leftTempBLID);
                blVersion = 1;
            }

            OracleCallableStatement call = null;

            try
            {
                BLOB xmlBlob = null;
                Connection repConn = getReposConnection();
                call = (OracleCallableStatement)
                       repConn.prepareCall(s_getBLObjDef);
                call.registerOutParameter(1, Types.BLOB);

                call.setRAW(2, blID);
                call.setInt(3, blVersion);
                call.setInt(4, cmo.getType());
                call.setString(5, schema);
                call.setString(6, cmo.getName());

                call.execute();
                // The repository returns the definition as a deflate-compressed BLOB, inflated and
                // read as UTF-8, or in the platform charset when UTF-8 is unavailable.
                xmlBlob = call.getBLOB(1);

                InputStream is = new InflaterInputStream(xmlBlob.getBinaryStream());
                try
                {
                    r = new InputStreamReader(is, "UTF-8");
                }
                catch (UnsupportedEncodingException e)
                {
                    r = new InputStreamReader(is);
                }

            }
            finally
            {
                JDBCUtil.close(call);
            }
        }
        try
        {
            theDDL = getDDLFromXMLReader( cmo.getType(),
                                          schema,
                                          r,
                                          rightSide, dh );
        }
        catch(Throwable t)
        {
            // Generation failures are only logged, so callers receive a null DDL.
            if (s_log.isDebugEnabled())
            {
                s_log.debug(" Caught Throwable while generating DDL: "+t);
            }
        }

        // Releases the temporary CLOB of the database path.
        freeTempClob(xmlClob);

        return(theDDL);
    }


  // Get source database ID of a baseline
  private static String s_getBLSrcID =
      "begin ? := mgmt_cm.get_baseline_source_id(?); end;";


  // Get DDL from XML reader
  private String getDDLFromXMLReader (int objType, String schema, 
                                      Reader r, boolean rightSide, 
                                      DocumentHolder dh) throws Throwable {
    // Only right-side definitions are schema mapped, and only for types with mappable schemas when
    // map entries exist.
    if (rightSide && hasMappableSchemas(objType) && hasSchemaMapEntries()) {
      r = schemaMapFullXML (r, objType);
    }

    // The same transform flags doNonMtimeObjCompare builds: one bit when all partitioning is
    // ignored, and 0x100 always.
    int xformParams = getIgnoreAllPartitioning() ? 268435456 : 0;

    // Always add the 0x100 transform flag
    xformParams = (xformParams | 0x100);

    return generateDDL (0,
                                 objType,
                                 r,
                                 xformParams,
                                 dh);
  }


  /**
   * Parses a definition into a document after the same right-side schema mapping; whitespace is
   * ignored for search-XML types and a parse failure returns null.
   */
  private XMLDocument getXmlDocFromXmlReader (Reader r, int objType,
                                              boolean rightSide) {
    // If necessary, apply schema maps
    if (rightSide && hasMappableSchemas(objType) && hasSchemaMapEntries()) {
      r = schemaMapFullXML (r, objType);
    }
    XMLDocument xmlDoc = null;

    try {
      // Should white space of this object type be ignored
      boolean ignoreWS = sxmlSupported (objType);

      xmlDoc = (XMLDocument)CMXMLUtils.parseXMLDocument (r, ignoreWS, false);
    } catch (Throwable t) {
      t.printStackTrace();
    }

    return xmlDoc;
  } // getXmlDocFromXmlReader


  /**
   * Encodes the object's DDL into its hash key; DDL already in the holder is reused, so a holder
   * shared between objects must be cleared first, as the loop handlers do with dh.clear().
   */
  private String getHashKey (CMDBObjID cmo, boolean rightSide, 
                             DocumentHolder dh, String masterTbl) 
    throws SQLException {
    String ddl = null;

    // If we've cached the DDL
    if (dh != null && dh.theDDL != null) {
      ddl = dh.theDDL;
    } else {
      // get the ddl
      ddl = getOneObjDDL (cmo, rightSide, dh, masterTbl);

      // cache off the ddl
      if (dh != null) dh.theDDL = ddl;
    }

    // encode it
    String hashV = null;
    try {
      hashV = CMIOUtils.getEncodedKey(ddl);
    } catch (Throwable t) {
      // An encoding failure is printed and null returned.
      System.out.println ("Caught exception getting hash value: ");
      t.printStackTrace();
    }

    return hashV;
  } // getHashKey


  /**
   * Comparison info is all the base class needs here.
   */
  protected void getInfo() throws SQLException {
    // Currently, this captures all the info we need
    getComparisonInfo();
  }


  /**
   * Loads both sides' types, IDs and versions and the owner, then decides whether both sides come
   * from one database: a baseline side is replaced by its source database ID, a live side uses its
   * own ID.
   */
  private void getComparisonInfo() throws SQLException {
    // Get the owner
    PreparedStatement stmt = null;
    OracleResultSet rs = null;
    try {
      stmt =
        getReposConnection().prepareStatement ("SELECT " + 
                                               "left_type, left_id, left_version, right_type, right_id, right_version, " +
                                               "comparison_owner " + 
                                               "FROM mgmt_cm_comparisons WHERE " + 
                                               "comparison_guid = hextoraw(?)");

      stmt.setString (1, getCMObjectID());
      rs = (OracleResultSet)stmt.executeQuery();

      if (rs.next()) {
        setLeftType (rs.getString(1));
        setLeftID (rs.getRAW (2));
        setLeftVersion (rs.getInt (3));

        setRightType (rs.getString(4));
        setRightID (rs.getRAW (5));
        setRightVersion (rs.getInt (6));

        setOwner (rs.getString(7));
      } else {
        // Without a row nothing is set and only a message is logged.
        if (s_log.isDebugEnabled())
          s_log.info ("getComparisonInfo: No info found");
      }

      // Are the databases the same?
      RAW leftSrcID = getLeftID();

      if (getLeftType().equals("B")) {
        // left is a baseline - use its source database ID
        leftSrcID = getBLSourceDatabaseID (getLeftID());
      }

      // Right side
      RAW rightSrcID = getRightID();

      if (getRightType().equals("B")) {
        // right is a baseline - use its source database ID
        rightSrcID = getBLSourceDatabaseID (getRightID());
      }

      // Now, check
      if (leftSrcID.equals(rightSrcID)) {
        m_sameSourceDB = true;
      }
    } 
    finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
  } // getComparisonInfo


  // Get source database ID (as RAW) for a baseline
  private RAW getBLSourceDatabaseID (RAW blID) throws SQLException {
    Connection repConn = getReposConnection();
    OracleCallableStatement call = null;
    RAW dbID = null;

    try {
      call =
        (OracleCallableStatement)repConn.prepareCall (s_getBLSrcID);
      // Set up the binds
      // The return type
      call.registerOutParameter (1, -2);
      // The input param - the baseline ID
      call.setRAW (2, blID);

      call.execute();

      dbID = call.getRAW(1);
    } finally {
      JDBCUtil.close(call);
    }

    return dbID;
  }


  // Get the left or right version used by the previous comparison version
  private int getPrevComparisonBLVersion (boolean rightSide) 
    throws SQLException {
    // 0 is returned when the previous version has no row, which never equals a resolved version.
    int prevVersion = 0;

    PreparedStatement stmt = null;
    OracleResultSet rs = null;
    try {
      stmt =
        getReposConnection().prepareStatement ("select " +
                       "left_version, right_version from " +
                                               "mgmt_cm_comparison_versions where " +
                                               "comparison_guid = hextoraw(?) and " +
                                               "comparison_version = ?"
                                               );
      stmt.setString (1, getCMObjectID());
      stmt.setInt (2, getPreviousVersion());
      rs = (OracleResultSet)stmt.executeQuery();

      if (rs.next()) {
        // Column 1 holds the left version and column 2 the right.
        prevVersion = rs.getInt (rightSide ? 2 : 1);
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return prevVersion;
  } // getPrevComparisonBLVersion


  protected String getGetPrevExecIdSQL() {
    // Binds: GUID twice and the current version; the highest earlier version is taken whatever its
    // status.
    return "select rawtohex(job_execution_id) from " +
      "mgmt_cm_comparison_versions where " + 
      "comparison_guid = hextoraw(?) and " +
      "comparison_version = (select max(comparison_version) " +
      "from mgmt_cm_comparison_versions where " + 
      "comparison_guid = hextoraw(?) " +
      "and comparison_version < ?)";
  }


  /**
   * Unlike the execution ID query, the previous version counts only versions whose status is OK.
   */
  protected String getGetPrevVersionSQL() {
    return s_getPrevVersion;
  }


  protected String getSetDateSQL() {
    return "begin mgmt_cm.set_compare_date(" + 
           "hextoraw(?), ?, ?); end;";
  }


  /**
   * Binds: comparison GUID in hex and the current version.
   */
  private static String s_getPrevVersion =
    "select max(comparison_version) from mgmt_cm_comparison_versions where "+
    "comparison_guid = hextoraw(?) and comparison_version < ? and "+
    "version_status = 'OK'";


  /**
   * Creates the session's schema map GTT and inserts one row per map entry; a create error with
   * code 955 is ignored and any other rethrown.
   */
  private void initSchemaMapGTT (EMConnection conn) throws SQLException {
    try {
      conn.executeDDL(
        "CREATE GLOBAL TEMPORARY TABLE " +
        "MGMT$CM_SCHEMAMAP_GTT (" +
        "LEFT_SCHEMA VARCHAR2(30) NOT NULL, " +
        "RIGHT_SCHEMA VARCHAR2(30) NOT NULL, " +
        "CONSTRAINT MGMT$CM_SCHEMAMAP_GTT_UC UNIQUE (LEFT_SCHEMA, RIGHT_SCHEMA)" +
        ") ON COMMIT PRESERVE ROWS"
      );
    } catch (SQLException e) {
      if (e.getErrorCode() != 955) {
        if (s_log.isDebugEnabled())
          s_log.info("init (MGMT$CM_SCHEMAMAP_GTT): " + e.getMessage());
        throw e;
      }
    }

    getReposConnection();

    PreparedStatement insertStmt = null;

    try {
      insertStmt = conn.prepareStatement(
        "INSERT INTO mgmt$cm_schemamap_gtt (left_schema, right_schema) " +
        "VALUES (?, ?)"
      );

      // Insert one row per schema map entry
      Set smEntries = getSchemaMapHashMap().entrySet();
      Iterator smIter = smEntries.iterator();

      for (; smIter.hasNext(); ) {
        Map.Entry smEntry = (Map.Entry)smIter.next();

        String leftSchema = (String)smEntry.getKey();
        String rightSchema = (String)smEntry.getValue();

        insertStmt.clearParameters();
        insertStmt.setString(1, leftSchema);
        insertStmt.setString(2, rightSchema);
     
        try {
          insertStmt.execute();
        } catch (SQLException e) {
          // If the exception is a unique constraint violation
          // something has gone wrong prior to populating this
          // table.
          //
          // We should never get here, but bail out gracefully
          // if we do anyway.

          if (e.getErrorCode() == 1)
            break;
          else
            throw e;
        }
      }
    } finally {
      JDBCUtil.close(insertStmt);
    }
  } // initSchemaMapGTT


  /**
   * Truncates then drops the schema map GTT; every SQLException is swallowed, and those with code
   * 14452 are not even logged.
   */
  private void cleanupSchemaMapGTT (EMConnection conn) throws SQLException {
    try {
      conn.executeDDL("TRUNCATE TABLE MGMT$CM_SCHEMAMAP_GTT");
      conn.executeDDL("DROP TABLE MGMT$CM_SCHEMAMAP_GTT");
    } catch (SQLException e) {
      if (e.getErrorCode() != 14452) {
        if (s_log.isDebugEnabled())
          s_log.info("cleanupObjsGTT: " + e.getMessage());
      }
    }
  } // cleanupSchemaMapGTT


  /**
   * Classifies the differences of every state 4 object first added in this version and stores the
   * result in its diff_classes column by ROWID.
   */
  private void classifyDiffs() throws SQLException {
    OraclePreparedStatement stmt = null;
    OraclePreparedStatement updStmt = null;
    OracleResultSet rs = null;

    try {
      stmt =
        (OraclePreparedStatement)getReposConnection().
          prepareStatement(s_getObjsForClassification);

      stmt.setString(1, getCMObjectID());
      stmt.setInt(2, getVersion());
      // The select locks its rows until process() commits or rolls back.
      rs = (OracleResultSet)stmt.executeQuery();

      updStmt = (OraclePreparedStatement)getReposConnection().
          prepareStatement(s_updateObjDiffClasses);

      // Classifier
      DiffClassifier dc = new DiffClassifier();

      while (rs.next()) {
        int iType = rs.getInt (1);
        String type = CMProcessor.intTypeToMDAPIType(iType);
        String schema = rs.getString(2);
        String name = rs.getString(3);
        oracle.sql.BLOB xmlBlob = rs.getBLOB(4);
        oracle.sql.ROWID rid = rs.getROWID(5);

        // Diffs should only show up in comparisons where the objects
        // are not new, but lets be on the safe side.
        if (xmlBlob != null) {
          // Now do the classification
          XMLDocument xmlDoc = null;

          // Stored differences are deflate-compressed UTF-8 XML, the form addNonMtimeObj and
          // addNewComparisonObject write.
          InputStream xmlis = new InflaterInputStream(xmlBlob.getBinaryStream());
          Reader r = null;

          try {
            r = new InputStreamReader(xmlis, "UTF-8");
          } catch (UnsupportedEncodingException e) {
            r = new InputStreamReader(xmlis);
          }

          try {
            xmlDoc = (XMLDocument)CMXMLUtils.parseXMLDocument(r, true, false);
          } catch (XMLParseException xpe) {
            if (s_log.isDebugEnabled())
              s_log.debug("Failed to parse " + type + " " +
                (schema != null ? schema + "." : "") + name, xpe);
          } catch (ParserConfigurationException pce) {
            if (s_log.isDebugEnabled())
              s_log.debug("Failed to parse " + type + " " +
                (schema != null ? schema + "." : "") + name, pce);
          } catch (SAXException se) {
            if (s_log.isDebugEnabled())
              s_log.debug("Failed to parse " + type + " " +
                (schema != null ? schema + "." : "") + name, se);
          } catch (IOException ioe) {
            if (s_log.isDebugEnabled())
              s_log.debug("Failed to parse " + type + " " +
                (schema != null ? schema + "." : "") + name, ioe);
          }

          // This fixed value is stored whenever parsing or classification fails.
          long diffClasses = 0x200000000L;
          if (xmlDoc != null) {
            try {
              diffClasses = dc.classify(iType, xmlDoc);
            } catch (XMLAccessorException xae) {
              if (s_log.isDebugEnabled())
                s_log.debug("Failed to classify " + type + " " +
                  (schema != null ? schema + "." : "") + name, xae);
            }
          }

          // Store the classification in the object's diff_classes column
          updStmt.clearParameters();
          updStmt.setLong(1, diffClasses);
          updStmt.setROWID(2, rid);

          updStmt.execute();
        }
      }
    } finally {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(updStmt);
    }
  }


  /**
   * Binds: the returned scope spec and the comparison GUID in hex.
   */
  protected String getSSIDCall() {
    return "begin ? := mgmt_cm.get_comparison_scope_spec(hextoraw(?)); end;";
  }


  /**
   * Binds: comparison GUID in hex and the version in which the objects first appeared.
   */
  private static String s_getObjsForClassification =
    "select object_type, object_schema, object_name, differences, " +
    "rowid from mgmt_cm_comparison_objects " +
    "where comparison_guid = hextoraw(?) and first_version = ? and state = " +
    "4 for update";


  /**
   * Binds: the classification value and the row's ROWID.
   */
  private static String s_updateObjDiffClasses =
    "update mgmt_cm_comparison_objects set diff_classes = ? where rowid = ?";



  /**
   * Builds the live query for a mapped right side: every object is reported under sm.left_schema,
   * column 5 is always null, and the union is sorted by type, schema and name for the merge.
   */
  private String getMappedObjsSQL(Connection conn) {
    String decodeIndex = ", 'INDEX', 1";
    String omitIndex   = " ";
    String getIndexes  = " ";
    String excludeRecycle = " ";

    String patternClause = " ";
    String pubSynSelect = " ";

    // Supply the appropriate pattern clause
    // If using patterns, the following clause will be added to the
    // where clause used for all SELECTs
    // col is the name of the column containing the object name
    if (patternsUsed()) {
      // The pattern clause is added to every branch that filters object names.
      patternClause = " AND " + getPatternClause("object_name") + " ";
    }

    // From version 10.0 indexes are selected in their own branch with an ind$ filter and recycle
    // bin objects are excluded; before that INDEX is mapped in the main decode.
    if (((EMConnection)conn).isVersionEqualOrHigher("10.0")) {
      decodeIndex = " ";
      omitIndex = "AND d.object_type != 'INDEX' ";

      // If on 10g, exclude objects in recyclebin
      excludeRecycle = "AND d.object_id NOT IN " + 
                         "(SELECT obj# FROM sys.recyclebin$) ";

      getIndexes = "UNION " + 
                   "SELECT 1, " +
                          "sm.left_schema, " +
                          "d.object_name, " +
                          " (SELECT max(o2.last_ddl_time) " +
                          "FROM dba_objects o2 " +
                          " WHERE d.owner = o2.owner " +
                          "AND d.object_name = o2.object_name " +
                          " AND o2.object_type like 'INDEX%'), " +
                          "null " +
                   "FROM dba_objects d, mgmt$cm_schemamap_gtt sm, sys.ind$ i " +
                   "WHERE d.owner = sm.right_schema " +
                   "AND d.object_type = 'INDEX' " +
                   "AND d.object_type IN " + getTypeList() + " " +
                   "AND d.generated='N' " + 
                   // Index must be an indirect table index and valid
                   " AND d.object_id = i.obj# " +
                   "AND bitand(i.property, 8208) != 8208 " +
                   // Exclude all special MV logs, snapshots
                   " AND d.object_name NOT LIKE 'I_MLOG$%' " + 
                   " AND d.object_name NOT LIKE 'SYS_C_SNAP$%' " + excludeRecycle + 
                   patternClause;
    }

    // Same public synonym rule as getBLSourceRS, matched on the synonym's table owner in the right
    // map schemas.
    if (getIncludePublicSynonyms() && 
      (!includesPublic() || (getTypemask() & (1 << 4)) == 0)) {
      pubSynSelect = " UNION ALL " +
        "SELECT 4, o.owner, o.object_name, o.last_ddl_time, null " +
        "FROM dba_objects o, dba_synonyms s, mgmt$cm_schemamap_gtt sm " +
        "WHERE o.owner = 'PUBLIC' " +
        "AND o.owner = s.owner " +
        "AND s.table_owner = sm.right_schema " +
        "AND o.object_name = s.synonym_name " + patternClause;
    }

    return "SELECT * FROM " + 
                  "(SELECT decode (d.object_type " +
                                  decodeIndex + ", " +
                                  "'VIEW', " + 2 + ", " +
                                  "'TRIGGER', " + 3 + ", " +
                                  "'SYNONYM', " + 4 + ", " +
                                  "'PACKAGE', " + 5 + ", " +
                                  "'PACKAGE BODY', " + 6 + ", " +
                                  "'PROCEDURE', " + 7 + ", " +
                                  "'FUNCTION', " + 8 + ", " +
                                  "'SEQUENCE', " + 9 + ", " +
                                  "'CLUSTER', " + 13 + ", " +
                                  "-1), " +
                         "sm.left_schema, " +
                         "d.object_name, " +
                         "d.last_ddl_time, " +
                         "null FROM dba_objects d, mgmt$cm_schemamap_gtt sm " +
                  "WHERE d.owner = sm.right_schema " +
                    "AND d.object_type IN " + getTypeList() + " " +
                    // Exclude the types that are selected separately
                    // or not handled here
                    "AND d.object_type != 'DATABASE LINK' " +
                    "AND d.object_type != 'MATERIALIZED VIEW' " +
                    "AND d.object_type != 'TYPE' " +
                    "AND d.object_type != 'TYPE BODY' " +
                    "AND d.object_type != 'TABLE' " + 
                    "AND d.object_type != 'VIEW' " + 
                    "AND d.object_type != 'SEQUENCE' " +
                    " AND d.generated='N' " + // No system-generated objects
                    omitIndex + excludeRecycle +  patternClause +
                  // Add on tables
                  "UNION " +
                  "SELECT " + 0 + ", " +
                         "sm.left_schema, " +
                         "d.object_name, " +
                         " (SELECT max(o2.last_ddl_time) " +
                          "FROM dba_objects o2 " +
                          " WHERE d.owner = o2.owner " +
                          "AND d.object_name = o2.object_name " +
                          " AND o2.object_type like 'TABLE%'), " +
                          "null " +
                  "FROM dba_objects d, mgmt$cm_schemamap_gtt sm, sys.tab$ t " +
                  "WHERE d.owner = sm.right_schema " +
                    "AND d.object_type = 'TABLE' " +
                    "AND d.object_type IN " + getTypeList() + " " +
                    // Attach alias to table so we can filter bad objects
                    "AND d.object_id = t.obj# " +
                    // Valid, unpartitioned table, not indr
                    // (8192 indicates partitioned)
                    "AND bitand(t.property, 512+8192) = 0 " +
                    // iot2 NOT SET
                    " AND bitand(t.flags, 536870912) = 0 " +
                    // !nested
                    // temp + sess spec + trans spec
                    " AND bitand(t.property, 512+8192+131072) = 0 " +
                    // Exclude mv logs (implicitly-created items)
                    " AND d.object_name NOT LIKE 'MLOG$%' " +
                    // Exclude repgroup_mv_count items
                    "AND d.object_name NOT LIKE 'RUPD$%' " + 
                     excludeRecycle + patternClause + 
                  // Finally, add on views and sequences
                  "UNION ALL " +
                  "SELECT decode (d.object_type, " +
                                 "'VIEW', " + 2 + ", " +
                                 "'SEQUENCE', " + 9 + ", " +
                               "-1), " +
                         "sm.left_schema, " +
                         "d.object_name, " +
                         "d.last_ddl_time, " +
                         "null " +
                  "FROM dba_objects d, mgmt$cm_schemamap_gtt sm " +
                  "WHERE d.owner = sm.right_schema AND " +
                        "(d.object_type = 'VIEW' OR " + 
                         "d.object_type = 'SEQUENCE') " +
                        // Exclude advanced queuing items
                        "AND d.object_name NOT LIKE 'AQ$%' " + patternClause +

                  getIndexes +

                  pubSynSelect +

                 ") ORDER BY 1 ASC, 2 ASC, 3 ASC";
  }


  // Objects of the left side in the mapped schemas
  private String getLeftMappedObjsSQL(Connection conn) throws SQLException{
    String decodeIndex = ", 'INDEX', 1";
    String omitIndex   = " ";
    String getIndexes  = " ";
    String excludeRecycle = " ";

    String patternClause = " ";
    String pubSynSelect = " ";

    // Supply the appropriate pattern clause
    // If using patterns, the following clause will be added to the
    // where clause used for all SELECTs
    // col is the name of the column containing the object name
    if (patternsUsed()) {
      patternClause = " AND " + getPatternClause("object_name") + " ";
    }

    // Same 10.0 switch as the mapped query; here views and sequences stay in the main branch
    // instead of a separate union.
    if (((EMConnection)conn).isVersionEqualOrHigher("10.0")) {
      decodeIndex = " ";
      omitIndex = "AND d.object_type != 'INDEX' ";

      // If on 10g, exclude objects in recyclebin
      excludeRecycle = "AND object_id NOT IN " +
                      "(SELECT obj# FROM sys.recyclebin$) ";

      getIndexes = "UNION " +
                   "SELECT 1, " +
                          "d.owner, " +
                          "d.object_name, " +
                          " (SELECT max(o2.last_ddl_time) " +
                          "FROM dba_objects o2 " +
                          " WHERE d.owner = o2.owner " +
                          "AND d.object_name = o2.object_name " +
                          " AND o2.object_type like 'INDEX%'), " +
                          "null " +
                   "FROM dba_objects d, mgmt$cm_schemamap_gtt sm, sys.ind$ i " +
                   "WHERE d.owner = sm.left_schema " +
                   "AND d.object_type = 'INDEX' " +
                   "AND d.object_type IN " + getTypeList() + " " +
                   "AND d.generated='N' " + 
                   // Index must be an indirect table index and valid
                   " AND d.object_id = i.obj# " +
                   "AND bitand(i.property, 8208) != 8208 " +
                   // Exclude all special MV logs, snapshots
                   " AND d.object_name NOT LIKE 'I_MLOG$%' " +
                   " AND d.object_name NOT LIKE 'SYS_C_SNAP$%' " + excludeRecycle +
                   patternClause;
    }

    if (getIncludePublicSynonyms() && 
      (!includesPublic() || (getTypemask() & (1 << 4)) == 0)) {
      pubSynSelect = " UNION ALL " +
        "SELECT 4, o.owner, o.object_name, o.last_ddl_time, null " +
        "FROM dba_objects o, dba_synonyms s, mgmt$cm_schemamap_gtt sm " +
        "WHERE o.owner = 'PUBLIC' " +
        "AND o.owner = s.owner " +
        "AND s.table_owner = sm.left_schema " +
        "AND o.object_name = s.synonym_name " + patternClause;
    }

    return "SELECT * FROM " +
                  "(SELECT decode (d.object_type " +
                                  decodeIndex + ", " +
                                  "'VIEW', " + 2 + ", " +
                                  "'TRIGGER', " + 3 + ", " +
                                  "'SYNONYM', " + 4 + ", " +
                                  "'PACKAGE', " + 5 + ", " +
                                  "'PACKAGE BODY', " + 6 + ", " +
                                  "'PROCEDURE', " + 7 + ", " +
                                  "'FUNCTION', " + 8 + ", " +
                                  "'SEQUENCE', " + 9 + ", " +
                                  "'CLUSTER', " + 13 + ", " +
                                  "-1), " +
                         "d.owner, " +
                         "d.object_name, " +
                         "d.last_ddl_time, " +
                         "null FROM dba_objects d, mgmt$cm_schemamap_gtt sm " +
                  " WHERE d.owner = sm.left_schema " +
                  " AND d.object_type IN " + getTypeList() + " " +
                    // Exclude the types that are selected separately
                    // or not handled here
                    "AND d.object_type != 'DATABASE LINK' " +
                    "AND d.object_type != 'MATERIALIZED VIEW' " +
                    "AND d.object_type != 'TYPE' " +
                    "AND d.object_type != 'TYPE BODY' " +
                    "AND d.object_type != 'TABLE' " +
                    " AND d.generated='N' " + // No system-generated objects
                    omitIndex + excludeRecycle + patternClause +
                  // Add on tables
                  "UNION " +
                  "SELECT " + 0 + ", " +
                         "d.owner, " +
                         "d.object_name, " +
                          " (SELECT max(o2.last_ddl_time) " +
                          "FROM dba_objects o2 " +
                          " WHERE d.owner = o2.owner " +
                          "AND d.object_name = o2.object_name " +
                          " AND o2.object_type like 'TABLE%'), " +
                          "null " +
                  "FROM dba_objects d, mgmt$cm_schemamap_gtt sm, sys.tab$ t " +
                  " WHERE d.owner = sm.left_schema " +
                  "AND d.object_type = 'TABLE' " +
                  "AND d.object_type IN " + getTypeList() + " " +
                    // Attach alias to table so we can filter bad objects
                    "AND d.object_id = t.obj# " +
                    // Valid, unpartitioned table, not indr
                    // (8192 indicates partitioned)
                    "AND bitand(t.property, 512+8192) = 0 " +
                    // iot2 NOT SET
                    " AND bitand(t.flags, 536870912) = 0 " +
                    // !nested
                    // temp + sess spec + trans spec
                    " AND bitand(t.property, 512+8192+131072) = 0 " +
                    // Exclude mv logs (implicitly-created items)
                    " AND d.object_name NOT LIKE 'MLOG$%' " +
                    // Exclude repgroup_mv_count items
                    "AND d.object_name NOT LIKE 'RUPD$%' " + 
                    excludeRecycle + patternClause +

                  getIndexes +

                  pubSynSelect +

                  ") ORDER BY 1 ASC, 2 ASC, 3 ASC";
  }


  /**
   * Binds: comparison GUID in hex, then two values for the execution ID.
   */
  protected String getSetJobExecIdSQL() {
    return "begin mgmt_cm.set_comparison_execution_id(hextoraw(?), ?, ?); end;";
  }


  /**
   * Object-mode live query for the mapped right side: only names listed in the objects GTT,
   * reported under the left schema, with MV logs in their own branch carrying the master table in
   * column 5.
   */
  private static final String s_mappedObjectModeSQL =
    "SELECT * FROM ( " +
    "SELECT decode (d.object_type " + 
           ", 'TABLE', " + 0 + 
           ", 'INDEX', " + 1 +
           ", 'VIEW', " + 2 + 
           ", 'TRIGGER', " + 3 +
           ", 'SYNONYM', " + 4 +
           ", 'PACKAGE', " + 5 +
           ", 'PACKAGE BODY', " + 6 +
           ", 'PROCEDURE', " + 7 +
           ", 'FUNCTION', " + 8 +
           ", 'SEQUENCE', " + 9 +
           ", 'DATABASE LINK', " + 10 +
           ", 'MATERIALIZED VIEW', " + 11 +
           ", 'CLUSTER', " + 13 + 
           ", 'TYPE', " + 19 + 
           ", -1), " +
           "sm.left_schema, d.object_name, d.last_ddl_time, null " +
    " FROM dba_objects d, mgmt$cm_ssnames_gtt t1, " +
    " mgmt$cm_schemamap_gtt sm " +
    " WHERE d.object_name = t1.name " +
    " AND d.owner = sm.right_schema " +
    " AND t1.schema = sm.left_schema " +
    " AND d.object_type = t1.object_type" + 
    // Pick up the 'master' tables for mview logs
    " UNION " +
    "SELECT " + 12 + ", " +
       "sm.left_schema, l.log_table, null, l.master  " +
    " FROM dba_mview_logs l, mgmt$cm_ssnames_gtt t1, " +
    " mgmt$cm_schemamap_gtt sm  " +
    " WHERE l.log_owner = sm.right_schema " +
    " AND t1.schema = sm.left_schema " +
    "    AND l.log_table = t1.name " +
    "    AND t1.object_type = '" + intTypeToObjType(12) + "'" +
    ")  ORDER BY 1 ASC, 2 ASC, 3 ASC";

  //select the live objects named in the scope spec within the mapped left
  //schemas, plus the matching materialized view logs:
  private static String s_mappedLeftObjModeSQL = 
    "SELECT * FROM ( " +  
    " SELECT decode (d.object_type , 'TABLE', 0, 'INDEX', 1, 'VIEW', 2, " +
    "'TRIGGER', 3, 'SYNONYM', 4, 'PACKAGE', 5, 'PACKAGE BODY', 6, " + 
    "'PROCEDURE', 7, 'FUNCTION', 8, 'SEQUENCE', 9, 'DATABASE LINK', 10, " + 
    "'MATERIALIZED VIEW', 11, 'CLUSTER', 13, 'TYPE', 19, -1), " +
    "d.owner, d.object_name, d.last_ddl_time, null " +
    " FROM dba_objects d, mgmt$cm_ssnames_gtt t1, " + 
    " mgmt$cm_schemamap_gtt sm " + 
    " WHERE d.object_name = t1.name " +
    " AND d.owner = sm.left_schema " +
    " AND t1.schema = sm.left_schema " + 
    " AND d.object_type = t1.object_type " + 
    "UNION " +
    "SELECT 12, l.log_owner, l.log_table, null, l.master " + 
    "  FROM dba_mview_logs l, mgmt$cm_ssnames_gtt t1, " + 
    " mgmt$cm_schemamap_gtt sm " + 
    "  WHERE l.log_owner = sm.left_schema " + 
    " AND t1.schema = sm.left_schema " +
    "    AND l.log_table = t1.name " +
    "    AND t1.object_type = '" + intTypeToObjType(12) + "'" + 
     ") " + 
     " ORDER BY 1 ASC, 2 ASC, 3 ASC";


  /**
   * Baseline query for object mode; the vsm view is the explicit map entries plus identity entries
   * for scope-spec schemas that appear in no map.
   */
  private String getBLObjsObjectMode(boolean rightSide)
  {
    String patternClause=" "; //can't be null, else patternClause in string below would be null
    String sql = null;
    
    if(patternsUsed())
    {
      patternClause = " AND " + getPatternClause("object_name") + " ";
    }

    // The right side joins baseline objects on the right schema and reports the left one; the left
    // side joins and reports its own schema.
    if (rightSide)
    {
      sql = 
        "SELECT bo.object_type, vsm.left_schema, bo.object_name, " +
        "  bo.last_ddl_time, bo.hash_value FROM mgmt_cm_baseline_objects bo, " + 
        "  mgmt_cm_scopespec_names ssn, " + 
        "  (SELECT left_schema \"LEFT_SCHEMA\", right_schema \"RIGHT_SCHEMA\" " + 
        "  FROM mgmt_cm_schema_maps " + 
        "  WHERE owner_id = hextoraw(?) " + 
        "  UNION ALL " + 
        "  SELECT DISTINCT schema \"LEFT_SCHEMA\", schema \"RIGHT_SCHEMA\" " +
        "  FROM mgmt_cm_scopespec_names " + 
        "  WHERE ss_guid = ? " + 
        "    AND schema IS NOT NULL " + 
        "    AND schema NOT IN ( " + 
        "      SELECT left_schema FROM mgmt_cm_schema_maps " + 
        "      WHERE owner_id = hextoraw(?) " +
        "      UNION ALL " + 
        "      SELECT right_schema FROM mgmt_cm_schema_maps " + 
        "      WHERE owner_id = hextoraw(?) ) ) vsm " + 
        " WHERE bo.baseline_guid = ? " + 
        "  AND bo.object_schema is not null " + 
        "  AND bo.first_version <= ? " + 
        "  AND bo.last_version >= ? " + 
        "  AND ssn.ss_guid = ? " + 
        "  AND bo.object_type = ssn.match_types " + 
        "  AND bo.object_schema = vsm.right_schema " + 
        "  AND vsm.left_schema = ssn.schema " + 
        "  AND bo.object_name = ssn.name " + 
        patternClause + 
        " ORDER BY bo.object_type ASC, vsm.left_schema ASC, bo.object_name ASC";
    }
    else // left-side
    {
      sql = 
        "SELECT bo.object_type, bo.object_schema, bo.object_name, " +
        "  bo.last_ddl_time, bo.hash_value FROM mgmt_cm_baseline_objects bo, " + 
        "  mgmt_cm_scopespec_names ssn, " + 
        "  (SELECT left_schema \"LEFT_SCHEMA\" " + 
        "  FROM mgmt_cm_schema_maps " + 
        "  WHERE owner_id = hextoraw(?) " + 
        "  UNION ALL " + 
        "  SELECT DISTINCT schema \"LEFT_SCHEMA\" " +
        "  FROM mgmt_cm_scopespec_names " + 
        "  WHERE ss_guid = ? " + 
        "  AND schema IS NOT NULL " + 
        "  AND schema NOT IN ( " + 
        "    SELECT left_schema FROM mgmt_cm_schema_maps " + 
        "    WHERE owner_id = hextoraw(?) " +
        "    UNION ALL " + 
        "    SELECT right_schema FROM mgmt_cm_schema_maps " + 
        "    WHERE owner_id = hextoraw(?) ) ) vsm " + 
        " WHERE bo.baseline_guid = ? " + 
        "  AND bo.object_schema is not null " + 
        "  AND bo.first_version <= ? " + 
        "  AND bo.last_version >= ? " + 
        "  AND ssn.ss_guid = ? " + 
        "  AND bo.object_type = ssn.match_types " + 
        "  AND bo.object_schema = vsm.left_schema " + 
        "  AND vsm.left_schema = ssn.schema " + 
        "  AND bo.object_name = ssn.name " + 
        patternClause + 
        " ORDER BY bo.object_type ASC, bo.object_schema ASC, bo.object_name ASC";
    }
    
    return sql;
  }


  /**
   * Baseline query for schema mode; the vsm view holds the explicit map entries, in include-all
   * mode every other baseline schema not excluded, and otherwise the scope-spec names, each mapped
   * to itself.
   */
  private String getBLObjsSchemaMode(boolean rightSide)
  {
    String patternClause=" "; //can't be null, else patternClause in string below would be null
    String sql = null;

    if(patternsUsed())
    {
      patternClause = " AND " + getPatternClause("object_name") + " ";
    }

    if (rightSide)
    {
      // The OR branch applies to the whole AND chain before it, so it repeats the baseline, scope
      // spec and version filters for public synonyms whose addnl_info names a schema in vsm.
      sql = 
        "SELECT bo.object_type, " +
        "  CASE WHEN ?=1 AND bo.object_type=4 " +
        "        AND bo.object_schema='PUBLIC' " +
        "       THEN bo.object_schema ELSE vsm.left_schema END, " +
        "  bo.object_name, bo.last_ddl_time, bo.hash_value FROM mgmt_cm_baseline_objects bo, " +
        "   mgmt_cm_scopespecs ss, " + 
        "  (SELECT left_schema \"LEFT_SCHEMA\", right_schema \"RIGHT_SCHEMA\" " +
        "  FROM mgmt_cm_schema_maps " + 
        "  WHERE owner_id = hextoraw(?) " +
        "    UNION ALL " +
        "  SELECT DISTINCT object_schema \"LEFT_SCHEMA\", object_schema \"RIGHT_SCHEMA\" " + 
        "  FROM mgmt_cm_baseline_objects " + 
        "  WHERE ? = 2 " +
        "    AND baseline_guid = ? " + 
        "    AND object_schema NOT IN ( " + 
        "      SELECT left_schema FROM mgmt_cm_schema_maps " + 
        "      WHERE owner_id = hextoraw(?) " + 
        "      UNION ALL " + 
        "      SELECT right_schema FROM mgmt_cm_schema_maps " + 
        "      WHERE owner_id = hextoraw(?) " +
        "      UNION ALL " + 
        "      SELECT name FROM mgmt_cm_scopespec_names " + 
        "      WHERE ss_guid = ? " + 
        "        AND match_types = -2)" + 
        "   UNION " + 
        "  SELECT name \"LEFT_SCHEMA\", name \"RIGHT_SCHEMA\" " + 
        "  FROM mgmt_cm_scopespec_names " + 
        "  WHERE ? = 1 " +
        "    AND ss_guid = ? " + 
        "    AND name NOT IN ( " + 
        "      SELECT left_schema FROM mgmt_cm_schema_maps " + 
        "      WHERE owner_id = hextoraw(?) " +
        "      UNION ALL " + 
        "      SELECT right_schema FROM mgmt_cm_schema_maps " + 
        "      WHERE owner_id = hextoraw(?) ) ) vsm " + 
        "WHERE bo.baseline_guid = ? " + 
        "  AND bo.object_schema is not null " + 
        "  AND bo.object_type != 10 " + 
        "  AND bo.object_type != 12 " + 
        "  AND bo.object_type != 11 " + 
        "  AND bo.object_type != 19 " + 
        "  AND bo.first_version <= ? " + 
        "  AND bo.last_version >= ? " + 
        "  AND bo.object_schema = vsm.right_schema " + 
        "  AND ss.ss_guid = ? " + 
        "  AND bitand(power(2, bo.object_type), ss.object_types) > 0 " + 
        patternClause + 
        "  OR (? = 1" + 
        "       AND bo.baseline_guid = ?" + 
        "       AND ss.ss_guid = ?" + 
        "       AND bo.object_type = 4" + 
        "       AND bo.first_version <= ?" + 
        "       AND bo.last_version >= ?" +
        "       AND bo.object_schema = 'PUBLIC'" +
        "       AND bo.addnl_info = vsm.right_schema " + patternClause + ") " +
        "ORDER BY bo.object_type ASC, 2 ASC, bo.object_name ASC";
    }
    else // left-side
    {
      sql = 
        "SELECT bo.object_type, bo.object_schema, bo.object_name, " +
        "  bo.last_ddl_time, bo.hash_value FROM mgmt_cm_baseline_objects bo, " + 
        "  mgmt_cm_scopespecs ss, " + 
        "  (SELECT left_schema \"LEFT_SCHEMA\", right_schema \"RIGHT_SCHEMA\" " + 
        "  FROM mgmt_cm_schema_maps " + 
        "  WHERE owner_id = hextoraw(?) " + 
        "  UNION ALL " + 
        "  SELECT DISTINCT object_schema \"LEFT_SCHEMA\", object_schema \"RIGHT_SCHEMA\" " +
        "  FROM mgmt_cm_baseline_objects " + 
        "  WHERE ? =  2 " +
        "    AND baseline_guid = ? " + 
        "    AND object_schema NOT IN ( " + 
        "      SELECT left_schema FROM mgmt_cm_schema_maps " + 
        "      WHERE owner_id = hextoraw(?) " +
        "      UNION ALL " + 
        "      SELECT right_schema FROM mgmt_cm_schema_maps " + 
        "      WHERE owner_id = hextoraw(?) " +
        "      UNION ALL " +
        "      SELECT name FROM mgmt_cm_scopespec_names " + 
        "      WHERE ss_guid = ? " + 
        "        AND match_types =  -2)" + 
        "   UNION " +
        "  SELECT name \"LEFT_SCHEMA\", name \"RIGHT_SCHEMA\" " + 
        "  FROM mgmt_cm_scopespec_names " + 
        "  WHERE ? =  1 " +
        "    AND ss_guid = ? " + 
        "    AND name NOT IN ( " + 
        "      SELECT left_schema FROM mgmt_cm_schema_maps " + 
        "      WHERE owner_id = hextoraw(?) " +
        "      UNION ALL " + 
        "      SELECT right_schema FROM mgmt_cm_schema_maps " + 
        "      WHERE owner_id = hextoraw(?) ) ) vsm " + 
        "WHERE bo.baseline_guid = ? " + 
        "  AND bo.object_schema is not null " + 
        "  AND bo.object_type != 10 " + 
        " AND bo.object_type != 12 " + 
        " AND bo.object_type != 11 " + 
        " AND bo.object_type != 19 " + 
        " AND bo.first_version <= ? " + 
        "  AND bo.last_version >= ? " +
        "  AND bo.object_schema = vsm.left_schema " + 
        "   AND ss.ss_guid = ? " + 
        "  AND bitand(power(2, bo.object_type), ss.object_types) > 0 " + 
        patternClause + 
        "   OR (? = 1" + 
        "       AND bo.baseline_guid = ?" + 
        "       AND ss.ss_guid = ?" + 
        "       AND bo.object_type = 4" + 
        "      AND bo.first_version <= ?" + 
        "       AND bo.last_version >= ?" +
        "       AND bo.object_schema = 'PUBLIC'" +
        "       AND bo.addnl_info = vsm.left_schema " + patternClause + ") " +
        "ORDER BY bo.object_type ASC, bo.object_schema ASC, bo.object_name ASC";
    }

    return sql;	
  }


  /**
   * Unscoped baseline rows that have no schema or are of types 10, 11, 12 or 19, with null schemas
   * sorted first.
   */
  private static String s_getBLNonSchemaNonMtimeObjectsSQL = 
    "select object_type, object_schema, object_name, null, " + 
    "hash_value from mgmt_cm_baseline_objects where baseline_guid = ? and " + 
    "(object_schema is null or object_type = 10" + 
    " or object_type = 11" + 
    " or object_type = 12" + 
    " or object_type = 19) and " +
    "first_version <= ? and last_version >= ? " +
    "order by object_type asc, object_schema asc nulls first, object_name asc";


  /**
   * Right-side form: schema-less rows as stored, plus rows of those four types whose schema is a
   * right schema in vsm, reported under the left schema.
   */
  private static String s_getBLMappedNSNMTUnscopedObjectSQL = 
    "select * from ( " + 
    "select bo.object_type, bo.object_schema, bo.object_name, " + 
    "       null, bo.hash_value from mgmt_cm_baseline_objects bo " + 
    "where bo.baseline_guid = ? " + 
    "  and bo.object_schema is null " +
    "  and bo.first_version <= ? and bo.last_version >= ? " +
    "UNION ALL " + 
    "select bo.object_type, vsm.left_schema, bo.object_name, " + 
    "       null, bo.hash_value from mgmt_cm_baseline_objects bo, " + 
    "  (SELECT left_schema \"LEFT_SCHEMA\", right_schema \"RIGHT_SCHEMA\" " +
    "  FROM mgmt_cm_schema_maps " + 
    "  WHERE owner_id = hextoraw(?) " + 
    "  UNION ALL " + 
    "  SELECT DISTINCT name \"LEFT_SCHEMA\", name \"RIGHT_SCHEMA\" " +
    "  FROM mgmt_cm_scopespec_names " + 
    "  WHERE ss_guid = ? " + 
    "    AND name IS NOT NULL " + 
    "    AND name NOT IN ( " + 
    "      SELECT left_schema FROM mgmt_cm_schema_maps " + 
    "      WHERE owner_id = hextoraw(?) " +
    "      UNION ALL " + 
    "      SELECT right_schema FROM mgmt_cm_schema_maps " + 
    "      WHERE owner_id = hextoraw(?) ) ) vsm " + 
    " where baseline_guid = ? " + 
    "  and ( (bo.object_type = 10 " +
    "        or bo.object_type = 11 " + 
    "        or bo.object_type = 12 " +
    "        or bo.object_type = 19) " + 
    "        and bo.object_schema = vsm.right_schema ) " + 
    "  and bo.first_version <= ? and bo.last_version >= ? ) " + 
    "order by object_type asc, object_schema asc nulls first, object_name asc";


  /**
   * Scoped form: schema-less rows of types in the scope spec, plus rows of those four types in
   * schemas from the map, from the include-all branch when bit 2 of the scope spec flags is set,
   * or from the -2 scope names when it is clear.
   */
  private String getScopedBLNonSchemaNonMtimeObjectsSQL(boolean MVLogs)
  {
    String patternClause=" "; //can't be null, else patternClause in string below would be null
    
    if(patternsUsed())
    {
      patternClause = " AND " + getPatternClause("object_name", MVLogs);
    }

    return "select * from ( " + 
      "select bo.object_type, bo.object_schema, bo.object_name, " +
      "null, bo.hash_value from " + 
      "mgmt_cm_baseline_objects bo, mgmt_cm_scopespecs ss " + 
      "where bo.baseline_guid = ? " + 
      "and ss.ss_guid = ? " + 
      "and bo.object_schema is null " +
      "and bitand(ss.object_types, power(2,bo.object_type)) != 0 " + 
      "and bo.first_version <= ? and bo.last_version >= ? " + 
      "UNION ALL " + 
      "select bo.object_type, bo.object_schema, bo.object_name, " +
      "null, bo.hash_value from " + 
      "mgmt_cm_baseline_objects bo, mgmt_cm_scopespecs ss, " +
      "(SELECT left_schema \"LEFT_SCHEMA\" " +
      "FROM mgmt_cm_schema_maps " +
      "WHERE owner_id = hextoraw(?) " +
      "UNION ALL " +
      "SELECT DISTINCT bo.object_schema \"LEFT_SCHEMA\" " +
      "FROM mgmt_cm_baseline_objects bo, mgmt_cm_scopespecs ss " +
      "WHERE ss.ss_guid = ? AND bitand(ss.flags, 2) != 0 " +
      "AND bo.baseline_guid = ? " +
      "AND bo.object_schema IS NOT NULL " + 
      "AND bo.object_schema NOT IN ( " +
      "SELECT left_schema FROM mgmt_cm_schema_maps " + 
      "WHERE owner_id = hextoraw(?) " + 
      "UNION ALL " + 
      "SELECT right_schema FROM mgmt_cm_schema_maps " + 
      "WHERE owner_id = hextoraw(?) " +
      "UNION ALL " + 
      "SELECT name FROM mgmt_cm_scopespec_names " +
      "WHERE ss_guid = ? " + 
      "AND match_types = -2) " + 
      "UNION " +  
      "SELECT name \"LEFT_SCHEMA\" FROM mgmt_cm_scopespec_names ssn, " +   
      "mgmt_cm_scopespecs ss " + 
      "WHERE ssn.ss_guid = ? " + 
      "and ss.ss_guid = ssn.ss_guid " + 
      "AND bitand(ss.flags, 2) = 0 " +
      "AND ssn.match_types = -2 " + 
      "AND ssn.name NOT IN ( " + 
      "SELECT left_schema FROM mgmt_cm_schema_maps " + 
        "WHERE owner_id = hextoraw(?) " + 
        "UNION ALL " + 
        "SELECT right_schema FROM mgmt_cm_schema_maps " + 
        "WHERE owner_id = hextoraw(?) ) ) vsm " +   
      "where bo.baseline_guid = ? " + 
      "  and ss.ss_guid = ? " + 
      "  and bo.object_schema = vsm.left_schema " + 
      "  and bitand(ss.object_types, power(2,bo.object_type)) != 0 " + 
      "  and (bo.object_type = 10" + 
      "     or bo.object_type = 19" + 
      "     or bo.object_type = 11" + 
      "     or bo.object_type = 12" +
      ") " + 
      "and bo.first_version <= ? and bo.last_version >= ? " + patternClause + ") " + 
      "order by object_type asc, object_schema asc nulls first, object_name asc";
  }


  /**
   * Right-side scoped form: the same branches joined on right schemas and reporting the left
   * schema.
   */
  private String getScopedMappedBLNonSchemaNonMtimeObjectsSQL(boolean MVLogs)
  {
    String patternClause=" "; //can't be null, else patternClause in string below would be null

    if(patternsUsed())
    {
      patternClause = " AND " + getPatternClause("object_name", MVLogs);
    }

    return "select * from ( " + 
      "select bo.object_type, bo.object_schema, bo.object_name, " +
      "null, bo.hash_value from mgmt_cm_baseline_objects bo, " + 
      "mgmt_cm_scopespecs ss " +
      "where bo.baseline_guid = ? " + 
      "and ss.ss_guid = ? " + 
      "and bo.object_schema is null " +
      "and bitand(ss.object_types, power(2,bo.object_type)) != 0 " + 
      "and bo.first_version <= ? and bo.last_version >= ? " + 
      "UNION ALL " + 
      "select bo.object_type, vsm.left_schema, bo.object_name, " + 
      "null, bo.hash_value from mgmt_cm_baseline_objects bo, " + 
      "mgmt_cm_scopespecs ss, " + 
      "(SELECT left_schema \"LEFT_SCHEMA\", right_schema \"RIGHT_SCHEMA\" " +
      "FROM mgmt_cm_schema_maps " + 
      "WHERE owner_id = hextoraw(?) " + 
      "UNION ALL " + 
      "SELECT DISTINCT bo.object_schema \"LEFT_SCHEMA\", bo.object_schema \"RIGHT_SCHEMA\" " +
      "FROM mgmt_cm_baseline_objects bo, mgmt_cm_scopespecs ss " +
      "WHERE ss.ss_guid = ? " +
      "AND bitand(ss.flags, 2) != 0 " +
      "AND bo.baseline_guid = ? AND bo.object_schema IS NOT NULL " +
      "AND bo.object_schema NOT IN ( " + 
      "SELECT left_schema FROM mgmt_cm_schema_maps " + 
      "WHERE owner_id = hextoraw(?) " + 
      "UNION ALL " + 
      "SELECT right_schema FROM mgmt_cm_schema_maps " + 
      "WHERE owner_id = hextoraw(?) " + 
      "UNION ALL " + 
      "SELECT name FROM mgmt_cm_scopespec_names " + 
      "WHERE ss_guid = ? " + 
      "AND match_types = -2) " + 
      "UNION " +  
      "SELECT DISTINCT name \"LEFT_SCHEMA\", name \"RIGHT_SCHEMA\" " + 
      "FROM mgmt_cm_scopespec_names ssn, mgmt_cm_scopespecs ss " +
      "WHERE ssn.ss_guid = ? and ss.ss_guid = ssn.ss_guid " +
      "AND bitand(ss.flags, 2) = 0 " + 
      "AND ssn.match_types = -2 AND ssn.name NOT IN ( " +
      "SELECT left_schema FROM mgmt_cm_schema_maps " +
      "WHERE owner_id = hextoraw(?) UNION ALL " +
      "SELECT right_schema FROM mgmt_cm_schema_maps " +
      "WHERE owner_id = hextoraw(?) ) ) vsm " + 
      "where bo.baseline_guid = ? " + 
      "  and ss.ss_guid = ? " + 
      "  and bo.object_schema = vsm.right_schema " + 
      "  and bitand(ss.object_types, power(2,bo.object_type)) != 0 " + 
      "  and (bo.object_type = 10" + 
      "     or bo.object_type = 19" + 
      "     or bo.object_type = 11" + 
      "     or bo.object_type = 12" +
      ") " + 
      "and bo.first_version <= ? and bo.last_version >= ? " + patternClause + ") " +
      "order by 1 asc, 2 asc nulls first, 3 asc";
  }


  private static final String s_getCompInitParams =
    "begin MGMT_CM.GET_COMP_VERSION_INIT_PARAMS(hextoraw(?), ?, ?); end;";


  private static String s_getLeftSchemasSQL = 
    "select left_schema from mgmt_cm_schema_maps where owner_id = hextoraw(?)";


  private static final String s_getPrevExecIdSQL =
    "select rawtohex(job_execution_id) from mgmt_cm_comparison_versions where "+
    "comparison_guid = hextoraw(?) and " +
    "comparison_version = (select max(comparison_version) from " +
    "mgmt_cm_comparison_versions where comparison_guid = hextoraw(?) and "+
    "comparison_version < ?)";


  private static final String s_setComparisonExecutionID =
    "begin mgmt_cm.set_comparison_execution_id(hextoraw(?), ?, ?); end;";


  private static String s_getBaselineObj =
    "begin mgmt_cm.get_baseline_version_objects( ?, ?, ? ); end;";


  private static final String s_getComparisonJobOwner =
    "select job_owner from mgmt$jobs, mgmt$job_execution_history where " +
    "mgmt$jobs.job_id = mgmt$job_execution_history.job_id and " +
    "mgmt$job_execution_history.execution_id = hextoraw(?)";



  /**
   * Display names of the object states used throughout: 1 left only, 2 right only, 3 same, 4
   * different, 5 unknown; any other value is shown as bogus.
   */
  static String getStateName(int state)
  {
    switch (state)
    {
    case 1:
      return "Left Only";
    case 2:
      return "Right Only";
    case 3:
      return "Both-Same";
    case 4:
      return "Both-Different";
    case 5:
      return "Both-Unknown";
    }

    return "Bogus state: " + state;
  }



/**
 * One object's row from the previous comparison: its state, both hashes, grants and comments
 * hashes, and a modified flag set during this run to decide whether the row must be rewritten.
 */
class CompareRecord
  {
    private int m_state;
    private String m_leftHash = null, m_rightHash = null;
    private String m_grantsHash = null;
    private String m_commentsHash = null;
    /**
     * Starts false; reportParseResult, compareLoopFindingNSBLtoComp and processLeftovers read it
     * to decide whether to write the record again.
     */
    private boolean m_modified = false;
    
    CompareRecord(int state,
                  String leftHash, String rightHash,
                  String grantsHash, String commentsHash)
    {
      m_state = state;
      m_leftHash = leftHash; m_rightHash = rightHash;
      m_grantsHash = grantsHash; m_commentsHash = commentsHash;
    }

    void setState(int newState)
    {m_state = newState;}
    
    int getState()
    {return m_state;}
    
    void setLeftHash(String newHash)
    {m_leftHash = newHash;}
    
    String  getLeftHash()
    {return m_leftHash;}
    
    void setRightHash(String newHash)
    {m_rightHash = newHash;}

    String getRightHash()
    {return m_rightHash;}
    
    String getGrantsHash()
    {return m_grantsHash;}
    
    String getCommentsHash()
    {return m_commentsHash;}
    
    void setModified(boolean m)
    {m_modified = m;}
    
    boolean getModified()
    {return m_modified;}
  }
}
