package oracle.sysman.emSDK.emaas.platform.kafka.consumer.generic;

/**
 * This a specialized version of {@link KafkaConsumer} that can be paused
 * through the shared {@link KafkaConsumerLock}.
 * <p/>
 * The consumer registers with the lock when stream processing starts and
 * waits on it around each hasNext() check while a stop is requested.
 */
public class PausableKafkaConsumer extends KafkaConsumer {	
	
	KafkaConsumerLockRegister lockRegister;

	public PausableKafkaConsumer(final String registryUrls, final String topic,
			final String groupId, final EventHandler eventHandler ) {
		super(registryUrls, topic, groupId, eventHandler);
	}

	public PausableKafkaConsumer(final String registryUrls, final String topic,
			final String groupId, final EventHandler eventHandler, final EventFilter eventFilter
		) {
		super(registryUrls, topic, groupId, eventHandler, eventFilter);
	}
	
	public PausableKafkaConsumer(final String name, final String registryUrls, final String topic,
			final String groupId, final EventHandler eventHandler, final EventFilter eventFilter
		) {
		super(name, registryUrls, topic, groupId, eventHandler, eventFilter);
	}	
	
	@Override
	protected void onEnterProcessStream() {
		// Register when stream processing begins.
		lockRegister = KafkaConsumerLock.getInstance().register();
	}
	
	@Override
	protected void preHasNextCheck() {
		// Pauses before a blocking read; the register is marked sleeping only after any pause
		// ends.
		if (KafkaConsumerLock.getInstance().shouldStop()) {
			KafkaConsumerLock.getInstance().await(
					this.lockRegister);
		}
		// While sleeping inside hasNext the thread is not counted as one the stopper must wait
		// for.
		lockRegister.markSleeping();
	}
	
	@Override
	protected void postHasNextCheck() {
		lockRegister.markAwake();
		// A stop requested during the blocking read is honoured before the fetched message is
		// handled.
		if (KafkaConsumerLock.getInstance().shouldStop()) {
			KafkaConsumerLock.getInstance().await(
					this.lockRegister);
		}
	}
	
	@Override
	protected void onExitProcessStream() {		
		// Runs in processStream's finally, so the register is removed even when stream processing
		// throws.
		KafkaConsumerLock.getInstance().unregister(
				lockRegister);
	}
	
}
