package oracle.sysman.db.util.data;

public interface TTSConstants
{
}
