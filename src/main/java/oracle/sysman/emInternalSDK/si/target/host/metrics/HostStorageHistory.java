package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * History of the storage of a host: space per storage layer and the errors met while mapping it.
 * <p>
 * Row of the metric host_storage_history; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "host_storage_history", type = "TABLE")
public class HostStorageHistory implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "host_storage_history";

    public static final String NAME_Total_used = "total_used";
    public static final String NAME_Total_free = "total_free";
    public static final String NAME_Total_unallocated = "total_unallocated";
    public static final String NAME_Total_allocated = "total_allocated";
    public static final String NAME_Total_overhead = "total_overhead";
    public static final String NAME_Db_used = "db_used";
    public static final String NAME_Db_free = "db_free";
    public static final String NAME_Local_fs_used = "local_fs_used";
    public static final String NAME_Local_fs_free = "local_fs_free";
    public static final String NAME_Writeable_nfs_used = "writeable_nfs_used";
    public static final String NAME_Writeable_nfs_free = "writeable_nfs_free";
    public static final String NAME_Vol_unallocated = "vol_unallocated";
    public static final String NAME_Vol_allocated = "vol_allocated";
    public static final String NAME_Vol_overhead = "vol_overhead";
    public static final String NAME_Asm_allocated = "asm_allocated";
    public static final String NAME_Asm_unallocated = "asm_unallocated";
    public static final String NAME_Asm_overhead = "asm_overhead";
    public static final String NAME_Disks_allocated = "disks_allocated";
    public static final String NAME_Disks_unallocated = "disks_unallocated";
    public static final String NAME_Summarized_hosts = "summarized_hosts";
    public static final String NAME_Total_dbs = "total_dbs";
    public static final String NAME_Summarized_dbs = "summarized_dbs";
    public static final String NAME_Total_asm = "total_asm";
    public static final String NAME_Summarized_asm = "summarized_asm";
    public static final String NAME_Unmonitored_nfs = "unmonitored_nfs";
    public static final String NAME_Other_map_err = "other_map_err";
    public static final String NAME_Host_metric_err = "host_metric_err";
    public static final String NAME_Db_metric_err = "db_metric_err";
    public static final String NAME_Asm_metric_err = "asm_metric_err";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Total_used, NAME_Total_free, NAME_Total_unallocated, NAME_Total_allocated, NAME_Total_overhead, NAME_Db_used, NAME_Db_free, NAME_Local_fs_used, NAME_Local_fs_free, NAME_Writeable_nfs_used, NAME_Writeable_nfs_free, NAME_Vol_unallocated, NAME_Vol_allocated, NAME_Vol_overhead, NAME_Asm_allocated, NAME_Asm_unallocated, NAME_Asm_overhead, NAME_Disks_allocated, NAME_Disks_unallocated, NAME_Summarized_hosts, NAME_Total_dbs, NAME_Summarized_dbs, NAME_Total_asm, NAME_Summarized_asm, NAME_Unmonitored_nfs, NAME_Other_map_err, NAME_Host_metric_err, NAME_Db_metric_err, NAME_Asm_metric_err };

    protected Number total_used = null;

    protected Number total_free = null;

    protected Number total_unallocated = null;

    protected Number total_allocated = null;

    protected Number total_overhead = null;

    protected Number db_used = null;

    protected Number db_free = null;

    protected Number local_fs_used = null;

    protected Number local_fs_free = null;

    protected Number writeable_nfs_used = null;

    protected Number writeable_nfs_free = null;

    protected Number vol_unallocated = null;

    protected Number vol_allocated = null;

    protected Number vol_overhead = null;

    protected Number asm_allocated = null;

    protected Number asm_unallocated = null;

    protected Number asm_overhead = null;

    protected Number disks_allocated = null;

    protected Number disks_unallocated = null;

    protected Number summarized_hosts = null;

    protected Number total_dbs = null;

    protected Number summarized_dbs = null;

    protected Number total_asm = null;

    protected Number summarized_asm = null;

    protected Number unmonitored_nfs = null;

    protected Number other_map_err = null;

    protected Number host_metric_err = null;

    protected Number db_metric_err = null;

    protected Number asm_metric_err = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "total_used", "total_free", "total_unallocated", "total_allocated", "total_overhead", "db_used", "db_free", "local_fs_used", "local_fs_free", "writeable_nfs_used", "writeable_nfs_free", "vol_unallocated", "vol_allocated", "vol_overhead", "asm_allocated", "asm_unallocated", "asm_overhead", "disks_allocated", "disks_unallocated", "summarized_hosts", "total_dbs", "summarized_dbs", "total_asm", "summarized_asm", "unmonitored_nfs", "other_map_err", "host_metric_err", "db_metric_err", "asm_metric_err" })
    public HostStorageHistory(Number total_used, Number total_free, Number total_unallocated, Number total_allocated, Number total_overhead, Number db_used, Number db_free, Number local_fs_used, Number local_fs_free, Number writeable_nfs_used, Number writeable_nfs_free, Number vol_unallocated, Number vol_allocated, Number vol_overhead, Number asm_allocated, Number asm_unallocated, Number asm_overhead, Number disks_allocated, Number disks_unallocated, Number summarized_hosts, Number total_dbs, Number summarized_dbs, Number total_asm, Number summarized_asm, Number unmonitored_nfs, Number other_map_err, Number host_metric_err, Number db_metric_err, Number asm_metric_err)
    {
        this.total_used = total_used;
        this.total_free = total_free;
        this.total_unallocated = total_unallocated;
        this.total_allocated = total_allocated;
        this.total_overhead = total_overhead;
        this.db_used = db_used;
        this.db_free = db_free;
        this.local_fs_used = local_fs_used;
        this.local_fs_free = local_fs_free;
        this.writeable_nfs_used = writeable_nfs_used;
        this.writeable_nfs_free = writeable_nfs_free;
        this.vol_unallocated = vol_unallocated;
        this.vol_allocated = vol_allocated;
        this.vol_overhead = vol_overhead;
        this.asm_allocated = asm_allocated;
        this.asm_unallocated = asm_unallocated;
        this.asm_overhead = asm_overhead;
        this.disks_allocated = disks_allocated;
        this.disks_unallocated = disks_unallocated;
        this.summarized_hosts = summarized_hosts;
        this.total_dbs = total_dbs;
        this.summarized_dbs = summarized_dbs;
        this.total_asm = total_asm;
        this.summarized_asm = summarized_asm;
        this.unmonitored_nfs = unmonitored_nfs;
        this.other_map_err = other_map_err;
        this.host_metric_err = host_metric_err;
        this.db_metric_err = db_metric_err;
        this.asm_metric_err = asm_metric_err;
    }

    @ColumnAttributes(name = NAME_Total_used, type = "NUMBER")
    public Number getTotal_used()
    {
        return this.total_used;
    }

    @ColumnAttributes(name = NAME_Total_free, type = "NUMBER")
    public Number getTotal_free()
    {
        return this.total_free;
    }

    @ColumnAttributes(name = NAME_Total_unallocated, type = "NUMBER")
    public Number getTotal_unallocated()
    {
        return this.total_unallocated;
    }

    @ColumnAttributes(name = NAME_Total_allocated, type = "NUMBER")
    public Number getTotal_allocated()
    {
        return this.total_allocated;
    }

    @ColumnAttributes(name = NAME_Total_overhead, type = "NUMBER")
    public Number getTotal_overhead()
    {
        return this.total_overhead;
    }

    @ColumnAttributes(name = NAME_Db_used, type = "NUMBER")
    public Number getDb_used()
    {
        return this.db_used;
    }

    @ColumnAttributes(name = NAME_Db_free, type = "NUMBER")
    public Number getDb_free()
    {
        return this.db_free;
    }

    @ColumnAttributes(name = NAME_Local_fs_used, type = "NUMBER")
    public Number getLocal_fs_used()
    {
        return this.local_fs_used;
    }

    @ColumnAttributes(name = NAME_Local_fs_free, type = "NUMBER")
    public Number getLocal_fs_free()
    {
        return this.local_fs_free;
    }

    @ColumnAttributes(name = NAME_Writeable_nfs_used, type = "NUMBER")
    public Number getWriteable_nfs_used()
    {
        return this.writeable_nfs_used;
    }

    @ColumnAttributes(name = NAME_Writeable_nfs_free, type = "NUMBER")
    public Number getWriteable_nfs_free()
    {
        return this.writeable_nfs_free;
    }

    @ColumnAttributes(name = NAME_Vol_unallocated, type = "NUMBER")
    public Number getVol_unallocated()
    {
        return this.vol_unallocated;
    }

    @ColumnAttributes(name = NAME_Vol_allocated, type = "NUMBER")
    public Number getVol_allocated()
    {
        return this.vol_allocated;
    }

    @ColumnAttributes(name = NAME_Vol_overhead, type = "NUMBER")
    public Number getVol_overhead()
    {
        return this.vol_overhead;
    }

    @ColumnAttributes(name = NAME_Asm_allocated, type = "NUMBER")
    public Number getAsm_allocated()
    {
        return this.asm_allocated;
    }

    @ColumnAttributes(name = NAME_Asm_unallocated, type = "NUMBER")
    public Number getAsm_unallocated()
    {
        return this.asm_unallocated;
    }

    @ColumnAttributes(name = NAME_Asm_overhead, type = "NUMBER")
    public Number getAsm_overhead()
    {
        return this.asm_overhead;
    }

    @ColumnAttributes(name = NAME_Disks_allocated, type = "NUMBER")
    public Number getDisks_allocated()
    {
        return this.disks_allocated;
    }

    @ColumnAttributes(name = NAME_Disks_unallocated, type = "NUMBER")
    public Number getDisks_unallocated()
    {
        return this.disks_unallocated;
    }

    @ColumnAttributes(name = NAME_Summarized_hosts, type = "NUMBER")
    public Number getSummarized_hosts()
    {
        return this.summarized_hosts;
    }

    @ColumnAttributes(name = NAME_Total_dbs, type = "NUMBER")
    public Number getTotal_dbs()
    {
        return this.total_dbs;
    }

    @ColumnAttributes(name = NAME_Summarized_dbs, type = "NUMBER")
    public Number getSummarized_dbs()
    {
        return this.summarized_dbs;
    }

    @ColumnAttributes(name = NAME_Total_asm, type = "NUMBER")
    public Number getTotal_asm()
    {
        return this.total_asm;
    }

    @ColumnAttributes(name = NAME_Summarized_asm, type = "NUMBER")
    public Number getSummarized_asm()
    {
        return this.summarized_asm;
    }

    @ColumnAttributes(name = NAME_Unmonitored_nfs, type = "NUMBER")
    public Number getUnmonitored_nfs()
    {
        return this.unmonitored_nfs;
    }

    @ColumnAttributes(name = NAME_Other_map_err, type = "NUMBER")
    public Number getOther_map_err()
    {
        return this.other_map_err;
    }

    @ColumnAttributes(name = NAME_Host_metric_err, type = "NUMBER")
    public Number getHost_metric_err()
    {
        return this.host_metric_err;
    }

    @ColumnAttributes(name = NAME_Db_metric_err, type = "NUMBER")
    public Number getDb_metric_err()
    {
        return this.db_metric_err;
    }

    @ColumnAttributes(name = NAME_Asm_metric_err, type = "NUMBER")
    public Number getAsm_metric_err()
    {
        return this.asm_metric_err;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("HostStorageHistory=[");
        sb.append("total_used=").append(getTotal_used());
        sb.append(",total_free=").append(getTotal_free());
        sb.append(",total_unallocated=").append(getTotal_unallocated());
        sb.append(",total_allocated=").append(getTotal_allocated());
        sb.append(",total_overhead=").append(getTotal_overhead());
        sb.append(",db_used=").append(getDb_used());
        sb.append(",db_free=").append(getDb_free());
        sb.append(",local_fs_used=").append(getLocal_fs_used());
        sb.append(",local_fs_free=").append(getLocal_fs_free());
        sb.append(",writeable_nfs_used=").append(getWriteable_nfs_used());
        sb.append(",writeable_nfs_free=").append(getWriteable_nfs_free());
        sb.append(",vol_unallocated=").append(getVol_unallocated());
        sb.append(",vol_allocated=").append(getVol_allocated());
        sb.append(",vol_overhead=").append(getVol_overhead());
        sb.append(",asm_allocated=").append(getAsm_allocated());
        sb.append(",asm_unallocated=").append(getAsm_unallocated());
        sb.append(",asm_overhead=").append(getAsm_overhead());
        sb.append(",disks_allocated=").append(getDisks_allocated());
        sb.append(",disks_unallocated=").append(getDisks_unallocated());
        sb.append(",summarized_hosts=").append(getSummarized_hosts());
        sb.append(",total_dbs=").append(getTotal_dbs());
        sb.append(",summarized_dbs=").append(getSummarized_dbs());
        sb.append(",total_asm=").append(getTotal_asm());
        sb.append(",summarized_asm=").append(getSummarized_asm());
        sb.append(",unmonitored_nfs=").append(getUnmonitored_nfs());
        sb.append(",other_map_err=").append(getOther_map_err());
        sb.append(",host_metric_err=").append(getHost_metric_err());
        sb.append(",db_metric_err=").append(getDb_metric_err());
        sb.append(",asm_metric_err=").append(getAsm_metric_err());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * Compares every column.
     */
    @Override
    public boolean equals(Object object)
    {
        if (object == null || getClass() != object.getClass())
        {
            return false;
        }
        HostStorageHistory other = (HostStorageHistory) object;
        return Objects.equals(total_used, other.total_used)
            && Objects.equals(total_free, other.total_free)
            && Objects.equals(total_unallocated, other.total_unallocated)
            && Objects.equals(total_allocated, other.total_allocated)
            && Objects.equals(total_overhead, other.total_overhead)
            && Objects.equals(db_used, other.db_used)
            && Objects.equals(db_free, other.db_free)
            && Objects.equals(local_fs_used, other.local_fs_used)
            && Objects.equals(local_fs_free, other.local_fs_free)
            && Objects.equals(writeable_nfs_used, other.writeable_nfs_used)
            && Objects.equals(writeable_nfs_free, other.writeable_nfs_free)
            && Objects.equals(vol_unallocated, other.vol_unallocated)
            && Objects.equals(vol_allocated, other.vol_allocated)
            && Objects.equals(vol_overhead, other.vol_overhead)
            && Objects.equals(asm_allocated, other.asm_allocated)
            && Objects.equals(asm_unallocated, other.asm_unallocated)
            && Objects.equals(asm_overhead, other.asm_overhead)
            && Objects.equals(disks_allocated, other.disks_allocated)
            && Objects.equals(disks_unallocated, other.disks_unallocated)
            && Objects.equals(summarized_hosts, other.summarized_hosts)
            && Objects.equals(total_dbs, other.total_dbs)
            && Objects.equals(summarized_dbs, other.summarized_dbs)
            && Objects.equals(total_asm, other.total_asm)
            && Objects.equals(summarized_asm, other.summarized_asm)
            && Objects.equals(unmonitored_nfs, other.unmonitored_nfs)
            && Objects.equals(other_map_err, other.other_map_err)
            && Objects.equals(host_metric_err, other.host_metric_err)
            && Objects.equals(db_metric_err, other.db_metric_err)
            && Objects.equals(asm_metric_err, other.asm_metric_err);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(total_used, total_free, total_unallocated, total_allocated, total_overhead, db_used, db_free, local_fs_used, local_fs_free, writeable_nfs_used, writeable_nfs_free, vol_unallocated, vol_allocated, vol_overhead, asm_allocated, asm_unallocated, asm_overhead, disks_allocated, disks_unallocated, summarized_hosts, total_dbs, summarized_dbs, total_asm, summarized_asm, unmonitored_nfs, other_map_err, host_metric_err, db_metric_err, asm_metric_err);
    }
}
