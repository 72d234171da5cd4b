/*
 * Holds one timed operation: what ran it (component, operation, three detail strings, path and
 * key), when it was sent, started and ended, and the delay and duration derived from those times.
 * The constructor validates its input, logging and then throwing on bad values. The end time can
 * be given to the constructor or set later through setEndTime, which recomputes duration.
 * PerfMetricWriter creates these objects, ends them and hands them to its persisters, which read
 * the metadata key, the toString record, the delay and the duration. derive copies a metric for
 * another component or key and keeps its duration.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.perf;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.common.service.EMCOSService;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.LogContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PerfMetric {

	private static final Logger LOG = LogManager.getLogger(PerfMetric.class);

	public static final char SEP = ',';
	
	public enum Type {
		TOTAL,
		ATOMIC,
		OTHER
	}
	
	private EMCOSService component;
	private PerfOperation operation;
	private String operDetails1;
	private String operDetails2;
	private String operDetails3;
	private String operPath;
	private PerfMetricKey key;
	
	//sentTime may be null when the operation was not triggered by an event
	private Date sentTime;
	private Date startTime;	
		
	private Date endTime;	//populated at the end of the operation if available
	private long delay;
	private long duration;
	/**
	 * Must be zero or more; PerfMetricWriter.startMetric always uses 0.
	 */
	private int level;
	private Type type;
	/**
	 * Id of the thread that constructed the metric, which need not be the thread that ends it.
	 */
	private long javaThreadId;
	
	public PerfMetric(EMCOSService component, PerfOperation operation, String operDetails1,
			String operDetails2, String operDetails3, String operPath, PerfMetricKey key, Date sentTime,
			Date startTime, Date endTime, int level, Type type) {
		// Validation runs before any field is set. operation, type and startTime must be non-null,
		// level must be non-negative, and endTime must not be earlier than startTime.
		validateInput(component, operation, key, sentTime, startTime, endTime, level, type);
		
		this.component = component;
		this.operation = operation;
		this.operDetails1 = operDetails1;
		this.operDetails2 = operDetails2;
		this.operDetails3 = operDetails3;
		this.operPath = operPath;
		this.key = key;
		
		this.sentTime = sentTime;
		this.startTime = startTime;

		//clamp sentTime to startTime so that the delay is never negative
		if (sentTime == null) {
			this.delay = 0;
		} else {
			// Example: sent at 1000 ms and started at 1250 ms gives a delay of 250; sent at 1300
			// and started at 1250 moves sentTime back to 1250, giving a delay of 0.
			if (this.sentTime.compareTo(this.startTime) > 0) {
				this.sentTime = this.startTime;
			}
			this.delay = startTime.getTime() - this.sentTime.getTime();
		}
		// With a null endTime, endTime stays null and duration stays 0 until setEndTime is called.
		if (endTime != null) {
			setEndTime(endTime);
		}
		this.level = level;
		this.type = type;
		javaThreadId = Thread.currentThread().getId();
	}
	
	public PerfMetric(EMCOSService component, PerfOperation operation, String operPath, PerfMetricKey key, Date sentTime,
			Date startTime, Date endTime, int level, Type type) {
		this(component, operation, null, null, null, operPath, key, sentTime, startTime, endTime,
				level, type);
	}
	
	/**
	 * DMSPersister keys its events by this string, so two metrics share a DMS event exactly when
	 * their component and operation strings match.
	 */
	public String getMetadataKey() {
		return CosUtils.toString(component) + SEP + operation.toString();
	}
	
	private void validateInput(EMCOSService component, PerfOperation operation, PerfMetricKey key, Date sentTime,
			Date startTime, Date endTime, int level, Type type) {
		if (operation == null){
			handleError("at least operation attribute must be provided", false);
		}
		if (level < 0) {
			handleError("level must be >= 0", false);
		}
		if (type == null) {
			handleError("type must be provided", false);
		}
		if (startTime == null) {
			handleError("startTime must be provided", false);
		}
		validateEndTime(startTime, endTime);
	}
	
	private void validateEndTime(Date startTime, Date endTime) {
		if (startTime!=null && endTime!=null && endTime != null && endTime.compareTo(startTime)<0) {
			String errMsg = String.format("endTime must be later than startTime: %s < %s", DateUtils.convert(endTime), DateUtils.convert(startTime));
			handleError(errMsg, false);
		}
	}
	
	/**
	 * Has no once-only check, unlike setEndTime(). A null argument takes the current time, and
	 * duration is end minus start in milliseconds; for example, start 5000 and end 5400 give 400.
	 */
	public void setEndTime(Date endTime) {
		validateEndTime(startTime, endTime);
		this.endTime = (endTime == null? getCurrentTime() : endTime);
		this.duration = this.endTime.getTime() - startTime.getTime();
	}
	
	/**
	 * A second call throws IllegalStateException, so PerfMetricWriter.endMetric fails if the same
	 * metric is ended twice.
	 */
	public void setEndTime() {
		if (endTime == null) {
			setEndTime(null);
		} else {
			handleError("can set end time just once", true);
		}
	}
	
	public EMCOSService getComponent() {
		return component;
	}

	public PerfOperation getOperation() {
		return operation;
	}

	public String getOperDetails1() {
		return operDetails1;
	}

	public String getOperDetails3() {
		return operDetails3;
	}
	
	public String getOperDetails2() {
		return operDetails2;
	}

	public String getOperPath() {
		return operPath;
	}
	
	public PerfMetricKey getKey() {
		return key;
	}

	public Date getSentTime() {
		return sentTime;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public long getDelay() {
		return delay;
	}
	
	public long getDuration() {
		return duration;
	}

	public int getLevel() {
		return level;
	}

	public Type getType() {
		return type;
	}

	@Override
	public String toString() {
		// Builds the record LogPersister writes: the metric fields in declaration order, then the
		// thread id and the web-call ECID from LogContext. An empty string stands for a missing
		// sentTime or endTime.
		return CosUtils.join(SEP, new String[] {
				CosUtils.toString(component), 
				operation.toString(), 
				CosUtils.toString(operDetails1), 
				CosUtils.toString(operDetails2), 
				CosUtils.toString(operDetails3), 
				CosUtils.toString(operPath),  
				CosUtils.toString(key),
				//times are written as epoch milliseconds, independent of the local timezone
				sentTime == null ? "" : String.valueOf(sentTime.getTime()), 
				String.valueOf(startTime.getTime()), 
				endTime == null ? "" : String.valueOf(endTime.getTime()), 
				String.valueOf(delay), 
				String.valueOf(duration), 
				String.valueOf(level), 
				type.toString(),
				String.valueOf(javaThreadId),
				LogContext.getWebCallECID()
			}, true);
	}

	public static Date getCurrentTime() {
		return DateUtils.getCurrentTimeUTC();
	}
	
	//copies this metric for another component/key, keeping its duration
	public PerfMetric derive(EMCOSService component, String operPath, PerfMetricKey key, Date startTime, int level) {
		// The copy ends at the new startTime plus this duration: start 2000 with duration 400
		// gives end 2400. If this metric was never ended, its duration is 0 and the copy ends
		// where it starts. Operation, details, sentTime and type carry over, and sentTime is
		// clamped again against the new start.
		return new PerfMetric(component, operation, operDetails1, operDetails2,
				operDetails3, operPath, key, sentTime, startTime, 
				new Date(startTime.getTime() + duration), 
				level, type);
	}
	
	/**
	 * Keeps this metric's startTime, so the copy has the same start and end as this metric.
	 */
	public PerfMetric derive(EMCOSService component, String operPath, PerfMetricKey key, int level) {
		return derive(component, operPath, key, startTime, level);
	}

	/**
	 * Logs the message with the exception before throwing it. IllegalStateException marks misuse
	 * of an existing metric and IllegalArgumentException marks bad input.
	 */
	private void handleError(String errMsg, boolean stateError) {
		RuntimeException e = stateError ? new IllegalStateException(errMsg) : new IllegalArgumentException(errMsg);
		LOG.error(errMsg, e);
		throw e;
	}
	
}
