/*
 * Holds one column's description as a JSON bean: a display name, an internal name, a string value,
 * a description, a type from the nested enum and seven boolean flags. Jackson maps each field
 * under its explicit property name, skips null fields on output and writes fields in the listed
 * order. Equality and hash code both cover all thirteen instance fields, so columns differing in
 * one flag are unequal. The value setter ignores blank input, so it can never clear a value once
 * one is set.
 */
package oracle.sysman.emSDK.emaas.ocs.library.shared;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

// We use the JsonSerialize annotation to:
//  make sure the NULL fields are not encoded on a serialization and
//  get a consistent field order as given
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({ "name", "internalName", "value", "description", "type", "isKey", "isUserVisible", "isResourceConfig", "isListQueryable", "isSingleQueryable", "isTimeSeries",
        "isCarryForwardDuringUpdate", "isColumnValueSearchable" })
public class Column implements Serializable, Cloneable {

    // Only the five reference fields can be omitted by NON_NULL; the boolean flags are primitives,
    // so every serialized column carries all eight of them, false included.
    @JsonProperty("name")
    private String name;

    @JsonProperty("internalName")
    private String internalName;

    @JsonProperty("value")
    private String value;

    @JsonProperty("description")
    private String description;

    @JsonProperty("type")
    private Type type;

    @JsonProperty("isKey")
    private boolean isKey;

    @JsonProperty("isUserVisible")
    private boolean isUserVisible;

    @JsonProperty("isResourceConfig")
    private boolean isResourceConfig;

    @JsonProperty("isListQueryable")
    private boolean isListQueryable;

    @JsonProperty("isSingleQueryable")
    private boolean isSingleQueryable;

    @JsonProperty("isTimeSeries")
    private boolean isTimeSeries;

    @JsonProperty("isCarryForwardDuringUpdate")
    private boolean isCarryForwardDuringUpdate;

    @JsonProperty("isColumnValueSearchable")
    private boolean isColumnValueSearchable;

    // Changing this number makes previously serialized Column instances fail to deserialize with
    // an InvalidClassException.
    private static final long serialVersionUID = 7695297785605492719L;

    // Jackson writes enum constants by name by default, so renaming a constant changes the JSON
    // "type" value and breaks reading data written earlier.
    public static enum Type {
        STR, NUM, DATE, CLOB, BOOL
    }

    // Jackson needs this no-argument constructor to build instances when reading JSON; it leaves
    // all strings and the type null and every flag false.
    public Column() {
        super();
    }

    // The value and isCarryForwardDuringUpdate fields have no parameter here, so a column built
    // this way has a null value and that flag false until their setters are called. The seven
    // booleans are adjacent, so callers must keep this order: isKey, isUserVisible,
    // isResourceConfig, isListQueryable, isSingleQueryable, isTimeSeries, isColumnValueSearchable.
    public Column(final String name, final String internalName, final String description, final Type type, final boolean isKey, final boolean isUserVisible, final boolean isResourceConfig,
            final boolean isListQueryable, final boolean isSingleQueryable, final boolean isTimeSeries, final boolean isColumnValueSearchable) {
        super();
        this.name = name;
        this.internalName = internalName;

        this.description = description;
        this.type = type;
        this.isKey = isKey;
        this.isUserVisible = isUserVisible;
        this.isResourceConfig = isResourceConfig;
        this.isListQueryable = isListQueryable;
        this.isSingleQueryable = isSingleQueryable;
        this.isTimeSeries = isTimeSeries;
        this.isColumnValueSearchable = isColumnValueSearchable;
    }

    /**
     *
     * @return The name
     */
    @JsonProperty("name")
    public String getName() {
        return name;
    }

    /**
     *
     * @param name
     *            The name
     */
    @JsonProperty("name")
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * 
     * @return The internal name
     */
    @JsonProperty("internalName")
    public String getInternalName() {
        return internalName;
    }

    /**
     * 
     * @param internalName
     *            The internalName
     */
    @JsonProperty("internalName")
    public void setInternalName(final String internalName) {
        this.internalName = internalName;
    }

    /**
     *
     * @return The value
     */
    @JsonProperty("value")
    public String getValue() {
        return value;
    }

    /**
     *
     * @param value
     *            The value
     */
    @JsonProperty("value")
    public void setValue(final String value) {

        //Blank values are ignored by this setter, so the current value is kept.
        if (StringUtils.isNotBlank(value)) {
            // StringUtils.isNotBlank rejects null, the empty string and whitespace-only input, so
            // after setValue("42") a call of setValue("  ") or setValue(null) leaves "42" in
            // place.
            this.value = value;
        }
    }

    /**
     *
     * @return The description
     */
    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    /**
     *
     * @param description
     *            The description
     */
    @JsonProperty("description")
    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     *
     * @return The type
     */
    @JsonProperty("type")
    public Type getType() {
        return type;
    }

    /**
     *
     * @param type
     *            The type
     */
    @JsonProperty("type")
    public void setType(final Type type) {
        this.type = type;
    }

    /**
     *
     * @return The isKey
     */
    @JsonProperty("isKey")
    public boolean getIsKey() {
        return isKey;
    }

    /**
     *
     * @param isKey
     *            The isKey
     */
    @JsonProperty("isKey")
    public void setIsKey(final boolean isKey) {
        this.isKey = isKey;
    }

    /**
     *
     * @return The isUserVisible
     */
    @JsonProperty("isUserVisible")
    public boolean getIsUserVisible() {
        return isUserVisible;
    }

    /**
     *
     * @param isUserVisible
     *            The isUserVisible
     */
    @JsonProperty("isUserVisible")
    public void setIsUserVisible(final boolean isUserVisible) {
        this.isUserVisible = isUserVisible;
    }

    /**
     *
     * @return The isResourceConfig
     */
    @JsonProperty("isResourceConfig")
    public boolean getIsResourceConfig() {
        return isResourceConfig;
    }

    /**
     *
     * @param isResourceConfig
     *            The isResourceConfig
     */
    @JsonProperty("isResourceConfig")
    public void setIsResourceConfig(final boolean isResourceConfig) {
        this.isResourceConfig = isResourceConfig;
    }

    /**
     *
     * @return The isListQueryable
     */
    @JsonProperty("isListQueryable")
    public boolean getIsListQueryable() {
        return isListQueryable;
    }

    /**
     *
     * @param isListQueryable
     *            The isListQueryable
     */
    @JsonProperty("isListQueryable")
    public void setIsListQueryable(final boolean isListQueryable) {
        this.isListQueryable = isListQueryable;
    }

    /**
     *
     * @return The isSingleQueryable
     */
    @JsonProperty("isSingleQueryable")
    public boolean getIsSingleQueryable() {
        return isSingleQueryable;
    }

    /**
     *
     * @param isSingleQueryable
     *            The isSingleQueryable
     */
    @JsonProperty("isSingleQueryable")
    public void setIsSingleQueryable(final boolean isSingleQueryable) {
        this.isSingleQueryable = isSingleQueryable;
    }

    /**
     *
     * @return The isTimeSeries
     */
    @JsonProperty("isTimeSeries")
    public boolean getIsTimeSeries() {
        return isTimeSeries;
    }

    /**
     *
     * @param isTimeSeries
     *            The isTimeSeries
     */
    @JsonProperty("isTimeSeries")
    public void setIsTimeSeries(final boolean isTimeSeries) {
        this.isTimeSeries = isTimeSeries;
    }

    /**
     *
     * @return The isCarryForwardDuringUpdate
     */
    @JsonProperty("isCarryForwardDuringUpdate")
    public boolean getIsCarryForwardDuringUpdate() {
        return isCarryForwardDuringUpdate;
    }

    /**
     *
     * @param isCarryForwardDuringUpdate
     *            The isCarryForwardDuringUpdate
     */
    @JsonProperty("isCarryForwardDuringUpdate")
    public void setIsCarryForwardDuringUpdate(final boolean isCarryForwardDuringUpdate) {
        this.isCarryForwardDuringUpdate = isCarryForwardDuringUpdate;
    }

    /**
     * 
     * @return the isColumnValueSearchable
     */
    @JsonProperty("isColumnValueSearchable")
    public boolean getIsColumnValueSearchable() {
        return isColumnValueSearchable;
    }

    /**
     * 
     * @param isColumnValueSearchable
     *            the isColumnValueSearchable
     */
    @JsonProperty("isColumnValueSearchable")
    public void setIsColumnValueSearchable(final boolean isColumnValueSearchable) {
        this.isColumnValueSearchable = isColumnValueSearchable;
    }

    @Override
    public String toString() {
        // Reflection reads every instance field, value and flags included, while static fields
        // such as serialVersionUID are skipped by default; the output format follows the default
        // style of commons-lang.
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields compared in equals, so equal columns hash alike; a new field
        // must be added here and in equals together. All fields are mutable, so a column changed
        // after being put in a HashSet or used as a HashMap key can no longer be found there.
        return new HashCodeBuilder().append(name).append(internalName).append(value).append(description).append(type).append(isKey).append(isUserVisible).append(isResourceConfig)
                .append(isListQueryable).append(isSingleQueryable).append(isTimeSeries).append(isCarryForwardDuringUpdate).append(isColumnValueSearchable).toHashCode();
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        // instanceof also accepts subclasses, so a subclass instance with the same field values
        // compares equal to a plain Column.
        if (!(other instanceof Column)) {
            return false;
        }
        final Column rhs = ((Column) other);
        // The strings compare with equals and may both be null; the append order differs from
        // hashCode for isTimeSeries and isCarryForwardDuringUpdate, but the set of fields is the
        // same, which is what keeps the two methods consistent.
        return new EqualsBuilder().append(name, rhs.name).append(internalName, rhs.internalName).append(value, rhs.value).append(description, rhs.description).append(type, rhs.type)
                .append(isKey, rhs.isKey).append(isUserVisible, rhs.isUserVisible).append(isResourceConfig, rhs.isResourceConfig).append(isListQueryable, rhs.isListQueryable)
                .append(isSingleQueryable, rhs.isSingleQueryable).append(isCarryForwardDuringUpdate, rhs.isCarryForwardDuringUpdate).append(isTimeSeries, rhs.isTimeSeries)
                .append(isColumnValueSearchable, rhs.isColumnValueSearchable).isEquals();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field into a new instance, and Cloneable is implemented so it
        // does not throw here; because every field is a String, an enum constant or a primitive,
        // the copy shares nothing mutable with the original and can be changed independently.
        return super.clone();
    }
}
