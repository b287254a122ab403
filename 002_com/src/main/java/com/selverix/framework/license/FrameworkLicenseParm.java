/*
 * License parameter object that allows transport features only for the terminalONE license type.
 * Setting or parsing the license type lets the superclass store it first, then clears all
 * transport features if the new type is anything else. Adding, modifying or parsing transport
 * features is silently ignored for other types, so the license type must be set before the
 * transport features or they are dropped.
 */
package com.selverix.framework.license;

import com.selverix.d2e.parm.ParmException;

public class FrameworkLicenseParm extends FrameworkLicenseParmHandler
{
	public static final String LICENSE_ERR_MSG = "Error loading license for ";
	public static final String END_OF_SUPPORT_LIC_MSG = "rgeXbs14bN83jUfPEWFOaVmiQWEaalrUT5vYLPjvsVtitbOqLQ+qO3GTB+lVJHOMsTKJR8S+/2+ZVaGYyZ/WEtEEsLKx0OIZ8AP1ixSBKXUgdW/Nj/j+goUKkFieBK+aGoRIi2rQDCltnAG9K9JtwE/7KhP2R+oKvCfrgFDW7D57Hle6D45h0W1cba89A4rRxvP6ErlK0Z/YCvo7zJE/qyt0OvS89mLyj3bbWxE9mD6+zYKPUzsw4Dndvaw4gIATYfIR1w/++mf27VB594KKEJNkds1VPArtZfCj9LqEoKYs4T8jXqhLsRcGVh2+qJWMZBqqmLuIBMHPQapX9eu68HfJKbKXPTBPrsDzTBAJopklWmMWxQb3UPQgIpc4cYqY";
	public static final String WARN_END_OF_SUPPORT_LIC_MSG = "rgeXbs14bN8IPVkrWkSY4VH0Wh3IPkQC2B1BgLN6XuXxJnJ7kqO12H/8XLp00CtWUDg/wf6+J5VxkwfpVSRzjDmBquf2KPKLRfFXAi/UelmHY64B8cj7WATm/+Nm4gllp0qkxhf9bjevzLGbKPrPQXroS8vAuPJ6M5d8VBVr43hwp7xWsLxUwckpmqB9QkgRrptmr0hDR8bu04foJs6sJRACMoGt2isIPh2r7BAAh4+hV0Dh8DF64ci6gYHXNFMctibD0a3gQjRxPL41/QBV/A0VqmWw1r+Hhu64qrkgk+22HikmQsA1cB5bWSIgeOXNK3lFxVSEelNHsFqHj7OVVbe41qlZ9jBGPq7Fxc0JVeuB6C+0eJZV6Q==";
	public static final String END_OF_SUPPORT_LIC_DATE = "Lsp4QWqntUfGijHxWC9ksqd6iLQn3fkm";
	
	public boolean isTerminalOne() 
	{
		// Compares by reference, which matches because LicenseTypeEnum.parseString returns one of
		// its shared constants rather than a new instance.
		return (getLicenseType() == LicenseTypeEnum.TERMINALONE );
	}
	
	@Override
   public void setLicenseType( LicenseTypeEnum value) throws ParmException 
	{
		// The superclass stores the value first so the check below sees the new type; e.g.
		// switching from terminalONE to GoXML_Lite empties the transport feature list.
		super.setLicenseType( value);
		
		if( !isTerminalOne())
			super.removeAllTransportFeatures();
	}

	@Override
   protected void parseLicenseType( String value) throws ParmException 
	{
		super.parseLicenseType( value);
		if( !isTerminalOne())
			super.removeAllTransportFeatures();
	}

	@Override
   public void addTransportFeatures( String newElement) throws ParmException 
	{
		if( isTerminalOne())
			super.addTransportFeatures( newElement);
	}

	@Override
   public void modifyTransportFeatures( int index, String newElement) throws ParmException 
	{
		if( isTerminalOne())
			m_transportFeatures.modify( index, newElement);
	}

	@Override
   protected void parseTransportFeatures( String value) throws ParmException 
	{
		if( isTerminalOne())
			m_transportFeatures.parse( value);
	}
	
	@Override
	public String getParmDefaultNode()
	{
		return "License";
	}

	
}
