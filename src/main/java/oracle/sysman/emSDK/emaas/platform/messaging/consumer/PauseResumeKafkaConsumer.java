package oracle.sysman.emSDK.emaas.platform.messaging.consumer;

import java.util.List;

import oracle.sysman.emSDK.emaas.platform.messaging.reg.utils.DefaultServiceLocator;
import oracle.sysman.emSDK.emaas.platform.messaging.reg.utils.ServiceLocator;

import org.apache.kafka.clients.consumer.Consumer;

/**
 * Extension of {@link EventConsumer} that supports *Pause and Resume* operation across partitions.
 * Users can obtain an instance by passing a {@link PauseResumeEventHandler} instance during construction.
 * {@link PauseResumeController} is passed to it by the {@link #processEventList(List)} callback. This allows
 * for aborting an in-progress transaction and enable successive events (upon errors) to be aborted by
 * pausing the consumer.
 */
public class PauseResumeKafkaConsumer extends EventConsumer {
    /**
     * This consumer's {@link PauseResumeController}, handed to the event handler with each batch.
     */
    private final PauseResumeController pauseResumeController;

    /**
     * Handler for event batches; must be non-null
     */
    private final PauseResumeEventHandler eventHandler;

    /**
     * see {@link EventFilter}
     */
    private final EventFilter eventFilter;

    // The following constructors are similar to EventConsumer

    public PauseResumeKafkaConsumer(String name, String registryUrls, String topic, String groupId, PauseResumeEventHandler eventHandler, EventFilter eventFilter) {
        // The default factory is used when the caller supplies none; otherwise this matches the
        // next constructor.
        this(name, registryUrls, topic, groupId, eventHandler, eventFilter, new DefaultEventFactory());
    }

    public PauseResumeKafkaConsumer(String name, String registryUrls, String topic, String groupId, PauseResumeEventHandler eventHandler, EventFilter eventFilter, EventFactory eventFactory) {
        // A new locator is built from the registry URLs on each call; see DefaultServiceLocator
        // for how the URLs must be formatted.
        this(name, new DefaultServiceLocator(registryUrls), topic, groupId, eventHandler, eventFilter, eventFactory);
    }

    public PauseResumeKafkaConsumer(String name, ServiceLocator locator, String topic, String groupId, PauseResumeEventHandler eventHandler, EventFilter eventFilter, EventFactory eventFactory) {
        this(name, locator, topic, groupId, eventHandler, eventFilter, eventFactory, null);
    }

    /**
     * This package-private form accepts a ready Consumer, so callers in this package can inject
     * one; the public constructors pass null.
     */
    PauseResumeKafkaConsumer(String name, ServiceLocator locator, String topic, String groupId, PauseResumeEventHandler eventHandler, EventFilter eventFilter, EventFactory eventFactory, Consumer<byte[], byte[]> consumer) {
        super(name, locator, topic, groupId, eventFactory, consumer);
        // This check runs after the super constructor, so a null handler is rejected only once the
        // base consumer has been built.
        if (eventHandler == null) {
            throw new IllegalArgumentException("eventHandler must be non-null");
        }
        this.eventHandler = eventHandler;
        this.eventFilter = eventFilter;

        // Setup the controller
        this.pauseResumeController = new PauseResumeController(this);
    }

    @Override
    protected void processEventList(List<Event> eventBatch) {
        // All pauses and resumes to be invoked by the controller
        // this instance contains consumer object too
        eventHandler.processEventList(eventBatch, this.pauseResumeController);
    }

    @Override
    protected boolean filterEvent(Event event) {
        // With no filter supplied, filterEvent always returns false for every event.
        if (eventFilter != null) {
            return eventFilter.filterEvent(event);
        }
        return false;
    }
}
