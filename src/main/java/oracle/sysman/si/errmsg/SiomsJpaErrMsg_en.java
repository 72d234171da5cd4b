package oracle.sysman.si.errmsg;

/**
 * Custom message class (English)
 */
public class SiomsJpaErrMsg_en
    extends SiomsJpaErrMsg
{
}
