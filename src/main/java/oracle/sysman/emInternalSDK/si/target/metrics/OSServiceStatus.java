/*
 * Holds one row of the OSServiceStatus table metric: a service id followed by seven state, timing
 * and error columns, given all at once to the constructor and read back through getters. No
 * persistence annotations are used, and the class has no superclass or target, so its equality and
 * hashing depend only on its own eight fields. The @ColumnAttributes on each getter tell the
 * metric framework the column's name and type, and mark the service id as the only key and the
 * service time as a date.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name=OSServiceStatus.METRIC_GROUP_NAME,type="TABLE" )
public class OSServiceStatus implements Serializable{

	private static final long serialVersionUID = 1L;
	public static final String METRIC_GROUP_NAME = "OSServiceStatus";
	/**
	 *    ServiceId
	 */
	protected String serviceId = null;
	/**
	 *    ServiceState
	 */
	protected String serviceState = null;
	/**
	 *    NextServiceState
	 */
	protected String nextServiceState = null;
	/**
	 *    ServiceTime
	 */
	protected String serviceTime = null;
	/**
	 *    ServiceEnabled
	 */
	protected String serviceEnabled = null;
	/**
	 *    IsInsecure
	 */
	protected String isInsecure = null;
	/**
	 *    ContractId
	 */
	protected Number contractId = null;
	/**
	 *    ErrorDetails
	 */
	protected String errorDetails = null;

	public static final String NAME_ServiceId = "ServiceId";
	public static final String NAME_ServiceState = "ServiceState";
	public static final String NAME_NextServiceState = "NextServiceState";
	public static final String NAME_ServiceTime = "ServiceTime";
	public static final String NAME_ServiceEnabled = "ServiceEnabled";
	public static final String NAME_IsInsecure = "IsInsecure";
	public static final String NAME_ContractId = "ContractId";
	public static final String NAME_ErrorDetails = "ErrorDetails";



	/**
	 * Constructor for OSServiceStatus
	 * @param serviceId
	 * @param serviceState
	 * @param nextServiceState
	 * @param serviceTime
	 * @param serviceEnabled
	 * @param isInsecure
	 * @param contractId
	 * @param errorDetails
	 */
	@ConstructorProperties({"serviceId","serviceState","nextServiceState","serviceTime","serviceEnabled","isInsecure","contractId","errorDetails" })
	public OSServiceStatus(String serviceId, String serviceState,String nextServiceState, String serviceTime,String serviceEnabled, String isInsecure,Number contractId, String errorDetails)
	{
		// Arguments are stored in the order of @ConstructorProperties, so passing the service
		// state and the next service state in swapped positions would silently swap them.
		this.serviceId = serviceId;
		this.serviceState = serviceState;
		this.nextServiceState = nextServiceState;
		this.serviceTime = serviceTime;
		this.serviceEnabled = serviceEnabled;
		this.isInsecure = isInsecure;
		this.contractId = contractId;
		this.errorDetails = errorDetails;

	}

	/**
	 * Accessor method for field serviceId
	 * @return the serviceId
	 */
	@ColumnAttributes(componentType = "oracle_si_osservice_zfssa",isKey="TRUE",name=NAME_ServiceId, type="STRING")
	public String getServiceId() {
		return this.serviceId;
	}

	/**
	 * Accessor method for field serviceState
	 * @return the serviceState
	 */
	@ColumnAttributes(name=NAME_ServiceState, type="STRING")
	public String getServiceState() {
		return this.serviceState;
	}

	/**
	 * Accessor method for field nextServiceState
	 * @return the nextServiceState
	 */
	@ColumnAttributes(name=NAME_NextServiceState, type="STRING")
	public String getNextServiceState() {
		return this.nextServiceState;
	}

	/**
	 * Accessor method for field serviceTime
	 * @return the serviceTime
	 */
	@ColumnAttributes(isDate="TRUE", name=NAME_ServiceTime, type="STRING")
	public String getServiceTime() {
		// The time is marked as a date for the metric framework but is kept as text, so equality
		// compares the exact characters, and one moment written in two formats counts as two
		// values.
		return this.serviceTime;
	}

	/**
	 * Accessor method for field serviceEnabled
	 * @return the serviceEnabled
	 */
	@ColumnAttributes(name=NAME_ServiceEnabled, type="STRING")
	public String getServiceEnabled() {
		return this.serviceEnabled;
	}

	/**
	 * Accessor method for field isInsecure
	 * @return the isInsecure
	 */
	@ColumnAttributes(name=NAME_IsInsecure, type="STRING")
	public String getIsInsecure() {
		return this.isInsecure;
	}

	/**
	 * Accessor method for field contractId
	 * @return the contractId
	 */
	@ColumnAttributes(name=NAME_ContractId, type="NUMBER")
	public Number getContractId() {
		// Number is abstract, so the value keeps its runtime type. Objects.equals calls that
		// type's equals, so an Integer 7 and a Long 7 are unequal even though both hash to 7.
		return this.contractId;
	}

	/**
	 * Accessor method for field errorDetails
	 * @return the errorDetails
	 */
	@ColumnAttributes(name=NAME_ErrorDetails, type="STRING")
	public String getErrorDetails() {
		return this.errorDetails;
	}

	/**
	 * Lists the names in the same order as the constructor parameters and getters, starting with
	 * the key column ServiceId.
	 */
	public static final String[] COLUMN_NAMES = {"ServiceId" , "ServiceState" , "NextServiceState" , "ServiceTime" , "ServiceEnabled" , "IsInsecure" , "ContractId" , "ErrorDetails" };

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Null fields print as null. For example, a service s1 in state online with every other
		// field null gives
		// OSServiceStatus=[serviceId=s1,serviceState=online,nextServiceState=null,serviceTime=null,serviceEnabled=null,isInsecure=null,contractId=null,errorDetails=null
		// followed by a newline and the bracket.
		StringBuilder sb = new StringBuilder();
		sb.append("OSServiceStatus=[");
		sb.append("serviceId=");
		sb.append(getServiceId());
		sb.append(",");
		sb.append("serviceState=");
		sb.append(getServiceState());
		sb.append(",");
		sb.append("nextServiceState=");
		sb.append(getNextServiceState());
		sb.append(",");
		sb.append("serviceTime=");
		sb.append(getServiceTime());
		sb.append(",");
		sb.append("serviceEnabled=");
		sb.append(getServiceEnabled());
		sb.append(",");
		sb.append("isInsecure=");
		sb.append(getIsInsecure());
		sb.append(",");
		sb.append("contractId=");
		sb.append(getContractId());
		sb.append(",");
		sb.append("errorDetails=");
		sb.append(getErrorDetails());
		sb.append("\n]");
		return sb.toString();

	}

	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (getClass() != object.getClass()) {
			return false;
		}
		OSServiceStatus other = (OSServiceStatus)object;
		// Every one of the eight fields must match, the error details included. Two readings of
		// the same service that differ in any column, such as the time, are therefore unequal even
		// though ServiceId is the key column.
		if (!Objects.equals(this.serviceId, other.serviceId)) {
			return false;
		}
		if (!Objects.equals(this.serviceState, other.serviceState)) {
			return false;
		}
		if (!Objects.equals(this.nextServiceState, other.nextServiceState)) {
			return false;
		}
		if (!Objects.equals(this.serviceTime, other.serviceTime)) {
			return false;
		}
		if (!Objects.equals(this.serviceEnabled, other.serviceEnabled)) {
			return false;
		}
		if (!Objects.equals(this.isInsecure, other.isInsecure)) {
			return false;
		}
		if (!Objects.equals(this.contractId, other.contractId)) {
			return false;
		}
		if (!Objects.equals(this.errorDetails, other.errorDetails)) {
			return false;
		}

		return true;
	}

	@Override
   public int hashCode() {
		// Covers the same eight fields as equals, so objects that are equal get the same hash
		// code.
		return Objects.hash(serviceId
		,serviceState
		,nextServiceState
		,serviceTime
		,serviceEnabled
		,isInsecure
		,contractId
		,errorDetails
		);
	}
}
