package oracle.sysman.emo.util.dbcreate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.util.Map;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.swlib.URN;

import org.junit.jupiter.api.Test;

/** A template of the software library (sample: example/prov-swlib.sql) read into the create database wizard's bean. */
class CreateDBUtilTest
{
  private static final String PROFILE = "oracle:defaultService:em:provisioning:1:cmp:COMP_Component:SUB_DbProfile:B0000000000000000000000000000003:0.1";

  @Test
  void aTemplateThatStartsWithAnXmlDeclarationIsRead() throws Exception
  {
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/prov-swlib.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try
    {
      EMConnection conn = (EMConnection) host.repository();
      try (PreparedStatement ps = conn.prepareStatement("INSERT INTO SWLIB_REVISION_ATTACHMENTS (URN, FILE_NAME, CONTENT) VALUES (?, ?, ?)"))
      {
        ps.setString(1, PROFILE);
        ps.setString(2, "General_Purpose.dbc");
        ps.setString(3, "<?xml version = '1.0' encoding = 'UTF-8'?>\n<DatabaseTemplate name=\"General Purpose\" version=\"19.0.0.0.0\">\n"
                        + "<Variables>\n<Variable name=\"DATA_DIR\" value=\"/u02/oradata\"/>\n</Variables>\n</DatabaseTemplate>\n");
        ps.executeUpdate();
      }
      DbCreateBean bean = new DbCreateBean();
      CreateDBUtil.parseEntityAttachement(bean, URN.fromString(PROFILE), conn);
      assertEquals(Map.of("DATA_DIR", "/u02/oradata"), bean.getTemplateInfo().getVariables().getVariableMap());
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
