/*
 * Integration tests of the unit endpoints against seeded data, logged in with an account holding
 * the needed role. get asserts status 200 and returns the body, while post returns only the
 * status. Several tests change units 2 and 3 (software, IMEI, serial number, assigned device), so
 * the data differ after a run.
 */
package de.seldelia.admin;

import static de.seldelia.admin.Http.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

public class UnitIT {

    private static String get(String path) throws Exception {
        HttpResponse<String> response = call("GET", "unit/" + path, "superadmin", null);
        // The body is the failure message, so a wrong status shows what the server sent.
        assertEquals(response.body(), 200, response.statusCode());
        return response.body();
    }

    private static int post(String path, String body, String... headers) throws Exception {
        // Extra headers carry the imei and serialNumber values; the body is mostly null.
        return call("POST", "unit/" + path, "superadmin", body, headers).statusCode();
    }

    @Test
    public void installedUnitsAreATree() throws Exception {
        // The root has id 0, its first child has id 1 and is named Bus 101, and Tram 7 follows
        // somewhere later in the tree.
        assertTrue(get("installed").matches("\\{\"id\":0,.*\"children\":\\[\\{\"id\":1,\"name\":\"Bus 101\".*Tram 7.*"));
    }

    @Test
    public void notInstalledDevicesAreListedAndFoundById() throws Exception {
        assertTrue(get("notInstalledDevices").contains("{\"id\":12,\"unitType\":\"gps\",\"serialNumber\":\"GP-3001\"}"));
        // zeroconf returns for device 12 exactly the entry listed among the not-installed devices.
        assertEquals("{\"id\":12,\"unitType\":\"gps\",\"serialNumber\":\"GP-3001\"}", get("12/zeroconf"));
    }

    @Test
    public void configShowsTheUnitsSetUp() throws Exception {
        assertTrue(get("1/config").contains("\"serialNumber\":\"IM-1001\""));
    }

    @Test
    public void softwareIsAvailableAndTheUnitsArchiveIsServed() throws Exception {
        assertTrue(get("availableSoftware").contains("\"version\":\"3.0.0\""));
        // The archive body begins with the PK characters of the ZIP signature.
        assertTrue(get("1/softwareArchive").startsWith("PK"));
    }

    @Test
    public void legacyConfigSchedulesSoftwareForTheUnit() throws Exception {
        // 204 means accepted with no content. The set-up of unit 2 then holds software id 2, and
        // its archive contains that release's version text.
        assertEquals(204, post("legacy/createConfig", "{\"unitId\":2,\"softwareId\":2}"));
        assertTrue(get("2/config").contains("\"software\":{\"id\":2"));
        assertTrue(get("2/softwareArchive").contains("infoman 3.0.0"));
    }

    @Test
    public void ipAddressAndMapVisibility() throws Exception {
        // The address is returned as plain text with host and port.
        assertEquals("127.0.0.1:18082", get("2/ipAddress"));
        assertEquals("true", get("1/unitVisibleOnMap"));
        // Unit 3 is not visible on the map, and its position below is 404.
        assertEquals("false", get("3/unitVisibleOnMap"));
    }

    @Test
    public void positionIsTheSentencesElseLatLongInMsec() throws Exception {
        // Unit 1's position is two NMEA sentences joined by a slash. Unit 2 has none and gives
        // latitude and longitude in msec joined by a slash, and unit 3 has neither.
        assertTrue(get("1/position").matches("\\$GPRMC,.*/\\$GPGGA,.*"));
        assertEquals("189234000/48182000", get("2/position"));
        assertEquals(404, call("GET", "unit/3/position", "superadmin", null).statusCode());
    }

    @Test
    public void callbackImeiAndSerialNumberReachTheSetUp() throws Exception {
        assertEquals(204, post("2/callback", null));
        assertEquals(204, post("2/imei", null, "imei", "490154203237518"));
        assertEquals(204, post("2/serialNumber", null, "serialNumber", "IM-9"));
        // This regex relies on the JSON field order serialNumber, imei, callback.
        assertTrue(get("2/config").matches(".*\"serialNumber\":\"IM-9\",\"imei\":\"490154203237518\",\"callback\":true.*"));
    }

    @Test
    public void assignedDeviceGoesToTheUnit() throws Exception {
        // The path is unit id, unit type and serial number. Afterwards the device is in unit 3's
        // set-up and no longer listed as not installed.
        assertEquals(204, post("assign/3/infoman/IM-2001", null));
        assertTrue(get("3/config").contains("\"unitType\":\"infoman\",\"serialNumber\":\"IM-2001\""));
        assertFalse(get("notInstalledDevices").contains("IM-2001"));
    }

    @Test
    public void aclUpdateRebuildsTheUnitsModel() throws Exception {
        assertEquals(204, post("1/aclUpdate", null));
    }

    @Test
    public void unknownUnitIsNotFound() throws Exception {
        HttpResponse<String> response = call("GET", "unit/99/ipAddress", "superadmin", null);
        assertEquals(404, response.statusCode());
        // Errors come as an HTML fragment: a heading, then the unit id.
        assertTrue(response.body(), response.body().startsWith("<h3>Unit Not Found</h3><p>unitId: 99</p>"));
        // Changing an unknown unit gives 404 too.
        assertEquals(404, post("99/imei", null, "imei", "1"));
    }

    @Test
    public void unitsNeedALoginWithTheRole() throws Exception {
        // Without credentials the answer is 401; an account lacking the role gets 403.
        assertEquals(401, call("GET", "unit/installed", null, null).statusCode());
        assertEquals(403, call("GET", "unit/installed", "guest", null).statusCode());
    }

    @Test
    public void statusPageComesWholeFromTheUnitWithItsLinksRewritten() throws Exception {
        HttpResponse<String> page = call("GET", "unit/1/status/index.html?lang=de", "superadmin", null);
        assertTrue(page.headers().firstValue("Content-Type").get().startsWith("text/html"));
        // Links in the unit's page are rewritten to point below unit/1/status/. The query string
        // reaches the unit, whose page echoes the requested path and query.
        assertTrue(page.body(), page.body().matches("<html><head><link href=\"/unit/1/status/style.css\".*"
                + "<p>/index.html\\?lang=de</p><img src=\"/unit/1/status/img/logo.png\"/>.*</html>"));
        // Without a sub-path the unit's root page is served, and it names the unit's address.
        assertTrue(get("2/status").contains("Unit at 127.0.0.1:18082"));
        assertTrue(get("3/status/img/logo.png").contains("<img src=\"/img/logo.png\"/>"));
    }
}
