/*
 * Client view of the application's version and the server's time zone ID, both as plain strings.
 */
package de.seldelia.util.rest.interfaces;

public interface ApplicationWebServiceClient {

    String getVersion();

    String getTimeZoneID();
}
