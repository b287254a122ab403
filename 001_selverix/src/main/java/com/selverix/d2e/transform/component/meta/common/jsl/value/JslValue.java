package com.selverix.d2e.transform.component.meta.common.jsl.value;

/**
 * Every JSL value renders itself as JSL source text.
 */
public interface JslValue {

	/**
	 * Returns the JSL text of this value.
	 *
	 * @return JSL text for this value
	 */
	public String toJslString();
}
