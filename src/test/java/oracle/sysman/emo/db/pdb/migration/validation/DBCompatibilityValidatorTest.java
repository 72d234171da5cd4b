package oracle.sysman.emo.db.pdb.migration.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;
import oracle.sysman.emo.validation.ValidationResult.Status;

import org.junit.jupiter.api.Test;

/** The compatibility check of a source database with the container it is migrated into. */
class DBCompatibilityValidatorTest
{
  private final Database source = new Database("o'hara", "oracle_database");
  private final Database dest = new Database("sales", "oracle_database");

  private DBCompatibilityValidator validator()
  {
    ValidationContext context = new ValidationContext();
    context.put("SOURCE_DATABASE", source);
    context.put("DEST_DATABASE", dest);
    context.put("migrationType", "Datapump");
    return new DBCompatibilityValidator(context);
  }

  private static List<String> texts(ValidationResult result)
  {
    return result.getResultsList().stream().map(m -> ((ValidationResult.Message) m).getMessage()).collect(Collectors.toList());
  }

  @Test
  void progressMessageKeepsTheApostropheOfATargetName()
  {
    assertEquals("Checking the compatibility of database o'hara with database sales.", validator().getProgressMessage());
  }

  @Test
  void aSecurityOptionMismatchStaysFatalWhenTheSourceWalletIsClosed() throws Exception
  {
    source.setIsDVEnabled(Boolean.TRUE);
    source.setIsTableSpaceEncrypted(true);
    source.setWalletStatus("CLOSED");
    assertEquals(Status.FAILURE_FATAL, validator().validate().getStatus());
  }

  @Test
  void twoClosedWalletsAreTwoWarningsEachNamingItsDatabase() throws Exception
  {
    source.setIsTableSpaceEncrypted(true);
    source.setWalletStatus("CLOSED");
    dest.setWalletStatus("CLOSED");
    ValidationResult result = validator().validate();
    List<String> texts = texts(result);
    assertEquals(2, texts.size(), texts.toString());
    assertEquals(List.of(true, true), List.of(texts.get(0).contains("o'hara"), texts.get(1).contains("sales")), texts.toString());
    assertEquals(Status.FAILURE_WARNING, result.getStatus());
  }
}
