package com.gardarex.jobber.bean;

import java.io.Serializable;

/**
 * The fixed serialVersionUID keeps serialized copies readable after compatible field changes.
 */
public class EmployeeReadModel  implements Serializable{
		public  String userName;// 员工名称
		public  String realName;
		public  String companyBusinessComment;
		public  String userId;// 员工id
		public  String headPicUrl;// 头像地址
		private static final long serialVersionUID = 1L;
		public  String jobberAge;
		public String sex,property;
}
