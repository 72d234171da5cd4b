package oracle.sysman.db.conf.targetopscore;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The checks of a cluster database target being added.
 */
class TargetOpsRacDatabaseValidatorImplTest
{
  @Test
  void aTargetWithoutPropertiesLacksItsClusterName() throws Exception
  {
    TargetOpsParameters params = new TargetOpsParameters("sales", "rac_database", "db01.example.com");

    ValidationError error = new TargetOpsRacDatabaseValidatorImpl(params).validateAdd();

    assertEquals(-5, error.getErrorCode());
  }
}
