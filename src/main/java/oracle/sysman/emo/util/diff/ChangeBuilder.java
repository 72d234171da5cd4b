package oracle.sysman.emo.util.diff;

/**
 * Builds the list of change records from the two change maps of a comparison. Each map flags the
 * changed records of one side; lim0 and lim1 bound the walk over them.
 */
interface ChangeBuilder {

    RecordChange change_builder(boolean changed0[], int lim0,
            boolean changed1[], int lim1);
}
