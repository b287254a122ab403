package com.selverix.framework.environment.parm;

/**
 * An Environment Parm.
 *
 */
public class EnvironmentParm extends EnvironmentParmHandler {
}
