package oracle.sysman.emSDK.emaas.platform.targetmodel.model.entityrequest;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * POJO that represents the data structure for a Oracle Management Cloud Entity
 * Association User needs to fill the instance of this class and use it within
 * the OMC entity pojo, which is then sent to Oracle Management Cloud.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@XmlRootElement
public class OMCEntityAssociation implements Serializable
{
  /**
   * Every class in this package declares serialVersionUID 0, so changing the set of serialized
   * fields requires bumping it by hand.
   */
  private static final long serialVersionUID = 0L;

  /**
   * can be 'Contains' or 'IsContainedBy', For SAVE/UPDATE operations on OMC
   * entity
   */
  private String assocType;

  /**
   * Name of the source entity
   */
  private String sourceEntityName;

  /**
   * Type of the source entity
   */
  private String sourceEntityType;

  /**
   * Name of the destination entity
   */
  private String destEntityName;

  /**
   * Type of the destination entity
   */
  private String destEntityType;

  
  
  /**
   * Constructor to create an empty OMC Entity Association
   */
  public OMCEntityAssociation()
  {
    // All five fields start null. Nothing enforces that assocType is one of the allowed values.
    super();    
  }
  
  
  /**
   * Constructor to create an OMC Entity Association
   *
   * @param assocType It can be 'Contains' or 'IsContainedBy', For SAVE/UPDATE operations on OMC entity
   * @param sourceEntityName Name of the source entity
   * @param sourceEntityType Type of the source entity
   * @param destEntityName Name of the destination entity
   * @param destEntityType Type of the destination entity
   */
  public OMCEntityAssociation(String assocType, String sourceEntityName, String sourceEntityType,
          String destEntityName, String destEntityType)
  {
    // No validation is done here. Both the source and destination values are kept exactly as
    // passed in.
    this.assocType = assocType;
    this.sourceEntityName = sourceEntityName;
    this.sourceEntityType = sourceEntityType;
    this.destEntityName = destEntityName;
    this.destEntityType = destEntityType;
  }

  /**
   * Returns the Association type (It can be 'Contains' or 'IsContainedBy')
   * between entities.
   *
   * @return Association type
   */
  public String getAssocType()
  {
    return assocType;
  }

  /**
   * Sets the Association type (It can be 'Contains' or 'IsContainedBy')
   * between entities.
   *
   * @param assocType Association type
   */
  public void setAssocType(String assocType)
  {
    this.assocType = assocType;
  }

  /**
   * Returns the Entity name of the source in this association.
   *
   * @return Entity name
   */
  public String getSourceEntityName()
  {
    return sourceEntityName;
  }

  /**
   * Sets the Entity name of the source in this association.
   *
   * @param sourceEntityName Entity name
   */
  public void setSourceEntityName(String sourceEntityName)
  {
    this.sourceEntityName = sourceEntityName;
  }

  /**
   * Returns the Entity type of the source in this association.
   *
   * @return Entity type
   */
  public String getSourceEntityType()
  {
    return sourceEntityType;
  }

  /**
   * Sets the Entity type of the source in this association.
   *
   * @param sourceEntityType Entity type
   */
  public void setSourceEntityType(String sourceEntityType)
  {
    this.sourceEntityType = sourceEntityType;
  }

  /**
   * Returns the Entity name of the destination in this association.
   *
   * @return Entity name
   */
  public String getDestEntityName()
  {
    return destEntityName;
  }

  /**
   * Sets the Entity name of the destination in this association.
   *
   * @param destEntityName Entity name
   */
  public void setDestEntityName(String destEntityName)
  {
    this.destEntityName = destEntityName;
  }

  /**
   * Returns the Entity type of the destination in this association.
   *
   * @return Entity type
   */
  public String getDestEntityType()
  {
    return destEntityType;
  }

  /**
   * Sets the Entity type of the destination in this association.
   *
   * @param destEntityType Entity type
   */
  public void setDestEntityType(String destEntityType)
  {
    this.destEntityType = destEntityType;
  }
  
  @Override
  public String toString() {
    // Null fields are printed as the text "null". The closing brace has no space before it, which
    // differs from the opening brace.
    return "OMCEntityAssociation { " +
            "assocType = " + assocType + ", " +
            "sourceEntityName = " + sourceEntityName + ", " +
            "sourceEntityType = " + sourceEntityType + ", " +
            "destEntityName = " + destEntityName + ", " +
            "destEntityType = " + destEntityType + "}";
  }
}
