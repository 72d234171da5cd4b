/*
 * Drives the storage test master step by combining reference target, profile, content option,
 * continuous sync and test master content states, all built in the constructor. validate checks,
 * in order, that the reference target allows continuous sync, that a test master name is set, and
 * then the content validator, stopping at the first failure. saveStateData writes each state into
 * the procedure configuration of a runtime bean. It also writes the test master name and the purge
 * policy held here.
 */
package oracle.sysman.db.provisioning.model.contsync.state;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.profilebuilder.rb.ProfileBuilderModelMsg;
import oracle.sysman.db.provisioning.model.profilebuilder.states.ContentOptionsState;
import oracle.sysman.db.provisioning.model.profilebuilder.states.ProfileState;
import oracle.sysman.db.provisioning.model.profilebuilder.states.ReferenceTargetState;
import oracle.sysman.db.provisioning.model.profilebuilder.validator.ProfileStateValidator;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Storage TestMaster functional state functionality
 */
public class StorageTestMasterState {

  private static final Logger s_logger = Logger.getLogger(TestMasterContent.class);

  private ResourceBundle m_rb = null;

  private ReferenceTargetState refState;

  private ProfileState profileState;

  private ContentOptionsState contentOptionState;

  /**
   * Package-visible, like m_procConfiguration. It is built in the constructor but gets its input
   * only when saveStorageDetails runs.
   */
  ContSyncContentState contSyncContentState;

  private TestMasterContent contentState;

  private String testMasterName;

  /**
   * The purge policy defaults to type NONE with a count of 1 until the setters change it. Both
   * values are passed unchanged to the profile state on save.
   */
  private long m_purgePolicyDaysOrMaxCount = 1l;

  private String m_purgePolicyType = "NONE";

  ProcedureConfiguration m_procConfiguration = null;

  public StorageTestMasterState(ProcedureConfiguration procConfiguration) {
    this.m_rb =
        ResourceBundle.getBundle(ProfileBuilderModelMsg.class.getName(),
            EMExecutionContext.getExecutionContext().getLocale());

    refState =
        new ReferenceTargetState("", EMExecutionContext.getExecutionContext().getLocale());
    profileState =
        new ProfileState("", EMExecutionContext.getExecutionContext().getLocale());
    contentOptionState =
        new ContentOptionsState("", EMExecutionContext.getExecutionContext().getLocale());

    contSyncContentState = new ContSyncContentState();
    // Runs right after the sub-states are built, before this object holds any procedure
    // configuration.
    profileState.loadData();
    // TestMasterContent receives this instance while m_procConfiguration is still null, because
    // that field is assigned only on the next line.
    contentState = new TestMasterContent(this);
    m_procConfiguration = procConfiguration;
  }

  /**
   * validate states
   * 
   * @throws ProvisioningValidationException
   */
  public void validate() throws ProvisioningValidationException {
    // Each failed check throws an exception carrying one message, so a caller sees only the first
    // failed rule.
    List<ProvisioningFlowMessage> messageList = null;
    messageList = new ArrayList<ProvisioningFlowMessage>();
    // If the reference state is not a valid cont sync source, display
    // error and do not proceed.
    if (!refState.isContSyncPossible()) {
      ProvisioningFlowMessage flowMessage = null;
      flowMessage =
          new ProvisioningFlowMessage("ERR_CONT_SYNC_PROFILE_ALREADY_EXIST",
              m_rb.getString("ERR_CONT_SYNC_PROFILE_ALREADY_EXIST"),
              ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
      messageList.add(flowMessage);
      throw new ProvisioningValidationException(messageList);
    }

    // test master name should not be null
    if (DbProvCommonUtil.isNullOrEmpty(testMasterName)) {
      // Reached when the raw field is null or empty. Because validate checks the field rather than
      // getTestMasterName, a null name fails here even though the getter would return
      // Storage_TestMaster.
      ProvisioningFlowMessage flowMessage = null;
      flowMessage =
          new ProvisioningFlowMessage("ERR_NO_TEST_MASTER_NAME",
              m_rb.getString("ERR_NO_TEST_MASTER_NAME"),
              ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
      messageList.add(flowMessage);
      throw new ProvisioningValidationException(messageList);
    }

    // Validate the content state values
    contentState.getValidator().validate();
  }

  /**
   * validate profile state
   * 
   * @throws ProvisioningValidationException
   */
  public void validateProfileDetails() throws ProvisioningValidationException {
    ((ProfileStateValidator) profileState.getValidator()).validateProfileComponent();
  }

  /**
   * save state data to procedure configuration
   * 
   * @param runtimeBean
   * @throws LockedVariableException
   * @throws ProcedureVariableNotFoundException
   */
  public void saveStateData(ProvisioningRuntimeBean runtimeBean)
      throws LockedVariableException, ProcedureVariableNotFoundException {

    // save the required paramater values for gui model
    refState.saveStorageTestMasterDetails(runtimeBean);
    // Content and storage details are saved after the reference target and before the profile. The
    // profile receives the schedule from the same configuration and the raw test master name.
    contentState.saveStorageTestMasterDetails(runtimeBean.getProcedureConfiguration());
    saveStorageDetails(runtimeBean);
    profileState.setSchedule(runtimeBean.getProcedureConfiguration().getSchedule());
    profileState.saveStorageTestMasterDetails(runtimeBean, testMasterName,
        getPurgePolicyDaysOrMaxCount(), getPurgePolicyType());
  }


  private void saveStorageDetails(ProvisioningRuntimeBean runtimeBean)
      throws LockedVariableException, ProcedureVariableNotFoundException {
    // Loading from the procedure first gives the content option state an input parameter.
    // setInputParam then rejects a null one with EMSystemException and registers the continuous
    // sync function on it before the options are saved.
    contentOptionState.loadDataFromProcedure(runtimeBean);
    contSyncContentState.setInputParam(contentOptionState.getContentInputParam());
    contentOptionState.saveStateData(runtimeBean);
  }

  public void setTestMasterName(String testMasterName) {
    this.testMasterName = testMasterName;
  }

  /**
   * Falls back to Storage_TestMaster only for null; an empty name is returned as is.
   */
  public String getTestMasterName() {
    if (testMasterName != null) {
      return testMasterName;
    }
    return "Storage_TestMaster";
  }

  public void setPurgePolicyDaysOrMaxCount(long m_purgePolicyDaysOrMaxCount) {
    this.m_purgePolicyDaysOrMaxCount = m_purgePolicyDaysOrMaxCount;
  }

  public long getPurgePolicyDaysOrMaxCount() {
    return m_purgePolicyDaysOrMaxCount;
  }

  public void setPurgePolicyType(String m_purgePolicyType) {
    this.m_purgePolicyType = m_purgePolicyType;
  }

  public String getPurgePolicyType() {
    return m_purgePolicyType;
  }

  public void setRefState(ReferenceTargetState refState) {
    this.refState = refState;
  }

  public ReferenceTargetState getRefState() {
    return refState;
  }

  public void setContentState(TestMasterContent contentState) {
    this.contentState = contentState;
  }

  public TestMasterContent getContentState() {
    return contentState;
  }

  public void setContSyncContentState(ContSyncContentState contSyncContentState) {
    this.contSyncContentState = contSyncContentState;
  }

  public ContSyncContentState getContSyncContentState() {
    return contSyncContentState;
  }

  public void setProfileState(ProfileState profileState) {
    this.profileState = profileState;
  }

  public ProfileState getProfileState() {
    return profileState;
  }

  public void setProcConfiguration(ProcedureConfiguration m_procConfiguration) {
    this.m_procConfiguration = m_procConfiguration;
  }

  public ProcedureConfiguration getProcConfiguration() {
    return m_procConfiguration;
  }

}
