package oracle.clex.process.jsp.taglib.tags;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import oracle.clex.process.jsp.taglib.TagUtil;

/**
 * <code>ShowBreadcrumbsTag</code>
 * Builds a multi-level set of labels with links as breadcrumbs.
 */
public class ShowBreadcrumbsTag extends ShowInfoTableObjectTag
{
  private static final String LABELS = "breadcrumbLabels";
  private static final String LINKS = "breadcrumbLinks";

  private static final String PARAM_SEPERATORS = ",";
  private static final String START_TR = "<tr>\n";
  private static final String END_TR = "</tr>\n";
  private static final String START_TD =
    "<td class=\"breadcrumbs\" width=\"100%\">\n";

  private static final String END_TD = "</td>\n";

  private String links = null;
  private String labels = null;
  /**
   * <code>setLabels</code> Sets the labels parameter to the value
   * passed in, generally a comma separated list of values
   * @param String
   */
  public void setLabels(String labels)
  {
    this.labels = labels;
  }
  /**
   * <code>setLinks</code> Sets the links parameter to the value
   * passed in, generally a comma separated list of values.
   * @param String
   */
  public void setLinks(String links)
  {
    this.links = links;
  }
  /**
   * <code>getBreadcrumbs</code> Creates the breadcrumb label and link
   * for each level passed in.
   * @return String
   */
  protected String getBreadcrumbs()
  {
    StringBuffer out = new StringBuffer("");
    String[] lab = parseParameters(labels);
    String[] lnk = parseParameters(links);
    String tempLab = null;
    String tempLnk = null;
    if (lab != null && lnk != null)
    {
      if (lab.length != lnk.length)
      {
        System.err.println(
          "ShowBreadcrumbsTag: There are more/less links than labels");
        return "";
      }
      out.append(buildTableTag());
      out.append(START_TR);
      out.append(START_TD);
      for (int i = 0; i < lab.length; i++)
      {
        tempLab = lab[i];
        tempLnk = lnk[i];
        if ( (i + 1) < lab.length)
        { // every level but the last is a link followed by a separator
          out.append(buildLink(tempLab, tempLnk));
          out.append(" &gt; ");
        }
        else
        {
          out.append("<b>" + TagUtil.filter(tempLab) + "</b>\n");
        }
      }
      out.append(END_TD);
      out.append(END_TR);
      out.append(closeTableTag());
    }
    return out.toString();
  }
  /**
   * <code>buildLink</code> Builds the link infrastructure from the parameters
   * passed in.
   * @param String
   * @param String
   * @return String
   */
  private String buildLink(String lab, String lnk)
  {
    StringBuffer out = new StringBuffer();
    out.append("<a href=\"");
    out.append(filterLink(lnk));
    out.append("\">");
    out.append(TagUtil.filter(lab));
    out.append("</a>\n");
    return out.toString();
  }
  /**
   * <code>filterLink</code> Encodes a link for use in an href attribute,
   * replacing script URLs with an empty anchor.
   * @param String
   * @return String
   */
  private String filterLink(String lnk)
  {
    StringBuffer compact = new StringBuffer();
    for (int i = 0; i < lnk.length(); i++)
    {
      char c = lnk.charAt(i);
      if (c > ' ')
      {
        compact.append(c);
      }
    }
    String lower = compact.toString().toLowerCase();
    if (lower.startsWith("javascript:") || lower.startsWith("vbscript:"))
    {
      return "#";
    }
    return TagUtil.filter(lnk);
  }
  /**
   * <code>buildTableTag</code> Creates the table tag
   * to hold the breadcrumbs
   * @return String
   */
  private String buildTableTag()
  {
    StringBuffer tableBuffer = new StringBuffer();
    tableBuffer.append(
      "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
    return tableBuffer.toString();
  }
  /**
   * <code>closeTableTag</code> Closes the table tag
   * @return String
   */
  private String closeTableTag()
  {
    return "</table>";
  }
  /**
   * <code>parseParameters</code> Breaks down the comma separated string into
   * an array of Strings.
   * @param String
   * @return String[]
   */
  public String[] parseParameters(String temp)
  {
    String[] result = null;
    if (temp != null)
    {
      StringTokenizer tokenizer = new StringTokenizer(temp, PARAM_SEPERATORS);
      int numTokens = tokenizer.countTokens();
      result = new String[numTokens];
      int i = 0;
      while (tokenizer.hasMoreElements())
      {
        String token = tokenizer.nextToken();
        result[i] = token;
        i++;
      }
      return result;
    }
    return null;
  }
  /* (non-Javadoc)
   * @see javax.servlet.jsp.tagext.Tag#doStartTag()
   */
  public int doStartTag()
  {
    try
    {
      JspWriter out = pageContext.getOut();
      this.session = pageContext.getSession();
      String tempLabels = pageContext.getRequest().getParameter(LABELS);
      String tempLinks = pageContext.getRequest().getParameter(LINKS);
      if (tempLabels != null && tempLinks != null)
      {
        setLabels(tempLabels);
        setLinks(tempLinks);
      }
      else
      {
        if (labels == null && links == null)
        {
          setLabels(getInfoObject(LABELS).toString());
          setLinks(getInfoObject(LINKS).toString());
        }
      }
      out.println(getBreadcrumbs());
    }
    catch (IOException ioe)
    {
      System.out.println("ShowInfoTableObjectTag: Error generating object: " +
                         ioe);
    }
    return TagSupport.SKIP_BODY;
  }
}
