// The errors of the storage pools.
printRecords(records('configuration storage errors show'));
