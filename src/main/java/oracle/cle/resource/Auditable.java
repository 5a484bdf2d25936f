package oracle.cle.resource;

import java.util.Date;

/**
 * Implementors record who created and last changed them, and when.
 */
public interface Auditable
//Interface for things that can be Audited
{
  void setCreatedBy(User createdBy);
  void setCreatedDate(Date createdDate);
  void setLastUpdatedDate(Date lastUpdatedDate);
  void setLastUpdatedBy(User lastUpdatedBy);

  User getCreatedBy();
  Date getCreatedDate();
  Date getLastUpdatedDate();
  User getLastUpdatedBy();
} //End Auditable
