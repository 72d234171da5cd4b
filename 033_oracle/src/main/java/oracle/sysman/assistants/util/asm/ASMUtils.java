package oracle.sysman.assistants.util.asm;

/**
 * The ASM instance of this host and its disk groups, under the name the ASM helpers of the
 * utilities use; the work is done by the common ASM helper.
 */
public class ASMUtils extends oracle.sysman.assistants.common.util.ASMUtils
{
  private static ASMUtils s_instance;

  public ASMUtils()
  {
    super();
  }

  /**
   * One shared instance, initialized on first use.
   */
  public static synchronized ASMUtils getASMUtils()
  {
    if (s_instance == null)
    {
      s_instance = new ASMUtils();
      s_instance.initialize();
    }
    return s_instance;
  }
}
