/*
 * Maps each row of MGMT$SI_SVR_POST_CONFIG to one read-only pair of setting name and setting
 * value. Rows are keyed through the nested Keys class by a target string and the setting name.
 * Instances come from JPA through the protected constructor or from callers through the
 * two-argument one, and they are cached for 300000 ms. Equality and hashing use the target's GUID
 * plus both columns.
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

@Entity(name="OracleSiServer_POSTSettingsConfig")
@ReadOnly 
@IdClass(POSTSettingsConfig.Keys.class )
@Cacheable(true)
@Cache(expiry=300000) 
@Table(name="MGMT$SI_SVR_POST_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE",name="POSTSettingsConfig",type="RAW")
  public class POSTSettingsConfig extends ConfigMetric implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String METRIC_GROUP_NAME="POSTSettingsConfig";
    protected POSTSettingsConfig() {
    }
    @Column(name="SETTING_NAME") 
    @Id 
    protected String settingName=null;
    @Column(name="SETTING_VALUE") 
    protected String settingValue=null;
	    public static final String NAME_SettingName ="SettingName";
	    public static final String NAME_SettingValue ="SettingValue";
	    public static final String ENTITY_NAME="OracleSiServer_POSTSettingsConfig";

    @ConstructorProperties(value={"settingName","settingValue"}) 
    public POSTSettingsConfig (String iSettingName,String iSettingValue) { 
        this.settingName=iSettingName;
        this.settingValue=iSettingValue;
    }
    @ColumnAttributes(columnName="SETTING_NAME",isKey="TRUE",name="SettingName",type="STRING") 
        public String getSettingName() { 
        return this.settingName;
    }
    @ColumnAttributes(columnName="SETTING_VALUE",name="SettingValue",type="STRING") 
        public String getSettingValue() { 
        return this.settingValue;
    }
	    /**
	     * Two entries, in field and constructor order. Keep them in step when a column is added.
	     */
	    public static final String[] COLUMN_NAMES = {
	    	    NAME_SettingName,
	    	    NAME_SettingValue
   	};
   	/**
   	 * The output looks like "POSTSettingsConfig=[settingName=a,settingValue=b" then a newline and
   	 * "]". Null values print as "null", and the target is left out.
   	 */
   	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("POSTSettingsConfig=[");
		builder.append("settingName=");
		builder.append(getSettingName());
		builder.append(",");
		builder.append("settingValue=");
		builder.append(getSettingValue());
		builder.append("\n]");
		return builder.toString();
	}
	/**
	 * The value is compared as well as the key. Two records for the same target and setting but
	 * with different values are therefore not equal, even though their Keys are.
	 */
	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (getClass() != object.getClass()) {
			return false;
		}
		POSTSettingsConfig thisInst = this;
		POSTSettingsConfig otherInst = (POSTSettingsConfig)object;
		if (!java.util.Objects.equals(thisInst.target == null ? null : thisInst.target.getTargetGuid(), otherInst.target == null ? null : otherInst.target.getTargetGuid())) 
			return false;
		if (!java.util.Objects.equals(thisInst.settingName, otherInst.settingName))
		    return false;
		if (!java.util.Objects.equals(thisInst.settingValue, otherInst.settingValue))
		    return false;
		return true;
	}
	/**
	 * Covers the target GUID, settingName and settingValue, the same values equals compares, which
	 * keeps the hash consistent with equals.
	 */
	@Override
	public int hashCode() {
		return java.util.Objects.hash(
									target == null ? null : target.getTargetGuid(), 
					settingName, 
					settingValue);
	}

			public static class Keys implements Serializable {

			private static final long serialVersionUID = 0L;

		   protected String target;
						 public Keys() {}
			public Keys (String target ,String iSettingName) {
			this.target=target;
			this.settingName=iSettingName;
			}
					    public String getTarget() { 
					    	return target; 
			    }		public String getSettingName() {
				return settingName;
			}
						protected String settingName;
    	@Override 
			public boolean equals(Object object) { 
	    		if(object == null) {
	    			return false;
	    		}
	    		if(getClass() != object.getClass()) {
	    			return false;
	    		}
			    POSTSettingsConfig.Keys thisInst = this;
	    		POSTSettingsConfig.Keys otherInst = (POSTSettingsConfig.Keys)object;
	    		return java.util.Objects.equals(thisInst.target, otherInst.target) && java.util.Objects.equals(thisInst.settingName, otherInst.settingName);
    		}
			public int hashCode() {
			return java.util.Objects.hash(target, settingName);
			}
}

}
