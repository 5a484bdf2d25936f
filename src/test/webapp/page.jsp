<%@ page contentType="text/html" %>
<p>JSP page of <%= session.getAttribute("servicename") %></p>
