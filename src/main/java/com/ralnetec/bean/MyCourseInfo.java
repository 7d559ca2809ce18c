package com.ralnetec.bean;

import java.util.List;

/**
 * An item of "my courses": a course item plus the download flag ("0" = not downloaded). The
 * lesson-type labels are set by the client after parsing.
 */
public class MyCourseInfo {
	public CourseBase courseBase;
	public CourseLearningSettingBean courseLearningSetting;
	public CourseStudentBean courseStudent;
	private CourseLesson courseLesson;
	private String download;
	private List<String> lessontype;

	public CourseBase getCourseBase() {
		return courseBase;
	}

	public void setCourseBase(CourseBase courseBase) {
		this.courseBase = courseBase;
	}

	public CourseLearningSettingBean getCourseLearningSetting() {
		return courseLearningSetting;
	}

	public void setCourseLearningSetting(CourseLearningSettingBean courseLearningSetting) {
		this.courseLearningSetting = courseLearningSetting;
	}

	public CourseStudentBean getCourseStudent() {
		return courseStudent;
	}

	public void setCourseStudent(CourseStudentBean courseStudent) {
		this.courseStudent = courseStudent;
	}

	public CourseLesson getCourseLesson() {
		return courseLesson;
	}

	public String getDownload() {
		return download;
	}

	public List<String> getLessontype() {
		return lessontype;
	}

	public void setLessontype(List<String> lessontype) {
		this.lessontype = lessontype;
	}

	/**
	 * The course's learning settings (is_exam, is_test, period).
	 */
	public class CourseLearningSettingBean extends CourseLearningSetting {
	}

	/**
	 * The student's record of the course: id is the record id used to drop it, learned_hour the
	 * seconds watched.
	 */
	public class CourseStudentBean {
		private String id;
		private String student_id;
		private int learned_hour;

		public String getId() {
			return id;
		}

		public String getStudent_id() {
			return student_id;
		}

		public int getLearned_hour() {
			return learned_hour;
		}

		public void setLearned_hour(int learned_hour) {
			this.learned_hour = learned_hour;
		}
	}
}
