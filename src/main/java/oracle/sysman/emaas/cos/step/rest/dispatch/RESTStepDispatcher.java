/*
 * Turns each dispatched REST step into an ExecutableStepImpl and writes it to the executable-steps
 * sink. Each step carries a RESTInvocation copy of its definition, its context and a UTC creation
 * time. Steps are written one at a time in list order. The sink is fetched from the runtime
 * environment the first time Holder is touched and reused for every later dispatch. If that lookup
 * yields null, each step is logged as an error and dropped.
 */
package oracle.sysman.emaas.cos.step.rest.dispatch;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.WorkResultSink;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emInternalSDK.emaas.cos.step.dispatcher.StepDispatch;
import oracle.sysman.emInternalSDK.emaas.cos.step.dispatcher.StepDispatcher;
import oracle.sysman.emInternalSDK.emaas.cos.step.facet.StepFacetProvider;
import oracle.sysman.emaas.cos.internal.model.step.ExecutableStepImpl;
import oracle.sysman.emaas.cos.step.rest.RESTStepDefinition;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

@StepFacetProvider(stepType="REST")
@Component
public class RESTStepDispatcher implements StepDispatcher<RESTStepDefinition>
{

    private static final Logger LOG = LogManager.getLogger(RESTStepDispatcher.class);

    @Override
    public void dispatch(List<StepDispatch<RESTStepDefinition>> stepDispatches)
    {
        // An empty list does nothing; a null list throws NullPointerException.
        for (StepDispatch<RESTStepDefinition> stepToDispatch : stepDispatches)
        {
            ExecutableStepImpl<RESTStepDefinition> step = new ExecutableStepImpl<RESTStepDefinition>();
            // The copy is always a RESTInvocation, whatever implementation the caller passed in.
            step.setStepDefinition(getStepDefinition(stepToDispatch.getStepDefinition()));
            step.setStepContext(stepToDispatch.getStepContext());
            // add a timestamp to the step when it is dispatched
            step.setCreationTimeUTC(DateUtils.getCurrentTimeUTC());
            writeToExecutableStepsQueue(step);
        }
    }

    private void writeToExecutableStepsQueue(ExecutableStepImpl<RESTStepDefinition> step)
    {
        // The sink field is final, so a null from the first lookup stays null and every later
        // dispatch hits this branch.
        if (Holder.getInstance() == null)
        {
            LOG.error("Unable to get the executable steps queue to post the executable REST step");
        }
        else
        {
            Holder.getInstance().write(step);
            LOG.info("Successfully dispatched {}", new Object[] {step.toString()});
        }
    }

    /**
     * Copies the definition field by field into a new RESTInvocation. The svcMgrEndpoint, both
     * timeouts and the resolved credential are not copied and stay null. Map and entity references
     * from the getters are kept as they are, not duplicated.
     */
    private RESTStepDefinition getStepDefinition(RESTStepDefinition stepDefn)
    {
    	RESTInvocation restStepDefn = new RESTInvocation();
        restStepDefn.setUri(stepDefn.getUri());
        restStepDefn.setAcceptMediaType(stepDefn.getAcceptMediaType());
        restStepDefn.setAuthScheme(stepDefn.getAuthScheme());
        restStepDefn.setBody(stepDefn.getBody());
        restStepDefn.setContentType(stepDefn.getContentType());
        restStepDefn.setCredentialName(stepDefn.getCredentialName());
        restStepDefn.setHeaders(stepDefn.getHeaders());
        restStepDefn.setMethod(stepDefn.getMethod());
        restStepDefn.setQueryParams(stepDefn.getQueryParams());
        restStepDefn.setAuthentication(stepDefn.getAuthentication());
        restStepDefn.setEntity(stepDefn.getEntity());
        // A null flag becomes false, so the copy always holds a non-null value.
        restStepDefn.setInsecure(stepDefn.isInsecure() != null && stepDefn.isInsecure());
        return restStepDefn;
    }

    /**
     * Holder for the handle to the executable step sink.
     */
    private static class Holder
    {
        /**
         * Looked up when Holder is first initialised, which happens on the first write attempt,
         * not when the dispatcher is created.
         */
        private static final WorkResultSink<ExecutableStepImpl<RESTStepDefinition>> executableStepsQueue = RuntimeEnvironment.getInstance()
                .getBean(
                        "emaas.emcos.executableStepsSink", WorkResultSink.class);

        public static WorkResultSink<ExecutableStepImpl<RESTStepDefinition>> getInstance()
        {
            return executableStepsQueue;
        }
    }
}
