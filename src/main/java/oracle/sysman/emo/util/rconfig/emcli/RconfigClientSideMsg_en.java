package oracle.sysman.emo.util.rconfig.emcli;

/**
 * This class provides resources for help messages for client i.e. EMCLI
 */
public class 

RconfigClientSideMsg_en extends RconfigClientSideMsg
{


}
