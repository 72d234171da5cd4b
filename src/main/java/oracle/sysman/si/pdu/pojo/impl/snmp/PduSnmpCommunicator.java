package oracle.sysman.si.pdu.pojo.impl.snmp;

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
import oracle.sysman.si.pdu.pojo.impl.PduTargetImpl;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;

/**
 * Helper class for SNMP communication.
 */
public class PduSnmpCommunicator {
  
  /** Boolean flag used in {@link PduSnmpCommunicator#findTrapPortNumber(Properties)} to pick a port defined in emd.url or a default */
  static boolean useCustomTrapPort  = false;
  
  private static final String REQUEST_ENV_AGENT_URL = "emdURL";
  private static final String REQUEST_ENV_SNMP_PORT = "SNMPPort";
  private static final int PDU_SNMP_PORT_DEFAULT = 161;
  private static final int PDU_SNMP_TRAP_PORT_DEFAULT = 162;
  private static final int MIN_PORT = 1;
  private static final int MAX_PORT = 65535;
  
  private static final int MIN_TIMEOUT = 1;
  private static final String REQUEST_ENV_SNMP_TIMEOUT = "SNMPTimeout";
  private static final String IGNORE_TIMEOUT_ERROR_PROPERTY = "IGNORE_TIMEOUT_ERR_BOOL";
  private static final int DEFAULT_SNMP_TIMEOUT_SEC = 5;
  private static final String SNMP_TIMEOUT_EXCEPTION_TEXT = "SNMP target is not responding within the timeout value";

  /**
   * requestEnv is the modified working copy passed to every query, and requestEnvOrig is the
   * caller's object, left unmodified here.
   */
  private final Properties requestEnv;
  private final Properties requestEnvOrig;
  private final int snmpTimeout;
  private final int snmpPort;
  private final int snmpTrapPort;
  private final String communityString;
  private final String snmpDispatchUrl;
  
  public PduSnmpCommunicator(Properties requestEnvOrig) throws FetchletException {
    this.requestEnvOrig = requestEnvOrig;
    // Properties.clone makes a shallow copy, so the setProperty calls below do not reach the
    // caller's object.
    this.requestEnv = (Properties) requestEnvOrig.clone();
    requestEnv.setProperty(IGNORE_TIMEOUT_ERROR_PROPERTY, "false");
    this.snmpTimeout = findTimeout(requestEnv);
    this.snmpPort = findSnmpPortNumber(requestEnv);
    this.snmpTrapPort = findTrapPortNumber(requestEnv);
    // Runs while dispatch.url is still as passed in, before the port and scheme are rewritten
    // below.
    PduTargetUtils.extractPduIpFromDispatchUrl(requestEnv);
    this.communityString = PduTargetUtils.extractCommunityFromRequestEnv(requestEnv);
    
    // overwrite port in properties
    setPortToProperties(requestEnv, snmpPort);
    
    // dispatch.url must be present: if it is missing, a NullPointerException is thrown either here
    // or earlier in setPortToProperties.
    String dispatchUrl = requestEnv.getProperty("dispatch.url");
    if (dispatchUrl.contains("http://")) {
      dispatchUrl = dispatchUrl.replaceFirst("http://", "snmp://");
    } else if (dispatchUrl.contains("https://")) {
      dispatchUrl = dispatchUrl.replaceFirst("https://", "snmp://");
    }
    snmpDispatchUrl = dispatchUrl;
    requestEnv.setProperty("dispatch.url", dispatchUrl);

  }

  public int getSnmpTimeout() {
    return snmpTimeout;
  }
  
  public int getSnmpPort() {
    return snmpPort;
  }

  public int getSnmpTrapPort() {
    return snmpTrapPort;
  }
  
  public String getCommunityString() {
    return communityString;
  }
  
  public Properties getRequestEnv() {
    return requestEnv;
  }
  
  /**
   * @return the PDU url in snmp format
   */
  public String getSnmpDispatchUrl() {
    return snmpDispatchUrl;
  }

  /**
   * Succeeds when the single-OID query returns without an exception; the result is discarded and
   * the cache is bypassed.
   */
  public void doSnmpPing(String pingableOid) throws FetchletException {
    query(Collections.singletonList(pingableOid), false, true);
  }
  
  public List<Integer> sendRequestForInts(List<String> oids) throws FetchletException {
    CollectionResult queryResult = query(oids, false, true);

    List<CollectionRow> rows = CollectionUtils.iteratorToList(queryResult.getCollectionRow());
    // The query must return exactly one row holding one value per requested OID. Each value's text
    // is parsed with Integer.valueOf in the row's column order, so a non-numeric value throws
    // NumberFormatException. Example: the three phase OIDs of a module give a list of three
    // integers.
    if (rows.size() != 1) {
      throw PduTargetUtils.createFetchletExc("SNMP_RESULT_TOO_MANY_ROWS", requestEnv, 
          PduTargetUtils.getLogPduIdentifier(requestEnv), rows.size());
    }
    
    List<CollectionValue> columns = CollectionUtils.iteratorToList(rows.get(0).getCollectionValueIterator());
    if (columns.size() != oids.size()) {
      throw PduTargetUtils.createFetchletExc("SNMP_RESULT_NOT_EXPECTED", requestEnv, 
          PduTargetUtils.getLogPduIdentifier(requestEnv), oids.size(), columns.size());
    }
    
    List<Integer> result = new ArrayList<Integer>();
    for (CollectionValue collectionValue : columns) {
      result.add(Integer.valueOf(collectionValue.toString()));
    } 
    return result;
  }
  
  public CollectionResult query(List<String> oids, boolean areOidsTable, boolean disableCache) throws FetchletException {
    try {
      return SnmpHelper.query(requestEnv, oids, snmpTimeout, areOidsTable, disableCache);
    } catch (FetchletException fe) {
      // Detects a timeout by its message text, either on this exception or on its direct cause. A
      // null message is treated as not matching.
      if ((fe.getMessage() != null && fe.getMessage().contains(SNMP_TIMEOUT_EXCEPTION_TEXT)) ||
          (fe.getCause() != null && fe.getCause().getMessage() != null
              && fe.getCause().getMessage().contains(SNMP_TIMEOUT_EXCEPTION_TEXT))) {
        throw PduTargetUtils.createFetchletExc("SNMP_NOT_REACHABLE", requestEnv,
                                PduTargetUtils.getLogPduIdentifier(requestEnv),
                                requestEnvOrig.getProperty("dispatch.url"));
      }
      // don't hide any other reason of a failure
      throw fe;
    }
  }
  
  private static int findTimeout(Properties requestEnv) throws FetchletException {
    // A missing or empty SNMPTimeout gives the default of 5. Text that is not an integer or is
    // below MIN_TIMEOUT, such as "abc" or "0", raises SNMP_SETTINGS_WRONG_TIMEOUT.
    int timeout = DEFAULT_SNMP_TIMEOUT_SEC;
    String timeoutProperty = requestEnv.getProperty(REQUEST_ENV_SNMP_TIMEOUT);

    if (timeoutProperty != null && !timeoutProperty.isEmpty()) {
      try {
        timeout = Integer.parseInt(timeoutProperty);
      } catch (NumberFormatException nfe) {
        throw PduTargetUtils.createFetchletExc("SNMP_SETTINGS_WRONG_TIMEOUT", requestEnv,
            PduTargetUtils.getLogPduIdentifier(requestEnv), MIN_TIMEOUT, timeoutProperty);
      }
      if (timeout < MIN_TIMEOUT) {
        throw PduTargetUtils.createFetchletExc("SNMP_SETTINGS_WRONG_TIMEOUT", requestEnv,
            PduTargetUtils.getLogPduIdentifier(requestEnv), MIN_TIMEOUT, timeoutProperty);
      }
    }
    return timeout;
  }

  private static void setPortToProperties(Properties requestEnv, int port) throws FetchletException {
    String dispatchUrl = (String) requestEnv.get("dispatch.url");
    if (PDU_SNMP_PORT_DEFAULT != port) {
      // URI.create is outside the try, so a malformed dispatch.url throws IllegalArgumentException
      // rather than INVALID_DISPATCH_URL.
      URI dispatchURI = URI.create(dispatchUrl);
      try {
        dispatchURI = new URI(dispatchURI.getScheme(), dispatchURI.getUserInfo(), dispatchURI.getHost(), port,
                              dispatchURI.getPath(), dispatchURI.getQuery(), dispatchURI.getFragment());
      } catch (Exception e) {
        throw PduTargetUtils.createFetchletExcExc("INVALID_DISPATCH_URL", requestEnv, e, dispatchUrl);
      }
      requestEnv.setProperty("dispatch.url", dispatchURI.toString());
    }
  }
  
  private static int findSnmpPortNumber(Properties requestEnv) throws FetchletException {
    // A missing or empty SNMPPort gives 161. A value that does not parse, or lies outside 1 to
    // 65535, such as "70000", raises SNMP_SETTINGS_WRONG_PORT.
    int port = PDU_SNMP_PORT_DEFAULT;
    String portProperty = requestEnv.getProperty(REQUEST_ENV_SNMP_PORT);
    if (portProperty != null && !portProperty.isEmpty()) {
      try {
        port = Integer.parseInt(portProperty);
      } catch (NumberFormatException nfe) {
        throw PduTargetUtils.createFetchletExc("SNMP_SETTINGS_WRONG_PORT", requestEnv,
            PduTargetUtils.getLogPduIdentifier(requestEnv), MIN_PORT, MAX_PORT, portProperty);
      }
      if (port < MIN_PORT || port > MAX_PORT) {
        throw PduTargetUtils.createFetchletExc("SNMP_SETTINGS_WRONG_PORT", requestEnv,
                                PduTargetUtils.getLogPduIdentifier(requestEnv), MIN_PORT, MAX_PORT, portProperty);
      }
    }
    return port;
  }
  
  private static int findTrapPortNumber(Properties requestEnv) throws FetchletException {
    String emdUrl = requestEnv.getProperty(REQUEST_ENV_AGENT_URL);
    if (useCustomTrapPort && emdUrl != null && !emdUrl.isEmpty()) {
      try {
        URI emdUri = new URI(emdUrl);
        int port = emdUri.getPort();
        return port > 0 ? port : PDU_SNMP_TRAP_PORT_DEFAULT;
      } catch (URISyntaxException e) {
        throw PduTargetUtils.createFetchletExcExc("SNMP_SETTINGS_WRONG_TRAP_PORT", requestEnv, e,
            PduTargetUtils.getLogPduIdentifier(requestEnv), MIN_PORT, MAX_PORT);
      }
    } else {
      return PDU_SNMP_TRAP_PORT_DEFAULT;
    }
  }
}
