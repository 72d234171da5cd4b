package oracle.sysman.emo.db.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;

import org.junit.jupiter.api.Test;

/** The checks of a container database before PDBs are added to it (an in-memory H2 database stands in for it). */
class CDBValidatorTest
{
  @Test
  void eachRequestedNameThatExistsIsReportedByItsName() throws Exception
  {
    EMConnection db = new ConnectionWrapper(DriverManager.getConnection("jdbc:h2:mem:;MODE=Oracle"), null);
    try (Statement st = db.createStatement())
    {
      st.execute("CREATE TABLE DBA_PDBS (PDB_NAME VARCHAR(128))");
      st.execute("INSERT INTO DBA_PDBS VALUES ('HR'), ('PAYROLL')");
    }
    ValidationContext context = new ValidationContext();
    context.put("TargetName", "sales");
    context.put("CHECK_PDB_DUP", "YES");
    context.put("PDB_LIST", new ArrayList<>(List.of("hr", "payroll")));
    CDBValidator validator = new CDBValidator(context)
    {
      @Override
      protected boolean nonCdbCheck(String targetName, String targetType)
      {
        return true;
      }

      @Override
      public String getDbVersion()
      {
        return "19.0.0.0.0";
      }

      @Override
      public EMConnection getTargetConnection()
      {
        return db;
      }
    };
    List<String> texts = validator.validate().getResultsList().stream()
        .map(m -> ((ValidationResult.Message) m).getMessage()).collect(Collectors.toList());
    assertEquals(List.of("A pluggable database named hr already exists in container database sales.",
                         "A pluggable database named payroll already exists in container database sales."), texts);
    db.close();
  }
}
