/*
 * Carries one rationale message with an attribute string, an optional line id and a type label.
 */
package oracle.sysman.emo.perf.bean.sqlt;

public class Rationale
{
  String message;
  private String m_attr1;
  /**
   * -1 marks that no line id was given; only the three-argument constructor or setLineID changes
   * it.
   */
  private int m_lineID = -1;

  String m_type = null;

  Rationale() {}

  public Rationale(String msg, String attr1)
  {
    this.message = msg;
    this.m_attr1 = attr1;
  }

  public Rationale(String msg, String attr1, int lineID)
  {
    this.message = msg;
    this.m_attr1 = attr1;
    this.m_lineID = lineID;
  }

  public String getMessage()
  {
    return this.message;
  }

  public String getAttr1()
  {
    return this.m_attr1;
  }

  public void setLineID(int lineID)
  {
    this.m_lineID = lineID;
  }

  public int getLineID()
  {
    return this.m_lineID;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public String getType()
  {
    return m_type;
  }
}
