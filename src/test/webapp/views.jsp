<%@ taglib uri="http://oracle.clex/taglib" prefix="cle" %>
table: <cle:showTable infoName="people" columnNames="Name,City" inputNames="name,city" displayParameters="TEXT,TEXT" columnWidths="100,100" attributes="name,city" formatParameters="none,none" extraParameters="" tableParameters=""/>
lists: <cle:showListsAsTable infoName="people" columnNames="Name" inputNames="name" displayParameters="TEXT" columnWidths="100" attributes="name" formatParameters="none" extraParameters="" tableParameters="" clear="false"/>
select: <cle:showSelectList infoName="people" attribute="name"/>
multi: <cle:showMultiLevelList infoName="levels"/>
crumbs: <cle:showBreadcrumbs/>
info: <cle:showInfoTableObject infoName="greeting"/>
set: <cle:setInfoTableObject infoName="greeting" object="first"/><cle:setInfoTableObject infoName="greeting" object="second"/><cle:showInfoTableObject infoName="greeting"/>
hidden: <cle:addHidden infoName="people" attribute="name"/>
tree: <cle:showTree infoName="people" attribute="name"/>
tabs: <cle:showTabs currentApp="pp" help="help.html"/>
family: <cle:showTree infoName="family" dataAttribute="children" attribute="city" idAttribute="city"/>
checks: <cle:showTree infoName="family" dataAttribute="children" attribute="name" idAttribute="name" multiSelect="true"/>
columns: <cle:showListsAsTable infoName="columns" columnNames="A,B" inputNames="a,b" displayParameters="TEXT,TEXT" columnWidths="100,100" attributes="a,b" formatParameters="none,none" extraParameters="" tableParameters="" clear="false"/>
friends: <cle:addHidden infoName="people" attribute="friend(Cy).name"/><cle:addHidden infoName="people" attribute="friend(Cy)"/><cle:showSelectList infoName="people" attribute="friend(Cy)"/>
