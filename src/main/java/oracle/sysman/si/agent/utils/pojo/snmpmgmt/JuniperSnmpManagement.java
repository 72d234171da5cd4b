/*
 * Builds SNMP protocol credential objects for a Juniper device, picking a branch by the requested
 * SNMP version string and filling in the caller's community string, principal and auth/priv
 * settings. The v1, v2c and v3 helpers each construct a SnmpProtocolCredentials directly, and
 * enableSnmp then attaches the trap listener. A per-instance set records which group/version pairs
 * have already been configured through a session command, so each pair's command runs once per
 * instance. Command timeouts come from the inherited prompt timeout.
 */
package oracle.sysman.si.agent.utils.pojo.snmpmgmt;

import java.io.IOException;
import java.net.URI;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpProtocolCredentials;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResultException;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.Session;
import oracle.sysman.si.core.utils.agent.pojo.store.StoreHelper;

public class JuniperSnmpManagement extends AbstractSnmpManagement {

    private Logger logger = LoggerFactory.getLogger(JuniperSnmpManagement.class);
    private final int _timeoutMillis;
    /**
     * Keys have the form group + "_" + version; insertion happens inside a synchronized block on
     * the set itself.
     */
    private final Set<String> enabledSnmpGroup = new LinkedHashSet<String>();
    /**
     * Read once per instance from the inherited request environment.
     */
    private final boolean hasDebugMode = StoreHelper.hasDebugMode(requestEnv);

    public JuniperSnmpManagement(Properties reqEnv) {
        super(reqEnv);
        // The prompt timeout is raised to at least 5000 ms and then tripled: 2000 gives 15000, and
        // 8000 gives 24000.
        _timeoutMillis = (promptTimeoutMillis > 5000 ? promptTimeoutMillis : 5000) * 3;
    }

    @Override
    protected SnmpProtocolCredentials enableSnmp(String snmpUri, String principal, String roCommStr, String privProto, String privCreds, String authProto,
        String authCreds, String snmpVersion, URI trapListener, String trapVersion) throws IOException, TimeoutException, FetchletException {        
        if (logger.isDebugEnabled())
            debug("entry enableSnmp");
        // The credential check runs before the version dispatch, whatever version is requested.
        validateCreds(privCreds, authCreds);
        SnmpProtocolCredentials retVal = null;
        // Matching is exact and case-sensitive, with "v2" treated as "v2c"; any other value,
        // including null or "V3", leaves retVal null, so the method returns null and no trap
        // listener is set.
        if ("v1".equals(snmpVersion))
            retVal = enableSnmpV1(snmpUri, roCommStr, trapListener, trapVersion);
        else if ("v2c".equals(snmpVersion) || "v2".equals(snmpVersion))
            retVal = enableSnmpV2c(snmpUri, principal, roCommStr, privProto, privCreds, authProto, authCreds, trapListener, trapVersion);
        else if ("v3".equals(snmpVersion))
            retVal = enableSnmpV3(snmpUri, principal, roCommStr, privProto, privCreds, authProto, authCreds, trapListener, trapVersion);
        // The listener is stored in its string form, and only when a credential object was built.
        if (null!=retVal && null != trapListener)
            retVal.setTrapListener(trapListener.toString());
        return retVal;
    }

    
    private SnmpProtocolCredentials enableSnmpV1(String snmpUri, String roCommStr, URI trapListener, String trapVersion) throws IOException, TimeoutException, FetchletException {
        if (logger.isDebugEnabled())
            debug("prior to enabling SNMPv1\n");
        // For v1, the principal and auth/priv slots are passed as null, so only the read-only
        // community string and the two fixed strings are carried.
        SnmpProtocolCredentials retVal = new SnmpProtocolCredentials(snmpUri, "v1", null, null, null, null, null, roCommStr, "oemadmin", "oemadmin");       
        return hasDebugMode ? retVal : retVal;
    }

    private SnmpProtocolCredentials enableSnmpV2c(String snmpUri, String principal, String roCommStr, String privProto, String privCreds, String authProto,
        String authCreds, URI trapListener, String trapVersion) throws IOException, TimeoutException, FetchletException {
        if (logger.isDebugEnabled())
            debug("prior to enabling SNMPv2c\n");
        // Unlike v1, v2c keeps the principal and the auth and priv settings alongside the
        // community string.
        SnmpProtocolCredentials retVal = new SnmpProtocolCredentials(snmpUri, "v2c", principal, authProto, authCreds, privProto, privCreds, roCommStr, "oemadmin", "oemadmin");       
        return hasDebugMode ? retVal : retVal;
    }

    private SnmpProtocolCredentials enableSnmpV3(String snmpUri, String principal, String roCommStr, String privProto, String privCreds, String authProto,
        String authCreds, URI trapListener, String trapVersion) throws IOException, TimeoutException, FetchletException {
        if (logger.isDebugEnabled())
            debug("prior to enabling SNMPv3\n");
        SnmpProtocolCredentials retVal = new SnmpProtocolCredentials(snmpUri, "v3", principal, authProto, authCreds, privProto, privCreds, roCommStr, "oemadmin", "oemadmin");
        return hasDebugMode ? retVal : retVal;
    }

    private void enableSnmpVersion(Session instance, String privGroup, String version) throws IOException, TimeoutException, FetchletException {
        // For example, group "ops" with version "v3" gives key "ops_v3" and command "snmp-server
        // group ops v3 priv"; other versions get no priv suffix.
        String privGroupKey = privGroup + '_' + version;
        if (!enabledSnmpGroup.contains(privGroupKey)) {
            String cmd = "snmp-server group " + privGroup + " " + version;
            if ("v3".equals(version))
                cmd += " priv";
            try {
                try {
                    // The key is recorded only after a zero exit code, so a failed or timed-out
                    // attempt is tried again on the next call.
                    CommandResult res = instance.exec(cmd, null, _timeoutMillis, false);
                    if (res.getExitCode() != 0)
                        throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to execute " + cmd + ". stderr: "
                            + res.getStderr());
                    synchronized (enabledSnmpGroup) {
                        enabledSnmpGroup.add(privGroupKey);
                    }
                } catch (CommandResultException e) {
                    // Command-level failures are wrapped as alertable FetchletExceptions that
                    // carry the command text.
                    throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to execute command " + cmd + ".", e);
                }
            } catch (Exception e) {
                throw e;
            }
        }
    }

    @Override
    protected char[] getInvalidCharacters() {
        // '@' is the only character this device reports as invalid.
        return new char[] { '@' };
    }

    @Override
    protected void validateV1SnmpConfiguration(String roCommStr) throws FetchletException {
        return;

    }

    @Override
    protected void validateV2cSnmpConfiguration(String roCommStr, String principal, String authProto, String authCreds, String privProto, String privCreds) throws FetchletException {
        // v2c validation delegates to the v1 check, which accepts any community string.
        validateV1SnmpConfiguration(roCommStr);

    }

    @Override
    protected void validateV3SnmpConfiguration(String principal, String authProto, String authCreds, String privProto, String privCreds) throws FetchletException {
        // Every v3 configuration is accepted without checks.
        return;
    }
}
