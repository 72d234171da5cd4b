package oracle.sysman.emInternalSDK.emaas.cos.common.zipbundle;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosExceptionUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emaas.cos.internal.model.step.result.impl.HttpCallResultMetaInfo;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Builds one temporary zip file per handler under the results folder and writes REST response
 * bodies, marker entries and JSON meta-info into it as separate entries.
 */
public class CosZipBundleHandler {

  private String zipFileName;
  private ZipOutputStream zos;
  private String zipEntryFolderName;
  private CosZipBundleType cosZipBundleType;

  public static final ObjectMapper om = new ObjectMapper();
  // Ephemeral information is currently saved to results folder
  public static final String EPHEM_JOB_SUB_FOLDER_NAME = "ephemJobResults";
  /**
   * Static, so every init() call rewrites it and all handlers share the last resolved folder.
   */
  private static String folderPath;
  private static final Logger LOG = LogManager.getLogger(CosZipBundleHandler.class);

  /**
   * Always creates the temporary zip; a failure is logged and rethrown as an unchecked
   * exception.
   */
  public CosZipBundleHandler(CosZipBundleType zipBundleType) {
    this.cosZipBundleType = zipBundleType;
    try {
      init();
    }
    catch (ServiceException e) {
      LOG.warn("Failed to initialize CosZipBundleHandler", e);
      throw new IllegalStateException("Failed to initialize CosZipBundleHandler", e);
    }
  }

  /**
   * With createZipFile false no file or stream is created, so the write methods need setZos first;
   * with true a failure to create the zip is logged and rethrown as an unchecked exception.
   */
  public CosZipBundleHandler(CosZipBundleType zipBundleType, boolean createZipFile) {
    this.cosZipBundleType = zipBundleType;
    try {
      if(createZipFile){
            init();
      }
    }
    catch (ServiceException e) {
      LOG.warn("Failed to initialize CosZipBundleHandler", e);
      throw new IllegalStateException("Failed to initialize CosZipBundleHandler", e);
    }
  }

  public void closeStream() throws IOException {
    if (zos != null) {
      zos.close();
    }
  }

  /**
   * Reopens the finished temp file by path; closeStream should run first so the zip central
   * directory is written.
   */
  public InputStream getZipInputStreamForUpload() throws ServiceException {
    ZipInputStream zis = null;
    try {
      zis = new ZipInputStream(new FileInputStream(new File(zipFileName)));
    }
    catch (FileNotFoundException e) {
      String errMsg = "Zipfile " + getZipFileName()
          + " could not be opened for uploading the results. ";
      LOG.warn(errMsg, e);
      throw new ServiceException(errMsg, e);
    }
    return zis;
  }

  /**
   * Whether a failure here propagates depends on CosExceptionUtils.handleException; if it returns
   * normally, a null file or stream flows into the next step.
   */
  private void init() throws ServiceException {
    //init temp zip file
    File file = null;
    FileOutputStream fos = null;

    folderPath = getResultsFolderFromRuntime();
    // create folder_path if not exists
    Path path = Paths.get(folderPath);
    // Checks without following links, so a symlink at this path counts as present and no directory
    // is created.
    if (!Files.exists(path, new LinkOption[] {LinkOption.NOFOLLOW_LINKS})) {
      try {
        Files.createDirectories(path);
      }
      catch (IOException e) {
        String errMsg = String.format(
            "Temporary folder: %s for saving data pipeline files could not be created.", folderPath);
        CosExceptionUtils.handleException(LOG, Level.WARN, errMsg,
            e);
      }
    }

    try {
      // The random temp-file suffix keeps concurrent handlers in the same folder from clobbering
      // each other.
      file = File.createTempFile("DataPipeline_zipupload",".zip", new File(folderPath));
      setZipFileName(file.getAbsolutePath());
    }
    catch (IOException e) {
      CosExceptionUtils
          .handleException(LOG, Level.WARN, "Temporary file for saving data could not be created",
              e);

    }
    try {
      fos = new FileOutputStream(file);
    }
    catch (FileNotFoundException e) {
      CosExceptionUtils.handleException(LOG, Level.WARN, "Temporary file could not be opened for  writing.",
          e);
    }

    ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(fos));
    // Entries are stored uncompressed, trading file size for write speed.
    zos.setLevel(Deflater.NO_COMPRESSION);
    setZos(zos);
  }

  /**
   * The result always ends with the ephemJobResults subfolder, e.g. "/data" gives
   * "/data/ephemJobResults"; an empty or unreadable setting falls back to java.io.tmpdir.
   */
  private static String getResultsFolderFromRuntime() {
    String resultsFolderName = null;

    // Read the name of ephemeral job results folder name from runtime environment
    // if none is provided, default system temp location will be used.
    try {

      if (RuntimeEnvironment.getInstance() != null) {
        resultsFolderName = RuntimeEnvironment.getInstance().getValue("ephemJobResultsFolder");
      }
      resultsFolderName = StringUtils.isEmpty(resultsFolderName)
          ? System.getProperty("java.io.tmpdir")  + File.separator + EPHEM_JOB_SUB_FOLDER_NAME
          : resultsFolderName + File.separator + EPHEM_JOB_SUB_FOLDER_NAME;
    }
    catch (Throwable ex) {
      LOG.info("Exception thrown when getting ephemeral job results folder name:" + ex.getMessage());
      // if any exceptions,  default system temp location will be used.
      resultsFolderName =
          System.getProperty("java.io.tmpdir") + File.separator + EPHEM_JOB_SUB_FOLDER_NAME;
    }
    LOG.info("Ephemeral Jobs will be saved to root folder:" + resultsFolderName);
    return resultsFolderName;
  }

  /**
   * Opens an empty entry; its presence alone carries the meaning, so nothing is written into it.
   */
  public void writeZipEntryNameOnly(String entryName) throws IOException {
    getZos().putNextEntry(new ZipEntry(entryName));
  }

  /**
   * Null objects or blank names are skipped silently and no entry is created.
   */
  public void writeJsonObjectAsString(Object object, String entryName) throws IOException {
    if (object != null && StringUtils.isNotBlank(entryName)) {
      // Sets the shared static mapper, so this affects every caller of om.
      om.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
      getZos().putNextEntry(new ZipEntry(entryName));
      getZos().write(om.writeValueAsBytes(object));
    }
  }

  /**
   * Writes the object as string to the current zip entry
   *
   * @param object		object to be jsonified
   * 
   * @throws IOException
   */
  public void writeJsonObjectAsStringContentOnly(Object object) throws IOException {
    // Writes into whatever entry is currently open; the caller must have opened one.
    if(object != null){
	om.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
	getZos().write(om.writeValueAsBytes(object));
    }
  }

  /**
   * Writes http response body to an opened zipfile.
   *
   * @param is         input stream from REST call
   * @param entryName  Name of zip entry to write the Http response to.
   * @param folderName Name of folder within zip to write Meta-information to.
   * @param statusCode httpStatusCode
   *
   * @return HttpCallResultMetaInfo object representing metadata of the http results.
   *
   * @throws IOException
   * @throws ServiceException
   */
  public HttpCallResultMetaInfo writeHttpResponseBody(InputStream is, String entryName, String folderName,
      int statusCode)
      throws IOException, ServiceException {

    HttpCallResultMetaInfo resultMetaInfo = null;
    // With a null stream or blank names nothing is written and null is returned.
    if (is != null && StringUtils.isNotBlank(entryName) && StringUtils.isNotBlank(folderName)) {
      LOG.info("Entry name: {} and folderName: {} to be used for writing http response body ",
          entryName, folderName);
      long startTime = System.currentTimeMillis();
      // Write data directly to the zip file and have the filter check thresholds
      FilterResponseStream frs = new FilterResponseStream(is, getZos());
      frs.setHttpStatusCode(statusCode);
      long endTime = System.currentTimeMillis();
      LOG.info("Filter Response Stream object creation and initialization took {} milli secs ",
          (endTime - startTime));
      // Put each http response body into its own file within the zip
      getZos().putNextEntry(new ZipEntry(entryName));
      startTime = System.currentTimeMillis();
      // Closes the input stream whether it succeeds or fails.
      resultMetaInfo = frs.filterStreamContents();
      endTime = System.currentTimeMillis();
      LOG.info("REST endpoint response of {} bytes written to zip file in {} milli secs",
          resultMetaInfo.getHttpBodySize(), (endTime - startTime));
      LOG.info("time spent in reading {} bytes is {} milli secs and it took {} millisecs for writing to zip",
        resultMetaInfo.getHttpBodySize(), frs.getReadTime_MS(), frs.getWriteTime_MS());
      // Write file for every http rest return that records whether it was truncated
      // due to size or time thresholds.  The file's presence is the indication (so contents are irrelevant)
      boolean thresholdHit = resultMetaInfo.isResultsTrimmed();
      String markerName = thresholdHit ? "rest_result_truncated" : "rest_result_not_truncated";
      // folderName is concatenated directly, so it must end with the separator, e.g. "call1/".
      this.writeZipEntryNameOnly(folderName + markerName );
      // Write file that has the meta-info about the results. This is the same data as the files described
      // above but in json format.
      this.writeJsonObjectAsString(resultMetaInfo, folderName + "rest_results_metainfo" );
    }
    return resultMetaInfo;
  }

  // getters and setters
  public String getZipEntryFolderName() {
    return zipEntryFolderName;
  }

  public void setZipEntryFolderName(String zipEntryFolderName) {
    this.zipEntryFolderName = zipEntryFolderName;
  }

  public String getZipFileName() {
    return zipFileName;
  }

  public void setZipFileName(String zipFileName) {
    this.zipFileName = zipFileName;
  }

  public ZipOutputStream getZos() {
    return zos;
  }

  public void setZos(ZipOutputStream zos) {
    this.zos = zos;
  }
}
