package oracle.sysman.si.agent.utils.pojo.snmp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p> Provides a container for storing all persistable credentials used for SNMP
 * target entities. May be used within a credentials repository for persistence using
 * the getter methods.</p>
 * <p> Both the short protocol names (MD5, SHA, DES, AES, ...) and the UsmXXX names are
 * accepted when setting an instance. Getters of this instantiated object may be used to
 * retrieve the short names AND their translated UsmXXX values.</p>
 */
public class SnmpProtocolCredentials implements SnmpDefinitions
{

  /**
   * The approximate version of this class
   */
  static final long serialVersionUID = 1907028987828447820L;

  public static final String SNMP_MD5_AUTH_PROTOCOL = "usmHMACMD5AuthProtocol";
  public static final String SNMP_SHA_AUTH_PROTOCOL = "usmHMACSHAAuthProtocol";
  /**
   * The default auth protocol is an alias of MD5, so changing the MD5 constant changes the default
   * too.
   */
  public static final String SNMP_DEF_AUTH_PROTOCOL = SNMP_MD5_AUTH_PROTOCOL;
  public static final String SNMP_SHA224_AUTH_PROTOCOL = "SHA224";
  public static final String SNMP_SHA256_AUTH_PROTOCOL = "usmHMAC192SHA256AuthProtocol";
  public static final String SNMP_SHA384_AUTH_PROTOCOL = "usmHMAC256SHA384AuthProtocol";
  public static final String SNMP_SHA512_AUTH_PROTOCOL = "usmHMAC384SHA512AuthProtocol";

  public static final String SNMP_MD5STR_AUTH_PROTOCOL = "MD5";
  public static final String SNMP_SHASTR_AUTH_PROTOCOL = "SHA";
  /**
   * The short default follows SNMP_MD5STR_AUTH_PROTOCOL, paired with SNMP_DEF_AUTH_PROTOCOL.
   */
  public static final String SNMP_DEFSTR_AUTH_PROTOCOL = SNMP_MD5STR_AUTH_PROTOCOL;

  public static final String SNMP_DES_PRIV_PROTOCOL = "usmDESPrivProtocol";

  /**
   * The default privacy protocol is an alias of DES.
   */
  public static final String SNMP_DEF_PRIV_PROTOCOL = SNMP_DES_PRIV_PROTOCOL;
  public static final String SNMP_DESSTR_PRIV_PROTOCOL = "DES";

  public static final String SNMP_DEFSTR_PRIV_PROTOCOL = SNMP_DESSTR_PRIV_PROTOCOL;

  /**
   * <p> Provides the key names used for persisted SNMP credentials.</p>
   */
  public static final class Credentials
  {
    public static final String PRINCIPAL = "oemcc.snmpv3.principal";
    public static final String SECURITY_NAME = "oemcc.snmpv3.security-name";
    public static final String AUTH_PROTOCOL = "oemcc.snmpv3.auth-protocol";
    public static final String AUTH_CREDS = "oemcc.snmpv3.auth-creds";
    public static final String PRIV_PROTOCOL = "oemcc.snmpv3.priv-protocol";
    public static final String PRIV_CREDS = "oemcc.snmpv3.priv-creds";
    public static final String RO_COMMUNITY = "oemcc.snmp.ro.community";
    public static final String RW_COMMUNITY = "oemcc.snmp.rw.community";
    public static final String TRAP_COMMUNITY = "oemcc.snmp.trap.community";
    public static final String VERSION = "oemcc.snmp.version";
  }

  /**
   * <p> Maps lowercase authorization protocol names to the protocol code names
   * used by the SNMP API.
   */
  public enum AuthProtocol
  {
    MD5("md5", SNMP_MD5_AUTH_PROTOCOL), SHA("sha", SNMP_SHA_AUTH_PROTOCOL),
    SHA224("sha224", "usmHMAC128SHA224AuthProtocol"), SHA256("sha256", SNMP_SHA256_AUTH_PROTOCOL),
    SHA384("sha384", SNMP_SHA384_AUTH_PROTOCOL), SHA512("sha512", SNMP_SHA512_AUTH_PROTOCOL),
    NULL(null, null);
    private static final long serialVersionUID = 1;
    private String value;
    private String code;
    private static final Map<String, String> codeMap = new LinkedHashMap<String, String>();

    // The map is filled once all constants exist, since it is not yet set while they are built
    static
    {
      for (AuthProtocol protocol : values())
      {
        // Constants with a null value, such as NULL, are skipped, so the map holds exactly one
        // entry per named protocol, keyed by its lowercase value.
        updateMap(protocol.value, protocol.code);
      }
    }

    private static final void updateMap(String val, String codeName)
    {
      if (null != val)
      {
        // The same lock guards both writes and reads (see getCodeName), so a lookup never sees the
        // map while it is being changed.
        synchronized (codeMap)
        {
          codeMap.put(val, codeName);
        }
      }
    }

    /**
     * Returns the internal code value corresponding to the argument.
     * 
     * @param auth The - to be mappable - code name of a protocol
     * @return The corresponding authorization protocol code name, or null if unknown
     */
    public static final String getCodeName(String auth)
    {
      // A null argument returns null without touching the map. Lookup is case-sensitive, so "md5"
      // gives usmHMACMD5AuthProtocol while "MD5" gives null.
      if (null == auth)
      {
        return null;
      }
      else
      {
        String codeName;
        synchronized (codeMap)
        {
          codeName = codeMap.get(auth);
        }
        return codeName;
      }
    }

    private AuthProtocol(String val, String codeName)
    {
      this.value = val;
      this.code = codeName;
    }

    public String getValue()
    {
      return this.value;
    }

    public String getCodeValue()
    {
      return this.code;
    }
  }

  /**
   * <p> Lists the lowercase privacy protocol names.
   */
  public enum PrivProtocol
  {
    DES("des"), _3DES("3des"), AES("aes"), AES128("aes128"), AES192("aes192"), AES1923DES(
        "aes1923DES"), AES256("aes256"), AES2563DES("aes2563DES"), NULL(null);
    private static final long serialVersionUID = 1;
    String value;

    private PrivProtocol(String value)
    {
      this.value = value;
    }

    public String getValue()
    {
      return this.value;
    }
  }

  /**
   * This is the only field that can change after construction; every other value is final.
   */
  private String trapListenerURI = null;

  public String getRoCommStr()
  {
    return roCommStr;
  }

  public String getRwCommStr()
  {
    return rwCommStr;
  }

  public String getTrapCommStr()
  {
    return trapCommStr;
  }

  public String getTrapListener()
  {
    return trapListenerURI;
  }

  /**
   * The URI is stored as given, with no checks, and null is accepted.
   */
  public void setTrapListener(String listenUri)
  {
    this.trapListenerURI = listenUri;
  }

  public String getVersion()
  {
    return this.version;
  }

  public String getPrincipal()
  {
    return this.principal;
  }

  public String getAuthProtocolName()
  {
    return this.authProto;
  }

  /**
   * @return The internally mapped JDMK auth protocol name
   */
  String getJdmkAuthProtocolName()
  {
    return this.jdmkAuthProto;
  }

  public String getPassword()
  {
    return this.authKey;
  }

  public String getPrivacyProtocolName()
  {
    return this.privProto;
  }

  /**
   * Returns null only when the constructor passed an unrecognised privacy name through with
   * defaults off.
   */
  String getJdmkPrivacyProtocolName()
  {
    return this.jdmkPrivProto;
  }

  public String getPrivacyKey()
  {
    return this.privKey;
  }

  private final String target;

  public String getTargetURIString()
  {
    return this.target;
  }

  private final String version;
  private final String principal;
  private final String authProto;
  private final String jdmkAuthProto;
  private final String authKey;
  private final String privProto;
  private final String jdmkPrivProto;
  private final String privKey;
  private final String roCommStr;
  private final String rwCommStr;
  private final String trapCommStr;

  public SnmpProtocolCredentials(String target, String version, String principal, String authProtocolName,
      String passwd, String privacyProtocolName, String privacyKey, String roCommStr, String rwCommStr,
      String trapCommStr)
  {
    // Delegates with fixWithDefaults set to true, so this constructor never keeps an unknown
    // protocol name.
    this(target, version, principal, authProtocolName, passwd, privacyProtocolName, privacyKey, roCommStr,
        rwCommStr, trapCommStr, true);
  }

  /**
   * Normalises both protocol names with case-insensitive checks, so "md5" or "Sha" match their
   * branch. A null name matches none and lands in the fallback branch. Each pair of
   * fields is set exactly once in every path, which the final fields require.
   */
  public SnmpProtocolCredentials(String target, String version, String principal, String authProtocolName,
      String passwd, String privacyProtocolName, String privacyKey, String roCommStr, String rwCommStr,
      String trapCommStr, boolean fixWithDefaults)
  {

    this.target = target;

    this.version = version;
    this.principal = principal;
    this.authKey = passwd;
    this.privKey = privacyKey;
    this.roCommStr = roCommStr;
    this.rwCommStr = rwCommStr;
    this.trapCommStr = trapCommStr;

    // Just use MD5 if none given, otherwise correct different cases to the standard
    // case expected unless the caller just wants the bare passthrough string.
    if (SnmpProtocolCredentials.SNMP_MD5STR_AUTH_PROTOCOL.equalsIgnoreCase(authProtocolName)
        || SnmpProtocolCredentials.SNMP_MD5_AUTH_PROTOCOL.equalsIgnoreCase(authProtocolName))
    {
      this.authProto = SNMP_MD5STR_AUTH_PROTOCOL;
      this.jdmkAuthProto = SNMP_MD5_AUTH_PROTOCOL;
    }
    else if (SnmpProtocolCredentials.SNMP_SHASTR_AUTH_PROTOCOL.equalsIgnoreCase(authProtocolName)
        || SnmpProtocolCredentials.SNMP_SHA_AUTH_PROTOCOL.equalsIgnoreCase(authProtocolName))
    {
      this.authProto = SNMP_SHASTR_AUTH_PROTOCOL;
      this.jdmkAuthProto = SNMP_SHA_AUTH_PROTOCOL;
    }
    else if (SnmpProtocolCredentials.SNMP_SHA224_AUTH_PROTOCOL.equalsIgnoreCase(authProtocolName)
        || "usmHMAC128SHA224AuthProtocol".equalsIgnoreCase(authProtocolName))
    {
      // The short name stored here is the SNMP_SHA224_AUTH_PROTOCOL constant, "SHA224", while the
      // JDMK name is the longer usm string.
      this.authProto = SNMP_SHA224_AUTH_PROTOCOL;
      this.jdmkAuthProto = "usmHMAC128SHA224AuthProtocol";
    }
    else if ("SHA256".equalsIgnoreCase(authProtocolName)
        || "usmHMAC192SHA256AuthProtocol".equalsIgnoreCase(authProtocolName))
    {
      this.authProto = "SHA256";
      this.jdmkAuthProto = "usmHMAC192SHA256AuthProtocol";
    }
    else if ("SHA384".equalsIgnoreCase(authProtocolName)
        || "usmHMAC256SHA384AuthProtocol".equalsIgnoreCase(authProtocolName))
    {
      this.authProto = "SHA384";
      this.jdmkAuthProto = "usmHMAC256SHA384AuthProtocol";
    }
    else if ("SHA512".equalsIgnoreCase(authProtocolName)
        || "usmHMAC384SHA512AuthProtocol".equalsIgnoreCase(authProtocolName))
    {
      this.authProto = "SHA512";
      this.jdmkAuthProto = "usmHMAC384SHA512AuthProtocol";
    }
    else
    {
      // With defaults on, any unrecognised or null auth name becomes MD5 for both the short name
      // and the JDMK name.
      if (fixWithDefaults)
      {
        this.authProto = SNMP_MD5STR_AUTH_PROTOCOL;
        this.jdmkAuthProto = SNMP_MD5_AUTH_PROTOCOL;
      }
      else
      {
        // Pass the name through, with the default JDMK auth protocol.
        this.authProto = authProtocolName;
        // The caller's auth name is kept as given, even null or unknown, but the JDMK name still
        // becomes MD5. So getJdmkAuthProtocolName never returns null, while getAuthProtocolName
        // may not agree with it.
        this.jdmkAuthProto = SnmpProtocolCredentials.SNMP_MD5_AUTH_PROTOCOL;
      }
    }
    // Just use DES if none given, otherwise correct different cases to the standard
    // case expected unless the caller just wants the bare passthrough string.
    if (SnmpProtocolCredentials.SNMP_DESSTR_PRIV_PROTOCOL.equalsIgnoreCase(privacyProtocolName)
        || SnmpProtocolCredentials.SNMP_DES_PRIV_PROTOCOL.equalsIgnoreCase(privacyProtocolName))
    {
      this.privProto = SNMP_DESSTR_PRIV_PROTOCOL;
      this.jdmkPrivProto = SnmpProtocolCredentials.SNMP_DES_PRIV_PROTOCOL;
    }
    // Try this similarly with the 3DES cases
    else if ("3DES".equalsIgnoreCase(privacyProtocolName)
        || "usm3DESPrivProtocol".equalsIgnoreCase(privacyProtocolName))
    {
      this.privProto = "3DES";
      this.jdmkPrivProto = "usm3DESPrivProtocol";
    }
    // ..and now similarly with the AES* cases
    else if ("AES".equalsIgnoreCase(privacyProtocolName)
        || "AES128".equalsIgnoreCase(privacyProtocolName)
        || "usmAES128PrivProtocol".equalsIgnoreCase(privacyProtocolName))
    {
      // Plain "AES" and "AES128" both map to the 128-bit JDMK protocol.
      this.privProto = "AES";
      this.jdmkPrivProto = "usmAES128PrivProtocol";
    }
    else if ("AES192".equalsIgnoreCase(privacyProtocolName)
        || "usmAES192PrivProtocol".equalsIgnoreCase(privacyProtocolName))
    {
      this.privProto = "AES192";
      this.jdmkPrivProto = "usmAES192PrivProtocol";
    }
    else if ("AES256".equalsIgnoreCase(privacyProtocolName)
        || "usmAES256PrivProtocol".equalsIgnoreCase(privacyProtocolName))
    {
      this.privProto = "AES256";
      this.jdmkPrivProto = "usmAES256PrivProtocol";
    }
    else if ("AES1923DES".equalsIgnoreCase(privacyProtocolName)
        || "PrivAES192With3DESKeyExtension".equalsIgnoreCase(privacyProtocolName)
        || "usmPrivAES192With3DESKeyExtensionPrivProtocol".equalsIgnoreCase(privacyProtocolName))
    {
      // The short form "AES1923DES" is stored as the long name "PrivAES192With3DESKeyExtension".
      // The getter therefore returns the long name, not the short one the caller passed in.
      this.privProto = "PrivAES192With3DESKeyExtension";
      this.jdmkPrivProto = "usmPrivAES192With3DESKeyExtensionPrivProtocol";
    }
    else if ("AES2563DES".equalsIgnoreCase(privacyProtocolName)
        || "PrivAES256With3DESKeyExtension".equalsIgnoreCase(privacyProtocolName)
        || "usmPrivAES256With3DESKeyExtensionPrivProtocol".equalsIgnoreCase(privacyProtocolName))
    {
      // The short form "AES2563DES" is stored as the long name "PrivAES256With3DESKeyExtension",
      // the same way as the 192 case.
      this.privProto = "PrivAES256With3DESKeyExtension";
      this.jdmkPrivProto = "usmPrivAES256With3DESKeyExtensionPrivProtocol";
    }
    // Anything else falls back to DES, or is passed through as is with no JDMK protocol.
    else
    {
      // With defaults on, any unrecognised or null privacy name becomes DES for both the short
      // name and the JDMK name.
      if (fixWithDefaults)
      {
        this.privProto = SnmpProtocolCredentials.SNMP_DESSTR_PRIV_PROTOCOL;
        this.jdmkPrivProto = SnmpProtocolCredentials.SNMP_DES_PRIV_PROTOCOL;
      }
      else
      {
        this.privProto = privacyProtocolName;
        // This is the only path where the JDMK privacy name is null. It happens only when
        // fixWithDefaults is false and the privacy name is unrecognised or null.
        this.jdmkPrivProto = null;
      }
    }

  }
}
