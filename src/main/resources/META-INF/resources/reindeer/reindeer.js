/*
 * Reindeer client script: the datasets, column types, tabs and buttons that the page's init script
 * (TagUtil.genElementInitScript) creates, filled from AdapterHandleServlet.
 */

/** The URL of AdapterHandleServlet; a page may set it. */
var reindeerServletURL = "adapter";

/** A column type; def is the column type's init script object. */
function Type(def) {
	this.def = def;
}

/** The text shown for a value: an Enum shows the value of its key. */
Type.prototype.format = function (value) {
	if (this.def.type == "Enum") {
		for (var i = 0; i < this.def.data.length; i++) {
			if (this.def.data[i].k == value) {
				return this.def.data[i].v;
			}
		}
	}
	return value;
};

function Dataset(queryID, columns) {
	this.queryID = queryID;
	this.columns = columns;
	this.tables = [];
	this.fields = [];
	this.rows = [];
	this.current = -1;
	this.pageNo = 0;
	this.pageCount = 0;
}

Dataset.prototype.column = function (node) {
	for (var i = 0; i < this.columns.length; i++) {
		if (this.columns[i].columnNodeName == node) {
			return this.columns[i];
		}
	}
	return null;
};

/** bind(id) binds a bill table; bind(id, node) binds a text input to a node. */
Dataset.prototype.bind = function (id, node) {
	if (node === undefined) {
		this.tables.push(id);
	} else {
		this.fields.push({id: id, node: node});
	}
};

/** Binds an input select to a node; it offers the node's Enum values as choices. */
Dataset.prototype.bindSelect = function (id, node) {
	var input = document.getElementById(id);
	var list = document.createElement("datalist");
	list.id = id + "_list";
	var data = this.column(node).columnType.def.data;
	for (var i = 0; i < data.length; i++) {
		var option = document.createElement("option");
		option.value = data[i].v;
		list.appendChild(option);
	}
	input.parentNode.insertBefore(list, input.nextSibling);
	input.setAttribute("list", list.id);
	this.fields.push({id: id, node: node});
};

/** Posts the query id and each property of params, then shows the rows of the answer. */
Dataset.prototype.queryData = function (params) {
	var body = "ActionId=" + encodeURIComponent(this.queryID);
	for (var name in params) {
		body += "&" + encodeURIComponent(name) + "=" + encodeURIComponent(params[name]);
	}
	var dataset = this;
	var request = new XMLHttpRequest();
	request.open("POST", reindeerServletURL, true);
	request.setRequestHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
	request.onload = function () {
		var result = request.responseXML.documentElement;
		if (result.getAttribute("code") != "0") {
			alert(result.getAttribute("message"));
			return;
		}
		dataset.pageNo = parseInt(result.getAttribute("pageNo"), 10);
		dataset.pageCount = parseInt(result.getAttribute("pageCount"), 10);
		dataset.rows = [];
		var rowElements = result.getElementsByTagName("row");
		for (var i = 0; i < rowElements.length; i++) {
			var row = {};
			for (var node = rowElements[i].firstChild; node; node = node.nextSibling) {
				row[node.nodeName] = node.textContent;
			}
			dataset.rows.push(row);
		}
		dataset.draw();
		dataset.setCurrent(0);
	};
	request.send(body);
};

Dataset.prototype.queryNextPage = function () {
	if (this.pageNo < this.pageCount) {
		this.queryData({PageNo: this.pageNo + 1});
	}
};

Dataset.prototype.queryLastPage = function () {
	if (this.pageNo > 1) {
		this.queryData({PageNo: this.pageNo - 1});
	}
};

/** Draws the bound tables' header rows with no data. */
Dataset.prototype.fireInitView = function () {
	this.rows = [];
	this.draw();
};

/** Draws every bound table: a header row of the shown columns, then a row per data row. */
Dataset.prototype.draw = function () {
	for (var t = 0; t < this.tables.length; t++) {
		var table = document.getElementById(this.tables[t]);
		while (table.rows.length > 0) {
			table.deleteRow(0);
		}
		var header = table.insertRow(-1);
		header.style.background = "#d4d0c8";
		for (var c = 0; c < this.columns.length; c++) {
			var column = this.columns[c];
			if (column.show) {
				var th = document.createElement("th");
				th.textContent = column.columnName;
				th.style.width = column.width;
				th.align = column.columnAlign;
				header.appendChild(th);
			}
		}
		for (var r = 0; r < this.rows.length; r++) {
			var tr = table.insertRow(-1);
			tr.style.background = "white";
			tr.onclick = this.rowClick(r);
			for (c = 0; c < this.columns.length; c++) {
				column = this.columns[c];
				if (column.show) {
					var td = tr.insertCell(-1);
					td.textContent = column.columnType.format(this.rows[r][column.columnNodeName]);
					td.align = column.cellAlign;
				}
			}
		}
	}
};

Dataset.prototype.rowClick = function (index) {
	var dataset = this;
	return function () {
		dataset.setCurrent(index);
	};
};

/** Makes a row current: its table row is marked and the bound inputs show its values. */
Dataset.prototype.setCurrent = function (index) {
	this.current = index;
	for (var t = 0; t < this.tables.length; t++) {
		var rows = document.getElementById(this.tables[t]).rows;
		for (var r = 1; r < rows.length; r++) {
			rows[r].style.background = r - 1 == index ? "#b4d0f0" : "white";
		}
	}
	var row = this.rows[index];
	for (var f = 0; f < this.fields.length; f++) {
		var field = this.fields[f];
		var value = row ? row[field.node] : "";
		document.getElementById(field.id).value = this.column(field.node).columnType.format(value);
	}
};

/** Clicking the n-th tab of the tab card shows card n and hides the others. */
function initTab(id) {
	var cards = Array.prototype.slice.call(arguments, 1);
	var tabs = [];
	var cells = document.getElementById(id).getElementsByTagName("td");
	for (var i = 0; i < cells.length; i++) {
		if (cells[i].textContent != "" && cells[i].getElementsByTagName("td").length == 0) {
			tabs.push(cells[i]);
		}
	}
	var show = function (n) {
		for (var c = 0; c < cards.length; c++) {
			document.getElementById(cards[c]).style.display = c == n ? "" : "none";
			tabs[c].style.fontWeight = c == n ? "bold" : "normal";
		}
	};
	for (i = 0; i < tabs.length; i++) {
		tabs[i].style.cursor = "pointer";
		tabs[i].onclick = (function (n) {
			return function () {
				show(n);
			};
		})(i);
	}
	show(0);
}

/** A button's behaviour comes from its own attributes. */
function initButton(id) {
}

window.addEventListener("load", function () {
	if (typeof initRegisterElement == "function") {
		initRegisterElement();
	}
});
