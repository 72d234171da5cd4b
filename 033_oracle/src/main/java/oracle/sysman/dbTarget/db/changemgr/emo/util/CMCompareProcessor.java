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
	
	private int m_sameddl_count = 0;  
	private int m_2nd_sameddl_count = 0;
	private int m_sametimestamp_count = 0;
	private int m_difddl_sameobj_count = 0;

	private long blS = 0;
	private long blE = 0;
	private int m_total = 0;
	private int m_diff = 0;

	long m_totalFetchTime;
	long m_totalPreprocessTime;
	long m_totalDiffTime;
	
	private boolean m_sameSourceDB = false;

	private OracleCallableStatement m_addToCompStmt = null;
	private OracleCallableStatement m_removeFromCompStmt = null;
	private OracleCallableStatement m_addInitParamStmt = null;
	private OracleCallableStatement m_removeInitParamStmt = null;

	private PreparedStatement m_leftStmt = null;
	private PreparedStatement m_rightStmt = null;
	
	private OracleCallableStatement m_compStmt = null;
	private ResultSet m_compParams = null;
	private ResultSet m_leftDBRS   = null;
	private ResultSet m_rightDBRS  = null;

	private XMLDocument m_leftFullXmlDoc = null;
	private XMLDocument m_rightFullXmlDoc = null;

	private HashMap m_blStrValueHashMap = null;
	
	private HashMap m_blCRValueHashMap = null;
	
	private RAW m_leftTempBLID  = null;
	private RAW m_rightTempBLID = null;
	
	private static final int NEITHER_STATIC = 0;
	private static final int LEFT_STATIC    = 1;
	private static final int RIGHT_STATIC   = 2;
	private static final int BOTH_STATIC    = 3;
	
	private int m_staticSide = NEITHER_STATIC;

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
	private boolean m_grantsDifferent = false;

    private static final String s_addComparisonVersion = "begin ? := mgmt_cm.add_comparison_version(hextoraw(?)); end;";

    @Override
    protected String getAddNewVersionCallSQL() {
        return s_addComparisonVersion;
    }

	private static final String s_writeCompVersions = "update mgmt_cm_comparison_versions "
			+ "set left_version = ?, right_version = ? where comparison_guid = hextoraw(?) and comparison_version = ?";

	private static final String s_writeCompStatus = "update mgmt_cm_comparison_versions "
			+ "set version_status = ?, left_version = ?, right_version = ? where comparison_guid = hextoraw(?) and comparison_version = ?";
	
	private static final String s_getCompInfoSQL =
		"SELECT left_type, left_id, left_version, " +
		"right_type, right_id, right_version, comparison_owner " +
		"FROM mgmt_cm_comparisons WHERE comparison_guid = hextoraw(?)";
	
	private static final String s_getPrevCompBLVersions = 
		"select left_version, right_version from "
		+ "mgmt_cm_comparison_versions where comparison_guid = hextoraw(?) and comparison_version = ?";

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
	
	private static final String s_getCompVersionObjsSQL =
		"BEGIN MGMT_CM.GET_COMPARISON_VERSION_OBJECTS( hextoraw(?), ?, ?, ?); end;";

	public CMCompareProcessor(String comparisonID, String execID,
							  Connection reposConn, 
							  Connection leftConn, Connection rightConn,
                              ServletContext servletContext,
                              Locale locale) {
		super(comparisonID, execID, reposConn, servletContext, locale);
		setLeftConnection(leftConn);
		setRightConnection(rightConn);
	}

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
		OracleCallableStatement call = null;
		
		boolean committed = false;
        
		Connection repConn = this.getReposConnection(); 
		
		boolean exceptionThrown = false;
		try {
            super.process();
            
            // Check if it failed already
            if (hasFailed())
                return;

			// Commit the repository connection before going on.
			repConn.commit();
			committed = true;

            ChangeMgrJob leftRelativeBLJob = null;
            ChangeMgrJob rightRelativeBLJob = null;
            
			// A relative baseline (version 0) can be captured first, before comparing. The capture
			// runs in another thread that is joined below, and each hasFailed check stops before
			// any version is written.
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
                    // An interrupt is ignored, and the job's own failure flag decides whether to
                    // go on.
                    getLeftRelativeBLThread().join();
                } catch (InterruptedException ioe) {}
            
                if (leftRelativeBLJob != null && leftRelativeBLJob.hasFailed()) {
                    String fm = leftRelativeBLJob.getFailureMessage();
                    fail(18, "Left relative baseline creation failed: " + (fm == null ? "No message" : fm));
                    Exception blEx = leftRelativeBLJob.getFailureException();
                    if (blEx != null) 
                        throw blEx;
                    else
                        return;
                }  
                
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

			boolean BLsExist = true;
			String BLsStatusMsg = "";
			
			if (this.getLeftType().equals("B")) {
				
				m_leftSourceType = STATIC_BL;
	    		// A version of 0 or less is relative and resolves to a concrete version. If it
	    		// resolves to the same version used by the previous comparison, that side is
	    		// treated as static, so unchanged objects can reuse earlier results.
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
						int p_rv = this.getPrevComparisonBLVersion(false);
						if (p_rv == this.getLeftVersion()) {
							m_leftSourceType = STATIC_BL;
						}
					}
					m_leftDBVersion = getBaselineDBVersion(this.getLeftID(),
														   this.getLeftVersion());
				}
			}
			else 
			{
				m_leftSourceType = DATABASE;
				m_leftDBVersion = ((EMConnection)this.getLeftConnection()).getDBVersion();
			}
							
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
			
			boolean twoBaselinesRecompare = !isFirstVersion()
										&& leftStatic() && rightStatic();
								
			// Recomparing two static baselines with a missing version only reports the problem and
			// returns without fail(), so the status written in finally stays OK if the commit
			// above succeeded.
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
                // The resolved versions are committed before the long comparison, so they are
                // recorded even if the comparison fails later.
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
            
			// The static side is fixed before classifying. Static sides can reuse results from the
			// previous version, and dynamic sides must be rechecked.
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

			initSchemaMapHashMap();

 	        setDiffXSLProcessor();

 	       	m_differ.setCountStatDiffs(getCompareStats());

            doComparison();

			if (!hasFailed())
				classifyDiffs();

			if (!hasFailed()) {
				repConn.commit();
				committed = true;
			}

		} catch (SQLException e) { exceptionThrown = true; throw e; 
		} catch (Exception e) {  exceptionThrown = true; throw e; }
		finally
		{
			// Any uncommitted repository work is rolled back first. The status update below runs
			// in its own commit, so 'BAD' is recorded after a failure or exception.
			if (!committed) JDBCUtil.forceTransactionRollback(repConn);
			
			JDBCUtil.close(call);

			// Set our version status value
			// If not commited, or we've failed, or we're returning
			// by way of an exception, we'll mark it 'BAD'.
			String compStatus = "OK";
			// A run that reached no commit, failed, or threw is marked BAD. Only a committed run
			// that did not fail is OK.
			if (!committed || hasFailed() || exceptionThrown) { compStatus = "BAD"; }

            {
				// Update the version and status together with the
				// left/right version values.
				
                PreparedStatement csStmt = null;
                try
                {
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
			
			// The temporary tables used in object mode live per session on each source connection
			// and are cleared on every exit path.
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
			
			if (this.getRightRelativeBLConn() != null && !this.getRightRelativeBLConn().isClosed())
				JDBCUtil.close(this.getRightRelativeBLConn());

			if (this.getLeftRelativeSrcConn() != null && !this.getLeftRelativeSrcConn().isClosed())
				JDBCUtil.close(this.getLeftRelativeSrcConn());

			if (this.getRightRelativeSrcConn() != null && !this.getRightRelativeSrcConn().isClosed())
				JDBCUtil.close(this.getRightRelativeSrcConn());
		}
	}

	@Override
	void reportParseResult(int flag, int type, String schema, String name, Timestamp lastDDL, String hashKey,
						   String rowXML, String addnlInfo)
		throws java.sql.SQLException 
	{
		// The PUBLIC user is treated as a role (17: user, 16: role)
		if ((type == 17) && name.equals("PUBLIC"))
		{
			// The parser reports PUBLIC as a user (type 17), but it is compared as a role (type
			// 16), so it matches baseline entries keyed as a role and takes part in the role grant
			// comparison.
			type = 16;
		}
		XMLDocument oneSideDoc = null; // if not null, save and store right away. It is used to mapped schema as well.
		
		// Only flag 5 rows pass through the reverse schema map. When a mapping exists, the DDL is
		// regenerated under the original schema and rehashed, so the hash key and the stored
		// document follow the mapped schema name rather than the raw parser value.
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
					System.out.println("Caught Throwable while trying to get hash key: "); t.printStackTrace();
				}
			}
		}
		
		String objNameKey  = getTypeNameKey(type, schema, name);
		
		String leftHashKey = null;
		String rightHashKey= null;
		String grantsKey   = null;
		int    blOnlyState = 0;
		int    dbOnlyState = 0;
		int    state       = -1; 
		boolean dbOnLeft = false;
		
		// Object states: 1 added, 2 dropped, 3 unchanged, 4 different, 5 modified
		if (this.leftDB() && this.rightBL()) 
		{	// The values coming in from the parser are coming from the database.
			// If only the database has the object, it's 'added'
			// if the baseline only has the object, its 'dropped'.
			leftHashKey = hashKey;
			blOnlyState = 2;
			dbOnlyState = 1;
			dbOnLeft    = true;
		} 
		else 
		{
			rightHashKey= hashKey;
			// The values coming in from the parser are coming from the baseline
			// If only the baseline has the object, it's 'dropped'
			// if the database only has the object, its 'added'.
			blOnlyState = 1;
			dbOnlyState = 2;
			dbOnLeft    = false;
		}	

		// On a first version the baseline side is looked up by name key in m_blStrValueHashMap.
		// Each match is removed after use, so entries left in the map afterwards exist only on the
		// baseline side.
		if (this.isFirstVersion()) {
			String blHashKey = (String)m_blStrValueHashMap.get(objNameKey);
			
			if (this.rightDB())  leftHashKey  = blHashKey;
			else 				   rightHashKey = blHashKey;

			if (blHashKey != null) {
				// Compare hash keys to see if they're the same.  If so, don't do
				// a fine-grained comparison since it can only result in same status.
				if (blHashKey.equals(hashKey)) {
					state = 3;
					if (oneSideDoc == null) {
						oneSideDoc = this.getXmlDocFromXmlReader(new java.io.StringReader(rowXML), type, !dbOnLeft);
					}
				}
				else {
					state = doNonMtimeObjCompare(type, schema, name, rowXML, dbOnLeft);
				}
				
				if (this.getGrantMode() && 
					(type == 17 || type == 16)) { // only possible if grant_mode true
					boolean hasGrants = diffGrants(name, 3);
					if (hasGrants) { 
						try {
						// m_allGrants has to have the same ORDER as the sides
						grantsKey = CMIOUtils.getEncodedKey(m_allGrants);
						
						// Differing grants force state 4 even when the DDL hashes matched.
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
				state = dbOnlyState;
				oneSideDoc = this.getXmlDocFromXmlReader(new java.io.StringReader(rowXML), type, !dbOnLeft);
			}
			addNonMtimeObj(type, schema, name, state, leftHashKey, rightHashKey, grantsKey, 2, oneSideDoc);

			m_blStrValueHashMap.remove(objNameKey);
			m_differ.init();

		} else {

			// On later versions the previous comparison record drives the result. A null record
			// means the object never appeared before, so it can only be present on the database
			// side.
			CompareRecord compRec = (CompareRecord)m_blCRValueHashMap.get(objNameKey);
			
			if (compRec == null) { // Not a whiff of an object in any previous comparison
				state = dbOnlyState;
				
				// For a new object, db side needs to be the only side.
				oneSideDoc = this.getXmlDocFromXmlReader(new java.io.StringReader(rowXML), type, !dbOnLeft);

				addNonMtimeObj(type, schema, name, state, leftHashKey, rightHashKey, grantsKey, 2, oneSideDoc);
			}  
			else {
				int compState = compRec.getState();
				String blHashKey = null;
				
				// Unless the object was previously baseline-only, the database hash stored in the
				// record is checked. A missing or different hash marks the record modified, and
				// that is what triggers the detailed compare further down.
				if (compState != blOnlyState) {
					String dbKeyFromComp = dbOnLeft? compRec.getLeftHash() : compRec.getRightHash();
					if (dbKeyFromComp == null || !dbKeyFromComp.equals(hashKey)) // The DB has changed
						compRec.setModified(true);
				}
				
				/* All of the following can only result in either unchanged/different state */
				if (compState != dbOnlyState) {
					
					// This assumes a stored baseline hash exists whenever the previous state was
					// not database-only. A null would throw here.
					blHashKey = rightBL()? compRec.getRightHash() : compRec.getLeftHash();
					if (blHashKey.equals(hashKey)) {
						state = 3;
					}
					else {
						state = 4;
					}
					
					// An object that was baseline-only and now matches or differs has changed, so
					// it is marked modified even though the DB hash check above was skipped.
					if (state != compState && compState == blOnlyState) { compRec.setModified(true); }
				} 
				else {
					state = dbOnlyState;
				}
				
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

				// The detailed compare runs only when something changed and the result is not
				// already unchanged by hash, or when grants changed. If the change came from
				// grants alone, the state set above is kept and the compare result is ignored.
				if ((compRec.getModified() || grantsDiffChanged) && (state == 4 || grantsDiffChanged)) { 
						// Compare the previous and the current DB versions of the object in detail.
						int objState = doNonMtimeObjCompare(type, schema, name, rowXML, dbOnLeft);

						if (!grantsDiffChanged) {	// not necessary if it has been marked changed due to grants change alone
							state = objState;
							// If the detailed compare confirms the object is unchanged, as it was
							// before, and one side is static, nothing about the pair can have
							// changed, so the modified flag is cleared and no row is rewritten.
							if (compState == objState && objState == 3 && 
								(this.leftStatic() || this.rightStatic()))
							{

								compRec.setModified(false);
							}
						}
				}	
				
				if (rightBL()) {
					rightHashKey = blHashKey;
				}
				else           {
					leftHashKey  = blHashKey; 
				}
				
				if (compRec.getModified() || grantsDiffChanged) {
					// For state 4 no document is loaded, and oneSideDoc keeps whatever the schema
					// mapping step produced.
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
				// Removing handled records leaves only objects the database no longer reports.
				// m_differ is reset so state from this object does not carry into the next one.
				m_blCRValueHashMap.remove(objNameKey);
				m_differ.init();
			}
		}
	}

}
