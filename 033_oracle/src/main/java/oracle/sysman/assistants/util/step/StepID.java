package oracle.sysman.assistants.util.step; public class StepID {}
