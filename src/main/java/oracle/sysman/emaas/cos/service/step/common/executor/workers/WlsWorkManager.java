/*
 * Runs Callables on WebLogic commonj WorkManagers found through JNDI. The nested Factory looks up
 * "java:comp/env/wm/<name>" and, if that name is unbound, retries with the trailing digits
 * removed. It then builds a WlsWorkManager whose concurrency comes from a runtime property keyed
 * by the untrimmed name. Each accepted Callable is wrapped in a WlsWork tagged with the pool name
 * and scheduled. The name given to the two-argument acceptWork is ignored, and shutdown does
 * nothing but return false.
 */
package oracle.sysman.emaas.cos.service.step.common.executor.workers;

import commonj.work.WorkManager;

import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.SizedWorkerPool;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.WorkerPool;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.WorkerPoolFactory;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.StringParseUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Wrapper work manager that uses WLS native work manager to execute work.
 *
 */
public class WlsWorkManager extends SizedWorkerPool {
	private static final Logger LOG = LogManager.getLogger(WlsWorkManager.class);
	
	public static final String WLS_WM_PROP_PREFIX = "emaas.emcos.wlsWorkManager.";
	public static final String WLS_WM_PROP_MAXCONCURRENCY = ".threads.maxConcurrency";
	public static final int DEFAULT_CONCURRENCY = 50;
	
	/**
	 * One factory is shared by every caller of factory(), so all of them reuse its single cached
	 * InitialContext.
	 */
	private static final Factory FACTORY = new Factory();
	
	public static WorkerPoolFactory factory() {
		return FACTORY;
	}
	
	private final WorkManager wm;
	
	public WlsWorkManager(String name, WorkManager wm, int concurrency) {
		super(name, concurrency);
		this.wm = wm;
	}
	
	@Override
	protected void acceptWork(Callable<?> work) throws Exception {
		commonj.work.Work wk = new WlsWork(poolName, work);
		wm.schedule(wk);
	}
	
	@Override
	protected void acceptWork(String name, Callable<?> work) throws Exception {
		// The per-call name is dropped; all work goes to the one WorkManager given at
		// construction.
		acceptWork(work);
	}

	@Override
	public boolean shutdown(boolean immediate) {
		return false;
	}

	public static class Factory implements WorkerPoolFactory {
		public static final String CTX_LOOKUP_KEY_PREFIX = "java:comp/env/wm/";
		
		private static final Pattern NAME_PATTERN = Pattern.compile("(.*[^0-9]+)[0-9]+");
		
		private InitialContext context = null;
		
		/**
		 * Any NamingException, including a not-found that survives the trimmed retry, is logged
		 * and turned into a null pool.
		 */
		public WorkerPool createWorkerPool(String name) {
			try {
				InitialContext ic = getInitialContext();
				WorkManager wm = getWorkManager(ic, CTX_LOOKUP_KEY_PREFIX + name, true);
				if(wm == null) {
					return null;
				}
				else {
					return new WlsWorkManager(name, wm, getMaxConcurrency(name));
				}
			} catch (NamingException e) {
				LOG.error("Unable to look up work manager for pool {}", name, e);
				return null;
			}
		}
		
		int getMaxConcurrency(String name) {
			// For name "events2" the key is
			// "emaas.emcos.wlsWorkManager.events2.threads.maxConcurrency". DEFAULT_CONCURRENCY
			// (50) is passed to getInt as the fallback.
			String concurrency = RuntimeEnvironment.getInstance().getValue(WLS_WM_PROP_PREFIX + name + WLS_WM_PROP_MAXCONCURRENCY);
			int maxConcurrency = StringParseUtils.getInt(concurrency, DEFAULT_CONCURRENCY);
			LOG.info("Setting WLS worker pool '{}' with concurrency {} (from {})", name, maxConcurrency, concurrency);
			return maxConcurrency;
		}
		
		/**
		 * With trimName true, one retry without trailing digits is made; the retry passes false,
		 * so it stops there. If the retry also fails, its NameNotFoundException escapes. If there
		 * are no digits to trim, the original is rethrown. Other NamingExceptions pass through
		 * untouched.
		 */
		WorkManager getWorkManager(InitialContext ic, String poolName, boolean trimName) throws NamingException {
			try {
				return (WorkManager)ic.lookup(poolName);
			} catch(NameNotFoundException e) {
				// If the pool name has trailing digits, try without the digits
				LOG.warn(String.format("WorkManager named '%s' not found in initial context", poolName), e);
				if(trimName) {
					WorkManager newPoolName = getWorkManager(ic, poolName);
					if(newPoolName != null) {
						return newPoolName;
					}
				}
				throw e;
			}
		}
		private WorkManager getWorkManager(InitialContext ic, String poolName) throws NamingException {
			String newPoolName = getTrimmedPoolName(poolName);
			if(newPoolName != null) {
				return getWorkManager(ic, newPoolName, false);
			}
			return null;
		}
		
		/**
		 * Synchronized so the null check and creation happen together when several threads call it
		 * first.
		 */
		private synchronized InitialContext getInitialContext() throws NamingException {
			if(context == null) {
				setContext(new InitialContext());
			}
			return context;
		}
		void setContext(InitialContext ic) throws NamingException {
			context = ic;
		}
		
		/**
		 * "java:comp/env/wm/ingest12" gives "java:comp/env/wm/ingest", because the group must end
		 * in a non-digit and so all trailing digits go. A name without trailing digits, or made
		 * only of digits, gives null.
		 */
		static String getTrimmedPoolName(String poolName) {
			Matcher matcher = NAME_PATTERN.matcher(poolName);
			return (matcher.matches()) ? matcher.group(1) : null;
		}
	}
}
