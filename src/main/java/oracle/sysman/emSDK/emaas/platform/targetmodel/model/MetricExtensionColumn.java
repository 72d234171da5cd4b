/*
 * Describes one column of a metric extension: its name, type and display label, whether it is
 * computed from another column, and if so with which operator and expression. Jackson writes only
 * the non-null properties, in the fixed order listed, and ignores unknown properties when reading.
 * Every getter carries the default-view marker. Equality and hashing both use all nine fields, in
 * the same order, through ObjectUtils, so two columns are equal only when every field matches.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@ApiConverted
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
    "name",
    "type",
    "displayName",
    "computeColumn",
    "rootColumnName",
    "isTransient",
    "isKeyColumn",
    "computeOperator",
    "computeExpression"
  })
public class MetricExtensionColumn {

  // The operators a computed column can name. Because these are enum constants, equals can compare
  // them by reference.
  public enum ComputeOperator {
    DELTA,
    RATE_1_MIN,
    RATE_5_MIN;
  }

  private String name;
  private String type;
  private String displayName;
  // The flags are Boolean wrappers rather than primitives, so an unset flag stays null. Under
  // NON_NULL it is then left out of the JSON instead of being written as false.
  private Boolean computeColumn;
  private String rootColumnName;
  private Boolean isTransient;
  private Boolean isKeyColumn;
  private ComputeOperator computeOperator;
  private String computeExpression;

  @DefaultView
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  @DefaultView
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  @DefaultView
  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  @DefaultView
  public Boolean getComputeColumn() {
    return computeColumn;
  }

  // The parameter is called isComputeColumn, but the JSON property is computeColumn, taken from
  // the getter name, as the property order expects.
  public void setComputeColumn(Boolean isComputeColumn) {
    this.computeColumn = isComputeColumn;
  }

  @DefaultView
  public String getRootColumnName() {
    return rootColumnName;
  }

  public void setRootColumnName(String rootColumnName) {
    this.rootColumnName = rootColumnName;
  }

  @DefaultView
  public Boolean getIsTransient() {
    return isTransient;
  }

  // Because the getter is getIsTransient, the JSON property name is isTransient, matching the
  // entry in the property order list.
  public void setIsTransient(Boolean isTransient) {
    this.isTransient = isTransient;
  }

  @DefaultView
  public Boolean getIsKeyColumn() {
    return isKeyColumn;
  }

  public void setIsKeyColumn(Boolean isKeyColumn) {
    this.isKeyColumn = isKeyColumn;
  }

  @DefaultView
  public ComputeOperator getComputeOperator() {
    return computeOperator;
  }

  public void setComputeOperator(ComputeOperator computeOperator) {
    this.computeOperator = computeOperator;
  }

  @DefaultView
  public String getComputeExpression() {
    return computeExpression;
  }

  public void setComputeExpression(String computeExpression) {
    this.computeExpression = computeExpression;
  }

  @Override
  public int hashCode() {
    // The seed is 3 and the multiplier 29, and the fields are folded in the same order equals
    // checks them. The int arithmetic wraps silently on overflow, which a hash code tolerates.
    int hash = 3;
    hash = 29 * hash + ObjectUtils.hashCode(this.name);
    hash = 29 * hash + ObjectUtils.hashCode(this.type);
    hash = 29 * hash + ObjectUtils.hashCode(this.displayName);
    hash = 29 * hash + ObjectUtils.hashCode(this.computeColumn);
    hash = 29 * hash + ObjectUtils.hashCode(this.rootColumnName);
    hash = 29 * hash + ObjectUtils.hashCode(this.isTransient);
    hash = 29 * hash + ObjectUtils.hashCode(this.isKeyColumn);
    hash = 29 * hash + ObjectUtils.hashCode(this.computeOperator);
    hash = 29 * hash + ObjectUtils.hashCode(this.computeExpression);
    return hash;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    // This compares getClass rather than using instanceof, so a subclass instance never equals a
    // plain column and equality stays symmetric.
    if (getClass() != obj.getClass()) {
      return false;
    }
    final MetricExtensionColumn other = (MetricExtensionColumn)obj;
    if (!ObjectUtils.equals(this.name, other.name)) {
      return false;
    }
    if (!ObjectUtils.equals(this.type, other.type)) {
      return false;
    }
    if (!ObjectUtils.equals(this.displayName, other.displayName)) {
      return false;
    }
    if (!ObjectUtils.equals(this.computeColumn, other.computeColumn)) {
      return false;
    }
    if (!ObjectUtils.equals(this.rootColumnName, other.rootColumnName)) {
      return false;
    }
    if (!ObjectUtils.equals(this.isTransient, other.isTransient)) {
      return false;
    }
    if (!ObjectUtils.equals(this.isKeyColumn, other.isKeyColumn)) {
      return false;
    }
    // Enum constants are singletons, so reference comparison is exact, and two null operators
    // compare equal.
    if (this.computeOperator != other.computeOperator) {
      return false;
    }
    if (!ObjectUtils.equals(this.computeExpression, other.computeExpression)) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    // The text labels computeColumn as isComputeColumn, unlike the JSON property name, so search
    // logs for that label.
    return "MetricExtensionColumn{" +
        "name=" + name +
        ", type=" + type +
        ", displayName=" + displayName +
        ", isComputeColumn=" + computeColumn +
        ", rootColumnName=" + rootColumnName +
        ", isTransient=" + isTransient +
        ", isKeyColumn=" + isKeyColumn +
        ", computeOperator=" + computeOperator +
        ", computeExpression=" + computeExpression + '}';
  }

}
