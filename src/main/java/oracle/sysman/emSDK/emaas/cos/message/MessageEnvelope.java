package oracle.sysman.emSDK.emaas.cos.message;

import java.util.Objects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A message as it travels on the message queues between the services: its id, the type (class
 * name) of its payload, the payload as JSON text, and when it was created (ms since the epoch).
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({"id", "messageType", "message", "timestamp"})
public class MessageEnvelope {

  private String id;
  private String messageType;
  private String message;
  private long timestamp;

  /**
   * For JSON deserialization.
   */
  public MessageEnvelope() {
    this.timestamp = System.currentTimeMillis();
  }

  public MessageEnvelope(String id, String message, String messageType) {
    this.id = id;
    this.message = message;
    this.messageType = messageType;
    this.timestamp = System.currentTimeMillis();
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getMessageType() {
    return messageType;
  }

  public void setMessageType(String messageType) {
    this.messageType = messageType;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    MessageEnvelope other = (MessageEnvelope) o;
    return Objects.equals(id, other.id) && Objects.equals(messageType, other.messageType) && Objects.equals(message, other.message);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, messageType, message);
  }

  @Override
  public String toString() {
    return "MessageEnvelope{id=" + id + ", messageType=" + messageType + ", timestamp=" + timestamp + "}";
  }
}
