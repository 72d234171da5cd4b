package oracle.sysman.emSDK.emaas.platform.kafka.consumer.generic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Coordinates pausing of PausableKafkaConsumer threads: a stopper sets the state, waits for
 * registered threads to block in await, and later releases them.
 */
public class KafkaConsumerLock {

	private static final Logger LOGGER = LogManager.getLogger(KafkaConsumerLock.class
			.getName());

	/**
	 * Singleton lock
	 */
	private static final KafkaConsumerLock LOCK = new KafkaConsumerLock();

	/**
	 * The state flag indicating of the threads should continue to run or not.
	 */
	private AtomicBoolean state;

	/**
	 * Every thread that wishes to use this class instance must request
	 * registration. A threads must also unregister (release) that registration.
	 * This is useful for providing some optimization as we don't have loop
	 * asking threads that we are not waiting for.
	 */
	private final List<KafkaConsumerLockRegister> registeredThreads = Collections
			.synchronizedList(new ArrayList<KafkaConsumerLockRegister>(20));

	/**
	 * The thread that set stop request.
	 */
	private Thread caller;

	private ReentrantLock aLock;

	/**
	 * A single condition is used because when the state of shouldStop turns to
	 * false we signal to all threads the same way.
	 */
	private Condition aCondition;

	/**
	 * Creates a lock in the running (not stopped) state.
	 */
	public KafkaConsumerLock() {
		// true means running; stopRequested flips it to false.
		this.state = new AtomicBoolean(true);
		this.aLock = new ReentrantLock();
		this.aCondition = this.aLock.newCondition();
	}

	/**
	 * This class uses singleton pattern, most likely we should use at most one
	 * instance per one jvm.
	 * 
	 * @return the shared instance
	 */
	public static KafkaConsumerLock getInstance() {
		return LOCK;
	}

	/**
	 * Anyone can request that the consumers stop will compare and set the flag
	 * indicating that the threads should stop
	 * 
	 */
	public void stopRequested() {
		// Only the first requester changes state; later ones are logged but still become the
		// recorded caller.
		boolean success = this.state.compareAndSet(true, false);
		if (!success) {
			LOGGER.warn("Stop was already initiated by Thread [{}]",
					this.caller);
		}
		this.caller = Thread.currentThread();

	}

	/**
	 * Allows the threads to restart again all the threads (signals).
	 * @throws InterruptedException 
	 * 
	 */
	public void stopRevoked() throws InterruptedException {
		// Signals even when the state was already running, so any waiter is released anyway.
		boolean success = this.state.compareAndSet(false, true);
		if (!success) {
			LOGGER.warn("Stop request wass already revoked");
		}
		signal();
	}	


	/**
	 * To be used by someone who must wait
	 * 
	 * @return true if we need to wait because someone initiated stop.
	 */
	public boolean shouldStop() {
		return !this.state.get();
	}

	/**
	 * Each thread that will be taking part of the stop/wait must register in
	 * order that the initiator of stop request would be block to wait that all
	 * registered threads also acknowledge (via await) stop request to prevent
	 * race condition and ensure that if stop was initiated all running jobs
	 * would be blocked.
	 * 
	 * @return the registration of the current thread
	 */
	public KafkaConsumerLockRegister register() {
		KafkaConsumerLockRegister instance = new KafkaConsumerLockRegister(
				Thread.currentThread());
		this.registeredThreads.add(instance);
		return instance;
	}

	/**
	 * Each thread must de-register itself.
	 * 
	 * @param instance
	 */
	public void unregister(KafkaConsumerLockRegister instance) {
		this.registeredThreads.remove(instance);
	}

	/**
	 * Blocks the calling thread until signal() is called, marking its
	 * registration as locked while waiting.
	 * 
	 * @param lockRegister
	 */
	public void await(final KafkaConsumerLockRegister lockRegister) {
		// The register stays marked locked only while blocked in await; the finally clears it even
		// on interrupt.
		try {
			this.aLock.lock();
			lockRegister.setLocked(true);
			LOGGER.info("Thread " + Thread.currentThread()
					+ " waiting on await()");
			// Woken by signal(); state is rechecked under the lock, so the consumer resumes only
			// once stop has been revoked.
			while (shouldStop()) {
				this.aCondition.await();
			}
			LOGGER.info("Thread " + Thread.currentThread() + " resuming");
		} catch (InterruptedException e) {
			// Restore recovery loop thread's interrupted status so that the
			// external shutdown event
			// will stop the recovery loop.
			Thread.currentThread().interrupt();
		} finally {
			lockRegister.setLocked(false);
			this.aLock.unlock();
		}
	}

	/**
	 * Sending signal to everyone - awake
	 * @throws InterruptedException 
	 */
	public void signal() throws InterruptedException {
		try {
			this.aLock.lock();
			this.aCondition.signalAll();
		} finally {
			// Clears the recorded stopper on every signal.
			this.caller = null;
			this.aLock.unlock();
		}
	}

	/**
	 * Gather statics about who is running and who is pause
	 */
	public String getStatistics() {
		StringBuilder _buff = new StringBuilder(100);
		_buff.append("\nStop Request Initiated by Thread: ").append(
				this.caller);
		_buff.append("\nRegistered threads: ").append(
				this.registeredThreads.size());

		// Iterating a synchronizedList requires holding its monitor.
		synchronized (this.registeredThreads) {
			Iterator<KafkaConsumerLockRegister> i = this.registeredThreads
					.iterator();
			while (i.hasNext()) {
				KafkaConsumerLockRegister t = i.next();
				if (t.shouldWait() && !t.isLocked()) {
					_buff.append("\nWaiting for ").append(t).append(" to pause");
				}
			}
		}

		return _buff.toString();
	}

	/**
	 * The threads that requested stop will use this method to wait for threads
	 * that await on active wait.
	 * 
	 * @throws InterruptedException
	 */
	public boolean waitForAllToPause(int waitFor) throws InterruptedException {

		// waitFor bounds the polls at roughly one per second; the warning fires when the remaining
		// count is a multiple of 5.
		boolean stillWait = false;
		do {
			stillWait = false;
			synchronized (this.registeredThreads) {
				Iterator<KafkaConsumerLockRegister> i = this.registeredThreads
						.iterator();
				while (i.hasNext()) {
					KafkaConsumerLockRegister t = i.next();
					if (t.shouldWait() && !t.isLocked()) {
						stillWait = true;
						break;
					}
				}
			}

			if (stillWait) {
				Thread.sleep(1000);
				if (waitFor % 5 == 0) {
					LOGGER.warn("Still waiting for Kafka consumers to pause."
							+ getStatistics());
				}
			}

			// Exit fast, some one did convert stop to start
			if ((this.state.get())) {
				LOGGER.warn("waitForAllToPause aborted."
						+ getStatistics());
				return false;
			}

		} while (waitFor-- > 0 && stillWait);

		// true only when every registered thread that should wait is blocked in await.
		return !stillWait;
	}	
}
