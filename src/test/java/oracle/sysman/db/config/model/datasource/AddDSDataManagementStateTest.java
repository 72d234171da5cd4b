package oracle.sysman.db.config.model.datasource;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/** The data management step of adding a database as a data source. */
class AddDSDataManagementStateTest
{
  @Test
  void theValidatorChecksTheModelSetOnTheState()
  {
    AddDSDataManagementState state = new AddDSDataManagementState("DATA_MGMT_STATE", Locale.US);
    DataManagementModel model = new DataManagementModel("ADD_DB_AS_DATASOURCE");
    model.setContainerName("sales_backups");
    model.setEncryptionPassword("backup_pw");
    state.setDataMgmtModel(model);
    assertDoesNotThrow(() -> state.getValidator().validate());
  }
}
