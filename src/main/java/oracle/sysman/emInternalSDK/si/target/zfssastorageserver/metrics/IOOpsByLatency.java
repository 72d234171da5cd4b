/*
 * Holds one row of the IOOpsByLatency table metric as twelve Number values, set only by the
 * constructor and read through getters annotated as NUMBER columns. The values come in average and
 * peak pairs for six ranges named in the fields. The constructor, getters, COLUMN_NAMES, toString,
 * equals and hashCode all follow that same order. No column is marked as a key. equals and
 * hashCode use all twelve fields, so two rows match only when every value matches, including which
 * Number subclass carries it.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

@MetricAttributes(name = "IOOpsByLatency", type = "TABLE")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class IOOpsByLatency
  implements Serializable
{
  private static final long serialVersionUID = 1L;

  public static final String METRIC_GROUP_NAME = "IOOpsByLatency";

  /**
   * Declared as Number so any numeric wrapper fits. The runtime class stays whatever the caller
   * passed in, and that class matters for equals.
   */
  protected Number average0To200 = null;
  protected Number peak0To200 = null;
  protected Number average200To400 = null;
  protected Number peak200To400 = null;
  protected Number average400To600 = null;
  protected Number peak400To600 = null;
  protected Number average600To800 = null;
  protected Number peak600To800 = null;
  protected Number average800To1000 = null;
  protected Number peak800To1000 = null;
  protected Number average1000Plus = null;
  protected Number peak1000Plus = null;

  /**
   * Column names here start upper-case while the fields and ConstructorProperties names start
   * lower-case, for example Average0To200 versus average0To200.
   */
  public static final String NAME_Average0To200 = "Average0To200";
  public static final String NAME_Peak0To200 = "Peak0To200";
  public static final String NAME_Average200To400 = "Average200To400";
  public static final String NAME_Peak200To400 = "Peak200To400";
  public static final String NAME_Average400To600 = "Average400To600";
  public static final String NAME_Peak400To600 = "Peak400To600";
  public static final String NAME_Average600To800 = "Average600To800";
  public static final String NAME_Peak600To800 = "Peak600To800";
  public static final String NAME_Average800To1000 = "Average800To1000";
  public static final String NAME_Peak800To1000 = "Peak800To1000";
  public static final String NAME_Average1000Plus = "Average1000Plus";
  public static final String NAME_Peak1000Plus = "Peak1000Plus";

  /**
   * Every parameter is a Number, so the compiler cannot catch arguments passed in the wrong order.
   * The ConstructorProperties list names each position in order, average then peak for each range.
   */
  @ConstructorProperties({ "average0To200", "peak0To200", "average200To400", "peak200To400", "average400To600", "peak400To600", "average600To800", "peak600To800", "average800To1000", "peak800To1000", "average1000Plus", "peak1000Plus" })
  public IOOpsByLatency(Number average0To200, Number peak0To200, Number average200To400, Number peak200To400, Number average400To600, Number peak400To600, Number average600To800, Number peak600To800, Number average800To1000, Number peak800To1000, Number average1000Plus, Number peak1000Plus)
  {
    this.average0To200 = average0To200;
    this.peak0To200 = peak0To200;
    this.average200To400 = average200To400;
    this.peak200To400 = peak200To400;
    this.average400To600 = average400To600;
    this.peak400To600 = peak400To600;
    this.average600To800 = average600To800;
    this.peak600To800 = peak600To800;
    this.average800To1000 = average800To1000;
    this.peak800To1000 = peak800To1000;
    this.average1000Plus = average1000Plus;
    this.peak1000Plus = peak1000Plus;
  }

  /**
   * isKey is FALSE here and on all eleven other getters, so none of the twelve columns is a key.
   */
  @ColumnAttributes(name = "Average0To200", type = "NUMBER", isKey="FALSE")
  public Number getAverage0To200()
  {
    return this.average0To200;
  }

  @ColumnAttributes(name = "Peak0To200", type = "NUMBER", isKey="FALSE")
  public Number getPeak0To200()
  {
    return this.peak0To200;
  }

  @ColumnAttributes(name = "Average200To400", type = "NUMBER", isKey="FALSE")
  public Number getAverage200To400()
  {
    return this.average200To400;
  }

  @ColumnAttributes(name = "Peak200To400", type = "NUMBER", isKey="FALSE")
  public Number getPeak200To400()
  {
    return this.peak200To400;
  }

  @ColumnAttributes(name = "Average400To600", type = "NUMBER", isKey="FALSE")
  public Number getAverage400To600()
  {
    return this.average400To600;
  }

  @ColumnAttributes(name = "Peak400To600", type = "NUMBER", isKey="FALSE")
  public Number getPeak400To600()
  {
    return this.peak400To600;
  }

  @ColumnAttributes(name = "Average600To800", type = "NUMBER", isKey="FALSE")
  public Number getAverage600To800()
  {
    return this.average600To800;
  }

  @ColumnAttributes(name = "Peak600To800", type = "NUMBER", isKey="FALSE")
  public Number getPeak600To800()
  {
    return this.peak600To800;
  }

  @ColumnAttributes(name = "Average800To1000", type = "NUMBER", isKey="FALSE")
  public Number getAverage800To1000()
  {
    return this.average800To1000;
  }

  @ColumnAttributes(name = "Peak800To1000", type = "NUMBER", isKey="FALSE")
  public Number getPeak800To1000()
  {
    return this.peak800To1000;
  }

  @ColumnAttributes(name = "Average1000Plus", type = "NUMBER", isKey="FALSE")
  public Number getAverage1000Plus()
  {
    return this.average1000Plus;
  }

  @ColumnAttributes(name = "Peak1000Plus", type = "NUMBER", isKey="FALSE")
  public Number getPeak1000Plus()
  {
    return this.peak1000Plus;
  }

  /**
   * Same twelve names as the NAME_ constants, in constructor order, alternating average and peak.
   */
  public static final String [] COLUMN_NAMES = new String [] {
    "Average0To200",
    "Peak0To200",
    "Average200To400",
    "Peak200To400",
    "Average400To600",
    "Peak400To600",
    "Average600To800",
    "Peak600To800",
    "Average800To1000",
    "Peak800To1000",
    "Average1000Plus",
    "Peak1000Plus" 
  };

  /**
   * Each Number is appended through StringBuilder.append(Object). A null prints as null, and a
   * value prints through its own toString, for example 3.5 for a Double or 12 for an Integer.
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("IOOpsByLatency=[");

    sb.append("average0To200=");
    sb.append(getAverage0To200());
    sb.append(",");
    sb.append("peak0To200=");
    sb.append(getPeak0To200());
    sb.append(",");
    sb.append("average200To400=");
    sb.append(getAverage200To400());
    sb.append(",");
    sb.append("peak200To400=");
    sb.append(getPeak200To400());
    sb.append(",");
    sb.append("average400To600=");
    sb.append(getAverage400To600());
    sb.append(",");
    sb.append("peak400To600=");
    sb.append(getPeak400To600());
    sb.append(",");
    sb.append("average600To800=");
    sb.append(getAverage600To800());
    sb.append(",");
    sb.append("peak600To800=");
    sb.append(getPeak600To800());
    sb.append(",");
    sb.append("average800To1000=");
    sb.append(getAverage800To1000());
    sb.append(",");
    sb.append("peak800To1000=");
    sb.append(getPeak800To1000());
    sb.append(",");
    sb.append("average1000Plus=");
    sb.append(getAverage1000Plus());
    sb.append(",");
    sb.append("peak1000Plus=");
    sb.append(getPeak1000Plus());
    sb.append("\n]");
    return sb.toString();
  }

  public boolean equals(Object object) 
  {
    if (object == null) 
    {
      return false;
    }
    // Exact class match, so a subclass of IOOpsByLatency never equals one of these.
    if (getClass() != object.getClass()) 
    {
      return false;
    }

    IOOpsByLatency other = (IOOpsByLatency)object;
    // Objects.equals defers to the Number's own equals, which compares class as well as value. An
    // Integer 5 and a Long 5 differ, as do a Double 1.0 and an Integer 1, so equal rows need the
    // same wrapper type in each column.
    if (!Objects.equals(this.average0To200, other.average0To200)) 
    {
      return false;
    }
    if (!Objects.equals(this.peak0To200, other.peak0To200)) 
    {
      return false;
    }
    if (!Objects.equals(this.average200To400, other.average200To400)) 
    {
      return false;
    }
    if (!Objects.equals(this.peak200To400, other.peak200To400)) 
    {
      return false;
    }
    if (!Objects.equals(this.average400To600, other.average400To600)) 
    {
      return false;
    }
    if (!Objects.equals(this.peak400To600, other.peak400To600)) 
    {
      return false;
    }
    if (!Objects.equals(this.average600To800, other.average600To800)) 
    {
      return false;
    }
    if (!Objects.equals(this.peak600To800, other.peak600To800)) 
    {
      return false;
    }
    if (!Objects.equals(this.average800To1000, other.average800To1000)) 
    {
      return false;
    }
    if (!Objects.equals(this.peak800To1000, other.peak800To1000)) 
    {
      return false;
    }
    if (!Objects.equals(this.average1000Plus, other.average1000Plus)) 
    {
      return false;
    }
    if (!Objects.equals(this.peak1000Plus, other.peak1000Plus)) 
    {
      return false;
    }
    return true;
  }

  /**
   * Objects.hash combines the twelve values into one array hash, in the same order equals compares
   * them, so equal rows hash alike. Because position matters, swapping two values generally
   * changes the hash.
   */
  public int hashCode()
  {
    return Objects.hash(this.average0To200, this.peak0To200, this.average200To400, this.peak200To400, this.average400To600, this.peak400To600, this.average600To800, this.peak600To800, this.average800To1000, this.peak800To1000, this.average1000Plus, this.peak1000Plus);
  }
}
