/*
 * One table cell holding a value, link, image, size, description, style and click strings, plus
 * row flags; an item-list cell also holds an array of sub-cells that carry the same fields per
 * item.
 */
package oracle.sysman.emo.util.stats;

public class StatsUIDCell
{
  StatsUIDCell[] items;
  Object data = null;
  boolean readOnly = true;
  boolean isSelected = false;
  boolean isRendered = true;
  boolean isDisabled = false;
  String url;
  String image;
  String imageWidth;
  String imageHeight;
  String shortDesc;
  String styleClass;
  String onClick;

  StatsUIDCell()
  {
    items = null;
    url = null;
    image = null;
    imageWidth = null;
    imageHeight = null;
    shortDesc = null;
    styleClass = null;
    onClick = null;
  }

  StatsUIDCell(int itemCount)
  {
    this();
    // Sub-cells are built with the plain constructor, so items nest only one level deep.
    this.items = new StatsUIDCell[itemCount];
    for (int i = 0; i < itemCount; i++)
      this.items[i] = new StatsUIDCell();
  }

  void setItemAt(Object data, int itemIndex)
  {
    // items is null for cells built without an item count, so these two methods need a cell from
    // the item-count constructor.
    items[itemIndex].data = data;
  }

  Object getItemAt(int itemIndex)
  {
    return items[itemIndex].data;
  }

}
