/*
 * Holds the page state for choosing a management class: the selected row index and item, a class
 * name, heading and text, and a lazily built ClassesDS that supplies the class table.
 */
package oracle.sysman.db.ob;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emo.ob.ClassItem;
import oracle.sysman.emo.ob.ClassObject;

import org.apache.log4j.Category;

public class ClassesBean
{
  private static final Category m_logger               = Category.getInstance("em.ob");

  private ClassObject           m_classObject          = null;
  private ClassesDS             m_classesDataSource    = null;
  /**
   * Row index of the chosen class, 0 by default, in the same form ClassesDS.getSelectedClass
   * reports (first visible row plus posted index).
   */
  private int                   m_selectedClass        = 0;
  private String                m_text                 = null;
  private String                m_heading              = null;
  private String                m_class_name             = null;
  private String                m_selected             = null;
  private ClassItem               m_class_item             = null;
  private ResourceBundle        m_obBundle             = null;

  public ClassesBean(ResourceBundle obBundle)
  {
    m_obBundle = obBundle;
  }

  public void setSelected(String selected)
  {
    m_selected = selected;
  }

  public String getSelected()
  {
    return m_selected;
  }

  public void setSelectedClass(int selectedClass)
  {
    m_selectedClass = selectedClass;
  }

  public int getSelectedClass()
  {
    return m_selectedClass;
  }

  public void setText(String text)
  {
    m_text = text;
  }

  public void setHeading(String heading)
  {
    m_heading = heading;
  }

  public String getHeading()
  {
    return m_heading;
  }

  public String getText()
  {
    return m_text;
  }

  public String getClassName()
  {
    return m_class_name;
  }

  public void setClassName(String className)
  {
    m_class_name = className;
  }

  public void setClassesDataSource(ClassesDS ds)
  {
    m_classesDataSource = ds;
  }

  /**
   * Builds the data source only on the first call, so later requests are ignored; m_classObject is
   * never assigned here, so ClassesDS receives null and its populate builds a ClassObject. Setting
   * null through setClassesDataSource forces a rebuild.
   */
  public ClassesDS getClassesDataSource(HttpServletRequest request)
  {
    if (m_classesDataSource == null)
    {
      m_classesDataSource = new ClassesDS(m_classObject, m_obBundle, request);
    }
    return m_classesDataSource;
  }

  public ClassItem getClassItem()
  {
    return m_class_item;
  }

  public void setClassItem(ClassItem li)
  {
    m_class_item = li;
  }
}
