package oracle.sysman.db.asm.model.flexdiskgroup;

import java.awt.Color;

/**
 * One slice of a space usage pie chart of the flex disk group pages: the name of the quota group
 * or file group (or "Free"), the disk group or quota group it belongs to, its size in GB, its
 * share of the whole in percent (the slice label) and its colour.
 */
public class ChartData
{
  private String name;
  private String parent;
  private double value;
  private double label;
  private Color color;

  public ChartData()
  {
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getParent()
  {
    return parent;
  }

  public void setParent(String parent)
  {
    this.parent = parent;
  }

  /** Size in GB. */
  public double getValue()
  {
    return value;
  }

  public void setValue(double value)
  {
    this.value = value;
  }

  /** Share of the whole in percent. */
  public double getLabel()
  {
    return label;
  }

  public void setLabel(double label)
  {
    this.label = label;
  }

  public Color getColor()
  {
    return color;
  }

  public void setColor(Color color)
  {
    this.color = color;
  }
}
