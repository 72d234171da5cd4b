/*
 * Holds one table of rows for a target. The target GUID and type, the snapshot type and the table
 * name identify the table, columns names the positions, and items holds the rows as lists of
 * values. Both constructors start columns and items as empty ArrayLists, so addColumn and addItem
 * can be called at once. The getters return those same lists, so changes made through them show up
 * here.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.harvester;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Config metric data that is used to capture the delta (difference) between
 * 2 inventory snapshots.
 * 
 * To use, construct instance of this class with the snapshot metadata and then
 * calling the {@link #addColumn(String)} and {@link #addItem(List)} methods to 
 * fill in the data.
 */
@XmlRootElement
@JsonIgnoreProperties (ignoreUnknown=true)
public class HVConfigMetricData implements Serializable {

    private String targetGuid;
    private String targetType;
    private String snapshotType;
    private String ecmTable;
    // Neither constructor sets this; it stays 0 until setCollectionTime is called.
    private long collectionTime;
    // Optional and null by default; toString does not include it.
    private String rawData = null;

    private List<String> columns;
    private List<List<Object>> items;

    public HVConfigMetricData () {
        columns = new ArrayList<> ();
        items = new ArrayList<> ();
    }

	public HVConfigMetricData(String targetGuid, String targetType,
							  String snapshotType, String ecmTable) 
	{
		super();
        columns = new ArrayList<> ();
        items = new ArrayList<> ();
		this.targetGuid = targetGuid;
		this.targetType = targetType;
		this.snapshotType = snapshotType;
		this.ecmTable = ecmTable;
	}

	public String getTargetGuid() {
		return targetGuid;
	}

	public void setTargetGuid (String targetGuid) {
		this.targetGuid = targetGuid;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType (String targetType) {
		this.targetType = targetType;
	}

	public String getSnapshotType() {
		return snapshotType;
	}

	public void setSnapshotType (String snapshotType) {
		this.snapshotType = snapshotType;
	}

	public String getEcmTable() {
		return ecmTable;
	}

	public void setEcmTable (String ecmTable) {
		this.ecmTable = ecmTable;
	}

	public long getCollectionTime() {
		return collectionTime;
	}

	public void setCollectionTime (long collectionTime) {
		this.collectionTime = collectionTime;
	}

	public void addColumn (String column) {
	    columns.add (column);
	}

        public List<String> getColumns () {
            return columns;
        }

        public List<List<Object>> getItems () {
            return items;
        }

	// Appends the row as given. It is not copied, and its width is not checked against the number
	// of columns.
	public void addItem (List<Object> item) {
	    items.add (item);
	}

        // Counts rows only. For example, after two addItem calls this returns 2, whatever the
        // number of columns.
        public int totalRecord () {
            return items.size ();
        }

        // Looks at columns only. An object with items but no columns still returns true, and one
        // with columns but no items returns false.
        public boolean noDiff () {
            return (columns == null || columns.isEmpty ());
        }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    @Override
    public String toString() {
        // Shows only the four identifying fields; columns, items, collectionTime and rawData are
        // left out.
        return "HVConfigMetricData{" +                
            "targetGuid=" + targetGuid +
            ", targetType=" + targetType +
            ", snapshotType=" + snapshotType +
            ", ecmTable=" + ecmTable +
            '}';
    }


}
