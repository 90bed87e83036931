/*
 * Compares XBRL periods for s-equality by reading the dates linked to each period through DTS path
 * queries. Four static queries, built once when the class loads, follow the PeriodHasDate
 * relationship to a Forever, Instant, StartDate or EndDate node. effectivePeriodStart and
 * effectivePeriodEnd turn a period into a start and an end Date, falling back first to the instant
 * date and then to the extreme Date values. xbrl_S_Equal compares those pairs, and every method
 * that reads dates is static.
 */
package caldatro.xbrl.domain.xbrl21Domain.behavior.src;

import java.text.SimpleDateFormat;
import java.util.Date;

import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;

public class PeriodBehavior
{
	public PeriodBehavior()
	{
	}
	
	public static boolean isPeriodDuration(IXbrlDomain contextObject)
	{
		return false;
	}
	
	public static boolean isPeriodForever(IXbrlDomain contextObject)
	{
		return false;
	}
	
	public static boolean isPeriodInstant(IXbrlDomain contextObject)
	{
		return false;
	}
	
	/**
	 * Two-step path from a period along PeriodHasDate to its Forever date node; formatString fills
	 * '{0}' with the relationship URI and '{1}' with the target class URI.
	 */
	private static IDTSQuery s_foreverFromPeriodQuery 
		= new DTSPath(CommonUtilities.formatString("/+'{0}'/'{1}'",
		                                                 new Object[]{"relationship://caldatro.com/Xbrl/Instance/Relationship#PeriodHasDate",
		                                                 "domain://caldatro.com/Xbrl/Instance#Forever"}));

	private static IDTSQuery s_instantFromPeriodQuery 
		= new DTSPath(CommonUtilities.formatString("/+'{0}'/'{1}'",
		                                                 new Object[]{"relationship://caldatro.com/Xbrl/Instance/Relationship#PeriodHasDate",
		                                                 "domain://caldatro.com/Xbrl/Instance#Instant"}));

	/**
	 * Only duration periods carry a StartDate node, so instant periods miss this query and fall
	 * back to s_instantFromPeriodQuery.
	 */
	private static IDTSQuery s_startDateFromPeriodQuery
		= new DTSPath(CommonUtilities.formatString("/+'{0}'/'{1}'",
		                                                 new Object[]{"relationship://caldatro.com/Xbrl/Instance/Relationship#PeriodHasDate",
		                                                 "domain://caldatro.com/Xbrl/Instance#StartDate"}));

	private static IDTSQuery s_endDateFromPeriodQuery 
		= new DTSPath(CommonUtilities.formatString("/+'{0}'/'{1}'",
		                                                 new Object[]{"relationship://caldatro.com/Xbrl/Instance/Relationship#PeriodHasDate",
		                                                 "domain://caldatro.com/Xbrl/Instance#EndDate"}));
	
	//--------------------------------------------------------------------------

	// Start date of a duration, or the instant date; earliest possible date when neither is present.
	private static Date effectivePeriodStart(IXbrlDomain period, IDTS dts)
	throws caldatro.xbrl.common.exception.src.CoreException
	{
		// StartDate is tried first so a duration yields its start; an instant period falls through
		// to its Instant node, which gives it the same date for start and end.
		IXbrlDomain date = (IXbrlDomain)dts.findSingle(period, s_startDateFromPeriodQuery);
		if (date == null)
		{
			date = (IXbrlDomain)dts.findSingle(period, s_instantFromPeriodQuery);
		}
		if (date != null)
		{
			try
			{
				// A new formatter is made on each call and its pattern is forced to
				// year-month-day, so the locale default from getDateInstance does not matter;
				// parsing uses the default time zone.
				SimpleDateFormat sdf 
					 = (SimpleDateFormat)java.text.DateFormat.getDateInstance();
				sdf.applyPattern("yyyy-MM-dd");
				Date startDate = sdf.parse(date.getValue());
				return startDate;
			}
			catch(caldatro.xbrl.common.exception.src.CoreException e)
			{
				throw e;
			}
			catch(java.text.ParseException e)
			{
				date.getValue();
				// Wraps the parse failure in a system-exception CoreException and keeps the
				// ParseException as its inner exception.
				caldatro.xbrl.common.exception.src.CoreException ex 
					= new caldatro.xbrl.common.exception.src.CoreException("memo://caldatro.com/Xbrl#SystemException");
				ex.setInnerException(e);
				throw ex;
			}
		}
		else
		{
			// With neither a start nor an instant date, as for a period that has only a Forever
			// node, the smallest Date is used, so two such periods compare equal on start.
			return new Date(Long.MIN_VALUE);
		}
	}
	
	// End date of a duration, or the instant date; latest possible date when neither is present.
	private static Date effectivePeriodEnd(IXbrlDomain period, IDTS dts)
	throws caldatro.xbrl.common.exception.src.CoreException
	{
		// EndDate is tried before Instant, mirroring effectivePeriodStart.
		IXbrlDomain date = (IXbrlDomain)dts.findSingle(period, s_endDateFromPeriodQuery);
		if (date == null)
		{
			date = (IXbrlDomain)dts.findSingle(period, s_instantFromPeriodQuery);
		}
		if (date != null)
		{
			try
			{
				SimpleDateFormat sdf 
					 = (SimpleDateFormat)java.text.DateFormat.getDateInstance();
				sdf.applyPattern("yyyy-MM-dd");
				Date endDate = sdf.parse(date.getValue());
				return endDate;
			}
			catch(caldatro.xbrl.common.exception.src.CoreException e)
			{
				throw e;
			}
			catch(java.text.ParseException e)
			{
				caldatro.xbrl.common.exception.src.CoreException ex 
					= new caldatro.xbrl.common.exception.src.CoreException("memo://caldatro.com/Xbrl#SystemException");
				ex.setInnerException(e);
				throw ex;
			}
		}
		else
		{
			// The largest Date serves as an open end, so a period with no dates spans
			// Date(Long.MIN_VALUE) to Date(Long.MAX_VALUE) and matches only another period without
			// dates.
			return new Date(Long.MAX_VALUE);
		}
	}
	
	//--------------------------------------------------------------------------
	
	public static boolean xbrl_S_Equal(IXbrlDomain period1, IDTS dts, IXbrlDomain period2)
	throws caldatro.xbrl.common.exception.src.CoreException
	{
		// Null on either side is never equal. The do/while(false) block lets each check leave
		// early with break, and CoreExceptions from the date lookups propagate to the caller.
		boolean s_equal=false;
		if ((period1 != null) && (period2 != null))
		{
			do
			{
				// The same unique id returns true without any date lookups.
				if (period1.getUniqueId() == period2.getUniqueId())
				{
					s_equal=true;
					break;
				}
				// Example: a duration from D1 to D2 against an instant at D1 passes this start
				// check (D1 against D1) but fails the end check (D2 against D1), giving false.
				if (effectivePeriodStart(period1, dts).compareTo(effectivePeriodStart(period2, dts)) != 0)
				{
					s_equal=false;
					break;
				}
				if (effectivePeriodEnd(period1, dts).compareTo(effectivePeriodEnd(period2, dts)) != 0)
				{
					s_equal=false;
					break;
				}
				s_equal=true;
				break;
			} 
			while(false);
		}
		else
		{
			s_equal=false;
		}
		return s_equal;
	}
}
