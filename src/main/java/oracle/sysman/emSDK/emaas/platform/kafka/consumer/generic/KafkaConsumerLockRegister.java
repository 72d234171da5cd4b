package oracle.sysman.emSDK.emaas.platform.kafka.consumer.generic;

/**
 * The registration of one consumer thread with the {@link KafkaConsumerLock}. It records
 * whether the thread is blocked in {@link KafkaConsumerLock#await(KafkaConsumerLockRegister)}
 * (locked) and whether it is sleeping in a blocking read, where a stopper need not wait for it.
 */
public class KafkaConsumerLockRegister {

	private final Thread thread;

	private volatile boolean locked;

	private volatile boolean sleeping;

	public KafkaConsumerLockRegister(Thread thread) {
		this.thread = thread;
	}

	public Thread getThread() {
		return thread;
	}

	/**
	 * @return true when the thread is blocked in await
	 */
	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * Marks the thread as sleeping in a blocking read, where it handles no message.
	 */
	public void markSleeping() {
		this.sleeping = true;
	}

	/**
	 * Marks the thread as back from the blocking read.
	 */
	public void markAwake() {
		this.sleeping = false;
	}

	public boolean isSleeping() {
		return sleeping;
	}

	/**
	 * @return true when a stopper has to wait for this thread to pause: it is alive and not
	 *         sleeping in a blocking read
	 */
	public boolean shouldWait() {
		return !sleeping && thread.isAlive();
	}

	@Override
	public String toString() {
		return "KafkaConsumerLockRegister[thread=" + thread + ", locked=" + locked + ", sleeping=" + sleeping + "]";
	}
}
