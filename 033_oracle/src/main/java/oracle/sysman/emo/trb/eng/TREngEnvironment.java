package oracle.sysman.emo.trb.eng;

public interface TREngEnvironment
{
}
