/*
 * Carries one entity type's name, counts of targets, monitored properties and source associations,
 * and three long hash values as given by the caller, for the byEntityType list of
 * DataModelSummary. With no Jackson annotations it is serialized under getter-derived names. After
 * the no-argument constructor, counts and hashes stay zero and the name null until set.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.validation;

public class EntityTypeSummary {

  private String entityType;
  private int numTargets;
  private int numMonProps;
  private int numSourceAssocs;

  private long tgtHash;
  private long propHash;
  private long assocHash;

  public EntityTypeSummary() {
  }

  /**
   * Arguments are stored in order with no checks, so swapping two int counts or two hashes
   * compiles but mislabels them.
   */
  public EntityTypeSummary(String entityType, int numTargets, int numMonProps, int numSourceAssocs,
      long tgtHash, long propHash, long assocHash) {
    this.entityType = entityType;
    this.numTargets = numTargets;
    this.numMonProps = numMonProps;
    this.numSourceAssocs = numSourceAssocs;
    this.tgtHash = tgtHash;
    this.propHash = propHash;
    this.assocHash = assocHash;
  }

  public String getEntityType() {
    return entityType;
  }

  public void setEntityType(String entityType) {
    this.entityType = entityType;
  }

  public int getNumTargets() {
    return numTargets;
  }

  public void setNumTargets(int numTargets) {
    this.numTargets = numTargets;
  }

  public int getNumMonProps() {
    return numMonProps;
  }

  public void setNumMonProps(int numMonProps) {
    this.numMonProps = numMonProps;
  }

  public int getNumSourceAssocs() {
    return numSourceAssocs;
  }

  public void setNumSourceAssocs(int numSourceAssocs) {
    this.numSourceAssocs = numSourceAssocs;
  }

  public long getTgtHash() {
    return tgtHash;
  }

  public void setTgtHash(long tgtHash) {
    this.tgtHash = tgtHash;
  }

  public long getPropHash() {
    return propHash;
  }

  public void setPropHash(long propHash) {
    this.propHash = propHash;
  }

  public long getAssocHash() {
    return assocHash;
  }

  public void setAssocHash(long assocHash) {
    this.assocHash = assocHash;
  }
}
