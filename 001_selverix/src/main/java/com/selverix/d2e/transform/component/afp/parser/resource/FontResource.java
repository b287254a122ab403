package com.selverix.d2e.transform.component.afp.parser.resource;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.mail.messages.AfpMessages;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.resource.ResourceProvider;
import com.selverix.d2e.transform.component.afp.common.font.AfpXifFont2;
import com.selverix.d2e.transform.component.afp.common.font.CodedFont;
import com.selverix.d2e.transform.component.afp.common.font.CodePage;
import com.selverix.d2e.transform.component.afp.common.font.DbcsAfpXifFont;
import com.selverix.d2e.transform.component.afp.common.font.FontCharset;
import com.selverix.d2e.transform.component.afp.common.font.FontIndex;
import com.selverix.d2e.transform.component.afp.common.font.FontIndexEntry;
import com.selverix.d2e.transform.component.afp.common.resource.FontLookup;
import com.selverix.d2e.transform.component.afp.common.triplet.FontDescriptorTriplet;
import com.selverix.d2e.transform.component.afp.parser.AfpParser;
import com.selverix.d2e.transform.component.afp.parser.PageState;
import com.selverix.d2e.transform.component.afp.parser.mcflist.McfFontEntry;
import com.selverix.d2e.transform.component.afp.parser.mcflist.McfItem;
import com.selverix.d2e.transform.component.afp.parser.resgroup.ResourceStack;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.HashMap;

/**
 * FontResource is a proxy for a font.  It can represent either a simple
 *  combination of CharsetResource and CodepageResource, or a CodedFontResource.
 *  FontResource implements the ResourceProvider interface so that the
 *  font can be loaded on-demand as a drawing object is encountered on the
 *  page, resulting in a AfpXifFont2 object.
 */

public class FontResource extends AfpResource implements ResourceProvider, FontLookup {

	private static final DebugContext dcLoad= Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resource.FontResource.load");
	private static final DebugContext dcEnsureLoaded= Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resource.FontResource.ensureResourceIsLoaded");
	private static final DebugContext dcLoadCodedFont= Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resource.FontResource.loadCodedFont");
	private static final DebugContext dcLoadCharsetCodepage= Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resource.FontResource.loadCharsetCodepage");
	private static final DebugContext dcCheckOutlineFont= Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resource.FontResource.checkAndProcessOutlineFont");
	private ResourceStack resourceGroup;
	private boolean singleEntry= false; // If we are handling, say, 1 coded font,
	                                    //  this stores the caching info from that font

	private CacheType cacheType= CacheType.JOB; // default!
	private AfpXifFont2 font= null;
	private HashMap sizedFonts= null;

	private McfItem mcfList;

	private String fallbackCharsetName= null;  // these are only used
	private String fallbackCodepageName= null; //  when trapping an error

	/**
	 * The McfItem is kept as given; every later load reads its entries and repeat count, so it
	 * must hold at least entry 0 when single.
	 */
	public FontResource( McfItem mcfList, String name, AfpParser context ) {
		super( AfpResource.fontType, name, context );
		super.setDescription(name);
		this.mcfList= mcfList;
	}

	public void ensureLoaded( ResourceStack resourceGroup ) {
		DebugContext dc= dcEnsureLoaded;
		dc.entry();

		this.resourceGroup = resourceGroup;

		// Double-checked load: the outer test avoids locking once loaded, the inner one stops two
		// threads loading the same font twice.
		if( !loaded ) {
			synchronized (this) {
				if( !loaded ) {
					try {
						// With no resource context the font goes through the resource system,
						// which calls back into getResource and may cache the result; otherwise
						// getResource is called directly.
						if (context.getResource() == null) {
							// Find out if a codedFont or (charset+codepage)
							font= (AfpXifFont2)context.getSystem().getResource( mcfList.getName(), this );
						} else {
							font = (AfpXifFont2)getResource();
						}
						// A DBCS font built elsewhere may lack its back-reference to this
						// provider, which it needs to load its sections later.
						if (font != null && font instanceof DbcsAfpXifFont && !((DbcsAfpXifFont)font).hasResource()) {
							((DbcsAfpXifFont)font).setResource( this );
						}

					}
					catch( ResourceException e ) {
						// A load failure is recorded rather than thrown, so selectFontForPage
						// returns null for every later page instead of retrying.
						dc.exception(e);
						failed = true;
					}

					// Set even on failure, so a failed font is never reloaded.
					loaded= true;
				if( !failed && font != null )
					font.resetState();

				}

			}
		}
	}

	public CacheType getCacheType2() {
		return cacheType;
	}

	/**
	 * Callback from the resource system to load the font data.
	 * This function loads AfpXifFont2 objects.  It may be a single coded font,
	 *  or a combination of a Charset and a codepage.
	 *  If the entry is a DBCS entry, the AfpXifFont2 returned will be a DbcsAfpXifFont
	 *  object, with a section for each entry in the MCF linelist 
	 * 
	 * @throws ResourceException
	 */
	public IResource getResource() throws ResourceException {
		DebugContext dc= dcLoad;
		dc.entry();

		String codedFontName= null;
		String charsetName= null;
		String codepageName= null;
		try {
			// A single entry names a coded font or a charset/codepage pair; otherwise
			//  a DBCS font gets one section per entry in the linelist
			if( !mcfList.isSingle() ) {
				dc.log( 9, "double-byte raster McfItem" );

				// A multi-entry font always caches per job, whatever its sections come from;
				// clearing singleEntry stops the section loads from overriding that.
				cacheType = CacheType.JOB;
				singleEntry= false;

				DbcsAfpXifFont dbcsXifFont= new DbcsAfpXifFont( this, mcfList.getRepeat(), mcfList.getName(), mcfList.getShortName() );

				// Slots in the linelist may be empty; null entries are skipped rather than ending
				// the loop.
				for( int i=0;i<mcfList.getCapacity();i++ ) {
					McfFontEntry entry= mcfList.getEntry(i);
					if( entry != null )
						dbcsXifFont.addSection( entry.getSectionId(), entry.getCharsetName(), entry.getCodepageName() );
				}

				return dbcsXifFont;
			} else {
				dc.log( 9, "single entry McfItem" );
				singleEntry = true;
				McfFontEntry entry= mcfList.getEntry(0);

				IResource ret;
				codedFontName= entry.getCodedFontName();
				codepageName= entry.getCodepageName();
				charsetName= entry.getCharsetName();

				// An empty or null coded font name means the entry names a charset and codepage
				// directly.
				if( codedFontName == null || codedFontName.equals("") ) {
					float size = 0;
					FontDescriptorTriplet fontDescriptor = entry.getFontDescriptor();
					if (null != fontDescriptor) {
						// Height is held in twentieths of a point, so 240 gives a 12 point font.
						// Fractions are kept, so 250 gives 12.5.
						size = fontDescriptor.getHeightSize() / 20f;
					}
					ret = loadCharsetCodepageFont( entry.getCharsetName(), entry.getCodepageName(), size );
				} else
					ret = loadCodedFont(codedFontName);

				return ret;
			}
		} catch(ResourceException e ) {
			// Rethrown untouched, so only unexpected exceptions get the load-error message below.
			throw e;
		} catch ( Exception e ) {
			// Names missing from the entry fall back to those recorded by loadCodedFont, then to
			// "???", so the message always has all three names.
			if (isBlank( codedFontName )) {
				codedFontName = "???";
			}
			if (isBlank(charsetName)) {
				charsetName = fallbackCharsetName;
			}
			if (isBlank( codepageName )) {
				codepageName = fallbackCodepageName;
			}
			if (isBlank( charsetName )) {
				charsetName = "???";
			}
			if (isBlank( codepageName )) {
				codepageName = "???";
			}
			Message m= new Message( AfpMessages.RES_CODEDFONT_LOAD_ERROR,
					new Object[]{ codedFontName, charsetName, codepageName, ExceptionUtil.getLocalizedMessage(e) } );
			context.getLogger().logMessage( m, e );
			throw new ResourceException(m, e);
		}
	}

	public AfpXifFont2 selectFontForPage( PageState pageState, McfItem mcfItem ) {

		// Usage is recorded even when the font failed to load.
		super.recordValue( pageState.getPageCount() );

		AfpXifFont2 ret= null;
		McfFontEntry fontEntry = mcfItem.getEntry(0);
		FontDescriptorTriplet fontDescriptor = fontEntry != null ? fontEntry.getFontDescriptor() : null;
		if( !failed ) {
			if( fontDescriptor == null ) {
				ret = font;
			} else {
				// Same twentieths-of-a-point conversion as in getResource: 200 gives 10 point.
				ret = getSizedFont( fontDescriptor.getHeightSize() / 20f );
			}
		}
		return ret;
	}

	private AfpXifFont2 getSizedFont( float size ) {

		// The map is created under the object lock so two threads never create separate maps;
		// lookups then lock only the map.
		synchronized( this ) {
			if( sizedFonts == null )
				sizedFonts= new HashMap();
		}

		AfpXifFont2 result= null;

		synchronized( sizedFonts ) {
			result= (AfpXifFont2)sizedFonts.get( new Float(size) );
			if( result == null ) {
				// The base font is reused when its size already matches, so no duplicate is built
				// for it.
				if( font != null && font.getPointSize() == size ) {
					result= font;
					sizedFonts.put( new Float(size), result );
				} else {
					// Create it
					String charsetName= font.getCharset();
					// A new size reloads the base font's charset and codepage and builds a fresh
					// font at that size; the result is cached by size.
					FontCharset charset= context.getResourceLoader().getCharset( charsetName, context.getResourceGroup() ).getCharset();
					String codepageName= font.getCodepage();
					CodePage codepage= context.getResourceLoader().getCodepage( codepageName, context.getResourceGroup() ).getCodepage();
					result= new AfpXifFont2( charsetName, codepageName, charset, codepage, mcfList.getRepeat(), size );
					sizedFonts.put( new Float(size), result );
				}
			}
		}

		return result;
	}

	public AfpXifFont2 loadCodedFont( String codedFontName ) throws ResourceException {
		DebugContext dc= dcLoadCodedFont;
		dc.entry();

		if( dc.isEnabled(5) )
			dc.log( 5, "codedFontName="+codedFontName );

		// Uses the resource group given to ensureLoaded, while charsets and codepages use the
		// parser's current group.
		CodedFontResource codedFont= context.getResourceLoader().getCodedFont( codedFontName, this.resourceGroup );
		CodedFont cf= codedFont.getFont();

		// If MCF_SINGLE - ie - if we have singleEntry set, then we want to cache for as long
		//  as the coded font we are reading does.
		if( this.singleEntry ) {
			cacheType = codedFont.getCacheType2();
			singleEntry= false;
		}

		if( cf == null )
			throw new ResourceException( "Could not load coded font \""+codedFontName+"\"" );

		FontIndex fontIndex= cf.getCodedFontIndex();

		// we may have outline metrics available
		if (cf.getCodedFontControl().hasMetricAdjustment()) {
			if( dc.isEnabled(9) ) {
				dc.log( 9, codedFontName + " : outline metrics=" + cf.getCodedFontControl().getMetricAdjustment() );
			}
		}
		
		// Construct font!!
		AfpXifFont2 result;
		// More than one index entry means a double-byte font with one section per entry; sections
		// are loaded later, not here.
		if( fontIndex.getCount() != 1 ) {
			dc.log( 9, "double-byte raster codedfont" );

			DbcsAfpXifFont dbcsXifFont= new DbcsAfpXifFont( this, mcfList.getRepeat(), mcfList.getName(), mcfList.getShortName() );

			for( int i=0;i<fontIndex.getCount();i++ ) {
				FontIndexEntry entry= fontIndex.getEntry(i);
				dbcsXifFont.addSection( entry.getSectionNo(), entry.getFontCharSetName(), entry.getCodePageName() );
			}

			result= dbcsXifFont;
		} else {
			dc.log( 9, "single entry codedfont" );
			FontIndexEntry entry= fontIndex.getEntry(0);
			// So that if we fail to load this we can get to the charset and codepage names that
			//  we were to have loaded, to add to the exception
			fallbackCodepageName = entry.getCodePageName();
			fallbackCharsetName = entry.getFontCharSetName();

			// The vertical size is in tenths of a point: 120 gives 12.0.
			result= loadCharsetCodepageFont( entry.getFontCharSetName(), entry.getCodePageName(), (float)( entry.getSpecVertFontSize() / 10.0 ) );
		}

		// The font is named after the coded font, not its charset.
		result.setFontName( codedFontName );
		dc.exit(result);
		return result;
	}

	/**
	 * Loads the font for a charset and codepage combination without a point size.
	 * 
	 * @param charsetName
	 * @param codepageName
	 * @throws ResourceException
	 */
	public AfpXifFont2 lookupFont(String charsetName, String codepageName ) throws ResourceException {
		return loadCharsetCodepageFont( charsetName, codepageName, 0f );
	}
	
	public AfpXifFont2 loadCharsetCodepageFont(String charsetName, String codepageName, float pointSize ) throws ResourceException {
		DebugContext dc= dcLoadCharsetCodepage;
		dc.entry();

		if( dc.isEnabled(5) )
			dc.log( 5, "charsetName=\""+charsetName+"\" : codepageName=\""+codepageName+"\"" );

		CharsetResource res= context.getResourceLoader().getCharset( charsetName, context.getResourceGroup() );
		FontCharset charset= res.getCharset();
		// Only while singleEntry is still set does the charset decide the cache lifetime.
		if( singleEntry )
			cacheType = res.getCacheType2();

		CodePage codepage= context.getResourceLoader().getCodepage( codepageName, context.getResourceGroup() ).getCodepage();
		// The codepage is fetched before this check, so it is looked up even when the charset is
		// already missing.
		if( charset == null || codepage == null )
			throw new ResourceException( "Could not retrieve charset, codepage combo for \"" + charsetName + "\", \"" + codepageName + "\"" );


		AfpXifFont2 result= new AfpXifFont2( charsetName, codepageName, charset, codepage, mcfList.getRepeat(), pointSize );

		dc.exit();
		return result;
	}

	/**
	 * Not really used - we specify a scale in loadCharsetCodepageFont now
	 *
	 */

	private void checkAndProcessOutlineFont() {

		DebugContext dc= dcCheckOutlineFont;
		dc.entry();

		try {
			if( font.isOutlineFont() ) {
				float scale= font.getPointSize();
				if( mcfList.getEntry(0).getFontDescriptor() != null ) {
					scale= mcfList.getEntry(0).getFontDescriptor().getHeightSize();
					if( dc.isEnabled(9) )
						dc.log( 9, "using font descriptor size " + scale + " pt" );
				}

				if( dc.isEnabled(9) )
					dc.log( 9, "creating sized font, " + scale + " pt" );
				font = (AfpXifFont2)font.deriveFont(scale);
			}
		} catch( CloneNotSupportedException e ) {
			dc.exception(e);
		}

		dc.exit();
	}
	
	/**
	 * @param toCheck
	 * @return true if the String is null or "".
	 */
	private boolean isBlank( String toCheck ) {
		return toCheck==null || toCheck.equals("");
	}
}
