/*
 * Maps one read-only console URL row for a switch, keyed by the target together with the URL
 * through the nested Keys id class. JPA builds it through the protected constructor, and the
 * public one sets only the URL. Equality and hashing use the target GUID and the URL, the same
 * pair that Keys compares.
 */
package oracle.sysman.emInternalSDK.si.target.netswitch.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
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
 * Declares Keys as the composite id class, with the same read-only setup and five-minute cache
 * expiry as the switch configuration entity.
 */
@Entity(name = "OracleSiNetswitch_SwitchConsoleConfig")
@ReadOnly
@IdClass(SwitchConsoleConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name="MGMT$SI_SWITCH_CONSOLE_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name="SwitchConsoleConfig", config="TRUE", type="RAW")
public class SwitchConsoleConfig extends ConfigMetric implements Serializable {

    

    @SuppressWarnings("compatibility:-4748108126236734805")
    private static final long serialVersionUID = 1L;


	public static final String METRIC_GROUP_NAME="SwitchConsoleConfig";

	/**
	 * JPA uses this constructor and then sets url from the row, so url is null until that load
	 * finishes.
	 */
	protected SwitchConsoleConfig(){}

	@Column(name="URL")
	@Id
	protected String url=null;



	@ConstructorProperties({"url"})
	public SwitchConsoleConfig(String url) {
		this.url=url;
	}

	/**
	 * isKey marks URL as the metric's key column, matching the Id annotation on the field.
	 */
	@ColumnAttributes(isKey="TRUE", name="URL", columnName="URL", type="STRING")
	public String getUrl() {
		return url;
	}


	/**
	 * Keys for the metric
	 */
	public static final String NAME_Url = "URL";

	/**
	 * Entity name
	 */
	 public static final String ENTITY_NAME = "OracleSiNetswitch_SwitchConsoleConfig";
	
	public static final String[] COLUMN_NAMES = {"URL"};

  
    /**
     * Class for the Keys
     */
	public static class Keys implements Serializable {
		@SuppressWarnings("compatibility:724781937000977940")
		private static final long serialVersionUID = 0L;

		/**
		 * Holds the target GUID as a plain string, unlike the entity, which reaches it through its
		 * target object; together with url it forms the composite key.
		 */
		protected String target;
		protected String url;

		/**
		 * No param constuctor
		*/
		public Keys() {
		}

		/**
		 * Constuctor with all keys of the metric as params
		 * @param target Target GUID
		 * @param url
		 */
		public Keys(String target,String url) {
			this.target = target;
			this.url = url;
		}

		public String getTarget() {
			return target;
		}
		public String getUrl() {
			return url;
		}
					
		@Override
		public boolean equals(Object object) {
			
			if(object == null)
				return false;
			if(getClass() != object.getClass())
				return false;

			Keys other = (Keys)object;
	        // Both parts must match, and two nulls count as a match; hashCode below hashes the
	        // same pair so equal keys hash alike.
	        return Objects.equals(target, other.target)&&Objects.equals(url, other.url);

		}
	 
		@Override
		public int hashCode() {
			return Objects.hash(target, url);  
		}
	}

    /**
     * Output for debugging
     */
    @Override
    public String toString() {
        StringBuilder sb=new StringBuilder();

		sb.append("SwitchConsoleConfig=[");
		sb.append("url=");
		sb.append(getUrl());
	
        // With a single column there is no separator, giving SwitchConsoleConfig=[url=... followed
        // by a newline and the closing bracket.
        sb.append("\n]");

        return sb.toString();
    }

    /**
     * Equals method
     */
    @Override
    public boolean equals(Object object) {
        if(object == null)
            return false;
        if(getClass() != object.getClass())
            return false;

        SwitchConsoleConfig other = (SwitchConsoleConfig)object;

        // A row without a target compares as a null GUID, so two target-less rows with the same
        // URL are equal.
        if(!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
            return false;

		if(!Objects.equals(url, other.url))
			return false;

        return true;
    }

    /**
     * Calculates hash code
     */
    @Override
    public int hashCode() {
        // Hashes the same two values that equals compares.
        return Objects.hash(this.target == null ? null : this.target.getTargetGuid(), 
		url);        
    }

}
