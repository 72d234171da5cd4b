/*
 * Holds the five labels of a user profile, maximum read, maximum write, minimum write, default
 * read and default row, as a 5 by 4 grid of strings, with columns 1 to 3 holding level,
 * compartments and groups. The constructor loads the localized row names, and populate fills the
 * grid from five DataLabelAttr objects and sets the two show flags. After that, the named setters
 * and getters and getDataAt/setDataAt read and change single cells. The Lov methods each return a
 * JavaScript showLov call for one editable cell, with a URL built by URLUtil.getURL from the
 * controller path and a table of event, rowIndex and columnIndex values.
 */
package oracle.sysman.emo.adm.security.olsoid;

import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.adm.sec.olsoid.UserProfileConstants;
import oracle.sysman.db.adm.sec.olsoid.Util;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 * Holds the level, compartments and groups of the labels
 * Maximum Read,Maximum Write,Minimum Write,Default Read,Default Row
 * 
 */
public class LabelTableList implements UserProfileConstants
{

    /**
     * The following logger is used to log messages
     */

    private static final Category s_log = Category
            .getInstance("olsoid.LabelTableList");

    /**
     * Localized names of the label rows
     */
    private String[]              LABEL_NAME       = null;

    /**
     * Rows: 0 maximum read, 1 maximum write, 2 minimum write,
     * 3 default read, 4 default row.
     */
    private String[][]            labelTable;

    /**
     * Matches the column that the named setters and getters use for levels, though they index
     * labelTable with literals rather than with these fields.
     */
    public static int             LEVEL_INDEX      = 1;

    public static int             COMPARTMENTS_INDEX = 2;

    public static int             GROUPS_INDEX     = 3;

    public String getMaxWriteCompartmentsLov()
    {
        // Row 1 and column 2 name the maximum write compartments cell; every compartments method
        // sends showMaxCompartmentLov and differs only in rowIndex (1, 3 or 4).
        Hashtable props = new Hashtable();
        props.put("event", "showMaxCompartmentLov");
        props.put("rowIndex", String.valueOf(1));
        props.put("columnIndex", String.valueOf(2));

        String levelLovDestURL = URLUtil.getURL("/em/console/database/EntDBSec/OLSOID/UserProfileController", props);
        // The URL is placed inside single quotes, so the result is a call expression such as
        // showLov('...') for the page to run.
        return new String("showLov('" + levelLovDestURL + "')");

    }

    public String getDefaultReadCompartmentsLov()
    {
        Hashtable props = new Hashtable();
        props.put("event", "showMaxCompartmentLov");
        props.put("rowIndex", String.valueOf(3));
        props.put("columnIndex", String.valueOf(2));

        String levelLovDestURL = URLUtil.getURL("/em/console/database/EntDBSec/OLSOID/UserProfileController", props);
        return new String("showLov('" + levelLovDestURL + "')");

    }

    public String getDefaultRowCompartmentsLov()
    {
        Hashtable props = new Hashtable();
        props.put("event", "showMaxCompartmentLov");
        props.put("rowIndex", String.valueOf(4));
        props.put("columnIndex", String.valueOf(2));

        String levelLovDestURL = URLUtil.getURL("/em/console/database/EntDBSec/OLSOID/UserProfileController", props);
        return new String("showLov('" + levelLovDestURL + "')");

    }

    /**
     * Every groups method sends showMaxGroupLov with column 3 and a rowIndex of 1, 3 or 4; rows 0
     * and 2 have no groups picker.
     */
    public String getMaxWriteGroupsLov()
    {
        Hashtable props = new Hashtable();
        props.put("event", "showMaxGroupLov");
        props.put("rowIndex", String.valueOf(1));
        props.put("columnIndex", String.valueOf(3));

        String levelLovDestURL = URLUtil.getURL("/em/console/database/EntDBSec/OLSOID/UserProfileController", props);
        return new String("showLov('" + levelLovDestURL + "')");

    }

    public String getDefaultReadGroupsLov()
    {
        Hashtable props = new Hashtable();
        props.put("event", "showMaxGroupLov");
        props.put("rowIndex", String.valueOf(3));
        props.put("columnIndex", String.valueOf(3));

        String levelLovDestURL = URLUtil.getURL("/em/console/database/EntDBSec/OLSOID/UserProfileController", props);
        return new String("showLov('" + levelLovDestURL + "')");

    }

    public String getDefaultRowGroupsLov()
    {
        Hashtable props = new Hashtable();
        props.put("event", "showMaxGroupLov");
        props.put("rowIndex", String.valueOf(4));
        props.put("columnIndex", String.valueOf(3));

        String levelLovDestURL = URLUtil.getURL("/em/console/database/EntDBSec/OLSOID/UserProfileController", props);
        return new String("showLov('" + levelLovDestURL + "')");

    }

    /**
     * Constructor to initialize the table internals
     * 
     * @param locale
     */
    public LabelTableList(Locale locale)
    {
        // Cells start as null, so each getter returns null until populate or a setter has written
        // its cell; column 0 is never written by the named methods.
        labelTable = new String[5][4];

        LABEL_NAME = new String[5];

        // Each index here is the same as the labelTable row it names, so LABEL_NAME[2] is the
        // caption of row 2, minimum write.
        LABEL_NAME[0] = Util.getMsgFromResourceBundle(locale, "MAX_READ");
        LABEL_NAME[1] = Util.getMsgFromResourceBundle(locale, "MAX_WRITE");
        LABEL_NAME[2] = Util.getMsgFromResourceBundle(locale, "MIN_WRITE");
        LABEL_NAME[3] = Util.getMsgFromResourceBundle(locale, "DEF_READ");
        LABEL_NAME[4] = Util.getMsgFromResourceBundle(locale, "DEF_ROW");

    }

    public String[] getLabelName()
    {
        // Returns the array itself, not a copy, so a caller that changes an element changes the
        // names this object holds.
        return LABEL_NAME;
    }

    /**
     * There is no setter for row 0, so the maximum read values change only through populate or
     * setDataAt.
     */
    public void setLevelMaximumWrite(String value)
    {
        labelTable[1][1] = value;
    }

    public void setLevelMinimumWrite(String value)
    {
        labelTable[2][1] = value;
    }

    public void setLevelDefaultRead(String value)
    {
        labelTable[3][1] = value;
    }

    public void setLevelDefaultRow(String value)
    {
        labelTable[4][1] = value;
    }

    public void setCompartmentsMaximumWrite(String value)
    {
        labelTable[1][2] = value;
    }

    public void setCompartmentsDefaultRead(String value)
    {
        labelTable[3][2] = value;
    }

    public void setCompartmentsDefaultRow(String value)
    {
        labelTable[4][2] = value;
    }

    public void setGroupsMaximumWrite(String value)
    {
        labelTable[1][3] = value;
    }

    public void setGroupsDefaultRead(String value)
    {
        labelTable[3][3] = value;
    }

    public void setGroupsDefaultRow(String value)
    {
        labelTable[4][3] = value;
    }

    public String getLevelMaximumRead()
    {
        return labelTable[0][1];
    }

    public String getCompartmentsMaximumRead()
    {
        return labelTable[0][2];
    }

    public String getGroupsMaximumRead()
    {
        return labelTable[0][3];
    }

    public String getLevelMaximumWrite()
    {

        return labelTable[1][1];
    }

    public String getCompartmentsMaximumWrite()
    {

        return labelTable[1][2];
    }

    public String getGroupsMaximumWrite()
    {

        return labelTable[1][3];
    }

    public String getLevelMinimumWrite()
    {
        return labelTable[2][1];
    }

    public String getLevelDefaultRead()
    {
        return labelTable[3][1];
    }

    public String getCompartmentsDefaultRead()
    {
        return labelTable[3][2];
    }

    public String getGroupsDefaultRead()
    {
        return labelTable[3][3];
    }

    public String getLevelDefaultRow()
    {
        return labelTable[4][1];
    }

    public String getCompartmentsDefaultRow()
    {
        return labelTable[4][2];
    }

    public String getGroupsDefaultRow()
    {
        return labelTable[4][3];
    }

    /**
     * Every argument is dereferenced, so all five must be non-null. Minimum write gets only a
     * level, so cells [2][2] and [2][3] keep whatever they held before (null on a fresh object).
     */
    public void populate(DataLabelAttr maxRead, DataLabelAttr maxWrite,
            DataLabelAttr minWrite, DataLabelAttr defRead,
            DataLabelAttr defRow)
    {

        // For Levels
        labelTable[0][1] = maxRead.computeLevel();
        labelTable[1][1] = maxWrite.computeLevel();
        labelTable[2][1] = minWrite.computeLevel();
        labelTable[3][1] = defRead.computeLevel();
        labelTable[4][1] = defRow.computeLevel();

        // For Compartments
        labelTable[0][2] = maxRead
                .computeCompartments();
        labelTable[1][2] = maxWrite
                .computeCompartments();
        labelTable[3][2] = defRead
                .computeCompartments();
        labelTable[4][2] = defRow
                .computeCompartments();

        // For Groups
        labelTable[0][3] = maxRead.computeGroups();
        labelTable[1][3] = maxWrite.computeGroups();
        labelTable[3][3] = defRead.computeGroups();
        labelTable[4][3] = defRow.computeGroups();

        // The show flags depend only on the maximum read label. For example, if maxRead has two
        // compartments and an empty groups list, showCompartments becomes true and showGroups
        // becomes false, whatever the other four labels hold.
        List compartmentsList = maxRead.getCompartments();
        List groupsList = maxRead.getGroups();

        if ((null != compartmentsList) && (false == compartmentsList.isEmpty()))
        {
            showCompartments = true;
        }
        else
        {

            showCompartments = false;
        }
        if ((null != groupsList) && (false == groupsList.isEmpty()))
        {

            showGroups = true;
        }
        else
        {

            showGroups = false;
        }
    }

    /**
     * Both flags are false until populate runs, and each populate call sets them again from its
     * own maxRead argument.
     */
    private boolean showCompartments;

    private boolean showGroups;

    public boolean getShowCompartments()
    {
        return showCompartments;
    }

    public boolean getShowGroups()
    {
        return showGroups;
    }

    /**
     * The level pickers all send showMaxLevelLov with column 1 and a rowIndex from 1 to 4; maximum
     * read, row 0, has no level picker.
     */
    public String getMaxWriteLevelLov()
    {
        Hashtable props = new Hashtable();
        props.put("event", "showMaxLevelLov");
        props.put("rowIndex", String.valueOf(1));
        props.put("columnIndex", String.valueOf(1));

        String levelLovDestURL = URLUtil.getURL("/em/console/database/EntDBSec/OLSOID/UserProfileController", props);
        return new String("showLov('" + levelLovDestURL + "')");

    }

    public String getMinWriteLevelLov()
    {
        Hashtable props = new Hashtable();
        props.put("event", "showMaxLevelLov");
        props.put("rowIndex", String.valueOf(2));
        props.put("columnIndex", String.valueOf(1));

        String levelLovDestURL = URLUtil.getURL("/em/console/database/EntDBSec/OLSOID/UserProfileController", props);
        return new String("showLov('" + levelLovDestURL + "')");

    }

    public String getDefaultReadLevelLov()
    {
        Hashtable props = new Hashtable();
        props.put("event", "showMaxLevelLov");
        props.put("rowIndex", String.valueOf(3));
        props.put("columnIndex", String.valueOf(1));

        String levelLovDestURL = URLUtil.getURL("/em/console/database/EntDBSec/OLSOID/UserProfileController", props);
        return new String("showLov('" + levelLovDestURL + "')");

    }

    public String getDefaultRowLevelLov()
    {
        Hashtable props = new Hashtable();
        props.put("event", "showMaxLevelLov");
        props.put("rowIndex", String.valueOf(4));
        props.put("columnIndex", String.valueOf(1));

        String levelLovDestURL = URLUtil.getURL("/em/console/database/EntDBSec/OLSOID/UserProfileController", props);
        return new String("showLov('" + levelLovDestURL + "')");

    }

    /**
     * Get data at a specific row and column
     * 
     * @param rowIndex -
     *            row index
     * @param columnIndex -
     *            column index
     * @return Object -- the cell data at a specific row and column
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        // rowIndex must be 0 to 4 and columnIndex 0 to 3, or the array access throws
        // ArrayIndexOutOfBoundsException; column 0 gives null unless setDataAt has written it.
        return labelTable[rowIndex][columnIndex];
    }

    /**
     * @param rowIndex -
     *            row index
     * @param columnIndex -
     *            column index
     * @param data --
     *            the row data to set
     */
    public void setDataAt(int rowIndex, int columnIndex, Object data)
    {
        // String.valueOf turns a null argument into the four-character string "null", so after
        // setDataAt(r, c, null) the getter for that cell returns "null" rather than null.
        // Non-string data is stored as the result of its toString.
        labelTable[rowIndex][columnIndex] = String.valueOf(data);
    }

}
