package oracle.sysman.si.agent.utils.pojo.sessionmgmt.impl;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.gcagent.common.FileUtils;
import oracle.sysman.gcagent.common.SshdUtils;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.AuthenticationException;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.Expect;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.Session;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.SessionIdentifier;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.channel.ClientChannel;
import org.apache.sshd.client.future.ConnectFuture;
import org.apache.sshd.client.keyverifier.AcceptAllServerKeyVerifier;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.PropertyResolverUtils;
import org.apache.sshd.common.channel.Channel;
import org.apache.sshd.common.channel.ChannelListener;
import org.apache.sshd.common.channel.PtyChannelConfiguration;
import org.apache.sshd.common.session.SessionHeartbeatController;
import org.apache.sshd.common.util.GenericUtils;

/**
 * Best effort class to make dealing with SSH connections easier.
 * <p>
 * The process of sending and receiving messages could be made more complex, especially for console based devices, depending on expectation. If messages only end with
 * a return or line feed and no prompt is this should be part of the expectation set also. This is long term supportability trade off for example is that
 * expectations will need to change by device type rather than pure connectivity. This could be mitigated via a snippet of display code called as part of the
 * SessionService return
 * <p>
 */
public abstract class AbstractRemoteCommandSession extends Session
{
  static final Logger      logger              = LoggerFactory.getLogger(Session.class);

  private ClientSession    sshClientSession    = null;
  private ClientChannel    channel             = null;
  private Socket           telnetSocket        = null;

  private Expect           expect              = null;

  public static final Duration CONNECT_TIMEOUT = Duration.ofMillis(50000);
  public static final Duration AUTH_TIMEOUT = Duration.ofSeconds(50);
  private static final Long HEARTBEAT = 60000L;
  private static final int MIN_USER_PORT_NUMBER = 1024;
  private static final int MAX_PORT_NUMBER = 65535;
  private static final int DEFAULT_PROXY_PORT = 3128;
  private static final String SSH_PROTOCOL = "ssh";
  private static final String TELNET_PROTOCOL = "telnet";
  private static final int SSH_PORT = 22;
  private static final int TELNET_PORT = 23;
  private static final String EM_NEW_LINE = "<EM_NEW_LINE>";
  private static final String ALOM_SERVER = "Advanced Lights Out Manager";
  private final String     username;
  private final String     password;
  private final String     privateKeyFilename;
  private final byte[]     privateKey;
  private final String     privateKeyPassphrase;

  private String proxyHost = null;
  private String proxyPort = null;

   /**
    * TODO Really should extend the sessionIdentifier
    */
  private boolean         ssh               = false;
  private boolean          telnet            = false;

  private static SshClient clientInstance    = null;

  private static synchronized SshClient getSshClientInstance()
  {
    if (clientInstance == null)
    {
      clientInstance = SshdUtils.getDefaultClient();
      clientInstance.addChannelListener(channelListener);
      logger.debug("CL: Starting sshClient");
      clientInstance.start();
      logger.debug("CL: sshClient started");
    }

    return clientInstance;
  }

  private final static ChannelListener channelListener = new ChannelListener()
                                                        {

    @Override
    public void channelInitialized(Channel channel)
    {
      logger.debug("CL: Channel INITIALIZED -" + channel);
    }

    @Override
    public void channelOpenSuccess(Channel channel)
    {
      logger.debug("CL: Channel OPEN_SUCCESS -" + channel);
    }

    @Override
    public void channelOpenFailure(Channel channel, Throwable reason)
    {
      logger.debug("CL: Channel OPEN_FAILED -" + channel + ":" + reason);
    }

    @Override
    public void channelStateChanged(Channel channel, String hint)
    {
      logger.debug("CL: Channel STATE_CHANGED -" + channel + ":" + hint);
    }

    @Override
    public void channelClosed(Channel channel, Throwable reason)
    {
      logger.debug("CL: Channel CLOSED -" + channel + ":" + reason);
    }
                                                        };

  /**
   * Supports username password and private key authentication, with the private key treated as a filename
   */
  public AbstractRemoteCommandSession(SessionIdentifier identifier, String username, String password, String privateKey, String privateKeyPassphrase)
  {
    this(identifier, username, password, privateKey, true, privateKeyPassphrase);
  }

  /**
   * Supports username password and private key authentication
   * @param privateKey private key or the filename for the private key to use for authentication (if key string then newlines must be replaced with <EM_NEW_LINE>)
   * @param privateKeyIsFilename boolean if true indicates privateKey contains a filename if false indicates it contains the key content
   */
  public AbstractRemoteCommandSession(SessionIdentifier identifier, String username, String password, String privateKey, boolean privateKeyIsFilename, String privateKeyPassphrase)
  {
    super(identifier);
    if (GenericUtils.isEmpty(username))
    {
      throw new IllegalArgumentException("username must be defined"); // $NON-NLS-1$
    }
    if ((password != null && privateKey != null) || (password == null && privateKey == null))
    {
      throw new IllegalArgumentException("Only one of password and privateKey must be set"); // $NON-NLS-1$
    }
    if (GenericUtils.isNotEmpty(privateKeyPassphrase) && GenericUtils.isEmpty(privateKey))
    {
      throw new IllegalArgumentException("keyPassphrase cannot be set unless using a private key"); // $NON-NLS-1$
    }
    this.username = username;
    this.password = password;
    if (privateKey != null)
    {
      if (privateKeyIsFilename)
      {
        logger.debug("privateKey is a filename - " + privateKeyIsFilename);
        this.privateKeyFilename = privateKey;
        this.privateKey = null;
      }
      else
      {
        logger.debug("privateKey contains the whole key");
        this.privateKeyFilename = null;
        this.privateKey =
              privateKey.contains(EM_NEW_LINE) ? privateKey.replace(EM_NEW_LINE, "\n").getBytes(StandardCharsets.UTF_8) : privateKey.getBytes(StandardCharsets.UTF_8);
      }
    }
    else
    {
      this.privateKeyFilename = null;
      this.privateKey = null;
    }

    this.privateKeyPassphrase = privateKeyPassphrase;

    String scheme = identifier.getUri().getScheme();
    scheme = scheme.substring(scheme.indexOf('-') + 1);

    if (SSH_PROTOCOL.equals(scheme))
    {
      ssh = true;
    }
    else
    {
      if (TELNET_PROTOCOL.equals(scheme))
      {
        telnet = true;
        if (this.privateKey != null || this.privateKeyFilename != null)
        {
          throw new IllegalArgumentException("private key authentication not supported for telnet");
        }
      }
      else
      {
        throw new IllegalArgumentException("Unsupported scheme, only ssh/telent supported - " + identifier.getUri().getScheme());
      }
    }
  }

  /**
   * Constructor that supports proxy server configuration.
   * @param identifier the session identifier
   * @param username the target host ssh/telnet username
   * @param password the password for the username credentials
   * @param privateKey the contents of an SSH private key or an SSH private key file
   * @param privateKeyIsFilename indicates whether privateKey is a filename (true) or contains the key content (false)
   * @param proxyHost the proxy host address
   * @param proxyPort the proxy port
   */
  public AbstractRemoteCommandSession(SessionIdentifier identifier, String username, String password, String privateKey, boolean privateKeyIsFilename,
                                      String privateKeyPassphrase, String proxyHost, String proxyPort)
  {
    this(identifier, username, password, privateKey, privateKeyIsFilename, privateKeyPassphrase);
    this.proxyHost = proxyHost;
    this.proxyPort = proxyPort;
  }

  /**
   * Called after the openconnection command.
   *
   * @throws IOException
   * @throws TimeoutException
   */
  abstract void postOpenConnection(long endTime) throws AuthenticationException, IOException, TimeoutException;

  /**
   * Called before close connection is carried out in case specific actions are required to carry out on the device before the connection is closed
   */
  abstract void preCloseConnection();

  Expect getExpect() {
    return expect;
  }

  @Override
  public boolean supportsReuse()
  {
    return true;
  }

  @Override
  public synchronized void closeConnection()
  {
    preCloseConnection();

    if (expect != null)
    {
      expect.close();
      expect = null;
    }

    if(this.ssh) {
      if (channel != null)
      {
        channel.close(true);
        channel = null;
      }
      if (sshClientSession != null)
      {
        sshClientSession.close(true);
        sshClientSession = null;
      }
    }
    else if(this.telnet){
      try {
        if (telnetSocket != null)
        {
          telnetSocket.close();
        }
      } catch (IOException ignore) {
          // no action
      }
      telnetSocket = null;
    }

  }

  private ClientSession updateSessionSettings(SshClient client, int sshPort, String kex) throws IOException
  {
    sshClientSession = client.connect(username, getIdentifier().getUri().getHost(), sshPort).verify(CONNECT_TIMEOUT).getSession();
    if (password != null)
    {
      logger.debug("using username/password credentials");
      sshClientSession.addPasswordIdentity(password);
      PropertyResolverUtils.updateProperty(sshClientSession, "PubkeyAuthentication", "no"); // $NON-NLS-1$
      sshClientSession.setUserAuthFactoriesNames("keyboard-interactive", "password");
    }
    else
    {
      // update sshClientSession and PropertyResolverUtils depending on whether privateKey is a filename or the key content
      if (privateKeyFilename != null)
      {
        logger.debug("privateKey is a filename");
        try
        {
          String privateKey = FileUtils.getFileAsString(new File(privateKeyFilename));
          sshClientSession.addPublicKeyIdentity(SshdUtils.genKeyPair(privateKey, null, privateKeyPassphrase) );
        }
        catch(Exception e)
        {
          logger.error(e.getMessage());
          throw new IOException(e.getMessage());
        }
      }
      else
      {
        logger.debug("privateKey contains the whole key");
        try
        {
          sshClientSession.addPublicKeyIdentity(SshdUtils.genKeyPair(new String(privateKey), null, privateKeyPassphrase) );
        }
        catch(Exception e)
        {
          logger.error(e.getMessage());
          throw new IOException(e.getMessage());
        }
      }
      PropertyResolverUtils.updateProperty(sshClientSession, "PubkeyAuthentication", "yes");
      sshClientSession.setUserAuthFactoriesNames("keyboard-interactive", "password", "publickey");
    }

    sshClientSession.setServerKeyVerifier(AcceptAllServerKeyVerifier.INSTANCE);

    sshClientSession.setSessionHeartbeat(SessionHeartbeatController.HeartbeatType.IGNORE, TimeUnit.MILLISECONDS, HEARTBEAT);

    if(kex != null)
    {
      SshdUtils.setKexAlgorithms(sshClientSession, kex);
    }

    try
    {
      sshClientSession.auth().verify(AUTH_TIMEOUT);
    }
    catch(Exception e)
    {
      logger.error(e.getMessage());
      throw new IOException(e.getMessage());
    }
    return sshClientSession;
  }

  /**
   * Placeholder for applying proxy server settings to the SSH client session; currently does nothing.
   * @param proxyHost the proxy hostname or address
   * @param port the port number
   * @throws Exception if the proxy host and/or port contain illegal values
   */
  @SuppressWarnings("unused")
  private void assignProxySettings(final String proxyHost, final String port) throws Exception
  {
  }

  /**
   * Verifies a hostname input is a valid address. On successful validate, method returns normally.
   * @param hostname the hostname to validate.
   * @throws UnknownHostException if the hostname could not be resolved.
   */
  private void validateHostname(final String hostname) throws UnknownHostException {
    try
    {
      InetAddress.getByName(hostname); // raises UnknownHostException if no resolution
      return;
    }
    catch(UnknownHostException ex)
    {
      logger.error("Unrecognized proxy server hostname: " + ex.getMessage());
      throw ex;
    }
  }

  /**
   * Obtain the proxy port number out of the input.
   * @param port the proxy port number string; if null or empty, the default port is 3128
   * @return the assigned proxy server port number
   * @throws NumberFormatException if the port value does not represent an integer
   */
  private int getPortNumber(final String port) throws NumberFormatException
  {
    int proxyPort = DEFAULT_PROXY_PORT;

    if(null != port && !port.isEmpty()) {
      try {
        proxyPort = Integer.parseInt(port);
        return proxyPort;
      } catch (NumberFormatException ex) {
        logger.error("Invalid proxy port number: " + port);
        throw ex;
      }
    }
    return proxyPort;
  }


  /**
   * Method to open a Telnet session.
   *
   * @param endTime The millisecond time by which the connection must have been set up by
   * @return expect - instance of expect
   * @throws IOException when things go wrong
   */
  @SuppressWarnings("PMD.CloseResource")
  private Expect openTelnetSession(long endTime) throws IOException {
    String host = getIdentifier().getUri().getHost();
    int port = getIdentifier().getUri().getPort();
    if(port == -1) {
      port = TELNET_PORT;
    }

    telnetSocket = new Socket();
    int timeout = (int)(endTime - System.currentTimeMillis());
    telnetSocket.connect(new InetSocketAddress(host, port), timeout);

    expect = new Expect(telnetSocket.getInputStream(), telnetSocket.getOutputStream());

    return expect;
  }

  /**
   * Method to open an SSH session.
   *
   * @return expect - the shell connection to inspect
   * @throws IOException, AuthenticationException when things go wrong
   */
  private Expect openSshSession() throws IOException, AuthenticationException{
    SshClient sshClient = getSshClientInstance();
    int sshPort = getIdentifier().getUri().getPort();
    if(sshPort == -1) {
      sshPort = SSH_PORT;
    }

    try
    {
      // If the connection fails with InvalidAlgorithmParameterException, a new kex string without
      // diffie-hellman-group-exchange-sha1 is created and set for the next try
      String kex = null;
      boolean tryConn = true;
      while(tryConn)
      {
        // need to take care of new sshClientSession and proxy settings in each retry
        String proxyHost = this.proxyHost;
        String port = this.proxyPort;
        try
        {
          sshClientSession = updateSessionSettings(sshClient, sshPort, kex);

          if(null != proxyHost && !proxyHost.isEmpty())
          {
            try
            {
              assignProxySettings(proxyHost, port);
            }
            catch (Exception exc)
            {
              logger.error("Exception while assigning proxy server settings with " + proxyHost + ":" + port, exc);
              throw (new IOException(exc.getMessage()));
            }
          }
          tryConn = false;
        }
        catch(IOException connectEx)
        {
          String msg = connectEx.getMessage();
          // On InvalidAlgorithmParameterException retry without diffie-hellman-group-exchange-sha1;
          // if that algorithm is not in the list, give up.
          tryConn = null != msg && msg.contains("InvalidAlgorithmParameterException");
          if(tryConn)
          {
            String allKex = SshdUtils.getKexAlgorithms(sshClientSession);
            tryConn = null !=  allKex && allKex.contains("diffie-hellman-group-exchange-sha1");
            if(tryConn) {
              allKex = allKex.replaceAll("diffie-hellman-group-exchange-sha1", "");
              allKex = allKex.replaceAll(",(\\s)*,", ",");
              kex = allKex;
              sshClientSession.close(true); // need to close and create new session so that kex new settings apply
            }
          }
          if(!tryConn)
          {
            throw connectEx;
          }
        }
      }

      PtyChannelConfiguration ptyConfig = new PtyChannelConfiguration();
      ptyConfig.setPtyLines(1024);
      ptyConfig.setPtyColumns(1024);
      ptyConfig.setPtyWidth(2048);
      ptyConfig.setPtyHeight(2018);
      ptyConfig.setPtyType("vt100");
      try
      {
        channel = sshClientSession.createShellChannel(ptyConfig, null);
      }
      catch(IllegalStateException ise)
      {
        logger.debug("createShellChannel throwing IllegalStateException " + ise.getMessage() );
        throw new IOException(ise);
      }
      channel.open().verify(CONNECT_TIMEOUT);

      // leave it to the expect object to deal with timeouts, etc.
      expect = new Expect(channel.getInvertedOut(), channel.getInvertedIn());

      return expect;
    }
    catch(Exception sshClientEx)
    {
      closeConnection();
      logger.debug("ssh OpenConnection open throwing exception " + sshClientEx.getMessage());
      Throwable e = sshClientEx.getCause();
      if (!(e instanceof IOException) && sshClientEx.getMessage() != null && !sshClientEx.getMessage().contains("timeout") && !sshClientEx.getMessage().matches(".*java\\.net\\..*Exception.*"))
      {
        logger.debug("ssh - throwing authentication exception for ", sshClientEx);
        throw new AuthenticationException(sshClientEx.getMessage());
      }

      logger.debug("ssh - rethrowing IOException for ", sshClientEx);
      if(sshClientEx.getCause() != null && (sshClientEx.getCause() instanceof UnknownHostException)) {
        throw (UnknownHostException)sshClientEx.getCause();
      }
      throw new IOException(sshClientEx.getMessage());
    }
  }
  @Override
  public synchronized void openConnection(long openTimeoutMillis) throws IOException, AuthenticationException
  {
    logger.debug("openConnection - " + openTimeoutMillis);
    checkOwnership();
    long endTime = System.currentTimeMillis() + openTimeoutMillis;

    logger.debug("Opening session to " + getIdentifier());

    if (isOpen())
    {
      logger.debug("Open called when session already opened - closing old session");
      closeConnection();
    }

    if (ssh)
    {
      expect = openSshSession();
    }
    else if(telnet) {
      expect = openTelnetSession(endTime);
    }

    // Disconnect if the device we connected to is an ALOM (Advanced Lights Out Manager)
   try {
        expect.expect(ALOM_SERVER, 1L);
        String banner = expect.getOutput();
        logger.debug("Disconnecting immediately from ALOM device - banner is " + banner);
        closeConnection();
        throw new IOException("Cannot connect session to ALOM device");
    } catch(TimeoutException e) {
        // Do nothing, we can continue as normal
    }

    try
    {
      postOpenConnection(endTime);
      return;
    }
    catch (TimeoutException e)
    {
      closeConnection();
      logger.debug("OpenConnection open throwing exception " + e.getMessage());
      throw new IOException("Timeout initializing connection", e);
    }
    catch (Exception e)
    {
      closeConnection();
      throw e;
    }
  }

  @Override
  public synchronized void suspendConnection() throws IOException
  {
    checkOwnership();

    // Suspend is not supported
  }

  @Override
  public synchronized void resumeConnection(long timeoutMillis) throws IOException
  {
    logger.debug("resumeConnection - " + timeoutMillis + "Identifier - " + getIdentifier());
    checkOwnership();
    long endTime = System.currentTimeMillis() + timeoutMillis;
    if (ssh)
    {
     if (sshClientSession == null)
      {
        throw new IOException("No connection for :" + getIdentifier());
      }
    }

    if (!isAlive(endTime - System.currentTimeMillis()))
    {
      closeConnection();
      throw new IOException("Connection no longer responding at resume - closing " + getIdentifier());
    }
  }

  @Override
  public boolean isOpen()
  {
    if(ssh)
    {
      return sshClientSession != null && sshClientSession.isOpen();
    }
    else if(telnet){
      return telnetSocket != null && telnetSocket.isConnected();
    }
    return false;
  }

  @Override
  public boolean isSuspended()
  {
    return false;
  }

  @Override
  public Object getConnection()
  {
    throw new UnsupportedOperationException("Not supported");
  }

  public boolean isSsh()
  {
    return this.ssh;
  }
  public boolean isTelnet()
  {
    return this.telnet;
  }
}
