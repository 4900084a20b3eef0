package com.welvodex.dongle.service.model;

/**
 * 赛事报名的项目分类 (IRequestMatchRegistrationService.tabItem)
 */
public class TabItemModel extends I_MutiTypesModel {
}
