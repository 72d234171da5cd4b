package oracle.sysman.db.dbreplay.pojo.xml.filter;

import javax.xml.bind.annotation.XmlRegistry;

/** Creates the objects of the workload filters document. */
@XmlRegistry
public class ObjectFactory
{
  public ObjectFactory()
  {
  }

  public Filters createFilters()
  {
    return new Filters();
  }

  public Filter createFilter()
  {
    return new Filter();
  }
}
