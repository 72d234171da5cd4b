/*
 * Exposes the column-group state of a parent replicated object as an admin component. The class
 * stores no column-group data itself: every accessor finds the parent through getParentAdminObject
 * and delegates to the ColumnGroupsAttributes held inside the parent's current attributes, so
 * reads and writes go straight to that shared object. If the parent holds no
 * ColumnGroupsAttributes yet, getCurrentAttributes returns null and each delegating method fails,
 * which is why setCurrentAndOriginal fills in empty ones on both the current and original sides.
 * The initializer and SQL generator are built on first request and then reused.
 */
package oracle.sysman.emo.dist.advRepl.repobject;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * This class holds a list of AdmObjects. It holds serverSide and currentSide of the
 * objects. It provides methods to access current state of the objects.
 */
public class ColumnGroups extends ComponentDBObject {
    private static final Log4jLogger s_log =
            Log4jLogger.getInstance("ColumnGroups.class");

    // Initializer and SQLGenerator are created lazily, once per instance
    private ColumnGroupsInitializer colGrpsInitializer;
    /**
     * Built on the first getSQLGenerator call; stays null until then.
     */
    private ColumnGroupsSQLGenerator sqlGen;

    /**
     * Changes only the current attribute set; the original set is left as it was, so the two sides
     * can differ after this call.
     */
    public void addColumnGroup(OneColumnGroupAttributes oneAttr){
        ColumnGroupsAttributes current = (ColumnGroupsAttributes)getCurrentAttributes();
        current.addColumnGroup(oneAttr);
    }

    /**
     * Removes by group name; the index overload below removes by position instead.
     */
    public void removeColumnGroup(String columnGrpName){
        ColumnGroupsAttributes current = (ColumnGroupsAttributes)getCurrentAttributes();
        current.removeColumnGroup(columnGrpName);
    }

    /**
     * The index is a position in the current list; ColumnGroupList passes its selected index here
     * and then rebuilds its rows.
     */
    public void removeColumnGroup(int index){
        ColumnGroupsAttributes current = (ColumnGroupsAttributes)getCurrentAttributes();
        current.removeColumnGroup(index);
    }

    /**
     * Positions follow the current attribute list, which is the same order ColumnGroupList uses to
     * fill its rows from getColumnGroupNames.
     */
    public OneColumnGroupAttributes getColumnGroup(int index){
        ColumnGroupsAttributes current = (ColumnGroupsAttributes)getCurrentAttributes();
        return current.getColumnGroup(index);
    }

    /**
     * Counted on the current side only; ColumnGroupList uses count minus one as the index of a
     * newly added group.
     */
    public int getColumnGroupsCount(){
        return ((ColumnGroupsAttributes)getCurrentAttributes()).getColumnGroupsCount();
    }

    public void setColumnGrpList(List columnGrpList){
        ((ColumnGroupsAttributes)getCurrentAttributes()).setColumnGrpList(columnGrpList);
    }

    public List getColumnGrpList(){
        return((ColumnGroupsAttributes)getCurrentAttributes()).getColumnGrpList();
    }

    public void setCompareOldOnDelete(Map compareOldOnDelete){
        ((ColumnGroupsAttributes)getCurrentAttributes()).setCompareOldOnDelete(compareOldOnDelete);
    }

    public Map getCompareOldOnDelete(){
        return((ColumnGroupsAttributes)getCurrentAttributes()).getCompareOldOnDelete();
    }

    public void setCompareOldOnUpdate(Map compareOldOnUpdate){
        ((ColumnGroupsAttributes)getCurrentAttributes()).setCompareOldOnUpdate(compareOldOnUpdate);
    }

    public Map getCompareOldOnUpdate(){
        return((ColumnGroupsAttributes)getCurrentAttributes()).getCompareOldOnUpdate();
    }

    public void setAvailableColumns(Map availableColumns){
        ((ColumnGroupsAttributes)getCurrentAttributes()).setAvailableColumns(availableColumns);
    }

    public Map getAvailableColumns(){
        return((ColumnGroupsAttributes)getCurrentAttributes()).getAvailableColumns();
    }

    public void setPrimaryKeys(List primaryKeys){
        ((ColumnGroupsAttributes)getCurrentAttributes()).setPrimaryKeys(primaryKeys);
    }

    public List getPrimaryKeys(){
        return((ColumnGroupsAttributes)getCurrentAttributes()).getPrimaryKeys();
    }

    /**
     * The change-tracking lists and flags below are read from the current attribute object, which
     * works them out itself.
     */
    public List getChangedUpdateFlags(){
        return((ColumnGroupsAttributes)getCurrentAttributes()).getChangedUpdateFlags();
    }

    public List getChangedDeleteFlags(){
        return((ColumnGroupsAttributes)getCurrentAttributes()).getChangedDeleteFlags();
    }

    public List getDeletedGroups(){
        return((ColumnGroupsAttributes)getCurrentAttributes()).getDeletedGroups();
    }

    public List getAddedGroups(){
        return((ColumnGroupsAttributes)getCurrentAttributes()).getAddedGroups();
    }

    public List getColumnGroupNames(){
        return((ColumnGroupsAttributes)getCurrentAttributes()).getColumnGroupNames();
    }

    public boolean isUpdateFlagChanged(){
        return((ColumnGroupsAttributes)getCurrentAttributes()).isUpdateFlagChanged();
    }

    public boolean isDeleteFlagChanged(){
        return((ColumnGroupsAttributes)getCurrentAttributes()).isDeleteFlagChanged();
    }

    public boolean isColumnGroupsChanged(){
        return((ColumnGroupsAttributes)getCurrentAttributes()).isColumnGroupsChanged();
    }

    /**
     * Each call after the first returns the same initializer instance.
     */
    public EMObjectInitializer getInitializer() {
        if (colGrpsInitializer == null)
            colGrpsInitializer = new ColumnGroupsInitializer();
        return colGrpsInitializer;
    }

    /**
     * Each side is checked on its own, and an existing attribute object is kept; for example, if
     * only the original side is missing, only it gets a new empty ColumnGroupsAttributes.
     */
    protected void setCurrentAndOriginal() {
        ReplicatedObject repObj = (ReplicatedObject)getParentAdminObject();
        ReplicatedObjectAttributes curAttr = (ReplicatedObjectAttributes)repObj.getCurrentAttributes();
        if (curAttr.getColumnGroupsAttr() == null) {
            curAttr.setColumnGroupsAttr(new ColumnGroupsAttributes());
        }
        ReplicatedObjectAttributes oriAttr = (ReplicatedObjectAttributes)repObj.getOriginalAttributes();
        if (oriAttr.getColumnGroupsAttr() == null) {
            oriAttr.setColumnGroupsAttr(new ColumnGroupsAttributes());
        }
    }

    /**
     * Looks up the parent on every call, so an object stored with setCurrentAttributes is seen at
     * once.
     */
    public ComponentAttributes getCurrentAttributes() {
        ReplicatedObject repObj = (ReplicatedObject)getParentAdminObject();
        return ((ReplicatedObjectAttributes)repObj.getCurrentAttributes()).getColumnGroupsAttr();
    }

    /**
     * The argument is cast to ColumnGroupsAttributes, so any other ComponentAttributes type throws
     * a ClassCastException.
     */
    public void setCurrentAttributes(ComponentAttributes obj) {
        ReplicatedObject repObj = (ReplicatedObject)getParentAdminObject();
        ((ReplicatedObjectAttributes)repObj.getCurrentAttributes()).setColumnGroupsAttr((ColumnGroupsAttributes)obj);
    }

    /**
     * Mirrors getCurrentAttributes for the original side of the parent.
     */
    public ComponentAttributes getOriginalAttributes() {
        ReplicatedObject repObj = (ReplicatedObject)getParentAdminObject();
        return ((ReplicatedObjectAttributes)repObj.getOriginalAttributes()).getColumnGroupsAttr();
    }

    /**
     * Same cast rule as setCurrentAttributes, applied to the original side.
     */
    public void setOriginalAttributes(ComponentAttributes obj) {
        ReplicatedObject repObj = (ReplicatedObject)getParentAdminObject();
        ((ReplicatedObjectAttributes)repObj.getOriginalAttributes()).setColumnGroupsAttr((ColumnGroupsAttributes)obj);
    }

    /**
     * Created lazily like the initializer and reused afterwards.
     */
    public EMObjectSQLGenerator getSQLGenerator() {
        if (sqlGen == null) {
            sqlGen = new ColumnGroupsSQLGenerator();
        }
        return sqlGen;
    }

}
