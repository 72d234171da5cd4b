package oracle.sysman.emo.perf.bean.sesn;

public interface SessionActivityDetails
{
}
