/*
 * Holds the description of one dataset and maps it to and from JSON through Jackson. It records
 * the collection frequency, column names and JDBC types, source, version, name, target type,
 * target GUIDs, consumer and emid. EMDatasetInfoBuilder.build creates instances through the
 * protected constructor and then calls the package-private setIncomplete. Jackson instead uses the
 * public no-argument constructor and the annotated setters. Null fields are left out of the JSON,
 * the listed properties are written in the given order, and the internal incomplete flag is kept
 * out of JSON in both directions.
 */
package oracle.sysman.etl.objectstore;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.sql.JDBCType;
import java.time.temporal.ChronoField;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * use {@link EMDatasetInfoBuilder} to create instances
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
	"collectionFrequency",
	"columnNames",
	"columnTypes",
	"datasetSource",
	"datasetVersion",
	"datasetName",
	"targetType",
	"targetGuids",
	"consumer"
})
@JsonIgnoreProperties("incomplete")
public class EMDatasetInfo {

    @JsonProperty("collectionFrequency")
    private ChronoField collectionFrequency;
    @JsonProperty("columnNames")
    private List<String> columnNames = null;
    @JsonProperty("columnTypes")
    private List<JDBCType> columnTypes = null;
    @JsonProperty("datasetSource")
    private String datasetSource;
    @JsonProperty("datasetVersion")
    private String datasetVersion;
    @JsonProperty("datasetName")
    private String datasetName;
    @JsonProperty("targetType")
    private String targetType;
    // When reading JSON, Jackson builds this set as a LinkedHashSet, so GUIDs keep their order
    // from the document and duplicate entries collapse into one.
    @JsonProperty("targetGuids")
    @JsonDeserialize(as = LinkedHashSet.class)
    private Set<String> targetGuids = null;
    @JsonProperty("consumer")
    private EM_OBJECTSTORE_CONSUMER consumer;
    // emid is not in the class-level property order, so Jackson writes it after all the listed
    // keys.
    @JsonProperty("emid")
    private String emid;
    // Set only through the package-private setter; the class-level ignore keeps it out of written
    // JSON and stops JSON input from setting it.
    private boolean incomplete = false;

    // Needed by Jackson, which then fills the fields through the annotated setters.
    public EMDatasetInfo() {
    }

    // Called by EMDatasetInfoBuilder.build after its checks pass; the constructor itself validates
    // nothing.
    protected EMDatasetInfo(ChronoField collectionFrequency, List<String> columnNames, List<JDBCType> columnTypes, String datasetSource, String datasetVersion, String datasetName, String targetType, Set<String> targetGuids,EM_OBJECTSTORE_CONSUMER consumer, String emid) {
        super();
        this.collectionFrequency = collectionFrequency;
        // Both lists go through EMObjectStoreUtils.toUnmodifiableList rather than being stored as
        // passed, which is the same path the column setters take.
        this.columnNames = EMObjectStoreUtils.toUnmodifiableList(columnNames);
        this.columnTypes = EMObjectStoreUtils.toUnmodifiableList(columnTypes);
        this.datasetSource = datasetSource;
        this.datasetVersion = datasetVersion;
        this.datasetName = datasetName;
        this.targetType = targetType;
        // The GUID set is stored as the given reference, so later changes the caller makes to that
        // set show up in this object.
        this.targetGuids = targetGuids;
        this.emid = emid;
        this.consumer = consumer;

    }

    @JsonProperty("collectionFrequency")
    public ChronoField getCollectionFrequency() {
        return collectionFrequency;
    }

    @JsonProperty("collectionFrequency")
    public void setCollectionFrequency(ChronoField collectionFrequency) {
        this.collectionFrequency = collectionFrequency;
    }

    @JsonProperty("columnNames")
    public List<String> getColumnNames() {
        return columnNames;
    }

    // Jackson also calls this setter, so column names read from JSON pass through
    // toUnmodifiableList just as builder input does.
    @JsonProperty("columnNames")
    public void setColumnNames(List<String> columnNames) {
        this.columnNames =
                EMObjectStoreUtils.toUnmodifiableList(columnNames);
    }

    @JsonProperty("columnTypes")
    public List<JDBCType> getColumnTypes() {
        return columnTypes;
    }

    @JsonProperty("columnTypes")
    public void setColumnTypes(List<JDBCType> columnTypes) {
        this.columnTypes =
                EMObjectStoreUtils.toUnmodifiableList(columnTypes);
    }

    @JsonProperty("datasetSource")
    public String getDatasetSource() {
        return datasetSource;
    }

    @JsonProperty("datasetSource")
    public void setDatasetSource(String datasetSource) {
        this.datasetSource = datasetSource;
    }

    @JsonProperty("datasetVersion")
    public String getDatasetVersion() {
        return datasetVersion;
    }

    @JsonProperty("datasetVersion")
    public void setDatasetVersion(String datasetVersion) {
        this.datasetVersion = datasetVersion;
    }

    @JsonProperty("datasetName")
    public String getDatasetName() {
        return datasetName;
    }

    @JsonProperty("datasetName")
    public void setDatasetName(String datasetName) {
        this.datasetName = datasetName;
    }

    @JsonProperty("targetType")
    public String getTargetType() {
        return targetType;
    }

    @JsonProperty("targetType")
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    @JsonProperty("targetGuids")
    public Set<String> getTargetGuids() {
        return targetGuids;
    }

    // Stored as given, without the wrapping that the column setters apply.
    @JsonProperty("targetGuids")
    public void setTargetGuids(Set<String> targetGuids) {
        this.targetGuids = targetGuids;
    }
    @JsonProperty("consumer")
    public EM_OBJECTSTORE_CONSUMER getConsumer() {
        return consumer;
    }

    @JsonProperty("consumer")
    public void setConsumer(EM_OBJECTSTORE_CONSUMER consumer) {
        this.consumer = consumer;
    }
    @JsonProperty("emid")
    public String getEmid() {
		return emid;
	}
	@JsonProperty("emid")
	public void setEmid(String emid) {
		this.emid = emid;
	}
	/**
	 * flag for internal processing
	 * @return
	 */
	public boolean isIncomplete() {
		return incomplete;
	}

	// Package-private, so only code in this package can mark a record; EMDatasetInfoBuilder sets
	// it to true after from(ObjectName), where only the name components are known.
	void setIncomplete(boolean incomplete) {
		this.incomplete = incomplete;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// consumer and incomplete do not appear in this text.
		return (new ToStringBuilder(this).append("collectionFrequency",
				this.collectionFrequency).append("columnNames", this.columnNames)
				.append("columnTypes", this.columnTypes)
				.append("datasetSource", this.datasetSource)
				.append("datasetVersion", this.datasetVersion)
				.append("datasetName", this.datasetName)
				.append("targetType", this.targetType)
				.append("targetGuids", this.targetGuids)
				.append("emid",this.emid)
				.toString());
	}

    @Override
	public int hashCode() {
		// incomplete takes no part in the hash, so flagging a record does not move it within a
		// hash-based set.
		return new HashCodeBuilder().append(datasetVersion).append(columnNames).append(columnTypes).append(targetGuids).append(datasetName).append(collectionFrequency).
				append(targetType).append(consumer).append(datasetSource)
				.toHashCode();
	}
    @Override
    public boolean equals(Object o){
    	if (o==this){return true;}
    	if(!(o instanceof EMDatasetInfo)){return false;}
    	EMDatasetInfo rhs=(EMDatasetInfo)o;
    	// Compares field by field and leaves out incomplete, so a flagged record and a complete
    	// one are equal when all the appended fields match. The lists compare element by element
    	// in order, and the GUID sets compare by content.
    	return (new EqualsBuilder().
    			append(this.datasetVersion,rhs.datasetVersion).
    			append(this.columnNames,rhs.columnNames).
    			append(this.columnTypes,rhs.columnTypes).
    			append(this.targetGuids,rhs.targetGuids).
    			append(this.datasetName,rhs.datasetName).
    			append(this.collectionFrequency,rhs.collectionFrequency).
    			append(this.targetType,rhs.targetType).
    			append(this.consumer,rhs.consumer).
    			append(this.datasetSource,rhs.datasetSource).
    			append(this.emid,rhs.emid).
    			isEquals());
    }

}
