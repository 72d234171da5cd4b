/*
 * Holds the dependency-tracking settings for one service as plain mutable fields: state-change,
 * status-update, system and dependency-feedback actions, the Kafka topics the service relies on,
 * and the services each daemon cannot run without. No field is set at construction, so every
 * getter returns null until its setter has been called. Each setter keeps the given list or map
 * object itself, with no copy made here.
 */
package oracle.sysman.emaas.cos.service.rest.dependency.tracking;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emaas.cos.kafka.common.TopicResolver;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.DependencyFeedbackAction;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.StateChangeAction;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.StatusUpdateAction;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.SystemAction;

/**
 * A POJO class to hold service related dependencies
 */
public class ServiceDependencies
{
    /**
     * Each list element maps a state type (UP, DOWN or OUT_OF_SERVICE) to the action run for that
     * state, so one element holds at most three actions.
     */
    private List<Map<StateChangeAction.Type, StateChangeAction>> stateChangeActions;
    private List<? extends StatusUpdateAction> statusUpdateActions;
    private List<? extends SystemAction> systemActions;
    private List<TopicResolver.EMCOSTopic> topicDependencies;
    /**
     * Keyed by daemon name; each value lists the services that daemon needs up to run. This is the
     * same shape DaemonsStatusChangeFeedbackAction takes in its constructor.
     */
    private Map<String, List<OMCService>> daemonMandatoryDependencies;
    private List<? extends DependencyFeedbackAction> dependencyFeedbackActions;

    public List<Map<StateChangeAction.Type, StateChangeAction>> getStateChangeActions()
    {
        return stateChangeActions;
    }

    public void setStateChangeActions(List<Map<StateChangeAction.Type, StateChangeAction>> stateChangeActions)
    {
        this.stateChangeActions = stateChangeActions;
    }

    public List<? extends DependencyFeedbackAction> getDependencyFeedbackActions()
    {
        return dependencyFeedbackActions;
    }

    public void setDependencyFeedbackActions(final List<? extends DependencyFeedbackAction> dependencyFeedbackActions)
    {
        this.dependencyFeedbackActions = dependencyFeedbackActions;
    }

    /**
     * Reads the same field as getStateChangeActions, so both getters always return the same list.
     */
    public List<Map<StateChangeAction.Type, StateChangeAction>> getStateChangeActionList()
    {
        return stateChangeActions;
    }

    /**
     * Writes the same field as setStateChangeActions, so whichever of the two setters runs last
     * decides the value.
     */
    public void setStateChangeActionList(
        final List<Map<StateChangeAction.Type, StateChangeAction>> stateChangeActions)
    {
        this.stateChangeActions = stateChangeActions;
    }

    public List<? extends StatusUpdateAction> getStatusUpdateActions()
    {
        return statusUpdateActions;
    }

    public void setStatusUpdateActions(final List<? extends StatusUpdateAction> statusUpdateActions)
    {
        this.statusUpdateActions = statusUpdateActions;
    }

    public List<? extends SystemAction> getSystemActions()
    {
        return systemActions;
    }

    public void setSystemActions(final List<? extends SystemAction> systemActions)
    {
        this.systemActions = systemActions;
    }

    public List<TopicResolver.EMCOSTopic> getTopicDependencies()
    {
        return topicDependencies;
    }

    public void setTopicDependencies(final List<TopicResolver.EMCOSTopic> topicDependencies)
    {
        this.topicDependencies = topicDependencies;
    }

    public Map<String, List<OMCService>> getDaemonMandatoryDependencies()
    {
        return daemonMandatoryDependencies;
    }

    public void setDaemonMandatoryDependencies(
        Map<String, List<OMCService>> daemonMandatoryDependencies)
    {
        this.daemonMandatoryDependencies = daemonMandatoryDependencies;
    }
}
