/*
 * Groups four int-coded enums for payment mode, search sort order, login type and scan target.
 * Each constant pairs a numeric code with a string label or key.
 */
package com.gardarex.employer.global;

public class EnumGLobal {
    /**
     * 
     * 支付方式 线下 线上
     */
    public enum PayWay{
        /**
         * Codes 1 and 2 are the numeric form of each mode; getValue returns them and getEnum maps
         * them back.
         */
        ONLINE(1,"线上"),
        OFFLINE(2,"线下");
        private int value;
        private String name;
        
        private PayWay(int value, String name) {
            this.value = value;
            this.name = name;
        }
        
        /**
         * This is an instance method, so it has to be called on an existing constant. It scans
         * values() in declaration order, e.g. ONLINE.getEnum(2) returns OFFLINE, and any code with
         * no match returns null.
         */
        public PayWay getEnum(int value){
          for(PayWay sort_enum:values()){
              if(sort_enum.value==value){
                  return sort_enum;
              }
          }
          return null;
        }
        
        /**
         * @return the name
         */
        public String getName() {
            return name;
        }

        /**
         * @return the value
         */
        public int getValue() {
            return value;
        }
        
    };
    
    
    /**
     * 
     * 搜索时 排序的定位
     */
    public enum Sort {
        /**
         * Codes run from 1 to 4 in declaration order, and each name is a display label.
         */
        DISTANCE(1,"距离"),
        SATISFACTION(2,"满意度"),
        TIMES(3,"服务次数"),
        EMPLOYEE(4,"伙计数");
        
        private int value;
        private String name;
        
        
        
        private Sort(int value, String name) {
            this.value = value;
            this.name = name;
        }
        
        /**
         * Same linear lookup as PayWay.getEnum: DISTANCE.getEnum(3) yields TIMES, while 0 or 5
         * yields null.
         */
        public Sort getEnum(int value){
            for(Sort sort_enum:values()){
                if(sort_enum.value==value){
                    return sort_enum;
                }
            }
            return null;
        }
        
        /**
         * @return the name
         */
        public String getName() {
            return name;
        }
        
        /**
         * @return the value
         */
        public int getValue() {
            return value;
        }
        
        
    }
    /**
     * 
     * 登录的类型 
     */
    public enum LoginType {
        /**
         * Only two codes, and unlike PayWay and Sort there is no lookup from a code back to its
         * constant.
         */
        LIANMENG(1,"联盟"),
        FEILIANMENG(2,"非联盟");
        
        private int value;
        private String name;
        
        private LoginType(int value, String name) {
            this.value = value;
            this.name = name;
        }
        
        /**
         * @return the name
         */
        public String getName() {
            return name;
        }
        
        /**
         * @return the value
         */
        public int getValue() {
            return value;
        }
        
        
    }
    
    /**
     * 扫码的类型
     */
    public enum ScanType{
        /**
         * Here name holds a key string such as userId rather than a display label.
         */
        USER(1,"userId"),//扫个人
        COMPANY(2,"companyId"),//扫公司
        JOBBERUSER(3,"jobberUserId");//扫伙计
        private int value;
        private String name;
        
        
        private ScanType(int value, String name) {
            this.value = value;
            this.name = name;
        }
        /**
         * @return the name
         */
        public String getName() {
            return name;
        }
        
        /**
         * @return the value
         */
        public  int getValue() {
            return value;
        }
        
    }
}
