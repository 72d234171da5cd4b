package oracle.sysman.db.provcommon.model.provisioningflow.impl;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlow;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowMetadata;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningStateMetadata;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningStatePool;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningFlowException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Provisioning-Flow-Implementation.
 */
public class ProvisioningFlowImpl implements ProvisioningFlow {
	/**
	 * Provisioning-Flow-Runtime-Bean.
	 */
	private ProvisioningRuntimeBean m_runtimeBean = null;

	/**
	 * Denotes the current state node w.r.t. the flow.
	 */
	private StateNode m_currNode = null;

	/**
	 * Provisioning-Flow States Map
	 */
	private Map<String, ProvisioningState> m_flowStateMap = null;

	/**
	 * Denotes the initial node of the flow.
	 */
	private StateNode m_startNode = null;
	/**
	 * Identifier for the provisionig-flow.
	 */
	private String m_flowId = null;

	/**
	 * Locale.
	 */
	private Locale m_locale = Locale.getDefault();

	/**
	 * Single Logger instance.
	 */
	private static final Logger m_logger = Logger.getLogger(ProvisioningFlowImpl.class);

	/**
	 * Constructor.
	 * 
	 * @param metadata
	 *            the metadata
	 * @param runtimeBean
	 *            the runtime bean
	 * @param statePool
	 *            the state pool
	 * @param locale
	 *            the locale
	 * @throws InvalidProvisioningFlowException
	 *             the invalid provisioning flow exception
	 * @throws InvalidProvisioningStateException
	 *             the invalid provisioning state exception
	 */
	public ProvisioningFlowImpl(ProvisioningFlowMetadata metadata, ProvisioningRuntimeBean runtimeBean,
			ProvisioningStatePool statePool, Locale locale)
			throws InvalidProvisioningFlowException, InvalidProvisioningStateException {
		// The locale must be set before buildFlow, because createStateObject passes m_locale to
		// each state constructor.
		m_locale = locale;
		buildFlow(metadata, runtimeBean, statePool);
	}

	/**
	 * Builds the flow.
	 * 
	 * @param metadata
	 *            the metadata
	 * @param runtimeBean
	 *            the runtime bean
	 * @param statePool
	 *            the state pool
	 * @throws InvalidProvisioningStateException
	 *             the invalid provisioning state exception
	 */
	private void buildFlow(ProvisioningFlowMetadata metadata, ProvisioningRuntimeBean runtimeBean,
			ProvisioningStatePool statePool) throws InvalidProvisioningStateException {
		this.buildFlowMetadata(metadata);
		this.buildRuntimeBean(runtimeBean);
		// Order matters: buildFlowMetadata creates the state map that checkStateObject reads
		// inside buildStepState.
		this.buildStepState(metadata, statePool);
	}

	/**
	 * Initializes the flow id and the state map.
	 * 
	 * @param metadata
	 *            the metadata
	 */
	private void buildFlowMetadata(ProvisioningFlowMetadata metadata) {
		m_flowId = metadata.getFlowId();
		m_flowStateMap = new HashMap<String, ProvisioningState>();
	}

	/**
	 * RuntimeBean instance is set to the Flow.
	 * 
	 * @param runtimeBean
	 *            the new runtime bean
	 */
	private void buildRuntimeBean(ProvisioningRuntimeBean runtimeBean) {
		m_runtimeBean = runtimeBean;
	}

	/**
	 * Build flow-state-transition-list.
	 * 
	 * @param metadata
	 *            the metadata
	 * @param statePool
	 *            the state pool
	 * @throws InvalidProvisioningStateException
	 *             the invalid provisioning state exception
	 */
	private void buildStepState(ProvisioningFlowMetadata metadata, ProvisioningStatePool statePool)
			throws InvalidProvisioningStateException {
		List<ProvisioningStateMetadata> stateMetadataList = metadata.getStateList();
		ProvisioningState state = null;
		StateNode prevStateNode = null;
		StateNode nextStateNode = null;
		// iterate over the stateTransistionList and build the
		// provisioning-
		// state-objects
		if (stateMetadataList != null && stateMetadataList.size() > 0) {
			m_logger.info("=============================================");
			m_logger.info(m_flowId);
			m_logger.info("=============================================");
			for (ProvisioningStateMetadata stateMetadata : stateMetadataList) {
				prevStateNode = nextStateNode;
				if (prevStateNode != null) {
					m_logger.info("---buildStepState() -  1predecessor is " + prevStateNode.getStateId());
				}
				// check for null entry
				this.checkStateObject(stateMetadata);

				state = fetchStateObject(stateMetadata, statePool);
				m_flowStateMap.put(state.getStateId(), state);

				// Nodes form a doubly linked list in metadata order. The first node is both start
				// and current.
				nextStateNode = new StateNode(state.getStateId());

				if (prevStateNode != null) {
					m_logger.info("buildStepState() -  predecessor is " + prevStateNode.getStateId());
					prevStateNode.setNext(nextStateNode);
					nextStateNode.setPrevious(prevStateNode);
					m_logger.info("buildStepState() -  successor is " + nextStateNode.getStateId());
				}

				if (m_startNode == null) {
					m_startNode = nextStateNode;
					m_currNode = nextStateNode;
				}
			}
		}
	}

	/**
	 * Fetch State Object
	 * 
	 * @param stateMetadata
	 *            the state metadata
	 * @param statePool
	 *            the state pool
	 * @return ProvisioningState
	 * @throws InvalidProvisioningStateException
	 *             the invalid provisioning state exception
	 */
	private ProvisioningState fetchStateObject(ProvisioningStateMetadata stateMetadata,
			ProvisioningStatePool statePool) throws InvalidProvisioningStateException {
		ProvisioningState state = null;
		// Without a pool the skip flag from the metadata is applied to the new state directly.
		if (statePool == null) {
			state = createStateObject(stateMetadata);
			state.skipState(stateMetadata.skipStep());
			return state;
		}
		state = statePool.getProvisioningState(stateMetadata.getStateId());
		// A pooled instance is shared, so flows in the same pool that use the same state id share
		// one state object.
		state = state == null ? createStateObject(stateMetadata) : state;
		state.skipState(stateMetadata.skipStep());
		// Re-adds even pooled states; the skip flag is overwritten by the latest metadata.
		statePool.addProvisioningState(state);
		return state;
	}

	/**
	 * Create State Object. Instantiating Provisioning State using reflection.
	 * 
	 * @param stateMetadata
	 *            the state metadata
	 * @return ProvisioningState
	 * @throws InvalidProvisioningStateException
	 *             the invalid provisioning state exception
	 */
	private ProvisioningState createStateObject(ProvisioningStateMetadata stateMetadata)
			throws InvalidProvisioningStateException {
		ProvisioningState state = null;

		// create an instance of ProvisioningState.
		try {
			// The class needs a public constructor taking (String stateId, Locale).
			Class<?> stateClass = Class.forName(stateMetadata.getClassName());
			Class<?>[] types = new Class<?>[] { String.class, Locale.class };
			Constructor<?> cons = stateClass.getConstructor(types);
			Object[] params = new Object[] { stateMetadata.getStateId(), m_locale };
			Object obj = cons.newInstance(params);
			if (obj instanceof ProvisioningState) {
				state = (ProvisioningState) obj;
			} else {
				throw new InvalidProvisioningStateException(
						"Provisioning state object must extend abstract class 'ProvisioningState'.");
			}
		} catch (ClassNotFoundException classNotFoundException) {
			String message = MessageFormat.format("Provisioning state object ''{0}'' not found in classpath.",
					stateMetadata.getClassName());
			throw new InvalidProvisioningStateException(message);
		} catch (InstantiationException instantiationException) {
			throw new InvalidProvisioningStateException("Unable to create provisioning state object.");
		} catch (IllegalAccessException illegalAccessException) {
			throw new InvalidProvisioningStateException("Unable to create provisioning state object.");
		} catch (SecurityException securityException) {
			throw new InvalidProvisioningStateException("Unable to create provisioning state object.");
		} catch (NoSuchMethodException noSuchMethodException) {
			throw new InvalidProvisioningStateException("Unable to create provisioning state object.");
		} catch (IllegalArgumentException illegalArgumentException) {
			throw new InvalidProvisioningStateException("Unable to create provisioning state object.");
		} catch (InvocationTargetException invocationTargetException) {
			throw new InvalidProvisioningStateException("Unable to create provisioning state object.");
		}

		return state;
	}

	/**
	 * Check the validity of the state object.
	 * 
	 * @param stateMetadata
	 *            the state metadata
	 * @throws InvalidProvisioningStateException
	 *             the invalid provisioning state exception
	 */
	private void checkStateObject(ProvisioningStateMetadata stateMetadata) throws InvalidProvisioningStateException {
		// check null object
		if (stateMetadata == null) {
			throw new InvalidProvisioningStateException("Provisioning state is null.");
		}

		// check stateId
		if (stateMetadata == null || stateMetadata.getStateId() == null) {
			throw new InvalidProvisioningStateException("Provisioning state ID is null or empty.");
		} else {
			// check className
			if (stateMetadata.getClassName() == null || stateMetadata.getClassName().isEmpty()) {
				String msg = MessageFormat.format("Provisioning state's class name is null or empty or state ''{0}''.",
						stateMetadata.getStateId());
				throw new InvalidProvisioningStateException(msg);
			} else {
				// check if state already exists
				ProvisioningState state = m_flowStateMap.get(stateMetadata.getStateId());
				if (state != null) {
					String msg = MessageFormat.format("Provisioning state id ''{0}'' already exists in the flow.",
							stateMetadata.getStateId());
					throw new InvalidProvisioningStateException(msg);
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlow#
	 * getFlowId()
	 */
	@Override
	public String getFlowId() {
		return m_flowId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlow#
	 * getCurrentState()
	 */
	@Override
	public ProvisioningState getCurrentState() {
		// Assumes the flow has at least one state; otherwise m_currNode is null.
		return m_flowStateMap.get(m_currNode.getStateId());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlow#
	 * getNextState()
	 */
	@Override
	public ProvisioningState getNextState() {
		if (m_currNode.getNext() == null) {
			return null;
		}
		return m_flowStateMap.get(m_currNode.getNext().getStateId());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlow#
	 * getPreviousState()
	 */
	@Override
	public ProvisioningState getPreviousState() {
		if (m_currNode.getPrevious() == null) {
			return null;
		}
		return m_flowStateMap.get(m_currNode.getPrevious().getStateId());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlow#
	 * moveToState(java.lang.String)
	 */
	@Override
	public ProvisioningState moveToState(String stateId) throws InvalidProvisioningStateException {
		// cycle through the states starting at m_startNode to
		// m_currNode.prev
		StateNode stateNode = null;
		StateNode node = m_startNode;

		if (stateId == null || stateId.isEmpty()) {
			throw new InvalidProvisioningStateException("Given state id is null or empty");
		}

		// loop through list till currNode
		while (node.getNext() != null) {
			// When the current node is the last, the loop stops before reaching it. A later id
			// then ends as "not part of the flow" instead.
			if (node == m_currNode) {
				throw new InvalidProvisioningStateException("You cannot move to current state or beyond that");
			}
			if (node.getStateId().equals(stateId)) {
				stateNode = node;
				break;
			}
			node = node.getNext();
		}

		if (stateNode == null) {
			throw new InvalidProvisioningStateException(
					"The state id '" + stateId + "' is not part of the provisioning flow");
		}
		// Moving back does not reinitialize the target state, unlike moveToPreviousState.
		m_currNode = stateNode;
		return m_flowStateMap.get(m_currNode.getStateId());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlow#
	 * moveToState
	 * (oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState)
	 */
	@Override
	public ProvisioningState moveToState(ProvisioningState provisioningState) throws InvalidProvisioningStateException {
		if (provisioningState == null) {
			throw new InvalidProvisioningStateException("Given state object is null or invalid");
		}
		return moveToState(provisioningState.getStateId());
	}

	/**
	 * Fetch State from Flow.
	 * 
	 * @param stateId
	 *            the state id
	 * @return {@link ProvisioningState}
	 * @throws InvalidProvisioningStateException
	 *             the invalid provisioning state exception
	 */
	private ProvisioningState fetchStateFromFlow(String stateId) throws InvalidProvisioningStateException {
		ProvisioningState state = m_flowStateMap.get(stateId);
		if (state == null) {
			throw new InvalidProvisioningStateException(
					MessageFormat.format("No state object with id ''{0}'' was found.", stateId));
		}
		return state;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlow#
	 * getState(java.lang.String)
	 */
	@Override
	public ProvisioningState getState(String stateId) throws InvalidProvisioningStateException {
		if (stateId == null || stateId.isEmpty()) {
			throw new InvalidProvisioningStateException("Provisioning state ID is null or empty.");
		}
		return fetchStateFromFlow(stateId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlow#
	 * getRuntimeBean()
	 */
	@Override
	public ProvisioningRuntimeBean getRuntimeBean() {
		return m_runtimeBean;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlow#
	 * moveToNextState(boolean)
	 */
	@Override
	public ProvisioningState moveToNextState(boolean skipIgnorableState) throws ProvisioningValidationException,
			InvalidProvisioningStateException, LockedVariableException, ProcedureVariableNotFoundException {
		// Get current state by using the current State Node
		ProvisioningState currentState = m_flowStateMap.get(m_currNode.getStateId());

		// check if next state exists
		if (m_currNode.getNext() == null) {
			throw new InvalidProvisioningStateException(
					"This is the terminal state of the flow. You cannot invoke next action.");
		}

		// Validation runs before saving. A thrown ProvisioningValidationException leaves both the
		// data and the position unchanged.
		if (null != currentState.getValidator()) {
			// call current state's validator
			currentState.getValidator().validate();
		}

		// call saveStateData of current state
		currentState.saveStateData(m_runtimeBean);

		// Reset starts at the current node, so the current state is also reset after its data was
		// saved.
		if (currentState.isResetFlow()) {
			reset();
		}
		// Always cleared, so a reset request applies to this transition only.
		currentState.setResetFlow(false);

		// The node advances at least once. If every remaining state is skippable, the position
		// is restored and an InvalidProvisioningStateException is thrown.
		StateNode startNode = m_currNode;
		do {
			if (m_currNode.getNext() == null) {
				m_currNode = startNode;
				throw new InvalidProvisioningStateException("No further state to move to in the flow.");
			}
			// move to next state
			m_currNode = m_currNode.getNext();
			currentState = m_flowStateMap.get(m_currNode.getStateId());
		} while (skipIgnorableState && (currentState.isSkip(m_runtimeBean) || currentState.isSkip()));

		// initialize the next state data
		currentState.initialize(this.m_runtimeBean);

		return currentState;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlow#
	 * moveToNextState()
	 */
	@Override
	public ProvisioningState moveToNextState()
			throws ProvisioningValidationException, InvalidProvisioningStateException, LockedVariableException, ProcedureVariableNotFoundException {
		// Defaults to skipping ignorable states.
		return moveToNextState(true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlow#
	 * moveToPreviousState()
	 */
	@Override
	public ProvisioningState moveToPreviousState() throws InvalidProvisioningStateException {
		ProvisioningState currentState = null;

		// check if previous state exists
		if (m_currNode.getPrevious() == null) {
			throw new InvalidProvisioningStateException(
					"This is the entry state of the flow. You cannot invoke previous action.");
		}

		StateNode startNode = m_currNode;
		do {
			if (m_currNode.getPrevious() == null) {
				m_currNode = startNode;
				throw new InvalidProvisioningStateException("No earlier state to move to in the flow.");
			}
			// move to previous state
			m_currNode = m_currNode.getPrevious();
			currentState = m_flowStateMap.get(m_currNode.getStateId());
		} while (currentState.isSkip(this.m_runtimeBean) || currentState.isSkip());

		// initialize the previous state data
		currentState.initialize(this.m_runtimeBean);

		return currentState;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlow#
	 * processSave()
	 */
	@Override
	public void processSave() throws ProvisioningValidationException, LockedVariableException, ProcedureVariableNotFoundException {

		// Get current state by using the current State Node
		String stateId = m_currNode.getStateId();
		ProvisioningState currentState = m_flowStateMap.get(stateId);

		// The null check covers only validation; saveStateData still runs on a missing state.
		if (currentState != null) {
			if (null != currentState.getValidator()) {
				// call current state's validateSave
				currentState.getValidator().validateSave();
			}
		}
		// call saveStateData of current state
		currentState.saveStateData(m_runtimeBean);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlow#
	 * reset()
	 */
	@Override
	public void reset() {
		ProvisioningState state = null;
		// Resets the current state and every later one; earlier states keep their data.
		StateNode node = m_currNode;

		while (node != null) {
			state = m_flowStateMap.get(node.getStateId());
			state.reset();
			node = node.getNext();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlow#
	 * isStateAfterCurrentState(java.lang.String)
	 */
	@Override
	public boolean isStateAfterCurrentState(String stateId) throws InvalidProvisioningStateException {
		boolean after = false;
		StateNode node = m_currNode;
		ProvisioningState givenState = m_flowStateMap.get(stateId);

		if (givenState == null) {
			throw new InvalidProvisioningStateException("The given stateid " + stateId + " does not exist.");
		}

		// Strictly after: passing the current state's own id returns false.
		while (node.getNext() != null) {
			if (node.getNext().getStateId().equals(givenState.getStateId())) {
				after = true;
				break;
			}
			node = node.getNext();
		}
		return after;
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlow#
	 * setRuntimeBean(oracle.sysman.db.provcommon.model.provisioningflow.api.
	 * ProvisioningRuntimeBean)
	 */
	@Override
	public void setRuntimeBean(ProvisioningRuntimeBean runtimeBean) {

		// A null bean is ignored and the existing one is kept.
		if (null == runtimeBean) {
			return;
		}

		if (null != m_runtimeBean) {
			// copy attributes that are in original runtime bean and not in new one
			Set<String> originalAttrKeySet = m_runtimeBean.getCustomAttributeKeySet();
			Set<String> newAttrKeySet = runtimeBean.getCustomAttributeKeySet();
			Iterator<String> it = originalAttrKeySet.iterator();
			while (it.hasNext()) {
				String fieldName = it.next();
				// Values in the new bean win; only keys it lacks are carried over from the old
				// one.
				if (!newAttrKeySet.contains(fieldName)) {
					runtimeBean.addCustomAttribute(fieldName, m_runtimeBean.getCustomAttribute(fieldName));
				}
			}
		}

		m_runtimeBean = runtimeBean;
	}

	/* Inner Classes */

	/**
	 * State Node- contains state information w.r.t. the flow.
	 */
	class StateNode {
		/**
		 * State ID.
		 */
		private String m_stateId;
		/**
		 * Next State-Node identified by state id.
		 */
		private StateNode m_next;
		/**
		 * Previous State-Node identified by state id.
		 */
		private StateNode m_prev;

		/**
		 * Instantiates a new state node.
		 * 
		 * @param stateId
		 *            the state id
		 */
		public StateNode(String stateId) {
			m_stateId = stateId;
		}

		/**
		 * Gets the state id.
		 * 
		 * @return the state id
		 */
		public String getStateId() {
			return m_stateId;
		}

		/**
		 * Gets the next.
		 * 
		 * @return the next
		 */
		public StateNode getNext() {
			return m_next;
		}

		/**
		 * Sets the next.
		 * 
		 * @param m_next
		 *            the new next
		 */
		public void setNext(StateNode m_next) {
			this.m_next = m_next;
		}

		/**
		 * Gets the previous.
		 * 
		 * @return the previous
		 */
		public StateNode getPrevious() {
			return m_prev;
		}

		/**
		 * Sets the previous.
		 * 
		 * @param prev
		 *            the new previous
		 */
		public void setPrevious(StateNode prev) {
			this.m_prev = prev;
		}
	}
}
