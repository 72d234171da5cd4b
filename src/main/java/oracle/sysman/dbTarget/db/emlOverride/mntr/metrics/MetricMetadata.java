/*
 * Holds the metadata of one metric on a target: its name, label, type, key count, short name and
 * their NLS ids, plus two maps of per-column metadata. Key columns are stored by position 1 to 5,
 * and the other columns are stored by name. Setting the label, label NLS id or type copies that
 * value to every column already in either map. Columns added afterwards do not receive it, so add
 * columns before calling those setters.
 */
package oracle.sysman.dbTarget.db.emlOverride.mntr.metrics;

import java.util.HashMap;
import java.util.Iterator;

public class MetricMetadata
{
	private String targetName = null;
	private String targetType = null;
	private String metricName = null;
	private int  numKeys = 0;
	private String keyColumn = null;
	private String metricLabel;
	private String metricLabelNLSId;
	private int    metricType = 0;
	private String shortName;
	private String shortNameNLSId;
	/**
	 * Keys are the key position as a string, so key column 3 is stored under "3" rather than the
	 * Integer 3.
	 */
	private HashMap keyColumns = new HashMap();
	private HashMap columns = new HashMap();

	public MetricMetadata(String targetName, String targetType, String metricName) 
	{
        this.targetName = targetName;		
        this.targetType = targetType;		
        this.metricName = metricName;		
	}

    public String getMetricName() 
	{
        return metricName;
    }

    public void setMetricName(String name) 
	{
		metricName = name;
    }

    public String getMetricLabel() 
	{
		// With no label set, the metric name serves as the label.
		if(metricLabel == null)
		{
			return metricName;
		}
        return metricLabel;
    }

    public void setMetricLabel(String label) 
	{
		metricLabel = label;

		// Set metric label to all columns in this metric
		Iterator keyIterator = keyColumns.values().iterator();
		while(keyIterator.hasNext())
		{
			MetricColumnMetadata kmd = (MetricColumnMetadata)keyIterator.next();
			if(kmd != null)
			{
				kmd.setMetricLabel(label);
			}
		}

		Iterator columnIterator = columns.values().iterator();
		while(columnIterator.hasNext())
		{
			MetricColumnMetadata col = (MetricColumnMetadata)columnIterator.next();
			if(col != null)
			{
				col.setMetricLabel(label);
			}
		}
    }

	public String getMetricLabelNLSId()
	{
		if(metricLabelNLSId == null)
		{
			return null;
		}
		return metricLabelNLSId;
	}

	public void setMetricLabelNLSId(String labelNLSId)
	{
		metricLabelNLSId = labelNLSId;

		// Set metric label nls id to all columns in this metric
		Iterator keyIterator = keyColumns.values().iterator();
		while(keyIterator.hasNext())
		{
			MetricColumnMetadata kmd = (MetricColumnMetadata)keyIterator.next();
			if(kmd != null)
			{
				kmd.setMetricLabelNLSId(labelNLSId);
			}
		}

		Iterator columnIterator = columns.values().iterator();
		while(columnIterator.hasNext())
		{
			MetricColumnMetadata col = (MetricColumnMetadata)columnIterator.next();
			if(col != null)
			{
				col.setMetricLabelNLSId(labelNLSId);
			}
		}
	}

    public String getKeyColumn() 
	{
        return keyColumn;
    }

    public void setKeyColumn(String col) 
	{
		keyColumn = col;
    }

    public int getMetricType() 
	{
        return metricType;
    }

    public void setMetricType(int type) 
	{
		metricType = type;

		// Set metric type to all columns in this metric
		Iterator keyIterator = keyColumns.values().iterator();
		while(keyIterator.hasNext())
		{
			MetricColumnMetadata kmd = (MetricColumnMetadata)keyIterator.next();
			if(kmd != null)
			{
				kmd.setMetricType(type);
			}
		}

		Iterator columnIterator = columns.values().iterator();
		while(columnIterator.hasNext())
		{
			MetricColumnMetadata col = (MetricColumnMetadata)columnIterator.next();
			if(col != null)
			{
				col.setMetricType(type);
			}
		}
    }

    public int getNumKeys() 
	{
        return numKeys;
    }

    public void setNumKeys(int keys) 
	{
		numKeys = keys;
    }

    public String getShortName() 
	{
        return shortName;
    }

    public void setShortName(String name) 
	{
		shortName = name;
    }

	public String getShortNameNLSId()
	{
		return shortNameNLSId;
	}

	public void setShortNameNLSId(String nameNLSId)
	{
		shortNameNLSId = nameNLSId;
	}

	/**
	 * Returns the live map itself, so entries put through it skip the 1 to 5 range and null checks
	 * done by addKeyColumnMetadata.
	 */
	public HashMap getKeyColumnMetadata()
	{
        return keyColumns;
	}

	public MetricColumnMetadata getKeyColumnMetadata(int keyCol)
	{
		// A position outside 1 to 5 yields null here, while addKeyColumnMetadata throws for the
		// same input.
		if(keyColumns != null && keyCol >= 1 && keyCol <= 5)
		{
			// keyCol + "" builds the same string key used by addKeyColumnMetadata, so 2 looks up
			// "2".
			return (MetricColumnMetadata)keyColumns.get(keyCol + "");
		}
        return null;
	}

    public void addKeyColumnMetadata(MetricColumnMetadata kmd, int keyCol) 
	{
		if(keyCol < 1 || keyCol > 5)
		{
			throw new IllegalArgumentException("Key Column number has to between 1 & 5");
		}
		if(kmd == null)
		{
			throw new IllegalArgumentException("Key Column Metadata is null");
		}
		if(keyColumns == null)
		{
			keyColumns = new HashMap();
		}
	    // A second add for the same position replaces the earlier column metadata.
	    keyColumns.put(keyCol + "", kmd);
    }

	public HashMap getColumnMetadata()
	{
        return columns;
	}

	public MetricColumnMetadata getColumnMetadata(String metCol)
	{
		// A null or blank name such as "  " returns null without a map lookup. Names are not
		// trimmed for the lookup itself, so " CPU" and "CPU" are different keys.
		if(columns != null && metCol != null && metCol.trim().length() != 0)
		{
			return (MetricColumnMetadata)columns.get(metCol);
		}
        return null;
	}

    public void addColumnMetadata(MetricColumnMetadata kmd, String metCol) 
	{
		if(kmd == null)
		{
			throw new IllegalArgumentException("Column Metadata is null");
		}
		if(columns == null)
		{
			columns = new HashMap();
		}
		// The name is not checked, so an entry stored under a null or blank name is never returned
		// by getColumnMetadata(String).
		columns.put(metCol, kmd);
    }
}
