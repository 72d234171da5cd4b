/*
 * Picks a PDU driver for a request by identifying the device and offering that identity to each
 * known driver factory. It first asks over SNMP for an identification. Only if that fails does it
 * settle on an HTTP protocol, taken from the request or found by TCP ping, and fetch a page as the
 * HTTP identification. Factories are asked in list order, and the first whose matcher accepts an
 * id and that builds a non-null driver is returned. Identification and matching are retried up to
 * three times with a pause, stopping early when every factory rejects the id. The HTTP executors,
 * page command and factory list are static and shared by all callers.
 */
package oracle.sysman.si.pdu.pojo.impl;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.RecordedTcpSocketPing;
import oracle.sysman.si.agent.utils.pojo.http.HttpExec;
import oracle.sysman.si.agent.utils.pojo.http.HttpExecFactory;
import oracle.sysman.si.pdu.pojo.fwk.ObjectByClassStorage;
import oracle.sysman.si.pdu.pojo.fwk.PduDriver;
import oracle.sysman.si.pdu.pojo.fwk.PduDriverFactory;
import oracle.sysman.si.pdu.pojo.fwk.http.PduCustomSSLSocketFactory;
import oracle.sysman.si.pdu.pojo.fwk.http.PduHttpId;
import oracle.sysman.si.pdu.pojo.fwk.http.PduHttpProtocol;
import oracle.sysman.si.pdu.pojo.fwk.http.SerializedCachedPageLoader;
import oracle.sysman.si.pdu.pojo.fwk.http.cmd.GetPageCommand;
import oracle.sysman.si.pdu.pojo.fwk.snmp.PduSnmpExec;
import oracle.sysman.si.pdu.pojo.fwk.snmp.PduSnmpId;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.KnuerrV1DriverFactory;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.KnuerrV2DriverFactory;
import oracle.sysman.si.pdu.pojo.impl.snmp.PduCommonOids;

public class PduDriverSelector {

    /**
     * Connect and read timeouts in milliseconds for the HTTPS client executor; the read timeout
     * also configures the fetchlet executor.
     */
    private static final int DEFAULT_CONNECT_TIMEOUT = 59000;

    private static final int DEFAULT_READ_TIMEOUT = 59000;

    /**
     * Used only for HTTPS identification, built with the PDU-specific SSL socket factory.
     */
    private static final HttpExec HTTP_CLIENT_EXEC = HttpExecFactory.createHttpClientExec(DEFAULT_CONNECT_TIMEOUT,
            DEFAULT_READ_TIMEOUT, PduCustomSSLSocketFactory.getDefaultPduCustom(), true);

    /**
     * Used for every protocol other than HTTPS, including a null protocol.
     */
    private static final HttpExec HTTP_FETCHLET_EXEC = HttpExecFactory.createHttpFetchletExec(false,
            DEFAULT_READ_TIMEOUT);

    /**
     * A single page command shared by every call and thread for the identification page request.
     */
    private static final GetPageCommand ROOT_PAGE = new GetPageCommand("");

    /**
     * With a 7000 ms pause after each try that does not return or stop early, three full tries
     * sleep about 21 seconds in total.
     */
    private static final int RETRIES_GET_SUITABLE_DRIVER = 3;

    private static final int TIME_BETWEEN_RETRIES_MILIS = 7000;

    /**
     * Per-port TCP ping timeout in milliseconds, used when probing which HTTP protocol answers.
     */
    private static final int PDU_PING_TIMEOUT = 1000;

    /**
     * Request property that, when set and non-empty, names the PduHttpProtocol constant to use, so
     * no port is pinged.
     */
    private static final String REQUEST_ENV_HTTP_COMMUNICATION_PROTOCOL = "HttpCommunicationProtocol";

    private static final Logger LOGGER = LoggerFactory.getLogger(PduDriverSelector.class);

    /**
     * Order matters: factories are asked in this order and the first one that returns a driver
     * wins.
     */
    private static final List<PduDriverFactory> FACTORIES =
            Arrays.<PduDriverFactory>asList(new KnuerrV1DriverFactory(), new KnuerrV2DriverFactory());

    /**
     * Looks up a matcher for the id's runtime class and asks it whether the id fits; a factory
     * with no matcher for that class rejects the id.
     */
    private static <T> boolean protocolIdMatches(PduDriverFactory factory, T protocolId) {
        return factory.getProtocolIdMatcher(protocolId.getClass()) != null
                && factory.getProtocolIdMatcher((Class<T>) protocolId.getClass()).isMatching(protocolId);
    }

    public static PduDriver getDriver(Properties requestEnv) throws FetchletException {
        // Read before identification because the HTTP fallback pings this address.
        String pduIp = PduTargetUtils.extractPduIpFromDispatchUrl(requestEnv);
        PduTargetUtils.log(LOGGER, requestEnv, "PDU SNMP: trying to find PDU identification");
        PduSnmpId snmpId = null;
        try {
            // An SNMP failure is only logged, leaving snmpId null so that the HTTP path is taken
            // instead.
            snmpId = findPduSnmpIdentification(requestEnv);
        } catch (FetchletException fe) {
            PduTargetUtils.log(LOGGER, requestEnv,
                "PDU SNMP: finding PDU identification failed, SNMP get failed with: {0}", fe);
        }

        PduHttpProtocol pduHttpProtocol = null;
        // The HTTP protocol is resolved once, outside the retry loop, so an unreachable PDU fails
        // here with PDU_UNREACHABLE without any retry.
        if (snmpId == null) {
            PduTargetUtils.log(LOGGER, requestEnv, "PDU HTTP: pinging PDU");
            pduHttpProtocol = findUsedHttpProtocol(pduIp, requestEnv);
        }

        FetchletException lastException = null;
        for (int i = 1; i <= RETRIES_GET_SUITABLE_DRIVER; i++) {
            PduTargetUtils.log(LOGGER, requestEnv, "PDU: finding PDU driver, try {0} of {1}", i,
                RETRIES_GET_SUITABLE_DRIVER);
            // Counts factories that rejected the id on this try; when it equals the factory count,
            // the loop stops early.
            int skippedDriversCount = 0;
            try {
                PduHttpId httpId = null;
                if (snmpId == null) {
                    // The HTTP page is fetched again on each try, so a page failure on one try can
                    // succeed on a later one.
                    httpId = findPduHttpIdentification(pduHttpProtocol, requestEnv);
                }
                for (PduDriverFactory factory : FACTORIES) {
                    // At most one of snmpId and httpId is non-null here, because HTTP is only
                    // queried when SNMP gave nothing.
                    if ((snmpId != null && protocolIdMatches(factory, snmpId))
                        || (httpId != null && protocolIdMatches(factory, httpId))) {
                        ObjectByClassStorage<Object> protocolIds = new ObjectByClassStorage<Object>();
                        protocolIds.put(snmpId);
                        protocolIds.put(httpId);
                        // A matching factory may still return null; the next factory is then
                        // asked, and this factory is not counted as skipped, so the try can be
                        // repeated.
                        PduDriver driver = factory.createDriver(requestEnv, protocolIds);
                        if (driver != null) {
                            return driver;
                        }
                    } else {
                        skippedDriversCount++;
                    }
                }
            } catch (FetchletException fe) {
                // Retrying cannot repair a malformed dispatch URL, so that exception propagates at
                // once; any other failure is kept and the loop goes on.
                if (PduTargetUtils.isDispatchUrlMallformedException(fe)) {
                    throw fe; // rethrow exception
                }
                lastException = fe;
            }
            if (skippedDriversCount == FACTORIES.size()) {
                // no factory accepts the found protocol id, so retrying cannot help
                break;
            }
            try {
                PduTargetUtils.log(LOGGER, requestEnv,
                    "PDU: finding PDU driver failed, try {0} of {1}, sleeping {2}", i, RETRIES_GET_SUITABLE_DRIVER,
                    TIME_BETWEEN_RETRIES_MILIS);
                Thread.sleep(TIME_BETWEEN_RETRIES_MILIS);
            } catch (InterruptedException e) {
                // An interruption is wrapped in an unchecked exception, which ends the search
                // instead of sleeping further.
                throw new RuntimeException(e);
            }
        }
        // No recorded failure means identification worked but no factory produced a driver, so the
        // model is reported as unsupported; otherwise the most recent failure is thrown.
        if (lastException == null) {
            throw PduTargetUtils.createFetchletExc("UNSUPPORTED_PDU_MODEL", requestEnv,
                PduTargetUtils.getLogPduIdentifier(requestEnv), requestEnv.getProperty("dispatch.url"));
        }
        throw lastException;
    }

    public static PduHttpId findPduHttpIdentification(PduHttpProtocol pduHttpProtocol, Properties requestEnv)
            throws FetchletException {
        // HTTPS goes through the HTTP client executor; any other value, null included, uses the
        // fetchlet executor.
        HttpExec exec =
                PduHttpProtocol.HTTPS.equals(pduHttpProtocol) ? HTTP_CLIENT_EXEC : HTTP_FETCHLET_EXEC;
        // The request environment is adapted to the chosen protocol before the page load; a null
        // result is reported as PDU_UNREACHABLE.
        String idString =
                SerializedCachedPageLoader.executeSynchonizedS(ROOT_PAGE,
                    PduHttpProtocol.normalizeRequestEnv(requestEnv, pduHttpProtocol), exec);
        if (idString == null) {
            throw PduTargetUtils.createFetchletExc("PDU_UNREACHABLE", requestEnv,
                PduTargetUtils.getLogPduIdentifier(requestEnv), requestEnv.getProperty("dispatch.url"));
        }
        // The page content together with the protocol forms the identification that factory
        // matchers inspect.
        return new PduHttpId(pduHttpProtocol, idString);
    }

    public static PduHttpProtocol findUsedHttpProtocol(String pduIp, Properties requestEnv)
            throws FetchletException {

        String protocolStr = requestEnv.getProperty(REQUEST_ENV_HTTP_COMMUNICATION_PROTOCOL);
        if (protocolStr != null && !protocolStr.isEmpty()) {
            // valueOf is case-sensitive and throws IllegalArgumentException for a name that is not
            // a constant.
            return PduHttpProtocol.valueOf(protocolStr);
        }
        // the first protocol whose port answers a TCP ping is used
        PduHttpProtocol result = null;
        // Protocols are probed in declaration order, so an earlier protocol wins when several
        // ports answer; a failed ping is logged and the next protocol is tried.
        for (PduHttpProtocol protocol : PduHttpProtocol.values()) {
            try {
                RecordedTcpSocketPing.doTcpPing(pduIp, protocol.getPort(), PDU_PING_TIMEOUT, requestEnv);
                result = protocol;
                break;
            } catch (FetchletException e) {
                PduTargetUtils.log(LOGGER, requestEnv,
                    "PDU HTTP: finding PDU communicator failed, ping to port {0} failed with exception {1}",
                    protocol.getPort(), e.getNestedException());
            }
        }
        // No protocol's port answered within the ping timeout.
        if (result == null) {
            throw PduTargetUtils.createFetchletExc("PDU_UNREACHABLE", requestEnv,
                PduTargetUtils.getLogPduIdentifier(requestEnv), requestEnv.getProperty("dispatch.url"));
        }
        return result;
    }

    public static String findUsedMibVersion(Properties requestEnv) throws FetchletException {
        PduSnmpExec snmpExec = new PduSnmpExec(requestEnv);
        // Reads one OID value as a string through a new SNMP executor built from the request
        // environment.
        return snmpExec.sendRequestForString("1.3.6.1.2.1.1.2.0");
    }

    public static PduSnmpId findPduSnmpIdentification(Properties requestEnv) throws FetchletException {
        PduSnmpExec snmpExec = new PduSnmpExec(requestEnv);
        // The first two returned values become the SNMP identification, in the order given by
        // PDU_IDENTIFICATIONS_OIDS.
        List<String> idResult = snmpExec.sendRequestForStrings(PduCommonOids.PDU_IDENTIFICATIONS_OIDS);
        return new PduSnmpId(idResult.get(0), idResult.get(1));
    }

}
