/*
 * Reads and writes rows of the local resource table, keyed by resourceid. It turns ResourceEntity
 * objects into ContentValues for inserts and updates, and turns rows back into entities or
 * comma-joined id strings for queries. All access goes through the DatabaseOpenHelper obtained in
 * the constructor. Subscribing and unsubscribing also touch the channelres ordering table:
 * subResource inserts the resource row before adding its ordering link through ChannelResData, and
 * deleteResource removes matching rows from both tables. updateResPic either removes the ordering
 * link or updates the resource row, depending on columnstatus.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.entity.ResourceEntity;
import com.eldero.util.StringUtil;

import java.util.ArrayList;

//资源库表
public class ResourceData {

	private DatabaseOpenHelper dbOpenHelper;
	
	public ResourceData(Context context) {
		// The helper comes from DatabaseOpenHelper.getInstance rather than being constructed here.
		dbOpenHelper = DatabaseOpenHelper.getInstance(context);
	}

	// 清空整个表
	public boolean deleteAll() {
		// A null where clause removes every row. Any non-negative count counts as success,
		// including 0 on an empty table.
		int num = dbOpenHelper.delete("resource", null, null);
		return num >= 0;
	}

	// 取消订阅
	public boolean deleteResource(String resid) {
		String resouretable = "resource";
		String resourcechannel = "channelres";
		String whereClause = "resourceid = ?";
		// Both deletes always run, and the result is true unless either reports a negative count.
		// Deleting an id that is absent from both tables therefore still returns true.
		int num = dbOpenHelper.delete(resouretable, whereClause,new String[] { resid });
		// 根据resid删除channelres顺序表
		int num1 = dbOpenHelper.delete(resourcechannel, whereClause,new String[] { resid });
		return num >= 0 && num1 >= 0;
	}

	// 添加订阅
	public boolean subResource(ResourceEntity resourceEntity) {
		boolean add = false;
		// 如果没有 就添加,如果已经存在就略过
		if (!isExist(resourceEntity.getI_id()) && resourceEntity.getI_id() != 0) {// i_id默认值为0
			if (insertRes(resourceEntity)) { // 添加信息到资源库(插入资源信息),成功
				ChannelResData crd = new ChannelResData(
						WeimenHuApp.context);
				// The ordering link is added only after the resource row was inserted. The max
				// order id for the entity's channel is fetched first and handed to insertCheRes
				// together with the type "r".
				int orderid = crd.getMaxOrderId(resourceEntity.getI_channelid());
				add = crd.insertCheRes(resourceEntity, "r", orderid);
			}
		}
		return add;
	}

	// 数据入库,资源列表
	public boolean insertRes(ResourceEntity resourceEntity) {// 插入资源信息
		String table = "resource";
		ContentValues contentValues = getContentValuesInsertRes(resourceEntity);
		long rowId = dbOpenHelper.insert(table, null, contentValues);
		// Success is judged by a positive row id.
		return rowId > 0;
	}

	// 将一个实体传入,讲成员变量存入contentvalues
	private ContentValues getContentValuesInsertRes(ResourceEntity resourceEntity) {
		System.out.println("=======数据入库========>"+resourceEntity.getInfotype());
		ContentValues map = new ContentValues();
		map.put("resourceid", resourceEntity.getI_id());
		map.put("resourcename", resourceEntity.getVc_resname());
		map.put("resourcepic", resourceEntity.getVc_respic());
		map.put("resourcecatepic", resourceEntity.getVc_resourcecatepic());
		map.put("resourcebackgroundpic", resourceEntity.getVc_resourcebackgroundpic());
		map.put("resfirstinfo", resourceEntity.getVc_resfirstinfo());
		map.put("parresourceid", resourceEntity.getI_parresourceid());
		map.put("flag", resourceEntity.getVc_flag());
		map.put("contenttype", resourceEntity.getVc_contenttype());
		map.put("columnstatus", resourceEntity.getVc_columnstatus());
		map.put("subnum", resourceEntity.getVc_subnum());
		map.put("subscribe", resourceEntity.getVc_subscribe());
		map.put("time", resourceEntity.getVc_time());
		map.put("c_type", resourceEntity.getVc_type());
		map.put("url", resourceEntity.getVc_url());
		map.put("hudongtype", resourceEntity.getVc_hudongtype());
		map.put("infotype", resourceEntity.getInfotype());
		map.put("remark", resourceEntity.getRemark());
		return map;
	}

	// 判断资源是否存在
	public boolean isExist(int resourceid) {
		boolean flag = false;
		// count() yields exactly one row, so the loop body runs once and the result is whether
		// that count is non-zero.
		String sql = "SELECT count(resourceid) FROM resource WHERE resourceid = ?";
		Cursor cursor = dbOpenHelper.query(sql,new String[] { String.valueOf(resourceid) });
		try {
			while (cursor.moveToNext()) {
				if (cursor.getInt(0) != 0) {
					flag = true;
					break;
				} else {
					flag = false;
					break;
				}
			}
		} finally {
			cursor.close();
		}

		return flag;
	}

	// 获得资源表数据记录数
	public long getRecordNum() {
		long recordNum = 0; // 记录数
		Cursor cursor = null;
		try {
			// On any exception the stack trace is printed and 0 is returned.
			cursor = dbOpenHelper.query("resource",
					new String[] { "count(resourceid)" }, null, null, null,
					null, null);
			cursor.moveToFirst();
			recordNum = cursor.getLong(0);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return recordNum;
	}

	// 获得资源表中所有resid
	public String getResIdsAll() {
		StringBuffer sb = new StringBuffer();
		Cursor cursor = null;
		String resIds = "";// 返回的所有resid
		try {
			cursor = dbOpenHelper.query("resource",
					new String[] { "resourceid" }, null, null, null, null,
					null);
			while (cursor.moveToNext()) {
				sb.append(StringUtil.changNullToString(cursor.getString(0)));
				sb.append(",");
			}
			// Drops the trailing comma, so ids 3 and 9 give "3,9". With no rows the buffer is
			// empty and substring(0, -1) throws. The exception is caught and the initial empty
			// string is returned.
			resIds = sb.toString().substring(0, sb.length() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return resIds; // 所有id
	}

	// 更新栏目名称
	public boolean updateRes(ResourceEntity resourceEntity) {
		String table = "resource";
		String whereClause = "resourceid = ?";
		// Only resourceid and resourcename are written. The method returns false when no row has
		// this id.
		ContentValues contentValues = getContentValuesUpdateRes(resourceEntity);
		long rowNum = dbOpenHelper.update(table, contentValues, whereClause,
				new String[] { String.valueOf(resourceEntity.getI_id()) });
		return rowNum > 0;
	}

	// 准备更新栏目名称的contentvalue
	private ContentValues getContentValuesUpdateRes(ResourceEntity resourceEntity) {
		ContentValues map = new ContentValues();
		map.put("resourceid", resourceEntity.getI_id());
		map.put("resourcename", resourceEntity.getVc_resname());
		return map;
	}

	// 更新栏目图片
	public boolean updateResPic(ResourceEntity resourceEntity) {
		boolean isUpdate = false;
		// 栏目状态为0时(不显示),删除对应的顺序记录
		if (Integer.parseInt(resourceEntity.getVc_columnstatus()) == 0) {
			ChannelResData channelResData = new ChannelResData(WeimenHuApp.context);
			channelResData.deleteByResid(String.valueOf(resourceEntity.getI_id()));
			isUpdate = true;
		} else {
			String table = "resource";
			String whereClause = "resourceid = ?";
			ContentValues contentValues = getContentValuesUpdateResPic(resourceEntity);
			long rowNum = dbOpenHelper
					.update(table, contentValues, whereClause,
							new String[] { String.valueOf(resourceEntity.getI_id()) });
			if (rowNum > 0) {
				isUpdate = true;
			}
		}
		return isUpdate;
	}

	// 准备更新栏目图片的contentvalue
	private ContentValues getContentValuesUpdateResPic(ResourceEntity resEntity) {
		ContentValues map = new ContentValues();
		map.put("resourceid", resEntity.getI_id());
		map.put("resourcename", resEntity.getVc_resname());
		map.put("resourcepic", resEntity.getVc_respic());
		map.put("resfirstinfo", resEntity.getVc_resfirstinfo());
		map.put("columnstatus", resEntity.getVc_columnstatus());
		map.put("time", resEntity.getVc_time());
		// 需处理 有新内容的图标
		if(!"".equals(resEntity.getHaveNew())){
			if("1".equals(resEntity.getHaveNew())){// 仅为1时写入
				map.put("haveNew", resEntity.getHaveNew());//有新内容
			}
		}
		return map;
	}

	// 更新子栏目
	public boolean updateSonRes(ResourceEntity resourceEntity) {
		String table = "resource";
		String whereClause = "resourceid = ?";
		ContentValues contentValues = getContentValuesUpdateSonRes(resourceEntity);
		// Refreshes the name, picture, type, content type and parent id of a child resource.
		// Returns false when the id is not stored.
		long rowNum = dbOpenHelper.update(table, contentValues, whereClause,new String[] { String.valueOf(resourceEntity.getI_id()) });
		return rowNum > 0;
	}

	// 准备更新子栏目的contentvalue
	private ContentValues getContentValuesUpdateSonRes(ResourceEntity resourceEntity) {
		ContentValues map = new ContentValues();
		map.put("resourceid", resourceEntity.getI_id());
		map.put("resourcename", resourceEntity.getVc_resname());
		map.put("resourcepic", resourceEntity.getVc_respic());
		map.put("c_type", resourceEntity.getVc_type());
		map.put("contenttype", resourceEntity.getVc_contenttype());
		map.put("parresourceid", resourceEntity.getI_parresourceid());
		return map;
	}

	// 获取栏目的所有图片
	public ArrayList<String> getResPic() {
		ArrayList<String> respicList = new ArrayList<String>();
		Cursor cursor = null;
		String font = "SELECT resourcepic FROM resource ";
		cursor = dbOpenHelper.query(font, null);
		// One entry per row, with no filter applied.
		while (cursor.moveToNext()) {
			respicList.add(StringUtil.changNullToString(cursor.getString(0)));
		}
		cursor.close();
		return respicList;
	}

	//根据父资源获得子资源
	public String getSonResids(int parresourceid) {
		String sql = "SELECT resourceid FROM resource WHERE parresourceid = ?";
		Cursor cursor = dbOpenHelper.query(sql,new String[] { String.valueOf(parresourceid) });

		// 查找信息
		StringBuffer sb = new StringBuffer();
		while (cursor.moveToNext()) {
			sb.append(cursor.getInt(0));
			sb.append(",");
		}
		String TypeString = sb.toString();
		// The trailing comma is trimmed only when something was appended, so children 4 and 11
		// give "4,11". No children give the empty string.
		if (!TypeString.equals("")) {
			TypeString = TypeString.substring(0, TypeString.length() - 1);
		}
		cursor.close();
		return TypeString;
	}

	//根据资源id 查询资源对象
	public ResourceEntity getResById(int resid) {
		// The column order in this projection fixes the indexes 0 to 15 read below, so adding or
		// reordering columns means changing both.
		Cursor cursor = dbOpenHelper.query("resource", new String[] {
				"resourceid", "resourcename", "resourcepic",
				"resourcecatepic", "resourcebackgroundpic", "resfirstinfo",
				"parresourceid", "flag", "contenttype", "columnstatus",
				"subnum", "subscribe", "time", "c_type", "infotype", "remark" },
				"resourceid = ?",
				new String[] { String.valueOf(resid) }, null, null, null, null);

		// With no matching row, this freshly built entity is returned unchanged, so absence is not
		// signalled by null. If several rows match, the last row's values win.
		ResourceEntity resEntity = new ResourceEntity();
		while (cursor.moveToNext()) {
			resEntity.setI_id(cursor.getInt(0));
			resEntity.setVc_resname(StringUtil.changNullToString(cursor.getString(1)));
			resEntity.setVc_respic(StringUtil.changNullToString(cursor.getString(2)));
			resEntity.setVc_resourcecatepic(StringUtil.changNullToString(cursor.getString(3)));
			resEntity.setVc_resourcebackgroundpic(StringUtil.changNullToString(cursor.getString(4)));
			resEntity.setVc_resfirstinfo(StringUtil.changNullToString(cursor.getString(5)));
			resEntity.setI_parresourceid(cursor.getInt(6));
			resEntity.setVc_flag(StringUtil.changNullToString(cursor.getString(7)));
			resEntity.setVc_contenttype(StringUtil.changNullToString(cursor.getString(8)));
			resEntity.setVc_columnstatus(StringUtil.changNullToString(cursor.getString(9)));
			resEntity.setVc_subnum(StringUtil.changNullToString(cursor.getString(10)));
			resEntity.setVc_subscribe(StringUtil.changNullToString(cursor.getString(11)));
			resEntity.setVc_time(StringUtil.changNullToString(cursor.getString(12)));
			resEntity.setVc_type(StringUtil.changNullToString(cursor.getString(13)));
			resEntity.setInfotype(StringUtil.changNullToString(cursor.getString(14)));
			resEntity.setRemark(StringUtil.changNullToString(cursor.getString(15)));
			System.out.println("=========查找数据库======>"+StringUtil.changNullToString(cursor.getString(14)));
		}
		cursor.close();
		return resEntity;
	}

}
