/*
 * Holds one arena challenge read from a reply; with no setters or constructor, each field stays
 * null unless filled by reflection.
 */
package com.ralnetec.bean;

import java.util.List;

/**
 * One arena challenge with its questions.
 */
public class LeiTai {
	private String id;
	private String name;
	private String seq_desc;
	private String create_time;
	/**
	 * Uses the same ClazzExamss question type as QuestionAbout.Questions.
	 */
	private List<ClazzExamss> question;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSeq_desc() {
		return seq_desc;
	}

	public String getCreate_time() {
		return create_time;
	}

	public List<ClazzExamss> getQuestion() {
		return question;
	}
}
