package com.selverix.framework.util;

import java.security.SecureRandom;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 *  Generates Ids for use as system keys of objects
 *
 *  This class provides two method for generating UUID
 *  nextUUID() a short id made of the system id, a time stamp and a counter
 *  generateUUID() which creates a 128 bit value in the urn:uuid form
 *
 */
public class UUIDGenerator
{

    /**
    *  Generate short UUID numbers made of a date stamp and a counter.
    *  The date stamp is maintained as a member and only renewed every minute,
    *  at which time the counter restarts.
    *  Any thread can synchronize on this object and generate a unique number.
    *
    */
    private Date m_dateNext = new Date();
    /**
     * Suffixed with "_" in the constructor; nextUUID puts it in front of each id.
     */
    private String m_systemId = null;
    private StringBuffer m_sbNext  = new StringBuffer(30);   // must be long enough
    private FieldPosition m_workPosition = new FieldPosition( 0 );
    private int m_counterNext = 0;
    private SimpleDateFormat m_dateFormat  = new SimpleDateFormat( "yyyyMMdd_HHmm_" );
    /**
     * Length of the "yyyyMMdd_HHmm_" output, e.g. "20240105_1430_". Truncating the buffer to this
     * length keeps the stamp and drops the old counter.
     */
    private int TIMELENGTH = 14;  // for yyyyMMdd_HHmm_

    /**
    * generates UUID based on Type 4 definition (random number)
    * format is a String in the form shown below
    *
    * 0        1         2         3         4
    * 0123456789 123456789 123456789 123456789
    * urn:uuid:e5e72e2c-772b-4dd2-886d-aaf53eefed23
    *
    */
    private int    m_counterGen = 0;
    private Date   m_dateGen = new Date();
    private StringBuffer m_sbGen  = new StringBuffer( 45 );   // must be long enough
    private byte[] m_workBuf      = new byte[ 16 ];
    private Random m_workRandom   = new SecureRandom();

    /**
     * Shared instance created with an empty system id.
     */
    private static UUIDGenerator SHARED_UUID_GENERATOR = new UUIDGenerator("");

    /**
    * Obtain an object that can be used for generating Ids within a single execution
    */
    public static UUIDGenerator getSharedInstance()
    {
      return SHARED_UUID_GENERATOR;
    }


    /**
    *  The system Id gives a uniqueness to each instance
    */
    public UUIDGenerator( String systemId )
    {
        m_systemId = systemId + "_";
        createTimeStamp( System.currentTimeMillis() );
    };

    public UUIDGenerator()
    {
        this("local"); // default
    };

    /**
    * This method is thread safe
    * @return a unique identifier for the a short duration for an instance of this object
    */
    public synchronized String nextUUID()
    {
        long newTime = System.currentTimeMillis();
        StringBuffer sb = m_sbNext;
        // A new stamp is taken only after more than 60000 ms since the last one, not at each
        // clock-minute boundary. The counter restarts at 0 at that point.
        if ( ( newTime - m_dateNext.getTime() ) > 60000L )
        {
          createTimeStamp( newTime );
        } else
        {
          sb.setLength( TIMELENGTH );
        }
        ++m_counterNext;
        // Zero-padded to 3 digits, e.g. 7 becomes "007". From 1000 onward it widens to 4 or more
        // digits without limit.
        if ( m_counterNext < 10 )
                sb.append( "00" );
        else if ( m_counterNext < 100 )
                sb.append( "0" );
        sb.append( m_counterNext );
        return m_systemId + sb.toString();
    };

    /**
    * Generate a String in the form of a type 4 (random) UUID
    * The self-seeded secure random generator is supplemented with the time and a counter.
    * It is synchronized as in nextUUID() above because shared work fields are reset here.
    */
    public synchronized String generateUUID()
    {
      StringBuffer sb = m_sbGen;
      sb.setLength( 0 );
      int b, msb, lsb;
      long newTime = System.currentTimeMillis();
      // Within a 60 s window the window's start time is reused, so the value mixed into the
      // generator is start*100+counter. Example: start 1000 with counter 3 gives 100003. The
      // generator's own seeding keeps its output independent of this value alone.
      if ( ( newTime - m_dateGen.getTime() ) > 60000L )
      {
        m_dateGen.setTime( newTime );
        m_counterGen = 0;
      } else
      {
        newTime = m_dateGen.getTime();
      }
      ++m_counterGen;
      newTime = ( newTime * 100L ) + m_counterGen;
      m_workRandom.setSeed( newTime ^ m_workRandom.nextLong() );
      byte[] buf = m_workBuf;
      m_workRandom.nextBytes( buf );
      sb.append( "urn:uuid:" );
      for ( int i = 0; i < 16; ++i )
      {
        // Dashes before bytes 4, 6, 8 and 10 give the 8-4-4-4-12 grouping. The version and variant
        // bits are not set; all 16 bytes are random output.
        if ( i == 4 || i == 6 || i == 8 || i == 10 )
          sb.append( '-' );
        // Masking with 0xFF turns the signed byte into 0..255 before it is split into two
        // lowercase hex digits.
        b = buf[i] & 0xFF;
        msb = b >> 4;
        lsb = b & 0x0F;
        if ( msb < 10 )
          sb.append( ( char ) ( '0' + msb ) );
        else
          sb.append( ( char ) ( 'a' + ( msb - 10 ) ) );
        if ( lsb < 10 )
          sb.append( ( char ) ( '0' + lsb ) );
        else
          sb.append( ( char ) ( 'a' + ( lsb - 10 ) ) );
      }
      return sb.toString();
    };

    /**
    * A new timestamp is created each minute
    * and the counter is initialized to 0
    * @param newTime the time in milliseconds for the new time stamp
    */
    private void createTimeStamp( long newTime )
    {
        // The formatted stamp is written into the cleared buffer and stays there, so nextUUID only
        // appends the counter after it.
        m_dateNext.setTime( newTime );
        m_sbNext.setLength( 0 );         // clear buffer quickly
        m_dateFormat.format( m_dateNext, m_sbNext, m_workPosition );
        // a string without spaces
        m_counterNext = 0;
    };

    /**
     * Manual check: prints 1500 ids, then prints ids after pauses of 10 s and 60 s to show the
     * stamp rollover, then prints random ids.
     */
    public static void main( String[] args ) throws Exception
    {
        try
        {
            System.out.println( "Before nextUUID 1500 times." );
            for ( int i=0; i < 1500; ++i )
                System.out.println( UUIDGenerator.getSharedInstance().nextUUID() );
            Thread.currentThread().sleep( 10000L );
            System.out.println( UUIDGenerator.getSharedInstance().nextUUID() );
            Thread.currentThread().sleep( 60000L );
            System.out.println( UUIDGenerator.getSharedInstance().nextUUID() );
            System.out.println( "Before genUUID");
            for ( int i=0; i < 1500; ++i )
                System.out.println( UUIDGenerator.getSharedInstance().generateUUID() );
        } catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

}
