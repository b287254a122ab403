/*
 * Stand-in for the InstallAnywhere custom-code API (com.zerog.ia.api.pub), which no registry
 * serves. It holds only the members that 004_sng calls; the installer host itself is not rebuilt.
 */
package com.zerog.ia.api.pub;

/** What the uninstaller hands to a custom code action. */
public class UninstallerProxy extends VariableProxy {
}
