/*
 * Read-only, cached JPA entity that maps rows of MGMT$SI_VSVR_ATTRIBUTES to a virtual server
 * container's attributes, each a name, a datatype and a value. The column annotations on the
 * fields drive persistence, while the ColumnAttributes annotations on the getters publish the same
 * columns as metric metadata. Row identity is the Keys class, which pairs a target string with the
 * name. The entity's own equals and hashCode compare more than that key: the inherited target's
 * GUID plus all three columns.
 */
package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * The EclipseLink cache expiry is given in milliseconds, so cached instances are dropped after
 * five minutes and then read again from the table.
 */
@Entity(name="OracleSiVirtualServer_VirtOSContainerAttributeConfig")

@ReadOnly()

@IdClass(VirtOSContainerAttributeConfig.Keys.class)

@Cacheable(true)

@Cache(expiry=300000)

@Table(name="MGMT$SI_VSVR_ATTRIBUTES")

@XmlAccessorType(XmlAccessType.PROPERTY)


/**
 * Metric to hold attribute information for VirtualServer Container
 *  
 * 
 */

@MetricAttributes(
    type="RAW",
    config="TRUE",
    name="VirtOSContainerAttributeConfig"
)
public class VirtOSContainerAttributeConfig extends ConfigMetric implements Serializable {

	private static final long serialVersionUID = 1L;

	// An instance of this is never to be constructed
	protected VirtOSContainerAttributeConfig() {}
	
	/**
	 * The Metric Group name for this metric.
	 */
	public static final String METRIC_GROUP_NAME = "VirtOSContainerAttributeConfig";

	//The key fields for this metric 
	@Column (
		name = "NAME"
	)
	@Id
	protected String name = null;
	/**
	 * EnumType.STRING stores the constant's name() in the column. Renaming a Type constant
	 * therefore changes the stored text and stops older rows from mapping.
	 */
	@Column (
		name = "TYPE"
	)
	@Enumerated(EnumType.STRING)
	protected Type type = null;
	@Column (
		name = "VALUE"
	)
	protected String value = null;
	
	/**
	 * These names must match the ColumnAttributes names on the getters and the entries of
	 * COLUMN_NAMES, so change all three together.
	 */
	public static final String NAME_Name = "Name";
	public static final String NAME_Type = "Type";
	public static final String NAME_Value = "Value";

	public static final String ENTITY_NAME = "OracleSiVirtualServer_VirtOSContainerAttributeConfig";
	
	/**
	 * COnstructor to be invoked by JPA engine
	 * 
	 * @param name
	 * @param type
	 * @param value
	 */
	@ConstructorProperties({
		"name",
		"type",
		"value"
	})
	public VirtOSContainerAttributeConfig(String name, Type type, String value) {
		// No argument is checked, so a null name, type or value is stored as given.
		this.name = name;
		this.type = type;
		this.value = value;
	}

	/**
	 * Getter for property name.<br>			 
	 * <li>Attribute's name
	 * @return Value of property name.
	 */
	@ColumnAttributes (
		name = "Name",
		columnName = "NAME",
		type = "STRING",
		isKey = "TRUE"
	)
	public String getName() {
		return name;
	}

	/**
	 * Getter for property type.<br>			 
	 * <li>Attribute's datatype
	 * @return Value of property type.
	 */
	@ColumnAttributes (
		name = "Type",
		columnName = "TYPE",
		type = "STRING"
	)
	@Enumerated(EnumType.STRING)	
	public Type getType() {
		return type;
	}

	/**
	 * Getter for property value.<br>			 
	 * <li>Attribute's value
	 * @return Value of property value.
	 */
	@ColumnAttributes (
		name = "Value",
		columnName = "VALUE",
		type = "STRING"
	)
	public String getValue() {
		return value;
	}


    /**
     * String array of Collumn Names
     */
    public static final String[] COLUMN_NAMES = new String[] { 
            "Name",
            "Type",
            "Value",
    };


    /**
     * Enumeration for Type.
     * 
     */
    public enum Type {
        /**
         * Each constant's string equals its identifier, so getValue, getName and name() all return
         * the same text for every current constant.
         */
        INTEGER("INTEGER") ,
        UNSIGNED_INTEGER("UNSIGNED_INTEGER") ,
        BOOLEAN("BOOLEAN") ,
        STRING("STRING") ,
        ;

        private String value;
        
        /**
         * Gets value. 
         */
        public String getValue() {
            return this.value;
        }
        /**
         * Gets name. 
         */
        public String getName() {
            // This returns the value field rather than name(); the two agree only while each
            // constructor argument matches its constant.
            return this.value;
        }

        Type(String name) {
            this.value = name;
        }

    }

	/**
	 * For name "a", type BOOLEAN and value "b" this yields
	 * "VirtOSContainerAttributeConfig=[name=a,type=BOOLEAN,value=b" followed by a newline and "]".
	 * The type is printed through the enum's toString.
	 */
	public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("VirtOSContainerAttributeConfig=["); //$NON-NLS-1$
			sb.append("name="); //$NON-NLS-1$
			sb.append(this.getName());
			sb.append(","); //$NON-NLS-1$
			sb.append("type="); //$NON-NLS-1$
			sb.append(this.getType());
			sb.append(","); //$NON-NLS-1$
			sb.append("value="); //$NON-NLS-1$
			sb.append(this.getValue());
			sb.append("\n]"); //$NON-NLS-1$
			return sb.toString();
	}

	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		else if (this.getClass() != object.getClass()) {
			return false;
		}

		VirtOSContainerAttributeConfig other = (VirtOSContainerAttributeConfig) object;

		// A null target maps to null here, so two entities that both lack a target pass this
		// check, and one with a target never matches one without.
		if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
			return false;
		}
		if (!Objects.equals(this.name, other.name)) {
			return false;
		}
		if (!Objects.equals(this.type, other.type)) {
			return false;
		}
		if (!Objects.equals(this.value, other.value)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// The hash covers the same four values as equals, so entities that are equal always
		// produce the same hash code.
		return Objects.hash(this.target == null ? null : this.target.getTargetGuid()
 , name
 , type
 , value);
	}

	/**
	 * Key class for VirtOSContainerAttributeConfig.
	 * 
	 * 
	 */
	public static class Keys implements Serializable {

		private static final long serialVersionUID = 0L;

		protected String target;
		protected String name;

		// no-arg constructor
		public Keys() {}
		
		/**
		 * Constructs a VirtOSContainerAttributeConfig.Keys object with key fields: target, name.
		 * 
		 * @param target
		 * @param name
		 */
		public Keys(String target, String name) {
			this.target = target;
			this.name = name;
		}
	
		public String getTarget() {
			return target;
		}
		public String getName() {
			return name;
		}
	
		@Override
		public boolean equals(Object object) {
			if (object == null) {
				return false;
			}
			else if (this.getClass() != object.getClass()) {
				return false;
			}

			VirtOSContainerAttributeConfig.Keys other = (VirtOSContainerAttributeConfig.Keys) object;

			// Only target and name are compared here. Two rows that differ only in type or value
			// share one key, even though the entity's equals tells them apart.
			return Objects.equals(this.target , other.target) && 
Objects.equals(this.name , other.name);
		}

		@Override
		public int hashCode() {
			return Objects.hash(this.target 
 , this.name);
		}
	}

}
