/*
 * Decodes a 17-byte time stamp triplet (id 0x62) that stores its date and time as one decimal
 * digit per byte, takes the low four bits of each digit byte, and builds a GregorianCalendar from
 * the result. Out-of-range values are only logged at level 1 and the calendar is still built, so
 * getTimestamp works even for values that fail isValid.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimeStampTriplet extends TripletBase
{
   private static final DebugContext debugContext =
      Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.qin");

   private int stampType = 0;
   private int year = 0;
   private int yearInCentury = 0;
   private int dayOfYear = 0;
   private int hour = 0;
   private int minute = 0;
   private int second = 0;
   private int hundredthSecond = 0;

   private GregorianCalendar calendar;

   public TimeStampTriplet(AfpRecord sf) throws UserNotifiableException
   {
      super(sf);
      debugContext.entry();
      final int depth = sf.getDepth();

      super.verifyIdAndLength(sf, 0x62, 0x11);

      stampType = sf.getUByte(2);
      // For the century byte, 0x40 gives 19 and 0xf0-0xff give 20 plus the low nibble (0xf1 gives
      // 21); any other byte leaves year at 0.
      if (sf.getUByte(3) == 0x40)
         year = 19;
      if (sf.getUByte(3) >= 0xf0)
         year = 20 + (sf.getUByte(3) & 0x0f);

      // Digit bytes 0xf2 and 0xf3 give 2*10+3 = 23; the day of year uses three bytes, so 0xf0 0xf4
      // 0xf5 gives 45.
      yearInCentury = (((sf.getUByte(4) & 0x0f) * 10) + (sf.getUByte(5) & 0x0f));
      dayOfYear = (((sf.getUByte(6) & 0x0f) * 100) + ((sf.getUByte(7) & 0x0f) * 10) + (sf.getUByte(8) & 0x0f));
      hour = ((sf.getUByte(9) & 0x0f) * 10) + (sf.getUByte(10) & 0x0f);
      minute = ((sf.getUByte(11) & 0x0f) * 10) + (sf.getUByte(12) & 0x0f);
      second = ((sf.getUByte(13) & 0x0f) * 10) + (sf.getUByte(14) & 0x0f);
      hundredthSecond = ((sf.getUByte(15) & 0x0f) * 10) + (sf.getUByte(16) & 0x0f);

      if (!isValid())
      {
         debugContext.log(1, depth, "??? See BAY test case ??? Bad Triplet 0x62");
      }

      calendar = new GregorianCalendar(0, 0, 0);
      // The full year is the century times 100 plus the two-digit year.
      calendar.set(Calendar.YEAR, year * 100 + yearInCentury);
      calendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
      calendar.set(Calendar.HOUR, hour);
      calendar.set(Calendar.MINUTE, minute);
      calendar.set(Calendar.SECOND, second);
      // Hundredths are converted to milliseconds, so 57 becomes 570.
      calendar.set(Calendar.MILLISECOND, hundredthSecond * 10);

      if (debugContext.isEnabled(9, depth))
      {
         debugContext.log(9, depth,
            "stampType={0}, tHunYear={1}, tenYear={2}, day={3}, hour={4}, minute={5}, second={6}, hundSec={7}", new Object[]{String.valueOf(stampType),
            	
            String.valueOf(year),
            String.valueOf(yearInCentury),
            String.valueOf(dayOfYear),
            String.valueOf(hour),
            String.valueOf(minute),
            String.valueOf(second),
            String.valueOf(hundredthSecond),});
      }
      debugContext.exit();
   }

   /**
    * Checks each decoded field against its range and returns false if any one fails; the century
    * must be 19-29 (0x13-0x1d) and the day 1-366.
    */
   private boolean isValid()
   {
      boolean result = true;

      if (!((stampType == 0) || (stampType == 1) || (stampType == 3)))
         result = false;
      if (!((year >= 0x13) && (year <= 0x1d)))
         result = false;
      if (!((yearInCentury >= 0) && (yearInCentury <= 0x63)))
         result = false;
      if (!((dayOfYear >= 1) && (dayOfYear <= 0x16e)))
         result = false;
      if (!((hour >= 0) && (hour <= 0x17)))
         result = false;
      if (!((minute >= 0) && (minute <= 0x3b)))
         result = false;
      if (!((second >= 0) && (second <= 0x3b)))
         result = false;
      if (!((hundredthSecond >= 0) && (hundredthSecond <= 0x3b)))
         result = false;

      return result;
   }

   /**
    * Formats through Date.toString, so the text uses the default time zone.
    */
   public String getTimestamp()
   {
      return calendar.getTime().toString();
   }
}
