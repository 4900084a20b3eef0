/*
 * Turns a user record with optional base and profile sections into flat public fields, and fills
 * form fields from that data. getBaseInfoItems and getSocialInfoItems each read a config text
 * asset and pass it to buildInfoItems, which parses it into FormField entries and lets
 * applyUserInfoField copy the matching user value into each entry by key. copy makes a separate
 * instance with every field carried over, and toString lists all fields. Every string field starts
 * empty except token and zmId, which start null.
 */
package com.welvodex.dongle.model;

import android.content.Context;

import com.welvodex.dongle.sports.model.FormField;
import com.welvodex.dongle.util.ImageFileUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfo implements Serializable {
	public String bindPhone = "";
	public String bindEmail = "";
	public String bindQqOpenId = "";
	public String bindWxOpenId = "";
	public String nickName = "";
	public String wxNickName = "";
	public String qqNickName = "";
	public String headUrl = "";
	public String name = "";
	/**
	 * fromJson replaces this default with 0 when a profile section has no sex key, because optInt
	 * falls back to 0; isMale then returns false.
	 */
	public int sex = 1;//性别 默认为1
	public int bloodType = 0;//血型 默认为0
	public int height;
	public int weight;
	public String birth = "";
	public String location = "";//地址定位
	public String country = "";//国家
	public String province = "";
	public String city = "";
	public String area = "";
	public String address = "";
	public String contactPhone = "";//联系电话
	public String email = "";
	public int educationBg = 0;//学历背景
	public String job = "";
	public int income = 0;//月收入
	public String workAddress = "";//工作地址
	public int workYear = 0;//工作年限
	public int maritalStatus = 0;//婚姻状况
	public String emergencyContactPeople = "";//紧急联系人
	public String emergencyContactPeoplePhone = "";//紧急联系人号码
	public int clothesNumber;//运动服码
	public int runYear = 0;//跑步年限
	public int cardType = 0;//证件类型
	public String cardNumber = "";//证件号码
	public String matchHistoryYear = "";//赛事经历 赛事年份
	public String matchHistoryProject = "";//赛事经历 赛事项目
	public String matchHistoryRecord = "";//赛事经历 赛事成绩

	/**
	 * Filled from the profile key default_apply_card, and 0 when that key is absent.
	 */
	public int defaultRaceCardId;
	/**
	 * fromJson does not set this; in this class only copy and toString read it.
	 */
	public String token;
	public String zmId;
	/**
	 * Each section is read only when its key is present, so a record without profile keeps the
	 * field defaults, e.g. sex stays 1 and nickName stays empty. Within a present section any
	 * missing key gives an empty string or 0. area and token are not set here.
	 */
	public static UserInfo fromJson(JSONObject jsonObject) {
		UserInfo userInfo = new UserInfo();
		// The base section supplies the account id and the bound phone, email and QQ and WeChat
		// open ids.
		if(jsonObject.has("base")){
			JSONObject baseObject = jsonObject.optJSONObject("base");
			userInfo.zmId = baseObject.optString("zm_id");
			userInfo.bindPhone = baseObject.optString("phone");
			userInfo.bindEmail = baseObject.optString("email");
			userInfo.bindQqOpenId = baseObject.optString("qq_open_id");
			userInfo.bindWxOpenId = baseObject.optString("wx_open_id");
		}
		
		if(jsonObject.has("profile")){
			JSONObject profileObject = jsonObject.optJSONObject("profile");
			userInfo.nickName = profileObject.optString("nickname");
			userInfo.wxNickName = profileObject.optString("wx_nickname");
			userInfo.qqNickName = profileObject.optString("qq_nickname");
			userInfo.name = profileObject.optString("real_name");
			userInfo.sex = profileObject.optInt("sex");
			userInfo.headUrl= profileObject.optString("avatar");
			userInfo.height = profileObject.optInt("height");
			userInfo.weight = profileObject.optInt("weight");
			userInfo.birth = profileObject.optString("birthday");
			userInfo.province = profileObject.optString("province");
			userInfo.city = profileObject.optString("city");
			userInfo.country = profileObject.optString("country");
			userInfo.defaultRaceCardId = profileObject.optInt("default_apply_card");
			userInfo.bloodType = profileObject.optInt("blood_type");
			userInfo.location = profileObject.optString("location");//地址定位
			userInfo.contactPhone = profileObject.optString("contact_phone");
			userInfo.email = profileObject.optString("email");
			userInfo.educationBg = profileObject.optInt("eb");;//学历
			userInfo.job = profileObject.optString("job");
			userInfo.income = profileObject.optInt("income"); //月收入
			userInfo.workAddress = profileObject.optString("work_addr");
			userInfo.workYear = profileObject.optInt("work_year");//工作年限
			userInfo.maritalStatus = profileObject.optInt("marital_status");//婚姻状况
			userInfo.emergencyContactPeople = profileObject.optString("contact_person");
			userInfo.emergencyContactPeoplePhone = profileObject.optString("contact_person_phone");
			userInfo.clothesNumber = profileObject.optInt("clothes_number");
			userInfo.runYear = profileObject.optInt("run_year");//跑步年限
			userInfo.cardType = profileObject.optInt("card_type");//证件类型
			userInfo.cardNumber = profileObject.optString("card_num");//证件号码
			userInfo.address = profileObject.optString("address");
			userInfo.matchHistoryYear = profileObject.optString("match_history_year");
			userInfo.matchHistoryProject = profileObject.optString("match_history_project");
			userInfo.matchHistoryRecord = profileObject.optString("match_history_record");
		}
		
		return userInfo;
	}

	/**
	 * Matches the field's key against the same key names the profile JSON uses and writes the
	 * user's value into the field as a string, e.g. sex 1 becomes "1". A key with no branch leaves
	 * the field untouched. The same object is changed in place and returned.
	 */
	private static FormField applyUserInfoField(FormField field,UserInfo info){
		if(field.key.equals("nickname")){
			field.value = info.nickName;
		}else if(field.key.equals("real_name")){
			field.value = info.name;
		}else if(field.key.equals("sex")){
			field.value = info.sex+"";
		}else if(field.key.equals("blood_type")){
			field.value = info.bloodType+"";
		}else if(field.key.equals("height")){
			field.value = info.height+"";
		}else if(field.key.equals("weight")){
			field.value = info.weight+"";
		}else if(field.key.equals("birthday")){
			field.value = info.birth;
		}else if(field.key.equals("card_type")){
			field.value = info.cardType +"";
		}else if(field.key.equals("card_num")){//证件号码
			field.value = info.cardNumber;
		}else if(field.key.equals("contact_phone")){
			field.value = info.contactPhone;
		}else if(field.key.equals("email")){
			field.value = info.email;
		}else if(field.key.equals("province_city")){
			field.value1 = info.province;
			field.value2 = info.city;
		}else if(field.key.equals("address")){//地址
			field.value = info.address;
		}else if(field.key.equals("eb")){//学历
			field.value = info.educationBg +"";
		}else if(field.key.equals("job")){//工作
			field.value = info.job;
		}else if(field.key.equals("income")){//月收入
			field.value = info.income+"";
		}else if(field.key.equals("work_addr")){//工作地址
			field.value = info.workAddress+"";
		}else if(field.key.equals("work_year")){//工作年限
			field.value = info.workYear+"";
		}else if(field.key.equals("marital_status")){//婚姻状况
			field.value = info.maritalStatus+"";
		}else if(field.key.equals("contact_person")){//紧急联系人
			field.value = info.emergencyContactPeople;
		}else if(field.key.equals("contact_person_phone")){//紧急联系人电话
			field.value = info.emergencyContactPeoplePhone;
		}else if(field.key.equals("clothes_number")){//运动服码
			field.value = info.clothesNumber+"";
		}else if(field.key.equals("run_year")){//跑步年限
			field.value = info.runYear+"";
		}else if(field.key.equals("country")){//国家
			field.value = info.country;
		}else if(field.key.equals("match_history_year_match_history_project")){//赛事经历
			field.value1 = info.matchHistoryYear
			;field.value2 =  info.matchHistoryProject;
		}else if(field.key.equals("match_history_record")){//赛事成绩
			field.value = info.matchHistoryRecord;
		}


		return field;
	}

	/**
	 * Builds the base information form from the user_base_info_config.txt asset, with each entry
	 * prefilled from info.
	 */
	public static List<FormField> getBaseInfoItems(Context context,UserInfo info){
		return buildInfoItems(context,ImageFileUtils.readAssetFile(context,"user_base_info_config.txt"),info);
	}
	/**
	 * configString must be JSON array text. FormField.parseList turns it into entries, with false
	 * as its third argument, and each entry is then filled in place, so the returned list holds
	 * those same objects. On any exception the list is emptied, so the caller gets an empty list
	 * rather than a partly filled one. For example, a config that is not a JSON array throws
	 * before parseList runs and leaves the initial empty list.
	 */
	private static List<FormField> buildInfoItems(Context context, String configString, UserInfo info) {
		List<FormField> items = new ArrayList<FormField>();

		try {
			JSONArray jsonArray = new JSONArray(configString);
			items = FormField.parseList(context, jsonArray, false);
			// The return value of applyUserInfoField is not needed because it changes the entry it
			// receives.
			for(int i=0;i<items.size();i++){
				applyUserInfoField(items.get(i),info);
			}
		} catch (Exception e) {
			items.clear();
		}

		return items;
	}

	/**
	 * Same as getBaseInfoItems, differing only in the asset name user_social_info_config.txt.
	 */
	public static List<FormField> getSocialInfoItems(Context context,UserInfo info){
		return buildInfoItems(context, ImageFileUtils.readAssetFile(context,"user_social_info_config.txt"),info);
	}
	/**
	 * Only sex 1 counts as male; 0, 2 or any other value returns false.
	 */
	public boolean isMale(){
		return 1 == sex;
	}

	/**
	 * Copies each field into a new instance. Strings are immutable, so whether a value is wrapped
	 * in new String or assigned directly, the two instances share nothing that can change. A null
	 * source string is skipped, leaving the new instance's default, e.g. a null name becomes an
	 * empty string in the copy while a null token stays null.
	 */
	public UserInfo copy(){
		UserInfo info = new UserInfo();
		info.defaultRaceCardId = defaultRaceCardId;
		if(null != zmId){
			info.zmId = new String(zmId);
		}

		if(null != name){
			info.name =new String(name);
		}
		if(null != headUrl){
			info.headUrl = new String(headUrl);
		}
		if(null != address){
			info.address = new String(address) ;
		}
		if(null != area){
			info.area = new String(area) ;
		}
		if(null != bindEmail) {
			info.bindEmail = new String(bindEmail);
		}
		if(null != bindPhone) {
			info.bindPhone = new String(bindPhone);
		}
		if(null != bindQqOpenId) {
			info.bindQqOpenId = new String(bindQqOpenId);
		}
		if(null != bindWxOpenId) {
			info.bindWxOpenId = new String(bindWxOpenId);
		}
		if(null != birth) {
			info.birth = new String(birth);
		}
		info.bloodType = bloodType;
		info.height = height;
		if(null != cardNumber) {
			info.cardNumber = new String(cardNumber);
		}
		info.cardType = cardType;
		if(null != city) {
			info.city = new String(city);
		}
		info.clothesNumber = clothesNumber;
		if(null != contactPhone) {
			info.contactPhone = new String(contactPhone);
		}
		if(null != emergencyContactPeople) {
			info.emergencyContactPeople = new String(emergencyContactPeople);
		}
		if(null != emergencyContactPeoplePhone) {
			info.emergencyContactPeoplePhone = emergencyContactPeoplePhone;
		}
		if(null != country) {
			info.country = new String(country);
		}
		info.income = income;
		if(null != job) {
			info.job = new String(job);
		}
		if(null != location) {
			info.location = new String(location);
		}
		if(null != province) {
			info.province= new String(province);
		}
		info.educationBg = educationBg;

		if(null != workAddress) {
			info.workAddress= new String(workAddress);
		}
		info.workYear = workYear;
		if(null != matchHistoryYear) {
			info.matchHistoryYear= new String(matchHistoryYear);
		}
		if(null != matchHistoryProject) {
			info.matchHistoryProject = matchHistoryProject;
		}
		info.maritalStatus = maritalStatus;
		if(null != matchHistoryRecord) {
			info.matchHistoryRecord = new String(matchHistoryRecord);
		}
		info.sex = sex;
		if(null != nickName) {
			info.nickName = new String(nickName);
		}
		if(null != wxNickName) {
			info.wxNickName = new String(wxNickName);
		}
		if(null != qqNickName) {
			info.qqNickName = new String(qqNickName);
		}
		if(null != email) {
			info.email = new String(email);
		}
		info.runYear = runYear;
		if(null != token) {
			info.token = token;
		}
		info.weight = weight;

		return info;
	}
	@Override
	public String toString() {
		// Lists every field; the labels education_bg and marital_status differ from the field
		// names educationBg and maritalStatus.
		return "UserInfo{" +
				"bindPhone='" + bindPhone + '\'' +
				", bindEmail='" + bindEmail + '\'' +
				", bindQqOpenId='" + bindQqOpenId + '\'' +
				", bindWxOpenId='" + bindWxOpenId + '\'' +
				", nickName='" + nickName + '\'' +
				", wxNickName='" + wxNickName + '\'' +
				", qqNickName='" + qqNickName + '\'' +
				", headUrl='" + headUrl + '\'' +
				", name='" + name + '\'' +
				", sex=" + sex +
				", bloodType=" + bloodType +
				", height=" + height +
				", weight=" + weight +
				", birth='" + birth + '\'' +
				", location='" + location + '\'' +
				", country='" + country + '\'' +
				", province='" + province + '\'' +
				", city='" + city + '\'' +
				", area='" + area + '\'' +
				", address='" + address + '\'' +
				", contactPhone='" + contactPhone + '\'' +
				", email='" + email + '\'' +
				", education_bg=" + educationBg +
				", job='" + job + '\'' +
				", income=" + income +
				", workAddress='" + workAddress + '\'' +
				", workYear=" + workYear +
				", marital_status=" + maritalStatus +
				", emergencyContactPeople='" + emergencyContactPeople + '\'' +
				", emergencyContactPeoplePhone='" + emergencyContactPeoplePhone + '\'' +
				", clothesNumber=" + clothesNumber +
				", runYear=" + runYear +
				", cardType=" + cardType +
				", cardNumber='" + cardNumber + '\'' +
				", matchHistoryYear='" + matchHistoryYear + '\'' +
				", matchHistoryProject='" + matchHistoryProject + '\'' +
				", matchHistoryRecord='" + matchHistoryRecord + '\'' +
				", defaultRaceCardId=" + defaultRaceCardId +
				", token='" + token + '\'' +
				", zmId='" + zmId + '\'' +
				'}';
	}
}
