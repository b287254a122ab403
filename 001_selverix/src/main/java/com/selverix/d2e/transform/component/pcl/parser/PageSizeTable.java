package com.selverix.d2e.transform.component.pcl.parser;

public class PageSizeTable {
	
	/**
	 * Width and height are in dots at 300 dpi; for example 2550 x 3300 is 8.5 x 11 inches.
	 */
	public static PageSize LETTER_PORTRAIT_300 = new PageSize(2550,3300,75);
	public static PageSize LEGAL_PORTRAIT_300 = new PageSize(2550,4200,75);
	public static PageSize TABLOID_PORTRAIT_300 = new PageSize(3300, 5100, 75);
	public static PageSize SIZE_2175X3150_PORTRAIT = new PageSize(2175, 3150, 75);
	public static PageSize A4_PORTRAIT_300 = new PageSize(2480,3507,71);
	public static PageSize A3_PORTRAIT_300 = new PageSize(3507,4960,71);
	public static PageSize SIZE_1237X2850_PORTRAIT = new PageSize(1237,2850,75);
	public static PageSize SIZE_1162X2250_PORTRAIT = new PageSize(1162,2250,75);
	public static PageSize SIZE_1913X2704_PORTRAIT = new PageSize(1913, 2704, 71);
	public static PageSize SIZE_2078X2952_PORTRAIT = new PageSize(2078,2952,71);
	public static PageSize SIZE_1299X2598_PORTRAIT = new PageSize(1299, 2598, 71);
	
	/**
	 * Landscape entries swap width and height and use smaller third values than the matching
	 * portrait entries.
	 */
	public static PageSize LETTER_LANDSCAPE_300 = new PageSize(3300,2550,60);
	public static PageSize LEGAL_LANDSCAPE_300= new PageSize(4200,2550,60);
	public static PageSize TABLOID_LANDSCAPE_300 = new PageSize(5100, 3300, 60);
	public static PageSize SIZE_3150X2175_LANDSCAPE = new PageSize(3150, 2175, 60);
	public static PageSize SIZE_3507X2480_LANDSCAPE = new PageSize(3507, 2480,59);
	public static PageSize SIZE_4960X3507_LANDSCAPE = new PageSize(4960, 3507, 59);
	public static PageSize SIZE_2850X1237_LANDSCAPE = new PageSize(2850,1237,60);
	public static PageSize SIZE_2250X1162_LANDSCAPE = new PageSize(2250,1162,60);
	public static PageSize SIZE_2704X1913_LANDSCAPE = new PageSize(2704, 1913, 59);
	public static PageSize SIZE_2952X2078_LANDSCAPE = new PageSize(2952,2078,59);
    public static PageSize SIZE_2598X1299_LANDSCAPE = new PageSize(2598, 1299, 59);
	
	
	/**
	 * Stored only; selectPageSize does not read it, so the landscape entries are never chosen
	 * here.
	 */
	int orientation;
	
/**
 * A Page size object contains the width, height, and resolution for a given paper size.
 */
static public class PageSize {
  public int width;
  public int height;
  public int resolution;
  
  /**
   * Constructor
   * @param inWidth width in pixels
   * @param inHeight height in pixels
   * @param inResolution resolution
   */
  public PageSize(int inWidth,int inHeight,int inResolution) {
  	width = inWidth;
  	height = inHeight;
  	resolution = inResolution;
  }
}

/**
 * The current page size; starts as letter portrait.
 */
	PageSize currentPageSize = LETTER_PORTRAIT_300;
	
	/**
	 * Default constructor.
	 */
	public PageSizeTable() {
  }

  /**
   * Choose a page size for the current page.
   * @param paperSizeCode Code represents paper size; unknown codes select letter.
   */
	public void selectPageSize(int paperSizeCode) {	
		// Every code not listed, including 2, selects letter portrait.
		switch (paperSizeCode) {
			case 3:
				currentPageSize = LEGAL_PORTRAIT_300;
				break;
			case 6:
				currentPageSize = TABLOID_PORTRAIT_300;
				break;
			case 80:
				currentPageSize = SIZE_1162X2250_PORTRAIT;
				break;
			case 81:
				currentPageSize = SIZE_1237X2850_PORTRAIT;
				break;
			case 100:
				currentPageSize = SIZE_2078X2952_PORTRAIT;
				break;
			case 90:
				currentPageSize = SIZE_1299X2598_PORTRAIT;
				break;
			case 91:
				currentPageSize = SIZE_1913X2704_PORTRAIT;
				break;
			case 1:
				currentPageSize = SIZE_2175X3150_PORTRAIT;
				break;
			case 27:
				currentPageSize = A3_PORTRAIT_300;
				break;
			case 26:
				currentPageSize = A4_PORTRAIT_300;
				break;
			default:
				currentPageSize = LETTER_PORTRAIT_300;
		}
	}
	
	/**
	 * Stores the orientation code.
	 * @param orientationCode Code to represent the orientation.
	 */
	public void setOrientation(int orientationCode) {
		this.orientation = orientationCode;
		
		
	}

}
