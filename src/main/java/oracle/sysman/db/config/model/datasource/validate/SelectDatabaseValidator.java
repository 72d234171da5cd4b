/*
 * Checks the database selection step before the add-datasource flow moves on. validate runs three
 * checks in a fixed order over one shared message list: the datasource name, the selected target,
 * and the credentials. The name check flags a missing name or one already in the repository. The
 * credential check includes a SYSDBA role check and a test connection to the target. The name
 * check only adds messages and lets later checks run, while the target and credential checks throw
 * as soon as one fails, carrying every message gathered so far.
 */
package oracle.sysman.db.config.model.datasource.validate;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.config.model.datasource.DataSourceUtil;
import oracle.sysman.db.config.model.datasource.SelectDatabaseState;
import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage.MESSAGE_TYPE;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonDatasourceUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Validator for the select database state.
 * 
 */
public class SelectDatabaseValidator implements ProvisioningValidator
{

  /** Select database state. */
  private SelectDatabaseState m_selDbState = null;

  /** ResourceBundle instance. */
  private ResourceBundle      m_rb         = null;

  /** The m_logger. */
  private Logger              m_logger     = Logger.getLogger(SelectDatabaseValidator.class);

  /**
   * Instantiates a new select database validator.
   * 
   * @param state the select database state
   * @param rb the Resource Bundle
   */
  public SelectDatabaseValidator(SelectDatabaseState state, ResourceBundle rb)
  {
    m_selDbState = state;
    m_rb = rb;
  }

  @Override
  public void validate() throws ProvisioningValidationException
  {
    List<ProvisioningFlowMessage> msgList = new ArrayList<ProvisioningFlowMessage>();
    validateDataSource(msgList);
    validateSelectedDB(msgList);
    validateCredentials(msgList);
    // Messages reach this point only from the datasource name check, since the other two checks
    // throw on their own failures; for example, a duplicate name with a valid target and valid
    // credentials ends here with exactly one message.
    if (msgList.size() > 0) {
      throw new ProvisioningValidationException(msgList);
    }

  }

  private void validateSelectedDB(List<ProvisioningFlowMessage> msgList) throws ProvisioningValidationException
  {
    // Throwing here keeps validateCredentials from running, and that method reads the target
    // without a null test.
    if (m_selDbState.getTgtInst() == null) {
      ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_TARGET_NOT_SPECIFIED",
          m_rb.getString("DBCLONE_TARGET_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);

      msgList.add(errMsg);
      throw new ProvisioningValidationException(msgList);
    }
  }

  private void validateCredentials(List<ProvisioningFlowMessage> msgList) throws ProvisioningValidationException
  {
    // Validate the Credentials
    if (DbProvCommonUtil.isNullOrEmpty(m_selDbState.getDbCredsName())) {
      ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_SRC_DB_CREDS_NOT_SPECIFIED",
          m_rb.getString("DBCLONE_SRC_DB_CREDS_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
      msgList.add(errMsg);
      throw new ProvisioningValidationException(msgList);
    }
    // A null reference skips the role check and the test connection; after that only the host
    // credential name is checked.
    EMCredentialReference srcDbCredRef = m_selDbState.getDbCredRef();
    if (srcDbCredRef != null) {
      try {
        EMCredential cred = srcDbCredRef.getCredential();
        char[] roleArr = cred.getAttributeValue("DBRole");
        String dbRole = String.valueOf(roleArr);
        // Only a DBRole of SYSDBA, in any letter case, passes; for example "sysdba" passes and
        // "NORMAL" fails.
        if (!("SYSDBA").equalsIgnoreCase(dbRole)) {
          ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_SRC_DB_ROLE_NOT_SYSDBA",
              m_rb.getString("DBCLONE_SRC_DB_ROLE_NOT_SYSDBA"), MESSAGE_TYPE.ERROR);
          msgList.add(errMsg);
          throw new ProvisioningValidationException(msgList);
        }
      } catch (EMCredentialException e) {
        // A credential store failure is only logged, and validation goes on to the test
        // connection.
        m_logger.severe("Exception while getting the database credential information: " + e.getMessage(), e);
      }
      boolean isConnectingToTarget = false;
      Connection conn = null;
      try {
        // For a target of type oracle_cloud_dbcs, the underlying database target is looked up
        // first and the connection is opened to that target instead of the selected one.
        if ("oracle_cloud_dbcs".equals(m_selDbState.getTgtInst().getType())) {
          TargetInstance dbInstance = DbProvCommonDatasourceUtil.getDbTargetFromDBCS(
              EMSecurityContext.getConnection(), m_selDbState.getTgtInst().getName(), m_selDbState.getTgtInst()
                  .getType());
          conn = DbCloneUtil.getTargetConnection(dbInstance.getName(), dbInstance.getType(), srcDbCredRef);
        } else {
          conn = DbCloneUtil.getTargetConnection(m_selDbState.getTgtInst().getName(), m_selDbState.getTgtInst()
              .getType(), srcDbCredRef);
        }
        // A connection counts as success only when it is non-null; any exception while connecting
        // is logged and counts as a failure.
        if (conn != null) {
          isConnectingToTarget = true;
        }
      } catch (Exception e) {
        m_logger.severe("Exception while getting the connecting to the target database: " + e.getMessage(), e);
      } finally {
        // The test connection is closed at once in both outcomes, since it only proves that the
        // credential can log in.
        JDBCUtil.close(conn);
      }
      if (!isConnectingToTarget) {

        // The message pattern is formatted with the JVM's default locale, not the locale the
        // bundle was loaded for.
        MessageFormat msgFmt = new MessageFormat(m_rb.getString("DBCLONE_SRC_DB_CONNECTION_ERROR"), Locale
            .getDefault());
        // The database credential name fills the first placeholder of the message pattern.
        Object arg[] = { m_selDbState.getDbCredsName() };
        String message = msgFmt.format(arg);
        ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_SRC_DB_CONNECTION_ERROR", message,
            MESSAGE_TYPE.ERROR);
        msgList.add(errMsg);
        throw new ProvisioningValidationException(msgList);
      }

    }//End of null check for DB creds ref
    // Checked last, so a missing host credential name is reported only after the database
    // credential checks have passed.
    if (DbProvCommonUtil.isNullOrEmpty(m_selDbState.getHostCredsName())) {
      ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_SRC_HOST_CREDS_NOT_SPECIFIED",
          m_rb.getString("DBCLONE_SRC_HOST_CREDS_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
      msgList.add(errMsg);
      throw new ProvisioningValidationException(msgList);
    }
  }

  private void validateDataSource(List<ProvisioningFlowMessage> msgList) throws ProvisioningValidationException
  {

    try {
      // A missing or duplicate name adds a message but does not throw, so validateSelectedDB and
      // validateCredentials still run.
      if (DbProvCommonUtil.isNullOrEmpty(m_selDbState.getDataSourceName())) {
        ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_DATASOURCE_NAME_NOT_SPECIFIED",
            m_rb.getString("DBCLONE_DATASOURCE_NAME_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
        msgList.add(errMsg);
      } // if the name is specified, then confirm that it is not already present
      else {
        // The existence check queries the repository through the security context's connection.
        if (DataSourceUtil.isDataSourcePresent(m_selDbState.getDataSourceName(), EMSecurityContext
            .getConnection())) {
          ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_DATASOURCE_NAME_PRESENT",
              m_rb.getString("DBCLONE_DATASOURCE_NAME_PRESENT"), MESSAGE_TYPE.ERROR);
          msgList.add(errMsg);
        }
      }
    } catch (SQLException e) {
      m_logger.severe("Unable to validate data source.", e);
      // A repository error is reported with the SQL exception's own message text and stops
      // validation at once.
      msgList.add(new ProvisioningFlowMessage("DBCLONE_DATASOURCE_VALIDATION_ERROR", e.getMessage(), MESSAGE_TYPE.ERROR));
      throw new ProvisioningValidationException(msgList);
    }
  }

  @Override
  public void validateSave() throws ProvisioningValidationException
  {
  }

}
