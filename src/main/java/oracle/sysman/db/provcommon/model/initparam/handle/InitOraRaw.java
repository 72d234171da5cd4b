package oracle.sysman.db.provcommon.model.initparam.handle;

/**
 * Reads init parameter files (init.ora text: name=value lines, '#' comments) into name to value
 * maps, as the SDK's init parameter reader does.
 */
public class InitOraRaw extends oracle.sysman.emInternalSDK.db.initparams.InitOraRaw
{
}
