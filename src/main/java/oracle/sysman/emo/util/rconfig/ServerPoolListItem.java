/*
 * A mutable holder for one server pool row. It keeps the name, category, cardinality and active
 * servers as strings, plus selected and disabled flags. Each value is read and written through its
 * own getter and setter, none of which checks its input.
 */
package oracle.sysman.emo.util.rconfig;

/**
 * Holds the data of one server pool list entry.
 */
public class ServerPoolListItem   
{

 private boolean m_selected;
 private boolean m_disabled;
 private String m_name;
 private String m_cardinality;
 private String m_category;
 private String m_activeServers;
 

  /**
   * Leaves every string null and both flags false until the setters fill them.
   */
  public ServerPoolListItem( )
  {
    
  }
  
  public void setName(String name) {
    m_name = name;
  }
  
  public String getName() {
    return m_name;
  }
  
  /**
   * Despite the parameter name, this stores the category.
   */
  public void setCategory(String name) {
    m_category = name;
  }
  
  public String getCategory() {
    return m_category;
  }

  public void setSelected(boolean selected) {
    m_selected = selected;
  }

  public boolean getSelected() {
    return m_selected;
  }
  
  public void setDisabled(boolean disabled) {
    m_disabled = disabled;
  }

  public boolean getDisabled() {
    return m_disabled;
  }
  
  public void setCardinality(String cardinality) {
    m_cardinality = cardinality;
  }

  public String getCardinality() {
    return m_cardinality;
  }
  
  public void setActiveServers(String activeServers) {
    m_activeServers = activeServers;
  }
  
  public String getActiveServers() {
    return m_activeServers;
  }

 
  
}
