package oracle.sysman.targetauth.url;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Proxy;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import console.host.Host;

import org.junit.jupiter.api.Test;

class EMDBCredSetPreferenceUtilityTest
{
  @Test
  void hostFindsTheRoleThatABackupPageNeeds() throws Exception
  {
    assertEquals("sysbackup", new Host(System.out).run("call", EMDBCredSetPreferenceUtility.class.getName(),
        "getRequestSpecificRole", "/em/console/database/rec/backup/schedule"));
  }

  @Test
  void theFirstListThatMatchesDecidesTheRole()
  {
    // The Data Guard creation page is in the SYSDBA and the SYSDG lists: SYSDBA is looked at first.
    assertEquals("sysdba", EMDBCredSetPreferenceUtility.getRequestSpecificRole("/em/console/database/dataguard/create"));
    assertEquals("sysdg", EMDBCredSetPreferenceUtility.getRequestSpecificRole("/em/console/database/dataguard/observer"));
    // Names without a leading slash match anywhere in the path; a trailing '*' repeats its last letter.
    assertEquals("sysdba", EMDBCredSetPreferenceUtility.getRequestSpecificRole("/em/faces/db-pdb-config-plug-task-flow"));
    assertEquals("sysasm", EMDBCredSetPreferenceUtility.getRequestSpecificRole("/em/faces/ioservehome"));
    assertEquals("syskm", EMDBCredSetPreferenceUtility.getRequestSpecificRole("/em/faces/db-data-security-tde-home"));
    assertEquals("sysbackup",
        EMDBCredSetPreferenceUtility.getRequestSpecificRole("/em/console/jobs/main/credUsagePage?jobType=RMANScript"));
    assertNull(EMDBCredSetPreferenceUtility.getRequestSpecificRole("/em/console/jobs/main/credUsagePage?jobType=SQLScript"));
    assertNull(EMDBCredSetPreferenceUtility.getRequestSpecificRole("/em/faces/db-homepage-home"));
  }

  @Test
  void asmTargetsGetTheirOwnCredentialSets()
  {
    // Without the target's version in the repository it counts as older than 11.1: SYSASM falls back to SYSDBA.
    assertEquals("ASMCredsSYSDBA", credSet("osm_instance", "/em/console/database/rconfig/addinstance"));
    assertEquals("ASMCredsSYSDBA", credSet("osm_cluster", "/em/console/database/osm/diskgroups"));
    assertEquals("DBCredsSYSDBA", credSet("oracle_database", "/em/console/database/rconfig/addinstance"));
    assertEquals("DBCredsSYSASM", credSet("oracle_database", "/em/console/database/osm/diskgroups"));
    assertEquals("DBCredsSYSDBA", credSet("rac_database", "/em/console/database/rec/backup"));
    assertNull(credSet("oracle_database", "/em/faces/db-homepage-home"));
  }

  /** The credential set for a request to a page of a target. */
  private static String credSet(String type, String uri)
  {
    Map<String, String> parameters = Map.of("target", "db1", "type", type);
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
        new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
          switch (method.getName())
          {
            case "getParameter":
              return parameters.get((String) args[0]);
            case "getRequestURI":
              return uri;
            case "getCharacterEncoding":
              return "UTF-8";
            default:
              return null;
          }
        });
    return EMDBCredSetPreferenceUtility.getRequestSpecificCredSet(request);
  }
}
