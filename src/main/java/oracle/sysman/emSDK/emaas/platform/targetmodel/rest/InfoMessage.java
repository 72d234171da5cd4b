/*
 * Wraps one message string as a response body that cannot change. A null message is omitted by
 * NON_NULL, leaving an empty JSON object, and toString and toShortString return the same text.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.rest;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Defines the JSON for the info message
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class InfoMessage {
  private final String message;

  public InfoMessage(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }

  @Override
  public String toString() {
    return "InfoMessage{" + message + '}';
  }

  public String toShortString() {
    return "InfoMessage{" + message + '}';
  }
}
