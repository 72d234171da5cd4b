package oracle.sysman.emo.util.rec.emcli;

/**
 * Adds no entries, so every English lookup resolves through RecClientSideMsg's own contents.
 */
public class RecClientSideMsg_en extends RecClientSideMsg
{
}
