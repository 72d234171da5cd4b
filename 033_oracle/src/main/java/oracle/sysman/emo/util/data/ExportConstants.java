package oracle.sysman.emo.util.data;

public interface ExportConstants
{
}
