package oracle.sysman.emo.alert;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Metadata information corresponding to a metric column. Eg, label, unit etc.
 *
 */
public class MetricColumnMetadata 
{
  private String targetType = null;
  private String metricName = null;
  private String metricColumnName = null;
  private int numKeys=0;
  private String keyColumn=null;
  
  private String label;
  private String labelNLSId;
  private String metricLabel;
  private String metricLabelNLSId;
  private int type = 0;
  private int metricType=0;
  private String shortName;
  private String shortNameNLSId;
  private int isForSummary=0;
  private int keyOrder=0;

  // key column number (as string) -> key column metadata
  private HashMap keyColumns=new HashMap();

  /**
   * Creates new <code>MetricColumnMetadata</code> instance.
   * @param type Target Type
   * @param metric Name of the metric
   * @param col Name of the Metric Column
   */
  public MetricColumnMetadata(String type, String metric, String col)
  {
    this.targetType = type;
    this.metricName = metric;
    this.metricColumnName = col;
  }

  /**
   * Method to get the metric name
   * @return Metric name
   */
  public String getMetricName()
  {
    return metricName;
  }

  /**
   * Method to set metric name
   * @param name Metric name
   */
  public void setMetricName(String name)
  {
    this.metricName = name;
  }

  /**
   * Method to name the metric column
   * @return Metric column name
   */
  public String getName()
  {
    return metricColumnName;
  }

  /**
   * Method to set metric column name
   * @param name Metric column name
   */
  public void setName(String name)
  {
    this.metricColumnName = name;
  }

  /**
   * Method to get the nls value for this metric column
   * @return nls value
   */
  public String getLabel()
  {
    // Falls back to the column name when no label is set, so the value is never null unless the
    // name is null.
    if(label==null)
      return metricColumnName;
    else
      return label;
  }

  /**
   * Method to set nls value for this metric column
   * @param label Human readable name for this metric column
   */
  public void setLabel(String label)
  {
    this.label = label;
  }

  /**
   * Method to get the nlsid that can be used to retrieve the nls value for
   * this metric column from the nls DB
   * @return nlsid
   */
  public String getLabelNLSId()
  {
    if(labelNLSId==null)
      return metricColumnName;
    else
      return labelNLSId;
  }

  /**
   * Method to set the nlsid
   * @param id Human readable nlsid
   */
  public void setLabelNLSId(String id)
  {
    this.labelNLSId = id;
  }


  /**
   * Method to get the Human readable name of the metric group(name of the metric)
   * to which this metric column belongs
   * @return Human readable name of the metric group to which this metric column
   * belongs
   */
  public String getMetricLabel()
  {
    if(metricLabel==null)
      return metricName;
    else
      return metricLabel;
  }

  /**
   * Method to set the Human readable name of the metric group to which this metric
   * column belongs
   * @param label Human readable name of the metric group to which this metric
   * column belongs
   */
  public void setMetricLabel(String label)
  {
    // The metric label is shared by the whole metric, so it is pushed down to every registered key
    // column.
    this.metricLabel = label;

    if(keyColumns==null) return;
    Map.Entry e=null;
    MetricColumnMetadata kmd=null;
    Iterator iter=keyColumns.entrySet().iterator();
    while(iter.hasNext())
    {
        e=(Map.Entry)iter.next();
        kmd=(MetricColumnMetadata)e.getValue();
        if(kmd!=null)
            kmd.setMetricLabel(label);
    }

  }

  /**
   * Method to get the nlsid that can be used to retrieve the Human readable name
   * for the metric group to which this metric column belongs from the nlsdb
   * @return nlsid
   */
  public String getMetricLabelNLSId()
  {
    // Unlike the other NLS getters, this returns null rather than falling back to a name.
    if(metricLabelNLSId==null)
      return null;
    else
      return metricLabelNLSId;
  }

  /**
   * Method to set the nlsid
   * @param id nlsid for the Human readable name for the metric group to which this
   * metric column belongs.
   */
  public void setMetricLabelNLSId(String id)
  {
    this.metricLabelNLSId = id;

    if(keyColumns==null) return;
    Map.Entry e=null;
    MetricColumnMetadata kmd=null;
    Iterator iter=keyColumns.entrySet().iterator();
    while(iter.hasNext())
    {
        e=(Map.Entry)iter.next();
        kmd=(MetricColumnMetadata)e.getValue();
        if(kmd!=null)
            kmd.setMetricLabelNLSId(id);
    }

  }

  /**
   * Method to get the key column of this column
   * @return key column
   */
  public String getKeyColumn()
  {
    return keyColumn;
  }

  /**
   * Method to set the key column
   * @param col key column
   */
  public void setKeyColumn(String col)
  {
    this.keyColumn=col;
  }

  /**
   * Method to get the type of the key column
   * @return type of the key column
   */
  public int getType()
  {
    return type;
  }

  /**
   * Method to set the type of the key column
   * @param type type of the key column
   */

  public void setType(int type)
  {
    this.type = type;
  }

  /**
   * Method to return the metric type of this column
   * @return metric type of this column
   */
  public int getMetricType()
  {
    return metricType;
  }

  /**
   * Method to set the metric type of this column
   * @param type metric type of this column
   */
  public void setMetricType(int type)
  {
    // Metric type also propagates to the key columns; setters not written this way, such as
    // setType, do not propagate.
    this.metricType = type;

    if(keyColumns==null) return;
    Map.Entry e=null;
    MetricColumnMetadata kmd=null;
    Iterator iter=keyColumns.entrySet().iterator();
    while(iter.hasNext())
    {
        e=(Map.Entry)iter.next();
        kmd=(MetricColumnMetadata)e.getValue();
        if(kmd!=null)
            kmd.setMetricType(type);
    }

  }

  /**
   * Method to get the number of key columns the Metric has
   * @return number of key columns
   */
  public int getNumKeys()
  {
    return numKeys;
  }

  /**
   * Method to set the number of keys
   * @param k number of keys
   */
  public void setNumKeys(int k)
  {
    this.numKeys=k;
  }

  /**
   * Method to get the short name of this metric column
   * @return short name
   */
  public String getShortName()
  {
    return shortName;
  }

  /**
   * Method to set the short name of this metric column
   * @param name short name
   */

  public void setShortName(String name)
  {
    this.shortName=name;
  }


  /**
   * Method to get the nlsid of the short name of this metric column
   * @return nlsid
   */
  public String getShortNameNLSId()
  {
    return shortNameNLSId;
  }

  /**
   * Method to set the nlsid of the short name of this metric column
   * @param name nlsid
   */
  public void setShortNameNLSId(String name)
  {
    this.shortNameNLSId=name;
  }

  /**
   * Method to check whether this metric column is for summary or details
   * @return 1, every metric column is treated as for summary
   */
  public int isForSummary()
  {
    // Overwrites whatever setIsForSummary stored, so this always returns 1.
    isForSummary=1;//only summary support
    return isForSummary;
  }

  /**
   * Method to set if this metric column is for summary
   * @param s 1 if this metric column is for summary else 0
   */
  public void setIsForSummary(int s)
  {
    this.isForSummary=s;
  }


  /**
   * Method to get the order of this key column
   * @return order of this key column
   */
  public int getKeyOrder()
  {
    return keyOrder;
  }

  /**
   * Method to set the order of this key column
   * @param order order of this key column
   */
  public void setKeyOrder(int order)
  {
    this.keyOrder=order;
  }

  /**
   * Returns the metadata of the given key column.
   *
   * @param keyCol key column number, 1 to 5
   *
   * @return key column metadata, or null if none or the number is out of range
   */
  public MetricColumnMetadata getKeyColumnMetadata(int keyCol)
  {
    // Out-of-range numbers return null instead of throwing, unlike addKeyColumnMetadata.
    if((keyColumns==null)||(keyCol<1)||(keyCol>5)) return null;
    return (MetricColumnMetadata)keyColumns.get(keyCol+"");
  }

  /**
   * Adds the metadata of the given key column.
   *
   * @param kmd key column metadata
   * @param keyCol key column number, 1 to 5
   */
  public void addKeyColumnMetadata(MetricColumnMetadata kmd,int keyCol)
  {
    // Only key numbers 1 to 5 are accepted, matching the five category/key slots.
    if((keyCol<1)||(keyCol>5))
         throw new IllegalArgumentException("Key Column number has to between 1 & 5");
    if(kmd==null)
        throw new IllegalArgumentException("Key Column Metadata is null");
    if(keyColumns==null) keyColumns=new HashMap();
    // A second add under the same number replaces the earlier metadata. Labels set before the add
    // are not copied to it.
    keyColumns.put(keyCol+"",kmd);
  }


}
