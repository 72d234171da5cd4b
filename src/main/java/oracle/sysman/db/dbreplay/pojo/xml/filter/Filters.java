package oracle.sysman.db.dbreplay.pojo.xml.filter;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/** The filters of a captured workload, with their mode. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "filterMode", "filter" })
@XmlRootElement(name = "filters")
public class Filters
{
  protected FilterModeType filterMode;
  protected List<Filter> filter;

  public FilterModeType getFilterMode()
  {
    return filterMode;
  }

  public void setFilterMode(FilterModeType value)
  {
    filterMode = value;
  }

  /** The live list of filters; add to it directly. */
  public List<Filter> getFilter()
  {
    if (filter == null)
    {
      filter = new ArrayList<Filter>();
    }
    return filter;
  }
}
