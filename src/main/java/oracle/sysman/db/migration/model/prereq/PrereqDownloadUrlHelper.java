/*
 * Loads a classpath properties resource and serves three kinds of lookup from it: a
 * connection-check URL, per-platform Instant Client file lists under the keys ic.files. plus the
 * platform, and the Schema Advisor metadata URL. Each lookup logs its result. A missing key yields
 * null, or an empty list for the file lists.
 */
package oracle.sysman.db.migration.model.prereq;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.prereq.PrereqUtils;

/**
 * Provides centralized place for the URLs required for migration prereq downloads.
 */
public class PrereqDownloadUrlHelper
{

  private static final String PROP_FILE = "/oracle/sysman/db/migration/model/prereq/PrereqDownloadUrls.properties";
  private static final String CONN_CHECK_URL = "conn.check.url";
  private static final String IC_FILES_PREFIX = "ic.files.";
  private static final String SA_META_URL = "sa.metadata.url";

  private Logger log = Logger.getLogger(PrereqDownloadUrlHelper.class);
  private static Properties props;

  public PrereqDownloadUrlHelper() throws IOException
  {
    // props is static, so each new instance reloads the resource and replaces the table that all
    // instances read. A missing resource makes load throw NullPointerException.
    props = new Properties();
    try (InputStream in = this.getClass().getResourceAsStream(PROP_FILE))
    {
      props.load(in);
    }
    props.forEach((key, value) -> log.info("Key: " + key + ", Value: " + value, new Object[0]));
  }

  public String getConnectionCheckUrl()
  {
    String url = getProperty(CONN_CHECK_URL);
    log.info("getConnectionCheckUrl returns: " + url, new Object[0]);
    return url;
  }

  public List<String> getInstantClientDownloadUrls(String platform)
  {
    List<String> result = new ArrayList<>();

    String key = IC_FILES_PREFIX + platform;
    String value = getProperty(key);

    if (!PrereqUtils.isNullOrEmpty(value))
    {
      // Values are split on a literal pipe, so u1|u2 gives [u1, u2]. Arrays.asList returns a
      // fixed-size list, so callers cannot add or remove entries.
      String[] urls = value.split("\\|");
      result = Arrays.asList(urls);
    }

    log.info("getInstantClientDownloadUrls for platform: " + platform + " Returns: " + result, new Object[0]);
    return result;
  }

  public String getSchemaAdvisorMetaUrl()
  {
    String url = getProperty(SA_META_URL);
    log.info("getSchemaAdvisorMetaUrl returns: " + url, new Object[0]);
    return url;
  }

  private String getProperty(String key)
  {
    return props.getProperty(key);
  }

}
