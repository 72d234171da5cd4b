/*
 * Maps each row of the MGMT$SI_FABRIC_EXT_ELEMENT view to a read-only JPA entity for one extension
 * element of a fabric, keyed by fabric name and element name. EclipseLink caches these entities
 * for 300000 ms, which is five minutes. Values arrive through the six-argument constructor, or
 * from the persistence provider through the protected no-arg constructor. They are read only
 * through getters whose ColumnAttributes annotations pair each property with its column, key flag
 * and type. Each element links lazily to its owning FabricInfoConfig by target GUID and fabric
 * name, and equality combines the inherited target's GUID with every column value.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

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
 * Class to represent entity 'OracleSiServer:FabricExtElementConfig'
 */
@Entity(name = "Common_FabricExtElementConfig")
@ReadOnly
@IdClass(FabricExtElementConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_FABRIC_EXT_ELEMENT")
@XmlAccessorType (XmlAccessType.PROPERTY)
@MetricAttributes (config = "TRUE", name = "FabricExtElementConfig", type = "RAW")
public class FabricExtElementConfig extends ConfigMetric
     implements Serializable
{
private static final long serialVersionUID = 1L;

   // Matches the name given in MetricAttributes on the class, so code can refer to the metric
   // group without reflection.
   public static final String METRIC_GROUP_NAME = "FabricExtElementConfig";

   //
   // A JPA entity class must have a no-arg constructor whose access modifier 
   // is public or protected.
   //
   protected FabricExtElementConfig()
   {
   }

   // FABRIC_NAME and EXT_NAME are both marked @Id, and Keys declares fabricName and name fields to
   // match them, plus a target field.
   @Column(name = "FABRIC_NAME")
   @Id
   protected String fabricName = null;
 
   @Column(name = "EXT_NAME")
   @Id
   protected String name = null;
 
   // The numeric columns are typed as Number, so callers must convert to the primitive they need,
   // and they stay null until a constructor or the provider sets them.
   @Column(name = "IDX")
   protected Number index = null;
 
   @Column(name = "ID")
   protected Number id = null;
 
   @Column(name = "DESCR")
   protected String descr = null;
 
   @Column(name = "PHYS_ADDR")
   protected String physAddress = null;
 

   // This link loads only on first access. The two join columns tie this row's CM_TARGET_GUID and
   // FABRIC_NAME to the same columns of the parent, so an element links only to a fabric of the
   // same target.
   @ManyToOne(fetch = FetchType.LAZY)
   @PrimaryKeyJoinColumns({
      @PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"),
      @PrimaryKeyJoinColumn(name = "FABRIC_NAME", referencedColumnName = "FABRIC_NAME")})
   protected FabricInfoConfig parentFabricInfoConfig = null;

   // These are the property names published in ColumnAttributes, and COLUMN_NAMES lists the same
   // six strings in constructor order.
   public static final String NAME_FabricName = "FabricName";
   public static final String NAME_Name = "Name";
   public static final String NAME_Index = "Index";
   public static final String NAME_Id = "Id";
   public static final String NAME_Descr = "Descr";
   public static final String NAME_PhysAddress = "PhysAddress";
   // This underscore form differs from the JPA entity name Common_FabricExtElementConfig declared
   // on the class.
   public static final String ENTITY_NAME = "OracleSiServer_FabricExtElementConfig";

   // ConstructorProperties lists the parameter names in order so bean tooling can match getters to
   // arguments. The parent link is not among them and stays null here.
   @ConstructorProperties ( {"fabricName", "name", "index", "id", "descr", "physAddress" })
   public FabricExtElementConfig(
      String fabricName,
      String name,
      Number index,
      Number id,
      String descr,
      String physAddress)
   {
      this.fabricName = fabricName;
      this.name = name;
      this.index = index;
      this.id = id;
      this.descr = descr;
      this.physAddress = physAddress;
   }

   @ColumnAttributes (columnName = "FABRIC_NAME", isKey = "TRUE", name = "FabricName", type = "STRING")
   public String getFabricName()
   {
      return fabricName;
   }

   @ColumnAttributes (columnName = "EXT_NAME", isKey = "TRUE", name = "Name", type = "STRING")
   public String getName()
   {
      return name;
   }

   @ColumnAttributes (columnName = "IDX", name = "Index", type = "NUMBER")
   public Number getIndex()
   {
      return index;
   }

   @ColumnAttributes (columnName = "ID", name = "Id", type = "NUMBER")
   public Number getId()
   {
      return id;
   }

   @ColumnAttributes (columnName = "DESCR", name = "Descr", type = "STRING")
   public String getDescr()
   {
      return descr;
   }

   @ColumnAttributes (columnName = "PHYS_ADDR", name = "PhysAddress", type = "STRING")
   public String getPhysAddress()
   {
      return physAddress;
   }

   // The first call may trigger a database fetch of the lazy parent. The result is null for
   // objects built through the public constructor, because that constructor never sets it.
   public FabricInfoConfig getParentMetricFabricInfoConfig()
   {
      return parentFabricInfoConfig;
   }

   public static final String[] COLUMN_NAMES = {
      "FabricName",
      "Name",
      "Index",
      "Id",
      "Descr",
      "PhysAddress"
   };

   // Prints the six column values in declaration order, with nulls shown as "null" and a newline
   // before the closing bracket, e.g.
   // FabricExtElementConfig=[fabricName=f1,name=e1,index=2,id=null,descr=null,physAddress=null\n].
   // It never reads the lazy parent.
   @Override
   public String toString()
   {
      StringBuilder sb = new StringBuilder();
      sb.append("FabricExtElementConfig=[");

      sb.append("fabricName=");
      sb.append(getFabricName());
      sb.append(",");
   
      sb.append("name=");
      sb.append(getName());
      sb.append(",");
   
      sb.append("index=");
      sb.append(getIndex());
      sb.append(",");
   
      sb.append("id=");
      sb.append(getId());
      sb.append(",");
   
      sb.append("descr=");
      sb.append(getDescr());
      sb.append(",");
   
      sb.append("physAddress=");
      sb.append(getPhysAddress());
      sb.append("\n]");

      return sb.toString();
   }
	
	// Two instances are equal only when they are of exactly the same runtime class and match on
	// the target's GUID and on all six column values. The parent association is not compared, so
	// this check never loads it.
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
	
		final FabricExtElementConfig other =
			(FabricExtElementConfig) object;

		// Both sides are null-safe: a missing target compares as a null GUID, so two target-less
		// objects with identical columns are equal.
		if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null? null : other.target.getTargetGuid()))
		{
			return false;
		}
	
		if (!Objects.equals(this.fabricName, other.fabricName))
		{
			return false;
		}

		if (!Objects.equals(this.name, other.name))
		{
			return false;
		}

		if (!Objects.equals(this.index, other.index))
		{
			return false;
		}

		if (!Objects.equals(this.id, other.id))
		{
			return false;
		}

		if (!Objects.equals(this.descr, other.descr))
		{
			return false;
		}

		if (!Objects.equals(this.physAddress, other.physAddress))
		{
			return false;
		}

		
		return true;
	}
	
	@Override
	public int hashCode() 
	{
      // Hashes the same seven values that equals compares, in the same order, so equal objects
      // always share a hash code.
      return Objects.hash(this.target == null ? null : this.target.getTargetGuid(), this.fabricName, this.name, this.index, this.id, this.descr, this.physAddress);
	}

   // The composite identifier named by IdClass. Two keys are equal only when target, fabricName
   // and name all match, and a null field equals another null.
   public static class Keys implements Serializable
   {
      private static final long serialVersionUID = 0L;

      protected String target;
      protected String fabricName;
      protected String name;

      /**
       * Leaves all three fields null.
       */
      public Keys()
      {
      }

      public Keys(String target, String fabricName, String name)
      {
         this.target = target;
         this.fabricName = fabricName;
         this.name = name;
      }

      public String getTarget()
      {
         return target;
      }

      public String getFabricName()
      {
         return fabricName;
      }

      public String getName()
      {
         return name;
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
	             && Objects.equals(this.fabricName, other.fabricName)
	             && Objects.equals(this.name, other.name));
      }

      @Override
      public int hashCode()
      {
         return Objects.hash(this.target, this.fabricName, this.name);
      }
   }
 
}
