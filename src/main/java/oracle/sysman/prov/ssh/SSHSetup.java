package oracle.sysman.prov.ssh;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.prov.remoteinterfaces.exception.ClusterException;
import oracle.sysman.prov.remoteinterfaces.exception.CommandException;
import oracle.sysman.prov.remoteinterfaces.exception.FatalException;

/**
 * Sets up SSH user equivalence from the local host to remote hosts: a key pair of the local user
 * (made with ssh-keygen when missing, or again on request) whose public key is added to the
 * remote user's authorized keys on every remote host, so that commands run on them without a
 * password. With the advanced option the same key pair is also placed on every remote host and
 * the hosts learn each other's host keys, so the remote hosts reach one another the same way. The
 * remote hosts are reached with the user's password for the setup itself.
 */
public class SSHSetup
{
  private static final String KEY_FILE = "id_rsa";
  private static final String PUB_KEY_FILE = "id_rsa.pub";

  /** Platform id of the remote hosts, when it differs from the local one (0 when not given). */
  private static int s_remotePlatformId = 0;

  /** Home directory of the local user, when it is not the JVM's user.home. */
  private static String s_homeDir = null;

  private final String m_password;
  private final String m_passphrase;
  private final String m_logFile;
  private boolean m_noDelete = false;

  /**
   * @param password the remote user's password
   * @param obfuscated whether the password is given obfuscated; obfuscated passwords can't be read
   *          here, so the password must be given in the clear
   * @param logFile the file the setup's steps are written to (appended); may be null
   * @throws FatalException when the password is obfuscated or missing
   * @throws IOException when the log file can't be opened
   */
  public SSHSetup(String password, boolean obfuscated, String logFile) throws IOException, FatalException
  {
    this(password, "", obfuscated, logFile);
  }

  /**
   * @param passphrase the passphrase the new private key is encrypted with ("" for none)
   */
  public SSHSetup(String password, String passphrase, boolean obfuscated, String logFile)
    throws IOException, FatalException
  {
    if (obfuscated)
    {
      throw new FatalException("SSH_SETUP_OBFUSCATED_PASSWORD",
                               "An obfuscated password can't be used for the SSH setup; give the password instead.");
    }
    if (password == null)
    {
      throw new FatalException("SSH_SETUP_NO_PASSWORD", "No password given for the remote user.");
    }
    m_password = password;
    m_passphrase = (passphrase == null) ? "" : passphrase;
    m_logFile = logFile;
    log("SSH setup started");
  }

  public static void setRemotePlatformId(int remotePlatformId)
  {
    s_remotePlatformId = remotePlatformId;
  }

  public static int getRemotePlatformId()
  {
    return s_remotePlatformId;
  }

  public static void setHomeDir(String homeDir)
  {
    s_homeDir = homeDir;
  }

  public static String getHomeDir()
  {
    return s_homeDir;
  }

  /**
   * Keeps the key files already on the remote hosts: with the advanced option, a host that has a
   * key pair keeps it instead of receiving the local one.
   */
  public void setnoDelete()
  {
    m_noDelete = true;
  }

  /**
   * Sets up the equivalence.
   *
   * @param rerunKeygen make a new local key pair even when one exists
   * @param hosts the remote hosts
   * @param user the remote user
   * @param sharedHome the remote user's home is shared by the hosts, so one host is configured
   * @param advanced also set up equivalence among the remote hosts
   * @param asUser the local user the keys are made for (owner of the key files), when not the
   *          current user
   * @param asUserGrp the group of asUser
   * @param sshLocalDir the local directory of the keys, when not HOME/.ssh
   * @throws SSHSetupException when a step fails
   * @throws ClusterException when a remote command can't be run
   * @throws FatalException when no host or user is given
   */
  public void setupConnectivity(boolean rerunKeygen, String[] hosts, String user, boolean sharedHome,
                                boolean advanced, String asUser, String asUserGrp, String sshLocalDir)
    throws SSHSetupException, ClusterException, FatalException
  {
    if (hosts == null || hosts.length == 0)
    {
      throw new FatalException("SSH_SETUP_NO_HOSTS", "No remote hosts given.");
    }
    if (user == null || user.trim().isEmpty())
    {
      throw new FatalException("SSH_SETUP_NO_USER", "No remote user given.");
    }
    if (s_remotePlatformId != 0)
    {
      log("Remote platform id: " + s_remotePlatformId);
    }

    File keyDir = getLocalKeyDir(sshLocalDir);
    File privateKey = new File(keyDir, KEY_FILE);
    File publicKey = new File(keyDir, PUB_KEY_FILE);
    if (rerunKeygen || !privateKey.isFile() || !publicKey.isFile())
    {
      generateKeys(keyDir, privateKey, publicKey);
      if (asUser != null && !asUser.trim().isEmpty())
      {
        changeOwner(keyDir, asUser, asUserGrp);
      }
    }
    String pubKey = readPublicKey(publicKey);

    List<String> configured = new ArrayList<String>();
    for (String host : hosts)
    {
      if (host == null || host.trim().isEmpty())
      {
        continue;
      }
      if (sharedHome && !configured.isEmpty())
      {
        log("Home directory shared; " + host + " uses the keys set up on " + configured.get(0));
        continue;
      }
      authorizeKey(host.trim(), user, pubKey);
      if (advanced)
      {
        copyKeyPair(host.trim(), user, privateKey, publicKey);
      }
      configured.add(host.trim());
    }
    if (advanced)
    {
      for (String host : hosts)
      {
        if (host != null && !host.trim().isEmpty())
        {
          learnHostKeys(host.trim(), user, hosts);
        }
      }
    }
    verify(hosts, user, privateKey);
    log("SSH setup completed for " + Arrays.toString(hosts));
  }

  private File getLocalKeyDir(String sshLocalDir)
  {
    if (sshLocalDir != null && !sshLocalDir.trim().isEmpty())
    {
      return new File(sshLocalDir.trim());
    }
    String home = (s_homeDir != null && !s_homeDir.trim().isEmpty()) ? s_homeDir.trim()
                                                                      : System.getProperty("user.home");
    return new File(home, ".ssh");
  }

  private void generateKeys(File keyDir, File privateKey, File publicKey) throws SSHSetupException
  {
    if (!keyDir.isDirectory() && !keyDir.mkdirs())
    {
      throw new SSHSetupException("Can't create the key directory " + keyDir);
    }
    keyDir.setReadable(false, false);
    keyDir.setReadable(true, true);
    keyDir.setWritable(false, false);
    keyDir.setWritable(true, true);
    keyDir.setExecutable(false, false);
    keyDir.setExecutable(true, true);
    if (privateKey.exists() && !privateKey.delete())
    {
      throw new SSHSetupException("Can't remove the old private key " + privateKey);
    }
    if (publicKey.exists() && !publicKey.delete())
    {
      throw new SSHSetupException("Can't remove the old public key " + publicKey);
    }
    log("Generating the key pair in " + keyDir);
    runLocal(Arrays.asList("ssh-keygen", "-q", "-t", "rsa", "-b", "2048", "-N", m_passphrase,
                           "-f", privateKey.getPath()));
  }

  private void changeOwner(File keyDir, String asUser, String asUserGrp)
  {
    String owner = (asUserGrp == null || asUserGrp.trim().isEmpty()) ? asUser.trim()
                                                                     : asUser.trim() + ":" + asUserGrp.trim();
    try
    {
      runLocal(Arrays.asList("chown", "-R", owner, keyDir.getPath()));
    }
    catch (SSHSetupException e)
    {
      log("The key files' owner could not be set to " + owner + ": " + e.getMessage());
    }
  }

  private static String readPublicKey(File publicKey) throws SSHSetupException
  {
    try
    {
      String key = new String(Files.readAllBytes(publicKey.toPath()), StandardCharsets.UTF_8).trim();
      if (key.isEmpty())
      {
        throw new SSHSetupException("The public key " + publicKey + " is empty");
      }
      return key;
    }
    catch (IOException e)
    {
      throw new SSHSetupException("Can't read the public key " + publicKey + ": " + e.getMessage(), e);
    }
  }

  // Adds the key to the remote user's authorized keys, once.
  private void authorizeKey(String host, String user, String pubKey) throws SSHSetupException, ClusterException
  {
    log("Adding the public key to the authorized keys of " + user + "@" + host);
    String key = shellQuote(pubKey);
    String cmd = "mkdir -p ~/.ssh && chmod 700 ~/.ssh && touch ~/.ssh/authorized_keys && " +
                 "chmod 600 ~/.ssh/authorized_keys && " +
                 "(grep -qxF " + key + " ~/.ssh/authorized_keys || echo " + key + " >> ~/.ssh/authorized_keys)";
    runRemote(host, user, cmd);
  }

  // Places the local key pair on the remote host so it reaches the other hosts.
  private void copyKeyPair(String host, String user, File privateKey, File publicKey)
    throws SSHSetupException, ClusterException
  {
    if (m_noDelete)
    {
      RunCommand check = new RunCommand(host, user, m_password, false);
      check.runCommand("test -f ~/.ssh/" + KEY_FILE);
      if (check.getExitCode() == 0)
      {
        log(host + " keeps its own key pair");
        return;
      }
    }
    log("Copying the key pair to " + user + "@" + host);
    RunCommand rc = new RunCommand(host, user, m_password, false);
    rc.scpTo(privateKey.getPath(), ".ssh/" + KEY_FILE);
    rc.scpTo(publicKey.getPath(), ".ssh/" + PUB_KEY_FILE);
    runRemote(host, user, "chmod 600 ~/.ssh/" + KEY_FILE + " && chmod 644 ~/.ssh/" + PUB_KEY_FILE);
  }

  // Adds the other hosts' host keys to the host's known hosts.
  private void learnHostKeys(String host, String user, String[] hosts) throws SSHSetupException, ClusterException
  {
    StringBuilder names = new StringBuilder();
    for (String h : hosts)
    {
      if (h != null && !h.trim().isEmpty())
      {
        names.append(' ').append(shellQuote(h.trim()));
      }
    }
    log("Recording the host keys of the hosts on " + host);
    runRemote(host, user, "touch ~/.ssh/known_hosts && chmod 644 ~/.ssh/known_hosts && " +
                          "ssh-keyscan -t rsa" + names + " >> ~/.ssh/known_hosts 2>/dev/null; exit 0");
  }

  // Runs a command on every host with the key only; fails with the hosts that refused it.
  private void verify(String[] hosts, String user, File privateKey) throws SSHSetupException
  {
    if (!m_passphrase.isEmpty())
    {
      log("The private key has a passphrase; the password-less check is left to the user");
      return;
    }
    List<String> failed = new ArrayList<String>();
    for (String host : hosts)
    {
      if (host == null || host.trim().isEmpty())
      {
        continue;
      }
      RunCommand rc = new RunCommand(host.trim(), user, 22, privateKey.getPath());
      try
      {
        rc.runCommand("echo ok");
        if (rc.getExitCode() != 0)
        {
          failed.add(host.trim());
        }
      }
      catch (CommandException e)
      {
        failed.add(host.trim());
      }
    }
    if (!failed.isEmpty())
    {
      throw new SSHSetupException("SSH user equivalence could not be verified for " + user + " on " + failed);
    }
    log("SSH user equivalence verified on " + Arrays.toString(hosts));
  }

  private void runRemote(String host, String user, String cmd) throws SSHSetupException, ClusterException
  {
    RunCommand rc = new RunCommand(host, user, m_password, false);
    rc.runCommand(cmd);
    if (rc.getExitCode() != 0)
    {
      throw new SSHSetupException("The setup failed on " + host + ": " + rc.getError(true));
    }
  }

  private void runLocal(List<String> cmd) throws SSHSetupException
  {
    ProcessBuilder pb = new ProcessBuilder(cmd);
    pb.redirectErrorStream(true);
    try
    {
      Process p = pb.start();
      StringBuilder out = new StringBuilder();
      try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8)))
      {
        String line;
        while ((line = r.readLine()) != null)
        {
          out.append(line).append('\n');
        }
      }
      int code = p.waitFor();
      if (code != 0)
      {
        throw new SSHSetupException(cmd.get(0) + " failed (exit code " + code + "): " + out);
      }
    }
    catch (IOException e)
    {
      throw new SSHSetupException("Can't run " + cmd.get(0) + ": " + e.getMessage(), e);
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      throw new SSHSetupException(cmd.get(0) + " was interrupted", e);
    }
  }

  private static String shellQuote(String s)
  {
    return "'" + s.replace("'", "'\\''") + "'";
  }

  private void log(String message)
  {
    OiiolTextLogger.appendText(message);
    if (m_logFile == null || m_logFile.trim().isEmpty())
    {
      return;
    }
    try (PrintWriter pw = new PrintWriter(new FileWriter(m_logFile, true)))
    {
      pw.println(new Date() + " " + message);
    }
    catch (IOException e)
    {
      OiiolTextLogger.appendText("Can't write to the log file " + m_logFile + ": " + e.getMessage());
    }
  }
}
