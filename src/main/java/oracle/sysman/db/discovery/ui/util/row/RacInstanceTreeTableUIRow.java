/*
 * Tree-table row for a RAC instance, or for an intermediate node that groups rows under a
 * target-type label.
 */
package oracle.sysman.db.discovery.ui.util.row;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.discovery.target.TargetEntity;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class RacInstanceTreeTableUIRow extends TreeTableUIRow
{
  private List<RacInstanceTreeTableUIRow> children;
  private String targetType;

  public RacInstanceTreeTableUIRow(TargetEntity target)
  {
    super(target, false);
    // The label here is the localized display name of the entity's type, while the String
    // constructor stores its argument as given. Children stay null for rows built this way until
    // setChildren is called.
    this.targetType = TargetMetricUtil.getLocalizedTargetTypeLabel(target.getTargetType());
  }
  /**
   * Creates an intermediate node labelled with the given target type.
   * @param targetType String of targetType
   */
  public RacInstanceTreeTableUIRow(String targetType)
  {
    super(targetType, false);
    this.targetType = targetType;
    // Intermediate nodes start with an empty child list for callers to fill.
    this.children = new ArrayList<RacInstanceTreeTableUIRow>();
  }

  public void setChildren(List<RacInstanceTreeTableUIRow> children)
  {
    this.children = children;
  }

  public List<RacInstanceTreeTableUIRow> getChildren()
  {
    return children;
  }
  
  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }
}
