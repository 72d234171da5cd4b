/*
 * Holds the state of the rotation pages between requests: the chosen radio value and rotation
 * index, the rotation name, comment, heading and text, the selected rule and rotation item, and
 * the media family names. It also keeps the rotation and rule table data sources, and it creates
 * the rotation one the first time it is asked for.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emo.ob.RotationItem;
import oracle.sysman.emo.ob.RotationObject;

import org.apache.log4j.Category;

public class RotationBean
{
  private static final Category m_logger = Category.getInstance("em.ob");

  /**
   * The bundle is kept so the rotation data source can be built from it later.
   */
  public RotationBean(ResourceBundle obBundle)
  {
    m_obBundle = obBundle;
  }

  // <editor-fold defaultstate="collapsed" desc=" Internal Fields ">
  private RotationObject m_rotationObject = null;
  private RotationDS m_rotationDataSource = null;
  private RuleDS m_ruleDataSource = null;
  private ArrayList m_mfList;
  private ArrayList m_locations = null;
  private ArrayList m_position = null;
  private String m_mf;
  private String m_selected = null;
  private int m_selectedRotation = 0;
  private String m_text = null;
  private String m_heading = null;
  private String m_rotation_name = null;
  private String m_comment = null;
  private String m_selected_rule = null;
  private RotationItem m_rotation_item = null;
  private ResourceBundle m_obBundle = null;
  // </editor-fold>

  public void setSelected(String selected_radio)
  {
    m_selected = selected_radio;
  }

  public String getSelected()
  {
    return m_selected;
  }

  public void setSelectedRotation(int sel)
  {
    m_selectedRotation = sel;
  }

  public int getSelectedRotation()
  {
    return m_selectedRotation;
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

  public String getRotation()
  {
    return m_rotation_name;
  }

  public void setRotation(String rotation)
  {
    m_rotation_name = rotation;
  }

  public void setComment(String comment)
  {
    m_comment = comment;
  }

  public String getComment()
  {
    return m_comment;
  }

  public void setRotationDataSource(RotationDS rds)
  {
    m_rotationDataSource = rds;
  }

  /**
   * Built once, on the first call, from the request and bundle. m_rotationObject is passed as is,
   * and RotationDS creates its own RotationObject in populate when it receives null. Later calls
   * return the same instance and ignore request.
   */
  public RotationDS getRotationDataSource(HttpServletRequest request)
  {
    if (m_rotationDataSource == null)
    {
      m_rotationDataSource = new RotationDS(m_rotationObject, m_obBundle, request);
    }
    return m_rotationDataSource;
  }

  public void setRuleDataSource(RuleDS rds)
  {
    m_ruleDataSource = rds;
  }

  /**
   * Returns only what setRuleDataSource stored, and null before that; request is not used.
   */
  public RuleDS getRuleDataSource(HttpServletRequest request)
  {
    return m_ruleDataSource;
  }

  public RotationItem getRotationItem()
  {
    return m_rotation_item;
  }

  public void setRotationItem(RotationItem item)
  {
    m_rotation_item = item;
  }

  public String getSelectedRule()
  {
    return m_selected_rule;
  }

  public void setSelectedRule(String selected_rule)
  {
    m_selected_rule = selected_rule;
  }

  /**
   * Copies the Vector into a new ArrayList, casting each element to String; a null Vector yields
   * an empty list.
   */
  public void setMfList(Vector list)
  {
    ArrayList temp = new ArrayList();
    for (int i = 0; (list != null) && (i < list.size()); i++)
    {
      temp.add((String)list.get(i));
    }
    m_mfList = temp;
  }

  /**
   * Returns a fresh Vector copy, empty when no list is held, so changes to the copy do not reach
   * m_mfList.
   */
  public Vector getMfList()
  {
    Vector vmf = new Vector();
    for (int i = 0; (m_mfList != null) && (i < m_mfList.size()); i++)
    {
      vmf.add((String)m_mfList.get(i));
    }
    return vmf;
  }

  /**
   * Returns the held list itself rather than a copy, so callers share it; this is null until a
   * list is set.
   */
  public ArrayList getMfs()
  {
    return m_mfList;
  }

  /**
   * Stores the given list without copying it.
   */
  public void setMfs(ArrayList mfs)
  {
    m_mfList = mfs;
  }

  public String getMf()
  {
    return m_mf;
  }

  public void setMf(String mf)
  {
    m_mf = mf;
  }
}
