/* Stand-in for the rts server's routing: makes a task with an id of its own of each pick-me-up request. */
package de.seldelia.wwt.logic.ejb.general.routing;

import de.seldelia.domain.values.routing.PickMeUpRequestValue;
import de.seldelia.domain.values.routing.PickMeUpTaskValue;

import java.util.concurrent.atomic.AtomicLong;

public class RoutingFacadeStandIn implements RoutingFacadeRemote {

    private final AtomicLong taskIds = new AtomicLong();

    @Override
    public PickMeUpTaskValue createPickMeUpTask(PickMeUpRequestValue request) {
        return new PickMeUpTaskValue(taskIds.incrementAndGet(), request);
    }
}
