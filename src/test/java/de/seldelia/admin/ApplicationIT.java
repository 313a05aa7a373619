/*
 * Integration tests of the application and routing endpoints over HTTP, all without login.
 */
package de.seldelia.admin;

import static de.seldelia.admin.Http.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.TimeZone;

import org.junit.Test;

public class ApplicationIT {

    @Test
    public void versionIsTheProjectsOwnAndOpenToEveryone() throws Exception {
        HttpResponse<String> version = call("GET", "application/version", null, null, "Accept", "text/plain");
        assertEquals(200, version.statusCode());
        // The version must be digits and dots, with an optional -SNAPSHOT, e.g. 1.2.0 or
        // 1.2.0-SNAPSHOT. The Accept header is switched to plain text for this call.
        assertTrue(version.body(), version.body().matches("[0-9.]+(-SNAPSHOT)?"));
    }

    @Test
    public void timeZoneIsTheServers() throws Exception {
        // Compares with this test JVM's default zone, so test and server must run with the same
        // default time zone.
        assertEquals(TimeZone.getDefault().getID(), call("GET", "application/timeZone", null, null).body());
    }

    @Test
    public void routingIsAlive() throws Exception {
        assertEquals("true", call("GET", "routing/alive", null, null).body());
    }

    @Test
    public void pickupMakesANewTaskOfEachRequestInJsonAndXml() throws Exception {
        String json = call("POST", "routing/pickup", null, "{\"name\":\"Anna\",\"latitude\":1,\"longitude\":2}").body();
        assertTrue(json, json.matches("\\{\"id\":\\d+,\"request\":\\{\"name\":\"Anna\",\"latitude\":1,\"longitude\":2}}"));
        // The headers replace Http.call's JSON defaults, so this request is sent and answered as
        // XML.
        String xml = call("POST", "routing/pickup", null, "<pickMeUpRequestValue><name>Ben</name></pickMeUpRequestValue>",
                "Content-Type", "application/xml", "Accept", "application/xml").body();
        assertTrue(xml, xml.contains("<request><name>Ben</name>"));
        // The first regex keeps the first digit run of the JSON, which is the id because id comes
        // first, e.g. "{"id":5,..." gives 5. The second keeps the XML id, and the two must differ.
        assertNotEquals(json.replaceAll("\\D*(\\d+).*", "$1"), xml.replaceAll(".*<id>(\\d+)</id>.*", "$1"));
    }
}
