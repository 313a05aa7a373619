/*
 * Stand-in for the rts server's admin facade, which this project can't have: units, devices not installed yet,
 * software, GPS stamps, use users, use groups and licences, in memory, starting from the seed data in
 * rts-seed.json. It starts the web server of each seeded unit.
 */
package de.seldelia.admin.ejb;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.seldelia.domain.values.admin.ObjectNodeBean;
import de.seldelia.domain.values.infoman.InfomanSetupValue;
import de.seldelia.domain.values.infoman.InfomanSoftwareValue;
import de.seldelia.domain.values.infoman.LegacyScheduledUpdateValue;
import de.seldelia.util.unit.tree.UnitTreeNodeBean;
import de.seldelia.util.useuser.LicenseBean;
import de.seldelia.util.useuser.UseUserTreeNodeBean;
import de.seldelia.wwt.datamodel.use.license.LicenseType;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.device.UnitWebServer;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

import org.apache.commons.lang.StringUtils;

public class AdminFacadeStandIn implements AdminFacadeRemote {

    private final JsonNode seed;
    private final Map<Long, InfomanSetupValue> units = new ConcurrentSkipListMap<>();
    private final List<ObjectNodeBean> devices;
    private final List<InfomanSoftwareValue> software;
    private final Map<String, Map<String, Object>> stamps;
    private final List<LicenseType> licenseTypes;
    private final AtomicLong useIds = new AtomicLong();
    private final AtomicInteger licenseIds = new AtomicInteger();
    private final Map<Long, UseUserTreeNodeBean> useGroups = new ConcurrentSkipListMap<>();
    private final Map<Long, UseUserTreeNodeBean> useUsers = new ConcurrentSkipListMap<>();

    public AdminFacadeStandIn() throws IOException {
        ObjectMapper mapper = new ObjectMapper().setVisibility(PropertyAccessor.FIELD, Visibility.ANY);
        seed = mapper.readTree(getClass().getResource("/rts-seed.json"));
        for (InfomanSetupValue unit : mapper.convertValue(seed.get("units"), InfomanSetupValue[].class)) {
            units.put(unit.getUnitId(), unit);
            UnitWebServer.start(unit.getIpAddress());
        }
        devices = mapper.convertValue(seed.get("devices"), new TypeReference<List<ObjectNodeBean>>() { });
        software = mapper.convertValue(seed.get("software"), new TypeReference<List<InfomanSoftwareValue>>() { });
        stamps = mapper.convertValue(seed.get("stamps"), new TypeReference<Map<String, Map<String, Object>>>() { });
        licenseTypes = mapper.convertValue(seed.get("licenseTypes"), new TypeReference<List<LicenseType>>() { });
    }

    private InfomanSetupValue unit(long unitId) throws UnitNotFoundException {
        InfomanSetupValue unit = units.get(unitId);
        if (unit == null) {
            throw new UnitNotFoundException(unitId);
        }
        return unit;
    }

    @Override
    public String getApplicationVersion() {
        return seed.get("version").asText();
    }

    @Override
    public UnitTreeNodeBean getInstalledUnitTree() {
        UnitTreeNodeBean root = new UnitTreeNodeBean(0, "installed units");
        for (InfomanSetupValue unit : units.values()) {
            root.getChildren().add(new UnitTreeNodeBean(unit.getUnitId(), unit.getName()));
        }
        return root;
    }

    @Override
    public List<ObjectNodeBean> getNotInstalledDevices() {
        return devices;
    }

    @Override
    public ObjectNodeBean getNotInstalledUnitById(int id) {
        return devices.stream().filter(device -> device.getId() == id).findFirst().orElse(null);
    }

    @Override
    public InfomanSetupValue getInfomanSetup(long unitId) {
        return units.get(unitId);
    }

    @Override
    public Collection<InfomanSoftwareValue> getAvailableSoftware() {
        return software;
    }

    @Override
    public byte[] getSoftwareArchive(long unitId) throws UnitNotFoundException {
        InfomanSoftwareValue unitSoftware = unit(unitId).getSoftware();
        if (unitSoftware == null) {
            return null;
        }
        return Base64.getDecoder().decode(seed.get("archives").get(Long.toString(unitSoftware.getId())).asText());
    }

    @Override
    public void createLegacyInfomanUpdate(LegacyScheduledUpdateValue value) throws UnitNotFoundException {
        unit(value.getUnitId()).setSoftware(software.stream().filter(s -> s.getId() == value.getSoftwareId())
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no software " + value.getSoftwareId())));
    }

    @Override
    public String getIPAddressForUnitId(long unitId) throws UnitNotFoundException {
        return unit(unitId).getIpAddress();
    }

    @Override
    public Map<String, Object> getStamp(long unitId) {
        return stamps.get(Long.toString(unitId));
    }

    @Override
    public boolean isVisibleOnMap(long unitId) {
        return getStamp(unitId) != null;
    }

    @Override
    public void setCallbackFlag(long unitId) throws UnitNotFoundException {
        unit(unitId).setCallback(true);
    }

    @Override
    public void setIMEI(long unitId, String imei) throws UnitNotFoundException {
        unit(unitId).setImei(imei);
    }

    @Override
    public void setSerialNumber(long unitId, String serialNumber) throws UnitNotFoundException {
        unit(unitId).setSerialNumber(serialNumber);
    }

    @Override
    public void assignToUnit(String unitType, String serialNumber, long unitId) throws UnitNotFoundException {
        InfomanSetupValue unit = unit(unitId);
        devices.removeIf(device -> device.getUnitType().equals(unitType) && device.getSerialNumber().equals(serialNumber));
        unit.setUnitType(unitType);
        unit.setSerialNumber(serialNumber);
    }

    @Override
    public UseUserTreeNodeBean getAllUseUsers() {
        UseUserTreeNodeBean root = new UseUserTreeNodeBean(0, "use groups", null, null, null, false, 0);
        root.getChildren().addAll(useGroups.values());
        return root;
    }

    @Override
    public UseUserTreeNodeBean getUseUserById(long id) {
        return useUsers.get(id);
    }

    @Override
    public UseUserTreeNodeBean createUseUser(String name, String personnelNo, String keyId, String desc, boolean mechanic,
            long useGroupId, int tenantId) {
        List<UseUserTreeNodeBean> groupMembers = useGroups.get(useGroupId).getChildren();
        UseUserTreeNodeBean useUser = new UseUserTreeNodeBean(useIds.incrementAndGet(), name, personnelNo, keyId, desc,
                mechanic, tenantId);
        useUsers.put(useUser.getId(), useUser);
        groupMembers.add(useUser);
        return useUser;
    }

    @Override
    public UseUserTreeNodeBean updateUseUser(long id, String name, String personnelNo, String keyId, String desc,
            boolean mechanic) {
        UseUserTreeNodeBean useUser = useUsers.get(id);
        useUser.setName(name);
        useUser.setPersonnelNo(personnelNo);
        useUser.setKeyId(keyId);
        useUser.setDesc(desc);
        useUser.setMechanic(mechanic);
        return useUser;
    }

    @Override
    public void deleteUseUser(long id) {
        UseUserTreeNodeBean useUser = useUsers.remove(id);
        useGroups.values().forEach(group -> group.getChildren().remove(useUser));
    }

    @Override
    public UseUserTreeNodeBean createUseUserGroup(String name, String desc, int tenantId) {
        UseUserTreeNodeBean group = new UseUserTreeNodeBean(useIds.incrementAndGet(), name, null, null, desc, false,
                tenantId);
        useGroups.put(group.getId(), group);
        return group;
    }

    @Override
    public UseUserTreeNodeBean updateUseGroup(long id, String name, String desc) {
        UseUserTreeNodeBean group = useGroups.get(id);
        group.setName(name);
        group.setDesc(desc);
        return group;
    }

    @Override
    public void deleteUseGroup(long id) {
        useGroups.remove(id);
    }

    @Override
    public void setUseUserIntoGroup(long useUserId, long useGroupId) {
        List<UseUserTreeNodeBean> groupMembers = useGroups.get(useGroupId).getChildren();
        UseUserTreeNodeBean useUser = useUsers.get(useUserId);
        if (useUser != null && !groupMembers.contains(useUser)) {
            groupMembers.add(useUser);
        }
    }

    @Override
    public void deleteUseUserFromGroup(long useUserId, long useGroupId) {
        useGroups.get(useGroupId).getChildren().remove(useUsers.get(useUserId));
    }

    @Override
    public List<LicenseType> getLicenseTypes() {
        return licenseTypes;
    }

    @Override
    public LicenseType getLicenseTypeById(int id) {
        return licenseTypes.stream().filter(type -> type.getId() == id).findFirst().orElse(null);
    }

    @Override
    public void createLicenseForUseUser(long useUserId, Date startTime, int licenseType, String remark) {
        useUsers.get(useUserId).getLicenses().add(new LicenseBean(licenseIds.incrementAndGet(), startTime, licenseType,
                remark, false));
    }

    @Override
    public void updateLicense(int id, Date startTime, LicenseType licenseType, String remark, boolean revoked) {
        useUsers.values().forEach(useUser -> useUser.getLicenses().replaceAll(license -> license.getId() != id ? license
                : new LicenseBean(id, startTime, licenseType.getId(), remark, revoked)));
    }

    @Override
    public void deleteLicense(int id) {
        useUsers.values().forEach(useUser -> useUser.getLicenses().removeIf(license -> license.getId() == id));
    }

    /**
     * Names what is wrong with a use user: a missing name, or a personnel number or key id that another use user
     * has already; when the use user is updated, it holds its own values once. A valid use user gets "".
     */
    @Override
    public String validateUseUser(UseUser useUser, boolean update) {
        List<String> errors = new ArrayList<>();
        if (StringUtils.isBlank(useUser.getName())) {
            errors.add("name is missing");
        }
        if (isTaken(UseUserTreeNodeBean::getPersonnelNo, useUser.getPersonalNumber(), update)) {
            errors.add("personnel number " + useUser.getPersonalNumber() + " is taken");
        }
        if (isTaken(UseUserTreeNodeBean::getKeyId, useUser.getKeyId(), update)) {
            errors.add("key id " + useUser.getKeyId() + " is taken");
        }
        return String.join("; ", errors);
    }

    private boolean isTaken(Function<UseUserTreeNodeBean, String> field, String value, boolean update) {
        return StringUtils.isNotBlank(value)
                && useUsers.values().stream().filter(useUser -> value.equals(field.apply(useUser))).count() > (update ? 1 : 0);
    }
}
