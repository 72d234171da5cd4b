/*
 * Holds one row of a table-type metric group pairing a component id string with a percentage
 * value. MetricAttributes asks for 24 cached values with forceCache set. Rows are built only
 * through the two-argument constructor, and ComponentId is the key column. equals and hashCode use
 * both fields and no target, so rows from different targets with the same values are equal.
 */
package oracle.sysman.emInternalSDK.si.target.server.metrics;

import java.io.Serializable;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.PROPERTY)
@oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes(name="FanUsage", type="TABLE", numCacheValues="24", forceCache = "TRUE")
public class FanUsage implements Serializable {
	private static final long serialVersionUID = 1L;

	public final static String METRIC_GROUP_NAME="FanUsage";

	protected String componentId=null;

	protected Number realPct=null;

	public static final String NAME_ComponentId="ComponentId";
	public static final String NAME_RealPct="RealPct";

	@java.beans.ConstructorProperties({ "componentId","realPct"})
	public FanUsage(String componentId, Number realPct) {
		this.componentId=componentId;
		this.realPct=realPct;
	}

	/**
	 * The key column, held as a String in this group.
	 */
	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(isKey="TRUE", name="ComponentId", type="STRING")
		public String getComponentId() {
		return componentId;
	}

	/**
	 * A Number, so equality depends on its runtime subclass; for example a Double 50.0 and an
	 * Integer 50 differ.
	 */
	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(name="RealPct", type="NUMBER")
		public Number getRealPct() {
		return realPct;
	}

	public static final String[] COLUMN_NAMES={ NAME_ComponentId,NAME_RealPct };

	public String toString() {
		StringBuilder sb=new StringBuilder();
		sb.append("FanUsage=[");
		sb.append("componentId=");
		sb.append(getComponentId());
		sb.append(",");
		sb.append("realPct=");
		sb.append(getRealPct());
		sb.append("\n]");
		return sb.toString();
	}

	/**
	 * Rejects null and any other class, subclasses included, then compares componentId and
	 * realPct.
	 */
	@Override
	public boolean equals(Object object){
		if(object==null){
			return false;
		}
		if(getClass() !=object.getClass()){
			return false;
		}
		FanUsage other =(FanUsage )object;
		if(!java.util.Objects.equals(componentId, other.componentId)) {
			return false;
		}
		if(!java.util.Objects.equals(realPct, other.realPct)) {
			return false;
		}
		return true;
	}
	@Override
	public int hashCode(){
		return java.util.Objects.hash(componentId, realPct);
	}

}
