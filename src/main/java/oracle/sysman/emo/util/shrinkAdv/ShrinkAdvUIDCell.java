/*
 * Holds the data and display attributes of one table cell. A cell for an item list column also
 * owns an array of nested cells, one per item, and each nested cell carries its own data and
 * attributes.
 */
package oracle.sysman.emo.util.shrinkAdv;

//
// class for managing all the 'per-cell' data.
//
public class ShrinkAdvUIDCell
{
    ShrinkAdvUIDCell[] items;   // Refers to contents of an item list data type

    Object              data = null;
    /**
     * A new cell starts read-only and rendered, and is neither selected nor disabled.
     */
    boolean             readOnly = true;

    boolean             isSelected = false;
    boolean             isRendered = true;
    boolean             isDisabled = false;
    String              url;
    String              image;
    String              imageWidth;
    String              imageHeight;
    String              shortDesc;
    String              styleClass;
    String              onClick;

    ShrinkAdvUIDCell()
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

    ShrinkAdvUIDCell(int itemCount)
    {
        this();

        // An itemCount of zero gives an empty items array; a negative count throws
        // NegativeArraySizeException.
        this.items = new ShrinkAdvUIDCell[itemCount];

        for (int i = 0; i < itemCount; ++i)
        {
            this.items[i] = new ShrinkAdvUIDCell();
        }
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
