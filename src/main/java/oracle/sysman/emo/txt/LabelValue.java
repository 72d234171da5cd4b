/*
 * Holds a mutable pair of label and value strings, both null until set, read and written through
 * plain accessors.
 */
package oracle.sysman.emo.txt;

/**
 * class holding label value pair
 *  
 */
public class LabelValue
{
  private String m_label;

  private String m_value;

  public LabelValue()
  {

  }

  public void setLabel(String lbl)
  {
    m_label = lbl;
  }

  public void setValue(String val)
  {
    m_value = val;
  }

  public String getLabel()
  {
    return m_label;
  }

  public String getValue()
  {
    return m_value;
  }

}
