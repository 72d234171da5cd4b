package oracle.sysman.db.gefcore.pojo.util; public class GefDbApi {}
