package oracle.sysman.emaas.cos.step.common.receiver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import oracle.sysman.emInternalSDK.emaas.cos.commands.joiner.PostThreadCompletionCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.status.PostStepStatusCommand;
import oracle.sysman.emInternalSDK.emaas.cos.common.properties.NewInstanceConfigurator;
import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesConfigurable;
import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.EMCOSService;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ProcessorFactory;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emInternalSDK.platform.data.buffer.reader.PersistStoreStream;
import oracle.sysman.emInternalSDK.platform.data.notification.model.Message;
import oracle.sysman.emaas.cos.servicemanager.common.datapipeline.DPDataExtractor;
import oracle.sysman.emaas.cos.servicemanager.common.datapipeline.DataPipelineReaderServiceClient;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * {@code ProcessorFactory} implementation designed to extract step results from Data Pipeline and dispatch them to
 * appropriate handler objects for further processing.<br>
 * Every {@code ProcessorFactory} must be set up before it is started using the
 * {@link oracle.sysman.emInternalSDK.emaas.cos.common.thread.ProcessorFactory#configure(oracle.sysman.emInternalSDK.emaas.cos
 * .common.properties.PropertiesSource)} method.<br>
 */
public class DPObjectInfoProcFactory implements ProcessorFactory<List<Message.ObjectInfo>, Object>, PropertiesConfigurable {
    /**
     * Shared by every instance; it only builds the pluggable extractor and handler named in the
     * properties.
     */
    private static final Logger LOG = LogManager.getLogger(DPObjectInfoProcFactory.class);

    private static final NewInstanceConfigurator INST_CONFIGURATOR = new NewInstanceConfigurator();

    // commands passed to handler objects for further processing
    private static final String THREAD_COMPLETION_COMMAND ="postThreadCompletionCommandHandler";
    private static final String STEP_STATUS_UPDATE_COMMAND = "postStepStatusCommandHandler";

    private static final String DATA_PIPELINE_CLIENT = "dataPipelineReaderServiceClientImpl";

    // pluggable spi objects
    private static final String DATA_EXTRACTOR = "dataExtractor";
    private static final String RESULT_HANDLER = "resultHandler";

    // commands passed to handler objects
    private PostThreadCompletionCommand threadCmd;
    private PostStepStatusCommand stepCmd;

    // helpers for data extraction
    private DataPipelineReaderServiceClient dataPipeline;

    // spi objects
    private DPDataExtractor extractor;
    private StepResultHandler handler;

    /**
     * Must run before getWork; the work callable uses extractor and handler without null checks,
     * so an unconfigured factory fails on first call.
     */
    @Override
    public void configure(PropertiesSource propertiesSource) {
        // initialize command objects
        threadCmd = RuntimeEnvironment.getInstance().getBean(THREAD_COMPLETION_COMMAND, PostThreadCompletionCommand.class);
        stepCmd = RuntimeEnvironment.getInstance().getBean(STEP_STATUS_UPDATE_COMMAND, PostStepStatusCommand.class);

        // initialize spring objects
        dataPipeline = RuntimeEnvironment.getInstance().getBean(DATA_PIPELINE_CLIENT, DataPipelineReaderServiceClient.class);

        // initialize extractor and handler objects
        extractor = INST_CONFIGURATOR.getInstance(propertiesSource, DATA_EXTRACTOR, null);
        // Both are looked up by property key; a missing or mistyped entry surfaces here or at the
        // setup calls below.
        handler = INST_CONFIGURATOR.getInstance(propertiesSource, RESULT_HANDLER, null);

        // setup extractor and handler objects
        extractor.setup(dataPipeline, null);
        // Order matters: the extractor needs the data pipeline client and the handler needs both
        // commands, so the beans are fetched before setup is called.
        handler.setup(threadCmd, stepCmd);
    }

    @Override
    public Callable<Object> getWork(final List<Message.ObjectInfo> objectInfos) {
        // Each callable shares this factory's single extractor and handler, so concurrent work
        // relies on those objects tolerating parallel use.
        return new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Set the service name so that our session and logs will have that context
                RequestContext.setEMCOSService(EMCOSService.STATUS_UPDATE_RECEIVER);

                // extract results from Data Pipeline
                final Map<PersistStoreStream.PersistStoreEntry, Object> results = extractor.extract(objectInfos);

                // Extraction failures are only logged; the partial results still go to the
                // handler, so one bad object info does not stop the rest.
                printExceptions(results, extractor.getExceptions());

                // process step results
                handler.handle(results);

                // Callers get no result value; all output flows through the handler.
                return null;
            }

            private void printExceptions(Map<PersistStoreStream.PersistStoreEntry, Object> results, List<Exception> exceptions) {
                if(!exceptions.isEmpty()) {
                    LOG.error("There were {} problems while extracting step results. Details below:", exceptions.size());

                    int i = 0;
                    for(Exception e : exceptions) {
                        // The counter is one-based, so three exceptions are logged as Problem 1, 2
                        // and 3, each with its stack trace.
                        LOG.error("Problem {}: {}", String.valueOf(++i), e.getMessage(), e);
                    }
                }

                // Results can be fewer than object infos when extraction fails; comparing the two
                // counts shows the loss.
                if(LOG.isDebugEnabled()) {
                    LOG.debug("Extracted {} step results out of {} object infos", results.size(), objectInfos.size());
                }
            }
        };
    }
}
