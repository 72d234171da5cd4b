package oracle.sysman.emo.config;

/**
 * Builds the lines of the Perl scripts that the configuration commands send to a host: variable
 * declarations, assignments and require statements.
 */
public final class PerlUtil
{
  private PerlUtil()
  {
  }

  /**
   * Declares a new variable with a double-quoted value, e.g. <code>my $tns = "(DESCRIPTION=...)";</code>.
   * The value goes in as given, so that the caller can let Perl interpolate it (escape it with
   * RecUtils.getEscapedOutputForPerl where it must stay literal); null gives "".
   */
  public static String perlNewVaribleStatement(String name, String value)
  {
    return "my $" + name + " = \"" + (value == null ? "" : value) + "\";\n";
  }

  /**
   * Sets a variable (declared by a required script) to a literal value, e.g.
   * <code>$oracle_sid = 'orcl';</code>. Null gives undef.
   */
  public static String perlVariableStatement(String name, String value)
  {
    return "$" + name + " = " + quote(value) + ";";
  }

  /**
   * Sets an array variable to literal values, e.g. <code>@sqls = ('a;', 'b;');</code>.
   */
  public static String perlVariableStatement(String name, String[] values)
  {
    StringBuilder sb = new StringBuilder("@").append(name).append(" = (");
    if (values != null)
    {
      for (int i = 0; i < values.length; i++)
      {
        if (i > 0)
          sb.append(", ");
        sb.append(quote(values[i]));
      }
    }
    return sb.append(");").toString();
  }

  /**
   * Loads a Perl file, e.g. <code>require "db_instance.pl";</code>.
   */
  public static String perlRequireStatement(String file)
  {
    return "require \"" + file + "\";";
  }

  /**
   * A single-quoted Perl literal: backslash and single quote get a backslash; null gives undef.
   */
  private static String quote(String value)
  {
    if (value == null)
      return "undef";
    return "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'";
  }
}
