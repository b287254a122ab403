package com.selverix.jobs;

import com.selverix.d2e.exceptions.InvalidLicenseException;
import com.selverix.d2e.exceptions.MainComponentFailedException;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.log.LegacyLogger;
import com.selverix.d2e.log.SystemLogEntry;
import com.selverix.d2e.mail.messages.LicenseMessages;
import com.selverix.d2e.mail.messages.LoggedMessage;
import com.selverix.d2e.system.parm.DateParmHandler;
import com.selverix.d2e.system.parm.LicenseAuthenticationParmHandler;
import com.selverix.d2e.system.parm.LicenseParmHandler;
import com.selverix.d2e.system.parm.ParmHandlerStub;
import com.selverix.d2e.system.parm.SimpleParmHandler;
import com.selverix.d2e.util.HostAddress;
import com.selverix.framework.util.parmobject.ParmObjectReader;

import java.util.Calendar;
import java.util.Hashtable;

/**
 * Validates the d2e license file.
 *
 * The license is read into a parameter object and checked for:
 *  - Licensed date -- the license is rejected once expired; a warning is
 *    logged when fewer than 30 days are left
 *  - Licensed hosts -- if any are given, the local host address must match one
 *  - Licensed platforms -- if any are given, the "os.name" property must match one
 *  - Licensed features -- the names of the enabled features
 *
 * The LicenseValidator constructs its own logger for license messages.
 */
public class LicenseValidator
    {
    /**
     * Filled and read by the shown code only through the license handler; these arrays are never
     * assigned here.
     */
    private String[]        licensedHosts;
    private String[]        licensedPlatforms;
	private SimpleParmHandler license;
 
	// Logger for license messages.
	private AbstractSelverixLogger logger;

	// Hashtable containing the enabled features.
	private Hashtable           enabledFeatures;
	
	// Expiry warning threshold in days.
	private static long expiryWarningDays = 30;

	// Number of milliseconds per day.
	private static long millisPerDay = 24 * 60 * 60 * 1000;

	/**
	 * Set to true only after the date, host and platform checks have all passed.
	 */
	boolean valid = false;
    

   /**
    * Reads the license file named by the given parameter handler and
    * validates it:
    *   - expiry date
    *   - LicensedHost
    *      compare the local host address with the "LicensedHost" items
    *   - LicensedPlatform
    *      compare the standard "os.name" with the "LicensedPlatform" items
    * Finally the enabled features are collected.
    */
    public LicenseValidator(ParmHandlerStub parmH) throws InvalidLicenseException
		{
		// Read the license file.
		String licenseFile = null;

		// Any failure in this block, including a handler that is not a
		// LicenseAuthenticationParmHandler or an unreadable file, becomes LICENSE_CORRUPT.
		// licenseFile is still null when the cast fails.
		try
			{ 
			SystemLogEntry logEntry = new SystemLogEntry("System.LicenseAuthenticator");		
			logger = new LegacyLogger(logEntry);

			licenseFile = ((LicenseAuthenticationParmHandler)parmH).getLicenseFile();
			license = new SimpleParmHandler();

			ParmObjectReader.importParmObject(D2eProcess.getIoUtility().createInputStream("{nocrlf}",
					licenseFile, ""), license,  logger);					
			}
		catch (Exception e)
			{				
			LoggedMessage message = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT, licenseFile);
			throw new InvalidLicenseException(message);			
			}			

		Calendar expiryDate = Calendar.getInstance();

		DateParmHandler date = ((LicenseParmHandler)license).getDate();
		// Calendar months are zero-based, while the license date counts from 1. The instance keeps
		// the time of day it was created with, so on the expiry date itself timeLeft is close to
		// zero.
		expiryDate.set(date.getYear(), date.getMonth()-1, date.getDay());

		long currentTime = Calendar.getInstance().getTime().getTime();		
		// Both values are epoch milliseconds, so the difference turns negative once the expiry
		// moment has passed.
		long timeLeft = expiryDate.getTime().getTime() - currentTime;

		// If expired, the license is rejected.
		if (timeLeft < 0)
			{
			LoggedMessage message = new LoggedMessage(LicenseMessages.LICENSE_EXPIRED);
			logger.logMessage(message);

			throw new InvalidLicenseException(message);
			}				

		// Check if less than 30 days left.
		if (timeLeft < expiryWarningDays*millisPerDay)
			{
			// The test above is done in long, since 30 * 86,400,000 = 2,592,000,000 ms is beyond
			// int range. Days left are truncated, e.g. 29.9 days is reported as 29.
			LoggedMessage message = new LoggedMessage(LicenseMessages.LICENCE_WILL_EXPIRE,
													new Integer((int)(timeLeft/millisPerDay))
													);
			logger.logMessage(message);
			}

		boolean hostVerified = false;
		int hostCount = ((LicenseParmHandler)license).getHostCount();

		// Check if valid host name.
		if (hostCount > 0)
			{
			// Matching is an exact String.equals against this address. An empty host list skips
			// the whole check.
			String host = HostAddress.getHostAddress();
		    
			Object  bytes = null;

			for (int i = 0; i < hostCount; i++)
				{
				if (host.equals(((LicenseParmHandler)license).getHost(i)))
					{
					hostVerified = true;
					break;
					}
				}

			// Exception if host is not verified
			if (!hostVerified)
				{
				// Create a buffer that contains all valid hosts.
				StringBuffer hosts = new StringBuffer();

				for (int i = 0; i < hostCount; i++)
					{
					hosts.append(((LicenseParmHandler)license).getHost(i) + ", ");
					}
				// Removes the trailing ", ". hostCount > 0 guarantees that at least one entry was
				// appended.
				hosts.delete(hosts.length()-2,hosts.length());

				LoggedMessage message = new LoggedMessage(LicenseMessages.INVALID_HOST, hosts.toString(), host);
				throw new InvalidLicenseException(message);
				}

			// Reset because the platform check below reuses this flag.
			hostVerified = false;
			}
		
		// Check the platform.
		int platformCount = ((LicenseParmHandler)license).getPlatformCount();

		if (platformCount > 0)
			{
			// get the "os.name" property. it should match the platform exactly.
			String os = "unknown";
			Object  bytes = null;

			// If reading the property throws, os keeps "unknown", which only matches a platform
			// entry with exactly that text.
			try  
				{
				os = System.getProperty("os.name");
				}
			catch (Exception e)
				{
				}

			// Compare the platforms one by one.
			for (int i = 0; i < platformCount; i++)
			    {
			    if (os.equals(((LicenseParmHandler)license).getPlatform(i)))
			        {
			        hostVerified = true;
			        break;
			        }
			    }

			if (!hostVerified)
				{
				// Create a buffer that contains all valid platforms.
				StringBuffer platforms = new StringBuffer();

				for (int i = 0; i < platformCount; i++)
					{
					platforms.append(((LicenseParmHandler)license).getPlatform(i) + ", ");
					}
				platforms.delete(platforms.length()-2,platforms.length());

				LoggedMessage message = new LoggedMessage(LicenseMessages.INVALID_PLATFORM, platforms.toString(), os);
				throw new InvalidLicenseException(message);
				}
			}
		
		valid = true;
    
		LoggedMessage message = new LoggedMessage(LicenseMessages.SOFTWARE_LICENSED, 
												((LicenseParmHandler)license).getCustomer());
		logger.logMessage(message);

		// Get the list of enabled features.
		int componentCount = ((LicenseParmHandler)license).getComponentsCount();

		// Duplicate component names collapse into one key.
		enabledFeatures  = new Hashtable(componentCount);

		// Create hashtable for fast access.
		for (int i = 0; i < componentCount; i++)
			{
			enabledFeatures.put(((LicenseParmHandler)license).getComponents(i), Boolean.TRUE);
			}
	    }
    

    /** 
     * Checks whether the product is licensed for a specific feature.
     *
     *@param productName A string with the product name that needs to be verified.
     *@return true if the product is licensed
     *@throws InvalidLicenseException if the feature is not licensed
     */
	public boolean requireFeature(String productName) throws InvalidLicenseException
		{
		// Hashtable rejects null keys, so a null productName throws NullPointerException rather
		// than InvalidLicenseException.
		Boolean isLicensed = (Boolean)enabledFeatures.get(productName);
		
		// Never returns false: an unlisted feature throws instead.
		if (isLicensed != null && isLicensed.booleanValue())
			return (isLicensed.booleanValue());

		LoggedMessage fatalMessage = new LoggedMessage(LicenseMessages.FEATURE_NOT_LICENCED,
													productName);
		throw new InvalidLicenseException(fatalMessage);
		}
		   

	/**
     * Does nothing.
     */ 			   
	public void onTimeout(int id, long timeout) 
        { 
        } 

	/**
	 * Does nothing.
	 */
	public void startComponent() throws MainComponentFailedException
		{
		}

	public SimpleParmHandler getLicense()
		{
		return license;
		}

    // Hex <-> byte array conversion utilities
    private byte[] hexToBytes(String str)
        {
        // Reads two characters per byte, high digit first. Only lowercase a-f are mapped; anything
        // else goes to Integer.valueOf, so "A" throws NumberFormatException. An odd length fails
        // on the last substring. Example: "0f" gives 15, and "ff" gives 255, stored as (byte) -1.
        int index = 0;
        int count = 0;
        int auxInt;
        
        str.trim();
        
        int size  = str.length();
        
        byte[] b = new byte[size / 2];
        
        for (int i = 0; i < size; i = i + 2)
            {
            String digitStr = str.substring(i, i + 1);
            
            switch (digitStr.toCharArray()[0])
                {
                case 'a':
                    {auxInt = 10*16;break;}
                case 'b':
                    {auxInt = 11*16;break;}
                case 'c':
                    {auxInt = 12*16;break;}
                case 'd':
                    {auxInt = 13*16;break;}
                case 'e':
                    {auxInt = 14*16;break;}
                case 'f':
                    {auxInt = 15*16;break;}
                default:
                    auxInt = 16 * Integer.valueOf(digitStr).intValue();
                }
        
            digitStr = str.substring(i+1, i + 2);
            
            switch (digitStr.toCharArray()[0])
                {
                case 'a':
                    {auxInt += 10;break;}
                case 'b':
                    {auxInt += 11;break;}
                case 'c':
                    {auxInt += 12;break;}
                case 'd':
                    {auxInt += 13;break;}
                case 'e':
                    {auxInt += 14;break;}
                case 'f':
                    {auxInt += 15;break;}
                default:
                    auxInt += Integer.valueOf(digitStr).intValue();
                }
            b[count++] = (byte) auxInt;
            }
            
        return b;
        }       

    private String bytesToHex(byte[] b)
        {
        StringBuffer sb = new StringBuffer();
        
        for (int i = 0; i < b.length; i++)
            {
            // Masking with 0xFF maps a negative byte to 0..255, e.g. -1 becomes "ff". A single
            // digit gets a leading zero, so 5 becomes "05".
            String temp = Integer.toString(b[i] & 0x00FF, 16);
            
            if (temp.length() < 2)
                sb.append("0");
            sb.append(temp);
            }
        
        return sb.toString();
        }       
    }
