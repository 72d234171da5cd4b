// The command-line framework's part for a verb that declares its options (the verb kind of the host example).
package console.host;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.verb.VerbDefinition;
import oracle.sysman.emSDK.emCLI.verb.VerbOption;
import oracle.sysman.emSDK.emCLI.verb.annotation.VerbContext;

/**
 * A verb that publishes its definition ({@code static VerbDefinition createVerbDefinition()}) gets
 * its options from the framework: the framework reads the command's options against the options
 * the definition declares (a required option must be given, a FLAG takes no value) and sets the
 * verb's {@code @VerbContext} CommandOptions fields to the options read, before it calls execute.
 */
public final class VerbOptions
{
  private VerbOptions()
  {
  }

  /**
   * Reads the command's options for the verb and hands them to its {@code @VerbContext} fields.
   *
   * @return 0, or the framework's error code for options that don't fit the definition (their
   *         messages go to err); 0 also for a verb without a definition or such fields
   */
  public static int inject(Object verb, Command command, PrintStream err) throws Exception
  {
    Field field = contextField(verb.getClass());
    if (field == null)
      return 0;
    Method create;
    try
    {
      create = verb.getClass().getMethod("createVerbDefinition");
    }
    catch (NoSuchMethodException e)
    {
      return 0;
    }
    if (!Modifier.isStatic(create.getModifiers()))
      return 0;
    VerbDefinition definition = (VerbDefinition) create.invoke(null);
    StringBuilder spec = new StringBuilder();
    for (VerbOption option : definition.getOptions())
    {
      if (spec.length() > 0)
        spec.append(',');
      spec.append(option.getName());
      if (option.getType() != VerbOption.OPTION_DATA_TYPE.FLAG)
        spec.append(option.isRequired() ? "=s" : ":s").append(option.isMultiple() ? "m" : "");
    }
    CommandOptions options = new CommandOptions(spec.toString());
    int rc = options.readOptions(command.getOptions(), command.getLocale());
    if (options.getOptionMessages() != null)
      err.print(options.getOptionMessages());
    if (rc != 0)
      return 223;
    field.setAccessible(true);
    field.set(verb, options);
    return 0;
  }

  private static Field contextField(Class<?> cls)
  {
    for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass())
      for (Field f : c.getDeclaredFields())
        if (f.isAnnotationPresent(VerbContext.class) && CommandOptions.class.isAssignableFrom(f.getType()))
          return f;
    return null;
  }
}
