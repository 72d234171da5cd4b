package oracle.sysman.db.provcommon.pojo.util;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestDBCredsContext;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

public class DbProvCommonUtil
{

  private static Logger  logger = Logger.getLogger(DbProvCommonUtil.class);

  public static List<String> explodeString(
      String str,
      String sDele,
      boolean ignoreWS)
  {
    // A null or empty delimiter falls back to a single space, so the loop below always moves
    // forward by at least one character.
    String v_sDelim = (sDele == null || sDele.equals(""))
        ? " " : sDele;
    int v_iDelimLen = v_sDelim.length();
    List<String> v = new ArrayList<String>();
    int index = -1;

    // A null input is treated as empty, so the loop does not run and an empty list is returned.
    String v_str = (null != str) ? str : "";

    // Each pass takes the text up to the next delimiter and then cuts off that text plus the
    // delimiter. Example: "a, ,b" with "," gives "a", "" and "b", and ignoreWS drops the "".
    while (0 < v_str.length())
    {
      index = v_str.indexOf(v_sDelim, 0);
      String sOne = (-1 == index) ? v_str : v_str
          .substring(0, index);
      sOne = sOne.trim();
      if (isNullOrEmpty(sOne))
      {
        if (!ignoreWS)
          v.add(sOne);
      } else
        v.add(sOne);
      // A delimiter at the very end leaves nothing behind, so no trailing empty token is added.
      // Example: "a," gives only "a".
      v_str = (-1 == index) ? ""
          : v_str.substring(index + v_iDelimLen);
    }
    return v;
  }

  /**
   * Throws if the Vector holds anything that is not a String, because copyInto stores into a
   * String array.
   */
  public static String[] vect2sarr(Vector vect)
  {
    int numElems = vect.size();
    String[] sarr = new String[numElems];
    vect.copyInto(sarr);
    return sarr;
  }

  /**
   * Returns the input unchanged, untrimmed, when it has any non-blank character, and "" when it is
   * null or only whitespace.
   */
  public static String NVL(String str)
  {
    if (str != null && str.trim().length() != 0)
      return str;
    return "";
  }

  /**
   * A null or empty path gives "", not "/". Any other path is returned with exactly one trailing
   * '/' added if it lacked one.
   */
  public static String getDirectoryPath(String strPath)
  {
    String urn = "";
    if (strPath != null && strPath.length() > 0)
    {
      /*--add a separator char to the directory path, if not
      already there*/
      if (strPath.charAt(strPath.length() - 1) == '/')
        urn = strPath;
      else
        urn = strPath + "/";
      return urn;
    }
    return urn;
  }

  /**
   * Keeps the text before the first dot, so "db1.example.com" becomes "db1". A name with no dot is
   * returned as is, and null returns null.
   */
  public static String getHostNameSansDomain(String hostNameWithDomain)
  {
    String hostNameSansDomain = null;
    if (hostNameWithDomain != null
        && hostNameWithDomain.indexOf(".") != -1)
    {
      hostNameSansDomain = hostNameWithDomain.substring(0,
          hostNameWithDomain.indexOf("."));
    }
    else
    {
      hostNameSansDomain = hostNameWithDomain;
    }
    return hostNameSansDomain;
  }

  public static List<String> getHostNameSansDomain(
      List<String> hostNameWithDomainList)
  {
    // Null entries are skipped, so the result can be shorter than the input. A null or empty input
    // list gives an empty list.
    List<String> hostNameSansDomainList = new ArrayList<String>();
    if (hostNameWithDomainList != null
        && hostNameWithDomainList.size() > 0)
    {
      for (Iterator<String> ite = hostNameWithDomainList
          .iterator(); ite.hasNext();)
      {
        String hostWithDomain = ite.next();

        if (hostWithDomain != null)
        {
          hostNameSansDomainList
              .add(getHostNameSansDomain(hostWithDomain));
        }
      }
    }
    return hostNameSansDomainList;
  }

  /**
   * existNodes must not be null, because addAll throws on null. New nodes are added only if not
   * already present, and the order is kept. Shortening is done after the duplicate check, so "a.x"
   * and "a.y" both end up as "a".
   */
  public static String getCommaSeperatedListStr(
      List<String> existNodes,
      List<String> newNodes,
      boolean isShortNames)
  {
    String retStr = null;
    List<String> retList = new ArrayList<String>();
    retList.addAll(existNodes);
    if (newNodes != null && !newNodes.isEmpty())
    {
      for (Iterator<String> ite = newNodes.iterator(); ite
          .hasNext();)
      {
        String str = ite.next();
        if (!retList.contains(str))
        {
          retList.add(str);
        }
      }
    }
    if (isShortNames)
    {
      retList = getHostNameSansDomain(retList);
    }
    retStr = implodeList(retList, ",");
    return retStr;
  }

  /**
   * existNodes is copied as is, with no duplicate removal and no shortening of names.
   */
  public static String getCommaSeperatedIPListStr(
      List<String> existNodes)
  {
    String retStr = null;

    List<String> retList = new ArrayList<String>();
    retList.addAll(existNodes);
    retStr = implodeList(retList, ",");
    return retStr;
  }

  /**
   * Same merging as getCommaSeperatedListStr, but host names are never shortened.
   */
  public static String getCommaSeperatedIPListStr(
      List<String> existNodes,
      List<String> newNodes)
  {
    String retStr = null;
    List<String> retList = new ArrayList<String>();
    retList.addAll(existNodes);
    if (newNodes != null && !newNodes.isEmpty())
    {
      for (Iterator<String> ite = newNodes.iterator(); ite
          .hasNext();)
      {
        String str = ite.next();
        if (!retList.contains(str))
        {
          retList.add(str);
        }
      }
    }

    retStr = implodeList(retList, ",");
    return retStr;
  }

  public static String joinCommaSeperatedStrings(String str1, String str2)
  {
    String ret = "";

    if (str1 != null)
    {
      ret += str1;
    }

    if (str2 != null)
    {
      // The comma goes in only when something came before it. If str1 is "", the result is just
      // str2; if str2 is "", the result ends in a comma.
      ret = ret.equals("") ? ret : ret + ",";
      ret += str2;
    }

    return ret;
  }

  public static String getCommaSeperatedListStr(
      List<String> list,
      boolean isShortNames)
  {
    String retStr = null;
    List<String> thisList = new ArrayList<String>();
    thisList.addAll(list);
    if (isShortNames)
    {
      thisList = getHostNameSansDomain(thisList);
    }
    retStr = implodeList(thisList, ",");
    return retStr;
  }

  /**
   * Matching is exact and case-sensitive. A null entry in the list throws NullPointerException,
   * and -1 means the host was not found.
   */
  public static int getHostPositionInList(
      List<String> nodeList,
      String hostName)
  {
    for (int i = 0; i < nodeList.size(); i++)
    {
      String value = nodeList.get(i);
      if (value.equals(hostName))
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * The number is parsed as a long so that values outside the int range fail the bounds check
   * instead of the parse. Null, blank or non-numeric input returns false. Both bounds are
   * inclusive.
   */
  public static boolean isValidNumber(
      String number,
      int min,
      int max)
  {
    long num = 0;
    try
    {
      num = Long.parseLong(number);
    } catch (Exception e)
    {
      return false;
    }

    if (num >= min && num <= max)
    {
      return true;
    }
    return false;
  }

  public static String getDefaultInstanceName(String prefix)
  {
    if (null == prefix)
    {
      prefix = "";
    }
    // The pattern spells out the seconds and the AM/PM marker, because with a 12-hour-style
    // pattern but HH hours the marker keeps names apart. The English locale keeps the marker text
    // the same on every server.
    String pattern = "MM_dd_yyyy_HH_mm_ss_aaa";
    SimpleDateFormat format = new SimpleDateFormat(pattern,
        Locale.ENGLISH);
    String defaultInstanceName = DbProvCommonUtil
        .getNameWithoutTimestamp(
            prefix,
            EMExecutionContext.getExecutionContext()
                .getEMUser());
    return defaultInstanceName + "_"
        + format.format(new Date()).toString();
  }

  public static String getDefaultInstanceNameWithSeconds(String prefix)
  {
    if (null == prefix)
    {
      prefix = "";
    }
    // Two-digit year plus milliseconds makes a shorter name that still changes every millisecond.
    String pattern = "yy_MM_dd_HH_mmssSSS";
    SimpleDateFormat format = new SimpleDateFormat(pattern,
        Locale.ENGLISH);
    String defaultInstanceName = DbProvCommonUtil
        .getNameWithoutTimestamp(
            prefix,
            EMExecutionContext.getExecutionContext()
                .getEMUser());
    return defaultInstanceName + "_"
        + format.format(new Date()).toString();
  }

  /**
   * Unknown or null modes give an empty prefix, so the name then starts with "_" and the
   * timestamp.
   */
  public static String getDefaultInstanceWithTimestamp(String dataContentMode)
  {
    if (null == dataContentMode)
    {
      dataContentMode = "";
    }

    String prefix = getPrefixForDataComponent(dataContentMode);
    String pattern = "MM_dd_yyyy_HH_mm_ss_aaa";
    SimpleDateFormat format = new SimpleDateFormat(pattern,
        Locale.ENGLISH);
    return prefix + "_" + format.format(new Date()).toString();
  }

  /**
   * Internal codes are matched case-sensitively and display labels case-insensitively. Several
   * modes map to the same prefix.
   */
  private static String getPrefixForDataComponent(String dataContentMode)
  {
    if (isNullOrEmpty(dataContentMode))
    {
      return "";
    }
    else if (dataContentMode
        .equals("THIN_PROVISIONING")
        || dataContentMode
            .equalsIgnoreCase("Database Snapshot")
        || dataContentMode.equals("CONT_SYNC"))
    {
      return "Snapshot";
    }
    else if (dataContentMode
        .equals("RMAN")
        || dataContentMode
            .equalsIgnoreCase("RMAN Backup"))
    {
      return "RMAN Backup";
    }
    else if (dataContentMode.equals("DNFS")
        || dataContentMode
            .equalsIgnoreCase("RMAN Database Image Backup"))
    {
      return "RMAN Image";
    }
    else if (dataContentMode
        .equals("EXPORT")
        || dataContentMode
            .equalsIgnoreCase("Schema Objects")
        || dataContentMode
            .equalsIgnoreCase("Schema Definitions"))
    {
      return "Export";
    }
    else if (dataContentMode
        .equals("DBCA_TEMPLATE")
        || dataContentMode
            .equalsIgnoreCase("Database Template"))
    {
      return "DBCA Template";
    }
    else
    {
      return "";
    }
  }

  public static String getDefaultConfigurationName(String prefix)
  {
    if (null == prefix)
    {
      prefix = "";
    }
    // Minute precision only: two calls in the same minute by the same user give the same name.
    String pattern = "MMM-dd-yyyy HH-mmaaa";
    SimpleDateFormat format = new SimpleDateFormat(pattern,
        Locale.ENGLISH);
    String defaultConfigurationName = DbProvCommonUtil
        .getNameWithoutTimestamp(
            prefix,
            EMExecutionContext.getExecutionContext()
                .getEMUser());
    return defaultConfigurationName + "_"
        + format.format(new Date()).toString();
  }

  /*
   * For use cases in getDefaultInstance/ConfigName. Returns
   * prefix_username
   * which has to be appended by a timestamp. If its more than 44
   * characters,
   * trim them.
   */
  private static String getNameWithoutTimestamp(
      String prefix,
      String emUser)
  {
    String defaultNameWithoutTimestamp = prefix + "_" + emUser;
    // Only a combined length above 44 is shortened; the branches below keep at most 33 characters
    // of the prefix and 10 of the user name. Example: a 40-character prefix and a 12-character
    // user give 53, so diff is 9 and the result is 33 + "_" + 10 = 44 characters.
    if (defaultNameWithoutTimestamp.length() > 44)
    {
      int diff = defaultNameWithoutTimestamp.length() - 44;
      // When only one part is over its share, only that part loses the full diff. If that part is
      // shorter than diff, the substring end goes negative and substring throws.
      if (prefix.length() > 33 && emUser.length() > 10)
      {
        defaultNameWithoutTimestamp = prefix
            .substring(0, 33) + "_"
            + emUser.substring(0, 10);
      }
      else if (prefix.length() > 33)
      {
        // Example: a 50-character prefix and a 5-character user give 56, diff 12, so the prefix
        // keeps 38 characters and the result is exactly 44.
        int max_possible_length = prefix.length() - diff;
        defaultNameWithoutTimestamp = prefix
            .substring(0,
                max_possible_length) + "_"
            + emUser;
      }
      else if (emUser.length() > 10)
      {
        // The result is 44 characters only when the prefix fits in 33; a shorter prefix still
        // gives 44 here, as the full diff comes off the user name.
        int max_possible_length = emUser.length() - diff;
        defaultNameWithoutTimestamp = prefix + "_"
            + emUser.substring(0,
                max_possible_length);
      }
    }
    return defaultNameWithoutTimestamp;
  }

  public static URN getURNForCompPath(Connection conn, String compPath)
  {
    try
    {
      // The provisioning context must be set before the component manager is asked for anything,
      // because the lookups below run with it. Every public lookup in this class sets it again for
      // the current connection and user.
      ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(
          conn, EMExecutionContext.getExecutionContext()
              .getEMUser()));
      ComponentManager compMgr = ComponentManagerFactory
          .getInstance().getComponentManager();
      if (null == compMgr)
        return null;
      URN compURN = compMgr.getURNForInternalPath(compPath);
      if (null == compURN)
        return null;
      return compURN;
    } catch (ComponentException e)
    {
      logger.severe(
          "Error during retrieving of URN for comp path ", e);
      return null;
    }
  }

  public static boolean isCompOfGivenSubType(
      Connection conn,
      String compPath,
      String subTypeKey)
  {
    // Returns false both when the component is not of the subtype and when any lookup fails or
    // throws.
    boolean isGoldImage = false;
    try
    {

      ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(
          conn, EMExecutionContext.getExecutionContext()
              .getEMUser()));
      ComponentManager compMgr = ComponentManagerFactory
          .getInstance().getComponentManager();
      if (null != compMgr)
      {
        URN compURN = compMgr.getURNForInternalPath(compPath);
        if (null != compURN)
        {
          Component component = compMgr.getComponent(compURN);
          if (null != component)
          {
            // Throws NullPointerException if the component has no subtype, because equals is
            // called on getSubtype().
            isGoldImage = component
                .getSubtype()
                .equals(ComponentType.COMPONENT
                    .getSubtypeFromInternalName(subTypeKey));
            logger.info(
                "Does Component path " + compPath
                    + " belongs to subtype " + subTypeKey
                    + " ? " + isGoldImage,
                new Object[0]);
          }
        }
      }
    } catch (ComponentException e)
    {
      logger.severe(
          "Error during getting the entity property of a component ",
          e);
    }
    return isGoldImage;
  }

  /**
   * Returns null when the path, the component or the property cannot be resolved; errors are
   * logged and not rethrown.
   */
  public static String getConfigPropertyFromComponent(
      Connection conn,
      String compPath,
      String configPropertyName)
  {
    String configPropertyValue = null;
    try
    {
      ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(
          conn, EMExecutionContext.getExecutionContext()
              .getEMUser()));
      ComponentManager compMgr = ComponentManagerFactory
          .getInstance().getComponentManager();
      if (null != compMgr)
      {
        URN compURN = compMgr.getURNForInternalPath(compPath);
        if (null != compURN)
        {
          Component component = compMgr.getComponent(compURN);
          if (null != component)
          {
            PropertyGetter pg = component
                .getConfigurationProperties();
            if (pg != null)
            {
              configPropertyValue = pg
                  .getAsString(configPropertyName);
              logger.info("The Config property "
                  + configPropertyName + "for the component "
                  + component + " is "
                  + configPropertyValue, new Object[0]);
            }
          }
        }
      }
    } catch (ComponentException e)
    {
      logger.severe(
          "Error during getting the config property of a component ",
          e);
    } catch (PropertyException e)
    {
      logger.severe(
          "Error during getting the entity property of a component ",
          e);
    }
    return configPropertyValue;
  }

  public static String getConfigPropertyFromComponent(
      Component component,
      String configPropertyName)
  {
    String configPropertyValue = null;
    try
    {

      if (null != component)
      {
        PropertyGetter pg = component.getConfigurationProperties();
        if (pg != null)
        {
          configPropertyValue = pg
              .getAsString(configPropertyName);
          logger.info("The Config property "
              + configPropertyName + "for the component "
              + component + " is " + configPropertyValue,
              new Object[0]);
        }
      }

    } catch (ComponentException e)
    {
      logger.severe(
          "Error during getting the config property of a component ",
          e);
    } catch (PropertyException e)
    {
      logger.severe(
          "Error during getting the entity property of a component ",
          e);
    }
    return configPropertyValue;
  }

  public static String getEntityPropertyFromComponent(
      Connection conn,
      String compPath,
      String entityPropertyName)
  {
    String entityPropertyValue = null;
    try
    {
      ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(
          conn, EMExecutionContext.getExecutionContext()
              .getEMUser()));
      ComponentManager compMgr = ComponentManagerFactory
          .getInstance().getComponentManager();
      if (null != compMgr)
      {
        URN compURN = compMgr.getURNForInternalPath(compPath);
        if (null != compURN)
        {
          Component component = compMgr.getComponent(compURN);
          if (null != component)
          {
            /*-----Get Component properties------*/
            EntityPropertyDictionary epd = component
                .getEntityPropertyDictionary();
            // Only a property type with a non-null initial value gives a result, and that value
            // must be a String or the cast throws.
            if (null != epd && null != epd
                && null != epd.getType(entityPropertyName))
            {
              EntityPropertyType ept = epd
                  .getType(entityPropertyName);
              if (null != ept
                  && null != ept.getInitialValue())
              {
                entityPropertyValue = (String) ept
                    .getInitialValue();
                logger.info(
                    "The entity " + entityPropertyName
                        + " value for the selected component "
                        + component + " is "
                        + entityPropertyValue,
                    new Object[0]);
              }
            }
          }
        }
      }
    } catch (ComponentException e)
    {
      logger.severe(
          "Error during getting the entity property of a component ",
          e);
    } catch (PropertyException e)
    {
      logger.severe(
          "Error during getting the entity property of a component ",
          e);
    }
    return entityPropertyValue;
  }

  public static String getEntityPropertyFromComponent(
      Component component,
      String entityPropertyName)
  {
    String entityPropertyValue = null;
    try
    {
      if (null != component)
      {
        /*-----Get Component properties------*/
        EntityPropertyDictionary epd = component
            .getEntityPropertyDictionary();
        if (null != epd && null != epd
            && null != epd.getType(entityPropertyName))
        {
          EntityPropertyType ept = epd
              .getType(entityPropertyName);
          if (null != ept && null != ept.getInitialValue())
          {
            entityPropertyValue = (String) ept
                .getInitialValue();
            logger.info(
                "The entity " + entityPropertyName
                    + " value for the selected component "
                    + component + " is "
                    + entityPropertyValue,
                new Object[0]);
          }
        }
      }
    } catch (ComponentException e)
    {
      logger.severe(
          "Error during getting the entity property of a component ",
          e);
    } catch (PropertyException e)
    {
      logger.severe(
          "Error during getting the entity property of a component ",
          e);
    }
    return entityPropertyValue;
  }

  /**
   * Any failure, including a missing storage manager, is reported as not set up, so callers cannot
   * tell an error from an unconfigured library.
   */
  public static boolean isSwlibSetup(Connection conn)
  {
    boolean retVal = false;
    try
    {
      ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(
          conn, EMExecutionContext.getExecutionContext()
              .getEMUser()));
      StorageManagerFactory smf = StorageManagerFactory
          .getInstance();
      StorageManager sm = smf.getStorageManager();
      if (sm != null && sm.isWriteableStorageConfigured())
      {
        retVal = true;
      }
    } catch (StorageException se)
    {
      logger.severe(
          "Error during checking of Software library setup status",
          se);
    } catch (Exception e)
    {
      logger.severe(
          "Error during checking of Software library setup status",
          e);
    }
    logger.info("Software library is set up ? " + retVal, new Object[0]);
    return retVal;
  }

  public static EMTestResult validateTargetCredential(
      String targetName,
      String targetType,
      EMCredentialReference emCred) throws EMCredentialException
  {
    EMTestResult result = validateCredential(targetName,
        targetType, emCred);
    if (result != null)
    {
      logger.info("Exit code : " + result.getExitCode()
          + " Output :" + result.getOutput()
          + " Failure status :" + result.isTestFailed(), new Object[0]);
    }
    return result;
  }

  /**
   * A null reference or a target type other than host, oracle_database or rac_database returns
   * null, not a failed result.
   */
  private static EMTestResult validateCredential(
      String tgtName,
      String targetType,
      EMCredentialReference credReference)
      throws EMCredentialException
  {
    EMTestResult result = null;
    TestHostCredential hostCreds = new TestHostCredential();
    TestDBCredentialHandler dbCred = new TestDBCredentialHandler();
    if (credReference == null)
    {
      return result;
    }
    if (targetType.equals("host"))
    {
      // The host test runs a command that does nothing and exits with 0, so only the login itself
      // is checked.
      TestHostCredsContext testCtxt = new TestHostCredsContext(
          "basic", "perl -e exit 0");
      result = hostCreds.testCredential(tgtName, "host",
          credReference.getCredential(), testCtxt);
    } else if (targetType.equals("oracle_database"))
    {
      TestDBCredsContext testContext = new TestDBCredsContext(
          "basic");
      result = dbCred.testCredential(tgtName,
          "oracle_database", credReference.getCredential(),
          testContext);
    } else if (targetType.equals("rac_database"))
    {
      TestDBCredsContext testContext = new TestDBCredsContext(
          "basic");
      result = dbCred.testCredential(tgtName, "rac_database",
          credReference.getCredential(), testContext);
    }
    return result;
  }

  public static String getProductVersion(
      Connection conn,
      String compPath)
  {
    String sProductVersion = null;
    // The context is set outside the try, so a failure here reaches the caller instead of being
    // logged.
    ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(
        conn, EMExecutionContext.getExecutionContext()
            .getEMUser()));
    try
    {
      ComponentManager compMgr = ComponentManagerFactory
          .getInstance().getComponentManager();
      if (null != compMgr)
      {
        URN urn = compMgr.getURNForInternalPath(compPath);
        if (null != urn)
        {
          boolean isGoldImage = false;
          Component comp = compMgr.getComponent(urn);
          if (null != comp)
          {
            logger.info(
                "Component subtype : " + comp.getSubtype(),
                new Object[0]);
            // Only the database and clusterware subtypes count as gold images. Their version is
            // read by the gold image reader, and every other subtype goes to the generic reader.
            if (comp.getSubtype()
                .equals(ComponentType.COMPONENT
                    .getSubtypeFromInternalName(
                        "SUB_OracleDB"))
                || comp.getSubtype()
                    .equals(ComponentType.COMPONENT
                        .getSubtypeFromInternalName(
                            "SUB_OracleCRS")))
            {
              isGoldImage = true;
            }
            if (isGoldImage)
            {
              sProductVersion = DbProvCommonUtil
                  .getComponentVersionFromGoldImage(
                      conn, compPath);
            } else
            {
              sProductVersion = DbProvCommonUtil
                  .getComponentVersionFromGenericComponent(
                      conn, compPath);
            }
          }
        }
      }

    } catch (ComponentException e)
    {
      logger.severe(
          "Error during retrieving the version of the product",
          e);
    }
    return sProductVersion;
  }

  public static String getProductVersion(Component comp)
  {
    String sProductVersion = null;
    try
    {
      boolean isGoldImage = false;
      if (null != comp)
      {
        logger.info(
            "Component subtype : " + comp.getSubtype(),
            new Object[0]);
        if (comp.getSubtype()
            .equals(ComponentType.COMPONENT
                .getSubtypeFromInternalName(
                    "SUB_OracleDB"))
            || comp.getSubtype()
                .equals(ComponentType.COMPONENT
                    .getSubtypeFromInternalName(
                        "SUB_OracleCRS")))
        {
          isGoldImage = true;
        }
        if (isGoldImage)
        {
          sProductVersion = DbProvCommonUtil
              .getComponentVersionFromGoldImage(comp);
        } else
        {
          sProductVersion = DbProvCommonUtil
              .getComponentVersionFromGenericComponent(
                  comp);
        }
      }

    } catch (ComponentException e)
    {
      logger.severe(
          "Error during retrieving the version of the product",
          e);
    }
    return sProductVersion;
  }
}
