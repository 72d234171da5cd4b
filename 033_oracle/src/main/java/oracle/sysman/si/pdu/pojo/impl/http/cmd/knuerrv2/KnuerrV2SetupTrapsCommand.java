package oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv2;

// SKELETON
public class KnuerrV2SetupTrapsCommand
{
}
