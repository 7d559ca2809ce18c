package com.ralnetec.bean;

/**
 * The login reply: the account, the student and the class (null when the student has none).
 */
public class LoginInf {
	private String error_code;
	private String msg;
	private SysUser sysUser;
	private Student student;
	private Clazz clazz;

	public String getError_code() {
		return error_code;
	}

	public String getMsg() {
		return msg;
	}

	public SysUser getSysUser() {
		return sysUser;
	}

	public Student getStudent() {
		return student;
	}

	public Clazz getClazz() {
		return clazz;
	}

	/**
	 * A student record; ranking rows reuse zzmm, gwylb, user_id and county for their values.
	 */
	public static class Student {
		private int id;
		private String user_id;
		private String username;
		private String name;
		private String post;
		private String little_img;
		private String mobile;
		private String email;
		private String study_group;
		private String zzmm;
		private String gwylb;
		private String county;

		public int getId() {
			return id;
		}

		public String getUser_id() {
			return user_id;
		}

		public String getUsername() {
			return username;
		}

		public String getName() {
			return name;
		}

		public String getPost() {
			return post;
		}

		public String getLittle_img() {
			return little_img;
		}

		public String getMobile() {
			return mobile;
		}

		public String getEmail() {
			return email;
		}

		public String getStudy_group() {
			return study_group;
		}

		public String getZzmm() {
			return zzmm;
		}

		public String getGwylb() {
			return gwylb;
		}

		public String getCounty() {
			return county;
		}
	}

	/**
	 * A class record; end_time is "yyyy-MM-dd HH:mm:ss" and year the exam deadline in epoch ms.
	 */
	public static class Clazz {
		private String id;
		private String name;
		private String img_path;
		private String description;
		private String require_study;
		private String require_test;
		private String require_exam;
		private String end_time;
		private String year;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getImg_path() {
			return img_path;
		}

		public String getDescription() {
			return description;
		}

		public String getRequire_study() {
			return require_study;
		}

		public String getRequire_test() {
			return require_test;
		}

		public String getRequire_exam() {
			return require_exam;
		}

		public String getEnd_time() {
			return end_time;
		}

		public String getYear() {
			return year;
		}
	}
}
