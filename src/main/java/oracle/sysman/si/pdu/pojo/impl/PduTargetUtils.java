package oracle.sysman.si.pdu.pojo.impl;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Properties;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpHelper;
import oracle.sysman.si.common.LogExcUtil;
import oracle.sysman.si.pdu.pojo.fwk.PduFetchletException;
import oracle.sysman.si.pdu.pojo.fwk.http.HttpCredentials;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpCommunityCredentials;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpCredentials;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpV3AuthAlgorithm;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpV3Credentials;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpV3PrivacyAlgorithm;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpVersion;

/**
 * Logging, errors and request-environment helpers of the PDU collectors. Log lines and error
 * messages are prefixed with the PDU's identifier (its dispatch URL); error texts come from
 * {@link PduTargetMsg}.
 */
public final class PduTargetUtils
{
  public static final String DISPATCH_URL = "dispatch.url";
  public static final String HTTP_USERNAME = "bean.cred.http.http.username";
  public static final String HTTP_PASSWORD = "bean.cred.http.http.password";
  /** Request property of the SNMP version of the PDU target (1, 2/v2c or 3/v3). */
  public static final String SNMP_VERSION = "SNMPVersion";

  private static final String LOG_HW_IDENTIFIER = "PDU";
  private static final ResourceBundle BUNDLE = ResourceBundle.getBundle(PduTargetMsg.class.getName());

  private PduTargetUtils()
  {
  }

  private static LogExcUtil util(Logger logger)
  {
    return new LogExcUtil(BUNDLE, logger, LOG_HW_IDENTIFIER, DISPATCH_URL);
  }

  /** Logs (debug) the message with the PDU's identifier; returns the time when debug is on, else 0. */
  public static long log(Logger logger, Properties requestEnv, String message, Object... parameters)
  {
    return util(logger).log(requestEnv, message, parameters);
  }

  public static void logEnd(Logger logger, Properties requestEnv, long startTime, String message, Object... parameters)
  {
    util(logger).logEnd(requestEnv, startTime, message, parameters);
  }

  public static long logStartCollection(Logger logger, Properties requestEnv, String collectionName)
  {
    return util(logger).logStartCollection(requestEnv, collectionName);
  }

  public static void logEndCollection(Logger logger, Properties requestEnv, long startTime, String collectionName)
  {
    util(logger).logEndCollection(requestEnv, startTime, collectionName);
  }

  /** The text of the message key, formatted with the parameters (the key itself when unknown). */
  private static String format(String msgKey, Object... params)
  {
    String pattern;
    try
    {
      pattern = BUNDLE.getString(msgKey);
    }
    catch (java.util.MissingResourceException e)
    {
      pattern = msgKey;
    }
    return (params == null || params.length == 0) ? pattern : java.text.MessageFormat.format(pattern, params);
  }

  /** The error of the message key (formatted with the parameters), recoverable. */
  public static FetchletException createFetchletExc(String msgKey, Properties requestEnv, Object... params)
  {
    return new PduFetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, format(msgKey, params), true);
  }

  /** The error of the message key with its cause. */
  public static FetchletException createFetchletExcExc(String msgKey, Properties requestEnv, Throwable cause, Object... params)
  {
    return new PduFetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, format(msgKey, params), cause, true);
  }

  /** The error of the message key, marked as not worth retrying. */
  public static FetchletException createFetchletExcNonRecoverable(String msgKey, Properties requestEnv, Object... params)
  {
    return new PduFetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, format(msgKey, params), false);
  }

  /** "#PDU: dispatch URL" for log lines and messages. */
  public static String getLogPduIdentifier(Properties requestEnv)
  {
    return util(null).getLogIdentifier(requestEnv);
  }

  public static boolean isPduUnreachableException(FetchletException fe)
  {
    return LogExcUtil.isPduUnreachableException(fe);
  }

  public static boolean isDispatchUrlMallformedException(FetchletException fe)
  {
    return LogExcUtil.isDispatchUrlMallformedException(fe);
  }

  public static boolean isUnsupportedHwException(FetchletException fe)
  {
    return LogExcUtil.isUnsupportedHwException(fe);
  }

  /** Whether the message of the exception or of one of its causes contains the text. */
  public static boolean exceptionContainsString(Throwable e, String text)
  {
    for (Throwable t = e; t != null; t = (t.getCause() == t) ? null : t.getCause())
    {
      if (t.getMessage() != null && t.getMessage().contains(text))
      {
        return true;
      }
    }
    return false;
  }

  /** The host (IP address) of the PDU's dispatch URL. */
  public static String extractPduIpFromDispatchUrl(Properties requestEnv) throws FetchletException
  {
    String url = requestEnv.getProperty(DISPATCH_URL);
    try
    {
      String host = (url == null) ? null : new URI(url.trim()).getHost();
      if (host == null || host.isEmpty())
      {
        throw createFetchletExc("INVALID_DISPATCH_URL", requestEnv, url);
      }
      if (host.startsWith("[") && host.endsWith("]"))
      {
        host = host.substring(1, host.length() - 1);
      }
      return host;
    }
    catch (URISyntaxException e)
    {
      throw createFetchletExcExc("INVALID_DISPATCH_URL", requestEnv, e, url);
    }
  }

  public static boolean isHttpCredsInRequestenv(Properties requestEnv)
  {
    String user = requestEnv.getProperty(HTTP_USERNAME);
    return user != null && !user.isEmpty() && requestEnv.getProperty(HTTP_PASSWORD) != null;
  }

  public static HttpCredentials extractHttpCredentialsFromRequestEnv(Properties requestEnv)
  {
    return new HttpCredentials(requestEnv.getProperty(HTTP_USERNAME), requestEnv.getProperty(HTTP_PASSWORD));
  }

  /**
   * The SNMP credentials of the target: v3 user and algorithms for version 3, else the community
   * for version 1 or 2.
   */
  public static SnmpCredentials extractSnmpCredentialsFromRequestEnv(Properties requestEnv) throws FetchletException
  {
    String version = requestEnv.getProperty(SnmpHelper.VERSION_PROPNAME);
    if (version == null)
    {
      version = requestEnv.getProperty(SNMP_VERSION, "v2c");
    }
    String v = version.trim().toLowerCase();
    if ("3".equals(v) || "v3".equals(v))
    {
      String user = requestEnv.getProperty(SnmpHelper.AUTH_USER_PROPNAME);
      String authPwd = requestEnv.getProperty(SnmpHelper.AUTH_CRED_PROPNAME);
      if (user == null || user.isEmpty())
      {
        throw createFetchletExc("INCOMPLETE_SNMP_V3_AUTH_CREDENTIALS", requestEnv, getLogPduIdentifier(requestEnv));
      }
      SnmpV3AuthAlgorithm auth = authAlgorithm(requestEnv.getProperty(SnmpHelper.AUTH_PROTO_PROPNAME));
      SnmpV3PrivacyAlgorithm priv = privacyAlgorithm(requestEnv.getProperty(SnmpHelper.PRIV_PROTO_PROPNAME));
      return new SnmpV3Credentials(user, auth, authPwd, priv, requestEnv.getProperty(SnmpHelper.PRIV_CRED_PROPNAME));
    }
    SnmpVersion sv = ("1".equals(v) || "v1".equals(v)) ? SnmpVersion.V1 : SnmpVersion.V2;
    return new SnmpCommunityCredentials(requestEnv.getProperty(SnmpHelper.RO_COMMUNITY_PROPNAME), sv);
  }

  private static SnmpV3AuthAlgorithm authAlgorithm(String s)
  {
    if (s == null)
    {
      return null;
    }
    SnmpV3AuthAlgorithm a = SnmpV3AuthAlgorithm.fromExtName(s.trim().toUpperCase());
    if (a == null)
    {
      a = SnmpV3AuthAlgorithm.fromIntName(s.trim());
    }
    return (a == null) ? SnmpV3AuthAlgorithm.fromCode(s.trim()) : a;
  }

  private static SnmpV3PrivacyAlgorithm privacyAlgorithm(String s)
  {
    if (s == null)
    {
      return null;
    }
    String t = s.trim().toUpperCase();
    for (SnmpV3PrivacyAlgorithm p : SnmpV3PrivacyAlgorithm.values())
    {
      if (p.name().equals(t) || t.contains(p.name()) && !(p == SnmpV3PrivacyAlgorithm.AES && t.matches(".*AES(192|256).*")))
      {
        return p;
      }
    }
    return SnmpV3PrivacyAlgorithm.fromCode(s.trim());
  }

  /**
   * The address of this (agent) host on the route to the PDU: a UDP socket is connected to the
   * PDU's port (nothing is sent) and the local address the system chose is taken.
   */
  public static String getAgentHostIp(String pduIp, int port, Properties requestEnv) throws FetchletException
  {
    try (DatagramSocket s = new DatagramSocket())
    {
      s.connect(new InetSocketAddress(InetAddress.getByName(pduIp), port));
      InetAddress local = s.getLocalAddress();
      if (local == null || local.isAnyLocalAddress())
      {
        throw new IOException("no route to " + pduIp);
      }
      return local.getHostAddress();
    }
    catch (IOException e)
    {
      throw createFetchletExcExc("GET_AGENT_IPS_EXCEPTION", requestEnv, e, getLogPduIdentifier(requestEnv));
    }
  }

  /** Identifier of module {@code moduleNumber} (numbered from 1). */
  public static String composeModuleIdentifier(int moduleNumber)
  {
    return "Module " + moduleNumber;
  }

  /** Identifier of phase {@code phaseNumber} of module {@code moduleNumber}. */
  public static String composePhaseIdentifier(int moduleNumber, int phaseNumber)
  {
    return composeModuleIdentifier(moduleNumber) + " Phase " + phaseNumber;
  }

  /**
   * The template of a PDU with the given modules: "pdu_&lt;modules&gt;_modules_&lt;first&gt;_first"
   * (e.g. pdu_2_modules_1_first), no name when it has no module.
   */
  public static oracle.sysman.emInternalSDK.si.target.metrics.TemplateInfoConfig createTemplateInfoConfig(int numberOfModules,
                                                                                                       int firstModuleNumber)
  {
    if (numberOfModules == 0)
    {
      return new oracle.sysman.emInternalSDK.si.target.metrics.TemplateInfoConfig(null);
    }
    return new oracle.sysman.emInternalSDK.si.target.metrics.TemplateInfoConfig("pdu_" + numberOfModules + "_modules_"
                                                                                + firstModuleNumber + "_first");
  }

  /** The SNMP (read) community of the target. */
  public static String extractCommunityFromRequestEnv(Properties requestEnv)
  {
    return requestEnv.getProperty(SnmpHelper.RO_COMMUNITY_PROPNAME);
  }
}
