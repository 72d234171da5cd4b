package oracle.sysman.emo.perf.bean.sql.plan;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * An entity that describes an execution plan. The bean is not designed for gathering data. Rather
 * it just captures the data. This bean is used as a data holder for the data collected by the
 * other beans.
 */
public class ExecutionPlan
{
  private String m_planHashValue = null;
  // planSteps are the top-level most SQL Plan Step nodes that hang off the sql object.
  // Children of the nodes hang off the respective plan steps.
  private SqlPlanStepEntity m_planSteps = null;
  // The parsing schema in which the SQL statement was parsed
  private String m_parsingSchema = null;
  private String m_parsingSchemaId = null;
  private String m_optimizerMode = null;
  private double m_cost = 0;
  // different data sources to generate the execution plan from
  private int m_dataSource = -1;
  /**
   * Values for m_dataSource; -1 means no source has been set yet.
   */
  public final static int CURSOR_CACHE_DS = 1;
  public final static int HISTORICAL_DS = 2;

  // if data source is 2 normally, then there must be a SnapId ...
  private long m_snapId = -1;
  // The capture time from the source of the plan.
  private Timestamp m_captureTime = null;

  // This stores the fact that PQ is active or not
  private boolean m_usePQ;
  private boolean m_usePartition;
  private boolean m_useTempSpace;
  private boolean m_useObjectNode;
  private boolean m_hasQblockOAlias;
  private boolean m_hasPredicate;
  private boolean m_hasFilter;
  private boolean m_hasProjection;

  private String m_sqlProfile = null;
  private String m_outline = null;
  private boolean m_dynamicsampling = false;
  private long m_indexSize = -1;

  private int m_conId;
  private long m_conDbId;

  public ExecutionPlan(String planHashValue)
  {
    m_planHashValue = planHashValue;
  }

  public String getPlanHashValue()
  {
    return m_planHashValue;
  }

  public long getSnapId()
  {
    return m_snapId;
  }

  /**
   * Only a positive snap id switches the source to historical; zero or negative stores the id but
   * leaves the source unchanged.
   */
  public void setSnapId(long snapId)
  {
    if (snapId > 0)
      m_dataSource = HISTORICAL_DS;
    m_snapId = snapId;
  }

  /**
   * Get the execution plan.
   *
   * @return execution plan
   */
  public SqlPlanStepEntity getExecutionPlanSteps()
  {
    return m_planSteps;
  }

  /**
   * Set the execution plan steps.
   *
   * @param planSteps
   */
  public void setExecutionPlanSteps(SqlPlanStepEntity planSteps)
  {
    // Replacing the steps recomputes every has/use flag from the new tree; a null tree clears them
    // all to false.
    m_planSteps = planSteps;
    initPlanAttributes();
  }

  /**
   * Get the Parsing Schema Id
   *
   * @return parsing schema id
   */
  public String getParsingSchemaId()
  {
    return m_parsingSchemaId;
  }

  /**
   * Set the Parsing Schema Id
   *
   * @param schemaId
   */
  public void setParsingSchemaId(String schemaId)
  {
    m_parsingSchemaId = schemaId;
  }

  /**
   * Get the Schema in which the SqlStatement was parsed.
   *
   * @return parsing schema
   */
  public String getParsingSchema()
  {
    return m_parsingSchema;
  }

  /**
   * Set the Parsing Schema
   *
   * @param schema
   */
  public void setParsingSchema(String schema)
  {
    m_parsingSchema = schema;
  }

  /**
   * Get the Optimizer Mode
   *
   * @return optimizer mode
   */
  public String getOptimizerMode()
  {
    return m_optimizerMode;
  }

  /**
   * Set the optimizer mode.
   *
   * @param mode
   */
  public void setOptimizerMode(String mode)
  {
    m_optimizerMode = mode;
  }

  public boolean getParsingSchemaFound()
  {
    return ((m_parsingSchema != null) && (m_parsingSchema.length() > 0));
  }

  public boolean getPlanFound()
  {
    return m_planSteps != null;
  }

  /**
   * Get the estimated execution cost of this execution plan.
   *
   * @return estimated cost
   */
  public double getCost()
  {
    return m_cost;
  }

  /**
   * Set the estimated execution cost of this execution plan.
   *
   * @param cost - the new value of the estimated cost
   */
  public void setCost(double cost)
  {
    m_cost = cost;
  }

  /**
   * Compares against the literal 1, which equals CURSOR_CACHE_DS.
   */
  public boolean getCursorCacheDS()
  {
    return m_dataSource == CURSOR_CACHE_DS;
  }

  /**
   * Compares against the literal 2, which equals HISTORICAL_DS.
   */
  public boolean getHistoricalDS()
  {
    return m_dataSource == HISTORICAL_DS;
  }

  public void setCursorCacheDS()
  {
    m_dataSource = CURSOR_CACHE_DS;
    // A cursor cache plan carries no snapshot, so the id goes back to -1.
    m_snapId = -1;
  }

  /**
   * Unlike setSnapId, this sets the historical source for any id, including zero or negative.
   */
  public void setHistoricalDS(long snapId)
  {
    m_dataSource = HISTORICAL_DS;
    m_snapId = snapId;
  }

  /**
   * Gets the time at which the plan was captured.
   *
   * @return java.sql.Timestamp representing the time the plan was captured (generated).
   */
  public Timestamp getPlanCaptureTime()
  {
    return m_captureTime;
  }

  /**
   * Sets the time at which the plan was captured.
   *
   * @param timestamp -the time at which the plan was captured (generated).
   */
  public void setPlanCaptureTime(Timestamp timestamp)
  {
    m_captureTime = timestamp;
  }

  /**
   * Returns all the SQL Plan nodes in this plan in a tree traversal fashion (e.g. top-down and
   * left to right).
   */
  private ArrayList getAllPlanNodes()
  {
    ArrayList nodes = new ArrayList();

    if (m_planSteps != null)
      nodes.add(m_planSteps);

    for (int i = 0; i < nodes.size(); )
    {
      // curNode is the next node to examine
      SqlPlanStepEntity curNode = (SqlPlanStepEntity) nodes.get(i++);

      nodes.addAll(curNode.getChildren());
    }

    return nodes;
  }

  /**
   * Each flag becomes true if any node in the tree reports the data; once true it is not checked
   * again. The object node flag is not derived here and keeps its set value.
   */
  private void initPlanAttributes()
  {
    // Set PQ on if the plan uses PQ
    boolean usePQ = false;
    boolean usePartition = false;
    boolean useTempSpace = false;

    boolean hasQBlockOAlias = false;
    boolean hasPredicate = false;
    boolean hasFilter = false;
    boolean hasProjection = false;

    ArrayList nodes = getAllPlanNodes();

    for (int i = 0; i < nodes.size(); i++)
    {
      SqlPlanStepEntity curNode = (SqlPlanStepEntity) nodes.get(i);

      if (!usePQ)
        usePQ = curNode.hasPQData();

      if (!usePartition)
        usePartition = curNode.hasPartitionData();

      if (!useTempSpace)
        useTempSpace = curNode.hasTempSpaceData();

      if (!hasQBlockOAlias)
        hasQBlockOAlias = curNode.hasQblockOAliasData();

      if (!hasPredicate)
        hasPredicate = curNode.hasPredicateData();

      if (!hasFilter)
        hasFilter = curNode.hasFilterData();

      if (!hasProjection)
        hasProjection = curNode.hasProjectionData();

      // finish early if we found all attributes
      if (usePQ && usePartition && useTempSpace && hasQBlockOAlias && hasPredicate && hasFilter && hasProjection)
        break;
    }

    setPQ(usePQ);
    setPartition(usePartition);
    setTempSpace(useTempSpace);
    setHasQBlockOAliasData(hasQBlockOAlias);
    setHasPredicateData(hasPredicate);
    setHasFilterData(hasFilter);
    setHasProjectionData(hasProjection);
  }

  // Now methods for the Plan specific attributes ...

  // The hasXDataAttributes reflect if this plan has this attribute
  // or not, regardless of it is turned on or not.
  public boolean getHasQBlockOAliasData()
  {
    return m_hasQblockOAlias;
  }

  public void setHasQBlockOAliasData(boolean val)
  {
    m_hasQblockOAlias = val;
  }

  public boolean getHasPredicateData()
  {
    return m_hasPredicate;
  }

  public void setHasPredicateData(boolean val)
  {
    m_hasPredicate = val;
  }

  public void setHasFilterData(boolean val)
  {
    m_hasFilter = val;
  }

  public boolean getHasFilterData()
  {
    return m_hasFilter;
  }

  public void setHasProjectionData(boolean val)
  {
    m_hasProjection = val;
  }

  public boolean getHasProjectionData()
  {
    return m_hasProjection;
  }

  public boolean getPQ()
  {
    return m_usePQ;
  }

  public void setPQ(boolean usePQ)
  {
    m_usePQ = usePQ;
  }

  public boolean getPartition()
  {
    return m_usePartition;
  }

  public void setPartition(boolean usePartition)
  {
    m_usePartition = usePartition;
  }

  public boolean getTempSpace()
  {
    return m_useTempSpace;
  }

  public void setTempSpace(boolean useTempSpace)
  {
    m_useTempSpace = useTempSpace;
  }

  public boolean getObjectNode()
  {
    return m_useObjectNode;
  }

  public void setObjectNode(boolean useObjectNode)
  {
    m_useObjectNode = useObjectNode;
  }

  public String getSqlProfileName()
  {
    return m_sqlProfile;
  }

  public void setSqlProfileName(String name)
  {
    m_sqlProfile = name;
  }

  public String getOutlineName()
  {
    return m_outline;
  }

  public void setOutlineName(String name)
  {
    m_outline = name;
  }

  public long getIndexSize()
  {
    return m_indexSize;
  }

  public void setIndexSize(long val)
  {
    m_indexSize = val;
  }

  public boolean getDynamicSampling()
  {
    return m_dynamicsampling;
  }

  public void setDynamicSampling(boolean val)
  {
    m_dynamicsampling = val;
  }

  public int getConId()
  {
    return m_conId;
  }

  public void setConId(int conId)
  {
    m_conId = conId;
  }

  public long getConDbId()
  {
    return m_conDbId;
  }

  public void setConDbId(long conDbId)
  {
    m_conDbId = conDbId;
  }

}
