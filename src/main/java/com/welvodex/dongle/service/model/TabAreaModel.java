package com.welvodex.dongle.service.model;

/**
 * 赛事报名的地区分类 (IRequestMatchRegistrationService.tabArea)
 */
public class TabAreaModel extends I_MutiTypesModel {
}
