package com.selverix.d2e.transform.common.fontmap;

/**
 * An output attribute attached to a colour, kept under the kind of output it is for.
 */
public interface AttributeProvider {

	/**
	 * Returns the attribute kept for this provider's output kind.
	 */
	public AfpKind getAttributes();
}
