/*
 * Tests the ACFS security and encryption service and model for an ASM cluster target, with the
 * repository also serving as the target database. Each test starts from hosts host1 (Linux) and
 * win1 (Windows) plus five V$ASM_ACFS tables filled for mount points /acfs1 and /acfs2.
 * initialized() puts mount point, volume and host into a page context that
 * SecEncrModel.initializeData reads, and the model's flags and counts then follow the rows for
 * that pair. The command builders are checked as plain strings for each operating system. One test
 * sends a command to an agent that does not answer.
 */
package oracle.sysman.db.asm.acfs.secencr.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;

import console.host.Host;

import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class SecEncrServiceTest
{
  private Host host;

  @BeforeEach
  void repository() throws Exception
  {
    // Output goes to a buffer nobody reads; no test here checks printed text.
    host = new Host(new PrintStream(new ByteArrayOutputStream(), true, "UTF-8"));
    // GUIDs H1, H2 and A1 tie properties and credentials to targets; the ASM cluster target has no
    // agent URL.
    sql("INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, EMD_URL) VALUES ('H1', 'host1.example.com', 'host', 'https://host1.example.com:3872/emd/main/'), "
        + "('H2', 'win1.example.com', 'host', 'https://win1.example.com:3872/emd/main/'), ('A1', '+ASM_cluster', 'osm_cluster', NULL)",
        "INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES ('H1', 'OS', 'Linux'), ('H2', 'OS', 'Microsoft Windows x64')",
        // The ACFS views of the ASM target (the repository database doubles as the target here).
        "CREATE TABLE V$ASM_ACFS_SECURITY_INFO (FS_NAME VARCHAR(256), VOL_DEVICE VARCHAR(256), PREPARED_STATUS VARCHAR(8), ENABLED_STATUS VARCHAR(16))",
        "CREATE TABLE V$ASM_ACFS_ENCRYPTION_INFO (FS_NAME VARCHAR(256), VOL_DEVICE VARCHAR(256), ENABLED_STATUS VARCHAR(16), SET_STATUS VARCHAR(8), ALGORITHM VARCHAR(16), KEY_LENGTH VARCHAR(8))",
        "CREATE TABLE V$ASM_ACFS_SEC_RULE (FS_NAME VARCHAR(256), VOL_DEVICE VARCHAR(256), RULE_NAME VARCHAR(256))",
        "CREATE TABLE V$ASM_ACFS_SEC_RULESET (FS_NAME VARCHAR(256), VOL_DEVICE VARCHAR(256), RULESET_NAME VARCHAR(256))",
        "CREATE TABLE V$ASM_ACFS_SEC_REALM (FS_NAME VARCHAR(256), VOL_DEVICE VARCHAR(256), REALM_NAME VARCHAR(256))",
        "INSERT INTO V$ASM_ACFS_SECURITY_INFO VALUES ('/acfs1', '/dev/asm/v1', 'yes', 'ENABLED'), ('/acfs2', '/dev/asm/v2', 'NO', 'DISABLED')",
        "INSERT INTO V$ASM_ACFS_ENCRYPTION_INFO VALUES ('/acfs1', '/dev/asm/v1', 'DISABLED', 'YES', 'AES', '192'), ('/acfs2', '/dev/asm/v2', 'enabled', 'NO', NULL, NULL)",
        "INSERT INTO V$ASM_ACFS_SEC_RULE VALUES ('/acfs1', '/dev/asm/v1', 'r1'), ('/acfs1', '/dev/asm/v1', 'r2'), ('/acfs2', '/dev/asm/v1', 'r3'), ('/acfs1', '/dev/asm/v2', 'r4')",
        "INSERT INTO V$ASM_ACFS_SEC_RULESET VALUES ('/acfs1', '/dev/asm/v1', 'rs1')",
        "INSERT INTO V$ASM_ACFS_SEC_REALM VALUES ('/acfs1', '/dev/asm/v1', 'm1'), ('/acfs1', '/dev/asm/v1', 'm2'), ('/acfs1', '/dev/asm/v1', 'm3')");
  }

  @AfterEach
  void close() throws Exception
  {
    // Clears the context that initialized() and the cluster test install, so no test sees
    // another's page.
    EMContext.setCurrentEMContext(null);
    host.close();
  }

  @Test
  void hostSendsTheCommandToTheHostsAgentWhichIsNotThere() throws Exception
  {
    // the user's preferred privileged host credentials for the host, which the command runs with
    sql("INSERT INTO MGMT_NAMED_CREDENTIALS (CRED_GUID, CRED_OWNER, CRED_NAME, CRED_TYPE_NAME, TARGET_TYPE, TARGET_NAME) VALUES ('C1', 'SYSMAN', 'ROOT_HOST1', 'HostCreds', 'host', 'host1.example.com')",
        "INSERT INTO MGMT_CREDENTIAL_ATTRIBUTES (CRED_GUID, ATTR_NAME, ATTR_VALUE) VALUES ('C1', 'HostUserName', 'root'), ('C1', 'HostPassword', 'root-secret')",
        "INSERT INTO MGMT_PREFERRED_CREDENTIALS (EM_USER, TARGET_TYPE, TARGET_NAME, CRED_SET_NAME, CRED_GUID) VALUES ('SYSMAN', 'host', 'host1.example.com', 'HostCredsPriv', 'C1')");
    // The bean arguments name the target and its type, then set commonData.hostName and
    // commonData.mountPoint before prepareSecurity runs.
    RemoteCommandResult result = (RemoteCommandResult) host.run("bean", SecEncrService.class.getName(), "prepareSecurity",
        "+ASM_cluster,osm_cluster,commonData.hostName=host1.example.com,commonData.mountPoint=/acfs1");
    // The failure comes back in the result, not as a thrown exception: exit code 1, the
    // communication exception, and output naming host1's agent URL from MGMT_TARGETS.
    assertFalse(result.isSuccessful());
    assertEquals(1, result.getExitCode());
    assertTrue(result.getException() instanceof TMCommException);
    assertTrue(result.getCommandOutput().contains("https://host1.example.com:3872/emd/main/"), result.getCommandOutput());
  }

  @Test
  void theMountPointsRowsFillTheModel()
  {
    SecEncrModel model = initialized("/acfs1", "/dev/asm/v1", "host1.example.com");
    // Lower-case 'yes' still reads as prepared, and /acfs2's lower-case 'enabled' as encryption
    // enabled.
    assertTrue(model.isSecurityPrepared());
    assertTrue(model.isSecurityEnabled());
    assertFalse(model.isEncryptionEnabled());
    assertTrue(model.isEncryptionSet());
    assertEquals("AES", model.getEncryptionAlgorithm());
    assertEquals("192", model.getEncryptionKeyLength());
    // Only rules with both this mount point and this volume are counted: r1 and r2. r3 has another
    // mount point and r4 another volume.
    assertEquals(2, model.getRulesCount());
    assertEquals(1, model.getRulesetsCount());
    assertEquals(3, model.getRealmsCount());
    assertEquals("Linux", model.getOsType());
    // isPdpUsed is false for host1 and true for win1, the host whose OS property names Windows.
    assertFalse(model.isPdpUsed());
    assertEquals("/acfs1", model.getCloneMountPoint());
    // No cluster name is found here, so it comes back as an empty string, not null.
    assertEquals("", model.getClusterName());

    model = initialized("/acfs2", "/dev/asm/v2", "win1.example.com");
    assertFalse(model.isSecurityPrepared());
    assertFalse(model.isSecurityEnabled());
    assertTrue(model.isEncryptionEnabled());
    assertFalse(model.isEncryptionSet());
    assertEquals(0, model.getRulesCount());
    assertTrue(model.isPdpUsed());
  }

  @Test
  void clusterPropertiesAreReadOnlyWithoutCommonData() throws Exception
  {
    // SYS_CONTEXT('SYS_CLUSTER_PROPERTIES', name) of the target database
    sql("INSERT INTO SESSION_CONTEXT (NAMESPACE, ATTRIBUTE, VALUE) VALUES ('SYS_CLUSTER_PROPERTIES', 'ACFS_SEC_INIT_STATUS', 'TRUE'), "
        + "('SYS_CLUSTER_PROPERTIES', 'ACFS_ENCR_INIT_STATUS', 'yes'), ('SYS_CLUSTER_PROPERTIES', 'ACFS_ENCR_KEY_STORE', 'pkcs')");
    // ACFS_SEC_INIT_STATUS 'TRUE' counts as initialized, but ACFS_ENCR_INIT_STATUS 'yes' does not;
    // the key store value pkcs makes isPkcsWallet true.
    SecEncrModel model = initialized("/acfs1", "/dev/asm/v1", "host1.example.com");
    assertTrue(model.isSecurityInitialized());
    assertFalse(model.isEncryptionInitialized());
    assertTrue(model.isPkcsWallet());

    // With a SecEncrCommonData in the page params, the model takes mount point, volume and OS from
    // it and skips the cluster properties, yet still counts the two rules.
    SecEncrCommonData shared = new SecEncrCommonData();
    shared.setMountPoint("/acfs1");
    shared.setVolumeDevice("/dev/asm/v1");
    shared.setOsType("Linux");
    ContextObject page = new ContextObject("+ASM_cluster", "osm_cluster");
    page.getParamMap().put("commonData", shared);
    EMContext.setCurrentEMContext(new EMContext(page));
    model = new SecEncrModel("+ASM_cluster", "osm_cluster");
    model.initializeData();
    assertFalse(model.isSecurityInitialized());
    assertFalse(model.isPkcsWallet());
    assertEquals(2, model.getRulesCount());
  }

  @Test
  void commandLinesFollowTheHostsOperatingSystem()
  {
    SecEncrModel model = new SecEncrModel();
    model.setCommonData(new SecEncrCommonData());
    model.getCommonData().setMountPoint("/acfs1");
    model.getCommonData().setOsType("Linux");
    model.setEncryptionAlgorithm("AES");
    model.setEncryptionKeyLength("256");
    // Unpreparing is the prepare command with -u. Linux uses /sbin/acfsutil, SunOS
    // /usr/sbin/acfsutil, and Windows acfsutil.exe with slash options; each quotes the mount point
    // and any algorithm and key length.
    assertEquals("/sbin/acfsutil sec prepare -m \"/acfs1\" -u", SecEncrService.generateUnprepareSecurityCommand(model));
    model.getCommonData().setOsType("SunOS");
    assertEquals("/usr/sbin/acfsutil encr rekey -m \"/acfs1\" -a \"AES\" -k \"256\" -v", SecEncrService.generateVolumeRekeyCommand(model));
    model.getCommonData().setOsType("Microsoft Windows x64");
    model.getCommonData().setMountPoint("C:\\acfs\\v1");
    assertEquals("acfsutil.exe encr set /m \"C:\\acfs\\v1\" /a \"AES\" /k \"256\"", SecEncrService.generateSetEncrParamsCommand(model));
  }

  /**
   * Installs a new current EMContext whose page holds the three values, then builds and
   * initializes a model for the cluster target. The context stays set until the next call or
   * close().
   */
  private SecEncrModel initialized(String mountPoint, String volume, String hostName)
  {
    ContextObject page = new ContextObject("+ASM_cluster", "osm_cluster");
    page.getParamMap().put("mountPoint", mountPoint);
    page.getParamMap().put("volumeDevice", volume);
    page.getParamMap().put("hostName", hostName);
    EMContext.setCurrentEMContext(new EMContext(page));
    SecEncrModel model = new SecEncrModel("+ASM_cluster", "osm_cluster");
    model.initializeData();
    return model;
  }

  private void sql(String... statements) throws Exception
  {
    // Runs the statements in order on the host's repository; a failure stops the rest.
    try (Statement s = host.repository().createStatement())
    {
      for (String st : statements)
        s.execute(st);
    }
  }
}
