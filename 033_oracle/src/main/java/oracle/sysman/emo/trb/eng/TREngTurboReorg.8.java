package oracle.sysman.emo.trb.eng;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.cmu.CMFPClient;
import oracle.sysman.emo.cmu.CMImpactReporter;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilBtree;
import oracle.sysman.emo.cmu.CMUtilBtreeElement;
import oracle.sysman.emo.cmu.CMUtilBtreeEnum;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBCallableStatement;
import oracle.sysman.emo.trb.adap.TRDBObjectException;
import oracle.sysman.emo.trb.adap.TRDBResultSet;
import oracle.sysman.emo.trb.adap.TRDBStatement;
import oracle.sysman.emo.trb.adap.TRImpactLog;
import oracle.sysman.emo.trb.adap.TRScript;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public abstract class TREngTurboReorg implements Runnable, CMImpactReporter, CMFPClient
{
    private static final Category s_log = Category.getInstance("emo.trb.eng");

    private TRScript m_script;
    // Masking Related information
    private Vector m_maskingObjects;
    private TRDBAccess m_targetDBAccess = null;
    private HashSet<String> m_reorgPKMapTblCols = null;  // reorg parent mapping tables list
    protected String m_targetName = null;
    protected String m_scriptStart = null;
    protected String m_scriptEnd = null;
    protected int m_mostSevereErrorLevel = 0;

    private boolean m_recompile      = false;

    private String m_recompileOption = "s";
    private int    m_recompileParallelDegree = -1;

    protected void generateScriptPostlude(TRScript script)
            throws TRDBAccessException
    {
        // Postlude steps are added only for in-place masking; temp tables are kept for inline
        // masking or when the mapping tables are to be preserved.
        if (isMaskInPlace()) {
            if ((!(isInlineMask())) && (!(getPreserveMappingTable())))
            {
                dropTempTables();
            }

            m_script.putStep("alter system flush shared_pool");
            m_script.putStep("alter system checkpoint");
            if (m_recompile)
            {
                if ("s".equals(m_recompileOption))
                {
                    m_script
                            .putStep("BEGIN SYS.UTL_RECOMP.RECOMP_SERIAL(); END;");
                    
                }
                else
                {
                    // -1 means no degree was set, so RECOMP_PARALLEL is called without an
                    // argument.
                    if (m_recompileParallelDegree == -1)
                        m_script
                                .putStep("BEGIN SYS.UTL_RECOMP.RECOMP_PARALLEL(); END;");
                    else
                        m_script
                                .putStep("BEGIN SYS.UTL_RECOMP.RECOMP_PARALLEL("
                                        + m_recompileParallelDegree + "); END;");
                }
            }
            // Passes true for the random flag only when bit 0x10 of the mask flags is clear.
            checkMaskPermissions(m_targetDBAccess, this, getImpactLog(),
                    ((getMaskFlags() & 0x10L) == 0L), m_recompile);
        }
    }

    private void dropTempTables()
            throws TRDBAccessException
    {
        HashSet maskColList = m_script.getMapTableColumns();
        // Nothing is dropped unless the script has a masked table and a mapping column set.
        if ((!(m_script.getTableWithMask())) || (maskColList == null)) {
            return;
        }
        String sqlTxt = null;
        boolean is100orLater = is100orLater();

        if (m_reorgPKMapTblCols != null)
        {
            Iterator parentMapTbl = m_reorgPKMapTblCols.iterator();

            while (parentMapTbl.hasNext()) {
                sqlTxt = "DROP TABLE " + (String)parentMapTbl.next();
                // On 10.0 and later PURGE is added so the dropped tables do not stay in the
                // recycle bin.
                if (is100orLater) sqlTxt = sqlTxt + " PURGE";

                m_script.startStep();
                m_script.stepBody("SQL", sqlTxt, 16, null);
                m_script.finishStep();
            }
        }

        // Parent mapping tables above are dropped in all cases; the per-column MGMT_DM_ST_ staging
        // tables only exist for workload masking.
        if (!(isWorkloadMasking()))
        {
            return;
        }

        Iterator colEnum = maskColList.iterator();
        while (colEnum.hasNext())
        {
            String col = (String)colEnum.next();

            sqlTxt = "DROP TABLE MGMT_DM_ST_" + col;
            if (is100orLater) sqlTxt = sqlTxt + " PURGE";

            m_script.startStep();
            m_script.stepBody("SQL", sqlTxt, 16, null);
            m_script.finishStep();
        }
    }

    protected void checkExtProcConfig()
            throws TRDBAccessException
    {
        // The external procedure library and function are created only when some table has a LONG
        // column.
        if (!(m_script.getTableWithLong()))
        {
            return;
        }
        StringBuffer buffer;
        String oracleHome = m_script.getOracleHome();
        String oracleLibPath = m_script.getOracleLibPath(oracleHome);
        boolean isUnix = m_script.isUnix();
        try
        {
            buffer = new StringBuffer(500);
            if (isUnix) {
                buffer.append("CREATE OR REPLACE LIBRARY nmuc_utils AS '");
                buffer.append(oracleLibPath);
                buffer.append("libnmuc.so'");
            } else {
                buffer.append("CREATE OR REPLACE LIBRARY nmuc_utils AS '");
                buffer.append(oracleLibPath);
                buffer.append("oranmuc.dll'");
            }

            m_targetDBAccess.executeDDL(buffer.toString());

            buffer.setLength(0);
            buffer.append("CREATE OR REPLACE FUNCTION "
                    + ((TREngScript)m_script)
                            .getTurboEngPrefix(isMaskInPlace())
                    + "_movelongcommand( ");
            buffer.append("dns IN VARCHAR2, user IN VARCHAR2, passwd IN VARCHAR2, ");
            buffer.append("role IN VARCHAR2, selStmt IN VARCHAR2, insStmt IN VARCHAR2, ");
            buffer.append("commitInterval IN BINARY_INTEGER) return BINARY_INTEGER\n");
            buffer.append("  AUTHID CURRENT_USER \n");
            buffer.append("IS\n");
            buffer.append("EXTERNAL\n");
            buffer.append("LANGUAGE C\n");
            buffer.append("  LIBRARY nmuc_utils\n");
            buffer.append("  NAME \"nmuc_movelong\"\n");
            buffer.append("PARAMETERS (dns STRING, user STRING, passwd STRING, ");
            buffer.append("role STRING, selStmt STRING, insStmt STRING, commitInterval INT, RETURN INT);\n");

            m_targetDBAccess.executeDDL(buffer.toString());

            buffer.setLength(0);
            buffer.append("DECLARE ");
            buffer.append("  retval     NUMBER; ");
            buffer.append("BEGIN ");
            // A test call with placeholder arguments, so an external procedure setup that does not
            // work shows up here as a DDL error.
            buffer.append("  retval := " + ((TREngScript)m_script).getTurboEngPrefix(isMaskInPlace()) + "_movelongcommand('', 'dummyuser', '', '', '', '', 0); ");
            buffer.append("END; ");

            m_targetDBAccess.executeDDL(buffer.toString());
        }
        catch (TRDBAccessException dbae)
        {
            // Only exception type 1 is reported as a configuration problem; any other failure is
            // silently dropped.
            if (dbae.getExceptionType() != 1) {
                return;
            }
            getImpactLog().logImpact("0009", "0003",
                    new CMUtilComment("5016"), new CMUtilComment("5017"),
                    13, "");
            if (s_log.isEnabledFor(Priority.INFO))
                s_log.info("checkExtProcConfig: " + dbae.getReason() + " : "
                        + dbae.getSQLStatement());
        }
    }

    public static boolean checkMaskPermissions(EMConnection conn, Locale loc, boolean random, boolean reCompileAndTestGranted)
            throws TRDBAccessException
    {
        TRDBAccess targetDBAccess = new TRDBAccess(conn);
        TREngMaskScriptGenerator mg = new TREngMaskScriptGenerator(
                targetDBAccess, loc, "", conn.getUsername(),
                conn.getPassword(), conn.getConnectingRole(), null);
        return checkMaskPermissions(targetDBAccess, mg, null, random, reCompileAndTestGranted);
    }

    public static TRDBAccessException checkDBMSCryptoPermissions(EMConnection conn) 
    {
        TRDBAccess targetDBAccess = new TRDBAccess(conn);
        TRDBAccessException rc = null;
        StringBuffer buffer = new StringBuffer(500);
        TRDBStatement stmt = null;
        TRDBResultSet rs   = null;
        String cryptoSql = "SELECT dbms_crypto.randombytes(8) FROM dual";
        String sqlText = null;
        try
        {
            // Before 10.0 the check is skipped and null, meaning no problem, is returned.
            if (!conn.isVersionEqualOrHigher("10.0")) return null;
                       
            // try dbms_crypto.randombytes()
            sqlText = cryptoSql;
            s_log.info("===> checking permission to dbms_crypto...");
            stmt = targetDBAccess.createStatement(sqlText);
            rs = targetDBAccess.executeQuery(stmt);

            if (rs.next())
            {
                String noParse = rs.getString(1);
                s_log.info("===> DBMS_CRYPTO execute granted");
            }
        } catch (TRDBAccessException dbae) {
            // Returns the exception rather than throwing it, so a null result means the query ran,
            // and a close failure in finally replaces any earlier exception.
            rc = dbae;
        }
        finally
        {
            try
            {
                if (rs != null) rs.close();
                if (stmt != null) stmt.close();
            } catch (TRDBAccessException dbae) {
                rc = dbae;
            }
        }
        return rc;
    }
    
    
    protected static boolean checkMaskPermissions(TRDBAccess targetDBAccess,
            TREngTurboReorg re, TRImpactLog ir, boolean random, boolean reCompileAndTestGranted)
            throws TRDBAccessException
    {
        boolean status = false;
        TRDBStatement stmt = null;
        TRDBCallableStatement cstmt = null;
        TRDBResultSet rs = null;
        String cryptoSql = "SELECT dbms_crypto.randombytes(8) FROM dual";
        String testTab = "MGMT$DM_PERMIS_TEST";
        
        // The interim name comes from a first work item, and a second work item built on that name
        // gives the drop text, so the drop targets the name actually created.
        TREngTableWorkItem wi = new TREngTableWorkItem(re, "", testTab);
        testTab = wi.getInterimObjectName();
        wi = new TREngTableWorkItem(re, "", testTab);
        String dropText = wi.getDropText(testTab, false);
        String sqlText = null;
        
        // The probe passes a schema name that is not expected to exist, so the call exercises the
        // execute grant on UTL_RECOMP.
        String recompSql = "begin sys.utl_recomp.recomp_serial('zxcvbnm'); end;";

       
        // Any TRDBAccessException from the checks ends up in the catch below and leaves status
        // false; only a recompile error other than PLS-00201 is rethrown from the inner block and
        // then caught there as well.
        try
        {
            // try dbms_crypto.randombytes()
            TRDBAccessException rc = checkDBMSCryptoPermissions(targetDBAccess.getSession());
            // A missing DBMS_CRYPTO grant is turned into a failure of this whole check by
            // rethrowing the returned exception.
            if (rc != null) throw rc;
            
            // Drops any leftover test table first so the CREATE below cannot fail because the name
            // is already taken.
            try { targetDBAccess.executeDDL(dropText); }
            catch (TRDBAccessException dbae) {
                // the test table may not exist yet
            }

            sqlText = "CREATE TABLE " + testTab + " AS select * from dual";

            targetDBAccess.executeDDL(sqlText);

            sqlText = dropText;
            targetDBAccess.executeDDL(sqlText);

            sqlText = "ALTER SYSTEM CHECKPOINT";
            targetDBAccess.executeDDL(sqlText);

            // Create, drop and checkpoint all succeeded; the recompile probe below can still turn
            // this back to false.
            status = true;
            
            if (reCompileAndTestGranted)
            {
                try
                {
                    // try sys.utl_recomp.recomp_serial()  
                    
                    sqlText = recompSql;
                    cstmt = targetDBAccess.createCallableStatement(sqlText);
                    targetDBAccess.execute(cstmt);
                }
                catch (TRDBAccessException ie)
                {
                    // on PLS-00201 report the recompile problem and return false
                    // instead of failing; any other error is rethrown
                    
                    if (ie.toString().contains("PLS-00201")) 
                    {
                        status = false;
                        if (ir != null)
                        {
                            ir.logImpact("0009",
                                "0003",
                                new CMUtilComment("5026"),
                                new CMUtilComment("5027"),
                                16,
                                targetDBAccess.getSession().getUsername()
                                );
                        }    
                    }
                    else
                    {
                        throw ie;
                    }
                }
            }
        } catch (TRDBAccessException dbae) {
            s_log.error("SQLException when running SQL: " + sqlText, dbae);
            // Only exception type 1 is reported to the impact log; every other type is only logged
            // as an error, and both return false.
            if (dbae.getExceptionType() == 1)
            {
                
                if (ir != null)
                {
                    ir.logImpact("0009",
                        "0003",
                        new CMUtilComment("5024"),
                        new CMUtilComment("5025"),
                        13,
                        ""
                        );
                }
                if (s_log.isEnabledFor(Priority.INFO))
                    s_log.info("checkMaskPermissions: " + dbae.getReason() + " : "
                        + dbae.getSQLStatement());
            }
        } finally {
            // Dropped again in every path so a failure after the CREATE does not leave the test
            // table behind; errors here are ignored.
            try {
                targetDBAccess.executeDDL(dropText); }
            catch (TRDBAccessException dbae) {
                // the test table may already be gone
            }

            if (rs != null) rs.close();
            if (stmt != null) stmt.close();
        }

        return status;
    }

    protected void generateScriptHeader()
            throws TRDBAccessException
    {
        this.m_scriptEnd = getSYSDATE();
        // Levels 2, 3 and 6 add their specific comments; any level above 1 also gets the closing
        // comments 6019 and 0006.
        if (this.m_mostSevereErrorLevel > 1)
        {
            switch (this.m_mostSevereErrorLevel)
            {
            case 2:
                m_script.putCommentScript(new CMUtilComment("6018"));
                break;
            case 3:
                m_script.putCommentScript(new CMUtilComment("6016"));
                m_script.putCommentScript(new CMUtilComment("6017"));
                break;
            case 6:
                // Level 6 marks the script itself as failed, not just commented.
                m_script.setScriptGenError(true);
                this.m_script.putCommentScript(new CMUtilComment("6014"));
                this.m_script.putCommentScript(new CMUtilComment("6015"));
            }

            m_script.putCommentScript(new CMUtilComment("6019"));
            m_script.putCommentScript(new CMUtilComment("0006"));

        }

        m_script.putCommentScript(new CMUtilComment("6020", this.m_targetName));
        m_script.putCommentScript(new CMUtilComment("6021", this.m_scriptStart));
    }

    private void genDMSubstrBeginPos(CMUtilBtree objs)
            throws CMUtilAssertionException, TRDBObjectException
    {
        CMUtilBtreeEnum wiEnum = objs.elements();
        CMUtilBtreeElement bte = null;

        while ((bte = wiEnum.nextElement()) != null)
        {
            

            if (isCancelled()) return;
            
            TREngTableWorkItem wi = (TREngTableWorkItem) bte.getValue();

            Vector maskColList = wi.getMapMaskColList();

            // Only top-level items that have mapped mask columns take part in this pass.
            if ((!(wi.isTopLevelObject())) || (maskColList == null)) continue;
            wi.genDMSubstrBeginPos(maskColList);
        }
    }

    private void genMappingTablesForParentObjects(CMUtilBtree objs)
            throws TRDBAccessException, TRDBObjectException,
            CMUtilAssertionException
    {
        CMUtilBtreeEnum wiEnum = objs.elements();
        CMUtilBtreeElement bte = null;

        while ((bte = wiEnum.nextElement()) != null)
        {
            

            if (isCancelled()) return;
            
            TREngTableWorkItem wi = (TREngTableWorkItem) bte.getValue();

            Vector maskColList = wi.getMapMaskColList();

            if ((!(wi.isTopLevelObject())) || (maskColList == null))
            {
                continue;
            }
            // The last argument passes true to mark these as mapping tables for parent objects.
            wi.genMappingTables(m_script, maskColList, isWorkloadMasking(), true);
        }
    }

    private void genStagingTablesForObjects(CMUtilBtree objs)
            throws TRDBAccessException, TRDBObjectException,
            CMUtilAssertionException
    {
        CMUtilBtreeEnum wiEnum = objs.elements();
        CMUtilBtreeElement bte = null;

        while ((bte = wiEnum.nextElement()) != null)
        {
            

            if (isCancelled()) return;
            
            TREngTableWorkItem wi = (TREngTableWorkItem) bte.getValue();

            Vector maskColList = wi.getMapMaskColList();

            if ((!(wi.isTopLevelObject())) || (maskColList == null)) continue;
            wi.genStagingTables(m_script, maskColList);
        }
    }

    private TREngWorkItem genLeftScriptForObjects(CMUtilBtree objs,
            String tempTSName) throws TRDBAccessException,
            TRDBObjectException, CMUtilAssertionException
    {
        CMUtilBtreeEnum wiEnum = objs.elements();
        CMUtilBtreeElement bte = null;
        TREngWorkItem prevWI = null;

        int i = 0;
        while ((bte = wiEnum.nextElement()) != null)
        {
            

            // Returns null on cancel, so the caller's right pass gets no chain and generates
            // nothing.
            if (isCancelled()) return null;
            
            TREngWorkItem wi = (TREngWorkItem) bte.getValue();

            // Every item, top-level or not, is linked into the chain so the right pass can walk
            // back through all of them; only top-level items get genLeft.
            wi.setPreviousWorkItem(prevWI);
            prevWI = wi;

            if ((!(wi.isTopLevelObject())))
            {
                continue;
            }
            wi.genLeft(m_script, tempTSName);
        }

        return prevWI;
    }

    private TREngWorkItem genLeftScriptForObjectsInOrder(CMUtilBtree objs,
            String tempTSName) throws TRDBAccessException,
            TRDBObjectException, CMUtilAssertionException
    {
        // Generate the left script in reversed masking order, chaining
        // each work item to the one before it.
        Collections.reverse(m_maskingObjects);
        Enumeration wiEnum = m_maskingObjects.elements();
        TREngWorkItem prevWI = null;
        TREngWorkItemKey key;

        if (s_log.isEnabledFor(Priority.DEBUG))
        {
            s_log.debug("TREngTurboReorg . genLeft in masking order ");
        }

        while (wiEnum.hasMoreElements())
        {
            key = (TREngWorkItemKey) wiEnum.nextElement();

            if (key != null)
            {
                
                if (isCancelled()) return null;
                if (s_log.isEnabledFor(Priority.DEBUG))
                    s_log.debug("Processing Masking Work Item "
                            + key.getSchema() + "." + key.getName());

                // Assumes every key in m_maskingObjects is present in objs; a missing key yields
                // null here and fails on the next line.
                TREngWorkItem wi = (TREngWorkItem) objs.get(key);

                // Chains every masking item, including non-top-level ones, before the top-level
                // check, so the right pass sees the same sequence.
                wi.setPreviousWorkItem(prevWI);
                prevWI = wi;

                if (wi.isTopLevelObject())
                {
                    if (s_log.isEnabledFor(Priority.DEBUG))
                        s_log.debug("Gen Left for Masking Work Item "
                                + key.getSchema() + "." + key.getName());

                    wi.genLeft(m_script, tempTSName);
                }
            }
        }

        return prevWI;
    }

    private void genRightScriptForObjects(TREngWorkItem lastWI,
            String tempTSName) throws TRDBAccessException,
            TRDBObjectException, CMUtilAssertionException
    {
        // The right pass follows the previous-work-item chain built by the left pass, starting
        // from the item it returned, so items get genRight in the reverse of the order they got
        // genLeft.
        for (TREngWorkItem wi = lastWI; wi != null; wi = wi
                .getPreviousWorkItem())
        {
            

            if (isCancelled()) return;
            
            if (!(wi.isTopLevelObject()))
            {
                continue;
            }
            wi.genRight(m_script, tempTSName);
        }
    }

    /**
     * Returns the number of dependent indexes added from the non-partitioned and partitioned
     * queries; bitmap join indexes found on 9.0 and later are processed but not counted.
     */
    protected int doDependentIndexes_Mark2()
            throws TRDBAccessException, CMUtilAssertionException,
            TRDBAccessException
    {
        TRDBStatement stmt = null;
        TRDBResultSet rs = null;
        int addedIndexes = 0;
        
        long depIndexStart = System.currentTimeMillis();
        
        long stepStart, stepEnd; stepStart = depIndexStart;

        try
        {
            stmt = m_targetDBAccess
                    .createStatement(TREngSQLList
                            .getDepIndexesQuery_NonPartTables(userDlr()));

            rs = m_targetDBAccess.executeQuery(stmt);
            
            stepEnd = System.currentTimeMillis();
            this.showElapsedTime(stepStart, stepEnd, "   Getting dep. idxs on non-ptnd tables (query)");
            stepStart = stepEnd;
            
            addedIndexes = processIndexes(rs, false, false);

            // Cancellation returns 0 rather than the partial count.
            if (isCancelled()) return 0;
            
            stepEnd = System.currentTimeMillis();
            this.showElapsedTime(stepStart, stepEnd, "   Getting dep. idxs on non-ptnd tables (updating WIs)");
            stepStart = stepEnd;
            
            // The first result set and statement are closed before the next query reuses the same
            // variables, so only the last pair is left for finally.
            rs.close();
            rs = null;
            stmt.close();

            stmt = m_targetDBAccess
                    .createStatement(TREngSQLList
                            .getDepIndexesQuery_PartTables(userDlr()));

            rs = m_targetDBAccess.executeQuery(stmt);

            stepEnd = System.currentTimeMillis();
            this.showElapsedTime(stepStart, stepEnd, "   Getting dep. idxs on ptnd tables (query)");
            stepStart = stepEnd;        
        
            // Global index updates are allowed only for partitioned tables, and only when
            // getUpdGlblIndexesOK permits.
            addedIndexes += processIndexes(rs, getUpdGlblIndexesOK(), false);

            if (isCancelled()) return 0;
            
            stepEnd = System.currentTimeMillis();
            this.showElapsedTime(stepStart, stepEnd, "   Getting dep. idxs on ptnd tables (updating WIs)");
            stepStart = stepEnd;
            
            if (is90orLater())
            {
                rs.close();
                rs = null;
                stmt.close();

                stmt = m_targetDBAccess
                        .createStatement(TREngSQLList
                                .getBJIsOnTableSQL(userDlr()));

                rs = m_targetDBAccess.executeQuery(stmt);

                processIndexes(rs, false, true);
            }
        }
        catch (TRDBAccessException dbae)
        {
            // Both branches rethrow; type 1 is only logged at INFO first.
            if (dbae.getExceptionType() != 1)
            {
                throw dbae;
            }

            if (s_log.isEnabledFor(Priority.INFO))
                s_log.info("doDependentIndexes_Mark2: " + dbae.getReason()
                        + " : " + dbae.getSQLStatement());

            throw dbae;
        } finally {
            if (rs != null) rs.close();
            if (stmt != null) stmt.close();

        }

        return addedIndexes;
    }
}
