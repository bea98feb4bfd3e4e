/*
 * Maps the numeric login mode held in LoginNetConfig to one of four enum constants numbered 0 to
 * 3.
 */
package com.alipay.mobile.security.faceauth.config;

public class Login {
    public enum Mode {
        // 仅仅点头
        ONLYNOD(0),
        // 眨眼
        BLINKNOD(1),
        // 张嘴
        MOUTHNOD(2),
        // 随机
        RANDOMNOD(3);
        private int value = 0;

        private Mode(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Linear search over the constants. An unknown number such as 7 or -1 falls back to
         * ONLYNOD instead of failing.
         */
        public static Mode getMode(int value) {
            Mode m = ONLYNOD;
            for (Mode it : Mode.values()) {
                if (it.value() == value) {
                    m = it;
                    break;
                }
            }

            return m;
        }
    }
}
