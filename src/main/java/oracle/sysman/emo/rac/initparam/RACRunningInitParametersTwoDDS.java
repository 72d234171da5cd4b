/*
 * Presents a list of init-parameter attributes as a table, one OneInitParameterAttribute per row,
 * with the instance id in column 0. The layout depends on getDBVersion. Below "10" there are 10
 * columns; otherwise there are 11, with a comments column inserted at index 5 that shifts every
 * later column right by one. The constructor builds the header names and then applies comparator
 * flips. getRowDataAt, setRowDataAt and isRowReadOnlyAt each re-check the version to map an index
 * to a field, so all four must change together when a column is added.
 */
package oracle.sysman.emo.rac.initparam;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributesList;
import oracle.sysman.emo.adm.instance.initparam.InitParametersTwoDDataSource;
import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;

public class RACRunningInitParametersTwoDDS extends InitParametersTwoDDataSource
{
    /**
     * Header labels, filled once in the constructor; its length (10 or 11) is the column count
     * that every index-based method here assumes.
     */
    private String columnNames[] = null;

    public RACRunningInitParametersTwoDDS(InitParametersAttributesList paramsList,
                                          ResourceBundle msgBundle)
    {
        super(paramsList, msgBundle);

        // A negative result selects the older 10-column layout; any other result gives the
        // 11-column layout with comments.
        if (VersionUtil.compareVersion(this.getDBVersion(), "10") < 0)
        {
            columnNames = new String[10];

            int col = 0;
            // Without a bundle, fixed English labels are used; with one, each label is looked up
            // by key, and a missing key makes getString throw MissingResourceException.
            if (msgBundle == null)
            {
                columnNames[col++] = "Instance";
                columnNames[col++] = "Name";
                columnNames[col++] = "Help";
                columnNames[col++] = "Revisions";
                columnNames[col++] = "Value";
                columnNames[col++] = "Type";
                columnNames[col++] = "Basic";
                columnNames[col++] = "Default";
                columnNames[col++] = "Dynamic";
                columnNames[col++] = "Category";
            }
            else
            {
                columnNames[col++] = msgBundle.getString("INSTANCE");
                columnNames[col++] = msgBundle.getString("NAME");
                columnNames[col++] = msgBundle.getString("HELP");
                columnNames[col++] = msgBundle.getString("REVISIONS");
                columnNames[col++] = msgBundle.getString("VALUE");
                columnNames[col++] = msgBundle.getString("TYPE");
                columnNames[col++] = msgBundle.getString("BASIC");
                columnNames[col++] = msgBundle.getString("DEFAULT");
                columnNames[col++] = msgBundle.getString("DYNAMIC");
                columnNames[col++] = msgBundle.getString("CATEGORY");
            }
        }
        else
        {
            // Same order as the older layout with Comments inserted at index 5, so Type through
            // Category move from indexes 5-9 to 6-10.
            columnNames = new String[11];

            int col = 0;
            if (msgBundle == null)
            {
                columnNames[col++] = "Instance";
                columnNames[col++] = "Name";
                columnNames[col++] = "Help";
                columnNames[col++] = "Revisions";
                columnNames[col++] = "Value";
                columnNames[col++] = "Comments";
                columnNames[col++] = "Type";
                columnNames[col++] = "Basic";
                columnNames[col++] = "Default";
                columnNames[col++] = "Dynamic";
                columnNames[col++] = "Category";
            }
            else
            {
                columnNames[col++] = msgBundle.getString("INSTANCE");
                columnNames[col++] = msgBundle.getString("NAME");
                columnNames[col++] = msgBundle.getString("HELP");
                columnNames[col++] = msgBundle.getString("REVISIONS");
                columnNames[col++] = msgBundle.getString("VALUE");
                columnNames[col++] = msgBundle.getString("COMMENTS");
                columnNames[col++] = msgBundle.getString("TYPE");
                columnNames[col++] = msgBundle.getString("BASIC");
                columnNames[col++] = msgBundle.getString("DEFAULT");
                columnNames[col++] = msgBundle.getString("DYNAMIC");
                columnNames[col++] = msgBundle.getString("CATEGORY");
            }
        }

        // Runs after the layout has been chosen so that the flips match the indexes of this
        // instance's layout.
        initRowComparators();
    }

    /**
     * Applies the superclass setup first, then flips instance (0), help (2) and revisions (3),
     * plus the basic/default/dynamic columns, which sit at 6-8 in the old layout and 7-9 in the
     * new one.
     */
    public void initRowComparators()
    {
        super.initRowComparators();
        this.setComparatorFlip(0, true);
        this.setComparatorFlip(2, true);
        this.setComparatorFlip(3, true);
        if (VersionUtil.compareVersion(this.getDBVersion(), "10") < 0)
        {
            this.setComparatorFlip(6, true);
            this.setComparatorFlip(7, true);
            this.setComparatorFlip(8, true);
        }
        else
        {
            this.setComparatorFlip(7, true);
            this.setComparatorFlip(8, true);
            this.setComparatorFlip(9, true);
        }
    }

    /**
     * Returns the internal array itself, so a caller that changes an element changes the headers.
     */
    public String[] getColumnNames()
    {
        return columnNames;
    }

    /**
     * Only the value (4), instance (0) and, in the 11-column layout, comment (5) cells are
     * written; in the old layout index 5 is Type and is ignored like every other index. obj must
     * be a String or null.
     */
    public void setRowDataAt(Object row, int columnIndex, Object obj)
    {
        OneInitParameterAttribute att = (OneInitParameterAttribute) row;
        if (columnIndex == 4)
            att.value = (String) obj;
        else if (columnIndex == 5 && VersionUtil.compareVersion(this.getDBVersion(), "10") >= 0)
            att.updateComment = (String) obj;
        else if (columnIndex == 0)
            att.sid = (String) obj;
    }

    public Object getRowDataAt(Object row, int columnIndex)
    {
        OneInitParameterAttribute att = (OneInitParameterAttribute) row;
        // Defaults to the empty string, so help, revisions and unknown indexes yield "" rather
        // than null; the UI data source's getImageAt relies on "" to hide the help icon.
        Object st = "";
        switch (columnIndex)
        {
            case 0:
                st = att.sid;
                break;
            case 1:
                st = att.name;
                break;
            case 2:
                if (att.helpID != null)
                {
                    st = att.helpID;
                }
                break;
            case 3:
                // A zero count leaves the cell blank; 3 changes yield Integer 3.
                if (att.historicalChanges > 0)
                {
                    st = new Integer(att.historicalChanges);
                }
                break;
            case 4:
                st = att.value;
                break;
            case 5:
                if (VersionUtil.compareVersion(this.getDBVersion(), "10") < 0)
                    st = att.type;
                else
                    st = att.updateComment;
                break;
            case 6:
                if (VersionUtil.compareVersion(this.getDBVersion(), "10") < 0)
                    st = new Boolean(att.isBasic);
                else
                    st = att.type;
                break;
            case 7:
                // Inverted: the Default column is true when the parameter is not at its default.
                if (VersionUtil.compareVersion(this.getDBVersion(), "10") < 0)
                    st = new Boolean(!att.isDefault);
                else
                    st = new Boolean(att.isBasic);

                break;
            case 8:
                if (VersionUtil.compareVersion(this.getDBVersion(), "10") < 0)
                    st = new Boolean(att.isDynamic > 0);
                else
                    st = new Boolean(!att.isDefault || !"0".equals(att.con_id));
                break;
            case 9:

                // category is a bundle key, so every category value must exist in the bundle or
                // getString throws.
                if (VersionUtil.compareVersion(this.getDBVersion(), "10") < 0)
                    st = getMsgBundle().getString(att.category);
                else
                    st = new Boolean(att.isDynamic > 0);
                break;
            // Reached only in the 11-column layout, where Category sits last.
            case 10:
                st = getMsgBundle().getString(att.category);
                break;
            default:
                break;
        }
        return st;
    }

    /**
     * Mirrors setRowDataAt: value and (in the new layout) comment follow att.isReadOnly, and every
     * other column except the instance column is read-only.
     */
    public boolean isRowReadOnlyAt(Object row, int columnIndex)
    {
        OneInitParameterAttribute att = (OneInitParameterAttribute) row;
        if (columnIndex == 4 ||
            (columnIndex == 5 && VersionUtil.compareVersion(this.getDBVersion(), "10") >= 0))
            return att.isReadOnly;
        else if (columnIndex == 0)
            return att.editStatus != 1 ||
                   att.valueUniqueness == 2;
        else
            return true;
    }

}
