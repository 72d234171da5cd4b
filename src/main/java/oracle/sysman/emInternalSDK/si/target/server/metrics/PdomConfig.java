/*
 * Maps each row of MGMT$SI_SVR_PDOM_CONFIG to one read-only record of a UUID, a number, a name and
 * a configured flag, keyed by the nested Keys class. JPA fills instances through the protected
 * constructor, and callers can use the four-argument one. Cached copies expire after 300000 ms.
 * The metric annotation also sets isMetricLongRunning, so metadata readers see it flagged that
 * way. equals and hashCode start from the inherited target's GUID and then cover all four columns
 * in declaration order.
 */
package oracle.sysman.emInternalSDK.si.target.server.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;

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

@Entity(name="OracleSiServer_PdomConfig")
@ReadOnly 
@IdClass(PdomConfig.Keys.class )
@Cacheable(true)
@Cache(expiry=300000) 
@Table(name="MGMT$SI_SVR_PDOM_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE",isMetricLongRunning="TRUE",name="PdomConfig",type="RAW")
  public class PdomConfig extends ConfigMetric implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String METRIC_GROUP_NAME="PdomConfig";
    protected PdomConfig() {
    }
    @Column(name="PDOM_UUID") 
    @Id 
    protected String pdomUuid=null;
    @Column(name="PDOM_NUMBER") 
    protected Number pdomNumber=null;
    @Column(name="PDOM_NANE") 
    protected String pdomName=null;
    /**
     * The flag is held as a Number rather than a boolean, so a NULL column stays null. equals
     * compares it with Objects.equals, so an Integer 1 and a Long 1 are not equal.
     */
    @Column(name="IS_CONFIGURED") 
    protected Number isConfigured=null;
	    public static final String NAME_PdomUuid ="PdomUuid";
	    public static final String NAME_PdomNumber ="PdomNumber";
	    public static final String NAME_PdomName ="PdomName";
	    public static final String NAME_IsConfigured ="IsConfigured";
	    public static final String ENTITY_NAME="OracleSiServer_PdomConfig";

    @ConstructorProperties(value={"pdomUuid","pdomNumber","pdomName","isConfigured"}) 
    public PdomConfig (String iPdomUuid,Number iPdomNumber,String iPdomName,Number iIsConfigured) { 
        this.pdomUuid=iPdomUuid;
        this.pdomNumber=iPdomNumber;
        this.pdomName=iPdomName;
        this.isConfigured=iIsConfigured;
    }
    @ColumnAttributes(columnName="PDOM_UUID",isKey="TRUE",name="PdomUuid",type="STRING") 
        public String getPdomUuid() { 
        return this.pdomUuid;
    }
    @ColumnAttributes(columnName="PDOM_NUMBER",name="PdomNumber",type="NUMBER") 
        public Number getPdomNumber() { 
        return this.pdomNumber;
    }
    @ColumnAttributes(columnName="PDOM_NANE",name="PdomName",type="STRING") 
        public String getPdomName() { 
        return this.pdomName;
    }
    @ColumnAttributes(columnName="IS_CONFIGURED",name="IsConfigured",type="NUMBER") 
        public Number getIsConfigured() { 
        return this.isConfigured;
    }
	    /**
	     * Four entries, in field and constructor order. Keep them aligned with toString, equals
	     * and hashCode when a column is added.
	     */
	    public static final String[] COLUMN_NAMES = {
	    	    NAME_PdomUuid,
	    	    NAME_PdomNumber,
	    	    NAME_PdomName,
	    	    NAME_IsConfigured
   	};
   	/**
   	 * The output looks like "PdomConfig=[pdomUuid=u,pdomNumber=1,pdomName=n,isConfigured=0" then a
   	 * newline and "]". Null fields print as "null", and the target is left out.
   	 */
   	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PdomConfig=[");
		builder.append("pdomUuid=");
		builder.append(getPdomUuid());
		builder.append(",");
		builder.append("pdomNumber=");
		builder.append(getPdomNumber());
		builder.append(",");
		builder.append("pdomName=");
		builder.append(getPdomName());
		builder.append(",");
		builder.append("isConfigured=");
		builder.append(getIsConfigured());
		builder.append("\n]");
		return builder.toString();
	}
	/**
	 * Uses an exact class match, so subclasses never compare equal. Then it checks the target
	 * GUID, with a missing target counting as null, and each of the four columns, stopping at the
	 * first difference.
	 */
	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (getClass() != object.getClass()) {
			return false;
		}
		PdomConfig thisInst = this;
		PdomConfig otherInst = (PdomConfig)object;
		if (!java.util.Objects.equals(thisInst.target == null ? null : thisInst.target.getTargetGuid(), otherInst.target == null ? null : otherInst.target.getTargetGuid())) 
			return false;
		if (!java.util.Objects.equals(thisInst.pdomUuid, otherInst.pdomUuid))
		    return false;
		if (!java.util.Objects.equals(thisInst.pdomNumber, otherInst.pdomNumber))
		    return false;
		if (!java.util.Objects.equals(thisInst.pdomName, otherInst.pdomName))
		    return false;
		if (!java.util.Objects.equals(thisInst.isConfigured, otherInst.isConfigured))
		    return false;
		return true;
	}
	/**
	 * Hashes the target GUID and the four columns that equals compares, so equal objects always
	 * share a hash.
	 */
	@Override
	public int hashCode() {
		return java.util.Objects.hash(
									target == null ? null : target.getTargetGuid(), 
					pdomUuid, 
					pdomNumber, 
					pdomName, 
					isConfigured);
	}

			public static class Keys implements Serializable {

			private static final long serialVersionUID = 0L;

		   protected String target;
						 public Keys() {}
			public Keys (String target ,String iPdomUuid) {
			this.target=target;
			this.pdomUuid=iPdomUuid;
			}
					    public String getTarget() { 
					    	return target; 
			    }		public String getPdomUuid() {
				return pdomUuid;
			}
						protected String pdomUuid;
    	@Override 
			public boolean equals(Object object) { 
	    		if(object == null) {
	    			return false;
	    		}
	    		if(getClass() != object.getClass()) {
	    			return false;
	    		}
			    PdomConfig.Keys thisInst = this;
	    		PdomConfig.Keys otherInst = (PdomConfig.Keys)object;
	    		// Objects.equals treats two nulls as equal, so keys with a missing target or UUID
	    		// can still match.
	    		return java.util.Objects.equals(thisInst.target, otherInst.target) && java.util.Objects.equals(thisInst.pdomUuid, otherInst.pdomUuid);
    		}
			public int hashCode() {
			return java.util.Objects.hash(target, pdomUuid);
			}
}

}
