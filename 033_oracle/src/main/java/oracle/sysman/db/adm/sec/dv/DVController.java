package oracle.sysman.db.adm.sec.dv;

import oracle.sysman.db.adm.DBController;

public class DVController extends DBController
{
}
