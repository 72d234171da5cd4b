package oracle.sysman.emo.adm.security.user;

/**
 * The parameters of the 'Change Database Password' job, by the names under which the job
 * definition and its parameters page (ChangeDBPasswordController) know them: the new password,
 * the new password typed again, and the flag ("1" yes, "0" no) that asks the job to generate the
 * password itself, in which case no password may be given.
 */
public class ChangeDBPasswordCommand
{
  public static final String NEW_PASSWORD_PARAM           = "new_password";
  public static final String RETYPE_NEW_PASSWORD_PARAM    = "retype_new_password";
  public static final String AUTO_GEN_PASSWORD_FLAG_PARAM = "auto_generate_password";

  private ChangeDBPasswordCommand()
  {
  }
}
