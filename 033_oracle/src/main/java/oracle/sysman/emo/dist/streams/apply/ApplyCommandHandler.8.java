package oracle.sysman.emo.dist.streams.apply;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import oracle.sysman.db.adm.dist.streams.CompPageUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.dist.common.ComponentCommandHandler;

/**
 * Reads Streams apply handler, progress, statistics and error information from the
 * database and fills the matching list and status objects.
 */
public class ApplyCommandHandler extends ComponentCommandHandler
{

    /**
     * Method populateHandlerList.
     * @param conn
     * @param hList
     * @param owner
     * @param table_name
     * @param aName
     * @throws AdminObjectException
     */
    public void populateHandlerList(EMConnection conn, HandlerList hList, String owner, String table_name, String aName) throws AdminObjectException
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try
        {
            try
            {
                if (conn.isVersionEqualOrHigher("11.2"))
                {
                    if (aName == null)
                    {
                        // A null apply name selects handlers that belong to no apply process.
                        // "APPLY_NAME = ?" bound to null would match no rows, so it is written as
                        // IS NULL.
                        pstmt = conn.prepareStatement(" SELECT APPLY_NAME, " + " OPERATION_NAME, USER_PROCEDURE, ERROR_HANDLER," + " HANDLER_NAME, HANDLER_TYPE, ASSEMBLE_LOBS" + " FROM DBA_APPLY_DML_HANDLERS" + " WHERE OBJECT_OWNER = ? AND OBJECT_NAME = ? AND" + " (APPLY_NAME IS NULL) ");
                    }
                    else
                    {
                        pstmt = conn.prepareStatement(" SELECT APPLY_NAME, " + " OPERATION_NAME, USER_PROCEDURE, ERROR_HANDLER," + " HANDLER_NAME, HANDLER_TYPE, ASSEMBLE_LOBS" + " FROM DBA_APPLY_DML_HANDLERS" + " WHERE OBJECT_OWNER = ? AND OBJECT_NAME = ? AND " + " (APPLY_NAME = ?)");
                    }
                }
                else if (conn.isVersionEqualOrHigher("10.1.0"))
                {
                    if (aName != null)
                    {
                        pstmt = conn.prepareStatement(" SELECT APPLY_NAME, " + " OPERATION_NAME, USER_PROCEDURE, ERROR_HANDLER" + " FROM DBA_APPLY_DML_HANDLERS" + " WHERE OBJECT_OWNER = ? AND OBJECT_NAME = ? AND " + " (APPLY_NAME = ?)");
                    }
                    else
                    {
                        pstmt = conn.prepareStatement(" SELECT APPLY_NAME, " + " OPERATION_NAME, USER_PROCEDURE, ERROR_HANDLER" + " FROM DBA_APPLY_DML_HANDLERS" + " WHERE OBJECT_OWNER = ? AND OBJECT_NAME = ? AND" + " (APPLY_NAME IS NULL) ");
                    }
                }
                else
                {
                    // Below 10.1.0 no apply-name filter is used, so rows for every apply process
                    // on the table come back. The first column is a literal '' so that column
                    // positions still match the later queries.
                    pstmt = conn.prepareStatement(" SELECT '', " + " OPERATION_NAME, USER_PROCEDURE, ERROR_HANDLER" + " FROM DBA_APPLY_DML_HANDLERS" + " WHERE OBJECT_OWNER = ? AND OBJECT_NAME = ?");
                }
                // The owner and table name are upper-cased because the dictionary stores unquoted
                // names in upper case. A null owner or table_name throws NullPointerException
                // here, before the query runs.
                pstmt.setString(1, owner.toUpperCase());
                pstmt.setString(2, table_name.toUpperCase());
                // Only the 10.1.0-and-later queries have a third placeholder, and only when aName
                // is non-null. Older databases get a two-parameter query with no apply-name filter
                // and an empty first column.
                if (conn.isVersionEqualOrHigher("10.1.0"))
                {
                    if (aName != null)
                    {
                        // The apply name is bound as given and is not upper-cased, so the caller
                        // must pass it in the stored case.
                        pstmt.setString(3, aName);
                    }
                }
                // Make a vector of HandlerObjects.
                Vector<HandlerObject> vList = new Vector<HandlerObject>();
                // Make one object per operation type.
                HandlerObject hObjIns = new HandlerObject();
                // Exactly one object is made per operation type, and rows are merged into these
                // objects instead of being added one per row. That way the list always has a fixed
                // set of entries, even when the query returns no rows.
                hObjIns.setOperationType("INSERT");
                HandlerObject hObjUpd = new HandlerObject();
                hObjUpd.setOperationType("UPDATE");
                HandlerObject hObjDel = new HandlerObject();
                hObjDel.setOperationType("DELETE");
                HandlerObject hObjLob = new HandlerObject();
                hObjLob.setOperationType("LOB_UPDATE");
                HandlerObject hObjDef = new HandlerObject();
                hObjDef.setOperationType("DEFAULT");

                // Query the database.
                rs = pstmt.executeQuery();
                while( rs.next())
                {
                    String aname = rs.getString(1);
                    String opName = rs.getString(2);
                    String handlerName = rs.getString(3);
                    String handlerType = rs.getString(4);
                    String stmtHandlerName = "";
                    String hType = "";
                    String assembleLobs = "";
                    // 11.2 databases only for the following.
                    if (conn.isVersionEqualOrHigher("11.2"))
                    {
                        // Columns 5 to 7 exist only in the 11.2 query. Reading them on an older
                        // database would fail with an invalid column index.
                        stmtHandlerName = rs.getString(5);
                        hType = rs.getString(6);
                        assembleLobs = rs.getString(7);
                    }
                    HandlerObject hObj = null;
                    // The comparisons ignore case. An operation name matching none of the five
                    // leaves hObj null, and the next check then throws NullPointerException.
                    if (opName.equalsIgnoreCase("INSERT"))
                        hObj = hObjIns;
                    if (opName.equalsIgnoreCase("UPDATE"))
                        hObj = hObjUpd;
                    if (opName.equalsIgnoreCase("DELETE"))
                        hObj = hObjDel;
                    if (opName.equalsIgnoreCase("LOB_UPDATE"))
                        hObj = hObjLob;
                    if (opName.equalsIgnoreCase("DEFAULT"))
                        hObj = hObjDef;
                    // The first procedure handler found wins; otherwise fill in the statement handler.
                    if (hObj.getHandlerName() != null &&
                            !hObj.getHandlerName().trim().equalsIgnoreCase("")
                            || handlerName == null)
                    {
                        // Only the first non-blank statement handler name is kept. A later row for
                        // the same operation never overwrites it.
                        if (hObj.getStmtHandlerName() == null ||
                                hObj.getStmtHandlerName().trim().equalsIgnoreCase(""))
                        {
                            if (stmtHandlerName != null)
                            {
                                hObj.setStmtHandlerName(stmtHandlerName);
                            }
                        }
                    }
                    else
                    {
                        // The procedure handler, its type and hType are taken from the first row
                        // with a non-null user procedure. Later rows for the same operation only
                        // add a statement handler.
                        hObj.setHandlerName(handlerName);
                        hObj.setHandlerType(handlerType);
                        hObj.setHType(hType);
                    }
                    // For 11.2 we need this information.
                    hObj.setAssembleLobs(assembleLobs);
                }
                vList.addElement(hObjIns);
                vList.addElement(hObjUpd);
                vList.addElement(hObjDel);
                // The list order is fixed: INSERT, UPDATE, DELETE, then LOB_UPDATE from 10.1.0,
                // then DEFAULT from 11.2.0. Below 10.1.0 there are three entries, from 10.1.0
                // four, from 11.2.0 five.
                if (conn.isVersionEqualOrHigher("10.1.0"))
                {
                    vList.addElement(hObjLob);
                }
                if (conn.isVersionEqualOrHigher("11.2.0"))
                {
                    vList.addElement(hObjDef);
                }
                // Hand the handler objects to the list.
                hList.populate(vList);
                rs.close();
                pstmt.close();
            }
            catch (SQLException ex)
            {
                // The SQLException is wrapped as its toString text only, so callers see the
                // message but not the original exception.
                throw new AdminObjectException(ex.toString());
            }
        }
        finally
        {
            try
            {
                // The statement and result set may already be closed on the normal path, so they
                // are closed again here to cover the failure path too.
                if (rs != null)
                {
                    rs.close();
                }
                if (pstmt != null)
                {
                    pstmt.close();
                }
            }
            catch (SQLException ex)
            {
                throw new AdminObjectException(ex.toString());
            }
        }
    }

    /**
     * Method populateApplyTxn.
     * @param conn
     * @param txnObj
     * @param applyName
     * @throws AdminObjectException
     */
    public void populateApplyTxn(EMConnection conn, ApplyTxn txnObj, String applyName) throws AdminObjectException, SQLException
    {
        PreparedStatement pstmt1 = null;
        ResultSet rs1 = null;
        try
        {
            // Progress rows are matched by apply name exactly as passed. A missing row leaves
            // every setter uncalled, so txnObj keeps its earlier values.
            pstmt1 = conn.prepareStatement(" SELECT APPLIED_MESSAGE_NUMBER, APPLY_TIME, APPLIED_MESSAGE_CREATE_TIME " + " FROM DBA_APPLY_PROGRESS WHERE APPLY_NAME = ? ");

            pstmt1.setString(1, applyName);
            String msgnum = "";
            String msgtime = "";
            String msgCreateTime = "";
            rs1 = pstmt1.executeQuery();
            // Only the first row is read.
            if (rs1.next())
            {
                msgnum = rs1.getString(1);
                msgtime = rs1.getString(2);
                msgCreateTime = rs1.getString(3);
            }
            // The null checks skip columns that are NULL in the row. When no row exists the values
            // stay "" and are still set.
            if (msgnum != null)
            {
                txnObj.setLastSCN(msgnum);
            }
            if (msgtime != null)
            {
                txnObj.setLastSCNApplyTime(msgtime);
            }
            if (msgCreateTime != null)
            {
                txnObj.setLastSCNCreateTime(msgCreateTime);
            }
            rs1.close();
            pstmt1.close();
        }
        finally
        {
            JDBCUtil.close(pstmt1, rs1);
        }
    }

    /**
     * Method populateCompStat.
     * @param conn
     * @param statObj
     * @param applyName
     * @throws AdminObjectException
     */
    public void populateCompStat(EMConnection conn, CompStat statObj, String applyName) throws AdminObjectException, SQLException
    {
        PreparedStatement pstmt1 = null;
        ResultSet rs1 = null;

        try
        {
            String state = "";
            // Query from GV$STREAMS_APPLY_READER
            if (conn.isVersionEqualOrHigher("10.2.0"))
            {
                // All three queries join the reader view to every session on the same instance
                // whose action contains "Reader". Several rows can therefore come back, and only
                // the first is used.
                pstmt1 = conn.prepareStatement(" SELECT GV$STREAMS_APPLY_READER.STATE, TOTAL_MESSAGES_DEQUEUED," +
                        "cast(DEQUEUE_TIME as TIMESTAMP), DEQUEUED_MESSAGE_NUMBER," +
                        " cast(DEQUEUED_MESSAGE_CREATE_TIME as TIMESTAMP), SGA_USED," +
                        " ELAPSED_SCHEDULE_TIME, ELAPSED_DEQUEUE_TIME, LAST_BROWSE_NUM, OLDEST_SCN_NUM," +
                        " LAST_BROWSE_SEQ," +
                        " LAST_DEQ_SEQ,  TOTAL_MESSAGES_SPILLED," +
                        "GV$STREAMS_APPLY_READER.SID,GV$STREAMS_APPLY_READER.SERIAL#, INSTANCE_NAME, OLDEST_XIDUSN || '.' ||" +
                        "  OLDEST_XIDSLT || '.' ||" +
                        "  OLDEST_XIDSQN txnid,  ELAPSED_SPILL_TIME, " +
                        " ROUND( ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2)" +
                        "  LATENCY , s.action,s.STATUS, " +
                        " s.EVENT,s.inst_id " +
                        "FROM GV$STREAMS_APPLY_READER, GV$INSTANCE,GV$SESSION s " +
                        "WHERE APPLY_NAME = ? " +
                        "AND GV$STREAMS_APPLY_READER.INST_ID=GV$INSTANCE.INST_ID " +
                        "and GV$STREAMS_APPLY_READER.INST_ID= s.inst_id  " +
                        "and    ( s.action like '%Reader%')");
            }
            else if (conn.isVersionEqualOrHigher("10.1.0"))
            {
                // The 10.1.0 query has no spill or oldest-transaction columns. The values used
                // below are read by position 1 and by the LATENCY alias, which are present in
                // every variant.
                pstmt1 = conn.prepareStatement(" SELECT GV$STREAMS_APPLY_READER.STATE, TOTAL_MESSAGES_DEQUEUED,cast(DEQUEUE_TIME as TIMESTAMP), DEQUEUED_MESSAGE_NUMBER, cast(DEQUEUED_MESSAGE_CREATE_TIME as TIMESTAMP), SGA_USED, ELAPSED_SCHEDULE_TIME, ELAPSED_DEQUEUE_TIME, LAST_BROWSE_NUM, OLDEST_SCN_NUM, LAST_BROWSE_SEQ," + " LAST_DEQ_SEQ," + "GV$STREAMS_APPLY_READER.SID,GV$STREAMS_APPLY_READER.SERIAL#, INSTANCE_NAME, " +
                        " ROUND(ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY , " +
                        " s.action,s.STATUS, " +
                        " s.EVENT,s.inst_id " +
                        "FROM GV$STREAMS_APPLY_READER, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ? " +
                        "AND GV$STREAMS_APPLY_READER.INST_ID=GV$INSTANCE.INST_ID " +
                        "and GV$STREAMS_APPLY_READER.INST_ID= s.inst_id  " +
                        "and    ( s.action like '%Reader%')");
            }
            else
            {
                pstmt1 = conn.prepareStatement(" SELECT GV$STREAMS_APPLY_READER.STATE, TOTAL_MESSAGES_DEQUEUED,cast(DEQUEUE_TIME as TIMESTAMP), DEQUEUED_MESSAGE_NUMBER, cast(DEQUEUED_MESSAGE_CREATE_TIME as TIMESTAMP), SGA_USED, ELAPSED_SCHEDULE_TIME, ELAPSED_DEQUEUE_TIME," +
                        "GV$STREAMS_APPLY_READER.SID,GV$STREAMS_APPLY_READER.SERIAL#, INSTANCE_NAME, " +
                        "ROUND(ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2)" +
                        "  LATENCY, " +
                        " s.STATUS,s.action FROM GV$STREAMS_APPLY_READER, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ? " +
                        "AND GV$STREAMS_APPLY_READER.INST_ID=GV$INSTANCE.INST_ID " +
                        "and    ( s.action like '%Reader%') " +
                        "  and GV$STREAMS_APPLY_READER.INST_ID= s.inst_id ");
            }
            pstmt1.setString(1, applyName);
            rs1 = pstmt1.executeQuery();
            if (rs1.next())
            {
                state = rs1.getString(1);
                statObj.setReaderState(state);
                statObj.setReaderLatency(rs1.getString("LATENCY"));
            }
            // The statement and result set are closed before the variable is reused. Otherwise the
            // first statement would be lost and never closed.
            JDBCUtil.close(pstmt1,rs1);
            // Get data from GV$STREAMS_APPLY_SERVER and count the servers per state.
            pstmt1 = conn.prepareStatement(" SELECT DISTINCT SERVER_ID," + " XIDUSN || '.'" + " || XIDSLT || '.'" + " || XIDSQN txnid," + " TOTAL_ASSIGNED," + " TOTAL_MESSAGES_APPLIED," + "GV$STREAMS_APPLY_SERVER.STATE, APPLIED_MESSAGE_NUMBER, ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY," + " s.action,s.status" + " FROM GV$STREAMS_APPLY_SERVER,GV$SESSION s WHERE APPLY_NAME = ? " + " and    ( s.action like '%Server%')" + " and GV$STREAMS_APPLY_SERVER.INST_ID= s.inst_id ORDER BY SERVER_ID ");
            pstmt1.setString(1, applyName);
            rs1 = pstmt1.executeQuery();
            // Hash table to hold server states
            Hashtable<String, Integer> hs = new Hashtable<String, Integer>();
            while (rs1.next())
            {
                // A null STATE is not guarded. Hashtable.get and put reject null keys with
                // NullPointerException.
                state = rs1.getString("STATE");
                if (hs.get(state) == null)
                {
                    hs.put(state, new Integer(1));
                }
                else
                {
                    int prev = hs.get(state).intValue();
                    prev = prev + 1;
                    hs.put(state, new Integer(prev));
                }
                // Each row overwrites the server latency, so the value from the last row, in
                // SERVER_ID order, is the one kept.
                statObj.setServerLatency(rs1.getString("LATENCY"));
            }
            // Hashtable keys come back in no defined order. For example, two IDLE servers and one
            // EXECUTE TRANSACTION server give "IDLE(2) EXECUTE TRANSACTION(1) " in either order,
            // with a trailing space.
            Enumeration e = hs.keys();
            StringBuffer states = new StringBuffer();
            while( e.hasMoreElements())
            {
                String stt = (String)e.nextElement();
                int total = hs.get(stt).intValue();
                states.append(stt + "(" + total + ") ");
            }
            // When no server rows are found, the server state is set to the empty string.
            statObj.setServerState(states.toString());
            JDBCUtil.close(pstmt1,rs1);

            // Get data from GV$STREAMS_APPLY_COORDINATOR
            pstmt1 = conn.prepareStatement(" SELECT GV$STREAMS_APPLY_COORDINATOR.STATE," + " TOTAL_APPLIED, TOTAL_WAIT_DEPS, TOTAL_WAIT_COMMITS, TOTAL_ADMIN, TOTAL_ASSIGNED," + " TOTAL_RECEIVED, TOTAL_ERRORS, cast(LWM_TIME as TIMESTAMP) , LWM_MESSAGE_NUMBER," + " cast(LWM_MESSAGE_CREATE_TIME  as TIMESTAMP),cast(HWM_TIME as TIMESTAMP), HWM_MESSAGE_NUMBER, cast(HWM_MESSAGE_CREATE_TIME as TIMESTAMP), cast(GV$STREAMS_APPLY_COORDINATOR.STARTUP_TIME as TIMESTAMP)," + " ELAPSED_SCHEDULE_TIME, " + "GV$STREAMS_APPLY_COORDINATOR.SID,GV$STREAMS_APPLY_COORDINATOR.SERIAL#, INSTANCE_NAME, ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400) ,2)  LATENCY," + " s.STATUS,s.action FROM GV$STREAMS_APPLY_COORDINATOR, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ? " + "AND GV$STREAMS_APPLY_COORDINATOR.INST_ID=GV$INSTANCE.INST_ID " + "and        ( s.action like '%Coordinator%') " + "  and GV$STREAMS_APPLY_COORDINATOR.INST_ID= s.inst_id ");
            pstmt1.setString(1, applyName);
            rs1 = pstmt1.executeQuery();
            if (rs1.next())
            {
                state = rs1.getString("STATE");
                statObj.setCoordinatorState(state);
                statObj.setAppliedTransactions(rs1.getString("TOTAL_APPLIED"));
                statObj.setErrorTransactions(rs1.getString("TOTAL_ERRORS"));
                statObj.setAssignedTransactions(rs1.getString("TOTAL_ASSIGNED"));
                statObj.setReceivedTransactions(rs1.getString("TOTAL_RECEIVED"));
                statObj.setCoordinatorLatency(rs1.getString("LATENCY"));
            }
            JDBCUtil.close(pstmt1, rs1);
            // Last transaction information.
            populateApplyTxn(conn, statObj, applyName);
        }
        finally
        {
            // The close call in the finally block covers a statement left open by an exception
            // between the reuses above.
            JDBCUtil.close(pstmt1, rs1);
        }
    }

    /**
     * Method populateErrorList.
     * @param conn
     * @param errorList
     * @param applyName
     * @throws AdminObjectException
     */
    public void populateErrorList(EMConnection conn, ApplyErrorList errorList, String applyName) throws AdminObjectException
    {
        // With a null PageInfo no source or transaction links are built for the error objects.
        populateErrorList(null, conn, errorList, applyName);
    }

    /**
     * Method populateErrorList.
     * @param pageInfo
     * @param conn
     * @param errorList
     * @param applyName
     * @throws AdminObjectException
     */
    public void populateErrorList(PageInfo pageInfo, EMConnection conn, ApplyErrorList errorList, String applyName) throws AdminObjectException
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try
        {
            try
            {
                if (conn.isVersionEqualOrHigher("11.2.0.3"))
                {
                    // Each error joins one row per error message, and "unique" removes only rows
                    // that are fully identical. A transaction with several failing messages can
                    // therefore still appear more than once.
                    pstmt = conn.prepareStatement("SELECT unique ae.LOCAL_TRANSACTION_ID, ae.MESSAGE_NUMBER, ae.MESSAGE_COUNT, ae.SOURCE_COMMIT_SCN, ae.SOURCE_DATABASE, \n" +
                            "ae.ERROR_NUMBER, ae.ERROR_MESSAGE, ae.SOURCE_TRANSACTION_ID, to_char(ae.ERROR_CREATION_TIME, 'MON DD, YYYY') as ERROR_CREATION_TIME,\n" +
                            "ae.ERROR_TYPE, aem.OBJECT_OWNER, aem.OBJECT_NAME, aem.PRIMARY_KEY, aem.OPERATION \n" +
                            "FROM DBA_APPLY_ERROR ae, DBA_APPLY_ERROR_MESSAGES aem \n" +
                            "WHERE APPLY_NAME = ? and ae.local_transaction_id=aem.local_transaction_id \n" +
                            "ORDER BY ae.SOURCE_DATABASE, ae.SOURCE_COMMIT_SCN ");
                }
                else if (conn.isVersionEqualOrHigher("10.2.0"))
                {
                    pstmt = conn.prepareStatement(" SELECT LOCAL_TRANSACTION_ID, MESSAGE_NUMBER, MESSAGE_COUNT, SOURCE_COMMIT_SCN, SOURCE_DATABASE, ERROR_NUMBER, ERROR_MESSAGE, SOURCE_TRANSACTION_ID, to_char(ERROR_CREATION_TIME, 'MON DD, YYYY') as ERROR_CREATION_TIME FROM DBA_APPLY_ERROR WHERE APPLY_NAME = ? ORDER BY SOURCE_DATABASE, SOURCE_COMMIT_SCN");
                }
                else
                {
                    pstmt = conn.prepareStatement(" SELECT LOCAL_TRANSACTION_ID, MESSAGE_NUMBER, MESSAGE_COUNT, SOURCE_COMMIT_SCN, SOURCE_DATABASE, ERROR_NUMBER, ERROR_MESSAGE, SOURCE_TRANSACTION_ID FROM DBA_APPLY_ERROR WHERE APPLY_NAME = ? ORDER BY SOURCE_DATABASE, SOURCE_COMMIT_SCN");
                }

                pstmt.setString(1, applyName);
                // Make a vector of error objects to populate the list
                Vector<ApplyErrorObject> vList = new Vector<ApplyErrorObject>();
                // Query the database.
                rs = pstmt.executeQuery();
                while( rs.next())
                {
                    ApplyErrorObject eObj = new ApplyErrorObject();
                    eObj.setLocalTxnID(rs.getString(1));
                    eObj.setMsgNo(rs.getString(2));
                    eObj.setMsgCnt(rs.getString(3));
                    eObj.setCommitSCN(rs.getString(4));
                    eObj.setSourceDB(rs.getString(5));
                    eObj.setErrorNo(rs.getString(6));
                    eObj.setErrorMsg(rs.getString(7));
                    eObj.setSourceTxnID(rs.getString(8));
                    // The date column exists only from 10.2.0. Older rows get the fixed text
                    // "n/a", and that text is also passed on to the transaction page link below.
                    if (conn.isVersionEqualOrHigher("10.2.0"))
                    {
                        eObj.setErrorCreationTime(rs.getString(9));
                    }
                    else
                    {
                        eObj.setErrorCreationTime("n/a");
                    }
                    // 11.2.0.3 new view columns
                    if (conn.isVersionEqualOrHigher("11.2.0.3"))
                    {
                        eObj.setErrorType(rs.getString(10));
                        eObj.setObjectOwner(rs.getString(11));
                        eObj.setObjectName(rs.getString(12));
                        eObj.setPrimaryKey(rs.getString(13));
                        eObj.setOperation(rs.getString(14));
                    }


                    // Links need both page context and a source database. The transaction link
                    // additionally needs a source transaction id.
                    if (pageInfo != null && eObj.getSourceDB() != null)
                    {

                        String url = CompPageUtil.getStreamsCompPage(pageInfo, eObj.getSourceDB());
                        eObj.setSrcURL(url);
                        if (eObj.getSourceTxnID() != null)
                        {
                            url = CompPageUtil.getTxnPage(pageInfo, eObj.getSourceDB(), eObj.getSourceTxnID(), eObj.getErrorCreationTime());
                            eObj.setSrcTxnURL(url);
                        }
                    }
                    vList.addElement(eObj);
                }
                errorList.populate(vList);
                rs.close();
                pstmt.close();
            }
            catch (SQLException ex)
            {
                throw new AdminObjectException(ex.toString());
            }
        }
        finally
        {
            try
            {
                if (rs != null)
                {
                    rs.close();
                }
                if (pstmt != null)
                {
                    pstmt.close();
                }
            }
            catch(SQLException ex)
            {
                throw new AdminObjectException(ex.toString());
            }
        }
    }
}
