/*
 * Keeps one level name with a list of attribute column names and an integer state, with setters
 * that normalise values through util. Only strings accepted by util.isValidString are added to the
 * list or tested for membership.
 */
package oracle.sysman.emo.adm.olap.dimension;

import java.util.ArrayList;

import oracle.sysman.emo.adm.olap.util;

public class LevelAttributeColumn {
    private int iState = 0;
    private String sLevelName = "";
    private ArrayList alAttributeColumn = new ArrayList();


    public void setState(int State) {
        iState = State;
    }

    public int getState() {
        return iState;
    }

    public void setLevelName(String LevelName) {
        sLevelName = util.stringToString(LevelName);
    }

    public String getLevelName() {
        return sLevelName;
    }

    /**
     * Returns the list itself, so changes by the caller show up in this object.
     */
    public ArrayList getAttributeColumn() {
        return alAttributeColumn;
    }

    /**
     * A null argument becomes an empty list, so the getter never returns null; a non-null list is
     * kept by reference.
     */
    public void setAttributeColumn(ArrayList AttributeColumn) {
        alAttributeColumn = (AttributeColumn != null ? AttributeColumn : new ArrayList());
    }

    public void addAttributeColumn(String AttributeColumn) {
        if (util.isValidString(AttributeColumn)) {
            alAttributeColumn.add(util.stringToString(AttributeColumn));
        }
    }

    /**
     * Invalid strings give false without searching the list.
     */
    public boolean isContainAttributeColumn(String AttributeColumn) {
        return util.isValidString(AttributeColumn) && alAttributeColumn.contains(AttributeColumn);
    }
}
