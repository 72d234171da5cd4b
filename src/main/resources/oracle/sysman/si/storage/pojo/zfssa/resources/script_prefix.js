// Run on the appliance's shell ahead of each collector script. The caller has set args (the script's
// input), columns (the names of a row's values, in order) and regexPattern (those names joined by '|').
// The scripts read what the appliance's CLI shows: run(COMMAND) returns its output, where an object's
// properties are "name = value" lines; a line of another form (blank, or a heading) ends the object.

// The objects the CLI command shows, each a map of its properties.
var records = function (command) {
	var lines = String(run(command)).split('\n');
	var list = [];
	var current = null;
	for (var i = 0; i < lines.length; i++) {
		var m = /^\s*([^\s=]+)\s*=\s*(.*?)\s*$/.exec(lines[i]);
		if (m === null) {
			current = null;
			continue;
		}
		if (current === null || current.hasOwnProperty(m[1])) {
			current = {};
			list.push(current);
		}
		current[m[1]] = m[2];
	}
	return list;
};

// Prints a row: its values separated by '|', one line.
var printRow = function (values) {
	printf('%s\n', values.join('|'));
};

// Prints one row an object: the values of the columns, empty where the object has none.
var printRecords = function (list) {
	for (var i = 0; i < list.length; i++) {
		var values = [];
		for (var j = 0; j < columns.length; j++) {
			var value = list[i][columns[j]];
			values.push(value === undefined ? '' : value);
		}
		printRow(values);
	}
};

// The objects of the command that have a property of a value.
var having = function (list, name, value) {
	var found = [];
	for (var i = 0; i < list.length; i++) {
		if (list[i][name] === value) {
			found.push(list[i]);
		}
	}
	return found;
};
