/*
 * Builds the cluster-wide emergency performance data of a RAC page bean by reading each instance
 * bean's metric results and merging them into one set, which the superclass's process methods turn
 * into page data. The hang-analysis path appends every instance's critical-session rows into one
 * result, runs a single global hang analysis on the first instance, and collects session details
 * from all instances. The wait-class, I/O and host chart paths each fetch one metric history per
 * instance. aggregateEmergPerfData then lines those histories up point by point by compute time
 * and hands each point's results to an EmergPerfDataAggregator, which sums or averages named
 * columns. All state lives in the beans passed in; the class itself keeps only a logger.
 */
package oracle.sysman.emo.rac.perform.bean.emergperf;

import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfInstPageBean;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfPageBeanInitializer;
import oracle.sysman.emo.perf.metric.rt.DbPrelimCriticalSessions;
import oracle.sysman.emo.perf.metric.rt.EmergPerfDataCollCtxt;

public class EmergPerfRacPageBeanInitializer extends EmergPerfPageBeanInitializer
{
	// Emerg Perf Debug/Log tracing class
   private static Logger s_log =
		Logger.getLogger(EmergPerfRacPageBeanInitializer.class);

	/**
	 * Merges the results that several instances reported for one time point into a single result.
	 * Each implementation here returns an empty MetricResult for a null or empty list and a copy
	 * of the only element for a list of one.
	 */
	private interface EmergPerfDataAggregator{
		
		MetricResult aggregate(Vector<MetricResult> resList);
	}

	/**
	 * Needs at least one instance bean, because list.get(0) below throws on an empty list. An
	 * instance whose critical-session result is null simply adds no rows.
	 */
	public static void initializeHangAnalyzeRACBean(EmergPerfRacPageBean racBean)
	{
		s_log.fine("Initializing Hang Analyze RAC Bean");

		Vector<EmergPerfInstPageBean> list = racBean.getInstPageBeans();
		s_log.fine(" Number of instances "+list.size());
		// combine all the data for display
		MetricResult criticalSessions = new MetricResult();
		// The merged result takes the standard critical-session header, so rows from every
		// instance are appended under one column layout.
		criticalSessions.setTypeHdr(DbPrelimCriticalSessions.getTypeHeader());
		for (EmergPerfInstPageBean bean : list){
			MetricResult res = getCriticalSessions(bean);
			if (res != null){
				Vector valRows = res.getValueRows();
				for (int i = 0; valRows != null && i < valRows.size(); i++){
					ValueRow row = (ValueRow)valRows.get(i);
					criticalSessions.addValueRow(row);
				}
			}
		}
		// Run the hang analysis only once, on the first instance, with a global analysis area
		EmergPerfInstPageBean firstInstBean = list.get(0);
		// This same context, with its global analysis area, is later passed to
		// processHangAnalyzeResult.
		EmergPerfDataCollCtxt collCtxt = firstInstBean.createEmergPerfDatatCollCtxt();
		collCtxt.setAnalysisArea("global");
		MetricResult hangAnalRes = getMetricResult(firstInstBean, "DB_PRELIM_HANGANALYSIS", collCtxt);
		// Collect the session details of all instances
		Vector<MetricResult> sessDetResults = new Vector<MetricResult>();
		for (EmergPerfInstPageBean bean : list){
			EmergPerfDataCollCtxt ctxt = bean.createEmergPerfDatatCollCtxt();
			// A null session-details result is left out, so sessDetResults holds one entry per
			// instance that returned data.
			MetricResult res = getMetricResult(bean,"DB_PRELIM_SESS_DETAILS", ctxt );
			if (res != null){
				sessDetResults.add(res);
			}
		}
		processHangAnalyzeResult(racBean,hangAnalRes,sessDetResults,criticalSessions, collCtxt);
	}

	public static void initializeWaitsChartRACBean(EmergPerfRacPageBean racBean)
	{
		s_log.fine("Initializing Waits chart RAC Bean");

		Vector<EmergPerfInstPageBean> list = racBean.getInstPageBeans();
		ArrayList<Vector<MetricResult>> historyList = new ArrayList<Vector<MetricResult>>();
		// One history is added per instance, null included, so historyList stays index-aligned
		// with the instance list. aggregateEmergPerfData treats a null history as empty.
		for (EmergPerfInstPageBean instBean : list){
			EmergPerfDataCollCtxt collCtxt = instBean.createEmergPerfDatatCollCtxt();
			Vector<MetricResult> history = getMetricHistory(instBean, "DB_PRELIM_ASH_WAIT_CLASS", collCtxt);
			historyList.add(history);
		}
		EmergPerfDataAggregator addObj = new AshWaitClassDataAggregator();
		Vector<MetricResult> aggregatedHistory = aggregateEmergPerfData(racBean, historyList, addObj);
		// The merged points are processed with the RAC bean's own collection context rather than
		// with any instance's context.
		processAshWaitClassData(racBean, aggregatedHistory,
		                        racBean.createEmergPerfDatatCollCtxt());
	}
	/**
	 * Returns as many merged points as the longest history holds. For each point, the first
	 * instance that still has entries fixes currTimeStamp from its next entry. Every later
	 * instance scans forward from its own position for an entry with that compute time and
	 * contributes it if found. indexArray keeps each instance's read position from one point to
	 * the next.
	 */
	public static Vector<MetricResult> aggregateEmergPerfData(EmergPerfRacPageBean bean,
			ArrayList<Vector<MetricResult>> historyList, 
			EmergPerfDataAggregator addObj){
		// sizeArray records each history's length, with 0 for a null history, and maxHistorySize
		// records the longest length.
		int maxHistorySize = 0;
		int[] sizeArray = new int[historyList.size()];
		int[] indexArray = new int[historyList.size()];
		int i = 0;
		for (Vector<MetricResult> instHistory : historyList){
			if (instHistory == null){
				sizeArray[i] = 0;
				i++;
				continue;
			}
			sizeArray[i] = instHistory.size();
			maxHistorySize = instHistory.size() > maxHistorySize ? instHistory.size() : maxHistorySize;
			i++;
		}
		Vector<MetricResult> aggregatedResult = new Vector<MetricResult>();
		for (i=0; i < maxHistorySize; i++){
			// Zero marks that no instance has yet fixed the time stamp for this point.
			long currTimeStamp = 0;
			Vector<MetricResult> toBeAggPts = new Vector<MetricResult>();
			MetricResult aggResult = new MetricResult();
			nextInstance:
			for (int j=0; j< historyList.size(); j++){
				Vector<MetricResult> instHistory = historyList.get(j);
				// The post-increment advances this instance's position even when the instance ends
				// up contributing nothing to the point.
				int index = indexArray[j]++; // Get hold of the index for this and increment it
				if (index >= sizeArray[j] || instHistory == null){
					continue; // no more history for this instance
				}
				MetricResult res = null;
				if (currTimeStamp != 0){
					int k = 0;
					// Iterate through to see if we can find a matching time stamp
					for (k=index; k < sizeArray[j]; k++){
						res = (MetricResult)instHistory.get(k);
						// Older entries are passed over. For example, with A at [20,30] and B at
						// [10,20,30], point 0 takes A's 20, B skips its 10 and matches at k=1, and
						// B's index becomes 2, so point 1 pairs A's 30 with B's 30.
						if (res.getComputeTime() == currTimeStamp){ // We found a match so break
							break;
						} else if (res.getComputeTime() > currTimeStamp){ // already past this time stamp
							continue nextInstance; // this instance adds nothing to this point
						}
					}
					// Every remaining entry was older than the time stamp, so this instance adds
					// nothing to the point.
					if (k == sizeArray[j]){
						continue;
					}
					indexArray[j] = k + 1; // increment the index to the next one
					toBeAggPts.add(res);
				} else {
					// The first instance with data left sets the time stamp that the remaining
					// instances must match.
					res = (MetricResult)instHistory.get(index);
					currTimeStamp = res.getComputeTime();
					toBeAggPts.add(res);
				}
			}
			// An empty toBeAggPts still yields a point, because the aggregators in this class
			// return an empty MetricResult for an empty list.
			aggResult = addObj.aggregate(toBeAggPts);
			aggregatedResult.add(aggResult);
		}
		return aggregatedResult;
	}
	/**
	 * Copies res2's header, compute time and non-null rows into res1. Each new row gets one slot
	 * per header column, and only columns whose value is non-null are copied. The aggregators then
	 * write their sums into these copied rows.
	 */
	private static void copyMetricResult(MetricResult res1, MetricResult res2){
		res1.setTypeHdr(res2.getTypeHdr());
		res1.setComputeTime(res2.getComputeTime());
		Vector rows = res2.getValueRows();
		for (int i=0; i< rows.size(); i++){
			ValueRow row = (ValueRow)rows.get(i);
			if (row != null){
				ValueRow newRow = res1.addValueRow( res1.getTypeHdr().getColTypes().size());
				Vector colTypes = res1.getTypeHdr().getColTypes();
				for (int j=0; j< colTypes.size(); j++){
					String colName = ((ColType)colTypes.get(j)).getName();
					if (row.getValue(colName) != null){
						newRow.setValue(colName, row.getValue(colName));
					}
				}
			}
		}
	}
	/**
	 * Sums aasMetricVal across instances row by row, adding a later result's value only when its
	 * waitClassName equals the one at the same position in the first result. Rows are paired by
	 * position, so every result needs at least as many rows as the first. For example, a matching
	 * row with 1.5 and 0.5 becomes 2.0.
	 */
	private static class AshWaitClassDataAggregator implements EmergPerfDataAggregator {
		public MetricResult aggregate(Vector<MetricResult> resList){
			MetricResult aggResult = new MetricResult();
			if (resList != null && resList.size()>1){
				copyMetricResult(aggResult, (MetricResult)resList.get(0));
				for (int i=1; i< resList.size(); i++){
					MetricResult tempRes = (MetricResult)resList.get(i);
					Vector valueRows1 = aggResult.getValueRows();
					Vector valueRows2 = tempRes.getValueRows();
					for (int j=0; j< valueRows1.size(); j++){
						String waitClass1 = ((ValueRow)valueRows1.elementAt(j)).getValue("waitClassName");
						String waitClass2 = ((ValueRow)valueRows2.elementAt(j)).getValue("waitClassName");
						if (waitClass1.equals(waitClass2)){
							String val1 = ((ValueRow)valueRows1.elementAt(j)).getValue("aasMetricVal");
							String val2 = ((ValueRow)valueRows2.elementAt(j)).getValue("aasMetricVal");
							float val = Float.parseFloat(val1) + Float.parseFloat(val2);
							((ValueRow)valueRows1.elementAt(j)).setValue("aasMetricVal", ""+val);
						} 
					}
				}
			} else if (resList != null && resList.size()==1){
				copyMetricResult(aggResult, (MetricResult)resList.get(0));
			}
			return aggResult;
		}
	}
	/**
	 * Sums runq, nondb_cpu, bg_cpu and fg_cpu row by row across instances, then divides each by
	 * the number of results to give a per-instance average. For example, runq values 2 and 4 sum
	 * to 6.0 and store 3.0.
	 */
	public static class HostDataAggregator implements EmergPerfDataAggregator {
		public MetricResult aggregate(Vector<MetricResult> resList){
			MetricResult aggResult = new MetricResult();
			if (resList != null && resList.size()>1){
				copyMetricResult(aggResult, (MetricResult)resList.get(0));
				for (int i=1; i< resList.size(); i++){
					MetricResult tempRes = (MetricResult)resList.get(i);
					Vector valueRows1 = aggResult.getValueRows();
					Vector valueRows2 = tempRes.getValueRows();
					for (int j=0; j< valueRows1.size(); j++){
						String val11 = ((ValueRow)valueRows1.elementAt(j)).getValue("runq");
						String val12 = ((ValueRow)valueRows1.elementAt(j)).getValue("nondb_cpu");
						String val13 = ((ValueRow)valueRows1.elementAt(j)).getValue("bg_cpu");
						String val14 = ((ValueRow)valueRows1.elementAt(j)).getValue("fg_cpu");

						String val21 = ((ValueRow)valueRows2.elementAt(j)).getValue("runq");
						String val22 = ((ValueRow)valueRows2.elementAt(j)).getValue("nondb_cpu");
						String val23 = ((ValueRow)valueRows2.elementAt(j)).getValue("bg_cpu");
						String val24 = ((ValueRow)valueRows2.elementAt(j)).getValue("fg_cpu");

						float val = Float.parseFloat(val11) + Float.parseFloat(val21);
						((ValueRow)valueRows1.elementAt(j)).setValue("runq", ""+val);
						val = Float.parseFloat(val12) + Float.parseFloat(val22);
						((ValueRow)valueRows1.elementAt(j)).setValue("nondb_cpu", ""+val);
						val = Float.parseFloat(val13) + Float.parseFloat(val23);
						((ValueRow)valueRows1.elementAt(j)).setValue("bg_cpu", ""+val);
						val = Float.parseFloat(val14) + Float.parseFloat(val24);
						((ValueRow)valueRows1.elementAt(j)).setValue("fg_cpu", ""+val);
					}
				}
				// This averaging pass runs only when more than one result was merged; a single
				// result is copied unchanged.
				Vector valueRows = aggResult.getValueRows();
				for (int i=0; i< valueRows.size(); i++){
					String val11 = ((ValueRow)valueRows.elementAt(i)).getValue("runq");
					float val = Float.parseFloat(val11)/resList.size();
					((ValueRow)valueRows.elementAt(i)).setValue("runq", ""+val);
					String val12 = ((ValueRow)valueRows.elementAt(i)).getValue("nondb_cpu");
					val = Float.parseFloat(val12)/resList.size();
					((ValueRow)valueRows.elementAt(i)).setValue("nondb_cpu", ""+val);
					String val13 = ((ValueRow)valueRows.elementAt(i)).getValue("bg_cpu");
					val = Float.parseFloat(val13)/resList.size();
					((ValueRow)valueRows.elementAt(i)).setValue("bg_cpu", ""+val);
					String val14 = ((ValueRow)valueRows.elementAt(i)).getValue("fg_cpu");
					val = Float.parseFloat(val14)/resList.size();
					((ValueRow)valueRows.elementAt(i)).setValue("fg_cpu", ""+val);
				}
			} else if (resList != null && resList.size()==1){
				copyMetricResult(aggResult, (MetricResult)resList.get(0));
			}
			return aggResult;
		}
	}
	/**
	 * Totals read_req, read_kb, write_req and write_kb across instances but averages latency. For
	 * example, read_kb values 100 and 50 give 150.0, while latency values 4 and 6 give 10.0
	 * divided by 2, which stores 5.0.
	 */
	public static class IODataAggregator implements EmergPerfDataAggregator {
		public MetricResult aggregate(Vector<MetricResult> resList){
			MetricResult aggResult = new MetricResult();
			if (resList != null && resList.size()>1){
				copyMetricResult(aggResult, (MetricResult)resList.get(0));
				for (int i=1; i< resList.size(); i++){
					MetricResult tempRes = (MetricResult)resList.get(i);
					Vector valueRows1 = aggResult.getValueRows();
					Vector valueRows2 = tempRes.getValueRows();
					for (int j=0; j< valueRows1.size(); j++){
						String val11 = ((ValueRow)valueRows1.elementAt(j)).getValue("read_req");
						String val12 = ((ValueRow)valueRows1.elementAt(j)).getValue("read_kb");
						String val13 = ((ValueRow)valueRows1.elementAt(j)).getValue("write_req");
						String val14 = ((ValueRow)valueRows1.elementAt(j)).getValue("write_kb");
						String val15 = ((ValueRow)valueRows1.elementAt(j)).getValue("latency");

						String val21 = ((ValueRow)valueRows2.elementAt(j)).getValue("read_req");
						String val22 = ((ValueRow)valueRows2.elementAt(j)).getValue("read_kb");
						String val23 = ((ValueRow)valueRows2.elementAt(j)).getValue("write_req");
						String val24 = ((ValueRow)valueRows2.elementAt(j)).getValue("write_kb");
						String val25 = ((ValueRow)valueRows2.elementAt(j)).getValue("latency");

						float val = Float.parseFloat(val11) + Float.parseFloat(val21);
						((ValueRow)valueRows1.elementAt(j)).setValue("read_req", ""+val);
						val = Float.parseFloat(val12) + Float.parseFloat(val22);
						((ValueRow)valueRows1.elementAt(j)).setValue("read_kb", ""+val);
						val = Float.parseFloat(val13) + Float.parseFloat(val23);
						((ValueRow)valueRows1.elementAt(j)).setValue("write_req", ""+val);
						val = Float.parseFloat(val14) + Float.parseFloat(val24);
						((ValueRow)valueRows1.elementAt(j)).setValue("write_kb", ""+val);
						val = Float.parseFloat(val15) + Float.parseFloat(val25);
						((ValueRow)valueRows1.elementAt(j)).setValue("latency", ""+val);
					}
				}
				// Only latency is divided by the result count; the request and kilobyte columns
				// stay cluster totals.
				Vector valueRows = aggResult.getValueRows();
				for (int i=0; i< valueRows.size(); i++){
					String val11 = ((ValueRow)valueRows.elementAt(i)).getValue("latency");
					float val = Float.parseFloat(val11)/resList.size();
					((ValueRow)valueRows.elementAt(i)).setValue("latency", ""+val);
				}
			} else if (resList != null && resList.size()==1){
				copyMetricResult(aggResult, (MetricResult)resList.get(0));
			}
			return aggResult;
		}
	}
	/**
	 * Follows the same flow as the wait-class chart, using the DB_PRELIM_IO history and
	 * IODataAggregator.
	 */
	public static void initializeIOChartRACBeans(EmergPerfRacPageBean racBean)
	{
		s_log.fine("Initializing IO chart RAC Bean");

		Vector<EmergPerfInstPageBean> list = racBean.getInstPageBeans();
		ArrayList<Vector<MetricResult>> historyList = new ArrayList<Vector<MetricResult>>();
		for (EmergPerfInstPageBean instBean : list){
			EmergPerfDataCollCtxt collCtxt = instBean.createEmergPerfDatatCollCtxt();
			Vector<MetricResult> history = getMetricHistory(instBean, "DB_PRELIM_IO", collCtxt);
			historyList.add(history);
		}
		EmergPerfDataAggregator addObj = new IODataAggregator();
		Vector<MetricResult> aggregatedHistory = aggregateEmergPerfData(racBean, historyList, addObj);
		processIOChartData(racBean, aggregatedHistory, racBean.createEmergPerfDatatCollCtxt());
	}

	/**
	 * Follows the same flow again, using the DB_PRELIM_HOST history and HostDataAggregator, so
	 * host figures end up averaged per instance.
	 */
	public static void initializeHostChartRACBean(EmergPerfRacPageBean racBean)
	{
		s_log.fine("Initializing Host Chart RAC Bean");

		Vector<EmergPerfInstPageBean> list = racBean.getInstPageBeans();
		ArrayList<Vector<MetricResult>> historyList = new ArrayList<Vector<MetricResult>>();
		for (EmergPerfInstPageBean instBean : list){
			EmergPerfDataCollCtxt collCtxt = instBean.createEmergPerfDatatCollCtxt();
			Vector<MetricResult> history = getMetricHistory(instBean, "DB_PRELIM_HOST", collCtxt);
			historyList.add(history);
		}
		EmergPerfDataAggregator addObj = new HostDataAggregator();
		Vector<MetricResult> aggregatedHistory = aggregateEmergPerfData(racBean, historyList, addObj);
		processHostChartData(racBean, aggregatedHistory, racBean.createEmergPerfDatatCollCtxt());
	}
}
