/*
 * Turns a Cisco device into an SNMP agent for the management side by sending configuration
 * commands over a CLI session. enableSnmp picks a v1, v2c or v3 path. Each path opens a session,
 * enters configuration mode, creates the SNMP group, community or user, optionally registers a
 * trap destination through the IOS or NX-OS specific trap setter, then leaves configuration mode
 * and saves the config. Every helper that fails calls exitFromConfigTerminal itself before
 * rethrowing, so the session is released on both success and error. The validate methods only read
 * device state, through CiscoParser.
 */
package oracle.sysman.si.agent.utils.pojo.snmpmgmt;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.parsers.CiscoParser;
import oracle.sysman.si.agent.utils.pojo.sessionmgmt.impl.CiscoIOSSession;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpProtocolCredentials;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResultException;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.Session;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.SessionIdentifier;
import oracle.sysman.si.core.utils.agent.pojo.store.StoreHelper;

public class CiscoSnmpManagement extends AbstractSnmpManagement {
	private Logger logger = LoggerFactory.getLogger(CiscoSnmpManagement.class);
	/**
	 * Per-command timeout. The constructor derives it from the inherited prompt timeout with a
	 * 5000 ms floor.
	 */
	private final int _timeoutMillis;
	/**
	 * Keys of the form group_version, such as "emgroup_v3", for groups this instance has already
	 * created. Later paths in the same instance skip re-creating them.
	 */
	private final Set<String> enabledSnmpGroup;
	/**
	 * When set, the enable paths return credentials without contacting the device, and
	 * createSession refuses to run.
	 */
	private final boolean hasDebugMode;
	/**
	 * Selects the command dialect. Only "IOS" and "NX-OS" trigger OS-specific branches; any other
	 * value skips those branches.
	 */
	private String ciscoOS = "IOS";

	/**
	 * If CiscoParser cannot determine the OS, the failure is only logged and ciscoOS stays "IOS".
	 */
	public CiscoSnmpManagement(final Properties reqEnv) {
		super(reqEnv);
		enabledSnmpGroup = new LinkedHashSet<String>();
		hasDebugMode = StoreHelper.hasDebugMode(requestEnv);
		try {
			ciscoOS = CiscoParser.getCiscoOS(reqEnv);
		} catch (Exception e) {
			logger.info("failed to obtain CiscoIOS", e);
		}
		// Triple the larger of the prompt timeout and 5000 ms. For example, a prompt timeout of
		// 2000 gives 15000 and 8000 gives 24000.
		_timeoutMillis = 3 * (promptTimeoutMillis > 5000 ? promptTimeoutMillis
				: 5000);
	}

	/**
	 * Returns null for any version other than "v1", "v2", "v2c" or "v3", and in that case no
	 * device command is sent.
	 */
	@Override
	protected SnmpProtocolCredentials enableSnmp(final String snmpUri,
			final String principal, final String roCommStr,
			final String privProto, final String privCreds,
			final String authProto, final String authCreds,
			final String snmpVersion, final URI trapListener,
			final String trapVersion)
			throws IOException, TimeoutException, FetchletException {
		if (logger.isDebugEnabled()) {
			debug("entry enableSnmp");
		}
		// Inherited credential check, run before any session is opened so bad input never reaches
		// the device.
		validateCreds(privCreds, authCreds);
		SnmpProtocolCredentials retVal = null;
		if ("v1".equals(snmpVersion)) {
			retVal = enableSnmpV1(snmpUri, roCommStr, trapListener,
					trapVersion);
		} else if ("v2c".equals(snmpVersion) || "v2".equals(snmpVersion)) {
			retVal = enableSnmpV2c(snmpUri, principal, roCommStr, privProto,
					privCreds, authProto, authCreds, trapListener,
					trapVersion);
		} else if ("v3".equals(snmpVersion)) {
			retVal = enableSnmpV3(snmpUri, principal, roCommStr, privProto,
					privCreds, authProto, authCreds, trapListener,
					trapVersion);
		}
		// The trap listener URI is recorded on the returned credentials only after the device
		// steps succeeded, since any failure above throws first.
		if (null != retVal && null != trapListener)
			retVal.setTrapListener(trapListener.toString());
		return retVal;
	}

	/**
	 * Configures community-only access: the group, the read-only community, and optionally an
	 * NX-OS access list and trap destination.
	 */
	private SnmpProtocolCredentials enableSnmpV1(final String snmpUri,
			final String roCommStr, final URI trapListener,
			final String trapVersion)
			throws IOException, TimeoutException, FetchletException {
		if (logger.isDebugEnabled()) {
			debug("prior to enabling SNMPv1\n");
		}
		// The returned credentials carry no principal or protocols, only the community string.
		SnmpProtocolCredentials retVal = new SnmpProtocolCredentials(snmpUri,
				"v1", null, null, null, null, null, roCommStr, "oemadmin",
				"oemadmin");
		// Must return before createSession, which throws a RuntimeException in debug mode.
		if (hasDebugMode) {
			return retVal;
		}
		// Without a trap listener there is no host, so no access list or trap destination is set.
		Session instance = createSession(requestEnv);
		configTerminal(instance);
		// java.net.URI reports an IPv6 literal host with brackets, for example "[fe80::1]". The
		// following block reduces it to "fe80::1" so device commands receive a bare address.
		String hostname = null != trapListener ? trapListener.getHost() : null;
		// strip []
		if (null != hostname && hostname.startsWith("[")) {
			if (hostname.endsWith("]"))
				hostname = hostname.substring(1, hostname.length() - 1);
			else
				hostname = hostname.substring(1);
		}

		// Only sends a command on IOS; on NX-OS enableSnmpVersion does nothing.
		enableSnmpVersion(instance, "emgroup", "v1");
		// The access list is only written on NX-OS, and only when a trap host is known.
		if ("NX-OS".equals(ciscoOS) && null != hostname) {
			handleAccessList(instance, hostname);
		}
		// Skipped entirely when the inherited snmpConfigured flag is set, as are the other
		// credential-writing helpers.
		enableROCommStr(instance, roCommStr);
		configureTraps(instance, hostname, retVal, "v1", trapListener,
				trapVersion);
		exitFromConfigTerminal(instance, true);
		return retVal;
	}

	/**
	 * Like the v1 path, but the community and the USM user are each optional, depending on which
	 * inputs are non-null.
	 */
	private SnmpProtocolCredentials enableSnmpV2c(final String snmpUri,
			final String principal, final String roCommStr,
			final String privProto, final String privCreds,
			final String authProto, final String authCreds,
			final URI trapListener, final String trapVersion)
			throws IOException, TimeoutException, FetchletException {
		if (logger.isDebugEnabled()) {
			debug("prior to enabling SNMPv2c\n");
		}
		SnmpProtocolCredentials retVal = new SnmpProtocolCredentials(snmpUri,
				"v2c", principal, authProto, authCreds, privProto, privCreds,
				roCommStr, "oemadmin", "oemadmin");
		if (hasDebugMode) {
			return retVal;
		}
		Session instance = createSession(requestEnv);
		configTerminal(instance);
		String hostname = null != trapListener ? trapListener.getHost() : null;
		// strip []
		if (null != hostname && hostname.startsWith("[")) {
			if (hostname.endsWith("]"))
				hostname = hostname.substring(1, hostname.length() - 1);
			else
				hostname = hostname.substring(1);
		}
		enableSnmpVersion(instance, "emgroup", "v2c");
		// A null community is skipped here. Writing it would otherwise produce the literal command
		// text "snmp-server community null ro".
		if (null != roCommStr)
			enableROCommStr(instance, roCommStr);
		// Protocol names are lower-cased before they are placed on the CLI line. For example,
		// "SHA" becomes "sha".
		if (null != principal) {
			enableUSMCreds(instance, "v2c", principal,
					null != authProto ? authProto.toLowerCase() : null,
					authCreds,
					null != privProto ? privProto.toLowerCase() : null,
					privCreds);
		}
		// configureTraps reads the principal and secrets back from retVal rather than from the
		// parameters, so the values stored in the credentials object are the ones used.
		configureTraps(instance, hostname, retVal, "v2c", trapListener,
				trapVersion);
		exitFromConfigTerminal(instance, true);
		return retVal;
	}

	/**
	 * Does nothing without a trap listener. Otherwise it makes sure the trap version has a group
	 * and a community or user, then dispatches to the OS-specific trap setter.
	 */
	private void configureTraps(final Session instance, final String hostname,
			final SnmpProtocolCredentials creds, final String version,
			final URI trapListener, String trapVersion)
			throws IOException, TimeoutException, FetchletException {
		if (null != trapListener) {
			String principal = creds.getPrincipal();
			String commStr = creds.getRoCommStr();
			String authProto = creds.getAuthProtocolName();
			String authCreds = creds.getPassword();
			String privProto = creds.getPrivacyProtocolName();
			String privCreds = creds.getPrivacyKey();

			// A missing trap version defaults to v2c, independent of the SNMP version being
			// enabled.
			if (null == trapVersion)
				trapVersion = "v2c";
			// A trap version that differs from the main one needs its own group. For example, v3
			// access with v2c traps also creates "emgroup v2c" on IOS.
			if (!version.equals(trapVersion)) {
				enableSnmpVersion(instance, "emgroup", trapVersion);
			}
			String uInfo = trapListener.getUserInfo();
			// uInfo can be null, use principal, or else the comm str
			if (null == uInfo)
				uInfo = null != principal ? principal : commStr;// v3 or comm str depending on trap version
			// The community or user is only created when it differs from the one already set up by
			// the caller. For example, with commStr "public" and no user info, uInfo becomes
			// "public" and nothing extra is sent for v2c traps.
			if (null != uInfo) {// register principal with comm str or enable
								// user (v3, auth)
				if ("v1".equals(trapVersion)) {
					if (!uInfo.equals(commStr))
						enableROCommStr(instance, uInfo);
				} else if ("v2c".equals(trapVersion)) {
					if (!uInfo.equals(commStr))
						enableROCommStr(instance, uInfo);
				} else if ("v3".equals(trapVersion)) {
					if (!uInfo.equals(principal))
						enableUSMCreds(instance, "v3", uInfo,
								null != authProto ? authProto.toLowerCase()
										: null,
								authCreds, null != privProto
										? privProto.toLowerCase()
										: null,
								privCreds);
				}
			}
			// For an OS other than IOS or NX-OS, no trap destination is configured, but the group
			// and credential commands above have already run.
			if ("IOS".equals(ciscoOS)) {
				setTrapsIOS(hostname, trapVersion, trapListener, uInfo,
						authProto, instance);
			} else if ("NX-OS".equals(ciscoOS)) {
				setTrapsNXOS(hostname, trapVersion, trapListener, uInfo,
						authProto, instance);
			}
		}
	}

	/**
	 * Enables four trap families, registers the host twice (without and with the management VRF)
	 * and enables two link trap kinds. Each failing command exits configuration mode before
	 * rethrowing.
	 */
	private void setTrapsIOS(final String hostname, final String trapVersion,
			final URI trapListener, final String uInfo,
			final String authProto, final Session instance) throws IOException,
			TimeoutException, FetchletException {
		StringBuilder sb = new StringBuilder();
		sb.append("snmp-server host ").append(hostname);
		sb.append(" vrf mgmtVrf");
		sb.append(" traps");
		// Maps the trap version to the IOS keyword. Any value other than v3 or v2c falls back to
		// version 1.
		String ver = " 1";
		if ("v3".equals(trapVersion)) {
			ver = " 3";
		} else if ("v2c".equals(trapVersion)) {
			ver = " 2c";
		} else {
			ver = " 1";
		}
		sb.append(" version ").append(ver);
		// For version 3, the variable starts as " noauth" and is replaced by " priv" whenever
		// authProto is non-null.
		if (" 3".equals(ver)) {
			String authPriv = " noauth";
			if (null != authProto && null == authPriv)
				authPriv = " auth";
			else if (null != authProto && null != authPriv)
				authPriv = " priv";
			sb.append(authPriv);
		}
		sb.append(" ").append(uInfo);
		int port = trapListener.getPort();
		if (port > 0)
			sb.append(" udp-port ").append(port);
		// These trap families are enabled before the destination is registered, one command each.
		String[] trapTypes = { "config", "entity", "snmp", "envmon" };
		for (String trapType : trapTypes) {
			String cmd = "snmp-server enable traps ".concat(trapType);
			try {
				try {
					CommandResult res = instance.exec(cmd, null, _timeoutMillis,
							false);
					if (res.getExitCode() != 0) {
						throw new FetchletException(
								FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
								"Failed to enable snmp traps. stderr: "
										+ res.getStderr());
					}
				} catch (CommandResultException e) {
					throw new FetchletException(
							FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
							"Failed to enable snmp traps.", e);
				}
			} catch (Exception e) {
				exitFromConfigTerminal(instance, false);
				throw e;
			}
		}
		// now set the traps destination
		String hostCmd = sb.toString();
		// first without vrf, then with vrf
		String _cmd = hostCmd + " config entity snmp envmon";
		// The first registration is the same command with the VRF clause removed; any non-zero
		// exit code fails.
		String cmd = _cmd.replace(" vrf mgmtVrf", "");
		try {
			try {
				CommandResult res = instance.exec(cmd, null, _timeoutMillis,
						false);
				if (res.getExitCode() != 0) {
					throw new FetchletException(
							FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
							"Failed to register snmp trap listener. stderr: "
									+ res.getStderr());
				}
			} catch (CommandResultException e) {
				throw new FetchletException(
						FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
						"Failed to create snmp trap listener.", e);
			}
			try {
				CommandResult res = instance.exec(_cmd, null, _timeoutMillis, false);
				// The VRF variant only fails the operation for an IPv6 host whose stderr lacks the
				// invalid-input message. For IPv4 hosts, a non-zero exit is tolerated, which
				// allows for devices without that VRF.
				if (res.getExitCode() != 0 
						&& 
					NetworkUtils.isIPv6Address(hostname)
						) {
					String stderr = res.getStderr();
					if (!stderr.contains("Invalid input detected")) {
						throw new FetchletException(
								FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
								"Failed to register snmp trap listener (vrf). stderr: "
										+ res.getStderr());
					}
				}
			} catch (CommandResultException e) {
				throw new FetchletException(
						FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
						"Failed to create snmp trap listener (vrf).", e);
			}
		} catch (Exception e) {
			exitFromConfigTerminal(instance, false);
			throw e;
		}
		// Link traps are configured after the destination, with the variable _cmd reused as the
		// command prefix.
		trapTypes = new String[] { "ietf", "switchover" };
		_cmd = "snmp-server trap link ";
		for (String trapType : trapTypes) {
			String linkCmd = _cmd.concat(trapType);
			try {
				try {
					CommandResult res = instance.exec(linkCmd, null, _timeoutMillis,
							false);
					if (res.getExitCode() != 0) {
						throw new FetchletException(
								FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
								"Failed to enable snmp link traps. stderr: "
										+ res.getStderr());
					}
				} catch (CommandResultException e) {
					throw new FetchletException(
							FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
							"Failed to enable snmp link traps.", e);
				}
			} catch (Exception e) {
				exitFromConfigTerminal(instance, false);
				throw e;
			}
		}

	}

	/**
	 * NX-OS variant: registers the host first, without any VRF clause, then enables five trap
	 * kinds. Unlike IOS, the host line carries no trap-family list.
	 */
	private void setTrapsNXOS(final String hostname, final String trapVersion,
			final URI trapListener, final String uInfo,
			final String authProto, final Session instance) throws IOException,
			TimeoutException, FetchletException {
		StringBuilder sb = new StringBuilder();
		sb.append("snmp-server host ").append(hostname);
		sb.append(" traps");
		String ver = " 1";
		if ("v3".equals(trapVersion)) {
			ver = " 3";
		} else if ("v2c".equals(trapVersion)) {
			ver = " 2c";
		} else {
			ver = " 1";
		}
		sb.append(" version ").append(ver);
		// For version 3, authPriv starts as null, so a non-null authProto yields " auth" and a
		// null one adds no security-level keyword.
		if (" 3".equals(ver)) {
			String authPriv = null;
			if (null != authProto && null == authPriv)
				authPriv = " auth";
			else if (null != authProto && null != authPriv)
				authPriv = " priv";
			if (null != authPriv)
				sb.append(authPriv);
		}
		sb.append(" ").append(uInfo);
		int port = trapListener.getPort();
		if (port > 0)
			sb.append(" udp-port ").append(port);
		// Example for host fe80::1, v3, auth set and user "u1" with no port: "snmp-server host
		// fe80::1 traps version  3 auth u1".
		String _cmd = sb.toString();
		try {
			try {
				CommandResult res = instance.exec(_cmd, null, _timeoutMillis, false);
				if (res.getExitCode() != 0) {
					throw new FetchletException(
							FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
							"Failed to register snmp trap listener");
				}

			} catch (CommandResultException e) {
				throw new FetchletException(
						FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
						"Failed to create snmp trap listener.", e);
			}
		} catch (Exception e) {
			exitFromConfigTerminal(instance, false);
			throw e;
		}
		String[] trapTypes = { "entity", "generic", "system", "link linkDown",
				"link linkUp" };
		for (String trapType : trapTypes) {
			String cmd = "snmp-server enable traps ".concat(trapType);
			try {
				try {
					CommandResult res = instance.exec(cmd, null, _timeoutMillis,
							false);
					if (res.getExitCode() != 0) {
						throw new FetchletException(
								FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
								"Failed to enable snmp traps. stderr: "
										+ res.getStderr());
					}
				} catch (CommandResultException e) {
					throw new FetchletException(
							FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
							"Failed to enable snmp traps.", e);
				}
			} catch (Exception e) {
				exitFromConfigTerminal(instance, false);
				throw e;
			}
		}
	}

	/**
	 * Configures USM access. VLAN contexts are added to the group so that per-VLAN data can be
	 * read with the same user.
	 */
	private SnmpProtocolCredentials enableSnmpV3(final String snmpUri,
			final String principal, final String roCommStr,
			final String privProto, final String privCreds,
			final String authProto, final String authCreds,
			final URI trapListener, String trapVersion)
			throws IOException, TimeoutException, FetchletException {
		if (logger.isDebugEnabled()) {
			debug("prior to enabling SNMPv3\n");
		}
		// The VLAN list is read before the session is opened. If the parser fails, the list is
		// null and only the prefix-based context command is attempted.
		Collection<Integer> vlanCol = getIntegerVlanCollection();
		SnmpProtocolCredentials retVal = new SnmpProtocolCredentials(snmpUri,
				"v3", principal, authProto, authCreds, privProto, privCreds,
				roCommStr, "oemadmin", "oemadmin");
		if (hasDebugMode) {
			return retVal;
		}
		Session instance = createSession(requestEnv);
		configTerminal(instance);
		String hostname = null != trapListener ? trapListener.getHost() : null;
		// strip []
		if (null != hostname && hostname.startsWith("[")) {
			if (hostname.endsWith("]"))
				hostname = hostname.substring(1, hostname.length() - 1);
			else
				hostname = hostname.substring(1);
		}
		// create group first, then vlan contexts, community string and user
		enableSnmpVersion(instance, "emgroup", "v3");
		// enableVlanContexts does not exit configuration mode itself when given a session, so this
		// caller must do it on failure.
		try {
			enableVlanContexts(instance, vlanCol);
		} catch (Exception e) {
			exitFromConfigTerminal(instance, false);
			throw e;
		}
		// The community is still written when trapVersion is null, because null differs from "v3";
		// it is skipped only for explicit v3 traps.
		if (null != roCommStr && !"v3".equals(trapVersion)) {
			enableROCommStr(instance, roCommStr);
		}
		// Unlike the v2c path, the user is always created, even with a null principal.
		enableUSMCreds(instance, "v3", principal,
				null != authProto ? authProto.toLowerCase() : null, authCreds,
				null != privProto ? privProto.toLowerCase() : null, privCreds);

		configureTraps(instance, hostname, retVal, "v3", trapListener,
				trapVersion);
		exitFromConfigTerminal(instance, true);
		return retVal;
	}

	/**
	 * Must be called before any configuration command. It takes session ownership, opens the
	 * connection and enters configuration mode; on failure it marks the session for closure and
	 * releases it before rethrowing.
	 */
	private void configTerminal(final Session instance)
			throws IOException, TimeoutException, FetchletException {
		if (logger.isDebugEnabled()) {
			debug("before getCommandOutput snmp service test");
		}

		// Entering configuration mode gets triple the normal command timeout. With the 5000 ms
		// floor, that is 45000 ms.
		final int timeout = _timeoutMillis * 3;
		// Ownership is taken before opening, so every error path below releases it.
		instance.takeOwnership();
		try {
			try {
				instance.openConnection(_timeoutMillis);
			} catch (Exception e) {
				throw new IOException("Failed to open connection", e);
			}
			try {
				CommandResult res = instance.exec("conf t", null, timeout, false);
				if (res.getExitCode() != 0) {
					throw new FetchletException(
							FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
							"Failed to execute 'conf t'. stderr: "
									+ res.getStderr());
				}
			} catch (CommandResultException e) {
				throw new FetchletException(
						FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
						"Failed to execute command 'conf t'.", e);
			}
		} catch (Exception e) {
			instance.setPendingClosure(true);
			instance.releaseOwnership();
			throw e;
		}

	}

	/**
	 * IOS only: creates "snmp-server group <group> <version>", appending " priv" for v3. For
	 * example: "snmp-server group emgroup v3 priv". Each group and version pair is sent at most
	 * once per instance.
	 */
	private void enableSnmpVersion(final Session instance,
			final String privGroup, final String version)
			throws IOException, TimeoutException, FetchletException {
		if ("IOS".equals(ciscoOS)) {
			// For example, "emgroup" and "v2c" give the key "emgroup_v2c".
			String privGroupKey = privGroup + '_' + version;
			if (!enabledSnmpGroup.contains(privGroupKey)) {
				String cmd = "snmp-server group " + privGroup + " " + version;
				if ("v3".equals(version)) {
					cmd += " priv";
				}
				try {
					try {
						CommandResult res = instance.exec(cmd, null, _timeoutMillis,
								false);
						if (res.getExitCode() != 0) {
							throw new FetchletException(
									FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
									"Failed to execute " + cmd + ". stderr: "
											+ res.getStderr());
						}
						// remember the group so it is not created again
						synchronized (enabledSnmpGroup) {
							enabledSnmpGroup.add(privGroupKey);
						}
					} catch (CommandResultException e) {
						throw new FetchletException(
								FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
								"Failed to execute command " + cmd + ".", e);
					}
				} catch (Exception e) {
					exitFromConfigTerminal(instance, false);
					throw e;
				}
			}
		}
	}

	/**
	 * Builds one "snmp-server user" line from whichever protocols are present. On NX-OS with
	 * privacy, a second line enforces privacy. Nothing is sent when snmpConfigured is set.
	 */
	private void enableUSMCreds(final Session instance, final String version,
			final String principal, final String authProto,
			final String authCreds, final String privProto,
			final String privCreds)
			throws IOException, TimeoutException, FetchletException {
		if (snmpConfigured)
			return;

		StringBuilder sb = new StringBuilder("snmp-server user ");
		sb.append(principal);
		// Captured before sb is reused, so the NX-OS enforcePriv step below depends only on
		// whether a privacy protocol was given.
		boolean enforcePriv = null != privProto;
		// create user: snmp-server user oemadmin emgroup v3 [auth [MD5|SHA]
		// <password>] [priv 3des|aes [128|192|256]|aesencrypted
		// <password2>] [access <ACL number>]
		if ("IOS".equals(ciscoOS))//have to specify group name and version
			sb.append(" emgroup ").append(version);
		// With neither protocol set, IOS gets " noauth "; NX-OS gets no security keyword. Any
		// non-null authProto appends "auth <proto> <password>". Example on IOS: "snmp-server user
		// u1 emgroup v3 auth sha pw priv aes key".
		if (null == authProto) {
			if (null == privProto && "IOS".equals(ciscoOS))
				sb.append(" noauth ");
		} else if (null == privProto || null != authProto) {
			sb.append(" auth ").append(authProto).append(" ").append(authCreds);
		}
		// On NX-OS the "des" name is left out, giving for example "snmp-server user u1 auth sha pw
		// priv key".
		if (null != privProto) {
			sb.append(" priv ");
			// on NX-OS des is not named
			if ("IOS".equals(ciscoOS) || !"des".equals(privProto))
				sb.append(privProto).append(" ");
			sb.append(privCreds);
		}
		try {
			// A missing password is not sent as the text "null".
			if ((null != authProto && null == authCreds) || (null != privProto && null == privCreds)) {
				// This check runs inside the outer try, so a missing password also exits
				// configuration mode before the exception propagates.
				throw new FetchletException(
						FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
						"Failed to create snmp user, password missing");
			}
			try {
				CommandResult res = instance.exec(sb.toString(), null,
						_timeoutMillis, false);
				if (res.getExitCode() != 0) {
					throw new FetchletException(
							FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
							"stderr : " + "Failed to create snmp user, please verify device configuration");
				}
			} catch (CommandResultException e) {
				throw new FetchletException(
						FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
						"Failed to create snmp user, please verify device configuration");
			}
			// Sent as a separate command after the user exists. For example: "snmp-server user u1
			// enforcePriv".
			if ("NX-OS".equals(ciscoOS) && enforcePriv) {//enforce priv
				sb.setLength(0);
				sb.append("snmp-server user ").append(principal).append(" enforcePriv");
				try {
					CommandResult res = instance.exec(sb.toString(), null,
							_timeoutMillis, false);
					if (res.getExitCode() != 0) {
						throw new FetchletException(
								FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
								"Failed to set snmp user to enforcePriv. stderr: "
										+ res.getStderr());
					}
				} catch (CommandResultException e) {
					throw new FetchletException(
							FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
							"Failed to set snmp user to enforcePriv.", e);
				}
			}
		} catch (Exception e) {
			exitFromConfigTerminal(instance, false);
			throw e;
		}
	}

	/**
	 * Leaves configuration mode and, when saveConfig is true, persists the running config. In
	 * every outcome the session is marked for closure and ownership is released, so the session
	 * must not be reused afterwards.
	 */
	private void exitFromConfigTerminal(final Session instance,
			boolean saveConfig)
			throws IOException, TimeoutException, FetchletException {
		try {
			try {
				CommandResult res = instance.exec("exit", null, _timeoutMillis,
						false);
				if (res.getExitCode() != 0) {
					throw new FetchletException(
							FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
							"Failed to exit privileged subshell. stderr: "
									+ res.getStderr());
				}
				// IOS saves with "write memory"; every other OS value uses "copy running-config
				// startup-config".
				if (saveConfig) {// write memory
					if ("IOS".equals(ciscoOS))
						res = instance.exec("write memory", null, _timeoutMillis,
								false);
					else
						res = instance.exec("copy running-config startup-config",
								null, _timeoutMillis, false);
					if (res.getExitCode() != 0) {
						throw new FetchletException(
								FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
								"Failed to persist new config. stderr: "
										+ res.getStderr());
					}
				}
			} catch (CommandResultException e) {
				throw new FetchletException(
						FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
						"Failed to persist new config.", e);
			}
		} catch (Exception e) {
			// Cleanup is duplicated on the error path so ownership is released before the
			// exception leaves.
			instance.setPendingClosure(true);
			instance.releaseOwnership();
			throw e;
		}
		// Success path: the same closure and release as on error, ending this session's use.
		instance.setPendingClosure(true);
		instance.releaseOwnership();
		return;
	}

	/**
	 * Builds a Cisco CLI session from the "dispatch.url" property plus a copy of every string
	 * property of the request environment.
	 */
	private Session createSession(final Properties requestEnv) {
		String uri = requestEnv.getProperty("dispatch.url");
		if(hasDebugMode) {
			throw new RuntimeException("Not allowed in debug mode");
		}
		Map<String, String> propMap;
		// The copy is made while holding the Properties lock, so the snapshot is consistent with
		// respect to other code that synchronizes on the same object.
		synchronized(requestEnv) {
			propMap = new HashMap<String,String>(requestEnv.size());
			final Set<String>keys = requestEnv.stringPropertyNames();
			if(keys!=null) {
				for(String key:keys)
					propMap.put(key, requestEnv.getProperty(key));
			}
		}
		SessionIdentifier id;
		try {
			// An unparsable URL becomes an IllegalArgumentException that keeps the original
			// URISyntaxException as its cause.
			id = new SessionIdentifier(new URI(uri), propMap);
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException("Invalid uri: " + uri, e);
		}
		return new CiscoIOSSession(id);
	}

	/**
	 * Adds a read-only community. Nothing is sent when the inherited snmpConfigured flag is set.
	 */
	private void enableROCommStr(final Session instance, final String roCommStr)
			throws IOException, TimeoutException, FetchletException {
		if (snmpConfigured)
			return;
		// For example, "public" gives "snmp-server community public ro".
		String cmd = "snmp-server community " + roCommStr + " ro";
		try {
			try {
				CommandResult res = instance.exec(cmd, null, _timeoutMillis, false);
				if (res.getExitCode() != 0) {
					throw new FetchletException(
							FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
							"Failed to set RO comm str. stderr: " + res.getStderr());
				}
			} catch (CommandResultException e) {
				throw new FetchletException(
						FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
						"Failed to set RO comm str.", e);
			}
		} catch (Exception e) {
			exitFromConfigTerminal(instance, false);
			throw e;
		}
	}

	/**
	 * '@' is the only character reported. A new array is returned on each call.
	 */
	@Override
	protected char[] getInvalidCharacters() {
		return new char[] { '@' };
	}

	/**
	 * Succeeds only if the device lists the community. On IOS it must also have a "nonvolatile
	 * active" storage type; on NX-OS any storage type is accepted.
	 */
	@Override
	protected void validateV1SnmpConfiguration(final String roCommStr)
			throws FetchletException {
		try {
			List<CiscoParser.SnmpCommunity> comms = CiscoParser.SnmpCommunity
					.getSnmpCommunities(requestEnv);
			for (CiscoParser.SnmpCommunity comm : comms) {
				// The regex allows any whitespace between the two words. For example, "nonvolatile
				// active" matches.
				if (comm.securityName.equals(roCommStr) && (
						("IOS".equals(ciscoOS) &&
								comm.storageType.matches("nonvolatile\\s+active")) ||
						"NX-OS".equals(ciscoOS)
				)
				)
					return;
			}
			throw new FetchletException(
					FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
					"community not configured");
		} catch (Exception e) {
			// Every failure, including "community not configured" and parser errors, is rethrown
			// as a new alertable exception carrying only the message.
			throw new FetchletException(
					FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
					e.getMessage());
		}
	}

	/**
	 * All user-related parameters are ignored; only the community is checked.
	 */
	@Override
	protected void validateV2cSnmpConfiguration(final String roCommStr,
			final String principal, final String authProto,
			final String authCreds, final String privProto,
			final String privCreds) throws FetchletException {
		// logic should be the same as validateV1
		validateV1SnmpConfiguration(roCommStr);
	}

	/**
	 * Finds a user whose name matches and whose storage is nonvolatile and active, then compares
	 * protocols. No such user gives "user not configured".
	 */
	@Override
	protected void validateV3SnmpConfiguration(final String principal,
			final String authProto, final String authCreds,
			final String privProto, final String privCreds)
			throws FetchletException {
		try {
			List<CiscoParser.SnmpUser> users = CiscoParser.SnmpUser
					.getSnmpUsers(requestEnv);
			for (CiscoParser.SnmpUser user : users) {
				// Only the first matching user is checked, since the loop returns or throws on it.
				if (user.userName.equals(principal) &&
						user.storageType.matches("nonvolatile\\s+active")) {
					if (!user.authProto.equals(authProto))
						throw new FetchletException(
								FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
								"configured AUTH proto does not match requested one");
					// The privacy protocol is only compared when one was requested. The auth
					// protocol comparison is exact and case-sensitive.
					if (null != privProto && !user.privProto.equals(privProto))
						throw new FetchletException(
								FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
								"configured PRIV proto does not match requested one");
					return;
				}
			}
			throw new FetchletException(
					FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
					"user not configured");
		} catch (Exception e) {
			// The method's own mismatch exceptions pass through unchanged. Other failures are
			// wrapped with their message only.
			if (e instanceof FetchletException)
				throw (FetchletException) e;
			throw new FetchletException(
					FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
					e.getMessage());
		}
	}

	/**
	 * Reads the VLAN list, opens and configures its own session, and saves on success.
	 */
	public void enableVlanContexts()
			throws IOException, TimeoutException, FetchletException {
		enableVlanContexts((Session) null);
	}

	/**
	 * Opens its own session inside the two-argument overload because the instance is null. No VLAN
	 * list is read here, so the caller's collection drives the fallback.
	 */
	public void enableVlanContexts(Collection<Integer> vlans)
			throws IOException, TimeoutException, FetchletException {
		enableVlanContexts(null, vlans);
	}

	/**
	 * With no session given, VLANs are read and a session is opened here. That session is closed
	 * when done.
	 */
	private void enableVlanContexts(Session instance)
			throws IOException, TimeoutException, FetchletException {
		// Tracks whether this method opened the session, so it only exits and saves a session it
		// owns.
		boolean created = false;
		Collection<Integer> vlans = null;
		if (null == instance) {
			vlans = getIntegerVlanCollection();
			instance = createSession(requestEnv);
			created = true;
			configTerminal(instance);
		}
		try {
			enableVlanContexts(instance, vlans);
		} catch (Exception e) {
			if (created)
				exitFromConfigTerminal(instance, false);
			throw e;
		}
		if (created)
			exitFromConfigTerminal(instance, true);
		return;
	}

	/**
	 * Returns the device's VLAN ids in first-seen order without duplicates, or null if the parser
	 * throws.
	 */
	private Collection<Integer> getIntegerVlanCollection() {
		Collection<Integer> retVal = null;
		try {
			List<CiscoParser.VlanInfo> vInfo = CiscoParser.VlanInfo
					.getVlanInfos(requestEnv);
			retVal = new LinkedHashSet<>();
			for (CiscoParser.VlanInfo v : vInfo) {
				retVal.add(v.vlanId);
			}
		} catch (Exception e) {
			logger.error("Failed to obtain vlan information", e);
		}
		return retVal;
	}

	/**
	 * IOS only. It first tries a single prefix-matched context for all VLANs; if the device
	 * rejects that syntax and a VLAN list exists, it creates one context per VLAN and collects
	 * every failure.
	 */
	private void enableVlanContexts(Session instance, Collection<Integer> vlans)
			throws IOException, TimeoutException, FetchletException {
		if ("IOS".equals(ciscoOS)) {
			boolean created = false;
			if (null == instance) {
				instance = createSession(requestEnv);
				created = true;
				configTerminal(instance);
			}
			// One group line covering every context whose name starts with "vlan-".
			String cmd = "snmp-server group emgroup v3 priv context vlan- match prefix";
			try {
				try {
					CommandResult res = instance.exec(cmd, null, _timeoutMillis,
							false);
					if (res.getExitCode() != 0) {
						String stdout = res.getStdout();
						String stderr = res.getStderr();
						// The fallback only runs when the caret error appears in stdout or stderr
						// and vlans is non-null. Otherwise the failure is reported directly.
						if ((stdout.contains("% Invalid input detected at '^' marker")
								|| stderr.contains(
										"% Invalid input detected at '^' marker"))
								&& null != vlans) {
							// try vlan individually
							Map<String, Exception> exMap = new LinkedHashMap<>();
							for (Integer vlanId : vlans) {
								String vid = vlanId.toString();
								try {
									enableVlanContext(instance, vid);
								} catch (Exception e) {
									if (e instanceof FetchletException) {
										FetchletException e1 = null;
										e1 = (FetchletException) e;
										// A FetchletException with an Exception cause is replaced
										// by that cause, so the collected message shows the
										// underlying error.
										Exception inner = e1.getCause() instanceof Exception ? (Exception) e1.getCause() : null;
										if (null != inner)
											e = inner;
									}
									exMap.put(vid, e);
								}
							}
							// All VLANs are attempted before failing. The message joins entries
							// with newlines, such as "vlanId: 10 : <message>".
							if (!exMap.isEmpty()) {
								StringBuilder sb = new StringBuilder();
								for (Map.Entry<String, Exception> ent : exMap
										.entrySet()) {
									if (sb.length() > 0)
										sb.append("\n");
									sb.append("vlanId: " + ent.getKey() + " : "
											+ ent.getValue().getMessage());
								}
								throw new FetchletException(
										FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
										"Failed to enable vlan contexts "
												+ sb.toString());
							}
						} else {
							throw new FetchletException(
									FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
									"Failed to execute " + cmd + ". stderr: "
											+ res.getStderr());
						}
					}
				} catch (CommandResultException e) {
					throw new FetchletException(
							FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
							"Failed to execute command " + cmd + ".", e);
				}
			} catch (Exception e) {
				if (created)
					exitFromConfigTerminal(instance, false);
				throw e;
			}
			if (created)
				exitFromConfigTerminal(instance, true);
		}
	}

	/**
	 * Creates a single context such as "snmp-server group emgroup v3 priv context vlan-10". It
	 * does not exit configuration mode on failure; the caller handles that.
	 */
	private void enableVlanContext(Session instance, String vlanId)
			throws IOException, TimeoutException, FetchletException {
		if ("IOS".equals(ciscoOS)) {
			String cmd = "snmp-server group emgroup v3 priv context vlan-"
					+ vlanId;
			try {
				CommandResult res = instance.exec(cmd, null, _timeoutMillis,
						true);
				if (res.getExitCode() != 0) {
					throw new FetchletException(
							FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
							"Failed to execute " + cmd + ". stderr: "
									+ res.getStderr());
				}
			} catch (CommandResultException e) {
				throw new FetchletException(
						FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
						"Failed to execute command " + cmd + ".", e);
			}
		}
	}

	/**
	 * Only v3 credentials are checked: it returns true if any device user has the principal's
	 * name, regardless of storage type. Parser errors are logged and give false.
	 */
	public boolean validatePrincipalExists() {
		SnmpProtocolCredentials inputCreds = getSnmpCredentialsForValidation();
		String version = inputCreds.getVersion();
		if ("v3".equals(version)) {
			String principal = inputCreds.getPrincipal();
			try {
				List<CiscoParser.SnmpUser> users = CiscoParser.SnmpUser
						.getSnmpUsers(requestEnv);
				for (CiscoParser.SnmpUser user : users) {
					if (user.userName.equals(principal)) {
						return true;
					}
				}
			} catch (Exception e) {
				logger.info("failed to obtain snmp users", e);
			}
		}
		// we have no interest in validating SNMPv1 and v2c
		return false;
	}

	/**
	 * On NX-OS v1 only: opens access list 1 and permits the trap host. Each failing step exits
	 * configuration mode before rethrowing.
	 */
	private void handleAccessList(final Session instance,
			final String hostname)
			throws IOException, TimeoutException, FetchletException {
		if (snmpConfigured)
			return;
		// access list 1 permitting the trap listener host
		String cmd = "ip access-list 1";
		try {
			try {
				CommandResult res = instance.exec(cmd, null, _timeoutMillis, false);
				if (res.getExitCode() != 0) {
					throw new FetchletException(
							FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
							"Failed to set ip access-list. stderr: " + res.getStderr());
				}
			} catch (CommandResultException e) {
				throw new FetchletException(
						FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
						"Failed to set ip access-list.", e);
			}
		} catch (Exception e) {
			exitFromConfigTerminal(instance, false);
			throw e;
		}
		final String permitCmd = "permit ip host " + hostname + " any";
		try {
			try {
				CommandResult res = instance.exec(permitCmd, null, _timeoutMillis, false);
				if (res.getExitCode() != 0) {
					throw new FetchletException(
							FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
							"Failed to set RO comm str in ipv4acl. stderr: " + res.getStderr());
				}
			} catch (CommandResultException e) {
				throw new FetchletException(
						FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
						"Failed to set RO comm str in ipv4acl.", e);
			}
		} catch (Exception e) {
			exitFromConfigTerminal(instance, false);
			throw e;
		}
		return;
	}
}
