package oracle.sysman.si.core.utils.agent.pojo.store;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;

import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionNumericValue;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionStringValue;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionTimestampValue;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;

/**
 * The storable form of a {@link CollectionResult}: its timestamp and rows, each value with its
 * type and text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CollectionResultData
{
  @XmlAccessorType(XmlAccessType.FIELD)
  public static class ValueData
  {
    public String type;
    public String value;
  }

  @XmlAccessorType(XmlAccessType.FIELD)
  public static class RowData
  {
    @XmlElement(name = "value")
    public List<ValueData> values = new ArrayList<ValueData>();
  }

  private long timestamp;

  @XmlElement(name = "row")
  private List<RowData> rows = new ArrayList<RowData>();

  public CollectionResultData()
  {
  }

  public CollectionResultData(CollectionResult result)
  {
    this.timestamp = (result.getCollection_Timestamp() == null) ? 0 : result.getCollection_Timestamp().getTime();
    for (Iterator<CollectionRow> it = result.getCollectionRow(); it.hasNext();)
    {
      CollectionRow row = it.next();
      RowData rd = new RowData();
      for (Iterator<CollectionValue> vi = row.getCollectionValueIterator(); vi.hasNext();)
      {
        CollectionValue v = vi.next();
        ValueData vd = new ValueData();
        if (v != null)
        {
          vd.type = v.getType();
          vd.value = v.collectionStringValue();
        }
        rd.values.add(vd);
      }
      rows.add(rd);
    }
  }

  public CollectionResult toCollectionResult()
  {
    CollectionResult result = new CollectionResult();
    result.setCollection_Timestamp(new Date(timestamp));
    for (RowData rd : rows)
    {
      CollectionRow row = new CollectionRow();
      for (ValueData vd : rd.values)
      {
        row.addCollectionRowColumn(toValue(vd));
      }
      result.addCollectionRow(row);
    }
    return result;
  }

  private static CollectionValue toValue(ValueData vd)
  {
    if (vd.type == null || vd.value == null)
    {
      return new CollectionStringValue(vd.value);
    }
    if (vd.type.startsWith("NUM"))
    {
      return new CollectionNumericValue(new BigDecimal(vd.value));
    }
    if (vd.type.startsWith("TIME"))
    {
      return new CollectionTimestampValue(Timestamp.valueOf(vd.value));
    }
    return new CollectionStringValue(vd.value);
  }

  /** JAXB adapter between a CollectionResult and its storable form. */
  public static class CollectionResultAdapter extends XmlAdapter<CollectionResultData, CollectionResult>
  {
    @Override
    public CollectionResult unmarshal(CollectionResultData data)
    {
      return (data == null) ? null : data.toCollectionResult();
    }

    @Override
    public CollectionResultData marshal(CollectionResult result)
    {
      return (result == null) ? null : new CollectionResultData(result);
    }
  }
}
