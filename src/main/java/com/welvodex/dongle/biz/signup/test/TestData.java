/*
 * Static factories that build in-memory sample lists of signup entities for showing screens
 * without server data. Each call allocates a fresh ArrayList, so callers may change the result
 * without affecting later calls. Items in a list are separate objects, but they carry identical
 * field values, except in the package list, whose four entries differ by name.
 */
package com.welvodex.dongle.biz.signup.test;

import com.welvodex.dongle.biz.signup.entity.ApplicantFormEntity;
import com.welvodex.dongle.biz.signup.entity.CompetitionPackageEntity;
import com.welvodex.dongle.biz.signup.entity.ContactEntity;
import com.welvodex.dongle.biz.signup.entity.ProjectEntity;
import com.welvodex.dongle.biz.signup.entity.TeamEntity;

import java.util.ArrayList;
import java.util.List;

public class TestData {

    public static List<ProjectEntity> getTestProjectData() {
        List<ProjectEntity> list = new ArrayList<ProjectEntity>();
        // Three project entries, all with the same name; no other field is set.
        for (int i = 0; i < 3; i++) {
            ProjectEntity p = new ProjectEntity();
            p.setName("全程马拉松");
            list.add(p);
        }
        return list;
    }

    public static List<ContactEntity> getTestUserData() {
        List<ContactEntity> list = new ArrayList<ContactEntity>();
        // Three contacts sharing one name and one mobile number, useful for checking list layout
        // rather than distinct data.
        for (int i = 0; i < 3; i++) {
            ContactEntity p = new ContactEntity();
            p.setName("孙悟空");
            p.setMobile("13511111111");
            list.add(p);
        }
        return list;
    }

    public static List<TeamEntity> getTestTeamData() {
        List<TeamEntity> list = new ArrayList<TeamEntity>();
        for (int i = 0; i < 3; i++) {
            TeamEntity p = new TeamEntity();
            p.setName("孙悟空");
            list.add(p);
        }
        return list;
    }

    public static List<CompetitionPackageEntity> getTestCompetitionPackageData() {
        List<CompetitionPackageEntity> list = new ArrayList<CompetitionPackageEntity>();
        // Four packages added in a fixed order: individual, parent-child, couple and family; list
        // position follows that order.
        CompetitionPackageEntity person = new CompetitionPackageEntity();
        person.setName("个人套餐");
        list.add(person);

        CompetitionPackageEntity parentChild = new CompetitionPackageEntity();
        parentChild.setName("亲子套餐");
        list.add(parentChild);

        CompetitionPackageEntity couple = new CompetitionPackageEntity();
        couple.setName("情侣套餐");
        list.add(couple);

        CompetitionPackageEntity family = new CompetitionPackageEntity();
        family.setName("家庭套餐");
        list.add(family);
        return list;
    }

    public static List<ApplicantFormEntity> getTestApplicationFormData() {
        List<ApplicantFormEntity> list = new ArrayList<ApplicantFormEntity>();
        // Ten forms built with the no-argument constructor; no setter is called on any of them.
        for (int i = 0; i < 10; i++) {
            ApplicantFormEntity p = new ApplicantFormEntity();
            list.add(p);
        }
        return list;
    }
}
