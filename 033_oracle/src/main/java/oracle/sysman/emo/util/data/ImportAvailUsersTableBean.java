package oracle.sysman.emo.util.data;

public class ImportAvailUsersTableBean
{
}
