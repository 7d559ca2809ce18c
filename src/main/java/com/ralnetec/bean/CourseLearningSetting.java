/*
 * Carries one course's learning settings as plain fields, each with a getter and setter and no
 * logic or validation between them. Unset numeric fields read as 0 or 0.0f and type reads as null,
 * so callers cannot tell an unset value from an explicit zero.
 */
package com.ralnetec.bean;

public class CourseLearningSetting {
    /**
     * course_credit is an int and credit is a float. Neither is computed from the other; each is
     * set on its own.
     */
    private int course_credit;
 	private int course_id;
	private float credit;
	/**
	 * exam_id and test_id are separate ints, each set and read on its own, and both read 0 when
	 * unset.
	 */
	private int exam_id;
	private int exam_times;
	private int id;
	/**
	 * The is_ fields are ints, not booleans, so any integer a setter receives is kept as is, and
	 * callers test the number themselves.
	 */
	private int is_audition;
	private int is_comment;
	private int is_display;
	private int is_exam;
	private int is_forum;
	private int is_note;
	private int is_notice;
	private int is_survey;
	private int is_test;
	/**
	 * A float, so fractional values survive; the setter stores whatever it gets.
	 */
	private float period;
	private int seq;
	private int test_id;
	private String type;
	public int getCourse_credit() {
		return course_credit;
	}
	public void setCourse_credit(int course_credit) {
		this.course_credit = course_credit;
	}
	public int getCourse_id() {
		return course_id;
	}
	public void setCourse_id(int course_id) {
		this.course_id = course_id;
	}
	public float getCredit() {
		return credit;
	}
	public void setCredit(float credit) {
		this.credit = credit;
	}
	public int getExam_id() {
		return exam_id;
	}
	public void setExam_id(int exam_id) {
		this.exam_id = exam_id;
	}
	public int getExam_times() {
		return exam_times;
	}
	public void setExam_times(int exam_times) {
		this.exam_times = exam_times;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getIs_audition() {
		return is_audition;
	}
	public void setIs_audition(int is_audition) {
		this.is_audition = is_audition;
	}
	public int getIs_comment() {
		return is_comment;
	}
	public void setIs_comment(int is_comment) {
		this.is_comment = is_comment;
	}
	public int getIs_display() {
		return is_display;
	}
	public void setIs_display(int is_display) {
		this.is_display = is_display;
	}
	public int getIs_exam() {
		return is_exam;
	}
	public void setIs_exam(int is_exam) {
		this.is_exam = is_exam;
	}
	public int getIs_forum() {
		return is_forum;
	}
	public void setIs_forum(int is_forum) {
		this.is_forum = is_forum;
	}
	public int getIs_note() {
		return is_note;
	}
	public void setIs_note(int is_note) {
		this.is_note = is_note;
	}
	public int getIs_notice() {
		return is_notice;
	}
	public void setIs_notice(int is_notice) {
		this.is_notice = is_notice;
	}
	public int getIs_survey() {
		return is_survey;
	}
	public void setIs_survey(int is_survey) {
		this.is_survey = is_survey;
	}
	public int getIs_test() {
		return is_test;
	}
	public void setIs_test(int is_test) {
		this.is_test = is_test;
	}
	public float getPeriod() {
		return period;
	}
	public void setPeriod(float period) {
		this.period = period;
	}
	public int getSeq() {
		return seq;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}
	public int getTest_id() {
		return test_id;
	}
	public void setTest_id(int test_id) {
		this.test_id = test_id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
}
