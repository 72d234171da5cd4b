package oracle.sysman.db.dbreplay.model.am;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.Transaction;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Number;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.DbReplayTaskVORowImpl;
import oracle.sysman.db.dbreplay.model.vo.DbReplayTrialVORowImpl;
import oracle.sysman.db.dbreplay.model.vo.DbReplayWorkloadVORowImpl;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadForMonitoringVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.DbreplayTrialProperty;
import oracle.sysman.db.dbreplay.pojo.DbreplayWorkloadProperty;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * The database replay application module over the replay tables of the repository: the tasks
 * (GC_RAT_TESTS), their workloads (GC_RAT_RESOURCES, linked to the tasks by GC_RAT_TEST_RESOURCES)
 * and their replays (GC_RAT_TRIALS). The properties of a workload or a replay (see
 * DbreplayWorkloadProperty and DbreplayTrialProperty) are kept by name in
 * GC_RAT_RESOURCE_PROPERTIES and GC_RAT_TRIAL_PROPERTIES. New ids come from GC_RAT_SEQ.
 * <p>
 * The rows handed out are read from the repository; created, changed and removed rows are written
 * when the transaction is committed.
 */
public class DbReplayAppModelImpl extends ApplicationModuleImpl implements DbReplayAppModel
{
  /** A replay table: its row attributes by column, and the table of its properties. */
  private static final class Entity
  {
    final String table;
    final String[] attributes;
    final String[] columns;
    final String propertyTable;
    final String propertyKey;

    Entity(String table, String[] attributes, String[] columns, String propertyTable, String propertyKey)
    {
      this.table = table;
      this.attributes = attributes;
      this.columns = columns;
      this.propertyTable = propertyTable;
      this.propertyKey = propertyKey;
    }

    String select()
    {
      return "SELECT t." + String.join(", t.", columns) + " FROM " + table + " t";
    }
  }

  private static final Entity TASK =
    new Entity("gc_rat_tests", new String[] { "Id", "Name", "Type", "Status", "Owner", "LocationType" },
               new String[] { "id", "name", "type", "status", "owner", "location_type" }, null, null);

  private static final Entity WORKLOAD =
    new Entity("gc_rat_resources",
               new String[] { "Id", "Name", "Description", "Type", "Status", "Owner", "LocationType" },
               new String[] { "id", "name", "description", "type", "status", "owner", "location_type" },
               "gc_rat_resource_properties", "resource_id");

  private static final Entity TRIAL =
    new Entity("gc_rat_trials",
               new String[] { "Id", "TestId", "Name", "Description", "Status", "Owner", "LocationType" },
               new String[] { "id", "test_id", "name", "description", "status", "owner", "location_type" },
               "gc_rat_trial_properties", "trial_id");

  /** Attribute of a replay holding its task (the view link accessor), not stored. */
  private static final String TASK_ACCESSOR = "DbReplayTask";

  /** Attribute values of the rows as read, by row; a row without is a new row. */
  private final Map<Row, Map<String, Object>> m_read = new IdentityHashMap<Row, Map<String, Object>>();
  /** Every row handed out, with its table, in the order handed out. */
  private final Map<Row, Entity> m_rows = new IdentityHashMap<Row, Entity>();
  private final List<Row> m_rowOrder = new ArrayList<Row>();
  /** Workloads added to tasks: task and workload rows. */
  private final List<Row[]> m_addedWorkloads = new ArrayList<Row[]>();
  /** The workloads and replays of each task, read once. */
  private final Map<Row, ReplayViewObject> m_workloads = new IdentityHashMap<Row, ReplayViewObject>();
  private final Map<Row, ReplayViewObject> m_trials = new IdentityHashMap<Row, ReplayViewObject>();

  private final Transaction m_transaction = new ReplayTransaction();

  public DbReplayAppModelImpl()
  {
  }

  // Application module
  // ------------------

  public DbReplayTaskVORow createTask()
  {
    return (DbReplayTaskVORow) newViewObject(TASK, null, null).createRow();
  }

  public DbReplayWorkloadVORow createWorkload()
  {
    return (DbReplayWorkloadVORow) newViewObject(WORKLOAD, null, null).createRow();
  }

  public DbReplayTaskVORow findTaskById(Number taskId)
  {
    return (DbReplayTaskVORow) first(TASK, "t.id = ?", taskId);
  }

  public DbReplayTaskVORow findTaskByName(String taskName)
  {
    return (DbReplayTaskVORow) first(TASK, "t.name = ?", taskName);
  }

  public DbReplayWorkloadVORow findWorkloadByName(String workloadName)
  {
    return (DbReplayWorkloadVORow) first(WORKLOAD, "t.name = ? AND t.owner = ?", workloadName,
                                         EMExecutionContext.getExecutionContext().getEMUser());
  }

  public DbReplayWorkloadForMonitoringVORow findWorkloadWithoutPermissionByName(String workloadName)
  {
    return (DbReplayWorkloadForMonitoringVORow) first(WORKLOAD, "t.name = ?", workloadName);
  }

  public DbReplayTrialVORow findTrialById(Number trialId)
  {
    return (DbReplayTrialVORow) first(TRIAL, "t.id = ?", trialId);
  }

  public DbReplayTrialVORow findTrialByName(Number taskId, String trialName)
  {
    return (DbReplayTrialVORow) first(TRIAL, "t.test_id = ? AND t.name = ?", taskId, trialName);
  }

  public DbReplayTrialVORow findTrialByNameAndTestId(Number testId, String trialName)
  {
    return findTrialByName(testId, trialName);
  }

  public void resetTrialVO()
  {
    m_trials.clear();
  }

  @Override
  public Transaction getTransaction()
  {
    return m_transaction;
  }

  // The view links of the task rows
  // -------------------------------

  /** The workloads of a task. */
  public RowIterator getWorkloads(DbReplayTaskVORow task)
  {
    ReplayViewObject workloads = m_workloads.get(task);
    if (workloads == null)
    {
      workloads = newViewObject(WORKLOAD, task, "t.id IN (SELECT tr.resource_id FROM gc_rat_test_resources tr "
                                                + "WHERE tr.test_id = ?)");
      workloads.execute(task.getId());
      m_workloads.put(task, workloads);
    }
    return workloads;
  }

  /** The replays of a task. */
  public RowIterator getTrials(DbReplayTaskVORow task)
  {
    ReplayViewObject trials = m_trials.get(task);
    if (trials == null)
    {
      trials = newViewObject(TRIAL, task, "t.test_id = ?");
      trials.execute(task.getId());
      m_trials.put(task, trials);
    }
    return trials;
  }

  /** Adds a workload to a task; the link is written on commit. */
  public void addWorkload(DbReplayTaskVORow task, DbReplayWorkloadVORow workload)
  {
    m_addedWorkloads.add(new Row[] { task, workload });
    ReplayViewObject workloads = (ReplayViewObject) getWorkloads(task);
    workloads.add(workload);
  }

  /** A value of a number attribute (read or set) as a Number; null stays null. */
  public static Number toNumber(Object value)
  {
    if (value == null || value instanceof Number)
    {
      return (Number) value;
    }
    try
    {
      return new Number(value);
    }
    catch (SQLException e)
    {
      throw new JboException(e.getMessage());
    }
  }

  // Reading
  // -------

  private ReplayViewObject newViewObject(Entity entity, DbReplayTaskVORow task, String where)
  {
    ReplayViewObject vo = new ReplayViewObject(entity, task, where);
    addViewObject(entity.table + "_" + System.identityHashCode(vo), vo);
    return vo;
  }

  private Row first(Entity entity, String where, Object... params)
  {
    ReplayViewObject vo = newViewObject(entity, null, where);
    vo.execute(params);
    return vo.first();
  }

  /** Rows of one replay table, read with a where clause and its parameters. */
  private final class ReplayViewObject extends ViewObjectImpl
  {
    private final Entity m_entity;
    private final DbReplayTaskVORow m_task;
    private final String m_where;
    private Connection m_connection;
    private ResultSet m_result;

    ReplayViewObject(Entity entity, DbReplayTaskVORow task, String where)
    {
      super(entity.table);
      m_entity = entity;
      m_task = task;
      m_where = where;
    }

    void execute(Object... params)
    {
      setWhereClauseParams(params);
      executeQuery();
    }

    void add(Row row)
    {
      addRow(row);
    }

    @Override
    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams)
    {
      try
      {
        m_connection = DbreplayPojoUtil.getConnection();
        PreparedStatement ps = m_connection.prepareStatement(m_entity.select() + " WHERE " + m_where + " ORDER BY t.id");
        for (int i = 0; i < params.length; i++)
        {
          ps.setObject(i + 1, (params[i] instanceof Number) ? ((Number) params[i]).bigDecimalValue() : params[i]);
        }
        m_result = ps.executeQuery();
      }
      catch (SQLException e)
      {
        throw new JboException(e.getMessage());
      }
    }

    @Override
    protected boolean hasNextForCollection(Object qc)
    {
      try
      {
        if (m_result.next())
        {
          return true;
        }
        m_result.getStatement().close();
        m_connection.close();
        setFetchCompleteForCollection(qc, true);
        return false;
      }
      catch (SQLException e)
      {
        throw new JboException(e.getMessage());
      }
    }

    @Override
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
    {
      ViewRowImpl row = createNewRowForCollection(qc);
      try
      {
        ResultSet rs = m_result;
        for (int i = 0; i < m_entity.columns.length; i++)
        {
          Object value = rs.getObject(i + 1);
          row.setAttribute(m_entity.attributes[i], (value instanceof java.math.BigDecimal)
                                                   ? new Number((java.math.BigDecimal) value) : value);
        }
        if (m_entity.propertyTable != null)
        {
          readProperties(m_connection, row);
        }
      }
      catch (SQLException e)
      {
        throw new JboException(e.getMessage());
      }
      if (m_entity == TRIAL)
      {
        row.setAttribute(TASK_ACCESSOR, (m_task != null) ? m_task : findTaskById(toNumber(row.getAttribute("TestId"))));
      }
      m_read.put(row, values(row));
      return row;
    }

    private void readProperties(Connection conn, Row row) throws SQLException
    {
      try (PreparedStatement ps = conn.prepareStatement("SELECT property_name, property_value FROM "
                                                        + m_entity.propertyTable + " WHERE " + m_entity.propertyKey
                                                        + " = ? ORDER BY property_name"))
      {
        ps.setBigDecimal(1, toNumber(row.getAttribute("Id")).bigDecimalValue());
        try (ResultSet rs = ps.executeQuery())
        {
          while (rs.next())
          {
            row.setAttribute(attributeOf(m_entity, rs.getString(1)), rs.getString(2));
          }
        }
      }
    }

    @Override
    protected ViewRowImpl createViewRow()
    {
      ViewRowImpl row = (m_entity == TASK) ? new DbReplayTaskVORowImpl()
                        : (m_entity == WORKLOAD) ? new DbReplayWorkloadVORowImpl() : new DbReplayTrialVORowImpl();
      m_rows.put(row, m_entity);
      m_rowOrder.add(row);
      return row;
    }

    /** A new row: its id from the sequence; a replay of the task belongs to it. */
    @Override
    protected Row newRow()
    {
      Row row = super.newRow();
      row.setAttribute("Id", nextId());
      if (m_entity == TRIAL && m_task != null)
      {
        row.setAttribute("TestId", m_task.getId());
        row.setAttribute(TASK_ACCESSOR, m_task);
      }
      return row;
    }
  }

  private static Number nextId()
  {
    try (Connection conn = DbreplayPojoUtil.getConnection();
         PreparedStatement ps = conn.prepareStatement("SELECT gc_rat_seq.NEXTVAL FROM dual");
         ResultSet rs = ps.executeQuery())
    {
      rs.next();
      return new Number(rs.getBigDecimal(1));
    }
    catch (SQLException e)
    {
      throw new JboException(e.getMessage());
    }
  }

  /** The row attribute of a stored property name (a workload's or replay's property, or the attribute itself). */
  private static String attributeOf(Entity entity, String propertyName)
  {
    if (entity == TRIAL && DbreplayTrialProperty.fromPropertyName(propertyName) != null)
    {
      return DbreplayTrialProperty.fromPropertyName(propertyName).getAttributeName();
    }
    if (entity == WORKLOAD)
    {
      for (DbreplayWorkloadProperty p : DbreplayWorkloadProperty.values())
      {
        if (p.name().equals(propertyName))
        {
          return p.getAttributeName();
        }
      }
    }
    return propertyName;
  }

  /** The stored name of a property attribute. */
  private static String propertyNameOf(Entity entity, String attribute)
  {
    if (entity == TRIAL)
    {
      for (DbreplayTrialProperty p : DbreplayTrialProperty.values())
      {
        if (p.getAttributeName().equals(attribute))
        {
          return p.getPropertyName();
        }
      }
    }
    if (entity == WORKLOAD)
    {
      for (DbreplayWorkloadProperty p : DbreplayWorkloadProperty.values())
      {
        if (p.getAttributeName().equals(attribute))
        {
          return p.name();
        }
      }
    }
    return attribute;
  }

  private static Map<String, Object> values(Row row)
  {
    Map<String, Object> values = new LinkedHashMap<String, Object>();
    String[] names = row.getAttributeNames();
    Object[] v = row.getAttributeValues();
    for (int i = 0; i < names.length; i++)
    {
      if (!TASK_ACCESSOR.equals(names[i]))
      {
        values.put(names[i], v[i]);
      }
    }
    return values;
  }

  // Writing
  // -------

  /** Writes the created, changed and removed rows and the added workloads, in one transaction. */
  private final class ReplayTransaction implements Transaction
  {
    public void commit()
    {
      try (Connection conn = DbreplayPojoUtil.getConnection())
      {
        boolean autoCommit = conn.getAutoCommit();
        conn.setAutoCommit(false);
        try
        {
          for (Row row : m_rowOrder)
          {
            write(conn, m_rows.get(row), row);
          }
          for (Row[] link : m_addedWorkloads)
          {
            update(conn, "INSERT INTO gc_rat_test_resources (test_id, resource_id) VALUES (?, ?)",
                   link[0].getAttribute("Id"), link[1].getAttribute("Id"));
          }
          conn.commit();
        }
        catch (SQLException e)
        {
          conn.rollback();
          throw e;
        }
        finally
        {
          conn.setAutoCommit(autoCommit);
        }
      }
      catch (SQLException e)
      {
        throw new JboException(e.getMessage());
      }
      for (Row row : m_rowOrder)
      {
        m_read.put(row, values(row));
      }
      m_addedWorkloads.clear();
    }

    public void rollback()
    {
      m_addedWorkloads.clear();
      m_workloads.clear();
      m_trials.clear();
      m_rows.keySet().removeIf(row -> !m_read.containsKey(row));
      m_rowOrder.retainAll(m_rows.keySet());
    }

    public boolean isDirty()
    {
      if (!m_addedWorkloads.isEmpty())
      {
        return true;
      }
      for (Row row : m_rowOrder)
      {
        if (!values(row).equals(m_read.get(row)) || ((ViewRowImpl) row).getRowStatus() == Row.STATUS_DEAD)
        {
          return true;
        }
      }
      return false;
    }
  }

  private void write(Connection conn, Entity entity, Row row) throws SQLException
  {
    Map<String, Object> read = m_read.get(row);
    Object id = row.getAttribute("Id");
    boolean removed = ((ViewRowImpl) row).getRowStatus() == Row.STATUS_DEAD;
    if (removed || (read != null && !values(row).equals(read)))
    {
      if (entity.propertyTable != null)
      {
        update(conn, "DELETE FROM " + entity.propertyTable + " WHERE " + entity.propertyKey + " = ?", id);
      }
      if (entity == WORKLOAD && removed)
      {
        update(conn, "DELETE FROM gc_rat_test_resources WHERE resource_id = ?", id);
      }
      update(conn, "DELETE FROM " + entity.table + " WHERE id = ?", id);
    }
    else if (read != null)
    {
      return;  // unchanged
    }
    if (removed)
    {
      return;
    }
    Object[] values = new Object[entity.columns.length];
    for (int i = 0; i < values.length; i++)
    {
      values[i] = row.getAttribute(entity.attributes[i]);
    }
    update(conn, "INSERT INTO " + entity.table + " (" + String.join(", ", entity.columns) + ") VALUES ("
                 + String.join(", ", Collections.nCopies(values.length, "?")) + ")", values);
    if (entity.propertyTable == null)
    {
      return;
    }
    List<String> columns = Arrays.asList(entity.attributes);
    for (Map.Entry<String, Object> e : values(row).entrySet())
    {
      if (!columns.contains(e.getKey()) && e.getValue() != null)
      {
        update(conn, "INSERT INTO " + entity.propertyTable + " (" + entity.propertyKey
                     + ", property_name, property_value) VALUES (?, ?, ?)",
               id, propertyNameOf(entity, e.getKey()), e.getValue().toString());
      }
    }
  }

  private static void update(Connection conn, String sql, Object... params) throws SQLException
  {
    try (PreparedStatement ps = conn.prepareStatement(sql))
    {
      for (int i = 0; i < params.length; i++)
      {
        Object p = params[i];
        ps.setObject(i + 1, (p instanceof Number) ? ((Number) p).bigDecimalValue()
                            : (p instanceof ClobDomain) ? p.toString() : p);
      }
      ps.executeUpdate();
    }
  }
}
