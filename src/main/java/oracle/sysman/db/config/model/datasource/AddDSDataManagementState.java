/*
 * A provisioning flow state that holds the data-management settings for adding a database as a
 * data source, and pairs them with a validator. The constructor creates a DataManagementModel with
 * the use case "ADD_DB_AS_DATASOURCE" and loads the DbCloneMsg resource bundle for the given
 * locale. It then builds a DbCloneDataMgmtValidator from that model and bundle, and getValidator
 * hands this validator to the flow.
 */
package oracle.sysman.db.config.model.datasource;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.config.model.dbclone.rb.DbCloneMsg;
import oracle.sysman.db.config.model.dbclone.validate.DbCloneDataMgmtValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;

public class AddDSDataManagementState extends ProvisioningState {

	private Logger                m_logger    = Logger.getLogger(AddDSDataManagementState.class);
	private ProvisioningValidator m_validator = null;
	private ResourceBundle        m_rb        = null;

	private DataManagementModel dataMgmtModel;

	public AddDSDataManagementState(final String stateId, final Locale locale) {
		super(stateId, locale);
		// The validator is built on this model instance; replacing it through setDataMgmtModel
		// rebuilds the validator on the new model.
		dataMgmtModel = new DataManagementModel("ADD_DB_AS_DATASOURCE");
		// ResourceBundle.getBundle throws MissingResourceException if no bundle for DbCloneMsg can
		// be found, so construction fails rather than producing a state without messages.
		ResourceBundle rb = ResourceBundle.getBundle(DbCloneMsg.class.getName(), locale);
		// The bundle is kept so that setDataMgmtModel can build a replacement validator with the
		// same locale's messages.
		m_rb = rb;
		m_validator = new DbCloneDataMgmtValidator(dataMgmtModel, rb);
	}

	public void setDataMgmtModel(final DataManagementModel dataMgmtModel) {
		this.dataMgmtModel = dataMgmtModel;
		m_validator = new DbCloneDataMgmtValidator(dataMgmtModel, m_rb);
	}

	public DataManagementModel getDataMgmtModel() {
		return this.dataMgmtModel;
	}

	@Override
	public ProvisioningValidator getValidator() {
		// This returns whichever validator was built most recently, so a caller that saved an
		// earlier reference still validates the model that was replaced.
		return this.m_validator;
	}
	  /**
	   *
	   * {@inheritDoc}
	   */
	  public void saveStateData(final ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException {

	  }

	  /**
	   *
	   * {@inheritDoc}
	   */
	  public void loadData() {

	  }

	  /**
	   *
	   * {@inheritDoc}
	   */
	  public void loadDataFromProcedure(final ProvisioningRuntimeBean runtimeBean) {

	  }
}
