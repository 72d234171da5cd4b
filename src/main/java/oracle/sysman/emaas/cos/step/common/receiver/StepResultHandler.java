package oracle.sysman.emaas.cos.step.common.receiver;

import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.commands.joiner.PostThreadCompletionCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.status.PostStepStatusCommand;
import oracle.sysman.emInternalSDK.platform.data.buffer.reader.PersistStoreStream;

/**
 * Representation of an input parameter for {@code DPObjectInfoProcFactory} object in the form of
 * 'results' which are a map with {@code PersistStoreEntry} instances
 * as key and data pipeline messages serialized to {@code String} or {@code InputStream}s containing zip archives
 * as their values.<br>
 * These handler objects are extensions to {@code DPObjectInfoProcFactory} which can be plugged in the configuration
 * of the cos deployment for further customization of result handling logic.<br>
 * Every {@code StepResultHandler} must be setup exactly once, before processing any results by calling the
 * {@link #setup(PostThreadCompletionCommand, PostStepStatusCommand)}.
 *
 */
public interface StepResultHandler {
    /**
     * Performs handler setup.
     *
     * @param threadCmd
     * @param stepCmd
     */
    void setup(PostThreadCompletionCommand threadCmd, PostStepStatusCommand stepCmd);

    /**
     * Handles storing step results
     *
     * @param results output of {@code DPDataExtractor#extract(List)} operation
     * @throws Exception if required objects were not initialized properly
     */
    void handle(Map<PersistStoreStream.PersistStoreEntry, Object> results) throws Exception;
}
