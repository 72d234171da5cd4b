/*
 * Shared constants for the zip bundle code: the copy buffer size, reserved entry names, markers
 * for the kinds of entry, and the error messages used when a bundle or stream is invalid.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.zipbundle;

public class CosZipBundleConstants {

  // Common zip constants
  public static final int BUFFER_SIZE = 8 * 1024;
  /**
   * Reserved name for the entry that holds step results.
   */
  public static final String STEP_RESULT_ZIP_ENTRY_NAME = "step_result";
  /**
   * Marks an entry that describes the bundle, as distinct from its object and stream entries.
   */
  public static final String ZIP_ENTRY_TYPE_META_INFO = "zip_entry_type_meta_info";
  public static final String ZIP_ENTRY_TYPE_OBJECT = "zip_entry_type_object";
  public static final String ZIP_ENTRY_TYPE_INPUT_STREAM = "zip_entry_type_input_stream";
  public static final String ZIP_STREAM_STEP_RESULTS_NULL_MSG = "Input to getStepResults cannot be null.";
  public static final String ZIP_STREAM_MISSING_ENTRY_MSG = "ZipInputStream does not contain step results";
  public static final String ZIP_STREAM_MISSING_META_INFO_MSG = "Metainfo about zip bundle missing.";

  /**
   * Message CosZipBundle uses when a null entry is added.
   */
  public static final String ZIPENTRY_NULL_ERROR_MSG = "ZipEntry cannot be null.";
  public static final String ZIPSTREAM_NULL_ERROR_MSG = "Zipstream cannot be null.";
  public static final String ZIPSTREAM_COPY_ERROR_MSG = "Zipstream could not be copied.";
  public static final String ZIPSTREAM_INVALID_ERROR_MSG = "Invalid Zipstream";
  /**
   * Reported when a stream is missing its zip entries.
   */
  public static final String ZIPENTRIES_MISSING_ERROR_MSG = "Invalid Zipstream - Missing zip entries";
  public static final String ZIPSTREAM_TYPE_MISSING_ERROR_MSG = "Invalid Zipstream - Missing zip bundle type";
  public static final String ZIPENTRY_TYPE_INVALID_ERROR_MSG = "Invalid Zipstream - Invalid zip entry type";
  public static final String ZIPENTRY_TYPE_META_INFO_ERROR_MSG = "Invalid Zipstream - zip entry is not meta info";
  public static final String ZIPENTRY_TYPE_OBJECT_INFO_ERROR_MSG = "Invalid Zipstream - zip entry deserialize error";
  /**
   * Used when a null bundle is supplied.
   */
  public static final String ZIPBUNDLE_NULL_ERROR_MSG = "Zip bundle object cannot be null.";
  public static final String ZIPBUNDLE_TYPE_MISSING_ERROR_MSG = "Zip bundle type cannot be null.";


}
