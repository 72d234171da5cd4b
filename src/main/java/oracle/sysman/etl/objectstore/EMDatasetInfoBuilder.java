/*
 * Collects the fields of an EMDatasetInfo through chained with-methods and creates the record in
 * build. build first runs ALL_CHECKS through EMObjectStoreUtils.validate, then passes the fields
 * to the protected constructor. Either from method can seed the fields beforehand:
 * from(EMDatasetInfo) copies another record, while from(ObjectName) takes the parsed name
 * components and marks the result incomplete.
 */
package oracle.sysman.etl.objectstore;

import java.sql.JDBCType;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class EMDatasetInfoBuilder {
	private  ChronoField collectionFrequency;
	/**
	 * The column lists start empty rather than null, so a record built without the column setters
	 * carries empty lists; a with-method can still replace them with null.
	 */
	private  List<String> columnNames = new ArrayList<String>();
	private  List<JDBCType> columnTypes = new ArrayList<JDBCType>();
	private  String datasetSource;
	private  String datasetVersion;
	private  String datasetName;
	private  String targetType;
	private  Set<String> targetGuids ;
	private EM_OBJECTSTORE_CONSUMER consumer;
	private String emid;
	private boolean isIncomplete=false;
	/**
	 * Maps a message to a predicate that is true when the condition it names is broken. Only a
	 * missing dataset name is checked, so every other field may be null at build time.
	 */
	private final LinkedHashMap<String,Predicate<EMDatasetInfoBuilder>> ALL_CHECKS=new LinkedHashMap<>();

	public EMDatasetInfoBuilder() {
		 ALL_CHECKS.put("withDatasetName missing ",b-> b.datasetName==null);
	}

	public EMDatasetInfoBuilder from(ObjectName objectName) {
		Map<String,String> components=EMObjectStoreUtils.getComponents(objectName);
		// Reads the ds, ds-version, consumer, tt and emid components. Enum.valueOf throws
		// NullPointerException when the consumer component is absent, and IllegalArgumentException
		// when it names no constant.
		this.withDatasetName(components.get("ds")).
		withDatasetVersion(components.get("ds-version")).
		withConsumer(EM_OBJECTSTORE_CONSUMER.valueOf(components.get("consumer"))).
		withTargetType(components.get("tt")).
		withEmid(components.get("emid")).
		withTargetGuids(new HashSet<String>());
		// Columns, frequency and source are not part of the name, so the record is flagged
		// incomplete; the GUID set starts out empty.
		this.isIncomplete=true;
		return this;
	}
	/**
	 * Copies every field except the incomplete flag, which keeps whatever this builder already
	 * holds. The GUID set is handed on as the same object rather than a copy.
	 */
	public EMDatasetInfoBuilder from(EMDatasetInfo info) {
		this.withDatasetName(info.getDatasetName()).
			withDatasetVersion(info.getDatasetVersion()).
			withConsumer(info.getConsumer()).
			withTargetType(info.getTargetType()).
			withEmid(info.getEmid()).
			withColumnNames(info.getColumnNames()).
			withColumnTypes(info.getColumnTypes()).
			withTargetGuids(info.getTargetGuids()).
			withCollectionFrequency(info.getCollectionFrequency()).
			withDatasetSource(info.getDatasetSource());
			
		return this;
	}
	public EMDatasetInfoBuilder withCollectionFrequency(ChronoField collectionFrequency) {
		this.collectionFrequency = collectionFrequency;
		return this;
	}

	public EMDatasetInfoBuilder withColumnNames(List<String> columnNames) {
		this.columnNames = columnNames;
		return this;
	}

	public EMDatasetInfoBuilder withColumnTypes(List<JDBCType> columnTypes) {
		this.columnTypes = columnTypes;
		return this;
	}

	public EMDatasetInfoBuilder withDatasetSource(String datasetSource) {
		this.datasetSource = datasetSource;
		return this;
	}
	public EMDatasetInfoBuilder withDatasetVersion(String datasetVersion) {
		this.datasetVersion = datasetVersion;
		return this;
	}
	public EMDatasetInfoBuilder withDatasetName(String datasetName) {
		this.datasetName = datasetName;
		return this;
	}
	public EMDatasetInfoBuilder withTargetType(String targetType) {
		this.targetType = targetType;
		return this;
	}
	public EMDatasetInfoBuilder withTargetGuids(Set<String> targetGuids) {
		this.targetGuids = targetGuids;
		return this;
	}
	public EMDatasetInfoBuilder withConsumer(EM_OBJECTSTORE_CONSUMER consumer) {
			this.consumer=consumer;
			return this;
	}
	public EMDatasetInfoBuilder withEmid(String emid) {
		this.emid = emid;
		return this;
	}
	public EMDatasetInfo build() throws EMObjectStoreInvalidArgumentException {
		EMObjectStoreUtils.validate(this,ALL_CHECKS);
		EMDatasetInfo info=new EMDatasetInfo(collectionFrequency ,  columnNames ,  columnTypes ,  datasetSource ,datasetVersion,  datasetName ,  targetType ,  targetGuids ,consumer, emid);
		// The flag is applied after construction because the constructor takes no such argument.
		info.setIncomplete(isIncomplete);
		return info;
	}

}
