package oracle.sysman.db.cloudhomepagerestfulapi.util;

public class DbcsHomeCommonUtil
{
}
