package oracle.sysman.db.metric.extractor;

import java.util.Objects;

/**
 * A metric group of a target type (for example Load) with the version of its metadata, which
 * names and versions the data sets an extractor writes for it.
 */
public class MetricGroup
{
  private final String name;
  private final String ver;

  /**
   * @param name the metric group name
   * @param ver the version of the metric group's metadata
   */
  public MetricGroup(String name, String ver)
  {
    this.name = name;
    this.ver = ver;
  }

  public String getName()
  {
    return name;
  }

  public String getVer()
  {
    return ver;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof MetricGroup))
      return false;
    MetricGroup other = (MetricGroup) o;
    return Objects.equals(name, other.name) && Objects.equals(ver, other.ver);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(name, ver);
  }

  @Override
  public String toString()
  {
    return "MetricGroup [name=" + name + ", ver=" + ver + "]";
  }
}
