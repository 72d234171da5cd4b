/*
 * Describes one bind variable of a catalogued statement: its name or position, an SQLType name as
 * dataType, a direction mode, and how a missing value is handled through required, bindNull and
 * defaultValue. The executor reads these fields to decide whether an absent IN value fails the
 * request, is bound as null, is replaced by the default, or is skipped. It also uses the mode to
 * choose how each bind is registered or set.
 */
package oracle.omc.db.ords.service;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonValue;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
public class OrdsSQLBind {

  public static enum MODE {
    IN("IN"), OUT("OUT"), INOUT("INOUT");

    private final String value;

    MODE(String value) {
      this.value = value;
    }

    @JsonValue
    public String getValue() {
      return value;
    }

    /**
     * Matches the mode name case-insensitively, so "inout" gives INOUT. Any other string, such as
     * "both", falls back to IN.
     */
    @JsonCreator
    public static MODE create(String val) {
      MODE[] modes = MODE.values();
      for (MODE m : modes) {
        if (m.getValue().equalsIgnoreCase(val)) {
          return m;
        }
      }
      return MODE.IN;
    }

    @Override
    public String toString() {
      return value;
    }

  }

  /**
   * An index of -1 means no position was given. Only the (index, dataType) constructor stores
   * another value.
   */
  @JsonSerialize(include=JsonSerialize.Inclusion.NON_DEFAULT)
  private int index = -1;

  private String name = null;
  private String dataType = null;
  private boolean bindNull = false;
  private String defaultValue = null;
  /**
   * The mode stays null when the JSON has none. An unknown mode string never leaves it null,
   * because create maps that string to IN.
   */
  private MODE mode = null;

  /**
   * required is accepted from JSON through setRequired, but its getter is ignored, so it is not
   * written back out.
   */
  @JsonIgnore
  private boolean required = false;

  public OrdsSQLBind() {}

  public OrdsSQLBind(int index, String dataType) {
    this.index = index;
    this.dataType = dataType;
  }

  public OrdsSQLBind(String name, String dataType) {
    this.name = name;
    this.dataType = dataType;
  }

  public int getIndex() {
    return index;
  }

  public String getName() {
    return name;
  }

  public String getDataType() {
    return dataType;
  }

  public MODE getMode() {
    return mode;
  }

  public void setMode(MODE mode) {
    this.mode = mode;
  }

  @JsonIgnore
  public boolean isRequired() {
    return required;
  }

  @JsonProperty("required")
  public void setRequired(boolean required) {
    this.required = required;
  }

  /**
   * Like required, bindNull and defaultValue are read from JSON through their annotated setters
   * but are left out of serialized output.
   */
  @JsonIgnore
  public boolean isBindNull() {
    return bindNull;
  }

  @JsonProperty("bindNull")
  public void setBindNull(final boolean bindNull) {
    this.bindNull = bindNull;
  }

  @JsonIgnore
  public String getDefaultValue() {
    return defaultValue;
  }

  @JsonProperty("defaultValue")
  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }

}
