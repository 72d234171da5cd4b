package oracle.sysman.emaas.cos.service.rest.licensingmodel.notification.task;

import oracle.sysman.emaas.cos.service.rest.licensingmodel.notification.group.NotificationGroup;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The {@code AbstractBaseNotificationTask} abstract class represents the base implementation
 * for the tasks that processes the license change notifications
 *
 */
public abstract class AbstractBaseNotificationTask implements Runnable
{
    protected static final Logger LOGGER = LogManager.getLogger(AbstractBaseNotificationTask.class);

    /**
     * The reference to the notification group
     */
    protected final NotificationGroup notificationGroup;

    /**
     * Constructs a new AbstractBaseNotificationTask instance with the specified notification group
     *
     * @param notificationGroup The reference to the notification group
     */
    protected AbstractBaseNotificationTask(final NotificationGroup notificationGroup)
    {
        // A null group is accepted here and only rejected when run() is called.
        this.notificationGroup = notificationGroup;
    }

    /**
     * Processes the the license change notifications under the same tenant.
     * The notifications in the group can be processed in two ways.
     * 1. In batch
     * 2. In sequence
     * If the group is batch enabled, the notifications are processed in batch,
     * otherwise they are processed in sequence.
     *
     * @throws IllegalArgumentException if the notification group is null
     */
    @Override
    public void run()
    {
        if (notificationGroup == null) {
            // Thrown on the worker thread, so when run through NotificationProcessor it surfaces
            // as an ExecutionException there.
            throw new IllegalArgumentException("Notification Group is null");
        }
        long startTime = System.currentTimeMillis();
        LOGGER.info("Started processing the notification group " + notificationGroup);
        // The batch flag is set by the grouping strategy: true only for the per-tenant group of
        // single-notification entities.
        if (notificationGroup.isBatchEnabled()) {
            processNotificationsInBatch();
        }
        else {
            processNotificationsInSequence();
        }
        // Not logged if processing throws, so a missing completion line marks a failed group.
        LOGGER.info("Successfully processed the notification group " + notificationGroup + ". Total processing time is " + (System.currentTimeMillis()
                            - startTime) + " milliseconds");
    }

    /**
     * Processes the incoming batch of notifications containing at-least
     * one notification.
     */
    protected abstract void processNotificationsInBatch();


    /**
     * Processes the incoming notifications in sequence
     */
    protected abstract void processNotificationsInSequence();

}
