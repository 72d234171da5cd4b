package oracle.sysman.db.system.model.view.region.highavail;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.db.system.model.utils.region.highavail.HARegionUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of a view object with seven attributes; LastBackupAsStr and BackupStatusImageConstant are
 * derived from LastBackup and BackupStatus each time they are read.
 */
public class HANoDataguardVORowImpl extends EMViewRowImpl {
    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum {
        BackupStatus {
            public Object get(HANoDataguardVORowImpl obj) {return obj.getBackupStatus();}

            public void put(HANoDataguardVORowImpl obj, Object value) {obj.setBackupStatus((String)value);}
        }
        , LastBackup {
            public Object get(HANoDataguardVORowImpl obj) {return obj.getLastBackup();}

            public void put(HANoDataguardVORowImpl obj, Object value) {obj.setLastBackup((Date)value);}
        }
        , PrimaryTarget {
            public Object get(HANoDataguardVORowImpl obj) {return obj.getPrimaryTarget();}

            public void put(HANoDataguardVORowImpl obj, Object value) {obj.setPrimaryTarget((String)value);}
        }
        , PrimaryTargetType {
            public Object get(HANoDataguardVORowImpl obj) {return obj.getPrimaryTargetType();}

            public void put(HANoDataguardVORowImpl obj, Object value) {obj.setPrimaryTargetType((String)value);}
        }
        , PrimaryStatus {
            public Object get(HANoDataguardVORowImpl obj) {return obj.getPrimaryStatus();}

            public void put(HANoDataguardVORowImpl obj, Object value) {obj.setPrimaryStatus((Number)value);}
        }
        , LastBackupAsStr {
            public Object get(HANoDataguardVORowImpl obj) {return obj.getLastBackupAsStr();}

            public void put(HANoDataguardVORowImpl obj, Object value) {obj.setLastBackupAsStr((String)value);}
        }
        , BackupStatusImageConstant {
            public Object get(HANoDataguardVORowImpl obj) {return obj.getBackupStatusImageConstant();}

            public void put(HANoDataguardVORowImpl obj, Object value) {obj.setBackupStatusImageConstant((String)value);}
        };


        public abstract Object get(HANoDataguardVORowImpl object);

        public abstract void put(HANoDataguardVORowImpl object, Object value);

        public int index() {
            // An attribute's index is its declaration position plus firstIndex, so reordering or
            // inserting constants shifts every index constant below and the attribute mapping with
            // it.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // One past the last index owned by this enum; with firstIndex 0 and seven constants it
            // is 7.
            return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues().length));
        }

        public static AttributesEnum[] staticValues() {
            // The values array is created lazily and cached so each accessor dispatch avoids the
            // copy values() makes.
            if (null == vals) {
                vals = AttributesEnum.values();
            }
            return vals;
        }

        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
    }

    /**
     * These constants are fixed when the class loads and must follow the enum's declaration order.
     */
    public static final int BACKUPSTATUS = AttributesEnum.BackupStatus.index();
    public static final int LASTBACKUP = AttributesEnum.LastBackup.index();
    public static final int PRIMARYTARGET = AttributesEnum.PrimaryTarget.index();
    public static final int PRIMARYTARGETTYPE = AttributesEnum.PrimaryTargetType.index();
    public static final int PRIMARYSTATUS = AttributesEnum.PrimaryStatus.index();
    public static final int LASTBACKUPASSTR = AttributesEnum.LastBackupAsStr.index();
    public static final int BACKUPSTATUSIMAGECONSTANT = AttributesEnum.BackupStatusImageConstant.index();

    /**This is the default constructor (do not remove)
     */
    public HANoDataguardVORowImpl() {
    }

    /**Gets the attribute value for Backup Status, using the alias name BackupStatus
     */
    public String getBackupStatus() {
        return (String)getAttributeInternal(BACKUPSTATUS);
    }

    /**Sets <code>value</code> as the attribute value for Backup Status
     */
    public void setBackupStatus(String value) {
        setAttributeInternal(BACKUPSTATUS, value);
    }

    /**Gets the attribute value for LastBackup using the alias name LastBackup
     */
    public Date getLastBackup() {
        return (Date)getAttributeInternal(LASTBACKUP);
    }

    /**Sets <code>value</code> as the attribute value for LastBackup
     */
    public void setLastBackup(Date value) {
        setAttributeInternal(LASTBACKUP, value);
    }

    /**Gets the attribute value for PrimaryTarget using the alias name PrimaryTarget
     */
    public String getPrimaryTarget() {
        return (String)getAttributeInternal(PRIMARYTARGET);
    }

    /**Sets <code>value</code> as the attribute value for PrimaryTarget
     */
    public void setPrimaryTarget(String value) {
        setAttributeInternal(PRIMARYTARGET, value);
    }

    /**Gets the attribute value for PrimaryTargetType using the alias name PrimaryTargetType
     */
    public String getPrimaryTargetType() {
        return (String)getAttributeInternal(PRIMARYTARGETTYPE);
    }

    /**Sets <code>value</code> as the attribute value for PrimaryTargetType
     */
    public void setPrimaryTargetType(String value) {
        setAttributeInternal(PRIMARYTARGETTYPE, value);
    }

    /**Gets the attribute value for PrimaryStatus using the alias name PrimaryStatus
     */
    public Number getPrimaryStatus() {
        return (Number)getAttributeInternal(PRIMARYSTATUS);
    }

    /**Sets <code>value</code> as the attribute value for PrimaryStatus
     */
    public void setPrimaryStatus(Number value) {
        setAttributeInternal(PRIMARYSTATUS, value);
    }

    /**Gets the attribute value for LastBackupAsStr using the alias name LastBackupAsStr
     */
    public String getLastBackupAsStr() {
        // The derived string is recomputed from LastBackup and written back into the row before
        // being read, so a value set earlier through setLastBackupAsStr is overwritten on the next
        // read.
        this.setLastBackupAsStr(HARegionUtil.formatLastBackupDateString(this.getLastBackup()));
        return (String)getAttributeInternal(LASTBACKUPASSTR);
    }

    /**Sets <code>value</code> as the attribute value for LastBackupAsStr
     */
    public void setLastBackupAsStr(String value) {
        setAttributeInternal(LASTBACKUPASSTR, value);
    }

    /**Gets the attribute value for BackupStatusImageConstant using the alias name BackupStatusImageConstant
     */
    public String getBackupStatusImageConstant() {
        // The image constant is recomputed from BackupStatus and stored before being returned, so
        // it always follows the current BackupStatus and a value set directly does not survive a
        // read.
        this.setBackupStatusImageConstant(HARegionUtil.imageConstantForLastBackupStatus(this.getBackupStatus()));
        return (String)getAttributeInternal(BACKUPSTATUSIMAGECONSTANT);
    }

    /**Sets <code>value</code> as the attribute value for BackupStatusImageConstant
     */
    public void setBackupStatusImageConstant(String value) {
        setAttributeInternal(BACKUPSTATUSIMAGECONSTANT, value);
    }

    /**getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Only indexes in [firstIndex, count) belong to this row; any other index goes to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Values are cast to the attribute's type inside put, so a value of the wrong type fails
        // with ClassCastException.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }


}
