package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Kernel memory use of a host, in pages unless the name says otherwise.
 * <p>
 * Row of the metric KernelMemoryUsage; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "KernelMemoryUsage", type = "TABLE")
public class KernelMemoryUsage implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "KernelMemoryUsage";

    public static final String NAME_PageSizeInBytes = "PageSizeInBytes";
    public static final String NAME_AvailRmemPages = "AvailRmemPages";
    public static final String NAME_DesFreePages = "DesFreePages";
    public static final String NAME_DesScanPages = "DesScanPages";
    public static final String NAME_EContigPages = "EContigPages";
    public static final String NAME_FastScanPages = "FastScanPages";
    public static final String NAME_FreeMemPages = "FreeMemPages";
    public static final String NAME_KernelBasePages = "KernelBasePages";
    public static final String NAME_LotsFreePages = "LotsFreePages";
    public static final String NAME_MinFreePages = "MinFreePages";
    public static final String NAME_NAllocPages = "NAllocPages";
    public static final String NAME_NAllocCallsPages = "NAllocCallsPages";
    public static final String NAME_NFreePages = "NFreePages";
    public static final String NAME_NFreeCallsPages = "NFreeCallsPages";
    public static final String NAME_NScanPages = "NScanPages";
    public static final String NAME_PagesFree = "PagesFree";
    public static final String NAME_PagesLocked = "PagesLocked";
    public static final String NAME_PagesTotal = "PagesTotal";
    public static final String NAME_PhysMemPages = "PhysMemPages";
    public static final String NAME_PPKernelPages = "PPKernelPages";
    public static final String NAME_SlowScanPages = "SlowScanPages";
    public static final String NAME_SnapTime = "SnapTime";
    public static final String NAME_ZfsArcstatSizeInMB = "ZfsArcstatSizeInMB";
    public static final String NAME_KernelMemoryInMB = "KernelMemoryInMB";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_PageSizeInBytes, NAME_AvailRmemPages, NAME_DesFreePages, NAME_DesScanPages, NAME_EContigPages, NAME_FastScanPages, NAME_FreeMemPages, NAME_KernelBasePages, NAME_LotsFreePages, NAME_MinFreePages, NAME_NAllocPages, NAME_NAllocCallsPages, NAME_NFreePages, NAME_NFreeCallsPages, NAME_NScanPages, NAME_PagesFree, NAME_PagesLocked, NAME_PagesTotal, NAME_PhysMemPages, NAME_PPKernelPages, NAME_SlowScanPages, NAME_SnapTime, NAME_ZfsArcstatSizeInMB, NAME_KernelMemoryInMB };

    protected Number pageSizeInBytes = null;

    protected Number availRmemPages = null;

    protected Number desFreePages = null;

    protected Number desScanPages = null;

    protected Number eContigPages = null;

    protected Number fastScanPages = null;

    protected Number freeMemPages = null;

    protected Number kernelBasePages = null;

    protected Number lotsFreePages = null;

    protected Number minFreePages = null;

    protected Number nAllocPages = null;

    protected Number nAllocCallsPages = null;

    protected Number nFreePages = null;

    protected Number nFreeCallsPages = null;

    protected Number nScanPages = null;

    protected Number pagesFree = null;

    protected Number pagesLocked = null;

    protected Number pagesTotal = null;

    protected Number physMemPages = null;

    protected Number pPKernelPages = null;

    protected Number slowScanPages = null;

    protected Number snapTime = null;

    protected Number zfsArcstatSizeInMB = null;

    protected Number kernelMemoryInMB = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "pageSizeInBytes", "availRmemPages", "desFreePages", "desScanPages", "eContigPages", "fastScanPages", "freeMemPages", "kernelBasePages", "lotsFreePages", "minFreePages", "nAllocPages", "nAllocCallsPages", "nFreePages", "nFreeCallsPages", "nScanPages", "pagesFree", "pagesLocked", "pagesTotal", "physMemPages", "pPKernelPages", "slowScanPages", "snapTime", "zfsArcstatSizeInMB", "kernelMemoryInMB" })
    public KernelMemoryUsage(Number pageSizeInBytes, Number availRmemPages, Number desFreePages, Number desScanPages, Number eContigPages, Number fastScanPages, Number freeMemPages, Number kernelBasePages, Number lotsFreePages, Number minFreePages, Number nAllocPages, Number nAllocCallsPages, Number nFreePages, Number nFreeCallsPages, Number nScanPages, Number pagesFree, Number pagesLocked, Number pagesTotal, Number physMemPages, Number pPKernelPages, Number slowScanPages, Number snapTime, Number zfsArcstatSizeInMB, Number kernelMemoryInMB)
    {
        this.pageSizeInBytes = pageSizeInBytes;
        this.availRmemPages = availRmemPages;
        this.desFreePages = desFreePages;
        this.desScanPages = desScanPages;
        this.eContigPages = eContigPages;
        this.fastScanPages = fastScanPages;
        this.freeMemPages = freeMemPages;
        this.kernelBasePages = kernelBasePages;
        this.lotsFreePages = lotsFreePages;
        this.minFreePages = minFreePages;
        this.nAllocPages = nAllocPages;
        this.nAllocCallsPages = nAllocCallsPages;
        this.nFreePages = nFreePages;
        this.nFreeCallsPages = nFreeCallsPages;
        this.nScanPages = nScanPages;
        this.pagesFree = pagesFree;
        this.pagesLocked = pagesLocked;
        this.pagesTotal = pagesTotal;
        this.physMemPages = physMemPages;
        this.pPKernelPages = pPKernelPages;
        this.slowScanPages = slowScanPages;
        this.snapTime = snapTime;
        this.zfsArcstatSizeInMB = zfsArcstatSizeInMB;
        this.kernelMemoryInMB = kernelMemoryInMB;
    }

    @ColumnAttributes(name = NAME_PageSizeInBytes, type = "NUMBER")
    public Number getPageSizeInBytes()
    {
        return this.pageSizeInBytes;
    }

    @ColumnAttributes(name = NAME_AvailRmemPages, type = "NUMBER")
    public Number getAvailRmemPages()
    {
        return this.availRmemPages;
    }

    @ColumnAttributes(name = NAME_DesFreePages, type = "NUMBER")
    public Number getDesFreePages()
    {
        return this.desFreePages;
    }

    @ColumnAttributes(name = NAME_DesScanPages, type = "NUMBER")
    public Number getDesScanPages()
    {
        return this.desScanPages;
    }

    @ColumnAttributes(name = NAME_EContigPages, type = "NUMBER")
    public Number getEContigPages()
    {
        return this.eContigPages;
    }

    @ColumnAttributes(name = NAME_FastScanPages, type = "NUMBER")
    public Number getFastScanPages()
    {
        return this.fastScanPages;
    }

    @ColumnAttributes(name = NAME_FreeMemPages, type = "NUMBER")
    public Number getFreeMemPages()
    {
        return this.freeMemPages;
    }

    @ColumnAttributes(name = NAME_KernelBasePages, type = "NUMBER")
    public Number getKernelBasePages()
    {
        return this.kernelBasePages;
    }

    @ColumnAttributes(name = NAME_LotsFreePages, type = "NUMBER")
    public Number getLotsFreePages()
    {
        return this.lotsFreePages;
    }

    @ColumnAttributes(name = NAME_MinFreePages, type = "NUMBER")
    public Number getMinFreePages()
    {
        return this.minFreePages;
    }

    @ColumnAttributes(name = NAME_NAllocPages, type = "NUMBER")
    public Number getNAllocPages()
    {
        return this.nAllocPages;
    }

    @ColumnAttributes(name = NAME_NAllocCallsPages, type = "NUMBER")
    public Number getNAllocCallsPages()
    {
        return this.nAllocCallsPages;
    }

    @ColumnAttributes(name = NAME_NFreePages, type = "NUMBER")
    public Number getNFreePages()
    {
        return this.nFreePages;
    }

    @ColumnAttributes(name = NAME_NFreeCallsPages, type = "NUMBER")
    public Number getNFreeCallsPages()
    {
        return this.nFreeCallsPages;
    }

    @ColumnAttributes(name = NAME_NScanPages, type = "NUMBER")
    public Number getNScanPages()
    {
        return this.nScanPages;
    }

    @ColumnAttributes(name = NAME_PagesFree, type = "NUMBER")
    public Number getPagesFree()
    {
        return this.pagesFree;
    }

    @ColumnAttributes(name = NAME_PagesLocked, type = "NUMBER")
    public Number getPagesLocked()
    {
        return this.pagesLocked;
    }

    @ColumnAttributes(name = NAME_PagesTotal, type = "NUMBER")
    public Number getPagesTotal()
    {
        return this.pagesTotal;
    }

    @ColumnAttributes(name = NAME_PhysMemPages, type = "NUMBER")
    public Number getPhysMemPages()
    {
        return this.physMemPages;
    }

    @ColumnAttributes(name = NAME_PPKernelPages, type = "NUMBER")
    public Number getPPKernelPages()
    {
        return this.pPKernelPages;
    }

    @ColumnAttributes(name = NAME_SlowScanPages, type = "NUMBER")
    public Number getSlowScanPages()
    {
        return this.slowScanPages;
    }

    @ColumnAttributes(name = NAME_SnapTime, type = "NUMBER")
    public Number getSnapTime()
    {
        return this.snapTime;
    }

    @ColumnAttributes(name = NAME_ZfsArcstatSizeInMB, type = "NUMBER")
    public Number getZfsArcstatSizeInMB()
    {
        return this.zfsArcstatSizeInMB;
    }

    @ColumnAttributes(name = NAME_KernelMemoryInMB, type = "NUMBER")
    public Number getKernelMemoryInMB()
    {
        return this.kernelMemoryInMB;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("KernelMemoryUsage=[");
        sb.append("pageSizeInBytes=").append(getPageSizeInBytes());
        sb.append(",availRmemPages=").append(getAvailRmemPages());
        sb.append(",desFreePages=").append(getDesFreePages());
        sb.append(",desScanPages=").append(getDesScanPages());
        sb.append(",eContigPages=").append(getEContigPages());
        sb.append(",fastScanPages=").append(getFastScanPages());
        sb.append(",freeMemPages=").append(getFreeMemPages());
        sb.append(",kernelBasePages=").append(getKernelBasePages());
        sb.append(",lotsFreePages=").append(getLotsFreePages());
        sb.append(",minFreePages=").append(getMinFreePages());
        sb.append(",nAllocPages=").append(getNAllocPages());
        sb.append(",nAllocCallsPages=").append(getNAllocCallsPages());
        sb.append(",nFreePages=").append(getNFreePages());
        sb.append(",nFreeCallsPages=").append(getNFreeCallsPages());
        sb.append(",nScanPages=").append(getNScanPages());
        sb.append(",pagesFree=").append(getPagesFree());
        sb.append(",pagesLocked=").append(getPagesLocked());
        sb.append(",pagesTotal=").append(getPagesTotal());
        sb.append(",physMemPages=").append(getPhysMemPages());
        sb.append(",pPKernelPages=").append(getPPKernelPages());
        sb.append(",slowScanPages=").append(getSlowScanPages());
        sb.append(",snapTime=").append(getSnapTime());
        sb.append(",zfsArcstatSizeInMB=").append(getZfsArcstatSizeInMB());
        sb.append(",kernelMemoryInMB=").append(getKernelMemoryInMB());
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
        KernelMemoryUsage other = (KernelMemoryUsage) object;
        return Objects.equals(pageSizeInBytes, other.pageSizeInBytes)
            && Objects.equals(availRmemPages, other.availRmemPages)
            && Objects.equals(desFreePages, other.desFreePages)
            && Objects.equals(desScanPages, other.desScanPages)
            && Objects.equals(eContigPages, other.eContigPages)
            && Objects.equals(fastScanPages, other.fastScanPages)
            && Objects.equals(freeMemPages, other.freeMemPages)
            && Objects.equals(kernelBasePages, other.kernelBasePages)
            && Objects.equals(lotsFreePages, other.lotsFreePages)
            && Objects.equals(minFreePages, other.minFreePages)
            && Objects.equals(nAllocPages, other.nAllocPages)
            && Objects.equals(nAllocCallsPages, other.nAllocCallsPages)
            && Objects.equals(nFreePages, other.nFreePages)
            && Objects.equals(nFreeCallsPages, other.nFreeCallsPages)
            && Objects.equals(nScanPages, other.nScanPages)
            && Objects.equals(pagesFree, other.pagesFree)
            && Objects.equals(pagesLocked, other.pagesLocked)
            && Objects.equals(pagesTotal, other.pagesTotal)
            && Objects.equals(physMemPages, other.physMemPages)
            && Objects.equals(pPKernelPages, other.pPKernelPages)
            && Objects.equals(slowScanPages, other.slowScanPages)
            && Objects.equals(snapTime, other.snapTime)
            && Objects.equals(zfsArcstatSizeInMB, other.zfsArcstatSizeInMB)
            && Objects.equals(kernelMemoryInMB, other.kernelMemoryInMB);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(pageSizeInBytes, availRmemPages, desFreePages, desScanPages, eContigPages, fastScanPages, freeMemPages, kernelBasePages, lotsFreePages, minFreePages, nAllocPages, nAllocCallsPages, nFreePages, nFreeCallsPages, nScanPages, pagesFree, pagesLocked, pagesTotal, physMemPages, pPKernelPages, slowScanPages, snapTime, zfsArcstatSizeInMB, kernelMemoryInMB);
    }
}
