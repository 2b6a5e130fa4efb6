/*
 * Keeps received push messages in the SQLite table push, keyed by info_id. insertPushInfo builds
 * the row through getPushValues, which first asks isExistInfo and returns null for an info_id
 * already stored, so a repeated message is dropped rather than duplicated. getInfoBySortId reads
 * the table back twenty rows per page, newest info_time first, and turns the comma-joined
 * attachment text back into a list. Read state is text in is_readed, which updateInfoIsReader sets
 * to "true".
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.entity.PushDetailsEntity;

import java.util.ArrayList;

public class PushData {

    private DatabaseOpenHelper dbOpenHelper;

    public PushData(Context context) {

        dbOpenHelper = DatabaseOpenHelper.getInstance(context);

    }

    /**
     * 插入推送数据
     *
     * @param pDetailsEntity
     */
    public void insertPushInfo(PushDetailsEntity pDetailsEntity) {

        ContentValues values = getPushValues(pDetailsEntity);
        // A null values means the info_id is already stored, so nothing is inserted.
        if (values != null) {
            dbOpenHelper.insert("push", null, values);
        }
    }

    /**
     * 判断数据库中是否存在该条信息
     *
     * @param id
     * @return
     */
    private boolean isExistInfo(String id) {
        boolean flag = false;
        Cursor cursor = null;
        // True when any row of push already has this info_id.
        String sql = "select * from push where info_id = ?";
        try {
            cursor = dbOpenHelper.query(sql, new String[]{id});
            if (cursor.moveToNext()) {
                flag = true;
                if (cursor != null) {
                    cursor.close();
                }
                return flag;
            }
            if (cursor != null) {
                cursor.close();
            }
            flag = false;
            return flag;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 封装values,并判断数据库中是否有该条数据
     *
     * @param pushDeEntity
     * @return
     */
    private ContentValues getPushValues(PushDetailsEntity pushDeEntity) {

        ContentValues values = null;
        StringBuilder attachment = new StringBuilder();
        if (isExistInfo(pushDeEntity.getInfoId())) {
            return values;
        } else {
            values = new ContentValues();
            values.put("info_id", pushDeEntity.getInfoId());
            values.put("info_title", pushDeEntity.getInfoTitle());
            values.put("info_url", pushDeEntity.getInfoUrl());
            values.put("info_type", pushDeEntity.getInfoType());
            values.put("subtext", pushDeEntity.getSubtext());
            values.put("content", pushDeEntity.getContent());
            values.put("info_time", pushDeEntity.getInfoTime());
            System.out.println("inof_time------- " + pushDeEntity.getInfoTime());
            values.put("classficationId", pushDeEntity.getClassficationId());
            // Attachments are joined with commas and the last comma is removed, so ["a", "b"]
            // becomes "a,b"; a null or empty list stores an empty string.
            if ((pushDeEntity.getAttachment() != null) && (pushDeEntity.getAttachment().size() > 0)) {
                for (int i = 0; i < pushDeEntity.getAttachment().size(); i++) {
                    attachment.append(pushDeEntity.getAttachment().get(i)).append(",");
                }
                attachment = attachment.deleteCharAt(attachment.length() - 1);
            }
            values.put("attachment", attachment.toString());//附件链接
            // getInfoBySortId reads a message as read only when this text is exactly "true"; any
            // other stored value means unread.
            if (pushDeEntity.isReaded()) {
                values.put("is_readed", "true");
            } else {
                values.put("is_readed", "fasle");
            }
        }
        return values;
    }

    /**
     * 查找所有的推送消息
     *
     * @param page
     * @return
     */
    public ArrayList<PushDetailsEntity> getInfoBySortId(int page) {

        Cursor cursor = null;
        ArrayList<PushDetailsEntity> pushDetailsArray = new ArrayList<PushDetailsEntity>();

        try {
            // Pages hold a fixed 20 rows and start at 1: page 2 gives offset 20, and the limit
            // "20,20" returns rows 21 to 40 of the ordering.
            int num = (page - 1) * 20;
            String sql = "select *from push order by info_time desc limit " + num + ",20";
            cursor = dbOpenHelper.query(sql, null);
            while (cursor.moveToNext()) {
                PushDetailsEntity pEntity = new PushDetailsEntity();
                pEntity.setInfoId(cursor.getString(cursor.getColumnIndex("info_id")));
                pEntity.setInfoTitle(cursor.getString(cursor.getColumnIndex("info_title")));
                pEntity.setInfoUrl(cursor.getString(cursor.getColumnIndex("info_url")));
                pEntity.setInfoType(cursor.getString(cursor.getColumnIndex("info_type")));
                pEntity.setSubtext(cursor.getString(cursor.getColumnIndex("subtext")));
                pEntity.setContent(cursor.getString(cursor.getColumnIndex("content")));
                pEntity.setInfoTime(cursor.getString(cursor.getColumnIndex("info_time")));
                pEntity.setClassficationId(cursor.getString(cursor.getColumnIndex("classficationId")));
                String attachment = cursor.getString(cursor.getColumnIndex("attachment"));
                // Splitting the stored text restores the list; an empty attachment string splits
                // into one empty element, so the entity then holds a list of size one.
                String[] tem = attachment.split(",");
                ArrayList<String> sArrayList = new ArrayList<String>();
                for (int i = 0; i < tem.length; i++) {
                    sArrayList.add(tem[i]);
                }
                pEntity.setAttachment(sArrayList);
                // Only the stored text "true" maps to read.
                pEntity.setReaded(cursor.getString(cursor.getColumnIndex("is_readed")).equals("true"));
                pushDetailsArray.add(pEntity);
            }


        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pushDetailsArray;
    }

    /**
     * 当点击推送消息按钮时将is_readed设为true
     *
     * @param id
     */
    public void updateInfoIsReader(String id) {

        // Marks the message with this info_id as read; the number of rows changed is not returned.
        dbOpenHelper.update("push", getContentvaluesIsReade(), "info_id = ?",
                new String[]{id});
    }

    private ContentValues getContentvaluesIsReade() {

        ContentValues values = new ContentValues();
        values.put("is_readed", "true");
        return values;
    }

    /**
     * 根据infoId删除推送详情
     *
     * @param infoid
     */
    public boolean deletePushDetails(String infoid) {

        // Removes the message with this info_id from the push table.
        int num = dbOpenHelper.delete("push", "info_id = ?",
                new String[]{infoid});
        return num >= 0;
    }
}
