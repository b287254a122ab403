/*
 * Declares what a resource source offers: name resolution, NopRecord handler registration, access
 * to an RvcService, and writing named, typed content.
 */
package com.selverix.d2e.transform.component.afp.common;

import com.selverix.d2e.resource.RvcService;
import com.selverix.d2e.resource.RvcType;
import com.selverix.d2e.transform.component.afp.common.nop.NopRecord;

public interface ResourceProvider {

    String resolveName(String name);

    void registerHandler(NopRecord handler);

    RvcService getResource();

    void writeResource(byte[] content, String name, RvcType type);
}
