package oracle.sysman.emSDK.emaas.platform.targetmodel.model.entityrequest;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Defines the request payload for Oracle Management Cloud Entity Manageable
 * Entity APIs
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@XmlRootElement
public class OMCEntityRequest implements Serializable 
{
  private static final long serialVersionUID = 0L;

  /**
   * List of entity Payload
   */
  private List<OMCEntity> entities;

  /**
   * Constructor to create an OMC Entity Request
   *
   */
  public OMCEntityRequest()
  {
    super();
  }
  
  /**
   * Constructor to create an OMC Entity Request
   *
   * @param omcEntitylist list of entities
   */
  public OMCEntityRequest(List<OMCEntity> omcEntitylist)
  {
    // The list is stored by reference and may be null. The constructor does not copy it.
    this.entities = omcEntitylist;
  }

  /**
   * @return list of entites
   */
  public List<OMCEntity> getEntities()
  {
    return entities;
  }

  /**
   * @param entities - list of entities
   */
  public void setEntities(List<OMCEntity> entities)
  {
    this.entities = entities;
  }
}
