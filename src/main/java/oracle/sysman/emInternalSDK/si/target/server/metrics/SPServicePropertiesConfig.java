/*
 * Maps one read-only row of the MGMT$SI_SVR_SP_SERVICE_PROP table to an entity holding a service
 * name, a property key and that key's value. The row is identified by the target, service name and
 * key, which the nested Keys class carries as its id. Each row links lazily back to the
 * SPServicesConfig row that shares its CM_TARGET_GUID and SERVICE_NAME, and that parent lists
 * these rows as its children. The persistence provider fills instances through the protected
 * no-argument constructor, while other code can use the three-argument one. Values are read only
 * through getters, whose ColumnAttributes tie each one to a column and a metric name.
 */
package oracle.sysman.emInternalSDK.si.target.server.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.PrimaryKeyJoinColumns;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * SPServicePropertiesConfig
 * 
 */
@Entity(name = "OracleSiServer_SPServicePropertiesConfig")
@ReadOnly
@IdClass(SPServicePropertiesConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_SVR_SP_SERVICE_PROP")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", isMetricLongRunning = "TRUE", name = "SPServicePropertiesConfig", type = "RAW")
public class SPServicePropertiesConfig extends ConfigMetric implements Serializable
{ /** serialVersionUID */
   /**
    * Fixed at 1, and the nested Keys class keeps its own value of 0. Changing either value makes
    * instances serialized under the old value fail to deserialize.
    */
   private static final long   serialVersionUID  = 1L;
   /** METRIC_GROUP_NAME */
   public static final String  METRIC_GROUP_NAME = "SPServicePropertiesConfig";
   
   /** Protected no-argument constructor */
   @SuppressWarnings("unused")
   protected SPServicePropertiesConfig() {
      // Default constructor
   }
   
   /** serviceName */
   @Column(name = "SERVICE_NAME")
   @Id
   protected String            serviceName       = null;
   
   /** serviceKey */
   @Column(name = "SERVICE_KEY")
   @Id
   protected String            serviceKey        = null;
   
   /** serviceValue */
   @Column(name = "SERVICE_VALUE")
   protected String            serviceValue      = null;
   
   /** parent */
   @ManyToOne(fetch = FetchType.LAZY)
   @PrimaryKeyJoinColumns({ @PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"),
                            @PrimaryKeyJoinColumn(name = "SERVICE_NAME", referencedColumnName = "SERVICE_NAME") })
   protected SPServicesConfig parentSPServicesConfig = null;
   
   /** Metric column name for serviceName */
   public static final String NAME_ServiceName   = "ServiceName";                                                    //$NON-NLS-1$
   /** Metric column name for serviceKey */
   public static final String NAME_ServiceKey    = "ServiceKey";                                                     //$NON-NLS-1$
   
   /** Metric column name for serviceValue */
   public static final String NAME_ServiceValue  = "ServiceValue";                                                   //$NON-NLS-1$
   
   /** ENTITY_NAME */
   public static final String ENTITY_NAME        = "OracleSiServer_SPServicePropertiesConfig";                      //$NON-NLS-1$
   
   /**
    * Constructor
    * 
    * @param serviceName
    * @param serviceKey
    * @param serviceValue
    */
   @ConstructorProperties(value = { "serviceName", "serviceKey",
   "serviceValue" })
   public SPServicePropertiesConfig(String serviceName, String serviceKey, String serviceValue) {
      // Stores the arguments as given, with no null or blank checks. The parameter order must
      // match the names listed in ConstructorProperties; reordering one without the other binds
      // values to the wrong properties.
      this.serviceName = serviceName;
      this.serviceKey = serviceKey;
      this.serviceValue = serviceValue;
   }
   
   /** @return String */
   @ColumnAttributes(columnName = "SERVICE_NAME", isKey = "TRUE", name = "ServiceName", type = "STRING")
   public String getServiceName() {
      return serviceName;
   }
   
   /** @return String */
   @ColumnAttributes(columnName = "SERVICE_KEY", isKey = "TRUE", name = "ServiceKey", type = "STRING")
   public String getServiceKey() {
      return serviceKey;
   }
   
   /** @return String */
   @ColumnAttributes(columnName = "SERVICE_VALUE", name = "ServiceValue", type = "STRING")
   public String getServiceValue() {
      return serviceValue;
   }
   
   /** @return SPServicesConfig */
   public SPServicesConfig getParentMetricSPServicesConfig() {
      // The parent is joined on CM_TARGET_GUID and SERVICE_NAME. Because the mapping is
      // FetchType.LAZY, the provider may defer loading it until first use. It stays null on
      // instances built with the public constructor, since nothing here assigns it.
      return parentSPServicesConfig;
   }
   
   /** Column names for data columns */
   public static final String[] COLUMN_NAMES = new String[] {
                                                             SPServicePropertiesConfig.NAME_ServiceName,
                                                             SPServicePropertiesConfig.NAME_ServiceKey,
                                                             SPServicePropertiesConfig.NAME_ServiceValue
   };
   
   /** @return String */
   @Override
   public String toString() {
      // Nulls print as the text null, and the trailing newline puts the closing bracket on its own
      // line. For example,
      // SPServicePropertiesConfig=[serviceName=a,serviceKey=k,serviceValue=null\n].
      StringBuilder sb = new StringBuilder();
      sb.append("SPServicePropertiesConfig"); //$NON-NLS-1$
      sb.append("=[");              //$NON-NLS-1$
      sb.append("serviceName="); //$NON-NLS-1$
      sb.append(this.getServiceName());
      sb.append(",");              //$NON-NLS-1$
      sb.append("serviceKey="); //$NON-NLS-1$
      sb.append(this.getServiceKey());
      sb.append(",");              //$NON-NLS-1$
      sb.append("serviceValue="); //$NON-NLS-1$
      sb.append(this.getServiceValue());
      sb.append("\n]");              //$NON-NLS-1$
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
      // Uses an exact class match rather than instanceof, so a subclass instance never equals this
      // one, and equals stays symmetric.
      if (this.getClass() != object.getClass()) {
         return false;
      }
      final SPServicePropertiesConfig other = (SPServicePropertiesConfig) object;
      // Compares targets by their GUID only, treating a missing target as a null GUID. Two rows
      // that both lack a target and have equal strings are therefore equal.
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
      if (!Objects.equals(this.serviceKey, other.serviceKey)) {
         return false;
      }
      // serviceValue is compared too, although it is not an Id column. Two rows with the same name
      // and key but different values are therefore unequal.
      if (!Objects.equals(this.serviceValue, other.serviceValue)) {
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
      // Hashes the same four values that equals compares, so equal objects always hash alike.
      // Objects.hash counts each null as 0.
      return Objects.hash((this.target == null
            ? null
            : this.target.getTargetGuid()), this.serviceName, this.serviceKey, this.serviceValue);
   }
   
   /** Primary keys */
   public static class Keys implements Serializable
   {
      private static final long serialVersionUID = 0L;
      /**
       * JPA matches IdClass fields to the entity's id attributes by name and type, so renaming or
       * retyping any of these three breaks the key mapping.
       */
      protected String          target;
      protected String          serviceName;
      protected String          serviceKey;
      
      /** Default constructor for Keys */
      public Keys() {
      }
      
      /**
       * Constructor for Keys
       * 
       * @param target
       * @param serviceName
       * @param serviceKey
       */
      public Keys(final String target, final String serviceName, final String serviceKey) {
         this.target = target;
         this.serviceName = serviceName;
         this.serviceKey = serviceKey;
      }
      
      /** @return String */
      public String getTarget() {
         return this.target;
      }

      /** @return String */
      public String getServiceName() {
         return this.serviceName;
      }

      /** @return String */
      public String getServiceKey() {
         return this.serviceKey;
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
         // All three parts must match, and Objects.equals makes two null parts count as equal.
         return (Objects.equals(this.target, other.target) && Objects.equals(this.serviceName, other.serviceName) && Objects.equals(this.serviceKey, other.serviceKey));
      }
      
      /**
       * hashCode
       * 
       * @return int
       */
      @Override
      public int hashCode() {
         // With all three parts null the result is 31*(31*(31*1+0)+0)+0 = 29791. All-null keys
         // therefore collide, which stays consistent with equals.
         return Objects.hash(this.target, this.serviceName, this.serviceKey);
      }
   }
}
