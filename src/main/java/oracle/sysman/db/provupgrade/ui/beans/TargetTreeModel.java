package oracle.sysman.db.provupgrade.ui.beans;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeyPropertyModel;

/**
 * Tree model of the target tables of the upgrade pages. The rows of every level are keyed by a
 * property of the target beans (nameAndType) rather than by their position, so the disclosed rows
 * of a tree table stay the same when the tree is rebuilt.
 */
public class TargetTreeModel extends ChildPropertyTreeModel
{
  private String m_keyProperty;

  /**
   * @param instance the list of top level targets
   * @param keyProperty the bean property that keys each row
   * @param childProperty the bean property that holds the children of a target
   */
  public TargetTreeModel(Object instance, String keyProperty, String childProperty)
  {
    super(new RowKeyPropertyModel(instance, keyProperty), childProperty);
    m_keyProperty = keyProperty;
  }

  public String getKeyProperty()
  {
    return m_keyProperty;
  }

  @Override
  protected CollectionModel createChildModel(Object childData)
  {
    // the children are keyed by the same property as the top level rows
    CollectionModel model = new RowKeyPropertyModel(childData, m_keyProperty);
    model.setRowIndex(-1);
    return model;
  }
}
