// The faulted components.
printRecords(having(records('maintenance hardware show'), 'faulted', 'true'));
