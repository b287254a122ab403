/*
 * Supplies a font resource from a file definition on request. getResource opens the file through
 * the manager's IO utility, loads a new MfctResource from the stream and closes the stream. The
 * cache type starts as JOB and takes the stream's value once a stream has been opened.
 */
package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.resource.ResourceProvider;

/**
 * FontResourceLoader loads an MfctResource from a file definition.
 */
public class FontResourceLoader implements ResourceProvider
{

   private MfctFontManager context;
   private FileDefList fileDef;
   private CacheType cacheType;
   
   public FontResourceLoader(MfctFontManager context, 
           FileDefList fileDef)
   {
       this.context = context;
       this.fileDef = fileDef;
      
       // default cache type until the opened stream reports its own
       this.cacheType = CacheType.JOB;
   }
   
   public CacheType getCacheType2()
   {
       return cacheType;
   }

	/**
	 * @see com.selverix.d2e.resource.ResourceProvider#getResource()
	 */
	public IResource getResource() throws ResourceException
   {
		try
      {
         final D2EInputStream input = 
           context.getIoUtility().createInputStream(fileDef);
			// Recorded before loading, so getCacheType2 reports the stream's type even if loading
			// then fails.
			cacheType = input.getCacheType();
			MfctResource fontResource = new MfctResource();
			fontResource.loadFromStream(context, input);
			input.close();
			return fontResource;
		}
      catch (Exception e)
      {
         // Any exception, from opening through closing, is wrapped in a ResourceException whose
         // INVALID_MFCT message carries the cause's localized text.
         String inner = e.getLocalizedMessage();
         Message message = new Message(JobMessages2.INVALID_MFCT, inner);
         throw new ResourceException(message, e);
		}
	}

}
