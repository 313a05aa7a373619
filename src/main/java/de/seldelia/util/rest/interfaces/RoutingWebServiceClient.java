/*
 * Turns a pick-up request into a task, and reports liveness as a string, which the routing test
 * expects to be "true".
 */
package de.seldelia.util.rest.interfaces;

import de.seldelia.domain.values.routing.PickMeUpRequestValue;
import de.seldelia.domain.values.routing.PickMeUpTaskValue;

public interface RoutingWebServiceClient {

    PickMeUpTaskValue createPickMeUpTask(PickMeUpRequestValue requestValue);

    String isAlive();
}
