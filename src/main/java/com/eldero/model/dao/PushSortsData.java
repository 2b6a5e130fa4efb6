/*
 * Manages push categories in the SQLite table pushsorts, together with the user's choice of them,
 * which is kept as the text "true" in is_checked. insertPushSort passes each category through
 * getPushSorts, which decides by state and by whether the id exists. State "0" deletes the
 * category and its push messages, an id already stored is updated in place, and only a new id
 * yields values to insert. The readers return the checked categories as entities, as a
 * comma-separated id string or as a set of tags, while updateSortIsChecked and
 * updateSortNotChecked set the choice for one id.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.entity.PushSortsEntity;
import com.eldero.model.parser.ParserPushSorts;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class PushSortsData {

    private DatabaseOpenHelper dbOpenHelper;

    public PushSortsData(Context context) {

        dbOpenHelper = DatabaseOpenHelper.getInstance(context);

    }

    /**
     * 查出来所有的状态为选中的的数据
     *
     * @return
     */
    public ArrayList<PushSortsEntity> getValuesBySortIsChecked() {
        Cursor cursor = null;
        ArrayList<PushSortsEntity> pushSortsArray = new ArrayList<PushSortsEntity>();
        try {
            // Only rows whose is_checked is exactly "true" are returned, with id, name and
            // order_id filled in.
            String sql = "select *from pushsorts where is_checked = ?";
            cursor = dbOpenHelper.query(sql, new String[]{"true"});
            while (cursor.moveToNext()) {
                PushSortsEntity pushSortsEntity = new PushSortsEntity();
                pushSortsEntity.setId(cursor.getString(cursor
                        .getColumnIndex("id")));
                pushSortsEntity.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                pushSortsEntity.setOrderId(cursor.getString(cursor
                        .getColumnIndex("order_id")));
                pushSortsArray.add(pushSortsEntity);
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pushSortsArray;
    }

    /**
     * 获取已经选中的栏目ID，以逗号分隔
     *
     * @return
     */
    public String getStrBySortIdIsChecked() {
        Cursor cursor = null;
        StringBuilder sorBuilder = new StringBuilder();
        try {
            // Same filter as above, with the ids joined: checked ids 2 and 5 give "2,5". When none
            // are checked the result is an empty string.
            String sql = "select *from pushsorts where is_checked = ?";
            cursor = dbOpenHelper.query(sql, new String[]{"true"});
            while (cursor.moveToNext()) {
                sorBuilder.append(cursor.getString(cursor
                        .getColumnIndex("id"))).append(",");
            }
            if (sorBuilder.length() > 0) {
                sorBuilder = sorBuilder.deleteCharAt(sorBuilder.length() - 1);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return sorBuilder.toString();
    }

    /**
     * Builds one tag per checked category. With a non-empty ParserPushSorts.uuidFromServer, the
     * tag is uuid + "_" + id + "Android", so "u1" and id 5 give "u1_5Android"; otherwise it is
     * just id + "Android". The LinkedHashSet keeps the query order and drops duplicate tags.
     */
    public LinkedHashSet<String> getHashSet() {
        Cursor cursor = null;
        LinkedHashSet<String> hashset = new LinkedHashSet<String>();
        try {
            String sql = "select *from pushsorts where is_checked = ?";
            //往LinkedHashSet集合里面添加数据
            cursor = dbOpenHelper.query(sql, new String[]{"true"});
            while (cursor.moveToNext()) {
                if (ParserPushSorts.uuidFromServer != null && !"".equals(ParserPushSorts.uuidFromServer)) {

                    System.out
                            .println("极光推送打标签==========>" + ParserPushSorts.uuidFromServer + "_"
                                    + cursor.getString(cursor.getColumnIndex("id")) + "Android");
                    hashset.add(ParserPushSorts.uuidFromServer + "_"
                            + cursor.getString(cursor.getColumnIndex("id")) + "Android");

                } else {

                    System.out.println("极光推送打标签=====uuid=====>" + ParserPushSorts.uuidFromServer + "_"
                            + cursor.getString(cursor.getColumnIndex("id")) + "Android");
                    hashset.add(cursor.getString(cursor.getColumnIndex("id")) + "Android");
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            } else {
                // The "UUID" entry is added only when the cursor is still null in finally.
                hashset.add("UUID");
            }
        }
        return hashset;
    }

    /**
     * 推送的栏目在数据库中是否被选中
     *
     * @return
     */
    public ArrayList<PushSortsEntity> getSortValues() {
        Cursor cursor = null;
        ArrayList<PushSortsEntity> sortList = new ArrayList<PushSortsEntity>();

        try {//查询pushsorts下的所有字段
            // Returns every category, checked or not, with publicsort set and a checked flag that
            // is true only for the text "true".
            String sql = "select * from pushsorts";
            cursor = dbOpenHelper.query(sql, null);
            while (cursor.moveToNext()) {
                PushSortsEntity pushSortsEntity = new PushSortsEntity();
                pushSortsEntity.setId(cursor.getString(cursor
                        .getColumnIndex("id")));
                pushSortsEntity.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                pushSortsEntity.setOrderId(cursor.getString(cursor
                        .getColumnIndex("order_id")));
                pushSortsEntity.setIsPublicSort(cursor.getString(cursor.getColumnIndex("publicsort")));
                pushSortsEntity.setChecked(cursor.getString(cursor
                        .getColumnIndex("is_checked")).equals("true"));
                sortList.add(pushSortsEntity);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return sortList;
    }


    /**
     * 根据栏目ID删除栏目
     */
    private void deleteSort(String id) {
        // Called by getPushSorts when a category arrives with state "0".
        dbOpenHelper.delete("pushsorts", "id = ?", new String[]{id});
    }

    /**
     * 根据栏目ID更新栏目
     */
    private void updateSort(String id, ContentValues values) {
        // Rewrites only the columns present in values; getPushSorts leaves is_checked out, so the
        // user's choice survives an update.
        dbOpenHelper.update("pushsorts", values, "id = ?", new String[]{id});

    }


    /**
     * 根据id判断该栏目是否存在
     *
     * @param id
     * @return
     */
    private boolean isExistSort(String id) {
        boolean flag = false;
        Cursor cursor = null;
        // True when any row of pushsorts already has this id.
        String sql = "select * from pushsorts where id = ?";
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
                cursor = null;
            }
        }
    }


    /**
     * 在数据库中存入栏目，如果栏目已经存在就更新该栏目
     *
     * @param pEntity
     * @return
     */
    private ContentValues getPushSorts(PushSortsEntity pEntity) {
        ContentValues values = new ContentValues();
        // State "0" removes the category and every push message filed under it, then returns null
        // so insertPushSort inserts nothing.
        if ("0".equals(pEntity.getState())) {
            deleteSort(pEntity.getId());
            delteInfoBySortId(pEntity.getId());
            values = null;
        } else if (isExistSort(pEntity.getId())) {
            values.put("id", pEntity.getId());
            values.put("name", pEntity.getName());
            values.put("order_id", pEntity.getOrderId());
            values.put("state", pEntity.getState());
            values.put("publicsort", pEntity.getIsPublicSort());
            updateSort(pEntity.getId(), values);
            values = null;
        } else {
            values.put("id", pEntity.getId());
            values.put("name", pEntity.getName());
            values.put("order_id", pEntity.getOrderId());
            values.put("state", pEntity.getState());
            values.put("publicsort", pEntity.getIsPublicSort());
            if (pEntity.isChecked()) {
                values.put("is_checked", "true");
            } else {
                values.put("is_checked", "fasle");
            }
        }

        return values;
    }

    /**
     * 根据栏目id，删除数据库中与栏目id相同的信息
     *
     * @param
     */
    private void delteInfoBySortId(String sortId) {

        // Push rows are tied to a category through their classficationId column.
        dbOpenHelper.delete("push", "classficationId = ?",
                new String[]{sortId});
    }

    /**
     * 插入推送的栏目
     *
     * @param
     */
    public void insertPushSort(PushSortsEntity pushSortsEntity) {

        // getPushSorts may already have deleted or updated rows before it returns, so this call
        // can change the database even when nothing is inserted.
        ContentValues value = getPushSorts(pushSortsEntity);
        if (value != null) {
            dbOpenHelper.insert("pushsorts", null, value);
        }
    }

    /**
     * 根据id更新栏目
     *
     * @param id
     */
    public void updateSortNotChecked(String id) {
        // Stores "false"; the readers here compare only against "true".
        dbOpenHelper.update("pushsorts", getSortvaluesNotChecked(id),
                "id = ?", new String[]{id});

    }

    private ContentValues getSortvaluesNotChecked(String id) {
        ContentValues values = new ContentValues();
        values.put("is_checked", "false");
        return values;
    }

    public void updateSortIsChecked(String id) {

        dbOpenHelper.update("pushsorts", getSortvaluesIsChecked(id),
                "id = ?", new String[]{id});

    }

    private ContentValues getSortvaluesIsChecked(String id) {
        ContentValues values = new ContentValues();
        values.put("is_checked", "true");
        return values;
    }

    /**
     * 查询所有的栏目ID
     *
     * @return
     */
    public String getSort() {
        StringBuilder stringBuilder = new StringBuilder();
        Cursor cursor = null;
        try {
            // Every distinct category id, checked or not, joined with commas; an empty table gives
            // an empty string.
            String sql = "select distinct(id) from pushsorts";
            cursor = dbOpenHelper.query(sql, null);
            while (cursor.moveToNext()) {
                stringBuilder.append(cursor.getString(cursor
                        .getColumnIndex("id"))).append(",");
            }
            if (stringBuilder.length() > 0) {
                stringBuilder = stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 判断频道是否存在且未被选中
     *
     * @param id
     * @return
     */
    public boolean isCheckedBySortId(String id) {
        Cursor cursor = null;
        boolean flag = false;

        try {
            String sql = "select is_checked from pushsorts where id = ?";
            cursor = dbOpenHelper.query(sql, new String[]{id});

            // True only when the id exists and is_checked is not "true"; a missing id and a
            // checked category both give false.
            if (cursor.moveToNext()) {
                if (cursor.getString(0).equals("true")) {
                    flag = false;
                } else {
                    flag = true;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return flag;
    }
}
