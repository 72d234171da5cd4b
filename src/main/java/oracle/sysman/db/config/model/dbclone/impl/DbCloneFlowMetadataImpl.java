package oracle.sysman.db.config.model.dbclone.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowMetadata;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningStateMetadata;

/**
 * DB Clone metadata provider. The metadata decides the state ordering of the clone flow.
 */
public class DbCloneFlowMetadataImpl implements ProvisioningFlowMetadata
{

    /**
     * State details array in which both the state id and class name are stored. This array is
     * mainly used in populating the State objects which contain the state details of the flow.
     */
    private static final String[][] s_profileStates = new String[][]{
            {"SOURCE_DESTINATION_STATE",
             "oracle.sysman.db.config.model.dbclone.states.DbCloneSrcDestState"},
            {"CONFIGURATION_STATE",
             "oracle.sysman.db.config.model.dbclone.states.DbCloneConfigState"},
            {"INIT_PARAM_STATE",
             "oracle.sysman.db.config.model.dbclone.states.DbCloneInitParamState"},
            {"POST_PROCESSING_STATE",
             "oracle.sysman.db.config.model.dbclone.states.DbClonePostProcessingState"},
            {"DATA_MANAGEMENT_STATE",
             "oracle.sysman.db.config.model.dbclone.states.DbCloneDataManagementState"},
            {"SCHEDULE_STATE",
             "oracle.sysman.db.config.model.dbclone.states.DbCloneScheduleState"},
            {"REVIEW_STATE",
             "oracle.sysman.db.config.model.dbclone.states.DbCloneReviewState"}};

    /**
     * Column positions inside each row of the state array: the state id comes first and the state
     * class name second.
     */
    private static final int STATE_ID_INDEX = 0, CLASS_NAME_INDEX = 1;

    /**
     * Built once in the constructor and handed out as-is by getStateList, so callers share this
     * list and any change they make to it alters the flow for this instance.
     */
    private List<ProvisioningStateMetadata> m_stateList = null;

    /**
     * Create and initialize the state objects
     */
    public DbCloneFlowMetadataImpl()
    {
        // The state list has to be populated here, since getStateList performs no lazy building
        // and would otherwise return null.
        buildStateObjects();
    }

    /**
     * Populate the state list with DbProfileStateMetadata objects built from the state array.
     */
    private void buildStateObjects()
    {
        // One metadata object per array row, added in array order, so the list order is the order
        // the clone flow's states run in.
        DbProfileStateMetadata statemedata = null;

        m_stateList = new ArrayList<ProvisioningStateMetadata>();
        // Reordering, adding or removing rows in s_profileStates changes the flow; every row needs
        // two entries or the index lookups fail.
        for (String[] statedet : s_profileStates) {
            statemedata = new DbProfileStateMetadata(statedet[STATE_ID_INDEX],
                                                     statedet[CLASS_NAME_INDEX]);
            m_stateList.add(statemedata);
        }
    }

    /**
     * Fixed identifier for the clone flow, returned the same on every call.
     */
    @Override
    public String getFlowId()
    {
        return "DBCLONE_FLOW_ID";
    }

    /**
     * Returns the list built in the constructor, never null once construction completes.
     */
    @Override
    public List<ProvisioningStateMetadata> getStateList()
    {
        return m_stateList;
    }

    /**
     * DB Profile state metadata holding the state id and the class name of a state.
     */
    class DbProfileStateMetadata implements ProvisioningStateMetadata
    {
        private String m_stateId = null;
        private String m_className = null;

        /**
         * DBProfile state metadata provider
         *
         * @param stateId
         * @param className
         */
        public DbProfileStateMetadata(String stateId, String className)
        {
            this.m_stateId = stateId;
            this.m_className = className;
        }

        /**
         * Holds exactly the strings passed in; nothing here checks the class name or loads that
         * class.
         */
        @Override
        public String getStateId()
        {
            return this.m_stateId;
        }

        @Override
        public String getClassName()
        {
            return this.m_className;
        }

        /**
         * No clone state is ever skipped, so every state in the array is shown.
         */
        @Override
        public boolean skipStep()
        {
            return false;
        }
    }
}
