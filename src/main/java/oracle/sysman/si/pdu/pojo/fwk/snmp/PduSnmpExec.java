package oracle.sysman.si.pdu.pojo.fwk.snmp;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.CollectionUtils;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpHelper;
import oracle.sysman.si.pdu.pojo.fwk.TypeConvertor;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;

public class PduSnmpExec
{
    /**
     * Package-level switch read only by findTrapPortNumber; while it is false the trap port is 162
     * whatever emdURL holds.
     */
    static boolean useCustomTrapPort = false;

    private static final String REQUEST_ENV_AGENT_URL = "emdURL";

    private static final String REQUEST_ENV_SNMP_PORT = "SNMPPort";
    public static final int PDU_SNMP_PORT_DEFAULT = 161;
    private static final int PDU_SNMP_TRAP_PORT_DEFAULT = 162;
    private static final int MIN_PORT = 1;
    private static final int MAX_PORT = 65535;
    private static final int MIN_TIMEOUT = 1;
    private static final String REQUEST_ENV_SNMP_TIMEOUT = "SNMPTimeout";



    /**
     * The constructor sets this property to "false" on the working copy before any query can run.
     */
    private static final String IGNORE_TIMEOUT_ERROR_PROPERTY = "IGNORE_TIMEOUT_ERR_BOOL";
    private static final int DEFAULT_SNMP_TIMEOUT_SEC = 5;


    /**
     * These fragments are passed to PduTargetUtils.exceptionContainsString in query to pick a more
     * specific error key; when none is found, the exception is rethrown unchanged.
     */
    private static final String SNMP_TIMEOUT_EXCEPTION_TEXT = "SNMP target is not responding within the timeout value";
    private static final String SNMP_V3_NOT_SUPPORTED_EXCEPTION_TEXT = "null errStat is 0 errIndex is -1";

    private static final String SNMP_V3_INVALID_CREDENTIALS_CONFIGURATION_EXCEPTION_TEXT = "SNMPV3 user configuration issue";
    private static final String SNMP_V3_UNSUPPORTED_CIPHER = "Not received the right report : 1.3.6.1.6.3.15.1.1.1.0. Expected notInTimeWindow [1.3.6.1.6.3.15.1.1.2.0]";


    /**
     * Working copy handed to SnmpHelper; its dispatch.url carries the snmp scheme and any custom
     * port.
     */
    private final Properties requestEnv;

    /**
     * The caller's Properties, left unmodified, so that mapped errors can quote dispatch.url as it
     * was first given.
     */
    private final Properties requestEnvOrig;

    private final int snmpTimeout;
    private final int snmpPort;
    private final int snmpTrapPort;
    private final SnmpCredentials snmpCredentials;
    private final String snmpDispatchUrl;



    public PduSnmpExec(Properties requestEnvOrig) throws FetchletException
    {
        this.requestEnvOrig = requestEnvOrig;

        // Properties.clone copies the key table, so the forced property, port rewrite and scheme
        // switch below touch only the copy and never the caller's object.
        requestEnv = (Properties) requestEnvOrig.clone();
        requestEnv.setProperty(IGNORE_TIMEOUT_ERROR_PROPERTY, "false");

        // Each finder throws on an invalid setting, so no instance is built from bad input;
        // snmpPort must be found before setPortToProperties uses it below.
        snmpTimeout = findTimeout(requestEnv);
        snmpPort = findSnmpPortNumber(requestEnv);
        snmpTrapPort = findTrapPortNumber(requestEnv);
        PduTargetUtils.extractPduIpFromDispatchUrl(requestEnv);
        snmpCredentials = PduTargetUtils.extractSnmpCredentialsFromRequestEnv(requestEnv);
        setPortToProperties(requestEnv, snmpPort);


        String dispatchUrl = requestEnv.getProperty("dispatch.url");
        if (dispatchUrl.contains("http://"))
            dispatchUrl = dispatchUrl.replaceFirst("http://", "snmp://");
        else if (dispatchUrl.contains("https://"))
            dispatchUrl = dispatchUrl.replaceFirst("https://", "snmp://");
        snmpDispatchUrl = dispatchUrl;
        requestEnv.setProperty("dispatch.url", dispatchUrl);
    }




    public int getSnmpTimeout()
    {
        return snmpTimeout;
    }


    public int getSnmpPort()
    {
        return snmpPort;
    }


    public int getSnmpTrapPort()
    {
        return snmpTrapPort;
    }


    public SnmpCredentials getSnmpCredentials()
    {
        return snmpCredentials;
    }


    public Properties getRequestEnv()
    {
        return requestEnv;
    }


    public String getSnmpDispatchUrl()
    {
        return snmpDispatchUrl;
    }



    /**
     * These wrappers pass a shared converter to sendRequestFor; the integer forms give null for a
     * column that holds no number.
     */
    public List<Integer> sendRequestForInts(List<String> oids) throws FetchletException // singleton row
    {
        return sendRequestFor(oids, CollectionValueToInteger.INSTANCE);
    }


    public List<String> sendRequestForStrings(List<String> oids) throws FetchletException // singleton row
    {
        return sendRequestFor(oids, CollectionValueToString.INSTANCE);
    }



    public Integer sendRequestForInt(String oid) throws FetchletException // singleton row
    {
        return sendRequestFor(oid, CollectionValueToInteger.INSTANCE);
    }


    public String sendRequestForString(String oid) throws FetchletException // singleton row
    {
        return sendRequestFor(oid, CollectionValueToString.INSTANCE);
    }




    public <T> List<T> sendRequestFor(List<String> oids, TypeConvertor<T, CollectionValue> convertor) throws FetchletException // singleton row
    {
        // Passes the OIDs as non-table values with caching disabled; errors arrive already mapped
        // by query.
        CollectionResult queryResult = query(oids, false, true);

        List<CollectionRow> rows = CollectionUtils.iteratorToList(queryResult.getCollectionRow());
        // Any count other than one, zero included, is reported under SNMP_RESULT_TOO_MANY_ROWS
        // together with the actual count.
        if (rows.size() != 1)
            throw PduTargetUtils.createFetchletExc("SNMP_RESULT_TOO_MANY_ROWS", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv), rows.size());

        List<CollectionValue> columns = CollectionUtils.iteratorToList(rows.get(0).getCollectionValueIterator());
        // Values are matched to OIDs by position, so a row of the wrong width is rejected. For
        // example, 3 OIDs and 2 values throws with the arguments 3 and 2.
        if (columns.size() != oids.size())
            throw PduTargetUtils.createFetchletExc("SNMP_RESULT_NOT_EXPECTED", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv), oids.size(), columns.size());

        List<T> result = new ArrayList<T>();
        // Column order is kept, so result index i holds the value for oids index i.
        for (CollectionValue collectionValue : columns)
        {
            result.add(convertor.convert(collectionValue));
        }

        return result;
    }


    public <T> T sendRequestFor(String oid, TypeConvertor<T, CollectionValue> convertor) throws FetchletException // singleton row
    {
        // Goes through the list path with one OID, so the one-row and one-column checks still
        // apply; element 0 is the converted value and may be null.
        List<T> queryResult = sendRequestFor(Collections.singletonList(oid), convertor);
        return queryResult.get(0);
    }


    public CollectionResult query(List<String> oids, boolean areOidsTable, boolean disableCache) throws FetchletException
    {
        try
        {
            return SnmpHelper.query(requestEnv, oids, snmpTimeout, areOidsTable, disableCache);
        }
        catch (FetchletException fe)
        {
            // Checks run in this order and the first match wins. Each mapped error quotes the
            // original dispatch.url from requestEnvOrig, not the rewritten one.
            if (PduTargetUtils.exceptionContainsString(fe, SNMP_TIMEOUT_EXCEPTION_TEXT))
                throw PduTargetUtils.createFetchletExc("SNMP_NOT_REACHABLE", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv), requestEnvOrig.getProperty("dispatch.url"));
            else if (PduTargetUtils.exceptionContainsString(fe, SNMP_V3_INVALID_CREDENTIALS_CONFIGURATION_EXCEPTION_TEXT))
                throw PduTargetUtils.createFetchletExc("SNMP_V3_INVALID_CREDENTIALS_CONFIGURATION", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv), requestEnvOrig.getProperty("dispatch.url"));
            else if (PduTargetUtils.exceptionContainsString(fe, SNMP_V3_NOT_SUPPORTED_EXCEPTION_TEXT))
                throw PduTargetUtils.createFetchletExc("SNMP_V3_NOT_SUPPORTED", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv), requestEnvOrig.getProperty("dispatch.url"));
            else if (PduTargetUtils.exceptionContainsString(fe, SNMP_V3_UNSUPPORTED_CIPHER))
                throw PduTargetUtils.createFetchletExc("SNMP_V3_UNSUPPORTED_CIPHER", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv), requestEnvOrig.getProperty("dispatch.url"));
            else
                throw fe;
        }
    }



    private static int findTimeout(Properties requestEnv) throws FetchletException
    {
        // The default of 5 applies when SNMPTimeout is missing or empty; there is no upper bound.
        int timeout = DEFAULT_SNMP_TIMEOUT_SEC;
        String timeoutProperty = requestEnv.getProperty(REQUEST_ENV_SNMP_TIMEOUT);

        if (timeoutProperty != null && !timeoutProperty.isEmpty())
        {
            try
            {
                timeout = Integer.parseInt(timeoutProperty);
            }
            catch (NumberFormatException nfe)
            {
                throw PduTargetUtils.createFetchletExc("SNMP_SETTINGS_WRONG_TIMEOUT", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv), MIN_TIMEOUT, timeoutProperty);
            }
            // Both a parse failure and a value below 1 give SNMP_SETTINGS_WRONG_TIMEOUT with the
            // raw text. "abc" and "0" are rejected, while "10" yields 10.
            if (timeout < MIN_TIMEOUT)
                throw PduTargetUtils.createFetchletExc("SNMP_SETTINGS_WRONG_TIMEOUT", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv), MIN_TIMEOUT, timeoutProperty);
        }

        return timeout;
    }



    private static void setPortToProperties(Properties requestEnv, int port) throws FetchletException
    {
        String dispatchUrl = (String) requestEnv.get("dispatch.url");

        // Only a non-default port is written; with 161 the URL keeps whatever port it already had.
        if ((PDU_SNMP_PORT_DEFAULT != port))
        {
            URI dispatchURI = URI.create(dispatchUrl);

            try // replace port in dispatchURI
            {
                dispatchURI = new URI(dispatchURI.getScheme(), dispatchURI.getUserInfo(), dispatchURI.getHost(), port, dispatchURI.getPath(),
                                      dispatchURI.getQuery(), dispatchURI.getFragment());
            }
            catch (Exception e)
            {
                // Any failure of the rebuild is wrapped as INVALID_DISPATCH_URL, quoting the
                // unchanged URL.
                throw PduTargetUtils.createFetchletExcExc("INVALID_DISPATCH_URL", requestEnv, e, dispatchUrl);
            }

            requestEnv.setProperty("dispatch.url", dispatchURI.toString());
        }
    }




    // snmp port number
    public static int findSnmpPortNumber(Properties requestEnv) throws FetchletException
    {
        // Defaults to 161 when SNMPPort is missing or empty; otherwise the text must parse and lie
        // in 1..65535, so "70000" or "x" throws SNMP_SETTINGS_WRONG_PORT.
        int port = PDU_SNMP_PORT_DEFAULT;
        String portProperty = requestEnv.getProperty(REQUEST_ENV_SNMP_PORT);

        if (portProperty != null && !portProperty.isEmpty())
        {
            try
            {
                port = Integer.parseInt(portProperty);
            }
            catch (NumberFormatException nfe)
            {
                throw PduTargetUtils.createFetchletExc("SNMP_SETTINGS_WRONG_PORT", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv), MIN_PORT, MAX_PORT, portProperty);
            }
            if (port < MIN_PORT || port > MAX_PORT)
                throw PduTargetUtils.createFetchletExc("SNMP_SETTINGS_WRONG_PORT", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv), MIN_PORT, MAX_PORT, portProperty);
        }

        return port;
    }


    private static int findTrapPortNumber(Properties requestEnv) throws FetchletException
    {
        int port = PDU_SNMP_TRAP_PORT_DEFAULT;
        String emdUrl = requestEnv.getProperty(REQUEST_ENV_AGENT_URL);

        // The agent URL is consulted only when useCustomTrapPort is set and emdURL is non-empty.
        if (useCustomTrapPort && (emdUrl != null && !emdUrl.isEmpty()))
        {
            try
            {
                URI emdUri = new URI(emdUrl);
                port = emdUri.getPort();
                if (port <= 0)
                    port = PDU_SNMP_TRAP_PORT_DEFAULT;
            }
            catch (URISyntaxException e)
            {
                // A malformed emdURL is reported as SNMP_SETTINGS_WRONG_TRAP_PORT.
                throw PduTargetUtils.createFetchletExcExc("SNMP_SETTINGS_WRONG_TRAP_PORT", requestEnv, e, PduTargetUtils.getLogPduIdentifier(requestEnv), MIN_PORT, MAX_PORT);
            }
        }

        return port;
    }




    //////////////////////////////////////////////////////////
    //       CUSTOM  CONVERTORS
    //////////////////////////////////////////////////////////


    public static class CollectionValueToString implements TypeConvertor<String, CollectionValue>
    {
        public static final CollectionValueToString INSTANCE = new CollectionValueToString();

        @Override
        public String convert(CollectionValue cv)
        {
            // Relies entirely on the value's own toString.
            return cv.toString();
        }
    }


    public static class CollectionValueToInteger implements TypeConvertor<Integer, CollectionValue>
    {
        public static final CollectionValueToInteger INSTANCE = new CollectionValueToInteger();


        @Override
        public Integer convert(CollectionValue cv)
        {
            // Gives null when the value carries no number; otherwise it narrows with
            // Number.intValue, which may round or truncate a non-integer value.
            return (cv.collectionNumberValue() == null ? null : cv.collectionNumberValue().intValue());
        }

    }


}
