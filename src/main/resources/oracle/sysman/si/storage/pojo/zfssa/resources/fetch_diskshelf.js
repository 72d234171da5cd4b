// The disk shelf args.id.
printRecords(records('maintenance hardware select ' + args.id + ' show'));
