package oracle.sysman.emaas.cos.service.rest.licensingmodel.notification.service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The {@code NotificationProcessor} class represents the processor
 * that can consume the notifications from various topics.
 * The processor is built on top of the ExecutorService API for the purpose of concurrent processing of notifications.
 */
public class NotificationProcessor
{
    private static final Logger LOGGER = LogManager.getLogger(NotificationProcessor.class);

    /**
     * The first topic name that corresponds to the incoming license change notifications
     */
    public static final String LICENSE_CHANGE_NOTIF_TOPIC_1 = "emcpdm.notif.license.1";

    /**
     * The second topic name that corresponds to the incoming license change notifications
     */
    public static final String LICENSE_CHANGE_NOTIF_TOPIC_2 = "emcpdm.notif.license.2";

    /**
     * The list of topics for which the processor can consume the license change notifications
     */
    private static final List<String> TOPICS = Arrays.asList(LICENSE_CHANGE_NOTIF_TOPIC_1, LICENSE_CHANGE_NOTIF_TOPIC_2);

    /**
     * The map of notification processor instances for each of the topic it needs to consume notifications from
     */
    private static final Map<String, NotificationProcessor> INSTANCES = new HashMap<>();

    /**
     * The maximum number of threads for the processor of the first topic
     */
    private static final Integer MAX_NO_OF_THREADS_5 = 5;

    /**
     * The maximum number of threads for the processor of the second topic
     */
    private static final Integer MAX_NO_OF_THREADS_10 = 10;

    //One processor instance per topic
    static {
        // The map is filled once during class initialisation and never changed afterwards, so
        // unsynchronised reads from getInstance are limited to these two topics.
        INSTANCES.put(LICENSE_CHANGE_NOTIF_TOPIC_1, new NotificationProcessor(LICENSE_CHANGE_NOTIF_TOPIC_1, MAX_NO_OF_THREADS_5));
        INSTANCES.put(LICENSE_CHANGE_NOTIF_TOPIC_2, new NotificationProcessor(LICENSE_CHANGE_NOTIF_TOPIC_2, MAX_NO_OF_THREADS_10));
    }

    /**
     * The executor service to provide the thread pool for processing notifications
     */
    private ExecutorService executorService = null;

    /**
     * The flag to keep track of whether the processor has been started or not
     */
    private boolean started = false;

    /**
     * The name of the topic for which the processor will consume the notifications
     */
    private final String topicName;

    /**
     * The number of threads to process the notifications at any instant of time
     */
    private final Integer noOfThreads;

    /**
     * Constructs an instance with the specified topic name and the maximum number of threads for processing notifications
     *
     * @param topicName  The name of the topic to uniquely identify the processor instance
     * @param noOfThreads The number of threads to process the notifications at any instant of time
     */
    private NotificationProcessor(final String topicName, final Integer noOfThreads)
    {
        super();
        this.topicName = topicName;
        this.noOfThreads = noOfThreads;
    }

    /**
     * Gets the respective instance of the processor for the specified topic name
     * @param topicName The topic for which to fetch the processor instance
     * @throws IllegalStateException if no processor is configured for the topic
     * @return The processor instance for this topic
     */
    public static NotificationProcessor getInstance(final String topicName)
    {
        // Any topic outside the two constants fails fast here rather than returning null.
        if (INSTANCES.containsKey(topicName)) {
            return INSTANCES.get(topicName);
        }
        else {
            throw new IllegalStateException("No processor instance found for topic name - " + topicName);
        }
    }

    /**
     * Processes the notifications through a thread pool and waits for them to complete
     * @param tasks The list of notification tasks to be processed
     */
    public void process(final List<? extends Runnable> tasks)
    {
        // start() must be called first; after stop() the processor rejects work until started
        // again.
        if (!started) {
            throw new IllegalStateException("Notification processor is not yet started for topic - " + topicName);
        }
        if (tasks != null) {
            try {
                List<Future<?>> futures = new ArrayList<>();
                for (final Runnable task : tasks) {
                    // All tasks are submitted before any are awaited, so up to noOfThreads of them
                    // run at once (5 or 10).
                    futures.add(executorService.submit(task));
                }
                //Wait for the notifications to be processed.
                for (final Future<?> future : futures) {
                    // Blocks the caller until every task finishes. A failing task is logged and
                    // the waits for the other tasks go on.
                    try {
                        future.get();
                    }
                    catch (ExecutionException ex) {
                        LOGGER.error("Submit job is failed. " +  ex.getMessage(), ex);
                    }
                }
            }
            catch (InterruptedException ex) {
                // The interrupt is kept for the caller; tasks already submitted keep running.
                Thread.currentThread().interrupt();
                LOGGER.error("Submit job is failed. " +  ex.getMessage(), ex);
            }
        }
    }

    /**
     * Starts the notification processor
     */
    public void start()
    {
        if (!started) {
            LOGGER.info("Starting the Notification Processor for topic - " + topicName);
            if (executorService == null) {
                // The pool is created once per start; stop() clears it so a later start() builds a
                // fresh pool.
                executorService = Executors.newFixedThreadPool(noOfThreads);
            }
            started = true;
            LOGGER.info("Successfully started the Notification Processor for topic - " + topicName);
        }
    }

    /**
     * Stops the notification processor
     */
    public void stop()
    {
        if (started) {
            LOGGER.info("Stopping the Notification Processor for topic - " + topicName);
            if (executorService != null) {
                // Running tasks are interrupted and queued tasks are dropped, not drained.
                executorService.shutdownNow();
                executorService = null;
            }
            started = false;
            LOGGER.info("Successfully stopped the Notification Processor for topic - " + topicName);
        }
    }

    /**
     * Starts all the pre-configured notification processors
     */
    public static void startAll()
    {
        for (final String topic : TOPICS) {
            getInstance(topic).start();
        }
    }

    /**
     * Stops all the pre-configured notification processors
     */
    public static void stopAll()
    {
        for (final String topic : TOPICS) {
            getInstance(topic).stop();
        }
    }
}
