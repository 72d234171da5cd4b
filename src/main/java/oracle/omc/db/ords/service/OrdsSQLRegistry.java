/*
 * Resolves a statement definition from a request map's namespace and statementId. Each definition
 * is loaded once from a JSON classpath resource and cached in a static map for every later request
 * with the same pair. getOrdsStatement checks the input, lookupOrdsStatement consults and fills
 * the cache, and loadSqlMetadataFile reads the file. Cached definitions are shared objects, so a
 * change to one is seen by all later lookups.
 */
package oracle.omc.db.ords.service;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class OrdsSQLRegistry {

  private static final Logger LOGGER = LogManager.getLogger(OrdsSQLRegistry.class.getName());

  /**
   * A plain HashMap shared across all callers, guarded by the lock of lookupOrdsStatement.
   */
  private static Map<String, OrdsSQLStatement> sqlRegistry = new HashMap<String, OrdsSQLStatement>();
  private static ObjectMapper mapper = new ObjectMapper();

  public static OrdsSQLStatement getOrdsStatement(Map params) {
    String namespace = (String)params.get(OrdsSQLConstants.PARAMS_NAMESPACE);
    String sqlName = (String)params.get(OrdsSQLConstants.PARAMS_STATEMENT_ID);

    // A blank statementId is rejected before the lookup, while a null namespace is allowed
    // through.
    if (sqlName == null || "".equals(sqlName.trim())) {
      throw new IllegalArgumentException("statementId cannot be null");
    }

    return lookupOrdsStatement(namespace, sqlName);
  }

  private static synchronized OrdsSQLStatement lookupOrdsStatement(String namespace, String sqlName) {
    // Namespace "perf" and sqlName "top" give the key "perf:top". A null namespace gives
    // "null:top" through string concatenation.
    String keyName = namespace + ":" + sqlName;

    LOGGER.info("OrdsSQLRegistry:lookupOrdsStatement namespace {}, sqlName {}, keyName {}", namespace, sqlName, keyName);

    if (sqlRegistry.containsKey(keyName)) {
      return sqlRegistry.get(keyName);
    } else {
      // A failed load throws before put, so nothing is cached and the next call reads the file
      // again.
      OrdsSQLStatement ordsStmt = loadSqlMetadataFile(namespace, sqlName);
      sqlRegistry.put(keyName, ordsStmt);

      return ordsStmt;
    }
  }

  private static OrdsSQLStatement loadSqlMetadataFile(String namespace, String sqlName) {
    // Looked up as a classpath resource, whose paths use "/".
    String fileName = namespace + "/" + sqlName + ".json";
    // A null or blank namespace means the file sits at the classpath root, for example "top.json".
    if (namespace == null || "".equals(namespace.trim())) {
      fileName = sqlName + ".json";
    }

    LOGGER.info("OrdsSQLRegistry:loadSqlMetadata fileName {}", fileName);

    ClassLoader classloader = Thread.currentThread().getContextClassLoader();
    InputStream is = null;
    try {
      is = classloader.getResourceAsStream(fileName);

      // Lets raw control characters such as line breaks appear inside JSON strings, so a
      // multi-line statementText can be written as is.
      mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);

      OrdsSQLStatement ordsStmt = mapper.readValue(is, new TypeReference<OrdsSQLStatement>() {});
      // Jackson ignores namespace and sqlId, so they are filled in here from the lookup values.
      ordsStmt.setNamespace(namespace);
      ordsStmt.setSqlId(sqlName);

      LOGGER.info("OrdsSQLRegistry:loadSqlMetadata jsonObj {}", ordsStmt);
      return ordsStmt;
    } catch (IOException ioe) {
      LOGGER.error(ioe);
      LOGGER.info("OrdsSQLRegistry:loadSqlMetadata: Error occured while reading file : " + fileName, ioe);
      // An IOException from the read becomes an IllegalArgumentException that names the namespace
      // and statementId.
      throw new IllegalArgumentException(
          "Metadata not found for namespace : " + namespace + ", statementId :" + sqlName);
    } finally {
      try {
        is.close();
      } catch (Exception e) {
      }
    }
  }

}
