package com.selverix.d2e.transform.component.image.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/** Parmlist information container for some ParmObject
 */
public class ImageGeneratorParmInfo implements IParmInfo
{
	/** ParmObject name 
	 */
	private static final String nameText =
		"com.selverix.d2e.transform.component.image.generator.parm.ImageGenerator";
	/** Description of this ParmObject 
	 */
	private static final String descriptionText = "";
	/** PropertyInfos for this ParmObject 
	 */
	private static final PropertyInfo[] properties = {
		ImageGeneratorParmHandler.fdOutputInfo,
		ImageGeneratorParmHandler.outTypeInfo,
		ImageGeneratorParmHandler.finalDpiInfo,
		ImageGeneratorParmHandler.outputClipInfo,
		ImageGeneratorParmHandler.tiffCompressInfo,
		ImageGeneratorParmHandler.tiffBitFillOrderInfo,
		ImageGeneratorParmHandler.pngCompressInfo,
		ImageGeneratorParmHandler.adjustWidthInfo,
		ImageGeneratorParmHandler.noTranslateInfo,
		ImageGeneratorParmHandler.fixedHeaderInfo,
		ImageGeneratorParmHandler.cacheFormsInfo,
		ImageGeneratorParmHandler.tuningInfo };

	/** Returns information about the object.
	 */
	public String getDescription()
	{
		return descriptionText;
	}

	/** Returns the name of the object.
	 */
	public String getName()
	{
		return nameText;
	}

	/** Returns information about the object.
	 */
	public PropertyInfo[] getProperties()
	{
		return properties;
	}
}
