package oracle.sysman.si.core.utils.agent.pojo.osutils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The platform identifiers of the host operating systems, keyed by
 * "&lt;uname -s&gt;-&lt;uname -p&gt;-&lt;address bits&gt;".
 */
public final class PlatformConstants
{
  public static final int LINUX_X86 = 46;
  public static final int LINUX_X86_64 = 226;
  public static final int SOLARIS_SPARC_64 = 23;
  public static final int SOLARIS_X86 = 173;
  public static final int SOLARIS_X86_64 = 267;

  public static final Map<String, Integer> platformIdMap;

  static
  {
    Map<String, Integer> m = new HashMap<String, Integer>();
    m.put("Linux-x86_64-64", LINUX_X86_64);
    m.put("Linux-i386-32", LINUX_X86);
    m.put("Linux-i686-32", LINUX_X86);
    m.put("Linux-x86-32", LINUX_X86);
    m.put("SunOS-sparc-64", SOLARIS_SPARC_64);
    m.put("SunOS-i386-64", SOLARIS_X86_64);
    m.put("SunOS-i386-32", SOLARIS_X86);
    platformIdMap = Collections.unmodifiableMap(m);
  }

  private PlatformConstants()
  {
  }
}
