package oracle.sysman.emo.perf.bean.sql;

public interface SessActivityDetails
{
}
