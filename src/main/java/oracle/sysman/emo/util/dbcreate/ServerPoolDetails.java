package oracle.sysman.emo.util.dbcreate;

import java.io.Serializable;

/**
 * A server pool of a cluster that a policy-managed database can be created in: its name, category and
 * cardinality (the number of servers), and whether the user selected it.
 */
public class ServerPoolDetails implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_name;
  private String m_category;
  private String m_cardinality;
  private boolean m_selected;

  public ServerPoolDetails()
  {
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getCategory()
  {
    return m_category;
  }

  public void setCategory(String category)
  {
    m_category = category;
  }

  public String getCardinality()
  {
    return m_cardinality;
  }

  public void setCardinality(String cardinality)
  {
    m_cardinality = cardinality;
  }

  public boolean isSelected()
  {
    return m_selected;
  }

  public void setSelected(boolean selected)
  {
    m_selected = selected;
  }
}
