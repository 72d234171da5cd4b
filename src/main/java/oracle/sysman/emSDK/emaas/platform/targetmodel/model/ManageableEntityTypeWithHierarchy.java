/*
 * Pairs one entity type with the list of its sub-type hierarchy entries for JAXB and Jackson
 * serialization. Both fields are plain references with no Swagger annotations here. Either one may
 * be null, and NON_NULL then leaves it out of the JSON.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.ManageableEntityTypeHierarchy;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ManageableEntityTypeWithHierarchy
{
  private ManageableEntityType meType;
  /**
   * The list is stored and returned as given, so changes the caller makes to it later show up
   * here.
   */
  private List<ManageableEntityTypeHierarchy> subTypeHierarchyList;

  public ManageableEntityType getMeType()
  {
    return meType;
  }

  public void setMeType(ManageableEntityType meType)
  {
    this.meType = meType;
  }

  public List<ManageableEntityTypeHierarchy> getSubTypeHierarchyList()
  {
    return subTypeHierarchyList;
  }

  public void setSubTypeHierarchyList(List<ManageableEntityTypeHierarchy> subTypeHierarchyList)
  {
    this.subTypeHierarchyList = subTypeHierarchyList;
  }
}
