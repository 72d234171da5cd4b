/*
 * Holds the settings of one declarative transformation tied to a rule, named by owner and rule
 * name, and turns them into a localized summary and a set of validation errors. The declarative
 * type string, matched after trimming and without regard to case, picks which fields matter: table
 * and column for add, delete and keep columns, and from/to names for the three rename kinds.
 * constructDescription builds the summary from resource bundle labels and stores it as the
 * description. validate adds one localized message per missing field to a Hashtable supplied by
 * the caller.
 */
package oracle.sysman.emo.dist.streams.rules;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.streams.RulesMsg;
import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * DeclarativeTransBean
 *
 */
public class DeclarativeTransBean {
  /**
   * logger instance
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams");

  /**
   * owner of the rule
   */
  private String ruleOwner = null;

  /**
   * name of the rule
   */
  private String ruleName = null;

  /**
   * type of the declarative transformation
   */
  private String declarativeType = "ADD COLUMN";

  // add column
  /**
   * name of the schema
   */
  private String schemaName = null;

  /**
   * name of the table
   */
  private String tableName = null;

  /**
   * name of the column
   */
  private String columnName = null;

  /**
   * Literal value for an added column; validate requires it only when columnValueFunction is
   * columnValue.
   */
  private String columnValue = null;

  /**
   * function associated with this column
   */
  private String columnFunction = "SYSDATE";

  /**
   * per the AQ column value function
   */
  private String columnValueFunction = "columnValue";

  private String valueType = null;

  private String stepNumber = null;

  private String operation = null;

  // rename column
  private String fromColumnName = null;

  /**
   * Paired with fromColumnName for RENAME COLUMN; validate checks both, and both appear in the
   * description.
   */
  private String toColumnName = null;

  // rename schema
  private String fromSchemaName = null;

  /**
   * Paired with fromSchemaName for RENAME SCHEMA; schema names are shown as they are, never
   * qualified.
   */
  private String toSchemaName = null;

  // rename table
  private String fromTableName = null;

  /**
   * Paired with fromTableName for RENAME TABLE; when isNew is false, each side is shown qualified
   * by its own from or to schema.
   */
  private String toTableName = null;

  /**
   * Chooses the description format: false prefixes table names with their schema, and true shows
   * the table name alone.
   */
  private boolean isNew = false;

  /**
   * Replaced on every constructDescription call, even by an empty string when the type is not
   * recognized.
   */
  private String description = null; // optional

  private boolean isCreating = true; // true=creating, false=modifying

  // constructor
  public DeclarativeTransBean(String ruleOwner, String ruleName) {
    // Only owner and name are set here; declarativeType starts as ADD COLUMN, so a new bean
    // describes and validates as an add-column transformation until the type is changed.
    if(s_log.isDebugEnabled()) {
      s_log.debug("+++++ ##### DeclarativeTransBean : CONSTRUCTOR +++++ ##### " + ruleOwner +
                  " " + ruleName);
    }
    setRuleOwner(ruleOwner);
    setRuleName(ruleName);
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#getRuleOwner()
   */
  public String getRuleOwner() {
    return ruleOwner;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#setRuleOwner(java.lang.String)
   */
  public void setRuleOwner(String ruleOwner) {
    this.ruleOwner = ruleOwner;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#getRuleName()
   */
  public String getRuleName() {
    return ruleName;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#setRuleName(java.lang.String)
   */
  public void setRuleName(String ruleName) {
    this.ruleName = ruleName;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#getDeclarativeType()
   */
  public String getDeclarativeType() {
    return declarativeType;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#setDeclarativeType(java.lang.String)
   */
  public void setDeclarativeType(String declarativeType) {
    // The value is compared trimmed and case-insensitively, so " rename table " selects RENAME
    // TABLE. It must not be null when constructDescription or validate runs, because both trim it.
    // A value that is not recognized gives an empty description and no errors.
    this.declarativeType = declarativeType;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#getSchemaName()
   */
  public String getSchemaName() {
    return schemaName;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#setSchemaName(java.lang.String)
   */
  public void setSchemaName(String schemaName) {
    this.schemaName = schemaName;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#getTableName()
   */
  public String getTableName() {
    return tableName;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#setTableName(java.lang.String)
   */
  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#getColumnName()
   */
  public String getColumnName() {
    return columnName;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#setColumnName(java.lang.String)
   */
  public void setColumnName(String columnName) {
    // For KEEP COLUMNS this field carries the column list, shown under the COLUMN_NAME_LIST label
    // and checked like a single column name.
    this.columnName = columnName;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#getColumnValue()
   */
  public String getColumnValue() {
    return columnValue;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#setColumnValue(java.lang.String)
   */
  public void setColumnValue(String columnValue) {
    this.columnValue = columnValue;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#getColumnFunction()
   */
  public String getColumnFunction() {
    return columnFunction;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#setColumnFunction(java.lang.String)
   */
  public void setColumnFunction(String columnFunction) {
    this.columnFunction = columnFunction;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#getColumnValueFunction()
   */
  public String getColumnValueFunction() {
    return columnValueFunction;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#setColumnValueFunction(java.lang.String)
   */
  public void setColumnValueFunction(String columnValueFunction) {
    // validate trims this value for ADD COLUMN, so it must not be null then; any value other than
    // columnValue, in any case, skips the columnValue check.
    this.columnValueFunction = columnValueFunction;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#getValueType()
   */
  public String getValueType() {
    return valueType;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#setValueType(java.lang.String)
   */
  public void setValueType(String valueType) {
    this.valueType = valueType;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#getStepNumber()
   */
  public String getStepNumber() {
    return stepNumber;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#setStepNumber(java.lang.String)
   */
  public void setStepNumber(String stepNumber) {
    this.stepNumber = stepNumber;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#getOperation()
   */
  public String getOperation() {
    return operation;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#setOperation(java.lang.String)
   */
  public void setOperation(String operation) {
    this.operation = operation;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#getFromColumnName()
   */
  public String getFromColumnName() {
    return fromColumnName;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#setFromColumnName(java.lang.String)
   */
  public void setFromColumnName(String fromColumnName) {
    this.fromColumnName = fromColumnName;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#getToColumnName()
   */
  public String getToColumnName() {
    return toColumnName;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#setToColumnName(java.lang.String)
   */
  public void setToColumnName(String toColumnName) {
    this.toColumnName = toColumnName;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#getFromSchemaName()
   */
  public String getFromSchemaName() {
    return fromSchemaName;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#setFromSchemaName(java.lang.String)
   */
  public void setFromSchemaName(String fromSchemaName) {
    this.fromSchemaName = fromSchemaName;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#getToSchemaName()
   */
  public String getToSchemaName() {
    return toSchemaName;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#setToSchemaName(java.lang.String)
   */
  public void setToSchemaName(String toSchemaName) {
    this.toSchemaName = toSchemaName;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#getFromTableName()
   */
  public String getFromTableName() {
    return fromTableName;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#setFromTableName(java.lang.String)
   */
  public void setFromTableName(String fromTableName) {
    this.fromTableName = fromTableName;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#getToTableName()
   */
  public String getToTableName() {
    return toTableName;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#setToTableName(java.lang.String)
   */
  public void setToTableName(String toTableName) {
    this.toTableName = toTableName;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#isNew()
   */
  public boolean isNew() {
    return this.isNew;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#setIsNew(boolean)
   */
  public void setIsNew(boolean isNew) {
    this.isNew = isNew;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#getDescription()
   */
  public String getDescription() {
    return description;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#setDescription(java.lang.String)
   */
  public void setDescription(String description) {
    // constructDescription calls this with its result, which replaces any value set here.
    this.description = description;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#isCreating()
   */
  public boolean isCreating() {
    return isCreating;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#setIsCreating(boolean)
   */
  public void setIsCreating(boolean isCreating) {
    this.isCreating = isCreating;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean#constructDescription(java.util.Locale)
   */
  public String constructDescription(Locale locale) {
    // Builds label-and-value pairs joined by "; " from bundle keys. For example, RENAME COLUMN
    // with isNew false, schema S, table T and columns A to B gives the TABLE_NAME label, then S.T,
    // then the FROM_COLUMN_NAME label with A, then the TO_COLUMN_NAME label with B. Null fields
    // print as the text null.
    String desc = "";
    StringBuffer descBuff = new StringBuffer();
    // The bundle is looked up on each call for the given locale, so labels follow the caller's
    // locale; a missing key throws MissingResourceException.
    ResourceBundle rb = ResourceBundle.getBundle(RulesMsg.class.getName(), locale);
    String decType = getDeclarativeType();

    // Add and delete column share one format: the table, then the column.
    if(decType.trim().equalsIgnoreCase("ADD COLUMN") ||
       decType.trim().equalsIgnoreCase("DELETE COLUMN")) {
      descBuff.append(rb.getString("TABLE_NAME"));
      descBuff.append(": ");

      String tableName = ""; // (N/A)
      if(!isNew()) // already exist, need to use the "getXXXXX()"
      {
        tableName = getSchemaName() + "." + getTableName();
      }
      else {
        tableName = getTableName();
      }

      descBuff.append(tableName);
      descBuff.append("; ");

      descBuff.append(rb.getString("COLUMN_NAME"));
      descBuff.append(": ");
      descBuff.append(getColumnName());
    }
    else if(decType.trim().equalsIgnoreCase("RENAME COLUMN")) {
      descBuff.append(rb.getString("TABLE_NAME"));
      descBuff.append(": ");

      String tableName = ""; // (N/A)
      if(!isNew()) // already exist,need to use the "getXXXXX()"
      {
        tableName = getSchemaName() + "." + getTableName();
      }
      else {
        tableName = getTableName();
      }

      descBuff.append(tableName);
      descBuff.append("; ");

      descBuff.append(rb.getString("FROM_COLUMN_NAME"));
      descBuff.append(": ");

      descBuff.append(getFromColumnName());
      descBuff.append("; ");

      descBuff.append(rb.getString("TO_COLUMN_NAME"));
      descBuff.append(": ");
      descBuff.append(getToColumnName());
    }
    else if(decType.trim().equalsIgnoreCase("RENAME SCHEMA")) {
      descBuff.append(rb.getString("FROM_SCHEMA_NAME"));
      descBuff.append(": ");
      descBuff.append(getFromSchemaName());
      descBuff.append("; ");

      descBuff.append(rb.getString("TO_SCHEMA_NAME"));
      descBuff.append(": ");
      descBuff.append(getToSchemaName());
    }
    else if(decType.trim().equalsIgnoreCase("RENAME TABLE")) {
      // Each side of a table rename is qualified with its own schema, so a rename that moves a
      // table between schemas shows both schemas.
      String fromTableName = ""; // (N/A)
      if(!isNew()) // already exist, need to use the "getXXXXX()"
      {
        fromTableName = getFromSchemaName() + "." + getFromTableName();
      }
      else {
        fromTableName = getFromTableName();
      }

      String toTableName = ""; // (N/A)
      if(!isNew()) // already exist, need to use the "getXXXXX()"
      {
        toTableName = getToSchemaName() + "." + getToTableName();
      }
      else {
        toTableName = getToTableName();
      }

      descBuff.append(rb.getString("FROM_TABLE_NAME"));
      descBuff.append(": ");
      descBuff.append(fromTableName);
      descBuff.append("; ");

      descBuff.append(rb.getString("TO_TABLE_NAME"));
      descBuff.append(": ");
      descBuff.append(toTableName);
    }
    else if(decType.trim().equalsIgnoreCase("KEEP COLUMNS")) {
      // KEEP COLUMNS reuses columnName, presented as a column list.
      descBuff.append(rb.getString("TABLE_NAME"));
      descBuff.append(": ");

      String tableName = ""; // (N/A)
      if(!isNew()) // already exist,need to use the "getXXXXX()"
      {
        tableName = getSchemaName() + "." + getTableName();
      }
      else {
        tableName = getTableName();
      }

      descBuff.append(tableName);
      descBuff.append("; ");

      descBuff.append(rb.getString("COLUMN_NAME_LIST"));
      descBuff.append(": ");
      descBuff.append(getColumnName());
    }

    // If the type is not recognized, the buffer stays empty and the description is set to an empty
    // string.
    desc = descBuff.toString();
    setDescription(desc);
    return desc;
  }

  /*
   * validate
   */
  public void validate(Hashtable errors, Locale locale) {
    // For the current type, puts one message into errors, keyed by field name, for each required
    // field that is null or blank. Entries under other keys are left alone, and an existing entry
    // under the same key is replaced.
    if(s_log.isDebugEnabled()) {
      s_log.debug("DeclarativeTransBean:validate:IN. Errors => " + errors);
    }
    ResourceBundle rb = ResourceBundle.getBundle(RulesMsg.class.getName(), locale);
    String decType = getDeclarativeType();

    // ADD COLUMN always requires the table and the column; the value is required only in the
    // literal-value mode checked below.
    if(decType.trim().equalsIgnoreCase("ADD COLUMN")) {
      checkAndSetErrorForNullOrEmptyString(errors, "tableName", "ERR_TABLE_NAME", getTableName(),
                                           rb);
      checkAndSetErrorForNullOrEmptyString(errors, "columnName", "ERR_COLUMN_NAME",
                                           getColumnName(), rb);

      // Only if ColumnValueFunction value is 'columnValue', then
      // check the value of
      // ColumnValue
      if(getColumnValueFunction().trim().equalsIgnoreCase("columnValue")) {
        checkAndSetErrorForNullOrEmptyString(errors, "columnValue", "ERR_COLUMN_VALUE",
                                             getColumnValue(), rb);
      }
    }
    else if(decType.trim().equalsIgnoreCase("DELETE COLUMN")) {
      checkAndSetErrorForNullOrEmptyString(errors, "tableName", "ERR_TABLE_NAME", getTableName(),
                                           rb);
      checkAndSetErrorForNullOrEmptyString(errors, "columnName", "ERR_COLUMN_NAME",
                                           getColumnName(), rb);
    }
    else if(decType.trim().equalsIgnoreCase("RENAME COLUMN")) {
      // A column rename needs the table plus both column names; the schema name is not checked.
      checkAndSetErrorForNullOrEmptyString(errors, "tableName", "ERR_TABLE_NAME", getTableName(),
                                           rb);
      checkAndSetErrorForNullOrEmptyString(errors, "fromColumnName", "ERR_FROM_COLUMN_NAME",
                                           getFromColumnName(), rb);
      checkAndSetErrorForNullOrEmptyString(errors, "toColumnName", "ERR_TO_COLUMN_NAME",
                                           getToColumnName(), rb);
    }
    else if(decType.trim().equalsIgnoreCase("RENAME SCHEMA")) {
      // A schema rename needs only the two schema names and no table.
      checkAndSetErrorForNullOrEmptyString(errors, "fromSchemaName", "ERR_FROM_SCHEMA_NAME",
                                           getFromSchemaName(), rb);
      checkAndSetErrorForNullOrEmptyString(errors, "toSchemaName", "ERR_TO_SCHEMA_NAME",
                                           getToSchemaName(), rb);
    }
    else if(decType.trim().equalsIgnoreCase("RENAME TABLE")) {
      // A table rename checks only the two table names; the from and to schema names are not
      // required here.
      checkAndSetErrorForNullOrEmptyString(errors, "fromTableName", "ERR_FROM_TABLE_NAME",
                                           getFromTableName(), rb);
      checkAndSetErrorForNullOrEmptyString(errors, "toTableName", "ERR_TO_TABLE_NAME",
                                           getToTableName(), rb);
    }
    else if(decType.trim().equalsIgnoreCase("KEEP COLUMNS")) {
      // KEEP COLUMNS checks the same two fields as DELETE COLUMN.
      checkAndSetErrorForNullOrEmptyString(errors, "tableName", "ERR_TABLE_NAME", getTableName(),
                                           rb);
      checkAndSetErrorForNullOrEmptyString(errors, "columnName", "ERR_COLUMN_NAME",
                                           getColumnName(), rb);
    }

    if(s_log.isDebugEnabled()) {
      s_log.debug("DeclarativeTransBean:validate:OUT. Errors => " + errors);
    }
  }

  private void checkAndSetErrorForNullOrEmptyString(Hashtable errors, String messageKey,
                                                    String msgID, String data, ResourceBundle rb) {
    // Whitespace-only input counts as missing, so "  " fails just as an empty string does. The
    // message comes from the bundle, so every ERR_ key used must exist there.
    if(data == null || data.trim().length() == 0) {
      errors.put(messageKey, rb.getString(msgID));
    }
  }

}
