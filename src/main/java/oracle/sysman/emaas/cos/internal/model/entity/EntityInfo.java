/*
 * Plain mutable bean describing an entity: its identifier, entity type, data source, type and
 * name, with a readable toString.
 */
package oracle.sysman.emaas.cos.internal.model.entity;

public class EntityInfo
{
  private String entityMeId;
  private String entityType;
  private String dataSource;
  private String type;
  private String name;

  public EntityInfo()
  {
  }

  /**
   * Note the argument order: name comes before type, which is not the order of the fields.
   */
  public EntityInfo(String entityMeId, String entityType, String dataSource, String name, String type)
  {
    this.entityMeId = entityMeId;
    this.entityType = entityType;
    this.dataSource = dataSource;
    this.type = type;
    this.name = name;
  }

  public String getEntityMeId() {
    return this.entityMeId;
  }
  public void setEntityMeId(String entityMeId) {
    this.entityMeId = entityMeId; }

  public String getEntityType() {
    return this.entityType;
  }
  public void setEntityType(String entityType) {
    this.entityType = entityType; }

  public String getDataSource() {
    return this.dataSource;
  }
  public void setDataSource(String dataSource) {
    this.dataSource = dataSource; }

  public String getType() {
    return this.type;
  }
  public void setType(String type) {
    this.type = type; }
    
    public String getName() {
    return this.name;
  }
  public void setName(String name) {
    this.name = name; }

  /**
   * entityType is left out of this text, so two entities that differ only in entityType print the
   * same.
   */
  public String toString() {
    return "{Entity MeId=" + this.entityMeId + ", dataSource Value=" + this.dataSource + ", type=" + this.type + ", name=" + this.name + "}";
  }
}
