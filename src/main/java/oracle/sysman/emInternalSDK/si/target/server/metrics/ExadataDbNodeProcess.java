/*
 * Holds one row of a table-type metric group made of two status strings, MSStatus and RSStatus. It
 * is not a JPA entity: it has no table, no key column, and no target in equals or hashCode. Values
 * come only through the two-argument constructor, whose names match COLUMN_NAMES, and each getter
 * carries ColumnAttributes with a STRING type and no column name.
 */
package oracle.sysman.emInternalSDK.si.target.server.metrics;

import java.io.Serializable;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.PROPERTY)
@oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes(name="ExadataDbNodeProcess", type="TABLE")
public class ExadataDbNodeProcess implements Serializable {
	private static final long serialVersionUID = 1L;

	public final static String METRIC_GROUP_NAME="ExadataDbNodeProcess";

	protected String MSStatus=null;

	protected String RSStatus=null;

	public static final String NAME_MSStatus="MSStatus";
	public static final String NAME_RSStatus="RSStatus";

	/**
	 * The NAME_ constants hold the same text as the field names, so bean tools can match each
	 * argument to its property.
	 */
	@java.beans.ConstructorProperties({ NAME_MSStatus,NAME_RSStatus})
	public ExadataDbNodeProcess(String mSStatus, String rSStatus) {
		this.MSStatus=mSStatus;
		this.RSStatus=rSStatus;
	}

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(name="MSStatus", type="STRING")
		public String getMSStatus() {
		return MSStatus;
	}

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(name="RSStatus", type="STRING")
		public String getRSStatus() {
		return RSStatus;
	}

	public static final String[] COLUMN_NAMES={ NAME_MSStatus,NAME_RSStatus };

	/**
	 * A null status prints as "null"; a newline comes before the closing bracket.
	 */
	public String toString() {
		StringBuilder sb=new StringBuilder();
		sb.append("ExadataDbNodeProcess=[");
		sb.append("MSStatus=");
		sb.append(getMSStatus());
		sb.append(",");
		sb.append("RSStatus=");
		sb.append(getRSStatus());
		sb.append("\n]");
		return sb.toString();
	}

	/**
	 * Compares only the two status strings, after ruling out null and any other class, including
	 * subclasses.
	 */
	@Override
	public boolean equals(Object object){
		if(object==null){
			return false;
		}
		if(getClass() !=object.getClass()){
			return false;
		}
		ExadataDbNodeProcess other =(ExadataDbNodeProcess )object;
		if(!java.util.Objects.equals(MSStatus, other.MSStatus)) {
			return false;
		}
		if(!java.util.Objects.equals(RSStatus, other.RSStatus)) {
			return false;
		}
		return true;
	}
	@Override
	public int hashCode(){
		return java.util.Objects.hash(MSStatus, RSStatus);
	}

}
