// The job system's part for one compute step of a procedure (the step kind of the host example).
package console.host;

import java.io.PrintStream;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.sec.auth.EMUserInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Runs a compute step as the job system does:
 * <pre>
 *   Host step CLASS execute [NAME=VALUE ...] [ARG ...]
 * </pre>
 * The step gets its job context: the procedure's variables NAME=VALUE (a VALUE in square brackets,
 * {@code [a,b]}, is a list variable; one in braces, {@code {NAME:TYPE;PROPERTY=VALUE;...}} once for
 * each target, is a target list), the repository connection, its output and error logs and the
 * job owner (setting console.job.owner, default SYSMAN); the remaining ARGs are the arguments the
 * procedure passes to the step ({NAME:TYPE;PROPERTY=VALUE;...} is a target, several a list of targets,
 * {@code @data.NAME} the procedure's variable NAME as the job system hands it: a target list variable's
 * TargetList, a list variable's ListValue, a scalar's text). With the setting console.job.procedure (a procedure's
 * name) the variables are those the repository's procedure declares (GC$PAF_PROCEDURE_VARIABLES), each
 * starting as the job system starts it: a target list's targets with the properties it declares. A step on the compute
 * step base (execute(Object[])) gets its job context through setExecutionContext first. Prints the
 * job's output and error logs, the step's outcome (Succeeded, or Failed with the step's message) and
 * the value it returned, and returns the variables the step set. The step runs in an execution the repository records
 * (GC$PAF_ALL_EXECUTIONS: running, of that procedure if named, created by the job owner), as the job system's are.
 */
final class JobStep
{
  /** An ARG that names a variable of the procedure: @data.NAME. */
  private static final String DATA = "@data.";

  private JobStep()
  {
  }

  /** The procedure of that name the repository holds, with the variables it declares. */
  private static oracle.sysman.emSDK.core.job.procedure.Procedure procedure(Host host, String name) throws Exception
  {
    oracle.sysman.emSDK.core.job.procedure.Procedure procedure =
        new oracle.sysman.emSDK.core.job.procedure.ProcedureManager(host.repository()).getLatestProcedureByName(name);
    if (procedure == null)
      throw new IllegalArgumentException("The repository holds no procedure " + name + " (console.job.procedure)");
    return procedure;
  }

  static Map<String, String> run(Host host, PrintStream out, Class<?> cls, String... args) throws Exception
  {
    if (args.length < 1)
      throw new IllegalArgumentException("a step needs the method the job system calls");
    // A step on the compute step base is handed its context first, then called with its arguments.
    Method setContext = null;
    Method method;
    try
    {
      method = cls.getMethod(args[0], ExecutionContext.class, Object[].class);
    }
    catch (NoSuchMethodException e)
    {
      method = cls.getMethod(args[0], Object[].class);
      setContext = cls.getMethod("setExecutionContext", ExecutionContext.class);
    }
    String procedureName = Host.setting("console.job.procedure", null);
    oracle.sysman.emSDK.core.job.procedure.Procedure procedure = procedureName == null ? null : procedure(host, procedureName);
    Data data = procedure == null ? new Data() : new Data(procedure);
    List<Object> stepArgs = new ArrayList<>();
    for (int i = 1; i < args.length; i++)
    {
      String a = args[i];
      if (a.matches("[A-Za-z_][A-Za-z0-9_]*=.*"))
        data.give(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
      else if (a.startsWith("{") && a.endsWith("}"))  // a target {NAME:TYPE;PROPERTY=VALUE;...}; several ({..}{..}) a target list
      {
        TargetList targets = Data.targets(a);
        stepArgs.add(targets.getValues().size() == 1 ? targets.get(0) : targets.getValues());
      }
      else if (a.startsWith(DATA))  // a variable of the procedure, handed as the job system holds it
        stepArgs.add(data.argument(a.substring(DATA.length())));
      else
        stepArgs.add(Host.REPOS.equals(a) ? host.repository() : a);
    }
    // The job system runs the step in an execution of the procedure it records, running, for the job's owner.
    String jobOwner = Host.setting("console.job.owner", "SYSMAN");
    String execution = new oracle.sysman.emSDK.core.job.procedure.ProcedureManager(host.repository()).recordExecution(null,
        procedure == null ? cls.getSimpleName() : procedure.getName(), procedure, jobOwner, oracle.sysman.emSDK.job.model.Status.EXECUTING);
    Context ctx = new Context(host.repository(), jobOwner, data, execution);
    String outcome = "Succeeded";
    Object result = null;
    // The step runs in the security context of the job's owner.
    EMSecurityContext caller = EMSecurityContext.getSecurityContext();
    EMUserInfo owner = new EMUserInfo();
    owner.setEMUser(ctx.getJobOwner());
    EMSecurityContext.setSecurityContext(EMSecurityContext.forJob(owner));
    try
    {
      Object step = cls.getConstructor().newInstance();
      if (setContext == null)
        result = method.invoke(step, ctx, stepArgs.toArray());
      else
      {
        setContext.invoke(step, ctx);
        result = method.invoke(step, (Object) stepArgs.toArray());
      }
    }
    catch (InvocationTargetException e)
    {
      if (!(e.getCause() instanceof Exception) || e.getCause() instanceof RuntimeException)
        throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
      outcome = "Failed: " + message(e.getCause());
    }
    finally
    {
      EMSecurityContext.setSecurityContext(caller);
    }
    print(out, "output log", ctx.output.toString());
    print(out, "error log", ctx.errors.toString());
    out.println(cls.getSimpleName() + ": " + outcome);
    if (result != null)
    {
      out.println("-- returned");
      host.print(result);
    }
    Map<String, String> set = data.changes();
    if (!set.isEmpty())
      out.println("-- variables set");
    return set;
  }

  /** The message the job system shows for a failed step: the exception's, else its cause's. */
  private static String message(Throwable t)
  {
    String m = t.getMessage();
    if ((m == null || m.isBlank()) && t.getCause() != null)
      m = String.valueOf(t.getCause());
    return m == null ? t.getClass().getName() : m.strip();
  }

  private static void print(PrintStream out, String title, String log)
  {
    if (log.isBlank())
      return;
    out.println("-- " + title);
    out.println(log.strip());
  }

  /** A value as text: a scalar's value, a list's values and a target list's targets in brackets. */
  static String text(ValueObject value)
  {
    if (value == null)
      return null;
    if (value instanceof ScalarValue)
      return ((ScalarValue) value).getActualValue();
    if (value instanceof ListValue)
    {
      List<String> items = new ArrayList<>();
      for (Object v : ((ListValue<?>) value).getValues())
        items.add(text((ValueObject) v));
      return items.toString();
    }
    if (value instanceof TargetList)
    {
      List<String> targets = new ArrayList<>();
      for (Target t : ((TargetList) value).getValues())
        targets.add(t.getName() + " (" + t.getType() + ")");
      return targets.toString();
    }
    if (value instanceof ConfigData)
      return "(configuration data)";
    return String.valueOf(value);
  }

  /** The procedure's variables; it notes each variable the step reaches, to tell which it set. */
  static final class Data extends ExecutionData
  {
    private final Set<String> touched = new LinkedHashSet<>();
    private final Map<String, String> given = new LinkedHashMap<>();

    Data()
    {
    }

    /** The data of a run of the procedure: its variables as it declares them. */
    Data(oracle.sysman.emSDK.core.job.procedure.Procedure procedure)
    {
      super(procedure);
    }

    /** The variable as a step's argument: a target list or list variable's value, a scalar's text. */
    Object argument(String name)
    {
      Variable<?> v = super.getVariable(name);
      if (v == null)
        throw new IllegalArgumentException("The procedure declares no variable " + name);
      ValueObject value = v.getValue();
      return value instanceof ScalarValue ? ((ScalarValue) value).getActualValue() : value;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public Variable getVariable(String name)
    {
      touched.add(name);
      return super.getVariable(name);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    void give(String name, String value) throws Exception
    {
      Variable variable = super.getVariable(name);
      if (variable == null)
        throw new IllegalArgumentException("The procedure declares no variable " + name);
      ValueObject v;
      if (value.startsWith("[") && value.endsWith("]"))
      {
        ListValue list = new ListValue();
        for (String item : value.substring(1, value.length() - 1).split(",", -1))
          if (!item.isEmpty())
            list.add(new ScalarValue(item.trim()));
        v = list;
      }
      else if (value.startsWith("{") && value.endsWith("}"))  // into the target list the procedure declares, when it declares one
        v = targets(value, variable.getValue() instanceof TargetList ? (TargetList) variable.getValue() : new TargetList());
      else
        v = new ScalarValue(value);
      variable.setValue(v);
      given.put(name, text(v));
    }

    /** A target list: {NAME:TYPE;PROPERTY=VALUE;...} for each target, e.g. {cdb1:oracle_database;PDB_NAME=HR}{cdb2:rac_database}. */
    static TargetList targets(String value) throws Exception
    {
      return targets(value, new TargetList());
    }

    /** The targets added to the list given. */
    static TargetList targets(String value, TargetList list) throws Exception
    {
      for (String item : value.substring(1, value.length() - 1).split("\\}\\s*\\{"))
      {
        String[] parts = item.split(";");
        int colon = parts[0].lastIndexOf(':');
        if (colon < 0)
          throw new IllegalArgumentException("a target of a target list is NAME:TYPE, not " + parts[0]);
        Target target = list.createTarget(parts[0].substring(0, colon).trim(), parts[0].substring(colon + 1).trim());
        for (int i = 1; i < parts.length; i++)
          if (parts[i].startsWith("cred.") && parts[i].indexOf('=') > 0)
            target.addCredential(parts[i].substring(5, parts[i].indexOf('=')).trim(),
              oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(null, parts[i].substring(parts[i].indexOf('=') + 1).trim(), null, null));
          else if (parts[i].indexOf('=') > 0)
            target.setProperty(parts[i].substring(0, parts[i].indexOf('=')).trim(), new ScalarValue(parts[i].substring(parts[i].indexOf('=') + 1)));
        list.add(target);
      }
      return list;
    }

    /** The variables whose value the step changed or gave, in the order the step reached them. */
    Map<String, String> changes()
    {
      Map<String, String> set = new LinkedHashMap<>();
      for (String name : touched)
      {
        Variable<?> v = super.getVariable(name);
        if (v == null)
          continue;  // asked for, but the procedure doesn't declare it
        String now = text(v.getValue());
        boolean had = given.containsKey(name);
        if (had ? !java.util.Objects.equals(now, given.get(name)) : now != null)
          set.put(name, now);
      }
      return set;
    }
  }

  /** The job context the job system hands a step: its data, the repository, its logs, its owner. */
  static final class Context extends ExecutionContext
  {
    private final Connection repos;
    private final String owner;
    private final ExecutionData data;
    final StringWriter output = new StringWriter();
    final StringWriter errors = new StringWriter();
    private final String guid;

    Context(Connection repos, String owner, ExecutionData data, String guid)
    {
      this.repos = repos;
      this.owner = owner;
      this.data = data;
      this.guid = guid;
    }

    @Override
    public Connection getConnection() throws SQLException
    {
      return repos;
    }

    @Override
    public Connection getContextConnection() throws SQLException
    {
      return repos;
    }

    @Override
    public Connection getJobOwnerConnection() throws SQLException
    {
      return repos;
    }

    @Override
    public ExecutionData getExecutionData()
    {
      return data;
    }

    /** The management server's web application, which the job system runs in. */
    @Override
    public javax.servlet.ServletContext getServletContext()
    {
      return PageContext.application();
    }

    /** The execution of the procedure this step runs in, as the repository records it. */
    @Override
    public String getExecutionGUID()
    {
      return guid;
    }

    @Override
    public String getJobOwner()
    {
      return owner;
    }

    @Override
    public Writer getOutputWriter(Connection connection)
    {
      return output;
    }

    @Override
    public Writer getErrorWriter(Connection connection)
    {
      return errors;
    }

    @Override
    public void writeOutput(String text)
    {
      output.write(text == null ? "null" : text);
    }
  }
}
