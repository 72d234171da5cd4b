/*
 * Supplies the help text for the migrate verb as a list resource bundle keyed by the strings in
 * DBTgtMigrateClientSideMsgID. The migrate inventory names this class and those same keys in its
 * NLSKey entries, so the verb's summary, usage and help group title are read from here.
 */
package oracle.sysman.db.conf.secureConf.emcli;

import java.util.ListResourceBundle;

public class DBTgtMigrateClientSideMsg extends ListResourceBundle
{

  /**
   * ListResourceBundle reads this array to build its key lookup on first use, so it returns the
   * shared static table.
   */
  protected Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row pairs a key with its text, and looking up a key that is absent here through the
   * bundle throws MissingResourceException. The usage entry is one string joined from literals,
   * and its embedded line breaks set its layout.
   */
  static final Object[][] contents =
  { { DBTgtMigrateClientSideMsgID.VERB_SUMMARY,
      "Used to migrate a db target to secure monitoring config \n"
    },
    { DBTgtMigrateClientSideMsgID.VERB_HELP_GROUP,
      "Discover and Push to Agents Verbs"
    },

    { DBTgtMigrateClientSideMsgID.VERB_USAGE,
      "  Syntax\n" + "     Standard Mode\n"
      + "      emcli secure_migrate_dbTgt\n"
      + "        -input_file=input_file:\"<fully qualified path of input_file.txt>\"\n"
      + "        -wallet_location=\"<fully qualified path of wallets>\" \n"
      + "        -wallet_password=\"wallet password\" \n"
      + "        -wallet_type=\"wallet file type\" \n"
      + "        [-debug] \n\n"
      + "     Interactive or Script Mode\n"
      + "      secure_migrate_dbTgt(\n"
      + "        -input_file=input_file:\"<fully qualified path of input_file.txt>\"\n"
      + "        -wallet_location=\"<fully qualified path of wallets>\" \n"
      + "        -wallet_password=\"wallet password\" \n"
      + "        -wallet_type=\"wallet file type\" \n"
      + "        [,debug=True/False]\n"
      + "        )\n\n"
      + "  Description\n"
      + "    Used to migrate a db target to secure environment\n"
      + "  Options\n"
      + "    -input_file\n"
      + "        The input file should behaving \"target_name\" and \"target_type\". \n"
      + "    -wallet_location\n"
      + "        Option to give the location of wallet, to update the agent side properties. \n"
      + "    -wallet_password\n"
      + "        Option to give the password of wallet, to update the agent side properties.\n"
      + "    -wallet_type\n"
      + "        Option to give the type of wallet, to update the agent side properties. \n"
      + "    -debug\n"
      + "        The option to enter if debug is on/off\n"
      + "\n  Exit Codes\n" + "      0  On success\n"
      + "         Non-zero value means verb processing was not successful.\n\n"
      + "  Examples\n"
      + "    emcli secure_migrate_dbTgt -input_file=input_file:\"/emcli/test.txt\" <-debug> -wallet_location=\"/scratch/emuser/wallets/\"  -wallet_password=\"welcome\" -wallet_type=\"PKCS12\"\n"
      + "   Since\n" + "        12.1.0.4.0.0 version.\n"
    }
  };
}
