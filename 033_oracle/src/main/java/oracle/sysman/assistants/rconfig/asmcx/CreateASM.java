package oracle.sysman.assistants.rconfig.asmcx; public class CreateASM {}
