/*
 * Holds one read-only row of operating-system ulimit settings for a host target, mapped by JPA to
 * MGMT$MGMT_ECM_OS_ULIMITS and exposed to XML through its getters. The seven limit values are all
 * strings, filled either by the public constructor or by the persistence provider through the
 * protected one, and the class itself defines no setters. Metric tooling reads the NAME_
 * constants, COLUMN_NAMES and each getter's ColumnAttributes, which all use the same lowercase
 * property names. Equality and hashing combine the inherited target's GUID with all seven columns,
 * because no column is marked as a key.
 */
package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * Entity class mapping os ulimits configuration information from agent side
 */
@Entity(name="Host_EcmOsUlimits")
@ReadOnly
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$MGMT_ECM_OS_ULIMITS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(type="RAW",name="ECM_OS_ULIMITS",agentMode="GC,OCM",config="TRUE")
public class EcmOsUlimits extends ConfigMetric implements Serializable
{
	private static final long serialVersionUID = 1L;
	/** Constant representing the metric group name */
	public static final String METRIC_GROUP_NAME = "ECM_OS_ULIMITS";

	// necessary for JPA binding
	protected EcmOsUlimits()
	{
	}

	/**
	 * The Java field names differ from the column names here (time for CPUTIME, file for
	 * FILEBLOCKS), and the getters' ColumnAttributes repeat this pairing, so a rename must change
	 * both places.
	 */
	@Column(name = "CPUTIME")
	protected String time = null;

	@Column(name = "FILEBLOCKS")
	protected String file = null;

	@Column(name = "DATA")
	protected String data = null;

	@Column(name = "STACK")
	protected String stack = null;

	@Column(name = "COREDUMP")
	protected String coredump = null;

	@Column(name = "NOFILES")
	protected String nofiles = null;

	@Column(name = "VMEMORY")
	protected String vmemory = null;


	/**
	 * Each constant equals the matching field name and the name in that getter's ColumnAttributes,
	 * so keep all three in step.
	 */
	public static final String NAME_Time = "time";
	public static final String NAME_File = "file";
	public static final String NAME_Data = "data";
	public static final String NAME_Stack = "stack";
	public static final String NAME_Coredump = "coredump";
	public static final String NAME_Nofiles = "nofiles";
	public static final String NAME_Vmemory = "vmemory";


	/**
	 * The listed names must stay in parameter order so java.beans tooling binds each argument to
	 * the right property; no argument is checked, so any value may be null.
	 */
	@ConstructorProperties({"time", "file", "data", "stack", "coredump", "nofiles", "vmemory"})
	public EcmOsUlimits(String time, String file, String data, String stack, String coredump, String nofiles, String vmemory)
	{

		this.time = time;
		this.file = file;
		this.data = data;
		this.stack = stack;
		this.coredump = coredump;
		this.nofiles = nofiles;
		this.vmemory = vmemory;
	}

	@ColumnAttributes(name="time", columnName="CPUTIME", type="STRING", isKey="FALSE")
	public String getTime() {
		return time;
	}

	@ColumnAttributes(name="file", columnName="FILEBLOCKS", type="STRING", isKey="FALSE")
	public String getFile() {
		return file;
	}

	@ColumnAttributes(name="data", columnName="DATA", type="STRING", isKey="FALSE")
	public String getData() {
		return data;
	}

	@ColumnAttributes(name="stack", columnName="STACK", type="STRING", isKey="FALSE")
	public String getStack() {
		return stack;
	}

	@ColumnAttributes(name="coredump", columnName="COREDUMP", type="STRING", isKey="FALSE")
	public String getCoredump() {
		return coredump;
	}

	@ColumnAttributes(name="nofiles", columnName="NOFILES", type="STRING", isKey="FALSE")
	public String getNofiles() {
		return nofiles;
	}

	@ColumnAttributes(name="vmemory", columnName="VMEMORY", type="STRING", isKey="FALSE")
	public String getVmemory() {
		return vmemory;
	}

	public static final String ENTITY_NAME = "Host_EcmOsUlimits";
	/**
	 * Same order as the constructor parameters and the ColumnAttributes names.
	 */
	public static final String[] COLUMN_NAMES = {"time", "file", "data", "stack", "coredump", "nofiles", "vmemory"};

	@Override
	public String toString()
	{
		// Null columns print as the text null, so a row with only nofiles set to 1024 shows
		// time=null through vmemory=null with nofiles=1024, then a newline and the closing
		// bracket.
		StringBuilder sb = new StringBuilder();
		sb.append("EcmOsUlimits=[");
		sb.append("time=");
		sb.append(getTime());
		sb.append(",");
		sb.append("file=");
		sb.append(getFile());
		sb.append(",");
		sb.append("data=");
		sb.append(getData());
		sb.append(",");
		sb.append("stack=");
		sb.append(getStack());
		sb.append(",");
		sb.append("coredump=");
		sb.append(getCoredump());
		sb.append(",");
		sb.append("nofiles=");
		sb.append(getNofiles());
		sb.append(",");
		sb.append("vmemory=");
		sb.append(getVmemory());
		sb.append("\n]");

		return sb.toString();
	}

	@Override
	public boolean equals(Object object)
	{
		//basic checks
		if (object == null) {
			return false;
		}
		// Exact class comparison means a subclass instance never equals an EcmOsUlimits, which
		// keeps equals symmetric.
		if (getClass() != object.getClass()) {
			return false;
		}
		final EcmOsUlimits other = (EcmOsUlimits) object;

		//target comparison
		if (!Objects.equals(this.target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
			return false;
		}

		//column comparison
		if (!Objects.equals(this.time, other.time)) {
			return false;
		}
		if (!Objects.equals(this.file, other.file)) {
			return false;
		}
		if (!Objects.equals(this.data, other.data)) {
			return false;
		}
		if (!Objects.equals(this.stack, other.stack)) {
			return false;
		}
		if (!Objects.equals(this.coredump, other.coredump)) {
			return false;
		}
		if (!Objects.equals(this.nofiles, other.nofiles)) {
			return false;
		}
		if (!Objects.equals(this.vmemory, other.vmemory)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same target GUID and seven columns that equals compares, so equal rows hash
		// alike; Objects.hash accepts the null entries.
		return Objects.hash(this.target == null ? null : target.getTargetGuid(), time, file, data, stack, coredump, nofiles, vmemory);
	}
}
