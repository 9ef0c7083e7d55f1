package com.norlenor.inntv.database;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dornero.frameworktv.database.SharedPreferencesIO;

import java.util.Map;

/**
 * Same operations as DataIO, but bound to one preferences file chosen at construction instead of
 * the package-named file.
 */
public class IOdata {
    private SharedPreferencesIO sharedPreferences;
    private String fileName;

    public IOdata(Context context,String file) {
        this.fileName = file;
        // One SharedPreferencesIO is kept for the object's lifetime, so an instance only reads and
        // writes the file named by file.
        sharedPreferences=new SharedPreferencesIO(context, file);
    }

    /**
     * 保存字符串
     *
     * @param context 上下文
     * @param key     唯一标识
     * @param value   保存的值
     */
    public void writeString(Context context, String key, String value) {
        sharedPreferences.write(key, value);
    }

    /**
     * 读取保存的字符串
     *
     * @param context 上下文
     * @param key     唯一标识
     * @return 读到的值，默认为空字符串，非null
     */
    public String readString(Context context, String key) {
        return (String) sharedPreferences.read(key, "");
    }

    /**
     * 写Model对象到持久化文件
     *
     * @param context 上下文
     * @param t       自定义类型
     */
    public <T> void writeTemplate(Context context, T t) {
        // A null t writes nothing, because its class name is needed for the key.
        if(t!=null){
            sharedPreferences.write(t.getClass().getName(), new Gson().toJson(t));
        }
    }

    /**
     * 保存对象到持久化文件
     *
     * @param context 上下文
     * @param t       自定义类型
     * @param key     唯一标识
     */
    public <T> void writeTemplate(Context context, T t, String key) {
        // Unlike the one-argument form, a null t reaches Gson and is stored as the text "null",
        // which reads back as null.
        sharedPreferences.write(key, new Gson().toJson(t));
    }

    /**
     * 读取对象
     *
     * @param context 上下文
     * @param clazz   要读取的类型的类对象
     * @return 读到的对象，默认空
     */
    public <T> T readTemplate(Context context, Class<T> clazz) {
        // A missing key gives "", which Gson turns into null.
        String str = (String) sharedPreferences.read(clazz.getName(), "");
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
    public <T> T readTemplate(Context context, Class<T> clazz, String key) {
        String str = (String) sharedPreferences.read(key, "");
        return new Gson().fromJson(str, clazz);
    }

    /**
     * 读取对象SetList集合
     *
     * @param context 上下文
     * @param clazz   要读取的类型的类对象
     * @return 读到的对象集合，默认空
     */
    public <T> T readTemplates(Context context, Class<T> clazz) {
        String str = (String) sharedPreferences.read(clazz.getName(), "");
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
    public <T> T readTemplates(Context context, Class<T> clazz, String key) {
        String str = (String) sharedPreferences.read(key, "");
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
    public <T> T readTemplates(Context context, TypeToken typeToken, String key) {
        // The TypeToken carries the full generic type, for example List<Item>, so Gson builds
        // elements of that type.
        String str = (String) sharedPreferences.read(key, "");
        return new Gson().fromJson(str, typeToken.getType());
    }

    /**
     * 得到该文件中的全部数据
     *
     * @param context
     * @return 一个Map
     */
    public Map<String, ?> getAll(Context context) {
        // Only the entries of this instance's file are returned.
        return sharedPreferences.getAll();
    }

    /**
     * 删除保存在文件的键值对，或者模型类数据
     *
     * @param context 上下文
     * @param key     唯一标识
     */
    public void deleteItem(Context context, String key) {
        sharedPreferences.remove(key);
    }

    /**
     * 删除保存在文件的键值对，或者模型类数据
     *
     * @param context 上下文
     *
     */
    public <T> void deleteItem(Context context, Class<T> clazz) {
        // Removes the class-name key written by writeTemplate(context, t).
        sharedPreferences.remove(clazz.getName());
    }

    /**
     * 清空数据
     *
     * @param context 上下文
     */
    public void clear(Context context) {
        sharedPreferences.clear();
    }

}
