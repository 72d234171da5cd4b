package oracle.sysman.assistants.dbca.dbcx.cfgdata; public class CustomVariableParamInfo {}
