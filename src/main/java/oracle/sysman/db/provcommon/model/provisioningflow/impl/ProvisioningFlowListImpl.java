package oracle.sysman.db.provcommon.model.provisioningflow.impl;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlow;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowAccessControl;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowList;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowMetadata;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningStatePool;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningFlowException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;

/**
 * Provisioning-Flow-List implementation.
 */
public class ProvisioningFlowListImpl implements ProvisioningFlowList {
	/**
	 * Provisioning-Flow-List.
	 */
	private List<ProvisioningFlow> provisioningFlowList = null;

	/**
	 * State-Pool.
	 */
	private ProvisioningStatePool statePool = null;

	/**
	 * Locale for this provisioning-flow-list.
	 */
	private Locale m_locale = Locale.getDefault();

	/**
	 * Constructor.
	 * 
	 * @param metadataFlowList
	 *            the metadata flow list
	 * @param configuration
	 *            the configuration
	 * @param locale
	 *            the locale
	 * @param accessControl
	 *            the access control
	 * @throws InvalidProvisioningFlowException
	 *             the invalid provisioning flow exception
	 * 
	 * @throws InvalidProvisioningStateException
	 *             the invalid provisioning state exception
	 */
	public ProvisioningFlowListImpl(List<ProvisioningFlowMetadata> metadataFlowList,
			ProcedureConfiguration configuration, Locale locale, ProvisioningFlowAccessControl accessControl)
			throws InvalidProvisioningFlowException, InvalidProvisioningStateException {
		// Set before buildFlowList, which passes m_locale to every flow.
		m_locale = locale;
		checkFlowMetadata(metadataFlowList);
		// One runtime bean and one state pool are shared by all flows in the list, so states with
		// the same id are one instance across flows.
		ProvisioningRuntimeBean runtimeBean = new ProvisioningRuntimeBeanImpl(configuration, accessControl);
		statePool = new ProvisioningStatePoolImpl();
		provisioningFlowList = buildFlowList(metadataFlowList, runtimeBean, statePool);
	}

	/**
	 * Constructor.
	 * 
	 * @param metadataFlowList
	 *            the metadata flow list
	 * @param execution
	 *            the execution
	 * @param locale
	 *            the locale
	 * @param accessControl
	 *            the access control
	 * @throws InvalidProvisioningFlowException
	 *             the invalid provisioning flow exception
	 * @throws InvalidProvisioningStateException
	 *             the invalid provisioning state exception
	 */
	public ProvisioningFlowListImpl(List<ProvisioningFlowMetadata> metadataFlowList, ProcedureExecution execution,
			Locale locale, ProvisioningFlowAccessControl accessControl)
			throws InvalidProvisioningFlowException, InvalidProvisioningStateException {
		m_locale = locale;
		checkFlowMetadata(metadataFlowList);
		ProvisioningRuntimeBean runtimeBean = new ProvisioningRuntimeBeanImpl(execution, accessControl);
		statePool = new ProvisioningStatePoolImpl();
		provisioningFlowList = buildFlowList(metadataFlowList, runtimeBean, statePool);
	}

	/**
	 * Check the flowMetadata list.
	 * 
	 * @param metadataFlowList
	 *            the metadata flow list
	 * @throws InvalidProvisioningFlowException
	 *             the invalid provisioning flow exception
	 */
	private void checkFlowMetadata(List<ProvisioningFlowMetadata> metadataFlowList)
			throws InvalidProvisioningFlowException {
		// An empty list is rejected here, but an empty state list inside a flow is not.
		if (metadataFlowList == null || metadataFlowList.size() == 0) {
			throw new InvalidProvisioningFlowException("No provisioning flow specified.");
		}
	}

	/**
	 * Builds the flow-list.
	 * 
	 * @param metadataFlowList
	 *            the metadata flow list
	 * @param runtimeBean
	 *            the runtime bean
	 * @param statePool
	 *            the state pool
	 * @return List<ProvisioningFlow>
	 * @throws InvalidProvisioningFlowException
	 *             the invalid provisioning flow exception
	 * @throws InvalidProvisioningStateException
	 *             the invalid provisioning state exception
	 */
	private List<ProvisioningFlow> buildFlowList(List<ProvisioningFlowMetadata> metadataFlowList,
			ProvisioningRuntimeBean runtimeBean, ProvisioningStatePool statePool)
			throws InvalidProvisioningFlowException, InvalidProvisioningStateException {
		// Any null entry aborts construction of the whole list.
		List<ProvisioningFlow> provisioningFlowList = null;
		provisioningFlowList = new ArrayList<ProvisioningFlow>(metadataFlowList.size());
		for (ProvisioningFlowMetadata flowMetadata : metadataFlowList) {
			// check null object
			if (flowMetadata == null) {
				throw new InvalidProvisioningFlowException("Provisioning flow object is null.");
			}
			ProvisioningFlow flow = new ProvisioningFlowImpl(flowMetadata, runtimeBean, statePool, this.m_locale);
			provisioningFlowList.add(flow);
		}
		return provisioningFlowList;
	}

	/**
	 * To return the ProvisioningFlow from the given id.
	 * 
	 * @param aFlowId
	 *            Provisioning Flow id.
	 * @return {@link ProvisioningFlow}
	 * @throws InvalidProvisioningFlowException
	 *             the invalid provisioning flow exception
	 */
	@Override
	public ProvisioningFlow getProvisioningFlow(String aFlowId) throws InvalidProvisioningFlowException {
		ProvisioningFlow provisioningFlow = null;

		// check if flowId is valid.
		if (aFlowId == null || aFlowId.isEmpty()) {
			throw new InvalidProvisioningFlowException("Provisioning flow ID is null or empty.");
		}

		for (ProvisioningFlow flow : provisioningFlowList) {
			// Flow ids match case-insensitively, and the first match wins if ids collide. A flow
			// with a null id makes this throw NullPointerException.
			if (flow.getFlowId().equalsIgnoreCase(aFlowId)) {
				provisioningFlow = flow;
				break;
			}
		}
		if (provisioningFlow == null) {
			throw new InvalidProvisioningFlowException(
					MessageFormat.format("Provisioning flow ''{0}'' is not present in the flow list", aFlowId));
		}
		return provisioningFlow;
	}

	@Override
	public ProvisioningStatePool getProvisioningStatePool() {
		return statePool;
	}
}
