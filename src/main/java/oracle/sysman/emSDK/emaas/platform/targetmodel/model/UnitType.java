/*
 * Maps each row of the metric unit type table to a JPA entity and exposes its columns through
 * getter and setter pairs that Jackson and the Swagger model annotations use for REST output. A
 * row is keyed by tenant and unit type together, and the nested UnitTypePK class mirrors that pair
 * for lookups by primary key. The additional criteria narrows every query on the entity, including
 * the four named queries, to rows of tenant -1 or of the tenant given as the tenant_id parameter,
 * so that parameter must be set before querying. The translated queries pair each unit type with a
 * Translations row joined on nlsId.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.ZDTContext;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedViewDocOnly;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.eclipse.persistence.annotations.AdditionalCriteria;

@javax.persistence.Entity
@Table(name = "EMS_MD_METRIC_UNIT_TYPES")
@XmlRootElement
@NamedQueries(
  {
    // The two Translated queries return pairs of unit type and translation. Because of the left
    // outer join, the translation element is null when no Translations row matches both :locale
    // and the unit type's nlsId. findByUnitType can return one row per visible tenant, for example
    // both a tenant -1 row and the caller's own row with the same unitType.
    @NamedQuery(
      name = "UnitType.findAll",
      query = "select o from UnitType o"),
    @NamedQuery(
      name = "UnitType.findAllTranslated",
      query = "select o, t from UnitType o left outer join Translations t "
              + "on t.locale=:locale and o.nlsId = t.nlsid "),
    @NamedQuery(
      name = "UnitType.findByUnitType",
      query = "select o from UnitType o where o.unitType=:unitType "),
    @NamedQuery(
      name = "UnitType.findByUnitTypeTranslated",
      query = "select o, t from UnitType o left outer join Translations t "
              + " on t.locale=:locale and o.nlsId = t.nlsid  where o.unitType=:unitType ")
  })
@AdditionalCriteria("this.tenantId=-1 OR this.tenantId=:tenant_id")
@IdClass(UnitType.UnitTypePK.class)
@ApiConverted
@ExtendedViewDocOnly
@ApiModel(value = "UnitType",
          description = "@(MODEL_UNIT_TYPE)")
public class UnitType extends ZDTContext implements Serializable
{
  private static final long serialVersionUID = 1L;

  // First part of the composite key. The value -1 marks rows that the additional criteria shows to
  // every tenant, and any other value limits the row to that tenant. The name and type must match
  // UnitTypePK.tenantId for the id class mapping.
  @Id
  @Column(name = "TENANT_ID")
  private Long tenantId;

  // Unique only together with tenantId, since the same unitType may exist once per tenant.
  @Id
  @Column(name = "UNIT_TYPE")
  private String unitType;

  @Column(name = "DISPLAY_NAME")
  private String displayName;

  @Column(name = "CODE")
  private String code;


  @Column(name = "BASE_UNIT")
  private String baseUnit;

  // Primitive double, so an instance that was never loaded or set reports 0.0 rather than null.
  // The Swagger example pairs GB with 1073741824, which is 1024 × 1024 × 1024, against the BYTE
  // base unit.
  @Column(name = "DIVISOR")
  private double divisor;

  @Column(name = "NUMERATOR_TYPE")
  private String numeratorType;

  @Column(name = "DENOMINATOR_TYPE")
  private String denominatorType;

  @Column(name = "MAX_VAL")
  private Number maxVal;

  @Column(name = "MIN_VAL")
  private Number minVal;

  @Column(name = "DECIMAL_DISPLAY_PRECISION")
  private Integer decimalDisplayPrecision;

  // The translated queries match this against Translations.nlsid. A null nlsId never satisfies
  // that SQL equality, so such rows come back with a null translation.
  @Column(name = "NLS_ID")
  private String nlsId;

  // JsonIgnore keeps the tenant, including the shared -1 value, out of JSON written for this
  // entity.
  @JsonIgnore
  public Long getTenantId()
  {
    return tenantId;
  }

  public void setTenantId(Long tenantId)
  {
    this.tenantId = tenantId;
  }

  @DefaultView
  @ApiModelProperty(value = "The unit type",
                    example = "OMC_SYS_STANDARD_DATASIZE_GB",
                    required = true)
  public String getUnitType()
  {
    return unitType;
  }

  public void setUnitType(String unitType)
  {
    this.unitType = unitType;
  }

  @DefaultView
  @ApiModelProperty(value = "The unit type display name",
                    example = "GB",
                    required = true)
  public String getDisplayName()
  {
    return displayName;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  @DefaultView
  @ApiModelProperty(value = "The code of the unit type",
                    example = "GB",
                    required = true)
  public String getCode()
  {
    return code;
  }

  public void setCode(String code)
  {
    this.code = code;
  }

  @DefaultView
  @ApiModelProperty(value = "The base unit",
                    example = "BYTE",
                    required = true)
  public String getBaseUnit()
  {
    return baseUnit;
  }

  public void setBaseUnit(String baseUnit)
  {
    this.baseUnit = baseUnit;
  }

  @DefaultView
  @ApiModelProperty(value = "The divisor to get to base unit",
                    example = "1073741824",
                    required = false)
  public double getDivisor()
  {
    return divisor;
  }

  public void setDivisor(double divisor)
  {
    this.divisor = divisor;
  }

  @DefaultView
  @ApiModelProperty(value = "The base unit of numerator",
                    example = "BYTE",
                    required = true)
  public String getNumeratorType()
  {
    return numeratorType;
  }

  public void setNumeratorType(String numeratorType)
  {
    this.numeratorType = numeratorType;
  }

  @DefaultView
  @ApiModelProperty(value = "The denomiator when unit is a rate rather than an amount",
                    required = false)
  public String getDenominatorType()
  {
    return denominatorType;
  }

  public void setDenominatorType(String denominatorType)
  {
    this.denominatorType = denominatorType;
  }

  @DefaultView
  @ApiModelProperty(value = "The maximum expected value",
                    required = false)
  public Number getMaxVal()
  {
    return maxVal;
  }

  public void setMaxVal(Number maxVal)
  {
    this.maxVal = maxVal;
  }

  @DefaultView
  @ApiModelProperty(value = "The minimum expected value",
                    required = false)
  public Number getMinVal()
  {
    return minVal;
  }

  public void setMinVal(Number minVal)
  {
    this.minVal = minVal;
  }

  @DefaultView
  @ApiModelProperty(value = "The number of decimal places upto which a decimal number is to be displayed (0 if the value is expected to be a integer)",
                    example = "0",
                    required = true)
  public Integer getDecimalDisplayPrecision()
  {
    return decimalDisplayPrecision;
  }

  public void setDecimalDisplayPrecision(Integer decimalDisplayPrecision)
  {
    this.decimalDisplayPrecision = decimalDisplayPrecision;
  }

  @ExtendedView
  @ApiModelProperty(value = "The nls id",
                    example = "OMC_SYS_STANDARD_DATASIZE_GB",
                    required = false)
  public String getNlsId()
  {
    return nlsId;
  }

  public void setNlsId(String nlsId)
  {
    this.nlsId = nlsId;
  }

  @Override
  public String toString()
  {
    return "UnitType[ unitType=" + unitType +
           ", tenantId=" + tenantId +
           ", displayName=" + displayName +
           ", code=" + code +
           ", baseUnit=" + baseUnit +
           ", numeratorType=" + numeratorType +
           ", denominatorType=" + denominatorType +
           ", divisor=" + divisor +
           ", maxVal=" + maxVal +
           ", minVal=" + minVal +
           ", nlsId=" + nlsId +
           " ]";
  }

  // The entity's IdClass, which JPA uses to find and compare rows by tenantId and unitType. Its
  // two fields must keep the same names and types as the entity's Id fields.
  public static class UnitTypePK
  {
    private String unitType = null;
    private Long tenantId = null;

    public UnitTypePK()
    {

    }

    /**
     * Tenant comes first, then unit type, e.g. new UnitTypePK(-1L, "OMC_SYS_STANDARD_DATASIZE_GB")
     * for the shared row of that example unit.
     */
    public UnitTypePK(Long tenantId, String unitType)
    {
      this.tenantId = tenantId;
      this.unitType = unitType;
    }


    public String getUnitType()
    {
      return unitType;
    }

    public void setUnitType(String unitType)
    {
      this.unitType = unitType;
    }

    public Long getTenantId()
    {
      return tenantId;
    }

    public void setTenantId(Long tenantId)
    {
      this.tenantId = tenantId;
    }

    /**
     * Starts at 7 and multiplies by 41, so the result is 287 plus the combined hash of unitType
     * and tenantId. It uses the same two fields that equals compares, so equal keys get equal
     * hashes.
     */
    @Override
    public int hashCode()
    {
      int hash = 7;
      hash = 41 * hash + ObjectUtils.hash(unitType, tenantId);
      return hash;
    }

    /**
     * Uses instanceof, so a subclass with the same tenantId and unitType counts as equal, while
     * any other type or null gives false.
     */
    @Override
    public boolean equals(Object obj)
    {
      if (obj instanceof UnitType.UnitTypePK) {
        UnitTypePK other = (UnitTypePK) obj;
        return ObjectUtils.equals(other.tenantId, tenantId) && ObjectUtils.equals(other.unitType, unitType);
      }
      return false;
    }

    @Override
    public String toString()
    {
      return "UnitTypePK [TenantId: "
             + tenantId
             + ". Unit Type: "
             + unitType
             + "]";
    }
  }
}
