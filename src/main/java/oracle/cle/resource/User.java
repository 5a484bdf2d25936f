/*
 * Declares an account: login credentials, a password-recovery hint, name parts with a full name,
 * email, status flags, a user id and a Vector of roles. Auditable uses this type for its creator
 * and last updater.
 */
package oracle.cle.resource;

import java.util.Vector;

public interface User
{
  String getPassword();
  void setPassword(String aPassword);
  String getHintQuestion();
  void setHintQuestion(String aHintQuestion);
  String getHintAnswer();
  void setHintAnswer(String aHintAnswer);
  String getFirstName();
  void setFirstName(String aFirstName);
  String getMiddleInitial();
  void setMiddleInitial(String aMiddleInitial);
  void setLastName(String aLastName);
  String getLastName();
  String getFullName();
  boolean isLoggedIn();
  void setLoggedIn(boolean aLoggedIn);
  boolean getLoggedIn();
  String toString();
  String getEmailAddress();
  void setEmailAddress(String anEmailAddress);
  void setAccountModificationEnabled(boolean yesOrNo);
  boolean getAccountModificationEnabled();
  /**
   * Matches Suspendable's signatures, though User does not extend that interface.
   */
  void setSuspended(boolean yesOrNo);
  boolean getSuspended();
  Vector getRoles();
  void setRoles(Vector roles);
  
  String getUserId();
  void setUserId(String newUserId);
  
}  // end of User
