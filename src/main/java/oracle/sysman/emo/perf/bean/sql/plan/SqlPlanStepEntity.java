/*
 * Holds one step of a SQL execution plan as a node in a tree, with the plan columns stored as
 * fields and a back-reference to the owning SqlEntity. Steps are linked by passing the parent to
 * the constructor, which appends the new step to that parent's child list, so children keep the
 * order in which they were created. The setters for the other tag and the distribution shorten
 * known database values into short display labels before storing them. The has* and isPQNode tests
 * read the stored values to decide which groups of data a step carries. outputXML walks from this
 * step down through its descendants and returns one operation element per step.
 */
package oracle.sysman.emo.perf.bean.sql.plan;

import java.util.ArrayList;
import java.util.Iterator;

import oracle.sysman.emSDK.util.jdk.EncodeUtil;
import oracle.sysman.emo.perf.bean.sql.SqlEntity;

public class SqlPlanStepEntity
{

    /**
     * Owning statement, passed in at construction and only returned afterwards.
     */
    protected SqlEntity          m_sql;

    // Tree references
    protected SqlPlanStepEntity  m_parent;

    /**
     * Children in the order they were constructed with this step as parent; getChildren hands out
     * this same list object, so changes through it affect the tree.
     */
    protected ArrayList          m_children = new ArrayList(2);

    // STEP_ID
    protected int                m_id;

    /**
     * Stays 0 unless setOrder is called; outputXML writes it whenever it is not negative, so an
     * unset order still appears as 0.
     */
    protected int                m_order;

    // OPERATION
    protected String             m_operation;

    // OPTIONS
    protected String             m_options;

    // COST
    protected long               m_cost;

    // CARDINALITY
    protected long               m_cardinality;

    // BYTES
    protected long               m_bytes;

    // OBJECT_OWNER
    protected String             m_objectOwner;

    // OBJECT_NAME
    protected String             m_objectName;

    // OPTIMIZER
    protected String             m_optimizer;

    // TEMP_SPACE
    protected long               m_tempSpace;

    // OBJECT_NODE (TQ)
    protected String             m_objectNode;

    // OBJECT_TYPE
    protected String             m_objectType;

    // CPU_COST
    protected long               m_cpuCost;

    // IO_COST
    protected long               m_ioCost;

    // TIME
    protected long               m_time;

    // OTHER_TAG (inout)
    protected String             m_otherTag;

    // DISTRIBUTION (PQ)
    protected String             m_distribution;

    // PARTITION_START
    protected String             m_partitionStart;

    // PARTITION_STOP
    protected String             m_partitionStop;

    // ACCESS_PREDICATES
    protected String             m_accessPredicates;

    // FILTER_PREDICATES
    protected String             m_filterPredicates;

    // PROJECTION
    protected String             m_projection;

    // QBLOCK_NAME
    protected String             m_qblockName;

    // OBJECT_ALIAS
    protected String             m_objectAlias;

    protected boolean            m_hasXmlInfo;

    /**
     * Not callable from outside the class, so every external instance goes through a constructor
     * that sets the statement, id and operation.
     */
    private SqlPlanStepEntity()
    {
    }

    public SqlPlanStepEntity(SqlEntity sql, SqlPlanStepEntity parent, int id, String operation)
    {
        m_sql = sql;

        m_parent = parent;
        m_id = id;
        m_operation = operation;

        // Registering with the parent here is how the tree is built: creating a child with a
        // non-null parent appends it to the end of that parent's child list, and a null parent
        // makes this step a root.
        if (parent != null)
        {
            parent.m_children.add(this);
        }
    }

    /**
     * Builds a root step with no parent, added to no child list.
     */
    public SqlPlanStepEntity(SqlEntity sql, int id, String operation)
    {
        this(sql, null, id, operation);
    }

    public SqlEntity getSql()
    {
        return m_sql;
    }

    public SqlPlanStepEntity getParent()
    {
        return m_parent;
    }

    /**
     * Changes only this back-reference; neither the old nor the new parent's child list is
     * touched, so getChildren and isYoungestSibling do not follow this change.
     */
    public void setParent(SqlPlanStepEntity parent)
    {
        m_parent = parent;
    }

    public ArrayList getChildren()
    {
        return m_children;
    }

    public int getId()
    {
        return m_id;
    }

    public String getOperation()
    {
        return m_operation;
    }

    public String getOptions()
    {
        return m_options;
    }

    public void setOptions(String options)
    {
        m_options = options;
    }

    public long getCost()
    {
        return m_cost;
    }

    public void setCost(long cost)
    {
        m_cost = cost;
    }

    public long getCardinality()
    {
        return m_cardinality;
    }

    public void setCardinality(long cardinality)
    {
        m_cardinality = cardinality;
    }

    public long getBytes()
    {
        return m_bytes;
    }

    public void setBytes(long bytes)
    {
        m_bytes = bytes;
    }

    public String getObjectOwner()
    {
        return m_objectOwner;
    }

    public void setObjectOwner(String objectOwner)
    {
        m_objectOwner = objectOwner;
    }

    public String getObjectName()
    {
        return m_objectName;
    }

    public void setObjectName(String objectName)
    {
        m_objectName = objectName;
    }

    public String getOptimizer()
    {
        return m_optimizer;
    }

    public void setOptimizer(String optimizer)
    {
        m_optimizer = optimizer;
    }

    public long getTempSpace()
    {
        return m_tempSpace;
    }

    public void setTempSpace(long tempSpace)
    {
        m_tempSpace = tempSpace;
    }

    public String getObjectNode()
    {
        return m_objectNode;
    }

    /**
     * Same value as getObjectNode, read under the table-queue name used for display.
     */
    public String getTQ()
    {
        return m_objectNode;
    }

    public void setObjectNode(String objectNode)
    {
        m_objectNode = objectNode;
    }

    public String getObjectType()
    {
        return m_objectType;
    }

    public void setObjectType(String objectType)
    {
        m_objectType = objectType;
    }

    public long getCpuCost()
    {
        return m_cpuCost;
    }

    public void setCpuCost(long cpuCost)
    {
        m_cpuCost = cpuCost;
    }

    public long getIoCost()
    {
        return m_ioCost;
    }

    public void setIoCost(long ioCost)
    {
        m_ioCost = ioCost;
    }

    public long getTime()
    {
        return m_time;
    }

    public void setTime(long time)
    {
        m_time = time;
    }

    public int getOrder()
    {
        return m_order;
    }

    public void setOrder(int order)
    {
        m_order = order;
    }

    public String getOtherTag()
    {
        return m_otherTag;
    }

    /**
     * Same value as getOtherTag, which holds the short label produced when it was set, not the raw
     * tag.
     */
    public String getInOut()
    {
        return m_otherTag;
    }

    public void setOtherTag(String otherTag)
    {
        // The raw tag is never kept; only its translation is stored, so getOtherTag cannot return
        // the original string.
        m_otherTag = translateOtherTagID(otherTag);
    }

    /**
     * Maps each of six parallel-traffic tags to a short label, for example "PARALLEL_TO_SERIAL"
     * becomes "P->S" and "SERIAL_FROM_REMOTE" becomes "R->S". Null and any tag outside those six
     * give null, which makes hasPQData treat the tag as absent.
     */
    private String translateOtherTagID(String otherTagID)
    {
        String val = null;

        /* Handle Parallel Traffic */
        if (otherTagID == null)
        {
            val = null;
        }
        else if ("PARALLEL_TO_SERIAL".equals(otherTagID))
        {
            /* P->S ==> Parallel to Serial */
            val = "P->S";
        }
        else if ("PARALLEL_TO_PARALLEL".equals(otherTagID))
        {
            /* P->P ==> Parallel to Parallel */
            val = "P->P";
        }
        else if ("PARALLEL_COMBINED_WITH_PARENT".equals(otherTagID))
        {
            /* PCWP ==> Parallel Combined with parent */
            val = "PCWP";
        }
        else if ("PARALLEL_FROM_SERIAL".equals(otherTagID))
        {
            /* S->P ==> Serial to Parallel */
            val = "S->P";
        }
        else if ("PARALLEL_COMBINED_WITH_CHILD".equals(otherTagID))
        {
            /* PCWC ==> Parallel Combined with child */
            val = "PCWC";
        }
        else if ("SERIAL_FROM_REMOTE".equals(otherTagID))
        {
            /* R->S ==> Remote to Serial */
            val = "R->S";
        }

        // Falls through to the initial null for any unmatched tag, unlike translateDistributionID,
        // which passes unknown values through.
        return val;
    }

    /**
     * Shortens six known distribution methods, for example "PARTITION (ROWID)" becomes "PART
     * (RID)" and "QC (RANDOM)" becomes "QC (RAND)"; "BROADCAST" maps to itself.
     */
    private String translateDistributionID(String distributionID)
    {
        String val = null;

        if (distributionID == null)
        {
            val = null;
        }
        // PART (RID)
        else if ("PARTITION (ROWID)".equals(distributionID))
        {
            val = "PART (RID)";
        }
        // PART (KEY)
        else if ("PARTITION (KEY)".equals(distributionID))
        {
            val = "PART (KEY)";
        }
        // RND-ROBIN
        else if ("ROUND-ROBIN".equals(distributionID))
        {
            val = "RND-ROBIN";
        }
        // BROADCAST
        else if ("BROADCAST".equals(distributionID))
        {
            val = "BROADCAST";
        }
        // BCST LOCAL
        else if ("BROADCAST LOCAL".equals(distributionID))
        {
            val = "BCST LOCAL";
        }
        // QC (RAND)
        else if ("QC (RANDOM)".equals(distributionID))
        {
            val = "QC (RAND)";
        }
        else
        {
            // Any other non-null value is kept unchanged, so unrecognised distributions still show
            // and still count in hasPQData.
            val = distributionID;
        }

        return val;
    }

    public String getDistribution()
    {
        return m_distribution;
    }

    /**
     * Same stored distribution label as getDistribution.
     */
    public String getPQDistribution()
    {
        return m_distribution;
    }

    public void setDistribution(String distribution)
    {
        // Stores the shortened label, so the raw database value is not kept.
        m_distribution = translateDistributionID(distribution);
    }

    public String getPartitionStart()
    {
        return m_partitionStart;
    }

    public void setPartitionStart(String partitionStart)
    {
        m_partitionStart = partitionStart;
    }

    public String getPartitionStop()
    {
        return m_partitionStop;
    }

    public void setPartitionStop(String partitionStop)
    {
        m_partitionStop = partitionStop;
    }

    public String getAccessPredicates()
    {
        return m_accessPredicates;
    }

    public void setAccessPredicates(String accessPredicates)
    {
        m_accessPredicates = accessPredicates;
    }

    public String getFilterPredicates()
    {
        return m_filterPredicates;
    }

    public void setFilterPredicates(String filterPredicates)
    {
        m_filterPredicates = filterPredicates;
    }

    public String getProjection()
    {
        return m_projection;
    }

    public void setProjection(String projection)
    {
        m_projection = projection;
    }

    public String getQblockName()
    {
        return m_qblockName;
    }

    public void setQblockName(String qblockName)
    {
        m_qblockName = qblockName;
    }

    public String getObjectAlias()
    {
        return m_objectAlias;
    }

    public void setObjectAlias(String objectAlias)
    {
        m_objectAlias = objectAlias;
    }

    public boolean getHasXmlInfo()
    {
        return m_hasXmlInfo;
    }

    public void setHasXmlInfo(boolean val)
    {
        m_hasXmlInfo = val;
    }

    // Convention, this function returns true if the objects
    // used for display have data.
    public boolean hasPQData()
    {
        // Looks at the stored, already translated values, so an other tag that translated to null
        // does not count; an empty string counts as no data for all three fields.
        return (m_objectNode != null && m_objectNode.length() > 0)
                || (m_otherTag != null && m_otherTag.length() > 0)
                || (m_distribution != null && m_distribution.length() > 0);
    }

    public boolean isPQNode()
    {
        // A step counts as a parallel-execution node when its operation name begins with "PX"; a
        // null operation gives false.
        return (m_operation != null && m_operation.startsWith("PX"));
    }

    public boolean hasPartitionData()
    {
        return (m_partitionStart != null && m_partitionStart.length() > 0)
                || (m_partitionStop != null && m_partitionStop.length() > 0);
    }

    public boolean hasTempSpaceData()
    {
        // Needs a strictly positive amount, while outputXML writes temp space for any value of
        // zero or more.
        return (m_tempSpace > 0);
    }

    public boolean hasQblockOAliasData()
    {
        return ((m_qblockName != null && m_qblockName.length() > 0) || (m_objectAlias != null && m_objectAlias.length() > 0));
    }

    public boolean hasPredicateData()
    {
        // Tests access predicates only; filter predicates have their own test in hasFilterData.
        return m_accessPredicates != null && m_accessPredicates.length() > 0;
    }

    public boolean hasFilterData()
    {
        return m_filterPredicates != null && m_filterPredicates.length() > 0;
    }

    public boolean hasProjectionData()
    {
        return m_projection != null && m_projection.length() > 0;
    }

    /**
     * Returns the CPU share of the total cost as a whole percent, taken as what the I/O cost
     * leaves over; -1 means no positive total cost to compare against.
     */
    public int getPercentCpuCost()
    {
        int percentCpu = -1;

        if (m_cost > 0)
        {
            // A negative I/O cost is clamped to 0 and written back to the field, so the call
            // changes later getIoCost results and the XML output.
            if (m_ioCost < 0)
            {
                m_ioCost = 0;
            }

            // For cost 50 and I/O cost 40 this is 100 - 80 = 20. With I/O cost 0 it is 100, and an
            // I/O cost above the total gives a negative result.
            percentCpu = (int) Math.round(100.0 - ((m_ioCost * 100.0) / m_cost));
        }

        return percentCpu;
    }

    /**
     * Needs a parent, since the parent's list is read without a null check; true when this step is
     * the last child that parent registered.
     */
    public boolean isYoungestSibling()
    {
        ArrayList siblings = m_parent.m_children;

        // Compares by identity, so only this exact object matches, not an equal step.
        return this == siblings.get(siblings.size() - 1);
    }

    /**
     * Each operation element is closed before its children are written, so the result is a flat
     * pre-order run of elements in which nesting shows only in the depth attribute. A root at
     * depth 0 with children A and B gives root, then A at depth 1 and all of A's descendants, then
     * B at depth 1.
     */
    public String outputXML(int depth)
    {
        StringBuffer xml = new StringBuffer();

        // Text values go through EncodeUtil.escapeText so that quotes and markup in plan text
        // cannot break the attributes or elements.
        xml.append("<operation name=\"" + EncodeUtil.escapeText(getOperation()) + "\"");

        if (getOptions() != null)
        {
            xml.append(" " + "options=\"" + EncodeUtil.escapeText(getOptions()) + "\"");
        }

        // The caller chooses the starting depth; each level below adds one.
        xml.append(" " + "depth=\"" + depth + "\"");
        xml.append(" " + "id=\"" + EncodeUtil.escapeText(Integer.toString(getId())) + "\"");

        xml.append(">\n");

        // A numeric element is left out only when its value is negative. Fields that were never
        // set hold 0 and are therefore written as 0.
        if (getCost() >= 0)
        {
            xml.append("  <cost>" + getCost() + "</cost>\n");
        }

        if (getCardinality() >= 0)
        {
            xml.append("  <card>" + getCardinality() + "</card>\n");
        }

        if (getBytes() >= 0)
        {
            xml.append("  <bytes>" + getBytes() + "</bytes>\n");
        }

        if (getObjectName() != null)
        {
            // Qualifies the name as owner.name when an owner is known; with no owner the bare name
            // is used, and with no name the element is skipped even if an owner is set.
            String obj = (getObjectOwner() == null) ? getObjectName() : getObjectOwner() + "." + getObjectName();

            xml.append("  <object>" + EncodeUtil.escapeText(obj) + "</object>\n");
        }

        if (getOptimizer() != null)
        {
            xml.append("  <optimizer>" + EncodeUtil.escapeText(getOptimizer()) + "</optimizer>\n");
        }

        if (getTempSpace() >= 0)
        {
            xml.append("  <temp_space>" + getTempSpace() + "</temp_space>\n");
        }

        if (getObjectNode() != null)
        {
            xml.append("  <obj_node>" + EncodeUtil.escapeText(getObjectNode()) + "</obj_node>\n");
        }

        if (getObjectType() != null)
        {
            xml.append("  <obj_type>" + EncodeUtil.escapeText(getObjectType()) + "</obj_type>\n");
        }

        if (getCpuCost() >= 0)
        {
            xml.append("  <cpu_cost>" + getCpuCost() + "</cpu_cost>\n");
        }

        if (getIoCost() >= 0)
        {
            xml.append("  <io_cost>" + getIoCost() + "</io_cost>\n");
        }

        if (getTime() >= 0)
        {
            xml.append("  <time>" + getTime() + "</time>\n");
        }

        if (getOrder() >= 0)
        {
            xml.append("  <order>" + getOrder() + "</order>\n");
        }

        if (getOtherTag() != null)
        {
            xml.append("  <other_tag>" + EncodeUtil.escapeText(getOtherTag()) + "</other_tag>\n");
        }

        if (getDistribution() != null)
        {
            xml.append("  <dist>" + EncodeUtil.escapeText(getDistribution()) + "</dist>\n");
        }

        if (getPartitionStart() != null)
        {
            xml
                    .append("  <partition_start>" + EncodeUtil.escapeText(getPartitionStart()) + "</partition_start>\n");
        }

        if (getPartitionStop() != null)
        {
            xml.append("  <partition_stop>" + EncodeUtil.escapeText(getPartitionStop()) + "</partition_stop>\n");
        }

        if (getFilterPredicates() != null)
        {
            // Filter predicates come before access predicates, and both use the same element told
            // apart by the type attribute.
            xml.append("  <predicates type=\"filter\">" + EncodeUtil.escapeText(getFilterPredicates())
                    + "</predicates>\n");
        }

        if (getAccessPredicates() != null)
        {
            xml.append("  <predicates type=\"access\">" + EncodeUtil.escapeText(getAccessPredicates())
                    + "</predicates>\n");
        }

        if (getProjection() != null)
        {
            xml.append("  <project>" + EncodeUtil.escapeText(getProjection()) + "</project>\n");
        }

        if (getQblockName() != null)
        {
            xml.append("  <qblock>" + EncodeUtil.escapeText(getQblockName()) + "</qblock>\n");
        }

        if (getObjectAlias() != null)
        {
            xml.append("  <object_alias>" + EncodeUtil.escapeText(getObjectAlias()) + "</object_alias>\n");
        }

        // Hook for subclasses to add their own child elements; the base version returns null, so
        // nothing is added. It is called twice, once to test and once to append.
        if (outputXMLExtraData() != null)
        {
            xml.append(outputXMLExtraData());
        }

        xml.append("</operation>\n");

        // Children Output
        if (getChildren() != null)
        {
            // Follows the child list in creation order; a step whose setParent was changed is
            // still written under the parent that created it.
            Iterator itr = getChildren().iterator();
            while (itr.hasNext())
            {
                SqlPlanStepEntity p = (SqlPlanStepEntity) itr.next();
                // Recursion descends one level per generation, so the whole subtree below this
                // step is included in the returned string.
                xml.append(p.outputXML(depth + 1));
            }
        }

        return xml.toString();
    }

    /**
     * Subclasses can override this to return ready-made XML text placed just before the closing
     * operation tag; it is appended as is, without escaping.
     */
    protected String outputXMLExtraData()
    {
        return null;
    }
}
