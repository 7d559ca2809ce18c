/*
 * Holds one comment as parsed from a reply; only the like count and commentPrise can change after
 * creation, which lets a screen update a shown comment in place.
 */
package com.ralnetec.bean;

/**
 * One course or class comment. Two comments are equal when their ids are.
 */
public class Comment {
	private int id;
	private int target_id;
	private String content;
	private String created_time;
	private String student_name;
	private String student_head_img;
	private String student_post;
	private int ckgood_num;
	private String commentPrise;
	private int create_userid;

	public int getId() {
		return id;
	}

	public int getTarget_id() {
		return target_id;
	}

	public String getContent() {
		return content;
	}

	public String getCreated_time() {
		return created_time;
	}

	public String getStudent_name() {
		return student_name;
	}

	public String getStudent_head_img() {
		return student_head_img;
	}

	public String getStudent_post() {
		return student_post;
	}

	public int getCkgood_num() {
		return ckgood_num;
	}

	public void setCkgood_num(int ckgood_num) {
		this.ckgood_num = ckgood_num;
	}

	public String getCommentPrise() {
		return commentPrise;
	}

	public void setCommentPrise(String commentPrise) {
		this.commentPrise = commentPrise;
	}

	public int getCreate_userid() {
		return create_userid;
	}

	@Override
	public boolean equals(Object o) {
		// instanceof makes null and other types unequal; two comments with the same id are equal
		// even if their content differs.
		return o instanceof Comment && ((Comment) o).id == id;
	}

	@Override
	public int hashCode() {
		// Returns the id itself, matching equals so equal comments land in the same hash bucket
		// and duplicates collapse in sets.
		return id;
	}
}
