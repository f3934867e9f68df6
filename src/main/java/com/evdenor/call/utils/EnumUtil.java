/*
 * Finds enum constants reflectively, either by ordinal or by converting a constant of one enum
 * into the same-named constant of another.
 */
package com.evdenor.call.utils;

import com.evdenor.call.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class EnumUtil {
    public static final String logTag = "EnumUtil";

    /**
     * 根据id获取枚举对象
     *
     * @param enumCls 枚举类
     * @param id 枚举id
     * @return 枚举对象
     */
    public static <T> T getEnumItem(Class<T> enumCls, int id) {
        // Non-enum classes are rejected with an exception, and an ordinal that matches no constant
        // returns null.
        if (!enumCls.isEnum()) {
            throw new IllegalArgumentException();
        }

        T[] enums = enumCls.getEnumConstants();
        for (T item : enums) {
            Enum<?> e = (Enum<?>) item;
            if (e.ordinal() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * 将一个枚举对象转换为另外一个枚举对象
     *
     * @param enumCls 需要转换成的枚举类
     * @param fromEnum 被转换的枚举值
     * @return 目标枚举对象
     */
    public static <T> T getEnumItem(Class<T> enumCls, Object fromEnum) {
        // Conversion goes by name: if both enums declare a constant A, the source A maps to the
        // target A. A name the target lacks, or a failure reading the source name, is printed and
        // yields null.
        if (!enumCls.isEnum() || fromEnum == null || !(fromEnum instanceof Enum)) {
            throw new IllegalArgumentException();
        }

        Class<?> fromEnumClass = fromEnum.getClass();
        String fromEnumName = null;
        try {
            Method nameMethod = fromEnumClass.getMethod("name");
            fromEnumName = (String) nameMethod.invoke(fromEnum);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        try {
            Field f = enumCls.getField(fromEnumName);
            Log.d(logTag, fromEnumClass.getSimpleName() + "->" + fromEnumName
                    + " to " + enumCls.getSimpleName() + "->" + f.getName());
            return (T) f.get(null);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }
}
