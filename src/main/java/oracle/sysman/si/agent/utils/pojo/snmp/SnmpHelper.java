package oracle.sysman.si.agent.utils.pojo.snmp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.credential.Credential;
import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.FetchletExec;
import oracle.sysman.si.core.utils.agent.pojo.store.StoreHelper;
import oracle.sysman.si.core.utils.agent.pojo.utils.StringUtils;

public class SnmpHelper  {
   private static final Logger logger = LoggerFactory.getLogger(SnmpHelper.class);
   /**
    * The RO community string property name
    */
   public static final  String RO_COMMUNITY_PROPNAME = "COMMUNITY";
   /**
    * The SNMP version property name
    */
   public static final String VERSION_PROPNAME = "version";
   /**
    * The SNMP timeout property name
    */
   public static final String TIMEOUT_PROPNAME = "timeout";
   /**
    * The SNMPv3 userid property name
    */
   public static final String AUTH_USER_PROPNAME = "authUser";

   /**
    * SNMPv3  authentication protocol property name
    */
   public static final  String AUTH_PROTO_PROPNAME = "authProtocol";

   /**
    * SNMPv3  authentication credential property name
    */
   public static final  String AUTH_CRED_PROPNAME = "authPwd";
   /**
    * SNMPv3  privacy protocol property name
    */
   public static final String PRIV_PROTO_PROPNAME = "privProtocol";
   /**
    * SNMPv3  privacy credential property name
    */
   public static final String PRIV_CRED_PROPNAME = "privPwd";

   /**
    * If set true in the (potential) error case do not retry
    */
   public static final String DO_NOT_RETRY_PROPNAME = "emsi.do_not_retry";

   /**
    * The credential map entry property name in the bean environment
    */
   public static final String SNMPFETCHLET_CREDMAP_ENTRY_PROPNAME =  "monCreds";

   /**
    * The delimiter property name
    */
   public static final String SNMPFETCHLET_DELIM_PROPNAME = "DELIM";

   /**
    * The hostname property name
    */
   public static final String SNMPFETCHLET_HOSTNAME_PROPNAME = "hostname";

   /**
     * The property indicating if an instance on the OID needs to be generated
     */

   public static final String SNMPFETCHLET_GET_INSTANCE_OID_PROPNAME = "getInstanceOid";

   /**
    * The OIDs to be queried property name
    */
   public static final String SNMPFETCHLET_OIDS_PROPNAME = "OIDS";

   /**
    * The port property name
    */
   public static final String SNMPFETCHLET_PORT_PROPNAME = "PORT";

   /**
    * The table indicator property name
    */
   public static final String SNMPFETCHLET_TABLE_PROPNAME = "TABLE";

   /**
    * The SNMP timeout in seconds property name
    */
   public static final String SNMPFETCHLET_TIMEOUT_PROPNAME = "TIMEOUT";

   /**
    * The SNMP version property name
    */
   public static final String SNMPFETCHLET_VERSION_PROPNAME = "VERSION";

  /**
    * The SNMP context name property name
    */
   public static final String SNMPFETCHLET_CONTEXT_NAME_PROPNAME = "CONTEXT_NAME";

   /**
    * The SNMPv1 credential type name
    */
   public static final String SNMPV1_CRED_TYPE =  "SNMPV1Creds";

   /**
    * The SNMPv2 credential type name
    */
   public static final String SNMPV2_CRED_TYPE = "SNMPV2Creds";

   /**
    * The SNMPv2c credential type name
    */
   public static final String SNMPV2c_CRED_TYPE = "SNMPV2cCreds";

   /**
    * The SNMPv3 credential type name
    */
   public static final String SNMPV3_CRED_TYPE = "SNMPV3Creds";


   /**
    * The MD5 Authentication Protocol string per SNMP4J
    */
   public static final String SNMP_MD5_AUTH_PROTOCOL_INTERNAL        = "usmHMACMD5AuthProtocol";
   /**
    * The SHA Authentication Protocol string per SNMP4J
    */
   public static final String SNMP_SHA_AUTH_PROTOCOL_INTERNAL        = "usmHMACSHAAuthProtocol";
   /**
    * The SHA224 Authentication Protocol string per SNMP4J
    */
   public static final String SNMP_SHA224_AUTH_PROTOCOL_INTERNAL        = "usmHMAC128SHA224AuthProtocol";
   /**
    * The SHA256 Authentication Protocol string per SNMP4J
    */
   public static final String SNMP_SHA256_AUTH_PROTOCOL_INTERNAL        = "usmHMAC192SHA256AuthProtocol";
   /**
    * The SHA384 Authentication Protocol string per SNMP4J
    */
   public static final String SNMP_SHA384_AUTH_PROTOCOL_INTERNAL        = "usmHMAC256SHA384AuthProtocol";
   /**
    * The SHA512 Authentication Protocol string per SNMP4J
    */
   public static final String SNMP_SHA512_AUTH_PROTOCOL_INTERNAL        = "usmHMAC384SHA512AuthProtocol";
   /**
    * The MD5 Authentication Protocol string per snmp.psql api
    */
   public static final String SNMP_MD5_AUTH_PROTOCOL        = "MD5";
   /**
    * The SHA Authentication Protocol string per snmp.psql api
    */
   public static final String SNMP_SHA_AUTH_PROTOCOL          = "SHA";
   /**
    * The SHA224 Authentication Protocol string per snmp.psql api
    */
   public static final String SNMP_SHA224_AUTH_PROTOCOL        = "SHA224";
   /**
    * The SHA256 Authentication Protocol string per snmp.psql api
    */
   public static final String SNMP_SHA256_AUTH_PROTOCOL        = "SHA256";
   /**
    * The SHA384 Authentication Protocol string per snmp.psql api
    */
   public static final String SNMP_SHA384_AUTH_PROTOCOL        = "SHA384";
   /**
    * The SHA512 Authentication Protocol string per snmp.psql api
    */
   public static final String SNMP_SHA512_AUTH_PROTOCOL        = "SHA512";
   /**
    * The DES Privacy Protocol string for SNMP4J
    */
   public static final String SNMP_DES_PRIV_PROTOCOL_INTERNAL = "usmDESPrivProtocol";
   /**
    * The 3DES Privacy Protocol string for SNMP4J
    */
   public static final String SNMP_3DES_PRIV_PROTOCOL_INTERNAL = "usm3DESPrivProtocol";
   /**
    * The AES Privacy Protocol string for SNMP4J
    */
   public static final String SNMP_AES128_PRIV_PROTOCOL_INTERNAL = "usmAES128PrivProtocol";
   public static final String SNMP_AES192_PRIV_PROTOCOL_INTERNAL = "usmAES192PrivProtocol";
   public static final String SNMP_AES256_PRIV_PROTOCOL_INTERNAL = "usmAES256PrivProtocol";
   public static final String SNMP_AES192_3DES_PRIV_PROTOCOL_INTERNAL = "usmPrivAES192With3DESKeyExtensionPrivProtocol";
   public static final String SNMP_AES256_3DES_PRIV_PROTOCOL_INTERNAL = "usmPrivAES256With3DESKeyExtensionPrivProtocol";
   /**
    * The DES Privacy Protocol string for snmp.psql api
    */
   public static final String SNMP_DES_PRIV_PROTOCOL        =  "DES";
   /**
    * The 3DES Privacy Protocol sring for snmp.psql api
    */
   public static final String SNMP_3DES_PRIV_PROTOCOL        =  "3DES";
   /**
    * The AES Privacy Protocol string for snmp.psql api
    */
   public static final String SNMP_AES_PRIV_PROTOCOL          =  "AES";
   public static final String SNMP_AES128_PRIV_PROTOCOL          =  "AES128";
   public static final String SNMP_AES192_PRIV_PROTOCOL          =  "AES192";
   public static final String SNMP_AES256_PRIV_PROTOCOL          =  "AES256";
   public static final String SNMP_AES192_3DES_PRIV_PROTOCOL_SHORT = "AES1923DES";
   public static final String SNMP_AES256_3DES_PRIV_PROTOCOL_SHORT = "AES2563DES";
   public static final String SNMP_AES192_3DES_PRIV_PROTOCOL = "PrivAES192With3DESKeyExtension";
   public static final String SNMP_AES256_3DES_PRIV_PROTOCOL = "PrivAES256With3DESKeyExtension";

   /**
    * Thre SNMPv3 specific message during "userconfig" phase. Likely some
    * exception making calling retry pointless
    */
   public static final String FETCHLET_SNMPV3_USER_CFG_MSG =  "SNMPV3 user configuration issue";
   /**
    * Thre Unknown Authentication Algorithm stack exception message
    */
   public static final String FETCHLET_SNMPV3_UNKNOWN_AUTH_ALG_MSG =  "Unknown authentication algorithm";

   /**
    * SNMP target error response messages
    */
   private static final String FETCHLET_END_OF_MIB_MSG =  "SNMP Target responded with End of mibview exception";
   private static final String FETCHLET_NO_SUCH_INSTANCE_MSG =  "SNMP Target responded with End of mibview exception";
   private static final String FETCHLET_NO_SUCH_OBJECT_MSG  = "SNMP Target responded with NoSuchObject exception";
   private static final String FETCHLET_INVALID_VARBIND_MSG =  "SNMP Target responded with invalid varbind";
   private static final String FETCHLET_EXC_ERROR_STATUS_MSG =  "Exception - errorStatus: ";

   /**
    * The port unreachable messages
    */
   public static final  String SNMP_PORT_UNREACHABLE =  "SNMP UDP Port Unreachable";
   public static final String ICMP_PORT_UNREACHABLE =  "ICMP Port Unreachable";

   /**
    * The SNMP timeout fetchlet error message
    */
   public static final String FETCHLET_TIMEOUT_ERR_MSG =  "SNMP target is not responding within the timeout value. Reason could be that target SNMP agent may not be running or target is not configured properly";
   private static final String FETCHLET_UNKNOWN_USER_ERR =  "An error occurred when processing Engine discovery. Not received the right report : 1.3.6.1.6.3.15.1.1.3.0. Expected notInTimeWindow [1.3.6.1.6.3.15.1.1.2.0]";
   private static final String FETCHLET_WRONG_AUTH_PASSWD_ERR =  "An error occurred when processing Engine discovery. Not received the right report : 1.3.6.1.6.3.15.1.1.5.0. Expected notInTimeWindow [1.3.6.1.6.3.15.1.1.2.0]";
   private static final String FETCHLET_WRONG_PRIV_PASSWD_ERR =  "SNMP Target responded with invalid varbind . varbind status code is 1";

   public static final String EMPTY_SNMP_RESPONSE_MSG = "Empty snmp response.";
   public static final String INTERRUPTED_MSG = "Interrupted";

   /**
    * The default fetchlet query timeout in seconds
    */
   public static final Integer FETCHLET_DEFAULT_TIMEOUT = 5;

   /**
    * The EM property used to pass the credential map into bean execution.
    */
   public static final String BEAN_EXEC_CREDMAP_PROP = "bean.execute.credmap";


   private static String DEFAULT_TIMEOUT_SEC = "30"; // 30 sec

   // static final setOfOIDs that can be attempted and SNMP response statuses can
   // be checked
   static final String[] PINGABLE_OIDS = {
         "1.3.6.1.2.1.1.1.0",  // sysDescr
         "1.3.6.1.2.1.1.2.0",  // sysObjectID
         "1.3.6.1.2.1.1.3.0",  // sysUpTime
         "1.3.6.1.2.1.1.4.0",  // sysContact
         "1.3.6.1.2.1.1.5.0",  // sysName
         "1.3.6.1.2.1.1.6.0"   // sysLocation
   };

   /**
     *
     * Public method to
     *  - gather the following properties out of bean execute environment
     *    - SNMP credentials type from monCreds entry in the credential map
     *    - version
     *    - hostname
     *    - port
     *  - Set specific property set needed by Snmp fetchlet,  OIDs, VERSION
     *
     *  Calls Snmp fetchellet with  with the following data:
     *    - type = "SNMP"
     *    - DELIM = ","
     *    - TABLE = "TRUE" (if areOidsTable = true)
     *
     * @param requestEnv  - properties bean environment for fetchlet
     * @param oids  - list of requested OIDS
     * @param areOidsTable - indicate Queried OIDs are table OIDs
     * @param disableCache - indicate disable cache usage of values fetched
     *
     * @return CollectionResult the result of the fetchlet call
     * @throws FetchletException in case of some fetchelt issues
     */
   public static CollectionResult query(final Properties requestEnv,
                                final String[] oids,
                                final boolean areOidsTable,
                                final boolean disableCache)
                           throws FetchletException {
      return query(requestEnv,StringUtils.joinStrings(",",oids) ,
                   ",",areOidsTable,disableCache, false);
   }

   /**
    * Allow empty collection as expected response
    */
   public static CollectionResult query(final Properties requestEnv,
                                 final String[] oids,
                                 final boolean areOidsTable,
                                 final boolean disableCache,
                                 final boolean allowEmptyColl)
                           throws FetchletException {
      return query(requestEnv,StringUtils.joinStrings(",",oids) ,
                   ",",areOidsTable,disableCache, allowEmptyColl);
   }
   /**
     *
    * @param requestEnv  - properties bean environment for fetchlet
     * @param oids  - list of requested OIDS
     * @param areOidsTable - indicate Queried OIDs are table OIDs
     * @param disableCache - indicate disable cache usage of values fetched
     *
     * @return CollectionResult the result of the fetchlet call
     * @throws FetchletException in case of some fetchelt issues
     */
    public static CollectionResult query(final Properties requestEnv,
                                final List<String> oids,
                                final boolean areOidsTable,
                                final boolean disableCache)
                           throws FetchletException {
      return query(requestEnv,StringUtils.joinStrings(",",oids) ,
                   ",",areOidsTable, disableCache, false);
    }

   /**
     *
     * Public method to
     *  - gather the following properties out of bean execute environment
     *    - SNMP credentials type from monCreds entry in the credential map
     *    - version
     *    - hostname
     *    - port
     *  - Set specific property set needed by Snmp fetchlet,  OIDs, VERSION
     *
     *  Calls Snmp fetchellet with  with the following data:
     *    - type = "SNMP"
     *    - DELIM = delim
     *    - TABLE = "TRUE" (if areOidsTable = true)
     *
     * @param requestEnv  - properties bean environment for fetchlet
     * @param oids  - OID string comma separated or single OID
     * @param delim - delimiter of the OID string
     * @param areOidsTable - a Queried OIDs are table OIDs
     * @param disableCache - disables cache usage of values fetched
     *
     * @return CollectionResult the result of the fetchlet call
     * @throws FetchletException in case of some fetchelt issues
     */
   public static CollectionResult query(final Properties requestEnv,
                                final String oids,
                                final String delim,
                                final boolean areOidsTable,
                                final boolean disableCache)
                          throws FetchletException {
      return query(requestEnv, oids, delim, areOidsTable, disableCache, false);
   }

   /**
    * Allow empty collection as expected response
    */
   public static CollectionResult query(final Properties requestEnv,
                                 final String oids,
                                 final String delim,
                                 final boolean areOidsTable,
                                 final boolean disableCache,
                                 final boolean allowEmptyColl)
                          throws FetchletException {

      Properties env = new Properties();
      env.putAll(requestEnv);// work on a copy so the caller's environment is not modified

      // Default to 30 seconds only when the caller gave no TIMEOUT. The retry logic below reads
      // this value to decide how much time is left.
      if (env.getProperty(SNMPFETCHLET_TIMEOUT_PROPNAME)==null){
         env.setProperty(SNMPFETCHLET_TIMEOUT_PROPNAME, DEFAULT_TIMEOUT_SEC);
      }

      // extract the credential map entry from the bean exec environment
      @SuppressWarnings("unchecked")
      Map<String,Credential> credMap = (Map<String,Credential>)env.get(BEAN_EXEC_CREDMAP_PROP);

      // Throws NullPointerException if the environment carries no credential map, and
      // IllegalArgumentException if the map has no monCreds entry.
      Credential cred = credMap.get(SNMPFETCHLET_CREDMAP_ENTRY_PROPNAME );
      if (null == cred)
         throw new IllegalArgumentException("no " + "SNMP Credentials" +" found in credMap");


      String credType = cred.getCredentialType();
      // extract version
      String version = requestEnv.getProperty(VERSION_PROPNAME);
      if (null == version){
         //check also if version was set up = param
         version = requestEnv.getProperty("SNMPVersion");
      }

      if (null == version){
         // derive SNMP version via credential type
         if (SNMPV3_CRED_TYPE.equals(credType))
            version = "v3";
         else if (SNMPV1_CRED_TYPE.equals(credType))
            // SNMPv1 credentials are queried as v2c
            version = "v2c";
      }

      // Raise a flag if credtype is meant for SNMP v2
      if ("V2c".equalsIgnoreCase(version) ||
          "v3".equalsIgnoreCase(version) ||
          ("3".equals(version))) {
          //disallow all v1 attemps such as v1 oids only status check
          //v1 attempt against a v2c would return all accesible oids which we may not want
          //for example if a table is asked but the supported ones are only scalars
          env.put(SNMPFETCHLET_VERSION_PROPNAME, "V2c");
          env.put("hasV2Types", "true");
          env.put("disallowV1Requests", "true");
      }
      else
         env.put(SNMPFETCHLET_VERSION_PROPNAME, "V1");


      // Set fetchlet specific properties
      env.put(SNMPFETCHLET_OIDS_PROPNAME, oids);
      env.put(SNMPFETCHLET_DELIM_PROPNAME, delim);

      if (areOidsTable) {
         env.put(SNMPFETCHLET_TABLE_PROPNAME, "TRUE");
         // Table queries also ask the fetchlet to generate instance OIDs for each row.
         env.put(SNMPFETCHLET_GET_INSTANCE_OID_PROPNAME, "true");
      }

      String   dispatchUrl =(String)requestEnv.get("dispatch.url");
      String host = null;
      int    port = -1;
      // A dispatch.url overrides any hostname property. Its port is used only for the snmp scheme.
      // Otherwise the SNMPPort property supplies the port, if present.
      if (dispatchUrl != null) {
         URI dispatchURI = URI.create(dispatchUrl);
         host = dispatchURI.getHost();
         if (null == host) {
            throw new FetchletException(FetchletException.FetchletExceptionType.USEAGE_EXCEPTION, "Invalid dispatch.url: " + dispatchUrl);
         }
         env.setProperty(SNMPFETCHLET_HOSTNAME_PROPNAME, host);
         port = dispatchURI.getPort();
         if (("snmp".equals(dispatchURI.getScheme())) && (port != -1)) {
            env.setProperty(SNMPFETCHLET_PORT_PROPNAME, Integer.toString(port));
         }
         else {
            port = -1;
            String portStr = env.getProperty("SNMPPort");
            if (null != portStr) {
               try {
                  // Negative or non-numeric SNMPPort values both end as a USEAGE_EXCEPTION. The
                  // inner exception is caught and wrapped again with the same message.
                  port = Integer.parseInt(portStr);
                  if (port < 0) {
                     throw new FetchletException(FetchletException.FetchletExceptionType.USEAGE_EXCEPTION, "Invalid snmp port: " + portStr);
                  }
                  env.setProperty(SNMPFETCHLET_PORT_PROPNAME, Integer.toString(port));
               }
               catch (Exception e) {
                  throw new FetchletException(FetchletException.FetchletExceptionType.USEAGE_EXCEPTION, "Invalid snmp port: " + portStr, e);
               }
            }

         }
      }

      // A hostname must come either from dispatch.url or be present in the request environment
      // already.
      if (!env.containsKey(SNMPFETCHLET_HOSTNAME_PROPNAME)) {
         throw new IllegalArgumentException("Must define " + SNMPFETCHLET_HOSTNAME_PROPNAME + " for SNMP fetch");
      }

      // Community-string branch: any version other than V2c, unless the credential is v3. v2c or
      // v3 credentials take the credential-property branch.
      if (!(SNMPV3_CRED_TYPE.equals(credType))&& (!"V2c".equalsIgnoreCase(version))){
         // v1 or v2c. Set community  string
         // and the RO property (from the credential map)
         String val;
         if (null!= (val = env.getProperty(RO_COMMUNITY_PROPNAME)))
            env.put("bean.cred"+ "."+
                   "emsi.snmp" + "."+RO_COMMUNITY_PROPNAME, val);
         if (null != version)
            env.put("bean.cred"+ "."+
                   "emsi.snmp" + "."+VERSION_PROPNAME, version);
      }
      else  {
         // v3 relies on credentials from monCreds

        Properties credProps  = cred.getProperties();

         // map enums to snmp psqlapi strings
         String val  = credProps.getProperty(AUTH_PROTO_PROPNAME);
         if (SNMP_MD5_AUTH_PROTOCOL.equalsIgnoreCase(val))
            val    = SNMP_MD5_AUTH_PROTOCOL_INTERNAL;
         else if (SNMP_SHA_AUTH_PROTOCOL.equalsIgnoreCase(val))
            val    = SNMP_SHA_AUTH_PROTOCOL_INTERNAL;
         else if (SNMP_SHA224_AUTH_PROTOCOL.equalsIgnoreCase(val))
            val    = SNMP_SHA224_AUTH_PROTOCOL_INTERNAL;
         else if (SNMP_SHA256_AUTH_PROTOCOL.equalsIgnoreCase(val))
            val    = SNMP_SHA256_AUTH_PROTOCOL_INTERNAL;
         else if (SNMP_SHA384_AUTH_PROTOCOL.equalsIgnoreCase(val))
            val    = SNMP_SHA384_AUTH_PROTOCOL_INTERNAL;
         else if (SNMP_SHA512_AUTH_PROTOCOL.equalsIgnoreCase(val))
            val    = SNMP_SHA512_AUTH_PROTOCOL_INTERNAL;

         if (null != val) {
            credProps.setProperty(AUTH_PROTO_PROPNAME, val);
         }

         val  = credProps.getProperty(PRIV_PROTO_PROPNAME);

         if (SNMP_DES_PRIV_PROTOCOL.equalsIgnoreCase(val))
             val    = SNMP_DES_PRIV_PROTOCOL_INTERNAL;
         else if (SNMP_3DES_PRIV_PROTOCOL.equalsIgnoreCase(val))
             val    = SNMP_3DES_PRIV_PROTOCOL_INTERNAL;
         else if (SNMP_AES_PRIV_PROTOCOL.equalsIgnoreCase(val)) {
               val    = SNMP_AES128_PRIV_PROTOCOL_INTERNAL;
         }
         else if (SNMP_AES128_PRIV_PROTOCOL.equalsIgnoreCase(val)) {
            val    = SNMP_AES128_PRIV_PROTOCOL_INTERNAL;
         }
         else if (SNMP_AES192_PRIV_PROTOCOL.equalsIgnoreCase(val)) {
            val    = SNMP_AES192_PRIV_PROTOCOL_INTERNAL;
         }
         else if (SNMP_AES256_PRIV_PROTOCOL.equalsIgnoreCase(val)) {
            val    = SNMP_AES256_PRIV_PROTOCOL_INTERNAL;
         }
         else if (SNMP_AES192_3DES_PRIV_PROTOCOL.equalsIgnoreCase(val) ||
                  SNMP_AES192_3DES_PRIV_PROTOCOL_SHORT.equalsIgnoreCase(val))  {

            val    = SNMP_AES192_3DES_PRIV_PROTOCOL_INTERNAL;
         }
         else if (SNMP_AES256_3DES_PRIV_PROTOCOL.equalsIgnoreCase(val) ||
                  SNMP_AES256_3DES_PRIV_PROTOCOL_SHORT.equalsIgnoreCase(val))  {
            val    = SNMP_AES256_3DES_PRIV_PROTOCOL_INTERNAL;
         }

         if (null != val)
            credProps.setProperty(PRIV_PROTO_PROPNAME,val);


         // The rewritten properties are wrapped in a new credential and placed back into the same
         // credMap instance the caller passed in, so the caller's map sees the replacement.
         cred = new SnmpCredential(cred.getCredentialName(),credType,credProps);
         credMap.put(SNMPFETCHLET_CREDMAP_ENTRY_PROPNAME, cred);
         env.put(BEAN_EXEC_CREDMAP_PROP, credMap);

         // And add credentials as the new top level bean Env Props
         String[] propNames = {RO_COMMUNITY_PROPNAME,
                 VERSION_PROPNAME,
                 AUTH_USER_PROPNAME,
                 AUTH_PROTO_PROPNAME,
                 AUTH_CRED_PROPNAME,
                 PRIV_PROTO_PROPNAME,
                 PRIV_CRED_PROPNAME,
         };
         // Each credential property that is present is also exposed as bean.cred.emsi.snmp.<name>
         // for the fetchlet.
         for (String prop : propNames) {
            val = credProps.getProperty(prop);
            if (null != val)
               env.put("bean.cred"+ "."+
                      "emsi.snmp" + "."+prop, val);
         }
      }

      CollectionResult cr = null;
      FetchletException fe = null;
      boolean portConfigured = false;
      final long startTime = System.currentTimeMillis();

      try {
         cr = FetchletExec.executeFetchlet("Snmp", env, null, oids, disableCache);
         // A successful first call counts as proof the port is configured, which enables the
         // empty-result retries.
         portConfigured = true;
      }
      catch (FetchletException e) {
         logger.error("SNMP exception fetching "+oids, e);
         fe = e;

         String msg = null;
         // When neither dispatch.url nor SNMPPort supplied a port, probe 161, the standard SNMP
         // port.
         if (-1 == port) //fall back to the default SNMP port
            port = 161;
         try {
            // The probe uses UDP with a 1000 ms wait. A receive timeout counts as configured: no
            // ICMP unreachable came back, so something may be listening. That is why a
            // SocketTimeoutException below sets portConfigured to true and clears the message.
            portConfigured = isPortConfigured(env.getProperty(SNMPFETCHLET_HOSTNAME_PROPNAME),port,true,1000);
            if (!portConfigured)
               msg = "port "+port+" not configured.";
         }
         catch (Exception e1) {
            msg = e1.getMessage();
            if (e1 instanceof SocketTimeoutException) {
               portConfigured = true;
               msg = null;
            }
            else if (null==msg )
               msg = "port "+port+" not configured.";

         }
         if (null != msg) {
            logger.error("   reason: "+msg);
            // An ICMP-unreachable probe failure replaces the message with the SNMP-specific text.
            // Any other reason is appended to the original fetchlet message, for example "timeout;
            // port 161 not configured.".
            if (msg.equals(ICMP_PORT_UNREACHABLE))
               msg = SNMP_PORT_UNREACHABLE;
            else {
               String inner = fe.getMessage();
               if (null != inner)
                  msg = inner+"; "+msg;
            }
            // The rethrown exception keeps the original nested exception, so callers that inspect
            // getNestedException() for FETCHLET_TIMEOUT_ERR_MSG still see it.
            fe = new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,msg ,fe.getNestedException());
         }
      }

      // Retries are skipped only when emsi.do_not_retry parses as true. Any other value, such as
      // "false" or "yes", is treated as unset.
      String dontRetry = env.getProperty( DO_NOT_RETRY_PROPNAME);
      if (null != dontRetry) {
         Boolean val = Boolean.valueOf(dontRetry);
         if (!val)
            dontRetry = null;
      }

      boolean inDebugMode = StoreHelper.hasDebugMode(env);
      // Retries happen only when the port looks reachable. If the probe said the port is closed,
      // retrying cannot help and the alertable exception is thrown below.
      if (portConfigured && (null==dontRetry)) {
         // At most two extra attempts. Each one is skipped once the result has rows or the elapsed
         // time passes half the timeout.
         for (int i=0;i<2;i++) {
            if ((!allowEmptyColl && (cr == null ||
                  cr.CollectionResultRowCnt() <= 0))) {
               if (fe == null){
                  if (!inDebugMode){
                     logger.error("SNMP empty response fetching " + oids);
                  }
                  else{
                     if (cr == null){
                        //create a bogus collection result.
                        cr = new CollRes();
                     }
                  }
               }
               // In debug mode a bogus empty result is created and the loop stops, so no sleep or
               // retry delays the debug run.
               if (inDebugMode)
                  break;
               //Retry the request after 5s if there is enough time out left.
               long tm = 30000L;
               try {
                  tm = Long.parseLong(env.getProperty(SNMPFETCHLET_TIMEOUT_PROPNAME)) * 1000L;
               }
               catch (Exception e) {
               }
               // Retry only if less than half the timeout has elapsed. With the default "30"
               // seconds that is 15000 ms since startTime, so at most two 5 s sleeps fit.
               if (System.currentTimeMillis() - startTime < (tm / 2L)) {
                  logger.info("SNMP retry fetching after 5s sleep " + oids);
                  try {
                     Thread.sleep(5000L);
                  }
                  catch (InterruptedException e) {
                     throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                                 INTERRUPTED_MSG);
                  }
                  // Retries always bypass the cache, because a cached empty value would just be
                  // returned again.
                  cr = FetchletExec.executeFetchlet("Snmp", env, null, oids, true); //disable cache
               }
            }
         }
      }
      // An empty result is an error unless the caller allowed it. The original fetchlet exception,
      // possibly enriched above, takes precedence over the generic empty-response message.
      if (!allowEmptyColl && (cr== null || cr.CollectionResultRowCnt()<=0)) {
         if (fe != null) {
            throw fe;
         }
         throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, EMPTY_SNMP_RESPONSE_MSG);
      }

      return cr;
   }

   /**
    *
    * @param requestEnv  - properties bean environment for fetchlet
    * @param oids  - list of requested OIDS
    * @param timeoutInSecs - timeout in seconds in which getting OIDS data should take place
    *        All OIDs will be passed on input . Only those available will be returned
    * @param areOidsTable - indicate Queried OIDs are table OIDs
    * @param disableCache - disables cache usage of values fetched
    *
    * @return CollectionResult the result of the fetchlet call
    * @throws FetchletException in case of some fetchelt issues
    */
   public static CollectionResult query(final Properties requestEnv,
                                 final List<String> oids,
                                 final Integer timeoutInSecs ,
                                 final boolean areOidsTable,
                                 final boolean disableCache)
                           throws FetchletException {
      if (null == requestEnv) {
         throw new FetchletException(FetchletException.FetchletExceptionType.USEAGE_EXCEPTION, "Null request passed");
      }

      // The caller's Properties are copied only when the timeout is overridden. Otherwise they are
      // passed through as is.
      Properties snmpRequest = requestEnv;
      // Caller wants to override default Timeout value
      if (null != timeoutInSecs) {
         if (timeoutInSecs <=0){
            throw new FetchletException(FetchletException.FetchletExceptionType.USEAGE_EXCEPTION, "Timeout value out of range. Value: " + timeoutInSecs);
         }

         snmpRequest = new Properties();
         snmpRequest.putAll(requestEnv);
         snmpRequest.setProperty(SNMPFETCHLET_TIMEOUT_PROPNAME, timeoutInSecs.toString());
      }

      return query(snmpRequest, oids, areOidsTable, disableCache);
   }

   /**
    *
    * Public method to query OIDs, retrying with an increased timeout
    * while the target does not respond within the timeout.
    *
    * @param requestEnv  - properties bean environment for fetchlet
    * @param oids  - list of requested OIDS
    * @param timeoutInSecs  - timeout in seconds
    * @param numRetries   -number of retries in case of failure
    * @param areOidsTable - indicate Queried OIDs are table OIDs
     * @param disableCache - indicate disable cache usage of values fetched
    *
    * @return CollectionResult the result of the fetchlet call
    * @throws FetchletException in case of some fetchelt issues
     */
   public static CollectionResult queryWithRetry(final Properties requestEnv,
                                         final List<String> oids,
                                         final Integer timeoutInSecs,
                                         final Integer numRetries,
                                         final boolean areOidsTable,
                                         final boolean disableCache)
                           throws FetchletException {

      if (null == requestEnv) {
         throw new FetchletException(FetchletException.FetchletExceptionType.USEAGE_EXCEPTION, "Null request passed");
      }

      // Caller wants to override default Timeout value
      if (null != timeoutInSecs) {
         if (timeoutInSecs <=0){
            throw new FetchletException(FetchletException.FetchletExceptionType.USEAGE_EXCEPTION, "Timeout value out of range. Value: " + timeoutInSecs);
         }
      }
      if (null != numRetries) {

         if ((numRetries <=0) ||(numRetries > 5)){
            throw new FetchletException(FetchletException.FetchletExceptionType.USEAGE_EXCEPTION, "Number of retries value out of range. Value: " + numRetries);
         }
      }
      // Defaults are 3 attempts with a 5 s base timeout. numRetries must be 1..5.
      int nRetries = 3;
      int timeout = FETCHLET_DEFAULT_TIMEOUT;
      if (null != timeoutInSecs) {
         timeout = (int)timeoutInSecs;
      }
      if (null != numRetries) {
         nRetries = (int)numRetries;
      }
      Properties snmpRequest = new Properties();
      snmpRequest.putAll(requestEnv);
      int cTimeout = 0;
      int i = 0;
      for (i=0; i < nRetries; i++){
         // The timeout grows linearly. With a base of 5 s the attempts use 5, 10 and 15 s.
         cTimeout += timeout;
         snmpRequest.setProperty(SNMPFETCHLET_TIMEOUT_PROPNAME, Integer.toString(cTimeout));
         try{
            return query(snmpRequest, oids, areOidsTable, disableCache);
         }
         catch (FetchletException e) {
            Throwable inner =  e.getNestedException();
            String innerMsg= (null == inner) ? null : inner.getMessage();

            // Only a timeout reported by the nested exception is retried. Every other failure is
            // rethrown at once.
            if (! FETCHLET_TIMEOUT_ERR_MSG.equals(innerMsg)) {
               //Either a config issue - so retry pointless - or some other error that raw SNMP would not be able to recover from
               throw e;
            }

            if (logger.isDebugEnabled()){
               logger.debug("SNMP Request timed out. Iteration: "+i + ", timeout; " + cTimeout + ". Ex: "+ e);
            }
            //continue: retry with next iteration
         }
      }
      // Every attempt timed out so we don't have the needed OIDs.
      throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                                  "Failed to get the requested OIDs within the timeout and retries requested." +
                                  " oids: "+ oids+"; timeout: "+timeout+"; retries: "+numRetries);
   }

   /**
    *
    * Public method to simply ping a device by querying the system group OIDs.
    *
    * @param requestEnv  - properties bean environment for fetchlet
    *
    * @throws FetchletException in case of some fetchlet issues
    */

   public static void ping(Properties requestEnv)
                        throws FetchletException {
      ping(requestEnv,null);
   }

   public static void ping(Properties requestEnv,Integer timeoutInSecs)
                        throws FetchletException {
      if (null == requestEnv) {
         throw new FetchletException(FetchletException.FetchletExceptionType.USEAGE_EXCEPTION, "Null request passed");
      }


      Properties snmpRequest = requestEnv;

      // Caller wants to override default Timeout value
      if (null != timeoutInSecs) {
         if (timeoutInSecs <=0){
            throw new FetchletException(FetchletException.FetchletExceptionType.USEAGE_EXCEPTION, "Timeout value out of range. Value: " + timeoutInSecs);
         }

         snmpRequest = new Properties();
         snmpRequest.putAll(requestEnv);
         snmpRequest.setProperty(SNMPFETCHLET_TIMEOUT_PROPNAME, timeoutInSecs.toString());
      }
      try {
         query(snmpRequest, PINGABLE_OIDS,false,false);

      }
      catch (FetchletException e) {

         Throwable inner =  e.getNestedException();
         if (null != inner) {

            String innerMsg= inner.getMessage();

            // Timeouts, argument errors and unknown-user or wrong-auth-password failures are
            // rethrown unchanged, as are all other fetchlet exceptions.
            if ((FETCHLET_TIMEOUT_ERR_MSG.equals(innerMsg)) || (inner instanceof IllegalArgumentException)){
               //Either a config issue or some other error that raw SNMP would not be able to recover from
               throw e;
            }
            else if (FETCHLET_UNKNOWN_USER_ERR.equals(innerMsg)){
               // Either unknown user or wrong authPWD.
               throw e;
            }
         }
         if (logger.isDebugEnabled()){
            logger.debug("FetchletException caught while evaluating agent access. Ex: "+ e);
         }

         throw e;
      }
      catch (Exception e1) {
         logger.debug("Exception caught while pinging asset. Ex: " + e1);
         throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION , "Failed to ping: "+e1.getMessage(),e1);
      }
   }

   /**
    *
    * Public method to get the MIB data from a SNMP table provider
    *
    * @param requestEnv  - properties bean environment for fetchlet
    * @param oids  - the requested OIDs
    * @param tableDesc - table description
    *
    * @return CollectionResult the result of the fetchlet call
    * @throws FetchletException in case of some fetchelt issues
    */
   public static CollectionResult getMIBTable(Properties requestEnv,
                                       String[] oids,
                                       String tableDesc)
                                 throws FetchletException {
      return query(requestEnv,oids,true,false, false);
   }

   /**
    * Allow special treatment when table can be empty.
    */
   public static CollectionResult getMIBTable(Properties requestEnv,
                                       String[] oids,
                                       String tableDesc,
                                       boolean allowEmptyColl)
                                 throws FetchletException {
      try {
         return query(requestEnv,oids,true,false, allowEmptyColl);
      }
      catch (FetchletException e) {
         // The empty-response error is reworded to name the table and its first OID.
         if (EMPTY_SNMP_RESPONSE_MSG.equals(e.getMessage())) {
            throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                                        EMPTY_SNMP_RESPONSE_MSG+" while querying for "+
                                        tableDesc+" ["+oids[0]+" ...]; may be temporarily inaccessible or not configured for access.");
         }
         else
            throw e;
      }
      catch (Exception e1) {
         throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION , "Failed to obtain the " + tableDesc+" MIB",e1);
      }

   }

   /**
    *
    * Public method to get a row of MIB data from a SNMP provider
    *
    * @param requestEnv  - properties bean environment for fetchlet
    * @param oids  - the requested OIDs
    * @param rowDesc - row description
    *
    * @return CollectionRow the first row of the result
    * @throws FetchletException in case of some fetchelt issues
    */
   public static CollectionRow getMIBRow(Properties requestEnv,
                                 String[] oids,
                                 String rowDesc)
                           throws FetchletException {
      try {
         CollectionResult col = query(requestEnv,oids,false,false);
         @SuppressWarnings("unchecked")
         Iterator<CollectionRow> iter = col.getCollectionRow();
         // Returns only the first row. query has already rejected empty results, so next() has an
         // element.
         return  iter.next();
      }
      catch (FetchletException e) {
         if (EMPTY_SNMP_RESPONSE_MSG.equals(e.getMessage())) {
            // Up to three OIDs are listed in full. Longer lists show the first three followed by
            // "...".
            String oidsStr = (oids.length < 4) ? Arrays.asList(oids).toString() :
                  "["+oids[0]+","+oids[1]+","+oids[2]+",...]";
            throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                                        EMPTY_SNMP_RESPONSE_MSG+" while querying for "+
                                        rowDesc+oidsStr+"; may be temporarily inaccessible or not configured for access.");
         }
         else
            throw e;
      }
      catch (Exception e1) {
         throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION , "Failed to obtain the " + rowDesc+" MIB",e1);
      }



   }

   /**
    * Given the CollectionResult of table fetch from a request for a possibly
    * larger set of SNMP OIDs (oids), and a possibly smaller set of these OIDs
    * (requiredOids), returns a mapping between those requiredOids and
    * their respectively CollectionValues.
    *
    * @param res - the collection result to parse.
    * @param oids - the OIDs which were requested from the SNMP Target
    * @param requiredOids - the subset of OIDs to extract; all OIDs if null
    *
    */
   public static Map<String,List<CollectionValue>> extractColumns(final CollectionResult res, List<String> oids, List<String> requiredOids) {
      if (null ==res) {
         throw new IllegalArgumentException("null CollectionResult passed");
      }
      if (null == oids) {
         throw new IllegalArgumentException("null oids passed");
      }
      if (null == requiredOids) {
         requiredOids = oids;
      }

      // reverse map from the oids index to the oid for required ones onmly
      Map<Integer,String> revMap = new LinkedHashMap<Integer,String> ();
      for (int i =0; i< oids.size(); i++) {
         Integer idx = i;
         String cOid= oids.get(i);
         // A null requiredOids was replaced by oids itself, so reference equality means every OID
         // is kept without scanning.
         boolean requestedOid = requiredOids == oids;
         if (!requestedOid) {
            for (int j=0; j< requiredOids.size();j++ ) {
               if (cOid.equals( requiredOids.get(j))) {
                  requestedOid = true;
                  break;
               }
            }
         }
         if (requestedOid ) {
            revMap.put(idx, oids.get(i))   ;
         }
      }

      Map<String,List<CollectionValue>> retMap = new LinkedHashMap<String,List<CollectionValue>>();
      for (Iterator<CollectionRow> i = res.getCollectionRow(); i.hasNext();) {
         CollectionRow row = i.next();
         // Column j of each row is assumed to correspond to oids[j]. Columns with no required OID
         // at that index are skipped.
         for (int j=0; j <row.getColumnCount();j++) {
            String cOid = revMap.get(j);
            if (null != cOid) {
               List<CollectionValue> column = retMap.get(cOid);
               if (column  == null) {
                  column = new ArrayList<CollectionValue>();
                  retMap.put(cOid,column);
               }
               column.add(row.getCollectionValueIdx(j));
            }
         }
      }
      return retMap;
   }
   /**
    * Constructs a map keyed by a specific column value. Order is not preserved;
    * for duplicate keys the last row is kept.
    *
    * @param colRes
    * @param idx
    * @return
    */
   public static Map<String,CollectionRow> constructRowMap(final CollectionResult colRes,int idx) {
      if (null == colRes)
         return Collections.emptyMap();
      // HashMap: iteration order is unspecified and later rows overwrite earlier rows with the
      // same key.
      Map<String,CollectionRow> retMap = new HashMap<String,CollectionRow>();
      for (Iterator<CollectionRow> i = colRes.getCollectionRow(); i.hasNext();) {
         CollectionRow row = i.next();
         CollectionValue val = row.getCollectionValueIdx(idx);
         if (null !=val) {
            String strVal = val.collectionStringValue();
             if (null !=strVal && !strVal.isEmpty()) {
                retMap.put(strVal,row);
             }
             // else the row is ignored
         }
         // rows without the key column are ignored
      }
      return retMap;
   }


   /**
    * Maps a Boolean value obtained from a table MIB OID to a String per SNMP mib2 support definiton
    */
   public static  String getSnmpBooleanStringValue(Integer iVal) {
      SnmpMib2Support.Boolean bool= SnmpMib2Support.Boolean.getBoolean(iVal);
      if (null != bool)
         return bool.name();
      return null;
   }

   /**
    * Extracts the string value of a collection value from a row ensuring it
    * is populated.
    *
    * @param row
    * @param idx
    * @return string value per CollectionValue impl. Null if null or empty value
    */
   public static String getStringValue(CollectionRow row, int idx) {
      // A missing column is an error here, while a present but blank value, after trimming, yields
      // null.
      CollectionValue val = getCollectionValueNoArgsCheck(row,idx);
      if (null != val) {
         String res = val.collectionStringValue();
         if (null == res)
            return null;
         res = res.trim();
         if (res.isEmpty())
            return null;
         return res;
      }
      else
         throw new IllegalArgumentException("Requested column "+idx+" not populated in passed CollectionRow");
   }

   private static CollectionValue getCollectionValueNoArgsCheck(CollectionRow row, int idx) {
      CollectionValue val = row.getCollectionValueIdx(idx);
      if ((null==val)  && logger.isTraceEnabled()) {
         logger.trace("Requested column "+idx+" not populated in passed CollectionRow");
         dumpCollectionRow(row);
      }
      return  val;
   }

   /**
    *
    * Given a collection row attempts to obtain the boolean object from the requested
    * column assuming it is a numeric value mapping to a snmp literal
    *
    * @param row
    * @param idx
    * @return
    */
   public static Boolean getBooleanValue(CollectionRow row, int idx) {
      CollectionValue val = getCollectionValueNoArgsCheck(row,idx);
      if (null != val) {
         // Throws NullPointerException if the column holds no number value. The same applies to
         // getIntegerValue, getLongObjectValue and getLongValue.
         Number numVal= (Number)val.collectionNumberValue();
         SnmpMib2Support.Boolean bool = SnmpMib2Support.Boolean.getBoolean(numVal.intValue());
         // Numbers outside the SNMP boolean mapping return null rather than false.
         if (null != bool)
            return bool.getValue();
      }
      return null;

   }

   /**
    *
    * Given a collection row attempts to obtain the requested column as Integer
    *
    * @param row
    * @param idx
    * @return
    */
   public static Integer getIntegerValue(CollectionRow row, int idx) {
      CollectionValue val = getCollectionValueNoArgsCheck(row,idx );
      if (null !=val) {
         Number numVal= (Number)val.collectionNumberValue();
         return Integer.valueOf(numVal.intValue());
      }
      return null;
   }

   /**
    * Given a collection row attempts to obtain the requested column as int
    * Throws a illegal arg exception if it is not present. Logs and returns -1
    * if the requested column is populated but with a null value
    *
    * @param row
    * @param idx
    * @return
    */
   public static int getIntValue(CollectionRow row, int idx) {
      CollectionValue val = getCollectionValueNoArgsCheck(row,idx);
      if (null != val) {
          Number numVal= (Number)val.collectionNumberValue();
          // Unlike the Integer and Long variants, a null number value here gives -1 rather than an
          // exception.
          if (null ==numVal)  {
             logger.info("null number value: "+val);
             return -1;
          }
          return numVal.intValue();
      }
      else
         throw new IllegalArgumentException("Column with index "+idx+" not populated in passed CollectionRow");
   }

   /**
    * Given a collection row attempts to obtain the requested column as Long Object
    * @param row
    * @param idx - based of 0
    * @return - the Long object
    */
    public static Long getLongObjectValue(CollectionRow row, int idx) {
       CollectionValue val = getCollectionValueNoArgsCheck(row,idx);
       if (null !=val) {
         Number numVal= (Number)val.collectionNumberValue();
         return Long.valueOf(numVal.longValue());
       }
       return null;
    }

    /**
     * Given a str that was ascii-to-Hex coverted to a Hex str perhaps with : separators, covert it back to an ascii str.
     */
    public static String fromSnmpAdminString(String str) {
       String _str= str;
       if (null == str)
         return "";
       else {
         if (str.indexOf(':') != -1) {
            _str = str.replace(":","");
         }
       }
       StringBuilder sb = new StringBuilder();
       // Reads two hex digits at a time and skips "00" bytes. After ":" removal the length must be
       // even, or substring throws. For example, "41:42:00" gives "AB".
       for (int i =0; i < _str.length(); i+=2) {
          String subs = _str.substring(i,i+2);
          if (!subs.isEmpty() ) {
             if (!"00".equals(subs))
               sb.append((char)(Integer.parseInt(subs,16)));
          }
       }
       return sb.toString().trim();

    }

    /**
     * Given a Hex str with no separators, returns the decimal values of its bytes concatenated.
     */
   public static String fromSnmpOctetString(String str) {
      StringBuilder sb = new StringBuilder();
      // Each byte is printed in decimal with no separator, for example "0A01" gives "101".
      // Odd-length input throws.
      for (int i =0; i < str.length(); i+=2) {
         String subs = str.substring(i,i+2);
         if (!subs.isEmpty() ) {
               sb.append(  (Integer.parseInt(subs,16)));
         }
      }
      return sb.toString().trim();
   }

   /**
    * Given a Hex str of a SNMP UDP address, returns it in the form a.b.c.d/port
    */
   public static String toSnmpUDPAddress(String str) {
      StringBuilder sb = new StringBuilder();
      for (int i =0; i < str.length(); i+=2) {
         String subs = str.substring(i,i+2);
         if (!subs.isEmpty() ) {
            if (i > 0) {
               if (i < 8) //SNMP UDP address is encoded as 4 numbers representing IPv4
                  sb.append('.');
               else if (i == 8) { //SNUP UDP address is followed by port
                  sb.append('/');    //return <addr>/<port>
                  subs = str.substring(i, Math.min(i+4, str.length()));
                  i += 2;
               }
            }

            sb.append(  (Integer.parseInt(subs,16)));
         }
      }
      return sb.toString().trim();
   }

   /**
    *
    * Given a collection row attempts to obtain the requested column as long
    * @param row
    * @param idx - based of 0
    * @return - the long value
    */
   public static long getLongValue(CollectionRow row, int idx) {
      CollectionValue val = getCollectionValueNoArgsCheck(row,idx);
      if (null != val) {
          Number numVal= (Number)val.collectionNumberValue();
          return numVal.longValue() ;
      }
      else
         throw new IllegalArgumentException("Column with index "+idx+" not populated in passed CollectionRow");
   }

   public static void dumpCollectionRow(final CollectionRow row) {
      if (null == row) {
         if (logger.isTraceEnabled())
            logger.trace("null CollectionRow");
        return;
      }
      if (logger.isTraceEnabled()){
         int j =0;
         for (Iterator<CollectionValue> i = row.getCollectionValueIterator(); i.hasNext();) {
            CollectionValue v = i.next();
            logger.trace("  "+j++ +". \""+v+"\"");
         }
      }
   }

   public static void dumpCollectionResult(final CollectionResult res) {
      if (null == res) {
         if (logger.isTraceEnabled())
            logger.trace("null CollectionResult");
         return;
      }
      if (logger.isTraceEnabled()){
         for (Iterator<CollectionRow> i = res.getCollectionRow(); i.hasNext();) {
            CollectionRow row = i.next();
            dumpCollectionRow(row);
         }
      }
   }


    /**
     * Creates a clone of the passed env and returns it with the new cloned
     *  environment using the passed--in community string. If v2c or v1, else
     * the param is ignored and the passed env is returned.
     */
   public static Properties updateCommunityString(Properties env, String newCommStr) {
      // Throws NullPointerException if env has no credential map.
      if (null != env) {
         // extract the credential map entry from the bean exec environment
         @SuppressWarnings("unchecked")
         Map<String, Credential> credMap = (Map<String, Credential>)env.get(BEAN_EXEC_CREDMAP_PROP);
         Credential cred = credMap.get(SNMPFETCHLET_CREDMAP_ENTRY_PROPNAME);
         if (null != cred) {
            String credType = cred.getCredentialType();
            // extract version
            String version = env.getProperty(VERSION_PROPNAME);
            if (null == version) { //check also if version was set up = param
               version = env.getProperty("SNMPVersion");
            }
            if (null == version) { //derive SNMP version via credential type
               if (SNMPV3_CRED_TYPE.equals(credType)) {
                  version = "v3";
               }
               else if (SNMPV1_CRED_TYPE.equals(credType)) {
                  version = "v2c"; //SNMPv1 credentials are queried as v2c
               }
            }
            // The clone applies only to v2c versions or v1 credentials. v3 environments are
            // returned unchanged.
            if ( ("V2c".equalsIgnoreCase(version)) || (SNMPV1_CRED_TYPE.equals(credType))) {
               Properties envClone = new Properties();
               envClone.putAll(env);
               envClone.put(RO_COMMUNITY_PROPNAME, newCommStr);

               // Clone the credential Map entry's Properties to avoid updating the original ones.
               Properties propClone = new Properties();
               propClone.putAll(cred.getProperties());
               propClone.put(RO_COMMUNITY_PROPNAME, newCommStr);
               Credential newCred = new SnmpCredential(cred.getCredentialName(), cred.getCredentialType(), propClone);

               // Replace the cred map entry

               Map<String, Credential> credMapClone = new HashMap<String, Credential>(credMap);
               credMapClone.put(SNMPFETCHLET_CREDMAP_ENTRY_PROPNAME, newCred);
               envClone.put(BEAN_EXEC_CREDMAP_PROP, credMapClone);
               return envClone;
            } // else there is nothing to change
         }
      }
      return  env;
   }

   static class SnmpCredential implements Credential {
      String name;
      String type;
      Properties props;
      SnmpCredential(String name,String type,Properties props) {
         this.name = name;
         this.type = type;
         this.props = props;
      }
      public String getCredentialName(){ return name;}
      public String getCredentialType(){ return type;}
      public Properties getProperties(){ return props;}
   }

   /**
    * Minimal empty NUMBER result substituted for a null fetch result in debug mode, so query
    * returns a non-null CollectionResult instead of failing.
    */
   static class CollRes extends CollectionResult {
      CollRes(){
         super(CollectionResult.COLLECTION_TYPE.NUMBER,null,null,CollectionResult.REMOVAL_METHOD.DUPLICATE_ERROR);
      }
   }

   /**
    * @param iAddr     represents the ip address, hostname or FQDN of the IP target
    * @param port      the port to test
    * @param testDatagram test over UDP rather than TCP
    * @param msDelay   represents the delay in milliseconds to wait for the host check
    * @throws            Exception if failure occurs otherwise
    * @returns           true if the port appears reachable within the specified delay, false otherwise
    */
   public static boolean isPortConfigured(String iAddr, int port,
                                          boolean testDatagram, int msDelay)
         throws Exception {
      try {
         InetAddress inetAddress = InetAddress.getByName(iAddr);
         InetSocketAddress isa = new InetSocketAddress(inetAddress, port);
         if (testDatagram) {

            DatagramSocket ds = new DatagramSocket();
            try {
               ds.connect(isa);
               final byte[] sendData = new byte[4]; //dummy payload
               // send request
               DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, isa);
               ds.send(sendPacket);
               byte[] recvData = new byte[4];
               DatagramPacket recvPacket = new DatagramPacket(recvData, recvData.length);
               ds.setSoTimeout(msDelay);
               // With 4-byte buffers any reply counts as reachable. ICMP port unreachable surfaces
               // as an exception from receive and propagates to the caller.
               ds.receive(recvPacket);
               InetAddress localAddress = ds.getLocalAddress();
               return (null == localAddress) ? false : true;

            }
            catch (SocketTimeoutException e) {
               // Only the standard receive timeout counts as reachable. Other timeout messages
               // report false.
               if ("Receive timed out".equals(e.getMessage())) {
                  InetAddress localAddress = ds.getLocalAddress();
                  return (null == localAddress) ? false : true;
               }
               else
                  return false;
            }
            finally {
               ds.close();
            }
         }
         else {
            Socket s = new Socket();
            try {
               // TCP path: a connection that completes within msDelay counts as configured.
               s.connect(isa, msDelay);
               if (!s.isConnected()) {
                  return false;
               }
               else {
                  InetAddress localAddress = s.getLocalAddress();
                  return (null == localAddress) ? false : true;
               }
            }
            finally {
               s.close();
            }
         }
      }
      catch (Exception e) {
         throw e;
      }
   }

}
