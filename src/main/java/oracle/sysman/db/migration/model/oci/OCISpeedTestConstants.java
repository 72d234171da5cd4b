/*
 * Holds the string keys for the OCI speed test: job and config variable names, target property
 * names and the data-provider name. It also turns a list of curl write-out variables into a
 * --write-out argument. The upload request asks for status code, transfer speed, size and connect
 * time, while the delete request asks only for the status code. OCISpeedTestCompute passes these
 * arrays to constructWriteOutCurlArgs and then escapes the result for Perl.
 */
package oracle.sysman.db.migration.model.oci;

public final class OCISpeedTestConstants {
  public final static String HOST_CREDS = "HOST_CREDS";
  public final static String UPLOAD_HOST = "UPLOAD_HOST";
  public final static String PARALLELISM = "PARALLELISM";
  public final static String HTTP_PROXY_HOST = "HTTP_PROXY_HOST";
  public final static String HTTP_PROXY_PORT = "HTTP_PROXY_PORT";
  public final static String OCI_HOST = "OCI_HOST";
  public final static String OCI_NAMESPACE = "OCI_NAMESPACE";
  public final static String OCI_BUCKET_NAME = "OCI_BUCKET_NAME";
  public final static String OCI_USER_ID = "OCI_USER_ID";
  public final static String OCI_TENANCY_ID = "OCI_TENANCY_ID";
  public final static String OCI_FINGER_PRINT = "OCI_FINGER_PRINT";
  public final static String OCI_PRIVATE_KEY = "OCI_PRIVATE_KEY";
  public final static String OCI_GMT_DATE = "OCI_GMT_DATE";
  public final static String OCI_KEY_ID = "OCI_KEY_ID";
  public final static String OCI_SIGNATURE_HEADERS = "OCI_SIGNATURE_HEADERS";
  public final static String OCI_CURL_ARGS_LIST = "OCI_CURL_ARGS_LIST";
  public final static String WORK_DIR = "WORK_DIR";
  public final static String HOST_TARGET_LIST = "hostTargetList";
  public final static String HOST_CREDS_USAGE = "host_creds";
  public final static String DUMP_FILE_NAME = "DUMP_FILE_NAME";
  public final static String DUMP_FILE_DIGEST = "DUMP_FILE_DIGEST";
  public final static String DUMP_FILE_SIZE = "DUMP_FILE_SIZE";
  public final static String BYTES_TXR_PER_SEC_VAR_NAME = "BYTES_TXR_PER_SEC";
  public final static String AVG_SIZE_VAR_NAME = "AVG_SIZE";
  public final static String AVG_PING_TIME_VAR_NAME = "AVG_PING_TIME";
  public final static String TARGET_PROPERTY_TEST_FILE_NAME = "TEST_FILE_NAME";
  public final static String TARGET_PROPERTY_OUT_FILE_NAME = "OUT_FILE_NAME";
  /**
   * Has the same value as DUMP_FILE_NAME, so both constants address one key.
   */
  public final static String TARGET_PROPERTY_DUMP_FILE_NAME = "DUMP_FILE_NAME";
  public final static String SPEED_TEST_FILE_NAME = "speedtest";
  public final static String SPEED_TEST_DUMP_NAME = "testdump";
  public final static String DP_NAME = "OCI_SPEED_TEST_DP";

  private OCISpeedTestConstants() {
  }

  /**
   * The enumerations of display names specified in the out arguments of
   * the curl command
   */
  public enum CURL_OUT_ARGS {
    HTTP_RESP_CODE("http_code", "httpResponse"),
    BYTES_PER_SEC("speed_upload", "estimatedUploadSpeed"),
    TOTAL_SIZE_BYTES("size_upload", "bytes"),
    PING_TIME("time_connect", "pingTime");

    private String key;
    private String displayName;

    CURL_OUT_ARGS(String key, String displayName) {
      this.key = key;
      this.displayName = displayName;
    }

    public String getKey() {
      return key;
    }

    public String getDisplayName() {
      return displayName;
    }
  }

  static final CURL_OUT_ARGS[]
          UPLOAD_OUT_ARGS = { CURL_OUT_ARGS.HTTP_RESP_CODE,
                              CURL_OUT_ARGS.BYTES_PER_SEC,
                              CURL_OUT_ARGS.TOTAL_SIZE_BYTES,
                              CURL_OUT_ARGS.PING_TIME };

  static final CURL_OUT_ARGS[]
          DELETE_OUT_ARGS = { CURL_OUT_ARGS.HTTP_RESP_CODE };

  /**
   * -v turns on verbose curl output, and --tlsv1 requires TLS version 1.0 or higher.
   */
  public static final String CURL_DEFAULT_ARGS = "-v --tlsv1";

  /**
   * The default write out value is "\\n-->displayName:%{actualname}"
   *
   * @param outArgs the out arguments of curl enum to be converted as valid
   * write strings
   * @return the write-out string
   */
  public static String constructWriteOutCurlArgs(CURL_OUT_ARGS[] outArgs){
    if ( outArgs == null ) return "";

    StringBuilder sb = new StringBuilder("--write-out \"");
    for(CURL_OUT_ARGS outArg : outArgs){
      sb.append("\\n-->").append(outArg.getDisplayName()).append(":");
      sb.append("%{").append(outArg.getKey()).append("}");
    }
    sb.append("\\n\"");

    return sb.toString();
  }

}
