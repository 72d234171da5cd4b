package oracle.sysman.emInternalSDK.si.target.host.metrics;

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
 * This class represents the metric ECM_SAN_HBA_PORTS
 */
@Entity(name=EcmSanHbaPorts.ENTITY_NAME)
@ReadOnly
@IdClass(value=oracle.sysman.emInternalSDK.si.target.host.metrics.EcmSanHbaPorts.Keys.class)
@Cacheable(value=true)
@Cache(expiry=300000)
@Table(name="MGMT$EM_ECM_HBA_PORTS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name="ECM_SAN_HBA_PORTS",type="RAW",agentMode="GC,OCM",config="TRUE")
public class EcmSanHbaPorts extends ConfigMetric implements Serializable
{
	/**
	 * Serialized form is tied to this value; changing it makes previously serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID=1L;

	/**
	 * Must match the name in the MetricAttributes annotation, which uses the same metric group
	 * string.
	 */
	public static final String METRIC_GROUP_NAME="ECM_SAN_HBA_PORTS";

	/* Field List */
	@Column(name="VENDOR")
	protected String vendor=null;
	/**
	 * Every column besides PORT_NAME is a plain attribute; only portName is annotated as an Id, so
	 * within a target the port name alone must distinguish rows.
	 */
	@Column(name="MODEL_DESC")
	protected String modelDesc=null;
	@Column(name="NODE_NAME")
	protected String nodeName=null;
	/**
	 * Key column: the IdClass Keys pairs this with target, so two rows for one target with the
	 * same port name map to a single cached entity.
	 */
	@Column(name="PORT_NAME")
	@Id
	protected String portName=null;
	@Column(name="PORT_ID")
	protected String portId=null;
	@Column(name="PORT_STATE")
	protected String portState=null;
	@Column(name="PORT_TYPE")
	protected String portType=null;
	@Column(name="SPEED")
	protected String speed=null;
	@Column(name="SUPPORTED_SPEEDS")
	protected String supportedSpeeds=null;
	@Column(name="FABRIC_NAME")
	protected String fabricName=null;
	@Column(name="MAX_FRAME_SIZE")
	protected String maxFrameSize=null;
	@Column(name="SUPPORTED_CLASSES")
	protected String supportedClasses=null;
	@Column(name="TGTID_BIND_TYPE")
	protected String tgtidBindType=null;

	/**
	 * Required by JPA to build instances from rows; protected so callers use the full constructor.
	 */
	protected EcmSanHbaPorts()
	{
	}

	/**
	 * Constructs an instance of this class.
	 * 
	 * @param vendor
	 * @param modelDesc
	 * @param nodeName
	 * @param portName
	 * @param portId
	 * @param portState
	 * @param portType
	 * @param speed
	 * @param supportedSpeeds
	 * @param fabricName
	 * @param maxFrameSize
	 * @param supportedClasses
	 * @param tgtidBindType
	 */

	@ConstructorProperties(value={"vendor","modelDesc","nodeName","portName","portId","portState","portType","speed","supportedSpeeds","fabricName","maxFrameSize","supportedClasses","tgtidBindType"})
	public EcmSanHbaPorts(String vendor,String modelDesc,String nodeName,String portName,String portId,String portState,String portType,String speed,String supportedSpeeds,String fabricName,String maxFrameSize,String supportedClasses,String tgtidBindType)
	{
		// Values are stored as given, with no null checks or trimming; nulls flow through to
		// getters, toString and equals.
		this.vendor=vendor;
		this.modelDesc=modelDesc;
		this.nodeName=nodeName;
		this.portName=portName;
		this.portId=portId;
		this.portState=portState;
		this.portType=portType;
		this.speed=speed;
		this.supportedSpeeds=supportedSpeeds;
		this.fabricName=fabricName;
		this.maxFrameSize=maxFrameSize;
		this.supportedClasses=supportedClasses;
		this.tgtidBindType=tgtidBindType;
	}

	/**
	 * Java Bean getter method for the field vendor.
	 * 
	 * @return The value of the field vendor
	 */
	@ColumnAttributes(name="Vendor",type="STRING",columnName="VENDOR")
	public String getVendor()
	{
		// All getters return String, matching type STRING in ColumnAttributes, even for values
		// such as speed or frame size.
		return vendor;
	}

	/**
	 * Java Bean getter method for the field modelDesc.
	 * 
	 * @return The value of the field modelDesc
	 */
	@ColumnAttributes(name="ModelDesc",type="STRING",columnName="MODEL_DESC")
	public String getModelDesc()
	{
		return modelDesc;
	}

	/**
	 * Java Bean getter method for the field nodeName.
	 * 
	 * @return The value of the field nodeName
	 */
	@ColumnAttributes(name="NodeName",type="STRING",columnName="NODE_NAME")
	public String getNodeName()
	{
		return nodeName;
	}

	/**
	 * Java Bean getter method for the field portName.
	 * 
	 * @return The value of the field portName
	 */
	@ColumnAttributes(name="PortName",type="STRING",columnName="PORT_NAME",isKey="TRUE")
	public String getPortName()
	{
		// Only this getter carries isKey TRUE, which agrees with the single Id field.
		return portName;
	}

	/**
	 * Java Bean getter method for the field portId.
	 * 
	 * @return The value of the field portId
	 */
	@ColumnAttributes(name="PortId",type="STRING",columnName="PORT_ID")
	public String getPortId()
	{
		return portId;
	}

	/**
	 * Java Bean getter method for the field portState.
	 * 
	 * @return The value of the field portState
	 */
	@ColumnAttributes(name="PortState",type="STRING",columnName="PORT_STATE")
	public String getPortState()
	{
		return portState;
	}

	/**
	 * Java Bean getter method for the field portType.
	 * 
	 * @return The value of the field portType
	 */
	@ColumnAttributes(name="PortType",type="STRING",columnName="PORT_TYPE")
	public String getPortType()
	{
		return portType;
	}

	/**
	 * Java Bean getter method for the field speed.
	 * 
	 * @return The value of the field speed
	 */
	@ColumnAttributes(name="Speed",type="STRING",columnName="SPEED")
	public String getSpeed()
	{
		return speed;
	}

	/**
	 * Java Bean getter method for the field supportedSpeeds.
	 * 
	 * @return The value of the field supportedSpeeds
	 */
	@ColumnAttributes(name="SupportedSpeeds",type="STRING",columnName="SUPPORTED_SPEEDS")
	public String getSupportedSpeeds()
	{
		return supportedSpeeds;
	}

	/**
	 * Java Bean getter method for the field fabricName.
	 * 
	 * @return The value of the field fabricName
	 */
	@ColumnAttributes(name="FabricName",type="STRING",columnName="FABRIC_NAME")
	public String getFabricName()
	{
		return fabricName;
	}

	/**
	 * Java Bean getter method for the field maxFrameSize.
	 * 
	 * @return The value of the field maxFrameSize
	 */
	@ColumnAttributes(name="MaxFrameSize",type="STRING",columnName="MAX_FRAME_SIZE")
	public String getMaxFrameSize()
	{
		return maxFrameSize;
	}

	/**
	 * Java Bean getter method for the field supportedClasses.
	 * 
	 * @return The value of the field supportedClasses
	 */
	@ColumnAttributes(name="SupportedClasses",type="STRING",columnName="SUPPORTED_CLASSES")
	public String getSupportedClasses()
	{
		return supportedClasses;
	}

	/**
	 * Java Bean getter method for the field tgtidBindType.
	 * 
	 * @return The value of the field tgtidBindType
	 */
	@ColumnAttributes(name="TgtidBindType",type="STRING",columnName="TGTID_BIND_TYPE")
	public String getTgtidBindType()
	{
		return tgtidBindType;
	}

	/* Field Name Constants */
	public static final String NAME_Vendor="Vendor";
	/**
	 * These constants must equal the name attribute of the matching ColumnAttributes on each
	 * getter.
	 */
	public static final String NAME_ModelDesc="ModelDesc";
	public static final String NAME_NodeName="NodeName";
	public static final String NAME_PortName="PortName";
	public static final String NAME_PortId="PortId";
	public static final String NAME_PortState="PortState";
	public static final String NAME_PortType="PortType";
	public static final String NAME_Speed="Speed";
	public static final String NAME_SupportedSpeeds="SupportedSpeeds";
	public static final String NAME_FabricName="FabricName";
	public static final String NAME_MaxFrameSize="MaxFrameSize";
	public static final String NAME_SupportedClasses="SupportedClasses";
	public static final String NAME_TgtidBindType="TgtidBindType";

	/**
	 * Referenced by the Entity annotation, so renaming it changes the JPQL entity name used by
	 * queries.
	 */
	public static final String ENTITY_NAME="Host_EcmSanHbaPorts";

	/* Column Names */
	public static final String[] COLUMN_NAMES={"Vendor","ModelDesc","NodeName","PortName","PortId","PortState","PortType","Speed","SupportedSpeeds","FabricName","MaxFrameSize","SupportedClasses","TgtidBindType"};

	/* Method to print EcmSanHbaPorts tostring */
	@Override
	public String toString()
	{
		// Output always ends with a newline before the closing bracket; null fields print as
		// "null".
		StringBuilder sb=new StringBuilder();

		sb.append("EcmSanHbaPorts=[");
		sb.append("vendor=");
		sb.append(getVendor());
		sb.append(",");
		sb.append("modelDesc=");
		sb.append(getModelDesc());
		sb.append(",");
		sb.append("nodeName=");
		sb.append(getNodeName());
		sb.append(",");
		sb.append("portName=");
		sb.append(getPortName());
		sb.append(",");
		sb.append("portId=");
		sb.append(getPortId());
		sb.append(",");
		sb.append("portState=");
		sb.append(getPortState());
		sb.append(",");
		sb.append("portType=");
		sb.append(getPortType());
		sb.append(",");
		sb.append("speed=");
		sb.append(getSpeed());
		sb.append(",");
		sb.append("supportedSpeeds=");
		sb.append(getSupportedSpeeds());
		sb.append(",");
		sb.append("fabricName=");
		sb.append(getFabricName());
		sb.append(",");
		sb.append("maxFrameSize=");
		sb.append(getMaxFrameSize());
		sb.append(",");
		sb.append("supportedClasses=");
		sb.append(getSupportedClasses());
		sb.append(",");
		sb.append("tgtidBindType=");
		sb.append(getTgtidBindType());
		sb.append("\n]");

		return sb.toString();
	}

	/**
	 * Compares every column, not only the key, plus the owning target's GUID; two rows with the
	 * same key but any differing attribute are unequal.
	 */
	@Override
	public boolean equals(Object object)
	{
		if(object==null)
			return(false);
		// Exact class match, so a subclass instance never equals a base instance even with
		// identical values.
		if(getClass()!=object.getClass())
			return(false);

		final EcmSanHbaPorts other=(EcmSanHbaPorts)object;
		// A missing target on either side is treated as a null GUID, so two target-less rows
		// compare on columns alone.
		if(!Objects.equals(target==null?null:target.getTargetGuid(),other.target==null?null:other.target.getTargetGuid()))
			return(false);
		if(!Objects.equals(vendor,other.vendor))
			return(false);
		if(!Objects.equals(modelDesc,other.modelDesc))
			return(false);
		if(!Objects.equals(nodeName,other.nodeName))
			return(false);
		if(!Objects.equals(portName,other.portName))
			return(false);
		if(!Objects.equals(portId,other.portId))
			return(false);
		if(!Objects.equals(portState,other.portState))
			return(false);
		if(!Objects.equals(portType,other.portType))
			return(false);
		if(!Objects.equals(speed,other.speed))
			return(false);
		if(!Objects.equals(supportedSpeeds,other.supportedSpeeds))
			return(false);
		if(!Objects.equals(fabricName,other.fabricName))
			return(false);
		if(!Objects.equals(maxFrameSize,other.maxFrameSize))
			return(false);
		if(!Objects.equals(supportedClasses,other.supportedClasses))
			return(false);
		if(!Objects.equals(tgtidBindType,other.tgtidBindType))
			return(false);
		return(true);
	}

	/**
	 * Hashes the same values equals compares, in the same order, keeping the equals and hashCode
	 * contract.
	 */
	@Override
	public int hashCode()
	{
		return(Objects.hash(target==null?null:target.getTargetGuid(),vendor,modelDesc,nodeName,portName,portId,portState,portType,speed,supportedSpeeds,fabricName,maxFrameSize,supportedClasses,tgtidBindType));
	}

	/**
	 * This inner class represents the attributes that can uniquely identify an instance of this metric.
	 */
	public static class Keys implements Serializable
	{
		/**
		 * The key class has its own serial version, independent of the outer class.
		 */
		private static final long serialVersionUID=0L;

		/**
		 * Name must match the outer entity's target relationship so the IdClass maps to it; holds
		 * the target identifier as a String.
		 */
		protected String target;
		/**
		 * Name and type must match the outer portName field for the IdClass mapping.
		 */
		protected String portName;

		/**
		 * No-argument constructor is required for a JPA IdClass.
		 */
		public Keys()
		{
		}

		public Keys(String target,String portName)
		{
			this.target=target;
			this.portName=portName;
		}

		public String getTarget()
		{
			return target;
		}

		public String getPortName()
		{
			return portName;
		}

		/**
		 * Key identity is target plus port name only; fields are compared with null-safe equality.
		 */
		@Override
		public boolean equals(Object object)
		{
			if(object==null)
				return(false);
			if(getClass()!=object.getClass())
				return(false);

			final Keys other=(Keys)object;
			return(Objects.equals(target,other.target)&&Objects.equals(portName,other.portName));
		}

		@Override
		public int hashCode()
		{
			return(Objects.hash(target,portName));
		}
	}
}
