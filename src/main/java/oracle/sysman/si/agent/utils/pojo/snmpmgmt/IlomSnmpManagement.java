/*
 * Configures SNMP on an ILOM service processor by sending CLI commands through IlomParser and
 * checking the echoed output text, then returns the credentials it was asked to apply. The public
 * enableSnmp(boolean, Boolean) stores the validated flag in the inherited snmpConfigured field,
 * reads credentials from the request environment and dispatches by version to a per-version
 * routine. Each routine runs in a fixed order: community strings, service and version enabling,
 * the SNMP user (v2c and v3), then an alert rule aimed at the trap listener. When snmpConfigured
 * is true, the community for roCommStr, service enabling and the main user are skipped, while
 * listener communities, the trap user and the trap rule are still handled. The validate methods
 * read the same targets back and throw an alertable FetchletException when a community, user,
 * protocol or usable alert rule is absent.
 */
package oracle.sysman.si.agent.utils.pojo.snmpmgmt;

import java.io.IOException;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomParser;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpProtocolCredentials;

/**
 * Its only state of its own is the cached setCommand; snmpConfigured, promptTimeoutMillis,
 * requestEnv and logger are used here without being declared, so they come from
 * AbstractSnmpManagement.
 */
public class IlomSnmpManagement extends AbstractSnmpManagement {

  /**
   * SNMP service path on the service processor; user targets are built from it, e.g. principal
   * oemadmin gives /SP/services/snmp/users/oemadmin.
   */
  public static final String DEFAULT_SP_SNMP_TARGET="/SP/services/snmp";
  /**
   * Passed as the last two constructor arguments of every SnmpProtocolCredentials built in this
   * class.
   */
  public static final String DEFAULT_SNMP_PRINCIPAL="oemadmin";
  public static final String DEFAULT_SP_ALERT_RULES_TARGET="/SP/alertmgmt/rules/";
  /**
   * Both set prefixes end in a space so a target path can be appended directly; getIlomSetCommand
   * chooses between them.
   */
  public static final String SP_SET_COMMAND = "set ";
  public static final String SP_SET_SCRIPT_MODE_COMMAND = "set -script ";
  /**
   * Filled on first use by getIlomSetCommand and kept for the life of this instance, so set -help
   * is issued at most once per instance.
   */
  private String setCommand = null;
  
  public IlomSnmpManagement(final Properties reqEnv) {
    super(reqEnv);
  }

  /**
   * Dispatches on the exact version string: v1, then v2c or v2, then v3. Any other value,
   * including null, returns null without sending a CLI command, though validateCreds has already
   * run. Unlike the overload that takes a subscription flag, v2c here goes through enableSnmpV2c,
   * whose community and service steps ignore that flag.
   */
  @Override
  protected SnmpProtocolCredentials enableSnmp(final String snmpUri,
    final String principal, String roCommStr, final String privProto, final String privCreds, final String authProto,
    final String authCreds, final String snmpVersion, final URI trapListenerURI, final String trapVersion)
      throws IOException, TimeoutException, FetchletException {
    if (logger.isDebugEnabled()) {
      debug("entry enableSnmp");
    }
    // Runs before the version switch, so it applies even when no branch is taken.
    validateCreds(privCreds, authCreds);

    SnmpProtocolCredentials retVal = null;
    if (logger.isDebugEnabled()) {
      debug("prior to enabling SNMP version " + snmpVersion + "\n");
    }    
    if ("v1".equals(snmpVersion)) {
      retVal = enableSnmpV1(snmpUri, roCommStr, trapListenerURI, trapVersion);
    }
    else if ("v2c".equals(snmpVersion) || "v2".equals(snmpVersion)) {
      retVal = enableSnmpV2c(snmpUri, principal, roCommStr, privProto, privCreds,
          authProto, authCreds, trapListenerURI, trapVersion);
    } else if ("v3".equals(snmpVersion)) {
      retVal = enableSnmpV3(snmpUri, principal, roCommStr, privProto, privCreds,
          authProto, authCreds, trapListenerURI, trapVersion);
    }

    // The listener URI is copied into the result only when a branch produced credentials and a
    // listener was given.
    if (null != retVal && null != trapListenerURI) {
      retVal.setTrapListener(trapListenerURI.toString());
    }
    return retVal;
  }

  /**
   * The credentials are built before any command runs and are returned unchanged; they carry no
   * principal or protocols, only the community string. A failed step surfaces as a
   * FetchletException, never as a different return value.
   */
  private SnmpProtocolCredentials enableSnmpV1(final String snmpUri,
    String roCommStr, final URI trapListener, final String trapVersion)
      throws IOException, TimeoutException, FetchletException {
    // Each step receives three times the inherited prompt timeout. For example, 10 gives 30 for
    // getCommandOutput, while getAllTargets in addCommunityString receives 30 * 1000 = 30000.
    int timeout = promptTimeoutMillis * 3;
    final IlomParser parser = new IlomParser(this.requestEnv);
    SnmpProtocolCredentials retVal = new SnmpProtocolCredentials(snmpUri, "v1",
        null, null, null, null, null, roCommStr, DEFAULT_SNMP_PRINCIPAL,
        DEFAULT_SNMP_PRINCIPAL);
    if (logger.isDebugEnabled()) {
      debug("before handling RO commStr; timeout: " + timeout);
    }
    // The community is created before the trap rule that names it is written in handleSnmpTrap.
    handleRoCommStr(parser, roCommStr, trapListener, trapVersion, timeout);
    handleSnmpService(parser, "v1", trapVersion, timeout);
    // roCommStr is the fallback community for the trap rule; handleSnmpTrap prefers user info from
    // the listener URI when it has one.
    handleSnmpTrap(parser, trapListener, roCommStr, trapVersion, timeout);
    return retVal;
  }

  /**
   * Reached only from the overridden enableSnmp. Apart from the subscription flag, it runs the
   * same steps as enableIlomServerSnmpV2c.
   */
  private SnmpProtocolCredentials enableSnmpV2c(final String snmpUri,
      final String principal, String roCommStr, final String privProto,
      final String privCreds, final String authProto, final String authCreds,
      final URI trapListener, final String trapVersion) throws IOException,
      TimeoutException, FetchletException {
    int timeout = promptTimeoutMillis * 3;
    final IlomParser parser = new IlomParser(this.requestEnv);

    SnmpProtocolCredentials retVal = new SnmpProtocolCredentials(snmpUri,
        "v2c", principal, authProto, authCreds, privProto, privCreds, roCommStr,
        DEFAULT_SNMP_PRINCIPAL, DEFAULT_SNMP_PRINCIPAL);
    handleRoCommStr(parser, roCommStr, trapListener, trapVersion, timeout);
    handleSnmpService(parser, "v2c", trapVersion, timeout);

    // No separate trap user is requested for v2c. When principal is null or empty, this step does
    // nothing.
    handleSnmpPrincipalAndProtocols(parser, principal, null, privProto,
                                    privCreds, authProto, authCreds, timeout);

    // The rule's community_or_username falls back to principal when it is set, and to roCommStr
    // otherwise, unless the listener URI carries its own user info.
    handleSnmpTrap(parser, trapListener,
                   ((principal == null) ? roCommStr : principal), trapVersion,
                   timeout);
    return retVal;
  }


  /**
   * Like the v2c routine, but an extra SNMP user can be created for a v3 trap listener, and the
   * trap rule uses that listener user.
   */
  private SnmpProtocolCredentials enableSnmpV3(final String snmpUri,
    final String principal, final String roCommStr, final String privProto,
    final String privCreds, final String authProto, final String authCreds,
    final URI trapListener, final String trapVersion) throws IOException,
      TimeoutException, FetchletException {
    int timeout = promptTimeoutMillis * 3;
    final IlomParser parser = new IlomParser(this.requestEnv);

    SnmpProtocolCredentials retVal = new SnmpProtocolCredentials(snmpUri,
        "v3", principal, authProto, authCreds, privProto, privCreds, roCommStr,
        DEFAULT_SNMP_PRINCIPAL, DEFAULT_SNMP_PRINCIPAL);
    handleRoCommStr(parser, roCommStr, trapListener, trapVersion, timeout);
    handleSnmpService(parser, "v3", trapVersion, timeout);

    String uInfo = (null != trapListener) ? trapListener.getUserInfo() : null;
    if (null == uInfo) {
      uInfo = principal;
    }
    // A separate trap user is requested only when a listener exists and traps are v3; for v2c
    // traps no listener user is created here.
    final String trapPrincipal = (null != trapListener && "v3".equals(trapVersion)) ? uInfo : null;
    handleSnmpPrincipalAndProtocols(parser, principal, trapPrincipal,
                                    privProto, privCreds, authProto, authCreds,
                                    timeout);

    // roCommStr is used as the rule's community only when both the listener user info and
    // principal are null.
    handleSnmpTrap(parser, trapListener, ((null != uInfo) ? uInfo : roCommStr),
                   trapVersion, timeout);
    return retVal;
  }

  /**
   * Handles two communities: roCommStr itself, only while SNMP is not yet configured, and the
   * listener's user info, which is processed whatever the value of snmpConfigured.
   */
  private void handleRoCommStr(final IlomParser parser, final String roCommStr, final URI trapListener, final String trapVersion, final int timeout)
      throws FetchletException {
    // the community string is only added when SNMP is not configured yet
    if (!snmpConfigured) {
      if (null != roCommStr && !roCommStr.isEmpty()) {
        addCommunityString(parser, roCommStr, timeout);
      }
    }

    // v3 listeners are skipped here because their user is created as an SNMP user in
    // handleSnmpPrincipalAndProtocols.
    if (null != trapListener && !"v3".equals(trapVersion)) {
      // trap listener may be different
      String trapUser = trapListener.getUserInfo();
      // The listener user is added when roCommStr is null, or when it differs from roCommStr and
      // the trap version is v1, v2c or v2. For example, roCommStr public, user info private and
      // trapVersion v2c adds private; user info public is skipped because it was handled above.
      if (null == roCommStr || (null != roCommStr && !roCommStr.equals(trapUser) && ("v1".equals(trapVersion) || "v2c".equals(trapVersion) || "v2".equals(trapVersion)))) {
        processTrapListenerPrincipal(parser, trapUser, trapVersion, timeout);
      }
    }
  }

  /**
   * Does nothing for a null principal or for an unrecognised version. For v3 it creates or updates
   * an SNMP user with no credentials or protocols.
   */
  private void processTrapListenerPrincipal(final IlomParser parser,
    final String principal, final String version, final int timeout)
      throws FetchletException {
    if (null != principal) {
      if ("v1".equals(version) || "v2c".equals(version) ||
          "v2".equals(version)) {
        addCommunityString(parser, principal, timeout);
      } else if ("v3".equals(version)) {
        addSnmpPrincipal(parser, timeout, null, principal, null, null, null,
                         null);
      }
    }
  }

  /**
   * Lists the existing communities and creates the named one with read-only permission only when
   * its full path is not among the returned keys. Output reporting either creation or that the
   * target already exists is accepted; any other text throws an alertable FetchletException.
   */
  private void addCommunityString(final IlomParser parser, final String roCommStr, final int timeout)
      throws FetchletException {
    if (logger.isDebugEnabled()) {
      debug("before handling RO commStr: " + roCommStr + "; timeout: " +
          timeout);
    }
    // check for Community String existence
    Map<String, IlomParser.Target> tgtsMap = parser.getAllTargets("/SP/services/snmp/communities", timeout * 1000);

    // For example, roCommStr public gives /SP/services/snmp/communities/public, which is compared
    // against the keys of the listing.
    String commStrTgt = "/SP/services/snmp/communities/" + roCommStr;
    if (!tgtsMap.keySet().contains(commStrTgt)) {
      // no, have to create
      String cmdToExec2 = "create " + commStrTgt + " permission=ro";
      String ilomOutput = parser.getCommandOutput(cmdToExec2, timeout, true);
      if (!ilomOutput.contains("create: " + commStrTgt + " already exists") &&
          !ilomOutput.contains("Created " + commStrTgt)) {
        throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                                    "could not create snmpv1 community: " +
                                    ilomOutput);
      }
    }
  }

  /**
   * Enables the requested version and, if it differs, the trap version too. For example, version
   * v3 with trapVersion v2c checks both; equal versions are checked once.
   */
  private void handleSnmpService(final IlomParser parser, final String version, final String trapVersion, final int timeout)
      throws FetchletException {
    // the service is only enabled when SNMP is not configured yet
    if (!snmpConfigured) {
      processSnmpService(parser, version, timeout);
      if (!version.equals(trapVersion)) {
        // check if servicestate for this trapVersion is enabled
        processSnmpService(parser, trapVersion, timeout);
      }
    }
  }
  
  /**
   * Starts from plain set and switches to set -script only when the set -help output mentions
   * -script. Any exception from the probe is swallowed, leaving plain set cached, and because the
   * value is cached the probe is never repeated.
   */
  private String getIlomSetCommand(IlomParser parser, int timeout) throws FetchletException {
    if (setCommand == null || setCommand.isEmpty()){
      setCommand = SP_SET_COMMAND;
      try{
        String ilomOutput = parser.getCommandOutput("set -help", timeout, true);
        if (ilomOutput != null && ilomOutput.contains("-script")) setCommand = SP_SET_SCRIPT_MODE_COMMAND;
      }catch (Exception e){
        //do nothing
      }
    }
    return setCommand;
  }

  /**
   * Shows the service state and the version property in one command, then applies one of three
   * cases: service disabled, service on but version off, or both already enabled, in which case
   * nothing is sent.
   */
  private void processSnmpService(final IlomParser parser, final String version,final int timeout)
      throws FetchletException {
    if (logger.isDebugEnabled()) {
      debug("before getCommandOutput snmp service test; timeout: " +
          timeout);
    }
    String ilomOutput = parser.getCommandOutput("show /SP/services/snmp servicestate " + version

                                                , timeout, true);
    if (logger.isDebugEnabled()) {
      debug("timeout: " + timeout +
          ", output: " + ilomOutput + "\n");
    }

    // If the service itself is off, for example with version v2c, the command becomes "<set
    // prefix>/SP/services/snmp servicestate=enabled v2c=enabled ". Both confirmations must then
    // appear in the output.
    if (ilomOutput.indexOf("servicestate = enabled") == -1) {
      StringBuilder cmdToExec =
        new StringBuilder(getIlomSetCommand(parser, timeout));
      cmdToExec.append(DEFAULT_SP_SNMP_TARGET);
      cmdToExec.append(" servicestate=enabled ");
      cmdToExec.append(version);
      cmdToExec.append("=enabled ");
      ilomOutput = parser.getCommandOutput(cmdToExec.toString(), timeout, true);
      if (ilomOutput.indexOf("Set 'servicestate' to 'enabled'") == -1 ||
          ilomOutput.indexOf("Set '" + version + "' to 'enabled'") == -1) {
        throw new FetchletException(FetchletException.FetchletExceptionType.
                                    ALERTABLE_EXCEPTION,
                                    "failed to invoke \"" +
                                    cmdToExec.toString() + "\"" + ilomOutput);
      }
    } else if (ilomOutput.indexOf(version + " = enabled") == -1) {
      // The service is on but this version is not, so only "<version>=enabled" is set, and only
      // that confirmation is required.
      StringBuilder cmdToExec =
        new StringBuilder(getIlomSetCommand(parser, timeout));
      cmdToExec.append(DEFAULT_SP_SNMP_TARGET);
      cmdToExec.append(" ");
      cmdToExec.append(version);
      cmdToExec.append("=enabled ");
      ilomOutput = parser.getCommandOutput(cmdToExec.toString(), timeout, true);
      if (ilomOutput.indexOf("Set '" + version + "' to 'enabled'") == -1) {
        throw new FetchletException(FetchletException.FetchletExceptionType.
                                    ALERTABLE_EXCEPTION,
                                    "failed to invoke \"" +
                                    cmdToExec.toString() + "\"" + ilomOutput);
      }

    }
  }

  /**
   * Returns early on a null or empty principal, even when a trap principal is given. The main user
   * is written only while SNMP is unconfigured; the trap principal is handled either way.
   */
  private void handleSnmpPrincipalAndProtocols(final IlomParser parser, final String principal, final String trapPrincipal, final String privProto,
        final String privCreds, final String authProto, final String authCreds, final int timeout) throws FetchletException, IOException {
    
    if (null == principal || principal.isEmpty()) return;

    // The user listing is fetched at most once here and reused for the trap principal, so a user
    // created just before is not in that list.
    List<String> tgts = null;
    if (!snmpConfigured) {
      tgts = getUserTargetNames(parser, timeout);
      addSnmpPrincipal(parser, timeout, tgts, principal, authCreds, authProto,
          privCreds, privProto);
    }

    //modify for trapPrincipal
    if (null != trapPrincipal && !trapPrincipal.equals(principal)){
      // A trap principal equal to the main principal is skipped, because that user was already
      // written above.
      if (null == tgts){
        tgts = getUserTargetNames(parser, timeout);
      }
      addSnmpPrincipal(parser, timeout, tgts, trapPrincipal, null, null,
          null, null);
    }
  }

  /**
   * Builds a fresh instance and parser from the given environment and writes only the trap rule,
   * with no community, service or user steps. The principal comes only from the listener's user
   * info. Returns false when the listener is null or no free or matching rule exists.
   */
  public static boolean enableSnmpTrap(final Properties requestEnv,
      final URI trapListener, final String trapVersion, final String trapLevel,
      final int timeout) throws FetchletException {
    IlomSnmpManagement mgmt = new IlomSnmpManagement(requestEnv);
    IlomParser parser = new IlomParser(requestEnv);
    return mgmt.handleSnmpTrap(parser, trapListener, null, trapVersion, trapLevel, timeout);
  }

  /**
   * Uses minor as the trap level.
   */
  private boolean handleSnmpTrap(final IlomParser parser, final URI trapListener, final String prin, final String trapVersion,
        final int timeout) throws FetchletException {
    return handleSnmpTrap(parser, trapListener, prin, trapVersion, "minor", timeout);
  }

  private boolean handleSnmpTrap(final IlomParser parser, final URI trapListener, final String prin,
      String trapVersion, String trapLevel, final int timeout) throws FetchletException {
    if (null != trapListener) {
      // A null trap version defaults to v2c and a null level defaults to minor.
      if (null == trapVersion) {
        trapVersion = "v2c";
      }
      if (null == trapLevel) {
        trapLevel = "minor";
      }
      String hostname = trapListener.getHost();
      // strip the [] around IPv6 addresses
      if (hostname.startsWith("[")) {
        if (hostname.endsWith("]")) {
          hostname = hostname.substring(1, hostname.length() - 1);
        }
        else {
          hostname = hostname.substring(1);
        }
      }
      // User info in the listener URI takes precedence over the principal passed by the caller.
      String principal = null;
      principal = trapListener.getUserInfo();
      if (null == principal) {
        principal = prin;
      }

      final Map<String, IlomParser.Target> alerts =
        parser.getAllTargets("/SP/alertmgmt/rules", 2, timeout * 1000);
      // URI.getPort returns -1 when the listener URI has no port, and destination_port is then
      // left out of the command below.
      final int listenPort = trapListener.getPort();
      String alertId =
        findAlertForListener(alerts, principal, hostname, listenPort,
                             trapVersion);

      if (null != alertId) {
              final IlomParser.Target alert = alerts.get(alertId);
              final String level = alert.props.get("level");
              final String dest = alert.props.get("destination");
              if ("disable".equals(level) || "0.0.0.0".equals(dest)) {
          // this configuration must be set
                StringBuilder sb = new StringBuilder("set ");
                sb.append( alertId );
                sb.append( " type=snmptrap" );
                if( null != principal && !principal.isEmpty() ) {
                  sb.append( " community_or_username=").append( principal );
                }
                sb.append( " destination=" ).append( hostname );
                if( listenPort > 0 ) {
                  sb.append( " destination_port=" ).append( listenPort );
                }
                sb.append( " level="+trapLevel );
                if( null != trapVersion && !trapVersion.isEmpty() ) {
                  // For example, v2c becomes 2c. The stripped value is both written as
                  // snmp_version and looked for in the output check below.
                  if( trapVersion.startsWith("v") ) {
                    trapVersion = trapVersion.substring(1);
                  }
                  sb.append( " snmp_version=").append( trapVersion );
                }

                final String cmdToExec = sb.toString();
                String ilomOutput = parser.getCommandOutput(cmdToExec);
                // Every property appended above must be echoed back as Set '<name>' to '<value>';
                // type=snmptrap is the only one not checked. For example, destination host-a with
                // port 162 needs "Set 'destination' to 'host-a'" and "Set 'destination_port' to
                // '162'".
                if ((null != principal && !principal.isEmpty() &&
                        ilomOutput.indexOf("Set 'community_or_username' to '" + principal +
                                          "'") ==
                        -1) ||
                        ilomOutput.indexOf("Set 'destination' to '" + hostname + "'") ==
                        -1 || (listenPort > 0 &&
                        ilomOutput.indexOf("Set 'destination_port' to '" + listenPort +
                                          "'") ==
                        -1) ||
                        ilomOutput.indexOf("Set 'level' to '" + trapLevel + "'") ==
                        -1 || (null != trapVersion && !trapVersion.isEmpty() &&
                        ilomOutput.indexOf("Set 'snmp_version' to '" + trapVersion +
                                          "'") ==
                        -1)) {
                        throw new FetchletException(FetchletException.FetchletExceptionType.
                                                    ALERTABLE_EXCEPTION,
                                                    "failed to invoke \"" + cmdToExec +
                                                    "\"" + ilomOutput);
                }
              }
        return true;
      }
    }
    return false;
  }

  /**
   * Creates the user when its name is missing from tgts, and otherwise overwrites it with set. An
   * existing user whose authentication and privacy protocols both equal the requested ones is left
   * alone, so passwords are not compared. A null requested protocol never equals the reported one,
   * so the user is rewritten.
   */
  private void addSnmpPrincipal(final IlomParser parser, final int timeout, List<String> tgts, final String principal, final String authCreds,
    final String authProto, final String privCreds, final String privProto)
      throws FetchletException {
        final String userTarget =
          DEFAULT_SP_SNMP_TARGET + "/users/" + principal;

        String ilomCmd = "set ";
        // A null list is fetched here; callers may pass a list already fetched so it is reused.
        if (null == tgts) {
          tgts = getUserTargetNames(parser, timeout);
        }
        if (!tgts.contains(principal)) {
          if (logger.isDebugEnabled()) {
            debug("targets does not contain " + principal + "\n");
          }
          ilomCmd = "create ";
        } else {
          String ilomOutput = parser.getCommandOutput("show " + userTarget +
              " authenticationprotocol privacyprotocol", timeout, true);
          if (logger.isDebugEnabled()) {
            debug("ilomOutput: " + ilomOutput + "\n");
          }
          Map<String, String> _props = IlomParser.getProperties(ilomOutput);
          String val = _props.get("authenticationprotocol");
          if (val.equals(authProto)) {
          // for sun ILOM the server-generated random key is not equal to user
          // provided privacy key
                val = _props.get( "privacyprotocol" );
                if (val.equals(privProto)) {
                        return;
                }
          }
        }

        // create or update the SNMP user
        StringBuilder sb = new StringBuilder();
        // Only the non-empty parts are appended. For example, with only authProto given, the
        // command is "create <userTarget> authenticationprotocol=<authProto> permission=ro".
        sb.append( ilomCmd ).append( userTarget );
        if( null != authCreds && !authCreds.isEmpty() ) {
          sb.append( " authenticationpassword=").append( authCreds );
        }
        if( null != authProto && !authProto.isEmpty() ) {
          sb.append( " authenticationprotocol=").append( authProto );
        }
        if( null != privCreds && !privCreds.isEmpty() ) {
          sb.append( " privacypassword=").append( privCreds );
        }
        if( null != privProto && !privProto.isEmpty() ) {
          sb.append( " privacyprotocol=").append( privProto );
        }
        sb.append( " permission=ro");

        String ilomOutput =
          parser.getCommandOutput(sb.toString(), timeout, true);

        // For set, every appended value and the read-only permission must be echoed as Set lines.
        // For create, only the Created <userTarget> line is required.
        if (ilomCmd.startsWith("set ") &&
                ((null != authCreds && !authCreds.isEmpty() &&
                  ilomOutput.indexOf("Set 'authenticationpassword' to '" + authCreds +
                                     "'") ==
                  -1) ||
                 (null != authProto && !authProto.isEmpty() &&
                  ilomOutput.indexOf("Set 'authenticationprotocol' to '" +
                                     authProto +
                                     "'") ==
                  -1) ||
                 (null != privCreds && !privCreds.isEmpty() &&
                  ilomOutput.indexOf("Set 'privacypassword' to '" + privCreds +
                                     "'") ==
                  -1) ||
                 (null != privProto && !privProto.isEmpty() &&
                  ilomOutput.indexOf("Set 'privacyprotocol' to '" + privProto +
                                     "'") ==
                  -1) ||
                 ilomOutput.indexOf("Set 'permission' to 'ro'") ==
                 -1)) {
                if (logger.isDebugEnabled()) {
                        debug("could not set snmp principal " + principal + "\n");
                }
                throw new FetchletException(FetchletException.FetchletExceptionType.
                                            ALERTABLE_EXCEPTION,
                                            "could not set snmp principal: " +
                                            ilomOutput);
        } else if (ilomCmd.startsWith("create ") &&
                          ilomOutput.indexOf("Created " + userTarget) ==
                          -1) {
                throw new FetchletException(FetchletException.FetchletExceptionType.
                                            ALERTABLE_EXCEPTION,
                                            "could not create snmp principal: " +
                                            ilomOutput);
        }
  }

  /**
   * Because . does not cross line breaks, this matches only when the names between Targets: and
   * Properties: sit on one line. Multi-line listings fall through to the blank-line fallback in
   * getUserTargetNames.
   */
  private static final Pattern TARGET_PATTERN =
    Pattern.compile("Targets:\\s+(.*)\\s+Properties:", Pattern.MULTILINE);

  /**
   * Returns the user names listed under the users target, or an empty list when neither layout is
   * found. The list cannot be resized and may contain empty strings from extra whitespace; callers
   * only test it with contains.
   */
  private List<String> getUserTargetNames(final IlomParser parser, final int timeout) throws FetchletException {
    String ilomOutput =
      parser.getCommandOutput("show " + DEFAULT_SP_SNMP_TARGET + "/users", timeout, true);
    if (logger.isDebugEnabled()) {
      debug("users output " + ilomOutput + "\n");
    }
    Matcher matt = TARGET_PATTERN.matcher(ilomOutput);
    // The empty list is returned when both the pattern and the fallback fail to find anything.
    List<String> tgts = Collections.emptyList();
    if (matt.find()) {
      if (logger.isDebugEnabled()) {
        debug("matched the Target pattern " + matt.group(1) + "\n");
      }
      // For example, "Targets: oemadmin other" captures "oemadmin other" and yields [oemadmin,
      // other].
      String[] targets = matt.group(1).split("\\s");
      tgts = Arrays.asList(targets);
    } else {
      // fall back to reading the block between "Targets:" and the next blank line
      final String searchString = "Targets:\n";
      // The fallback takes the text from just after "Targets:\n" up to the first blank line and
      // splits it on whitespace. If there is no "Targets:\n", or no blank line after it, the list
      // stays empty.
      int beginIndex = ilomOutput.indexOf(searchString);
      if (logger.isDebugEnabled()) {
        debug("users output beginIndex " + beginIndex + "\n");
      }
      if (beginIndex != -1) {
        beginIndex += searchString.length();
        final int endIndex = ilomOutput.indexOf("\n\n", beginIndex);
        if (logger.isDebugEnabled()) {
          debug("users output endIndex " + endIndex + "\n");
        }
        if (endIndex != -1) {
          final String substr = ilomOutput.substring(beginIndex, endIndex);
          if (logger.isDebugEnabled()) {
            debug("users output substr \"" + substr + "\"\n");
          }
          final String[] targets = substr.split("\\s");
          tgts = Arrays.asList(targets);
        }
      }
    }
    if (logger.isDebugEnabled()) {
      debug("users " + tgts + "\n");
    }
    return tgts;
  }

  /**
   * Scans the rules in the map's iteration order. It remembers the first free rule, but a later
   * rule that matches the listener replaces it and ends the scan. A match needs type snmptrap,
   * destination equal to hostname, a compatible port, equal community or user when both are set,
   * and snmp_version equal to the version without its leading v. Returns null when there is no
   * free and no matching rule.
   */
  private String findAlertForListener(final Map<String,IlomParser.Target> alerts, final String principal, final String hostname, final int listenPort, final String version) {
    String firstFree = null;
    String trapVersion = version;
    // For example, v2c becomes 2c, the form that appears in a rule's snmp_version property.
    if (trapVersion.startsWith("v")) {
      trapVersion = version.substring(1);
    }
    for (Map.Entry<String, IlomParser.Target> ent : alerts.entrySet()) {
      IlomParser.Target t = ent.getValue();
      final String type = t.props.get("type");
      final String dest = t.props.get("destination");
      final String level = t.props.get("level");
      // find firstFree
      if (null == firstFree &&
              ("disable".equals(level) || "0.0.0.0".equals(dest))) {
        // The first free rule is only recorded and is not tested as a match; later free rules can
        // still match.
        firstFree = ent.getKey();
        continue;
      }
      if ("snmptrap".equals(type) && dest.equals(hostname)) {
        String port = t.props.get("destination_port");

        if (null != port) {
          // ilom reports port 0 when configured 162
          int iPort = Integer.parseInt(port);
          if ((iPort == 0 && listenPort == 162) || (iPort == listenPort)) {
            // port matches
          } else {
            // port does not match
            continue;
          }
        }
        // key matches we may be SUCCESS
        String commOrUser = t.props.get("community_or_username");
        // A null community on either side does not block a match.
        if (null != commOrUser && null != principal &&
          !commOrUser.equals(principal)) {
          continue;
        }

        // only a rule with the same SNMP version is reused
        String ver = t.props.get("snmp_version");
        // A rule that matches everything except the version, or that has no snmp_version, is
        // skipped and scanning continues.
        if (null != ver && ver.equals(trapVersion)) {
          firstFree = ent.getKey();
          break;
        }
      }
    }

    return firstFree;
  }

  /**
   * Lists the communities target and throws an alertable FetchletException unless roCommStr itself
   * is one of the keys returned.
   */
  @Override
  protected void validateV1SnmpConfiguration(final String roCommStr) throws FetchletException {
    final int timeout = promptTimeoutMillis * 3;
    final IlomParser parser = new IlomParser(this.requestEnv);
    Map<String, IlomParser.Target> tgtsMap = parser.getAllTargets("/SP/services/snmp/communities", timeout * 1000);
    if (!tgtsMap.keySet().contains(roCommStr)) {
      throw new FetchletException(FetchletException.FetchletExceptionType.
                                  ALERTABLE_EXCEPTION,
                                  "community not configured");
    }
  }

  /**
   * Only the community is checked for v2c; principal and protocols are not used.
   */
  @Override
  protected void validateV2cSnmpConfiguration(final String roCommStr, String principal, final String authProto, final String authCreds, final String privProto, final String privCreds ) throws FetchletException {
    validateV1SnmpConfiguration(roCommStr);
  }

  /**
   * Reads the user's own target and looks up the entry keyed by the principal. A missing entry
   * throws "user not configured".
   */
  @Override
  protected void validateV3SnmpConfiguration(final String principal, final String authProto,
    final String authCreds, final String privProto, final String privCreds)
      throws FetchletException {
    final int timeout = promptTimeoutMillis * 3;
    final IlomParser parser = new IlomParser(this.requestEnv);
    final String userTarget = DEFAULT_SP_SNMP_TARGET + "/users/" + principal;
    final Map<String, IlomParser.Target> tgtsMap = parser.getAllTargets(userTarget, timeout * 1000);

    final IlomParser.Target tgt = tgtsMap.get(principal);
    if (tgt != null) {
      final String tgtAuthProto = tgt.props.get("authenticationprotocol");
      // A reported authentication protocol must equal the requested one, so a reported value with
      // a null request also throws. The privacy protocol is compared only when both sides are
      // non-null.
      if (((null != tgtAuthProto) && !tgtAuthProto.equals(authProto))) {
        throw new FetchletException(FetchletException.FetchletExceptionType.
                ALERTABLE_EXCEPTION,
                "configured AUTH proto does not match requested one");
      }
      final String tgtPrivProto = tgt.props.get("privacyprotocol");
      if ((null != tgtPrivProto && null != privProto) && !tgtPrivProto.equals(privProto)) {
        throw new FetchletException(FetchletException.FetchletExceptionType.
                ALERTABLE_EXCEPTION,
                "configured PRIV proto does not match requested one");
      }
    } else {
      throw new FetchletException(FetchletException.FetchletExceptionType.
              ALERTABLE_EXCEPTION,
              "user not configured");
    }
  }

  /**
   * Does not change the service processor; it only checks that a free or matching rule exists for
   * the agent's URI, with the version fixed to v2c. A null URI passes without any command.
   */
  @Override
  protected void validateTrapSubscription(final URI agentURI) throws FetchletException {
    if (null != agentURI) {
      String trapVersion="v2c";
      String hostname = agentURI.getHost();
      // strip the [] around IPv6 addresses
      if (null != hostname && hostname.startsWith("[") && hostname.endsWith("]")) {
        hostname = hostname.substring(1, hostname.length() - 1);
      }
      String principal = agentURI.getUserInfo();
      int listenPort = agentURI.getPort();
      final int timeout = promptTimeoutMillis * 3;

      final IlomParser parser = new IlomParser(this.requestEnv);
      final Map<String,IlomParser.Target> alerts =
        parser.getAllTargets("/SP/alertmgmt/rules", 2,
                             timeout*1000);
      final String ruleId = findAlertForListener(alerts, principal, hostname, listenPort, trapVersion);
      if( null == ruleId ) {
        throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
          "Cannot configure ILOM to subscribe agent for receiving traps. There are no free rule entries in /SP/alertmgmt/rules. Please access ILOM and free some rule by setting its level to 'disable'.");
      }
    }
  }
  
  /**
   * Sets snmpConfigured before any step runs, because every routine below reads it. Returns null,
   * with an info log, when no credentials can be read from the request environment.
   */
  public SnmpProtocolCredentials enableSnmp(final boolean snmpValidated, 
          Boolean enableCommunityStrSubscription) 
          throws IOException, TimeoutException, FetchletException {
    this.snmpConfigured=snmpValidated;
    final SnmpProtocolCredentials inputCreds = getSnmpCredentials(requestEnv);
    if (null != inputCreds) {
      String trapVersion = "v2c";
      String version = inputCreds.getVersion();
      // Any version containing 3 uses v3 traps; all others, for example v1 or v2c, use v2c traps.
      if( version.contains("3") ) {
        trapVersion = "v3";
      }
      final URI emdUri = getTrapListenerURI(inputCreds);
      return enableSnmp(inputCreds.getTargetURIString(),
                        inputCreds.getPrincipal(), inputCreds.getRoCommStr(),
                        inputCreds.getPrivacyProtocolName(),
                        inputCreds.getPrivacyKey(),
                        inputCreds.getAuthProtocolName(),
                        inputCreds.getPassword(), inputCreds.getVersion(),
                        emdUri, trapVersion, enableCommunityStrSubscription);
    }
    logger.info("did not enable Snmp - could not determine SNMP configuration");
    return null;
  }
  
  /**
   * Same dispatch as the overridden enableSnmp, except that v2c and v2 go to
   * enableIlomServerSnmpV2c with the subscription flag; v1 and v3 ignore the flag.
   */
  protected SnmpProtocolCredentials enableSnmp(final String snmpUri,
    final String principal, String roCommStr, final String privProto, final String privCreds, final String authProto,
    final String authCreds, final String snmpVersion, final URI trapListenerURI, final String trapVersion, 
          Boolean enableCommunityStrSubscription)
      throws IOException, TimeoutException, FetchletException {
    if (logger.isDebugEnabled()) {
      debug("entry enableSnmp");
    }
    validateCreds(privCreds, authCreds);

    SnmpProtocolCredentials retVal = null;
    if (logger.isDebugEnabled()) {
      debug("prior to enabling SNMP version " + snmpVersion + "\n");
    }    
    if ("v1".equals(snmpVersion)) {
      retVal = enableSnmpV1(snmpUri, roCommStr, trapListenerURI, trapVersion);
    }
    else if ("v2c".equals(snmpVersion) || "v2".equals(snmpVersion)) {
      retVal = enableIlomServerSnmpV2c(snmpUri, principal, roCommStr, privProto, privCreds,
          authProto, authCreds, trapListenerURI, trapVersion, 
                  enableCommunityStrSubscription);
    } else if ("v3".equals(snmpVersion)) {
      retVal = enableSnmpV3(snmpUri, principal, roCommStr, privProto, privCreds,
          authProto, authCreds, trapListenerURI, trapVersion);
    }

    if (null != retVal && null != trapListenerURI) {
      retVal.setTrapListener(trapListenerURI.toString());
    }
    return retVal;
  }
  
  /**
   * Runs the v2c steps, with community creation and service enabling made conditional on
   * enableCommunityStrSubscription; the user and trap rule steps run regardless.
   */
  private SnmpProtocolCredentials enableIlomServerSnmpV2c(final String snmpUri,
      final String principal, String roCommStr, final String privProto,
      final String privCreds, final String authProto, final String authCreds,
      final URI trapListener, final String trapVersion, 
                Boolean enableCommunityStrSubscription) throws IOException,
      TimeoutException, FetchletException {
    int timeout = promptTimeoutMillis * 3;
    final IlomParser parser = new IlomParser(this.requestEnv);

    SnmpProtocolCredentials retVal = new SnmpProtocolCredentials(snmpUri,
        "v2c", principal, authProto, authCreds, privProto, privCreds, roCommStr,
        DEFAULT_SNMP_PRINCIPAL, DEFAULT_SNMP_PRINCIPAL);
    // Because the flag is passed down, listener communities are also skipped when it is false, not
    // only roCommStr.
    handleRoCommStr(parser, roCommStr, trapListener, trapVersion, timeout, 
            enableCommunityStrSubscription);
    handleSnmpService(parser, "v2c", trapVersion, timeout, enableCommunityStrSubscription);

    handleSnmpPrincipalAndProtocols(parser, principal, null, privProto,
                                    privCreds, authProto, authCreds, timeout);

    handleSnmpTrap(parser, trapListener,
                   ((principal == null) ? roCommStr : principal), trapVersion,
                   timeout);
    return retVal;
  }
  
  /**
   * The same two-community logic as the other handleRoCommStr, with each creation routed through
   * the flag-aware addCommunityString.
   */
  private void handleRoCommStr(final IlomParser parser, final String roCommStr, final URI trapListener, final String trapVersion, final int timeout,
          Boolean enableCommunityStrSubscription) throws FetchletException {
    // the community string is only added when SNMP is not configured yet
    if (!snmpConfigured) {
      if (null != roCommStr && !roCommStr.isEmpty()) {
        addCommunityString(parser, roCommStr, timeout, enableCommunityStrSubscription);
      }
    }

    if (null != trapListener && !"v3".equals(trapVersion)) {
      // trap listener may be different
      String trapUser = trapListener.getUserInfo();
      if (null == roCommStr || (null != roCommStr && !roCommStr.equals(trapUser) && ("v1".equals(trapVersion) || "v2c".equals(trapVersion) || "v2".equals(trapVersion)))) {
        processTrapListenerPrincipal(parser, trapUser, trapVersion, timeout, enableCommunityStrSubscription);
      }
    }
  }

  /**
   * For v1 and v2 versions the flag decides whether the community is created; the v3 user branch
   * ignores the flag.
   */
  private void processTrapListenerPrincipal(final IlomParser parser,
    final String principal, final String version, final int timeout,
                                            Boolean enableCommunityStrSubscription)
      throws FetchletException {
    if (null != principal) {
      if ("v1".equals(version) || "v2c".equals(version) ||
          "v2".equals(version)) {
        addCommunityString(parser, principal, timeout, enableCommunityStrSubscription);
      } else if ("v3".equals(version)) {
        addSnmpPrincipal(parser, timeout, null, principal, null, null, null,
                         null);
      }
    }
  }

  /**
   * When the flag is false, no command is sent and nothing is checked. A null flag fails with a
   * NullPointerException when it is unboxed.
   */
  private void addCommunityString(final IlomParser parser, final String roCommStr, final int timeout,
      Boolean enableCommunityStrSubscription)
      throws FetchletException {
    if (enableCommunityStrSubscription) {
        if (logger.isDebugEnabled()) {
          debug("before handling RO commStr: " + roCommStr + "; timeout: "
                        + timeout);
        }
        // check for Community String existence
        Map<String, IlomParser.Target> tgtsMap = parser.getAllTargets(
                        "/SP/services/snmp/communities", timeout * 1000);

        String commStrTgt = "/SP/services/snmp/communities/" + roCommStr;
        if (!tgtsMap.keySet().contains(commStrTgt)) {
          // no, have to create
          String cmdToExec2 = "create " + commStrTgt + " permission=ro";
          String ilomOutput = parser.getCommandOutput(cmdToExec2, timeout,
                          true);
          if (!ilomOutput.contains("create: " + commStrTgt + " already exists")
                          && !ilomOutput.contains("Created " + commStrTgt)) {
                  throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                          "could not create snmpv1 community: " + ilomOutput);
          }
        }
    }
  }

  /**
   * Requires both an unconfigured state and a true flag; with the flag false, the service and
   * version are never enabled on this path.
   */
  private void handleSnmpService(final IlomParser parser, final String version, final String trapVersion, final int timeout,
          Boolean enableCommunityStrSubscription)
      throws FetchletException {
    // the service is only enabled when SNMP is not configured yet
    if (!snmpConfigured && enableCommunityStrSubscription) {
      processSnmpService(parser, version, timeout);
      if (!version.equals(trapVersion)) {
        // check if servicestate for this trapVersion is enabled
        processSnmpService(parser, trapVersion, timeout);
      }
    }
  }
}
