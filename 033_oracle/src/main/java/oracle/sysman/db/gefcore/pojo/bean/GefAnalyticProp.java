package oracle.sysman.db.gefcore.pojo.bean; public class GefAnalyticProp {}
