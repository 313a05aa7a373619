/*
 * Declares no operations, so it carries only its type.
 */
package de.seldelia.util.rest.interfaces;

public interface UseUserWebServiceClient {
}
