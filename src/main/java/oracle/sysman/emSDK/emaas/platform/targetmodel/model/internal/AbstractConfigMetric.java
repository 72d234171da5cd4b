package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * The super class of the configuration metric rows (EMS_CFG_DATA and the compliance table): the
 * metric key of AbstractMetric plus the key columns of ConfigMetricPK (string keys KSA1..KSD1,
 * number keys KN1..KN5). A blank key is stored as a single space and an absent number key as 0,
 * as in ConfigMetricPK.
 */
@MappedSuperclass
public abstract class AbstractConfigMetric extends AbstractMetric implements Serializable {

  private static final long serialVersionUID = 1L;


  @Id
  @Column(name = "KSA1", nullable = false, length = 256)
  protected String ksa1 = " ";

  @Id
  @Column(name = "KSA2", nullable = false, length = 256)
  protected String ksa2 = " ";

  @Id
  @Column(name = "KSB1", nullable = false, length = 256)
  protected String ksb1 = " ";

  @Id
  @Column(name = "KSB2", nullable = false, length = 256)
  protected String ksb2 = " ";

  @Id
  @Column(name = "KSC1", nullable = false, length = 256)
  protected String ksc1 = " ";

  @Id
  @Column(name = "KSC2", nullable = false, length = 256)
  protected String ksc2 = " ";

  @Id
  @Column(name = "KSD1", nullable = false, length = 256)
  protected String ksd1 = " ";

  @Id
  @Column(name = "KN1", nullable = false)
  protected BigDecimal kn1 = new BigDecimal(0);

  @Id
  @Column(name = "KN2", nullable = false)
  protected BigDecimal kn2 = new BigDecimal(0);

  @Id
  @Column(name = "KN3", nullable = false)
  protected BigDecimal kn3 = new BigDecimal(0);

  @Id
  @Column(name = "KN4", nullable = false)
  protected BigDecimal kn4 = new BigDecimal(0);

  @Id
  @Column(name = "KN5", nullable = false)
  protected BigDecimal kn5 = new BigDecimal(0);

  /**
   * The entity type of the metric row; not a column of the shared table.
   */
  @Transient
  protected String entityType;

  public AbstractConfigMetric() {
  }

  @JsonIgnore
  public ConfigMetricPK getKey() {
    return new ConfigMetricPK(meId, metricGroupName, collectionTimeUtc, ksa1, ksa2, ksb1, ksb2, ksc1, ksc2, ksd1,
        kn1, kn2, kn3, kn4, kn5);
  }

  public String getEntityType() {
    return this.entityType;
  }

  public void setEntityType(String entityType) {
    this.entityType = entityType;
  }

  public String getKsa1() {
    return ksa1;
  }

  public void setKsa1(String ksa1) {
    this.ksa1 = ksa1;
  }

  public String getKsa2() {
    return ksa2;
  }

  public void setKsa2(String ksa2) {
    this.ksa2 = ksa2;
  }

  public String getKsb1() {
    return ksb1;
  }

  public void setKsb1(String ksb1) {
    this.ksb1 = ksb1;
  }

  public String getKsb2() {
    return ksb2;
  }

  public void setKsb2(String ksb2) {
    this.ksb2 = ksb2;
  }

  public String getKsc1() {
    return ksc1;
  }

  public void setKsc1(String ksc1) {
    this.ksc1 = ksc1;
  }

  public String getKsc2() {
    return ksc2;
  }

  public void setKsc2(String ksc2) {
    this.ksc2 = ksc2;
  }

  public String getKsd1() {
    return ksd1;
  }

  public void setKsd1(String ksd1) {
    this.ksd1 = ksd1;
  }

  public BigDecimal getKn1() {
    return kn1;
  }

  public void setKn1(BigDecimal kn1) {
    this.kn1 = kn1;
  }

  public BigDecimal getKn2() {
    return kn2;
  }

  public void setKn2(BigDecimal kn2) {
    this.kn2 = kn2;
  }

  public BigDecimal getKn3() {
    return kn3;
  }

  public void setKn3(BigDecimal kn3) {
    this.kn3 = kn3;
  }

  public BigDecimal getKn4() {
    return kn4;
  }

  public void setKn4(BigDecimal kn4) {
    this.kn4 = kn4;
  }

  public BigDecimal getKn5() {
    return kn5;
  }

  public void setKn5(BigDecimal kn5) {
    this.kn5 = kn5;
  }
}
