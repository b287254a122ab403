package com.selverix.d2e.transform.component.web.generator;

import com.selverix.d2e.transform.common.fontmap.MfctXifFont;
import com.selverix.d2e.transform.component.web.common.HtmlDiv;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The style rules of a document's text: one rule per font family, colour (or mapped style) and
 * size, named f1, f2, ... in the order they are first asked for. A text div carries its rule's
 * name as id, and writeRules writes the rules in that order.
 */
public class FontRulesTable
{
	private LinkedHashMap rules = new LinkedHashMap();

	/**
	 * The name of the rule for this font, colour and size in pixels, made on first use.
	 */
	public synchronized String getFontName(MfctXifFont font, String styleName, float fontSize)
	{
		// The size is written as float text, e.g. "Arial|red|12.0". So 12 and 12.0 share a rule,
		// while 12.5 gets a rule of its own.
		String key = font.getFamilyName() + "|" + styleName + "|" + fontSize;
		HtmlDiv rule = (HtmlDiv) rules.get(key);
		if (rule == null)
		{
			// Rules are never removed, so names are never reused. The third distinct key gets
			// "f3". Being synchronized, two threads cannot take the same name.
			rule = new HtmlDiv("f" + (rules.size() + 1));
			rule.addProperty("font-family", String.valueOf(font.getFamilyName()));
			rule.addProperty("font-size", fontSize + "px");
			rule.addProperty("color", styleName);
			rules.put(key, rule);
		}
		return rule.getSelector();
	}

	public synchronized void writeRules(OutputStream out)
		throws IOException
	{
		for (Iterator it = rules.values().iterator(); it.hasNext();)
		{
			((HtmlDiv) it.next()).writeTo(out);
		}
	}
}
