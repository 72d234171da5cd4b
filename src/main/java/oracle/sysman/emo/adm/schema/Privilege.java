/*
 * Holds a privilege name and a public selection flag; getDescription returns the same fixed text
 * for every name.
 */
package oracle.sysman.emo.adm.schema;

public class Privilege 
{
  public boolean m_isSelected = false;
  String m_name = "";

  public Privilege(String name) 
  {
    m_name = name;      
  }

  public String getName() 
  {
    return m_name;      
  }

  public String getDescription() 
  {
    return "Short description of the privilege ...";      
  }
}
