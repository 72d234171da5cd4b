package oracle.sysman.emo.db.migration.clouddb;

import java.util.List;

/**
 * Plain holder for how migration data is moved. Every field starts as null or false and is only
 * changed through its setter, and nothing is validated or copied: the files list is stored and
 * returned as the same reference.
 */
public class DataTransferInfo {

  private String type;
  private List<String> files;
  private String gwayHostTarget;
  private String gwayHostCredName;
  private String gwayStageDir;
  /**
   * Both flags default to false when the setter is never called, so a payload that leaves them out
   * reads as false.
   */
  private boolean gwaySharesSourceFS;
  private boolean useProxy;
  private ObjectStoreInfo objectstore;
  /**
   * Parallelism is kept as a string, so any conversion to a number and any range check happen
   * wherever it is read.
   */
  private String parallelism;

  /**
   * @param type the type to set
   */
  public void setType(String type) {
    this.type = type;
  }

  /**
   * @return the type
   */
  public String getType() {
    return type;
  }

  /**
   * @param files the files to set
   */
  public void setFiles(List<String> files) {
    this.files = files;
  }

  /**
   * @return the files
   */
  public List<String> getFiles() {
    return files;
  }

  /**
   * @param gwayHostTarget the gwayHostTarget to set
   */
  public void setGwayHostTarget(String gwayHostTarget) {
    this.gwayHostTarget = gwayHostTarget;
  }

  /**
   * @return the gwayHostTarget
   */
  public String getGwayHostTarget() {
    return gwayHostTarget;
  }

  /**
   * @param gwayHostCredName the gwayHostCredName to set
   */
  public void setGwayHostCredName(String gwayHostCredName) {
    this.gwayHostCredName = gwayHostCredName;
  }

  /**
   * @return the gwayHostCredName
   */
  public String getGwayHostCredName() {
    return gwayHostCredName;
  }

  /**
   * @param gwayStageDir the gwayStageDir to set
   */
  public void setGwayStageDir(String gwayStageDir) {
    this.gwayStageDir = gwayStageDir;
  }

  /**
   * @return the gwayStageDir
   */
  public String getGwayStageDir() {
    return gwayStageDir;
  }

  /**
   * @param objectstore the objectstore to set
   */
  public void setObjectstore(ObjectStoreInfo objectstore) {
    this.objectstore = objectstore;
  }

  /**
   * @return the objectstore
   */
  public ObjectStoreInfo getObjectstore() {
    return objectstore;
  }

  /**
   * @param parallelism the parallelism to set
   */
  public void setParallelism(String parallelism) {
    this.parallelism = parallelism;
  }

  /**
   * @return the parallelism
   */
  public String getParallelism() {
    return parallelism;
  }

  /**
   * @param gwaySharesSourceFS the gwaySharesSourceFS to set
   */
  public void setGwaySharesSourceFS(boolean gwaySharesSourceFS) {
    this.gwaySharesSourceFS = gwaySharesSourceFS;
  }

  /**
   * @return the gwaySharesSourceFS
   */
  public boolean isGwaySharesSourceFS() {
    return gwaySharesSourceFS;
  }

  /**
   * @param useProxy the useProxy to set
   */
  public void setUseProxy(boolean useProxy) {
    this.useProxy = useProxy;
  }

  /**
   * @return the useProxy
   */
  public boolean isUseProxy() {
    return useProxy;
  }
}
