/*
 * Holds metadata for one component: whether a job or a user uploaded it, and two optional
 * timestamps, with string keys for storing each value by name.
 */
package oracle.sysman.emo.db.migration.prereq;

public class PrereqCompDict {

  /**
   * Key strings that pair with uploadSource, lastUploaded and lastModifiedAtSource.
   */
  public static final String UPLOAD_SOURCE = "upload_source";
  public static final String LAST_UPLOADED = "last_uploaded";
  public static final String LAST_MODIFIED_AT_SRC = "lastmod_atsrc";

  public enum UploadSource { JOB, USER };

  private UploadSource uploadSource;
  /**
   * Boxed Longs, so null means the value was never set; the no-argument and one-argument
   * constructors leave both null.
   */
  private Long lastUploaded;
  private Long lastModifiedAtSource;

  public PrereqCompDict() {
  }

  public PrereqCompDict(UploadSource uploadSource) {
    this.uploadSource = uploadSource;
  }

  public PrereqCompDict(UploadSource uploadSource, Long lastUploaded, Long lastModifiedAtSource) {
    this.uploadSource = uploadSource;
    this.lastUploaded = lastUploaded;
    this.lastModifiedAtSource = lastModifiedAtSource;
  }

  public void setUploadSource(UploadSource uploadSource) {
    this.uploadSource = uploadSource;
  }

  public UploadSource getUploadSource() {
    return uploadSource;
  }

  public void setLastUploaded(Long lastUploaded) {
    this.lastUploaded = lastUploaded;
  }

  public Long getLastUploaded() {
    return lastUploaded;
  }

  public void setLastModifiedAtSource(Long lastModifiedAtSource) {
    this.lastModifiedAtSource = lastModifiedAtSource;
  }

  public Long getLastModifiedAtSource() {
    return lastModifiedAtSource;
  }

}
