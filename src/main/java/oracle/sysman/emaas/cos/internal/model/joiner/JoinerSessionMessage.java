package oracle.sysman.emaas.cos.internal.model.joiner;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContextual;
import oracle.sysman.emaas.cos.internal.model.BaseMessage;

/**
 * Interface describing a joiner session message.
 *
 */
public interface JoinerSessionMessage extends BaseMessage, ExecutionContextual {

    /**
     *
     * @return thread ids of this session
     */
    public List<String> getThreadIds();
    /**
     *
     * @return dispatch contexts of this session
     */
    public List<DispatchContext> getDispatchContexts();


}
