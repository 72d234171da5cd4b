package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.zip.DeflaterOutputStream;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;
import oracle.sql.RAW;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.XmlInitHandler;
import oracle.sysman.dbTarget.db.changemgr.emo.job.CaptureBaselineJob;
import oracle.sysman.dbTarget.db.changemgr.emo.job.ChangeMgrJob;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.xml.parser.v2.XMLDocument;

import org.apache.log4j.Category;

public class CMCompareProcessor extends CMComparison
{
    private long                         blS                     = 0;
    private long                         blE                     = 0;
    private boolean                      m_sameSourceDB          = false;
    private OracleCallableStatement      m_addToCompStmt         = null;
    private OracleCallableStatement      m_removeFromCompStmt    = null;
    private PreparedStatement            m_leftStmt              = null;
    private PreparedStatement            m_rightStmt             = null;
    private OracleCallableStatement      m_compStmt              = null;
    private ResultSet                    m_leftDBRS              = null;
    private ResultSet                    m_rightDBRS             = null;
    private XMLDocument                  m_leftFullXmlDoc        = null;
    private XMLDocument                  m_rightFullXmlDoc       = null;
    private HashMap                      m_blStrValueHashMap      = null;


    private RAW                          m_leftTempBLID          = null;
    private RAW                          m_rightTempBLID         = null;

    private int                          m_staticSide               = 0;

    private static String s_addObjToComparisonSQL = "begin ? := mgmt_cm.add_obj_to_comparison( hextoraw(?), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); end;";
    private static String s_removeObjFromComparisonSQL = "begin mgmt_cm.remove_obj_from_comparison( hextoraw(?), ?, ?, ?, ?); end;";
    
    private static final Category s_log             = Category.getInstance(CMCompareProcessor.class);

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
        // 5 is returned unchanged when the type is not comparable, so callers can tell "not
        // compared" apart from a real diff result.
        int compValue = 5;
        if (XmlInitHandler.isCMComparable(type))
        {
            String dbDDL = null;
            DocumentHolder dh = new DocumentHolder();
            Reader r = new StringReader(dbXML);
            try
            {
                // The two flag values are OR-ed together, so 0x100 is set in every call and the
                // large constant is added only when all partitioning is ignored.
                int xformParams = (getIgnoreAllPartitioning()) ? 268435456 : 0;
                xformParams |= 0x100;
                dbDDL = generateDDL(0, type, r, xformParams, dh);
            }
            catch (Throwable e)
            {

            }
            // The document is read whether or not DDL generation succeeded, because generation
            // failures are swallowed above; a failed generation leaves dbDDL null and may leave
            // the holder's document null, and both are passed on as they are.
            XMLDocument dbDoc = dh.theDocument;
            compValue = doNonMtimeObjCompare(type, schema, name, blOnRight, dbDoc, dbDDL, dh.getUnmappedDDL());
        }
        return compValue;
    }

    private int doNonMtimeObjCompare(int type, String schema, String name,  boolean blOnRight, XMLDocument dbDoc, String dbDDL, String unmappedDbDDL)
        throws SQLException
    {
        int compValue = 5;
        if (XmlInitHandler.isCMComparable(type))
        {
            // The baseline DDL is fetched from the side opposite the database document, as chosen
            // by blOnRight.
            CMDBObjID cmo = new CMDBObjID(this, type, schema, name);
            DocumentHolder dh = new DocumentHolder();
            String blDDL = getOneObjDDL(cmo, blOnRight, dh);
            XMLDocument blDoc = dh.theDocument;
            XMLDocument leftDoc, rightDoc;
            String leftDDL, rightDDL;
            if (blOnRight)
            {
                leftDoc = dbDoc;
                rightDoc = blDoc;
                leftDDL = dbDDL;
                // When the baseline is on the right, the right DDL is the baseline's unmapped DDL
                // from the holder, not the mapped blDDL returned above; the database side keeps
                // its mapped DDL on the left.
                rightDDL = dh.getUnmappedDDL();
            }
            else
            {
                leftDoc = blDoc;
                rightDoc = dbDoc;
                leftDDL = blDDL;
                // With the baseline on the left, the database side prefers its unmapped DDL and
                // falls back to the mapped DDL only when no unmapped form exists.
                rightDDL = (unmappedDbDDL == null) ? dbDDL : unmappedDbDDL;
            }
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
        // This ID is used only for the log message when no search-style document is produced.
        CMDBObjID c = new CMDBObjID(this, type, schema, name);
        m_addToCompStmt.clearParameters();
        // Parameter 1 is the function result; 15 and 16 are also output BLOBs. All three are
        // registered before execute so their BLOB locators can be written to afterwards.
        m_addToCompStmt.registerOutParameter(1, 2004);
        m_addToCompStmt.setString(2, getCMObjectID());
        m_addToCompStmt.setInt(3, type);
        // JDBC type 12 is VARCHAR; every optional string argument is bound as a typed null when
        // absent.
        if (schema == null) { m_addToCompStmt.setNull(4, 12); }
        else { m_addToCompStmt.setString(4, schema); }
        m_addToCompStmt.setString(5, name);
        m_addToCompStmt.setInt(6, state);
        m_addToCompStmt.setNull(7, 12);
        if (leftHashKey != null)
        {
            m_addToCompStmt.setString(8, leftHashKey);
        }
        else { m_addToCompStmt.setNull(8, 12); } 
        m_addToCompStmt.setNull(9, 12);
        if (rightHashKey != null)
        {
            m_addToCompStmt.setString(10, rightHashKey);
        }
        else { m_addToCompStmt.setNull(10, 12); }
        m_addToCompStmt.setInt(11, getVersion());
        m_addToCompStmt.setInt(12, removePrev);
        if (grantsKey != null)
        {
            m_addToCompStmt.setString(13, grantsKey);
        }
        else { m_addToCompStmt.setNull(13, 12); }
        m_addToCompStmt.setNull(14, 12);
        m_addToCompStmt.registerOutParameter(15 , 2004);
        m_addToCompStmt.registerOutParameter(16 , 2004);
        m_addToCompStmt.execute();
        // State 4 stores a diff for an object present on both sides; every other state stores the
        // single-side document.
        if (state == 4) 
        {
            if (XmlInitHandler.isCMComparable(type))
            {
                try 
                {
                    if (!sxmlSupported(type))
                    {
                        // Without search-XML support the diff XML is written to BLOB 1
                        // deflate-compressed, and the two full documents go, also compressed, to
                        // BLOBs 15 and 16.
                        BufferedOutputStream os = new BufferedOutputStream(new DeflaterOutputStream(((BLOB)m_addToCompStmt.getBlob(1)).setBinaryStream(0L)));
                        m_differ.writeDiffXML(1, os);
                        os.flush();
                        os.close();
                        
                        try 
                        {
                            ByteArrayOutputStream leftBaos = new ByteArrayOutputStream();
                            m_leftFullXmlDoc.print(leftBaos);
                            // Each full document is released as soon as it is printed so that
                            // large documents are not held for longer than needed.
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
                        // The diff tree, if present, is applied onto document 2 so that document 2
                        // becomes the stored diff document.
                        if (m_differ.getCMDiffTree(1) != null)
                        {
                            m_differ.getCMDiffTree(1).applyDiffToXml((XMLDocument)m_differ.getDocument1(), (XMLDocument)m_differ.getDocument2());
                        }
                        XMLDocument diffDoc = (XMLDocument)m_differ.getDocument2();
                        // When the differ has no second document, a search-style document is built
                        // from the single-side document instead.
                        if (diffDoc == null)
                        {
                            int flags = getSxmlTransformFlags(type);
                            diffDoc = getSXMLDocFromFullXML(oneSideDoc, type, flags,false);
                        }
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
                    t.printStackTrace();
                }
                // The differ is reset after every state-4 object, whether storing succeeded or
                // not, so state does not leak into the next object.
                m_differ.init();
            }
        }
        else if (sxmlSupported(type))
        {
            // Create search-style XML document for the object
            try 
            {
                int flags = getTransformParamFlags(type, 3);
                // 0x800 is added to the flags for the one-sided transform; the resulting document
                // is not kept here, and oneSideDoc itself is what gets printed below.
                flags |= 0x800;
                getSXMLDocFromFullXML(oneSideDoc, type, flags, false);
                // add in grants if appropriate
                if (state != 3)
                {
                    // Grants are diffed only for states other than 3; state 1 maps to side 1 and
                    // all other states to side 2.
                    diffGrants(name, (state == 1) ? 1 : 2);
                }
                appendGrants(type, oneSideDoc, name);
                // pull out the XMLDoc
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                oneSideDoc.print(baos);
                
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
                    if (s_log.isInfoEnabled()) {s_log.info("doNonMtimeObjCompare(): No SXML document for " + c.toString());}
                }
            }
            catch (IOException ioe) {ioe.printStackTrace();}
        }
    }


    private void doComparison()
    throws SQLException, Exception
    {
        ResultSet leftRS = null;
        ResultSet rightRS = null;

        // On a subsequent version, two static sides cannot change, so there is nothing to
        // recompare.
        if ((!isFirstVersion()) && (leftStatic() && rightStatic())) return;

        RAW leftTempBL = null;
        RAW rightTempBL = null;
        ChangeMgrJob leftTempBLJob = null;
        ChangeMgrJob rightTempBLJob = null;

        try
        {
            // Create statement for adding to comparison
            m_addToCompStmt = (OracleCallableStatement)getReposConnection().prepareCall(s_addObjToComparisonSQL);
            /*
             * The exclusion statements should only be created for subsequent compares.
             */
            if (!isFirstVersion())
            {
                // The removal statement exists only after the first version, since only then can
                // earlier comparison entries need removal.
                m_removeFromCompStmt = (OracleCallableStatement)getReposConnection().prepareCall(s_removeObjFromComparisonSQL);
            }
            if ((!getObjectMode() && getSchemaList() != null) || hasSchemaMap() || (getObjectMode() && scopeSpecHasSchemaObjs()))
            {
                blS = System.currentTimeMillis();
    
                if (leftDB())
                {
                    if (isFirstVersion())
                    {
                        // A direct database query is used only when both sides share one source
                        // database and the other side is not itself a database; otherwise a
                        // temporary baseline is captured on a separate thread.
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
                           leftTempBL = createTempBL(getLeftID(), getLeftConnection(), 1, false, true, leftTempBLJob);
                           m_leftTempBLID = leftTempBL;
                        }
                    }
                    else
                    {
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
                        if (!isFirstVersion()) 
                        {
                            m_leftDBRS = leftRS;
                        }
                        else if (hasCommentableTypes(getTypemask()) || (getObjectMode() && scopeSpecHasSchemaObjs()))
                        {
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
                        // A static right side on a later version takes the left data into the
                        // right slot, so compareObjSequences always receives the single source on
                        // the right; m_staticSide records which side was static, and only the
                        // first time.
                        rightRS = leftRS;
                        leftRS = null;
                        if (m_staticSide == 0)
                        {
                            m_staticSide = 2;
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
                        initCompCMO();
                    }
                }
                /*
                 * If a temp baseline thread is running, wait for it to finish
                 */
                if (getLeftTempBLThread() != null) 
                {
                    // Interruption is ignored; a join cut short goes on to read the temporary
                    // baseline as if capture had finished.
                    try {getLeftTempBLThread().join();} catch (InterruptedException e) {};
                    if ((leftTempBLJob != null) && leftTempBLJob.hasFailed())
                    {
                        String fm = leftTempBLJob.getFailureMessage();
                        // A failed capture is recorded, then its exception is rethrown if there is
                        // one; otherwise the compare ends quietly, and the finally block still
                        // removes both temporary baselines.
                        fail(18, "Left temporary baseline creation failed: " + ((fm == null) ? "No message" : fm));
                        Exception blEx = leftTempBLJob.getFailureException();
                        if (blEx != null)
                        {
                            throw blEx;
                        }
                        else
                        { return; }
                    }
                    // The temporary baseline always holds version 1.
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
                
                compareObjSequences(leftRS, rightRS, new Integer(1));
    
                // The result sets are closed and nulled here so that the finally block does not
                // touch them again and the non-schema section starts clean.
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
                RAW rightNSBL = null;
                int leftVersion = getLeftVersion();
                int rightVersion = getRightVersion();
                if (isFirstVersion())
                {
                    // The non-schema temporary baseline (kind 4) is captured synchronously only
                    // when both sides are live databases and no schema baseline was captured; a
                    // schema temp baseline, if present, is reused with version 1.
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
                    // When one side has no baseline rows, that side is a live database, and it is
                    // compared against a map of the other side's values keyed by type and name.
                    if ((leftRS != null) && (rightRS != null))
                    {
                        compareObjSequences(leftRS, rightRS, new Integer(2));
                    }
                    else
                    {
                        Connection dbConn = null;
                        m_blStrValueHashMap = new HashMap();
                        // A null right result means the database is on the right.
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
                    if (leftDynamic() || rightDynamic())
                    {
                        Connection dbConn = null;
                        boolean dbOnRight = false;
                        ResultSet baselineRS = null;
                        boolean lockstep = false;
                        // With two live databases the left one is captured to a temporary baseline
                        // and the right is queried directly.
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
                                // Neither side is a live database, so both baselines are walked in
                                // lockstep against the previous version's objects.
                                lockstep = true;
                            }
                        }
                        
                        if (lockstep == false)
                        {
                            populateHashMapFromComp(baselineRS, dbOnRight);
                            compareDBToHashMap(dbConn, 4, dbOnRight);
                        }
                        else
                        {
                            /*
                             * Prepare to get the comparison objects 
                             */
                            m_compStmt = (OracleCallableStatement)getReposConnection().prepareCall("BEGIN MGMT_CM.GET_COMPARISON_VERSION_OBJECTS( hextoraw(?), ?, ?, ?); end;");
                            m_compStmt.setString(1, getCMObjectID());
                            m_compStmt.setInt(2, getPreviousVersion());
                            // Mode 4 selects the non-schema objects of the previous version.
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
                            m_leftDBRS = leftRS; m_rightDBRS = rightRS;
                            // As in the schema compare, a single source is moved to the right
                            // slot.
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
            // Temporary baselines are removed and their connections closed on every exit path,
            // including a failed capture or an exception.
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

    private void populateHashMap(ResultSet rs)
    throws SQLException
    {
        // Any earlier map is replaced. Column 1 is the type, 2 the schema, 3 the name, and 5 the
        // stored value; a duplicate key keeps the last row read.
        m_blStrValueHashMap = new HashMap();
        while(rs.next())
        {
            String mapKey = getTypeNameKey(rs.getInt(1), rs.getString(2), rs.getString(3));
            String mapValue = rs.getString(5);
            m_blStrValueHashMap.put(mapKey, mapValue);
        }
    }
}
