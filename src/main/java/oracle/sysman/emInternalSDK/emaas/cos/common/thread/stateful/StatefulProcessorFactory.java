package oracle.sysman.emInternalSDK.emaas.cos.common.thread.stateful;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ProcessorFactory;

/**
 * Extend plain processorfactory to support lifecycle of stateful processor including init state, get state and clear state
 */
public interface StatefulProcessorFactory<SourceType, ResultType, SnapshotType> extends ProcessorFactory<SourceType, ResultType> {

    /**
     * The saved state may come with the source messages to be replayed on top of it.
     */
    void initState(SnapshotType savedState, List<SourceType> sourceMessages) throws ServiceException;

    /**
     * Returns the current processor state, the value meant to be stored as a snapshot.
     */
    SnapshotType getState() throws ServiceException;

    void clearState() throws ServiceException;

    /**
     * Starts a stateful container using TM id.
     * This method can be called for a one time use, or can also be called multiple times (intervals) until the required tmId container
     * is found to be available for processing, and returns the number of containers present when container is found available.
     * @param tmId - id of the TM for which container is to be looked up
     * @return - containerCount
     */
    int initStateUsingTM(String tmId) throws ServiceException;
}
