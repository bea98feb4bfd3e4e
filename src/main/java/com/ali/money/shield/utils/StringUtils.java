/*
 * Static string helpers: a check for null or empty strings across several values, and a mask for
 * displaying identity strings.
 */
package com.ali.money.shield.utils;

public final class StringUtils {

    /**
     * True as soon as any value is null or "", e.g. ("a", "") gives true. A null array or no
     * arguments gives false.
     */
    public static boolean isNullOrEmpty(String... values) {
        boolean result = false;
        if (values != null) {
            if (values.length > 0) {
                for (String str : values) {
                    result = (null == str || "".equals(str));
                    if (result) {
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 给身份证展示掩码
     */
    public static String mask(String identity){

        if(identity==null)
            return null;
        int len = identity.length();
        String mark="";

        //只有一个字，直接显示
        if(len<=1)
            return identity;

        //不超过5个字的，首字之后全部以*做掩码
        if(len<=5){
            for(int i=0;i<len-1;i++) {
                mark += "*";
            }
            return identity.substring(0, 1)+ mark;
        }

        // For more than 5 characters, keeps everything before the last five characters, replaces
        // the next four with "****" and keeps the final character. For example, "ABCDEF" has
        // maskBegin 1 and becomes "A****F".
        int maskBegin = identity.length()-5;
        identity = identity.substring(0,maskBegin)+"****"+ identity.substring(identity.length()-1, identity.length());
        return identity;
    }
    
    
}
