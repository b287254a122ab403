package com.selverix.framework.component;

/**
 * Observer of a Component.
 */
public interface IComponentObserver {
	/**
	 * Called while the component holds its observer list lock, so this should return quickly.
	 */
	public void statusHasChanged(ComponentStatus status);
}
