<%@ taglib uri="http://oracle.clex/taglib" prefix="cle" %>
<jsp:useBean id="cleManBean" class="oracle.clex.process.jsp.GetInfoBean"/>
<% cleManBean.setSession(session); %>
<form method="post" action="tags">
<cle:pageId type="hidden"/>
<cle:text name="city" type="text" attribute="city" size="10" pattern="[A-Z].*"/>
<cle:text name="code" type="text" attribute="code" errorChar="!"/>
<cle:text name="kind" type="text" beanName="city" attribute="class"/>
<cle:checkbox name="c1" beanName="city" attribute="class"/><cle:checkbox name="c2" beanName="levels" attribute="class"/>
<cle:textarea name="note" attribute="note" cols="20" rows="2"/>
<cle:checkbox name="agree" value="yes" attribute="agree"/>
<cle:radio name="color" value="blue" attribute="color"/>
<cle:select name="size" attribute="size"><cle:option value="M"/><cle:option value="L"/></cle:select>
<cle:select name="kinds" attribute="size"><cle:option beanName="city" attribute="class"/><cle:option beanName="levels" attribute="class"/></cle:select>
</form>
<cle:errors/>
bean: <%= cleManBean.getStringInfo("city") %> on <%= cleManBean.getPageId() %>
