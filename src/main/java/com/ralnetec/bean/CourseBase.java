/*
 * Holds one course's descriptive data as plain fields with getters and setters, and derives a file
 * name from the media URL. getFileName is the only accessor with logic. While media_url is set,
 * each call recomputes fileName from it and stores the result, so a value passed to setFileName is
 * returned only while media_url is null. downloadStatues is separate state that callers set and
 * read.
 */
package com.ralnetec.bean;

public class CourseBase {
	 private String fileName;//课件的文件名
	 /**
	  * Held as an int with no range check; it reads 0 until set.
	  */
	 private int downloadStatues;//下载状态
	public String getFileName() {
		
		// The URL is checked first because the substring call below would throw on null; with no
		// URL, the last stored name is returned unchanged, or null if none was set.
		if(media_url!=null){
			// Takes everything after the last '/': "a/b/c.mp4" gives "c.mp4". A URL with no '/'
			// gives lastIndexOf -1, so the whole string is kept, and one ending in '/' gives an
			// empty name.
			fileName=this.getMedia_url().substring(this.getMedia_url().lastIndexOf("/")+1, this.getMedia_url().length());

		}
		
		return fileName;
		
	}
	public void setFileName(String fileName) {
		
		this.fileName = fileName;
	}
	public int getDownloadStatues() {
		return downloadStatues;
	}
	public void setDownloadStatues(int downloadStatues) {
		this.downloadStatues = downloadStatues;
	}

	private int category_id;
    private int ckgood_num;
    private int collection_num;
    private String course_no;
    private String cycle;
    private String domain;
    private String has_zsyd;
    private int id;
    private String intro;
    /**
     * Source for getFileName, so changing it changes the derived file name on the next call.
     */
    private String media_url;
    private int minutes;
    private int multi_category;
    private String name;
    private int share_num;
    private String small_img;
    private String large_img;
    private String teacher_ids;
    private String teacher_name;
    private String type;
    public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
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
	public String getHas_zsyd() {
		return has_zsyd;
	}
	public void setHas_zsyd(String has_zsyd) {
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
	public String getLarge_img() {
		return large_img;
	}
	public void setLarge_img(String large_img) {
		this.large_img = large_img;
	}
	
	
}
