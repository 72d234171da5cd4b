/*
 * Keeps one timing collector per thread. initialize binds a new instance to the current thread,
 * and the static start and stop calls create and stop a StopWatch for each tag. Stopping a tag
 * stores its elapsed milliseconds in tag order, and getAllPerfData logs these timings and returns
 * them. If initialize has not run on the thread, every static call does nothing or returns null.
 * remove must be called to unbind the instance; otherwise it stays bound to the thread.
 */
package oracle.sysman.dbms.common.perf;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PerfTimingUtil {

	private String reqUri;

	private String user;

	/**
	 * Created on the first start, and perfData on the first stop, so both can be null.
	 */
	private Map<String, StopWatch> swMap = null;

	private Map<String, Long> perfData = null;

	private static ThreadLocal<PerfTimingUtil> THREAD_LOCAL = new ThreadLocal<PerfTimingUtil>();

	private static final Logger logger = LogManager.getLogger(PerfTimingUtil.class);

	public PerfTimingUtil(String user, String reqUri) {
		super();
		this.user = user;
		this.reqUri = reqUri;
	}

	public static void initialize(String user, String reqUri) {
		THREAD_LOCAL.set(new PerfTimingUtil(user, reqUri));
	}
	
	public static void remove() {
		THREAD_LOCAL.remove();
	}
	
	public String getReqUri() {
		return reqUri;
	}

	public String getUser() {
		return user;
	}

	public Map<String, Long> getPerfData() {
		return perfData;
	}

	/**
	 * Starting the same tag again replaces the earlier stopwatch.
	 */
	public void addSwForTag(String tag, StopWatch sw) {
		if (swMap == null) {
			swMap = new HashMap<String,StopWatch>();
		}
		swMap.put(tag, sw);
	}

	public StopWatch getSwForTag(String tag) {
		if (swMap != null) {
			return swMap.get(tag);
		}
		return null;
	}

	/**
	 * A LinkedHashMap keeps the order in which tags were first stored; storing a tag again updates
	 * its value but keeps its position.
	 */
	public void storeTimeForTag(String tag, long elapsedTime) {
		if (perfData == null) {
			perfData = new LinkedHashMap<String,Long>();
		}
		perfData.put(tag, elapsedTime);
	}

	public static void startPerfDataCollection(String tag) {
		PerfTimingUtil ptu = THREAD_LOCAL.get();
		if (ptu!= null) {
			StopWatch sw = new StopWatch().start();
			ptu.addSwForTag(tag, sw);
		}
	}

	/**
	 * A stop without a matching start records nothing; a second stop records the time up to that
	 * second stop.
	 */
	public static void stopPerfDataCollection(String tag) {
		PerfTimingUtil ptu = THREAD_LOCAL.get();
		if (ptu!= null) {
			StopWatch sw = ptu.getSwForTag(tag);
			if ( sw != null ) {
				sw.stop();						
				ptu.storeTimeForTag(tag, sw.elapsedTimeMillis());
			}
		}
	}
	
	/**
	 * Returns the thread's own map, which is null if no tag has been stopped yet.
	 */
	public static Map<String, Long> getAllPerfData() {
		PerfTimingUtil ptu = THREAD_LOCAL.get();
		if ( ptu!= null) {
			logCollectedPerfData();
			return ptu.getPerfData();
		}
		return null;
	}

	public static void logCollectedPerfData() {
		PerfTimingUtil ptu = THREAD_LOCAL.get();
		if ( ptu!= null) {
			StringBuffer msg = new StringBuffer("User: ").append(ptu.getUser()).append(", Request: ").append(ptu.getReqUri()).append(", PerfData: ").append(ptu.getPerfData());
			logger.info(msg.toString());
		}
	}
	
	public static void logPerData(String msg) {
		logger.info(msg);
	}
}
