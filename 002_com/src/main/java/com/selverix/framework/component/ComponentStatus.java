package com.selverix.framework.component;

/**
 * Info for reporting the component's current status.
 */
public class ComponentStatus {
	
	/**
	 * Carries no fields yet; observers get only the fact that the status changed.
	 */
	public ComponentStatus () {
	}
}
