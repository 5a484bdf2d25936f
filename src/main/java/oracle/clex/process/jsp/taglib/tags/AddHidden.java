package oracle.clex.process.jsp.taglib.tags;

import java.util.Collection;

import javax.servlet.http.HttpSession;

/**
 * <p>This class adds a collection of objects to the current hidden list.</p>
 */
public class AddHidden extends ShowTag {
  protected String attribute = null;
  protected String infoName;
  protected String hiddenName = null;

  protected Collection objects;


/**
 * <p>Class constructor methods</p>
 */
    public AddHidden() {
    }

    public AddHidden( HttpSession session, String infoName, String attribute, String hiddenName ) {
        setHttpSession(session);
        this.infoName = infoName;
        this.attribute = attribute;
        this.hiddenName = hiddenName;
        fetchData();
    }

    protected void fetchData() {
        objects = (Collection) getInfoObject(infoName);
    }

    /**
     * <p>Convert a collection of objects to a string</p>
     */
    public String buildHidden() {
        if ( (objects == null) || objects.isEmpty()  ) {
            return "";
        }
        if ( hiddenName != null ) {
            infoName = hiddenName;
        }
        return getHTMLUtil().buildHidden( objects, attribute, infoName );
    }
}
