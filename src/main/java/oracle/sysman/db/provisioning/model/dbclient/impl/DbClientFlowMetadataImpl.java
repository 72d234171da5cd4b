package oracle.sysman.db.provisioning.model.dbclient.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowMetadata;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningStateMetadata;

/*
 * This class will have the details of the provisioning flow for the DBClient Procedure 
 */
public class DbClientFlowMetadataImpl implements ProvisioningFlowMetadata
{
	// This 2 dimensional array will have mapping between the state id and class name that 
	// represents the UI for the State
	private static final String m_dbclientStates[][] = 
		{
			{
			 "SOURCE_DESTINATION_STATE",
			 "oracle.sysman.db.provisioning.model.dbclient.states.DbClientSrcDestState"
			},
			{
			 "SCHEDULE_STATE",
			 "oracle.sysman.db.provisioning.model.dbclient.states.DbClientScheduleState"
			},
			{
			 "REVIEW_STATE",
			 "oracle.sysman.db.provisioning.model.dbclient.states.DbClientReviewState"
			}
		};
	//Index for the State Id from above array
	private static final int STATE_ID_INDEX = 0;
	
	//Index for the class Name from the above array
	private static final int CLASS_NAME_INDEX = 1;
	
	/**
	 * Filled once by the constructor and handed out as is by getStateList, so callers share this
	 * one list and any change they make is seen by every later caller.
	 */
	private List<ProvisioningStateMetadata> m_stateList = null;

	public DbClientFlowMetadataImpl()
	{
		buildStateObjects();
	}
	
	/**
	 * This function will build the state metadata objects for the DBClient flow
	 */
	private void buildStateObjects()
	{
		DbClientStateMetadata statemedata = null;
		m_stateList = new ArrayList<ProvisioningStateMetadata>();
		
		// States are added in the order of the array rows, so the wizard order is source and
		// destination, then schedule, then review; reordering the rows reorders the flow.
		for(String[] statedet : m_dbclientStates)
		{
			// Each row must hold the state id at index 0 and the class name at index 1; a row
			// shorter than two entries throws ArrayIndexOutOfBoundsException here, inside the
			// constructor.
			statemedata = new DbClientStateMetadata(statedet[STATE_ID_INDEX], statedet[CLASS_NAME_INDEX]);
			
			m_stateList.add(statemedata);
		}
	}
	
	/**
	 * Flow id of the Database Client Flow
	 */
	public String getFlowId()
	{
		// Fixed id for this flow; it must not change, since the flow is looked up by this value.
		return "DBCLIENT_FLOW_ID";
	}

	/**
	 * Get the list of states in the DBClient Flow
	 */
	public List<ProvisioningStateMetadata> getStateList()
	{
		return m_stateList;
	}
	/**
	 * Inner class, so each instance keeps a reference to the enclosing flow metadata object.
	 */
	class DbClientStateMetadata implements ProvisioningStateMetadata
	{
		//StateId for the state Metadata. This needs to map 
		//to the same id in the ProvisioningState Object 
		private String m_stateId = null;
		
		//Class name representing the UI for the State
		private String m_className = null;

		public DbClientStateMetadata(String stateId, String className)
		{
			m_stateId = stateId;
			m_className = className;
		}
		/* (non-Javadoc)
		 * @see oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningStateMetadata#getClassName()
		 */
		public String getClassName()
		{
			return m_className;
		}

		/* (non-Javadoc)
		 * @see oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningStateMetadata#skipStep()
		 */
		public boolean skipStep()
		{
			// No state in this flow is ever skipped.
			return false;
		}
		/* (non-Javadoc)
		 * @see oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningStateMetadata#getStateId()
		 */
		public String getStateId()
		{
			return m_stateId;
		}
		
	}

}
