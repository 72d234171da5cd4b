/*
 * Supplies the page header and a table data source listing the AWR snapshot times for the target
 * instance. getSnapshotsTwoDDataSource reads the timestamps from the inherited instance object and
 * wraps them in a SnapshotsTwoDDataSource. If that read fails, it logs the error and returns an
 * empty table rather than throwing.
 */
package oracle.sysman.emo.perf.bean;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;

/**
 * SelectSnapshotsBean allows display AWR snapshots. 
 */

public class SelectSnapshotsBean extends DBHistoricalObject
{
   private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.misc");


   // Page header for the target.
   public String getHeader()
   {
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
      MessageFormat mf = new MessageFormat(rb.getString("HOMEPAGE_HEADER"));
      String[] s = {getTargetName()};	
	
      return mf.format(s);
   }

   public void doGetData() throws Exception
   {    
   }

   public SnapshotsTwoDDataSource getSnapshotsTwoDDataSource()
   {  
      Timestamp[]  timestamps = null;
      try
      {
         timestamps = m_oraInstance.getSnapshotTimestamps();
      }
      catch(SQLException  sqle)
      {
    	  // An empty array still gives a valid data source with zero rows, so the page renders
    	  // with no snapshots listed.
    	  timestamps = new Timestamp[0];
          s_log.error(" - SelectSnapshotsBean.getSnapshotsTwoDDataSource() failed with SQLException: " + sqle.toString());
      }
      catch(NoSuchInstanceException  e)
      {
          timestamps = new Timestamp[0];
    	  s_log.error(" - SelectSnapshotsBean.getSnapshotsTwoDDataSource() failed with NoSuchInstanceException: " + e.toString());
      }
      
      SnapshotsTwoDDataSource ds;
      ds = new SnapshotsTwoDDataSource(getLocale(), timestamps);
      // The empty destination is set here; this bean supplies no target URL.
      ds.setDestination("");
      return ds;
   }
}
