/*
 * Adapts a processor factory that works on bare messages so that it can serve a dispatcher handing
 * out records that also carry a source and an offset. Each record is unwrapped to its message
 * before the delegate sees it. Config and state calls are forwarded only when the delegate
 * implements the matching interface. Otherwise they do nothing, or return null for state and -1
 * for the TM-based count.
 */
package oracle.sysman.emaas.cos.kafka.common;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ConfigAware;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.DispatcherDaemonConfig;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ProcessorFactory;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.WorkSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.stateful.StatefulProcessorFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class KafkaProcessorFactory<W, R, S> implements StatefulProcessorFactory<WorkSourceRecord<W>, R, S>, ConfigAware<S> {

    private static final Logger LOG = LogManager.getLogger(KafkaProcessorFactory.class);
    protected WorkSource<S> messageSource;
    /**
     * The wrapped factory. Which optional interfaces it implements decides which of the calls
     * below have any effect.
     */
    private final ProcessorFactory<W, R> delegateFactory;

    public KafkaProcessorFactory(WorkSource<S> messageSource, ProcessorFactory<W, R> delegateFactory) {
        this.messageSource = messageSource;
        this.delegateFactory = delegateFactory;
    }

    @Override
    public void init(DispatcherDaemonConfig<S> config) {
        // propagate init to delegate
        if(delegateFactory instanceof ConfigAware) {
            ((ConfigAware)delegateFactory).init(config);
        }
    }

    @Override
    public void initState(S snapshot, List<WorkSourceRecord<W>> initData) throws ServiceException {
        if(delegateFactory instanceof StatefulProcessorFactory) {
            // A null list stays null for the delegate. Otherwise the messages are copied in record
            // order, so records at offsets 4 and 5 become a two-element list holding their two
            // messages.
            List<W> initData2 = null;
            if (initData != null) {
                initData2 = new ArrayList<W>(initData.size());
                for (WorkSourceRecord<W> source : initData) {
                    initData2.add(source.getMessage());
                }
            }
            ((StatefulProcessorFactory)delegateFactory).initState(snapshot, initData2);
        }
    }

    @Override
    public S getState() throws ServiceException {
        // A delegate that keeps no state yields null here, so callers must accept a null snapshot.
        return delegateFactory instanceof StatefulProcessorFactory ?
                (S)((StatefulProcessorFactory)delegateFactory).getState()
                : null;
    }

    @Override
    public void clearState() throws ServiceException {
        if(delegateFactory instanceof StatefulProcessorFactory) {
            ((StatefulProcessorFactory)delegateFactory).clearState();
        }
    }

    @Override
    public Callable<R> getWork(WorkSourceRecord<W> record) {
        // The delegate decides from the message alone whether there is work. A null result means
        // the record is skipped, and only a warning naming its source and offset is logged.
        Callable<R> work = delegateFactory.getWork(record.getMessage());
        if (work == null) {
            LOG.warn("No executable work found for {}:{}", new Object[] {record.getSource(),
                    Long.valueOf(record.getOffset())});
            return null;
        }
        LOG.debug("Got class {} for {}", new Object[] {record.getSource(), Long.valueOf(record.getOffset())});
        return work;
    }

    public ProcessorFactory<W, R> getDelegateFactory() {
        return delegateFactory;
    }

    @Override
    public int initStateUsingTM(String objectId) throws ServiceException {
        // -1 stays the result whenever the delegate is not stateful, so it can be told apart from
        // any count the delegate returns.
        int count = -1;
        if(delegateFactory instanceof StatefulProcessorFactory) {
            count = ((StatefulProcessorFactory)delegateFactory).initStateUsingTM(objectId);
        }
        return count;
    }
}
