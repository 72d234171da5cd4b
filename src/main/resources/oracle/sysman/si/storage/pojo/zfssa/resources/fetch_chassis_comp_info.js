// The components of the type args.type in the chassis args.id.
printRecords(records('maintenance hardware select ' + args.id + ' select ' + args.type + ' show'));
