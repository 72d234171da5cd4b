package oracle.sysman.emo.dblinks;

public class DB
{
}
