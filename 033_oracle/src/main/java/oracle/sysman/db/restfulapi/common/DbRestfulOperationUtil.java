package oracle.sysman.db.restfulapi.common;

public class DbRestfulOperationUtil
{
}
