/*
 * Holds one table cell's value and display settings: data starts null, readOnly starts true and
 * every display string starts null. The int constructor adds a nested array of item cells, one per
 * list item, each set up the same way.
 */
package oracle.sysman.emo.adm.showdep;

// contains data for each cell in the table
public class DependUIDSCell
{
  // Common:
  DependUIDSCell[] items;
  Object data = null;
  boolean readOnly = true;

  // Panel Support:
  String url;
  String image;
  String imageWidth;
  String imageHeight;
  String shortDesc;
  String styleClass;
  String onClick;

  DependUIDSCell()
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

  DependUIDSCell(int itemCount)
  {
    this();
    items = new DependUIDSCell[itemCount];
    for(int i = 0; i < itemCount; i++)
    {
      items[i] = new DependUIDSCell();
    }
  }

  void setItemAt(Object data, int itemIndex)
  {
    items[itemIndex].data = data;
  }

  Object getItemAt(int itemIndex)
  {
    return items[itemIndex].data;
  }
}
