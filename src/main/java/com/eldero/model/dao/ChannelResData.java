/*
 * Maintains the channelres table, which links channels and resources and carries each entry's
 * display order and type flag ('c' for a channel entry, 'r' for a resource entry). Channel entries
 * are stored with resourceid 0, and that convention drives the queries in updateCheRes,
 * updateOrder and getMaxOrderId. selectCheRes joins channelres with the channel and resource
 * tables to build the home list of HomeEntity objects and filters resource entries against
 * ParserSplash.funList through addHomeEntity. The remaining methods return order numbers, resource
 * ids, info types and the latest info time of each channel, mostly as comma-separated strings.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.entity.ChannelEntity;
import com.eldero.model.entity.ConsFunEntity;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.ResourceEntity;
import com.eldero.model.parser.ParserSplash;
import com.eldero.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 表CHANNELRES包含的是频道与资源的关系
 */
public class ChannelResData {
    /**
     * Helper obtained once in the constructor and used by every method for reads and writes.
     */
    private DatabaseOpenHelper dbOpenHelper;

    public ChannelResData(Context context) {
        this.dbOpenHelper = DatabaseOpenHelper.getInstance(context);
    }

    /**
     * 删除全部的关系
     */
    public boolean deleteAll() {
        // Returns true for any non-negative deleted count, so an already empty table still counts
        // as success.
        int num = dbOpenHelper.delete("channelres", null, null);
        return num >= 0;
    }

    public boolean deleteByResid(String resId) {
        // Removes the resource row itself as well as every channel relation pointing at it, so the
        // resource disappears from all channels.
        int num = dbOpenHelper.delete("resource", "resourceid = ?", new String[]{resId});
        int num2 = dbOpenHelper.delete("channelres", "resourceid = ?", new String[]{resId});
        return num >= 0 && num2 >= 0;
    }

    /**
     * 加入关系
     *
     * @param object  频道或者资源
     * @param type    类型
     * @param orderid 顺序
     * @return boolean
     */
    public boolean insertCheRes(Object object, String type, int orderid) {
        boolean flag = true;
        String sql = "INSERT INTO channelres(channelid, resourceid, orderid, c_type,channelType) VALUES (?,?,?,?,?)";
        try {
            // A channel entry is written with resourceid "0", which is how other queries here tell
            // channel rows from resource rows.
            if ("c".equals(type)) {
                ChannelEntity channelEntity = (ChannelEntity) object;
                dbOpenHelper.execSQL(sql, new String[]{String.valueOf(channelEntity.getI_id()), "0",
                        String.valueOf(orderid), type, String.valueOf(channelEntity.getVc_channelType())});
            }
            if ("r".equals(type)) {
                // A resource entry takes its channel id from the resource entity and its own id as
                // resourceid.
                ResourceEntity resourceEntity = (ResourceEntity) object;
                dbOpenHelper.execSQL(sql, new String[]{String.valueOf(resourceEntity.getI_channelid()),
                        String.valueOf(resourceEntity.getI_id()), String.valueOf(orderid), type});
            }
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    public int getMaxOrderId(int channelid) {
        int orderid = 0;
        String sql;
        // Channel id 3 also counts every channel entry (resourceid 0), so new items for that
        // channel are ordered after the channel entries as well.
        if (String.valueOf(channelid).equals("3")) {
            sql = "SELECT MAX(orderid) FROM channelres WHERE channelid = ? or resourceid = 0";
        } else {
            sql = "SELECT MAX(orderid) FROM channelres WHERE channelid = ?";
        }
        Cursor cursor = dbOpenHelper.query(sql, new String[]{String.valueOf(channelid)});
        while (cursor.moveToNext()) {
            orderid = cursor.getInt(0);
        }
        cursor.close();
        // Returns one past the highest stored order, e.g. a maximum of 7 gives 8.
        return orderid + 1;
    }

    /**
     * 更新关系表
     *
     * @param object 频道或者资源
     * @param type   类型
     * @return boolean
     */
    public boolean updateCheRes(Object object, String type) {
        boolean isUpdate = false;
        ContentValues values;
        if ("c".equals(type)) {
            ChannelEntity channel = (ChannelEntity) object;
            values = getContentValuesChannel(channel);
            // A channel's own entry is located by resourceid 0 plus its channel id, leaving that
            // channel's resource entries untouched.
            long num = dbOpenHelper.update("channelres", values, "resourceid = ? and channelid = ?",
                    new String[]{"0", String.valueOf(channel.getI_id())});
            if (num > 0L) {
                isUpdate = true;
            }
        } else if ("r".equals(type)) {
            ResourceEntity resEntity = (ResourceEntity) object;
            values = getContentValuesResource(resEntity);
            // A resource entry is matched by resourceid only, so its new orderid is applied in
            // every channel that lists that resource.
            long num = dbOpenHelper.update("channelres", values, "resourceid = ?", new String[]{String.valueOf(resEntity
                    .getI_id())});
            if (num > 0L) {
                isUpdate = true;
            }
        }
        return isUpdate;
    }

    private ContentValues getContentValuesChannel(ChannelEntity channel) {
        ContentValues values = new ContentValues();
        // Channel updates can change orderid, channelid, channel type and picture together;
        // resource updates change only orderid.
        values.put("orderid", channel.getI_orderid());
        values.put("channelid", channel.getI_id());
        values.put("channeltype", channel.getVc_channelType());
        values.put("channelpic", channel.getVc_channelpic());
        return values;
    }

    private ContentValues getContentValuesResource(ResourceEntity resEntity) {
        ContentValues values = new ContentValues();
        values.put("orderid", resEntity.getI_orderid());
        return values;
    }

    /**
     * 查询关系表
     *
     * @return 资源和频道表
     */
    public ArrayList<HomeEntity> selectCheRes() {
        ArrayList<HomeEntity> homeList = new ArrayList<HomeEntity>();
        Cursor cursor = null;

        try {
            StringBuffer sb = new StringBuffer();
            // Left joins keep channelres rows that lack a channel or resource row; those missing
            // columns come back null and are turned into empty strings below where
            // changNullToString is applied.
            sb.append("select a.resourceid,a.resourcename,a.resourcepic,a.resfirstinfo,a.haveNew,b.channelid,b" +
                    ".haveNew," + "c.orderid,c.c_type,c.channeltype,b.channelinfo,b.channelpic,b.channelname," + " b" +
                    ".resids, a.c_type, a.contenttype, a.url, a.showtype, a.hudongtype, a.infotype, a.remark from " +
                    "channelres c " + "left join channel b on c.channelid = b.channelid " + "left join resource a on " +
                    "a.resourceid = c.resourceid where (c.channelid <> ? and c.c_type='c') or (c.channelid= ? and c" +
                    ".c_type='r') order by c.orderid");

            String sql = sb.toString();
            sb.delete(0, sql.length());
            // 查询
            cursor = dbOpenHelper.query(sql, new String[]{"3", "3"});

            while (cursor.moveToNext()) {
                HomeEntity homeEntity = new HomeEntity();
                // Column 8 is c_type; channel rows read columns 5 to 13 from the channel table,
                // resource rows read columns 0 to 4 and 14 to 20 from the resource table, and both
                // share orderid (7) and type (8).
                if (cursor.getString(8).equals("c")) {
                    homeEntity.setI_id(cursor.getInt(5));
                    homeEntity.setHaveNew(cursor.getString(6));
                    homeEntity.setI_orderid(cursor.getInt(7));
                    homeEntity.setVc_flag(StringUtil.changNullToString(cursor.getString(8)));
                    homeEntity.setChannelType(cursor.getInt(9));
                    homeEntity.setVc_info(StringUtil.changNullToString(cursor.getString(10)));
                    homeEntity.setVc_pic(StringUtil.changNullToString(cursor.getString(11)));
                    homeEntity.setVc_name(StringUtil.changNullToString(cursor.getString(12)));
                    homeEntity.setVc_resids(StringUtil.changNullToString(cursor.getString(13)));
                    homeList.add(homeEntity);
                } else {
                    homeEntity.setI_id(cursor.getInt(0));
                    homeEntity.setVc_name(StringUtil.changNullToString(cursor.getString(1)));
                    homeEntity.setVc_pic(StringUtil.changNullToString(cursor.getString(2)));
                    homeEntity.setVc_info(StringUtil.changNullToString(cursor.getString(3)));
                    homeEntity.setHaveNew(cursor.getString(4));
                    homeEntity.setI_orderid(cursor.getInt(7));
                    homeEntity.setVc_flag(StringUtil.changNullToString(cursor.getString(8)));
                    homeEntity.setRestype(cursor.getInt(14));
                    homeEntity.setContenttype(cursor.getInt(15));
                    homeEntity.setVc_url(StringUtil.changNullToString(cursor.getString(16)));
                    homeEntity.setShowtype(StringUtil.changNullToString(cursor.getString(17)));
                    homeEntity.setHudongtype(cursor.getInt(18));
                    homeEntity.setInfotype(StringUtil.changNullToString(cursor.getString(19)));
                    homeEntity.setRemark(StringUtil.changNullToString(cursor.getString(20)));
                    // Resource rows are filtered by addHomeEntity only when a function list has
                    // been parsed; with a null or empty list every resource row is shown.
                    if (ParserSplash.funList != null && ParserSplash.funList.size() > 0) {
                        boolean showFalg = addHomeEntity(homeEntity);
                        if (showFalg) {
                            homeList.add(homeEntity);
                        }
                    } else {
                        homeList.add(homeEntity);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure during the read discards partial results and returns an empty list,
            // never a partially filled one.
            homeList = new ArrayList<HomeEntity>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return homeList;
    }

    /**
     * 根据启动接口传的参数 判断是否添加到显示列表中
     *
     * @param homeEntity 资源
     * @return 是否显示
     */
    private boolean addHomeEntity(HomeEntity homeEntity) {
        // Walks funList in order and lets the first entry whose resource type matches decide; type
        // "3" entries must also match the interactive type, and a resource matched by no entry is
        // shown.
        List<ConsFunEntity> funList = ParserSplash.funList;
        //当前这个频道的json串的类型
        String jsonType = "";
        // 获取频道json串的状态
        String state = "";
        //状态为 1 :试用 0：没有权限 其他：上线
        for (int i = 0; i < funList.size(); i++) {
            jsonType = funList.get(i).getResourceType();//模块json串
            state = funList.get(i).getState();
            // restype is compared as text, so an entity with restype 3 only matches entries whose
            // resource type is exactly "3".
            String locatType = String.valueOf(homeEntity.getRestype());
            if (jsonType.equals(locatType)) {
                if ("3".equals(jsonType)) {
                    // For type "3" an entry with a different hudongType is skipped, e.g.
                    // hudongtype 2 passes over an entry for 1 and is decided by the next entry for
                    // 2.
                    if (!String.valueOf(homeEntity.getHudongtype()).equals(funList.get(i).getHudongType())) {
                        continue;

                    } else {
                        String hudongType = String.valueOf(homeEntity.getHudongtype());
                        if ("".equals(hudongType) || hudongType == null) {
                            continue;
                        } else {
                            // A matching entry with state "0" hides the resource; state "1" shows
                            // it marked "try"; any other state shows it normally.
                            if ("0".equals(state) || !hudongType.equals(funList.get(i).getHudongType())) { // 没有权限
                                return false;
                            } else {
                                if ("1".equals(state)) { //试用
                                    homeEntity.setIsTry("try");
                                    return true;
                                } else {//上线
                                    return true;
                                }
                            }
                        }
                    }
                } else {
                    // Non-"3" types are decided by state alone once the resource type matches.
                    if ("0".equals(state)) { // 没有权限
                        return false;
                    } else {
                        if ("1".equals(state)) { //试用
                            homeEntity.setIsTry("try");
                            return true;
                        } else {//上线
                            return true;
                        }
                    }
                }

            } else {
                continue;
            }

        }

        // Reached when no entry matched the resource's type, so unknown types stay visible.
        return true;
    }

    /**
     * 验证频道中是否包含点击资源
     *
     * @param channelid  频道id
     * @param resourceid 资源id
     * @return 是否存在
     */
    public boolean isExist(String channelid, String resourceid) {
        boolean flag = true;
        Cursor cursor = null;
        try {
            String sql = "select channelid, resourceid from channelres where channelid = ? and resourceid = ?";
            // Checks for a relation row tying this resource to this channel; any exception is
            // reported as not found.
            cursor = dbOpenHelper.query(sql, new String[]{channelid, resourceid});

            if (cursor.moveToNext()) {
                flag = true;
            } else {
                flag = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        } finally {
            cursor.close();
        }
        return flag;
    }

    /**
     * 更新顺序
     *
     * @param home    频道或者资源
     * @param type    类别
     * @param orderid 顺序
     */
    public void updateOrder(HomeEntity home, String type, int orderid) {
        if ("c".equals(type)) {
            // The channel entry is found by resourceid 0 and the channel id, which is concatenated
            // into the SQL while orderid and type are bound.
            String sql = "update CHANNELRES set orderid = ? , c_type = ? where " + "resourceid=0 and channelid=" + home
                    .getI_id();
            dbOpenHelper.execSQL(sql, new String[]{String.valueOf(orderid), "c"});
        } else if ("r".equals(type)) {
            // The resource id is concatenated into the condition, so every relation row of that
            // resource gets the same order, whatever its channel.
            String sql = "update CHANNELRES set orderid = ? , c_type = ? where resourceid=" + home.getI_id();
            dbOpenHelper.execSQL(sql, new String[]{String.valueOf(orderid), "r"});
        }
    }

    public int getRecordNum() {
        Cursor cursor = null;
        int num = 0;
        try {
            // count(channelid) counts relation rows with a non-null channelid; on an exception the
            // method returns 0.
            cursor = dbOpenHelper.query("channelres", new String[]{"count(channelid)"}, null, null, null, null, null);
            cursor.moveToFirst();

            num = cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return num;
    }

    /**
     * 根据频道id 查询资源
     *
     * @param channelid 频道id
     * @return ArrayList<HomeEntity>
     */
    public ArrayList<HomeEntity> getResByChannelId(int channelid) {
        ArrayList<HomeEntity> al_home = new ArrayList<HomeEntity>();
        Cursor cursor = null;
        try {
            // Inner join drops relations whose resource row is missing, and results follow the
            // stored display order.
            String sql = "SELECT a.resourceid,a.resourcename,a.infotype,b.orderid " + "FROM resource a, channelres b " +
                    "WHERE a.resourceid=b.resourceid AND channelid = ? AND b.c_type='r' " + "ORDER BY b.orderid ASC ";
            cursor = dbOpenHelper.query(sql, new String[]{String.valueOf(channelid)});
            while (cursor.moveToNext()) {
                HomeEntity homeEntity = new HomeEntity();
                homeEntity.setI_id(cursor.getInt(0));
                homeEntity.setVc_name(StringUtil.changNullToString(cursor.getString(1)));
                homeEntity.setInfotype(StringUtil.changNullToString(cursor.getString(2)));
                homeEntity.setI_orderid(cursor.getInt(3));
                // Every returned entity is marked "r" because only resource relations are
                // selected.
                homeEntity.setVc_flag("r");// 表示类型
                al_home.add(homeEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return al_home;
    }

    /**
     * 根据频道id 查询资源id
     *
     * @param channelid 频道id
     * @return 逗号分隔的资源id
     */
    public String getResidsByChannelId(int channelid) {
        Cursor cursor = null;
        String resIds = "";
        try {
            // Ids are sorted by resourceid rather than display order and joined with commas, e.g.
            // 20, 12, 15 give "12,15,20"; no rows give "".
            String sql = "select resourceid from channelres where channelid = ? and c_type = 'r' order by resourceid " +
                    "asc";
            cursor = dbOpenHelper.query(sql, new String[]{String.valueOf(channelid)});

            while (cursor.moveToNext()) {
                System.out.println(resIds);
                resIds = resIds + StringUtil.changNullToString(cursor.getString(0)) + ",";
            }
            if (!resIds.equals("")) {
                resIds = resIds.substring(0, resIds.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return resIds;
    }

    public String getResidByChannelId(int channelid) {
        String resId = "";
        // Returns the resource id with the lowest orderid in the channel, or "" when the channel
        // has none.
        String sql = "select resourceid from channelres where channelid = ? and c_type = 'r' order by orderid asc";
        Cursor cursor = dbOpenHelper.query(sql, new String[]{String.valueOf(channelid)});

        if (cursor.moveToNext()) {
            resId = cursor.getString(0);
        }
        cursor.close();
        return resId;
    }


    public String getInfoType(String resourceid) {
        String infoType = "";
        String sql = "select infotype from resource where resourceid = ?";
        // Returns "" when no resource row has this id; a stored null infotype is returned as null.
        Cursor cursor = dbOpenHelper.query(sql, new String[]{String.valueOf(resourceid)});

        if (cursor.moveToNext()) {
            infoType = cursor.getString(0);
        }
        cursor.close();
        return infoType;
    }

    /**
     * 获取频道下面的最新时间接口的时间点
     *
     * @return 频道id和最新资讯时间的集合
     */
    public HashMap<String, String> getChannelSinceInfoTimes() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // 用于存放infotime
        StringBuffer timesBuffer = new StringBuffer();
        // 用于存放channelid
        StringBuffer idsBuffer = new StringBuffer();

        Cursor cursor = null;
        String channelIds = "";
        String channelSinceInfoTimes = "";
        // 获取频道下最后一条资讯部分信息
        String sql = "select channelid,infotime from (Select * From MAIN.[CHANNELRES],[info] where CHANNELRES" +
                ".[RESOURCEID] = info.[INFORESOURCEID]) where infotime in (select max(infotime) from (Select * From " +
                "MAIN.[CHANNELRES],[info] where CHANNELRES" +
                ".[RESOURCEID] =  info.[INFORESOURCEID] ) group by channelid) order by channelid asc";
        try {
            // Joins channelres with info on resource id and keeps rows whose infotime equals the
            // maximum per channel, ordered by channel id.
            cursor = dbOpenHelper.query(sql, null);

            // Builds two parallel lists, e.g. channel 2 with time T1 and channel 5 with time T2
            // give ids "2,5" and times "T1,T2".
            while (cursor.moveToNext()) {
                timesBuffer.append(StringUtil.changNullToString(cursor.getString(cursor.getColumnIndex("infotime"))));
                timesBuffer.append(",");
                idsBuffer.append(cursor.getInt(cursor.getColumnIndex("channelid")));
                idsBuffer.append(",");
            }

            // With no rows, substring(0, -1) throws, the catch runs, and both values stay empty.
            channelSinceInfoTimes = timesBuffer.toString().substring(0, timesBuffer.length() - 1);
            channelIds = idsBuffer.toString().substring(0, idsBuffer.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The map is filled in finally, so callers always get both keys, holding empty strings
            // when the read did not finish.
            hashMap.put("channelSinceInfoTimes", channelSinceInfoTimes);
            hashMap.put("channelIds", channelIds);
            cursor.close();
        }

        return hashMap;
    }


}
