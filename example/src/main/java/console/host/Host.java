// The short host example: it does the management server's part for one class of the console.
package console.host;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.h2.tools.RunScript;
import org.h2.util.ScriptReader;

/**
 * Loads a class of the console the way the management server does, hands it what the server
 * hands it, calls it and prints what comes back.
 *
 * <pre>
 *   Host main  CLASS [ARG ...]                 runs CLASS.main(ARG ...)
 *   Host KIND  CLASS METHOD [NAME=VALUE ...] [ARG ...]
 *   Host rest  CLASS [HTTP-METHOD PATH [NAME=VALUE ...] [BODY]]
 *   Host page  CLASS REQUEST ... [NAME[.PROPERTY ...] ...]
 *   Host command CLASS NAME [PARAMETER=VALUE ...]  a job system command (see {@link JobCommand})
 *   Host receivelet CLASS NAME,TYPE METRIC [PROPERTY=VALUE ...]  (see {@link ReceiveletRun})
 * </pre>
 * A rest resource is published in a JAX-RS runtime on this machine (see {@link Rest}). Otherwise
 * KIND is call, bean, controller, verb, step, fetchlet or handler: the server creates the class
 * (its constructor takes the leading ARGs it declares; a class without such a constructor comes
 * from its static getInstance taking them, a singleton from its getInstance()),
 * sets each NAME=VALUE the bean has a property of on its setter, then calls METHOD (of those of that
 * name, the one whose parameter types take the ARGs) with the remaining ARGs converted to its
 * parameter types; a void METHOD of a bean or controller returns the bean. A static METHOD is
 * called on the class itself. Every kind runs with the repository open, for the signed-in user
 * (console.user), in the page's contexts (see {@link PageContext}). A page model (an EMObject) given its
 * {@code id} is loaded (initializeData) once its id and target are set, before the other NAME=VALUEs. The ARG {@code @repos} is the repository connection the server
 * hands over: it is opened from the setting console.repos.url (a JDBC URL; system property or
 * environment variable CONSOLE_REPOS_URL; by default a named in-memory database that other sessions can join), and the schema script console.repos.schema (a file or
 * a class-path resource, default {@code /console/host/repos.sql}) is run on it once, then the
 * scripts of console.repos.data (the user's rows: a comma-separated list of files). The ARGs
 * {@code @out} and {@code @err} are the streams the server hands a verb for its output and errors.
 * <p>
 * A NAME may be a path, {@code a.b=VALUE}: the host gets property a of the bean (creating it
 * through its class's no-arg constructor and setting it when it is null) and sets b on it. An ARG
 * (or VALUE) for a parameter of another class than text, number, boolean, enum or String[] is
 * that class's own argument list, separated by commas: the host creates the class through its
 * public constructor taking the plain pieces and sets each NAME=VALUE piece on it, as for the
 * bean (e.g. {@code db1,oracle_database} for a class with a constructor taking name and type).
 * When no constructor takes that many pieces, a public constructor taking one object of another
 * class gets the whole ARG, built the same way.
 * An ARG {@code ?NAME=VALUE&...} for a PageInfo, HttpServletRequest or HttpSession parameter is the
 * request of a console page with those request parameters (see {@link PageRequest}). A List, Set or
 * Collection ARG is its comma-separated items ({@code @events:FILE}: the events of a file, see
 * {@link Events}), a Path a file name, another number class is made from its text, {@code @FILE}
 * for an XML-bound class is the file read through JAXB, and a verb's command is its text whole. An ARG {@code #{...}}
 * for an object is the page's expression's value; a ReturnEvent's is its value, a SelectionEvent's a table's chosen rows
 * (see selection). METHOD may name several methods, {@code M1,M2,...}, called in turn on the page as loaded.
 */
public class Host
{
  static final String REPOS = "@repos";

  private final PrintStream out;
  private Connection repos;

  public Host(PrintStream out)
  {
    this.out = out;
  }

  public static void main(String[] args) throws Exception
  {
    if (args.length < 2)
    {
      System.err.println("usage: Host main CLASS [ARG ...] | Host KIND CLASS METHOD [NAME=VALUE ...] [ARG ...]");
      System.exit(2);
    }
    Host host = new Host(System.out);
    try
    {
      host.print(host.run(args));
    }
    finally
    {
      host.close();
    }
  }

  /**
   * As the server's own pages do when it starts, registers the home pages of the target types they serve: a host's is
   * the faces page core-host-home (the page OsmLinkFactory links a host to), with the target's name and type.
   */
  private static void serverHomePages()
  {
    oracle.sysman.emSDK.intg.URLGenerator host = oracle.sysman.emSDK.intg.URLGenerator.create("core-host-home");
    host.setServletName(oracle.sysman.emSDK.intg.URLGenerator.FACES);
    oracle.sysman.emSDK.intg.IntegrationManager.getInstance().setTargetURLGenerator("host", host);
  }

  /** Runs one class as the server would; returns what its method returned. */
  public Object run(String... args) throws Exception
  {
    LocalServices.startIfSet();  // the servers the messaging code talks to, when console.local.services names them
    // as a container does, a class is loaded here and initialized when it is first used (a REST resource once published)
    Class<?> cls = Class.forName(args[1], false, Host.class.getClassLoader());
    // as the server does, the class finds the repository connection there when it asks for one
    repository();
    // as the server does, the code runs for the signed-in user (console.user)
    oracle.sysman.emSDK.sec.auth.EMUserInfo user = new oracle.sysman.emSDK.sec.auth.EMUserInfo();
    user.setEMUser(setting("console.user", "SYSMAN"));
    EMSecurityContext.setSecurityContext(new EMSecurityContext(user));
    serverHomePages();
    PageContext.set(this);  // the page's contexts, as the server sets them while it serves a page
    if ("main".equals(args[0]))
    {
      Method main = cls.getMethod("main", String[].class);
      main.setAccessible(true);  // as the java launcher does, a main of a class that isn't public runs too
      main.invoke(null, (Object) Arrays.copyOfRange(args, 2, args.length));
      return null;
    }
    if ("rest".equals(args[0]))
      return Rest.serve(this, cls, Arrays.copyOfRange(args, 2, args.length));
    if ("step".equals(args[0]))  // a procedure's compute step, handed its job context (see JobStep)
      return JobStep.run(this, out, cls, Arrays.copyOfRange(args, 2, args.length));
    if ("page".equals(args[0]))  // a page's requests, one after another in one session (see PageEvents)
      return PageEvents.run(this, cls, Arrays.copyOfRange(args, 2, args.length));
    if ("receivelet".equals(args[0]))  // a receivelet of the agent (see ReceiveletRun)
      return ReceiveletRun.run(out, cls, Arrays.copyOfRange(args, 2, args.length));
    if ("command".equals(args[0]))  // a command of the job system (see JobCommand)
      return JobCommand.run(this, out, cls, Arrays.copyOfRange(args, 2, args.length));
    if (args.length < 3)
      throw new IllegalArgumentException("a " + args[0] + " needs the method the server calls");
    // METHOD may name several methods, M1,M2,...: the page's events one after another on the page as loaded, each on the
    // bean or, named X.M, on its property (path) X or else the page's bean #{X}; the last takes the last ARGs, the one
    // before it those before them
    String[] names = args[2].split(","), paths = new String[names.length];
    String name = names[0];
    List<String> rest = new ArrayList<>(Arrays.asList(args).subList(3, args.length));
    Method[] methods = new Method[names.length];
    Object[] beans = new Object[names.length];
    List<String> left = plainArgs(cls, rest);
    for (int n = names.length - 1; n >= 0; n--)
    {
      int dot = names[n].lastIndexOf('.');
      Class<?> owner = cls;
      if (dot > 0 && isProperty(cls, names[n] + "="))  // a property (path) of the bean: its getters' type
        for (String p : (paths[n] = names[n].substring(0, dot)).split("\\."))
          owner = find(owner.getMethods(), "get" + capital(p), 0).getReturnType();
      else if (dot > 0)
        owner = (beans[n] = bean(names[n].substring(0, dot))).getClass();
      methods[n] = find(owner, names[n].substring(dot + 1), left);
      left = left.subList(0, left.size() - methods[n].getParameterCount());
    }
    Method method = methods[names.length - 1];
    Object target = null;
    if (java.util.stream.IntStream.range(0, names.length).anyMatch(n -> beans[n] == null && !Modifier.isStatic(methods[n].getModifiers())))
    {
      target = create(cls, rest, countArgs(cls, rest) - left.size());
      // as its page does, a monitoring object of the database gets its connection first, before its settings
      if (target instanceof oracle.sysman.emo.adm.DBMonitoringObject && !"initialize".equals(name))
        ((oracle.sysman.emo.adm.DBMonitoringObject) target).initialize((oracle.sysman.emSDK.core.util.jdbc.EMConnection) repository());
      // as its page does, a page model opened on an object (its id) loads it for its target first, before the user's changes
      if (target instanceof oracle.sysman.emSDK.model.EMObject && !"initializeData".equals(name)
          && rest.stream().anyMatch(a -> a.startsWith("id=") && isProperty(cls, a)))
      {
        setProperties(target, rest.stream().filter(a -> a.matches("(id|targetName|targetType)=.*")).collect(java.util.stream.Collectors.toList()));
        ((oracle.sysman.emSDK.model.EMObject) target).initializeData();
      }
      setProperties(target, rest);
    }
    rest.removeIf(a -> isProperty(cls, a));
    try
    {
      Object result = null;
      for (int n = 0; n < names.length; n++)  // each method its ARGs in turn
      {
        List<String> own = n < names.length - 1 ? rest.subList(0, methods[n].getParameterCount()) : rest;
        Object[] values = convert(methods[n].getParameterTypes(), methods[n].getGenericParameterTypes(), own);
        if ("verb".equals(args[0]))
          verbContext(target, values);
        if (beans[n] == null)  // the bean, or its property (path) the name gives
        {
          beans[n] = target;
          for (String p : paths[n] == null ? new String[0] : paths[n].split("\\."))
            if ((beans[n] = find(beans[n].getClass().getMethods(), "get" + capital(p), 0).invoke(beans[n])) == null)
              throw new IllegalArgumentException("the bean's " + paths[n] + " is null");
        }
        result = methods[n].invoke(Modifier.isStatic(methods[n].getModifiers()) ? null : beans[n], values);
        own.clear();
      }
      javax.faces.context.FacesContext page = javax.faces.context.FacesContext.getCurrentInstance();
      if (page != null)  // the messages the page got, as its message area or dialog shows them
        page.getMessages().forEachRemaining(m -> out.println(m.getSeverity() + ": " + m.getSummary()
            + (m.getDetail() == null || m.getDetail().isEmpty() ? "" : ": " + m.getDetail())));
      if (page != null && PageContext.redirect() != null)  // the page the browser is sent to
        out.println("redirect: " + PageContext.redirect());
      // a page shows its bean once a method that fills it has run
      if (method.getReturnType() == void.class && beans[names.length - 1] != null && ("bean".equals(args[0]) || "controller".equals(args[0])))
        return beans[names.length - 1];
      return result;
    }
    catch (InvocationTargetException e)
    {
      throw (e.getCause() instanceof Exception) ? (Exception) e.getCause() : e;
    }
  }

  private Object create(Class<?> cls, List<String> rest, int methodArgs) throws Exception
  {
    int free = countArgs(cls, rest) - methodArgs;
    List<String> plainArgs = plainArgs(cls, rest).subList(0, Math.max(free, 0));
    Constructor<?> ctor = null;
    for (Constructor<?> c : cls.getConstructors())  // the one whose parameter types take the arguments first, text before a list
      if (c.getParameterCount() == free && (ctor == null || rank(c, plainArgs) > rank(ctor, plainArgs)))
        ctor = c;
    // a singleton, or a class whose instances come from its getInstance(ARG ...): the server takes the one it gives
    if (ctor == null)
      for (Method m : cls.getMethods())
        if (m.getName().equals("getInstance") && m.getParameterCount() == free && Modifier.isStatic(m.getModifiers())
            && cls.isAssignableFrom(m.getReturnType()) && takes(m.getParameterTypes(), plainArgs))
          return m.invoke(null, convert(m.getParameterTypes(), m.getGenericParameterTypes(), leading(cls, rest, free)));
    if (ctor == null)
      throw new IllegalArgumentException(cls.getName() + " has no public constructor with " + free + " arguments");
    return ctor.newInstance(convert(ctor.getParameterTypes(), ctor.getGenericParameterTypes(), leading(cls, rest, free)));
  }

  /** Takes the first count plain ARGs (those that are no property of the class) out of the list. */
  private static List<String> leading(Class<?> cls, List<String> rest, int count)
  {
    List<String> taken = new ArrayList<>();
    for (int i = 0; taken.size() < count; i++)
      if (!isProperty(cls, rest.get(i)))
        taken.add(rest.remove(i--));
    return taken;
  }

  /**
   * Hands a verb what the server injects into its {@code @VerbContext} fields: the repository
   * connection, the user (setting console.user, by default SYSMAN) and the command's options read
   * against the options its definition (static createVerbDefinition) declares.
   */
  private void verbContext(Object verb, Object[] values) throws Exception
  {
    oracle.sysman.emSDK.emCLI.Command command = null;
    for (Object v : values)
      if (v instanceof oracle.sysman.emSDK.emCLI.Command)
        command = (oracle.sysman.emSDK.emCLI.Command) v;
    for (Class<?> c = verb.getClass(); c != null; c = c.getSuperclass())
      for (java.lang.reflect.Field f : c.getDeclaredFields())
      {
        if (!f.isAnnotationPresent(oracle.sysman.emSDK.emCLI.verb.annotation.VerbContext.class))
          continue;
        f.setAccessible(true);
        if (Connection.class.isAssignableFrom(f.getType()))
          f.set(verb, repository());
        else if (f.getType() == String.class)
          f.set(verb, setting("console.user", "SYSMAN"));
        else if (f.getType() == oracle.sysman.emSDK.emCLI.CommandOptions.class && command != null)
          f.set(verb, options(verb.getClass(), command));
      }
  }

  private static oracle.sysman.emSDK.emCLI.CommandOptions options(Class<?> verb, oracle.sysman.emSDK.emCLI.Command command)
    throws Exception
  {
    StringBuilder spec = new StringBuilder();
    for (oracle.sysman.emSDK.emCLI.verb.VerbOption o :
         ((oracle.sysman.emSDK.emCLI.verb.VerbDefinition) verb.getMethod("createVerbDefinition").invoke(null)).getOptions())
      spec.append(spec.length() == 0 ? "" : ",").append(o.getName())
          .append(o.getType() == oracle.sysman.emSDK.emCLI.verb.VerbOption.OPTION_DATA_TYPE.FLAG ? "!"
                  : (o.isRequired() ? "=s" : ":s") + (o.isMultiple() ? "m" : ""));
    oracle.sysman.emSDK.emCLI.CommandOptions opt = new oracle.sysman.emSDK.emCLI.CommandOptions(spec.toString());
    opt.readOptions(new ArrayList<Object>(command.getOptions()), command.getLocale());
    return opt;
  }

  /** A verb's command: as the command-line client does, -input_file=NAME:FILE sends the file's content as option NAME. */
  @SuppressWarnings("unchecked")
  private static oracle.sysman.emSDK.emCLI.Command command(String text) throws java.io.IOException
  {
    oracle.sysman.emSDK.emCLI.Command command = new oracle.sysman.emSDK.emCLI.Command(text);
    List<Object> options = command.getOptions();
    for (int i = 0; i < options.size(); i++)
    {
      oracle.sysman.emSDK.emCLI.Option o = (oracle.sysman.emSDK.emCLI.Option) options.get(i);
      String value = o.getValue();
      if ("input_file".equals(o.getName()) && value != null && value.indexOf(':') > 0)
        options.set(i, new oracle.sysman.emSDK.emCLI.Option(value.substring(0, value.indexOf(':')), java.nio.file.Files.readString(
          java.nio.file.Path.of(value.substring(value.indexOf(':') + 1)))));
    }
    return command;
  }

  void setProperties(Object bean, List<String> args) throws Exception
  {
    for (String a : args)
    {
      if (!isProperty(bean.getClass(), a))
        continue;
      String[] path = a.substring(0, a.indexOf('=')).split("\\.");
      Object target = bean;
      for (int i = 0; i < path.length - 1; i++)
      {
        Object next = find(target.getClass().getMethods(), "get" + capital(path[i]), 0).invoke(target);
        if (next == null)
        {
          Method setter = find(target.getClass().getMethods(), "set" + capital(path[i]), 1);
          // the setter's type as the bean's class gives its type arguments
          next = resolve(target.getClass(), setter.getGenericParameterTypes()[0]).getConstructor().newInstance();
          setter.invoke(target, next);
        }
        target = next;
      }
      Method m = find(target.getClass().getMethods(), "set" + capital(path[path.length - 1]), 1);
      m.invoke(target, convert(m.getParameterTypes(), m.getGenericParameterTypes(), List.of(a.substring(a.indexOf('=') + 1))));
    }
  }

  private static String capital(String name)
  {
    return Character.toUpperCase(name.charAt(0)) + name.substring(1);
  }

  /** The class a type stands for in a bean of the given class: a type variable as the class's type arguments bind it. */
  private static Class<?> resolve(Class<?> cls, java.lang.reflect.Type type)
  {
    if (type instanceof Class)
      return (Class<?>) type;
    if (type instanceof java.lang.reflect.ParameterizedType)
      return (Class<?>) ((java.lang.reflect.ParameterizedType) type).getRawType();
    if (type instanceof java.lang.reflect.TypeVariable)
    {
      java.lang.reflect.TypeVariable<?> variable = (java.lang.reflect.TypeVariable<?>) type;
      for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass())
      {
        java.lang.reflect.Type superType = c.getGenericSuperclass();
        if (superType instanceof java.lang.reflect.ParameterizedType
            && ((java.lang.reflect.ParameterizedType) superType).getRawType() == variable.getGenericDeclaration())
          return resolve(cls, ((java.lang.reflect.ParameterizedType) superType).getActualTypeArguments()[
              Arrays.asList(((Class<?>) variable.getGenericDeclaration()).getTypeParameters()).indexOf(variable)]);
      }
      return resolve(cls, variable.getBounds()[0]);
    }
    return Object.class;
  }

  /** A NAME=VALUE whose NAME (or the first part of its path) is a property the class can set or get. */
  private static boolean isProperty(Class<?> cls, String arg)
  {
    if (!arg.matches("[A-Za-z_][A-Za-z0-9_.]*=.*"))
      return false;
    String[] path = arg.substring(0, arg.indexOf('=')).split("\\.");
    for (Method m : cls.getMethods())
      if (path.length == 1 ? m.getName().equals("set" + capital(path[0])) && m.getParameterCount() == 1
                           : m.getName().equals("get" + capital(path[0])) && m.getParameterCount() == 0)
        return true;
    return false;
  }

  private static int countArgs(Class<?> cls, List<String> args)
  {
    return (int) args.stream().filter(a -> !isProperty(cls, a)).count();
  }

  /**
   * The method the ARGs are for: of those that take at most as many ARGs as given (the leading ones
   * go to the constructor), the one with the most parameters whose types take the ARGs.
   */
  private static Method find(Class<?> cls, String name, List<String> args)
  {
    List<String> plainArgs = plainArgs(cls, args);
    Method best = null;
    boolean bestTakes = false;
    for (Method m : cls.getMethods())
    {
      if (!m.getName().equals(name) || m.getParameterCount() > plainArgs.size())
        continue;
      boolean takes = takes(m.getParameterTypes(), plainArgs.subList(plainArgs.size() - m.getParameterCount(), plainArgs.size()));
      if (best == null || (takes && !bestTakes)
          || (takes == bestTakes && m.getParameterCount() > best.getParameterCount()))
      {
        best = m;
        bestTakes = takes;
      }
    }
    if (best == null)
      throw new IllegalArgumentException("no public method " + name + " taking at most " + plainArgs.size() + " arguments");
    return best;
  }

  private static List<String> plainArgs(Class<?> cls, List<String> args)
  {
    List<String> plainArgs = new ArrayList<>();
    for (String a : args)
      if (!isProperty(cls, a))
        plainArgs.add(a);
    return plainArgs;
  }

  private static int rank(Constructor<?> c, List<String> args)
  {
    if (!takes(c.getParameterTypes(), args))
      return 0;
    return Arrays.stream(c.getParameterTypes()).anyMatch(t -> t == List.class || t == Collection.class || t == java.util.Set.class) ? 1 : 2;
  }

  /** Whether each ARG can be passed as the parameter type at its place. */
  private static boolean takes(Class<?>[] types, List<String> args)
  {
    for (int i = 0; i < types.length; i++)
      if (!takes(types[i], args.get(i)))
        return false;
    return true;
  }

  private static boolean takes(Class<?> type, String arg)
  {
    if (REPOS.equals(arg))
      return type.isAssignableFrom(oracle.sysman.emSDK.core.util.jdbc.EMConnection.class);
    if ("@out".equals(arg) || "@err".equals(arg))
      return type.isAssignableFrom(PrintStream.class);
    if (arg.startsWith("?"))
      return PageRequest.fits(type, arg) || type == String.class || type == Object.class;
    if (arg.startsWith("#{") || type == org.apache.myfaces.trinidad.event.ReturnEvent.class)
      return !type.isPrimitive();
    if (arg.startsWith("@") && (type.isAnnotationPresent(javax.xml.bind.annotation.XmlType.class)
                                || type.isAnnotationPresent(javax.xml.bind.annotation.XmlRootElement.class)))
      return true;
    if ("null".equals(arg) || type == String.class || type == Object.class)
      return !type.isPrimitive();
    if (type == List.class || type == Collection.class || type == java.util.Set.class || type == java.nio.file.Path.class)
      return true;
    if (command(type) || entries(type))  // a component's id, a map's entries
      return command(type) || arg.contains("=");
    try
    {
      if (type == int.class || type == Integer.class)
        Integer.valueOf(arg);
      else if (type == long.class || type == Long.class)
        Long.valueOf(arg);
      else if (type == double.class || type == Double.class)
        Double.valueOf(arg);
      else if (type == boolean.class || type == Boolean.class)
        return arg.equalsIgnoreCase("true") || arg.equalsIgnoreCase("false");
      else if (type.isEnum())
        enumValue(type, arg);
      else if (type.isArray())
        return type.getComponentType() == String.class;
      else
        return !type.isInterface() && !Modifier.isAbstract(type.getModifiers()) && !type.isPrimitive();
      return true;
    }
    catch (IllegalArgumentException e)
    {
      return false;
    }
  }

  private static Method find(Method[] methods, String name, int maxArgs)
  {
    Method best = null;
    for (Method m : methods)
      if (m.getName().equals(name) && m.getParameterCount() <= maxArgs
          && (best == null || m.getParameterCount() > best.getParameterCount()))
        best = m;
    if (best == null)
      throw new IllegalArgumentException("no public method " + name + " taking at most " + maxArgs + " arguments");
    return best;
  }

  private Object[] convert(Class<?>[] types, java.lang.reflect.Type[] generic, List<String> args) throws Exception
  {
    if (types.length != args.size())
      throw new IllegalArgumentException("expected " + types.length + " arguments, got " + args);
    Object[] values = new Object[types.length];
    for (int i = 0; i < types.length; i++)
    {
      boolean items = (types[i] == List.class || types[i] == Collection.class || types[i] == java.util.Set.class)
          && !REPOS.equals(args.get(i)) && !"null".equals(args.get(i));
      values[i] = items ? list(generic.length == types.length ? generic[i] : types[i], args.get(i)) : value(types[i], args.get(i));
      if (items && types[i] == java.util.Set.class)  // a set: its items, in their order, each once
        values[i] = new java.util.LinkedHashSet<>((List<?>) values[i]);
    }
    return values;
  }

  /** A list ARG: its comma-separated items, each converted to the list's element type. */
  private List<Object> list(java.lang.reflect.Type type, String arg) throws Exception
  {
    Class<?> element = type instanceof java.lang.reflect.ParameterizedType
        ? resolve(Object.class, ((java.lang.reflect.ParameterizedType) type).getActualTypeArguments()[0]) : String.class;
    if (arg.startsWith(Events.PREFIX))  // the events of the user's file (see Events)
      return Events.read(element, arg);
    List<Object> items = new ArrayList<>();
    for (String item : arg.isEmpty() ? new String[0] : arg.split(",", -1))
      items.add(value(element, item));
    return items;
  }

  Object value(Class<?> type, String arg) throws Exception
  {
    if (REPOS.equals(arg))  // the repository doubles as the target database: its connection as the target's
      return new oracle.sysman.db.conn.DBConnectionWrapper((oracle.jdbc.OracleConnection) repository(), null);
    if ("@out".equals(arg))
      return out;
    if ("@err".equals(arg))
      return System.err;
    if ("@si".equals(arg))  // a collector's request: the target's command output from the file console.si.session
      return CommandSession.requestEnv(setting(CommandSession.SETTING, null));
    if (type == org.apache.myfaces.trinidad.event.ReturnEvent.class)  // a dialog's return: its value, CLASS,PIECE,... or #{...}
      return new org.apache.myfaces.trinidad.event.ReturnEvent(new javax.faces.component.UICommand(), arg.isEmpty() || "null".equals(arg)
          ? null : arg.startsWith("#{") ? expression(arg)  // none: a cancelled dialog
          : value(Class.forName(arg.split(",")[0]), arg.contains(",") ? arg.substring(arg.indexOf(',') + 1) : ""));
    if ("null".equals(arg))
      return null;
    if (type == org.apache.myfaces.trinidad.event.SelectionEvent.class)  // a table's selection: #{ROWS},ROW,... (see selection)
      return selection(arg.split(","));
    if (arg.startsWith("#{") && type != String.class)  // an expression of the page: its value
      return expression(arg);
    if (PageRequest.fits(type, arg))  // a page's request, ?NAME=VALUE&... (see PageRequest)
      return PageRequest.of(type, arg);
    if (type == oracle.sysman.emSDK.emCLI.Command.class)  // a verb's command text, as the command-line client sends it
      return command(arg);
    if (type == String.class || type == Object.class)
      return arg;
    if (type == int.class || type == Integer.class)
      return Integer.valueOf(arg);
    if (type == long.class || type == Long.class)
      return Long.valueOf(arg);
    if (type == boolean.class || type == Boolean.class)
      return Boolean.valueOf(arg);
    if (type == double.class || type == Double.class)
      return Double.valueOf(arg);
    if (type.isArray() && type.getComponentType() == String.class)
      return arg.isEmpty() ? new String[0] : arg.split(",");
    if (type.isEnum())
      return enumValue(type, arg);
    if (type == java.nio.file.Path.class)
      return java.nio.file.Path.of(arg);
    if (command(type))  // a component of the page: the command (its button) of that id, an action's source
    {
      javax.faces.component.UICommand button = new javax.faces.component.UICommand();
      button.setId(arg);
      return button;
    }
    if (entries(type))  // a map: its entries NAME=VALUE&... (a name given twice: the array of its values)
    {
      Map<String, Object> map = new java.util.HashMap<>();
      PageRequest.parse(arg).forEach((k, v) -> map.put(k, v.length == 1 ? v[0] : v));
      return map;
    }
    if (arg.startsWith("@") && (type.isAnnotationPresent(javax.xml.bind.annotation.XmlType.class)
                                || type.isAnnotationPresent(javax.xml.bind.annotation.XmlRootElement.class)))
      // an XML-bound class: as the server's configuration framework does, the file read through JAXB
      return javax.xml.bind.JAXBContext.newInstance(type).createUnmarshaller()
          .unmarshal(new javax.xml.transform.stream.StreamSource(new java.io.File(arg.substring(1))), type).getValue();
    if (Number.class.isAssignableFrom(type) && !type.isPrimitive())  // another number class, made from its text
      return type.getConstructor(String.class).newInstance(arg);
    if (!plain(type) && !type.isInterface() && !Modifier.isAbstract(type.getModifiers()))
      return build(type, arg);
    throw new IllegalArgumentException("can't pass '" + arg + "' as " + type.getName());
  }

  /**
   * A selection in a table of the page (its source): the table shows the rows an expression of the page gives (a tree
   * table a tree model's, whose rows' rows are named after a row's index and a slash, 0/1), and the rows of the given
   * indexes are added to its selection.
   */
  private static Object selection(String[] pieces) throws Exception
  {
    Object rows = expression(pieces[0]);
    boolean tree = rows instanceof org.apache.myfaces.trinidad.model.TreeModel;
    org.apache.myfaces.trinidad.component.UIXCollection table = tree
        ? new oracle.adf.view.rich.component.rich.data.RichTreeTable() : new oracle.adf.view.rich.component.rich.data.RichTable();
    table.getAttributes().put("value", rows);
    table.getRowCount();  // the table's rows (their model), and its selection of them
    org.apache.myfaces.trinidad.model.RowKeySet selected =
        (org.apache.myfaces.trinidad.model.RowKeySet) table.getClass().getMethod("getSelectedRowKeys").invoke(table);
    org.apache.myfaces.trinidad.model.CollectionModel model = tree
        ? (org.apache.myfaces.trinidad.model.TreeModel) rows : org.apache.myfaces.trinidad.model.ModelUtils.toCollectionModel(rows);
    for (int p = 1; p < pieces.length; p++)
    {
      String[] path = pieces[p].trim().split("/");
      model.setRowKey(null);
      for (int i = 0; i < path.length; i++)
      {
        if (i > 0)
          ((org.apache.myfaces.trinidad.model.TreeModel) model).enterContainer();
        model.setRowIndex(Integer.parseInt(path[i]));
      }
      if (!model.isRowAvailable())
        throw new IllegalArgumentException("the table has no row " + pieces[p].trim());
      selected.add(model.getRowKey());
    }
    model.setRowKey(null);
    return new org.apache.myfaces.trinidad.event.SelectionEvent(table, new org.apache.myfaces.trinidad.model.RowKeySetImpl(), selected);
  }

  /** The value of an expression of the page, {@code #{...}}, as its application evaluates it. */
  private static Object expression(String el)
  {
    javax.faces.context.FacesContext page = javax.faces.context.FacesContext.getCurrentInstance();
    if (page == null)
      throw new IllegalArgumentException("no page to evaluate " + el + " on (console.page.*)");
    return page.getApplication().evaluateExpressionGet(page, el, Object.class);
  }

  /** The page's bean X of a METHOD X.M, #{X} (e.g. viewScope.NAME, pageFlowScope.NAME). */
  private static Object bean(String name)
  {
    Object bean = expression("#{" + name + "}");
    if (bean == null)
      throw new IllegalArgumentException("no bean " + name);
    return bean;
  }

  /** Builds an object of another class from its own comma-separated argument list (see above). */
  private Object build(Class<?> type, String arg) throws Exception
  {
    List<String> pieces = new ArrayList<>(arg.isEmpty() ? List.of() : Arrays.asList(arg.split(",", -1)));
    int plain = countArgs(type, pieces);
    for (Constructor<?> c : type.getConstructors())
    {
      if (c.getParameterCount() == plain)
      {
        Object built = create(type, pieces, 0);
        setProperties(built, pieces);
        return built;
      }
    }
    for (Constructor<?> c : type.getConstructors())
      if (c.getParameterCount() == 1 && !plain(c.getParameterTypes()[0]) && c.getParameterTypes()[0] != type)
        return c.newInstance(value(c.getParameterTypes()[0], arg));
    throw new IllegalArgumentException("can't build a " + type.getName() + " from '" + arg + "'");
  }

  /** A parameter for a component of the page that a command (button) is. */
  private static boolean command(Class<?> type)
  {
    return javax.faces.component.UIComponent.class.isAssignableFrom(type) && type.isAssignableFrom(javax.faces.component.UICommand.class);
  }

  /** A parameter for a map (Map or HashMap). */
  private static boolean entries(Class<?> type)
  {
    return type == Map.class || type == java.util.HashMap.class;
  }

  /** Text, numbers, booleans, enums and arrays: the types an ARG is converted to directly. */
  private static boolean plain(Class<?> type)
  {
    return type == String.class || type == Object.class || type == Boolean.class || type.isPrimitive()
        || Number.class.isAssignableFrom(type) || type.isArray() || type.isEnum();
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  private static Object enumValue(Class type, String arg)
  {
    return Enum.valueOf(type, arg);
  }

  /** The repository connection the server hands to the classes it loads. */
  public synchronized Connection repository() throws SQLException
  {
    if (repos == null)
    {
      // by default a named in-memory database of its own, which the target logins' sessions join while it is open
      String url = setting("console.repos.url", "jdbc:h2:mem:console-" + java.util.UUID.randomUUID() + ";MODE=Oracle");
      repos = DriverManager.getConnection(url, setting("console.repos.user", "sysman"),
                                          setting("console.repos.password", ""));
      // the schema and the user's rows go on a repository once: a repository kept in a file holds them from its first run;
      // the session settings the schema made (its SET statements) are made again on each later run's session
      try (ResultSet tables = repos.getMetaData().getTables(null, null, "MGMT_TARGETS", null))
      {
        boolean first = !tables.next();
        runScripts(setting("console.repos.schema", "/console/host/repos.sql"), !first);
        if (first)
          runScripts(setting("console.repos.data", ""), false);
      }
      // As the server's pool does, the SDK hands each caller a handle of its own on this connection,
      // whose close() gives it back; the host closes the repository itself when it ends.
      EMSecurityContext.setConnection(repos);
    }
    return EMSecurityContext.getConnection();
  }

  /** Runs each script of a comma-separated list (files or class-path resources) on the repository, or only its SET statements. */
  private void runScripts(String scripts, boolean settingsOnly) throws SQLException
  {
    for (String script : scripts.split(","))
    {
      if (script.isBlank())
        continue;
      try (Reader r = open(script.trim()); java.sql.Statement st = repos.createStatement())
      {
        if (r == null)
          throw new SQLException("no script " + script);
        if (!settingsOnly)
          RunScript.execute(repos, r);
        else
        {
          ScriptReader statements = new ScriptReader(r);
          statements.setSkipRemarks(true);
          for (String sql; (sql = statements.readStatement()) != null; )
            if (sql.strip().regionMatches(true, 0, "SET ", 0, 4))
              st.execute(sql);
        }
      }
      catch (java.io.IOException e)
      {
        throw new SQLException("can't read " + script, e);
      }
    }
  }

  private static Reader open(String schema) throws java.io.IOException
  {
    java.io.File f = new java.io.File(schema);
    InputStream in = f.isFile() ? new java.io.FileInputStream(f) : Host.class.getResourceAsStream(schema);
    return in == null ? null : new InputStreamReader(in, StandardCharsets.UTF_8);
  }

  static String setting(String name, String fallback)
  {
    String v = System.getProperty(name);
    if (v == null)
      v = System.getenv(name.toUpperCase().replace('.', '_'));
    return v == null || v.isEmpty() ? fallback : v;
  }

  /**
   * Prints a result: collections and maps one entry a line, arrays item by item, and a bean that has
   * no text of its own (no toString) its fields, one a line; a bean inside them shows its fields too.
   */
  public void print(Object result)
  {
    if (result == null)
      return;
    if (result instanceof Map)
      ((Map<?, ?>) result).forEach((k, v) -> out.println(k + "\t" + text(v, 0)));
    else if (result instanceof oracle.jbo.AttributeList)  // a row: its attributes, as a map
      for (String name : ((oracle.jbo.AttributeList) result).getAttributeNames())
        out.println(name + "\t" + text(((oracle.jbo.AttributeList) result).getAttribute(name), 0));
    else if (result instanceof Collection)  // a row given as an array: its values separated by tabs
      ((Collection<?>) result).forEach(e -> out.println(e instanceof Object[]
          ? String.join("\t", Arrays.stream((Object[]) e).map(v -> text(v, 0)).toArray(String[]::new)) : text(e, 0)));
    else if (result instanceof char[])  // a text given as characters
      out.println(new String((char[]) result));
    else if (result.getClass().isArray())
      for (int i = 0; i < Array.getLength(result); i++)
        out.println(text(Array.get(result, i), 0));
    else if (isBean(result))
      fields(result).forEach((k, v) -> out.println(k + "\t" + text(v, 1)));
    else
      out.println(result);
  }

  /** The text of a value: a bean's fields in braces (to a depth of three), collections and arrays in brackets. */
  private static String text(Object value, int depth)
  {
    if (value instanceof Collection || (value != null && value.getClass().isArray() && !value.getClass().getComponentType().isPrimitive()))
    {
      Collection<?> items = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
      List<String> texts = new ArrayList<>();
      items.forEach(e -> texts.add(text(e, depth)));
      return "[" + String.join(", ", texts) + "]";
    }
    if (value instanceof Map)
    {
      List<String> texts = new ArrayList<>();
      ((Map<?, ?>) value).forEach((k, v) -> texts.add(k + "=" + text(v, depth + 1)));
      return "{" + String.join(", ", texts) + "}";
    }
    if (depth >= 3 || !isBean(value))
      return String.valueOf(value);
    List<String> texts = new ArrayList<>();
    fields(value).forEach((k, v) -> texts.add(k + "=" + text(v, depth + 1)));
    return value.getClass().getSimpleName() + "{" + String.join(", ", texts) + "}";
  }

  /** A bean of the console or its stand-ins whose text would be only its class and hash. */
  private static boolean isBean(Object value)
  {
    if (value == null || java.lang.reflect.Proxy.isProxyClass(value.getClass()) || value.getClass().isArray())
      return false;
    String name = value.getClass().getName();
    if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("jdk.") || name.startsWith("sun."))
      return false;
    try
    {
      return value.getClass().getMethod("toString").getDeclaringClass() == Object.class;
    }
    catch (NoSuchMethodException e)
    {
      return false;
    }
  }

  /** The values of a bean's own fields (its superclasses' first), by name. */
  private static Map<String, Object> fields(Object bean)
  {
    List<Class<?>> classes = new ArrayList<>();
    for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass())
      classes.add(0, c);
    Map<String, Object> values = new java.util.LinkedHashMap<>();
    for (Class<?> c : classes)
      for (java.lang.reflect.Field f : c.getDeclaredFields())
      {
        if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || !f.trySetAccessible())
          continue;
        try
        {
          values.put(f.getName(), f.get(bean));
        }
        catch (IllegalAccessException e)
        {
          values.put(f.getName(), e.getMessage());
        }
      }
    return values;
  }

  public void close() throws SQLException
  {
    PageContext.release();
    EMSecurityContext.clearSecurityContext();
    // the server ends the request's software library context with the request
    oracle.sysman.emSDK.swlib.context.ProvisioningRequest.clearContext();
    if (repos != null)
    {
      EMSecurityContext.setConnection(null);
      repos.close();
    }
  }
}
