package oracle.sysman.emo.util.rec.ftx;

public class FtxSQL
{
}
