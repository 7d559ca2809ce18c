package com.ralnetec.bean;

/**
 * A row of the arena ranking; used_time is in seconds.
 */
public class LeiTaiStu {
	private String student_name;
	private String score;
	private int used_time;
	private String head_img;

	public String getStudent_name() {
		return student_name;
	}

	public String getScore() {
		return score;
	}

	public int getUsed_time() {
		return used_time;
	}

	public String getHead_img() {
		return head_img;
	}
}
