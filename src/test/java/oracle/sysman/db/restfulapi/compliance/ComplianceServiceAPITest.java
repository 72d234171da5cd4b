package oracle.sysman.db.restfulapi.compliance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ComplianceServiceAPITest
{
  private final Host host = new Host(new PrintStream(new ByteArrayOutputStream()));

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void anAssociationNamesEveryProblemOfTheTargetAndTheStandardAtOnce() throws Exception
  {
    assertEquals("400\nInvalid target details. Target Name: null Target Type: oracle_database\n"
                 + " Compliance Author must be provided\nCompliance Version must be provided\n",
                 host.run("rest", ComplianceServiceAPI.class.getName(), "POST",
                          "emws/oracle.sysman.db/v1/compliance/associateCS?targetType=oracle_database&csName=Basic%20Security"));
  }
}
