package oracle.sysman.emo.hamanager.rsc;

/**
 * English locale variant of the HA message bundle.
 */

public class HAMsgBundle_en extends HAMsgBundle
{
}
