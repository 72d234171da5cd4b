package oracle.sysman.assistants.util.step; public interface StepSQLInterface {}
