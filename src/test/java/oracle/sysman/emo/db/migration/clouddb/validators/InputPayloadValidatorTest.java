package oracle.sysman.emo.db.migration.clouddb.validators;

import static org.junit.jupiter.api.Assertions.assertEquals;

import oracle.sysman.emo.db.migration.clouddb.CloudMigrateInfo;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;

import org.junit.jupiter.api.Test;

/** The generic checks of a cloud migration payload. */
class InputPayloadValidatorTest
{
  @Test
  void anUnknownActionIsReportedAsAFatalError() throws Exception
  {
    CloudMigrateInfo info = new CloudMigrateInfo();
    info.setAction("MIGRATION");
    info.setType("DATAPUMP");
    ValidationContext context = new ValidationContext();
    context.put("payload", info);
    ValidationResult result = new InputPayloadValidator().validate(context);
    assertEquals(ValidationResult.Status.FAILURE_FATAL, result.getStatus());
  }
}
