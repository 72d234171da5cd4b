/*
 * Static entry point for recording perf metrics. startMetric builds a level-0 PerfMetric and calls
 * each persister's start; endMetric sets the end time, calls every persist and then every end. The
 * persister list is built on first use from runtime properties and holds up to three persisters,
 * in log, DMS, MBean order. A persister that throws in start or end is logged, and its exception
 * is kept per thread, so the remaining persisters still run.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.perf;

import java.util.ArrayList;
import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.common.service.EMCOSService;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PerfMetricWriter {

	static final Logger LOG = LogManager.getLogger(PerfMetricWriter.class);

	static final String MET_PREFIX = "PERF_MET";
	static final String ERR_PREFIX = "PERF_ERR";

	/**
	 * Last persister error on this thread since the latest startMetric or endMetric began; null
	 * when none failed.
	 */
	protected static final ThreadLocal<Throwable> lastError = new ThreadLocal<>();  
	
	/**
	 * Call order: start right after a metric is created, then persist and end once its end time is
	 * set.
	 */
	protected static interface Persister {
		void start(PerfMetric met);
		void end(PerfMetric met);
		void persist(PerfMetric met);
	}
	
	/**
	 * Set as a side effect of initializePersistersList; stays null if that persister is disabled
	 * or the list has not been built yet.
	 */
	protected static LogPersister logPersister = null;
	protected static DMSPersister dmsPersister = null;
	
	//Runtime properties that switch the persisters on or off.
	//The log persister is created only if its property is set to true;
	//the DMS and MBean persisters are created unless their property is set to false.
	public static final String USE_DMS_PERSISTER="useDMSPersister";
	public static final String USE_LOG_PERSISTER="useLogPersister";
	public static final String USE_MBEAN_PERSISTER="useMBeanPersister";
	/**
	 * The JVM initializes this class, and so calls initializePersistersList, only on first access,
	 * which also makes that first build happen once across threads.
	 */
	private static class PersistersHolder {
		//Holder class to implement lazy initialization of persisters list
		protected static ArrayList<Persister> persisters = initializePersistersList();
	}
	
	//Lazy initialization of persisters
	static ArrayList<Persister> getPersisters() {
		return PersistersHolder.persisters;
	}
	
	//replaces the persisters list
	static void setPersisters(ArrayList<Persister> ppersisters) {
		// Writing the field first initializes the holder, so the default list is still built once
		// before it is replaced.
		PersistersHolder.persisters = ppersisters;
	}
	
	public static ArrayList<Persister> initializePersistersList() {
		
		ArrayList<Persister> ipersisters = new ArrayList<Persister>();

		 // Only an explicit true, in any letter case, turns this on; an unset or empty value, or
		 // no runtime environment, leaves it off.
		 if ((RuntimeEnvironment.getInstance() != null) && (!(StringUtils.isEmpty
				 (RuntimeEnvironment.getInstance().getValue(USE_LOG_PERSISTER)))) && 
				Boolean.parseBoolean(RuntimeEnvironment.getInstance().getValue(USE_LOG_PERSISTER) ))    {
		  //Log Persister which can persist perf metrics to logger
		 logPersister = new LogPersister();
		 ipersisters.add(logPersister);	
		 }
		 
		 // On by default: created when there is no runtime environment, the value is empty, or it
		 // parses as true. Any other value, such as yes, parses as false and disables it.
		 if ((RuntimeEnvironment.getInstance() == null ) || (StringUtils.isEmpty(RuntimeEnvironment.getInstance().getValue(USE_DMS_PERSISTER)) 
				 || (Boolean.parseBoolean(RuntimeEnvironment.getInstance().getValue(USE_DMS_PERSISTER) ))))   {
		  //DMS persister which can persist perf metrics to DMS
		dmsPersister = new DMSPersister();
		ipersisters.add(dmsPersister);
		 }
		 
		// MBean persister, created unless explicitly disabled
		if ((RuntimeEnvironment.getInstance() == null ) || (StringUtils.isEmpty(RuntimeEnvironment.getInstance().getValue(USE_MBEAN_PERSISTER)) 
				|| (Boolean.parseBoolean(RuntimeEnvironment.getInstance().getValue(USE_MBEAN_PERSISTER) ))))  {
			// Same default-on rule as the DMS persister, read from useMBeanPersister.
			MBeanPersister mbeanPersister = new MBeanPersister();
			ipersisters.add(mbeanPersister);
		}
		 
		return ipersisters;
	}
	
	public static DMSPersister getDMSPersister() {
		return dmsPersister;
	}
    
	//creates a level 0 metric and notifies all persisters of its start
	public static PerfMetric startMetric(EMCOSService component, PerfOperation operation, String operDetails1,
			String operDetails2, String operDetails3, PerfMetricKey key, Date sentTime, Date startTime, PerfMetric.Type type) {
		PerfMetric met = null;
		
		clearLastError();
		met = createMetric(component, operation, operDetails1, operDetails2, operDetails3, key, sentTime, startTime, 0, type);
		
		// Each persister is called even if an earlier one throws; a failure is only logged, and
		// the metric is still returned.
		for (Persister per: getPersisters()) {
			try {
				per.start(met);
			} catch (Throwable e){
				logError(e, "startMetric(long version): failed to start " + met);
			}
		}
		return met;
	}
	
	//same as above without operation details
	public static PerfMetric startMetric(EMCOSService component, PerfOperation operation, PerfMetricKey key, Date sentTime, Date startTime, PerfMetric.Type type) {
		return startMetric(component, operation, null, null, null, key, sentTime, startTime, type);
	}
	
	public static void endMetric(PerfMetric met) {
		if (met == null) {
			return;
		}
		
		clearLastError();
		// Throws IllegalStateException if this metric already has an end time, before any
		// persister sees it again.
		met.setEndTime();
		// persist runs for every persister before any end call, with duration and delay already
		// fixed.
		writeMetric(met);
		for (Persister per: getPersisters()) {
			try {
				per.end(met);
			} catch(Throwable e){
				logError(e, "endMetric(long version): met=" + met);
			}
		}
	}
	
	public static void countMetric(EMCOSService component, PerfOperation operation, String operDetails1, String operDetails2, 
			String operDetails3, PerfMetricKey key) {
		// One Date serves as both sent and start time, so delay is 0 and duration is the short
		// time until endMetric runs.
		Date startTime = new Date();		
		PerfMetric met = startMetric(component, operation, operDetails1, operDetails2, operDetails3, key, startTime, startTime, PerfMetric.Type.TOTAL);
		endMetric(met);
	}
	
	public static void writeMetric(PerfMetric met) {
		for (Persister per: getPersisters()){
			per.persist(met);
		}
	}
	
	public static void logError(Throwable e, String methodName) {
		if (e != null) {
			// A null throwable leaves the previously stored error in place.
			lastError.set(e);
		}
		
		// The second argument carries caller-supplied context, such as "endMetric(long version):
		// met=" plus the metric, not only a method name.
		String errMsg = String.format("%s: %s: error while calling %s", 
				ERR_PREFIX, 
				PerfMetric.getCurrentTime().getTime(),
				methodName);
		LOG.error(errMsg, e);
	}
	
	protected static void clearLastError() {
		lastError.set(null);
	}
	
	public static String getMetadataKey(EMCOSService component, PerfOperation operation) {
		// Builds the same component-comma-operation string as PerfMetric.getMetadataKey, which
		// DMSPersister uses to group events.
		return CosUtils.toString(component) + "," + operation.toString(); 
	}
	
	public static PerfMetric createMetric(EMCOSService component, PerfOperation operation, String operDetails1, 
			String operDetails2, String operDetails3, PerfMetricKey key, Date sentTime, Date startTime, int level, PerfMetric.Type type) {

		// operPath is always empty and endTime is unset here. A null startTime becomes the current
		// time, so the constructor's startTime check never fails on this path.
		return new PerfMetric(component, operation, operDetails1, operDetails2, operDetails3, "", key, sentTime,
				(startTime == null? PerfMetric.getCurrentTime() : startTime), null, level, type);
	}
}
