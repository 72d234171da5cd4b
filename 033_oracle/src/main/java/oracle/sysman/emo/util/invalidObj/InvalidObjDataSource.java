package oracle.sysman.emo.util.invalidObj;

public class InvalidObjDataSource
{
}
