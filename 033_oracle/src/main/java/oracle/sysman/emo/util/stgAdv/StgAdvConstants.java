package oracle.sysman.emo.util.stgAdv;

public interface StgAdvConstants
{
}
