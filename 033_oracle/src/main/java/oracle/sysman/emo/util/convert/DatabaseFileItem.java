package oracle.sysman.emo.util.convert;

public class DatabaseFileItem
{
}
