/*
 * Holds one catalogued statement as read from its JSON file: the statementText, its statementType,
 * its bind definitions and an adw configuration. It also holds the namespace and sqlId, which are
 * set after loading. Type and adw are taken from JSON through their setters but are never written
 * back, and namespace and sqlId are not read from or written to JSON.
 */
package oracle.omc.db.ords.service;

import java.util.ArrayList;
import java.util.List;

import oracle.omc.db.sql.AdwConfig;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonValue;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
public final class OrdsSQLStatement {
  public static enum STATEMENT_TYPE {
    SELECT_STATEMENT(OrdsSQLConstants.SELECT_STATEMENT), PL_SQL_BLOCK(OrdsSQLConstants.PL_SQL_BLOCK);

    private String value;

    STATEMENT_TYPE(String value) {
      this.value = value;
    }

    @JsonValue
    public String getValue() {
      return value;
    }

    /**
     * Matches case-insensitively and falls back to SELECT_STATEMENT for any other value. The
     * executor then adds no "/" line for that statement.
     */
    @JsonCreator
    public static STATEMENT_TYPE create(String val) {
      STATEMENT_TYPE[] types = STATEMENT_TYPE.values();
      for (STATEMENT_TYPE s : types) {
        if (s.getValue().equalsIgnoreCase(val)) {
          return s;
        }
      }
      return SELECT_STATEMENT;
    }
  }

  @JsonIgnore
  private String namespace = null;

  @JsonIgnore
  private String sqlId = null;

  /**
   * type is filled only from the JSON "statementType" through setType, and it is left out of
   * serialized output.
   */
  @JsonIgnore
  private STATEMENT_TYPE type = null;

  /**
   * query maps to the JSON property "statementText".
   */
  @JsonProperty("statementText")
  private String query = null;

  /**
   * binds stays null when the JSON has no binds and neither setBinds nor addBind was called.
   */
  private List<OrdsSQLBind> binds = null;

  @JsonIgnore
  private AdwConfig adw = null;

  public OrdsSQLStatement() {}

  /**
   * Rejects null or empty text, but whitespace-only text is accepted.
   */
  public OrdsSQLStatement(String query) {
      if (query == null || query.isEmpty()) {
          throw new IllegalArgumentException("sql statement cannot be null or empty");
      }
      this.query = query;
  }

  /**
   * Creates the list on first use, so getBinds returns null until a bind is added or set.
   */
  void addBind(final OrdsSQLBind bind) {
    if (binds == null) {
        binds = new ArrayList<OrdsSQLBind>();
    }
    binds.add(bind);
  }

  public String getQuery() {
      return query;
  }

  public List<OrdsSQLBind> getBinds() {
    return binds;
  }

  public void setBinds(List<OrdsSQLBind> binds) {
    this.binds = binds;
  }

  @JsonIgnore
  public AdwConfig getAdw() {
    return adw;
  }

  /**
   * adw is read from the JSON property "adw", but its getter is ignored, so it is not written
   * back.
   */
  @JsonProperty("adw")
  public void setAdw(AdwConfig adw) {
    this.adw = adw;
  }

  @JsonProperty("statementType")
  public void setType(STATEMENT_TYPE type) {
    this.type = type;
  }

  @JsonIgnore
  public STATEMENT_TYPE getType() {
    return type;
  }

  public String getNamespace() {
    return namespace;
  }

  public void setNamespace(String namespace) {
    this.namespace = namespace;
  }

  public String getSqlId() {
    return sqlId;
  }

  public void setSqlId(String sqlId) {
    this.sqlId = sqlId;
  }

}
