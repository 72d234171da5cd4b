package oracle.sysman.emo.dist.streams.apply;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.dist.common.ComponentCommandHandler;

public class ApplyCommandHandler  extends ComponentCommandHandler
{

/**
 * Fills the queue counters for the named apply process. Persistent queue figures come from GV$AQ.
 * Buffered queue figures are fetched only on 10.1.0 and later, where GV$BUFFERED_QUEUES is
 * queried. Any SQLException is rethrown as AdminObjectException carrying its text.
 */
public void populateStatsBean( EMConnection con , ApplyStatsBean statsBean )throws AdminObjectException
{
       PreparedStatement pstmtq_pers = null;
       PreparedStatement pstmtq_buff = null;
       ResultSet rsq_pers = null;
       ResultSet rsq_buff = null;
       try
       {
       pstmtq_pers = con.prepareStatement(" SELECT WAITING, READY, EXPIRED, TOTAL_WAIT, ROUND(AVERAGE_WAIT,3) FROM GV$AQ, DBA_QUEUES, DBA_APPLY  WHERE GV$AQ.QID = DBA_QUEUES.QID AND DBA_QUEUES.NAME = DBA_APPLY.QUEUE_NAME AND DBA_QUEUES.OWNER = DBA_APPLY.QUEUE_OWNER AND APPLY_NAME = ?");
       pstmtq_pers.setString(1,statsBean.getApplyName());
       rsq_pers = pstmtq_pers.executeQuery();
       // With no matching row, the persistent counters are left unchanged, unlike the buffered
       // counters below, which are set to UNAVAILABLE.
       if(rsq_pers.next())
       {
           statsBean.setNoMsgsWaiting(rsq_pers.getString(1));
           statsBean.setNoMsgsReady(rsq_pers.getString(2));
           statsBean.setNoMsgsExpired(rsq_pers.getString(3));
           statsBean.setTotalWaitTime(rsq_pers.getString(4));
           statsBean.setAvgWaitTime(rsq_pers.getString(5));
       }

       if ( con.isVersionEqualOrHigher("10.1.0"))
         {
          // This query joins on queue name and owner, not on QID, because the buffered view is
          // matched through DBA_APPLY.QUEUE_NAME and QUEUE_SCHEMA.
          pstmtq_buff = con.prepareStatement(" SELECT NUM_MSGS, SPILL_MSGS FROM GV$BUFFERED_QUEUES, DBA_APPLY  WHERE  GV$BUFFERED_QUEUES.QUEUE_NAME = DBA_APPLY.QUEUE_NAME AND GV$BUFFERED_QUEUES.QUEUE_SCHEMA = DBA_APPLY.QUEUE_OWNER AND APPLY_NAME = ? ");
          pstmtq_buff.setString(1,statsBean.getApplyName());
          rsq_buff = pstmtq_buff.executeQuery();
          if(rsq_buff.next())
             {
                 statsBean.setNoMsgs(rsq_buff.getString(1));
                 statsBean.setNoSpilledMsgs(rsq_buff.getString(2));
             }
          else
            {
             ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(),statsBean.getLocale());
              String unv = rb.getString("UNAVAILABLE") ;
              statsBean.setNoMsgs(unv);
              statsBean.setNoSpilledMsgs(unv);
            }
         }
       }
       catch ( SQLException ex )
       {
          throw new AdminObjectException( ex.toString() );
       }
       finally
       {
         // A failure while closing is swallowed so that it cannot hide the exception from the try
         // block or fail a call whose data was already read.
         try
         {
           if( rsq_pers != null )
           rsq_pers.close();
           if( pstmtq_pers != null )
           pstmtq_pers.close();
           if( rsq_buff != null )
             rsq_buff.close();
             if( pstmtq_buff != null )
             pstmtq_buff.close();
         }
         catch ( SQLException e ) {  }
       }


}
/**
 * Fills coordinator statistics for the named apply process. The column list depends on the server
 * version, and targetName, targetType and htInst are used only to build the session link.
 */
public void populateCoordBean( EMConnection con , CoordStatsBean statsBean , String targetName , String targetType , Hashtable htInst  ) throws AdminObjectException
{
       PreparedStatement pstmtc = null;
       ResultSet rsc = null;

       try
       {
              	// The version checks run newest first, so each connection gets the widest column
              	// list its server supports. The ordinal reads below assume this exact column order
              	// for each version; adding or moving a column means updating every branch and the
              	// matching getString positions together.
              	if (con.isVersionEqualOrHigher("11.2.0"))
              		pstmtc = con.prepareStatement(" SELECT GV$STREAMS_APPLY_COORDINATOR.STATE, TOTAL_APPLIED, TOTAL_WAIT_DEPS, TOTAL_WAIT_COMMITS, TOTAL_ADMIN, TOTAL_ASSIGNED, TOTAL_RECEIVED, TOTAL_ERRORS, cast(LWM_TIME as TIMESTAMP) , LWM_MESSAGE_NUMBER, cast(LWM_MESSAGE_CREATE_TIME  as TIMESTAMP),cast(HWM_TIME as TIMESTAMP), HWM_MESSAGE_NUMBER, cast(HWM_MESSAGE_CREATE_TIME as TIMESTAMP), cast(GV$STREAMS_APPLY_COORDINATOR.STARTUP_TIME as TIMESTAMP), ELAPSED_SCHEDULE_TIME, GV$STREAMS_APPLY_COORDINATOR.SID,GV$STREAMS_APPLY_COORDINATOR.SERIAL#,  INSTANCE_NAME, TOTAL_IGNORED, TOTAL_ROLLBACKS, ELAPSED_IDLE_TIME,  UNASSIGNED_COMPLETE_TXNS, AUTO_TXN_BUFFER_SIZE,  LWM_POSITION, HWM_POSITION,PROCESSED_MESSAGE_NUMBER, ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400),2)  LATENCY,    NVL((TOTAL_ASSIGNED - (TOTAL_ROLLBACKS + TOTAL_APPLIED)),0) BEING_APPLIED,  s.STATUS,  s.EVENT,s.action FROM GV$STREAMS_APPLY_COORDINATOR, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ? AND GV$STREAMS_APPLY_COORDINATOR.INST_ID=GV$INSTANCE.INST_ID and \t ( s.action like '%Coordinator%')\tand GV$STREAMS_APPLY_COORDINATOR.INST_ID= s.inst_id ");
                else if (con.isVersionEqualOrHigher("11.1.0.7"))
                	pstmtc = con.prepareStatement(" SELECT GV$STREAMS_APPLY_COORDINATOR.STATE, TOTAL_APPLIED, TOTAL_WAIT_DEPS, TOTAL_WAIT_COMMITS, TOTAL_ADMIN, TOTAL_ASSIGNED, TOTAL_RECEIVED, TOTAL_ERRORS, cast(LWM_TIME as TIMESTAMP) , LWM_MESSAGE_NUMBER, cast(LWM_MESSAGE_CREATE_TIME  as TIMESTAMP),cast(HWM_TIME as TIMESTAMP), HWM_MESSAGE_NUMBER, cast(HWM_MESSAGE_CREATE_TIME as TIMESTAMP), cast(GV$STREAMS_APPLY_COORDINATOR.STARTUP_TIME as TIMESTAMP), ELAPSED_SCHEDULE_TIME, GV$STREAMS_APPLY_COORDINATOR.SID,GV$STREAMS_APPLY_COORDINATOR.SERIAL#,  INSTANCE_NAME, TOTAL_IGNORED, TOTAL_ROLLBACKS, ELAPSED_IDLE_TIME,  UNASSIGNED_COMPLETE_TXNS, AUTO_TXN_BUFFER_SIZE, ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400),2)  LATENCY, NVL((TOTAL_ASSIGNED - (TOTAL_ROLLBACKS + TOTAL_APPLIED)),0) BEING_APPLIED,  s.STATUS,  s.EVENT,s.action FROM GV$STREAMS_APPLY_COORDINATOR, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ? AND GV$STREAMS_APPLY_COORDINATOR.INST_ID=GV$INSTANCE.INST_ID and        ( s.action like '%Coordinator%')   and GV$STREAMS_APPLY_COORDINATOR.INST_ID= s.inst_id ");
                else
		if ( con.isVersionEqualOrHigher("10.2.0"))
		   pstmtc = con.prepareStatement(" SELECT GV$STREAMS_APPLY_COORDINATOR.STATE, TOTAL_APPLIED, TOTAL_WAIT_DEPS, TOTAL_WAIT_COMMITS, TOTAL_ADMIN, TOTAL_ASSIGNED, TOTAL_RECEIVED, TOTAL_ERRORS, cast(LWM_TIME as TIMESTAMP) , LWM_MESSAGE_NUMBER, cast(LWM_MESSAGE_CREATE_TIME  as TIMESTAMP),cast(HWM_TIME as TIMESTAMP), HWM_MESSAGE_NUMBER, cast(HWM_MESSAGE_CREATE_TIME as TIMESTAMP), cast(GV$STREAMS_APPLY_COORDINATOR.STARTUP_TIME as TIMESTAMP), ELAPSED_SCHEDULE_TIME, GV$STREAMS_APPLY_COORDINATOR.SID,GV$STREAMS_APPLY_COORDINATOR.SERIAL#,  INSTANCE_NAME, TOTAL_IGNORED, TOTAL_ROLLBACKS, ELAPSED_IDLE_TIME, ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400) ,2)  LATENCY,  NVL((TOTAL_ASSIGNED - (TOTAL_ROLLBACKS + TOTAL_APPLIED)),0) BEING_APPLIED ,  s.STATUS,  s.EVENT,s.action FROM GV$STREAMS_APPLY_COORDINATOR, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ?  AND GV$STREAMS_APPLY_COORDINATOR.INST_ID=GV$INSTANCE.INST_ID and        ( s.action like '%Coordinator%')   and GV$STREAMS_APPLY_COORDINATOR.INST_ID= s.inst_id ");
		else
                   if( con.isVersionEqualOrHigher("10.1.0"))
                        pstmtc = con.prepareStatement(" SELECT GV$STREAMS_APPLY_COORDINATOR.STATE, TOTAL_APPLIED, TOTAL_WAIT_DEPS, TOTAL_WAIT_COMMITS, TOTAL_ADMIN, TOTAL_ASSIGNED, TOTAL_RECEIVED, TOTAL_ERRORS, cast(LWM_TIME as TIMESTAMP) , LWM_MESSAGE_NUMBER, cast(LWM_MESSAGE_CREATE_TIME  as TIMESTAMP),cast(HWM_TIME as TIMESTAMP), HWM_MESSAGE_NUMBER, cast(HWM_MESSAGE_CREATE_TIME as TIMESTAMP), cast(GV$STREAMS_APPLY_COORDINATOR.STARTUP_TIME as TIMESTAMP), ELAPSED_SCHEDULE_TIME, GV$STREAMS_APPLY_COORDINATOR.SID,GV$STREAMS_APPLY_COORDINATOR.SERIAL#, INSTANCE_NAME, ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400) ,2)  LATENCY, s.STATUS,s.event,s.action FROM GV$STREAMS_APPLY_COORDINATOR, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ? AND GV$STREAMS_APPLY_COORDINATOR.INST_ID=GV$INSTANCE.INST_ID and        ( s.action like '%Coordinator%')   and GV$STREAMS_APPLY_COORDINATOR.INST_ID= s.inst_id ");
                else
                    // older versions have no wait event column
                    pstmtc = con.prepareStatement(" SELECT GV$STREAMS_APPLY_COORDINATOR.STATE, TOTAL_APPLIED, TOTAL_WAIT_DEPS, TOTAL_WAIT_COMMITS, TOTAL_ADMIN, TOTAL_ASSIGNED, TOTAL_RECEIVED, TOTAL_ERRORS, cast(LWM_TIME as TIMESTAMP) , LWM_MESSAGE_NUMBER, cast(LWM_MESSAGE_CREATE_TIME  as TIMESTAMP),cast(HWM_TIME as TIMESTAMP), HWM_MESSAGE_NUMBER, cast(HWM_MESSAGE_CREATE_TIME as TIMESTAMP), cast(GV$STREAMS_APPLY_COORDINATOR.STARTUP_TIME as TIMESTAMP), ELAPSED_SCHEDULE_TIME, GV$STREAMS_APPLY_COORDINATOR.SID,GV$STREAMS_APPLY_COORDINATOR.SERIAL#, INSTANCE_NAME, ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400) ,2)  LATENCY, s.STATUS,s.action FROM GV$STREAMS_APPLY_COORDINATOR, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ? AND GV$STREAMS_APPLY_COORDINATOR.INST_ID=GV$INSTANCE.INST_ID and        ( s.action like '%Coordinator%')   and GV$STREAMS_APPLY_COORDINATOR.INST_ID= s.inst_id ");



            // Every branch binds the apply name as its only parameter, so pstmtc is always set
            // before this call.
            pstmtc.setString( 1, statsBean.getApplyName() );
            rsc = pstmtc.executeQuery();

            // Only the first row is used. The join to GV$SESSION matches any session whose action
            // contains "Coordinator" on the same instance, so several rows can come back and row
            // order is not fixed.
            if( rsc.next() )
            {
                statsBean.setState( rsc.getString( 1 ) );
                statsBean.setTxnApplied( rsc.getString(2) );
                statsBean.setDepWaits( rsc.getString(3) );
                statsBean.setWaitsCommit( rsc.getString(4) );
                statsBean.setAdmReqIssued( rsc.getString(5) );
                statsBean.setTxnAssg( rsc.getString(6) );
                statsBean.setTxnRecd( rsc.getString(7) );
                statsBean.setTotErrorCnt( rsc.getString(8) );
                // The timestamps are cast to TIMESTAMP in SQL so getTimestamp can read them. They
                // are formatted for the bean's locale with format style 1.
                statsBean.setLowwatermarkUpdateTime(  NLSUtil.getFormattedDate( statsBean.getLocale(), rsc.getTimestamp(9), 1  ) );
                statsBean.setLowwatermarkMsg( rsc.getString(10) );
                statsBean.setLowwatermarkCrtTime(  NLSUtil.getFormattedDate( statsBean.getLocale(), rsc.getTimestamp(11), 1  ) );
                statsBean.setHighwatermarkUpdateTime(  NLSUtil.getFormattedDate( statsBean.getLocale(), rsc.getTimestamp(12), 1  ) );
                statsBean.setHighwatermarkMsg( rsc.getString(13) );
                statsBean.setHighwatermarkCrtTime(  NLSUtil.getFormattedDate( statsBean.getLocale(), rsc.getTimestamp(14), 1  ) );
                statsBean.setStartupTime(  NLSUtil.getFormattedDate( statsBean.getLocale(), rsc.getTimestamp( 15), 1  ) );
                statsBean.setElapsedSchTime(rsc.getString(16));
                statsBean.setSid(rsc.getString(17));
		String serialNo = rsc.getString(18);
                statsBean.setInstanceName(rsc.getString(19));
		// The serial number is not stored on the bean. It is only needed to build the session link
		// together with SID, instance name and the instance table.
		statsBean.setSidUrl( getSessionIDUrl( statsBean.getSid(), serialNo, targetName, targetType, statsBean.getInstanceName(), htInst  ));

		// LATENCY is the high watermark delay in seconds
                statsBean.setLatency(rsc.getString("LATENCY"));
		statsBean.setStatus( rsc.getString( "STATUS" ) );

	
		// EVENT is in the select only from 10.1.0 on; reading it by name against the oldest select
		// would throw SQLException.
		if ( con.isVersionEqualOrHigher("10.1.0"))
	        {
                	statsBean.setWaitEvent(rsc.getString("EVENT")); 
		}

		// Columns 20 to 22 exist only in the 10.2.0 and later queries; in the 10.1.0 select,
		// position 20 is LATENCY, so these reads must stay behind this version check.
		if ( con.isVersionEqualOrHigher("10.2.0"))
                {
                    statsBean.setTxnIgnored(rsc.getString(20));
                    statsBean.setTxnRollbacks(rsc.getString(21));
            	    statsBean.setBeingApplied( rsc.getString("BEING_APPLIED") );
                    statsBean.setElapsedIdleTime(rsc.getString(22));
                   // The active transaction list is loaded only for 10.2.0 and later. It reuses
                   // this connection with two empty filter strings.
                   populateActiveTxnList(con,statsBean ,"","");
                }

		if ( con.isVersionEqualOrHigher("11.1.0.7"))
                {
		    statsBean.setTxnUnassigned(rsc.getString(23));
                    statsBean.setTxnBufferSize(rsc.getString(24));
		}
                

                if ( con.isVersionEqualOrHigher("11.2.0"))
                {
                    statsBean.setLwmPosition(rsc.getString(25));
                    statsBean.setHwmPosition(rsc.getString(26));
                    statsBean.setProcessedMessageNumber(rsc.getString(27));
                }


            }
            else
            {
             ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(),statsBean.getLocale());
              String unv = rb.getString("UNAVAILABLE") ;
                statsBean.setState( unv );
                statsBean.setTxnApplied( unv );
                statsBean.setDepWaits( unv );
                statsBean.setWaitsCommit( unv );
                statsBean.setAdmReqIssued( unv );
                statsBean.setTxnAssg( unv );
                statsBean.setTxnRecd( unv );
                statsBean.setTotErrorCnt( unv );
                statsBean.setLowwatermarkUpdateTime( unv );
                statsBean.setLowwatermarkMsg( unv );
                statsBean.setLowwatermarkCrtTime( unv );
                statsBean.setHighwatermarkUpdateTime( unv );
                statsBean.setHighwatermarkMsg( unv );
                statsBean.setHighwatermarkCrtTime( unv );
                statsBean.setStartupTime( unv );
                statsBean.setElapsedSchTime( unv );
                statsBean.setSid( unv );
                statsBean.setSidUrl( null );
                statsBean.setInstanceName( unv );
            }
            // The statement and result set are closed early on the success path. The finally block
            // closes them again; a second close on JDBC objects has no effect.
            rsc.close();
            pstmtc.close();
        }
        catch ( SQLException ex )
        {
            throw new AdminObjectException( ex.toString() );
        }
        finally
        {
            try
            {
               if( rsc != null )
               rsc.close();
               if( pstmtc != null )
               pstmtc.close();
            }
            catch ( SQLException e )
            {
            }
        }
        
    
}

} /* class ApplyCommandHandler Ends */
