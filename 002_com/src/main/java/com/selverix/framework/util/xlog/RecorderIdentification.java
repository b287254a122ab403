/*
 * Holds the license, configuration, customer and instance names together with the local host name,
 * which the recorder uses in file names and header records.
 */
package com.selverix.framework.util.xlog;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class RecorderIdentification {
	
	@Override
    public String toString() {
        return "licenseId=" + licenseId 
                + ", configId=" + configId
                + ", customer=" + customer
                + ", instanceName=" + instanceName
                + ", host=" + host;
    }
    public final String licenseId; 
    public final String configId; 
    public final String customer;
    public final String host;      // auto assigned
    public final String instanceName;


    private RecorderIdentification(String l, String c, String cust, String n) {
        this.licenseId = l; 
        this.configId = c; 
        this.customer = cust;
        this.instanceName = n;

        // Used when the local host name cannot be resolved.
        String h = "unknownhost";
        try {
            // Resolved once, when the object is built, and lowercased.
            h = InetAddress.getLocalHost().getCanonicalHostName().toLowerCase( );
        } catch (UnknownHostException e) {
            // do nothing, have fall thru.
        }
        this.host = h;
    }

    public static RecorderIdentification constructInstance(String licenseId, String configId, String customer, String instanceName) {
        return new RecorderIdentification(licenseId, configId, customer, instanceName);
    }
    
    /**
     * Fills the other identifiers with fixed placeholder strings and keeps only the instance name.
     */
    public static RecorderIdentification constructInstance(String instanceName) {
        return new RecorderIdentification("noLicenseId", "noConfigId", "noCustomer", instanceName);
    }
    
    
}
