package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.metadata;

import java.util.UUID;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Documents a single edition of an OMC application.
 * 
 * Ex: Log Analytics StandardEdition
 * 
*/
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown=true)
public class ApplicationEditionMetadata
{
  private UUID    editionUUID;
  private String  partNumber;
  private String  product;
  /**
   * The accessor is named isIsTrial, so bean-based serialization exposes this as "isTrial".
   */
  private boolean isTrial;
  private String  feature;
  private String  quota;

  /** Default constructor for ApplicationEditionMetadata */
  public ApplicationEditionMetadata()
  {
  }
  
  /**
   * Unique Identifier for this application edition
   * 
   * @return the editionUUID
   */
  public UUID getEditionUUID()
  {
    return editionUUID;
  }
  
  /**
   * Unique Identifier for this application edition
   * 
   * @param editionUUID the editionUUID to set
   */
  public void setEditionUUID(UUID editionUUID)
  {
    this.editionUUID = editionUUID;
  }
  
  /**
   * Customer facing Part Number for this application edition
   * 
   * @return the partNumber
   */
  public String getPartNumber()
  {
    return partNumber;
  }
  
  /**
   * Customer facing Part Number for this application edition
   * 
   *  @param partNumber the partNumber to set
   */
  public void setPartNumber(String partNumber)
  {
    this.partNumber = partNumber;
  }
  
  /**
   * The name of the edition of the application
   * 
   * Ex: Log Analytics StandardEdition
   *  
   * @return the product
   */
  public String getProduct()
  {
    return product;
  }
  
  /**
   * The name of the edition of the application
   * 
   *  @param product the product to set
   */
  public void setProduct(String product)
  {
    this.product = product;
  }
  
  /**
   * When true describes this application edition as being a trial edition
   * 
   *  @return the isTrial
   */
  public boolean isIsTrial()
  {
    return isTrial;
  }
  
  /**
   * When true describes this application edition as being a trial edition
   * 
   * @param isTrial the isTrial to set
   */
  public void setIsTrial(boolean isTrial)
  {
    this.isTrial = isTrial;
  }
  
  /**
   * The 'feature' of this edition
   * 
   * Ex: "APM"
   * 
   * @return the feature
   */
  public String getFeature()
  {
    return feature;
  }
  
  /**
   * The 'feature' of this edition
   * 
   * @param feature the feature to set
   */
  public void setFeature(String feature)
  {
    this.feature = feature;
  }
  
  /**
   * For quota-based editions, a description of the 'quota' of this edition
   * 
   * Ex: "3 Agents"
   * 
   * @return the quota
   */
  public String getQuota()
  {
    return quota;
  }
  
  /**
   * For quota-based editions, a description of the 'quota' of this edition
   * 
   * @param quota the quota to set
   */
  public void setQuota(String quota)
  {
    this.quota = quota;
  }
}
