/*
 * Carries one question record as plain properties with a getter and setter for each and no logic.
 * It appears singly in ClazzExams and as a list in ClazzExam. The accessors follow a different
 * order from the fields, with the item5 to item7 and item4 pairs placed near the top, so look a
 * property up by name rather than by position.
 */
package com.ralnetec.bean;

public class ClazzExamss {
	private String analysis;
	private String answer;
	private int category_id;
	/**
	 * difficulty is kept as a String, not a number, so ordering or comparing difficulties needs
	 * parsing by the caller.
	 */
	private String difficulty;
	private int id;
	/**
	 * Seven fixed String slots, item1_id to item7_id; nothing here ties item_num to how many of
	 * them are filled, so a caller reading them must handle null slots itself.
	 */
	private String item1_id;
	private String item2_id;
	private String item3_id;
	private String item4_id;
	private String item5_id;
	private String item6_id;
	private String item7_id;
	/**
	 * item_num and right_item_num are independent ints; no check keeps right_item_num at or below
	 * item_num.
	 */
	private int item_num;
	/**
	 * parent_id defaults to 0 when never set, the same value an explicit 0 would give.
	 */
	private int parent_id;
	private int passed_times;
	private int right_item_num;
	private int score;
	private int sub_count;
	/**
	 * target_id and target_type are stored separately, so setting one leaves the other unchanged.
	 */
	private int target_id;
	private String target_type;
	private String title;
	private String type;
	public String getAnalysis() {
		return analysis;
	}
	public void setAnalysis(String analysis) {
		this.analysis = analysis;
	}
	public String getItem5_id() {
		return item5_id;
	}
	public void setItem5_id(String item5_id) {
		this.item5_id = item5_id;
	}
	public String getItem6_id() {
		return item6_id;
	}
	public void setItem6_id(String item6_id) {
		this.item6_id = item6_id;
	}
	public String getItem7_id() {
		return item7_id;
	}
	public void setItem7_id(String item7_id) {
		this.item7_id = item7_id;
	}
	
	public String getItem4_id() {
		return item4_id;
	}
	public void setItem4_id(String item4_id) {
		this.item4_id = item4_id;
	}
	public int getItem_num() {
		return item_num;
	}
	public void setItem_num(int item_num) {
		this.item_num = item_num;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public int getCategory_id() {
		return category_id;
	}
	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}
	public String getDifficulty() {
		return difficulty;
	}
	public void setDifficulty(String difficulty) {
		this.difficulty = difficulty;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getItem1_id() {
		return item1_id;
	}
	public void setItem1_id(String item1_id) {
		this.item1_id = item1_id;
	}
	public String getItem2_id() {
		return item2_id;
	}
	public void setItem2_id(String item2_id) {
		this.item2_id = item2_id;
	}
	public String getItem3_id() {
		return item3_id;
	}
	public void setItem3_id(String item3_id) {
		this.item3_id = item3_id;
	}
	public int getParent_id() {
		return parent_id;
	}
	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}
	public int getPassed_times() {
		return passed_times;
	}
	public void setPassed_times(int passed_times) {
		this.passed_times = passed_times;
	}
	public int getRight_item_num() {
		return right_item_num;
	}
	public void setRight_item_num(int right_item_num) {
		this.right_item_num = right_item_num;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getSub_count() {
		return sub_count;
	}
	public void setSub_count(int sub_count) {
		this.sub_count = sub_count;
	}
	public int getTarget_id() {
		return target_id;
	}
	public void setTarget_id(int target_id) {
		this.target_id = target_id;
	}
	public String getTarget_type() {
		return target_type;
	}
	public void setTarget_type(String target_type) {
		this.target_type = target_type;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
