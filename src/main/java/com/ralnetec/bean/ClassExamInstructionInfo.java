/*
 * Holds the reply describing a class's exam setup: the class, its learning settings, how many
 * times the exam was taken and the total score.
 */
package com.ralnetec.bean;

/**
 * The class exercise and exam instructions.
 */
public class ClassExamInstructionInfo {
	private LoginInf.Clazz clazz;
	private ClazzLearningSetting clazzLearningSetting;
	private int examedTimes;
	/**
	 * Kept as text, so callers convert it themselves before any arithmetic.
	 */
	private String totalScore;

	public LoginInf.Clazz getClazz() {
		return clazz;
	}

	public ClazzLearningSetting getClazzLearningSetting() {
		return clazzLearningSetting;
	}

	public int getExamedTimes() {
		return examedTimes;
	}

	public String getTotalScore() {
		return totalScore;
	}

	/**
	 * is_test and is_exam are texts; "0" means none.
	 */
	public static class ClazzLearningSetting {
		private String is_test;
		private String is_exam;

		public String getIs_test() {
			return is_test;
		}

		public String getIs_exam() {
			return is_exam;
		}
	}
}
