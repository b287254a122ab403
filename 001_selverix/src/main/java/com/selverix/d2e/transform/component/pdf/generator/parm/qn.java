/*
 * Turns the open-action settings inherited from the PDF open-action handler into one
 * space-separated string. The string is the action label followed by only the coordinates that
 * action uses, or an empty string when the action is NONE.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

public class qn extends PdfOpenActParmHandler {

	/*
	 *	The toString method is overridden to include the subobject
	 *  values in a space delimited string.
	 */
	public String toString(){
		// The four edge values and the zoom are all read up front. Each branch below appends only
		// the ones its action needs.
		int intA = super.getLeft();
		int intB = super.getTop();
		int intC = super.getRight();
		int intD = super.getBottom();
		int intE = super.getZoom();
		OpenActEnum openAct = super.getOpenAct();
		String dlm = " ";
		
		/*
		 *	Check to see if they want none, return
		 *  an empty string.
		 */
		if (openAct.equals(OpenActEnum.NONE))
			return "";
		
		StringBuffer sb = new StringBuffer(32);
		sb.append(openAct.toString());
		// FIT, FIT_B and any action not named in the branches below get the label alone.
		if (		openAct.equals(OpenActEnum.FIT)
				||	openAct.equals(OpenActEnum.FIT_B) 
			)
			;
		else
		if (	openAct.equals(OpenActEnum.FIT_BH))
		{
			sb.append(dlm); sb.append(intB);
		}
		else
		if (	openAct.equals(OpenActEnum.FIT_BV) )
		{
			sb.append(dlm); sb.append(intA);
		}
		else
		if (	openAct.equals(OpenActEnum.FIT_H) )
		{
			sb.append(dlm); sb.append(intB);
		}
		else
		if (	openAct.equals(OpenActEnum.FIT_R) )
		{
			// Order is left, bottom, right, top. With left 10, top 20, right 30 and bottom 40, the
			// result is the label followed by " 10 40 30 20".
			sb.append(dlm); sb.append(intA);
			sb.append(dlm); sb.append(intD);
			sb.append(dlm); sb.append(intC);
			sb.append(dlm); sb.append(intB);
		}
		else
		if (	openAct.equals(OpenActEnum.FIT_V) )
		{
			sb.append(dlm); sb.append(intA);
		}
		else
		if (	openAct.equals(OpenActEnum.XYZ) )
		{
			// XYZ appends left, top and zoom, in that order.
			sb.append(dlm); sb.append(intA);
			sb.append(dlm); sb.append(intB);
			sb.append(dlm); sb.append(intE);
		}
			
		return sb.toString();
	}


}
