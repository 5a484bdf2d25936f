/*
 * Declares how a contact's phones, pager, fax and addresses are exposed as Resource values, with
 * email as a plain String.
 */
package oracle.cle.resource;

public interface Contactable
//Defines Contactable
{
  Resource getHomePhone();
  Resource getWorkPhone();
  Resource getCellPhone();
  Resource getPagerNumber();
  Resource getFaxNumber();
  String getEmailAddress();
  Resource getHomeAddress();
  Resource getWorkAddress();
  Resource getDistinctAddress();
} //End of Contactable
