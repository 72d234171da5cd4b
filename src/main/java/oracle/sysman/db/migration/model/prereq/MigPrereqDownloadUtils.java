/*
 * Checks whether prereq downloads, Instant Client zip files and a Schema Advisor SQL file, are
 * reachable and newer than the copies the Software Library holds, and fetches them into the temp
 * directory. The constructor picks the HTTP proxy once from the MOS proxy setting, and every
 * request here goes through it with 30-second connect and read timeouts. The URLs come from
 * PrereqDownloadUrlHelper. A caller typically runs validateConncetion first. For Instant Client it
 * then calls getInstantClientDownloadUrls, isInstantClientUpdated, downloadFilesInTempDirectory
 * and deleteTempFiles. For Schema Advisor it calls getSchemaAdvisorMetaUrl,
 * getSchemaAdvisorMetaData, isSchemaAdvisorUpdated and getSchemaAdvisorDownloadUrl.
 */
package oracle.sysman.db.migration.model.prereq;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.proxy.ProxyHelper;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.prereq.PrereqUtils;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class MigPrereqDownloadUtils extends PrereqUtils
{
  /**
   * Created in the constructor after initProxy; it supplies every URL this class requests.
   */
  private PrereqDownloadUrlHelper downloadHelper = null;
  private String proxyHost;
  private int proxyPort;
  /**
   * Chosen once by initProxy and passed to every openConnection call in this class.
   */
  private Proxy proxy = null;
  private Logger log = Logger.getLogger(MigPrereqDownloadUtils.class);
  public static final String SA_META_DOWNLOADDATA = "downloadData";
  public static final String SA_META_VERSION = "version";
  public static final String SA_META_EPOCHTIMESTAMP = "epochTimestamp";
  public static final String SA_META_PACKAGES = "packages";
  public static final String SA_META_SQLFILE = "sqlFile";
  /**
   * Connect and read timeout in milliseconds, 30 seconds, applied to every request here.
   */
  public static final int TIMEOUT = 30000;

  public MigPrereqDownloadUtils(
      Connection repConn) throws SQLException, IOException, ComponentException, StorageException
  {
    super(repConn);
    // initProxy reads repConn, so it follows super(repConn). The helper then loads its URL
    // properties, and a failure there fails construction with an IOException.
    initProxy();
    downloadHelper = new PrereqDownloadUrlHelper();
  }

  private void initProxy() throws SQLException
  {
    ProxyHelper proxyHelper = PatchHelperFactory.getProxyHelper();
    oracle.sysman.emInternalSDK.core.patch.proxy.Proxy p = proxyHelper.getProxyForMOS(repConn);
    if (p != null)
    {
      proxyHost = p.getHost();
      proxyPort = p.getPort(); // can be -1
      log.fine("Got MOS Proxy: " + proxyHost + ":" + proxyPort);
    }
    // A missing host or a negative port falls back to a direct connection. For example, a host
    // with port -1 gives NO_PROXY, while a host with port 80 gives an HTTP proxy on port 80.
    if (!PrereqUtils.isNullOrEmpty(proxyHost) && proxyPort >= 0)
    {
      proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
    }
    else
    {
      proxy = Proxy.NO_PROXY;
    }
  }

  public Map<String, List<String>> getPlatformsForPrereqs()
  {
    // Maps each prereq name to the platform codes it is offered for. The codes are plain strings,
    // and schemaAdvisor gets the single entry all_platforms.
    Map<String, List<String>> result = new HashMap<>();
    List<String> platforms = new ArrayList<>();

    // Instant Client
    platforms.add("226");
    platforms.add("233");
    platforms.add("46");
    platforms.add("23");
    platforms.add("267");
    result.put("instantClient", platforms);

    // Schema Advisor
    platforms = new ArrayList<>();
    platforms.add("all_platforms");
    result.put("schemaAdvisor", platforms);

    return result;
  }

  /**
   * Sends a HEAD request to the configured check URL and writes progress to jobOut. Every
   * exception, including a null URL from a missing property, is caught and returns false.
   */
  public boolean validateConncetion(StringBuffer jobOut)
  {
    boolean canConnect = false;
    String urlStr = downloadHelper.getConnectionCheckUrl();
    jobOut.append("\nValidating connection, trying to connect to: " + urlStr);
    jobOut.append("\nUsing proxy: " + proxy.toString());

    try
    {
      URL url = new URL(urlStr);
      HttpURLConnection httpCon = (HttpURLConnection) url.openConnection(proxy);
      httpCon.setRequestMethod("HEAD");
      httpCon.setConnectTimeout(TIMEOUT);
      httpCon.setReadTimeout(TIMEOUT);
      int responseCode = httpCon.getResponseCode();
      // any 2xx or 3xx response counts as reachable
      if (responseCode >= HttpURLConnection.HTTP_OK && responseCode <= 399)
      {
        canConnect = true;
        jobOut.append("\nConnection successful.\n\n");
      }
      else
      {
        jobOut.append("\nConnection failed, HTTP Response Code: " + responseCode);
      }
    }
    catch (Exception e)
    {
      // Timeouts, unknown hosts and malformed URLs all land here; the message goes both to the job
      // output and to the log.
      String error = "\nError: Connection failed for url: " + urlStr + "\n" + "\t Cause: " + e.getMessage();
      jobOut.append(error);
      log.severe(error, e);
    }
    return canConnect;
  }

  /**
   * Delegates to the helper, which returns an empty list for a platform with no configured files.
   */
  public List<String> getInstantClientDownloadUrls(String platform)
  {
    return downloadHelper.getInstantClientDownloadUrls(platform);
  }

  /**
   * A missing Library date counts as updated. Otherwise only fileUrls.get(0) is checked, so the
   * list must not be empty, and a null date from the URL counts as not updated.
   */
  public boolean isInstantClientUpdated(String platform, List<String> fileUrls, StringBuffer jobOut)
      throws ComponentException
  {
    boolean isUpdated = false;
    Date compLmd = getInstantClientLastUpdatedDate(platform);
    if (compLmd == null)
    {
      // No component in SWLIB, so import should be allowed
      isUpdated = true;
      jobOut.append("\nNo Instant Client for this platform in Software Library.");
    }
    else
    {
      jobOut.append("\nComponent last modified date is: " + df.format(compLmd));
      Date downloadSrcLmd = getLastModifiedDateFromUrl(fileUrls.get(0));
      jobOut.append("\nDownload source URL last modified date is: "
          + (downloadSrcLmd == null ? "unknown" : df.format(downloadSrcLmd)));
      // The comparison is strict: a URL date one day later than the Library date counts as
      // updated, while equal dates do not.
      if (downloadSrcLmd != null && downloadSrcLmd.after(compLmd))
      {
        isUpdated = true;
      }
    }
    return isUpdated;
  }

  /**
   * Returns null when the request throws or the status is not 200. A 200 response without a
   * Last-Modified header makes getLastModified return 0, so the result is then a Date of 0
   * milliseconds.
   */
  private Date getLastModifiedDateFromUrl(String urlStr)
  {
    Date result = null;
    try
    {
      URL url = new URL(urlStr);
      HttpURLConnection httpCon = (HttpURLConnection) url.openConnection(proxy);
      httpCon.setRequestMethod("HEAD");
      // Same timeouts as validateConncetion, so a host that does not answer cannot block here.
      httpCon.setConnectTimeout(TIMEOUT);
      httpCon.setReadTimeout(TIMEOUT);
      if (httpCon.getResponseCode() == Response.Status.OK.getStatusCode())
      {
        result = new Date(httpCon.getLastModified());
      }
    }
    catch (Exception e)
    {
      log.severe("Error in getLastModifiedDateFromUrl for url: " + urlStr + " " + e.getMessage(), e);
    }
    // Runs even when the result is null, so a null date is logged without formatting.
    log.info("getLastModifiedDateFromUrl: " + urlStr + " Returned: "
        + (result == null ? null : df.format(result)), new Object[0]);

    return result;
  }

  /**
   * Downloads each URL in order into the JVM temp directory. The first download that throws ends
   * the loop, and the files fetched before it are not returned. Callers pass the result to
   * deleteTempFiles afterwards.
   */
  public List<File> downloadFilesInTempDirectory(
      List<String> fileUrls) throws MalformedURLException, IOException
  {
    List<File> result = new ArrayList<>();
    // The separator is appended so that downloadFile can join the directory with a bare file name.
    String tmpDir = System.getProperty("java.io.tmpdir") + File.separator;

    for (String urlStr : fileUrls)
    {
      File file = downloadFile(urlStr, tmpDir);
      if (file != null)
      {
        result.add(file);
      }
    }

    return result;
  }

  private File downloadFile(
      String urlStr, String dir) throws MalformedURLException, IOException
  {
    File result = null;
    ReadableByteChannel rbc = null;
    FileOutputStream fOutStream = null;

    try
    {
      URL url = new URL(urlStr);
      // The file name is the last segment of the URL path, with any query string dropped: a path
      // of /x/basic.zip gives basic.zip. Two URLs ending in the same name write to the same file.
      String fileName = FilenameUtils.getName(url.getPath());
      String filePath = dir + fileName;
      result = new File(filePath);
      HttpURLConnection httpCon = (HttpURLConnection) url.openConnection(proxy);
      httpCon.setRequestMethod("GET");
      httpCon.setConnectTimeout(TIMEOUT);
      httpCon.setReadTimeout(TIMEOUT);
      // getInputStream throws IOException for error statuses; the exception propagates after the
      // finally block closes whatever was opened.
      rbc = Channels.newChannel(httpCon.getInputStream());
      fOutStream = new FileOutputStream(result);
      // Copies the response body into the file from position 0; Long.MAX_VALUE only sets the upper
      // limit of the copy.
      fOutStream.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
      log.info("File: " + filePath + " successfully downloaded from URL: " + urlStr, new Object[0]);
    }
    finally
    {
      // Close errors are logged and not thrown, so they cannot replace the returned file or an
      // exception already in flight.
      try
      {
        if (fOutStream != null)
        {
          fOutStream.close();
        }
        if (rbc != null)
        {
          rbc.close();
        }
      }
      catch (IOException ioEx)
      {
        log.severe("Error while closing the objects: " + ioEx.getMessage(), new Object[0]);
      }
    }

    return result;
  }

  /**
   * Static, so files can be removed without an instance. Null entries are skipped, and the boolean
   * result of each delete is not checked.
   */
  public static void deleteTempFiles(List<File> files)

  {
    if (isNullOrEmpty(files))
    {
      return;
    }
    for (File file : files)
    {
      if (file != null)
      {
        file.delete();
      }
    }
  }

  public String getSchemaAdvisorMetaUrl()
  {
    return downloadHelper.getSchemaAdvisorMetaUrl();
  }

  /**
   * Network errors surface as IOException. A non-200 reply yields an empty body, which the parser
   * then rejects with a JSONException.
   */
  public Map<String, String> getSchemaAdvisorMetaData(
       String saMetaUrl) throws MalformedURLException, IOException, JSONException
  {
    return parseSchemaAdvisorMetaData(getSchemaAdvisorMetaDataRaw(saMetaUrl));
  }

  public String getSchemaAdvisorMetaDataRaw(
      String saMetaUrl) throws MalformedURLException, IOException
  {
    return getUrlAsString(saMetaUrl);
  }

  /**
   * Expects an object whose downloadData array holds at least one element, and only element 0 is
   * read. Its epochTimestamp, version and packages.sqlFile must all be present, or getString
   * throws JSONException. The returned map is keyed by the SA_META constants.
   */
  public Map<String, String> parseSchemaAdvisorMetaData(
      String saMetaData) throws JSONException
  {
    Map<String, String> result = new HashMap<>();
    // Get sa url
    JSONObject jsonMeta = new JSONObject(saMetaData);
    JSONArray downloadDataA = jsonMeta.getJSONArray(SA_META_DOWNLOADDATA);
    JSONObject downloadData = downloadDataA.getJSONObject(0);

    String epochTimestamp = downloadData.getString(SA_META_EPOCHTIMESTAMP);
    log.info("getSchemaAdvisorDownloadUrlIfUpdated."+SA_META_EPOCHTIMESTAMP+": "
        + epochTimestamp, new Object[0]);
    result.put(SA_META_EPOCHTIMESTAMP, epochTimestamp);

    String version = downloadData.getString(SA_META_VERSION);
    log.info("getSchemaAdvisorDownloadUrlIfUpdated."+SA_META_VERSION+": " + version, new Object[0]);
    result.put(SA_META_VERSION, version);

    String sqlFile = downloadData.getJSONObject(SA_META_PACKAGES).getString(SA_META_SQLFILE);
    log.info("getSchemaAdvisorDownloadUrlIfUpdated."+SA_META_SQLFILE+": " + sqlFile, new Object[0]);
    result.put(SA_META_SQLFILE, sqlFile);

    return result;
  }

  /**
   * Returns the UTF-8 body of a 200 response. It returns the empty string for any other status
   * that does not already make getInputStream throw.
   */
  private String getUrlAsString(
      String urlStr) throws MalformedURLException, IOException
  {
    String response = "";
    InputStream in = null;
    try
    {
      URL url = new URL(urlStr);
      HttpURLConnection httpCon = (HttpURLConnection) url.openConnection(proxy);
      httpCon.setRequestMethod("GET");
      httpCon.setConnectTimeout(TIMEOUT);
      httpCon.setReadTimeout(TIMEOUT);

      in = httpCon.getInputStream();
      if (httpCon.getResponseCode() == Response.Status.OK.getStatusCode())
      {
        response = IOUtils.toString(in, "UTF-8");
      }
      log.info("Response from URL: " + urlStr + "\n" + response, new Object[0]);
    }
    finally
    {
      if (in != null)
      {
        in.close();
      }
    }
    return response;
  }

  public boolean isSchemaAdvisorUpdated(Map<String, String> metadata,
      StringBuffer jobOut) throws ComponentException
  {
    boolean isUpdated = false;
    Date compLmd = getSchemaAdvisorLastUpdatedDate();
    if (compLmd == null)
    {
      // component sql file not present, import should be allowed
      isUpdated = true;
      jobOut.append("\nNo Schema Advisor in Software Library.");
    }
    else
    {
      jobOut.append("\nComponent last modified date is: " + df.format(compLmd));

      String epochTimestamp = metadata.get(SA_META_EPOCHTIMESTAMP);
      // epochTimestamp is in seconds, hence the multiplication by 1000: 1700000000 becomes
      // 1700000000000 ms. A missing or non-numeric value throws NumberFormatException.
      long epoch = Long.parseLong(epochTimestamp) * 1000;
      Date downloadSrcLmd = new Date(epoch);
      jobOut.append("\nDownload source last modified date is: " + df.format(downloadSrcLmd));
      if (downloadSrcLmd.after(compLmd))
      {
        isUpdated = true;
      }
    }
    return isUpdated;
  }

  /**
   * Reads back the value that parseSchemaAdvisorMetaData stored under sqlFile; the result is null
   * if the map lacks that key.
   */
  public String getSchemaAdvisorDownloadUrl(Map<String, String> metadata)
  {
    return metadata.get(SA_META_SQLFILE);
  }

  public String getSchemaAdvisorDownloadVersion(Map<String, String> metadata) {
    return metadata.get(SA_META_VERSION);
  }

}
