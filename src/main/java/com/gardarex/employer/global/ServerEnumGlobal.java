package com.gardarex.employer.global;

/**
 * Codes of the service (jobber) side, in the style of EnumGLobal.
 */
public class ServerEnumGlobal {

    /**
     * A jobber's relation to a shop, as the backend sends it in jobberProperty (compared as
     * getValue() + ""). A jobber who is neither is a shop's staff member.
     */
    public enum JobberProperty {
        /** Not bound to any shop (未绑定网店). */
        UNBOUND(0),
        /** Owns a shop (店长). */
        SHOPKEEPER(1);

        private int value;

        private JobberProperty(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
