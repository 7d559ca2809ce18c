package com.ralnetec.bean;

import java.util.List;

/**
 * The question block of a paper.
 */
public class QuestionAbout {
	private Questions questions;

	public Questions getQuestions() {
		return questions;
	}

	/**
	 * The questions of a paper and the answers already given.
	 */
	public static class Questions {
		private List<ClazzExamss> question;
		private List<ClazzExamAnswer> answered;

		public List<ClazzExamss> getQuestion() {
			return question;
		}

		public List<ClazzExamAnswer> getAnswered() {
			return answered;
		}
	}
}
