package oracle.sysman.emSDK.emaas.ocs.model.entity;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Entity class
 * An entity identified by its entityId and/or by name & type, with an optional parent entity.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Entity {

/*
 * {
 *  "entityId": "<entity-uuid>",
 *  "entityByName": {
 *     "name":"<entity-name/unique-name-of-target>"
 *     "type":"<type-of-entity>"
 *  }
 * }
 */
	private final String entityId;
	private final EntityByName entityByName;
	/**
	 * Nested parents form a chain that both JSON conversion and toString walk recursively.
	 */
	private final Entity parentEntity;

	/**
	 * NON_NULL keeps absent entityByName or parentEntity out of toString output; the mapper is
	 * shared across all instances.
	 */
	private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper().setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);

	@JsonCreator
	public Entity(@JsonProperty("entityId") String entityId, @JsonProperty("entityByName") EntityByName entityByName, @JsonProperty("parentEntity") Entity parentEntity){
        this.entityId = entityId;
        this.entityByName = entityByName;
		this.parentEntity = parentEntity;
    }

	/**
	 * To string
	 *
	 * @return JSON string format of this Entity, or empty string if serialization fails
	 */
	@Override
	public String toString() {
		try {
			return OBJECT_MAPPER.writeValueAsString(this);
		} catch (IOException e) {
			// Serialization failure is hidden behind an empty string, so an empty result cannot be
			// told apart from an error by content alone.
			return "";
		}
	}

	/**
	 * Get entity object from entity json string
	 *
	 * @param entityJson entity json string
	 * @return Entity, or null if the string cannot be parsed
	 */
	public static Entity fromString(String entityJson) {
		try {
			// A null argument or malformed JSON yields null; unknown properties are ignored
			// through the class annotation.
			return OBJECT_MAPPER.readValue(entityJson, Entity.class);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Convenience static method to convert Map to Entity
	 *
	 * @param input will be Map
	 * @return Entity, or null if the conversion fails
	 */
	public static Entity fromMap(Map<String, Object> input) {
		try {
			// Any conversion failure, including a type mismatch inside the map, is swallowed and
			// returns null.
			return OBJECT_MAPPER.convertValue(input, Entity.class);
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * To equals
	 *
	 * @param obj obj to compare with
	 * @return true if obj is an Entity with the same entityId and entityByName, else false
	 */
	@Override
	public boolean equals(Object obj) {
		// parentEntity is not compared, so entities that differ only in parent are equal; hashCode
		// uses the same two fields.
		if (!(obj instanceof Entity)) {
			return false;
		}
		Entity that = (Entity) obj;
		return Objects.equals(entityId, that.entityId) && Objects.equals(entityByName, that.entityByName);

	}

	/**
	 * To hashCode
	 *
	 * @return hash code for this Entity
	 */
	@Override
	public int hashCode() {
		// Example: with a null entityId and a null entityByName the result is 0.
		int result = getEntityId() != null ? getEntityId().hashCode() : 0;
		result = 31 * result + (getEntityByName() != null ? getEntityByName().hashCode() : 0);
		return result;
	}



	public Entity(String entityId) {
		this.entityId = entityId;
		this.entityByName = null;
		this.parentEntity  = null;
	}

	public Entity(String entityId, Entity parentEntity) {
		this.entityId = entityId;
		this.entityByName = null;
		this.parentEntity  = parentEntity;
	}

	public Entity(EntityByName entityByName){
		this.entityId = null;
		this.entityByName = entityByName;
		this.parentEntity  = null;
	}

	public Entity(String entityId, String name, String type) {
		this.entityId = entityId;
		this.entityByName =  new EntityByName(name, type);
		this.parentEntity  = null;
	}

	public Entity(String entityId, String name, String type, Entity parentEntity) {
		this.entityId = entityId;
		this.entityByName =  new EntityByName(name, type);
		this.parentEntity  = parentEntity;
	}

	public Entity(Entity srcEntity) {
		this.entityId = srcEntity.getEntityId();
		// entityByName is rebuilt only when both name and type are present; a source with just one
		// of them ends up with null here. The parent is shared, not copied.
		this.entityByName =  srcEntity.getEntityName() != null && srcEntity.getEntityType() != null ? new EntityByName(srcEntity.getEntityName(), srcEntity.getEntityType()) : null;
		this.parentEntity  = srcEntity.getParentEntity();
	}

	public String getEntityId() {
		return entityId;
	}

	public EntityByName getEntityByName() {
		return entityByName;
	}

	@JsonIgnore
	public String getEntityName() {return entityByName != null ? entityByName.getName() : null;}

	@JsonIgnore
	public String getEntityType(){ return entityByName != null ? entityByName.getType() : null;}

	public Entity getParentEntity() {
		return parentEntity;
	}

	/**
	 * True when any identifying part is absent: a blank id, no entityByName, or entityByName
	 * itself reporting missing details, so a complete entity needs both id and name/type.
	 */
	public boolean missingDetails(){
		return StringUtils.isBlank(entityId)
			|| entityByName==null
			|| entityByName.missingDetails();
	}
}
