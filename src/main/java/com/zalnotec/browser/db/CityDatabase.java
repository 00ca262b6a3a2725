/*
 * Serves city lists from a prebuilt SQLite file named DB_FILE_NAME in DB_DIR. openCityDatabase
 * copies that file out of the app assets the first time and then opens it. queryCitys opens the
 * same file on each call, turns each row's name and city_num into a LinkInfo and tags it with an
 * uppercase initial letter for grouping. queryCitys does not copy the asset, so openCityDatabase
 * must have placed the file first; otherwise openOrCreateDatabase makes an empty database without
 * the tables.
 */
package com.zalnotec.browser.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnotec.browser.R;
import com.zalnotec.browser.model.LinkInfo;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.CommonUtils;
import com.zalnotec.browser.utils.PinyinUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CityDatabase {
    // 表名
    private static final String TABLE_CITYS = "citys";
    // 表名
    private static final String TABLE_SUB_CITYS = "sub_citys";
    // 拼音的字段
    private static final String COLUMN_PINYIN = "pinyin";

    // 数据库所在目录
    public static final String DB_DIR = BrowserPrefs.getTertiaryDirectory();
    // 数据库名
    public static final String DB_FILE_NAME = CommonUtils.getStringResource(R.string.city_db_name);

    /**
     * 执行打开数据库的操作，返回可用的SQLiteDatabase
     * 数据库文件不存在时先从assets复制到目标目录
     *
     * @return SQLiteDatabase实例
     */
    public static SQLiteDatabase openCityDatabase(Context context) {
        SQLiteDatabase database = null;
        System.out.println("filePath:" + DB_DIR);
        File jhPath = new File(DB_DIR + File.separator + DB_FILE_NAME);
        // 查看数据库文件是否存在
        if (jhPath.exists()) {
            // 存在则直接打开数据库
            database = SQLiteDatabase.openOrCreateDatabase(jhPath, null);
        } else {
            // 不存在先创建文件夹
            if (new File(DB_DIR).mkdirs()) {
                System.out.println("创建成功");
            } else {
                System.out.println("创建失败");
            }

            // The copy is attempted whether mkdirs succeeded or not; mkdirs also returns false
            // when the directory already exists.
            try {
                // 得到资源中的数据库文件
                InputStream is = context.getAssets().open(DB_FILE_NAME);
                // 用输出流写到目标文件
                FileOutputStream fos = new FileOutputStream(jhPath);
                // Copies in 1024-byte chunks until read reports the end of the stream.
                byte[] buffer = new byte[1024];
                int count = 0;
                // 开始复制
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                // Once the copy completes, the recursive call below finds the file and takes the
                // open branch, so the recursion goes only one level deep.
                fos.flush();
                // 关闭资源
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                // On a copy failure this returns null, and the caller must handle a null database.
                // A partly written file is deleted, so the next call copies the asset again.
                jhPath.delete();
                return database;
            }
            // 再次打开数据库文件
            database = openCityDatabase(context);
        }
        // 返回数据库
        return database;
    }

    /**
     * 得到省市区域
     * @return
     */
    public static List<LinkInfo> getAllCitys() {
        // Reads the whole citys table, sorted by its pinyin column in ascending order.
        return queryCitys(TABLE_CITYS, null, COLUMN_PINYIN + " ASC");
    }

    /**
     * 查询子地区列表
     *
     * @param keyword 地区名称
     * @return List<LinkInfo>
     */
    public static List<LinkInfo> searchSubCitys(String keyword) {
        // Single quotes are doubled before the keyword goes into the LIKE pattern, e.g. Xi'an
        // gives name like '%Xi''an%'; a null keyword is appended as the text null.
        final StringBuilder sb = new StringBuilder();
        // 转义单引号，防止拼接进SQL时出错
        String escaped = keyword != null ? keyword.replace("'", "''") : null;
        sb.append("name").append(" like ")
                .append("'%").append(escaped).append("%'");
        return queryCitys(TABLE_SUB_CITYS, sb.toString(), null);
    }

    public static List<LinkInfo> queryCitys(String tableName, String where, String orderBy) {
        List<LinkInfo> linkInfos = new ArrayList<>();
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
                new File(DB_DIR + File.separator + DB_FILE_NAME), null);

        //查询获得游标
        Cursor cursor = database.query(tableName, null, where, null, null, null, orderBy);
        //遍历游标
        while (cursor.moveToNext()){
            LinkInfo info = new LinkInfo();
            String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            String num = cursor.getString(cursor.getColumnIndexOrThrow("city_num"));
            info.setName(name);
            // city_num is carried in the icon field.
            info.setIcon(num);
            // Only the part after the last dot is used for the initial, e.g. a.Beijing gives
            // Beijing; the name set above keeps the full text because it was stored before this
            // trim.
            if (name.contains(".")) {
                name = name.substring(name.lastIndexOf(".")+1, name.length());
            }
            String pinyin = "";
            // Rows of citys take their initial from the stored pinyin column, while other tables
            // compute it from the trimmed name. Either way that text must be non-empty, since
            // substring(0, 1) throws on an empty string.
            if (TABLE_CITYS.equals(tableName)) {
                pinyin = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PINYIN)).substring(0, 1).toUpperCase();
            } else {
                pinyin = PinyinUtils.toPinyin(name).substring(0, 1).toUpperCase();
            }
            // Only a single letter from A to Z becomes the link; any other first character leaves
            // the link unset.
            if (pinyin.matches("[A-Z]")) {
                info.setLink(pinyin.toUpperCase());
            }
            linkInfos.add(info);
        }
        cursor.close();
        database.close();
        return linkInfos;
    }
}
