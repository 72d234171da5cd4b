/*
 * Holds one table cell's value and its link, image, size, description, style and click attributes,
 * with read-only defaulting to true. ReorgUIDS keeps each row as an array of these, and stores the
 * row's selection flag, reorg object and dependency index in the column-0 cell.
 */
package oracle.sysman.emo.util.reorg;

/** A cell object to be stored in ReorgUIDS object. */
public class ReorgUIDSCell
{
  ReorgUIDSCell[] items;

  Object data = null;
  Object reorgObject = null;
  int reorgDepIndex = -1;
  boolean readOnly = true; 
  boolean isSelected = false;
  String url;
  String image;
  String imageWidth;
  String imageHeight;
  String shortDesc;
  String styleClass;
  String onClick;

  ReorgUIDSCell()
  {
    this.items = null;
    
    this.url = null;
    this.image = null;
    this.imageWidth = null;
    this.imageHeight = null;
    this.shortDesc = null;
    this.styleClass = null;
    this.onClick = null;
    
  }

  ReorgUIDSCell(int itemCount)
  {
    this();

    // Each item is a plain cell, so item values and attributes reuse the same fields.
    this.items = new ReorgUIDSCell[itemCount];
    for (int i = 0; i < itemCount; i++)
      this.items[i] = new ReorgUIDSCell();
  }

  void setItemAt(Object data, int itemIndex)
  {
    this.items[itemIndex].data = data;
  }

  Object getItemAt(int itemIndex)
  {
    return this.items[itemIndex].data;
  }
}
