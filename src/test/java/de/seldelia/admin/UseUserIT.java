/*
 * Integration tests of the use-user service, where every call is a POST, reads included. post
 * returns null for an empty answer and otherwise parses the JSON. Personnel numbers and key ids
 * come from System.nanoTime, so repeated runs do not collide with use users made before. members
 * finds a group among the root's children and lists its members' ids, or null once the group is
 * gone.
 */
package de.seldelia.admin;

import static de.seldelia.admin.Http.call;
import static de.seldelia.admin.Http.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

public class UseUserIT {

    private static JsonNode post(String user, String path, String body) throws Exception {
        String answer = call("POST", "useUser/" + path, user, body).body();
        // An empty body, as after a delete or for an unknown use user, becomes null without
        // parsing.
        return answer.isEmpty() ? null : json(answer);
    }

    private static JsonNode post(String path, String body) throws Exception {
        return post("superadmin", path, body);
    }

    private static long newGroup() throws Exception {
        return post("createUseGroup", "{\"name\":\"drivers\"}").get("id").asLong();
    }

    private static String useUser(String personnelNo, String keyId) {
        return "{\"name\":\"Anna\",\"personnelNo\":\"" + personnelNo + "\",\"keyId\":\"" + keyId + "\"}";
    }

    private static long newUseUser(long group) throws Exception {
        // Two separate nanoTime calls give a personnel number and a key id that are each new for
        // this run.
        return post("createUseUser/" + group, useUser("P" + System.nanoTime(), "K" + System.nanoTime())).get("id").asLong();
    }

    private static String members(long group) throws Exception {
        for (JsonNode node : post("allUseUsers", null).get("children")) {
            if (node.get("id").asLong() == group) {
                // findValuesAsText collects every id field below the group, nested ones included,
                // so license ids would be listed too. toString gives e.g. [42].
                return node.get("children").findValuesAsText("id").toString();
            }
        }
        // The group is not among the root's children, as after deleting it.
        return null;
    }

    @Test
    public void groupIsCreatedForTenantOneUpdatedAndDeleted() throws Exception {
        JsonNode group = post("createUseGroup", "{\"name\":\"drivers\",\"desc\":\"d\"}");
        // Groups made by this account go to tenant 1; tenantId is printed as a JSON number.
        assertEquals("drivers d 1", group.get("name").asText() + " " + group.get("desc").asText() + " " + group.get("tenantId"));
        long id = group.get("id").asLong();
        group = post("updateUseGroup", "{\"id\":" + id + ",\"name\":\"Drivers\",\"desc\":\"all\"}");
        assertEquals("Drivers all", group.get("name").asText() + " " + group.get("desc").asText());
        post("deleteUseGroup/" + id, null);
        assertEquals(null, members(id));
    }

    @Test
    public void anotherUserCreatesForTheTenantOfTheirAccount() throws Exception {
        JsonNode group = post("dispatcher", "createUseGroup", "{\"name\":\"mechanics\"}");
        // Groups and use users made by the other account go to tenant 2.
        assertEquals(2, group.get("tenantId").asInt());
        // The key id is left empty here.
        String useUser = useUser("P" + System.nanoTime(), "");
        assertEquals(2, post("dispatcher", "createUseUser/" + group.get("id"), useUser).get("tenantId").asInt());
    }

    @Test
    public void useUserIsCreatedInItsGroupUpdatedAndDeleted() throws Exception {
        long group = newGroup();
        long id = newUseUser(group);
        // The new group holds just the one use user, e.g. "[42]".
        assertEquals("[" + id + "]", members(group));
        post("updateUseUser", "{\"id\":" + id + ",\"name\":\"Ben\",\"personnelNo\":\"P-" + id + "\",\"keyId\":\"K-" + id
                + "\",\"desc\":\"new\",\"mechanic\":true}");
        JsonNode useUser = post("useUser/" + id, null);
        assertEquals("Ben P-" + id + " K-" + id + " new true", useUser.get("name").asText() + " " + useUser.get("personnelNo")
                .asText() + " " + useUser.get("keyId").asText() + " " + useUser.get("desc").asText() + " " + useUser.get("mechanic"));
        post("deleteUseUser/" + id, null);
        // A deleted use user reads back as an empty answer, so post returns null.
        assertEquals(null, post("useUser/" + id, null));
        assertEquals("[]", members(group));
    }

    @Test
    public void useUserJoinsAndLeavesGroups() throws Exception {
        long group = newGroup();
        long other = newGroup();
        long id = newUseUser(group);
        post("useUserIntoGroup/" + id + "/" + other, null);
        post("deleteUseUserFromGroup/" + id + "/" + group, null);
        // Joining the other group and leaving the first moves the use user across, e.g. "[] [42]".
        assertEquals("[] [" + id + "]", members(group) + " " + members(other));
    }

    @Test
    public void licenseTypesAreTheSeeded() throws Exception {
        // Only the seeded types in this order, so types added elsewhere would break this.
        assertEquals("[bus, tram]", post("licenseTypes", null).findValuesAsText("name").toString());
    }

    @Test
    public void licenseIsCreatedUpdatedAndDeleted() throws Exception {
        long id = newUseUser(newGroup());
        post("createLicenseForUseUser/" + id, "{\"startTime\":1000,\"licenseType\":2,\"remark\":\"r\"}");
        JsonNode license = post("useUser/" + id, null).get("licenses").get(0);
        // startTime round-trips as the number 1000, and revoked is false when not sent.
        assertEquals("1000 2 r false", license.get("startTime") + " " + license.get("licenseType") + " "
                + license.get("remark").asText() + " " + license.get("revoked"));
        post("updateLicense", "{\"id\":" + license.get("id") + ",\"startTime\":2000,\"licenseType\":1,\"remark\":\"x\",\"revoked\":true}");
        // The whole license array is compared as JSON text, so the field order id, startTime,
        // licenseType, remark, revoked must stay.
        assertEquals("[{\"id\":" + license.get("id") + ",\"startTime\":2000,\"licenseType\":1,\"remark\":\"x\",\"revoked\":true}]",
                post("useUser/" + id, null).get("licenses").toString());
        post("deleteLicense/" + license.get("id"), null);
        assertEquals(0, post("useUser/" + id, null).get("licenses").size());
    }

    @Test
    public void validationNamesAMissingNameAndTakenNumbers() throws Exception {
        String personnelNo = "P" + System.nanoTime();
        String keyId = "K" + System.nanoTime();
        String useUser = useUser(personnelNo, keyId);
        // An empty answer means valid; before creation the numbers are free.
        assertEquals("", call("POST", "useUser/validateUseUser/false", "superadmin", useUser).body());
        post("createUseUser/" + newGroup(), useUser);
        // With the path flag true, the same numbers, now stored, give no error; with false they
        // are reported below.
        assertEquals("", call("POST", "useUser/validateUseUser/true", "superadmin", useUser).body());
        // Messages are joined by "; " in the order name, personnel number, key id. Removing the
        // name text leaves the name empty.
        assertEquals("name is missing; personnel number " + personnelNo + " is taken; key id " + keyId + " is taken",
                call("POST", "useUser/validateUseUser/false", "superadmin", useUser.replace("Anna", "")).body());
    }
}
