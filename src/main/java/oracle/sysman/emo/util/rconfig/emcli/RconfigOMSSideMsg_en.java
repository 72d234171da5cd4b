package oracle.sysman.emo.util.rconfig.emcli;

/**
 * This class is a ListResourceBundle(English) for the Rconfig OMS side messages
 */
public class RconfigOMSSideMsg_en extends RconfigOMSSideMsg
{

}
