package oracle.sysman.emo.dist.streams.apply;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.dist.common.ComponentCommandHandler;

/**
 * Reads apply reader and apply server statistics from the GV$ views and copies them into the stats
 * beans. Each query is chosen by database version, and the result columns are read by position, so
 * the select list of each version branch must match the getString indexes used below.
 */
public class ApplyCommandHandler extends ComponentCommandHandler
{
    /**
     * Fills the reader statistics of an apply process.
     * @param con EMConnection
     * @param statsBean ReaderStatsBean
     * @param targetName String
     * @param targetType String
     * @throws AdminObjectException if exception is a SQLException
     */
    public void populateReaderBean(EMConnection con, ReaderStatsBean statsBean, String targetName, String targetType, Hashtable htInst)
    throws AdminObjectException
    {
      PreparedStatement pstmtr = null;
      ResultSet rsr=null;
      String serialNum=null;
      try
      {
        statsBean.getInstanceName();
        if (con.isVersionEqualOrHigher("10.1.0")) // if DB is 10g or higher.
        {
          if (con.isVersionEqualOrHigher("11.2.0"))
            // if DB is 11gR2 or higher.
          {
            // On 11.2 and later the session match uses the apply name as a prefix
            // ("<name>%Reader%"). Older branches accept any session whose action contains
            // "Reader".
            pstmtr = con
            .prepareStatement(" SELECT GV$STREAMS_APPLY_READER.STATE, TOTAL_MESSAGES_DEQUEUED," +
            "cast(DEQUEUE_TIME as TIMESTAMP), " +
            "DEQUEUED_MESSAGE_NUMBER, " +
            "cast(DEQUEUED_MESSAGE_CREATE_TIME as TIMESTAMP), " +
            "SGA_USED, " +
            "ELAPSED_SCHEDULE_TIME, " +
            "ELAPSED_DEQUEUE_TIME, " +
            "LAST_BROWSE_NUM, "+  // lastBrwsSCNNo
            "OLDEST_SCN_NUM, "+
            "LAST_BROWSE_SEQ, "+
            "LAST_DEQ_SEQ,  "+ //lastDeqSqNo
            "TOTAL_MESSAGES_SPILLED," +
            "GV$STREAMS_APPLY_READER.SID," +"GV$STREAMS_APPLY_READER.SERIAL#, "+
            "INSTANCE_NAME, "+
            "OLDEST_XIDUSN || '.' ||  OLDEST_XIDSLT || '.' ||  OLDEST_XIDSQN txnid,  "+ //oldestxnid
            "ELAPSED_SPILL_TIME, " +
            "SPILL_LWM_SCN, " +
            "DEQUEUED_POSITION,"+
            "OLDEST_POSITION,  "+
            "SPILL_LWM_POSITION ,  "+
            " ROUND(ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY, "  +
            " s.action,s.STATUS,  s.EVENT,s.inst_id "+
            "FROM GV$STREAMS_APPLY_READER, GV$INSTANCE,GV$SESSION s "+
            "WHERE APPLY_NAME = ? "+
            "AND GV$STREAMS_APPLY_READER.INST_ID=GV$INSTANCE.INST_ID "+
            "and GV$STREAMS_APPLY_READER.INST_ID= s.inst_id  "+
            "and    ( s.action like APPLY_NAME||'%Reader%')");
          }

          else if (con.isVersionEqualOrHigher("11.1.0"))
            // if DB is 11g R1 or higher. and it is not 11g R2
          {
            // This select list is the 11.2 list without the three POSITION columns, so positions 1
            // to 19 line up with the 11.2 query.
            pstmtr = con
            .prepareStatement(" SELECT GV$STREAMS_APPLY_READER.STATE, TOTAL_MESSAGES_DEQUEUED," +
            "cast(DEQUEUE_TIME as TIMESTAMP), " +
            "DEQUEUED_MESSAGE_NUMBER, " +
            "cast(DEQUEUED_MESSAGE_CREATE_TIME as TIMESTAMP), " +
            "SGA_USED, " +
            "ELAPSED_SCHEDULE_TIME, " +
            "ELAPSED_DEQUEUE_TIME, " +
            "LAST_BROWSE_NUM, "+  // lastBrwsSCNNo
            "OLDEST_SCN_NUM, "+
            "LAST_BROWSE_SEQ, "+
            "LAST_DEQ_SEQ,  "+ //lastDeqSqNo
            "TOTAL_MESSAGES_SPILLED," +
            "GV$STREAMS_APPLY_READER.SID," +"GV$STREAMS_APPLY_READER.SERIAL#, "+
            "INSTANCE_NAME, "+
            "OLDEST_XIDUSN || '.' ||  OLDEST_XIDSLT || '.' ||  OLDEST_XIDSQN txnid,  "+ //oldestxnid
            "ELAPSED_SPILL_TIME, " +
            "SPILL_LWM_SCN, " +
            " ROUND(ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2) LATENCY ,"  +
            " s.action,s.STATUS,  s.EVENT,s.inst_id "+
            "FROM GV$STREAMS_APPLY_READER, GV$INSTANCE,GV$SESSION s "+
            "WHERE APPLY_NAME = ? "+
            "AND GV$STREAMS_APPLY_READER.INST_ID=GV$INSTANCE.INST_ID "+
            "and GV$STREAMS_APPLY_READER.INST_ID= s.inst_id  "+
            "and    ( s.action like '%Reader%')");
          } // is db is 11gR1
          else if(con.isVersionEqualOrHigher("10.2.0")) // if DB is 10gR2
          {
            pstmtr = con
            .prepareStatement(" SELECT GV$STREAMS_APPLY_READER.STATE, TOTAL_MESSAGES_DEQUEUED," +
            "cast(DEQUEUE_TIME as TIMESTAMP), " +
            "DEQUEUED_MESSAGE_NUMBER, " +
            "cast(DEQUEUED_MESSAGE_CREATE_TIME as TIMESTAMP), " +
            "SGA_USED, " +
            "ELAPSED_SCHEDULE_TIME, " +
            "ELAPSED_DEQUEUE_TIME, " +
            "LAST_BROWSE_NUM, "+  // lastBrwsSCNNo
            "OLDEST_SCN_NUM, "+
            "LAST_BROWSE_SEQ, "+
            "LAST_DEQ_SEQ,  "+ //lastDeqSqNo
            "TOTAL_MESSAGES_SPILLED," +
            "GV$STREAMS_APPLY_READER.SID," +
            "GV$STREAMS_APPLY_READER.SERIAL#, "+
            "INSTANCE_NAME, "+
            "OLDEST_XIDUSN || '.' ||  OLDEST_XIDSLT || '.' ||  OLDEST_XIDSQN txnid,  "+ //oldestxnid
            "ELAPSED_SPILL_TIME, " +
                   " ROUND( ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY ,"  +
            " s.action,s.STATUS,  s.EVENT,s.inst_id "+
            "FROM GV$STREAMS_APPLY_READER, GV$INSTANCE,GV$SESSION s "+
            "WHERE APPLY_NAME = ? "+
            "AND GV$STREAMS_APPLY_READER.INST_ID=GV$INSTANCE.INST_ID "+
                   "and GV$STREAMS_APPLY_READER.INST_ID= s.inst_id  "+
                   "and    ( s.action like '%Reader%')");

          }
          else // if DB is 10gR1
          {
            // In 10gR1 there is no TOTAL_MESSAGES_SPILLED column, so SID moves from position 14 to
            // 13. The reading code below depends on this shift.
            pstmtr = con
            .prepareStatement(" SELECT GV$STREAMS_APPLY_READER.STATE, TOTAL_MESSAGES_DEQUEUED," +
            "cast(DEQUEUE_TIME as TIMESTAMP), " +
            "DEQUEUED_MESSAGE_NUMBER, " +
            "cast(DEQUEUED_MESSAGE_CREATE_TIME as TIMESTAMP), " +
            "SGA_USED, " +
            "ELAPSED_SCHEDULE_TIME, " +
            "ELAPSED_DEQUEUE_TIME, " +
            "LAST_BROWSE_NUM, "+  // lastBrwsSCNNo
            "OLDEST_SCN_NUM, "+
            "LAST_BROWSE_SEQ, "+
            "LAST_DEQ_SEQ,"+ //lastDeqSqNo
            "GV$STREAMS_APPLY_READER.SID," +
            "GV$STREAMS_APPLY_READER.SERIAL#, "+
            "INSTANCE_NAME, "+
                   " ROUND(ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY , "  +
            " s.action,s.STATUS,  s.EVENT,s.inst_id "+
            "FROM GV$STREAMS_APPLY_READER, GV$INSTANCE,GV$SESSION s "+
            "WHERE APPLY_NAME = ? "+
            "AND GV$STREAMS_APPLY_READER.INST_ID=GV$INSTANCE.INST_ID "+
                   "and GV$STREAMS_APPLY_READER.INST_ID= s.inst_id  "+
                   "and    ( s.action like '%Reader%')");
          }
        }
        else // if DB is 9i
        {
          // The 9i list has no SCN or sequence columns, so SID is at position 9 and INSTANCE_NAME
          // at 11.
          pstmtr = con
          .prepareStatement(" SELECT GV$STREAMS_APPLY_READER.STATE, TOTAL_MESSAGES_DEQUEUED," +
          "cast(DEQUEUE_TIME as TIMESTAMP), " +
          "DEQUEUED_MESSAGE_NUMBER, " +
          "cast(DEQUEUED_MESSAGE_CREATE_TIME as TIMESTAMP), " +
          "SGA_USED, " +
          "ELAPSED_SCHEDULE_TIME, " +
          "ELAPSED_DEQUEUE_TIME," +
          "GV$STREAMS_APPLY_READER.SID," +
          "GV$STREAMS_APPLY_READER.SERIAL#, "+
          "INSTANCE_NAME, "+
               "ROUND(ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY, "  +
          " s.STATUS,s.action "+
          "FROM GV$STREAMS_APPLY_READER, GV$INSTANCE,GV$SESSION s "+
          "WHERE APPLY_NAME = ? "+
          "AND GV$STREAMS_APPLY_READER.INST_ID=GV$INSTANCE.INST_ID "+
               "and    ( s.action like '%Reader%')   "+
               "and GV$STREAMS_APPLY_READER.INST_ID= s.inst_id ");
        }
        pstmtr.setString(1, statsBean.getApplyName());

        rsr = pstmtr.executeQuery();
        // Only the first row is used. Any further rows, for example from more than one matching
        // session, are ignored.
        if(rsr.next())
        {
          statsBean.setStateReader(rsr.getString(1));
          statsBean.setTotMsgsDeqd(rsr.getString(2));
          // The timestamps are formatted with the bean's locale before they are stored, so the
          // bean holds display text rather than Timestamp values.
          statsBean.setDeqTime(NLSUtil.getFormattedDate(statsBean.getLocale(),rsr.getTimestamp(3), 1));
          statsBean.setDeqMsgNo(rsr.getString(4));
          statsBean.setDeqMsgCrtTime(NLSUtil.getFormattedDate(statsBean.getLocale(),rsr.getTimestamp(5), 1));
          statsBean.setSgaUsed(rsr.getString(6));
          statsBean.setElapSchTime(rsr.getString(7));
          statsBean.setElapDeqTime(rsr.getString(8));
          // STATUS, LATENCY and EVENT are read by name because their positions differ between the
          // version queries.
          statsBean.setStatus(rsr.getString("STATUS"));
          if (con.isVersionEqualOrHigher("10.1.0")) // if DB is 10g or higher.
          {
            statsBean.setLastBrwSCN(rsr.getString(9));
            statsBean.setOldestSCN(rsr.getString(10));
            statsBean.setLastBrwSeqNo(rsr.getString(11));
            statsBean.setLastDeqSeqNo(rsr.getString(12));
            statsBean.setLatency(rsr.getString("LATENCY"));
            statsBean.setWaitEvent(rsr.getString("EVENT"));
            if (con.isVersionEqualOrHigher("10.2.0")) // if DB is 10gR2 or higher.
            {
              // From 10.2 on, TOTAL_MESSAGES_SPILLED at 13 pushes SID, SERIAL# and INSTANCE_NAME
              // to 14 to 16.
              statsBean.setTotMsgsSpilled(rsr.getString(13));
              statsBean.setSID(rsr.getString(14));
              serialNum = rsr.getString(15);
              statsBean.setSerialNum(serialNum);
              statsBean.setInstanceName(rsr.getString(16));
              statsBean.setOldestTxnid(rsr.getString(17));
              statsBean.setElapsedSpillTime(rsr.getString(18));
              if (con.isVersionEqualOrHigher("11.1.0")) // if DB is 11g or
                // higher.
              {
                // SPILL_LWM_SCN exists at position 19 only in the 11.1 and 11.2 queries. The 10.2
                // query puts LATENCY at that position instead.
                statsBean.setSpillLwmSCN(rsr.getString(19));
              }
              if (con.isVersionEqualOrHigher("11.2.0")) // if DB is 11gR2 or higher.
              {
                // The POSITION columns are selected only by the 11.2 query, so reading them by
                // name on older versions would fail.
                statsBean.setDequeuedPosition(rsr.getString("DEQUEUED_POSITION"));
                statsBean.setOldestPosition(rsr.getString("OLDEST_POSITION"));
                statsBean.setSpillLwmPosition(rsr.getString("SPILL_LWM_POSITION"));
              }
            }
            else // if DB is 10gR1
            {
              statsBean.setSID(rsr.getString(13));
              serialNum = rsr.getString(14);
              statsBean.setSerialNum(serialNum);
              statsBean.setInstanceName(rsr.getString(15));
            }
          }
          else // 9i
          {
            statsBean.setSID(rsr.getString(9));
            serialNum = rsr.getString(10);
            statsBean.setSerialNum(serialNum);
            statsBean.setInstanceName(rsr.getString(11));
          }

          // set URL
          if (statsBean.getSID() != null && !statsBean.getSID().equals("")
          && !statsBean.getSID().equals("0"))
          {
            statsBean.setSIDUrl(getSessionIDUrl(statsBean.getSID(), serialNum,
              targetName, targetType, statsBean.getInstanceName(), htInst));
          }


          // Spilled transactions are listed only when a reader row was found on 10.2 or later.
          if (con.isVersionEqualOrHigher("10.2.0"))
          {
            populateSpillTxnList(con, statsBean, targetName, targetType);
          }
        }
        else
        {
          // When no reader row matches, every field gets the localized "UNAVAILABLE" text so the
          // page shows a value instead of nothing. SIDUrl is not set, and the 11.2 position fields
          // keep whatever they held before.
          ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class
          .getName(), statsBean.getLocale());
          String unv = rb.getString("UNAVAILABLE");

          statsBean.setStateReader(unv);
          statsBean.setTotMsgsDeqd(unv);
          statsBean.setDeqTime(unv);
          statsBean.setDeqMsgNo(unv);
          statsBean.setDeqMsgCrtTime(unv);
          statsBean.setSgaUsed(unv);
          statsBean.setElapSchTime(unv);
          statsBean.setElapDeqTime(unv);
          statsBean.setSID(unv);
          statsBean.setInstanceName(unv);
          if (con.isVersionEqualOrHigher("10.1.0")) // if DB is 10g or higher.
          {
            statsBean.setLastBrwSCN(unv);
            statsBean.setOldestSCN(unv);
            statsBean.setLastBrwSeqNo(unv);
            statsBean.setLastDeqSeqNo(unv);
            statsBean.setTotMsgsSpilled(unv);
            statsBean.setOldestTxnid(unv);
            statsBean.setSpillLwmSCN(unv);
            statsBean.setElapsedSpillTime(unv);
          }
        }
        // These two steps run whether or not a reader row was found.
        if (con.isVersionEqualOrHigher("11.1.0")) // if DB is 11g R1 or higher.
        {
          getCCAReaderDetails(con, statsBean, targetName, targetType, htInst);
        }
        if (con.isVersionEqualOrHigher("11.2.0.2")) // if DB is 11.2.0.2 or higher.
        {
          populateReaderStats11202(con, statsBean);
        }
        rsr.close();
        pstmtr.close();
      } // end of try block
      catch(SQLException ex)
      {
        // SQL errors, including those raised by getCCAReaderDetails, reach callers only as
        // AdminObjectException carrying the message text.
        throw new AdminObjectException(ex.toString());
      }
      finally
      {
        // Each handle is closed if it was opened, whether the method ended normally or with an
        // exception. A failure during close is also turned into AdminObjectException.
        try
        {
          if (rsr != null)
          {rsr.close();}
          if (pstmtr != null)
          {pstmtr.close();}
        }
        catch(SQLException ex)
        {
          throw new AdminObjectException(ex.toString());
        }

      }

    }
    /**
     * Reads the proxy session details of the apply reader.
     * @param con EMConnection
     * @param statsBean ReaderStatsBean
     * @param targetName String
     * @param targetType String
     * @throws SQLException
     */
    public void getCCAReaderDetails(EMConnection con,
      ReaderStatsBean statsBean,
      String targetName,
      String targetType,
      Hashtable htInst) throws SQLException
    {
      PreparedStatement pstmt = null;
      ResultSet rset = null;
      String query = null;
      statsBean.getInstanceName();
      try
      {
        query = "SELECT PROXY_SID,PROXY_SERIAL,PROXY_SPID,CAPTURE_BYTES_RECEIVED FROM GV$STREAMS_APPLY_READER" +
        " WHERE APPLY_NAME = ?";
        pstmt = con.prepareStatement(query);
        pstmt.setString(1, statsBean.getApplyName());
        rset = pstmt.executeQuery();
        if (rset.next())
        {
          String proxySid = rset.getString(1);
          statsBean.setProxySID(proxySid);
          statsBean.setProxySerial(rset.getString(2));
          statsBean.setProxySPID(rset.getString(3));
          statsBean.setCaptureBytesRecd(rset.getString(4));
          // Builds the proxy session link from the serial the bean now holds, which was set from
          // column 2 just above. Unlike the reader SID, the SID is not checked for null, empty or
          // "0" before the link is built.
          statsBean.setProxySIDUrl(getSessionIDUrl(proxySid, statsBean.getProxySerial(),
            targetName, targetType, statsBean.getInstanceName(), htInst));
        }
      }// end of try block
      finally
      {
        try
        {
          if (rset != null)
          {rset.close();}
          if (pstmt != null)
          {pstmt.close();}
        }
        catch(SQLException ex)
        {
          throw ex;
        }
      }
    }

    /*
     * Following method fetches Server statistics.
     * */
    public void populateServerBean(EMConnection con, ServerStatsBean statsBean, Hashtable htInst)
    throws AdminObjectException
    {
      PreparedStatement pstmtsrvr = null;
      ResultSet rssrvr=null;

      try
      {
        if (con.isVersionEqualOrHigher("11.2.0.2")) // if DB is 11.2.0.2 or higher.
        {
          pstmtsrvr = con.prepareStatement(" SELECT DISTINCT SERVER_ID, "+
          "XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, "+
          "TOTAL_ASSIGNED, "+
          "TOTAL_MESSAGES_APPLIED, "+
          "GV$STREAMS_APPLY_SERVER.STATE, " +
          "APPLIED_MESSAGE_NUMBER,  " +
          "GV$STREAMS_APPLY_SERVER.SID,"  +
          "GV$STREAMS_APPLY_SERVER.SERIAL#, "  +
          "APPLY_TIME, " +
          "APPLIED_MESSAGE_CREATE_TIME, " +
          "COMMITSCN,  " +
          "INSTANCE_NAME , "+
               "ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY , "  +
          " s.action,s.status "+
          "FROM GV$STREAMS_APPLY_SERVER, GV$INSTANCE,GV$SESSION s "+
          "WHERE APPLY_NAME = ? "+
          "AND GV$STREAMS_APPLY_SERVER.INST_ID=GV$INSTANCE.INST_ID "+
               " and    ( s.action like APPLY_NAME||'%Server%') "+
               " and GV$STREAMS_APPLY_SERVER.INST_ID= s.inst_id "+
               "ORDER BY SERVER_ID ");
        }
        else if(con.isVersionEqualOrHigher("10.2.0")) // if DB is 10gR2 or higher.
        {
          pstmtsrvr = con.prepareStatement(" SELECT DISTINCT SERVER_ID, "+
          "XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, "+
          "TOTAL_ASSIGNED, "+
          "TOTAL_MESSAGES_APPLIED, "+
          "GV$STREAMS_APPLY_SERVER.STATE, " +
          "APPLIED_MESSAGE_NUMBER,  " +
          "GV$STREAMS_APPLY_SERVER.SID,"  +
          "GV$STREAMS_APPLY_SERVER.SERIAL#, "  +
          "APPLY_TIME, " +
          "APPLIED_MESSAGE_CREATE_TIME, " +
          "COMMITSCN,  " +
          "INSTANCE_NAME , "+
                 "ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY , "  +
          " s.action,s.status "+
          "FROM GV$STREAMS_APPLY_SERVER, GV$INSTANCE,GV$SESSION s "+
          "WHERE APPLY_NAME = ? "+
              "AND GV$STREAMS_APPLY_SERVER.INST_ID=GV$INSTANCE.INST_ID "+
                 " and    ( s.action like '%Server%')"+
                 " and GV$STREAMS_APPLY_SERVER.INST_ID= s.inst_id "+
                 "ORDER BY SERVER_ID ");
        }
        else   // if DB is 10gR1.
        {
          // The 10gR1 query has no session, time, SCN or instance columns and does not join
          // GV$INSTANCE. For this reason only columns 1 to 6 and the named ones are read on that
          // version.
          pstmtsrvr = con.prepareStatement(" SELECT DISTINCT SERVER_ID, "+
          "XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, "+
          "TOTAL_ASSIGNED, "+
          "TOTAL_MESSAGES_APPLIED,"+
          "GV$STREAMS_APPLY_SERVER.STATE, " +
          "APPLIED_MESSAGE_NUMBER, " +
          "ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY,"  +
          " s.action,s.status "+
          "FROM GV$STREAMS_APPLY_SERVER,GV$SESSION s "+
          "WHERE APPLY_NAME = ? "+
                 " and    ( s.action like '%Server%')"+
                 " and GV$STREAMS_APPLY_SERVER.INST_ID= s.inst_id "+
                 "ORDER BY SERVER_ID ");
        }
        pstmtsrvr.setString(1,statsBean.getApplyName());

        rssrvr = pstmtsrvr.executeQuery();

        // Rows are kept in query order, so the list stays sorted by SERVER_ID. If there are no
        // rows, the list is empty but still passed to the data source and the bean.
        Vector<ServerData> vDatas = new Vector<ServerData>();
        while(rssrvr.next())
        {
          ServerData sData = new ServerData();
          sData.setServerID(rssrvr.getString(1));
          sData.setTxnId(rssrvr.getString(2));
          sData.setTxnAssg(rssrvr.getString(3));
          sData.setTxnApplied(rssrvr.getString(4));
          sData.setState(rssrvr.getString(5));
          sData.setAppliedMsgNo(rssrvr.getString(6));
          // Read by name because LATENCY is at position 7 in the 10gR1 query but at 13 in the
          // later ones.
          sData.setLatency(rssrvr.getString("LATENCY"));
          sData.setStatus(rssrvr.getString("STATUS"));

          if (con.isVersionEqualOrHigher("10.2.0"))   // if DB is 10gR2 or higher.
          {
            sData.setSessionId(rssrvr.getString(7));
            sData.setSerialNo(rssrvr.getString(8));
            sData.setApplyTime(rssrvr.getString(9));
            sData.setApplyMsgCreateTime(rssrvr.getString(10));
            sData.setCommitSCN(rssrvr.getString(11));
            sData.setInstanceName(rssrvr.getString(12));
          }
          vDatas.addElement(sData);
        }

        rssrvr.close();
        pstmtsrvr.close();

        ServerUIDataSource  uiSource    = statsBean.getDataSource();
        // The data source returned here is cast to ServerDataSource, and populateData receives the
        // same list that is stored in the bean.
        ServerDataSource ds = (ServerDataSource)uiSource.getTwoDDataSource();
        ds.populateData(vDatas,htInst);
        statsBean.setServerList(vDatas);
      }
      catch(SQLException ex)
      {

        throw new AdminObjectException(ex.toString());
      }
      finally
      {
        try
        {
          if (rssrvr != null)
          {rssrvr.close();}
          if (pstmtsrvr != null)
          {pstmtsrvr.close();}
        }
        catch(SQLException ex)
        {
          throw new AdminObjectException(ex.toString());
        }

      }
    }
}
