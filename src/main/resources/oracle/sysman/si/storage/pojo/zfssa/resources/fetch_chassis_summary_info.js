// The chassis of the id args.id.
printRecords(records('maintenance hardware select ' + args.id + ' show'));
