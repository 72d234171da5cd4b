/*
 * Runs a fixed set of Kafka consumers that read license change notifications, each built with its
 * own LicenseChangeNotificationHandler and LicenseChangeNotificationFilter. Callers get the single
 * shared instance through getInstance, call initialize with properties supplying registryUrls, and
 * then call start and stop; start adds to the consumer list that initialize creates. The
 * initialized flag is static, while the started flag, the thread pool and the consumer list belong
 * to the instance, so repeated initialize, start or stop calls only log and return.
 */
package oracle.sysman.emaas.cos.service.rest.licensingmodel.license.consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oracle.sysman.emSDK.emaas.platform.kafka.consumer.generic.KafkaConsumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Manages the Kafka consumers responsible for processing license change notifications
 */
public class LicenseChangeMonitor
{
	private static final Logger LOGGER = LogManager.getLogger(LicenseChangeMonitor.class);

	private static LicenseChangeMonitor INSTANCE = null;
	/**
	 * This one value sets both the thread pool size and the number of consumers start creates, so
	 * each consumer runs on a thread of its own.
	 */
	private static final int NO_OF_PARITIONS = 2;

	private static boolean initialized = false;
	private String registryUrls = null;


	private ExecutorService executorService = null;
	private List<KafkaConsumer> consumers = null;
	private boolean started = false;

	private LicenseChangeMonitor()
	{
	}

	/**
	 * The instance is created under the class lock, so concurrent first callers cannot build two.
	 */
	public static LicenseChangeMonitor getInstance()
	{
		synchronized (LicenseChangeMonitor.class) {
			if (INSTANCE == null)
				INSTANCE = new LicenseChangeMonitor();
		}
		return INSTANCE;
	}

	public void initialize(Properties props)
	{
		if (props == null) {
			throw new IllegalArgumentException("configuration properties parameter is null");
		}

		LOGGER.info("LicenseChangeMonitor trying to initialize.");

		if (!initialized) {
			LOGGER.info("LicenseChangeMonitor is initializing.");

			// String.valueOf turns a missing property into the text "null" rather than a null
			// reference, and that text is then given to every consumer.
			registryUrls = String.valueOf(props.getProperty("registryUrls"));
			LOGGER.debug("registryUrls: " + registryUrls);

			consumers = new ArrayList<KafkaConsumer>();
			initialized	 = true;
		}
		else {
			LOGGER.info("LicenseChangeMonitor is already intialized..so skipping the initialization.");
		}
	}

	/**
	 * Starts the consumers
	 */
	public void start()
	{
		LOGGER.info("LicenseChangeMonitor: Trying to start");
		if (!started) {
			LOGGER.info("LicenseChangeMonitor: Starting");
			if (executorService == null) {
				// stop sets the pool to null, so each start after a stop builds a fresh pool.
				executorService = Executors.newFixedThreadPool(NO_OF_PARITIONS);
			}
			for (int i = 0; i < NO_OF_PARITIONS; i++) {
				// Every consumer gets the same topic and group names but a new handler and filter
				// instance of its own.
				KafkaConsumer consumer = new KafkaConsumer(
						registryUrls,
						"emcpdm.notif.license",
						"CosLicenseChangeGroup",
						new LicenseChangeNotificationHandler(),
						new LicenseChangeNotificationFilter());
				consumer.configureMaxBatchSize(20);
				executorService.execute(consumer);
				consumers.add(consumer);
			}
			started = true;
			LOGGER.info("LicenseChangeMonitor: Started");
		}
		else {
			LOGGER.info("LicenseChangeMonitor: Already Started");
		}
	}

	/**
	 * Stops the consumers
	 */
	public void stop()
	{
		LOGGER.info("LicenseChangeMonitor: Trying to stop");
		if (started) {
			LOGGER.info("LicenseChangeMonitor: Stopping");
			if (consumers != null) {
				for (KafkaConsumer consumer : consumers) {
					// Each consumer is stopped before the pool is interrupted with shutdownNow,
					// and the list is cleared so a later start does not also hold the old
					// consumers.
					consumer.stop();
				}
				consumers.clear();
			}
			if (executorService != null) {
				executorService.shutdownNow();
				executorService = null;
			}
			started = false;
			LOGGER.info("LicenseChangeMonitor: Stopped");
		}
		else {
			LOGGER.info("LicenseChangeMonitor: Already Stopped");
		}
	}
}
