package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.sql.Timestamp;

import org.apache.logging.log4j.ThreadContext;

/**
 * Common context available during a zdt request/activity
 * This is the source of the ZDTContext which will be saved in the database on the insert or merge calls.
 */
public class ZDTThreadContext
{
	public static final String ZDT_CONSTANT ="zdt";
	/**
	 * Each value belongs to one thread only. On pooled threads it stays until invalidate is
	 * called, so a later request could inherit it.
	 */
	private static final ThreadLocal<String> reqGuid = new ThreadLocal<String>();
	private static final ThreadLocal<Timestamp> reqTime = new ThreadLocal<Timestamp>();

	public static void setZDTContext(String guid,Timestamp time) {
		reqGuid.set(guid);
		reqTime.set(time);
		// The guid is also placed in the log4j ThreadContext under "zdt", so log lines can show
		// it.
		ThreadContext.put(ZDTThreadContext.ZDT_CONSTANT, guid);
	}
	

	public static String getGuid() {
		return reqGuid.get();
	}

	public static Timestamp getTime(){
		return reqTime.get();
	}

	/**
	 * Call this when the request ends. It clears the log key too, so the logs and the entity tags
	 * stay in step.
	 */
	public static void invalidate(){
		reqGuid.remove();
		reqTime.remove();
		ThreadContext.remove(ZDTThreadContext.ZDT_CONSTANT);
	}

}
