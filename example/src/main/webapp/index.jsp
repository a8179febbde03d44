<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="reindeer.web.tag.util.TagUtil" %>
<%@ taglib uri="http://reindeer/tags" prefix="r" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Reindeer example</title>
<link rel="icon" href="data:,">
<script src="reindeer/reindeer.js"></script>
<script src="showModalDialog.js"></script>
</head>
<body>
<r:tabCard id="tabs" tabs="Persons|About" tabCards="personsCard|aboutCard"/>
<div id="personsCard">
  <r:dataset datasetID="persons" datasetQueryID="persons" initAtFirstLoad="true">
    <r:billTable id="grid" width="560px" height="160px" pageStyle="paged" divId="gridPages"/>
    <r:textInput id="name" nodeName="name" label="Name"/>
    <r:inputSelect id="sex" nodeName="sex"/>
  </r:dataset>
  <r:check id="desc" name="desc" value="desc" label="Descending"/>
  <r:button id="sort" value="Sort by name"
      onclick="persons.queryData({OrderNode: 'name', OrderDes: document.getElementById('desc').checked ? 'desc' : 'asc'})"/>
  <r:button id="women" value="Women" onclick="persons.queryData({sex: 'F'})"/>
</div>
<div id="aboutCard">
  <r:label id="title" value="Reindeer example" width="200px"/>
  <r:textarea id="notes" rows="3" cols="40" value="Persons of 18 or older, five a page."/>
  <button onclick="<r:showModalDialog URL="/index.jsp" escapeMode="html"/>">Dialog</button>
</div>
<script>
<%= TagUtil.genElementInitScript(request) %>
</script>
</body>
</html>
