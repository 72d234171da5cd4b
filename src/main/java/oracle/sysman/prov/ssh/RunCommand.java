/*
 * Runs shell commands on one remote host over SSH through JSch, and copies files to and from it
 * with the scp protocol. The last command's output, stderr text and exit status are kept in
 * instance fields for the getters. Each public operation gets its own connected session from
 * getJschSession, which loads identities, applies any proxy set with setProxyInfo and connects. It
 * then opens an exec channel, drains it until the channel closes, and disconnects both in cleanup.
 * Setters for pty, timeout, scp path and proxy affect only operations started after them, and
 * concurrent calls on one instance would overwrite each other's results.
 */
package oracle.sysman.prov.ssh;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Proxy;
import com.jcraft.jsch.ProxyHTTP;
import com.jcraft.jsch.ProxySOCKS4;
import com.jcraft.jsch.ProxySOCKS5;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.prov.remoteinterfaces.exception.CommandException;
import oracle.sysman.prov.remoteinterfaces.exception.FatalException;
import oracle.sysman.prov.remoteinterfaces.logger.ClusterLogger;
import oracle.sysman.prov.remoteinterfaces.nativesystem.Commands;

public class RunCommand
{
  private String PROPERTY_USER_HOME = "user.home";
  /**
   * Exit status of the last command, set from the channel once it closes; it starts at 0 and keeps
   * its previous value if a call fails before the close.
   */
  private int m_exitVal = 0;
  /**
   * Standard output of the last command, with at most one trailing line-separator character
   * removed; it is assigned only after a successful run and is left unchanged when a call throws.
   */
  private String m_out = null;
  private String m_user = null;
  private String m_host = null;
  /**
   * Credentials handler given to every JSch session; built from the password in the three-argument
   * constructor, which every other constructor reaches through chaining.
   */
  private UserInfo ui = null;
  /**
   * Written to the log and console only when logging is on, either when a command fails or when
   * the polling sleep is interrupted.
   */
  private String error =
                         "An error occured which will cause the program to abort. "
                             + "Refer to latest Log file that was supplied while "
                             + "running the program. The Log file would created "
                             + "by name logfilename-<currentdatetime>";

  /**
   * Everything the last command wrote to stderr, taken from the buffer created by
   * setByteArrayOutStream when the channel closes, and read back by getError.
   */
  private String r_error = null;
  private int m_port = 22;
  /**
   * When false, none of the OiiolTextLogger or ClusterLogger calls guarded by this flag run;
   * setProxyInSession logs regardless of it.
   */
  private boolean m_bLog = true;
  private boolean pty = false;
  /**
   * Connect timeout in milliseconds for Session.connect; 0 or less means connect without a
   * timeout, and only the single-argument runCommand applies it.
   */
  private int timeout = 0;

  /**
   * Remote scp program; null or blank makes getScpCmd fall back to plain scp.
   */
  private String scpPath = null;
  
  private ProxyInfo proxyInfo = null;
  
  /**
   * Private key given as text rather than a path; addJschKeys adds it from its bytes before any
   * key file.
   */
  private String m_privateKey = null;  

  /**
   * Path of id_rsa under the user's .ssh directory; whether the file exists is checked later, in
   * addKey.
   */
  private String getIdentityLoc()
  {
    return OiixPathOps.getNativeForm(OiixPathOps.concatPath(getsshDir(),
                                                            "id_rsa"));
  }

  private String getIdentityLoc2()
  {
    return OiixPathOps.getNativeForm(OiixPathOps.concatPath(getsshDir(),
                                                            "identity"));
  }

  private String getIdDsaLoc()
  {
    return OiixPathOps.getNativeForm(OiixPathOps.concatPath(getsshDir(),
                                                            "id_dsa"));
  }

  /**
   * The .ssh directory under the Java user.home property, in native path form, shared by the three
   * identity-path helpers.
   */
  private String getsshDir()
  {
    return OiixPathOps.getNativeForm(OiixPathOps.concatPath(getHomeDir(),
                                                            ".ssh"));
  }

  private String getHomeDir()
  {
    return System.getProperty(PROPERTY_USER_HOME).trim();
  }

  /**
   * Stores host and user and wraps the password in a RunCommandUserInfo that every session uses;
   * port stays 22 and logging stays on unless another constructor changes them.
   */
  public RunCommand(final String host, final String user, final String password)
  {
    m_host = host;
    m_user = user;
    ui = new RunCommandUserInfo(password);
  }

  public RunCommand(final String host, final String user,
                    final String password, final String passphrase, final boolean confirm)
  {
    this(host, user, password);
  }

  /**
   * Same as the three-argument form, but the session connects on sshport instead of 22.
   */
  public RunCommand(final String host, final String user,
                    final String password, final int sshport)
  {
    this(host, user, password);
    m_port = sshport;
  }

  public RunCommand(final String host, final String user,
                    final String password, final int sshport, final String privateKey)
  {
    this(host, user, password, sshport);
    m_privateKey = privateKey;
  }

  /**
   * Key-only variant: passes a null password and keeps the key text for addJschKeys.
   */
  public RunCommand(final String host, final String user, final int sshport, final String privateKey)
  {
    this(host, user, null, sshport, privateKey);
  }

  /**
   * Same as the three-argument form, with bLog controlling every guarded log call of this
   * instance.
   */
  public RunCommand(final String host, final String user, final String password, final boolean bLog)
  {
    this(host, user, password);
    m_bLog = bLog;
  }

  public RunCommand(final String host, final String user, final String password, final int sshport, final boolean bLog)
  {
    this(host, user, password, sshport);
    m_bLog = bLog;
  }

  /**
   * Closes the channel before its session; either may be null because a failure can occur before
   * they are created, and it runs on both the success and the failure path.
   */
  private void cleanup(Channel ch, Session sess)
  {
    if (ch != null)
    {
      ch.disconnect();
    }

    if (sess != null)
    {
      sess.disconnect();
    }
  }

  /**
   * The only variant that applies the timeout and sends no stdin; output, stderr and exit code end
   * up in m_out, r_error and m_exitVal. Any exception from connect to the end of reading goes to
   * throwException, which closes the channel and session and throws a CommandException for this
   * host.
   */
  public void runCommand(String command) throws CommandException
  {
    Channel channel = null;
    Session session = null;
    try
    {
      session = getJschSession(true, true); // to establish the proxy part of the session,
                                            // supports http,socks4 and socks5
                                            // call setProxyInfo before runCommand
                                            // to use a proxy

      channel = session.openChannel("exec");
      ((ChannelExec)channel).setCommand(command);

      if (pty)
      {
        ((ChannelExec)channel).setPty(pty);
      }

      // The stderr buffer and the input stream are wired before connect, so they are already in
      // place when remote output starts arriving.
      ByteArrayOutputStream bo = setByteArrayOutStream(channel);

      InputStream in = channel.getInputStream();
      channel.connect();

      logCmdHost(command);

      StringBuffer buf = getOutMsg(channel, bo, in);
      // Cleanup runs before m_out is assigned; logOutMsg is reached only on success, because
      // throwException always throws.
      cleanup(channel, session);
      m_out = buf.toString();
    }
    catch (Exception e)
    {
      throwException(channel, session, e);
    }
    logOutMsg();
  }

  /**
   * Collects the remote stderr in memory; the same buffer is read by logExitStatus once the
   * channel closes.
   */
  private static ByteArrayOutputStream setByteArrayOutStream(Channel channel)
  {
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    ((ChannelExec)channel).setErrStream(bo);

    return bo;
  }

  // Polls available() before reading and sleeps while no output is pending,
  // until the channel is closed.
  private StringBuffer getOutMsg(Channel channel,
                                 ByteArrayOutputStream bo, InputStream in) throws IOException
  {
    StringBuffer buf = new StringBuffer();
    byte[] tmp = new byte[1024];
    // Whenever data is waiting, reads up to 1024 bytes, decodes them with the platform default
    // charset and loops straight back. The closed state is therefore checked only after pending
    // output is drained; otherwise the loop sleeps a second between checks.
    while (true)
    {
      if (in.available() > 0)
      {
        int i = in.read(tmp, 0, 1024);

        if (i >= 0)
        {
          buf.append(new String(tmp, 0, i));
          continue;
        }
        int buflen = buf.length();
        buf.deleteCharAt(buflen - 1);
      }
      // On close, trims one trailing separator character and records the exit status and stderr
      // before leaving the loop.
      if (channel.isClosed())
      {
        buf = removeNewLineChar(buf);
        logExitStatus(channel, bo);
        break;
      }
      waitForComplete();
    }

    return buf;
  }

  /**
   * Drops only the last character, and only when it equals the first character of line.separator.
   * On Unix "ok\n" becomes "ok"; on Windows, where that first character is '\r', output ending in
   * "\r\n" keeps its ending.
   */
  private StringBuffer removeNewLineChar(StringBuffer buf)
  {
    int buflen = buf.length();
    if (buflen > 0)
    {
      char isNewLine = buf.charAt(buflen - 1);
      String ls = System.getProperty("line.separator");
      char line_sep_char = ls.charAt(0);
      if (isNewLine == line_sep_char)
      {
        buf.deleteCharAt(buflen - 1);
      }
    }
    return buf;
  }

  /**
   * Logs the stored output followed by an empty text entry, only when logging is on.
   */
  private void logOutMsg()
  {
    if (m_bLog)
    {
      OiiolTextLogger.appendText(m_out);
      OiiolTextLogger.appendText("");
    }
  }

  /**
   * Defaults to filtering, so lines accepted by Commands.ignoreErrString are left out.
   */
  public String getOutput()
  {
    return getOutput(true);
  }

  /**
   * With bIgnore false the raw stored output is returned; with true, getMsg filters it line by
   * line.
   */
  public String getOutput(boolean bIgnore)
  {
    return getMsg(m_out, bIgnore);
  }

  /**
   * Zero before any command has finished, and unchanged after a call that fails before the channel
   * closes.
   */
  public int getExitCode()
  {
    return m_exitVal;
  }

  /**
   * Defaults to the filtered stderr text; it is null until a command's channel has closed.
   */
  public String getError()
  {
    return getError(true);
  }

  public String getError(boolean bIgnore)
  {
    return getMsg(r_error, bIgnore);
  }

  /**
   * @param command :
   *          The actual command that needs to be executed.
   * @param cmdArgs :
   *          Arguments that needs to be passed as parameters to the actual command to be
   *          executed.
   * @param cmdInput :
   *          Input that needs to be sent to restponse to an interactive string that may be received
   *          by the actual command when executing remotely.
   * @throws CommandException
   */
  public void runCommand(String command, String cmdArgs, String cmdInput) throws CommandException
  {
    Channel channel = null;
    Session session = null;
    try
    {
      final String SPACE = " ";
      // Unlike the single-argument form, this connects without the configured timeout.
      session = getJschSession(true, false);

      channel = session.openChannel("exec");

      String rcommand = command;
      // cmdArgs is appended after one space, and null leaves the command as given; for example
      // "ls" with "-l /tmp" runs "ls -l /tmp".
      if (cmdArgs != null)
      {
        rcommand = new StringBuffer().append(command).append(SPACE).append(cmdArgs).toString();
      }
      ((ChannelExec)channel).setCommand(rcommand);

      if (pty)
      {
        ((ChannelExec)channel).setPty(pty);
      }

      // Write input Command to Channel
      byte[] cmdbuf = cmdInput.getBytes();
      // The whole of cmdInput becomes the channel's stdin up front, encoded with the platform
      // charset, so it is available whether or not the command prompts. A null cmdInput makes
      // getBytes throw, and that is reported as a CommandException.
      ByteArrayInputStream bi = new ByteArrayInputStream(cmdbuf);
      channel.setInputStream(bi);

      ByteArrayOutputStream bo = setByteArrayOutStream(channel);
      InputStream in = channel.getInputStream();
      channel.connect();

      logCmdHost(rcommand);
      StringBuffer buf = getOutMsg(channel, bo, in);

      cleanup(channel, session);

      m_out = buf.toString();
    }
    catch (Exception e)
    {
      throwException(channel, session, e);
    }
    logOutMsg();
  }

  private void logCmdHost(String rcommand)
  {
    if (m_bLog)
    {
      OiiolTextLogger.appendText(new StringBuffer().append("[").append(m_host).append("]").toString());
      OiiolTextLogger.appendText(rcommand);
    }
  }

  private void logExitStatus(Channel channel, ByteArrayOutputStream bo)
  {
    m_exitVal = channel.getExitStatus();
    r_error = bo.toString();
    if (m_bLog)
    {
      OiiolTextLogger.appendText(new StringBuffer().append("Exit-status: ").append(channel.getExitStatus()).toString());
      if (r_error != null)
      {
        OiiolTextLogger.appendText(new StringBuffer().append("Error: ").append(r_error).toString());
      }
    }
  }

  private void throwException(Channel channel, Session session, Exception e) throws CommandException
  {
    if (m_bLog)
    {
      OiiolTextLogger.writeToLogAndConsole(error);
      OiiolTextLogger.appendException(e);
      OiiolTextLogger.appendText(m_out);
    }
    String failedNodes = m_host;
    cleanup(channel, session);
    throw new CommandException(failedNodes, "PROV-16011", e.getMessage());
  }

  /**
   * Run the specified command on remote host
   * 
   * @param command
   *          The actual command that needs to be executed.
   * @param cmdArgs
   *          Arguments that needs to be passed as parameters to the actual command to be executed.
   * @param interval
   *          After how much time, the required input needs to be sent as response to an
   *          interactive prompt received from remote system. If this value is not positive,
   *          the inputs are sent in response to the output instead.
   * @param ignoreInputPrompt
   *          whether to send cmdInput1 and then cmdInput2, once each, on received output
   *          without matching the input prompts.
   * @param input1Prompt
   *          the specific prompt for which the cmdInput1 needs to be sent
   * @param cmdInput1
   *          first input that should be sent as response to the occurrence of input1Prompt
   * @param input2Prompt
   *          the specific prompt for which the cmdInput2 needs to be sent
   * @param cmdInput2
   *          2nd input that should be sent as response to the occurrence of input2Prompt
   * @throws CommandException
   */
  public void runCommand(String command,
                         String cmdArgs,
                         int interval,
                         boolean ignoreInputPrompt,
                         String input1Prompt, String cmdInput1, String input2Prompt, String cmdInput2) throws CommandException
  {
    Channel channel = null;
    Session session = null;
    try
    {
      final String SPACE = " ";
      // Connects without the configured timeout, as the two-argument-input variant does.
      session = getJschSession(true, false);

      channel = session.openChannel("exec");
      String rcommand = command;
      if (cmdArgs != null)
      {
        rcommand = new StringBuffer().append(command).append(SPACE).append(cmdArgs).toString();
      }
      ((ChannelExec)channel).setCommand(rcommand);

      if (pty)
      {
        ((ChannelExec)channel).setPty(pty);
      }

      // InputStream to read remote command ouput commands. OutputStream to
      // send Commands
      ByteArrayOutputStream bo = setByteArrayOutStream(channel);

      InputStream in = channel.getInputStream();
      // The channel's output stream is the remote stdin, written either by flushCmdInput or by the
      // prompt-answering getOutMsg.
      OutputStream out = channel.getOutputStream();

      channel.connect();

      // With a positive interval the inputs are sent here, after connect and before any output is
      // read; otherwise nothing is sent here and getOutMsg answers the output instead.
      flushCmdInput(interval, cmdInput1, cmdInput2, out);
      logCmdHost(rcommand);
      StringBuffer buf =
                         getOutMsg(interval, ignoreInputPrompt, input1Prompt, cmdInput1, input2Prompt, cmdInput2, channel, bo,
                                   in, out);

      cleanup(channel, session);

      m_out = buf.toString();
    }
    catch (Exception e)
    {
      throwException(channel, session, e);
    }
    logOutMsg();
  }

  private StringBuffer getOutMsg(int interval,
                                 boolean ignoreInputPrompt,
                                 String input1Prompt,
                                 String cmdInput1,
                                 String input2Prompt, String cmdInput2,
                                 Channel channel, ByteArrayOutputStream bo,
                                 InputStream in, OutputStream out) throws IOException
  {
    StringBuffer buf = new StringBuffer();
    byte[] tmp = new byte[1024];

    // Individual cmdInput1 and cmdInput2 are sent only once
    boolean cmdInput1AlreadyPumped = false;
    boolean cmdInput2AlreadyPumped = false;

    while (true)
    {
      if (in.available() > 0)
      {
        int i = in.read(tmp, 0, 1024);

        if (i >= 0)
        {
          String bufString = new String(tmp, 0, i);
          buf.append(bufString);

          // A positive interval only collects output, because flushCmdInput already sent the
          // inputs. With ignoreInputPrompt, cmdInput1 goes out after the first chunk read and
          // cmdInput2 after the next, once each. Otherwise each chunk is checked for input2Prompt
          // first, then input1Prompt, and the matching input is sent every time its prompt
          // appears. Inputs are written exactly as given, with no line terminator added.
          if (interval > 0)
          {
            continue;
          }
          else if (ignoreInputPrompt)
          {
            // Null or blank inputs are skipped; for example, with cmdInput1 blank, cmdInput2 goes
            // out after the first chunk.
            if ((cmdInput1 != null) && (!cmdInput1.trim().equals("")) && (!cmdInput1AlreadyPumped))
            {
              out.write(cmdInput1.getBytes());
              out.flush();
              cmdInput1AlreadyPumped = true;
            }
            else if ((cmdInput2 != null) && (!cmdInput2.trim().equals("")) && (!cmdInput2AlreadyPumped))
            {
              out.write(cmdInput2.getBytes());
              out.flush();
              cmdInput2AlreadyPumped = true;
            }
            continue;
          }
          else if (isInputPresent(input2Prompt, cmdInput2, tmp, i))
          {
            out.write(cmdInput2.getBytes());
            out.flush();
            continue;
          }
          else if (isInputPresent(input1Prompt, cmdInput1, tmp, i))
          {
            out.write(cmdInput1.getBytes());
            out.flush();
          }
          continue;
        }

        int buflen = buf.length();
        buf.deleteCharAt(buflen - 1);
      } // if in.available() ends here

      if (channel.isClosed())
      {
        buf = removeNewLineChar(buf);
        logExitStatus(channel, bo);
        break;
      }
      waitForComplete();
    }

    return buf;
  }

  /**
   * True when prompt and non-blank input are both given and the trimmed chunk contains the prompt;
   * for example, the chunk "Password: " matches the prompt "Password:".
   */
  private boolean isInputPresent(String inputPrompt, String cmdInput, byte[] tmp, int i)
  {
    return ((inputPrompt != null) && (cmdInput != null) && (!cmdInput.trim().equals("")))
        && (new String(tmp, 0, i).trim().indexOf(inputPrompt) >= 0);
  }

  /**
   * The sleep comes before each write. With interval 2000 and both inputs set, cmdInput1 goes out
   * about 2 s after connect and cmdInput2 about 4 s after. A null or blank input skips both its
   * sleep and its write.
   */
  private void flushCmdInput(int interval, String cmdInput1, String cmdInput2,
                             OutputStream out) throws InterruptedException,
      IOException
  {
    if (interval > 0)
    {
      // Write cmdInput1 to remote
      if ((cmdInput1 != null) && (!cmdInput1.trim().equals("")))
      {
        Thread.sleep(interval);
        out.write(cmdInput1.getBytes());
        out.flush();
      }

      // Write cmdInput2 to remote
      if ((cmdInput2 != null) && (!cmdInput2.trim().equals("")))
      {
        Thread.sleep(interval);
        out.write(cmdInput2.getBytes());
        out.flush();
      }
    }   
  }

  /**
   * One-second pause between polls, so completion is noticed up to about a second late. On
   * interrupt it restores the interrupt flag and rethrows as a RuntimeException, which the
   * runCommand catch blocks turn into a CommandException.
   */
  private void waitForComplete()
  {
    try
    {
      Thread.sleep(1000);
    }
    catch (InterruptedException ee)
    {
      if (m_bLog)
      {
        OiiolTextLogger.writeToLogAndConsole(error);
        OiiolTextLogger.appendException(ee);
      }
      Thread.currentThread().interrupt();
      throw new RuntimeException(ee);
    }
  }

  /**
   * Takes effect on the next runCommand; the scp transfers never request a pty.
   */
  public void setPty(boolean pty)
  {
    this.pty = pty;
  }

  /**
   * Milliseconds; used only by the single-argument runCommand.
   */
  public void setTimeout(int timeout)
  {
    this.timeout = timeout;
  }

  /**
   * Pushes one local file with the scp sink protocol. It starts the remote scp with -p -t, waits
   * for a zero acknowledgment, and sends the header "C0644 <size> <name>" followed by a newline.
   * It then streams the bytes, sends one zero byte and waits for the final acknowledgment. Any
   * nonzero acknowledgment or I/O error becomes a CommandException after cleanup.
   */
  public void scpTo(String localFile, String remoteFile) throws CommandException
  {

    if (m_bLog)
    {
      ClusterLogger.log(new StringBuffer().append("Copy localfile: ").append(localFile).append(" to remotefile: ")
                                .append(remoteFile).append("remote node: ").append(m_host).append("\n").toString(), ClusterLogger.LOG_INFO);
    }

    Channel channel = null;
    Session session = null;

    try
    {
      // Transfers install no debug logger and use no connect timeout.
      session = getJschSession(false, false);
      String scpcmd = getScpCmd();
      String command = new StringBuffer().append(scpcmd).append(" -p -t ").append(remoteFile).toString();

      channel = session.openChannel("exec");
      ((ChannelExec)channel).setCommand(command);

      OutputStream out = channel.getOutputStream();
      InputStream in = channel.getInputStream();

      channel.connect();

      if (checkAck(in) != 0)
      {
        throw new IOException("Remote copy failed");
      }

      File _lfile = new File(localFile);
      long filesize = _lfile.length();
      // The mode sent is 0644 whatever the local permissions are; for example, a 1500-byte
      // /tmp/a.txt produces the header "C0644 1500 a.txt".
      command = new StringBuffer().append("C0644 ").append(filesize).append(" ").toString();

      // Takes the later of '/' and the platform separator, so either style of path yields the base
      // name. A name whose only separator is at index 0, such as "/a.txt", is sent whole, because
      // sepIdx must be above 0.
      int sepIdx = Math.max(localFile.lastIndexOf('/'), localFile.lastIndexOf(File.separatorChar));
      if (sepIdx > 0)
      {
        command = new StringBuffer().append(command).append(localFile.substring(sepIdx + 1)).toString();
      }
      else
      {
        command = new StringBuffer().append(command).append(localFile).toString();
      }

      command = new StringBuffer().append(command).append("\n").toString();
      out.write(command.getBytes());
      out.flush();

      if (checkAck(in) != 0)
      {
        throw new IOException("Remote copy failed");
      }

      // Copies in 1024-byte blocks until read returns 0 or -1; the file is closed in finally even
      // if a write fails.
      FileInputStream fis = new FileInputStream(localFile);
      byte[] buf = new byte[1024];
      try
      {
        while (true)
        {
          int len = fis.read(buf, 0, buf.length);
          if (len <= 0)
          {
            break;
          }
          out.write(buf, 0, len);
        }
      }
      finally
      {
        fis.close();
      }
      fis = null;

      // A single zero byte after the data ends the file in the scp protocol, and closing the
      // stream then ends the remote scp's input.
      buf[0] = 0;
      out.write(buf, 0, 1);
      out.flush();
      out.close();

      if (checkAck(in) != 0)
      {
        throw new IOException("Remote copy failed");
      }
    }
    catch (Exception ex)
    {
      cleanup(channel, session);
      throw new CommandException(m_host, "PROV-16011", ex.getMessage(), ex);
    }
    cleanup(channel, session);
  }

  /**
   * Stores the "scp" fallback in the field, so a blank path set earlier is also replaced for later
   * calls.
   */
  protected String getScpCmd()
  {
    if (null == scpPath || scpPath.trim().length() == 0)
    {
      scpPath = "scp";
    }
    return scpPath;
  }

  /**
   * Pulls files with the scp source protocol. It runs the remote scp with -f and sends a zero byte
   * to start. For each "C" header it reads mode, size and name, acknowledges, copies exactly size
   * bytes, checks the trailing status and acknowledges again. A status of 1 or 2 throws, and any
   * other byte, or end of stream, ends the loop.
   */
  public void scpFrom(String localFile, String remoteFile) throws CommandException
  {
    Channel channel = null;
    Session session = null;
    if (m_bLog)
    {
      ClusterLogger.log(new StringBuffer().append("Copy remotefile: ").append(remoteFile).append(" to localfile: ")
                                .append(localFile).append("\n").toString(), ClusterLogger.LOG_INFO);

    }
    try
    {
      String prefix = null;

      // When localFile is a directory, each received name is joined to it and must pass
      // isPlainFileName; otherwise every received file is written to localFile itself.
      if (((new File(localFile)).isDirectory()))
      {
        prefix = new StringBuffer().append(localFile).append(File.separator).toString();
      }

      session = getJschSession(false, false);
      String scpcmd = getScpCmd();
      String command = new StringBuffer().append(scpcmd).append(" -f ").append(remoteFile).toString();

      channel = session.openChannel("exec");
      ((ChannelExec)channel).setCommand(command);

      OutputStream out = channel.getOutputStream();
      InputStream in = channel.getInputStream();

      channel.connect();

      byte[] buf = new byte[1024];

      buf[0] = 0;
      out.write(buf, 0, 1);
      out.flush();

      while (true)
      {
        int c = checkAck(in);
        if (c == 1 || c == 2)
        {
          throw new IOException("Remote copy failed");
        }
        if (c != 'C')
        {
          break;
        }

        // Skips the mode and its space; from "C0644 1500 a.txt" followed by a newline, these five
        // bytes are "0644 ".
        in.read(buf, 0, 5);

        // Accumulates decimal digits up to the space; '1', '5', '0', '0' give 1500.
        long filesize = 0L;
        while (true)
        {
          if (in.read(buf, 0, 1) < 0)
          {
            break;
          }
          if (buf[0] == ' ')
            break;
          filesize = filesize * 10L + buf[0] - '0';
        }

        String file = null;
        // Collects the name byte by byte until a line feed, which is not included in the name.
        for (int i = 0;; i++)
        {
          in.read(buf, i, 1);
          if (buf[i] == (byte)0x0a)
          {
            file = new String(buf, 0, i);
            break;
          }
        }

        if (prefix != null && !isPlainFileName(file))
        {
          throw new IOException(new StringBuffer().append("Invalid file name received: ").append(file).toString());
        }

        buf[0] = 0;
        out.write(buf, 0, 1);
        out.flush();

        FileOutputStream fos =
                               new FileOutputStream(prefix == null ? localFile
                                   : new StringBuffer().append(prefix).append(file).toString());
        int foo;
        try
        {
          // Each read asks for at most min(1024, remaining) bytes, so the copy stops at the
          // announced size and leaves the following status byte unread. For example, 1500 bytes
          // take a 1024-byte read and then a 476-byte read.
          while (true)
          {
            if (buf.length < filesize)
            {
              foo = buf.length;
            }
            else
            {
              foo = (int)filesize;
            }
            foo = in.read(buf, 0, foo);
            if (foo < 0)
            {
              break;
            }
            fos.write(buf, 0, foo);
            filesize -= foo;

            if (filesize == 0L)
              break;
          }
        }
        finally
        {
          fos.close();
        }
        fos = null;

        if (checkAck(in) != 0)
        {
          throw new IOException("Remote copy failed");
        }

        buf[0] = 0;
        out.write(buf, 0, 1);
        out.flush();
      }
    }
    catch (Exception ex)
    {
      cleanup(channel, session);
      throw new CommandException(m_host, "PROV-16011", ex.getMessage(), ex);
    }
    cleanup(channel, session);
  }

  public void setScpPath(String scpPath)
  {
    this.scpPath = scpPath;
  }

  /**
   * Rejects null and empty names, "." and "..", and any name containing '/', '\\', the local
   * separator or the path-list separator, so the name joined to the prefix stays directly inside
   * that directory.
   */
  private static boolean isPlainFileName(String name)
  {
    return name != null && name.length() > 0 && !name.equals(".") && !name.equals("..")
        && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf(File.separatorChar) < 0
        && name.indexOf(File.pathSeparatorChar) < 0;
  }
  
  /**
   * Read each time a session is created, so the proxy in effect is the one set before the
   * operation starts.
   */
  public ProxyInfo getProxyInfo()
  {
    return proxyInfo;
  }
  
  
  public void setProxyInfo(ProxyInfo proxyInfo)
  {
    this.proxyInfo = proxyInfo;
  }

  /**
   * Reads one status byte. 0 and -1 are returned at once. For 1 or 2, the message up to the
   * newline is read and logged, with the fatal case going through the three-argument
   * ClusterLogger.log, and the code is returned. Any other byte, such as 'C' in scpFrom, is
   * returned with nothing more read, so the caller can parse the header.
   */
  private int checkAck(InputStream in) throws IOException
  {
    int b = in.read();
    // b may be 0 for success,
    // 1 for error,
    // 2 for fatal error,
    // -1
    if (b == 0)
      return b;
    if (b == -1)
      return b;

    if (b == 1 || b == 2)
    {
      StringBuffer sb = new StringBuffer();
      int c;
      do
      {
        c = in.read();
        sb.append((char)c);
      }
      while (c != '\n');
      if (b == 1)
      { // error
        ClusterLogger.log(sb.toString(), ClusterLogger.LOG_INFO);
      }
      if (b == 2)
      { // fatal error
        ClusterLogger.log(sb.toString(), ClusterLogger.LOG_INFO, true);
      }
    }
    return b;
  }

  /**
   * Builds a fresh JSch for each call with all identities. When the system property
   * oracle.sysman.prov.logJschDebug is true and setLogger is set, it installs the debug logger
   * through the static JSch.setLogger. It then applies proxy and config and connects before
   * returning, and the caller must disconnect the session.
   */
  private Session getJschSession(boolean setLogger, boolean setTimeOut) throws JSchException
  {
    JSch jsch = new JSch();
    addJschKeys(jsch);

    // Set JSch Logger only if property is set
    if (setLogger && Boolean.getBoolean("oracle.sysman.prov.logJschDebug"))
    {
      JSch.setLogger(new RunCommandLogger());
    }
    Session session = jsch.getSession(m_user, m_host, m_port);
    
    //set proxy informtaion if it is not null
    if(null!=proxyInfo)
      setProxyInSession(session);
    
    setConfigProperties(session);

    // The UserInfo answers password and keyboard-interactive prompts during connect.
    session.setUserInfo(ui);

    if (setTimeOut && timeout > 0)
    {
      session.connect(timeout);
    }
    else
    {
      session.connect();
    }

    return session;
  }

  /**
   * Identities are added in this order: inline key text, then id_rsa, identity and id_dsa under
   * .ssh, then each entry of the comma-separated identitylist system property.
   */
  private void addJschKeys(JSch jsch)
  {
    addKey(jsch, m_privateKey, false);

    String id_rsa = getIdentityLoc();
    String identity = getIdentityLoc2();
    String id_dsa = getIdDsaLoc();

    addKey(jsch, id_rsa, true);
    addKey(jsch, identity, true);
    addKey(jsch, id_dsa, true);

    // Additional identity files given as a comma-separated system property
    String keyListFromProperty = System.getProperty("oracle.sysman.prov.remoteinterfaces.identitylist");
    if (keyListFromProperty != null && keyListFromProperty.trim().length() > 0)
    {
      // Entries keep any spaces around the commas; addKey trims them only for its existence check.
      String[] keyListArr = keyListFromProperty.trim().split(",");

      if (keyListArr != null)
      {
        for (int i = 0; i < keyListArr.length; i++)
        {
          addKey(jsch, keyListArr[i], true);
        }
      }
    }
  }

  /**
   * Null or blank keys are skipped, and key files must exist locally. Inline keys are added as
   * bytes with no name, public key or passphrase. Failures are only logged, so a bad key drops
   * just that identity and the connection proceeds with the rest.
   */
  private void addKey(JSch jsch, String key, boolean isFile)
  {
    // Ignore invalid files
    if (key != null && key.trim().length() > 0)
    {
      if (isFile && !new File(key.trim()).exists())
      {
        // File or directory doesn't exists, cannot add key.
        return;
      }

      try
      {
        if (isFile)
        {
          jsch.addIdentity(key);
        }
        else
        {
          jsch.addIdentity(null, key.getBytes(), null, null);
        }

        if (m_bLog && isFile)
        {
          OiiolTextLogger.appendText(new StringBuffer().append("Adding Identity ").append(key).toString());
        }
      }
      catch (Exception e)
      {
        if (m_bLog)
        {
          OiiolTextLogger.appendException(e);
        }
      }
    }
  }

  /*
   * Sets the reqd config properties in the Session object
   */
  private void setConfigProperties(Session session)
  {
    Properties configProps = new Properties();

    // Public key is tried first, then keyboard-interactive, then password; the latter two rely on
    // the UserInfo set in getJschSession.
    configProps.put("PreferredAuthentications", "publickey,keyboard-interactive,password");
    // Host keys not yet known are accepted without prompting, so the connection needs no
    // known_hosts entry.
    configProps.put("StrictHostKeyChecking", "no");

    session.setConfig(configProps);
  }

  /**
   * Returns msg untouched when bIgnore is false or msg is null. Otherwise it splits on "\n" and
   * keeps each line that Commands.ignoreErrString rejects, followed by "\n"; for example, "a\nb"
   * with b ignored returns "a\n". A FatalException keeps the lines gathered so far.
   */
  private static String getMsg(String msg, boolean bIgnore)
  {
    if (bIgnore == false)
    {
      return msg;
    }

    if (msg == null)
    {
      return msg;
    }

    String temp = "";

    try
    {
      Commands co = new Commands();
      String[] result = msg.split("\n");
      for (int i = 0; i < result.length; i++)
      {
        if (!co.ignoreErrString(result[i]))
          temp = new StringBuffer().append(temp).append(result[i]).append("\n").toString();
      }

    }
    catch (FatalException e)
    {
      // the lines collected so far are returned
    }

    return temp;
  }
  
  
  
  /**
   * sets the proxy in the "JSch session" object
   * @param jschSession - JSch session object where shud set the proxy informtaion
   * @return true once the proxy is set
   * @throws IllegalArgumentException
   */
  private boolean setProxyInSession(Session jschSession) throws IllegalArgumentException
  {
    if (OiixUtil.isNullOrBlank(proxyInfo.getHost(), false))
    {
      OiiolTextLogger.appendText("Proxy Host is empty/null");
      throw new IllegalArgumentException("ProxyHost should not be empty.");
    }

    if (proxyInfo.getPort() <= 0)
    {
      OiiolTextLogger.appendText("Proxy Port is invalid and must be positive value");
      throw new IllegalArgumentException("ProxyPort must be a positivie value");
    }

    // see if proxy username and passwd are supplied
    boolean useAuthentication =
        ((!OiixUtil.isNullOrBlank(proxyInfo.getUserName(), true)) && (!OiixUtil.isNullOrBlank(proxyInfo.getPassword(), true))) ? true
            : false;

    OiiolTextLogger.appendText(new StringBuffer().append("Whether proxy authentication is required:  ").append(useAuthentication)
                                         .toString());

    // create proxy object based on proxy type and set it in session
    Object o;
    // Any other type value throws before a proxy is attached to the session.
    switch (proxyInfo.getType())
    {
    case 1: // HTTP
      o = new ProxyHTTP(proxyInfo.getHost(), proxyInfo.getPort());
      if (useAuthentication)
        ((ProxyHTTP)o).setUserPasswd(proxyInfo.getUserName(), proxyInfo.getPassword());
      break;

    case 2: // SOCKS4
      o = new ProxySOCKS4(proxyInfo.getHost(), proxyInfo.getPort());
      if (useAuthentication)
        ((ProxySOCKS4)o).setUserPasswd(proxyInfo.getUserName(), proxyInfo.getPassword());
      break;

    case 3: // SOCKS5
      o = new ProxySOCKS5(proxyInfo.getHost(), proxyInfo.getPort());
      if (useAuthentication)
        ((ProxySOCKS5)o).setUserPasswd(proxyInfo.getUserName(), proxyInfo.getPassword());
      break;

    default:
      throw new IllegalArgumentException("Unsupported proxy type");
    }

    jschSession.setProxy((Proxy)o);
    OiiolTextLogger.appendText("Successfully set proxy to the session");
    return true;
  }
}
