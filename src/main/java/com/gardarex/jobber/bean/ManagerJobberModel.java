package com.gardarex.jobber.bean;

public class ManagerJobberModel {
		/**
		 * This is the id of the manager–jobber link record. The jobber's own id is in jobber.
		 */
		public String id;//	管理员和员工关系id
		public String employer;//用户ID
		public String jobber;//	服务商员工Id
		public String userName;//	服务商员工名称
		public String userLogin;//	服务商员工电话

}
