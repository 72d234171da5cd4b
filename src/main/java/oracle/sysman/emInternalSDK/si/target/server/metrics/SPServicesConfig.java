/*
 * Maps one read-only row of the MGMT$SI_SVR_SP_SERVICES_CONFIG table to an entity naming a
 * service, with a numeric status, port and timeout. Its identity is the target plus the service
 * name, carried by the nested Keys id class. It owns two child lists, SPServicePropertiesConfig
 * and SPSecurityKeysConfig rows, both mapped from the child side by a field named
 * parentSPServicesConfig. Rows come from the provider through the protected constructor or from
 * the four-argument constructor, and are read through annotated getters. The EclipseLink Cache
 * expiry of 300000 milliseconds keeps a cached row for five minutes before it is read again.
 */
package oracle.sysman.emInternalSDK.si.target.server.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * SPServicesConfig
 * 
 */
@Entity(name = "OracleSiServer_SPServicesConfig")
@ReadOnly
@IdClass(SPServicesConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_SVR_SP_SERVICES_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", isMetricLongRunning = "TRUE", name = "SPServicesConfig", type = "RAW")
public class SPServicesConfig extends ConfigMetric implements Serializable
{ /** serialVersionUID */
   /**
    * Kept at 1, while the nested Keys class uses its own value of 0. Each value governs only its
    * own class's serialized form.
    */
   private static final long                     serialVersionUID                    = 1L;
   /** METRIC_GROUP_NAME */
   public static final String                    METRIC_GROUP_NAME                   = "SPServicesConfig";
   
   /** Protected no-argument constructor */
   @SuppressWarnings("unused")
   protected SPServicesConfig() {
      // Default constructor
   }
   
   /** serviceName */
   @Column(name = "SERVICE_NAME")
   @Id
   protected String                              serviceName                         = null;
   
   /** serviceStatus */
   @Column(name = "SERVICE_STATUS")
   protected Number                              serviceStatus                       = null;
   
   /** servicePort */
   @Column(name = "SERVICE_PORT")
   protected Number                              servicePort                         = null;
   
   /** timeoutInMin */
   @Column(name = "TIMEOUT_IN_MIN")
   protected Number                              timeoutInMin                        = null;
   
   /** childMetricSPServicePropertiesConfigList */
   @OneToMany(mappedBy = "parentSPServicesConfig")
   protected List<SPServicePropertiesConfig>     childMetricSPServicePropertiesConfigList    = null;
   
   /** childMetricSPSecurityKeysConfigList */
   @OneToMany(mappedBy = "parentSPServicesConfig")
   protected List<SPSecurityKeysConfig>          childMetricSPSecurityKeysConfigList = null;
   
   /** Metric column name for serviceName */
   public static final String              NAME_ServiceName                    = "ServiceName";                                           //$NON-NLS-1$
   
   /** Metric column name for serviceStatus */
   public static final String              NAME_ServiceStatus                  = "ServiceStatus";                                         //$NON-NLS-1$
   
   /** Metric column name for servicePort */
   public static final String              NAME_ServicePort                    = "ServicePort";                                           //$NON-NLS-1$
   
   /** Metric column name for timeoutInMin */
   public static final String              NAME_TimeoutInMin                   = "TimeoutInMin";                                          //$NON-NLS-1$
   
   /** ENTITY_NAME */
   public static final String              ENTITY_NAME                         = "OracleSiServer_SPServicesConfig";                       //$NON-NLS-1$
   
   /**
    * Constructor
    * 
    * @param serviceName
    * @param serviceStatus
    * @param servicePort
    * @param timeoutInMin
    */
   @ConstructorProperties(value = { "serviceName", "serviceStatus", "servicePort", "timeoutInMin" })
   public SPServicesConfig(String serviceName, Number serviceStatus, Number servicePort, Number timeoutInMin) {
      // The three numeric columns are taken as Number, so any numeric subtype can be supplied.
      // Arguments are stored unchecked and must follow the order named in ConstructorProperties.
      this.serviceName = serviceName;
      this.serviceStatus = serviceStatus;
      this.servicePort = servicePort;
      this.timeoutInMin = timeoutInMin;
   }
   
   /** @return String */
   @ColumnAttributes(columnName = "SERVICE_NAME", isKey = "TRUE", name = "ServiceName", type = "STRING")
   public String getServiceName() {
      return serviceName;
   }
   
   /** @return Number */
   @ColumnAttributes(columnName = "SERVICE_STATUS", name = "ServiceStatus", type = "NUMBER")
   public Number getServiceStatus() {
      // SERVICE_STATUS is exposed as a raw Number; nothing here maps it to named states.
      return serviceStatus;
   }
   
   /** @return Number */
   @ColumnAttributes(columnName = "SERVICE_PORT", name = "ServicePort", type = "NUMBER")
   public Number getServicePort() {
      return servicePort;
   }
   
   /** @return Number */
   @ColumnAttributes(columnName = "TIMEOUT_IN_MIN", name = "TimeoutInMin", type = "NUMBER")
   public Number getTimeoutInMin() {
      return timeoutInMin;
   }
   
   /** @return List<SPServicePropertiesConfig> */
   public List<SPServicePropertiesConfig> getChildMetricSPServicePropertiesConfigList() {
      // Returns the provider-managed list itself. It is filled through the child side's
      // parentSPServicesConfig mapping, joined on CM_TARGET_GUID and SERVICE_NAME. It stays null
      // on instances built with the public constructor, since nothing here assigns it.
      return childMetricSPServicePropertiesConfigList;
   }
   
   /** @return List<SPSecurityKeysConfig> */
   public List<SPSecurityKeysConfig> getChildMetricSPSecurityKeysConfigList() {
      // Works like the properties list: the mapping populates it, and it is null on instances
      // built by hand.
      return childMetricSPSecurityKeysConfigList;
   }
   
   /** Column names for data columns */
   public static final String[] COLUMN_NAMES = new String[] {
                                                             SPServicesConfig.NAME_ServiceName,
                                                             SPServicesConfig.NAME_ServiceStatus,
                                                             SPServicesConfig.NAME_ServicePort,
                                                             SPServicesConfig.NAME_TimeoutInMin
   };
   
   /** @return String */
   @Override
   public String toString() {
      // Prints only the four scalar columns and leaves out both child lists, so printing never
      // touches the lazily related rows. The output ends with a newline before the closing
      // bracket.
      StringBuilder sb = new StringBuilder();
      sb.append("SPServicesConfig");                  //$NON-NLS-1$
      sb.append("=[");                                  //$NON-NLS-1$
      sb.append("serviceName=");                     //$NON-NLS-1$
      sb.append(this.getServiceName());
      sb.append(",");                                  //$NON-NLS-1$
      sb.append("serviceStatus=");                   //$NON-NLS-1$
      sb.append(this.getServiceStatus());
      sb.append(",");                                  //$NON-NLS-1$
      sb.append("servicePort=");                     //$NON-NLS-1$
      sb.append(this.getServicePort());
      sb.append(",");                                  //$NON-NLS-1$
      sb.append("timeoutInMin=");                    //$NON-NLS-1$
      sb.append(this.getTimeoutInMin());
      sb.append("\n]");                                 //$NON-NLS-1$
      return sb.toString();
   }
   
   /**
    * equals
    * 
    * @param object
    * @return boolean
    */
   @Override
   public boolean equals(final Object object) {
      if (object == null) {
         return false;
      }
      if (this.getClass() != object.getClass()) {
         return false;
      }
      final SPServicesConfig other = (SPServicesConfig) object;
      // Compares targets by GUID, treating a missing target as a null GUID, as the child entity
      // does.
      if (!Objects.equals(this.target == null
            ? null
            : this.target.getTargetGuid(), other.target == null
            ? null
            : other.target.getTargetGuid())) {
         return false;
      }
      if (!Objects.equals(this.serviceName, other.serviceName)) {
         return false;
      }
      // Each Number compares with its own equals, so an Integer 1 and a Long 1 status count as
      // different. The numeric type the provider chooses therefore matters when comparing a loaded
      // row with one built by hand.
      if (!Objects.equals(this.serviceStatus, other.serviceStatus)) {
         return false;
      }
      if (!Objects.equals(this.servicePort, other.servicePort)) {
         return false;
      }
      if (!Objects.equals(this.timeoutInMin, other.timeoutInMin)) {
         return false;
      }
      return true;
   }
   
   /**
    * hashCode
    * 
    * @return int
    */
   @Override
   public int hashCode() {
      // Hashes the five values that equals uses. Both child lists are left out of equals and
      // hashCode, so loading them never changes the hash of an instance already held in a set.
      return Objects.hash((this.target == null
            ? null
            : this.target.getTargetGuid()), this.serviceName, this.serviceStatus, this.servicePort, this.timeoutInMin);
   }
   
   /** Primary keys */
   public static class Keys implements Serializable
   {
      private static final long serialVersionUID = 0L;
      protected String          target;
      /**
       * These names must match the entity's id attributes, because the IdClass mapping pairs
       * fields by name.
       */
      protected String          serviceName;
      
      /** Default constructor for Keys */
      public Keys() {
      }
      
      /**
       * Constructor for Keys
       * 
       * @param target
       * @param serviceName
       */
      public Keys(final String target, final String serviceName) {
         this.target = target;
         this.serviceName = serviceName;
      }
      
      /** @return String */
      public String getTarget() {
         return this.target;
      }

      /** @return String */
      public String getServiceName() {
         return this.serviceName;
      }

      /**
       * equals
       * 
       * @param object
       * @return boolean
       */
      @Override
      public boolean equals(final Object object) {
         if (object == null) {
            return false;
         }
         if (this.getClass() != object.getClass()) {
            return false;
         }
         final Keys other = (Keys) object;
         // Both parts must match, and a null part equals only another null.
         return (Objects.equals(this.target, other.target) && Objects.equals(this.serviceName, other.serviceName));
      }
      
      /**
       * hashCode
       * 
       * @return int
       */
      @Override
      public int hashCode() {
         // With two null parts this gives 31*(31*1+0)+0 = 961.
         return Objects.hash(this.target, this.serviceName);
      }
   }
}
