/*
 * Carries one course record as plain properties with a getter and setter for each, and no logic.
 * Field names keep their underscored form in the accessor names, for example course_no behind
 * getCourse_no. CourceDetailAndListBean holds a list of these as its aboutCourses.
 */
package com.ralnetec.bean;

public class AboutCourses {
	/**
	 * Numeric fields default to 0 until set, so a 0 here cannot be told apart from a value never
	 * assigned.
	 */
	private int category_id;
	private int ckgood_num;
	private int collection_num;
	private String course_no;
	private String cycle;
	private String domain;
	/**
	 * Boxed Boolean, unlike the int hasZsyd in CollectionInf, so it is null when never set and
	 * unboxing it into a boolean would then throw a NullPointerException.
	 */
	private Boolean has_zsyd;
	private int id ;
	private String media_url;
	private int minutes; 
	/**
	 * An int here, while CollectionInf keeps its multiCategory as a String.
	 */
	private int multi_category;
	private String name;
	private int share_num;
	private String small_img;
	private String tags;
	/**
	 * Kept as a single String rather than a list, so any splitting into separate ids is left to
	 * the caller.
	 */
	private String teacher_ids;
	private String teacher_name;
	private String type;
	
	public int getCategory_id() {
		return category_id;
	}
	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}
	public int getCkgood_num() {
		return ckgood_num;
	}
	public void setCkgood_num(int ckgood_num) {
		this.ckgood_num = ckgood_num;
	}
	public int getCollection_num() {
		return collection_num;
	}
	public void setCollection_num(int collection_num) {
		this.collection_num = collection_num;
	}
	public String getCourse_no() {
		return course_no;
	}
	public void setCourse_no(String course_no) {
		this.course_no = course_no;
	}
	public String getCycle() {
		return cycle;
	}
	public void setCycle(String cycle) {
		this.cycle = cycle;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public Boolean getHas_zsyd() {
		return has_zsyd;
	}
	public void setHas_zsyd(Boolean has_zsyd) {
		this.has_zsyd = has_zsyd;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getMedia_url() {
		return media_url;
	}
	public void setMedia_url(String media_url) {
		this.media_url = media_url;
	}
	public int getMinutes() {
		return minutes;
	}
	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}
	public int getMulti_category() {
		return multi_category;
	}
	public void setMulti_category(int multi_category) {
		this.multi_category = multi_category;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getShare_num() {
		return share_num;
	}
	public void setShare_num(int share_num) {
		this.share_num = share_num;
	}
	public String getSmall_img() {
		return small_img;
	}
	public void setSmall_img(String small_img) {
		this.small_img = small_img;
	}
	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public String getTeacher_ids() {
		return teacher_ids;
	}
	public void setTeacher_ids(String teacher_ids) {
		this.teacher_ids = teacher_ids;
	}
	public String getTeacher_name() {
		return teacher_name;
	}
	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

}
