package oracle.clex.process.controller;

import oracle.cle.process.ResultTypes;

/**
 * This class allows for the processing of WAP clients by returning WML
 * as the default result and content type.
 */
public class WAPHttpServletController  extends HttpServletController {

  public Integer getDefaultControllerResultType()  {
    return ResultTypes.WML;
  }

  public String  getDefaultContentType() {
    // This is the WML content type, matching the WML result type above.
    return "text/vnd.wap.wml;charset=ISO-8859-1";
  }
}
