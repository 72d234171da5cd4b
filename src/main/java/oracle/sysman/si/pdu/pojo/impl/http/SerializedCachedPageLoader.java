package oracle.sysman.si.pdu.pojo.impl.http;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;

/**
 * Object of this class ensure that only one HTTP communication with the same PDU pages can happen at one time.
 * Thread started with this object stopped until the thread running the same type of object and trying to
 * communicate with the same PDU released the command concurrency locking mechanism.
 * 
 * 
 */
public class SerializedCachedPageLoader extends CachedPageLoader {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(SerializedCachedPageLoader.class);
	
	/**
	 * One lock per dispatch URL, so callers talking to the same PDU share a lock and callers for
	 * different PDUs never block each other.
	 */
	private static final WeakValueHashMap<String, Lock> LOCKS = new WeakValueHashMap<String, Lock>();
	
	public SerializedCachedPageLoader(PduCommunicator pduCommunicator) {
		super(pduCommunicator);
	}

	@Override
	public String execute(PduCommand command) throws FetchletException {
		long startTime = PduTargetUtils.log(LOGGER, getCommunicator().getRequestEnv(), "HTTP Command: serializing retrieving from PDU. CMD: {0}", command);
		Lock lock = null;
		// Lookup and creation happen under one monitor so two threads for the same URL cannot each
		// create their own lock.
		synchronized (LOCKS) {
			String dispatchUrl = getCommunicator().getRequestEnv().getProperty("dispatch.url");
			// A null or empty URL would give no key to serialize on, so the command is refused
			// before any lock is taken.
			if(dispatchUrl == null || dispatchUrl.isEmpty()) {
				throw PduTargetUtils.createFetchletExc("INVALID_DISPATCH_URL", getCommunicator().getRequestEnv(), dispatchUrl);
			}
			lock = LOCKS.get(dispatchUrl);
			if (lock == null) {
		    	lock = new ReentrantLock();
		    	LOCKS.put(dispatchUrl, lock);
			}
		}
		try {
			PduTargetUtils.log(LOGGER, getCommunicator().getRequestEnv(), "HTTP Command: serializing retrieving from PDU, waiting for lock open. CMD: {0}", command);
			// Taken outside the map monitor so a thread waiting here never blocks lookups for
			// other PDUs; interruption is rethrown unchecked.
			lock.lockInterruptibly();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		try {
			return super.execute(command);
		} finally {
			// Released in finally so a failing command never leaves the PDU locked for later
			// callers.
			lock.unlock();
			PduTargetUtils.logEnd(LOGGER, getCommunicator().getRequestEnv(), startTime, "HTTP Command: serializing retrieving from PDU, lock released. CMD: {0}", command);
		}
	}
}
