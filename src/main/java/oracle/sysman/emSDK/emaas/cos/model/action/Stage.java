/*
 * Names three action stages and maps each to and from its uppercase JSON string, written by
 * toString and read by fromString.
 */
package oracle.sysman.emSDK.emaas.cos.model.action;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum Stage {

  PRE("PRE"),
  OPERATION("OPERATION"),
  POST("POST");

  private String value;

  private Stage(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return this.value;
  }

  /**
   * Case-insensitive lookup; returns null when no stage matches.
   */
  @JsonCreator
  public static Stage fromString(String value) {
    // For example, "post" matches POST; a null input matches nothing and yields null.
    for (Stage ft : Stage.values()) {
      if (ft.value.equalsIgnoreCase(value)) {
        return ft;
      }
    }
    return null;
  }
}
