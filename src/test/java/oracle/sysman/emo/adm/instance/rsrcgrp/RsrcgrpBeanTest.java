/*
 * Generates the REPORTS consumer group's definition through the host's bean runner against
 * example/adm-emo-rsrc.sql and compares it with an exact expected script. The returned statements
 * are joined with newlines and wrapped in a one-element list, so the whole script is compared as a
 * single string.
 */
package oracle.sysman.emo.adm.instance.rsrcgrp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A consumer group's definition read from the target's dictionary (sample: example/adm-emo-rsrc.sql). */
class RsrcgrpBeanTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/adm-emo-rsrc.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void hostWritesTheGroupWithItsSwitchGrantsAndTheInitialGroupOfItsUser() throws Exception
  {
    // The template's two placeholders take the grantee and its admin flag as text; the CASE turns
    // that text into a PL/SQL boolean, and any value other than true gives false.
    String grant = "dbms_resource_manager_privs.grant_switch_consumer_group('%s','REPORTS',case '%s' when 'false' then false when 'true' then true else false end);\n";
    // The expected script clears and creates a pending area, creates the group and submits it,
    // then grants switch rights and sets the user's initial group in separate blocks.
    assertEquals(List.of("BEGIN\nBEGIN\ndbms_resource_manager.clear_pending_area();\ndbms_resource_manager.create_pending_area();\n"
                         + "dbms_resource_manager.create_consumer_group(consumer_group => 'REPORTS',comment => 'Long-running reports' , cpu_mth => 'ROUND-ROBIN');\n"
                         + "dbms_resource_manager.submit_pending_area();\nBEGIN\n"
                         // users first (sorted), then roles; only HR may grant it on
                         + String.format(grant, "HR", "true") + String.format(grant, "SCOTT", "false") + String.format(grant, "ANALYST", "false")
                         + "END;END;\nBEGIN\ndbms_resource_manager.set_initial_consumer_group('HR','REPORTS');\nEND;END;"),
                 List.of(String.join("\n", ((List<?>) host.run("bean", RsrcgrpBean.class.getName(), "getDefinitionSQLs", "EMConnection=@repos",
                                                                "rsrcgrpName=REPORTS")).stream().map(String::valueOf).toArray(String[]::new))));
  }
}
