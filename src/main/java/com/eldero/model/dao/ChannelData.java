/*
 * Persists channel rows in the channel table through the helper obtained from
 * DatabaseOpenHelper.getInstance and answers simple lookups on them. Inserts and updates go
 * through ContentValues builders, while the picture and info columns are also rewritten by direct
 * SQL. getChannelPic reads the channelres and resource tables to choose a channel's picture or
 * summary text. insertChannelPic writes only after isExistPic finds the stored picture differs
 * from the new one. Most methods report success as a boolean rather than throwing.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.entity.ChannelEntity;
import com.eldero.model.entity.HomeEntity;
import com.eldero.util.StringUtil;

import java.util.ArrayList;

public class ChannelData {
    /**
     * Helper through which every query, insert, update and execSQL call in this class goes; it is
     * set once in the constructor.
     */
    private DatabaseOpenHelper dbOpenHelper = null;

    public ChannelData(Context context) {
        this.dbOpenHelper = DatabaseOpenHelper.getInstance(context);
    }

    //删除全部频道
    public boolean deleteAll() {
        boolean flag = false;
        try {
            // Null selection and arguments remove every row; an exception is caught and reported
            // as false rather than propagated.
            dbOpenHelper.delete("channel", null, null);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean insertChannel(ChannelEntity channel) {
        boolean flag = false;
        // The insert values carry six columns, including channelinfo and channelpic, so a fresh
        // row starts with whatever the entity holds for them.
        ContentValues values = getContentValuesInsertChannel(channel);
        // 插入
        long index = dbOpenHelper.insert("channel", null, values);
        // A returned row index of -1 is treated as a failed insert; any other index counts as
        // success.
        if (index != -1) {
            flag = true;
        }
        return flag;
    }

    private ContentValues getContentValuesInsertChannel(ChannelEntity channel) {
        ContentValues values = new ContentValues();
        values.put("channelid", channel.getI_id());
        values.put("channelname", channel.getVc_channelname());
        values.put("channelinfo", channel.getVc_channelinfo());
        values.put("channelpic", channel.getVc_channelpic());
        values.put("flag", channel.getVc_flag());
        values.put("resids", channel.getVc_resids());
        return values;
    }

    public boolean updateChannel(ChannelEntity channel) {

        boolean flag = false;
        // Matches on channelid, so true means at least one existing row was changed; an id with no
        // row yields false and inserts nothing.
        ContentValues values = getContentValuesUpdateChannel(channel);
        // 修改
        long num = dbOpenHelper.update("channel", values, "channelid = ?",
                new String[]{String.valueOf(channel.getI_id())});
        if (num > 0L) {
            flag = true;
        }
        return flag;
    }

    private ContentValues getContentValuesUpdateChannel(ChannelEntity channel) {
        // Unlike the insert values this set omits channelinfo and channelpic, so an update keeps
        // the text and picture written by updateChannelInfo, getChannelPic or insertChannelPic.
        ContentValues values = new ContentValues();
        values.put("channelid", channel.getI_id());
        values.put("channelname", channel.getVc_channelname());
        values.put("flag", channel.getVc_flag());
        values.put("resids", channel.getVc_resids());
        return values;
    }

    public ArrayList<String> getChaIdsAll() {
        ArrayList<String> resIds = new ArrayList<String>();
        // Reads only the channelid column of every row, in the order the query returns them; null
        // ids become strings through changNullToString.
        Cursor cursor = dbOpenHelper.query("channel", new String[]{"channelid"}, null, null, null, null,
                null);
        while (cursor.moveToNext()) {
            resIds.add(StringUtil.changNullToString(cursor.getString(0)));
        }
        cursor.close();
        return resIds;
    }

    public boolean isExist(String channelid) {
        boolean flag = false;
        String sql = "select channelid from channel where channelid = ?";
        Cursor cursor = dbOpenHelper.query(sql, new String[]{channelid});
        try {
            // One matching row is enough for true; the cursor is closed in finally even if moving
            // it throws.
            if (cursor.moveToNext()) {
                flag = true;
            }
        } finally {
            cursor.close();
        }
        return flag;
    }

    /**
     * Stores channelinfo and haveNew for the given channel.
     */
    public void updateChannelInfo(String info, String channelid, String havenew) {
        String sql = "update channel set channelinfo=? , haveNew=? where channelid=?";
        // Argument order in the array is info, havenew, channelid to match the three placeholders,
        // which differs from the parameter order.
        dbOpenHelper.execSQL(sql, new String[]{info, havenew, channelid});
    }

    public boolean getChannelPic(String channelid) {
        boolean flag = false;
        //根据频道id获得该频道下所有咨询id
        String sql = "select resourceid from channelres where channelid = ? and c_type='r'";
        // Gathers the ids of the resource ('r') relations of this channel, e.g. rows 12 and 15
        // build "12,15," before trimming.
        Cursor cursor = dbOpenHelper.query(sql, new String[]{channelid});
        StringBuffer sb = new StringBuffer();

        while (cursor.moveToNext()) {
            sb.append(cursor.getInt(0) + ",");
        }
        cursor.close();

        String resids = sb.toString();
        // Drops the trailing comma so the list can be pasted into the IN clauses below, e.g.
        // "12,15," becomes "12,15".
        if (resids != null && resids.length() > 0) {
            resids = resids.substring(0, resids.length() - 1);
        }

        //根据咨询id查出图片
        sql = "select resourcepic from resource where length(resourcepic)>0 and resourceid IN(" + resids + ") order by time desc limit 1";
        // The ids are concatenated into the SQL text instead of bound, so only the newest resource
        // (by time) with a non-empty picture is read.
        cursor = dbOpenHelper.query(sql, null);
        String channelpic = "";
        while (cursor.moveToNext()) {
            channelpic = StringUtil.changNullToString(cursor.getString(0));
        }
        cursor.close();

        // With no picture found, the channel's info is replaced by the newest resource's summary
        // and the method returns false; a picture is stored and true returned otherwise.
        if (channelpic.equals("")) {
            //如果图片为空，获得摘要信息
            sql = "select resfirstinfo from resource where resourceid IN(" + resids + ") order by time desc limit 1";
            String resfirstinfo = "";
            cursor = dbOpenHelper.query(sql, null);
            while (cursor.moveToNext()) {
                resfirstinfo = StringUtil.changNullToString(cursor.getString(0));
            }
            cursor.close();
            sql = "update channel set channelinfo=? where channelid=?";
            dbOpenHelper.execSQL(sql, new String[]{resfirstinfo, channelid});
        } else {
            //如果图片不为空，插入图片

            sql = "update channel set channelpic=? where channelid=?";
            dbOpenHelper.execSQL(sql, new String[]{channelpic, channelid});
            flag = true;
        }
        return flag;
    }


    //图片不为空且与当前频道图片不同时，更新频道图片及新标记
    public boolean insertChannelPic(String pic, String channelid, String havenew) {
        boolean flag = false;
        // pic must not be null, since equals is called on it; an empty pic or one equal to the
        // stored picture leaves the row untouched and returns false.
        if (!pic.equals("") && !isExistPic(pic, channelid)) {
            String sql = "update channel set channelpic=? , haveNew=? where channelid=?";
            dbOpenHelper.execSQL(sql, new String[]{pic, havenew, channelid});
            flag = true;
        }
        return flag;
    }

    //判断频道当前图片是否与传入的图片相同
    private boolean isExistPic(String pic, String channelid) {
        // Returns true only when the stored picture is non-empty and equal to pic; an empty pic, a
        // missing row or an empty stored value all give false.
        boolean flag = true;
        String channelpic = "";
        Cursor cursor = null;
        if (!pic.equals("")) {
            String sql = "select channelpic from channel where channelid=?";
            cursor = dbOpenHelper.query(sql, new String[]{channelid});
            if (cursor.moveToNext()) {
                channelpic = StringUtil.changNullToString(cursor.getString(0));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        if (channelpic.equals("") || !channelpic.equals(pic)) {
            flag = false;
        }
        return flag;
    }

    public void changeChannalName(HomeEntity home) {
        // Uses the entity's name and numeric id, converted to a string, to rename the matching
        // channel row.
        changeChannalName(home.getVc_name(), String.valueOf(home.getI_id()));
    }

    public void changeChannalName(String newName, String id) {
        // Only the channelname column is written; the update count is ignored, so an unknown id
        // changes nothing silently.
        dbOpenHelper.update("channel", getvalues(newName),
                "channelid = ?", new String[]{String.valueOf(id)});
    }

    private ContentValues getvalues(String name) {
        ContentValues values = new ContentValues();
        values.put("channelname", name);
        return values;
    }

    /**
     * 将频道id集合拼接成逗号分隔的字符串
     */
    public String getChannelIdAll() {
        // Builds on getChaIdsAll, appending a comma after each id and then cutting the last one,
        // e.g. ids 4 and 7 give "4,7".
        String ChannelIdAll = "";
        String idTemp = "";
        ArrayList<String> al = getChaIdsAll();
        StringBuffer sb = new StringBuffer();
        for (String s : al) {
            idTemp = StringUtil.changNullToString(s);
            sb.append(idTemp).append(",");
        }
        // A buffer of length 0 (no channels) or 1 (a single empty id giving ",") yields an empty
        // string instead of a substring.
        if (sb.toString().length() <= 1) {
            ChannelIdAll = "";
        } else {
            ChannelIdAll = sb.toString().substring(0, sb.toString().length() - 1);
        }
        return ChannelIdAll;
    }

    /**
     * 判断是否存在频道
     */
    public boolean isHaveData() {
        boolean flag = false;
        // Queries all columns of every row, but only whether at least one row exists affects the
        // result.
        Cursor cursor = dbOpenHelper.query("channel", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            flag = true;
        }
        cursor.close();
        return flag;
    }
}
