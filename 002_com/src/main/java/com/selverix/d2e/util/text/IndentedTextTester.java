/*
 * Builds a nested, indented report: iCcplist completes one IndentedText per CCP record and adds
 * each result as multi-line text to a CCPList section. That section's output is then added to the
 * Formdef section, and main prints the result.
 */
package com.selverix.d2e.util.text;

/**
 * Test class for IndentedText.
 */
public class IndentedTextTester {

	private static final String lineSeparator = System.getProperty("line.separator");
	
	public static void main(String[] args) {
		System.out.println(iFormdef());
	}
	
	public static String iFormdef(){
		String m_name = "ABC";
		String m_dmapCount = "3";
		IndentedText ind = new IndentedText("Formdef:",2);
		// The first segment joins the header line as "Formdef: name=ABC", while "dmapCount=3" goes
		// on its own line indented by 2 spaces.
		ind.addLine("name=" + m_name + lineSeparator + 
				"dmapCount=" + m_dmapCount);

		ind.addLine(iCcplist());
		
		return ind.complete();
	}
	
	public static String iCcplist(){
		String[] ccpList = new String[]{"1","fred","123",
				"2","joe","234",
				"3","albert","345",
				"4","mike","456",
				"5","john","567"};
		int ccpLength = ccpList.length;
		IndentedText ind = new IndentedText("CCPList:",2);
		ind.addLine("count=" + ccpLength/3);
		// i advances three times inside the body, so the array length must be a multiple of 3.
		// Here 15 entries give 5 CCP sections.
		for (int i = 0 ; i < ccpLength ; ){
			IndentedText sub = new IndentedText("CCP",2);
			sub.addLine("id="+ccpList[i++]);
			sub.addLine("name="+ccpList[i++]);
			sub.addLine("value="+ccpList[i++]);
			ind.addLine(sub.complete());
		}
		
		return ind.complete();
	}

}
