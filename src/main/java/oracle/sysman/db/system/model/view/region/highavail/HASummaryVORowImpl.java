package oracle.sysman.db.system.model.view.region.highavail;

import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.db.system.model.utils.region.highavail.HARegionUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of the summary view with eight attributes; the last three are computed on read from other
 * attributes and never read back from the row.
 */
public class HASummaryVORowImpl extends EMViewRowImpl {
    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum {
        PrimaryTarget {
            public Object get(HASummaryVORowImpl obj) {return obj.getPrimaryTarget();}

            public void put(HASummaryVORowImpl obj, Object value) {obj.setPrimaryTarget((String)value);}
        }
        , PrimaryType {
            public Object get(HASummaryVORowImpl obj) {return obj.getPrimaryType();}

            public void put(HASummaryVORowImpl obj, Object value) {obj.setPrimaryType((String)value);}
        }
        , BackupStatus {
            public Object get(HASummaryVORowImpl obj) {return obj.getBackupStatus();}

            public void put(HASummaryVORowImpl obj, Object value) {obj.setBackupStatus((String)value);}
        }
        , LastBackup {
            public Object get(HASummaryVORowImpl obj) {return obj.getLastBackup();}

            public void put(HASummaryVORowImpl obj, Object value) {obj.setLastBackup((Date)value);}
        }
        , DataguardStatus {
            public Object get(HASummaryVORowImpl obj) {return obj.getDataguardStatus();}

            public void put(HASummaryVORowImpl obj, Object value) {obj.setDataguardStatus((String)value);}
        }
        , LastBackupAsStr {
            public Object get(HASummaryVORowImpl obj) {return obj.getLastBackupAsStr();}

            public void put(HASummaryVORowImpl obj, Object value) {obj.setLastBackupAsStr((String)value);}
        }
        , BackupStatusAsSeverity {
            public Object get(HASummaryVORowImpl obj) {return obj.getBackupStatusAsSeverity();}

            public void put(HASummaryVORowImpl obj, Object value) {obj.setBackupStatusAsSeverity((String)value);}
        }
        , DataguardStatusAsSeverity {
            public Object get(HASummaryVORowImpl obj) {return obj.getDataguardStatusAsSeverity();}

            public void put(HASummaryVORowImpl obj, Object value) {obj.setDataguardStatusAsSeverity((String)value);}
        };


        public abstract Object get(HASummaryVORowImpl object);

        public abstract void put(HASummaryVORowImpl object, Object value);

        public int index() {
            // Index is firstIndex plus declaration position, so constant order must match the
            // attribute order of the view definition.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // With firstIndex 0 and eight constants this is 8, the exclusive upper bound used by
            // the accessor dispatch.
            return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues().length));
        }

        public static AttributesEnum[] staticValues() {
            // The values array is cached on first use to avoid cloning it on every lookup.
            if (null == vals) {
                vals = AttributesEnum.values();
            }
            return vals;
        }

        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
    }

    public static final int PRIMARYTARGET = AttributesEnum.PrimaryTarget.index();
    public static final int PRIMARYTYPE = AttributesEnum.PrimaryType.index();
    public static final int BACKUPSTATUS = AttributesEnum.BackupStatus.index();
    public static final int LASTBACKUP = AttributesEnum.LastBackup.index();
    public static final int DATAGUARDSTATUS = AttributesEnum.DataguardStatus.index();
    public static final int LASTBACKUPASSTR = AttributesEnum.LastBackupAsStr.index();
    public static final int BACKUPSTATUSASSEVERITY = AttributesEnum.BackupStatusAsSeverity.index();
    public static final int DATAGUARDSTATUSASSEVERITY = AttributesEnum.DataguardStatusAsSeverity.index();

    /**This is the default constructor (do not remove)
     */
    public HASummaryVORowImpl() {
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

    /**Gets the attribute value for PrimaryType using the alias name PrimaryType
     */
    public String getPrimaryType() {
        return (String)getAttributeInternal(PRIMARYTYPE);
    }

    /**Sets <code>value</code> as the attribute value for PrimaryType
     */
    public void setPrimaryType(String value) {
        setAttributeInternal(PRIMARYTYPE, value);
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

    /**Gets the attribute value for DataguardStatus using the alias name DataguardStatus
     */
    public String getDataguardStatus() {
        return (String)getAttributeInternal(DATAGUARDSTATUS);
    }

    /**Sets <code>value</code> as the attribute value for DataguardStatus
     */
    public void setDataguardStatus(String value) {
        setAttributeInternal(DATAGUARDSTATUS, value);
    }

    /**Computes LastBackupAsStr by formatting the LastBackup date
     */
    public String getLastBackupAsStr() {
        // Built from LastBackup on every call and not stored, so setLastBackupAsStr has no effect
        // on what this returns.
        return HARegionUtil.formatLastBackupDateString(this.getLastBackup());
    }

    /**Sets <code>value</code> as the attribute value for LastBackupAsStr
     */
    public void setLastBackupAsStr(String value) {
        setAttributeInternal(LASTBACKUPASSTR, value);
    }

    /**Computes BackupStatusAsSeverity from the BackupStatus value
     */
    public String getBackupStatusAsSeverity() {
        // Derived from BackupStatus on every call; a stored value is ignored.
        return HARegionUtil.imageConstantForLastBackupStatus(this.getBackupStatus());
    }

    /**Sets <code>value</code> as the attribute value for BackupStatusAsSeverity
     */
    public void setBackupStatusAsSeverity(String value) {
        setAttributeInternal(BACKUPSTATUSASSEVERITY, value);
    }

    /**Computes DataguardStatusAsSeverity from the DataguardStatus value
     */
    public String getDataguardStatusAsSeverity() {
        // Derived from DataguardStatus through the status image map on every call; a stored value
        // is ignored.
        return HARegionUtil.valueOfStatusImageMap(this.getDataguardStatus());
    }

    /**Sets <code>value</code> as the attribute value for DataguardStatusAsSeverity
     */
    public void setDataguardStatusAsSeverity(String value) {
        setAttributeInternal(DATAGUARDSTATUSASSEVERITY, value);
    }

    /**getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes outside [firstIndex, count) are not owned here and are passed to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // A value of the wrong type fails with ClassCastException inside put.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }


}
