/*
 * Loads a set of network profile parameters into typed fields, exposes them through getters and
 * setters, and writes them back to disk. initialize stores the context and calls loadRoutingInfo,
 * which builds a Profile from the context's Config and copies each parameter into a field. save
 * removes a fixed list of parameters, re-adds them from the fields, then persists the Profile. It
 * turns any ProfileException into an AdminObjectException. The result of isClient121OrHigher
 * decides which logon-version and failover parameters are written, so both loading and saving
 * depend on m_context being set first.
 */
package oracle.sysman.emo.net.config.profile;

import java.util.StringTokenizer;

import oracle.net.config.Config;
import oracle.net.config.Profile;
import oracle.net.config.ProfileException;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.net.common.ConfigContext;
import oracle.sysman.emo.net.common.Host;
import oracle.sysman.emo.net.config.NetworkObjectAttributes;
import oracle.sysman.emo.net.util.NetUtil;

import org.apache.log4j.Category;

/**
 * Routing related settings of the network profile.
 */
public class Routing extends NetworkObjectAttributes implements Cloneable {

  /**
   * Every debug call below is wrapped in isDebugEnabled, so its message string is only built when
   * debug logging is on.
   */
  private final static Category s_log = Category.getInstance("emo.net");
  /**
   * Stays null until a Profile is built in loadRoutingInfo; while it is null, save returns without
   * writing anything and without an error.
   */
  private Profile m_profile = null;
  /**
   * Set by initialize and dereferenced by loadRoutingInfo and isClient121OrHigher, so initialize
   * must run before save or the version check.
   */
  private ConfigContext m_context = null;

  /**
   * Written back as "true" or "false"; on load Boolean.valueOf is used, so only "true" in any case
   * gives true.
   */
  private boolean m_usecman = false;

  // If the flag, m_useDedicatedServer is true, then we have the use_dedicated_server set 
  //to ON in profile. Else if the flag is set to false then we have it set to OFF.

  private boolean m_useDedicatedServer = false;

  /**
   * Saved as "YES"; on load only "YES" (any case) sets it, and any other value leaves it false.
   */
  private boolean m_tcpValidNodeCheck = false;
  /**
   * Held without the surrounding parentheses, as trimmed nodes joined by commas; save adds the
   * parentheses back.
   */
  private String m_invitedNodes = null;
  private String m_excludedNodes = null;

  /**
   * Kept as raw profile text and never parsed; a null or blank value means save leaves the
   * parameter out.
   */
  private String m_sendTimeout = null;
  private String m_receiveTimeout = null;

  /**
   * Only written when isClient121OrHigher is true.
   */
  private boolean m_authentFailOver = false;
  /**
   * Used only below 12.1; at 12.1 or higher save writes the client and server logon-version fields
   * instead.
   */
  private String m_logonVersion = null;
  private String m_clientLogonVersion = null;
  private String m_serverLogonVersion = null;

  private String m_clientReg = null;

  private String m_sendBufSize = null;
  private String m_receiveBufSize = null;

  private String m_inboundConnectTimeout = null;

  private String m_expireTime = null;

  /**
   * Stored as the BEQUEATH_DETACH parameter, as "yes" or "no".
   */
  private boolean m_signalHandle = false;

  private boolean m_disableOob = false;

  /**
   * Loads all field values from disk as part of setup; until this runs the getters return the
   * field defaults.
   */
  public void initialize(ConfigContext ctx) {
    m_context = ctx;

    this.loadRoutingInfo();
  }

  /**
   * Asks the host for a version on every call, and save calls it up to four times, so the host is
   * queried again each time.
   */
  public boolean isClient121OrHigher() {
    Host host = m_context.getHost();
    if (NetUtil.isVersion121OrHigher(host.getLsnrVersion(m_context.getOracleHome()))) {
      return true;
    } else {
      return false;
    }
  }

  public boolean getUseCman() {
    return m_usecman;
  }

  public void setUseCman(boolean cman) {
    m_usecman = cman;
  }

  public boolean getUseDedicatedServer() {
    return m_useDedicatedServer;
  }

  public void setUseDedicatedServer(boolean dedicatedServer) {
    m_useDedicatedServer = dedicatedServer;
  }

  public boolean getTcpValidNodeCheck() {
    return m_tcpValidNodeCheck;
  }

  public void setTcpValidNodeCheck(boolean validcheck) {
    m_tcpValidNodeCheck = validcheck;
  }

  public String getInvitedNodes() {
    return m_invitedNodes;
  }

  public void setInvitedNodes(String nodes) {
    m_invitedNodes = nodes;
  }

  public String getExcludedNodes() {
    return m_excludedNodes;
  }

  public void setExcludedNodes(String nodes) {
    m_excludedNodes = nodes;
  }

  public boolean getDisableOob() {
    return m_disableOob;
  }

  public void setDisableOob(boolean disable) {
    m_disableOob = disable;
  }

  public String getSendTimeout() {
    return m_sendTimeout;
  }

  public void setSendTimeout(String timeout) {
    m_sendTimeout = timeout;
  }

  public String getReceiveTimeout() {
    return m_receiveTimeout;
  }

  public void setReceiveTimeout(String timeout) {
    m_receiveTimeout = timeout;
  }

  public boolean getAuthentFailOver() {
    return m_authentFailOver;
  }

  public void setAuthentFailOver(boolean authentFailOver) {
    m_authentFailOver = authentFailOver;
  }

  public String getClientLogonVersion() {
    return m_clientLogonVersion;
  }

  public void setClientLogonVersion(String clientVersion) {
    m_clientLogonVersion = clientVersion;
  }

  public String getLogonVersion() {
    return m_logonVersion;
  }

  public void setLogonVersion(String version) {
    m_logonVersion = version;
  }

  public String getServerLogonVersion() {
    return m_serverLogonVersion;
  }

  public void setServerLogonVersion(String serverVersion) {
    m_serverLogonVersion = serverVersion;
  }

  public String getClientRegistration() {
    return m_clientReg;
  }

  public void setClientRegistration(String reg) {
    m_clientReg = reg;
  }

  public String getSendBufferSize() {
    return m_sendBufSize;
  }

  public void setSendBufferSize(String bufsize) {
    m_sendBufSize = bufsize;
  }

  public String getReceiveBufferSize() {
    return m_receiveBufSize;
  }

  public void setReceiveBufferSize(String bufsize) {
    m_receiveBufSize = bufsize;
  }

  public String getConnectTimeout() {
    return m_inboundConnectTimeout;
  }

  public void setConnectTimeout(String timeout) {
    m_inboundConnectTimeout = timeout;
  }

  public String getExpireTime() {
    return m_expireTime;
  }

  public void setExpireTime(String time) {
    m_expireTime = time;
  }

  public boolean getSignalHandling() {
    return m_signalHandle;
  }

  public void setSignalHandling(boolean signal) {
    m_signalHandle = signal;
  }

  /**
   * Updates the information on disk.
   */
  @Override
  public void save(Config config) throws AdminObjectException {
    if (s_log.isDebugEnabled())
      s_log.debug("Routing : save : IN");

    // No profile could be loaded, so there is nothing to update.
    if (m_profile == null)
      return;

    // clean parameter first
    m_profile.remParameter("USE_CMAN");
    // Removing these first means a string field that is now null or blank leaves its parameter
    // absent instead of keeping the old value.
    m_profile.remParameter("USE_DEDICATED_SERVER");
    m_profile.remParameter("SQLNET.SEND_TIMEOUT");
    m_profile.remParameter("SQLNET.RECV_TIMEOUT");
    m_profile.remParameter("SQLNET_ALLOWED_LOGON_VERSIONS");
    m_profile.remParameter("SQLNET.CLIENT_REGISTRATION");
    m_profile.remParameter("SQLNET.SEND_BUF_SIZE");
    m_profile.remParameter("SQLNET.RECV_BUF_SIZE");
    m_profile.remParameter("SQLNET.INBOUND_CONNECT_TIMEOUT");
    m_profile.remParameter("SQLNET.EXPIRE_TIME");
    m_profile.remParameter("BEQUEATH_DETACH");
    m_profile.remParameter("DISABLE_OOB");

    if (m_usecman) {
      m_profile.setParameter("USE_CMAN", "true");
    } else {
      m_profile.setParameter("USE_CMAN", "false");
    }

    if (m_useDedicatedServer) {
      m_profile.setParameter("USE_DEDICATED_SERVER", "on");
    } else {
      m_profile.setParameter("USE_DEDICATED_SERVER", "off");
    }

    // When false, "no" is written only if a non-blank value already exists; a parameter that was
    // absent stays absent.
    if (m_tcpValidNodeCheck) {
      m_profile.setParameter("TCP.VALIDNODE_CHECKING", "YES");
    } else {
      if (m_profile.getParameter("TCP.VALIDNODE_CHECKING") != null) {
        if (m_profile.getParameter("TCP.VALIDNODE_CHECKING").trim().length() > 0) {
          m_profile.remParameter("TCP.VALIDNODE_CHECKING");
          m_profile.setParameter("TCP.VALIDNODE_CHECKING", "no");
        }
      }
    }

    // Example: "a,b" is saved as "(a,b)". An empty list removes any existing non-blank entry
    // rather than writing "()".
    if (m_invitedNodes != null && m_invitedNodes.length() > 0) {
      m_profile.setParameter("TCP.INVITED_NODES", "(" + m_invitedNodes + ")");
    } else {
      if (m_profile.getParameter("TCP.INVITED_NODES") != null) {
        if (m_profile.getParameter("TCP.INVITED_NODES").trim().length() > 0) {
          m_profile.remParameter("TCP.INVITED_NODES");
        }
      }

    }

    if (m_excludedNodes != null && m_excludedNodes.length() > 0) {
      m_profile.setParameter("TCP.EXCLUDED_NODES", "(" + m_excludedNodes + ")");
    } else {
      if (m_profile.getParameter("TCP.EXCLUDED_NODES") != null) {
        if (m_profile.getParameter("TCP.EXCLUDED_NODES").trim().length() > 0) {
          m_profile.remParameter("TCP.EXCLUDED_NODES");
        }
      }
    }

    if (m_sendTimeout != null && m_sendTimeout.trim().length() > 0) {
      m_profile.setParameter("SQLNET.SEND_TIMEOUT", m_sendTimeout);
    }

    if (m_receiveTimeout != null && m_receiveTimeout.trim().length() > 0) {
      m_profile.setParameter("SQLNET.RECV_TIMEOUT", m_receiveTimeout);
    }

    // Before 12.1 only the combined logon-versions parameter is written.
    if (!isClient121OrHigher() && m_logonVersion != null && m_logonVersion.trim().length() > 0) {
      m_profile.setParameter("SQLNET_ALLOWED_LOGON_VERSIONS", m_logonVersion);
    }

    // At 12.1 or higher failover is always written, as TRUE or FALSE, even if the file had no such
    // entry.
    if (isClient121OrHigher()) {
      if (m_authentFailOver) {
        m_profile.setParameter("SQLNET.AUTHENTICATION_FAILOVER", "TRUE");
      } else {
        m_profile.setParameter("SQLNET.AUTHENTICATION_FAILOVER", "FALSE");
      }
    }

    if (isClient121OrHigher() && m_clientLogonVersion != null && m_clientLogonVersion.trim().length() > 0) {
      m_profile.setParameter("SQLNET.CLIENT_ALLOWED_LOGON_VERSION", m_clientLogonVersion);
    }

    if (isClient121OrHigher() && m_serverLogonVersion != null && m_serverLogonVersion.trim().length() > 0) {
      m_profile.setParameter("SQLNET.SERVER_ALLOWED_LOGON_VERSION", m_serverLogonVersion);
    }

    if (m_clientReg != null && m_clientReg.trim().length() > 0) {
      m_profile.setParameter("SQLNET.CLIENT_REGISTRATION", m_clientReg);
    }

    if (m_sendBufSize != null && m_sendBufSize.trim().length() > 0) {
      m_profile.setParameter("SQLNET.SEND_BUF_SIZE", m_sendBufSize);
    }

    if (m_receiveBufSize != null && m_receiveBufSize.trim().length() > 0) {
      m_profile.setParameter("SQLNET.RECV_BUF_SIZE", m_receiveBufSize);
    }

    if (m_inboundConnectTimeout != null && m_inboundConnectTimeout.trim().length() > 0) {
      m_profile.setParameter("SQLNET.INBOUND_CONNECT_TIMEOUT", m_inboundConnectTimeout);
    }

    if (m_expireTime != null && m_expireTime.trim().length() > 0) {
      m_profile.setParameter("SQLNET.EXPIRE_TIME", m_expireTime);
    }

    // BEQUEATH_DETACH is always written, so loading and saving without changes can add it to a
    // file that lacked it.
    if (m_signalHandle) {
      m_profile.setParameter("BEQUEATH_DETACH", "yes");
    } else {
      m_profile.setParameter("BEQUEATH_DETACH", "no");
    }

    // Like BEQUEATH_DETACH, DISABLE_OOB is always rewritten, as "on" or "off".
    if (m_disableOob) {
      m_profile.setParameter("DISABLE_OOB", "on");
    } else {
      m_profile.setParameter("DISABLE_OOB", "off");
    }

    // Save profile on disk
    try {
      m_profile.save(config, true);
    } catch (ProfileException pe) {
      String excpMesg = pe.getMessage();
      int idx = -1;

      // strip the exception class name from the message
      if (excpMesg != null) {
        // Cuts the 29-character class name out of the message. When the name is not at the start,
        // idx-- also removes the character before it, and 31 characters are skipped in total,
        // which covers the name plus the one after it. Example: "x java.io.FileNotFoundException:
        // /p" gives idx 2, then 1, and becomes "x" + " /p". At idx 0 the two characters after the
        // name go too: "java.io.FileNotFoundException: /p" becomes "/p". Math.min stops the cut at
        // the end of a short message.
        idx = excpMesg.indexOf("java.io.FileNotFoundException");
        if (idx >= 0) {
          if (idx > 0)
            idx--;

          excpMesg = excpMesg.substring(0, idx) + excpMesg.substring(Math.min(idx + 31, excpMesg.length()));
        }
      }

      // Only the edited message is passed on; the ProfileException is not attached as a cause.
      throw new AdminObjectException(excpMesg);
    }

    if (s_log.isDebugEnabled())
      s_log.debug("Routing : save : OUT");
  }

  /**
   * Loads the information from the file.
   */
  private void loadRoutingInfo() {
    if (s_log.isDebugEnabled())
      s_log.debug("Routing  : loadRoutingInfo : IN");

    // If building the Profile fails, the stack trace is printed and every field keeps its default,
    // with m_profile still null.
    Config config = m_context.getConfig();
    try {
      m_profile = new Profile(config);
    } catch (ProfileException e) {
      if (s_log.isDebugEnabled())
        s_log.debug("ProfileException error num = " + e.errno);

      e.printStackTrace();
      return;
    }

    if (s_log.isDebugEnabled())
      s_log.debug("Routing : Profile created : " + m_profile);

    // An absent or empty entry leaves the field at its default of false.
    String usecman = m_profile.getParameter("USE_CMAN");
    if (usecman != null && usecman.length() > 0) {
      m_usecman = Boolean.valueOf(usecman).booleanValue();
    }

    String useDedicatedServer = m_profile.getParameter("USE_DEDICATED_SERVER");

    // The raw value is compared without trimming, so only "ON" in some case, with no padding, sets
    // the flag.
    if (useDedicatedServer != null && (useDedicatedServer.trim().length() > 0)) {
      if ("ON".equalsIgnoreCase(useDedicatedServer)) {
        m_useDedicatedServer = true;
      }
    }

    String tcpValidNodeCheck = m_profile.getParameter("TCP.VALIDNODE_CHECKING");
    if (tcpValidNodeCheck != null && tcpValidNodeCheck.length() > 0) {
      if ("YES".equalsIgnoreCase(tcpValidNodeCheck)) {
        m_tcpValidNodeCheck = true;
      }
    }

    String invitedNodes = m_profile.getParameter("TCP.INVITED_NODES");
    if (invitedNodes != null && invitedNodes.trim().length() > 0) {
      invitedNodes = invitedNodes.trim();
      // Stored node lists are wrapped in parentheses, and save() writes them back that way. This
      // strips them after trimming; a single node may be stored without them.
      if (invitedNodes.startsWith("(") && invitedNodes.endsWith(")"))
        invitedNodes = invitedNodes.substring(1, invitedNodes.length() - 1);
      // Each node is trimmed and the nodes are rejoined with commas, then the trailing comma is
      // dropped. Example: "( a , b )" gives " a , b ", then "a,b,", then "a,b". For "()" no tokens
      // are found, and Math.max keeps the substring end at 0, giving "".
      StringTokenizer stok = new StringTokenizer(invitedNodes, ",");
      StringBuffer sbuff = new StringBuffer();

      while (stok.hasMoreTokens()) {
        sbuff.append(stok.nextToken().trim());
        sbuff.append(",");
      }

      m_invitedNodes = sbuff.toString();
      m_invitedNodes = m_invitedNodes.substring(0, Math.max(0, m_invitedNodes.length() - 1));
    }

    String excludedNodes = m_profile.getParameter("TCP.EXCLUDED_NODES");
    if (excludedNodes != null && excludedNodes.trim().length() > 0) {
      excludedNodes = excludedNodes.trim();
      if (excludedNodes.startsWith("(") && excludedNodes.endsWith(")"))
        excludedNodes = excludedNodes.substring(1, excludedNodes.length() - 1);
      // Same normalisation as for the invited nodes.
      StringTokenizer stok = new StringTokenizer(excludedNodes, ",");
      StringBuffer sbuff = new StringBuffer();

      while (stok.hasMoreTokens()) {
        sbuff.append(stok.nextToken().trim());
        sbuff.append(",");
      }

      m_excludedNodes = sbuff.toString();
      m_excludedNodes = m_excludedNodes.substring(0, Math.max(0, m_excludedNodes.length() - 1));
    }

    // These are copied as-is and may be null; save treats null or blank as unset.
    m_sendTimeout = m_profile.getParameter("SQLNET.SEND_TIMEOUT");
    m_receiveTimeout = m_profile.getParameter("SQLNET.RECV_TIMEOUT");
    m_logonVersion = m_profile.getParameter("SQLNET_ALLOWED_LOGON_VERSIONS");

    String authentFailOver = m_profile.getParameter("SQLNET.AUTHENTICATION_FAILOVER");
    // Unlike the other flags, this value is trimmed before the comparison, so " true " also
    // counts.
    if (authentFailOver != null && authentFailOver.trim().equalsIgnoreCase("TRUE"))
      m_authentFailOver = true;
    else
      m_authentFailOver = false;

    m_clientLogonVersion = m_profile.getParameter("SQLNET.CLIENT_ALLOWED_LOGON_VERSION");
    m_serverLogonVersion = m_profile.getParameter("SQLNET.SERVER_ALLOWED_LOGON_VERSION");
    m_clientReg = m_profile.getParameter("SQLNET.CLIENT_REGISTRATION");
    m_sendBufSize = m_profile.getParameter("SQLNET.SEND_BUF_SIZE");
    m_receiveBufSize = m_profile.getParameter("SQLNET.RECV_BUF_SIZE");
    m_inboundConnectTimeout = m_profile.getParameter("SQLNET.INBOUND_CONNECT_TIMEOUT");
    m_expireTime = m_profile.getParameter("SQLNET.EXPIRE_TIME");

    String signalHandle = m_profile.getParameter("BEQUEATH_DETACH");
    if (signalHandle != null && (signalHandle.trim().length() > 0)) {
      // As with USE_DEDICATED_SERVER, the check does not trim; only "YES" in any case sets the
      // flag.
      if ("YES".equalsIgnoreCase(signalHandle)) {
        m_signalHandle = true;
      }
    }

    String disableOob = m_profile.getParameter("DISABLE_OOB");
    if (disableOob != null && (disableOob.trim().length() > 0)) {
      // Only an untrimmed "ON" in any case sets the flag; any other value leaves it false.
      if ("ON".equalsIgnoreCase(disableOob)) {
        m_disableOob = true;
      }
    }

    if (s_log.isDebugEnabled())
      s_log.debug("Routing  : loadRoutingInfo : OUT");
  }

}
