/* Stand-in for the remote interface of the rts server's routing. */
package de.seldelia.wwt.logic.ejb.general.routing;

import de.seldelia.domain.values.routing.PickMeUpRequestValue;
import de.seldelia.domain.values.routing.PickMeUpTaskValue;

public interface RoutingFacadeRemote {

    PickMeUpTaskValue createPickMeUpTask(PickMeUpRequestValue request);
}
