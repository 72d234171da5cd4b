package oracle.sysman.emSDK.emaas.cos.topic;

import java.util.Map;
import java.util.Objects;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A topic that messages (the results of compute functions ...) are sent to: its name and the
 * kind of messaging it belongs to (Kafka, the data pipeline).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Topic {

  private final String name;
  private final TopicType type;

  @JsonCreator
  public Topic(@JsonProperty("name") String name, @JsonProperty("type") TopicType type) {
    this.name = name;
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public TopicType getType() {
    return type;
  }

  /**
   * The topic described by a map with its "name" and "type" (Kafka when absent); null gives null.
   */
  public static Topic fromMap(Map map) {
    if (map == null) {
      return null;
    }
    Object name = map.get("name");
    Object type = map.get("type");
    TopicType topicType = (type == null) ? TopicType.KAFKA : TopicType.fromString(type.toString());
    return new Topic(name == null ? null : name.toString(), topicType);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Topic other = (Topic) o;
    return Objects.equals(name, other.name) && type == other.type;
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, type);
  }

  @Override
  public String toString() {
    return "Topic{name=" + name + ", type=" + type + "}";
  }
}
