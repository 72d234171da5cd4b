package oracle.sysman.db.gefcore.pojo.uibean; public class JsonTreeConverter {}
