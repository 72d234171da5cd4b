/*
 * Plain holder for one row of a review tree: target name, type and host, plus child rows of the
 * same type, so a tree of any depth can be built.
 */
package oracle.sysman.db.discovery.ui.util.row;

import java.util.ArrayList;
import java.util.List;

public class ReviewTreeTableUIRow
{
  private String targetName;
  private String targetType;
  private String host;
  private List<ReviewTreeTableUIRow> children;

  public ReviewTreeTableUIRow(String targetName,
                              String targetType,
                              String host)
  {
    this.targetName = targetName;
    this.targetType = targetType;
    this.host = host;
    // Children start as an empty list, so getChildren returns a list until setChildren is given
    // null. setChildren replaces the list rather than copying it.
    this.children = new ArrayList<ReviewTreeTableUIRow>();
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setHost(String host)
  {
    this.host = host;
  }

  public String getHost()
  {
    return host;
  }

  public void setChildren(List<ReviewTreeTableUIRow> children)
  {
    this.children = children;
  }

  public List<ReviewTreeTableUIRow> getChildren()
  {
    return children;
  }
}
