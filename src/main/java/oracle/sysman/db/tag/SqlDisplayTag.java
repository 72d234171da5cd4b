/*
 * JSP tag that creates a SqlDisplayBean for each use and lets the page bind its sqlList attribute.
 * Only a binding setter exists, and the bean rejects any value that is not a Vector.
 */
package oracle.sysman.db.tag;

import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.jsps.tags.BaseUINodeTag;

public class SqlDisplayTag extends BaseUINodeTag
{

  protected SqlDisplayBean sqlDisplayBean;

  protected void init()
  {
    sqlDisplayBean = null;
  }

  public SqlDisplayTag()
  {
    init();
  }

  public void release()
  {
    super.release();
    init();
  }

  protected MutableUINode createUINode()
  {
    sqlDisplayBean = new SqlDisplayBean();
    return sqlDisplayBean;
  }

  public void setSqlListBinding(String binding)
  {
    setBoundAttributeValue(Constants.SQL_LIST_ATTR, parseBinding("sqlList", String.class, binding));
  }

}
