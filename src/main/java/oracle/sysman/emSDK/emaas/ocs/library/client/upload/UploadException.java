package oracle.sysman.emSDK.emaas.ocs.library.client.upload;

/**
 * The root exception class for all upload related errors.
 */
public class UploadException extends Exception
{
  public enum UploadExceptionCode
  {
    /**
     * Indicates invalid values for the input parameters
     */
    INVALID_INPUT,
    /**
     * Indicates that the service could not be obtained/invoked
     */
    CANNOT_GET_SERVICE,
    /**
     * Indicates some unknown service side error
     */
    INTERNAL_ERROR,
    /**
     * Indicates that the library upload itself failed
     */
    LIBRARY_UPLOAD_ERROR,
    /**
     * Indicates that the tag creation itself failed
     */
    TAG_CREATION_ERROR,
    /**
     * Indicates that the action creation itself failed
     */
    ACTION_CREATION_ERROR
  }

  /**
   * The code is set in the constructor and cannot change afterwards.
   */
  private final UploadExceptionCode uploadExceptionCode;

  public UploadException(final UploadExceptionCode uploadExceptionCode, String message, Throwable throwable)
  {
    super(message, throwable);
    this.uploadExceptionCode = uploadExceptionCode;
  }

  public UploadException(final UploadExceptionCode uploadExceptionCode, String message)
  {
    super(message);
    this.uploadExceptionCode = uploadExceptionCode;
  }

  public UploadExceptionCode getUploadExceptionCode()
  {
    return uploadExceptionCode;
  }

  @Override
  public String toString()
  {
    // The cause is left out of this text, so it has to be read through getCause.
    return String.format("{UploadExceptionCode: %s, Message: %s}", uploadExceptionCode, super.getMessage());
  }
}
