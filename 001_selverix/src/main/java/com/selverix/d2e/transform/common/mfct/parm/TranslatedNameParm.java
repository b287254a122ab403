package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.transform.common.fontmap.ColorName;

/**
 * Extends MetaColorParmHandler so that setting an ink name also builds a ColorName from it, which
 * getTranslator returns.
 */
public class TranslatedNameParm extends MetaColorParmHandler {
	private ColorName translator;

	public void setInkName(String inkName) throws ParmException{
		super.setInkName(inkName);
		// This line is reached only after the superclass accepts the name, so a rejected name
		// keeps the previous translator.
		translator = new ColorName(inkName);

	}
	public ColorName getTranslator(){return this.translator;}
}
