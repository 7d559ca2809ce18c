package com.ralnetec.bean;

/**
 * An exam assigned to the student; creator_userid counts the attempts used and year is the deadline in epoch ms.
 */
public class MyExam {
	private String id;
	private String name;
	private String img_path;
	private String end_time;
	private String description;
	private String is_test;
	private String year;
	private int creator_userid;
	private String require_test;
	private String require_exam;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImg_path() {
		return img_path;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getDescription() {
		return description;
	}

	public String getIs_test() {
		return is_test;
	}

	public String getYear() {
		return year;
	}

	public int getCreator_userid() {
		return creator_userid;
	}

	public String getRequire_test() {
		return require_test;
	}

	public String getRequire_exam() {
		return require_exam;
	}
}
