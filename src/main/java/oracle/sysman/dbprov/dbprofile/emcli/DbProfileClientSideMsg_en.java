package oracle.sysman.dbprov.dbprofile.emcli;

/**
 * English bundle: "_en" suffix makes an English locale resolve here; keys come from
 * DbProfileClientSideMsg.
 */
public class DbProfileClientSideMsg_en extends DbProfileClientSideMsg
{
  // English uses the messages of the base bundle unchanged.
}
