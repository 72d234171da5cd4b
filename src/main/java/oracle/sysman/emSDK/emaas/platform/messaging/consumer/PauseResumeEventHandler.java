package oracle.sysman.emSDK.emaas.platform.messaging.consumer;

import java.util.List;

/**
 * Callback interface similar to {@link EventHandler} with {@link PauseResumeController} support. This interface
 * must be implemented by clients and passed to {@link PauseResumeKafkaConsumer} during instantiation.
 * <p>
 * {@link #processEventList(List, PauseResumeController)} must specify a contract to process a list of {@link Event}
 * instances and interact with {@link Transaction} APIs in case a batch of events must be <i>aborted</i> due to
 * runtime failures:
 * <ol>
 * <li>Initiate {@link Transaction#begin()}</li>
 * <li>Process {@link Event} instances belonging to the received batch</li>
 * <li>Upon receiving an event, call {@link Event#setTimeOut(long, TimeUnit)} if event processing exceeds message
 * timeout</li>
 * <li>Invoke {@link #processEventList(List, PauseResumeController)} in which events should get processed</li>
 * <ol>
 * <ol> <li> Invoke {@link Transaction#end()} to commit changes to the database</li>
 * <ol> <li> Invoke {@link Transaction#abort()} to rollback changes to the database</li>
 * <ol> <li> If there is a need to stop flow of messages invoke</li>
 *  <ol> <li> {@link PauseResumeController#pauseAll()} , so that a non-blocking pause operation is invoked</li>
 *  <ol> <li> OR call {@link PauseResumeController#sleep(long, TimeUnit)} and then
 *    <ol> <li> wait for all partitions to time out </li>
 *    <ol> <li>  and join back the consumer-group </li>
 * </ol>
 * </ol>
 * Refer to {@link PauseResumeController} for the rationale of pause-and-resume behavior / sleep behavior
 */
public interface PauseResumeEventHandler {

    /**
     * Process the given {@code eventBatch} with support for using the {@code pauseResumeController}.
     * @param eventBatch
     *      The list of events to be processed in the current transaction
     * @param pauseResumeController
     *      {@link PauseResumeController} instance set in by the {@link PauseResumeKafkaConsumer} caller.
     *      This API must provide a contract to abort {@link Transaction} instances within **this** list of events
     */
    void processEventList(List<Event> eventBatch, PauseResumeController pauseResumeController);
}
