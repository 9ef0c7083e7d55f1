package com.norlenor.inntv.database;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dornero.frameworktv.database.SharedPreferencesIO;

import java.util.Map;

/**
 * Provide read, write, delete function of information and content <br/>
 * 提供信息和内容的读、写、删除功能
 */
public final class DataIO {

    /**
     * 保存字符串
     *
     * @param context 上下文
     * @param key     唯一标识
     * @param value   保存的值
     */
    public static void writeString(Context context, String key, String value) {
        // Every call opens the preferences file named after the application package, so all DataIO
        // methods share one file per app.
        new SharedPreferencesIO(context, context.getPackageName()).write(key, value);
    }

    /**
     * 读取保存的字符串
     *
     * @param context 上下文
     * @param key     唯一标识
     * @return 读到的值，默认为空字符串，非null
     */
    public static String readString(Context context, String key) {
        // A missing key yields the default "", never null. A stored value under this key that is
        // not a String fails the cast.
        return (String) new SharedPreferencesIO(context, context.getPackageName()).read(key, "");
    }

    /**
     * 写Model对象到持久化文件
     *
     * @param context 上下文
     * @param t       自定义类型
     */
    public static <T> void writeTemplate(Context context, T t) {
        // t must not be null. The key is t's runtime class name, so a subclass instance is stored
        // under the subclass name and is not found by readTemplate with the parent class.
        new SharedPreferencesIO(context, context.getPackageName()).write(t.getClass().getName(), new Gson().toJson(t));
    }

    /**
     * 保存对象到持久化文件
     *
     * @param context 上下文
     * @param t       自定义类型
     * @param key     唯一标识
     */
    public static <T> void writeTemplate(Context context, T t, String key) {
        new SharedPreferencesIO(context, context.getPackageName()).write(key, new Gson().toJson(t));
    }

    /**
     * 读取对象
     *
     * @param context 上下文
     * @param clazz   要读取的类型的类对象
     * @return 读到的对象，默认空
     */
    public static <T> T readTemplate(Context context, Class<T> clazz) {
        // Reads the key written by writeTemplate(context, t) for this class. With no entry the
        // string is "" and Gson returns null, so the result is null rather than a default object.
        String str = (String) new SharedPreferencesIO(context, context.getPackageName()).read(clazz.getName(), "");
        return new Gson().fromJson(str, clazz);
    }

    /**
     * 读取对象
     *
     * @param context 上下文
     * @param clazz   要读取的类型的类对象
     * @param key     唯一的标识
     * @return 读到的对象，默认空
     */
    public static <T> T readTemplate(Context context, Class<T> clazz, String key) {
        // An absent key gives "" here too, so the result is null.
        String str = (String) new SharedPreferencesIO(context, context.getPackageName()).read(key, "");
        return new Gson().fromJson(str, clazz);
    }

    /**
     * 读取对象Set集合
     *
     * @param context 上下文
     * @param clazz   要读取的类型的类对象
     * @return 读到的对象集合，默认空
     */
    public static <T> T readTemplates(Context context, Class<T> clazz) {
        String str = (String) new SharedPreferencesIO(context, context.getPackageName()).read(clazz.getName(), "");
        return new Gson().fromJson(str, clazz);
    }

    /**
     * 读取对象集合
     *
     * @param context 上下文
     * @param clazz   要读取类型的类对象
     * @param key     唯一的标识
     * @return 读到的对象集合，默认空
     */
    @Deprecated//如果前面加上了泛型，就变成一个错误的集合类型了
    public static <T> T readTemplates(Context context, Class<T> clazz, String key) {
        String str = (String) new SharedPreferencesIO(context, context.getPackageName()).read(key, "");
        return new Gson().fromJson(str, clazz);
    }

    /**
     * 读取对象集合，对于类型泛型List<Template>这样的就可以利用这个方法
     *
     * @param context   上下文
     * @param typeToken 一个TypeToken对象
     * @param key       唯一的标识
     * @return 读到的对象集合，默认空
     */
    public static <T> T readTemplates(Context context, TypeToken typeToken, String key) {
        // Pass a TypeToken subclass such as new TypeToken<List<Item>>(){} so the element type
        // survives. The stored JSON must match that type.
        String str = (String) new SharedPreferencesIO(context, context.getPackageName()).read(key, "");
        return new Gson().fromJson(str, typeToken.getType());
    }

    /**
     * 得到本应用包下面的所有数据
     *
     * @param context
     * @return 一个Map
     */
    public static Map<String, ?> getAll(Context context) {
        // Template entries appear here as their JSON strings, under a class name or a custom key.
        return new SharedPreferencesIO(context, context.getPackageName()).getAll();
    }

    /**
     * 删除保存在文件的键值对，或者模型类数据
     *
     * @param context 上下文
     * @param key     唯一标识
     */
    public static void deleteItem(Context context, String key) {
        new SharedPreferencesIO(context, context.getPackageName()).remove(key);
    }

    public static <T> void deleteItem(Context context, Class<T> clazz) {
        // Removes the class-name key used by writeTemplate(context, t) and readTemplate(context,
        // clazz).
        new SharedPreferencesIO(context, context.getPackageName()).remove(clazz.getName());
    }

    /**
     * 清空数据
     *
     * @param context 上下文
     */
    public static void clear(Context context) {
        // Removes every key in the package-named file, both strings and templates.
        new SharedPreferencesIO(context, context.getPackageName()).clear();
    }


}
