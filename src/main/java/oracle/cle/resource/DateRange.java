package oracle.cle.resource;

import java.util.Date;

/**
 * Implementors decide how isCurrent relates to the start and end dates.
 */
public interface DateRange
//Abstraction that defines a Date Range
{
  Date getEndDate();
  Date getStartDate();
  boolean isCurrent();
  void setEndDate(Date newEndDate);
  void setStartDate(Date newStartDate);
} //End of Interface DateRange
