/*
 * Maps each row of MGMT$SI_FABRIC_INFO to a read-only JPA entity describing one fabric, which
 * EclipseLink caches for 300000 ms, or five minutes. The entity is identified by fabric name, and
 * getters annotated with column metadata expose its description, type and topology. Five
 * one-to-many lists reach the child element, extension element, management gateway, link and port
 * entities. Each list is owned by the child's parentFabricInfoConfig field, so the join columns
 * are defined on the children. Equality and hashing use the inherited target's GUID plus the four
 * column values, and the nested Keys class holds the target and fabric name.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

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
 * Class to represent entity 'OracleSiServer:FabricInfoConfig'
 */
@Entity(name = "Common_FabricInfoConfig")
@ReadOnly
@IdClass(FabricInfoConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_FABRIC_INFO")
@XmlAccessorType (XmlAccessType.PROPERTY)
@MetricAttributes (config = "TRUE", name = "FabricInfoConfig", type = "RAW")
public class FabricInfoConfig extends ConfigMetric
     implements Serializable
{
private static final long serialVersionUID = 1L;

   public static final String METRIC_GROUP_NAME = "FabricInfoConfig";

   //
   // A JPA entity class must have a no-arg constructor whose access modifier 
   // is public or protected.
   //
   protected FabricInfoConfig()
   {
   }

   // This is the only @Id field in the class, and Keys pairs it with a target value to form the
   // full identifier.
   @Column(name = "FABRIC_NAME")
   @Id
   protected String fabricName = null;
 
   // The DESCR column is named fabricDescr in Java and FabricDescr in the metric metadata, so all
   // three spellings refer to the same value.
   @Column(name = "DESCR")
   protected String fabricDescr = null;
 
   @Column(name = "TYPE")
   protected String fabricType = null;
 
   @Column(name = "TOPOLOGY")
   protected String fabricTopology = null;
 

   // mappedBy makes this the inverse side, so the list reflects each child's
   // parentFabricInfoConfig link. JPA loads one-to-many collections lazily by default.
   @OneToMany (mappedBy = "parentFabricInfoConfig")
   protected List<FabricElementConfig> childMetricFabricElementConfigList = null;

   @OneToMany (mappedBy = "parentFabricInfoConfig")
   protected List<FabricExtElementConfig> childMetricFabricExtElementConfigList = null;

   @OneToMany (mappedBy = "parentFabricInfoConfig")
   protected List<FabricMgmtGatewayConfig> childMetricFabricMgmtGatewayConfigList = null;

   @OneToMany (mappedBy = "parentFabricInfoConfig")
   protected List<FabricLinkConfig> childMetricFabricLinkConfigList = null;

   @OneToMany (mappedBy = "parentFabricInfoConfig")
   protected List<FabricPortConfig> childMetricFabricPortConfigList = null;


   public static final String NAME_FabricName = "FabricName";
   public static final String NAME_FabricDescr = "FabricDescr";
   public static final String NAME_FabricType = "FabricType";
   public static final String NAME_FabricTopology = "FabricTopology";
   public static final String ENTITY_NAME = "OracleSiServer_FabricInfoConfig";

   // Sets only the four column fields, so the five child lists stay null on objects built this way
   // rather than by the provider.
   @ConstructorProperties ( {"fabricName", "fabricDescr", "fabricType", "fabricTopology" })
   public FabricInfoConfig(
      String fabricName,
      String fabricDescr,
      String fabricType,
      String fabricTopology)
   {
      this.fabricName = fabricName;
      this.fabricDescr = fabricDescr;
      this.fabricType = fabricType;
      this.fabricTopology = fabricTopology;
   }

   @ColumnAttributes (columnName = "FABRIC_NAME", isKey = "TRUE", name = "FabricName", type = "STRING")
   public String getFabricName()
   {
      return fabricName;
   }

   @ColumnAttributes (columnName = "DESCR", name = "FabricDescr", type = "STRING")
   public String getFabricDescr()
   {
      return fabricDescr;
   }

   @ColumnAttributes (columnName = "TYPE", name = "FabricType", type = "STRING")
   public String getFabricType()
   {
      return fabricType;
   }

   @ColumnAttributes (columnName = "TOPOLOGY", name = "FabricTopology", type = "STRING")
   public String getFabricTopology()
   {
      return fabricTopology;
   }

   // Returns the field itself rather than a copy, so any change a caller makes reaches the
   // entity's own list. The list is null when the object did not come from the provider.
   public List<FabricElementConfig> getChildMetricFabricElementConfigList()
   {
      return childMetricFabricElementConfigList;
   }

   public List<FabricExtElementConfig> getChildMetricFabricExtElementConfigList()
   {
      return childMetricFabricExtElementConfigList;
   }

   public List<FabricMgmtGatewayConfig> getChildMetricFabricMgmtGatewayConfigList()
   {
      return childMetricFabricMgmtGatewayConfigList;
   }

   public List<FabricLinkConfig> getChildMetricFabricLinkConfigList()
   {
      return childMetricFabricLinkConfigList;
   }

   public List<FabricPortConfig> getChildMetricFabricPortConfigList()
   {
      return childMetricFabricPortConfigList;
   }

   public static final String[] COLUMN_NAMES = {
      "FabricName",
      "FabricDescr",
      "FabricType",
      "FabricTopology"
   };

   // Prints the four column values in declaration order, e.g.
   // FabricInfoConfig=[fabricName=f1,fabricDescr=null,fabricType=t,fabricTopology=null\n]. It
   // never touches the child lists, so it triggers no lazy loading.
   @Override
   public String toString()
   {
      StringBuilder sb = new StringBuilder();
      sb.append("FabricInfoConfig=[");

      sb.append("fabricName=");
      sb.append(getFabricName());
      sb.append(",");
   
      sb.append("fabricDescr=");
      sb.append(getFabricDescr());
      sb.append(",");
   
      sb.append("fabricType=");
      sb.append(getFabricType());
      sb.append(",");
   
      sb.append("fabricTopology=");
      sb.append(getFabricTopology());
      sb.append("\n]");

      return sb.toString();
   }
	
	// Requires the exact same runtime class and equal target GUIDs, fabric names, descriptions,
	// types and topologies. The child lists are ignored.
	@Override
	public boolean equals(Object object)
	{	
		if (object == null)
		{
			return false;
		}
		
		if (getClass() != object.getClass())
		{
			return false;
		}
	
		final FabricInfoConfig other =
			(FabricInfoConfig) object;

		// A null target on either side is treated as a null GUID instead of being dereferenced.
		if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null? null : other.target.getTargetGuid()))
		{
			return false;
		}
	
		if (!Objects.equals(this.fabricName, other.fabricName))
		{
			return false;
		}

		if (!Objects.equals(this.fabricDescr, other.fabricDescr))
		{
			return false;
		}

		if (!Objects.equals(this.fabricType, other.fabricType))
		{
			return false;
		}

		if (!Objects.equals(this.fabricTopology, other.fabricTopology))
		{
			return false;
		}

		
		return true;
	}
	
	@Override
	public int hashCode() 
	{
      // Uses the same five values as equals, so objects that compare equal always hash alike.
      return Objects.hash(this.target == null ? null : this.target.getTargetGuid(), this.fabricName, this.fabricDescr, this.fabricType, this.fabricTopology);
	}

   // The composite identifier named by IdClass. Keys are equal only when both target and
   // fabricName match, with nulls treated as equal to nulls.
   public static class Keys implements Serializable
   {
      private static final long serialVersionUID = 0L;

      protected String target;
      protected String fabricName;

      /**
       * Leaves both fields null.
       */
      public Keys()
      {
      }

      public Keys(String target, String fabricName)
      {
         this.target = target;
         this.fabricName = fabricName;
      }

      public String getTarget()
      {
         return target;
      }

      public String getFabricName()
      {
         return fabricName;
      }

      @Override
      public boolean equals(Object object)
      {
         if (object == null)
         {
			return false;
         }
	 
         if (this.getClass() != object.getClass())
         {
			return false;
         }
	 
         final Keys other = (Keys) object;

         return (Objects.equals(this.target, other.target)
	             && Objects.equals(this.fabricName, other.fabricName));
      }

      @Override
      public int hashCode()
      {
         return Objects.hash(this.target, this.fabricName);
      }
   }
 
}
