/*
 * Builds a throughput metric result whose rows hold per-second and per-transaction values for
 * logons, transactions (commits plus rollbacks), physical reads and redo size, for each known
 * instance and for the whole database. The work is done by a RacGVStatsData object kept in the
 * collector thread's state under "RAC_STATS_COLLECTOR". Whichever method needs that object first
 * creates it. prePopulate seeds the metric history, and createEmptyMetric gives zero-valued rows
 * when there is no connection. getData fills rows either through the collector's V2 path or by
 * sampling once per collect date, tracked under "RAC_STATS_DATE", and then reading the rates back.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;

import org.apache.log4j.Category;

public class RacThroughput extends MetricCached
{
	  public  static final String NAME="statName";
	  public  static final String PERSEC="statPerSec";
	  public  static final String PERTRANS="statPerTran";

	  public  static final String TRANS="user commits";

	  public  static final String LOGONS="logons cumulative";
	  public  static final String REDOSIZE="redo size";
	  public  static final String PHYREADS="physical reads";

	  /**
	   * Joins a stat name and an instance name in per-instance row names, so instance "inst1" gets
	   * rows such as "redo size:inst1", while database-wide rows use the bare stat name.
	   */
	  public static final String MARKER=":";

 	  public static final String CURRENT="statCurrent";
	  public static final String DELTA="statDelta";
	  public static final String INSTNAME="instName";

	  /**
	   * Shared by every result this class builds, so all rows carry the same three columns: the
	   * stat name and the two rate columns.
	   */
	  protected static TypeHeader s_header = new TypeHeader();

	  static
	  {
	    s_header.addColType(new ColType(NAME, Metric.TYPES[1]));

	    s_header.addColType(new MetricColType(PERSEC, Metric.TYPES[0], 2));
	    s_header.addColType(new MetricColType(PERTRANS, Metric.TYPES[0], 2));
	  }

	 private static Category s_log=Category.getInstance("db.rac");

	 public RacThroughput(){}

	 /**
	  * Returns false when there is no connection or when anything throws; exceptions are logged
	  * only at debug level. When feature 0 is enabled, the collector fills the history vector and
	  * it is installed as metric history. Otherwise an empty vector goes to
	  * prePopulateMetricHistory along with the target's time.
	  */
	 protected boolean prePopulate()
	 {
		 try
		 {
			EMConnection conn = (EMConnection) getCollectorThread().getConnection();

		    Vector history = new Vector();

			if(conn==null)
			  return false;

		    // Uses the same thread-state key as RacThruPut, so metrics on one collector thread
		    // reuse one stats collector instead of each building its own.
		    RacGVStatsData sc = (RacGVStatsData)getCollectorThread().getThreadState("RAC_STATS_COLLECTOR");
		    if(sc==null)
		    {
		    	sc = new RacGVStatsData(getCollectorThread(), conn);
		    	getCollectorThread().setThreadState("RAC_STATS_COLLECTOR", sc);
		    }

		    if(conn.isFeatureEnabled(0))
		    {
		    	sc.prePopulateV2ThroughPut(conn, history);
		    	this.setMetricHistory(history);
		    }

		    MetricCollectorTarget target = getCollectorThread().getTarget();
			long collectTime= target.getTargetTime();

			this.prePopulateMetricHistory(collectTime, history);

			return true;
		 }
		 catch (Exception sqle)
		 {
			 if(s_log.isDebugEnabled())
				 s_log.debug(sqle,sqle);

			 return false;
		 }
	 }

	 /**
	  * Gives one row per RacSQLList.DBMETRIC_NAMES entry, with both rates set to 0 and the name
	  * mapped through mapThroughputNames. hasAdded finds a row already holding that alias, so two
	  * names that map to the same alias yield a single row.
	  */
	 protected MetricResult createEmptyMetric(long timestamp)
	 {
		    MetricResult ret = new MetricResult();
		    ret.setTypeHdr(s_header);
		    ret.setComputeTime(timestamp);

		    RacGVStatsData sc = (RacGVStatsData)getCollectorThread().getThreadState("RAC_STATS_COLLECTOR");
		    // If construction throws, the result is returned without rows.
		    if(sc==null)
		    {
		    	try
		    	{
			    	// Built without a connection here, unlike in prePopulate.
			    	sc = new RacGVStatsData(getCollectorThread());
			    	getCollectorThread().setThreadState("RAC_STATS_COLLECTOR", sc);
		    	}
		    	catch (Exception sqle)
		    	{
		    		if(s_log.isDebugEnabled())
		    			s_log.debug(sqle,sqle);
		    		return ret;
		    	}
		    }

			for(int nb=0; nb<RacSQLList.DBMETRIC_NAMES.length; nb++)
			{
	   			String m=RacSQLList.DBMETRIC_NAMES[nb];
				String alias = sc.mapThroughputNames(m);
				ValueRow arow=sc.hasAdded(ret, alias, NAME);
				if(arow==null)
				{
					arow=addValueRow(ret);
				    arow.setValue(NAME, alias);
					arow.setValue(PERTRANS, (float) 0.0);
					arow.setValue(PERSEC, (float) 0.0);
				}
			}
			return ret;
	 }

	 protected long getDataWaitPeriod()
	 {
		return 200L;
	 }

	 /**
	  * With no connection, this returns the zero-filled result stamped with the collect time and
	  * does not pass it to setMetricResult.
	  */
	 protected MetricResult getData(java.util.Date collectDate, Object clientContext) throws Exception
	 {
		 MetricResult ret = new MetricResult();
		 ret.setTypeHdr(s_header);

		 EMConnection conn = (EMConnection) getCollectorThread().getConnection();

		 if(conn ==null)
		 {
			 ret = createEmptyMetric(collectDate.getTime());
			 return ret;
		 }

		RacGVStatsData sc = (RacGVStatsData)getCollectorThread().getThreadState("RAC_STATS_COLLECTOR");
		if(sc==null)
		{
			   	sc = new RacGVStatsData(getCollectorThread());
			   	getCollectorThread().setThreadState("RAC_STATS_COLLECTOR", sc);
		}

		if(s_log.isDebugEnabled())
		{
			// we know connection is an EMConnection
			s_log.info("*** RAC PERFORMANCE **** current connected instance is:"+conn.getDatabaseParameter("instance_name"));
		}

		int blocksize = conn.getDBBlockSize();

		String instName;

		double inst_trans;
		double inst_logons;
		double inst_redoSize;
		double inst_phyReads;

		double inst_trans_per_trans=-1;
		double inst_logons_per_trans;
		double inst_redoSize_per_trans;
		double inst_phyReads_per_trans;

		double db_trans;
		double db_logons;
		double db_redoSize;
		double db_phyReads;

		double db_trans_per_trans=-1;
		double db_logons_per_trans;
		double db_redoSize_per_trans;
		double db_phyReads_per_trans;

		// On the V2 path the collector writes the rows straight into ret, and none of the per-stat
		// arithmetic below runs.
		if(conn.isFeatureEnabled(0))
		{
				sc.getV2ThroughPut(getCollectorThread(), collectDate, ret);
				setMetricResult(ret);
		}
		else
		{
				Date dates = (Date)getCollectorThread().getThreadState("RAC_STATS_DATE");
				// Samples only when the collect date differs from the one stored in thread state,
				// so another metric asking for the same date reads the existing sample.
				if(dates==null ||(!dates.equals(collectDate)))
				{
			   		getCollectorThread().setThreadState("RAC_STATS_DATE", collectDate);
			    	sc.getSample(collectDate);
				}
				Hashtable insts = sc.getInstsNameTable();
				Enumeration e = insts.keys();
				while(e.hasMoreElements())
				{
					Integer  inst_id = (Integer)e.nextElement();
					ValueRow arow;

					instName = (String)insts.get(inst_id);

					inst_trans = sc.getRateInstValueByName(TRANS, inst_id);
					// Transactions are counted as commits plus rollbacks.
					inst_trans+=sc.getRateInstValueByName("user rollbacks", inst_id);

					inst_logons = sc.getRateInstValueByName(LOGONS, inst_id);
					// Logon rates above 1,000,000 are reported as 0; for example 2,500,000 becomes
					// 0 while 999,999 is kept.
					if(inst_logons>1000000)
						 inst_logons=0;

					inst_redoSize = sc.getRateInstValueByName(REDOSIZE, inst_id);
					inst_phyReads = sc.getRateInstValueByName(PHYREADS, inst_id);
					// Converts reads from blocks to bytes; with an 8192-byte block, 10 reads per
					// second become 81920.
					inst_phyReads*=blocksize;

					inst_trans_per_trans=-1;

					inst_logons_per_trans = sc.getTranInstValueByName(LOGONS, inst_id);
					if(inst_logons_per_trans>1000000)
						inst_logons_per_trans=0;

					inst_redoSize_per_trans = sc.getTranInstValueByName(REDOSIZE, inst_id);
					inst_phyReads_per_trans = sc.getTranInstValueByName(PHYREADS, inst_id);
					inst_phyReads_per_trans*=blocksize;

					// Each instance gets four rows, in the order logons, transactions, physical
					// reads, redo size.
					arow=addValueRow(ret);
					arow.setValue(NAME, LOGONS+MARKER+instName);
					arow.setValue(PERSEC, (float)inst_logons);
					arow.setValue(PERTRANS, (float)inst_logons_per_trans);
					arow=addValueRow(ret);

					// The transactions row sets only the per-second column and leaves the
					// per-transaction column unset.
					arow.setValue(NAME, TRANS+MARKER+instName);
					arow.setValue(PERSEC, (float)inst_trans);
					arow=addValueRow(ret);

					arow.setValue(NAME, PHYREADS+MARKER+instName);
					arow.setValue(PERSEC, (float)inst_phyReads);
					arow.setValue(PERTRANS, (float)inst_phyReads_per_trans);

					arow=addValueRow(ret);
					arow.setValue(NAME, REDOSIZE+MARKER+instName);
					arow.setValue(PERSEC, (float)inst_redoSize);
					arow.setValue(PERTRANS, (float)inst_redoSize_per_trans);
				}

				// Database-wide values follow the same summing, capping and block-size rules as
				// the per-instance ones.
				db_trans = sc.getRateValueByName(TRANS);
				db_trans +=sc.getRateValueByName("user rollbacks");

				db_logons = sc.getRateValueByName(LOGONS);
				if(db_logons>1000000)
				 db_logons=0;

				db_redoSize = sc.getRateValueByName(REDOSIZE);
				db_phyReads = sc.getRateValueByName(PHYREADS);
				db_phyReads*=blocksize;

				db_trans_per_trans=-1;

				db_logons_per_trans = sc.getTranValueByName(LOGONS);
				if(db_logons_per_trans>1000000)
					db_logons_per_trans=0;

				db_redoSize_per_trans = sc.getTranValueByName(REDOSIZE);
				db_phyReads_per_trans = sc.getTranValueByName(PHYREADS);
				db_phyReads_per_trans*=blocksize;

				ValueRow arow=addValueRow(ret);
				arow.setValue(NAME, LOGONS);
				arow.setValue(PERSEC, (float)db_logons);
				arow.setValue(PERTRANS, (float)db_logons_per_trans);
				arow=addValueRow(ret);

				arow.setValue(NAME, TRANS);
				arow.setValue(PERSEC, (float)db_trans);
				arow=addValueRow(ret);

				arow.setValue(NAME, PHYREADS);
				arow.setValue(PERSEC, (float)db_phyReads);
				arow.setValue(PERTRANS, (float)db_phyReads_per_trans);

				arow=addValueRow(ret);
				arow.setValue(NAME, REDOSIZE);
				arow.setValue(PERSEC, (float)db_redoSize);
				arow.setValue(PERTRANS, (float)db_redoSize_per_trans);

				// Attaches instance details for the result's compute time, then caches the result
				// through setMetricResult.
				RacInstsInfo instsinfo = sc.getRacInstsInfo(ret.getComputeTime());
				ret.setDataObject(instsinfo);
				setMetricResult(ret);

			}
			return ret;
 	}
}
