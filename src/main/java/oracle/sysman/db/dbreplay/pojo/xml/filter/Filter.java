package oracle.sysman.db.dbreplay.pojo.xml.filter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One workload filter: its name, the session attribute it tests (USER, PROGRAM, SERVICE, ...) and
 * the value (pattern) it matches.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "filterType", propOrder = { "name", "attribute", "value" })
public class Filter
{
  protected String name;
  protected String attribute;
  protected String value;

  public Filter()
  {
  }

  public Filter(String name, String attribute, String value)
  {
    this.name = name;
    this.attribute = attribute;
    this.value = value;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String v)
  {
    name = v;
  }

  public String getAttribute()
  {
    return attribute;
  }

  public void setAttribute(String v)
  {
    attribute = v;
  }

  public String getValue()
  {
    return value;
  }

  public void setValue(String v)
  {
    value = v;
  }
}
