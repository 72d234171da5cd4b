/*
 * Holds one custom metric collection's descriptive fields and counts in a mutable bean. Jackson
 * writes it as JSON in the listed property order, leaves out any null field, and ignores unknown
 * properties when reading. Values come in through the nine-argument constructor or the setters,
 * and canonicalLink is filled only by its setter. equals and hashCode use the same six fields:
 * entity type, group name, display name, version, publish status and creation date. Description,
 * the two counts and the link therefore never affect identity, and instances can serve as hash
 * keys only while those six fields stay unchanged.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MetricGroupType.PublishStatusEnum;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A reference to one CustomMetricCollection object.
 */
@ApiConverted
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder(
  {"entityType", "metricGroupName", "metricGroupDisplayName", "version", "description", "publishStatus", "numAttachedEntities",
    "numDeployedAgents", "createdDateUtc", "canonicalLink"})
@ApiModel(value = "CustomMetricCollection", description = "@(MODEL_CUSTOM_METRIC_COLLECTION)")
public class CustomMetricCollectionRef implements ResourceRef
{
   // entityType, metricGroupName, metricGroupDisplayName and version, together with publishStatus
   // and createdDateUtc, form the identity checked by equals and hashCode; the remaining fields
   // are payload only.
   private String entityType;
   private String metricGroupName;
   private String metricGroupDisplayName;
   private String version;
   private String description;
   // Boxed counts stay null when not supplied, so NON_NULL serialization leaves
   // numAttachedEntities and numDeployedAgents out of the JSON instead of writing zero.
   private Integer numAttachedEntities;
   private Integer numDeployedAgents;
   private PublishStatusEnum publishStatus;
   private Date createdDateUtc;
   // The full constructor does not take this field, so it stays null, and absent from serialized
   // output, until setCanonicalLink is called.
   private String canonicalLink;

   // The no-argument constructor leaves every field null and lets Jackson and JAXB create an
   // instance before filling it through the setters.
   public CustomMetricCollectionRef()
   {
   }

   // The parameter order differs from the field order: publishStatus and createdAt come before the
   // two counts, so positional callers must follow this signature; createdAt is stored as
   // createdDateUtc.
   public CustomMetricCollectionRef(final String entityType, final String metricGroupName, final String metricGroupDisplayName,
                                    final String version, final String description, final PublishStatusEnum publishStatus,
                                    final Date createdAt, final Integer numAttachedEntities, final Integer numDeployedAgents)
   {
      this.entityType = entityType;
      this.metricGroupName = metricGroupName;
      this.metricGroupDisplayName = metricGroupDisplayName;
      this.version = version;
      this.publishStatus = publishStatus;
      this.createdDateUtc = createdAt;
      this.description = description;
      this.numAttachedEntities = numAttachedEntities;
      this.numDeployedAgents = numDeployedAgents;
   }

   /**
    * Gets the entityType
    *
    * @return entityType
    */
   @DefaultView
   @ApiModelProperty(value = "The entity type of the custom metrix", example = "omc_host_linux", required = true)
   public String getEntityType()
   {
      return this.entityType;
   }

   /**
    * Sets the entityType
    *
    * @param entityType the entityType
    */
   public void setEntityType(String entityType)
   {
      this.entityType = entityType;
   }

   /**
    * Gets the metric group name
    *
    * @return metricGroupName
    */
   @DefaultView
   @ApiModelProperty(value = "The metric group name of the custom metric", example = "usr_cpu", required = true)
   public String getMetricGroupName()
   {
      return this.metricGroupName;
   }

   /**
    * Sets the metric group name
    *
    * @param metricGroupName the metricGroupName
    */
   public void setMetricGroupName(String metricGroupName)
   {
      this.metricGroupName = metricGroupName;
   }

   /**
    * Gets the metric group display name
    *
    * @return metricGroupDisplayName
    */
   @DefaultView
   @ApiModelProperty(value = "The metric group display name of the custom metric", example = "User CPU", required = true)
   public String getMetricGroupDisplayName()
   {
      return this.metricGroupDisplayName;
   }

   /**
    * Sets the metric group display name
    *
    * @param metricGroupDisplayName the metricGroupDisplayName
    */
   public void setMetricGroupDisplayName(String metricGroupDisplayName)
   {
      this.metricGroupDisplayName = metricGroupDisplayName;
   }

   /**
    * Gets the metric version
    *
    * @return version
    */
   @DefaultView
   @ApiModelProperty(value = "The version of the custom metric", example = "1.0", required = true)
   public String getVersion()
   {
      return this.version;
   }

   /**
    * Sets the metric version
    *
    * @param version the version
    */
   public void setVersion(String version)
   {
      this.version = version;
   }

   /**
    * Gets the publish status
    *
    * @return publishStatus
    */
   @DefaultView
   @ApiModelProperty(value = "The publish status of the custom metric", example = "DRAFT", required = true)
   public PublishStatusEnum getPublishStatus()
   {
      return this.publishStatus;
   }

   /**
    * Sets the publish status
    *
    * @param publishStatus the publishStatus
    */
   public void setPublishStatus(PublishStatusEnum publishStatus)
   {
      this.publishStatus = publishStatus;
   }

   /**
    * Gets the createdAt date
    *
    * @return createdAt
    */
   @DefaultView
   @ApiModelProperty(value = "The date this version of the custom metric has been created", example = "2017-12-24T22:33:44Z", required = true)
   public Date getCreatedDateUtc()
   {
      return this.createdDateUtc;
   }

   /**
    * Sets the createdAt date
    *
    * @param createdAt the createdAt
    */
   public void setCreatedDateUtc(Date createdAt)
   {
      this.createdDateUtc = createdAt;
   }

   /**
    * Gets the canonicalLink
    *
    * @return canonicalLink
    */
   @Override
   @DefaultView
   @ApiModelProperty(value = "The canonical link to the custom metric", required = true)
   public String getCanonicalLink()
   {
      return this.canonicalLink;
   }

   /**
    * Sets the canonicalLink
    *
    * @param canonicalLink the canonicalLink
    */
   public void setCanonicalLink(String canonicalLink)
   {
      this.canonicalLink = canonicalLink;
   }

   // These three accessors carry none of the view or API model annotations the other getters have,
   // and their fields are left out of equals and hashCode, so changing them never alters equality.
   public String getDescription() {
      return description;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public Integer getNumAttachedEntities() {
      return numAttachedEntities;
   }

   public void setNumAttachedEntities(Integer numAttachedEntities) {
      this.numAttachedEntities = numAttachedEntities;
   }

   public Integer getNumDeployedAgents() {
      return numDeployedAgents;
   }

   public void setNumDeployedAgents(Integer numDeployedAgents) {
      this.numDeployedAgents = numDeployedAgents;
   }

   @Override
   public int hashCode()
   {
      // The hash starts at 3 and folds in each identity field as hash = 97 * hash + fieldHash, in
      // int arithmetic that may wrap; for example, after entityType with field hash h the running
      // value is 291 + h. Any field added to equals must also be added here so that equal objects
      // keep equal hashes.
      int hash = 3;
      hash = 97 * hash + ObjectUtils.hashCode(this.entityType);
      hash = 97 * hash + ObjectUtils.hashCode(this.metricGroupName);
      hash = 97 * hash + ObjectUtils.hashCode(this.version);
      hash = 97 * hash + ObjectUtils.hashCode(this.publishStatus);
      hash = 97 * hash + ObjectUtils.hashCode(this.createdDateUtc);
      hash = 97 * hash + ObjectUtils.hashCode(this.metricGroupDisplayName);
      return hash;
   }

   @Override
   public boolean equals(final Object obj)
   {
      // Null, and objects of any other runtime class including subclasses, are unequal because of
      // the exact getClass comparison.
      if (obj == null) {
         return false;
      }
      if (getClass() != obj.getClass()) {
         return false;
      }
      final CustomMetricCollectionRef other = (CustomMetricCollectionRef) obj;
      // Returns false at the first of the six identity fields that ObjectUtils.equals reports as
      // different; description, the counts and canonicalLink are never compared.
      if (!ObjectUtils.equals(this.entityType, other.entityType)) {
         return false;
      }

      if (!ObjectUtils.equals(this.metricGroupName, other.metricGroupName)) {
         return false;
      }

      if (!ObjectUtils.equals(this.metricGroupDisplayName, other.metricGroupDisplayName)) {
         return false;
      }

      if (!ObjectUtils.equals(this.version, other.version)) {
         return false;
      }

      if (!ObjectUtils.equals(this.publishStatus, other.publishStatus)) {
         return false;
      }

      if (!ObjectUtils.equals(this.createdDateUtc, other.createdDateUtc)) {
         return false;
      }

      return true;
   }

   @Override
   public String toString()
   {
      // Labels the creation date as createdAt and leaves out description, both counts and
      // canonicalLink, so the text shows only the identity fields.
      return "CustomMetricCollection{" + "entityType=" + entityType + ", metricGroupName=" + metricGroupName
              + ", metricGroupDisplayName=" + metricGroupDisplayName + ", version=" + version + ", publishStatus=" + publishStatus + ", createdAt=" + createdDateUtc + '}';
   }
}
