package oracle.sysman.emo.trb.eng;

public class TREngScript
{
}
