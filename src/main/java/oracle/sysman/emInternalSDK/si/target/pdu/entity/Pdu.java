package oracle.sysman.emInternalSDK.si.target.pdu.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest;
import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.PduModuleConfig;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.PduModulePhaseConfig;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.PduModuleStatus;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.SummaryConfig;

/**
 * Target Type oracle_si_pdu: a power distribution unit.
 */
@Entity
@NamedQueries(value = {
        @NamedQuery(name = Pdu.NAMED_QUERY_FINDALL, query = "select o from Target o where o.entityType='oracle_si_pdu'")
})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Pdu extends Target
{
    private static final long serialVersionUID = 0L;

    /**
     * The value: <code>oracle_si_pdu</code>
     */
    public static final String TARGET_TYPE = "oracle_si_pdu";

    /**
     * Named query for find all entities of type <code>Pdu</code>: <code>Pdu.findAll</code>.
     */
    public static final String NAMED_QUERY_FINDALL = "Pdu.findAll";

    // Config metrics are JPA relations owned by the metric entity's target field and loaded lazily;
    // the performance metrics are rebuilt from targetMetricLatestList.
    @OneToOne(fetch = FetchType.LAZY, mappedBy = "target")
    private SummaryConfig summaryConfig;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<PduModuleConfig> pduModuleConfigList;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<PduModulePhaseConfig> pduModulePhaseConfigList;

    // Protected no-argument constructor for the persistence provider.
    protected Pdu()
    {
    }

    /**
     * @return the summary configuration of the PDU, collected via Metric Collection <code>SummaryConfig</code>
     */
    public SummaryConfig getSummaryConfig()
    {
        return summaryConfig;
    }

    /**
     * @return the modules of the PDU, collected via Metric Collection <code>PduModuleConfig</code>
     */
    public List<PduModuleConfig> getPduModuleConfigList()
    {
        return pduModuleConfigList;
    }

    /**
     * @return the phases of the modules of the PDU, collected via Metric Collection <code>PduModulePhaseConfig</code>
     */
    public List<PduModulePhaseConfig> getPduModulePhaseConfigList()
    {
        return pduModulePhaseConfigList;
    }

    /**
     * @return the first sample of the Response metric, or null if there is none
     */
    public Response getResponse()
    {
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("Response", targetMetricLatestList))
        {
            if (!colMap.isEmpty())
            {
                return new Response(parseNumber(null != colMap.get("Status") ? colMap.get("Status").getValue() : null));
            }
        }
        return null;
    }

    /**
     * @return the load balance status of each module of the PDU
     */
    public List<PduModuleStatus> getPduModuleStatusList()
    {
        List<PduModuleStatus> retVal = new ArrayList<PduModuleStatus>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("PduModuleStatus", targetMetricLatestList))
        {
            if (colMap.isEmpty())
            {
                continue;
            }
            // Every column of a row carries the same entity (the module component), so any one serves.
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            retVal.add(new PduModuleStatus(sampleCol.getEntityName(),
                    parseNumber(null != colMap.get("PduModuleNumber") ? colMap.get("PduModuleNumber").getValue() : null),
                    parseNumber(null != colMap.get("OutOfBalanceAmpLevel") ? colMap.get("OutOfBalanceAmpLevel").getValue() : null),
                    parseNumber(null != colMap.get("OutOfBalanceThresholdValue") ? colMap.get("OutOfBalanceThresholdValue").getValue() : null)));
        }
        return retVal;
    }
}
