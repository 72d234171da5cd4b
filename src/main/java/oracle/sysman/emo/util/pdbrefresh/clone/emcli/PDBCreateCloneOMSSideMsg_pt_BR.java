/*
 * Maps sixteen message keys to Brazilian Portuguese texts for PDB clone and refresh submission.
 * The constants supply the texts, contents pairs them with key strings, and getContents gives that
 * table to ListResourceBundle, which indexes it on first lookup. ResourceBundle.getBundle reaches
 * this class through the _pt_BR suffix for a pt_BR locale; a plain pt locale does not match it.
 */
package oracle.sysman.emo.util.pdbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class PDBCreateCloneOMSSideMsg_pt_BR extends ListResourceBundle
{
	// Defining String Literals
	private static final String SUBMITTING = "Submetendo o procedimento de clonagem do banco de dados...";
	/**
	 * Both placeholders are wrapped in escaped quotes, so filling {0} with inst1 and {1} with g1
	 * gives nome da instância "inst1" e o execution_guid="g1".
	 */
	private static final String SUBMITTED = "O procedimento de implantação de clonagem do PDB foi submetido com sucesso com o nome da instância \"{0}\" e o execution_guid=\"{1}\"";
	private static final String INPUT_FILE_NOT_PRESENT = "O arquivo de entrada com propriedades é obrigatório para submeter um job de clonagem.";
	private static final String CLONE_TYPE_NOT_PRESENT = "A propriedade 'CLONE_TYPE' é obrigatória.";
	private static final String ERROR_IN_SUBMISSION = "Erro ao submeter o job de clonagem do banco de dados.";
	/**
	 * Names the two command-line options verbatim, and the text says only one of them may be
	 * supplied.
	 */
	private static final String CLEANUP_AND_INPUTFILE = "Somente um de -inputFile e -cleanupPDBInstance deve ser informado.";
	private static final String SWLIB_NOT_SET_UP = "\tA Biblioteca de Software não está configurada. As operações do PDB requerem que a Biblioteca de Software esteja configurada.";
	private static final String DEST_HOST_CRED_NOT_SSH = "As credenciais do Host de destino deverão ser as Credenciais da Chave SSH, se o host estiver no Oracle Cloud.";
	private static final String EMPTY_DEST_CDB_TARGET_NAME = "O nome do alvo do CDB de destino está vazio";
	private static final String EMPTY_DEST_CDB_TARGET_TYPE = "O tipo de alvo do CDB de destino está vazio";
	private static final String DEST_PDB_NAME_ERROR = "O nome do banco de dados plugável deve ter pelo menos 1 caractere e no máximo 30 caracteres, deve começar com um caractere alfabético e deve incluir apenas caracteres alfanuméricos ou o caractere '_'.";
	private static final String DEST_PDB_ALREADY_EXISTS = "O nome do banco de dados plugável especificado já existe no CDB de destino.";
	private static final String DEST_PDB_GDB_NAME_MATCH = "O nome do banco de dados plugável não pode ser o mesmo que o do banco de dados container.";
	private static final String DATAFILES_LOCATION_IN_ROOH = "O caminho especificado para a localização dos arquivos de dados está dentro de um Oracle home somente para leitura.";
	/**
	 * {0} is the PDB being refreshed and {1} the execution GUID, which is the same meaning index
	 * {1} has in SUBMITTED.
	 */
	private static final String SUBMITTED_PDB_REFRESH = "Procedimento de implantação para atualizar \"{0}\" submetido com sucesso com execution_guid=\"{1}\".";
	private static final String REFRESHCLONE_UPGRADE_CHECK = "O CDB de Destino deve ser da mesma versão que o PDB de origem para o clone atualizável.";

	/**
	 * Row order does not affect lookup, because ListResourceBundle indexes rows by key. The rows
	 * here wrap differently from the other locales but hold the same sixteen keys.
	 */
	static final Object[][] contents = { { "SUBMITTING", SUBMITTING }, { "SUBMITTED", SUBMITTED },
			{ "INPUT_FILE_NOT_PRESENT", INPUT_FILE_NOT_PRESENT }, { "CLONE_TYPE_NOT_PRESENT", CLONE_TYPE_NOT_PRESENT },
			{ "ERROR_IN_SUBMISSION", ERROR_IN_SUBMISSION }, { "CLEANUP_AND_INPUTFILE", CLEANUP_AND_INPUTFILE },
			{ "SWLIB_NOT_SET_UP", SWLIB_NOT_SET_UP }, { "DEST_HOST_CRED_NOT_SSH", DEST_HOST_CRED_NOT_SSH },
			{ "EMPTY_DEST_CDB_TARGET_NAME", EMPTY_DEST_CDB_TARGET_NAME },
			{ "EMPTY_DEST_CDB_TARGET_TYPE", EMPTY_DEST_CDB_TARGET_TYPE },
			{ "DEST_PDB_NAME_ERROR", DEST_PDB_NAME_ERROR }, { "DEST_PDB_ALREADY_EXISTS", DEST_PDB_ALREADY_EXISTS },
			{ "DEST_PDB_GDB_NAME_MATCH", DEST_PDB_GDB_NAME_MATCH },
			{ "DATAFILES_LOCATION_IN_ROOH", DATAFILES_LOCATION_IN_ROOH },
			{ "SUBMITTED_PDB_REFRESH", SUBMITTED_PDB_REFRESH },
			{ "REFRESHCLONE_UPGRADE_CHECK", REFRESHCLONE_UPGRADE_CHECK }
			};

	@Override
	public Object[][] getContents() {
		// Hands back the static table itself, which ListResourceBundle reads when it first needs a
		// key.
		return contents;
	}

}
