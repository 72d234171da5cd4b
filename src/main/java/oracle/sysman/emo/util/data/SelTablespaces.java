package oracle.sysman.emo.util.data;

import java.util.Vector;

/**
 * What the selected tablespaces table (SelTablespacesTableBean) needs of its parent bean (an
 * export, an import or a transportable tablespace generation): the tablespaces that can be chosen,
 * those chosen, and the texts of the page.
 */
public interface SelTablespaces
{
  Vector getAvailableTablespaces();

  void setAvailableTablespaces(Vector availableTablespaces);

  Vector getSelectedTablespaces();

  void setSelectedTablespaces(Vector selectedTablespaces);

  /** The text of a message id in the bean's bundle */
  String getString(String msgID);
}
